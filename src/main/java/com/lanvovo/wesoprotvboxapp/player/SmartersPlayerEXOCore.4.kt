package com.lanvovo.wesoprotvboxapp.player

import D7.W_2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.media3.ui.PlayerView

import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@SuppressLint("UnsafeOptInUsageError")
class SmartersPlayerEXOCore : PlayerView {

    private var mVideoView: WeakReference<SmartersPlayerEXOCore>? = null
    private var mActivity: WeakReference<Activity>? = null
    private var mAppContext: WeakReference<Context>? = null
    private var loginPreferencesSharedPref: SharedPreferences? = null
    private var retryCount: Int = 0
    private var dfo_path: String? = null
    var type: String? = null
    private var fl_seek_right: WeakReference<FrameLayout>? = null
    private var tv_seek_right: WeakReference<TextView>? = null
    private var fl_seek_left: WeakReference<FrameLayout>? = null
    private var tv_seek_left: WeakReference<TextView>? = null
    private var tv_seek_count_left: WeakReference<TextView>? = null
    private var trans_bottom_in: WeakReference<Animation>? = null
    private var trans_zoom_in: WeakReference<Animation>? = null
    private var fade_out: WeakReference<Animation>? = null
    private val mUpdateTimeTask: Runnable
    private var seekBarMilliseconds: Int = 0
    private var handlerSeekbarForwardRewind: Handler? = null
    private var progressUpdateHandler: Handler? = null
    private var autoPlayCancelByUser: Boolean = false
    private var llNextEpisode: WeakReference<LinearLayout>? = null
    private val maxRetry: Int
    private var stopRetry = false
    private var openedStreamDuration = 0
    private var openedStreamId: String
    private var lifeCycleScope: WeakReference<CoroutineScope>? = null
    private var llPlayerHeaderFooter: WeakReference<LinearLayout>? = null

