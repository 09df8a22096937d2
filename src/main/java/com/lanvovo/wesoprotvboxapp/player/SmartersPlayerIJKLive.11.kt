/*
 * Hosts an IJK media player inside a FrameLayout for live playback and exposes it through
 * MediaController's player-control interface. The render-view callback drives the order of work:
 * surface creation binds the holder to an existing player or calls openVideo. A surface change
 * starts playback, after any pending seek, once the target state is playing and the surface size
 * suits the video. Surface destruction clears the holder and releases the player. Two seek-bar
 * listeners set window brightness and music-stream volume, swap indicator drawables, and restart
 * an auto-hide timer. The activity and indicator views are held through weak references.
 */
package com.lanvovo.wesoprotvboxapp.player

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.util.AttributeSet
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

class SmartersPlayerIJKLive : FrameLayout, MediaController.MediaPlayerControl {
    private val TAG = "SmartersPlayerIJKLive"
    private var STATE_IDLE = 0
    private val STATE_ERROR = -1
    private val STATE_PREPARING = 1
    private val STATE_PREPARED = 2
    private val STATE_PLAYING = 3
    private val STATE_PAUSED = 4
    private val STATE_PLAYBACK_COMPLETED = 5
    private val STATE_BUFFERING_END = 6
    /**
     * mCurrentState follows what the player reports, while mTargetState holds what the caller
     * asked for; onSurfaceChanged starts playback only when the target is STATE_PLAYING.
     */
    private var mCurrentState = STATE_IDLE
    private var mTargetState = STATE_IDLE
    /**
     * Weak references keep these indicator views and the activity from being held alive by this
     * view; every use goes through get() and skips the work when the referent is gone.
     */
    private var tvVolume: WeakReference<TextView>? = null
    private var tvBrightness: WeakReference<TextView>? = null
    private var audioFocusHelper: AudioFocusHelper? = null

    /**
     * Stays -1 until the brightness seek bar first reports progress.
     */
    private var brightness = -1f

    private var mActivity: WeakReference<Activity>? = null

    private var mMaxVolume = 0

    private var mVideoWidth = 0
    private var mVideoHeight = 0

    private var mUri: Uri? = null

    private var mSurfaceWidth = 0
    private var mSurfaceHeight = 0

    private var mMediaPlayer: IMediaPlayer? = null
    private var mSeekWhenPrepared = 0
    private var mRenderView: IRenderView? = null
    private var mSurfaceHolder: IRenderView.ISurfaceHolder? = null

    private val brightnessListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

