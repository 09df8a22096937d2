package com.lanvovo.wesoprotvboxapp.repository

import com.lanvovo.wesoprotvboxapp.callback.GetEpisdoeDetailsCallback
import com.lanvovo.wesoprotvboxapp.callback.GetSeriesStreamCategoriesCallback
import com.lanvovo.wesoprotvboxapp.callback.LiveStreamCategoriesCallback
import com.lanvovo.wesoprotvboxapp.callback.LiveStreamCategoriesCallbackOneStream
import com.lanvovo.wesoprotvboxapp.callback.VodCategoriesCallback
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.model.SortingModelClass
import org.json.JSONArray
import org.json.JSONObject

class ImportDataRepository(private val userRepo: UserRepository) {
    /**
     * Filled by episodeSetFromJson and kept for the repository's lifetime.
     */
    private val episdoeDetailsCallbacksList: ArrayList<GetEpisdoeDetailsCallback> = arrayListOf()

    /**
     * A stored entry is queued for removal only when no remote category has its ID and its
     * customType does not contain "true". The sorted list itself is never changed. Results are
     * appended to the caller's list.
     */
    private fun filterCategoriesFromSortedCategoriesTableForMoviesOneStream(
        movieCategoriesListSorted: ArrayList<LiveStreamCategoryIdDBModel>,
        categoriesToRemoveFromSortingTable: ArrayList<LiveStreamCategoryIdDBModel>,
        vodCategoriesCallback: List<LiveStreamCategoriesCallbackOneStream.Content?>
    ) {
        // filter category which is not available
        for (movieCategoryId in movieCategoriesListSorted ?: ArrayList()) {
            var foundCategory = false
            for (category in vodCategoriesCallback) {
                // Null-safe comparison: a null remote entry matches a stored entry whose ID is
                // null.
                if (movieCategoryId.liveStreamCategoryID == category?.categoryId) {
                    foundCategory = true
                }
            }

            // if hidden category of editable then don't filter category
            val categoryType: String? = movieCategoryId.customType
            if (categoryType != null) {
                if (categoryType.isNotEmpty()) {
                    // Substring match, so any customType containing "true" keeps the entry even
                    // when its ID is gone remotely.
                    if (categoryType.contains("true")) {
                        foundCategory = true
                    }
                }
            }
            if (!foundCategory) {
                categoriesToRemoveFromSortingTable.add(movieCategoryId)
            }
        }
    }

    private fun filterCategoriesFromSortedCategoriesTableForSeriesOneStream(
        movieCategoriesListSorted: ArrayList<LiveStreamCategoryIdDBModel>,
        categoriesToRemoveFromSortingTable: ArrayList<LiveStreamCategoryIdDBModel>,
        vodCategoriesCallback: List<LiveStreamCategoriesCallbackOneStream.Content?>
    ) {
        // filter category which is not available
        for (movieCategoryId in movieCategoriesListSorted ?: ArrayList()) {
            var foundCategory = false
            for (category in vodCategoriesCallback) {
                if (movieCategoryId.liveStreamCategoryID == category?.categoryId) {
                    foundCategory = true
                }
            }

            // if hidden category of editable then don't filter category
            val categoryType: String? = movieCategoryId.customType
            if (categoryType != null) {
                if (categoryType.isNotEmpty()) {
                    if (categoryType.contains("true")) {
                        foundCategory = true
                    }
                }
            }
            if (!foundCategory) {
                categoriesToRemoveFromSortingTable.add(movieCategoryId)
            }
        }
    }


    private fun filterCategoriesFromSortedCategoriesTableForMovies(
        movieCategoriesListSorted: ArrayList<LiveStreamCategoryIdDBModel>,
        categoriesToRemoveFromSortingTable: ArrayList<LiveStreamCategoryIdDBModel>,
        vodCategoriesCallback: List<VodCategoriesCallback?>
    ) {
        // filter category which is not available
        for (movieCategoryId in movieCategoriesListSorted ?: ArrayList()) {
            var foundCategory = false
            for (category in vodCategoriesCallback) {
                if (movieCategoryId.liveStreamCategoryID == category?.categoryId) {
                    foundCategory = true
                }
            }

            // if hidden category of editable then don't filter category
            val categoryType: String? = movieCategoryId.customType
            if (categoryType != null) {
                if (categoryType.isNotEmpty()) {
                    if (categoryType.contains("true")) {
                        foundCategory = true
                    }
                }
            }
            if (!foundCategory) {
                categoriesToRemoveFromSortingTable.add(movieCategoryId)
            }
        }
    }

