/*
 * Plays live streams through a Media3 ExoPlayer that lives inside this PlayerView, and drives a
 * set of overlay views owned by the host: play/pause, loader, status text, header/footer,
 * brightness and volume bars, subtitle card and aspect-ratio label. The host hands these views
 * over once through setActivity, and they are kept only as weak references. setVideoURL stores an
 * address, and play(true) runs initializePlayer, which releases any old player on the host's
 * coroutine scope, rebuilds the selector, factories and player in createPlayer, and then prepares
 * the stream. The player listener updates the overlays and stores the stream in recent history
 * when playback reaches READY. On errors it follows an HTTP redirect, rebuilds at once, or
 * schedules up to five delayed, counted retries through retrying. Track changes refill the shared
 * tracksMap, which showTrackSelectionDialog presents; the user's choices come back through
 * selectTrack and disableTrack.
 */
package com.lanvovo.wesoprotvboxapp.player

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.media.AudioManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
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
import com.google.firebase.database.DatabaseReference
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.activity.LiveTVChannelPlayerActivityIJK
import com.lanvovo.wesoprotvboxapp.activity.TVGuideActivity
import com.lanvovo.wesoprotvboxapp.interfaces.ExoPlayerTrackSelectedListener
import com.lanvovo.wesoprotvboxapp.model.ExoTrackModel
import com.lanvovo.wesoprotvboxapp.model.ExoTrackTypeModel
import com.lanvovo.wesoprotvboxapp.repository.addLiveRecentlyWatched
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.CustomDialogFontSize
import com.lanvovo.wesoprotvboxapp.utils.CustomDialogTrackSelection
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A PlayerView whose built-in controller is turned off, so every control lives in the host's
 * layouts. The player property inherited from PlayerView is the one created and released here.
 * Reading player anywhere in this class therefore means this view's current ExoPlayer, or null
 * between release() and the next createPlayer().
 */
@SuppressLint("UnsafeOptInUsageError")
class SmartersPlayerEXOLive @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PlayerView(context, attrs, defStyleAttr) {

    private val TAG = "SmartersPlayerEXOLive"
    /**
     * Both are filled in setActivity. mMaxVolume stays 0 until then, and it is the range given to
     * the volume bar.
     */
    private var audioManager: AudioManager? = null
    private var mMaxVolume = 0
    /**
     * Each overlay view below is held through a WeakReference set in setActivity. Every access
     * goes through get(), so it does nothing once the host's view has been collected or
     * resetParams has nulled the reference.
     */
    private var rlSettingsBox: WeakReference<RelativeLayout?>? = null
    private var rlEpisodesBox: WeakReference<ConstraintLayout?>? = null
    private var ivPlay: WeakReference<ImageView?>? = null
    private var ivPause: WeakReference<ImageView?>? = null
    private var mActivity: WeakReference<Activity?>? = null
    private var tvBrightness: WeakReference<TextView?>? = null
    private var tvVolume: WeakReference<TextView?>? = null
    private var sbBrightness: WeakReference<SeekBar?>? = null
    private var customSubtitleTextView: WeakReference<TextView?>? = null
    private var sbVolume: WeakReference<SeekBar?>? = null
    private var playerView: WeakReference<SmartersPlayerEXOLive?>? = null
    private var llPausePlay: WeakReference<LinearLayout?>? = null
    private var appVideoStatus: WeakReference<LinearLayout?>? = null
    private var appVideoStatusText: WeakReference<TextView?>? = null
    private var appVideoLoading: WeakReference<ProgressBar?>? = null
    private var llTopRightSetting: WeakReference<LinearLayout?>? = null
    private var llTopRightSwitchPlayer: WeakReference<LinearLayout?>? = null
    private var llPlayerHeaderFooter: WeakReference<LinearLayout?>? = null
    private var llBrightness: WeakReference<LinearLayout?>? = null
    private var llVolume: WeakReference<LinearLayout?>? = null
    private var llTopLeftBack: WeakReference<LinearLayout?>? = null
    private var llBottomFooterIcons: WeakReference<LinearLayout?>? = null
    private var tvEpisodeName: WeakReference<TextView?>? = null
    private var viewDialogShadow: WeakReference<View?>? = null
    private var llAspectRatio: WeakReference<LinearLayout?>? = null
    private var appAspectRatioText: WeakReference<TextView?>? = null
    /**
     * Kept on the 0..255 scale of the brightness bar; -1 means not yet read, and setActivity
     * replaces it before any use here.
     */
    private var brightness = -1f // Used to save brightness
    /**
     * Set by the host through fullScreenValue; on READY it decides whether the pause button takes
     * focus.
     */
    private var fullscreen = false
    /**
     * Cycle order for toggleAspectRatio. The saved ASPECT_RATIO_EXO value is a position in this
     * array, so reordering it changes what a stored index means.
     */
    private val s_allAspectRatio = intArrayOf(
        AspectRatioFrameLayout.RESIZE_MODE_FIT,
        AspectRatioFrameLayout.RESIZE_MODE_FILL,
        AspectRatioFrameLayout.RESIZE_MODE_ZOOM,
        AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH,
        AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
    )
    /**
     * Index and mode start at position 0 (FIT) while init sets resizeMode to FILL; the first
     * toggle moves the index to 1, which is FILL.
     */
    private var mCurrentAspectRatio = s_allAspectRatio[0]
    private var mCurrentAspectRatioIndex = 0
    /**
     * The three main-looper handlers are made in setActivity: handler carries retry delays,
     * handlerAspectRatio the label auto-hide, and hideShowHeaderFooterHandler the overlay
     * auto-hide. Each is cleared on its own, so removing callbacks from one leaves the others
     * pending.
     */
    private var handlerAspectRatio: Handler? = null
    var hideShowHeaderFooterHandler: Handler? = null
    /**
     * Host-supplied scope. initializePlayer and the local history update launch on it, so while it
     * is null (before setActivity or after resetParams) play(true) starts nothing.
     */
    private var lifeCycleScope: CoroutineScope? = null
    var hideShowHeaderFooterRunnable: Runnable? = null
    private var fade_in: Animation? = null
    private var trans_bottom_in: Animation? = null
    private var trans_zoom_in: Animation? = null
    private var trans_right_in: Animation? = null
    private var trans_top_in: Animation? = null
    private var trans_top_out: Animation? = null
    private var trans_left_out: Animation? = null
    private var fade_out: Animation? = null
    private var loginSharedPrefs: SharedPreferences? = null
    var currentEpgChannelID: String? = null
    var currentChannelLogo: String? = null
    private var handler: Handler? = null
    /**
     * The stream to prepare next. release() nulls it whenever a player existed, so code that
     * releases and then reinitializes keeps a copy and puts it back (see retrying and
     * initializePlayer).
     */
    private var currentlySelectedStreamURL: Uri? = null
    private val maxRetry = 5
    /**
     * retryCount counts delayed retries for the current stream and is reset to 0 on READY and on a
     * redirect. stopRetry is set by release and cleared after each createPlayer, and it lets a
     * pending retry return early. retrying is true while a retry is scheduled and false once
     * retries are exhausted or a redirect restarts.
     */
    var retryCount = 0
    var retrying = false
    var stopRetry = false
    private var currentWindowIndex = 0
    /**
     * Mirrors onIsPlayingChanged from the listener; only this class writes it.
     */
    var isPlaying: Boolean = false
        private set
    /**
     * Built once and kept across release(). trackSelector and defaultMediaSourceFactory, by
     * contrast, are nulled there, so createPlayer rebuilds them for every new player.
     */
    private var dataSourceFactory: DefaultDataSource.Factory? = null
    /**
     * Last playback state reported by the listener, 0 before the first report; isInPlaybackState
     * only singles out ENDED.
     */
    private var mCurrentState = 0
    /**
     * Becomes true on the first READY and nothing in this class sets it back, so it tells whether
     * any stream has reached READY on this view.
     */
    private var playerPrepared = false
    private var dialogCustomTrackSelection: CustomDialogTrackSelection? = null
    /**
     * These three flags record a Disable pick per track type, so fetchTracksInfo can mark the
     * matching Disable entry as selected. selectTrack sets or clears them, and release() clears
     * all three.
     */
    private var isVideoDisableTrackSelected = false
    private var isAudioDisableTrackSelected = false
    private var isSubtitleDisableTrackSelected = false
    /**
     * A host view hidden when playback reaches READY.
     */
    private var tempView: WeakReference<LinearLayout?>? = null
    private var trackSelector: DefaultTrackSelector? = null
    private var defaultMediaSourceFactory: DefaultMediaSourceFactory? = null
    /**
     * Hides the PlayerView controller so only the host's overlays appear, and starts in FILL
     * resize mode. Any exception is swallowed so inflation still completes.
     */
    init {
        try {
            setUseController(false)
            resizeMode =
                AspectRatioFrameLayout.RESIZE_MODE_FILL
        } catch (e: Exception) {
        }
    }

