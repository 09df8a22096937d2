package com.lanvovo.wesoprotvboxapp.model

/**
 * One series row of a token-API login. Every field has a default.
 */
data class SeriesDBModelOneStream(
    var name: String? = null,
    var num: String? = null,
    var cover: String? = null,
    var categoryId: String? = null,
    var seriesID: String? = null,
    var plot: String? = null,
    var cast: String? = null,
    var director: String? = null,
    var genre: String? = null,
    var rating: String? = null,
    var releaseDate: String? = null,
    var last_modified: String? = null,
    var backdrop: String? = null,
    var youTubeTrailer: String? = null,
    var tmdbID: String? = null,
    var episodeRunTime: String? = null,
)
