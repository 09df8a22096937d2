/*
 * Removes a movie from the favourites store by streamId and user ID, then reloads the movie
 * favourites, all on the caller's thread without touching any view.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import com.lanvovo.wesoprotvboxapp.model.FavouriteDBModel
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.Common

internal class DeleteFavoriteMovieTask(
    private val movie: LiveStreamsDBModel?,
    private val adapter: AllMoviesAdapter
) {

    fun run() {
        val model = FavouriteDBModel().apply {
            categoryID = movie?.categoryId
            streamID = movie?.streamId
            name = movie?.name
            num = movie?.num.toString()
            userID = Common.getUserID(adapter.context)
        }
        // A null Common.repo skips the delete, but the reload below still runs.
        Common.repo?.deleteFavourite(movie?.streamId, Common.getUserID(adapter.context))
        Common.fetchUpdatedMovieFavoritesFromDB(adapter.context)
    }
}
