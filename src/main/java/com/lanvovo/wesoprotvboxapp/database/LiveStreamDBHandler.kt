package com.lanvovo.wesoprotvboxapp.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.gson.Gson
import com.lanvovo.wesoprotvboxapp.model.MultiUserDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst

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

    /** The saved playlists are kept; every other table is rebuilt empty (the next import refills it). */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        SCHEMA.keys.forEach { db.execSQL("DROP TABLE IF EXISTS $it") }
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

    companion object {
        const val DATABASE_NAME = "app_data.db"
        const val DATABASE_VERSION = 2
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
        )
    }
}
