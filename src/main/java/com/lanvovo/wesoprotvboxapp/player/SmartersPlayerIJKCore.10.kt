package com.lanvovo.wesoprotvboxapp.player

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TableLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.SeriesRecentClass
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog
import java.lang.ref.WeakReference

/**
 * A player view that also acts as its own MediaController.MediaPlayerControl. It holds its child
 * views only through WeakReference, so it never keeps them in memory by itself; each use has to
 * allow for get() returning null.
 */
class SmartersPlayerIJKCore @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MediaController.MediaPlayerControl, View.OnClickListener {
    private var hideShowHeaderFooterHandler: Handler? = null
    private var hideShowLockUnlockHandler: Handler? = null
    private var handlerSeekbarForwardRewind: Handler? = null
    private var handlerSaveMovieTime: Handler? = null
    private var handlerSaveSeriesTime: Handler? = null
    private var handlerSaveStream: Handler? = null
    private var episodeCompleteHandler: Handler? = null
    private var episodeCompleteRunnable: Runnable? = null

    private var ll_player_header_footer: WeakReference<LinearLayout>? = null
    private var tv_seek_left: WeakReference<TextView>? = null
    private var tv_seek_right: WeakReference<TextView>? = null
    private var ll_brightness: WeakReference<LinearLayout>? = null
    private var ll_volume: WeakReference<LinearLayout>? = null
    private var sb_brightness: WeakReference<SeekBar>? = null
    private var sb_volume: WeakReference<SeekBar>? = null
    private var tv_brightness: WeakReference<TextView>? = null
    private var tv_volume: WeakReference<TextView>? = null
    private var dfo_path: String? = null
    internal var type: String? = null
    private var tv_seek_count_right: WeakReference<TextView>? = null
    private var tv_seek_count_left: WeakReference<TextView>? = null
    private var rl_settings_box: WeakReference<RelativeLayout>? = null
    private var fl_seek_right: WeakReference<FrameLayout>? = null
    private var fl_seek_left: WeakReference<FrameLayout>? = null
    private var ll_screen_locked: WeakReference<LinearLayout>? = null
    private var rl_next_episode: WeakReference<RelativeLayout>? = null
    private var rl_episodes_box: WeakReference<ConstraintLayout>? = null
    private var cancel_autoplay: WeakReference<TextView>? = null
    private var ll_auto_play_next_episode: WeakReference<LinearLayout>? = null
    private var viewDialogShadow: WeakReference<View>? = null
    private var llNextEpisode: WeakReference<LinearLayout>? = null
    private var llAspectRatio: WeakReference<LinearLayout>? = null
    private var appAspectRatioText: WeakReference<TextView>? = null
    private var appVideoStatus: WeakReference<LinearLayout>? = null
    private var appVideoLoading: WeakReference<ProgressBar>? = null
    private var appVideoStatusText: WeakReference<TextView>? = null
    private var iv_next_episode: WeakReference<ImageView>? = null
    private var ivPlay: WeakReference<ImageView>? = null
    private var ivPause: WeakReference<ImageView>? = null
    private var tv_forward_rewind_seek_handler: Handler? = null

    private var trans_bottom_in: Animation? = null
    private var trans_zoom_in: Animation? = null
    private var fade_in: Animation? = null
    private var fade_out: Animation? = null
    private var settingsBoxFadeOut: Animation? = null
    private var trans_top_in: Animation? = null
    private var trans_top_out: Animation? = null
    private var subtitleDisplay: WeakReference<TextView>? = null
    private var subtitleContainer: WeakReference<CardView>? = null
    private var tv_autoplay_next_episode_button: WeakReference<TextView>? = null
    private var tv_seconds_left: WeakReference<TextView>? = null

    private var mVideoView: WeakReference<SmartersPlayerIJKCore>? = null
    private var hudView: TableLayout? = null
    private var tempView: WeakReference<LinearLayout>? = null
    private var handler: Handler? = null
    private var handlerAspectRatio: Handler? = null

