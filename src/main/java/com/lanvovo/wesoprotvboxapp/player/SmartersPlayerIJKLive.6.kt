package com.lanvovo.wesoprotvboxapp.player

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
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
import androidx.lifecycle.LifecycleCoroutineScope
import com.lanvovo.wesoprotvboxapp.interfaces.IRenderView
import com.lanvovo.wesoprotvboxapp.utils.AudioFocusHelper
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.FileMediaDataSource
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Formatter
import java.util.Locale
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * Video view that drives an IMediaPlayer through mCurrentState and mTargetState and also owns the
 * live player overlay. Overlay views, the activity and the context are held through weak
 * references, so any of them may already be gone.
 */
class SmartersPlayerIJKLive @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MediaController.MediaPlayerControl {
    private var mAppContext: WeakReference<Context>? = null
    private val TAG: String

    // all possible internal states
    private val STATE_ERROR: Int
    private var STATE_IDLE = 0
    private val STATE_PREPARING: Int
    private var mPrepareStartTime: Long = 0
    private val STATE_PAUSED: Int

    // mCurrentState is this view's current state.
    // mTargetState is the state that a method caller intends to reach.
    // For instance, regardless of the current state,
    // calling pause() intends to bring the object to a target state
    // of STATE_PAUSED.
    private var mCurrentState = STATE_IDLE
    private var mTargetState = STATE_IDLE

    private var mHeaders: Map<String, String>? = null

    private var mMediaPlayer: IMediaPlayer? = null

    private var mSurfaceHolder: IRenderView.ISurfaceHolder? = null

    private var mCurrentBufferPercentage = 0

    private var screenWidthPixels = 0

    private var handler: Handler? = null

    private var mMaxVolume = 0

    private var hideShowHeaderFooterHandler: Handler? = null
    private var hideShowHeaderFooterRunnable: Runnable? = null

    private var gestureDetector: GestureDetector? = null

    var audioFocusHelper: AudioFocusHelper? = null

    private val mCompletionListener: IMediaPlayer.OnCompletionListener
    private val mInfoListener: IMediaPlayer.OnInfoListener
    private val mErrorListener: IMediaPlayer.OnErrorListener
    private val mBufferingUpdateListener: IMediaPlayer.OnBufferingUpdateListener
    private val mSeekCompleteListener: IMediaPlayer.OnSeekCompleteListener
    private val mOnTimedTextListener: IMediaPlayer.OnTimedTextListener

    // WeakReferences
    private var viewDialogShadow: WeakReference<View>? = null
    private var sbBrightness: WeakReference<SeekBar>? = null
    private var sbVolume: WeakReference<SeekBar>? = null
    private var tvEpisodeName: WeakReference<TextView>? = null
    private var videoView: WeakReference<SmartersPlayerIJKLive>? = null
    private var ivPlay: WeakReference<ImageView>? = null
    private var ivPause: WeakReference<ImageView>? = null
    private var llPausePlay: WeakReference<LinearLayout>? = null
    private var llPlayerHeaderFooter: WeakReference<LinearLayout>? = null
    private var appVideoLoading: WeakReference<ProgressBar>? = null
    private var appVideoStatus: WeakReference<LinearLayout>? = null
    private var appVideoStatusText: WeakReference<TextView>? = null
    private var rlSettingsBox: WeakReference<RelativeLayout>? = null
    private var rlEpisodesBox: WeakReference<ConstraintLayout>? = null
    private var tempView: WeakReference<LinearLayout>? = null

    private var llBrightness: WeakReference<LinearLayout>? = null
    private var tvBrightness: WeakReference<TextView>? = null
    private var llVolume: WeakReference<LinearLayout>? = null
    private var tvVolume: WeakReference<TextView>? = null
    private var llTopRightSetting: WeakReference<LinearLayout>? = null
    private var llTopRightSwitchPlayer: WeakReference<LinearLayout>? = null
    private var llTopLeftBack: WeakReference<LinearLayout>? = null
    private var llBottomFooterIcons: WeakReference<LinearLayout>? = null
    private var ivBackSettings: WeakReference<ImageView>? = null
    private var subtitleDisplay: WeakReference<TextView>? = null
    private var subtitleContainer: WeakReference<CardView>? = null
    private var appAspectRatioText: WeakReference<TextView>? = null
    private var llAspectRatio: WeakReference<LinearLayout>? = null

    private var lifeCycleScope: LifecycleCoroutineScope? = null

    private var trans_top_in: Animation? = null
    private var settingsBoxFadeOut: Animation? = null
    private var trans_zoom_in: Animation? = null
    private var trans_bottom_in: Animation? = null
    private var trans_top_out: Animation? = null
    private var trans_left_out: Animation? = null
    private var fade_out: Animation? = null
    private var fade_in: Animation? = null

    private var mUri: Uri? = null

    private var released = false

    private var handlerAspectRatio: Handler? = null

    private var mActivity: WeakReference<Activity>? = null

