package com.lanvovo.wesoprotvboxapp.player

import D7.W_2
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.n_2
import com.lanvovo.wesoprotvboxapp.interfaces.IRenderView
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.SeriesRecentClass
import com.lanvovo.wesoprotvboxapp.utils.SurfaceRenderView
import com.lanvovo.wesoprotvboxapp.utils.TextureRenderView
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.Locale
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class SmartersPlayerIJKCore @JvmOverloads constructor(context: Context) : FrameLayout(context), MediaController.MediaPlayerControl, View.OnClickListener {
    private var RENDER_NONE: Int
    private var data_typ: String? = null
    var lifeCycleScope: n_2? = null
    private var liveListDetailAvailableChannels_temp: ArrayList<LiveStreamsDBModel>? = null
    var loginPreferencesSharedPref: SharedPreferences? = null
    private var mMediaPlayer: IMediaPlayer? = null
    private var mOnCompletionListener: IMediaPlayer.OnCompletionListener? = null
    private var mOnErrorListener: IMediaPlayer.OnErrorListener? = null
    private var mOnInfoListener: IMediaPlayer.OnInfoListener? = null
    private var mOnPreparedListener: IMediaPlayer.OnPreparedListener? = null
    private var mRenderView: IRenderView? = null
    var mVideoHeight: Int = 0
    var mVideoRotationDegree: Int = 0
    var mVideoSarDen: Int = 0
    var mVideoSarNum: Int = 0
    private var mVideoView: WeakReference<SmartersPlayerIJKCore>? = null
    var mVideoWidth: Int = 0
    private var openedStreamDuration: Int = 0
    private var progress = false
    private var retryCount = 0
    private var retrying = false
    private var rl_next_episode: WeakReference<RelativeLayout>? = null
    private var seriesRecentClass: SeriesRecentClass? = null
    private var subtitleContainer: WeakReference<CardView>? = null
    private var subtitleDisplay: WeakReference<TextView>? = null
    private var timeElapsed: Long = 0
    private var typeofStream: String? = null
    private var video_num: Int = 0
    private var viewDialogShadow: WeakReference<View>? = null
    private lateinit var TAG: String
    private var status: Int = 0
    private var subtitleStatus: Boolean = false
    private lateinit var openedStreamId: String
    private var mSHCallback: IRenderView.IRenderCallback
    private var mCurrentAspectRatioIndex: Int = 0
    private var mCurrentAspectRatio: Int = 0
    private val RENDER_SURFACE_VIEW: Int
    private val RENDER_TEXTURE_VIEW: Int
    private var mAppContext: WeakReference<Context>? = null
    private var mActivity: WeakReference<Activity>? = null

    // Saves the time of an already known movie, otherwise records it in the recently watched list
    public fun setMovieWatched(): Unit {
        val streamCheckFunMovies = streamCheckFunMovies(VideoInfo.myObj.streamid)
        try {
            // getDuration() reports milliseconds, so dividing by 1000 stores seconds (5,400,000 ms
            // gives 5400). If the view is gone or the call throws, the previous value stays.
            openedStreamDuration = mVideoView?.get()?.getDuration()!! / 1000
        } catch (e: Exception) {
        }
        // A positive count means the movie is already tracked, so only its time is saved. Zero
        // adds a new entry, and a negative count does neither.
        if (streamCheckFunMovies > 0) {
            saveCurrentlyPlayingMovieTime()
        } else if (streamCheckFunMovies == 0 && data_typ != "dfo" && data_typ != "devicedata" && VideoInfo.myObj.availableChannels != null) {
            // The position is read and the entry written inside a coroutine on lifeCycleScope. If
            // that scope is null, nothing is recorded.
            lifeCycleScope?.launch(W_2.b()) {
                var currentPosition: Int = try {
                    // Falls back to 0 when the view reference is cleared or the call throws.
                    mVideoView?.get()?.getCurrentPosition() ?: 0
                } catch (e: Exception) {
                    0
                }
                try {
                    currentPosition = mVideoView?.get()?.getCurrentPosition() ?: 0
                } catch (e: Exception) {
                }
                // The stream is chosen from availableChannels by currentWindowIndex, and the
                // duration is in seconds.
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
     * Only RENDER_NONE, RENDER_TEXTURE_VIEW and RENDER_SURFACE_VIEW are handled. Any other value
     * is only logged and the current render view stays attached.
     */
    public fun setRender(render: Int): Unit {
        if (render == RENDER_NONE) {
            setRenderView(null)
            return
        }
        if (render == RENDER_TEXTURE_VIEW) {
            var baseContext: Context? = null
            // Prefers the stored app context and uses this view's own context when that reference
            // is empty or cleared.
            baseContext = mAppContext?.get()
            if (baseContext == null) {
                baseContext = getContext()
            }
            val textureRenderView = TextureRenderView(baseContext!!)
            // With a player already open, the texture view is bound right away and given the
            // current size, sample aspect ratio and aspect ratio. The surface branch does none of
            // this here.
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

    public fun setRenderView(renderView: IRenderView?): Unit {
        // The old view is detached first, so only one render view is ever a child of this layout.
        if (mRenderView != null) {
            if (mMediaPlayer != null) {
                // Clears the player's display before its surface view is removed.
                mMediaPlayer?.setDisplay(null)
            }
            val renderUIView = mRenderView?.getView()
            mRenderView?.removeRenderCallback(mSHCallback)
            mRenderView = null
            removeView(renderUIView)
        }
        // Passing null just removes the current render view.
        if (renderView == null) {
            return
        }
        mRenderView = renderView
        // Aspect ratio saved in the login preferences, 4 when none is stored
        mCurrentAspectRatioIndex = loginPreferencesSharedPref?.getInt(AppConst.ASPECT_RATIO, 4) ?: 4
        renderView.setAspectRatio(mCurrentAspectRatioIndex)
        // Width, height and sample aspect ratio are applied only once they are positive. Zero
        // means the player has not reported them yet.
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            renderView.setVideoSize(mVideoWidth, mVideoHeight)
        }
        if (mVideoSarNum > 0 && mVideoSarDen > 0) {
            renderView.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen)
        }
        val renderUIView = mRenderView?.getView()
        // WRAP_CONTENT and CENTER let the render view size itself to the video and stay centered.
        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        renderUIView?.setLayoutParams(lp)
        addView(renderUIView)
        // The callback is registered after the view is added to this layout.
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

    public fun setShowOrHideSubtitles(status: Boolean): Unit {
        // The flag changes immediately, but visibility is posted to the UI thread. If the activity
        // is gone, only the flag changes.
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

    public fun setSpeed(speed: Float): Unit {
        try {
            // Speed applies only to an IjkMediaPlayer. Any other player type throws here and is
            // ignored, which also skips hideSystemUi.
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

    public fun setTypeofStream(typeofStream: String?): Unit {
        this.typeofStream = typeofStream
    }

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
        // Stored before loading, because setMovieWatched uses data_typ to decide whether to record
        // the stream.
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
        // Passes null as the second argument of the fuller overload.
        setVideoURI(uri, null, fullScreen, videoTitle, timeElapsed, opened_stream_id, typeofStream, liveListDetailAvailableChannels_temp, currentWindowIndex, video_num, appType)
    }

    public fun setVideo_num(video_num: Int): Unit {
        this.video_num = video_num
    }

    public fun showDialogShadow(): Unit {
        viewDialogShadow?.get()?.setVisibility(View.VISIBLE)
    }
}
