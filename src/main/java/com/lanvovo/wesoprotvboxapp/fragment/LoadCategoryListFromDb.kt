/*
 * Builds the movie category list for the categories dialog from the repository and writes it into
 * two caller-owned lists rather than returning it. Two synthetic entries come first: All, with ID
 * "0" and the count of all movie streams, and Favourites, with ID "-1" and the size of
 * AppConst.movieFavouritesList. The database categories whose parent ID is zero follow, then an
 * optional Uncategorized entry with ID "-3". Nothing is added when contextt is null. An exception
 * thrown before the final additions is logged and leaves finalCategoryList unchanged.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.util.Log
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

internal suspend fun MoviesFragment.loadCategoryListFromDb(
    categoryList: ArrayList<LiveStreamCategoryIdDBModel>,
    finalCategoryList: ArrayList<LiveStreamCategoryIdDBModel>
) {

    try {
        if (contextt != null) {
            categoryList.addAll(Common.repo?.allMovieCategoriesHavingParentIdZero ?: ArrayList())
            val allCategories = LiveStreamCategoryIdDBModel()
            val favCategory = LiveStreamCategoryIdDBModel()


            // If Common.repo is null, the count falls back to 0.
            val allCount = Common.repo?.getStreamsCount("movie") ?: 0

            allCategories.apply {
                liveStreamCategoryID = "0"
                liveStreamCategoryName = resources.getString(R.string.all)
                liveStreamCounter = allCount
            }

            favCategory.apply {
                liveStreamCategoryID = "-1"
                liveStreamCategoryName = resources.getString(R.string.favourites)
                liveStreamCounter = AppConst.movieFavouritesList.size
            }

            //Uncategorized
            if (!isUncatCategoryAlreadyExists()) {

                val uncatCount = Common.repo?.getUncatCount(
                    "-3",
                    "movie",
                    Common.getCurrentAPPType(requireContext()),
                    false
                ) ?: 0

                if (uncatCount > 0) {
                    val uncatCategory = LiveStreamCategoryIdDBModel()
                    uncatCategory.apply {
                        liveStreamCategoryID = "-3"
                        liveStreamCategoryName = resources.getString(R.string.uncategories)
                        liveStreamCounter = uncatCount
                    }
                    categoryList.add(uncatCategory)
                }
            }

            // For example, 5 database categories plus Uncategorized give 8 entries: All,
            // Favourites, the 5, then Uncategorized.
            finalCategoryList.add(index = 0, element = allCategories)
            finalCategoryList.add(index = 1, element = favCategory)
            finalCategoryList.addAll(categoryList)
        }

    } catch (e: Exception) {
        Log.e("MoviesFragment", "Failed to load movie categories", e)
    }

}
