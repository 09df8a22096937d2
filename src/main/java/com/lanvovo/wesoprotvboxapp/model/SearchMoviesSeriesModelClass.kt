package com.lanvovo.wesoprotvboxapp.model

/**
 * One master-search result: a live channel, movie or series (type "live"/"radio", "movie", "series"),
 * or a programme (type "program": name is its title, the other fields its channel's).
 * streamID holds the series id for series.
 */
class SearchMoviesSeriesModelClass {
    var num: Int = 0
    var name: String? = null
    var type: String? = null
    var streamID: String? = null
    var cover: String? = null
    var customSid: String? = null
    var containerExtension: String? = null
    var categoryID: String? = null
    var refCatID: String? = null
    var epgChannelID: String = ""
    var url: String? = null
    var links: String? = null
    var tsLink: String? = null
    var m3u8Link: String? = null
    var rating: String? = null
    var adult: String? = null
    var tmdbID: String? = null
    var genre: String? = null
    var description: String? = null
    var cast: String? = null
    var director: String? = null
    var releaseDate: String? = null
    var lastModified: String? = null
    var youtubeTrailer: String? = null
    var backdropPath: String? = null
}
