/*
 * Gson splits the token API's movie answer into Info, read from `info`, and Vod, read from `vod`.
 * Vod's Links holds the playable URLs, one per container. Unlike VodInfoCallback, this class reads
 * the date from release_date and keeps the stream id as text.
 */
package com.lanvovo.wesoprotvboxapp.callback

import com.google.gson.annotations.SerializedName

/** Answer of the token API's movie info call: the movie's details (`info`) and its stream (`vod`). */
class VODSingleStreamInfoCallback {
    @SerializedName("info")
    var info: Info? = null

    @SerializedName("vod")
    var vod: Vod? = null

    class Info {
        @SerializedName("tmdb_id")
        var tmdbID: String? = null

        @SerializedName("movie_image")
        var movieImage: String? = null

        @SerializedName("release_date")
        var releaseDate: String? = null

        @SerializedName("youtube_trailer")
        var youtubeTrailer: String? = null

        @SerializedName("director")
        var director: String? = null

        @SerializedName("cast")
        var cast: String? = null

        @SerializedName("plot")
        var plot: String? = null

        @SerializedName("genre")
        var genre: String? = null

        @SerializedName("backdrop")
        var backdrop: String? = null

        @SerializedName("backdrop_path")
        var backdropPath: ArrayList<String>? = null

        /**
         * A number in JSON. Quoted digits are accepted; other text fails the parse.
         */
        @SerializedName("duration_secs")
        var durationSecs: Int? = null

        @SerializedName("rating")
        var rating: String? = null

        @SerializedName("is_adult")
        var isAdult: String? = null

        @SerializedName("categories")
        var categories: ArrayList<String>? = null
    }

    class Vod {
        @SerializedName("stream_id")
        var streamID: String? = null

        @SerializedName("name")
        var name: String? = null

        @SerializedName("links")
        var links: Links? = null
    }

    /**
     * One URL per container. Either one stays null when its key is missing from the answer.
     */
    class Links {
        @SerializedName("mp4")
        var mp4: String? = null

        @SerializedName("mkv")
        var mkv: String? = null
    }
}
