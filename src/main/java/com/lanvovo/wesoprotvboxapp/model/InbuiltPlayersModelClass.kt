package com.lanvovo.wesoprotvboxapp.model

/**
 * All three values are read-only, so use copy() to get a changed player.
 */
data class InbuiltPlayersModelClass(
    val playerName: String,
    val playerNameShort: String,
    val playerType: String,
)
{
    /**
     * The long form a player list of another build used; only the names and the type (the
     * eighth value) are kept.
     */
    constructor(
        playerName: String, playerNameShort: String, unused1: String, unused2: String, unused3: String,
        unused4: String, unused5: String, playerType: String, unused6: String,
    ) : this(playerName, playerNameShort, playerType)

    companion object {
        /** The type of the built-in EXO (media3) player. */
        const val DEFAULT_EXOPLAYER = com.lanvovo.wesoprotvboxapp.utils.AppConst.PLAYER_NATIVE
    }
}
