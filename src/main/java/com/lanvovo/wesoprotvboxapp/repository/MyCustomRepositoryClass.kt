package com.lanvovo.wesoprotvboxapp.repository

import android.content.ContentValues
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
import com.lanvovo.wesoprotvboxapp.database.LiveStreamDBHandler.Companion.TABLE_CATEGORIES
import com.lanvovo.wesoprotvboxapp.database.LiveStreamDBHandler.Companion.TABLE_EPG
import com.lanvovo.wesoprotvboxapp.database.LiveStreamDBHandler.Companion.TABLE_EPG_SOURCES
import com.lanvovo.wesoprotvboxapp.database.LiveStreamDBHandler.Companion.TABLE_FAVOURITES
import com.lanvovo.wesoprotvboxapp.database.LiveStreamDBHandler.Companion.TABLE_IMPORT_STATUS
import com.lanvovo.wesoprotvboxapp.database.LiveStreamDBHandler.Companion.TABLE_LIVE_RECENT_WATCH
import com.lanvovo.wesoprotvboxapp.database.LiveStreamDBHandler.Companion.TABLE_MULTI_USER
import com.lanvovo.wesoprotvboxapp.database.LiveStreamDBHandler.Companion.TABLE_PARENTAL_PASSWORD
import com.lanvovo.wesoprotvboxapp.database.LiveStreamDBHandler.Companion.TABLE_PARENTAL_SKIP_STATUS
import com.lanvovo.wesoprotvboxapp.database.LiveStreamDBHandler.Companion.TABLE_RECENT_INFO
import com.lanvovo.wesoprotvboxapp.database.LiveStreamDBHandler.Companion.TABLE_RECENT_WATCH
import com.lanvovo.wesoprotvboxapp.database.LiveStreamDBHandler.Companion.TABLE_SERIES
import com.lanvovo.wesoprotvboxapp.database.LiveStreamDBHandler.Companion.TABLE_SORTING
import com.lanvovo.wesoprotvboxapp.database.LiveStreamDBHandler.Companion.TABLE_STREAMS
import com.lanvovo.wesoprotvboxapp.database.LiveStreamDBHandler.Companion.TABLE_USER_CONFIG
import com.lanvovo.wesoprotvboxapp.model.ContinueWatchingMoviesSeriesClass
import com.lanvovo.wesoprotvboxapp.model.EPGSourcesModel
import com.lanvovo.wesoprotvboxapp.model.FavouriteDBModel
import com.lanvovo.wesoprotvboxapp.model.FavouritesLocalDBModel
import com.lanvovo.wesoprotvboxapp.model.ImportStatusModel
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.model.MultiUserDBModel
import com.lanvovo.wesoprotvboxapp.model.RecentMoviesInfoModel
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModel
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModelOneStream
import com.lanvovo.wesoprotvboxapp.model.SortingModelClass
import com.lanvovo.wesoprotvboxapp.model.UserConfigurationModel
import com.lanvovo.wesoprotvboxapp.model.VodStreamDBModelOneStream
import com.lanvovo.wesoprotvboxapp.pojo.XMLTVProgrammePojo
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

/**
 * The local-database repository; every call goes to Common.liveStreamDBHandler.
 *
 * "add" methods store what they are given for the current user (the logged-in playlist's id and
 * login type, as the login saved them); reads without a user argument read the current user's
 * rows; deletes without a user argument delete the current user's rows. updatedFrom/calledFrom
 * arguments are accepted and not used.
 */
class MyCustomRepositoryClass {

    private val db get() = Common.liveStreamDBHandler!!

    /** The current user's id and login type. */
    private class Owner(val userId: Int, val loginType: String) {
        val id: String get() = userId.toString()
    }

    private fun owner() = Owner(db.currentUserId(), db.currentLoginType())

    // ---- saved playlists -----------------------------------------------------------------------

    /** True when the playlist is already saved; a saved one gets the password and name given now. */
    fun checkRegistration(playlist: MultiUserDBModel): Boolean {
        val id = db.getMultiUserID(playlist)
        if (id == -1) return false
        db.updateMultiUser(playlist.copy(id = id))
        return true
    }

    fun addMultiUser(playlist: MultiUserDBModel): Int = db.addMultiUser(playlist)

    fun getLoggedInUserAutoID(lastLoggedInUser: MultiUserDBModel?): Int =
        lastLoggedInUser?.let { db.getMultiUserID(it) } ?: -1

    fun getUserDetails(autoId: Int): MultiUserDBModel? = db.getMultiUser(autoId)

    /** Every saved playlist, oldest first. */
    fun getAllUsers(): ArrayList<MultiUserDBModel>? = db.getAllMultiUsers()

    /** 1 when a playlist with this id is saved, else 0. */
    fun checkUserExists(userID: Int): Int = db.countRows(TABLE_MULTI_USER, "id = ?", arrayOf(userID.toString()))

    /** Removes the saved playlist itself (its data goes with deleteDataForUser). */
    fun deleteUserAPI(userID: Int) {
        db.deleteRows(TABLE_MULTI_USER, "id = ?", arrayOf(userID.toString()))
    }

    /** Removes everything stored for the playlist (categories, streams, sorting, EPG, history ...). */
    fun deleteDataForUser(userID: Int) = db.deleteUserData(userID)

    // ---- categories ----------------------------------------------------------------------------

    fun addLiveCategories(liveStreamCategoriesCallback: List<LiveStreamCategoriesCallback>, updatedFrom: String) {
        addCategories(LIVE_CATEGORIES, liveStreamCategoriesCallback.map { Triple(it.categoryId, it.categoryName, it.parentId) })
    }

    /** Null when there is no list; else whether it was stored. */
    fun addLiveCategoriesOneStream(categoryList: ArrayList<LiveStreamCategoriesCallbackOneStream.Content>?): Boolean? =
        categoryList?.let { list -> addCategories(LIVE_CATEGORIES, list.map { Triple(it.categoryId, it.categoryName, it.parentId) }) }

    fun addMovieCategories(vodCategoriesCallback: List<VodCategoriesCallback>, updatedFrom: String): Boolean? =
        addCategories(MOVIE_CATEGORIES, vodCategoriesCallback.map { Triple(it.categoryId, it.categoryName, it.parentId) })

    fun addMovieCategoriesOneStream(categoryList: ArrayList<LiveStreamCategoriesCallbackOneStream.Content>?): Boolean? =
        categoryList?.let { list -> addCategories(MOVIE_CATEGORIES, list.map { Triple(it.categoryId, it.categoryName, it.parentId) }) }

    fun addSeriesCategories(
        seriesStreamCategoriesCallback: ArrayList<GetSeriesStreamCategoriesCallback>,
        updatedFrom: String
    ): Boolean? =
        addCategories(SERIES_CATEGORIES, seriesStreamCategoriesCallback.map { Triple(it.categoryId, it.categoryName, it.parentId) })

