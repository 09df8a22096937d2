package com.lanvovo.wesoprotvboxapp.player

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.lanvovo.wesoprotvboxapp.ResourceIds
import com.lanvovo.wesoprotvboxapp.interfaces.IRenderView
import com.lanvovo.wesoprotvboxapp.model.ExoTrackModel
import com.lanvovo.wesoprotvboxapp.utils.AudioFocusHelper
import com.lanvovo.wesoprotvboxapp.utils.Common
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * Video view backed by an IjkMediaPlayer, with seek, volume and brightness controls.
 */
class SmartersPlayerIJKCore : FrameLayout, MediaController.MediaPlayerControl, View.OnClickListener {

    private val TAG = "VideoPlayerCore"
    private var mAppContext: WeakReference<Context>? = null
    private var mActivity: WeakReference<Activity>? = null
    private var mVideoView: WeakReference<SmartersPlayerIJKCore>? = null
    private var m3uStreamType = ""
    private var STATE_IDLE = 0
    private val STATE_PREPARING = 1
    private val STATE_PREPARED = 2
    private val STATE_PLAYING = 3
    private val STATE_PAUSED = 4
    private val STATE_PLAYBACK_COMPLETED = 5
    private val STATE_ERROR = -1
    private val STATE_BUFFERING_END = 6
    private var handlerSaveTimeDelayDuration = 10000L
    private var movieSaveTimeDelay = 30000L
    private var mSurfaceWidth = 0
    private var mSurfaceHeight = 0
    private var mVideoWidth = 0
    private var mVideoHeight = 0
    private var status = STATE_IDLE
    private var mCurrentState = status
    /**
     * mCurrentState is the player's actual state. mTargetState is the state requested, and
     * playback starts when a surface is ready and the target is STATE_PLAYING.
     */
    private var mTargetState = status
    private var mSurfaceHolder: IRenderView.ISurfaceHolder? = null
    private var mRenderView: IRenderView? = null
    private var mMediaPlayer: IMediaPlayer? = null
    private val mCanPause = true
    private val mCanSeekBack = true
    private val mCanSeekForward = true
    /**
     * The position in ms to seek to once the player is ready. 0 means no seek.
     */
    private var mSeekWhenPrepared = 0
    private var audioFocusHelper: AudioFocusHelper? = null
    private var progress = false
    private var fileFormatType = "video"
    private var isShowing = false
    private var isDragging = false
    /**
     * -1 means no seek is pending.
     */
    private var newPosition = -1L
    private var hideEPGData = true
    private val MESSAGE_SHOW_PROGRESS = 1
    private val MESSAGE_FADE_OUT = 2
    private val MESSAGE_SEEK_NEW_POSITION = 3
    private val MESSAGE_HIDE_CENTER_BOX = 4
    private var seek_stop_time: WeakReference<TextView>? = null
    private var seek_start_time: WeakReference<TextView>? = null
    private var tv_brightness: WeakReference<TextView>? = null
    private var tv_volume: WeakReference<TextView>? = null
    private var mMaxVolume = 0
    private val maxRetry = 5
    private var subtitleStatus = true
    /**
     * -1 until the brightness bar is moved, then 0 to 255.
     */
    private var brightness = -1f
    private var openedStreamId = ""
    /**
     * Track lists keyed by name. The map is safe for access from more than one thread.
     */
    private val tracksMap = ConcurrentHashMap<String, ArrayList<ExoTrackModel>>()
    private var timeLeftToAutoplay = 5

