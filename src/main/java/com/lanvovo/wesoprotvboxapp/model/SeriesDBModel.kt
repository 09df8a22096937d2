package com.lanvovo.wesoprotvboxapp.model

/**
 * One series row (panel login). Every field has a default, so SeriesDBModel() builds a blank row.
 */
data class SeriesDBModel(
    var num: String? = null,
    var name: String? = null,
    var streamType: String? = null,
    var seriesID: String? = null,
    var cover: String? = null,
    var plot: String? = null,
    var cast: String? = null,
    var director: String? = null,
    var genre: String? = null,
    var releaseDate: String? = null,
    var last_modified: String? = null,
    var rating: String? = null,
    var refCatId: String? = null,
    var categoryId: String? = null,
    var backdrop: String? = null,
    var youTubeTrailer: String? = null,
    var tmdbID: String? = null,
)
