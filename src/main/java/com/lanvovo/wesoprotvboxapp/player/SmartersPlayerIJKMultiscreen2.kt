/*
 * Implements one video tile of the multi-screen screen: a FrameLayout that owns an IJK or Android
 * IMediaPlayer, a surface or texture render view, and the loading, status, play/pause and subtitle
 * views the activity hands over in setActivity. Playback needs both a URI and a surface holder:
 * setVideoURI or the render callback's onSurfaceCreated calls openVideo, which builds and prepares
 * the player in a coroutine on the supplied lifecycleScope. start() only records the wish to play
 * until preparation or a surface change lets it run. Player callbacks feed statusChange, which
 * drives the tile's views, mutes unfocused tiles, loads track lists and, on errors or completion,
 * reopens the stream after 3 seconds, up to five times. Subtitles arrive as timed-text events, are
 * stripped of style tags and drawn into a TextView, and the track dialog is built from tracksMap,
 * which is filled once the player reports it is prepared.
 */
package com.lanvovo.wesoprotvboxapp.player

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleCoroutineScope

import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.MultiScreenIJKActivity
import com.lanvovo.wesoprotvboxapp.interfaces.ExoPlayerTrackSelectedListener
import com.lanvovo.wesoprotvboxapp.interfaces.IMediaController
import com.lanvovo.wesoprotvboxapp.interfaces.IRenderView
import com.lanvovo.wesoprotvboxapp.model.ExoTrackModel
import com.lanvovo.wesoprotvboxapp.model.ExoTrackTypeModel
import com.lanvovo.wesoprotvboxapp.services.MediaPlayerService
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.CustomDialogFontSize
import com.lanvovo.wesoprotvboxapp.utils.CustomDialogTrackSelection
import com.lanvovo.wesoprotvboxapp.utils.FileMediaDataSource
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog
import com.lanvovo.wesoprotvboxapp.utils.SurfaceRenderView
import com.lanvovo.wesoprotvboxapp.utils.TextureRenderView
import com.lanvovo.wesoprotvboxapp.viewmodel.InfoHudViewHolder

import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import tv.danmaku.ijk.media.player.AndroidMediaPlayer
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import tv.danmaku.ijk.media.player.TextureMediaPlayer
import tv.danmaku.ijk.media.player.misc.ITrackInfo
import tv.danmaku.ijk.media.player.misc.IjkMediaFormat

open class SmartersPlayerIJKMultiscreen2 : FrameLayout, MediaController.MediaPlayerControl {
    private val TAG = "SmartersPlayerMulti2"
    private var mAppContext: Context? = null
    private var mActivity: Activity? = null

    /**
     * Optional controller. attachMediaController wires it only when a player also exists, and
     * onKeyDown handles media keys only while it is set.
     */
    private var mMediaController: IMediaController? = null

    /**
     * Client callbacks stored by the setOn...Listener methods. The internal listeners below handle
     * each event first and then forward it to these when they are non-null.
     */
    private var mOnCompletionListener: IMediaPlayer.OnCompletionListener? = null
    private var mOnPreparedListener: IMediaPlayer.OnPreparedListener? = null
    private var mOnErrorListener: IMediaPlayer.OnErrorListener? = null
    private var mOnInfoListener: IMediaPlayer.OnInfoListener? = null
    private var mCurrentBufferPercentage = 0
    /**
     * Applied in onSurfaceChanged just before start(). seekTo stores a value here only when the
     * player is not yet in a playback state, and setVideoURI resets it to 0.
     */
    private var mSeekWhenPrepared = 0 // recording the seek position while preparing

    /**
     * Player states used by both mCurrentState and mTargetState. status keeps the last value
     * passed to statusChange, which drives the tile's views rather than the player.
     */
    private var STATE_IDLE = 0
    var status = STATE_IDLE
    private val STATE_ERROR = -1
    private val STATE_PREPARING = 1
    private val STATE_PREPARED = 2
    private val STATE_PLAYING = 3
    private val STATE_PAUSED = 4
    private val STATE_PLAYBACK_COMPLETED = 5
    /**
     * Passed to statusChange only by the info listener; the shown code never writes it to
     * mCurrentState.
     */
    private val STATE_BUFFERING_END = 6

    /**
     * mCurrentState is what the player is doing now; mTargetState is what callers asked for.
     * start() and pause() set the target even before preparation, so the prepared and surface
     * callbacks can act on it later.
     */
    private var mCurrentState = STATE_IDLE
    private var mTargetState = STATE_IDLE
    private var dialogCustomTrackSelection: CustomDialogTrackSelection? = null

    /**
     * Counts reopen attempts made by statusChange after an error. A successful prepare, rendering
     * start or buffering end resets it to 0. With maxRetry 5, five reopens are tried and the sixth
     * error in a row gives up.
     */
    var retryCount = 0
    private val maxRetry = 5

    /**
     * True while a retry is scheduled or running; set back to false only when retries are
     * exhausted.
     */
    var retrying = false

    /**
     * Both handlers are created on the main looper in setActivity and are null until then, so no
     * retry or aspect-ratio hide can be scheduled before it. hideTitleBarAndFooter and
     * removeHandlerCallback clear handler's whole queue, and that also cancels a pending retry.
     */
    private var handler: Handler? = null
    private var handlerAspectRatio: Handler? = null

    private var flSubFontSize: FrameLayout? = null
    private var disableAudioTrack = false
    private var disableVideoTrack = false
    private var disableSubTitleTrack = false

    // settable by the client
    var mUri: Uri? = null
    private var mHeaders: Map<String, String>? = null
    private var mEnableBackgroundPlay = false

    /**
     * Current render view. The render callback ignores events from any other view, so a view
     * replaced by setRenderView can no longer start or stop playback.
     */
    var mRenderView: IRenderView? = null
    /**
     * Set by onSurfaceCreated and cleared by onSurfaceDestroyed; openVideo returns at once while
     * it is null.
     */
    private var mSurfaceHolder: IRenderView.ISurfaceHolder? = null
    /**
     * The single player instance. openVideo, stopPlayback and release replace it or set it to
     * null, and every listener reads it at call time.
     */
    private var mMediaPlayer: IMediaPlayer? = null

    private var mHudViewHolder: InfoHudViewHolder? = null

    /**
     * Video and surface sizes, sample aspect ratio and rotation are cached, so a newly installed
     * render view can be sized at once and the prepared and surface-changed callbacks can tell
     * whether the surface already matches the video.
     */
    private var mVideoWidth = 0

    private var mVideoHeight = 0

    private var mSurfaceWidth = 0

    private var mSurfaceHeight = 0

    private var mVideoRotationDegree = 0

    private var mVideoSarNum = 0

    private var mVideoSarDen = 0

    private var loginPreferencesSharedPref: SharedPreferences? = null
    private var audioManager: AudioManager? = null
    /**
     * Supplied by setActivity. showStatus hides it, and the prepared and buffering-end states make
     * it visible again.
     */
    private var mVideoView1: SmartersPlayerIJKMultiscreen2? = null

    /**
     * Pending player-creation coroutine launched by openVideo. Each new openVideo cancels the
     * previous one, so of several calls made within the 250 ms delay only the last one creates a
     * player.
     */
    private var urlRedirectHelperJob: Job? = null

    // Text view for displaying subtitles.
    private var subtitleDisplay: TextView? = null
    private var subtitleContainer: CardView? = null

    private var viewDialogShadow: View? = null
    private var appVideoStatus1: LinearLayout? = null
    private var appVideoStatusText1: TextView? = null
    private var ivPlay1: ImageView? = null
    private var ivPause1: ImageView? = null
    private var llAspectRatio1: LinearLayout? = null
    private var llAspectRatioText1: TextView? = null
    private var appVideLoading1: ProgressBar? = null
    private var llAddChannel1: LinearLayout? = null
    private var appVideoBox1: ConstraintLayout? = null
    private var llPlayerHeaderFooter1: LinearLayout? = null
    private var tempView: LinearLayout? = null

    /**
     * Becomes true in the STATE_PREPARED branch of statusChange; showTrackSelectionDialog does
     * nothing until then.
     */
    private var playerPrepared = false
    private var videoTrackFound = false
    private var audioTrackFound = false
    private var subtitleTrackFound = false

    private var videoRadioGroup: RadioGroup? = null
    private var audioRadioGroup: RadioGroup? = null
    private var subtitleRadioGroup: RadioGroup? = null
    private var tvNoAudioTrack: TextView? = null
    private var tvNoVideoTrack: TextView? = null
    private var tvNoSubtitleTrack: TextView? = null
    private var tvSubFontSize: TextView? = null

    /**
     * Supplied by setActivity. openVideo launches player creation in this scope, so while it is
     * null openVideo creates no player.
     */
    private var lifecycleScope: LifecycleCoroutineScope? = null

    var fontSize: String? = null

    /**
     * Render kinds. initRenders fills mAllRenders from settings in the order surface, texture,
     * none.
     */
    var RENDER_NONE = 0
        private set
    val RENDER_SURFACE_VIEW = 1
    val RENDER_TEXTURE_VIEW = 2

    private val mAllRenders: MutableList<Int> = ArrayList()
    /**
     * Read only as index 0 in the shown code, so the first enabled render kind is the one used.
     */
    private var mCurrentRenderIndex = 0
    private var mCurrentRender = RENDER_NONE

