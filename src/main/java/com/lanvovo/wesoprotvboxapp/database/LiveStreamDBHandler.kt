package com.lanvovo.wesoprotvboxapp.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.gson.Gson
import com.lanvovo.wesoprotvboxapp.model.ContinueWatchingMoviesSeriesClass
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.model.MultiUserDBModel
import com.lanvovo.wesoprotvboxapp.pojo.XMLTVProgrammePojo
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

/**
 * The app's local SQLite database.
 *
 * Besides the saved playlists (multi_user), there is a table per kind of data. Each row carries its
 * owner (user_id = the multi_user id, login_type = the playlist's login type) and the columns the
 * queries filter and sort on; where a row stands for a model, the model itself is kept as Gson JSON
 * in `data`, so reads give back what was stored. Values always go in as ContentValues or
 * selection arguments.
 */
class LiveStreamDBHandler(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    private val appContext: Context = context.applicationContext ?: context

    /** The application context the handler was opened with (for the user's EPG time settings). */
    val context: Context get() = appContext
    private val gson = Gson()

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TABLE_MULTI_USER (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, " +
                "username TEXT, password TEXT, server_url TEXT, type TEXT)"
        )
        SCHEMA.forEach { (table, columns) ->
            db.execSQL("CREATE TABLE IF NOT EXISTS $table (id INTEGER PRIMARY KEY AUTOINCREMENT, $columns)")
        }
    }

    /**
     * The saved playlists and the user's own rows (favourites, history, parental password, category
     * order, EPG sources, settings) are kept; the tables an import fills are rebuilt empty (the next
     * import refills them).
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        IMPORTED.forEach { db.execSQL("DROP TABLE IF EXISTS $it") }
        onCreate(db)
    }

    // ---- current owner -------------------------------------------------------------------------

    /** The logged-in playlist's id, as the login stores it; -1 before any login. */
    fun currentUserId(): Int =
        appContext.getSharedPreferences(AppConst.SETTINGS_SHARED_PREFERENCE, Context.MODE_PRIVATE)
            .getInt(AppConst.SETTINGS_PREF_CURRENT_USER_ID, -1)

    /** The logged-in playlist's login type (AppConst.TYPE_*); "" before any login. */
    fun currentLoginType(): String =
        appContext.getSharedPreferences(AppConst.LOGIN_SHARED_PREFERENCE, Context.MODE_PRIVATE)
            .getString(AppConst.LOGIN_PREF_CURRENT_APP_TYPE, "") ?: ""

    // ---- generic row helpers -------------------------------------------------------------------

    fun toJson(model: Any): String = gson.toJson(model)

    /** ContentValues of column/value pairs (String, Int, Long or null). */
    fun values(vararg pairs: Pair<String, Any?>): ContentValues = ContentValues().apply {
        for ((column, value) in pairs) {
            when (value) {
                null -> putNull(column)
                is Int -> put(column, value)
                is Long -> put(column, value)
                else -> put(column, value.toString())
            }
        }
    }

    /** Inserts all rows in one transaction; false (and nothing stored) when one fails. */
    fun insertRows(table: String, rows: List<ContentValues>): Boolean {
        val db = writableDatabase
        db.beginTransaction()
        try {
            for (row in rows) {
                if (db.insert(table, null, row) == -1L) return false
            }
            db.setTransactionSuccessful()
            return true
        } finally {
            db.endTransaction()
        }
    }

    fun updateRows(table: String, values: ContentValues, where: String, args: Array<String>): Int =
        writableDatabase.update(table, values, where, args)

    fun deleteRows(table: String, where: String?, args: Array<String>?): Int =
        writableDatabase.delete(table, where, args)

    fun countRows(table: String, where: String?, args: Array<String>?): Int =
        DatabaseUtils.queryNumEntries(readableDatabase, table, where, args).toInt()

    /** The `data` models of the matching rows, in [orderBy] order (row order when null). */
    fun <T> readData(
        table: String,
        type: Class<T>,
        where: String?,
        args: Array<String>?,
        orderBy: String? = null,
        limit: String? = null,
    ): ArrayList<T> {
        val result = ArrayList<T>()
        readableDatabase.query(table, arrayOf("data"), where, args, null, null, orderBy ?: "id", limit).use {
            while (it.moveToNext()) {
                gson.fromJson(it.getString(0), type)?.let(result::add)
            }
        }
        return result
    }

    /** The Int in [column] of the first matching row, or null when no row matches. */
    fun firstInt(table: String, column: String, where: String, args: Array<String>): Int? =
        readableDatabase.query(table, arrayOf(column), where, args, null, null, "id", "1").use {
            if (it.moveToFirst()) it.getInt(0) else null
        }

    /** Removes every row the user owns, in every table but multi_user. */
    fun deleteUserData(userId: Int) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            SCHEMA.keys.forEach { db.delete(it, "user_id = ?", arrayOf(userId.toString())) }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    // ---- saved playlists (multi_user) ----------------------------------------------------------

    fun addMultiUser(user: MultiUserDBModel): Int {
        val values = ContentValues().apply {
            put("name", user.name)
            put("username", user.username)
            put("password", user.password)
            put("server_url", user.serverUrl)
            put("type", user.type)
        }
        return writableDatabase.insert(TABLE_MULTI_USER, null, values).toInt()
    }

    /** The id of the saved playlist with this panel, username and login type, or -1. */
    fun getMultiUserID(user: MultiUserDBModel): Int {
        readableDatabase.query(
            TABLE_MULTI_USER, arrayOf("id"), "username = ? AND server_url = ? AND type = ?",
            arrayOf(user.username ?: "", user.serverUrl ?: "", user.type ?: ""), null, null, null
        ).use { return if (it.moveToFirst()) it.getInt(0) else -1 }
    }

    fun updateMultiUser(user: MultiUserDBModel) {
        val values = ContentValues().apply {
            put("name", user.name)
            put("password", user.password)
        }
        writableDatabase.update(TABLE_MULTI_USER, values, "id = ?", arrayOf(user.id.toString()))
    }

    fun getMultiUser(id: Int): MultiUserDBModel? {
        readableDatabase.query(TABLE_MULTI_USER, null, "id = ?", arrayOf(id.toString()), null, null, null)
            .use { return if (it.moveToFirst()) it.toMultiUser() else null }
    }

    /** Every saved playlist, oldest first. */
    fun getAllMultiUsers(): ArrayList<MultiUserDBModel> {
        val result = ArrayList<MultiUserDBModel>()
        readableDatabase.query(TABLE_MULTI_USER, null, null, null, null, null, "id").use {
            while (it.moveToNext()) result.add(it.toMultiUser())
        }
        return result
    }

    private fun Cursor.toMultiUser() = MultiUserDBModel(
        id = getInt(getColumnIndexOrThrow("id")),
        name = getString(getColumnIndexOrThrow("name")),
        username = getString(getColumnIndexOrThrow("username")),
        password = getString(getColumnIndexOrThrow("password")),
        serverUrl = getString(getColumnIndexOrThrow("server_url")),
        type = getString(getColumnIndexOrThrow("type")),
    )

    // ---- catalogue reads (current user) --------------------------------------------------------

    /** The current user's condition ("user_id = ? AND login_type = ?" + [extra]) and its arguments. */
    private fun mine(extra: String, vararg args: String): Pair<String, Array<String>> =
        "user_id = ? AND login_type = ?$extra" to arrayOf(currentUserId().toString(), currentLoginType(), *args)

    /** TABLE_STREAMS kind of a caller's stream type: "movie"/"vod" are movies, everything else live. */
    private fun streamKind(type: String?): String = if (type == "movie" || type == "vod") "movie" else "live"

    /**
     * The current user's streams of [streamType] ("live", "radio_streams" or "movie") of one category, in
     * import order. Category "0" (or null/empty) is every stream of the type, "-1" the favourites of the type,
     * "-2" / "-3" the live / movie streams without a stored category. [limitToRow] true (the home rows) gives at
     * most Common.moviesLimit streams; false gives all. "live" includes radio; "radio_streams" is radio only.
     */
    fun getAllLiveStreasWithCategoryId(categoryId: String?, streamType: String, limitToRow: Boolean): ArrayList<LiveStreamsDBModel> {
        val (where, args) = streamsInCategory(categoryId, streamKind(streamType))
        val radioOnly = streamType == "radio_streams"
        val rows = readData(TABLE_STREAMS, LiveStreamsDBModel::class.java, where, args, streamOrder(streamKind(streamType)),
            if (limitToRow && !radioOnly) Common.moviesLimit.toString() else null)
        if (!radioOnly) return rows
        return rows.filterTo(ArrayList()) { it.streamType == "radio_streams" }
            .let { if (limitToRow) ArrayList(it.take(Common.moviesLimit)) else it }
    }

    /**
     * ORDER BY of a category's streams: live channels in import order; movies as chosen in the
     * Movies tab's sort dialog (Common.getVODSubCatSort: "1" recently added first, "2" A-Z, "3" Z-A,
     * otherwise import order).
     */
    private fun streamOrder(kind: String): String = if (kind != "movie") "id" else when (Common.getVODSubCatSort(appContext)) {
        "1" -> "added DESC, id"
        "2" -> "name COLLATE NOCASE, id"
        "3" -> "name COLLATE NOCASE DESC, id"
        else -> "id"
    }

    /** How many streams getAllLiveStreasWithCategoryId(categoryId, streamType, false) gives ("live" counts radio too). */
    fun getStreamsCountInCategory(categoryId: String?, streamType: String): Int {
        if (streamType == "radio_streams") return getAllLiveStreasWithCategoryId(categoryId, streamType, false).size
        val (where, args) = streamsInCategory(categoryId, streamKind(streamType))
        return countRows(TABLE_STREAMS, where, args)
    }

    /** The condition of the current user's TABLE_STREAMS rows of [kind] in the category (special ids as above). */
    private fun streamsInCategory(categoryId: String?, kind: String): Pair<String, Array<String>> =
        when (categoryId) {
            null, "", "0" -> mine(" AND stream_type = ?", kind)
            "-1" -> mine(
                " AND stream_type = ? AND stream_id IN (SELECT stream_id FROM $TABLE_FAVOURITES WHERE user_id = ? AND " +
                    if (kind == "movie") "stream_type IN (?, ?))" else "IFNULL(stream_type, '') NOT IN (?, ?, ?))",
                kind, currentUserId().toString(), "vod", "movie", *(if (kind == "movie") emptyArray<String>() else arrayOf(EPISODE))
            )
            "-2", "-3" -> mine(
                " AND stream_type = ? AND (category_id IS NULL OR category_id = '' OR category_id NOT IN (SELECT " +
                    "category_id FROM $TABLE_CATEGORIES WHERE user_id = ? AND login_type = ? AND stream_type = ? AND " +
                    "category_id IS NOT NULL))",
                kind, currentUserId().toString(), currentLoginType(), if (kind == "movie") "movies" else "live"
            )
            else -> mine(" AND stream_type = ? AND category_id = ?", kind, categoryId)
        }

    /** The current user's streams of [type] ("live" or "movie") with this channel number (as a list; usually one). */
    fun getChannelDetails(num: String?, type: String): ArrayList<LiveStreamsDBModel> {
        val (where, args) = mine(" AND stream_type = ? AND num = ?", streamKind(type), (num?.trim()?.toIntOrNull() ?: -1).toString())
        return readData(TABLE_STREAMS, LiveStreamsDBModel::class.java, where, args, "id")
    }

    /** The current user's live channel or movie ([type] "live"/"movie") with this stream id; an empty model when there is none. */
    fun getSingleLiveMovieInfoFromDB(streamId: String?, type: String): LiveStreamsDBModel {
        val (where, args) = mine(" AND stream_type = ? AND stream_id = ?", streamKind(type), streamId ?: "")
        return readData(TABLE_STREAMS, LiveStreamsDBModel::class.java, where, args, "id", "1").firstOrNull() ?: LiveStreamsDBModel()
    }

    /** How many streams of [type] ("live" or "movie") the current user has. */
    fun getStreamsCount(type: String): Int {
        val (where, args) = mine(" AND stream_type = ?", streamKind(type))
        return countRows(TABLE_STREAMS, where, args)
    }

    /** The current user's live categories in their saved order (else the panel's), each with its stream count. */
    val allliveCategories: ArrayList<LiveStreamCategoryIdDBModel>
        get() = categoriesWithCounts("live", TABLE_STREAMS, "live", false)

    /**
     * The current user's categories of [categoryType] ("live", "movies", "series"; with [parentZeroOnly] only
     * those with parent id 0), in the order the user saved (the sorting table), those without a saved place
     * after them in stored order, liveStreamCounter set to the current user's rows of [table]
     * (of stream_type [streamKind] when given) in each.
     */
    fun categoriesWithCounts(
        categoryType: String, table: String, streamKind: String?, parentZeroOnly: Boolean
    ): ArrayList<LiveStreamCategoryIdDBModel> {
        val (where, args) = mine(" AND stream_type = ?" + if (parentZeroOnly) " AND IFNULL(parent_id, 0) = 0" else "", categoryType)
        val savedPlace = "IFNULL((SELECT MIN(s.sorting_pos) FROM $TABLE_SORTING s WHERE s.user_id = ? AND s.stream_type = ? " +
            "AND s.category_id = $TABLE_CATEGORIES.category_id), 2147483647), id"
        val categories = readData(TABLE_CATEGORIES, LiveStreamCategoryIdDBModel::class.java, where,
            args + arrayOf(currentUserId().toString(), categoryType), savedPlace)
        val counts = HashMap<String, Int>()
        val (countWhere, countArgs) = if (streamKind == null) mine("") else mine(" AND stream_type = ?", streamKind)
        readableDatabase.query(table, arrayOf("category_id", "COUNT(*)"), countWhere, countArgs, "category_id", null, null).use {
            while (it.moveToNext()) counts[it.getString(0) ?: ""] = it.getInt(1)
        }
        categories.forEach { it.liveStreamCounter = counts[it.liveStreamCategoryID ?: ""] ?: 0 }
        return categories
    }

    /**
     * ORDER BY of a category's series: as chosen in the Series tab's sort dialog
     * (Common.getSeriesSubCatSort: "1" recently added (last modified) first, "2" A-Z, "3" Z-A),
     * otherwise import order.
     */
    fun seriesOrder(): String = when (Common.getSeriesSubCatSort(appContext)) {
        "1" -> "last_modified DESC, id"
        "2" -> "name COLLATE NOCASE, id"
        "3" -> "name COLLATE NOCASE DESC, id"
        else -> "id"
    }

    /** The current user's programmes of one EPG channel, by start time (the repository's getEPG). */
    fun getEPG(epgChannelId: String?): ArrayList<XMLTVProgrammePojo>? = Common.repo?.getEPG(epgChannelId)

    // ---- watch history: movies and episodes (TABLE_RECENT_WATCH, data: ContinueWatchingMoviesSeriesClass) --
    // Rows are (user_id, stream_type = the item's streamType, "series" for episodes, stream_id = the movie's or
    // episode's stream id); re-storing an item moves it to the end, so "id DESC" is most recently watched first.

    /**
     * Stores the item for the current user, replacing the user's earlier row of the same stream. The players
     * name an episode by its id alone: that is its stream id.
     */
    fun addStreamIntoRecentWatch(item: ContinueWatchingMoviesSeriesClass?) {
        item ?: return
        if (item.streamType == EPISODE && item.streamID == null) item.streamID = item.id
        val userId = currentUserId()
        deleteRows(TABLE_RECENT_WATCH, "user_id = ? AND IFNULL(stream_type, '') = ? AND IFNULL(stream_id, '') = ?",
            arrayOf(userId.toString(), item.streamType ?: "", item.streamID ?: ""))
        insertRows(TABLE_RECENT_WATCH, listOf(values(
            "user_id" to userId, "stream_type" to item.streamType, "stream_id" to item.streamID, "data" to toJson(item),
        )))
    }

    /** The user's history rows, most recently watched first; [where] / [args] add conditions. */
    fun recentWatch(userId: Int, where: String = "", vararg args: String): ArrayList<ContinueWatchingMoviesSeriesClass> =
        readData(TABLE_RECENT_WATCH, ContinueWatchingMoviesSeriesClass::class.java, "user_id = ?$where",
            arrayOf(userId.toString(), *args), "id DESC")

    /** The current user's history of [type] (a streamType such as "movie" or "series"), or all of it for "all". */
    fun getAllStreamsFromRecentWatch(type: String): ArrayList<ContinueWatchingMoviesSeriesClass> =
        if (type == "all") recentWatch(currentUserId()) else recentWatch(currentUserId(), " AND stream_type = ?", type)

    /** The user's history rows of the movie (any type but "series") with this stream id. */
    fun getStreamStatusInRecentWatch(streamId: String?, userId: Int): ArrayList<ContinueWatchingMoviesSeriesClass> =
        recentWatch(userId, " AND IFNULL(stream_type, '') <> ? AND stream_id = ?", EPISODE, streamId ?: "")

    /** 1 (or more) when the user's history holds the movie with this stream id, else 0. */
    fun isStreamAvailableInRecentWatch(streamId: String?, userId: Int): Int =
        countRows(TABLE_RECENT_WATCH, "user_id = ? AND IFNULL(stream_type, '') <> ? AND stream_id = ?",
            arrayOf(userId.toString(), EPISODE, streamId ?: ""))

    /** Sets the current user's movie's watched position (ms) and duration (s), making it the most recent. */
    fun updateStreamRecentWatchTime(seekTime: String, streamId: String, duration: String) {
        getStreamStatusInRecentWatch(streamId, currentUserId()).firstOrNull()?.let {
            it.movieElapsedTime = seekTime.trim().toLongOrNull() ?: 0L
            it.movieDuration = duration.trim().toLongOrNull() ?: 0L
            addStreamIntoRecentWatch(it)
        }
    }

    /** Removes the current user's movie with this stream id from the history. */
    fun deleteMovieRecentWatch(streamId: String?) {
        deleteRows(TABLE_RECENT_WATCH, "user_id = ? AND IFNULL(stream_type, '') <> ? AND stream_id = ?",
            arrayOf(currentUserId().toString(), EPISODE, streamId ?: ""))
    }

    /** Removes every episode of the series (by series id) from the current user's history. */
    fun deleteAllEpisodesSeriesRecentWatch(seriesId: String?) {
        val userId = currentUserId()
        recentWatch(userId, " AND stream_type = ?", EPISODE).filter { it.seriesID == seriesId }.forEach {
            deleteRows(TABLE_RECENT_WATCH, "user_id = ? AND stream_type = ? AND stream_id = ?",
                arrayOf(userId.toString(), EPISODE, it.streamID ?: ""))
        }
    }

    /** The current user's history rows of the episode with this id. */
    fun episodeRecentWatch(episodeId: String?): ArrayList<ContinueWatchingMoviesSeriesClass> =
        recentWatch(currentUserId(), " AND stream_type = ? AND stream_id = ?", EPISODE, episodeId ?: "")

    /** How many history rows the current user has for the episode (0 when it was not watched). */
    fun isRecentSeriesStreamAvailable(episodeId: String?): Int =
        countRows(TABLE_RECENT_WATCH, "user_id = ? AND stream_type = ? AND stream_id = ?",
            arrayOf(currentUserId().toString(), EPISODE, episodeId ?: ""))

    /** The episode's stored watched position in ms (seriesElapsedTime), 0 when not watched. */
    fun gettimeElapsed(episodeId: String?): Long =
        episodeRecentWatch(episodeId).firstOrNull()?.seriesElapsedTime?.trim()?.toLongOrNull() ?: 0L

    /** The episode's stored duration in seconds (seriesDurationSec), 0 when not watched. */
    fun getTotaltime(episodeId: String?): Int =
        episodeRecentWatch(episodeId).firstOrNull()?.seriesDurationSec?.trim()?.toIntOrNull() ?: 0

    // ---- recently watched live channels (TABLE_LIVE_RECENT_WATCH, data: LiveStreamsDBModel) -----------

    /** The current user's recently watched live channels, most recent first. */
    fun getAllRecentlyWatchedLiveStreams(): ArrayList<LiveStreamsDBModel> =
        readData(TABLE_LIVE_RECENT_WATCH, LiveStreamsDBModel::class.java, "user_id = ?",
            arrayOf(currentUserId().toString()), "id DESC")

    companion object {
        const val DATABASE_NAME = "app_data.db"
        const val DATABASE_VERSION = 3
        const val TABLE_MULTI_USER = "multi_user"

        /** Live, movie and series categories (stream_type "live", "movies", "series"); data: LiveStreamCategoryIdDBModel. */
        const val TABLE_CATEGORIES = "categories"
        /** Live channels and movies (stream_type "live" or "movie"); data: LiveStreamsDBModel, or VodStreamDBModelOneStream for token-API movies. */
        const val TABLE_STREAMS = "streams"
        /** Series; data: SeriesDBModel, or SeriesDBModelOneStream for token-API logins. */
        const val TABLE_SERIES = "series"
        /** The user's category order (stream_type "live", "movies", "series"); data: SortingModelClass. */
        const val TABLE_SORTING = "sorting"
        /** Import progress per type (ImportStatusModel's fields as columns). */
        const val TABLE_IMPORT_STATUS = "import_status"
        /** EPG programmes; data: XMLTVProgrammePojo. */
        const val TABLE_EPG = "epg"
        const val TABLE_EPG_SOURCES = "epg_sources"
        /** Details of recently added movies and series; data: RecentMoviesInfoModel. */
        const val TABLE_RECENT_INFO = "recent_info"
        /** Continue-watching movies and episodes. */
        const val TABLE_RECENT_WATCH = "recent_watch"
        /** Recently watched live channels. */
        const val TABLE_LIVE_RECENT_WATCH = "live_recent_watch"
        const val TABLE_FAVOURITES = "favourites"
        const val TABLE_PARENTAL_PASSWORD = "parental_password"
        const val TABLE_PARENTAL_SKIP_STATUS = "parental_skip_status"
        /** Last played movie or series of a user (data: UserConfigurationModel). */
        const val TABLE_USER_CONFIG = "user_config"

        /** stream_type of history rows that are series episodes. */
        private const val EPISODE = "series"

        /** The tables an import fills. */
        private val IMPORTED = listOf(TABLE_CATEGORIES, TABLE_STREAMS, TABLE_SERIES, TABLE_IMPORT_STATUS, TABLE_EPG, TABLE_RECENT_INFO)

        /** Every table but multi_user, with its columns after the id. */
        private val SCHEMA = linkedMapOf(
            TABLE_CATEGORIES to "user_id INTEGER, login_type TEXT, stream_type TEXT, category_id TEXT, parent_id INTEGER, data TEXT",
            TABLE_STREAMS to "user_id INTEGER, login_type TEXT, stream_type TEXT, category_id TEXT, stream_id TEXT, name TEXT, num INTEGER, added INTEGER, data TEXT",
            TABLE_SERIES to "user_id INTEGER, login_type TEXT, category_id TEXT, series_id TEXT, name TEXT, num INTEGER, last_modified INTEGER, data TEXT",
            TABLE_SORTING to "user_id INTEGER, stream_type TEXT, category_id TEXT, sorting_pos INTEGER, data TEXT",
            TABLE_IMPORT_STATUS to "user_id INTEGER, login_type TEXT, type TEXT, status TEXT, date TEXT, time TEXT, source_ref TEXT",
            TABLE_EPG to "user_id INTEGER, login_type TEXT, channel TEXT, start TEXT, stop TEXT, data TEXT",
            TABLE_EPG_SOURCES to "user_id INTEGER, login_type TEXT, name TEXT, source_type TEXT, source_url TEXT, default_source TEXT",
            TABLE_RECENT_INFO to "user_id INTEGER, login_type TEXT, type TEXT, stream_id TEXT, data TEXT",
            TABLE_RECENT_WATCH to "user_id INTEGER, stream_type TEXT, stream_id TEXT, data TEXT",
            TABLE_LIVE_RECENT_WATCH to "user_id INTEGER, stream_id TEXT, data TEXT",
            TABLE_FAVOURITES to "user_id INTEGER, login_type TEXT, stream_type TEXT, category_id TEXT, stream_id TEXT, data TEXT",
            TABLE_PARENTAL_PASSWORD to "user_id INTEGER, login_type TEXT, password TEXT",
            TABLE_PARENTAL_SKIP_STATUS to "user_id INTEGER, status TEXT",
            TABLE_USER_CONFIG to "user_id INTEGER, category_type TEXT, config_id TEXT, data TEXT",
        )
    }
}
