package com.lanvovo.wesoprotvboxapp.utils

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.provider.Settings
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.text.InputType
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.core.content.ContextCompat
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.callback.APIResult
import com.lanvovo.wesoprotvboxapp.callback.CustomKeyboardCallbackListener
import com.lanvovo.wesoprotvboxapp.callback.GetEpisdoeDetailsCallback
import com.lanvovo.wesoprotvboxapp.di.AppModule
import com.lanvovo.wesoprotvboxapp.interceptor.BaseURLInterceptorTMDBAPI
import com.lanvovo.wesoprotvboxapp.interceptor.BaseUrlInterceptor
import com.lanvovo.wesoprotvboxapp.model.AdultBlockContentModel
import com.lanvovo.wesoprotvboxapp.database.LiveStreamDBHandler
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.model.PlaylistPictureFilePathExistsModel
import com.lanvovo.wesoprotvboxapp.repository.MyCustomRepositoryClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response
import retrofit2.Retrofit
import java.io.File
import java.security.MessageDigest
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * App-wide helpers and the shared local-database objects (set up by MyCustomApplicationClass).
 */
object Common {

    @JvmStatic
    var liveStreamDBHandler: LiveStreamDBHandler? = null

    @JvmStatic
    var repo: MyCustomRepositoryClass? = null

    /**
     * Runs one Retrofit call on the IO dispatcher. A response that optionalValidation accepts (a
     * redirect whose Location it has taken) is a Redirect; a successful response with a body is a
     * Success; any other response is an Error with its HTTP message; a thrown exception is an
     * Exception.
     */
    suspend fun <T> safeApiCall(
        serviceCall: suspend () -> Response<T>,
        optionalValidation: ((Response<T>) -> Boolean)? = null
    ): APIResult<T> = withContext(Dispatchers.IO) {
        try {
            val response = serviceCall()
            val body = response.body()
            when {
                optionalValidation?.invoke(response) == true -> APIResult.Redirect()
                response.isSuccessful && body != null -> APIResult.Success(body)
                else -> APIResult.Error("${response.code()} ${response.message()}")
            }
        } catch (e: Exception) {
            APIResult.Exception(e)
        }
    }

    /** The source type of the EPG source a playlist's own panel provides (epg_sources.source_type). */
    const val EPG_SOURCE_TYPE_PANEL = "panel"

    /**
     * Where the picture of a saved playlist is kept (files/playlist_pictures/<userID>_<username>.png,
     * characters other than letters, digits, '.', '_' and '-' in the username turned into '_') and
     * whether the file is there.
     */
    @JvmStatic
    fun checkPlaylistPictureFileExists(context: Context, username: String, userID: Int): PlaylistPictureFilePathExistsModel {
        val safeName = username.replace(Regex("[^A-Za-z0-9._-]"), "_")
        val file = File(File(context.filesDir, "playlist_pictures"), "${userID}_$safeName.png")
        return PlaylistPictureFilePathExistsModel(fileExists = file.isFile, filePath = file)
    }

    /** The whole number in [value] (surrounding blanks ignored), or 0 when it is not one. */
    @JvmStatic
    fun parseIntZero(value: String): Int = value.trim().toIntOrNull() ?: 0

    /** The quality label of a video [width] in pixels: "4K", "FHD", "HD", "SD", or "" when unknown (0 or less). */
    @JvmStatic
    fun getVideoQualityName(width: Int): String = when {
        width >= 3840 -> "4K"
        width >= 1920 -> "FHD"
        width >= 1280 -> "HD"
        width > 0 -> "SD"
        else -> ""
    }

    /** Category names containing one of these comma-separated words are adult categories (locked). */
    var adultBlockCategoryNamesToBlock = "adult,xxx,18+"

    /** The adult categories found by BlockCategoriesAndNotifyAdaptersTask, by category id. */
    private val adultCategories = HashMap<String, AdultBlockContentModel>()

    fun addAdultCategoryIntoMap(categoryID: String, model: AdultBlockContentModel) {
        adultCategories[categoryID] = model
    }

    fun isAdultContent(categoryID: String?): Boolean = adultCategories.containsKey(categoryID ?: "")

    // ---- shared lists of the players ------------------------------------------------------------

    /** The movies the VOD player can step through (the row or list the movie was opened from). */
    var vodList: ArrayList<LiveStreamsDBModel>? = null

    /** The episodes the VOD player can step through; the player keeps this same list object. */
    var episodeList: MutableList<GetEpisdoeDetailsCallback?>? = null

    /** The live channels the live player steps through. */
    var liveArray: ArrayList<LiveStreamsDBModel>? = null

    /** The app's settings preferences, set when the application starts. */
    var sharedPreferences: SharedPreferences? = null

    /** Whether a top-picks favourite change also marks the movies or series screen's category to refresh. */
    var refreshMovieAfterLocaltvFavUpdate = false
    var refreshSeriesAfterLocaltvFavUpdate = false

    /** The last part of a stream URL's file name (its extension), "" without one. */
    fun getDoublet(url: String): String = url.substringAfterLast('/').substringAfterLast('.', "")

    /**
     * Decodes the app's encoded texts. No decoder is part of this build, so there is no decoded
     * value: null.
     */
    fun ukde(encoded: String?): String? = null

    /** As ukde, for the encoded messages. */
    fun decodeMessage(encoded: String?): String? = null

