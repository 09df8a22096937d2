package com.lanvovo.wesoprotvboxapp.callback

import com.google.gson.annotations.SerializedName

/** Answer of the token API's user-info call, shaped like the `player_api.php` login answer. */
class LoginCallbackOneStream {
    @SerializedName("user_info")
    var userInfo: UserLoginInfoCallback? = null

    @SerializedName("server_info")
    var serverInfo: ServerInfoCallback? = null
}
