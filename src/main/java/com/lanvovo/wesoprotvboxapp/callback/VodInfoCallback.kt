/*
 * Gson reads the `get_vod_info` answer into Info from `info` and MovieData from `movie_data`.
 * Video and Audio sit under Info and give the picture width and the channel layout. The read-only
 * properties inside Info have no backing field, so Gson neither reads nor writes them; they only
 * offer other spellings of parsed fields.
 */
package com.lanvovo.wesoprotvboxapp.callback

import com.google.gson.annotations.SerializedName

/** Answer of the `get_vod_info` call: the movie's details (`info`) and its stream (`movie_data`). */
class VodInfoCallback {
    @SerializedName("info")
    var info: Info? = null

    @SerializedName("movie_data")
    var movieData: MovieData? = null

    class Info {
        @SerializedName("tmdb_id")
        var tmdbId: String? = null

        /**
         * An alias of tmdbId with no backing field, so renaming it leaves parsing unchanged.
         */
        val tmdb_id: String?
            get() = tmdbId

        @SerializedName("name")
        var name: String? = null

        @SerializedName("o_name")
        var oName: String? = null

        @SerializedName("cover_big")
        var coverBig: String? = null

        @SerializedName("movie_image")
        var movieImage: String? = null

        /**
         * Bound to the panel's key `releasedate`, unlike the token API's `release_date`.
         */
        @SerializedName("releasedate")
        var releaseDate: String? = null

        /**
         * An alias of releaseDate. To change the JSON key, edit the annotation above, not this
         * getter.
         */
        val releasedate: String?
            get() = releaseDate

        @SerializedName("youtube_trailer")
        var youtubeTrailer: String? = null

        val youTubeTrailer: String?
            get() = youtubeTrailer

        @SerializedName("director")
        var director: String? = null

        @SerializedName("actors")
        var actors: String? = null

        @SerializedName("cast")
        var cast: String? = null

        @SerializedName("description")
        var description: String? = null

        @SerializedName("plot")
        var plot: String? = null

        @SerializedName("genre")
        var genre: String? = null

        @SerializedName("backdrop")
        var backdrop: String? = null

        /**
         * It starts as an empty list, so an answer without backdrop_path leaves it empty rather
         * than null.
         */
        @SerializedName("backdrop_path")
        var backdropPath: ArrayList<String> = ArrayList()

        @SerializedName("duration_secs")
        var durationSecs: Int? = null

        /**
         * An alias of durationSecs, which holds duration_secs as a number. The text `duration` key
         * is kept separately below.
         */
        val durationSec: Int?
            get() = durationSecs

        @SerializedName("duration")
        var duration: String? = null

        @SerializedName("rating")
        var rating: String? = null

        @SerializedName("is_adult")
        var isAdult: String? = null

        @SerializedName("video")
        var video: Video? = null

        @SerializedName("audio")
        var audio: Audio? = null
    }

    class Video {
        @SerializedName("width")
        var width: Int? = null

        /**
         * coded_width is read alongside width, and either may be null when the panel omits it.
         */
        @SerializedName("coded_width")
        var codedWidth: Int? = null
    }

    class Audio {
        @SerializedName("channel_layout")
        var channelLayout: String? = null
    }

    class MovieData {
        @SerializedName("stream_id")
        var streamId: Int? = null

        @SerializedName("name")
        var name: String? = null

        @SerializedName("added")
        var added: String? = null

        @SerializedName("category_id")
        var categoryId: String? = null

        @SerializedName("container_extension")
        var containerExtension: String? = null

        @SerializedName("custom_sid")
        var customSid: String? = null

        @SerializedName("direct_source")
        var directSource: String? = null

        @SerializedName("stream_url")
        var streamUrl: String? = null
    }
}
