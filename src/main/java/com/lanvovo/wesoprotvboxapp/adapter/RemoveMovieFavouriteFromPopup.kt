/*
 * Removes a movie from the current user's favourites via the master search popup. The delete by
 * stream ID and user ID, then a reload of movie favourites, run on the IO dispatcher. Afterwards
 * the favourite icon is hidden, and a DashboardTVActivity context refreshes its movie adapter.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.view.View

import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.model.FavouriteDBModel
import com.lanvovo.wesoprotvboxapp.utils.Common

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MasterSearchAdapter.removeMovieFavouriteFromPopup(
    holder: MasterSearchAdapter.ViewHolder,
    position: Int,
    streamIdParam: String
) {
    withContext(Dispatchers.IO) {
        // Fields are read from searchList at position, which must be a valid index; the delete
        // below uses only streamIdParam and the user ID.
        val favouriteDBModel = FavouriteDBModel()
        favouriteDBModel.categoryID = this@removeMovieFavouriteFromPopup.searchList?.get(position)?.categoryID
        favouriteDBModel.streamID = streamIdParam
        favouriteDBModel.name = this@removeMovieFavouriteFromPopup.searchList?.get(position)?.name
        favouriteDBModel.num = this@removeMovieFavouriteFromPopup.searchList?.get(position)?.num.toString()
        favouriteDBModel.userID = Common.getUserID(this@removeMovieFavouriteFromPopup.context)

        this@removeMovieFavouriteFromPopup.repo?.deleteFavourite(
            streamIdParam,
            Common.getUserID(context)
        )
        Common.fetchUpdatedMovieFavoritesFromDB(context)

    }
    holder.ivFavorite?.visibility =
        View.GONE
    if (this@removeMovieFavouriteFromPopup.context is DashboardTVActivity) {
        (this@removeMovieFavouriteFromPopup.context as DashboardTVActivity).updateMovieAdapterFromMasterSearch()
    }
}
