/*
 * Removes a series from favourites, then brings the dashboard in line. The repository delete and
 * the favourites reload run on the IO dispatcher, and the UI steps start only after that block
 * returns. On row 0 while the favourites row is showing, the poster itself is taken out of the
 * adapter's list. On any other row the poster stays and only its favourite icon is hidden. Each
 * dashboard call is made only when the adapter's context is a DashboardTVActivity.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.view.View
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.model.FavouriteDBModel
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SeriesPosterAdapter.PosterViewHolder.finishSeriesFavoriteToggle(
    adapter: SeriesPosterAdapter,
    position: Int,
    series: SeriesDBModel?,
    holder: SeriesPosterAdapter.PosterViewHolder
) {
    withContext(Dispatchers.IO) {
        val model = FavouriteDBModel()
        model.categoryID = series?.categoryId
        model.streamID = series?.seriesID
        model.name = series?.name
        model.num = series?.num
        model.userID = Common.getUserID(adapter.context)
        // The delete is requested by series ID together with the current user's ID.
        adapter.repo?.deleteFavourite(series?.seriesID, Common.getUserID(adapter.context))
        Common.fetchUpdatedSeriesFavoritesFromDB(adapter.context)
    }
    // Row 0 with the favourites row showing means this adapter lists the favourites themselves, so
    // the removed series must leave the list.
    if (adapter.rowIndex == 0 && AppConst.isSeriesFavoritesRowShowing) {
        try {

            // A position outside the list throws here, and the empty catch below then skips every
            // notification that follows.
            adapter.currentSeriesCategoryList?.seriesList?.removeAt(position)
            if (!adapter.currentSeriesCategoryList?.seriesList.isNullOrEmpty()) {
                adapter.notifyItemRemoved(position)
                // Rebinds from position to the end so later holders pick up their shifted
                // positions; for example, removing index 2 of 5 leaves itemCount at 4 with the
                // range starting at 2.
                adapter.notifyItemRangeChanged(position, adapter.itemCount)
                if (adapter.context is DashboardTVActivity) {
                    // The size after removal is passed on, so it counts the remaining favourites.
                    val size = adapter.currentSeriesCategoryList?.seriesList?.size ?: 0
                    (adapter.context as DashboardTVActivity).notifyFavoriteRowTitleSeries(size)
                    (adapter.context as DashboardTVActivity).notifySeriesRowWithCategoryID(adapter.categoryID ?: "")
                    (adapter.context as DashboardTVActivity).notifyTopPicksAdapter()
                    (adapter.context as DashboardTVActivity).notifyContinueWatchingSeriesAdapterAfterResume(
                        ArrayList()
                    )
                }
            } else {
                // The list is now empty, so no item notifications are sent, the dashboard is given
                // position 0, and resetFocusOnFavoritesRowRemovalSeries is called last.
                if (adapter.context is DashboardTVActivity) {
                    (adapter.context as DashboardTVActivity).notifySeriesRowWithCategoryID(adapter.categoryID ?: "")
                    (adapter.context as DashboardTVActivity).notifyTopPicksAdapter()
                    (adapter.context as DashboardTVActivity).notifyContinueWatchingSeriesAdapterAfterResume(
                        ArrayList()
                    )
                    (adapter.context as DashboardTVActivity).updateSeriesFavoritesInAdapterFromLocalDB(
                        adapter.categoryID,
                        series?.seriesID,
                        "",
                        0
                    )
                    (adapter.context as DashboardTVActivity).resetFocusOnFavoritesRowRemovalSeries()
                }
            }
        } catch (_: Exception) {
        }
    } else {
        // Outside the favourites row the poster stays, so only its icon is hidden and the real
        // position is passed on.
        holder.ivFavorite?.visibility = View.GONE
        if (adapter.context is DashboardTVActivity) {
            (adapter.context as DashboardTVActivity).notifyTopPicksAdapter()
            (adapter.context as DashboardTVActivity).notifyContinueWatchingSeriesAdapterAfterResume(
                ArrayList()
            )
            (adapter.context as DashboardTVActivity).updateSeriesFavoritesInAdapterFromLocalDB(
                adapter.categoryID, series?.seriesID, "", position
            )
        }
    }
}
