package com.lanvovo.wesoprotvboxapp.player

import W5.A_2
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.view.View
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.BaseActivity
import com.lanvovo.wesoprotvboxapp.callback.GetEpisdoeDetailsCallback
import com.lanvovo.wesoprotvboxapp.database.LiveStreamDBHandler
import com.lanvovo.wesoprotvboxapp.databinding.SmartersPlayerIjkVodSeriesBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersVodPlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit

class SmartersPlayerVOD : BaseActivity(), View.OnClickListener, ITrafficSpeedListener,
    SmartersVodPlayerHelperCallbackListener {
    var binding: SmartersPlayerIjkVodSeriesBinding? = null
    var context: Context? = null
    private var type: String = ""
    private var canPlay = false
    private var playerHelper: SmartersVodPlayerHelper? = null
    private var currentProgramStreamID: String = ""
    private var channelErrorPrefix: String? = null
    private var channelErrorMiddle: String? = null
    private var channelErrorSuffix: String? = null
    private var currentSeasonNumOfPlayingEpisode = 0
    private var mFilePath: String? = null
    private var m3uVideoURL: String? = null
    private var liveStreamDBHandler: LiveStreamDBHandler? = null
    private var liveListDetailAvailableChannels_Temp: ArrayList<LiveStreamsDBModel>? = null
    private var currentAPPType: String? = null
    private var video_num = 0
    var openedStreamDuration = 0
    var openedStreamId: String = ""
    private var userName: String? = null
    private var userKey: String? = null
    var loginPreferencesSharedPref: SharedPreferences? = null
    private var date: Date? = null
    private var dateFormat: DateFormat? = null
    private var simpleDateFormat: SimpleDateFormat? = null
    private var episode_id: String = ""
    private var unad: String? = null
    private var encodedSourceKey: String? = null
    /**
     * Starts the episode whose id is opened_stream_id from the given list, resuming from the saved
     * position when one exists. A null or empty list does nothing.
     */
    fun playFirstTimeSeries(liveListDetailAvailableChannels_temp: List<GetEpisdoeDetailsCallback?>?, opened_stream_id: String) {
        if (liveListDetailAvailableChannels_temp != null && liveListDetailAvailableChannels_temp.isNotEmpty()) {
            // Leaves playback alone when the helper already has this same stream prepared and
            // playing, so a repeated call neither restarts it nor resets the header timer.
            if (playerHelper!=null && playerHelper!!.checkIfPlayerAlreadyPreparedAndPlayingSameStream(opened_stream_id)) {
                return
            }
            stopHeaderFooterRunnable()
            showHeaderFooter()
            autoHideAfterFewSeconds(5000)
            val index: Int = getIndexOfSeries(liveListDetailAvailableChannels_temp, opened_stream_id)
            // The next-episode control is hidden only on the last entry: in a list of 10, index 9
            // hides it.
            if (index == liveListDetailAvailableChannels_temp.size - 1) {
                binding?.llNextEpisode?.visibility = View.GONE
            } else {
                binding?.llNextEpisode?.visibility = View.VISIBLE
            }
            var opened_stream_name = liveListDetailAvailableChannels_temp[index]?.title ?: ""
            currentSeasonNumOfPlayingEpisode = liveListDetailAvailableChannels_temp[index]?.seasonNumber ?: 0
            if (liveListDetailAvailableChannels_temp[index]?.id != null) {
                // A null id keeps the previous openedStreamId, while episode_id below becomes an
                // empty string.
                openedStreamId = liveListDetailAvailableChannels_temp[index]?.id ?: ""
            }
            val ext: String = liveListDetailAvailableChannels_temp[index]?.containerExtension ?: ""
            episode_id = liveListDetailAvailableChannels_temp[index]?.id ?: ""

            VideoInfo.myObj.setCurrentWindowIndex(index)
            val is_stream_watched: Int = isSeriesStreamAvailable(episode_id)
            val editor: SharedPreferences.Editor? = loginPreferencesSharedPref?.edit()
            if (editor != null) {
                // The index is stored as a string, e.g. "3", not as an int.
                editor.putString(
                    AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_POSITION,
                    index.toString()
                )?.apply()
            }
            // Blocks playback once the date threshold is reached and the stored keys don't match
            try {
                if (df(simpleDateFormat!!, simpleDateFormat!!.format(Date(cit(context!!))), dateFormat!!.format(date!!)) >= ux()) {
                    if (encodedSourceKey != null && encodedSourceKey!!.isNotEmpty() && unad != null && unad!!.isNotEmpty() && userKey != encodedSourceKey || userName != unad) {
                        canPlay = false
                    }
                }
            } catch (e: Exception) {
            }
            var url: String? = ""
            currentProgramStreamID = openedStreamId
            binding?.tvEpisodeName?.text = opened_stream_name

            //setting episode list to common array list
            Common.episodeList = liveListDetailAvailableChannels_temp
            VideoInfo.myObj.availableSeries = liveListDetailAvailableChannels_temp
            VideoInfo.myObj.episodeId = currentProgramStreamID
            VideoInfo.myObj.setstreamid(currentProgramStreamID)

            // For ONESTREAM and M3U the URL is always m3uVideoURL, whatever the episode. For API
            // it is built as mFilePath + id + "." + extension: "P/" with id "42" and "mp4" gives
            // "P/42.mp4". Any other type leaves url empty.
            if (currentAPPType == AppConst.TYPE_ONESTREAM_API || currentAPPType == AppConst.TYPE_M3U) {
                url = Uri.parse(m3uVideoURL).toString()
            } else if (currentAPPType == AppConst.TYPE_API) {
                url = Uri.parse("$mFilePath$episode_id.$ext").toString()
            }
            // 0 means nothing saved, so play from the start with zero progress. Above 0 means
            // resume. A negative result starts nothing.
            if (is_stream_watched == 0) {
                if (canPlay) {
                    // The current player is released before a new stream is started.
                    release(false, false, false)
                    playerHelper?.playSeriesStreamTriggered(
                        false,
                        currentAPPType,
                        type,
                        url,
                        opened_stream_name,
                        index,
                        mFilePath,
                        openedStreamId,
                        "",
                        liveListDetailAvailableChannels_Temp,
                        video_num,
                        0,
                        0L,
                        false,
                    )
                } else {
                    noChannelFound("$channelErrorPrefix $channelErrorMiddle $channelErrorSuffix")
                }
            } else if (is_stream_watched > 0) {
                if (canPlay) {
                    release(false, false, false)
                    val prefModes: String? = Common.getAppStoragePreferenceMode(context)
                    var timeElapsed: Long = 0
                    var trucatedProgress = 0
                    if (prefModes == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                        try {
                            var elapsedSeconds: Long = 0
                            // In this mode elapsed time is kept in seconds and sent on in
                            // milliseconds: 90 s becomes 90000 ms. Progress is a percentage of the
                            // duration: 90 of 1800 s gives 5.
                            for (episodes in A_2.I0(AppConst.seriesRecentList)) {
                                if (episodes != null && episodes.episodeID == episode_id) {
                                    elapsedSeconds = episodes.episodeElapsedTime
                                    timeElapsed = episodes.episodeElapsedTime
                                    timeElapsed = TimeUnit.SECONDS.toMillis(timeElapsed)
                                    if (openedStreamDuration == 0) {
                                        // The stored total duration is used only when no duration
                                        // was set already.
                                        openedStreamDuration = episodes.episodeTotalDuration.toInt()
                                    }
                                    break
                                }
                            }
                            VideoInfo.myObj.settimeElapsed(timeElapsed)
                            trucatedProgress = Math.round(elapsedSeconds.toFloat() / openedStreamDuration * 100)
                        } catch (e: java.lang.Exception) {
                            trucatedProgress = 0
                        }
                    } else if (prefModes == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                        try {
                            // The local store holds milliseconds. If the lookup fails, timeElapsed
                            // stays 0.
                            timeElapsed = liveStreamDBHandler?.gettimeElapsed(episode_id)!!
                        } catch (e: java.lang.Exception) {
                        }
                        if (openedStreamDuration == 0) {
                            try {
                                openedStreamDuration = Common.parseIntZero(
                                    liveStreamDBHandler?.getTotaltime(episode_id).toString()
                                )
                            } catch (e: java.lang.Exception) {
                            }
                        }
                        var n = 0
                        try {
                            // Milliseconds to whole seconds, rounded: 125400 becomes 125.
                            n = Math.round(Common.parseIntZero(timeElapsed.toString()).toFloat() / 1000)
                        } catch (e: java.lang.Exception) {
                            n = 0
                            // If the parse fails, the duration is cleared as well.
                            openedStreamDuration = 0
                        }
                        try {
                            VideoInfo.myObj.settimeElapsed(timeElapsed)
                            trucatedProgress = Math.round(n.toFloat() / openedStreamDuration * 100)
                        } catch (e: java.lang.Exception) {
                            trucatedProgress = 0
                        }
                    }
                    // Set again outside both branches, so VideoInfo also gets the value when the
                    // storage mode is neither Firebase nor local.
                    VideoInfo.myObj.settimeElapsed(timeElapsed)
                    playerHelper?.playSeriesStreamTriggered(
                        true,
                        currentAPPType,
                        type,
                        url,
                        opened_stream_name,
                        index,
                        mFilePath,
                        openedStreamId,
                        "",
                        liveListDetailAvailableChannels_Temp,
                        video_num,
                        trucatedProgress,
                        timeElapsed,
                        false,
                    )
                } else {
                    noChannelFound("$channelErrorPrefix $channelErrorMiddle $channelErrorSuffix")
                }
            }
        }
    }
    private fun playbackSpeedDefault() {
        try {
            val editor: SharedPreferences.Editor? = loginPreferencesSharedPref?.edit()
            if (editor != null) {
                // The default speed is saved as the label "1x (Normal)", while the on-screen text
                // shows "(1x)".
                editor.putString(AppConst.LOGIN_PREF_PLAYBACK_SPEED, "1x (Normal)")?.apply()
            }
            binding?.tvSpeed?.text = resources.getString(R.string.speed) + " (1x)"
        } catch (e: Exception) {
        }
    }
    private fun playbackSpeedPopUp() {
        val dialog: Dialog = CustomDialogPlayBackSpeed(this)
        dialog.setCancelable(true)
        dialog.show()

        // The shadow stays up while the dialog is open. Because the dialog is cancelable, it is
        // hidden on every dismissal, including back or outside taps.
        binding?.viewDialogShadow?.visibility = View.VISIBLE
        dialog.setOnDismissListener { dialog1 ->
            binding?.viewDialogShadow?.visibility = View.GONE
        }
    }
    private fun playbackSpeedPref(playBackSpeed: String?) {
        val editor: SharedPreferences.Editor? = loginPreferencesSharedPref?.edit()
        if (editor != null) {
            // Under SharedPreferences rules, passing null here removes the stored speed.
            editor.putString(AppConst.LOGIN_PREF_PLAYBACK_SPEED, playBackSpeed)?.apply()
        }
    }
}