    private val brightnessListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            brightness = progress.toFloat()
            // Brightness comes in as 0 to 255 and is turned into a percent for the icon. Progress
            // 128 gives 50, which selects hp_bright_5.
            val percent = (brightness / 255f * 100).toInt()
            val layoutParams: WindowManager.LayoutParams? = mActivity?.get()?.window?.attributes
            if (percent < 20) {
                tv_brightness?.get()?.background =
                    ResourcesCompat.getDrawable(resources, ResourceIds.drawable.hp_bright_1, null)
            } else if (percent < 30) {
                tv_brightness?.get()?.background =
                    ResourcesCompat.getDrawable(resources, ResourceIds.drawable.hp_bright_2, null)
            } else if (percent < 40) {
                tv_brightness?.get()?.background =
                    ResourcesCompat.getDrawable(resources, ResourceIds.drawable.hp_bright_3, null)
            } else if (percent < 50) {
                tv_brightness?.get()?.background =
                    ResourcesCompat.getDrawable(resources, ResourceIds.drawable.hp_bright_4, null)
            } else if (percent < 60) {
                tv_brightness?.get()?.background =
                    ResourcesCompat.getDrawable(resources, ResourceIds.drawable.hp_bright_5, null)
            } else if (percent < 70) {
                tv_brightness?.get()?.background =
                    ResourcesCompat.getDrawable(resources, ResourceIds.drawable.hp_bright_6, null)
            } else {
                tv_brightness?.get()?.background =
                    ResourcesCompat.getDrawable(resources, ResourceIds.drawable.hp_bright_7, null)
            }
            // The window takes brightness as a 0 to 1 fraction, so 255 maps to 1.0.
            layoutParams?.screenBrightness = brightness / 255f
            Common.setBrightness((mAppContext?.get() ?: context), brightness.toInt())
            // Writing the attributes back is what makes the window apply the new brightness.
            // Changing the returned object alone has no effect.
            mActivity?.get()?.window?.attributes = layoutParams
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            stopHeaderFooterRunnable()
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            stopHeaderFooterRunnable()
            // The controls hide 3 seconds after the drag ends.
            autoHideAfterFewSecondsMobile(3000)
        }
    }

    private val volumeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (getAudioFocusHelper()?.getAudioManager() != null) {
                try {
                    getAudioFocusHelper()?.getAudioManager()?.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
                    // The volume is read back from the system rather than taken from progress, so
                    // the icon shows what was actually applied. With 6 of 15 steps the percentage
                    // is 40, which shows hp_volume_2.
                    val currentVolume = getAudioFocusHelper()?.getAudioManager()?.getStreamVolume(AudioManager.STREAM_MUSIC)
                    val percentage =
                        (currentVolume!!.toFloat() / mMaxVolume.toFloat() * 100).toInt()
                    // A zero or negative percentage shows the mute icon.
                    if (percentage == 0 || percentage < 0) {
                        tv_volume?.get()?.background =
                            ResourcesCompat.getDrawable(resources, ResourceIds.drawable.hp_volume_mute, null)
                    } else if (percentage < 40) {
                        tv_volume?.get()?.background =
                            ResourcesCompat.getDrawable(resources, ResourceIds.drawable.hp_volume_1, null)
                    } else if (percentage < 80) {
                        tv_volume?.get()?.background =
                            ResourcesCompat.getDrawable(resources, ResourceIds.drawable.hp_volume_2, null)
                    } else if (percentage < 100) {
                        tv_volume?.get()?.background =
                            ResourcesCompat.getDrawable(resources, ResourceIds.drawable.hp_volume_3, null)
                    } else {
                        tv_volume?.get()?.background =
                            ResourcesCompat.getDrawable(resources, ResourceIds.drawable.hp_volume_3, null)
                    }
                } catch (e: Exception) {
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

    private val seekListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Only drags by the user seek. Programmatic progress updates would otherwise pause
            // playback on every tick.
            if (!fromUser) return
            try {
                val videoPlayer = mActivity?.get()
                if (videoPlayer != null && videoPlayer is SmartersPlayerVOD) {
                    videoPlayer.setSeekbarValueChanged(true)
                }
            } catch (_: Exception) {
            }
            if (mMediaPlayer != null) {
                videoStatus(false, "")
                val mediaPalyer = mVideoView?.get()?.getDuration()
                // The seek bar runs from 0 to 1000, read as thousandths of the duration. A 120000
                // ms video with progress 250 seeks to 30000 ms.
                val newTime = (mediaPalyer!! * (progress / 1000.0)).toInt()
                newPosition = newTime.toLong()
                generateTime(newPosition)
                setDragging(true)
                // Periodic progress updates are stopped so they don't overwrite the position being
                // dragged.
                getHandler1()?.removeMessages(MESSAGE_SHOW_PROGRESS)
                if (mVideoView?.get()?.isPlaying() == true) {
                    // Playback is paused while dragging and resumed in onStopTrackingTouch.
                    mVideoView?.get()?.pause()
                }
                stopHeaderFooterRunnable()
                seek_start_time?.get()?.text = stringForTime(newPosition.toInt())
                seek_stop_time?.get()?.text = stringForTime(mVideoView?.get()?.getDuration() ?: 0)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            setDragging(true)
            getHandler1()?.removeMessages(MESSAGE_SHOW_PROGRESS)
            if (getInstantSeeking()) {
                // In instant-seek mode, sound is muted during the drag. It is unmuted again when
                // the drag ends.
                getAudioFocusHelper()?.getAudioManager()?.setStreamMute(AudioManager.STREAM_MUSIC, true)
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            if (mMediaPlayer != null) {
                // Without instant seeking, the seek happens only once, when the thumb is released.
                if (!getInstantSeeking()) {
                    mVideoView?.get()?.let { video ->
                        val player = mVideoView?.get()?.getDuration()
                        video.seekTo((player!! * (seekBar.progress / 1000.0)).toInt())
                    }
                }
                mVideoView?.get()?.start()
                stopHeaderFooterRunnable()
                autoHideAfterFewSecondsMobile(0)
                getHandler1()?.removeMessages(MESSAGE_SHOW_PROGRESS)
                getAudioFocusHelper()?.getAudioManager()?.setStreamMute(AudioManager.STREAM_MUSIC, false)
                setDragging(false)
                // Progress updates start again one second after the drag ends.
                getHandler1()?.sendEmptyMessageDelayed(MESSAGE_SHOW_PROGRESS, 1000)
            }
        }

        fun generateTime(position: Long): String {
            // 3725000 ms formats as 01:02:05. Below one hour the hours are dropped, so 65000 ms
            // gives 01:05.
            val totalSeconds = (position / 1000).toInt()
            val seconds = totalSeconds % 60
            val minutes = totalSeconds / 60 % 60
            val hours = totalSeconds / 3600
            if (hours > 0) {
                return String.format("%02d:%02d:%02d", hours, minutes, seconds)
            } else {
                return String.format("%02d:%02d", minutes, seconds)
            }
        }
    }

    private var handler1: Handler? = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            MESSAGE_FADE_OUT, MESSAGE_HIDE_CENTER_BOX -> {

            }
            MESSAGE_SEEK_NEW_POSITION -> {
                // -1 means no pending seek. The position is reset after seeking so a repeated
                // message doesn't seek again.
                if (newPosition >= 0) {
                    mVideoView?.get()?.seekTo(newPosition.toInt())
                    newPosition = -1
                }
            }
            MESSAGE_SHOW_PROGRESS -> {
                setProgress()
                if (!isDragging() && isShowing) {
                    // This message re-posts itself every 300 ms, but only while the controls are
                    // showing and no drag is in progress. Otherwise the loop stops until a new
                    // message is sent.
                    msg.target.sendMessageDelayed(msg.target.obtainMessage(MESSAGE_SHOW_PROGRESS), 300)
                    updatePausePlay()
                }
            }
        }
        // Returning false lets the Handler's own handleMessage also receive the message.
        false
    }

    private var mSizeChangedListener =
        IMediaPlayer.OnVideoSizeChangedListener { mp, width, height, sarNum, sarDen ->

            mVideoWidth = mp.videoWidth
            mVideoHeight = mp.videoHeight
            // A zero width or height means the size is not known yet, so the render view is left
            // unchanged.
            if (mVideoWidth != 0 && mVideoHeight != 0) {
                mRenderView?.setVideoSize(mp.videoWidth, mp.videoHeight)
                mRenderView?.setVideoSampleAspectRatio(mp.videoSarNum, mp.videoSarDen)
                requestLayout()
            }
        }

    private var mPreparedListener = IMediaPlayer.OnPreparedListener { mp ->

        if (mPlayerShownCallbacks != null) {
            try {
                mPlayerShownCallbacks?.playerPrepared()
            } catch (e: Exception) {
            }
        }
        mActivity?.get()?.let {
            closeProgress(it, mp)
        }
        // Both states are set before the start thread runs, because that thread checks
        // mTargetState.
        mCurrentState = STATE_PREPARED
        mTargetState = STATE_PLAYING
        Thread {
            val videoWidth = mp.videoWidth
            val videoHeight = mp.videoHeight
            if (videoWidth != 0 && videoHeight != 0) {
                // Playback starts here only if the surface already matches the video size.
                // Otherwise onSurfaceChanged starts it once the sizes agree. A video reporting
                // zero size starts at once.
                if (mSurfaceWidth == videoWidth && mSurfaceHeight == videoHeight) {
                    if (mTargetState == STATE_PLAYING) {
                        start()
                    }
                }
            } else {
                if (mTargetState == STATE_PLAYING) {
                    start()
                }
            }
        }.start()
        if (mPlayerShownCallbacks != null) {
            try {
                mPlayerShownCallbacks?.videoStatus(status, 0, "")
            } catch (e: Exception) {
            }
        }
    }

    private val mCompletionListener = IMediaPlayer.OnCompletionListener {
        mCurrentState = STATE_PLAYBACK_COMPLETED
        mTargetState = STATE_PLAYBACK_COMPLETED
        if (mPlayerShownCallbacks != null) {
            try {
                mPlayerShownCallbacks?.onCompletion()
            } catch (e: Exception) {
            }
        }
        Thread {
            try {
                if (mPlayerShownCallbacks != null) {
                    mPlayerShownCallbacks?.onCompletion()
                }
            } catch (ex: Exception) {
            }
        }.start()
    }

    private val onClickListener = OnClickListener { v ->
        if (v.id == ResourceIds.id.hp_mirroring) {
            openMirrorView()
        } else if (v.id == ResourceIds.id.hp_mute) {
            openMuteMode()
        } else if (v.id == ResourceIds.id.hp_setting) {
            openSettingView()
        } else if (v.id == ResourceIds.id.hp_timing) {
            openTiming()
        }
    }

    private val mInfoListener: IMediaPlayer.OnInfoListener =
        IMediaPlayer.OnInfoListener { player, arg1, arg2 ->
            if (mPlayerShownCallbacks != null) {
                try {
                    // The callback receives the previous status together with the new info code.
                    // status is updated only after the call.
                    mPlayerShownCallbacks?.videoStatus(status, arg1, "")
                } catch (e: Exception) {
                }
            }

            status = arg1
            when (arg1) {
                ikplayermsg.IJK_MSG_BUFFERING_START -> {
                    openBufferView()
                    stopHeaderFooterRunnable()
                    Log.i(TAG, "Stalled -- " + system_current_millis)
                    // Buffering UI changes are run on the activity's UI thread. If the activity is
                    // gone, they are skipped.
                    mActivity?.get()?.runOnUiThread {
                        if (mPlayerShownCallbacks != null) {
                            try {
                                mPlayerShownCallbacks?.videoStalled()
                                openStall()
                            } catch (e: Exception) { }
                        }
                    }
                }
                ikplayermsg.IJK_MSG_BUFFERING_END -> {
                    Log.i(TAG, "Un Stalled -- " + system_current_millis)
                    mActivity?.get()?.runOnUiThread {
                        if (mPlayerShownCallbacks != null) {
                            try {
                                closeBufferView()
                                mPlayerShownCallbacks?.videoUnStalled()
                            } catch (e: Exception) { }
                        }
                    }
                }
                ikplayermsg.IJK_MSG_VIDEO_RENDERING_START -> {
                    closeProgress()
                }
            }
            true
        }

    private val mErrorListener: IMediaPlayer.OnErrorListener =
        IMediaPlayer.OnErrorListener { player, framework_err, impl_err ->
            mCurrentState = STATE_ERROR
            mTargetState = STATE_ERROR
            when (framework_err) {
                // A timeout gets its own message. Every other error shares one generic text.
                IMediaPlayer.MEDIA_ERROR_TIMED_OUT -> {
                    videoStatus(false, "timed out")
                }
                else -> {
                    videoStatus(false, "Error! Please try again later")
                }
            }
            if (mInfoCallback != null) {
                mInfoCallback?.onError()
            }
            closeBufferView()
            mTargetState = STATE_ERROR
            mCurrentState = STATE_ERROR
            true
        }

    private val mBufferingUpdateListener =
        IMediaPlayer.OnBufferingUpdateListener { mp, percent ->
            mCurrentBufferPercentage = percent
        }

    private val mSeekCompleteListener = IMediaPlayer.OnSeekCompleteListener { mp ->
        if (mCurrentState == STATE_PLAYING) {
            start()
        }
        try {
            if (audioFocusHelper?.getAudioManager() != null) {
                audioFocusHelper?.getAudioManager()?.setStreamMute(IntArray(10).get(0), false)
            }
        } catch (e: Exception) {
        }
    }
    private val mOnTimedTextListener = IMediaPlayer.OnTimedTextListener { mp, text -> }

    private var mSHCallback: IRenderView.IRenderCallback = object : IRenderView.IRenderCallback {
        override fun onSurfaceChanged(
            holder: IRenderView.ISurfaceHolder,
            format: Int,
            w: Int,
            h: Int
        ) {
            // Callbacks from a render view that has since been replaced are ignored.
            if (holder.getRenderView() != getMRenderView()) {
                return
            }
            mSurfaceWidth = w
            mSurfaceHeight = h
            val isValidState = (mTargetState == STATE_PLAYING)
            val renderView = getMRenderView()
            val hasValidSize =
                (renderView != null && !renderView.shouldWaitForResize()) || (mVideoWidth == w && mVideoHeight == h)
            if (mMediaPlayer != null && isValidState && hasValidSize) {
                // A pending seek is applied before starting. 0 means there is none.
                if (mSeekWhenPrepared != 0) {
                    seekTo(mSeekWhenPrepared)
                }
                start()
            }
        }

        override fun onSurfaceCreated(holder: IRenderView.ISurfaceHolder, width: Int, height: Int) {
            if (holder.getRenderView() != getMRenderView()) {
                return
            }
            mSurfaceHolder = holder
            if (mMediaPlayer != null) {
                // If a player already exists it is rebound to the new surface. Otherwise the video
                // is opened now that a surface exists.
                bindSurfaceHolder(mMediaPlayer!!, holder)
            } else {
                openVideo()
            }
        }

        override fun onSurfaceDestroyed(holder: IRenderView.ISurfaceHolder) {
            if (holder.getRenderView() != getMRenderView()) {
                return
            }
            mSurfaceHolder = null
            // Once the surface is gone, the player is released without stopping playback first.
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
     * Index into s_allAspectRatio. 4 corresponds to AR_16_9_FIT_PARENT.
     */
    private var mCurrentAspectRatioIndex = 4
    private var mCurrentAspectRatio = s_allAspectRatio[0]
    private var RENDER_NONE = 0
    private val RENDER_SURFACE_VIEW = 1
    private val RENDER_TEXTURE_VIEW = 2
    private val mAllRenders: MutableList<Int> = ArrayList()
    private var mCurrentRender = RENDER_NONE

    constructor(
        context: Context,
        attributeSet: AttributeSet,
        deffStyleAttr: Int,
        deffStyleRes: Int
    ) : super(context, attributeSet, deffStyleAttr, deffStyleRes) {
        // Weak references keep this view from holding the activity alive.
        mAppContext = WeakReference(context)
        // The context must be a SmartersPlayerVOD activity. Any other context throws
        // ClassCastException here, before the view is initialised.
        mActivity = WeakReference(context as SmartersPlayerVOD)

        initVideoView(context)
    }
}
