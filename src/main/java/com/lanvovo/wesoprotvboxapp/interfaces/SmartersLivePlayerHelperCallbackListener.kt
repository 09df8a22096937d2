package com.lanvovo.wesoprotvboxapp.interfaces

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
}
