package com.lanvovo.wesoprotvboxapp.callback

import com.google.gson.annotations.SerializedName

/** Answer of the `player_api.php` login call: the account and the server it belongs to. */
class LoginCallback {
    @SerializedName("user_info")
    var userInfo: UserLoginInfoCallback? = null

    @SerializedName("server_info")
    var serverInfo: ServerInfoCallback? = null
}
