package com.lanvovo.wesoprotvboxapp.model

/**
 * One movie row of a token-API login; links is the movie's stream address. Every field has a
 * default.
 */
data class VodStreamDBModelOneStream(
    var streamId: String? = null,
    var categoryId: String? = null,
    var name: String? = null,
    var num: String? = null,
    var movieImage: String? = null,
    var links: String? = null,
    var tmdbID: String? = null,
    var isAdult: String? = null,
    var rating: String? = null,
    var genre: String? = null,
)
