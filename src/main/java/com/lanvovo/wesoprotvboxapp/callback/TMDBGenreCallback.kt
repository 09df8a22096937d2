package com.lanvovo.wesoprotvboxapp.callback

import com.google.gson.annotations.SerializedName

/** Answer of TMDB's `movie/{id}` call, read for the movie's genres and running time. */
class TMDBGenreCallback {
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("genres")
    var genres: List<Genre>? = null

    @SerializedName("runtime")
    var runtime: Int? = null

    class Genre {
        @SerializedName("id")
        var id: Int? = null

        @SerializedName("name")
        var name: String? = null
    }
}
