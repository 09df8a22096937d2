package com.lanvovo.wesoprotvboxapp.repository

import com.lanvovo.wesoprotvboxapp.callback.LiveStreamCategoriesCallbackOneStream
import com.lanvovo.wesoprotvboxapp.callback.LiveStreamsCallback
import com.lanvovo.wesoprotvboxapp.callback.LiveStreamsCallbackOneStreamAPI
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.model.SortingModelClass
import com.lanvovo.wesoprotvboxapp.sealedclasses.GetCategoriesResponseModel
import com.lanvovo.wesoprotvboxapp.sealedclasses.GetStreamsResponseModel

/**
 * emptyLive, emptyMovies and emptySeries persist across calls on one instance, and every result
 * carries all three flags. The live handlers change only emptyLive and pass the other two through
 * as they stand.
 */
class ImportDataRepository(private val userRepo: UserRepository) {

    var emptyLive = false
    var emptyMovies = false
    var emptySeries = false

    // OneStream API Response.
    private suspend fun handleLiveStreamsResponseSuccessOneStream(
        liveStreamsOneStreamAPI: LiveStreamsCallbackOneStreamAPI?,
        loginType: String,
        userID: Int
    ): GetStreamsResponseModel {

        // A null or empty response returns failure before anything is cleared, so the existing
        // live rows stay in place.
        if (liveStreamsOneStreamAPI == null || liveStreamsOneStreamAPI.liveStreamsList.isNullOrEmpty()) {
            emptyLive = true
            return GetStreamsResponseModel.onStreamsResponseSavedToDB(
                "failed", false, true, emptyMovies, emptySeries
            )

        } else {
            // The old live rows are cleared before the save is tried, so a save that returns false
            // or throws leaves this user's live table empty and reports failure.
            userRepo.makeEmptyLiveStreams(userID, loginType, "user", false)
            emptyLive = false

            val isSavedSuccessful = try {
                userRepo.addAllAvailableChannelOneStreamAPI(
                    liveStreamsOneStreamAPI.liveStreamsList,
                    "user"
                )
            } catch (e: Exception) {
                // Any exception from the save counts as an unsaved result, so the caller always
                // gets a response model rather than an exception.
                false
            }


            if (isSavedSuccessful) {
                emptyLive = false
                return GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    "successfully saved to DB", true, false, emptyMovies, emptySeries
                )

            } else {
                emptyLive = true
                return GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    "failed", false, true, emptyMovies, emptySeries
                )
            }

        }

    }

    // Xtream Codes API Response.
    private suspend fun handleLiveStreamsResponseSuccessXtreamCodes(
        liveStreamsCallbacks: List<LiveStreamsCallback>?,
        loginType: String,
        userID: Int
    ): GetStreamsResponseModel {

        if (liveStreamsCallbacks.isNullOrEmpty()) {
            emptyLive = true
            return GetStreamsResponseModel.onStreamsResponseSavedToDB(
                "failed", false, true, emptyMovies, emptySeries
            )

        } else {
            // The clearing happens before the save, as in the OneStream handler, so a failed save
            // also leaves the live table empty here.
            userRepo.makeEmptyLiveStreams(userID, loginType, "user", false)
            emptyLive = false
            val isSavedSuccessful = try {
                userRepo.addAllAvailableChannel(liveStreamsCallbacks, "user")
            } catch (e: Exception) {
                false
            }

            if (isSavedSuccessful) {
                emptyLive = false
                return GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    "successfully saved to DB", true, false, emptyMovies, emptySeries
                )

            } else {
                emptyLive = true
                return GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    "failed", false, true, emptyMovies, emptySeries
                )
            }


        }

    }

    // ---------------------------------------- SERIES ----------------------------------------- //


    // SERIES ONE STREAM API.
    private suspend fun handleSeriesCategoriesResponseSuccessOneStreamAPI(
        seriesCategoriesCallback: LiveStreamCategoriesCallbackOneStream?,
        loginType: String,
        userID: Int
    ): GetCategoriesResponseModel {

        // A null callback, or an empty list below, returns failure before the main series table is
        // cleared, which keeps the stored categories.
        if (seriesCategoriesCallback == null) {
            return GetCategoriesResponseModel.getCategoriesResponse("failed")
        }

        val seriesCategoriesContentList = seriesCategoriesCallback.categoryList

        if (seriesCategoriesContentList.isNullOrEmpty()) {
            return GetCategoriesResponseModel.getCategoriesResponse("failed")
        }

        val categoriesList =
            ArrayList<LiveStreamCategoriesCallbackOneStream.Content>()

        // The helpers below compare stored sorting rows against this copy of the fresh category
        // list.
        categoriesList.addAll(seriesCategoriesContentList)

        // MAKE THE SERIES CATEGORIES MAIN TABLE EMPTY FIRST
        userRepo.makeEmptySeriesCategories(userID, loginType, "user")
        userRepo.addSeriesCategoriesOneStream(seriesCategoriesCallback.categoryList)

        // IF THE SORTING TABLE IS EMPTY, SAVE ALL CATEGORIES FROM THE MAIN TABLE TO IT.
        if (userRepo.sortingTableCount() != 0) {
            // This branch runs when the sorting table already holds rows. It reconciles them with
            // the new categories by removing the missing ones and appending the new ones, instead
            // of rebuilding the order.
            var allSeriesCategoryListFromDB =
                userRepo.getAllSeriesCategoriesForParental() as ArrayList<LiveStreamCategoryIdDBModel>?

            if (allSeriesCategoryListFromDB == null) {
                allSeriesCategoryListFromDB = ArrayList<LiveStreamCategoryIdDBModel>()
            }

            // If no stored series categories come back, the branch falls through to seeding the
            // sorting rows from the main table.
            if (allSeriesCategoryListFromDB.isNotEmpty()) {

                val categoriesToRemoveFromSortingTable =
                    ArrayList<LiveStreamCategoryIdDBModel>()
                val newCategoriesToAddInSortingTable = ArrayList<SortingModelClass>()

                // FILTER AND FIND THE CATEGORIES TO REMOVE FROM THE LISTING TABLE.
                filterCategoriesFromSortedCategoriesTableForSeriesOneStream(
                    allSeriesCategoryListFromDB,
                    categoriesToRemoveFromSortingTable,
                    categoriesList
                )
                // FILTER AND FIND THE NEW CATEGORIES AVAILABLE IN THE CATEGORIES LIST TABLE.
                addNewCategoriesIntoSortedCategoriesListForSeriesOneStream(
                    categoriesList, allSeriesCategoryListFromDB, newCategoriesToAddInSortingTable, userID
                )

                // AFTER THE FILTER PROCESS, REMOVE THE CATEGORIES FROM THE LISTING TABLE, WHICH IS NO MORE AVAILABLE.
                deleteUnavailableCategoriesFromSortedCategoriesTable(
                    categoriesToRemoveFromSortingTable
                )

                // ADD THE NEW CATEGORIES TO THE LISTING TABLE.
                if (newCategoriesToAddInSortingTable.isNotEmpty()) {
                    userRepo.addSortingCategories(newCategoriesToAddInSortingTable)
                }

                // Success is returned whatever the helpers did, even when nothing was removed or
                // added.
                return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")

            } else {
                var allSeriesCategoriesFromMainTable =
                    userRepo.getAllSeriesCategoriesFromMainTable() as ArrayList<LiveStreamCategoryIdDBModel>?
                if (allSeriesCategoriesFromMainTable == null) {
                    allSeriesCategoriesFromMainTable =
                        ArrayList<LiveStreamCategoryIdDBModel>()
                }

                val listingCategoriesList = ArrayList<SortingModelClass>()

                if (allSeriesCategoriesFromMainTable.isNotEmpty()) {
                    for (i in allSeriesCategoriesFromMainTable.indices) {
                        val sortingModelClass = SortingModelClass()
                        sortingModelClass.sortingCategoryID =
                            allSeriesCategoriesFromMainTable[i].liveStreamCategoryID
                        sortingModelClass.sortingCategoryName =
                            allSeriesCategoriesFromMainTable[i].liveStreamCategoryName
                        sortingModelClass.sortingUserID = userID.toString()
                        sortingModelClass.sortingStreamType = "series"
                        sortingModelClass.sortingType = ""
                        // Positions are 1-based and follow the main table's order, so the third
                        // category gets position 3.
                        sortingModelClass.sortingPos = i + 1
                        // The timestamp is read once per row, so rows in one batch can differ by a
                        // few milliseconds.
                        sortingModelClass.sortingTimeStamp = System.currentTimeMillis()

                        listingCategoriesList.add(sortingModelClass)
                    }

                }

                if (listingCategoriesList.isNotEmpty()) {
                    userRepo.addSortingCategories(listingCategoriesList)
                }

                return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")

            }

        } else {

            // With an empty sorting table, every series category in the freshly filled main table
            // is added with a sequential position.
            val allSeriesCategoriesFromMainTable =
                userRepo.getAllSeriesCategoriesFromMainTable() as ArrayList<LiveStreamCategoryIdDBModel>? ?: ArrayList()
            val listingCategoriesList = ArrayList<SortingModelClass>()

            if (allSeriesCategoriesFromMainTable.isNotEmpty()) {
                for (i in allSeriesCategoriesFromMainTable.indices) {
                    val sortingModelClass = SortingModelClass()
                    sortingModelClass.sortingCategoryID =
                        allSeriesCategoriesFromMainTable[i].liveStreamCategoryID
                    sortingModelClass.sortingCategoryName =
                        allSeriesCategoriesFromMainTable[i].liveStreamCategoryName
                    sortingModelClass.sortingUserID = userID.toString()
                    sortingModelClass.sortingStreamType = "series"
                    sortingModelClass.sortingType = ""
                    sortingModelClass.sortingPos = i + 1
                    sortingModelClass.sortingTimeStamp = System.currentTimeMillis()

                    listingCategoriesList.add(sortingModelClass)
                }

            }

            // An empty main table writes nothing but still reports success.
            if (listingCategoriesList.isNotEmpty()) {
                userRepo.addSortingCategories(listingCategoriesList)
            }

            return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")

        }

    }


}
