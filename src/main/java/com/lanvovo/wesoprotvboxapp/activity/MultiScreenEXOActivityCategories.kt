/*
 * Fills the category list for the multi-screen player from the database and puts two extra
 * entries, All and Favourites, at its front. It then copies the finished list into
 * liveListDetailAvailable. Nothing happens when context is null, and any exception is swallowed,
 * which leaves whatever was already added.
 */
package com.lanvovo.wesoprotvboxapp.activity

import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

fun MultiScreenEXOActivity.loadCategoriesFromDB(
    liveListDetail: ArrayList<LiveStreamCategoryIdDBModel>,
    liveListDetailAvailable: ArrayList<LiveStreamCategoryIdDBModel>
) {
    try {
        if (context != null) {
            liveListDetail.addAll(Common.liveStreamDBHandler?.allliveCategories ?: ArrayList())
            val streamsCount = Common.liveStreamDBHandler!!.getStreamsCount("live")
            val liveStreamCategoryModelFav = LiveStreamCategoryIdDBModel()
            val liveStreamCategoryModelAll = LiveStreamCategoryIdDBModel()
            // Id "0" marks the All entry, whose counter is the total count of live streams.
            liveStreamCategoryModelAll.liveStreamCategoryID = "0"
            liveStreamCategoryModelAll.liveStreamCategoryName = resources.getString(R.string.all)
            liveStreamCategoryModelAll.liveStreamCounter = streamsCount
            liveStreamCategoryModelFav.liveStreamCategoryID = "-1"
            liveStreamCategoryModelFav.liveStreamCategoryName =
                resources.getString(R.string.favourites)

            // The favourites count comes from the in-memory list or from the local map, depending
            // on storage mode; in any other mode this code leaves the counter unset.
            if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                liveStreamCategoryModelFav.liveStreamCounter = AppConst.liveFavouritesList.toList().size
            } else if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                liveStreamCategoryModelFav.liveStreamCounter = AppConst.liveFavoriteMapLocalDB.size
            }
            liveListDetail.add(0, liveStreamCategoryModelAll)
            liveListDetail.add(1, liveStreamCategoryModelFav)
            liveListDetailAvailable.addAll(liveListDetail)
        }
    } catch (e: Exception) {
    }
}
