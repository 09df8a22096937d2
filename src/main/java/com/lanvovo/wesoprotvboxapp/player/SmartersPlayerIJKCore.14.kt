package com.lanvovo.wesoprotvboxapp.player

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.SeekBar
import android.widget.TextView
import com.lanvovo.wesoprotvboxapp.ResourceIds
import com.lanvovo.wesoprotvboxapp.interfaces.IRenderView
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.AudioFocusHelper
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.viewmodel.InfoHudViewHolder
import tv.danmaku.ijk.media.player.IMediaPlayer
import java.lang.ref.WeakReference
import java.util.Formatter

class SmartersPlayerIJKCore : FrameLayout, MediaController.MediaPlayerControl, View.OnClickListener {
    private var STATE_IDLE = 0

    private var mAppContext: WeakReference<Context>? = null
    private var mActivity: WeakReference<Activity>? = null

    internal var mUri: Uri? = null
    private var mFormatBuilder: StringBuilder? = null
    private var mFormatter: Formatter? = null

    private var seek_stop_time: WeakReference<TextView>? = null
    private var seek_start_time: WeakReference<TextView>? = null

    private var mVideoView: WeakReference<SmartersPlayerIJKCore>? = null
    private var vlcSeekbar: WeakReference<SeekBar>? = null

    private var mHeaders: Map<String, String>? = null
    private var typeofStream: String? = null
    private var isTimeElapsed = false
    private var timeElapsed: Long = 0
    private var openedStreamId = ""
    private var video_num = 0
    private var fullscreen = false
    private var isDragging = false
    private var userIdReferred = 0
    private var currentWindowIndex = 0
    private var appType: String? = null
    private var liveListDetailAvailableChannels_temp: ArrayList<LiveStreamsDBModel>? = null

    private var episodeCompleteHandler: Handler? = null
    private var audioFocusHelper: AudioFocusHelper? = null

    private var mCurrentState = STATE_IDLE
    private var mTargetState = STATE_IDLE
    private val s_allAspectRatio: IntArray
    private var mCurrentAspectRatioIndex = 0
    private var mCurrentAspectRatio = 0
    private val mAllRenders: List<Int>
    private var mCurrentRenderIndex = 0
    private var mCurrentRender = 0
    private var mHudViewHolder: InfoHudViewHolder? = null
    private var mMediaPlayer: IMediaPlayer? = null
    private var mRenderView: IRenderView? = null
    private var mVideoTitle: String? = null
    private var mSeekWhenPrepared // recording the seek position while preparing
            : Int = 0

    private var m3uStreamType = ""
    private var released = false

    private var appAspectRatioText: WeakReference<TextView>? = null
    private var llAspectRatio: WeakReference<LinearLayout>? = null
    private var ll_pause_play: WeakReference<LinearLayout>? = null
    private var handlerAspectRatio: Handler? = null
    private var hideShowLockUnlockHandler: Handler? = null
    private var hideShowHeaderFooterHandler: Handler? = null
    private var loginPreferencesSharedPref: SharedPreferences? = null

    fun stopEpisodeCompleteRunnable() {
        episodeCompleteHandler?.removeCallbacksAndMessages(null)
    }

    fun stopHeaderFooterRunnable() {
        // Header and footer stay as they are while the screen is locked
        if (!SmartersPlayerVOD.lockEnabled) {
            hideShowHeaderFooterHandler?.removeCallbacksAndMessages(null)
        }
    }

