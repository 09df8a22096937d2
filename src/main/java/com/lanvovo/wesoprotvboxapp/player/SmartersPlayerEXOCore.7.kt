package com.lanvovo.wesoprotvboxapp.player

import D7.H_2
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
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
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerView
import com.lanvovo.wesoprotvboxapp.ResourceIds
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.SeriesRecentClass
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog
import java.lang.ref.WeakReference
import java.util.Formatter

@SuppressLint("UnsafeOptInUsageError")
class SmartersPlayerEXOCore : PlayerView {
    /**
     * These views, animations and contexts are held through WeakReference, so this player does not
     * stop them from being garbage collected; every use must handle get() returning null.
     */
    private var mAppContext: WeakReference<Context>? = null
    private var mActivity: WeakReference<Activity>? = null
    private var mVideoView: WeakReference<SmartersPlayerEXOCore>? = null
    private var handler: Handler? = null
    private var progressUpdateHandler: Handler? = null
    private var handlerAspectRatio: Handler? = null
    private var handlerSeekbarForwardRewind: Handler? = null
    private var episodeCompleteHandler: Handler? = null
    private var tv_forward_rewind_seek_handler: Handler? = null
    private var handlerSaveMovieTime: Handler? = null
    private var handlerSaveSeriesTime: Handler? = null
    private var handlerSaveStream: Handler? = null
    private var episodeCompleteRunnable: Runnable? = null

    private var trackSelector: DefaultTrackSelector? = null
    private var defaultMediaSourceFactory: DefaultMediaSourceFactory? = null

    private var dfo_path: String? = null
    private var hideShowHeaderFooterHandler: Handler? = null
    private var hideShowLockUnlockHandler: Handler? = null
    private var stopRetry = false
    private var runnableSaveMovieTime: Runnable? = null
    private var runnableSaveSeriesTime: Runnable? = null
    private var seek_start_time: WeakReference<TextView>? = null
    private var seek_stop_time: WeakReference<TextView>? = null
    private var loginPreferencesSharedPref: SharedPreferences? = null
    private var lifeCycleScope: WeakReference<H_2>? = null
    private var tempView: WeakReference<LinearLayout>? = null
    private var released = false
    var isDragging = false
        private set
    private var llPlayerHeaderFooter: WeakReference<LinearLayout>? = null
    private var fade_in: WeakReference<Animation>? = null
    private var fade_out: WeakReference<Animation>? = null
    private var tv_seek_left: WeakReference<TextView>? = null
    private var customSubtitleTextView: WeakReference<TextView>? = null
    private var subtitleContainer: WeakReference<CardView>? = null
    private var tv_seek_right: WeakReference<TextView>? = null
    private var ivPause: WeakReference<ImageView>? = null
    private var ivPlay: WeakReference<ImageView>? = null
    private var llNextEpisode: WeakReference<LinearLayout>? = null
    private var llPausePlay: WeakReference<LinearLayout>? = null
    private var ll_brightness: WeakReference<LinearLayout>? = null
    private var ll_volume: WeakReference<LinearLayout>? = null
    private var sb_brightness: WeakReference<SeekBar>? = null
    private var sb_volume: WeakReference<SeekBar>? = null
    private var tv_brightness: WeakReference<TextView>? = null
    private var tv_seek_count_right: WeakReference<TextView>? = null
    private var tv_seek_count_left: WeakReference<TextView>? = null
    private var fl_seek_right: WeakReference<FrameLayout>? = null
    private var fl_seek_left: WeakReference<FrameLayout>? = null
    private var trans_bottom_in: WeakReference<Animation>? = null
    private var trans_zoom_in: WeakReference<Animation>? = null
    private var tv_volume: WeakReference<TextView>? = null
    private var rl_settings_box: WeakReference<RelativeLayout>? = null
    private var settingsBoxFadeOut: WeakReference<Animation>? = null
    private var ll_screen_locked: WeakReference<LinearLayout>? = null
    private var trans_top_in: WeakReference<Animation>? = null
    private var trans_top_out: WeakReference<Animation>? = null
    private var rl_next_episode: WeakReference<RelativeLayout>? = null
    private var iv_next_episode: WeakReference<ImageView>? = null
    private var cancel_autoplay: WeakReference<TextView>? = null
    private var rl_episodes_box: WeakReference<ConstraintLayout>? = null
    private var tv_seconds_left: WeakReference<TextView>? = null
    private var tv_autoplay_next_episode_button: WeakReference<TextView>? = null
    private var ll_auto_play_next_episode: WeakReference<LinearLayout>? = null
    private var seriesRecentClass: SeriesRecentClass? = null
    private var openedStreamDuration = 0
    private var appVideoLoading: WeakReference<ProgressBar>? = null
    private var appVideoStatus: WeakReference<LinearLayout>? = null
    private var appVideoStatusText: WeakReference<TextView>? = null
    private var llAspectRatio: WeakReference<LinearLayout>? = null
    private var appAspectRatioText: WeakReference<TextView>? = null
    private var mCurrentState = 0
    private var mFormatBuilder: StringBuilder? = null
    private var mFormatter: Formatter? = null
    var isPlaying = false
        private set

