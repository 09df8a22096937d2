/*
 * Hosts an IJK media player inside a FrameLayout and exposes it through
 * MediaController.MediaPlayerControl. The player callbacks (prepared, size change, info, error,
 * completion, buffering, seek) write into shared fields: status, mCurrentState, mTargetState, the
 * video size and the buffer percentage. The render-view callback reads those fields to decide when
 * to bind a surface, open the video or call start(). Starting depends on two things: a surface
 * from onSurfaceCreated, and mTargetState being STATE_PLAYING when preparation ends or the surface
 * changes. Two SeekBar listeners set window brightness and music-stream volume and swap indicator
 * drawables, and a gesture listener reacts to a single tap.
 */
package com.lanvovo.wesoprotvboxapp.player

import res.ResourceDrawables
import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.SeekBar
import android.widget.TextView
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.interfaces.IRenderView
import com.lanvovo.wesoprotvboxapp.model.ExoTrackModel
import com.lanvovo.wesoprotvboxapp.utils.AudioFocusHelper
import com.lanvovo.wesoprotvboxapp.utils.Common
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkTimedText

class SmartersPlayerIJKLive @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : FrameLayout(context!!, attrs, defStyleAttr, defStyleRes), MediaController.MediaPlayerControl {
    private val TAG = "SmartersPlayerIJKLive"

    private val STATE_ERROR = -1
    private val STATE_IDLE = 0
    private val STATE_PREPARING = 1
    private val STATE_PREPARED = 2

    private val STATE_PLAYING = 3
    private val STATE_PAUSED = 4
    private val STATE_PLAYBACK_COMPLETED = 5
    private val STATE_BUFFERING_END = 6
    private val STATE_BUFFERING_START = 7

    /**
     * Every player listener below writes status, while mCurrentState and mTargetState are changed
     * here only by the completion and error listeners.
     */
    private var status = STATE_IDLE

    private var mCurrentState = STATE_IDLE

    /**
     * The state playback should reach; the prepared and surface-changed callbacks call start()
     * only while this equals STATE_PLAYING.
     */
    private var mTargetState = STATE_IDLE

    private var mUri: Uri? = null
    private var mMediaPlayer: IMediaPlayer? = null
    var mRenderView: IRenderView? = null
    private var mSurfaceHolder: IRenderView.ISurfaceHolder? = null

    private var mSurfaceWidth = 0
    private var mSurfaceHeight = 0
    private var mSeekWhenPrepared = 0
    private var mVideoWidth = 0
    private var mVideoHeight = 0

    private var newProgress = false

    private val mCanPause = true
    private val mCanSeekBack = true
    private val mCanSeekForward = true
    private val volume = -1
    private val newPosition: Long = -1
    /**
     * Weak references let the view hold the activity and indicator TextViews without keeping them
     * alive; a cleared reference makes the listeners skip that update.
     */
    private var mActivity: WeakReference<Activity>? = null
    private var tvBrightness: WeakReference<TextView>? = null
    private var tvVolume: WeakReference<TextView>? = null
    private val maxRetry = 5
    private var brightness = -1f