    fun stopLockUnlockRunnable() {
        hideShowLockUnlockHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * Release resources and try to stop player
     */
    fun stopPlayback() {
        try {
            if (mMediaPlayer != null) {
                // Stop comes before release, and the reference is cleared so later calls skip this
                // block.
                mMediaPlayer?.stop()
                mMediaPlayer?.release()
                mMediaPlayer = null
                mHudViewHolder?.setMediaPlayer(null)

                // Target is set to idle too, so nothing tries to resume the released player.
                mCurrentState = STATE_IDLE
                mTargetState = mCurrentState
                audioFocusHelper?.abandonFocus()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Splits milliseconds into h:m:s. For example, 3725000 ms gives 3725 s, which prints
     * "1:02:05", and 65000 ms prints "01:05". The hour field appears only when hours > 0.
     */
    fun stringForTime(timeMs: Int): String? {
        val totalSeconds = timeMs / 1000

        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600

        try {
            // Clears the shared builder before each format so earlier output is not carried into
            // the result.
            mFormatBuilder?.setLength(0)
            return if (hours > 0) {
                mFormatter?.format("%d:%02d:%02d", hours, minutes, seconds).toString()
            } else {
                mFormatter?.format("%02d:%02d", minutes, seconds).toString()
            }
        } catch (e: Exception) {
            return mFormatter?.format("%02d:%02d", minutes, seconds).toString()
        }
    }

    fun suspend() {
        release(false)
    }

    fun toggleAspectRatio(): Int {
        // Wraps around, so repeated toggles cycle through every entry of s_allAspectRatio.
        mCurrentAspectRatioIndex++
        mCurrentAspectRatioIndex = mCurrentAspectRatioIndex % s_allAspectRatio.size

        mCurrentAspectRatio = s_allAspectRatio[mCurrentAspectRatioIndex]
        if (mRenderView != null) {
            mRenderView?.setAspectRatio(mCurrentAspectRatio)
            // Labels follow the index position, not the ratio value, so entries 0..5 must keep
            // this order.
            if (mCurrentAspectRatioIndex == 0) {
                appAspectRatioText?.get()
                        ?.setText(mAppContext?.get()?.resources?.getString(ResourceIds.string.fit_parent))
            } else if (mCurrentAspectRatioIndex == 1) {
                appAspectRatioText?.get()
                        ?.setText(mAppContext?.get()?.resources?.getString(ResourceIds.string.fill_parent))
            } else if (mCurrentAspectRatioIndex == 2) {
                appAspectRatioText?.get()
                        ?.setText(mAppContext?.get()?.resources?.getString(ResourceIds.string.wrap_parent))
            } else if (mCurrentAspectRatioIndex == 3) {
                appAspectRatioText?.get()
                        ?.setText(mAppContext?.get()?.resources?.getString(ResourceIds.string.match_parent))
            } else if (mCurrentAspectRatioIndex == 4) {
                appAspectRatioText?.get()?.text = "16:9"
            } else if (mCurrentAspectRatioIndex == 5) {
                appAspectRatioText?.get()?.text = "4:3"
            }

            // The index, not the ratio value, is what gets persisted.
            loginPreferencesSharedPref?.edit()
                    ?.putInt(AppConst.ASPECT_RATIO, mCurrentAspectRatioIndex)
                    ?.apply()

            llAspectRatio?.get()?.visibility = View.VISIBLE
            // Hides the pause/play control while the aspect label is on screen so the two do not
            // overlap.
            if (ll_pause_play?.get()?.visibility == View.VISIBLE) {
                ll_pause_play?.get()?.visibility = View.GONE
            }

            // Cancels any pending hide, so the label stays for 3 s after the last toggle.
            handlerAspectRatio?.removeCallbacksAndMessages(null)

            handlerAspectRatio?.postDelayed({
                llAspectRatio?.get()?.visibility = View.GONE
            }, 3000L)
        }
        return mCurrentAspectRatio
    }

    fun togglePlayer(): Int {
        // Releases the current player before opening again, so two players never hold the stream
        // at once.
        mMediaPlayer?.release()
        mRenderView?.view?.invalidate()
        openVideo()
        // Returns the player type now configured, read from the app context when it is still
        // alive.
        return Common.getPlayer(mAppContext?.get() ?: context)
    }

    fun toggleRender(): Int {
        // Advances round-robin through mAllRenders, wrapping back to the first render.
        mCurrentRenderIndex++
        mCurrentRenderIndex = mCurrentRenderIndex % mAllRenders.size
        mCurrentRender = mAllRenders[mCurrentRenderIndex]
        setRender(mCurrentRender)
        return mCurrentRender
    }

    fun updateM3uStreamType(m3uStreamType: String) {
        this.m3uStreamType = m3uStreamType
    }

    fun validateSubtitleText(
            subtitleText: String,
            visibility: Boolean
    ) {
        // Only posts when the activity is still alive.
        if (mActivity != null && mActivity!!.get() != null) {
            mActivity!!.get()!!.runOnUiThread {
                // The four messages go to the same handler in this order and are handled in that
                // sequence.
                mUI_Handler.sendMessage(mUI_Handler.obtainMessage(AppConst.INT_TWO_TWO_THREE_NINE))

                mUI_Handler.sendMessage(
                        mUI_Handler.obtainMessage(
                                AppConst.INT_TWO_TWO_THREE_FIVE, subtitleText
                        )
                )

                mUI_Handler.sendMessage(
                        mUI_Handler.obtainMessage(
                                AppConst.INT_TWO_TWO_THREE_SIX,
                                visibility
                        )
                )

                mUI_Handler.sendMessage(mUI_Handler.obtainMessage(AppConst.INT_TWO_TWO_FOUR_ZERO))
            }
        }
    }

    private fun setProgress(): Int {
        // While the user drags the seek bar, progress is not overwritten by the player position.
        if (isDragging) {
            return 0
        }
        // After a release, this skips exactly one update and then clears the flag.
        if (released) {
            released = false
            return 0
        }

        val position: Int = mVideoView?.get()?.getCurrentPosition()!!
        val duration: Int = mVideoView?.get()?.getDuration()!!

        if (vlcSeekbar != null) {
            if (duration > 0) {
                // The seek bar works on a 0..1000 scale. For example, position 30000 with duration
                // 120000 sets progress 250. The Long math keeps 1000 * position from overflowing
                // Int.
                val pos = 1000L * position / duration
                vlcSeekbar?.get()?.progress = pos.toInt()
            }
            val percent: Int = mVideoView?.get()?.getBufferPercentage()!!
            // Buffer percent 0..100 is scaled by 10 to match the same 0..1000 range.
            vlcSeekbar?.get()?.secondaryProgress = percent * 10
        }
        try {
            // A zero duration is shown as a live stream, with no end time.
            if (duration == 0) {
                seek_start_time?.get()?.text = "Live"
                seek_stop_time?.get()?.text = ""
            } else {
                seek_start_time?.get()?.text = stringForTime(position)
                seek_stop_time?.get()?.text = stringForTime(duration)
            }
        } catch (e: Exception) {
        }
        return position
    }

    private fun setVideoURI(
            videoUri: Uri?,
            headers: Map<String, String>?,
            isFullScreen: Boolean,
            videoTitle: String?,
            elapsedTime: Long,
            openedStreamId: String,
            typeofStream: String?,
            availableChannels: ArrayList<LiveStreamsDBModel>?,
            playerIndex: Int,
            videoNumber: Int,
            type: String?
    ) {
        mUri = videoUri
        mVideoTitle = videoTitle
        mHeaders = headers
        // A new stream starts from the beginning rather than a seek left over from the previous
        // one.
        mSeekWhenPrepared = 0
        fullscreen = isFullScreen
        this.typeofStream = typeofStream
        timeElapsed = elapsedTime
        this.openedStreamId = openedStreamId
        video_num = videoNumber
        liveListDetailAvailableChannels_temp = availableChannels
        userIdReferred = Common.getUserID(mAppContext?.get() ?: context)
        currentWindowIndex = playerIndex
        appType = type
        // The old player is stopped and released before the new URI is opened.
        stopPlayback()
        openVideo()
        // Layout is requested again because the new video may have a different size.
        requestLayout()
        invalidate()
    }

    fun setTimeElapsed(isTimeElapsed: Boolean) {
        this.isTimeElapsed = isTimeElapsed
    }
}
