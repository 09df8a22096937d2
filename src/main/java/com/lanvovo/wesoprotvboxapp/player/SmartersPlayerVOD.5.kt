package com.lanvovo.wesoprotvboxapp.player

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.view.View
import com.lanvovo.wesoprotvboxapp.activity.BaseActivity
import com.lanvovo.wesoprotvboxapp.databinding.SmartersPlayerIjkVodSeriesBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersVodPlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.model.ContinueWatchingMoviesSeriesClass
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit

class SmartersPlayerVOD : BaseActivity(), View.OnClickListener, ITrafficSpeedListener, SmartersVodPlayerHelperCallbackListener {
    var context: Context? = null
    private var currentAPPType: String? = null
    private var mFilePath: String? = null
    private var m3uVideoURL: String? = null
    private var encodedSourceKey: String? = null
    private var userName: String? = null
    private var userKey: String? = null
    private var unad: String? = null
    private var canPlay = false
    var openedStreamId: String = ""
    var openedStreamDuration = 0
    private var currentProgramStreamID: String = ""
    private var channelErrorPrefix: String? = null
    private var channelErrorMiddle: String? = null
    private var channelErrorSuffix: String? = null
    private var simpleDateFormat: SimpleDateFormat? = null
    private var dateFormat: DateFormat? = null
    private var date: Date? = null
    private var liveListDetailAvailableChannels_Temp: ArrayList<LiveStreamsDBModel>? = null
    var binding: SmartersPlayerIjkVodSeriesBinding? = null
    private var playerHelper: SmartersVodPlayerHelper? = null
    var loginPreferencesSharedPref: SharedPreferences? = null