    /**
     * Asks for the parental PIN before locked (adult) content opens: the right PIN answers
     * onSubmitButtonPressed, a wrong one says so and asks again, cancel (or no PIN set up yet)
     * answers onCancelButtonPressed.
     */
    fun showPasswordDialog(context: Context?, listener: CustomKeyboardCallbackListener, scope: LifecycleCoroutineScope) {
        context ?: return
        scope.launch {
            val pin = withContext(Dispatchers.IO) { repo?.getParentalPassword() }
            if (pin.isNullOrEmpty()) {
                Toast.makeText(context, R.string.parental_pin_not_set, Toast.LENGTH_LONG).show()
                listener.onCancelButtonPressed()
                return@launch
            }
            val input = EditText(context).apply {
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            }
            val dialog = AlertDialog.Builder(context)
                .setTitle(R.string.parental_pin_title)
                .setView(input)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel) { _, _ -> listener.onCancelButtonPressed() }
                .setOnCancelListener { listener.onCancelButtonPressed() }
                .create()
            dialog.setOnShowListener {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                    if (input.text.toString() == pin) {
                        dialog.dismiss()
                        listener.onSubmitButtonPressed()
                    } else {
                        input.text = null
                        input.error = context.getString(R.string.parental_pin_wrong)
                    }
                }
            }
            dialog.show()
        }
    }

    // ---- preference files ------------------------------------------------------------------------

    private fun loginPrefs(context: Context?): SharedPreferences? =
        context?.getSharedPreferences(AppConst.LOGIN_SHARED_PREFERENCE, Context.MODE_PRIVATE)

    private fun settingsPrefs(context: Context?): SharedPreferences? =
        context?.getSharedPreferences(AppConst.SETTINGS_SHARED_PREFERENCE, Context.MODE_PRIVATE)

    private fun loginString(context: Context?, key: String, default: String): String =
        try {
            loginPrefs(context)?.getString(key, default) ?: default
        } catch (e: ClassCastException) {
            default
        }

    private fun loginBoolean(context: Context?, key: String, default: Boolean): Boolean =
        try {
            loginPrefs(context)?.getBoolean(key, default) ?: default
        } catch (e: ClassCastException) {
            default
        }

    private fun putLoginString(context: Context?, key: String, value: String?) {
        loginPrefs(context)?.edit()?.putString(key, value ?: "")?.apply()
    }

    // ---- the logged-in playlist ------------------------------------------------------------------

    /** The logged-in playlist's id (settings prefs SETTINGS_PREF_CURRENT_USER_ID, as the login stores it); -1 before any login. */
    @JvmStatic
    fun getUserID(context: Context?): Int =
        settingsPrefs(context)?.getInt(AppConst.SETTINGS_PREF_CURRENT_USER_ID, -1) ?: -1

    /** The logged-in playlist's login type, AppConst.TYPE_* (login prefs LOGIN_PREF_CURRENT_APP_TYPE); "" before any login. */
    @JvmStatic
    fun getCurrentAPPType(context: Context?): String =
        loginString(context, AppConst.LOGIN_PREF_CURRENT_APP_TYPE, "")

    /** Where favourites and history are kept: AppConst.APP_STORAGE_PREF_MODE_LOCAL (default) or _FIREBASE (settings prefs). */
    @JvmStatic
    fun getAppStoragePreferenceMode(context: Context?): String =
        settingsPrefs(context)?.getString(AppConst.SETTINGS_PREF_APP_STORAGE_MODE, null)
            ?.takeIf { it == AppConst.APP_STORAGE_PREF_MODE_FIREBASE }
            ?: AppConst.APP_STORAGE_PREF_MODE_LOCAL

    /**
     * The playlist's node under the Firebase root: md5 (lower-case hex) of the server URL plus the
     * username when [useMD5] is set, else "<server URL>_<username>" with the characters Firebase keys
     * can't hold (. # $ [ ] /) turned into '_'.
     */
    @JvmStatic
    fun getFirebaseRootNodeAddress(context: Context?, useMD5: Boolean): String {
        val server = loginString(context, AppConst.LOGIN_PREF_SERVER_URL_MAG, "")
            .ifEmpty { loginString(context, AppConst.LOGIN_PREF_SERVER_URL, "") }
            .trim().lowercase(Locale.US)
        val username = loginString(context, AppConst.LOGIN_PREF_USERNAME, "").trim()
        return if (useMD5) {
            MessageDigest.getInstance("MD5").digest((server + username).toByteArray(Charsets.UTF_8))
                .joinToString("") { "%02x".format(it) }
        } else {
            "${server}_$username".replace(Regex("[.#$\\[\\]/]"), "_")
        }
    }

    /** The app's label as the launcher shows it. */
    @JvmStatic
    fun getApplicationName(context: Context?): String =
        context?.applicationInfo?.loadLabel(context.packageManager)?.toString() ?: ""

    // ---- views -----------------------------------------------------------------------------------

    /** Whether the layout runs right to left (the selected language is written right to left). */
    @JvmStatic
    fun isSelectedLocaleRTL(context: Context?): Boolean {
        val configuration = context?.resources?.configuration
        if (configuration != null) return configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        return android.text.TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
    }

    /** Whether the screens are dark: the theme is not a light one (or the configuration is in night mode). */
    @JvmStatic
    fun getNightMode(context: Context?): Boolean {
        if (context == null) return true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val value = TypedValue()
            if (context.theme.resolveAttribute(android.R.attr.isLightTheme, value, true)) {
                return value.data == 0
            }
        }
        return (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) !=
            Configuration.UI_MODE_NIGHT_NO
    }

    /**
     * The colour a theme attribute [attr] stands for in [context]'s theme (a colour resource id is
     * read directly); white when it resolves to no colour.
     */
    @JvmStatic
    fun getColorAccordingToTheme(context: Context?, attr: Int): Int {
        if (context == null) return Color.WHITE
        val value = TypedValue()
        try {
            if (context.theme.resolveAttribute(attr, value, true)) {
                return if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                    value.data
                } else {
                    ContextCompat.getColor(context, value.resourceId)
                }
            }
        } catch (ignored: Exception) {
        }
        return try {
            ContextCompat.getColor(context, attr)
        } catch (e: Exception) {
            Color.WHITE
        }
    }

    /** [value] dp in pixels on [context]'s screen (rounded); [value] itself without a context. */
    @JvmStatic
    fun convertPixeltoDp(value: Int, context: Context?): Int {
        val density = context?.resources?.displayMetrics?.density ?: return value
        return Math.round(value * density)
    }

    /** Shows [message] in a short toast; nothing without a context or a message. */
    @JvmStatic
    fun showToast(context: Context?, message: String?) {
        if (context == null || message.isNullOrEmpty()) return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /** Stops [view] and its children from taking focus (D-pad moves skip it) until unBlockFocus. */
    @JvmStatic
    fun blockFocus(view: View?) {
        if (view is ViewGroup) view.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    /** Lets [view]'s children take focus again after blockFocus. */
    @JvmStatic
    fun unBlockFocus(view: View?) {
        if (view is ViewGroup) view.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
    }

    /**
     * Animates the next layout change of [root] (a ConstraintSet applied to it, margins, sizes):
     * children move and resize to their new bounds over 300 ms instead of jumping.
     */
    @JvmStatic
    fun animationCompleteCallback(root: ViewGroup?) {
        if (root == null) return
        TransitionManager.endTransitions(root)
        TransitionManager.beginDelayedTransition(root, ChangeBounds().apply {
            duration = 300
            interpolator = DecelerateInterpolator()
        })
    }

    /** Fades [view]'s background from its colour to the theme's background colour (no poster tint). */
    @JvmStatic
    fun setDefaultThemeBackgroundColor(view: View) {
        val to = getColorAccordingToTheme(view.context, android.R.attr.colorBackground)
        val from = (view.background as? ColorDrawable)?.color ?: to
        if (from == to) {
            view.setBackgroundColor(to)
            return
        }
        ValueAnimator.ofObject(ArgbEvaluator(), from, to).apply {
            duration = 300
            addUpdateListener { view.setBackgroundColor(it.animatedValue as Int) }
            start()
        }
    }

    /** The collapsible quick-actions sidebar: "visible" (default) or "hidden" (login prefs). */
    @JvmStatic
    fun getCollapsibleSidebarMenuVisibilityStatus(context: Context?): String =
        loginString(context, AppConst.LOGIN_PREF_COLLAPSIBLE_SIDEBAR_STATUS, "visible")

    // ---- subtitles -------------------------------------------------------------------------------

    /** Subtitle size in sp as text, e.g. "20" (login prefs LOGIN_PREF_SUB_FONT_SIZE). */
    @JvmStatic
    fun getSubtitlesFontSize(context: Context?): String =
        loginString(context, AppConst.LOGIN_PREF_SUB_FONT_SIZE, AppConst.defaultSubtitleFontSize)
            .ifEmpty { AppConst.defaultSubtitleFontSize }

    @JvmStatic
    fun setSubtitlesFontSize(context: Context?, size: String?) =
        putLoginString(context, AppConst.LOGIN_PREF_SUB_FONT_SIZE, size)

    /** Subtitle font, the name of an asset fonts/<name>.ttf (login prefs LOGIN_PREF_SUB_FONT_STYLE). */
    @JvmStatic
    fun getSubtitlesFontStyle(context: Context?): String =
        loginString(context, AppConst.LOGIN_PREF_SUB_FONT_STYLE, AppConst.DEFAULT_SUBTITLE_FONT_STYLE)
            .ifEmpty { AppConst.DEFAULT_SUBTITLE_FONT_STYLE }

    @JvmStatic
    fun setSubtitlesFontStyle(context: Context?, style: String?) =
        putLoginString(context, AppConst.LOGIN_PREF_SUB_FONT_STYLE, style)

    /** Subtitle text colour for Color.parseColor, e.g. "#FFFFFF" (login prefs LOGIN_PREF_SUB_TEXT_COLOR). */
    @JvmStatic
    fun getSubtitlesTextColor(context: Context?): String =
        validColor(loginString(context, AppConst.LOGIN_PREF_SUB_TEXT_COLOR, ""), AppConst.DEFAULT_SUBTITLE_TEXT_COLOR)

    @JvmStatic
    fun setSubtitlesTextColor(context: Context?, color: String?) =
        putLoginString(context, AppConst.LOGIN_PREF_SUB_TEXT_COLOR, color)

    /** Subtitle background colour for Color.parseColor, opacity included, e.g. "#7F000000" (login prefs). */
    @JvmStatic
    fun getSubtitlesBackgroundColor(context: Context?): String =
        validColor(
            loginString(context, AppConst.LOGIN_PREF_SUB_BACKGROUND_COLOR, ""),
            AppConst.DEFAULT_SUBTITLE_BACKGROUND_COLOR
        )

    @JvmStatic
    fun setSubtitlesBackgroundColor(context: Context?, color: String?) =
        putLoginString(context, AppConst.LOGIN_PREF_SUB_BACKGROUND_COLOR, color)

    /** Subtitle background opacity in percent, 0-100 (login prefs LOGIN_PREF_SUB_BACKGROUND_OPACITY). */
    @JvmStatic
    fun getSubtitlesBackgroundColorOpacity(context: Context?): Int =
        try {
            loginPrefs(context)?.getInt(AppConst.LOGIN_PREF_SUB_BACKGROUND_OPACITY, AppConst.DEFAULT_SUBTITLE_BACKGROUND_OPACITY)
        } catch (e: ClassCastException) {
            null
        } ?: AppConst.DEFAULT_SUBTITLE_BACKGROUND_OPACITY

    @JvmStatic
    fun setSubtitlesBackgroundColorOpacity(context: Context?, opacity: Int) {
        loginPrefs(context)?.edit()?.putInt(AppConst.LOGIN_PREF_SUB_BACKGROUND_OPACITY, opacity.coerceIn(0, 100))?.apply()
    }

    private fun validColor(color: String, default: String): String =
        try {
            Color.parseColor(color)
            color
        } catch (e: RuntimeException) {
            default
        }

    // ---- players ---------------------------------------------------------------------------------

    /** IJK player kinds (createPlayer): Android's MediaPlayer, IjkMediaPlayer, IjkExoMediaPlayer. */
    const val PV_PLAYER__AndroidMediaPlayer = 1
    const val PV_PLAYER__IjkMediaPlayer = 2
    const val PV_PLAYER__IjkExoMediaPlayer = 3

    private fun defaultPlayer(context: Context?, key: String, default: String): String =
        loginString(context, key, default).ifEmpty { default }

    /** The player for live channels, AppConst.PLAYER_* (login prefs; default AppConst.DEFAULT_PLAYER_FOR_LIVE). */
    @JvmStatic
    fun getDefaultPlayerForLive(context: Context?): String =
        defaultPlayer(context, AppConst.LOGIN_PREF_DEFAULT_PLAYER_LIVE, AppConst.DEFAULT_PLAYER_FOR_LIVE)

    @JvmStatic
    fun setDefaultPlayerForLive(context: Context?, player: String?) =
        putLoginString(context, AppConst.LOGIN_PREF_DEFAULT_PLAYER_LIVE, player)

    /** The player for movies, AppConst.PLAYER_* (login prefs; default AppConst.DEFAULT_PLAYER_FOR_MOVIES). */
    @JvmStatic
    fun getDefaultPlayerForMovies(context: Context?): String =
        defaultPlayer(context, AppConst.LOGIN_PREF_DEFAULT_PLAYER_MOVIES, AppConst.DEFAULT_PLAYER_FOR_MOVIES)

    @JvmStatic
    fun setDefaultPlayerForMovies(context: Context?, player: String?) =
        putLoginString(context, AppConst.LOGIN_PREF_DEFAULT_PLAYER_MOVIES, player)

    /** The player for series, AppConst.PLAYER_* (login prefs; default AppConst.DEFAULT_PLAYER_FOR_SERIES). */
    @JvmStatic
    fun getDefaultPlayerForSeries(context: Context?): String =
        defaultPlayer(context, AppConst.LOGIN_PREF_DEFAULT_PLAYER_SERIES, AppConst.DEFAULT_PLAYER_FOR_SERIES)

    @JvmStatic
    fun setDefaultPlayerForSeries(context: Context?, player: String?) =
        putLoginString(context, AppConst.LOGIN_PREF_DEFAULT_PLAYER_SERIES, player)

    /** The player for catch-up, AppConst.PLAYER_* (login prefs; default AppConst.DEFAULT_PLAYER_FOR_CATCH_UP). */
    @JvmStatic
    fun getDefaultPlayerForCatchup(context: Context?): String =
        defaultPlayer(context, AppConst.LOGIN_PREF_DEFAULT_PLAYER_CATCH_UP, AppConst.DEFAULT_PLAYER_FOR_CATCH_UP)

    @JvmStatic
    fun setDefaultPlayerForCatchup(context: Context?, player: String?) =
        putLoginString(context, AppConst.LOGIN_PREF_DEFAULT_PLAYER_CATCH_UP, player)

    /** The player for the TV guide, AppConst.PLAYER_* (login prefs; default AppConst.DEFAULT_PLAYER_FOR_TV_GUIDE). */
    @JvmStatic
    fun getDefaultPlayerForTvGuide(context: Context?): String =
        defaultPlayer(context, AppConst.LOGIN_PREF_DEFAULT_PLAYER_TV_GUIDE, AppConst.DEFAULT_PLAYER_FOR_TV_GUIDE)

    @JvmStatic
    fun setDefaultPlayerForTvGuide(context: Context?, player: String?) =
        putLoginString(context, AppConst.LOGIN_PREF_DEFAULT_PLAYER_TV_GUIDE, player)

    /** What the VOD player plays: "movies", "series", "catch_up", "local" ... (login prefs LOGIN_PREF_PLAYING_TYPE). */
    @JvmStatic
    fun getType(context: Context?): String = loginString(context, AppConst.LOGIN_PREF_PLAYING_TYPE, "")

    @JvmStatic
    fun setType(type: String?, context: Context?) = putLoginString(context, AppConst.LOGIN_PREF_PLAYING_TYPE, type)

    /** Whether the next episode starts by itself (login prefs LOGIN_PREF_AUTOPLAY_VIDEOS). */
    @JvmStatic
    fun getisAutoPlayVideos(context: Context?): Boolean =
        loginBoolean(context, AppConst.LOGIN_PREF_AUTOPLAY_VIDEOS, AppConst.defaultAutoPlayVideos)

    /**
     * Screen brightness 0-255: the value the players saved (login prefs LOGIN_PREF_BRIGHTNESS), else
     * the system's, else AppConst.defaultBrigthness.
     */
    @JvmStatic
    fun getBrightness(context: Context?): Float {
        val saved = try {
            loginPrefs(context)?.getInt(AppConst.LOGIN_PREF_BRIGHTNESS, -1) ?: -1
        } catch (e: ClassCastException) {
            -1
        }
        if (saved in 0..255) return saved.toFloat()
        val system = try {
            Settings.System.getInt(context?.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        } catch (e: Exception) {
            -1
        }
        return if (system in 0..255) system.toFloat() else AppConst.defaultBrigthness
    }

    /** Saves the screen brightness (0-255) the player's slider chose. */
    @JvmStatic
    fun setBrightness(context: Context?, brightness: Int) {
        loginPrefs(context)?.edit()?.putInt(AppConst.LOGIN_PREF_BRIGHTNESS, brightness.coerceIn(0, 255))?.apply()
    }

    /** The IJK player kind, PV_PLAYER__* (login prefs LOGIN_PREF_IJK_PLAYER; default IjkMediaPlayer). */
    @JvmStatic
    fun getPlayer(context: Context?): Int =
        try {
            loginPrefs(context)?.getInt(AppConst.LOGIN_PREF_IJK_PLAYER, PV_PLAYER__IjkMediaPlayer)
        } catch (e: ClassCastException) {
            null
        } ?: PV_PLAYER__IjkMediaPlayer

    /** IJK option: decode with MediaCodec (hardware); default off. */
    @JvmStatic
    fun getUsingMediaCodec(context: Context?): Boolean =
        loginBoolean(context, AppConst.LOGIN_PREF_IJK_USING_MEDIA_CODEC, false)

    /** IJK option: MediaCodec rotates the picture itself; default off. */
    @JvmStatic
    fun getUsingMediaCodecAutoRotate(context: Context?): Boolean =
        loginBoolean(context, AppConst.LOGIN_PREF_IJK_MEDIA_CODEC_AUTO_ROTATE, false)

    /** IJK option: MediaCodec follows resolution changes in the stream; default off. */
    @JvmStatic
    fun getMediaCodecHandleResolutionChange(context: Context?): Boolean =
        loginBoolean(context, AppConst.LOGIN_PREF_IJK_MEDIA_CODEC_HANDLE_RESOLUTION_CHANGE, false)

    /** IJK option: audio output through OpenSL ES; default off. */
    @JvmStatic
    fun getUsingOpenSLES(context: Context?): Boolean =
        loginBoolean(context, AppConst.LOGIN_PREF_IJK_USING_OPEN_SLES, false)

    /** IJK option: the overlay pixel format (e.g. "fcc-rv32"); "" for the player's own choice. */
    @JvmStatic
    fun getPixelFormat(context: Context?): String = loginString(context, AppConst.LOGIN_PREF_IJK_PIXEL_FORMAT, "")

    /** IJK option: keep playing in the background; default off. */
    @JvmStatic
    fun getEnableBackgroundPlay(context: Context?): Boolean =
        loginBoolean(context, AppConst.LOGIN_PREF_IJK_ENABLE_BACKGROUND_PLAY, false)

    /** IJK render choice: no view; default off. */
    @JvmStatic
    fun getEnableNoView(context: Context?): Boolean = loginBoolean(context, AppConst.LOGIN_PREF_IJK_ENABLE_NO_VIEW, false)

    /** IJK render choice: SurfaceView; default on. */
    @JvmStatic
    fun getEnableSurfaceView(context: Context?): Boolean =
        loginBoolean(context, AppConst.LOGIN_PREF_IJK_ENABLE_SURFACE_VIEW, true)

    /** IJK render choice: TextureView; default on. */
    @JvmStatic
    fun getEnableTextureView(context: Context?): Boolean =
        loginBoolean(context, AppConst.LOGIN_PREF_IJK_ENABLE_TEXTURE_VIEW, true)

    /** IJK option: keep the SurfaceTexture when the TextureView is detached; default off. */
    @JvmStatic
    fun getEnableDetachedSurfaceTextureView(context: Context?): Boolean =
        loginBoolean(context, AppConst.LOGIN_PREF_IJK_ENABLE_DETACHED_SURFACE_TEXTURE, false)

    /** IJK option: read local files through a MediaDataSource; default off. */
    @JvmStatic
    fun getUsingMediaDataSource(context: Context?): Boolean =
        loginBoolean(context, AppConst.LOGIN_PREF_IJK_USING_MEDIA_DATA_SOURCE, false)

    /**
     * A stream URL made tidy: a ':' before the path with no port after it is dropped and repeated
     * slashes in the path are made one ("http://host:/u/p//" gives "http://host/u/p/"); null stays null.
     */
    @JvmStatic
    fun getFormattedUrl(url: String?): String? {
        if (url == null) return null
        val trimmed = url.trim()
        val schemeEnd = trimmed.indexOf("://")
        val scheme = if (schemeEnd >= 0) trimmed.substring(0, schemeEnd + 3) else ""
        val rest = (if (schemeEnd >= 0) trimmed.substring(schemeEnd + 3) else trimmed)
            .replace(Regex(":(?=/|$)"), "")
            .replace(Regex("/{2,}"), "/")
        return scheme + rest
    }

    // ---- EPG times -------------------------------------------------------------------------------

    /** The time zone EPG times without an offset are in: the panel's (login prefs LOGIN_PREF_TIME_ZONE), else the device's. */
    @JvmStatic
    fun getTimeZoneName(context: Context?): String =
        loginString(context, AppConst.LOGIN_PREF_TIME_ZONE, "").ifEmpty { TimeZone.getDefault().id }

    /** The EPG time shift the user set, in ms (login prefs LOGIN_PREF_EPG_TIME_SHIFT, whole hours; default 0). */
    @JvmStatic
    fun getTimeShiftMilliSeconds(context: Context?): Long {
        val hours = try {
            loginPrefs(context)?.getInt(AppConst.LOGIN_PREF_EPG_TIME_SHIFT, 0) ?: 0
        } catch (e: ClassCastException) {
            0
        }
        return hours * 3_600_000L
    }

    /**
     * An XMLTV time "yyyyMMddHHmmss Z" (e.g. "20240101203000 +0100") in epoch ms; a time without an
     * offset is read in getTimeZoneName's zone. 0 for null or unreadable text.
     */
    @JvmStatic
    fun epgTimeConverter(time: String?, context: Context?): Long {
        val text = time?.trim().orEmpty()
        if (text.length < 14) return 0L
        return try {
            if (text.length > 14) {
                SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US).parse(text)?.time ?: 0L
            } else {
                SimpleDateFormat("yyyyMMddHHmmss", Locale.US).apply {
                    timeZone = TimeZone.getTimeZone(getTimeZoneName(context))
                }.parse(text)?.time ?: 0L
            }
        } catch (e: ParseException) {
            0L
        }
    }

    /** Whether a programme from [startMs] to [stopMs] is on now (now plus the EPG time shift). */
    @JvmStatic
    fun isEventVisible(startMs: Long, stopMs: Long, context: Context?): Boolean {
        val now = System.currentTimeMillis() + getTimeShiftMilliSeconds(context)
        return startMs in 1..now && now < stopMs
    }

    /** How much of a programme from [startMs] to [stopMs] is still to come, in percent 0-100 (now plus the EPG time shift). */
    @JvmStatic
    fun getPercentageLeft(startMs: Long, stopMs: Long, context: Context?): Int {
        if (stopMs <= startMs) return 0
        val now = System.currentTimeMillis() + getTimeShiftMilliSeconds(context)
        val left = (stopMs - now).coerceIn(0L, stopMs - startMs)
        return (left * 100 / (stopMs - startMs)).toInt()
    }

    // ---- catalogue rows and local-database favourites ----------------------------------------------

    /** How many posters a movie or series row of the Movies/Series screens holds (the limit of the repository's row reads). */
    @JvmStatic
    var moviesLimit: Int = 20

    /**
     * Re-reads the current playlist's favourite movies (favourites of type "vod") from the local
     * database into AppConst.movieFavouritesList and movieFavoriteMapLocalDB (by stream id); a
     * favourite whose movie is no longer stored is left out. [context] is not needed (the repository
     * knows the current playlist); does nothing without a repository.
     */
    @JvmStatic
    fun fetchUpdatedMovieFavoritesFromDB(context: Context?) {
        val repo = repo ?: return
        val movies = repo.getAllFavourites("vod").mapNotNull { fav ->
            repo.getSingleLiveMovieInfoFromDB(fav.streamID, "movie").takeIf { !fav.streamID.isNullOrEmpty() && it.streamId == fav.streamID }
        }
        fillFavourites(AppConst.movieFavouritesList, AppConst.movieFavoriteMapLocalDB, movies) { it.streamId }
    }

    /** As fetchUpdatedMovieFavoritesFromDB, for favourite series (type "series", by series id). */
    @JvmStatic
    fun fetchUpdatedSeriesFavoritesFromDB(context: Context?) {
        val repo = repo ?: return
        val series = repo.getAllFavourites("series").mapNotNull { fav ->
            repo.getSeriesStreamsWithSeriesId(fav.streamID).takeIf { !fav.streamID.isNullOrEmpty() && it.seriesID == fav.streamID }
        }
        fillFavourites(AppConst.seriesFavouritesList, AppConst.seriesFavoriteMapLocalDB, series) { it.seriesID }
    }

    /** As fetchUpdatedMovieFavoritesFromDB, for favourite live channels (every type but movie and series, by stream id). */
    @JvmStatic
    fun fetchUpdatedLiveFavoritesFromDB(context: Context?) {
        val repo = repo ?: return
        val channels = repo.getAllFavourites("live").mapNotNull { fav ->
            repo.getSingleLiveMovieInfoFromDB(fav.streamID, "live").takeIf { !fav.streamID.isNullOrEmpty() && it.streamId == fav.streamID }
        }
        fillFavourites(AppConst.liveFavouritesList, AppConst.liveFavoriteMapLocalDB, channels) { it.streamId }
    }

    /** Replaces the list's and the map's contents with [items] (map keyed by [key]), under the list's lock. */
    private fun <T> fillFavourites(list: ArrayList<T>, map: HashMap<String, T>, items: List<T>, key: (T) -> String?) {
        synchronized(list) {
            list.clear()
            list.addAll(items)
            map.clear()
            items.forEach { item -> key(item)?.let { map[it] = item } }
        }
    }

    // ---- Retrofit --------------------------------------------------------------------------------

    /** A Retrofit for the logged-in panel (requests go to login prefs LOGIN_PREF_SERVER_URL_MAG); null without a context. */
    @JvmStatic
    fun retrofitObject(context: Context?): Retrofit? {
        val appContext = context?.applicationContext ?: context ?: return null
        return try {
            AppModule.provideRetrofit_LOGIN_URL(
                AppModule.provideOkHttpClient(BaseUrlInterceptor(AppModule.provideLoginSharedPreferences(appContext), appContext))
            )
        } catch (e: Exception) {
            null
        }
    }

    /** A Retrofit for the TMDB API (requests go to AppConst.TMDB_BASE_URL); null without a context. */
    @JvmStatic
    fun retrofitObjectTMDB(context: Context?): Retrofit? {
        val appContext = context?.applicationContext ?: context ?: return null
        return try {
            AppModule.provideRetrofit_TMDB(AppModule.provideOkHttpClientTMDBAPI(BaseURLInterceptorTMDBAPI(appContext)))
        } catch (e: Exception) {
            null
        }
    }

    // --- movies ---

    /**
     * How the movies of a category are ordered (settings prefs "VODSort", set in the Movies tab's
     * sort dialog): "0" as the panel lists them (default), "1" recently added first, "2" A-Z, "3" Z-A.
     */
    @JvmStatic
    fun getVODSubCatSort(context: Context?): String? = settingsPrefs(context)?.getString("VODSort", "0") ?: "0"

    // --- series ---

    /**
     * The panel's URL of a series episode, from the saved login as playWithPlayerVOD reads it:
     * <protocol>://<host>:<port>/series/<user>/<password>/<episodeId>.<extension> ("mp4" without one).
     */
    fun getSeriesEpisodeUrl(context: Context?, episodeId: String?, containerExtension: String?): String {
        val server = getServerBaseUrl(context)
        val user = loginString(context, AppConst.LOGIN_PREF_USERNAME, "")
        val password = loginString(context, AppConst.LOGIN_PREF_PASSWORD, "")
        return "$server/series/$user/$password/$episodeId.${containerExtension?.ifEmpty { null } ?: "mp4"}"
    }

    /** The saved login's username and password (login prefs), for the panel calls of the series page. */
    fun getLoginUsernameAndPassword(context: Context?): Pair<String, String> =
        loginString(context, AppConst.LOGIN_PREF_USERNAME, "") to loginString(context, AppConst.LOGIN_PREF_PASSWORD, "")

    /** The series sort the user chose on the Series screen: "0" default, "1" recently added, "2" A-Z, "3" Z-A (settings prefs "SeriesSort"). */
    @JvmStatic
    fun getSeriesSubCatSort(context: Context?): String =
        settingsPrefs(context)?.getString(SERIES_SORT_KEY, "0") ?: "0"

    private const val SERIES_SORT_KEY = "SeriesSort"

    /**
     * The categories of the VOD categories popup with the lock set on the adult ones: a category
     * whose name holds one of adultBlockCategoryNamesToBlock's words is locked (isAdultContent) as
     * the import's keyword check locks it. Returns the same categories.
     */
    fun addVODCategoryLockToTrue(context: Context?, categories: ArrayList<com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel>): ArrayList<com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel> {
        val words = adultBlockCategoryNamesToBlock.split(",").filter { it.isNotEmpty() }
        for (category in categories) {
            val id = category.liveStreamCategoryID ?: continue
            val name = category.liveStreamCategoryName ?: continue
            if (words.any { name.contains(it, true) }) addAdultCategoryIntoMap(id, AdultBlockContentModel(id, name))
        }
        return categories
    }

    /** A copy of the categories in which the locked (adult) ones carry customType "adult". */
    fun addCustomFieldForAdultToCategories(categories: ArrayList<com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel>): ArrayList<com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel> =
        categories.mapTo(ArrayList()) { category ->
            if (isAdultContent(category.liveStreamCategoryID)) category.customType = ADULT_CATEGORY_TYPE
            category
        }

    private const val ADULT_CATEGORY_TYPE = "adult"

    // --- settings ---

    /** Whether the catalogue refreshes by itself (settings prefs SETTINGS_PREF_AUTO_UPDATE_CONTENT; default off). */
    @JvmStatic
    fun checkAutoUpdateContentStatus(context: Context?): Boolean =
        settingsPrefs(context)?.getBoolean(AppConst.SETTINGS_PREF_AUTO_UPDATE_CONTENT, false) ?: false

    @JvmStatic
    fun setAutoUpdateContentStatus(context: Context?, enabled: Boolean) {
        settingsPrefs(context)?.edit()?.putBoolean(AppConst.SETTINGS_PREF_AUTO_UPDATE_CONTENT, enabled)?.apply()
    }

    /** Whether Google Play services are installed and enabled on the device (push notifications need them). */
    @JvmStatic
    fun checkGooglePlayServicesAvailability(context: Context?): Boolean =
        try {
            context?.packageManager?.getApplicationInfo("com.google.android.gms", 0)?.enabled ?: false
        } catch (e: Exception) {
            false
        }

    /** Whether the app may draw over other apps (the notifications pop up over other apps). */
    @JvmStatic
    fun getDrawOverOtherAppsPermissionStatus(context: Context?): Boolean =
        context != null && Settings.canDrawOverlays(context)

    /** Shows ("visible") or hides ("hidden") the collapsible quick-actions sidebar. */
    @JvmStatic
    fun setCollapsibleSidebarMenuVisibilityStatus(context: Context?, status: String) =
        putLoginString(context, AppConst.LOGIN_PREF_COLLAPSIBLE_SIDEBAR_STATUS, status)

    /** IJK decoder: true for MediaCodec (hardware), false for the software decoder. */
    @JvmStatic
    fun setUsingMediaCodec(context: Context?, hardware: Boolean) {
        loginPrefs(context)?.edit()?.putBoolean(AppConst.LOGIN_PREF_IJK_USING_MEDIA_CODEC, hardware)?.apply()
    }

    @JvmStatic
    fun setUsingOpenSLES(context: Context?, enabled: Boolean) {
        loginPrefs(context)?.edit()?.putBoolean(AppConst.LOGIN_PREF_IJK_USING_OPEN_SLES, enabled)?.apply()
    }

    /** IJK overlay format: AppConst.IJK_PIXEL_FORMAT_OPEN_GL renders through OpenGL ES 2, "" leaves the player's choice. */
    @JvmStatic
    fun setPixelFormat(context: Context?, format: String) = putLoginString(context, AppConst.LOGIN_PREF_IJK_PIXEL_FORMAT, format)

    @JvmStatic
    fun setEPGDays(context: Context?, pastDays: Int, futureDays: Int) {
        loginPrefs(context)?.edit()?.putString(AppConst.LOGIN_PREF_EPG_PAST_DAYS, pastDays.toString())
            ?.putString(AppConst.LOGIN_PREF_EPG_FUTURE_DAYS, futureDays.toString())?.apply()
    }

    /** How many recently watched live channels are kept (login prefs; default AppConst.DEFAULT_CHANNELS_HISTORY_LIMIT). */
    @JvmStatic
    fun getChannelsHistoryLimit(context: Context?): Int =
        try {
            loginPrefs(context)?.getInt(AppConst.LOGIN_PREF_CHANNELS_HISTORY_LIMIT, AppConst.DEFAULT_CHANNELS_HISTORY_LIMIT)
        } catch (e: ClassCastException) {
            null
        } ?: AppConst.DEFAULT_CHANNELS_HISTORY_LIMIT

    /**
     * The XMLTV address of the logged-in playlist's panel (<panel>/xmltv.php?username=..&password=..,
     * the panel as the requests to it use it); "" before a login.
     */
    @JvmStatic
    fun getPanelXmltvUrl(context: Context?): String {
        var base = loginString(context, AppConst.LOGIN_PREF_SERVER_URL_MAG, "").trim().trimEnd('/')
        if (base.isEmpty()) return ""
        if (!base.startsWith("http://") && !base.startsWith("https://")) base = "http://$base"
        fun encoded(key: String) = java.net.URLEncoder.encode(loginString(context, key, ""), "UTF-8")
        return "$base/xmltv.php?username=${encoded(AppConst.LOGIN_PREF_USERNAME)}&password=${encoded(AppConst.LOGIN_PREF_PASSWORD)}"
    }

    /**
     * Follows the parental lock of the current playlist (which the repository keeps): locked finds
     * the adult categories again, unlocked forgets them, so isAdultContent answers false.
     */
    @JvmStatic
    fun applyAdultContentBlocking(blocked: Boolean) {
        if (blocked) com.lanvovo.wesoprotvboxapp.activity.BlockCategoriesAndNotifyAdaptersTask().run() else adultCategories.clear()
    }

    // --- live ---

    /** The Live tab's categories (pseudo-categories first) as its category adapter starts with them. */
    var liveCategoriesList: ArrayList<com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel>? = null

    /** Whether live playback may go on in the background (login prefs LOGIN_PREF_BACKGROUND_PLAYBACK, off by default). */
    @JvmStatic
    fun getFeatureBackgroundPlayback(context: Context?): Boolean =
        loginBoolean(context, AppConst.LOGIN_PREF_BACKGROUND_PLAYBACK, false)

    // --- tvguide ---

    /** How many channels the TV guide reads in its next chunk (AppConst.CHUNK_SIZE_DEFAULT, less for the last one). */
    @JvmStatic
    var chunkSize: Int = AppConst.CHUNK_SIZE_DEFAULT

    /** Days before today that the guide's day filter offers (login prefs LOGIN_PREF_EPG_PAST_DAYS); null when not set. */
    @JvmStatic
    fun getEPGPastDays(context: Context?): String? = loginString(context, AppConst.LOGIN_PREF_EPG_PAST_DAYS, "").ifEmpty { null }

    /** Days after today that the guide's day filter offers (login prefs LOGIN_PREF_EPG_FUTURE_DAYS); null when not set. */
    @JvmStatic
    fun getEPGFutureDays(context: Context?): String? = loginString(context, AppConst.LOGIN_PREF_EPG_FUTURE_DAYS, "").ifEmpty { null }

    /** A panel listing time "yyyy-MM-dd HH:mm:ss" (in getTimeZoneName's zone) in epoch ms; 0 for unreadable text. */
    @JvmStatic
    fun epgTimeConverterNew(time: String, context: Context?): Long =
        try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
                timeZone = TimeZone.getTimeZone(getTimeZoneName(context))
            }.parse(time.trim())?.time ?: 0L
        } catch (e: ParseException) {
            0L
        }

    fun showLongToast(context: Context?, message: String?) {
        context ?: return
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    /** ".m3u8" when the stream format setting is m3u8, else ".ts" (the extension of catch-up and guide URLs). */
    @JvmStatic
    fun getPlaybackExtension(context: Context?): String =
        if (settingsPrefs(context)?.getString(AppConst.LOGIN_PREF_ALLOWED_FORMAT, "") == "m3u8") ".m3u8" else ".ts"

    /**
     * A live channel's URL: <server>/<type>/<user>/<password>/<streamId><allowedFormat>, or without
     * the type segment when [allowedFormat] (".ts", ".m3u8" or "") is empty.
     */
    @JvmStatic
    fun getUrlLive(context: Context?, streamId: Int, allowedFormat: String?, type: String): String {
        val user = loginString(context, AppConst.LOGIN_PREF_USERNAME, "")
        val password = loginString(context, AppConst.LOGIN_PREF_PASSWORD, "")
        val kind = if (allowedFormat.isNullOrEmpty()) "" else "/$type"
        return "${getServerBaseUrl(context)}$kind/$user/$password/$streamId${allowedFormat.orEmpty()}"
    }

    /**
     * Plays a past programme of a channel with archive in the VOD player's catch-up mode, which
     * requests <server>/timeshift/<user>/<password>/<duration minutes>/<start yyyy-MM-dd:HH-mm>/<streamId>.<ts|m3u8>.
     */
    fun playWithPlayerArchive(
        context: Context?, url: String, streamId: String, num: String?, name: String?, epgChannelId: String?,
        logo: String?, startTime: String, archiveDuration: String?, duration: String, position: Int, type: String,
        selectedChannelIndex: Int,
    ) {
        context ?: return
        val intent = Intent(context, com.lanvovo.wesoprotvboxapp.player.SmartersPlayerVOD::class.java)
            .putExtra("type", "catch_up")
            .putExtra("OPENED_STREAM_ID", streamId)
            .putExtra("VIDEO_TITLE", name.orEmpty())
            .putExtra("VIDEO_NUM", num?.toIntOrNull() ?: 0)
            .putExtra("STREAM_START_TIME", startTime)
            .putExtra("STREAM_STOP_TIME", duration)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    // --- VOD player ---

    /**
     * The movie (or episode) the VOD player was started with, as playWithPlayerVOD records it. The
     * players' continue-watching save loops read these while the stream plays.
     */
    var isLive: Boolean = false
    var gStreamId: String = ""
    var gStreamNum: String? = null
    var gStreamTitle: String? = null
    var gStreamIcon: String? = null
    var gStreamAdded: String? = null
    var gStreamCategoryId: String? = null
    var gStreamContainerExtension: String? = null
    var gStreamRating: String? = null
    var gStreamUrl: String? = null
    var gMovieImage: String? = null
    var gSeriesImage: String? = null

    /** Length of the stream as the caller gave it ("" when unknown); the save loops skip "". */
    var gStreamDuration: String? = ""

    /** Last saved position of the stream, a number in text form. */
    var gStreamCurrentOffset: String = "0"

    /** Pictures the VOD player shows while a movie or an episode is paused or loading. */
    var moviesPoster: String = ""
    var seasonsList: ArrayList<com.lanvovo.wesoprotvboxapp.callback.SeasonsDetailCallback?>? = null

    /** The episodes of the season shown in the VOD player's episode list. */
    private var currentSeasonEpisodeList: ArrayList<GetEpisdoeDetailsCallback>? = null

    @JvmStatic
    fun getCurrentSeasonEpisodeList(): ArrayList<GetEpisdoeDetailsCallback>? = currentSeasonEpisodeList

    @JvmStatic
    fun setCurrentSeasonEpisodeList(list: ArrayList<GetEpisdoeDetailsCallback>?) {
        currentSeasonEpisodeList = list
    }

    // Function forms of repo, vodList, episodeList and liveStreamDBHandler for the callers that
    // use them; the JVM names differ from the properties' accessors.
    @JvmName("repoOrNull")
    fun getRepo(): MyCustomRepositoryClass? = repo

    @JvmName("vodListOrNull")
    fun getVodList(): ArrayList<LiveStreamsDBModel>? = vodList

    @JvmName("replaceVodList")
    fun setVodList(list: ArrayList<LiveStreamsDBModel>?) {
        vodList = list
    }

    @JvmName("episodeListOrNull")
    fun getEpisodeList(): MutableList<GetEpisdoeDetailsCallback?>? = episodeList

    @JvmName("replaceEpisodeList")
    fun setEpisodeList(list: MutableList<GetEpisdoeDetailsCallback?>?) {
        episodeList = list
    }

    @JvmName("liveStreamDBHandlerOrNull")
    fun getLiveStreamDBHandler(): LiveStreamDBHandler? = liveStreamDBHandler

    /** The built-in players the user can choose between: the native (ExoPlayer) one and IJK. */
    @JvmStatic
    fun getInbuiltPlayersList(context: Context?): ArrayList<com.lanvovo.wesoprotvboxapp.model.InbuiltPlayersModelClass> {
        fun text(id: Int, fallback: String) = context?.getString(id) ?: fallback
        return arrayListOf(
            com.lanvovo.wesoprotvboxapp.model.InbuiltPlayersModelClass(
                text(com.lanvovo.wesoprotvboxapp.R.string.native_player, "Native player"),
                text(com.lanvovo.wesoprotvboxapp.R.string.native_player_short, "Native"),
                AppConst.PLAYER_NATIVE
            ),
            com.lanvovo.wesoprotvboxapp.model.InbuiltPlayersModelClass(
                text(com.lanvovo.wesoprotvboxapp.R.string.ijk_player, "IJK player"),
                text(com.lanvovo.wesoprotvboxapp.R.string.ijk_player_short, "IJK"),
                AppConst.PLAYER_IJK
            )
        )
    }

    /**
     * The panel's base URL from the login prefs: protocol, host and port, e.g.
     * "http://127.0.0.1:8080" (https and rtmp use their own ports).
     */
    @JvmStatic
    fun getServerBaseUrl(context: Context?): String {
        val host = loginString(context, AppConst.LOGIN_PREF_SERVER_URL, "").trim()
        val protocol = loginString(context, AppConst.LOGIN_PREF_SERVER_PROTOCOL, "")
        val port = when (protocol) {
            AppConst.HTTPS -> loginString(context, AppConst.LOGIN_PREF_SERVER_HTTPS_PORT, "")
            AppConst.RMTP -> loginString(context, AppConst.LOGIN_PREF_SERVER_RTMP_PORT, "")
            else -> loginString(context, AppConst.LOGIN_PREF_SERVER_PORT, "")
        }.trim()
        val scheme = when (protocol) {
            AppConst.HTTPS -> "https://"
            AppConst.RMTP -> "rtmp://"
            else -> "http://"
        }
        val withScheme = if (host.contains("://")) host else scheme + host
        return if (port.isEmpty()) withScheme else "$withScheme:$port"
    }

    /** The panel's URL of a movie: <server>/movie/<username>/<password>/<id>.<extension>. */
    @JvmStatic
    fun buildVodUrl(server: String?, username: String?, password: String?, streamId: Int, containerExtension: String?): String =
        "${server.orEmpty().trimEnd('/')}/movie/${username.orEmpty()}/${password.orEmpty()}/$streamId.${containerExtension.orEmpty()}"

    /**
     * Starts the VOD player on a movie. The movie must be in [vodList] (the player looks it up there
     * by [streamId]); with an M3U playlist the player plays [url] as given. The movie is also
     * recorded in the gStream* values for the continue-watching save loops. A [streamType] of
     * "series" plays the episode [streamId] of [episodeList] instead.
     */
    @JvmStatic
    fun playWithPlayerVOD(
        context: Context?,
        videoPath: String?,
        streamId: String,
        streamType: String?,
        containerExtension: String?,
        num: String?,
        name: String?,
        url: String?,
        movieDuration: Int,
        calledFrom: String
    ) {
        context ?: return
        val movie = vodList?.firstOrNull { it.streamId == streamId }
        // The player builds the URL from the list entry's extension; one the caller did not know
        // comes from the imported catalogue.
        var extension = containerExtension
        if (extension.isNullOrEmpty()) extension = movie?.contaiinerExtension
        if (extension.isNullOrEmpty() && streamType != "series") {
            extension = try {
                repo?.getSingleLiveMovieInfoFromDB(streamId, "movie")?.contaiinerExtension
            } catch (e: Exception) {
                null
            }
        }
        if (movie != null && movie.contaiinerExtension.isNullOrEmpty()) movie.contaiinerExtension = extension
        isLive = false
        gStreamId = streamId
        gStreamNum = num
        gStreamTitle = name
        gStreamContainerExtension = extension
        gStreamUrl = url
        gStreamDuration = movieDuration.toString()
        gStreamCurrentOffset = "0"
        gStreamIcon = movie?.streamIcon
        gStreamAdded = movie?.added
        gStreamCategoryId = movie?.categoryId
        gStreamRating = movie?.ratingFromTen
        gMovieImage = movie?.streamIcon
        moviesPoster = movie?.streamIcon.orEmpty()
        // An episode plays from episodeList; a movie from vodList, or from its URL on M3U playlists.
        val type = when {
            streamType == "series" -> "series"
            getCurrentAPPType(context) == AppConst.TYPE_M3U -> "movies_m3u"
            else -> "movies"
        }
        val intent = android.content.Intent(context, com.lanvovo.wesoprotvboxapp.player.SmartersPlayerVOD::class.java)
            .putExtra("type", type)
            .putExtra("OPENED_STREAM_ID", streamId)
            .putExtra("VIDEO_TITLE", name.orEmpty())
            .putExtra("VIDEO_URL", url.orEmpty())
            .putExtra("VIDEO_NUM", parseIntZero(num.orEmpty()))
            .putExtra("STREAM_TOTAL_DURATION", movieDuration)
            .putExtra("calledFrom", calledFrom)
        if (!videoPath.isNullOrEmpty()) intent.putExtra("VIDEO_PATH", videoPath)
        if (context !is android.app.Activity) intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    // --- multiscreen ---

    /** The multi-screen layouts, as its chooser names them: four boxes, 1 over 3, 1 over 2, 2 over 1, 2 side by side, 2 stacked. */
    const val SCREEN_1 = "screen1"
    const val SCREEN_2 = "screen2"
    const val SCREEN_3 = "screen3"
    const val SCREEN_4 = "screen4"
    const val SCREEN_5 = "screen5"
    const val SCREEN_6 = "screen6"

    /** The multi-screen layout chosen last (login prefs LOGIN_PREF_MULTISCREEN_TYPE); SCREEN_1 before any choice. */
    @JvmStatic
    fun getScreenTypeMultiScreen(context: Context?): String =
        loginString(context, AppConst.LOGIN_PREF_MULTISCREEN_TYPE, SCREEN_1).ifEmpty { SCREEN_1 }

    @JvmStatic
    fun saveScreenTypeMultiScreen(context: Context?, screenType: String?) =
        putLoginString(context, AppConst.LOGIN_PREF_MULTISCREEN_TYPE, screenType)

    /** Whether channel lists show the programme on now under each channel (login prefs LOGIN_PREF_SHOW_EPG_IN_CHANNELS_LIST; on by default). */
    @JvmStatic
    fun getShowEPGInChannelsList(context: Context?): Boolean =
        loginBoolean(context, AppConst.LOGIN_PREF_SHOW_EPG_IN_CHANNELS_LIST, true)

    /**
     * Reports a screen view. The build has no analytics service (Firebase here is the database
     * stand-in only), so the event goes to the app's log.
     */
    @JvmStatic
    fun logFirebaseAnalytics(screenName: String, screenClass: String) {
        SmartersLog.d("analytics", "screen_view: $screenName ($screenClass)")
    }
}
