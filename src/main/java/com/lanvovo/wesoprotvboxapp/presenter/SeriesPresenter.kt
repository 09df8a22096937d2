/*
 * Fetches series season and episode data as raw Gson JsonElement bodies through
 * Common.retrofitObject and sends results to a SeriesInterface. The username/password variant and
 * the token variant each have their own error callback. Both store their latest call so
 * cancelAllCallsIfRunning can stop it. onFinish is only called on network failure, not on a normal
 * response.
 */
package com.lanvovo.wesoprotvboxapp.presenter

import com.google.gson.JsonElement

import android.content.Context

import com.lanvovo.wesoprotvboxapp.interfaces.SeriesInterface
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.webrequest.RetrofitPost

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SeriesPresenter(val context: Context, val seriesInterface: SeriesInterface) {
    private var callSeriesEpisodeInfo: Call<JsonElement>? = null
    private var callSeriesEpisodeInfoOneStream: Call<JsonElement>? = null
    fun cancelAllCallsIfRunning() {
        try {
            callSeriesEpisodeInfo?.cancel()
            callSeriesEpisodeInfoOneStream?.cancel()
        } catch (ignore: Exception) {
        }
    }

    /**
     * A missing Retrofit instance, a failed setup or an unsuccessful response all report
     * seriesError(""). Only a network failure passes a real message.
     */
    fun getSeriesEpisode(username: String?, password: String?, seriesId: String?) {
        try {
            val retrofit = Common.retrofitObject(context) ?: run {
                seriesInterface.seriesError("")
                return
            }
            val service = retrofit.create(
                RetrofitPost::class.java
            )
            // The content type and the series-info action constants are sent with the credentials
            // and series id in one request.
            callSeriesEpisodeInfo = service.seasonsEpisode(
                AppConst.CONTENT_TYPE,
                username,
                password,
                AppConst.ACTION_GET_SERIES_INFO,
                seriesId
            )
            callSeriesEpisodeInfo?.enqueue(object : Callback<JsonElement> {
                override fun onFailure(call: Call<JsonElement>, error: Throwable) {
                    seriesInterface.onFinish()
                    seriesInterface.seriesError(error.message)
                }

                override fun onResponse(
                    call: Call<JsonElement>,
                    response: Response<JsonElement>
                ) {
                    // Because Retrofit gives non-2xx responses a null body, this single check
                    // covers both HTTP errors and empty successful bodies.
                    if (response.isSuccessful && response.body() != null) {
                        seriesInterface.getSeriesEpisodeInfo(response.body()!!)
                    } else {
                        seriesInterface.seriesError("")
                    }
                }
            })
        } catch (e: Exception) {
            seriesInterface.seriesError("")
        }
    }

    /**
     * Works like getSeriesEpisode but sends only the series id and token, and reports through
     * seriesErrorOneStream and getSeriesEpisodeInfoOneStream.
     */
    fun getSeriesEpisodeInfoOneStream(seriesID: String?, token: String?) {
        try {
            val retrofit = Common.retrofitObject(context) ?: run {
                seriesInterface.seriesErrorOneStream("")
                return
            }
            val service = retrofit.create(RetrofitPost::class.java)
            callSeriesEpisodeInfoOneStream = service.seasonsEpisodeOneStream(seriesID, token)
            callSeriesEpisodeInfoOneStream?.enqueue(object : Callback<JsonElement> {
                override fun onFailure(call: Call<JsonElement>, error: Throwable) {
                    seriesInterface.onFinish()
                    seriesInterface.seriesErrorOneStream(error.message)
                }

                override fun onResponse(
                    call: Call<JsonElement>,
                    response: Response<JsonElement>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        seriesInterface.getSeriesEpisodeInfoOneStream(response.body()!!)
                    } else {
                        seriesInterface.seriesErrorOneStream("")
                    }
                }
            })
        } catch (e: Exception) {
            seriesInterface.seriesErrorOneStream("")
        }
    }
}