    // Starts playback of a movie from the list: picks the stream URL, restores the saved resume
    // position, stores the currently playing video and hands everything to the player helper,
    // or reports that the content can't be played.
    private fun playFirstTimeMovies(liveListDetailAvailableChannels_temp: ArrayList<LiveStreamsDBModel>?, opened_stream_id1: String?) {
        if (liveListDetailAvailableChannels_temp != null && liveListDetailAvailableChannels_temp.isNotEmpty()) {
            stopHeaderFooterRunnable()
            showHeaderFooter()
            autoHideAfterFewSeconds(5000)
            // The index returned here is used directly to read from the list, so it must lie
            // within the list's bounds.
            val currentPosition = getIndexOfMovies(liveListDetailAvailableChannels_temp, opened_stream_id1)
            val currentChannelName = liveListDetailAvailableChannels_temp[currentPosition].name ?: ""
            var channelUrl = ""
            val openedStreamId = liveListDetailAvailableChannels_temp[currentPosition].streamId ?: ""
            // This is a local copy, so a duration read in local storage mode never changes the
            // field.
            var openedStreamDuration = this.openedStreamDuration
            val containerExtension = liveListDetailAvailableChannels_temp[currentPosition].contaiinerExtension ?: ""
            // Both the local openedStreamId and the field come from the same item, so later code
            // may use either.
            this.openedStreamId = liveListDetailAvailableChannels_temp[currentPosition].streamId ?: ""
            VideoInfo.myObj.setCurrentWindowIndex(currentPosition)
            // A flag of 0 starts from the beginning, and a positive flag restores a saved
            // position. Any other value plays nothing and shows no error.
            val streamStatusFlag = streamCheckFun(openedStreamId)
            // The stream id and the list position are saved by two separate edits, each applied on
            // its own.
            if (loginPreferencesSharedPref != null) {
                val editor = loginPreferencesSharedPref!!.edit()
                if (editor != null) {
                    val editor1 = editor.putString(AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO, liveListDetailAvailableChannels_temp[currentPosition].streamId.toString())
                    editor1?.apply()
                }
            }
            if (loginPreferencesSharedPref != null) {
                val editor = loginPreferencesSharedPref!!.edit()
                if (editor != null) {
                    val editor1 = editor.putString(AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_POSITION, currentPosition.toString())
                    editor1?.apply()
                }
            }
            // The !! calls need simpleDateFormat, dateFormat, date and context to be set before
            // this runs, or this line throws.
            val simpleDateFormat = this.simpleDateFormat!!
            val appInstallTimeLong: Long = cit(context!!)
            val dateFormat3rdPartyAppTemp = simpleDateFormat.format(Date(appInstallTimeLong))
            val todaysDate = this.dateFormat!!.format(date!!)
            val daysDifference = df(simpleDateFormat, dateFormat3rdPartyAppTemp, todaysDate)
            // This method only ever clears canPlay, so playback needs it to be true already from
            // elsewhere.
            if (daysDifference >= ux()) {
                if (!encodedSourceKey.isNullOrEmpty() && !unad.isNullOrEmpty() &&
                    userKey != encodedSourceKey || userName != unad
                ) {
                    canPlay = false
                }
            }
            var currentProgramTimeLong = 0L
            var currentProgramElapsedSeconds = 0L
            var programEpgDuration = 0L
            var persentageVideoDone = 0
            // This stays at 0, so a first-time play always starts from the beginning.
            val currentTimeMillisToSkip = 0L
            val playVideoFromMiliSecondParameter: Boolean
            // This is updated before the play decision, so it changes even when the content can't
            // be played.
            currentProgramStreamID = openedStreamId
            binding?.tvEpisodeName?.text = currentChannelName
            if (streamStatusFlag == 0) {
                if (canPlay) {
                    // The current playback is released before a new stream starts.
                    release(false, false, false)
                    // M3U and OneStream use the single m3uVideoURL whatever item was picked. API
                    // builds mFilePath + id + "." + extension, e.g. "123" and "mkv" give mFilePath
                    // + "123.mkv". Any other app type leaves the URL empty.
                    if (currentAPPType == AppConst.TYPE_M3U || currentAPPType == AppConst.TYPE_ONESTREAM_API) {
                        channelUrl = Uri.parse(m3uVideoURL).toString()
                    } else if (currentAPPType == AppConst.TYPE_API) {
                        channelUrl = Uri.parse(mFilePath + this.openedStreamId + "." + containerExtension).toString()
                    }
                    playVideoFromMiliSecondParameter = false
                    playerHelper?.playMovieStreamTriggered(
                        playVideoFromMiliSecondParameter,
                        currentAPPType, channelUrl, currentChannelName, currentPosition, openedStreamId,
                        liveListDetailAvailableChannels_Temp, currentTimeMillisToSkip, persentageVideoDone
                    )
                    Common.setVodList(liveListDetailAvailableChannels_temp)
                    VideoInfo.myObj.setstreamid(this.openedStreamId)
                    VideoInfo.myObj.setAvailableChannels(liveListDetailAvailableChannels_temp)
                } else {
                    noChannelFound("$channelErrorPrefix $channelErrorMiddle $channelErrorSuffix")
                }
            } else if (streamStatusFlag > 0) {
                var continueWatchingList = ArrayList<ContinueWatchingMoviesSeriesClass>()
                // M3U skips the lookup, so the list stays empty and the resume position stays 0.
                if (currentAPPType != AppConst.TYPE_M3U) {
                    continueWatchingList = getStreamStatus(openedStreamId)
                }
                if (Common.getAppStoragePreferenceMode(this@SmartersPlayerVOD.context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                    if (continueWatchingList.size > 0) {
                        try {
                            // Firebase stores the elapsed time in seconds
                            currentProgramElapsedSeconds = continueWatchingList[0]?.movieElapsedTime!!
                            programEpgDuration = continueWatchingList[0]?.movieDuration!!
                            // For example, 95 elapsed seconds become 95000 ms for the player.
                            currentProgramTimeLong = TimeUnit.SECONDS.toMillis(currentProgramElapsedSeconds)
                        } catch (e: Exception) {
                            programEpgDuration = 0L
                            currentProgramTimeLong = 0L
                        }
                    }
                } else if (Common.getAppStoragePreferenceMode(this@SmartersPlayerVOD.context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                    try {
                        if (continueWatchingList.size > 0) {
                            // In local mode the saved elapsed time is already in milliseconds and
                            // is used as-is.
                            currentProgramTimeLong = continueWatchingList[0]?.movieElapsedTime!!
                            openedStreamDuration = continueWatchingList[0]?.movieDuration!!.toInt()
                        }
                    } catch (e: Exception) {
                        currentProgramTimeLong = 0L
                    }
                }
                if (canPlay) {
                    release(false, false, false)
                    if (currentAPPType == AppConst.TYPE_ONESTREAM_API || currentAPPType == AppConst.TYPE_M3U) {
                        channelUrl = Uri.parse(m3uVideoURL).toString()
                    } else if (currentAPPType == AppConst.TYPE_API) {
                        channelUrl = Uri.parse(mFilePath + this.openedStreamId + "." + containerExtension).toString()
                    }
                    // The elapsed time is stored before the helper is called with it.
                    VideoInfo.myObj.settimeElapsed(currentProgramTimeLong)
                    persentageVideoDone = if (Common.getAppStoragePreferenceMode(this@SmartersPlayerVOD.context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                        try {
                            // For example, 95 s of a 3800 s movie is 2.5%, which rounds to 3.
                            Math.round(currentProgramElapsedSeconds.toFloat() / programEpgDuration * 100)
                        } catch (ex: Exception) {
                            0
                        }
                    } else if (Common.getAppStoragePreferenceMode(this@SmartersPlayerVOD.context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                        var elapsedSeconds = 0
                        try {
                            // Milliseconds are turned into seconds to match the duration, e.g.
                            // 90000 ms becomes 90 s. With a 3600 s duration that is 2.5%, which
                            // rounds to 3.
                            elapsedSeconds = Math.round(Common.parseIntZero(currentProgramTimeLong.toString()).toFloat() / 1000)
                        } catch (e: Exception) {
                            openedStreamDuration = 0
                        }
                        try {
                            Math.round(elapsedSeconds.toFloat() / openedStreamDuration * 100)
                        } catch (ex: Exception) {
                            0
                        }
                    } else {
                        0
                    }
                    Common.setVodList(liveListDetailAvailableChannels_temp)
                    VideoInfo.myObj.setstreamid(this.openedStreamId)
                    VideoInfo.myObj.setAvailableChannels(liveListDetailAvailableChannels_temp)
                    // Passing true makes the helper start from currentProgramTimeLong instead of
                    // from zero.
                    playVideoFromMiliSecondParameter = true
                    playerHelper?.playMovieStreamTriggered(
                        playVideoFromMiliSecondParameter,
                        currentAPPType, channelUrl, currentChannelName, currentPosition, openedStreamId,
                        liveListDetailAvailableChannels_Temp, currentProgramTimeLong, persentageVideoDone
                    )
                } else {
                    noChannelFound("$channelErrorPrefix $channelErrorMiddle $channelErrorSuffix")
                }
            }
        }
    }

}
