/*
 * Rebuilds the live category list from the repository and puts two entries in front of it. "All"
 * has ID "0" and the total live stream count. "Favourites" has ID "-1" and is counted from the
 * favourites store that the storage preference mode selects.
 */
package com.lanvovo.wesoprotvboxapp.activity

import com.lanvovo.wesoprotvboxapp.ResourceIds
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

suspend fun MultiScreenIJKActivity.loadCategoriesFromDb() {
    try {
        if (context == null) {
            return
        }
        liveListDetailAvailable?.clear()
        var m3uLiveCount: Int = 0

        liveListDetail = Common.repo?.getAllLiveCategories()
        // A null repo or count throws here, and the catch swallows it, so liveListDetailAvailable
        // stays empty from the clear above.
        m3uLiveCount = Common.repo?.getStreamsCount("live")!!

        val liveStreamCategoryAll = LiveStreamCategoryIdDBModel()
        val liveStreamCategoryFav = LiveStreamCategoryIdDBModel()
        //set all category name
        liveStreamCategoryAll.liveStreamCategoryID = "0"
        liveStreamCategoryAll.liveStreamCategoryName = resources.getString(ResourceIds.string.all)
        liveStreamCategoryAll.liveStreamCounter = m3uLiveCount
        //set favourite category name
        liveStreamCategoryFav.liveStreamCategoryID = "-1"
        liveStreamCategoryFav.liveStreamCategoryName = resources.getString(ResourceIds.string.favourites)

        // In any other mode, the favourites counter keeps the model's default value.
        if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            liveStreamCategoryFav.liveStreamCounter = AppConst.liveFavouritesList.size
        } else if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
            liveStreamCategoryFav.liveStreamCounter = AppConst.liveFavoriteMapLocalDB.size

        }

        // Inserting at 0 and then at 1 puts All first and Favourites second, ahead of the
        // repository's categories.
        liveListDetail?.add(0, liveStreamCategoryAll)
        liveListDetail?.add(1, liveStreamCategoryFav)
        liveListDetailAvailable = liveListDetail
    } catch (ex: Exception) {

    }

}
