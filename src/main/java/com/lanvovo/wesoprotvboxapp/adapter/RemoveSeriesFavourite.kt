package com.lanvovo.wesoprotvboxapp.adapter

import com.lanvovo.wesoprotvboxapp.model.ContinueWatchingMoviesSeriesClass
import com.lanvovo.wesoprotvboxapp.model.FavouriteDBModel
import com.lanvovo.wesoprotvboxapp.utils.Common

/**
 * Runs on the caller's thread and touches no views. If repo is null nothing is deleted, but series
 * favourites are still re-fetched.
 */
fun removeSeriesFavourite(mAdapter: ContinueWatchingMoviesSeriesAdapter, series: ContinueWatchingMoviesSeriesClass, streamID: String) {
    // Build a FavouriteDBModel for the stream
    val model = FavouriteDBModel().apply {
        categoryID = series.categoryID
        this.streamID = streamID
        name = series.name
        num = series.num.toString()
        userID = Common.getUserID(mAdapter.context)
    }
    // Delete the favourite record
    mAdapter.repo?.deleteFavourite(streamID, Common.getUserID(mAdapter.context))
    // Refresh series favourites from the DB
    Common.fetchUpdatedSeriesFavoritesFromDB(mAdapter.context)
}
