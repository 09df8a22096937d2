/*
 * Wraps a Media3 ExoPlayer in a PlayerView for one tile of a multi-screen layout, and drives the
 * host's loader, status, play/pause, aspect-ratio and subtitle views that setActivity hands in. A
 * call to play(true) runs initializePlayer, which releases any old player, rebuilds it through
 * createPlayer and starts the URL stored by setVideoURL. The listener added in createPlayer then
 * updates the UI, retries failed streams through retrying, follows HTTP redirects and refreshes
 * tracksMap. The track dialog reads tracksMap and sends choices to selectTrack or disableTrack.
 * setActivity must run first: the handlers, coroutine scope and preferences are null until then,
 * and initializePlayer does nothing without a scope.
 */
package com.lanvovo.wesoprotvboxapp.player

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TableLayout
import android.widget.TextView
import androidx.annotation.OptIn
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.DefaultRenderersFactory.ExtensionRendererMode
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.MultiScreenIJKActivity
import com.lanvovo.wesoprotvboxapp.interfaces.ExoPlayerTrackSelectedListener
import com.lanvovo.wesoprotvboxapp.interfaces.IRenderView
import com.lanvovo.wesoprotvboxapp.model.ExoTrackModel
import com.lanvovo.wesoprotvboxapp.model.ExoTrackTypeModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.CustomDialogFontSize
import com.lanvovo.wesoprotvboxapp.utils.CustomDialogTrackSelection
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Playback is driven only through this class's own methods, because the built-in controller is
 * turned off and the internal ExoPlayer is created only on play(true).
 */
@SuppressLint("UnsafeOptInUsageError")
class SmartersPlayerEXOMultiscreen3 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    PlayerView(context, attrs, defStyleAttr) {
    private val TAG = "SmartersPlayerEXOMulti3"
    private var appVideoLoading: ProgressBar? = null
    var currentWindowIndex = 0
    private var handler: Handler? = null
    private var handlerAspectRatio: Handler? = null
    var hideShowHeaderFooterHandler: Handler? = null
    private var appAspectRatioText: TextView? = null
    private var lifeCycleScope: CoroutineScope? = null
    /**
     * Mirrors ExoPlayer's playing state through onIsPlayingChanged, so isPlaying() can answer
     * without touching the player.
     */
    private var isPlaying = false
    private var mAdjustViewBounds = false
    /**
     * URL played by initializePlayer. release() clears it, so every caller that releases before
     * replaying saves it first and restores it afterward.
     */
    private var currentlySelectedStreamURL: Uri? = null
    /**
     * Last playback state reported by onPlaybackStateChanged; isInPlaybackState reads it.
     */
    private var mCurrentState = 0
    private var appVideoStatus: LinearLayout? = null
    private var appVideoStatusText: TextView? = null
    private var hudView: TableLayout? = null
    private var llAspectRatio: LinearLayout? = null
    /**
     * The view passed to setActivity. The listener code shows, fades and attaches players through
     * this reference rather than through this.
     */
    private var playerView: SmartersPlayerEXOMultiscreen3? = null
    private var fullscreen = false
    private var llPlayerHeaderFooter: LinearLayout? = null
    private var ivPlay: ImageView? = null
    private var ivPause: ImageView? = null
    var currentChannelLogo: String? = null
    var currentEpgChannelID: String? = null
    /**
     * Set true on STATE_READY and read by getPlayerIsPrepared.
     */
    private var playerPrepared = false
    /**
     * Flags for the synthetic disable entries. selectTrack sets one when the user disables a type
     * and clears it on a real track choice, and fetchTracksInfo copies each flag into its entry's
     * selected state.
     */
    private var isSubtitleDisableTrackSelected = false
    private var isVideoDisableTrackSelected = false
    private var isAudioDisableTrackSelected = false

    private var appVideoBox1: ConstraintLayout? = null
    private var subtitleContainer: CardView? = null

    /**
     * Built on demand in createPlayer and dropped by release, so each new player gets a fresh
     * selector. The data source factory below is kept across release and reused.
     */
    private var trackSelector: DefaultTrackSelector? = null
    private var dataSourceFactory: DefaultDataSource.Factory? = null
    private var defaultMediaSourceFactory: DefaultMediaSourceFactory? = null
    private var dialogCustomTrackSelection: CustomDialogTrackSelection? = null
    /**
     * Track lists keyed by the localized video, audio and subtitle type names. fetchTracksInfo
     * rebuilds it when tracks change and showTrackSelectionDialog reads it; a type with no tracks
     * has no key.
     */
    private val tracksMap: ConcurrentHashMap<String, ArrayList<ExoTrackModel>> =
        ConcurrentHashMap<String, ArrayList<ExoTrackModel>>()
    /**
     * Last Tracks handled by onTracksChanged, so an identical update does not rebuild tracksMap.
     */
    private var lastKnowTracks: Tracks? = null
    private var customSubtitleTextView: TextView? = null
    private var loginSharedPrefs: SharedPreferences? = null
    /**
     * Coroutine started by initializePlayer. Each new call cancels it, so only the latest start
     * sequence runs.
     */
    private var urlRedirectHelperJob: Job? = null

