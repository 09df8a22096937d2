package com.lanvovo.wesoprotvboxapp.repository

import com.lanvovo.wesoprotvboxapp.callback.APIResult
import com.lanvovo.wesoprotvboxapp.callback.LiveStreamCategoriesCallbackOneStream
import com.lanvovo.wesoprotvboxapp.callback.VodCategoriesCallback
import com.lanvovo.wesoprotvboxapp.sealedclasses.FetchRecentlyAddedMoviesSeriesOnImportScreenModel
import com.lanvovo.wesoprotvboxapp.sealedclasses.GetCategoriesResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches movie and series categories for the Xtream Codes and OneStream logins and maps each
 * APIResult to a GetCategoriesResponseModel. The emptyMovies and emptySeries flags are instance
 * state, so every call on the same repository shares them.
 */
class ImportDataRepository(private val userRepo: UserRepository) {
    private var emptyMovies: Boolean = false
    private var emptySeries: Boolean = false
    suspend fun getMovieCategories(
        username: String,
        password: String,
        loginType: String,
        oneStreamToken: String,
        userID: Int
    ): GetCategoriesResponseModel {
        // Reset on every call so a flag left over from an earlier fetch does not carry into this
        // one.
        emptyMovies = false
        var responseCallback: APIResult? = null
        fun clearEmptyResponse() {
            responseCallback = null
        }

        // Only the network call runs on the IO dispatcher. The result is mapped back on the
        // caller's context.
        withContext(Dispatchers.IO) {
            // Starts from null so the null branch below reports "failed" if the call yields no
            // result.
            clearEmptyResponse()
            responseCallback =
                helper.getSafeAPICall { xtreamCode.getMovieCategories(username, password) }
        }
        return when (val response = responseCallback) {
            null -> {
                GetCategoriesResponseModel.getCategoriesResponse("failed")
            }

            is APIResult.Error -> {
                // If the error message is null, toString() passes the text "null" rather than an
                // empty string.
                GetCategoriesResponseModel.getCategoriesResponse((response).message.toString())
            }

            is APIResult.Exception -> {
                // If the throwable has no message, this becomes the text "null".
                GetCategoriesResponseModel.getCategoriesResponse((response).throwable.message.toString())
            }

            is APIResult.Redirect -> {
                // A redirect is reported with an empty message rather than "failed".
                GetCategoriesResponseModel.getCategoriesResponse("")
            }


            is APIResult.Success -> {
                // Unchecked cast. Data that is not a List fails here with a ClassCastException.
                // Elements of another type fail only when they are read.
                handleVodCategoriesResponseSuccessXtreamCodes(
                    (response).data as List<VodCategoriesCallback>,
                    loginType, userID
                )
            }

            else -> {
                GetCategoriesResponseModel.getCategoriesResponse("failed")
            }

        }
    }

    suspend fun getMovieCategoriesOneStreamAPI(
        username: String,
        password: String,
        loginType: String,
        oneStreamToken: String,
        userID: Int
    ): GetCategoriesResponseModel {
        emptyMovies = false
        var responseCallback: APIResult? = null
        fun clearEmptyResponse() {
            responseCallback = null
        }
        withContext(Dispatchers.IO) {
            clearEmptyResponse()
            responseCallback =
                helper.getSafeAPICall { oneStream.getMovieCategories(oneStreamToken) }
        }
        return when (val response = responseCallback) {
            null -> {
                GetCategoriesResponseModel.getCategoriesResponse("failed")
            }
            is APIResult.Error -> {
                GetCategoriesResponseModel.getCategoriesResponse((response).message.toString())
            }
            is APIResult.Exception -> {
                GetCategoriesResponseModel.getCategoriesResponse((response).throwable.message.toString())
            }
            is APIResult.Redirect -> {
                GetCategoriesResponseModel.getCategoriesResponse("")
            }

            is APIResult.Success -> {
                // On this login type, movie categories arrive as
                // LiveStreamCategoriesCallbackOneStream, not as a List.
                handleVodCategoriesResponseSuccessOneStreamAPI(
                    (response).data as LiveStreamCategoriesCallbackOneStream,
                    loginType, userID
                )
            }

            else -> {
                GetCategoriesResponseModel.getCategoriesResponse("failed")
            }
        }
    }

    suspend fun getRecentlyAddedMoviesAndSeriesOneStreamAPI(
        userID: Int,
        calledFrom: String
    ): FetchRecentlyAddedMoviesSeriesOnImportScreenModel {
        // A null result becomes an empty list, so the model never holds null for movies or series.
        val movies = userRepo.getLastAddedMoviesOneStreamAPI(calledFrom, userID)?: arrayListOf()
        val series = userRepo.getLastAddedSeriesOneStreamAPI(calledFrom, userID)?: arrayListOf()
        return FetchRecentlyAddedMoviesSeriesOnImportScreenModel.OnFetchedRecentlyAddedMovieSeriesOneStreamAPI(movies,series)
    }

    suspend fun getSeriesCategories(
        username: String, password: String, loginType: String, oneStreamToken: String, userID: Int
    ): GetCategoriesResponseModel {
        // Cleared per call, the same way emptyMovies is for movie categories.
        emptySeries = false
        var responseCallback: APIResult? = null
        fun clearEmptyResponse() {
            responseCallback = null
        }
        withContext(Dispatchers.IO) {
            clearEmptyResponse()
            responseCallback =
                helper.getSafeAPICall { xtreamCode.getSeriesCategories(username, password) }
        }
        return when (val response = responseCallback) {
            null -> {
                GetCategoriesResponseModel.getCategoriesResponse("failed")
            }

            is APIResult.Error -> {
                GetCategoriesResponseModel.getCategoriesResponse((response).message.toString())
            }

            is APIResult.Exception -> {
                GetCategoriesResponseModel.getCategoriesResponse((response).throwable.message.toString())
            }

            is APIResult.Redirect -> {
                GetCategoriesResponseModel.getCategoriesResponse("")
            }

            is APIResult.Success -> {
                handleSeriesCategoriesResponseSuccessXtreamCodes(
                    (response).data as List<VodCategoriesCallback>, loginType, userID
                )
            }

            else -> {
                GetCategoriesResponseModel.getCategoriesResponse("failed")
            }
        }
    }

    suspend fun getSeriesCategoriesOneStreamAPI(
        username: String, password: String, loginType: String, oneStreamToken: String, userID: Int
    ): GetCategoriesResponseModel {
        emptySeries = false
        var responseCallback: APIResult? = null
        fun clearEmptyResponse() {
            responseCallback = null
        }
        withContext(Dispatchers.IO) {
            clearEmptyResponse()
            responseCallback =
                helper.getSafeAPICall { oneStream.getSeriesCategories(oneStreamToken) }
        }
        return when (val response = responseCallback) {
            null -> {
                GetCategoriesResponseModel.getCategoriesResponse("failed")
            }

            is APIResult.Error -> {
                GetCategoriesResponseModel.getCategoriesResponse((response).message.toString())
            }

            is APIResult.Exception -> {
                GetCategoriesResponseModel.getCategoriesResponse((response).throwable.message.toString())
            }

            is APIResult.Redirect -> {
                getLiveCategories(username, password, loginType, oneStreamToken, userID)
            }


            is APIResult.Success -> {
                handleSeriesCategoriesResponseSuccessOneStreamAPI(
                    (response).data as LiveStreamCategoriesCallbackOneStream, loginType, userID
                )
            }

            else -> {
                GetCategoriesResponseModel.getCategoriesResponse("failed")
            }
        }
    }

}
