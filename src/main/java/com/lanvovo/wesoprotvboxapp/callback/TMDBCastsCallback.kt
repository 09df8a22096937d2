package com.lanvovo.wesoprotvboxapp.callback

import com.google.gson.annotations.SerializedName
import com.lanvovo.wesoprotvboxapp.pojo.TMDBCastsPojo

/** Answer of TMDB's `movie/{id}/credits` and `tv/{id}/credits` calls: the cast and the crew. */
class TMDBCastsCallback {
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("cast")
    var cast: List<TMDBCastsPojo>? = null

    @SerializedName("crew")
    var crew: List<TMDBCastsPojo>? = null
}