    /**
     * Since useExtensionRenderers returns true, the mode is PREFER when preferExtensionRenderer is
     * set and ON otherwise. createPlayer passes false, so extension decoders rank after the
     * platform ones. Decoder fallback lets playback try another decoder when the first one fails
     * to initialize.
     */
    private fun buildRenderersFactory(
        context: Context,
        preferExtensionRenderer: Boolean
    ): RenderersFactory {
        val extensionRendererMode =
            if (useExtensionRenderers()) (if (preferExtensionRenderer) DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER else DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON) else DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF
        return DefaultRenderersFactory(context.applicationContext)
            .setExtensionRendererMode(extensionRendererMode)
            .setEnableDecoderFallback(true)
    }

    private fun useExtensionRenderers(): Boolean {
        return true
    }

    /**
     * Builds only what is missing, in order: track selector, HTTP data source factory, a media
     * source factory on top of it, then the player, which needs the selector and the media source
     * factory. The listener is added only when a new player is built, so calling this with a live
     * player changes nothing. The subtitle preference is read here with a default of false and
     * only affects a newly built selector.
     */
    private fun createPlayer() {
        val enableSubtitle = loginSharedPrefs?.getBoolean(AppConst.LOGIN_PREF_ACTIVE_SUBTITLES, false) ?: false


        // Initialize the track selector if it's null
        if (trackSelector == null) {
            val newTrackSelector = DefaultTrackSelector(context)
            // English is preferred for audio. With subtitles active, 0 is passed and no selection
            // flag keeps text tracks out of automatic selection; otherwise tracks carrying flag
            // value 1 are kept out.
            newTrackSelector.setParameters(
                newTrackSelector.buildUponParameters()
                    .setPreferredAudioLanguage("en")
                    .setDisabledTextTrackSelectionFlags(if (enableSubtitle) 0 else 1)
            )
            trackSelector = newTrackSelector
        }

        // Set up the data source factory if needed
        if (dataSourceFactory == null) {
            // Follows redirects between http and https, waits at most 15 s to connect and 15 s
            // between reads, and sends the app name as User-Agent. DefaultDataSource wraps it so
            // that non-HTTP URIs such as local files are handled as well.
            val httpDataSourceFactory = DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true)
                .setConnectTimeoutMs(15_000)
                .setReadTimeoutMs(15_000)
                .setUserAgent(context?.getString(R.string.app_name) ?: context.getString(R.string.app_name))

            dataSourceFactory = DefaultDataSource.Factory(context, httpDataSourceFactory)
        }

        // The media source factory is made from the data source factory and reused until release()
        // nulls it.
        dataSourceFactory?.let { factory ->
            if (defaultMediaSourceFactory == null) {
                defaultMediaSourceFactory = DefaultMediaSourceFactory(factory)
            }
        }

