/*
 * Adds the movie at a position in the top-picks list to the user's favourites, then updates its
 * row. perform builds a favourite record from the list item, stores it as a "vod" favourite and
 * reloads the cached favourites on the IO dispatcher. It then shows the row's favourite icon and,
 * when the context is the dashboard activity, has it refresh its adapters.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.view.View
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.model.FavouriteDBModel
import com.lanvovo.wesoprotvboxapp.model.RecentMoviesInfoModel
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddFavoriteTask(private val holder: TopPicksAdapter.ViewHolder,
                      private val adapter: TopPicksAdapter,
                      private val position:Int,
                      private val streamID:String) {

        suspend fun perform() {
            withContext(Dispatchers.IO) {
                val favGetResponse = FavouriteDBModel().apply {
                            // Each read casts the item to RecentMoviesInfoModel, so any other item
                            // type at position throws ClassCastException, which perform does not
                            // catch.
                            categoryID = (adapter.recentlyAddedList[position] as RecentMoviesInfoModel).categoryID
                            streamID = this@AddFavoriteTask.streamID
                            name = (adapter.recentlyAddedList[position] as RecentMoviesInfoModel).name
                            num = (adapter.recentlyAddedList[position] as RecentMoviesInfoModel).num.toString()
                            userID = Common.getUserID(adapter.context)
                        }
                        adapter.repo?.addToFavourite(favGetResponse, "vod")
                // Reloads the cached movie favourites only after the add call has returned.
                Common.fetchUpdatedMovieFavoritesFromDB(adapter.context)
            }

            // Runs once withContext resumes on the caller's context; if repo is null the add is
            // skipped but the icon is still shown.
            holder.ivAddToFav?.visibility = View.VISIBLE
            if (adapter.context is DashboardTVActivity)
                (adapter.context as DashboardTVActivity).updateMovieFavoritesInAdapterFromLocalDB((adapter.recentlyAddedList[position] as RecentMoviesInfoModel).categoryID,streamID,
                    "top_picks",position)
         }

}
