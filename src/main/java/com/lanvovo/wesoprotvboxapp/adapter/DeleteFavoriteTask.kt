/*
 * Removes a top-picks movie from the user's favourites and reloads the cached movie favourites
 * afterwards.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import com.lanvovo.wesoprotvboxapp.model.FavouriteDBModel
import com.lanvovo.wesoprotvboxapp.model.RecentMoviesInfoModel
import com.lanvovo.wesoprotvboxapp.utils.Common

class DeleteFavoriteTask(
    private val adapter: TopPicksAdapter,
    private val position:Int,
    private val streamID:String,
) {

    /**
     * Runs entirely on the calling thread with no dispatcher switch, so any blocking in the
     * repository or the reload happens there.
     */
    fun perform(){
            val favGetResponse = FavouriteDBModel().apply {
                categoryID = (adapter.recentlyAddedList[position] as RecentMoviesInfoModel).categoryID
                streamID = this@DeleteFavoriteTask.streamID
                name = (adapter.recentlyAddedList[position] as RecentMoviesInfoModel).name
                num = (adapter.recentlyAddedList[position] as RecentMoviesInfoModel).num.toString()
                userID = Common.getUserID(adapter.context)
            }
            // The delete is keyed only by stream ID and user ID; if repo is null nothing is
            // deleted, but the reload still runs.
            adapter.repo?.deleteFavourite(streamID,Common.getUserID(adapter.context))
            Common.fetchUpdatedMovieFavoritesFromDB(adapter.context)
    }
}