        // Now create the player if it hasn't been created yet
        if (player == null) {
            context?.let { ctx ->
                val newTrackSelector = trackSelector
                val mediaSourceFactory = defaultMediaSourceFactory

                // If either dependency is missing the player stays null, and every later player?.
                // call, including the listener registration below, does nothing.
                if (newTrackSelector != null && mediaSourceFactory != null) {
                    val newPlayer = ExoPlayer.Builder(ctx, buildRenderersFactory(ctx, false))
                        .setTrackSelector(newTrackSelector)
                        .setMediaSourceFactory(mediaSourceFactory)
                        .build()

                    player = newPlayer

                    // Attach the player to the PlayerView
                    if (playerView?.get()?.player == null) {
                        playerView?.get()?.player = player
                    }
                }
            }


            // Initialize PlayerView setup
            subtitleView?.visibility = View.GONE
            updateSubtitleViewProperties()
            player?.addListener(object : Player.Listener {
                override fun onIsPlayingChanged(isPlayings: Boolean) {
                    isPlaying = isPlayings
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    mCurrentState = playbackState
                    when (playbackState) {
                        // Acts only when the spinner is not already showing, so repeated BUFFERING
                        // reports do not keep toggling views. The pause/play cluster is hidden
                        // while the spinner is up.
                        Player.STATE_BUFFERING -> {
                            if (checkLoaderisVisible().not()) {
                                if (llPausePlay?.get()?.isVisible == true) {
                                    llPausePlay?.get()?.visibility = GONE
                                }
                                appVideoLoading?.get()?.visibility = VISIBLE
                            }
                        }

                        // Fades the view back from the alpha 0 set in initializePlayer and marks
                        // the player prepared. It also records history and resets retryCount so a
                        // later failure gets a full five retries, then swaps the status and loader
                        // for the video.
                        Player.STATE_READY -> { // 3
                            try {
                                playerView?.get()?.animate()?.alpha(1f)
                                    ?.setDuration(300)?.start()
                            } catch (e: Exception) {
                            }
                            playerPrepared = true
                            tempView?.get()?.visibility = GONE

                            // request focus on the pause button if no box is open
                            if (fullscreen && !(rlEpisodesBox?.get()?.isVisible == true) && !(rlSettingsBox?.get()?.isVisible == true)) {
                                ivPause?.get()?.requestFocus()
                            }
                            // updatePausePlay chooses from player.isPlaying, but the lines below
                            // then show pause and hide play unconditionally, so after READY the
                            // pause icon is the one visible.
                            updatePausePlay()
                            updateChannelsHistoryData()
                            retryCount = 0
                            appVideoStatus?.get()?.visibility = GONE
                            playerView?.get()?.visibility = VISIBLE

                            // Show the pause button and hide the play button
                            ivPlay?.get()?.visibility = GONE // View.GONE
                            ivPause?.get()?.visibility =
                                VISIBLE
                            appVideoLoading?.get()?.visibility = GONE // View.GONE

                        }
                    }
                }

                // An HTTP bad-status error is checked for a redirect target in its headers,
                // whatever stopRetry holds. Any other error is ignored once stopRetry is set.
                // Otherwise a behind-live-window error or a matching FFmpeg decoder message
                // rebuilds the player at once without counting a retry, and anything else goes to
                // the counted, delayed retrying().
                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    val exception = error.cause
                    if (exception is HttpDataSource.InvalidResponseCodeException) {
                        val invalidResponseCodeException =
                            exception as? HttpDataSource.InvalidResponseCodeException
                        var redirectUrl = ""
                        // Example: a 302 whose Location header lists another stream address sets
                        // redirectUrl to the first listed value. Both the capitalized and
                        // lower-case key are looked up.
                        invalidResponseCodeException?.headerFields?.takeIf { it.isNotEmpty() }?.let { headers ->
                            redirectUrl = if (headers.containsKey("Location")) {
                                headers["Location"]?.firstOrNull() ?: ""
                            } else if (headers.containsKey("location")) {
                                headers["location"]?.firstOrNull() ?: ""
                            } else {
                                ""
                            }
                            SmartersLog.e("ExoPlayer", "Redirect location: $redirectUrl")

                            // Both branches run only when the 3xx response carried headers. With
                            // headers but no Location entry, redirectUrl stays empty and the
                            // failure is handled through retrying().
                            if (redirectUrl.isNotEmpty()) {
                                // This is a restart at a new address. release() sets stopRetry and
                                // nulls the URL, and the counters are reset so the new address
                                // gets its own five retries. The target then becomes the stream,
                                // and play(true) rebuilds it through initializePlayer.
                                release()
                                retryCount = 0
                                retrying = false
                                stopRetry = false
                                setVideoURL(redirectUrl.toUri())
                                play(true)
                            } else {
                                retrying()
                            }
                        } ?: run {
                            // If no headers are available, proceed with retrying
                            retrying()
                        }

                    } else if (!stopRetry) {
                        // Playback fell outside the live stream's available window;
                        // initializePlayer reloads the same URL from scratch and leaves retryCount
                        // unchanged.
                        if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                            initializePlayer()
                        } else if (error.toString()
                                .contains("com.google.android.exoplayer2.ext.ffmpeg.FfmpegDecoderException")
                        ) {
                            // Shows a hint to switch the audio track to none, then rebuilds
                            // immediately.
                            Common.showToast(
                                context,
                                "Audio track issue found. Please change " + "the audio track to none."
                            )
                            initializePlayer()
                        } else {
                            retrying()
                        }
                    }
                }

                override fun onTracksChanged(tracks: Tracks) {
                    super.onTracksChanged(tracks)
                    // Rebuilds tracksMap only when the reported Tracks differ by equals from the
                    // last ones seen, so repeated identical reports leave the map alone.
                    if (tracks != lastKnowTracks) {
                        fetchTracksInfo()
                        println(tracksMap.toString())
                        lastKnowTracks = tracks
                    }
                }

                override fun onCues(cueGroup: CueGroup) {
                    super.onCues(cueGroup)
                    // Handle cues (subtitles)
                    val cues = cueGroup.cues
                    // Only the first cue of the group is shown, and only while subtitles are
                    // enabled in preferences. A cue with null or empty text, such as a bitmap cue,
                    // hides the card.
                    if (cues.isNotEmpty() && isSubtitleEnabled()) {
                        val cue = cues.first() // Get the first cue
                        if (cue.text != null && cue.text!!.isNotEmpty()) {
                            customSubtitleTextView?.get()?.text = cue.text// Show the cue text
                            subtitleContainer?.get()?.visibility = VISIBLE
                        }else{
                            subtitleContainer?.get()?.visibility = GONE
                        }
                    } else {
                        subtitleContainer?.get()?.visibility = GONE// Hide if there are no cues
                    }
                }


                override fun onVideoSizeChanged(videoSize: VideoSize) {
                }

            })
            if (playerView?.get()?.player == null) {
                playerView?.get()?.player = player
            }
        }
    }

    // listeners and adjustments
    private val brightnessListener: SeekBar.OnSeekBarChangeListener =
        object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Progress is on the 0..255 scale and becomes a percentage for the icon. For
                // example, 100 gives 100/255*100 = 39.2, truncated to 39, which is under 40 and
                // picks hp_bright_3; 180 gives 70.5, truncated to 70, and picks hp_bright_7.
                brightness = progress.toFloat()
                @Suppress("LocalVariableName") val b_icon_position =
                    (brightness / 255 * 100).toInt()
                if (b_icon_position < 20) {
                    tvBrightness?.get()?.background = ResourcesCompat.getDrawable(resources,
                        R.drawable.hp_bright_1, null)
                }else if (b_icon_position < 30) {
                    tvBrightness?.get()?.background = ResourcesCompat.getDrawable(resources,
                        R.drawable.hp_bright_2, null)
                }else if (b_icon_position < 40) {
                    tvBrightness?.get()?.background = ResourcesCompat.getDrawable(resources,
                        R.drawable.hp_bright_3, null)
                } else if (b_icon_position < 50) {
                    tvBrightness?.get()?.background = ResourcesCompat.getDrawable(resources,
                        R.drawable.hp_bright_4, null)
                } else if (b_icon_position < 60) {
                    tvBrightness?.get()?.background = ResourcesCompat.getDrawable(resources,
                        R.drawable.hp_bright_5, null)
                } else if (b_icon_position < 70) {
                    tvBrightness?.get()?.background = ResourcesCompat.getDrawable(resources,
                        R.drawable.hp_bright_6, null)
                } else {
                    tvBrightness?.get()?.background = ResourcesCompat.getDrawable(resources,
                        R.drawable.hp_bright_7, null)
                }

                // Adjust screen brightness
                val lp = mActivity?.get()?.window?.attributes
                lp?.screenBrightness = (brightness / 255.0f)
                Common.setBrightness(context, brightness.toInt())
                mActivity?.get()?.window?.attributes = lp
            }

            // Touching the bar removes every pending header/footer hide, so the overlay stays up
            // while the user drags.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                stopHeaderFooterRunnable()
            }

            // Releasing the bar clears pending hides again and schedules one fresh hide 3 s later.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                stopHeaderFooterRunnable()
                autoHideAfterFewSecondsMobile(3000)
            }
        }

    private val volumeListener: SeekBar.OnSeekBarChangeListener =
        object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
               if (audioManager != null) {
                   try {
                       // Flag 0 makes the system show no volume UI of its own; the level is then
                       // read back so the icon follows what the stream reports.
                       audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
                       val curVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)!!
                       // Example with a maximum of 15: a level of 7 gives 46 and hp_volume_2, 12
                       // gives 80 and hp_volume_3, 15 gives 100 and hp_volume_3, and 0 takes the
                       // mute icon.
                       val b_vol_position = (curVolume.toFloat() / mMaxVolume * 100).toInt()
                       if (b_vol_position != 0 && b_vol_position >= 0) {
                           if (b_vol_position < 40) {
                               tvVolume?.get()?.background = ResourcesCompat.getDrawable(resources,
                                   R.drawable.hp_volume_1, null)
                           } else if (b_vol_position < 80) {
                               tvVolume?.get()?.background = ResourcesCompat.getDrawable(resources,
                                   R.drawable.hp_volume_2, null)
                           } else if (b_vol_position < 100) {
                               tvVolume?.get()?.background = ResourcesCompat.getDrawable(resources,
                                   R.drawable.hp_volume_3, null)
                           } else {
                               tvVolume?.get()?.background = ResourcesCompat.getDrawable(resources,
                                   R.drawable.hp_volume_3, null)
                           }
                       }else {
                           tvVolume?.get()?.background = ResourcesCompat.getDrawable(resources,
                               R.drawable.hp_volume_mute, null)
                       }
                   } catch (e: Exception) {
                   }
               }
            }


            override fun onStartTrackingTouch(seekBar: SeekBar) {
                stopHeaderFooterRunnable()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                stopHeaderFooterRunnable()
                autoHideAfterFewSecondsMobile(3000)
            }
        }

    /**
     * Must run before play(true), because it creates the three main-looper handlers and stores the
     * scope; without them initializePlayer and retrying do nothing. Views are wrapped in
     * WeakReferences, while animations, scope and preferences are held strongly until resetParams.
     */
    fun setActivity(
        activity: Activity,
        fade_in: Animation?,
        fade_out: Animation?,
        trans_bottom_in: Animation?,
        trans_zoom_in: Animation?,
        trans_right_in: Animation?,
        trans_top_in: Animation?,
        trans_top_out: Animation?,
        trans_left_out: Animation?,
        lifeCycleScopee: CoroutineScope,
        sb_brightness: SeekBar?,
        sb_volume: SeekBar?,
        tv_brightness: TextView?,
        tv_volume: TextView?,
        iv_play: ImageView?,
        iv_pause: ImageView?,
        video_view: SmartersPlayerEXOLive?,
        ll_pause_play: LinearLayout?,
        app_video_loading: ProgressBar?,
        app_video_status: LinearLayout?,
        app_video_status_text: TextView?,
        ll_player_header_footer: LinearLayout?,
        rl_settings_box: RelativeLayout?,
        rl_episodes_box: ConstraintLayout?,
        ll_brightness: LinearLayout?,
        ll_volume: LinearLayout?,
        ll_bottom_footer_icons: LinearLayout?,
        ll_top_right_setting: LinearLayout?,
        ll_top_left_back: LinearLayout?,
        temp_view: LinearLayout?,
        tv_episode_name: TextView?,
        viewDialogShadow: View?,
        llAspectRatio: LinearLayout?,
        appAspectRatioText: TextView?,
        loginPreferencesSharedPref: SharedPreferences?,
        customSubtitleTextView: TextView?,
        subtitleContainer: CardView?,
        llTopRightSwitchPlayer: LinearLayout?
    ) {
        this.customSubtitleTextView = WeakReference(customSubtitleTextView)
        this.subtitleContainer = WeakReference(subtitleContainer)
        // The subtitle card starts hidden; onCues shows it when a cue with text arrives.
        this.subtitleContainer?.get()?.visibility = GONE
        mActivity = WeakReference(activity)
        handler = Handler(Looper.getMainLooper())
        lifeCycleScope = lifeCycleScopee
        handlerAspectRatio = Handler(Looper.getMainLooper())
        hideShowHeaderFooterHandler = Handler(Looper.getMainLooper())
        this.fade_in = fade_in
        this.fade_out = fade_out
        loginSharedPrefs = loginPreferencesSharedPref
        this.sbBrightness = WeakReference(sb_brightness)
        this.sbVolume = WeakReference(sb_volume)
        this.tvBrightness = WeakReference(tv_brightness)
        this.tvVolume = WeakReference(tv_volume)
        this.ivPlay = WeakReference(iv_play)
        this.ivPause = WeakReference(iv_pause)
        this.playerView = WeakReference(video_view)
        this.llPausePlay = WeakReference(ll_pause_play)
        this.appVideoLoading = WeakReference(app_video_loading)
        this.llPlayerHeaderFooter = WeakReference(ll_player_header_footer)
        this.appVideoStatus = WeakReference(app_video_status)
        this.appVideoStatusText = WeakReference(app_video_status_text)
        this.rlSettingsBox = WeakReference(rl_settings_box)
        this.rlEpisodesBox = WeakReference(rl_episodes_box)
        this.llBrightness = WeakReference(ll_brightness)
        this.llVolume = WeakReference(ll_volume)
        this.llTopRightSetting = WeakReference(ll_top_right_setting)
        this.llTopRightSwitchPlayer = WeakReference(llTopRightSwitchPlayer)
        this.llTopLeftBack = WeakReference(ll_top_left_back)
        this.llBottomFooterIcons = WeakReference(ll_bottom_footer_icons)
        this.tempView = WeakReference(temp_view)
        this.tvEpisodeName = WeakReference(tv_episode_name)
        this.viewDialogShadow = WeakReference(viewDialogShadow)
        this.llAspectRatio = WeakReference(llAspectRatio)
        this.appAspectRatioText = WeakReference(appAspectRatioText)

        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        mMaxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0
        // The volume bar gets the stream's range and current level before its listener is
        // attached, so this setup does not call setStreamVolume.
        this.sbVolume?.get()?.max = mMaxVolume
        this.sbVolume?.get()?.progress = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
        // seekbar listeners
        this.sbBrightness?.get()?.setOnSeekBarChangeListener(brightnessListener)
        this.sbVolume?.get()?.setOnSeekBarChangeListener(volumeListener)
        // One D-pad step moves brightness by a single unit of the 0..255 range.
        this.sbBrightness?.get()?.keyProgressIncrement = 1
        // set brightness
        brightness = this.mActivity?.get()?.window?.attributes?.screenBrightness!! * 255f
        if (brightness < 0f) {
            brightness = try {
                Common.getBrightness(context).toFloat()
            } catch (e: Exception) {
                AppConst.defaultBrigthness.toFloat()
            }
        }
        // The listener is already attached, so when the value changes this runs onProgressChanged,
        // which applies the brightness to the window and stores it.
        this.sbBrightness?.get()?.progress = brightness.toInt()

        // set the animations
        this.trans_bottom_in = trans_bottom_in
        this.trans_zoom_in = trans_zoom_in
        this.trans_right_in = trans_right_in
        this.trans_top_in = trans_top_in
        this.trans_top_out = trans_top_out
        this.trans_left_out = trans_left_out

        // Keeps the display awake while the target player view is shown.
        this.playerView?.get()?.keepScreenOn = true
    }

    fun setTitle(title: CharSequence?) {
        this.tvEpisodeName?.get()?.text = title
    }


    /**
     * Only stores the address; nothing loads until play(true), a redirect or a retry calls
     * initializePlayer.
     */
    fun setVideoURL(videoUrl: Uri) {
        currentlySelectedStreamURL = videoUrl;
    }
    /**
     * The coroutine of the latest initializePlayer. Cancelling it before a new launch stops an
     * earlier start that is still in its 200 ms delay from going on to build a player.
     */
    private var urlRedirectHelperJob: Job? = null
    /**
     * The URL is captured before launching because release() inside the coroutine nulls the field;
     * the coroutine puts it back right after. With no URL or no scope nothing happens. On Main, in
     * order: show the loader, set alpha to 0 (READY fades it back), release the old player, wait
     * 200 ms, build a new player, clear stopRetry so this player's errors may retry, then set the
     * item, prepare and start.
     */
    private fun initializePlayer() {
        try {
            urlRedirectHelperJob?.cancel()
        }catch (e: Exception){}

        currentlySelectedStreamURL?.let {uri ->
            try {
                urlRedirectHelperJob = lifeCycleScope?.launch(Dispatchers.Main) {

                    appVideoLoading?.get()?.visibility = VISIBLE

                    try {
                        playerView?.get()?.alpha = 0f
                    }catch (e: Exception){}

                    // destroy previous player object
                    release()
                    currentlySelectedStreamURL = uri
                    delay(200)

                    // init trackselector, datasource factory object, mediasource factory and player
                    createPlayer()
                    stopRetry = false

                    // build media
                    player?.setMediaItem(MediaItem.fromUri(uri))
                    // prepare the player
                    player?.prepare()

                    player?.playWhenReady = true
                }
            } catch (e: Exception) {
                SmartersLog.e("exception here", "error -> ${e.message}")
            }
        }

    }

    /**
     * Swaps the video for the status message; play() and READY swap them back.
     */
    private fun showStatus(statusText: String) {
        try {
            playerView?.get()?.visibility = GONE
            appVideoStatus?.get()?.visibility = VISIBLE
            appVideoStatusText?.get()?.text = statusText
        }catch (e: java.lang.Exception){}

    }

    /**
     * Runs on every READY. In Firebase mode it writes the stream key with the current time in
     * seconds under the host's recent/live path. In local mode it adds the stream to the
     * repository, then either refreshes the dashboard's categories adapter or sets a flag for
     * other hosts.
     */
    private fun updateChannelsHistoryData() {
        if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            var firebaseRootNode = ""
            try {
                firebaseRootNode = Common.getFirebaseRootNodeAddress(
                    context, AppConst.useMD5forFirebaseEncryption
                )
            } catch (_: Exception) {
            }
            try {
                var recentChannelsPath: DatabaseReference? = null
                // Only these two hosts supply a database reference; in any other context
                // recentChannelsPath stays null and nothing is written. If the host's reference is
                // null, the !! throws, the catch swallows it, and the write is skipped.
                if (context is DashboardTVActivity) {
                    recentChannelsPath = (context as DashboardTVActivity).ref
                        ?.child(firebaseRootNode)?.child(AppConst.PARENT_PATH_RECENT)
                        ?.child(AppConst.CHILD_PATH_LIVE)!!
                } else if (context is LiveTVChannelPlayerActivityIJK) {
                    recentChannelsPath = (context as LiveTVChannelPlayerActivityIJK).firebaseDBReference
                        ?.child(firebaseRootNode)?.child(AppConst.PARENT_PATH_RECENT)
                        ?.child(AppConst.CHILD_PATH_LIVE)!!
                }

                val updates: MutableMap<String, Any> = HashMap()
                // The clock is divided by 1000, so the value is whole seconds; 12,345,678 ms is
                // stored as 12,345.
                updates[VideoInfo.myObj.liveRecentlyWatchedStreamID_URL ?: ""] =
                    System.currentTimeMillis() / 1000
                recentChannelsPath?.updateChildren(updates)
            } catch (_: Exception) {
            }
        } else if (Common.getAppStoragePreferenceMode(
                context
            ) == AppConst.APP_STORAGE_PREF_MODE_LOCAL
        ) {
            // The insert runs on the IO dispatcher. Once it returns, the coroutine is back on
            // Main, where views and adapters may be touched. The dashboard is told directly to
            // refresh its left-side categories adapter; any other host only gets
            // AppConst.shouldNotifyLiveCategoriesAdapterForChannelHistory set.
            lifeCycleScope?.launch(Dispatchers.Main) {
                var isChannelHistoryUpdated = false
                withContext(Dispatchers.IO) {
                    Common.repo?.addLiveRecentlyWatched(VideoInfo.myObj.liveRecentlyWatchedStreamID_URL)
                    isChannelHistoryUpdated = true
                }
                if (isChannelHistoryUpdated) {
                    if (context !is DashboardTVActivity) {
                        AppConst.shouldNotifyLiveCategoriesAdapterForChannelHistory = true
                    } else if (context is DashboardTVActivity) {
                        (context as DashboardTVActivity).notifyLeftSideCategoriesAdapter(2)
                    }
                }
            }
        }
    }

    private fun updatePausePlay() {
        try {

            // Shows exactly one of the two icons, chosen from the player's live isPlaying; with no
            // player the play icon shows.
            if (player?.isPlaying == true) {
                ivPlay?.get()?.visibility = GONE
                ivPause?.get()?.visibility = VISIBLE
            } else {
                ivPause?.get()?.visibility = GONE
                ivPlay?.get()?.visibility = VISIBLE
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Drops every view, animation, preference, scope and handler reference so a finished host can
     * be collected; the player itself is left as it is. Pending callbacks are removed from each
     * handler before the handler is nulled, so posted retries and hides cannot run later against
     * the old host. After this, setActivity must run again before play(true) has any effect.
     */
    fun resetParams() {

        mActivity = null
        customSubtitleTextView = null
        subtitleContainer = null
        hideShowHeaderFooterHandler?.removeCallbacksAndMessages(null)
        handlerAspectRatio?.removeCallbacksAndMessages(null)

        handler?.removeCallbacksAndMessages(null)

        lifeCycleScope = null
        fade_in = null
        fade_out = null
        loginSharedPrefs = null
        tvBrightness = null
        tvVolume = null
        ivPlay = null
        ivPause = null
        playerView = null
        llPausePlay = null
        appVideoLoading = null
        llPlayerHeaderFooter = null
        appVideoStatus = null
        appVideoStatusText = null
        rlSettingsBox = null
        rlEpisodesBox = null
        llBrightness = null
        llVolume = null
        llTopRightSetting = null
        llTopRightSwitchPlayer = null
        llTopLeftBack = null
        llBottomFooterIcons = null

        tempView = null
        tvEpisodeName = null
        viewDialogShadow = null
        llAspectRatio = null
        appAspectRatioText = null

        // seekbar listeners
        sbBrightness?.get()?.setOnSeekBarChangeListener(null)

        sbVolume?.get()?.setOnSeekBarChangeListener(null)

        sbBrightness = null
        sbVolume = null

        trans_bottom_in = null
        trans_zoom_in = null
        trans_right_in = null
        trans_top_in = null
        trans_top_out = null
        trans_left_out = null

        // handlers and listeners

        handler = null // handler
        handlerAspectRatio = null // handlerAspectRatio
        hideShowHeaderFooterHandler = null // hideShowHeaderFooterHandler
        hideShowHeaderFooterRunnable = null // hideShowHeaderFooterRunnable
    }

    fun getPlayerIsPrepared(): Boolean {
        return playerPrepared
    }

    fun fullScreenValue(value: Boolean) {
        fullscreen = value
    }

    fun getFullScreenValue(): Boolean {
        return fullscreen
    }

    /**
     * Pauses without releasing; play(false) resumes the same player.
     */
    fun pause() {
        try {
            (player as? ExoPlayer)?.pause()
        } catch (_: Exception) {
        }
    }

    fun isInPlaybackState(): Boolean {
            // True for any existing player that has not ENDED, including IDLE and BUFFERING and
            // before the first state report.
            return (player != null && mCurrentState != Player.STATE_ENDED)
    }

    /**
     * false resumes the current player if it is in a playback state. true reloads the stream
     * through initializePlayer, which runs asynchronously on the host scope. In both cases the
     * video view is shown and the status cleared at once.
     */
    fun play(isFreshStream: Boolean) {
        if (!isFreshStream) {
            if (isInPlaybackState()) {
                (player as? ExoPlayer)?.play()
            }
        } else {
            initializePlayer()
        }
        try {
            playerView?.get()?.visibility = VISIBLE
            appVideoStatus?.get()?.visibility = GONE
            appVideoStatusText?.get()?.text = ""
        }catch (e: java.lang.Exception){}

    }

    fun release() {
        try {
            // stopRetry is set even when there is no player, which makes a pending delayed retry
            // return early. With a player, it stops and releases the player, clears the Disable
            // flags, and detaches it from the view. It also drops the URL, the track selector and
            // the media source factory; the data source factory stays for the next createPlayer.
            stopRetry = true
            if (player != null) {
                player?.stop()
                isVideoDisableTrackSelected = false
                isAudioDisableTrackSelected = false
                isSubtitleDisableTrackSelected = false
                player?.release()
                playerView?.get()?.player = null
                currentlySelectedStreamURL = null
                player = null
                trackSelector = null
                defaultMediaSourceFactory = null
            }
        } catch (e: Exception) {
        }
    }

    // retrying
    fun retrying() {
        // Gives up once retryCount has reached maxRetry: after five counted retries, the next
        // failure shows small_problem, releases the player and hides the loader. Otherwise, unless
        // stopRetry is set, it posts one attempt on handler, 3 s later.
        if (retryCount >= maxRetry) {
            val string1 = context.resources.getString(R.string.small_problem)
            showStatus(string1)
            release()
            retrying = false
            appVideoLoading?.get()?.visibility = GONE
            return
        }
        if (stopRetry) {
            return
        }
        retrying = true
        handler?.postDelayed({
            // Checked again when the delay ends, because release() or a new channel may have come
            // in meanwhile. The first run shows (1/5) in the toast and the fifth shows (5/5).
            if (stopRetry) return@postDelayed
            retryCount++
            Common.showToast(
                context,
                context.resources.getString(R.string.play_back_error)
                        + " ($retryCount/$maxRetry)"
            )
            // release() nulls currentlySelectedStreamURL, so the address is kept in a local and
            // restored before initializePlayer reads it.
            val retryUrl = currentlySelectedStreamURL
            release()
            currentlySelectedStreamURL = retryUrl
            initializePlayer()
        }, 3000)
    }

    // video aspect ratio
    fun toggleAspectRatio() {
        // Steps cyclically through s_allAspectRatio; from index 4, 4 + 1 = 5 and 5 % 5 = 0, back
        // to FIT. The new index is saved to preferences. The label shows for 3 s and the
        // pause/play cluster is hidden meanwhile.
        mCurrentAspectRatioIndex++
        mCurrentAspectRatioIndex %= s_allAspectRatio.size
        mCurrentAspectRatio = s_allAspectRatio[mCurrentAspectRatioIndex]
        resizeMode = mCurrentAspectRatio
        when (mCurrentAspectRatioIndex) {
            0 -> {
                appAspectRatioText?.get()?.text = resources.getString(R.string.fit_parent)
            }

            1 -> {
                appAspectRatioText?.get()?.text = resources.getString(R.string.fill_parent)
            }

            2 -> {
                appAspectRatioText?.get()?.text = context.getString(R.string.zoom)
            }

            3 -> {
                appAspectRatioText?.get()?.text = context.getString(R.string.fixed_width)
            }

            4 -> {
                appAspectRatioText?.get()?.text = context.getString(R.string.fixed_height)
            }
        }

        // save aspect ratio
        loginSharedPrefs?.edit()?.putInt(AppConst.ASPECT_RATIO_EXO, mCurrentAspectRatioIndex)
            ?.apply()

        // show the layer

        llAspectRatio?.get()?.visibility = VISIBLE

        if (llPausePlay != null && llPausePlay!!.get()?.isVisible == true) {
            llPausePlay?.get()?.visibility = GONE
        }
        // Removing earlier callbacks means repeated toggles keep the label up until 3 s after the
        // last one.
        handlerAspectRatio?.removeCallbacksAndMessages(null)

        // hide it after some seconds
        handlerAspectRatio?.postDelayed({
            // hide the layer
            llAspectRatio?.get()?.visibility = GONE
            // The pause/play cluster comes back only if the header/footer is still showing when
            // the label hides.
            if (llPlayerHeaderFooter?.get()?.visibility == VISIBLE) {
                llPausePlay?.get()?.visibility = VISIBLE
            }
        }, 3000)
    }


    private var subtitleContainer: WeakReference<CardView?>? = null

    /**
     * Applies the saved subtitle colors, size and font to the host's text view whenever
     * createPlayer builds a new player. If the stored size cannot be read, it falls back to
     * AppConst.defaultSubtitleFontSize. The font is loaded from assets under fonts/, named by the
     * saved style with a .ttf suffix.
     */
    private fun updateSubtitleViewProperties() {
        // Change subtitle background color and text color
        customSubtitleTextView?.get()?.setBackgroundColor(Color.parseColor(Common.getSubtitlesBackgroundColor(context)))
        customSubtitleTextView?.get()?.setTextColor(Color.parseColor(Common.getSubtitlesTextColor(context)))
        var fallbackFontSize = AppConst.defaultSubtitleFontSize.toFloat()
        try {
            fallbackFontSize = Common.getSubtitlesFontSize(context).toFloat()
        } catch (e: Exception) {
        }
        customSubtitleTextView?.get()?.textSize = fallbackFontSize
        // Change subtitle font style
        customSubtitleTextView?.get()?.typeface =
            Typeface.createFromAsset(context?.assets, "fonts/${Common.getSubtitlesFontStyle(context)}.ttf")
    }
    /**
     * Size-only refresh used after the font size dialog is submitted; colors and typeface keep
     * their current values.
     */
    private fun updateSubtitleFontSize() {
        var fallbackFontSize = AppConst.defaultSubtitleFontSize.toFloat()
        try {
            fallbackFontSize = Common.getSubtitlesFontSize(context).toFloat()
        } catch (e: Exception) {
        }
        customSubtitleTextView?.get()?.textSize = fallbackFontSize
    }
    /**
     * Handles dialog picks. Text picks are ignored while subtitles are off in preferences.
     * trackIndex -99 is the Disable entry built in fetchTracksInfo: that type is disabled and its
     * flag set. Any other index clears the flag and, given a group, re-enables the type. It then
     * installs an override for that single track, which replaces any earlier override of the same
     * type.
     */
    fun selectTrack(trackIndex: Int, mediaTrackGroup: TrackGroup?, type: Int) {

        if (type == C.TRACK_TYPE_TEXT && !isSubtitleEnabled()) {
            return
        }

        // Check if "Disable" was selected
        if (trackIndex == -99) {
            // Disable the selected track type
            when (type) {
                C.TRACK_TYPE_AUDIO -> {
                    isAudioDisableTrackSelected = true
                    disableTrack(type) // C.TRACK_TYPE_AUDIO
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
                    // Clear the subtitle text when "Disable" is selected
                    customSubtitleTextView?.get()?.text = "" // Clear subtitle text
                    subtitleContainer?.get()?.visibility = GONE // Hide the container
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

        if (mediaTrackGroup != null) {
            val selectedTrackOverride =
                TrackSelectionOverride(mediaTrackGroup, trackIndex)

            player?.trackSelectionParameters?.let { trackSelectionParameters ->
                // Set the selected track as override
                val updatedTrackSelectionParameters = trackSelectionParameters
                    .buildUpon()
                    .setTrackTypeDisabled(type, false)// Enable the track type for selection
                    .setOverrideForType(selectedTrackOverride)// Set the specific override
                    .build()

                player?.trackSelectionParameters = updatedTrackSelectionParameters
            }
        }
    }

    fun disableTrack(type: Int) {
        try {
            // With no player the !! throws and the catch swallows it, so nothing changes.
            val trackSelectionParameters =
                player?.trackSelectionParameters
                    ?.buildUpon()
                    ?.setTrackTypeDisabled(type, true)
                    ?.build()

            player?.trackSelectionParameters = trackSelectionParameters!!
        }catch (e: java.lang.Exception){}

    }


    /**
     * Copies every list in tracksMap, so the dialog keeps its own snapshot while onTracksChanged
     * may clear and refill the shared map. Categories follow the map's iteration order, which for
     * a ConcurrentHashMap is not insertion order. Picking a track dismisses the dialog, and the
     * dismiss hides the dim shadow.
     */
    fun showTrackSelectionDialog() {
        var shouldShowSubtitleOptions = true
        val updatedTracksMap = ConcurrentHashMap<String, ArrayList<ExoTrackModel>>()

        for ((key, value) in tracksMap) {
            updatedTracksMap[key] = ArrayList(value)
        }
        // Now create a list to hold the converted tracks
        val tracks = ArrayList<ExoTrackTypeModel>()
        for ((key, value) in updatedTracksMap) {
            tracks.add(ExoTrackTypeModel(key, value))
        }

        if(context != null) {
            dialogCustomTrackSelection = CustomDialogTrackSelection(
                context,
                tracks, object : ExoPlayerTrackSelectedListener {
                    override fun onTrackSelected(track: ExoTrackModel?) {
                        if (track != null) {
                            SmartersLog.i(
                                TAG,
                                "Selected Track: ${track.trackName} "
                            )
                            selectTrack(
                                track.trackIndex,
                                track.mediaTrackGroup,
                                track.type
                            )
                        }
                        dialogCustomTrackSelection?.dismiss()
                    }
                }, { showSubtitleOptions ->
                    // If the user clicks to go to subtitle options, show CustomDialogFontSize
                    if (showSubtitleOptions) {
                        // Submit reapplies the saved font size and reopens the track dialog;
                        // cancel reopens it too, and so does dismissing the font dialog.
                        val subtitleDialog =
                            CustomDialogFontSize(context) { eventInvoked ->
                                if (eventInvoked == "submit") {
                                    updateSubtitleFontSize()
                                    showTrackSelectionDialog()
                                }else if(eventInvoked == "cancel"){
                                    showTrackSelectionDialog()
                                }
                            }
                        subtitleDialog.setOnDismissListener {
                            showTrackSelectionDialog()
                        }
                        subtitleDialog.show()
                        // Set before dismiss() so that this dialog's dismiss listener leaves the
                        // shadow and the dialog field in place for the dialog that follows.
                        shouldShowSubtitleOptions = false
                        dialogCustomTrackSelection?.dismiss()
                    }

                }
            )
            dialogCustomTrackSelection?.show()
            // The shadow is shown after the dialog opens and hidden only from the dismiss listener
            // below.
            showDialogShadow()
            dialogCustomTrackSelection?.setOnDismissListener {
                if(shouldShowSubtitleOptions){
                    hideDialogShadow()
                    dialogCustomTrackSelection = null
                }
            }

        }
    }

    fun showDialogShadow() {
        viewDialogShadow?.get()?.visibility = VISIBLE
    }

    fun hideDialogShadow() {
        viewDialogShadow?.get()?.visibility = GONE
    }
    /**
     * sec goes straight to postDelayed, so it is in milliseconds; 3000 hides after three seconds.
     * Earlier posts are not removed here, which is why the seek-bar listeners call
     * stopHeaderFooterRunnable first.
     */
    fun autoHideAfterFewSecondsMobile(sec: Int) {
        hideShowHeaderFooterRunnable = Runnable {
            hideHeaderFooterMobile()
        }

        hideShowHeaderFooterHandler?.postDelayed(
            hideShowHeaderFooterRunnable!!,
            sec.toLong()
        )
    }

    fun stopHeaderFooterRunnable() {
        // Removes every callback and message on that handler, not only the stored runnable.
        hideShowHeaderFooterHandler?.removeCallbacksAndMessages(null)
    }

    fun hideHeaderFooterMobile() {
        // Acts only while the header/footer is visible. The fade-outs start first and the views
        // are then set GONE. Brightness, pause/play and volume are faded and hidden only if they
        // are visible, while the other views are hidden unconditionally.
        if (llPlayerHeaderFooter?.get()?.visibility == VISIBLE) {
            llPlayerHeaderFooter?.get()?.startAnimation(fade_out)
            llBottomFooterIcons?.get()?.startAnimation(fade_out)
            llTopRightSetting?.get()?.startAnimation(fade_out)
            llTopRightSwitchPlayer?.get()?.startAnimation(fade_out)
            llTopLeftBack?.get()?.startAnimation(fade_out)
            if (llBrightness?.get()?.visibility == VISIBLE) llBrightness?.get()
                ?.startAnimation(fade_out)

            if (llPausePlay?.get()?.visibility == VISIBLE) llPausePlay?.get()
                ?.startAnimation(fade_out)

            if (llVolume?.get()?.visibility == VISIBLE) llVolume?.get()?.startAnimation(fade_out)

            llPlayerHeaderFooter?.get()?.visibility = GONE

            if (llBrightness?.get()?.visibility == VISIBLE) llBrightness?.get()?.visibility = GONE

            if (llPausePlay?.get()?.visibility == VISIBLE) llPausePlay?.get()?.visibility = GONE

            if (llVolume?.get()?.visibility == VISIBLE) llVolume?.get()?.visibility = GONE

            llBottomFooterIcons?.get()?.visibility = GONE
            llTopRightSetting?.get()?.visibility = GONE
            llTopRightSwitchPlayer?.get()?.visibility = GONE
            llTopLeftBack?.get()?.visibility = GONE
        }
    }

    fun showHeaderFooter() {
        // Works only for the three known hosts, and only while that host reports fullscreen and
        // the header/footer is GONE. The pause/play cluster stays hidden while the host's own
        // loader check reports true. In any other context nothing is shown.
        if (context is DashboardTVActivity) {
            val activity = (context as DashboardTVActivity)
            if (activity.isPlayerInFullScreen) {
                if (llPlayerHeaderFooter?.get()?.visibility == GONE) {
                    llPlayerHeaderFooter?.get()?.startAnimation(fade_in)
                    llPlayerHeaderFooter?.get()?.visibility = VISIBLE
                    if (llBrightness?.get()?.visibility == GONE) {
                        llBrightness?.get()?.startAnimation(fade_in)
                        llBrightness?.get()?.visibility = VISIBLE
                    }
                    if (llPausePlay?.get()?.visibility == GONE && !activity.checkLoaderisVisible()) {
                        llPausePlay?.get()?.startAnimation(fade_in)
                        llPausePlay?.get()?.visibility = VISIBLE
                    }
                    if (llVolume?.get()?.visibility == GONE) {
                        llVolume?.get()?.startAnimation(fade_in)
                        llVolume?.get()?.visibility = VISIBLE
                    }
                    llBottomFooterIcons?.get()?.startAnimation(fade_in)
                    llBottomFooterIcons?.get()?.visibility = VISIBLE
                    llTopRightSetting?.get()?.startAnimation(fade_in)
                    llTopRightSetting?.get()?.visibility = VISIBLE
                    llTopRightSwitchPlayer?.get()?.startAnimation(fade_in)
                    llTopRightSwitchPlayer?.get()?.visibility = VISIBLE
                    llTopLeftBack?.get()?.startAnimation(fade_in)
                    llTopLeftBack?.get()?.visibility = VISIBLE
                }
            }
        } else if (context is LiveTVChannelPlayerActivityIJK) {
            val activity = (context as LiveTVChannelPlayerActivityIJK)
            if (activity.fullScreen) {
                if (llPlayerHeaderFooter?.get()?.visibility == GONE) {
                    llPlayerHeaderFooter?.get()?.startAnimation(fade_in)
                    llPlayerHeaderFooter?.get()?.visibility = VISIBLE
                    if (llBrightness?.get()?.visibility == GONE) {
                        llBrightness?.get()?.startAnimation(fade_in)
                        llBrightness?.get()?.visibility = VISIBLE
                    }
                    if (llPausePlay?.get()?.visibility == GONE && !activity.checkLoaderisVisible()) {
                        llPausePlay?.get()?.startAnimation(fade_in)
                        llPausePlay?.get()?.visibility = VISIBLE
                    }
                    if (llVolume?.get()?.visibility == GONE) {
                        llVolume?.get()?.startAnimation(fade_in)
                        llVolume?.get()?.visibility = VISIBLE
                    }
                    llBottomFooterIcons?.get()?.startAnimation(fade_in)
                    llBottomFooterIcons?.get()?.visibility = VISIBLE
                    llTopRightSetting?.get()?.startAnimation(fade_in)
                    llTopRightSetting?.get()?.visibility = VISIBLE
                    llTopRightSwitchPlayer?.get()?.startAnimation(fade_in)
                    llTopRightSwitchPlayer?.get()?.visibility = VISIBLE
                    llTopLeftBack?.get()?.startAnimation(fade_in)
                    llTopLeftBack?.get()?.visibility = VISIBLE
                }
            }
        }else if (context is TVGuideActivity) {
            val activity = (context as TVGuideActivity)
            if (activity.fullScreen()) {
                if (llPlayerHeaderFooter?.get()?.visibility == GONE) {
                    llPlayerHeaderFooter?.get()?.startAnimation(fade_in)
                    llPlayerHeaderFooter?.get()?.visibility = VISIBLE
                    if (llBrightness?.get()?.visibility == GONE) {
                        llBrightness?.get()?.startAnimation(fade_in)
                        llBrightness?.get()?.visibility = VISIBLE
                    }
                    if (llPausePlay?.get()?.visibility == GONE && !activity.checkLoaderisVisible()) {
                        llPausePlay?.get()?.startAnimation(fade_in)
                        llPausePlay?.get()?.visibility = VISIBLE
                    }
                    if (llVolume?.get()?.visibility == GONE) {
                        llVolume?.get()?.startAnimation(fade_in)
                        llVolume?.get()?.visibility = VISIBLE
                    }
                    llBottomFooterIcons?.get()?.startAnimation(fade_in)
                    llBottomFooterIcons?.get()?.visibility = VISIBLE
                    llTopRightSetting?.get()?.startAnimation(fade_in)
                    llTopRightSetting?.get()?.visibility = VISIBLE
                    llTopRightSwitchPlayer?.get()?.startAnimation(fade_in)
                    llTopRightSwitchPlayer?.get()?.visibility = VISIBLE
                    llTopLeftBack?.get()?.startAnimation(fade_in)
                    llTopLeftBack?.get()?.visibility = VISIBLE
                }
            }
        }
    }

    fun checkLoaderisVisible(): Boolean {
        // Reads this view's spinner; a missing view counts as not visible.
        return appVideoLoading?.get()?.visibility == VISIBLE
    }
    /**
     * The last Tracks seen by onTracksChanged, compared by equals.
     */
    private var lastKnowTracks: Tracks? = null
    /**
     * Keyed by the localized video, audio and subtitle labels. Each value lists that type's
     * tracks, followed by its Disable entry. showTrackSelectionDialog reads from it.
     */
    private val tracksMap = ConcurrentHashMap<String, ArrayList<ExoTrackModel>>()
    /**
     * Rebuilds tracksMap from player.currentTracks, and does nothing without a player. Only audio,
     * video and text groups that have a media group are listed. Example: for groups video, audio,
     * audio, text, groupIndex runs 0, 1, 2, 3, while the post-incremented groupType is 0, 0, 1, 0.
     */
    fun fetchTracksInfo() {
        player?.currentTracks?.takeIf { output ->
            output != null
        }?.let { currentTracks ->
            // Clear old tracks map before adding new tracks
            tracksMap.clear()
            // Lists to store track information
            var trackTypeVideo = ArrayList<ExoTrackModel>()
            var trackTypeAudio = ArrayList<ExoTrackModel>()
            var trackTypeSubtitle = ArrayList<ExoTrackModel>()

            // Initialize counters
            var audioTracksCounter = 0
            var videoTracksCounter = 0
            var subtitleTracksCounter = 0
            // Iterate through the collection of track groups for each type
            currentTracks.groups.forEachIndexed { groupIndex, trackGroup ->
                // Get the list of tracks in this group
                val mediaTrackGroup =
                    trackGroup.mediaTrackGroup

                if (mediaTrackGroup != null) {
                    // Index of this group among the groups of the same type, -1 for other types
                    val groupType = when (trackGroup.type) {
                        C.TRACK_TYPE_AUDIO -> audioTracksCounter++
                        C.TRACK_TYPE_VIDEO -> videoTracksCounter++
                        C.TRACK_TYPE_TEXT -> subtitleTracksCounter++
                        else -> -1
                    }

                    if (groupType != -1) {
                        // Iterate through each track in the group
                        for (trackIndex in 0 until mediaTrackGroup.length) {

                            // Get the track format (e.g., bitrate, width, height, language, etc.)
                            val trackFormat = mediaTrackGroup.getFormat(
                                trackIndex
                            )

                            // Get various track properties
                            val language = trackFormat.language
                            val bitrate = trackFormat.bitrate
                            val width = trackFormat.width
                            val height = trackFormat.height

                            val trackName = when (trackGroup.type) {
                                C.TRACK_TYPE_AUDIO -> {
                                    // Format strings for AUDIO
                                    val audioTrackName = language?.let { Locale(it).displayName} ?: context.getString(R.string.TrackType_audio)
                                    val channelCount = trackFormat.channelCount
                                    val audioChannel = if (channelCount > 0) "${channelCount}ch" else ""

                                    // Combine details
                                    listOfNotNull(audioTrackName, audioChannel).joinToString(" ")

                                }
                                C.TRACK_TYPE_VIDEO -> {
                                    // Format strings for VIDEO
                                    val resolution = if (width > 0 && height > 0) "${width}x$height" else ""
                                    // A 1920x1080 track at 4,500,000 bit/s in an adaptive group
                                    // reads "1920x1080 4500 kbps Auto"; integer division drops the
                                    // remainder, so 4,499,999 shows 4499 kbps.
                                    val bitrateInfo = if (bitrate > 0) "${bitrate / 1000} kbps" else ""
                                    val adaptive = if (isAdaptive(trackGroup)) "Auto" else ""

                                    // Combine details
                                    listOfNotNull(resolution, bitrateInfo, adaptive).joinToString(" ")

                                }
                                C.TRACK_TYPE_TEXT -> {
                                    language?.let { Locale(it).displayName} ?: context.getString(R.string.TrackType_subtitle)
                                }
                                else -> trackFormat.label ?: "Unknown"
                            }
                            // Check if this track is currently selected
                            val selectedTrack = trackGroup.isTrackSelected(trackIndex)

                            val trackModel = ExoTrackModel(
                                trackName,
                                selectedTrack,
                                groupIndex,
                                trackIndex,
                                groupType,
                                trackGroup.type,
                                mediaTrackGroup
                            )

                            // Add the track to the corresponding list
                            when (trackGroup.type) {
                                C.TRACK_TYPE_AUDIO -> trackTypeAudio.add(trackModel)
                                C.TRACK_TYPE_VIDEO -> trackTypeVideo.add(trackModel)
                                C.TRACK_TYPE_TEXT -> {
                                    trackTypeSubtitle.add(trackModel)
                                }
                            }
                        }
                    }
                }
            }

            // Each Disable entry uses -99 for group, track and type index and carries no media
            // group; selectTrack treats index -99 as Disable. Its selected flag comes from the
            // matching isXDisableTrackSelected field, so after a Disable pick that entry is marked
            // selected.
            val disableSubtitles = ExoTrackModel(
                context.getString(R.string.disable),
                isSubtitleDisableTrackSelected,
                -99,
                -99,
                -99,
                C.TRACK_TYPE_TEXT,
                null
            )

            val disableAudio = ExoTrackModel(
                context.getString(R.string.disable),
                isAudioDisableTrackSelected,
                -99,
                -99,
                -99,
                C.TRACK_TYPE_AUDIO,
                null
            )

            val disableVideo = ExoTrackModel(
                context.getString(R.string.disable),
                isVideoDisableTrackSelected,
                -99,
                -99,
                -99,
                C.TRACK_TYPE_VIDEO,
                null
            )

            // A Disable entry is added only to types that have real tracks, and it goes last in
            // the list.
            if (trackTypeSubtitle.isNotEmpty() && !trackTypeSubtitle.contains(disableSubtitles)) trackTypeSubtitle.add(
                disableSubtitles
            )
            if (trackTypeAudio.isNotEmpty() && !trackTypeAudio.contains(disableAudio)) trackTypeAudio.add(
                disableAudio
            )
            if (trackTypeVideo.isNotEmpty() && !trackTypeVideo.contains(disableVideo)) trackTypeVideo.add(
                disableVideo
            )

            // Add track lists to the map if they are not empty
            if (trackTypeVideo.isNotEmpty()) {
                tracksMap[context.getString(R.string.TrackType_video)] = trackTypeVideo
            }
            if (trackTypeAudio.isNotEmpty()) {
                tracksMap[context.getString(R.string.TrackType_audio)] = trackTypeAudio
            }
            if (trackTypeSubtitle.isNotEmpty()) {
                tracksMap[context.getString(R.string.TrackType_subtitle)] = trackTypeSubtitle
            }
            // Debug: Log the updated tracksMap for verification
            SmartersLog.d("Tracks", "Updated Tracks Map: $tracksMap")
        }
    }


    fun isSubtitleEnabled(): Boolean {
        // Uses AppConst.defaultActiveSubtitles when the key is absent, while createPlayer's own
        // read of the same key defaults to false; with no preferences object it returns false.
        return loginSharedPrefs?.getBoolean(
            AppConst.LOGIN_PREF_ACTIVE_SUBTITLES,
            AppConst.defaultActiveSubtitles
        ) ?: false
    }

    fun isAdaptive(group: Tracks.Group): Boolean {
        // True only for a group with at least two tracks that all share the first track's MIME
        // type. Three renditions of one codec give true; a single rendition or a missing MIME type
        // gives false.
        val mediaTrackGroup = group.mediaTrackGroup ?: return false
        if (mediaTrackGroup.length <= 1) return false
        val firstMime = mediaTrackGroup.getFormat(0).sampleMimeType ?: return false
        for (i in 1 until mediaTrackGroup.length) {
            if (mediaTrackGroup.getFormat(i).sampleMimeType != firstMime) {
                return false
            }
        }
        return true
    }

    fun getCurrentWindowIndex(): Int {
        // Only stored and returned here; the host sets it through setCurrentWindowIndex.
        return currentWindowIndex
    }

    fun setCurrentWindowIndex(currentWindowIndex: Int) {
        this.currentWindowIndex = currentWindowIndex
    }

    /** The title shown in the player's header (the one setTitle gave). */
    fun getTitle(): CharSequence? = tvEpisodeName?.get()?.text

    /** The stream the next play(true) prepares (the one setVideoURL gave). */
    fun getVideoURL(): Uri? = currentlySelectedStreamURL

    /** Drops the retries and other work this player posted, before another channel is set. */
    fun removeHandlerCallback() {
        // Only handler is cleared; the aspect-ratio and header/footer handlers keep their pending
        // hides.
        handler?.removeCallbacksAndMessages(null)
    }
}
