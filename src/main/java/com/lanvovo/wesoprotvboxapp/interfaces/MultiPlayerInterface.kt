/*
 * Receives the URL and channel number of a chosen channel.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

interface MultiPlayerInterface {
    fun selectedChannelDetails(url: String?, channelNum: String?)
}
