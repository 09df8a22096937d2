/*
 * Holds one guide entry read from JSON by Gson, which writes the backing fields directly by
 * reflection and matches each JSON key through its SerializedName annotation, so the private
 * setters do not stop parsing.
 */
package com.lanvovo.wesoprotvboxapp.model

import com.google.gson.annotations.SerializedName

class EPGModel {
    @SerializedName("channel_id")
    var channelID: String? = null
        private set

    @SerializedName("description")
    var description: String? = null
        private set

    @SerializedName("end")
    var end: String? = null
        private set

    @SerializedName("epg_id")
    var epgID: String? = null
        private set

    @SerializedName("id")
    var id: String? = null
        private set

    @SerializedName("lang")
    var lang: String? = null
        private set

    @SerializedName("start")
    var start: String? = null
        private set

    /**
     * Both timestamps stay strings as received. Any key absent from the JSON leaves its property
     * null, and the private setters keep code outside the class from changing values after
     * parsing.
     */
    @SerializedName("start_timestamp")
    var startTimestamp: String? = null
        private set

    @SerializedName("stop_timestamp")
    var stopTimestamp: String? = null
        private set

    @SerializedName("title")
    var title: String? = null
        private set
}
