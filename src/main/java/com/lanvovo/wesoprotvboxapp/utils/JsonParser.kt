package com.lanvovo.wesoprotvboxapp.utils

import com.google.gson.Gson

/** The app configuration stored as JSON under "KEY_APP_CONFIG". */
data class AppConfig(val appSettings: AppSettings? = null)

/** preLoadNextPreviousTv: 1 reloads the live list before a live slider item plays. */
data class AppSettings(val preLoadNextPreviousTv: Int = 0)

object JsonParser {
    /** The configuration in [json]; null for no or unreadable JSON. */
    fun fromJson(json: String?): AppConfig? {
        return try {
            Gson().fromJson(json ?: return null, AppConfig::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