    fun addSeriesCategoriesOneStream(categoryList: ArrayList<LiveStreamCategoriesCallbackOneStream.Content>?): Boolean? =
        categoryList?.let { list -> addCategories(SERIES_CATEGORIES, list.map { Triple(it.categoryId, it.categoryName, it.parentId) }) }

    /** Stores (category id, name, parent id) triples as the current user's categories of [streamType]. */
    private fun addCategories(streamType: String, categories: List<Triple<String?, String?, Int?>>): Boolean {
        val owner = owner()
        return db.insertRows(TABLE_CATEGORIES, categories.map { (id, name, parentId) ->
            val model = LiveStreamCategoryIdDBModel().apply {
                liveStreamCategoryID = id
                liveStreamCategoryName = name
            }
            db.values(
                "user_id" to owner.userId, "login_type" to owner.loginType, "stream_type" to streamType,
                "category_id" to id, "parent_id" to (parentId ?: 0), "data" to db.toJson(model),
            )
        })
    }

    /** The current user's live categories, in the order the panel sent them. */
    fun getAllLiveCategoriesFromMainTable(): ArrayList<LiveStreamCategoryIdDBModel> = categories(LIVE_CATEGORIES)

    fun getAllMovieCategoriesFromMainTable(): ArrayList<LiveStreamCategoryIdDBModel> = categories(MOVIE_CATEGORIES)

    fun getAllSeriesCategoriesFromMainTable(): ArrayList<LiveStreamCategoryIdDBModel> = categories(SERIES_CATEGORIES)

    private fun categories(streamType: String): ArrayList<LiveStreamCategoryIdDBModel> {
        val owner = owner()
        return db.readData(
            TABLE_CATEGORIES, LiveStreamCategoryIdDBModel::class.java,
            "user_id = ? AND login_type = ? AND stream_type = ?", arrayOf(owner.id, owner.loginType, streamType)
        )
    }

    fun makeEmptyLiveCategory(userID: Int, currentUserLoginType: String, updatedFrom: String) =
        deleteCategories(userID, currentUserLoginType, LIVE_CATEGORIES)

    fun makeEmptyMovieCategory(userID: Int, currentUserLoginType: String, updatedFrom: String) =
        deleteCategories(userID, currentUserLoginType, MOVIE_CATEGORIES)

    fun makeEmptySeriesCategories(userID: Int, currentUserLoginType: String, updatedFrom: String) =
        deleteCategories(userID, currentUserLoginType, SERIES_CATEGORIES)

    private fun deleteCategories(userID: Int, loginType: String, streamType: String) {
        db.deleteRows(
            TABLE_CATEGORIES, "user_id = ? AND login_type = ? AND stream_type = ?",
            arrayOf(userID.toString(), loginType, streamType)
        )
    }

    // ---- category sorting ----------------------------------------------------------------------

    fun addSortingCategories(sortingModelArray: ArrayList<SortingModelClass>) {
        val userId = db.currentUserId()
        db.insertRows(TABLE_SORTING, sortingModelArray.map {
            db.values(
                "user_id" to userId, "stream_type" to it.sortingStreamType, "category_id" to it.sortingCategoryID,
                "sorting_pos" to it.sortingPos, "data" to db.toJson(it),
            )
        })
    }

    /** How many sorting rows the current user has (all stream types). */
    fun sortingTableCount(): Int? = db.countRows(TABLE_SORTING, "user_id = ?", arrayOf(db.currentUserId().toString()))

    /**
     * Deletes the current user's sorting rows of [streamTypeFilter] ("live", "movies", "series"),
     * or all of them when the filter is empty. Every caller passes true for [shouldClearFullTable];
     * the flag does not change what is deleted.
     */
    fun makeEmptySortingTable(shouldClearFullTable: Boolean, streamTypeFilter: String = "") {
        val userId = db.currentUserId().toString()
        if (streamTypeFilter.isEmpty()) {
            db.deleteRows(TABLE_SORTING, "user_id = ?", arrayOf(userId))
        } else {
            db.deleteRows(TABLE_SORTING, "user_id = ? AND stream_type = ?", arrayOf(userId, streamTypeFilter))
        }
    }

    /** Deletes the current user's sorting rows of the comma-separated category ids (e.g. "3,7"). */
    fun deleteUnavailableCategoriesFromSortingTable(categoryIDsToDeleteFromDB: String) {
        val ids = categoryIDsToDeleteFromDB.split(",")
        val marks = ids.joinToString(",") { "?" }
        db.deleteRows(
            TABLE_SORTING, "user_id = ? AND category_id IN ($marks)",
            arrayOf(db.currentUserId().toString()) + ids
        )
    }

    /** The current user's sorted live categories (sorting list order). */
    val allliveCategoriesForParental: ArrayList<LiveStreamCategoryIdDBModel>?
        get() = sortedCategories(LIVE_CATEGORIES)

    val allSeriesCategoriesForParental: ArrayList<LiveStreamCategoryIdDBModel>
        get() = sortedCategories(SERIES_CATEGORIES)

    /** The current user's sorted movie categories, leaving out sub-categories (parent id other than 0). */
    val allMovieCategoriesHavingParentIdZeroForParental: ArrayList<LiveStreamCategoryIdDBModel>
        get() {
            val owner = owner()
            return sortedCategories(
                MOVIE_CATEGORIES,
                " AND category_id NOT IN (SELECT category_id FROM $TABLE_CATEGORIES WHERE user_id = ? AND " +
                    "login_type = ? AND stream_type = ? AND parent_id <> 0 AND category_id IS NOT NULL)",
                arrayOf(owner.id, owner.loginType, MOVIE_CATEGORIES)
            )
        }

    private fun sortedCategories(
        streamType: String,
        extraWhere: String = "",
        extraArgs: Array<String> = emptyArray()
    ): ArrayList<LiveStreamCategoryIdDBModel> =
        db.readData(
            TABLE_SORTING, SortingModelClass::class.java, "user_id = ? AND stream_type = ?$extraWhere",
            arrayOf(db.currentUserId().toString(), streamType) + extraArgs, "sorting_pos, id"
        ).mapTo(ArrayList()) {
            LiveStreamCategoryIdDBModel().apply {
                liveStreamCategoryID = it.sortingCategoryID
                liveStreamCategoryName = it.sortingCategoryName
                sortingPos = it.sortingPos
                customType = it.sortingType
            }
        }

    // ---- live channels and movies --------------------------------------------------------------

    fun addAllAvailableChannel(liveStreamsCallbacks: List<LiveStreamsCallback>, s: String): Boolean? {
        val owner = owner()
        return db.insertRows(TABLE_STREAMS, liveStreamsCallbacks.map {
            streamRow(owner, LIVE, it.categoryId, it.streamId, it.name, it.num, it.added, LiveStreamsDBModel().apply {
                num = it.num?.toString()
                name = it.name
                streamType = it.streamType
                streamId = it.streamId?.toString()
                streamIcon = it.streamIcon
                epgChannelId = it.epgChannelId
                added = it.added
                categoryId = it.categoryId
                customSid = it.customSid
                tvArchive = it.tvArchive?.toString()
                directSource = it.directSource
                tvArchiveDuration = it.tvArchiveDuration?.toString()
            })
        })
    }