    /**
     * -1 stands for a window with no brightness override; setActivity replaces it with a stored or
     * default value.
     */
    private var brightness = -1f
    private var mActivity: Activity? = null
    private var viewDialogShadow: View? = null


    /**
     * Turns off the stock controls and fills the view. Any exception here is swallowed so that
     * construction still succeeds.
     */
    init {
        try {
            useController = false
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL

        } catch (e: Exception) {

        }

    }

    /**
     * Stores the host's views, scope and preferences and creates the three main-thread handlers.
     * It must be called before play, because starting, retrying and subtitle styling all go
     * through these references. The subtitle card starts hidden until onCues shows text.
     */
    fun setActivity(
        activity: Activity, lifeCycleScopee: CoroutineScope,
        iv_play: ImageView?,
        iv_pause: ImageView?,
        video_view: SmartersPlayerEXOMultiscreen3?,
        app_video_loading: ProgressBar?,
        app_video_status: LinearLayout?,
        app_video_status_text: TextView?,
        ll_player_header_footer: LinearLayout?,
        viewDialogShadow: View?,
        llAspectRatio: LinearLayout?,
        appAspectRatioText: TextView?,
        loginPreferencesSharedPref: SharedPreferences?,
        customSubtitleTextView: TextView?,
        appVideoBox1: ConstraintLayout?,
        subtitleContainer: CardView?
    ) {

        mActivity = activity
        handler = Handler(Looper.getMainLooper())
        lifeCycleScope = lifeCycleScopee
        handlerAspectRatio = Handler(Looper.getMainLooper())
        hideShowHeaderFooterHandler = Handler(Looper.getMainLooper())
        this.customSubtitleTextView = customSubtitleTextView
        this.subtitleContainer = subtitleContainer
        this.subtitleContainer?.visibility = View.GONE

        loginSharedPrefs = loginPreferencesSharedPref

        ivPlay = iv_play
        ivPause = iv_pause
        this.appVideoBox1 = appVideoBox1

        playerView = video_view
        appVideoLoading = app_video_loading

        llPlayerHeaderFooter = ll_player_header_footer

        appVideoStatus = app_video_status
        appVideoStatusText = app_video_status_text
        this.viewDialogShadow = viewDialogShadow


        this.llAspectRatio = llAspectRatio
        this.appAspectRatioText = appAspectRatioText


        // A window brightness of -1 means no override is set, so the value is read through
        // Common.getBrightness instead, with the app default used if that throws.
        brightness = activity.window.attributes.screenBrightness
        if (brightness == -1.0f) {
            try {

                brightness = Common.getBrightness(context)
            } catch (e: Exception) {
                brightness = AppConst.defaultBrigthness
            }

        }

        // Keeps the screen awake while this tile is attached.
        playerView?.keepScreenOn = true
    }

    /**
     * Only stores the flag for getFullScreenValue; nothing in this class reads it to change
     * layout.
     */
    fun fullScreenValue(value: Boolean) {
        fullscreen = value
    }

    fun getFullScreenValue(): Boolean {
        return fullscreen
    }


    /**
     * Pauses only when the attached player is an ExoPlayer. With no player, or on an exception, it
     * does nothing.
     */
    fun pause() {

        try {
            if (player is ExoPlayer) {
                (player as ExoPlayer).pause()
            }
        } catch (e: Exception) {

        }

    }

    /**
     * Returns the value last reported by onIsPlayingChanged.
     */
    fun isPlaying(): Boolean {
        return isPlaying
    }

