package com.lanvovo.wesoprotvboxapp.presenter

import android.content.Context
import com.lanvovo.wesoprotvboxapp.callback.LiveStreamsEpgCallback
import com.lanvovo.wesoprotvboxapp.interfaces.LiveStreamsEpgInterface
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Asks the panel which programmes of a channel can be replayed (the catch-up listing) and hands
 * the answer, with the channel and programme the user chose, to the guide.
 */
class TvArchivePresenter(val context: Context, val liveStreamsEpgInterface: LiveStreamsEpgInterface) {

    /** The panel's catch-up listing of one channel (player_api.php, like the other Xtream calls). */
    interface TvArchiveRequest {
        @FormUrlEncoded
        @POST("/player_api.php")
        fun liveStreamsEpg(
            @Header("Content-Type") contentType: String,
            @Field("username") username: String?,
            @Field("password") password: String?,
            @Field("action") action: String,
            @Field("stream_id") streamId: Int
        ): Call<LiveStreamsEpgCallback>
    }

    private var callTvArchive: Call<LiveStreamsEpgCallback>? = null

    fun cancelAllCallsIfRunning() {
        try {
            callTvArchive?.cancel()
        } catch (ignore: Exception) {
        }
    }

    /**
     * Requests the listing of [streamId]; the answer goes to liveStreamsEpgNew with every other
     * argument as given (the chosen programme's start and end in ms last). A failed request or
     * an empty answer goes to onFailed.
     */
    fun getTvArchiveNew(
        username: String?, password: String?, selectedPlayer: String, streamId: Int, num: String?, name: String?,
        epgChannelId: String?, channelLogo: String?, openedCategoryID: String?, videoURL: String?, catID: String?,
        tvArchive: String?, tvArchiveDuration: String?, epgTitle: String, epgTimeSlot: String, epgDesc: String,
        selectedEventStartTimeStamp: Long, selectedEventEndTimeStamp: Long
    ) {
        try {
            liveStreamsEpgInterface.atStart()
            val retrofit = Common.retrofitObject(context) ?: run {
                liveStreamsEpgInterface.onFailed("")
                return
            }
            callTvArchive = retrofit.create(TvArchiveRequest::class.java).liveStreamsEpg(
                AppConst.CONTENT_TYPE, username, password, AppConst.ACTION_GET_SIMPLE_DATA_TABLE, streamId
            )
            callTvArchive?.enqueue(object : Callback<LiveStreamsEpgCallback> {
                override fun onResponse(call: Call<LiveStreamsEpgCallback>, response: Response<LiveStreamsEpgCallback>) {
                    liveStreamsEpgInterface.onFinish()
                    if (response.isSuccessful && response.body() != null) {
                        liveStreamsEpgInterface.liveStreamsEpgNew(
                            response.body(), selectedPlayer, streamId, num, name, epgChannelId, channelLogo,
                            openedCategoryID, videoURL, catID, tvArchive, tvArchiveDuration, epgTitle, epgTimeSlot,
                            epgDesc, selectedEventStartTimeStamp, selectedEventEndTimeStamp
                        )
                    } else {
                        liveStreamsEpgInterface.onFailed(AppConst.INVALID_REQUEST)
                    }
                }

                override fun onFailure(call: Call<LiveStreamsEpgCallback>, t: Throwable) {
                    liveStreamsEpgInterface.onFailed(t.message)
                }
            })
        } catch (e: Exception) {
            liveStreamsEpgInterface.onFailed(e.message)
        }
    }
}
