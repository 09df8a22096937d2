/*
 * UserRepository gives coroutine callers one entry point to the app's stored data: live, movie and
 * series categories and streams, sorting rows, import status, EPG sources, users, recently watched
 * items and playlist pictures. Each suspend method moves its work onto Dispatchers.IO with
 * withContext and hands it to the matching method of the wrapped MyCustomRepositoryClass, so the
 * database work never runs on the caller's thread. Many methods replace a null result from that
 * class with a default (false, 0 or a new empty list), while a few pass nulls through unchanged.
 * The methods keep no state of their own and need no calling order; any ordering, such as emptying
 * tables before re-adding, is left to the callers.
 */
package com.lanvovo.wesoprotvboxapp.repository

import android.content.Context
import com.lanvovo.wesoprotvboxapp.callback.GetSeriesStreamCallback
import com.lanvovo.wesoprotvboxapp.callback.GetSeriesStreamCallbackOneStream
import com.lanvovo.wesoprotvboxapp.callback.GetSeriesStreamCategoriesCallback
import com.lanvovo.wesoprotvboxapp.callback.LiveStreamCategoriesCallback
import com.lanvovo.wesoprotvboxapp.callback.LiveStreamCategoriesCallbackOneStream
import com.lanvovo.wesoprotvboxapp.callback.LiveStreamsCallback
import com.lanvovo.wesoprotvboxapp.callback.LiveStreamsCallbackOneStreamAPI
import com.lanvovo.wesoprotvboxapp.callback.VodCategoriesCallback
import com.lanvovo.wesoprotvboxapp.callback.VodStreamsCallback
import com.lanvovo.wesoprotvboxapp.callback.VodStreamsCallbackOneStream
import com.lanvovo.wesoprotvboxapp.interfaces.AuthRepositoryInterface
import com.lanvovo.wesoprotvboxapp.model.ImportStatusModel
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.model.MultiUserDBModel
import com.lanvovo.wesoprotvboxapp.model.PlaylistPictureFilePathExistsModel
import com.lanvovo.wesoprotvboxapp.model.RecentMoviesInfoModel
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModel
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModelOneStream
import com.lanvovo.wesoprotvboxapp.model.SortingModelClass
import com.lanvovo.wesoprotvboxapp.model.VodStreamDBModelOneStream
import com.lanvovo.wesoprotvboxapp.utils.Common
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds the delegate that does the real storage work, and an Android Context that is used only by
 * checkPlaylistPictureExists.
 */
