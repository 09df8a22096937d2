package com.lanvovo.wesoprotvboxapp.repository

import com.lanvovo.wesoprotvboxapp.callback.GetSeriesStreamCallback
import com.lanvovo.wesoprotvboxapp.callback.GetSeriesStreamCallbackOneStream
import com.lanvovo.wesoprotvboxapp.callback.GetSeriesStreamCategoriesCallback
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.model.SortingModelClass
import com.lanvovo.wesoprotvboxapp.sealedclasses.GetCategoriesResponseModel
import com.lanvovo.wesoprotvboxapp.sealedclasses.GetStreamsResponseModel

// Imports series categories and series streams into the local database.
class ImportDataRepository(internal val userRepo: UserRepository) {

    /**
     * Each flag records whether the last import of that content type ended with nothing stored;
     * all three are passed into every streams result.
     */
    private var emptyLive = false
    private var emptyMovies = false
    private var emptySeries = false

    /**
     * Replaces the stored series categories, then keeps the sorting table in step with them.
     * Returns "failed" only when the response is null or empty.
     */
    private suspend fun handleSeriesCategoriesResponseSuccessXtreamCodes(
        categories: List<GetSeriesStreamCategoriesCallback?>?, loginType: String, userID: Int
    ): GetCategoriesResponseModel {
        // Returns before anything is cleared, so the categories already stored stay in place.
        if (categories == null || categories.isEmpty()) {
            return GetCategoriesResponseModel.getCategoriesResponse("failed")
        }
        // A separate list, so the sorting helpers below work on the fresh response rather than on
        // what is read back from the database.
        val singleCategories = ArrayList<GetSeriesStreamCategoriesCallback?>()
        singleCategories.addAll(categories)
        // Clear the stored series categories and add the fresh data
        userRepo.makeEmptySeriesCategories(userID, loginType, "user")
        userRepo.addSeriesCategories(categories as ArrayList<GetSeriesStreamCategoriesCallback?>, "user")
        val sortingTableSize = userRepo.sortingTableCount()
        // Zero sorting rows means no order has been saved yet, so every category gets a default
        // position.
        if(sortingTableSize!=0){
            val sortedCategoryList = userRepo.getAllSeriesCategoriesForParental() ?: ArrayList()
            // The sorting table has rows, but none from getAllSeriesCategoriesForParental, so
            // defaults are built here as well.
            if (sortedCategoryList.isEmpty()) {
                val listToAdd = ArrayList<SortingModelClass>()
                val dbCategoryList = userRepo.getAllSeriesCategoriesFromMainTable() ?: ArrayList()

                for (i in dbCategoryList.indices) {
                    val fcm = SortingModelClass()
                    fcm.sortingCategoryID = dbCategoryList[i].liveStreamCategoryID
                    fcm.sortingCategoryName = dbCategoryList[i].liveStreamCategoryName
                    fcm.sortingUserID = userID.toString()
                    fcm.sortingStreamType = "series"
                    fcm.sortingType = "" // default value
                    // Positions are 1-based and follow the main-table order: the third category
                    // gets position 3.
                    fcm.sortingPos = i + 1 // default value
                    fcm.sortingTimeStamp = System.currentTimeMillis()
                    listToAdd.add(fcm) //DEFAULT SETTINGS
                }
                if (listToAdd.isNotEmpty()) {
                    userRepo.addSortingCategories(listToAdd)
                }
                return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")
            }

            else if (sortedCategoryList.isNotEmpty()) {
                val listToDeleteSorted = ArrayList<LiveStreamCategoryIdDBModel>()
                val listToAdd = ArrayList<SortingModelClass>()
                filterCategoriesFromSortedCategoriesTableForSeries(sortedCategoryList, listToDeleteSorted, singleCategories)
                addNewCategoriesIntoSortedCategoriesListForSeries(singleCategories, sortedCategoryList, listToAdd, userID)
                // Runs only after the stored sorted list has been read and handed to the helpers
                // above, so the old positions are still available to them.
                userRepo.makeEmptySortingTable(true, "series")
                if (listToAdd.isNotEmpty()) {
                    // Drops any entry whose category ID appears in listToDeleteSorted before
                    // inserting.
                    listToAdd.removeAll { isSortingItemInCategoryList(listToDeleteSorted, it) }
                    userRepo.addSortingCategories(listToAdd)
                }
                return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")
            }
        } else {
            val listToAdd = ArrayList<SortingModelClass>()
            val dbCategoryList = userRepo.getAllSeriesCategoriesFromMainTable() ?: ArrayList()

            for (i in dbCategoryList.indices) {
                val fcm = SortingModelClass()
                fcm.sortingCategoryID = dbCategoryList[i].liveStreamCategoryID
                fcm.sortingCategoryName = dbCategoryList[i].liveStreamCategoryName
                fcm.sortingUserID = userID.toString()
                fcm.sortingStreamType = "series"
                fcm.sortingType = "" // default value
                fcm.sortingPos = i + 1 // default value
                fcm.sortingTimeStamp = System.currentTimeMillis()
                listToAdd.add(fcm) //DEFAULT SETTINGS
            }
            if (listToAdd.isNotEmpty()) {
                userRepo.addSortingCategories(listToAdd)
            }
            return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")
        }
        return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")
        }

