package com.lanvovo.wesoprotvboxapp.utils

/**
 * Constants shared by the app: login types, preference files and keys, panel API actions and the
 * base URLs of the outside services (the SBP panel and TMDB URLs are settings a run may point
 * elsewhere).
 */
object AppConst {
    /** Turns SmartersLog output on. */
    const val MODE_DEBUG = false

    const val TYPE_API = "api"
    const val TYPE_M3U = "m3u"
    const val TYPE_ONESTREAM_API = "onestream_api"

    const val LOGIN_SHARED_PREFERENCE = "loginPrefs"
    const val SETTINGS_SHARED_PREFERENCE = "settingsPrefs"

    const val LOGIN_PREF_SERVER_URL_MAG = "serverUrlMAG"
    const val LOGIN_PREF_USERNAME = "username"
    const val LOGIN_PREF_PASSWORD = "password"
    const val LOGIN_PREF_SERVER_URL = "serverUrl"
    const val LOGIN_PREF_SERVER_PORT = "serverPort"
    const val LOGIN_PREF_SERVER_HTTPS_PORT = "serverHttpsPort"
    const val LOGIN_PREF_SERVER_RTMP_PORT = "serverRtmpPort"
    const val LOGIN_PREF_SERVER_PROTOCOL = "serverProtocol"
    const val LOGIN_PREF_MAX_CONNECTIONS = "maxConnections"
    const val LOGIN_PREF_EXPIRY_DATE = "expiryDate"
    const val LOGIN_PREF_TIME_ZONE = "serverTimeZone"
    const val LOGIN_PREF_ALLOWED_FORMAT = "allowedFormat"
    const val LOGIN_PREF_CURRENT_APP_TYPE = "currentAppType"

    const val SETTINGS_PREF_CURRENT_USER_ID = "currentUserID"

    const val CONTENT_TYPE = "application/x-www-form-urlencoded"
    const val ACTION_GET_LIVE_CATEGORIES = "get_live_categories"
    const val ACTION_GET_LIVE_STREAMS = "get_live_streams"
    const val ACTION_GET_VOD_CATEGORIES = "get_vod_categories"
    const val ACTION_GET_VOD_STREAMS = "get_vod_streams"
    const val ACTION_GET_SERIES_CATEGORIES = "get_series_categories"
    const val ACTION_GET_SERIES_STREAMS = "get_series"
    const val ACTION_GET_VOD_INFO = "get_vod_info"
    const val ACTION_GET_SERIES_INFO = "get_series_info"

    /** Retrofit needs a base URL; the interceptors replace it on every request. */
    const val RETROFIT_PLACEHOLDER_BASE_URL = "http://localhost/"

    /** The vendor panel that hands out the playlist DNS; a redirect from it replaces this value. */
    @JvmField
    var SBP_PANEL_BASE_URL = System.getProperty("sbp.panel.url", "http://localhost/")

    @JvmField
    var TMDB_BASE_URL = System.getProperty("tmdb.url", "https://api.themoviedb.org/3/")

    /** The TMDB v3 API key, a setting (-Dtmdb.api.key=...); empty when none is set. */
    @JvmField
    var TMDB_API_KEY: String = System.getProperty("tmdb.api.key", "")

    /** The panel URL of the last request, kept for the saved-playlists list. */
    @JvmField
    var SERVER_URL_FOR_MULTI_USER = ""
}
