/*
 * Appends live, movie and series categories from the shared repository to the activity's three
 * lists. It adds a synthetic uncategorized entry to a section when the activity has none yet and
 * the repository reports a positive count for it. Hidden categories for the current user then go
 * into a temporary list, and only after every list is filled does the activity filter categories
 * per section. Nothing here clears the lists, so each call appends to what they already hold.
 */
package com.lanvovo.wesoprotvboxapp.activity

import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.utils.Common

fun loadCategoryLists(activity: DragAndDropActivity) {
    try {

        //seperate lists with respect to catType

        activity.liveCategoryList.addAll(
            Common.repo?.allliveCategoriesForParental ?: ArrayList<LiveStreamCategoryIdDBModel>()
        )
        if (!activity.isUncatCategoryAlreadyExists("live")) {
            // A null repository gives a count of 0, so no entry is added; the ID passed to the
            // query also becomes the new entry's ID.
            val uncatCount = Common.repo?.getUncatCount(
                "-2",
                "live",
                Common.getCurrentAPPType(activity),
                true
            ) ?: 0
            if (uncatCount != 0) {
                // Only a positive count adds the entry: a count of 7 yields one entry whose
                // counter is 7, while 0 or a negative count adds nothing.
                if (uncatCount != null && uncatCount > 0) {
                    val liveUnCatModel = LiveStreamCategoryIdDBModel()
                    liveUnCatModel.liveStreamCategoryID = "-2"
                    liveUnCatModel.liveStreamCategoryName =
                        activity.resources.getString(R.string.uncategories)
                    liveUnCatModel.liveStreamCounter = uncatCount
                    activity.liveCategoryList.add(liveUnCatModel)
                }
            }
        }

        activity.movieCategoryList.addAll(
            Common.repo?.allMovieCategoriesHavingParentIdZeroForParental ?: ArrayList<LiveStreamCategoryIdDBModel>())
        if (!activity.isUncatCategoryAlreadyExists("movies")) {
            var uncatCountMovie =
                Common.repo?.getUncatCount("-3",
                    "movie",
                    Common.getCurrentAPPType(activity),
                    true
                ) ?: 0
            if (uncatCountMovie > 0) {
                val movieUnCatModel = LiveStreamCategoryIdDBModel()
                movieUnCatModel.liveStreamCategoryID = "-3"
                movieUnCatModel.liveStreamCategoryName = activity.resources.getString(R.string.uncategories)
                movieUnCatModel.liveStreamCounter = uncatCountMovie
                activity.movieCategoryList.add(movieUnCatModel)
            }

        }

        activity.seriesCategoryList.addAll(
            Common.repo?.allSeriesCategoriesForParental ?: ArrayList<LiveStreamCategoryIdDBModel>()
        )
        if (!activity.isUncatCategoryAlreadyExists("series")) {
            // Series use their own count query, which takes the flag before the current app type.
            var uncatCountSeries =
                Common.repo?.getUncatCountSeries("-5", true, Common.getCurrentAPPType(activity))
                    ?: 0
            if (uncatCountSeries > 0) {
                val seriesUnCatModel = LiveStreamCategoryIdDBModel()
                seriesUnCatModel.liveStreamCategoryID = "-5"
                seriesUnCatModel.liveStreamCategoryName = activity.resources.getString(R.string.uncategories)
                seriesUnCatModel.liveStreamCounter = uncatCountSeries
                activity.seriesCategoryList.add(seriesUnCatModel)
            }
        }

        activity.hiddenCategoriesListTemp.addAll(
            Common.repo?.getAllHiddenCategoriesFromDB(
                Common.getUserID(activity)
            ) ?: ArrayList()
        )


        // Any exception above is swallowed, which skips the remaining sections and this filtering
        // and leaves the lists partly filled.
        activity.filterSectionWiseCategoriesList()

    } catch (exception: Exception) {
    }
}
