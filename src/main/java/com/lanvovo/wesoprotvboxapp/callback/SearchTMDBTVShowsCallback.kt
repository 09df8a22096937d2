/*
 * Gson maps TMDB's TV search answer the same way as the movie search. Each show carries name and
 * original_name instead of title, and it also has a poster path.
 */
package com.lanvovo.wesoprotvboxapp.callback

import com.google.gson.annotations.SerializedName

/** Answer of TMDB's `search/tv` call: the TV shows whose name matches the query. */
class SearchTMDBTVShowsCallback {
    @SerializedName("total_results")
    var totalResults: Int? = null

    @SerializedName("results")
    var results: List<Result>? = null

    class Result {
        @SerializedName("id")
        var id: Int? = null

        @SerializedName("name")
        var name: String? = null

        @SerializedName("original_name")
        var originalName: String? = null

        @SerializedName("overview")
        var overview: String? = null

        /**
         * A relative TMDB image path, like backdrop_path below. It is null when the show has no
         * image.
         */
        @SerializedName("poster_path")
        var posterPath: String? = null

        @SerializedName("backdrop_path")
        var backdropPath: String? = null

        @SerializedName("vote_average")
        var voteAverage: Double? = null
    }
}