    /** filter category which is not available**/
    private fun filterCategoriesFromSortedCategoriesTableForLiveOneStream(
        movieCategoriesListSorted: ArrayList<LiveStreamCategoryIdDBModel>,
        categoriesToRemoveFromSortingTable: ArrayList<LiveStreamCategoryIdDBModel>,
        vodCategoriesCallback: List<LiveStreamCategoriesCallbackOneStream.Content?>
    ) {
        for (movieCategoryId in movieCategoriesListSorted ?: ArrayList()) {
            var foundCategory = false
            for (category in vodCategoriesCallback) {
                if (movieCategoryId.liveStreamCategoryID == category?.categoryId) {
                    foundCategory = true
                }
            }

            // if hidden category of editable then don't filter category
            val categoryType: String? = movieCategoryId.customType
            if (categoryType != null) {
                if (categoryType.isNotEmpty()) {
                    if (categoryType.contains("true")) {
                        foundCategory = true
                    }
                }
            }
            if (!foundCategory) {
                categoriesToRemoveFromSortingTable.add(movieCategoryId)
            }
        }
    }

    /** filter category which is not available**/
    private fun filterCategoriesFromSortedCategoriesTableForLive(
        movieCategoriesListSorted: ArrayList<LiveStreamCategoryIdDBModel>,
        categoriesToRemoveFromSortingTable: ArrayList<LiveStreamCategoryIdDBModel>,
        vodCategoriesCallback: List<LiveStreamCategoriesCallback?>
    ) {
        for (movieCategoryId in movieCategoriesListSorted ?: ArrayList()) {
            var foundCategory = false
            for (category in vodCategoriesCallback) {
                if (movieCategoryId.liveStreamCategoryID == category?.categoryId) {
                    foundCategory = true
                }
            }

            // if hidden category of editable then don't filter category
            val categoryType: String? = movieCategoryId.customType
            if (categoryType != null) {
                if (categoryType.isNotEmpty()) {
                    if (categoryType.contains("true")) {
                        foundCategory = true
                    }
                }
            }
            if (!foundCategory) {
                categoriesToRemoveFromSortingTable.add(movieCategoryId)
            }
        }
    }


    private fun filterCategoriesFromSortedCategoriesTableForSeries(
        movieCategoriesListSorted: ArrayList<LiveStreamCategoryIdDBModel>,
        categoriesToRemoveFromSortingTable: ArrayList<LiveStreamCategoryIdDBModel>,
        vodCategoriesCallback: List<GetSeriesStreamCategoriesCallback?>
    ) {
        // filter category which is not available
        for (movieCategoryId in movieCategoriesListSorted ?: ArrayList()) {
            var foundCategory = false

            for (category in vodCategoriesCallback) {
                if (movieCategoryId.liveStreamCategoryID == category?.categoryId) {
                    foundCategory = true
                }
            }

            // if hidden category of editable then don't filter category
            val categoryType: String? = movieCategoryId.customType
            // Same keep rule as the other filters, written as one condition.
            if (categoryType != null && categoryType.isNotEmpty() && categoryType.contains("true")) {
                foundCategory = true
            }
            if (!foundCategory) {
                categoriesToRemoveFromSortingTable.add(movieCategoryId)
            }
        }
    }


    // add in the  bottom if new category arrives. Only new category will add into the list

