/*
 * Redirects each request to the scheme, host and port of AppConst.TMDB_BASE_URL and keeps the
 * request's query. The base URL's path goes in front of the request path, and the User-Agent comes
 * from the app name. No scheme is added here, so a base without one fails to parse and the fixed
 * literal fallback is used.
 */
package com.lanvovo.wesoprotvboxapp.interceptor

import android.content.Context
import com.lanvovo.wesoprotvboxapp.ResourceIds
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

class BaseURLInterceptorTMDBAPI(
    private val context: Context
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val ua = "TV - (" + context.getString(ResourceIds.string.app_name) + ")"

        val original = chain.request()
        val originalUrl = original.url

        // Normalize the base URL
        var baseUrl =
            AppConst.TMDB_BASE_URL.lowercase(Locale.getDefault())
        if (!baseUrl.endsWith("/")) {
            baseUrl = "$baseUrl/"
        }

        if (baseUrl.isEmpty()) {
            baseUrl = "http://aabbcc.com/"
        }

        val baseHttpUrl = try {
            baseUrl.toHttpUrl()
        } catch (e: Exception) {
            "http://aabbcc.com/".toHttpUrl()
        }

        // Trimming slashes on both sides avoids doubled or missing separators: base path /3/ and
        // request path /movie/5/images give /3/movie/5/images.
        val basePath = baseHttpUrl.encodedPath.trimEnd('/')
        val originalPath = originalUrl.encodedPath.trimStart('/')
        val finalPath = "$basePath/$originalPath"

// Rebuild the final URL with base scheme/host/port + merged path
        val modifiedUrl = originalUrl.newBuilder()
            .scheme(baseHttpUrl.scheme)
            .host(baseHttpUrl.host)
            .port(baseHttpUrl.port)
            .encodedPath(finalPath)
            .build()

        val updatedRequest = original.newBuilder()
            .header("User-Agent", ua)
            .url(modifiedUrl)
            .build()


        return chain.proceed(updatedRequest)
    }

}
