package com.lanvovo.wesoprotvboxapp.player

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleCoroutineScope
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SeriesRecentClass
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer

// This file shows part 5 of 19 of the SmartersPlayerIJKCore class. This part holds the
// seek-left and seek-right handling, saving the watch position, track selection, and the
// setup of the activity and media info dialog. Members used here but declared in other parts:
//   private fun getStreamStatus(opened_stream_id: String, userIdReferred: Int): ArrayList<ContinueWatchingMoviesSeriesClass>
//   private fun updateMovieIntoRecentWatch(openedStreamID: String, seekTime: Long, openedStreamDuration: Int)
//   private fun videoStatus(shouldShow: Boolean, message: String)
//   setDataIntoRecentWatchDB
//   fun autoHideAfterFewSecondsMobile(sec: Int)
//   fun checkIfAutoPlayIsVisible(): Boolean
//   fun getCurrentPosition(): Int
//   fun getDuration(): Int
//   fun hideAutoPlayScreen()
//   fun hideSystemUi()
//   fun seekTo(msec: Int)
//   fun setMovieWatched()
//   fun stopHeaderFooterRunnable()
//   inner class OnFocusChangeAccountListener : View.OnFocusChangeListener
class SmartersPlayerIJKCore : FrameLayout, MediaController.MediaPlayerControl, View.OnClickListener {

    private var lifeCycleScope: LifecycleCoroutineScope? = null
    var type: String? = null
    private var openedStreamId: String = "0"
    private var openedStreamDuration = 0
    private var dfo_path: String? = null
    private var mAppContext: WeakReference<Context>? = null
    private var mVideoView: WeakReference<SmartersPlayerIJKCore>? = null
    private var ll_player_header_footer: WeakReference<LinearLayout>? = null
    private var fl_seek_left: WeakReference<FrameLayout>? = null
    private var fl_seek_right: WeakReference<FrameLayout>? = null
    private var tv_seek_left: WeakReference<TextView>? = null
    private var tv_seek_right: WeakReference<TextView>? = null
    private var tv_seek_count_left: WeakReference<TextView>? = null
    private var trans_bottom_in: Animation? = null
    private var fade_out: Animation? = null
    private var trans_zoom_in: Animation? = null
    private var seekBarMilliseconds = 0
    private var handlerSeekbarForwardRewind: Handler? = null

    private var runnableSaveMovieTime: Runnable? = null
    private var handlerSaveMovieTime: Handler? = null
    private var runnableSaveSeriesTime: Runnable? = null
    private var handlerSaveSeriesTime: Handler? = null
    private var movieSaveTimeDelay:Long = 0
    private var liveListDetailAvailableChannels_temp: ArrayList<LiveStreamsDBModel>? = null
    private var seriesRecentClass: SeriesRecentClass? = null
    private var mMediaPlayer: IMediaPlayer? = null
    private var llNextEpisode: WeakReference<LinearLayout>? = null
    private var loginPreferencesSharedPref: SharedPreferences? = null
    private var dirsDialog: AlertDialog? = null
    private var negativeButton: Button? = null
    private var subtitleContainer: WeakReference<CardView>? = null

    private fun playNextEpisode() {
        try {
            hideAutoPlayScreen()
            // Hides the autoplay overlay first, then runs the next-episode view's own click
            // handler. Any failure is ignored.
            llNextEpisode?.get()?.performClick()
        } catch (_: Exception) {
        }
    }

    private fun saveCurrentlyPlayingMovieTime() {
        val seekTime = (mVideoView?.get()?.currentPosition ?: 0).toLong()

        // Written before the checks below, so the preference is updated even when no DB save
        // follows. A missing view stores "0".
        loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_CURRENT_SEEK_TIME, seekTime.toString())?.apply()

        // No DB save without a view, for stream id "-1", or at position 0 or -1.
        if (mVideoView?.get() == null || VideoInfo.myObj.streamid == "-1")
            return

        if (seekTime == -1L  || seekTime == 0L)
            return

