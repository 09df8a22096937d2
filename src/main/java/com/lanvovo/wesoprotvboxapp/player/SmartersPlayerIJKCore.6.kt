package com.lanvovo.wesoprotvboxapp.player

import V5.B_2
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.lanvovo.wesoprotvboxapp.ResourceIds
import com.lanvovo.wesoprotvboxapp.interfaces.IMediaController
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import java.lang.ref.WeakReference
import tv.danmaku.ijk.media.player.IMediaPlayer

class SmartersPlayerIJKCore : FrameLayout, MediaController.MediaPlayerControl, View.OnClickListener {
    private var hideShowHeaderFooterHandler: Handler? = null
    private var hideShowHeaderFooterRunnable: Runnable? = null
    private var hideShowLockUnlockHandler: Handler? = null
    private var hideShowLockUnlockRunnable: Runnable? = null
    private val mCanPause: Boolean
    private val mCanSeekBack: Boolean
    private val mCanSeekForward: Boolean
    private val MESSAGE_SHOW_PROGRESS: Int
    private var isShowing: Boolean = false
    private var mMovieListener: MovieListener? = null
    private var handler1: Handler? = null
    /**
     * These are weak references, so any get() can return null once the target is collected. Every
     * access below tolerates that.
     */
    private var mVideoView: WeakReference<SmartersPlayerIJKCore>? = null
    private var mAppContext: WeakReference<Context?>? = null
    private var ivPlay: WeakReference<ImageView?>? = null
    private var ivPause: WeakReference<ImageView?>? = null
    private var appVideoLoading: WeakReference<ProgressBar?>? = null
    private var appVideoStatus: WeakReference<LinearLayout?>? = null
    private var appVideoStatusText: WeakReference<TextView?>? = null
    private var ll_pause_play: WeakReference<LinearLayout?>? = null
    private var ll_player_header_footer: WeakReference<LinearLayout?>? = null
    private var rl_next_episode: WeakReference<RelativeLayout?>? = null
    private var mActivity: WeakReference<Activity?>? = null
    private var llAspectRatio: WeakReference<LinearLayout?>? = null
    private var subtitleDisplay: WeakReference<TextView?>? = null
    private var subtitleContainer: WeakReference<CardView?>? = null
    private val maxRetry: Int
    private var retryCount: Int = 0
    private var mMediaPlayer: IMediaPlayer? = null
    private var mMediaController: IMediaController? = null
    private var currentWindowIndex: Int = 0
    private var data_typ: String? = null
    private var loginPreferencesSharedPref: SharedPreferences? = null

    /**
     * The hooks are open no-ops, so a subclass overrides only the events it needs.
     */
    abstract class MovieListener {
        open fun onMovieStarted() {
        }

        open fun onMovieStopped() {
        }

        open fun onMovieMinimized() {
        }
    }

    /**
     * sec goes straight to postDelayed, which takes milliseconds, so 3000 hides after three
     * seconds. Each call posts a new runnable and never removes the earlier one, so earlier posts
     * still fire.
     */
    fun autoHideLockUnlockAfterFewSecondsMobile(sec: Int) {
        hideShowLockUnlockRunnable = Runnable { autoHideLockUnlockTask(this) }

        if (hideShowLockUnlockHandler != null) hideShowLockUnlockHandler!!.postDelayed(hideShowLockUnlockRunnable!!, sec.toLong())
    }

    // This runnable would be called when user don't touch screen anymore for n seconds
    fun autoHideAfterFewSecondsMobile(sec: Int) {
        // Nothing is scheduled while the lock is on, so the header and footer stay as they are.
        if (!SmartersPlayerVOD.lockEnabled) {
            if(!checkIfAutoPlayIsVisible()) {
                hideShowHeaderFooterRunnable = Runnable { autoHideAfterFewSecondsMobileTask(this) }
            }

            if (hideShowHeaderFooterHandler != null) hideShowHeaderFooterHandler!!.postDelayed(hideShowHeaderFooterRunnable!!, sec.toLong())
        }
    }

    fun checkIfAutoPlayIsVisible(): Boolean {
        if(rl_next_episode != null && rl_next_episode!!.get() != null && rl_next_episode!!.get()!!.visibility == VISIBLE) {
            return true
        } else {
            return false
        }
    }

    override fun canPause(): Boolean {
        return mCanPause
    }

    override fun canSeekBackward(): Boolean {
        return mCanSeekBack
    }

    override fun canSeekForward(): Boolean {
        return mCanSeekForward
    }

    fun UpdateProgressTime() {
        if (!isShowing) {
            isShowing = true
        }
        updatePausePlay()
        handler1?.sendEmptyMessage(MESSAGE_SHOW_PROGRESS)
    }