    /**
     * Order matters: toggleAspectRatio cycles through these positions and picks each label by
     * index, with index 3 as match parent and 4 and 5 as the fixed 16:9 and 4:3 modes.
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
     * Starts at index 3, AR_MATCH_PARENT. setRenderView reloads the index from the ASPECT_RATIO
     * preference, which uses the same default.
     */
    private var mCurrentAspectRatioIndex = 3
    private var mCurrentAspectRatio = s_allAspectRatio[mCurrentAspectRatioIndex]
    var subtitleStatus = true

    /**
     * Track lists keyed "Video", "Audio" and "Subtitle". fetchTracksInfo rebuilds them after
     * preparation and showTrackSelectionDialog reads them. A key is present only when its list is
     * non-empty.
     */
    private val tracksMap = ConcurrentHashMap<String, ArrayList<ExoTrackModel>>()

    val playerIsPrepared: Boolean
        get() = playerPrepared

    /**
     * Maps a player-type constant from Common to its display string; any other value gives the N_A
     * string.
     */
    fun getPlayerText(context: Context, player: Int): String {
        return when (player) {
            Common.PV_PLAYER__AndroidMediaPlayer -> context.getString(R.string.VideoView_player_AndroidMediaPlayer)

            Common.PV_PLAYER__IjkMediaPlayer -> context.getString(R.string.VideoView_player_IjkMediaPlayer)

            Common.PV_PLAYER__IjkExoMediaPlayer -> context.getString(R.string.VideoView_player_IjkExoMediaPlayer)

            else -> context.getString(R.string.N_A)
        }
    }

    /**
     * Same mapping for the render constants above, with N_A for unknown values.
     */
    fun getRenderText(context: Context, render: Int): String {
        return when (render) {
            RENDER_NONE -> context.getString(R.string.VideoView_render_none)
            RENDER_SURFACE_VIEW -> context.getString(R.string.VideoView_render_surface_view)
            RENDER_TEXTURE_VIEW -> context.getString(R.string.VideoView_render_texture_view)
            else -> context.getString(R.string.N_A)
        }
    }

