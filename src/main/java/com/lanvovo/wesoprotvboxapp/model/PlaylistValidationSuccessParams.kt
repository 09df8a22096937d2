package com.lanvovo.wesoprotvboxapp.model

/**
 * What a validated playlist hands on to the next screen: the saved user and its login type.
 */
data class PlaylistValidationSuccessParams(
    val userID: Int,
    val loginType: String,
    val playlist: MultiUserDBModel,
)
