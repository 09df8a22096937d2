package com.lanvovo.wesoprotvboxapp.player

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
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
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import tv.danmaku.ijk.media.player.IMediaPlayer

class SmartersPlayerIJKCore : FrameLayout, MediaController.MediaPlayerControl, View.OnClickListener {

    /**
     * These must stay above status, mCurrentState, mCurrentRender and the other properties that
     * read them in their initializers. Kotlin initializes properties in declaration order.
     */
    private var RENDER_NONE = 0
    private var STATE_IDLE = 0

    var audioFocusHelper: AudioFocusHelper? = null
    private var isDragging = false

    /**
     * These views are held weakly, so each use must tolerate a null from get().
     */
    private var seek_start_time: WeakReference<TextView>? = null
    private var seek_stop_time: WeakReference<TextView>? = null
    private var tv_brightness: WeakReference<TextView>? = null
    private var tv_volume: WeakReference<TextView>? = null

    private val TAG = "SmartersPlayerCore"
    private val STATE_ERROR = -1
    private var m3uStreamType = ""
    private val STATE_PREPARING = 1
    private val STATE_PREPARED = 2
    private var fileFormatType = "video"
    private val STATE_PLAYING = 3
    private val STATE_PAUSED = 4
    private val STATE_PLAYBACK_COMPLETED = 5
    private val STATE_BUFFERING_END = 6
    private var status = STATE_IDLE

    // your context object
    private var mAppContext: WeakReference<Context>? = null
    var mRenderView: IRenderView? = null
    private var mSurfaceHolder: IRenderView.ISurfaceHolder? = null

    private var mSurfaceWidth = 0
    private var mSurfaceHeight = 0

    private var mMediaPlayer: IMediaPlayer? = null
    private var mVideoWidth = 0
    private var mVideoHeight = 0

    private var mCurrentState: Int = STATE_IDLE
    private var mTargetState: Int = STATE_IDLE

    private var handlerSaveTimeDelayDuration: Long = 10000L
    private var movieSaveTimeDelay: Long = 30000L

    private val mCanPause = true
    private val mCanSeekBack = true
    private val mCanSeekForward = true

    /**
     * -1 means no seek target is pending.
     */
    private var newPosition: Long = -1

    var hideEPGData = true

    private val MESSAGE_SHOW_PROGRESS = 1
    private val MESSAGE_FADE_OUT = 2
    private val MESSAGE_SEEK_NEW_POSITION = 3
    private val MESSAGE_HIDE_CENTER_BOX = 4
    private val maxRetry = 5
    private var subtitleStatus = true

    private var mMaxVolume = 0

    /**
     * -1 means the slider has not set a brightness yet.
     */
    private var brightness = -1f
    private var isShowing: Boolean = false

    private var openedStreamId = ""
    private val tracksMap = ConcurrentHashMap<String, ArrayList<ExoTrackModel>>()
    private var timeLeftToAutoplay = 5

    private var mVideoView: WeakReference<SmartersPlayerIJKCore?>? = null

    private var progress = false

    private var mActivity: WeakReference<Activity>? = null

    private var mSeekWhenPrepared = 0