    private fun onStreamCompletion() {
        stopEpisodeCompleteRunnable()
        val myObj = VideoInfo.myObj
        val windowIndex = myObj.currentWindowIndex
        // Local and device playback end here. All other content branches on the type stored for
        // the app context.
        when (this@SmartersPlayerEXOCore.type) {
            "dfo", "devicedata" -> {
                // Local and device playback need no completion handling
            }
            else -> {
                when (Common.getType(mAppContext?.get() ?: context)) {
                    "movies" -> {
                        VideoInfo.myObj.recentlyFinishedStreamID = VideoInfo.myObj.streamid
                        // Only a SmartersPlayerVOD context is released and finished. Any other
                        // context leaves the player as it is.
                        if (mAppContext?.get() is SmartersPlayerVOD) {
                            AppConst.backPressedFromPlayerScreen = true
                            (mAppContext?.get() as SmartersPlayerVOD).release(true, true, false)
                            (mAppContext?.get() as SmartersPlayerVOD).finish()
                        }
                    }

                    "series" -> {
                        if (mActivity?.get() != null && Common.getisAutoPlayVideos(mAppContext?.get() ?: context)) {
                            VideoInfo.myObj.recentlyFinishedStreamID =
                                VideoInfo.myObj.episodeId ?: ""
                            // Autoplay goes ahead unless the user cancelled it. A cancel instead
                            // shows the controls for 5 s.
                            if (!this@SmartersPlayerEXOCore.autoPlayCancelByUser) {
                                playNextEpisode()
                            } else {
                                stopHeaderFooterRunnable()
                                showHeaderFooter()
                                autoHideAfterFewSecondsMobile(5000)
                                // The player is released only after the last episode. With 8
                                // episodes that is window index 7.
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

    private fun playNextEpisode() {
        try {
            hideAutoPlayScreen()
            // Clicking the next-episode view reuses its own click handling. Errors are ignored so
            // completion handling still ends normally.
            llNextEpisode?.get()?.performClick()
        } catch (_: Exception) {
        }
    }

    @Suppress("KotlinUnusedCatchParameter")
    private fun restartSeekTimeUpdateHandler() {
        try {
            // Clearing all queued callbacks first keeps only one update loop running before the
            // task is posted again.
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
        // Once stopRetry is set, further errors neither count nor restart. maxRetry only appears
        // in the message here, as in "(2/3)".
        if (svc.stopRetry.not()) {
            svc.retryCount = svc.retryCount + 1
            Common.showToast(
                svc.context,
                svc.context.resources.getString(R.string.play_back_error) +
                        " (${svc.retryCount}/${svc.maxRetry})"
            )
            // The old player is released before the saved position is set and the player is
            // rebuilt, so the new player starts from that position.
            svc.release()
            // A position of 0 is not passed on, so the new player starts from the beginning.
            if (currentPositionSeekbar != 0L) {
                svc.mVideoView?.get()?.setCurrentPositionSeekbar(currentPositionSeekbar!!)
            }
            svc.initializePlayer()
        }
    }

    private fun saveCurrentlyPlayingMovieTime() {
        var seekTime: Long = 0
        seekTime = this@SmartersPlayerEXOCore.player?.currentPosition ?: 0
        loginPreferencesSharedPref?.edit()
            ?.putString(AppConst.LOGIN_PREF_CURRENT_SEEK_TIME, seekTime.toString())
            ?.apply()
        // The position is written to preferences even when it is 0, but the recent-watch list is
        // only touched for a real stream id and a nonzero position.
        if (VideoInfo.myObj.streamid != "-1" && seekTime != -1L && seekTime != 0L) {
            lifeCycleScope?.get()?.launch(W_2.b()) {
                val content = getStreamStatus(
                    this@SmartersPlayerEXOCore.getOpenedStreamId(), Common.getUserID(
                        this@SmartersPlayerEXOCore.mAppContext?.get() ?: context
                    )
                )
                // Only streams that already have a status entry are updated. Failures in the
                // update are ignored.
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
     * Taps accumulate into seekBarMilliseconds, and each tap cancels the pending seek, so the seek
     * runs once, 1000 ms after the last tap.
     */
    private fun seek_left() {
        this@SmartersPlayerEXOCore.stopHeaderFooterRunnable()
        if (!SmartersPlayerVOD.lockEnabled && !this@SmartersPlayerEXOCore.checkIfAutoPlayIsVisible()
        ) {
            // Runs only while the forward overlay is hidden, so rewind and forward taps never add
            // into the same total.
            if (this@SmartersPlayerEXOCore.fl_seek_right?.get() != null && this@SmartersPlayerEXOCore.fl_seek_right?.get()?.visibility == View.GONE
            ) {
                this@SmartersPlayerEXOCore.handlerSeekbarForwardRewind?.removeCallbacksAndMessages(
                    null
                )
                // With a local file path this step adds to the one below, so one tap rewinds 20 s,
                // or 70 s for catch_up.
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
                // Negative totals already carry their own minus sign, so only a positive total
                // gets "+"; for example -30000 shows "-30s" and 0 shows "0s".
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
                if (this@SmartersPlayerEXOCore.handlerSeekbarForwardRewind != null) {
                    // Apply the accumulated rewind once the user stops tapping
                    this@SmartersPlayerEXOCore.handlerSeekbarForwardRewind?.postDelayed(
                        {
                            // A target at or before the start is pinned to 0, so a 30 s rewind at
                            // 12 s lands on 0.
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
                            // Clearing the total here starts the next run of taps from zero.
                            this@SmartersPlayerEXOCore.seekBarMilliseconds = 0
                            this@SmartersPlayerEXOCore.fl_seek_left?.get()
                                ?.startAnimation(this@SmartersPlayerEXOCore.fade_out?.get())
                            this@SmartersPlayerEXOCore.fl_seek_left?.get()?.visibility = View.GONE
                            // The label goes back to the single-step amount for the next run of
                            // taps.
                            if (this@SmartersPlayerEXOCore.type != null
                                && this@SmartersPlayerEXOCore.type == "catch_up"
                            ) {
                                this@SmartersPlayerEXOCore.tv_seek_left?.get()?.text = "-60s"
                            } else {
                                this@SmartersPlayerEXOCore.tv_seek_left?.get()?.text = "-10s"
                            }
                            // The label stays on screen while the header and footer are showing,
                            // and hides with the overlay otherwise.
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
        // There is no upper limit here. The total is added to the current position as it stands.
        svc.player?.seekTo(
            ((svc.player?.currentPosition?.toInt() ?: 0) + svc.seekBarMilliseconds).toLong()
        )
        // The total and the label are reset so the next forward run starts from a single step.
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

}
