/*
 * Gson reads the token API's answer as one object whose `data` array becomes the Content list.
 * Each Content carries the same keys and types as a `get_series` item, and every field starts null
 * and stays null when its key is missing.
 */
package com.lanvovo.wesoprotvboxapp.callback

import com.google.gson.annotations.SerializedName

/** Answer of the token API's series streams call: a list of series. */
class GetSeriesStreamCallbackOneStream {
    /**
     * It is declared val so app code cannot replace the list, yet Gson still sets it by
     * reflection. It stays null when the answer has no `data` key.
     */
    @SerializedName("data")
    val seriesStreamsList: ArrayList<Content>? = null

    class Content {
        @SerializedName("num")
        var num: Int? = null

        @SerializedName("name")
        var name: String? = null

        @SerializedName("series_id")
        var seriesId: Int? = null

        @SerializedName("cover")
        var cover: String? = null

        @SerializedName("plot")
        var plot: String? = null

        @SerializedName("cast")
        var cast: String? = null

        @SerializedName("director")
        var director: String? = null

        @SerializedName("genre")
        var genre: String? = null

        @SerializedName("releaseDate")
        var releaseDate: String? = null

        @SerializedName("last_modified")
        var lastModified: String? = null

        @SerializedName("rating")
        var rating: String? = null

        @SerializedName("rating_5based")
        var rating5based: Double? = null

        @SerializedName("backdrop_path")
        var backdropPath: ArrayList<String>? = null

        @SerializedName("youtube_trailer")
        var youtubeTrailer: String? = null

        @SerializedName("episode_run_time")
        var episodeRunTime: String? = null

        @SerializedName("category_id")
        var categoryId: String? = null
    }
}
