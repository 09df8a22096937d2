package com.lanvovo.wesoprotvboxapp.repository

import K3.f_2

import com.lanvovo.wesoprotvboxapp.callback.SearchTMDBTVShowsCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBMovieImageCallback
import com.lanvovo.wesoprotvboxapp.callback.VODSingleStreamInfoCallback
import com.lanvovo.wesoprotvboxapp.callback.VodInfoCallback

/**
 * Each method here ends in a save call, with an empty title image URL when no image is found, or
 * hands off to a TMDB image request.
 */
class ImportDataRepository {

    private suspend fun proceedWithSeriesTitleImagesResponseSuccess(
        username: String,
        password: String,
        seriesID: String,
        userID: Int,
        loginType: String,
        oneStreamToken: String,
        jsonElementResponse: f_2,
        calledFrom: String,
        tmdbMovieImageCallback: TMDBMovieImageCallback?
    ) {
        //we get the title image URL as expected

        var tmdbMovieTitleImageUrl = ""
        try {
            // A missing callback or an empty logos list still saves the episode info, just with an
            // empty URL.
            if (tmdbMovieImageCallback != null && tmdbMovieImageCallback.logos != null && tmdbMovieImageCallback.logos!!.isNotEmpty()
            ) {
                if ((tmdbMovieImageCallback.logos?.size ?: 0) >= 0) {
                    tmdbMovieTitleImageUrl = tmdbMovieImageCallback.logos?.getOrNull(0)?.filePath.toString()
                }
                saveSeriesEpisodeInfoResponseToDB(seriesID, username, password, userID, loginType, oneStreamToken, jsonElementResponse, calledFrom, tmdbMovieTitleImageUrl)
            } else {
                //proceed without the image
                saveSeriesEpisodeInfoResponseToDB(seriesID, username, password, userID, loginType, oneStreamToken, jsonElementResponse, calledFrom, "")
            }
        } catch (e: Exception) {
            //proceed with the image URL found so far, if any
            saveSeriesEpisodeInfoResponseToDB(seriesID, username, password, userID, loginType, oneStreamToken, jsonElementResponse, calledFrom, tmdbMovieTitleImageUrl)
        }
    }

    private suspend fun proceedWithSeriesTitleImagesResponseError(
        username: String,
        password: String,
        seriesID: String,
        userID: Int,
        loginType: String,
        oneStreamToken: String,
        jsonElementResponse: f_2,
        calledFrom: String,
        tmdbMovieTitleImageUrl: String
    ) {
        // The error path saves with the URL the caller passes in, so a failed image request still
        // stores the episode info.
        saveSeriesEpisodeInfoResponseToDB(seriesID, username, password, userID, loginType, oneStreamToken, jsonElementResponse, calledFrom, tmdbMovieTitleImageUrl)
    }

    private suspend fun proceedWithSeriesTVShowsInfoResponseSuccess(
        username: String,
        password: String,
        seriesID: String,
        userID: Int,
        loginType: String,
        oneStreamToken: String,
        jsonElementResponse: f_2,
        calledFrom: String,
        searchTMDBTVShowsCallback: SearchTMDBTVShowsCallback?,

        ) {
        //check if we were able to find an exact match with the series' name
        try {
            // A single result is taken as the match without comparing titles.
            if (searchTMDBTVShowsCallback?.totalResults != null && searchTMDBTVShowsCallback.totalResults == 1 && searchTMDBTVShowsCallback.results != null && searchTMDBTVShowsCallback.results?.get(0) != null) {
                //we found 1 result so send it to be resolved

                requestSeriesTitleImages(
                    searchTMDBTVShowsCallback.results?.get(0)?.id.toString(),
                    seriesID, username, password, userID, loginType, oneStreamToken, jsonElementResponse, calledFrom
                )
            } else if (searchTMDBTVShowsCallback?.totalResults != null && searchTMDBTVShowsCallback.totalResults!! > 1 && searchTMDBTVShowsCallback.results != null) {
                //we found more than 1 result so try to find a match in titles
                var tmdbTVShowsID = ""
                for (i in 0 until searchTMDBTVShowsCallback.results!!.size) {
                    // Case-sensitive substring test on either title, and the first match wins. A
                    // result with a null name or originalName throws here, which lands in the
                    // catch and saves with no image.
                    if (searchTMDBTVShowsCallback.results?.getOrNull(i)!!.name!!.contains(currentSeriesInfoName) ||
                        searchTMDBTVShowsCallback.results?.getOrNull(i)!!.originalName!!.contains(currentSeriesInfoName)) {
                        tmdbTVShowsID = searchTMDBTVShowsCallback.results?.getOrNull(i)!!.id.toString()
                        break
                    }
                }

                if (tmdbTVShowsID.isNotEmpty()) {
                    requestSeriesTitleImages(
                        tmdbTVShowsID,
                        seriesID, username, password, userID, loginType, oneStreamToken, jsonElementResponse, calledFrom
                    )
                } else {
                    //proceed with adding the series episodes info to DB
                    saveSeriesEpisodeInfoResponseToDB(seriesID, username, password, userID, loginType, oneStreamToken, jsonElementResponse, calledFrom, "")
                }
            } else {
                //proceed with adding the series episodes info to DB
                saveSeriesEpisodeInfoResponseToDB(seriesID, username, password, userID, loginType, oneStreamToken, jsonElementResponse, calledFrom, "")
            }
        } catch (e: Exception) {
            //proceed with adding the series episodes info to DB
            saveSeriesEpisodeInfoResponseToDB(seriesID, username, password, userID, loginType, oneStreamToken, jsonElementResponse, calledFrom, "")
        }
    }

    /**
     * Must be assigned before a TV show search returns more than one result. Reading it unset
     * throws, and the catch then saves without an image.
     */
    lateinit var currentSeriesInfoName: String

    private suspend fun proceedWithVODInfoResponse(
        username: String,
        password: String,
        userID: Int,
        loginType: String,
        oneStreamToken: String,
        vodInfoCallback: VodInfoCallback?,
        calledFrom: String,
        vodInfoCallbackOneStreamAPI: VODSingleStreamInfoCallback?
    ) {
        //Here we check if we can get a title image for this movie

        //proceed to get the title image so get the tmdb's id
        var tmdbID = ""
        // If reading tmdb_id throws, tmdbID stays empty and the movie is saved without a title
        // image.
        try {
            tmdbID = if (vodInfoCallback?.info != null && vodInfoCallback.info?.tmdb_id != null) {
                vodInfoCallback.info?.tmdb_id.toString()
            } else {
                ""
            }
        } catch (e: Exception) {
            //proceed without the title image
        }

        // An empty id skips the TMDB request entirely.
        if (tmdbID.isNotEmpty()) {
            //it's safe to query the tmdb for the movie title image
            requestTMDBMovieTitleImage(username, password, userID, loginType, oneStreamToken, vodInfoCallback, tmdbID, calledFrom, vodInfoCallbackOneStreamAPI)
        } else {
            //proceed without the title image
            saveVodInfoResponseToDB(username, password, userID, loginType, oneStreamToken, vodInfoCallback, "", calledFrom, vodInfoCallbackOneStreamAPI)
        }
    }
}