    inner class PlayerGestureListener : GestureDetector.SimpleOnGestureListener() {
        private var firstTouch = false
        private var volumeControl = false
        private var toSeek = false

        override fun onDown(e: MotionEvent): Boolean {
            firstTouch = true
            return super.onDown(e)
        }

        /**
         * A single tap always toggles the header and footer and consumes the gesture.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // Toggle Header Footer
            toggleHeaderAndFooterMobile()
            return true
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun openVideo() {
        if (mUri == null || mSurfaceHolder == null) {
            // not ready for playback just yet, will try again later
            return
        }

        Uri.parse("")

        val u = mUri
        // we shouldn't clear the target state, because somebody might have
        // called start() previously
        release(false)
        // release() sets mUri to null, so the URI is saved first and restored here. Without this
        // the player would be opened with no URI.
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


        try {
            // Only one open job runs at a time. If openVideo() is called three times within 250
            // ms, the first two jobs are cancelled during their delay and only the last one
            // creates a player.
            urlRedirectHelperJob?.cancel()
        } catch (ex: Exception){

        }


        // If lifeCycleScope is null (for example after resetParams()), nothing is launched and the
        // job stays null.
        urlRedirectHelperJob = lifeCycleScope?.launch(Dispatchers.Main) {
            videoLoader(true)
            // The delay sits outside the try, so a cancellation during the wait skips the catch
            // blocks below and never reports an error.
            delay(250)

            try {
                val context = mAppContext?.get()
                // When the context has been collected, the job ends without creating a player and
                // without changing state.
                if (context != null) {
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
                    // The data source and prepareAsync() are only reached when focus was granted.
                    // The player and its listeners are created either way, and the state is still
                    // set to preparing below.
                    if (isFocused == true) {

                        val scheme = mUri?.scheme
                        // The file data source needs API 23. It is used only when the setting is
                        // on and the URI has no scheme or the "file" scheme. The whole URI string
                        // is taken as the file path, and mHeaders are not sent on this branch.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                            Common.getUsingMediaDataSource(context) &&
                            (TextUtils.isEmpty(scheme) || scheme.equals("file", true))
                        ) {
                            val dataSource =
                                FileMediaDataSource(File(mUri.toString()))
                            mMediaPlayer?.setDataSource(dataSource)
                        } else {
                            mMediaPlayer?.setDataSource(context, mUri, mHeaders)
                        }

                        bindSurfaceHolder(mMediaPlayer, mSurfaceHolder)
                        mMediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
                        mMediaPlayer?.setScreenOnWhilePlaying(true)
                        // This timestamp is taken just before prepareAsync(), so it measures the
                        // prepare time only.
                        mPrepareStartTime = System.currentTimeMillis()

                        mMediaPlayer?.prepareAsync()

                    }


                    val resources = context.resources
                    val dm = resources?.displayMetrics
                    // If display metrics or the audio manager are missing, these !! assertions
                    // throw a NullPointerException. The catch below turns that into the error
                    // state after the player may already be preparing.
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
                    // The volume bar uses the stream's own scale, 0 to the max index, so its
                    // progress maps one to one onto stream volume steps.
                    sbVolume?.get()?.max =
                        audioFocusHelper?.audioManager?.getStreamMaxVolume(
                            AudioManager.STREAM_MUSIC
                        )!!
                    sbVolume?.get()?.progress = currentVol

                    gestureDetector = GestureDetector(context, PlayerGestureListener())

                    mFormatBuilder = StringBuilder()
                    mFormatter = Formatter(mFormatBuilder, Locale.getDefault())

                    // we don't set the target state here either, but preserve the
                    // target state that was there before.
                    mCurrentState = STATE_PREPARING
                }
            } catch (ex: IOException){
                // Every failure is reported to the error listener as code 1 with extra 0, whatever
                // the exception type. mMediaPlayer may be null here if createPlayer failed.
                val MEDIA_ERROR_IO = 1
                Log.w(
                    TAG,
                    "Unable to open content: $mUri",
                    ex
                )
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

    override fun pause() {

        // The player is paused only when it is actually playing in a playback state. The target is
        // set regardless, so a player that is still preparing can honour the pause once it becomes
        // ready.
        if (isInPlaybackState() && mMediaPlayer != null && mMediaPlayer!!.isPlaying) {
            mMediaPlayer?.pause()
            mCurrentState = STATE_PAUSED
        }
        mTargetState = STATE_PAUSED
    }

    fun release(cleartargetstate: Boolean) {

        try{
            if (mMediaPlayer != null) {
                // reset() runs before release(). Both run only when a player exists, and audio
                // focus is also abandoned only in that case.
                mMediaPlayer?.reset()
                mMediaPlayer?.release()
                mUri = null
                mMediaPlayer = null
                mCurrentState = STATE_IDLE
                // Passing false keeps a pending target, such as a start() requested before the
                // reopen.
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

    fun releaseWithoutStop() {
        // This only detaches the display. The player keeps its source and keeps running.
        if (mMediaPlayer != null) mMediaPlayer!!.setDisplay(null)
    }

    fun released(b: Boolean) {
        released = b
    }

    fun removeHandlerCallback() {
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Queued callbacks are removed before the handlers are dropped, so no pending runnable fires
     * after the references are cleared. This does not release the player.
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
        // The listener is cleared on the SeekBar itself, because the view can outlive this weak
        // reference.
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

    fun resume() {
        // This reopens from mUri. After a release() has cleared mUri, it returns without doing
        // anything until a URI is set again.
        openVideo()
    }

    private var urlRedirectHelperJob: Job? = null
}
