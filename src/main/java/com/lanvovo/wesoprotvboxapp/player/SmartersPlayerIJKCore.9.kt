package com.lanvovo.wesoprotvboxapp.player

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.SeekBar
import android.net.Uri

import androidx.lifecycle.LifecycleCoroutineScope

import com.lanvovo.wesoprotvboxapp.interfaces.IRenderView
import com.lanvovo.wesoprotvboxapp.utils.AudioFocusHelper
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.FileMediaDataSource
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog
import com.lanvovo.wesoprotvboxapp.viewmodel.InfoHudViewHolder

import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Formatter
import java.util.Locale

import tv.danmaku.ijk.media.player.IMediaPlayer

class SmartersPlayerIJKCore : FrameLayout, View.OnClickListener, MediaController.MediaPlayerControl  {
    
    /**
     * Weak references keep this view from holding the activity and context alive after they are
     * destroyed.
     */
    private var mActivity: WeakReference<Activity>? = null
    private var mAppContext: WeakReference<Context>? = null
    private var mUri: Uri? = null
    private var mCurrentBufferPercentage = 0
    private var mSurfaceHolder: IRenderView.ISurfaceHolder? = null
    private var mPrepareStartTime = 0L

    private var mMediaPlayer: IMediaPlayer? = null
    private var mRenderView: IRenderView? = null

    private var mHeaders: MutableMap<String, String>? = null
    private var mHudViewHolder: InfoHudViewHolder? = null
    private var audioFocusHelper: AudioFocusHelper? = null
    private var mMaxVolume = 0
    private var screenWidthPixels = 0
    private var autoPlayCancelByUser = false

    private var lifeCycleScope: LifecycleCoroutineScope? = null


    private var sb_volume: WeakReference<SeekBar>? = null
    private var handler: Handler? = Handler()

    private var vlcSeekbar: WeakReference<SeekBar>? = null
    private var released = false
    private var urlRedirectHelperJob: Job? = null