    private fun updatePausePlay() {
        if (mMediaPlayer != null && mMediaPlayer!!.isPlaying) {
            ivPlay?.get()?.visibility = GONE
            ivPause?.get()?.visibility = VISIBLE
            // The listener is told on every call, not only when the state changes, so its
            // callbacks must tolerate repeats.
            mMovieListener?.onMovieStarted()
        } else {
            ivPlay?.get()?.visibility = VISIBLE
            ivPause?.get()?.visibility = GONE
            mMovieListener?.onMovieStopped()
        }
    }

    private fun streamCheckFunMovies(opened_stream_id: String): Int {
        val streamAvailableInRecentWatch = Common.getRepo()?.isStreamAvailableInRecentWatch(
            opened_stream_id,
            Common.getUserID(mAppContext?.get() ?: this.context)
        )
        return streamAvailableInRecentWatch!!
    }

    private fun streamCheckSeries(episode_id: String, userIdReferred: Int): Int {
        val recentSeriesStreamAvailable = Common.getRepo()?.isRecentSeriesStreamAvailable(episode_id)
        return recentSeriesStreamAvailable!!
    }

    private fun updateMovieIntoRecentWatch(openedStreamID: String, seekTime: Long, openedStreamDuration: Int) {
        Common.getRepo()?.updateStreamRecentWatchTime(
            seekTime.toString(),
            openedStreamID,
            openedStreamDuration.toString()
        )
    }

    private fun updateSubtitleFontSize() {
        var subtitlesFontSize = AppConst.defaultSubtitleFontSize.toFloat()

        try {
            // If reading the preference throws, the default size from AppConst is used.
            subtitlesFontSize = Common.getSubtitlesFontSize(this.context).toFloat()
        } catch (e: Exception) {
        }

        subtitleDisplay?.get()?.textSize = subtitlesFontSize
    }

    private fun updateSubtitleViewProperties() {
        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException
        // for anything else; nothing here catches it.
        subtitleDisplay?.get()?.setBackgroundColor(
            Color.parseColor(Common.getSubtitlesBackgroundColor(mAppContext?.get()))
        )
        subtitleDisplay?.get()?.setTextColor(
            Color.parseColor(Common.getSubtitlesTextColor(mAppContext?.get()))
        )

        var subtitlesFontSize = AppConst.defaultSubtitleFontSize.toFloat()

        try {
            subtitlesFontSize = Common.getSubtitlesFontSize(this.context).toFloat()
        } catch (e: Exception) {
        }

        subtitleDisplay?.get()?.textSize = subtitlesFontSize

        val subtitleView = subtitleDisplay?.get()
        if (subtitleView != null) {
            // The subtitle font is loaded from assets/fonts/<style>.ttf
            subtitleView.typeface = Typeface.createFromAsset(
                this.context?.assets,
                "fonts/" + Common.getSubtitlesFontStyle(mAppContext?.get() ?: this.context) + ".ttf"
            )
        }
    }