    /**
     * Drops delayed retries posted by retrying, together with anything else queued on this
     * main-thread handler.
     */
    fun removeHandlerCallback() {
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Only stores the URL; play(true) is what starts it.
     */
    fun setVideoURL(videoUrl: Uri) {
        currentlySelectedStreamURL = videoUrl
    }
    /**
     * Retry bookkeeping. retrying counts attempts up to maxRetry, stopRetry cancels pending
     * attempts and is set by release, and retrying marks that an attempt is scheduled. The
     * redirect path in onPlayerError resets all three.
     */
    var retryCount = 0
    private val maxRetry = 5
    var stopRetry = false
    var retrying = false
    /**
     * Six modes cycled by toggleAspectRatio. The index, not the mode value, chooses the on-screen
     * label.
     */
    private val s_allAspectRatio = intArrayOf(
        IRenderView.AR_ASPECT_FIT_PARENT,
        IRenderView.AR_ASPECT_FILL_PARENT,
        IRenderView.AR_ASPECT_WRAP_CONTENT,
        IRenderView.AR_MATCH_PARENT,
        IRenderView.AR_16_9_FIT_PARENT,
        IRenderView.AR_4_3_FIT_PARENT
    )
    private var mCurrentAspectRatio = s_allAspectRatio[0]
    private var mCurrentAspectRatioIndex: Int = 0


    /**
     * Always true, so buildRenderersFactory never picks the OFF mode.
     */
    @OptIn(UnstableApi::class)
    private fun useExtensionRenderers(): Boolean {
        return true
    }


    /**
     * Chooses how decoder extensions are used. Because useExtensionRenderers is true,
     * preferExtensionRenderer false gives EXTENSION_RENDERER_MODE_ON and true gives PREFER;
     * createPlayer passes false.
     */
    @OptIn(UnstableApi::class)
    private fun buildRenderersFactory(
        context: Context,
        preferExtensionRenderer: Boolean
    ): RenderersFactory {
        val extensionRendererMode =
            if (useExtensionRenderers()) {
                if (preferExtensionRenderer)
                    DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                else
                    DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON

            } else {
                DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF

            }
        return DefaultRenderersFactory(context.applicationContext)
            .setExtensionRendererMode(extensionRendererMode)
    }

    /**
     * Builds whichever of the selector, data source factory, media source factory and player are
     * not yet present, and leaves an attached player in place. Only a newly built player gets
     * subtitle styling, the restored resize mode and the event listener. The subtitle preference
     * is read once here, so a later change reaches the selector only after release forces a new
     * one.
     */
    @SuppressLint("UnsafeOptInUsageError")
    private fun createPlayer() {
        val isSubtitleEnabled = loginSharedPrefs?.getBoolean(
            AppConst.LOGIN_PREF_ACTIVE_SUBTITLES,
            false
        ) ?: false

        // Prefers English audio and caps video at SD. The disabled text selection flags come from
        // the subtitle preference captured above.
        if (trackSelector == null) {
            trackSelector = DefaultTrackSelector(context)
                .apply {
                    setParameters(
                        buildUponParameters()
                            .setPreferredAudioLanguage("en")
                            .setDisabledTextTrackSelectionFlags(if (isSubtitleEnabled) 0 else 1)
                            .setMaxVideoSizeSd()
                    )
                }
        }

        // Every HTTP request from this player carries the app-name user agent.
        if (dataSourceFactory == null) {
            dataSourceFactory = DefaultDataSource.Factory(
                context, DefaultHttpDataSource.Factory()
                    .setUserAgent(context?.getString(R.string.app_name))
            )
        }

        // Wraps the kept data source factory. It is rebuilt after each release, because release
        // nulls it.
        if (dataSourceFactory != null && defaultMediaSourceFactory == null) {
            defaultMediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory!!)

        }


        // A player is built only when context, selector and media source factory are all non-null.
        // Otherwise player stays null and the later player?. calls are skipped.
        if (player == null) {
            context?.let { context ->
                trackSelector?.let { selector ->
                    defaultMediaSourceFactory?.let { mediaSource ->
                        val exoplayer = ExoPlayer.Builder(
                            context,
                            buildRenderersFactory(context, false)
                        )
                            .setTrackSelector(selector)
                            .setMediaSourceFactory(mediaSource)
                            .build()

                        player = exoplayer

                        playerView?.player = player
                    }
                }
            }
            // The built-in subtitle view stays hidden, because onCues copies cue text into the
            // host's custom subtitle view, which is styled next.
            subtitleView?.visibility = View.GONE
            updateSubtitleViewProperties()
            // Restore the saved resize mode
            resizeMode = loginSharedPrefs?.getInt(
                AppConst.ASPECT_RATIO_EXO,
                mCurrentAspectRatioIndex
            )
                ?: mCurrentAspectRatioIndex

            // Registered once for each new player; release discards the player and this listener
            // with it.
            player?.addListener(
                object : Player.Listener {

                    override fun onIsPlayingChanged(isPlayingg: Boolean) {
                        this@SmartersPlayerEXOMultiscreen3.isPlaying = isPlayingg
                    }

                    // initializePlayer faded the view to alpha 0. On READY the view fades back in
                    // over 300 ms, and the loader and status views give way to the pause button.
                    override fun onPlaybackStateChanged(state: Int) {
                        mCurrentState = state
                        when (state) {
                            Player.STATE_BUFFERING -> {
                                // Shows the loader on buffering unless it is already visible.
                                if (!checkLoaderisVisible()) {
                                    appVideoLoading?.let {
                                        it.visibility = View.VISIBLE
                                    }
                                }
                            }

                            Player.STATE_ENDED -> {

                            }

                            Player.STATE_READY -> {
                                try {
                                    playerView?.animate()?.apply {
                                        alpha(1f)
                                        duration = 300
                                    }?.start()
                                } catch (e: Exception) {
                                    //ignore
                                }
                                playerPrepared = true
                                updatePausePlay()
                                // Reaching READY resets the counter, so five failures are counted
                                // afresh after each successful start.
                                retryCount = 0
                                appVideoStatus?.visibility = View.GONE
                                playerView?.visibility = View.VISIBLE
                                ivPlay?.visibility = View.GONE
                                ivPause?.visibility = View.VISIBLE
                                appVideoLoading?.visibility = View.GONE
                                // Tiles whose box is not focusable are muted as soon as they
                                // become ready; unMutePlayer restores volume 1.
                                if (appVideoBox1?.isFocusable == false) {
                                    mutePlayer()
                                }

                                // In full-screen mode on the multi-screen activity, focus moves to
                                // the pause button so that key input reaches it.
                                if (mAppContext is MultiScreenIJKActivity) {
                                    if (((mAppContext) as MultiScreenIJKActivity).isFullScreenShowing()) {
                                        ivPause?.requestFocus()
                                    }
                                }

                            }

                            Player.STATE_IDLE -> {

                            }
                        }

                    }

                    // HTTP status errors are handled before the stopRetry check. If the response
                    // carries a Location or location header, the player is rebuilt on that URL
                    // with fresh retry state. With no headers, or no location value, it falls back
                    // to retrying().
                    override fun onPlayerError(e: PlaybackException) {
                        super.onPlayerError(e)
                        if (e.cause != null && e.cause is InvalidResponseCodeException) {
                            val headerFields =
                                (e.cause as InvalidResponseCodeException).headerFields
                            if (headerFields == null || headerFields.isEmpty()) {
                                retrying()
                                return
                            }

                            var redirectLocation: String = if (headerFields.containsKey("Location")) {
                                headerFields["Location"]?.firstOrNull() ?: ""
                            } else if (headerFields.containsKey("location")) {
                                headerFields["location"]?.firstOrNull() ?: ""
                            } else {
                                ""
                            }
                            SmartersLog.e("ExoPlayer", "Redirect location: $redirectLocation")
                            // release() clears the stored URL and sets stopRetry, so the URL and
                            // the retry flags are set again before play(true).
                            if (redirectLocation.isNotEmpty()) {
                                release()
                                retryCount = 0
                                retrying = false
                                stopRetry = false
                                setVideoURL(Uri.parse(redirectLocation))
                                play(true)
                            } else {
                                retrying()
                            }

                            return
                        }
                        // Once release has set stopRetry, all other errors are ignored.
                        if (stopRetry) {
                            return
                        }


                        // Error code 1002 and FFmpeg decoder failures rebuild the player at once
                        // without counting toward maxRetry. Every other error schedules a counted
                        // retry.
                        if (e.errorCode == 1002) {
                            initializePlayer()
                        } else if (e.toString()
                                .contains("com.google.android.exoplayer2.ext.ffmpeg.FfmpegDecoderException")
                        ) {
                            Common.showToast(
                                context,
                                "Audio track issue found. Please change the audio track to none."
                            )
                            initializePlayer()
                        } else {

                            retrying()
                        }
                    }


                    // Rebuilds tracksMap only when the Tracks object differs from the last one
                    // handled.
                    override fun onTracksChanged(tracks: Tracks) {
                        super.onTracksChanged(tracks)
                        if (tracks != lastKnowTracks) {
                            fetchTracksInfo()
                            lastKnowTracks = tracks

                        }
                    }

                    // Shows only the first cue's text, in the custom subtitle card. An empty cue
                    // list, empty text, or subtitles turned off in preferences hides the card.
                    override fun onCues(cueGroup: CueGroup) {
                        super.onCues(cueGroup)
                        val cues = cueGroup.cues
                        if (cues.isNotEmpty() && isSubtitleEnabled()) {
                            val cue = cues.first()
                            if (!cue.text.isNullOrEmpty()) {
                                customSubtitleTextView?.text = cue.text
                                subtitleContainer?.visibility = View.VISIBLE
                            } else {
                                subtitleContainer?.visibility = View.GONE

                            }

                        } else {
                            subtitleContainer?.visibility = View.GONE

                        }
                    }


                }
            )

            playerView?.setPlayer(player)
        }
    }

