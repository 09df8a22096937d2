package com.lanvovo.wesoprotvboxapp.player

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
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
import android.widget.TableLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import com.lanvovo.wesoprotvboxapp.interfaces.IMediaController
import com.lanvovo.wesoprotvboxapp.interfaces.IRenderView
import com.lanvovo.wesoprotvboxapp.model.ContinueWatchingMoviesSeriesClass
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.AudioFocusHelper
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SeriesRecentClass
import java.lang.ref.WeakReference
import java.util.Formatter
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * Player view that also acts as the MediaController's player control and as the click listener for
 * the seek labels. Views handed in from the screen are held through WeakReference, so each access
 * goes through get()?. and silently does nothing once a view has been collected.
 */
class SmartersPlayerIJKCore @JvmOverloads constructor(context: Context) :
    FrameLayout(context), MediaController.MediaPlayerControl, View.OnClickListener {
    private var tempView: WeakReference<LinearLayout>? = null
    var type: String? = null
    private var currentWindowIndex = 0
    private var openedStreamDuration = 0
    private var currentPositionSeekbar = 0
    private var episodeCompleteHandler: Handler? = null
    private var isDragging = false
    private var vlcSeekbar: WeakReference<SeekBar>? = null
    private var seek_start_time: WeakReference<TextView>? = null
    private var seek_stop_time: WeakReference<TextView>? = null
    private var appAspectRatioText: WeakReference<TextView>? = null
    private var llAspectRatio: WeakReference<LinearLayout>? = null
    private var fl_seek_left: WeakReference<FrameLayout>? = null
    private var fl_seek_right: WeakReference<FrameLayout>? = null
    private var tv_seek_count_left: WeakReference<TextView>? = null
    private var tv_seek_count_right: WeakReference<TextView>? = null
    private var appVideoLoading: WeakReference<ProgressBar>? = null
    private var appVideoStatus: WeakReference<LinearLayout>? = null
    private var cancel_autoplay: WeakReference<TextView>? = null

    fun setCurrentPositionSeekbar(currentPositionSeekbar: Int) {
        this.currentPositionSeekbar = currentPositionSeekbar
    }


    fun setDragging(dragging: Boolean) {
        isDragging = dragging
    }

    fun setInstantSeeking(instantSeeking: Boolean) {
        this.instantSeeking = instantSeeking
    }

    private var lifeCycleScope: LifecycleCoroutineScope? = null
    private var mActivity: WeakReference<Activity>? = null
    private var dfo_path: String? = null
    private var handler: Handler? = null
    private var handlerAspectRatio: Handler? = null
    private var handlerSaveMovieTime: Handler? = null
    private var handlerSaveSeriesTime: Handler? = null
    private var handlerSaveStream: Handler? = null
    private var handlerSeekbarForwardRewind: Handler? = null
    private var hudView: TableLayout? = null
    private var ll_brightness: WeakReference<LinearLayout>? = null
    private var ll_pause_play: WeakReference<LinearLayout>? = null
    private var ll_player_header_footer: WeakReference<LinearLayout>? = null
    private var ll_screen_locked: WeakReference<LinearLayout>? = null
    private var ll_volume: WeakReference<LinearLayout>? = null
    private var mVideoView: WeakReference<SmartersPlayerIJKCore>? = null
    private var runnableSaveMovieTime: Runnable? = null
    private var runnableSaveSeriesTime: Runnable? = null
    private var sb_brightness: WeakReference<SeekBar>? = null
    private var sb_volume: WeakReference<SeekBar>? = null
    private var seriesRecentClass: SeriesRecentClass? = null
    private var subtitleContainer: WeakReference<CardView>? = null
    private var tv_autoplay_next_episode_button: WeakReference<TextView>? = null
    private var tv_brightness: WeakReference<TextView>? = null
    private var tv_forward_rewind_seek_handler: Handler? = null
    private var tv_seconds_left: WeakReference<TextView>? = null
    private var tv_volume: WeakReference<TextView>? = null
    private var fade_out: Animation? = null
    private var settingsBoxFadeOut: Animation? = null
    private var llNextEpisode: WeakReference<LinearLayout>? = null
    private var rl_settings_box: WeakReference<RelativeLayout>? = null
    private var hideShowHeaderFooterHandler: Handler? = null
    private val volumeListener: SeekBar.OnSeekBarChangeListener
    private val brightnessListener: SeekBar.OnSeekBarChangeListener
    private var hideShowLockUnlockHandler: Handler? = null
    private var ivPlay: WeakReference<ImageView>? = null
    private var ivPause: WeakReference<ImageView>? = null
    private var appVideoStatusText: WeakReference<TextView>? = null
    private var audioFocusHelper: AudioFocusHelper? = null
    private var fade_in: Animation? = null
    private var iv_next_episode: WeakReference<ImageView>? = null
    private var liveListDetailAvailableChannels_temp: ArrayList<LiveStreamsDBModel>? = null
    private var ll_auto_play_next_episode: WeakReference<LinearLayout>? = null
    private var rl_episodes_box: WeakReference<ConstraintLayout>? = null
    private var rl_next_episode: WeakReference<RelativeLayout>? = null
    private var subtitleDisplay: WeakReference<TextView>? = null
    private var trans_bottom_in: Animation? = null
    private var trans_top_in: Animation? = null
    private var trans_top_out: Animation? = null
    private var trans_zoom_in: Animation? = null
    private var tv_seek_left: WeakReference<TextView>? = null
    private var tv_seek_right: WeakReference<TextView>? = null
    private var viewDialogShadow: WeakReference<View>? = null
    private var fileFormatType: String
    private var brightness: Float = 0f
    private var mAppContext: WeakReference<Context>? = null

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
        // Only a weak reference to the activity is kept. Later window or brightness lookups
        // through mActivity yield null once the activity is gone.
        mActivity = WeakReference(context)
        this.mVideoView = WeakReference(mVideoView)
        seriesRecentClass = SeriesRecentClass()
        // Every handler created here is bound to the main looper, so runnables posted to them run
        // on the UI thread and may touch views directly.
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
        // Taps on either seek label are routed to this class's onClick.
        this.tv_seek_left?.get()?.setOnClickListener(this)
        this.tv_seek_right = WeakReference(tv_seek_right)
        this.tv_seek_right?.get()?.setOnClickListener(this)
        this.ll_brightness = WeakReference(ll_brightness)
        this.ll_volume = WeakReference(ll_volume)
        this.sb_brightness?.get()?.setOnSeekBarChangeListener(brightnessListener)
        this.sb_volume?.get()?.setOnSeekBarChangeListener(volumeListener)
        this.tv_brightness = WeakReference(tv_brightness)
        // Each key press on the brightness bar moves it by one step instead of the default
        // increment.
        sb_brightness.keyProgressIncrement = 1
        val mWindow = mActivity?.get()?.window
        val lWindowParams: WindowManager.LayoutParams? = mWindow?.attributes
        // Must be called while the activity still has a window: the !! throws if the activity was
        // collected or has no window.
        brightness = lWindowParams?.screenBrightness!!
        // -1 means the window follows the system brightness
        if (brightness == -1f) {
            brightness = Common.getBrightness(context)
        }
        // toInt truncates toward zero, so a brightness of 37.8 shows as progress 37.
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
        // The subtitle box starts hidden and stays hidden until subtitles are shown.
        this.subtitleContainer?.get()?.visibility = GONE
        handlerSaveMovieTime = Handler(Looper.getMainLooper())
        handlerSaveSeriesTime = Handler(Looper.getMainLooper())
        handlerSaveStream = Handler(Looper.getMainLooper())

        // Saves a continue-watching entry and re-posts itself every 5000 ms. It is rescheduled
        // only from inside the coroutine, so once any guard fails the save loop stops for good.
        // Guards: a non-empty duration, a duration of at least 10, progress under 93% and a
        // non-empty user ID.
        runnableSaveMovieTime = Runnable {
            if (!Common.isLive) { //MOVIES
                // gStreamDuration must be non-null and numeric. toInt throws NumberFormatException
                // for anything else, and that happens on the main thread.
                if (Common.gStreamDuration!!.length > 0) {
                    val streamDuration = Common.gStreamDuration!!.toInt()
                    if (streamDuration >= 10) {
                        val streamCurrentOffset = Common.gStreamCurrentOffset.toInt()
                        // Example: an offset of 5500 with a duration of 6000 gives 91.67% and is
                        // saved. An offset of 5600 gives 93.33%, so nothing is saved and the loop
                        // ends.
                        val streamPlayedPercentage =
                            streamCurrentOffset.toDouble() / streamDuration.toDouble() * 100
                        if (streamPlayedPercentage < 93) {
                            if (DashBoardActivity.USER_ID!!.isNotEmpty()) {
                                lifeCycleScope?.launch {
                                    var stream_url: String? = ""

                                    try {
                                        // Non-m3u8 streams get a URL built from the server
                                        // credentials and stream id. m3u8 streams reuse gStreamUrl
                                        // as is.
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
                                    // If building the URL threw, the entry is still written, with
                                    // an empty url.
                                    val cwmsc = ContinueWatchingMoviesSeriesClass()
                                    cwmsc.num = Common.gStreamNum
                                    cwmsc.name = Common.gStreamTitle
                                    cwmsc.streamType = "movie"
                                    cwmsc.streamID = Common.gStreamId
                                    cwmsc.streamIcon = Common.gStreamIcon
                                    cwmsc.added = Common.gStreamAdded
                                    cwmsc.categoryID = Common.gStreamCategoryId
                                    cwmsc.containerExtension = Common.gStreamContainerExtension
                                    cwmsc.userID = Common.getUserID(this.context)
                                    cwmsc.movieElapsedTime =
                                        Common.gStreamCurrentOffset.toLong()
                                    cwmsc.movieDuration = Common.gStreamDuration!!.toLong()
                                    cwmsc.movieImage = Common.gMovieImage
                                    cwmsc.rating = Common.gStreamRating
                                    cwmsc.url = stream_url
                                    Common.getRepo()?.addStreamIntoContinueWatching(cwmsc)
                                    // The next save is queued only after this entry has been
                                    // handed to the repository.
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
                // Runs when Common.isLive is set. It applies the same guards as the movie branch
                // but stores the entry as "series". Here URL building is not wrapped in try, so a
                // non-numeric gStreamId throws inside the coroutine.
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
                                    cwmsc.userID = Common.getUserID(this.context)
                                    cwmsc.movieElapsedTime =
                                        Common.gStreamCurrentOffset.toLong()
                                    cwmsc.movieDuration = Common.gStreamDuration!!.toLong()
                                    cwmsc.movieImage = Common.gMovieImage
                                    cwmsc.rating = Common.gStreamRating
                                    cwmsc.movieImage = Common.gSeriesImage
                                    cwmsc.url = stream_url
                                    Common.getRepo()?.addStreamIntoContinueWatching(cwmsc)
                                    // Re-posts runnableSaveMovieTime on handlerSaveMovieTime, the
                                    // same loop as the movie branch.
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
        // Series variant of the save loop. Each tick first writes a recent-watch row from the
        // channel list, then a continue-watching entry, and then re-posts itself every 5000 ms
        // under the same 10-unit and 93% guards.
        runnableSaveSeriesTime = Runnable {
            if (Common.gStreamDuration!!.length > 0) {
                val streamDuration = Common.gStreamDuration!!.toInt()
                if (streamDuration >= 10) {
                    val streamCurrentOffset = Common.gStreamCurrentOffset.toInt()
                    val streamPlayedPercentage =
                        streamCurrentOffset.toDouble() / streamDuration.toDouble() * 100
                    if (streamPlayedPercentage < 93) {
                        if (DashBoardActivity.USER_ID!!.isNotEmpty()) {
                            // Uses the mVideoView argument of setActivity, not this instance. That
                            // view must already have a channel list and a valid
                            // currentWindowIndex, or the !! and the list lookup throw.
                            setDataIntoRecentWatchDB(
                                mVideoView?.context,
                                (mVideoView?.
                                liveListDetailAvailableChannels_temp)!!,
                                mVideoView!!.currentWindowIndex,
                                mVideoView.openedStreamDuration,
                                Common.gStreamCurrentOffset.toInt()
                            )

                            // Launches on the lifeCycleScopee argument directly, not on the
                            // nullable field, so this loop does not depend on lifeCycleScope
                            // staying set.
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
                                cwmsc.userID = Common.getUserID(this.context)
                                cwmsc.movieElapsedTime = Common.gStreamCurrentOffset.toLong()
                                cwmsc.movieDuration =
                                    Common.gStreamDuration!!.toLong()
                                cwmsc.movieImage = Common.gMovieImage
                                cwmsc.rating = Common.gStreamRating
                                cwmsc.movieImage = Common.gSeriesImage
                                cwmsc.url = stream_url
                                Common.getRepo()?.addStreamIntoContinueWatching(cwmsc)
                                // The series loop reschedules itself on handlerSaveSeriesTime,
                                // independent of the movie loop.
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
        // Runs last, after subtitleDisplay and subtitleContainer have been assigned above.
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

    /**
     * Takes a WeakReference as given and replaces the reference set in setActivity.
     */
    fun setCancel_autoplay(cancel_autoplay: WeakReference<TextView>?) {
        this.cancel_autoplay = cancel_autoplay
    }

    /**
     * Writes one recent-watch row for the channel at currentWindowIndex. The index must lie within
     * the list, or the lookup throws IndexOutOfBoundsException. context must be non-null because
     * of the !! on getUserID.
     */
    fun setDataIntoRecentWatchDB(
        context: Context?,
        liveListDetailAvailableChannels_temp: ArrayList<LiveStreamsDBModel>,
        currentWindowIndex: Int,
        openedStreamDuration: Int,
        currentProgress: Int?
    ) {
        // The same list element is read field by field. All values come from one entry, so the row
        // stays consistent.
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

        // url stays empty unless mAppContext is set and still alive and the app type matches the
        // one-stream API.
        var url = ""
        if (mAppContext?.get() != null) {
            // This is a case-sensitive substring match on the app type string.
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
        // The duration comes from the caller's openedStreamDuration, not from
        // Common.gStreamDuration.
        val movie_duration = openedStreamDuration.toLong()
        var movie_elapsed_time: Long = 0
        // A null currentProgress makes the !! throw. The catch swallows it, so the elapsed time
        // stays 0.
        try {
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
        // Goes to the recent-watch table, separate from the continue-watching entries written by
        // the save loops.
        Common.getRepo()?.addStreamIntoRecentWatch(cwmsc)

    }

    fun setFileFormatType(fileFormatType: String) {
        this.fileFormatType = fileFormatType
    }

    /**
     * The previous controller is hidden before it is replaced, so two controllers are never
     * showing at once. The new one is then attached to this view.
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

    /**
     * Only stores the runnable. Posting and removing it is left to the holder of
     * hideShowHeaderFooterHandler.
     */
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

    /**
     * Replaces the main-looper handler created in setActivity. Anything already posted to the old
     * handler is not carried over.
     */
    fun setHideShowHeaderFooterHandler(hideShowHeaderFooterHandler: Handler?) {
        this.hideShowHeaderFooterHandler = hideShowHeaderFooterHandler
    }
}
