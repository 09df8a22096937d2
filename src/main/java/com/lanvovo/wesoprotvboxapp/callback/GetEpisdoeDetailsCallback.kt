package com.lanvovo.wesoprotvboxapp.callback

/**
 * One episode of a series-info answer as the import reads it: only its season number (null when
 * the episode has none).
 */
class GetEpisdoeDetailsCallback {
    var seasonNumber: Int? = null
}