    /**
     * Starts the stored URL on the main thread. It cancels any pending start, shows the loader,
     * hides the view by alpha, releases the old player, waits 200 ms, builds a new player, then
     * prepares it with playWhenReady. With no URL or no scope nothing happens. The URL is captured
     * first because release clears it.
     */
    private fun initializePlayer() {
        try {
            urlRedirectHelperJob?.cancel()
        } catch (e: Exception) {
        }
        val url = currentlySelectedStreamURL
        if (url != null) {
            try {
                urlRedirectHelperJob = lifeCycleScope?.launch(Dispatchers.Main) {
                    appVideoLoading?.visibility = View.VISIBLE

                    try {
                        playerView?.setAlpha(0f)
                    } catch (e: Exception) {
                        //ignore
                    }

                    // release sets stopRetry, so it is cleared afterward to let this player's
                    // errors trigger retries again.
                    release()
                    currentlySelectedStreamURL = url
                    stopRetry = false
                    delay(200)
                    createPlayer()

                    withContext(Dispatchers.IO) {
                    }

                    player?.setMediaItem(
                        MediaItem.fromUri(url)
                    )

                    player?.prepare()
                    player?.playWhenReady = true
                }


            } catch (e: Exception) {
                SmartersLog.e("exception here", "error -> ${e.message}")
            }
        }
    }


