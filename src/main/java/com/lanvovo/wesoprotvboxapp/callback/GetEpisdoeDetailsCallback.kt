package com.lanvovo.wesoprotvboxapp.callback

/**
 * One episode of a series-info answer as the import reads it: only its season number (null when
 * the episode has none).
 */
class GetEpisdoeDetailsCallback {
    var seasonNumber: Int? = null

    // --- VOD player: the episode fields the player and the continue-watching rows read ---
    var id: String? = null
    var title: String? = null
    var containerExtension: String? = null
    var added: String? = null
    var categoryId: String? = null
    var episodeNumber: Int? = null
    var image: String? = null
    var movieImage: String? = null
    var mainSeriesImg: String? = null
    var seriesCover: String? = null
    var seriesId: String? = null
    var series_name: String? = null
    var series_num: String? = null
    var links: String? = null
    var desc: String? = null
    var duration: String? = null
    var rating: String? = null
    var audioChannel: String? = null
    var width: String? = null

    /** Progress of a partly watched episode; elapsed_time is in ms (local) or s (Firebase). */
    var duration_sec: String? = null
    var elapsed_time: String? = null
    var episode_watched_percentage: Int = 0
}
