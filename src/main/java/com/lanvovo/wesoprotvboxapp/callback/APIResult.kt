package com.lanvovo.wesoprotvboxapp.callback

/**
 * Outcome of one API call: the parsed body, an error message, a thrown exception, or a redirect.
 */
sealed class APIResult<out T> {
    class Success<out T>(val data: T) : APIResult<T>()

    class Error(val message: String?) : APIResult<Nothing>()

    class Exception(val throwable: Throwable) : APIResult<Nothing>()

    class Redirect : APIResult<Nothing>()
}
