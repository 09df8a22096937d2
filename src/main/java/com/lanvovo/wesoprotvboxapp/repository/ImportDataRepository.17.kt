package com.lanvovo.wesoprotvboxapp.repository

import com.lanvovo.wesoprotvboxapp.callback.APIResult
import com.lanvovo.wesoprotvboxapp.callback.GetSeriesStreamCallback
import com.lanvovo.wesoprotvboxapp.callback.GetSeriesStreamCallbackOneStream
import com.lanvovo.wesoprotvboxapp.callback.VodStreamsCallback
import com.lanvovo.wesoprotvboxapp.callback.VodStreamsCallbackOneStream
import com.lanvovo.wesoprotvboxapp.sealedclasses.GetStreamsResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

// Stream fetchers for series and VOD: each loads its data on the IO dispatcher
// and maps the API result to a response model.
class ImportDataRepository {
    /**
     * These flags are set to true on failure and are never reset to false here, so one failure
     * stays visible to every later call on the same instance.
     */
    var emptyMovies = false
    var emptySeries = false
    var emptyLive = false

    // GET SERIES STREAMS
    suspend fun getSeriesStreams(
        username: String,
        password: String,
        loginType: String,
        oneStreamToken: String,
        userID: Int
    ): GetStreamsResponseModel {
        var apiResult: APIResult<List<GetSeriesStreamCallback>>? = null
        // asyncWithLoader makes a blocking execute() call, so it runs on the IO dispatcher;
        // withContext returns only after the block ends, so apiResult is assigned before the when
        // reads it.
        withContext(Dispatchers.IO) {
            apiResult = asyncWithLoader {
                ApiCallbackService.create().getSeriesStreamsAsync(username, password)
            }
        }

        // Binding apiResult to a val lets the branches below smart-cast the captured var to Error,
        // Exception or Success.
        return when (val result = apiResult) {
            null -> {
                emptySeries = true
                // Every branch passes isFailed = false, so callers tell failure apart by the
                // message and the empty flags.
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "failed",
                    isFailed = false,
                    emptyMoviesList = emptyMovies,
                    emptySeriesList = emptySeries,
                    emptyLiveList = emptyLive
                )
            }

            is APIResult.Error -> {
                emptySeries = true
                // If result.message is null, the template turns it into the literal text "null".
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "${result.message}",
                    isFailed = false,
                    emptyMoviesList = emptyMovies,
                    emptySeriesList = emptySeries,
                    emptyLiveList = emptyLive
                )
            }

