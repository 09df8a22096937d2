package com.lanvovo.wesoprotvboxapp.pojo

/**
 * One EPG programme: its channel (the EPG channel id), XMLTV start and stop times, title and
 * description, and the start and end timestamps where the source gives them.
 */
data class XMLTVProgrammePojo(
    var channel: String? = null,
    var start: String? = null,
    var stop: String? = null,
    var title: String = "",
    var desc: String = "",
    var startTimeStamp: String? = null,
    var endTimeStamp: String? = null,
)
