/*
 * Saves a movie as a favourite of the current user under the "vod" type, reloads the movie
 * favourites, then updates the UI. The write and the reload run on the IO dispatcher, and the icon
 * and dashboard refresh follow on the caller's dispatcher once they finish.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.view.View

import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.model.FavouriteDBModel
import com.lanvovo.wesoprotvboxapp.utils.Common

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MasterSearchAdapter.addMovieFavouriteFromPopup(
    holder: MasterSearchAdapter.ViewHolder,
    categoryID: String,
    streamID: String,
    name: String,
    position: Int
) {
    withContext(Dispatchers.IO) {
        val favouriteDBModel = FavouriteDBModel().apply {
            this.categoryID = categoryID
            this.streamID = streamID
            this.name = name
            // If searchList, the entry or its num is null, num is stored as the text "null".
            this.num = searchList?.get(position)?.num.toString()
            this.userID = Common.getUserID(this@addMovieFavouriteFromPopup.context)
        }

        this@addMovieFavouriteFromPopup.repo?.addToFavourite(
            favouriteDBModel,
            "vod"
        )
        Common.fetchUpdatedMovieFavoritesFromDB(context)
    }

    holder.ivFavorite?.visibility = View.VISIBLE

    (context as? DashboardTVActivity)?.updateMovieAdapterFromMasterSearch()
}
