/*
 * Saves how far the user got in a series episode, then either moves on to the next episode or
 * starts the chosen stream. The storage work runs on the IO dispatcher inside withContext. If the
 * episode has no recent-watch record yet, the series' records are updated and a new row is written
 * from the shared episode list. If it already has one, the seek time is saved to preferences and
 * the stored row's progress is updated. The player UI steps run only after this IO work has
 * finished.
 */
package com.lanvovo.wesoprotvboxapp.player

import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SmartersPlayerVODRecentWatchUpdate internal constructor(
    private val calledFrom: String,
    private val vod: SmartersPlayerVOD,
    private val finalName: String,
    private val finalStreamId: String,
    private val elapsedTime: String,
    private val duration: Int
) {
    suspend fun update() {
        withContext(Dispatchers.IO) {
            var seriesId: String? = null
            // If seriesRecentClass is null this becomes 0, so the episode is handled as not yet
            // stored.
            val isAvailable =
                vod.seriesRecentClass?.isSeriesStreamAvailable(VideoInfo.myObj.episodeId) ?: 0
            if (isAvailable == 0) {
                try {
                    seriesId = Common.episodeList?.get(VideoInfo.myObj.currentWindowIndex)?.seriesId
                    // Throws when the list, the entry or its seriesId is missing; the catch below
                    // then skips both writes.
                    val checkedSeriesId = seriesId!!
                    // Records for the series are updated before the current episode's row is
                    // written.
                    vod.seriesRecentClass?.updateAllRecordsBySeasonNumRecentWatchDB(checkedSeriesId)
                    vod.seriesRecentClass?.setRecentWatchDB(
                        Common.episodeList,
                        VideoInfo.myObj.currentWindowIndex,
                        elapsedTime,
                        duration
                    )
                } catch (ignored: Exception) {
                }
            } else if (isAvailable > 0) {
                // Stays 0 if elapsedTime is not numeric, for example "abc"; 0 is still saved to
                // preferences, but the check below then skips the database update.
                var currentPositionFromOnCompletion: Long = 0
                try {
                    currentPositionFromOnCompletion = elapsedTime.toLong()
                } catch (ignored: Exception) {
                }
                if (vod.loginPreferencesSharedPref != null) {
                    val loginEditor =
                        vod.loginPreferencesSharedPref!!.edit()
                    loginEditor?.putString(
                        AppConst.LOGIN_PREF_CURRENT_SEEK_TIME,
                        currentPositionFromOnCompletion.toString()
                    )?.apply()
                }
                // A position of 0 or -1 is not written as progress.
                if (VideoInfo.myObj.episodeId != null && currentPositionFromOnCompletion != -1L && currentPositionFromOnCompletion != 0L) {
                    val listAnyWatchedByEpisodeID =
                        vod.seriesRecentClass?.getRecentWatchedByEpisodeID(VideoInfo.myObj.episodeId)
                    if (listAnyWatchedByEpisodeID != null && !listAnyWatchedByEpisodeID.isEmpty()) {
                        try {
                            // Falls back to index 0 if seriesRecentClass is null.
                            val indexOfSeries = vod.seriesRecentClass?.getIndexOfSeries(
                                VideoInfo.myObj.availableSeries,
                                Common.parseIntZero(VideoInfo.myObj.episodeId!!)
                            ) ?: 0
                            var streamId = 0
                            // If the id lookup fails, streamId stays 0 and the update still runs
                            // with 0.
                            try {
                                streamId = Common.parseIntZero(
                                    VideoInfo.myObj.availableSeries?.get(indexOfSeries)?.id!!
                                )
                            } catch (ignored: Exception) {
                            }
                            vod.seriesRecentClass?.updateSeriesTimeIntoRecentWatch(
                                streamId,
                                currentPositionFromOnCompletion,
                                duration
                            )
                        } catch (ignored: Exception) {
                        }
                    }
                }
            }
        }
        // Only "next_episode" advances; any other value plays finalStreamId from the start, with
        // the seekbar reset to 0.
        if (calledFrom == "next_episode") {
            vod.proceedWithNextEpisodeClickedByUser()
        } else {
            vod.videoTitle = finalName
            vod.binding?.tvEpisodeName?.text = vod.videoTitle
            vod.binding?.hpSeekbar?.progress = 0
            vod.playFirstTimeSeries(
                vod.liveListDetailAvailableSeries,
                finalStreamId
            )
        }
    }
}
