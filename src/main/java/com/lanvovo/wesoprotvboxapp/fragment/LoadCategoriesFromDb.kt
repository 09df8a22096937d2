/*
 * Fills the movie categories dialog from the local database. It shows the loading container, then
 * builds the list on Dispatchers.IO through loadCategoryListFromDb. When withContext returns,
 * execution is back on the caller's dispatcher, where the views are updated. With a non-empty
 * result, the list goes to a new "vod" adapter and the RecyclerView gets focus; with an empty
 * result, an empty-state message replaces the list.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lanvovo.wesoprotvboxapp.adapter.MovieSeriesCategoryAdapter
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MoviesFragment.loadCategoriesFromDb(
    categories: MoviesFragment.CustomDialogMovieCategories,
    fragment: MoviesFragment
) {
    categories.apply {
        containerLoadingCategories?.visibility = View.VISIBLE
        val categoryList = ArrayList<LiveStreamCategoryIdDBModel>()
        val finalCategoryList = ArrayList<LiveStreamCategoryIdDBModel>()

        // categoryList is only scratch space for the loader; the adapter receives
        // finalCategoryList alone.
        withContext(Dispatchers.IO) {
            fragment.loadCategoryListFromDb(
                categoryList,
                finalCategoryList
            )
        }

        // The list stays empty if contextt is null or the loader threw before adding its All and
        // Favourites entries; any successful load has at least those two.
        if (finalCategoryList.isNotEmpty()) {
            this.movieSeriesCategoryAdapter = MovieSeriesCategoryAdapter(
                fragment.contextt, "vod",
                finalCategoryList,
                "", fragment.lifecycleScope, Common.repo
            )

            // The adapter is assigned first so that setupCategoriesRecyclerView can use it.
            setupCategoriesRecyclerView()

            containerLoadingCategories?.visibility = View.GONE
            tvNoLiveCategoryAvailable?.visibility = View.GONE

            // Focus moves into the list so D-pad navigation starts there at once.
            rvCategories?.requestFocus()

        } else {
            containerLoadingCategories?.visibility = View.GONE
            tvNoLiveCategoryAvailable?.visibility = View.VISIBLE
            rvCategories?.visibility = View.GONE
        }
    }
}
