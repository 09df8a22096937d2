package com.lanvovo.wesoprotvboxapp.callback

import com.google.gson.annotations.SerializedName

/** Answer of the DNS panel's `api/dns` call: the list of server addresses a playlist may use. */
class GetAppDNSCallback {
    @SerializedName("status")
    var status: String? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("data")
    var data: ArrayList<Data>? = null

    class Data {
        @SerializedName("name")
        var name: String? = null

        @SerializedName("url")
        var url: String? = null
    }
}