    /**
     * Matches on category ID only; an empty list never matches.
     */
    private fun isSortingItemInCategoryList(
        categoryList: ArrayList<LiveStreamCategoryIdDBModel>, sortingItem: SortingModelClass
    ): Boolean {
        if (categoryList.isEmpty()) {
            return false
        }
        for (category in categoryList) {
            if (category.liveStreamCategoryID == sortingItem.sortingCategoryID) {
                return true
            }
        }
        return false
    }

    /**
     * Replaces the stored series with the one-stream response and reports the outcome with the
     * current empty flags.
     */
    private suspend fun handleSeriesStreamsResponseSuccessOneStream(
        seriesStreams: GetSeriesStreamCallbackOneStream?, loginType: String, userID: Int
    ): GetStreamsResponseModel {
        // Returns before clearing, so the previously stored series survive an empty response.
        if (seriesStreams == null || seriesStreams.seriesStreamsList == null || seriesStreams.seriesStreamsList.isEmpty()) {
            emptySeries = true
            return GetStreamsResponseModel.onStreamsResponseSavedToDB(
                "failed", false, emptyLive, emptyMovies, true
            )
        }
        // Cleared before inserting: if the insert returns false or throws, the table stays empty
        // and emptySeries ends true.
        userRepo.makeEmptySeriesStreams(userID, loginType, "user", false)
        emptySeries = false
        try {
            if (userRepo.addAllSeriesStreamsOneStreamAPI(
                    seriesStreams.seriesStreamsList,
                    "user"
                )
            ) {
                emptySeries = false
                return GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    "successfully saved to DB", true, emptyLive, emptyMovies, false
                )
            } else {
                emptySeries = true
                return GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    "failed", false, emptyLive, emptyMovies, true
                )
            }
        } catch (e: Exception) {
            emptySeries = true
        }
        return GetStreamsResponseModel.onStreamsResponseSavedToDB(
            "failed", false, emptyLive, emptyMovies, true
        )
    }

    private suspend fun handleSeriesStreamsResponseSuccessXtreamCodes(
        seriesStreams: List<GetSeriesStreamCallback>?,
        loginType: String,
        userID: Int
    ): GetStreamsResponseModel {
        if (seriesStreams == null || seriesStreams.isEmpty()) {
            emptySeries = true
            return GetStreamsResponseModel.onStreamsResponseSavedToDB(
                "failed", false, emptyLive, emptyMovies, true
            )
        }
        // Same clear-then-insert order as the one-stream path; a failed insert leaves no series
        // stored.
        userRepo.makeEmptySeriesStreams(
            userID, loginType,
            "user", false
        )
        emptySeries = false
        try {
            if (userRepo.addAllSeriesStreams(seriesStreams, "user")) {
                emptySeries = false
                return GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    "successfully saved to DB", true, emptyLive, emptyMovies, false
                )
            } else {
                emptySeries = true
                return GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    "failed", false, emptyLive, emptyMovies, true
                )
            }
        } catch (e: Exception) {
            emptySeries = true
        }
        return GetStreamsResponseModel.onStreamsResponseSavedToDB(
            "failed", false, emptyLive, emptyMovies, true
        )
    }

}
