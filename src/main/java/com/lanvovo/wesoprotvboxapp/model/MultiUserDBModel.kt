package com.lanvovo.wesoprotvboxapp.model

/**
 * A saved playlist: the panel it logs in to, its credentials and its login type.
 */
data class MultiUserDBModel(
    var id: Int = 0,
    var name: String? = "",
    var username: String? = "",
    var password: String? = "",
    var serverUrl: String? = "",
    var type: String? = "",
)
