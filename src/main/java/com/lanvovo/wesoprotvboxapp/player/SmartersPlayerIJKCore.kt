/*
 * Plays movies, episodes, catch-up and recordings through an IJK or Android media player inside a
 * FrameLayout, and drives the player controls that the host SmartersPlayerVOD activity hands over
 * in setActivity. setVideoPath stores the address and calls openVideo. openVideo needs a render
 * surface; it follows HTTP redirects off the main thread, builds the player in createPlayer,
 * attaches the listeners and prepares it. mCurrentState follows the player while mTargetState
 * keeps what the caller asked for, so a start or seekTo made early is replayed once preparation
 * and the surface are both ready. statusChange turns player events into UI updates, error retries,
 * auto-play and progress saves, and resetParams drops handlers and views.
 */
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
import android.content.SharedPreferences
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.interfaces.IMediaController
import com.lanvovo.wesoprotvboxapp.model.ContinueWatchingMoviesSeriesClass
import com.lanvovo.wesoprotvboxapp.services.MediaPlayerService
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog
import com.lanvovo.wesoprotvboxapp.viewmodel.InfoHudViewHolder
import java.util.Locale
import tv.danmaku.ijk.media.player.misc.ITrackInfo
import android.util.Log
import com.lanvovo.wesoprotvboxapp.utils.CustomDialogTrackSelection
import tv.danmaku.ijk.media.player.IjkTimedText
import android.content.DialogInterface
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.lifecycle.LifecycleCoroutineScope
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.SeriesRecentClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.app.Dialog
import com.lanvovo.wesoprotvboxapp.utils.CustomDialogFontSize
import kotlin.jvm.internal.Ref
import android.graphics.Color
import android.graphics.Typeface
import android.widget.ProgressBar
import android.net.Uri
import tv.danmaku.ijk.media.player.AndroidMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import tv.danmaku.ijk.media.player.TextureMediaPlayer
import tv.danmaku.ijk.media.player.misc.IjkMediaFormat
import android.annotation.SuppressLint
import android.view.KeyEvent
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import java.util.Formatter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import android.annotation.TargetApi
import android.media.MediaPlayer
import android.os.Build
import com.lanvovo.wesoprotvboxapp.utils.FileMediaDataSource
import java.io.File
import java.io.IOException
import android.util.AttributeSet
import android.widget.TableLayout
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.WindowManager
import android.view.Gravity
import com.lanvovo.wesoprotvboxapp.utils.SurfaceRenderView
import com.lanvovo.wesoprotvboxapp.utils.TextureRenderView
import android.content.DialogInterface.OnDismissListener
import android.content.DialogInterface.OnShowListener
import com.lanvovo.wesoprotvboxapp.binder.TableLayoutBinder
import com.lanvovo.wesoprotvboxapp.interfaces.ExoPlayerTrackSelectedListener
import com.lanvovo.wesoprotvboxapp.model.ExoTrackTypeModel
import java.util.ArrayList
import android.animation.ObjectAnimator

