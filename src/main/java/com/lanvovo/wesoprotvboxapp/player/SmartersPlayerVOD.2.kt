package com.lanvovo.wesoprotvboxapp.player

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import com.lanvovo.wesoprotvboxapp.activity.BaseActivity
import com.lanvovo.wesoprotvboxapp.callback.GetEpisdoeDetailsCallback
import com.lanvovo.wesoprotvboxapp.database.LiveStreamDBHandler
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersVodPlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.model.ContinueWatchingMoviesSeriesClass
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SeriesRecentClass
import java.util.concurrent.TimeUnit

/**
 * Playback screen for movies and series episodes. It also keeps continue-watching data and
 * per-episode progress for the season being played.
 */
class SmartersPlayerVOD : BaseActivity(), View.OnClickListener,
    ITrafficSpeedListener, SmartersVodPlayerHelperCallbackListener {

    var context: Context? = null
    var loginPreferencesSharedPref: SharedPreferences? = null
    private var playerHelper: SmartersVodPlayerHelper? = null
    private var currentSeasonNumOfPlayingEpisode: Int = 0
    private val currentSeasonEpisodeList = ArrayList<GetEpisdoeDetailsCallback>()
    var SingleRecentWatch: ArrayList<ContinueWatchingMoviesSeriesClass>? = null
    var liveListDetailAvailableSeries: List<GetEpisdoeDetailsCallback>? = null

    private var seriesRecentClass: SeriesRecentClass? = null
    private var liveStreamDBHandler: LiveStreamDBHandler? = null


    /**
     * Rebuilds currentSeasonEpisodeList from the episodes whose season equals
     * currentSeasonNumOfPlayingEpisode, in the order of liveListDetailAvailableSeries. Each one
     * gets elapsed time, duration and watched percentage from the recent-watch data of the active
     * storage mode. Does nothing when the episode list is null or empty.
     */
    private fun currentPlayingSeasonEpisodes() {
        if (liveListDetailAvailableSeries != null) {
            if (liveListDetailAvailableSeries!!.size > 0) {
                // The list is rebuilt from scratch on every call, so repeated calls do not pile up
                // episodes.
                currentSeasonEpisodeList.clear()
                // With no player helper the position is 0, which also skips the local recent-watch
                // update below.
                val currentposition = playerHelper?.currentPosition ?: 0L

                val totalDuration = playerHelper?.duration?.toLong() ?: 0L

                val seconds =
                    TimeUnit.MILLISECONDS.toSeconds(currentposition)
                val totalSeconds =
                    TimeUnit.MILLISECONDS.toSeconds(totalDuration)
                val recentList = ArrayList<ContinueWatchingMoviesSeriesClass>()
                // The seek time is saved in milliseconds before any storage work, so it is kept
                // even if the block below throws.
                loginPreferencesSharedPref?.edit()?.putString(
                    AppConst.LOGIN_PREF_CURRENT_SEEK_TIME,
                    currentposition.toString()
                )?.apply()

                // Collect the recently watched series episodes from the active storage mode
                try {
                    // In Firebase mode the in-memory recent list is converted to the same model as
                    // local records. Its id is the episode id, which the match further down
                    // compares against.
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
                        if (VideoInfo.myObj.episodeId != null) {
                            // A position of 0 or -1 means nothing has played yet, so no
                            // recent-watch record is written.
                            if (currentposition != -1L && currentposition != 0L) {
                                SingleRecentWatch =
                                    seriesRecentClass?.getRecentWatchedByEpisodeID(VideoInfo.myObj.episodeId)
                                if (SingleRecentWatch != null) {
                                    if (SingleRecentWatch!!.size > 0) {
                                        val positionOfFoundSeries = getIndexOfSeries(
                                            liveListDetailAvailableSeries,
                                            VideoInfo.myObj.episodeId ?: ""
                                        )
                                        val series =
                                            ContinueWatchingMoviesSeriesClass()
                                        // If the lookup at this index throws, the id falls back to
                                        // "0". The later reads at the same index have no such
                                        // guard, and their exceptions end the whole storage step
                                        // through the outer catch.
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
                                        // A duration of 0 means the player does not know the
                                        // length yet, so the episode's own duration_sec is used.
                                        if (playerHelper?.duration == 0) {
                                            series.seriesDurationSec =
                                                liveListDetailAvailableSeries?.get(positionOfFoundSeries)?.duration_sec
                                        } else {
                                            // Milliseconds to whole seconds by integer division,
                                            // e.g. 2705400 gives "2705".
                                            series.seriesDurationSec =
                                                ((playerHelper?.duration ?: 0) / 1000).toString()
                                        }
                                        // The delete and the series update run before the insert,
                                        // so they only touch rows that existed before this call
                                        // and never the record built just below.
                                        seriesRecentClass?.deleteEpisodeRecentWatch(
                                            liveListDetailAvailableSeries?.get(positionOfFoundSeries)?.id
                                        )

                                        seriesRecentClass?.updateAllRecordsBySeasonNumRecentWatchDB(
                                            liveListDetailAvailableSeries?.get(positionOfFoundSeries)?.seriesId
                                        )


                                        seriesRecentClass?.setSingleDataIntoRecentWatchDB(
                                            series
                                        )
                                        var seriesMoviesList =
                                            liveStreamDBHandler?.getAllStreamsFromRecentWatch(
                                                "all"
                                            )
                                        if (seriesMoviesList == null) {
                                            seriesMoviesList = ArrayList()
                                        }
                                        // Only series entries are kept, so movie records in the
                                        // shared recent list never match an episode.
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
                    val seasonNumber =
                        liveListDetailAvailableSeries?.get(i)?.seasonNumber
                    val currentSeason = currentSeasonNumOfPlayingEpisode

                    // Episodes of other seasons are skipped and never reach
                    // currentSeasonEpisodeList.
                    if (seasonNumber != null && (seasonNumber == currentSeason)) {

                        val episode = liveListDetailAvailableSeries?.get(i)
                        var found = false
                        if (!recentList.isEmpty()) {
                            for (j in recentList.indices) {
                                if (liveListDetailAvailableSeries?.get(i)?.id == recentList[j].id.toString()) {
                                    found = true
                                    // The episode now playing takes the live player position
                                    // instead of the stored one, so its progress reflects this
                                    // session.
                                    if (VideoInfo.myObj.streamid == recentList[j].id.toString()) {
                                        if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                                            // In Firebase mode elapsed_time is kept in seconds;
                                            // the local branch below keeps it in milliseconds.
                                            // Code reading elapsed_time must know which mode wrote
                                            // it.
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
                                        episode?.elapsed_time =
                                            recentList[j].seriesElapsedTime
                                        // The stored duration only fills an empty or "0" value; a
                                        // duration the episode already has is kept.
                                        if (episode?.duration_sec.isNullOrEmpty() || episode?.duration_sec == "0") {
                                            episode?.duration_sec =
                                                recentList[j].seriesDurationSec
                                        }
                                    }
                                    var progress = 0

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
                                            // Both values come from the same record, so the ratio
                                            // needs no unit change, e.g. 300 of 1200 gives 25
                                            // percent.
                                            Math.round(
                                                elapsedTime.toFloat() / duration.toFloat() * 100
                                            )
                                        } catch (e: Exception) {
                                            0
                                        }


                                    } else if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                                        var elapsedTime = 0
                                        var duration = 0

                                        try {
                                            // Local storage keeps elapsed time in milliseconds, so
                                            // it is rounded to whole seconds to match
                                            // duration_sec, e.g. 90500 ms gives 91.
                                            elapsedTime =
                                                Math.round(
                                                    recentList[j].seriesElapsedTime?.toInt()!!
                                                        .toFloat() / 1000
                                                )

                                            // Duration comes from the episode's stored
                                            // duration_sec first. Only when that is empty and the
                                            // player reports a length is the player value used,
                                            // and it is also written back to the episode.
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
                                            // Both values are in seconds here, e.g. 91 s of an
                                            // 1800 s episode gives round(5.06) = 5 percent.
                                            Math.round(
                                                elapsedTime.toFloat() / duration.toFloat() * 100
                                            )
                                        } catch (e: Exception) {
                                            0
                                        }
                                    }
                                    episode?.episode_watched_percentage = progress
                                    // Only the first recent entry with a matching id is applied;
                                    // later duplicates are ignored.
                                    break
                                }
                            }


                            // The playing episode may have no recent record yet, but it still gets
                            // the live position.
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

                            // With no recent entries at all, only the playing episode gets
                            // progress data; the others are added unchanged.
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
                        // Every episode of the current season is added, whether or not progress
                        // data was found for it.
                        currentSeasonEpisodeList.add(episode!!)
                    }
                }
            }
        }
    }

}
