package com.lanvovo.wesoprotvboxapp.player

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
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
import androidx.media3.common.C
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.ui.PlayerView
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SeriesRecentClass
import kotlinx.coroutines.CoroutineScope
import java.lang.ref.WeakReference
import java.util.Formatter
import java.util.Locale

// Part of the SmartersPlayerEXOCore class: the track selection, the wiring of the activity and
// its views, and the cancel and position setters.
// Members used here that are declared in other parts:
//   private var newPosition: Long
//   private val brightnessListener: SeekBar.OnSeekBarChangeListener
//   private val volumeListener: SeekBar.OnSeekBarChangeListener
//   private val seekListener: SeekBar.OnSeekBarChangeListener
//   private fun runSaveMovieTime(core: SmartersPlayerEXOCore)
//   private fun runSaveSeriesTime(core: SmartersPlayerEXOCore, scope: CoroutineScope)
//   private fun setUpClickListeners()
//   fun disableTrack(type: Int)
//   fun isSubtitleEnabled(): Boolean
@SuppressLint("UnsafeOptInUsageError")
class SmartersPlayerEXOCore : PlayerView {

    private var mVideoView: WeakReference<SmartersPlayerEXOCore>? = null
    private var mActivity: WeakReference<Activity>? = null
    private var mAppContext: WeakReference<Context>? = null
    private var mFormatBuilder: StringBuilder? = null
    private var mFormatter: Formatter? = null
    private var loginPreferencesSharedPref: SharedPreferences? = null
    private var hideShowHeaderFooterHandler: Handler? = null
    private var hideShowLockUnlockHandler: Handler? = null
    private var handlerSeekbarForwardRewind: Handler? = null
    private var episodeCompleteHandler: Handler? = null
    private var tv_forward_rewind_seek_handler: Handler? = null
    private var handlerSaveMovieTime: Handler? = null
    private var handlerSaveSeriesTime: Handler? = null
    private var handlerSaveStream: Handler? = null
    private var handler: Handler? = null
    private var handlerAspectRatio: Handler? = null
    private var runnableSaveMovieTime: Runnable? = null
    private var runnableSaveSeriesTime: Runnable? = null
    private var seriesRecentClass: SeriesRecentClass? = null

    private var vlcSeekbar: WeakReference<SeekBar?>? = null
    private var progressUpdateHandler: Handler? = null
    private var sb_brightness: WeakReference<SeekBar>? = null
    private var sb_volume: WeakReference<SeekBar>? = null
    private var tv_seek_left: WeakReference<TextView>? = null
    private var customSubtitleTextView: WeakReference<TextView>? = null
    private var subtitleContainer: WeakReference<CardView>? = null
    private var tv_seek_right: WeakReference<TextView>? = null
    private var tv_seek_count_right: WeakReference<TextView>? = null
    private var tv_seek_count_left: WeakReference<TextView>? = null
    private var tv_brightness: WeakReference<TextView>? = null
    private var tv_volume: WeakReference<TextView>? = null
    private var seek_start_time: WeakReference<TextView>? = null
    private var seek_stop_time: WeakReference<TextView>? = null
    private var ll_brightness: WeakReference<LinearLayout>? = null
    private var ll_volume: WeakReference<LinearLayout>? = null
    private var llPlayerHeaderFooter: WeakReference<LinearLayout>? = null
    private var llPausePlay: WeakReference<LinearLayout>? = null
    private var tempView: WeakReference<LinearLayout>? = null
    private var appVideoLoading: WeakReference<ProgressBar>? = null
    private var appVideoStatus: WeakReference<LinearLayout>? = null
    private var appVideoStatusText: WeakReference<TextView>? = null
    private var llAspectRatio: WeakReference<LinearLayout>? = null
    private var appAspectRatioText: WeakReference<TextView>? = null
    private var fade_out: WeakReference<Animation>? = null
    private var fade_in: WeakReference<Animation>? = null
    private var trans_bottom_in: WeakReference<Animation>? = null
    private var trans_top_in: WeakReference<Animation>? = null
    private var trans_zoom_in: WeakReference<Animation>? = null
    private var trans_top_out: WeakReference<Animation>? = null
    private var settingsBoxFadeOut: WeakReference<Animation>? = null
    private var fl_seek_right: WeakReference<FrameLayout>? = null
    private var fl_seek_left: WeakReference<FrameLayout>? = null
    private var lifeCycleScope: WeakReference<CoroutineScope?>? = null
    private var rl_settings_box: WeakReference<RelativeLayout>? = null
    private var rl_episodes_box: WeakReference<ConstraintLayout>? = null
    private var rl_next_episode: WeakReference<RelativeLayout>? = null
    private var iv_next_episode: WeakReference<ImageView>? = null
    private var cancel_autoplay: WeakReference<TextView>? = null
    private var tv_seconds_left: WeakReference<TextView>? = null
    private var tv_autoplay_next_episode_button: WeakReference<TextView>? = null
    private var ll_auto_play_next_episode: WeakReference<LinearLayout>? = null
    private var ll_screen_locked: WeakReference<LinearLayout>? = null
    private var viewDialogShadow: WeakReference<View>? = null
    private var llNextEpisode: WeakReference<LinearLayout>? = null
    private var ivPause: WeakReference<ImageView>? = null
    private var ivPlay: WeakReference<ImageView>? = null

