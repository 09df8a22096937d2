/*
 * Loads now/next guide data for one channel and writes it into a box's progress bar and four text
 * views. showEpgInBox launches fetchEpgFromDb on the activity's lifecycleScope. The lookup runs on
 * Dispatchers.IO, and the view writes happen after withContext returns, back on the launching
 * dispatcher. Any failure falls back to default strings, to empty text or to no update; none of
 * them propagates.
 */
package com.lanvovo.wesoprotvboxapp.activity

import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.lanvovo.wesoprotvboxapp.ResourceIds
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private suspend fun MultiScreenIJKActivity.fetchEpgFromDb(progress: ProgressBar?, currentPrg: TextView?, currentPrgTime: TextView?, nextPrg: TextView?, nextPrgTime: TextView?, epgChannelID: String?) {
    // The Ref holder lets the withContext lambda hand its map back. A failed lookup gives an empty
    // map, which has no "0" entry, so the views are left untouched.
    var epgListMap = Ref.ObjectRef<HashMap<String, Any>?>()
    withContext(Dispatchers.IO) {
        try {
            epgListMap.element = showEPGAsync(epgChannelID)
        } catch (ex: Exception) {
            epgListMap.element = hashMapOf()
        }
    }
    try {
        val epgList = epgListMap.element?.get("0") as ArrayList<String?>?

        if (epgList != null) {
            if (epgList.size > 0) {
                // The progress value is the first element of the "3" entry, parsed with toInt. A
                // non-numeric value throws to the outer catch and skips all the text updates
                // below.
                if (epgListMap.element?.get("3") as ArrayList<String?>? != null) {
                    val progressPercentage = (epgListMap.element?.get("3") as ArrayList<String?>?)?.get(0)
                    if (progressPercentage != null) {
                        progress?.progress = progressPercentage.toInt()
                    } else {
                        progress?.progress = 0
                    }
                }
                // Indices 0 and 1 fill the current program and its time, and 3 and 4 fill the next
                // program; index 2 is not read. Each read has its own catch, so a three-element
                // list sets the current name and time, shows next_program_found, and leaves the
                // next time empty.
                try {
                    currentPrg?.text = epgList[0] ?: resources?.getString(ResourceIds.string.now_program_found)
                } catch (e: Exception) {
                    currentPrg?.text = resources?.getString(ResourceIds.string.now_program_found)
                }
                try {
                    currentPrgTime?.text = epgList[1] ?: ""
                } catch (e: Exception) {
                    currentPrgTime?.text = ""
                }
                try {
                    nextPrg?.text = epgList[3] ?: resources?.getString(ResourceIds.string.next_program_found)
                } catch (e: Exception) {
                    nextPrg?.text = resources?.getString(ResourceIds.string.next_program_found)
                }
                try {
                    nextPrgTime?.text = epgList[4] ?: ""
                } catch (e: Exception) {
                    nextPrgTime?.text = ""
                }
            }
        }
    } catch (e: Exception) {

    }
}

/**
 * Fills a box's now/next guide views for [epgChannelID] (fetchEpgFromDb) on the activity's
 * lifecycle; the returned job is cancelled when the box gets another channel.
 */
fun MultiScreenIJKActivity.showEpgInBox(
    progress: ProgressBar?, currentPrg: TextView?, currentPrgTime: TextView?,
    nextPrg: TextView?, nextPrgTime: TextView?, epgChannelID: String?
): Job = lifecycleScope.launch {
    fetchEpgFromDb(progress, currentPrg, currentPrgTime, nextPrg, nextPrgTime, epgChannelID)
}
