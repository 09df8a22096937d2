/*
 * Wraps a Media3 PlayerView as one tile of a multi-screen player. It builds an ExoPlayer on
 * demand, plays a single stream URL, and drives host-supplied overlay views: play and pause icons,
 * loader, status text, a custom subtitle card and an aspect-ratio label. The host must call
 * setActivity first, then setVideoURL, then play(true); play(true) runs initializePlayer, which
 * releases any old player, waits briefly, calls createPlayer and prepares the media item. The
 * listener added in createPlayer then reacts to state changes, errors, tracks and cues. Errors
 * lead to a redirect, a restart or up to five delayed retries, governed by stopRetry and
 * retryCount. Track lists gathered by fetchTracksInfo feed the selection dialog, whose choices
 * come back through selectTrack.
 */
package com.lanvovo.wesoprotvboxapp.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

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
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.MultiScreenIJKActivity
import com.lanvovo.wesoprotvboxapp.interfaces.ExoPlayerTrackSelectedListener
import com.lanvovo.wesoprotvboxapp.model.ExoTrackModel
import com.lanvovo.wesoprotvboxapp.model.ExoTrackTypeModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.CustomDialogFontSize
import com.lanvovo.wesoprotvboxapp.utils.CustomDialogTrackSelection
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog

import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * The built-in controller is switched off in init, so playback is controlled only through the
 * methods below and the host views they update. Until setActivity runs, nothing can start playing.
 */
@SuppressLint("UnsafeOptInUsageError")
@Suppress("DEPRECATION")
class SmartersPlayerEXOMultiscreen1 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : PlayerView(context, attrs, defStyleAttr) {

    /**
     * Only read in setActivity, to get the window's current screen brightness.
     */
    private var mActivity: Activity? = null

    private val TAG = "SmartersPlayerEXOMultiscreen1"
    /**
     * Card that wraps customSubtitleTextView. onCues and selectTrack show or hide it as a whole,
     * while the built-in subtitle view stays GONE.
     */
    private var subtitleContainer: CardView? = null
    var hideShowHeaderFooterHandler: Handler? = null
    /**
     * Built in createPlayer when missing and nulled by release, so each new player gets a selector
     * that reflects the current subtitle preference.
     */
    private var trackSelector: DefaultTrackSelector? = null
    /**
     * Unlike the track selector and the media source factory, release leaves this set, so every
     * later player reuses the same HTTP factory and user agent.
     */
    private var dataSourceFactory: DefaultDataSource.Factory? = null
    /**
     * Coroutine of the latest initializePlayer call. It is cancelled at the start of the next
     * call, so an older setup still waiting in its delay stops before it creates a player.
     */
    private var urlRedirectHelperJob: Job? = null
    /**
     * Stream to open. setVideoURL sets it, release clears it, and callers that release before
     * reopening put it back.
     */
    private var currentlySelectedStreamURL: Uri? = null

    private var ivPlay: ImageView? = null
    private var ivPause: ImageView? = null
    /**
     * The view handed to setActivity. Listener code and visibility changes act on it rather than
     * on this, so they do nothing until setActivity runs.
     */
    private var playerView: SmartersPlayerEXOMultiscreen1? = null
    private var appVideoLoading: ProgressBar? = null
    private var llPlayerHeaderFooter: LinearLayout? = null
    private var appVideoStatus: LinearLayout? = null
    private var appVideoStatusText: TextView? = null
    private var hudView: TableLayout? = null

    /**
     * Its focusability decides whether the player is muted when it becomes ready.
     */
    private var appVideoBox1: ConstraintLayout? = null

    /**
     * Mirrors the player's isPlaying through onIsPlayingChanged; only the listener writes it.
     */
    var isPlaying = false
        private set
    private var fullscreen = false
    /**
     * Becomes true at the first STATE_READY and is exposed as playerIsPrepared.
     */
    private var playerPrepared = false

    /**
     * Last playback state from onPlaybackStateChanged. It starts at 0, which is not a Player state
     * constant.
     */
    private var mCurrentState = 0
    private var mAdjustViewBounds = false

    /**
     * -1f is the window value for no brightness override. setActivity replaces it with the saved
     * brightness, or with AppConst's default if that read throws.
     */
    private var brightness = -1f

    private var customSubtitleTextView: TextView?=null

    /**
     * Keyed by the localized Video, Audio and Subtitle labels. fetchTracksInfo rebuilds it in
     * full, and it is copied before the dialog reads it. A type with no tracks has no key.
     */
    private val tracksMap = ConcurrentHashMap<String, ArrayList<ExoTrackModel>>()
    /**
     * Posts the delayed retries; removeHandlerCallback clears it to cancel a pending retry.
     */
    private var handler: Handler?=null
    /**
     * Only schedules hiding the aspect-ratio label.
     */
    private var handlerAspectRatio: Handler?=null

    /**
     * Set by release and cleared when initializePlayer or a redirect sets up a new player. While
     * it is true, non-HTTP errors are ignored, and retrying neither posts nor runs a retry.
     */
    var stopRetry = false

