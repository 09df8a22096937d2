/*
 * Wraps a media3 PlayerView around an ExoPlayer and drives the host activity's own controls: seek
 * bar and time labels, brightness and volume sliders, tap-to-seek overlays, aspect ratio, a
 * subtitle card, a track picker and an autoplay-next-episode panel. setActivity must run first; it
 * stores weak references to those views plus the coroutine scope and preferences, and creates the
 * handlers. setVideoURL records the Uri, and play() calls initializePlayer, which builds the
 * player once and, in a coroutine, loads the item, seeks to newPosition and prepares it. Listener
 * callbacks then start progress ticks, save loops and the episode countdown, route completion, and
 * retry failures up to maxRetry times; resetParams drops every reference and pending callback.
 */
package com.lanvovo.wesoprotvboxapp.player

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.media.AudioManager
import android.net.Uri
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.common.Tracks
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerView
import com.lanvovo.wesoprotvboxapp.model.ExoTrackModel
import com.lanvovo.wesoprotvboxapp.utils.CustomDialogTrackSelection
import com.lanvovo.wesoprotvboxapp.utils.SeriesRecentClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Formatter
import java.util.concurrent.ConcurrentHashMap
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.text.CueGroup
import androidx.media3.datasource.HttpDataSource
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF
import androidx.media3.exoplayer.DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON
import androidx.media3.exoplayer.DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
import androidx.media3.exoplayer.DefaultRenderersFactory.ExtensionRendererMode
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.RenderersFactory
import com.bumptech.glide.Glide
import com.lanvovo.wesoprotvboxapp.model.ContinueWatchingMoviesSeriesClass
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.lanvovo.wesoprotvboxapp.R
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import com.lanvovo.wesoprotvboxapp.database.LiveStreamDBHandler
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.CustomDialogFontSize
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.lanvovo.wesoprotvboxapp.R.string
import java.util.Locale
import com.lanvovo.wesoprotvboxapp.ResourceIds
import android.os.Looper
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.TrackSelectionParameters
import com.lanvovo.wesoprotvboxapp.interfaces.ExoPlayerTrackSelectedListener
import com.lanvovo.wesoprotvboxapp.model.ExoTrackTypeModel
import android.util.Log
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat

/**
 * The built-in PlayerView controller is switched off in init, so every visible control is a view
 * owned by the host activity and handed over through setActivity. Construction only fills the
 * aspect ratio table and builds the progress runnable; no ExoPlayer exists until initializePlayer
 * runs, so player stays null until then and every call site guards it with ?.
 */
@SuppressLint("UnsafeOptInUsageError")
class SmartersPlayerEXOCore @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : PlayerView(context, attrs, defStyle) {
    /**
     * Log tag used by setVideoURL and the track dialog; resetParams takes its own TAG parameter,
     * which shadows this field inside that method.
     */
    private val TAG = "SmartersPlayerEXOCore"

    /**
     * Content kind compared against "movies", "series", "catch_up", "dfo" and "devicedata" across
     * the class to pick save, seek-step and completion behaviour; set by setActivity and cleared
     * to null by resetParams.
     */
    @JvmField
    var type: String? = null
    /**
     * Last state reported by onPlaybackStateChanged, -1 before any report; isInPlaybackState only
     * compares it with STATE_ENDED, so -1 counts as a playable state.
     */
    private var mCurrentState = -1
    private var currentVideoTitle: String? = null
    /**
     * Raised by retrying() once retryCount reaches maxRetry; while true, onPlayerError ignores
     * errors and retryPlayback does nothing. initializePlayer lowers it again, so the next play()
     * re-enables retries.
     */
    private var stopRetry: Boolean = false
    /**
     * True only while a delayed retry posted by retrying() is waiting on handler; the posted block
     * clears it before reinitialising.
     */
    @JvmField
    var retrying = false
    /**
     * Number of retries since the last STATE_READY, which resets it to 0; each retry adds one and
     * the sixth error in a row, seeing 5, gives up.
     */
    @JvmField
    var retryCount = 0

    /**
     * Upper bound checked by retrying() and shown in retryPlayback's toast as the denominator, for
     * example "(3/5)".
     */
    private val maxRetry = 5

    /**
     * When this path is non-empty, seek_left and seek_right add an extra 10000 ms per tap, so one
     * tap moves 20 s, or 70 s for catch_up.
     */
    private var dfo_path: String? = null
    /**
     * A player view handed in by the host; it is shown on STATE_READY and in play(), and
     * seek_right and hideSystemUi do nothing while it is absent.
     */
    private var mVideoView: WeakReference<SmartersPlayerEXOCore>? = null
    private var ivPlay: WeakReference<ImageView>? = null
    private var ivPause: WeakReference<ImageView>? = null
    private var tv_seconds_left: WeakReference<TextView>? = null
    /**
     * Posts the one-shot Firebase flag after handlerSaveTimeDelayDuration; cleared by
     * stopMovieSeriesSaveStreamHandlers, stop10SecHandler and resetParams.
     */
    private var handlerSaveStream: Handler? = null
    /**
     * The coroutine that loads the media item; initializePlayer cancels it before launching a new
     * one, so with two quick calls only the newer one reaches setMediaItem.
     */
    private var urlRedirectHelperJob: Job? = null
    /**
     * onTracksChanged compares against this and rebuilds tracksMap only when the reported Tracks
     * differ from the last ones seen.
     */
    private var lastKnowTracks: Tracks? = null

    /**
     * Keys are "Video", "Audio" and "Subtitle", each list ending with a disable entry; a key is
     * absent when that type has no tracks. fetchTracksInfo rebuilds it, while
     * applyDefaultSubtitleIfNeeded and showTrackSelectionDialog read it.
     */
    private val tracksMap = ConcurrentHashMap<String, ArrayList<ExoTrackModel>>()
    /**
     * Null until setActivity and again after resetParams; while null, isSubtitleEnabled returns
     * false and position writes to preferences are skipped.
     */
    private var loginPreferencesSharedPref: SharedPreferences? = null
    /**
     * False until the first STATE_READY of a stream; it keeps the save handlers and the autoplay
     * countdown from being restarted by later READY events such as those after a seek. The
     * redirect path sets it back to false before replaying.
     */
    private var playerPrepared = false
    private var released = false

    /**
     * 10000 * 60 * 1 = 600000 ms, that is ten minutes, the delay before the Firebase flag is
     * raised in startMovieSeriesSaveStreamHandlers.
     */
    private var handlerSaveTimeDelayDuration = (10000L * 60) * 1
    /**
     * Handler and runnable pairs for the local-storage save loops; each runnable reposts itself
     * every movieSaveTimeDelay until its handler's callbacks are removed.
     */
    private var handlerSaveSeriesTime: Handler? = null
    private var runnableSaveSeriesTime: Runnable? = null
    private var handlerSaveMovieTime: Handler? = null
    private var runnableSaveMovieTime: Runnable? = null

    // Tracks
    @JvmField
    var openedStreamId = ""
    /**
     * Set through updateM3uStreamType; when it equals "live", STATE_READY leaves the seek bar
     * unfocusable.
     */
    private var m3uStreamType: String = ""
    /**
     * Duration in whole seconds written with recent-watch rows; setActivity passes an initial
     * value and setMovieWatched recomputes it from the player, e.g. 5400000 ms gives 5400.
     */
    private var openedStreamDuration = 0
    @JvmField var fileFormatType: String = ""
    /**
     * Brightness on a 0 to 255 scale, taken from the brightness slider's progress; the window
     * receives it divided by 255.
     */
    private var brightness = 0f
    /**
     * Resume position in milliseconds shared by several paths: seek drags and seekTo write it,
     * retryPlayback restores it, initializePlayer seeks to it before prepare, and
     * resetStartStopStreamDurationText sets it to 0.
     */
    private var newPosition = 0L

    /**
     * Main-looper handler that carries the three-second delayed retries posted by retrying().
     */
    private var handler: Handler? = null

    /**
     * Highest STREAM_MUSIC index, read in setActivity; it becomes the volume slider's max and the
     * denominator of the volume percentage, and stays 0 when no AudioManager is available.
     */
    private var mMaxVolume = 0
    private var mAppContext: WeakReference<Context>? = null

    private var mActivity: WeakReference<Activity>? = null

    /**
     * Each flag records that the user picked the disable entry for that type; fetchTracksInfo uses
     * it as the disable entry's selected state, and selectTrack clears it when a real track is
     * chosen.
     */
    private var isVideoDisableTrackSelected = false
    private var isAudioDisableTrackSelected = false
    private var isSubtitleDisableTrackSelected = false

    /**
     * Resize modes in cycling order, filled in init; the labels in toggleAspectRatio name
     * positions 0 to 4 fit, fill, zoom, fixed width and fixed height.
     */
    private val s_allAspectRatio: IntArray
    /**
     * Position in s_allAspectRatio, stored in preferences under ASPECT_RATIO_EXO each time
     * toggleAspectRatio moves it.
     */
    private var mCurrentAspectRatioIndex = 0

    /**
     * Resize And ReScale Player on Video
     */
    private var mCurrentAspectRatio: Int

    /**
     * Taken from the activity in setActivity; volume changes, seek muting and the initial volume
     * slider value all go through it and are skipped when it is null.
     */
    private var audioManager: AudioManager? = null

    private var handlerAspectRatio: Handler? = null

    private var isShowing = false
    private var isDragging = false
    private var instantSeeking = false
    /**
     * Mirrors onIsPlayingChanged, so it is false while buffering or paused even if playWhenReady
     * is true.
     */
    var isPlaying = false
        private set

    //region Loading Variables

    private var appVideoLoading: WeakReference<ProgressBar>? = null

    //endregion

    //region Progress variables and Function
    private var progressUpdateHandler: Handler? = null
    /**
     * Assigned in the second init block; once posted it repeats every 1000 ms on
     * progressUpdateHandler until that handler's callbacks are removed.
     */
    private val mUpdateTimeTask: Runnable
    private var vlcSeekbar: WeakReference<SeekBar>? = null
    /**
     * Built on first use and kept across release(), which nulls only the media source factory and
     * track selector.
     */
    private var dataSourceFactory: DefaultDataSource.Factory? = null
    private var appVideoStatus: WeakReference<LinearLayout>? = null
    private var appVideoStatusText: WeakReference<TextView>? = null

    private var seek_start_time: WeakReference<TextView>? = null
    private var seek_stop_time: WeakReference<TextView>? = null
    /**
     * Shared buffer for stringForTime; Formatter appends to it, so stringForTime empties it before
     * each format call.
     */
    private var mFormatBuilder: StringBuilder? = null
    private var mFormatter: Formatter? = null

    /**
     * Weakly held scope for the media-load and database coroutines; once it is gone,
     * initializePlayer launches nothing and no media item is set.
     */
    private var lifeCycleScope: WeakReference<CoroutineScope>? = null
    private var tempView: WeakReference<LinearLayout>? = null

    /**
     * Latches true in checkTimeOfEpisode the first time fewer than the configured seconds of the
     * episode remain.
     */
    private var timeLeftStarted = false
    private var customSubtitleTextView: WeakReference<TextView>? = null
    private var fontSize: String? = null
    private var subtitleContainer: WeakReference<CardView>? = null
    private var defaultMediaSourceFactory: DefaultMediaSourceFactory? = null
    private var trackSelector: DefaultTrackSelector? = null

    private var seriesRecentClass: SeriesRecentClass? = null

    //region Settings Box
    private var viewDialogShadow: WeakReference<View>? = null
    private var llPlayerHeaderFooter: WeakReference<LinearLayout>? = null
    private var ll_volume: WeakReference<LinearLayout>? = null
    private var ll_brightness: WeakReference<LinearLayout>? = null
    private var sb_volume: WeakReference<SeekBar>? = null
    private var sb_brightness: WeakReference<SeekBar>? = null
    private var tv_volume: WeakReference<TextView>? = null
    private var tv_brightness: WeakReference<TextView>? = null
    private var rl_settings_box: WeakReference<RelativeLayout>? = null
    private var fade_out: WeakReference<Animation>? = null
    private var llPausePlay: WeakReference<LinearLayout>? = null
    private var tv_forward_rewind_seek_handler: Handler? = null
    private var handlerSeekbarForwardRewind: Handler? = null
    private var fl_seek_left: WeakReference<FrameLayout>? = null
    private var fl_seek_right: WeakReference<FrameLayout>? = null
    /**
     * Pending jump in milliseconds built up by repeated taps, negative for rewinds; the delayed
     * block applies it to the current position one second after the last tap and sets it back to
     * 0.
     */
    private var seekBarMilliseconds = 0

