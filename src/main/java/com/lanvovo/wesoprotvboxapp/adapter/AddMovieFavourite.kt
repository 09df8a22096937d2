/*
 * Marks a continue-watching movie as a favourite. Inside withContext(Dispatchers.IO) it fills a
 * FavouriteDBModel from the arguments and the current user ID, stores it through the adapter's
 * repo as a "vod" favourite and reloads the movie favourites. It then shows the row's favourite
 * icon and lets a DashboardTVActivity refresh its adapters.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.view.View
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.adapter.ContinueWatchingMoviesSeriesAdapter.ViewHolder
import com.lanvovo.wesoprotvboxapp.model.ContinueWatchingMoviesSeriesClass
import com.lanvovo.wesoprotvboxapp.model.FavouriteDBModel
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun addMovieFavourite(holder: ViewHolder, mAdapter: ContinueWatchingMoviesSeriesAdapter, movie: ContinueWatchingMoviesSeriesClass, streamID: String, position: Int, categoryID: String, name: String) {
    // withContext suspends until the insert and the refresh finish, so the UI steps below see the
    // updated favourites.
    withContext(Dispatchers.IO) {
        // Build a FavouriteDBModel for the stream
        val model = FavouriteDBModel().apply {
            this.categoryID = categoryID
            this.streamID = streamID
            this.name = name
            this.num = movie.num.toString()
            this.userID = Common.getUserID(mAdapter.context)
        }
        // Insert the favourite record
        mAdapter.repo?.addToFavourite(model, "vod")
        // Refresh movie favourites from the DB
        Common.fetchUpdatedMovieFavoritesFromDB(mAdapter.context)
    }
    // The view changes sit outside the IO block, so they run on whichever dispatcher called this
    // function.
    if (holder.ivFavorite != null) {
        holder.ivFavorite!!.visibility = View.VISIBLE
    }
    // Update Adapter from LocalDB
    if (mAdapter.context is DashboardTVActivity) {
        (mAdapter.context as DashboardTVActivity).updateMovieFavoritesInAdapterFromLocalDB(movie.categoryID, streamID, "continue_watching", position)
    }
}
