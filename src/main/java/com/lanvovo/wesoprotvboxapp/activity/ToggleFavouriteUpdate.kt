/*
 * Toggles the current series' favourite status. It reads membership from the cached map, then
 * deletes or adds the repository row, reloads the cache, and reports the outcome through the ref
 * parameters.
 */
package com.lanvovo.wesoprotvboxapp.activity

import com.lanvovo.wesoprotvboxapp.model.FavouriteDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlin.jvm.internal.Ref

internal fun toggleFavouriteUpdate(
    isFavorite: Ref.BooleanRef,
    activity: SeriesInfoActivity,
    addOrRemove: Ref.ObjectRef<String>
) {
    // isFavorite keeps the state before the toggle, so a caller reading it afterwards sees the old
    // value.
    isFavorite.element = AppConst.seriesFavoriteMapLocalDB.containsKey(activity.seriesID)

    if (isFavorite.element) {
        val favouriteDBModel = FavouriteDBModel()
        favouriteDBModel.categoryID = activity.categoryID
        favouriteDBModel.streamID = activity.seriesID
        favouriteDBModel.name = activity.title
        favouriteDBModel.num = activity.num
        favouriteDBModel.userID = Common.getUserID(activity.context!!)
        // DELETE FAV
        Common.repo?.deleteFavourite(
            activity.seriesID,
            Common.getUserID(activity.context!!)
        )

        // Reloading after the write keeps the cached map current, so the next toggle reads the new
        // state. If the repo is null, nothing is written, but the reload still runs and "removed"
        // is still reported.
        Common.fetchUpdatedSeriesFavoritesFromDB(activity.context) // Refresh Favorite - Series
        addOrRemove.element = "removed"
    } else {
        val favouriteDBModel = FavouriteDBModel()
        favouriteDBModel.categoryID = activity.categoryID
        favouriteDBModel.streamID = activity.seriesID
        favouriteDBModel.name = activity.title
        favouriteDBModel.num = activity.num
        favouriteDBModel.userID = Common.getUserID(activity.context!!)
        // ADD FAV
        Common.repo?.addToFavourite(favouriteDBModel, "series")

        Common.fetchUpdatedSeriesFavoritesFromDB(activity.context) // Refresh Favorite - Series
        // The caller gets "added" or "removed" through addOrRemove.
        addOrRemove.element = "added"
    }
}
