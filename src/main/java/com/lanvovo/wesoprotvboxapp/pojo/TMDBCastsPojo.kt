package com.lanvovo.wesoprotvboxapp.pojo

import com.google.gson.annotations.SerializedName

/** One person of a TMDB credits answer (cast: character; crew: job). */
class TMDBCastsPojo {
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("character")
    var character: String? = null

    @SerializedName("job")
    var job: String? = null

    @SerializedName("profile_path")
    var profilePath: String? = null
}
