package com.lanvovo.wesoprotvboxapp.player

import com.lanvovo.wesoprotvboxapp.database.AppDatabase
import com.lanvovo.wesoprotvboxapp.database.RecentEntryRoom
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.services.AudioService
import com.lanvovo.wesoprotvboxapp.utils.CustomApplication
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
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
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.firebase.database.DatabaseReference
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.ResourceIds
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.activity.LiveTVChannelPlayerActivityIJK
import com.lanvovo.wesoprotvboxapp.activity.TVGuideActivity
import com.lanvovo.wesoprotvboxapp.interfaces.ExoPlayerTrackSelectedListener
import com.lanvovo.wesoprotvboxapp.interfaces.IMediaController
import com.lanvovo.wesoprotvboxapp.interfaces.IRenderView
import com.lanvovo.wesoprotvboxapp.model.ExoTrackModel
import com.lanvovo.wesoprotvboxapp.model.ExoTrackTypeModel
import com.lanvovo.wesoprotvboxapp.services.MediaPlayerService
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.AudioFocusHelper
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.CustomDialogFontSize
import com.lanvovo.wesoprotvboxapp.utils.CustomDialogTrackSelection
import com.lanvovo.wesoprotvboxapp.utils.FileMediaDataSource
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog
import com.lanvovo.wesoprotvboxapp.utils.SurfaceRenderView
import com.lanvovo.wesoprotvboxapp.utils.TextureRenderView
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Formatter
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.AbstractMediaPlayer
import tv.danmaku.ijk.media.player.AndroidMediaPlayer
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import tv.danmaku.ijk.media.player.IjkTimedText
import tv.danmaku.ijk.media.player.TextureMediaPlayer
import tv.danmaku.ijk.media.player.misc.ITrackInfo
import tv.danmaku.ijk.media.player.misc.IjkMediaFormat

class SmartersPlayerIJKLive @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MediaController.MediaPlayerControl {
    private val TAG = "SmartersPlayerIJKLive"

    /**
     * The video's pixel size as reported by the player; 0 means not known yet. onPrepared,
     * onVideoSizeChanged and setRenderView only pass a size to the render view when both values
     * are non-zero.
     */
    private var mVideoWidth: Int = 0
    private var mVideoHeight: Int = 0
    /**
     * The surface size last reported by mSHCallback.onSurfaceChanged. When the render view waits
     * for a resize, playback only starts once this equals the video size.
     */
    private var mSurfaceWidth: Int = 0
    private var mSurfaceHeight: Int = 0
    private var mVideoRotationDegree: Int = 0
    /**
     * The player currently in use. It is replaced by either openVideo variant, by MyErrorListener
     * and by initBackground, and it is set to null by release, stopPlayback and the error handler.
     * Most callers use ?. so that a missing player turns the call into a no-op.
     */
    private var mMediaPlayer: IMediaPlayer? = null

    /**
     * This is set in initVideoView to the constructing context and replaced in setActivity only if
     * the old referent is gone. Its runtime type (DashboardTVActivity,
     * LiveTVChannelPlayerActivityIJK or TVGuideActivity) picks the UI branch in statusChange,
     * showHeaderFooter and createPlayer. resetParams nulls it, after which those methods return
     * early.
     */
    private var mAppContext: WeakReference<Context>? = null
    /**
     * The activity from setActivity. The brightness listener, setShowOrHideSubtitles and the
     * public validateSubtitleText use it for window attributes and runOnUiThread; while it is null
     * they do nothing.
     */
    private var mActivity: WeakReference<Activity>? = null

    /**
     * These are the state codes shared by mCurrentState, mTargetState and statusChange.
     * STATE_BUFFERING_END only ever reaches statusChange and is never stored in mCurrentState by
     * the code here.
     */
    private val STATE_ERROR = -1
    private var STATE_IDLE = 0
    private val STATE_PREPARING = 1
    private val STATE_PREPARED = 2
    private val STATE_PLAYING = 3
    private val STATE_PAUSED = 4
    private val STATE_PLAYBACK_COMPLETED = 5
    private val STATE_BUFFERING_END = 6

    /**
     * mCurrentState is the state the player has actually reached, while mTargetState is the state
     * a caller asked for. For example, calling start() while the state is PREPARING only records
     * PLAYING as the target, and onSurfaceChanged or onPrepared then calls start() again once the
     * player can honour it.
     */
    private var mCurrentState = STATE_IDLE
    private var mTargetState = STATE_IDLE
    private var mCurrentBufferPercentage: Int = 0
    /**
     * A seek requested through seekTo before the player can seek is parked here. onSurfaceChanged
     * and onPrepared apply it, and 0 means no seek is pending.
     */
    private var mSeekWhenPrepared: Int = 0  // recording the seek position while preparing

    /**
     * These are fixed answers that canPause, canSeekBackward and canSeekForward return to a media
     * controller.
     */
    private val mCanPause = true
    private var mAdjustViewBounds: Boolean = false
    private val mCanSeekBack = true
    private val mCanSeekForward = true

    /**
     * Only setRenderView assigns this. The mSHCallback methods compare each holder's renderView
     * with it by identity and ignore callbacks from a render view that has already been replaced.
     */
    var mRenderView: IRenderView? = null
    /**
     * This is non-null only between onSurfaceCreated and onSurfaceDestroyed of the current render
     * view. openVideo() returns at once while it is null, so the surface callback is what starts
     * the first open on that path.
     */
    private var mSurfaceHolder: IRenderView.ISurfaceHolder? = null

    private var mUri: Uri? = null
    /**
     * These optional HTTP headers go to setDataSource in openVideo(); only the private setVideoURI
     * sets them, and the public overloads always pass null.
     */
    private var mHeaders: Map<String, String>? = null
    private var mVideoTitle: String? = null

    private val volume = -1
    private var mMediaController: IMediaController? = null
    private var mOnInfoListener: IMediaPlayer.OnInfoListener? = null
    private var mOnErrorListener: IMediaPlayer.OnErrorListener? = null
    private var mOnPreparedListener: IMediaPlayer.OnPreparedListener? = null
    /**
     * A main-looper handler created in setActivity and used to post the 3-second retries in
     * statusChange. Before setActivity runs, or after resetParams, it is null and no retry is
     * posted.
     */
    private var handler: Handler? = null
    /**
     * This handler hides the aspect-ratio label 3 s after toggleAspectRatio. Each toggle clears
     * its queue first, so only the newest hide is pending.
     */
    private var handlerAspectRatio: Handler? = null
    private var gestureDetector: GestureDetector? = null
    private var fullscreen = false
    /**
     * Animations handed in by setActivity. fade_in and fade_out drive showHeaderFooter and
     * hideHeaderFooterMobile, settingsBoxFadeOut and trans_left_out drive
     * toggleHeaderAndFooterMobile, and startAnimation receives null while they are unset.
     */
    private var trans_bottom_in: Animation? = null
    private var trans_top_in: Animation? = null
    private var trans_top_out: Animation? = null
    private var trans_left_out: Animation? = null
    private var trans_zoom_in: Animation? = null
    private var fade_in: Animation? = null
    private var fade_out: Animation? = null
    private var settingsBoxFadeOut: Animation? = null
    /**
     * The host's widgets are held as WeakReference, so this view never keeps them alive on its
     * own. Every use goes through get() and skips the view when the reference is null or cleared.
     */
    private var ivPlay: WeakReference<ImageView>? = null
    private var ivPause: WeakReference<ImageView>? = null
    private var ivBackSettings: WeakReference<ImageView>? = null
    private var llPausePlay: WeakReference<LinearLayout>? = null
    private var llAspectRatio: WeakReference<LinearLayout>? = null
    private var llTopRightSwitchPlayer: WeakReference<LinearLayout>? = null
    private var llTopRightSetting: WeakReference<LinearLayout>? = null
    private var llTopLeftBack: WeakReference<LinearLayout>? = null
    private var tempView: WeakReference<LinearLayout>? = null
    /**
     * These are timestamps in epoch milliseconds: the prepare start is taken just before
     * prepareAsync in openVideo(), the prepare end in onPrepared, the seek start in seekTo and the
     * seek end in the seek-complete callbacks.
     */
    private var mPrepareStartTime: Long = 0
    private var mPrepareEndTime: Long = 0
    private var mSeekStartTime: Long = 0
    private var mSeekEndTime: Long = 0
    private var appAspectRatioText: WeakReference<TextView>? = null
    private var appVideoLoading: WeakReference<ProgressBar>? = null
    private var appVideoStatus: WeakReference<LinearLayout>? = null
    private var appVideoStatusText: WeakReference<TextView>? = null
    /**
     * Preferences opened in initVideoView with mode 0. They supply the subtitle switch, the
     * subtitle font size, the user agent in createPlayer and the persisted aspect-ratio index read
     * by setRenderView and written by toggleAspectRatio.
     */
    private var loginSharedPrefs: SharedPreferences? = null
    private var fontSize: String? = null
    private var hideEPGData = true
    /**
     * The retry cap used in statusChange. retryCount starts at 0 and rises by one as each posted
     * retry runs, so errors with counts 0 to 4 schedule retries numbered 1 to 5, and the next
     * error at count 5 shows the failure message instead. Reaching PREPARED, PLAYING or
     * BUFFERING_END resets the count to 0.
     */
    private val maxRetry = 5
    /**
     * The sample aspect ratio taken from the player in onVideoSizeChanged. setRenderView forwards
     * it only when both parts are above 0.
     */
    private var mVideoSarNum: Int = 0
    private var mVideoSarDen: Int = 0
    /**
     * This is read from Common.getEnableBackgroundPlay in initBackground(). When it is true, that
     * method adopts the service's player as mMediaPlayer.
     */
    private var mEnableBackgroundPlay = false
    /**
     * Created in initVideoView. Its audioManager backs the volume bar and mMaxVolume, requestFocus
     * in openVideo() gates the data source, and release and stopPlayback give the focus back.
     */
    var audioFocusHelper: AudioFocusHelper? = null
    private val newPosition : Long = -1
    private var rlEpisodesBox: WeakReference<ConstraintLayout>? = null
    private var subtitleContainer: WeakReference<CardView>? = null
    private var subtitleDisplay: WeakReference<TextView>? = null
    private var dialogCustomTrackSelection: CustomDialogTrackSelection? = null
    private var subtitleStatus = true
    /**
     * The coroutine scope from setActivity. openVideo() launches its player setup in it, and the
     * local history write uses it too, so while it is null openVideo() creates no player and no
     * local history entry is stored.
     */
    private var lifeCycleScope: LifecycleCoroutineScope? = null
    private var llPlayerHeaderFooter: WeakReference<LinearLayout>? = null
    private var llBottomFooterIcons: WeakReference<LinearLayout>? = null
    private var rlSettingsBox: WeakReference<RelativeLayout>? = null
    private var mOnCompletionListener: IMediaPlayer.OnCompletionListener? = null
    private var liveBox : View ?= null
    /**
     * The last code passed to statusChange or setStatus; setStatus stores it without touching any
     * view.
     */
    private var status = STATE_IDLE
    private var released = false
    /**
     * This becomes true in mPreparedListener and the PREPARED branch of statusChange, and false
     * only when the DashboardTVActivity retries run out. showTrackSelectionDialog does nothing
     * while it is false.
     */
    private var playerPrepared = false
    /**
     * The setup coroutine from the most recent openVideo() call. It is cancelled at the start of
     * the next call, so rapid reopen requests create only one player.
     */
    private var urlRedirectHelperJob: Job? = null
    /**
     * A second reference to a player view, given in setActivity. showStatus hides it and start,
     * PREPARED and BUFFERING_END show it again.
     */
    private var videoView: WeakReference<SmartersPlayerIJKLive>? = null

    /**
     * The brightness in the 0 to 255 units used by the brightness seek bar. setActivity fills it
     * from the window or the system, and brightnessListener updates it.
     */
    private var brightness : Float = -1.0F
    private var llBrightness: WeakReference<LinearLayout>? = null
    private var llVolume: WeakReference<LinearLayout>? = null
    private var sbBrightness: WeakReference<SeekBar>? = null
    private var sbVolume: WeakReference<SeekBar>? = null
    private var viewDialogShadow: WeakReference<View>? = null
    private var tvBrightness: WeakReference<TextView>? = null
    private var tvVolume: WeakReference<TextView>? = null
    private var tvEpisodeName: WeakReference<TextView>? = null
    /**
     * The maximum STREAM_MUSIC volume, read in the openVideo() coroutine. volumeListener divides
     * by it to turn the current volume into a percentage.
     */
    private var mMaxVolume: Int = 0
    private var screenWidthPixels: Int = 0
    /**
     * This maps the keys "Video", "Audio" and "Subtitle" to the track lists built by
     * fetchTracksInfo. A key is written only when its list is non-empty, and
     * showTrackSelectionDialog reads the map. A ConcurrentHashMap allows iteration while another
     * thread writes.
     */
    private val tracksMap = ConcurrentHashMap<String, ArrayList<ExoTrackModel>>()

