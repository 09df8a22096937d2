package com.lanvovo.wesoprotvboxapp.utils

import com.lanvovo.wesoprotvboxapp.callback.APIResult
import com.lanvovo.wesoprotvboxapp.database.LiveStreamDBHandler
import com.lanvovo.wesoprotvboxapp.repository.MyCustomRepositoryClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * App-wide helpers and the shared local-database objects (set up by MyCustomApplicationClass).
 */
object Common {

    @JvmStatic
    var liveStreamDBHandler: LiveStreamDBHandler? = null

    @JvmStatic
    var repo: MyCustomRepositoryClass? = null

    /**
     * Runs one Retrofit call on the IO dispatcher. A response that optionalValidation accepts (a
     * redirect whose Location it has taken) is a Redirect; a successful response with a body is a
     * Success; any other response is an Error with its HTTP message; a thrown exception is an
     * Exception.
     */
    suspend fun <T> safeApiCall(
        serviceCall: suspend () -> Response<T>,
        optionalValidation: ((Response<T>) -> Boolean)? = null
    ): APIResult<T> = withContext(Dispatchers.IO) {
        try {
            val response = serviceCall()
            val body = response.body()
            when {
                optionalValidation?.invoke(response) == true -> APIResult.Redirect()
                response.isSuccessful && body != null -> APIResult.Success(body)
                else -> APIResult.Error("${response.code()} ${response.message()}")
            }
        } catch (e: Exception) {
            APIResult.Exception(e)
        }
    }
}
