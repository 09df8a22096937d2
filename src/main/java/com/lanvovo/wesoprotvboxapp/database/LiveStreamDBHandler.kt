package com.lanvovo.wesoprotvboxapp.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.lanvovo.wesoprotvboxapp.model.MultiUserDBModel

/**
 * The app's local SQLite database.
 */
class LiveStreamDBHandler(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE $TABLE_MULTI_USER (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, username TEXT, " +
                "password TEXT, server_url TEXT, type TEXT)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE_MULTI_USER")
        onCreate(db)
    }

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
        const val DATABASE_VERSION = 1
        const val TABLE_MULTI_USER = "multi_user"
    }
}
