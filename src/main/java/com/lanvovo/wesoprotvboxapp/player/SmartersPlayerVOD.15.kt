package com.lanvovo.wesoprotvboxapp.player

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanvovo.wesoprotvboxapp.activity.BaseActivity
import com.lanvovo.wesoprotvboxapp.callback.GetEpisdoeDetailsCallback
import com.lanvovo.wesoprotvboxapp.database.LiveStreamDBHandler
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersVodPlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.model.ContinueWatchingMoviesSeriesClass
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SeriesRecentClass
import java.util.ArrayList

class SmartersPlayerVOD : BaseActivity(), View.OnClickListener, SmartersVodPlayerHelperCallbackListener, ITrafficSpeedListener {

    private var allowedFormat: String? = null
    private lateinit var isCurrentStreamMovieOrSeries: String
    private lateinit var currentProgramStreamID: String
    private lateinit var container_extension: String
    private lateinit var calledFrom: String
    private lateinit var type: String
    private var isStreamWatchedCompletely: Boolean = false
    private var liveStreamDBHandler: LiveStreamDBHandler? = null
    private var seriesRecentClass: SeriesRecentClass? = null
    private var playerHelper: SmartersVodPlayerHelper? = null
    private var loginPreferencesSharedPref: SharedPreferences? = null
    /**
     * Episode details that release reads by index when it builds a local recent-watch record.
     */
    var liveListDetailAvailableSeries: MutableList<GetEpisdoeDetailsCallback>? = null
    var context: Context? = null

    private var SingleRecentWatch: ArrayList<ContinueWatchingMoviesSeriesClass>? = null

    fun setCurrentStreamMovieOrSeries(isCurrentStreamMovieOrSeries: String) {
        this.isCurrentStreamMovieOrSeries = isCurrentStreamMovieOrSeries
    }

    fun setCurrentProgramStreamID(currentProgramStreamID: String) {
        this.currentProgramStreamID = currentProgramStreamID
    }

    /**
     * Each value is saved in its own edit. A null episode id or season is stored as the text
     * "null".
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
        // Set before the try block, so the flag holds even if the rest of the release fails.
        isStreamWatchedCompletely = isStreamWatchedComplete

        // Any exception thrown below is swallowed, so the player can stay open and the remaining
        // history steps are skipped. Reading type or calledFrom before they are set throws and
        // ends up here too.
        try {
            var currentPosition: Long = 0

            if (playerHelper != null) currentPosition = playerHelper?.currentPosition ?: 0

            // The seek time is written before the position is checked, so 0 or -1 is stored as
            // well. With no helper the value is 0.
            loginPreferencesSharedPref?.edit()?.putString(
                AppConst.LOGIN_PREF_CURRENT_SEEK_TIME,
                currentPosition.toString()
            )?.apply()

            // A position of -1 or 0 means there is nothing to resume, so the seekbar is not
            // updated and this call does not release the player.
            if (!(currentPosition == -1L || currentPosition == 0L)) {
                // The Long position is narrowed to Int, which only holds positions below
                // Int.MAX_VALUE milliseconds.
                playerHelper?.updateSeekbarValueAndReleasePlayer(currentPosition.toInt())
            }

            // When this flag is false, only the seek time is saved and
            // releasePlayerAndFinishActivity is not called from here.
            if (shouldUpdateFirebase) {
                if (type == "movies") {
                    saveMovieTimeOnRelease(1, isStreamWatchedComplete)
                } else if (type == "series") {
                    // A series with no episode id, or with a position of 0 or -1, is not recorded
                    // and only closes the player.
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
                            // A fully watched episode clears the recent-watch rows for its whole
                            // series instead of saving a resume point.
                            if (isStreamWatchedCompletely) {
                                // The episode is found in liveListDetailAvailableSeries by its id,
                                // and the series id of that entry picks which rows to delete.
                                val index = getIndexOfSeries(
                                    liveListDetailAvailableSeries,
                                    VideoInfo.myObj.episodeId ?: ""
                                )
                                liveStreamDBHandler?.deleteAllEpisodesSeriesRecentWatch(
                                    liveListDetailAvailableSeries?.get(index)?.seriesId
                                )
                            } else {
                                // A resume record is only rewritten when this episode already has
                                // one in the recent-watch store.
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
                                        // If the id lookup throws, "0" is stored as the id so the
                                        // record can still be built.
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
                                        // The !! throws when seriesCover is null, and the catch
                                        // below then drops the whole record.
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

                                        // A player duration of 0 falls back to duration_sec from
                                        // the episode list. Otherwise milliseconds become seconds,
                                        // e.g. 5400000 becomes "5400".
                                        if (playerHelper != null && playerHelper!!.duration == 0) {
                                            ContifnueWatchingMoviesSeries.setSeriesDurationSec(
                                                liveListDetailAvailableSeries?.get(index)?.duration_sec
                                            )
                                        } else {
                                            ContifnueWatchingMoviesSeries.setSeriesDurationSec(
                                                ((playerHelper?.duration ?: 0) / 1000).toString()
                                            )
                                        }

                                        // The old row for this episode is deleted, the series rows
                                        // are updated, and the new row is inserted last, so the
                                        // episode is left with a single record.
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

                            try {
                                if (context != null) {
                                    val i: Intent
                                    // Home and series-detail screens listen for different actions,
                                    // so calledFrom chooses which one refreshes.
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
                                    // The broadcast stays inside this app, and a failure to send
                                    // it does not stop the player from closing.
                                    LocalBroadcastManager.getInstance(this).sendBroadcast(i)
                                }
                            } catch (ignored: Exception) {
                            }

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

}