    private var loginSharedPrefs: SharedPreferences? =null

    private var mAppContext: Context = context

    val playerIsPrepared: Boolean
        get() = playerPrepared

    /**
     * Counts retries since the last STATE_READY, which resets it to 0. retrying gives up once it
     * reaches maxRetry.
     */
    var retryCount = 0
    private val maxRetry = 5
    /**
     * Set when retrying schedules a retry. It is cleared only when retries run out or a redirect
     * restarts playback.
     */
    var retrying = false

    /**
     * These flags remember that the user picked Disable for a type, so fetchTracksInfo marks that
     * entry as selected. Choosing a real track of the same type clears the flag.
     */
    private var isVideoDisableTrackSelected = false
    private var isAudioDisableTrackSelected = false
    private var isSubtitleDisableTrackSelected = false
    private var defaultMediaSourceFactory: DefaultMediaSourceFactory? = null
    /**
     * Last Tracks seen by onTracksChanged, used to skip rebuilding the lists when the same tracks
     * are reported again.
     */
    private var lastKnowTracks: Tracks? = null
    var currentWindowIndex = 0

    val fullScreenValue: Boolean get()  {
        return fullscreen
    }

    var currentChannelLogo: String? = null
    var currentEpgChannelID: String? = null

    private var lifeCycleScope: CoroutineScope? = null

    /**
     * Cycle order for toggleAspectRatio. Its label switch relies on this order, with FIT at index
     * 0 through FIXED_HEIGHT at index 4.
     */
    private val s_allAspectRatio = intArrayOf(AspectRatioFrameLayout.RESIZE_MODE_FIT, AspectRatioFrameLayout.RESIZE_MODE_FILL, AspectRatioFrameLayout.RESIZE_MODE_ZOOM, AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH, AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT)

    private var viewDialogShadow: View?=null
    private var llAspectRatio: LinearLayout?=null
    private var mCurrentAspectRatioIndex = 0
    private var mCurrentAspectRatio = s_allAspectRatio[mCurrentAspectRatioIndex]
    private var appAspectRatioText: TextView?=null
    /**
     * The open track dialog, if any. It is cleared when the dialog closes normally and kept while
     * the font-size dialog replaces it.
     */
    private var dialogCustomTrackSelection: CustomDialogTrackSelection?=null

    /**
     * Hides the built-in controller so that only the host's views control playback, and starts in
     * FILL mode.
     */
    init {
        try {
            useController = false
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
        } catch (e: Exception) {
        }
    }

