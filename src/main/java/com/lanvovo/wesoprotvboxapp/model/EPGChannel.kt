package com.lanvovo.wesoprotvboxapp.model

/**
 * One channel of the TV guide as EpgFragment builds it from a live stream row: the stream's logo,
 * name, ids and archive flags, the guide's category it was loaded under, its programmes in time
 * order, and links to the channels loaded before and after it.
 */
class EPGChannel(
    val imageURL: String,
    val name: String,
    val channelID: Int,
    val streamID: String?,
    val num: String?,
    val epgChannelId: String?,
    val catID: String?,
    val url: String?,
    val activeCategoryId: String?,
    val tvArchive: String,
    val tvArchiveDuration: String?,
) {
    var previousChannel: EPGChannel? = null
    var nextChannel: EPGChannel? = null
    val events: ArrayList<EPGEvent> = ArrayList()

    fun addEvent(event: EPGEvent) {
        events.add(event)
    }
}
