package com.lanvovo.wesoprotvboxapp.callback

import com.google.gson.annotations.SerializedName

/** Answer of TMDB's `tv/{id}` call: the details the series page shows (genres, creators, run time). */
class TMDBTVShowsInfoCallback {
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("overview")
    var overview: String? = null

    @SerializedName("first_air_date")
    var firstAirDate: String? = null

    @SerializedName("vote_average")
    var voteAverage: Double? = null

    @SerializedName("backdrop_path")
    var backdropPath: String? = null

    @SerializedName("genres")
    var genres: List<Named>? = null

    @SerializedName("created_by")
    var createdBy: List<Named>? = null

    @SerializedName("episode_run_time")
    var episodeRunTime: List<Int>? = null

    /** A genre or a creator: id and name. */
    class Named {
        @SerializedName("id")
        var id: Int? = null

        @SerializedName("name")
        var name: String? = null
    }
}
