package com.lanvovo.wesoprotvboxapp.player

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.view.View
import com.lanvovo.wesoprotvboxapp.activity.BaseActivity
import com.lanvovo.wesoprotvboxapp.callback.GetEpisdoeDetailsCallback
import com.lanvovo.wesoprotvboxapp.database.LiveStreamDBHandler
import com.lanvovo.wesoprotvboxapp.databinding.SmartersPlayerIjkVodSeriesBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersVodPlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class SmartersPlayerVOD : BaseActivity(), View.OnClickListener,
    ITrafficSpeedListener, SmartersVodPlayerHelperCallbackListener {
    var binding: SmartersPlayerIjkVodSeriesBinding? = null
    var context: Context? = null
    private var currentAPPType: String? = null
    private var currentSeasonNumOfPlayingEpisode = 0
    private var channelErrorPrefix: String? = null
    private var channelErrorMiddle: String? = null
    private var channelErrorSuffix: String? = null
    private var liveListDetailAvailableChannels_Temp: ArrayList<LiveStreamsDBModel>? = null
    var liveListDetailAvailableSeries: MutableList<GetEpisdoeDetailsCallback>? = null
    private var liveStreamDBHandler: LiveStreamDBHandler? = null
    var loginPreferencesSharedPref: SharedPreferences? = null
    private var m3uVideoURL: String? = null
    private var mFilePath: String? = null
    var openedStreamDuration = 0
    private var playerHelper: SmartersVodPlayerHelper? = null
    private var video_num = 0
    private var episode_id: String = ""
    private var currentProgramStreamID: String = ""
    private var canPlay = false
    var openedStreamId: String = ""
    var videoTitle: String = ""
    private var num: String = ""
    private var typeofStream: String = ""
    private var container_extension: String = ""
    private var type: String = ""
    private var replayVideo = false

    protected fun proceedWithNextEpisodeClickedByUser() {
        stopHeaderFooterRunnable()
        hideHeaderFooter()
        next()
        binding?.hpSeekbar?.progress = 0
        // The index is read only after next() has run, so it is whatever next() left in VideoInfo,
        // not the episode that was playing before.
        val episodePosition = VideoInfo.getMyObj().currentWindowIndex
        // Duration of the playing stream in seconds, 0 when unknown
        var durationInSeconds = 0
        if (type == "series") {
            // At least two episodes are needed and the index must be in range. Otherwise
            // replayVideo is set to false and nothing is started.
            if (liveListDetailAvailableSeries != null && liveListDetailAvailableSeries!!.size > 1 && episodePosition <= liveListDetailAvailableSeries!!.size - 1) {
                // On the last episode the next-episode control is hidden, because there is nothing
                // after it.
                if (episodePosition == liveListDetailAvailableSeries!!.size - 1) {
                    binding?.llNextEpisode?.visibility = View.GONE
                } else {
                    binding?.llNextEpisode?.visibility = View.VISIBLE
                }
                // Missing fields become "" here, and season becomes 0, so the later string work
                // never sees null.
                videoTitle = if (liveListDetailAvailableSeries!![episodePosition]?.title == null) "" else liveListDetailAvailableSeries!![episodePosition]?.title!!
                container_extension =
                    if (liveListDetailAvailableSeries!![episodePosition]?.containerExtension == null) "" else liveListDetailAvailableSeries!![episodePosition]?.containerExtension!!
                num = if (liveListDetailAvailableSeries!![episodePosition]?.id == null) "" else liveListDetailAvailableSeries!![episodePosition]?.id!!
                m3uVideoURL =
                    if (liveListDetailAvailableSeries!![episodePosition]?.links == null) "" else liveListDetailAvailableSeries!![episodePosition]?.links!!
                currentSeasonNumOfPlayingEpisode =
                    if (liveListDetailAvailableSeries!![episodePosition]?.seasonNumber == null) 0 else liveListDetailAvailableSeries!![episodePosition]?.seasonNumber!!
                // The player reports milliseconds and integer division truncates them, e.g.
                // 2,700,500 ms becomes 2700 s. A missing helper gives 0.
                durationInSeconds = (playerHelper?.duration ?: 0) / 1000
                video_num = Common.parseIntZero(num)
                openedStreamId = num
                episode_id =
                    if (liveListDetailAvailableSeries!![episodePosition]?.id == null) "" else liveListDetailAvailableSeries!![episodePosition]?.id!!
                binding?.tvEpisodeName?.setText(videoTitle)
                replayVideo = true
            } else {
                replayVideo = false
            }
        }
        // Audio, video and subtitle choices are cleared even when no episode is started below.
        clearAudioVideoSubtitlePrefs()
        if (replayVideo) {
            if (canPlay) {
                val seriesStreamAvailable = isSeriesStreamAvailable(episode_id)
                var videoURLforVideoInfoSectionInPlayerScreen = ""
                // API mode builds the address from parts, e.g. mFilePath + "123" + "." + "mkv".
                // For any other app type the string stays "".
                if (currentAPPType == AppConst.TYPE_ONESTREAM_API || currentAPPType == AppConst.TYPE_M3U) {
                    videoURLforVideoInfoSectionInPlayerScreen = Uri.parse(m3uVideoURL).toString()
                } else if (currentAPPType == AppConst.TYPE_API) {
                    videoURLforVideoInfoSectionInPlayerScreen = Uri.parse(
                        mFilePath + openedStreamId + "." + container_extension
                    ).toString()
                }
                // 0 means the episode is not in the recently watched store, so it starts from the
                // beginning. A positive value resumes it. A negative value starts nothing.
                if (seriesStreamAvailable == 0) {
                    //This series episode is not available in recently watched list in the db so play normally
                    //It means this a new episode for the series
                    playerHelper?.playSeriesStreamTriggered(
                        false,
                        currentAPPType,
                        type,
                        videoURLforVideoInfoSectionInPlayerScreen,
                        videoTitle,
                        episodePosition,
                        mFilePath,
                        openedStreamId,
                        typeofStream,
                        liveListDetailAvailableChannels_Temp,
                        video_num,
                        0,
                        0,
                        true
                    )
                } else if (seriesStreamAvailable > 0) {
                    //This series episode is available in recently watched list in the db like
                    //already been played so start it from the time elapsed
                    var loadedTimeStampElapsedInMillis: Long = 0
                    // Share of the episode already watched, rounded, e.g. 900 s of 2700 s gives
                    // 33.
                    var ENCOURAGAMENT_PERCENTAGE = 0
                    if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                        var elapsedSeconds: Long = 0
                        try {
                            for (obj in AppConst.seriesRecentList) {
                                if (obj.episodeID == episode_id) {
                                    elapsedSeconds = obj.episodeElapsedTime
                                    loadedTimeStampElapsedInMillis =
                                        TimeUnit.SECONDS.toMillis(obj.episodeElapsedTime)
                                    // The stored total is used only when the player did not report
                                    // a duration. openedStreamDuration is kept in step with it.
                                    if (durationInSeconds == 0) {
                                        durationInSeconds = obj.episodeTotalDuration.toInt()
                                        openedStreamDuration = durationInSeconds
                                    }
                                    // Only the first entry with a matching episode ID counts.
                                    break
                                }
                            }
                        } catch (e: Exception) {
                        }
                        try {
                            ENCOURAGAMENT_PERCENTAGE =
                                Math.round(elapsedSeconds.toFloat() / durationInSeconds * 100)
                        } catch (e: Exception) {
                        }
                    } else if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                        try {
                            // If the handler is null, !! throws, the error is caught, and the
                            // resume point stays 0.
                            loadedTimeStampElapsedInMillis = liveStreamDBHandler?.gettimeElapsed(episode_id)!!
                        } catch (e: Exception) {
                        }
                        try {
                            if (durationInSeconds == 0) {
                                durationInSeconds = Common.parseIntZero(
                                    liveStreamDBHandler?.getTotaltime(episode_id).toString()
                                )
                                openedStreamDuration = durationInSeconds
                            }
                        } catch (e: Exception) {
                        }
                        // Milliseconds are turned into rounded seconds, e.g. 95,400 ms gives 95 s.
                        val elapsedSeconds = try {
                            Math.round(
                                Common.parseIntZero(loadedTimeStampElapsedInMillis.toString()).toFloat() / 1000
                            )
                        } catch (e: Exception) {
                            0
                        }
                        try {
                            ENCOURAGAMENT_PERCENTAGE =
                                Math.round(elapsedSeconds.toFloat() / durationInSeconds * 100)
                        } catch (e: Exception) {
                        }
                    }
                    // The resume point is stored in VideoInfo before playback is triggered with
                    // the same value.
                    VideoInfo.getMyObj().settimeElapsed(loadedTimeStampElapsedInMillis)
                    playerHelper?.playSeriesStreamTriggered(
                        true,
                        currentAPPType,
                        type,
                        videoURLforVideoInfoSectionInPlayerScreen,
                        videoTitle,
                        episodePosition,
                        mFilePath,
                        openedStreamId,
                        typeofStream,
                        liveListDetailAvailableChannels_Temp,
                        video_num,
                        ENCOURAGAMENT_PERCENTAGE,
                        loadedTimeStampElapsedInMillis,
                        true
                    )
                }
                // Series state is recorded in VideoInfo and Common only after playback has been
                // requested for this position.
                if (type == "series") {
                    VideoInfo.getMyObj().setEpisodeId(episode_id)
                    Common.setEpisodeList(liveListDetailAvailableSeries)
                    VideoInfo.getMyObj()
                        .setstreamid(liveListDetailAvailableSeries?.get(episodePosition)?.id ?: "")
                    VideoInfo.getMyObj().setAvailableSeries(liveListDetailAvailableSeries)
                }
                VideoInfo.getMyObj().setCurrentWindowIndex(episodePosition)
            } else {
                // Shown when canPlay is false. If a part of the message is unset, it prints as
                // "null".
                noChannelFound(channelErrorPrefix + " " + channelErrorMiddle + " " + channelErrorSuffix)
            }
        }
        // This condition is the same as type == "series".
        if (type != "movies" && type == "series") {
            currentProgramStreamID =
                liveListDetailAvailableSeries?.get(episodePosition)?.id ?: ""
            // The current episode ID and season are saved only in local storage mode.
            if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                loginPreferencesSharedPref?.edit()
                    ?.putString(
                        AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO,
                        liveListDetailAvailableSeries?.get(episodePosition)?.id.toString()
                    )?.apply()
                loginPreferencesSharedPref?.edit()
                    ?.putString(
                        AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_SEASON,
                        liveListDetailAvailableSeries?.get(episodePosition)?.seasonNumber.toString()
                    )?.apply()
            }
        }
        // The position is always saved, even when no episode was started.
        loginPreferencesSharedPref?.edit()
            ?.putString(
                AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_POSITION,
                episodePosition.toString()
            )?.apply()
    }

    private fun releasePlayerAndFinishActivity() {
        // The player is released before the activity finishes, so playback does not outlive the
        // screen.
        playerHelper?.releasePlayer()
        finish()
    }


    private fun rotatePlayerIconsForRTL() {
        // For right-to-left locales the back and play icons are turned 180 degrees, so they point
        // the mirrored way.
        if (Common.isSelectedLocaleRTL(context)) {
            binding?.ivBack?.rotation = 180f
            binding?.ivPlay?.rotation = 180f
        }
    }
}
