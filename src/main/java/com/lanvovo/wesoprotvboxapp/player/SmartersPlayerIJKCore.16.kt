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
import tv.danmaku.ijk.media.player.IjkTimedText

// Video player view built on IjkPlayer, with seek bar, brightness and volume controls.
class SmartersPlayerIJKCore : FrameLayout, MediaController.MediaPlayerControl, View.OnClickListener {
    var audioFocusHelper: AudioFocusHelper? = null
    var isDragging: Boolean = false
    private var isShowing: Boolean = false
    private var mMaxVolume: Int = 0
    private var mSeekWhenPrepared: Int = 0
    private var mSurfaceWidth: Int = 0
    private var mSurfaceHeight: Int = 0
    private var mVideoWidth: Int = 0
    private var mVideoHeight: Int = 0
    private var mVideoView: WeakReference<SmartersPlayerIJKCore>? = null
    private var progress: Boolean = false
    private var seek_start_time: WeakReference<TextView>? = null
    private var seek_stop_time: WeakReference<TextView>? = null
    private var tv_brightness: WeakReference<TextView>? = null
    private var tv_volume: WeakReference<TextView>? = null

    private val TAG = "SmartersPlayerCore"

    private var m3uStreamType = ""
    private var fileFormatType = "video"

    private val STATE_IDLE = 0
    private val STATE_PREPARING = 1
    private val STATE_PREPARED = 2
    private val STATE_PLAYING = 3
    private val STATE_PAUSED = 4
    private val STATE_PLAYBACK_COMPLETED = 5
    private val STATE_BUFFERING_END = 6
    private val STATE_ERROR = -1

    private var status: Int = STATE_IDLE


    private var mCurrentState: Int = STATE_IDLE
    private var mTargetState: Int = STATE_IDLE

    /**
     * Both delays are in milliseconds: 10 s here and 30 s below.
     */
    private var handlerSaveTimeDelayDuration: Long = 10 * 1000L
    private var movieSaveTimeDelay: Long = 30 * 1000L

    private val mCanPause = true
    private val mCanSeekBack = true
    private val mCanSeekForward = true

    /**
     * A value of -1 means no seek position is pending.
     */
    private var newPosition: Long = -1
    private var hideEPGData = true

    private val MESSAGE_SHOW_PROGRESS = 1
    private val MESSAGE_FADE_OUT = 2
    private val MESSAGE_SEEK_NEW_POSITION = 3
    private val MESSAGE_HIDE_CENTER_BOX = 4

    private val maxRetry = 5

    private var subtitleStatus = true

    private var brightness: Float = -1f
    private var openedStreamId = ""

    private val tracksMap = ConcurrentHashMap<String, ArrayList<ExoTrackModel>>()

    private var timeLeftToAutoplay = 5

    private val brightnessListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            brightness = progress.toFloat()
            // Progress runs from 0 to 255. For example, 128 gives 50 percent, which falls in the
            // under-60 band and shows hp_bright_5.
            val percent = ((brightness / 255) * 100).toInt()

