/*
 * Looks up stream records matching the name and copies each non-null one into a
 * SearchMoviesSeriesModelClass. Each item is sorted by stream type into the fragment's live or
 * movie results. Items are appended, so earlier results remain unless the lists are cleared first.
 * Any exception silently ends the loop, and items added before it stay in place.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import com.lanvovo.wesoprotvboxapp.model.SearchMoviesSeriesModelClass
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

//Search Movies
fun fillMovieSearchResults(frag: MasterSearchFragment, name: String) {
    try {
        var movies = Common.repo?.getSearchRecords(name)
        if (movies == null) {
            // Handle the case where movies is null (no value was found in the database)
            movies = ArrayList()
        }

        var s = 0
        val u = movies.size
        while (s < u) {
            if (movies[s] != null) {
                val item =
                    SearchMoviesSeriesModelClass()
                item.cover = movies[s].streamIcon
                item.name = movies[s].name
                item.streamID = movies[s].streamId
                item.customSid = movies[s].customSid
                item.containerExtension = movies[s].contaiinerExtension
                item.categoryID = movies[s].categoryId
                // A null num becomes 0, and any other value goes through Common.parseIntZero.
                item.num = movies[s].num?.let { Common.parseIntZero(it) } ?: 0
                item.tsLink = movies[s].tsLink
                item.m3u8Link = movies[s].m3u8Link
                val links = movies[s].links ?: ""
                // For the ONESTREAM API type, url and links both take the record's links, which is
                // an empty string when links is null. Other app types keep the record's own url.
                if (frag.currentAppType == AppConst.TYPE_ONESTREAM_API) {
                    item.url = links
                    item.links = links
                } else {
                    item.url = movies[s].url
                }
                item.rating = movies[s].ratingFromTen
                item.type = movies[s].streamType
                item.adult = movies[s].isAdult
                item.tmdbID = movies[s].tmdbID
                item.genre = movies[s].genre
                // live, created_live and radio go to the live list with an EPG channel id, which
                // is empty when missing. movie, movies and vod go to the movie list. Any other
                // type is built but dropped.
                if (movies[s].streamType == "live" || movies[s].streamType == "created_live" || movies[s].streamType == "radio") {
                    item.epgChannelID = movies[s].epgChannelId ?: ""
                    frag.liveSearchResults.add(item)
                } else if (movies[s].streamType == "movie" || movies[s].streamType == "movies" || movies[s].streamType == "vod") {
                    frag.movieSearchResults.add(item)
                }
            }
            s++
        }
    } catch (e: Exception) {
    }

}