    /**
     * Turns seek-bar progress into window brightness and picks an icon from the percentage. For
     * example, progress 128 gives f = 128 / 255 * 100 ≈ 50.2, toInt 50, which fails < 50 and
     * passes < 60, so hp_bright_5 is shown and screenBrightness becomes about 0.502.
     */
    private val brightnessListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            brightness = progress.toFloat()
            var lp: WindowManager.LayoutParams? = null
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
            // The window's LayoutParams are changed on a copy and assigned back through
            // activity.window.attributes, because Android only applies window attribute changes on
            // that assignment. Common.setBrightness also receives the 0 to 255 value.
            mActivity?.get()?.let { activity ->
                lp = activity.window?.attributes
                lp?.screenBrightness = brightness / 255.0f
                Common.setBrightness(activity, brightness.toInt())
                activity.window?.attributes = lp
            }
        }

        // While the user drags, the pending auto-hide is cancelled so the controls stay up.
        // Releasing the bar re-arms a 3000 ms hide through autoHideAfterFewSecondsMobile.
        override fun onStartTrackingTouch(seekBar: SeekBar) { stopHeaderFooterRunnable() }
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            stopHeaderFooterRunnable()
            autoHideAfterFewSecondsMobile(3000)
        }
    }
    /**
     * Sets STREAM_MUSIC to the bar's progress with flag 0, then reads the volume back, so the icon
     * reflects what the system actually applied. For example, with a maximum of 15, progress 6
     * gives 6 / 15 * 100 = 40, which fails < 40 and passes < 80, giving hp_volume_2. Any exception
     * is swallowed and the icon stays as it was.
     */
    private val volumeListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (audioFocusHelper != null) {
                try {
                    audioFocusHelper?.audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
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
    /**
     * This is the prepared listener for the openVideo() path: it records PREPARED, flips
     * playerPrepared and forwards to the external listener. It does not call start() itself;
     * playback then begins through onSurfaceChanged when the target is PLAYING, or through the
     * player's start-on-prepared option set in createPlayer.
     */
    private var mPreparedListener: IMediaPlayer.OnPreparedListener =
        IMediaPlayer.OnPreparedListener { mp ->
            mCurrentState = STATE_PREPARED
            playerPrepared = true
            mOnPreparedListener?.onPrepared(mp)
        }
    /**
     * On the openVideo() path, completion sets both states to PLAYBACK_COMPLETED before
     * forwarding, so a later start() or surface change does not treat PLAYING as still wanted.
     */
    private val mCompletionListener: IMediaPlayer.OnCompletionListener =
        IMediaPlayer.OnCompletionListener { mp ->
            mCurrentState = STATE_PLAYBACK_COMPLETED
            mTargetState = STATE_PLAYBACK_COMPLETED
            mOnCompletionListener?.onCompletion(mp)
        }
    /**
     * Forwards every info event to the external listener first, then records a rotation change so
     * that setRenderView can apply it to a render view attached later. Returning true marks the
     * event as handled.
     */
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
            // onError sets both states to ERROR, shows the error status and retries, and reports
            // the error as handled.
            onError(this@SmartersPlayerIJKLive, mp, what, extra)
        }
    /**
     * Stores the latest buffering percentage, which getBufferPercentage reports while a player
     * exists.
     */
    private val mBufferingUpdateListener: IMediaPlayer.OnBufferingUpdateListener =
        IMediaPlayer.OnBufferingUpdateListener { _, percent ->
            mCurrentBufferPercentage = percent
        }
    /**
     * Records the time a seek finished, to pair with mSeekStartTime from seekTo.
     */
    private val mSeekCompleteListener: IMediaPlayer.OnSeekCompleteListener =
        IMediaPlayer.OnSeekCompleteListener {
            mSeekEndTime = System.currentTimeMillis()
        }
    /**
     * Copies the timed-text string straight into the subtitle TextView; a null text object sets
     * null text. If MyPreparedListener has installed its TextWatcher, that watcher then shows or
     * hides the subtitle box.
     */
    private val mOnTimedTextListener: IMediaPlayer.OnTimedTextListener =
        IMediaPlayer.OnTimedTextListener { _, text ->
            subtitleDisplay?.get()?.text = text?.text
        }
    /**
     * The formatter pair is created in the openVideo() coroutine around a shared StringBuilder.
     */
    private var mFormatBuilder: StringBuilder? = null
    private var mFormatter: Formatter? = null

    /**
     * Links the render view's surface lifecycle to the player. Creation binds or opens, a size
     * change may start playback, and destruction only detaches the display, so the stream keeps
     * running without a surface.
     */
    private var mSHCallback: IRenderView.IRenderCallback = object : IRenderView.IRenderCallback {
        override fun onSurfaceChanged(
            holder: IRenderView.ISurfaceHolder,
            format: Int,
            w: Int,
            h: Int
        ) {
            // Each callback first drops events from a render view that setRenderView has since
            // replaced, so a late callback from an old view cannot bind its surface.
            if (holder.renderView !== mRenderView) {
                return
            }
            mSurfaceWidth = w
            mSurfaceHeight = h
            // Playback starts here only if the caller wants PLAYING and the sizes agree. For
            // example, with a 1280x720 video on a render view that waits for resize, a change to
            // 1920x1080 does nothing and a change to 1280x720 seeks and starts.
            val isValidState = mTargetState == STATE_PLAYING
            val hasValidSize = mRenderView?.shouldWaitForResize() == false || mVideoWidth == w && mVideoHeight == h
            if (mMediaPlayer != null && isValidState && hasValidSize) {
                // A seek parked by seekTo before the player was ready is applied before start.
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
            // With a player present the new surface is only bound to it. Otherwise openVideo is
            // called.
            mSurfaceHolder = holder
            if (mMediaPlayer != null) bindSurfaceHolder(mMediaPlayer, holder)
            else {
                openVideo()
            }
        }
        // Losing the surface only unbinds the display through releaseWithoutStop. The player is
        // not stopped, and mSurfaceHolder becomes null, so openVideo() waits for the next surface.
        override fun onSurfaceDestroyed (holder: IRenderView.ISurfaceHolder) {
            if (holder.renderView !== mRenderView) {
                return
            }
            mSurfaceHolder = null
            releaseWithoutStop()
        }
    }

    /**
     * The order here fixes the meaning of mCurrentAspectRatioIndex: toggleAspectRatio's labels for
     * 0 to 5 follow these six entries one for one.
     */
    private val s_allAspectRatio = intArrayOf(
        IRenderView.AR_ASPECT_FIT_PARENT,
        IRenderView.AR_ASPECT_FILL_PARENT,
        IRenderView.AR_ASPECT_WRAP_CONTENT,
        IRenderView.AR_MATCH_PARENT,
        IRenderView.AR_16_9_FIT_PARENT,
        IRenderView.AR_4_3_FIT_PARENT
    )
    /**
     * Index 3 picks AR_MATCH_PARENT. setRenderView overwrites the index with the persisted
     * preference, which also defaults to 3.
     */
    private var mCurrentAspectRatioIndex = 3
    private var mCurrentAspectRatio = s_allAspectRatio[mCurrentAspectRatioIndex]
    /**
     * These are render ids collected by initRenders into mAllRenders. mCurrentRenderIndex is only
     * ever 0 in this code, so the first enabled render wins.
     */
    private var RENDER_NONE = 0
    private val RENDER_SURFACE_VIEW = 1
    private val RENDER_TEXTURE_VIEW = 2
    private val mAllRenders: MutableList<Int> = ArrayList()
    private var mCurrentRenderIndex = 0
    private var mCurrentRender = RENDER_NONE

    @SuppressLint("LogNotTimber")
    fun autoHideAfterFewSecondsMobile(sec : Int) {
        try {
            stopHeaderFooterRunnable()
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

    /**
     * Nothing happens until both a player and a controller exist. The controller anchors to the
     * parent view when there is one, and it is enabled only while isInPlaybackState is true.
     */
    private fun attachMediaController() {
        if (mMediaPlayer != null && mMediaController != null) {
            mMediaController?.setMediaPlayer(this)
            val anchorView = if (this.parent is View) this.parent as View else this
            mMediaController?.setAnchorView(anchorView)
            mMediaController?.setEnabled(isInPlaybackState)
        }
    }

    /**
     * A null holder clears the player's display, and a non-null holder binds itself to the player;
     * a null player makes this a no-op.
     */
    private fun bindSurfaceHolder(mp: IMediaPlayer?, holder: IRenderView.ISurfaceHolder?) {
        if (mp == null) return
        if (holder == null) {
            mp.setDisplay(null)
            return
        }
        holder.bindToMediaPlayer(mp)
    }

    // Turns a language code such as "en" or "en-US" into its display name.
    private fun getFullLanguageName(code: String?): String {
        // "und" and a null code both map to "Unknown". A code with "-" is split into a language
        // and a country; for example, "en-US" becomes Locale("en", "US"), which an English default
        // locale shows as "English".
        return if (code == null || code.equals("und", ignoreCase = true)) {
            "Unknown"
        } else {
            try {
                val locale = if (code.contains("-")) {
                    // For an input such as "en-", the split leaves only "en", so parts[1] throws
                    // and the catch returns the raw code "en-".
                    val parts = code.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    Locale(parts[0], parts[1])
                } else {
                    Locale(code)
                }
                locale.getDisplayLanguage(Locale.getDefault())
            } catch (e: Exception) {
                code
            }
        }
    }

    /**
     * When the background-play preference is on, MediaPlayerService is started and its player
     * becomes mMediaPlayer, so this view reuses that player. The method returns early when the
     * context has already been collected.
     */
    private fun initBackground() {
        val context: Context = mAppContext?.get() ?: return
        mEnableBackgroundPlay = Common.getEnableBackgroundPlay(context)
        if (mEnableBackgroundPlay) {
            val service = MediaPlayerService
            service.intentToStart(context)
            mMediaPlayer = service.mediaPlayer
        }
    }

    /**
     * Builds the render list from three preferences in the order surface, texture, none, and falls
     * back to a surface view when none is enabled. For example, with only texture and none enabled
     * the list is [2, 0], so index 0 selects the texture view.
     */
    private fun initRenders() {
        mAllRenders.clear()
        val context = mAppContext?.get()
        if (context != null) {
            if (Common.getEnableSurfaceView(context)) {
                mAllRenders.add(RENDER_SURFACE_VIEW)
            }
            if (Common.getEnableTextureView(context)) {
                mAllRenders.add(RENDER_TEXTURE_VIEW)
            }
            if (Common.getEnableNoView(context)) {
                mAllRenders.add(RENDER_NONE)
            }
        }

        if (mAllRenders.isEmpty()) {
            mAllRenders.add(RENDER_SURFACE_VIEW)
        }

        // setRender adds the chosen view as a child and registers mSHCallback, and that
        // registration is what later triggers openVideo() or the binding.
        mCurrentRender = mAllRenders[mCurrentRenderIndex]
        val currentRender = mCurrentRender
        setRender(currentRender)
    }

    /**
     * audioFocusHelper and loginSharedPrefs are set before initBackground and initRenders because
     * setRenderView reads the aspect-ratio preference, and openVideo() needs the focus helper.
     * Both states start at IDLE.
     */
    private fun initVideoView(context: Context) {
        mAppContext = WeakReference(context)
        audioFocusHelper = AudioFocusHelper(context)
        loginSharedPrefs = mAppContext?.get()?.getSharedPreferences(AppConst.LOGIN_SHARED_PREFERENCE, 0)

        initBackground()
        initRenders()
        mVideoWidth = 0
        mVideoHeight = 0
        // Being focusable in touch mode and requesting focus lets onKeyDown receive remote and
        // hardware keys.
        isFocusable = true
        isFocusableInTouchMode = true
        requestFocus()
        mCurrentState = STATE_IDLE
        mTargetState = mCurrentState
        fontSize = loginSharedPrefs?.getString(AppConst.LOGIN_PREF_SUB_FONT_SIZE, AppConst.defaultSubtitleFontSize)
    }

    /**
     * These private helpers take the view as an explicit live parameter and mirror the listener
     * fields, each updating live's state directly.
     */
    private fun onBufferingUpdate(
        live: SmartersPlayerIJKLive,
        player: IMediaPlayer?,
        percent: Int
    ) {
        live.mCurrentBufferPercentage = percent
    }

    /**
     * Completion hides the controller, shows the header and footer and re-arms a 5000 ms auto-hide
     * before forwarding to the external listener with the current player.
     */
    private fun onCompletion(live: SmartersPlayerIJKLive, player: IMediaPlayer?) {
        live.mCurrentState = live.STATE_PLAYBACK_COMPLETED
        live.mTargetState = live.mCurrentState
        live.mMediaController?.hide()
        live.stopHeaderFooterRunnable()
        live.showHeaderFooter()
        live.autoHideAfterFewSecondsMobile(5000)
        if (live.mOnCompletionListener != null) {
            live.mOnCompletionListener!!.onCompletion(live.mMediaPlayer)
        }
    }

    /**
     * Both states become ERROR and statusChange(STATE_ERROR) schedules a retry or gives up. The
     * external listener's answer is ignored, and true is always returned so the error counts as
     * handled.
     */
    private fun onError(
        live: SmartersPlayerIJKLive,
        player: IMediaPlayer?,
        framework_err: Int,
        impl_err: Int
    ): Boolean {
        Log.d(
            live.TAG,
            "Error: $framework_err,$impl_err"
        )
        live.mCurrentState = live.STATE_ERROR
        live.mTargetState = live.mCurrentState
        live.mMediaController?.hide()
        live.statusChange(live.STATE_ERROR)
        if (live.mOnErrorListener != null) {
            if (live.mOnErrorListener!!.onError(live.mMediaPlayer, framework_err, impl_err)) {
            }
        }
        return true
    }

    /**
     * After forwarding, the info codes drive the UI. Buffering start and open input show the
     * loader through STATE_PREPARING, buffering end clears it, and video rendering start runs the
     * full PREPARED handling. A rotation change goes straight to the render view.
     */
    private fun onInfo(
        live: SmartersPlayerIJKLive,
        player: IMediaPlayer?,
        what: Int,
        extra: Int
    ): Boolean {
        if (live.mOnInfoListener != null) {
            live.mOnInfoListener!!.onInfo(player, what, extra)
        }
        when (what) {
            IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING -> {
                Log.d(live.TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING:")
            }

            IMediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                live.statusChange(live.STATE_PREPARING)
                Log.d(live.TAG, "MEDIA_INFO_BUFFERING_START:")
            }

            IMediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                live.statusChange(live.STATE_BUFFERING_END)
                Log.d(live.TAG, "MEDIA_INFO_BUFFERING_END:")
            }

            IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH -> {
                Log.d(live.TAG, "MEDIA_INFO_NETWORK_BANDWIDTH: $extra")
            }

            IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING -> {
                Log.d(live.TAG, "MEDIA_INFO_BAD_INTERLEAVING:")
            }

            IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE -> {
                Log.d(live.TAG, "MEDIA_INFO_NOT_SEEKABLE:")
            }

            IMediaPlayer.MEDIA_INFO_METADATA_UPDATE -> {
                Log.d(live.TAG, "MEDIA_INFO_METADATA_UPDATE:")
            }
            IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE -> {
                Log.d(live.TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:")
            }
            IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT -> {
                Log.d(live.TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT:")
            }
            IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED -> {
                live.mVideoRotationDegree = extra
                Log.d(live.TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: $extra")
                live.mRenderView?.setVideoRotation(extra)
            }
            IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START -> {
                Log.d(live.TAG, "MEDIA_INFO_AUDIO_RENDERING_START:")
            }
            IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                live.statusChange(live.STATE_PREPARED)
                Log.d(live.TAG, "MEDIA_INFO_VIDEO_RENDERING_START:")
            }
            IMediaPlayer.MEDIA_INFO_OPEN_INPUT -> {
                live.statusChange(live.STATE_PREPARING)
                Log.d(live.TAG, "MEDIA_INFO_OPEN_INPUT:")
            }
            else -> {}
        }
        return true
    }

    /**
     * Turns an IjkTimedText into plain subtitle text and routes it to validateSubtitleText. text
     * must be non-null, because the !! call sits outside the try blocks.
     */
    private fun onTimedText(
        live: SmartersPlayerIJKLive,
        mp: IMediaPlayer?,
        text: IjkTimedText?
    ) {
        SmartersLog.e("subtitle0",text.toString())
        // The bold, italic and colour-reset tags are removed literally before the generic brace
        // pass.
        var subtitle: String = text!!.text
            .replace("{\\b1}", "")
            .replace("{\\b0}", "")
            .replace("{\\i1}", "")
            .replace("{\\i0}", "")
            .replace("{\\c}", "")

        // This stays empty when the text has no "{" or the brace pass throws, and the routing
        // below then falls back to the lightly cleaned string.
        var cleanSubtitle = StringBuilder()
        try {
            if (subtitle.contains("{")) {
                // Each remaining override block is dropped by splitting on "{" and keeping what
                // follows the first "}". For example, "{\an8}Hello" splits into "" and
                // "\an8}Hello", and the result is "Hello".
                val parts = subtitle.split("\\{".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                for( part in parts ) {
                    if (part.contains("}")) {
                        val close = part.indexOf("}")
                        val strAfterBrace = part.substring(close + 1)
                        cleanSubtitle.append(strAfterBrace)
                    } else {
                        cleanSubtitle.append(part)
                    }
                }
            }
        } catch ( e: Exception ) {
            // Do nothing
        }

        // With subtitles disabled in preferences, or on any exception, the box is hidden with
        // empty text. Otherwise the cleaned text wins over the raw text, and empty text hides the
        // box.
        try {
            if ( live.isSubtitleEnabled ) {
                if ( cleanSubtitle.isEmpty() ) {
                    if (subtitle.isNotEmpty()) {
                        SmartersLog.e("subtitle2",subtitle)
                        live.validateSubtitleText(subtitle, true)
                    } else {
                        live.validateSubtitleText( "", false )
                    }
                } else {
                    SmartersLog.e("subtitle1",cleanSubtitle.toString())
                    live.validateSubtitleText(cleanSubtitle.toString(), true)
                }
            } else {
                live.validateSubtitleText("", false)
            }
        } catch ( e: Exception ) {
            live.validateSubtitleText( "", false )
        }
    }

    /**
     * Records the prepare end time, forwards to the external listener and enables the controller.
     * It then applies any parked seek and sizes the render view, and starts playback if the target
     * is PLAYING.
     */
    private fun onPrepared(
        live: SmartersPlayerIJKLive,
        mp: IMediaPlayer?
    ) {
        live.mPrepareEndTime = System.currentTimeMillis()
        live.mCurrentState = live.STATE_PREPARED
        if (live.mOnPreparedListener != null) {
            live.mOnPreparedListener!!.onPrepared(live.mMediaPlayer)
        }
        live.mMediaController?.setEnabled(true)
        // mp must be non-null here; the !! throws otherwise. The size is read from the player
        // itself, not from a callback argument.
        live.mVideoWidth = mp?.videoWidth!!
        live.mVideoHeight = mp.videoHeight

        val seekToPosition = live.mSeekWhenPrepared
        if (seekToPosition != 0) {
            live.seekTo(seekToPosition)
        }

        // With a known size, playback starts only when the render view does not wait for a resize
        // or the surface already matches the video size. With an unknown size it starts at once,
        // as the comment below notes.
        if (live.mVideoWidth != 0 && live.mVideoHeight != 0) {
            if (live.mRenderView != null) {
                live.mRenderView?.setVideoSize(live.mVideoWidth, live.mVideoHeight)
                live.mRenderView?.setVideoSampleAspectRatio(live.mVideoSarNum, live.mVideoSarDen)
                if ((live.mRenderView?.shouldWaitForResize() == false) || (live.mSurfaceWidth == live.mVideoWidth && live.mSurfaceHeight == live.mVideoHeight)) {
                    if (live.mTargetState == live.STATE_PLAYING) {
                        live.start()
                        live.mMediaController?.show()
                    } else if (!live.isPlaying() && (seekToPosition != 0 || live.currentPosition > 0)) {
                        // show(0) keeps the controller on screen without a timeout when the video
                        // is paused at a non-zero position or after a parked seek.
                        live.mMediaController?.show(0)
                    }
                }
            }
        } else { // We don't know the video size yet, but should start anyway.
            // The video size might be reported to us later.
            if (live.mTargetState == live.STATE_PLAYING) {
                live.start()
            }
        }
    }

    private fun onSeekComplete(
        live: SmartersPlayerIJKLive,
        /* unused parameters - do not remove */ mp: IMediaPlayer?
    ) {
        live.mSeekEndTime = System.currentTimeMillis()
    }

    /**
     * The width, height and SAR parameters are ignored; all four values are read back from mp,
     * which must be non-null. requestLayout lets the render view re-measure with the new size.
     */
    private fun onVideoSizeChanged(
        live: SmartersPlayerIJKLive,
        mp: IMediaPlayer?,
        width: Int,
        height: Int,
        sar_num: Int,
        sar_den: Int
    ) {
        live.mVideoWidth = mp?.videoWidth!!
        live.mVideoHeight = mp.videoHeight
        live.mVideoSarNum = mp.videoSarNum
        live.mVideoSarDen = mp.videoSarDen
        if (live.mVideoWidth != 0 && live.mVideoHeight != 0) {
            live.mRenderView?.setVideoSize(live.mVideoWidth, live.mVideoHeight)
            live.mRenderView?.setVideoSampleAspectRatio(live.mVideoSarNum, live.mVideoSarDen)
            live.requestLayout()
        }
    }

    /**
     * Applies the track chosen by the user; an index of -99 turns the track type off.
     */
    private fun makeTrackSelectionByUser(selectedTrack: ExoTrackModel?) {
        // The current selections are read first because the "Disable" entry carries trackIndex -99
        // and turns off whichever track of that type is active. For example, choosing Disable for
        // audio while audio track 2 is selected calls deselectTrack(2).
        try {
            // track types: 1 video, 2 audio, 3 subtitle
            var videoTrack: Int = getSelectedTrack(1)
            var audioTrack: Int = getSelectedTrack(2)
            var subtitleTrack: Int = getSelectedTrack(3)

            // A null selection does nothing, and the dialog stays open.
            if (selectedTrack != null) {
                SmartersLog.i(
                    TAG,
                    "Selected Track: ${selectedTrack.trackName}"
                )
                when (selectedTrack.type) {
                    1 -> {
                        if (selectedTrack.trackIndex == -99) {
                            deselectTrack(videoTrack)
                        } else {
                            selectTrack(selectedTrack.trackIndex, selectedTrack.type, true)
                        }
                    }
                    2 -> {
                        if (selectedTrack.trackIndex == -99) {
                            deselectTrack(audioTrack)
                        } else {
                            selectTrack(selectedTrack.trackIndex, selectedTrack.type, true)
                        }
                    }
                    // Subtitle choices only reach the player while subtitles are enabled in
                    // preferences. Choosing Disable always hides the box, even when the switch is
                    // off.
                    3 -> {
                        if (selectedTrack.trackIndex == -99) {
                            if (isSubtitleEnabled) {
                                deselectTrack(subtitleTrack)
                            }
                            setShowOrHideSubtitles(false) // Untoggle Subtitles
                        } else {
                            if (isSubtitleEnabled) {
                                selectTrack(selectedTrack.trackIndex, selectedTrack.type, true)
                            }
                        }
                    }
                }
                // Every non-null choice closes the dialog; if any step above throws, the catch
                // skips this and the dialog stays open.
                dialogCustomTrackSelection?.dismiss()
            }
        } catch ( e: java.lang.Exception ) {
            // No Implementation
        }
    }

    /**
     * These call the player directly and bypass pause() and start(), so mCurrentState and
     * mTargetState are not updated.
     */
    private fun pauseVideo(live: SmartersPlayerIJKLive) {
        live.mMediaPlayer?.pause()
    }

    private fun resumeVideo(live: SmartersPlayerIJKLive) {
        live.mMediaPlayer?.start()
    }

    /**
     * Re-seeks to the current position after the user selects a subtitle track.
     */
    private fun seekAfterTrackSelection(
        isTrackUpdatedByUser: Boolean,
        trackType: Int,
        live: SmartersPlayerIJKLive,
        subtitleEnabled: Boolean
    ) {
        // All three conditions must hold: subtitles enabled, a choice made by the user, and track
        // type 3. An automatic subtitle selection therefore never seeks.
        if ( subtitleEnabled && isTrackUpdatedByUser && trackType == 3 ) {
            try {
                val mediaPlayer: IMediaPlayer? = live.mMediaPlayer
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(mediaPlayer.getCurrentPosition()) // Seek to current position
                }
            } catch ( e: Exception ) {
                // Do nothing
            }
        }
    }

    /**
     * The visibility is set directly, so the caller must already be on the UI thread; if the
     * container reference is gone nothing changes.
     */
    private fun applySubtitleVisibility(live: SmartersPlayerIJKLive, status: Boolean) {
        val container: CardView? = live.subtitleContainer?.get()
        if (container != null) {
            container.visibility = if (status) View.VISIBLE else View.GONE
        }
    }

    /**
     * Hides the player view and shows the status box with the given text; statusChange uses it
     * once retries run out.
     */
    private fun showStatus(statusText: String) {
        try {
            val view = this.videoView?.get()
            if (view != null) {
                view.visibility = View.GONE
            }
            videoStatus(true, statusText)
        } catch ( e: Exception ) {
            // Do nothing
        }
    }

    /**
     * Opening the font dialog sets shadowVisible.element to false and closes the track dialog.
     * Submit, cancel and dismiss each reopen the track dialog, and showTrackSelectionDialog
     * dismisses any previous one, so only one track dialog is left.
     */
    private fun showFontSizeDialog(live: SmartersPlayerIJKLive, shadowVisible: Ref.BooleanRef, isOpen: Boolean) {
        if (isOpen) {
            val context: Context = live.context
            val onDialogItemClick: (String) -> Unit = { eventInvoked ->
                when (eventInvoked) {
                    "submit" -> {
                        // The new size is applied before the track dialog is rebuilt, so the
                        // subtitle text already uses it.
                        live.updateSubtitleFontSize()
                        live.showTrackSelectionDialog()
                    }
                    "cancel" -> {
                        live.showTrackSelectionDialog()
                    }
                }
            }

            val dialogCustomFont = CustomDialogFontSize(context, onDialogItemClick)
            dialogCustomFont.setOnDismissListener { _: DialogInterface? ->
                live.showTrackSelectionDialog()
            }
            dialogCustomFont.show()
            // Clearing the flag tells onFontSizeDialogDismiss not to hide the shadow, because the
            // track dialog is coming back over it.
            shadowVisible.element = false
            live.dialogCustomTrackSelection?.dismiss() // Dismiss the track selection dialog while the font size dialog is open
        }
    }

    /**
     * The shadow is hidden and the dialog reference dropped only while the shared flag is still
     * true, that is, when the font dialog was not opened in between.
     */
    private fun onFontSizeDialogDismiss(shadowVisible: Ref.BooleanRef, live: SmartersPlayerIJKLive, @Suppress("UNUSED_PARAMETER") di: DialogInterface?) {
        if (shadowVisible.element) {
            live.hideDialogShadow()
            live.dialogCustomTrackSelection = null
        }
    }

    /**
     * Maps a status code onto the UI and the retry logic. The activity-specific branches only act
     * for DashboardTVActivity, LiveTVChannelPlayerActivityIJK and TVGuideActivity hosts; any other
     * host only gets the parts placed outside those type checks.
     */
    private fun statusChange(newStatusCode: Int) {

        this.status = newStatusCode

        when (this.status) {

            // On error, each supported host either gives up after maxRetry attempts, showing the
            // failure text, hiding the loader and stopping playback, or posts a retry after 3000
            // ms. Only the DashboardTVActivity branch also clears playerPrepared.
            STATE_ERROR -> {

                SmartersLog.e("error6: ", "Error in statusChange() ")

                if (mAppContext == null) return
                val context: Context = mAppContext!!.get() ?: return
                if (context is DashboardTVActivity) {

                    if (retryCount >= maxRetry) {
                        val message = resources.getString(ResourceIds.string.small_problem)
                        showStatus(message)
                        videoLoader(false)
                        stopPlayback()

                        retrying = false
                        playerPrepared = false
                    } else {
                        // retrying stays true until the cap is reached; it is cleared only in the
                        // give-up branches.
                        retrying = true
                        // Retry playback after a short delay
                        handler?.postDelayed({
                            // The count rises inside the posted block, so the toast for the first
                            // retry reads "(1/5)". The reopen goes through openVideo(), which
                            // returns at once while there is no surface holder, and start()
                            // records PLAYING as the target so the new player starts once
                            // prepared.
                            retryCount++
                            Common.showToast(
                                context, context.resources?.getString(ResourceIds.string.play_back_error
                                ) + " (" + retryCount + "/" + maxRetry + ")"
                            )
                            this@SmartersPlayerIJKLive.openVideo()
                            this@SmartersPlayerIJKLive.start()
                        }, 3000)
                    }

                } else if (context is LiveTVChannelPlayerActivityIJK) {
                    if (retryCount >= maxRetry) {
                        val message = resources.getString(ResourceIds.string.small_problem)
                        showStatus(message)
                        videoLoader(false)
                        stopPlayback()

                        retrying = false
                    } else {
                        retrying = true
                        handler?.postDelayed({
                            retryCount++
                            Common.showToast(
                                context,
                                context.resources?.getString(ResourceIds.string.play_back_error
                                        ) + " (" + retryCount + "/" + maxRetry + ")"
                            )
                            this@SmartersPlayerIJKLive.openVideo()
                            this@SmartersPlayerIJKLive.start()
                        }, 3000)
                    }
                } else if (context is TVGuideActivity) {
                    if (retryCount >= maxRetry) {
                        val message = resources.getString(ResourceIds.string.small_problem)
                        showStatus(message)
                        videoLoader(false)
                        stopPlayback()

                        retrying = false
                    } else {
                        retrying = true
                        handler?.postDelayed({
                            retryCount++
                            Common.showToast(
                                context,
                                context.resources?.getString(ResourceIds.string.play_back_error
                                        ) + " (" + retryCount + "/" + maxRetry + ")"
                            )
                            this@SmartersPlayerIJKLive.openVideo()
                            this@SmartersPlayerIJKLive.start()
                        }, 3000)
                    }
                }

            }

            // While preparing, the loader is shown only if the host's own loader is not visible,
            // so two spinners never show together. A visible play/pause box is hidden first.
            STATE_PREPARING -> {

                if (mAppContext == null) return
                val context: Context = mAppContext!!.get() ?: return
                if (context is DashboardTVActivity) {
                    if (!context.checkLoaderisVisible()) {
                        if (llPausePlay != null) {
                            val llPausePlayLocalVar = llPausePlay!!.get()
                            if (llPausePlayLocalVar != null && llPausePlayLocalVar.visibility == View.VISIBLE) {
                                llPausePlayLocalVar.visibility = GONE
                            }
                        }

                        videoLoader(true)
                    }
                } else if (context is LiveTVChannelPlayerActivityIJK) {
                    if (!context.checkLoaderisVisible()) {
                        if (llPausePlay != null) {
                            val llPausePlayLocalVar = llPausePlay!!.get()
                            if (llPausePlayLocalVar != null && llPausePlayLocalVar.visibility == View.VISIBLE) {
                                llPausePlayLocalVar.visibility = GONE
                            }
                        }

                        videoLoader(true)
                    }
                } else if (context is TVGuideActivity) {
                    if (!context.checkLoaderisVisible()) {
                        if (llPausePlay != null) {
                            val llPausePlayLocalVar = llPausePlay!!.get()
                            if (llPausePlayLocalVar != null && llPausePlayLocalVar.visibility == View.VISIBLE) {
                                llPausePlayLocalVar.visibility = GONE
                            }
                        }

                        videoLoader(true)
                    }
                }
            }

            // Reaching PLAYING resets the retry budget and swaps play for pause. In full screen,
            // pause takes focus unless the episodes or settings box is open, so the D-pad keeps
            // the focus it had there.
            STATE_PLAYING -> {

                retryCount = 0
                ivPlay?.get()?.visibility = View.GONE
                ivPause?.get()?.visibility = View.VISIBLE

                val context: Context? = mAppContext?.get()
                if (context != null) {
                    if (context is DashboardTVActivity) {
                        if (context.isPlayerInFullScreen) {
                            if (rlEpisodesBox?.get()?.visibility != View.VISIBLE) {
                                if (rlSettingsBox?.get()?.visibility != View.VISIBLE) {
                                    ivPause?.get()?.requestFocus()
                                }
                            }
                        }
                    } else if (context is LiveTVChannelPlayerActivityIJK) {
                        if (context.fullScreen) {
                            if (rlEpisodesBox?.get()?.visibility != View.VISIBLE) {
                                if (rlSettingsBox?.get()?.visibility != View.VISIBLE) {
                                    ivPause?.get()?.requestFocus()
                                }
                            }
                        }
                    } else if (context is TVGuideActivity) {
                        if (context.fullScreen()) {
                            if (rlEpisodesBox?.get()?.visibility != View.VISIBLE) {
                                if (rlSettingsBox?.get()?.visibility != View.VISIBLE) {
                                    ivPause?.get()?.requestFocus()
                                }
                            }
                        }
                    }
                }

                videoLoader(false)
            }

            // PREPARED hides tempView, marks the player prepared and refreshes the tracks. It
            // records channel history for the DashboardTVActivity and
            // LiveTVChannelPlayerActivityIJK hosts, then clears the status and the loader and
            // resets the retry budget.
            STATE_PREPARED -> {

                if (tempView != null) {
                    val tempViewLocalVar = tempView!!.get()
                    tempViewLocalVar?.visibility = GONE
                }

                playerPrepared = true

                if (ivPlay != null) {
                    val ivPlayLocalVar = ivPlay!!.get()
                    ivPlayLocalVar?.visibility = View.GONE
                }

                if (ivPause != null) {
                    val ivPauseLocalVar = ivPause!!.get()
                    ivPauseLocalVar?.visibility = View.VISIBLE
                }

                // Tracks are gathered here so that tracksMap is current before the user can open
                // the track dialog.
                fetchTracksInfo()

                val context: Context? = mAppContext?.get()
                if (context != null) {
                    if (context is DashboardTVActivity) {
                        if (context.isPlayerInFullScreen) {

                            if (rlEpisodesBox?.get()?.visibility != View.VISIBLE
                            ) {
                                if (rlSettingsBox?.get()?.visibility != View.VISIBLE
                                ) {
                                    ivPause?.get()?.requestFocus()

                                }
                            }
                        }
                        updateChannelsHistoryData()

                    } else if (context is LiveTVChannelPlayerActivityIJK) {
                        if (context.fullScreen) {

                            if (rlEpisodesBox?.get()?.visibility != View.VISIBLE
                            ) {
                                if (rlSettingsBox?.get()?.visibility != View.VISIBLE
                                ) {
                                    ivPause?.get()?.requestFocus()

                                }
                            }
                        }
                        updateChannelsHistoryData()

                    } else if (context is TVGuideActivity) {
                        if (context.fullScreen()) {

                            if (rlEpisodesBox?.get()?.visibility != View.VISIBLE
                            ) {
                                if (rlSettingsBox?.get()?.visibility != View.VISIBLE
                                ) {
                                    ivPause?.get()?.requestFocus()

                                }
                            }
                        }
                    }
                }

                // updatePausePlay asks the player whether it is playing; the explicit play/pause
                // visibility lines after it then show pause.
                updatePausePlay()

                retryCount = 0
                videoStatus(false, "")
                videoView?.get()?.visibility = View.VISIBLE
                ivPlay?.get()?.visibility = View.GONE
                ivPause?.get()?.visibility = View.VISIBLE
                videoLoader(false)
            }

            // BUFFERING_END clears the loader and status like PREPARED. It brings back the
            // play/pause box only while the header and footer are visible, and returns early if
            // that box is gone.
            STATE_BUFFERING_END -> {

                retryCount = 0
                videoStatus(false, "")
                videoView?.get()?.visibility = View.VISIBLE
                ivPlay?.get()?.visibility = View.GONE
                ivPause?.get()?.visibility = View.VISIBLE
                videoLoader(false)

                if (llPlayerHeaderFooter != null) {
                    val llPlayerHeaderFooterLocalVar = llPlayerHeaderFooter!!.get()
                    if (llPlayerHeaderFooterLocalVar != null && llPlayerHeaderFooterLocalVar.visibility == View.VISIBLE) {

                        if (llPausePlay == null) return
                        val llPausePlayLocalVar = llPausePlay!!.get() ?: return

                        llPausePlayLocalVar.visibility = View.VISIBLE
                    }
                }
            }

            // Pausing shows the play icon, and in full screen play takes focus so the next D-pad
            // press resumes.
            STATE_PAUSED -> {

                ivPlay?.get()?.visibility = View.VISIBLE
                ivPause?.get()?.visibility = View.GONE

                if (mAppContext == null) return
                val context: Context = mAppContext!!.get() ?: return
                if (context is DashboardTVActivity) {
                    if (context.isPlayerInFullScreen) {
                        ivPlay?.get()?.requestFocus()

                    }
                } else if (context is LiveTVChannelPlayerActivityIJK) {
                    if (context.fullScreen) {
                        ivPlay?.get()?.requestFocus()
                    }
                } else if (context is TVGuideActivity) {
                    if (context.fullScreen()) {
                        ivPlay?.get()?.requestFocus()
                    }
                }
            }
        }
    }

    /**
     * Hides the controller when it is showing and shows it otherwise; it does nothing without a
     * controller.
     */
    private fun toggleMediaControlsVisiblity() {
        if (mMediaController != null && mMediaController!!.isShowing) {
            if (mMediaController != null) {
                mMediaController!!.hide()
            }
        } else {
            if (mMediaController != null) {
                mMediaController!!.show()
            }
        }
    }

    //Player idle state
    private var isplayerisIdle = false

    /**
     * Records the current channel as recently watched, either in the Firebase tree or in the local
     * Room table, depending on the storage preference.
     */
    private fun updateChannelsHistoryData() {

        val context = mAppContext?.get()?:return

        if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {

            //decode firebase db address
            var newFirebaseRoot = ""
            try {
                // A failure to build the root address leaves it at its initial value and
                // continues.
                newFirebaseRoot = Common.getFirebaseRootNodeAddress(context,AppConst.useMD5forFirebaseEncryption)
            } catch (_: Exception) {
            }

            var firebaseDBReference: DatabaseReference? = null
            try {
                if (context is DashboardTVActivity) {
                    // Only DashboardTVActivity and LiveTVChannelPlayerActivityIJK hosts supply a
                    // reference. For those two, a missing reference throws at !! and the catch
                    // skips the write; for any other host the reference stays null and nothing is
                    // written.
                    firebaseDBReference = context.ref?.child(newFirebaseRoot)?.child(AppConst.PARENT_PATH_RECENT)?.child(AppConst.CHILD_PATH_LIVE)!!
                } else if (context is LiveTVChannelPlayerActivityIJK) {
                    firebaseDBReference = context.firebaseDBReference?.child(newFirebaseRoot)?.child(AppConst.PARENT_PATH_RECENT)?.child(AppConst.CHILD_PATH_LIVE)!!
                }

                // do update into history
                val updates: MutableMap<String, Any> = HashMap()
                // The key is the recently watched stream id and the value is in epoch seconds; for
                // example, a clock of 12345678 ms stores 12345. updateChildren merges this single
                // key into the node and leaves the other keys in place.
                updates[VideoInfo.myObj.liveRecentlyWatchedStreamID_URL ?: ""] = System.currentTimeMillis() / 1000
                firebaseDBReference?.updateChildren(updates)
            } catch (_: Exception) {
            }
        } else if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
            // The local entry is written on the IO dispatcher with a timestamp in milliseconds,
            // unlike the seconds used in Firebase. Without a lifecycle scope nothing is stored.
            lifeCycleScope?.launch(Dispatchers.IO) {
                val mAppDB = AppDatabase.getAppDatabase(context)
                mAppDB.recentEntryDao().addEntry(RecentEntryRoom(System.currentTimeMillis(),VideoInfo.myObj.liveRecentlyWatchedStreamID_URL,AppConst.CHILD_PATH_LIVE))
            }
        }
    }

    /**
     * Shows pause while the player reports playing and play otherwise, including when there is no
     * player.
     */
    private fun updatePausePlay() {
        try {
            if (mMediaPlayer!=null && mMediaPlayer?.isPlaying==true) {
                ivPlay?.get()?.visibility = GONE
                ivPause?.get()?.visibility = VISIBLE
            } else {
                ivPause?.get()?.visibility = GONE
                ivPlay?.get()?.visibility = VISIBLE
            }
        } catch (_: Exception) {
        }
    }

    /**
     * The preference value is parsed as a float, and a failed read or parse keeps the default
     * size.
     */
    private fun updateSubtitleFontSize() {
        var newFontSize: Float = AppConst.defaultSubtitleFontSize.toFloat()
        try {
            newFontSize = Common.getSubtitlesFontSize(context).toFloat()
        } catch (_: Exception) {
        }
        subtitleDisplay?.get()?.textSize = newFontSize
    }

    /**
     * Applies the background colour, text colour, size and font file from preferences to the
     * subtitle view, and returns early without a context. Color.parseColor throws
     * IllegalArgumentException for an unparsable string; MyPreparedListener wraps this call in a
     * try.
     */
    private fun updateSubtitleViewProperties() {

        val context: Context = mAppContext?.get()?:return

        subtitleDisplay?.get()?.setBackgroundColor(Color.parseColor(Common.getSubtitlesBackgroundColor(context)))
        subtitleDisplay?.get()?.setTextColor(Color.parseColor(Common.getSubtitlesTextColor(context)))

        var fontSize = AppConst.defaultSubtitleFontSize.toFloat()
        try {
            fontSize = Common.getSubtitlesFontSize(context).toFloat()
        } catch (_: Exception) {
        }
        subtitleDisplay?.get()?.textSize = fontSize

        // The font is loaded from assets at fonts/<style>.ttf, with the style name taken from
        // preferences.
        subtitleDisplay?.get()?.typeface = Typeface.createFromAsset(context.assets, "fonts/" + Common.getSubtitlesFontStyle(context) + ".ttf")
    }

    // Shows or hides the subtitle box and sets its text on the UI thread
    private fun validateSubtitleText(isVisible: Boolean, text: String) {
        // The change is posted to the TextView's own queue, so coroutines on IO threads can call
        // this. Nothing happens once the subtitle view reference is gone.
        subtitleDisplay?.get()?.let {
            it.post {
                subtitleContainer?.get()?.visibility = if (isVisible) VISIBLE else GONE
                subtitleDisplay?.get()?.text = text
            }
        }
    }

    /**
     * Shows or hides the loading spinner; nothing happens when the reference is unset.
     */
    private fun videoLoader(shouldShow: Boolean) {
        appVideoLoading?.get()?.visibility = if (shouldShow) VISIBLE else GONE
    }

    /**
     * Text is only written when showing, so hiding keeps the old message in place.
     */
    private fun videoStatus(shouldShow: Boolean, msg:String) {
        appVideoStatus?.get()?.visibility = if (shouldShow) VISIBLE else GONE
        if(shouldShow) appVideoStatusText?.get()?.text = msg
    }

    /****************************
     * Timer Reconnect Variables *
     ***************************** */
    //Reconnect Timer Handler Variables
    var reconnectHandler: Handler? = null

    /**
     * setPlayer must run before setBottomHeaderVisibilityLive, playerContainerClickMobile or
     * reloadPlayer(true). Otherwise reading this lateinit property throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPlayerControl: PlayerControl

    /**
     * These callbacks let the host own the bottom header and the first-touch flag that
     * playerContainerClickMobile reads and updates.
     */
    interface PlayerControl {
        fun reloadPlayer(isAutoHide: Boolean)
        fun setBottomHeaderVisibilityLive(visibility: Int)
        val isControlVisible: Boolean
        val isFirstSelected: Boolean
        fun setFirstTouch(b: Boolean)
    }

    fun setPlayer(player: PlayerControl) {
        mPlayerControl = player
    }

    /**
     * A failure loading the drawable leaves the current background unchanged.
     */
    private fun initBackground(context: Context) {
        // If background music playback is enabled, this function will render video only
        // If disabled, a sample background image will be rendered inside surfaceview
        val isBackgroundEnabled = MediaPlayerService.getInstance() != null
        if  (isBackgroundEnabled) {
            background = ColorDrawable(Color.BLACK)
        } else {
            try {
                background = ResourcesCompat.getDrawable(context.resources, R.drawable.stepes, context.theme)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * The history update and the reminder bookkeeping run on IO in the last scope parameter. mUri
     * is set before openVideo(programName, ...) because that method returns when the URI is null.
     * This path does not need a surface holder.
     */
    fun setVideoURI(uri: Uri?, mLifeCycleScope: LifecycleCoroutineScope, programName: String, categoryName: String, streamIcon: String, lifeCycleScope: LifecycleCoroutineScope?) {
        lifeCycleScope?.launch(Dispatchers.IO) {
            updateChannelsHistoryData()
            checkliveReminder()
        }

        mUri = uri

        //Loading ICON Before Player Loading
        videoLoader(true)
        // The loader is shown and any old status cleared before the new player exists, so the last
        // channel's error does not linger.
        videoStatus(false, "")

        updatePausePlay()

        //for footer header
        autoHideAfterFewSecondsMobile(AppConst.A_FEW_SECONDS_LIVE)

        //It is necessary for setting listener
        openVideo(programName, categoryName, streamIcon, lifeCycleScope)
        requestLayout()
        invalidate()
    }

    ///////////////////////////////Start Reminder TV GUIDE
    private fun checkliveReminder() {
        // AppConst.shownTverGuidePop holds ids, each followed by "_". For example, "a_b_" with id
        // "c" drops the final character, splits into "a" and "b", finds no match and becomes
        // "a_b_c_". The string must be non-empty, because substring(0, length - 1) throws on an
        // empty one.
        val shownTverGuidePop = AppConst.shownTverGuidePop
        val recentlyWatchedStreamID_URL = VideoInfo.myObj.liveRecentlyWatchedStreamID_URL
        val watchedChannels = shownTverGuidePop.substring(0, shownTverGuidePop.length - 1).split("_".toRegex()).dropLastWhile{ it.isEmpty() }.toTypedArray()
        var isFound = false
        for (urlChannels in watchedChannels) {
            if (urlChannels==recentlyWatchedStreamID_URL) {
                isFound = true
                break
            }
        }
        if (!isFound) {
            AppConst.shownTverGuidePop = "$shownTverGuidePop$recentlyWatchedStreamID_URL"+"_"
        }
    }
    ///////////////////////////////End Reminder TV GUIDE

    fun enterBackground() {
        // Hands the current player to MediaPlayerService so playback can continue while this view
        // is in the background.
        MediaPlayerService.setMediaPlayer(mMediaPlayer)
    }

    /**
     * Both helpers apply !! to a nullable result, so calling them with no player throws a
     * NullPointerException.
     */
    fun fitToFull() = mMediaPlayer?.setAspectRatio(IMediaPlayer.VIDEO_ASPECT_RATIO_FULL_SCREEN)!!

    fun fitToCentre() = mMediaPlayer?.setAspectRatio(IMediaPlayer.VIDEO_ASPECT_RATIO_16_9)!!

    /**
     * Stops and releases any current player, then always builds an IjkMediaPlayer with the My*
     * listeners and draws into a texture render view through attachToWindow. An exception from the
     * data source, prepare or surface step shows "cannot open channel" and hides the loader.
     */
    private fun openVideo(programName: String, categoryName: String, streamIcon: String, lifeCycleScope: LifecycleCoroutineScope?) {
        if (mUri == null) {
            return
        }
        // The previous player is stopped and released before being replaced, so two players never
        // stream at once from this view.
        mMediaPlayer?.stop()
        mMediaPlayer?.release()
        // createPlayer returns null when the context is gone or mUri is null. Each following ?.
        // call is then skipped, and no error is shown.
        mMediaPlayer = createPlayer(Common.PV_PLAYER__IjkMediaPlayer)
        mMediaPlayer?.setOnPreparedListener(MyPreparedListener())
        mMediaPlayer?.setOnCompletionListener(MyCompletionListener())
        mMediaPlayer?.setOnErrorListener(MyErrorListener(mUri!!,programName,categoryName,streamIcon))
        mMediaPlayer?.setScreenOnWhilePlaying(true)
        try {
            mMediaPlayer?.setDataSource(context, mUri!!)
            mMediaPlayer?.prepareAsync()
            //  invalidate the holder else green screen
            attachToWindow()
        } catch (ex: Exception) {
            videoStatus(true, context.getString(R.string.cannot_open_channel))
            videoLoader(false)
        }
    }
    /**
     * Builds either the platform player or a configured IjkMediaPlayer, wrapped in a
     * TextureMediaPlayer when the detached-surface preference is on.
     */
    fun createPlayer(playerType: Int): IMediaPlayer?{

        var mediaPlayer: AbstractMediaPlayer? = null
        if (playerType == Common.PV_PLAYER__AndroidMediaPlayer) {
            val androidMediaPlayer = AndroidMediaPlayer()
            mediaPlayer = androidMediaPlayer
        } else {
            // IjkMediaPlayer and any other player type

            val context = mAppContext?.get() ?: return mediaPlayer
            // The loader is shown only if the host's own loader is not already visible, following
            // the same rule as the PREPARING branch of statusChange.
            if (context is DashboardTVActivity) {
                if (!context.checkLoaderisVisible()) {
                    videoLoader(true)
                }
            } else if (context is LiveTVChannelPlayerActivityIJK) {
                if (!context.checkLoaderisVisible()) {
                    videoLoader(true)
                }
            } else if (context is TVGuideActivity) {
                if (!context.checkLoaderisVisible()) {
                    videoLoader(true)
                }
            }

            // An IjkMediaPlayer is built only when mUri is set; otherwise mediaPlayer stays null.
            if (mUri != null) {
                val ijkMediaPlayer = IjkMediaPlayer()
                IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG)
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "sub-font", "fonts/Arial.TTF")
                // With reconnect set, the ffmpeg layer tries to reconnect a dropped network stream
                // by itself.
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect", 1)

                // Hardware decoding, auto-rotate and resolution-change handling each follow a
                // preference, and each is written explicitly as 1 or 0.
                if (Common.getUsingMediaCodec(context)) {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1)
                    if (Common.getUsingMediaCodecAutoRotate(context)) {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1)
                    } else {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0)
                    }
                    if (Common.getMediaCodecHandleResolutionChange(context)) {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1)
                    } else {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 0)
                    }
                } else {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0)
                }

                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "subtitle", 1)

                if (Common.getUsingOpenSLES(context)) {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 1)
                } else {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0)
                }

                // Setting Pixel Format for Video.
                val pixelFormat = Common.getPixelFormat(context)
                // An empty pixel-format preference selects RV32, and any non-empty value selects
                // the "fcc-_es2" overlay format.
                if (TextUtils.isEmpty(pixelFormat)) {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32.toLong())
                } else {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", "fcc-_es2")
                }
                // Frame dropping lets the player skip video frames when decoding falls behind;
                // start-on-prepared makes the ijk player begin playing as soon as it is prepared.
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1)
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1)

                // The user agent comes from preferences, with AppConst.USER_AGENT used both as the
                // default and when the stored value is empty.
                var userAgent = loginSharedPrefs?.getString(AppConst.LOGIN_PREF_USER_AGENT,AppConst.USER_AGENT)!!
                if (userAgent != "")
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "user_agent", userAgent)
                else
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "user_agent", AppConst.USER_AGENT)

                // Limits the protocols the ffmpeg layer may open to the listed ones.
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "protocol_whitelist", "concat,http,tcp,https,tls,file,hls")

                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 10000000)

                // The DNS cache is cleared for each open, and range-request detection over HTTP is
                // turned off.
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1)
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http_detect_range_support", 0)
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 1)

                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "0", 48L)

                mediaPlayer = ijkMediaPlayer
            }
        }

        // The wrapper is applied after the player type is chosen, so callers always receive an
        // IMediaPlayer either way.
        val context = mAppContext?.get()
        if (context != null && Common.getEnableDetachedSurfaceTextureView(context)) {
            val textureMediaPlayer = TextureMediaPlayer(mediaPlayer)
            return textureMediaPlayer
        }

        return mediaPlayer
    }

    /**
     * At most one subtitle auto-hide job and one TextWatcher are live. Each is cancelled or
     * removed before it is replaced.
     */
    private var resetJob: Job? = null
    private var subtitleTextWatcher: TextWatcher? = null

    /*
     *  Reloads the video, either when the user clicks the reload button or on auto reload.
     *
     *  @param isAutoRefresh true keeps the loader and shows the bottom header
     */
    fun reloadPlayer(isAutoRefresh:Boolean) {

        // Clears the status and shows the loader, then reopens on the texture-view path with empty
        // names and no scope.
        videoStatus(false, "")
        videoLoader(true)

        openVideo("", "", "", null)

        if (isAutoRefresh)
            videoLoader(true)

        // When auto-refreshing, the bottom header is shown through mPlayerControl, so setPlayer
        // must have run.
        if (isAutoRefresh)
            setBottomHeaderVisibilityLive(View.VISIBLE)
    }

    fun autoRefreshTimer() {
        val mHandler = Handler(Looper.getMainLooper())
        val runnable = Runnable { }
        mHandler.postDelayed(runnable, (3 * 1000) + 2000)
    }

    /**
     * Completion on the texture-view path shows the "channel ended" status and hides the loader.
     * It does not change mCurrentState or mTargetState.
     */
    private inner class MyCompletionListener : IMediaPlayer.OnCompletionListener {
        override fun onCompletion(mp: IMediaPlayer) {
            videoStatus(true, context.getString(R.string.channel_ended))
            videoLoader(false)
        }
    }

    /**
     * On prepare it clears the error status and the loader, refreshes play/pause and styles the
     * subtitles, then starts the player explicitly. After that it installs the subtitle auto-hide
     * logic.
     */
    private inner class MyPreparedListener : IMediaPlayer.OnPreparedListener {
        override fun onPrepared(mp: IMediaPlayer) {

            // Clearing the idle flag makes any later error on this player take the reload branch
            // in MyErrorListener.
            isplayerisIdle = false

            //No Error on the Screen
            videoStatus(false,"")
            videoLoader(false)

            updatePausePlay()

            autoRefreshTimer()

            requestLayout()
            invalidate()
            isplayerisIdle = false

            try {
                updateSubtitleViewProperties()
            } catch (_: Exception) {
            }

            // The player is started explicitly here, whether or not start-on-prepared was set.
            mMediaPlayer?.start()

            // Hide the subtitle if its text has not changed after a short delay
            var previousText: String? = ""
            // After a delay, doWork compares the subtitle text with previousText. Unchanged text
            // hides the box and resets previousText, while changed text is remembered for the next
            // comparison.
            resetJob?.cancel()
            resetJob = lifeCycleScope?.launch(Dispatchers.IO) {
                val delayTask: Work<Unit?> = Work.delay(100)
                val updateTask: Work<Unit?> = object : Work<Unit?>() {
                    override suspend fun doWork(){
                        val mNewText = subtitleDisplay?.get()?.text.toString()
                        if (mNewText == previousText) {
                            previousText = ""
                            validateSubtitleText(false,"")
                        } else {
                            previousText = mNewText
                        }
                    }
                    override fun getOnThread(): Int {
                        return ON_UI_THREAD
                    }
                }
                delayTask.then(updateTask)
                updateTask.run()
            }

            // Any watcher from an earlier prepare, such as a reload or retry, is removed first, so
            // watchers do not pile up on the shared TextView.
            subtitleTextWatcher?.let { subtitleDisplay?.get()?.removeTextChangedListener(it) }
            subtitleTextWatcher = object:
                TextWatcher {
                // Blank text hides the box. Non-blank text shows it, resets previousText and
                // restarts the auto-hide job, so a subtitle stays up while new lines keep
                // arriving.
                override fun afterTextChanged(s: Editable?) {
                    if (s.isNullOrBlank()) {
                        validateSubtitleText(false,"")
                    } else {
                        previousText = ""
                        validateSubtitleText(true,s.toString())

                        resetJob?.cancel()
                        resetJob = lifeCycleScope?.launch(Dispatchers.IO) {
                            val delayTask: Work<Unit?> = Work.delay(100)
                            val updateTask: Work<Unit?> = object : Work<Unit?>() {
                                override suspend fun doWork(){
                                    val mNewText = subtitleDisplay?.get()?.text.toString()
                                    if (mNewText.equals(previousText, ignoreCase = false))
                                    {
                                        previousText = ""
                                        validateSubtitleText(false,"")
                                    }
                                    else
                                    {
                                        previousText = mNewText
                                    }
                                }
                                override fun getOnThread(): Int {
                                    return ON_UI_THREAD
                                }
                            }
                            delayTask.then(updateTask)
                            updateTask.run()
                        }
                    }
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int,
                                           count: Int) {
                }
            }
            subtitleTextWatcher?.let { subtitleDisplay?.get()?.addTextChangedListener(it) }
        }
    }

    /**********************************************************************************
     *  Handles player errors by showing an error and recreating the player          *
     ********************************************************************************* */
    private inner class MyErrorListener(private val uri:Uri, private val categoryName: String?,
        private val programName: String?,
        private val streamIcon: String?
    ) : IMediaPlayer.OnErrorListener
    {
        // Shows the generic error, then stops, releases and drops the player. While isplayerisIdle
        // is true the first-play branch rebuilds it; otherwise reloadPlayer(true) reopens and
        // stopAutoReload clears the reconnect queue. Any exception is only logged, and true is
        // returned so the error counts as handled.
        override fun onError(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
            videoLoader(false)
            videoStatus(true, context.getString(R.string.generic_error_3))
            Log.e("Error", "onError: $what $extra")
                try {
                    var initalPlay = true
                    if (!isplayerisIdle){
                        initalPlay = false
                    }

                    //Stop and release player on error
                    mMediaPlayer?.stop()
                    mMediaPlayer?.release()
                    mMediaPlayer = null

                    if (initalPlay){
                        // Up to three first-play rebuilds are tried, counted in
                        // AppConst.reloadPosition. Outside full screen a new foreground player is
                        // made; in full screen a background player and the service are started
                        // instead.
                        if (AppConst.reloadPosition <3){
                            if (!AppConst.isFullScreen){
                                // This cast requires the host to be a
                                // LiveTVChannelPlayerActivityIJK; any other host throws, and the
                                // outer catch logs the exception.
                                val iJKLivePlayer = context as LiveTVChannelPlayerActivityIJK
                                var linerLayoutMainParams =
                                    iJKLivePlayer.findViewById<View>(R.id.relativeLayoutMain).layoutParams

                                    // relativeLayoutMain receives new WRAP_CONTENT by MATCH_PARENT
                                    // params with a 400 px left margin, and the counter is bumped.
                                    linerLayoutMainParams = LayoutParams(
                                        LayoutParams.WRAP_CONTENT,
                                        LayoutParams.MATCH_PARENT
                                    )
                                    linerLayoutMainParams.setMargins(400, 0, 0, 0)
                                    AppConst.reloadPosition+=1
                                    initalPlay = false
                                    iJKLivePlayer.findViewById<View>(R.id.relativeLayoutMain).layoutParams =
                                    linerLayoutMainParams

                                mMediaPlayer = createPlayer(Common.PV_PLAYER__IjkMediaPlayer)
                                mMediaPlayer?.setOnPreparedListener(MyPreparedListener())
                                mMediaPlayer?.setOnCompletionListener(MyCompletionListener())
                                mMediaPlayer?.setOnErrorListener(MyErrorListener(mUri!!,programName,categoryName,streamIcon))
                                mMediaPlayer?.setScreenOnWhilePlaying(true)
                                mMediaPlayer?.release()
                                mMediaPlayer = createPlayer(Common.PV_PLAYER__IjkMediaPlayer)
                                mMediaPlayer?.setOnPreparedListener(MyPreparedListener())
                                mMediaPlayer?.setOnCompletionListener(MyCompletionListener())
                                mMediaPlayer?.setOnErrorListener(this)
                                mMediaPlayer?.setScreenOnWhilePlaying(true)
                                mMediaPlayer?.setDataSource(context, uri)
                                mMediaPlayer?.prepareAsync()
                                //  invalidate the holder else green screen
                                attachToWindow()
                            }else{
                                // In full screen the background service player is reset and
                                // rebuilt on the same URI, and its prepare errors are swallowed.
                                mMediaPlayerService?.stop()
                                mMediaPlayerService?.reset()
                                mMediaPlayerService = createPlayer(Common.PV_PLAYER__IjkMediaPlayer)
                                mMediaPlayerService?.setOnPreparedListener(AudioService.MyPreparedListener())
                                mMediaPlayerService?.setOnCompletionListener(AudioService.MyCompletionListener())
                                mMediaPlayerService?.setScreenOnWhilePlaying(true)
                                try {
                                    mMediaPlayerService?.setDataSource(context, uri)
                                    mMediaPlayerService?.prepareAsync()
                                } catch (ex: java.lang.Exception) {
                                }

                                    //  Create the Foreground Service
                                    val iJKLivePlayer = context as LiveTVChannelPlayerActivityIJK
                                    startInternalService(uri,context, iJKLivePlayer.tvChannelsList)

                                initalPlay = false
                            }

                        }
                        //Bring Back Loader If Failure Occurs To Reload Video...
                        videoLoader(false)
                        // The error message is left on screen after a rebuild; MyPreparedListener
                        // clears it when the new player prepares.
                        videoStatus(true,context.getString(R.string.generic_error_3))
                        initalPlay = false
                    } else {
                        reloadPlayer(true)
                        //Stop the Auto reload timer task
                        stopAutoReload()
                    }
                    isplayerisIdle = false
                } catch (exception: Exception) {
                    Log.d(TAG, "Error: $exception")
                }
            // For this one error code, the host's layout is reset and the player is recreated and
            // prepared again on the same URI. This runs after the branch above, so it replaces
            // whatever player that branch created.
            val exb = -1010
            if (exb == what) {
                Log.e("Error", "onError: ", )
                try {
                    // setTheContentView casts the context to LiveTVChannelPlayerActivityIJK, so
                    // another host throws here and the catch only logs.
                    setTheContentView(context)

                    //Stop and release player on error
                    mMediaPlayer?.stop()
                    mMediaPlayer?.release()

                    mMediaPlayer = createPlayer(Common.PV_PLAYER__IjkMediaPlayer)
                    mMediaPlayer?.setOnPreparedListener(MyPreparedListener())
                    mMediaPlayer?.setOnCompletionListener(MyCompletionListener())
                    mMediaPlayer?.setOnErrorListener(MyErrorListener(mUri!!,programName,categoryName,streamIcon))
                    mMediaPlayer?.setScreenOnWhilePlaying(true)
                    mMediaPlayer?.release()
                    mMediaPlayer = createPlayer(Common.PV_PLAYER__IjkMediaPlayer)
                    mMediaPlayer?.setOnPreparedListener(MyPreparedListener())
                    mMediaPlayer?.setOnCompletionListener(MyCompletionListener())
                    mMediaPlayer?.setOnErrorListener(MyErrorListener(mUri!!,programName,categoryName,streamIcon))
                    mMediaPlayer?.setScreenOnWhilePlaying(true)
                    mMediaPlayer?.setDataSource(context, uri)
                    mMediaPlayer?.prepareAsync()
                    //  invalidate the holder else green screen
                    attachToWindow()
                } catch (exception: Exception) {
                    Log.d(TAG, "Error: $exception")
                }
            }

            return true
        }
    }

    /**
     * A second player used for background playback. startInternalService stores it in
     * AppConst.mediaPlayerBackGround next to the foreground player.
     */
    private var mMediaPlayerService: IMediaPlayer? = null
    var reminderHandler: Handler? = null

    /**
     * The media controller gets these fixed capability answers from the constant fields.
     */
    override fun canPause(): Boolean {
        return mCanPause
    }

    override fun canSeekBackward(): Boolean {
        return mCanSeekBack
    }

    override fun canSeekForward(): Boolean {
        return mCanSeekForward
    }

    /**
     * This reloads the live player layout into the host; a null context or another activity type
     * throws.
     */
    fun setTheContentView(context: Context?) {
        (context as LiveTVChannelPlayerActivityIJK?)!!.setContentView(R.layout.activity_live_tvchannel_player)
    }

    /**
     * Delegates to the host through mPlayerControl, which requires setPlayer to have run.
     */
    fun setBottomHeaderVisibilityLive(visibility: Int) {
        mPlayerControl.setBottomHeaderVisibilityLive(visibility)
    }

    /**
     * Gives the player a Surface built from the texture render view's SurfaceTexture.
     * surfaceTextureView first makes a new TextureRenderView the render view when the current one
     * is not a texture view.
     */
    private fun attachToWindow() {
        mMediaPlayer?.setSurface(Surface(surfaceTextureView.surfaceTexture))
    }

    //setDisplay fun from ijkPlayer
    fun setDisplay(sh: Surface) {
        // Both calls require a player, because the !! throws without one. The player is prepared
        // again after the surface is set.
        mMediaPlayer!!.setSurface(sh)
        mMediaPlayer!!.prepareAsync()
    }

    /**
     * For example, w = 1920 and h = 1080 give 1920 * 0.24 = 460.8, truncated to 460, and 1080 *
     * 0.42 = 453.6, truncated to 453. When ll_live_background is not found, this view itself is
     * resized.
     */
    fun setbackGroundLayOutParameters(
        w: Int, h: Int,
        context: Context?
    ) {
        backGroundLinearLayout.updateLayoutParams<ViewGroup.LayoutParams> {
            width = (w * 0.24).toInt()
            height = (h * 0.42).toInt()
        }
    }

    /**
     * For example, 1920 by 1080 gives 1920 * 0.88 = 1689.6, truncated to 1689, and 1080 * 0.15 =
     * 162. When ll_live_bottom_header is missing, this view is resized.
     */
    fun setHeaderLayOutParameters(
        w: Int, h: Int,
        context: Context?
    ) {
        liveBottomHeader.updateLayoutParams<ViewGroup.LayoutParams> {
            width = (w * 0.880).toInt()
            height = (h * 0.15).toInt()
        }
    }

    /**
     * The session id reported to the media controller is always 0.
     */
    override fun getAudioSessionId(): Int {
        return 0
    }

    // Delayed hiding, header footer
    fun playerContainerClickMobile() {
        // Both branches cancel the pending auto-hide first. The bottom header is toggled only
        // while AppConst.currentPlayingList is 3; a hide happens when the host reports the
        // controls visible, and a show otherwise.
        if (mPlayerControl.isControlVisible) {
            if (hideShowHeaderFooterHandler != null) {
                hideShowHeaderFooterRunnable?.let { hideShowHeaderFooterHandler!!.removeCallbacks(it) }
            }
            hideShowHeaderFooterHandler?.removeCallbacksAndMessages(null)
            if (AppConst.currentPlayingList == 3) {
                mPlayerControl.setBottomHeaderVisibilityLive(View.GONE)
            }
        } else {

            if (hideShowHeaderFooterHandler != null) {
                hideShowHeaderFooterRunnable?.let { hideShowHeaderFooterHandler!!.removeCallbacks(it) }
            }
            hideShowHeaderFooterHandler?.removeCallbacksAndMessages(null)
            if (AppConst.currentPlayingList == 3) {
                mPlayerControl.setBottomHeaderVisibilityLive(View.VISIBLE)
            }

            // On non-TV devices, the first tap with controls hidden marks the first touch in the
            // host, unless the host already reports a first selection.
            if (!mPlayerControl.isFirstSelected && !CustomApplication.isTV()) {
                mPlayerControl.setFirstTouch(true)
            }
        }
    }

    /**
     * Both single-argument helpers pass the index straight to MediaPlayerCompat with the current
     * player.
     */
    fun selectTrack(stream: Int) {
        MediaPlayerCompat.selectTrack(mMediaPlayer, stream)
    }

    fun deselectTrack(stream: Int) {
        MediaPlayerCompat.deselectTrack(mMediaPlayer, stream)
    }

    /**
     * Moves playback to MediaPlayerService. This happens only when the background-playback feature
     * is on, the host reports useExoPlayer, and AppConst.currentPlayingList is 3. The context must
     * be a LiveTVChannelPlayerActivityIJK.
     */
    fun startInternalService(backgroundMediaPlayerViewURI: Uri?,context: Context?,backgroundChildList: ArrayList<LiveStreamsDBModel>?) {
        // This block runs 1 s after the switch. It builds the background player, stores both
        // players in AppConst and starts the service with the host's URL, indices and channel list
        // as extras.
        val mediaPlayerRunnable = {

            mMediaPlayerService = createPlayer(Common.PV_PLAYER__IjkMediaPlayer)
            mMediaPlayerService?.setOnPreparedListener(AudioService.MyPreparedListener())
            mMediaPlayerService?.setOnCompletionListener(AudioService.MyCompletionListener())
            mMediaPlayerService?.reset()
            mMediaPlayerService?.setScreenOnWhilePlaying(true)
            try {
                mMediaPlayerService?.setDataSource(context, backgroundMediaPlayerViewURI)
                mMediaPlayerService?.prepareAsync()
                AppConst.mediaPlayer = mMediaPlayer
                AppConst.mediaPlayerBackGround = mMediaPlayerService
            } catch (ex: java.lang.Exception) {
            }

            val liveTVChannelPlayerActivityIJK = context as LiveTVChannelPlayerActivityIJK?
            val intent =
                Intent(context, MediaPlayerService::class.java)

            intent.putExtra("hostUrl", liveTVChannelPlayerActivityIJK!!.hostUrl)
            intent.putExtra(
                "categoryPosition",
                liveTVChannelPlayerActivityIJK.categoryIndex
            )
            intent.putExtra("channelName", liveTVChannelPlayerActivityIJK.channelIndex)
            intent.putParcelableArrayListExtra(
                "payloadList",
                backgroundChildList
            )
            context!!.startService(intent)
        }

        val newBackgroundState = if (Common.getFeatureBackgroundPlayback(context) && (context as LiveTVChannelPlayerActivityIJK?)?.useExoPlayer==true) 1 else 0
        if (newBackgroundState == 1 && AppConst.currentPlayingList == 3) {
            (context as LiveTVChannelPlayerActivityIJK?)?.openVideo(false)
            // The host's player is reopened, the texture view is hidden and a relayout is
            // requested before the background player is built.
            AppConst.isToEnterFullScreen = 1
            surfaceTextureView.visibility = View.GONE
            requestLayout()
            invalidate()

            // Looper.myLooper()!! requires the caller to be on a looper thread; otherwise the !!
            // throws.
            Handler(Looper.myLooper()!!).postDelayed({ mediaPlayerRunnable() }, 1000)
        }
    }

    /**
     * The size is read from mp rather than from the callback arguments, and mRenderView must be
     * non-null whenever both reported sizes are non-zero, because the !! throws otherwise.
     */
    var mSizeChangedListener: IMediaPlayer.OnVideoSizeChangedListener =
        IMediaPlayer.OnVideoSizeChangedListener { mp, width, height, sar_num, sar_den ->
            if (mp == null) {
                return@OnVideoSizeChangedListener
            }
            if (width != 0 && height != 0) {
                mRenderView!!.setVideoSize(mp.videoWidth, mp.videoHeight)
                mRenderView!!.setVideoSampleAspectRatio(mp.videoSarNum, mp.videoSarDen)
                requestLayout()
            }
        }

    /**
     * Rebuilds the Video, Audio and Subtitle lists from the player's trackInfo, marks the current
     * selections and appends a Disable entry to each non-empty list. It also auto-selects a
     * subtitle when subtitles are on but none is chosen.
     */
    fun fetchTracksInfo() {
        // The subtitle box is hidden first. It comes back through a user's subtitle choice in
        // selectTrack or through text reaching validateSubtitleText.
        setShowOrHideSubtitles(false)

        // Without a player nothing is collected, and tracksMap keeps its earlier content.
        if (mMediaPlayer == null) return

        // Fetch currently selected tracks
        val selectedVideoTrackId = getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_VIDEO)
        // Each call returns the index in trackInfo of the active track of that type;
        // showTrackSelectionDialog treats -1 as nothing selected.
        val selectedAudioTrackId = getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO)
        val selectedSubtitleTrackId = getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT)

        // Fetch embedded tracks info
        val ijkTrackInfo: Array<ITrackInfo>? = mMediaPlayer?.trackInfo

        // Collections for each type
        val videoTracks = ArrayList<ExoTrackModel>()
        val audioTracks = ArrayList<ExoTrackModel>()
        val subtitleTracks = ArrayList<ExoTrackModel>()

        ijkTrackInfo?.let { ijkTrackInfo ->
            if (ijkTrackInfo.isNotEmpty()) {
                // The array index i is used as the group, track and renderer index, so trackIndex
                // is the position that selectTrack and getSelectedTrack work with.
                for ((i, iTrackInfo: ITrackInfo) in ijkTrackInfo.withIndex()) {
                    val type = iTrackInfo.trackType
                    val ijkFormat = iTrackInfo.format

                    // The track's language code becomes its display name, such as "English" or
                    // "Unknown".
                    val trackName = getFullLanguageName(iTrackInfo.language)

                    val exoTrackModel = ExoTrackModel(
                        trackName,
                        groupIndex = i, trackIndex = i, rendererIndex = i, type = iTrackInfo.trackType

                    )

                    // Tracks whose format is not an IjkMediaFormat are skipped and never reach a
                    // list.
                    if (ijkFormat != null && ijkFormat is IjkMediaFormat) {
                        when (type) {
                            ITrackInfo.MEDIA_TRACK_TYPE_VIDEO -> {
                                val width = ijkFormat.getInteger("width")
                                val height = ijkFormat.getInteger("height")

                                // The size is shown only when both values are positive; for
                                // example, "English - (1920 x 1080)".
                                if (width > 0 && height > 0) {
                                    exoTrackModel.trackName = "$trackName - ($width x $height)"
                                }

                                if (selectedVideoTrackId == i) {
                                    exoTrackModel.isSelected = true
                                }

                                videoTracks.add(exoTrackModel)
                            }
                            ITrackInfo.MEDIA_TRACK_TYPE_AUDIO -> {
                                // The audio name is built from the two UI strings, each added only
                                // when present. For example, sample rate S with channel C gives
                                // "English - @ S C", a channel alone gives " C", and neither gives
                                // an empty name.
                                val sampleRate = ijkFormat.getString("ijk-sample-rate-ui")
                                val channel = ijkFormat.getString("ijk-channel-ui")

                                var displayName = ""

                                if (sampleRate != null) displayName = "$trackName - @ $sampleRate"
                                if (channel != null) displayName += " $channel"

                                exoTrackModel.trackName =  displayName

                                if (selectedAudioTrackId == i) {
                                    exoTrackModel.isSelected = true
                                }

                                audioTracks.add(exoTrackModel)
                            }
                            ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT -> {
                                exoTrackModel.trackName =  trackName

                                // For subtitles, the selection flag is set directly. The already
                                // active subtitle track is selected again through selectTrack
                                // while subtitles are enabled, with isTrackUpdatedByUser false so
                                // no seek and no show follow.
                                exoTrackModel.isSelected = selectedSubtitleTrackId == i
                                if (isSubtitleEnabled() && selectedSubtitleTrackId == i) {
                                    selectTrack(selectedSubtitleTrackId, ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT, false)
                                }

                                subtitleTracks.add(exoTrackModel)

                            }
                        }
                    }
                }

                // Entries that let the user switch a track type off
                val disabledSubTrack = ExoTrackModel(
                    context.getString(R.string.disable),
                    groupIndex = -99, trackIndex = -99, rendererIndex = -99,
                    type = ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT
                )

                // The Disable entries carry index -99, which makeTrackSelectionByUser reads as
                // "turn this type off".
                val disabledAudioTrack = ExoTrackModel(
                    context.getString(R.string.disable),
                    groupIndex = -99, trackIndex = -99, rendererIndex = -99,
                    type = ITrackInfo.MEDIA_TRACK_TYPE_AUDIO
                )

                val disabledVideoTrack = ExoTrackModel(
                    context.getString(R.string.disable),
                    groupIndex = -99, trackIndex = -99, rendererIndex = -99,
                    type = ITrackInfo.MEDIA_TRACK_TYPE_VIDEO
                )

                // A Disable entry is added only to a non-empty list, so a stream without subtitles
                // offers no subtitle choice at all.
                if (subtitleTracks.isNotEmpty() && disabledSubTrack !in subtitleTracks) {
                    subtitleTracks.add(disabledSubTrack)
                }
                if (audioTracks.isNotEmpty() && disabledAudioTrack !in audioTracks) {
                    audioTracks.add(disabledAudioTrack)
                }
                if (videoTracks.isNotEmpty() && disabledVideoTrack !in videoTracks) {
                    videoTracks.add(disabledVideoTrack)
                }

                // Because the Disable entry is appended last, firstOrNull selects the first real
                // subtitle track.
                if (selectedSubtitleTrackId == -1 && isSubtitleEnabled()) {
                    subtitleTracks.firstOrNull()?.let {
                        selectTrack(it.trackIndex, it.type, false)
                    }
                }

                // Add to the map if not empty
                if (videoTracks.isNotEmpty()) tracksMap["Video"] = videoTracks
                // Only non-empty lists replace their key in tracksMap.
                if (audioTracks.isNotEmpty()) tracksMap["Audio"] = audioTracks
                if (subtitleTracks.isNotEmpty()) tracksMap["Subtitle"] = subtitleTracks

                SmartersLog.d("Tracks", "Updated Tracks Map: $tracksMap")
            }
        }
    }

    /**
     * A null argument throws at the !!.
     */
    fun fullScreenValue(value: Boolean?) {
        this.fullscreen = value!!
    }

    /**
     * This exposes playerPrepared, which gates showTrackSelectionDialog.
     */
    val playerIsPrepared: Boolean
        get() = playerPrepared

    /**
     * Both label lookups map an id to a string resource, with N_A for an unknown id.
     */
    fun getPlayerText(context: Context, player: Int): String {
        val text: String = if (player == Common.PV_PLAYER__AndroidMediaPlayer) {
            context.getString(R.string.VideoView_player_AndroidMediaPlayer)
        } else if (player == Common.PV_PLAYER__IjkMediaPlayer) {
            context.getString(R.string.VideoView_player_IjkMediaPlayer)
        } else if (player == Common.PV_PLAYER__IjkExoMediaPlayer) {
            context.getString(R.string.VideoView_player_IjkExoMediaPlayer)
        } else {
            context.getString(R.string.N_A)
        }
        return text
    }

    fun getRenderText(context: Context, render: Int): String {
        val text: String = if (render == RENDER_NONE) {
            context.getString(R.string.VideoView_render_none)
        } else if (render == RENDER_SURFACE_VIEW) {
            context.getString(R.string.VideoView_render_surface_view)
        } else if (render == RENDER_TEXTURE_VIEW) {
            context.getString(R.string.VideoView_render_texture_view)
        } else {
            context.getString(R.string.N_A)
        }
        return text
    }

    /**
     * Returns the index of the active track of that type, with -1 meaning none, as
     * showTrackSelectionDialog reads it.
     */
    fun getSelectedTrack(trackType: Int): Int {
        return MediaPlayerCompat.getSelectedTrack(mMediaPlayer, trackType)
    }

    /**
     * The stored percentage is reported only while a player exists; otherwise 0.
     */
    override fun getBufferPercentage(): Int {
        if (mMediaPlayer != null) {
            return mCurrentBufferPercentage
        }
        return 0
    }

    /**
     * Outside a playback state the position is 0 and the duration -1, so a controller shows
     * nothing meaningful before prepare.
     */
    override fun getCurrentPosition(): Int {
        if (isInPlaybackState) {
            return mMediaPlayer?.currentPosition?.toInt()!!
        }
        return 0
    }

    override fun getDuration(): Int {
        if (isInPlaybackState) {
            return mMediaPlayer?.duration?.toInt()!!
        }
        return -1
    }

    /**
     * Hides the dim shadow that showDialogShadow puts behind the track dialog.
     */
    fun hideDialogShadow() {
        if (viewDialogShadow != null) {
            val viewDialog = viewDialogShadow!!.get()
            if (viewDialog != null)
                viewDialog.visibility = GONE
        }
    }

    /**
     * This stores the caller's choice in the hideEPGData field.
     */
    fun hideEPGData(value: Boolean) {
        hideEPGData = value
    }

    /**
     * Acts only when the header and footer are visible. Each control starts fade_out and is then
     * set to GONE, and the brightness, play/pause and volume boxes are touched only if they are
     * currently visible.
     */
    fun hideHeaderFooterMobile() {
        if (llPlayerHeaderFooter != null && llPlayerHeaderFooter!!.get() != null && llPlayerHeaderFooter!!.get()!!.visibility == VISIBLE) {
            if (llPlayerHeaderFooter != null && llPlayerHeaderFooter!!.get() != null) {
                llPlayerHeaderFooter!!.get()!!.startAnimation(fade_out)
            }
            if (llBottomFooterIcons != null && llBottomFooterIcons!!.get() != null) {
                llBottomFooterIcons!!.get()!!.startAnimation(fade_out)
            }
            if (llTopRightSetting != null && llTopRightSetting!!.get() != null) {
                llTopRightSetting!!.get()!!.startAnimation(fade_out)
            }
            if (llTopRightSwitchPlayer != null && llTopRightSwitchPlayer!!.get() != null) {
                llTopRightSwitchPlayer!!.get()!!.startAnimation(fade_out)
            }

            if (llTopLeftBack != null && llTopLeftBack!!.get() != null) {
                llTopLeftBack!!.get()!!.startAnimation(fade_out)
            }
            if (llBrightness != null && llBrightness!!.get() != null && llBrightness!!.get()!!.visibility == VISIBLE
            ) {
                if (llBrightness != null && llBrightness!!.get() != null) {
                    llBrightness!!.get()!!.startAnimation(fade_out)
                }
            }

            if (llPausePlay != null && llPausePlay!!.get() != null && llPausePlay!!.get()!!.visibility == VISIBLE
            ) {
                if (llPausePlay != null && llPausePlay!!.get() != null) {
                    llPausePlay!!.get()!!.startAnimation(fade_out)
                }
            }
            if (llVolume != null && llVolume!!.get() != null && llVolume!!.get()!!.visibility == VISIBLE) {
                if (llVolume != null && llVolume!!.get() != null) {
                    llVolume!!.get()!!.startAnimation(fade_out)
                }
            }
            // The views are set to GONE straight after their fade_out animations are started.
            if (llPlayerHeaderFooter != null && llPlayerHeaderFooter!!.get() != null) {
                llPlayerHeaderFooter!!.get()!!.visibility = GONE
            }
            if (llBrightness != null && llBrightness!!.get() != null && llBrightness!!.get()!!.visibility == VISIBLE
            ) {
                if (llBrightness != null && llBrightness!!.get() != null) {
                    llBrightness!!.get()!!.visibility = GONE
                }
            }
            if (llPausePlay != null && llPausePlay!!.get() != null && llPausePlay!!.get()!!.visibility == VISIBLE
            ) {
                if (llPausePlay != null && llPausePlay!!.get() != null) {
                    llPausePlay!!.get()!!.visibility = GONE
                }
            }
            if (llVolume != null && llVolume!!.get() != null && llVolume!!.get()!!.visibility == VISIBLE) {
                if (llVolume != null && llVolume!!.get() != null) {
                    llVolume!!.get()!!.visibility = GONE
                }
            }
            if (llBottomFooterIcons != null && llBottomFooterIcons!!.get() != null) {
                llBottomFooterIcons!!.get()!!.visibility = GONE
            }
            if (llTopRightSetting != null && llTopRightSetting!!.get() != null) {
                llTopRightSetting!!.get()!!.visibility = GONE
            }
            if (llTopRightSwitchPlayer != null && llTopRightSwitchPlayer!!.get() != null) {
                llTopRightSwitchPlayer!!.get()!!.visibility = GONE
            }

            if (llTopLeftBack != null && llTopLeftBack!!.get() != null) {
                llTopLeftBack!!.get()!!.visibility = GONE
            }
        }
    }

    /**
     * Reports the background-play preference read in initBackground().
     */
    val isBackgroundPlayEnabled: Boolean
        get() = mEnableBackgroundPlay

    /**
     * True when a player exists and mCurrentState is not ERROR, IDLE or PREPARING; in practice
     * that means PREPARED, PLAYING, PAUSED or PLAYBACK_COMPLETED. It gates seekTo, start, pause
     * and the position queries.
     */
    val isInPlaybackState: Boolean
        get() = (mMediaPlayer != null &&
                mCurrentState != STATE_ERROR &&
                mCurrentState != STATE_IDLE &&
                mCurrentState != STATE_PREPARING)

    /**
     * Asks the player only while in a playback state, so false is returned during preparing or
     * after an error.
     */
    override fun isPlaying(): Boolean {
        return if (isInPlaybackState) {
            if (mMediaPlayer != null && mMediaPlayer!!.isPlaying) true else false
        } else {
            false
        }
    }

    /**
     * The preference is read on every call, so a change applies to the next subtitle without
     * reopening. Without preferences the answer is false.
     */
    fun isSubtitleEnabled(): Boolean {
        return if (loginSharedPrefs != null) {
            loginSharedPrefs!!.getBoolean(
                AppConst.LOGIN_PREF_ACTIVE_SUBTITLES, AppConst.defaultActiveSubtitles
            )
        } else {
            false
        }
    }

    /**
     * Keys other than back, volume, menu and call are handled only in a playback state with a
     * media controller attached. The three media key groups are consumed with a true return; any
     * other key toggles the controller and still reaches super.onKeyDown.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val isKeyCodeSupported =
            (keyCode != KeyEvent.KEYCODE_BACK &&
                    keyCode != KeyEvent.KEYCODE_VOLUME_UP &&
                    keyCode != KeyEvent.KEYCODE_VOLUME_DOWN &&
                    keyCode != KeyEvent.KEYCODE_VOLUME_MUTE &&
                    keyCode != KeyEvent.KEYCODE_MENU &&
                    keyCode != KeyEvent.KEYCODE_CALL &&
                    keyCode != KeyEvent.KEYCODE_ENDCALL)
        if (isInPlaybackState &&
            isKeyCodeSupported &&
            mMediaController != null
        ) {
            // The headset and play/pause keys toggle: pausing shows the controller and starting
            // hides it.
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
                keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
            ) {
                if (mMediaPlayer != null && mMediaPlayer!!.isPlaying) {
                    pause()
                    mMediaController?.show()
                } else {
                    start()
                    mMediaController?.hide()
                }
                return true
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                if (mMediaPlayer != null && !mMediaPlayer!!.isPlaying) {
                    start()
                    mMediaController?.hide()
                }
                return true
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE
            ) {
                if (mMediaPlayer != null && mMediaPlayer!!.isPlaying) {
                    pause()
                    mMediaController?.show()
                }
                return true
            } else {
                // For all other supported keys the controller visibility is toggled and the event
                // is not consumed.
                toggleMediaControlsVisiblity()
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * A single tap toggles the mobile header and footer, and onDown returns whatever the base
     * class returns.
     */
    inner class PlayerGestureListener : GestureDetector.SimpleOnGestureListener() {
        private var firstTouch = false
        private var volumeControl = false
        private var toSeek = false

        override fun onDown(e: MotionEvent): Boolean {
            firstTouch = true
            return super.onDown(e)
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // Toggle Header Footer
            toggleHeaderAndFooterMobile()
            return true
        }
    }

    /**
     * Builds and prepares a player for mUri on the surface path. It waits until both mUri and
     * mSurfaceHolder exist; onSurfaceCreated and statusChange retries call it again.
     */
    @TargetApi(Build.VERSION_CODES.M)
    fun openVideo() {
        if (mUri == null || mSurfaceHolder == null) {
            // not ready for playback just yet, will try again later
            return
        }

        Uri.parse("")

        // release(false) clears mUri, so the URI is saved and restored around it. The target state
        // is kept, so an earlier start() still counts.
        val u = mUri
        // we shouldn't clear the target state, because somebody might have
        // called start() previously
        release(false)
        mUri = u

        // Request audio focus by passing in success and error callbacks
        val isFocused = audioFocusHelper?.requestFocus(
            {
                // success

                Log.d(
                    "volControlOpenVideo",
                    "Code is Here img.pr" + mCurrentState
                )
            },
            {
                // error
                Log.d(
                    "volControlOpenVideo",
                    "onErrorGotAudioFocus is Here"
                )
            })

        // The previous setup job is cancelled so that only the newest call reaches player
        // creation.
        try {
            urlRedirectHelperJob?.cancel()
        } catch (ex: Exception){

        }

        // The setup runs on the main dispatcher after showing the loader and a 250 ms delay.
        // Without a lifecycle scope, no player is created.
        urlRedirectHelperJob = lifeCycleScope?.launch(Dispatchers.Main) {
            videoLoader(true)
            delay(250)

            try {
                val context = mAppContext?.get()
                if (context != null) {
                    // The player type comes from preferences, and all eight listeners are wired
                    // before any data source is set, so no early event is lost.
                    mMediaPlayer = createPlayer(Common.getPlayer(context))
                    mMediaPlayer?.setOnPreparedListener(mPreparedListener)
                    mMediaPlayer?.setOnVideoSizeChangedListener(mSizeChangedListener)
                    mMediaPlayer?.setOnCompletionListener(mCompletionListener)
                    mMediaPlayer?.setOnErrorListener(mErrorListener)
                    mMediaPlayer?.setOnInfoListener(mInfoListener)
                    mMediaPlayer?.setOnBufferingUpdateListener(mBufferingUpdateListener)
                    mMediaPlayer?.setOnSeekCompleteListener(mSeekCompleteListener)
                    mMediaPlayer?.setOnTimedTextListener(mOnTimedTextListener)
                    mCurrentBufferPercentage = 0
                    // A null focus helper makes this false. Without audio focus the player is
                    // created and wired but never given a data source or prepared.
                    if (isFocused == true) {

                        val scheme = mUri?.scheme
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                            Common.getUsingMediaDataSource(context) &&
                            (TextUtils.isEmpty(scheme) || scheme.equals("file", true))
                        ) {
                            val dataSource =
                                FileMediaDataSource(File(mUri?.path ?: mUri.toString()))
                            mMediaPlayer?.setDataSource(dataSource)
                        } else {
                            mMediaPlayer?.setDataSource(context, mUri, mHeaders)
                        }

                        // The surface is bound before prepareAsync so that the first decoded frame
                        // has a display.
                        bindSurfaceHolder(mMediaPlayer, mSurfaceHolder)
                        mMediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
                        mMediaPlayer?.setScreenOnWhilePlaying(true)
                        mPrepareStartTime = System.currentTimeMillis()

                        mMediaPlayer?.prepareAsync()

                    }

                    val resources = context.resources
                    val dm = resources?.displayMetrics
                    // These reads also run when focus was refused. The !! calls throw if the
                    // display metrics or audio manager are missing, and the catch below turns that
                    // into an error.
                    screenWidthPixels = dm?.widthPixels!!

                    // Use Vol From Last Session
                    mMaxVolume =
                        audioFocusHelper?.audioManager?.getStreamMaxVolume(
                            AudioManager.STREAM_MUSIC
                        )!!
                    val currentVol =
                        audioFocusHelper?.audioManager?.getStreamVolume(
                            AudioManager.STREAM_MUSIC
                        )!!
                    sbVolume?.get()?.max =
                        audioFocusHelper?.audioManager?.getStreamMaxVolume(
                            AudioManager.STREAM_MUSIC
                        )!!
                    // The volume bar starts at the system's current STREAM_MUSIC volume, so its
                    // position matches what is heard.
                    sbVolume?.get()?.progress = currentVol

                    // A new gesture detector is made on each open.
                    gestureDetector = GestureDetector(context, PlayerGestureListener())

                    mFormatBuilder = StringBuilder()
                    mFormatter = Formatter(mFormatBuilder, Locale.getDefault())

                    // we don't set the target state here either, but preserve the
                    // target state that was there before.
                    mCurrentState = STATE_PREPARING
                }
            } catch (ex: IOException){
                val MEDIA_ERROR_IO = 1
                Log.w(
                    TAG,
                    "Unable to open content: $mUri",
                    ex
                )
                // Every failure path sets both states to ERROR and reports code 1 through
                // mErrorListener, which runs onError and so the retry logic in statusChange.
                mCurrentState = STATE_ERROR
                mTargetState = STATE_ERROR
                mErrorListener.onError(mMediaPlayer, MEDIA_ERROR_IO, 0)
            } catch (ex: IllegalArgumentException) {
                val MEDIA_ERROR_IO = 1
                Log.w(
                    TAG,
                    "Unable to open content: $mUri",
                    ex
                )
                mCurrentState = STATE_ERROR
                mTargetState = STATE_ERROR
                mErrorListener.onError(mMediaPlayer, MEDIA_ERROR_IO, 0)
            } catch (ex: NullPointerException){
                val MEDIA_ERROR_IO = 1
                Log.w(
                    TAG,
                    "Unable to open content: $mUri",
                    ex
                )
                mCurrentState = STATE_ERROR
                mTargetState = STATE_ERROR
                mErrorListener.onError(mMediaPlayer, MEDIA_ERROR_IO, 0)
            } catch (ex: Exception) {
                val MEDIA_ERROR_IO = 1
                Log.w(
                    TAG,
                    "Unable to open content: $mUri",
                    ex
                )
                mCurrentState = STATE_ERROR
                mTargetState = STATE_ERROR
                mErrorListener.onError(mMediaPlayer, MEDIA_ERROR_IO, 0)
            }
        }
    }

    /**
     * The player pauses only when it is actually playing in a playback state. The target becomes
     * PAUSED in every case, so a later prepare or surface change does not auto-start.
     */
    override fun pause() {

        if (isInPlaybackState() && mMediaPlayer != null && mMediaPlayer!!.isPlaying) {
            mMediaPlayer?.pause()
            mCurrentState = STATE_PAUSED
        }
        mTargetState = STATE_PAUSED
    }

    /**
     * Resets and releases the player, clears mUri and returns to IDLE, then gives up audio focus.
     * The target is reset only when cleartargetstate is true, and nothing happens without a
     * player.
     */
    fun release(cleartargetstate: Boolean) {

        try{
            if (mMediaPlayer != null) {
                // Any exception from reset or release is logged, and the later steps in this block
                // are skipped.
                mMediaPlayer?.reset()
                mMediaPlayer?.release()
                mUri = null
                mMediaPlayer = null
                mCurrentState = STATE_IDLE
                if (cleartargetstate) {
                    mTargetState = mCurrentState
                }
                audioFocusHelper?.abandonFocus()
            }
        }
        catch (e: Exception){
            SmartersLog.e("loggg", "exception "+e.message)

        }

    }

    /**
     * Only detaches the display; the player keeps running without a surface.
     */
    fun releaseWithoutStop() {
        if (mMediaPlayer != null) mMediaPlayer!!.setDisplay(null)
    }

    fun released(b: Boolean) {
        released = b
    }

    /**
     * Drops every pending callback on the main handler, including any retry posted by
     * statusChange.
     */
    fun removeHandlerCallback() {
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Breaks the links to the host: handlers are cleared and dropped, seek-bar listeners removed,
     * and every widget reference, animation, scope and context nulled. After this, statusChange,
     * createPlayer and the history update return early, and openVideo() creates no player.
     */
    fun resetParams() {
        mActivity = null
        mAppContext = null
        handler?.removeCallbacksAndMessages(null)
        handlerAspectRatio?.removeCallbacksAndMessages(null)
        hideShowHeaderFooterHandler?.removeCallbacksAndMessages(null)

        lifeCycleScope = null
        llAspectRatio = null
        appAspectRatioText = null
        ivBackSettings = null
        subtitleDisplay = null
        subtitleContainer = null
        tvBrightness = null
        tvVolume = null
        ivPlay = null
        ivPause = null
        videoView = null
        llPausePlay = null
        appVideoLoading = null
        llPlayerHeaderFooter = null
        appVideoStatus = null
        appVideoStatusText = null
        rlSettingsBox = null
        rlEpisodesBox = null
        llBrightness = null
        llVolume = null
        llTopRightSetting = null
        llTopRightSwitchPlayer = null
        llTopLeftBack = null
        llBottomFooterIcons = null
        tempView = null
        tvEpisodeName = null
        viewDialogShadow = null
        sbBrightness?.get()?.setOnSeekBarChangeListener(null)
        sbBrightness = null
        sbVolume?.get()?.setOnSeekBarChangeListener(null)
        sbVolume = null
        trans_bottom_in = null
        trans_zoom_in = null
        settingsBoxFadeOut = null
        trans_top_in = null
        trans_top_out = null
        trans_left_out = null
        fade_in = null
        fade_out = null
        handler = null
        handlerAspectRatio = null
        hideShowHeaderFooterHandler = null
        hideShowHeaderFooterRunnable = null
    }

    /**
     * Reopens through openVideo(), which releases any current player and needs a live surface
     * holder.
     */
    fun resume() {
        openVideo()
    }
    /**
     * retrying is true while a retry is outstanding. retryCount counts attempts against maxRetry
     * and is reset by the PLAYING, PREPARED and BUFFERING_END statuses.
     */
    var retrying:Boolean=false
    var retryCount=0

    var currentChannelLogo: String?=null
    var currentEpgChannelID: String?=null
    var currentWindowIndex=0
    /**
     * This handler and runnable belong to autoHideAfterFewSecondsMobile and
     * stopHeaderFooterRunnable.
     */
    var hideShowHeaderFooterHandler: Handler?=null
    var hideShowHeaderFooterRunnable: Runnable?=null

    /**
     * In a playback state the seek is sent at once and any parked seek is cleared. Otherwise the
     * position is parked; for example, seekTo(30000) while PREPARING stores 30000 for onPrepared
     * or onSurfaceChanged to apply.
     */
    override fun seekTo(msec: Int) {
        if (isInPlaybackState()) {
            mSeekStartTime = System.currentTimeMillis()
            mMediaPlayer?.seekTo(msec.toLong())
            mSeekWhenPrepared = 0
            return
        }
        mSeekWhenPrepared = msec
    }

    /**
     * Must run before playback UI is expected. It stores weak references to every host widget,
     * creates the main-looper handlers, attaches the brightness and volume listeners, seeds the
     * brightness bar and styles the subtitle view.
     */
    fun setActivity(activity: Activity, fade_in: Animation?, fade_out: Animation?, trans_bottom_in: Animation?, trans_zoom_in: Animation?, settingsBoxFadeOut: Animation?, trans_top_in: Animation?, trans_top_out: Animation?, trans_left_out: Animation?, lifeCycleScopee: LifecycleCoroutineScope, sb_brightness: SeekBar?, sb_volume: SeekBar?, tv_brightness: TextView?, tv_volume: TextView?, iv_play: ImageView?, iv_pause: ImageView?, video_view: SmartersPlayerIJKLive?, ll_pause_play: LinearLayout?, app_video_loading: ProgressBar?, app_video_status: LinearLayout?, app_video_status_text: TextView?, ll_player_header_footer: LinearLayout?, rl_settings_box: RelativeLayout?, rl_episodes_box: ConstraintLayout?, ll_brightness: LinearLayout?, ll_volume: LinearLayout?, ll_bottom_footer_icons: LinearLayout?, ll_top_right_setting: LinearLayout?, ll_top_left_back: LinearLayout?, temp_view: LinearLayout?, tv_episode_name: TextView?, viewDialogShadow: View?, iv_back_settings: ImageView?, customSubtitleTextView: TextView?, subtitleContainer: CardView?,
                    llTopRightSwitchPlayer: LinearLayout?,
        llAspectRatio: LinearLayout?,
        appAspectRatioText:TextView?) {
        mActivity= WeakReference(activity)
        // An existing live context is kept; the activity becomes the context only when the old
        // referent is gone.
        if (mAppContext?.get() == null) {
            mAppContext = WeakReference(activity)
        }
        handler = Handler(Looper.getMainLooper())
        this.lifeCycleScope = lifeCycleScopee
        this.llAspectRatio = WeakReference(llAspectRatio)
        this.appAspectRatioText = WeakReference(appAspectRatioText)
        ivBackSettings= WeakReference(iv_back_settings)
        this.subtitleDisplay= WeakReference(customSubtitleTextView)
        this.subtitleContainer= WeakReference(subtitleContainer)
        // The subtitle box starts hidden; text or a user's subtitle choice shows it later.
        this.subtitleContainer?.get()?.visibility=View.GONE

        handlerAspectRatio = Handler(Looper.getMainLooper())

        hideShowHeaderFooterHandler= Handler(Looper.getMainLooper())

        this.fade_in=fade_in
        this.fade_out=fade_out
        sbBrightness= WeakReference(sb_brightness)
        sbVolume= WeakReference(sb_volume)
        tvBrightness= WeakReference(tv_brightness)
        tvVolume= WeakReference(tv_volume)
        ivPlay= WeakReference(iv_play)
        ivPause= WeakReference(iv_pause)
        videoView= WeakReference(video_view)
        llPausePlay= WeakReference(ll_pause_play)
        appVideoLoading= WeakReference(app_video_loading)
        llPlayerHeaderFooter= WeakReference(ll_player_header_footer)
        appVideoStatus= WeakReference(app_video_status)
        appVideoStatusText= WeakReference(app_video_status_text)
        rlSettingsBox= WeakReference(rl_settings_box)
        rlEpisodesBox= WeakReference(rl_episodes_box)
        llBrightness= WeakReference(ll_brightness)
        llVolume= WeakReference(ll_volume)
        llTopRightSetting= WeakReference(ll_top_right_setting)
        this.llTopRightSwitchPlayer= WeakReference(llTopRightSwitchPlayer)
        llTopLeftBack= WeakReference(ll_top_left_back)
        llBottomFooterIcons= WeakReference(ll_bottom_footer_icons)
        tempView= WeakReference(temp_view)
        tvEpisodeName= WeakReference(tv_episode_name)
        this.viewDialogShadow= WeakReference(viewDialogShadow)

        sbBrightness?.get()?.setOnSeekBarChangeListener(brightnessListener)
        sbVolume?.get()?.setOnSeekBarChangeListener(volumeListener)
        // A key increment of 1 moves the brightness by one step of the 0 to 255 scale per D-pad
        // press.
        sbBrightness?.get()?.keyProgressIncrement = 1
        brightness = mActivity?.get()?.window?.attributes?.screenBrightness ?:0.0f

        // -1 means the window follows the system brightness, so read it from the system
        if (brightness == -1.0f) {
            try {
                brightness=  Common.getBrightness(mAppContext?.get()?:getContext())
            } catch (e: Exception) {
                brightness = AppConst.defaultBrigthness
            }

        } else {
            // A window brightness from 0 to 1 is scaled to seek-bar units; for example, 0.5
            // becomes 127.5 and the bar gets 127.
            brightness *= 255f
        }
        sbBrightness?.get()?.progress = brightness.toInt()
        this.trans_bottom_in=trans_bottom_in
        this.trans_zoom_in=trans_zoom_in
        this.settingsBoxFadeOut=settingsBoxFadeOut
        this.trans_top_in=trans_top_in
        this.trans_top_out=trans_top_out
        this.trans_left_out=trans_left_out
        // This runs last, because it needs subtitleDisplay, which is assigned above.
        updateSubtitleViewProperties()
    }

    /**
     * The old controller is hidden before the swap, and the new one is attached only if a player
     * exists.
     */
    fun setMediaController(controller: IMediaController) {
        mMediaController?.hide()
        mMediaController = controller
        attachMediaController()
    }

    fun setOnCompletionListener(l: IMediaPlayer.OnCompletionListener) {
        mOnCompletionListener = l
    }

    fun setOnErrorListener(l: IMediaPlayer.OnErrorListener) {
        mOnErrorListener = l
    }

    fun setOnInfoListener(l: IMediaPlayer.OnInfoListener) {
        mOnInfoListener = l
    }

    fun setOnPreparedListener(l: IMediaPlayer.OnPreparedListener) {
        mOnPreparedListener = l
    }

    /**
     * Replaces the render view with the requested kind; an unknown id is only logged.
     */
    fun setRender(render:Int) {
        when (render) {
            RENDER_NONE -> setRenderView(null)
            RENDER_TEXTURE_VIEW -> {
                val texView = TextureRenderView(mAppContext?.get()?:
                getContext()
                )
                // A new texture view is bound to an existing player at once and given its size,
                // SAR and aspect ratio, so drawing continues without waiting for a surface
                // callback.
                mMediaPlayer?.let { player ->
                    texView.surfaceHolder.bindToMediaPlayer(player)
                    texView.setVideoSize(player.videoWidth, player.videoHeight)
                    texView.setVideoSampleAspectRatio(player.videoSarNum, player.videoSarDen)
                    texView.setAspectRatio(mCurrentAspectRatio)
                }

                setRenderView(texView)
            }
            // A surface view is bound to the player later, when its surface is created and
            // mSHCallback.onSurfaceCreated runs.
            RENDER_SURFACE_VIEW -> setRenderView(SurfaceRenderView(mAppContext?.get()?:getContext()))
            else -> Log.e(
                TAG, String.format(
                    Locale.getDefault(),
                    "invalid render %d\n",
                    render
                )
            )
        }
    }

    /**
     * The old render view is unbound, its callback removed and it is taken out of the layout
     * before the new one is added, so callbacks from the old view stop.
     */
    fun setRenderView(renderView: IRenderView?) {
        if (mRenderView != null) {
            mMediaPlayer?.setDisplay(null)
            val renderUIView: View? = mRenderView?.view
            mRenderView?.removeRenderCallback(mSHCallback)
            mRenderView = null
            removeView(renderUIView)
        }

        if (renderView == null) {
            return
        }

        mRenderView = renderView
        // The persisted aspect-ratio index, default 3, is read back and passed to the new render
        // view.
        mCurrentAspectRatioIndex = loginSharedPrefs?.getInt(AppConst.ASPECT_RATIO,3)?:3
        renderView.setAspectRatio(mCurrentAspectRatioIndex)

        if (mVideoWidth > 0 && mVideoHeight > 0) {
            renderView.setVideoSize(mVideoWidth, mVideoHeight)
        }
        if (mVideoSarNum > 0 && mVideoSarDen > 0) {
            renderView.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen)
        }

        val renderUIView: View? = mRenderView?.view
        val lp = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        // The render view is centred with WRAP_CONTENT, so its own measuring decides the
        // aspect-ratio fit.
        renderUIView?.layoutParams = lp
        addView(renderUIView)

        // The callback is added after addView; its surface events then drive openVideo() or the
        // binding.
        mRenderView?.addRenderCallback(mSHCallback)
        mRenderView?.setVideoRotation(mVideoRotationDegree)
    }

    /**
     * The flag is stored at once, but the visibility change and restyling run on the UI thread
     * through the activity, and nothing is posted without one.
     */
    fun setShowOrHideSubtitles(status:Boolean){
        subtitleStatus=status
        mActivity?.get()?.runOnUiThread {
            if(status){
                subtitleContainer?.get()?.visibility=View.VISIBLE
            }else{
                subtitleContainer?.get()?.visibility=View.GONE
            }
            subtitleDisplay?.get()?.let {
                updateSubtitleViewProperties()
            }
        }
    }

    /**
     * The callback from MediaPlayerCompat shows the subtitle box only after a successful selection
     * that the user made and that is a timed-text track.
     */
    fun selectTrack(stream:Int,trackType:Int,isTrackUpdatedByUser:Boolean){
        MediaPlayerCompat.selectTrack(mMediaPlayer,trackType,stream,lifeCycleScope){ success->
            if(success && isTrackUpdatedByUser){
                if(trackType == ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT){
                    setShowOrHideSubtitles(true)
                }
            }
        }
    }

  /**
   * These setters only store values; setStatus does not run statusChange.
   */
  public fun setSubtitleStatus(subtitleStatus: Boolean) {
    this.subtitleStatus = subtitleStatus
  }

  public fun setStatus(status: Int) {
    this.status = status
  }

  /**
   * The title goes into the episode-name view and is read back by getTitle.
   */
  public fun setTitle(title: CharSequence?) {
    if (tvEpisodeName != null && tvEpisodeName!!.get() != null) {
      tvEpisodeName!!.get()!!.text = title
    }
  }

  /**
   * path must be non-null, because Uri.parse throws a NullPointerException for null.
   */
  public fun setVideoPath(path: String?, fullScreen: Boolean, videoTitle: String) {
    val uri: Uri = Uri.parse(path)
    setVideoURI(uri, fullScreen, videoTitle)
  }

  /**
   * The public overload passes no headers to the private setVideoURI.
   */
  public fun setVideoURI(uri: Uri, fullScreen: Boolean, videoTitle: String) {
    setVideoURI(uri, null, fullScreen, videoTitle)
  }

  /**
   * Shows the dim shadow behind dialogs; hideDialogShadow reverses it.
   */
  public fun showDialogShadow() {
    if (viewDialogShadow != null && viewDialogShadow!!.get() != null) {
      viewDialogShadow!!.get()!!.visibility = View.VISIBLE
    }

  }

  public fun showHeaderFooter() {
    //Header and footer are only shown while the hosting activity plays in full screen
    if (mAppContext != null && mAppContext!!.get() != null) {
      val ctx: Context? = mAppContext!!.get()
      if (ctx is DashboardTVActivity) {
        if ((ctx as DashboardTVActivity).isPlayerInFullScreen()) {
          if (llPlayerHeaderFooter != null && llPlayerHeaderFooter!!.get() != null) {
            if (llPlayerHeaderFooter!!.get()!!.visibility == View.GONE) {
              if (llPlayerHeaderFooter != null && llPlayerHeaderFooter!!.get() != null) {
                llPlayerHeaderFooter!!.get()!!.startAnimation(fade_in)
              }
              if (llPlayerHeaderFooter != null && llPlayerHeaderFooter!!.get() != null) {
                llPlayerHeaderFooter!!.get()!!.visibility = View.VISIBLE
              }

              if (llBrightness != null && llBrightness!!.get() != null) {
                if (llBrightness!!.get()!!.visibility == View.GONE) {
                  if (llBrightness != null && llBrightness!!.get() != null) {
                    llBrightness!!.get()!!.startAnimation(fade_in)
                  }
                  if (llBrightness != null && llBrightness!!.get() != null) {
                    llBrightness!!.get()!!.visibility = View.VISIBLE
                  }
                }
              }

              if (llPausePlay != null && llPausePlay!!.get() != null) {
                // The play/pause box fades in only when the host's loader is not visible, so it
                // never sits on top of a spinner.
                if (llPausePlay!!.get()!!.visibility == View.GONE && !(ctx as DashboardTVActivity).checkLoaderisVisible()) {
                  if (llPausePlay != null && llPausePlay!!.get() != null) {
                    llPausePlay!!.get()!!.startAnimation(fade_in)
                  }
                  if (llPausePlay != null && llPausePlay!!.get() != null) {
                    llPausePlay!!.get()!!.visibility = View.VISIBLE
                  }
                }
              }

              if (llVolume != null && llVolume!!.get() != null) {
                if (llVolume!!.get()!!.visibility == View.GONE) {
                  if (llVolume != null && llVolume!!.get() != null) {
                    llVolume!!.get()!!.startAnimation(fade_in)
                  }
                  if (llVolume != null && llVolume!!.get() != null) {
                    llVolume!!.get()!!.visibility = View.VISIBLE
                  }
                }
              }

              // The footer icons, settings, switch-player and back controls fade in every time the
              // header and footer are shown.
              if (llBottomFooterIcons != null && llBottomFooterIcons!!.get() != null) {
                llBottomFooterIcons!!.get()!!.startAnimation(fade_in)
              }
              if (llBottomFooterIcons != null && llBottomFooterIcons!!.get() != null) {
                llBottomFooterIcons!!.get()!!.visibility = View.VISIBLE
              }

              if (llTopRightSetting != null && llTopRightSetting!!.get() != null) {
                llTopRightSetting!!.get()!!.startAnimation(fade_in)
              }
              if (llTopRightSetting != null && llTopRightSetting!!.get() != null) {
                llTopRightSetting!!.get()!!.visibility = View.VISIBLE
              }

              if (llTopRightSwitchPlayer != null && llTopRightSwitchPlayer!!.get() != null) {
                llTopRightSwitchPlayer!!.get()!!.startAnimation(fade_in)
              }
              if (llTopRightSwitchPlayer != null && llTopRightSwitchPlayer!!.get() != null) {
                llTopRightSwitchPlayer!!.get()!!.visibility = View.VISIBLE
              }

              if (llTopLeftBack != null && llTopLeftBack!!.get() != null) {
                llTopLeftBack!!.get()!!.startAnimation(fade_in)
              }
              if (llTopLeftBack != null && llTopLeftBack!!.get() != null) {
                llTopLeftBack!!.get()!!.visibility = View.VISIBLE
              }
            }
          }
        }
      } else if (ctx is LiveTVChannelPlayerActivityIJK) {
        // LiveTVChannelPlayerActivityIJK hosts follow the same sequence as DashboardTVActivity,
        // keyed on their fullScreen flag.
        if ((ctx as LiveTVChannelPlayerActivityIJK).fullScreen) {
          if (llPlayerHeaderFooter != null && llPlayerHeaderFooter!!.get() != null) {
            if (llPlayerHeaderFooter!!.get()!!.visibility == View.GONE) {
              if (llPlayerHeaderFooter != null && llPlayerHeaderFooter!!.get() != null) {
                llPlayerHeaderFooter!!.get()!!.startAnimation(fade_in)
              }
              if (llPlayerHeaderFooter != null && llPlayerHeaderFooter!!.get() != null) {
                llPlayerHeaderFooter!!.get()!!.visibility = View.VISIBLE
              }

              if (llBrightness != null && llBrightness!!.get() != null) {
                if (llBrightness!!.get()!!.visibility == View.GONE) {
                  if (llBrightness != null && llBrightness!!.get() != null) {
                    llBrightness!!.get()!!.startAnimation(fade_in)
                  }
                  if (llBrightness != null && llBrightness!!.get() != null) {
                    llBrightness!!.get()!!.visibility = View.VISIBLE
                  }
                }
              }

              if (llPausePlay != null && llPausePlay!!.get() != null) {
                if (llPausePlay!!.get()!!.visibility == View.GONE && !(ctx as LiveTVChannelPlayerActivityIJK).checkLoaderisVisible()) {
                  if (llPausePlay != null && llPausePlay!!.get() != null) {
                    llPausePlay!!.get()!!.startAnimation(fade_in)
                  }
                  if (llPausePlay != null && llPausePlay!!.get() != null) {
                    llPausePlay!!.get()!!.visibility = View.VISIBLE
                  }
                }
              }

              if (llVolume != null && llVolume!!.get() != null) {
                if (llVolume!!.get()!!.visibility == View.GONE) {
                  if (llVolume != null && llVolume!!.get() != null) {
                    llVolume!!.get()!!.startAnimation(fade_in)
                  }
                  if (llVolume != null && llVolume!!.get() != null) {
                    llVolume!!.get()!!.visibility = View.VISIBLE
                  }
                }
              }

              if (llBottomFooterIcons != null && llBottomFooterIcons!!.get() != null) {
                llBottomFooterIcons!!.get()!!.startAnimation(fade_in)
              }
              if (llBottomFooterIcons != null && llBottomFooterIcons!!.get() != null) {
                llBottomFooterIcons!!.get()!!.visibility = View.VISIBLE
              }

              if (llTopRightSetting != null && llTopRightSetting!!.get() != null) {
                llTopRightSetting!!.get()!!.startAnimation(fade_in)
              }
              if (llTopRightSetting != null && llTopRightSetting!!.get() != null) {
                llTopRightSetting!!.get()!!.visibility = View.VISIBLE
              }

              if (llTopRightSwitchPlayer != null && llTopRightSwitchPlayer!!.get() != null) {
                llTopRightSwitchPlayer!!.get()!!.startAnimation(fade_in)
              }
              if (llTopRightSwitchPlayer != null && llTopRightSwitchPlayer!!.get() != null) {
                llTopRightSwitchPlayer!!.get()!!.visibility = View.VISIBLE
              }

              if (llTopLeftBack != null && llTopLeftBack!!.get() != null) {
                llTopLeftBack!!.get()!!.startAnimation(fade_in)
              }
              if (llTopLeftBack != null && llTopLeftBack!!.get() != null) {
                llTopLeftBack!!.get()!!.visibility = View.VISIBLE
              }
            }
          }
        }
      }

      else if (ctx is TVGuideActivity) {
        // TVGuideActivity hosts follow the same sequence, keyed on fullScreen().
        if ((ctx as TVGuideActivity).fullScreen()) {
          if (llPlayerHeaderFooter != null && llPlayerHeaderFooter!!.get() != null) {
            if (llPlayerHeaderFooter!!.get()!!.visibility == View.GONE) {
              if (llPlayerHeaderFooter != null && llPlayerHeaderFooter!!.get() != null) {
                llPlayerHeaderFooter!!.get()!!.startAnimation(fade_in)
              }
              if (llPlayerHeaderFooter != null && llPlayerHeaderFooter!!.get() != null) {
                llPlayerHeaderFooter!!.get()!!.visibility = View.VISIBLE
              }

              if (llBrightness != null && llBrightness!!.get() != null) {
                if (llBrightness!!.get()!!.visibility == View.GONE) {
                  if (llBrightness != null && llBrightness!!.get() != null) {
                    llBrightness!!.get()!!.startAnimation(fade_in)
                  }
                  if (llBrightness != null && llBrightness!!.get() != null) {
                    llBrightness!!.get()!!.visibility = View.VISIBLE
                  }
                }
              }

              if (llPausePlay != null && llPausePlay!!.get() != null) {
                if (llPausePlay!!.get()!!.visibility == View.GONE && !(ctx as TVGuideActivity).checkLoaderisVisible()) {
                  if (llPausePlay != null && llPausePlay!!.get() != null) {
                    llPausePlay!!.get()!!.startAnimation(fade_in)
                  }
                  if (llPausePlay != null && llPausePlay!!.get() != null) {
                    llPausePlay!!.get()!!.visibility = View.VISIBLE
                  }
                }
              }

              if (llVolume != null && llVolume!!.get() != null) {
                if (llVolume!!.get()!!.visibility == View.GONE) {
                  if (llVolume != null && llVolume!!.get() != null) {
                    llVolume!!.get()!!.startAnimation(fade_in)
                  }
                  if (llVolume != null && llVolume!!.get() != null) {
                    llVolume!!.get()!!.visibility = View.VISIBLE
                  }
                }
              }

              if (llBottomFooterIcons != null && llBottomFooterIcons!!.get() != null) {
                llBottomFooterIcons!!.get()!!.startAnimation(fade_in)
              }
              if (llBottomFooterIcons != null && llBottomFooterIcons!!.get() != null) {
                llBottomFooterIcons!!.get()!!.visibility = View.VISIBLE
              }

              if (llTopRightSetting != null && llTopRightSetting!!.get() != null) {
                llTopRightSetting!!.get()!!.startAnimation(fade_in)
              }
              if (llTopRightSetting != null && llTopRightSetting!!.get() != null) {
                llTopRightSetting!!.get()!!.visibility = View.VISIBLE
              }

              if (llTopRightSwitchPlayer != null && llTopRightSwitchPlayer!!.get() != null) {
                llTopRightSwitchPlayer!!.get()!!.startAnimation(fade_in)
              }
              if (llTopRightSwitchPlayer != null && llTopRightSwitchPlayer!!.get() != null) {
                llTopRightSwitchPlayer!!.get()!!.visibility = View.VISIBLE
              }

              if (llTopLeftBack != null && llTopLeftBack!!.get() != null) {
                llTopLeftBack!!.get()!!.startAnimation(fade_in)
              }
              if (llTopLeftBack != null && llTopLeftBack!!.get() != null) {
                llTopLeftBack!!.get()!!.visibility = View.VISIBLE
              }
            }
          }
        }
      }
    }
  }

    /**
     * Builds and shows the track dialog from tracksMap, once the player is prepared. A -1
     * selection for a type marks its Disable entry; otherwise the entry whose trackIndex matches
     * is marked.
     */
    fun showTrackSelectionDialog() {
        var isUserDismiss = true

        if (this.playerIsPrepared) {
            // The indices are read fresh so the marks reflect the player, even after a change made
            // outside the dialog.
            val mQualityIndex = this.getSelectedTrack(1)
            val mAudioIndex = this.getSelectedTrack(2)
            val mSubtitleIndex = this.getSelectedTrack(3)

            val updatedTracksHashMap = ConcurrentHashMap<String, ArrayList<ExoTrackModel>>()
            tracksMap.forEach {
                when(it.key) {
                    "Video" -> {
                       if(it.value.isNotEmpty()) {
                           it.value.forEach { videoQualityModel ->
                               if (mQualityIndex == -1) videoQualityModel.selected = videoQualityModel.trackIndex == -99
                               else videoQualityModel.selected = videoQualityModel.trackIndex == mQualityIndex
                           }
                       }
                    }
                    "Audio" -> {
                        it.value.forEach { audioLanguageModel ->
                            if (mAudioIndex == -1) audioLanguageModel.selected = audioLanguageModel.trackIndex == -99
                            else audioLanguageModel.selected = audioLanguageModel.trackIndex == mAudioIndex
                        }
                    }
                    "Subtitle" -> {
                        it.value.forEach { subtitleModel ->
                            if (mSubtitleIndex == -1) subtitleModel.selected = subtitleModel.trackIndex == -99
                            else subtitleModel.selected = subtitleModel.trackIndex == mSubtitleIndex
                        }
                    }
                }
                // The list is copied but the models are shared, so the selected flags set above
                // also change the entries in tracksMap.
                updatedTracksHashMap[it.key] = ArrayList(it.value)
            }

            val finalList = ArrayList<ExoTrackTypeModel>()

            updatedTracksHashMap.forEach {
                val model = ExoTrackTypeModel(it.key, it.value)
                finalList.add(model)
            }

            if (mAppContext != null) {
                // The dialog is rebuilt on each call, so it shows the current list of tracks.
                dialogCustomTrackSelection?.dismiss()
                // The reference is cleared right after dismissal, so the null check below always
                // builds a new dialog.
                dialogCustomTrackSelection = null
                if (dialogCustomTrackSelection == null) {
                    dialogCustomTrackSelection = CustomDialogTrackSelection(
                        context,
                        finalList,
                        object : ExoPlayerTrackSelectedListener {
                            override fun onTrackSelected(track: ExoTrackModel?) {
                                makeTrackSelectionByUser(track)
                            }
                        }) { isUserDismiss = it }
                }
                // The dialog's callback stores whether the user closed it; only a user dismissal
                // re-arms the 5000 ms auto-hide, while the shadow is hidden on every dismissal.
                dialogCustomTrackSelection?.show()
                showDialogShadow()
                dialogCustomTrackSelection?.setOnDismissListener {
                    hideDialogShadow()
                    if (isUserDismiss) {
                        autoHideAfterFewSecondsMobile(5000)
                    }
                }
            }
        }

    }

    /**
     * Shows the player view and clears the status first. The player is started only in a playback
     * state, but the target always becomes PLAYING, so onPrepared or onSurfaceChanged starts it
     * later when needed.
     */
    override fun start() {
        try{
            videoView?.get()?.visibility = View.VISIBLE
            videoStatus(false ,"")

        }catch (e: Exception){
            //nothing
        }

        if (isInPlaybackState()) {
            mMediaPlayer?.start()
            mCurrentState = STATE_PLAYING
        }
        mTargetState = STATE_PLAYING
    }
    /**
     * Clears the service's player reference; this view's own player is left alone.
     */
    fun stopBackgroundPlay(){
        MediaPlayerService.mediaPlayer = null
    }

    /**
     * Removes every callback on the header and footer handler, not only the hide runnable.
     */
    fun stopHeaderFooterRunnable() {
        hideShowHeaderFooterHandler?.removeCallbacksAndMessages(null)

    }

    /**
     * Stops and releases the player, clears mUri, sets both states to IDLE and gives up audio
     * focus. Nothing happens without a player.
     */
    fun stopPlayback() {
        SmartersLog.e("live_frag" , "inside stopPlayback()")
        if (mMediaPlayer != null) {
            mMediaPlayer?.stop()
            mMediaPlayer?.release()
            mMediaPlayer = null
            mUri = null
            mCurrentState = STATE_IDLE
            mTargetState = mCurrentState
            audioFocusHelper?.abandonFocus()
            SmartersLog.e("live_frag" , "am.abandonAudioFocus")
        }
    }

    /**
     * release(false) keeps the target state, so a later resume can restart playback if PLAYING was
     * wanted.
     */
    fun suspend() {
        release(false)
    }

    /**
     * Cycles through the six aspect ratios and returns the new constant. For example, index 5
     * wraps to (5 + 1) % 6 = 0, giving AR_ASPECT_FIT_PARENT and the fit_parent label.
     */
    fun toggleAspectRatio(): Int {
        mCurrentAspectRatioIndex = (mCurrentAspectRatioIndex + 1) % s_allAspectRatio.size
        mCurrentAspectRatio = s_allAspectRatio[mCurrentAspectRatioIndex]
        if (mRenderView != null) {
            mRenderView!!.setAspectRatio(mCurrentAspectRatio)
            appAspectRatioText?.get()?.let {
                when(mCurrentAspectRatioIndex){
                    0-> it.text = resources.getString(ResourceIds.string.fit_parent)
                    1-> it.text = resources.getString(ResourceIds.string.fill_parent)
                    2-> it.text = resources.getString(ResourceIds.string.wrap_parent)
                    3-> it.text = resources.getString(ResourceIds.string.match_parent)
                    4-> it.text =  "16:9"
                    5-> it.text = "4:3"
                }
            }
            // The new index is persisted and shown on the label only while a render view exists,
            // and the label hides with INVISIBLE after 3000 ms.
            loginSharedPrefs?.edit()?.putInt(AppConst.ASPECT_RATIO, mCurrentAspectRatioIndex)?.apply()
            llAspectRatio?.get()?.visibility = View.VISIBLE
            llPausePlay?.get()?.let {
                if (it.visibility == View.VISIBLE) {
                    it.visibility =View.GONE
                }
            }
            handlerAspectRatio?.removeCallbacksAndMessages(null)
            handlerAspectRatio?.postDelayed({ llAspectRatio?.get()?.visibility =View.INVISIBLE }, 3000)

        }
        return mCurrentAspectRatio
    }

    /**
     * stopPlayback clears mUri, so the new URI is assigned after it. openVideo() then waits for a
     * surface holder if there is none yet.
     */
    private fun setVideoURI(uri: Uri?, headers: Map<String, String>?, fullscreen: Boolean, videoTitle: String?) {
        mVideoTitle = videoTitle
        mHeaders = headers
        mSeekWhenPrepared = 0
        this.fullscreen = fullscreen
        stopPlayback()
        mUri = uri
        openVideo()
        requestLayout()
        invalidate()
    }

    /**
     * The volume bar is first synced with the system volume, with !! requiring an audio manager. A
     * tap then closes the settings box, else the episodes box, and only otherwise toggles the
     * header and footer, re-arming a 5000 ms auto-hide when they are shown.
     */
    fun toggleHeaderAndFooterMobile() {

        sbVolume?.get()?.progress  = audioFocusHelper?.audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)!!

        stopHeaderFooterRunnable()
        if (rlSettingsBox?.get()?.visibility == VISIBLE) {

            rlSettingsBox?.get()?.startAnimation(settingsBoxFadeOut)
            rlSettingsBox?.get()?.visibility = View.GONE
        } else if(rlEpisodesBox?.get()?.visibility == VISIBLE) {

            rlEpisodesBox?.get()?.startAnimation(trans_left_out)
            rlEpisodesBox?.get()?.visibility = View.GONE

        }

        else {
            if (llPlayerHeaderFooter?.get()?.visibility == View.VISIBLE) {
                hideHeaderFooterMobile()

            } else {
                showHeaderFooter()
                autoHideAfterFewSecondsMobile(5000)

            }
        }
    }

    /**
     * This public form posts to the UI thread through the activity and takes its arguments in the
     * reverse order of the private overload it calls.
     */
    fun validateSubtitleText(subtitleText:String,visibility:Boolean){
        mActivity?.get()?.runOnUiThread(Runnable{
            validateSubtitleText(visibility,subtitleText)
        })
    }

    /** The title shown in the player's header (the one setTitle gave). */
    fun getTitle(): CharSequence? = tvEpisodeName?.get()?.text

    /** Stops the automatic reconnect of the stream (after an error the player is reloaded instead). */
    private fun stopAutoReload() {
        reconnectHandler?.removeCallbacksAndMessages(null)
    }

    /** The texture view the player draws on when it is set a surface directly (the texture render view, made the render view if it is not). */
    private val surfaceTextureView: TextureRenderView
        get() = (mRenderView as? TextureRenderView) ?: TextureRenderView(context).also { setRenderView(it) }

    /** The background box and the bottom header of the full-screen live player's layout, or this view outside it. */
    private val backGroundLinearLayout: View
        get() = (mActivity?.get() ?: context as? Activity)?.findViewById(R.id.ll_live_background) ?: this

    /**
     * When ll_live_bottom_header is missing, or no activity is known, this view itself is
     * returned, so setHeaderLayOutParameters resizes the player view.
     */
    private val liveBottomHeader: View
        get() = (mActivity?.get() ?: context as? Activity)?.findViewById(R.id.ll_live_bottom_header) ?: this

    /**
     * The companion's toggleAspectRatioAction hides the aspect-ratio label and brings back
     * play/pause only while the header and footer are visible.
     */
    companion object {
        @JvmStatic
        private fun toggleAspectRatioAction(smartersPlayerIJKLive: SmartersPlayerIJKLive) {
            if (smartersPlayerIJKLive.llAspectRatio != null) smartersPlayerIJKLive.llAspectRatio!!.get()?.visibility =
                View.GONE
            if (smartersPlayerIJKLive.llPlayerHeaderFooter != null) {
                val llPlayerHeaderFooterLocalVar = smartersPlayerIJKLive.llPlayerHeaderFooter!!.get()
                if (llPlayerHeaderFooterLocalVar != null && llPlayerHeaderFooterLocalVar.visibility == View.VISIBLE) {
                    if (smartersPlayerIJKLive.llPausePlay != null) smartersPlayerIJKLive.llPausePlay!!.get()?.visibility =
                        View.VISIBLE
                }
            }
        }
        /**
         * This compile-time TAG is used by the nested classes; inside instance methods the
         * instance TAG property takes precedence.
         */
        private const val TAG = "SmartersPlayerIJKLive"
    }

    /**
     * The init block is placed last because Kotlin runs property initializers and init blocks in
     * declaration order. mAllRenders, mSHCallback and s_allAspectRatio are therefore already set
     * when initVideoView runs; placed higher, it would see them uninitialized.
     */
    init {
        initVideoView(context)
    }
}
