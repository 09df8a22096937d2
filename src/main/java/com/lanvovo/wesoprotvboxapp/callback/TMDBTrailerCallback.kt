package com.lanvovo.wesoprotvboxapp.callback

import com.google.gson.annotations.SerializedName

/** Answer of TMDB's `movie/{id}/videos` and `tv/{id}/videos` calls. */
class TMDBTrailerCallback {
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("results")
    var results: List<Video>? = null

    /** One video: its YouTube key when site is "YouTube", and its type ("Trailer", "Teaser" ...). */
    class Video {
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
