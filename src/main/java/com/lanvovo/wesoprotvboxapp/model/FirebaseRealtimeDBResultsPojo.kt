package com.lanvovo.wesoprotvboxapp.model

import L3.c_2

import java.util.HashMap

/**
 * Both maps start as null, so anything reading them must handle null.
 */
class FirebaseRealtimeDBResultsPojo {
    @c_2("Fav")
    private var favorite: HashMap<String, String>? = null

    @c_2("Recent")
    private var recent: HashMap<String, String>? = null
}
