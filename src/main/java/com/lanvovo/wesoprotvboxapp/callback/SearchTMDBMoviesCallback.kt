/*
 * Gson maps TMDB's movie search answer. total_results counts every match, while results holds only
 * the page that came back.
 */
package com.lanvovo.wesoprotvboxapp.callback

import com.google.gson.annotations.SerializedName

/** Answer of TMDB's `search/movie` call: the movies whose title matches the query. */
class SearchTMDBMoviesCallback {
    @SerializedName("total_results")
    var totalResults: Int? = null

    @SerializedName("results")
    var results: List<Result>? = null

    class Result {
        @SerializedName("id")
        var id: Int? = null

        @SerializedName("title")
        var title: String? = null

        @SerializedName("overview")
        var overview: String? = null

        @SerializedName("release_date")
        var releaseDate: String? = null

        @SerializedName("vote_average")
        var voteAverage: Double? = null

        /**
         * A TMDB image path, not a full URL; it needs TMDB's image base URL and a size in front of
         * it.
         */
        @SerializedName("backdrop_path")
        var backdropPath: String? = null
    }
}
