/*
 * Loads series categories for the category dialog and shows them in its list. Database reads run
 * on the IO dispatcher and build a list headed by an All entry (ID "0") and a Favourites entry (ID
 * "-1"), then the stored categories. An entry with ID "-6" is added when no uncategorized category
 * exists yet and the repository counts more than zero such series. Back on the caller's context, a
 * non-empty list gets a MovieSeriesCategoryAdapter and focus, while an empty one shows the
 * no-category message. The loading container is shown on entry and hidden on both paths.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.adapter.MovieSeriesCategoryAdapter
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SeriesFragment.CustomDialogSeriesCategories.loadCategoriesFromDB(seriesFragment: SeriesFragment) {
    containerLoadingCategories?.visibility = View.VISIBLE
    val tempSeriesParentCats: ArrayList<LiveStreamCategoryIdDBModel> = ArrayList()
    // tempSeriesParentCats is filled only inside this block and read after withContext returns, so
    // the UI code below sees the finished list.
    withContext(Dispatchers.IO) {
        try {
            // Without a context nothing is added, which leads to the empty-state branch.
            if (seriesFragment.contextt != null) {

                val seriesCategories: ArrayList<LiveStreamCategoryIdDBModel> =
                    Common.repo?.allSeriesCategoriesMain ?: ArrayList()
                val liveStreamCategoryIdDBModelAll = LiveStreamCategoryIdDBModel()
                val liveStreamCategoryIdDBModelFavourite = LiveStreamCategoryIdDBModel()
                // A null repo gives a count of 0 for All.
                val allCount = Common.repo?.allSeriesStreamsCount ?: 0

                liveStreamCategoryIdDBModelAll.liveStreamCategoryID = "0"
                liveStreamCategoryIdDBModelAll.liveStreamCategoryName = seriesFragment.resources.getString(R.string.all)
                liveStreamCategoryIdDBModelAll.liveStreamCounter = allCount

                liveStreamCategoryIdDBModelFavourite.liveStreamCategoryID = "-1"
                liveStreamCategoryIdDBModelFavourite.liveStreamCategoryName = seriesFragment.resources.getString(R.string.favourites)
                // Favourites uses the size of the in-memory AppConst.seriesFavouritesList at load
                // time, not a database count.
                liveStreamCategoryIdDBModelFavourite.liveStreamCounter = AppConst.seriesFavouritesList.size

                if (!seriesFragment.isUncatCategoryAlreadyExists()) {

                    val uncategorizedCount =
                        Common.repo?.getUncatCountSeries(
                            "-5",
                            false,
                            Common.getCurrentAPPType(seriesFragment.contextt!!),
                        ) ?: 0
                    // A zero count, or a null repo that yields 0, adds no uncategorized entry.
                    if (uncategorizedCount > 0) {
                        val liveStreamCategoryIdDBModelUncategorized = LiveStreamCategoryIdDBModel()
                        liveStreamCategoryIdDBModelUncategorized.liveStreamCategoryID = "-6"
                        liveStreamCategoryIdDBModelUncategorized.liveStreamCategoryName = seriesFragment.resources.getString(R.string.uncategories)
                        liveStreamCategoryIdDBModelUncategorized.liveStreamCounter = uncategorizedCount
                        // The entry is appended to the repository's category list, so it comes
                        // after every stored category.
                        seriesCategories.add(liveStreamCategoryIdDBModelUncategorized)
                    }
                }

                // Explicit indexes 0 and 1 keep All and Favourites on top: three stored categories
                // plus an uncategorized entry give six rows.
                tempSeriesParentCats.add(0, liveStreamCategoryIdDBModelAll)
                tempSeriesParentCats.add(1, liveStreamCategoryIdDBModelFavourite)
                tempSeriesParentCats.addAll(seriesCategories)
            }
        } catch (e: Exception) {
            // Rows are added only at the end of the try block, so an exception thrown before that
            // leaves the list empty and shows the empty state.
            Log.e("SeriesFragment", "Failed to load series categories", e)
        }
    }

    if (tempSeriesParentCats.isNotEmpty()) {
        movieSeriesCategoryAdapter = MovieSeriesCategoryAdapter(
            seriesFragment.contextt,
            "series",
            tempSeriesParentCats,
            "",
            seriesFragment.lifecycleScope,
            Common.repo,
        )

        setupCategoriesRecyclerView()
        containerLoadingCategories?.visibility = View.GONE
        tvNoLiveCategoryAvailable?.visibility = View.GONE
        // Focus moves to the list so D-pad navigation starts on the categories.
        rvCategories?.requestFocus()
    } else {
        containerLoadingCategories?.visibility = View.GONE
        tvNoLiveCategoryAvailable?.visibility = View.VISIBLE
        // The list is hidden so only the no-category message stays visible.
        rvCategories?.visibility = View.GONE
    }
}
