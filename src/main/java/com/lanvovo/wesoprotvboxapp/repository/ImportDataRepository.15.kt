package com.lanvovo.wesoprotvboxapp.repository

import D7.W_2
import D7.i_2
import G7.s_2

import com.lanvovo.wesoprotvboxapp.callback.APIResult
import com.lanvovo.wesoprotvboxapp.callback.VodInfoCallback
import com.lanvovo.wesoprotvboxapp.sealedclasses.GetCategoriesResponseModel
import com.lanvovo.wesoprotvboxapp.sealedclasses.GetStreamsResponseModel

/**
 * Holds per-import state: the three empty flags are copied into every failed streams result, so
 * they persist between calls on the same instance.
 */
class ImportDataRepository() {
    /**
     * Set to false only by the live category calls and set to true by failed live stream calls; a
     * successful stream fetch leaves it unchanged here.
     */
    var emptyLive: Boolean = false
    var emptyMovies: Boolean = false
    var emptySeries: Boolean = false
    val events: s_2
    var episodeCover: String = ""

    // Every outcome other than a successful response is reported through vodInfoError.
    private suspend fun vodInfoRequestOneStream(
        streamID: String,
        username: String,
        password: String,
        userID: Int,
        loginType: String,
        oneStreamToken: String
    ) {
        when (
            val vodInfoResult =
                i_2.g(W_2.b()) {
                    SharedRetrofit.instance.getVODInfoOneStreamAPI(streamID, oneStreamToken)
                }
        ) {
            null -> {
                vodInfoError(username, password, userID, loginType, oneStreamToken, "one_stream_api")
            }
            is APIResult.Error -> {
                vodInfoError(username, password, userID, loginType, oneStreamToken, "one_stream_api")
            }
            is APIResult.Exception -> {
                vodInfoError(username, password, userID, loginType, oneStreamToken, "one_stream_api")
            }
            is APIResult.Redirect -> {
                vodInfoError(username, password, userID, loginType, oneStreamToken, "one_stream_api")
            }
            is APIResult.Success -> {
                // A new callback is created for every successful response and passed only to this
                // handler.
                val callback = VodInfoCallback()
                // "one_stream_api" tags the source here and on every error path, so the handler
                // and vodInfoError see the same label.
                proceedWithVODInfoResponse(
                    username,
                    password,
                    userID,
                    loginType,
                    oneStreamToken,
                    callback,
                    "one_stream_api",
                    vodInfoResult.data
                )
            }
            else -> {
                vodInfoError(username, password, userID, loginType, oneStreamToken, "one_stream_api")
            }
        }
    }

    suspend fun getLiveCategories(
        username: String,
        password: String,
        loginType: String,
        oneStreamToken: String,
        userID: Int
    ): GetCategoriesResponseModel? {
        // Cleared before the request so a failure from an earlier import does not carry into this
        // run's later streams results.
        emptyLive = false

        return when (
            val getLiveCategoriesResult =
                i_2.g(W_2.b()) {
                    SharedRetrofit.instance.getLiveCategories(username, password)
                }
        ) {
            is APIResult.Error -> {
                // A null message becomes the text "null", not an empty string, because toString()
                // is called on a nullable value.
                GetCategoriesResponseModel.getCategoriesResponse(getLiveCategoriesResult.message.toString())
            }
            is APIResult.Exception -> {
                // The throwable's message may be null, which produces the text "null" as the
                // message.
                GetCategoriesResponseModel.getCategoriesResponse(getLiveCategoriesResult.throwable.message.toString())
            }
            // A null result is reported the same way as an unknown result, with the message
            // "failed".
            null -> {
                GetCategoriesResponseModel.getCategoriesResponse("failed")
            }
            is APIResult.Success -> {
                handleLiveCategoriesResponseSuccessXtreamCodes(getLiveCategoriesResult.data, loginType, userID)
            }
            is APIResult.Redirect -> {
                // A redirect gives an empty message, unlike real failures, which give "failed" or
                // the error text.
                GetCategoriesResponseModel.getCategoriesResponse("")
            }
            else -> {
                GetCategoriesResponseModel.getCategoriesResponse("failed")
            }
        }
    }

    suspend fun getLiveCategoriesOneStream(
        username: String,
        password: String,
        loginType: String,
        oneStreamToken: String,
        userID: Int
    ): GetCategoriesResponseModel? {
        // Reset for the same reason as in getLiveCategories.
        emptyLive = false

        return when (
            val getLiveCategoriesResult =
                i_2.g(W_2.b()) {
                    // The token is prefixed to fixed query parameters, so it must already form the
                    // start of the request path. For example, "abc" becomes
                    // "abc&masa=get_cats&type=iptvlive".
                    SharedRetrofit.instance.getLiveCategoriesOneStreamAPI("$oneStreamToken&masa=get_cats&type=iptvlive")
                }
        ) {
            is APIResult.Error -> {
                GetCategoriesResponseModel.getCategoriesResponse(getLiveCategoriesResult.message.toString())
            }
            is APIResult.Exception -> {
                GetCategoriesResponseModel.getCategoriesResponse(getLiveCategoriesResult.throwable.message.toString())
            }
            null -> {
                GetCategoriesResponseModel.getCategoriesResponse("failed")
            }
            is APIResult.Success -> {
                handleLiveCategoriesResponseSuccessOneStreamAPI(getLiveCategoriesResult.data, loginType, userID)
            }
            is APIResult.Redirect -> {
                GetCategoriesResponseModel.getCategoriesResponse("")
            }
            else -> {
                GetCategoriesResponseModel.getCategoriesResponse("failed")
            }
        }
    }