class SmartersPlayerIJKCore : FrameLayout, MediaController.MediaPlayerControl,
    View.OnClickListener {

    /**
     * Zero is both the render choice for no render view and the idle player state. setRender,
     * initRenders and isInPlaybackState all compare against these two fields, so changing either
     * value changes which render is built and which states count as playback.
     */
    private var RENDER_NONE = 0
    private var STATE_IDLE = 0

    /**
     * Log tag for every Log call in the class; resetParams takes a parameter of the same name that
     * shadows it there.
     */
    private val TAG = "SmartersPlayerCore"
    /**
     * All possible internal states
     */
    private val STATE_ERROR = -1
    /**
     * Set through updateM3uStreamType; when it equals "live", statusChange does not make the seek
     * bar focusable when the stream is prepared.
     */
    private var m3uStreamType = ""
    private val STATE_PREPARING = 1
    private val STATE_PREPARED = 2
    @JvmField var fileFormatType = "video"
    private val STATE_PLAYING = 3
    private val STATE_PAUSED = 4
    /**
     * Used only as a status value handed to statusChange when buffering stops; mCurrentState never
     * takes this value.
     */
    private val STATE_PLAYBACK_COMPLETED = 5
    private val STATE_BUFFERING_END = 6

    /**
     * When true, the next player built by createPlayer starts at currentPositionSeekbar through
     * the "seek-at-start" option, and createPlayer then sets it back to false so the offset is
     * used only once. statusChangeOnRetry sets it before reopening after an error.
     */
    @JvmField
    var progress = false
    /**
     * Last value handed to statusChange, kept apart from mCurrentState, which the player callbacks
     * and the start, pause and release calls move.
     */
    private var status = STATE_IDLE

    /**
     * What the player is doing now. The listeners, start, pause, release and stopPlayback write
     * it, and isInPlaybackState reads it.
     */
    private var mCurrentState: Int = STATE_IDLE
    /**
     * What the caller wants next. start and pause set it even before the player is prepared, and
     * the prepared and surface-changed callbacks start playback only when it is STATE_PLAYING.
     */
    private var mTargetState = status

    /**
     * Delay of 10 s after preparation before handlerSaveStream runs the first Firebase save of a
     * movie or an episode.
     */
    private var handlerSaveTimeDelayDuration: Long = 10 * 1000L
    /**
     * Interval of 30 s between the repeated saves that setActivityMovieSave and
     * setActivitySeriesSave post.
     */
    private var movieSaveTimeDelay: Long = 30000L

    /**
     * Fixed answers for the MediaPlayerControl capability queries; canPause, canSeekBackward and
     * canSeekForward return them unchanged.
     */
    private val mCanPause = true
    private val mCanSeekBack = true
    private val mCanSeekForward = true

    /**
     * Target of a drag on the seek bar in milliseconds, -1 when there is none. The
     * MESSAGE_SEEK_NEW_POSITION branch seeks there and sets it back to -1, and getNewSeekPosition
     * exposes it.
     */
    private var newPosition: Long = -1

    @JvmField
    var hideEPGData = true

    /**
     * What codes for handler1. MESSAGE_SHOW_PROGRESS drives the 300 ms refresh loop of the seek
     * bar and the time labels, and MESSAGE_SEEK_NEW_POSITION applies newPosition.
     */
    private val MESSAGE_SHOW_PROGRESS = 1
    private val MESSAGE_FADE_OUT = 2
    private val MESSAGE_SEEK_NEW_POSITION = 3
    private val MESSAGE_HIDE_CENTER_BOX = 4
    /**
     * Errors allowed before statusChange gives up. Each of the first five errors schedules a
     * reopen that raises retryCount by one. The next error, once retryCount has reached 5, shows
     * the problem message and stops playback.
     */
    private val maxRetry = 5

    /**
     * Labels for the elapsed and total time under the seek bar, held through WeakReference like
     * the other views from setActivity, so this view holds no strong reference to the host's
     * layout.
     */
    private var seek_start_time: WeakReference<TextView>? = null
    private var seek_stop_time: WeakReference<TextView>? = null
    /**
     * Written by setShowOrHideSubtitles and set back to true when the player is prepared.
     */
    private var subtitleStatus = true

    /**
     * Screen brightness on a 0–255 scale, -1 until setActivity reads it from the window. The
     * brightness seek bar writes it, and the window attribute receives it divided by 255.
     */
    private var brightness = -1f

    /**
     * Id of the playing stream. The recent-watch lookups and the Firebase saves use it as their
     * key, and resetParams empties it.
     */
    @JvmField var openedStreamId = ""
    /**
     * Decoded video size from the player, 0 until it is known. The prepared and surface-changed
     * callbacks compare it with the surface size before they start playback.
     */
    private var mVideoWidth = 0
    private var mVideoHeight = 0

    /**
     * Size reported by the last onSurfaceChanged of the current render view.
     */
    private var mSurfaceWidth = 0
    private var mSurfaceHeight = 0

    /**
     * Maximum index of the music stream, read in openVideo; the volume listener uses it as the
     * 100% mark.
     */
    private var mMaxVolume = 0
    private var tv_brightness: WeakReference<TextView>? = null
    private var tv_volume: WeakReference<TextView>? = null

    /**
     * Created in initVideoView and replaceable through setAudioFocusHelper. openVideo requests
     * focus through it, release and stopPlayback abandon it, and its audioManager also serves the
     * volume bar and the mute during instant seeking.
     */
    @JvmField
    var audioFocusHelper: AudioFocusHelper? = null

    /**
     * The current player. It is null before openVideo builds one and after release or
     * stopPlayback. Every control checks it first, and isInPlaybackState requires it.
     */
    private var mMediaPlayer: IMediaPlayer? = null
    /**
     * Surface or texture render view that is currently added as a child. setRenderView swaps it,
     * and surface callbacks that come from any other view are ignored.
     */
    @JvmField
    var mRenderView: IRenderView? = null
    /**
     * Holder received in onSurfaceCreated and set back to null when the surface is destroyed;
     * openVideo returns at once while it is null.
     */
    private var mSurfaceHolder: IRenderView.ISurfaceHolder? = null
    /**
     * The player view passed to setActivity. Many controls go through it and do nothing once
     * resetParams has cleared it.
     */
    private var mVideoView: WeakReference<SmartersPlayerIJKCore>? = null
    /**
     * Set by UpdateProgressTime. While it is true and no drag is in progress,
     * MESSAGE_SHOW_PROGRESS keeps posting itself again every 300 ms.
     */
    private var isShowing: Boolean = false
    /**
     * True while the user drags the seek bar. setProgress then returns early, so the thumb stays
     * under the finger, and the refresh loop stops posting itself again.
     */
    private var isDragging = false


    /**
     * 0 means that no seek is pending. seekTo stores a position here while the player is not in
     * playback state, and the prepared and surface-changed callbacks apply it later.
     */
    private var mSeekWhenPrepared: Int = 0  // recording the seek position while preparing

    /**
     * Track lists under the keys "Video", "Audio" and "Subtitle". fetchTracksInfo fills them on
     * preparation, showTrackSelectionDialog reads them, and resetParams clears them.
     */
    private val tracksMap = ConcurrentHashMap<String, ArrayList<ExoTrackModel>>()
    /**
     * Countdown in ticks of the auto-play check. It starts at 5 and createPlayer sets it back to
     * 5. checkTimeOfEpisode lowers it by one per tick and plays the next episode when it reaches 1
     * or 0.
     */
    private var timeLeftToAutoplay = 5
    /**
     * Brightness seek bar handler. It holds back the auto-hide of the controls while the bar is
     * touched and restarts it 3 s after release. Every change sets the window brightness and the
     * matching icon.
     */
    private val brightnessListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            stopHeaderFooterRunnable()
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
            // The bar runs from 0 to 255, and progressBright turns that into a percent for the
            // icon steps. Example: progress 128 gives 128 / 255 × 100 = 50.2, truncated to 50.
            // That is not below 50 but is below 60, so the icon is hp_bright_5.
            brightness = progress.toFloat()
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
            // The attributes come from the host window and are written back after the change;
            // writing them back to the window is what applies the new screenBrightness.
            val localLayoutParams = if(mActivity != null){
                mActivity?.get()?.window?.attributes
            }else{
                null
            }
            // screenBrightness takes values from 0.0 to 1.0, so a progress of 128 becomes about
            // 0.50.
            localLayoutParams?.screenBrightness = brightness / 255.0f
            val context = mAppContext?.get()?:context
            // The level is also handed to Common.setBrightness. setActivity reads it back through
            // Common.getBrightness when the window follows the system brightness.
            Common.setBrightness(context,brightness.toInt())
            mActivity?.get()?.window?.attributes = localLayoutParams
        }
    }
    /**
     * Volume seek bar handler. Its progress is the index of the music stream volume and goes
     * straight to the AudioManager, and the icon follows the resulting percentage.
     */
    private val volumeListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            stopHeaderFooterRunnable()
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
                    // Flag 0 changes the volume without showing the system volume panel.
                    audioFocusHelper?.audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC,progress,0)
                    val streamVolume = audioFocusHelper?.audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
                    // The volume is read back and scaled to a percent of mMaxVolume. Example:
                    // level 7 of 15 gives 46, which is below 80, so the icon is hp_volume_2; a
                    // level of 0 shows the mute icon.
                    val volumePercentage = (streamVolume!!.toFloat()/mMaxVolume*100).toInt()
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

    /**
     * Seek bar handler for the 0–1000 timeline that openVideo sets up. Dragging pauses playback
     * and previews the target time. Releasing seeks there (unless instant seeking is on), starts
     * playback again and resumes the progress loop 1 s later.
     */
    private val seekListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

            if (fromUser) {

                try {
                    // Tells the host activity that the user moved the bar, but only when the host
                    // is a SmartersPlayerVOD; errors are ignored.
                    if (mActivity?.get() != null) if (mActivity?.get() is SmartersPlayerVOD) {
                        (mActivity?.get() as SmartersPlayerVOD).setSeekbarValueChanged(true)
                    }
                } catch (e: Exception) {
                }

                // The bar has 1000 steps, so the target is duration × progress / 1000. Example: a
                // 600000 ms video at progress 250 gives 150000 ms. The position is only stored and
                // shown here; the seek itself happens on release.
                if (mMediaPlayer != null) {
                    videoStatus(false, "")
                    val duration: Int = mVideoView?.get()?.getDuration()!!
                    newPosition = (duration * (progress * 1.0 / 1000)).toInt().toLong()

                    generateTime(newPosition)
                    setDragging(true)
                    // Stops the refresh loop so that setProgress does not move the thumb back
                    // while the user drags.
                    handler1?.removeMessages(MESSAGE_SHOW_PROGRESS)
                    // Playback pauses for the drag, and onStopTrackingTouch starts it again.
                    if (mVideoView?.get() != null) if (mVideoView?.get()?.isPlaying() == true) {
                        if (mVideoView?.get() != null) mVideoView?.get()?.pause()
                    }

                    stopHeaderFooterRunnable()

                    seek_start_time?.get()?.setText(stringForTime(newPosition.toInt()))
                    seek_stop_time?.get()?.setText(stringForTime(mVideoView?.get()?.getDuration() ?: 0))
                }
            }
        }

        // Formats milliseconds as mm:ss, or as hh:mm:ss from one hour on. Example: 3725000 ms is
        // 3725 s, which is 1 h 2 min 5 s and gives "01:02:05"; 65000 ms gives "01:05".
        fun generateTime(time: Long): String {
            val totalSeconds = (time / 1000).toInt()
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

            // With instant seeking on, the music stream is muted for the drag and unmuted again in
            // onStopTrackingTouch.
            if (getInstantSeeking()) {
                audioFocusHelper?.audioManager?.setStreamMute(AudioManager.STREAM_MUSIC, true)
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            if (mMediaPlayer == null) {
                return
            }

            // Without instant seeking, the seek to the released position happens here, on the same
            // duration × progress / 1000 scale as in onProgressChanged.
            if (!getInstantSeeking()) mVideoView?.get()?.seekTo((mVideoView?.get()?.getDuration()!! * (seekBar.progress * 1.0 / 1000)).toInt())
            if (mVideoView?.get() != null) mVideoView?.get()?.start()
            stopHeaderFooterRunnable()
            // A delay of 0 posts the hide of the controls at once.
            autoHideAfterFewSecondsMobile(0)
            handler1?.removeMessages(MESSAGE_SHOW_PROGRESS)
            audioFocusHelper?.audioManager?.setStreamMute(AudioManager.STREAM_MUSIC, false)
            setDragging(false)
            // Dragging is cleared before the loop restarts, so the delayed MESSAGE_SHOW_PROGRESS
            // updates the bar again and keeps posting itself.
            handler1?.sendEmptyMessageDelayed(MESSAGE_SHOW_PROGRESS, 1000)
        }
    }

    /**
     * Main-thread handler for the seek bar refresh and the delayed seek. It is public and
     * replaceable through setHandler1, and resetParams removes all its messages.
     */
    @JvmField
    var handler1: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MESSAGE_FADE_OUT -> {
                }
                MESSAGE_SEEK_NEW_POSITION -> {
                    if (newPosition >= 0) {
                        mVideoView?.get()?.seekTo(newPosition.toInt())
                        newPosition = -1
                    }
                }
                // Refreshes the times and the bar, then posts itself again after 300 ms while the
                // controls are showing and no drag is in progress; the loop ends as soon as either
                // condition fails.
                MESSAGE_SHOW_PROGRESS -> {
                    setProgress()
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

    /**
     * Video size change from the player. It stores the new size and, when both sides are non-zero,
     * passes size and sample aspect ratio to the render view and asks for a new layout; a 0 × 0
     * report changes only the stored size.
     */
    private var mSizeChangedListener: IMediaPlayer.OnVideoSizeChangedListener =
        IMediaPlayer.OnVideoSizeChangedListener { mp, width, height, sar_num, sar_den ->
            mVideoWidth = mp.getVideoWidth()
            mVideoHeight = mp.getVideoHeight()
            if (mVideoWidth != 0 && mVideoHeight != 0) {
                mRenderView?.setVideoSize(mVideoWidth, mVideoHeight)
                mRenderView?.setVideoSampleAspectRatio(sar_num, sar_den)
                requestLayout()
            }
        }

    /**
     * Runs when the player is prepared. With a known size, the pending seek and the start happen
     * here only if the render view needs no resize or the surface already has the video size;
     * otherwise onSurfaceChanged does them once the surface matches. Without a size, the video
     * starts at once if playing was requested.
     */
    private var mPreparedListener = IMediaPlayer.OnPreparedListener { iMediaPlayer ->
        subtitleStatus = true
        mCurrentState = STATE_PREPARED

        val seekToPosition = mSeekWhenPrepared

        mVideoWidth = iMediaPlayer.getVideoWidth()
        mVideoHeight = iMediaPlayer.getVideoHeight()

        if (mVideoWidth != 0 && mVideoHeight != 0) {
            mRenderView?.setVideoSize(mVideoWidth, mVideoHeight)
            mRenderView?.setVideoSampleAspectRatio(iMediaPlayer.getVideoSarNum(), iMediaPlayer.getVideoSarDen())
            if (!mRenderView?.shouldWaitForResize()!! || (mSurfaceWidth == mVideoWidth && mSurfaceHeight == mVideoHeight)) {
                if (seekToPosition != 0) {
                    seekTo(seekToPosition)
                }

                if (mTargetState == STATE_PLAYING) {
                    start()
                }
            }
        } else {
            if (mTargetState == STATE_PLAYING) {
                start()
            }
        }

    }

    /**
     * End of stream. Both states become completed, the timed-text listener is detached (the
     * buffering and seek listeners attach it again), and handleCompletion does the follow-up for
     * the content type.
     */
    private val mCompletionListener = IMediaPlayer.OnCompletionListener { iMediaPlayer ->
        mCurrentState = STATE_PLAYBACK_COMPLETED
        mTargetState = STATE_PLAYBACK_COMPLETED

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mMediaPlayer?.setOnTimedTextListener(null)
        }
        handleCompletion(this@SmartersPlayerIJKCore, iMediaPlayer)
    }

    /**
     * Click listener that only moves focus to the clicked view.
     */
    private val onClickListener =
        View.OnClickListener { v ->
            v.requestFocus()

        }

    /**
     * Player info events: buffering start shows the status box and buffering end hides it, and
     * other codes change nothing here. Returning true marks each event as handled.
     */
    private val mInfoListener: IMediaPlayer.OnInfoListener = IMediaPlayer.OnInfoListener { _, arg1, _ ->
        when (arg1) {
            // The buffering indicator shows only when the render view is visible, the state is
            // not completed and the target is playing.
            IMediaPlayer.MEDIA_INFO_BUFFERING_START ->
                if (mRenderView!!.getView().visibility != GONE
                    &&
                    (mCurrentState != STATE_PLAYBACK_COMPLETED) &&
                    (mTargetState == STATE_PLAYING)) {
                    videoStatus(true, "buffering_start")
                    updatePausePlay()
                }
            // Buffering end always hides the status box, whatever the state.
            IMediaPlayer.MEDIA_INFO_BUFFERING_END -> videoStatus(false, "buffering_end")
        }
        true
    }

    /**
     * Playback errors. Both states become STATE_ERROR before handleError runs, and handleError
     * passes the error to statusChange, which retries or shows the final message. Its result,
     * always true, marks the error as handled.
     */
    private val mErrorListener: IMediaPlayer.OnErrorListener = IMediaPlayer.OnErrorListener { mp, what, extra ->
        mCurrentState = STATE_ERROR
        mTargetState = STATE_ERROR
        handleError(this@SmartersPlayerIJKCore, mp, what, extra)
    }

    /**
     * Stores the buffered percent for getBufferPercentage and for the secondary progress of the
     * seek bar, and attaches the timed-text listener again after the completion listener removed
     * it.
     */
    private val mBufferingUpdateListener =
        IMediaPlayer.OnBufferingUpdateListener { mp, percent ->
            mCurrentBufferPercentage = percent
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                try {
                    mMediaPlayer?.setOnTimedTextListener(mOnTimedTextListener)
                } catch (e: Exception) {
                }
            }
        }

    /**
     * After a seek the timed-text listener is attached again; exceptions from the player here are
     * ignored.
     */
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
     * Timed-text listener that openVideo attaches to the player and that buffering updates and
     * seeks attach again; the lambda ignores the text it receives.
     */
    private val mOnTimedTextListener: IMediaPlayer.OnTimedTextListener =
        IMediaPlayer.OnTimedTextListener { player, text ->
        }

    /**
     * Surface lifecycle of the render view. Creation binds the surface to an existing player or
     * opens the video. A size change may start playback with a pending seek. Destruction detaches
     * the display but keeps the player, so it can be bound to a new surface later.
     */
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
            // Playback starts only when playing was requested and either the view needs no resize
            // or the surface has reached the video size, the same rule as in the prepared
            // listener.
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

            mSurfaceHolder = holder
            if (mMediaPlayer != null) {
                bindSurfaceHolder(mMediaPlayer, holder)
            } else {
                // There is no player yet, and this surface is what openVideo was waiting for.
                openVideo()
            }
        }

        override fun onSurfaceDestroyed(holder: IRenderView.ISurfaceHolder) {
            if (holder.getRenderView() !== mRenderView) {
                return
            }

            mSurfaceHolder = null
            // Only the display is detached; the player keeps its state and position.
            releaseWithoutStop()
        }
    }

    /**
     * Order that toggleAspectRatio cycles through. The index stored under AppConst.ASPECT_RATIO
     * and the labels in toggleAspectRatio follow it, from 0 for fit parent to 5 for 4:3.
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
     * Starts at 4, the 16:9 entry, and setRenderView overwrites it with the saved index.
     */
    private var mCurrentAspectRatioIndex = 4
    /**
     * The ratio constant itself, which setRender hands to a new texture view.
     */
    private var mCurrentAspectRatio = s_allAspectRatio[0]

    private val RENDER_SURFACE_VIEW = 1
    private val RENDER_TEXTURE_VIEW = 2
    /**
     * Render types allowed by the settings, filled by initRenders and cycled by toggleRender.
     */
    private val mAllRenders: MutableList<Int> = ArrayList()
    private var mCurrentRender = RENDER_NONE
    /**
     * Context from the constructor. Many calls fall back to the view's own context when it is
     * gone, and the casts to SmartersPlayerVOD go through it.
     */
    private var mAppContext: WeakReference<Context>? = null
    
    /**
     * The host activity: first the constructor's context, later the one from setActivity or
     * addActivityReference. Window changes, toasts and UI-thread posts go through it, and
     * resetParams sets it to null.
     */
    private var mActivity: WeakReference<Activity>? = null

    /**
     * Constructor for creating the view in code. The context must be a SmartersPlayerVOD, because
     * the cast throws for any other type.
     */
    constructor(context: Context) : super(context) {
        mAppContext = WeakReference(context)
        mActivity = WeakReference(context as SmartersPlayerVOD)
        initVideoView(context)
    }
    /**
     * Optional controller attached by setMediaController. Key handling and the error and
     * completion handlers show or hide it.
     */
    private var mMediaController: IMediaController? = null

    /**
     * Holder that receives the player and the load and seek costs; every use is null-safe.
     */
    private var mHudViewHolder: InfoHudViewHolder? = null
    /**
     * Index into mAllRenders; it starts at the first allowed render.
     */
    private var mCurrentRenderIndex = 0

    private var mCurrentBufferPercentage = 0
    /**
     * Read from Common in initBackground; when it is on, the player comes from MediaPlayerService.
     */
    private var mEnableBackgroundPlay:Boolean = false
    /**
     * Login preferences, opened in initVideoView. The user agent, buffer size, subtitle settings,
     * aspect ratio, auto-play delay, seek time and credentials are read or written through them.
     */
    private var loginPreferencesSharedPref: SharedPreferences? = null


    /**
     * Subtitle font size read from the preferences during construction; it is "" only when the
     * preferences are missing.
     */
    var fontSize: String? = null
        private set

    /**
     * Main-thread handler that runs the auto-play tick once a second. setActivity creates it and
     * resetParams clears it.
     */
    private var episodeCompleteHandler: Handler? = null
    private var episodeCompleteRunnable: Runnable? = null
    /**
     * Position of the playing item in the episode or channel list, -1 until it is set.
     * checkTimeOfEpisode advances it to pick the next episode's picture, and the save routines
     * read the item at this index.
     */
    private var currentWindowIndex: Int = -1
    /**
     * Becomes true once the remaining time drops under the countdown length; from then on each
     * tick lowers timeLeftToAutoplay.
     */
    private var timeLeftStarted = false

    /**
     * Set when the user cancels auto-play or when the last episode is reached. The countdown then
     * does not play the next episode, and completion shows the controls instead. openVideo clears
     * it.
     */
    private var autoPlayCancelByUser = false
    private var hideBecPictureInPicEnabled = false

    /**
     * Attaches the player to the render surface. A null holder clears the player's display
     * instead, and a null player makes the call do nothing.
     */
    private fun bindSurfaceHolder(mp: IMediaPlayer?, holder: IRenderView.ISurfaceHolder?) {
        if (mp == null) return
        if (holder == null) {
            mp.setDisplay(null)
            return
        }
        holder.bindToMediaPlayer(mp)
    }

    // Counts down to the auto-play of the next episode and shows its preview near the end.
    private fun checkTimeOfEpisode(sec: Int) {
        try {
            // Works only once setActivity has created the handler. A duration of 0 or -1 (the
            // value getDuration returns before preparation) skips the check.
            if (episodeCompleteHandler != null) {
                SmartersLog.e(" Player", "inside checkTimeOfEpisode() duration: " + getDuration())
                if (getDuration() != 0 && getDuration() != -1) {
                    // The countdown begins when fewer than sec seconds remain. Example: with sec
                    // 10, a duration of 1500000 ms and a position of 1492000 ms leave 1500 - 1492
                    // = 8 s, so counting starts and the count drops by one on each call.
                    if (getDuration() / 1000 - getCurrentPosition() / 1000 < sec) {
                        timeLeftStarted = true
                        timeLeftToAutoplay--
                    }

                    // While counting, the number left is shown, focus moves to the play-next
                    // button unless one of the two buttons already has it, and the tick is posted
                    // again 1 s later. The first time, the next-episode panel opens with that
                    // episode's picture.
                    if (timeLeftToAutoplay < sec && timeLeftToAutoplay != 0 && timeLeftStarted) {
                        tv_seconds_left?.get()?.text = timeLeftToAutoplay.toString()
                        if (tv_autoplay_next_episode_button != null && cancel_autoplay != null && !tv_autoplay_next_episode_button?.get()?.isFocused!! && !cancel_autoplay?.get()?.isFocused!!) {
                            stopHeaderFooterRunnable()
                            autoHideAfterFewSecondsMobile(0)
                            tv_autoplay_next_episode_button?.get()?.requestFocus()
                        }
                        hideBecPictureInPicEnabled = false
                        if (rl_next_episode?.get()?.visibility == GONE && !hideBecPictureInPicEnabled) {
                            rl_next_episode?.get()?.visibility = VISIBLE
                            if (iv_next_episode != null && Common.episodeList?.isNotEmpty() == true) {
                                // Moves currentWindowIndex to the next episode and wraps from the
                                // last one back to 0. Example: with 8 episodes, index 7 becomes 0
                                // and index 3 becomes 4. The picture loads only when the list has
                                // more than one episode.
                                if (currentWindowIndex ==
                                    Common.episodeList?.size!!.minus(1)
                                ) currentWindowIndex = 0 else currentWindowIndex++
                                if (Common.episodeList?.size!!
                                        .toInt() > 1 && currentWindowIndex <= Common.episodeList?.size!!.minus(
                                        1
                                    )
                                ) {
                                    context.apply {
                                        val imageURL = Common.episodeList?.get(currentWindowIndex)?.movieImage!!
                                        try {
                                            if (iv_next_episode!!.get() != null) {
                                                // Glide loads the next episode's picture into the
                                                // panel; failures are ignored.
                                                Glide.with(mAppContext?.get() ?: this).load(imageURL).into(iv_next_episode!!.get()!!)
                                            }
                                        } catch (_: Exception) {
                                        }
                                    }
                                }
                                // The panel's buttons: cancel closes the panel and stops the
                                // countdown, and either play control goes straight to the next
                                // episode.
                                cancel_autoplay?.get()?.setOnClickListener {
                                    hideAutoPlayScreen()
                                }
                                tv_autoplay_next_episode_button?.get()?.setOnClickListener {
                                    playNextEpisode()
                                }
                                ll_auto_play_next_episode?.get()?.setOnClickListener {
                                    playNextEpisode()
                                }
                            }
                        }

                        stopEpisodeCompleteRunnable()
                        episodeCompleteHandler?.postDelayed(episodeCompleteRunnable!!, 1000)
                    } else if (timeLeftToAutoplay == 0 || timeLeftToAutoplay == 1) {
                        stopEpisodeCompleteRunnable()
                        if (!autoPlayCancelByUser) {
                            playNextEpisode()
                        }

                    } else {
                        // Counting has not started yet, so the check runs again in 1 s.
                        stopEpisodeCompleteRunnable()
                        episodeCompleteHandler?.postDelayed(episodeCompleteRunnable!!, 1000)
                    }
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Formats a length in milliseconds for the media info table: "--:--" for 0 or less, mm:ss
     * under one hour, hh:mm:ss up to 99 hours, and hours without padding from 100 on. Example:
     * 5400000 ms is 5400 s, or 1 h 30 min 0 s, which gives "01:30:00".
     */
    private fun buildTimeMilli(duration: Long): String? {
        val total_seconds = duration / 1000

        val HOURS = (60 * 60).toLong()
        val hours = total_seconds / HOURS

        val MINUTES = 60.toLong()
        val minutes = total_seconds % HOURS / MINUTES

        val seconds = total_seconds % MINUTES
        return if (duration <= 0) {
            "--:--"
        } else if (hours >= 100) {
            String.format(
                Locale.US,
                "%d:%02d:%02d",
                hours,
                minutes,
                seconds
            )
        } else if (hours > 0) {
            String.format(
                Locale.US,
                "%02d:%02d:%02d",
                hours,
                minutes,
                seconds
            )
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
    }

    /**
     * Gives width x height, followed by the sample aspect ratio in brackets when either part is
     * above 1. Example: 720, 576, 16, 15 gives "720 x 576[16:15]", while 1920, 1080, 1, 1 gives
     * "1920 x 1080".
     */
    private fun buildResolution(width: Int, height: Int, sarNum: Int, sarDen: Int): String? {
        val res = StringBuilder()
        res.append(width)
        res.append(" x ")
        res.append(height)
        if (sarNum > 1 || sarDen > 1) {
            res.append("[")
            res.append(sarNum)
            res.append(":")
            res.append(sarDen)
            res.append("]")
        }
        return res.toString()
    }

    /**
     * Maps an ITrackInfo track type to its localized label; any value not listed gets the unknown
     * label.
     */
    private fun buildTrackType(type: Int): String? {
        val context: Context = context
        return when (type) {
            ITrackInfo.MEDIA_TRACK_TYPE_VIDEO -> context.getString(R.string.TrackType_video)
            ITrackInfo.MEDIA_TRACK_TYPE_AUDIO -> context.getString(R.string.TrackType_audio)
            ITrackInfo.MEDIA_TRACK_TYPE_SUBTITLE -> context.getString(R.string.TrackType_subtitle)
            ITrackInfo.MEDIA_TRACK_TYPE_UNKNOWN -> context.getString(R.string.TrackType_unknown)
            ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT -> context.getString(R.string.TrackType_timedtext)
            ITrackInfo.MEDIA_TRACK_TYPE_METADATA -> context.getString(R.string.TrackType_metadata)
            else -> context.getString(R.string.TrackType_unknown)
        }
    }

    /**
     * A missing or empty language code is shown as "und".
     */
    private fun buildLanguage(language: String?): String? {
        return if (TextUtils.isEmpty(language)) "und" else language
    }

    /**
     * Turns a track language code into a display name in the device language. "und" or null give
     * "Unknown", a code with a hyphen is split into language and country, and any failure returns
     * the code as given. Example: "pt-BR" builds Locale("pt", "BR"), which gives "Portuguese" when
     * the device language is English.
     */
    private fun getFullLanguageName(code: String?): String? {
        if (code == null || "und".equals(code, ignoreCase = true)) {
            return "Unknown"
        } else try {
            val locale: Locale = if (code.contains("-")) {
                val split = code.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                Locale(split[0], split[1])
            } else {
                Locale(code)
            }
            return locale.getDisplayLanguage(Locale.getDefault())
        } catch (nullPointerException: NullPointerException) {
            return code
        } catch (arrayIndexOutOfBoundsException: ArrayIndexOutOfBoundsException) {
            return code
        } catch (e: Exception) {
            return code
        }
    }


    /**
     * Views of the next-episode panel, set in setActivity: the row that also plays the next
     * episode, the play button, the picture, the seconds label and the panel itself.
     */
    private var ll_auto_play_next_episode: WeakReference<LinearLayout>? = null
    private var tv_autoplay_next_episode_button: WeakReference<TextView>? = null
    private var iv_next_episode: WeakReference<ImageView>? = null
    private var tv_seconds_left: WeakReference<TextView>? = null
    private var rl_next_episode: WeakReference<RelativeLayout>? = null

    /**
     * Cancel button of the next-episode panel; it is public and can also be set through
     * setCancel_autoplay.
     */
    @JvmField
    var cancel_autoplay: WeakReference<TextView>? = null


    /**
     * Looks up the recent-watch rows of a stream for a user through the app repository; the result
     * is null when no repository is set.
     */
    private fun getStreamStatus(
        opened_stream_id: String?,
        userIdReferred: Int
    ): ArrayList<ContinueWatchingMoviesSeriesClass>? {
        return Common.repo?.getStreamStatusInRecentWatch(
            opened_stream_id,
            userIdReferred
        )
    }

    /**
     * Setup shared by all constructors: the audio focus helper, the login preferences, the
     * background-play player, the render view, focus, and idle states. The preferences must be
     * opened before initRenders, because setRenderView reads the saved aspect ratio from them.
     */
    private fun initVideoView(context: Context) {

        audioFocusHelper = AudioFocusHelper(mActivity?.get() ?: context)

        loginPreferencesSharedPref =
            context.getSharedPreferences(AppConst.LOGIN_SHARED_PREFERENCE, Context.MODE_PRIVATE)

        // initBackground may take over the service's player, so mMediaPlayer can be non-null
        // before any video has been opened.
        initBackground()

        initRenders()

        mVideoWidth = 0
        mVideoHeight = 0

        this.isFocusable = true
        this.isFocusableInTouchMode = true
        this.requestFocus()

        mCurrentState = STATE_IDLE
        mTargetState = mCurrentState


        fontSize = loginPreferencesSharedPref?.getString(
            AppConst.LOGIN_PREF_SUB_FONT_SIZE,
            AppConst.defaultSubtitleFontSize
        ) ?: ""

    }

    private fun initBackground() {
        mEnableBackgroundPlay = Common.getEnableBackgroundPlay(mAppContext?.get() ?: context)
        if (mEnableBackgroundPlay) {
            // Starts the background service and uses its player as this view's player.
            MediaPlayerService.intentToStart(context)
            mMediaPlayer = MediaPlayerService.mediaPlayer
            if (mHudViewHolder != null) mHudViewHolder!!.setMediaPlayer(mMediaPlayer)
        }
    }

    /**
     * Builds the list of allowed render types from the settings in the order surface, texture,
     * none, falls back to a surface view when none is allowed, and then applies the entry at
     * mCurrentRenderIndex (0 at start). Example: with only the texture view enabled the list is
     * [2], so a texture view is used.
     */
    private fun initRenders() {
        mAllRenders.clear()
        if (Common.getEnableSurfaceView(mAppContext?.get() ?: context))
            mAllRenders.add(RENDER_SURFACE_VIEW)
        if (Common.getEnableTextureView(mAppContext?.get() ?: context))
            mAllRenders.add(RENDER_TEXTURE_VIEW)
        if (Common.getEnableNoView(mAppContext?.get() ?: context)) mAllRenders.add(RENDER_NONE)
        if (mAllRenders.isEmpty()) mAllRenders.add(RENDER_SURFACE_VIEW)

        mCurrentRender = mAllRenders[mCurrentRenderIndex]
        setRender(mCurrentRender)
    }

    /**
     * True once a player exists and has finished preparing, or is further along. The calls that
     * reach the player (seek, position, duration, start) check this first; in the idle, preparing
     * and error states they return defaults or store the request.
     */
    private fun isInPlaybackState(): Boolean {
        return mMediaPlayer != null &&
                mCurrentState != STATE_ERROR &&
                mCurrentState != STATE_IDLE &&
                mCurrentState != STATE_PREPARING
    }

    /**
     * Hooks the controller to this view as its player control, anchors it to the parent view when
     * there is one, and enables it only in playback state.
     */
    private fun attachMediaController() {
        if (mMediaPlayer != null && mMediaController != null) {
            mMediaController!!.setMediaPlayer(this)
            val anchorView = if (this.parent is View) this.parent as View else this
            mMediaController!!.setAnchorView(anchorView)
            mMediaController!!.setEnabled(isInPlaybackState())
        }
    }

    /**
     * Static helpers that receive the view as a parameter: player event handlers, retry steps and
     * small UI steps run from runnables. They hold no state of their own and act only on the
     * fields of the view passed in.
     */
    companion object {
        /**
         * Cleans a subtitle line from the player and shows it. Bold, italic and colour tags are
         * dropped, then any remaining {...} blocks are cut out. If subtitles are disabled or the
         * text is empty the box is hidden; text that had no braces is shown with only the tags
         * removed.
         */
        private fun handleTimedText(core: SmartersPlayerIJKCore, mp: IMediaPlayer, text: IjkTimedText?) {
            SmartersLog.e("subtitle0", text?.text.toString())

            if (text != null && text.text != null && text.text.isNotEmpty()) {
                var subtitle = text.text.toString()

                //{\\i}{\\b}{\\c} these tags will remove
                subtitle = subtitle.replace("{\\b1}", "")
                subtitle = subtitle.replace("{\\b0}", "")

                subtitle = subtitle.replace("{\\i1}", "")
                subtitle = subtitle.replace("{\\i0}", "")

                subtitle = subtitle.replace("{\\c}", "")

                //split by { {\\blu255\\bord0\\shad0\\fscx200\\frz270
                val formattedSubtitle = StringBuilder()

                // Example: "{pos}Hello" splits on "{" into "" and "pos}Hello", and the second part
                // keeps what follows "}", so the result is "Hello". Text without "{" leaves
                // formattedSubtitle empty, and the stripped line is used instead.
                try {
                    if (subtitle.contains("{")) {
                        val splitSubtitle = subtitle.split("{").dropLastWhile { it.isEmpty() }
                        for (s in splitSubtitle) {
                            if (s.contains("}")) {
                                formattedSubtitle.append(s.substring(s.indexOf("}") + 1))
                            } else
                                formattedSubtitle.append(s)
                        }
                    }

                } catch (e: Exception) {
                }
                try {
                    if (!core.isSubtitleEnabled()) {
                        core.validateSubtitleText("", false)
                        return
                    } else {
                        if (formattedSubtitle.isEmpty()) {
                            if (subtitle.isNotEmpty()) {
                                SmartersLog.e("subtitle2", subtitle)
                                core.validateSubtitleText(subtitle, true)
                            } else
                                core.validateSubtitleText("", false)
                        } else {
                            SmartersLog.e("subtitle1", formattedSubtitle.toString())
                            core.validateSubtitleText(formattedSubtitle.toString(), true)
                        }
                        return
                    }
                } catch (e: Exception) {
                    core.validateSubtitleText("", false)
                    return
                }
            }
            core.validateSubtitleText("", false)
        }

        /**
         * Static version of the size listener that also stores the sample aspect ratio; the render
         * view gets size and ratio only when both sides are non-zero.
         */
        private fun handleSizeChanged(
            core: SmartersPlayerIJKCore,
            mp: IMediaPlayer,
            width: Int,
            height: Int,
            sarNum: Int,
            sarDen: Int
        ) {
            core.mVideoWidth = mp.videoWidth
            core.mVideoHeight = mp.videoHeight
            core.mVideoSarNum = mp.videoSarNum
            core.mVideoSarDen = mp.videoSarDen
            if (core.mVideoWidth != 0 && core.mVideoHeight != 0) {
                if (core.mRenderView != null) {
                    core.mRenderView!!.setVideoSize(core.mVideoWidth, core.mVideoHeight)
                    core.mRenderView!!.setVideoSampleAspectRatio(
                        core.mVideoSarNum,
                        core.mVideoSarDen
                    )
                }
                core.requestLayout()
            }
        }

        /**
         * Marks both states as errors, hides the controller and lets statusChange choose between a
         * retry and the final message, then gives an external error listener its turn. It returns
         * true whatever that listener answers.
         */
        private fun handleError(core: SmartersPlayerIJKCore, mp: IMediaPlayer, framework_err: Int, impl_err: Int): Boolean {
            Log.d(core.TAG, "Error: $framework_err,$impl_err")
            core.mCurrentState = core.STATE_ERROR
            core.mTargetState = core.STATE_ERROR
            if (core.mMediaController != null) {
                core.mMediaController!!.hide()
            }
            core.statusChange(core.STATE_ERROR)
            /* If an error handler has been supplied, use it and finish. */
            if (core.mOnErrorListener != null) {
                if (core.mOnErrorListener!!.onError(
                        core.mMediaPlayer,
                        framework_err,
                        impl_err
                    )
                ) {
                    return true
                }
            }
            return true
        }

        /**
         * Follow-up at the end of a stream, chosen by Common.getType unless the source type is
         * "dfo" or "devicedata". Movies close the player. Series play the next episode, or release
         * after the last one. Catch-up and recordings show the controls for 5 s. The external
         * completion listener is told in every case.
         */
        private fun handleCompletion(core: SmartersPlayerIJKCore, mp: IMediaPlayer) {
            core.stopEpisodeCompleteRunnable()

            core.mCurrentState = core.STATE_PLAYBACK_COMPLETED
            core.mTargetState = core.STATE_PLAYBACK_COMPLETED

            if (core.mMediaController != null) {
                core.mMediaController!!.hide()
            }

            // Index of the finished item, compared with the last index of Common.episodeList to
            // detect the final episode.
            val position = VideoInfo.myObj.currentWindowIndex
            if (core.data_typ != "dfo" && core.data_typ != "devicedata") {

                when (Common.getType(core.mAppContext?.get() ?: core.context)) {

                    "movies" -> {

                        // The finished movie's id is recorded in VideoInfo, then the host releases
                        // the player and finishes.
                        VideoInfo.myObj.recentlyFinishedStreamID = VideoInfo.myObj.streamid
                        if (core.mAppContext != null && core.mAppContext!!.get() != null) {
                            if (core.mAppContext!!.get() is SmartersPlayerVOD) {
                                AppConst.backPressedFromPlayerScreen = true
                                (core.mAppContext!!.get() as SmartersPlayerVOD).release(true, true, false)
                                (core.mAppContext!!.get() as SmartersPlayerVOD).finish()
                            }
                        }
                    }

                    "series" -> {

                        // With auto-play on: after a cancelled countdown the controls stay up for
                        // 5 s, and on the last episode the continue-watching list is marked for
                        // refresh and the host releases the player. Without a cancel the next
                        // episode plays.
                        if (core.mActivity != null && core.mActivity!!.get() != null &&
                            Common.getisAutoPlayVideos(core.mAppContext?.get() ?: core.context)
                        ) {
                            VideoInfo.myObj.recentlyFinishedStreamID = VideoInfo.myObj.episodeId ?: ""
                            if (core.autoPlayCancelByUser) {
                                core.stopHeaderFooterRunnable()
                                core.showHeaderFooter()
                                core.autoHideAfterFewSecondsMobile(5000)

                                if (!Common.episodeList.isNullOrEmpty() && position == Common.episodeList!!.size - 1){
                                    AppConst.shouldNotifyContinueWatchingSeriesAdapter = true
                                    if (core.mAppContext != null && core.mAppContext!!.get() != null) {
                                        if (core.mAppContext!!.get() is SmartersPlayerVOD){
                                            (core.mAppContext!!.get() as SmartersPlayerVOD).release(true, true, true)
                                        }
                                    }
                                }
                            } else
                                core.playNextEpisode()
                        } else {
                            // With auto-play off, only the last episode makes the host release the
                            // player.
                            if (!Common.episodeList.isNullOrEmpty() && position == Common.episodeList!!.size - 1){
                                (core.mAppContext?.get() as? SmartersPlayerVOD)?.release(true, true, true)
                            }
                        }
                    }

                    "catch_up" -> {
                        core.stopHeaderFooterRunnable()
                        core.showHeaderFooter()
                        core.autoHideAfterFewSecondsMobile(5000)
                    }
                    "recording" -> {
                        core.stopHeaderFooterRunnable()
                        core.showHeaderFooter()
                        core.autoHideAfterFewSecondsMobile(5000)
                    }
                }
            }

            core.mOnCompletionListener?.onCompletion(core.mMediaPlayer)
        }

        /**
         * Maps info events to status changes: video rendering start counts as prepared, buffering
         * start and code 10005 as preparing, and buffering end as buffering end. Rotation goes to
         * the render view, and other codes are only logged. The external info listener sees every
         * event first.
         */
        private fun handleInfo(core: SmartersPlayerIJKCore, mp: IMediaPlayer, what: Int, extra: Int): Boolean {
            core.mOnInfoListener?.onInfo(mp, what, extra)

            when (what) {

                IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                    core.statusChange(core.STATE_PREPARED)
                    Log.d(core.TAG, "MEDIA_INFO_VIDEO_RENDERING_START:")
                }

                IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED -> {
                    core.mVideoRotationDegree = extra
                    Log.d(core.TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: $extra")
                    if (core.mRenderView != null) core.mRenderView!!.setVideoRotation(extra)
                }

                IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START -> Log.d(core.TAG, "MEDIA_INFO_AUDIO_RENDERING_START:")
                IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING -> Log.d(core.TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING:")
                IMediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                    core.statusChange(core.STATE_PREPARING)
                    Log.d(core.TAG, "MEDIA_INFO_BUFFERING_START:")
                }

                IMediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                    core.statusChange(core.STATE_BUFFERING_END)
                    Log.d(core.TAG, "MEDIA_INFO_BUFFERING_END:")
                }

                IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH -> Log.d(core.TAG, "MEDIA_INFO_NETWORK_BANDWIDTH: $extra")
                IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING -> Log.d(core.TAG, "MEDIA_INFO_BAD_INTERLEAVING:")
                IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE -> Log.d(core.TAG, "MEDIA_INFO_NOT_SEEKABLE:")
                IMediaPlayer.MEDIA_INFO_METADATA_UPDATE -> Log.d(core.TAG, "MEDIA_INFO_METADATA_UPDATE:")
                IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE -> Log.d(core.TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:")
                IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT -> Log.d(core.TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT:")
                // open input
                10005 -> {
                    core.statusChange(core.STATE_PREPARING)
                    Log.d(core.TAG, "MEDIA_INFO_OPEN_INPUT:")
                }
            }
            return true
        }

        /**
         * Reports how long the last seek took, from mSeekStartTime set in seekTo until now.
         */
        private fun handleSeekComplete(core: SmartersPlayerIJKCore, mp: IMediaPlayer) {
            core.mSeekEndTime = System.currentTimeMillis()

            core.mHudViewHolder?.updateSeekCost(core.mSeekEndTime - core.mSeekStartTime)
        }

        /**
         * Static version of the prepared handling. It records the load time, marks the player
         * prepared and tells the external listener and the controller. It applies a pending seek
         * before checking the size, then starts or shows the controls by the same resize rule as
         * the surface callback.
         */
        private fun handlePrepared(core: SmartersPlayerIJKCore, mp: IMediaPlayer) {
            core.mPrepareEndTime = System.currentTimeMillis()

            core.mHudViewHolder?.updateLoadCost(core.mPrepareEndTime - core.mPrepareStartTime)

            core.mCurrentState = core.STATE_PREPARED

            core.mOnPreparedListener?.onPrepared(core.mMediaPlayer)

            if (core.mMediaController != null) {
                core.mMediaController!!.setEnabled(true)
            }
            core.mVideoWidth = mp.videoWidth
            core.mVideoHeight = mp.videoHeight

            val seekToPosition = core.mSeekWhenPrepared
            if (seekToPosition != 0) {
                core.seekTo(seekToPosition)
            }
            if (core.mVideoWidth != 0 && core.mVideoHeight != 0) {
                if (core.mRenderView != null) {
                    core.mRenderView!!.setVideoSize(core.mVideoWidth, core.mVideoHeight)
                    core.mRenderView!!.setVideoSampleAspectRatio(core.mVideoSarNum, core.mVideoSarDen)
                    if (!core.mRenderView!!.shouldWaitForResize() || core.mSurfaceWidth == core.mVideoWidth && core.mSurfaceHeight == core.mVideoHeight) {
                        // We didn't actually change the size (it was already at the size
                        // we need), so we won't get a "surface changed" callback, so
                        // start the video here instead of in the callback.
                        if (core.mTargetState == core.STATE_PLAYING) {
                            core.start()
                            if (core.mMediaController != null) {
                                core.mMediaController!!.show()
                            }
                        } else if (!core.isPlaying() && (seekToPosition != 0 || core.getCurrentPosition() > 0)) {
                            if (core.mMediaController != null) {
                                // Show the media controls when we're paused into a video and make 'em stick.
                                core.mMediaController!!.show(0)
                            }
                        }
                    }
                }
            } else {
                // We don't know the video size yet, but should start anyway.
                // The video size might be reported to us later.
                if (core.mTargetState == core.STATE_PLAYING) {
                    core.start()
                }
            }
        }

        /**
         * Pause and start the player directly without touching mCurrentState or mTargetState.
         */
        private fun openVideoPause(core: SmartersPlayerIJKCore) {
            core.mMediaPlayer?.pause()
        }

        private fun openVideoStart(core: SmartersPlayerIJKCore) {
            core.mMediaPlayer?.start()
        }

        /**
         * Click handling for the auto-play cancel view.
         */
        private fun handleClick(core: SmartersPlayerIJKCore, view: View) {
            when (view.id) {
                R.id.cancel_autoplay -> core.hideAutoPlayScreen()
            }
        }

        /**
         * Seeks the player to foreCurrentSeek only when liveTrue and isAppVisible are both set and
         * mSelectedChannel is 3; every other call does nothing.
         */
        private fun selectTrackStep(
            isAppVisible: Boolean, mSelectedChannel: Int, foreCurrentSeek: Long,
            smartersPlayerAlt: SmartersPlayerIJKCore, liveTrue: Boolean
        ) {
            if (liveTrue && isAppVisible) {
                if (mSelectedChannel == 3) {
                    try {
                        Log.e("testttt", "seekTo fired with position-: $foreCurrentSeek ")
                        smartersPlayerAlt.mMediaPlayer?.seekTo(foreCurrentSeek)
                    } catch (_: Exception) {

                    }
                }
            }
        }

        /**
         * One round of the movie save: it stores the current time, then posts
         * runnableSaveMovieTime after movieSaveTimeDelay (30 s).
         */
        private fun setActivityMovieSave(smartersPlayerAlt: SmartersPlayerIJKCore) {
            smartersPlayerAlt.setMovieWatched()
            smartersPlayerAlt.handlerSaveMovieTime?.postDelayed(smartersPlayerAlt.runnableSaveMovieTime!!,
                smartersPlayerAlt.movieSaveTimeDelay
            )
        }

        /**
         * Saves the episode position (milliseconds, as a string) with its length in seconds
         * through SeriesRecentClass, then posts runnableSaveSeriesTime 30 s later.
         */
        private fun setActivitySeriesSave(
            smartersPlayerAlt: SmartersPlayerIJKCore?, smartersPlayerAlt1: SmartersPlayerIJKCore,
            lifeCycleScope: LifecycleCoroutineScope
        ) {
            if (smartersPlayerAlt?.duration != null && smartersPlayerAlt?.currentPosition != null) {
                smartersPlayerAlt1.seriesRecentClass?.setSeriesRecentWatched(
                    smartersPlayerAlt.currentPosition.toString(),
                    smartersPlayerAlt1.loginPreferencesSharedPref,lifeCycleScope,
                    smartersPlayerAlt.duration / 1000
                )
            }
            smartersPlayerAlt1.handlerSaveSeriesTime?.postDelayed(smartersPlayerAlt1.runnableSaveSeriesTime!!,
                smartersPlayerAlt1.movieSaveTimeDelay
            )
        }

        private fun applySubtitleVisibility(smartersPlayerAlt: SmartersPlayerIJKCore, isChecked: Boolean) {
            smartersPlayerAlt.subtitleContainer?.get()?.visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        private fun hideSystemUiOnDismiss(smartersPlayerAlt: SmartersPlayerIJKCore, dialogInterface: DialogInterface) {
            smartersPlayerAlt.mVideoView?.get()?.hideSystemUi()
        }

        /**
         * Applies a batched forward seek. It jumps from the current position by
         * seekBarMilliseconds, clears the total, fades the overlay out and sets the label back to
         * "+60s" for catch-up or "+10s" otherwise; the label itself hides only when the controls
         * are hidden.
         */
        private fun seekRightStep(smartersPlayerAlt: SmartersPlayerIJKCore) {
            val fore_current_seek = smartersPlayerAlt.mVideoView?.get()?.currentPosition
            smartersPlayerAlt.mVideoView?.get()?.seekTo((fore_current_seek!! + smartersPlayerAlt.seekBarMilliseconds))

            smartersPlayerAlt.seekBarMilliseconds = 0
            smartersPlayerAlt.fl_seek_right?.get()?.startAnimation(smartersPlayerAlt.fade_out)
            smartersPlayerAlt.fl_seek_right?.get()?.visibility = View.GONE

            if (smartersPlayerAlt.type != null && smartersPlayerAlt.type == "catch_up") {
                smartersPlayerAlt.tv_seek_right?.get()?.text = "+60s"
            } else {
                smartersPlayerAlt.tv_seek_right?.get()?.text = "+10s"
            }

            if (smartersPlayerAlt.ll_player_header_footer?.get()?.visibility == View.GONE) {
                smartersPlayerAlt.tv_seek_right?.get()?.startAnimation(smartersPlayerAlt.fade_out)
                smartersPlayerAlt.tv_seek_right?.get()?.visibility = View.GONE
            }

            smartersPlayerAlt.autoHideAfterFewSecondsMobile(1000)
        }

        /**
         * Styles the negative button of the media info dialog once the dialog is shown: white 16
         * sp text, a dark background, margins and size, and the focus listener that scales it. The
         * tag "1" tells that listener to swap the button's background on focus.
         */
        private fun styleNegativeButton(smartersPlayerAlt: SmartersPlayerIJKCore, dialogInterface: DialogInterface) {
            smartersPlayerAlt.negativeButton = smartersPlayerAlt.dirsDialog?.getButton(AlertDialog.BUTTON_NEGATIVE)
            smartersPlayerAlt.negativeButton?.tag = "1"
            smartersPlayerAlt.negativeButton?.onFocusChangeListener = smartersPlayerAlt.OnFocusChangeAccountListener(smartersPlayerAlt.negativeButton!!)
            smartersPlayerAlt.negativeButton?.setTextColor(ResourcesCompat.getColor(smartersPlayerAlt.resources, R.color.white,null))
            smartersPlayerAlt.negativeButton?.setTextSize(16f)
            val layoutParams2 = smartersPlayerAlt.negativeButton?.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams2.setMargins(0, 10, 50, 10)
            smartersPlayerAlt.negativeButton?.background = ResourcesCompat.getDrawable(smartersPlayerAlt.resources, R.drawable.black_button_dark, null)
            layoutParams2.height = 135
            layoutParams2.width = 240
        }

        // Counts a retry, tells the user about it and reopens the video
        private fun statusChangeOnRetry(smartersPlayerIJKCore: SmartersPlayerIJKCore, leftTime: Long?) {
            smartersPlayerIJKCore.retryCount++
            smartersPlayerIJKCore.hideAll()

            // The toast text counts the attempt. Example: the third retry shows the message
            // followed by " (3/5)". Sources of type "dfo" or "devicedata" get the can-not-play
            // text instead of the playback-error text.
            if (smartersPlayerIJKCore.data_typ == "dfo"
                || smartersPlayerIJKCore.data_typ == "devicedata"
            ) {
                Common.showToast(
                    smartersPlayerIJKCore.mActivity?.get() ?: smartersPlayerIJKCore.context,
                    smartersPlayerIJKCore.mActivity?.get()?.resources
                        ?.getString(ResourceIds.string.can_not_play) + " (" + smartersPlayerIJKCore.retryCount + "/" + smartersPlayerIJKCore.maxRetry + ")"
                )
            } else {
                Common.showToast(
                    smartersPlayerIJKCore.mActivity?.get() ?: smartersPlayerIJKCore.context,
                    smartersPlayerIJKCore.mActivity?.get()?.resources
                        ?.getString(ResourceIds.string.play_back_error) + " (" + smartersPlayerIJKCore.retryCount + "/" + smartersPlayerIJKCore.maxRetry + ")"
                )
            }
            // The next player built by createPlayer will start at currentPositionSeekbar.
            smartersPlayerIJKCore.mVideoView?.get()?.setProgress(true)


            // seek to specific position if returned from
            if (leftTime != 0L) {
                // The position saved when the error happened becomes the start offset of the new
                // player; with 0 the earlier offset stays.
                smartersPlayerIJKCore.mVideoView?.get()?.setCurrentPositionSeekbar(leftTime!!.toInt())
            }
            // openVideo runs again with the same address and surface, and start sets the target so
            // that playback begins once the player is prepared.
            smartersPlayerIJKCore.openVideo()
            smartersPlayerIJKCore.start()
        }

        /**
         * Sets the flag for the 10-second Firebase save, and records the episode id and season at
         * currentWindowIndex in VideoInfo before the host writes them to its preferences.
         */
        private fun saveEpisodeForStatusChange(smartersPlayerIJKCore: SmartersPlayerIJKCore) {
            AppConst.shouldSaveStreamInFirebaseAsPlayedMoreThan10Seconds = true
            try {
                if (smartersPlayerIJKCore.mAppContext?.get() is SmartersPlayerVOD) {
                    if (Common.getEpisodeList() != null && Common.getEpisodeList()!!.isNotEmpty()) {
                        VideoInfo.myObj.episodeId = Common.getEpisodeList()?.get(smartersPlayerIJKCore.currentWindowIndex)?.id
                        VideoInfo.myObj.seasonNum = Common.getEpisodeList()?.get(smartersPlayerIJKCore.currentWindowIndex)?.seasonNumber.toString()
                        (smartersPlayerIJKCore.mAppContext!!.get()!! as SmartersPlayerVOD).saveSeriesEpisodeIDAndSeasonInSharedPrefs()
                    }
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Same as saveEpisodeForStatusChange but leaves VideoInfo unchanged.
         */
        private fun saveEpisodeListForStatusChange(smartersPlayerIJKCore: SmartersPlayerIJKCore) {
            AppConst.shouldSaveStreamInFirebaseAsPlayedMoreThan10Seconds = true
            try {
                if (smartersPlayerIJKCore.mAppContext?.get() is SmartersPlayerVOD) {
                    if (Common.getEpisodeList() != null && Common.getEpisodeList()!!.isNotEmpty()) {
                        (smartersPlayerIJKCore.mAppContext!!.get()!! as SmartersPlayerVOD).saveSeriesEpisodeIDAndSeasonInSharedPrefs()
                    }
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Closes the aspect-ratio label and brings back the play/pause row that toggleAspectRatio
         * hid, but only while the controls are visible.
         */
        private fun hideAspectRatioAndShowPausePlay(smartersPlayerIJKCore: SmartersPlayerIJKCore) {
            smartersPlayerIJKCore.llAspectRatio?.get()?.setVisibility(View.GONE)
            if (smartersPlayerIJKCore.ll_player_header_footer?.get()
                    ?.getVisibility() == View.VISIBLE
            ) {
                smartersPlayerIJKCore.ll_pause_play?.get()?.setVisibility(View.VISIBLE)
            }
        }

        /**
         * Static entry that selects trackID on the view's player through MediaPlayerCompat.
         */
        @JvmStatic
        fun runSelectTrack(podcast: Boolean, trackID: Int, window: Long, smartersPlayerIJKCore: SmartersPlayerIJKCore, callAPI: Boolean): Unit {
            return MediaPlayerCompat.selectTrack(smartersPlayerIJKCore.mMediaPlayer, trackID)
        }

        /**
         * Shows or hides the subtitle box and puts the text in it.
         */
        private fun applySubtitleText(
            smartersPlayerIJKCore: SmartersPlayerIJKCore,
            SHOW: Boolean,
            text: String?
        ) {
            smartersPlayerIJKCore.subtitleContainer?.get()
                ?.setVisibility(if (SHOW) View.VISIBLE else View.GONE)
            smartersPlayerIJKCore.subtitleDisplay?.get()?.setText(text)
        }
    }
    /**
     * Content type from setActivity. "catch_up" makes the seek step 60 s instead of 10 s, and
     * "movies" and "series" update the streamPlaying flag.
     */
    internal var type: String? = null
    private var dialogCustomTrackSelection: CustomDialogTrackSelection? = null


    /**
     * External listeners set through the public setters; the internal handlers call them after
     * their own work.
     */
    private var mOnPreparedListener: IMediaPlayer.OnPreparedListener? = null
    private var mOnCompletionListener: IMediaPlayer.OnCompletionListener? = null
    private var mOnErrorListener: IMediaPlayer.OnErrorListener? = null
    private var mOnInfoListener: IMediaPlayer.OnInfoListener? = null

    /**
     * Timestamps for the load and seek costs reported to mHudViewHolder.
     */
    private var mPrepareStartTime: Long = 0
    private var mPrepareEndTime: Long = 0
    private var mSeekStartTime: Long = 0
    private var mSeekEndTime: Long = 0
    /**
     * Sample aspect ratio and rotation from the player, applied again to each new render view in
     * setRenderView.
     */
    private var mVideoSarNum: Int = 0
    private var mVideoSarDen: Int = 0
    private var mVideoRotationDegree: Int = 0

    /**
     * Source type passed to setVideoPath. "dfo" and "devicedata" skip the completion follow-up and
     * the recent-watch add, and change the error texts.
     */
    private var data_typ: String? = null

    /**
     * Applies a choice from the track dialog for type 1 (video), 2 (audio) or 3 (subtitle). Index
     * -99 is the "disable" entry added by fetchTracksInfo and deselects the current track.
     * Subtitle changes reach the player only while subtitles are enabled in settings, and
     * disabling also hides the box. The dialog closes after any choice.
     */
    private fun makeTrackSelectionByUser(selectedTrackModel: ExoTrackModel?) {

        try {
            val selectedTrackVideo = getSelectedTrack(1)
            val selectedTrackAudio = getSelectedTrack(2)
            val selectedTrackText = getSelectedTrack(3)

            if (selectedTrackModel != null) {

                SmartersLog.i(TAG, "Selected Track: " + selectedTrackModel.trackName)
                when (selectedTrackModel.type) {

                    1 -> {
                        if (selectedTrackModel.trackIndex == -99)
                            deselectTrack(selectedTrackVideo)
                        else
                            selectTrack(selectedTrackModel.trackIndex, selectedTrackModel.type, true)
                    }

                    2 -> {
                        if (selectedTrackModel.trackIndex == -99)
                            deselectTrack(selectedTrackAudio)
                        else
                            selectTrack(selectedTrackModel.trackIndex, selectedTrackModel.type, true)
                    }

                    3 -> {
                        if (selectedTrackModel.trackIndex == -99) {
                            if (isSubtitleEnabled()) {
                                deselectTrack(selectedTrackText)
                            }
                            setShowOrHideSubtitles(false)
                        } else {
                            if (isSubtitleEnabled()) {
                                selectTrack(selectedTrackModel.trackIndex, selectedTrackModel.type, true)
                            }
                        }
                    }
                }

                dialogCustomTrackSelection?.dismiss()
            }
        } catch (ignored: Exception) {

        }
    }

    /**
     * Coroutine scope of the host, from setActivity. openVideo and the save routines launch in it,
     * and their launches are skipped once resetParams sets it to null.
     */
    private var lifeCycleScope: LifecycleCoroutineScope? = null
    /**
     * Stream length in seconds; setActivity sets it and setMovieWatched recomputes it.
     */
    private var openedStreamDuration: Int = 0
    /**
     * When it is non-empty, each tap of seek_right or seek_left moves the step by an extra 10 s.
     */
    private var dfo_path: String? = null
    private var ll_player_header_footer: WeakReference<LinearLayout?>? = null
    private var fl_seek_left: WeakReference<FrameLayout>? = null
    private var fl_seek_right: WeakReference<FrameLayout>? = null
    private var tv_seek_left: WeakReference<TextView>? = null
    private var tv_seek_right: WeakReference<TextView>? = null
    private var tv_seek_count_left: WeakReference<TextView>? = null
    private var trans_bottom_in: Animation? = null
    private var fade_out: Animation? = null
    private var trans_zoom_in: Animation? = null
    /**
     * Total of quick seek taps not yet applied, negative for a back seek. seek_left and seek_right
     * add to it, and their delayed runnables seek by it and set it back to zero.
     */
    private var seekBarMilliseconds = 0
    private var handlerSeekbarForwardRewind: Handler? = null

    /**
     * Save runnables and their handlers, built in setActivity; each runnable posts itself again
     * every 5 s while its conditions hold.
     */
    private var runnableSaveMovieTime: Runnable? = null
    private var handlerSaveMovieTime: Handler? = null
    private var runnableSaveSeriesTime: Runnable? = null
    private var handlerSaveSeriesTime: Handler? = null

    /**
     * List the playing item belongs to; setDataIntoRecentWatchDB reads the entry at
     * currentWindowIndex.
     */
    var liveListDetailAvailableChannels_temp: ArrayList<LiveStreamsDBModel>? = null
        private set

    var seriesRecentClass:SeriesRecentClass?=null
        private set
    /**
     * Next-episode control of the host; playNextEpisode clicks it to switch episodes.
     */
    private var llNextEpisode: WeakReference<LinearLayout>? = null
    /**
     * Media info dialog from showMediaInfo; hideSystemUi(true) hides the system bars of its window
     * too.
     */
    private var dirsDialog: AlertDialog? = null
    private var negativeButton: Button? = null
    private var subtitleContainer: WeakReference<CardView>? = null

    /**
     * Closes the auto-play panel and clicks the host's next-episode control, so the host does the
     * switch; errors are ignored.
     */
    private fun playNextEpisode() {
        try {
            hideAutoPlayScreen()
            llNextEpisode?.get()?.performClick()
        } catch (_: Exception) {
        }
    }

    /**
     * Always writes the position to the preferences first. When it is neither 0 nor -1 and the
     * stream id is not "-1", it updates the recent-watch row on the IO dispatcher, but only if a
     * row exists for this stream and user.
     */
    private fun saveCurrentlyPlayingMovieTime() {
        val seekTime = (mVideoView?.get()?.currentPosition ?: 0).toLong()

        loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_CURRENT_SEEK_TIME, seekTime.toString())?.apply()

        if (mVideoView?.get() == null || VideoInfo.myObj.streamid == "-1")
            return

        if (seekTime == -1L  || seekTime == 0L)
            return

        lifeCycleScope?.launch(Dispatchers.IO) {
            val id = openedStreamId
            val referredPreferences = Common.getUserID(mAppContext?.get() ?: context)
            val streamResults = getStreamStatus(id, referredPreferences)

            if (streamResults != null && streamResults.size > 0)
                try {
                    updateMovieIntoRecentWatch(openedStreamId, seekTime, openedStreamDuration)
                } catch (_: Exception) {
                }
        }
    }



    /**
     * Back-seek button. Each tap within a second adds another step and shows the total, and one
     * second after the last tap the whole total is applied, stopping at 0. Taps are ignored while
     * the screen is locked, while the auto-play panel shows or while the forward overlay is up.
     */
    private fun seek_left() {
        stopHeaderFooterRunnable()

        if (SmartersPlayerVOD.lockEnabled)
            return

        if (checkIfAutoPlayIsVisible())
            return

        if (mVideoView?.get() == null)
            return

        // The forward overlay must be gone, so back and forward batches never mix.
        if (fl_seek_right?.get() == null || fl_seek_right?.get()?.visibility != View.GONE)
            return

        handlerSeekbarForwardRewind?.removeCallbacksAndMessages(null)

        if (dfo_path != null && dfo_path != "") {
            seekBarMilliseconds -= 10000
        }

        // Example: two taps on catch-up give -60000 and then -120000, shown as "-120s". On other
        // content with dfo_path set, each tap subtracts 20000.
        val secondsVal = if (type != null && type == "catch_up") {
            60000
        } else {
            10000
        }

        seekBarMilliseconds -= secondsVal
        // A positive total gets an explicit "+" in the label; a negative one already carries its
        // "-".
        if (seekBarMilliseconds > 0) {
            tv_seek_count_left?.get()?.text = "+" + seekBarMilliseconds / 1000 + "s"
        } else {
            tv_seek_count_left?.get()?.text = (seekBarMilliseconds / 1000).toString() + "s"
        }
        tv_seek_left?.get()?.text = ""
        tv_seek_left?.get()?.startAnimation(trans_zoom_in)
        tv_seek_left?.get()?.visibility = View.VISIBLE

        if (fl_seek_left?.get()?.visibility == View.GONE) {
            fl_seek_left?.get()?.startAnimation(trans_bottom_in)
            fl_seek_left?.get()?.visibility = View.VISIBLE
        } else {
            fl_seek_left?.get()?.startAnimation(trans_zoom_in)
        }

        // The old runnable is removed on every tap and this one posted again, so it fires one
        // second after the last tap.
        handlerSeekbarForwardRewind?.postDelayed({
            val foreCurrentSeek = mVideoView?.get()!!.currentPosition
            // The target never goes below 0. Example: position 5000 with a total of -10000 seeks
            // to 0.
            if (foreCurrentSeek + seekBarMilliseconds > 0) {
                mVideoView?.get()?.seekTo(mVideoView?.get()?.currentPosition!! + seekBarMilliseconds)
            } else {
                mVideoView?.get()?.seekTo(0)
            }
            seekBarMilliseconds = 0
            fl_seek_left?.get()?.startAnimation(fade_out)
            fl_seek_left?.get()?.visibility = View.GONE
            if (type != null && type == "catch_up")
                tv_seek_left?.get()?.text = "-60s"
            else
                tv_seek_left?.get()?.text = "-10s"
            if (ll_player_header_footer?.get()?.visibility == View.GONE) {
                tv_seek_left?.get()?.startAnimation(fade_out)
                tv_seek_left?.get()?.visibility = View.GONE
            }
            autoHideAfterFewSecondsMobile(1000)
        }, 1000)
    }



    /**
     * With a null list the elvis return leaves before setDataIntoRecentWatchDB, so nothing is
     * saved.
     */
    private fun setRecentWatchDB(
        activity: Context?,
        liveListDetailAvailableChannels_temp: ArrayList<LiveStreamsDBModel>?,
        mSelectedChannel: Int,
        openedStreamDuration: Int,
        streamResults: Int?
    ) {
        setDataIntoRecentWatchDB(
            activity,
            liveListDetailAvailableChannels_temp ?: return,
            mSelectedChannel,
            openedStreamDuration,
            streamResults
        )
    }

    private fun showStatus(text: String) {
        videoStatus(true, text)
    }


    /**
     * Position bar that openVideo sets to a 0–1000 range.
     */
    private var vlcSeekbar: WeakReference<SeekBar>? = null
    /**
     * View hidden when the stream is prepared.
     */
    private var tempView: WeakReference<LinearLayout>? = null
    /**
     * App type passed with the address; TYPE_M3U skips the continue-watching saves on preparation.
     */
    private var appType: String? = null
    private var ll_pause_play: WeakReference<LinearLayout?>? = null
    private var ivPause: WeakReference<ImageView?>? = null
    private var ivPlay: WeakReference<ImageView?>? = null
    /**
     * Set when the player is first prepared; showTrackSelectionDialog does nothing until then.
     */
    private var playerPrepared: Boolean = false
    /**
     * Holds the delayed first Firebase save; stop10SecHandler and the prepared branch of
     * statusChange cancel it.
     */
    private var handlerSaveStream: Handler? = null
    /**
     * When true, status changes move focus to the play or pause icon.
     */
    private var fullscreen: Boolean = false
    @JvmField
    var retryCount:Int = 0
    /**
     * Runs the retry 3 s after an error. setActivity replaces it with a main-looper handler, and
     * resetParams removes its messages and sets it to null.
     */
    private var handler: Handler? = Handler()
    /**
     * True while a retry is pending or running, set back to false when retries are used up.
     */
    @JvmField
    var retrying:Boolean = false


    // Opens the subtitle font size dialog in place of the track selection dialog.
    private fun onFontSizeOptionChosen(check: Ref.BooleanRef, selected: Boolean) {
        // check is shared with the dismiss handling of the track dialog. Setting it to false tells
        // onTrackSelectionDialogDismissed not to clear the dialog, since the font dialog reopens
        // it when it closes.
        if (selected) {
            val dialog: Dialog = CustomDialogFontSize(context) { eventInvoked ->
                dispatchFontSizeDialogEvent(this, eventInvoked)
            }
            dialog.setOnDismissListener {
                showTrackSelectionDialog()
            }
            dialog.show()
            check.element = false
            dialogCustomTrackSelection?.dismiss()
        }
    }

    // Reopens the track selection dialog once the font size dialog reports back.
    private fun onFontSizeDialogEvent(eventInvoked: String) {
        // Submit applies the new size first, and either answer reopens the track dialog; any other
        // event leaves it closed.
        if (eventInvoked == "submit") {
            updateSubtitleFontSize()
            showTrackSelectionDialog()
        } else if (eventInvoked == "cancel") {
            showTrackSelectionDialog()
        }
    }

    // Clears the track selection dialog unless it was closed to open the font size dialog.
    private fun onTrackSelectionDialogDismissed(check: Ref.BooleanRef) {
        // When check is false the font size dialog is open, and the shadow and dialog reference
        // stay.
        if (check.element) {
            hideDialogShadow()
            dialogCustomTrackSelection = null
        }
    }

    /**
     * A countdown length of 0 turns the check off.
     */
    private fun checkEpisodeCompletion(sec: Int) {
        if (sec != 0) {
            checkTimeOfEpisode(sec)
        }
    }


    /**
     * Central reaction to player status. An error retries or gives up. Playing and buffering end
     * reset the retry count and show pause. Preparing shows the loader. Prepared sets up tracks,
     * saves and auto-play. Paused shows play.
     */
    private fun statusChange(newStatus: Int) {

        status = newStatus
        when (status) {
            STATE_ERROR -> {


                // streamPlaying is tracked only for movies and series.
                if (type == "movies" ||
                    type == "series"
                ) {
                    AppConst.streamPlaying = false
                }

                // Retries are used up: the UI is hidden, the problem text is shown except for
                // "dfo" and "devicedata", playback stops and retrying goes back to false.
                if (retryCount >= maxRetry) {
                    hideAll()
                    if (data_typ != "dfo" && data_typ != "devicedata"
                    ) {
                        showStatus(resources.getString(R.string.small_problem))
                    }
                    stopPlayback()
                    retrying = false
                    return

                }

                // The position at the error is stored in VideoInfo and the preferences so that the
                // retry resumes there; 0 is not stored.
                val l = mMediaPlayer?.currentPosition


                if (l != 0L) {
                    VideoInfo.myObj.settimeElapsed(l!!)
                    loginPreferencesSharedPref?.edit()?.putString(
                        AppConst.LOGIN_PREF_CURRENT_SEEK_TIME,
                        l.toString()
                    )?.apply()
                }

                retrying = true
                // The retry runs 3 s later through retryAfterError.
                handler?.postDelayed({
                    retryAfterError(this, l)
                }, 3000)

            }
            STATE_PLAYING -> {

                if (type == "movies" ||
                    type == "series"
                ) {
                    AppConst.streamPlaying = true
                }

                retryCount = 0
                ivPlay?.get()?.visibility = View.GONE
                ivPause?.get()?.visibility = View.VISIBLE
                if (fullscreen) {
                    ivPause?.get()?.requestFocus()
                }
                videoLoader(false)
            }
            STATE_PREPARING -> {

               // The loader appears only when the host's own loader is not showing, and the
               // play/pause row is hidden meanwhile.
               if(mAppContext?.get()!= null) {
                    if (mAppContext?.get() is SmartersPlayerVOD) {
                        if (!(mAppContext?.get() as SmartersPlayerVOD).checkLoaderisVisible()) {
                            if (ll_pause_play != null && ll_pause_play?.get()?.visibility == View.VISIBLE) {
                                ll_pause_play?.get()?.visibility = View.GONE
                            }
                            videoLoader(true)
                        }
                    }
                }
            }
            STATE_PREPARED -> {

                tempView?.get()?.visibility = View.GONE
                if (m3uStreamType != "live") {
                    vlcSeekbar?.get()?.isFocusable = true
                }
                // Firebase mode cancels any earlier first save and clears the 10-second flag;
                // local mode stops earlier periodic saves. The new saves are started further down.
                if (Common.getAppStoragePreferenceMode(
                        mAppContext?.get() ?: context
                    ) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE
                ) {
                    if (type == "movies" || type == "series") {
                        try {
                            AppConst.shouldSaveStreamInFirebaseAsPlayedMoreThan10Seconds = false
                            handlerSaveStream?.removeCallbacksAndMessages(null)
                        } catch (e: Exception) {
                        }
                        AppConst.streamPlaying = true
                    }
                } else if (Common.getAppStoragePreferenceMode(
                        mAppContext?.get() ?: context
                    ) == AppConst.APP_STORAGE_PREF_MODE_LOCAL
                ) {
                    try {
                        if (type == "movie") {
                            handlerSaveMovieTime?.removeCallbacksAndMessages(null)
                        } else if (type == "series") {
                            handlerSaveSeriesTime?.removeCallbacksAndMessages(null)
                        } else {

                            handlerSaveMovieTime?.removeCallbacksAndMessages(null)
                            handlerSaveSeriesTime?.removeCallbacksAndMessages(null)
                        }
                    } catch (e: Exception) {
                    }
                }
                // Builds the track lists and may switch on a subtitle.
                fetchTracksInfo()

                playerPrepared = true


                // This local type comes from Common.getType and hides the field of the same name
                // for the rest of this branch.
                val type = Common.getType(mAppContext?.get() ?: context)

                // Movies from a source other than M3U: the continue-watching list is marked for
                // refresh unless the player was opened from "home". Saving starts 10 s later in
                // Firebase mode, or at once and then every 5 s in local mode.
                if (type == "movies" && appType != AppConst.TYPE_M3U) {


                    if (mAppContext?.get() != null) {
                        if (mAppContext?.get() is SmartersPlayerVOD) {
                            (mAppContext?.get() as SmartersPlayerVOD).currentStreamMovieOrSeries =
                                type
                            if ((mAppContext?.get() as SmartersPlayerVOD).calledFrom == "home") {
                                AppConst.shouldNotifyContinueWatchingMoviesAdapter = false
                            } else {
                                AppConst.shouldNotifyContinueWatchingMoviesAdapter = true
                            }
                        }
                    }
                    if (Common.getAppStoragePreferenceMode(
                            mAppContext?.get() ?: context
                        ) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                        handlerSaveStream?.postDelayed({
                            saveMovieStreamToFirebase(this)
                        }, handlerSaveTimeDelayDuration)

                    } else if (Common.getAppStoragePreferenceMode(
                            mAppContext?.get()
                        ) == AppConst.APP_STORAGE_PREF_MODE_LOCAL
                    ) {
                        startMovieTimeUpdateHandler()
                    }

                } else if (type == "series" && appType != AppConst.TYPE_M3U) {
                    // Episodes: VideoInfo gets the episode id and season at currentWindowIndex,
                    // then saving starts as it does for movies.
                    AppConst.shouldNotifyContinueWatchingSeriesAdapter = true
                    if (context is SmartersPlayerVOD) {
                        (context as SmartersPlayerVOD).currentStreamMovieOrSeries = type

                    }
                    VideoInfo.myObj.episodeId =
                        Common.episodeList?.get(currentWindowIndex)?.id
                    VideoInfo.myObj.seasonNum =
                        Common.episodeList?.get(currentWindowIndex)?.seasonNumber.toString()
                    if (Common.getAppStoragePreferenceMode(
                            mAppContext?.get() ?: context
                        ) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE
                    ) {
                        handlerSaveStream?.postDelayed({
                            saveSeriesStreamToFirebase(this)
                        }, handlerSaveTimeDelayDuration)

                    } else if (Common.getAppStoragePreferenceMode(
                            mAppContext?.get() ?: context
                        ) == AppConst.APP_STORAGE_PREF_MODE_LOCAL
                    ) {
                        if (mAppContext?.get() != null) {
                            if (mAppContext?.get() is SmartersPlayerVOD) {
                                (mAppContext?.get() as SmartersPlayerVOD).saveSeriesEpisodeIDAndSeasonInSharedPrefs()
                            }
                        }
                        startSeriesTimeUpdateHandler()
                    }
                    // Auto-play: on the last episode the countdown counts as cancelled and the
                    // panel stays hidden; on any other episode the countdown runnable starts.
                    if (mAppContext?.get() != null &&
                        Common.getisAutoPlayVideos(mAppContext?.get() ?: context)
                    ) {
                        if (VideoInfo.myObj.currentWindowIndex == Common.episodeList?.size!! - 1) {
                            autoPlayCancelByUser = true
                            rl_next_episode?.get()?.visibility = View.GONE
                        } else {
                            startEpisodeCompleteRunnable()
                        }
                    }

                }



                // The prepared branch ends with the retry count at 0, the bar refreshed, the
                // status box hidden and focus on the pause icon.
                retryCount = 0
                setProgress()
                videoStatus(false, "")

                ivPlay?.get()?.visibility = View.GONE
                ivPause?.get()?.visibility = View.VISIBLE
                ivPause?.get()?.requestFocus()
                videoLoader(false)

            }

            STATE_PAUSED -> {
                ivPlay?.get()?.visibility = View.VISIBLE
                ivPause?.get()?.visibility = View.GONE
                if (fullscreen) {
                    ivPlay?.get()?.requestFocus()
                }
            }

            // Back to playing after a stall: the count is reset and the loader and status box are
            // hidden. The play/pause row comes back only when the controls are visible, the screen
            // is not locked and no auto-play panel shows.
            STATE_BUFFERING_END -> {


                if (type == "movies" || type == "series") {
                    AppConst.streamPlaying = true
                }
                retryCount = 0
                videoStatus(false, "")
                ivPlay?.get()?.visibility = View.GONE
                ivPause?.get()?.visibility = View.VISIBLE
                videoLoader(false)
                if (!SmartersPlayerVOD.lockEnabled) {
                    if (!checkIfAutoPlayIsVisible()) {
                        if (ll_player_header_footer != null && ll_player_header_footer?.get()?.visibility == View.VISIBLE) {
                            ll_pause_play?.get()?.visibility = View.VISIBLE
                        }

                    }
                }
            }
        }
    }

    /**
     * Main-thread handler for the delayed hide of the controls. autoHideAfterFewSecondsMobile
     * posts on it and stopHeaderFooterRunnable clears it.
     */
    var hideShowHeaderFooterHandler: Handler? = null
        private set

    /**
     * Last hide task built by autoHideAfterFewSecondsMobile; it is posted again as it is while the
     * auto-play panel is visible.
     */
    @JvmField
    var hideShowHeaderFooterRunnable: Runnable? = null
    private var hideShowLockUnlockHandler: Handler? = null
    private var hideShowLockUnlockRunnable: Runnable? = null
    /**
     * Told about playback start and stop by updatePausePlay.
     */
    var mMovieListener:MovieListener? = null
        private set
    /**
     * Loader, status box, aspect label and subtitle views from setActivity.
     */
    private var appVideoLoading: WeakReference<ProgressBar?>? = null
    private var appVideoStatus: WeakReference<LinearLayout?>? = null
    private var appVideoStatusText: WeakReference<TextView?>? = null
    private var llAspectRatio: WeakReference<LinearLayout?>? = null
    private var subtitleDisplay: WeakReference<TextView>? = null

    /**
     * Callbacks with empty defaults, so a subclass overrides only the ones it needs.
     */
    abstract class MovieListener {
        open fun onMovieStarted() {
        }

        open fun onMovieStopped() {
        }

        open fun onMovieMinimized() {
        }
    }

    /**
     * Hides the lock indicator after sec milliseconds; before setActivity the handler is null and
     * nothing is posted.
     */
    fun autoHideLockUnlockAfterFewSecondsMobile(sec: Int) {
        hideShowLockUnlockRunnable = Runnable { autoHideLockUnlockTask(this) }

        if (hideShowLockUnlockHandler != null) hideShowLockUnlockHandler!!.postDelayed(hideShowLockUnlockRunnable!!, sec.toLong())
    }

    // This runnable would be called when user don't touch screen anymore for n seconds
    fun autoHideAfterFewSecondsMobile(sec: Int) {
        // A locked screen keeps the controls as they are. While the auto-play panel is up the
        // previous runnable is posted again instead of a new one, and sec is a delay in
        // milliseconds.
        if (!SmartersPlayerVOD.lockEnabled) {
            if(!checkIfAutoPlayIsVisible()) {
                hideShowHeaderFooterRunnable = Runnable { autoHideAfterFewSecondsMobileTask(this) }
            }

            if (hideShowHeaderFooterHandler != null) hideShowHeaderFooterHandler!!.postDelayed(hideShowHeaderFooterRunnable!!, sec.toLong())
        }
    }

    /**
     * True while the next-episode panel is visible; seeks, the auto-hide and showHeaderFooter hold
     * back then.
     */
    fun checkIfAutoPlayIsVisible(): Boolean {
        if(rl_next_episode != null && rl_next_episode!!.get() != null && rl_next_episode!!.get()!!.visibility == VISIBLE) {
            return true
        } else {
            return false
        }
    }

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
     * Marks the controls as showing and starts the 300 ms refresh loop at once.
     */
    fun UpdateProgressTime() {
        if (!isShowing) {
            isShowing = true
        }
        updatePausePlay()
        handler1?.sendEmptyMessage(MESSAGE_SHOW_PROGRESS)
    }

    /**
     * Shows pause while playing and play otherwise, and tells mMovieListener about the matching
     * start or stop. It runs on every refresh tick, so the listener hears the same state again and
     * again.
     */
    private fun updatePausePlay() {
        if (mMediaPlayer != null && mMediaPlayer!!.isPlaying) {
            ivPlay?.get()?.visibility = GONE
            ivPause?.get()?.visibility = VISIBLE
            mMovieListener?.onMovieStarted()
        } else {
            ivPlay?.get()?.visibility = VISIBLE
            ivPause?.get()?.visibility = GONE
            mMovieListener?.onMovieStopped()
        }
    }

    /**
     * Result of the repository's recent-watch check for this movie and user; setMovieWatched
     * treats a value above 0 as a known movie and 0 as a new one.
     */
    private fun streamCheckFunMovies(opened_stream_id: String): Int {
        val streamAvailableInRecentWatch = Common.getRepo()?.isStreamAvailableInRecentWatch(
            opened_stream_id,
            Common.getUserID(mAppContext?.get() ?: this.context)
        )
        return streamAvailableInRecentWatch!!
    }

    /**
     * Same check for an episode id.
     */
    private fun streamCheckSeries(episode_id: String, userIdReferred: Int): Int {
        val recentSeriesStreamAvailable = Common.getRepo()?.isRecentSeriesStreamAvailable(episode_id)
        return recentSeriesStreamAvailable!!
    }

    /**
     * Writes the new time and length, both as strings, into the stream's recent-watch row.
     */
    private fun updateMovieIntoRecentWatch(openedStreamID: String, seekTime: Long, openedStreamDuration: Int) {
        Common.getRepo()?.updateStreamRecentWatchTime(
            seekTime.toString(),
            openedStreamID,
            openedStreamDuration.toString()
        )
    }

    /**
     * Applies the saved font size, and keeps the default when reading or parsing it fails.
     */
    private fun updateSubtitleFontSize() {
        var subtitlesFontSize = AppConst.defaultSubtitleFontSize.toFloat()

        try {
            subtitlesFontSize = Common.getSubtitlesFontSize(this.context).toFloat()
        } catch (e: Exception) {
        }

        subtitleDisplay?.get()?.textSize = subtitlesFontSize
    }

    /**
     * Applies all saved subtitle styles: background and text colour, size and font.
     * Color.parseColor throws on a malformed colour string.
     */
    private fun updateSubtitleViewProperties() {
        subtitleDisplay?.get()?.setBackgroundColor(
            Color.parseColor(Common.getSubtitlesBackgroundColor(mAppContext?.get()))
        )
        subtitleDisplay?.get()?.setTextColor(
            Color.parseColor(Common.getSubtitlesTextColor(mAppContext?.get()))
        )

        var subtitlesFontSize = AppConst.defaultSubtitleFontSize.toFloat()

        try {
            subtitlesFontSize = Common.getSubtitlesFontSize(this.context).toFloat()
        } catch (e: Exception) {
        }

        subtitleDisplay?.get()?.textSize = subtitlesFontSize

        val subtitleView = subtitleDisplay?.get()
        if (subtitleView != null) {
            // The subtitle font is loaded from assets/fonts/<style>.ttf
            subtitleView.typeface = Typeface.createFromAsset(
                this.context?.assets,
                "fonts/" + Common.getSubtitlesFontStyle(mAppContext?.get() ?: this.context) + ".ttf"
            )
        }
    }

    /**
     * Saves the subtitle font size in the login preferences; failures are ignored.
     */
    private fun subtitleFontPref(value: String) {
        try {
            if (loginPreferencesSharedPref != null) {
                val dislikedEditor: SharedPreferences.Editor? = loginPreferencesSharedPref!!.edit()

                if (dislikedEditor != null) {
                    dislikedEditor.putString(AppConst.LOGIN_PREF_SUB_FONT_SIZE, value)
                        ?.apply()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Flips the controller's visibility; without a controller nothing happens.
     */
    private fun toggleMediaControlsVisiblity() {
        if (mMediaController != null && mMediaController!!.isShowing()) {
            mMediaController!!.hide()
        } else {
            mMediaController?.show()
        }
    }

    private fun videoLoader(shouldShow: Boolean) {
        appVideoLoading?.get()?.visibility = if (shouldShow) VISIBLE else GONE
    }

    /**
     * The text changes only when the box is shown, so hiding it keeps the last message.
     */
    private fun videoStatus(shouldShow: Boolean, message: String) {
        appVideoStatus?.get()?.visibility = if (shouldShow) VISIBLE else GONE
        if (shouldShow) {
            appVideoStatusText?.get()?.text = message
        }
    }
    /**
     * Address to play. setVideoURI sets it under this view's lock, and openVideoIo rewrites it
     * under the same lock when it follows a redirect.
     */
    private var mUri: Uri? = null
    /**
     * Start offset in milliseconds that createPlayer uses while progress is set.
     */
    @JvmField
    var currentPositionSeekbar = 0

    /**
     * When it is on, the seek bar only mutes the audio during a drag and does not seek on release.
     */
    @JvmField
    var instantSeeking: Boolean = false

    fun fullScreenValue(value: Boolean) {
        fullscreen = value
    }

    fun getFullScreenValue(): Boolean {
        return fullscreen
    }

    /**
     * Builds the player of the chosen type. The Android type gives the platform player. The IJK
     * type and any other type build an IjkMediaPlayer with the same options, and the other types
     * also show the loader. With no address the IJK paths build nothing. The detached-texture
     * setting wraps the result.
     */
    fun createPlayer(playerType: Int): IMediaPlayer? {

        // A new player restarts the auto-play countdown.
        timeLeftToAutoplay = 5
        timeLeftStarted = false

        var mediaPlayer: IMediaPlayer? = null
        if (playerType == Common.PV_PLAYER__AndroidMediaPlayer) {
            mediaPlayer = AndroidMediaPlayer()
        } else if (playerType == Common.PV_PLAYER__IjkMediaPlayer) {
            val ijkMediaPlayer: IjkMediaPlayer?
            if (mUri != null) {
                ijkMediaPlayer = IjkMediaPlayer()
                IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG)

                ijkMediaPlayer.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "sub-font",
                    "fonts/Arial.TTF"
                )

                // Hardware decoding from settings: mediacodec on, with auto-rotate and
                // resolution-change handling each taken from its own setting.
                if (Common.getUsingMediaCodec(mAppContext?.get() ?: context)) {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "mediacodec",
                        1
                    )
                    if (Common.getUsingMediaCodecAutoRotate(mAppContext?.get() ?: context)) {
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
                    if (Common.getMediaCodecHandleResolutionChange(mAppContext?.get() ?: context)) {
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
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "mediacodec",
                        0
                    )
                }

                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "subtitle", 1)

                if (Common.getUsingOpenSLES(mAppContext?.get() ?: context)) {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "opensles",
                        1
                    )
                } else {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "opensles",
                        0
                    )
                }
                // Without a stored pixel format the overlay uses RV32; with any stored value it
                // uses "fcc-_es2".
                val pixelFormat = Common.getPixelFormat(mAppContext?.get() ?: context)
                if (TextUtils.isEmpty(pixelFormat)) {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "overlay-format",
                        IjkMediaPlayer.SDL_FCC_RV32.toLong()
                    )
                } else {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "overlay-format",
                        "fcc-_es2"
                    )
                }
                ijkMediaPlayer.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "framedrop",
                    1
                )
                // start-on-prepared lets the player begin playback as soon as it is prepared.
                ijkMediaPlayer.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "start-on-prepared",
                    1
                )

                // A stored empty user agent falls back to the app default; otherwise the stored
                // one, or the default when nothing is stored, is sent.
                var userAgentString =
                    loginPreferencesSharedPref?.getString(
                        AppConst.LOGIN_PREF_USER_AGENT,
                        AppConst.USER_AGENT
                    )
                if (userAgentString == "") {
                    userAgentString = AppConst.USER_AGENT
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                        "user_agent",
                        userAgentString
                    )
                } else {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                        "user_agent",
                        userAgentString
                    )
                }
                // Protocols the demuxer may open; a source that needs any other protocol fails to
                // open.
                ijkMediaPlayer.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                    "protocol_whitelist",
                    "concat,http,tcp,https,tls,file,hls"
                )
                ijkMediaPlayer.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "mediacodec-hevc",
                    1
                )

                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "0", 0x30)

                // A pending start offset, set by retries, is used once: the flag is cleared and
                // the offset is passed as seek-at-start.
                if (mVideoView?.get()!!.progress) {
                    mVideoView?.get()?.progress = false

                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "seek-at-start",
                        (mVideoView?.get()?.currentPositionSeekbar ?: 0).toLong()
                    )

                }
                // Buffer size from the settings in megabytes, and 0 leaves the player's default.
                // Example: 15 gives 15 × 1024 × 1024 = 15728640 bytes.
                val buffer =
                    loginPreferencesSharedPref?.getInt(
                        AppConst.LOGIN_PREF_BUFFER_SIZE,
                        AppConst.defaultBufferSize
                    )

                if (buffer == 0) {
                } else {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "max-buffer-size",
                        (1024 * 1024 * buffer!!).toLong()
                    )
                }
                mediaPlayer = ijkMediaPlayer

            }

        } else {
            // Other player types: the loader is shown unless the host's loader is visible, then an
            // IjkMediaPlayer is built with the same option set as the IJK branch.
            if (mAppContext?.get() != null) {
                if (mAppContext?.get() is SmartersPlayerVOD) {
                    if (!(mAppContext?.get() as SmartersPlayerVOD).checkLoaderisVisible())
                        videoLoader(true)
                }
            }
            val ijkMediaPlayer: IjkMediaPlayer?
            if (mUri != null) {
                ijkMediaPlayer = IjkMediaPlayer()
                IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG)

                ijkMediaPlayer.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "sub-font",
                    "fonts/Arial.TTF"
                )

                if (Common.getUsingMediaCodec(mAppContext?.get() ?: context)) {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "mediacodec",
                        1
                    )
                    if (Common.getUsingMediaCodecAutoRotate(mAppContext?.get() ?: context)) {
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
                    if (Common.getMediaCodecHandleResolutionChange(mAppContext?.get() ?: context)) {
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
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "mediacodec",
                        0
                    )
                }

                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "subtitle", 1)

                if (Common.getUsingOpenSLES(mAppContext?.get() ?: context)) {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "opensles",
                        1
                    )
                } else {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "opensles",
                        0
                    )
                }
                val pixelFormat = Common.getPixelFormat(mAppContext?.get() ?: context)
                if (TextUtils.isEmpty(pixelFormat)) {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "overlay-format",
                        IjkMediaPlayer.SDL_FCC_RV32.toLong()
                    )
                } else {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "overlay-format",
                        "fcc-_es2"
                    )
                }
                ijkMediaPlayer.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "framedrop",
                    1
                )
                ijkMediaPlayer.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "start-on-prepared",
                    1
                )

                var userAgentString =
                    loginPreferencesSharedPref?.getString(
                        AppConst.LOGIN_PREF_USER_AGENT,
                        AppConst.USER_AGENT
                    )
                if (userAgentString == "") {
                    userAgentString = AppConst.USER_AGENT
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                        "user_agent",
                        userAgentString
                    )
                } else {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                        "user_agent",
                        userAgentString
                    )
                }
                ijkMediaPlayer.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                    "protocol_whitelist",
                    "concat,http,tcp,https,tls,file,hls"
                )
                ijkMediaPlayer.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "mediacodec-hevc",
                    1
                )

                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "0", 0x30)


                if (mVideoView?.get()!!.progress) {
                    mVideoView?.get()?.progress = false

                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "seek-at-start",
                        (mVideoView?.get()?.currentPositionSeekbar ?: 0).toLong()
                    )

                }
                val buffer =
                    loginPreferencesSharedPref?.getInt(
                        AppConst.LOGIN_PREF_BUFFER_SIZE,
                        AppConst.defaultBufferSize
                    )
                if (buffer == 0) {
                } else {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "max-buffer-size",
                        (1024 * 1024 * buffer!!).toLong()
                    )
                }
                mediaPlayer = ijkMediaPlayer

            }
        }
        // With the detached-texture setting the player is wrapped in TextureMediaPlayer.
        if (Common.getEnableDetachedSurfaceTextureView(mAppContext?.get() ?: context)) {
            mediaPlayer = TextureMediaPlayer(mediaPlayer)
        }
        return mediaPlayer
    }

    override fun getBufferPercentage(): Int {
        if (mMediaPlayer != null) {
            return mCurrentBufferPercentage
        }
        return 0
    }

    /**
     * 0 before preparation; otherwise the player's position truncated to Int.
     */
    override fun getCurrentPosition(): Int {
        return if (isInPlaybackState()) {
            (mMediaPlayer?.currentPosition?.toInt())!!
        } else {
            0
        }
    }

    /**
     * -1 before preparation, which the auto-play check treats as unknown; setProgress shows a
     * duration of 0 as a live stream.
     */
    override fun getDuration(): Int {
        return if (isInPlaybackState()) {
            (mMediaPlayer?.duration?.toInt())!!
        } else {
            -1
        }
    }

    var mFormatBuilder: StringBuilder? = null
        private set


    /**
     * Hands the current player to the background service; the call throws when there is no player.
     */
    fun enterBackground() {
        MediaPlayerService.setMediaPlayer(mMediaPlayer!!)
    }

    /**
     * Builds the Video, Audio and Subtitle lists for the track dialog from the player's track
     * info. Names come from the language plus size, or sample rate and channels, and the selected
     * track is marked. Each non-empty list gets a "disable" entry with index -99. Subtitles start
     * hidden, and when subtitles are enabled the selected subtitle, or the first one if none is
     * selected, is switched on.
     */
    fun fetchTracksInfo() {
        setShowOrHideSubtitles(false)
        if (mMediaPlayer != null) {
            val selectedVideoIndex = getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_VIDEO)
            val selectedAudioIndex = getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO)
            val selectedSubtitleIndex = getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT)

            val videoTrackInfo = mMediaPlayer?.trackInfo
            val videoTracks: ArrayList<ExoTrackModel> = ArrayList()
            val audioTracks: ArrayList<ExoTrackModel> = ArrayList()
            val subtitleTracks: ArrayList<ExoTrackModel> = ArrayList()


            if (videoTrackInfo != null) {
                if (videoTrackInfo.isNotEmpty()) {
                    // index counts every track in the array, whatever its type, and is stored as
                    // the track's index.
                    var index = -1
                    for (trackInfo in videoTrackInfo) {
                        index++
                        val trackType = trackInfo.trackType
                        val format = trackInfo.format
                        val language = getFullLanguageName(trackInfo.language)
                        var track: ExoTrackModel? =
                            ExoTrackModel(
                                language,
                                null,
                                index,
                                index,
                                index,
                                trackInfo.trackType,
                                null
                            )
                        if (format != null) {
                            if (format is IjkMediaFormat) {
                                when (trackType) {
                                    ITrackInfo.MEDIA_TRACK_TYPE_VIDEO -> {
                                        val ijkMediaFormat = format
                                        val vWidth: Int =
                                            ijkMediaFormat.getInteger("width")
                                        val vHeight: Int =
                                            ijkMediaFormat.getInteger("height")

                                        // Example: an English track of 1920 × 1080 is named
                                        // "English - (1920 x 1080)"; a width or height of 0 keeps
                                        // the bare language name.
                                        if (vWidth > 0 && vHeight > 0) {
                                            track?.trackName = "$language - ($vWidth x $vHeight)"
                                        }

                                        if (selectedVideoIndex == index) {
                                            track?.selected = true
                                        }
                                        videoTracks.add(track!!)
                                    }

                                    ITrackInfo.MEDIA_TRACK_TYPE_AUDIO -> {
                                        val ijkMediaFormat = format
                                        val sampleRate: String? =
                                            ijkMediaFormat.getString(IjkMediaFormat.KEY_IJK_SAMPLE_RATE_UI)
                                        val channels: String? =
                                            ijkMediaFormat.getString(IjkMediaFormat.KEY_IJK_CHANNEL_UI)
                                        // With a sample rate R and channels C the name becomes
                                        // "<language> - @ R C"; without a sample rate it holds
                                        // only a space and the channels.
                                        var trackName = ""
                                        if (sampleRate != null) {
                                            trackName = "$language - @ $sampleRate"
                                        }
                                        if (channels != null) {
                                            trackName = "$trackName $channels"
                                        }
                                        track?.trackName = trackName
                                        if (selectedAudioIndex == index) {
                                            track?.selected = true
                                        }
                                        audioTracks.add(track!!)
                                    }

                                    ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT -> {
                                        track?.trackName = language
                                        track?.selected = selectedSubtitleIndex == index
                                        if (isSubtitleEnabled() && selectedSubtitleIndex == index) {
                                            selectTrack(selectedSubtitleIndex, 3, false)
                                        }
                                        subtitleTracks.add(track!!)
                                    }
                                }
                            }
                        }
                    }

                    // Disable entries carry -99, the index that makeTrackSelectionByUser and
                    // showTrackSelectionDialog treat as off.
                    val disableSubtitleTrack = ExoTrackModel(
                        context.getString(R.string.disable), null,
                        -99, -99, -99,
                        ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT, null
                    )

                    val disableAudioTrack = ExoTrackModel(
                        context.getString(R.string.disable), null,
                        -99, -99, -99,
                        ITrackInfo.MEDIA_TRACK_TYPE_AUDIO, null
                    )
                    val disableVideoTrack = ExoTrackModel(
                        context.getString(R.string.disable), null,
                        -99, -99, -99,
                        ITrackInfo.MEDIA_TRACK_TYPE_VIDEO, null
                    )
                    if (!subtitleTracks.isEmpty() && !subtitleTracks.contains(
                            disableSubtitleTrack
                        )
                    ) {
                        subtitleTracks.add(disableSubtitleTrack)
                    }
                    if (!audioTracks.isEmpty() && !audioTracks.contains(disableAudioTrack)) {
                        audioTracks.add(disableAudioTrack)
                    }
                    if (!videoTracks.isEmpty() && !videoTracks.contains(disableVideoTrack)) {
                        videoTracks.add(disableVideoTrack)
                    }

                    // -1 means that no subtitle is selected; the first subtitle track in the list
                    // is then selected when subtitles are enabled.
                    if (selectedSubtitleIndex == -1 && isSubtitleEnabled()) {
                        val subtitleTrackModel = subtitleTracks.firstOrNull()
                        if (subtitleTrackModel != null) {
                            selectTrack(
                                subtitleTrackModel.trackIndex,
                                subtitleTrackModel.type, false
                            )
                        }
                    }

                    // A type without tracks is not written, so a list stored earlier under that
                    // key stays in place.
                    if (!videoTracks.isEmpty()) {
                        tracksMap["Video"] = videoTracks
                    }
                    if (!audioTracks.isEmpty()) {
                        tracksMap["Audio"] = audioTracks
                    }
                    if (!subtitleTracks.isEmpty()) {
                        tracksMap["Subtitle"] = subtitleTracks
                    }
                    SmartersLog.d("Tracks", "Updated Tracks Map: $tracksMap")
                }
            }
        }
    }

    /**
     * stream is a track index like the ones getSelectedTrack returns.
     */
    fun deselectTrack(stream: Int) {
        MediaPlayerCompat.deselectTrack(mMediaPlayer, stream)
    }
    var typeofStream: String?=null
        private set
    var mFormatter:Formatter? = null
        private set
    private var viewDialogShadow:WeakReference<View>? = null
    var video_num:Int = 0
        private set

    /**
     * Lock indicator that showLockUnlock slides in and hideLockUnlockMobile slides out with
     * trans_top_out.
     */
    private var ll_screen_locked:WeakReference<LinearLayout>? = null
    private var trans_top_out:Animation? = null

    private var ll_volume:WeakReference<LinearLayout>? = null
    private var ll_brightness:WeakReference<LinearLayout>? = null
    var timeElapsed:Long = 0L
        private set
    var isTimeElapsed:Boolean = false
        private set

    /**
     * Label for a player type; unknown values get N/A.
     */
    fun getPlayerText(context:Context, player:Int):String {
        return if (player==Common.PV_PLAYER__AndroidMediaPlayer)
            context.getString(R.string.VideoView_player_AndroidMediaPlayer)
        else if (player==Common.PV_PLAYER__IjkMediaPlayer)
            context.getString(R.string.VideoView_player_IjkMediaPlayer)
        else if (player==Common.PV_PLAYER__IjkExoMediaPlayer)
            context.getString(R.string.VideoView_player_IjkExoMediaPlayer)
        else
            resources.getString(R.string.N_A)
    }

    /**
     * Label for a render type; unknown values get N/A.
     */
    fun getRenderText(context:Context, render:Int):String {
        return if (render==RENDER_NONE) context.getString(R.string.VideoView_render_none)
        else if (render==RENDER_SURFACE_VIEW) context.getString(R.string.VideoView_render_surface_view)
        else if (render==RENDER_TEXTURE_VIEW) context.getString(R.string.VideoView_render_texture_view)
        else context.getString(R.string.N_A)
    }

    fun getPlayerIsPrepared():Boolean {
        return if (playerPrepared) true else false
    }

    fun getNewSeekPosition():Int {
        return newPosition.toInt()
    }

    /**
     * Subtitles-on setting from the login preferences, with the app default; false when the
     * preferences are missing.
     */
    fun isSubtitleEnabled():Boolean {
        return if (loginPreferencesSharedPref!=null)
            loginPreferencesSharedPref?.getBoolean(AppConst.LOGIN_PREF_ACTIVE_SUBTITLES, AppConst.defaultActiveSubtitles) !!
        else
            false
    }

    /**
     * Clicks on the seek labels, which setActivity registers on this view, start a back or forward
     * seek batch.
     */
    override fun onClick(view:View) {
        if (view.id == R.id.tv_seek_left) {
            seek_left()

        } else if (view.id == R.id.tv_seek_right) {
            seek_right()

        }

    }

    /**
     * Media keys while playing with a controller attached. Play/pause and the headset button
     * toggle, play only starts and stop or pause only pause; these return true. Any other key that
     * is not back, volume, menu or a call key toggles the controller and then falls through to the
     * superclass.
     */
    override fun onKeyDown(keyCode:Int, event:KeyEvent?):Boolean {
        val isKeyCodeSupported = keyCode != KeyEvent.KEYCODE_BACK &&
            keyCode != KeyEvent.KEYCODE_VOLUME_UP &&
            keyCode != KeyEvent.KEYCODE_VOLUME_DOWN &&
            keyCode != KeyEvent.KEYCODE_VOLUME_MUTE &&
            keyCode != KeyEvent.KEYCODE_MENU &&
            keyCode != KeyEvent.KEYCODE_CALL &&
            keyCode != KeyEvent.KEYCODE_ENDCALL
        if (isInPlaybackState() && isKeyCodeSupported && mMediaController != null) {
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                if (mMediaPlayer !=null && mMediaPlayer?.isPlaying() == true) {
                    pause()
                    mMediaController?.show()
                } else {
                    start()
                    mMediaController?.hide()
                }
                return true
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                if (mMediaPlayer !=null && mMediaPlayer?.isPlaying() == false) {
                    start()
                    mMediaController?.hide()
                }
                return true
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                if (mMediaPlayer !=null && mMediaPlayer?.isPlaying() == true) {
                    pause()
                    mMediaController?.show()
                }
                return true
            } else {
                toggleMediaControlsVisiblity()
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    fun hideEPGData(value:Boolean) {
        hideEPGData = value
    }

    val isBackgroundPlayEnabled:Boolean get() {
        return mEnableBackgroundPlay
    }

    /**
     * Hides the status and navigation bars of the host window through WindowInsetsCompat. When the
     * view or the window is gone the call stops there, and any exception is ignored.
     */
    fun hideSystemUi() {
        try {
            if (mVideoView?.get() != null) {
                val window = mActivity?.get()?.window
                window!!
                val decorView = mActivity?.get()?.window?.decorView
                decorView!!

                val windowInsetsController = WindowCompat.getInsetsController(window, decorView)

                windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())

            }
        } catch (e:Exception) {

        }
    }

    /**
     * Counts as playing only in playback state and when the player reports playing.
     */
    override fun isPlaying():Boolean {
        if (isInPlaybackState() && mMediaPlayer !=null && mMediaPlayer?.isPlaying() == true) {
            return true
        }
        return false
    }

    fun getSelectedTrack(trackType:Int):Int {
        return MediaPlayerCompat.getSelectedTrack(mMediaPlayer, trackType)
    }

    val trackInfo:Array<ITrackInfo>? get() {
        if (mMediaPlayer==null) return null
        return if (mMediaPlayer != null) mMediaPlayer?.trackInfo
        else null
    }

        /**
         * Hides the system bars and slides the lock indicator out if it is showing.
         */
        fun hideLockUnlockMobile() {
            mVideoView?.get()?.hideSystemUi()
            if (ll_screen_locked?.get()?.getVisibility() ==VISIBLE) {
                ll_screen_locked?.get()?.startAnimation(trans_top_out)
                ll_screen_locked?.get()?.setVisibility(GONE)
            }
        }

        /**
         * Target of the auto-hide. It stops the progress loop and fades out the controls, side
         * sliders, seek labels and play/pause row that are visible; a locked screen keeps them.
         */
        fun hideHeaderFooterMobile() {
            mVideoView?.get()?.hideSystemUi()
            handler1?.removeMessages(MESSAGE_SHOW_PROGRESS)
            if (!SmartersPlayerVOD.lockEnabled) {
                if (ll_player_header_footer!= null && ll_player_header_footer?.get()?.getVisibility() ==VISIBLE) {
                    ll_player_header_footer?.get()?.startAnimation(fade_out)

                    if (ll_brightness!= null && ll_brightness?.get()?.getVisibility() ==VISIBLE) ll_brightness?.get()?.startAnimation(fade_out)
                    if (tv_seek_left!= null && tv_seek_left?.get()?.getVisibility() ==VISIBLE) tv_seek_left?.get()?.startAnimation(fade_out)
                    if (ll_pause_play!= null && ll_pause_play?.get()?.getVisibility() ==VISIBLE) ll_pause_play?.get()?.startAnimation(fade_out)
                    if (tv_seek_right!= null && tv_seek_right?.get()?.getVisibility() ==VISIBLE) tv_seek_right?.get()?.startAnimation(fade_out)
                    if (ll_volume!= null && ll_volume?.get()?.getVisibility() ==VISIBLE) ll_volume?.get()?.startAnimation(fade_out)

                    ll_player_header_footer?.get()?.setVisibility(GONE)

                    if (ll_brightness!= null && ll_brightness?.get()?.getVisibility() ==VISIBLE) ll_brightness?.get()?.setVisibility(GONE)
                    if (tv_seek_left!= null && tv_seek_left?.get()?.getVisibility() ==VISIBLE) tv_seek_left?.get()?.setVisibility(GONE)
                    if (ll_pause_play!= null && ll_pause_play?.get()?.getVisibility() ==VISIBLE) ll_pause_play?.get()?.setVisibility(GONE)
                    if (tv_seek_right!= null && tv_seek_right?.get()?.getVisibility() ==VISIBLE) tv_seek_right?.get()?.setVisibility(GONE)
                    if (ll_volume!= null && ll_volume?.get()?.getVisibility() ==VISIBLE) ll_volume?.get()?.setVisibility(GONE)

                }
            }
        }

        fun hideDialogShadow() {
            if (viewDialogShadow!= null )
                viewDialogShadow?.get()?.setVisibility(GONE)
        }

        /**
         * Cancels the pending countdown tick, marks auto-play as cancelled and hides the panel.
         * The flag keeps later ticks and completion from playing the next episode.
         */
        fun hideAutoPlayScreen() {
            episodeCompleteHandler?.let{
                episodeCompleteRunnable?.let{
                    episodeCompleteHandler?.removeCallbacks(episodeCompleteRunnable!!)
                }
            }
            autoPlayCancelByUser = true
            rl_next_episode?.get()?.setAnimation(fade_out)
            rl_next_episode?.get()?.visibility = GONE


        }

    /**
     * HTTP headers for the data source and the redirect probe; the public setVideoURI always
     * passes none.
     */
    private var mHeaders: Map<String, String>? = null
    private var screenWidthPixels = 0


    private var sb_volume: WeakReference<SeekBar>? = null
    /**
     * Set through released(true); the next setProgress skips once and clears it.
     */
    private var released = false
    /**
     * Open coroutine of the last openVideo; a new call cancels it, so only the latest open builds
     * a player.
     */
    private var urlRedirectHelperJob: Job? = null

    fun addActivityReference(activity: Activity?) {
        mActivity = WeakReference(activity)
    }


    /**
     * Opens mUri once both the address and a surface exist. It releases any old player, asks for
     * audio focus, then in a coroutine on the host's scope waits 250 ms, resolves redirects on the
     * IO dispatcher, builds the player, attaches the listeners, sets the data source and prepares
     * asynchronously. Open failures go to the error listener and from there into the retry path.
     */
    @TargetApi(23)
    fun openVideo() {
        if (mUri == null || mSurfaceHolder == null) {
            // not ready for playback yet
            return
        }
        // Keeps the target state, so a start requested earlier still applies to the new player.
        release(false)
        // The data source is set and preparation started only when focus was granted. Later focus
        // changes resume or pause playback through the two callbacks.
        var gotFocus = audioFocusHelper
            ?.requestFocus(
                { this@SmartersPlayerIJKCore.onAudioFocusGained() },
                { this@SmartersPlayerIJKCore.onAudioFocusLost() })
        try {
            // Cancelling the previous open job stops an older open when calls come in quick
            // succession.
            urlRedirectHelperJob?.cancel()
        } catch (e: Exception) {
        }
        urlRedirectHelperJob = lifeCycleScope?.launch(Dispatchers.Main) {
            videoLoader(true)
            // delay is a suspension point, so a cancel from a newer openVideo ends this job here
            // before any player is built.
            delay(250)
            withContext(Dispatchers.IO) {
                openVideoIo(this@SmartersPlayerIJKCore)
            }
            SmartersLog.e(TAG, "Url being used in IJK: $mUri")
            try {
                mMediaPlayer =
                    createPlayer(Common.getPlayer(mAppContext?.get() ?: context))
                mMediaPlayer?.setOnPreparedListener(mPreparedListener)
                mMediaPlayer?.setOnVideoSizeChangedListener(mSizeChangedListener)
                mMediaPlayer?.setOnCompletionListener(mCompletionListener)
                mMediaPlayer?.setOnErrorListener(mErrorListener)
                mMediaPlayer?.setOnInfoListener(mInfoListener)
                mMediaPlayer?.setOnBufferingUpdateListener(mBufferingUpdateListener)
                mMediaPlayer?.setOnSeekCompleteListener(mSeekCompleteListener)
                mMediaPlayer?.setOnTimedTextListener(mOnTimedTextListener)
                mCurrentBufferPercentage = 0
                val scheme = mUri?.scheme
                if (gotFocus == true) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // An empty, null or "file" scheme means the URI path is read as a local
                        // file and wrapped in a FileMediaDataSource. That wrapper needs API 23, so
                        // older devices always take the URI-and-headers path.
                        if (Common.getUsingMediaDataSource(mAppContext?.get() ?: context) && (scheme
                                .isNullOrEmpty() || scheme.equals("file", ignoreCase = true))
                        ) {
                            val dataSource = FileMediaDataSource(
                                File(
                                    mUri?.path
                                )
                            )
                            mMediaPlayer?.setDataSource(dataSource)
                        } else {
                            mMediaPlayer?.setDataSource(
                                mAppContext?.get() ?: context,
                                mUri,
                                mHeaders
                            )
                        }
                    } else {
                        mMediaPlayer?.setDataSource(
                            mAppContext?.get()
                                ?: context,
                            mUri,
                            mHeaders
                        )
                    }
                    // The surface is bound before prepareAsync, so the player has its display when
                    // it starts.
                    bindSurfaceHolder(mMediaPlayer, mSurfaceHolder)
                    mMediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
                    mMediaPlayer?.setScreenOnWhilePlaying(true)
                    mPrepareStartTime = System.currentTimeMillis()
                    mMediaPlayer?.prepareAsync()
                }

                // The volume bar takes the music stream's range and current level.
                screenWidthPixels = mActivity?.get()?.resources?.displayMetrics?.widthPixels!!
                mMaxVolume = audioFocusHelper?.audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)!!
                var currentVolume = audioFocusHelper?.audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
                sb_volume?.get()?.setMax(audioFocusHelper?.audioManager
                    ?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)!!)
                sb_volume?.get()?.setProgress(currentVolume!!)
                autoPlayCancelByUser = false
                touchListner()
                if (vlcSeekbar != null) {
                    // The position bar works in 1000 steps, and a key press moves it 5 steps, or
                    // 0.5% of the length.
                    vlcSeekbar?.get()?.max = 1000
                    vlcSeekbar?.get()?.keyProgressIncrement = 5
                }
                vlcSeekbar?.get()?.setOnSeekBarChangeListener(seekListener)
                // Formatter for stringForTime, which writes into mFormatBuilder.
                mFormatBuilder = StringBuilder()
                mFormatter = Formatter(mFormatBuilder, Locale.getDefault())
                mHudViewHolder?.setMediaPlayer(mMediaPlayer)
                mCurrentState = STATE_PREPARING
            } catch (ex: IOException) {
                // Every open failure takes the same route: both states become errors and the error
                // listener runs, which leads into statusChange and its retries.
                Log.w(TAG, "Unable to open content: $mUri", ex)
                mCurrentState = STATE_ERROR
                mTargetState = STATE_ERROR
                mErrorListener.onError(
                    mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0
                )
            } catch (ex: IllegalArgumentException) {
                Log.w(TAG, "Unable to open content: $mUri", ex)
                mCurrentState = STATE_ERROR
                mTargetState = STATE_ERROR
                mErrorListener.onError(
                    mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0
                )
            } catch (ex: NullPointerException) {
                Log.w(TAG, "Unable to open content: $mUri", ex)
                mCurrentState = STATE_ERROR
                mTargetState = STATE_ERROR
                mErrorListener.onError(
                    mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0
                )
            } catch (ex: Exception) {
                Log.w(TAG, "Unable to open content: $mUri", ex)
                mCurrentState = STATE_ERROR
                mTargetState = STATE_ERROR
                mErrorListener.onError(
                    mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0
                )
            }
        }

    }

    /**
     * Pauses only a player that is playing in playback state, but always records pause as the
     * target, so a later preparation does not start playback.
     */
    override fun pause() {

        if (isInPlaybackState()) {
            if (mMediaPlayer?.isPlaying() == true) {
                mMediaPlayer?.pause()
                mCurrentState = STATE_PAUSED
            }
        }
        mTargetState = STATE_PAUSED
    }

    /**
     * Resets and frees the player, stops the auto-play tick, returns to idle and gives up audio
     * focus. With cleartargetstate false the requested state survives, and openVideo relies on
     * that to start the new player.
     */
    fun release(cleartargetstate: Boolean) {
        try {
            stopEpisodeCompleteRunnable()
            if (mMediaPlayer != null) {
                mMediaPlayer!!.reset()
                mMediaPlayer!!.release()
                mMediaPlayer = null
                mCurrentState = STATE_IDLE
                if (cleartargetstate) mTargetState = STATE_IDLE
                audioFocusHelper?.abandonFocus()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Detaches only the display; the surface-destroyed callback calls this.
     */
    fun releaseWithoutStop() {
        if (mMediaPlayer != null) mMediaPlayer!!.setDisplay(null)
    }

    fun released(release : Boolean) {
        this.released = release
       }

    /**
     * Removes pending retries and anything else posted on handler.
     */
    fun removeHandlerCallback() {
        handler?.removeCallbacksAndMessages(null);
    }

    /**
     * Height of the render view, 0 when there is none.
     */
    fun renderViewHeight() : Int{
      if(mRenderView?.view == null) return 0
        if(mRenderView?.view!!.height == 0){
            return 0
        }else{
            return mRenderView?.view!!.height
        }
    }

    fun renderViewWidth() : Int{
        if(mRenderView?.view == null) return 0
        if(mRenderView?.view!!.width == 0){
            return 0
        }else{
            return mRenderView?.view!!.width
        }
    }
    private var sb_brightness: WeakReference<SeekBar>? = null
    private var tv_seek_count_right: WeakReference<TextView>? = null
    private var rl_settings_box: WeakReference<RelativeLayout>? = null
    private var rl_episodes_box: WeakReference<ConstraintLayout>? = null
    private var appAspectRatioText: WeakReference<TextView>? = null
    private var tv_forward_rewind_seek_handler: Handler? = null
    private var fade_in: Animation? = null
    private var settingsBoxFadeOut: Animation? = null
    private var trans_top_in: Animation? = null
    private var hudView: TableLayout? = null
    private var handlerAspectRatio: Handler? = null
    private var mVideoTitle: String? = null
    private var userIdReferred: Int = -1


    /**
     * Teardown for when the player screen goes away. It removes every pending callback and
     * message, detaches the seek bar and click listeners, drops view references, animations,
     * handlers and runnables, and resets the stream data. The view cannot drive the UI again until
     * setActivity runs. The player itself is not released here.
     */
    fun resetParams(TAG: String) {
        SmartersLog.e(TAG, "called resetParams() inside SmartersPlayerIJKCore")

        handler1?.removeCallbacksAndMessages(null)
        handler?.removeCallbacksAndMessages(null)
        handlerAspectRatio?.removeCallbacksAndMessages(null)
        hideShowHeaderFooterHandler?.removeCallbacksAndMessages(null)
        hideShowLockUnlockHandler?.removeCallbacksAndMessages(null)
        handlerSeekbarForwardRewind?.removeCallbacksAndMessages(null)
        episodeCompleteHandler?.removeCallbacksAndMessages(null)
        tv_forward_rewind_seek_handler?.removeCallbacksAndMessages(null)
        handlerSaveMovieTime?.removeCallbacksAndMessages(null)
        handlerSaveSeriesTime?.removeCallbacksAndMessages(null)
        handlerSaveStream?.removeCallbacksAndMessages(null)

        mActivity = null
        mVideoView = null
        vlcSeekbar = null
        seek_start_time = null
        seek_stop_time = null
        lifeCycleScope = null
        tempView = null
        hudView = null
        sb_brightness?.get()?.setOnSeekBarChangeListener(null)
        sb_volume?.get()?.setOnSeekBarChangeListener(null)
        sb_brightness = null
        sb_volume = null
        ll_player_header_footer = null
        hideShowHeaderFooterHandler = null
        hideShowLockUnlockHandler = null
        handlerSeekbarForwardRewind = null
        episodeCompleteHandler = null
        tv_forward_rewind_seek_handler = null
        fade_in = null
        fade_out = null
        tv_seek_left?.get()?.setOnClickListener(null)
        tv_seek_left = null
        tv_seek_right?.get()?.setOnClickListener(null)
        tv_seek_right = null
        ll_brightness = null
        ll_volume = null
        tv_brightness = null
        ll_pause_play = null
        dfo_path = null
        type = null
        tv_seek_count_right = null
        tv_seek_count_left = null
        fl_seek_right = null
        fl_seek_left = null
        trans_bottom_in = null
        trans_zoom_in = null
        tv_volume = null
        rl_settings_box = null
        settingsBoxFadeOut = null
        ll_screen_locked = null
        trans_top_in = null
        trans_top_out = null
        rl_next_episode = null
        iv_next_episode = null
        cancel_autoplay = null
        rl_episodes_box = null
        tv_seconds_left = null
        tv_autoplay_next_episode_button = null
        ll_auto_play_next_episode = null
        openedStreamDuration = 0
        viewDialogShadow = null
        llNextEpisode = null
        appVideoLoading = null
        appVideoStatus = null
        appVideoStatusText = null
        ivPlay = null
        ivPause = null
        subtitleDisplay = null
        subtitleContainer = null
        llAspectRatio = null
        appAspectRatioText = null
        // The track lists are cleared, so the next stream starts with empty dialogs.
        tracksMap.clear()

        handler = null
        handlerAspectRatio = null
        hideShowHeaderFooterHandler = null
        hideShowLockUnlockHandler = null
        handlerSeekbarForwardRewind = null
        episodeCompleteHandler = null
        tv_forward_rewind_seek_handler = null
        handlerSaveMovieTime = null
        handlerSaveSeriesTime = null
        handlerSaveStream = null
        runnableSaveMovieTime = null
        runnableSaveSeriesTime = null
        episodeCompleteRunnable = null
        mUri = null
        mVideoTitle = null
        mHeaders = null
        mSeekWhenPrepared = 0
        fullscreen = false
        typeofStream = null
        timeElapsed = 0
        openedStreamId = ""
        video_num = 0
        liveListDetailAvailableChannels_temp = null
        seriesRecentClass = null
        userIdReferred = -1
        currentWindowIndex = -1
        appType = null

        SmartersLog.e(TAG, "all params reset successfully")
    }

    fun resetSeekbar() {
        vlcSeekbar?.get()?.progress = 0
    }

    fun resume() {
        openVideo()
    }

    /**
     * Seeks at once in playback state and clears any pending seek; otherwise it stores msec for
     * the prepared or surface-changed callback.
     */
    override fun seekTo(msec: Int) {
        if (isInPlaybackState()) {
            mSeekStartTime = System.currentTimeMillis()
            mMediaPlayer?.seekTo(msec.toLong())
            mSeekWhenPrepared = 0
        } else {
            mSeekWhenPrepared = msec
        }
    }

    //////////////////////////////////seek control functions//////////////////////////////////////////////////

    fun seek_right() {
        // Forward-seek button, the mirror of seek_left. Each tap adds 10 s, or 60 s for catch-up,
        // plus 10 s more with dfo_path, while the back overlay is hidden; the runnable applies the
        // total one second after the last tap.
        stopHeaderFooterRunnable()
        if (!SmartersPlayerVOD.lockEnabled && !checkIfAutoPlayIsVisible()) {
            if (mVideoView?.get() != null && fl_seek_left?.get()?.visibility == GONE) {
                handlerSeekbarForwardRewind?.removeCallbacksAndMessages(null)
                if (dfo_path != null && dfo_path!!.isNotEmpty()) {
                    seekBarMilliseconds += 10000
                }
                seekBarMilliseconds =
                    if (type != null && type == "catch_up") {
                        seekBarMilliseconds + 60000
                    } else {
                        seekBarMilliseconds + 10000
                    }
                // Example: three taps on a normal stream give +30000, shown as "+30s".
                if (seekBarMilliseconds > 0) {
                    tv_seek_count_right?.get()?.text = "+" + seekBarMilliseconds / 1000 + "s"
                } else {
                    tv_seek_count_right?.get()?.text = (seekBarMilliseconds / 1000).toString() + "s"
                }
                tv_seek_right?.get()?.text = ""
                tv_seek_right?.get()?.startAnimation(trans_zoom_in)
                tv_seek_right?.get()?.visibility = VISIBLE
                if (fl_seek_right?.get()?.visibility == GONE) {
                    fl_seek_right?.get()?.startAnimation(trans_bottom_in)
                    fl_seek_right?.get()?.visibility = VISIBLE
                } else {
                    fl_seek_right?.get()?.startAnimation(trans_zoom_in)
                }
                // This runs one second after the last press. It seeks forward by the total, hides
                // the overlay and sets the total back to 0, so the next burst of presses starts
                // counting from zero.
                handlerSeekbarForwardRewind?.postDelayed({
                    val foreCurrentSeek = mVideoView?.get()?.currentPosition
                    if (foreCurrentSeek != null) {
                        mVideoView?.get()?.seekTo(foreCurrentSeek + seekBarMilliseconds)
                    }
                    fl_seek_right?.get()?.visibility = GONE
                    tv_seek_count_right?.get()?.text = ""
                    tv_seek_right?.get()?.visibility = GONE
                    // After the jump, the 5 s auto-hide starts only while playing and not on
                    // catch-up; in the other cases the controls stay.
                    if (mMediaPlayer?.isPlaying == true) {
                        if (type != null && type == "catch_up") {
                            stopHeaderFooterRunnable()
                        } else {
                            startHeaderFooterRunnable()
                        }
                    } else {
                        stopHeaderFooterRunnable()
                    }
                    if (SmartersPlayerVOD.lockEnabled) {
                        stopHeaderFooterRunnable()
                    }
                    seekBarMilliseconds = 0
                }, 1000)
            }
        }
    }

    /**
     * Selects track stream of trackType through MediaPlayerCompat, and the callback logs changes
     * made by the user and seeks back to the saved position. mSeekStartTime is set 1 s ahead,
     * which lowers the reported cost of that seek by 1 s.
     */
    fun selectTrack(stream: Int, trackType: Int, isTrackUpdatedByUser: Boolean) {
        // position before the switch, restored once the new track is selected
        val currentPosition = mMediaPlayer?.currentPosition ?: 0L
        MediaPlayerCompat.selectTrack(
            mMediaPlayer,
            trackType,
            stream,
            lifeCycleScope,
            { given ->
                if (isTrackUpdatedByUser && given) {
                    SmartersLog.e("setPlayerSettings", "track type -> $trackType")
                }
                mSeekStartTime = System.currentTimeMillis() + 1000
                mMediaPlayer?.seekTo(currentPosition)
            }
        )
    }

    fun setCurrentPositionSeekbar(currentPositionSeekbar: Int) {
        this.currentPositionSeekbar = currentPositionSeekbar
    }


    fun setDragging(dragging: Boolean) {
        isDragging = dragging
    }

    fun setInstantSeeking(instantSeeking: Boolean) {
        this.instantSeeking = instantSeeking
    }

    /**
     * Wires the view to the host screen. It stores weak references to every control, builds the
     * main-thread handlers, installs the seek bar and click listeners, reads the window brightness
     * into the brightness bar and builds the save runnables. Nearly every control method reads
     * what it stores, so it must run before the playback UI works.
     */
    fun setActivity(
        context: Activity, mVideoView: SmartersPlayerIJKCore?,
        vlcSeekbar: SeekBar?, seek_start_time: TextView?,
        seek_stop_time: TextView?, sb_brightness: SeekBar,
        sb_volume: SeekBar?, ll_player_header_footer: LinearLayout?,
        fade_in: Animation?, fade_out: Animation?,
        tv_seek_left: TextView?, tv_seek_right: TextView?,
        ll_brightness: LinearLayout?, ll_volume: LinearLayout?,
        tv_brightness: TextView?, ll_pause_play: LinearLayout?, dfo_path: String?,
        type: String?, tv_seek_count_right: TextView?,
        fl_seek_right: FrameLayout?, trans_bottom_in: Animation?, trans_zoom_in: Animation?,
        tv_seek_count_left: TextView?, fl_seek_left: FrameLayout?, tv_volume: TextView?,
        rl_settings_box: RelativeLayout?,
        settingsBoxFadeOut: Animation?, ll_screen_locked: LinearLayout?, trans_top_in: Animation?,
        trans_top_out: Animation?, rl_next_episode: RelativeLayout?, iv_next_episode: ImageView?,
        cancel_autoplay: TextView?, rl_episodes_box: ConstraintLayout?, tv_seconds_left: TextView?,
        tv_autoplay_next_episode_button: TextView?, ll_auto_play_next_episode: LinearLayout?,
        lifeCycleScopee: LifecycleCoroutineScope, hudView: TableLayout?,
        openedStreamDurationn: Int, viewDialogShadow: View?, llNextEpisode: LinearLayout?,
        appVideoLoading: ProgressBar?, appVideoStatus: LinearLayout?,
        appVideoStatusText: TextView?,
        llAspectRatio: LinearLayout?, appAspectRatioText: TextView?, ivPlay: ImageView?,
        ivPause: ImageView?,
        customSubtitleTextView: TextView?, subtitleContainer: CardView?,
        tempView: LinearLayout?

    ) {
        mActivity = WeakReference(context)
        this.mVideoView = WeakReference(mVideoView)
        seriesRecentClass = SeriesRecentClass()
        handler = Handler(Looper.getMainLooper())
        this.vlcSeekbar = WeakReference(vlcSeekbar)
        this.seek_start_time = WeakReference(seek_start_time)
        this.seek_stop_time = WeakReference(seek_stop_time)
        lifeCycleScope = lifeCycleScopee
        handlerAspectRatio = Handler(Looper.getMainLooper())
        this.tempView = WeakReference(tempView)
        this.hudView = hudView
        this.sb_brightness = WeakReference(sb_brightness)
        this.sb_volume = WeakReference(sb_volume)
        this.ll_player_header_footer = WeakReference(ll_player_header_footer)
        hideShowHeaderFooterHandler = Handler(Looper.getMainLooper())
        hideShowLockUnlockHandler = Handler(Looper.getMainLooper())
        handlerSeekbarForwardRewind = Handler(Looper.getMainLooper())
        episodeCompleteHandler = Handler(Looper.getMainLooper())
        tv_forward_rewind_seek_handler = Handler(Looper.getMainLooper())
        this.fade_in = fade_in
        this.fade_out = fade_out
        this.llAspectRatio = WeakReference(llAspectRatio)
        this.appAspectRatioText = WeakReference(appAspectRatioText)
        this.tv_seek_left = WeakReference(tv_seek_left)
        // The seek labels are clicked through onClick of this view.
        this.tv_seek_left?.get()?.setOnClickListener(this)
        this.tv_seek_right = WeakReference(tv_seek_right)
        this.tv_seek_right?.get()?.setOnClickListener(this)
        this.ll_brightness = WeakReference(ll_brightness)
        this.ll_volume = WeakReference(ll_volume)
        this.sb_brightness?.get()?.setOnSeekBarChangeListener(brightnessListener)
        this.sb_volume?.get()?.setOnSeekBarChangeListener(volumeListener)
        this.tv_brightness = WeakReference(tv_brightness)
        // One key press moves the brightness bar by one of its 255 steps.
        sb_brightness.keyProgressIncrement = 1
        val mWindow = mActivity?.get()?.window
        val lWindowParams: WindowManager.LayoutParams? = mWindow?.attributes
        brightness = lWindowParams?.screenBrightness!!
        // -1 means the window follows the system brightness
        if (brightness == -1f) {
            brightness = Common.getBrightness(context)
        } else {
            // Example: a screenBrightness of 0.5 gives 0.5 × 255 = 127.5, shown as progress 127.
            brightness *= 255f
        }
        sb_brightness.progress = brightness.toInt()
        this.ll_pause_play = WeakReference(ll_pause_play)
        this.dfo_path = dfo_path
        this.type = type
        this.tv_seek_count_right = WeakReference(tv_seek_count_right)
        this.tv_seek_count_left = WeakReference(tv_seek_count_left)
        this.fl_seek_right = WeakReference(fl_seek_right)
        this.fl_seek_left = WeakReference(fl_seek_left)
        this.trans_bottom_in = trans_bottom_in
        this.trans_zoom_in = trans_zoom_in
        this.tv_volume = WeakReference(tv_volume)
        this.rl_settings_box = WeakReference(rl_settings_box)
        this.settingsBoxFadeOut = settingsBoxFadeOut
        this.ll_screen_locked = WeakReference(ll_screen_locked)
        this.trans_top_in = trans_top_in
        this.trans_top_out = trans_top_out
        this.rl_next_episode = WeakReference(rl_next_episode)
        this.iv_next_episode = WeakReference(iv_next_episode)
        this.cancel_autoplay = WeakReference(cancel_autoplay)
        this.rl_episodes_box = WeakReference(rl_episodes_box)
        this.tv_seconds_left = WeakReference(tv_seconds_left)
        this.tv_autoplay_next_episode_button = WeakReference(tv_autoplay_next_episode_button)
        this.ll_auto_play_next_episode = WeakReference(ll_auto_play_next_episode)
        openedStreamDuration = openedStreamDurationn
        this.viewDialogShadow = WeakReference(viewDialogShadow)
        this.llNextEpisode = WeakReference(llNextEpisode)
        this.appVideoLoading = WeakReference(appVideoLoading)
        this.appVideoStatus = WeakReference(appVideoStatus)
        this.appVideoStatusText = WeakReference(appVideoStatusText)
        this.ivPlay = WeakReference(ivPlay)
        this.ivPause = WeakReference(ivPause)

        subtitleDisplay = WeakReference(customSubtitleTextView)
        this.subtitleContainer = WeakReference(subtitleContainer)
        // Subtitles start hidden until a track is selected.
        this.subtitleContainer?.get()?.visibility = GONE
        handlerSaveMovieTime = Handler(Looper.getMainLooper())
        handlerSaveSeriesTime = Handler(Looper.getMainLooper())
        handlerSaveStream = Handler(Looper.getMainLooper())

        // Saves the movie (or, when Common.isLive is set, the episode) to continue watching from
        // the global stream fields in Common, and repeats every 5 s. It saves only when the length
        // is at least 10, a user id exists and less than 93% was played; once these fail it no
        // longer posts itself.
        runnableSaveMovieTime = Runnable {
            if (!Common.isLive) { //MOVIES
                if (Common.gStreamDuration!!.length > 0) {
                    val streamDuration = Common.gStreamDuration!!.toInt()
                    if (streamDuration >= 10) {
                        val streamCurrentOffset = Common.gStreamCurrentOffset.toInt()
                        // Example: an offset of 4650 of 5000 is 93.0%, which is not below 93, so
                        // nothing is saved and the runnable is not posted again.
                        val streamPlayedPercentage =
                            streamCurrentOffset.toDouble() / streamDuration.toDouble() * 100
                        if (streamPlayedPercentage < 93) {
                            if (DashBoardActivity.USER_ID!!.isNotEmpty()) {
                                lifeCycleScope?.launch {
                                    var stream_url: String? = ""

                                    try {
                                        // Non-m3u8 movies get a VOD address built from server,
                                        // username and password; m3u8 streams keep the address
                                        // they were started with.
                                        if (!Common.gStreamContainerExtension.equals("m3u8")) {

                                            stream_url= Common.buildVodUrl(
                                                server,
                                                username,
                                                password,
                                                Common.gStreamId.toInt(),
                                                Common.gStreamContainerExtension
                                            )
                                        } else {
                                            stream_url= gStreamUrl
                                        }
                                    } catch (e: Exception) {
                                    }
                                    val cwmsc = ContinueWatchingMoviesSeriesClass()
                                    cwmsc.num = Common.gStreamNum
                                    cwmsc.name = Common.gStreamTitle
                                    cwmsc.streamType = "movie"
                                    cwmsc.streamID = Common.gStreamId
                                    cwmsc.streamIcon = Common.gStreamIcon
                                    cwmsc.added = Common.gStreamAdded
                                    cwmsc.categoryID = Common.gStreamCategoryId
                                    cwmsc.containerExtension = Common.gStreamContainerExtension
                                    cwmsc.userID = Common.getUserID(this@SmartersPlayerIJKCore.context)
                                    cwmsc.movieElapsedTime =
                                        Common.gStreamCurrentOffset.toLong()
                                    cwmsc.movieDuration = Common.gStreamDuration!!.toLong()
                                    cwmsc.movieImage = Common.gMovieImage
                                    cwmsc.rating = Common.gStreamRating
                                    cwmsc.url = stream_url
                                    Common.getRepo()?.addStreamIntoContinueWatching(cwmsc)
                                    handlerSaveMovieTime?.postDelayed(
                                        runnableSaveMovieTime!!,
                                        5000
                                    )
                                }
                            }
                        }
                    }
                }
            } else {
                // Same checks for the other branch, stored with the type "series" and the series
                // image.
                if (Common.gStreamDuration!!.length > 0) {
                    val streamDuration = Common.gStreamDuration!!.toInt()
                    if (streamDuration >= 10) {
                        val streamCurrentOffset = Common.gStreamCurrentOffset.toInt()
                        val streamPlayedPercentage =
                            streamCurrentOffset.toDouble() / streamDuration.toDouble() * 100
                        if (streamPlayedPercentage < 93) {
                            if (DashBoardActivity.USER_ID!!.isNotEmpty()) {
                                lifeCycleScope?.launch {
                                    var stream_url: String? = ""

                                    if (!Common.gStreamContainerExtension.equals("m3u8")) {
                                        stream_url = Common.buildVodUrl(
                                            server,
                                            username,
                                            password,
                                            Common.gStreamId.toInt(),
                                            Common.gStreamContainerExtension
                                        )
                                    } else {
                                        stream_url = gStreamUrl
                                    }
                                    val cwmsc = ContinueWatchingMoviesSeriesClass()
                                    cwmsc.num = Common.gStreamNum
                                    cwmsc.name = Common.gStreamTitle
                                    cwmsc.streamType = "series"
                                    cwmsc.streamID = Common.gStreamId
                                    cwmsc.streamIcon = Common.gStreamIcon
                                    cwmsc.added = Common.gStreamAdded
                                    cwmsc.categoryID = Common.gStreamCategoryId
                                    cwmsc.containerExtension = Common.gStreamContainerExtension
                                    cwmsc.userID = Common.getUserID(this@SmartersPlayerIJKCore.context)
                                    cwmsc.movieElapsedTime =
                                        Common.gStreamCurrentOffset.toLong()
                                    cwmsc.movieDuration = Common.gStreamDuration!!.toLong()
                                    cwmsc.movieImage = Common.gMovieImage
                                    cwmsc.rating = Common.gStreamRating
                                    cwmsc.movieImage = Common.gSeriesImage
                                    cwmsc.url = stream_url
                                    Common.getRepo()?.addStreamIntoContinueWatching(cwmsc)
                                    // The movie runnable is posted again, so both branches share
                                    // one loop.
                                    handlerSaveMovieTime?.postDelayed(
                                        runnableSaveMovieTime!!,
                                        5000
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Episode save loop. It writes the entry at currentWindowIndex to recent watch, then the
        // continue-watching row, and repeats every 5 s under the same checks of a length of 10,
        // 93% played and a user id.
        runnableSaveSeriesTime = Runnable {
            if (Common.gStreamDuration!!.length > 0) {
                val streamDuration = Common.gStreamDuration!!.toInt()
                if (streamDuration >= 10) {
                    val streamCurrentOffset = Common.gStreamCurrentOffset.toInt()
                    val streamPlayedPercentage =
                        streamCurrentOffset.toDouble() / streamDuration.toDouble() * 100
                    if (streamPlayedPercentage < 93) {
                        if (DashBoardActivity.USER_ID!!.isNotEmpty()) {
                            // mVideoView here is the setActivity parameter, not the field.
                            setDataIntoRecentWatchDB(
                                mVideoView?.context,
                                (mVideoView?.
                                liveListDetailAvailableChannels_temp)!!,
                                mVideoView!!.currentWindowIndex,
                                mVideoView.openedStreamDuration,
                                Common.gStreamCurrentOffset.toInt()
                            )

                            // Launches on lifeCycleScopee, the scope passed to setActivity, not on
                            // the field.
                            lifeCycleScopee.launch {
                                var stream_url: String? = ""

                                if (!Common.gStreamContainerExtension.equals("m3u8")) {
                                    stream_url= Common.buildVodUrl(
                                        server,
                                        username,
                                        password,
                                        Common.gStreamId.toInt(),
                                        Common.gStreamContainerExtension
                                    )
                                } else {
                                    stream_url= gStreamUrl
                                }
                                val cwmsc = ContinueWatchingMoviesSeriesClass()
                                cwmsc.num = Common.gStreamNum
                                cwmsc.name = Common.gStreamTitle
                                cwmsc.streamType = "series"
                                cwmsc.streamID = Common.gStreamId
                                cwmsc.streamIcon = Common.gStreamIcon
                                cwmsc.added = Common.gStreamAdded
                                cwmsc.categoryID = Common.gStreamCategoryId
                                cwmsc.containerExtension = Common.gStreamContainerExtension
                                cwmsc.userID = Common.getUserID(this@SmartersPlayerIJKCore.context)
                                cwmsc.movieElapsedTime = Common.gStreamCurrentOffset.toLong()
                                cwmsc.movieDuration =
                                    Common.gStreamDuration!!.toLong()
                                cwmsc.movieImage = Common.gMovieImage
                                cwmsc.rating = Common.gStreamRating
                                cwmsc.movieImage = Common.gSeriesImage
                                cwmsc.url = stream_url
                                Common.getRepo()?.addStreamIntoContinueWatching(cwmsc)
                                handlerSaveSeriesTime?.postDelayed(
                                    runnableSaveSeriesTime!!,
                                    5000
                                )
                            }
                        }
                    }
                }
            }
        }
        // Subtitle colours, size and font are applied once the subtitle view is known.
        updateSubtitleViewProperties()
    }

    fun setMovieListener(movieListener: MovieListener?) {
        mMovieListener = movieListener
    }

    fun setAudioFocusHelper(audioFocusHelper: AudioFocusHelper?) {
        this.audioFocusHelper = audioFocusHelper
    }

    fun setCurrentWindowIndex(currentWindowIndex: Int) {
        this.currentWindowIndex = currentWindowIndex
    }

    fun setHandler1(handler: Handler?) {
        handler1 = handler
    }

    fun setCancel_autoplay(cancel_autoplay: WeakReference<TextView>?) {
        this.cancel_autoplay = cancel_autoplay
    }

    /**
     * Writes a recent-watch row for the entry at currentWindowIndex with the given length and
     * progress; the index must lie within the list. The URL is filled only for the
     * TYPE_ONESTREAM_API app type, from links first and then url; otherwise it stays empty.
     */
    fun setDataIntoRecentWatchDB(
        context: Context?,
        liveListDetailAvailableChannels_temp: ArrayList<LiveStreamsDBModel>,
        currentWindowIndex: Int,
        openedStreamDuration: Int,
        currentProgress: Int?
    ) {
        val num = liveListDetailAvailableChannels_temp[currentWindowIndex].num
        val name = liveListDetailAvailableChannels_temp[currentWindowIndex].name
        val streamType = liveListDetailAvailableChannels_temp[currentWindowIndex].streamType
        val streamId = liveListDetailAvailableChannels_temp[currentWindowIndex].streamId
        val streamIcon = liveListDetailAvailableChannels_temp[currentWindowIndex].streamIcon
        val added = liveListDetailAvailableChannels_temp[currentWindowIndex].added
        val categoryID = liveListDetailAvailableChannels_temp[currentWindowIndex].categoryId
        val containerExtension =
            liveListDetailAvailableChannels_temp[currentWindowIndex].contaiinerExtension
        val rating_from_10 = liveListDetailAvailableChannels_temp[currentWindowIndex].ratingFromTen

        var url = ""
        if (mAppContext?.get() != null) {
            if (Common.getCurrentAPPType(mAppContext?.get()!!).contains(
                    AppConst.TYPE_ONESTREAM_API, ignoreCase = false
                )
            ) {
                // fall back to the plain url when no links are given
                url = liveListDetailAvailableChannels_temp[currentWindowIndex].links ?: ""
                if (url.isEmpty()) {
                    url = liveListDetailAvailableChannels_temp[currentWindowIndex].url ?: ""
                }
            }
        }
        val movie_duration = openedStreamDuration.toLong()
        var movie_elapsed_time: Long = 0
        try {
            // A null progress throws on !!, and the catch leaves 0.
            movie_elapsed_time = currentProgress?.toLong()!!
        } catch (e: Exception) {
        }
        val cwmsc = ContinueWatchingMoviesSeriesClass()
        cwmsc.num = num
        cwmsc.name = name
        cwmsc.streamType = streamType
        cwmsc.streamID = streamId
        cwmsc.streamIcon = streamIcon
        cwmsc.added = added
        cwmsc.categoryID = categoryID
        cwmsc.containerExtension = containerExtension
        cwmsc.userID = Common.getUserID(context!!)
        cwmsc.movieElapsedTime = movie_elapsed_time
        cwmsc.movieDuration = movie_duration
        cwmsc.rating = rating_from_10
        cwmsc.url = url
        Common.getRepo()?.addStreamIntoRecentWatch(cwmsc)

    }

    fun setFileFormatType(fileFormatType: String) {
        this.fileFormatType = fileFormatType
    }

    /**
     * Hides the old controller before the new one is swapped in and attached.
     */
    fun setMediaController(controller: IMediaController?) {
        if (mMediaController != null) {
            mMediaController?.hide()
        }
        mMediaController = controller
        attachMediaController()
    }

    fun setMMovieListener(movieListener: MovieListener?) {
        this.mMovieListener = movieListener
    }

    fun setMPreparedListener(mPreparedListener: IMediaPlayer.OnPreparedListener) {
        this.mPreparedListener = mPreparedListener
    }

    fun setMSizeChangedListener(mSizeChangedListener: IMediaPlayer.OnVideoSizeChangedListener) {
        this.mSizeChangedListener = mSizeChangedListener
    }

    fun setMSHCallback(mSHCallback: IRenderView.IRenderCallback) {
        this.mSHCallback = mSHCallback
    }

    /**
     * Replaces only the field; unlike setRenderView it moves no callbacks and no child views.
     */
    fun setMRenderView(mRenderView: IRenderView?) {
        this.mRenderView = mRenderView
    }

    fun setMFormatter(mFormatter: Formatter?) {
        this.mFormatter = mFormatter
    }

    fun setMFormatBuilder(mFormatBuilder: StringBuilder?) {
        this.mFormatBuilder = mFormatBuilder
    }

    fun setLiveListDetailAvailableChannels_temp(liveListDetailAvailableChannels_temp: ArrayList<LiveStreamsDBModel>?) {
        this.liveListDetailAvailableChannels_temp = liveListDetailAvailableChannels_temp
    }

    fun setIv_next_episode(iv_next_episode: WeakReference<ImageView>?) {
        this.iv_next_episode = iv_next_episode
    }

    fun setEpisodeCompleteHandler(episodeCompleteHandler: Handler?) {
        this.episodeCompleteHandler = episodeCompleteHandler
    }

    fun setHideShowHeaderFooterRunnable(hideShowHeaderFooterRunnable: Runnable?) {
        this.hideShowHeaderFooterRunnable = hideShowHeaderFooterRunnable
    }

    fun setEpisodeCompleteRunnable(episodeCompleteRunnable: Runnable?) {
        this.episodeCompleteRunnable = episodeCompleteRunnable
    }

    fun setHideEPGData(Hideepgdata: Boolean) {
        this.hideEPGData = Hideepgdata
    }

    fun setFontSize(fontSize: String?) {
        this.fontSize = fontSize
    }

    fun setHideShowHeaderFooterHandler(hideShowHeaderFooterHandler: Handler?) {
        this.hideShowHeaderFooterHandler = hideShowHeaderFooterHandler
    }

    // Saves the time of an already known movie, otherwise records it in the recently watched list
    public fun setMovieWatched(): Unit {
        val streamCheckFunMovies = streamCheckFunMovies(VideoInfo.myObj.streamid ?: "")
        try {
            // Length in seconds for the save; it stays as it was when the view is gone.
            openedStreamDuration = mVideoView?.get()?.getDuration()!! / 1000
        } catch (e: Exception) {
        }
        // Above 0 the movie is known and only its time is updated. At 0, with a channel list and a
        // source type other than "dfo" or "devicedata", the movie is added on the IO dispatcher at
        // the current position.
        if (streamCheckFunMovies > 0) {
            saveCurrentlyPlayingMovieTime()
        } else if (streamCheckFunMovies == 0 && data_typ != "dfo" && data_typ != "devicedata" && VideoInfo.myObj.availableChannels != null) {
            lifeCycleScope?.launch(Dispatchers.IO) {
                var currentPosition: Int = try {
                    mVideoView?.get()?.getCurrentPosition() ?: 0
                } catch (e: Exception) {
                    0
                }
                try {
                    currentPosition = mVideoView?.get()?.getCurrentPosition() ?: 0
                } catch (e: Exception) {
                }
                setRecentWatchDB(context, VideoInfo.myObj.availableChannels!!, VideoInfo.myObj.currentWindowIndex, openedStreamDuration, currentPosition)
            }
        }
    }

    public fun setOnCompletionListener(l: IMediaPlayer.OnCompletionListener?): Unit {
        mOnCompletionListener = l
    }

    public fun setOnErrorListener(l: IMediaPlayer.OnErrorListener?): Unit {
        mOnErrorListener = l
    }

    public fun setOnInfoListener(l: IMediaPlayer.OnInfoListener?): Unit {
        mOnInfoListener = l
    }

    public fun setOnPreparedListener(l: IMediaPlayer.OnPreparedListener?): Unit {
        mOnPreparedListener = l
    }

    public fun setOpenedStreamId(openedStreamId: String): Unit {
        this.openedStreamId = openedStreamId
    }

    public fun setProgress(progress: Boolean): Unit {
        this.progress = progress
    }

    /**
     * Refresh step of the loop. It is skipped while dragging, and once after released(true). The
     * bar gets the position per mille of the duration and the buffered percent × 10 as secondary
     * progress, and the labels show the times, or "Live" when the duration is 0. Example: 30000 of
     * 120000 ms gives 250, and 40% buffered gives 400.
     */
    private fun setProgress(): Int {
        if (isDragging) {
            return 0
        }
        if (released) {
            released = false
            return 0
        }

        val position: Int = mVideoView?.get()?.getCurrentPosition()!!
        val duration: Int = mVideoView?.get()?.getDuration()!!

        if (vlcSeekbar != null) {
            if (duration > 0) {
                val pos = 1000L * position / duration
                vlcSeekbar?.get()?.progress = pos.toInt()
            }
            val percent: Int = mVideoView?.get()?.getBufferPercentage()!!
            vlcSeekbar?.get()?.secondaryProgress = percent * 10
        }
        try {
            if (duration == 0) {
                seek_start_time?.get()?.text = "Live"
                seek_stop_time?.get()?.text = ""
            } else {
                seek_start_time?.get()?.text = stringForTime(position)
                seek_stop_time?.get()?.text = stringForTime(duration)
            }
        } catch (e: Exception) {
        }
        return position
    }

    /**
     * Replaces the render view by type. None removes it. Texture builds a TextureRenderView bound
     * to an existing player with that player's size and ratio. Surface builds a SurfaceRenderView.
     * Any other value is only logged.
     */
    public fun setRender(render: Int): Unit {
        if (render == RENDER_NONE) {
            setRenderView(null)
            return
        }
        if (render == RENDER_TEXTURE_VIEW) {
            var baseContext: Context? = null
            baseContext = mAppContext?.get()
            if (baseContext == null) {
                baseContext = getContext()
            }
            val textureRenderView = TextureRenderView(baseContext!!)
            if (mMediaPlayer != null) {
                textureRenderView.getSurfaceHolder().bindToMediaPlayer(mMediaPlayer)
                textureRenderView.setVideoSize(mMediaPlayer?.getVideoWidth()!!, mMediaPlayer?.getVideoHeight()!!)
                textureRenderView.setVideoSampleAspectRatio(mMediaPlayer?.getVideoSarNum()!!, mMediaPlayer?.getVideoSarDen()!!)
                textureRenderView.setAspectRatio(mCurrentAspectRatio)
            }
            setRenderView(textureRenderView)
            return
        }
        if (render == RENDER_SURFACE_VIEW) {
            var baseContext: Context? = mAppContext?.get()
            if (baseContext == null) {
                baseContext = getContext()
            }
            setRenderView(SurfaceRenderView(baseContext!!))
            return
        }
        val str: String = TAG
        Log.e(str, String.format(Locale.getDefault(), "invalid render %d\n", render))
    }

    /**
     * Swaps the child render view. The old one is detached from the player and from its callbacks.
     * The new one is added centred with the saved aspect ratio, the known size, sample ratio and
     * rotation, and mSHCallback is registered so that its surface callbacks drive playback.
     */
    public fun setRenderView(renderView: IRenderView?): Unit {
        if (mRenderView != null) {
            if (mMediaPlayer != null) {
                mMediaPlayer?.setDisplay(null)
            }
            val renderUIView = mRenderView?.getView()
            mRenderView?.removeRenderCallback(mSHCallback)
            mRenderView = null
            removeView(renderUIView)
        }
        if (renderView == null) {
            return
        }
        mRenderView = renderView
        // Aspect ratio saved in the login preferences, 4 when none is stored
        mCurrentAspectRatioIndex = loginPreferencesSharedPref?.getInt(AppConst.ASPECT_RATIO, 4) ?: 4
        renderView.setAspectRatio(mCurrentAspectRatioIndex)
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            renderView.setVideoSize(mVideoWidth, mVideoHeight)
        }
        if (mVideoSarNum > 0 && mVideoSarDen > 0) {
            renderView.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen)
        }
        val renderUIView = mRenderView?.getView()
        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        renderUIView?.setLayoutParams(lp)
        addView(renderUIView)
        mRenderView?.addRenderCallback(mSHCallback)
        mRenderView?.setVideoRotation(mVideoRotationDegree)
    }

    public fun setRetryCount(retryCount: Int): Unit {
        this.retryCount = retryCount
    }

    public fun setRetrying(retrying: Boolean): Unit {
        this.retrying = retrying
    }

    public fun setRl_next_episode(rl_next_episode: WeakReference<RelativeLayout>?): Unit {
        this.rl_next_episode = rl_next_episode
    }

    public fun setSeriesRecentClass(seriesRecentClass: SeriesRecentClass?): Unit {
        this.seriesRecentClass = seriesRecentClass
    }

    /**
     * The visibility change runs through the host's runOnUiThread; without a host only the flag
     * changes.
     */
    public fun setShowOrHideSubtitles(status: Boolean): Unit {
        subtitleStatus = status
        mActivity?.get()?.let { activity ->
            activity.runOnUiThread {
                if (status) {
                    subtitleContainer?.get()?.setVisibility(View.VISIBLE)
                } else {
                    subtitleContainer?.get()?.setVisibility(View.GONE)
                }
            }
        }
    }

    /**
     * Speed works only when the player is an IjkMediaPlayer; for any other player type the cast
     * throws and the call is ignored.
     */
    public fun setSpeed(speed: Float): Unit {
        try {
            val ijkMediaPlayer = mMediaPlayer as IjkMediaPlayer?
            ijkMediaPlayer?.setSpeed(speed)
            mVideoView?.get()?.hideSystemUi()
        } catch (e: Exception) {
        }
    }

    public fun setStatus(status: Int): Unit {
        this.status = status
    }

    public fun setSubtitleContainer(subtitleContainer: WeakReference<CardView>?): Unit {
        this.subtitleContainer = subtitleContainer
    }

    public fun setSubtitleDisplay(subtitleDisplay: WeakReference<TextView>?): Unit {
        this.subtitleDisplay = subtitleDisplay
    }

    public fun setSubtitleStatus(subtitleStatus: Boolean): Unit {
        this.subtitleStatus = subtitleStatus
    }

    public fun setTimeElapsed(timeElapsed: Long): Unit {
        this.timeElapsed = timeElapsed
    }

    fun setTimeElapsed(isTimeElapsed: Boolean) {
        this.isTimeElapsed = isTimeElapsed
    }

    public fun setTypeofStream(typeofStream: String?): Unit {
        this.typeofStream = typeofStream
    }

    /**
     * Entry for a new stream: it keeps the source type and passes the parsed address on to
     * setVideoURI.
     */
    public fun setVideoPath(
        path: String?,
        fullScreen: Boolean,
        videoTitle: String?,
        timeElapsed: Long,
        opened_stream_id: String,
        typeofStream: String?,
        liveListDetailAvailableChannels_temp: ArrayList<LiveStreamsDBModel>?,
        currentWindowIndex: Int,
        video_num: Int,
        appType: String?,
        typ: String?,
    ): Unit {
        this.data_typ = typ
        setVideoURI(Uri.parse(path), fullScreen, videoTitle, timeElapsed, opened_stream_id, typeofStream, liveListDetailAvailableChannels_temp, currentWindowIndex, video_num, appType)
    }

    public fun setVideoURI(
        uri: Uri,
        fullScreen: Boolean,
        videoTitle: String?,
        timeElapsed: Long,
        opened_stream_id: String,
        typeofStream: String?,
        liveListDetailAvailableChannels_temp: ArrayList<LiveStreamsDBModel>?,
        currentWindowIndex: Int,
        video_num: Int,
        appType: String?,
    ): Unit {
        setVideoURI(uri, null, fullScreen, videoTitle, timeElapsed, opened_stream_id, typeofStream, liveListDetailAvailableChannels_temp, currentWindowIndex, video_num, appType)
    }

    /**
     * Stores the new stream and its data, stops the old player and opens the new one. The stop
     * sets both states to idle before openVideo runs.
     */
    private fun setVideoURI(
            videoUri: Uri?,
            headers: Map<String, String>?,
            isFullScreen: Boolean,
            videoTitle: String?,
            elapsedTime: Long,
            openedStreamId: String,
            typeofStream: String?,
            availableChannels: ArrayList<LiveStreamsDBModel>?,
            playerIndex: Int,
            videoNumber: Int,
            type: String?
    ) {
        // Written under the same lock that openVideoIo uses, so a redirect found for the old
        // address does not overwrite the new one.
        synchronized(this) { mUri = videoUri }
        mVideoTitle = videoTitle
        mHeaders = headers
        mSeekWhenPrepared = 0
        fullscreen = isFullScreen
        this.typeofStream = typeofStream
        timeElapsed = elapsedTime
        this.openedStreamId = openedStreamId
        video_num = videoNumber
        liveListDetailAvailableChannels_temp = availableChannels
        userIdReferred = Common.getUserID(mAppContext?.get() ?: context)
        currentWindowIndex = playerIndex
        appType = type
        stopPlayback()
        openVideo()
        requestLayout()
        invalidate()
    }

    public fun setVideo_num(video_num: Int): Unit {
        this.video_num = video_num
    }

    public fun showDialogShadow(): Unit {
        viewDialogShadow?.get()?.setVisibility(View.VISIBLE)
    }

    /**
     * Shows the controls when they are hidden, unless the screen is locked or the auto-play panel
     * shows. It starts the progress loop and fades in the header, footer and side controls that
     * are hidden; the play/pause row waits while the host's loader shows.
     */
    fun showHeaderFooter() {
        if (!SmartersPlayerVOD.lockEnabled) {
            if (!checkIfAutoPlayIsVisible()) {
                if (ll_player_header_footer?.get()?.getVisibility() == View.GONE) {
                    UpdateProgressTime()
                    ll_player_header_footer?.get()?.startAnimation(fade_in)
                    ll_player_header_footer?.get()?.visibility = View.VISIBLE
                    if (ll_brightness?.get()?.getVisibility() == View.GONE) {
                        ll_brightness?.get()?.startAnimation(fade_in)
                        ll_brightness?.get()?.visibility = View.VISIBLE
                    }
                    if (tv_seek_left?.get()?.getVisibility() == View.GONE) {
                        tv_seek_left?.get()?.startAnimation(fade_in)
                        tv_seek_left?.get()?.visibility = View.VISIBLE
                    }
                    if (ll_pause_play?.get()?.getVisibility() == View.GONE) {
                        if (mAppContext?.get() != null && mAppContext?.get() is SmartersPlayerVOD) {
                            var playerActivity: SmartersPlayerVOD =
                                (mAppContext?.get()) as SmartersPlayerVOD
                            if (!playerActivity.checkLoaderisVisible()) {
                                ll_pause_play?.get()?.startAnimation(fade_in)
                                ll_pause_play?.get()?.visibility = View.VISIBLE
                            }
                        }
                    }
                    if (tv_seek_right?.get()?.getVisibility() == View.GONE) {
                        tv_seek_right?.get()?.startAnimation(fade_in)
                        tv_seek_right?.get()?.visibility = View.VISIBLE
                    }
                    if (ll_volume?.get()?.getVisibility() == View.GONE) {
                        ll_volume?.get()?.startAnimation(fade_in)
                        ll_volume?.get()?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * The lock indicator slides in only while the controls are hidden.
     */
    fun showLockUnlock() {
        if (ll_player_header_footer?.get()?.getVisibility() == View.GONE) {
            ll_screen_locked?.get()?.startAnimation(trans_top_in)
            ll_screen_locked?.get()?.visibility = View.VISIBLE
        }
    }

    /**
     * Builds a table with the media name, resolution and length and, for each track, its type,
     * language and codec details, and shows it in a dialog whose window keeps the system bars
     * hidden. The chosen video, audio and subtitle tracks are labelled as selected. Nothing
     * happens without a player.
     */
    @SuppressLint("StringFormatInvalid")
    fun showMediaInfo() {
        if (mMediaPlayer == null) {
            return
        }
        var mediaPlayer = mMediaPlayer
        val selectedVideoTrack: Int = MediaPlayerCompat.getSelectedTrack(mediaPlayer, 1)
        val selectedAudioTrack: Int = MediaPlayerCompat.getSelectedTrack(mMediaPlayer, 2)
        val selectedSubtitleTrack: Int = MediaPlayerCompat.getSelectedTrack(mMediaPlayer, 3)
        val context = mAppContext?.get() ?: getContext()
        @SuppressLint("ResourceType") val binder =
            TableLayoutBinder(context, hudView)
        binder.appendSection(R.string.mi_media)
        binder.appendRow2(R.string.name, mVideoTitle)
        binder.appendRow2(
            R.string.mi_resolution,
            buildResolution(mVideoWidth, mVideoHeight, mVideoSarNum, mVideoSarDen)
        )
        binder.appendRow2(R.string.mi_length, buildTimeMilli(mMediaPlayer?.getDuration()!!))
        val trackInfos = mMediaPlayer?.trackInfo!!
        var index = -1
        trackInfos.let { trackInfoInfo ->
            for (info in trackInfoInfo) {
                index++
                val trackType = info.trackType
                if (index == selectedVideoTrack) {
                    binder.appendSection(getContext().getString(R.string.mi_stream_fmt1 , index) + " " + getContext().getString(
                        R.string.mi__selected_video_track
                    ))
                } else if (index == selectedAudioTrack) {
                    binder.appendSection(getContext().getString(R.string.mi_stream_fmt1 , index) + " " + getContext().getString(
                        R.string.mi__selected_audio_track
                    ))
                } else if (index == selectedSubtitleTrack) {
                    binder.appendSection(getContext().getString(R.string.mi_stream_fmt1 , index) + " " + getContext().getString(
                        R.string.mi__selected_subtitle_track
                    ))
                } else {
                    binder.appendSection(getContext().getString(R.string.mi_stream_fmt1 , index))
                }
                binder.appendRow2(R.string.mi_type, buildTrackType(trackType))
                binder.appendRow2(R.string.mi_language, buildLanguage(info.language))

                info.format?.let { mediaFormat ->
                    // MediaFormat
                    if (mediaFormat is IjkMediaFormat) {
                        when (trackType) {
                            // Types 1 and 2 are the video and audio track types.
                            1 -> {
                                val ijkMediaFormat = mediaFormat as IjkMediaFormat
                                binder.appendRow2(
                                    R.string.mi_codec,
                                    ijkMediaFormat.getString("ijk-codec-long-name-ui")
                                )
                                binder.appendRow2(
                                    R.string.mi_profile_level,
                                    ijkMediaFormat.getString("ijk-profile-level-ui")
                                )
                                binder.appendRow2(
                                    R.string.mi_pixel_format,
                                    ijkMediaFormat.getString("ijk-pixel-format-ui")
                                )
                                binder.appendRow2(
                                    R.string.mi_resolution,
                                    ijkMediaFormat.getString("ijk-resolution-ui")
                                )
                                binder.appendRow2(
                                    R.string.mi_frame_rate,
                                    ijkMediaFormat.getString("ijk-frame-rate-ui")
                                )
                                binder.appendRow2(
                                    R.string.mi_bit_rate,
                                    ijkMediaFormat.getString("ijk-bit-rate-ui")
                                )
                            }

                            2 -> {
                                val ijkMediaFormat = mediaFormat as IjkMediaFormat
                                binder.appendRow2(
                                    R.string.mi_codec,
                                    ijkMediaFormat.getString("ijk-codec-long-name-ui")
                                )
                                binder.appendRow2(
                                    R.string.mi_profile_level,
                                    ijkMediaFormat.getString("ijk-profile-level-ui")
                                )
                                binder.appendRow2(
                                    R.string.mi_sample_rate,
                                    ijkMediaFormat.getString("ijk-sample-rate-ui")
                                )
                                binder.appendRow2(
                                    R.string.mi_channels,
                                    ijkMediaFormat.getString("ijk-channel-ui")
                                )
                                binder.appendRow2(
                                    R.string.mi_bit_rate,
                                    ijkMediaFormat.getString("ijk-bit-rate-ui")
                                )
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
        val dialogBuilder = binder.buildAlertDialogBuilder()
        dialogBuilder?.setTitle(R.string.media_information)
        dialogBuilder?.setNegativeButton(R.string.close, null)
        dirsDialog = dialogBuilder?.create()
        // On dismiss the window can take focus again, and the system bars are hidden.
        dirsDialog?.setOnDismissListener(OnDismissListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                (mAppContext?.get() as? Activity)?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                hideSystemUi(false)
            } else {
                (mAppContext?.get() as? Activity)?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            }
        })
        dirsDialog?.setOnShowListener(OnShowListener {
            hideSystemUi(true)
        })
        dirsDialog?.show()
    }

    /**
     * After preparation, marks in each list the track the player has selected, or the -99 disable
     * entry when none is, copies the lists and shows them in a CustomDialogTrackSelection with the
     * dialog shadow. Choices go to makeTrackSelectionByUser, and dismissing clears the shadow and
     * the dialog and hides the system bars.
     */
    fun showTrackSelectionDialog() {
        var allowAutoHide = true
        if (getPlayerIsPrepared()) {
            val selectedVideoTrack: Int = getSelectedTrack(1)
            val selectedAudioTrack: Int = getSelectedTrack(2)
            val selectedTextTrack: Int = getSelectedTrack(3)
            val tracksList: ConcurrentHashMap<String, ArrayList<ExoTrackModel>> = ConcurrentHashMap<String, ArrayList<ExoTrackModel>>()
            for ((key, value) in tracksMap.toMap()) {
                when (key) {
                    "Video" -> {
                        if (value.isNotEmpty()) {
                            for (track in value) {
                                if (selectedVideoTrack == -1) {
                                    track.isSelected = track.trackIndex== -99
                                } else {
                                    track.isSelected = track.trackIndex == selectedVideoTrack
                                }
                            }
                        }

                    }
                    "Audio" -> {
                        for (track in value) {
                            if (selectedAudioTrack == -1) {
                                track.isSelected = track.trackIndex== -99
                            } else {
                                track.isSelected = track.trackIndex == selectedAudioTrack
                            }
                        }
                    }
                    "Subtitle" -> {
                        for (track in value) {
                            if (selectedTextTrack == -1) {
                                track.isSelected = track.trackIndex== -99
                            } else {
                                track.isSelected = track.trackIndex == selectedTextTrack
                            }
                        }
                    }
                }
                tracksList[key] = ArrayList<ExoTrackModel>(value)
            }
            val trackTypList: ArrayList<ExoTrackTypeModel> = ArrayList<ExoTrackTypeModel>()
            for ((key, value) in tracksList.toMap()) {
                trackTypList.add(ExoTrackTypeModel(key, value))
            }
            if (mAppContext != null) {
                // A dialog is built only when none is held. Dismissing drops it, so each opening
                // gets the trackTypList built above.
                if (dialogCustomTrackSelection == null) {
                    dialogCustomTrackSelection = CustomDialogTrackSelection(
                        getContext(),
                        trackTypList,
                        object : ExoPlayerTrackSelectedListener {
                            override fun onTrackSelected(selectedTrack: ExoTrackModel?) {
                                makeTrackSelectionByUser(selectedTrack)
                            }
                        }) { allowAuto ->
                        allowAutoHide = allowAuto
                    }
                }
                dialogCustomTrackSelection?.show()
                showDialogShadow()
                dialogCustomTrackSelection?.setOnDismissListener(OnDismissListener {
                    allowAutoHide = true
                    hideDialogShadow()
                    dialogCustomTrackSelection = null
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        (mAppContext?.get() as? Activity)?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                        hideSystemUi(false)
                    } else {
                        (mAppContext?.get() as? Activity)?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    }
                })
            }
        }
    }


    /**
     * Starts at once in playback state, and always records playing as the target, so that
     * preparation or the surface callback starts playback later.
     */
    override fun start() {
        if (isInPlaybackState()) {
            mMediaPlayer?.start()
            mCurrentState = STATE_PLAYING
        }
        mTargetState = STATE_PLAYING
    }

    //startEpisodeCompleteRunnable
    fun startEpisodeCompleteRunnable() {
        // Reads the auto-play setting, stored with an "s" suffix ("10s" becomes 10), then
        // schedules the host's playEpisodeAutoPlay 1 s from now; the runnable also clears the
        // handler's pending ticks.
        try {
            var seconds = 0
            var autoPlay_episode_seconds =
                loginPreferencesSharedPref?.getString(AppConst.LOGIN_PREF_AUTOPLAY_EPISODE_SECONDS,
                    AppConst.defaultAutoPlayEpisodeTime)
            if (autoPlay_episode_seconds != null && autoPlay_episode_seconds.contains("s")
            ) {
                autoPlay_episode_seconds = autoPlay_episode_seconds.substringBefore("s")
                seconds = Common.parseIntZero(autoPlay_episode_seconds)
            }
            if (episodeCompleteHandler != null) {
                var seconds_=seconds
                episodeCompleteRunnable = Runnable {
                    (mAppContext?.get()!! as SmartersPlayerVOD).playEpisodeAutoPlay()
                    stopEpisodeCompleteRunnable()
                }
                stopEpisodeCompleteRunnable()
                episodeCompleteHandler?.postDelayed(episodeCompleteRunnable!!, 1000)
            }
        } catch (e: Exception) {
        }
    }

    //startMovieTimeUpdateHandler
    fun startMovieTimeUpdateHandler() {
        // Runs the movie save loop at once; after that the runnable posts itself again.
        try {
            if (handlerSaveMovieTime != null) {
                handlerSaveMovieTime?.post(runnableSaveMovieTime!!)
            }
        } catch (e: Exception) {
        }
    }

    //startSeriesTimeUpdateHandler
    fun startSeriesTimeUpdateHandler() {
        try {
            if (handlerSaveSeriesTime != null) {
                handlerSaveSeriesTime?.post(runnableSaveSeriesTime!!)
            }
        } catch (e: Exception) {
        }
    }

    //stop10SecHandler
    fun stop10SecHandler() {
        try {
            if (handlerSaveStream != null) {
                handlerSaveStream?.removeCallbacksAndMessages(null)
            }
        } catch (e: Exception) {
        }

    }

    //StopBackgroundPlay
    fun stopBackgroundPlay() {
        MediaPlayerService.setMediaPlayer(null)
    }

    /**
     * Removes every pending auto-play tick.
     */
    fun stopEpisodeCompleteRunnable() {
        episodeCompleteHandler?.removeCallbacksAndMessages(null)
    }

    fun stopHeaderFooterRunnable() {
        // Header and footer stay as they are while the screen is locked
        if (!SmartersPlayerVOD.lockEnabled) {
            hideShowHeaderFooterHandler?.removeCallbacksAndMessages(null)
        }
    }

    fun stopLockUnlockRunnable() {
        hideShowLockUnlockHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * Release resources and try to stop player
     */
    fun stopPlayback() {
        try {
            // Unlike release, this stops the player before releasing it and clears the target
            // state too, so nothing starts again until start is called.
            if (mMediaPlayer != null) {
                mMediaPlayer?.stop()
                mMediaPlayer?.release()
                mMediaPlayer = null
                mHudViewHolder?.setMediaPlayer(null)

                mCurrentState = STATE_IDLE
                mTargetState = mCurrentState
                audioFocusHelper?.abandonFocus()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Formats milliseconds as m:ss... with unpadded hours, through the shared mFormatter. Example:
     * 3725000 gives "1:02:05" and 65000 gives "01:05". Before openVideo creates the formatter the
     * result is the text "null".
     */
    fun stringForTime(timeMs: Int): String? {
        val totalSeconds = timeMs / 1000

        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600

        try {
            mFormatBuilder?.setLength(0)
            return if (hours > 0) {
                mFormatter?.format("%d:%02d:%02d", hours, minutes, seconds).toString()
            } else {
                mFormatter?.format("%02d:%02d", minutes, seconds).toString()
            }
        } catch (e: Exception) {
            return mFormatter?.format("%02d:%02d", minutes, seconds).toString()
        }
    }

    /**
     * Releases the player but keeps the target state.
     */
    fun suspend() {
        release(false)
    }

    /**
     * Moves to the next of the six ratios and wraps after 4:3. It applies the ratio, shows its
     * label for 3 s, saves the index and hides the play/pause row. Example: index 5 becomes 6 % 6
     * = 0, fit parent. Without a render view only the index moves.
     */
    fun toggleAspectRatio(): Int {
        mCurrentAspectRatioIndex++
        mCurrentAspectRatioIndex = mCurrentAspectRatioIndex % s_allAspectRatio.size

        mCurrentAspectRatio = s_allAspectRatio[mCurrentAspectRatioIndex]
        if (mRenderView != null) {
            mRenderView?.setAspectRatio(mCurrentAspectRatio)
            if (mCurrentAspectRatioIndex == 0) {
                appAspectRatioText?.get()
                        ?.setText(mAppContext?.get()?.resources?.getString(ResourceIds.string.fit_parent))
            } else if (mCurrentAspectRatioIndex == 1) {
                appAspectRatioText?.get()
                        ?.setText(mAppContext?.get()?.resources?.getString(ResourceIds.string.fill_parent))
            } else if (mCurrentAspectRatioIndex == 2) {
                appAspectRatioText?.get()
                        ?.setText(mAppContext?.get()?.resources?.getString(ResourceIds.string.wrap_parent))
            } else if (mCurrentAspectRatioIndex == 3) {
                appAspectRatioText?.get()
                        ?.setText(mAppContext?.get()?.resources?.getString(ResourceIds.string.match_parent))
            } else if (mCurrentAspectRatioIndex == 4) {
                appAspectRatioText?.get()?.text = "16:9"
            } else if (mCurrentAspectRatioIndex == 5) {
                appAspectRatioText?.get()?.text = "4:3"
            }

            loginPreferencesSharedPref?.edit()
                    ?.putInt(AppConst.ASPECT_RATIO, mCurrentAspectRatioIndex)
                    ?.apply()

            llAspectRatio?.get()?.visibility = View.VISIBLE
            if (ll_pause_play?.get()?.visibility == View.VISIBLE) {
                ll_pause_play?.get()?.visibility = View.GONE
            }

            handlerAspectRatio?.removeCallbacksAndMessages(null)

            handlerAspectRatio?.postDelayed({
                llAspectRatio?.get()?.visibility = View.GONE
            }, 3000L)
        }
        return mCurrentAspectRatio
    }

    /**
     * Releases the player and reopens the stream with the player type from the settings, and
     * returns that type.
     */
    fun togglePlayer(): Int {
        mMediaPlayer?.release()
        mRenderView?.view?.invalidate()
        openVideo()
        return Common.getPlayer(mAppContext?.get() ?: context)
    }

    /**
     * Cycles through the allowed renders. Example: with three allowed and index 2, 3 % 3 gives 0.
     */
    fun toggleRender(): Int {
        mCurrentRenderIndex++
        mCurrentRenderIndex = mCurrentRenderIndex % mAllRenders.size
        mCurrentRender = mAllRenders[mCurrentRenderIndex]
        setRender(mCurrentRender)
        return mCurrentRender
    }

    fun updateM3uStreamType(m3uStreamType: String) {
        this.m3uStreamType = m3uStreamType
    }

    /**
     * Posts the four subtitle messages in order to mUI_Handler from the host's UI thread; without
     * a host nothing is updated.
     */
    fun validateSubtitleText(
            subtitleText: String,
            visibility: Boolean
    ) {
        if (mActivity != null && mActivity!!.get() != null) {
            mActivity!!.get()!!.runOnUiThread {
                mUI_Handler.sendMessage(mUI_Handler.obtainMessage(AppConst.INT_TWO_TWO_THREE_NINE))

                mUI_Handler.sendMessage(
                        mUI_Handler.obtainMessage(
                                AppConst.INT_TWO_TWO_THREE_FIVE, subtitleText
                        )
                )

                mUI_Handler.sendMessage(
                        mUI_Handler.obtainMessage(
                                AppConst.INT_TWO_TWO_THREE_SIX,
                                visibility
                        )
                )

                mUI_Handler.sendMessage(mUI_Handler.obtainMessage(AppConst.INT_TWO_TWO_FOUR_ZERO))
            }
        }
    }

    /**
     * Layout constructors: the context must be a SmartersPlayerVOD, because the cast throws for
     * any other type.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        mAppContext = WeakReference(context)
        mActivity = WeakReference(context as SmartersPlayerVOD)
        initVideoView(context)
    }


    constructor(context: Context, attributeSet: AttributeSet, deffStyleAttr: Int) : super(
        context,
        attributeSet,
        deffStyleAttr
    ) {
        mAppContext = WeakReference(context)
        mActivity = WeakReference(context as SmartersPlayerVOD?)
        initVideoView(context)
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet,
        deffStyleAttr: Int,
        deffStyleRes: Int
    ) : super(context, attributeSet, deffStyleAttr, deffStyleRes) {
        mAppContext = WeakReference(context)
        mActivity = WeakReference(context as SmartersPlayerVOD)

        initVideoView(context)
    }

    private fun touchListner() {}

    private fun hideAll() {}

    /**
     * The auto play next popup.
     */
    @SuppressLint("ResourceType", "InflateParams")
    fun AutoPlayNextPopup() {
    }

    private fun onVolumeSlide(percent: Float) {}

    private fun endGesture() {}

    /**
     * A change listener for receive an event when the focus is changed.
     *
     * @param view
     * The view to be animated.
     */
    inner class OnFocusChangeAccountListener(view: View?) : View.OnFocusChangeListener {

        /**
         * View that is animated and whose tag the checks read, as opposed to the v passed to
         * onFocusChange.
         */
        private val view: View?

        init {
            this.view = view
        }

        /**
         * Performs an animation of changing the scale
         */
        private fun performScaleXAnimation(to: Float) {
            val animator = ObjectAnimator.ofFloat(view, "scaleX", to)
            animator.duration = 150
            animator.start()
        }

        /**
         * Performs an animation of changing the scale
         */
        private fun performScaleYAnimation(to: Float) {
            val animator = ObjectAnimator.ofFloat(view, "scaleY", to)
            animator.duration = 150
            animator.start()
        }

        /**
         * Performs an animation of changing the alpha
         */
        private fun performAlphaAnimation(hasFocus: Boolean) {
            // Only a focus gain animates, to alpha 0.6; a focus loss leaves alpha as it is.
            if (hasFocus) {
                val f1 = if (hasFocus) 0.6f else 0.5f
                val animator =
                    ObjectAnimator.ofFloat(view, "alpha", f1)
                animator.duration = 150
                animator.start()
            }
        }

        /**
         * Scales the view up on focus and back down when focus is lost; a view tagged "2"
         * gets the tracks selector background instead, and a view tagged "1" also updates
         * the negative button's background.
         */
        @SuppressLint("ResourceType")
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                if (view != null && view.tag != null && this.view!!.tag == "2") {
                    v.background = ResourcesCompat.getDrawable(
                        resources,
                        ResourceIds.drawable.selector_tracks_layout,
                        null
                    )
                } else {
                    performScaleXAnimation(1.12f)
                    performScaleYAnimation(1.12f)
                    if (view != null && view.tag != null && this.view!!.tag == "1"
                    ) {
                        if (negativeButton != null) {
                            negativeButton?.setBackgroundResource(ResourceIds.drawable.back_btn_effect)
                        }
                    }
                }
            } else {
                if (view != null && view.tag != null && this.view!!.tag == "1"
                ) {
                    if (negativeButton != null) {
                        negativeButton?.setBackgroundResource(ResourceIds.drawable.black_button_dark)
                    }
                }
                performScaleXAnimation(1.0f)
                performScaleYAnimation(1.0f)
            }
        }
    }

    override fun getAudioSessionId(): Int = 0

    // Java-style accessor that the class's own code calls on its field.
    fun isDragging(): Boolean = isDragging

    fun getInstantSeeking(): Boolean = instantSeeking

    /**
     * Hides the system bars of the player's window and, while a dialog of the player is showing,
     * of the dialog's window too.
     */
    fun hideSystemUi(dialogShowing: Boolean) {
        hideSystemUi()
        if (!dialogShowing) return
        try {
            // The info dialog takes precedence over the track dialog when both exist.
            val window = (dirsDialog ?: dialogCustomTrackSelection)?.window ?: return
            WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.systemBars())
        } catch (_: Exception) {
        }
    }

    /** Shows [text] as the current subtitle ("" clears it). */
    private fun setSubTitle(text: String) {
        subtitleDisplay?.get()?.text = text
    }

    /** Starts the timer that hides the header and footer again, 5 s from now. */
    private fun startHeaderFooterRunnable() {
        autoHideAfterFewSecondsMobile(5000)
    }

    private fun autoHideLockUnlockTask(core: SmartersPlayerIJKCore) {
        core.hideLockUnlockMobile()
    }

    private fun autoHideAfterFewSecondsMobileTask(core: SmartersPlayerIJKCore) {
        core.hideHeaderFooterMobile()
    }

    private fun dispatchFontSizeDialogEvent(core: SmartersPlayerIJKCore, eventInvoked: String) {
        core.onFontSizeDialogEvent(eventInvoked)
    }

    /** A retry after a playback error: counts it, tells the user and reopens at [leftTime]. */
    private fun retryAfterError(core: SmartersPlayerIJKCore, leftTime: Long?) {
        statusChangeOnRetry(core, leftTime)
    }

    /**
     * When focus comes back, playback resumes only if playing was requested.
     */
    private fun onAudioFocusGained() {
        if (mTargetState == STATE_PLAYING && !isPlaying()) start()
    }

    private fun onAudioFocusLost() {
        if (isPlaying()) pause()
    }

    /**
     * Runs off the main thread before the player opens the stream: follows the HTTP redirects of
     * [SmartersPlayerIJKCore.mUri] (at most five) so the player gets the final address.
     */
    private fun openVideoIo(core: SmartersPlayerIJKCore) {
        var uri = core.mUri ?: return
        repeat(5) {
            val scheme = uri.scheme?.lowercase()
            // Only http and https are probed; any other scheme ends the loop and leaves the
            // address unchanged.
            if (scheme != "http" && scheme != "https") return
            val connection = try {
                java.net.URL(uri.toString()).openConnection() as java.net.HttpURLConnection
            } catch (e: Exception) {
                return
            }
            try {
                connection.instanceFollowRedirects = false
                // A HEAD request without following redirects, with 10 s timeouts and the same
                // headers, returns the next hop without the body.
                connection.requestMethod = "HEAD"
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
                core.mHeaders?.forEach { (key, value) -> connection.setRequestProperty(key, value) }
                val code = connection.responseCode
                val location = connection.getHeaderField("Location")
                // Stops at the first answer that is not a 3xx with a Location; a relative Location
                // is resolved against the current address.
                if (code !in 300..399 || location.isNullOrEmpty()) return
                val next = Uri.parse(java.net.URL(java.net.URL(uri.toString()), location).toString())
                // A stream set in the meantime is left as it is.
                synchronized(core) {
                    if (core.mUri != uri) return
                    core.mUri = next
                }
                // The next round probes the new address; after five hops the last address found is
                // kept.
                uri = next
            } catch (e: Exception) {
                return
            } finally {
                connection.disconnect()
            }
        }
    }

    /** The first Firebase save of a movie, once it has played for handlerSaveTimeDelayDuration. */
    private fun saveMovieStreamToFirebase(core: SmartersPlayerIJKCore) {
        val activity = core.mActivity?.get() as? SmartersPlayerVOD ?: return
        AppConst.isStreamPlaying = true
        AppConst.shouldSaveStreamInFirebaseAsPlayedMoreThan10Seconds = true
        // The length goes in seconds and the position in milliseconds.
        activity.updateRecentlyWatchedMovieStatusInFirebase(
            core.openedStreamId, (core.getDuration() / 1000).toLong(), Common.gStreamIcon ?: "",
            core.getCurrentPosition().toLong()
        )
    }

    /** The first Firebase save of an episode, once it has played for handlerSaveTimeDelayDuration. */
    private fun saveSeriesStreamToFirebase(core: SmartersPlayerIJKCore) {
        val activity = core.mActivity?.get() as? SmartersPlayerVOD ?: return
        AppConst.isStreamPlaying = true
        AppConst.shouldSaveStreamInFirebaseAsPlayedMoreThan10Seconds = true
        activity.updateRecentlyWatchedSeriesStatusInFirebase(
            VideoInfo.myObj.episodeId ?: "", core.getCurrentPosition().toLong(), true, false
        )
    }

    /** The panel and account the continue-watching rows of movies point at (login prefs). */
    private val server: String
        get() = Common.getServerBaseUrl(mAppContext?.get() ?: context)
    private val username: String
        get() = loginPreferencesSharedPref?.getString(AppConst.LOGIN_PREF_USERNAME, "") ?: ""
    private val password: String
        get() = loginPreferencesSharedPref?.getString(AppConst.LOGIN_PREF_PASSWORD, "") ?: ""

    /** The URL the movie was started with (used as is for m3u8 streams). */
    private val gStreamUrl: String?
        get() = Common.gStreamUrl

    /**
     * Applies a subtitle update that validateSubtitleText posts as four messages: start (style the
     * text), the text, its visibility, end (lay the box out again).
     */
    private val mUI_Handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                AppConst.INT_TWO_TWO_THREE_NINE -> updateSubtitleViewProperties()
                // A payload that is not a string clears the text.
                AppConst.INT_TWO_TWO_THREE_FIVE -> setSubTitle(msg.obj as? String ?: "")
                // Only a Boolean true payload shows the box.
                AppConst.INT_TWO_TWO_THREE_SIX ->
                    subtitleContainer?.get()?.visibility = if (msg.obj == true) VISIBLE else GONE
                AppConst.INT_TWO_TWO_FOUR_ZERO -> subtitleContainer?.get()?.requestLayout()
            }
        }
    }
}
