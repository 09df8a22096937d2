package com.lanvovo.wesoprotvboxapp.player

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.media.AudioManager
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.view.GestureDetector
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleCoroutineScope
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.interfaces.IMediaController
import com.lanvovo.wesoprotvboxapp.interfaces.IRenderView
import com.lanvovo.wesoprotvboxapp.model.ExoTrackModel
import com.lanvovo.wesoprotvboxapp.utils.AudioFocusHelper
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.CustomDialogTrackSelection
import java.lang.ref.WeakReference
import java.util.Formatter
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * Video view that hosts an IJK media player and exposes it through
 * MediaController.MediaPlayerControl. A null context throws here and again in init.
 */
class SmartersPlayerIJKLive(context: Context?) : FrameLayout(context!!), MediaController.MediaPlayerControl {
    private val TAG = "SmartersPlayerIJKLive"

    private var mVideoWidth: Int = 0
    private var mVideoHeight: Int = 0
    private var mSurfaceWidth: Int = 0
    private var mSurfaceHeight: Int = 0
    private var mVideoRotationDegree: Int = 0
    private var mMediaPlayer: IMediaPlayer? = null

    /**
     * These are held weakly, so every use goes through get() and may find null.
     */
    private var mAppContext: WeakReference<Context>? = null
    private var mActivity: WeakReference<Activity>? = null

    private val STATE_ERROR = -1
    private var STATE_IDLE = 0
    private val STATE_PREPARING = 1
    private val STATE_PREPARED = 2
    private val STATE_PLAYING = 3
    private val STATE_PAUSED = 4
    private val STATE_PLAYBACK_COMPLETED = 5
    private val STATE_BUFFERING_END = 6

    private var mCurrentState = STATE_IDLE
    private var mTargetState = STATE_IDLE
    private var mCurrentBufferPercentage: Int = 0
    private var mSeekWhenPrepared: Int = 0  // recording the seek position while preparing

    private val mCanPause = true
    private var mAdjustViewBounds: Boolean = false
    private val mCanSeekBack = true
    private val mCanSeekForward = true

    var mRenderView: IRenderView? = null
    private var mSurfaceHolder: IRenderView.ISurfaceHolder? = null

    private var mUri: Uri? = null
    private var mHeaders: Map<String, String>? = null
    private var mVideoTitle: String? = null

    private val volume = -1
    private var mMediaController: IMediaController? = null
    private var mOnInfoListener: IMediaPlayer.OnInfoListener? = null
    private var mOnErrorListener: IMediaPlayer.OnErrorListener? = null
    private var mOnPreparedListener: IMediaPlayer.OnPreparedListener? = null
    private var handler: Handler? = null
    private var handlerAspectRatio: Handler? = null
    private var gestureDetector: GestureDetector? = null
    private var fullscreen = false
    private var trans_bottom_in: Animation? = null
    private var trans_top_in: Animation? = null
    private var trans_top_out: Animation? = null
    private var trans_left_out: Animation? = null
    private var trans_zoom_in: Animation? = null
    private var fade_in: Animation? = null
    private var fade_out: Animation? = null
    private var settingsBoxFadeOut: Animation? = null
    private var ivPlay: WeakReference<ImageView>? = null
    private var ivPause: WeakReference<ImageView>? = null
    private var ivBackSettings: WeakReference<ImageView>? = null
    private var llPausePlay: WeakReference<LinearLayout>? = null
    private var llAspectRatio: WeakReference<LinearLayout>? = null
    private var llTopRightSwitchPlayer: WeakReference<LinearLayout>? = null
    private var llTopRightSetting: WeakReference<LinearLayout>? = null
    private var llTopLeftBack: WeakReference<LinearLayout>? = null
    private var tempView: WeakReference<LinearLayout>? = null
    private var mPrepareStartTime: Long = 0
    private var mPrepareEndTime: Long = 0
    private var mSeekStartTime: Long = 0
    private var mSeekEndTime: Long = 0
    private var appAspectRatioText: WeakReference<TextView>? = null
    private var appVideoLoading: WeakReference<ProgressBar>? = null
    private var appVideoStatus: WeakReference<LinearLayout>? = null
    private var appVideoStatusText: WeakReference<TextView>? = null
    private var loginSharedPrefs: SharedPreferences? = null
    private var fontSize: String? = null
    private var hideEPGData = true
    private val maxRetry = 5
    private var retryCount: Int = 0
    private var mVideoSarNum: Int = 0
    private var mVideoSarDen: Int = 0
    private var mEnableBackgroundPlay = false
    var audioFocusHelper: AudioFocusHelper? = null
    private val newPosition : Long = -1
    private var rlEpisodesBox: WeakReference<ConstraintLayout>? = null
    private var subtitleContainer: WeakReference<CardView>? = null
    private var subtitleDisplay: WeakReference<TextView>? = null
    private var dialogCustomTrackSelection: CustomDialogTrackSelection? = null
    private var subtitleStatus = true
    private var retrying = false
    private var currentEpgChannelID: String? = null
    private var currentChannelLogo: String? = null
    private var lifeCycleScope: LifecycleCoroutineScope? = null
    private var currentWindowIndex: Int = 0
    private var llPlayerHeaderFooter: WeakReference<LinearLayout>? = null
    private var llBottomFooterIcons: WeakReference<LinearLayout>? = null
    private var rlSettingsBox: WeakReference<RelativeLayout>? = null
    private var mOnCompletionListener: IMediaPlayer.OnCompletionListener? = null
    private var liveBox : View ?= null
    private var status = STATE_IDLE
    private var released = false
    private var playerPrepared = false
    private var urlRedirectHelperJob: Job? = null
    private var videoView: WeakReference<SmartersPlayerIJKLive>? = null