    fun addAllAvailableChannelOneStreamAPI(liveStreamsList: ArrayList<LiveStreamsCallbackOneStreamAPI.Content>?): Boolean? {
        val list = liveStreamsList ?: return null
        val owner = owner()
        return db.insertRows(TABLE_STREAMS, list.map {
            streamRow(owner, LIVE, it.categoryId, it.streamId, it.name, it.num, it.added, LiveStreamsDBModel().apply {
                num = it.num?.toString()
                name = it.name
                streamType = it.streamType
                streamId = it.streamId?.toString()
                streamIcon = it.streamIcon
                epgChannelId = it.epgChannelId
                added = it.added
                categoryId = it.categoryId
                customSid = it.customSid
                tvArchive = it.tvArchive?.toString()
                directSource = it.directSource
                tvArchiveDuration = it.tvArchiveDuration?.toString()
            })
        })
    }

    fun addAllAvailableMovies(vodStreamsCallbacks: List<VodStreamsCallback>, updatedFrom: String): Boolean? {
        val owner = owner()
        return db.insertRows(TABLE_STREAMS, vodStreamsCallbacks.map {
            streamRow(owner, MOVIE, it.categoryId, it.streamId, it.name, it.num, it.added, LiveStreamsDBModel().apply {
                num = it.num?.toString()
                name = it.name
                streamType = it.streamType
                streamId = it.streamId?.toString()
                streamIcon = it.streamIcon
                ratingFromTen = it.rating
                added = it.added
                categoryId = it.categoryId
                contaiinerExtension = it.containerExtension
                customSid = it.customSid
                directSource = it.directSource
            })
        })
    }

    fun addAllAvailableMoviesOneStreamAPI(vodStreamsList: ArrayList<VodStreamsCallbackOneStream.Content>?): Boolean? {
        val list = vodStreamsList ?: return null
        val owner = owner()
        return db.insertRows(TABLE_STREAMS, list.map {
            streamRow(owner, MOVIE, it.categoryId, it.streamId, it.name, it.num, it.added, VodStreamDBModelOneStream(
                streamId = it.streamId?.toString(),
                categoryId = it.categoryId,
                name = it.name,
                num = it.num?.toString(),
                movieImage = it.streamIcon,
                links = it.directSource,
                rating = it.rating,
            ))
        })
    }

    private fun streamRow(
        owner: Owner, kind: String, categoryId: String?, streamId: Int?, name: String?, num: Int?, added: String?, model: Any
    ): ContentValues = db.values(
        "user_id" to owner.userId, "login_type" to owner.loginType, "stream_type" to kind,
        "category_id" to categoryId, "stream_id" to streamId?.toString(), "name" to name, "num" to (num ?: 0),
        "added" to (added?.toLongOrNull() ?: 0L), "data" to db.toJson(model),
    )

    fun makeEmptyLiveStreams(userID: Int, currentUserLoginType: String, updatedFrom: String, shouldClearAllData: Boolean) =
        deleteKind(TABLE_STREAMS, LIVE, userID, currentUserLoginType, shouldClearAllData)

    fun makeEmptyVODStreams(userID: Int, currentUserLoginType: String, updatedFrom: String, shouldClearAllData: Boolean) =
        deleteKind(TABLE_STREAMS, MOVIE, userID, currentUserLoginType, shouldClearAllData)

    /**
     * Deletes the user's rows of that login type, or with [shouldClearAllData] the rows of every
     * user. [kind] limits TABLE_STREAMS to live channels or movies.
     */
    private fun deleteKind(table: String, kind: String?, userID: Int, loginType: String, shouldClearAllData: Boolean) {
        val where = ArrayList<String>()
        val args = ArrayList<String>()
        if (kind != null) { where += "stream_type = ?"; args += kind }
        if (!shouldClearAllData) { where += "user_id = ? AND login_type = ?"; args += listOf(userID.toString(), loginType) }
        db.deleteRows(table, where.joinToString(" AND ").ifEmpty { null }, args.toTypedArray().ifEmpty { null })
    }

    /** The user's most recently added movies (newest first, at most LAST_ADDED_LIMIT). */
    fun getLastAddedMovies(calledFrom: String, userID: Int): ArrayList<LiveStreamsDBModel>? =
        lastAdded(TABLE_STREAMS, LiveStreamsDBModel::class.java, userID, "stream_type = ? AND ", arrayOf(MOVIE), "added")

    fun getLastAddedMoviesOneStreamAPI(calledFrom: String, userID: Int): ArrayList<VodStreamDBModelOneStream>? =
        lastAdded(TABLE_STREAMS, VodStreamDBModelOneStream::class.java, userID, "stream_type = ? AND ", arrayOf(MOVIE), "added")

    private fun <T> lastAdded(
        table: String, type: Class<T>, userID: Int, where: String, args: Array<String>, newestColumn: String
    ): ArrayList<T> =
        db.readData(table, type, "${where}user_id = ?", args + userID.toString(), "$newestColumn DESC, id DESC", LAST_ADDED_LIMIT)

    // ---- series --------------------------------------------------------------------------------

    fun addAllSeriesStreams(seriesStreamsCallbacks: ArrayList<GetSeriesStreamCallback>, updatedFrom: String): Boolean? {
        val owner = owner()
        return db.insertRows(TABLE_SERIES, seriesStreamsCallbacks.map {
            seriesRow(owner, it.categoryId, it.seriesId, it.name, it.num, it.lastModified, SeriesDBModel(
                num = it.num?.toString(),
                name = it.name,
                streamType = "series",
                seriesID = it.seriesId?.toString(),
                cover = it.cover,
                plot = it.plot,
                cast = it.cast,
                director = it.director,
                genre = it.genre,
                releaseDate = it.releaseDate,
                last_modified = it.lastModified,
                rating = it.rating,
                categoryId = it.categoryId,
                backdrop = it.backdropPath?.firstOrNull(),
                youTubeTrailer = it.youtubeTrailer,
            ))
        })
    }

    fun addAllSeriesStreamsOneStreamAPI(seriesStreamsList: ArrayList<GetSeriesStreamCallbackOneStream.Content>?): Boolean? {
        val list = seriesStreamsList ?: return null
        val owner = owner()
        return db.insertRows(TABLE_SERIES, list.map {
            seriesRow(owner, it.categoryId, it.seriesId, it.name, it.num, it.lastModified, SeriesDBModelOneStream(
                name = it.name,
                num = it.num?.toString(),
                cover = it.cover,
                categoryId = it.categoryId,
                seriesID = it.seriesId?.toString(),
                plot = it.plot,
                cast = it.cast,
                director = it.director,
                genre = it.genre,
                rating = it.rating,
                releaseDate = it.releaseDate,
                last_modified = it.lastModified,
                backdrop = it.backdropPath?.firstOrNull(),
                youTubeTrailer = it.youtubeTrailer,
                episodeRunTime = it.episodeRunTime,
            ))
        })
    }

