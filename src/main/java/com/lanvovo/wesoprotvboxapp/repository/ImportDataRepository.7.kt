package com.lanvovo.wesoprotvboxapp.repository

import com.lanvovo.wesoprotvboxapp.callback.LiveStreamCategoriesCallbackOneStream
import com.lanvovo.wesoprotvboxapp.callback.VodCategoriesCallback
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.model.SortingModelClass
import com.lanvovo.wesoprotvboxapp.sealedclasses.GetCategoriesResponseModel
import java.util.Objects

/**
 * Saves fetched movie categories through UserRepository and keeps the sorting table in step with
 * them.
 */
class ImportDataRepository(
    private val userRepo: UserRepository,
) {

    /**
     * Replaces the stored movie categories with the OneStream response, then brings the "movies"
     * sorting rows in line with them. Every path past the empty check reports success, even when
     * no sorting row is written.
     */
    private suspend fun handleVodCategoriesResponseSuccessOneStreamAPI(
        vodCategoriesCallback: LiveStreamCategoriesCallbackOneStream?,
        loginType: String,
        userID: Int
    ): GetCategoriesResponseModel {
        // A null or empty response returns before anything is cleared, so the stored movie
        // categories stay as they were.
        if (vodCategoriesCallback == null || vodCategoriesCallback.categoryList.isNullOrEmpty()) {
            return GetCategoriesResponseModel.getCategoriesResponse("failed")
        } else {
            val categoriesToSaveInDB: ArrayList<LiveStreamCategoriesCallbackOneStream.Content>
                = arrayListOf<LiveStreamCategoriesCallbackOneStream.Content>()

            // The null check above guarantees categoryList is non-null here.
            categoriesToSaveInDB.addAll(vodCategoriesCallback.categoryList!!)

            // The old movie categories must be cleared and the new ones inserted before any
            // fallback branch below reads the main table. Otherwise positions would be built from
            // stale categories.
            userRepo.makeEmptyMovieCategory(userID, loginType, "user")
            userRepo.addMovieCategoriesOneStream(vodCategoriesCallback.categoryList)

            /**
             * Here we will create a working object of sorting categories which will be stored in sorting table later
             */
            if (userRepo.sortingTableCount() != 0) {
                /**
                 * if sorting table is not empty
                 */

                /**
                 * we have to get categories with parent id zero from sorting table
                 */
                val categoriesListFromTable: ArrayList<LiveStreamCategoryIdDBModel> = userRepo.getAllMovieCategoriesHavingParentIdZeroForParental() ?: arrayListOf()
                if (categoriesListFromTable != null && categoriesListFromTable.isNotEmpty()) {
                    val categoriesToRemoveFromSortingTable: ArrayList<LiveStreamCategoryIdDBModel> = arrayListOf()

                    // categoriesToRemoveFromSortingTable starts empty and is passed in to be
                    // filled. It is read only after both helper calls.
                    filterCategoriesFromSortedCategoriesTableForMoviesOneStream(
                        categoriesFromTable = categoriesListFromTable,
                        categoriesToRemoveFromTable = categoriesToRemoveFromSortingTable,
                        categoriesToCompareFrom = categoriesToSaveInDB
                    )

                    val categoriesInSortingTable: ArrayList<SortingModelClass> = arrayListOf()
                    addNewCategoriesIntoSortedCategoriesListForMoviesOneStream(
                        categoriesToSaveInDB,
                        categoriesFromTable = categoriesListFromTable,
                        categoriesToAdd = categoriesInSortingTable,
                        userID
                    )

                    /**
                     * If sorting table contains some items which are not available in current category list then we will remove/delete that item from that sorting table
                     */
                    deleteUnavailableCategoriesFromSortedCategoriesTable(categoriesToRemoveFromSortingTable)

                    // Unlike the Xtream Codes path, nothing is cleared here. Only unavailable rows
                    // were deleted, so the new rows are added on top of the sorting rows that
                    // remain.
                    if (categoriesInSortingTable.isNotEmpty()) {
                        userRepo.addSortingCategories(categoriesInSortingTable)
                    }
                    return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")
                } else {
                    val obj = arrayListOf<SortingModelClass>()
                    // Reached when the sorting table has rows but none for movie categories with
                    // parent id zero. Positions are rebuilt from the freshly saved main table.
                    val movieCat: ArrayList<LiveStreamCategoryIdDBModel> = userRepo.getAllMovieCategoriesFromMainTable() ?: arrayListOf()

                    if (movieCat != null && movieCat.isNotEmpty()) {
                        movieCat.forEachIndexed { index: Int, item: LiveStreamCategoryIdDBModel ->

                            val smc2 = SortingModelClass()
                            smc2.apply {
                                sortingCategoryID = item.liveStreamCategoryID
                                sortingCategoryName = item.liveStreamCategoryName
                                sortingUserID = userID.toString()
                                sortingStreamType = "movies"
                                sortingType = ""
                                // Positions are 1-based and follow the main table's order: the
                                // first category gets 1 and the third gets 3.
                                sortingPos = index + 1
                                // Each row takes its own currentTimeMillis, so rows in one batch
                                // may carry different timestamps.
                                sortingTimeStamp = System.currentTimeMillis()
                            }

                            obj.add(smc2)
                        }
                    }
                    if (obj != null && obj.isNotEmpty()) {
                        userRepo.addSortingCategories(obj)
                    }
                    return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")
                }
            } else {
                /**
                 * else if sorting table is empty
                 */
                val obj = arrayListOf<SortingModelClass>()
                val movieCat: ArrayList<LiveStreamCategoryIdDBModel> = userRepo.getAllMovieCategoriesFromMainTable() ?: arrayListOf()

                if (movieCat != null && movieCat.isNotEmpty()) {
                    movieCat.forEachIndexed { index: Int, item: LiveStreamCategoryIdDBModel ->

                        val smc = SortingModelClass()
                        smc.apply {
                            sortingCategoryID = item.liveStreamCategoryID
                            sortingCategoryName = item.liveStreamCategoryName
                            sortingUserID = userID.toString()
                            sortingStreamType = "movies"
                            sortingType = ""
                            // Same 1-based numbering as the other branch: index 0 becomes position
                            // 1.
                            sortingPos = index + 1
                            sortingTimeStamp = System.currentTimeMillis()
                        }
                        obj.add(smc)
                    }
                }
                if (obj != null && obj.isNotEmpty()) {
                    userRepo.addSortingCategories(obj)
                }
                return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")
            }
        }
    }

    /**
     * Replaces the stored movie categories with the Xtream Codes response and rewrites the
     * "movies" sorting rows. Every path past the empty check reports success, even when no sorting
     * row is written.
     */
    private suspend fun handleVodCategoriesResponseSuccessXtreamCodes(
        vodCategoriesCallback: List<VodCategoriesCallback>?,
        loginType: String,
        userID: Int
    ): GetCategoriesResponseModel {

        // A null or empty list returns before anything is cleared, so the stored movie categories
        // stay as they were.
        if (vodCategoriesCallback == null || vodCategoriesCallback.isEmpty()) {
            return GetCategoriesResponseModel.getCategoriesResponse("failed")
        } else {
            val categoriesToSaveInDB: ArrayList<VodCategoriesCallback>
                = arrayListOf<VodCategoriesCallback>()

            categoriesToSaveInDB.addAll(vodCategoriesCallback)

            // The main table is emptied and refilled first, so the fallback branches that read it
            // below see the categories just received.
            userRepo.makeEmptyMovieCategory(userID, loginType, "user")
            userRepo.addMovieCategories(vodCategoriesCallback, "user")

            /**
             * Here we will create a working object of sorting categories which will be stored in sorting table later
             */
            if (userRepo.sortingTableCount() != 0) {
                /**
                 * if sorting table is not empty
                 */

                /**
                 * we have to get categories with parent id zero from sorting table
                 */
                val categoriesListFromTable: ArrayList<LiveStreamCategoryIdDBModel> = userRepo.getAllMovieCategoriesHavingParentIdZeroForParental() ?: arrayListOf()
                if (categoriesListFromTable != null && categoriesListFromTable.isNotEmpty()) {
                    val categoriesToRemoveFromSortingTable: ArrayList<LiveStreamCategoryIdDBModel> = arrayListOf()

                    // categoriesToRemoveFromSortingTable starts empty and is passed in to be
                    // filled. It is used only after the table is cleared.
                    filterCategoriesFromSortedCategoriesTableForMovies(
                        categoriesFromTable = categoriesListFromTable,
                        categoriesToRemoveFromTable = categoriesToRemoveFromSortingTable,
                        categoriesToCompareFrom = categoriesToSaveInDB
                    )

                    val categoriesInSortingTable: ArrayList<SortingModelClass> = arrayListOf()
                    addNewCategoriesIntoSortedCategoriesListForMovies(
                        categoriesToSaveInDB,
                        categoriesFromTable = categoriesListFromTable,
                        categoriesToAdd = categoriesInSortingTable,
                        userID
                    )

                    /**
                     * If sorting table contains some items which are not available in current category list then we will remove/delete that item from that sorting table
                     * then we will insert all the items in sorting table as new object
                     * (as we had removed all old items from sorting table)
                     */
                    userRepo.makeEmptySortingTable(true, "movies")

                    // The movie sorting rows were just cleared above, so only this list is written
                    // back. If it is empty, the table is left with no movie rows.
                    if (categoriesInSortingTable.isNotEmpty()) {
                        // Drop new sorting rows whose category is in the removal list, matching
                        // sortingCategoryID to liveStreamCategoryID. An empty removal list keeps
                        // every row. The nonNull check always passes because the list is a
                        // non-null local.
                        categoriesInSortingTable.removeAll {
                            when {
                                Objects.nonNull(categoriesToRemoveFromSortingTable) && categoriesToRemoveFromSortingTable.isEmpty() -> false
                                else -> categoriesToRemoveFromSortingTable.any { xyz -> xyz.liveStreamCategoryID == it.sortingCategoryID }
                            }
                        }

                        userRepo.addSortingCategories(categoriesInSortingTable)
                    }
                    return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")
                } else {
                    val obj = arrayListOf<SortingModelClass>()
                    // Reached when the sorting table has rows but none for movie categories with
                    // parent id zero. Positions are rebuilt from the main table saved just above.
                    val movieCat: ArrayList<LiveStreamCategoryIdDBModel> = userRepo.getAllMovieCategoriesFromMainTable() ?: arrayListOf()

                    if (movieCat != null && movieCat.isNotEmpty()) {
                        movieCat.forEachIndexed { index: Int, item: LiveStreamCategoryIdDBModel ->

                            val smc2 = SortingModelClass()
                            smc2.apply {
                                sortingCategoryID = item.liveStreamCategoryID
                                sortingCategoryName = item.liveStreamCategoryName
                                sortingUserID = userID.toString()
                                sortingStreamType = "movies"
                                sortingType = ""
                                sortingPos = index + 1
                                sortingTimeStamp = System.currentTimeMillis()
                            }

                            obj.add(smc2)
                        }
                    }
                    if (obj != null && obj.isNotEmpty()) {
                        userRepo.addSortingCategories(obj)
                    }
                    return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")
                }
            } else {
                /**
                 * else if sorting table is empty
                 */
                val obj = arrayListOf<SortingModelClass>()
                val movieCat: ArrayList<LiveStreamCategoryIdDBModel> = userRepo.getAllMovieCategoriesFromMainTable() ?: arrayListOf()

                if (movieCat != null && movieCat.isNotEmpty()) {
                    movieCat.forEachIndexed { index: Int, item: LiveStreamCategoryIdDBModel ->

                        val smc = SortingModelClass()
                        smc.apply {
                            sortingCategoryID = item.liveStreamCategoryID
                            sortingCategoryName = item.liveStreamCategoryName
                            sortingUserID = userID.toString()
                            sortingStreamType = "movies"
                            sortingType = ""
                            sortingPos = index + 1
                            sortingTimeStamp = System.currentTimeMillis()
                        }
                        obj.add(smc)
                    }
                }
                if (obj != null && obj.isNotEmpty()) {
                    userRepo.addSortingCategories(obj)
                }
                return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")
            }
        }
    }

}