class UserRepository(
    private val repo: MyCustomRepositoryClass,
    private val authRepo: AuthRepositoryInterface,
    private val context: Context
) {

    suspend fun addLiveCategories(
        liveStreamCategoriesCallback: List<LiveStreamCategoriesCallback>,
        updatedFrom: String
    ) {
        // The function's return type is Unit, so the lambda is coerced to Unit and any value the
        // delegate returns is discarded.
        return withContext(Dispatchers.IO) {
            repo.addLiveCategories(liveStreamCategoriesCallback,updatedFrom)
        }
    }

    suspend fun addLiveCategoriesOneStream(
        categoryList: ArrayList<LiveStreamCategoriesCallbackOneStream.Content>?,
        s: String
    ): Boolean? {
        // The delegate's nullable Boolean reaches the caller unchanged, so null here means
        // something different from false, unlike the OneStream movie and series variants below.
        return withContext(Dispatchers.IO) {
            repo.addLiveCategoriesOneStream(categoryList)
        }
    }

    suspend fun addMovieCategories(
        vodCategoriesCallback: List<VodCategoriesCallback>,
        updatedFrom: String
    ): Boolean? {
        // No null default is applied: a null from the delegate is returned as null, whereas
        // addMovieCategoriesOneStream turns it into false.
        return withContext(Dispatchers.IO) {
            repo.addMovieCategories(vodCategoriesCallback,updatedFrom)
        }
    }

    suspend fun addMovieCategoriesOneStream(
        categoryList: ArrayList<LiveStreamCategoriesCallbackOneStream.Content>?,
    ): Boolean {
        return withContext(Dispatchers.IO) {
            // The elvis fallback means a null from the delegate is reported as false, so callers
            // cannot tell a null result from a failed insert.
            repo.addMovieCategoriesOneStream(categoryList) ?: false
        }
    }

    suspend fun addSeriesCategories(
        seriesStreamCategoriesCallback: ArrayList<GetSeriesStreamCategoriesCallback>?,
        updatedFrom: String
    ): Boolean {
        return withContext(Dispatchers.IO) {
            // A null list throws NullPointerException at the !! on the IO thread; withContext
            // rethrows it in the calling coroutine. Callers must therefore pass a non-null list
            // even though the parameter type allows null.
            repo.addSeriesCategories(seriesStreamCategoriesCallback!!, updatedFrom) ?: false
        }
    }

    suspend fun addSeriesCategoriesOneStream(
        categoryList: ArrayList<LiveStreamCategoriesCallbackOneStream.Content>?,
    ): Boolean {
        return withContext(Dispatchers.IO) {
            repo.addSeriesCategoriesOneStream(categoryList) ?: false
        }
    }

    /**
     * Runs on the IO dispatcher like the rest; the function returns Unit, so any result the
     * delegate gives is dropped.
     */
    suspend fun addSortingCategories(sortingModelArray: ArrayList<SortingModelClass>) {
        return withContext(Dispatchers.IO) {
            repo.addSortingCategories(sortingModelArray)
        }
    }

    suspend fun addAllAvailableChannel(
        liveStreamsCallbacks: List<LiveStreamsCallback>,
        s: String
    ): Boolean {
        return withContext(Dispatchers.IO) {
            // Both the list and the extra string are forwarded here, and a null result is turned
            // into false.
            repo.addAllAvailableChannel(liveStreamsCallbacks, s) ?: false
        }
    }

    suspend fun addAllAvailableChannelOneStreamAPI(
        liveStreamsList: ArrayList<LiveStreamsCallbackOneStreamAPI.Content>?,
        s: String
    ): Boolean {
        return withContext(Dispatchers.IO) {
            // Only the list is handed to the delegate; a null list is passed on as null, and a
            // null result becomes false.
            repo.addAllAvailableChannelOneStreamAPI(liveStreamsList) ?: false
        }
    }

    suspend fun addAllAvailableMovies(
        vodStreamsCallbacks: List<VodStreamsCallback>,
        updatedFrom: String
    ): Boolean {
        return withContext(Dispatchers.IO) {
            repo.addAllAvailableMovies(vodStreamsCallbacks, updatedFrom) ?: false
        }
    }

    suspend fun addAllAvailableMoviesOneStreamAPI(
        vodStreamsList: ArrayList<VodStreamsCallbackOneStream.Content>?,
        updatedFrom: String
    ): Boolean {
        return withContext(Dispatchers.IO) {
            // Only the list is forwarded; a null result from the delegate is reported as false.
            repo.addAllAvailableMoviesOneStreamAPI(vodStreamsList) ?: false
        }
    }

    suspend fun addAllSeriesStreams(
        seriesStreamsCallbacks: List<GetSeriesStreamCallback>,
        updatedFrom: String
    ): Boolean {
        return withContext(Dispatchers.IO) {
            // The unchecked cast needs the runtime list to be an ArrayList. A list made by listOf
            // or toList with a different backing class fails with ClassCastException before the
            // delegate is called.
            repo.addAllSeriesStreams(seriesStreamsCallbacks as ArrayList<GetSeriesStreamCallback>, updatedFrom) ?: false
        }
    }

    suspend fun addAllSeriesStreamsOneStreamAPI(
        seriesStreamsList: ArrayList<GetSeriesStreamCallbackOneStream.Content>?,
        updatedFrom: String
    ): Boolean {
        return withContext(Dispatchers.IO) {
            repo.addAllSeriesStreamsOneStreamAPI(seriesStreamsList) ?: false
        }
    }

    suspend fun deleteFromRecentMoviesSeriesInfoTable(userID: Int) {
        return withContext(Dispatchers.IO) {
            repo.deleteFromRecentMoviesSeriesInfoTable(userID)
        }
    }

    suspend fun deleteFromRecentMoviesSeriesInfoTableOneStream(userID: Int) {
        return withContext(Dispatchers.IO) {
            repo.deleteFromRecentMoviesSeriesInfoTableOneStream(userID)
        }
    }

    suspend fun deletePasswordDataForUser(userID: Int, currentUserLoginType: String) {
        return withContext(Dispatchers.IO) {
            repo.deletePasswordDataForUser(userID, currentUserLoginType)
        }
    }

    /**
     * The four arguments are forwarded unchanged. The same pattern holds for
     * makeEmptySeriesStreams and makeEmptyLiveStreams, so shouldClearAllData is interpreted only
     * by the delegate.
     */
    suspend fun makeEmptyVODStreams(
        userID: Int,
        currentUserLoginType: String,
        updatedFrom: String,
        shouldClearAllData: Boolean,
    ) {
        return withContext(Dispatchers.IO) {
            repo.makeEmptyVODStreams(
                userID,
                currentUserLoginType,
                updatedFrom,
                shouldClearAllData,
            )
        }
    }

    suspend fun makeEmptySeriesStreams(
        userID: Int,
        currentUserLoginType: String,
        updatedFrom: String,
        shouldClearAllData: Boolean,
    ) {
        return withContext(Dispatchers.IO) {
            repo.makeEmptySeriesStreams(
                userID,
                currentUserLoginType,
                updatedFrom,
                shouldClearAllData
            )
        }
    }

    suspend fun makeEmptyLiveStreams(
        userID: Int,
        currentUserLoginType: String,
        updatedFrom: String,
        shouldClearAllData: Boolean,
    ) {
        return withContext(Dispatchers.IO) {
            repo.makeEmptyLiveStreams(
                userID,
                currentUserLoginType,
                updatedFrom,
                shouldClearAllData
            )
        }
    }

    suspend fun makeEmptyLiveCategory(
        userID: Int,
        currentUserLoginType: String,
        updatedFrom: String,
    ) {
        return withContext(Dispatchers.IO) {
            repo.makeEmptyLiveCategory(userID, currentUserLoginType, updatedFrom)
        }
    }

    suspend fun makeEmptySeriesCategories(
        userID: Int,
        currentUserLoginType: String,
        updatedFrom: String,
    ) {
        return withContext(Dispatchers.IO) {
            repo.makeEmptySeriesCategories(userID, currentUserLoginType, updatedFrom)
        }
    }

    suspend fun makeEmptyMovieCategory(
        userID: Int,
        currentUserLoginType: String,
        updatedFrom: String,
    ) {
        return withContext(Dispatchers.IO) {
            repo.makeEmptyMovieCategory(userID, currentUserLoginType, updatedFrom)
        }
    }

    /**
     * Clears EPG data through the delegate using the user ID and login type as given.
     */
    suspend fun makeEmptyEPGWithUserID(userID: Int, currentUserLoginType: String) {
        return withContext(Dispatchers.IO) {
            repo.makeEmptyEPGWithUserID(userID, currentUserLoginType)
        }
    }

    suspend fun updateImportStatus(type: String, status: String) {
        return withContext(Dispatchers.IO) {
            repo.updateImportStatus(type, status)
        }
    }

    /**
     * Kotlin chooses between the two makeEmptySortingTable overloads by argument count; only this
     * two-argument form passes a stream type filter to the delegate.
     */
    suspend fun makeEmptySortingTable(shouldClearFullTable: Boolean, streamTypeFilter: String) {
        return withContext(Dispatchers.IO) {
            repo.makeEmptySortingTable(shouldClearFullTable, streamTypeFilter)
        }
    }

    // The flag is ignored; the whole sorting table is always cleared.
    suspend fun makeEmptySortingTable(b: Boolean) {
        return withContext(Dispatchers.IO) {
            repo.makeEmptySortingTable(true)
        }
    }

    suspend fun getImportTableCount(type: String): Int {
        return withContext(Dispatchers.IO) {
            // A null count becomes 0, so a missing result and an empty import table look the same
            // to callers.
            repo.getImportTableCount(type) ?: 0
        }
    }

    suspend fun deleteImportStatusForUser(userID: Int, currentUserLoginType: String) {
        return withContext(Dispatchers.IO) {
            repo.deleteImportStatusForUser(userID, currentUserLoginType)
        }
    }

    suspend fun deleteUserAPI(userID: Int) {
        return withContext(Dispatchers.IO) {
            repo.deleteUserAPI(userID)
        }
    }

    suspend fun getAllUsers(): ArrayList<MultiUserDBModel> {
        return withContext(Dispatchers.IO) {
            // A null from the delegate becomes a newly created empty ArrayList, so callers can
            // iterate over the result without a null check.
            repo.getAllUsers() ?: arrayListOf()
        }
    }

    suspend fun getLoggedInUserAutoID(lastLoggedInUser: MultiUserDBModel?): Int {
        return withContext(Dispatchers.IO) {
            // The possibly null user is passed straight through, and the Int result is returned
            // with no fallback.
            repo.getLoggedInUserAutoID(lastLoggedInUser)
        }
    }

    suspend fun checkUserExists(userID: Int): Int {
        return withContext(Dispatchers.IO) {
            repo.checkUserExists(userID)
        }
    }

    suspend fun getPanelEPGSource(userID: Int): Int? {
        return withContext(Dispatchers.IO) {
            // A null EPG source ID is returned as null rather than being defaulted.
            repo.getPanelEPGSource(userID)
        }
    }

    suspend fun addEPGSource(
        playlistName: String?,
        epgSourceTypePanel: String,
        source_url: String,
        defaultSource: String
    ) {
        return withContext(Dispatchers.IO) {
            repo.addEPGSource(
                playlistName,
                epgSourceTypePanel,
                source_url,
                defaultSource
            )
        }
    }

    suspend fun sortingTableCount(): Int {
        return withContext(Dispatchers.IO) {
            // As with getImportTableCount, a null count is read as 0.
            repo.sortingTableCount() ?: 0
        }
    }

    suspend fun addImportDataStatusList(importStatusList: ArrayList<ImportStatusModel>, type: String) {
        return withContext(Dispatchers.IO) {
            // Delegates to importDataStatusArrayList, whose name differs from this method's.
            repo.importDataStatusArrayList(importStatusList, type)
        }
    }

    suspend fun deleteAllEPGSources(userID: Int, currentUserLoginType: String) {
        return withContext(Dispatchers.IO) {
            repo.deleteAllEPGSources(userID, currentUserLoginType)
        }
    }

    suspend fun getAllSeriesCategoriesForParental(): ArrayList<LiveStreamCategoryIdDBModel> {
        return withContext(Dispatchers.IO) {
            // Read with property syntax, so the getter's query runs inside the IO context; unlike
            // getAllliveCategoriesForParental, no empty-list fallback is applied.
            repo.allSeriesCategoriesForParental
        }
    }

    suspend fun getAllMovieCategoriesHavingParentIdZeroForParental(): ArrayList<LiveStreamCategoryIdDBModel> {
        return withContext(Dispatchers.IO) {
            repo.allMovieCategoriesHavingParentIdZeroForParental
        }
    }

    suspend fun getAllliveCategoriesForParental(): ArrayList<LiveStreamCategoryIdDBModel> {
        return withContext(Dispatchers.IO) {
            // Only this parental category getter adds an empty-list fallback for a null result.
            repo.allliveCategoriesForParental ?: arrayListOf()
        }
    }

    suspend fun deleteDataForUser(userID: Int) {
        return withContext(Dispatchers.IO) {
            repo.deleteDataForUser(userID)
        }
    }

    suspend fun getAllLiveCategoriesFromMainTable(): ArrayList<LiveStreamCategoryIdDBModel> {
        return withContext(Dispatchers.IO) {
            repo.getAllLiveCategoriesFromMainTable()
        }
    }

    suspend fun getAllMovieCategoriesFromMainTable(): ArrayList<LiveStreamCategoryIdDBModel> {
        return withContext(Dispatchers.IO) {
            repo.getAllMovieCategoriesFromMainTable()
        }
    }

    suspend fun getAllSeriesCategoriesFromMainTable(): ArrayList<LiveStreamCategoryIdDBModel> {
        return withContext(Dispatchers.IO) {
            repo.getAllSeriesCategoriesFromMainTable()
        }
    }

    suspend fun addToRecentMoviesSeriesInfoTable(recentMoviesInfoModel: RecentMoviesInfoModel,updatedFrom: String, userID: Int) {
        return withContext(Dispatchers.IO) {
            // Forwards the model, the caller tag and the user ID; the OneStream variant below
            // passes the model alone.
            repo.addToRecentMoviesSeriesInfoTable(recentMoviesInfoModel, updatedFrom, userID)
        }
    }

    suspend fun addToRecentMoviesSeriesInfoTableOneStream(recentMoviesInfoModel: RecentMoviesInfoModel) {
        return withContext(Dispatchers.IO) {
            repo.addToRecentMoviesSeriesInfoTableOneStream(recentMoviesInfoModel)
        }
    }

    suspend fun getLastAddedMovies(calledFrom: String, userID: Int): ArrayList<LiveStreamsDBModel> {
        return withContext(Dispatchers.IO) {
            // A null result becomes an empty list, so an empty screen and a missing result look
            // the same.
            repo.getLastAddedMovies(calledFrom, userID) ?: arrayListOf()
        }
    }

    suspend fun getLastAddedMoviesOneStreamAPI(calledFrom: String, userID: Int): ArrayList<VodStreamDBModelOneStream> {
        return withContext(Dispatchers.IO) {
            repo.getLastAddedMoviesOneStreamAPI(calledFrom, userID) ?: arrayListOf()
        }
    }

    suspend fun getLastAddedSeries(calledFrom: String, userID: Int): ArrayList<SeriesDBModel> {
        return withContext(Dispatchers.IO) {
            repo.getLastAddedSeries(calledFrom, userID) ?: arrayListOf()
        }
    }

    suspend fun getLastAddedSeriesOneStreamAPI(calledFrom: String, userID: Int): ArrayList<SeriesDBModelOneStream> {
        return withContext(Dispatchers.IO) {
            // Calls the delegate's getLastAddedSeriesOneStream, whose name lacks the API suffix
            // used here; a null result becomes an empty list.
            repo.getLastAddedSeriesOneStream(calledFrom, userID) ?: arrayListOf()
        }
    }

    suspend fun deleteFromParentalPasswordSkipStatus(userID: Int) {
        return withContext(Dispatchers.IO) {
            repo.deleteFromParentalPasswordSkipStatus(userID)
        }
    }

    suspend fun deleteUnavailableCategoriesFromSortingTable(categoryIDsToDeleteFromDB: String) {
        return withContext(Dispatchers.IO) {
            // The IDs arrive as one String, and any splitting or formatting of them is left to the
            // delegate.
            repo.deleteUnavailableCategoriesFromSortingTable(categoryIDsToDeleteFromDB)
        }
    }

    suspend fun clearRecentMoviesInfoTable(updatedFrom: String) {
        return withContext(Dispatchers.IO) {
            repo.clearRecentMoviesInfoTable(updatedFrom)
        }
    }

    suspend fun deleteALLRecentwatchMoviesSeries() {
        return withContext(Dispatchers.IO) {
            repo.deleteALLRecentwatchMoviesSeries()
        }
    }

    suspend fun deleteALLLiveRecentlyWatched() {
        return withContext(Dispatchers.IO) {
            repo.deleteALLLiveRecentlyWatched()
        }
    }

    /**
     * This method is not suspend and does not switch dispatcher, so the file check in Common runs
     * on whichever thread calls it, using the stored Context.
     */
    fun checkPlaylistPictureExists(username: String, userID: Int): PlaylistPictureFilePathExistsModel {
        return Common.checkPlaylistPictureFileExists(
            context,
            username,
            userID
        )
    }

    suspend fun deletePlaylistPicturePath(filePath: File): Boolean {
        return withContext(Dispatchers.IO) {
            // File.delete returns false rather than throwing when the file is missing or cannot be
            // removed, and it also returns false for a non-empty directory, so false does not tell
            // the caller which case occurred.
            filePath.delete()
        }
    }
}