    private fun seriesRow(
        owner: Owner, categoryId: String?, seriesId: Int?, name: String?, num: Int?, lastModified: String?, model: Any
    ): ContentValues = db.values(
        "user_id" to owner.userId, "login_type" to owner.loginType, "category_id" to categoryId,
        "series_id" to seriesId?.toString(), "name" to name, "num" to (num ?: 0),
        "last_modified" to (lastModified?.toLongOrNull() ?: 0L), "data" to db.toJson(model),
    )

    fun makeEmptySeriesStreams(userID: Int, currentUserLoginType: String, updatedFrom: String, shouldClearAllData: Boolean) =
        deleteKind(TABLE_SERIES, null, userID, currentUserLoginType, shouldClearAllData)

    /** The user's most recently modified series (newest first, at most LAST_ADDED_LIMIT). */
    fun getLastAddedSeries(calledFrom: String, userID: Int): ArrayList<SeriesDBModel>? =
        lastAdded(TABLE_SERIES, SeriesDBModel::class.java, userID, "", emptyArray(), "last_modified")

    fun getLastAddedSeriesOneStream(calledFrom: String, userID: Int): ArrayList<SeriesDBModelOneStream>? =
        lastAdded(TABLE_SERIES, SeriesDBModelOneStream::class.java, userID, "", emptyArray(), "last_modified")

    // ---- details of recently added movies and series -------------------------------------------

    /** Stores the details for the user (panel login), replacing an earlier row of the same stream. */
    fun addToRecentMoviesSeriesInfoTable(recentMoviesInfoModel: RecentMoviesInfoModel, updatedFrom: String, userID: Int) =
        addRecentInfo(recentMoviesInfoModel, userID, AppConst.TYPE_API)

    /** Stores the details for the current user (token-API login), replacing an earlier row of the same stream. */
    fun addToRecentMoviesSeriesInfoTableOneStream(recentMoviesInfoModel: RecentMoviesInfoModel) =
        addRecentInfo(recentMoviesInfoModel, db.currentUserId(), AppConst.TYPE_ONESTREAM_API)

    /** The current user's stored details of recently added movies and series (the Home slider). */
    fun getRecentMoviesSeriesInfo(): ArrayList<RecentMoviesInfoModel> {
        val owner = owner()
        return db.readData(
            TABLE_RECENT_INFO, RecentMoviesInfoModel::class.java, "user_id = ? AND login_type = ?",
            arrayOf(owner.id, owner.loginType)
        )
    }

    private fun addRecentInfo(model: RecentMoviesInfoModel, userID: Int, loginType: String) {
        val row = db.values(
            "user_id" to userID, "login_type" to loginType, "type" to model.type,
            "stream_id" to model.streamID, "data" to db.toJson(model),
        )
        db.deleteRows(
            TABLE_RECENT_INFO, "user_id = ? AND login_type = ? AND type = ? AND stream_id = ?",
            arrayOf(userID.toString(), loginType, model.type ?: "", model.streamID ?: "")
        )
        db.insertRows(TABLE_RECENT_INFO, listOf(row))
    }

    fun deleteFromRecentMoviesSeriesInfoTable(userID: Int) {
        db.deleteRows(TABLE_RECENT_INFO, "user_id = ? AND login_type = ?", arrayOf(userID.toString(), AppConst.TYPE_API))
    }

    fun deleteFromRecentMoviesSeriesInfoTableOneStream(userID: Int) {
        db.deleteRows(
            TABLE_RECENT_INFO, "user_id = ? AND login_type = ?", arrayOf(userID.toString(), AppConst.TYPE_ONESTREAM_API)
        )
    }

    /** Deletes the current user's rows (both login types). */
    fun clearRecentMoviesInfoTable(updatedFrom: String) {
        db.deleteRows(TABLE_RECENT_INFO, "user_id = ?", arrayOf(db.currentUserId().toString()))
    }

    // ---- watch history, parental control, EPG --------------------------------------------------

    /** Deletes the current user's continue-watching movies and episodes. */
    fun deleteALLRecentwatchMoviesSeries() {
        db.deleteRows(TABLE_RECENT_WATCH, "user_id = ?", arrayOf(db.currentUserId().toString()))
    }

    /** Deletes the current user's recently watched live channels. */
    fun deleteALLLiveRecentlyWatched() {
        db.deleteRows(TABLE_LIVE_RECENT_WATCH, "user_id = ?", arrayOf(db.currentUserId().toString()))
    }

    /** The current playlist's parental PIN, null before one is set up. */
    fun getParentalPassword(): String? {
        val owner = owner()
        return db.readableDatabase.query(
            TABLE_PARENTAL_PASSWORD, arrayOf("password"), "user_id = ? AND login_type = ?",
            arrayOf(owner.id, owner.loginType), null, null, "id DESC", "1"
        ).use { if (it.moveToFirst()) it.getString(0) else null }
    }

    fun deletePasswordDataForUser(userID: Int, currentUserLoginType: String) {
        db.deleteRows(
            TABLE_PARENTAL_PASSWORD, "user_id = ? AND login_type = ?", arrayOf(userID.toString(), currentUserLoginType)
        )
    }

    fun deleteFromParentalPasswordSkipStatus(userID: Int) {
        db.deleteRows(TABLE_PARENTAL_SKIP_STATUS, "user_id = ?", arrayOf(userID.toString()))
    }

    fun makeEmptyEPGWithUserID(userID: Int, currentUserLoginType: String) {
        db.deleteRows(TABLE_EPG, "user_id = ? AND login_type = ?", arrayOf(userID.toString(), currentUserLoginType))
    }

    /** Stores the current user's EPG programmes. */
    fun addEPG(programmes: List<XMLTVProgrammePojo>): Boolean {
        val owner = owner()
        return db.insertRows(TABLE_EPG, programmes.map {
            db.values(
                "user_id" to owner.userId, "login_type" to owner.loginType, "channel" to it.channel,
                "start" to it.start, "stop" to it.stop, "data" to db.toJson(it)
            )
        })
    }

    /** The current user's programmes of one EPG channel, by start time. */
    fun getEPG(epgChannelId: String?): ArrayList<XMLTVProgrammePojo>? {
        val owner = owner()
        return db.readData(
            TABLE_EPG, XMLTVProgrammePojo::class.java, "user_id = ? AND login_type = ? AND channel = ?",
            arrayOf(owner.id, owner.loginType, epgChannelId ?: ""), "start, id"
        )
    }

    /** Stores an EPG source for the current user; its type is e.g. Common.EPG_SOURCE_TYPE_PANEL. */
    fun addEPGSource(playlistName: String?, epgSourceTypePanel: String, source_url: String, defaultSource: String) {
        val owner = owner()
        db.insertRows(TABLE_EPG_SOURCES, listOf(db.values(
            "user_id" to owner.userId, "login_type" to owner.loginType, "name" to playlistName,
            "source_type" to epgSourceTypePanel, "source_url" to source_url, "default_source" to defaultSource,
        )))
    }