    internal var mUri: Uri? = null
    private var mVideoTitle: String? = null
    private var mHeaders: Map<String, String>? = null
    /**
     * 0 means no seek is pending.
     */
    private var mSeekWhenPrepared = 0
    private var mSeekStartTime: Long = 0
    private var fullscreen = false
    private var typeofStream: String? = null
    private var timeElapsed: Long = 0
    private lateinit var openedStreamId: String
    private var video_num = 0
    private var openedStreamDuration = 0
    private var runnableSaveMovieTime: Runnable? = null
    private var runnableSaveSeriesTime: Runnable? = null

    private var vlcSeekbar: WeakReference<SeekBar>? = null

    private var seek_start_time: WeakReference<TextView>? = null
    private var seek_stop_time: WeakReference<TextView>? = null
    private var ll_pause_play: WeakReference<LinearLayout>? = null
    private var lifeCycleScope: LifecycleCoroutineScope? = null
    private var liveListDetailAvailableChannels_temp: ArrayList<LiveStreamsDBModel>? = null
    private var seriesRecentClass: SeriesRecentClass? = null
    private var userIdReferred: Int = -1
    private var currentWindowIndex: Int = -1
    private var appType: String? = null


    fun resetParams(TAG: String) {
        SmartersLog.e(TAG, "called resetParams() inside SmartersPlayerIJKCore")

        // Queued callbacks are removed before the handlers are set to null. Otherwise runnables
        // already posted would still run later against the cleared state.
        handler1?.removeCallbacksAndMessages(null)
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
        mVideoView = null
        vlcSeekbar = null
        seek_start_time = null
        seek_stop_time = null
        lifeCycleScope = null
        tempView = null
        hudView = null
        sb_brightness = null
        sb_volume = null
        ll_player_header_footer = null
        hideShowHeaderFooterHandler = null
        hideShowLockUnlockHandler = null
        handlerSeekbarForwardRewind = null
        episodeCompleteHandler = null
        tv_forward_rewind_seek_handler = null
        fade_in = null
        fade_out = null
        // Click listeners are removed from the seek labels before their references are dropped, so
        // those views no longer call back into this player.
        tv_seek_left?.get()?.setOnClickListener(null)
        tv_seek_left = null
        tv_seek_right?.get()?.setOnClickListener(null)
        tv_seek_right = null
        ll_brightness = null
        ll_volume = null
        sb_brightness?.get()?.setOnSeekBarChangeListener(null)
        sb_volume?.get()?.setOnSeekBarChangeListener(null)
        tv_brightness = null
        ll_pause_play = null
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
        llNextEpisode = null
        appVideoLoading = null
        appVideoStatus = null
        appVideoStatusText = null
        ivPlay = null
        ivPause = null
        subtitleDisplay = null
        subtitleContainer = null
        llAspectRatio = null
        appAspectRatioText = null
        // The track map is emptied so the next stream does not see this stream's track entries.
        tracksMap.clear()

        handler = null
        handlerAspectRatio = null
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
        mUri = null
        mVideoTitle = null
        mHeaders = null
        mSeekWhenPrepared = 0
        fullscreen = false
        typeofStream = null
        timeElapsed = 0
        // openedStreamId is lateinit, so it gets a value here instead of being left unset.
        openedStreamId = ""
        video_num = 0
        liveListDetailAvailableChannels_temp = null
        seriesRecentClass = null
        // These two go back to their starting value of -1.
        userIdReferred = -1
        currentWindowIndex = -1
        appType = null

        SmartersLog.e(TAG, "all params reset successfully")
    }

    fun resetSeekbar() {
        vlcSeekbar?.get()?.progress = 0
    }

    fun resume() {
        // Resuming opens the video again from mUri instead of continuing a paused session.
        openVideo()
    }

    override fun seekTo(msec: Int) {
        // Outside a playback state the target is only stored in mSeekWhenPrepared to be used
        // later. A direct seek clears any pending value, so an older target cannot override it.
        if (isInPlaybackState()) {
            mSeekStartTime = System.currentTimeMillis()
            mMediaPlayer?.seekTo(msec.toLong())
            mSeekWhenPrepared = 0
        } else {
            mSeekWhenPrepared = msec
        }
    }

