/*
 * When the player switches, saves the current playback position to the local recent-watch store,
 * but only in local storage mode. Movies rewrite their existing record through the player's delete
 * and set helpers. Series build a ContinueWatchingMoviesSeriesClass from the matching episode and
 * pass it to seriesRecentClass after deleting the old episode record and updating the series
 * records. Any exception on either path is swallowed, so a failed save leaves playback as it is.
 */
package com.lanvovo.wesoprotvboxapp.player

import com.lanvovo.wesoprotvboxapp.model.ContinueWatchingMoviesSeriesClass
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

/**
 * seekTime is the position to store, and the values -1 and 0 both mean there is nothing to save.
 */
internal class UpdateStreamTimingOnPlayerSwitchedEvent(
    private val player: SmartersPlayerVOD,
    private val seekTime: Long
) {
    fun run() {
        if (Common.getAppStoragePreferenceMode(player.context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL){
            try {
                if (player.type == "movies"){
                    // Needs a non-empty stream id in VideoInfo.myObj and a real position, and only
                    // streams that already have a status record are rewritten.
                    if (VideoInfo.myObj.streamid != "" && seekTime != -1L && seekTime != 0L){
                        if (player.getStreamStatus(player.openedStreamId).size >0){
                            // If ind falls outside the list, the get call below throws, the outer
                            // catch absorbs it and nothing is saved.
                            val ind: Int = player.getIndexOfMovies(
                                player.liveListDetailAvailableChannels,
                                player.openedStreamId
                            )
                            // The old record is removed before the new one is written, so this
                            // path does not store the stream twice.
                            player.deleteMovieRecentWatch(player.liveListDetailAvailableChannels?.get(ind)?.streamId?: "")
                            player.setDataIntoRecentWatchDB(
                                player.context,
                                player.liveListDetailAvailableChannels!!, ind, seekTime, player.openedStreamDuration)
                        }
                    }
                }else if (player.type == "series"){
                    // Only episodes that already have a recent-watch record are updated.
                    if (VideoInfo.myObj.episodeId != null && seekTime != -1L && seekTime != 0L){
                        player.SingleRecentWatch = player.seriesRecentClass?.getRecentWatchedByEpisodeID(
                            VideoInfo.myObj.episodeId)

                        if (player.SingleRecentWatch != null && player.SingleRecentWatch?.size!! > 0){

                            val ind: Int = player.getIndexOfSeries(player.liveListDetailAvailableSeries,
                                VideoInfo.myObj.episodeId ?: "")
                            val cwmsc = ContinueWatchingMoviesSeriesClass()
                            // A failed id lookup falls back to "0" instead of leaving the save at
                            // this step.
                            try {
                                cwmsc.id = player.liveListDetailAvailableSeries?.get(ind)?.id
                            } catch (e: Exception) {
                                cwmsc.id = "0"
                            }
                            cwmsc.name = player.liveListDetailAvailableSeries?.get(ind)?.title
                            cwmsc.containerExtension =
                                player.liveListDetailAvailableSeries?.get(ind)?.containerExtension
                            cwmsc.added = player.liveListDetailAvailableSeries?.get(ind)?.added
                            cwmsc.seriesCover =
                                player.liveListDetailAvailableSeries?.get(ind)?.seriesCover!!
                            cwmsc.categoryID =
                                player.liveListDetailAvailableSeries?.get(ind)?.categoryId
                            cwmsc.seriesElapsedTime =
                                seekTime.toString()
                            cwmsc.seriesID = player.liveListDetailAvailableSeries?.get(ind)?.seriesId
                            cwmsc.image = player.liveListDetailAvailableSeries?.get(ind)?.image
                            cwmsc.movieImage =
                                player.liveListDetailAvailableSeries?.get(ind)?.movieImage
                            cwmsc.mainSeriesImage =
                                player.liveListDetailAvailableSeries?.get(ind)?.mainSeriesImg
                            cwmsc.num =
                                player.liveListDetailAvailableSeries?.get(ind)?.series_num
                            cwmsc.seasonNumber =
                                player.liveListDetailAvailableSeries?.get(ind)?.seasonNumber
                            cwmsc.episodeNumber =
                                player.liveListDetailAvailableSeries?.get(ind)?.episodeNumber.toString()
                            cwmsc.seriesName = player.liveListDetailAvailableSeries?.get(ind)?.series_name
                            cwmsc.streamType = "series"
                            cwmsc.url =
                                player.liveListDetailAvailableSeries?.get(ind)?.links
                            // The player's own duration wins, so 2400 is stored as "2400", and
                            // only a value of 0 falls back to the episode's duration_sec.
                            if (player.openedStreamDuration!=0){
                                cwmsc.seriesDurationSec = player.openedStreamDuration.toString()
                            }else{
                                cwmsc.seriesDurationSec =
                                    player.liveListDetailAvailableSeries?.get(ind)?.duration_sec
                            }

                            // The old episode row is deleted and the series records are updated
                            // before the new record is inserted, so cwmsc is written last.
                            player.seriesRecentClass?.deleteEpisodeRecentWatch(player.liveListDetailAvailableSeries?.get(ind)?.id)
                            player.seriesRecentClass?.updateAllRecordsBySeasonNumRecentWatchDB(player.liveListDetailAvailableSeries?.get(ind)?.seriesId)

                            player.seriesRecentClass?.setSingleDataIntoRecentWatchDB(cwmsc)
                        }
                    }
                }
            }catch (e: Exception){

            }
    }
}
}
