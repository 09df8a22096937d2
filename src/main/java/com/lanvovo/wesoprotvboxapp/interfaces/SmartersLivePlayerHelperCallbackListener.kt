package com.lanvovo.wesoprotvboxapp.interfaces

import com.lanvovo.wesoprotvboxapp.model.InbuiltPlayersModelClass

/**
 * This has the same members as the VOD listener, but the two types are unrelated and neither can
 * stand in for the other.
 */
interface SmartersLivePlayerHelperCallbackListener {

    fun hideHeaderFooter()
    /**
     * The updated url is non-null.
     */
    fun currentLinkToPlayUpdated(updatedOneStreamUrl: String)

    /** The user chose another built-in player for live TV: the screen switches to it and replays its channel. */
    fun playerSwitchRequested(player: InbuiltPlayersModelClass) {}
}
