/*
 * Adds a top-picks movie to the user's favourites, using a display name passed in rather than the
 * list item's name. The record is stored as a "vod" favourite and the cached favourites are
 * reloaded on the IO dispatcher. The block yields true only if neither step threw, and the row's
 * icon and the dashboard activity are updated only then.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.view.View
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.model.FavouriteDBModel
import com.lanvovo.wesoprotvboxapp.model.RecentMoviesInfoModel
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddToFavouriteTask(private val holder: TopPicksAdapter.ViewHolder,
                         private val adapter: TopPicksAdapter,
                         private val position:Int,
                         private val streamID:String,
                         private val name:String) {
    suspend fun perform() {
                val stored = withContext(Dispatchers.IO) {
                    // A failure in the insert or the refresh is caught here. The icon below is then
                    // not shown.
                    try {
                        val favGetResponse = FavouriteDBModel().apply {
                            categoryID = (adapter.recentlyAddedList[position] as RecentMoviesInfoModel).categoryID
                            streamID = this@AddToFavouriteTask.streamID
                            // The name comes from the constructor, while the category, number and
                            // user fields still come from the item at position and the context.
                            name = this@AddToFavouriteTask.name
                            num = (adapter.recentlyAddedList[position] as RecentMoviesInfoModel).num.toString()
                            userID = Common.getUserID(adapter.context)
                        }
                        adapter.repo?.addToFavourite(favGetResponse, "vod")
                        Common.fetchUpdatedMovieFavoritesFromDB(adapter.context)
                        true
                    }catch (_:Exception){ false }
                }
                // A false result also skips the activity update, so the screen keeps its previous
                // favourite state.
                if (!stored) return
                holder.ivAddToFav?.visibility = View.VISIBLE
                if (adapter.context is DashboardTVActivity)
                    (adapter.context as DashboardTVActivity).updateMovieFavoritesInAdapterFromLocalDB((adapter.recentlyAddedList[position] as RecentMoviesInfoModel).categoryID,streamID
                        ,"top_picks",position)
    }

}
