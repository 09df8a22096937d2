/*
 * Gson keeps only the four listed keys of the person answer. profile_path is a relative image path
 * and is null when TMDB has no photo.
 */
package com.lanvovo.wesoprotvboxapp.callback

import com.google.gson.annotations.SerializedName

/** Answer of TMDB's `person/{id}` call. */
class TMDBPersonInfoCallback {
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("biography")
    var biography: String? = null

    @SerializedName("profile_path")
    var profilePath: String? = null
}