    // a group counts as adaptive when it holds more than one track
    // and all of its tracks share the sample mime type of the first track
    fun isAdaptive(group: Tracks.Group): Boolean {
        // A group without a media track group cannot be judged, so it counts as not adaptive.
        val trackGroup = group.mediaTrackGroup ?: return false
        if (trackGroup.length <= 1) {
            return false
        }

        // A missing sample mime type on the first track makes the group non-adaptive, even if
        // every track lacks one.
        val mimeTypes = trackGroup.getFormat(0).sampleMimeType ?: return false
        for (i in 1 until trackGroup.length) {
            if (trackGroup.getFormat(i).sampleMimeType != mimeTypes) {
                return false
            }
        }
        return true
    }


    fun isInPlaybackState(): Boolean {
        // mCurrentState starts at 0, which is not Player.STATE_ENDED, so a freshly created player
        // already counts as being in a playback state.
        return player != null && mCurrentState != Player.STATE_ENDED
    }

    // helper method to retrieve status of subtitle from SharedPref
    fun isSubtitleEnabled(): Boolean {
        // Without stored preferences, subtitles are reported as disabled.
        loginPreferencesSharedPref?.let {
            return it.getBoolean(
                AppConst.LOGIN_PREF_ACTIVE_SUBTITLES, AppConst.defaultActiveSubtitles
            )
        }
        return false
    }

    // Pause the playback
    fun pause() {
        // Any exception from pausing is swallowed, so pause() never throws.
        try {
            player?.pause()
        } catch (e: Exception) {
            // do nothing
        }
    }

    // Start the playback
    fun play() {
        // The player is initialized before the video view is shown and the error status is
        // cleared.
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
        try {
            resetStartStopStreamDurationText()
            stopEpisodeCompleteRunnable()
            // The handler cleanup below runs only when a player exists; calling release() a second
            // time resets the duration text but leaves the handler queues alone.
            if (player != null) {
                val exoPlayer = player as? ExoPlayer
                exoPlayer?.release()
                trackSelector = null
                player = null
                // This also drops a pending delayed retry posted by retrying(), so a released
                // player is not reinitialized three seconds later.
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
        SmartersLog.e(
            TAG,
            "called resetParams() inside SmartersPlayerEXOCore"
        )

        // Queued callbacks are removed before the handlers are set to null below; once the
        // references are gone, those runnables could no longer be cancelled.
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

        // The seekbar listeners are detached while the weak references can still reach the views,
        // before those references are cleared.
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

        // Clearing stopRetry lets the next stream use the retry path again after a previous stream
        // gave up.
        stopRetry = false

        seriesRecentClass = null

        SmartersLog.e(TAG, "all params reset successfully")
    }

    fun resetSeekbar() {
        vlcSeekbar?.get()?.progress = 0
    }

    fun resetStartStopStreamDurationText() {
        // Both labels go back to "00:00", and the seekbar position goes back to 0.
        seek_start_time?.get()?.text = "00:00"
        seek_stop_time?.get()?.text = "00:00"
        setCurrentPositionSeekbar(0)
    }

    fun retrying() {
        // After maxRetry attempts the player gives up: it shows an error, stops and releases the
        // player, and sets stopRetry so that no later call schedules another attempt.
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
            // The current position is read before the player is rebuilt, so the retry can resume
            // at that point.
            val seekDuration = player?.currentPosition

            // A position of 0 is not saved, and no seek is made for it after the retry.
            if (seekDuration != 0L) {
                VideoInfo.myObj.settimeElapsed(seekDuration!!)
                loginPreferencesSharedPref?.edit()
                    ?.putString(AppConst.LOGIN_PREF_CURRENT_SEEK_TIME, "$seekDuration")
                    ?.apply()
            }

            if (!stopRetry) {
                // retrying stays true only while a retry waits in the handler queue; it is cleared
                // just before the player is reinitialized.
                retrying = true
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
        // Seeks are ignored when there is no player or playback has ended, so the seekbar and the
        // player never disagree.
        if (isInPlaybackState()) {
            // The seekbar is updated first, so the UI shows the target even before the player
            // finishes seeking.
            setCurrentPositionSeekbar(time.toLong())
            player?.seekTo(time.toLong())
        }
    }

    // seek right: adds to the pending seek offset and shows the forward seek indicator
    fun seek_right() {
        stopHeaderFooterRunnable()

        // The press is ignored while the screen is locked, while autoplay is showing, when there
        // is no video view, or while the rewind indicator is visible.
        if (!SmartersPlayerVOD.lockEnabled) {
            if (!checkIfAutoPlayIsVisible()) {
                if (mVideoView?.get() != null) {
                    if (fl_seek_left?.get()?.visibility == GONE) {
                        // Each press cancels the pending reset, so presses less than 1 s apart add
                        // up. For example, three quick presses on a normal stream give 10000,
                        // 20000, 30000 ms and show "+30s".
                        handlerSeekbarForwardRewind?.removeCallbacksAndMessages(null)

                        // A non-empty dfo_path adds another 10 s on top of the step below, so each
                        // press adds 20 s (or 70 s on catch_up).
                        if (dfo_path != null && dfo_path != "") {
                            seekBarMilliseconds += 10000
                        }

                        // Catch-up streams step 60 s per press; every other type steps 10 s.
                        seekBarMilliseconds = if (type != null && type == "catch_up") {
                            seekBarMilliseconds + 60000
                        } else {
                            seekBarMilliseconds + 10000
                        }

                        // Only positive totals get a "+" sign. The division is integer division,
                        // so 15500 ms is shown as "15s".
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
                        // One second after the last press, the accumulated offset is reset to 0
                        // and the indicator fades out.
                        handlerSeekbarForwardRewind?.postDelayed({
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


}