    /** The row id of the user's panel EPG source (type Common.EPG_SOURCE_TYPE_PANEL), or null when there is none. */
    fun getPanelEPGSource(userID: Int): Int? =
        db.firstInt(
            TABLE_EPG_SOURCES, "id", "user_id = ? AND source_type = ?",
            arrayOf(userID.toString(), Common.EPG_SOURCE_TYPE_PANEL)
        )

    fun deleteAllEPGSources(userID: Int, currentUserLoginType: String) {
        db.deleteRows(
            TABLE_EPG_SOURCES, "user_id = ? AND login_type = ?", arrayOf(userID.toString(), currentUserLoginType)
        )
    }

    // ---- import status -------------------------------------------------------------------------

    /** Stores the rows for the current user; a row without a type of its own gets [type]. */
    fun importDataStatusArrayList(importStatusList: ArrayList<ImportStatusModel>, type: String) {
        val owner = owner()
        db.insertRows(TABLE_IMPORT_STATUS, importStatusList.map {
            db.values(
                "user_id" to owner.userId, "login_type" to owner.loginType,
                "type" to (it.type?.ifEmpty { null } ?: type), "status" to it.status,
                "date" to it.date, "time" to it.time, "source_ref" to it.sourceRef,
            )
        })
    }

    /** Sets the status of the current user's rows of [type]. */
    fun updateImportStatus(type: String, status: String) {
        val owner = owner()
        db.updateRows(
            TABLE_IMPORT_STATUS, db.values("status" to status), "user_id = ? AND login_type = ? AND type = ?",
            arrayOf(owner.id, owner.loginType, type)
        )
    }

    /** How many import status rows of [type] the current user has. */
    fun getImportTableCount(type: String): Int? {
        val owner = owner()
        return db.countRows(
            TABLE_IMPORT_STATUS, "user_id = ? AND login_type = ? AND type = ?", arrayOf(owner.id, owner.loginType, type)
        )
    }

    fun deleteImportStatusForUser(userID: Int, currentUserLoginType: String) {
        db.deleteRows(
            TABLE_IMPORT_STATUS, "user_id = ? AND login_type = ?", arrayOf(userID.toString(), currentUserLoginType)
        )
    }

    // ---- catalogue reads -----------------------------------------------------------------------

    /** See LiveStreamDBHandler.getAllLiveStreasWithCategoryId ("0" all, "-1" favourites, "-2"/"-3" uncategorized; flag: home-row limit). */
    fun getAllLiveStreasWithCategoryId(categoryId: String?, streamType: String, limitToRow: Boolean): ArrayList<LiveStreamsDBModel> =
        db.getAllLiveStreasWithCategoryId(categoryId, streamType, limitToRow)

    /** The live channels of a category ("0": all), handed to [onLiveStreamsFetched]. */
    fun getLiveStream(categoryId: String, onLiveStreamsFetched: (ArrayList<LiveStreamsDBModel>?) -> Unit) =
        onLiveStreamsFetched(getAllLiveStreasWithCategoryId(categoryId, LIVE, false))

    /** The panel category of a stream listed under a custom category ("series" looks the series id up). */
    fun getOriginalCatIDFromCustomID(customCategoryId: String?, type: String?, streamId: String?): String? =
        if (type == "series") getSeriesStreamsWithSeriesId(streamId).categoryId
        else getSingleLiveMovieInfoFromDB(streamId, type ?: MOVIE).categoryId

    fun getChannelDetails(num: String?, type: String): ArrayList<LiveStreamsDBModel> = db.getChannelDetails(num, type)

    /** The live channel or movie with this stream id; an empty model when there is none. */
    fun getSingleLiveMovieInfoFromDB(streamId: String?, type: String): LiveStreamsDBModel = db.getSingleLiveMovieInfoFromDB(streamId, type)

    fun getStreamsCount(type: String): Int = db.getStreamsCount(type)

    /** The current user's live categories (saved order, else the panel's) with their stream counts. */
    fun getAllLiveCategories(): ArrayList<LiveStreamCategoryIdDBModel> = db.allliveCategories

    /** The current user's movie categories with parent id 0 (saved order, else the panel's) with their movie counts. */
    val allMovieCategoriesHavingParentIdZero: ArrayList<LiveStreamCategoryIdDBModel>
        get() = db.categoriesWithCounts(MOVIE_CATEGORIES, TABLE_STREAMS, MOVIE, true)

    /** The current user's series categories (saved order, else the panel's) with their series counts. */
    val allSeriesCategoriesMain: ArrayList<LiveStreamCategoryIdDBModel>
        get() = db.categoriesWithCounts(SERIES_CATEGORIES, TABLE_SERIES, null, false)

    /** How many series the current user has. */
    val allSeriesStreamsCount: Int
        get() = owner().let { db.countRows(TABLE_SERIES, "user_id = ? AND login_type = ?", arrayOf(it.id, it.loginType)) }

    /**
     * The current user's series of one category, in the Series tab's sort order (import order by
     * default): "0" (or null/empty) all, "-1" the
     * favourite series, "-5"/"-6" those without a stored category. [limitToRow] true (the home rows)
     * gives at most Common.moviesLimit series.
     */
    fun getAllSeriesStreamsWithCategoryId(categoryId: String?, limitToRow: Boolean): ArrayList<SeriesDBModel> {
        val (where, args) = seriesInCategory(categoryId)
        return db.readData(TABLE_SERIES, SeriesDBModel::class.java, where, args, db.seriesOrder(), if (limitToRow) Common.moviesLimit.toString() else null)
    }

    /** The condition of the current user's series of the category (special ids as in getAllSeriesStreamsWithCategoryId). */
    private fun seriesInCategory(categoryId: String?): Pair<String, Array<String>> {
        val owner = owner()
        val (extra, extraArgs) = when (categoryId) {
            null, "", "0" -> "" to emptyArray()
            "-1" -> " AND series_id IN (SELECT stream_id FROM $TABLE_FAVOURITES WHERE user_id = ? AND stream_type = ?)" to
                arrayOf(owner.id, FAV_SERIES)
            "-5", "-6" -> " AND (category_id IS NULL OR category_id = '' OR category_id NOT IN (SELECT category_id FROM " +
                "$TABLE_CATEGORIES WHERE user_id = ? AND login_type = ? AND stream_type = ? AND category_id IS NOT NULL))" to
                arrayOf(owner.id, owner.loginType, SERIES_CATEGORIES)
            else -> " AND category_id = ?" to arrayOf(categoryId)
        }
        return "user_id = ? AND login_type = ?$extra" to arrayOf(owner.id, owner.loginType) + extraArgs
    }

