package com.lanvovo.wesoprotvboxapp.player

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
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

class SmartersPlayerIJKCore : FrameLayout, MediaController.MediaPlayerControl,
    View.OnClickListener {
    private var RENDER_NONE = 0
    private var STATE_IDLE = 0
    private val TAG = "SmartersPlayerCore"
    private val STATE_ERROR = -1
    private var m3uStreamType: String = ""
    private val STATE_PREPARING = 1
    private val STATE_PREPARED = 2
    private var fileFormatType: String = "video"

    private val STATE_PLAYING = 3
    private val STATE_PAUSED = 4
    private val STATE_PLAYBACK_COMPLETED = 5
    private val STATE_BUFFERING_END = 6

    private var progress = false
    internal var status = STATE_IDLE
    private var mCurrentState = STATE_IDLE
    private var mTargetState = STATE_IDLE
    private var handlerSaveTimeDelayDuration: Long = 10000
    private var movieSaveTimeDelay: Long = 30000
    private val mCanPause = true
    private val mCanSeekBack = true
    private val mCanSeekForward = true
    /**
     * -1 means no pending seek position.
     */
    private var newPosition: Long = -1
    private var hideEPGData = true
    private val MESSAGE_SHOW_PROGRESS = 1
    private val MESSAGE_FADE_OUT = 2
    private val MESSAGE_SEEK_NEW_POSITION = 3
    private val MESSAGE_HIDE_CENTER_BOX = 4
    private val maxRetry = 5
    /**
     * Held weakly so this view does not keep the label views alive.
     */
    private var seek_start_time: WeakReference<TextView?>? = null
    private var seek_stop_time: WeakReference<TextView?>? = null
    private var subtitleStatus = true
    private var brightness = -1f
    private var openedStreamId = ""
    private var mVideoWidth = 0
    private var mVideoHeight = 0
    private var mSurfaceWidth = 0
    private var mSurfaceHeight = 0

    private var mMaxVolume = 0
    private var tv_brightness: WeakReference<TextView?>? = null
    private var tv_volume: WeakReference<TextView?>? = null
    var audioFocusHelper: AudioFocusHelper? = null

    private var mMediaPlayer: IMediaPlayer? = null
    var mRenderView: IRenderView? = null
    private var mSurfaceHolder: IRenderView.ISurfaceHolder? = null
    private var mVideoView: WeakReference<SmartersPlayerIJKCore>? = null
    private var isShowing = false
    var isDragging = false
    private var mSeekWhenPrepared = 0 // recording the seek position while
    // preparing
    private val tracksMap = ConcurrentHashMap<String, ArrayList<ExoTrackModel>>()

    private var timeLeftToAutoplay = 5
    private val brightnessListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            stopHeaderFooterRunnable()
            // The controls hide 3000 ms after the slider is let go.
            autoHideAfterFewSecondsMobile(3000)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            stopHeaderFooterRunnable()
        }

        override fun onProgressChanged(
            seekBar: SeekBar,
            progress: Int,
            fromUser: Boolean
        ) {
            brightness = progress.toFloat()
            // The slider value is 0 to 255 and is turned into a percent to pick an icon. For
            // example, 128 gives 50, which falls in the under-60 band and shows hp_bright_5.
            val progressBright: Int = (brightness / 255.0f * 100).toInt()

            if (progressBright < 20) {
                if (tv_brightness != null) {
                    val txtBright = tv_brightness?.get()
                    txtBright?.background = ResourcesCompat.getDrawable(resources,ResourceIds.drawable.hp_bright_1,null)
                }
            } else if (progressBright < 30) {
                if (tv_brightness != null) {
                    val txtBright = tv_brightness?.get()
                    txtBright?.background = ResourcesCompat.getDrawable(resources,ResourceIds.drawable.hp_bright_2,null)
                }
            } else if (progressBright < 40) {
                if (tv_brightness != null) {
                    val txtBright = tv_brightness?.get()
                    txtBright?.background = ResourcesCompat.getDrawable(resources,ResourceIds.drawable.hp_bright_3,null)
                }
            } else if (progressBright < 50) {
                if (tv_brightness != null) {
                    val txtBright = tv_brightness?.get()
                    txtBright?.background = ResourcesCompat.getDrawable(resources,ResourceIds.drawable.hp_bright_4,null)
                }
            } else if (progressBright < 60) {
                if (tv_brightness != null) {
                    val txtBright = tv_brightness?.get()
                    txtBright?.background = ResourcesCompat.getDrawable(resources,ResourceIds.drawable.hp_bright_5,null)
                }
            } else if (progressBright < 70) {
                if (tv_brightness != null) {
                    val txtBright = tv_brightness?.get()
                    txtBright?.background = ResourcesCompat.getDrawable(resources,ResourceIds.drawable.hp_bright_6,null)
                }
            } else {
                if (tv_brightness != null) {
                    val txtBright = tv_brightness?.get()
                    txtBright?.background = ResourcesCompat.getDrawable(resources,ResourceIds.drawable.hp_bright_7,null)
                }
            }
            val localLayoutParams = if(mActivity != null){
                mActivity?.get()?.window?.attributes
            }else{
                null
            }
            // The window expects screenBrightness as a 0 to 1 fraction, so 128 becomes about 0.5.
            localLayoutParams?.screenBrightness = brightness / 255.0f
            val context = mAppContext?.get()?:context
            Common.setBrightness(context,brightness.toInt())
            // The brightness change only takes effect once the attributes are set back on the
            // window. This is skipped when the activity reference is missing or cleared.
            mActivity?.get()?.window?.attributes = localLayoutParams
        }
    }
    private val volumeListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            stopHeaderFooterRunnable()
            // The controls hide 3000 ms after the slider is let go.
            autoHideAfterFewSecondsMobile(3000)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            stopHeaderFooterRunnable()
        }

        override fun onProgressChanged(
            seekBar: SeekBar,
            progress: Int,
            fromUser: Boolean
        ) {
            if (audioFocusHelper?.audioManager != null) {
                try {
                    audioFocusHelper?.audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC,progress,0)
                    val streamVolume = audioFocusHelper?.audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
                    // Example: stream volume 3 of max 15 gives 20, which shows hp_volume_1. A null
                    // volume throws at !! and is swallowed by the catch below, leaving the icon
                    // unchanged.
                    val volumePercentage = (streamVolume!!.toFloat()/mMaxVolume*100).toInt()
                    // Zero or negative percentages show the mute icon. Values from 80 up all share
                    // hp_volume_3.
                    if (volumePercentage != 0 && volumePercentage >= 0){
                        if (volumePercentage < 40) {
                            if (tv_volume != null) {
                                val txtVolume = tv_volume?.get()
                                txtVolume?.background = ResourcesCompat.getDrawable(resources,ResourceIds.drawable.hp_volume_1,null)
                            }
                        } else if (volumePercentage < 80) {
                            if (tv_volume != null) {
                                val txtVolume = tv_volume?.get()
                                txtVolume?.background = ResourcesCompat.getDrawable(resources,ResourceIds.drawable.hp_volume_2,null)
                            }
                        } else if (volumePercentage < 100) {
                            if (tv_volume != null) {
                                val txtVolume = tv_volume?.get()
                                txtVolume?.background = ResourcesCompat.getDrawable(resources,ResourceIds.drawable.hp_volume_3,null)
                            }
                        } else {
                            if (tv_volume != null) {
                                val txtVolume = tv_volume?.get()
                                txtVolume?.background = ResourcesCompat.getDrawable(resources,ResourceIds.drawable.hp_volume_3,null)
                            }
                        }
                    }else{
                        if (tv_volume != null) {
                            val txtVolume = tv_volume?.get()
                            txtVolume?.background = ResourcesCompat.getDrawable(resources,ResourceIds.drawable.hp_volume_mute,null)
                        }
                    }
                } catch (e: Exception) {

                }
            }
        }
    }
    private val seekListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {

        fun generateTime(time: Long): String {
            // Example: 3725000 ms gives "01:02:05" and 125000 ms gives "02:05". The hours field
            // only appears from one hour up.
            val totalSeconds = (time / 1000).toInt()
            val seconds = totalSeconds % 60
            val minutes = totalSeconds / 60 % 60
            val hours = totalSeconds / 3600
            if (hours > 0) {
                return String.format("%02d:%02d:%02d", hours, minutes, seconds)
            }
            return String.format("%02d:%02d", minutes, seconds)
        }

        override fun onProgressChanged(
            seekBar: SeekBar,
            progress: Int,
            fromUser: Boolean
        ) {
            // Only user drags move playback. Calls to setProgress from the progress loop would
            // otherwise trigger a seek on every tick.
            if (!fromUser) return
            try {
                if (mActivity?.get() != null) {
                    if (mActivity?.get() is SmartersPlayerVOD) {
                        (mActivity?.get() as SmartersPlayerVOD).setSeekbarValueChanged(true)
                    }
                }
            } catch (e: Exception) {
            }
            if (mMediaPlayer != null) {
                videoStatus(false, "")
                // the seek bar runs from 0 to 1000 over the whole duration
                newPosition = (mVideoView?.get()?.getDuration()!! * (1.0 * progress / 1000)).toInt().toLong()

                generateTime(newPosition)
                isDragging = true
                handler1?.removeMessages(MESSAGE_SHOW_PROGRESS)
                // Playback stays paused while the thumb moves. It is resumed by start() in
                // onStopTrackingTouch.
                if (mVideoView?.get()?.isPlaying() == true) {
                    mVideoView?.get()?.pause()
                }
                stopHeaderFooterRunnable()
                seek_start_time?.get()?.text = stringForTime(newPosition.toInt())
                seek_stop_time?.get()?.text =  stringForTime(mVideoView?.get()?.getDuration()?:0)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            isDragging = true
            handler1?.removeMessages(MESSAGE_SHOW_PROGRESS)

            // Audio is muted during the drag only when instant seeking is on. The unmute on
            // release runs every time.
            if (getInstantSeeking()) {
                audioFocusHelper?.audioManager?.setStreamMute(AudioManager.STREAM_MUSIC, true)
            }
        }


        override fun onStopTrackingTouch(seekBar: SeekBar) {
            if (mMediaPlayer != null) {
                if (!getInstantSeeking()) {
                    // The bar runs from 0 to 1000 over the whole duration, so on a 600000 ms video
                    // a release at 250 seeks to 150000 ms. With instant seeking on, no seek is
                    // issued here at release.
                    mVideoView?.get()?.seekTo((mVideoView?.get()?.getDuration()!! * (1.0 * seekBar.progress / 1000)).toInt())
                }
                mVideoView?.get()?.start()

                stopHeaderFooterRunnable()
                // The controls hide right away after a seek.
                autoHideAfterFewSecondsMobile(0)

                handler1?.removeMessages(MESSAGE_SHOW_PROGRESS)

                audioFocusHelper?.audioManager?.setStreamMute(AudioManager.STREAM_MUSIC, false)

                isDragging = false
                // Progress updates stop while dragging and pick up again one second after release.
                handler1?.sendEmptyMessageDelayed(MESSAGE_SHOW_PROGRESS, 1000)

            }
        }


    }

    /**
     * Bound to the main looper, so the progress and seek-bar updates run on the UI thread.
     */
    var handler1: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // nothing to do for these here
                MESSAGE_FADE_OUT, MESSAGE_HIDE_CENTER_BOX -> {}
                // A value of -1 means no seek is pending. It is reset after use so a repeated
                // message does not seek again.
                MESSAGE_SEEK_NEW_POSITION -> if (newPosition >= 0) {
                    mVideoView?.get()?.seekTo(newPosition.toInt())
                    newPosition = -1
                }
                MESSAGE_SHOW_PROGRESS -> {
                    setProgress()
                    // The loop reschedules itself every 300 ms only while not dragging and while
                    // showing. Once it stops, a new MESSAGE_SHOW_PROGRESS has to be sent to
                    // restart it.
                    if (!isDragging && isShowing) {
                        val message = obtainMessage(MESSAGE_SHOW_PROGRESS)
                        sendMessageDelayed(message, 300)
                        updatePausePlay()
                    }
                }
            }
        }
    }

    private var mSizeChangedListener: IMediaPlayer.OnVideoSizeChangedListener =
        IMediaPlayer.OnVideoSizeChangedListener { mp, _, _, _, _ ->
            mVideoWidth = mp.videoWidth
            mVideoHeight = mp.videoHeight
            // Zero sizes are reported before the stream's dimensions are known, so layout is only
            // redone once both are set.
            if (mVideoWidth != 0 && mVideoHeight != 0) {
                requestLayout()
            }
        }

    private var mPreparedListener: IMediaPlayer.OnPreparedListener = IMediaPlayer.OnPreparedListener { mp ->
        mCurrentState = STATE_PREPARED
        mVideoWidth = mp.videoWidth
        mVideoHeight = mp.videoHeight
        // A seek asked for before preparation is applied here. A value of 0 means none is pending.
        if (mSeekWhenPrepared != 0) {
            seekTo(mSeekWhenPrepared)
        }
        // Playback starts on prepare only if start was requested earlier.
        if (mTargetState == STATE_PLAYING) {
            start()
        }
    }

    private val mCompletionListener: IMediaPlayer.OnCompletionListener = IMediaPlayer.OnCompletionListener {
        // The autoplay overlay needs hideEPGData false, Common.isEngLish to pass, and a
        // SmartersPlayerVOD context. Any failure is swallowed and completion handling goes on.
        if (!hideEPGData && Common.isEngLish(context)) {
            try {
                (context as SmartersPlayerVOD).apply {
                    binding.exoMedia.slidingPanel.visibility = View.VISIBLE
                    binding.autoPlayHolder.visibility = View.VISIBLE
                    binding.autoPlay.tvSeconds.text = context.getString(ResourceIds.string.five_sec)
                    handleNextMovieName(false)
                    startautoplaycoundown()
                }
            } catch (e: Exception) {
            }
        }

        videoStatus(false, "ended")
        // videoStatus runs even after release. The completed state is recorded only while a player
        // exists.
        if (mMediaPlayer == null) return@OnCompletionListener
        mCurrentState = STATE_PLAYBACK_COMPLETED
        mTargetState = STATE_PLAYBACK_COMPLETED
    }

    private val onClickListener: View.OnClickListener = View.OnClickListener { view ->
        onClick(view)
    }

    private val mInfoListener: IMediaPlayer.OnInfoListener = IMediaPlayer.OnInfoListener { _, arg1, _ ->
        when (arg1) {
            // The buffering indicator shows only when the render view is visible, the state is
            // completed and the target is playing.
            IMediaPlayer.MEDIA_INFO_BUFFERING_START ->
                if (mRenderView!!.getView().visibility != GONE
                    &&
                    (mCurrentState == STATE_PLAYBACK_COMPLETED) &&
                    (mTargetState == STATE_PLAYING)) {
                    videoStatus(true, "buffering_start")
                    updatePausePlay()
                }
            IMediaPlayer.MEDIA_INFO_BUFFERING_END -> videoStatus(false, "buffering_end")
        }
        // Returning true marks the info event as handled.
        true
    }

    /**
     * Both states go to error so later surface callbacks do not restart playback. Returning true
     * marks the error as handled.
     */
    private val mErrorListener: IMediaPlayer.OnErrorListener = IMediaPlayer.OnErrorListener { _, _, _ ->
        mCurrentState = STATE_ERROR
        mTargetState = STATE_ERROR
        true
    }

    private val mBufferingUpdateListener: IMediaPlayer.OnBufferingUpdateListener =
        IMediaPlayer.OnBufferingUpdateListener { _, _ -> }

    private val mSeekCompleteListener: IMediaPlayer.OnSeekCompleteListener =
        IMediaPlayer.OnSeekCompleteListener { _ -> }

    private val mOnTimedTextListener: IMediaPlayer.OnTimedTextListener =
        IMediaPlayer.OnTimedTextListener { _, _ -> }

    private var mSHCallback: IRenderView.IRenderCallback = object : IRenderView.IRenderCallback {
        override fun onSurfaceChanged(holder: IRenderView.ISurfaceHolder, format: Int, w: Int, h: Int) {
            // Callbacks from a render view that has since been replaced are ignored.
            if (holder.getRenderView() == mRenderView) {
                mSurfaceWidth = w
                mSurfaceHeight = h
                val isValidState = mTargetState == STATE_PLAYING
                // Starts when the view does not wait for a resize, or when the surface already
                // matches the video size.
                val hasValidSize = mRenderView?.shouldWaitForResize() == false
                        || (mVideoWidth == w && mVideoHeight == h)
                if (mMediaPlayer != null && isValidState && hasValidSize) {
                    if (mSeekWhenPrepared != 0) {
                        seekTo(mSeekWhenPrepared)
                    }
                    start()
                }
            }
        }

        override fun onSurfaceCreated(holder: IRenderView.ISurfaceHolder, width: Int, height: Int) {
            if (holder.getRenderView() != mRenderView) {
                return
            }
            mSurfaceHolder = holder
            // When the surface is recreated for a living player, it is rebound rather than opening
            // the video again.
            if (mMediaPlayer != null) {
                bindSurfaceHolder(mMediaPlayer, holder)
                return
            }
            openVideo()
        }

        override fun onSurfaceDestroyed(holder: IRenderView.ISurfaceHolder) {
            if (holder.getRenderView() != mRenderView) {
                return
            }
            mSurfaceHolder = null
            // With no surface left, the player is released without a stop call.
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
    private var mCurrentAspectRatioIndex = 4
    private var mCurrentAspectRatio = s_allAspectRatio[0]
    private val RENDER_SURFACE_VIEW = 1
    private val RENDER_TEXTURE_VIEW = 2
    private val mAllRenders: MutableList<Int> = ArrayList()
    private var mCurrentRender = RENDER_NONE
    private var mAppContext: WeakReference<Context>? = null
    private var mActivity: WeakReference<Activity>? = null

    constructor(context: Context) : super(context) {
        mAppContext = WeakReference(context)
        // The context must be a SmartersPlayerVOD, or this cast throws. The weak references keep
        // this view from holding the activity alive.
        mActivity = WeakReference(context as SmartersPlayerVOD)
        initVideoView(context)
    }
}
