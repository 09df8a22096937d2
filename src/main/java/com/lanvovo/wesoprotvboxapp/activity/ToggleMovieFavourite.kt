/*
 * Flips the current movie's favourite state. On the IO dispatcher it checks the in-memory
 * favourite map, deletes or inserts the favourite through the repository, then reloads the map
 * from the database. Back on the caller's context it sets the activity's flag, heart icon and
 * label to match. It then asks the related-movies adapter to refresh the entry with this stream
 * ID.
 */
package com.lanvovo.wesoprotvboxapp.activity

import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.model.FavouriteDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun toggleMovieFavourite(activity: MoviesInfoActivity) {
    var addOrRemove = ""
    var isFavorite = false
    // addOrRemove and isFavorite are written inside this block and read after it. withContext
    // suspends until the block returns, so the later checks see the values the block set.
    withContext(Dispatchers.IO) {
        isFavorite = AppConst.movieFavoriteMapLocalDB.containsKey(activity.streamID)
        if (isFavorite) {
            val favouriteDBModel = FavouriteDBModel().apply {
                categoryID = activity.categoryID
                streamID = activity.streamID
                name = activity.title
                num = activity.num
                userID = Common.getUserID(activity.context!!)
            }
            Common.repo?.deleteFavourite(activity.streamID, Common.getUserID(activity.context!!))

            // The map is reloaded right after the change, so the next toggle's containsKey check
            // sees the new state.
            Common.fetchUpdatedMovieFavoritesFromDB(activity.context)
            addOrRemove = "removed"
        } else {
            val favouriteDBModel = FavouriteDBModel().apply {
                categoryID = activity.categoryID
                streamID = activity.streamID
                name = activity.title
                num = activity.num
                userID = Common.getUserID(activity.context!!)
            }
            Common.repo?.addToFavourite(
                favouriteDBModel,
                "vod"
            )

            Common.fetchUpdatedMovieFavoritesFromDB(activity.context)
            addOrRemove = "added"
        }
    }
    // Only "added" counts as added. Any other value, including the starting empty string, leaves
    // the UI in the not-favourite state.
    if (addOrRemove == "added") {
        activity.isCurrentStreamFavorite = true
        activity.binding?.apply {
            ivAddToFav?.setImageResource(R.drawable.add_to_fav_heart)
            tvAddToFav?.text = activity.getString(R.string.remove_fav)
        }
    } else {
        activity.isCurrentStreamFavorite = false
        activity.binding?.apply {
            ivAddToFav?.setImageResource(R.drawable.icon_add_to_fav)
            tvAddToFav?.text = activity.getString(R.string.add_fav)
        }
    }
    activity.adapterRelatedMovies?.notifySingleStreamID(activity.streamID.toString())
}
