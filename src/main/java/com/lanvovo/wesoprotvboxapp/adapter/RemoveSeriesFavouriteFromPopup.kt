/*
 * Removes a series from the current user's favourites and reloads series favourites on the calling
 * thread. Unlike the movie variant, it does not switch dispatcher or touch any view.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import com.lanvovo.wesoprotvboxapp.model.FavouriteDBModel
import com.lanvovo.wesoprotvboxapp.utils.Common

fun MasterSearchAdapter.removeSeriesFavouriteFromPopup(position: Int, streamIdParam: String) {
    // Fields are read from searchList at position, which must be a valid index; the delete matches
    // only streamIdParam and the user ID.
    val favouriteDBModel = FavouriteDBModel()
    favouriteDBModel.categoryID = this@removeSeriesFavouriteFromPopup.searchList?.get(position)?.categoryID
    favouriteDBModel.streamID = streamIdParam
    favouriteDBModel.name = this@removeSeriesFavouriteFromPopup.searchList?.get(position)?.name
    favouriteDBModel.num = this@removeSeriesFavouriteFromPopup.searchList?.get(position)?.num.toString()
    favouriteDBModel.userID = Common.getUserID(this@removeSeriesFavouriteFromPopup.context)

    this@removeSeriesFavouriteFromPopup.repo?.deleteFavourite(
        streamIdParam,
        Common.getUserID(context)
        )

    Common.fetchUpdatedSeriesFavoritesFromDB(context)
}