    private val brightnessListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, b: Boolean) {
            brightness = progress.toFloat()
            // The slider value 0 to 255 is converted to a percent to pick an icon. For example,
            // 128 gives 50, which selects hp_bright_5.
            val curBrightnessTemp = (brightness / 255.0f * 100).toInt()
            var layoutParams: WindowManager.LayoutParams? = null
            if (curBrightnessTemp < 20) {
                if (tv_brightness?.get() != null) tv_brightness?.get()?.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_1, null)
            } else if (curBrightnessTemp < 30) {
                if (tv_brightness?.get() != null) tv_brightness?.get()?.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_2, null)
            } else if (curBrightnessTemp < 40) {
                if (tv_brightness?.get() != null) tv_brightness?.get()?.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_3, null)
            } else if (curBrightnessTemp < 50) {
                if (tv_brightness?.get() != null) tv_brightness?.get()?.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_4, null)
            } else if (curBrightnessTemp < 60) {
                if (tv_brightness?.get() != null) tv_brightness?.get()?.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_5, null)
            } else if (curBrightnessTemp < 70) {
                if (tv_brightness?.get() != null) tv_brightness?.get()?.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_6, null)
            } else {
                if (tv_brightness?.get() != null) tv_brightness?.get()?.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_7, null)
            }

            if (mActivity?.get() != null) {
                if (mActivity?.get()?.window != null) layoutParams = mActivity?.get()?.window?.attributes
            }
            if (layoutParams != null) {
                // The window takes brightness as a fraction from 0 to 1. For example, 128 / 255 is
                // about 0.50.
                layoutParams.screenBrightness = brightness / 255.0f
            }

            Common.setBrightness(mAppContext?.get() ?: context, brightness.toInt())

            if (mActivity?.get() != null) {
                // Changed window attributes only take effect once they are assigned back to the
                // window.
                if (mActivity?.get()?.window != null) mActivity?.get()?.window?.attributes = layoutParams
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            stopHeaderFooterRunnable()
        }

        // Releasing the slider restarts the auto-hide timer with 3000.
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            stopHeaderFooterRunnable()
            autoHideAfterFewSecondsMobile(3000)
        }
    }


    private val volumeListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, b: Boolean) {

            if (audioFocusHelper?.audioManager != null) {
                try {
                    // Flag 0 sets the volume without showing the system volume UI.
                    audioFocusHelper?.audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
                    var volume = audioFocusHelper?.audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
                    // The icon is chosen from the percent of mMaxVolume. For example, 7 of 15
                    // gives 46, which selects hp_volume_2. At 100 percent and above the same icon
                    // as the branch below is used.
                    val curVolumeTemp = (volume!!.toFloat() / mMaxVolume * 100).toInt()
                    if (curVolumeTemp == 0 || curVolumeTemp < 0) {
                        if (tv_volume?.get() != null) tv_volume?.get()?.background =
                            ResourcesCompat.getDrawable(resources, R.drawable.hp_volume_mute, null)
                    } else if (curVolumeTemp < 40) {
                        if (tv_volume?.get() != null) tv_volume?.get()?.background =
                            ResourcesCompat.getDrawable(resources, R.drawable.hp_volume_1, null)
                    } else if (curVolumeTemp < 80) {
                        if (tv_volume?.get() != null) tv_volume?.get()?.background =
                            ResourcesCompat.getDrawable(resources, R.drawable.hp_volume_2, null)
                    } else if (curVolumeTemp < 100) {
                        if (tv_volume?.get() != null) tv_volume?.get()?.background =
                            ResourcesCompat.getDrawable(resources, R.drawable.hp_volume_3, null)
                    } else {
                        if (tv_volume?.get() != null) tv_volume?.get()?.background =
                            ResourcesCompat.getDrawable(resources, R.drawable.hp_volume_3, null)
                    }
                } catch (_: Exception) {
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

    private val mBufferingUpdateListener =
        IMediaPlayer.OnBufferingUpdateListener { mp, percent ->

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                try {
                    mMediaPlayer?.setOnTimedTextListener(mOnTimedTextListener)
                } catch (e: Exception) {
                }
            }
        }

    private val mSeekCompleteListener =
        IMediaPlayer.OnSeekCompleteListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                try {
                    mMediaPlayer?.setOnTimedTextListener(mOnTimedTextListener)
                } catch (ignored: Exception) {
                }
            }
        }

    /**
     * Clicks on views using this listener only move focus to them.
     */
    private val onClickListener =
        View.OnClickListener { v ->
            v.requestFocus()

        }

    private val mInfoListener =
        IMediaPlayer.OnInfoListener { mp, arg1, arg2 ->

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                try {
                    mMediaPlayer?.setOnTimedTextListener(mOnTimedTextListener)
                } catch (ignored: Exception) {
                }
            }

            // Returning false leaves the info event unconsumed.
            false
        }

    private val seekListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

            if (fromUser) {

                try {
                    if (mActivity?.get() != null) if (mActivity?.get() is SmartersPlayerVOD) {
                        (mActivity?.get() as SmartersPlayerVOD).setSeekbarValueChanged(true)
                    }
                } catch (e: Exception) {
                }

                if (mMediaPlayer != null) {
                    // While the user drags, playback is paused and the time labels show the target
                    // position. The actual seek happens on release.
                    videoStatus(false, "")
                    val duration: Int = mVideoView?.get()?.getDuration()!!
                    // The seek bar runs from 0 to 1000, and its progress is scaled to the duration
                    // in milliseconds. For example, a duration of 120000 with progress 250 gives
                    // 30000.
                    newPosition = (duration * (progress * 1.0 / 1000)).toInt().toLong()

                    generateTime(newPosition)
                    setDragging(true)
                    handler1?.removeMessages(MESSAGE_SHOW_PROGRESS)
                    if (mVideoView?.get() != null) if (mVideoView?.get()?.isPlaying() == true) {
                        if (mVideoView?.get() != null) mVideoView?.get()?.pause()
                    }

                    stopHeaderFooterRunnable()

                    seek_start_time?.get()?.setText(stringForTime(newPosition.toInt()))
                    seek_stop_time?.get()?.setText(stringForTime(mVideoView?.get()?.getDuration() ?: 0))
                }
            }
        }

        fun generateTime(time: Long): String {
            val totalSeconds = (time / 1000).toInt()
            // This formats milliseconds as a clock. For example, 3725000 ms is 3725 s, which gives
            // 01:02:05. Anything under an hour drops the hours field, so 125000 gives 02:05.
            val seconds = totalSeconds % 60
            val minutes = totalSeconds / 60 % 60
            val hours = totalSeconds / 3600
            return if (hours > 0) String.format(
                "%02d:%02d:%02d",
                hours,
                minutes,
                seconds
            ) else String.format("%02d:%02d", minutes, seconds)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            setDragging(true)
            handler1?.removeMessages(MESSAGE_SHOW_PROGRESS)

            if (getInstantSeeking()) {
                // With instant seeking, audio is muted for the whole drag.
                audioFocusHelper?.audioManager?.setStreamMute(AudioManager.STREAM_MUSIC, true)
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            if (mMediaPlayer == null) {
                return
            }

            // A seek is only issued on release when instant seeking is off. The same 0 to 1000
            // scale is used as while dragging.
            if (!getInstantSeeking()) mVideoView?.get()?.seekTo((mVideoView?.get()?.getDuration()!! * (seekBar.progress * 1.0 / 1000)).toInt())
            if (mVideoView?.get() != null) mVideoView?.get()?.start()
            stopHeaderFooterRunnable()
            // After a seek drag, auto-hide is rescheduled with 0.
            autoHideAfterFewSecondsMobile(0)
            handler1?.removeMessages(MESSAGE_SHOW_PROGRESS)
            // This unmutes the stream that onStartTrackingTouch muted during an instant-seeking
            // drag.
            audioFocusHelper?.audioManager?.setStreamMute(AudioManager.STREAM_MUSIC, false)
            setDragging(false)
            // Progress ticking restarts one second after the drag ends, so the bar is not redrawn
            // while the seek settles.
            handler1?.sendEmptyMessageDelayed(MESSAGE_SHOW_PROGRESS, 1000)
        }
    }

    // Main-thread handler for delayed seeks and periodic progress updates
    var handler1: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val what = msg.what
            // Fade-out and hide-center-box messages are accepted but do nothing here.
            if (what != MESSAGE_FADE_OUT && what != MESSAGE_HIDE_CENTER_BOX) {
                if (what == MESSAGE_SEEK_NEW_POSITION) {
                    // A newPosition of -1 means no seek is pending. It is reset after use, so a
                    // repeated message does not seek again.
                    if (newPosition >= 0L) {
                        mVideoView?.get()?.seekTo(newPosition.toInt())
                        newPosition = -1L
                    }
                } else if (what == MESSAGE_SHOW_PROGRESS) {
                    setProgress()
                    // The 300 ms progress loop only reposts itself while the panel is showing and
                    // no drag is active. Otherwise it stops until a new MESSAGE_SHOW_PROGRESS is
                    // sent.
                    if (!isDragging() && isShowing) {
                        val message = obtainMessage(MESSAGE_SHOW_PROGRESS)
                        sendMessageDelayed(message, 300L)
                        updatePausePlay()
                    }
                }
            }
        }
    }

    private var mSizeChangedListener: IMediaPlayer.OnVideoSizeChangedListener =
        IMediaPlayer.OnVideoSizeChangedListener { mp, width, height, sar_num, sar_den ->
            mVideoWidth = mp.getVideoWidth()
            mVideoHeight = mp.getVideoHeight()
            // Sizes of 0 mean the dimensions are not known yet, so the render view keeps its
            // previous size.
            if (mVideoWidth != 0 && mVideoHeight != 0) {
                mRenderView?.setVideoSize(mVideoWidth, mVideoHeight)
                mRenderView?.setVideoSampleAspectRatio(sar_num, sar_den)
                requestLayout()
            }
        }

    private var mPreparedListener: IMediaPlayer.OnPreparedListener =
        IMediaPlayer.OnPreparedListener { mp ->
            mCurrentState = STATE_PREPARED
            mVideoWidth = mp!!.getVideoWidth()
            mVideoHeight = mp.getVideoHeight()

            // Any subtitle left over from the previous stream is cleared.
            setSubTitle("")


            mMediaPlayer?.setOnTimedTextListener(mOnTimedTextListener)

            val seekToPosition: Int = mSeekWhenPrepared
            // A value of 0 means no seek is pending. A saved position is applied before playback
            // starts.
            if (seekToPosition != 0) {
                seekTo(seekToPosition)
            }
            if (mVideoWidth != 0 && mVideoHeight != 0) {

                mRenderView?.setVideoSize(mVideoWidth, mVideoHeight)
                // Playback only starts here if the renderer does not wait for a resize, or if the
                // surface already matches the video. Otherwise onSurfaceChanged calls start() once
                // the sizes agree.
                if (mRenderView?.shouldWaitForResize() == false || mSurfaceWidth == mVideoWidth && mSurfaceHeight == mVideoHeight) {

                    if (mTargetState == STATE_PLAYING) {
                        start()
                    }
                }
            } else {
                // If the video size is unknown (0 wide or 0 high), there is nothing to wait for,
                // so a requested start happens at once.
                if (mTargetState == STATE_PLAYING) {
                    start()
                }
            }

            if (mActivity?.get() != null) {
                if (mActivity?.get() is SmartersPlayerVOD) {
                    (mActivity?.get() as SmartersPlayerVOD).apply {
                        this.pausePlay()
                        prepareAudioTracks(m3uStreamType)
                    }
                }
            }
        }

    private val mCompletionListener =
        IMediaPlayer.OnCompletionListener {
            autoHidePanelWithoutAnimation()
            // Completion handling runs on a new background thread. mCurrentState and mTargetState
            // are therefore written from that thread.
            val updateProgress: Thread = object : Thread() {
                override fun run() {
                    try {
                        // Autoplay of the next item only begins if playback has actually stopped.
                        if (mVideoView?.get() != null) if (mVideoView?.get()?.isPlaying() == false) {
                            stopHeaderFooterRunnable()
                            startAutoPlayAfterCompletion()
                        }

                        mCurrentState = STATE_PLAYBACK_COMPLETED
                        mTargetState = STATE_PLAYBACK_COMPLETED
                    } catch (v: Exception) {
                    }
                }
            }
            updateProgress.start()
        }


    private val mErrorListener: IMediaPlayer.OnErrorListener =
        IMediaPlayer.OnErrorListener { mp, what, extra ->
            mCurrentState = STATE_ERROR
            mTargetState = STATE_ERROR
            // Returning true reports the error as handled by this listener.
            true
        }

    private var mSHCallback: IRenderView.IRenderCallback = object : IRenderView.IRenderCallback {
        override fun onSurfaceChanged(
            holder: IRenderView.ISurfaceHolder,
            format: Int,
            w: Int,
            h: Int
        ) {
            // Callbacks from a render view that has since been replaced are ignored.
            if (holder.getRenderView() !== mRenderView) {
                return
            }
            mSurfaceWidth = w
            mSurfaceHeight = h
            // This is the second half of the prepared-listener check. It starts playback once the
            // surface size matches the video, and applies any pending seek first.
            val isValidState = mTargetState == STATE_PLAYING
            val hasValidSize =
                mRenderView?.shouldWaitForResize() == false || mVideoWidth == w && mVideoHeight == h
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
            if (holder.getRenderView() !== mRenderView) {
                return
            }

            // If the surface appears after the player exists, it is rebound to the player. If
            // there is no player yet, the video is opened now.
            mSurfaceHolder = holder
            if (mMediaPlayer != null) {
                bindSurfaceHolder(mMediaPlayer, holder)
            } else {
                openVideo()
            }
        }

        override fun onSurfaceDestroyed(holder: IRenderView.ISurfaceHolder) {
            if (holder.getRenderView() !== mRenderView) {
                return
            }

            // Once the surface is gone, the player is released rather than kept rendering into
            // nothing.
            mSurfaceHolder = null
            releaseWithoutStop()
        }
    }

    private val mOnTimedTextListener: IMediaPlayer.OnTimedTextListener =
        IMediaPlayer.OnTimedTextListener { player, text ->
        }

    /**
     * mCurrentAspectRatioIndex refers to positions in this array.
     */
    private val s_allAspectRatio = intArrayOf(
        IRenderView.AR_ASPECT_FIT_PARENT,
        IRenderView.AR_ASPECT_FILL_PARENT,
        IRenderView.AR_ASPECT_WRAP_CONTENT,
        IRenderView.AR_MATCH_PARENT,
        IRenderView.AR_16_9_FIT_PARENT,
        IRenderView.AR_4_3_FIT_PARENT
    )
    private var mCurrentAspectRatioIndex = 4
    private var mCurrentAspectRatio = s_allAspectRatio[0]

    private val RENDER_SURFACE_VIEW = 1
    private val RENDER_TEXTURE_VIEW = 2
    private val mAllRenders: MutableList<Int> = ArrayList()
    private var mCurrentRender = RENDER_NONE

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        mAppContext = WeakReference(context)
        // The view must be inflated with a SmartersPlayerVOD context, because any other context
        // throws ClassCastException here. Both references are weak, so every later use has to
        // handle get() returning null.
        mActivity = WeakReference(context as SmartersPlayerVOD)
        initVideoView(context)
    }

}