    /**
     * How many of the current user's live channels / movies ([type] "live" / "movie") are in the
     * category ("-2"/"-3": without a stored category). [appType] is the current login type and
     * [forParental] does not change the count.
     */
    fun getUncatCount(categoryId: String?, type: String, appType: String?, forParental: Boolean): Int =
        db.getStreamsCountInCategory(categoryId, type)

    /** How many of the current user's series are in the category ("-5"/"-6": without a stored category); the other arguments do not change it. */
    fun getUncatCountSeries(categoryId: String?, forParental: Boolean, appType: String?): Int =
        seriesInCategory(categoryId).let { (where, args) -> db.countRows(TABLE_SERIES, where, args) }

    /** Up to RELATED_LIMIT of the current user's live channels / movies ([type]) of the category, in import order. */
    fun getRelatedLiveMoviesStreamsWithCategoryIdLimit(categoryId: String?, type: String): ArrayList<LiveStreamsDBModel> =
        ArrayList(db.getAllLiveStreasWithCategoryId(categoryId, type, false).take(RELATED_LIMIT))

    /** Up to RELATED_LIMIT of the current user's series of the category, in import order. */
    fun getRelatedSeriesStreamsWithCategoryIdLimit(categoryId: String?): ArrayList<SeriesDBModel?> =
        seriesInCategory(categoryId).let { (where, args) ->
            ArrayList(db.readData(TABLE_SERIES, SeriesDBModel::class.java, where, args, "id", RELATED_LIMIT.toString()))
        }

    /** The current user's series with this series id; an empty model when there is none. */
    fun getSeriesStreamsWithSeriesId(seriesId: String?): SeriesDBModel {
        val owner = owner()
        return db.readData(
            TABLE_SERIES, SeriesDBModel::class.java, "user_id = ? AND login_type = ? AND series_id = ?",
            arrayOf(owner.id, owner.loginType, seriesId ?: ""), "id", "1"
        ).firstOrNull() ?: SeriesDBModel()
    }

    /** The current user's live channels and movies whose name contains [query] (case-insensitive), by name. */
    fun getSearchRecords(query: String?): ArrayList<LiveStreamsDBModel> {
        val owner = owner()
        return db.readData(
            TABLE_STREAMS, LiveStreamsDBModel::class.java, "user_id = ? AND login_type = ? AND name LIKE ? ESCAPE '\\'",
            arrayOf(owner.id, owner.loginType, likeContains(query)), "name COLLATE NOCASE, id"
        )
    }

    /** The current user's series whose name contains [query] (case-insensitive), by name. */
    fun getSearchRecordsSeries(query: String?): ArrayList<SeriesDBModel> {
        val owner = owner()
        return db.readData(
            TABLE_SERIES, SeriesDBModel::class.java, "user_id = ? AND login_type = ? AND name LIKE ? ESCAPE '\\'",
            arrayOf(owner.id, owner.loginType, likeContains(query)), "name COLLATE NOCASE, id"
        )
    }

    /** A LIKE pattern matching text that contains [query] literally. */
    private fun likeContains(query: String?): String =
        "%" + (query ?: "").trim().replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%"

    // ---- favourites ----------------------------------------------------------------------------
    // TABLE_FAVOURITES rows: user_id, stream_type = the type given to addToFavourite ("vod" movies,
    // "series" series, a live streamType such as "live" or "radio_streams" for channels), stream_id
    // (the series id for series), data: FavouriteDBModel.

    /** Stores the favourite for its user (the current user when it has none), replacing an earlier row of the same stream and type. */
    fun addToFavourite(favourite: FavouriteDBModel, type: String?) {
        val owner = owner()
        val userId = favourite.userID?.takeIf { it > 0 } ?: owner.userId
        val kind = type ?: favourite.type ?: FAV_LIVE
        db.deleteRows(
            TABLE_FAVOURITES, "user_id = ? AND stream_type = ? AND stream_id = ?",
            arrayOf(userId.toString(), kind, favourite.streamID ?: "")
        )
        db.insertRows(TABLE_FAVOURITES, listOf(db.values(
            "user_id" to userId, "login_type" to owner.loginType, "stream_type" to kind,
            "category_id" to favourite.categoryID, "stream_id" to favourite.streamID, "data" to db.toJson(favourite),
        )))
    }

    /** Removes the user's favourite(s) with this stream (or series) id, of any type. */
    fun deleteFavourite(streamId: String?, userId: Int) {
        db.deleteRows(TABLE_FAVOURITES, "user_id = ? AND stream_id = ?", arrayOf(userId.toString(), streamId ?: ""))
    }

    /** The current user's favourites of [type] ("vod", "series", or "live" for every other type), oldest first. */
    fun getAllFavourites(type: String): ArrayList<FavouriteDBModel> {
        val userId = db.currentUserId().toString()
        return if (type == FAV_LIVE) {
            db.readData(
                TABLE_FAVOURITES, FavouriteDBModel::class.java, "user_id = ? AND IFNULL(stream_type, '') NOT IN (?, ?, ?)",
                arrayOf(userId, FAV_MOVIE, MOVIE, FAV_SERIES)
            )
        } else {
            db.readData(TABLE_FAVOURITES, FavouriteDBModel::class.java, "user_id = ? AND stream_type = ?", arrayOf(userId, type))
        }
    }

    /** The top-picks row's favourite: kept in the favourites table like every other favourite. */
    fun updateFavouritesTable(model: FavouritesLocalDBModel) {
        val isMovie = model.categoryType == AppConst.CATEGORY_MOVIE
        addToFavourite(
            FavouriteDBModel(streamID = if (isMovie) model.streamId else model.seriesID, categoryID = model.categoryID),
            if (isMovie) FAV_MOVIE else FAV_SERIES
        )
    }

    fun deleteFromFavouritesTable(id: String, serverUserMap: String, categoryType: String) {
        db.deleteRows(
            TABLE_FAVOURITES, "user_id = ? AND stream_type = ? AND stream_id = ?",
            arrayOf(db.currentUserId().toString(), if (categoryType == AppConst.CATEGORY_MOVIE) FAV_MOVIE else FAV_SERIES, id)
        )
    }

    /** Replaces the user's row of this movie or series. */
    fun updateUserConfigTable(model: UserConfigurationModel) {
        val userId = db.currentUserId().toString()
        db.deleteRows(TABLE_USER_CONFIG, "user_id = ? AND category_type = ? AND config_id = ?", arrayOf(userId, model.categoryType, model.id))
        db.insertRows(TABLE_USER_CONFIG, listOf(db.values(
            "user_id" to userId, "category_type" to model.categoryType, "config_id" to model.id, "data" to db.toJson(model),
        )))
    }

    // ---- watch history (movies and episodes; see LiveStreamDBHandler) ---------------------------

    fun addStreamIntoRecentWatch(item: ContinueWatchingMoviesSeriesClass?) = db.addStreamIntoRecentWatch(item)

    /** The players' periodic save: stores the movie/episode position, replacing the earlier row of the stream. */
    fun addStreamIntoContinueWatching(item: ContinueWatchingMoviesSeriesClass?) = db.addStreamIntoRecentWatch(item)