    /**
     * If loginPreferencesSharedPref is null, nothing is stored. apply() writes to disk in the
     * background, so the call returns before the write is done.
     */
    private fun subtitleFontPref(value: String) {
        try {
            if (loginPreferencesSharedPref != null) {
                val dislikedEditor: SharedPreferences.Editor? = loginPreferencesSharedPref!!.edit()

                if (dislikedEditor != null) {
                    dislikedEditor.putString(AppConst.LOGIN_PREF_SUB_FONT_SIZE, value)
                        ?.apply()
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun toggleMediaControlsVisiblity() {
        if (mMediaController != null && mMediaController!!.isShowing()) {
            mMediaController!!.hide()
        } else {
            mMediaController?.show()
        }
    }

    private fun videoLoader(shouldShow: Boolean) {
        appVideoLoading?.get()?.visibility = if (shouldShow) VISIBLE else GONE
    }

    private fun videoStatus(shouldShow: Boolean, message: String) {
        appVideoStatus?.get()?.visibility = if (shouldShow) VISIBLE else GONE
        // Hiding leaves the old text in place, and the next show replaces it.
        if (shouldShow) {
            appVideoStatusText?.get()?.text = message
        }
    }

    companion object {

        // Counts a retry, tells the user about it and reopens the video
        private fun statusChangeOnRetry(smartersPlayerIJKCore: SmartersPlayerIJKCore, leftTime: Long?) {
            // The count goes up before the toast is built, so the first retry reads
            // "(1/maxRetry)", the second "(2/maxRetry)" and so on.
            smartersPlayerIJKCore.retryCount++
            smartersPlayerIJKCore.hideAll()

            // Only these two data_typ values get the can_not_play message; every other value,
            // including null, gets play_back_error.
            if (smartersPlayerIJKCore.data_typ == "dfo"
                || smartersPlayerIJKCore.data_typ == "devicedata"
            ) {
                Common.showToast(
                    smartersPlayerIJKCore.mActivity?.get() ?: smartersPlayerIJKCore.context,
                    smartersPlayerIJKCore.mActivity?.get()?.resources
                        ?.getString(ResourceIds.string.can_not_play) + " (" + smartersPlayerIJKCore.retryCount + "/" + smartersPlayerIJKCore.maxRetry + ")"
                )
            } else {
                Common.showToast(
                    smartersPlayerIJKCore.mActivity?.get() ?: smartersPlayerIJKCore.context,
                    smartersPlayerIJKCore.mActivity?.get()?.resources
                        ?.getString(ResourceIds.string.play_back_error) + " (" + smartersPlayerIJKCore.retryCount + "/" + smartersPlayerIJKCore.maxRetry + ")"
                )
            }
            smartersPlayerIJKCore.mVideoView?.get()?.setProgress(true)


            // seek to specific position if returned from
            if (leftTime != 0L) {
                smartersPlayerIJKCore.mVideoView?.get()?.setCurrentPositionSeekbar(leftTime!!.toInt())
            }
            smartersPlayerIJKCore.openVideo()
            smartersPlayerIJKCore.start()
        }

        private fun saveEpisodeForStatusChange(smartersPlayerIJKCore: SmartersPlayerIJKCore) {
            // The flag is set before the try, so it stays true even when the context is not a
            // SmartersPlayerVOD or the save throws.
            AppConst.shouldSaveStreamInFirebaseAsPlayedMoreThan10Seconds = true
            try {
                if (smartersPlayerIJKCore.mAppContext?.get() is SmartersPlayerVOD) {
                    if (Common.getEpisodeList() != null && Common.getEpisodeList()!!.isNotEmpty()) {
                        // currentWindowIndex indexes the shared episode list. An index outside it
                        // throws inside the try, so nothing is saved and the error is dropped.
                        VideoInfo.myObj.episodeId = Common.getEpisodeList()?.get(smartersPlayerIJKCore.currentWindowIndex)?.id
                        VideoInfo.myObj.seasonNum = Common.getEpisodeList()?.get(smartersPlayerIJKCore.currentWindowIndex)?.seasonNumber.toString()
                        (smartersPlayerIJKCore.mAppContext!!.get()!! as SmartersPlayerVOD).saveSeriesEpisodeIDAndSeasonInSharedPrefs()
                    }
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Unlike saveEpisodeForStatusChange, this saves the episode and season already held in
         * VideoInfo without reading them from the list.
         */
        private fun saveEpisodeListForStatusChange(smartersPlayerIJKCore: SmartersPlayerIJKCore) {
            AppConst.shouldSaveStreamInFirebaseAsPlayedMoreThan10Seconds = true
            try {
                if (smartersPlayerIJKCore.mAppContext?.get() is SmartersPlayerVOD) {
                    if (Common.getEpisodeList() != null && Common.getEpisodeList()!!.isNotEmpty()) {
                        (smartersPlayerIJKCore.mAppContext!!.get()!! as SmartersPlayerVOD).saveSeriesEpisodeIDAndSeasonInSharedPrefs()
                    }
                }
            } catch (e: Exception) {
            }
        }

        private fun hideAspectRatioAndShowPausePlay(smartersPlayerIJKCore: SmartersPlayerIJKCore) {
            smartersPlayerIJKCore.llAspectRatio?.get()?.setVisibility(View.GONE)
            // Pause/play comes back only while the header/footer is visible, so it never shows
            // alone.
            if (smartersPlayerIJKCore.ll_player_header_footer?.get()
                    ?.getVisibility() == View.VISIBLE
            ) {
                smartersPlayerIJKCore.ll_pause_play?.get()?.setVisibility(View.VISIBLE)
            }
        }

        @JvmStatic
        fun runSelectTrack(podcast: Boolean, trackID: Int, window: Long, smartersPlayerIJKCore: SmartersPlayerIJKCore, callAPI: Boolean): B_2 {
            return selectTrack(podcast, trackID, window, smartersPlayerIJKCore, callAPI)
        }

        private fun applySubtitleText(
            smartersPlayerIJKCore: SmartersPlayerIJKCore,
            SHOW: Boolean,
            text: String?
        ) {
            smartersPlayerIJKCore.subtitleContainer?.get()
                ?.setVisibility(if (SHOW) View.VISIBLE else View.GONE)
            // The text is set even when SHOW is false, so the hidden view still holds the latest
            // line.
            smartersPlayerIJKCore.subtitleDisplay?.get()?.setText(text)
        }
    }
}
