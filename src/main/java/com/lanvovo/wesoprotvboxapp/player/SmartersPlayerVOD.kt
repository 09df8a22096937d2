/*
 * Runs the full-screen player for movies, series episodes, catch-up programmes, local files,
 * loaded URLs and recordings. onCreate reads intent extras and preferences and wires the views
 * into SmartersVodPlayerHelper; playingFromOnCreate then builds the stream URL and picks a play
 * path from the type extra. All playback, seeking, overlay timers and releasing go through
 * playerHelper, which calls back into this activity through
 * SmartersVodPlayerHelperCallbackListener and public methods such as showHeaderFooter and
 * playEpisodeAutoPlay. Watch progress lives in one of two stores chosen by the app storage
 * preference mode: the Firebase tree under ref together with the in-memory AppConst recent lists,
 * or the local database reached through LiveStreamDBHandler, SeriesRecentClass and Common.repo.
 * The shared VideoInfo.myObj object carries the playing stream id, episode id, window index and
 * elapsed time between this screen, the helper and the save code.
 */
package com.lanvovo.wesoprotvboxapp.player

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.ResourceIds
import com.lanvovo.wesoprotvboxapp.activity.BaseActivity
import com.lanvovo.wesoprotvboxapp.activity.YouTubePlayerActivity
import com.lanvovo.wesoprotvboxapp.adapter.SeriesEpisodesAdapter
import com.lanvovo.wesoprotvboxapp.binder.TableLayoutBinder
import com.lanvovo.wesoprotvboxapp.callback.GetEpisdoeDetailsCallback
import com.lanvovo.wesoprotvboxapp.callback.SeasonsDetailCallback
import com.lanvovo.wesoprotvboxapp.database.LiveStreamDBHandler
import com.lanvovo.wesoprotvboxapp.databinding.SmartersPlayerIjkVodSeriesBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersVodPlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.model.ContinueWatchingMoviesSeriesClass
import com.lanvovo.wesoprotvboxapp.model.InbuiltPlayersModelClass
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.preference.IjkListPreference
import com.lanvovo.wesoprotvboxapp.repository.MyCustomRepositoryClass
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.AppConst.ACTION_UPDATE_RECENTLY_PLAYED_MOVIE_INFO
import com.lanvovo.wesoprotvboxapp.utils.AppConst.ACTION_UPDATE_RECENTLY_PLAYED_MOVIE_INFO_IN_MOVIE_DETAIL
import com.lanvovo.wesoprotvboxapp.utils.AppConst.APP_STORAGE_PREF_MODE_FIREBASE
import com.lanvovo.wesoprotvboxapp.utils.AppConst.APP_STORAGE_PREF_MODE_LOCAL
import com.lanvovo.wesoprotvboxapp.utils.AppConst.LOGIN_PREF_CURRENT_SEEK_TIME
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.Common.convertPixeltoDp
import com.lanvovo.wesoprotvboxapp.utils.Common.getAppStoragePreferenceMode
import com.lanvovo.wesoprotvboxapp.utils.Common.repo
import com.lanvovo.wesoprotvboxapp.utils.CustomDialogSwitchPlayer
import com.lanvovo.wesoprotvboxapp.utils.FileMediaDataSource
import com.lanvovo.wesoprotvboxapp.utils.MeasureHelper
import com.lanvovo.wesoprotvboxapp.utils.SeriesRecentClass
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog
import com.lanvovo.wesoprotvboxapp.utils.SurfaceRenderView
import com.lanvovo.wesoprotvboxapp.utils.TrafficSpeedMeasure
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The activity is the click listener for every control button and receives network speed samples
 * as ITrafficSpeedListener. It is also the callback listener that SmartersVodPlayerHelper reports
 * back to.
 */
