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

class BaseURLInterceptorSBP(
    private val sharedPreferences: SharedPreferences,
    private val context: Context
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        // The literal supplies the leading space, and the app_name string resource fills the
        // brackets, for example " TV - (MyApp)".
        val ua = " TV - (" + context.getString(ResourceIds.string.app_name) + ")"

        var original = chain.request()
        val originalUrl = original.url

        // Normalize the base URL
        var baseUrl =
            AppConst.SBP_PANEL_BASE_URL.lowercase(Locale.getDefault())
        if (!baseUrl.startsWith("http://") && !baseUrl.startsWith("https://")) {
            baseUrl = "http://$baseUrl"
        }
        if (!baseUrl.endsWith("/")) {
            baseUrl = "$baseUrl/"
        }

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