    var type: String? = null
    private var dfo_path: String? = null

    private var isSubtitleDisableTrackSelected = false
    private var isAudioDisableTrackSelected = false
    private var isVideoDisableTrackSelected = false

    private var openedStreamDuration = 0

    private var brightness = 0f

    /**
     * Applies a track choice. trackIndex -99 disables the whole type. Any other index clears that
     * type's disable flag, and with a group also forces that single track.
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
                    // Clears the custom subtitle view so the last cue does not stay on screen once
                    // text is disabled.
                    customSubtitleTextView?.get()?.text = ""
                    subtitleContainer?.get()?.visibility = View.GONE
                    return
                }
            }
        } else {
            // A real index undoes an earlier "disable" choice for the same type, so the flags
            // always reflect the latest selection.
            when (type) {
                C.TRACK_TYPE_AUDIO -> isAudioDisableTrackSelected = false
                C.TRACK_TYPE_VIDEO -> isVideoDisableTrackSelected = false
                C.TRACK_TYPE_TEXT -> isSubtitleDisableTrackSelected = false
            }
        }
        // With a null group only the flag is reset. The player's parameters are left unchanged.
        if (mediaTrackGroup != null) {
            // trackIndex must lie in 0 until the group's length, or the override constructor
            // throws.
            val override = TrackSelectionOverride(mediaTrackGroup, trackIndex)
            val trackSelectionParameters = player?.trackSelectionParameters
            if (trackSelectionParameters != null) {
                // The type is re-enabled because Media3 ignores overrides for a disabled track
                // type. setOverrideForType replaces any earlier override of the same type.
                val parameters: TrackSelectionParameters = trackSelectionParameters.buildUpon()
                    .setTrackTypeDisabled(type, false)
                    .setOverrideForType(override)
                    .build()
                // Assigning new parameters makes the player redo track selection right away.
                player?.trackSelectionParameters = parameters
            }
        }
    }

    /**
     * Must run before the player UI is used: it stores every view, builds the handlers and
     * runnables, and finally attaches the click listeners. Views are held weakly so this view does
     * not keep the activity's layout alive.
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
        // Both references point at the same activity; mAppContext is not the application context.
        mActivity = WeakReference(context)
        mAppContext = WeakReference(context)
        // Each call creates a fresh instance, replacing any previous one.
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
        // Listeners are attached before the progress is set below, so that assignment reaches
        // brightnessListener as a non-user change.
        this.sb_brightness?.get()?.setOnSeekBarChangeListener(brightnessListener)
        this.sb_volume?.get()?.setOnSeekBarChangeListener(volumeListener)
        this.tv_brightness = WeakReference(tv_brightness)
        this.sb_brightness?.get()?.keyProgressIncrement = 1
        // The window's own brightness is read first, so a level already set on this window is
        // kept.
        brightness = mActivity?.get()?.window?.attributes?.screenBrightness!!
        // -1 means the window follows the system brightness
        if (brightness == -1f) {
            brightness = Common.getBrightness(context)
        }
        // The float is truncated, so a fractional brightness loses everything after the decimal
        // point.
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

        // All handlers use the main looper, so their posted runnables may touch views directly.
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

        // The formatter writes into mFormatBuilder, so formatted text accumulates in that one
        // shared builder.
        mFormatBuilder = StringBuilder()
        mFormatter = Formatter(mFormatBuilder, Locale.getDefault())

        // Built once so the same instance can be posted and later removed from its handler.
        runnableSaveMovieTime = Runnable { runSaveMovieTime(this) }

        // The lambda captures the scope parameter itself, so this runnable holds it strongly,
        // unlike the weak lifeCycleScope field.
        runnableSaveSeriesTime = Runnable { runSaveSeriesTime(this, lifeCycleScopee) }

        if (this.vlcSeekbar?.get() != null) {
            // Progress runs 0..1000, and each key press moves it 5 steps, i.e. 0.5% of the bar.
            this.vlcSeekbar?.get()?.max = 1000
            this.vlcSeekbar?.get()?.keyProgressIncrement = 5
            this.vlcSeekbar?.get()?.setOnSeekBarChangeListener(seekListener)
            // The progress handler exists only when a seek bar was given; otherwise it stays null.
            progressUpdateHandler = Handler(Looper.getMainLooper())
        }

        // Subtitles stay hidden until a cue is shown.
        this.subtitleContainer?.get()?.visibility = View.GONE

        // Runs last so the listeners see every field assigned above.
        setUpClickListeners()
    }

    /**
     * Takes the weak reference as given, replacing the one stored by setActivity.
     */
    fun setCancel_autoplay(cancel_autoplay: WeakReference<TextView>?) {
        this.cancel_autoplay = cancel_autoplay
    }

    /**
     * Only records the position in newPosition; the player is not sought here.
     */
    fun setCurrentPositionSeekbar(currentPositionSeekbar: Long) {
        newPosition = currentPositionSeekbar
    }

}
