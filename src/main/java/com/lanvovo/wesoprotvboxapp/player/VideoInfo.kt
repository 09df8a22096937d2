package com.lanvovo.wesoprotvboxapp.player

import com.lanvovo.wesoprotvboxapp.callback.GetEpisdoeDetailsCallback
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel

/**
 * What the players share about the stream now playing: its ids, its position in the list it was
 * opened from, and that list. One instance, [myObj], serves every screen. The fields are plain JVM
 * fields, so the players set them directly or through the setters below.
 */
class VideoInfo {

    @JvmField
    var streamid: String? = null

    @JvmField
    var episodeId: String? = null

    @JvmField
    var seasonNum: String? = null

    @JvmField
    var currentWindowIndex: Int = 0

    @JvmField
    var positionOfPlayingEpisode: Int = 0

    @JvmField
    var timeElapsed: Long = 0L

    @JvmField
    var recentlyFinishedStreamID: String? = null

    @JvmField
    var liveRecentlyWatchedStreamID_URL: String? = null

    @JvmField
    var aPPType: String? = null

    @JvmField
    var availableChannels: ArrayList<LiveStreamsDBModel>? = null

    @JvmField
    var availableSeries: List<GetEpisdoeDetailsCallback?>? = null

    fun setstreamid(streamid: String?) {
        this.streamid = streamid
    }

    fun setEpisodeId(episodeId: String?) {
        this.episodeId = episodeId
    }

    fun setCurrentWindowIndex(currentWindowIndex: Int) {
        this.currentWindowIndex = currentWindowIndex
    }

    fun settimeElapsed(timeElapsed: Long) {
        this.timeElapsed = timeElapsed
    }

    fun setAvailableChannels(availableChannels: ArrayList<LiveStreamsDBModel>?) {
        this.availableChannels = availableChannels
    }

    fun setAvailableSeries(availableSeries: List<GetEpisdoeDetailsCallback?>?) {
        this.availableSeries = availableSeries
    }

    companion object {
        @JvmField
        val myObj = VideoInfo()

        @JvmStatic
        fun getMyObj(): VideoInfo = myObj
    }
}