    /**
     * Schedules one retry 3 s later on the main handler. If maxRetry attempts are used up, it
     * shows the status text in place of the video instead. Example: with retryCount 4, the posted
     * retry raises it to 5 and shows (5/5); the next failure finds 5 >= 5 and gives up. If release
     * runs before the delay ends, it sets stopRetry and the posted block does nothing.
     */
    fun retrying() {
        if (retryCount >= maxRetry) {
            val text = context.resources.getString(R.string.small_problem)
            showStatus(text)
            release()
            retrying = false
            appVideoLoading?.visibility = View.GONE

            return
        }
        if (!stopRetry) {
            retrying = true
            handler?.postDelayed({
                if (!stopRetry) {
                    retryCount++
                    Common.showToast(
                        context,
                        context.resources.getString(R.string.play_back_error) + " ($retryCount/$maxRetry)"
                    )
                    // The URL is saved across release, which clears it; initializePlayer reads it
                    // back.
                    val url = currentlySelectedStreamURL
                    release()
                    currentlySelectedStreamURL = url
                    initializePlayer()
                }
            }, 3000)
        }
    }


    /**
     * True only when the loader view exists and is VISIBLE, so it is false before setActivity
     * supplies the view.
     */
    fun checkLoaderisVisible(): Boolean {
        if (appVideoLoading != null) {
            if (appVideoLoading!!.visibility == View.VISIBLE) {
                return true
            }
        }
        return false
    }


    /**
     * True while a player exists and has not reached STATE_ENDED; play(false) uses it to decide
     * whether resuming is possible.
     */
    val isInPlaybackState: Boolean
        get() = player != null && mCurrentState != Player.STATE_ENDED


    /**
     * The constructor's context. It is checked against MultiScreenIJKActivity when the player
     * becomes ready and is used for subtitle colors and font style.
     */
    private var mAppContext = context

    /**
     * play(true) rebuilds the player for the stored URL, while play(false) resumes the existing
     * one only while isInPlaybackState holds. Either way the video view is shown and any status
     * message is cleared.
     */
    fun play(isFreshStream: Boolean) {
        if (isFreshStream) {
            initializePlayer()
        } else {
            if (isInPlaybackState) {
                (player as? ExoPlayer)?.play()
            }
        }
        try {
            playerView?.visibility = View.VISIBLE
            appVideoStatus?.visibility = View.GONE
            appVideoStatusText?.text = ""
        } catch (e: Exception) {
            //ignore
        }
    }

    /**
     * Advances to the next of the six modes and wraps around, so index 5 gives (5 + 1) % 6 = 0,
     * fit parent. It applies the mode as resizeMode and shows the label box for 3 s. An earlier
     * pending hide is cancelled first, so repeated presses keep the box on screen. Returns the new
     * mode value.
     */
    fun toggleAspectRatio(): Int {

        mCurrentAspectRatioIndex = (mCurrentAspectRatioIndex + 1) % s_allAspectRatio.size
        mCurrentAspectRatio = s_allAspectRatio[mCurrentAspectRatioIndex]
        resizeMode = mCurrentAspectRatio
        val appAspectRatioText = appAspectRatioText

        if (mCurrentAspectRatioIndex == 0) {
            appAspectRatioText?.text = resources.getString(R.string.fit_parent)
        } else if (mCurrentAspectRatioIndex == 1) {
            appAspectRatioText?.text = resources.getString(R.string.fill_parent)
        } else if (mCurrentAspectRatioIndex == 2) {
            appAspectRatioText?.text = context.getString(R.string.zoom)
        } else if (mCurrentAspectRatioIndex == 3) {
            appAspectRatioText?.text = context.getString(R.string.fixed_width)
        } else if (mCurrentAspectRatioIndex == 4) {
            appAspectRatioText?.text = context.getString(R.string.fixed_height)
        }
        llAspectRatio?.visibility = View.VISIBLE
        handlerAspectRatio?.removeCallbacksAndMessages(null)

        handlerAspectRatio?.postDelayed({
            llAspectRatio?.visibility = View.GONE
        }, 3000)
        return mCurrentAspectRatio
    }


    /**
     * Hides the video and shows the status box with the given text; play() reverses this.
     */
    private fun showStatus(statusText: String) {
        try {


            playerView?.visibility = View.GONE
            appVideoStatus?.visibility = View.VISIBLE
            appVideoStatusText?.text = statusText
        } catch (e: Exception) {
            //ignore
        }
    }

    /**
     * Styles the custom subtitle view from saved settings. Colors are color strings parsed by
     * Color.parseColor, the size falls back to the app default if reading it throws, and the
     * typeface is loaded from fonts/<style>.ttf in the assets.
     */
    private fun updateSubtitleViewProperties() {


        customSubtitleTextView?.setBackgroundColor(
            Color.parseColor(
                Common.getSubtitlesBackgroundColor(
                    mAppContext
                )
            )
        )

        customSubtitleTextView?.setTextColor(
            Color.parseColor(
                Common.getSubtitlesTextColor(
                    mAppContext
                )
            )
        )

        var fontSize: Float = AppConst.defaultSubtitleFontSize.toFloat()
        try {
            fontSize = Common.getSubtitlesFontSize(context).toFloat()
        } catch (e: Exception) {
        }
        customSubtitleTextView?.textSize = fontSize


        customSubtitleTextView?.typeface = Typeface.createFromAsset(
            context?.assets,
            "fonts/${Common.getSubtitlesFontStyle(mAppContext)}.ttf"
        )
    }