    private fun addNewCategoriesIntoSortedCategoriesListForMoviesOneStream(
        vodCategoriesCallback: List<LiveStreamCategoriesCallbackOneStream.Content?>,
        movieCategoriesListSorted: ArrayList<LiveStreamCategoryIdDBModel>,
        categoriesToAddInSortingTable: ArrayList<SortingModelClass>,
        userID: Int,
    ) {
        if (movieCategoriesListSorted.size > 1) {
            // sortBy is stable, so entries with equal positions keep their relative order. Null
            // positions sort first.
            movieCategoriesListSorted.sortBy { it.sortingPos }
        }

        // The list must not be empty, since last() throws on an empty list. If the last entry has
        // no position, numbering continues from the list size. Example: three entries, last one
        // unpositioned, so the first new category gets 4.
        var lastSortValue = movieCategoriesListSorted.last().sortingPos ?: movieCategoriesListSorted.size

        for (category in vodCategoriesCallback) {
            var foundCategory = false

            for (movieCategoryId in movieCategoriesListSorted ?: ArrayList()) {
                if (category?.categoryId == movieCategoryId.liveStreamCategoryID) {
                    foundCategory = true
                }
            }

            if (!foundCategory) {
                // New categories are appended after the highest existing position, in remote
                // order, and existing positions are left alone.
                ++lastSortValue
                val sortingModelClass = SortingModelClass()
                sortingModelClass.sortingCategoryID = category?.categoryId
                sortingModelClass.sortingCategoryName = category?.categoryName
                sortingModelClass.sortingUserID = userID.toString()
                // Newly found categories are stored with an empty sorting type and the current
                // time.
                sortingModelClass.sortingStreamType = "movies"
                sortingModelClass.sortingType = ""
                sortingModelClass.sortingPos = lastSortValue
                sortingModelClass.sortingTimeStamp = System.currentTimeMillis()
                categoriesToAddInSortingTable.add(sortingModelClass)
            }
        }
    }

    private fun addNewCategoriesIntoSortedCategoriesListForSeriesOneStream(
        vodCategoriesCallback: List<LiveStreamCategoriesCallbackOneStream.Content?>,
        seriesCategoriesListSorted: ArrayList<LiveStreamCategoryIdDBModel>,
        categoriesToAddInSortingTable: ArrayList<SortingModelClass>,
        userID: Int
    ) {
        if (seriesCategoriesListSorted.size > 1) {
            seriesCategoriesListSorted.sortBy { it.sortingPos }
        }
        // Same rule as for movies: a non-empty list is required, and the list size is the fallback
        // when the last position is null.
        var lastSortValue = seriesCategoriesListSorted.last().sortingPos ?: seriesCategoriesListSorted.size

        for (category in vodCategoriesCallback) {
            var foundCategory = false

            for (seriesCategoryId in seriesCategoriesListSorted ?: ArrayList()) {
                if (category?.categoryId == seriesCategoryId.liveStreamCategoryID) {
                    foundCategory = true
                }
            }

            if (!foundCategory) {
                ++lastSortValue
                val sortingModelClass = SortingModelClass()
                sortingModelClass.sortingCategoryID = category?.categoryId
                sortingModelClass.sortingCategoryName = category?.categoryName
                sortingModelClass.sortingUserID = userID.toString()
                // Same as the movie case, but tagged as series.
                sortingModelClass.sortingStreamType = "series"
                sortingModelClass.sortingType = ""
                sortingModelClass.sortingPos = lastSortValue
                sortingModelClass.sortingTimeStamp = System.currentTimeMillis()
                categoriesToAddInSortingTable.add(sortingModelClass)
            }
        }
    }


