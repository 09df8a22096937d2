/*
 * Gson reads the token API's movie answer as one object whose `data` array becomes the Content
 * list. Each Content carries the same keys and types as a `get_vod_streams` movie.
 */
package com.lanvovo.wesoprotvboxapp.callback

import com.google.gson.annotations.SerializedName

/** Answer of the token API's movie streams call: a list of movies. */
class VodStreamsCallbackOneStream {
    /**
     * This is null when the answer has no `data` key and empty for an empty array, so both cases
     * need handling.
     */
    @SerializedName("data")
    var vodStreamsList: ArrayList<Content>? = null

    class Content {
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

        @SerializedName("rating")
        var rating: String? = null

        /**
         * A number in JSON, unlike rating above, which is text.
         */
        @SerializedName("rating_5based")
        var rating5based: Double? = null

        @SerializedName("added")
        var added: String? = null

        @SerializedName("category_id")
        var categoryId: String? = null

        @SerializedName("container_extension")
        var containerExtension: String? = null

        @SerializedName("custom_sid")
        var customSid: String? = null

        @SerializedName("direct_source")
        var directSource: String? = null
    }
}
