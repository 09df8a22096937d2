package com.lanvovo.wesoprotvboxapp.repository

import com.lanvovo.wesoprotvboxapp.callback.LiveStreamCategoriesCallback
import com.lanvovo.wesoprotvboxapp.callback.LiveStreamCategoriesCallbackOneStream
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.model.SortingModelClass
import com.lanvovo.wesoprotvboxapp.sealedclasses.GetCategoriesResponseModel

class ImportDataRepository(private val userRepo: UserRepository) {
    /**
     * Stores the OneStream live categories for the user and keeps the sorting table in step with
     * them. It returns "failed" only when the callback or its category list is null or empty.
     * Every other path returns "successfully saved to DB".
     */
    private suspend fun handleLiveCategoriesResponseSuccessOneStreamAPI(
        liveStreamCategoriesCallback: LiveStreamCategoriesCallbackOneStream?,
        loginType: String,
        userID: Int
    ): GetCategoriesResponseModel {
        // A null or empty response returns before any table is touched, so the categories already
        // saved for the user stay as they were.
        if (liveStreamCategoriesCallback == null) {
            return GetCategoriesResponseModel.getCategoriesResponse("failed")
        }
        if (liveStreamCategoriesCallback.categoryList.isNullOrEmpty()) {
            return GetCategoriesResponseModel.getCategoriesResponse("failed")
        } else {
            val liveCategories: MutableList<LiveStreamCategoriesCallbackOneStream.Content> =
                ArrayList()
            // The `!!` cannot throw here, because isNullOrEmpty above has already ruled out null.
            liveCategories.addAll(liveStreamCategoriesCallback.categoryList!!)
            // The user's live categories are cleared before the new list is added, so the main
            // table holds only this response.
            userRepo.makeEmptyLiveCategory(userID, loginType, "user")
            userRepo.addLiveCategoriesOneStream(liveStreamCategoriesCallback.categoryList, "user")

                // Checking if sorting table already contains data
                val sortingCount: Int = userRepo.sortingTableCount()
                // With an empty sorting table, every live category in the main table is seeded in
                // the order that table returns them.
                if (sortingCount == 0) {
                    val sortingCategories: MutableList<SortingModelClass> = ArrayList()
                    val liveCategoriesDBModels: MutableList<LiveStreamCategoryIdDBModel> =
                        userRepo.getAllLiveCategoriesFromMainTable() ?: ArrayList()
                    var index = 0
                    val listSize = liveCategoriesDBModels.size
                    while (index < listSize) {
                        val sortingModelClass = SortingModelClass()
                        sortingModelClass.setSortingCategoryID(
                            liveCategoriesDBModels.get(index).liveStreamCategoryID
                        )
                        sortingModelClass.setSortingCategoryName(
                            liveCategoriesDBModels.get(index).liveStreamCategoryName
                        )
                        sortingModelClass.setSortingUserID(userID.toString())
                        sortingModelClass.setSortingStreamType("live")
                        sortingModelClass.setSortingType("")
                        // Positions start at 1. Three categories get positions 1, 2 and 3.
                        sortingModelClass.setSortingPos(index + 1)
                        // The time is read once per row, so rows in one batch can carry slightly
                        // different timestamps.
                        sortingModelClass.setSortingTimeStamp(System.currentTimeMillis())
                        sortingCategories.add(sortingModelClass)
                        index++
                    }

                    // Adding data into Sorting Table
                    if (sortingCategories.isNotEmpty()) {
                        userRepo.addSortingCategories(sortingCategories)
                    }
                    // This result is returned even when the main table gave back no rows and
                    // nothing was written.
                    return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")
                } else {
                    // Checking if some categories with same keys already exists or not
                    val sortingCategories: ArrayList<LiveStreamCategoryIdDBModel> =
                        userRepo.getAllliveCategoriesForParental() ?: ArrayList()
                    // The sorting table has rows but none came back here, so it is rebuilt from
                    // the main table as on a first import.
                    if (sortingCategories.isNotEmpty()){
                        val duplicateCategoriesFromSortingTable = ArrayList<SortingModelClass>()

                        //Category IDs which are no longer available will be removed from Sorting Table
                        val notPresentLiveStreamCategories:ArrayList<LiveStreamCategoryIdDBModel> = ArrayList()
                        // Fills notPresentLiveStreamCategories with the sorted entries that are
                        // missing from the fresh response. It must run before the deletion below
                        // reads that list.
                        filterCategoriesFromSortedCategoriesTableForLiveOneStream(sortingCategories,notPresentLiveStreamCategories,liveCategories)

                        // save new categories
                        addNewCategoriesIntoSortedCategoriesListForLiveOneStream(liveCategories,sortingCategories,duplicateCategoriesFromSortingTable,userID)

                        // Unavailable entries are deleted only after the new ones are gathered.
                        // Only the new entries are then written.
                        deleteUnavailableCategoriesFromSortedCategoriesTable(notPresentLiveStreamCategories)
                        if (duplicateCategoriesFromSortingTable.isNotEmpty()) {
                            userRepo.addSortingCategories(duplicateCategoriesFromSortingTable)
                        }
                        return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")
                    } else {
                        val sortingCategoriesLocal: MutableList<SortingModelClass> = ArrayList()
                        val liveCategoriesDBModels: MutableList<LiveStreamCategoryIdDBModel> =
                            userRepo.getAllLiveCategoriesFromMainTable() ?: ArrayList()
                        var index = 0
                        val listSize = liveCategoriesDBModels.size
                        while (index < listSize) {
                            val sortingModelClass = SortingModelClass()
                            sortingModelClass.setSortingCategoryID(
                                liveCategoriesDBModels.get(index)
                                    .liveStreamCategoryID
                            )
                            sortingModelClass.setSortingCategoryName(
                                liveCategoriesDBModels.get(index)
                                    .liveStreamCategoryName
                            )
                            sortingModelClass.setSortingUserID(userID.toString())
                            sortingModelClass.setSortingStreamType("live")
                            sortingModelClass.setSortingType("")
                            sortingModelClass.setSortingPos(index + 1)
                            sortingModelClass.setSortingTimeStamp(System.currentTimeMillis())
                            sortingCategoriesLocal.add(sortingModelClass)
                            index++
                        }

                        // Adding data into Sorting Table
                        if (sortingCategoriesLocal.isNotEmpty()) {
                            userRepo.addSortingCategories(sortingCategoriesLocal)
                        }
                        return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")
                    }
                }
        }

    }
    /**
     * This is the Xtream Codes version of the same sync. Unlike the OneStream path, it rewrites
     * the whole live sorting list rather than appending only new entries.
     */
    private suspend fun handleLiveCategoriesResponseSuccessXtreamCodes(
        liveStreamCategoriesCallback: List<LiveStreamCategoriesCallback>?,
        loginType: String,
        userID: Int
    ): GetCategoriesResponseModel {
        //when there are no categories available or null safety
        if (liveStreamCategoriesCallback?.isEmpty() != false) {
            return GetCategoriesResponseModel.getCategoriesResponse("failed")//there are no categories available
        } else {
                val liveCategories: MutableList<LiveStreamCategoriesCallback> =
                    java.util.ArrayList()
                liveCategories.addAll(liveStreamCategoriesCallback)
                // Clearing comes before adding, so the main table reflects only this response.
                userRepo.makeEmptyLiveCategory(userID, loginType, "user")
                userRepo.addLiveCategories(liveStreamCategoriesCallback, "user")
                //Checking if sorting table already contains data
                val sortingCount: Int = userRepo.sortingTableCount()
                // The first import seeds positions 1..n from the main table's order.
                if (sortingCount == 0) {
                    val sortingCategories: MutableList<SortingModelClass> = java.util.ArrayList()
                    val liveCategoriesDBModels: MutableList<LiveStreamCategoryIdDBModel> =
                        userRepo.getAllLiveCategoriesFromMainTable() ?: java.util.ArrayList()
                    var index = 0
                    val listSize = liveCategoriesDBModels.size
                    while (index < listSize) {
                        val sortingModelClass = SortingModelClass()
                        sortingModelClass.setSortingCategoryID(liveCategoriesDBModels.get(index).liveStreamCategoryID)
                        sortingModelClass.setSortingCategoryName(liveCategoriesDBModels.get(index).liveStreamCategoryName)
                        sortingModelClass.setSortingUserID(userID.toString())
                        sortingModelClass.setSortingStreamType("live")
                        sortingModelClass.setSortingType("")
                        sortingModelClass.setSortingPos(index + 1)
                        sortingModelClass.setSortingTimeStamp(System.currentTimeMillis())
                        sortingCategories.add(sortingModelClass)
                        index++
                    }

                    //Adding data into Sorting Table
                    if (sortingCategories.isNotEmpty()) {
                        userRepo.addSortingCategories(sortingCategories)
                    }
                    return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")
                } else {
                    //Checking if some categories with same keys already exists or not
                    val sortingCategories: ArrayList<LiveStreamCategoryIdDBModel> =
                        userRepo.getAllliveCategoriesForParental() ?: ArrayList()
                    // There are rows in the table but this query returned none, so positions are
                    // rebuilt from the main table.
                    if (sortingCategories.isNotEmpty()){

                        //Category IDs which are no longer available will be removed from Sorting Table
                        val notPresentLiveStreamCategories:ArrayList<LiveStreamCategoryIdDBModel> = ArrayList()
                        // Collects the sorted entries whose IDs are absent from the fresh
                        // response. They are used to filter sortingListTemp below.
                        filterCategoriesFromSortedCategoriesTableForLive(sortingCategories,notPresentLiveStreamCategories,liveCategories)

                        // save new categories
                        val sortingListTemp : MutableList<SortingModelClass> = arrayListOf()
                        // Fills sortingListTemp from the fresh response and the existing sorted
                        // entries for this user.
                        addNewCategoriesIntoSortedCategoriesListForLive(liveCategories,sortingCategories,sortingListTemp,userID)
                        // This runs before the filtered list is written back, so the write below
                        // is the only live data added after it.
                        userRepo.makeEmptySortingTable(true, "live")
                        // When sortingListTemp is empty, nothing is written back after the call
                        // above.
                        if (sortingListTemp.isNotEmpty()) {
                            // drop entries whose category is no longer available
                            sortingListTemp.removeAll { sortingItem ->
                                if (notPresentLiveStreamCategories.isEmpty()) {
                                    return@removeAll false
                                }
                                // IDs are compared with `==`. An entry is removed on its first
                                // match with an unavailable category.
                                notPresentLiveStreamCategories.forEach { item ->
                                    if(item.liveStreamCategoryID == sortingItem.sortingCategoryID){
                                        return@removeAll true
                                    }
                                }
                                return@removeAll false
                            }
                            userRepo.addSortingCategories(sortingListTemp)
                        }
                        return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")
                    } else {
                        // The rebuild path matches the first-import loop: positions are 1-based
                        // and the user ID is stored as a string.
                        val sortingCategoriesLocal: MutableList<SortingModelClass> = ArrayList()
                        val liveCategoriesDBModels: MutableList<LiveStreamCategoryIdDBModel> =
                            userRepo.getAllLiveCategoriesFromMainTable() ?: java.util.ArrayList()
                        var index = 0
                        val listSize = liveCategoriesDBModels.size
                        while (index < listSize) {
                            val sortingModelClass = SortingModelClass()
                            sortingModelClass.setSortingCategoryID(
                                liveCategoriesDBModels.get(index)
                                    .liveStreamCategoryID
                            )
                            sortingModelClass.setSortingCategoryName(
                                liveCategoriesDBModels.get(index)
                                    .liveStreamCategoryName
                            )
                            sortingModelClass.setSortingUserID(userID.toString())
                            sortingModelClass.setSortingStreamType("live")
                            sortingModelClass.setSortingType("")
                            sortingModelClass.setSortingPos(index + 1)
                            sortingModelClass.setSortingTimeStamp(System.currentTimeMillis())
                            sortingCategoriesLocal.add(sortingModelClass)
                            index++
                        }

                        //Adding data into Sorting Table
                        if (sortingCategoriesLocal.isNotEmpty()) {
                            userRepo.addSortingCategories(sortingCategoriesLocal)
                        }
                        return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")
                    }
                }
        }
    }
}
