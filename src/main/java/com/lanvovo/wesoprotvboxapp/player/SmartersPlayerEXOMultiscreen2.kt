/*
 * Embeds a Media3 ExoPlayer in a PlayerView for one tile of a multi-screen layout. The tile drives
 * its own loading, status, play/pause, aspect-ratio and subtitle widgets, and it keeps a track
 * list for a selection dialog. The host calls setActivity first, since it supplies the widgets,
 * preferences, handlers and coroutine scope. Then setVideoURL and play(true) start playback.
 * initializePlayer tears down the old player and builds a new one through createPlayer, whose
 * listener tracks state, follows HTTP redirects, schedules up to five delayed retries and rebuilds
 * the track map. release sets stopRetry and drops the player, the URL and the selector, so the
 * next start rebuilds all three.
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The built-in controller is turned off in init; the host's own ImageViews and layouts passed to
 * setActivity stand in for it.
 */
@SuppressLint("UnsafeOptInUsageError")
class SmartersPlayerEXOMultiscreen2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PlayerView(context, attrs, defStyleAttr) {

    /**
     * Log tag used when a track is picked from the dialog.
     */
    private val TAG = "SmartersPlayerEXOMulti2"
    /**
     * Upper bound for retrying(): once retryCount reaches 5, the status message is shown and no
     * further attempt is scheduled.
     */
    private val maxRetry = 5
    /**
     * Counts scheduled retries for the current stream. STATE_READY and a followed redirect reset
     * it to 0.
     */
    var retryCount = 0
    private var trackSelector: DefaultTrackSelector? = null
    private var defaultMediaSourceFactory: DefaultMediaSourceFactory? = null
    private var dataSourceFactory: DefaultDataSource.Factory? = null
    private var handler: Handler? = null
    private var currentlySelectedStreamURL: Uri? = null
    /**
     * Holds the last Player.STATE_* value seen by the listener. The initial 0 matches no Player
     * state constant, because STATE_IDLE is 1.
     */
    private var mCurrentState = 0
    private var mAppContext: Context = context
    /**
     * This is the view passed to setActivity as video_view, and it may differ from this instance.
     * Visibility, alpha and player assignment go through it, so these calls do nothing while it is
     * null.
     */
    private var playerView: SmartersPlayerEXOMultiscreen2? = null
    private var ivPlay: ImageView? = null
    private var ivPause: ImageView? = null
    private var appVideoBox1: ConstraintLayout? = null
    private var appVideoLoading: ProgressBar? = null
    private var appVideoStatus: LinearLayout? = null
    private var appVideoStatusText: TextView? = null
    private var subtitleContainer: CardView? = null
    private var customSubtitleTextView: TextView? = null
    private var viewDialogShadow: View? = null
    private var loginSharedPrefs: SharedPreferences? = null
    private var llPlayerHeaderFooter: LinearLayout? = null
    private var llAspectRatio: LinearLayout? = null
    private var appAspectRatioText: TextView? = null
    private var hudView: TableLayout? = null
    private var mAdjustViewBounds = false
    private var brightness = -1f
    private var mCurrentAspectRatioIndex = 0
    private var handlerAspectRatio: Handler? = null
    var hideShowHeaderFooterHandler: Handler? = null
    var isPlaying: Boolean = false
        private set
    private var playerPrepared: Boolean = false
    private var dialogCustomTrackSelection: CustomDialogTrackSelection? = null
    /**
     * Maps localized type names (video, audio, subtitle) to their track rows. fetchTracksInfo
     * rebuilds it, and showTrackSelectionDialog reads a copy of it.
     */
    private val tracksMap: MutableMap<String?, ArrayList<ExoTrackModel>?> = ConcurrentHashMap()
    /**
     * Holds the last Tracks object passed to onTracksChanged, so the map is rebuilt only when the
     * value changes.
     */
    private var lastKnowTracks: Tracks? = null
    private var mCurrentAspectRatio: Int
    /**
     * The order fixes the cycle in toggleAspectRatio: index 0 is FIT, 1 FILL, 2 ZOOM, 3
     * FIXED_WIDTH and 4 FIXED_HEIGHT, and the label branches follow the same indices.
     */
    private val s_allAspectRatio = intArrayOf(
        AspectRatioFrameLayout.RESIZE_MODE_FIT,
        AspectRatioFrameLayout.RESIZE_MODE_FILL,
        AspectRatioFrameLayout.RESIZE_MODE_ZOOM,
        AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH,
        AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
    )

    /**
     * Turns off the stock controller and starts in FILL mode. Errors from these PlayerView setters
     * are swallowed so that inflation still completes.
     */
    init {
        mCurrentAspectRatio = s_allAspectRatio[0]
        try {
            useController = false
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
        } catch (_: Exception) {
        }
    }

