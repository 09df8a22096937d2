package com.lanvovo.wesoprotvboxapp.callback

/**
 * One season of a series-info answer: its number and its cover images. The VOD player shows the
 * cover of the season being played while the video loads.
 */
class SeasonsDetailCallback {
    var seasonNumber: Int? = null
    var cover: String? = null
    var coverBig: String? = null
}