    private val brightnessListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(
            seekBar: SeekBar,
            progress: Int,
            fromUser: Boolean
        ) {
            // Progress is read on a 0 to 255 scale; per turns it into a percentage to pick one of
            // seven icons.
            brightness = progress.toFloat()
            val per = brightness / 255 * 100
            val view = tvBrightness?.get()
            if (view != null) {
                // Worked example: progress 102 gives per 40, which fails "< 40" and matches "<
                // 50", so hp_bright_4 is shown.
                when {
                    per < 20 -> {
                        view.background = ResourceDrawables.getDrawable(resources, R.drawable.hp_bright_1, null)
                    }
                    per < 30 -> {
                        view.background = ResourceDrawables.getDrawable(resources, R.drawable.hp_bright_2, null)
                    }
                    per < 40 -> {
                        view.background = ResourceDrawables.getDrawable(resources, R.drawable.hp_bright_3, null)
                    }
                    per < 50 -> {
                        view.background = ResourceDrawables.getDrawable(resources, R.drawable.hp_bright_4, null)
                    }
                    per < 60 -> {
                        view.background = ResourceDrawables.getDrawable(resources, R.drawable.hp_bright_5, null)
                    }
                    per < 70 -> {
                        view.background = ResourceDrawables.getDrawable(resources, R.drawable.hp_bright_6, null)
                    }
                    else -> {
                        view.background = ResourceDrawables.getDrawable(resources, R.drawable.hp_bright_7, null)
                    }
                }
            }
            val activity = mActivity?.get()
            if (activity != null) {
                // The window attributes are read, changed and assigned back, because changing the
                // copy alone does not reach the window. Progress 102 gives screenBrightness 0.4.
                val lpa = activity.window?.attributes
                lpa?.screenBrightness = brightness / 255
                Common.setBrightness(activity, brightness.toInt())
                activity.window?.attributes = lpa
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {

            // Starting and stopping a drag both call stopHeaderFooterRunnable, but only releasing
            // the thumb passes 3000 to autoHideAfterFewSecondsMobile.
            stopHeaderFooterRunnable()
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            stopHeaderFooterRunnable()
            autoHideAfterFewSecondsMobile(3000)
        }
    }
    var audioFocusHelper: AudioFocusHelper? = null
    private var mMaxVolume = 0
    private val volumeListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(
            seekBar: SeekBar,
            progress: Int,
            fromUser: Boolean
        ) {
            if (audioFocusHelper != null) {
                try {
                    // The volume is read back after it is set, so the icon follows the level the
                    // stream actually has, not the raw progress value.
                    audioFocusHelper?.audioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
                    val curr = audioFocusHelper?.audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
                    // Worked example: curr 3 and mMaxVolume 15 give per 20, which picks
                    // hp_volume_1. Every value of 80 or more shows hp_volume_3.
                    val per = curr.toFloat() / mMaxVolume * 100
                    val view = tvVolume?.get()
                    if (view != null) {
                        when {
                            per.toInt() == 0 || per.toInt() < 0 -> {
                                view.background = ResourceDrawables.getDrawable(resources, R.drawable.hp_volume_mute, null)
                            }
                            per.toInt() < 40 -> {
                                view.background = ResourceDrawables.getDrawable(resources, R.drawable.hp_volume_1, null)
                            }
                            per.toInt() < 80 -> {
                                view.background = ResourceDrawables.getDrawable(resources, R.drawable.hp_volume_2, null)
                            }
                            per.toInt() < 100 -> {
                                view.background = ResourceDrawables.getDrawable(resources, R.drawable.hp_volume_3, null)
                            }
                            else -> {
                                view.background = ResourceDrawables.getDrawable(resources, R.drawable.hp_volume_3, null)
                            }
                        }
                    }
                } catch (ex: Exception) {
                    // volume change and its indicator are best effort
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

    private var hideEPGData = true

    /**
     * Completion sets all three state fields together, so a later prepared or surface callback
     * does not find mTargetState at STATE_PLAYING.
     */
    private val mCompletionListener = IMediaPlayer.OnCompletionListener {
        status = STATE_PLAYBACK_COMPLETED
        mCurrentState = STATE_PLAYBACK_COMPLETED
        mTargetState = STATE_PLAYBACK_COMPLETED
    }

    private var subtitleStatus: Boolean = true


    /**
     * A ConcurrentHashMap rejects null keys and values, so any caller storing track lists must
     * pass non-null entries.
     */
    private val tracksMap = ConcurrentHashMap<String, ArrayList<ExoTrackModel>>()

    private var mSizeChangedListener =
        IMediaPlayer.OnVideoSizeChangedListener { mp: IMediaPlayer?, width: Int, height: Int, sarNum: Int, sarDen: Int ->
            mVideoWidth = mp!!.videoWidth
            // The size is taken from the player rather than from the callback arguments. A zero
            // width or height skips the render-view update, so layout is requested only once the
            // real dimensions are known.
            mVideoHeight = mp.videoHeight
            val videoWidth = mp.videoWidth
            val videoHeight = mp.videoHeight
            if (videoWidth != 0 && videoHeight != 0) {
                // mRenderView!! throws if a size change arrives while no render view is set.
                mRenderView!!.setVideoSize(videoWidth, videoHeight)
                mRenderView!!.setVideoSampleAspectRatio(mp.videoSarNum, mp.videoSarDen)
                requestLayout()
            }
        }

    private var mPreparedListener = IMediaPlayer.OnPreparedListener { mp: IMediaPlayer ->
        status = STATE_PREPARED
        // With a known video size, start() runs only when a render view is present and
        // mTargetState is STATE_PLAYING. With a known size but no render view, nothing starts
        // here.
        if (mVideoWidth != 0 && mVideoHeight != 0) {
            if (mRenderView != null) {
                mSurfaceWidth = mVideoWidth
                mSurfaceHeight = mVideoHeight
                if (mVideoWidth != mSurfaceWidth || mVideoHeight != mSurfaceHeight) {
                    mRenderView!!.setVideoSize(mVideoWidth, mVideoHeight)
                    mRenderView!!.setVideoSampleAspectRatio(mp.videoSarNum, mp.videoSarDen)
                    if (!mRenderView!!.shouldWaitForResize() || (mSurfaceWidth == mVideoWidth && mSurfaceHeight == mVideoHeight)) {
                        if (mTargetState == STATE_PLAYING) {
                            start()
                        }
                    }
                } else if (mTargetState == STATE_PLAYING) {
                    start()
                }
            }
        } else if (mTargetState == STATE_PLAYING) {
            start()
        }
    }


    private val mInfoListener = IMediaPlayer.OnInfoListener { mp: IMediaPlayer, arg1: Int, arg2: Int ->
        when (arg1) {
            IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {}
            // The rotation comes in arg2 and is kept in mVideoRotationDegree. Buffering start and
            // end change only status.
            IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED -> mVideoRotationDegree = arg2
            IMediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                status = STATE_BUFFERING_START
            }
            IMediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                status = STATE_BUFFERING_END
            }
        }
        // Returning true reports every info event as handled.
        true
    }

    private val mErrorListener = IMediaPlayer.OnErrorListener { mp: IMediaPlayer, framework_err: Int, impl_err: Int ->
        status = STATE_ERROR
        mCurrentState = STATE_ERROR
        mTargetState = STATE_ERROR
        true
    }

    private val mBufferingUpdateListener = IMediaPlayer.OnBufferingUpdateListener { mp: IMediaPlayer?, percent: Int -> mCurrentBufferPercentage = percent }

    /**
     * newProgress is cleared when a seek finishes.
     */
    private val mSeekCompleteListener = IMediaPlayer.OnSeekCompleteListener { mp: IMediaPlayer? -> newProgress = false }

    private val mOnTimedTextListener = IMediaPlayer.OnTimedTextListener { mp: IMediaPlayer?, text: IjkTimedText? -> }


    private var mSHCallback: IRenderView.IRenderCallback = object : IRenderView.IRenderCallback {
        override fun onSurfaceChanged(holder: IRenderView.ISurfaceHolder, format: Int, w: Int, h: Int) {
            // Each callback ignores holders from any render view other than the current one, so
            // events from a replaced view cannot touch the player.
            if (holder.renderView != mRenderView) {
                return
            }
            mSurfaceWidth = w
            mSurfaceHeight = h
            val isValidState = mTargetState == STATE_PLAYING
            // Parsed as "not waiting for resize OR (width and height both match)". Example: with
            // shouldWaitForResize() true, video 1280x720 and surface 1280x720, it is valid; with a
            // surface of 1920x1080 it is not.
            val hasValidSize = mRenderView?.shouldWaitForResize() == false || mVideoWidth == w && mVideoHeight == h
            if (mMediaPlayer != null && isValidState && hasValidSize) {
                // A pending mSeekWhenPrepared position is applied before start(); zero means no
                // seek.
                if (mSeekWhenPrepared != 0) {
                    seekTo(mSeekWhenPrepared)
                }
                start()
            }
        }

        override fun onSurfaceCreated(holder: IRenderView.ISurfaceHolder, width: Int, height: Int) {
            if (holder.renderView != mRenderView) {
                return
            }
            mSurfaceHolder = holder
            // If a player already exists it is bound to the new surface; otherwise the surface
            // arriving is what triggers openVideo().
            if (mMediaPlayer != null) bindSurfaceHolder(mMediaPlayer!!, holder) else {
                openVideo()
            }
        }

        override fun onSurfaceDestroyed(holder: IRenderView.ISurfaceHolder) {
            if (holder.renderView != mRenderView) {
                return
            }
            // The holder is dropped before releaseWithoutStop so nothing binds to a surface that
            // is being destroyed.
            mSurfaceHolder = null
            releaseWithoutStop()
        }
    }
    private val s_allAspectRatio = intArrayOf(
        IRenderView.AR_ASPECT_FIT_PARENT,
        IRenderView.AR_ASPECT_FILL_PARENT,
        IRenderView.AR_ASPECT_WRAP_CONTENT,
        IRenderView.AR_MATCH_PARENT,
        IRenderView.AR_16_9_FIT_PARENT,
        IRenderView.AR_4_3_FIT_PARENT
    )
    /**
     * Index 3 selects AR_MATCH_PARENT from s_allAspectRatio as the starting aspect mode.
     */
    private var mCurrentAspectRatioIndex = 3
    private var mCurrentAspectRatio = s_allAspectRatio[mCurrentAspectRatioIndex]
    private var mVideoRotationDegree = 0
    private val RENDER_NONE = 0
    private val RENDER_SURFACE_VIEW = 1
    private val RENDER_TEXTURE_VIEW = 2
    private val mAllRenders: MutableList<Int> = ArrayList()
    private var mCurrentRender = RENDER_NONE

    private var mCurrentBufferPercentage = 0

    /**
     * Kotlin runs property initializers and init blocks in source order. This block comes after
     * every field, so initVideoView sees them all initialized. Moving it higher would expose
     * default (null or zero) values.
     */
    init {
        initVideoView(context)
    }

    override fun getAudioSessionId(): Int {
        // Always returns 0 whatever player is active.
        return 0
    }

    inner class PlayerGestureListener : GestureDetector.SimpleOnGestureListener() {
        private var firstTouch = false
        private var volumeControl = false
        private var toSeek = false
        override fun onDown(e: MotionEvent): Boolean {
            // firstTouch is set on each new touch sequence. The result of super.onDown is returned
            // unchanged.
            firstTouch = true
            return super.onDown(e)
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // Returning true marks a single tap as consumed after toggleHeaderAndFooterMobile
            // runs.
            toggleHeaderAndFooterMobile()
            return true
        }
    }


}