            when {
                percent < 20 -> tv_brightness?.get()?.setBackground(
                    ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_1, null)
                )
                percent < 30 -> tv_brightness?.get()?.setBackground(
                    ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_2, null)
                )
                percent < 40 -> tv_brightness?.get()?.setBackground(
                    ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_3, null)
                )
                percent < 50 -> tv_brightness?.get()?.setBackground(
                    ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_4, null)
                )
                percent < 60 -> tv_brightness?.get()?.setBackground(
                    ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_5, null)
                )
                percent < 70 -> tv_brightness?.get()?.setBackground(
                    ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_6, null)
                )
                else -> tv_brightness?.get()?.setBackground(
                    ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_7, null)
                )
            }
            var layoutParams = mActivity?.get()?.window?.attributes
            // screenBrightness takes a fraction from 0 to 1, so 255 maps to 1.0.
            layoutParams?.screenBrightness = brightness / 255

            val context = mAppContext?.get() ?: getContext()
            Common.setBrightness(context!!, brightness.toInt())

            // The attributes are reassigned so that the window applies the changed brightness.
            mActivity?.get()?.window?.attributes = layoutParams
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // Cancels any pending auto-hide so the controls stay visible while the user drags.
            stopHeaderFooterRunnable()
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            stopHeaderFooterRunnable()
            // The controls hide 3 seconds after the thumb is released.
            autoHideAfterFewSecondsMobile(3 * 1000)

        }
    }

    private val volumeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (audioFocusHelper?.audioManager != null) {
                try {
                    audioFocusHelper?.audioManager?.setStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        progress,
                        0
                    )
                    val volume = audioFocusHelper?.audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
                    // This is the volume as a percentage of mMaxVolume. For example, 7 out of 15
                    // gives 46, which shows hp_volume_2.
                    val percent: Int = ((volume!!.toFloat() / mMaxVolume) * 100).toInt()

                    when {
                        percent <= 0 -> {
                            tv_volume?.get()?.setBackground(
                                ResourcesCompat.getDrawable(resources, R.drawable.hp_volume_mute, null)
                            )
                        }
                        // Zero and below are already caught by the previous branch, so this branch
                        // covers 1 to 39.
                        percent in 0..39 -> {
                            tv_volume?.get()?.setBackground(
                                ResourcesCompat.getDrawable(resources, R.drawable.hp_volume_1, null)
                            )
                        }
                        percent < 80 -> {
                            tv_volume?.get()?.setBackground(
                                ResourcesCompat.getDrawable(resources, R.drawable.hp_volume_2, null)
                            )
                        }
                        // From 80 upward, both this branch and the else branch show hp_volume_3.
                        percent < 100 -> {
                            tv_volume?.get()?.setBackground(
                                ResourcesCompat.getDrawable(resources, R.drawable.hp_volume_3, null)
                            )
                        }
                        else -> {
                            tv_volume?.get()?.setBackground(
                                ResourcesCompat.getDrawable(resources, R.drawable.hp_volume_3, null)
                            )
                        }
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
            autoHideAfterFewSecondsMobile(3 * 1000)

        }
    }

    private val seekListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Programmatic updates from the progress loop also land here and must not be treated
            // as a seek, so only user drags are handled.
            if (!fromUser) return

            try {
                if (mActivity?.get() == null) {
                } else {
                    if (mActivity?.get() is SmartersPlayerVOD) {
                        (mActivity?.get() as SmartersPlayerVOD).setSeekbarValueChanged(true)
                    }
                }
            } catch (e: Exception) {
            }

            if (!(mMediaPlayer != null)) return

            videoStatus(false, "")
            val duration = mVideoView?.get()?.getDuration()!!
            // The seek bar's progress is read as per-mille of the duration. For example, a
            // duration of 120000 ms and a progress of 250 give 120000 × 0.25 = 30000 ms.
            newPosition = (duration * (progress * 1.0 / 1000)).toInt().toLong()
            generateTime(newPosition)
            isDragging = true
            // Stops the periodic refresh so it cannot overwrite the position being dragged. The
            // refresh is restarted in onStopTrackingTouch.
            handler1?.removeMessages(MESSAGE_SHOW_PROGRESS)

            // Playback is paused for the whole drag and resumed by start() when the thumb is
            // released.
            if (mVideoView?.get()?.isPlaying() == true) {
                mVideoView?.get()?.pause()
            }
            stopHeaderFooterRunnable()
            seek_start_time?.get()?.setText(stringForTime(newPosition.toInt()))
            seek_stop_time?.get()?.setText(stringForTime(mVideoView?.get()?.getDuration() ?: 0))

        }


        // Formats milliseconds as mm:ss, adding hh: only when there is at least one full hour. For
        // example, 3725000 ms is 3725 s, which gives 01:02:05, and 125000 ms gives 02:05.
        fun generateTime(position: Long): String {
            val totalSeconds = (position / 1000).toInt()

            val seconds = totalSeconds % 60
            val minutes = totalSeconds / 60 % 60
            val hours = totalSeconds / 3600

            return if (hours > 0) String.format("%02d:%02d:%02d", hours, minutes, seconds)
            else String.format("%02d:%02d", minutes, seconds)

        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            isDragging = true
            handler1?.removeMessages(MESSAGE_SHOW_PROGRESS)
            // Audio is muted during the drag only in instant-seek mode. Release always unmutes,
            // whichever mode was active.
            if (instantSeeking) {
                audioFocusHelper?.audioManager?.setStreamMute(AudioManager.STREAM_MUSIC, true)
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            if (!(mMediaPlayer != null)) {
            } else {
                // Without instant seeking, the seek happens once, on release, using the final
                // thumb position rather than newPosition.
                if (!instantSeeking) {
                    mVideoView?.get()?.seekTo((mVideoView?.get()?.getDuration()!! * (seekBar.getProgress() * 1.0 / 1000)).toInt())
                }
                mVideoView?.get()?.start()
                stopHeaderFooterRunnable()
                autoHideAfterFewSecondsMobile(0)

                handler1?.removeMessages(MESSAGE_SHOW_PROGRESS)
                audioFocusHelper?.audioManager?.setStreamMute(AudioManager.STREAM_MUSIC, false)
                isDragging = false
                // Restarts the progress loop one second after release.
                handler1?.sendEmptyMessageDelayed(MESSAGE_SHOW_PROGRESS, 1000)
            }
        }
    }

    /**
     * This handler is bound to the main looper because its messages update views.
     */
    var handler1: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MESSAGE_FADE_OUT -> {
                }
                MESSAGE_SEEK_NEW_POSITION -> {
                    // A newPosition of -1 means no seek is pending. It is reset after use so that
                    // a repeated message does not seek again.
                    if (newPosition >= 0) {
                        mVideoView?.get()?.seekTo(newPosition.toInt())
                        newPosition = -1
                    }
                }
                MESSAGE_SHOW_PROGRESS -> {
                    setProgress()
                    // The loop reschedules itself every 300 ms only while the controls are shown
                    // and nothing is being dragged. Otherwise it stops until the message is sent
                    // again.
                    if (!isDragging && isShowing) {

                        val message = obtainMessage(MESSAGE_SHOW_PROGRESS)
                        sendMessageDelayed(message, 300)
                        updatePausePlay()
                    }
                }
                MESSAGE_HIDE_CENTER_BOX -> {
                }
            }


        }
    }
    private var mSizeChangedListener = IMediaPlayer.OnVideoSizeChangedListener { iMediaPlayer, width, height, sar_num, sar_den ->
        mVideoWidth = iMediaPlayer.getVideoWidth()
        mVideoHeight = iMediaPlayer.getVideoHeight()
        // A zero width or height means the size is not known yet, so the render view is left
        // unchanged.
        if (mVideoWidth != 0 && mVideoHeight != 0) {
            if (mRenderView != null) {
                mRenderView!!.setVideoSize(mVideoWidth, mVideoHeight)
                mRenderView!!.setVideoSampleAspectRatio(sar_num, sar_den)
                mRenderView!!.setAspectRatio(mCurrentAspectRatio)
            }
        }
    }

    private var mPreparedListener = IMediaPlayer.OnPreparedListener { iMediaPlayer ->
        subtitleStatus = true
        mCurrentState = STATE_PREPARED

        val seekToPosition = mSeekWhenPrepared

        mVideoWidth = iMediaPlayer.getVideoWidth()
        mVideoHeight = iMediaPlayer.getVideoHeight()

        if (mVideoWidth != 0 && mVideoHeight != 0) {
            mRenderView?.setVideoSize(mVideoWidth, mVideoHeight)
            mRenderView?.setVideoSampleAspectRatio(iMediaPlayer.getVideoSarNum(), iMediaPlayer.getVideoSarDen())
            // If the render view must wait for a resize and the surface does not yet match the
            // video, seek and start are deferred to onSurfaceChanged.
            if (!mRenderView?.shouldWaitForResize()!! || (mSurfaceWidth == mVideoWidth && mSurfaceHeight == mVideoHeight)) {
                if (seekToPosition != 0) {
                    seekTo(seekToPosition)
                }

                if (mTargetState == STATE_PLAYING) {
                    start()
                }
            }
        } else {
            // No video size was reported, so there is nothing to resize for and playback starts
            // straight away.
            if (mTargetState == STATE_PLAYING) {
                start()
            }
        }

    }

    private val mCompletionListener = IMediaPlayer.OnCompletionListener { iMediaPlayer ->
        mCurrentState = STATE_PLAYBACK_COMPLETED
        mTargetState = STATE_PLAYBACK_COMPLETED

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Detaches the subtitle callback once playback has ended.
            mMediaPlayer?.setOnTimedTextListener(null)
        }
    }


    private val onClickListener: View.OnClickListener = View.OnClickListener {
    }

    private val mInfoListener = IMediaPlayer.OnInfoListener { iMediaPlayer, arg1, arg2 ->
        true
    }

    private val mErrorListener = IMediaPlayer.OnErrorListener { iMediaPlayer, framework_err, impl_err ->
        mCurrentState = STATE_ERROR
        mTargetState = STATE_ERROR
        // Returning true marks the error as handled. As with Android's MediaPlayer, this keeps the
        // completion listener from also firing.
        true
    }

    private val mBufferingUpdateListener = IMediaPlayer.OnBufferingUpdateListener { iMediaPlayer, percent -> }

    private val mSeekCompleteListener = IMediaPlayer.OnSeekCompleteListener { iMediaPlayer ->
    }

    private val mOnTimedTextListener =
        IMediaPlayer.OnTimedTextListener { iMediaPlayer, iTimedText: IjkTimedText? ->
        }

    private var mSHCallback = object : IRenderView.IRenderCallback {
        override fun onSurfaceChanged(sh: IRenderView.ISurfaceHolder, format: Int, w: Int, h: Int) {
            // Callbacks from a render view that has since been replaced are ignored.
            if (sh.getRenderView() !== mRenderView) {
                return
            }

            mSurfaceWidth = w
            mSurfaceHeight = h
            val isValidState = (mTargetState == STATE_PLAYING)
            // This mirrors the check in the prepared listener. Whichever of the two events comes
            // last performs the pending seek and start.
            val hasValidSize = (mRenderView?.shouldWaitForResize() == false || (mVideoWidth == w && mVideoHeight == h))
            if (mMediaPlayer != null && isValidState && hasValidSize) {
                if (mSeekWhenPrepared != 0) {
                    seekTo(mSeekWhenPrepared)
                }

                start()
            }
        }

        override fun onSurfaceCreated(holder: IRenderView.ISurfaceHolder, width: Int, height: Int) {
            if (holder.getRenderView() !== mRenderView) {
                return
            }

            mSurfaceHolder = holder
            // The player is created only once a surface exists. If it already exists, it is just
            // rebound to the new surface.
            if (mMediaPlayer != null) bindSurfaceHolder(mMediaPlayer, holder)
            else openVideo()
        }

        override fun onSurfaceDestroyed(holder: IRenderView.ISurfaceHolder) {
            if (holder.getRenderView() !== mRenderView) return
            mSurfaceHolder = null
            // With no surface the player is released. The next onSurfaceCreated reopens the video.
            releaseWithoutStop()
        }
    }

    // Aspect Ratio

    private val s_allAspectRatio = intArrayOf(
        IRenderView.AR_ASPECT_FIT_PARENT,
        IRenderView.AR_ASPECT_FILL_PARENT,
        IRenderView.AR_ASPECT_WRAP_CONTENT,
        IRenderView.AR_MATCH_PARENT,
        IRenderView.AR_16_9_FIT_PARENT,
        IRenderView.AR_4_3_FIT_PARENT
    )

    private var mCurrentAspectRatioIndex: Int = 4

    private var mCurrentAspectRatio = s_allAspectRatio[0]


    private val RENDER_NONE = 0

    private val RENDER_SURFACE_VIEW = 1

    private val RENDER_TEXTURE_VIEW = 2


    private val mAllRenders = ArrayList<Int>()


    private var mCurrentRender = RENDER_NONE


    private var mAppContext: WeakReference<Context>? = null


    private var mActivity: WeakReference<Activity>? = null


    private var mSurfaceHolder: IRenderView.ISurfaceHolder? = null


    private var mMediaPlayer: IMediaPlayer? = null


    var mRenderView: IRenderView? = null


    constructor(context: Context, attributeSet: AttributeSet, deffStyleAttr: Int) : super(
        context,
        attributeSet,
        deffStyleAttr
    ) {
        mAppContext = WeakReference(context)
        // The hosting context must be a SmartersPlayerVOD. Any other non-null context throws
        // ClassCastException here.
        mActivity = WeakReference(context as SmartersPlayerVOD?)
        initVideoView(context)
    }

}
