/*
 * Sends each request to the server URL saved in shared preferences under
 * LOGIN_PREF_SERVER_URL_MAG, keeping the request path and query and setting a User-Agent from the
 * app name. The preference is read on every call, so a changed value applies to the next request.
 * As a side effect, the normalized base is written to AppConst.SERVER_URL_FOR_MULTI_USER.
 */
package com.lanvovo.wesoprotvboxapp.interceptor

import android.content.Context
import android.content.SharedPreferences
import com.lanvovo.wesoprotvboxapp.ResourceIds
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

class BaseUrlInterceptor(
    private val sharedPreferences: SharedPreferences,
    private val context: Context
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val ua = " TV - (" + context.getString(ResourceIds.string.app_name) + ")"

        var original = chain.request()
        val originalUrl = original.url

        // Normalize the base URL
        var baseUrl = (sharedPreferences.getString(
            AppConst.LOGIN_PREF_SERVER_URL_MAG,
            ""
        ) ?: "").lowercase(Locale.getDefault())
        if (!baseUrl.startsWith("http://") && !baseUrl.startsWith("https://")) {
            baseUrl = "http://$baseUrl"
        }
        if (!baseUrl.endsWith("/")) {
            baseUrl = "$baseUrl/"
        }

        // This is stored before parsing, so it keeps the normalized string even when parsing later
        // fails.
        AppConst.SERVER_URL_FOR_MULTI_USER = baseUrl

        if (baseUrl.isEmpty()) {
            baseUrl = "http://aabbcc.com/"
        }

        var modifiedUrl: HttpUrl? = null
        try {
            modifiedUrl = baseUrl.toHttpUrlOrNull()
                ?.newBuilder()
                ?.encodedPath(originalUrl.encodedPath)
                ?.encodedQuery(originalUrl.encodedQuery)
                ?.build()
        } catch (e: Exception) {
            SmartersLog.e("Interceptor", "Invalid base URL: $baseUrl  $e")
            modifiedUrl = "http://aabbcc.com/".toHttpUrlOrNull()
        }

        val updatedRequest = if (modifiedUrl != null) {
            original.newBuilder()
                .header("User-Agent", ua)
                .url(modifiedUrl)
                .build()
        } else {
            SmartersLog.e("Interceptor", "Falling back to original request due to invalid URL")
            original
        }

        return chain.proceed(updatedRequest)
    }

}