    fun isStreamAvailableInRecentWatch(streamId: String?, userId: Int): Int = db.isStreamAvailableInRecentWatch(streamId, userId)

    fun getStreamStatusInRecentWatch(streamId: String?, userId: Int): ArrayList<ContinueWatchingMoviesSeriesClass> =
        db.getStreamStatusInRecentWatch(streamId, userId)

    fun updateStreamRecentWatchTime(seekTime: String, streamId: String, duration: String) =
        db.updateStreamRecentWatchTime(seekTime, streamId, duration)

    fun isRecentSeriesStreamAvailable(episodeId: String?): Int = db.isRecentSeriesStreamAvailable(episodeId)

    /** The current user's history rows of the episode with this id. */
    fun getRecentWatchedByEpisodeID(episodeId: String?): ArrayList<ContinueWatchingMoviesSeriesClass> = db.episodeRecentWatch(episodeId)

    /** Sets the current user's episode's watched position (ms), making it the most recent. */
    fun updateSeriesRecentWatch(episodeId: String?, seekTime: Long) {
        db.episodeRecentWatch(episodeId).firstOrNull()?.let {
            it.seriesElapsedTime = seekTime.toString()
            db.addStreamIntoRecentWatch(it)
        }
    }

    /** Sets the current user's episode's watched position (ms) and duration (s), making it the most recent. */
    fun updateSeriesEpisodeRecentWatchTime(seekTime: String, streamId: String, duration: String) {
        db.episodeRecentWatch(streamId).firstOrNull()?.let {
            it.seriesElapsedTime = seekTime.trim()
            it.seriesDurationSec = duration.trim()
            db.addStreamIntoRecentWatch(it)
        }
    }

    /** Removes the current user's episode with this id from the history. */
    fun deleteSeriesRecentwatch(episodeId: String?) {
        db.deleteRows(
            TABLE_RECENT_WATCH, "user_id = ? AND stream_type = ? AND stream_id = ?",
            arrayOf(db.currentUserId().toString(), EPISODE, episodeId ?: "")
        )
    }

    /**
     * The Continue-watching rows: the current user's movies and, per series, its most recently
     * watched episode; most recent first.
     */
    val allStreamsFromRecentWatchForContinueWatchingAdapter: ArrayList<ContinueWatchingMoviesSeriesClass>
        get() {
            val seenSeries = HashSet<String>()
            return db.getAllStreamsFromRecentWatch("all").filterTo(ArrayList()) {
                it.streamType != EPISODE || seenSeries.add(it.seriesID ?: it.streamID ?: "")
            }
        }

    /** The most recently watched episode of each series the current user watched, most recent first. */
    fun getContinueWatchingSeries(): List<ContinueWatchingMoviesSeriesClass> =
        allStreamsFromRecentWatchForContinueWatchingAdapter.filter { it.streamType == EPISODE }

    // ---- recently watched live channels --------------------------------------------------------

    fun getAllRecentlyWatchedLiveStreams(): ArrayList<LiveStreamsDBModel> = db.getAllRecentlyWatchedLiveStreams()

    fun liveRecentlyWatchedCount(): Int = db.countRows(TABLE_LIVE_RECENT_WATCH, "user_id = ?", arrayOf(db.currentUserId().toString()))

    /** Keeps the current user's [limit] most recently watched live channels and deletes the older ones. */
    fun deleteExtraLiveRecentlyWatched(limit: Int = LIVE_RECENT_LIMIT) {
        val userId = db.currentUserId().toString()
        db.deleteRows(
            TABLE_LIVE_RECENT_WATCH, "user_id = ? AND id NOT IN (SELECT id FROM $TABLE_LIVE_RECENT_WATCH WHERE user_id = ? " +
                "ORDER BY id DESC LIMIT ?)", arrayOf(userId, userId, limit.toString())
        )
    }

    private companion object {
        /** Stream types of category and sorting rows. */
        const val LIVE_CATEGORIES = "live"
        const val MOVIE_CATEGORIES = "movies"
        const val SERIES_CATEGORIES = "series"

        /** Kinds of TABLE_STREAMS rows. */
        const val LIVE = "live"
        const val MOVIE = "movie"

        /** How many rows the getLastAdded* methods give. */
        const val LAST_ADDED_LIMIT = "10"

        /** Favourite types as the screens pass them to addToFavourite. */
        const val FAV_MOVIE = "vod"
        const val FAV_SERIES = "series"
        const val FAV_LIVE = "live"

        /** streamType of history rows that are series episodes. */
        const val EPISODE = "series"

        /** How many recently watched live channels deleteExtraLiveRecentlyWatched keeps by default. */
        const val LIVE_RECENT_LIMIT = 50

        /** How many rows the getRelated*WithCategoryIdLimit reads give at most. */
        const val RELATED_LIMIT = 50
    }

    // --- VOD player ---

    /**
     * Marks every watched episode of the series as no longer the series' last watched one
     * (recentlyWatchedStatus "0"), in place, before the VOD player stores the episode now playing.
     */
    fun updateAllRecordsBySeriesNumRecentWatchDB(seriesId: String?) {
        seriesId ?: return
        val userId = db.currentUserId().toString()
        db.recentWatch(db.currentUserId(), " AND stream_type = ?", EPISODE).filter { it.seriesID == seriesId }.forEach {
            it.recentlyWatchedStatus = "0"
            db.updateRows(
                TABLE_RECENT_WATCH, db.values("data" to db.toJson(it)),
                "user_id = ? AND stream_type = ? AND stream_id = ?", arrayOf(userId, EPISODE, it.streamID ?: "")
            )
        }
    }

    // --- settings ---

    /** Sets the current playlist's parental PIN (replacing the one it had). */
    fun setParentalPassword(pin: String) {
        val owner = owner()
        deletePasswordDataForUser(owner.userId, owner.loginType)
        db.insertRows(TABLE_PARENTAL_PASSWORD, listOf(db.values("user_id" to owner.userId, "login_type" to owner.loginType, "password" to pin)))
    }

    /** Whether adult categories are locked for the current playlist (the default; off once turned off in the settings). */
    fun isAdultContentBlockingOn(): Boolean =
        db.countRows(TABLE_PARENTAL_SKIP_STATUS, "user_id = ? AND status = ?", arrayOf(owner().id, PARENTAL_STATUS_UNBLOCKED)) == 0

    /** Locks or unlocks the current playlist's adult categories (a TABLE_PARENTAL_SKIP_STATUS row marks them unlocked). */
    fun setAdultContentBlocking(blocked: Boolean) {
        val owner = owner()
        deleteFromParentalPasswordSkipStatus(owner.userId)
        if (!blocked) db.insertRows(TABLE_PARENTAL_SKIP_STATUS, listOf(db.values("user_id" to owner.userId, "status" to PARENTAL_STATUS_UNBLOCKED)))
    }

