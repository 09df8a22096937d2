package com.lanvovo.wesoprotvboxapp.model

/**
 * One programme of a guide channel: start and end in epoch ms, title, description and the
 * picture shown for it (the channel logo), linked to the programmes built before and after it.
 */
class EPGEvent(
    val channel: EPGChannel?,
    val start: Long,
    val end: Long,
    val title: String,
    val programUrl: String?,
    val desc: String?,
) {
    var previousEvent: EPGEvent? = null
    var nextEvent: EPGEvent? = null
}
