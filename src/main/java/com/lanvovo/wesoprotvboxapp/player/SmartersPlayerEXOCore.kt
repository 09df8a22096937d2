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

/**
 * Many media3 APIs carry an opt-in requirement. Suppressing the lint check here covers every use
 * inside this class at once.
 */
@SuppressLint("UnsafeOptInUsageError")
class SmartersPlayerEXOCore @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : PlayerView(context, attrs, defStyle) {

    private val TAG = ""

    @JvmField
    var type: String? = null
    private var mCurrentState = -1
    private var currentVideoTitle: String? = null
    private var stopRetry: Boolean = false
    private var retrying: Boolean = false
    private var retryCount = 0
    private val maxRetry = 0

    private var dfo_path: String? = null
    /**
     * Views, the Activity and the Context are held weakly, so this player does not keep a
     * destroyed screen in memory. Any get() may return null once the referent has been collected.
     */
    private var mVideoView: WeakReference<SmartersPlayerEXOCore>? = null
    private var ivPlay: WeakReference<ImageView>? = null
    private var ivPause: WeakReference<ImageView>? = null
    private var tv_seconds_left: WeakReference<TextView>? = null
    private var handlerSaveStream: Handler? = null
    private var urlRedirectHelperJob: Job? = null
    private var lastKnowTracks: Tracks? = null

    /**
     * A ConcurrentHashMap allows reads and writes from different threads without an outside lock.
     * It rejects null keys and null values, so absent tracks must be left out rather than stored
     * as null.
     */
    private val tracksMap = ConcurrentHashMap<String, ArrayList<ExoTrackModel>>()
    private var loginPreferencesSharedPref: SharedPreferences? = null
    private var playerPrepared = false
    private var released = false

    /**
     * 10000L * 60 * 1 is 600,000 ms, so the delay is ten minutes. The L suffix makes the product a
     * Long before it is multiplied.
     */
    private var handlerSaveTimeDelayDuration = (10000L * 60) * 1
    private var handlerSaveSeriesTime: Handler? = null
    private var runnableSaveSeriesTime: Runnable? = null
    private var handlerSaveMovieTime: Handler? = null
    private var runnableSaveMovieTime: Runnable? = null

    private var openedStreamId: String = ""
    private var m3uStreamType: String = ""
    private var openedStreamDuration = 0
    private var fileFormatType: String = ""
    private var brightness = 0f
    private var newPosition = 0L

    private var handler: Handler? = null

    private var mMaxVolume = 0

    private var mAppContext: WeakReference<Context>? = null

    /**
     * The Activity is kept separately from mAppContext. Each one is a weak reference and can be
     * cleared on its own.
     */
    private var mActivity: WeakReference<Activity>? = null

    private var isVideoDisableTrackSelected = false
    private var isAudioDisableTrackSelected = false
    private var isSubtitleDisableTrackSelected = false

    private val s_allAspectRatio = intArrayOf()
    private var mCurrentAspectRatioIndex = 0
    private var mCurrentAspectRatio = 0

    private var audioManager: AudioManager? = null

    private var handlerAspectRatio: Handler? = null

    private var isShowing = false
    private var isDragging = false
    private var instantSeeking = false
    private var isPlaying = false

    //region Loading Variables

    private var appVideoLoading: WeakReference<ProgressBar>? = null

    //endregion

    //region Progress variables and Function
    private var progressUpdateHandler: Handler? = null
    /**
     * This property has no initial value. Reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mUpdateTimeTask: Runnable
    private var vlcSeekbar: WeakReference<SeekBar>? = null
    private var dataSourceFactory: DefaultDataSource.Factory? = null

    private var appVideoStatus: WeakReference<LinearLayout>? = null
    private var appVideoStatusText: WeakReference<TextView>? = null

    private var seek_start_time: WeakReference<TextView>? = null
    private var seek_stop_time: WeakReference<TextView>? = null
    private var mFormatBuilder: StringBuilder? = null
    private var mFormatter: Formatter? = null

    private var lifeCycleScope: WeakReference<CoroutineScope>? = null
    private var tempView: WeakReference<LinearLayout>? = null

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
    private var seekBarMilliseconds = 0
    /**
     * These three listeners carry the same rule as mUpdateTimeTask: each must be assigned before
     * it is first read, or the read throws.
     */
    private lateinit var brightnessListener: SeekBar.OnSeekBarChangeListener
    private lateinit var volumeListener: SeekBar.OnSeekBarChangeListener
    private lateinit var seekListener: SeekBar.OnSeekBarChangeListener
    private var tv_seek_left: WeakReference<TextView>? = null
    private var tv_seek_right: WeakReference<TextView>? = null
    private var tv_seek_count_left: WeakReference<TextView>? = null
    private var tv_seek_count_right: WeakReference<TextView>? = null


    // EPISODES
    private var llNextEpisode: WeakReference<LinearLayout>? = null

    private var tv_autoplay_next_episode_button: WeakReference<TextView>? = null

    private var iv_next_episode: WeakReference<ImageView>? = null
    private var cancel_autoplay: WeakReference<TextView>? = null
    private var autoPlayCancelByUser = false
    private var fade_in: WeakReference<Animation>? = null
    private var ll_auto_play_next_episode: WeakReference<LinearLayout>? = null
    private var currentWindowIndex = 0
    private var timeLeftToAutoplay = 30
    private var rl_episodes_box: WeakReference<ConstraintLayout>? = null
    private var rl_next_episode: WeakReference<RelativeLayout>? = null
    private var trans_bottom_in: WeakReference<Animation>? = null
    private var ll_screen_locked: WeakReference<LinearLayout>? = null
    private var hideShowLockUnlockHandler: Handler? = null
    private var hideShowLockUnlockRunnable: Runnable? = null
    /**
     * This holds the same value as handlerSaveTimeDelayDuration: 10000L * 60 * 1 = 600,000 ms, or
     * ten minutes. Changing one of them does not change the other.
     */
    private var movieSaveTimeDelay: Long = (10000L * 60) * 1

    private var trans_zoom_in: WeakReference<Animation>? = null
    private var trans_top_in: WeakReference<Animation>? = null
    private var trans_top_out: WeakReference<Animation>? = null
    private var llAspectRatio: WeakReference<LinearLayout>? = null
    private var appAspectRatioText: WeakReference<TextView>? = null
    private var hideBecPictureInPicEnabled = true
    private var hideShowHeaderFooterHandler: Handler? = null
    private var hideShowHeaderFooterRunnable: Runnable? = null
    @JvmField
    var currentlySelectedStreamURL: Uri? = null
    private var episodeCompleteHandler: Handler? = null
    private var episodeCompleteRunnable: Runnable? = null
    private var dialogCustomTrackSelection: CustomDialogTrackSelection? = null
    private var hasAppliedDefaultSubtitle = false
    private var settingsBoxFadeOut: WeakReference<Animation>? = null

    //endregion

}
