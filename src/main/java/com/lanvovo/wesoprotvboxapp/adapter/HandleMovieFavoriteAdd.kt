/*
 * Suspending helper that marks a movie as a favorite. On the IO dispatcher it stores a favorite
 * record for the adapter's category and the current user, then refreshes the cached movie
 * favorites. Back in the caller's context it shows the holder's favorite icon. That step touches a
 * view, so it needs the main thread. If the host is DashboardTVActivity, it also passes the
 * category, stream and position so other rows can sync.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.view.View
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.model.FavouriteDBModel
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun handleMovieFavoriteAdd(
    holder: MoviePosterAdapter.PosterViewHolder,
    adapter: MoviePosterAdapter,
    movie: LiveStreamsDBModel?,
    position: Int
) {
    // Database work runs on the IO dispatcher; UI updates follow in the caller's context
    withContext(Dispatchers.IO) {
        val favouriteDBModel = FavouriteDBModel().apply {
            categoryID = adapter.categoryID
            // A null movie gives an empty stream ID rather than null.
            streamID = movie?.streamId.orEmpty()
            name = movie?.name
            num = movie?.num
            userID = Common.getUserID(adapter.context)
        }

        // If repo is null, the write is skipped but the cache refresh and icon update still run.
        adapter.repo?.addToFavourite(favouriteDBModel, "vod")
        Common.fetchUpdatedMovieFavoritesFromDB(adapter.context)
    }

    holder.ivFavorite?.visibility = View.VISIBLE

    if (adapter.context is DashboardTVActivity) {
        (adapter.context as DashboardTVActivity).updateMovieFavoritesInAdapterFromLocalDB(
            adapter.categoryID,
            movie?.streamId.orEmpty(),
            "",
            position
        )
    }
}