class SmartersPlayerVOD : BaseActivity(), View.OnClickListener, ITrafficSpeedListener,
    SmartersVodPlayerHelperCallbackListener {

    private val TAG: String = "SmartersPlayerVOD"

    /**
     * Extension of the episode chosen by proceedWithNextEpisodeClickedByUser. For API-type URLs it
     * is appended after a dot to the stream id.
     */
    private var container_extension: String = ""
    /**
     * Raw base path that playingFromOnCreate builds for the current type: a movie, series or
     * timeshift path, or the recording file path. mFilePath is derived from it.
     */
    private var mFilePath1: String = ""
    /**
     * Takes the value of dfo_path when that is not empty, and is then passed to the helper as the
     * local file to play.
     */
    private var dfo_FilePath: String = ""
    /**
     * These three values are filled in onCreate and passed, together with fr, dt, df, elv, fmw, rq
     * and unad, to SeriesEpisodesAdapter when the episode box is built.
     */
    private var uk: String? = null
    private var ukd: String? = null
    private var una: String? = null
    /**
     * Set by proceedWithNextEpisodeClickedByUser. It turns false when the series list has fewer
     * than two entries or the new index is past its end, and then no new stream is started.
     */
    private var replayVideo = true
    /**
     * Full stream URL for the M3U and OneStream app types. It comes from the VIDEO_URL extra, or
     * from an episode's links when moving to the next episode, and is used as given instead of a
     * built path.
     */
    private var m3uVideoURL: String? = null
    /**
     * Created once in onCreate. Every playback call goes through it with ?. calls, so it does
     * nothing before creation.
     */
    private var playerHelper: SmartersVodPlayerHelper? = null

    /**
     * Episodes of the playing season with their progress fields filled in.
     * currentPlayingSeasonEpisodes rebuilds it and showCurrentSeasonEpisodes shows it.
     */
    private val currentSeasonEpisodeList = ArrayList<GetEpisdoeDetailsCallback>()
    /**
     * Season number of the playing episode. currentPlayingSeasonEpisodes keeps only the episodes
     * whose seasonNumber equals it.
     */
    private var currentSeasonNumOfPlayingEpisode: Int = 0
    /**
     * Taken from the VIDEO_NUM extra, or from the parsed id of the next episode. It is passed to
     * the helper and used as the window index for local files.
     */
    private var video_num = 0

    private var episodesBoxSlideUp: Animation? = null
    private var episodesBoxSlideDown: Animation? = null

    /**
     * Local database access, created in initializeVariables. Local-mode history lookups and
     * deletions go through it.
     */
    private var liveStreamDBHandler: LiveStreamDBHandler? = null
    /**
     * Movie list taken from Common.getVodList each time playingFromOnCreate runs. Movie history
     * saving looks up the playing movie in it by id.
     */
    var liveListDetailAvailableChannels: ArrayList<LiveStreamsDBModel>? = null
    /**
     * Set to a fresh empty list in playingFromOnCreate and handed as-is to the helper's play
     * calls.
     */
    private var liveListDetailAvailableChannels_Temp: ArrayList<LiveStreamsDBModel>? = null
    /**
     * Row of the playing episode in currentSeasonEpisodeList. It is selected after the episode
     * list finishes its next layout, and keeps its old value if the playing id is not found.
     */
    private var positionToSelect = 0
    private var isCurrentStreamMovieOrSeries = "movie"

    /**
     * All episodes of the series, taken from Common.episodeList in onCreate and from
     * Common.getEpisodeList on a new intent. Positions in this list serve as the window indexes
     * stored in VideoInfo.
     */
    var liveListDetailAvailableSeries: MutableList<GetEpisdoeDetailsCallback?>? = null
    /**
     * Handler and runnable for the delayed season poster. stopSeasonPosterRunnable clears every
     * pending post on this handler.
     */
    private var showSeasonPosterRunnable: Runnable? = null
    private var showSeasonPosterHandler: Handler? = null
    /**
     * Base URL for API streams. It is mFilePath1 passed through Common.getFormattedUrl, or
     * mFilePath1 unchanged for recordings.
     */
    private var mFilePath: String? = null

    /**
     * Id of the playing movie or episode. showCurrentSeasonEpisodes uses it to pick the row to
     * select in the episode list.
     */
    private var currentProgramStreamID: String = ""
    /**
     * When true, onResume sets the onCreate flag to false.
     */
    private var externalPlayerSelected = false
    /**
     * showCurrentSeasonEpisodes sets this flag and the next completed layout of the episode list
     * clears it, so focus and selection are moved once per opening.
     */
    private var temp: Boolean = false
    /**
     * The recording branch of playingFromOnCreate sets this to a new list.
     */
    private var liveListRecording: ArrayList<File>? = null

    /**
     * Id of the open stream. It starts from the OPENED_STREAM_ID extra and is replaced whenever
     * another movie or episode starts.
     */
    var openedStreamId: String = ""
    var videoTitle: String = ""
    /**
     * Stream length, from the STREAM_TOTAL_DURATION extra, from the history or from the player
     * divided by 1000. The progress code uses it as seconds, as the divisor of the watched
     * percentage.
     */
    var openedStreamDuration: Int = 0
    /**
     * Set through setSeekbarValueChanged. It is passed to the play button call and cleared after a
     * play or seekbar click.
     */
    private var isSeekbarValueChanged = false
    private var handlerSeekbar: Handler? = null
    /**
     * Set by every call to release. onDestroy skips saving progress again when it is true.
     */
    private var isStreamWatchedCompletely: Boolean = false
    /**
     * Id of the episode chosen as next, kept as text. It is also parsed into video_num.
     */
    private var num: String = ""
    /**
     * Passed as the stream-type argument when the next episode starts.
     */
    private var typeofStream: String = ""
    /**
     * Content kind from the type extra: movies, series, catch_up, movies_m3u, loadurl, devicedata
     * or recording. It selects the play path, the save path on exit and the category whose default
     * player is changed.
     */
    var type: String = ""
    /**
     * Read by showSeasonPoster: while this dialog is showing, the poster is cancelled.
     */
    private var dialog: androidx.appcompat.app.AlertDialog? = null

    /**
     * Local-mode helper for series history rows, created in initializeVariables.
     */
    var seriesRecentClass: SeriesRecentClass? = null
    /**
     * Local history rows of the playing episode. A non-empty result means the episode already has
     * a row, and that row is replaced with the new position.
     */
    var SingleRecentWatch: ArrayList<ContinueWatchingMoviesSeriesClass>? = null
    /**
     * When not empty, playingFromOnCreate plays this local path and ignores type.
     */
    private var dfo_path: String = ""
    /**
     * File path or URL from the VIDEO_PATH extra, used by the loadurl and devicedata paths.
     */
    private var devicemFilePath: String = ""
    /**
     * Passed unchanged to the helper with device and loadurl streams.
     */
    private var fileFormatType = ""

    /**
     * View binding inflated in onCreate. Most UI code reaches views through ?. calls on it.
     */
    var binding: SmartersPlayerIjkVodSeriesBinding? = null

    /**
     * Set to this activity in onCreate. Several calls read it with !!, so they must run after
     * onCreate.
     */
    var context: Context? = null

    /**
     * Login preferences. They hold server details, seek time, playback speed, track choices and
     * the playing video's id, position and season.
     */
    var loginPreferencesSharedPref: SharedPreferences? = null
    private var settingsPreferences: SharedPreferences? = null

    // Animations
    private var fade_in: Animation? = null
    /**
     * fade_in and fade_out animate the controls bar and side panels; the trans_* and zoom
     * animations are handed to the helper.
     */
    private var fade_out: Animation? = null
    private var trans_top_in: Animation? = null
    private var trans_top_out: Animation? = null
    private var trans_bottom_in: Animation? = null
    /**
     * The settings box slides in and out from the left in right-to-left locales and from the right
     * otherwise; see initializeVariables.
     */
    private var settingsBoxFadeIn: Animation? = null
    private var settingsBoxFadeOut: Animation? = null
    private var trans_zoom_in: Animation? = null
    private var trans_zoom_out: Animation? = null

    private var dateFormat: DateFormat? = null
    private var simpleDateFormat: SimpleDateFormat? = null
    private var date: Date? = null
    /**
     * Created only when the network speed preference is "true". Its listener is registered in
     * onResume and removed in onPause.
     */
    private var trafficSpeedMeasure: TrafficSpeedMeasure? = null

    /**
     * Catch-up file extension. playingFromOnCreate turns the settings value into ".ts" or ".m3u8".
     */
    private var allowedFormat: String? = null
    /**
     * From the calledFrom extra. The value "home" selects the home broadcast after saving, and any
     * other value selects the detail-screen broadcast.
     */
    internal var calledFrom: String = ""
    private var unad: String? = null
    /**
     * Id of the episode now playing. It is used for history lookups and for the API URL.
     */
    private var episode_id: String = ""
    /**
     * Set in onCreate only for the API and OneStream app types, and stays null for any other type.
     */
    private var currentAPPType: String? = null
    private var dku: String? = null
    /**
     * elv and fmw are set in onCreate and only passed on to SeriesEpisodesAdapter.
     */
    private var elv: String? = null
    private var fmw: String? = null
    /**
     * Copied into canPlay in onCreate and passed to SeriesEpisodesAdapter.
     */
    private var rq = true
    /**
     * Set true in onCreate, and set false in onResume when externalPlayerSelected is true.
     */
    private var onCreate = true
    private var screenType = "tv"
    /**
     * Network speed preference read in onCreate. Only the exact string "true" turns on measuring
     * and the speed display.
     */
    private var showNetworkConnectionSpeedInPlayerScreen: String = AppConst.defaultNetworkSpeed
    /**
     * Assigned only on API 33 and later in handleBackPress. onDestroy reads it only on those
     * versions, inside a try.
     */
    private lateinit var customBackPressCallbackTiramisu: OnBackInvokedCallback

    // Firebase
    private var ref: DatabaseReference? = null

    private var encodedSourceKey: String? = null
    private var userName: String? = null
    private var userKey: String? = null
    /**
     * Checked by every play path. When it is false, the joined channelError text is shown instead
     * of a stream.
     */
    private var canPlay = false
    /**
     * These three parts are joined with single spaces into the message noChannelFound shows when
     * canPlay is false.
     */
    private var channelErrorPrefix: String? = null
    private var channelErrorMiddle: String? = null
    private var channelErrorSuffix: String? = null
    /**
     * fr and df share the pattern yyyy/MM/dd HH:mm:ss in Locale.US. dt is the moment onCreate ran,
     * so "today" in the play checks stays fixed for the life of the screen.
     */
    private var fr: SimpleDateFormat? = null
    private var dt: Date? = null
    private var df: DateFormat? = null

    /**
     * Asks the helper to hide the controls after the given delay; callers pass 5000 or 1000. It
     * does nothing while lockEnabled is set, so a locked screen keeps its overlay state.
     */
    private fun autoHideAfterFewSeconds(sec: Int) {
        if (!lockEnabled) {
            playerHelper?.autoHideAfterFewSecondsTriggered(sec)
        }
    }

    // Closes the topmost visible overlay; finishes the screen when none is shown.
    private fun backPressed() {
        // The paused poster is the top layer: back only hides it and cancels its timer.
        if (binding?.rlMoviePosterBox?.visibility == View.VISIBLE) {
            stopSeasonPosterRunnable()
            return
        }
        // System bars are hidden again before any other overlay is handled.
        playerHelper?.hideSystemUITriggered()
        // An open autoplay countdown is dismissed through the helper, which owns its timer.
        if (binding?.autoPlayPopupLayout?.rlNextEpisode?.visibility == View.VISIBLE) {
            playerHelper?.hideAutoPlayScreenTriggered()
            return
        }
        // The episode box slides down and closes, and playback is not touched.
        if (binding?.rlEpisodesBox?.visibility == View.VISIBLE) {
            binding?.rlEpisodesBox?.startAnimation(episodesBoxSlideDown)
            binding?.rlEpisodesBox?.visibility = View.GONE
            return
        }
        // Stops the auto-hide timer before the settings box or the controls are closed by hand.
        stopHeaderFooterRunnable()
        if (binding?.rlSettingsBox?.visibility == View.VISIBLE) {
            binding?.rlSettingsBox?.startAnimation(settingsBoxFadeOut)
            binding?.rlSettingsBox?.visibility = View.GONE
            return
        }
        // With the controls up, the bar and each visible side panel (brightness, seek labels,
        // pause/play, volume) get fade_out, and then all of them are set GONE.
        if (binding?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
            binding?.llPlayerHeaderFooter?.startAnimation(fade_out)
            if (binding?.llBrightness?.visibility == View.VISIBLE) {
                binding?.llBrightness?.startAnimation(fade_out)
            }
            if (binding?.tvSeekLeft?.visibility == View.VISIBLE) {
                binding?.tvSeekLeft?.startAnimation(fade_out)
            }
            if (binding?.llPausePlay?.visibility == View.VISIBLE) {
                binding?.llPausePlay?.startAnimation(fade_out)
            }
            if (binding?.tvSeekRight?.visibility == View.VISIBLE) {
                binding?.tvSeekRight?.startAnimation(fade_out)
            }
            if (binding?.llVolume?.visibility == View.VISIBLE) {
                binding?.llVolume?.startAnimation(fade_out)
            }
            binding?.llPlayerHeaderFooter?.visibility = View.GONE
            if (binding?.llBrightness?.visibility == View.VISIBLE) {
                binding?.llBrightness?.visibility = View.GONE
            }
            if (binding?.tvSeekLeft?.visibility == View.VISIBLE) {
                binding?.tvSeekLeft?.visibility = View.GONE
            }
            if (binding?.llPausePlay?.visibility == View.VISIBLE) {
                binding?.llPausePlay?.visibility = View.GONE
            }
            if (binding?.tvSeekRight?.visibility == View.VISIBLE) {
                binding?.tvSeekRight?.visibility = View.GONE
            }
            if (binding?.llVolume?.visibility == View.VISIBLE) {
                binding?.llVolume?.visibility = View.GONE
            }
            return
        }
        // Reached only when no overlay is open, so each back press removes one layer, and the
        // screen finishes only after the last one.
        AppConst.backPressedFromPlayerScreen = true
        finish()
    }

    /**
     * Rebuilds currentSeasonEpisodeList from the episodes whose seasonNumber equals
     * currentSeasonNumOfPlayingEpisode and fills in their elapsed_time, duration_sec and
     * episode_watched_percentage. It first stores the live position as the current seek time. In
     * local mode it also rewrites the playing episode's history row. It then gathers the series
     * entries of the recent list from the active store. The playing episode takes the live player
     * values and the other episodes take their stored ones. Nothing happens when the series list
     * is null or empty.
     */
    private fun currentPlayingSeasonEpisodes() {
        if (liveListDetailAvailableSeries != null) {
            if (liveListDetailAvailableSeries!!.size > 0) {
                currentSeasonEpisodeList.clear()
                // Position in milliseconds from the player, or 0 when there is no helper.
                val currentposition = playerHelper?.currentPosition ?: 0L

                val totalDuration = playerHelper?.duration?.toLong() ?: 0L

                // Firebase mode stores seconds and local mode stores milliseconds, so both forms
                // are kept. For example, 125400 ms gives seconds = 125.
                val seconds =
                    TimeUnit.MILLISECONDS.toSeconds(currentposition)
                val totalSeconds =
                    TimeUnit.MILLISECONDS.toSeconds(totalDuration)
                val recentList = ArrayList<ContinueWatchingMoviesSeriesClass>()
                // Saved before the history code below, so the seek time is kept even if that code
                // throws.
                loginPreferencesSharedPref?.edit()?.putString(
                    AppConst.LOGIN_PREF_CURRENT_SEEK_TIME,
                    currentposition.toString()
                )?.apply()

                // Collect the recently watched series episodes from the active storage mode
                try {
                    // In Firebase mode the in-memory AppConst.seriesRecentList is the source. Its
                    // elapsed and total values go into both the movie and series fields, so the
                    // progress code below can read either.
                    if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                        for (k in AppConst.seriesRecentList) {
                            val model = ContinueWatchingMoviesSeriesClass()
                            model.seriesID = k.seriesID
                            model.episodeNumber = k.episodeID
                            model.id = k.episodeID
                            model.movieElapsedTime = k.episodeElapsedTime
                            model.seriesElapsedTime = k.episodeElapsedTime.toString()
                            model.movieDuration = k.episodeTotalDuration
                            model.seriesDurationSec = k.episodeTotalDuration.toString()
                            model.seriesCover = k.episodeThumbnail
                            model.mainSeriesImage = k.episodeThumbnail
                            model.streamIcon = k.episodeThumbnail
                            model.recentlyWatchedStatus = k.isLastWatched
                            model.seasonNumber = Common.parseIntZero(k.seasonNum)
                            model.streamType = "series"
                            recentList.add(model)
                        }
                    } else if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                        // Local mode changes the history only for a known episode with a real
                        // position. The values -1 and 0 mean the player has no position yet.
                        if (VideoInfo.myObj.episodeId != null) {
                            if (currentposition != -1L && currentposition != 0L) {
                                // A non-empty result means the playing episode already has a row,
                                // which is replaced below.
                                SingleRecentWatch =
                                    seriesRecentClass?.getRecentWatchedByEpisodeID(VideoInfo.myObj.episodeId)
                                if (SingleRecentWatch != null) {
                                    if (SingleRecentWatch!!.size > 0) {
                                        // getIndexOfSeries returns 0 for an unknown id, so a
                                        // failed lookup points at the first episode of the list.
                                        val positionOfFoundSeries = getIndexOfSeries(
                                            liveListDetailAvailableSeries,
                                            VideoInfo.myObj.episodeId ?: ""
                                        )
                                        val series =
                                            ContinueWatchingMoviesSeriesClass()
                                        // If reading the id throws, the row is stored with id "0"
                                        // rather than skipped.
                                        try {
                                            series.id =
                                                liveListDetailAvailableSeries?.get(positionOfFoundSeries)?.id
                                        } catch (e: Exception) {
                                            series.id = "0"
                                        }
                                        series.name =
                                            liveListDetailAvailableSeries?.get(positionOfFoundSeries)?.title
                                        series.containerExtension =
                                            liveListDetailAvailableSeries?.get(positionOfFoundSeries)?.containerExtension
                                        series.added =
                                            liveListDetailAvailableSeries?.get(positionOfFoundSeries)?.added
                                        // The cover is forced with !!. A null cover throws, and
                                        // the outer catch then skips the rest of this history
                                        // update.
                                        series.seriesCover =
                                            liveListDetailAvailableSeries?.get(positionOfFoundSeries)?.seriesCover!!
                                        series.categoryID =
                                            liveListDetailAvailableSeries?.get(positionOfFoundSeries)?.categoryId
                                        series.seriesElapsedTime =
                                            currentposition.toString()
                                        series.seriesID =
                                            liveListDetailAvailableSeries?.get(positionOfFoundSeries)?.seriesId
                                        series.image =
                                            liveListDetailAvailableSeries?.get(positionOfFoundSeries)?.image
                                        series.movieImage =
                                            liveListDetailAvailableSeries?.get(positionOfFoundSeries)?.movieImage
                                        series.mainSeriesImage =
                                            liveListDetailAvailableSeries?.get(positionOfFoundSeries)?.mainSeriesImg
                                        series.num =
                                            liveListDetailAvailableSeries?.get(positionOfFoundSeries)?.series_num
                                        series.seasonNumber =
                                            liveListDetailAvailableSeries?.get(positionOfFoundSeries)?.seasonNumber
                                        series.episodeNumber =
                                            liveListDetailAvailableSeries?.get(positionOfFoundSeries)?.episodeNumber.toString()
                                        series.seriesName =
                                            liveListDetailAvailableSeries?.get(positionOfFoundSeries)?.series_name

                                        series.streamType = "series"
                                        // A player duration of 0 means the length is not known
                                        // yet, so the episode's own duration_sec is stored
                                        // instead. Otherwise the player's milliseconds become
                                        // seconds; for example, 2700000 gives "2700".
                                        if (playerHelper?.duration == 0) {
                                            series.seriesDurationSec =
                                                liveListDetailAvailableSeries?.get(positionOfFoundSeries)?.duration_sec
                                        } else {
                                            series.seriesDurationSec =
                                                ((playerHelper?.duration ?: 0) / 1000).toString()
                                        }
                                        // The old row of this episode is deleted before the new
                                        // one is inserted, so the episode is not stored twice. The
                                        // series-wide update runs between the two.
                                        seriesRecentClass?.deleteEpisodeRecentWatch(
                                            liveListDetailAvailableSeries?.get(positionOfFoundSeries)?.id
                                        )

                                        seriesRecentClass?.updateAllRecordsBySeasonNumRecentWatchDB(
                                            liveListDetailAvailableSeries?.get(positionOfFoundSeries)?.seriesId
                                        )


                                        seriesRecentClass?.setSingleDataIntoRecentWatchDB(
                                            series
                                        )
                                        // The combined recent list is filtered to streamType
                                        // "series". A null result is treated as an empty list.
                                        var seriesMoviesList =
                                            liveStreamDBHandler?.getAllStreamsFromRecentWatch(
                                                "all"
                                            )
                                        if (seriesMoviesList == null) {
                                            seriesMoviesList = ArrayList()
                                        }
                                        if (seriesMoviesList.isNotEmpty()) {
                                            seriesMoviesList.forEach {
                                                if (it.streamType == "series") {
                                                    recentList.add(it)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                }


                // Fill progress details for every episode of the season being played
                for (i in liveListDetailAvailableSeries?.indices!!) {
                    // Only episodes of the playing season are kept. Episodes without a season
                    // number are skipped.
                    val seasonNumber =
                        liveListDetailAvailableSeries?.get(i)?.seasonNumber
                    val currentSeason = currentSeasonNumOfPlayingEpisode

                    if (seasonNumber != null && (seasonNumber == currentSeason)) {

                        val episode = liveListDetailAvailableSeries?.get(i)
                        // Records whether this episode has an entry in recentList.
                        var found = false
                        if (!recentList.isEmpty()) {
                            for (j in recentList.indices) {
                                // Episode ids are compared as strings with the recent entry's id.
                                if (liveListDetailAvailableSeries?.get(i)?.id == recentList[j].id.toString()) {
                                    found = true
                                    // For the playing episode the live player values replace the
                                    // stored ones: seconds in Firebase mode, raw milliseconds in
                                    // local mode.
                                    if (VideoInfo.myObj.streamid == recentList[j].id.toString()) {
                                        if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                                            episode?.elapsed_time =
                                                seconds.toString()
                                            episode?.duration_sec =
                                                totalSeconds.toString()
                                        } else if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                                            episode?.elapsed_time =
                                                currentposition.toString()
                                            episode?.duration_sec =
                                                totalSeconds.toString()
                                        }
                                    } else {
                                        // Other episodes show their stored elapsed time. The
                                        // stored duration is used only when the episode has none
                                        // or has "0".
                                        episode?.elapsed_time =
                                            recentList[j].seriesElapsedTime
                                        if (episode?.duration_sec.isNullOrEmpty() || episode?.duration_sec == "0") {
                                            episode?.duration_sec =
                                                recentList[j].seriesDurationSec
                                        }
                                    }
                                    var progress = 0

                                    // Firebase keeps elapsed time and duration in the same unit
                                    // (seconds), so their ratio gives the percentage directly. For
                                    // example, 600 of 2400 gives Math.round(25.0) = 25. A null
                                    // value falls back to 0 through the catch.
                                    if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                                        val elapsedTime = try {
                                            recentList[j].movieElapsedTime!!
                                        } catch (e: Exception) {
                                            0L
                                        }
                                        val duration = try {
                                            recentList[j].movieDuration!!
                                        } catch (e: Exception) {
                                            0L
                                        }
                                        progress = try {
                                            Math.round(
                                                elapsedTime.toFloat() / duration.toFloat() * 100
                                            )
                                        } catch (e: Exception) {
                                            0
                                        }


                                    } else if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                                        // Local mode keeps elapsed time in milliseconds but
                                        // duration in seconds, so elapsed is divided by 1000
                                        // first. For example, "900000" ms is 900 s, and with
                                        // duration_sec "3600" the progress is 25.
                                        var elapsedTime = 0
                                        var duration = 0

                                        try {
                                            elapsedTime =
                                                Math.round(
                                                    recentList[j].seriesElapsedTime?.toInt()!!
                                                        .toFloat() / 1000
                                                )

                                            // Duration comes from the episode's own duration_sec
                                            // when it is set. When the player reports 0 it comes
                                            // from parseIntZero of the empty field. Otherwise the
                                            // live player length in seconds is used and written
                                            // back into the episode.
                                            duration = try {
                                                if (episode?.duration_sec != null && episode?.duration_sec!!.isNotEmpty()) {
                                                    Common.parseIntZero(episode?.duration_sec ?: "")
                                                } else if (playerHelper?.duration == 0) {
                                                    Common.parseIntZero(episode?.duration_sec ?: "")
                                                } else {
                                                    duration = (playerHelper?.duration ?: 0) / 1000
                                                    episode?.duration_sec =
                                                        duration.toString()
                                                    duration
                                                }
                                            } catch (e: Exception) {
                                                0
                                            }
                                        } catch (e: Exception) {
                                            elapsedTime = 0
                                            duration = 0
                                        }
                                        progress = try {
                                            Math.round(
                                                elapsedTime.toFloat() / duration.toFloat() * 100
                                            )
                                        } catch (e: Exception) {
                                            0
                                        }
                                    }
                                    // The percentage is written only for episodes found in
                                    // recentList; other episodes keep what they had.
                                    episode?.episode_watched_percentage = progress
                                    // Stops at the first matching recent entry.
                                    break
                                }
                            }


                            // The episode has no history entry yet. Only the playing episode gets
                            // live values, so a first-time episode still shows its progress.
                            if (!found) {
                                if (liveListDetailAvailableSeries!![i]?.id == VideoInfo.myObj.streamid) {
                                    if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                                        episode?.elapsed_time =
                                            seconds.toString()
                                        episode?.duration_sec =
                                            totalSeconds.toString()
                                    } else if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                                        episode?.elapsed_time =
                                            currentposition.toString()
                                        episode?.duration_sec =
                                            totalSeconds.toString()
                                    }
                                }
                            }


                        } else {

                            // With an empty history list, only the playing episode gets live
                            // values.
                            if (liveListDetailAvailableSeries?.get(i)?.id == VideoInfo.myObj.streamid) {
                                if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                                    episode?.elapsed_time =
                                        seconds.toString()
                                    episode?.duration_sec =
                                        totalSeconds.toString()
                                } else if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                                    episode?.elapsed_time =
                                        currentposition.toString()
                                    episode?.duration_sec =
                                        totalSeconds.toString()
                                }
                            }
                        }
                        // The episode is not null here, because its seasonNumber was just read
                        // from it.
                        currentSeasonEpisodeList.add(episode!!)
                    }
                }
            }
        }
    }

    /**
     * Returns a value above 0 when the episode has watch history, which means resume, and 0 when
     * it has none, which means play from the start. Firebase mode scans the in-memory
     * seriesRecentList and returns 1 on the first match. Local mode returns the database handler's
     * value. A failure, a null handler or any other storage mode gives 0.
     */
    private fun isSeriesStreamAvailable(episode_id: String?): Int {
        var epId = 0
        if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            try {
                if (AppConst.seriesRecentList.isNotEmpty()) {
                    for (seriesEpisodeStatusModel in AppConst.seriesRecentList) {
                        if (seriesEpisodeStatusModel.episodeID == episode_id) {
                            epId = 1
                            break
                        }
                    }
                }
            } catch (e: Exception) {
            }
        } else if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
            try {
                epId = liveStreamDBHandler?.isRecentSeriesStreamAvailable(episode_id)!!
            } catch (e: Exception) {
            }
        }
        return epId
    }

    /**
     * Gives each control its own OnFocusChangeAccountListener. The tag set on each view decides
     * which highlight it gets. Views missing from the layout are skipped.
     */
    private fun focusListner() {
        if (binding?.ivPlay != null) {
            binding?.ivPlay?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.ivPlay)
        }
        if (binding?.ivPause != null) {
            binding?.ivPause?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.ivPause)
        }
        if (binding?.ivBack != null) {
            binding?.ivBack?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.ivBack)
        }
        if (binding?.hpSeekbar != null) {
            binding?.hpSeekbar?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.hpSeekbar)
        }
        if (binding?.ivAudioSubtitleTrack != null) {
            binding?.ivAudioSubtitleTrack?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.ivAudioSubtitleTrack)
        }
        if (binding?.ivHpPlayFromBeginning != null) {
            binding?.ivHpPlayFromBeginning?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.ivHpPlayFromBeginning)
        }
        if (binding?.ivHpSwitchPlayer != null) {
            binding?.ivHpSwitchPlayer?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.ivHpSwitchPlayer)
        }
        if (binding?.llEpisodes != null) {
            binding?.llEpisodes?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.llEpisodes)
        }
        if (binding?.llCrop != null) {
            binding?.llCrop?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.llCrop)
        }
        if (binding?.llPlaybackSpeed != null) {
            binding?.llPlaybackSpeed?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.llPlaybackSpeed)
        }
        if (binding?.llNextEpisode != null) {
            binding?.llNextEpisode?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.llNextEpisode)
        }
        if (binding?.ivBackEpisodes != null) {
            binding?.ivBackEpisodes?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.ivBackEpisodes)
        }
        if (binding?.ivBackSettings != null) {
            binding?.ivBackSettings?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.ivBackSettings)
        }
        if (binding?.ivHpLock != null) {
            binding?.ivHpLock?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.ivHpLock)
        }
        if (binding?.autoPlayPopupLayout?.cancelAutoplay != null) {
            binding?.autoPlayPopupLayout?.cancelAutoplay?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.autoPlayPopupLayout?.cancelAutoplay)
        }
        if (binding?.autoPlayPopupLayout?.tvAutoplayNextEpisodeButton != null) {
            binding?.autoPlayPopupLayout?.tvAutoplayNextEpisodeButton?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.autoPlayPopupLayout?.tvAutoplayNextEpisodeButton)
        }
    }

    /**
     * Returns a movie's watch history as a list that callers read from element 0. In Firebase mode
     * it holds zero or one entry, copied field by field from the first match in
     * AppConst.movieRecentList. In local mode it is the database handler's list for this user.
     * Firebase-mode failures and unknown modes give an empty list.
     */
    fun getStreamStatus(opened_stream_id: String): ArrayList<ContinueWatchingMoviesSeriesClass> {
        val alContinueWatchingMoviesSeries = ArrayList<ContinueWatchingMoviesSeriesClass>()
        if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            try {
                if (AppConst.movieRecentList.isNotEmpty()) {
                    for (i in AppConst.movieRecentList.indices) {
                        if (AppConst.movieRecentList[i].streamID == opened_stream_id) {
                            val continueWatchingMoviesSeriesClass = ContinueWatchingMoviesSeriesClass()
                            // Each field is copied inside its own try, so one failing getter does
                            // not lose the whole entry.
                            try {
                                continueWatchingMoviesSeriesClass.id = AppConst.movieRecentList[i].id
                            } catch (ignored: Exception) {
                            }
                            try {
                                continueWatchingMoviesSeriesClass.num = AppConst.movieRecentList[i].num
                            } catch (ignored: Exception) {
                            }
                            try {
                                continueWatchingMoviesSeriesClass.name = AppConst.movieRecentList[i].name
                            } catch (ignored: Exception) {
                            }
                            try {
                                continueWatchingMoviesSeriesClass.url = AppConst.movieRecentList[i].url
                            } catch (ignored: Exception) {
                            }
                            try {
                                continueWatchingMoviesSeriesClass.isAdult = AppConst.movieRecentList[i].isAdult
                            } catch (ignored: Exception) {
                            }
                            try {
                                continueWatchingMoviesSeriesClass.tmdbID = AppConst.movieRecentList[i].tmdbID
                            } catch (ignored: Exception) {
                            }
                            try {
                                continueWatchingMoviesSeriesClass.genre = AppConst.movieRecentList[i].genre
                            } catch (ignored: Exception) {
                            }
                            try {
                                continueWatchingMoviesSeriesClass.streamType = AppConst.movieRecentList[i].streamType
                            } catch (ignored: Exception) {
                            }
                            try {
                                continueWatchingMoviesSeriesClass.streamID = AppConst.movieRecentList[i].streamID
                            } catch (ignored: Exception) {
                            }
                            try {
                                continueWatchingMoviesSeriesClass.streamIcon = AppConst.movieRecentList[i].streamIcon
                            } catch (ignored: Exception) {
                            }
                            try {
                                continueWatchingMoviesSeriesClass.added = AppConst.movieRecentList[i].added
                            } catch (ignored: Exception) {
                            }
                            try {
                                continueWatchingMoviesSeriesClass.categoryID = AppConst.movieRecentList[i].categoryID
                            } catch (ignored: Exception) {
                            }
                            try {
                                continueWatchingMoviesSeriesClass.containerExtension = AppConst.movieRecentList[i].containerExtension
                            } catch (ignored: Exception) {
                            }
                            try {
                                continueWatchingMoviesSeriesClass.userID = AppConst.movieRecentList[i].userID
                            } catch (ignored: Exception) {
                            }
                            try {
                                continueWatchingMoviesSeriesClass.movieElapsedTime = AppConst.movieRecentList[i].movieElapsedTime
                            } catch (ignored: Exception) {
                            }
                            try {
                                continueWatchingMoviesSeriesClass.movieDuration = AppConst.movieRecentList[i].movieDuration
                            } catch (ignored: Exception) {
                            }
                            try {
                                continueWatchingMoviesSeriesClass.rating = AppConst.movieRecentList[i].rating
                            } catch (ignored: Exception) {
                            }

                            alContinueWatchingMoviesSeries.add(continueWatchingMoviesSeriesClass)
                            break
                        }
                    }
                }
            } catch (e: Exception) {
            }
        } else if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
            // Local-mode lookup is filtered by the current user's id, and a missing handler gives
            // an empty list.
            return liveStreamDBHandler?.getStreamStatusInRecentWatch(opened_stream_id, Common.getUserID(this)) ?: ArrayList()
        }
        return alContinueWatchingMoviesSeries
    }

    /**
     * Linear search of the list by streamId. When no row matches it returns 0, so an unknown id
     * resolves to the first movie. A null list throws from the !!.
     */
    fun getIndexOfMovies(allMovies: ArrayList<LiveStreamsDBModel>?, streamID: String): Int {
        for (i in allMovies!!.indices) {
            if (allMovies[i].streamId == streamID) {
                return i
            }
        }
        return 0
    }

    /**
     * Deletes the local history row of one movie through the database handler.
     */
    fun deleteMovieRecentWatch(opened_stream_id: String?) {
        liveStreamDBHandler?.deleteMovieRecentWatch(opened_stream_id)
    }

    // Removes the movie's entry from the recently watched list stored in Firebase
    private fun deleteRecentlyWatchedMovieStatusInFirebase(streamid: String) {
        // If building the root node throws, it stays at its initial value and the removal below
        // still runs.
        var rootNode: String? = ""
        try {
            rootNode = Common.getFirebaseRootNodeAddress(context, AppConst.useMD5forFirebaseEncryption)
        } catch (e: Exception) {
        }
        // Removes the whole movie node under PARENT_PATH_RECENT and CHILD_PATH_MOVIES. ref is null
        // in local mode, so nothing happens there.
        try {
            ref?.child(rootNode ?: "")?.child(AppConst.PARENT_PATH_RECENT)?.child(AppConst.CHILD_PATH_MOVIES)
                ?.child(streamid)?.removeValue()
        } catch (e: Exception) {
        }
    }

    /**
     * Routes the system back action to backPressed. On API 33 and later it registers an
     * OnBackInvokedCallback at default priority and keeps it for onDestroy to unregister. Earlier
     * versions add an always-enabled OnBackPressedCallback bound to this activity's lifecycle.
     */
    private fun handleBackPress() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            customBackPressCallbackTiramisu = OnBackInvokedCallback {
                backPressed()
            }
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                customBackPressCallbackTiramisu
            )
        } else {
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    backPressed()
                }
            })
        }
    }

    /**
     * Creates the database helpers, the two main-thread handlers and every animation. It must run
     * after context is set and before setActivityForPlayerView, which passes these animations to
     * the helper.
     */
    private fun initializeVariables() {
        liveStreamDBHandler = LiveStreamDBHandler(this)
        seriesRecentClass = SeriesRecentClass()
        showSeasonPosterHandler = Handler(Looper.getMainLooper())
        handlerSeekbar = Handler(Looper.getMainLooper())
        trans_top_in = AnimationUtils.loadAnimation(context, R.anim.trans_top_in)
        trans_top_out = AnimationUtils.loadAnimation(context, R.anim.trans_top_out)
        fade_in = AnimationUtils.loadAnimation(context, R.anim.player_fade_in_animation)
        fade_out = AnimationUtils.loadAnimation(context, R.anim.player_fade_out_animation)

        // Right-to-left locales slide the settings box from the left edge.
        if (Common.isSelectedLocaleRTL(context)) {
            settingsBoxFadeOut = AnimationUtils.loadAnimation(context, R.anim.subtitle_slide_out_left)
            settingsBoxFadeIn = AnimationUtils.loadAnimation(context, R.anim.subtitle_slide_in_left)
        } else {
            settingsBoxFadeOut = AnimationUtils.loadAnimation(context, R.anim.subtitle_slide_out_right)
            settingsBoxFadeIn = AnimationUtils.loadAnimation(context, R.anim.subtitle_slide_in_right)
        }

        // Slide-up opens the episode box and slide-down closes it, in backPressed and when an
        // episode is picked.
        episodesBoxSlideUp = AnimationUtils.loadAnimation(context, R.anim.episodes_box_slide_up)
        episodesBoxSlideDown = AnimationUtils.loadAnimation(context, R.anim.episode_box_slide_down)

        trans_zoom_in = AnimationUtils.loadAnimation(context, R.anim.zoom_in)
        trans_zoom_out = AnimationUtils.loadAnimation(context, R.anim.zoom_out)
        trans_bottom_in = AnimationUtils.loadAnimation(context, R.anim.trans_bottom_in)
    }

	/**
	 * Advances VideoInfo.myObj.currentWindowIndex by one. For series it wraps from the last
	 * episode back to 0; for example, with 5 episodes index 4 gives 0 and index 2 gives 3. For
	 * movies and any other type it always adds one, with no upper limit.
	 */
	private fun next() {
		var currentWindowIndex: Int = VideoInfo.myObj.currentWindowIndex
		val availableSeries: MutableList<GetEpisdoeDetailsCallback?>?
		when (type) {
			"movies" -> {
			}
			"series" -> {
				availableSeries = liveListDetailAvailableSeries
				if (availableSeries != null) {
					if (availableSeries.isNotEmpty()) {
						// Wrap around to the first episode after the last one
						if (currentWindowIndex == availableSeries.size - 1) {
							VideoInfo.myObj.currentWindowIndex = 0
							return
						}
					}
				}
			}
		}
		// Pre-increment, so the stored value is the old index plus one.
		VideoInfo.myObj.currentWindowIndex = ++currentWindowIndex
	}

	/**
	 * Opens the episode box on the given screen.
	 */
	private fun onClickCallback(vod: SmartersPlayerVOD) {
		vod.showCurrentSeasonEpisodes()
	}

	/**
	 * Sends every control's click to onClick, where the view id selects the branch.
	 */
	private fun onClickListner() {

		binding?.ivPlay?.setOnClickListener(this@SmartersPlayerVOD)
		binding?.ivPause?.setOnClickListener(this@SmartersPlayerVOD)
		binding?.llBackClick?.setOnClickListener(this@SmartersPlayerVOD)
		binding?.ivBack?.setOnClickListener(this@SmartersPlayerVOD)
		binding?.hpSeekbar?.setOnClickListener(this@SmartersPlayerVOD)
		binding?.llAudioSubtitleSettingsClick?.setOnClickListener(this@SmartersPlayerVOD)
		binding?.ivAudioSubtitleTrack?.setOnClickListener(this@SmartersPlayerVOD)
		binding?.llEpisodes?.setOnClickListener(this@SmartersPlayerVOD)
		binding?.llCrop?.setOnClickListener(this@SmartersPlayerVOD)
		binding?.llPlaybackSpeed?.setOnClickListener(this@SmartersPlayerVOD)
		binding?.llNextEpisode?.setOnClickListener(this@SmartersPlayerVOD)
		binding?.ivBackEpisodes?.setOnClickListener(this@SmartersPlayerVOD)
		binding?.ivBackSettings?.setOnClickListener(this@SmartersPlayerVOD)
		binding?.llHpLockClick?.setOnClickListener(this@SmartersPlayerVOD)
		binding?.ivUnlockButton?.setOnClickListener(this@SmartersPlayerVOD)
		binding?.ivHpPlayFromBeginning?.setOnClickListener(this@SmartersPlayerVOD)
		binding?.ivHpSwitchPlayer?.setOnClickListener(this@SmartersPlayerVOD)
	}

	/**
	 * Formats the downstream rate and makes the speed icon and text visible when the first sample
	 * arrives; parseSpeed also colours the icon. Any exception is swallowed.
	 */
	private fun showNetworkSpeed(vod: SmartersPlayerVOD, speed: Double) {
		try {
			val speedText = vod.parseSpeed(speed, false)
			if (vod.binding?.ivNetworkSpeed?.visibility != View.VISIBLE) {
				vod.binding?.ivNetworkSpeed?.visibility = View.VISIBLE
			}
			if (vod.binding?.tvNetworkSpeed?.visibility != View.VISIBLE) {
				vod.binding?.tvNetworkSpeed?.visibility = View.VISIBLE
			}
			vod.binding?.tvNetworkSpeed?.text = speedText
		} catch (_: Exception) {
		}
	}

	/**
	 * Turns a rate in bytes per second into text with one of four units based on 1024, multiplying
	 * by 8 first when inBits is set. It also tints the speed icon red below 1 K, yellow below 1 M
	 * and green above that. For example, 2621440 bytes/s is at least 1024*1024 but below 1024^3,
	 * so it shows "2.5 MB/s" with a green icon.
	 */
	private fun parseSpeed(bytes: Double, inBits: Boolean): String {
		val odd = 1024L
		return when {
			(if (inBits) bytes * 8 else bytes) < odd.toDouble() -> {
				try {
					binding?.ivNetworkSpeed?.setColorFilter(
						ResourcesCompat.getColor(
							resources,
							R.color.signal_red,
							null
						), PorterDuff.Mode.SRC_IN
					)
				} catch (_: Exception) {

				}
				// String.format with Locale.getDefault uses the device's decimal separator, so
				// some locales show "2,5".
				String.format(
					Locale.getDefault(),
					"%.1f ${if (inBits) "b" else "B"}/s",
					if (inBits) bytes * 8 else bytes
				)
			}

			(if (inBits) bytes * 8 else bytes) < (odd * odd).toDouble() -> {
				try {
					binding?.ivNetworkSpeed?.setColorFilter(
						ResourcesCompat.getColor(
							resources,
							R.color.signal_yellow,
							null
						), PorterDuff.Mode.SRC_IN
					)
				} catch (_: Exception) {

				}
				String.format(
					Locale.getDefault(),
					"%.1f K${if (inBits) "b" else "B"}/s",
					(if (inBits) bytes * 8 else bytes) / odd.toDouble()
				)
			}

			(if (inBits) bytes * 8 else bytes) < (odd * odd * odd).toDouble() -> {
				try {
					binding?.ivNetworkSpeed?.setColorFilter(
						ResourcesCompat.getColor(
							resources,
							R.color.signal_green,
							null
						), PorterDuff.Mode.SRC_IN
					)
				} catch (_: Exception) {

				}
				String.format(
					Locale.getDefault(),
					"%.1f M${if (inBits) "b" else "B"}/s",
					(if (inBits) bytes * 8 else bytes) / (odd * odd).toDouble()
				)
			}

			else -> {
				try {
					binding?.ivNetworkSpeed?.setColorFilter(
						ResourcesCompat.getColor(
							resources,
							R.color.signal_green,
							null
						), PorterDuff.Mode.SRC_IN
					)
				} catch (_: Exception) {

				}
				// From one giga-unit up the value gets two decimals.
				String.format(
					Locale.getDefault(),
					"%.2f G${if (inBits) "b" else "B"}/s",
					(if (inBits) bytes * 8 else bytes) / (odd * odd * odd).toDouble()
				)
			}
		}
	}

    // Starts playback of a movie from the list: picks the stream URL, restores the saved resume
    // position, stores the currently playing video and hands everything to the player helper,
    // or reports that the content can't be played.
    private fun playFirstTimeMovies(liveListDetailAvailableChannels_temp: ArrayList<LiveStreamsDBModel>?, opened_stream_id1: String?) {
        // A null or empty list does nothing and shows no error message either.
        if (liveListDetailAvailableChannels_temp != null && liveListDetailAvailableChannels_temp.isNotEmpty()) {
            // Shows the controls and schedules the auto-hide while the stream starts.
            stopHeaderFooterRunnable()
            showHeaderFooter()
            autoHideAfterFewSeconds(5000)
            // getIndexOfMovies falls back to row 0, so an unknown id starts the first movie of the
            // list.
            val currentPosition = getIndexOfMovies(liveListDetailAvailableChannels_temp, opened_stream_id1 ?: "")
            val currentChannelName = liveListDetailAvailableChannels_temp[currentPosition].name ?: ""
            var channelUrl = ""
            val openedStreamId = liveListDetailAvailableChannels_temp[currentPosition].streamId ?: ""
            // Local copy. A duration read from the history changes only this copy, not the field.
            var openedStreamDuration = this.openedStreamDuration
            val containerExtension = liveListDetailAvailableChannels_temp[currentPosition].contaiinerExtension ?: ""
            this.openedStreamId = liveListDetailAvailableChannels_temp[currentPosition].streamId ?: ""
            // The shared window index is set before the history check, and the save code reads it.
            VideoInfo.myObj.setCurrentWindowIndex(currentPosition)
            // Above 0 means the movie has history and resumes; 0 means it starts from the
            // beginning.
            val streamStatusFlag = streamCheckFun(openedStreamId)
            // The stream id and its list position are written to the login preferences, each with
            // its own apply().
            if (loginPreferencesSharedPref != null) {
                val editor = loginPreferencesSharedPref!!.edit()
                if (editor != null) {
                    val editor1 = editor.putString(AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO, liveListDetailAvailableChannels_temp[currentPosition].streamId.toString())
                    editor1?.apply()
                }
            }
            if (loginPreferencesSharedPref != null) {
                val editor = loginPreferencesSharedPref!!.edit()
                if (editor != null) {
                    val editor1 = editor.putInt(AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_POSITION, currentPosition)
                    editor1?.apply()
                }
            }
            // The install time from cit and dt are formatted with the same pattern and parsed back
            // by df(), which counts whole days. For example, an install 10 days and 5 hours before
            // dt gives 10. These !! calls throw if onCreate has not set fr, df and dt, and there
            // is no try here.
            val simpleDateFormat = this.fr!!
            val appInstallTimeLong: Long = cit(context!!)
            val dateFormat3rdPartyAppTemp = simpleDateFormat.format(Date(appInstallTimeLong))
            val todaysDate = this.df!!.format(dt!!)
            val daysDifference = df(simpleDateFormat, dateFormat3rdPartyAppTemp, todaysDate)
            // ux() returns 0, so this runs whenever the day count is 0 or more. Kotlin's && binds
            // tighter than ||, so canPlay is cleared when both stored values are non-empty and the
            // keys differ, or whenever userName differs from unad.
            if (daysDifference >= ux()) {
                if (!encodedSourceKey.isNullOrEmpty() && !unad.isNullOrEmpty() &&
                    userKey != encodedSourceKey || userName != unad
                ) {
                    canPlay = false
                }
            }
            var currentProgramTimeLong = 0L
            var currentProgramElapsedSeconds = 0L
            var programEpgDuration = 0L
            var persentageVideoDone = 0
            // Movies with no history start at offset 0.
            val currentTimeMillisToSkip = 0L
            val playVideoFromMiliSecondParameter: Boolean
            currentProgramStreamID = openedStreamId
            binding?.tvEpisodeName?.text = currentChannelName
            // No history: the movie plays from the beginning.
            if (streamStatusFlag == 0) {
                if (canPlay) {
                    // release(false, false, false) stores the current seek time and hands a real
                    // position to the helper's seekbar update. Because shouldUpdateFirebase is
                    // false, it saves no history and does not finish the screen.
                    release(false, false, false)
                    // M3U and OneStream use the full link as given. API builds base path + stream
                    // id + "." + extension; for example, mFilePath + "1234" + ".mkv".
                    if (currentAPPType == AppConst.TYPE_M3U || currentAPPType == AppConst.TYPE_ONESTREAM_API) {
                        channelUrl = Uri.parse(m3uVideoURL).toString()
                    } else if (currentAPPType == AppConst.TYPE_API) {
                        channelUrl = Uri.parse(mFilePath + this.openedStreamId + "." + containerExtension).toString()
                    }
                    playVideoFromMiliSecondParameter = false
                    playerHelper?.playMovieStreamTriggered(
                        playVideoFromMiliSecondParameter,
                        currentAPPType, channelUrl, currentChannelName, currentPosition, openedStreamId,
                        liveListDetailAvailableChannels_Temp, currentTimeMillisToSkip, persentageVideoDone
                    )
                    // After the play call, Common and VideoInfo hold this movie list and id for
                    // the save code and the next-stream logic.
                    Common.setVodList(liveListDetailAvailableChannels_temp)
                    VideoInfo.myObj.setstreamid(this.openedStreamId)
                    VideoInfo.myObj.setAvailableChannels(liveListDetailAvailableChannels_temp)
                } else {
                    noChannelFound("$channelErrorPrefix $channelErrorMiddle $channelErrorSuffix")
                }
            } else if (streamStatusFlag > 0) {
                var continueWatchingList = ArrayList<ContinueWatchingMoviesSeriesClass>()
                // For the M3U app type the history is not read, so the offset stays 0 even on this
                // resume path.
                if (currentAPPType != AppConst.TYPE_M3U) {
                    continueWatchingList = getStreamStatus(openedStreamId)
                }
                if (Common.getAppStoragePreferenceMode(this@SmartersPlayerVOD.context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                    if (continueWatchingList.size > 0) {
                        try {
                            // Firebase stores the elapsed time in seconds
                            currentProgramElapsedSeconds = continueWatchingList[0]?.movieElapsedTime!!
                            // Firebase keeps duration in seconds as well. The offset handed to the
                            // helper is in milliseconds; for example, 754 s becomes 754000.
                            programEpgDuration = continueWatchingList[0]?.movieDuration!!
                            currentProgramTimeLong = TimeUnit.SECONDS.toMillis(currentProgramElapsedSeconds)
                        } catch (e: Exception) {
                            programEpgDuration = 0L
                            currentProgramTimeLong = 0L
                        }
                    }
                } else if (Common.getAppStoragePreferenceMode(this@SmartersPlayerVOD.context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                    // Local history already stores the elapsed time in milliseconds and the
                    // duration in seconds.
                    try {
                        if (continueWatchingList.size > 0) {
                            currentProgramTimeLong = continueWatchingList[0]?.movieElapsedTime!!
                            openedStreamDuration = continueWatchingList[0]?.movieDuration!!.toInt()
                        }
                    } catch (e: Exception) {
                        currentProgramTimeLong = 0L
                    }
                }
                if (canPlay) {
                    release(false, false, false)
                    if (currentAPPType == AppConst.TYPE_ONESTREAM_API || currentAPPType == AppConst.TYPE_M3U) {
                        channelUrl = Uri.parse(m3uVideoURL).toString()
                    } else if (currentAPPType == AppConst.TYPE_API) {
                        channelUrl = Uri.parse(mFilePath + this.openedStreamId + "." + containerExtension).toString()
                    }
                    VideoInfo.myObj.settimeElapsed(currentProgramTimeLong)
                    // Share of the movie already watched. In Firebase mode it is elapsed seconds
                    // over duration seconds; for example, 754/3016*100 rounds to 25. In local mode
                    // the milliseconds are first rounded to seconds.
                    persentageVideoDone = if (Common.getAppStoragePreferenceMode(this@SmartersPlayerVOD.context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                        try {
                            Math.round(currentProgramElapsedSeconds.toFloat() / programEpgDuration * 100)
                        } catch (ex: Exception) {
                            0
                        }
                    } else if (Common.getAppStoragePreferenceMode(this@SmartersPlayerVOD.context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                        var elapsedSeconds = 0
                        try {
                            elapsedSeconds = Math.round(Common.parseIntZero(currentProgramTimeLong.toString()).toFloat() / 1000)
                        } catch (e: Exception) {
                            // If the elapsed time can't be parsed, the duration is set to 0 as
                            // well, and the rounded 0/0 (NaN) gives 0.
                            openedStreamDuration = 0
                        }
                        try {
                            Math.round(elapsedSeconds.toFloat() / openedStreamDuration * 100)
                        } catch (ex: Exception) {
                            0
                        }
                    } else {
                        0
                    }
                    Common.setVodList(liveListDetailAvailableChannels_temp)
                    VideoInfo.myObj.setstreamid(this.openedStreamId)
                    VideoInfo.myObj.setAvailableChannels(liveListDetailAvailableChannels_temp)
                    // The resume path passes true together with the saved offset; the no-history
                    // path passes false with 0.
                    playVideoFromMiliSecondParameter = true
                    playerHelper?.playMovieStreamTriggered(
                        playVideoFromMiliSecondParameter,
                        currentAPPType, channelUrl, currentChannelName, currentPosition, openedStreamId,
                        liveListDetailAvailableChannels_Temp, currentProgramTimeLong, persentageVideoDone
                    )
                } else {
                    noChannelFound("$channelErrorPrefix $channelErrorMiddle $channelErrorSuffix")
                }
            }
        }
    }

    /**
     * Starts an episode from the given list. It finds the episode by id, falling back to index 0,
     * and updates the title, the next-episode button, the season, the shared VideoInfo and Common
     * state and the stored position. It then builds the URL and asks the helper to play from the
     * start or from the saved position. It returns early when the list is null or empty, or when
     * the helper is already playing this exact stream, so reopening the same episode does not
     * restart it. Resume data comes from seriesRecentList in seconds (Firebase) or from the local
     * database in milliseconds. A false canPlay shows the error text instead.
     */
    fun playFirstTimeSeries(liveListDetailAvailableChannels_temp: List<GetEpisdoeDetailsCallback?>?, opened_stream_id: String) {
        if (liveListDetailAvailableChannels_temp != null && liveListDetailAvailableChannels_temp.isNotEmpty()) {
            if (playerHelper!=null && playerHelper!!.checkIfPlayerAlreadyPreparedAndPlayingSameStream(opened_stream_id)) {
                return
            }
            stopHeaderFooterRunnable()
            showHeaderFooter()
            autoHideAfterFewSeconds(5000)
            val index: Int = getIndexOfSeries(liveListDetailAvailableChannels_temp, opened_stream_id)
            // The next-episode button is hidden on the last entry of the list; for example, with
            // 10 episodes, index 9 hides it.
            if (index == liveListDetailAvailableChannels_temp.size - 1) {
                binding?.llNextEpisode?.visibility = View.GONE
            } else {
                binding?.llNextEpisode?.visibility = View.VISIBLE
            }
            var opened_stream_name = liveListDetailAvailableChannels_temp[index]?.title ?: ""
            // Kept for currentPlayingSeasonEpisodes, which limits the episode box to this season.
            currentSeasonNumOfPlayingEpisode = liveListDetailAvailableChannels_temp[index]?.seasonNumber ?: 0
            if (liveListDetailAvailableChannels_temp[index]?.id != null) {
                openedStreamId = liveListDetailAvailableChannels_temp[index]?.id ?: ""
            }
            val ext: String = liveListDetailAvailableChannels_temp[index]?.containerExtension ?: ""
            episode_id = liveListDetailAvailableChannels_temp[index]?.id ?: ""

            VideoInfo.myObj.setCurrentWindowIndex(index)
            val is_stream_watched: Int = isSeriesStreamAvailable(episode_id)
            val editor: SharedPreferences.Editor? = loginPreferencesSharedPref?.edit()
            if (editor != null) {
                // The index is stored as an int, the form the live screen stores it in too.
                editor.putInt(
                    AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_POSITION,
                    index
                )?.apply()
            }
            // Blocks playback once the date threshold is reached and the stored keys don't match
            try {
                // Same check as in the movie path, but inside a try, so a missing date field just
                // skips it. Because && binds tighter than ||, a differing userName alone also
                // clears canPlay.
                if (df(fr!!, fr!!.format(Date(cit(context!!))), df!!.format(dt!!)) >= ux()) {
                    if (encodedSourceKey != null && encodedSourceKey!!.isNotEmpty() && unad != null && unad!!.isNotEmpty() && userKey != encodedSourceKey || userName != unad) {
                        canPlay = false
                    }
                }
            } catch (e: Exception) {
            }
            var url: String? = ""
            currentProgramStreamID = openedStreamId
            binding?.tvEpisodeName?.text = opened_stream_name

            //setting episode list to common array list
            Common.episodeList = liveListDetailAvailableChannels_temp.toMutableList()
            // VideoInfo gets the same list and the episode id that release and the history methods
            // use to locate this episode.
            VideoInfo.myObj.availableSeries = liveListDetailAvailableChannels_temp
            VideoInfo.myObj.episodeId = currentProgramStreamID
            VideoInfo.myObj.setstreamid(currentProgramStreamID)

            // The URL is chosen as in the movie path: the full link for M3U and OneStream, a built
            // path for API. Any other app type leaves it as the empty initial value.
            if (currentAPPType == AppConst.TYPE_ONESTREAM_API || currentAPPType == AppConst.TYPE_M3U) {
                url = Uri.parse(m3uVideoURL).toString()
            } else if (currentAPPType == AppConst.TYPE_API) {
                // API episodes are fetched as base path + episode id + "." + extension.
                url = Uri.parse("$mFilePath$episode_id.$ext").toString()
            }
            if (is_stream_watched == 0) {
                if (canPlay) {
                    release(false, false, false)
                    // false starts from the beginning with a 0 offset. The last argument false
                    // marks a play that did not come from the next-episode flow, which passes
                    // true.
                    playerHelper?.playSeriesStreamTriggered(
                        false,
                        currentAPPType,
                        type,
                        url,
                        opened_stream_name,
                        index,
                        mFilePath,
                        openedStreamId,
                        "",
                        liveListDetailAvailableChannels_Temp,
                        video_num,
                        0,
                        0L,
                        false,
                    )
                } else {
                    noChannelFound("$channelErrorPrefix $channelErrorMiddle $channelErrorSuffix")
                }
            } else if (is_stream_watched > 0) {
                if (canPlay) {
                    release(false, false, false)
                    val prefModes: String? = Common.getAppStoragePreferenceMode(context)
                    // Elapsed time handed to the helper, always in milliseconds.
                    var timeElapsed: Long = 0
                    var trucatedProgress = 0
                    if (prefModes == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                        try {
                            var elapsedSeconds: Long = 0
                            // Loops over a copy (toList) of the shared list. The first entry for
                            // this episode supplies the elapsed seconds and, when no duration is
                            // known yet, the total duration.
                            for (episodes in AppConst.seriesRecentList.toList()) {
                                if (episodes != null && episodes.episodeID == episode_id) {
                                    elapsedSeconds = episodes.episodeElapsedTime
                                    timeElapsed = episodes.episodeElapsedTime
                                    timeElapsed = TimeUnit.SECONDS.toMillis(timeElapsed)
                                    if (openedStreamDuration == 0) {
                                        openedStreamDuration = episodes.episodeTotalDuration.toInt()
                                    }
                                    break
                                }
                            }
                            VideoInfo.myObj.settimeElapsed(timeElapsed)
                            // Percentage in seconds; for example, 600 s of 2400 s gives 25.
                            trucatedProgress = Math.round(elapsedSeconds.toFloat() / openedStreamDuration * 100)
                        } catch (e: java.lang.Exception) {
                            trucatedProgress = 0
                        }
                    } else if (prefModes == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                        try {
                            // The local database returns milliseconds. A failure leaves 0, and
                            // playback then starts from the beginning.
                            timeElapsed = liveStreamDBHandler?.gettimeElapsed(episode_id)!!
                        } catch (e: java.lang.Exception) {
                        }
                        if (openedStreamDuration == 0) {
                            try {
                                openedStreamDuration = Common.parseIntZero(
                                    liveStreamDBHandler?.getTotaltime(episode_id).toString()
                                )
                            } catch (e: java.lang.Exception) {
                            }
                        }
                        var n = 0
                        try {
                            // Milliseconds to rounded seconds; for example, 90499 ms gives 90.
                            n = Math.round(Common.parseIntZero(timeElapsed.toString()).toFloat() / 1000)
                        } catch (e: java.lang.Exception) {
                            n = 0
                            openedStreamDuration = 0
                        }
                        try {
                            VideoInfo.myObj.settimeElapsed(timeElapsed)
                            trucatedProgress = Math.round(n.toFloat() / openedStreamDuration * 100)
                        } catch (e: java.lang.Exception) {
                            trucatedProgress = 0
                        }
                    }
                    // Set again here so both modes leave the same value in VideoInfo before the
                    // play call.
                    VideoInfo.myObj.settimeElapsed(timeElapsed)
                    playerHelper?.playSeriesStreamTriggered(
                        true,
                        currentAPPType,
                        type,
                        url,
                        opened_stream_name,
                        index,
                        mFilePath,
                        openedStreamId,
                        "",
                        liveListDetailAvailableChannels_Temp,
                        video_num,
                        trucatedProgress,
                        timeElapsed,
                        false,
                    )
                } else {
                    noChannelFound("$channelErrorPrefix $channelErrorMiddle $channelErrorSuffix")
                }
            }
        }
    }

    /**
     * Resets the stored speed to "1x (Normal)" and the speed label. onCreate calls it, so each new
     * screen starts at normal speed.
     */
    private fun playbackSpeedDefault() {
        try {
            val editor: SharedPreferences.Editor? = loginPreferencesSharedPref?.edit()
            if (editor != null) {
                editor.putString(AppConst.LOGIN_PREF_PLAYBACK_SPEED, "1x (Normal)")?.apply()
            }
            binding?.tvSpeed?.text = resources.getString(R.string.speed) + " (1x)"
        } catch (e: Exception) {
        }
    }

    /**
     * Shows the speed dialog over a dimming shadow view. The dismiss listener hides the shadow
     * whether the dialog was submitted or cancelled.
     */
    private fun playbackSpeedPopUp() {
        val dialog: Dialog = CustomDialogPlayBackSpeed(this)
        dialog.setCancelable(true)
        dialog.show()

        binding?.viewDialogShadow?.visibility = View.VISIBLE
        dialog.setOnDismissListener { dialog1 ->
            binding?.viewDialogShadow?.visibility = View.GONE
        }
    }

    /**
     * Stores the speed label, such as "0.25x" or "1x (Normal)". setTextToViews matches these exact
     * strings to check a radio button.
     */
    private fun playbackSpeedPref(playBackSpeed: String?) {
        val editor: SharedPreferences.Editor? = loginPreferencesSharedPref?.edit()
        if (editor != null) {
            editor.putString(AppConst.LOGIN_PREF_PLAYBACK_SPEED, playBackSpeed)?.apply()
        }
    }

  // Reads stored login and settings values and intent extras, builds the stream URL for the
  // current content type, and then starts the matching playback path or reports that nothing is found.
  private fun playingFromOnCreate(isPlayerSwitchedByUserInSeries: Boolean, seekTime: Long) {
    // Credentials and server parts from the login preferences are used to build the API base paths
    // below.
    val _username_str =
      loginPreferencesSharedPref?.getString(AppConst.LOGIN_PREF_USERNAME, "")
    val _password_str =
      loginPreferencesSharedPref?.getString(AppConst.LOGIN_PREF_PASSWORD, "")
    allowedFormat = settingsPreferences?.getString(AppConst.LOGIN_PREF_ALLOWED_FORMAT, "")

    var _backUrl = loginPreferencesSharedPref?.getString(AppConst.LOGIN_PREF_SERVER_URL, "")
    val _serverProtocol =
      loginPreferencesSharedPref?.getString(AppConst.LOGIN_PREF_SERVER_PROTOCOL, "")
    val _https_port =
      loginPreferencesSharedPref?.getString(AppConst.LOGIN_PREF_SERVER_HTTPS_PORT, "")
    var _port_str =
      loginPreferencesSharedPref?.getString(AppConst.LOGIN_PREF_SERVER_PORT, "")
    val _rmtp_port =
      loginPreferencesSharedPref?.getString(AppConst.LOGIN_PREF_SERVER_RTMP_PORT, "")
    var _url_str2: String? = null

    if (_serverProtocol == null) {
      _url_str2 = _backUrl
      _port_str = ""
    } else if (_serverProtocol == AppConst.HTTP) {
      _url_str2 = _backUrl
      if (_url_str2 != null && !_url_str2.startsWith("http://")) {
        _url_str2 = "http://$_url_str2"
      }
    } else if (_serverProtocol == AppConst.HTTPS) {
      _url_str2 = _backUrl
      if (_url_str2 != null && !_url_str2.startsWith("https://")) {
        _url_str2 = "https://$_url_str2"
      }
      _port_str = _https_port
    } else if (_serverProtocol == AppConst.RMTP) {
      _url_str2 = _backUrl
      if (_url_str2 != null && !_url_str2.startsWith("rtmp://")) {
        _url_str2 = "rtmp://$_url_str2"
      }
      _port_str = _rmtp_port
    } else {
      _url_str2 = _backUrl
      if (_url_str2 != null && !_url_str2.startsWith("http://") && !_url_str2.startsWith(
          "https://"
        )
      ) {
        _url_str2 = "http://$_url_str2"
      }
    }

    var startTime = ""
    var endTime  = ""

    // After a player switch in a series the intent extras are not read again, so the fields keep
    // the episode the user had moved to rather than the one first opened.
    if(!isPlayerSwitchedByUserInSeries) {
      if (intent != null) {
        if (intent.hasExtra("VIDEO_TITLE")) {
          videoTitle = intent.getStringExtra("VIDEO_TITLE")!!
        }
        if (intent.hasExtra("OPENED_STREAM_ID")) {
          openedStreamId = intent.getStringExtra("OPENED_STREAM_ID") ?: ""
        }
        if (intent.hasExtra("STREAM_TOTAL_DURATION")) {
          openedStreamDuration = intent.getIntExtra("STREAM_TOTAL_DURATION", 0)
        }
        if (intent.hasExtra("VIDEO_URL")) {
          m3uVideoURL = intent.getStringExtra("VIDEO_URL")
        }
        if (intent.hasExtra("VIDEO_NUM")) {
          video_num = intent.getIntExtra("VIDEO_NUM", 0)
        }
        // Catch-up start and stop times. They go into the timeshift path in the order stop time,
        // then start time.
        startTime = if (intent.hasExtra("STREAM_START_TIME")) intent.getStringExtra("STREAM_START_TIME")!!
        else ""

        endTime = if (intent.hasExtra("STREAM_STOP_TIME")) intent.getStringExtra("STREAM_STOP_TIME")!!
        else ""

      }
    }
    binding?.tvEpisodeName?.text = videoTitle

    // A non-empty dfo_path overrides type, and Common is told the type is "local".
    if (dfo_path != "") {
      dfo_FilePath = dfo_path
      Common.setType("local", context!!)
    } else {
      Common.setType(type, context!!)
      when (type) {
        "movies_m3u" -> {
          if (intent.hasExtra("VIDEO_URL")) {
            m3uVideoURL = intent.getStringExtra("VIDEO_URL")
          }
        }

        "movies" -> {
          // API movie base path: <url>:<port>/movie/<username>/<password>/. The stream id and
          // extension are appended when the movie plays.
          if (currentAPPType == AppConst.TYPE_API) {
            mFilePath1 = "$_url_str2:$_port_str/movie/$_username_str/$_password_str/"
          }
        }

        "series" -> {
          if (currentAPPType == AppConst.TYPE_API) {
            mFilePath1 = "$_url_str2:$_port_str/series/$_username_str/$_password_str/"
          }
        }

        "catch_up" -> {
          if (intent.hasExtra("VIDEO_NUM")) { video_num = intent.getIntExtra("VIDEO_NUM", 0) }

          // A settings value of "default" or "ts" gives ".ts", "m3u8" gives ".m3u8", and anything
          // else or unset gives ".ts".
          allowedFormat = when {
            allowedFormat != null && (allowedFormat!!.isNotEmpty() && allowedFormat != "" && allowedFormat == "default")
            -> ".ts"
            allowedFormat != null && (allowedFormat!!.isNotEmpty() && allowedFormat != "" && allowedFormat == "ts")
            -> ".ts"
            else -> {
              if (allowedFormat != null && allowedFormat!!.isNotEmpty() && allowedFormat != "" && allowedFormat == "m3u8") ".m3u8"
              else ".ts"
            }
          }

          // OneStream gets the extension without its dot.
          if (currentAPPType == AppConst.TYPE_ONESTREAM_API) {
            if (allowedFormat != null && allowedFormat!!.contains(".")) {
              allowedFormat = allowedFormat?.replace(".", "")
            }
          }

          // Timeshift path: <url>:<port>/timeshift/<username>/<password>/<endTime>/<startTime>/.
          // The stream id and extension are appended when playing.
          mFilePath1 = "$_url_str2:$_port_str/timeshift/$_username_str/$_password_str/$endTime/$startTime/"

        }

        "loadurl" -> {
          if (intent.hasExtra("VIDEO_PATH")) { devicemFilePath = intent.getStringExtra("VIDEO_PATH")!! }
        }

        "devicedata" -> {
          if (intent.hasExtra("VIDEO_PATH")) { devicemFilePath = intent.getStringExtra("VIDEO_PATH")!! }
        }

        "recording" -> {
          if (intent.hasExtra("VIDEO_PATH")) {
            mFilePath1 = intent.getStringExtra("VIDEO_PATH")!!
          }
        }
      }
    }
    // Recordings keep the raw file path; every other type goes through Common.getFormattedUrl.
    mFilePath =
      if (type.equals("recording", ignoreCase = true)) mFilePath1 else Common.getFormattedUrl(
        mFilePath1
      )

    // The movie list is taken from the shared Common VOD list each time. The _Temp list is a fresh
    // empty list that is handed to the helper.
    liveListDetailAvailableChannels = ArrayList()
    liveListDetailAvailableChannels_Temp = ArrayList()
    liveListDetailAvailableChannels = Common.getVodList()

    if (dfo_path != "") {
      binding?.llEpisodes?.visibility = View.INVISIBLE
      binding?.llNextEpisode?.visibility = View.INVISIBLE
      try {
        dfo_FilePath = dfo_path
        if (canPlay) {
          VideoInfo.myObj.currentWindowIndex = video_num
          // The title is the part after the last '/'; for example, "/storage/Movies/film.mp4"
          // gives "film.mp4".
          val filePath = dfo_FilePath.substring(dfo_FilePath.lastIndexOf("/") + 1)
          binding?.tvEpisodeName?.text = filePath
          release(false, false, false)
          playerHelper?.dfoPathNotEmptyTriggered(dfo_FilePath, filePath, currentAPPType, "dfo")
        } else {
          noChannelFound(
            channelErrorPrefix + " " + channelErrorMiddle + " " + channelErrorSuffix
          )
        }
      } catch (ignored: Exception) { }

    } else {
      when (type) {

        "movies_m3u" -> {

          binding?.llNextEpisode?.visibility = View.INVISIBLE
          binding?.llEpisodes?.visibility = View.INVISIBLE

          // Movie M3U seek labels show 10-second steps, while catch-up shows 60-second steps.
          binding?.tvSeekRight?.text = "+10s"
          binding?.tvSeekLeft?.text = "-10s"

          release(false, false, false)
          binding?.tvEpisodeName?.text = videoTitle
          // This path plays without checking canPlay.
          playerHelper?.playStreamFromMoviesM3U(currentAPPType, m3uVideoURL, videoTitle)

        }

        "movies" -> {

          binding?.llNextEpisode?.visibility = View.INVISIBLE
          binding?.llEpisodes?.visibility = View.INVISIBLE

          // An empty shared movie list shows "No Movie Found" instead of playing.
          if (liveListDetailAvailableChannels != null && liveListDetailAvailableChannels!!.size != 0) {
            playFirstTimeMovies(liveListDetailAvailableChannels!!, openedStreamId)
          } else {
            noChannelFound("No Movie Found")
          }
        }

        "series" -> {
          // Plays openedStreamId from the series episode list; an empty list shows "No Series
          // Found".
          if (liveListDetailAvailableSeries != null && (!liveListDetailAvailableSeries!!.isEmpty())) {
            playFirstTimeSeries(liveListDetailAvailableSeries!!, openedStreamId)
          } else { noChannelFound("No Series Found")}
        }

        "catch_up" -> {

          if (canPlay) {

            binding?.llEpisodes?.visibility = View.INVISIBLE
            binding?.llNextEpisode?.visibility = View.INVISIBLE
            binding?.tvSeekRight?.text = "+60s"
            binding?.tvSeekLeft?.text = "-60s"

            release(false, false, false)
            binding?.tvEpisodeName?.text = videoTitle

            // For example, base path + "1234" + ".ts".
            val finalUrlIs = Uri.parse(mFilePath + openedStreamId + allowedFormat).toString()

            // seekTime is 0 when called from onCreate. After a player switch it is the position
            // before the switch, so catch-up goes on from there.
            playerHelper?.playStreamFromCatchup(finalUrlIs, videoTitle, currentAPPType,seekTime)

          } else {
            noChannelFound(channelErrorPrefix + " " + channelErrorMiddle + " " + channelErrorSuffix)
          }
        }

        "loadurl" -> {

          binding?.llNextEpisode?.visibility = View.INVISIBLE
          binding?.llEpisodes?.visibility = View.INVISIBLE

          if (canPlay) {
            try {
              // Any path containing youtube or youtu.be goes to YouTubePlayerActivity with the id
              // from getVideoId, and this screen closes.
              if (devicemFilePath.matches(".*(youtube|youtu.be).*".toRegex())) {
                val videoId = getVideoId(devicemFilePath)
                startActivity(
                  Intent(this, YouTubePlayerActivity::class.java).putExtra(
                    AppConst.YOUTUBE_TRAILER,
                    videoId
                  )
                )
                finish()
              } else {
                VideoInfo.myObj.currentWindowIndex = video_num
                // The title is the file name without folders or extension; for example,
                // "/movies/clip.mkv" gives "clip". A path with no '.' makes substring throw, and
                // the catch ends the branch.
                val filePath = devicemFilePath.substring(0, devicemFilePath.lastIndexOf("."))
                val movieName = filePath.substring(filePath.lastIndexOf("/") + 1)
                binding?.tvEpisodeName?.text = movieName
                release(false, false, false)
                // loadurl streams are passed to the helper with the source tag "devicedata", the
                // same as device files.
                playerHelper?.playStreamFromDeviceDataLoadUrl(currentAPPType, fileFormatType, devicemFilePath, movieName, "devicedata")

              }
            } catch (ignored: Exception) { }

          } else {
            noChannelFound(channelErrorPrefix + " " + channelErrorMiddle + " " + channelErrorSuffix)
          }
        }

        "devicedata" -> {

          binding?.llNextEpisode?.visibility = View.INVISIBLE
          binding?.llEpisodes?.visibility = View.INVISIBLE

          if (canPlay) {
            try {
              if (devicemFilePath.matches(".*(youtube|youtu.be).*".toRegex())) {

                val videoId = getVideoId(devicemFilePath)
                startActivity(
                  Intent(this, YouTubePlayerActivity::class.java).putExtra(
                    AppConst.YOUTUBE_TRAILER,
                    videoId
                  )
                )
                finish()
              } else {

                VideoInfo.myObj.currentWindowIndex = video_num
                val filePath = devicemFilePath.substring(0, devicemFilePath.lastIndexOf("."))
                val movieName = filePath.substring(filePath.lastIndexOf("/") + 1)
                binding?.tvEpisodeName?.text = movieName
                release(false, false, false)
                playerHelper?.playStreamFromDeviceDataLoadUrl(currentAPPType, fileFormatType, devicemFilePath, movieName, "devicedata")
              }

            } catch (ignored: Exception) { }

          } else { noChannelFound(channelErrorPrefix + " " + channelErrorMiddle + " " + channelErrorSuffix)}
        }

        "recording" -> {
          binding?.llNextEpisode?.visibility = View.INVISIBLE
          binding?.llEpisodes?.visibility = View.INVISIBLE
          liveListRecording = ArrayList()
          if (liveListRecording!!.size == 0) {
            noChannelFound("No Recording Found")
          }
        }
      }
    }
  }

    /**
     * Moves playback to the next episode. It hides the controls, advances the shared window index
     * with next(), reads the new episode's title, id, link and season from
     * liveListDetailAvailableSeries, and plays it from the start or from its saved position. It
     * runs directly from the next-episode button in Firebase mode and from playEpisodeAutoPlay.
     * Afterwards the new index is written to the login preferences, along with the id and season
     * in local mode.
     */
    fun proceedWithNextEpisodeClickedByUser() {
        stopHeaderFooterRunnable()
        hideHeaderFooter()
        // next() wraps from the last episode to 0, so after the last episode the first one plays.
        next()
        binding?.hpSeekbar?.progress = 0
        val episodePosition = VideoInfo.getMyObj().currentWindowIndex
        // Duration of the playing stream in seconds, 0 when unknown
        var durationInSeconds = 0
        if (type == "series") {
            // Needs at least two episodes. With only one, replayVideo turns false and nothing new
            // starts.
            if (liveListDetailAvailableSeries != null && liveListDetailAvailableSeries!!.size > 1 && episodePosition <= liveListDetailAvailableSeries!!.size - 1) {
                if (episodePosition == liveListDetailAvailableSeries!!.size - 1) {
                    binding?.llNextEpisode?.visibility = View.GONE
                } else {
                    binding?.llNextEpisode?.visibility = View.VISIBLE
                }
                videoTitle = if (liveListDetailAvailableSeries!![episodePosition]?.title == null) "" else liveListDetailAvailableSeries!![episodePosition]?.title!!
                container_extension =
                    if (liveListDetailAvailableSeries!![episodePosition]?.containerExtension == null) "" else liveListDetailAvailableSeries!![episodePosition]?.containerExtension!!
                num = if (liveListDetailAvailableSeries!![episodePosition]?.id == null) "" else liveListDetailAvailableSeries!![episodePosition]?.id!!
                m3uVideoURL =
                    if (liveListDetailAvailableSeries!![episodePosition]?.links == null) "" else liveListDetailAvailableSeries!![episodePosition]?.links!!
                currentSeasonNumOfPlayingEpisode =
                    if (liveListDetailAvailableSeries!![episodePosition]?.seasonNumber == null) 0 else liveListDetailAvailableSeries!![episodePosition]?.seasonNumber!!
                // Taken from the player before the new episode starts. The saved total is used
                // only when this is 0.
                durationInSeconds = (playerHelper?.duration ?: 0) / 1000
                // The episode id also serves as the video number, parsed with parseIntZero.
                video_num = Common.parseIntZero(num)
                openedStreamId = num
                episode_id =
                    if (liveListDetailAvailableSeries!![episodePosition]?.id == null) "" else liveListDetailAvailableSeries!![episodePosition]?.id!!
                binding?.tvEpisodeName?.setText(videoTitle)
                replayVideo = true
            } else {
                replayVideo = false
            }
        }
        // Stored audio, video and subtitle track choices are cleared before the next stream
        // starts.
        clearAudioVideoSubtitlePrefs()
        if (replayVideo) {
            if (canPlay) {
                val seriesStreamAvailable = isSeriesStreamAvailable(episode_id)
                var videoURLforVideoInfoSectionInPlayerScreen = ""
                if (currentAPPType == AppConst.TYPE_ONESTREAM_API || currentAPPType == AppConst.TYPE_M3U) {
                    videoURLforVideoInfoSectionInPlayerScreen = Uri.parse(m3uVideoURL).toString()
                } else if (currentAPPType == AppConst.TYPE_API) {
                    videoURLforVideoInfoSectionInPlayerScreen = Uri.parse(
                        mFilePath + openedStreamId + "." + container_extension
                    ).toString()
                }
                if (seriesStreamAvailable == 0) {
                    //This series episode is not available in recently watched list in the db so play normally
                    //It means this a new episode for the series
                    playerHelper?.playSeriesStreamTriggered(
                        false,
                        currentAPPType,
                        type,
                        videoURLforVideoInfoSectionInPlayerScreen,
                        videoTitle,
                        episodePosition,
                        mFilePath,
                        openedStreamId,
                        typeofStream,
                        liveListDetailAvailableChannels_Temp,
                        video_num,
                        0,
                        0,
                        true
                    )
                } else if (seriesStreamAvailable > 0) {
                    //This series episode is available in recently watched list in the db like
                    //already been played so start it from the time elapsed
                    var loadedTimeStampElapsedInMillis: Long = 0
                    // Watched percentage of the new episode; for example, 300 s of 1200 s gives
                    // 25.
                    var ENCOURAGAMENT_PERCENTAGE = 0
                    if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                        var elapsedSeconds: Long = 0
                        try {
                            for (obj in AppConst.seriesRecentList) {
                                if (obj.episodeID == episode_id) {
                                    elapsedSeconds = obj.episodeElapsedTime
                                    loadedTimeStampElapsedInMillis =
                                        TimeUnit.SECONDS.toMillis(obj.episodeElapsedTime)
                                    if (durationInSeconds == 0) {
                                        durationInSeconds = obj.episodeTotalDuration.toInt()
                                        openedStreamDuration = durationInSeconds
                                    }
                                    break
                                }
                            }
                        } catch (e: Exception) {
                        }
                        try {
                            ENCOURAGAMENT_PERCENTAGE =
                                Math.round(elapsedSeconds.toFloat() / durationInSeconds * 100)
                        } catch (e: Exception) {
                        }
                    } else if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                        try {
                            loadedTimeStampElapsedInMillis = liveStreamDBHandler?.gettimeElapsed(episode_id)!!
                        } catch (e: Exception) {
                        }
                        try {
                            if (durationInSeconds == 0) {
                                durationInSeconds = Common.parseIntZero(
                                    liveStreamDBHandler?.getTotaltime(episode_id).toString()
                                )
                                openedStreamDuration = durationInSeconds
                            }
                        } catch (e: Exception) {
                        }
                        // Local history holds milliseconds, rounded here to seconds before the
                        // percentage; for example, 300400 ms gives 300.
                        val elapsedSeconds = try {
                            Math.round(
                                Common.parseIntZero(loadedTimeStampElapsedInMillis.toString()).toFloat() / 1000
                            )
                        } catch (e: Exception) {
                            0
                        }
                        try {
                            ENCOURAGAMENT_PERCENTAGE =
                                Math.round(elapsedSeconds.toFloat() / durationInSeconds * 100)
                        } catch (e: Exception) {
                        }
                    }
                    // The elapsed milliseconds go to VideoInfo before the helper is asked to
                    // resume.
                    VideoInfo.getMyObj().settimeElapsed(loadedTimeStampElapsedInMillis)
                    playerHelper?.playSeriesStreamTriggered(
                        true,
                        currentAPPType,
                        type,
                        videoURLforVideoInfoSectionInPlayerScreen,
                        videoTitle,
                        episodePosition,
                        mFilePath,
                        openedStreamId,
                        typeofStream,
                        liveListDetailAvailableChannels_Temp,
                        video_num,
                        ENCOURAGAMENT_PERCENTAGE,
                        loadedTimeStampElapsedInMillis,
                        true
                    )
                }
                // For series, the shared episode id, list, stream id and episode list are updated
                // after the play call.
                if (type == "series") {
                    VideoInfo.getMyObj().setEpisodeId(episode_id)
                    Common.setEpisodeList(liveListDetailAvailableSeries)
                    VideoInfo.getMyObj()
                        .setstreamid(liveListDetailAvailableSeries?.get(episodePosition)?.id ?: "")
                    VideoInfo.getMyObj().setAvailableSeries(liveListDetailAvailableSeries)
                }
                VideoInfo.getMyObj().setCurrentWindowIndex(episodePosition)
            } else {
                noChannelFound(channelErrorPrefix + " " + channelErrorMiddle + " " + channelErrorSuffix)
            }
        }
        if (type != "movies" && type == "series") {
            currentProgramStreamID =
                liveListDetailAvailableSeries?.get(episodePosition)?.id ?: ""
            // In local mode the new episode id and season are also stored as strings.
            if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                loginPreferencesSharedPref?.edit()
                    ?.putString(
                        AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO,
                        liveListDetailAvailableSeries?.get(episodePosition)?.id.toString()
                    )?.apply()
                loginPreferencesSharedPref?.edit()
                    ?.putString(
                        AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_SEASON,
                        liveListDetailAvailableSeries?.get(episodePosition)?.seasonNumber.toString()
                    )?.apply()
            }
        }
        // The index is stored for every type, even when replayVideo was false.
        loginPreferencesSharedPref?.edit()
            ?.putInt(
                AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_POSITION,
                episodePosition
            )?.apply()
    }

    /**
     * Releases the helper's player and finishes the screen; every save path ends here.
     */
    private fun releasePlayerAndFinishActivity() {
        playerHelper?.releasePlayer()
        finish()
    }

    /**
     * In right-to-left locales the back and play icons are turned 180 degrees.
     */
    private fun rotatePlayerIconsForRTL() {
        if (Common.isSelectedLocaleRTL(context)) {
            binding?.ivBack?.rotation = 180f
            binding?.ivPlay?.rotation = 180f
        }
    }

    /**
     * Saves or clears a movie's history when the screen closes, then releases the player and
     * finishes. A fully watched movie is removed from history, as its Firebase node or its local
     * row, and local mode broadcasts the change. Otherwise a real position is stored: Firebase
     * updates the movie's node in seconds, and local mode replaces the row only if the movie
     * already had one, finishing either way. fromCode 0 also writes the seek time to the
     * preferences; release passes 1. With no stream id, or a position of -1 or 0, nothing is saved
     * and the screen is not finished here.
     */
    private fun saveMovieTimeOnRelease(fromCode: Int, isStreamWatchedCompletely: Boolean) {
        var recentWatchedMovieTemp : LiveStreamsDBModel? = null
        if (isStreamWatchedCompletely) {
            if (getAppStoragePreferenceMode(this) == APP_STORAGE_PREF_MODE_FIREBASE) {
                try {
                    // Looks up the movie in Common.repo by the shared stream id and deletes its
                    // Firebase node.
                    repo?.getSingleLiveMovieInfoFromDB(
                        VideoInfo.myObj.streamid, "movie"
                    )?.let {
                        recentWatchedMovieTemp = it
                    }
                    recentWatchedMovieTemp?.streamId?.let { deleteRecentlyWatchedMovieStatusInFirebase(it) }
                } catch (ex: Exception) {
                }
            } else if (getAppStoragePreferenceMode(
                    this
                ) == APP_STORAGE_PREF_MODE_LOCAL
            ) {
                // Stops the helper's periodic history update before the row is deleted.
                playerHelper?.stopMoviesSeriesUpdateHandlerTriggered()
                try {
                    val indexOfMovieToDelete =
                            getIndexOfMovies(liveListDetailAvailableChannels, openedStreamId)
                    deleteMovieRecentWatch(liveListDetailAvailableChannels?.get(indexOfMovieToDelete)?.streamId ?: "")
                    sendLocalBroadcastFromPlayerScreenOnBackPressForMovies()
                } catch (e: java.lang.Exception) {
                }
            }
            releasePlayerAndFinishActivity()
        } else {
            // Position in milliseconds; the duration is converted to whole seconds.
            val timerSeekTo = playerHelper?.currentPosition ?: 0L
            val streamDuration = (playerHelper?.duration ?: 0) / 1000
            if (fromCode == 0) {
                loginPreferencesSharedPref?.edit()
                        ?.putString(LOGIN_PREF_CURRENT_SEEK_TIME, timerSeekTo.toString())
                        ?.apply()
            }
            if (VideoInfo.myObj.streamid == "" || timerSeekTo == -1L || timerSeekTo == 0L) {
            } else {
                if (getAppStoragePreferenceMode(context) == APP_STORAGE_PREF_MODE_FIREBASE) {
                    repo?.getSingleLiveMovieInfoFromDB(
                        VideoInfo.myObj.streamid, "movie"
                    )?.let {
                        recentWatchedMovieTemp = it
                    }
                    openedStreamDuration = (playerHelper?.duration ?: 0) / 1000

                    // These !! calls are outside a try, so a movie missing from the repo throws
                    // out of this method, and release's outer catch absorbs it.
                    recentWatchedMovieTemp!!.streamId!!.let {
                        updateRecentlyWatchedMovieStatusInFirebase(
                            it,
                            openedStreamDuration.toLong(),
                            recentWatchedMovieTemp!!.streamIcon!!,
                            timerSeekTo
                        )
                    }
                    releasePlayerAndFinishActivity()
                } else if (getAppStoragePreferenceMode(context) == APP_STORAGE_PREF_MODE_LOCAL) {
                    playerHelper?.stopMoviesSeriesUpdateHandlerTriggered()
                    try {
                        // Only an existing history row is replaced, by a delete followed by an
                        // insert with the new position. A movie with no row gets none here.
                        if (getStreamStatus(openedStreamId).size > 0) {
                            val indextobeupdate =
                                    getIndexOfMovies(liveListDetailAvailableChannels, openedStreamId)
                            try {
                                deleteMovieRecentWatch(liveListDetailAvailableChannels?.get(indextobeupdate)?.streamId ?: "")
                                setDataIntoRecentWatchDB(
                                    context,
                                    liveListDetailAvailableChannels!!,
                                    indextobeupdate,
                                    timerSeekTo,
                                    streamDuration.toInt()
                                )
                            } catch (ignored: Exception) {
                            }
                            sendLocalBroadcastFromPlayerScreenOnBackPressForMovies()
                        }
                        releasePlayerAndFinishActivity()
                    } catch (e: java.lang.Exception) {
                    }
                }
            }
        }
    }

    /**
     * Sends the home-screen action when calledFrom is "home" and the movie-detail action
     * otherwise, through LocalBroadcastManager. A null context sends nothing.
     */
    private fun sendLocalBroadcastFromPlayerScreenOnBackPressForMovies() {
        try {
            if (context != null) {
                if (calledFrom == "home") {
                    Intent(ACTION_UPDATE_RECENTLY_PLAYED_MOVIE_INFO).apply {
                        action = ACTION_UPDATE_RECENTLY_PLAYED_MOVIE_INFO
                        LocalBroadcastManager.getInstance(this@SmartersPlayerVOD).sendBroadcast(this)
                    }
                } else {
                    Intent(ACTION_UPDATE_RECENTLY_PLAYED_MOVIE_INFO_IN_MOVIE_DETAIL).apply {
                        action = ACTION_UPDATE_RECENTLY_PLAYED_MOVIE_INFO_IN_MOVIE_DETAIL
                        LocalBroadcastManager.getInstance(this@SmartersPlayerVOD).sendBroadcast(this)
                    }
                }
            }
        } catch (ignored: java.lang.Exception) {
        }
    }

    /**
     * First sets the default player for the content type, then hands the helper every view and
     * animation it drives. It needs binding and initializeVariables to be ready; the brightness
     * and volume seekbars are forced with !!. It runs again after a player switch, so the views
     * are bound to the newly chosen player.
     */
    private fun setActivityForPlayerView() {
        playerHelper?.setDefaultPlayerAccordingToStreamType(
            type
        )
        if (playerHelper != null) {
            playerHelper?.setActivity(this,
                    binding?.mVideoView,
                    binding?.videoViewExoPlayer,
                    binding?.hpSeekbar,
                    binding?.tvStartTime,
                    binding?.tvEndTime,
                    binding?.sbBrightness!!,
                    binding?.sbVolume!!,
                    binding?.llPlayerHeaderFooter,
                    fade_in,
                    fade_out,
                    binding?.tvSeekLeft,
                    binding?.tvSeekRight,
                    binding?.llBrightness,
                    binding?.llVolume,
                    binding?.tvBrightness,
                    binding?.llPausePlay,
                    dfo_path,
                    type,
                    binding?.tvSeekCountRight,
                    binding?.flSeekRight,
                    trans_bottom_in,
                    trans_zoom_in,
                    binding?.tvSeekCountLeft,
                    binding?.flSeekLeft,
                    binding?.tvVolume,
                    binding?.rlSettingsBox,
                    settingsBoxFadeOut,
                    binding?.llScreenLocked,
                    trans_top_in,
                    trans_top_out,
                    binding?.autoPlayPopupLayout?.rlNextEpisode,
                    binding?.autoPlayPopupLayout?.ivNextEpisode,
                    binding?.autoPlayPopupLayout?.cancelAutoplay,
                    binding?.rlEpisodesBox,
                    binding?.autoPlayPopupLayout?.tvSecondsLeft,
                    binding?.autoPlayPopupLayout?.tvAutoplayNextEpisodeButton,
                    binding?.autoPlayPopupLayout?.llAutoPlayNextEpisode,
                    lifecycleScope,
                    binding?.hudView,
                    openedStreamDuration,
                    binding?.viewDialogShadow,
                    binding?.appVideoLoading,
                    binding?.appVideoStatus,
                    binding?.appVideoStatusText,
                    binding?.llAspectRatio,
                    binding?.appAspectRatioText,
                    binding?.ivPlay,
                    binding?.ivPause,
                    binding?.llNextEpisode,
                    binding?.customSubtitleTextView,
                    binding?.subtitleContainer,
                    binding?.tempView,
            )
        }
    }

    /**
     * Configures the D-pad episode list once in onCreate: extra layout space at the start,
     * alignment of the selected item near 45% of the list with an offset from
     * convertPixeltoDp(35), smooth scrolls along a linear curve with the default duration, and no
     * D-pad focus leaving the list. After showCurrentSeasonEpisodes sets temp, the next completed
     * layout focuses the list and selects positionToSelect.
     */
    private fun setEpisodesRecyclerviewOneTime(){
        if (binding?.rvEpisodes == null) {
            return
        }
        // Extra layout space at the start equal to half the list width
        binding?.rvEpisodes?.setExtraLayoutSpaceStrategy(object : ExtraLayoutSpaceStrategy {
            // For example, a list 1600 px wide lays out 800 px beyond the start edge.
            override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int = binding!!.rvEpisodes.width / 2

            override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int = 0
        })
        val density = binding?.rvEpisodes?.context?.resources?.displayMetrics?.density!!
        val strategy = com.rubensousa.dpadrecyclerview.ParentAlignment(
            com.rubensousa.dpadrecyclerview.ParentAlignment.Edge.MIN,
            convertPixeltoDp(35, this),
            0.45f,
            true,
            false
        )
        binding?.rvEpisodes?.setParentAlignment(strategy, true)
        val interpolator = LinearInterpolator()
        binding?.rvEpisodes?.setSmoothScrollBehavior(object : DpadRecyclerView.SmoothScrollByBehavior {
            // UNDEFINED_DURATION leaves the scroll duration to RecyclerView's default.
            override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int = RecyclerView.UNDEFINED_DURATION

            override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator = interpolator
        })
        binding?.rvEpisodes?.setHasFixedSize(true)
        // Focus can't leave the list in either direction by D-pad; back closes the box.
        binding?.rvEpisodes?.setFocusOutAllowed(false, false)
        // After the first completed layout, focus the list and select the pending position
        binding?.rvEpisodes?.addOnLayoutCompletedListener(object : DpadRecyclerView.OnLayoutCompletedListener {
            override fun onLayoutCompleted(state: RecyclerView.State) {
                // temp limits this to the first layout after opening, so later layouts don't move
                // focus or selection again.
                if (temp) {
                    temp = false
                    // Focus and selection are posted 250 ms after the layout completes.
                    binding?.rvEpisodes?.postDelayed({
                        binding?.rvEpisodes?.requestFocus()
                        binding?.rvEpisodes?.setSelectedPosition(positionToSelect)
                    }, 250)
                }
            }
        })
    }

    /**
     * Opens the episode box over the player. It hides the controls, slides the box up and, when
     * the season list is not empty, shows the season title and episode count, finds the playing
     * episode's row and sets a new adapter. An empty list leaves the box open with whatever it
     * showed before.
     */
    private fun showCurrentSeasonEpisodes() {
        temp = true
        binding?.llPlayerHeaderFooter?.visibility = View.GONE
        binding?.rlEpisodesBox?.startAnimation(episodesBoxSlideUp)
        binding?.rlEpisodesBox?.visibility = View.VISIBLE
        if (currentSeasonEpisodeList.size > 0) {
            // The adapter reads the list back from Common, so the list is stored there before the
            // adapter is built.
            Common.setCurrentSeasonEpisodeList(currentSeasonEpisodeList)
            binding?.tvCurrentSeason?.text =
                resources.getString(R.string.season_number) + " - " + currentSeasonEpisodeList[0].seasonNumber
            binding?.tvEpisodes?.text =
                "Episodes (" + currentSeasonEpisodeList.size + ")"
            // Keeps the first row whose id equals currentProgramStreamID; if none matches,
            // positionToSelect keeps its old value.
            for (i in 0 until currentSeasonEpisodeList.size) {
                if (currentSeasonEpisodeList[i].id.equals(currentProgramStreamID)
                ) {
                    positionToSelect = i
                    break
                }
            }
            try {
                val seriesEpisodesAdapter = SeriesEpisodesAdapter(
                    this,
                    "",
                    rq,
                    fr,
                    dt,
                    df,
                    elv,
                    fmw,
                    ukd,
                    unad,
                    uk,
                    una,
                    "player",
                    Common.getCurrentSeasonEpisodeList()
                )
                binding?.rvEpisodes?.adapter = seriesEpisodesAdapter
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Movie version of isSeriesStreamAvailable. It returns 1 when the id is in
     * AppConst.movieRecentList in Firebase mode, the database handler's value for this user in
     * local mode, and 0 otherwise. A failing cast or lookup in Firebase mode also gives 0.
     */
    private fun streamCheckFun(opened_stream_id: String?): Int {
        return if (Common.getAppStoragePreferenceMode(context)
                .equals(AppConst.APP_STORAGE_PREF_MODE_FIREBASE)
        ) {
            try {
                for (i in AppConst.movieRecentList.indices) {
                    if ((AppConst.movieRecentList[i] as ContinueWatchingMoviesSeriesClass).streamID == opened_stream_id) {
                        return 1
                    }
                }
                return 0
            } catch (e: Exception) {
                return 0
            }
        } else if (Common.getAppStoragePreferenceMode(context)
                .equals(AppConst.APP_STORAGE_PREF_MODE_LOCAL)
        ) {
            if (liveStreamDBHandler != null) {
                return liveStreamDBHandler!!.isStreamAvailableInRecentWatch(
                    opened_stream_id, Common.getUserID(
                        this
                    )
                )
            } else return 0
        } else {
            return 0
        }
    }

    /**
     * Hides visible controls; otherwise shows them with a 5000 auto-hide.
     */
    private fun toggleHeaderAndFooter() {
        stopHeaderFooterRunnable()
        if (binding != null && binding!!.llPlayerHeaderFooter != null && binding!!.llPlayerHeaderFooter.visibility == View.VISIBLE) {
            hideHeaderFooter()
        } else {
            showHeaderFooter()
            autoHideAfterFewSeconds(5000)
        }
    }

    /**
     * Moves the running stream to another built-in player. On the main thread it shows the loader
     * and reads the position and duration. In Firebase mode it saves them, then resets, releases
     * and resets the helper, waits a second, stores the chosen player as the default for this
     * content type, rebinds the views and restarts through playingFromOnCreate. Series pass true,
     * so the episode fields are kept instead of re-reading the original intent. Only the catch-up
     * path passes seekTime on to the helper; movies and series resume from their history.
     */
    private fun updateStreamTimingOnPlayerSwitchedEvent(selectedPlayerModel: InbuiltPlayersModelClass?) {
        lifecycleScope.launch(Dispatchers.Main) {
            SmartersLog.e(
                TAG,
                "called updateStreamTimingOnPlayerSwitchedEvent()"
            )


            binding?.tempView?.visibility = View.VISIBLE
            binding?.appVideoLoading?.visibility = View.VISIBLE

            // Read before the player is released; for example, 1805000 ms is saved as timeline
            // 1805 in Firebase.
            val seekTime = playerHelper?.currentPosition ?: 0L
            openedStreamDuration = (playerHelper?.duration ?: 0) / 1000

            SmartersLog.e(TAG, "seekTime: $seekTime")
            SmartersLog.e(TAG, "openedStreamDuration: $openedStreamDuration")

            withContext(Dispatchers.Default) {
            }

            if (Common.getAppStoragePreferenceMode(context)
                    .equals(AppConst.APP_STORAGE_PREF_MODE_FIREBASE)
            ) {
                if (getType().equals("movies")) {


                    // The repo lookup supplies the stream id and icon that are stored with the
                    // position.
                    val inf =
                        Common.repo?.getSingleLiveMovieInfoFromDB(
                            VideoInfo.myObj.streamid,
                            "movie"
                        )

                    updateRecentlyWatchedMovieStatusInFirebase(
                        inf!!.streamId!!,
                        openedStreamDuration.toLong(),
                        inf.streamIcon!!,
                        seekTime
                    )

                } else if (getType().equals("series")) {
                    // Writes the full series node for the episode in VideoInfo; the episode id is
                    // forced with !!.
                    updateRecentlyWatchedSeriesStatusInFirebase(
                        VideoInfo.myObj.episodeId!!,
                        seekTime,
                        true,
                        false
                    )
                }
            }

            // The seekbar is reset, the player released and the helper's parameters reset, so the
            // next player starts from a clean state.
            playerHelper?.resetSeekBar()
            playerHelper?.releasePlayer()
            playerHelper?.resetPlayerParams(TAG)


            // once the player is released, store the chosen player for the active category
            delay(1000)
            // getType() is the JVM-renamed getter of type. The else branch stores the choice as
            // the movies default for any other type.
            when (getType()) {
                "movies" -> {
                    // Without a selection, the built-in default for movies is stored.
                    Common.setDefaultPlayerForMovies(
                        this@SmartersPlayerVOD, selectedPlayerModel?.playerType
                            ?: AppConst.DEFAULT_PLAYER_FOR_MOVIES
                    )
                }

                "series" -> {
                    Common.setDefaultPlayerForSeries(
                        this@SmartersPlayerVOD, selectedPlayerModel?.playerType
                            ?: AppConst.DEFAULT_PLAYER_FOR_SERIES
                    )
                }

                "catch_up" -> {
                    Common.setDefaultPlayerForCatchup(
                        this@SmartersPlayerVOD, selectedPlayerModel?.playerType
                            ?: AppConst.DEFAULT_PLAYER_FOR_CATCH_UP
                    )
                }

                else -> {
                    Common.setDefaultPlayerForMovies(
                        this@SmartersPlayerVOD, selectedPlayerModel?.playerType
                            ?: AppConst.DEFAULT_PLAYER_FOR_MOVIES
                    )
                }
            }

            // The views are rebound so the helper attaches the newly chosen player to them.
            setActivityForPlayerView()

            // The series flag keeps the current episode instead of the one named in the original
            // intent.
            if (getType().equals("series")) {
                playingFromOnCreate(true, seekTime)
            } else {
                playingFromOnCreate(false, seekTime)
            }
        }
    }

    /**
     * True only while the autoplay popup is shown. showHeaderFooter and stopHeaderFooterRunnable
     * return early then.
     */
    fun checkIfAutoPlayIsVisible(): Boolean {
        return if (binding?.autoPlayPopupLayout != null && binding?.autoPlayPopupLayout?.rlNextEpisode != null && binding?.autoPlayPopupLayout?.rlNextEpisode?.visibility == View.VISIBLE) {
            true
        } else false
    }

    /**
     * True while the loading indicator is visible.
     */
    fun checkLoaderisVisible(): Boolean {
        return if (binding?.appVideoLoading != null && binding?.appVideoLoading?.visibility == View.VISIBLE) {
            true
        } else false
    }

    /**
     * Returns the app's first-install time in milliseconds since the epoch, or 0 when the package
     * is not found. It uses this activity's packageManager with the given context's package name.
     */
    fun cit(context: Context): Long {
        return try {
            val pm: PackageManager = packageManager
            val packageName: String = context.packageName
            val packageInfo = pm.getPackageInfoCompat(packageName, 0)
            packageInfo.firstInstallTime
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            0L
        }
    }

    /**
     * Removes the saved audio, video and subtitle track choices, each with its own apply().
     * onCreate and the next-episode flow call it.
     */
    fun clearAudioVideoSubtitlePrefs() {
        try {
            loginPreferencesSharedPref?.edit()?.remove(AppConst.LOGIN_PREF_CURRENT_AUDIO_TRACK)
                ?.apply()
            loginPreferencesSharedPref?.edit()?.remove(AppConst.LOGIN_PREF_CURRENT_VIDEO_TRACK)
                ?.apply()
            loginPreferencesSharedPref?.edit()?.remove(AppConst.LOGIN_PREF_CURRENT_SUBTITLE_TRACK)
                ?.apply()
        } catch (ex: Exception) {

        }
    }

    /**
     * Whole days from oldDate to newDate, both parsed with format. TimeUnit.DAYS.convert truncates
     * the difference, so 47 hours gives 1. A null or unparsable string gives 0, and a newDate
     * before oldDate gives a negative count.
     */
    fun df(format: SimpleDateFormat, oldDate: String?, newDate: String?): Long {
        return try {
            val diff = format.parse(newDate!!)!!.time - format.parse(oldDate!!)!!.time
            TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Index of the episode whose id equals num. It returns 0 when nothing matches, so the first
     * episode stands in, and a null list throws from the !!.
     */
    fun getIndexOfSeries(
        allMovies: List<GetEpisdoeDetailsCallback?>?,
        num: String
    ): Int {
        for (i in allMovies?.indices!!) {
            if (allMovies?.get(i)?.id == num) {
                return i
            }
        }
        return 0 // Not found
    }

    /**
     * Uses the PackageInfoFlags overload on API 33 and later and the int-flag overload before
     * that.
     */
    fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int): PackageInfo {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
        } else {
            @Suppress("DEPRECATION")
            getPackageInfo(packageName, flags)
        }
    }

    /**
     * True while the episode box is open.
     */
    fun getSeriesEpisodesBoxVisibility(): Boolean {
        return binding?.rlEpisodesBox?.visibility == View.VISIBLE
    }

    /**
     * Extracts the 11-character YouTube video id from watch, embed, /v/, /e/ and youtu.be forms,
     * ignoring case. For example, a youtu.be/ path followed by "abcdefghijk" gives "abcdefghijk".
     * It returns null when nothing matches.
     */
    fun getVideoId(videoUrl: String): String? {
        val pattern = Pattern.compile(
            "(?:youtube(?:-nocookie)?\\.com\\/(?:[^\\/\\n\\s]+\\/\\S+\\/|(?:v|e(?:mbed)?)\\/|\\S*?[?&]v=)|youtu\\.be\\/)([a-zA-Z0-9_-]{11})",
            Pattern.CASE_INSENSITIVE
        )
        val matcher = pattern.matcher(videoUrl)
        if (matcher.find()) {
            return matcher.group(1)
        }
        return null // no valid YouTube ID found
    }

    /**
     * Fades out and hides the controls bar and every visible side panel. It then always calls the
     * helper's isDraggingTriggered, even when nothing was visible.
     */
    override fun hideHeaderFooter() {
        if (binding?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
            binding?.llPlayerHeaderFooter?.startAnimation(fade_out)
            if (binding?.llBrightness?.visibility == View.VISIBLE)
                binding?.llBrightness?.startAnimation(fade_out)
            if (binding?.tvSeekLeft?.visibility == View.VISIBLE)
                binding?.tvSeekLeft?.startAnimation(fade_out)
            if (binding?.llPausePlay?.visibility == View.VISIBLE)
                binding?.llPausePlay?.startAnimation(fade_out)
            if (binding?.tvSeekRight?.visibility == View.VISIBLE)
                binding?.tvSeekRight?.startAnimation(fade_out)
            if (binding?.llVolume?.visibility == View.VISIBLE)
                binding?.llVolume?.startAnimation(fade_out)


            binding?.llPlayerHeaderFooter?.visibility = View.GONE


            if (binding?.llBrightness?.visibility == View.VISIBLE)
                binding?.llBrightness?.visibility = View.GONE

            if (binding?.tvSeekLeft?.visibility == View.VISIBLE)
                binding?.tvSeekLeft?.visibility = View.GONE

            if (binding?.llPausePlay?.visibility == View.VISIBLE)
                binding?.llPausePlay?.visibility = View.GONE

            if (binding?.tvSeekRight?.visibility == View.VISIBLE)
                binding?.tvSeekRight?.visibility = View.GONE

            if (binding?.llVolume?.visibility == View.VISIBLE)
                binding?.llVolume?.visibility = View.GONE

        }
        playerHelper?.isDraggingTriggered()


    }

    /**
     * Hides the dimming view used behind dialogs.
     */
    fun hideShadowBehindDialog() {
        binding?.viewDialogShadow?.visibility = View.GONE
    }

    /**
     * Read by the helper-facing code; setSeekbarValueChanged sets it.
     */
    fun isSeekbarValueChanged(): Boolean {
        return this.isSeekbarValueChanged
    }

    /**
     * Shows the status message in place of the video. It is used both for missing content and for
     * a blocked stream, and it does not stop or release the player.
     */
    fun noChannelFound(text: String?) {

        hideHeaderFooter()



        binding?.appVideoStatus?.visibility = View.VISIBLE
        binding?.appVideoStatusText?.text = text

    }

    /**
     * Sends each click to its branch by view id. Each branch stops, restarts or skips the
     * controls' auto-hide timer in its own way.
     */
    override fun onClick(view: View) {
        when (view.id) {
            ResourceIds.id.iv_play -> {
                // The helper returns true when playback is now running. True hides the controls
                // after 1000 and swaps in the pause icon; false keeps the play button focused with
                // a 5000 hide.
                val isPlaying = playerHelper?.playButtonTriggered(isSeekbarValueChanged)?:false
                // The seekbar-moved flag is passed once to the play call and then cleared.
                if (isSeekbarValueChanged) {
                    isSeekbarValueChanged = false
                }
                stopHeaderFooterRunnable()
                showHeaderFooter()
                if (isPlaying) {
                    autoHideAfterFewSeconds(1000)
                    binding?.ivPlay?.visibility = View.GONE
                    binding?.ivPause?.visibility = View.VISIBLE
                    binding?.ivPause?.requestFocus()
                    // A running stream never shows the paused poster.
                    stopSeasonPosterRunnable()
                } else {
                    autoHideAfterFewSeconds(5000)
                    binding?.ivPlay?.visibility = View.VISIBLE
                    binding?.ivPlay?.requestFocus()
                }
            }

            ResourceIds.id.iv_pause -> {
                stopHeaderFooterRunnable()
                showHeaderFooter()

                val isPaused = playerHelper?.pauseButtonTriggered()?:false
                binding?.ivPause?.visibility = View.GONE
                binding?.ivPlay?.visibility = View.VISIBLE
                binding?.ivPlay?.requestFocus()
                // Series only: after 10 seconds paused, the season poster appears.
                if (type == "series" && isPaused) {
                    stopSeasonPosterRunnable()
                    showSeasonPosterRunnable(10000)
                }
            }

            // Two calls: the first closes the top open layer, usually the controls that hold this
            // button, and the second finishes the screen if nothing else is open.
            ResourceIds.id.ll_back_click, ResourceIds.id.iv_back -> {
                backPressed()
                backPressed()
            }

            ResourceIds.id.iv_back_episodes -> backPressed()
            ResourceIds.id.iv_back_settings -> backPressed()
            // A click on the seekbar commits the seek in the helper and hides the controls.
            ResourceIds.id.hp_seekbar -> {
                playerHelper?.seekbarValueTriggered()
                if (isSeekbarValueChanged) {
                    isSeekbarValueChanged = false
                }
                stopHeaderFooterRunnable()
                hideHeaderFooter()
            }

            // Hides the controls before the helper shows the track dialog.
            ResourceIds.id.iv_audio_subtitle_track, ResourceIds.id.ll_audio_subtitle_settings_click -> {
                stopHeaderFooterRunnable()
                hideHeaderFooter()
                playerHelper?.showTrackSelectionDialog()
            }

            // The controls are hidden only if the helper reports that the restart happened.
            ResourceIds.id.iv_hp_play_from_beginning -> {
                val isPlayingFromBeginning = playerHelper?.playFromBeginningTriggered()?:false
                if (isPlayingFromBeginning) {
                    stopHeaderFooterRunnable()
                    hideHeaderFooter()
                }
            }

            ResourceIds.id.iv_hp_switch_player -> {
                stopHeaderFooterRunnable()
                hideHeaderFooter()
                showSwitchPlayerDialog()
            }

            // Collects the season's progress first. After 200 ms it shows the season lists,
            // scrolls rvPlayerSeries to the playing episode with a 10 px offset and selects it.
            ResourceIds.id.ll_episodes -> {
                stopHeaderFooterRunnable()
                hideHeaderFooter()
                currentPlayingSeasonEpisodes()

                Handler(Looper.getMainLooper()).postDelayed({
                    binding?.rvPlayerSeries?.visibility = View.VISIBLE
                    val layoutManager =
                        binding?.rvPlayerSeries?.layoutManager as LinearLayoutManager?
                    layoutManager?.scrollToPositionWithOffset(
                        VideoInfo.myObj.positionOfPlayingEpisode, 10
                    )
                    setPlayerEpisodeSelected()
                    binding?.rvEpisodesSeasonsPlayer?.visibility = View.VISIBLE
                }, 200)
            }

            ResourceIds.id.ll_crop -> {
                stopHeaderFooterRunnable()
                autoHideAfterFewSeconds(5000)

                // Stop season poster first
                stopSeasonPosterRunnable()

                // ONLY show season poster if player is PREPARED but PAUSED
                if (type == "series") {
                    val shouldShowSeasonPoster = playerHelper?.checkIfPlayerIsPreparedButPaused()?:false
                    if (shouldShowSeasonPoster) {
                        showSeasonPosterRunnable(10000)
                    }
                }
                // Toggles the aspect ratio; the elvis return leaves onClick when there is no
                // helper.
                playerHelper?.toggleAspectRatioTriggered() ?: return
            }

            ResourceIds.id.ll_playback_speed -> {
                stopHeaderFooterRunnable()
                hideHeaderFooter()
                playbackSpeedPopUp()
            }

            // Local mode saves the ending episode's position through
            // updateRecentlyWatchedEpisodeInLocalDB with "next_episode", which carries on from
            // there. Firebase mode updates the node and then moves on directly.
            ResourceIds.id.ll_next_episode -> if (type != "movies") {
                if (Common.getAppStoragePreferenceMode(context) != AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                    playerHelper?.stopMoviesSeriesUpdateHandlerTriggered()
                    val finalElapsedTime = playerHelper?.currentPosition.toString()
                    updateRecentlyWatchedEpisodeInLocalDB(
                        finalElapsedTime, (playerHelper?.duration?:0) / 1000, "next_episode", "", ""
                    )
                } else {
                    //update current episode in firebase before play next episode.
                    try {
                        // The ending episode's node is written while VideoInfo still holds its id,
                        // before proceedWithNextEpisodeClickedByUser replaces it.
                        val firebaseEpisodeIdCurrentlyPlaying: String? = VideoInfo.myObj.episodeId
                        if (firebaseEpisodeIdCurrentlyPlaying != null) {
                            updateRecentlyWatchedSeriesStatusInFirebase(
                                firebaseEpisodeIdCurrentlyPlaying,
                                playerHelper?.currentPosition?:0L,
                                true, false
                            )
                        }
                    } catch (ignored: Exception) {
                    }
                    proceedWithNextEpisodeClickedByUser()
                }
            }
        }
    }

    /**
     * The order matters. Binding and helper come first, then the preferences, the Firebase ref,
     * the app type and the intent extras. Next come initializeVariables (animations),
     * setActivityForPlayerView (which needs them), the listeners, the check values and the episode
     * list. Only then does playingFromOnCreate run, since it reads all of these. The back handler,
     * episode list setup and network meter follow.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        binding = SmartersPlayerIjkVodSeriesBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // The helper gets both video views and this activity as its callback listener.
        playerHelper =
            SmartersVodPlayerHelper(context, binding?.mVideoView, binding?.videoViewExoPlayer,this)

        loginPreferencesSharedPref = getSharedPreferences(AppConst.LOGIN_SHARED_PREFERENCE, MODE_PRIVATE)
        settingsPreferences = getSharedPreferences(AppConst.SETTINGS_SHARED_PREFERENCE, MODE_PRIVATE)
        // In local mode ref stays null, so every Firebase write in this class does nothing.
        if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            try {
                ref = FirebaseDatabase.getInstance().reference
            } catch (ignored: Exception) {
            }
        }
        // Only these two app types set currentAPPType; any other leaves it null.
        when (Common.getCurrentAPPType(this)) {
            AppConst.TYPE_API -> currentAPPType = AppConst.TYPE_API
            AppConst.TYPE_ONESTREAM_API -> currentAPPType = AppConst.TYPE_ONESTREAM_API
        }
        if (intent != null) {
            if (intent.hasExtra("type")) {
                // type selects the play path in playingFromOnCreate and the save path in
                // onDestroy.
                type = intent.getStringExtra("type")!!
            }
            if (intent.hasExtra("STREAM_TOTAL_DURATION")) {
                openedStreamDuration = intent.getIntExtra("STREAM_TOTAL_DURATION", 0)
            }
            if (intent.hasExtra("calledFrom")) {
                calledFrom = intent.getStringExtra("calledFrom").orEmpty()
            }
        }
        playerHelper?.hudViewTriggered(binding?.hudView)
        initializeVariables()
        setActivityForPlayerView()
        focusListner()
        onClickListner()
        rotatePlayerIconsForRTL()

        // fr, df and dt must be set before playingFromOnCreate, because the movie path reads them
        // with !!.
        fr = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US)
        df = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US)
        // These values, with elv, fmw and dku below, are set here. unad also takes part in the
        // canPlay checks before each stream.
        unad = Common.ukde(MeasureHelper.pnm())
        dt = Date()
        fmw = Common.ukde(SurfaceRenderView.bCBhdXR()+IjkListPreference.mw())
        ukd = Common.ukde(FileMediaDataSource.apn())
        uk = Common.getApplicationName(context)
        una = applicationContext.packageName
        // Playback is allowed as the screen's own flag rq says; the integrity checks before each
        // stream can only clear it.
        canPlay = rq

        elv = Common.ukde(IjkListPreference.pZGV()+IjkListPreference.mv())
        dku = Common.ukde(TableLayoutBinder.aW5nIGl()+TableLayoutBinder.mu())

        // The series episode list comes from the shared Common.episodeList.
        liveListDetailAvailableSeries = Common.episodeList

        // Clear stored audio, video and subtitle track preferences
        clearAudioVideoSubtitlePrefs()

        playbackSpeedDefault()
        onCreate = true
        // false means the intent extras are read, and 0 means no catch-up offset.
        playingFromOnCreate(false, 0)
        handleBackPress()
        setEpisodesRecyclerviewOneTime()

        // Initialize network speed display
        binding?.tvNetworkSpeed?.text = ""
        binding?.ivNetworkSpeed?.visibility = View.GONE
        binding?.tvNetworkSpeed?.visibility = View.GONE

        // Start network speed measurement if enabled
        showNetworkConnectionSpeedInPlayerScreen = loginPreferencesSharedPref?.getString(
            AppConst.LOGIN_PREF_NETWORK_SPEED, AppConst.defaultNetworkSpeed
        )!!
        // Measuring starts only when the preference is exactly "true"; the listener itself is
        // added in onResume.
        if (showNetworkConnectionSpeedInPlayerScreen == "true") {
            trafficSpeedMeasure = TrafficSpeedMeasure(TrafficSpeedMeasure.TrafficType.ALL)
            trafficSpeedMeasure?.startMeasuring()
        }

        // Seekbar is not focusable initially
        binding?.hpSeekbar?.isFocusable = false
    }

    /**
     * For movies and series, saves progress unless release has already marked the stream as
     * watched completely, and then stops the helper's 10-second handler. Other types only release
     * the player. In Firebase mode nothing is saved unless
     * AppConst.shouldSaveStreamInFirebaseAsPlayedMoreThan10Seconds is set. In local mode the
     * helper's periodic update is stopped after saving.
     */
    override fun onDestroy() {
        try {
            if (showNetworkConnectionSpeedInPlayerScreen == "true") {
                trafficSpeedMeasure?.stopMeasuring()
            }
        } catch (e: Exception) {
        }

        // Any pending autoplay countdown is cancelled first.
        playerHelper?.cancelAutoPlayerTriggered()

        if (type == "movies" || type == "series") {
            if (!isStreamWatchedCompletely) {
                if (Common.getAppStoragePreferenceMode(this) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                    try {
                        if (AppConst.shouldSaveStreamInFirebaseAsPlayedMoreThan10Seconds) {
                            // release(false, true, false) writes the history and then releases the
                            // player and finishes.
                            release(false, true, false)
                        } else {
                            releasePlayerAndFinishActivity()
                        }
                    } catch (ignored: Exception) {
                    }
                } else if (Common.getAppStoragePreferenceMode(this) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                    try {
                        release(
                            false,
                            true,
                            false
                        )
                    } catch (ignored: Exception) {
                    }
                    playerHelper?.stopMoviesSeriesUpdateHandlerTriggered()
                }
            }

            playerHelper?.stop10SecHandlerTriggered()
        } else {
            releasePlayerAndFinishActivity()
        }

        // Unregister the custom back callback
        try {
            // Matches the API 33 registration in handleBackPress; the try covers the case where
            // the lateinit field was never assigned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // API 33
                val dispatcher = onBackInvokedDispatcher
                dispatcher.unregisterOnBackInvokedCallback(customBackPressCallbackTiramisu)
            }
        } catch (ignored: Exception) {
        }
        super.onDestroy()
    }

    /**
     * Handles remote and keyboard keys on release. For series, any key except back cancels the
     * poster and restarts its 10-second timer while the prepared player is paused. Media keys
     * drive the play and pause buttons, fast forward and rewind move the seekbar, and D-pad keys
     * bring up the controls. Any other key goes to the base class. Left and right return false
     * while the settings or episode box is open, so this screen does not consume them.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {

        // True when the event's repeatCount is 0.
        val event_up_held =
            (event.repeatCount == 0)
        if (type == "series" && keyCode != KeyEvent.KEYCODE_BACK) {
            stopSeasonPosterRunnable()
            if (playerHelper != null && playerHelper!!.checkPlayerIsPrepared()) {
                if (playerHelper != null && !playerHelper!!.isPlaying) {
                    showSeasonPosterRunnable(10000)
                }
            }
        }
        return when (keyCode) {
            // R is consumed and does nothing.
            KeyEvent.KEYCODE_R -> true

            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_SPACE,
            KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.KEYCODE_MEDIA_STOP -> {
                // Resume only on the first press of a paused player, otherwise pause
                if (playerHelper != null && playerHelper!!.checkPlayerIsPrepared()) {
                    // Plays when the player is paused and the event is not a repeat; any other
                    // case pauses.
                    if (event_up_held && playerHelper != null && !playerHelper!!.isPlaying) {
                        binding?.ivPlay?.performClick()
                    } else {
                        binding?.ivPause?.performClick()
                    }
                }
                true
            }
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, KeyEvent.KEYCODE_MEDIA_STEP_FORWARD -> {
                // Show the header and footer and move the seek bar forward
                try {
                    stopHeaderFooterRunnable()
                    if (binding?.llPlayerHeaderFooter?.visibility == View.GONE) {
                        binding?.llPlayerHeaderFooter?.startAnimation(fade_in)
                        binding?.llPlayerHeaderFooter?.visibility = View.VISIBLE
                        if (!binding?.hpSeekbar!!.isFocused) {
                            binding?.hpSeekbar?.requestFocus()
                        }
                    }
                    autoHideAfterFewSeconds(5000)
                    // Only the seekbar progress changes here, by 10 units; for example, 340
                    // becomes 350.
                    val step = 10
                    val max = binding?.hpSeekbar!!.progress + step
                    binding?.hpSeekbar?.progress = max
                } catch (e: Exception) {

                }
                true
            }
            KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_MEDIA_STEP_BACKWARD -> {
                // Show the header and footer and move the seek bar back
                try {
                    stopHeaderFooterRunnable()
                    if (binding?.llPlayerHeaderFooter?.visibility == View.GONE) {
                        binding?.llPlayerHeaderFooter?.startAnimation(fade_in)
                        binding?.llPlayerHeaderFooter?.visibility = View.VISIBLE
                        if (!binding?.hpSeekbar!!.isFocused) {
                            binding?.hpSeekbar?.requestFocus()
                        }
                    }
                    autoHideAfterFewSeconds(5000)
                    val step = 10
                    val max = binding?.hpSeekbar!!.progress - step
                    binding?.hpSeekbar?.progress = max
                } catch (e: Exception) {

                }
                true
            }
            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                if (playerHelper != null && playerHelper!!.checkPlayerIsPrepared()) {
                    if (event_up_held && playerHelper != null && !playerHelper!!.isPlaying) {
                        binding?.ivPlay?.performClick()
                    } else {
                        binding?.ivPause?.performClick()
                    }
                }
                true
            }
            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                if (playerHelper != null && playerHelper!!.checkPlayerIsPrepared()) {
                    if (event_up_held && playerHelper != null && !playerHelper!!.isPlaying) {
                        binding?.ivPlay?.performClick()
                    } else {
                        binding?.ivPause?.performClick()
                    }
                }
                true
            }

            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                // Same action as pressing the play or pause button
                if (playerHelper != null && playerHelper!!.checkPlayerIsPrepared()) {
                    // While the settings box is open, the key is consumed without play or pause.
                    if (binding?.rlSettingsBox?.visibility == View.GONE) {
                        if (playerHelper != null && playerHelper!!.isPlaying) {
                            binding?.ivPause?.performClick()
                        } else {
                            binding?.ivPlay?.performClick()
                        }
                    }
                } else {
                    // Before the player is prepared, centre and enter only toggle the controls.
                    toggleHeaderAndFooter()
                }
                true
            }

            KeyEvent.KEYCODE_DPAD_LEFT -> {
                stopHeaderFooterRunnable()
                playerHelper?.updateProgressTimeTriggered()
                // With the settings or episode box open the key is left unconsumed; the autoplay
                // popup consumes it with no action.
                if (binding?.rlSettingsBox?.visibility == View.VISIBLE){
                    return false
                }else if (binding?.rlEpisodesBox?.visibility == View.VISIBLE){
                    return false
                }else if (binding?.autoPlayPopupLayout?.rlNextEpisode?.visibility == View.VISIBLE){
                    return true
                }else if (binding?.llPlayerHeaderFooter?.visibility == View.GONE) {
                    binding?.llPlayerHeaderFooter?.startAnimation(fade_in)
                    binding?.llPlayerHeaderFooter?.visibility = View.VISIBLE
                    if (!binding?.hpSeekbar!!.isFocused){
                        binding?.hpSeekbar?.requestFocus()
                    }
                }

                // With the seekbar focused the controls stay up with no auto-hide, and the poster
                // is cancelled.
                if (!binding?.hpSeekbar!!.isFocused) {
                    autoHideAfterFewSeconds(5000)
                } else {
                    stopSeasonPosterRunnable()
                }
                true
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                stopHeaderFooterRunnable()
                playerHelper?.updateProgressTimeTriggered()
                if (binding?.rlSettingsBox?.visibility == View.VISIBLE){
                    return false
                }else if (binding?.rlEpisodesBox?.visibility == View.VISIBLE){
                    return false
                }else if (binding?.autoPlayPopupLayout?.rlNextEpisode?.visibility == View.VISIBLE){
                    return true
                }else if (binding?.llPlayerHeaderFooter?.visibility == View.GONE) {
                    binding?.llPlayerHeaderFooter?.startAnimation(fade_in)
                    binding?.llPlayerHeaderFooter?.visibility = View.VISIBLE
                    if (!binding?.hpSeekbar!!.isFocused){
                        binding?.hpSeekbar?.requestFocus()
                    }
                }

                if (!binding?.hpSeekbar!!.isFocused) {
                    autoHideAfterFewSeconds(5000)
                } else {
                    stopSeasonPosterRunnable()
                }
                true
            }

            KeyEvent.KEYCODE_DPAD_UP -> {
                stopHeaderFooterRunnable()
                playerHelper?.updateProgressTimeTriggered()
                if (binding?.rlSettingsBox?.visibility == View.VISIBLE){
                    return true
                }else if (binding?.rlEpisodesBox?.visibility == View.VISIBLE){
                    return true
                }else if (binding?.autoPlayPopupLayout?.rlNextEpisode?.visibility == View.VISIBLE){
                    return true
                }else if (binding?.llPlayerHeaderFooter?.visibility == View.GONE) {
                    binding?.llPlayerHeaderFooter?.startAnimation(fade_in)
                    binding?.llPlayerHeaderFooter?.visibility = View.VISIBLE
                    // Both requests run. Whichever of play and pause is visible takes focus, and
                    // the request on the hidden one has no effect.
                    binding?.ivPlay?.requestFocus()
                    binding?.ivPause?.requestFocus()
                }

                autoHideAfterFewSeconds(5000)
                true
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                stopHeaderFooterRunnable()
                playerHelper?.updateProgressTimeTriggered()
                if (binding?.rlSettingsBox?.visibility == View.VISIBLE){
                    return true
                }else if (binding?.rlEpisodesBox?.visibility == View.VISIBLE){
                    return true
                }else if (binding?.autoPlayPopupLayout?.rlNextEpisode?.visibility == View.VISIBLE){
                    return true
                }else if (binding?.llPlayerHeaderFooter?.visibility == View.GONE) {
                    binding?.llPlayerHeaderFooter?.startAnimation(fade_in)
                    binding?.llPlayerHeaderFooter?.visibility = View.VISIBLE
                    binding?.ivPlay?.requestFocus()
                    binding?.ivPause?.requestFocus()
                }

                autoHideAfterFewSeconds(5000)
                true
            }
            else -> super.onKeyUp(keyCode, event)
        }
    }

    /**
     * Removes the speed listener while the screen is in the background; onResume adds it back.
     */
    override fun onPause() {
        super.onPause()

        try {
            // unregister speed listener
            if (showNetworkConnectionSpeedInPlayerScreen.equals("true")) {
                if (trafficSpeedMeasure != null) {
                    trafficSpeedMeasure!!.removeListener()
                }
            }

        } catch (e: Exception) {
        }

    }

    /**
     * Re-adds the speed listener. When a new intent arrived (BUNDLE_KEY_NEW_INTENT_CALLED is
     * true), it clears that flag and restarts playback from the shared lists, unless the intent
     * names the stream already open. It also hides the system bars again.
     */
    public override fun onResume() {
        super.onResume()

        try {
            if (showNetworkConnectionSpeedInPlayerScreen.equals("true")) {
                if (trafficSpeedMeasure != null) {
                    trafficSpeedMeasure!!.registerListener(this)

                }
            }
        } catch (e: Exception) {
        }

        if (type.equals("series")) {
            val intent = intent
            if (intent != null && intent.getBooleanExtra("BUNDLE_KEY_NEW_INTENT_CALLED", false)) {
                // Resetting the flag keeps later resumes from restarting playback again.
                intent.putExtra("BUNDLE_KEY_NEW_INTENT_CALLED", false)
                setIntent(intent)
                if (getIntent().getStringExtra("OPENED_STREAM_ID") == openedStreamId) {
                } else {

                    // The list is re-read from Common before playback restarts for the new id.
                    liveListDetailAvailableSeries = Common.getEpisodeList()
                    playingFromOnCreate(false, 0)
                }
            }
        } else if (type.equals("movies")) {
            val intent = intent
            if (intent != null && intent.getBooleanExtra("BUNDLE_KEY_NEW_INTENT_CALLED", false)) {
                intent.putExtra("BUNDLE_KEY_NEW_INTENT_CALLED", false)
                setIntent(intent)
                if (getIntent().getStringExtra("OPENED_STREAM_ID") == openedStreamId) {
                } else {
                    liveListDetailAvailableChannels = Common.getVodList()
                    playingFromOnCreate(false, 0)
                }
            }
        }

        playerHelper?.hideSystemUITriggered()

        if (externalPlayerSelected) {
            this.onCreate = false
        }
    }

    /**
     * Pauses a prepared stream that is playing. Catch-up closes the screen entirely, and local
     * mode stops the helper's periodic history updates.
     */
    override fun onStop() {
        // pause the player if it is prepared and still playing

        try {
            if (null != playerHelper && playerHelper!!.checkPlayerIsPrepared()) {
                if (null != playerHelper && playerHelper!!.isPlaying) {
                    playerHelper!!.pause()

                }
            }
        } catch (e: Exception) {
        }

        // destroy player if we are on catch_up mode
        try {
            if (type == "catch_up") {
                releasePlayerAndFinishActivity()
            }
        } catch (e: java.lang.Exception) {
        }
        if (Common.getAppStoragePreferenceMode(this) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
            playerHelper?.stopMoviesSeriesUpdateHandlerTriggered()
        }


        super.onStop()
    }

    /**
     * Only the downstream rate is shown. It is posted to the UI thread because it changes views.
     */
    override fun onTrafficSpeedMeasure(upstream: Double, downstream: Double) {
        if (showNetworkConnectionSpeedInPlayerScreen.equals("true"))
            runOnUiThread {
                updateTrafficSpeedOnUi(this, downstream)
            }
    }

    /**
     * Starts the episode picked in the episode list after closing the box. In Firebase mode it
     * saves the current episode's position, resets the seekbar and starts the picked one through
     * playFirstTimeSeries. In local mode it hands the position to
     * updateRecentlyWatchedEpisodeInLocalDB with "series_episode_adapter" and the picked id and
     * name, which carries on from there.
     */
    public fun playSeriesFromEpisodesAdapter(finalStreamId: String, finalName: String) {
        try {
            if (binding!!.rlEpisodesBox != null) {
                binding!!.rlEpisodesBox?.startAnimation(episodesBoxSlideDown)
                binding!!.rlEpisodesBox?.visibility = View.GONE
            }
        } catch (e: Exception) {
        }

        if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {

            try {
                val currentlyPlaying = VideoInfo.myObj
                val currentlyPlayingId: String? = currentlyPlaying.episodeId
                // updateFullNode false skips clearing lastWatched on the series' other episodes.
                updateRecentlyWatchedSeriesStatusInFirebase(currentlyPlayingId!!, playerHelper?.getCurrentPosition() ?: 0, false, false)
            } catch (ignored: java.lang.Exception) {
            }
            videoTitle = finalName
            binding?.tvEpisodeName?.text = finalName
            // reset seekBar when user selected another episode while playing previous episode
            binding?.hpSeekbar?.progress = 0
            playFirstTimeSeries(liveListDetailAvailableSeries, finalStreamId)
        } else {
            playerHelper?.stopMoviesSeriesUpdateHandlerTriggered()
            val currentPosition: String = (playerHelper?.getCurrentPosition() ?: 0L).toString()
            val totalduration: Int = playerHelper?.getDuration() ?: 0
            // Duration is passed in whole seconds; for example, 2700000 ms becomes 2700.
            updateRecentlyWatchedEpisodeInLocalDB(currentPosition, totalduration /1000, "series_episode_adapter", finalName, finalStreamId)
        }



    }

    /**
     * Stored value read back through getCurrentStreamMovieOrSeries.
     */
    fun setCurrentStreamMovieOrSeries(isCurrentStreamMovieOrSeries: String) {
        this.isCurrentStreamMovieOrSeries = isCurrentStreamMovieOrSeries
    }

    /**
     * Lets other code set the id used to select the playing row in the episode list.
     */
    fun setCurrentProgramStreamID(currentProgramStreamID: String) {
        this.currentProgramStreamID = currentProgramStreamID
    }

    /**
     * Stores VideoInfo's episode id and season number as strings, each in its own apply().
     */
    fun saveSeriesEpisodeIDAndSeasonInSharedPrefs() {
        loginPreferencesSharedPref?.edit()?.putString(
            AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO,
            VideoInfo.myObj.episodeId.toString()
        )?.apply()

        loginPreferencesSharedPref?.edit()?.putString(
            AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_SEASON,
            VideoInfo.myObj.seasonNum.toString()
        )?.apply()
    }

    // Stores the playback position, updates the watch history of the current movie or episode
    // and closes the player.
    fun release(
        isStreamWatchedComplete: Boolean,
        shouldUpdateFirebase: Boolean,
        isSeriesWatchedFullAndRemoveFromFirebase: Boolean
    ) {
        // Remembered so that onDestroy skips a second save after a complete watch.
        isStreamWatchedCompletely = isStreamWatchedComplete

        try {
            var currentPosition: Long = 0

            if (playerHelper != null) currentPosition = playerHelper?.currentPosition ?: 0

            // Stored even when it is 0.
            loginPreferencesSharedPref?.edit()?.putString(
                AppConst.LOGIN_PREF_CURRENT_SEEK_TIME,
                currentPosition.toString()
            )?.apply()

            // -1 and 0 mean there is no real position, so the seekbar is not updated.
            if (!(currentPosition == -1L || currentPosition == 0L)) {
                playerHelper?.updateSeekbarValueAndReleasePlayer(currentPosition.toInt())
            }

            // Without shouldUpdateFirebase nothing else runs: no history is written and the screen
            // is not finished. The play paths use this to stop the old stream before a new one
            // starts.
            if (shouldUpdateFirebase) {
                if (type == "movies") {
                    // fromCode 1 keeps saveMovieTimeOnRelease from writing the seek time a second
                    // time.
                    saveMovieTimeOnRelease(1, isStreamWatchedComplete)
                } else if (type == "series") {
                    // A series with no episode id or no real position finishes without saving,
                    // through the else below.
                    if (VideoInfo.myObj.episodeId != null && !(currentPosition == -1L || currentPosition == 0L)) {
                        if (Common.getAppStoragePreferenceMode(context) ==
                            AppConst.APP_STORAGE_PREF_MODE_FIREBASE
                        ) {
                            updateRecentlyWatchedSeriesStatusInFirebase(
                                VideoInfo.myObj.episodeId!!,
                                currentPosition,
                                true,
                                isSeriesWatchedFullAndRemoveFromFirebase
                            )

                            releasePlayerAndFinishActivity()
                        } else if (Common.getAppStoragePreferenceMode(context) ==
                            AppConst.APP_STORAGE_PREF_MODE_LOCAL
                        ) {
                            // A fully watched episode deletes every local history row of its
                            // series.
                            if (isStreamWatchedCompletely) {
                                val index = getIndexOfSeries(
                                    liveListDetailAvailableSeries,
                                    VideoInfo.myObj.episodeId ?: ""
                                )
                                liveStreamDBHandler?.deleteAllEpisodesSeriesRecentWatch(
                                    liveListDetailAvailableSeries?.get(index)?.seriesId
                                )
                            } else {
                                // Only an episode that already has a row is rewritten, with the
                                // same delete, series update and insert order as in
                                // currentPlayingSeasonEpisodes.
                                SingleRecentWatch =
                                    seriesRecentClass?.getRecentWatchedByEpisodeID(VideoInfo.myObj.episodeId)

                                if (SingleRecentWatch != null && SingleRecentWatch!!.size > 0) {
                                    try {
                                        val ContifnueWatchingMoviesSeries =
                                            ContinueWatchingMoviesSeriesClass()
                                        val index = getIndexOfSeries(
                                            liveListDetailAvailableSeries,
                                            VideoInfo.myObj.episodeId ?: ""
                                        )
                                        try {
                                            ContifnueWatchingMoviesSeries.setId(
                                                liveListDetailAvailableSeries?.get(index)?.id
                                            )
                                        } catch (e: java.lang.Exception) {
                                            ContifnueWatchingMoviesSeries.setId("0")
                                        }

                                        ContifnueWatchingMoviesSeries.setName(
                                            liveListDetailAvailableSeries?.get(index)?.title
                                        )
                                        ContifnueWatchingMoviesSeries.setContainerExtension(
                                            liveListDetailAvailableSeries?.get(index)?.containerExtension
                                        )
                                        ContifnueWatchingMoviesSeries.setAdded(
                                            liveListDetailAvailableSeries?.get(index)?.added
                                        )
                                        ContifnueWatchingMoviesSeries.setSeriesCover(
                                            liveListDetailAvailableSeries?.get(index)?.seriesCover!!
                                        )
                                        ContifnueWatchingMoviesSeries.setCategoryID(
                                            liveListDetailAvailableSeries?.get(index)?.categoryId
                                        )
                                        ContifnueWatchingMoviesSeries.setSeriesElapsedTime(currentPosition.toString())
                                        ContifnueWatchingMoviesSeries.setSeriesID(
                                            liveListDetailAvailableSeries?.get(index)?.seriesId
                                        )
                                        ContifnueWatchingMoviesSeries.setImage(
                                            liveListDetailAvailableSeries?.get(index)?.image
                                        )
                                        ContifnueWatchingMoviesSeries.setMovieImage(
                                            liveListDetailAvailableSeries?.get(index)?.movieImage
                                        )
                                        ContifnueWatchingMoviesSeries.setMainSeriesImage(
                                            liveListDetailAvailableSeries?.get(index)?.mainSeriesImg
                                        )
                                        ContifnueWatchingMoviesSeries.setNum(
                                            liveListDetailAvailableSeries?.get(index)?.series_num
                                        )
                                        ContifnueWatchingMoviesSeries.setSeasonNumber(
                                            liveListDetailAvailableSeries?.get(index)?.seasonNumber
                                        )
                                        ContifnueWatchingMoviesSeries.setEpisodeNumber(
                                            liveListDetailAvailableSeries?.get(index)?.episodeNumber.toString()
                                        )
                                        ContifnueWatchingMoviesSeries.setSeriesName(
                                            liveListDetailAvailableSeries?.get(index)?.series_name
                                        )
                                        ContifnueWatchingMoviesSeries.setStreamType("series")
                                        ContifnueWatchingMoviesSeries.setUrl(
                                            liveListDetailAvailableSeries?.get(index)?.links
                                        )

                                        // A player duration of 0 falls back to the episode's
                                        // stored duration_sec.
                                        if (playerHelper != null && playerHelper!!.duration == 0) {
                                            ContifnueWatchingMoviesSeries.setSeriesDurationSec(
                                                liveListDetailAvailableSeries?.get(index)?.duration_sec
                                            )
                                        } else {
                                            ContifnueWatchingMoviesSeries.setSeriesDurationSec(
                                                ((playerHelper?.duration ?: 0) / 1000).toString()
                                            )
                                        }

                                        seriesRecentClass?.deleteEpisodeRecentWatch(
                                            liveListDetailAvailableSeries?.get(index)?.id
                                        )
                                        seriesRecentClass?.updateAllRecordsBySeasonNumRecentWatchDB(
                                            liveListDetailAvailableSeries?.get(
                                                index
                                            )?.seriesId
                                        )
                                        seriesRecentClass?.setSingleDataIntoRecentWatchDB(
                                            ContifnueWatchingMoviesSeries
                                        )
                                    } catch (e: java.lang.Exception) {
                                    }
                                }
                            }

                            // Sends the home action when calledFrom is "home" and the
                            // series-detail action otherwise.
                            try {
                                if (context != null) {
                                    val i: Intent
                                    if (calledFrom.equals("home")) {
                                        i =
                                            Intent(AppConst.ACTION_UPDATE_RECENTLY_PLAYED_EPISODE_INFO)
                                        i.action = AppConst.ACTION_UPDATE_RECENTLY_PLAYED_EPISODE_INFO
                                    } else {
                                        i =
                                            Intent(AppConst.ACTION_UPDATE_RECENTLY_PLAYED_EPISODE_INFO_IN_SERIES_DETAIL)
                                        i.action =
                                            AppConst.ACTION_UPDATE_RECENTLY_PLAYED_EPISODE_INFO_IN_SERIES_DETAIL
                                    }
                                    LocalBroadcastManager.getInstance(this).sendBroadcast(i)
                                }
                            } catch (ignored: Exception) {
                            }

                            // Local mode always finishes after the save attempt.
                            releasePlayerAndFinishActivity()
                        }
                    } else {
                        releasePlayerAndFinishActivity()
                    }
                }
            }
        } catch (ignored: Exception) {
        }
    }

    fun setContainer_extension(container_extension: String) {
        this.container_extension = container_extension
    }

    fun setAllowedFormat(allowedFormat: String?) {
        this.allowedFormat = allowedFormat
    }

    fun setCalledFrom(calledFrom: String) {
        this.calledFrom = calledFrom
    }

    /**
     * Builds a history row for the movie at currentWindowIndex with its name, ids, icon, category,
     * extension, link, rating and this user's id. It stores the position in milliseconds and the
     * duration in seconds, and adds the row through Common.repo. It also sets
     * openedStreamDuration. A null repo writes nothing, and context must not be null.
     */
    fun setDataIntoRecentWatchDB(
        context: Context?,
        liveListDetailAvailableChannels_temp: java.util.ArrayList<LiveStreamsDBModel>,
        currentWindowIndex: Int,
        seekTime: Long,
        streamDuration: Int
    ) {
        val num: String = liveListDetailAvailableChannels_temp[currentWindowIndex].num ?: ""
        val name: String = liveListDetailAvailableChannels_temp[currentWindowIndex].name ?: ""
        val streamType: String =
            liveListDetailAvailableChannels_temp[currentWindowIndex].streamType ?: ""
        val streamId: String =
            liveListDetailAvailableChannels_temp[currentWindowIndex].streamId ?: ""
        val streamIcon: String =
            liveListDetailAvailableChannels_temp[currentWindowIndex].streamIcon ?: ""
        val added: String? = liveListDetailAvailableChannels_temp[currentWindowIndex].added
        val categoryId: String =
            liveListDetailAvailableChannels_temp[currentWindowIndex].categoryId ?: ""
        val links: String = liveListDetailAvailableChannels_temp[currentWindowIndex].links ?: ""
        val contaiinerExtension: String =
            liveListDetailAvailableChannels_temp[currentWindowIndex].contaiinerExtension ?: ""
        var ratingFromTen: String =
            liveListDetailAvailableChannels_temp[currentWindowIndex].ratingFromTen ?: ""

        val cwmsc = ContinueWatchingMoviesSeriesClass()
        cwmsc!!.setNum(num)
        cwmsc!!.setName(name)
        cwmsc!!.setStreamType(streamType)
        cwmsc!!.setStreamID(streamId)
        cwmsc!!.setStreamIcon(streamIcon)
        cwmsc!!.setAdded(added)
        cwmsc!!.setCategoryID(categoryId)
        cwmsc!!.setContainerExtension(contaiinerExtension)
        cwmsc!!.setUserID(Common!!.getUserID(context!!))
        cwmsc!!.setUrl(links)
        //movieElapsedTime
        try {
            cwmsc!!.setMovieElapsedTime(seekTime)
        } catch (e: java.lang.Exception) {
            cwmsc!!.setMovieElapsedTime(0L)
        }
        openedStreamDuration = streamDuration
        cwmsc!!.setMovieDuration(streamDuration.toLong())
        cwmsc!!.setRating(ratingFromTen)
        val repo: MyCustomRepositoryClass? = Common!!.repo
        if (repo != null) {
            repo.addStreamIntoRecentWatch(cwmsc)
        }

        SmartersLog.e(TAG, "movie stream added to db success")
    }

    /**
     * Fades the controls in only if they are hidden and the settings box is closed. It does
     * nothing while the screen is locked or the autoplay popup is up; callers start the auto-hide
     * timer themselves.
     */
    fun showHeaderFooter() {
        if (lockEnabled || checkIfAutoPlayIsVisible()) {
            return
        }
        if (null != binding && null != binding!!.rlSettingsBox && binding!!.rlSettingsBox.visibility == View.GONE) {
            if (null != binding && null != binding!!.llPlayerHeaderFooter && binding!!.llPlayerHeaderFooter.visibility == View.GONE) {
                if (null != binding && null != binding!!.llPlayerHeaderFooter) {
                    binding!!.llPlayerHeaderFooter.startAnimation(fade_in)
                }
                if (null != binding && null != binding!!.llPlayerHeaderFooter) {
                    binding!!.llPlayerHeaderFooter.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Runs from the poster timer to show a poster over the paused video. It gives up when the
     * player is not prepared-and-paused, the seekbar has focus or is missing, the dialog is
     * showing, or binding is gone. Series look up the playing episode's season in
     * Common.seasonsList and prefer its big cover; movies use Common.moviesPoster. The box becomes
     * visible only after Glide has loaded the image, and a failed load cancels the timer and hides
     * the box.
     */
    fun showSeasonPoster() {
        var poster: String? = ""
        var seasonsCover = ""
        try {
            if (playerHelper == null || !playerHelper!!.checkIfPlayerIsPreparedButPaused()) {
                return
            }
            if (null != binding && (null == binding!!.hpSeekbar || binding!!.hpSeekbar.isFocused)) {
                stopSeasonPosterRunnable()
                return
            }
            if (null != dialog && dialog!!.isShowing) {
                stopSeasonPosterRunnable()
                return
            }
            if (null == binding) {
                stopSeasonPosterRunnable()
                return
            }
            if (type == "series") {
                var seasons: ArrayList<SeasonsDetailCallback?>? = null
                var index = -1
                var cannotResolve = false
                try {
                    seasons = Common!!.seasonsList
                    if (seasons != null && seasons.size > 0) {
                        val indexOfSerie: Int = getIndexOfSeries(liveListDetailAvailableSeries,
                            VideoInfo.myObj.episodeId ?: "")
                        for (i in seasons.indices) {
                            // Matches the playing episode's seasonNumber. index stays -1 when no
                            // season matches.
                            if (seasons[i]?.seasonNumber == liveListDetailAvailableSeries!![indexOfSerie]?.seasonNumber) {
                                index = i
                                seasonsCover = seasons[i]?.cover!!
                                break
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                    seasonsCover = ""
                    cannotResolve = true
                }

                // With no matching season both images are cleared, and nothing is shown.
                if (!cannotResolve && index < 0) {
                    poster = ""
                    seasonsCover = ""
                } else if (!cannotResolve) {
                    try {
                        // A null big cover throws from the !!, which sets cannotResolve.
                        poster = seasons!![index]?.coverBig!!
                    } catch (e: java.lang.Exception) {
                        cannotResolve = true
                    }
                }
                // The season cover stays as a fallback when the big cover can't be resolved
                if (cannotResolve) {
                    stopSeasonPosterRunnable()
                    poster = ""
                }
            } else if (type == "movies") {
                poster = Common!!.moviesPoster
                seasonsCover = ""
            }
        } catch (e: java.lang.Exception) {
            stopSeasonPosterRunnable()
            return
        }

        try {
            // If the poster is empty, the season cover is tried next; if both are empty, nothing
            // loads.
            if (poster != "") {
                if (null != binding && null != binding!!.ivMoviePosterBox) {
                    // The box is made visible only in onResourceReady, so no empty box is shown
                    // while the image loads.
                    Glide.with(context!!).load(poster)
                        .listener(object : RequestListener<Drawable?> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable?>,
                                isFirstResource: Boolean,
                            ): Boolean {
                                stopSeasonPosterRunnable()
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable?>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean,
                            ): Boolean {
                                if (null != binding && null != binding!!.rlMoviePosterBox) {
                                    if (null != binding && null != binding!!.rlMoviePosterBox) {
                                        binding!!.rlMoviePosterBox.visibility = View.VISIBLE
                                    }
                                }
                                return false
                            }
                        }).into(binding!!.ivMoviePosterBox)
                }
            } else if (seasonsCover != "") {
                if (null != binding && null != binding!!.ivMoviePosterBox) {
                    Glide.with(context!!).load(seasonsCover)
                        .listener(object : RequestListener<Drawable?> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable?>,
                                isFirstResource: Boolean,
                            ): Boolean {
                                stopSeasonPosterRunnable()
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable?>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean,
                            ): Boolean {
                                if (null != binding && null != binding!!.rlMoviePosterBox) {
                                    if (null != binding && null != binding!!.rlMoviePosterBox) {
                                        binding!!.rlMoviePosterBox.visibility = View.VISIBLE
                                    }
                                }
                                return false
                            }
                        }).into(binding!!.ivMoviePosterBox)
                }
            }
        } catch (e: java.lang.Exception) {
            stopSeasonPosterRunnable()
        }
    }

    /**
     * Schedules showSeasonPoster after sec milliseconds on the main handler; for example, 10000 is
     * ten seconds. The callers in this class run stopSeasonPosterRunnable first, so only one post
     * is pending.
     */
    fun showSeasonPosterRunnable(sec: Int) {
        showSeasonPosterRunnable = Runnable {
            showSeasonPosterRunnableLambda1(this)
        }
        showSeasonPosterHandler?.postDelayed(showSeasonPosterRunnable!!, sec.toLong())
    }

    /**
     * Shows the dimming view behind a dialog.
     */
    fun showShadowBehindDialog() {
        if (null != binding && null != binding!!.viewDialogShadow) {
            binding!!.viewDialogShadow.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the player chooser for this type. A choice calls
     * updateStreamTimingOnPlayerSwitchedEvent, and dismissal hides the shadow again.
     */
    fun showSwitchPlayerDialog() {
        val dialog: Dialog? = CustomDialogSwitchPlayer(
            this, type
        ) { any -> lambdaMade3(this, any) }
        dialog!!.show()
        dialog.setOnDismissListener(DialogInterface.OnDismissListener { di ->
            showSwitchPlayerDialogLambda7(this, di)
        })
        showShadowBehindDialog()
    }

    /**
     * Cancels the helper's auto-hide timer, except while the screen is locked or the autoplay
     * popup is up, where it is left alone.
     */
    fun stopHeaderFooterRunnable() {
        if (lockEnabled || checkIfAutoPlayIsVisible()) {
            return
        }
        playerHelper?.stopHeaderFooterRunnableTriggered()
    }

    /**
     * Removes every pending callback on the poster handler, not just the poster runnable, and
     * hides the poster box.
     */
    fun stopSeasonPosterRunnable() {
        if (null != showSeasonPosterHandler) {
            showSeasonPosterHandler!!.removeCallbacksAndMessages(null)
        }
        if (null != binding && null != binding!!.rlMoviePosterBox) {
            binding!!.rlMoviePosterBox.visibility = View.GONE
        }
    }

    /**
     * Runs the local-history update on lifecycleScope, so it is cancelled when the screen is
     * destroyed.
     */
    fun updateRecentlyWatchedEpisodeInLocalDB(
        elapsedTime: String,
        duration: Int,
        calledFrom: String,
        finalName: String,
        finalStreamId: String,
    ) {
        lifecycleScope.launch(Dispatchers.IO, CoroutineStart.DEFAULT, block = {
            updateRecentlyWatchedEpisodeInLocalDBSuspend(calledFrom,this@SmartersPlayerVOD, finalName, finalStreamId, elapsedTime, duration)
        })
    }

    /**
     * Writes the duration, the thumbnail, the position in seconds and a Unix timestamp in seconds
     * to the movie's Firebase node. It runs only when AppConst.isStreamPlaying and the saving flag
     * are both true, and it clears isStreamPlaying first, so only the first call after a stream
     * starts writes anything.
     */
    fun updateRecentlyWatchedMovieStatusInFirebase(
        streamid: String,
        movieDuraton: Long,
        streamIcon: String,
        seekTime: Long
    ) {

        if (AppConst.isStreamPlaying && AppConst.shouldSaveStreamInFirebaseAsPlayedMoreThan10Seconds) {
            AppConst.isStreamPlaying = false
            var firebaseRootNodeAddress = ""
            try {
                firebaseRootNodeAddress = Common.getFirebaseRootNodeAddress(
                    context,
                    AppConst.useMD5forFirebaseEncryption
                )
            } catch (e: Exception) {
            }
            // For example, seekTime 1805999 ms stores timeline 1805.
            val positionInSeconds = TimeUnit.MILLISECONDS.toSeconds(seekTime)
            try {
                val mDatabase = ref?.child(firebaseRootNodeAddress)
                    ?.child(AppConst.PARENT_PATH_RECENT)?.child(AppConst.CHILD_PATH_MOVIES)
                    ?.child(streamid)
                val updatedCommentMap = HashMap<String, Any>()
                updatedCommentMap["duration"] = movieDuraton
                updatedCommentMap["thumbnail"] = streamIcon
                updatedCommentMap["timeline"] = positionInSeconds
                updatedCommentMap["timestamp"] =
                    System.currentTimeMillis() / 1000
                mDatabase?.updateChildren(updatedCommentMap)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Writes a series episode's position to Firebase, once per playing session, because
     * isStreamPlaying is cleared on entry. With isSeriesWatchedFullAndRemoveFromFirebase the whole
     * series node is removed instead. Otherwise the episode node gets duration, season, thumbnail,
     * position in seconds, title and lastWatched "true", and the series node gets a new timestamp
     * and the continue-watching mark. The series data comes from the episode
     * VideoInfo.myObj.episodeId points to, while the node written is episodeID.
     */
    fun updateRecentlyWatchedSeriesStatusInFirebase(
        episodeID: String,
        seekTime: Long,
        updateFullNode: Boolean,
        isSeriesWatchedFullAndRemoveFromFirebase: Boolean
    ) {

        if (AppConst.isStreamPlaying && AppConst.shouldSaveStreamInFirebaseAsPlayedMoreThan10Seconds) {
            AppConst.isStreamPlaying = false

            // A fully watched series is removed from the recent series node
            if (isSeriesWatchedFullAndRemoveFromFirebase) {
                try {
                    // The global flag is set before the node removal is attempted.
                    AppConst.seriesWatchedCompletely = true

                    var episodeIndex = 0
                    episodeIndex = getIndexOfSeries(
                        this.liveListDetailAvailableSeries,
                        VideoInfo.myObj.episodeId?:""
                    )
                    var seriesID = ""

                    val gt = liveListDetailAvailableSeries?.get(episodeIndex)
                    gt?.seriesId?.let { seriesID = it }
                    val firebaseRootNode = Common.getFirebaseRootNodeAddress(
                        context,
                        AppConst.useMD5forFirebaseEncryption
                    )

                    val mDatabase = ref?.child(firebaseRootNode)
                        ?.child(AppConst.PARENT_PATH_RECENT)
                        ?.child(AppConst.CHILD_PATH_SERIES)?.child(seriesID)
                    mDatabase?.removeValue()

                } catch (e: Exception) {
                }
                return
            }


            var timeline = 0L
            var seriesID = ""
            var title = ""
            var selectedSeason = ""
            var duration = 0L
            var thumbnail = ""

            var firebaseRootNodeAddress = ""

            try {

                val episodeIndex = getIndexOfSeries(
                    this.liveListDetailAvailableSeries,
                    VideoInfo.myObj.episodeId?:""
                )
                // Live player length in seconds, or 0 when unknown.
                duration = ((this.playerHelper?.duration ?: 0) / 1000).toLong()
                val positionInSeconds = TimeUnit.MILLISECONDS.toSeconds(seekTime)
                timeline = positionInSeconds
                selectedSeason =
                    this.liveListDetailAvailableSeries?.get(episodeIndex)?.seasonNumber.toString() + ""
                thumbnail =
                    this.liveListDetailAvailableSeries?.get(episodeIndex)?.movieImage.toString() + ""
                seriesID = this.liveListDetailAvailableSeries?.get(episodeIndex)?.seriesId ?: ""
                title = this.liveListDetailAvailableSeries?.get(episodeIndex)?.title ?: ""
            } catch (e: Exception) {
                // Without the episode data nothing is written.
                return
            }

            try {
                firebaseRootNodeAddress = Common.getFirebaseRootNodeAddress(
                    context,
                    AppConst.useMD5forFirebaseEncryption
                )
            } catch (e: Exception) {
            }

            if (updateFullNode) {

                try {
                    // Other episodes of this series are no longer the last watched one
                    val idsToErase = ArrayList<String>()
                    // Only episodes listed in AppConst.seriesRecentList have their lastWatched
                    // reset to "false".
                    for (i in AppConst.seriesRecentList.indices) {
                        val item = AppConst.seriesRecentList.get(i)
                        if (item.seriesID == (seriesID)) {
                            if (item.episodeID != episodeID) {
                                idsToErase.add(item.episodeID)
                            }
                        }
                    }

                    try {

                        if (!idsToErase.isEmpty()) {
                            for (i in idsToErase) {
                                val mDatabaseToRemoveLastWatched = ref?.child(firebaseRootNodeAddress)
                                    ?.child(AppConst.PARENT_PATH_RECENT)
                                    ?.child(AppConst.CHILD_PATH_SERIES)?.child(seriesID)?.child(i)
                                val updatedCommentMapRemoveLatWatched = HashMap<String, Any>()
                                updatedCommentMapRemoveLatWatched["lastWatched"] = "false"
                                mDatabaseToRemoveLastWatched?.updateChildren(
                                    updatedCommentMapRemoveLatWatched
                                )
                            }
                        }
                    } catch (e: Exception) {
                    }


                    // The episode node is written first, then the series node's timestamp and
                    // continue-watching mark. The flags are stored as the strings "true" and
                    // "false".
                    try {
                        val mDatabase = ref?.child(firebaseRootNodeAddress)
                            ?.child(AppConst.PARENT_PATH_RECENT)
                            ?.child(AppConst.CHILD_PATH_SERIES)?.child(seriesID)?.child(episodeID)
                        val updatedCommentMap = HashMap<String, Any>()
                        updatedCommentMap["duration"] = duration
                        updatedCommentMap["lastWatched"] = "true"
                        updatedCommentMap["season"] = selectedSeason
                        updatedCommentMap["thumbnail"] = thumbnail
                        updatedCommentMap["timeline"] = timeline
                        updatedCommentMap["episodeName"] = title
                        mDatabase?.updateChildren(updatedCommentMap)




                        val myDB = ref?.child(firebaseRootNodeAddress)
                            ?.child(AppConst.PARENT_PATH_RECENT)?.child(AppConst.CHILD_PATH_SERIES)
                            ?.child(seriesID)
                        val updatedCommentMapS = HashMap<String, Any>()
                        updatedCommentMapS["timestamp"] = System.currentTimeMillis() / 1000
                        updatedCommentMapS["showInContinueWatchingList"] = "true"
                        myDB?.updateChildren(updatedCommentMapS)

                    } catch (e: Exception) {
                    }


                } catch (e: Exception) {
                }
            } else {

                // Same two writes as the full-node branch, without touching other episodes'
                // lastWatched.
                try {
                    val mDatabase = ref?.child(firebaseRootNodeAddress)
                        ?.child(AppConst.PARENT_PATH_RECENT)?.child(AppConst.CHILD_PATH_SERIES)
                        ?.child(seriesID)?.child(episodeID)
                    val updatedCommentMap = HashMap<String, Any>()
                    updatedCommentMap["duration"] = duration
                    updatedCommentMap["lastWatched"] = "true"
                    updatedCommentMap["season"] = selectedSeason
                    updatedCommentMap["thumbnail"] = thumbnail
                    updatedCommentMap["timeline"] = timeline
                    updatedCommentMap["episodeName"] = title
                    mDatabase?.updateChildren(updatedCommentMap)




                    val myDB =
                        ref?.child(firebaseRootNodeAddress)?.child(AppConst.PARENT_PATH_RECENT)
                            ?.child(AppConst.CHILD_PATH_SERIES)?.child(seriesID)
                    val updatedCommentMapS = HashMap<String, Any>()
                    updatedCommentMapS["timestamp"] = System.currentTimeMillis() / 1000
                    updatedCommentMapS["showInContinueWatchingList"] = "true"
                    myDB?.updateChildren(updatedCommentMapS)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * No action on this screen when the helper reports an updated link.
     */
    override fun currentLinkToPlayUpdated(updatedOneStreamUrl: String) {
    }

    /**
     * Day threshold for the canPlay checks; it returns 0.
     */
    fun ux(): Int {
        return 0
    }

    // Dialog for choosing the playback speed of the player.
    inner class CustomDialogPlayBackSpeed(val c: Activity) : Dialog(c) {
        /**
         * Index 0 to 7 of the speed picked by the last click, from 0.25x up to 2x. onSubmitClick
         * maps it to a speed.
         */
        private var checkedIndex = 0
        /**
         * Each speed has a radio button, a label and a row; clicking either the button or the row
         * sets checkedIndex.
         */
        var rbOne: RadioButton? = null
            private set
        var tvOne: TextView? = null
            private set
        var containerOne: LinearLayout? = null
            private set
        var rbTwo: RadioButton? = null
            private set
        var tvTwo: TextView? = null
            private set
        var containerTwo: LinearLayout? = null
            private set
        var rbThree: RadioButton? = null
            private set
        var tvThree: TextView? = null
            private set
        var containerThree: LinearLayout? = null
            private set
        var rbFour: RadioButton? = null
            private set
        var tvFour: TextView? = null
            private set
        var containerFour: LinearLayout? = null
            private set
        var rbFive: RadioButton? = null
            private set
        var tvFive: TextView? = null
            private set
        var containerFive: LinearLayout? = null
            private set
        var rbSix: RadioButton? = null
            private set
        var tvSix: TextView? = null
            private set
        var containerSix: LinearLayout? = null
            private set
        var rbSeven: RadioButton? = null
            private set
        var tvSeven: TextView? = null
            private set
        var containerSeven: LinearLayout? = null
            private set
        var rbEight: RadioButton? = null
            private set
        var tvEight: TextView? = null
            private set
        var containerEight: LinearLayout? = null
            private set
        var btnCancel: LinearLayout? = null
            private set
        var btnSubmit: LinearLayout? = null
            private set
        var containerTop: TextView? = null
            private set

        /**
         * on below line we are connecting our text views and other items with their ids.
         */
        public override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(ResourceIds.layout.smarters_dialog_speed_playback)

            this.rbOne = findViewById<RadioButton?>(ResourceIds.id.rb_one)
            this.tvOne = findViewById<TextView?>(ResourceIds.id.tv_one)
            this.containerOne = findViewById<LinearLayout?>(ResourceIds.id.container_one)
            this.rbTwo = findViewById<RadioButton?>(ResourceIds.id.rb_two)
            this.tvTwo = findViewById<TextView?>(ResourceIds.id.tv_two)
            this.containerTwo = findViewById<LinearLayout?>(ResourceIds.id.container_two)
            this.rbThree = findViewById<RadioButton?>(ResourceIds.id.rb_three)
            this.tvThree = findViewById<TextView?>(ResourceIds.id.tv_three)
            this.containerThree = findViewById<LinearLayout?>(ResourceIds.id.container_three)
            this.rbFour = findViewById<RadioButton?>(ResourceIds.id.rb_four)
            this.tvFour = findViewById<TextView?>(ResourceIds.id.tv_four)
            this.containerFour = findViewById<LinearLayout?>(ResourceIds.id.container_four)
            this.rbFive = findViewById<RadioButton?>(ResourceIds.id.rb_five)
            this.tvFive = findViewById<TextView?>(ResourceIds.id.tv_five)
            this.containerFive = findViewById<LinearLayout?>(ResourceIds.id.container_five)
            this.rbSix = findViewById<RadioButton?>(ResourceIds.id.rb_six)
            this.tvSix = findViewById<TextView?>(ResourceIds.id.tv_six)
            this.containerSix = findViewById<LinearLayout?>(ResourceIds.id.container_six)
            this.rbSeven = findViewById<RadioButton?>(ResourceIds.id.rb_seven)
            this.tvSeven = findViewById<TextView?>(ResourceIds.id.tv_seven)
            this.containerSeven = findViewById<LinearLayout?>(ResourceIds.id.container_seven)
            this.rbEight = findViewById<RadioButton?>(ResourceIds.id.rb_eight)
            this.tvEight = findViewById<TextView?>(ResourceIds.id.tv_eight)
            this.containerEight = findViewById<LinearLayout?>(ResourceIds.id.container_eight)
            this.btnCancel = findViewById<LinearLayout?>(ResourceIds.id.btn_cancel)
            this.btnSubmit = findViewById<LinearLayout?>(ResourceIds.id.btn_submit)
            this.containerTop = findViewById<TextView?>(ResourceIds.id.container_top)

            /**
             * on below line we are calling set speed click listeners and setting text to each item.
             */
            setSpeedClicksListeners()
            setTextToViews()
        }

        /**
         * Sets the labels from string resources and checks the radio button that matches the
         * stored speed string; a stored 0.75x is also shown bold. A stored value outside the eight
         * labels leaves every button unchecked.
         */
        private fun setTextToViews() {
            try {
                val mapPlayBackSpeed = getPlaybackSpeedSharedPref()
                containerTop!!.setText(resources.getString(ResourceIds.string.chose_speed))

                tvOne!!.setText(resources.getString(ResourceIds.string.zero_point_twentyfive))
                tvTwo!!.setText(resources.getString(ResourceIds.string.zero_point_fifty))
                if (mapPlayBackSpeed != null) {
                    tvThree!!.setText(resources.getString(ResourceIds.string.zero_point_seven_five))
                } else {
                    tvThree!!.setText(resources.getString(ResourceIds.string.seven_five_recommended))
                    tvThree!!.setTextColor(Color.RED)
                    tvThree!!.setTypeface(Typeface.DEFAULT_BOLD)
                }

                tvFour!!.setText(resources.getString(ResourceIds.string.one_point_zero))
                tvFive!!.setText(resources.getString(ResourceIds.string.one_point_two_five))
                tvSix!!.setText(resources.getString(ResourceIds.string.one_point_five_zero))
                tvSeven!!.setText(resources.getString(ResourceIds.string.one_point_seven_five))
                tvEight!!.setText(resources.getString(ResourceIds.string.two_point_zero))


                if (mapPlayBackSpeed != null) {
                    when (mapPlayBackSpeed) {
                        "0.25x" -> setSelectedEPGDayAs1()
                        "0.5x" -> setSelectedEPGDayAs2()
                        "0.75x" -> {
                            setSelectedEPGDayAs3()
                            tvThree!!.setTypeface(Typeface.DEFAULT_BOLD)
                        }

                        "1x (Normal)" -> setSelectedEPGDayAs4()
                        "1.25x" -> setSelectedEPGDayAs5()
                        "1.5x" -> setSelectedEPGDayAs6()
                        "1.75x" -> setSelectedEPGDayAs7()
                        "2x" -> setSelectedEPGDayAs8()
                    }
                } else {
                    setSelectedEPGDayAs3()
                    tvThree!!.setTypeface(Typeface.DEFAULT_BOLD)
                }
            } catch (e: Exception) {
            }
        }

        /*Method to set click listeners to radio button and container views */
        private fun setSpeedClicksListeners() {
            rbOne!!.setOnClickListener(View.OnClickListener { checkedIndex = 0 })
            rbTwo!!.setOnClickListener(View.OnClickListener { checkedIndex = 1 })
            rbThree!!.setOnClickListener(View.OnClickListener { checkedIndex = 2 })
            rbFour!!.setOnClickListener(View.OnClickListener { checkedIndex = 3 })
            rbFive!!.setOnClickListener(View.OnClickListener { checkedIndex = 4 })
            rbSix!!.setOnClickListener(View.OnClickListener { checkedIndex = 5 })
            rbSeven!!.setOnClickListener(View.OnClickListener { checkedIndex = 6 })
            rbEight!!.setOnClickListener(View.OnClickListener { checkedIndex = 7 })
            containerOne!!.setOnClickListener(View.OnClickListener { checkedIndex = 0 })
            containerTwo!!.setOnClickListener(View.OnClickListener { checkedIndex = 1 })
            containerThree!!.setOnClickListener(View.OnClickListener { checkedIndex = 2 })
            containerFour!!.setOnClickListener(View.OnClickListener { checkedIndex = 3 })
            containerFive!!.setOnClickListener(View.OnClickListener { checkedIndex = 4 })
            containerSix!!.setOnClickListener(View.OnClickListener { checkedIndex = 5 })
            containerSeven!!.setOnClickListener(View.OnClickListener { checkedIndex = 6 })
            containerEight!!.setOnClickListener(View.OnClickListener { checkedIndex = 7 })
            // Submit applies the speed and dismisses; cancel only dismisses.
            btnSubmit!!.setOnClickListener(View.OnClickListener { view ->
                onSubmitClick(
                    this@CustomDialogPlayBackSpeed,
                    this@SmartersPlayerVOD,
                    view
                )
            })
            btnCancel!!.setOnClickListener(View.OnClickListener { view: View ->
                this@CustomDialogPlayBackSpeed.onCancelClick(view)
            })
        }

        /**
         * Stores the label, updates the speed text and sets the player speed for checkedIndex. For
         * example, index 4 stores "1.25x", shows "Speed (1.25x)" and calls
         * setPlaybackSpeedTriggered(1.25f).
         */
        private fun onSubmitClick(
            speedDialog: CustomDialogPlayBackSpeed,
            mContext: SmartersPlayerVOD,
            view: View
        ) {
            try {
                when (speedDialog.checkedIndex) {
                    0 -> {
                        mContext.playbackSpeedPref("0.25x")
                        mContext.binding?.tvSpeed?.text = mContext.resources.getString(ResourceIds.string.speed) + " (0.25x)"
                        mContext.playerHelper?.setPlaybackSpeedTriggered(0.25f)
                    }

                    1 -> {
                        mContext.playbackSpeedPref("0.5x")
                        mContext.binding?.tvSpeed?.text = mContext.resources.getString(ResourceIds.string.speed) + " (0.5x)"
                        mContext.playerHelper?.setPlaybackSpeedTriggered(0.5f)
                    }

                    2 -> {
                        mContext.playbackSpeedPref("0.75x")
                        mContext.binding?.tvSpeed?.text = mContext.resources.getString(ResourceIds.string.speed) + " (0.75x)"
                        mContext.playerHelper?.setPlaybackSpeedTriggered(0.75f)
                    }

                    3 -> {
                        mContext.playbackSpeedPref("1x (Normal)")
                        mContext.binding?.tvSpeed?.text = mContext.resources.getString(ResourceIds.string.speed) + " (1x)"
                        mContext.playerHelper?.setPlaybackSpeedTriggered(1.0f)
                    }

                    4 -> {
                        mContext.playbackSpeedPref("1.25x")
                        mContext.binding?.tvSpeed?.text = mContext.resources.getString(ResourceIds.string.speed) + " (1.25x)"
                        mContext.playerHelper?.setPlaybackSpeedTriggered(1.25f)
                    }

                    5 -> {
                        mContext.playbackSpeedPref("1.5x")
                        mContext.binding?.tvSpeed?.text = mContext.resources.getString(ResourceIds.string.speed) + " (1.5x)"
                        mContext.playerHelper?.setPlaybackSpeedTriggered(1.5f)
                    }

                    6 -> {
                        mContext.playbackSpeedPref("1.75x")
                        mContext.binding?.tvSpeed?.text = mContext.resources.getString(ResourceIds.string.speed) + " (1.75x)"
                        mContext.playerHelper?.setPlaybackSpeedTriggered(1.75f)
                    }

                    7 -> {
                        mContext.playbackSpeedPref("2x")
                        mContext.binding?.tvSpeed?.text = mContext.resources.getString(ResourceIds.string.speed) + " (2x)"
                        mContext.playerHelper?.setPlaybackSpeedTriggered(2f)
                    }
                }

                speedDialog.dismiss()
            } catch (e: Exception) {
            }
        }

        /**
         * Closes the dialog without changing the speed.
         */
        private fun onCancelClick(view: View) {
            try {
                dismiss()
            } catch (e: Exception) {
            }
        }

        /**
         * Checks rbOne (0.25x) and unchecks the other seven. The methods for positions 2 to 8
         * below do the same for their own button.
         */
        private fun setSelectedEPGDayAs1() {
            if (rbOne != null) {
                rbOne!!.setChecked(true)
            }
            if (rbTwo != null) {
                rbTwo!!.setChecked(false)
            }
            if (rbThree != null) {
                rbThree!!.setChecked(false)
            }
            if (rbFour != null) {
                rbFour!!.setChecked(false)
            }
            if (rbFive != null) {
                rbFive!!.setChecked(false)
            }
            if (rbSix != null) {
                rbSix!!.setChecked(false)
            }
            if (rbSeven != null) {
                rbSeven!!.setChecked(false)
            }
            if (rbEight != null) {
                rbEight!!.setChecked(false)
            }
        }

        /**
         * Checks rbTwo (0.5x) only.
         */
        private fun setSelectedEPGDayAs2() {
            if (rbOne != null) {
                rbOne!!.setChecked(false)
            }
            if (rbTwo != null) {
                rbTwo!!.setChecked(true)
            }
            if (rbThree != null) {
                rbThree!!.setChecked(false)
            }
            if (rbFour != null) {
                rbFour!!.setChecked(false)
            }
            if (rbFive != null) {
                rbFive!!.setChecked(false)
            }
            if (rbSix != null) {
                rbSix!!.setChecked(false)
            }
            if (rbSeven != null) {
                rbSeven!!.setChecked(false)
            }
            if (rbEight != null) {
                rbEight!!.setChecked(false)
            }
        }

        /**
         * Checks rbThree (0.75x) only; this is also the choice when no speed is stored.
         */
        private fun setSelectedEPGDayAs3() {
            if (rbOne != null) {
                rbOne!!.setChecked(false)
            }
            if (rbTwo != null) {
                rbTwo!!.setChecked(false)
            }
            if (rbThree != null) {
                rbThree!!.setChecked(true)
            }
            if (rbFour != null) {
                rbFour!!.setChecked(false)
            }
            if (rbFive != null) {
                rbFive!!.setChecked(false)
            }
            if (rbSix != null) {
                rbSix!!.setChecked(false)
            }
            if (rbSeven != null) {
                rbSeven!!.setChecked(false)
            }
            if (rbEight != null) {
                rbEight!!.setChecked(false)
            }
        }

        /**
         * Checks rbFour (1x) only.
         */
        private fun setSelectedEPGDayAs4() {
            if (rbOne != null) {
                rbOne!!.setChecked(false)
            }
            if (rbTwo != null) {
                rbTwo!!.setChecked(false)
            }
            if (rbThree != null) {
                rbThree!!.setChecked(false)
            }
            if (rbFour != null) {
                rbFour!!.setChecked(true)
            }
            if (rbFive != null) {
                rbFive!!.setChecked(false)
            }
            if (rbSix != null) {
                rbSix!!.setChecked(false)
            }
            if (rbSeven != null) {
                rbSeven!!.setChecked(false)
            }
            if (rbEight != null) {
                rbEight!!.setChecked(false)
            }
        }

        /**
         * Checks rbFive (1.25x) only.
         */
        private fun setSelectedEPGDayAs5() {
            if (rbOne != null) {
                rbOne!!.setChecked(false)
            }
            if (rbTwo != null) {
                rbTwo!!.setChecked(false)
            }
            if (rbThree != null) {
                rbThree!!.setChecked(false)
            }
            if (rbFour != null) {
                rbFour!!.setChecked(false)
            }
            if (rbFive != null) {
                rbFive!!.setChecked(true)
            }
            if (rbSix != null) {
                rbSix!!.setChecked(false)
            }
            if (rbSeven != null) {
                rbSeven!!.setChecked(false)
            }
            if (rbEight != null) {
                rbEight!!.setChecked(false)
            }
        }

        /**
         * Checks rbSix (1.5x) only.
         */
        private fun setSelectedEPGDayAs6() {
            if (rbOne != null) {
                rbOne!!.setChecked(false)
            }
            if (rbTwo != null) {
                rbTwo!!.setChecked(false)
            }
            if (rbThree != null) {
                rbThree!!.setChecked(false)
            }
            if (rbFour != null) {
                rbFour!!.setChecked(false)
            }
            if (rbFive != null) {
                rbFive!!.setChecked(false)
            }
            if (rbSix != null) {
                rbSix!!.setChecked(true)
            }
            if (rbSeven != null) {
                rbSeven!!.setChecked(false)
            }
            if (rbEight != null) {
                rbEight!!.setChecked(false)
            }
        }

        /**
         * Checks rbSeven (1.75x) only.
         */
        private fun setSelectedEPGDayAs7() {
            if (rbOne != null) {
                rbOne!!.setChecked(false)
            }
            if (rbTwo != null) {
                rbTwo!!.setChecked(false)
            }
            if (rbThree != null) {
                rbThree!!.setChecked(false)
            }
            if (rbFour != null) {
                rbFour!!.setChecked(false)
            }
            if (rbFive != null) {
                rbFive!!.setChecked(false)
            }
            if (rbSix != null) {
                rbSix!!.setChecked(false)
            }
            if (rbSeven != null) {
                rbSeven!!.setChecked(true)
            }
            if (rbEight != null) {
                rbEight!!.setChecked(false)
            }
        }

        /**
         * Checks rbEight (2x) only.
         */
        private fun setSelectedEPGDayAs8() {
            if (rbOne != null) {
                rbOne!!.setChecked(false)
            }
            if (rbTwo != null) {
                rbTwo!!.setChecked(false)
            }
            if (rbThree != null) {
                rbThree!!.setChecked(false)
            }
            if (rbFour != null) {
                rbFour!!.setChecked(false)
            }
            if (rbFive != null) {
                rbFive!!.setChecked(false)
            }
            if (rbSix != null) {
                rbSix!!.setChecked(false)
            }
            if (rbSeven != null) {
                rbSeven!!.setChecked(false)
            }
            if (rbEight != null) {
                rbEight!!.setChecked(true)
            }
        }
    }

    /**
     * Focus effect for one control, chosen by the string tag on the view it was built with, not on
     * v. Tags "1", "2", "222", "3", "9" and "10" swap to the focused shadow, scale to 108% and,
     * for some, show a label box. Tags "4" to "7" get the light shadow, and "11" and "12" restyle
     * the autoplay popup buttons. "8" and untagged views get nothing, and losing focus reverses
     * each effect.
     */
    inner class OnFocusChangeAccountListener :
        View.OnFocusChangeListener {
        /**
         * The view whose tag picks the effect; it is also the target of the scale and alpha
         * animations.
         */
        private var view: View? = null

        constructor(view: View?) {
            this.view = view
        }

        /**
         * Animates alpha to 0.6 over 150 ms when hasFocus is true; with false it does nothing.
         */
        private fun performAlphaAnimation(hasFocus: Boolean) {
            if (hasFocus) {
                var toValue = if (hasFocus) 0.6f else 0.5f
                val animation = ObjectAnimator.ofFloat(view, "alpha", toValue)
                animation.setDuration(150)
                animation.start()
            }
        }

        /**
         * Scales horizontally to toValue over 150 ms: 1.08 on focus and 1 on loss.
         */
        private fun performScaleXAnimation(toValue: Float) {
            val animation = ObjectAnimator.ofFloat(view, "scaleX", toValue)
            animation.setDuration(150)
            animation.start()
        }


        /**
         * Vertical partner of performScaleXAnimation, with the same duration.
         */
        private fun performScaleYAnimation(toValue: Float) {
            val animation = ObjectAnimator.ofFloat(view, "scaleY", toValue)
            animation.setDuration(150)
            animation.start()
        }

        /**
         * With focus, applies the tag's highlight; without focus, restores the normal state. The
         * labels llBack, llAudioSubtitleSettings, llSwitchPlayer and llRestart are visible only
         * while their button has focus.
         */
        @SuppressLint("ResourceType")
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                // Tag "1" also shows the back label.
                if (view != null && view!!.tag != null && view!!.tag == "1") {
                    v.setBackgroundResource(ResourceIds.drawable.icon_shadow_focused)
                    performScaleXAnimation(1.08f)
                    performScaleYAnimation(1.08f)

                    if (binding != null) {
                        if (binding!!.llBack != null) {
                            binding!!.llBack.visibility = View.VISIBLE
                        }
                    }
                } else if (view != null && view!!.tag != null && view!!.tag == "2") {
                    v.setBackgroundResource(ResourceIds.drawable.icon_shadow_focused)
                    performScaleXAnimation(1.08f)
                    performScaleYAnimation(1.08f)

                    if (binding != null) {
                        if (binding!!.llAudioSubtitleSettings != null) {
                            binding!!.llAudioSubtitleSettings.visibility = View.VISIBLE
                        }
                    }
                }else if (view != null && view!!.tag != null && view!!.tag == "222") {
                    v.setBackgroundResource(ResourceIds.drawable.icon_shadow_focused)
                    performScaleXAnimation(1.08f)
                    performScaleYAnimation(1.08f)

                    if (binding != null) {
                        if (binding!!.llSwitchPlayer != null) {
                            binding!!.llSwitchPlayer.visibility = View.VISIBLE
                        }
                    }
                } else if (view != null && view!!.tag != null && view!!.tag == "3") {
                    v.setBackgroundResource(ResourceIds.drawable.icon_shadow_focused)
                    performScaleXAnimation(1.08f)
                    performScaleYAnimation(1.08f)
                } else if (view != null && view!!.tag != null && view!!.tag == "4") {
                    // Tags "4" to "7" only swap the background, with no scaling.
                    v.background =
                        ResourcesCompat.getDrawable(this@SmartersPlayerVOD.resources, ResourceIds.drawable.icon_shadow_light, null)
                } else if (view != null && view!!.tag != null && view!!.tag == "5") {
                    v.background =
                        ResourcesCompat.getDrawable(this@SmartersPlayerVOD.resources, ResourceIds.drawable.icon_shadow_light, null)
                } else if (view != null && view!!.tag != null && view!!.tag == "6") {
                    v.background =
                        ResourcesCompat.getDrawable(
                            context?.resources!!,
                            ResourceIds.drawable.icon_shadow_light, null
                        )
                } else if (view != null && view!!.tag != null && view!!.tag == "7") {
                    v.background =
                        ResourcesCompat.getDrawable(
                            context?.resources!!,
                            ResourceIds.drawable.icon_shadow_light, null
                        )
                } else if (view != null && view!!.tag != null && view!!.tag == "8") {
                    // Tag "8" has no focus effect.
                } else if (view != null && view!!.tag != null && view!!.tag == "9") {
                    v.setBackgroundResource(ResourceIds.drawable.icon_shadow_focused)
                    performScaleXAnimation(1.08f)
                    performScaleYAnimation(1.08f)
                } else if (view != null && view!!.tag != null && view!!.tag == "10") {
                    v.setBackgroundResource(ResourceIds.drawable.icon_shadow_focused)
                    performScaleXAnimation(1.08f)
                    performScaleYAnimation(1.08f)

                    if (binding != null) {
                        if (binding!!.llRestart != null) {
                            binding!!.llRestart.visibility = View.VISIBLE
                        }
                    }
                } else if (view != null && view!!.tag != null && view!!.tag == "11") {

                    // Tag "11" restyles the popup's play button layout rather than v.
                    if (binding != null) {
                        if (binding!!.autoPlayPopupLayout != null) {
                            if (binding!!.autoPlayPopupLayout!!.llPlayButtonMainLayout != null) {
                                binding!!.autoPlayPopupLayout!!.llPlayButtonMainLayout.setBackgroundResource(
                                    ResourceIds.drawable.shape_button_focused_2
                                )
                            }
                        }
                    }
                } else if (view != null && view!!.tag != null && view!!.tag == "12") {

                    // Tag "12" restyles the popup's season button layout.
                    if (binding != null) {
                        if (binding!!.autoPlayPopupLayout != null) {
                            if (binding!!.autoPlayPopupLayout!!.llSeasonButtonMainLayout != null) {
                                binding!!.autoPlayPopupLayout!!.llSeasonButtonMainLayout.setBackgroundResource(
                                    ResourceIds.drawable.shape_button_focused_2
                                )
                            }
                        }
                    }
                }
            } else {
                // Losing focus restores the plain shadow and full scale, and hides the label box
                // again.
                if (view != null && view!!.tag != null && view!!.tag == "1") {
                    v.background =
                        ResourcesCompat.getDrawable(
                            context?.resources!!,
                            ResourceIds.drawable.icon_shadow, null
                        )
                    performScaleXAnimation(1f)
                    performScaleYAnimation(1f)
                    performAlphaAnimation(hasFocus)

                    if (binding != null) {
                        if (binding!!.llBack != null) {
                            binding!!.llBack.visibility = View.GONE
                        }
                    }
                } else if (view != null && view!!.tag != null && view!!.tag == "2") {
                    v.background =
                        ResourcesCompat.getDrawable(
                            context?.resources!!,
                            ResourceIds.drawable.icon_shadow, null
                        )
                    performScaleXAnimation(1f)
                    performScaleYAnimation(1f)
                    performAlphaAnimation(hasFocus)

                    if (binding != null) {
                        if (binding!!.llAudioSubtitleSettings != null) {
                            binding!!.llAudioSubtitleSettings.visibility = View.GONE
                        }
                    }
                } else if (view != null && view!!.tag != null && view!!.tag == "222") {
                    v.background =
                        ResourcesCompat.getDrawable(
                            context?.resources!!,
                            ResourceIds.drawable.icon_shadow, null
                        )
                    performScaleXAnimation(1f)
                    performScaleYAnimation(1f)
                    performAlphaAnimation(hasFocus)

                    if (binding != null) {
                        if (binding!!.llSwitchPlayer != null) {
                            binding!!.llSwitchPlayer.visibility = View.GONE
                        }
                    }
                } else if (view != null && view!!.tag != null && view!!.tag == "3") {
                    v.background =
                        ResourcesCompat.getDrawable(
                            context?.resources!!,
                            ResourceIds.drawable.icon_shadow, null
                        )
                    performScaleXAnimation(1f)
                    performScaleYAnimation(1f)
                    performAlphaAnimation(hasFocus)
                } else if (view != null && view!!.tag != null && view!!.tag == "4") {
                    // Tags "4" to "7" lose their background completely.
                    v.background = null
                } else if (view != null && view!!.tag != null && view!!.tag == "5") {
                    v.background = null
                } else if (view != null && view!!.tag != null && view!!.tag == "6") {
                    v.background = null
                } else if (view != null && view!!.tag != null && view!!.tag == "7") {
                    v.background = null
                } else if (view != null && view!!.tag != null && view!!.tag == "8") {
                    // Tag "8" has no focus effect.
                } else if (view != null && view!!.tag != null && view!!.tag == "9") {
                    v.background =
                        ResourcesCompat.getDrawable(
                            context?.resources!!,
                            ResourceIds.drawable.icon_shadow, null
                        )
                    performScaleXAnimation(1f)
                    performScaleYAnimation(1f)
                    performAlphaAnimation(hasFocus)
                } else if (view != null && view!!.tag != null && view!!.tag == "10") {
                    v.background =
                        ResourcesCompat.getDrawable(
                            context?.resources!!,
                            ResourceIds.drawable.icon_shadow, null
                        )
                    performScaleXAnimation(1f)
                    performScaleYAnimation(1f)
                    performAlphaAnimation(hasFocus)

                    if (binding != null) {
                        if (binding!!.llRestart != null) {
                            binding!!.llRestart.visibility = View.GONE
                        }
                    }
                } else if (view != null && view!!.tag != null && view!!.tag == "11") {

                    if (binding != null) {
                        if (binding!!.autoPlayPopupLayout != null) {
                            if (binding!!.autoPlayPopupLayout!!.llPlayButtonMainLayout != null) {
                                binding!!.autoPlayPopupLayout!!.llPlayButtonMainLayout.setBackgroundResource(
                                    ResourceIds.drawable.shape_button_unfocused_2
                                )
                            }
                        }
                    }
                } else if (view != null && view!!.tag != null && view!!.tag == "12") {

                    if (binding != null) {
                        if (binding!!.autoPlayPopupLayout != null) {
                            if (binding!!.autoPlayPopupLayout!!.llSeasonButtonMainLayout != null) {
                                binding!!.autoPlayPopupLayout!!.llSeasonButtonMainLayout.setBackgroundResource(
                                    ResourceIds.drawable.shape_button_unfocused_2
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Shared by every instance. While it is true, showHeaderFooter, stopHeaderFooterRunnable
         * and autoHideAfterFewSeconds do nothing.
         */
        var lockEnabled: Boolean = false
    }

    // Accessors the player views call on this screen.
    fun setSeekbarValueChanged(isSeekbarValueChanged: Boolean) {
        this.isSeekbarValueChanged = isSeekbarValueChanged
    }

    /**
     * Returns the value stored by setCurrentStreamMovieOrSeries; "movie" until it is set.
     */
    fun getCurrentStreamMovieOrSeries(): String = isCurrentStreamMovieOrSeries

    /** The autoplay countdown ran out: the next episode starts as if the user had chosen it. */
    fun playEpisodeAutoPlay() {
        proceedWithNextEpisodeClickedByUser()
    }

    // The Java-style getter of type that the code calls; its JVM name differs from the property's.
    @JvmName("typeOfStream")
    fun getType(): String = type

    /** The playback speed the user chose last ("1x (Normal)" until one is chosen). */
    fun getPlaybackSpeedSharedPref(): String =
        loginPreferencesSharedPref?.getString(AppConst.LOGIN_PREF_PLAYBACK_SPEED, "1x (Normal)") ?: "1x (Normal)"

    /** Selects the episode now playing in the episode list. */
    private fun setPlayerEpisodeSelected() {
        // Uses VideoInfo.myObj.positionOfPlayingEpisode, the same index the ll_episodes click
        // scrolls to.
        binding?.rvEpisodes?.setSelectedPosition(VideoInfo.myObj.positionOfPlayingEpisode)
    }

    /**
     * Forwards a speed sample to showNetworkSpeed.
     */
    private fun updateTrafficSpeedOnUi(vod: SmartersPlayerVOD, speed: Double) {
        showNetworkSpeed(vod, speed)
    }

    /**
     * Body of the poster runnable built in showSeasonPosterRunnable.
     */
    private fun showSeasonPosterRunnableLambda1(vod: SmartersPlayerVOD) {
        vod.showSeasonPoster()
    }

    /** The user chose a player in the switch-player dialog: the stream goes on in that player. */
    private fun lambdaMade3(vod: SmartersPlayerVOD, selectedPlayer: InbuiltPlayersModelClass?) {
        // The current position is saved and the stream restarts in the chosen player.
        vod.updateStreamTimingOnPlayerSwitchedEvent(selectedPlayer)
    }

    /**
     * Dismiss listener of the switch-player dialog; it only hides the shadow, and lambdaMade3
     * handles the choice.
     */
    private fun showSwitchPlayerDialogLambda7(vod: SmartersPlayerVOD, dialogInterface: DialogInterface) {
        vod.binding?.viewDialogShadow?.visibility = View.GONE
    }

    /**
     * Saves the episode position in the local history (on the IO dispatcher) and then, on the main
     * thread, starts the next or the chosen episode.
     */
    private suspend fun updateRecentlyWatchedEpisodeInLocalDBSuspend(
        calledFrom: String, vod: SmartersPlayerVOD, finalName: String, finalStreamId: String,
        elapsedTime: String, duration: Int
    ) {
        // The launch uses Dispatchers.IO, but this switch makes the whole
        // SmartersPlayerVODRecentWatchUpdate call run on the main thread.
        withContext(Dispatchers.Main) {
            SmartersPlayerVODRecentWatchUpdate(calledFrom, vod, finalName, finalStreamId, elapsedTime, duration).update()
        }
    }
}