    /**
     * Set Brightness of device
     */
    private val brightnessListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        // Progress runs 0 to 255 and is turned into a percent that picks one of seven icons: for
        // 128, 128 / 255 * 100 = 50.2 truncates to 50, which fails "< 50" and meets "< 60", so
        // hp_bright_5 is shown.
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            brightness = progress.toFloat()
            val brightPercent = ((brightness / 255.0f) * 100).toInt()
            val tv_bright = tv_brightness?.get()
            if (brightPercent < 20) {
                tv_bright?.background = ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_1, null)
            } else if (brightPercent < 30) {
                tv_bright?.background = ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_2, null)
            } else if (brightPercent < 40) {
                tv_bright?.background = ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_3, null)
            } else if (brightPercent < 50) {
                tv_bright?.background = ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_4, null)
            } else if (brightPercent < 60) {
                tv_bright?.background = ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_5, null)
            } else if (brightPercent < 70) {
                tv_bright?.background = ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_6, null)
            } else {
                tv_bright?.background = ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_7, null)
            }
            // The window's attributes object is changed and then assigned back, because
            // reassigning window.attributes is what makes the window apply the new
            // screenBrightness; the same value is also passed to Common.setBrightness as a 0 to
            // 255 integer.
            val lp: WindowManager.LayoutParams? = mActivity?.get()?.window?.attributes
            lp?.screenBrightness = brightness / 255.0f
            Common.setBrightness(
                mAppContext?.get() ?: context,
                brightness.toInt()
            )
            mActivity?.get()?.window?.attributes = lp
        }

        // Touching the slider cancels the pending auto-hide so the controls stay up while it is
        // dragged; letting go restarts it with 3000 ms.
        override fun onStartTrackingTouch(seekBar: SeekBar) {
            stopHeaderFooterRunnable()
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            stopHeaderFooterRunnable()
            autoHideAfterFewSecondsMobile(3000)
        }
    }
    /**
     * Set volume and update the volume icon
     */
    private val volumeListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        // progress is a device volume index from 0 to mMaxVolume; flags 0 change STREAM_MUSIC
        // without the system volume panel. The volume read back picks the icon: with a max of 15
        // and volume 6, 6 / 15 * 100 = 40 fails "< 40" and meets "< 80", so hp_volume_2 is used.
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (audioManager != null) {
                try {
                    audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
                    val mCurrentVolume =
                        audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
                    val mVolPercentage =
                        ((mCurrentVolume!!.toFloat() / mMaxVolume.toFloat()) * 100).toInt()
                    if (mVolPercentage == 0 || mVolPercentage < 0) {
                        tv_volume?.get()?.background = ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.hp_volume_mute,
                            null
                        )
                    } else if (mVolPercentage < 40) {
                        tv_volume?.get()?.background = ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.hp_volume_1,
                            null
                        )
                    } else if (mVolPercentage < 80) {
                        tv_volume?.get()?.background = ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.hp_volume_2,
                            null
                        )
                    } else if (mVolPercentage < 100) {
                        tv_volume?.get()?.background = ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.hp_volume_3,
                            null
                        )
                    } else {
                        // 100 percent uses the same icon as the "< 100" band.
                        tv_volume?.get()?.background = ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.hp_volume_3,
                            null
                        )
                    }
                } catch (ignored: Exception) {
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
     * Called When User order to Seekbar To seek to thumb position
     */
    private val seekListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        // The slider runs from 0 to 1000 (set in setActivity), so progress is per-mille of the
        // duration; only user drags are handled, so the ticker's own progress writes do nothing
        // here.
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                try {
                    // If activity have Instance of SmartersPlayerVOD then set SeekbarValueChanged to true
                    if (mActivity?.get() is SmartersPlayerVOD) {
                        (mActivity?.get() as SmartersPlayerVOD).setSeekbarValueChanged(true)
                    }
                } catch (ignored: Exception) {
                }
                // Stopping the ticker keeps it from moving the thumb back during a drag; the next
                // STATE_READY after the seek restarts it through restartSeekTimeUpdateHandler.
                if (progressUpdateHandler != null) progressUpdateHandler?.removeCallbacks(
                    mUpdateTimeTask
                )
                appVideoStatus?.get()?.visibility = GONE

                // Example: a 3600000 ms stream dragged to progress 250 gives 3600000 * 250 / 1000
                // = 900000 ms; with no player the position is 0.
                newPosition = player?.run { (duration * progress / 1000L) } ?:0
                setDragging(true)

                // Playback pauses while dragging, and onStopTrackingTouch resumes it whether or
                // not it was playing before.
                if (player?.isPlaying == true) {
                    player?.pause()
                }

                stopHeaderFooterRunnable()

                // Update Time 1st time
                seek_start_time?.get()?.text = stringForTime(newPosition.toInt())
                seek_stop_time?.get()?.text = stringForTime(player?.duration?.toInt() ?: 0)
            }
        }

        // Audio is muted during a drag only in instant-seeking mode; onStopTrackingTouch unmutes
        // in every case.
        override fun onStartTrackingTouch(seekBar: SeekBar) {
            setDragging(true)
            if (getInstantSeeking()) {
                audioManager?.setStreamMute(AudioManager.STREAM_MUSIC, true)
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            if (player == null) return
            // Without instant seeking the jump happens once, on release, from the final progress:
            // 5400000 ms at progress 500 seeks to 5400000 * 0.5 = 2700000 ms. The duration is cut
            // to Int before multiplying.
            if (getInstantSeeking().not()) {
                player?.let {
                    it.seekTo((it.duration.toInt() * (seekBar.progress * 1.0 / 1000)).toInt().toLong())
                }

            }
            player?.play()
            stopHeaderFooterRunnable()
            // A 0 ms delay hides the header and footer on the next main-loop pass after the seek.
            autoHideAfterFewSecondsMobile(0)
            audioManager?.setStreamMute(AudioManager.STREAM_MUSIC, false)
            setDragging(false)
        }
    }
    private var tv_seek_left: WeakReference<TextView>? = null
    private var tv_seek_right: WeakReference<TextView>? = null
    private var tv_seek_count_left: WeakReference<TextView>? = null
    private var tv_seek_count_right: WeakReference<TextView>? = null


    // EPISODES
    private var llNextEpisode: WeakReference<LinearLayout>? = null

    /**
     * The autoplay panel's play button; checkTimeOfEpisode focuses it when the panel appears and
     * wires it to playNextEpisode.
     */
    private var tv_autoplay_next_episode_button: WeakReference<TextView>? = null

    private var iv_next_episode: WeakReference<ImageView>? = null
    @JvmField
    var cancel_autoplay: WeakReference<TextView>? = null
    /**
     * Once true, neither the countdown end nor onStreamCompletion starts the next episode;
     * hideAutoPlayScreen and the last-episode check on STATE_READY set it.
     */
    private var autoPlayCancelByUser = false
    private var fade_in: WeakReference<Animation>? = null
    private var ll_auto_play_next_episode: WeakReference<LinearLayout>? = null
    /**
     * Copied from VideoInfo.myObj in setVideoURL; checkTimeOfEpisode moves it to the next episode,
     * wrapping to 0, and STATE_READY reads episodeList at this index.
     */
    private var currentWindowIndex = 0
    /**
     * Seconds on the autoplay countdown, decremented once per one-second tick while fewer than the
     * configured seconds remain; the panel appears once it drops below that setting.
     */
    private var timeLeftToAutoplay = 30
    private var rl_episodes_box: WeakReference<ConstraintLayout>? = null
    private var rl_next_episode: WeakReference<RelativeLayout>? = null
    private var trans_bottom_in: WeakReference<Animation>? = null
    private var ll_screen_locked: WeakReference<LinearLayout>? = null
    private var hideShowLockUnlockHandler: Handler? = null
    private var hideShowLockUnlockRunnable: Runnable? = null
    /**
     * 600000 ms between rounds of both local save loops.
     */
    private var movieSaveTimeDelay: Long = (10000L * 60) * 1

    private var trans_zoom_in: WeakReference<Animation>? = null
    private var trans_top_in: WeakReference<Animation>? = null
    private var trans_top_out: WeakReference<Animation>? = null
    private var llAspectRatio: WeakReference<LinearLayout>? = null
    private var appAspectRatioText: WeakReference<TextView>? = null
    private var hideBecPictureInPicEnabled = true
    /**
     * Handler and runnable for hiding the header and footer; stopHeaderFooterRunnable clears all
     * its callbacks, but not while the screen is locked.
     */
    var hideShowHeaderFooterHandler: Handler? = null
    var hideShowHeaderFooterRunnable: Runnable? = null
    @JvmField
    var currentlySelectedStreamURL: Uri? = null
    private var episodeCompleteHandler: Handler? = null
    private var episodeCompleteRunnable: Runnable? = null
    /**
     * One track dialog at a time; showTrackSelectionDialog builds it only when this is null and
     * its dismiss listener sets it back to null.
     */
    private var dialogCustomTrackSelection: CustomDialogTrackSelection? = null
    /**
     * Lets the default subtitle be chosen at the first STATE_READY only; nothing in this class
     * sets it back to false.
     */
    private var hasAppliedDefaultSubtitle = false
    private var settingsBoxFadeOut: WeakReference<Animation>? = null


    // Attaches the listener that reacts to playback state, errors, track changes and subtitle cues.
    private fun addPlayerPlaybackListener() {
        // Called only right after a new player is built, so each player gets exactly one listener.
        player?.addListener(object : Player.Listener {

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                this@SmartersPlayerEXOCore.isPlaying = isPlaying
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                this@SmartersPlayerEXOCore.mCurrentState = playbackState
                when (playbackState) {
                    Player.STATE_IDLE -> {
                    }

                    // A spinner already on screen means the buffering UI is showing, so the
                    // pause/play row is hidden and the spinner shown only once per buffering
                    // spell.
                    Player.STATE_BUFFERING -> {
                        if(!checkLoaderisVisible()) {
                            llPausePlay?.get()?.let {
                                if (it.visibility == VISIBLE) {
                                    it.visibility = GONE
                                }
                            }
                            appVideoLoading?.get()?.visibility = VISIBLE
                        }
                    }

                    // READY also follows every seek and rebuffer, so one-time work sits behind
                    // playerPrepared while the UI resets below run each time.
                    Player.STATE_READY -> {
                        tempView?.get()?.visibility = View.GONE
                        if (!playerPrepared) {
                            // Stopping before starting keeps repeated READY events from queueing a
                            // second save loop on the same handler.
                            stopMovieSeriesSaveStreamHandlers()
                            startMovieSeriesSaveStreamHandlers()
                            if (type == "series") {
                                if (mAppContext?.get() != null) {
                                    val appContext = mAppContext?.get() ?: context
                                    if (Common.getisAutoPlayVideos(appContext)) {
                                        val playingIndex = VideoInfo.myObj.currentWindowIndex
                                        // The last episode of the list has no next episode to auto play
                                        if (playingIndex == Common.episodeList?.size!! - 1) {
                                            // Marking autoplay as cancelled here also makes
                                            // onStreamCompletion skip playNextEpisode for this
                                            // episode.
                                            autoPlayCancelByUser = true
                                            getRl_next_episode()?.get()?.visibility = View.GONE
                                        } else {
                                            startEpisodeCompleteRunnable()
                                        }
                                    }
                                }
                            }
                        }
                        // Uses whatever tracksMap holds at this moment; if there is no "Subtitle"
                        // key nothing is selected, yet the flag is still set and no later attempt
                        // is made.
                        if (!hasAppliedDefaultSubtitle) {
                            applyDefaultSubtitleIfNeeded()
                            hasAppliedDefaultSubtitle = true
                        }
                        if (m3uStreamType != "live") {
                            vlcSeekbar?.get()?.isFocusable = true
                        }
                        // A successful start resets retryCount so a later failure gets the full
                        // five attempts again.
                        setIsPlayerPrepared(true)
                        AppConst.streamPlaying = true
                        setRetryCount(0)
                        appVideoStatus?.get()?.visibility = View.GONE
                        mVideoView?.get()?.visibility = View.VISIBLE
                        ivPlay?.get()?.visibility = View.GONE
                        ivPause?.get()?.visibility = View.VISIBLE
                        appVideoLoading?.get()?.visibility = View.GONE
                        // View.context is the activity the view was inflated in; focus goes to the
                        // pause button only when the host's episode box is hidden, so it does not
                        // pull focus from that box.
                        if (context is SmartersPlayerVOD) {
                            if (!(context as SmartersPlayerVOD).getSeriesEpisodesBoxVisibility()) {
                                ivPause?.get()?.requestFocus()
                            }
                        }
                        // Only non-M3U logins touch the continue-watching flags; for movies the
                        // adapter is marked for refresh unless the host was opened from "home".
                        if (type == "movies" &&
                            Common.getCurrentAPPType(mAppContext?.get() ?: context) != AppConst.TYPE_M3U
                        ) {
                            if (context is SmartersPlayerVOD) {
                                (context as SmartersPlayerVOD).setCurrentStreamMovieOrSeries(type ?: "")
                                if (mAppContext?.get() is SmartersPlayerVOD) {
                                    AppConst.shouldNotifyContinueWatchingMoviesAdapter =
                                        (mAppContext?.get() as SmartersPlayerVOD).calledFrom != "home"
                                }
                            }
                        } else if (type == "series" &&
                            Common.getCurrentAPPType(mAppContext?.get() ?: context) != AppConst.TYPE_M3U
                        ) {
                            AppConst.shouldNotifyContinueWatchingSeriesAdapter = true
                            if (context is SmartersPlayerVOD) {
                                (context as SmartersPlayerVOD).setCurrentStreamMovieOrSeries(type ?: "")
                            }
                            // Records the id and season of the episode at currentWindowIndex so
                            // the host's series saves refer to the one now playing.
                            VideoInfo.myObj.episodeId =
                                Common.episodeList?.get(currentWindowIndex)?.id
                            VideoInfo.myObj.seasonNum =
                                Common.episodeList?.get(currentWindowIndex)?.seasonNumber.toString()
                        }
                        // Clears any queued tick and posts one, so at most one progress ticker
                        // runs after each READY.
                        restartSeekTimeUpdateHandler()
                    }

                    Player.STATE_ENDED -> {
                        onStreamCompletion()
                    }

                    else -> {}
                }
            }

            // Errors are dropped entirely once stopRetry is set. HTTP response-code errors try a
            // redirect from the Location header, behind-live-window errors and ffmpeg decoder
            // errors reinitialise without counting a retry, and everything else goes through
            // retrying().
            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)

                if (!stopRetry) {
                    if (error.cause != null && error.cause is HttpDataSource.InvalidResponseCodeException) {
                        val responseCodeException =
                            error.cause as HttpDataSource.InvalidResponseCodeException?

                        if (responseCodeException?.headerFields.isNullOrEmpty()) {
                            retrying()
                        } else {
                            responseCodeException?.headerFields?.let { headerFields ->
                                // Extract and log the redirect location
                                val location: String =
                                    if (headerFields.containsKey("Location")) {
                                        headerFields["Location"]
                                    } else {
                                        headerFields["location"] // Fallback to lowercase
                                    }?.lastOrNull() ?: "" // Get the last value in the list, or empty if null
                                SmartersLog.e("ExoPlayer", "Redirect location: $location")

                                // Restart playback at the redirect location
                                if (location?.length!! > 0) {
                                    // The redirect is played as a fresh stream: the player is
                                    // released, prepared and retry state are reset, and
                                    // setVideoURL keeps the title and id. Because release() zeroes
                                    // newPosition, the redirected stream starts at 0.
                                    release()
                                    setIsPlayerPrepared(false)
                                    setRetryCount(0)
                                    setRetrying(false)
                                    stopRetry = false
                                    // Start Playing Stream
                                    setVideoURL(location, currentVideoTitle.orEmpty(), getOpenedStreamId())
                                    play()
                                } else {
                                    retrying()
                                }
                            }
                        }

                    } else if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                        // The player is still alive here, so initializePlayer reuses it, cancels
                        // the pending load and sets the same item again, seeking to newPosition.
                        initializePlayer()
                    } else if (error.toString().contains("com.google.android.exoplayer2.ext.ffmpeg.FfmpegDecoderException")) {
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

            override fun onTracksChanged(tracks: Tracks) {
                super.onTracksChanged(tracks)
                // Rebuilding only on a real change keeps the list the dialog copies from being
                // cleared and refilled on every callback.
                if (tracks != lastKnowTracks) {
                    fetchTracksInfo()
                    lastKnowTracks = tracks
                }
            }

            // The built-in subtitleView is hidden in initializePlayer; only the first cue's text
            // is copied into the custom card, and an empty cue list, an empty first cue or
            // disabled subtitles hide the card.
            override fun onCues(cueGroup: CueGroup) {
                super.onCues(cueGroup)
                val subtitles = cueGroup.cues

                if (subtitles.isNotEmpty() && isSubtitleEnabled()) {
                    val element = subtitles.first()
                    if (element.text.isNullOrEmpty()) {
                        subtitleContainer?.get()?.visibility = View.GONE
                    }
                    else {
                        customSubtitleTextView?.get()?.text = element.text
                        subtitleContainer?.get()?.visibility = View.VISIBLE
                    }
                }
                else {
                    subtitleContainer?.get()?.visibility = View.GONE
                }
            }
        })
    }

    /**
     * fetchTracksInfo puts real subtitle tracks first and appends the disable entry last, so
     * firstOrNull is a real track whenever the list exists; with subtitles turned off nothing is
     * selected.
     */
    private fun applyDefaultSubtitleIfNeeded() {
        if (isSubtitleEnabled()) {
            tracksMap["Subtitle"]?.firstOrNull()?.let { model ->
                selectTrack(model.trackIndex, model.mediaTrackGroup, model.type)
            }
        }
    }

    /**
     * Called every second by the episode runnable. With seconds = 15 and timeLeftToAutoplay
     * starting at 30, each tick with fewer than 15 s left takes one off: ticks 1 to 16 bring it to
     * 14, the panel appears showing 14, and when it reaches 0 the next episode plays unless
     * autoplay was cancelled.
     */
    private fun checkTimeOfEpisode(seconds: Int) {
        try {
            if (episodeCompleteHandler != null) {
                // start counting down once fewer than `seconds` seconds of the episode remain
                val video_duration = (player?.duration?.toInt() ?: 0) / 1000
                val timeLeft =
                    video_duration - (player?.currentPosition?.toInt() ?: 0) / 1000
                if (timeLeft < seconds) {
                    timeLeftStarted = true
                    timeLeftToAutoplay -= 1
                }
                if (timeLeftToAutoplay < seconds && timeLeftToAutoplay != 0 && timeLeftStarted) {
                    tv_seconds_left?.get()?.text = timeLeftToAutoplay.toString()
                    // If neither panel button has focus, the pending hide is dropped, the controls
                    // are hidden at once and focus moves to the play button so a remote's OK key
                    // starts the next episode.
                    if (tv_autoplay_next_episode_button != null && cancel_autoplay != null) {
                        if (!tv_autoplay_next_episode_button!!.get()!!.isFocused&&!cancel_autoplay!!.get()!!.isFocused) {
                            stopHeaderFooterRunnable()
                            autoHideAfterFewSecondsMobile(0)
                            tv_autoplay_next_episode_button?.get()?.requestFocus()
                        }
                    }
                    hideBecPictureInPicEnabled = false
                    // The panel's contents are filled only when it first turns visible, so the
                    // index advance and image load happen once per countdown.
                    if (rl_next_episode?.get()?.visibility == GONE && !hideBecPictureInPicEnabled) {
                        rl_next_episode?.get()?.visibility = VISIBLE

                        if (iv_next_episode != null) {
                            if (Common.episodeList != null && !Common.episodeList!!.isEmpty()) {
                                // Advances to the next episode, wrapping at the end: with 5
                                // episodes, index 4 becomes 0 and index 2 becomes 3.
                                currentWindowIndex =
                                    if (currentWindowIndex == Common.episodeList!!.size - 1) {
                                        0
                                    } else {
                                        currentWindowIndex + 1
                                    }

                                if (Common.episodeList!!.size > 1 && currentWindowIndex <= Common.episodeList!!.size - 1) {

                                    val path =
                                        Common.episodeList!![currentWindowIndex]?.movieImage!!

                                    try {
                                        Glide.with(mAppContext?.get() ?: context)
                                            .load(path).into(iv_next_episode?.get()!!)
                                    } catch (_: Exception) {
                                    }
                                }
                                cancel_autoplay?.get()?.setOnClickListener {
                                    hideAutoPlayScreen()
                                }
                                tv_autoplay_next_episode_button?.get()?.setOnClickListener {
                                    playNextEpisode()
                                }

                                ll_auto_play_next_episode?.get()?.setOnClickListener {
                                    playNextEpisode()
                                }
                            }
                        }
                    }


                    // Each tick clears the handler before reposting, so only one pending tick
                    // exists at a time.
                    stopEpisodeCompleteRunnable()
                    episodeCompleteHandler?.postDelayed(episodeCompleteRunnable!!, 1000)
                } else if (timeLeftToAutoplay == 0 || timeLeftToAutoplay == 1) {
                    stopEpisodeCompleteRunnable()
                    if (!autoPlayCancelByUser) {
                        playNextEpisode()
                    }
                } else {
                    stopEpisodeCompleteRunnable()
                    episodeCompleteHandler?.postDelayed(episodeCompleteRunnable!!, 1000)
                }
            }
        } catch (_: Exception) {
        }
    }


    private fun hideHeaderFooterAfterDelay() {
        hideHeaderFooterMobile()
    }

    private fun hideLockUnlockAfterDelay() {
        hideLockUnlockMobile()
    }

    /**
     * useExtensionRenderers always returns true here, so the mode is PREFER or ON and never OFF;
     * initializePlayer passes false, giving ON, where extension decoders are used after the
     * built-in ones. Decoder fallback lets the player move to a lower-priority decoder when one
     * fails to initialise.
     */
    private fun buildRenderersFactory(
        context: Context, preferExtensionRenderer: Boolean
    ): RenderersFactory {
        val extensionRendererMode =


            if (useExtensionRenderers()) {
                (if (preferExtensionRenderer) EXTENSION_RENDERER_MODE_PREFER else EXTENSION_RENDERER_MODE_ON)
            } else {
                EXTENSION_RENDERER_MODE_OFF
            }

        return DefaultRenderersFactory( /* context= */context.applicationContext)
            .setExtensionRendererMode(
                extensionRendererMode
            ).setEnableDecoderFallback(true)
    }


    /**
     * Returns the recent-watch rows for this stream and user, or null when
     * Common.liveStreamDBHandler is not set.
     */
    private fun getStreamStatus(
        opened_stream_id: String?, userIdReferred: Int
    ): ArrayList<ContinueWatchingMoviesSeriesClass>? {
        val liveStreamDBHandler = Common.liveStreamDBHandler
        return liveStreamDBHandler?.getStreamStatusInRecentWatch(opened_stream_id, userIdReferred)
    }


    /**
     * Safe to call repeatedly: the selector, factories and player are built only when missing, and
     * each call cancels the previous load job before launching a new one.
     */
    private fun initializePlayer() {

        stopRetry = false

        // The selector survives repeated calls but release() nulls it, so a fresh one with the
        // current subtitle preference is built after each release; text tracks are disabled when
        // subtitles are off, English audio is preferred and video is capped at standard
        // definition.
        trackSelector = trackSelector ?: DefaultTrackSelector(context).apply {
            setParameters(
                buildUponParameters()
                    .setTrackTypeDisabled(
                        C.TRACK_TYPE_TEXT, !isSubtitleEnabled()
                    )
                    .setPreferredAudioLanguage("en")
                    .setMaxVideoSizeSd()

            )
        }
        // DefaultDataSource sends http(s) URIs to the DefaultHttpDataSource factory and reads
        // file, asset and content URIs itself.
        dataSourceFactory =
            dataSourceFactory ?: DefaultDataSource.Factory(
                context, DefaultHttpDataSource.Factory()
            )
        defaultMediaSourceFactory =
            defaultMediaSourceFactory ?: DefaultMediaSourceFactory(dataSourceFactory!!)

        // The player is created only when none exists, which is also what keeps the listener from
        // being added twice.
        if (player == null) {
            context?.let {
                trackSelector?.let { trackSelector1 ->
                    defaultMediaSourceFactory?.let { defaultMediaSourceFactory1 ->
                        player = ExoPlayer.Builder(

                            it, buildRenderersFactory(it, false)

                        ).setTrackSelector(
                            trackSelector1
                        ).setMediaSourceFactory(defaultMediaSourceFactory1).build()
                    }
                }
            }
            addPlayerPlaybackListener()
            // Cues are drawn into customSubtitleTextView by onCues, so the PlayerView's own
            // subtitle view stays hidden.
            subtitleView?.visibility = GONE
            updateSubtitleViewProperties()
        }
        try {
            urlRedirectHelperJob?.cancel()
        } catch (_: Exception) {
        }
        currentlySelectedStreamURL?.let { url ->
            urlRedirectHelperJob = lifeCycleScope?.get()?.launch(Dispatchers.Main) {
                val finalRedirectedUrl = Ref.ObjectRef<String>()
                finalRedirectedUrl.element = ""
                appVideoLoading?.get()?.visibility = VISIBLE
                delay(250)

                withContext(Dispatchers.IO) {
                    finalRedirectedUrl.element = url.toString()
                }

                currentlySelectedStreamURL?.let { mediaUri ->
                    player?.setMediaItem(MediaItem.fromUri(mediaUri))
                    // Seeking before prepare makes playback begin at the resume point: newPosition
                    // 125000 starts at 2:05, and 0 starts at the beginning.
                    player?.seekTo(getCurrentPositionSeekbar())
                    player?.prepare()
                    player?.playWhenReady = true
                }
            }
        }
    }

    /**
     * Branches first on this view's type, where "dfo" and "devicedata" need nothing, then on
     * Common.getType: movies finish the activity, series auto-advance or show the controls, and
     * catch_up or recording show the controls for 5 s.
     */
    private fun onStreamCompletion() {
        stopEpisodeCompleteRunnable()
        val myObj = VideoInfo.myObj
        val windowIndex = myObj.currentWindowIndex
        when (this@SmartersPlayerEXOCore.type) {
            "dfo", "devicedata" -> {
                // Local and device playback need no completion handling
            }
            else -> {
                when (Common.getType(mAppContext?.get() ?: context)) {
                    "movies" -> {
                        VideoInfo.myObj.recentlyFinishedStreamID = VideoInfo.myObj.streamid
                        if (mAppContext?.get() is SmartersPlayerVOD) {
                            AppConst.backPressedFromPlayerScreen = true
                            (mAppContext?.get() as SmartersPlayerVOD).release(true, true, false)
                            (mAppContext?.get() as SmartersPlayerVOD).finish()
                        }
                    }

                    "series" -> {
                        // With autoplay on, the next episode starts unless the user cancelled;
                        // with it cancelled on the last episode, the host releases the player
                        // after the controls are shown for 5 s.
                        if (mActivity?.get() != null && Common.getisAutoPlayVideos(mAppContext?.get() ?: context)) {
                            VideoInfo.myObj.recentlyFinishedStreamID =
                                VideoInfo.myObj.episodeId ?: ""
                            if (!this@SmartersPlayerEXOCore.autoPlayCancelByUser) {
                                playNextEpisode()
                            } else {
                                stopHeaderFooterRunnable()
                                showHeaderFooter()
                                autoHideAfterFewSecondsMobile(5000)
                                if (Common.episodeList != null && !Common.episodeList!!.isEmpty() &&
                                    windowIndex == (Common.episodeList!!.size) - 1
                                ) {
                                    (mAppContext?.get() as SmartersPlayerVOD).release(true, true, true)
                                }
                            }
                        } else if (Common.episodeList != null &&
                            !Common.episodeList!!.isEmpty() &&
                            windowIndex == (Common.episodeList!!.size) - 1
                        ) {
                            (mAppContext?.get() as SmartersPlayerVOD).release(true, true, true)
                        }
                    }


                    "catch_up", "recording" -> {
                        stopHeaderFooterRunnable()
                        showHeaderFooter()
                        autoHideAfterFewSecondsMobile(5000)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Hides the panel and then clicks the host's next-episode row, whose own click handler
     * switches the stream; hideAutoPlayScreen also marks autoplay as cancelled, and any exception
     * is swallowed.
     */
    private fun playNextEpisode() {
        try {
            hideAutoPlayScreen()
            llNextEpisode?.get()?.performClick()
        } catch (_: Exception) {
        }
    }

    /**
     * Removing every queued callback before posting keeps two tickers from running side by side;
     * nothing happens when no seek bar was given, because progressUpdateHandler is created only
     * with one.
     */
    @Suppress("KotlinUnusedCatchParameter")
    private fun restartSeekTimeUpdateHandler() {
        try {
            progressUpdateHandler?.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
        }
        try {
            if (progressUpdateHandler != null) {
                progressUpdateHandler!!.post(mUpdateTimeTask)
            }
        } catch (e: Exception) {
        }
    }

    // Counts a playback retry, restarts the player and restores the last position if one is given
    private fun retryPlayback(
        svc: SmartersPlayerEXOCore,
        currentPositionSeekbar: Long?
    ) {
        // Counts the retry and shows it against maxRetry, e.g. the third gives "(3/5)"; after
        // release(), which zeroes newPosition, a non-zero saved position is put back so
        // initializePlayer resumes there.
        if (svc.stopRetry.not()) {
            svc.retryCount = svc.retryCount + 1
            Common.showToast(
                svc.context,
                svc.context.resources.getString(R.string.play_back_error) +
                        " (${svc.retryCount}/${svc.maxRetry})"
            )
            svc.release()
            if (currentPositionSeekbar != 0L) {
                svc.mVideoView?.get()?.setCurrentPositionSeekbar(currentPositionSeekbar!!)
            }
            svc.initializePlayer()
        }
    }

    /**
     * The position always goes to preferences; the database row is updated only for a known stream
     * id and a non-zero position, on the IO dispatcher, and only when the row already exists.
     */
    private fun saveCurrentlyPlayingMovieTime() {
        var seekTime: Long = 0
        seekTime = this@SmartersPlayerEXOCore.player?.currentPosition ?: 0
        loginPreferencesSharedPref?.edit()
            ?.putString(AppConst.LOGIN_PREF_CURRENT_SEEK_TIME, seekTime.toString())
            ?.apply()
        if (VideoInfo.myObj.streamid != "-1" && seekTime != -1L && seekTime != 0L) {
            lifeCycleScope?.get()?.launch(Dispatchers.IO) {
                val content = getStreamStatus(
                    this@SmartersPlayerEXOCore.getOpenedStreamId(), Common.getUserID(
                        this@SmartersPlayerEXOCore.mAppContext?.get() ?: context
                    )
                )
                if (content != null && content.size > 0) {
                    try {
                        updateMovieIntoRecentWatch(
                            this@SmartersPlayerEXOCore.getOpenedStreamId(),
                            seekTime,
                            this@SmartersPlayerEXOCore.openedStreamDuration
                        )
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Rewind taps add up while the forward overlay is hidden: three quick taps give -30000 ms and
     * the label "-30s"; one second after the last tap a position of 45000 becomes 15000, while
     * 20000 would fall below 0 and seeks to 0.
     */
    private fun seek_left() {
        this@SmartersPlayerEXOCore.stopHeaderFooterRunnable()
        if (!SmartersPlayerVOD.lockEnabled && !this@SmartersPlayerEXOCore.checkIfAutoPlayIsVisible()
        ) {
            if (this@SmartersPlayerEXOCore.fl_seek_right?.get() != null && this@SmartersPlayerEXOCore.fl_seek_right?.get()?.visibility == View.GONE
            ) {
                this@SmartersPlayerEXOCore.handlerSeekbarForwardRewind?.removeCallbacksAndMessages(
                    null
                )
                if (this@SmartersPlayerEXOCore.dfo_path != null && this@SmartersPlayerEXOCore.dfo_path != "") {
                    this@SmartersPlayerEXOCore.seekBarMilliseconds -= 10000
                }
                if (this@SmartersPlayerEXOCore.type != null
                    && this@SmartersPlayerEXOCore.type == "catch_up"
                ) {
                    this@SmartersPlayerEXOCore.seekBarMilliseconds -= 60000
                } else {
                    this@SmartersPlayerEXOCore.seekBarMilliseconds -= 10000
                }
                // Integer division already carries the minus sign for rewinds, so only positive
                // totals get a "+" prefix.
                if (this@SmartersPlayerEXOCore.seekBarMilliseconds > 0) {
                    this@SmartersPlayerEXOCore.tv_seek_count_left?.get()?.text =
                        "+" + (this@SmartersPlayerEXOCore.seekBarMilliseconds / 1000) + "s"
                } else {
                    this@SmartersPlayerEXOCore.tv_seek_count_left?.get()?.text =
                        (this@SmartersPlayerEXOCore.seekBarMilliseconds / 1000).toString() + "s"
                }
                this@SmartersPlayerEXOCore.tv_seek_left?.get()?.text = ""
                this@SmartersPlayerEXOCore.tv_seek_left?.get()
                    ?.startAnimation(this@SmartersPlayerEXOCore.trans_zoom_in?.get())
                this@SmartersPlayerEXOCore.tv_seek_left?.get()?.visibility = View.VISIBLE
                if (this@SmartersPlayerEXOCore.fl_seek_left?.get() != null && this@SmartersPlayerEXOCore.fl_seek_left?.get()?.visibility == View.GONE
                ) {
                    this@SmartersPlayerEXOCore.fl_seek_left?.get()
                        ?.startAnimation(this@SmartersPlayerEXOCore.trans_bottom_in?.get())
                    this@SmartersPlayerEXOCore.fl_seek_left?.get()?.visibility = View.VISIBLE
                } else {
                    this@SmartersPlayerEXOCore.fl_seek_left?.get()
                        ?.startAnimation(this@SmartersPlayerEXOCore.trans_zoom_in?.get())
                }
                // Every tap cancels the earlier delayed block at the top of this method, so only
                // the last tap's block runs and the whole offset is applied once.
                if (this@SmartersPlayerEXOCore.handlerSeekbarForwardRewind != null) {
                    // Apply the accumulated rewind once the user stops tapping
                    this@SmartersPlayerEXOCore.handlerSeekbarForwardRewind?.postDelayed(
                        {
                            if (((player?.currentPosition?.toInt() ?: 0)
                                        + this@SmartersPlayerEXOCore.seekBarMilliseconds) > 0
                            ) {
                                player?.seekTo(
                                    ((player?.currentPosition?.toInt() ?: 0) +
                                            this@SmartersPlayerEXOCore.seekBarMilliseconds).toLong()
                                )
                            } else {
                                this@SmartersPlayerEXOCore.player?.seekTo(0)
                            }
                            this@SmartersPlayerEXOCore.seekBarMilliseconds = 0
                            this@SmartersPlayerEXOCore.fl_seek_left?.get()
                                ?.startAnimation(this@SmartersPlayerEXOCore.fade_out?.get())
                            this@SmartersPlayerEXOCore.fl_seek_left?.get()?.visibility = View.GONE
                            // The idle label goes back to the default step, and stays visible only
                            // while the header and footer are showing.
                            if (this@SmartersPlayerEXOCore.type != null
                                && this@SmartersPlayerEXOCore.type == "catch_up"
                            ) {
                                this@SmartersPlayerEXOCore.tv_seek_left?.get()?.text = "-60s"
                            } else {
                                this@SmartersPlayerEXOCore.tv_seek_left?.get()?.text = "-10s"
                            }
                            if (this@SmartersPlayerEXOCore.llPlayerHeaderFooter?.get() != null && this@SmartersPlayerEXOCore.llPlayerHeaderFooter?.get()?.visibility == View.GONE
                            ) {
                                this@SmartersPlayerEXOCore.tv_seek_left?.get()
                                    ?.startAnimation(this@SmartersPlayerEXOCore.fade_out?.get())
                                this@SmartersPlayerEXOCore.tv_seek_left?.get()?.visibility = View.GONE
                            }
                            autoHideAfterFewSecondsMobile(1000)
                        },
                        1000
                    )
                }
            }
        }
    }

    // Applies the accumulated forward seek and hides the seek overlay
    private fun applySeekRight(svc: SmartersPlayerEXOCore) {
        // Adds the pending forward offset to the current position, then clears it and resets the
        // overlay the same way seek_left's delayed block does, with "+60s" for catch_up and "+10s"
        // otherwise.
        svc.player?.seekTo(
            ((svc.player?.currentPosition?.toInt() ?: 0) + svc.seekBarMilliseconds).toLong()
        )
        svc.seekBarMilliseconds = 0
        if (svc.fl_seek_right?.get() != null) {
            svc.fl_seek_right?.get()?.startAnimation(svc.fade_out?.get())
            svc.fl_seek_right?.get()?.visibility = View.GONE
        }
        if (svc.type == "catch_up") {
            svc.tv_seek_right?.get()?.text = "+60s"
        } else {
            svc.tv_seek_right?.get()?.text = "+10s"
        }
        if (svc.llPlayerHeaderFooter?.get() != null && svc.llPlayerHeaderFooter?.get()?.visibility == View.GONE) {
            svc.tv_seek_right?.get()?.startAnimation(svc.fade_out?.get())
            svc.tv_seek_right?.get()?.visibility = View.GONE
        }
        svc.autoHideAfterFewSecondsMobile(1000)
    }


    /**
     * Thin pass-through that setMovieWatched runs on the IO dispatcher.
     */
    private fun setRecentWatchDB(
        context: Context,
        liveListDetailAvailableChannels_temp: ArrayList<LiveStreamsDBModel>,
        currentWindowIndex: Int,
        openedStreamDuration: Int,
        currentProgress: Int?
    ) {
        setDataIntoRecentWatchDB(
            context, liveListDetailAvailableChannels_temp, currentWindowIndex,
            openedStreamDuration, currentProgress
        )
    }

    /**
     * The seek labels double as tap targets, so each tap adds one step to the pending offset.
     */
    private fun setUpClickListeners() {
        tv_seek_left?.get()?.setOnClickListener { seek_left() }
        tv_seek_right?.get()?.setOnClickListener { seek_right() }
    }

    /**
     * Used when retries run out; play() hides the status row and clears its text.
     */
    private fun showStatus(statusText: String) {
        appVideoStatus?.get()?.visibility = View.VISIBLE
        appVideoStatusText?.get()?.text = statusText
    }


    // Opens the subtitle font size dialog and keeps the shadow while the track dialog is dismissed.
    private fun showTrackSelectionDialogLambda31(empty: Ref.BooleanRef, fontSizeClicked: Boolean) {
        // The flag object is shared with showTrackSelectionDialogLambda32; setting it to false
        // here tells that dismiss handler to keep the shadow while the font dialog replaces the
        // track dialog.
        if (fontSizeClicked) {
            val dialog: Dialog = CustomDialogFontSize(
                context
            ) { eventInvoked -> showTrackSelectionDialogLambda28(eventInvoked) }
            // Closing the font dialog in any way reopens the track dialog, in addition to the
            // submit and cancel paths in Lambda28.
            dialog.setOnDismissListener { showTrackSelectionDialog() }
            dialog.show()
            empty.element = false
            dialogCustomTrackSelection?.dismiss()
        }
    }

    /**
     * Submit applies the stored font size to the subtitle text before reopening the track dialog;
     * any other event string does nothing.
     */
    private fun showTrackSelectionDialogLambda28(eventInvoked: String) {
        if (eventInvoked == "submit") {
            updateSubtitleFontSize()
            showTrackSelectionDialog()
        } else if (eventInvoked == "cancel") {
            showTrackSelectionDialog()
        }
    }

    /**
     * Only when no other dialog took over (flag still true) is the shadow hidden and the dialog
     * reference dropped.
     */
    private fun showTrackSelectionDialogLambda32(empty: Ref.BooleanRef, di: DialogInterface) {
        if (empty.element) {
            hideDialogShadow()
            dialogCustomTrackSelection = null
        }
    }


    /**
     * A Runnable form of one countdown tick; an episodeTime of 0 means no autoplay delay was
     * configured and the tick does nothing.
     */
    private class startEpisodeCompleteRunnableLambda14(
        val core: SmartersPlayerEXOCore,
        val episodeTime: Int,
    ) : Runnable {
        override fun run() {
            if (episodeTime != 0) {
                core.checkTimeOfEpisode(episodeTime)
            }
        }
    }

    /**
     * One movie save round: the position is stored, then runnableSaveMovieTime is posted again
     * after movieSaveTimeDelay.
     */
    private class setActivityLambda0(
        val core: SmartersPlayerEXOCore
    ) : Runnable {
        override fun run() {
            core.setMovieWatched()
            core.handlerSaveMovieTime?.postDelayed(
                core.runnableSaveMovieTime!!,
                core.movieSaveTimeDelay
            )
        }

    }

    /**
     * One episode save round using the player's position in milliseconds and its duration in whole
     * seconds, then the series runnable is posted again; with no player the save is skipped but
     * the loop continues.
     */
    private class setActivityLambda1(
        val core: SmartersPlayerEXOCore,
        val scope: CoroutineScope
    ) : Runnable {
        override fun run() {
            if (core.player != null) {
                if (core.player != null) {
                    if (core.seriesRecentClass != null) {
                        core.seriesRecentClass!!.setSeriesRecentWatched(
                            core.player?.currentPosition.toString(),
                            core.loginPreferencesSharedPref,
                            scope, ((core.player?.duration?.toInt() ?: 0) / 1000)
                        )
                    }
                }
            }
            core.handlerSaveSeriesTime?.postDelayed(
                core.runnableSaveSeriesTime!!,
                core.movieSaveTimeDelay
            )
        }
    }


    /**
     * Only "movies" and "series" start anything. Firebase storage raises one flag after
     * handlerSaveTimeDelayDuration; local storage starts a repeating loop whose first round runs
     * at once, and for series the host saves the episode id and season immediately.
     */
    @SuppressLint("UnsafeOptInUsageError")
    private fun startMovieSeriesSaveStreamHandlers() {
        if (type == "movies") {
            if (Common.getAppStoragePreferenceMode(mAppContext?.get()) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                if (handlerSaveStream != null) {
                    handlerSaveStream!!.postDelayed({
                        AppConst.shouldSaveStreamInFirebaseAsPlayedMoreThan10Seconds =
                            true
                    }, handlerSaveTimeDelayDuration)
                }
            } else if (Common.getAppStoragePreferenceMode(mAppContext?.get()) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                startMovieTimeUpdateHandler()
            }
        } else if (type == "series") {
            if (Common.getAppStoragePreferenceMode(mAppContext?.get()) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                if (handlerSaveStream != null) {
                    handlerSaveStream!!.postDelayed({
                        AppConst.shouldSaveStreamInFirebaseAsPlayedMoreThan10Seconds =
                            true
                        try {
                            if (mAppContext?.get() is SmartersPlayerVOD) {
                                if (!Common.episodeList.isNullOrEmpty()) {
                                    (mAppContext?.get() as SmartersPlayerVOD).saveSeriesEpisodeIDAndSeasonInSharedPrefs()
                                }
                            }
                        } catch (e: Exception) {
                        }

                    }, handlerSaveTimeDelayDuration)
                }
            } else if (Common.getAppStoragePreferenceMode(mAppContext?.get()) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                if (mAppContext?.get() is SmartersPlayerVOD) {
                    (mAppContext?.get() as SmartersPlayerVOD).saveSeriesEpisodeIDAndSeasonInSharedPrefs()
                }
                startSeriesTimeUpdateHandler()
            }
        }
    }

    /**
     * Firebase mode lowers the flag and drops its pending timer; local mode removes queued save
     * rounds for the matching type, and the last branch clears both loops.
     */
    @SuppressLint("UnsafeOptInUsageError")
    private fun stopMovieSeriesSaveStreamHandlers() {
        if (Common.getAppStoragePreferenceMode(mAppContext?.get()) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            if (type == "movies" || type == "series") {
                try {
                    AppConst.shouldSaveStreamInFirebaseAsPlayedMoreThan10Seconds = false
                    if (handlerSaveStream != null) {
                        handlerSaveStream!!.removeCallbacksAndMessages(null)
                    }
                } catch (e: Exception) {
                }
            }
        } else if (Common.getAppStoragePreferenceMode(mAppContext?.get()) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
            try {
                if (type == "movie") {
                    if (handlerSaveMovieTime != null) {
                        handlerSaveMovieTime!!.removeCallbacksAndMessages(null)
                    }
                } else if (type == "series") {
                    if (handlerSaveSeriesTime != null) {
                        handlerSaveSeriesTime!!.removeCallbacksAndMessages(null)
                    }
                } else {
                    if (handlerSaveMovieTime != null) {
                        handlerSaveMovieTime!!.removeCallbacksAndMessages(null)
                    }
                    if (handlerSaveSeriesTime != null) {
                        handlerSaveSeriesTime!!.removeCallbacksAndMessages(null)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * A positive count means a recent-watch row already exists, which makes setMovieWatched update
     * it instead of inserting one.
     */
    private fun streamCheckFunMovies(opened_stream_id: String): Int {
        val liveStreamDBHandler: LiveStreamDBHandler? = Common.liveStreamDBHandler
        val count: Int? = if (liveStreamDBHandler != null)
            liveStreamDBHandler.isStreamAvailableInRecentWatch(
                opened_stream_id,
                Common.getUserID(mAppContext?.get() ?: context)
            )
        else null
        return count!!
    }


    /**
     * Undoes the toggleAspectRatio display: the label is hidden and the pause/play row comes back
     * only if the header and footer are visible.
     */
    private fun toggleAspectRatioLambda22() {
        llAspectRatio?.get()?.visibility = View.GONE
        if (llPlayerHeaderFooter != null && llPlayerHeaderFooter!!.get()?.visibility == View.VISIBLE) {
            llPausePlay?.get()?.visibility = View.VISIBLE
        }

    }

    /**
     * With no player the play icon is shown, so the controls never show pause for a player that
     * does not exist.
     */
    private fun updatePausePlay() {
        if (player != null) {
            if (player!!.isPlaying) {
                ivPlay?.get()?.visibility = View.GONE
                ivPause?.get()?.visibility = View.VISIBLE
            } else {
                ivPlay?.get()?.visibility = View.VISIBLE
                ivPause?.get()?.visibility = View.GONE
            }
        } else {
            ivPlay?.get()?.visibility = View.VISIBLE
            ivPause?.get()?.visibility = View.GONE
        }
    }

    /**
     * Any exception while reading or converting the stored size keeps
     * AppConst.defaultSubtitleFontSize.
     */
    private fun updateSubtitleFontSize() {
        var fontSize = AppConst.defaultSubtitleFontSize.toFloat()
        try {
            fontSize = Common.getSubtitlesFontSize(context).toFloat()
        } catch (e: Exception) {
        }
        customSubtitleTextView?.get()?.textSize = fontSize
    }

    /**
     * Colours come from stored strings through Color.parseColor, which takes forms such as #RRGGBB
     * or #AARRGGBB; the typeface is loaded from assets at "fonts/" plus the stored style name plus
     * ".ttf". Called when a player is built, and does nothing while the subtitle view reference is
     * unset.
     */
    private fun updateSubtitleViewProperties() {
        customSubtitleTextView?.get()?.setBackgroundColor(
            Color.parseColor(
                Common.getSubtitlesBackgroundColor(mAppContext?.get())
            )
        )
        customSubtitleTextView?.get()?.setTextColor(
            Color.parseColor(
                Common.getSubtitlesTextColor(mAppContext?.get())
            )
        )

        var fontSize = AppConst.defaultSubtitleFontSize.toFloat()
        try {
            fontSize = Common.getSubtitlesFontSize(context).toFloat()
        } catch (e: Exception) {
        }
        customSubtitleTextView?.get()?.textSize = fontSize
        customSubtitleTextView?.get()?.typeface = Typeface.createFromAsset(
            context?.assets, "fonts/" + Common.getSubtitlesFontStyle(
                mAppContext?.get()
            ) + ".ttf"
        )
    }


    /**
     * Marks the controls as showing and syncs the play and pause icons with the player;
     * showHeaderFooter calls it before fading the controls in.
     */
    fun UpdateProgressTime() {
        if (!isShowing) {
            isShowing = true
        }
        updatePausePlay()
    }

    /**
     * Nothing happens while the screen is locked. While the autoplay panel is visible the runnable
     * is not rebuilt, so the one stored last is posted again.
     */
    fun autoHideAfterFewSecondsMobile(sec: Int) {
        if (!SmartersPlayerVOD.lockEnabled) {
            if (!checkIfAutoPlayIsVisible()) {
                hideShowHeaderFooterRunnable = Runnable { autoHideAfterFewSecondsMobileLambda19() }
            }
            hideShowHeaderFooterHandler?.postDelayed(hideShowHeaderFooterRunnable!!, sec.toLong())
        }
    }


    /**
     * Hides the lock overlay after sec milliseconds; stopLockUnlockRunnable cancels it.
     */
    fun autoHideLockUnlockAfterFewSecondsMobile(sec: Int) {
        hideShowLockUnlockRunnable = Runnable { autoHideLockUnlockAfterFewSecondsMobileLambda18() }
        hideShowLockUnlockHandler?.postDelayed(hideShowLockUnlockRunnable!!, sec.toLong())
    }


    /**
     * False when the panel reference or its view is gone, which lets seeking and the header/footer
     * proceed.
     */
    fun checkIfAutoPlayIsVisible(): Boolean {
        rl_next_episode?.get()?.let { view ->
            return view.visibility == VISIBLE
        } ?: return false
    }

    /**
     * Spinner visibility is the signal that buffering UI is showing; onPlaybackStateChanged uses
     * it to avoid hiding the pause row twice.
     */
    fun checkLoaderisVisible(): Boolean {
        appVideoLoading?.get()?.let {
            if (it.visibility == VISIBLE)
                return true
        }
        return false
    }

    fun getCurrentPositionSeekbar(): Long {
        return newPosition
    }

    fun getNewSeekPosition(): Int {
        return newPosition.toInt()
    }

    fun getPlayerIsPrepared(): Boolean {
        return playerPrepared
    }

    /**
     * Builds new parameters from the current ones with the whole type disabled; selectTrack
     * re-enables the type when a real track is picked later.
     */
    fun disableTrack(trackType: Int) {
        try {
            player?.trackSelectionParameters
                ?.buildUpon()
                ?.setTrackTypeDisabled(trackType, true)
                ?.build()?.let {
                    player?.trackSelectionParameters = it
                }
        } catch (e: Exception) {
        }
    }

    /**
     * Groups are numbered per type as they appear: groups video, audio, audio, text get group
     * indexes 0, 0, 1, 0, while rendererIndex keeps the position in currentTracks.groups.
     */
    fun fetchTracksInfo() {
        player?.let { exoPlayer ->
            val currentTracks = exoPlayer.currentTracks ?: return
            // The map is emptied before the new lists are ready, and a type with no tracks stays
            // absent afterwards.
            tracksMap.clear()
            val videoData = ArrayList<ExoTrackModel>()
            val audioData = ArrayList<ExoTrackModel>()
            val subtitleData = ArrayList<ExoTrackModel>()

            var videoTrackGroupIndex = -1
            var audioTrackGroupIndex = -1
            var subtitleTrackGroupIndex = -1
            currentTracks.groups.forEachIndexed { index, trackGroup ->
                val trackType = trackGroup.type
                val trackGroupWrapper = trackGroup.mediaTrackGroup
                trackGroupWrapper.let {
                    var currentTrackGroupIndex = -1
                    when (trackType) {
                        C.TRACK_TYPE_AUDIO -> currentTrackGroupIndex = ++audioTrackGroupIndex
                        C.TRACK_TYPE_VIDEO -> currentTrackGroupIndex = ++videoTrackGroupIndex
                        C.TRACK_TYPE_TEXT -> currentTrackGroupIndex = ++subtitleTrackGroupIndex
                    }
                    if (currentTrackGroupIndex != -1) {
                        // Each format inside a group becomes its own entry, so a group with three
                        // bitrates gives three video rows.
                        for (i in 0 until it.length) {
                            val currentTrackName = when (trackType) {
                                C.TRACK_TYPE_AUDIO -> {
                                    val trackFormat = it.getFormat(i)
                                    // Locale.displayName turns the language tag into a name in the
                                    // device language, e.g. "en" as "English"; with 2 channels the
                                    // label becomes "English 2ch", and with no channel count an
                                    // empty piece is still joined with a space.
                                    val lang = trackFormat.language
                                        ?.let { lang -> Locale(lang).displayName }
                                        ?: context.getString(string.TrackType_audio)

                                    val channels = trackFormat.channelCount
                                        .takeIf { channelCount -> channelCount > 0 }
                                        ?.let { channelCount -> "${channelCount}ch" } ?: ""
                                    listOf(lang, channels).joinToString(" ")
                                }

                                C.TRACK_TYPE_VIDEO -> {
                                    val trackFormat = it.getFormat(i)
                                    // A 1920x1080 format at 4500000 bps in an adaptive group is
                                    // labelled "1920x1080 4500 kbps Auto".
                                    val resolution =
                                        if (trackFormat.width > 0 && trackFormat.height > 0) {
                                            "${trackFormat.width}x${trackFormat.height}"
                                        } else ""

                                    val bitrate = trackFormat.bitrate.takeIf { bps -> bps > 0 }
                                        ?.let { bitrate -> "${bitrate / 1000} kbps" } ?: ""
                                    val type = if (this.isAdaptive(trackGroup)) "Auto" else ""

                                    listOf(resolution, bitrate, type).joinToString(" ")
                                }

                                C.TRACK_TYPE_TEXT -> {
                                    val trackFormat = it.getFormat(i)

                                    val lang = trackFormat.language
                                        ?.let { lang -> Locale(lang).displayName }
                                        ?: context.getString(string.TrackType_subtitle)
                                    lang
                                }

                                else -> it.getFormat(i).label ?: "Unknown"
                            }
                            // True only for a track the player reports as selected.
                            val isSelected = trackGroup.isTrackSelected(i)
                            val track = ExoTrackModel(
                                trackName = currentTrackName,
                                isSelected = isSelected,
                                rendererIndex = index,
                                trackIndex = i,
                                groupIndex = currentTrackGroupIndex,
                                type = trackType,
                                mediaTrackGroup = it
                            )

                            when (trackType) {
                                C.TRACK_TYPE_VIDEO -> {
                                    videoData.add(track)
                                }

                                C.TRACK_TYPE_AUDIO -> {
                                    audioData.add(track)
                                }

                                C.TRACK_TYPE_TEXT -> {
                                    subtitleData.add(track)
                                }
                            }
                        }
                    }
                }
            }
            // The disable entries use -99 as every index and a null group; selectTrack recognises
            // -99 and disables the whole type instead of setting an override.
            val trackDisable = ExoTrackModel(
                context.getString(string.disable),
                isSubtitleDisableTrackSelected,
                -99,
                -99,
                -99,
                C.TRACK_TYPE_TEXT,
                null
            )
            val audioDisable = ExoTrackModel(
                context.getString(string.disable),
                isAudioDisableTrackSelected,
                -99,
                -99,
                -99,
                C.TRACK_TYPE_AUDIO,
                null
            )
            val videoDisable = ExoTrackModel(
                context.getString(string.disable),
                isVideoDisableTrackSelected,
                -99,
                -99,
                -99,
                C.TRACK_TYPE_VIDEO,
                null
            )

            // A disable entry is appended only when the type has at least one real track, and
            // always after the real tracks.
            if (!subtitleData.isNullOrEmpty()) {
                if (!subtitleData.contains(trackDisable))
                    subtitleData.add(trackDisable)
            }
            if (!audioData.isNullOrEmpty()) {
                if (!audioData.contains(audioDisable))
                    audioData.add(audioDisable)

            }
            if (!videoData.isNullOrEmpty()) {
                if (!videoData.contains(videoDisable))
                    videoData.add(videoDisable)

            }

            if (!videoData.isNullOrEmpty()) tracksMap["Video"] = videoData
            if (!audioData.isNullOrEmpty()) tracksMap["Audio"] = audioData
            if (!subtitleData.isNullOrEmpty()) tracksMap["Subtitle"] = subtitleData

            SmartersLog.d("Tracks", "Updated Tracks Map: $tracksMap")
        }
    }

    /**
     * Stops the pending countdown tick, marks autoplay as cancelled so neither the countdown end
     * nor onStreamCompletion advances, and hides the panel with a fade-out.
     */
    fun hideAutoPlayScreen() {
        episodeCompleteHandler?.let { handler ->
            episodeCompleteRunnable?.let { runnable ->
                handler.removeCallbacks(runnable)
            }
        }
        autoPlayCancelByUser = true
        if (rl_next_episode != null) rl_next_episode?.get()
            ?.let { rl_next_episode?.get()?.setAnimation(fade_out?.get()) }
        if (rl_next_episode != null) rl_next_episode?.get()?.visibility = GONE
    }

    /**
     * Counterpart of showDialogShadow, called when the track dialog is dismissed.
     */
    fun hideDialogShadow() {
        if (viewDialogShadow != null) viewDialogShadow?.get()?.visibility = GONE
    }

    /**
     * Does nothing while locked or when the header and footer are already hidden; each visible
     * part first gets the fade-out animation and is then set to GONE.
     */
    fun hideHeaderFooterMobile() {
        if (!SmartersPlayerVOD.lockEnabled) {
            if (llPlayerHeaderFooter != null) {
                if (llPlayerHeaderFooter?.get()?.visibility == VISIBLE) {
                    if (llPlayerHeaderFooter != null) llPlayerHeaderFooter?.get()
                        ?.startAnimation(fade_out?.get())
                    if (ll_brightness != null) {
                        if (ll_brightness?.get()?.visibility == VISIBLE) {
                            if (ll_brightness != null) ll_brightness?.get()
                                ?.startAnimation(fade_out?.get())
                        }
                    }
                    if (tv_seek_left != null) {
                        if (tv_seek_left?.get()?.visibility == VISIBLE) {
                            if (tv_seek_left != null) tv_seek_left?.get()
                                ?.startAnimation(fade_out?.get())
                        }
                    }
                    if (llPausePlay != null) {
                        if (llPausePlay?.get()?.visibility == VISIBLE) {
                            if (llPausePlay != null) llPausePlay?.get()
                                ?.startAnimation(fade_out?.get())
                        }
                    }
                    if (tv_seek_right != null) {
                        if (tv_seek_right?.get()?.visibility == VISIBLE) {
                            if (tv_seek_right != null) tv_seek_right?.get()
                                ?.startAnimation(fade_out?.get())
                        }
                    }
                    if (ll_volume != null) {
                        if (ll_volume?.get()?.visibility == VISIBLE) {
                            if (ll_volume != null) ll_volume?.get()
                                ?.startAnimation(fade_out?.get())
                        }
                    }
                    if (llPlayerHeaderFooter != null) llPlayerHeaderFooter?.get()?.visibility = GONE
                    if (ll_brightness != null) {
                        if (ll_brightness?.get()?.visibility == VISIBLE) {
                            if (ll_brightness != null) ll_brightness?.get()?.visibility = GONE
                        }
                    }
                    if (tv_seek_left != null) {
                        if (tv_seek_left?.get()?.visibility == VISIBLE) {
                            if (tv_seek_left != null) tv_seek_left?.get()?.visibility = GONE
                        }
                    }
                    if (llPausePlay != null) {
                        if (llPausePlay?.get()?.visibility == VISIBLE) {
                            if (llPausePlay != null) llPausePlay?.get()?.visibility = GONE
                        }
                    }
                    if (tv_seek_right != null) {
                        if (tv_seek_right?.get()?.visibility == VISIBLE) {
                            if (tv_seek_right != null) tv_seek_right?.get()?.visibility = GONE
                        }
                    }
                    if (ll_volume != null) {
                        if (ll_volume?.get()?.visibility == VISIBLE) {
                            if (ll_volume != null) ll_volume?.get()?.visibility = GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Slides the lock overlay out only when it is visible.
     */
    fun hideLockUnlockMobile() {
        if (ll_screen_locked != null) {
            if (ll_screen_locked?.get()?.visibility == VISIBLE) {
                if (ll_screen_locked != null) {
                    ll_screen_locked?.get()?.startAnimation(trans_top_out?.get())
                }
                if (ll_screen_locked != null) {
                    ll_screen_locked?.get()?.visibility = GONE
                }
            }
        }
    }

    /**
     * Hides the status and navigation bars through WindowInsetsControllerCompat; it does nothing
     * without the player view reference, and any exception, including a missing window, is
     * swallowed.
     */
    fun hideSystemUi() {
        try {
            if (mVideoView?.get() != null) {
                val w = mActivity?.get()?.window
                val insetsController = WindowCompat.getInsetsController(
                    w!!,
                    mActivity?.get()?.window?.decorView!!
                )
                insetsController.hide(WindowInsetsCompat.Type.systemBars())
            }
        } catch (ex: Exception) {

        }
    }

    // a group counts as adaptive when it holds more than one track
    // and all of its tracks share the sample mime type of the first track
    fun isAdaptive(group: Tracks.Group): Boolean {
        // Example: a group of three H.264 formats counts as adaptive, while a single format or a
        // missing mime type does not.
        val trackGroup = group.mediaTrackGroup ?: return false
        if (trackGroup.length <= 1) {
            return false
        }

        val mimeTypes = trackGroup.getFormat(0).sampleMimeType ?: return false
        for (i in 1 until trackGroup.length) {
            if (trackGroup.getFormat(i).sampleMimeType != mimeTypes) {
                return false
            }
        }
        return true
    }


    /**
     * True in the idle, buffering and ready states and before the first state report (-1), as long
     * as a player exists.
     */
    fun isInPlaybackState(): Boolean {
        return player != null && mCurrentState != Player.STATE_ENDED
    }

    // helper method to retrieve status of subtitle from SharedPref
    fun isSubtitleEnabled(): Boolean {
        // The stored preference wins, with AppConst.defaultActiveSubtitles when it was never set;
        // without preferences the answer is false.
        loginPreferencesSharedPref?.let {
            return it.getBoolean(
                AppConst.LOGIN_PREF_ACTIVE_SUBTITLES, AppConst.defaultActiveSubtitles
            )
        }
        return false
    }

    // Pause the playback
    fun pause() {
        // Any exception from the player is swallowed, and with no player nothing happens.
        try {
            player?.pause()
        } catch (e: Exception) {
            // do nothing
        }
    }

    // Start the playback
    fun play() {
        // Can be called again for a new URL: an existing player is reused and the load coroutine
        // sets the new media item.
        initializePlayer()

        try {
            mVideoView?.get()?.visibility = VISIBLE
            appVideoStatus?.get()?.visibility = GONE
            appVideoStatusText?.get()?.text = ""
        } catch (e: Exception) {
            // do nothing
        }
    }

    // Release the EXO player
    // Release means to close the already opened stream
    fun release() {
        // Time labels are reset first, which also zeroes newPosition, so the next initializePlayer
        // starts at 0 unless a position is set in between. Nulling the track selector and media
        // source factory makes initializePlayer rebuild them; the retry handler and progress ticks
        // are cleared too.
        try {
            resetStartStopStreamDurationText()
            stopEpisodeCompleteRunnable()
            if (player != null) {
                val exoPlayer = player as? ExoPlayer
                exoPlayer?.release()
                trackSelector = null
                player = null
                handler?.removeCallbacksAndMessages(null)
                progressUpdateHandler?.removeCallbacksAndMessages(null)
                defaultMediaSourceFactory = null
            }
        } catch (ex: Exception) {
            SmartersLog.e("release exception", "exception while release EXO: ${ex.message}")
            println(ex.message)
        }
    }

    fun released(value: Boolean) {
        released = value
    }

    // reset all params meaning removing all the params
    // TAG param: log tag of the caller
    fun resetParams(TAG: String) {
        // All handlers are cleared before any reference is dropped, so no posted runnable runs
        // against nulled views. The player itself is not released here, and setActivity has to run
        // again before the controls work.
        SmartersLog.e(
            TAG,
            "called resetParams() inside SmartersPlayerEXOCore"
        )

        handler?.removeCallbacksAndMessages(null)
        handlerAspectRatio?.removeCallbacksAndMessages(null)
        hideShowHeaderFooterHandler?.removeCallbacksAndMessages(null)
        hideShowLockUnlockHandler?.removeCallbacksAndMessages(null)
        handlerSeekbarForwardRewind?.removeCallbacksAndMessages(null)
        episodeCompleteHandler?.removeCallbacksAndMessages(null)
        tv_forward_rewind_seek_handler?.removeCallbacksAndMessages(null)
        handlerSaveMovieTime?.removeCallbacksAndMessages(null)
        handlerSaveSeriesTime?.removeCallbacksAndMessages(null)
        handlerSaveStream?.removeCallbacksAndMessages(null)

        mActivity = null
        mAppContext = null
        mVideoView = null
        vlcSeekbar = null
        seek_start_time = null
        seek_stop_time = null
        lifeCycleScope = null
        tempView = null
        llPlayerHeaderFooter = null
        fade_in = null
        fade_out = null
        tv_seek_left = null

        customSubtitleTextView = null
        subtitleContainer = null

        tv_seek_right = null
        ivPause = null
        ivPlay = null
        llNextEpisode = null
        ll_brightness = null
        ll_volume = null

        // Listeners are detached while the slider references still exist; after the references are
        // nulled they could no longer be reached.
        sb_brightness?.get()?.setOnSeekBarChangeListener(null)
        sb_volume?.get()?.setOnSeekBarChangeListener(null)

        sb_brightness = null
        sb_volume = null

        tv_brightness = null
        llPausePlay = null
        dfo_path = null
        type = null
        tv_seek_count_right = null
        tv_seek_count_left = null
        fl_seek_right = null
        fl_seek_left = null
        trans_bottom_in = null
        trans_zoom_in = null
        tv_volume = null
        rl_settings_box = null
        settingsBoxFadeOut = null
        ll_screen_locked = null
        trans_top_in = null
        trans_top_out = null
        rl_next_episode = null
        iv_next_episode = null
        cancel_autoplay = null
        rl_episodes_box = null
        tv_seconds_left = null
        tv_autoplay_next_episode_button = null
        ll_auto_play_next_episode = null
        openedStreamDuration = 0

        viewDialogShadow = null
        appVideoLoading = null
        appVideoStatus = null
        appVideoStatusText = null
        llAspectRatio = null
        appAspectRatioText = null

        tracksMap.clear()

        mFormatBuilder = null
        mFormatter = null
        loginPreferencesSharedPref = null

        handlerAspectRatio = null
        handler = null
        hideShowHeaderFooterHandler = null
        hideShowLockUnlockHandler = null
        handlerSeekbarForwardRewind = null
        episodeCompleteHandler = null
        tv_forward_rewind_seek_handler = null
        handlerSaveMovieTime = null
        handlerSaveSeriesTime = null
        handlerSaveStream = null

        runnableSaveMovieTime = null
        runnableSaveSeriesTime = null
        episodeCompleteRunnable = null

        stopRetry = false

        seriesRecentClass = null

        SmartersLog.e(TAG, "all params reset successfully")
    }

    /**
     * Moves the thumb to the start without touching the player position.
     */
    fun resetSeekbar() {
        vlcSeekbar?.get()?.progress = 0
    }

    /**
     * Zeroes both time labels and the stored resume position.
     */
    fun resetStartStopStreamDurationText() {
        seek_start_time?.get()?.text = "00:00"
        seek_stop_time?.get()?.text = "00:00"
        setCurrentPositionSeekbar(0)
    }

    /**
     * Up to maxRetry the current position is saved and the player is reinitialised after 3000 ms,
     * seeking back to it; the sixth error in a row finds retryCount at 5, stops the player, shows
     * the status text and blocks further retries through stopRetry.
     */
    fun retrying() {
        if (retryCount >= maxRetry) {
            if (type == "movies" || type == "series") {
                AppConst.streamPlaying = false
            }

            stopRetry = true

            showStatus(context.resources.getString(ResourceIds.string.small_problem))

            player?.stop()
            release()
            retrying = false
            appVideoLoading?.get()?.visibility = GONE
        } else {
            val seekDuration = player?.currentPosition

            // A position of 0 is not stored, so a stream that failed at its start does not
            // overwrite a saved resume time.
            if (seekDuration != 0L) {
                VideoInfo.myObj.settimeElapsed(seekDuration!!)
                loginPreferencesSharedPref?.edit()
                    ?.putString(AppConst.LOGIN_PREF_CURRENT_SEEK_TIME, "$seekDuration")
                    ?.apply()
            }

            if (!stopRetry) {
                retrying = true
                retryCount++
                handler?.postDelayed({
                    retrying = false
                    initializePlayer()
                    if (seekDuration != null && seekDuration != 0L) {
                        seekTo(seekDuration.toInt())
                    }
                }, 3000)
            }
        }
    }

    // Seek EXO track of video to a specific position
    // time param: time of the video to seek to
    fun seekTo(time: Int) {
        // Ignored once playback ended or with no player; otherwise newPosition is updated as well,
        // so a later reload resumes at the same time.
        if (isInPlaybackState()) {
            setCurrentPositionSeekbar(time.toLong())
            player?.seekTo(time.toLong())
        }
    }

    // seek right: adds to the pending seek offset and shows the forward seek indicator
    fun seek_right() {
        // Mirrors seek_left: forward taps add up while the rewind overlay is hidden, e.g. two taps
        // give "+20s", or "+120s" for catch_up.
        stopHeaderFooterRunnable()

        if (!SmartersPlayerVOD.lockEnabled) {
            if (!checkIfAutoPlayIsVisible()) {
                if (mVideoView?.get() != null) {
                    if (fl_seek_left?.get()?.visibility == GONE) {
                        handlerSeekbarForwardRewind?.removeCallbacksAndMessages(null)

                        if (dfo_path != null && dfo_path != "") {
                            seekBarMilliseconds += 10000
                        }

                        seekBarMilliseconds = if (type != null && type == "catch_up") {
                            seekBarMilliseconds + 60000
                        } else {
                            seekBarMilliseconds + 10000
                        }

                        if (seekBarMilliseconds > 0) {
                            tv_seek_count_right?.get()?.text =
                                "+" + seekBarMilliseconds / 1000 + "s"
                        } else {
                            tv_seek_count_right?.get()?.text = "${seekBarMilliseconds / 1000}s"
                        }
                        tv_seek_right?.get()?.text = ""

                        tv_seek_right?.get()
                            ?.startAnimation(trans_zoom_in?.get())
                        tv_seek_right?.get()?.visibility = VISIBLE

                        if (fl_seek_right?.get()?.visibility == GONE) {
                            fl_seek_right?.get()?.startAnimation(trans_bottom_in?.get())
                            fl_seek_right?.get()?.visibility = VISIBLE
                        } else {
                            fl_seek_right?.get()?.startAnimation(trans_zoom_in?.get())
                        }
                        // One second after the last press, the accumulated offset is applied,
                        // reset to 0 and the indicator fades out.
                        handlerSeekbarForwardRewind?.postDelayed({
                            player?.seekTo(((player?.currentPosition?.toInt() ?: 0) + seekBarMilliseconds).toLong())
                            seekBarMilliseconds = 0
                            if (fl_seek_right?.get()?.visibility == VISIBLE) {
                                fl_seek_right?.get()?.startAnimation(fade_out?.get())
                                fl_seek_right?.get()?.visibility = GONE
                            }
                        }, 1000)
                    }
                }
            }
        }
    }

    /**
     * Text tracks are skipped while subtitles are off. Choosing the second audio format of a group
     * sets an override for that group and track 1, re-enables audio if it was disabled and
     * replaces any earlier override for the same type. A real entry with a null group changes only
     * the disable flag.
     */
    fun selectTrack(trackIndex: Int, mediaTrackGroup: TrackGroup?, type: Int) {
        // Text tracks are only switched while subtitles are enabled
        if (type == C.TRACK_TYPE_TEXT && !isSubtitleEnabled()) {
            return
        }
        if (trackIndex == -99) {
            // -99 marks the entry that disables the whole track type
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
                    customSubtitleTextView?.get()?.text = ""
                    subtitleContainer?.get()?.visibility = View.GONE
                    return
                }
            }
        } else {
            when (type) {
                C.TRACK_TYPE_AUDIO -> isAudioDisableTrackSelected = false
                C.TRACK_TYPE_VIDEO -> isVideoDisableTrackSelected = false
                C.TRACK_TYPE_TEXT -> isSubtitleDisableTrackSelected = false
            }
        }
        if (mediaTrackGroup != null) {
            val override = TrackSelectionOverride(mediaTrackGroup, trackIndex)
            val trackSelectionParameters = player?.trackSelectionParameters
            if (trackSelectionParameters != null) {
                val parameters: TrackSelectionParameters = trackSelectionParameters.buildUpon()
                    .setTrackTypeDisabled(type, false)
                    .setOverrideForType(override)
                    .build()
                player?.trackSelectionParameters = parameters
            }
        }
    }

    /**
     * Has to run before play() for any control to react; the activity serves as both activity and
     * app context, and each view is wrapped in a WeakReference. Calling it again replaces every
     * handler and the references with the new ones.
     */
    fun setActivity(
        context: Activity, mVideoView: SmartersPlayerEXOCore?, vlcSeek: SeekBar?,
        seek_start_time: TextView?, seek_stop_time: TextView?, sb_brightness: SeekBar,
        sb_volume: SeekBar?, ll_player_header_footer: LinearLayout?, fade_in: Animation?,
        fade_out: Animation?, tv_seek_left: TextView?, tv_seek_right: TextView?,
        ll_brightness: LinearLayout?, ll_volume: LinearLayout?, tv_brightness: TextView?,
        ll_pause_play: LinearLayout?, dfo_path: String?, type: String?, tv_seek_count_right: TextView?,
        fl_seek_right: FrameLayout?, trans_bottom_in: Animation?, trans_zoom_in: Animation?,
        tv_seek_count_left: TextView?, fl_seek_left: FrameLayout?, tv_volume: TextView?,
        rl_settings_box: RelativeLayout?, settingsBoxFadeOut: Animation?,
        ll_screen_locked: LinearLayout?, trans_top_in: Animation?, trans_top_out: Animation?,
        rl_next_episode: RelativeLayout?, iv_next_episode: ImageView?,
        cancel_autoplay: TextView?, rl_episodes_box: ConstraintLayout?,
        tv_seconds_left: TextView?, tv_autoplay_next_episode_button: TextView?,
        ll_auto_play_next_episode: LinearLayout?, lifeCycleScopee: CoroutineScope,
        openedStreamDurationn: Int, viewDialogShadow: View?, appVideoLoading: ProgressBar?,
        appVideoStatus: LinearLayout?, appVideoStatusText: TextView?,
        llAspectRatio: LinearLayout?, appAspectRatioText: TextView?, ivPlay: ImageView?,
        ivPause: ImageView?, llNextEpisode: LinearLayout?, customSubtitleTextView: TextView?,
        subtitleContainer: CardView?, tempView: LinearLayout?
    ) {
        mActivity = WeakReference(context)
        mAppContext = WeakReference(context)
        seriesRecentClass = SeriesRecentClass()
        this.mVideoView = WeakReference(mVideoView)
        this.vlcSeekbar = WeakReference(vlcSeek)
        this.seek_start_time = WeakReference(seek_start_time)
        this.seek_stop_time = WeakReference(seek_stop_time)
        lifeCycleScope = WeakReference(lifeCycleScopee)
        this.tempView = WeakReference(tempView)

        this.sb_brightness = WeakReference(sb_brightness)
        this.sb_volume = WeakReference(sb_volume)
        llPlayerHeaderFooter = WeakReference(ll_player_header_footer)
        this.fade_in = WeakReference(fade_in)
        this.fade_out = WeakReference(fade_out)
        this.tv_seek_left = WeakReference(tv_seek_left)
        this.customSubtitleTextView = WeakReference(customSubtitleTextView)
        this.subtitleContainer = WeakReference(subtitleContainer)
        this.tv_seek_right = WeakReference(tv_seek_right)

        this.ivPause = WeakReference(ivPause)
        this.ivPlay = WeakReference(ivPlay)
        this.llNextEpisode = WeakReference(llNextEpisode)

        this.ll_brightness = WeakReference(ll_brightness)
        this.ll_volume = WeakReference(ll_volume)
        // The volume slider's max is the device's number of volume steps, so its progress is a raw
        // volume index.
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        mMaxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0
        this.sb_volume?.get()?.max = mMaxVolume
        this.sb_volume?.get()?.progress = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
        this.sb_brightness?.get()?.setOnSeekBarChangeListener(brightnessListener)
        this.sb_volume?.get()?.setOnSeekBarChangeListener(volumeListener)
        this.tv_brightness = WeakReference(tv_brightness)
        this.sb_brightness?.get()?.keyProgressIncrement = 1
        // A window value such as 0.5 is scaled to 127.5 and shown as slider progress 127.
        brightness = mActivity?.get()?.window?.attributes?.screenBrightness!!
        // -1 means the window follows the system brightness
        if (brightness == -1f) {
            brightness = Common.getBrightness(context)
        } else {
            brightness *= 255.0f
        }
        this.sb_brightness?.get()?.progress = brightness.toInt()
        this.llPausePlay = WeakReference(ll_pause_play)
        this.dfo_path = dfo_path
        this.type = type
        this.tv_seek_count_right = WeakReference(tv_seek_count_right)
        this.tv_seek_count_left = WeakReference(tv_seek_count_left)
        this.fl_seek_right = WeakReference(fl_seek_right)
        this.fl_seek_left = WeakReference(fl_seek_left)
        this.trans_bottom_in = WeakReference(trans_bottom_in)
        this.trans_zoom_in = WeakReference(trans_zoom_in)
        this.tv_volume = WeakReference(tv_volume)
        this.rl_settings_box = WeakReference(rl_settings_box)
        this.settingsBoxFadeOut = WeakReference(settingsBoxFadeOut)
        this.ll_screen_locked = WeakReference(ll_screen_locked)
        this.trans_top_in = WeakReference(trans_top_in)
        this.trans_top_out = WeakReference(trans_top_out)
        this.rl_next_episode = WeakReference(rl_next_episode)
        this.iv_next_episode = WeakReference(iv_next_episode)
        this.cancel_autoplay = WeakReference(cancel_autoplay)
        this.rl_episodes_box = WeakReference(rl_episodes_box)
        this.tv_seconds_left = WeakReference(tv_seconds_left)
        this.tv_autoplay_next_episode_button = WeakReference(tv_autoplay_next_episode_button)
        this.ll_auto_play_next_episode = WeakReference(ll_auto_play_next_episode)
        this.openedStreamDuration = openedStreamDurationn

        this.viewDialogShadow = WeakReference(viewDialogShadow)

        this.appVideoLoading = WeakReference(appVideoLoading)
        this.appVideoStatus = WeakReference(appVideoStatus)
        this.appVideoStatusText = WeakReference(appVideoStatusText)
        this.llAspectRatio = WeakReference(llAspectRatio)
        this.appAspectRatioText = WeakReference(appAspectRatioText)

        // Every handler runs on the main looper, so posted runnables may touch views directly.
        handler = Handler(Looper.getMainLooper())
        handlerAspectRatio = Handler(Looper.getMainLooper())
        hideShowHeaderFooterHandler = Handler(Looper.getMainLooper())
        hideShowLockUnlockHandler = Handler(Looper.getMainLooper())
        handlerSeekbarForwardRewind = Handler(Looper.getMainLooper())
        episodeCompleteHandler = Handler(Looper.getMainLooper())
        tv_forward_rewind_seek_handler = Handler(Looper.getMainLooper())
        handlerSaveMovieTime = Handler(Looper.getMainLooper())
        handlerSaveSeriesTime = Handler(Looper.getMainLooper())
        handlerSaveStream = Handler(Looper.getMainLooper())

        loginPreferencesSharedPref = context.getSharedPreferences(AppConst.LOGIN_SHARED_PREFERENCE, Context.MODE_PRIVATE)

        mFormatBuilder = StringBuilder()
        mFormatter = Formatter(mFormatBuilder, Locale.getDefault())

        // Both save runnables capture this view; the series one also captures the scope it passes
        // on to SeriesRecentClass.
        runnableSaveMovieTime = Runnable { runSaveMovieTime(this) }

        runnableSaveSeriesTime = Runnable { runSaveSeriesTime(this, lifeCycleScopee) }

        // A 0 to 1000 scale makes each D-pad step of 5 equal to 0.5 percent of the duration, e.g.
        // 18 s on a one-hour stream; without a seek bar no progress handler exists and no ticks
        // run.
        if (this.vlcSeekbar?.get() != null) {
            this.vlcSeekbar?.get()?.max = 1000
            this.vlcSeekbar?.get()?.keyProgressIncrement = 5
            this.vlcSeekbar?.get()?.setOnSeekBarChangeListener(seekListener)
            progressUpdateHandler = Handler(Looper.getMainLooper())
        }

        this.subtitleContainer?.get()?.visibility = View.GONE

        setUpClickListeners()
    }

    fun setCancel_autoplay(cancel_autoplay: WeakReference<TextView>?) {
        this.cancel_autoplay = cancel_autoplay
    }

    /**
     * Written by seeks, retries and resets; read by initializePlayer as the start position of the
     * next load.
     */
    fun setCurrentPositionSeekbar(currentPositionSeekbar: Long) {
        newPosition = currentPositionSeekbar
    }

    fun setIsPlayerPrepared(isPrepared: Boolean) {
        playerPrepared = isPrepared
    }

    fun setFileFormatType(fileFormatTypeTemp: String) {
        fileFormatType = fileFormatTypeTemp
    }

    // Stores the selected channel with its playback progress in the recently watched list.
    fun setDataIntoRecentWatchDB(
        context: Context?,
        liveListDetailAvailableChannels_temp: ArrayList<LiveStreamsDBModel>,
        currentWindowIndex: Int,
        openedStreamDuration: Int,
        currentProgress: Int?
    ) {
        // currentWindowIndex has to be a valid index into the given list, and context must be
        // non-null. The url is filled only for the ONESTREAM app type, with links preferred and
        // url as fallback; a null currentProgress leaves the elapsed time at 0.
        val streamNum = liveListDetailAvailableChannels_temp[currentWindowIndex].num
        val streamName = liveListDetailAvailableChannels_temp[currentWindowIndex].name
        val streamType = liveListDetailAvailableChannels_temp[currentWindowIndex].streamType
        val streamID = liveListDetailAvailableChannels_temp[currentWindowIndex].streamId
        val streamIconURL = liveListDetailAvailableChannels_temp[currentWindowIndex].streamIcon
        val added = liveListDetailAvailableChannels_temp[currentWindowIndex].added
        val categoryID = liveListDetailAvailableChannels_temp[currentWindowIndex].categoryId
        val containerExtension =
            liveListDetailAvailableChannels_temp[currentWindowIndex].contaiinerExtension
        val rating = liveListDetailAvailableChannels_temp[currentWindowIndex].ratingFromTen
        var url = ""
        if (mAppContext?.get() != null && Common.getCurrentAPPType(
                mAppContext?.get()!!
            ).contains(AppConst.TYPE_ONESTREAM_API)
        ) {
            url = (liveListDetailAvailableChannels_temp[currentWindowIndex].links ?: "").ifEmpty {
                liveListDetailAvailableChannels_temp[currentWindowIndex].url ?: ""
            }
        }
        var movieElapsedTime = 0L
        try {
            movieElapsedTime = currentProgress!!.toLong()
        } catch (e: Exception) {
        }
        val movieDuration = openedStreamDuration.toLong()

        val continueWatchingMoviesSeriesClass = ContinueWatchingMoviesSeriesClass()

        continueWatchingMoviesSeriesClass.num = streamNum
        continueWatchingMoviesSeriesClass.name = streamName
        continueWatchingMoviesSeriesClass.streamType = streamType
        continueWatchingMoviesSeriesClass.streamID = streamID
        continueWatchingMoviesSeriesClass.streamIcon = streamIconURL
        continueWatchingMoviesSeriesClass.added = added
        continueWatchingMoviesSeriesClass.categoryID = categoryID
        continueWatchingMoviesSeriesClass.containerExtension = containerExtension
        continueWatchingMoviesSeriesClass.userID = Common.getUserID(context!!)
        continueWatchingMoviesSeriesClass.movieElapsedTime = movieElapsedTime
        continueWatchingMoviesSeriesClass.movieDuration = movieDuration
        continueWatchingMoviesSeriesClass.rating = rating
        continueWatchingMoviesSeriesClass.url = url

        Common.getLiveStreamDBHandler()
            ?.addStreamIntoRecentWatch(continueWatchingMoviesSeriesClass)
    }

    /**
     * Exceptions from the player are swallowed, and with no player the speed is not applied.
     */
    fun setSpeed(
        speed: Float,
    ) {
        try {
            player?.setPlaybackSpeed(speed)
        } catch (e: Exception) {
        }
    }


    /**
     * Only records the stream; nothing plays until play(). The window index is copied from
     * VideoInfo.myObj so the episode logic refers to the stream now opened.
     */
    fun setVideoURL(videoUrl: String, title: String, opened_stream_id: String) {
        SmartersLog.e(TAG, "setVideoURL() called with URL: $videoUrl")
        currentlySelectedStreamURL = Uri.parse(videoUrl)
        currentVideoTitle = title
        openedStreamId = opened_stream_id
        currentWindowIndex = VideoInfo.myObj.currentWindowIndex
    }

    /**
     * Decides between update and insert: an existing recent-watch row is updated through
     * saveCurrentlyPlayingMovieTime, while a missing one for non-local content is inserted on the
     * IO dispatcher with the current position in milliseconds and the duration in seconds.
     */
    fun setMovieWatched() {
        val stopTimes = streamCheckFunMovies(VideoInfo.myObj.streamid ?: "")
        try {
            openedStreamDuration = (player?.duration?.toInt() ?: 0) / 1000
        } catch (_: Exception) {
        }
        if (stopTimes > 0) {
            saveCurrentlyPlayingMovieTime()
        } else if (stopTimes == 0 && type != "dfo" && type != "devicedata") {
            if (VideoInfo.myObj.availableChannels != null) {
                var currentProgress = 0
                try {
                    currentProgress = player?.currentPosition?.toInt()!!
                } catch (e: Exception) {
                }
                lifeCycleScope?.get()?.launch(Dispatchers.IO) {
                    setRecentWatchDB(
                        context,
                        VideoInfo.myObj.availableChannels!!,
                        VideoInfo.myObj.currentWindowIndex,
                        openedStreamDuration,
                        currentProgress
                    )
                }
            }
        }
    }

    fun showDialogShadow() {
        viewDialogShadow?.get()?.visibility = VISIBLE
    }

    /**
     * Shown only when unlocked, with the autoplay panel hidden and the header currently gone. The
     * pause/play row also needs a SmartersPlayerVOD host whose loader is not showing, so it does
     * not cover the spinner.
     */
    fun showHeaderFooter() {
        if (!SmartersPlayerVOD.lockEnabled && !checkIfAutoPlayIsVisible()) {
            if (llPlayerHeaderFooter?.get()?.visibility == GONE) {
                UpdateProgressTime()
                llPlayerHeaderFooter?.get()?.startAnimation(fade_in?.get())
                llPlayerHeaderFooter?.get()?.visibility = VISIBLE
                if (ll_brightness?.get() != null && ll_brightness?.get()?.visibility == GONE) {
                    ll_brightness?.get()?.startAnimation(fade_in?.get())
                    ll_brightness?.get()?.visibility = VISIBLE
                }
                if (tv_seek_left?.get() != null && tv_seek_left?.get()?.visibility == GONE) {
                    tv_seek_left?.get()?.startAnimation(fade_in?.get())
                    tv_seek_left?.get()?.visibility = VISIBLE
                }
                if (llPausePlay?.get() != null && llPausePlay?.get()?.visibility == GONE && this.mAppContext?.get() is SmartersPlayerVOD && !(mAppContext?.get() as SmartersPlayerVOD).checkLoaderisVisible()) {
                    llPausePlay?.get()?.startAnimation(fade_in?.get())
                    llPausePlay?.get()?.visibility = VISIBLE
                }
                if (tv_seek_right?.get() != null && tv_seek_right?.get()?.visibility == GONE) {
                    tv_seek_right?.get()?.startAnimation(fade_in?.get())
                    tv_seek_right?.get()?.visibility = VISIBLE
                }
                if (ll_volume?.get() != null && ll_volume?.get()?.visibility == GONE) {
                    ll_volume?.get()?.startAnimation(fade_in?.get())
                    ll_volume?.get()?.visibility = VISIBLE
                }
            }
        }
    }

    /**
     * Removes every callback on the episode handler, not just the countdown runnable.
     */
    fun stopEpisodeCompleteRunnable() {
        episodeCompleteHandler?.let { handler ->
            episodeCompleteHandler?.removeCallbacksAndMessages(null)
        }
    }

    /**
     * While locked, the pending hide is kept so the controls still hide on schedule.
     */
    fun stopHeaderFooterRunnable() {
        if (!SmartersPlayerVOD.lockEnabled) { // Only stop if not locked
            hideShowHeaderFooterHandler?.let { handler ->
                hideShowHeaderFooterHandler?.removeCallbacksAndMessages(null)
            }
        }
    }

    /**
     * Each loop's runnable is removed and then all other callbacks on its handler; a null runnable
     * throws at !! and that block is skipped.
     */
    fun stopMovieSeriesTimeUpdateHandler() {
        try {
            handlerSaveMovieTime?.removeCallbacks(runnableSaveMovieTime!!)
            handlerSaveMovieTime?.removeCallbacksAndMessages(null)
        } catch (_: Exception) {
        }
        try {
            handlerSaveSeriesTime?.removeCallbacks(runnableSaveSeriesTime!!)
            handlerSaveSeriesTime?.removeCallbacksAndMessages(null)
        } catch (_: Exception) {
        }
    }

    /**
     * 3725000 ms gives 3725 s, that is 1 h 2 min 5 s, formatted "1:02:05"; 65000 ms has no hours
     * and gives "01:05". The shared buffer is emptied first because Formatter appends to it.
     */
    fun stringForTime(timeMs: Int): String? {
        val totalSeconds = timeMs / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        try {
            mFormatBuilder?.setLength(0)
            return if (hours > 0) {
                mFormatter?.format("%d:%02d:%02d", hours, minutes, seconds).toString()
            } else {
                mFormatter?.format("%02d:%02d", minutes, seconds).toString()
            }
        } catch (_: Exception) {
            return mFormatter?.format("%02d:%02d", minutes, seconds).toString()
        }
    }

    fun showTrackSelectionDialog() {
        var showDialog = true

        if (playerIsPrepared) {
            // The dialog gets its own copy, so fetchTracksInfo clearing and refilling tracksMap
            // does not change a list that is on screen.
            val copyTrackMap = ConcurrentHashMap<String, java.util.ArrayList<ExoTrackModel>>()
            tracksMap.forEach { entry ->
                copyTrackMap[entry.key] = java.util.ArrayList(entry.value)
            }
            // Convert tracksMap to a list of ExoTrackTypeModel
            val trackTypeList = java.util.ArrayList<ExoTrackTypeModel>()
            copyTrackMap.forEach { entry ->
                trackTypeList.add(ExoTrackTypeModel(entry.key, entry.value))
            }
            context?.let {
                // The dialog is built when none is held and dropped on dismiss, so each opening
                // gets the current track list.
                if (dialogCustomTrackSelection == null) {
                    dialogCustomTrackSelection = CustomDialogTrackSelection(
                        it,
                        trackTypeList,
                        object : ExoPlayerTrackSelectedListener {
                            // Picking an entry applies it through selectTrack and closes the
                            // dialog; the dismiss listener then hides the shadow and drops the
                            // dialog.
                            override fun onTrackSelected(selectedTrack: ExoTrackModel?) {
                                try {
                                    selectedTrack?.let {
                                        SmartersLog.i(TAG, "Selected Track: " + selectedTrack.trackName)
                                        this@SmartersPlayerEXOCore.selectTrack(it.trackIndex,
                                                it.mediaTrackGroup, it.type)
                                    }
                                    dialogCustomTrackSelection?.dismiss()
                                } catch (_: Exception) {
                                }
                            }
                        }) { didShow -> showDialog = didShow }
                }

                dialogCustomTrackSelection?.show()
                showDialogShadow()

                dialogCustomTrackSelection?.setOnDismissListener {
                    showDialog = false
                    hideDialogShadow()
                    dialogCustomTrackSelection = null
                }
            }
        }
    }

    /**
     * Cancels every pending callback on the lock overlay handler.
     */
    fun stopLockUnlockRunnable() {
        hideShowLockUnlockHandler?.let { handler ->
            hideShowLockUnlockHandler?.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Moves to the next mode with wrap-around, e.g. from position 4 back to 0 (fit) or from 1 to 2
     * (zoom); the choice is stored, the label shows for 3000 ms in place of the pause row, and the
     * resize mode value is returned.
     */
    fun toggleAspectRatio(): Int {
        mCurrentAspectRatioIndex++
        mCurrentAspectRatioIndex %= s_allAspectRatio.size
        mCurrentAspectRatio = s_allAspectRatio[mCurrentAspectRatioIndex]
        setResizeMode(mCurrentAspectRatio)

        when (mCurrentAspectRatioIndex) {
            0 -> appAspectRatioText?.get()?.text = resources.getString(R.string.fit_parent)
            1 -> appAspectRatioText?.get()?.text = resources.getString(R.string.fill_parent)
            2 -> appAspectRatioText?.get()?.text = context.getString(R.string.zoom)
            3 -> appAspectRatioText?.get()?.text = context.getString(R.string.fixed_width)
            4 -> appAspectRatioText?.get()?.text = context.getString(R.string.fixed_height)
        }
        loginPreferencesSharedPref?.edit()?.putInt(AppConst.ASPECT_RATIO_EXO, mCurrentAspectRatioIndex)?.apply()
        llAspectRatio?.get()?.visibility = VISIBLE
        if (llPausePlay?.get() != null && llPausePlay?.get()?.visibility == VISIBLE) {
            llPausePlay?.get()?.visibility = GONE
        }
        // Clearing earlier hide callbacks lets repeated toggles keep the label up for a full 3 s
        // after the last one.
        handlerAspectRatio?.removeCallbacksAndMessages(null)
        handlerAspectRatio?.postDelayed({
            llAspectRatio?.get()?.visibility = GONE
        }, 3000)
        return mCurrentAspectRatio
    }

    /**
     * Only the value "live" changes behaviour, by keeping the seek bar unfocusable on STATE_READY.
     */
    fun updateM3uStreamType(m3uStreamType: String) {
        this.m3uStreamType = m3uStreamType
    }

    /**
     * The position in milliseconds and the duration in seconds are stored as strings for this
     * stream id.
     */
    fun updateMovieIntoRecentWatch(openedStreamID: String, seekTime: Long, openedStreamDuration: Int) {
        val dbHandler: LiveStreamDBHandler? = Common.liveStreamDBHandler
        dbHandler?.updateStreamRecentWatchTime(seekTime.toString(), openedStreamID, openedStreamDuration.toString())
    }

    /**
     * The stored setting such as "15s" gives 15; a value without "s" gives 0, and the posted tick
     * then does nothing, so no countdown starts. Once started, checkTimeOfEpisode reposts itself
     * every second.
     */
    fun startEpisodeCompleteRunnable() {
        try {
            val durationStr = loginPreferencesSharedPref?.getString(
                AppConst.LOGIN_PREF_AUTOPLAY_EPISODE_SECONDS, AppConst.defaultAutoPlayEpisodeTime
            )
            val seconds = if (durationStr != null && durationStr.contains("s")) {
                Common.parseIntZero(durationStr.substringBefore("s"))
            } else 0

            if (episodeCompleteHandler != null) {
                episodeCompleteRunnable = Runnable {
                    stopEpisodeCompleteRunnable()
                    if (seconds != 0) checkTimeOfEpisode(seconds)
                }
                stopEpisodeCompleteRunnable()
                episodeCompleteHandler?.postDelayed(
                    episodeCompleteRunnable!!,
                    1000L
                )
            }
        } catch (_: Exception) {
        }
    }

    /**
     * post runs the first save round at once; later rounds come from the runnable reposting
     * itself.
     */
    fun startMovieTimeUpdateHandler() {
        try {
            handlerSaveMovieTime?.post(runnableSaveMovieTime!!)
        } catch (_: Exception) {
        }
    }

    /**
     * Same as the movie loop, with the series runnable and handler.
     */
    fun startSeriesTimeUpdateHandler() {
        try {
            handlerSaveSeriesTime?.post(runnableSaveSeriesTime!!)
        } catch (_: Exception) {
        }
    }

    /**
     * Clears the pending Firebase flag timer without touching the local save loops.
     */
    fun stop10SecHandler() {
        try {
            handlerSaveStream?.removeCallbacksAndMessages(null)
        } catch (_: Exception) {
        }
    }

    /**
     * Turning off the built-in controller is what leaves all controls to the host's views; the
     * table starts on its first entry, the one labelled fit.
     */
    init {
        try {
            useController = false
        } catch (ex: Exception) {
        }
        s_allAspectRatio = intArrayOf(0, 3, 4, 1, 2)
        mCurrentAspectRatio = s_allAspectRatio[0]
    }

    /**
     * Fixed at true, so buildRenderersFactory never picks the OFF mode.
     */
    private fun useExtensionRenderers(): Boolean {
        return true
    }

    /**
     * Initialize Seekbar Displays the time of the progress bar
     */
    init {
        // Converts position to per-mille of the duration: 900000 of 3600000 ms gives progress 250.
        // When the duration is not yet known (not above 0) only the repost runs; the task keeps
        // reposting until progressUpdateHandler's callbacks are removed.
        mUpdateTimeTask = object : Runnable {
            override fun run() {
                try {
                    val totalDuration: Long = player?.duration ?: 0
                    val currentDuration: Long = player?.currentPosition ?: 0
                    Log.i("durationIS", "total:" + totalDuration + "cur:" + currentDuration)
                    if (totalDuration > 0) {
                        val mDuration = currentDuration.toInt()
                        val posVal = mDuration * 1000L / totalDuration
                        vlcSeekbar?.get()?.progress = posVal.toInt()
                        if (player?.isPlaying == true) {
                            ivPlay?.get()?.visibility = GONE
                            ivPause?.get()?.visibility = VISIBLE
                        }
                        seek_start_time?.get()?.text = stringForTime(mDuration)
                        seek_stop_time?.get()?.text = stringForTime(totalDuration.toInt())
                    }
                } catch (ignored: Exception) {
                }
                progressUpdateHandler?.postDelayed(this, 1000)
            }
        }
    }

    // Java-style accessors that the class's own code calls on its fields.
    fun setRetryCount(retryCount: Int) {
        // Called with 0 on STATE_READY and in the redirect path, which gives the next failure the
        // full retry budget.
        this.retryCount = retryCount
    }

    fun setRetrying(retrying: Boolean) {
        this.retrying = retrying
    }

    fun getOpenedStreamId(): String = openedStreamId

    fun getInstantSeeking(): Boolean = instantSeeking

    fun isDragging(): Boolean = isDragging

    fun setDragging(dragging: Boolean) {
        isDragging = dragging
    }

    /**
     * Exposed so the listener can hide the next-episode panel when the last episode starts.
     */
    fun getRl_next_episode(): WeakReference<RelativeLayout>? = rl_next_episode

    /**
     * Body of the auto-hide runnable built in autoHideAfterFewSecondsMobile.
     */
    private fun autoHideAfterFewSecondsMobileLambda19() {
        hideHeaderFooterMobile()
    }

    /**
     * Body of the runnable built in autoHideLockUnlockAfterFewSecondsMobile.
     */
    private fun autoHideLockUnlockAfterFewSecondsMobileLambda18() {
        hideLockUnlockMobile()
    }

    /** One round of the movie save loop: saves the position, then comes back after movieSaveTimeDelay. */
    private fun runSaveMovieTime(core: SmartersPlayerEXOCore) {
        // setMovieWatched updates or inserts the recent-watch row; the loop continues until
        // handlerSaveMovieTime is cleared by one of the stop methods or resetParams.
        core.setMovieWatched()
        core.runnableSaveMovieTime?.let { core.handlerSaveMovieTime?.postDelayed(it, core.movieSaveTimeDelay) }
    }

    /** One round of the episode save loop: saves the position, then comes back after movieSaveTimeDelay. */
    private fun runSaveSeriesTime(core: SmartersPlayerEXOCore, scope: CoroutineScope) {
        // With no player the save is skipped but the next round is still scheduled; the duration
        // is truncated to whole seconds before it is passed on.
        val player = core.player
        if (player != null) {
            core.seriesRecentClass?.setSeriesRecentWatched(
                player.currentPosition.toString(), core.loginPreferencesSharedPref, scope,
                (player.duration / 1000).toInt()
            )
        }
        core.runnableSaveSeriesTime?.let { core.handlerSaveSeriesTime?.postDelayed(it, core.movieSaveTimeDelay) }
    }
}
