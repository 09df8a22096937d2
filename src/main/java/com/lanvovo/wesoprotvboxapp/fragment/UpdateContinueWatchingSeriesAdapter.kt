/*
 * Appends each recent-watch entry whose streamType is exactly "series" to the caller's list, then
 * reverses the list. Existing entries are neither cleared nor deduplicated, and any exception is
 * swallowed.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import com.lanvovo.wesoprotvboxapp.model.ContinueWatchingMoviesSeriesClass
import com.lanvovo.wesoprotvboxapp.utils.Common

// Collects every recently watched series stream into the given list
fun HomeFragment.updateContinueWatchingSeriesAdapter(finalContinueWatchingSeriesList: ArrayList<ContinueWatchingMoviesSeriesClass>) {
    try {
        val allStreamsFromRecentWatchForContinueWatchingAdapter = Common.repo?.allStreamsFromRecentWatchForContinueWatchingAdapter
        if (!allStreamsFromRecentWatchForContinueWatchingAdapter.isNullOrEmpty()) {
            for(cwmsc in allStreamsFromRecentWatchForContinueWatchingAdapter){
                // This is an exact, case-sensitive match, so a null or differently cased
                // streamType is left out.
                if(cwmsc.streamType=="series"){
                    finalContinueWatchingSeriesList.add(cwmsc)
                }
            }
        }
        // The whole list is reversed, old entries included. For example, recent [A, B, C] with A
        // and C as series yields [C, A].
        finalContinueWatchingSeriesList.reverse()
    }catch (exception:Exception){

    }
}