    //////////////////////////////////seek control functions//////////////////////////////////////////////////

    fun seek_right() {
        stopHeaderFooterRunnable()
        // Presses are ignored while the screen lock is on or the autoplay prompt is showing. The
        // header/footer timer has already been stopped at this point.
        if (!SmartersPlayerVOD.lockEnabled && !checkIfAutoPlayIsVisible()) {
            // Forward seeking is accepted only while the rewind overlay is hidden, so a forward
            // step and a rewind step never share one counter.
            if (mVideoView?.get() != null && fl_seek_left?.get()?.visibility == GONE) {
                // Cancelling the pending reset lets presses within one second add up. Three quick
                // non-catch_up presses with no dfo_path show "+30s".
                handlerSeekbarForwardRewind?.removeCallbacksAndMessages(null)
                // When a dfo_path is set, each press adds an extra 10 s on top of the normal step.
                // A catch_up press then adds 70 s instead of 60 s, and other types add 20 s
                // instead of 10 s.
                if (dfo_path != null && dfo_path!!.isNotEmpty()) {
                    seekBarMilliseconds += 10000
                }
                seekBarMilliseconds =
                    if (type != null && type == "catch_up") {
                        seekBarMilliseconds + 60000
                    } else {
                        seekBarMilliseconds + 10000
                    }
                // A positive total gets a "+" sign. Zero or a negative total is shown as is, in
                // whole seconds, because integer division drops any part of a second.
                if (seekBarMilliseconds > 0) {
                    tv_seek_count_right?.get()?.text = "+" + seekBarMilliseconds / 1000 + "s"
                } else {
                    tv_seek_count_right?.get()?.text = (seekBarMilliseconds / 1000).toString() + "s"
                }
                tv_seek_right?.get()?.text = ""
                tv_seek_right?.get()?.startAnimation(trans_zoom_in)
                tv_seek_right?.get()?.visibility = VISIBLE
                if (fl_seek_right?.get()?.visibility == GONE) {
                    fl_seek_right?.get()?.startAnimation(trans_bottom_in)
                    fl_seek_right?.get()?.visibility = VISIBLE
                } else {
                    fl_seek_right?.get()?.startAnimation(trans_zoom_in)
                }
                // This runs one second after the last press. It hides the overlay and sets the
                // total back to 0, so the next burst of presses starts counting from zero.
                handlerSeekbarForwardRewind?.postDelayed({
                    fl_seek_right?.get()?.visibility = GONE
                    tv_seek_count_right?.get()?.text = ""
                    tv_seek_right?.get()?.visibility = GONE
                    // The header/footer auto-hide timer restarts only while playing and not
                    // catch_up. The lock check below stops it again if the lock was turned on
                    // during that second.
                    if (mMediaPlayer?.isPlaying == true) {
                        if (type != null && type == "catch_up") {
                            stopHeaderFooterRunnable()
                        } else {
                            startHeaderFooterRunnable()
                        }
                    } else {
                        stopHeaderFooterRunnable()
                    }
                    if (SmartersPlayerVOD.lockEnabled) {
                        stopHeaderFooterRunnable()
                    }
                    seekBarMilliseconds = 0
                }, 1000)
            }
        }
    }

    fun selectTrack(stream: Int, trackType: Int, isTrackUpdatedByUser: Boolean) {
        // position before the switch, restored once the new track is selected
        val currentPosition = mMediaPlayer?.currentPosition ?: 0L
        MediaPlayerCompat.selectTrack(
            mMediaPlayer,
            trackType,
            stream,
            lifeCycleScope,
            { given ->
                if (isTrackUpdatedByUser && given) {
                    SmartersLog.e("setPlayerSettings", "track type -> $trackType")
                }
                // The seek start time is set one second in the future. The callback seeks back to
                // the saved position whether or not the track change was applied.
                mSeekStartTime = System.currentTimeMillis() + 1000
                mMediaPlayer?.seekTo(currentPosition)
            }
        )
    }
}