            // The code treats progress as a 0..255 value: for example, 100 gives bchanged 39.2,
            // which picks hp_bright_3, and a window brightness of about 0.39.
            brightness = progress.toFloat()
            val lp = mActivity?.get()?.window?.attributes
            // brightness as a percentage of the 0..255 range picks the indicator icon
            val bchanged = brightness / 255f * 100
            tvBrightness?.get()?.let { view ->
                if (bchanged < 20) {
                    view.background = ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_1, null)
                } else if (bchanged < 30) {
                    view.background = ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_2, null)
                } else if (bchanged < 40) {
                    view.background = ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_3, null)
                } else if (bchanged < 50) {
                    view.background = ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_4, null)
                } else if (bchanged < 60) {
                    view.background = ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_5, null)
                } else if (bchanged < 70) {
                    view.background = ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_6, null)
                } else {
                    view.background = ResourcesCompat.getDrawable(resources, R.drawable.hp_bright_7, null)
                }
            }
            // screenBrightness is a 0..1 fraction, and reassigning the attributes to the window
            // below is what makes the change apply.
            lp?.screenBrightness = brightness / 255f
            mActivity?.get()?.let {
                Common.setBrightness(it, brightness.toInt())
                it.window?.attributes = lp
            }

        }

        // Stopping the hide runnable while the user drags keeps the controls on screen.
        override fun onStartTrackingTouch(seekBar: SeekBar) {
            stopHeaderFooterRunnable()
        }

        // On release, the hide runnable is reset and rescheduled for 3000 ms, so controls
        // disappear three seconds after the last drag.
        override fun onStopTrackingTouch(seekBar: SeekBar) {

            stopHeaderFooterRunnable()
            autoHideAfterFewSecondsMobile(3000)
        }

    }
    private val volumeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

            // The audio manager is reached only through the helper, so without one the volume
            // cannot be set.
            audioFocusHelper ?: return

            try {
                // Flags 0 sets the volume without showing the system volume panel.
                audioFocusHelper?.audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
                // Reads the volume back instead of using progress, then scales it by mMaxVolume:
                // with a max of 15 and a volume of 6 this gives 40, which selects hp_volume_2; a
                // max of 0 yields a non-finite value.
                val pro = audioFocusHelper?.audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)!!.toFloat() / mMaxVolume * 100

                tvVolume?.get()?.let { view ->
                    val level = pro.toInt()
                    if (level == 0 || level < 0) {
                        view.background = ResourcesCompat.getDrawable(resources, R.drawable.hp_volume_mute, null)
                    } else {
                        if (level < 40) {
                            view.background = ResourcesCompat.getDrawable(resources, R.drawable.hp_volume_1, null)
                        } else if (level < 80) {
                            view.background = ResourcesCompat.getDrawable(resources, R.drawable.hp_volume_2, null)
                        } else if (level < 100) {
                            view.background = ResourcesCompat.getDrawable(resources, R.drawable.hp_volume_3, null)
                        } else {
                            view.background = ResourcesCompat.getDrawable(resources, R.drawable.hp_volume_3, null)
                        }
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

    private val mCanPause = true
    private val mCanSeekBack = true
    private val mCanSeekForward = true
    private val volume = -1
    private val newPosition = -1L
    private var hideEPGData = true

    private val maxRetry = 5

    private var subtitleStatus = true

    private var status = STATE_IDLE


    /**
     * Track lists grouped under a string key, in a concurrent map so more than one thread can
     * access it without outside locking.
     */
    private val tracksMap = ConcurrentHashMap<String, ArrayList<ExoTrackModel>>()

    /**
     * The recorded video size is compared against the surface size in onSurfaceChanged.
     */
    private var mSizeChangedListener: IMediaPlayer.OnVideoSizeChangedListener =
        IMediaPlayer.OnVideoSizeChangedListener { mp, _, _, _, _ ->
            mVideoWidth = mp.videoWidth
            mVideoHeight = mp.videoHeight
        }

    /**
     * Marks the player as prepared and changes no other state.
     */
    private var mPreparedListener = IMediaPlayer.OnPreparedListener { mp -> mCurrentState = STATE_PREPARED }

    /**
     * Completion and buffering start both write the separate status field, not mCurrentState.
     */
    private val mCompletionListener = IMediaPlayer.OnCompletionListener { status = STATE_BUFFERING_END }

    private val mInfoListener = IMediaPlayer.OnInfoListener { mp, arg1, arg2 ->
        if (arg1 == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            status = STATE_IDLE
        }
        false
    }

    /**
     * Returns true for every error and changes no state.
     */
    private val mErrorListener =
        IMediaPlayer.OnErrorListener { mp, framework_err, impl_err ->
            true
        }

    private val mBufferingUpdateListener =
        IMediaPlayer.OnBufferingUpdateListener { mp, percent ->

        }

    private val mSeekCompleteListener = IMediaPlayer.OnSeekCompleteListener {  }


    private val mOnTimedTextListener = IMediaPlayer.OnTimedTextListener { _, _ ->
    }


    private var mSHCallback: IRenderView.IRenderCallback = object : IRenderView.IRenderCallback {
        override fun onSurfaceChanged(holder: IRenderView.ISurfaceHolder, format: Int, w: Int, h: Int) {
            // Callbacks from a render view that is no longer the current one are ignored.
            if (holder.renderView != mRenderView) {
                return
            }

            mSurfaceWidth = w
            mSurfaceHeight = h
            val isValidState = mTargetState == STATE_PLAYING
            // A render view that need not wait for resize accepts any size; otherwise, or with no
            // render view, the surface must match the video exactly, such as 1920x1080 against
            // 1920x1080.
            val hasValidSize = mRenderView?.run {
                !shouldWaitForResize() || (mVideoWidth == w && mVideoHeight == h)
            } ?: (mVideoWidth == w && mVideoHeight == h)

            if (mMediaPlayer != null && isValidState && hasValidSize) {
                // A seek position saved before preparation is applied before playback starts.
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

            // The holder is kept so that a player opened later can be bound to it.
            mSurfaceHolder = holder
            if (mMediaPlayer != null) {
                bindSurfaceHolder(mMediaPlayer, holder)
            } else {
                openVideo()
            }
        }

        override fun onSurfaceDestroyed(holder: IRenderView.ISurfaceHolder) {
            if (holder.renderView != mRenderView) {
                return
            }

            // The holder is cleared first, so no later binding uses a surface that is gone.
            mSurfaceHolder = null
            releaseWithoutStop()
        }
    }

    /**
     * Aspect-ratio modes selected by index; the default index 3 picks AR_MATCH_PARENT.
     */
    private val s_allAspectRatio =  intArrayOf(IRenderView.AR_ASPECT_FIT_PARENT,
        IRenderView.AR_ASPECT_FILL_PARENT,
        IRenderView.AR_ASPECT_WRAP_CONTENT,
        IRenderView.AR_MATCH_PARENT,
        IRenderView.AR_16_9_FIT_PARENT,
        IRenderView.AR_4_3_FIT_PARENT)

    private var mCurrentAspectRatioIndex = 3
    private var mCurrentAspectRatio = s_allAspectRatio[mCurrentAspectRatioIndex]

    private var RENDER_NONE = 0
    private val RENDER_SURFACE_VIEW = 1
    private val RENDER_TEXTURE_VIEW = 2
    /**
     * Render kinds available to this view; mCurrentRender starts at RENDER_NONE.
     */
    private val mAllRenders: MutableList<Int> = ArrayList()
    private var mCurrentRender = RENDER_NONE

    /**
     * A null context throws at the !! before initVideoView runs.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        initVideoView(context!!)
    }
}
