package com.lanvovo.wesoprotvboxapp.utils

import com.lanvovo.wesoprotvboxapp.model.ContinueWatchingMoviesSeriesClass
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModel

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

    // ---- where favourites and watch history are kept ---------------------------------------------

    /** Favourites and watch history in the local database (the default storage mode). */
    const val APP_STORAGE_PREF_MODE_LOCAL = "local"
    /** Favourites and watch history in Firebase Realtime Database, under Common.getFirebaseRootNodeAddress. */
    const val APP_STORAGE_PREF_MODE_FIREBASE = "firebase"
    /** Settings-prefs key of the storage mode (APP_STORAGE_PREF_MODE_LOCAL or _FIREBASE). */
    const val SETTINGS_PREF_APP_STORAGE_MODE = "appStorageMode"

    /** Firebase root nodes are md5(server URL + username) rather than the readable pair. */
    const val useMD5forFirebaseEncryption = true
    /** Firebase child of a playlist's root node holding its favourites (FirebaseRealtimeDBResultsPojo "Fav"). */
    const val PARENT_PATH_FAV = "Fav"
    /** Firebase child of a playlist's root node holding its watch history (FirebaseRealtimeDBResultsPojo "Recent"). */
    const val PARENT_PATH_RECENT = "Recent"
    /** Firebase child of PARENT_PATH_FAV / PARENT_PATH_RECENT for live channels. */
    const val CHILD_PATH_LIVE = "Live"
    /** Firebase child of PARENT_PATH_FAV / PARENT_PATH_RECENT for movies. */
    const val CHILD_PATH_MOVIES = "Movies"
    /** Firebase child of PARENT_PATH_FAV / PARENT_PATH_RECENT for series. */
    const val CHILD_PATH_SERIES = "Series"

    // ---- in-memory favourites and history of the current playlist ---------------------------------

    /** Favourite live channels (filled from Firebase or the local database). */
    val liveFavouritesList = ArrayList<LiveStreamsDBModel>()
    /** Favourite movies (filled from Firebase or the local database). */
    val movieFavouritesList = ArrayList<LiveStreamsDBModel>()
    /** Favourite series (filled from Firebase or the local database). */
    val seriesFavouritesList = ArrayList<SeriesDBModel>()
    /** Local-database favourite live channels by stream id. */
    val liveFavoriteMapLocalDB = HashMap<String, LiveStreamsDBModel>()
    /** Local-database favourite movies by stream id. */
    val movieFavoriteMapLocalDB = HashMap<String, LiveStreamsDBModel>()
    /** Local-database favourite series by series id. */
    val seriesFavoriteMapLocalDB = HashMap<String, SeriesDBModel>()
    /** Recently watched live channels read from Firebase. */
    val liveRecentList = ArrayList<LiveStreamsDBModel>()

    /** Movie stream ids whose favourite state changed elsewhere; the movies screen refreshes them. */
    val moviesStreamIDsToNotify = ArrayList<String>()
    /** Series ids whose favourite state changed elsewhere; the series screen refreshes them. */
    val seriesStreamIDsToNotify = ArrayList<String>()
    /** Category of the movie last opened from a list, for the movies screen to refresh on return. */
    var moviesCategoryIDToNotify = ""
    /** Category of the series last opened from a list, for the series screen to refresh on return. */
    var seriesCategoryIDToNotify = ""
    /** Where the movies screen is resumed from: "search", "Top_Picks_Adapter" or "". */
    var isMoviesFragmentResumedFrom = ""
    /** Where the series screen is resumed from: "search", "Top_Picks_Adapter" or "". */
    var isSeriesFragmentResumedFrom = ""
    /** "true" when the all-movies list changed a favourite; the movies screen resets it to "". */
    var favoriteStatusUpdatedInAllMoviesAdapter = ""
    /** "true" when the all-series list changed a favourite; the series screen resets it to "". */
    var favoriteStatusUpdatedInAllSeriesAdapter = ""
    /** Whether the movies screen shows its favourites row (row 0). */
    var isMovieFavoritesRowShowing = false
    /** Whether the series screen shows its favourites row (row 0). */
    var isSeriesFavoritesRowShowing = false
    /** Position of the poster last opened from a row. */
    var CURRENT_ITEM_INDEX = 0
    /** Continue-watching movies read from Firebase (cloud storage mode). */
    val movieRecentList = ArrayList<ContinueWatchingMoviesSeriesClass>()
    /** Continue-watching series read from Firebase (cloud storage mode). */
    val continueWatchingSeriesListFromFirebase = ArrayList<ContinueWatchingMoviesSeriesClass>()
    /** Recently watched episodes read from Firebase (cloud storage mode). */
    val seriesRecentList = ArrayList<ContinueWatchingMoviesSeriesClass>()
    /** Row index that Home's continue-watching rows report when they take focus. */
    const val rowIndexContinueWatching = 2
    /** "true": Home's slider moves on at once when Home resumes. */
    var resumeHomeSliderInstantly = ""
    /** Set when focus leaves Home's rows for the header. */
    var shouldRefreshHomeSectionAdapters = false
    /** categoryType of a top-picks favourite. */
    const val CATEGORY_MOVIE = "movie"
    const val CATEGORY_SERIES = "series"
    /** Owner parts of a top-picks favourite ("server_user"). */
    var SERVER_ID = ""
    var USER_ID = ""

    // ---- screen and player state flags ---------------------------------------------------------

    /** Dashboard fragments fade in on resume; activities opened over them turn it off. */
    var shouldAnimateFragmentOnResume = true
    /** A player is playing a stream. */
    var streamPlaying = false
    /** The player screen was closed with back (or at the end of a movie). */
    var backPressedFromPlayerScreen = false
    /** The continue-watching movies row must reload on return to the dashboard. */
    var shouldNotifyContinueWatchingMoviesAdapter = false
    /** The continue-watching series row must reload on return to the dashboard. */
    var shouldNotifyContinueWatchingSeriesAdapter = false
    /** The stream has played for more than 10 seconds, so it is saved in Firebase history. */
    var shouldSaveStreamInFirebaseAsPlayedMoreThan10Seconds = false
    /** The live screen releases its preview player when it loses the screen. */
    var shouldReleaseLiveFragmentPlayer = false
    /** The live stream format setting changed; the live screen rebuilds its stream URLs. */
    var NOTIFY_STREAM_FORMAT_CHANGED_LIVE = false

    /** Last time (ms) a D-pad key moved between dashboard fragments. */
    var DPAD_LAST_PRESSED_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD = 0L
    /** Keys that move between dashboard fragments sooner than this (ms) after the last one are dropped. */
    const val DPAD_PAUSE_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD = 300L

    // ---- feature flags -------------------------------------------------------------------------

    /** Focused posters tint the screen background with their dominant colour. */
    const val useColorPickerEffect = true
    /** Screens use the custom background drawables instead of the plain theme colours. */
    const val useCustomAppBackgrounds = false
    /** The settings offer to show or hide the collapsible quick-actions sidebar. */
    const val SHOW_HIDE_COLLAPSIBLE_SIDEBAR_IN_SETTINGS = true
    /** The VPN entry is shown. */
    const val ENABLE_VPN = false
    /** A build with a fixed (hard-coded) playlist: no profile switching and no announcements. */
    const val HARDCODED = false

    // ---- players -------------------------------------------------------------------------------

    /** Player type of the built-in IJK player (hardware/software decoder). */
    const val PLAYER_IJK = "ijk"
    /** Player type of the built-in native (ExoPlayer) player. */
    const val PLAYER_NATIVE = "native"
    /** Default player for live channels. */
    const val DEFAULT_PLAYER_FOR_LIVE = PLAYER_NATIVE
    /** Default player for movies. */
    const val DEFAULT_PLAYER_FOR_MOVIES = PLAYER_NATIVE
    /** Default player for series. */
    const val DEFAULT_PLAYER_FOR_SERIES = PLAYER_NATIVE
    /** Default player for catch-up. */
    const val DEFAULT_PLAYER_FOR_CATCH_UP = PLAYER_NATIVE
    /** Default player for the TV guide. */
    const val DEFAULT_PLAYER_FOR_TV_GUIDE = PLAYER_NATIVE

    /** Screen brightness (0-255) when neither the window nor the settings give one. */
    const val defaultBrigthness = 128f
    /** Subtitle size in sp, as the font-size lists store it. */
    const val defaultSubtitleFontSize = "20"
    /** Subtitle font: the name of an asset fonts/<name>.ttf. */
    const val DEFAULT_SUBTITLE_FONT_STYLE = "Roboto"
    /** Subtitle text colour (#RRGGBB). */
    const val DEFAULT_SUBTITLE_TEXT_COLOR = "#FFFFFF"
    /** Subtitle background colour (#AARRGGBB): black at DEFAULT_SUBTITLE_BACKGROUND_OPACITY. */
    const val DEFAULT_SUBTITLE_BACKGROUND_COLOR = "#7F000000"
    /** Subtitle background opacity in percent. */
    const val DEFAULT_SUBTITLE_BACKGROUND_OPACITY = 50
    /** Subtitles are off until the user turns them on. */
    const val defaultActiveSubtitles = false
    /** Series episodes play on one after another. */
    const val defaultAutoPlayVideos = true
    /** Countdown before the next episode starts ("<seconds>s"). */
    const val defaultAutoPlayEpisodeTime = "10s"
    /** The network speed is not shown in the players ("true" / "false"). */
    const val defaultNetworkSpeed = "false"
    /** EPG times are shown in 24-hour form. */
    const val defaultTimeFormat = "HH:mm"
    /** The user agent of stream requests when the settings give none. */
    const val USER_AGENT = "Mozilla/5.0 (Linux; Android) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36"

    // ---- login-prefs keys of player and settings values --------------------------------------------

    const val LOGIN_PREF_ACTIVE_SUBTITLES = "activeSubtitles"
    const val LOGIN_PREF_SUB_FONT_SIZE = "subtitleFontSize"
    const val LOGIN_PREF_SUB_FONT_STYLE = "subtitleFontStyle"
    const val LOGIN_PREF_SUB_TEXT_COLOR = "subtitleTextColor"
    const val LOGIN_PREF_SUB_BACKGROUND_COLOR = "subtitleBackgroundColor"
    const val LOGIN_PREF_SUB_BACKGROUND_OPACITY = "subtitleBackgroundOpacity"
    const val LOGIN_PREF_BRIGHTNESS = "brightness"
    const val LOGIN_PREF_AUTOPLAY_VIDEOS = "autoPlayVideos"
    const val LOGIN_PREF_AUTOPLAY_EPISODE_SECONDS = "autoPlayEpisodeSeconds"
    const val LOGIN_PREF_NETWORK_SPEED = "networkSpeed"
    const val LOGIN_PREF_TIME_FORMAT = "timeFormat"
    /** EPG time shift in whole hours (Int). */
    const val LOGIN_PREF_EPG_TIME_SHIFT = "epgTimeShift"
    const val LOGIN_PREF_USER_AGENT = "userAgent"
    const val LOGIN_PREF_DEFAULT_PLAYER_LIVE = "defaultPlayerLive"
    const val LOGIN_PREF_DEFAULT_PLAYER_MOVIES = "defaultPlayerMovies"
    const val LOGIN_PREF_DEFAULT_PLAYER_SERIES = "defaultPlayerSeries"
    const val LOGIN_PREF_DEFAULT_PLAYER_CATCH_UP = "defaultPlayerCatchUp"
    const val LOGIN_PREF_DEFAULT_PLAYER_TV_GUIDE = "defaultPlayerTvGuide"
    /** "visible" or "hidden": the collapsible quick-actions sidebar. */
    const val LOGIN_PREF_COLLAPSIBLE_SIDEBAR_STATUS = "collapsibleSidebarStatus"
    /** The kind of content the VOD player plays ("movies", "series", "catch_up", "local" ...). */
    const val LOGIN_PREF_PLAYING_TYPE = "playingType"
    /** IJK player options (Common.getPlayer, getUsingMediaCodec ...). */
    const val LOGIN_PREF_IJK_PLAYER = "ijkPlayer"
    const val LOGIN_PREF_IJK_USING_MEDIA_CODEC = "ijkUsingMediaCodec"
    const val LOGIN_PREF_IJK_MEDIA_CODEC_AUTO_ROTATE = "ijkMediaCodecAutoRotate"
    const val LOGIN_PREF_IJK_MEDIA_CODEC_HANDLE_RESOLUTION_CHANGE = "ijkMediaCodecHandleResolutionChange"
    const val LOGIN_PREF_IJK_USING_OPEN_SLES = "ijkUsingOpenSLES"
    const val LOGIN_PREF_IJK_PIXEL_FORMAT = "ijkPixelFormat"
    const val LOGIN_PREF_IJK_ENABLE_BACKGROUND_PLAY = "ijkEnableBackgroundPlay"
    const val LOGIN_PREF_IJK_ENABLE_NO_VIEW = "ijkEnableNoView"
    const val LOGIN_PREF_IJK_ENABLE_SURFACE_VIEW = "ijkEnableSurfaceView"
    const val LOGIN_PREF_IJK_ENABLE_TEXTURE_VIEW = "ijkEnableTextureView"
    const val LOGIN_PREF_IJK_ENABLE_DETACHED_SURFACE_TEXTURE = "ijkEnableDetachedSurfaceTexture"
    const val LOGIN_PREF_IJK_USING_MEDIA_DATA_SOURCE = "ijkUsingMediaDataSource"

    /** Position (ms) the player was at when it stopped. */
    const val LOGIN_PREF_CURRENT_SEEK_TIME = "currentSeekTime"
    /** The stream or episode id playing now. */
    const val LOGIN_PREF_CURRENTLY_PLAYING_VIDEO = "currentlyPlayingVideo"
    /** Position of the playing stream in its list. */
    const val LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_POSITION = "currentlyPlayingVideoPosition"
    const val LOGIN_PREF_CURRENT_AUDIO_TRACK = "currentAudioTrack"
    const val LOGIN_PREF_CURRENT_VIDEO_TRACK = "currentVideoTrack"
    const val LOGIN_PREF_CURRENT_SUBTITLE_TRACK = "currentSubtitleTrack"
    /** Aspect-ratio index of the IJK players (Int). */
    const val ASPECT_RATIO = "aspectRatio"
    /** Resize-mode index of the ExoPlayer players (Int). */
    const val ASPECT_RATIO_EXO = "aspectRatioExo"

    // ---- server protocols, intent extras and other values --------------------------------------------

    /** Values of LOGIN_PREF_SERVER_PROTOCOL, as the panel's server_info gives them. */
    const val HTTP = "http"
    const val HTTPS = "https"
    const val RMTP = "rtmp"

    /** Intent extra: the URL to play. */
    const val URL = "url"
    /** Intent extra: the YouTube trailer id. */
    const val YOUTUBE_TRAILER = "youtube_trailer"

    /** streamType of the "view all" tile that ends a poster row. */
    const val POSTER_TYPE_VIEW_ALL = "view_all"
    /** The error text of a request the server refused or answered with nothing. */
    const val INVALID_REQUEST = "Invalid Request"

    /** Base of the speed test's configuration and server list (a setting: -Dspeedtest.url=...). */
    @JvmField
    var SPEED_TEST_BASE_URL: String = System.getProperty("speedtest.url", "https://www.speedtest.net/")

    /** TMDB image base for small pictures (posters, logos, cast photos); a path starting with "/" follows. */
    @JvmField
    var TMDB_IMAGE_BASE_URL_SMALL: String = System.getProperty("tmdb.image.url", "https://image.tmdb.org/t/p/w300")

    // --- movies ---

    /** The YouTube embedded player (a setting, -Dyoutube.embed.url=...); the trailer's video id follows. */
    @JvmField
    var YOUTUBE_EMBED_URL: String = System.getProperty("youtube.embed.url", "https://www.youtube.com/embed/")

    /** Movies sorting state the Movies tab's sort dialog checks when it closes; NORMAL while no sort is applying. */
    const val MOVIES_SORTING_NORMAL = "normal"
    var sortingValueMovies = MOVIES_SORTING_NORMAL
    /** Set when focus goes back up to the Movies tab header: its rows are redrawn on the next visit. */
    var shouldRefreshMovieFragmentAdapters = false
    /** A favourite changed in the category grid or on an info page: the Movies (Series) tab refreshes its favourites row when shown again. */
    var shouldCheckFavoriteStatusInMovies = false
    var shouldCheckFavoriteStatusInSeries = false

    // --- series ---

    /** Set when focus goes back up to the Series tab's header: its rows are refreshed on the next return. */
    var shouldRefreshSeriesFragmentAdapters = false

    /** Saved scroll and capture positions of the Series tab's rows; cleared when focus goes back to the header. */
    var lastSavedDPadRecyclerViewScrollPositions = ""
    var lastSavedDPadRecyclerViewCapturePosition = ""

    // --- settings ---
    /**
     * The settings offer to turn the automatic refresh of the catalogue on or off. Off: no screen of
     * this build refreshes the catalogue by itself, so the choice would change nothing.
     */
    const val ENABLE_AUTO_UPDATE_CONTENT_FEATURE = false
    /** Settings-prefs key: whether the catalogue is refreshed by itself (Boolean; default off). */
    const val SETTINGS_PREF_AUTO_UPDATE_CONTENT = "autoUpdateContent"
    /** The channels history limit changed; the live screen trims its recently watched list. */
    var shouldNotifyLiveCategoriesAdapterForChannelHistoryLimitChanged = false
    /** The live player choice changed in the settings; the live screen switches its player. */
    var notifyLivePlayerSwitched = false

    /** Login-prefs keys of the settings screens. */
    const val LOGIN_PREF_AUTO_CLEAR_CACHE = "autoClearCache"
    const val LOGIN_PREF_SELECTED_LANGUAGE = "selectedLanguage"
    /** How many recently watched live channels are kept (Int). */
    const val LOGIN_PREF_CHANNELS_HISTORY_LIMIT = "channelsHistoryLimit"
    /** Settings-prefs keys of the look: "dark" / "light", and the colour theme name. */
    const val SETTINGS_PREF_NIGHT_MODE = "nightMode"
    const val SETTINGS_PREF_SELECTED_THEME = "selectedTheme"
    /** Settings-prefs keys of the live channels' category sort ("0" default, "1" recently added, "2" A-Z, "3" Z-A). */
    const val SETTINGS_PREF_LIVE_SORT = "LiveSort"
    /** The movies' and series' sort keys, as the movies and series screens store them. */
    const val SETTINGS_PREF_VOD_SORT = "VODSort"
    const val SETTINGS_PREF_SERIES_SORT = "SeriesSort"

    const val defaultAutoClearCache = false
    const val DEFAULT_LANGUAGE = "English"
    const val DEFAULT_CHANNELS_HISTORY_LIMIT = 50
    /** IJK overlay format that renders through OpenGL ES 2. */
    const val IJK_PIXEL_FORMAT_OPEN_GL = "fcc-_es2"
    /** sortingType of the sorting rows of categories the user made. */
    const val SORTING_TYPE_CUSTOM = "custom"

    // --- live ---

    /** How long (ms) the live player's header and footer stay up before they hide. */
    const val A_FEW_SECONDS_LIVE = 5000
    /** The live streams the TV-guide reminder was already shown for: stream ids, each followed by "_". */
    var shownTverGuidePop = "_"
    /** How many times the IJK live player re-created itself after an error (at most three). */
    var reloadPosition = 0
    /** The full-screen live player plays in full screen (its error recovery then goes through the background service). */
    var isFullScreen = false
    /** Which list the full-screen live player plays from (3: the channels of a category). */
    var currentPlayingList = 3
    /** The players of the full-screen live player: the one on screen and the background service's. */
    var mediaPlayer: tv.danmaku.ijk.media.player.IMediaPlayer? = null
    var mediaPlayerBackGround: tv.danmaku.ijk.media.player.IMediaPlayer? = null
    /** 1 once the full-screen live player handed its stream to the background service. */
    var isToEnterFullScreen = 0
    /** The channel history changed while the full-screen player played: the Live tab refreshes its recent category. */
    var shouldNotifyLiveCategoriesAdapterForChannelHistory = false
    /** Login-prefs key (Boolean) of live playback going on in the background (MediaPlayerService). */
    const val LOGIN_PREF_BACKGROUND_PLAYBACK = "backgroundPlayback"
    /** The row of the Live tab's category list that had focus last (CategoriesAdapter). */
    var CURRENT_LIVE_CATEGORY_INDEX = 0
    /** The status of an import row while that import runs (an EPG source being downloaded). */
    const val PROCESSING_STATUS = "processing"

    // --- tvguide ---
    /** Player API action of a channel's catch-up listing (TvArchivePresenter). */
    const val ACTION_GET_SIMPLE_DATA_TABLE = "get_simple_data_table"
    /** Login-prefs key: which channels the TV guide lists; "only_having_epg" leaves out channels without programmes. */
    const val LOGIN_PREF_EPG_TIMELINE_OPTION = "epgTimelineOption"
    const val default_EPG_TIMELINE_OPTION = "only_having_epg"
    /** Login-prefs keys (String, whole days) of how many days before and after today the guide's day filter offers. */
    const val LOGIN_PREF_EPG_PAST_DAYS = "epgPastDays"
    const val LOGIN_PREF_EPG_FUTURE_DAYS = "epgFutureDays"
    const val DEFAULT_EPG_PAST_DAYS = 3
    const val DEFAULT_EPG_FUTURE_DAYS = 3
    /** How many channels the guide reads from the database at a time. */
    const val CHUNK_SIZE_DEFAULT = 20
    /** True until the guide has shown its first programmes after opening or a category change (it then jumps to now). */
    var TVGuideLoadedFirstTime = true

    // --- VOD player ---

    /** Broadcasts of the VOD player after it saved the position of a movie or an episode. */
    const val ACTION_UPDATE_RECENTLY_PLAYED_MOVIE_INFO = "com.lanvovo.wesoprotvboxapp.UPDATE_RECENTLY_PLAYED_MOVIE_INFO"
    const val ACTION_UPDATE_RECENTLY_PLAYED_MOVIE_INFO_IN_MOVIE_DETAIL =
        "com.lanvovo.wesoprotvboxapp.UPDATE_RECENTLY_PLAYED_MOVIE_INFO_IN_MOVIE_DETAIL"
    const val ACTION_UPDATE_RECENTLY_PLAYED_EPISODE_INFO = "com.lanvovo.wesoprotvboxapp.UPDATE_RECENTLY_PLAYED_EPISODE_INFO"
    const val ACTION_UPDATE_RECENTLY_PLAYED_EPISODE_INFO_IN_SERIES_DETAIL =
        "com.lanvovo.wesoprotvboxapp.UPDATE_RECENTLY_PLAYED_EPISODE_INFO_IN_SERIES_DETAIL"

    /** Login-prefs keys: playback speed ("1x (Normal)" ...), IJK buffer size (Int), season playing. */
    const val LOGIN_PREF_PLAYBACK_SPEED = "playbackSpeed"
    const val LOGIN_PREF_BUFFER_SIZE = "bufferSize"
    const val LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_SEASON = "currentlyPlayingVideoSeason"

    /** IJK player buffer size in KB when the settings give none. */
    const val defaultBufferSize = 15000

    /** Messages of the IJK player's subtitle handler: start, text, visibility, end of one update. */
    const val INT_TWO_TWO_THREE_FIVE = 2235
    const val INT_TWO_TWO_THREE_SIX = 2236
    const val INT_TWO_TWO_THREE_NINE = 2239
    const val INT_TWO_TWO_FOUR_ZERO = 2240

    /** A movie or episode is playing and its first save to Firebase is still due. */
    @JvmField
    var isStreamPlaying = false

    /** The last episode watched reached the end of its series. */
    var seriesWatchedCompletely = false

    // --- multiscreen ---

    /** Login-prefs keys: the multi-screen layout chosen last (Common.SCREEN_*), programme names in channel lists (Boolean). */
    const val LOGIN_PREF_MULTISCREEN_TYPE = "multiScreenType"
    const val LOGIN_PREF_SHOW_EPG_IN_CHANNELS_LIST = "showEPGInChannelsList"
}
