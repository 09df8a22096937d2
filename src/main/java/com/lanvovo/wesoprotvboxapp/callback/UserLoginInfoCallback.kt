/*
 * Gson fills it from the nested `user_info` object. Only auth is typed as a number, so counts such
 * as active_cons and max_connections, and the expiry exp_date, stay text and must be parsed by
 * whoever compares them.
 */
package com.lanvovo.wesoprotvboxapp.callback

import com.google.gson.annotations.SerializedName

/** The `user_info` object of a panel login answer: the account and its subscription state. */
class UserLoginInfoCallback {
    @SerializedName("username")
    var username: String? = null

    @SerializedName("password")
    var password: String? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("auth")
    var auth: Int? = null

    @SerializedName("status")
    var status: String? = null

    @SerializedName("exp_date")
    var expDate: String? = null

    @SerializedName("is_trial")
    var isTrial: String? = null

    @SerializedName("active_cons")
    var activeCons: String? = null

    @SerializedName("created_at")
    var createdAt: String? = null

    @SerializedName("max_connections")
    var maxConnections: String? = null

    /**
     * A JSON array of format names; null when the key is absent.
     */
    @SerializedName("allowed_output_formats")
    var allowedOutputFormats: List<String>? = null
}
