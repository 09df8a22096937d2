/*
 * Lets the VOD player helper hide the header and footer and pass on an updated playback URL.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

interface SmartersVodPlayerHelperCallbackListener {

    fun hideHeaderFooter()
    fun currentLinkToPlayUpdated(updatedOneStreamUrl: String)
}