    /** The current playlist's EPG sources, in the order they were added. */
    fun getEPGSources(): ArrayList<com.lanvovo.wesoprotvboxapp.model.EPGSourcesModel> {
        val owner = owner()
        val sources = ArrayList<com.lanvovo.wesoprotvboxapp.model.EPGSourcesModel>()
        db.readableDatabase.query(
            TABLE_EPG_SOURCES, arrayOf("id", "name", "source_type", "source_url", "default_source"),
            "user_id = ? AND login_type = ?", arrayOf(owner.id, owner.loginType), null, null, "id"
        ).use {
            while (it.moveToNext()) sources.add(com.lanvovo.wesoprotvboxapp.model.EPGSourcesModel().apply {
                idAuto = it.getInt(0)
                name = it.getString(1)
                sourceType = it.getString(2)
                sourceUrl = it.getString(3)
                isDefaultSource = it.getString(4) == "1"
            })
        }
        return sources
    }

    /** Changes the name and URL of one of the current playlist's EPG sources. */
    fun updateEPGSource(id: Int, name: String?, url: String) {
        val owner = owner()
        db.updateRows(
            TABLE_EPG_SOURCES, db.values("name" to name, "source_url" to url),
            "id = ? AND user_id = ? AND login_type = ?", arrayOf(id.toString(), owner.id, owner.loginType)
        )
    }

    /** Makes one of the current playlist's EPG sources the default (the one the EPG is refreshed from). */
    fun setDefaultEPGSource(id: Int) {
        val owner = owner()
        db.writableDatabase.execSQL(
            "UPDATE $TABLE_EPG_SOURCES SET default_source = CASE WHEN id = ? THEN '1' ELSE '0' END WHERE user_id = ? AND login_type = ?",
            arrayOf(id.toString(), owner.id, owner.loginType)
        )
    }

    /** The user's categories kept out of the lists: none, as no screen of the app hides a category. */
    fun getAllHiddenCategoriesFromDB(userID: Int): ArrayList<SortingModelClass> = ArrayList()

    /**
     * Stores the order and the names of the current user's categories of [streamType] ("live", "movies",
     * "series"): [ordered] first, in its order (the special ids below "0" are not stored; an id the
     * table does not hold yet is a category the user made), then the stored rows [ordered] leaves out.
     */
    fun saveSortingCategories(streamType: String, ordered: List<LiveStreamCategoryIdDBModel>) {
        val userId = db.currentUserId().toString()
        val stored = db.readData(
            TABLE_SORTING, SortingModelClass::class.java, "user_id = ? AND stream_type = ?", arrayOf(userId, streamType), "sorting_pos, id"
        )
        val byId = stored.associateBy { it.sortingCategoryID }
        val kept = ordered.filter { !(it.liveStreamCategoryID ?: "").startsWith("-") }
        val rows = kept.map { category ->
            (byId[category.liveStreamCategoryID] ?: SortingModelClass().apply {
                sortingCategoryID = category.liveStreamCategoryID
                sortingStreamType = streamType
                sortingType = category.customType ?: AppConst.SORTING_TYPE_CUSTOM
                sortingUserID = userId
                sortingTimeStamp = System.currentTimeMillis()
            }).apply { sortingCategoryName = category.liveStreamCategoryName }
        } + stored.filter { row -> kept.none { it.liveStreamCategoryID == row.sortingCategoryID } }
        rows.forEachIndexed { index, row -> row.sortingPos = index }
        makeEmptySortingTable(true, streamType)
        addSortingCategories(ArrayList(rows))
    }

    /** Status of a TABLE_PARENTAL_SKIP_STATUS row: the playlist skips the parental lock (adult blocking off). */
    private val PARENTAL_STATUS_UNBLOCKED = "adult_content_unblocked"

    // --- search ---

    /**
     * The current user's programmes whose title contains [query] (case-insensitive) and that have
     * not ended at [now] (yyyyMMddHHmmss, in the panel's zone as the XMLTV times are), by start.
     */
    fun getEPGSearch(query: String?, now: String): ArrayList<XMLTVProgrammePojo> {
        val owner = owner()
        val text = query?.trim().orEmpty()
        return db.readData(
            TABLE_EPG, XMLTVProgrammePojo::class.java, "user_id = ? AND login_type = ? AND substr(stop, 1, 14) > ?",
            arrayOf(owner.id, owner.loginType, now), "start, id"
        ).filterTo(ArrayList()) { it.title?.contains(text, ignoreCase = true) == true }
    }
}

// --- live ---

/**
 * The current user's EPG source in use: the default one, else the panel's; empty when the user has
 * none. Only its row id (idAuto) is read.
 */
fun MyCustomRepositoryClass.getActiveEPGSource(): ArrayList<EPGSourcesModel> {
    val db = Common.liveStreamDBHandler ?: return ArrayList()
    val userId = db.currentUserId().toString()
    val id = db.firstInt(TABLE_EPG_SOURCES, "id", "user_id = ? AND default_source = ?", arrayOf(userId, "1"))
        ?: getPanelEPGSource(db.currentUserId())
    return if (id == null) ArrayList() else arrayListOf(EPGSourcesModel().apply { idAuto = id })
}

/** An import's state as getDateDBStatus reads it: its status text ("" when none is stored). */
data class ImportRunStatus(val type: String, val status: String)

/**
 * The current user's import status of [type] (e.g. "epg") for the source with row id [sourceRef]:
 * its status ("processing" while an import runs), or null when there is no such row.
 */
fun MyCustomRepositoryClass.getDateDBStatus(type: String, sourceRef: String): ImportRunStatus? {
    val db = Common.liveStreamDBHandler ?: return null
    db.readableDatabase.query(
        TABLE_IMPORT_STATUS, arrayOf("status"), "user_id = ? AND type = ? AND source_ref = ?",
        arrayOf(db.currentUserId().toString(), type, sourceRef), null, null, "id DESC", "1"
    ).use {
        return if (it.moveToFirst()) ImportRunStatus(type, it.getString(0) ?: "") else null
    }
}

/**
 * Stores the current user's live channel [streamId] (the channel as the catalogue has it) as the
 * most recently watched one: an earlier row of it goes, and only the newest [limit] rows stay.
 */
fun MyCustomRepositoryClass.addLiveRecentlyWatched(streamId: String?, limit: Int = 50) {
    val db = Common.liveStreamDBHandler ?: return
    if (streamId.isNullOrEmpty()) return
    val channel = getSingleLiveMovieInfoFromDB(streamId, "live").takeIf { it.streamId == streamId } ?: return
    val userId = db.currentUserId().toString()
    db.deleteRows(TABLE_LIVE_RECENT_WATCH, "user_id = ? AND stream_id = ?", arrayOf(userId, streamId))
    db.insertRows(TABLE_LIVE_RECENT_WATCH, listOf(db.values("user_id" to userId, "stream_id" to streamId, "data" to db.toJson(channel))))
    deleteExtraLiveRecentlyWatched(limit)
}

