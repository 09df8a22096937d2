/*
 * Removes a continue-watching movie from the user's favourites. On the IO dispatcher it deletes
 * the favourite through the adapter's repo and reloads the movie favourites. Once that block
 * returns, it hides the row's favourite icon and, if the adapter's context is a
 * DashboardTVActivity, asks it to refresh the "continue_watching" list at the given position.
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

suspend fun removeMovieFavourite(holder: ViewHolder, mAdapter: ContinueWatchingMoviesSeriesAdapter, movie: ContinueWatchingMoviesSeriesClass, streamID: String, position: Int) {
    // withContext suspends until the delete and the refresh finish, so the UI steps below see the
    // updated favourites.
    withContext(Dispatchers.IO) {
        // Build a FavouriteDBModel for the stream
        val model = FavouriteDBModel().apply {
            categoryID = movie.categoryID
            this.streamID = streamID
            name = movie.name
            num = movie.num.toString()
            userID = Common.getUserID(mAdapter.context)
        }
        // Delete the favourite record
        mAdapter.repo?.deleteFavourite(streamID, Common.getUserID(mAdapter.context))
        // Refresh movie favourites from the DB
        Common.fetchUpdatedMovieFavoritesFromDB(mAdapter.context)
    }

    // Hiding the icon runs outside the IO block, on the caller's dispatcher.
    if (holder.ivFavorite != null) {
        holder.ivFavorite!!.visibility = View.GONE
    }

    // Update Adapter from LocalDB
    if (mAdapter.context is DashboardTVActivity) {
        (mAdapter.context as DashboardTVActivity).updateMovieFavoritesInAdapterFromLocalDB(movie.categoryID, streamID, "continue_watching", position)
    }
}