        // The DB work runs on the IO dispatcher. Nothing is saved until lifeCycleScope is set.
        lifeCycleScope?.launch(Dispatchers.IO) {
            val id = openedStreamId
            val referredPreferences = Common.getUserID(mAppContext?.get() ?: context)
            val streamResults = getStreamStatus(id, referredPreferences)

            // Only updates a stream that already has a recent-watch entry. This path never inserts
            // one.
            if (streamResults != null && streamResults.size > 0)
                try {
                    updateMovieIntoRecentWatch(openedStreamId, seekTime, openedStreamDuration)
                } catch (_: Exception) {
                }
        }
    }



    /**
     * Repeated taps add up in seekBarMilliseconds; only the runnable posted by the last tap seeks,
     * once 1000 ms pass with no new tap.
     */
    private fun seek_left() {
        stopHeaderFooterRunnable()

        if (SmartersPlayerVOD.lockEnabled)
            return

        if (checkIfAutoPlayIsVisible())
            return

        if (mVideoView?.get() == null)
            return

        // Runs only while the right-seek overlay is hidden, so a pending forward total and a
        // backward total never mix.
        if (fl_seek_right?.get() == null || fl_seek_right?.get()?.visibility != View.GONE)
            return

        // Drops the pending seek from the previous tap so its total carries over instead of being
        // applied twice.
        handlerSeekbarForwardRewind?.removeCallbacksAndMessages(null)

        // With a non-empty dfo_path each tap takes off an extra 10 s. For example, a plain stream
        // moves 20 s per tap and catch_up moves 70 s.
        if (dfo_path != null && dfo_path != "") {
            seekBarMilliseconds -= 10000
        }

        val secondsVal = if (type != null && type == "catch_up") {
            60000
        } else {
            10000
        }

        seekBarMilliseconds -= secondsVal
        // The label shows whole seconds, and integer division truncates. For example, three plain
        // taps give -30000 and "-30s".
        if (seekBarMilliseconds > 0) {
            tv_seek_count_left?.get()?.text = "+" + seekBarMilliseconds / 1000 + "s"
        } else {
            tv_seek_count_left?.get()?.text = (seekBarMilliseconds / 1000).toString() + "s"
        }
        tv_seek_left?.get()?.text = ""
        tv_seek_left?.get()?.startAnimation(trans_zoom_in)
        tv_seek_left?.get()?.visibility = View.VISIBLE

        if (fl_seek_left?.get()?.visibility == View.GONE) {
            fl_seek_left?.get()?.startAnimation(trans_bottom_in)
            fl_seek_left?.get()?.visibility = View.VISIBLE
        } else {
            fl_seek_left?.get()?.startAnimation(trans_zoom_in)
        }

        // Clamps at position 0 so a large rewind never seeks before the start.
        handlerSeekbarForwardRewind?.postDelayed({
            val foreCurrentSeek = mVideoView?.get()!!.currentPosition
            if (foreCurrentSeek + seekBarMilliseconds > 0) {
                mVideoView?.get()?.seekTo(mVideoView?.get()?.currentPosition!! + seekBarMilliseconds)
            } else {
                mVideoView?.get()?.seekTo(0)
            }
            // Resetting here makes the next tap start a new total.
            seekBarMilliseconds = 0
            fl_seek_left?.get()?.startAnimation(fade_out)
            fl_seek_left?.get()?.visibility = View.GONE
            if (type != null && type == "catch_up")
                tv_seek_left?.get()?.text = "-60s"
            else
                tv_seek_left?.get()?.text = "-10s"
            // The label stays visible while the header and footer are shown and is hidden with
            // them otherwise.
            if (ll_player_header_footer?.get()?.visibility == View.GONE) {
                tv_seek_left?.get()?.startAnimation(fade_out)
                tv_seek_left?.get()?.visibility = View.GONE
            }
            autoHideAfterFewSecondsMobile(1000)
        }, 1000)
    }



    private fun setRecentWatchDB(
        activity: Context?,
        liveListDetailAvailableChannels_temp: ArrayList<LiveStreamsDBModel>?,
        mSelectedChannel: Int,
        openedStreamDuration: Int,
        streamResults: Int?
    ) {
        setDataIntoRecentWatchDB(
            activity,
            liveListDetailAvailableChannels_temp,
            mSelectedChannel,
            openedStreamDuration,
            streamResults
        )
    }

    private fun showStatus(text: String) {
        videoStatus(true, text)
    }

    companion object {

        private fun selectTrackStep(
            isAppVisible: Boolean, mSelectedChannel: Int, foreCurrentSeek: Long,
            smartersPlayerAlt: SmartersPlayerIJKCore, liveTrue: Boolean
        ) {
            if (liveTrue && isAppVisible) {
                // Seeks only for a live stream while the app is visible and mSelectedChannel is 3.
                // Seek failures are ignored.
                if (mSelectedChannel == 3) {
                    try {
                        Log.e("testttt", "seekTo fired with position-: $foreCurrentSeek ")
                        smartersPlayerAlt.mMediaPlayer?.seekTo(foreCurrentSeek)
                    } catch (_: Exception) {

                    }
                }
            }
        }

        /**
         * Marks the movie watched, then re-posts the save runnable, so saving repeats every
         * movieSaveTimeDelay ms. runnableSaveMovieTime must be set before this runs.
         */
        private fun setActivityMovieSave(smartersPlayerAlt: SmartersPlayerIJKCore) {
            smartersPlayerAlt.setMovieWatched()
            smartersPlayerAlt.handlerSaveMovieTime?.postDelayed(smartersPlayerAlt.runnableSaveMovieTime!!,
                smartersPlayerAlt.movieSaveTimeDelay
            )
        }

        private fun setActivitySeriesSave(
            smartersPlayerAlt: SmartersPlayerIJKCore?, smartersPlayerAlt1: SmartersPlayerIJKCore,
            lifeCycleScope: LifecycleCoroutineScope
        ) {
            // These are Int values, so this is only a null check on smartersPlayerAlt.
            if (smartersPlayerAlt?.duration != null && smartersPlayerAlt?.currentPosition != null) {
                // The position is passed in ms as a string and the duration in seconds. For
                // example, 5400000 ms becomes 5400.
                smartersPlayerAlt1.seriesRecentClass?.setSeriesRecentWatched(
                    smartersPlayerAlt.currentPosition.toString(),
                    smartersPlayerAlt1.loginPreferencesSharedPref,lifeCycleScope,
                    smartersPlayerAlt.duration / 1000
                )
            }
            // Re-posts even when nothing was saved, using the movie delay. runnableSaveSeriesTime
            // must be set.
            smartersPlayerAlt1.handlerSaveSeriesTime?.postDelayed(smartersPlayerAlt1.runnableSaveSeriesTime!!,
                smartersPlayerAlt1.movieSaveTimeDelay
            )
        }

        private fun applySubtitleVisibility(smartersPlayerAlt: SmartersPlayerIJKCore, isChecked: Boolean) {
            smartersPlayerAlt.subtitleContainer?.get()?.visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        private fun hideSystemUiOnDismiss(smartersPlayerAlt: SmartersPlayerIJKCore, dialogInterface: DialogInterface) {
            smartersPlayerAlt.mVideoView?.get()?.hideSystemUi()
        }

        /**
         * Unlike seek_left, the target is not clamped to the duration.
         */
        private fun seekRightStep(smartersPlayerAlt: SmartersPlayerIJKCore) {
            val fore_current_seek = smartersPlayerAlt.mVideoView?.get()?.currentPosition
            smartersPlayerAlt.mVideoView?.get()?.seekTo((fore_current_seek!! + smartersPlayerAlt.seekBarMilliseconds))

            smartersPlayerAlt.seekBarMilliseconds = 0
            smartersPlayerAlt.fl_seek_right?.get()?.startAnimation(smartersPlayerAlt.fade_out)
            smartersPlayerAlt.fl_seek_right?.get()?.visibility = View.GONE

            // Restores the default step label for the next tap: 60 s for catch_up and 10 s
            // otherwise.
            if (smartersPlayerAlt.type != null && smartersPlayerAlt.type == "catch_up") {
                smartersPlayerAlt.tv_seek_right?.get()?.text = "+60s"
            } else {
                smartersPlayerAlt.tv_seek_right?.get()?.text = "+10s"
            }

            if (smartersPlayerAlt.ll_player_header_footer?.get()?.visibility == View.GONE) {
                smartersPlayerAlt.tv_seek_right?.get()?.startAnimation(smartersPlayerAlt.fade_out)
                smartersPlayerAlt.tv_seek_right?.get()?.visibility = View.GONE
            }

            smartersPlayerAlt.autoHideAfterFewSecondsMobile(1000)
        }

        /**
         * AlertDialog.getButton returns null until the dialog is shown. The !! and the cast below
         * need the button to exist.
         */
        private fun styleNegativeButton(smartersPlayerAlt: SmartersPlayerIJKCore, dialogInterface: DialogInterface) {
            smartersPlayerAlt.negativeButton = smartersPlayerAlt.dirsDialog?.getButton(AlertDialog.BUTTON_NEGATIVE)
            smartersPlayerAlt.negativeButton?.tag = "1"
            smartersPlayerAlt.negativeButton?.onFocusChangeListener = smartersPlayerAlt.OnFocusChangeAccountListener(smartersPlayerAlt.negativeButton!!)
            smartersPlayerAlt.negativeButton?.setTextColor(ResourcesCompat.getColor(smartersPlayerAlt.resources, R.color.white,null))
            smartersPlayerAlt.negativeButton?.setTextSize(16f)
            val layoutParams2 = smartersPlayerAlt.negativeButton?.layoutParams as ViewGroup.MarginLayoutParams
            // The margins, height and width are raw pixels, not dp.
            layoutParams2.setMargins(0, 10, 50, 10)
            smartersPlayerAlt.negativeButton?.background = ResourcesCompat.getDrawable(smartersPlayerAlt.resources, R.drawable.black_button_dark, null)
            layoutParams2.height = 135
            layoutParams2.width = 240
        }
    }



}
