package com.lanvovo.wesoprotvboxapp.model

import serialization.JsonKey

/**
 * Setters are private, so values arrive only through JSON keys; any field whose key is absent
 * stays null.
 */
class EPGModel {
    @JsonKey("channel_id")
    var channelID: String? = null
        private set

    @JsonKey("description")
    var description: String? = null
        private set

    @JsonKey("end")
    var end: String? = null
        private set

    @JsonKey("epg_id")
    var epgID: String? = null
        private set

    @JsonKey("id")
    var id: String? = null
        private set

    @JsonKey("lang")
    var lang: String? = null
        private set

    @JsonKey("start")
    var start: String? = null
        private set

    /**
     * Timestamps stay strings and must be parsed before use.
     */
    @JsonKey("start_timestamp")
    var startTimestamp: String? = null
        private set

    @JsonKey("stop_timestamp")
    var stopTimestamp: String? = null
        private set

    @JsonKey("title")
    var title: String? = null
        private set
}
