/*
 * Records how far the user got in series episodes, storing it in the recent-watch store held by
 * Common.repo. It reads the shared playback state in VideoInfo.myObj and Common.episodeList.
 * setSeriesRecentWatched is the entry point. It asks the repo whether the current episode already
 * has a record. If it does, the saved time is updated; if not, the series' other records are
 * updated and a new row built from the episode list is inserted. The current seek time is also
 * written to SharedPreferences. Most repository calls swallow exceptions, so a failed save is
 * silent.
 */
package com.lanvovo.wesoprotvboxapp.utils

import android.content.SharedPreferences
import com.lanvovo.wesoprotvboxapp.callback.GetEpisdoeDetailsCallback
import com.lanvovo.wesoprotvboxapp.model.ContinueWatchingMoviesSeriesClass
import com.lanvovo.wesoprotvboxapp.player.VideoInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SeriesRecentClass {


    fun setSeriesRecentWatched(
        elapsedTime: String,
        loginPreferencesSharedPref: SharedPreferences?,
        lifeCycleScopee: CoroutineScope,
        duration: Int
    ) {
        // The repo returns an Int: a positive value takes the update path, zero takes the insert
        // path, and a negative value falls through and saves nothing.
        val checkSeriesStreamAvailable =
            isSeriesStreamAvailable(VideoInfo.myObj.episodeId)
        if (checkSeriesStreamAvailable > 0) {
            saveCurrentlyPlayingSeriesTime(
                elapsedTime,
                loginPreferencesSharedPref,
                lifeCycleScopee,
                duration
            )
        } else if (checkSeriesStreamAvailable == 0) {
            try {
                // The !! throws when the list is null, the index is out of range or the episode
                // has no seriesId; the catch below then drops the whole save.
                val seriesID =
                    Common.episodeList?.get(VideoInfo.myObj.currentWindowIndex)?.seriesId!!
                // Runs before the insert, so the series' existing records are updated first and
                // the new row is written after them.
                updateAllRecordsBySeasonNumRecentWatchDB(seriesID)
                setRecentWatchDB(
                    Common.episodeList,
                    VideoInfo.myObj.currentWindowIndex,
                    elapsedTime,
                    duration
                )
            } catch (e: java.lang.Exception) {
            }
        }
    }

    private fun saveCurrentlyPlayingSeriesTime(
        elapsedTime: String?,
        loginPreferencesSharedPref: SharedPreferences?,
        lifecycleScope: CoroutineScope,
        duration: Int
    ) {
        var elapsedTimeLong: Long = 0
        try {
            // A non-numeric string leaves 0; for example "12.5" fails toLong and is saved as 0.
            elapsedTimeLong = elapsedTime?.toLong() ?: 0
        } catch (ignored: java.lang.Exception) {
        }
        // Written even when the time is 0 or -1; only the database update below skips those
        // values.
        loginPreferencesSharedPref?.edit()
            ?.putString(AppConst.LOGIN_PREF_CURRENT_SEEK_TIME, elapsedTimeLong.toString())
            ?.apply()
        if (VideoInfo.myObj.episodeId != null) {
            if (elapsedTimeLong != -1L && elapsedTimeLong != 0L) {
                val seekTime = elapsedTimeLong
                // Starts on Main but does the repository work on IO.
                lifecycleScope.launch(Dispatchers.Main) {
                    withContext(Dispatchers.IO) {
                        // Only update the time of episodes already stored in the recent-watch list
                        val recentWatched =
                            getRecentWatchedByEpisodeID(VideoInfo.myObj.episodeId)
                        if (!recentWatched.isNullOrEmpty()) {
                            try {

                                val availableSeries = VideoInfo.myObj.availableSeries
                                // Finds the position of the playing episode in availableSeries by
                                // numeric id; a null availableSeries throws here and skips the
                                // update.
                                val openedStreamCurrentWindowIndex = getIndexOfSeries(
                                    availableSeries,
                                    Common.parseIntZero(VideoInfo.myObj.episodeId!!)
                                )
                                // Stays 0 if the looked-up entry or its id is null. Example:
                                // episodeId "42" with ids ["40","42"] gives index 1 and
                                // openedStreamID 42; with no match, index 0 gives 40.
                                var openedStreamID = 0
                                try {
                                    openedStreamID = Common.parseIntZero(
                                        VideoInfo.myObj.availableSeries
                                            ?.get(openedStreamCurrentWindowIndex)?.id!!
                                    )
                                } catch (ignored: java.lang.Exception) {
                                }
                                updateSeriesTimeIntoRecentWatch(openedStreamID, seekTime, duration)

                            } catch (ignored: java.lang.Exception) {
                            }
                        }
                    }
                }
            }
        }
    }

    fun updateSeriesTimeIntoRecentWatch(
        openedStreamID: Int,
        seekTime: Long,
        openedStreamDuration: Int
    ) {
        // Nothing happens if repo is null; all three values are passed as strings.
        Common.repo?.updateSeriesEpisodeRecentWatchTime(
            seekTime.toString(), openedStreamID.toString(), openedStreamDuration.toString()
        )
    }

    fun updateAllRecordsBySeasonNumRecentWatchDB(seriesId: String?) {
        try {
            Common.repo?.updateAllRecordsBySeriesNumRecentWatchDB(seriesId)
        } catch (ignored: java.lang.Exception) {
        }
    }

    fun setRecentWatchDB(
        episodeList: List<GetEpisdoeDetailsCallback?>?,
        currentWindowIndex: Int,
        elapsedTime: String,
        duration: Int
    ) {
        setDataIntoRecentWatchDB(episodeList, currentWindowIndex, elapsedTime, duration)
    }

    private fun setDataIntoRecentWatchDB(
        episodeList: List<GetEpisdoeDetailsCallback?>?,
        currentWindowIndex: Int,
        elapsedTime: String,
        duration: Int
    ) {
        try {

            // An index outside the list throws, and the catch skips the insert; a null list leaves
            // every copied field null.
            val episodeClass = episodeList?.get(currentWindowIndex)
            val seriesClass = ContinueWatchingMoviesSeriesClass()
            seriesClass.name = episodeClass?.title
            seriesClass.seriesName = episodeClass?.series_name
            seriesClass.seriesID = episodeClass?.seriesId
            seriesClass.mainSeriesImage = episodeClass?.mainSeriesImg
            seriesClass.added = episodeClass?.added
            seriesClass.audioQualityName = episodeClass?.audioChannel
            seriesClass.categoryID = episodeClass?.categoryId
            seriesClass.containerExtension = episodeClass?.containerExtension
            seriesClass.description = episodeClass?.desc
            seriesClass.duration = episodeClass?.duration
            seriesClass.seriesDurationSec = duration.toString()
            seriesClass.seriesElapsedTime = elapsedTime
            // Kotlin's toString on a null value yields the text "null", not a null field.
            seriesClass.episodeNumber = episodeClass?.episodeNumber.toString()
            // Falls back to "0" when the entry or its id is null.
            seriesClass.id = episodeClass?.id ?: "0"
            seriesClass.image = episodeClass?.image
            seriesClass.movieImage = episodeClass?.movieImage
            seriesClass.rating = episodeClass?.rating
            seriesClass.seasonNumber = episodeClass?.seasonNumber
            seriesClass.num = episodeClass?.series_num
            seriesClass.videoQualityName = episodeClass?.width

            // This fixed value marks the row as a series entry.
            seriesClass.streamType = "series"
            seriesClass.url = episodeClass?.links
            Common.repo?.addStreamIntoRecentWatch(seriesClass)

        } catch (ignored: java.lang.Exception) {
        }
    }


    /**
     * Returns the first index whose id parses to num. It returns 0 when num is null, nothing
     * matches or the list is empty, so a miss and a match at index 0 give the same result. A null
     * list, or an entry with a null id, throws.
     */
    fun getIndexOfSeries(allMovies: List<GetEpisdoeDetailsCallback?>?, num: Int?): Int {
        for (i in allMovies!!.indices) {
            val StreamIdStr = allMovies[i]?.id!!
            val StreamId = Common.parseIntZero(StreamIdStr)
            if (num != null) {
                if (StreamId == num) {
                    return i
                }
            }
        }
        return 0
    }


    fun setSingleDataIntoRecentWatchDB(episodeList: ContinueWatchingMoviesSeriesClass?) {

        try {
            Common.repo?.addStreamIntoRecentWatch(episodeList)
        } catch (ignored: java.lang.Exception) {
        }
    }


    fun checkRecentWatch(episode_id: String?): Int {
        // Side effect: sets the shared current episode id, which setSeriesRecentWatched and the
        // time-save path read later.
        VideoInfo.myObj.episodeId = episode_id
        // Throws NullPointerException when repo is null, and nothing here catches it;
        // isSeriesStreamAvailable behaves the same way.
        return Common.repo?.isRecentSeriesStreamAvailable(episode_id)!!
    }

    fun deleteEpisodeRecentWatch(episodeID: String?) {
        Common.repo?.deleteSeriesRecentwatch(episodeID)
    }

    fun isSeriesStreamAvailable(episode_id: String?): Int {
        return Common.repo?.isRecentSeriesStreamAvailable(episode_id)!!
    }


    fun updateSeriesElapsedStatus(episode_id: String?, seekTime: Long) {
        Common.repo?.updateSeriesRecentWatch(episode_id, seekTime)
    }

    fun getRecentWatchedByEpisodeID(episode_id: String?): ArrayList<ContinueWatchingMoviesSeriesClass>? {
        return Common.repo?.getRecentWatchedByEpisodeID(episode_id)
    }

}
