package com.lanvovo.wesoprotvboxapp.callback

import com.google.gson.annotations.SerializedName

/** The `server_info` object of a panel login answer: where and how the panel serves streams. */
class ServerInfoCallback {
    @SerializedName("url")
    var url: String? = null

    @SerializedName("port")
    var port: String? = null

    @SerializedName("https_port")
    var httpsPort: String? = null

    @SerializedName("server_protocol")
    var serverProtocol: String? = null

    @SerializedName("rtmp_port")
    var rtmpPort: String? = null

    @SerializedName("timezone")
    var timezone: String? = null

    @SerializedName("timestamp_now")
    var timestampNow: Long? = null

    @SerializedName("time_now")
    var timeNow: String? = null
}