    /**
     * Every failure branch sets emptyLive to true before building its result, so the flag passed
     * on is always true there.
     */
    suspend fun getLiveStreams(
        username: String,
        password: String,
        loginType: String,
        oneStreamToken: String,
        userID: Int
    ): GetStreamsResponseModel? {
        return when (
            val xtreamStreamResult =
                i_2.g(W_2.b()) {
                    SharedRetrofit.instance.getLiveStreams(username, password)
                }
        ) {
            is APIResult.Error ->
                {
                    // Assigned first because the emptyLive argument below reads the field.
                    emptyLive = true
                    GetStreamsResponseModel.onStreamsResponseSavedToDB(
                        xtreamStreamResult.message.toString(),
                        successfullySaved = false,
                        emptyLive = emptyLive,
                        emptyMovies = emptyMovies,
                        emptySeries = emptySeries
                    )
                }
            is APIResult.Exception ->
                {
                    emptyLive = true
                    GetStreamsResponseModel.onStreamsResponseSavedToDB(
                        xtreamStreamResult.throwable.message.toString(),
                        successfullySaved = false,
                        emptyLive = emptyLive,
                        emptyMovies = emptyMovies,
                        emptySeries = emptySeries
                    )
                }
            // The literal true matches the field that was just set. The other two flags pass
            // through unchanged.
            null ->
                {
                    emptyLive = true
                    GetStreamsResponseModel.onStreamsResponseSavedToDB(
                        "failed",
                        successfullySaved = false,
                        emptyLive = true,
                        emptyMovies = emptyMovies,
                        emptySeries = emptySeries
                    )
                }
            is APIResult.Success ->
                {
                    // The handler decides the flags and message for this branch; emptyLive is not
                    // touched here.
                    handleLiveStreamsResponseSuccessXtreamCodes(xtreamStreamResult.data, loginType, userID)
                }
            is APIResult.Redirect -> {
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    "",
                    successfullySaved = false,
                    emptyLive = emptyLive,
                    emptyMovies = emptyMovies,
                    emptySeries = emptySeries
                )
            }
            else ->
                {
                    emptyLive = true
                    GetStreamsResponseModel.onStreamsResponseSavedToDB(
                        "failed",
                        successfullySaved = false,
                        emptyLive = true,
                        emptyMovies = emptyMovies,
                        emptySeries = emptySeries
                    )
                }
        }
    }

    /**
     * Follows the same flag rules as getLiveStreams but fetches channels with the token-based
     * request.
     */
    suspend fun getLiveStreamsOneStreamAPI(
        username: String,
        password: String,
        loginType: String,
        oneStreamToken: String,
        userID: Int
    ): GetStreamsResponseModel? {
        return when (
            val xtreamStreamResult =
                i_2.g(W_2.b()) {
                    // Same token format as the category request, with "get_channels" in place of
                    // "get_cats".
                    SharedRetrofit.instance.getLiveStreamsOneStreamAPI("$oneStreamToken&masa=get_channels&type=iptvlive")
                }
        ) {
            is APIResult.Error ->
                {
                    emptyLive = true
                    GetStreamsResponseModel.onStreamsResponseSavedToDB(
                        xtreamStreamResult.message.toString(),
                        successfullySaved = false,
                        emptyLive = emptyLive,
                        emptyMovies = emptyMovies,
                        emptySeries = emptySeries
                    )
                }
            is APIResult.Exception ->
                {
                    emptyLive = true
                    GetStreamsResponseModel.onStreamsResponseSavedToDB(
                        xtreamStreamResult.throwable.message.toString(),
                        successfullySaved = false,
                        emptyLive = emptyLive,
                        emptyMovies = emptyMovies,
                        emptySeries = emptySeries
                    )
                }
            null ->
                {
                    emptyLive = true
                    GetStreamsResponseModel.onStreamsResponseSavedToDB(
                        "failed",
                        successfullySaved = false,
                        emptyLive = true,
                        emptyMovies = emptyMovies,
                        emptySeries = emptySeries
                    )
                }
            is APIResult.Success ->
                {
                    handleLiveStreamsResponseSuccessOneStream(xtreamStreamResult.data, loginType, userID)
                }
            is APIResult.Redirect -> {
                // As in getLiveStreams, a redirect keeps the existing emptyLive value and sends an
                // empty message.
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    "",
                    successfullySaved = false,
                    emptyLive = emptyLive,
                    emptyMovies = emptyMovies,
                    emptySeries = emptySeries
                )
            }
            else ->
                {
                    emptyLive = true
                    GetStreamsResponseModel.onStreamsResponseSavedToDB(
                        "failed",
                        successfullySaved = false,
                        emptyLive = true,
                        emptyMovies = emptyMovies,
                        emptySeries = emptySeries
                    )
                }
        }
    }
}
