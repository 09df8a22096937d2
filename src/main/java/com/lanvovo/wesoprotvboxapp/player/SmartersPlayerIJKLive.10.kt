/*
 * A FrameLayout that hosts an IJK media player, plays a URI on a render surface and acts as a
 * MediaController playback control. Player callbacks write the status and state fields. The
 * render-surface callback opens or binds the player when a surface appears, starts playback once
 * the surface size fits and the target state is playing, and releases the player when the surface
 * goes away. Two SeekBar listeners set window brightness and music-stream volume, and pick
 * indicator backgrounds by percentage band. The host activity and the indicator views are held
 * only through weak references.
 */
package com.lanvovo.wesoprotvboxapp.player

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.util.AttributeSet
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.interfaces.IRenderView
import com.lanvovo.wesoprotvboxapp.model.ExoTrackModel
import com.lanvovo.wesoprotvboxapp.utils.AudioFocusHelper
import com.lanvovo.wesoprotvboxapp.utils.Common
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * The context is forced non-null with !!, so constructing this view with a null context throws
 * before any setup runs.
 */
class SmartersPlayerIJKLive(
    context: Context?, attrs: AttributeSet?
) : FrameLayout(context!!, attrs), MediaController.MediaPlayerControl {
    private val TAG = "SmartersPlayerIJKLive"
    /**
     * Held weakly so this view does not keep the activity alive; once it is cleared, the
     * brightness listener still updates the indicator but skips all window changes.
     */
    private var mActivity: WeakReference<Activity>? = null

    // all possible internal states
    private var STATE_IDLE = 0
    /**
     * STATE_PAUSED also stands for buffering in status (see the info listener), so a paused status
     * does not prove the user paused.
     */
    private val STATE_ERROR = -1
    private val STATE_PREPARING = 1
    private val STATE_PREPARED = 2
    private val STATE_PLAYING = 3
    private val STATE_PAUSED = 4
    private val STATE_PLAYBACK_COMPLETED = 5
    private val STATE_BUFFERING_END = 6

    /**
     * Written by the prepared, info, buffering and completion listeners, while mCurrentState is
     * only written here by the completion listener.
     */
    private var status = STATE_IDLE
    private var mCurrentState = STATE_IDLE
    /**
     * onSurfaceChanged starts playback only while this equals STATE_PLAYING.
     */
    private var mTargetState = STATE_IDLE
    private val mCanPause = true
    private val mCanSeekBack = true
    private val mCanSeekForward = true
    private var tvVolume: WeakReference<TextView>? = null
    private var tvBrightness: WeakReference<TextView>? = null
    /**
     * Divisor for the volume percentage; at 0, a zero level gives NaN, whose toInt() is 0 (mute
     * icon), and a positive level gives Infinity, whose toInt() is Int.MAX_VALUE (top icon).
     */
    private var mMaxVolume = 0
    private val volume = -1
    private val newPosition: Long = -1

    private var hideEPGData = true
    private val maxRetry = 5
    private var subtitleStatus = true
    private var brightness = -1f

    private val tracksMap = ConcurrentHashMap<String, ArrayList<ExoTrackModel>>()
    var mRenderView: IRenderView? = null
    private var mSurfaceHolder: IRenderView.ISurfaceHolder? = null
    private var mMediaPlayer: IMediaPlayer? = null
    private var mUri: Uri? = null
    private var mSurfaceWidth = 0
    private var mSurfaceHeight = 0
    private var mVideoWidth = 0
    private var mVideoHeight = 0

    /**
     * Zero means no pending seek; a nonzero value is applied with seekTo just before start() in
     * onSurfaceChanged.
     */
    private var mSeekWhenPrepared = 0 // recording the seek position while preparing

    var audioFocusHelper: AudioFocusHelper? = null

    private val brightnessListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(
            seekBar: SeekBar,
            progresValue: Int,
            b: Boolean
        ) {
            var window: Window?
            var layoutparams: WindowManager.LayoutParams? = null
            brightness = progresValue.toFloat()

            //Set the system brightness using the brightness variable value
            var bValue = (brightness / 255.0f) * 100
            val brightnessView = tvBrightness?.get()
            if (brightnessView != null) {
                val percentage = bValue.toInt()
                if (percentage < 20) {
                    brightnessView.background =
                        ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_1, null)
                } else if (percentage >= 20 && percentage < 30) {
                    brightnessView.background =
                        ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_2, null)
                } else if (percentage >= 30 && percentage < 40) {
                    brightnessView.background =
                        ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_3, null)
                } else if (percentage >= 40 && percentage < 50) {
                    brightnessView.background =
                        ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_4, null)
                } else if (percentage >= 50 && percentage < 60) {
                    brightnessView.background =
                        ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_5, null)
                } else if (percentage >= 60 && percentage < 70) {
                    brightnessView.background =
                        ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_6, null)
                } else {
                    brightnessView.background =
                        ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_7, null)
                }
            }

            // The window attributes are read, changed and then assigned back to the window,
            // because only that assignment applies the new screen brightness.
            val activity = mActivity?.get()
            if (activity != null) {
                window = activity.window
                if (window != null) {
                    layoutparams = window.attributes
                }
                if (layoutparams != null) {
                    // Maps progress into the 0..1 fraction that screenBrightness takes, e.g. 255
                    // gives 1.0 and 0 gives 0.0.
                    layoutparams.screenBrightness = brightness / 255.0f
                }
                Common.setBrightness(activity, brightness.toInt())
                window = activity.window
                if (window != null) {
                    window.attributes = layoutparams
                }
            }
        }

        // Stops the header/footer runnable while the user drags, so the controls stay visible.
        override fun onStartTrackingTouch(seekBar: SeekBar) {
            stopHeaderFooterRunnable()
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            stopHeaderFooterRunnable()
            // Restarts hiding with a 3000 ms delay once the drag ends.
            autoHideAfterFewSecondsMobile(3000)
        }
    }

    private val volumeListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(
            seekBar: SeekBar,
            progress: Int,
            fromUser: Boolean
        ) {
            // Without a helper there is no AudioManager to change, so the drag does nothing.
            if (audioFocusHelper == null) return
            // The try covers the set, the read-back (whose !! throws if the manager is null) and
            // the icon update; any exception is dropped and the indicator stays as it was.
            try {
                audioFocusHelper?.audioManager?.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    progress,
                    0
                )
                // The level is read back from AudioManager instead of using progress, so the icon
                // shows the level the stream now holds.
                val volume =
                    (audioFocusHelper?.audioManager?.getStreamVolume(
                        AudioManager.STREAM_MUSIC
                    ))!!
                // With mMaxVolume 15: level 6 gives 40 (hp_volume_2), level 12 gives 80 and level
                // 15 gives 100, and both of those show hp_volume_3.
                val volumeInPercentage =
                    (volume.toFloat() / mMaxVolume) * 100
                val volumeView = tvVolume?.get()
                if (volumeView != null) {
                    val percentage = volumeInPercentage.toInt()
                    if (percentage == 0 || percentage < 0) {
                        volumeView.background =
                            ResourcesCompat.getDrawable(resources, R.drawable.hp_volume_mute, null)
                    } else if (percentage >= 0 && percentage < 40) {
                        volumeView.background =
                            ResourcesCompat.getDrawable(resources, R.drawable.hp_volume_1, null)
                    } else if (percentage >= 40 && percentage < 80) {
                        volumeView.background =
                            ResourcesCompat.getDrawable(resources, R.drawable.hp_volume_2, null)
                    } else if (percentage >= 80 && percentage < 100) {
                        volumeView.background =
                            ResourcesCompat.getDrawable(resources, R.drawable.hp_volume_3, null)
                    } else {
                        volumeView.background =
                            ResourcesCompat.getDrawable(resources, R.drawable.hp_volume_3, null)
                    }
                }
            } catch (e: Exception) {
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
     * Dimensions are read from the player, not from the lambda arguments. A 0 width or height
     * leaves the render view's size and aspect ratio unchanged.
     */
    private var mSizeChangedListener =
        IMediaPlayer.OnVideoSizeChangedListener { player, width, height, sarNum, sarDen ->
            mVideoWidth = player.videoWidth
            mVideoHeight = player.videoHeight
            val mSarNum = player.videoSarNum
            val mSarDen = player.videoSarDen
            if (mVideoWidth != 0 && mVideoHeight != 0) {
                mRenderView?.setVideoSize(mVideoWidth, mVideoHeight)
                mRenderView?.setVideoSampleAspectRatio(mSarNum, mSarDen)
            }
        }

    /**
     * Branches on mCurrentState, which this listener does not update itself. Playing resumes;
     * paused or prepared stays paused. Every other state runs start() then pause(), so the player
     * ends up paused.
     */
    private var mPreparedListener = IMediaPlayer.OnPreparedListener { mp ->
        status = STATE_PREPARED

        if (mCurrentState == STATE_PLAYING) {
            start()
        } else if (mCurrentState == STATE_PAUSED || mCurrentState == STATE_PREPARED) {
            pause()
        } else {
            start()
            pause()
        }
    }

    /**
     * All three state fields become completed before release(true), so a finished stream is torn
     * down rather than left idle.
     */
    private val mCompletionListener =
        IMediaPlayer.OnCompletionListener {
            status = STATE_PLAYBACK_COMPLETED
            mCurrentState = STATE_PLAYBACK_COMPLETED
            mTargetState = STATE_PLAYBACK_COMPLETED
            release(true)
        }

    /**
     * Only buffering start and end change status; returning true reports every info event as
     * handled.
     */
    private val mInfoListener: IMediaPlayer.OnInfoListener =
        IMediaPlayer.OnInfoListener { player, arg1, arg2 ->
            when (arg1) {
                IMediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                    status = STATE_PAUSED
                }

                IMediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                    status = STATE_BUFFERING_END
                }

                IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH -> {}
                else -> {
                    //noop
                }
            }
            true
        }
    /**
     * retry is cleared, the player stopped and errorOverlay shown. That overlay is searched for
     * only among this view and its children. Any exception is swallowed, and returning true marks
     * the error as handled.
     */
    private val mErrorListener: IMediaPlayer.OnErrorListener = IMediaPlayer.OnErrorListener { player, framework_err, impl_err ->
        try {
            retry = false
            player.stop()
            findViewById<FrameLayout>(com.lanvovo.wesoprotvboxapp.R.id.errorOverlay).visibility = VISIBLE
        } catch (e: Exception) {
        }
        true
    }

    /**
     * Every buffering update sets status to STATE_BUFFERING_END, whatever percentage it reports.
     */
    private val mBufferingUpdateListener =
        IMediaPlayer.OnBufferingUpdateListener { mp, value ->
            status = STATE_BUFFERING_END
        }

    private val mSeekCompleteListener =
        IMediaPlayer.OnSeekCompleteListener { mp ->
        }

    private val mOnTimedTextListener =
        IMediaPlayer.OnTimedTextListener { mp, text ->
        }

    private var mSHCallback: IRenderView.IRenderCallback = object : IRenderView.IRenderCallback {
        override fun onSurfaceChanged(
            holder: IRenderView.ISurfaceHolder,
            format: Int,
            w: Int,
            h: Int
        ) {
            // Callbacks from a render view that is no longer mRenderView are ignored, so an old
            // surface cannot change the current player.
            if (holder.renderView != mRenderView) {
                return
            }
            mSurfaceWidth = w
            mSurfaceHeight = h
            val isValidState = mTargetState == STATE_PLAYING
            // With mRenderView null the comparison is null == false, which is false, so only an
            // exact match counts. Example: video 1920x1080 on a 1280x720 surface that must wait
            // for resize does not start until a later change reports 1920x1080.
            val hasValidSize = mRenderView?.shouldWaitForResize() == false || mVideoWidth == w && mVideoHeight == h
            if (mMediaPlayer != null && isValidState && hasValidSize) {
                if (mSeekWhenPrepared != 0) {
                    seekTo(mSeekWhenPrepared)
                }
                start()
            }
        }

        override fun onSurfaceCreated(
            holder: IRenderView.ISurfaceHolder,
            width: Int,
            height: Int
        ) {
            if (holder.renderView != mRenderView) {
                return
            }
            mSurfaceHolder = holder
            // A surface that arrives before any player exists triggers openVideo(); an existing
            // player is just bound to the new holder.
            if (mMediaPlayer != null) bindSurfaceHolder(mMediaPlayer, holder) else {
                openVideo()
            }
        }

        override fun onSurfaceDestroyed(holder: IRenderView.ISurfaceHolder) {
            if (holder.renderView != mRenderView) {
                return
            }

            // after we return from this we can't use the surface any more
            mSurfaceHolder = null
            // The holder is cleared first, so nothing reuses the destroyed surface during
            // releaseWithoutStop().
            releaseWithoutStop()
        }
    }

    /**
     * Aspect modes are chosen by index into this array, so its order defines the cycle order.
     */
    private val s_allAspectRatio = intArrayOf(
        IRenderView.AR_ASPECT_FIT_PARENT,
        IRenderView.AR_ASPECT_FILL_PARENT,
        IRenderView.AR_ASPECT_WRAP_CONTENT,
        IRenderView.AR_MATCH_PARENT,
        IRenderView.AR_16_9_FIT_PARENT,
        IRenderView.AR_4_3_FIT_PARENT
    )
    private var mCurrentAspectRatioIndex = 3
    /**
     * Computed once from index 3, giving AR_MATCH_PARENT by default; changing the index later does
     * not update this without a new assignment.
     */
    private var mCurrentAspectRatio = s_allAspectRatio[mCurrentAspectRatioIndex]

    private var RENDER_NONE = 0
    private val RENDER_SURFACE_VIEW = 1
    private val RENDER_TEXTURE_VIEW = 2
    /**
     * Starts empty; mCurrentRender starts at RENDER_NONE.
     */
    private val mAllRenders: MutableList<Int> = ArrayList<Int>()
    private var mCurrentRender = RENDER_NONE

    /**
     * Kept after every property so that all listeners and fields are initialized before
     * initVideoView runs; Kotlin runs initializers in declaration order, and a property declared
     * below this block would still be null or zero during the call.
     */
    init {
        initVideoView(context)
    }

}
