package com.lanvovo.wesoprotvboxapp.model

/**
 * Details of a recently added movie or series (type "movies"/"movie" or "series"), saved during
 * the import for the home slider. Every field has a default. isAdult reads the same value as adult.
 */
data class RecentMoviesInfoModel(
    var name: String? = null,
    var num: Int = 0,
    var type: String? = null,
    var streamID: String? = null,
    var seriesId: String? = null,
    var categoryID: String? = null,
    var refCatID: String? = null,
    var url: String? = null,
    var streamUrl: String? = null,
    var cover: String? = null,
    var backdropPath: String? = null,
    var description: String? = null,
    var director: String? = null,
    var cast: String? = null,
    var genre: String? = null,
    var releaseDate: String? = null,
    var rating: String? = null,
    var duration: String? = null,
    var episodeRuntime: String? = null,
    var seasons: Int = 0,
    var lastModified: String? = null,
    var containerExtension: String? = null,
    var youtubeTrailer: String? = null,
    var tmdbID: String? = null,
    var tmdbMovieNameFilePath: String? = null,
    var videoQualityName: String? = null,
    var audioQualityName: String? = null,
    var adult: String? = null,
    var isBanner: Boolean = false,
) {
    val isAdult: String? get() = adult
}