    /**
     * Chooses how decoder extensions are used. useExtensionRenderers returns true and createPlayer
     * passes false, so the mode here is EXTENSION_RENDERER_MODE_ON: extension decoders are used
     * only when no built-in one fits. Passing true would give PREFER instead.
     */
    private fun buildRenderersFactory(context: Context, preferExtensionRenderer: Boolean): RenderersFactory {
        val extensionRendererMode =
            if (useExtensionRenderers()) {
                (if (preferExtensionRenderer) DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                else DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
            } else {
                DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF
            }
        return DefaultRenderersFactory(context.applicationContext)
                .setExtensionRendererMode(extensionRendererMode)
    }

    /**
     * Builds only the pieces that are missing, and builds the ExoPlayer and its listener only when
     * no player exists. Calling it while a player is set changes nothing. The subtitle preference
     * is read only when a new track selector is made, so a change takes effect after the next
     * release.
     */
    private fun createPlayer() {
        val enableSubtitles = loginSharedPrefs?.getBoolean(AppConst.LOGIN_PREF_ACTIVE_SUBTITLES, false) == true

        if (trackSelector == null) {
            val selector = DefaultTrackSelector(context)
            // Prefers English audio and caps video at SD. When subtitles are off, text tracks
            // flagged as default are kept from automatic selection; flags 0 means no such
            // restriction.
            selector.setParameters(
                selector
                    .buildUponParameters()
                    .setPreferredAudioLanguage("en") // Default audio language (e.g. English)
                    .setDisabledTextTrackSelectionFlags(if (!enableSubtitles) C.SELECTION_FLAG_DEFAULT else 0) // Disable subtitles if `enableSubtitles` is false
                    .setMaxVideoSizeSd()
            )
            trackSelector = selector
        }

        // Media requests go through an HTTP source whose user agent is the app name.
        if (dataSourceFactory == null) {
            dataSourceFactory = DefaultDataSource.Factory(
                context,
                DefaultHttpDataSource.Factory()
                    .setUserAgent(context?.getString(R.string.app_name)) // Set a user agent
            )
        }

        if (defaultMediaSourceFactory == null) {
            defaultMediaSourceFactory = dataSourceFactory?.let {
                DefaultMediaSourceFactory(it)
            }
        }

        // Because of the nested lets, a missing context, selector or media source factory leaves
        // player null, and the rest of this block then runs without a player.
        if (player == null) {
            context?.let { ctx ->
                trackSelector?.let { selector ->
                    defaultMediaSourceFactory?.let { mediaSourceFactory ->
                        player = ExoPlayer.Builder(
                            ctx, /* renderersFactory= */
                            buildRenderersFactory(ctx, false)
                        )
                            .setTrackSelector(selector)
                            .setMediaSourceFactory(mediaSourceFactory) // Chains DefaultMediaSourceFactory
                            .build()

                        // Attach player to player view
                        playerView?.player = player
                    }
                }
            }

            // The built-in subtitle view is hidden; onCues draws cues in customSubtitleTextView
            // instead.
            subtitleView?.visibility = View.GONE
            updateSubtitleViewProperties()

            resizeMode =
                (loginSharedPrefs?.getInt(
                    AppConst.ASPECT_RATIO_EXO,
                    mCurrentAspectRatioIndex
                ))?:mCurrentAspectRatioIndex

            // Keeps the overlay views in step with the player. Each new player gets its own
            // listener, added here once.
            player?.addListener(object : Player.Listener {
                override fun onIsPlayingChanged(isPlayinggg: Boolean) {
                    isPlaying = isPlayinggg
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    mCurrentState = playbackState
                    when (playbackState) {
                        // Shows the loader for buffering unless it is already visible.
                        Player.STATE_BUFFERING -> if (!checkLoaderisVisible()) appVideoLoading?.visibility = VISIBLE
                        Player.STATE_READY -> {
                            try {
                                // Fades in the view that initializePlayer set to alpha 0.
                                playerView?.animate()?.alpha(1f)?.setDuration(300)?.start();
                            } catch (e: Exception) {
                                //ignore this
                            }

                            playerPrepared = true
                            updatePausePlay()
                            // Reaching READY ends the error streak, so a later failure gets a
                            // fresh five retries.
                            retryCount = 0
                            appVideoStatus?.visibility = GONE
                            playerView?.visibility = VISIBLE
                            ivPlay?.visibility = GONE
                            ivPause?.visibility = VISIBLE
                            appVideoLoading?.visibility = GONE
                            // A tile whose container isn't focusable is muted each time its player
                            // becomes ready.
                            if (appVideoBox1?.isFocusable == false) mutePlayer()
                            // When the multiscreen activity is showing a tile full screen, focus
                            // moves to the pause icon.
                            if(mAppContext is MultiScreenIJKActivity) {
                                if ((mAppContext as MultiScreenIJKActivity).isFullScreenShowing) {
                                    ivPause?.requestFocus()
                                }
                            }
                        }
                        else -> {}
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                    if (error.cause != null && (error.cause is HttpDataSource.InvalidResponseCodeException)) { //if the link change its location this error will occur...So This will use the url to get new redirected url
                        val exception = (error.cause as? HttpDataSource.InvalidResponseCodeException)
                        if (exception != null) {
                            // Looks for the Location header in either spelling. For example, a
                            // redirect response that carries a Location URL restarts playback on
                            // that URL. A response with no headers or no usable Location goes to
                            // the normal retry path.
                            if (exception.headerFields != null) {
                                if (exception.headerFields.isNotEmpty()) {
                                    var location = ""
                                    if (exception.headerFields.containsKey("Location")) location = (exception.headerFields["Location"]?.firstOrNull() ?: "")
                                    else if (exception.headerFields.containsKey("location")) location = (exception.headerFields["location"]?.firstOrNull() ?: "")
                                    SmartersLog.e("ExoPlayer", "Redirect location: $location") // Get redirected URL
                                    // Order matters: release() sets stopRetry and clears
                                    // currentlySelectedStreamURL, so the flags are reset and the
                                    // URL is set again after it, before play(true). With an empty
                                    // location the normal retry path runs instead.
                                    if (location.isNotEmpty()) {
                                        release()
                                        retryCount=0
                                        retrying = false
                                        stopRetry = false
                                        setVideoURL((Uri.parse(location)))
                                        play(true)
                                    } else {
                                        retrying()
                                    }
                                }else{
                                    retrying()
                                }
                            }else{
                                retrying()
                            }
                        }else{
                            retrying()
                        }
                    } else {
                        // Non-HTTP errors only act while retries are allowed; release sets
                        // stopRetry, so errors that arrive after it are dropped.
                        if (!stopRetry) { //will retry to connect...
                            // Falling behind the live window is handled by a full restart, which
                            // neither waits nor uses up a retry.
                            if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) { //if playback fell behind the live window
                                initializePlayer()
                            } else if (error.toString().contains("com.google.android.exoplayer2.ext.ffmpeg.FfmpegDecoderException")) {
                                Common.showToast(context, "Audio track issue found. Please change the audio track to none.")
                                initializePlayer()
                            } else {
                                retrying()
                            }
                        }
                    }
                }

                override fun onTracksChanged(tracks: Tracks) {
                    if (tracks != lastKnowTracks) {
                        fetchTracksInfo()
                        lastKnowTracks = tracks
                    }
                }

                override fun onCues(cueGroup: CueGroup) {
                    // Only the first cue of a group is shown, and only while the subtitle
                    // preference is on. An empty group hides the card, which clears the last line
                    // when a cue ends.
                    if(!cueGroup.cues.isEmpty() && isSubtitleEnabled()){
                        val cue = cueGroup.cues.first()
                        if (cue.text.isNullOrEmpty()) {
                            subtitleContainer?.visibility = GONE
                        } else {
                            customSubtitleTextView?.text = cue.text
                            subtitleContainer?.visibility = VISIBLE
                        }
                    }else{
                        subtitleContainer?.visibility = GONE
                    }
                }

            })

            playerView?.player = player;
        }
    }

    /**
     * Restarts playback of currentlySelectedStreamURL on the host's scope. The URL is captured
     * first because release inside the coroutine clears the field, and it is written back right
     * after. With no URL, or before setActivity has provided lifeCycleScope, nothing happens.
     */
    private fun initializePlayer() {
        try {
            urlRedirectHelperJob?.cancel()
        }catch (t:Exception){
        }

        val url = currentlySelectedStreamURL
        if (url != null) {
            try {
                urlRedirectHelperJob = lifeCycleScope?.launch(Dispatchers.Main) {
                    // The loader shows and the view stays at alpha 0 until STATE_READY fades it
                    // back in.
                    appVideoLoading?.visibility= VISIBLE
                    try {
                        playerView?.alpha = 0f
                    }catch (e: Exception) {
                        //ignore this
                    }
                    release()
                    currentlySelectedStreamURL = url
                    // Cleared after release has set it, so errors from the new player can trigger
                    // retries again.
                    stopRetry = false
                    // Short pause after releasing the previous player
                    delay(200)
                    createPlayer()
                    // Switch to the IO dispatcher and back before preparing playback
                    withContext(Dispatchers.IO) {}

                    player?.setMediaItem(MediaItem.fromUri(url))
                    player?.prepare()
                    // playWhenReady starts playback as soon as preparation reaches READY.
                    player?.playWhenReady = true
                }
            } catch (e: java.lang.Exception) {
                SmartersLog.e("exception here", "error -> " + e.message)
            }
        }


    }

    /**
     * Replaces the video with a message. retrying uses it when retries run out, and play hides it
     * again.
     */
    private fun showStatus(msg: String) {
        try {
            playerView?.visibility = GONE
            appVideoStatus?.visibility = VISIBLE
            appVideoStatusText?.text = msg
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Chooses which icon to show from the player's own isPlaying; with no player the play icon
     * shows.
     */
    private fun updatePausePlay() {
        try {
            if (player?.isPlaying == true){
                ivPlay?.visibility = GONE
                ivPause?.visibility = VISIBLE
            } else{
                ivPause?.visibility = GONE
                ivPlay?.visibility = VISIBLE
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Reapplies only the saved font size, falling back to AppConst's default if the read throws.
     * It runs after the font-size dialog is submitted.
     */
    private fun updateSubtitleFontSize() {
        var fontSize = AppConst.defaultSubtitleFontSize.toFloat()
        try {
            fontSize = Common.getSubtitlesFontSize(context).toFloat()
        } catch (e: Exception) {
        }
        customSubtitleTextView?.textSize = fontSize
    }

    /**
     * Applies the saved colours, size and a typeface from assets/fonts/<style>.ttf to the custom
     * subtitle view. It runs each time createPlayer builds a new player.
     */
    private fun updateSubtitleViewProperties() {
        customSubtitleTextView?.setBackgroundColor(Color.parseColor(Common.getSubtitlesBackgroundColor(mAppContext)));
        customSubtitleTextView?.setTextColor(Color.parseColor(Common.getSubtitlesTextColor(mAppContext)));
        var fontSize = AppConst.defaultSubtitleFontSize.toFloat()
        try {
            fontSize = Common.getSubtitlesFontSize(context).toFloat()
        } catch (e: Exception) {
        }
        customSubtitleTextView?.textSize = fontSize

        customSubtitleTextView?.setTypeface(
            Typeface.createFromAsset(
                context?.assets,
                "fonts/" + Common.getSubtitlesFontStyle(mAppContext) + ".ttf"
            )
        );
    }

    /**
     * Pauses without releasing anything, so play(false) can resume.
     */
    fun pause() {
        try {
            val player = player as? ExoPlayer
            player?.pause()
        } catch(e:java.lang.Exception){
            //ignore this
        }
    }

    /**
     * true rebuilds the player for the current URL, so setVideoURL must come first. false only
     * resumes an existing player that hasn't ended. Either way the status message is hidden and
     * the view is shown.
     */
    fun play(isFreshStream:Boolean) {
        if(isFreshStream){
            initializePlayer()
        }else {
            if (isInPlaybackState()) {
                val player = player as? ExoPlayer
                player?.play()
            }
        }

        try{
            playerView?.visibility = VISIBLE
            appVideoStatus?.visibility = GONE
            appVideoStatusText?.text = ""
        }catch(e:java.lang.Exception){
            //ignore this
        }
    }

    /**
     * True when a player exists and hasn't reached STATE_ENDED. Before any state arrives,
     * mCurrentState is 0, which counts as playable.
     */
    fun isInPlaybackState(): Boolean {
        return player != null && mCurrentState != Player.STATE_ENDED
    }

    fun setTitle(title: CharSequence?) {
    }

    /**
     * Always sets stopRetry, even with no player, so pending retries stop. With a player, it stops
     * and frees it, detaches it from the view, and drops the URL, selector and media source
     * factory so that createPlayer builds fresh ones. A caller that reopens the same stream must
     * save the URL first.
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
        } catch (e: java.lang.Exception) {
            //ignore this
        }
    }

    /**
     * Must be called before play. It supplies the coroutine scope used by initializePlayer, the
     * main-thread handlers for retries and the aspect-ratio label, the preferences, and every
     * overlay view. Views passed as null simply stay untouched.
     */
    fun setActivity(
        activity: Activity,
        lifeCycleScopee: CoroutineScope,
        iv_play: ImageView?,
        iv_pause: ImageView?,
        video_view: SmartersPlayerEXOMultiscreen1?,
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
        lifeCycleScope = lifeCycleScopee // Initialize the lifecycleScope reference
        handlerAspectRatio = Handler(Looper.getMainLooper())
        hideShowHeaderFooterHandler = Handler(Looper.getMainLooper())
        this.customSubtitleTextView = customSubtitleTextView
        this.subtitleContainer = subtitleContainer
        subtitleContainer?.visibility = GONE
        this.loginSharedPrefs = loginPreferencesSharedPref
        ivPlay = iv_play
        ivPause = iv_pause
        this.appVideoBox1 = appVideoBox1
        playerView = video_view
        appVideoLoading = app_video_loading
        llPlayerHeaderFooter =
            ll_player_header_footer
        appVideoStatus = app_video_status
        appVideoStatusText = app_video_status_text
        this.viewDialogShadow = viewDialogShadow
        this.llAspectRatio = llAspectRatio
        this.appAspectRatioText = appAspectRatioText
        // A window brightness of -1f means no override, so the saved app brightness is read
        // instead.
        brightness = mActivity?.window?.attributes?.screenBrightness!!
        if(brightness==-1f){
            try {
                brightness = Common.getBrightness(context).toFloat()
            }catch (e:Exception){
                brightness = AppConst.defaultBrigthness.toFloat()
            }
        }


        // Keeps the screen awake for as long as the player view is shown.
        playerView?.keepScreenOn = true
    }

    /**
     * Returns early when nothing changes, avoiding a needless relayout. Otherwise it switches
     * between no background and black.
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
     * Only stores the URL; nothing plays until play(true).
     */
    fun setVideoURL(
        videoUrl: Uri
    ) {
        currentlySelectedStreamURL = videoUrl
    }

    /**
     * Volume 0 silences the player and unMutePlayer restores full volume 1; with no player, both
     * do nothing.
     */
    fun mutePlayer() {
        player?.volume = 0f
    }

    fun checkLoaderisVisible():Boolean{
        return appVideoLoading?.visibility==VISIBLE
    }

    fun unMutePlayer() {
        player?.volume = 1f
    }

    //Subtitle
      fun isSubtitleEnabled(): Boolean {
        // Reads the saved subtitle switch, defaulting to AppConst.defaultActiveSubtitles, or to
        // false when no preferences were given. Both cue display and text-track selection depend
        // on it.
        return loginSharedPrefs?.getBoolean(
            AppConst.LOGIN_PREF_ACTIVE_SUBTITLES,
            AppConst.defaultActiveSubtitles
        ) ?: false
    }

    /**
     * Rebuilds tracksMap from the player's current tracks. Each track of a video, audio or text
     * group becomes an ExoTrackModel with a readable name, its group and track index, and whether
     * it is selected. Every non-empty list ends with a Disable entry. Other track types are
     * skipped, and with no player nothing changes.
     */
    fun fetchTracksInfo() {
        // Fetch the currently available tracks
        val currentTracks = player?.currentTracks

        if (currentTracks != null) {
            // Clear the existing tracks map before updating it
            tracksMap.clear()

            // Temporary lists to store tracks before adding "Disable"
            val videoTrackList = ArrayList<ExoTrackModel>()
            val audioTrackList = ArrayList<ExoTrackModel>()
            val subtitleTrackList = ArrayList<ExoTrackModel>()

            // Counters for tracks
            var videoCount = 0
            var audioCount = 0
            var textCount = 0

            // Iterate through the track groups to populate the map
            for (groupIndex in currentTracks.groups.withIndex()) {
                val trackType = groupIndex.value.type
                var trackTypeCount: Int

                // Groups without a media track group are skipped before they are counted.
                val mediaTrackGroup = groupIndex.value.mediaTrackGroup ?: continue

                // Separate track counts based on the type
                when (trackType) {
                    C.TRACK_TYPE_VIDEO -> {
                        trackTypeCount = videoCount
                        videoCount++
                    }
                    C.TRACK_TYPE_AUDIO -> {
                        trackTypeCount = audioCount
                        audioCount++
                    }
                    C.TRACK_TYPE_TEXT -> {
                        trackTypeCount = textCount
                        textCount++
                    }
                    else -> continue
                }

                if (trackTypeCount == -1) continue

                // Iterate through each track group
                for (j in 0 until mediaTrackGroup.length) {
                    val format = mediaTrackGroup.getFormat(j) // Format of the track

                    // Prepare a readable title for the track
                    var trackTitle = format.label ?: ""

                    if (trackType == C.TRACK_TYPE_AUDIO) {
                        // Audio titles join language and channel count. For example, language "en"
                        // with 2 channels gives "English 2ch" in an English locale. A missing part
                        // still leaves its separator, as in "English ".
                        val language = format.language?.let { Locale(it).displayName } ?: context.getString(R.string.TrackType_audio)
                        val channels = if (format.channelCount > 0) "${format.channelCount}ch" else ""
                        trackTitle = listOf(language, channels).joinToString(" ")
                    } else if (trackType == C.TRACK_TYPE_VIDEO) {
                        // A 1280x720 track at 2500000 bps in an adaptive group reads "1280x720
                        // 2500 kbps Auto"; the bitrate uses integer division by 1000.
                        val width = if (format.width > 0 && format.height > 0) "${format.width}x${format.height}" else ""
                        val bitrate = if (format.bitrate > 0) "${format.bitrate / 1000} kbps" else ""
                        val adaptiveIndicator = if (isAdaptive(groupIndex.value)) "Auto" else ""
                        trackTitle = listOf(width, bitrate, adaptiveIndicator).joinToString(" ")
                    } else if (trackType == C.TRACK_TYPE_TEXT) {
                        // Subtitle titles are just the language name, or the localized Subtitle
                        // label when the format has no language.
                        val language = format.language?.let { Locale(it).displayName } ?: context.getString(R.string.TrackType_subtitle)
                        trackTitle = language
                    } else if (format.label == null) {
                        trackTitle = "Unknown"
                    }

                    // Check if the track is selected
                    val isSelected = groupIndex.value.isTrackSelected(j)

                    // Store the track information
                    val tempModel = ExoTrackModel(
                        trackName = trackTitle,
                        isSelected = isSelected, // Whether the track is currently selected
                        groupIndex = groupIndex.index,
                        trackIndex = j,
                        type = trackType,
                        mediaTrackGroup = mediaTrackGroup
                    )

                    // Add track to the corresponding list
                    when (trackType) {
                        C.TRACK_TYPE_VIDEO -> videoTrackList.add(tempModel)
                        C.TRACK_TYPE_AUDIO -> audioTrackList.add(tempModel)
                        C.TRACK_TYPE_TEXT -> subtitleTrackList.add(tempModel)
                    }
                }
            }

            // Add a "Disable" option for each track type
            val disableVideoTrack = ExoTrackModel(
                trackName = context.getString(R.string.disable),
                isSelected = isSubtitleDisableTrackSelected,
                groupIndex = -99,
                trackIndex = -99,
                type = C.TRACK_TYPE_TEXT,
                mediaTrackGroup = null
            )
            val disableAudioTrack = ExoTrackModel(
                trackName = context.getString(R.string.disable),
                isSelected = isAudioDisableTrackSelected,
                groupIndex = -99,
                trackIndex = -99,
                type = C.TRACK_TYPE_AUDIO,
                mediaTrackGroup = null
            )
            // Typed VIDEO and carrying the video flag; this entry goes into the video list.
            val disableSubtitleTrack = ExoTrackModel(
                trackName = context.getString(R.string.disable),
                isSelected = isVideoDisableTrackSelected,
                groupIndex = -99,
                trackIndex = -99,
                type = C.TRACK_TYPE_VIDEO,
                mediaTrackGroup = null
            )

            // A Disable entry is added only to lists that already hold real tracks.
            if (subtitleTrackList.isNotEmpty() && !subtitleTrackList.contains(disableVideoTrack)) subtitleTrackList.add(
                disableVideoTrack
            )
            if (audioTrackList.isNotEmpty() && !audioTrackList.contains(disableAudioTrack)) audioTrackList.add(
                disableAudioTrack
            )
            if (videoTrackList.isNotEmpty() && !videoTrackList.contains(disableSubtitleTrack)) videoTrackList.add(
                disableSubtitleTrack
            )

            // Add the filtered track lists to the map
            if (videoTrackList.isNotEmpty()) tracksMap[context.getString(R.string.TrackType_video)] = videoTrackList
            // Keys are the localized type labels, and the dialog models receive these same labels
            // as their trackType.
            if (audioTrackList.isNotEmpty()) tracksMap[context.getString(R.string.TrackType_audio)] = audioTrackList
            if (subtitleTrackList.isNotEmpty()) tracksMap[context.getString(R.string.TrackType_subtitle)] = subtitleTrackList

            // Debug log to verify updated tracks map
            SmartersLog.d("Tracks", "Updated Tracks Map: $tracksMap")
        }
    }

    // Helper function to determine if a track group is adaptive
    fun isAdaptive(group: Tracks.Group): Boolean {
        // Treats a group as adaptive when it has at least two tracks that all share the first
        // track's sample MIME type. For example, three renditions with one MIME type give true; a
        // single track, a missing first MIME type or a mixed group gives false.
        val mediaTrackGroup = group.mediaTrackGroup ?: return false
        if (mediaTrackGroup.length <= 1) return false
        val firstFormat = mediaTrackGroup.getFormat(0).sampleMimeType ?: return false

        // Iterate through the tracks in the group and check if they all have the same mimeType
        for (i in 1 until mediaTrackGroup.length) {
            val currentMimeType = mediaTrackGroup.getFormat(i).sampleMimeType
            if (currentMimeType != firstFormat) {
                return false // If any mimeType differs, it's not adaptive
            }
        }
        return true // All mimeTypes are the same, it's adaptive
    }


    // Method to disable a specific track type
    fun disableTrack(type: Int) {
        // Get the current track selection parameters
        try {
            // Turns off a whole track type in the player's current parameters and leaves other
            // settings as they are. With no player, nothing changes.
            val trackSelectionParameters = player?.trackSelectionParameters

        // Modify the track selection parameters to disable the requested track type
        val newTrackSelectionParameters = trackSelectionParameters
            ?.buildUpon()
            ?.setTrackTypeDisabled(type, true)
            ?.build() // Disable the track type

        // Apply the modified track selection parameters back to the player
        player?.trackSelectionParameters = newTrackSelectionParameters!!
        } catch (e: Exception) {
            //ignore this
        }
    }

    /**
     * Applies a dialog choice; text choices are ignored while subtitles are off. A trackIndex of
     * -99 marks the Disable entry: the type's flag is set, the type is turned off, and for text
     * the shown cue is cleared. Any other index clears that flag, re-enables the type and sets an
     * override for the chosen track, replacing earlier overrides of the same type. A null group
     * changes only the flag.
     */
    fun selectTrack(trackIndex: Int,mediaTrackGroup:TrackGroup?,type: Int) {
        //Condition to run when subtitles/CC is not enabled.
        if (type == C.TRACK_TYPE_TEXT && !isSubtitleEnabled()) {
            return
        }

        //If "Disable" track will be selected
        if (trackIndex == -99) {
            if (type == C.TRACK_TYPE_AUDIO) {
                isAudioDisableTrackSelected = true
                disableTrack(type)
                return
            } else if (type == C.TRACK_TYPE_VIDEO) {
                isVideoDisableTrackSelected = true
                disableTrack(type)
                return
            } else if (type == C.TRACK_TYPE_TEXT) {
                isSubtitleDisableTrackSelected = true
                disableTrack(type)
                customSubtitleTextView?.setText("")
                subtitleContainer?.visibility = GONE
                return
            }
        } else if (type == C.TRACK_TYPE_AUDIO) isAudioDisableTrackSelected = false
        else if (type == C.TRACK_TYPE_VIDEO) isVideoDisableTrackSelected = false
        else if (type == C.TRACK_TYPE_TEXT) isSubtitleDisableTrackSelected = false

        if (mediaTrackGroup != null) {
            val override =
                TrackSelectionOverride(mediaTrackGroup, trackIndex)


            player?.trackSelectionParameters?.let {
                player?.trackSelectionParameters = it
                    .buildUpon()
                    .setTrackTypeDisabled(
                        type,
                        false
                    )
                    .setOverrideForType(override)
                    .build()
            }
        }
    }

    /**
     * Dim layer behind the dialogs. It is shown with the track dialog and hidden when that dialog
     * closes.
     */
    fun showDialogShadow() {
        viewDialogShadow?.visibility = VISIBLE
    }

    fun hideDialogShadow() {
        viewDialogShadow?.visibility = GONE
    }

    // Method to show the dialog and manage track selection
     fun showTrackSelectionDialog() {
         // Both callbacks below capture hideShadow. Switching to the font-size dialog sets it
         // false, so the dismiss listener keeps the shadow and the dialog reference while that
         // dialog is open.
         var hideShadow = true;
         // Copy the tracksMap into a new ConcurrentHashMap
         val newTracksMap = ConcurrentHashMap<String, ArrayList<ExoTrackModel>>()
         // The map and each list are copied, so fetchTracksInfo clearing or refilling tracksMap
         // while the dialog is open doesn't change what it shows.
         tracksMap.toMap().forEach { (key, value) ->
             newTracksMap[key] = ArrayList(value)
         }

        // One ExoTrackTypeModel per type present, in the map's iteration order.
        val newtrackList = ArrayList<ExoTrackTypeModel>()
         newTracksMap.toMap().forEach { (key, value) ->
             newtrackList.add(ExoTrackTypeModel(
                 trackType = key,
                 trackList = value
             ))
         }

         if(context!=null) {
              dialogCustomTrackSelection = CustomDialogTrackSelection(
                 context,
                 newtrackList,
                 object : ExoPlayerTrackSelectedListener {
                     // A chosen track is applied through selectTrack and then the dialog closes; a
                     // null choice just closes it.
                     override fun onTrackSelected(selectedTrack: ExoTrackModel?) {
                         if(selectedTrack!=null) {
                             SmartersLog.i(
                                 TAG,
                                 "Selected Track: ${selectedTrack.trackName} "
                             )
                             selectTrack(selectedTrack.trackIndex,selectedTrack.mediaTrackGroup,selectedTrack.type)
                         }
                         dialogCustomTrackSelection?.dismiss()
                     }
                 },
                 {
                     // A true value opens the font-size dialog. Its outcomes lead back to the
                     // track dialog, and a submit first applies the new size.
                     if(it){
                         val dialogCustomFontSize = CustomDialogFontSize(context) { result ->
                             when (result) {
                                 "submit" -> {
                                     updateSubtitleFontSize()
                                     showTrackSelectionDialog()
                                 }
                                 "cancel" -> {
                                     showTrackSelectionDialog()
                                 }
                             }
                         }

                         dialogCustomFontSize.setOnDismissListener{
                             showTrackSelectionDialog()
                         }
                         dialogCustomFontSize.show()
                         hideShadow = false
                         dialogCustomTrackSelection?.dismiss()
                     }
                 }
             )
        // Show the dialog
             dialogCustomTrackSelection!!.show()

            // Dismissal happens after show(), so the shadow and the dismiss listener can be set up
            // after the dialog is already visible.
            showDialogShadow()
            dialogCustomTrackSelection?.apply {
                setOnDismissListener {
                    if(hideShadow) {
                        hideDialogShadow()
                        dialogCustomTrackSelection = null
                    }
                }
            }
        }
    }

    /**
     * Steps to the next resize mode and wraps after the last; from index 4, 5 % 5 gives 0, which
     * is FIT. The mode's label shows for 3 seconds. Because earlier callbacks are cleared first,
     * rapid toggles keep the label until 3 seconds after the last one. Returns the new resize mode
     * constant.
     */
    fun toggleAspectRatio(): Int {
        mCurrentAspectRatioIndex++
        mCurrentAspectRatioIndex %= s_allAspectRatio.size
        mCurrentAspectRatio = s_allAspectRatio[mCurrentAspectRatioIndex]
        resizeMode = mCurrentAspectRatio

        when (mCurrentAspectRatioIndex) {
            0 -> appAspectRatioText?.text = resources.getString(R.string.fit_parent)
            1 -> appAspectRatioText?.text = resources.getString(R.string.fill_parent)
            2 -> appAspectRatioText?.text = context.getString(R.string.zoom)
            3 -> appAspectRatioText?.text = context.getString(R.string.fixed_width)
            4 -> appAspectRatioText?.text = context.getString(R.string.fixed_height)
        }

        llAspectRatio?.visibility = VISIBLE
        handlerAspectRatio?.removeCallbacksAndMessages(null)
        handlerAspectRatio?.postDelayed({
            llAspectRatio?.visibility = GONE
        }, 3000)

        return mCurrentAspectRatio
    }


    /**
     * Cancels a retry posted by retrying but not yet run; the retrying flag itself stays as it is.
     */
    fun removeHandlerCallback(){
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Gives up once retryCount has reached maxRetry: it shows the problem message, releases the
     * player and hides the loader. Otherwise, unless stopped, it posts a retry after 3 seconds
     * that bumps the count, toasts it and restarts the same URL. Trace: errors at counts 0 to 4
     * each schedule a retry, toasting 1/5 to 5/5. The next error sees 5 and gives up, unless a
     * READY in between reset the count.
     */
    fun retrying() {
        if (retryCount >= maxRetry) {
            val txt = context.resources.getString(R.string.small_problem)
            showStatus(txt)
            release()
            retrying = false
            appVideoLoading?.visibility = GONE
        } else {
            if (!stopRetry) { //only refresh if it's not yet stopped
                retrying = true
                handler?.postDelayed({
                    // Checked again when the retry runs, so a release during the 3-second wait
                    // cancels it.
                    if (!stopRetry) {
                        retryCount++
                        Common.showToast(
                            context,
                            context.resources.getString(R.string.play_back_error) + " ("+retryCount+"/"+maxRetry+")"
                        )
                        // release clears the URL, so it is saved and put back before
                        // initializePlayer reads it.
                        val url = currentlySelectedStreamURL
                        release()
                        currentlySelectedStreamURL = url
                        initializePlayer()
                    }
                }, 3000)
            }
        }
    }

    /**
     * Fixed to true, so buildRenderersFactory never picks EXTENSION_RENDERER_MODE_OFF.
     */
    private fun useExtensionRenderers(): Boolean {
        return true
    }

    /**
     * Only stores the flag read through fullScreenValue; it doesn't change the layout.
     */
    fun fullScreenValue(value: Boolean) {
        this.fullscreen = value
    }
}
