package com.lanvovo.wesoprotvboxapp.repository

import com.google.gson.JsonElement
import com.lanvovo.wesoprotvboxapp.callback.APIResult
import com.lanvovo.wesoprotvboxapp.callback.VODSingleStreamInfoCallback
import com.lanvovo.wesoprotvboxapp.callback.VodInfoCallback
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModel
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModelOneStream
import com.lanvovo.wesoprotvboxapp.model.VodStreamDBModelOneStream
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ImportDataRepository {
    private val _events = MutableSharedFlow<RepoEvent>()
    private var seriesRequestCountNumber = 0

    /**
     * Only the sizes of these lists are read here; they are sent in each progress event.
     */
    private var lastAddedMoviesListXtreamCodes = arrayListOf<LiveStreamsDBModel>()
    private var lastAddedSeriesListXtreamCodes = arrayListOf<SeriesDBModel>()
    private var lastAddedMoviesListOneStream = arrayListOf<VodStreamDBModelOneStream>()
    private var lastAddedSeriesListOneStream = arrayListOf<SeriesDBModelOneStream>()

    private suspend fun saveVodResponseOneStreamAPI(
        streamID: String,
        username: String,
        password: String,
        userID: Int,
        loginType: String,
        oneStreamToken: String,
        vodInfoCallback: VODSingleStreamInfoCallback
    ) {
    }

    private suspend fun seriesEpisodeInfoResponseSuccess(
        seriesID: String,
        username: String,
        password: String,
        userID: Int,
        loginType: String,
        oneStreamToken: String,
        jsonElementResponse: JsonElement?,
        calledFrom: String
    ) {
        var tmdbID = ""

        try {
            // A null response becomes the text "null", which JSONObject rejects, so it lands in
            // the catch with an empty ID.
            val seriesEpisodeInformationInitialArrayJsonObj =
                JSONObject(jsonElementResponse.toString())

            // An "info" that is missing, an array or a string leaves tmdbID empty, which routes
            // the series to requestTVShowsInfo.
            if (seriesEpisodeInformationInitialArrayJsonObj.has("info") &&
                seriesEpisodeInformationInitialArrayJsonObj.get("info") is JSONObject
            ) {
                val seriesEpisodeInformationInfoObj =
                    seriesEpisodeInformationInitialArrayJsonObj.getJSONObject("info")
                        ?: JSONObject()
                // The two sources use different keys: player_api sends "tmdb" and the other source
                // sends "tmdb_id".
                if (calledFrom == "player_api") {
                    if (seriesEpisodeInformationInfoObj.has("tmdb")) {
                        tmdbID = seriesEpisodeInformationInfoObj.getString("tmdb")

                    }
                } else {
                    if (seriesEpisodeInformationInfoObj.has("tmdb_id")) {
                        // Numeric IDs go through toInt so that 1399.0 becomes "1399", not
                        // "1399.0"; non-numeric values are kept as their text.
                        tmdbID = if (seriesEpisodeInformationInfoObj.get("tmdb_id") is Number) {
                            (seriesEpisodeInformationInfoObj.get("tmdb_id") as Number).toInt().toString()
                        } else {
                            seriesEpisodeInformationInfoObj.get("tmdb_id").toString()
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            // Any parse failure falls back to an empty ID, so the series still continues through
            // requestTVShowsInfo instead of stopping.
            tmdbID = ""
        }

        // A non-empty ID selects the title-images lookup. Otherwise requestTVShowsInfo runs and
        // receives the empty ID.
        if (tmdbID.isNotEmpty()) {
            SmartersLog.e("dashboard", "tmdbID not empty")
            requestSeriesTitleImages(
                tmdbID,
                seriesID,
                username,
                password,
                userID,
                loginType,
                oneStreamToken,
                jsonElementResponse,
                calledFrom
            )

        } else {
            requestTVShowsInfo(
                tmdbID,
                seriesID,
                username,
                password,
                userID,
                loginType,
                oneStreamToken,
                jsonElementResponse,
                calledFrom
            )

        }
    }

    private suspend fun seriesEpisodeRequest(
        seriesID: String,
        username: String,
        password: String,
        userID: Int,
        loginType: String,
        oneStreamToken: String
    ) {
        // The request runs on the IO dispatcher, and the result is handled back on the caller's
        // context.
        val seriesEpisodeInfoResponse = withContext(Dispatchers.IO) {
            seriesEpisodeRequestResult(username, password, seriesID)
        }

        // Null and every non-success result take the same error path with the same source tag, so
        // one failed series never ends the import.
        when (seriesEpisodeInfoResponse) {
            null -> {
                seriesInfoError(username, password, userID, loginType, oneStreamToken, "player_api")
            }

            is APIResult.Success -> {
                seriesEpisodeInfoResponseSuccess(
                    seriesID,
                    username,
                    password,
                    userID,
                    loginType,
                    oneStreamToken,
                    seriesEpisodeInfoResponse.data,
                    "player_api"
                )
            }

            is APIResult.Error -> {
                seriesInfoError(username, password, userID, loginType, oneStreamToken, "player_api")
            }

            is APIResult.Exception -> {
                seriesInfoError(username, password, userID, loginType, oneStreamToken, "player_api")
            }

            is APIResult.Redirect -> {
                seriesInfoError(username, password, userID, loginType, oneStreamToken, "player_api")
            }

            else -> {
                seriesInfoError(username, password, userID, loginType, oneStreamToken, "player_api")
            }
        }
    }

    private suspend fun seriesEpisodeRequestOneStreamAPI(
        seriesID: String,
        username: String,
        password: String,
        userID: Int,
        loginType: String,
        oneStreamToken: String
    ) {
        val seriesEpisodeInfoResponse =
            withContext(Dispatchers.IO) {
                seriesEpisodeRequestOneStreamAPIResult(seriesID, oneStreamToken)
            }

        when (seriesEpisodeInfoResponse) {
            null -> {
                seriesInfoError(
                    username,
                    password,
                    userID,
                    loginType,
                    oneStreamToken,
                    "one_stream_api"
                )
            }

            is APIResult.Success -> {
                seriesEpisodeInfoResponseSuccess(
                    seriesID,
                    username,
                    password,
                    userID,
                    loginType,
                    oneStreamToken,
                    seriesEpisodeInfoResponse.data,
                    "one_stream_api"
                )
            }

            is APIResult.Error -> {
                seriesInfoError(
                    username,
                    password,
                    userID,
                    loginType,
                    oneStreamToken,
                    "one_stream_api"
                )
            }

            is APIResult.Exception -> {
                seriesInfoError(
                    username,
                    password,
                    userID,
                    loginType,
                    oneStreamToken,
                    "one_stream_api"
                )
            }

            is APIResult.Redirect -> {
                seriesInfoError(
                    username,
                    password,
                    userID,
                    loginType,
                    oneStreamToken,
                    "one_stream_api"
                )
            }

            else -> {
                seriesInfoError(
                    username,
                    password,
                    userID,
                    loginType,
                    oneStreamToken,
                    "one_stream_api"
                )
            }
        }
    }

    /**
     * Counts the series as handled, reports progress, records the error, then moves on to the next
     * step.
     */
    private suspend fun seriesInfoError(
        username: String,
        password: String,
        userID: Int,
        loginType: String,
        oneStreamToken: String,
        calledFrom: String
    ) {


        // The counter is raised before the event is built, so the first error reports 1.
        ++seriesRequestCountNumber
        // With no replay or buffer, emit suspends until current collectors take the event, and the
        // event is dropped if nothing is collecting.
        _events.emit(
            RepoEvent.UpdateCurrentStreamTypeResponse(
                "series",
                seriesRequestCountNumber,
                lastAddedMoviesListXtreamCodes.size,
                lastAddedSeriesListXtreamCodes.size,
                lastAddedMoviesListOneStream.size,
                lastAddedSeriesListOneStream.size,
                loginType
            )
        )
        // This suspends the coroutine for 700 ms without blocking a thread, and it runs before the
        // error is recorded.
        delay(700L)
        withContext(Dispatchers.IO) {
            seriesInfoErrorResult(calledFrom, userID)
        }

        // Runs after both success and failure paths, so the series step always hands on.
        proceedFromSeriesInfo(
            username,
            password,
            userID,
            oneStreamToken,
            loginType
        )

    }

    /**
     * A failed image lookup still saves the VOD info, with an empty string as the seventh
     * argument.
     */
    private suspend fun tmDBMovieTitleImageResponseError(
        username: String,
        password: String,
        userID: Int,
        loginType: String,
        oneStreamToken: String,
        vodInfoCallback: VodInfoCallback,
        calledFrom: String,
        vodInfoCallbackOneStreamAPI: VODSingleStreamInfoCallback
    ) {

        saveVodInfoResponseToDB(
            username,
            password,
            userID,
            loginType,
            oneStreamToken,
            vodInfoCallback,
            "",
            calledFrom,
            vodInfoCallbackOneStreamAPI
        )
    }

}
