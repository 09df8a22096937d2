package com.lanvovo.wesoprotvboxapp.model

/** What the user last did with a movie or series: when it was last played and how far. */
data class UserConfigurationModel(
    var id: String,
    var lastPlayed: String,
    var currentPlaybackTime: Long,
    var currentPlaybackMaxTime: Long,
    var serverUserMap: String,
    var categoryType: String,
    var lastPlayedDate: Long,
    var name: String?,
)
