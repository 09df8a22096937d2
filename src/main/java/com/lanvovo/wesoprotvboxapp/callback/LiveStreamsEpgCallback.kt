package com.lanvovo.wesoprotvboxapp.callback

import com.google.gson.annotations.SerializedName

/**
 * The panel's EPG listing of one channel (player_api.php action get_simple_data_table): its
 * programmes with start and end ("yyyy-MM-dd HH:mm:ss" in the panel's time zone), base64 title and
 * description, and whether each can be replayed (has_archive 1).
 */
class LiveStreamsEpgCallback {
    @SerializedName("epg_listings")
    var epgListingPojos: List<EpgListingPojo?>? = null

    class EpgListingPojo {
        @SerializedName("id")
        var id: String? = null

        @SerializedName("epg_id")
        var epgId: String? = null

        @SerializedName("title")
        var title: String = ""

        @SerializedName("lang")
        var lang: String? = null

        @SerializedName("start")
        var start: String? = null

        @SerializedName("end")
        var end: String? = null

        @SerializedName("description")
        var description: String = ""

        @SerializedName("channel_id")
        var channelId: String? = null

        @SerializedName("start_timestamp")
        var startTimestamp: String? = null

        @SerializedName("stop_timestamp")
        var stopTimestamp: String? = null

        @SerializedName("now_playing")
        var nowPlaying: Int? = null

        @SerializedName("has_archive")
        var hasArchive: Int? = null
    }
}
