package com.lanvovo.wesoprotvboxapp.repository

import json.JsonResponseElement
import com.lanvovo.wesoprotvboxapp.callback.APIResult
import com.lanvovo.wesoprotvboxapp.callback.SearchTMDBTVShowsCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBMovieImageCallback
import com.lanvovo.wesoprotvboxapp.callback.VODSingleStreamInfoCallback
import com.lanvovo.wesoprotvboxapp.callback.VodInfoCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImportDataRepository {
    /**
     * Must be assigned before requestTVShowsInfo reads it for the matching calledFrom.
     */
    private lateinit var currentSeriesInfoName: String
    private lateinit var currentSeriesInfoNameOneStream: String

    private suspend fun requestSeriesTitleImages(
        tmdbID: String, 
        seriesID: String, 
        username: String, 
        password: String, 
        userID: Int, 
        loginType: String, 
        oneStreamToken: String, 
        jsonElementResponse: JsonResponseElement, 
        calledFrom: String
    ) {
        var response: APIResult<Any?>? = null
        // Only the fetch runs on Dispatchers.IO. The result is kept in response so the success and
        // error handlers run back on the caller's dispatcher.
        withContext(Dispatchers.IO) {
            response = fetchSeriesTitleImages(tmdbID)
        }
        
        // Anything but Success, including a null response, goes to the error handler with an empty
        // message. The cast to the payload type is unchecked because generic types are erased at
        // runtime.
        when (val result = response) {
            is APIResult.Success -> proceedWithSeriesTitleImagesResponseSuccess(username, password, seriesID, userID, loginType, oneStreamToken, jsonElementResponse, calledFrom, (result as APIResult.Success<TMDBMovieImageCallback?>).data)
            else -> proceedWithSeriesTitleImagesResponseError(username, password, seriesID, userID, loginType, oneStreamToken, jsonElementResponse, calledFrom, "")
        }
    }

    private suspend fun requestTMDBMovieTitleImage(
        username: String,
        password: String,
        userID: Int,
        loginType: String,
        oneStreamToken: String,
        vodInfoCallback: VodInfoCallback,
        tmdbId: String,
        calledFrom: String,
        vodInfoCallbackOneStreamAPI: VODSingleStreamInfoCallback
    ) {
        var response: APIResult<Any?>? = null
        withContext(Dispatchers.IO) {
            response = fetchTMDBMovieTitleImage(tmdbId)
        }

        when (val result = response) {
            is APIResult.Success -> {
                tmDBMovieTitleImageResponseSuccess(username, password, userID, loginType, oneStreamToken, (result as APIResult.Success<TMDBMovieImageCallback?>).data, calledFrom, vodInfoCallback, vodInfoCallbackOneStreamAPI)
            }
            else -> {
                tmDBMovieTitleImageResponseError(
                    username,
                    password,
                    userID,
                    loginType,
                    oneStreamToken,
                    vodInfoCallback,
                    calledFrom,
                    vodInfoCallbackOneStreamAPI
                )
            }
        }
    }

    private suspend fun requestTVShowsInfo(
        tmdbID: String,
        seriesID: String,
        username: String,
        password: String,
        userID: Int,
        loginType: String,
        oneStreamToken: String,
        jsonElementResponse: JsonResponseElement,
        calledFrom: String
    ) {
        // Any calledFrom other than "player_api" takes the OneStream title. Both are lateinit, so
        // reading one that was never assigned throws UninitializedPropertyAccessException.
        val seriesTitle = if (calledFrom == "player_api") {
            currentSeriesInfoName
        } else {
            currentSeriesInfoNameOneStream
        }
        var response: APIResult<Any?>? = null
        withContext(Dispatchers.IO) {
            response = fetchTVShowsInfo(seriesTitle)
        }

        // A failed search goes to the same error handler that title-image requests use.
        when (val result = response) {
            is APIResult.Success -> proceedWithSeriesTVShowsInfoResponseSuccess(username, password, seriesID, userID, loginType, oneStreamToken, jsonElementResponse, calledFrom, (result as APIResult.Success<SearchTMDBTVShowsCallback?>).data)
            else -> proceedWithSeriesTitleImagesResponseError(username, password, seriesID, userID, loginType, oneStreamToken, jsonElementResponse, calledFrom, "")
        }
    }

}