    /**
     * Reapplies only the font size; it runs after the font-size dialog is submitted.
     */
    private fun updateSubtitleFontSize() {
        var fontSize: Float = AppConst.defaultSubtitleFontSize.toFloat()
        try {
            fontSize = Common.getSubtitlesFontSize(context).toFloat()
        } catch (e: Exception) {
        }
        customSubtitleTextView?.textSize = fontSize
    }

    /**
     * Reads the subtitle preference on every call. It defaults to AppConst.defaultActiveSubtitles,
     * or to false when no preferences were given.
     */
    fun isSubtitleEnabled(): Boolean {
        var isSubtitleEnabled: Boolean = loginSharedPrefs?.getBoolean(
            AppConst.LOGIN_PREF_ACTIVE_SUBTITLES,
            AppConst.defaultActiveSubtitles
        ) ?: false

        return isSubtitleEnabled
    }

    /**
     * Shows the play icon when there is no player or it is not playing, and the pause icon
     * otherwise. Exceptions are ignored.
     */
    private fun updatePausePlay() {
        try {
            if (player == null || !player!!.isPlaying) {
                ivPause?.visibility = View.GONE
                ivPlay?.visibility = View.VISIBLE

            } else {
                ivPlay?.visibility = View.GONE
                ivPause?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Dims the tile behind an open dialog; hideDialogShadow undoes it.
     */
    @SuppressLint("UnsafeOptInUsageError")
    fun showDialogShadow() {
        viewDialogShadow?.visibility = View.VISIBLE
    }

    @SuppressLint("UnsafeOptInUsageError")
    fun hideDialogShadow() {
        viewDialogShadow?.visibility = View.GONE

    }

    /**
     * Opens a track dialog over a snapshot of tracksMap, so the lists shown do not change if a
     * later fetchTracksInfo clears the map. Picking a track applies it through selectTrack and
     * closes the dialog. The second callback opens the font-size dialog instead and sets
     * shadowView false, so dismissing the track dialog leaves the shadow up. Each way out of the
     * font dialog reopens this one.
     */
    fun showTrackSelectionDialog() {
        var shadowView: Boolean = true
        val copiedTracksMap = ConcurrentHashMap<String, ArrayList<ExoTrackModel>>()
        for ((key, originalList) in tracksMap) {
            // Copies each list so the dialog holds its own lists.
            val copiedList = ArrayList(originalList)
            copiedTracksMap[key] = copiedList
        }
        // Create a new ArrayList to hold the ExoTrackTypeModel objects
        val exoTrackTypeList = ArrayList<ExoTrackTypeModel>()
        // Loop through the copied map and create ExoTrackTypeModel objects
        for ((key, value) in copiedTracksMap) {
            val exoTrackTypeModel = ExoTrackTypeModel(key, value)
            exoTrackTypeList.add(exoTrackTypeModel)
        }
        if (context != null) {
            dialogCustomTrackSelection = CustomDialogTrackSelection(
                context, exoTrackTypeList,
                object : ExoPlayerTrackSelectedListener {
                    override fun onTrackSelected(track: ExoTrackModel?) {
                        track?.let { it ->
                            SmartersLog.i(
                                TAG,
                                "Selected Track: ${it.getTrackName()} "
                            )
                            selectTrack(it.getTrackIndex(), it.getMediaTrackGroup(), it.getType())
                        }
                        dialogCustomTrackSelection?.dismiss()
                    }
                },

                ) { eventInvoked ->
                if (eventInvoked) {

                    val d = CustomDialogFontSize(context) { eventInvoked ->
                        if (eventInvoked == "submit") {
                            updateSubtitleFontSize()
                            showTrackSelectionDialog()
                        } else if (eventInvoked == "cancel") {
                            showTrackSelectionDialog()
                        }
                    }
                    d.setOnDismissListener {
                        showTrackSelectionDialog()
                    }
                    d.show()
                    // Cleared before dismiss so that the dismiss listener keeps the shadow up for
                    // the font dialog.
                    shadowView = false
                    dialogCustomTrackSelection?.dismiss()


                }
            }
            dialogCustomTrackSelection?.show()
            showDialogShadow()

            // Hides the shadow and forgets the dialog only when it closed without switching to the
            // font dialog.
            dialogCustomTrackSelection?.setOnDismissListener {
                if (shadowView) {
                    hideDialogShadow()
                    dialogCustomTrackSelection = null
                }
            }
        }
    }

    /**
     * Applies a choice from the dialog; subtitle choices are ignored while subtitles are off in
     * preferences. A trackIndex of -99 marks the disable entry built in fetchTracksInfo: it sets
     * the flag and disables the whole type, and for subtitles also clears and hides the custom
     * text. Any other index clears that type's flag and sets an override for the track, which
     * re-enables the type. Nothing changes if the group is null or there is no player.
     */
    fun selectTrack(
        trackIndex: Int, mediaTrackGroup: TrackGroup?, type: Int
    ) {
        if (type != C.TRACK_TYPE_TEXT || isSubtitleEnabled()) {
            if (trackIndex == -99) {
                when (type) {
                    C.TRACK_TYPE_AUDIO -> {

                        isAudioDisableTrackSelected = true
                        disableTrack(type)
                        return

                    }

                    C.TRACK_TYPE_VIDEO -> {

                        isVideoDisableTrackSelected = true
                        disableTrack(type)
                        return

                    }

                    C.TRACK_TYPE_TEXT -> {

                        isSubtitleDisableTrackSelected = true
                        disableTrack(type)
                        customSubtitleTextView?.text = ""
                        subtitleContainer?.visibility = View.GONE
                        return

                    }
                }

            } else {
                when (type) {
                    C.TRACK_TYPE_AUDIO -> {
                        isAudioDisableTrackSelected = false

                    }

                    C.TRACK_TYPE_VIDEO -> {

                        isVideoDisableTrackSelected = false

                    }

                    C.TRACK_TYPE_TEXT -> {

                        isSubtitleDisableTrackSelected = false

                    }
                }
            }
            // Create a SelectionOverride for the selected configuration
            mediaTrackGroup?.let { it ->
                val config =
                    TrackSelectionOverride(
                        it, trackIndex
                    )
                // setOverrideForType replaces any earlier override for the same track type, so
                // only one chosen track per type stays in force.
                player?.trackSelectionParameters?.let { trackSelectionParameters ->
                    trackSelectionParameters
                        .buildUpon().setTrackTypeDisabled(type, false)
                        .setOverrideForType(config).build().let { parameters ->
                            player?.trackSelectionParameters = parameters
                        }
                }
            }
        }


    }

    /**
     * Marks the whole track type disabled in the player's parameters. With no player the !!
     * throws, and the catch leaves everything unchanged.
     */
    fun disableTrack(type: Int) {
        try {
            val parameters =
                player?.trackSelectionParameters?.buildUpon()
                    ?.setTrackTypeDisabled(type, true)?.build()
            player?.trackSelectionParameters = parameters!!
        } catch (e: Exception) {
        }
    }

    fun getPlayerIsPrepared(): Boolean {
        return playerPrepared
    }

    /**
     * Returns early when the value is unchanged. Otherwise it clears the background for true or
     * paints it black for false, then requests a new layout.
     */
    fun setAdjustViewBounds(adjustViewBounds: Boolean) {
        if (mAdjustViewBounds == adjustViewBounds) {
            return
        }
        mAdjustViewBounds = adjustViewBounds
        if (adjustViewBounds) {
            setBackground(null)
        } else {
            setBackgroundColor(Color.BLACK)
        }
        requestLayout()
    }

    /**
     * Volume 0 silences only this tile's player; unMutePlayer sets it back to full volume 1.
     */
    fun mutePlayer() {
        if (player != null) {
            player?.volume = 0f
        }
    }

    fun unMutePlayer() {
        if (player != null) {
            player?.volume = 1f

        }
    }

    /**
     * Stops the player, releases it and detaches it from the view. It also clears the URL,
     * selector and media source factory, so the next createPlayer rebuilds them. stopRetry is set
     * even when no player exists: this cancels pending retries and makes onPlayerError ignore
     * later non-HTTP errors until initializePlayer or a redirect clears it.
     */
    fun release() {
        try {
            stopRetry = true
            if (player != null) {
                player?.stop()
                (player as? ExoPlayer)?.release()
                playerView?.player = null
                currentlySelectedStreamURL = null
                player = null
                trackSelector = null
                defaultMediaSourceFactory = null
            }
        }catch (e: Exception) {
            //ignore
        }
    }

    /**
     * Rebuilds tracksMap from the player's current tracks. Each video, audio or text track becomes
     * an ExoTrackModel holding its overall group index, its index within the group, a per-type
     * group index, its type and its group; tracks of other types are skipped. A disable entry with
     * -99 indices is appended to each non-empty list, and only non-empty lists are stored.
     */
    @OptIn(UnstableApi::class)
    fun fetchTracksInfo() {
        player?.let {
            it.currentTracks.let { tracks ->
                tracksMap.clear()

                val videoFormats = ArrayList<ExoTrackModel>()
                val audioFormats = ArrayList<ExoTrackModel>()
                val subtitleFormats = ArrayList<ExoTrackModel>()
                var videoGroupIndex = -1
                var audioGroupIndex = -1
                var textGroupIndex = -1

                for ((groupIndex, group) in tracks.groups.withIndex()) {
                    val mediaTrackGroup = group.mediaTrackGroup
                    val type = group.type
                    // Example: groups ordered video, audio, audio, text get per-type indices 0, 0,
                    // 1, 0, while their overall group indices are 0, 1, 2, 3.
                    val trackGroupIndex = when (type) {
                        C.TRACK_TYPE_VIDEO -> {
                            videoGroupIndex++
                            videoGroupIndex
                        }

                        C.TRACK_TYPE_AUDIO -> {
                            audioGroupIndex++
                            audioGroupIndex
                        }

                        C.TRACK_TYPE_TEXT -> {
                            textGroupIndex++
                            textGroupIndex
                        }

                        else -> -1
                    }

                    if (trackGroupIndex != -1) {

                        for (i in 0 until mediaTrackGroup.length) {
                            val format = mediaTrackGroup.getFormat(i)
                            val trackName = when (type) {
                                C.TRACK_TYPE_AUDIO -> {
                                    // Audio names join the language's display name and the channel
                                    // count. For example, language en with 2 channels gives
                                    // English 2ch in an English locale; without a language, the
                                    // localized audio label is used.
                                    val language = format.language?.let { Locale(it).getDisplayName() }
                                        ?: context.getString(R.string.TrackType_audio)
                                    val channels = if (format.channelCount > 0) "${format.channelCount}ch" else ""
                                    listOf(language, channels).joinToString(" ")
                                }

                                C.TRACK_TYPE_VIDEO -> {
                                    // Video names join resolution, bitrate in kbps and Auto for
                                    // adaptive groups. For example, 1280x720 at bitrate 2500000
                                    // gives 1280x720 2500 kbps Auto; an unknown part becomes an
                                    // empty string in the join.
                                    val resolution =
                                        if (format.width > 0 && format.height > 0) "${format.width}x${format.height}" else ""
                                    val bitrate =
                                        if (format.bitrate > 0) "${format.bitrate / 1000} kbps" else ""
                                    val abrStatus = if (isAdaptive(group)) "Auto" else ""
                                    listOf(resolution, bitrate, abrStatus).joinToString(" ")
                                }

                                C.TRACK_TYPE_TEXT -> format.language?.let { Locale(it).getDisplayName() }
                                    ?: context.getString(R.string.TrackType_subtitle)

                                else -> format.label ?: "Unknown"
                            }

                            // True only for a track the player reports as selected.
                            val isSelected = group.isTrackSelected(i)

                            val track = ExoTrackModel(
                                trackName,
                                isSelected,
                                groupIndex,
                                i,
                                trackGroupIndex,
                                type,
                                mediaTrackGroup
                            )
                            when (type) {
                                C.TRACK_TYPE_VIDEO -> videoFormats.add(track)
                                C.TRACK_TYPE_AUDIO -> audioFormats.add(track)
                                C.TRACK_TYPE_TEXT -> subtitleFormats.add(track)
                            }
                        }
                    }
                }
                // The -99 indices mark these as disable entries for selectTrack, and their
                // selected state comes from the flags that selectTrack keeps.
                val disableSubTrack = ExoTrackModel(
                    context.getString(R.string.disable),
                    isSubtitleDisableTrackSelected,
                    -99,
                    -99,
                    -99,
                    C.TRACK_TYPE_TEXT,
                    null
                )
                val disableAudioTrack = ExoTrackModel(
                    context.getString(R.string.disable),
                    isAudioDisableTrackSelected,
                    -99,
                    -99,
                    -99,
                    C.TRACK_TYPE_AUDIO,
                    null
                )
                val disableVideoTrack = ExoTrackModel(
                    context.getString(R.string.disable),
                    isVideoDisableTrackSelected,
                    -99,
                    -99,
                    -99,
                    C.TRACK_TYPE_VIDEO,
                    null
                )
                if (subtitleFormats.isNotEmpty() && !subtitleFormats.contains(disableSubTrack)) {
                    subtitleFormats.add(disableSubTrack)
                }
                if (audioFormats.isNotEmpty() && !audioFormats.contains(disableAudioTrack)) {
                    audioFormats.add(disableAudioTrack)
                }
                if (videoFormats.isNotEmpty() && !videoFormats.contains(disableVideoTrack)) {
                    videoFormats.add(disableVideoTrack)
                }
                if (videoFormats.isNotEmpty()) {
                    tracksMap[context.getString(R.string.TrackType_video)] = videoFormats

                }
                if (audioFormats.isNotEmpty()) {
                    tracksMap[context.getString(R.string.TrackType_audio)] = audioFormats

                }
                if (subtitleFormats.isNotEmpty()) {
                    tracksMap[context.getString(R.string.TrackType_subtitle)] = subtitleFormats

                }
                SmartersLog.d(
                    "Tracks",
                    "Updated Tracks Map: $tracksMap"
                )


            }
        }
    }

    /**
     * True when the group has at least two tracks that all share the first track's sample MIME
     * type. For example, three video/avc tracks return true, while a single track, a mix with
     * video/hevc, or a null first MIME type returns false.
     */
    fun isAdaptive(group: Tracks.Group): Boolean {
        val trackGroup = group.mediaTrackGroup ?: return false
        val mediaTrackGroup = trackGroup

        if (mediaTrackGroup.length <= 1) {
            return false
        }

        val firstTrackFormat = mediaTrackGroup.getFormat(0)
        val firstSampleMimeType = firstTrackFormat.sampleMimeType ?: return false

        for (index in 1 until mediaTrackGroup.length) {
            if (mediaTrackGroup.getFormat(index).sampleMimeType != firstSampleMimeType) {
                return false
            }
        }
        return true
    }

    // This view shows no title.
    fun setTitle(title: CharSequence?) {}

}
