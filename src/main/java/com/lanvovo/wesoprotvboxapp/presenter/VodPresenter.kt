/*
 * Requests video-on-demand details over Retrofit and reports progress and results to a
 * VodInterface listener. Each request method calls atStart, builds a RetrofitPost service from
 * Common.retrofitObject, stores the resulting Call in a field and enqueues it, and the callbacks
 * then report onFinish followed by a result or a failure. The stored calls are what
 * cancelAllCallsIfRunning cancels. Each new request overwrites its field, so only the latest call
 * of each kind can be cancelled.
 */
package com.lanvovo.wesoprotvboxapp.presenter

import android.content.Context
import com.lanvovo.wesoprotvboxapp.callback.VODSingleStreamInfoCallback
import com.lanvovo.wesoprotvboxapp.callback.VodInfoCallback
import com.lanvovo.wesoprotvboxapp.interfaces.VodInterface
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.webrequest.RetrofitPost
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VodPresenter(val context: Context, val vodInteface: VodInterface) {

    /**
     * Latest call of each kind, kept so it can be cancelled later; null until the first request of
     * that kind.
     */
    private var callVodInfoCallback: Call<VodInfoCallback>? = null
    private var callVodInfoCallbackOneStream: Call<VODSingleStreamInfoCallback>? = null

    /**
     * Cancels whichever calls are held, and silently swallows any exception raised while
     * cancelling.
     */
    fun cancelAllCallsIfRunning() {
        try {
            if (callVodInfoCallback != null) {
                callVodInfoCallback!!.cancel()
            }
            if (callVodInfoCallbackOneStream != null) {
                callVodInfoCallbackOneStream!!.cancel()
            }
        } catch (e: Exception) {
        }

    }

    fun vodInfo(username: String?, password: String?, streamId: Int) {
        try {

            vodInteface.atStart()
            // With no Retrofit object, the error is reported with an empty message and the method
            // returns before any call is made, so onFinish is not sent on this path.
            val retrofit = Common.retrofitObject(context) ?: run {
                vodInteface.vodInfoError("")
                return
            }
            val requestInterface = retrofit.create(RetrofitPost::class.java)

            callVodInfoCallback = requestInterface.vodInfo(
                AppConst.CONTENT_TYPE,
                username,
                password,
                AppConst.ACTION_GET_VOD_INFO,
                streamId
            )
            if (callVodInfoCallback != null) {
                callVodInfoCallback!!.enqueue(object : Callback<VodInfoCallback> {
                    override fun onResponse(
                        call: Call<VodInfoCallback>,
                        response: Response<VodInfoCallback>
                    ) {
                        vodInteface.onFinish()
                        // A reply counts as a result only when it is 2xx and also has a non-null
                        // body; every other reply is reported as INVALID_REQUEST.
                        if (response.isSuccessful && response.body() != null) {
                            vodInteface.vodInfo(response.body())
                        } else {
                            vodInteface.onFailed(AppConst.INVALID_REQUEST)
                        }
                    }

                    // A transport failure here goes only to vodInfoError, without onFinish.
                    override fun onFailure(call: Call<VodInfoCallback>, t: Throwable) {
                        vodInteface.vodInfoError(t.message)
                    }
                })
            }
        } catch (e: Exception) {
            // Any exception raised while building or enqueuing the call is reported with an empty
            // message.
            vodInteface.vodInfoError("")
        }

    }

    /**
     * Gets the VOD info of a single stream.
     */
    fun vodInfoOneStream(streamID: String?, token: String?) {
        try {

            vodInteface.atStart()
            val retrofit = Common.retrofitObject(context) ?: run {
                vodInteface.vodInfoErrorOneStream("")
                return
            }
            val requestInterface = retrofit.create(RetrofitPost::class.java)

            callVodInfoCallbackOneStream = requestInterface.vodInfoOneStreamAPI(streamID, token)
            if (callVodInfoCallbackOneStream != null) {
                callVodInfoCallbackOneStream!!.enqueue(object : Callback<VODSingleStreamInfoCallback> {
                    override fun onResponse(
                        call: Call<VODSingleStreamInfoCallback>,
                        response: Response<VODSingleStreamInfoCallback>
                    ) {
                        vodInteface.onFinish()
                        // A 2xx reply is passed on even if its body is null. Retrofit gives a null
                        // body for non-2xx replies, so the else branch then reports
                        // INVALID_REQUEST.
                        if (response.isSuccessful) {
                            vodInteface.vodInfoOneStream(response.body())
                        } else if (response.body() == null) {
                            vodInteface.onFailed(AppConst.INVALID_REQUEST)
                        }
                    }

                    // On failure the listener is told three times, in order: finish, onFailed,
                    // then the stream-specific error.
                    override fun onFailure(call: Call<VODSingleStreamInfoCallback>, t: Throwable) {
                        vodInteface.onFinish()
                        vodInteface.onFailed(t.message)
                        vodInteface.vodInfoErrorOneStream(t.message)
                    }
                })
            }
        } catch (e: Exception) {
            vodInteface.vodInfoErrorOneStream("")
        }

    }

}