    private fun addNewCategoriesIntoSortedCategoriesListForSeries(
        vodCategoriesCallback: List<GetSeriesStreamCategoriesCallback?>,
        seriesCategoriesListSorted: ArrayList<LiveStreamCategoryIdDBModel>,
        categoriesToAddInSortingTable: ArrayList<SortingModelClass>,
        userID: Int
    ) {
        // With an empty remote list nothing is added, so stored order stays as it is.
        if (vodCategoriesCallback.isEmpty()) {
            return
        } else {
            // ensure sorted
            if (seriesCategoriesListSorted.size > 1) {
                seriesCategoriesListSorted.sortBy { it.sortingPos }
            }

            var i = 0

            for (category in vodCategoriesCallback) {

                // The counter advances before the null check, so a null remote entry still takes
                // up an index and later pivots keep matching remote positions.
                ++i

                if (category == null) continue

                val alreadyExists = seriesCategoriesListSorted.isNotEmpty() &&
                        seriesCategoriesListSorted.any { it.liveStreamCategoryID == category.categoryId }

                if (!alreadyExists) {
                    // insert the new category at its remote position and shift the following ones down
                    val pivot = i

                    val hits: List<LiveStreamCategoryIdDBModel> =
                        seriesCategoriesListSorted.filter { (it.sortingPos ?: 0) >= pivot }

                    // The shift changes the stored model objects themselves, so the caller's list
                    // sees the new sortingPos values too.
                    for (hit in hits) {
                        val curr = hit.sortingPos ?: 0
                        hit.sortingPos = curr + 1
                    }

                    val toAdd = LiveStreamCategoryIdDBModel().also {
                        it.liveStreamCategoryID = category.categoryId
                        it.liveStreamCategoryName = category.categoryName
                        it.sortingPos = pivot
                    }

                    seriesCategoriesListSorted.add(toAdd)

                    // Re-sorting after each insert keeps the list ordered for the next pivot's
                    // shift and for the renumbering below.
                    if (seriesCategoriesListSorted.size > 1) {
                        seriesCategoriesListSorted.sortBy { it.sortingPos }
                    }
                }
            }

            // ---------------------------
            // Rebuild sorting entries with sequential positions
            // ---------------------------
            i = 0

            for (smc: LiveStreamCategoryIdDBModel in seriesCategoriesListSorted) {
                ++i

                val sortingModelClass = SortingModelClass()
                sortingModelClass.sortingCategoryID = smc.liveStreamCategoryID
                sortingModelClass.sortingCategoryName = smc.liveStreamCategoryName
                sortingModelClass.sortingUserID = userID.toString()
                sortingModelClass.sortingStreamType = "series"
                // The stored customType is carried over, so hidden or editable flags survive the
                // rebuild. Newly inserted entries have none set.
                sortingModelClass.sortingType = smc.customType
                sortingModelClass.sortingPos = i
                sortingModelClass.sortingTimeStamp = System.currentTimeMillis()
                categoriesToAddInSortingTable.add(sortingModelClass)
            }
        }
    }


    /**
     * Parsed episodes are appended to the shared list, which is never cleared here, so repeated
     * calls accumulate. A missing "season" key or an index past the array end throws and ends
     * parsing. Episodes parsed before that point are kept.
     */
    private suspend fun episodeSetFromJson(jsonArrayEpisode: JSONArray, length: Int) {
        for (j: Int in 0 until length) {
            try {
                val jsonObjectEpisodesData: JSONObject = jsonArrayEpisode.getJSONObject(j)
                val getEpisdoeDetailsCallback: GetEpisdoeDetailsCallback =
                    GetEpisdoeDetailsCallback()
                // A season value of -1 is stored unchanged, so both branches give the same result.
                if (jsonObjectEpisodesData.getInt("season") != -1) {
                    getEpisdoeDetailsCallback.seasonNumber = jsonObjectEpisodesData.getInt("season")
                } else {
                    getEpisdoeDetailsCallback.seasonNumber = -1
                }
                episdoeDetailsCallbacksList.add(getEpisdoeDetailsCallback)
            } catch (ignored: Exception) {
                // stop parsing at the first malformed episode
                break
            }
        }
    }

    private suspend fun deleteUnavailableCategoriesFromSortedCategoriesTable(
        categoriesToRemoveFromSortingTable: java.util.ArrayList<LiveStreamCategoryIdDBModel>,
    ) {
        // Filled only when more than one category is removed.
        val categoryIds = java.util.ArrayList<String>()
        val categoryIdString: String
        if (categoriesToRemoveFromSortingTable.isNotEmpty()) {
            // A single ID is sent as-is. Several IDs are joined with commas, for example "3,7". A
            // null ID becomes an empty slot in the joined string.
            categoryIdString = if (categoriesToRemoveFromSortingTable.size == 1) {
                val catId = categoriesToRemoveFromSortingTable[0].liveStreamCategoryID
                if (catId != null) catId else ""
            } else {
                for (removeCategories in categoriesToRemoveFromSortingTable) {
                    val removeCategoryID = removeCategories.liveStreamCategoryID ?: ""
                    categoryIds.add(removeCategoryID)
                }
                categoryIds.joinToString(",")
            }

            // An empty string happens only with one entry whose ID is null. In that case no delete
            // is issued.
            if (categoryIdString.isNotEmpty()) {
                userRepo.deleteUnavailableCategoriesFromSortingTable(categoryIdString)
            }
        }
    }
}
