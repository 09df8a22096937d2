/*
 * Gson fills one instance for each live channel object, keyed by the @SerializedName names, and
 * absent keys are left null. num, stream_id, tv_archive and tv_archive_duration are numbers; the
 * other keys are text.
 */
package com.lanvovo.wesoprotvboxapp.callback

import com.google.gson.annotations.SerializedName

/** One live channel of the `get_live_streams` answer. */
class LiveStreamsCallback {
    @SerializedName("num")
    var num: Int? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("stream_type")
    var streamType: String? = null

    @SerializedName("stream_id")
    var streamId: Int? = null

    @SerializedName("stream_icon")
    var streamIcon: String? = null

    @SerializedName("epg_channel_id")
    var epgChannelId: String? = null

    @SerializedName("added")
    var added: String? = null

    @SerializedName("category_id")
    var categoryId: String? = null

    @SerializedName("custom_sid")
    var customSid: String? = null

    /**
     * tv_archive and tv_archive_duration arrive as numbers, so a non-numeric value makes Gson fail
     * the parse.
     */
    @SerializedName("tv_archive")
    var tvArchive: Int? = null

    @SerializedName("direct_source")
    var directSource: String? = null

    @SerializedName("tv_archive_duration")
    var tvArchiveDuration: Int? = null
}
