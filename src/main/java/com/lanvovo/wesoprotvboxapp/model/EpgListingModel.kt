package com.lanvovo.wesoprotvboxapp.model

/**
 * One programme of a channel's EPG listing, as the panel's epg_listings give it: start and end
 * (epoch ms) and the title Base64-encoded.
 */
data class EpgListingModel(
    var start: Long = 0,
    var end: Long = 0,
    var title: String? = null,
)