            is APIResult.Exception -> {
                emptySeries = true
                // A throwable without a message also gives the text "null".
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "${result.throwable.message}",
                    isFailed = false,
                    emptyMoviesList = emptyMovies,
                    emptySeriesList = emptySeries,
                    emptyLiveList = emptyLive
                )
            }

            is APIResult.Redirect -> {
                // A redirect leaves emptySeries unchanged and reports an empty message.
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "",
                    isFailed = false,
                    emptyMoviesList = emptyMovies,
                    emptySeriesList = emptySeries,
                    emptyLiveList = emptyLive
                )
            }

            is APIResult.Success -> {
                // The list built from the response body, along with loginType and userID, goes to
                // the Xtream Codes handler.
                handleSeriesStreamsResponseSuccessXtreamCodes(
                    result.data,
                    loginType,
                    userID
                )
            }

            else -> {
                emptySeries = true
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "failed",
                    isFailed = false,
                    emptyMoviesList = emptyMovies,
                    emptySeriesList = emptySeries,
                    emptyLiveList = emptyLive
                )
            }
        }
    }

    // GET SERIES STREAMS ONE-STREAM API
    suspend fun getSeriesStreamsOneStreamAPI(
        username: String,
        password: String,
        loginType: String,
        oneStreamToken: String,
        userID: Int
    ): GetStreamsResponseModel {
        var apiResult: APIResult<GetSeriesStreamCallbackOneStream>? = null
        withContext(Dispatchers.IO) {
            apiResult = asyncWithLoader {
                // The OneStream client gets only the token; username and password are not sent.
                ApiCallbackService.createOneStreamAPI().getSeriesStreamsOneStreamAPIAsync(
                    oneStreamToken,
                )
            }
        }

        // This is the same mapping as getSeriesStreams, with a single OneStream object in place of
        // a list.
        return when (val result = apiResult) {
            null -> {
                emptySeries = true
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "failed",
                    isFailed = false,
                    emptyMoviesList = emptyMovies,
                    emptySeriesList = emptySeries,
                    emptyLiveList = emptyLive
                )
            }

            is APIResult.Error -> {
                emptySeries = true
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "${result.message}",
                    isFailed = false,
                    emptyMoviesList = emptyMovies,
                    emptySeriesList = emptySeries,
                    emptyLiveList = emptyLive
                )
            }

            is APIResult.Exception -> {
                emptySeries = true
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "${result.throwable.message}",
                    isFailed = false,
                    emptyMoviesList = emptyMovies,
                    emptySeriesList = emptySeries,
                    emptyLiveList = emptyLive
                )
            }

            is APIResult.Redirect -> {
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "",
                    isFailed = false,
                    emptyMoviesList = emptyMovies,
                    emptySeriesList = emptySeries,
                    emptyLiveList = emptyLive
                )
            }

            is APIResult.Success -> {
                handleSeriesStreamsResponseSuccessOneStream(
                    result.data,
                    loginType,
                    userID
                )
            }

            else -> {
                emptySeries = true
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "failed",
                    isFailed = false,
                    emptyMoviesList = emptyMovies,
                    emptySeriesList = emptySeries,
                    emptyLiveList = emptyLive
                )
            }
        }
    }

    // GET VOD STREAMS
    suspend fun getVodStreams(
        username: String,
        password: String,
        loginType: String,
        oneStreamToken: String,
        userID: Int
    ): GetStreamsResponseModel {
        var apiResult: APIResult<List<VodStreamsCallback>>? = null
        withContext(Dispatchers.IO) {
            apiResult = asyncWithLoader {
                ApiCallbackService.create().getVodStreamsAsync(username, password)
            }
        }

        return when (val result = apiResult) {
            null -> {
                // VOD failures set emptyMovies, while the series flag keeps its current value.
                emptyMovies = true
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "failed",
                    isFailed = false,
                    emptyMoviesList = emptyMovies,
                    emptySeriesList = emptySeries,
                    emptyLiveList = emptyLive
                )
            }

            is APIResult.Error -> {
                emptyMovies = true
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "${result.message}",
                    isFailed = false,
                    emptyMoviesList = emptyMovies,
                    emptySeriesList = emptySeries,
                    emptyLiveList = emptyLive
                )
            }

            is APIResult.Exception -> {
                emptyMovies = true
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "${result.throwable.message}",
                    isFailed = false,
                    emptyMoviesList = emptyMovies,
                    emptySeriesList = emptySeries,
                    emptyLiveList = emptyLive
                )
            }

            is APIResult.Redirect -> {
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "",
                    isFailed = false,
                    emptyMoviesList = emptyMovies,
                    emptySeriesList = emptySeries,
                    emptyLiveList = emptyLive
                )
            }

            is APIResult.Success -> {
                handleVodStreamsResponseSuccessXtreamCodes(
                    result.data,
                    loginType,
                    userID
                )
            }

            else -> {
                emptyMovies = true
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "failed",
                    isFailed = false,
                    emptyMoviesList = emptyMovies,
                    emptySeriesList = emptySeries,
                    emptyLiveList = emptyLive
                )
            }

        }
    }

    // GET VOD STREAMS ONE-STREAM API
    suspend fun getVodStreamsOneStreamAPI(
        username: String,
        password: String,
        loginType: String,
        oneStreamToken: String,
        userID: Int
    ): GetStreamsResponseModel {
        var apiResult: APIResult<VodStreamsCallbackOneStream>? = null
        withContext(Dispatchers.IO) {
            apiResult = asyncWithLoader {
                ApiCallbackService.createOneStreamAPI().getVodStreamsOneStreamAPIAsync(
                    oneStreamToken,
                )
            }
        }

        // This is the same mapping as getVodStreams, passing the OneStream object to its own
        // handler.
        return when (val result = apiResult) {
            null -> {
                emptyMovies = true
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "failed",
                    isFailed = false,
                    emptyMoviesList = emptyMovies,
                    emptySeriesList = emptySeries,
                    emptyLiveList = emptyLive
                )
            }

            is APIResult.Error -> {
                emptyMovies = true
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "${result.message}",
                    isFailed = false,
                    emptyMoviesList = emptyMovies,
                    emptySeriesList = emptySeries,
                    emptyLiveList = emptyLive
                )
            }

            is APIResult.Exception -> {
                emptyMovies = true
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "${result.throwable.message}",
                    isFailed = false,
                    emptyMoviesList = emptyMovies,
                    emptySeriesList = emptySeries,
                    emptyLiveList = emptyLive
                )
            }

            is APIResult.Redirect -> {
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "",
                    isFailed = false,
                    emptyMoviesList = emptyMovies,
                    emptySeriesList = emptySeries,
                    emptyLiveList = emptyLive
                )
            }

            is APIResult.Success -> {
                handleVodStreamsResponseSuccessOneStream(
                    result.data,
                    loginType,
                    userID
                )
            }

            else -> {
                emptyMovies = true
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "failed",
                    isFailed = false,
                    emptyMoviesList = emptyMovies,
                    emptySeriesList = emptySeries,
                    emptyLiveList = emptyLive
                )
            }

        }
    }

    // Runs the request and wraps its outcome in an APIResult.
    @Suppress("UNCHECKED_CAST")
    private fun <T> asyncWithLoader(call: () -> Call<T>): APIResult<T> {
        // Every Throwable is caught, including one from building the client. This function
        // therefore always returns an APIResult.
        return try {
            // execute() blocks the calling thread until the response or an I/O error arrives.
            val response: Response<T> = call.invoke().execute()
            if (response.isSuccessful) {
                // T is erased at runtime, so a missing body, as with a 204, passes this cast and
                // reaches Success as null.
                APIResult.Success(response.body() as T)
            } else {
                when (response.code()) {
                    // Only 301 and 303 become Redirect; other 3xx codes, such as 302, go to the
                    // else branch.
                    301 -> {
                        APIResult.Redirect()
                    }

                    303 -> {
                        APIResult.Redirect()
                    }

                    // A gateway timeout is reported as an Exception with a fixed message, so
                    // callers show "504 Gateway Timeout".
                    504 -> {
                        val t = Throwable("504 Gateway Timeout")
                        APIResult.Exception(t)
                    }

                    else -> {
                        val message = try {
                            // The error body can be read only once. A null body (the !! throws), a
                            // body that is not JSON, or a missing "message" key all fall back to
                            // the status code below.
                            JSONObject(response.errorBody()!!.string()).getString("message")
                        } catch (e: Exception) {
                            // For example, a 404 without a usable JSON message gives the message
                            // "404".
                            response.code().toString()
                        }
                        APIResult.Error(message)
                    }
                }
            }
        } catch (t: Throwable) {
            APIResult.Exception(t)
        }
    }
}
