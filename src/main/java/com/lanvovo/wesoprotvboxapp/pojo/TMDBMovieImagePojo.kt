package com.lanvovo.wesoprotvboxapp.pojo

import com.google.gson.annotations.SerializedName

/** One image of a TMDB images answer. */
class TMDBMovieImagePojo {
    @SerializedName("file_path")
    var filePath: String? = null
}