    /**
     * Runs when the player finishes preparing. It marks the state, notifies the client and enables
     * the controller, then decides whether to start here. For a 1920x1080 video whose surface is
     * already 1920x1080, or a render view that does not wait for resize, start() is called now
     * when the target is playing. A zero size also starts at once if requested, and the
     * size-changed listener fills in the size later.
     */
    var mPreparedListener: IMediaPlayer.OnPreparedListener =
        IMediaPlayer.OnPreparedListener { mp ->
            mCurrentState = STATE_PREPARED

            if (mOnPreparedListener != null) {
                mOnPreparedListener!!.onPrepared(mMediaPlayer)
            }
            if (mMediaController != null) {
                mMediaController!!.setEnabled(true)
            }
            mVideoWidth = mp.videoWidth
            mVideoHeight = mp.videoHeight

            if (mVideoWidth != 0 && mVideoHeight != 0) {
                val mRenderView1: IRenderView? = mRenderView
                if (mRenderView1 != null) {
                    mRenderView1.setVideoSize(mVideoWidth, mVideoHeight)
                    mRenderView1.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen)
                    if ((!mRenderView1.shouldWaitForResize() ||
                                mSurfaceWidth == mVideoWidth && mSurfaceHeight == mVideoHeight) &&
                        mTargetState == STATE_PLAYING
                    ) {
                        // We didn't actually change the size (it was already at the size
                        // we need), so we won't get a "surface changed" callback, so
                        // start the video here instead of in the callback.
                        start()
                        if (mMediaController != null) {
                            mMediaController!!.show()
                        }
                    }
                }
            } else if (mTargetState == STATE_PLAYING) {
                // We don't know the video size yet, but should start anyway.
                // The video size might be reported to us later.
                start()
            }
        }

    /**
     * Marks both states as error, hides the controller and calls statusChange(STATE_ERROR), which
     * schedules a reopen or gives up, before the client listener sees the error. openVideo also
     * calls it directly when opening throws. It returns true whatever the client returns, so every
     * error counts as handled.
     */
    private val mErrorListener: IMediaPlayer.OnErrorListener =
        IMediaPlayer.OnErrorListener { mp, framework_err, impl_err ->
            Log.d(TAG, "Error: $framework_err,$impl_err")
            mCurrentState = STATE_ERROR
            mTargetState = STATE_ERROR
            if (mMediaController != null) {
                mMediaController!!.hide()
            }

            statusChange(STATE_ERROR)

            /* If an error handler has been supplied, use it and finish. */
            if (mOnErrorListener != null) {
                if (mOnErrorListener!!.onError(mMediaPlayer, framework_err, impl_err)) {
                    return@OnErrorListener true
                }
            }
            return@OnErrorListener true
        }

    /**
     * Only stores the latest percentage, which getBufferPercentage returns.
     */
    private val mBufferingUpdateListener: IMediaPlayer.OnBufferingUpdateListener =
        IMediaPlayer.OnBufferingUpdateListener { mp, percent -> mCurrentBufferPercentage = percent }

    /**
     * End of playback goes through statusChange(STATE_ERROR), so a finished stream is reopened
     * after 3 seconds just like a failed one, and it counts toward the same retry limit.
     */
    private val mCompletionListener: IMediaPlayer.OnCompletionListener =
        IMediaPlayer.OnCompletionListener {
            mCurrentState = STATE_PLAYBACK_COMPLETED
            mTargetState = mCurrentState
            mMediaController?.hide()
            statusChange(STATE_ERROR)

            if (mOnCompletionListener != null) {
                mOnCompletionListener!!.onCompletion(mMediaPlayer)
            }
        }


    /**
     * Forwards every info event to the client first, then maps some codes onto tile states.
     * Opening input and buffering start show the loader, buffering end hides it, and video
     * rendering start counts as prepared, which loads tracks and applies muting. Always returns
     * true.
     */
    private val mInfoListener: IMediaPlayer.OnInfoListener =
        IMediaPlayer.OnInfoListener { mp, arg1, arg2 ->
            if (mOnInfoListener != null) {
                mOnInfoListener!!.onInfo(mp, arg1, arg2)
            }

            when (arg1) {
                IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE -> {
                    Log.d(TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:")
                }
                IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT -> {
                    Log.d(TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT:")
                }

                IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED -> {
                    // Kept so that setRenderView can apply the rotation to a render view created
                    // later.
                    mVideoRotationDegree = arg2
                    Log.d(TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: $arg2")
                    mRenderView?.setVideoRotation(arg2)
                }

                IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START -> {
                    Log.d(TAG, "MEDIA_INFO_AUDIO_RENDERING_START:")
                }

                IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                    statusChange(STATE_PREPARED)
                    Log.d(TAG, "MEDIA_INFO_VIDEO_RENDERING_START:")
                }

                IMediaPlayer.MEDIA_INFO_OPEN_INPUT -> {
                    statusChange(STATE_PREPARING)
                    Log.d(TAG, "MEDIA_INFO_OPEN_INPUT:")
                }

                IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING -> {
                    Log.d(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING:")
                }

                IMediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                    statusChange(STATE_PREPARING)
                    Log.d(TAG, "MEDIA_INFO_BUFFERING_START:")
                }

                IMediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                    statusChange(STATE_BUFFERING_END)
                    Log.d(TAG, "MEDIA_INFO_BUFFERING_END:")
                }


                IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH -> {
                    Log.d(TAG, "MEDIA_INFO_NETWORK_BANDWIDTH: $arg2")
                }

                IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING -> {
                    Log.d(TAG, "MEDIA_INFO_BAD_INTERLEAVING:")
                }

                IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE -> {
                    Log.d(TAG, "MEDIA_INFO_NOT_SEEKABLE:")
                }

                IMediaPlayer.MEDIA_INFO_METADATA_UPDATE -> {
                    Log.d(TAG, "MEDIA_INFO_METADATA_UPDATE:")
                }
            }
            true
        }

    /**
     * Applies a UI state to the tile's views and drives retries. Every view here comes from
     * setActivity and is reached through a null-safe call, so before setActivity only the state
     * fields change.
     */
    private fun statusChange(newStatus: Int) {
        status = newStatus
        if (status == STATE_ERROR) {
            SmartersLog.e("multiscreen", "STATE_ERROR called")
            // Give-up path once 5 retries are already counted. The URI is cleared, so a later
            // openVideo returns early. The problem message is shown and the player is released.
            if (retryCount >= maxRetry) {
                hideAll()
                mUri = null
                showStatus("" + resources.getString(R.string.small_problem))
                stopPlayback()
                retrying = false
                return
            }
            retrying = true
            if (handler != null) {
                // Reopens after 3000 ms. hideAll inside this runnable clears handler's queue, but
                // this runnable is already running, so it still reaches openVideo. start() then
                // only records the playing target, which the prepared callback honours. Example:
                // the first error gives retryCount 1 and a toast ending "(1/5)".
                handler!!.postDelayed({
                    retryCount++
                    hideAll()
                    Common.showToast(
                        mActivity, "" + getResources().getString(R.string.play_back_error) +
                                " (" + retryCount + "/" + maxRetry + ")"
                    )
                    openVideo()
                    start()
                }, 3000)
            }
        } else if (status == STATE_PREPARING) {
            // tempView is shown while preparing and hidden again in the prepared branch.
            tempView?.visibility = View.VISIBLE
            SmartersLog.e("multiscreen", "STATE_PREPARING called")
            videoLoader(true)
            llAddChannel1?.visibility = View.GONE
        } else if (status == STATE_PLAYING) {
            SmartersLog.e("multiscreen", "STATE_PLAYING called")
            retryCount = 0
            ivPlay1?.visibility = View.GONE
            ivPause1?.visibility = View.VISIBLE
            if (mAppContext is MultiScreenIJKActivity) {
                if ((mAppContext as MultiScreenIJKActivity).isFullScreenShowing()) {
                    ivPause1?.requestFocus()
                }
            }
            videoLoader(false)
        } else if (status == STATE_BUFFERING_END) {
            SmartersLog.e("multiscreen", "STATE_BUFFERING_END called")
            retryCount = 0
            videoStatus(false, "")
            mVideoView1?.visibility = View.VISIBLE
            ivPlay1?.visibility = View.GONE
            videoLoader(false)
            ivPause1?.visibility = View.VISIBLE
        } else if (status == STATE_PREPARED) {
            tempView?.visibility = View.GONE
            if (mAppContext != null) {
                if (mAppContext is MultiScreenIJKActivity) {
                    (mAppContext as MultiScreenIJKActivity).checkCurrentBoxFocusAndMuteUmute()
                }
            }
            SmartersLog.e("multiscreen", "STATE_PREPARED called")
            retryCount = 0
            playerPrepared = true
            fetchTracksInfo()
            videoStatus(false, "")
            mVideoView1?.visibility = View.VISIBLE
            ivPlay1?.visibility = View.GONE
            videoLoader(false)
            ivPause1?.visibility = View.VISIBLE
            llAddChannel1?.visibility = View.GONE
            // A tile whose box is not focusable, or that has no box at all, is muted. A focusable
            // box keeps whatever volume it has.
            if (appVideoBox1 != null) {
                if (!appVideoBox1!!.isFocusable) {
                    mutePlayer()
                }
            } else {
                mutePlayer()
            }
            if (mAppContext is MultiScreenIJKActivity) {
                if ((mAppContext as MultiScreenIJKActivity).isFullScreenShowing()) {
                    if (ivPause1 != null) ivPause1!!.requestFocus()

                }
            }
        } else if (status == STATE_PAUSED) {
            // Mirror of the playing branch: the play button is shown, and it gets focus in
            // full-screen mode.
            SmartersLog.e("multiscreen", "STATE_PAUSED called")
            ivPlay1?.visibility = View.VISIBLE
            ivPause1?.visibility = View.GONE
            if (mAppContext is MultiScreenIJKActivity) {
                if ((mAppContext as MultiScreenIJKActivity).isFullScreenShowing()) {
                    ivPlay1?.requestFocus()
                }
            }
        }
    }

    /**
     * Builds the player selected by the player-type setting. Both IJK branches show the loader,
     * apply the same options and leave the result null when mUri is null; the AndroidMediaPlayer
     * branch does neither. Any player type other than the Android and IJK constants takes the last
     * branch.
     */
    fun createPlayer(playerType: Int): IMediaPlayer? {
        var mediaPlayer: IMediaPlayer? = null
        if (playerType == Common.PV_PLAYER__AndroidMediaPlayer) {
            val androidMediaPlayer = AndroidMediaPlayer()
            mediaPlayer =
                androidMediaPlayer
        } else if (playerType == Common.PV_PLAYER__IjkMediaPlayer) {
            videoLoader(true)
            if (mUri != null) {
                val ijkMediaPlayer: IjkMediaPlayer? = IjkMediaPlayer()
                mediaPlayer =
                    ijkMediaPlayer
                ijkMediaPlayer!!.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "sub-font",
                    "fonts/Arial.TTF"
                )
                // Hardware decoding follows the MediaCodec setting. The auto-rotate and
                // resolution-change options are set only when it is on.
                if (Common.getUsingMediaCodec(mAppContext!!)) {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1)
                    if (Common.getUsingMediaCodecAutoRotate(mAppContext!!)) {
                        ijkMediaPlayer.setOption(
                            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                            "mediacodec-auto-rotate",
                            1
                        )
                    } else {
                        ijkMediaPlayer.setOption(
                            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                            "mediacodec-auto-rotate",
                            0
                        )
                    }
                    if (Common.getMediaCodecHandleResolutionChange(mAppContext!!)) {
                        ijkMediaPlayer.setOption(
                            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                            "mediacodec-handle-resolution-change",
                            1
                        )
                    } else {
                        ijkMediaPlayer.setOption(
                            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                            "mediacodec-handle-resolution-change",
                            0
                        )
                    }
                } else {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0)
                }
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "subtitle", 1)
                if (Common.getUsingOpenSLES(mAppContext!!)) {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 1)
                } else {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0)
                }
                // An empty or missing pixel-format setting selects RV32. Any other stored value
                // selects the fixed format string below, not the stored value itself.
                val pixelFormat = Common.getPixelFormat(mAppContext!!)
                if (pixelFormat == null || pixelFormat.length == 0) {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format",
                        IjkMediaPlayer.SDL_FCC_RV32.toLong()
                    )
                } else {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format",
                        "fcc-_es2"
                    )
                }
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1)
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1)
                // The stored user agent is sent unless it is null or empty, in which case
                // AppConst.USER_AGENT is used. A missing preferences object also falls back to it.
                val ua =
                    loginPreferencesSharedPref?.getString(
                        AppConst.LOGIN_PREF_USER_AGENT,
                        AppConst.USER_AGENT
                    )
                if (ua != null && ua.length != 0) {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "user_agent", ua)
                } else {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                        "user_agent",
                        AppConst.USER_AGENT
                    )
                }
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 1)
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48)
            }
        } else {
            videoLoader(true)
            if (mUri != null) {
                val ijkMediaPlayer = IjkMediaPlayer()
                ijkMediaPlayer.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "sub-font",
                    "fonts/Arial.TTF"
                )
                if (Common.getUsingMediaCodec(mAppContext!!)) {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1)
                    if (Common.getUsingMediaCodecAutoRotate(mAppContext!!)) {
                        ijkMediaPlayer.setOption(
                            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                            "mediacodec-auto-rotate",
                            1
                        )
                    } else {
                        ijkMediaPlayer.setOption(
                            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                            "mediacodec-auto-rotate",
                            0
                        )
                    }
                    if (Common.getMediaCodecHandleResolutionChange(mAppContext!!)) {
                        ijkMediaPlayer.setOption(
                            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                            "mediacodec-handle-resolution-change",
                            1
                        )
                    } else {
                        ijkMediaPlayer.setOption(
                            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                            "mediacodec-handle-resolution-change",
                            0
                        )
                    }
                } else {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0)
                }
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "subtitle", 1)
                if (Common.getUsingOpenSLES(mAppContext!!)) {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 1)
                } else {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0)
                }
                val pixelFormat = Common.getPixelFormat(mAppContext!!)
                if (pixelFormat == null || pixelFormat.length == 0) {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format",
                        IjkMediaPlayer.SDL_FCC_RV32.toLong()
                    )
                } else {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format",
                        "fcc-_es2"
                    )
                }
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1)
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1)
                val ua =
                    loginPreferencesSharedPref?.getString(
                        AppConst.LOGIN_PREF_USER_AGENT,
                        AppConst.USER_AGENT
                    )
                if (ua != null && ua.length != 0) {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "user_agent", ua)
                } else {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                        "user_agent",
                        AppConst.USER_AGENT
                    )
                }
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 1)
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48)
                mediaPlayer = ijkMediaPlayer
            }
        }
        // With the detached surface-texture setting on, the player is wrapped in
        // TextureMediaPlayer and the wrapper is returned instead of the raw player.
        if (Common.getEnableDetachedSurfaceTextureView(mAppContext)) {
            return TextureMediaPlayer(mediaPlayer)
        }
        return mediaPlayer
    }

    /**
     * Each constructor casts the context to MultiScreenIJKActivity, so using this view with any
     * other context throws ClassCastException. initVideoView then installs the render view, whose
     * surface callback later opens the video.
     */
    constructor(context: Context) : super(context) {
        mAppContext = context
        mActivity = context as MultiScreenIJKActivity
        initVideoView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(
        context, attributeSet
    ) {
        mAppContext = context
        mActivity = context as MultiScreenIJKActivity
        initVideoView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet, deffStyleAttr: Int) : super(
        context, attributeSet, deffStyleAttr
    ) {
        mAppContext = context
        mActivity = context as MultiScreenIJKActivity
        initVideoView(context)
    }

    /**
     * Anchors the controller to the parent view when there is one, otherwise to this view, and
     * enables it only in a playback state.
     */
    private fun attachMediaController() {
        if (mMediaPlayer != null && mMediaController != null) {
            mMediaController?.setMediaPlayer(this)
            val anchorView: View = if (parent is View) parent as View else this
            mMediaController?.setAnchorView(anchorView)
            mMediaController?.setEnabled(isInPlaybackState)
        }
    }

    /**
     * Hides the loader, the status text and the header/footer. The last step also drops every
     * callback queued on handler.
     */
    private fun hideAll() {
        videoLoader(false)
        videoStatus(false, "")
        hideTitleBarAndFooter()
    }

    /**
     * Removing all of handler's callbacks here also cancels a retry that statusChange has
     * scheduled.
     */
    fun hideTitleBarAndFooter() {
        llPlayerHeaderFooter1?.visibility = View.GONE
        if (handler != null) handler!!.removeCallbacksAndMessages(null)
    }

    /**
     * Hides the video tile and shows the status panel with the given text.
     */
    private fun showStatus(text: String) {
        mVideoView1?.visibility = View.GONE
        videoStatus(true, text)
    }

    private fun videoLoader(shouldShow: Boolean) {
        appVideLoading1?.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    private fun videoStatus(shouldShow: Boolean, message: String) {
        appVideoStatus1?.visibility = if (shouldShow) View.VISIBLE else View.GONE
        if (shouldShow) {
            appVideoStatusText1?.text = message
        }
    }

    /**
     * With background play enabled, starts the service and takes the player it holds, so this view
     * reuses that instance instead of starting without one.
     */
    private fun initBackground() {
        if (mAppContext != null) {
            mEnableBackgroundPlay = Common.getEnableBackgroundPlay(mAppContext!!)
        }
        if (mEnableBackgroundPlay) {
            MediaPlayerService.intentToStart(context)
            mMediaPlayer = MediaPlayerService.mediaPlayer
            if (mHudViewHolder != null) mHudViewHolder!!.setMediaPlayer(mMediaPlayer)
        }
    }

    /**
     * Builds the candidate list from three settings and falls back to a surface view when none is
     * enabled. Example: with only texture and no-view enabled the list is [2, 0], and index 0
     * picks the texture view.
     */
    private fun initRenders() {
        mAllRenders.clear()

        if (Common.getEnableSurfaceView(mAppContext!!)) {
            mAllRenders.add(RENDER_SURFACE_VIEW)
        }
        if (Common.getEnableTextureView(mAppContext!!)) {
            mAllRenders.add(RENDER_TEXTURE_VIEW)
        }
        if (Common.getEnableNoView(mAppContext!!)) {
            mAllRenders.add(RENDER_NONE)
        }
        if (mAllRenders.isEmpty()) {
            mAllRenders.add(RENDER_SURFACE_VIEW)
        }
        mCurrentRender = mAllRenders[mCurrentRenderIndex]
        setRender(mCurrentRender)
    }

    /**
     * Called from every constructor. The render view created by initRenders is what later calls
     * onSurfaceCreated and so openVideo. Taking focus lets onKeyDown receive media keys.
     */
    private fun initVideoView(context: Context) {
        loginPreferencesSharedPref = context.getSharedPreferences(
            AppConst.LOGIN_SHARED_PREFERENCE,
            Context.MODE_PRIVATE
        )
        initBackground()
        initRenders()
        mVideoWidth = 0
        mVideoHeight = 0
        isFocusable = true
        isFocusableInTouchMode = true
        requestFocus()
        mCurrentState = STATE_IDLE
        mTargetState = mCurrentState
        loginPreferencesSharedPref?.getString(
            AppConst.LOGIN_PREF_SUB_FONT_SIZE,
            AppConst.defaultSubtitleFontSize
        )
    }

    /**
     * Creates and installs the render view for a render kind. A texture view is bound to an
     * existing player at once and given its size, sample ratio and current aspect ratio. A surface
     * view waits for its surface callback to bind. Unknown values are only logged.
     */
    fun setRender(render: Int) {
        when (render) {
            RENDER_NONE -> setRenderView(null)
            RENDER_TEXTURE_VIEW -> {
                val textureRenderView = TextureRenderView(mAppContext!!)
                if (mMediaPlayer != null) {
                    textureRenderView.getSurfaceHolder().bindToMediaPlayer(mMediaPlayer)
                    textureRenderView.setVideoSize(
                        mMediaPlayer!!.videoWidth,
                        mMediaPlayer!!.videoHeight
                    )
                    textureRenderView.setVideoSampleAspectRatio(
                        mMediaPlayer!!.videoSarNum,
                        mMediaPlayer!!.videoSarDen
                    )
                    textureRenderView.setAspectRatio(mCurrentAspectRatio)
                }
                setRenderView(textureRenderView)
            }
            RENDER_SURFACE_VIEW -> {
                val surfaceRenderView = SurfaceRenderView(mAppContext!!)
                setRenderView(surfaceRenderView)
            }
            else -> Log.e(
                TAG, String.format(
                    Locale.getDefault(),
                    "invalid render %d\n", render
                )
            )
        }
    }

    /**
     * Convenience entry point that parses the string with Uri.parse.
     */
    fun setVideoPath(path: String?, fullScreen: Boolean, videoTitle: String?) {
        setVideoURI(Uri.parse(path), fullScreen, videoTitle)
    }


    fun setVideoURI(uri: Uri, fullScreen: Boolean, videoTitle: String?) {
        setVideoURI(uri, null, fullScreen, videoTitle)
    }

    private var fullscreen = false

    /**
     * Starts a new URI: any pending seek is dropped and the old player is stopped before openVideo
     * runs. If no surface exists yet, openVideo returns early and onSurfaceCreated opens the URI
     * later.
     */
    private fun setVideoURI(
        uri: Uri,
        headers: Map<String, String>?,
        fullScreen: Boolean,
        videoTitle: String?
    ) {
        mUri = uri
        mHeaders = headers
        mSeekWhenPrepared = 0
        this.fullscreen = fullScreen

        stopPlayback()

        openVideo()
        requestLayout()
        invalidate()
    }

    /**
     * Stops and releases the player, resets both states to idle and gives up audio focus. Setting
     * the surface holder's format to TRANSPARENT and then back to OPAQUE resets its pixel format.
     * Any exception ends the method silently.
     */
    fun stopPlayback() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer!!.stop()
                mMediaPlayer!!.release()
                mMediaPlayer = null
                mCurrentState = STATE_IDLE
                mTargetState = mCurrentState
                val am =
                    mAppContext!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                am.abandonAudioFocus(null)
                if (mSurfaceHolder != null && mSurfaceHolder!!.surfaceHolder != null) {
                    mSurfaceHolder?.surfaceHolder?.setFormat(PixelFormat.TRANSPARENT)
                    mSurfaceHolder?.surfaceHolder?.setFormat(PixelFormat.OPAQUE)
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Reopens the stored URI. The target state kept by suspend decides whether playback starts
     * again once the player is prepared.
     */
    fun resume() {
        openVideo()
    }

    /**
     * Releases the player but keeps mTargetState, so a later resume continues toward the same
     * target.
     */
    fun suspend() {
        release(false)
    }

    /**
     * Calls reset and then release. The target state is cleared only when cleartargetstate is
     * true; openVideo passes false so that an earlier start() request survives the reopen.
     */
    fun release(cleartargetstate: Boolean) {
        if (mMediaPlayer != null) {
            mMediaPlayer!!.reset()
            mMediaPlayer!!.release()
            mMediaPlayer = null

            mCurrentState = STATE_IDLE
            if (cleartargetstate) {
                mTargetState = mCurrentState
            }
            val am =
                mAppContext!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            am.abandonAudioFocus(null)
        }
    }

    /**
     * Both volume methods do nothing without a player. The prepared branch of statusChange calls
     * mutePlayer for unfocused tiles.
     */
    fun unMutePlayer() {
        if (mMediaPlayer != null) mMediaPlayer!!.setVolume(1f, 1f)
    }

    fun mutePlayer() {
        if (mMediaPlayer != null) mMediaPlayer!!.setVolume(0f, 0f)
    }

    /**
     * Hands the current player to the background service; stopBackgroundPlay clears it there.
     */
    fun enterBackground() {
        MediaPlayerService.setMediaPlayer(mMediaPlayer)
    }

    val isBackgroundPlayEnabled: Boolean
        get() = mEnableBackgroundPlay

    fun stopBackgroundPlay() {
        MediaPlayerService.setMediaPlayer(null)
    }


    /**
     * Moves to the next aspect-ratio mode and wraps with modulo: from index 5, 6 % 6 gives 0, fit
     * parent. The index advances even without a render view, but the mode is applied and labelled
     * only when one exists. An earlier pending hide is cancelled first, so quick presses keep the
     * label up until 3 seconds after the last one. Returns the mode constant, not the index.
     */
    fun toggleAspectRatio(): Int {
        mCurrentAspectRatioIndex++
        mCurrentAspectRatioIndex %= s_allAspectRatio.size

        mCurrentAspectRatio = s_allAspectRatio[mCurrentAspectRatioIndex]
        if (mRenderView != null) {
            llAspectRatio1?.visibility = View.VISIBLE
            mRenderView!!.setAspectRatio(mCurrentAspectRatio)
            when (mCurrentAspectRatioIndex) {
                0 -> llAspectRatioText1?.setText("" + resources.getString(R.string.fit_parent))
                1 -> llAspectRatioText1?.setText("" + resources.getString(R.string.fill_parent))
                2 -> llAspectRatioText1?.setText("" + resources.getString(R.string.wrap_parent))
                3 -> llAspectRatioText1?.setText("" + resources.getString(R.string.match_parent))
                4 -> llAspectRatioText1?.setText("16:9")
                5 -> llAspectRatioText1?.setText("4:3")
            }
            handlerAspectRatio?.removeCallbacksAndMessages(null)
            handlerAspectRatio?.postDelayed({
                llAspectRatio1?.visibility = View.GONE
            }, 3000)
        }
        return mCurrentAspectRatio
    }

    /**
     * Fixed capabilities reported through the MediaController interface.
     */
    private val mCanPause = true
    private val mCanSeekBack = true
    private val mCanSeekForward = true

    /**
     * Creates, configures and prepares a new player for mUri. It returns early unless both a URI
     * and a surface holder exist; onSurfaceCreated calls it again once the surface appears. The
     * old player is released first and audio focus is requested. The rest runs in a coroutine on
     * the main dispatcher after a 250 ms delay.
     */
    @TargetApi(Build.VERSION_CODES.M)
    fun openVideo() {
        if (mUri == null || mSurfaceHolder == null) {
            // not ready for playback just yet, will try again later
            return
        }
        // we shouldn't clear the target state, because somebody might have
        // called start() previously
        release(false)
        try {
            val mAudioManager =
                mAppContext!!.getSystemService(Context.AUDIO_SERVICE)
            (mAudioManager as AudioManager).requestAudioFocus(
                null,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
        } catch (_: Exception) {
        }
        videoStatus(false, "")
        // Cancelling the previous job stops a player creation that has not run yet from competing
        // with this one.
        try {
            if (urlRedirectHelperJob != null) {
                urlRedirectHelperJob!!.cancel()
            }
        } catch (_: Exception) {
        }
        urlRedirectHelperJob = lifecycleScope?.launch(Dispatchers.Main) {
            videoLoader(true)
            delay(250)
            try {
                // All internal listeners are attached before setDataSource and prepareAsync, so
                // this player's prepared, error, info and subtitle callbacks reach them.
                mMediaPlayer = createPlayer(Common.getPlayer(mAppContext!!))
                mMediaPlayer?.setOnPreparedListener(mPreparedListener)
                mMediaPlayer?.setOnVideoSizeChangedListener(mSizeChangedListener)
                mMediaPlayer?.setOnCompletionListener(mCompletionListener)
                mMediaPlayer?.setOnErrorListener(mErrorListener)
                mMediaPlayer?.setOnInfoListener(mInfoListener)
                mMediaPlayer?.setOnBufferingUpdateListener(mBufferingUpdateListener)
                mMediaPlayer?.setOnTimedTextListener(mOnTimedTextListener)
                mCurrentBufferPercentage = 0
                val scheme = mUri?.scheme
                // Local files on API 23+ are read through a MediaDataSource when that setting is
                // on. A URI with no scheme or "file" counts as local, and the URI's path is used
                // as the file path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    Common.getUsingMediaDataSource(mAppContext!!) &&
                    (scheme == null || scheme.isEmpty() || scheme.equals(
                        "file",
                        ignoreCase = true
                    ))
                ) {
                    val dataSource = FileMediaDataSource(File(mUri?.path ?: mUri.toString()))
                    mMediaPlayer?.setDataSource(dataSource)
                } else {
                    mMediaPlayer?.setDataSource(mAppContext, mUri, mHeaders)
                }
                // The holder may have been cleared during the 250 ms delay. In that case
                // bindSurfaceHolder clears the display instead of binding.
                bindSurfaceHolder(mMediaPlayer, mSurfaceHolder)
                mMediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
                mMediaPlayer?.setScreenOnWhilePlaying(true)
                mMediaPlayer?.prepareAsync()
                audioManager = mActivity?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                // we don't set the target state here either, but preserve the
                // target state that was there before.
                mCurrentState = STATE_PREPARING
            } catch (ex: IOException) {
                // Each failure marks both states as error and calls the error listener directly,
                // which starts the same retry cycle as an error reported by the player.
                Log.w(TAG, "Unable to open content: $mUri", ex)
                mCurrentState = STATE_ERROR
                mTargetState = STATE_ERROR
                mErrorListener.onError(mMediaPlayer, IjkMediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
            } catch (ex: IllegalArgumentException) {
                Log.w(TAG, "Unable to open content: $mUri", ex)
                mCurrentState = STATE_ERROR
                mTargetState = STATE_ERROR
                mErrorListener.onError(mMediaPlayer, IjkMediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
            } catch (ex: NullPointerException) {
                Log.w(TAG, "Unable to open content: $mUri", ex)
                mCurrentState = STATE_ERROR
                mTargetState = STATE_ERROR
                mErrorListener.onError(mMediaPlayer, IjkMediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
            } catch (ex: Exception) {
                Log.w(TAG, "Unable to open content: $mUri", ex)
                mCurrentState = STATE_ERROR
                mTargetState = STATE_ERROR
                mErrorListener.onError(mMediaPlayer, IjkMediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
            }
        }
    }

    /**
     * Reacts only to surface events from the current render view.
     */
    var mSHCallback: IRenderView.IRenderCallback = object : IRenderView.IRenderCallback {
        override fun onSurfaceChanged(holder: IRenderView.ISurfaceHolder, format: Int, w: Int, h: Int) {
            if (holder.renderView != mRenderView) {
                return
            }
            mSurfaceWidth = w
            mSurfaceHeight = h
            // Playback starts here only if start() was requested and the surface either need not
            // match the video size or already does. A seek recorded during preparation is applied
            // first. Example: a 1280x720 video on a view that waits for resize starts only when w
            // is 1280 and h is 720.
            val isValidState = mTargetState == STATE_PLAYING
            val hasValidSize = mRenderView?.shouldWaitForResize() == false || mVideoWidth == w && mVideoHeight == h
            if (mMediaPlayer != null && isValidState && hasValidSize) {
                if (mSeekWhenPrepared != 0) {
                    seekTo(mSeekWhenPrepared)
                }
                start()
            }
        }

        // Keeps the holder. An existing player is re-bound to it; otherwise the stored URI is
        // opened, which is how playback begins when setVideoURI ran before the surface existed.
        override fun onSurfaceCreated(holder: IRenderView.ISurfaceHolder, width: Int, height: Int) {
            if (holder.renderView != mRenderView) {
                return
            }
            mSurfaceHolder = holder
            if (mMediaPlayer != null) bindSurfaceHolder(mMediaPlayer, holder) else openVideo()
        }

        // Only detaches the display. The player keeps running and is bound again when a new
        // surface is created.
        override fun onSurfaceDestroyed(holder: IRenderView.ISurfaceHolder) {
            if (holder.renderView != mRenderView) {
                return
            }
            mSurfaceHolder = null

            // after we return from this we can't use the surface any more
            releaseWithoutStop()
        }
    }

    /**
     * Opens the track dialog once the player is prepared. Selection flags in tracksMap are first
     * refreshed from the player, then each list is wrapped in an ExoTrackTypeModel. The dialog
     * object is reused while it exists; its dismiss listener hides the shadow and drops it, unless
     * the user moved on to the font-size dialog.
     */
    fun showTrackSelectionDialog() {
        var isShowTrackSelectionScreen = true
        if (playerPrepared) {
            val selectedVideoTrack = getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_VIDEO)
            val selectedAudioTrack = getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO)
            val selectedSubtitleTrack = getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT)
            val updatedTracksMap = ConcurrentHashMap<String, ArrayList<ExoTrackModel>>()

            // Iterate through the tracksMap to update selection based on the selected indices
            for (entry in tracksMap.toMap().entries) {
                val trackType = entry.key
                val exoTrackList = entry.value

                when (trackType) {
                    "Video" -> {
                        // Video tracks
                        if (exoTrackList.isNotEmpty()) {
                            for (trackModel in exoTrackList) {
                                // -1 from the player means no track is selected, so the disable
                                // entry with index -99 is marked instead. Example: a selected
                                // audio index of 2 marks only the entry whose trackIndex is 2.
                                if (selectedVideoTrack == -1) {
                                    trackModel.isSelected = trackModel.trackIndex == -99
                                } else {
                                    trackModel.isSelected = trackModel.trackIndex == selectedVideoTrack
                                }
                            }
                        }
                    }

                    "Audio" -> {
                        // Audio tracks
                        for (trackModel in exoTrackList) {
                            if (selectedAudioTrack == -1) {
                                trackModel.isSelected = trackModel.trackIndex == -99
                            } else {
                                trackModel.isSelected = trackModel.trackIndex == selectedAudioTrack
                            }
                        }
                    }

                    "Subtitle" -> {
                        // Subtitle tracks
                        for (trackModel in exoTrackList) {
                            if (selectedSubtitleTrack == -1) {
                                trackModel.isSelected = trackModel.trackIndex == -99
                            } else {
                                trackModel.isSelected =
                                    trackModel.trackIndex == selectedSubtitleTrack
                            }
                        }
                    }
                }

                // Add the updated track type to the updatedTracksMap
                updatedTracksMap[trackType] = ArrayList(exoTrackList)
            }

            // Convert the updated tracksMap back to a list of mappedTrackInfo
            val mappedTrackInfo = ArrayList<ExoTrackTypeModel>()
            for ((key, value) in updatedTracksMap.toMap()) {
                mappedTrackInfo.add(ExoTrackTypeModel(key, value))
            }
            if (mAppContext != null) {
                // Initialize the dialogCustomTrackSelection if it's not already initialized
                if (dialogCustomTrackSelection == null) {
                    dialogCustomTrackSelection = CustomDialogTrackSelection(
                        context,
                        mappedTrackInfo,
                        object : ExoPlayerTrackSelectedListener {
                            override fun onTrackSelected(track: ExoTrackModel?) {
                                makeTrackSelectionByUser(track)
                            }
                        }
                    ) { b: Boolean ->
                        if (b) {
                            // The Boolean callback with true switches to the font-size dialog. The
                            // flag is cleared before dismissing, so the dismiss listener keeps the
                            // shadow and the dialog object, and closing the font dialog in any way
                            // reopens track selection.
                            val dialog = CustomDialogFontSize(context) { consumedEventString ->
                                if (consumedEventString == "submit") {
                                    // On submit the new size is applied to the subtitle view
                                    // before track selection reopens.
                                    updateSubtitleFontSize()
                                    showTrackSelectionDialog()
                                } else if (consumedEventString == "cancel") {
                                    showTrackSelectionDialog()
                                }
                            }
                            dialog.setOnDismissListener {
                                showTrackSelectionDialog()
                            }
                            dialog.show()
                            isShowTrackSelectionScreen = false
                            dialogCustomTrackSelection?.dismiss()
                        }
                    }
                }
                dialogCustomTrackSelection?.show()
                showDialogShadow()
                dialogCustomTrackSelection?.setOnDismissListener {
                    // Only a close that did not lead to the font dialog hides the shadow and drops
                    // the dialog, so the next call builds a new one from current tracks.
                    if (isShowTrackSelectionScreen) {
                        hideDialogShadow()
                        dialogCustomTrackSelection = null
                    }
                }
            }
        }
    }


    /**
     * Delegates to MediaPlayerCompat. The callers here treat -1 as no track selected.
     */
    fun getSelectedTrack(trackType: Int): Int {
        return MediaPlayerCompat.getSelectedTrack(mMediaPlayer, trackType)
    }

    /**
     * Asks MediaPlayerCompat to select a track, passing lifecycleScope. When the selection reports
     * success for a subtitle track the user chose, the player seeks to its own current position;
     * any exception from that seek is ignored.
     */
    fun selectTrack(stream: Int, trackType: Int, isTrackUpdatedByUser: Boolean) {
        MediaPlayerCompat.selectTrack(mMediaPlayer, trackType, stream, lifecycleScope) {
            if (it) {
                if (isTrackUpdatedByUser) {
                    if (trackType == ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                        try {
                            if (mMediaPlayer != null) {
                                mMediaPlayer!!.seekTo(mMediaPlayer!!.currentPosition)
                            }
                        } catch (e: Exception) {
                        }
                    }

                }
            }
        }
    }

    /**
     * Reads the active-subtitles preference; gives false when no preferences object exists.
     */
    fun isSubtitleEnabled() = loginPreferencesSharedPref?.getBoolean(
        AppConst.LOGIN_PREF_ACTIVE_SUBTITLES,
        AppConst.defaultActiveSubtitles
    ) ?: false


    /**
     * Any failure to read or parse the stored size falls back to the default size.
     */
    private fun updateSubtitleFontSize() {
        val fontSize: Float = try {
            Common.getSubtitlesFontSize(context).toFloat()
        } catch (_: NumberFormatException) {
            // Fall back to the default font size
            AppConst.defaultSubtitleFontSize.toFloat()
        } catch (_: Exception) {
            AppConst.defaultSubtitleFontSize.toFloat()
        }

        // Set the text size in the Text View
        subtitleDisplay?.textSize = fontSize
    }

    private fun subtitleFontPref(size: String) {
        try {
            loginPreferencesSharedPref?.edit()
                ?.putString(AppConst.LOGIN_PREF_SUB_FONT_SIZE, size)
                ?.apply()
        } catch (_: Exception) {
        }
    }

    /**
     * Called with the currently selected index, which can be -1 when nothing is selected.
     */
    fun deselectTrack(stream: Int) {
        MediaPlayerCompat.deselectTrack(mMediaPlayer, stream)
    }

    fun hideDialogShadow() {
        viewDialogShadow?.visibility = GONE
    }

    fun showDialogShadow() {
        viewDialogShadow?.visibility = VISIBLE
    }

    /**
     * Rebuilds tracksMap from the player's trackInfo. Subtitles are hidden first and the map is
     * cleared, so a null or empty trackInfo leaves the map empty. Each track's position in
     * trackInfo serves as its index and is compared with getSelectedTrack's result.
     */
    fun fetchTracksInfo() {
        setShowOrHideSubtitles(false)
        tracksMap.clear()

        if (mMediaPlayer != null) {
            val selectedVideoTrack = getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_VIDEO)
            val selectedAudioTrack = getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO)
            val selectedSubtitleTrack = getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT)

            val tracks = mMediaPlayer?.trackInfo
                ?: return // No tracks available or unsupported media format

            val videoTracks = ArrayList<ExoTrackModel>()
            val audioTracks = ArrayList<ExoTrackModel>()
            val subtitleTracks = ArrayList<ExoTrackModel>()

            if (tracks.isNotEmpty()) {
                for ((trackIndex, trackInfo) in tracks.withIndex()) {
                    val trackType = trackInfo.trackType
                    val trackFormat = trackInfo.format
                    val language = getFullLanguageName(trackInfo.language)
                    val exoTrackModel =
                        ExoTrackModel(
                            language,
                            null,
                            trackIndex,
                            trackIndex,
                            trackIndex,
                            trackInfo.trackType
                        )
                    // Tracks whose format is not an IjkMediaFormat are skipped and appear in no
                    // list.
                    if (trackFormat != null && trackFormat is IjkMediaFormat) {
                        // Check track type and format details
                        if (trackType == ITrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                            val ijkFormat = trackFormat
                            // Example: language "English" with width 1920 and height 1080 gives
                            // "English - (1920 x 1080)". The name is set only when both values are
                            // positive.
                            val width = ijkFormat.getInteger("width")
                            val height = ijkFormat.getInteger("height")
                            if (width > 0 && height > 0) {
                                exoTrackModel.trackName = "$language - ($width x $height)"
                            }
                            if (selectedVideoTrack == trackIndex) {
                                exoTrackModel.isSelected = true
                            }
                            videoTracks.add(exoTrackModel)
                        } else if (trackType == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                            val ijkFormat = trackFormat
                            val sampleRate = ijkFormat.getString(IjkMediaFormat.KEY_IJK_SAMPLE_RATE_UI)
                            val channels = ijkFormat.getString(IjkMediaFormat.KEY_IJK_CHANNEL_UI)
                            // The audio name joins the sample-rate and channel texts when they are
                            // present; with neither present the name is empty.
                            var trackName = ""
                            if (sampleRate != null) {
                                trackName += "$language - @ $sampleRate"
                            }
                            if (channels != null) {
                                trackName += " $channels"
                            }
                            exoTrackModel.trackName = trackName
                            if (selectedAudioTrack == trackIndex) {
                                exoTrackModel.isSelected = true
                            }
                            audioTracks.add(exoTrackModel)
                        } else if (trackType == ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                            exoTrackModel.trackName = language
                            exoTrackModel.isSelected = selectedSubtitleTrack == trackIndex
                            // With subtitles enabled, the subtitle track that is already selected
                            // is selected again on the player.
                            if (isSubtitleEnabled()) {
                                if (selectedSubtitleTrack == trackIndex) {
                                    selectTrack(selectedSubtitleTrack, ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT, false)
                                }
                            }
                            subtitleTracks.add(exoTrackModel)
                        }
                    }
                }

                // Check and add disable options for each category
                val disableSubtitleOption = ExoTrackModel(
                    context.getString(R.string.disable),
                    null,
                    -99,
                    -99,
                    -99,
                    ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT
                )
                val disableAudioOption = ExoTrackModel(
                    context.getString(R.string.disable),
                    null,
                    -99,
                    -99,
                    -99,
                    ITrackInfo.MEDIA_TRACK_TYPE_AUDIO
                )
                val disableVideoOption = ExoTrackModel(
                    context.getString(R.string.disable),
                    null,
                    -99,
                    -99,
                    -99,
                    ITrackInfo.MEDIA_TRACK_TYPE_VIDEO
                )

                if (subtitleTracks.isNotEmpty() && !subtitleTracks.contains(disableSubtitleOption)) {
                    subtitleTracks.add(disableSubtitleOption)
                }
                if (audioTracks.isNotEmpty() && !audioTracks.contains(disableAudioOption)) {
                    audioTracks.add(disableAudioOption)
                }
                if (videoTracks.isNotEmpty() && !videoTracks.contains(disableVideoOption)) {
                    videoTracks.add(disableVideoOption)
                }

                // Select the first subtitle entry if none is selected and active subtitles is enabled
                if (selectedSubtitleTrack == -1 && isSubtitleEnabled()) {
                    // Disable entries come last, so firstOrNull picks the first real subtitle
                    // track.
                    subtitleTracks.firstOrNull()?.let {
                        selectTrack(it.trackIndex, it.type, false)
                    }
                }

                // Populate the tracksMap with track information
                if (videoTracks.isNotEmpty()) {
                    tracksMap["Video"] = videoTracks
                }
                if (audioTracks.isNotEmpty()) {
                    tracksMap["Audio"] = audioTracks
                }
                if (subtitleTracks.isNotEmpty()) {
                    tracksMap["Subtitle"] = subtitleTracks
                }
                SmartersLog.d("Tracks", "Updated Tracks Map: $tracksMap")
            }
        }
    }



    private fun buildLanguage(it: String) =
        if (TextUtils.isEmpty(it)) "und" else it

    /**
     * Applies a choice from the dialog. Index -99 deselects the type's current track; any other
     * index is selected with isTrackUpdatedByUser true. Subtitle changes reach the player only
     * when subtitles are enabled in settings, but choosing disable always hides the subtitle view.
     * The dialog is dismissed after any non-null choice, and every exception is swallowed.
     */
    private fun makeTrackSelectionByUser(track: ExoTrackModel?) {
        try {
            val selectedVideoTrack = getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_VIDEO)
            val selectedAudioTrack = getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO)
            val selectedSubtitleTrack = getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT)

            if (track != null) {
                SmartersLog.i(TAG, "Selected Track: ${track.trackName}")

                when (track.type) {
                    ITrackInfo.MEDIA_TRACK_TYPE_VIDEO -> {
                        if (track.trackIndex == -99) {
                            deselectTrack(selectedVideoTrack)
                        } else {
                            selectTrack(track.trackIndex, track.type, true)
                        }
                    }

                    ITrackInfo.MEDIA_TRACK_TYPE_AUDIO -> {
                        if (track.trackIndex == -99) {
                            deselectTrack(selectedAudioTrack)
                        } else {
                            selectTrack(track.trackIndex, track.type, true)
                        }
                    }

                    ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT -> {
                        if (track.trackIndex == -99) {
                            if (isSubtitleEnabled()) {
                                deselectTrack(selectedSubtitleTrack)
                            }
                            setShowOrHideSubtitles(false)
                        } else {
                            if (isSubtitleEnabled()) {
                                selectTrack(track.trackIndex, track.type, true)
                            }
                        }
                    }
                }

                dialogCustomTrackSelection?.dismiss()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Turns a language tag into a display name in the device locale. Example: "en" gives the
     * device's name for English, and "pt-BR" uses only the language part for the name. Null or
     * "und" gives "Unknown". A tag such as "en-" splits into one part, parts[1] throws, and the
     * tag itself is returned.
     */
    private fun getFullLanguageName(languageTag: String?): String {
        if (languageTag == null || languageTag.equals("und", ignoreCase = true)) {
            return "Unknown" // Handle "und" language tag
        }

        try {
            var locale: Locale
            if (languageTag.contains("-")) {
                val parts = languageTag.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                locale = Locale(parts[0], parts[1])
            } else {
                locale = Locale(languageTag)
            }
            return locale.getDisplayLanguage(Locale.getDefault()) // Get the language name

        } catch (e: Exception) {
            return languageTag
        }
    }

    /**
     * A null holder detaches the display; a null player makes this do nothing.
     */
    private fun bindSurfaceHolder(mp: IMediaPlayer?, holder: IRenderView.ISurfaceHolder?) {
        if (mp == null) return
        if (holder == null) {
            mp.setDisplay(null)
            return
        }
        holder.bindToMediaPlayer(mp)
    }

    /**
     * Replaces the render view. The old one is detached from the player, loses the callback and is
     * removed from the layout. The new one is added centred, sized from cached video values when
     * they are known, and given the callback that later reports its surface.
     */
    fun setRenderView(renderView: IRenderView?) {
        if (mRenderView != null) {
            if (mMediaPlayer != null) mMediaPlayer!!.setDisplay(null)
            val renderUIView = mRenderView!!.view
            mRenderView!!.removeRenderCallback(mSHCallback)
            mRenderView = null
            removeView(renderUIView)
        }
        if (renderView == null) return
        mRenderView = renderView
        // The stored index, default 3, replaces the one toggleAspectRatio may have advanced.
        if (loginPreferencesSharedPref != null) {
            mCurrentAspectRatioIndex =
                loginPreferencesSharedPref!!.getInt(AppConst.ASPECT_RATIO, 3)
        } else {
            mCurrentAspectRatioIndex = 3
        }
        renderView.setAspectRatio(mCurrentAspectRatioIndex)
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            renderView.setVideoSize(mVideoWidth, mVideoHeight)
        }
        if (mVideoSarNum > 0 && mVideoSarDen > 0) {
            renderView.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen)
        }
        val renderUIView = mRenderView!!.view
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        renderUIView.layoutParams = lp
        addView(renderUIView)
        // Registering the callback is what delivers onSurfaceCreated for this view, and with it
        // openVideo or a re-bind.
        mRenderView!!.addRenderCallback(mSHCallback)
        mRenderView!!.setVideoRotation(mVideoRotationDegree)
    }

    /**
     * Detaches the display but leaves the player running; onSurfaceDestroyed calls it.
     */
    fun releaseWithoutStop() {
        if (mMediaPlayer != null) mMediaPlayer!!.setDisplay(null)
    }

    /**
     * Styles the subtitle view from settings. Both colour settings must hold strings
     * Color.parseColor accepts, and the font style must name a .ttf asset under fonts/, because
     * neither call here catches its exception.
     */
    private fun updateSubtitleViewProperties() {
        subtitleDisplay?.setBackgroundColor(
            Color.parseColor(
                Common.getSubtitlesBackgroundColor(
                    mAppContext
                )
            )
        )
        subtitleDisplay?.setTextColor(
            Color.parseColor(
                Common.getSubtitlesTextColor(
                    mAppContext
                )
            )
        )
        val fontSize: Float = try {
            Common.getSubtitlesFontSize(context).toFloat()
        } catch (_: NumberFormatException) {
            // Fall back to the default font size
            AppConst.defaultSubtitleFontSize.toFloat()
        } catch (_: Exception) {
            AppConst.defaultSubtitleFontSize.toFloat()
        }

        subtitleDisplay?.textSize = fontSize

        subtitleDisplay?.typeface = Typeface.createFromAsset(
            context?.assets, "fonts/" + Common.getSubtitlesFontStyle(mAppContext) + ".ttf"
        )
    }

    /**
     * Stores the flag and posts the visibility change with runOnUiThread, so it can be called from
     * any thread.
     */
    fun setShowOrHideSubtitles(status: Boolean) {
        this.subtitleStatus = status
        mActivity?.runOnUiThread {
            subtitleContainer?.visibility = if (status) VISIBLE else GONE
        }
    }

    /**
     * Turns a timed-text event into subtitle text. The listed bold, italic and colour tags are
     * removed first, then any remaining {...} blocks are cut out. Example: "{\an8}Hello" splits on
     * "{" into "" and "\an8}Hello", and keeping what follows "}" gives "Hello". Text with no "{"
     * leaves finalSubtitles empty, so textStr is shown unchanged. The view is hidden when
     * subtitles are disabled or any step throws.
     */
    private val mOnTimedTextListener: IMediaPlayer.OnTimedTextListener = IMediaPlayer.OnTimedTextListener { mp, text ->
        if (text == null) {
            validateSubtitleText("", false)
            return@OnTimedTextListener
        }
        SmartersLog.e("subtitle0", text.toString())
        var textStr = text.text
        // Remove style tags
        textStr = textStr.replace("{\\b1}", "").replace("{\\b0}", "").replace("{\\i1}", "")
            .replace("{\\i0}", "").replace("{\\c}", "")
        val finalSubtitles = StringBuilder()
        try {
            if (textStr.contains("{")) {
                for (s in textStr.split("\\{".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()) {
                    if (s.contains("}")) {
                        finalSubtitles.append(s.substring(s.indexOf("}") + 1))
                    } else {
                        finalSubtitles.append(s)
                    }
                }
            }

        } catch (_: Exception) {
        }
        try {
            if (isSubtitleEnabled()) {
                if (finalSubtitles.isEmpty()) {
                    if (textStr.isNotEmpty()) {
                        SmartersLog.e("subtitle2", textStr)
                        validateSubtitleText(textStr, true)
                    } else {
                        validateSubtitleText("", false)
                    }
                } else {
                    SmartersLog.e("subtitle1", finalSubtitles.toString())
                    validateSubtitleText(finalSubtitles.toString(), true)
                }
            } else {
                validateSubtitleText("", false)
            }
        } catch (_: Exception) {
            validateSubtitleText("", false)
        }
    }

    /**
     * Sets visibility and text together in one runnable on the UI thread.
     */
    fun validateSubtitleText(subtitleText: String, visibility: Boolean) {
        mActivity?.runOnUiThread {
            subtitleContainer?.visibility = if (visibility) VISIBLE else GONE
            subtitleDisplay?.text = subtitleText
        }
    }

    /**
     * Clears every pending callback on handler, including a scheduled retry.
     */
    fun removeHandlerCallback() {
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Must run before playback. It supplies the views that statusChange drives and creates both
     * main-looper handlers that retries and the aspect-ratio label need. It also provides
     * lifecycleScope, without which openVideo creates no player. Finally it hides the subtitle
     * container and styles the subtitle view.
     */
    fun setActivity(
        context: Activity?,
        mVideoView1: SmartersPlayerIJKMultiscreen2?,
        app_video_status_1: LinearLayout?,
        iv_play_1: ImageView?,
        iv_pause_1: ImageView?,
        app_video_status_text_1: TextView?,
        app_video_loading_1: ProgressBar?,
        ll_add_channel_1: LinearLayout?,
        app_video_box_1: ConstraintLayout?,
        ll_player_header_footer_1: LinearLayout?,
        ll_aspect_ratio_1: LinearLayout?,
        aspect_ratio_text_1: TextView?,
        video_radio_group: RadioGroup?,
        audio_radio_group: RadioGroup?,
        subtitle_radio_roup: RadioGroup?,
        tv_no_audio_track: TextView?,
        tv_no_video_track: TextView?,
        tv_no_subtitle_track: TextView?,
        tv_sub_font_size: TextView?,
        fl_sub_font_size: FrameLayout?,
        viewDialogShadow: View?,
        tempView: LinearLayout?,
        customSubtitleTextView: TextView?,
        lifecycleScope: LifecycleCoroutineScope,
        subtitleContainer: CardView?
    ) {
        mActivity = context
        this.mVideoView1 = mVideoView1
        appVideoStatus1 = app_video_status_1
        ivPlay1 = iv_play_1
        ivPause1 = iv_pause_1
        appVideoStatusText1 = app_video_status_text_1
        appVideLoading1 = app_video_loading_1
        llAddChannel1 = ll_add_channel_1
        appVideoBox1 = app_video_box_1
        llPlayerHeaderFooter1 = ll_player_header_footer_1
        handler = Handler(Looper.getMainLooper())
        handlerAspectRatio = Handler(Looper.getMainLooper())
        llAspectRatio1 = ll_aspect_ratio_1
        llAspectRatioText1 = aspect_ratio_text_1
        videoRadioGroup = video_radio_group
        audioRadioGroup = audio_radio_group
        subtitleRadioGroup = subtitle_radio_roup
        tvNoAudioTrack = tv_no_audio_track
        tvNoVideoTrack = tv_no_video_track
        tvNoSubtitleTrack = tv_no_subtitle_track
        tvSubFontSize = tv_sub_font_size
        flSubFontSize = fl_sub_font_size
        this.viewDialogShadow = viewDialogShadow
        this.tempView = tempView
        subtitleDisplay = customSubtitleTextView
        this.subtitleContainer = subtitleContainer
        subtitleContainer?.visibility = View.GONE
        this.lifecycleScope = lifecycleScope
        updateSubtitleViewProperties()
    }

    /**
     * statusChange and the focus listener make MultiScreenIJKActivity calls only when this context
     * is of that type; any other context skips them.
     */
    fun setContext(context: Context?) {
        mAppContext = context
    }

    /**
     * The previous controller is hidden before the new one is attached.
     */
    fun setMediaController(controller: IMediaController) {
        mMediaController?.hide()
        mMediaController = controller
        attachMediaController()
    }

    /**
     * Media keys are handled only in a playback state with a controller set, and never for back,
     * volume, menu or call keys. Play/pause toggles and shows the controller when pausing. Play,
     * pause and stop act only when needed but are consumed either way.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val isKeyCodeSupported =
            keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_MUTE && keyCode != KeyEvent.KEYCODE_MENU && keyCode != KeyEvent.KEYCODE_CALL && keyCode != KeyEvent.KEYCODE_ENDCALL
        if (isInPlaybackState && isKeyCodeSupported && mMediaController != null) {
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                if (mMediaPlayer?.isPlaying == true) {
                    pause()
                    mMediaController?.show()
                } else {
                    start()
                    mMediaController?.hide()
                }
                return true
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                if (mMediaPlayer?.isPlaying == false) {
                    start()
                    mMediaController?.hide()
                }
                return true
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                if (mMediaPlayer?.isPlaying == true) {
                    pause()
                    mMediaController?.show()
                }
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    fun setOnInfoListener(l: IMediaPlayer.OnInfoListener) {
        mOnInfoListener = l
    }

    fun setOnErrorListener(l: IMediaPlayer.OnErrorListener) {
        mOnErrorListener = l
    }

    fun setOnCompletionListener(l: IMediaPlayer.OnCompletionListener) {
        mOnCompletionListener = l
    }

    fun setOnPreparedListener(l: IMediaPlayer.OnPreparedListener) {
        mOnPreparedListener = l
    }

    /**
     * -1 outside a playback state, and 0 if the player is null.
     */
    override fun getDuration(): Int {
        return if (isInPlaybackState) {
            mMediaPlayer?.duration?.toInt() ?: 0
        } else -1
    }

    override fun getCurrentPosition(): Int {
        return if (isInPlaybackState) {
            mMediaPlayer?.currentPosition?.toInt() ?: 0
        } else {
            0
        }
    }

    /**
     * In a playback state this seeks now and clears the pending seek; otherwise it stores msec for
     * onSurfaceChanged. Example: seekTo(30000) while preparing records 30000.
     */
    override fun seekTo(msec: Int) {
        var msec = msec
        if (isInPlaybackState) {
            mMediaPlayer?.seekTo(msec.toLong())
            msec = 0
        }
        mSeekWhenPrepared = msec
    }

    override fun isPlaying(): Boolean {
        return isInPlaybackState && mMediaPlayer?.isPlaying ?: false
    }

    /**
     * The last value from the buffering listener, reset to 0 each time openVideo creates a player.
     */
    override fun getBufferPercentage(): Int {
        if (mMediaPlayer != null) {
            return mCurrentBufferPercentage
        }
        return 0
    }

    /**
     * True for prepared, playing, paused and completed players; false with no player, or while
     * idle, preparing or in error.
     */
    private val isInPlaybackState: Boolean
        get() = mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING

    override fun canPause(): Boolean {
        return mCanPause
    }

    override fun canSeekBackward(): Boolean {
        return mCanSeekBack
    }

    override fun canSeekForward(): Boolean {
        return mCanSeekForward
    }

    override fun getAudioSessionId(): Int {
        return 0
    }

    /**
     * Records playing as the target even when the player cannot start yet; the prepared and
     * surface-changed callbacks then start it.
     */
    override fun start() {
        if (isInPlaybackState) {
            mMediaPlayer!!.start()
            mCurrentState = STATE_PLAYING
        }
        mTargetState = STATE_PLAYING
    }

    /**
     * Pauses only a player that is actually playing, but always records paused as the target.
     */
    override fun pause() {
        if (isInPlaybackState) {
            if (mMediaPlayer!!.isPlaying) {
                mMediaPlayer!!.pause()
                mCurrentState = STATE_PAUSED
            }
        }
        mTargetState = STATE_PAUSED
    }

    /**
     * Takes size and sample ratio from the player rather than from the callback arguments, and
     * ignores a zero width or height.
     */
    var mSizeChangedListener: IMediaPlayer.OnVideoSizeChangedListener =
        IMediaPlayer.OnVideoSizeChangedListener { mp, width, height, sar_num, sar_den ->
            mVideoWidth = mp.videoWidth
            mVideoHeight = mp.videoHeight
            mVideoSarNum = mp.videoSarNum
            mVideoSarDen = mp.videoSarDen
            if (mVideoWidth != 0 && mVideoHeight != 0) {
                if (mRenderView != null) {
                    mRenderView!!.setVideoSize(mVideoWidth, mVideoHeight)
                    mRenderView!!.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen)
                }
                requestLayout()
            }
        }

    /**
     * Focus listener bound to one view. When that view has tag "2" and focus arrives, left/right
     * DPAD handling in the activity is blocked and the focused view gets the selector background.
     * Any other focus change unblocks it, and errors from the activity call are ignored.
     */
    inner class OnFocusChangeAccountListener(private val view: View?) : View.OnFocusChangeListener {

        private fun performAlphaAnimation(hasFocus: Boolean) {
            if (hasFocus) {
                val alpha = if (hasFocus) 0.6f else 0.5f
                val animator = ObjectAnimator.ofFloat(view, "alpha", alpha)
                animator.duration = 150
                animator.start()
            }
        }

        private fun performScaleXAnimation(to: Float) {
            val animator = ObjectAnimator.ofFloat(view, "scaleX", to)
            animator.duration = 150
            animator.start()
        }

        private fun performScaleYAnimation(to: Float) {
            val animator = ObjectAnimator.ofFloat(view, "scaleY", to)
            animator.duration = 150
            animator.start()
        }

        @SuppressLint("ResourceType")
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                if (view != null && view.tag != null && view.tag == "2") {
                    try {
                        if (mAppContext is MultiScreenIJKActivity) {
                            (mAppContext as MultiScreenIJKActivity).setBlockLeftRightDPADEvent(true)
                        }
                    } catch (_: Exception) {
                    }
                    v.background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.selector_tracks_layout,
                        null
                    )
                } else {
                    try {
                        if (mAppContext is MultiScreenIJKActivity) {
                            (mAppContext as MultiScreenIJKActivity).setBlockLeftRightDPADEvent(false)
                        }
                    } catch (_: Exception) {
                    }
                }
            } else {
                try {
                    if (mAppContext is MultiScreenIJKActivity) {
                        (mAppContext as MultiScreenIJKActivity).setBlockLeftRightDPADEvent(false)
                    }
                } catch (_: Exception) {
                }
            }
        }
    }
}
