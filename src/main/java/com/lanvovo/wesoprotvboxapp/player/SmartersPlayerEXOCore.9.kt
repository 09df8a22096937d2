package com.lanvovo.wesoprotvboxapp.player

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.media3.ui.PlayerView
import com.lanvovo.wesoprotvboxapp.model.ContinueWatchingMoviesSeriesClass
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SeriesRecentClass
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog
import java.lang.ref.WeakReference
import java.util.Formatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Views and context are held through WeakReferences, so each use re-checks get() for null and
 * quietly skips views that are gone.
 */
@SuppressLint("UnsafeOptInUsageError")
class SmartersPlayerEXOCore(
    context: Context,
    private var lifeCycleScope: WeakReference<CoroutineScope?>?,
) : PlayerView(context) {
    private val TAG = this.javaClass.simpleName

    /**
     * Stays empty until setVideoURL assigns it.
     */
    var openedStreamId = ""
    private var fileFormatType = ""

    private var openedStreamDuration = 0
    var stopRetry = false

    private var currentWindowIndex = 0

    private var currentVideoTitle: String? = null

    @JvmField
    var currentlySelectedStreamURL: Uri? = null
    private var mAppContext: WeakReference<Context?>? = null

    private var llPlayerHeaderFooter: WeakReference<LinearLayout?>? = null

    private var viewDialogShadow: WeakReference<View?>? = null
    var rl_next_episode: WeakReference<RelativeLayout?>? = null
    var iv_next_episode: WeakReference<ImageView?>? = null
    private var ll_volume: WeakReference<LinearLayout?>? = null
    private var ll_brightness: WeakReference<LinearLayout?>? = null
    private var tv_seek_left: WeakReference<TextView?>? = null
    private var tv_seek_right: WeakReference<TextView?>? = null
    private var llPausePlay: WeakReference<LinearLayout?>? = null
    private var fade_in: WeakReference<Animation?>? = null

    var isDragging: Boolean = false

    var fontSize: String? = null

    var seriesRecentClass: SeriesRecentClass? = null

    var instantSeeking = false

    @JvmField
    var type: String? = null

    var retryCount: Int = 0
    private var playerPrepared = false
    var retrying = false

    fun setIsPlayerPrepared(isPrepared: Boolean) {
        playerPrepared = isPrepared
    }

    fun setFileFormatType(fileFormatTypeTemp: String) {
        fileFormatType = fileFormatTypeTemp
    }

    // Stores the selected channel with its playback progress in the recently watched list.
    fun setDataIntoRecentWatchDB(
        context: Context?,
        liveListDetailAvailableChannels_temp: ArrayList<LiveStreamsDBModel>,
        currentWindowIndex: Int,
        openedStreamDuration: Int,
        currentProgress: Int?
    ) {
        // currentWindowIndex must be a valid index into the list, otherwise this throws
        // IndexOutOfBoundsException before anything is saved.
        val streamNum = liveListDetailAvailableChannels_temp[currentWindowIndex].num
        val streamName = liveListDetailAvailableChannels_temp[currentWindowIndex].name
        val streamType = liveListDetailAvailableChannels_temp[currentWindowIndex].streamType
        val streamID = liveListDetailAvailableChannels_temp[currentWindowIndex].streamId
        val streamIconURL = liveListDetailAvailableChannels_temp[currentWindowIndex].streamIcon
        val added = liveListDetailAvailableChannels_temp[currentWindowIndex].added
        val categoryID = liveListDetailAvailableChannels_temp[currentWindowIndex].categoryId
        val containerExtension =
            liveListDetailAvailableChannels_temp[currentWindowIndex].contaiinerExtension
        val rating = liveListDetailAvailableChannels_temp[currentWindowIndex].ratingFromTen
        var url = ""
        // The URL is stored only for the ONESTREAM API type. For every other app type it stays an
        // empty string.
        if (mAppContext?.get() != null && Common.getCurrentAPPType(
                mAppContext?.get()!!
            ).contains(AppConst.TYPE_ONESTREAM_API)
        ) {
            // links is preferred. url is used only when links is null or empty.
            url = (liveListDetailAvailableChannels_temp[currentWindowIndex].links ?: "").ifEmpty {
                liveListDetailAvailableChannels_temp[currentWindowIndex].url ?: ""
            }
        }
        var movieElapsedTime = 0L
        // A null currentProgress makes `!!` throw, which leaves the elapsed time at 0.
        try {
            movieElapsedTime = currentProgress!!.toLong()
        } catch (e: Exception) {
        }
        val movieDuration = openedStreamDuration.toLong()

        val continueWatchingMoviesSeriesClass = ContinueWatchingMoviesSeriesClass()

        continueWatchingMoviesSeriesClass.num = streamNum
        continueWatchingMoviesSeriesClass.name = streamName
        continueWatchingMoviesSeriesClass.streamType = streamType
        continueWatchingMoviesSeriesClass.streamID = streamID
        continueWatchingMoviesSeriesClass.streamIcon = streamIconURL
        continueWatchingMoviesSeriesClass.added = added
        continueWatchingMoviesSeriesClass.categoryID = categoryID
        continueWatchingMoviesSeriesClass.containerExtension = containerExtension
        // context must be non-null, otherwise this throws NullPointerException.
        continueWatchingMoviesSeriesClass.userID = Common.getUserID(context!!)
        continueWatchingMoviesSeriesClass.movieElapsedTime = movieElapsedTime
        continueWatchingMoviesSeriesClass.movieDuration = movieDuration
        continueWatchingMoviesSeriesClass.rating = rating
        continueWatchingMoviesSeriesClass.url = url

        // With no DB handler nothing is stored.
        Common.getLiveStreamDBHandler()
            ?.addStreamIntoRecentWatch(continueWatchingMoviesSeriesClass)
    }

    fun setSpeed(
        speed: Float,
    ) {
        // Any exception is swallowed and the speed stays unchanged. A null player is a no-op.
        try {
            player?.playbackSpeed = speed
        } catch (e: Exception) {
        }
    }


    fun setVideoURL(videoUrl: String, title: String, opened_stream_id: String) {
        SmartersLog.e(TAG, "setVideoURL() called with URL: $videoUrl")
        currentlySelectedStreamURL = Uri.parse(videoUrl)
        currentVideoTitle = title
        openedStreamId = opened_stream_id
        // The index comes from the shared VideoInfo.myObj, not from the caller.
        currentWindowIndex = VideoInfo.myObj.currentWindowIndex
    }

    fun setMovieWatched() {
        val stopTimes = streamCheckFunMovies(VideoInfo.myObj.streamid)
        try {
            // Converts milliseconds to whole seconds, so 5,400,500 ms becomes 5400. Without a
            // player this gives 0.
            openedStreamDuration = (player?.duration?.toInt() ?: 0) / 1000
        } catch (_: Exception) {
        }
        // A positive count from streamCheckFunMovies updates the saved time, zero adds a new entry
        // unless type is "dfo" or "devicedata", and a negative count does nothing.
        if (stopTimes > 0) {
            saveCurrentlyPlayingMovieTime()
        } else if (stopTimes == 0 && type != "dfo" && type != "devicedata") {
            if (VideoInfo.myObj.availableChannels != null) {
                lifeCycleScope?.get()?.launch(Dispatchers.IO) {
                    var currentProgress = 0
                    try {
                        // With no player the `!!` throws, the catch swallows it and the progress
                        // stays 0.
                        currentProgress = player?.currentPosition?.toInt()!!
                    } catch (e: Exception) {
                    }
                    setRecentWatchDB(
                        context,
                        VideoInfo.myObj.availableChannels!!,
                        VideoInfo.myObj.currentWindowIndex,
                        openedStreamDuration,
                        currentProgress
                    )
                }
            }
        }
    }

    fun showDialogShadow() {
        viewDialogShadow?.get()?.visibility = VISIBLE
    }

    fun showHeaderFooter() {
        // Nothing is shown while the lock is on or the autoplay prompt is visible.
        if (!SmartersPlayerVOD.lockEnabled && !checkIfAutoPlayIsVisible()) {
            // Only acts when the header is hidden, so repeated calls don't restart the fade-in
            // animations.
            if (llPlayerHeaderFooter?.get()?.visibility == GONE) {
                UpdateProgressTime()
                llPlayerHeaderFooter?.get()?.startAnimation(fade_in?.get())
                llPlayerHeaderFooter?.get()?.visibility = VISIBLE
                if (ll_brightness?.get() != null && ll_brightness?.get()?.visibility == GONE) {
                    ll_brightness?.get()?.startAnimation(fade_in?.get())
                    ll_brightness?.get()?.visibility = VISIBLE
                }
                if (tv_seek_left?.get() != null && tv_seek_left?.get()?.visibility == GONE) {
                    tv_seek_left?.get()?.startAnimation(fade_in?.get())
                    tv_seek_left?.get()?.visibility = VISIBLE
                }
                // Pause/play is shown only when the host context is a SmartersPlayerVOD whose
                // loader is not visible.
                if (llPausePlay?.get() != null && llPausePlay?.get()?.visibility == GONE && this.mAppContext?.get() is SmartersPlayerVOD && !(mAppContext?.get() as SmartersPlayerVOD).checkLoaderisVisible()) {
                    llPausePlay?.get()?.startAnimation(fade_in?.get())
                    llPausePlay?.get()?.visibility = VISIBLE
                }
                if (tv_seek_right?.get() != null && tv_seek_right?.get()?.visibility == GONE) {
                    tv_seek_right?.get()?.startAnimation(fade_in?.get())
                    tv_seek_right?.get()?.visibility = VISIBLE
                }
                if (ll_volume?.get() != null && ll_volume?.get()?.visibility == GONE) {
                    ll_volume?.get()?.startAnimation(fade_in?.get())
                    ll_volume?.get()?.visibility = VISIBLE
                }
            }
        }
    }

    var hideShowHeaderFooterHandler: Handler? = null
    var hideShowHeaderFooterRunnable: Runnable? = null

    var episodeCompleteHandler: Handler? = null
    var episodeCompleteRunnable: Runnable? = null

    var mFormatBuilder: StringBuilder? = null
    var mFormatter: Formatter? = null
}