    /**
     * Set by release() and cleared when a fresh start or a redirect replay begins. Pending retry
     * runnables and onPlayerError check it, so a released player is not restarted.
     */
    var stopRetry = false
    var currentChannelLogo: String? = null
    var currentEpgChannelID: String? = null
    private var mActivity: Activity? = null
    private var fullscreen = false
    /**
     * True while a retry is scheduled or pending. It is cleared when the limit is hit or a
     * redirect replay starts.
     */
    var retrying = false
    var currentWindowIndex = 0
    /**
     * Holds the coroutine that performs the delayed rebuild in initializePlayer. It is cancelled
     * at the start of each call so that two rebuilds never interleave.
     */
    private var urlRedirectHelperJob: Job? = null
    /**
     * Supplied by setActivity. While it is null, initializePlayer launches nothing and play(true)
     * has no effect.
     */
    private var lifeCycleScope: CoroutineScope? = null

    // Track disable flags for each track type
    private var isAudioDisableTrackSelected = false
    /**
     * These flags feed the selected state of the "Disable" rows that fetchTracksInfo appends for
     * each type.
     */
    private var isVideoDisableTrackSelected = false
    private var isSubtitleDisableTrackSelected = false

    /**
     * Picks the extension renderer mode and returns a DefaultRenderersFactory built on the
     * application context.
     */
    private fun buildRenderersFactory(
        context: Context,
        preferExtensionRenderer: Boolean
    ): RenderersFactory {
        // useExtensionRenderers() is always true and createPlayer passes false. The result is
        // therefore EXTENSION_RENDERER_MODE_ON, which uses extension decoders alongside the
        // platform ones without preferring them.
        val extensionRendererMode =
            if (useExtensionRenderers()
            ) if (preferExtensionRenderer
            ) DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER else DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON else DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF
        return DefaultRenderersFactory(context.applicationContext)
            .setExtensionRendererMode(extensionRendererMode)
    }

    /**
     * Read on every cue and on every subtitle selection, so a change to the stored preference
     * takes effect without rebuilding the player. With no preferences set, it yields false.
     */
    val isSubtitleEnabled: Boolean
        get() = loginSharedPrefs?.getBoolean(
            AppConst.LOGIN_PREF_ACTIVE_SUBTITLES,
            AppConst.defaultActiveSubtitles
        ) ?: false

    /**
     * Builds only the missing pieces: the selector, the factories and the player. The listener is
     * attached only when a new player is created, so a player that already exists never gets a
     * second listener.
     */
    private fun createPlayer() {
        // Unlike isSubtitleEnabled, this read falls back to false rather than to
        // AppConst.defaultActiveSubtitles.
        val activeSubtitles =
            if (loginSharedPrefs != null) loginSharedPrefs!!.getBoolean(
                AppConst.LOGIN_PREF_ACTIVE_SUBTITLES,
                false
            ) else false
        // release() sets trackSelector to null, so each rebuild after a release creates a new
        // selector with the current subtitle preference.
        if (trackSelector == null) {
            trackSelector = DefaultTrackSelector(context).apply {
                // Prefers English audio and caps video at the standard-definition size limit. When
                // subtitles are inactive, text tracks flagged as default are not auto-selected.
                setParameters(
                    buildUponParameters()
                        .setPreferredAudioLanguage("en")
                        .setDisabledTextTrackSelectionFlags(if (!activeSubtitles) C.SELECTION_FLAG_DEFAULT else 0)
                        .setMaxVideoSizeSd()
                )
            }
        }

        // release() never clears the data source factory, so it is built once with the app name as
        // User-Agent and then reused across rebuilds.
        if (dataSourceFactory == null) {
            val httpDataSourceFactory =
                DefaultHttpDataSource.Factory().setUserAgent(context.getString(R.string.app_name))
            dataSourceFactory = DefaultDataSource.Factory(context, httpDataSourceFactory)
        }
        // The media source factory is cleared by release() and recreated here around the retained
        // data source factory.
        if (dataSourceFactory != null && defaultMediaSourceFactory == null) {
            defaultMediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory!!)
        }
        // The listener, subtitle styling and resize mode below run only when no player exists,
        // which is the case on first use and after each release.
        if (player == null) {
            val context = context
            if (context != null && trackSelector != null && defaultMediaSourceFactory != null) {
                player = ExoPlayer.Builder(
                    context,
                    buildRenderersFactory(
                        context,
                        false
                    )
                )
                    .setTrackSelector(trackSelector!!)
                    .setMediaSourceFactory(defaultMediaSourceFactory!!)
                    .build()
                // Attaches the new player to the host's view. Assigning `player` above already
                // binds it to this PlayerView.
                playerView?.player = player
            }
            // The library's own subtitle view is hidden because cues are drawn in
            // customSubtitleTextView by onCues.
            subtitleView?.visibility = GONE
            updateSubtitleViewProperties()
            // The saved value under ASPECT_RATIO_EXO is passed straight to resizeMode, and the
            // current index serves as the fallback.
            resizeMode = loginSharedPrefs?.getInt(
                AppConst.ASPECT_RATIO_EXO,
                mCurrentAspectRatioIndex
            ) ?: mCurrentAspectRatioIndex
            // Handles four concerns on the player's callbacks: the loader and ready UI, error
            // recovery, rebuilding the track map and drawing subtitle cues.
            player?.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    mCurrentState = playbackState
                    when (mCurrentState) {
                        // Shows the spinner on buffering only if it isn't already visible. Nothing
                        // here hides it again except STATE_READY.
                        Player.STATE_BUFFERING -> if (!checkLoaderisVisible()) {
                            appVideoLoading?.visibility = VISIBLE
                        }

                        // Reaching READY ends the loading phase. It fades the view in from the
                        // alpha 0 set by initializePlayer, resets the retry counter and shows the
                        // pause icon.
                        Player.STATE_READY -> {
                            try {
                                // Fade the player in
                                playerView?.animate()?.alpha(1f)?.setDuration(300)
                                    ?.start()
                            } catch (e: Exception) {
                            }
                            // Exposed through playerIsPrepared. Nothing in this class sets it back
                            // to false.
                            playerPrepared = true
                            updatePausePlay()


                            // A successful start resets the counter, so later failures get a fresh
                            // budget of five retries.
                            retryCount = 0
                            appVideoStatus?.visibility = GONE
                            playerView?.visibility = VISIBLE
                            ivPlay?.visibility = GONE
                            ivPause?.visibility = VISIBLE
                            appVideoLoading?.visibility = GONE

                            // The tile is muted when its container box isn't focusable. If the
                            // container is null, the volume is left as it is.
                            if (appVideoBox1 != null && !appVideoBox1!!.isFocusable) {
                                mutePlayer()
                            }
                            // When the host activity is showing a full-screen tile, focus moves to
                            // the pause icon so that remote-control input lands on it.
                            if (mAppContext is MultiScreenIJKActivity) {
                                if ((mAppContext as MultiScreenIJKActivity).isFullScreenShowing) {
                                    ivPause?.requestFocus()
                                }
                            }
                        }
                    }
                }

