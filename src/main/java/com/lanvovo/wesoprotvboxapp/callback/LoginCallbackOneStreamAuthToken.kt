package com.lanvovo.wesoprotvboxapp.callback

import com.google.gson.annotations.SerializedName

/** Answer of the token API's login call: the token that the later token calls pass on. */
class LoginCallbackOneStreamAuthToken {
    @SerializedName("status")
    var status: String? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("token")
    var token: String? = null

    @SerializedName("username")
    var username: String? = null

    @SerializedName("expires_at")
    var expiresAt: String? = null
}