    private var hideShowHeaderFooterHandler: Handler? = null
    private var hideShowHeaderFooterRunnable: Runnable? = null

    private var brightness : Float = -1.0F
    private var llBrightness: WeakReference<LinearLayout>? = null
    private var llVolume: WeakReference<LinearLayout>? = null
    private var sbBrightness: WeakReference<SeekBar>? = null
    private var sbVolume: WeakReference<SeekBar>? = null
    private var viewDialogShadow: WeakReference<View>? = null
    private var tvBrightness: WeakReference<TextView>? = null
    private var tvVolume: WeakReference<TextView>? = null
    private var tvEpisodeName: WeakReference<TextView>? = null
    private var mMaxVolume: Int = 0
    private var screenWidthPixels: Int = 0
    private val tracksMap = ConcurrentHashMap<String, ArrayList<ExoTrackModel>>()

    private val brightnessListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            brightness = progress.toFloat()
            var lp: WindowManager.LayoutParams? = null
            // Converts 0..255 progress to a percent for the icon. For example, 128 gives 50.19,
            // which truncates to 50 and selects hp_bright_5.
            val f: Float = brightness / 255.0f * 100
            tvBrightness?.get()?.let { tvBrightness -> tvBrightness.background = ResourcesCompat.getDrawable(resources, when {
                f.toInt() < 20 -> R.drawable.hp_bright_1
                f.toInt() < 30 -> R.drawable.hp_bright_2
                f.toInt() < 40 -> R.drawable.hp_bright_3
                f.toInt() < 50 -> R.drawable.hp_bright_4
                f.toInt() < 60 -> R.drawable.hp_bright_5
                f.toInt() < 70 -> R.drawable.hp_bright_6
                else -> R.drawable.hp_bright_7
            }, null) }
            mActivity?.get()?.let { activity ->
                lp = activity.window?.attributes
                // Window screenBrightness takes 0..1, so 128 becomes about 0.502.
                lp?.screenBrightness = brightness / 255.0f
                Common.setBrightness(activity, brightness.toInt())
                activity.window?.attributes = lp
            }
        }

        // Cancels the pending auto-hide so the controls stay visible while the bar is dragged.
        override fun onStartTrackingTouch(seekBar: SeekBar) { stopHeaderFooterRunnable() }
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            stopHeaderFooterRunnable()
            // Releasing the bar restarts a single 3000 ms hide timer.
            autoHideAfterFewSecondsMobile(3000)
        }
    }
    private val volumeListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (audioFocusHelper != null) {
                try {
                    audioFocusHelper?.audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
                    // Reads back the volume the stream actually accepted. For example, 7 of a 15
                    // maximum gives 46.67, which selects hp_volume_2. With mMaxVolume at 0, a zero
                    // volume gives NaN, which shows mute, and any other volume gives Infinity,
                    // which shows hp_volume_3. A null audioManager makes the !! throw, and the
                    // empty catch leaves the icon unchanged.
                    val f: Float = audioFocusHelper?.audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)!!.toFloat() / mMaxVolume * 100
                    tvVolume?.get()?.let { tvVolume -> tvVolume.background = ResourcesCompat.getDrawable(resources, when {
                        f.toInt() == 0 || f.toInt() < 0 -> R.drawable.hp_volume_mute
                        f.toInt() < 40 -> R.drawable.hp_volume_1
                        f.toInt() < 80 -> R.drawable.hp_volume_2
                        f.toInt() < 100 -> R.drawable.hp_volume_3
                        else -> R.drawable.hp_volume_3
                    }, null) }
                } catch (e: Exception) {
                }
            }
        }
        override fun onStartTrackingTouch(seekBar: SeekBar) { stopHeaderFooterRunnable() }
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            stopHeaderFooterRunnable()
            autoHideAfterFewSecondsMobile(3000)
        }
    }
    private var mSizeChangedListener: IMediaPlayer.OnVideoSizeChangedListener =
        IMediaPlayer.OnVideoSizeChangedListener { mp, _, _, _, _ ->
            mVideoWidth = mp.videoWidth
            mVideoHeight = mp.videoHeight
            mVideoSarNum = mp.videoSarNum
            mVideoSarDen = mp.videoSarDen
            requestLayout()
        }
    private var mPreparedListener: IMediaPlayer.OnPreparedListener =
        IMediaPlayer.OnPreparedListener { mp ->
            mCurrentState = STATE_PREPARED
            playerPrepared = true
            mOnPreparedListener?.onPrepared(mp)
        }
    private val mCompletionListener: IMediaPlayer.OnCompletionListener =
        IMediaPlayer.OnCompletionListener { mp ->
            mCurrentState = STATE_PLAYBACK_COMPLETED
            // Setting the target state as well means a later surface change does not restart
            // playback, because that path requires a PLAYING target.
            mTargetState = STATE_PLAYBACK_COMPLETED
            mOnCompletionListener?.onCompletion(mp)
        }
    private val mInfoListener: IMediaPlayer.OnInfoListener =
        IMediaPlayer.OnInfoListener { mp, what, extra ->
            mOnInfoListener?.onInfo(mp, what, extra)
            if (what == IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
                mVideoRotationDegree = extra
            }
            true
        }
    private val mErrorListener: IMediaPlayer.OnErrorListener =
        IMediaPlayer.OnErrorListener { mp, what, extra ->
            mCurrentState = STATE_ERROR
            // Both states become ERROR, so a surface change will not call start. Returning true
            // reports the error as handled.
            mTargetState = STATE_ERROR
            mOnErrorListener?.onError(mp, what, extra)
            true
        }
    private val mBufferingUpdateListener: IMediaPlayer.OnBufferingUpdateListener =
        IMediaPlayer.OnBufferingUpdateListener { _, percent ->
            mCurrentBufferPercentage = percent
        }
    private val mSeekCompleteListener: IMediaPlayer.OnSeekCompleteListener =
        IMediaPlayer.OnSeekCompleteListener {
            mSeekEndTime = System.currentTimeMillis()
        }
    private val mOnTimedTextListener: IMediaPlayer.OnTimedTextListener =
        IMediaPlayer.OnTimedTextListener { _, text ->
            subtitleDisplay?.get()?.text = text?.text
        }
    private var mFormatBuilder: StringBuilder? = null
    private var mFormatter: Formatter? = null


    private var mSHCallback: IRenderView.IRenderCallback = object : IRenderView.IRenderCallback {
        override fun onSurfaceChanged(
            holder: IRenderView.ISurfaceHolder,
            format: Int,
            w: Int,
            h: Int
        ) {
            // Callbacks from a render view other than the current one are ignored, so a replaced
            // view cannot change sizes or playback.
            if (holder.renderView !== mRenderView) {
                return
            }
            mSurfaceWidth = w
            mSurfaceHeight = h
            // Playback resumes only when the target state is PLAYING and either the render view
            // does not wait for a resize or the surface already matches the video size. Any
            // pending seek is applied before start.
            val isValidState = mTargetState == STATE_PLAYING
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
            if (holder.renderView !== mRenderView) {
                return
            }
            // With a player present the new surface is only bound to it. Otherwise mUri is cleared
            // before openVideo is called.
            mSurfaceHolder = holder
            if (mMediaPlayer != null) bindSurfaceHolder(mMediaPlayer, holder)
            else {
                mUri = null
                openVideo()
            }
        }
        override fun onSurfaceDestroyed (holder: IRenderView.ISurfaceHolder) {
            if (holder.renderView !== mRenderView) {
                return
            }
            // The holder is dropped before releaseWithoutStop, so nothing rebinds to the destroyed
            // surface.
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
     * Index 3 selects AR_MATCH_PARENT. The index must stay within 0..5 of s_allAspectRatio.
     */
    private var mCurrentAspectRatioIndex = 3
    /**
     * Evaluated once at construction. Changing the index later does not update this value by
     * itself.
     */
    private var mCurrentAspectRatio = s_allAspectRatio[mCurrentAspectRatioIndex]
    private var RENDER_NONE = 0
    private val RENDER_SURFACE_VIEW = 1
    private val RENDER_TEXTURE_VIEW = 2
    private val mAllRenders: MutableList<Int> = ArrayList()
    private var mCurrentRenderIndex = 0
    private var mCurrentRender = RENDER_NONE

    /**
     * This init block runs after every property initializer above it, so initVideoView sees all of
     * them set. Properties declared below this block would not yet be initialized when it runs.
     */
    init {
        initVideoView(context!!)
    }

    @SuppressLint("LogNotTimber")
    fun autoHideAfterFewSecondsMobile(sec : Int) {
        try {
            // Any earlier hide is cancelled first, so at most one delayed hide is pending.
            stopHeaderFooterRunnable()
            // Handler() binds to the calling thread's Looper. On a thread without one it throws,
            // and the catch below only logs the error.
            hideShowHeaderFooterHandler = Handler()
            hideShowHeaderFooterRunnable = Runnable {
                this.hideHeaderFooterMobile()
            }
            hideShowHeaderFooterHandler?.postDelayed(this.hideShowHeaderFooterRunnable!!, sec.toLong())
        } catch (e: Exception) {
            Log.e(TAG, "autoHideAfterFewSecondsMobile: ${e.message}")
            e.printStackTrace()
        }
    }

    private fun attachMediaController() {
        // Does nothing until both a player and a controller exist.
        if (mMediaPlayer != null && mMediaController != null) {
            mMediaController?.setMediaPlayer(this)
            // The controller anchors to the parent when the parent is a View, otherwise to this
            // view.
            val anchorView = if (this.parent is View) this.parent as View else this
            mMediaController?.setAnchorView(anchorView)
            mMediaController?.setEnabled(isInPlaybackState)
        }
    }

    private fun bindSurfaceHolder(mp: IMediaPlayer?, holder: IRenderView.ISurfaceHolder?) {
        if (mp == null) return
        // A null holder detaches the display from the player, and a null player makes this a
        // no-op.
        if (holder == null) {
            mp.setDisplay(null)
            return
        }
        holder.bindToMediaPlayer(mp)
    }

    // Turns a language code such as "en" or "en-US" into its display name.
    private fun getFullLanguageName(code: String?): String {
        // A null code or "und" yields "Unknown".
        return if (code == null || code.equals("und", ignoreCase = true)) {
            "Unknown"
        } else {
            try {
                // "en-US" becomes Locale("en", "US"). For "en-" the trailing empty part is
                // dropped, so parts[1] throws and the raw code is returned.
                val locale = if (code.contains("-")) {
                    val parts = code.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    Locale(parts[0], parts[1])
                } else {
                    Locale(code)
                }
                // The language name is given in the device's default locale. For example, "en"
                // shows as "English" on an English device.
                locale.getDisplayLanguage(Locale.getDefault())
            } catch (e: Exception) {
                code
            }
        }
    }

}
