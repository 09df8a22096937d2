/*
 * Adds a movie to the favourites store and then shows the holder's favourite icon. run builds a
 * FavouriteDBModel from the movie, inserts it as "vod", reloads the movie favourites, and reports
 * success only if none of this threw.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.util.Log
import android.view.View
import com.lanvovo.wesoprotvboxapp.model.FavouriteDBModel
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AddFavoriteMovieTask(
    private val holder: AllMoviesAdapter.ViewHolder,
    private val movie: LiveStreamsDBModel?,
    private val adapter: AllMoviesAdapter
) {

    suspend fun run() {
        // Store calls run on the IO dispatcher, and the view change below runs back on the
        // caller's context, so call run where views may be touched.
        val stored = withContext(Dispatchers.IO) {
            try {
                val model = FavouriteDBModel().apply {
                    categoryID = movie?.categoryId
                    streamID = movie?.streamId
                    name = movie?.name
                    num = movie?.num.toString()
                    userID = Common.getUserID(adapter.context)
                }
                Common.repo?.addToFavourite(model, "vod")
                Common.fetchUpdatedMovieFavoritesFromDB(adapter.context)
                true
            } catch (e: Exception) {
                Log.w("AddFavoriteMovieTask", "Could not add movie favourite", e)
                false
            }
        }
        // Shown only when the favourite was stored and reloaded.
        if (stored) holder.ivFavorite?.visibility = View.VISIBLE
    }
}