                // Recovery order. An HTTP error with response headers replays the URL from a
                // Location header if one exists, and otherwise retries. Any other error is ignored
                // when stopRetry is set. A behind-live-window error or an ffmpeg decoder error
                // rebuilds the player at once, and everything else goes to the delayed retry.
                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    // The cause is checked with `is`, so the safe cast below can only fail if the
                    // cause changes between the two reads.
                    if (error.cause != null && error.cause is HttpDataSource.InvalidResponseCodeException) {
                        val invalidResponseCodeException =
                            error.cause as? HttpDataSource.InvalidResponseCodeException
                        if (invalidResponseCodeException != null &&
                            invalidResponseCodeException.headerFields != null && invalidResponseCodeException.headerFields!!
                                .isNotEmpty()
                        ) {
                            // The header map's keys are matched exactly, so both capitalizations
                            // are tried, "Location" first. If neither is present, or the first
                            // value is missing, the result stays empty and a retry follows.
                            var redirectUrl = ""
                            if (invalidResponseCodeException.headerFields!!
                                    .containsKey("Location")
                            ) {
                                redirectUrl =
                                    invalidResponseCodeException.headerFields!!["Location"]
                                        ?.firstOrNull() ?: ""
                            } else if (invalidResponseCodeException.headerFields!!
                                    .containsKey("location")
                            ) {
                                redirectUrl =
                                    invalidResponseCodeException.headerFields!!["location"]
                                        ?.firstOrNull() ?: ""
                            }
                            SmartersLog.e("ExoPlayer", "Redirect location: $redirectUrl")

                            // Replay with new URL
                            if (redirectUrl.isNotEmpty()) {
                                // release() sets stopRetry and clears the stored URL. The retry
                                // state is therefore reset afterwards, and the redirect target is
                                // stored only after the release.
                                release()
                                retryCount = 0
                                retrying = false
                                stopRetry = false // Reset retry state
                                // For example, a 302 reply with Location set to another URL
                                // replays that URL at once, with no 3-second wait and no change to
                                // the retry count.
                                setVideoURL(Uri.parse(redirectUrl))
                                play(true) // Initialize and play new URL
                            } else {
                                retrying()
                            }
                        } else {
                            retrying()
                        }
                    } else {
                        // After release() this returns early, so an error that arrives during
                        // teardown does not start another attempt.
                        if (stopRetry) {
                            return
                        }
                        // Falling behind the live window is handled by rebuilding at once from the
                        // stored URL, without adding to retryCount.
                        if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                            initializePlayer()
                        } else if (error.toString()
                                .contains("com.google.android.exoplayer2.ext.ffmpeg.FfmpegDecoderException")
                        ) {
                            // The error is matched by the exception's class name within its string
                            // form. The user sees a toast and the player is rebuilt at once, again
                            // without counting a retry.
                            Common.showToast(
                                context,
                                "Audio track issue found. Please change the audio track to none."
                            )
                            initializePlayer()
                        } else {
                            retrying()
                        }
                    }
                }

                // Rebuilds tracksMap only when the reported Tracks differ from the last ones seen,
                // which keeps the dialog's list current.
                override fun onTracksChanged(tracks: Tracks) {
                    super.onTracksChanged(tracks)
                    if (tracks != lastKnowTracks) {
                        fetchTracksInfo()
                        lastKnowTracks = tracks
                    }
                }

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    this@SmartersPlayerEXOMultiscreen2.isPlaying = isPlaying
                }

                // Only the first cue of each group is drawn, in the custom subtitle card. An empty
                // group, an empty cue text or the subtitle preference being off hides the card.
                override fun onCues(cueGroup: CueGroup) {
                    super.onCues(cueGroup)

                    val cues = cueGroup.cues

                    if (cues.isNotEmpty() && isSubtitleEnabled) {
                        // Show the subtitle text
                        val cue = cues.first()
                        if (cue.text != null && cue.text!!.isNotEmpty()) {
                            customSubtitleTextView?.text = cue.text
                            subtitleContainer?.visibility = VISIBLE
                        } else {
                            subtitleContainer?.visibility = GONE
                        }
                    } else {
                        // Hide subtitles if there are no cues or subtitles are off
                        subtitleContainer?.visibility = GONE
                    }
                }
            })
            playerView?.player = player
        }
    }

    /**
     * Restarts playback of the stored URL. It cancels any pending rebuild and then launches, on
     * the main thread, a sequence that shows the loader, hides the view, releases the player,
     * waits 200 ms, creates a new player and prepares the media item. It does nothing when no URL
     * is stored or no scope was supplied.
     */
    private fun initializePlayer() {
        try {
            // Cancelling the previous job means that only the most recent call gets to create the
            // player and set its media item.
            if (urlRedirectHelperJob != null) {
                urlRedirectHelperJob!!.cancel()
            }
        } catch (_: Exception) {
        }
        // The URL is captured before the coroutine starts, because the release() inside the
        // coroutine sets the field to null.
        val url = currentlySelectedStreamURL
        if (url != null) {
            try {
                // launch on a null scope is skipped by the safe call, and the job stays null.
                urlRedirectHelperJob = lifeCycleScope?.launch(Dispatchers.Main) {
                    appVideoLoading?.visibility = VISIBLE
                    try {
                        playerView?.alpha = 0f
                    } catch (_: Exception) {
                    }
                    // release() sets stopRetry to true and clears the URL, so both are restored on
                    // the next two lines before the player is built.
                    release()
                    stopRetry = false
                    currentlySelectedStreamURL = url
                    // The 200 ms pause separates the teardown of the old player from the creation
                    // of the new one.
                    delay(200)
                    createPlayer()
                    withContext(Dispatchers.IO) {}
                    // playWhenReady starts playback as soon as the item buffers. The STATE_READY
                    // branch then fades the view back in.
                    player?.setMediaItem(MediaItem.fromUri(url))
                    player?.prepare()
                    player?.playWhenReady = true
                }
            } catch (e: Exception) {
                SmartersLog.e("exception here", "error -> " + e.message)
            }
        }
    }

    /**
     * Applies the stored subtitle colours, size and font to the custom subtitle view. The colour
     * strings must be parseable by Color.parseColor, and the font must exist under assets/fonts/
     * with a .ttf suffix.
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
        // If the stored size can't be read, the default from AppConst is used.
        var size = AppConst.defaultSubtitleFontSize.toFloat()
        try {
            size = Common.getSubtitlesFontSize(context).toFloat()
        } catch (_: Exception) {
        }
        customSubtitleTextView?.textSize = size
        // Typeface.createFromAsset throws if the asset is missing. Nothing here catches that
        // exception.
        customSubtitleTextView?.typeface = Typeface.createFromAsset(
            context.assets, "fonts/" + Common.getSubtitlesFontStyle(
                mAppContext
            ) + ".ttf"
        )
    }

    /**
     * Shows exactly one of the play and pause icons, depending on the player's isPlaying state.
     * With no player, the play icon is shown.
     */
    private fun updatePausePlay() {
        try {
            if (this.player != null && this.player!!.isPlaying) {
                ivPlay?.visibility = GONE
                ivPause?.visibility = VISIBLE
            } else {
                ivPause?.visibility = GONE
                ivPlay?.visibility = VISIBLE
            }
        } catch (_: Exception) {
        }
    }

    /**
     * With true, the player is rebuilt from the stored URL. With false, playback resumes only if a
     * player exists and hasn't ended. In both cases the view is shown and any status message is
     * cleared.
     */
    fun play(isFreshStream: Boolean) {
        if (isFreshStream) {
            initializePlayer()
        } else if (this.isInPlaybackState) { // Check if we are already in a state where we can play
            // The safe cast leaves a player that isn't an ExoPlayer untouched.
            val exoPlayer = this.player as? ExoPlayer
            exoPlayer?.play()
        }
        try {
            playerView?.visibility = VISIBLE
            appVideoStatus?.visibility = GONE
            appVideoStatusText?.text = ""
        } catch (_: Exception) {
        }
    }

    /**
     * True for the idle, buffering and ready states of an existing player, and false once it has
     * ended or been released.
     */
    val isInPlaybackState: Boolean
        get() {
            return player != null && mCurrentState != Player.STATE_ENDED
        }

    /**
     * Replaces the video with the status panel and its message. retrying() calls it when the retry
     * limit is reached.
     */
    private fun showStatus(text: String) {
        try {
            playerView?.visibility = GONE
            appVideoStatus?.visibility = VISIBLE
            appVideoStatusText?.text = text
        } catch (_: Exception) {
        }
    }

    /**
     * Pauses the player without releasing it, so play(false) can resume from the same position.
     */
    fun pause() {
        try {
            val exoPlayer = this.player as? ExoPlayer
            exoPlayer?.pause()
        } catch (_: Exception) {
        }
    }

    /**
     * Used by the buffering branch so the spinner's visibility is not set again while it is
     * already shown.
     */
    fun checkLoaderisVisible(): Boolean =
        appVideoLoading != null && appVideoLoading!!.visibility == VISIBLE

    /**
     * Must be called before play(true). It supplies the coroutine scope that initializePlayer
     * needs, the preferences that createPlayer and the subtitle code read, and every widget this
     * view updates. Any widget left null is skipped by the null-safe calls.
     */
    fun setActivity(
        activity: Activity, lifeCycleScopee: CoroutineScope,
        iv_play: ImageView?, iv_pause: ImageView?, video_view: SmartersPlayerEXOMultiscreen2?,
        app_video_loading: ProgressBar?, app_video_status: LinearLayout?, app_video_status_text:
        TextView?, ll_player_header_footer: LinearLayout?, viewDialogShadow: View?,
        llAspectRatio: LinearLayout?, appAspectRatioText: TextView?,
        loginPreferencesSharedPref: SharedPreferences?, customSubtitleTextView: TextView?,
        appVideoBox1: ConstraintLayout?, subtitleContainer: CardView?
    ) {
        this.mActivity = activity
        // All three handlers post to the main looper, so retries and the hiding of the
        // aspect-ratio label run on the UI thread.
        handler = Handler(Looper.getMainLooper())
        lifeCycleScope = lifeCycleScopee
        handlerAspectRatio = Handler(Looper.getMainLooper())
        hideShowHeaderFooterHandler = Handler(Looper.getMainLooper())
        this.customSubtitleTextView = customSubtitleTextView
        this.subtitleContainer = subtitleContainer
        subtitleContainer?.visibility = GONE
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
        // The activity must not be null here, because of the non-null assertion.
        brightness = mActivity!!.window.attributes.screenBrightness
        // A window brightness of -1 means no override, so the value is read through
        // Common.getBrightness. If that throws, the stored AppConst default is used instead.
        if (brightness == -1f) {
            try {
                brightness = Common.getBrightness(context)
            } catch (_: Exception) {
                brightness = AppConst.defaultBrigthness
            }
        }
        playerView?.keepScreenOn = true
    }

    /**
     * Always true. buildRenderersFactory therefore never picks EXTENSION_RENDERER_MODE_OFF.
     */
    private fun useExtensionRenderers(): Boolean {
        return true
    }

    /**
     * Returns early when the value is unchanged, which avoids a needless layout pass. Otherwise it
     * clears the background or sets it to black, then requests a layout.
     */
    fun setAdjustViewBounds(adjustViewBounds: Boolean) {
        if (mAdjustViewBounds == adjustViewBounds) {
            return
        }
        mAdjustViewBounds = adjustViewBounds
        if (adjustViewBounds) {
            background = null
        } else {
            setBackgroundColor(Color.BLACK)
        }
        requestLayout()
    }

    /**
     * Only stores the URL. Playback starts when play(true) or initializePlayer reads it.
     */
    fun setVideoURL(videoUrl: Uri) {
        currentlySelectedStreamURL = videoUrl
    }

    fun showDialogShadow() {
        viewDialogShadow?.visibility = VISIBLE
    }

    fun hideDialogShadow() {
        viewDialogShadow?.visibility = GONE
    }

    /**
     * Rebuilds tracksMap from the player's current track groups. Each video, audio or text track
     * becomes a row holding a display name, its selected flag and the indices needed to select it.
     * A "Disable" row is appended to each non-empty type. The method returns early, leaving the
     * map untouched, if there is no player.
     */
    fun fetchTracksInfo() {
        val currentTracks = player?.getCurrentTracks() ?: return
        // The map is cleared first, so a type with no tracks disappears from the dialog rather
        // than keeping stale rows.
        tracksMap.clear()

        val videoTracks = ArrayList<ExoTrackModel>()
        val audioTracks = ArrayList<ExoTrackModel>()
        val subtitleTracks = ArrayList<ExoTrackModel>()

        // Per-type group counters
        var audioGroupCount = 0
        var videoGroupCount = 0
        var textGroupCount = 0

        // typeTrackIndex counts all groups of every type. groupIndex, below, counts only groups of
        // the same type.
        for ((typeTrackIndex, trackGroup) in currentTracks.groups.withIndex()) {

            val type = trackGroup.type
            // Groups that lack a media track group are skipped and are not counted.
            val trackMediaGroup: TrackGroup = trackGroup.mediaTrackGroup ?: continue
            // The post-increment yields the count before the increase. For example, the first
            // audio group gets 0 and the second gets 1, while a video group in between has its own
            // index 0.
            val groupIndex = when (type) {
                C.TRACK_TYPE_AUDIO -> audioGroupCount++
                C.TRACK_TYPE_VIDEO -> videoGroupCount++
                C.TRACK_TYPE_TEXT -> textGroupCount++
                else -> -1
            }

            // Groups of any type other than audio, video or text are skipped entirely.
            if (groupIndex == -1) continue

            for (trackIndex in 0 until trackMediaGroup.length) {
                val format = trackMediaGroup.getFormat(trackIndex)

                // Builds the label for each row. For video, a 1280x720 format at 2,500,000 bps in
                // an adaptive group reads "1280x720 2500 kbps Auto". For audio with language "en"
                // and two channels, it reads the locale's display name followed by "2ch".
                val trackName: String = when (type) {
                    C.TRACK_TYPE_VIDEO -> {
                        val width = format.width
                        val height = format.height
                        val resolution =
                            if (width > 0 && height > 0) "${width}x${height}" else ""
                        val bitrate = format.bitrate
                        val bitrateStr = if (bitrate > 0) "${bitrate / 1000} kbps" else ""
                        // Every track in an adaptive group gets the "Auto" label.
                        val adaptiveLabel =
                            if (isAdaptive(trackGroup)) "Auto" else ""
                        listOf(resolution, bitrateStr, adaptiveLabel).joinToString(" ")
                    }
                    C.TRACK_TYPE_AUDIO -> {
                        // With no language tag, the localized word for audio is used instead.
                        val audioLang =
                            format.language?.let { Locale(it).displayName }
                                ?: getContext().getString(R.string.TrackType_audio)
                        val channels =
                            if (format.channelCount > 0) "${format.channelCount}ch" else ""
                        listOf(audioLang, channels).joinToString(" ")
                    }
                    C.TRACK_TYPE_TEXT -> {
                        format.language?.let { Locale(it).displayName }
                            ?: getContext().getString(R.string.TrackType_subtitle)
                    }
                    else -> format.label ?: "Unknown"
                }

                // True only for a track the player reports as selected.
                val isSelected = trackGroup.isTrackSelected(trackIndex)
                // Rows keep the group's TrackGroup and the track index, so selectTrack can build a
                // TrackSelectionOverride from the row alone.
                val trackModel = ExoTrackModel(
                    trackName,
                    isSelected,
                    typeTrackIndex,
                    trackIndex,
                    groupIndex,
                    type,
                    trackMediaGroup
                )

                when (type) {
                    C.TRACK_TYPE_VIDEO -> videoTracks.add(trackModel)
                    C.TRACK_TYPE_AUDIO -> audioTracks.add(trackModel)
                    C.TRACK_TYPE_TEXT -> subtitleTracks.add(trackModel)
                }
            }
        }

        // Add "Disable" options

        val disableSubtitle =
            ExoTrackModel(context.getString(R.string.disable), isSubtitleDisableTrackSelected, -99, -99, -99, C.TRACK_TYPE_TEXT, null)
        // The sentinel -99 in the index fields is what selectTrack recognises as a request to
        // disable the type. Each row's selected flag mirrors the flag set by the last disable
        // choice for that type.
        val disableAudio =
            ExoTrackModel(context.getString(R.string.disable), isAudioDisableTrackSelected, -99, -99, -99, C.TRACK_TYPE_AUDIO, null)
        val disableVideo =
            ExoTrackModel(context.getString(R.string.disable), isVideoDisableTrackSelected, -99, -99, -99, C.TRACK_TYPE_VIDEO, null)

        // A "Disable" row is added only to a type that has real tracks, so an empty type never
        // shows up with just that row.
        if (subtitleTracks.isNotEmpty() && !subtitleTracks.contains(disableSubtitle)) subtitleTracks.add(disableSubtitle)
        if (audioTracks.isNotEmpty() && !audioTracks.contains(disableAudio)) audioTracks.add(disableAudio)
        if (videoTracks.isNotEmpty() && !videoTracks.contains(disableVideo)) videoTracks.add(disableVideo)

        // Keys are the localized type names, which double as the dialog's section headers.
        if (videoTracks.isNotEmpty()) {
            tracksMap[context.getString(R.string.TrackType_video)] = videoTracks
        }
        if (audioTracks.isNotEmpty()) {
            tracksMap[context.getString(R.string.TrackType_audio)] = audioTracks
        }
        if (subtitleTracks.isNotEmpty()) {
            tracksMap[context.getString(R.string.TrackType_subtitle)] = subtitleTracks
        }


        SmartersLog.d("Tracks", "Updated Tracks Map: $tracksMap")

    }

    /**
     * Opens the track dialog from a snapshot of tracksMap and shows the dimming shadow. Picking a
     * row applies it through selectTrack. The font-size action switches to the font-size dialog,
     * which reopens this one afterwards.
     */
    fun showTrackSelectionDialog() {
        // Cleared when the dialog is dismissed to open the font size dialog
        var hideShadowOnDismiss = true
        // Copying each list means a tracksMap rebuild while the dialog is open does not change the
        // lists the dialog holds.
        val localTracksMap: MutableMap<String?, ArrayList<ExoTrackModel>?> = ConcurrentHashMap()
        for ((key, value) in tracksMap) {
            localTracksMap[key] = ArrayList(value ?: listOf())
        }
        val arrayList = ArrayList<ExoTrackTypeModel>()
        for ((key, value) in localTracksMap) {
            arrayList.add(ExoTrackTypeModel(key ?: "", value ?: ArrayList()))
        }
        if (context != null) {
            dialogCustomTrackSelection = CustomDialogTrackSelection(context,
                arrayList,
                object : ExoPlayerTrackSelectedListener {
                    // A null track only dismisses the dialog. A real track is applied first, then
                    // the dialog is dismissed.
                    override fun onTrackSelected(track: ExoTrackModel?) {
                        // Return callback with selected option
                        if (track != null) {
                            SmartersLog.i(TAG, "Selected Track: " + track.trackName + " ")
                            selectTrack(track.trackIndex, track.mediaTrackGroup, track.type)
                        }
                        dialogCustomTrackSelection?.dismiss()
                    }
                }, { fontSizeClicked: Boolean ->
                    if (fontSizeClicked) {
                        // The font-size dialog's dismiss listener calls showTrackSelectionDialog,
                        // so the track dialog comes back after the font dialog closes, and so do
                        // the submit and cancel events.
                        CustomDialogFontSize(context) { eventInvoked ->
                            if (eventInvoked == "submit") {
                                updateSubtitleFontSize()
                                showTrackSelectionDialog()
                            } else if (eventInvoked == "cancel") {
                                showTrackSelectionDialog()
                            }
                        }.apply {

                            setOnDismissListener {
                                showTrackSelectionDialog()
                            }
                            show()
                        }
                        // Cleared before this dialog is dismissed, so the shadow stays visible and
                        // the dialog reference is kept while the font-size dialog is open.
                        hideShadowOnDismiss = false
                        dialogCustomTrackSelection?.dismiss()

                    }
                })
            dialogCustomTrackSelection!!.show()
            showDialogShadow()
            // The listener is registered after show(). Once it runs, the dialog field is set to
            // null.
            dialogCustomTrackSelection?.setOnDismissListener {
                if (hideShadowOnDismiss) {
                    hideDialogShadow()
                    dialogCustomTrackSelection = null
                }
            }
        }
    }

    /**
     * Re-applies only the stored font size, falling back to the AppConst default. The track dialog
     * calls it after a submit in the font-size dialog.
     */
    private fun updateSubtitleFontSize() {
        var size = AppConst.defaultSubtitleFontSize.toFloat()
        try {
            size = Common.getSubtitlesFontSize(context).toFloat()
        } catch (_: Exception) {
        }
        customSubtitleTextView?.textSize = size
    }

    /**
     * Treats a group as adaptive when it has at least two formats and all of them share the first
     * format's non-null sample MIME type. For example, three video/avc formats give true, while a
     * single format, or a first format with no MIME type, gives false.
     */
    fun isAdaptive(group: Tracks.Group): Boolean {
        val trackGroup = group.mediaTrackGroup ?: return false

        // Need at least 2 formats (e.g., 480p and 720p) to be considered "adaptive"
        if (trackGroup.length <= 1) return false

        val mimeType = trackGroup.getFormat(0).sampleMimeType ?: return false
        for (i in 1 until trackGroup.length) {
            if (trackGroup.getFormat(i).sampleMimeType != mimeType) return false
        }
        return true
    }

    /**
     * Applies a row picked in the dialog. The index -99 disables the whole type. Any other index
     * clears that type's disable flag and replaces the type's override with the given track,
     * re-enabling the type if it was disabled.
     */
    fun selectTrack(
        trackIndex: Int,
        mediaTrackGroup: TrackGroup?,
        type: Int
    ) {
        // Subtitle picks, including the disable row, are ignored while the subtitle preference is
        // off.
        if (type == C.TRACK_TYPE_TEXT && !isSubtitleEnabled) return

        // -99 is the sentinel carried by the "Disable" rows that fetchTracksInfo builds.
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
                    subtitleContainer?.visibility = GONE
                    return
                }
            }
        } else {
            // Reset individual flags
            when (type) {
                // Clearing the flag makes the "Disable" row show as unselected after the next map
                // rebuild.
                C.TRACK_TYPE_AUDIO -> isAudioDisableTrackSelected = false
                C.TRACK_TYPE_VIDEO -> isVideoDisableTrackSelected = false
                C.TRACK_TYPE_TEXT -> isSubtitleDisableTrackSelected = false
            }
        }

        // The disable rows carry a null group, so they never reach this point. A real row with a
        // null group changes only the flag.
        if (mediaTrackGroup != null) {
            val override = TrackSelectionOverride(mediaTrackGroup, trackIndex)
            // setOverrideForType drops any existing override for the same track type, so only the
            // latest pick for a type stays in force.
            player?.trackSelectionParameters?.let { prevParams ->
                val newParams = prevParams.buildUpon()
                    .setTrackTypeDisabled(type, false)
                    .setOverrideForType(override)
                    .build()
                player?.trackSelectionParameters = newParams
            }
        }
    }

    /**
     * Sets the given track type to disabled in the player's parameters, leaving all other
     * parameters as they were. Any exception is swallowed.
     */
    fun disableTrack(type: Int) {
        try {
            val params = player?.trackSelectionParameters?.buildUpon()
                ?.setTrackTypeDisabled(type, true)
                ?.build()
            // The parameters are built only when a player exists, so the non-null assertion holds
            // inside `let`.
            player?.let { it.trackSelectionParameters = params!! }
        } catch (_: Exception) {
        }
    }

    /**
     * Full volume. The STATE_READY branch mutes tiles whose container isn't focusable, and this
     * call reverses that.
     */
    fun unMutePlayer() {
        player?.volume = 1f
    }

    fun mutePlayer() {
        player?.volume = 0f
    }

    /**
     * Clears the posted retries. Aspect-ratio and header/footer callbacks use separate handlers
     * and are not touched.
     */
    fun removeHandlerCallback() {
        handler?.removeCallbacksAndMessages(null)
    }

    fun setTitle(title: CharSequence?) {}

    fun fullScreenValue(value: Boolean) {
        fullscreen = value
    }

    val fullScreenValue: Boolean
        get() = fullscreen

    /**
     * Moves to the next resize mode, wrapping around, and applies it. It then shows the matching
     * label for 3 seconds and returns the new mode. For example, index 4 (FIXED_HEIGHT) plus 1 is
     * 5, and 5 mod 5 gives 0, so FIT.
     */
    fun toggleAspectRatio(): Int {
        // The index starts at 0 and isn't restored from preferences, so the first toggle always
        // moves to FILL.
        mCurrentAspectRatioIndex++
        mCurrentAspectRatioIndex %= s_allAspectRatio.size
        mCurrentAspectRatio = s_allAspectRatio[mCurrentAspectRatioIndex]
        resizeMode = mCurrentAspectRatio
        // The label branches follow the index order of s_allAspectRatio.
        if (mCurrentAspectRatioIndex == 0)
            appAspectRatioText?.text = resources.getString(R.string.fit_parent)
        else if (mCurrentAspectRatioIndex == 1)
            appAspectRatioText?.text = resources.getString(R.string.fill_parent)
        else if (mCurrentAspectRatioIndex == 2)
            appAspectRatioText?.text = context.getString(R.string.zoom)
        else if (mCurrentAspectRatioIndex == 3)
            appAspectRatioText?.text = context.getString(R.string.fixed_width)
        else if (mCurrentAspectRatioIndex == 4)
            appAspectRatioText?.text = context.getString(R.string.fixed_height)



        llAspectRatio?.visibility = VISIBLE

        if (handlerAspectRatio != null) {
            handlerAspectRatio!!.removeCallbacksAndMessages(null)
        }

        // Earlier hide callbacks are removed above, so repeated toggles keep the label up until 3
        // seconds after the last one.
        handlerAspectRatio?.postDelayed({
            llAspectRatio?.visibility = GONE
        }, 3000)

        return mCurrentAspectRatio
    }

    /**
     * Schedules one rebuild attempt 3 seconds later and counts it in the toast. For example, the
     * third attempt shows the error text followed by "(3/5)". Once retryCount reaches 5, it shows
     * the status panel, releases the player and stops.
     */
    fun retrying() {
        // The limit is checked before stopRetry, so a failure at the limit still shows the message
        // even after a release.
        if (retryCount >= maxRetry) {
            showStatus(context.resources.getString(R.string.small_problem))
            release()
            retrying = false
            if (appVideoLoading != null) {
                appVideoLoading!!.visibility = GONE
            }
            return
        }
        // A released player schedules nothing more.
        if (stopRetry) {
            return
        }
        retrying = true
        // stopRetry is checked again when the runnable fires, because a release() during the
        // 3-second wait must cancel the attempt.
        handler?.postDelayed({
            if (stopRetry) {
                return@postDelayed
            }
            // The count rises only when the attempt runs. A cancelled wait does not use up part of
            // the budget.
            retryCount++
            Common.showToast(
                context,
                context.resources.getString(R.string.play_back_error) + " (" +
                        retryCount + "/" + maxRetry + ")"
            )
            // The URL is read before release(), which sets it to null, and then stored back so
            // initializePlayer can find it.
            val url = currentlySelectedStreamURL
            release()
            url?.let { setVideoURL(it) }
            initializePlayer()
        }, 3000)
    }

    /**
     * Stops and releases the player, then drops it along with the stored URL, the track selector
     * and the media source factory, so the next createPlayer builds fresh ones. stopRetry is set
     * even when there is no player. Exceptions during teardown are swallowed.
     */
    fun release() {
        try {
            // Every pending retry runnable and onPlayerError check this flag, so nothing restarts
            // playback after a release.
            stopRetry = true
            if (player != null) {
                player?.stop()
                (player as? ExoPlayer)?.release()
                playerView?.player = null

                // Callers that want to restart must capture the URL before calling release and set
                // it again afterwards, as retrying() and the redirect branch do.
                currentlySelectedStreamURL = null

                player = null
                trackSelector = null
                defaultMediaSourceFactory = null
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Becomes true at the first STATE_READY and stays true after that.
     */
    val playerIsPrepared: Boolean
        get() = playerPrepared
}
