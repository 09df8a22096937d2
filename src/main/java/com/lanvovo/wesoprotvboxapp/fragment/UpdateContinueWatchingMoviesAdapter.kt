/*
 * Appends each recent-watch entry whose streamType is not "series" to the caller's list, then
 * reverses the whole list. The list is not cleared first, so any entries already in it are kept
 * and reversed too.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import com.lanvovo.wesoprotvboxapp.model.ContinueWatchingMoviesSeriesClass
import com.lanvovo.wesoprotvboxapp.utils.Common

// Collects every recently watched stream that is not a series into the given list
fun HomeFragment.updateContinueWatchingMoviesAdapter(finalContinueWatchingMoviesList: ArrayList<ContinueWatchingMoviesSeriesClass>) {
    try {
        val allStreamsFromRecentWatchForContinueWatchingAdapter = Common.repo?.allStreamsFromRecentWatchForContinueWatchingAdapter
        if (!allStreamsFromRecentWatchForContinueWatchingAdapter.isNullOrEmpty()) {
            for(cwmsc in allStreamsFromRecentWatchForContinueWatchingAdapter){
                // A null streamType counts as not "series", so such entries are included.
                if(cwmsc.streamType!="series"){
                    finalContinueWatchingMoviesList.add(cwmsc)
                }
            }
        }
        // The reverse runs even when the repo is null or empty. For example, recent [A, B, C] with
        // B a series yields [C, A].
        finalContinueWatchingMoviesList.reverse()
    }catch (exception:Exception){

    }
}
