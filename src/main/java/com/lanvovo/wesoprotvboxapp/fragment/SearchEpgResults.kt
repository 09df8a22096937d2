/*
 * Replaces the fragment's program search results with EPG entries that match the name, looked up
 * against the current shifted time. If no repository or no rows are found, the result is an empty
 * list. An exception leaves the previous results untouched.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import com.lanvovo.wesoprotvboxapp.utils.Common

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import org.joda.time.LocalDateTime

//Search Programs
fun fillEpgSearchResults(frag: MasterSearchFragment, name: String) {
    try {
        val df = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
        df.timeZone = TimeZone.getTimeZone(Common.getTimeZoneName(frag.requireContext()))
        // The stamp is now plus the configured time shift, written in the configured zone as 14
        // digits running from year to seconds.
        val formattedDate = df.format(LocalDateTime.now().toDateTime().millis + Common.getTimeShiftMilliSeconds(frag.requireContext()))
        var epgPrograms = Common.repo?.getEPGSearch(name, formattedDate)

        if (epgPrograms == null) {
            // Handle the case where epgPrograms is null (no value was found in the database)
            epgPrograms = ArrayList()
        }
        // The assignment is reached only on success, so a failure above keeps the old list.
        frag.epgProgramsSearchResults = epgPrograms
    } catch (e: Exception) {
    }
}
