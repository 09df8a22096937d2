/*
 * Adds a series to the favourites store as type "series", keyed by its seriesID. It then reloads
 * the series favourites and shows the holder's icon only if neither step threw.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.view.View
import com.lanvovo.wesoprotvboxapp.model.FavouriteDBModel
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModel
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AddFavoriteSeriesTask(
    private val holder: AllMoviesAdapter.ViewHolder,
    private val series: SeriesDBModel?,
    private val adapter: AllMoviesAdapter
) {

    suspend fun run() {
        val added = withContext(Dispatchers.IO) {
            try {
                val model = FavouriteDBModel().apply {
                    categoryID = series?.categoryId
                    streamID = series?.seriesID
                    name = series?.name
                    // A null series or num yields the string "null" here, since toString on a null
                    // value returns it.
                    num = series?.num.toString()
                    userID = Common.getUserID(adapter.context)
                }
                Common.repo?.addToFavourite(model, "series")
                Common.fetchUpdatedSeriesFavoritesFromDB(adapter.context)
                true
            } catch (_: Exception) {
                false
            }
        }
        // Shown only when the insert and reload completed.
        if (added) holder.ivFavorite?.visibility = View.VISIBLE
    }
}
