package com.lanvovo.wesoprotvboxapp.callback

import com.google.gson.annotations.SerializedName
import com.lanvovo.wesoprotvboxapp.pojo.TMDBMovieImagePojo

/** Answer of TMDB's `movie/{id}/images` and `tv/{id}/images` calls: backdrops, posters and logos. */
class TMDBMovieImageCallback {
    @SerializedName("backdrops")
    var backdrops: List<TMDBMovieImagePojo>? = null

    @SerializedName("posters")
    var posters: List<TMDBMovieImagePojo>? = null

    @SerializedName("logos")
    var logos: List<TMDBMovieImagePojo>? = null
}
