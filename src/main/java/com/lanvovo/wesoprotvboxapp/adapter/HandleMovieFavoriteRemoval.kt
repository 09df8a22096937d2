/*
 * Suspending helper that removes a movie from favorites. On the IO dispatcher it deletes the
 * user's favorite for the stream and refreshes the cached movie favorites. It then updates the UI
 * in the caller's context, which must be able to touch views. On the favorites row the item itself
 * is removed from the list. Anywhere else only the favorite icon is hidden. In each case a
 * DashboardTVActivity context is told about the stream so its other rows can sync.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.view.View
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.model.FavouriteDBModel
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun handleMovieFavoriteRemoval(
    adapter: MoviePosterAdapter,
    position: Int,
    movie: LiveStreamsDBModel?,
    holder: MoviePosterAdapter.PosterViewHolder
) {
    // Database work runs on the IO dispatcher; UI updates follow in the caller's context
    withContext(Dispatchers.IO) {
        val favouriteDBModel = FavouriteDBModel().apply {
            categoryID = movie?.categoryId
            streamID = movie?.streamId
            name = movie?.name
            num = movie?.num
            userID = Common.getUserID(adapter.context)
        }

        adapter.repo?.deleteFavourite(movie?.streamId, Common.getUserID(adapter.context))

        Common.fetchUpdatedMovieFavoritesFromDB(adapter.context)
    }

    // Row 0 counts as the favorites row only while AppConst.isMovieFavoritesRowShowing is set;
    // otherwise it is handled like any other category row.
    if (adapter.rowIndex == 0 && AppConst.isMovieFavoritesRowShowing) {
        try {
            // The list shrinks before the adapter is notified, so itemCount already reflects the
            // removal. For example, removing position 2 from 5 items leaves 4, and the views from
            // position 2 onward are rebound.
            adapter.currentMovieCategoryList?.moviesList?.removeAt(position)
            if (!adapter.currentMovieCategoryList?.moviesList.isNullOrEmpty()) {
                adapter.notifyItemRemoved(position)
                adapter.notifyItemRangeChanged(position, adapter.itemCount)

                if (adapter.context is DashboardTVActivity) {
                    (adapter.context as DashboardTVActivity).itemRemovedFromFavoriteRowOnLongPress(
                        adapter.currentMovieCategoryList?.moviesList?.size ?: 0,
                        movie?.streamId.orEmpty(),
                        "movies"
                    )
                }
            } else {
                // When the last favorite is removed, the adapter is not notified here. Instead the
                // activity gets the category and position so it can handle the emptied row.
                if (adapter.context is DashboardTVActivity) {
                    (adapter.context as DashboardTVActivity).onLastItemRemovedFromFavoriteRowOnLongPress(
                        adapter.categoryID,
                        movie?.streamId.orEmpty(),
                        "",
                        position, "movies"
                    )
                }
            }
        } catch (e: Exception) {
        }
    } else {
        // Outside the favorites row the cell stays in place, and only its favorite marker is
        // hidden.
        holder.ivFavorite?.visibility = View.GONE

        if (adapter.context is DashboardTVActivity) {
            (adapter.context as DashboardTVActivity).onItemRemovedFromMoviesAdapterNotFromFavoriteRow(
                movie?.streamId.orEmpty(),
                adapter.categoryID,
                position,
                "movies"
            )
        }
    }
}
