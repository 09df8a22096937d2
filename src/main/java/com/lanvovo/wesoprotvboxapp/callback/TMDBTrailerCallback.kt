package com.lanvovo.wesoprotvboxapp.callback

import com.google.gson.annotations.SerializedName

/** Answer of TMDB's `movie/{id}/videos` and `tv/{id}/videos` calls: trailers and clips by site and key. */
class TMDBTrailerCallback {
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("results")
    var results: List<Result>? = null

    class Result {
        @SerializedName("key")
        var key: String? = null

        @SerializedName("site")
        var site: String? = null

        @SerializedName("type")
        var type: String? = null

        @SerializedName("name")
        var name: String? = null
    }
}