    private val seekListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            // Controls stay up for an hour while dragging. The !! throws if the context reference
            // has been cleared.
            show(3600000)
            var canShowControl = mAppContext?.get()?.let { Common.canShowController(it) }
            setShowControl(canShowControl!!)
        }

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Progress set from code is ignored, so refreshing the bar never triggers a seek.
            if (!fromUser) return
            // The seek bar's max is 1000, so progress is in thousandths of the duration. For
            // example, a duration of 600000 ms at progress 250 gives 150000 ms.
            var newPosition = duration * progress / 1000
            var time = generateTime(newPosition.toLong())
            // The seek happens only in a playback state, but the time label still follows the
            // drag.
            if (isInPlaybackState()) {
                seekTo(newPosition.toInt())
            }
            current_time.text = time
            setSelectedTime(newPosition)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            var canShowControl = mAppContext?.get()?.let { Common.canShowController(it) }
            if (canShowControl!!) {
                // The controls hide 3 seconds after the drag ends, and only if canHide() still
                // allows it.
                handler?.postDelayed({
                    if (canHide()) hide()
                }, 3000)
            }
        }
    }

    fun addActivityReference(activity: Activity?) {
        mActivity = WeakReference(activity)
    }
    /**
     * All possible internal states
     */
    private val STATE_ERROR = -1
    /**
     * These values are compared as ordered states: ERROR is -1 and PLAYBACK_COMPLETED is 5.
     */
    private var STATE_IDLE = 0
    private val STATE_PREPARING = 1
    private val STATE_PREPARED = 2
    private val STATE_PLAYING = 3
    private val STATE_PAUSED = 4
    private val STATE_PLAYBACK_COMPLETED = 5

    private var mCurrentState = STATE_IDLE

    private var mTargetState = STATE_IDLE


    @TargetApi(23)
    fun openVideo() {
        if (mUri == null || mSurfaceHolder == null) {
            // not ready for playback yet
            return
        }
        // Passing false keeps mTargetState, so a play or pause requested before reopening still
        // applies to the new player.
        release(false)
        var gotFocus = audioFocusHelper
            ?.requestFocus(
                { this@SmartersPlayerIJKCore.onAudioFocusGained() },
                { this@SmartersPlayerIJKCore.onAudioFocusLost() })
        try {
            // Cancelling the previous job stops an earlier open from creating a second player
            // alongside this one.
            urlRedirectHelperJob?.cancel()
        } catch (e: Exception) {
        }
        // If lifeCycleScope is null, the job is null and nothing is opened. Otherwise the work is
        // cancelled with that lifecycle.
        urlRedirectHelperJob = lifeCycleScope?.launch(Dispatchers.Main) {
            videoLoader(true)
            delay(250)
            // openVideoIo runs on the IO dispatcher and finishes before the player is created on
            // the main thread.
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
                // Without audio focus, no data source is set and prepareAsync is never called. The
                // player is still created with its listeners attached.
                if (gotFocus == true) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // An empty, null or "file" scheme means the URI string is read as a local
                        // path and wrapped in a FileMediaDataSource. That wrapper needs API 23, so
                        // older devices always take the URI-and-headers path.
                        if (Common.getUsingMediaDataSource(mAppContext?.get() ?: context) && (scheme
                                .isNullOrEmpty() || scheme.equals("file", ignoreCase = true))
                        ) {
                            val dataSource = FileMediaDataSource(
                                File(
                                    mUri.toString()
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
                    bindSurfaceHolder(mMediaPlayer, mSurfaceHolder)
                    mMediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
                    mMediaPlayer?.setScreenOnWhilePlaying(true)
                    mPrepareStartTime = System.currentTimeMillis()
                    mMediaPlayer?.prepareAsync()
                }

                // If the activity or the AudioManager is gone, these !! calls throw
                // NullPointerException. That exception is caught below and reported as an error.
                screenWidthPixels = mActivity?.get()?.resources?.displayMetrics?.widthPixels!!
                mMaxVolume = audioFocusHelper?.audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)!!
                var currentVolume = audioFocusHelper?.audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
                sb_volume?.get()?.setMax(audioFocusHelper?.audioManager
                    ?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)!!)
                sb_volume?.get()?.setProgress(currentVolume!!)
                autoPlayCancelByUser = false
                touchListner()
                if (vlcSeekbar != null) {
                    // This max of 1000 must match the divisor in onProgressChanged.
                    vlcSeekbar?.get()?.max = 1000
                    vlcSeekbar?.get()?.keyProgressIncrement = 5
                }
                vlcSeekbar?.get()?.setOnSeekBarChangeListener(seekListener)
                mFormatBuilder = StringBuilder()
                mFormatter = Formatter(mFormatBuilder, Locale.getDefault())
                mHudViewHolder?.setMediaPlayer(mMediaPlayer)
                // The state becomes PREPARING only after every setup step succeeds. Any exception
                // leaves both states at STATE_ERROR.
                mCurrentState = STATE_PREPARING
            } catch (ex: IOException) {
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

    override fun pause() {

        if (isInPlaybackState()) {
            if (mMediaPlayer?.isPlaying() == true) {
                mMediaPlayer?.pause()
                mCurrentState = STATE_PAUSED
            }
        }
        // The target is recorded even when nothing is playing, so the pause still applies once
        // playback begins.
        mTargetState = STATE_PAUSED
    }

    /**
     * Audio focus is abandoned only when a player existed. Any exception during teardown is
     * swallowed.
     */
    fun release(cleartargetstate: Boolean) {
        try {
            stopEpisodeCompleteRunnable()
            if (mMediaPlayer != null) {
                // reset() comes before release(), and the field is cleared so later calls see no
                // player.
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
     * This detaches the display surface only, so playback continues.
     */
    fun releaseWithoutStop() {
        if (mMediaPlayer != null) mMediaPlayer!!.setDisplay(null)
    }

    fun released(release : Boolean) {
        this.released = release
       }

    fun removeHandlerCallback() {
        handler?.removeCallbacksAndMessages(null);
    }

    /**
     * Returns 0 when there is no render view or it has not been laid out yet.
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

    
}
