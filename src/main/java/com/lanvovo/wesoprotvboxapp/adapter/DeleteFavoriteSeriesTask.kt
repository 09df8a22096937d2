/*
 * Removes a series favourite by seriesID and user ID, then reloads the series favourites, on the
 * caller's thread without changing any view.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import com.lanvovo.wesoprotvboxapp.model.FavouriteDBModel
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModel
import com.lanvovo.wesoprotvboxapp.utils.Common

internal class DeleteFavoriteSeriesTask(
    private val series: SeriesDBModel?,
    private val adapter: AllMoviesAdapter
) {

    fun run() {
        val model = FavouriteDBModel().apply {
            categoryID = series?.categoryId
            streamID = series?.seriesID
            name = series?.name
            num = series?.num.toString()
            userID = Common.getUserID(adapter.context)
        }
        // The delete key is seriesID, the same value the add task stores as streamID.
        Common.repo?.deleteFavourite(series?.seriesID, Common.getUserID(adapter.context))
        Common.fetchUpdatedSeriesFavoritesFromDB(adapter.context)
    }
}
