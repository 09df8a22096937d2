/*
 * Gson target for the JSON objects "Fav" and "Recent", each read into a string-to-string map.
 */
package com.lanvovo.wesoprotvboxapp.model

import com.google.gson.annotations.SerializedName

import java.util.HashMap

class FirebaseRealtimeDBResultsPojo {
    /**
     * Stays null if the JSON has no "Fav" key.
     */
    @SerializedName("Fav")
    private var favorite: HashMap<String, String>? = null

    @SerializedName("Recent")
    private var recent: HashMap<String, String>? = null
}
