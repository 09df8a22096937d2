package com.lanvovo.wesoprotvboxapp.model

/**
 * All three values are read-only, so use copy() to get a changed player.
 */
data class InbuiltPlayersModelClass(
    val playerName: String,
    val playerNameShort: String,
    val playerType: String,
)
