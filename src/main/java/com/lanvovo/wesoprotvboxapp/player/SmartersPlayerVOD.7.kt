package com.lanvovo.wesoprotvboxapp.player

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.view.View
import com.lanvovo.wesoprotvboxapp.activity.BaseActivity
import com.lanvovo.wesoprotvboxapp.activity.YouTubePlayerActivity
import com.lanvovo.wesoprotvboxapp.callback.GetEpisdoeDetailsCallback
import com.lanvovo.wesoprotvboxapp.databinding.SmartersPlayerIjkVodSeriesBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersVodPlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import java.io.File

class SmartersPlayerVOD : BaseActivity(), View.OnClickListener, ITrafficSpeedListener,
    SmartersVodPlayerHelperCallbackListener {
  var binding: SmartersPlayerIjkVodSeriesBinding? = null
  var context: Context? = null

  var liveListDetailAvailableChannels: ArrayList<LiveStreamsDBModel>? = null
  var liveListDetailAvailableSeries: List<GetEpisdoeDetailsCallback>? = null
  private var liveListRecording: ArrayList<File>? = null
  private var liveListDetailAvailableChannels_Temp: ArrayList<LiveStreamsDBModel>? = null

  private var currentAPPType: String? = null
  private var allowedFormat: String? = null
  private var channelErrorPrefix: String? = null
  private var channelErrorMiddle: String? = null
  private var channelErrorSuffix: String? = null

  private var mFilePath: String? = null
  private var mFilePath1: String = ""
  private var devicemFilePath: String = ""
  private var dfo_FilePath: String = ""
  private var m3uVideoURL: String? = null

  lateinit var videoTitle: String
  private lateinit var type: String
  private lateinit var dfo_path: String
  private lateinit var fileFormatType: String
  private var video_num = 0
  private var canPlay = false

  lateinit var openedStreamId: String
  var openedStreamDuration = 0

  var loginPreferencesSharedPref: SharedPreferences? = null
  private var settingsPreferences: SharedPreferences? = null
  private var playerHelper: SmartersVodPlayerHelper? = null

  // Reads stored login and settings values and intent extras, builds the stream URL for the
  // current content type, and then starts the matching playback path or reports that nothing is found.
  private fun playingFromOnCreate(isPlayerSwitchedByUserInSeries: Boolean, seekTime: Long) {
    val _username_str =
      loginPreferencesSharedPref?.getString(AppConst.LOGIN_PREF_USERNAME, "")
    val _password_str =
      loginPreferencesSharedPref?.getString(AppConst.LOGIN_PREF_PASSWORD, "")
    allowedFormat = settingsPreferences?.getString(AppConst.LOGIN_PREF_ALLOWED_FORMAT, "")

    var _backUrl = loginPreferencesSharedPref?.getString(AppConst.LOGIN_PREF_SERVER_URL, "")
    val _serverProtocol =
      loginPreferencesSharedPref?.getString(AppConst.LOGIN_PREF_SERVER_PROTOCOL, "")
    val _https_port =
      loginPreferencesSharedPref?.getString(AppConst.LOGIN_PREF_SERVER_HTTPS_PORT, "")
    var _port_str =
      loginPreferencesSharedPref?.getString(AppConst.LOGIN_PREF_SERVER_PORT, "")
    val _rmtp_port =
      loginPreferencesSharedPref?.getString(AppConst.LOGIN_PREF_SERVER_RTMP_PORT, "")
    var _url_str2: String? = null

    // With no stored protocol, the server URL is used as stored and the port is blanked, so the
    // URL ends up as "url:".
    if (_serverProtocol == null) {
      _url_str2 = _backUrl
      _port_str = ""
    } else if (_serverProtocol == AppConst.HTTP) {
      _url_str2 = _backUrl
      if (_url_str2 != null && !_url_str2.startsWith("http://")) {
        _url_str2 = "http://$_url_str2"
      }
    } else if (_serverProtocol == AppConst.HTTPS) {
      _url_str2 = _backUrl
      if (_url_str2 != null && !_url_str2.startsWith("https://")) {
        _url_str2 = "https://$_url_str2"
      }
      // HTTPS and RTMP replace the stored port with their own port. HTTP and unknown protocols
      // keep the stored port.
      _port_str = _https_port
    } else if (_serverProtocol == AppConst.RMTP) {
      _url_str2 = _backUrl
      if (_url_str2 != null && !_url_str2.startsWith("rmtp://")) {
        _url_str2 = "rmtp://$_url_str2"
      }
      _port_str = _rmtp_port
    } else {
      _url_str2 = _backUrl
      if (_url_str2 != null && !_url_str2.startsWith("http://") && !_url_str2.startsWith(
          "https://"
        )
      ) {
        _url_str2 = "http://$_url_str2"
      }
    }

    var startTime = ""
    var endTime  = ""

    // A series switch keeps the values from the first open. The intent extras are not read again,
    // and startTime and endTime stay empty.
    if(!isPlayerSwitchedByUserInSeries) {
      if (intent != null) {
        if (intent.hasExtra("VIDEO_TITLE")) {
          videoTitle = intent.getStringExtra("VIDEO_TITLE")!!
        }
        if (intent.hasExtra("OPENED_STREAM_ID")) {
          openedStreamId = intent.getStringExtra("OPENED_STREAM_ID") ?: ""
        }
        if (intent.hasExtra("STREAM_TOTAL_DURATION")) {
          openedStreamDuration = intent.getIntExtra("STREAM_TOTAL_DURATION", 0)
        }
        if (intent.hasExtra("VIDEO_URL")) {
          m3uVideoURL = intent.getStringExtra("VIDEO_URL")
        }
        if (intent.hasExtra("VIDEO_NUM")) {
          video_num = intent.getIntExtra("VIDEO_NUM", 0)
        }
        startTime = if (intent.hasExtra("STREAM_START_TIME")) intent.getStringExtra("STREAM_START_TIME")!!
        else ""

        endTime = if (intent.hasExtra("STREAM_STOP_TIME")) intent.getStringExtra("STREAM_STOP_TIME")!!
        else ""

      }
    }
    // videoTitle is lateinit. It must already be set by this point, or this read throws.
    binding?.tvEpisodeName?.text = videoTitle

    // A non-empty dfo_path overrides the intent type. The common type becomes "local" and the
    // type-specific URL setup is skipped.
    if (dfo_path != "") {
      dfo_FilePath = dfo_path
      Common.setType("local", context!!)
    } else {
      Common.setType(type, context!!)
      when (type) {
        "movies_m3u" -> {
          // VIDEO_URL is read again here even on a series switch, so this type always takes the
          // current intent URL.
          if (intent.hasExtra("VIDEO_URL")) {
            m3uVideoURL = intent.getStringExtra("VIDEO_URL")
          }
        }

        "movies" -> {
          if (currentAPPType == AppConst.TYPE_API) {
            mFilePath1 = "$_url_str2:$_port_str/movie/$_username_str/$_password_str/"
          }
        }

        "series" -> {
          if (currentAPPType == AppConst.TYPE_API) {
            mFilePath1 = "$_url_str2:$_port_str/series/$_username_str/$_password_str/"
          }
        }

        "catch_up" -> {
          // VIDEO_NUM is read again here for catch-up even on a series switch.
          if (intent.hasExtra("VIDEO_NUM")) { video_num = intent.getIntExtra("VIDEO_NUM", 0) }

          // Only "m3u8" maps to ".m3u8". Null, empty, "default", "ts" and any other value all map
          // to ".ts".
          allowedFormat = when {
            allowedFormat != null && (allowedFormat!!.isNotEmpty() && allowedFormat != "" && allowedFormat == "default")
            -> ".ts"
            allowedFormat != null && (allowedFormat!!.isNotEmpty() && allowedFormat != "" && allowedFormat == "ts")
            -> ".ts"
            else -> {
              if (allowedFormat != null && allowedFormat!!.isNotEmpty() && allowedFormat != "" && allowedFormat == "m3u8") ".m3u8"
              else ".ts"
            }
          }

          // OneStream API URLs take the extension without its dot, so this leaves "ts" or "m3u8".
          if (currentAPPType == AppConst.TYPE_ONESTREAM_API) {
            if (allowedFormat != null && allowedFormat!!.contains(".")) {
              allowedFormat = allowedFormat?.replace(".", "")
            }
          }

          mFilePath1 = "$_url_str2:$_port_str/timeshift/$_username_str/$_password_str/$endTime/$startTime/"

        }

        "loadurl" -> {
          if (intent.hasExtra("VIDEO_PATH")) { devicemFilePath = intent.getStringExtra("VIDEO_PATH")!! }
        }

        "devicedata" -> {
          if (intent.hasExtra("VIDEO_PATH")) { devicemFilePath = intent.getStringExtra("VIDEO_PATH")!! }
        }

        "recording" -> {
          if (intent.hasExtra("VIDEO_PATH")) {
            mFilePath1 = intent.getStringExtra("VIDEO_PATH")!!
          }
        }
      }
    }
    // Recording paths are local files, so they are used as given. Every other type goes through
    // Common.getFormattedUrl.
    mFilePath =
      if (type.equals("recording", ignoreCase = true)) mFilePath1 else Common.getFormattedUrl(
        mFilePath1
      )

    liveListDetailAvailableChannels = ArrayList()
    liveListDetailAvailableChannels_Temp = ArrayList()
    // This replaces the empty list created just above with the shared VOD list.
    liveListDetailAvailableChannels = Common.getVodList()

    if (dfo_path != "") {
      binding?.llEpisodes?.visibility = View.INVISIBLE
      binding?.llNextEpisode?.visibility = View.INVISIBLE
      try {
        dfo_FilePath = dfo_path
        if (canPlay) {
          // The window index is set before playback starts.
          VideoInfo.myObj.currentWindowIndex = video_num
          // This keeps the text after the last "/". For example, "/sdcard/a.mp4" gives "a.mp4".
          // With no "/" the whole path is kept.
          val filePath = dfo_FilePath.substring(dfo_FilePath.lastIndexOf("/") + 1)
          binding?.tvEpisodeName?.text = filePath
          // The current playback is released before the helper receives the new path.
          release(false, false, false)
          playerHelper?.dfoPathNotEmptyTriggered(dfo_FilePath, filePath, currentAPPType, "dfo")
        } else {
          noChannelFound(
            channelErrorPrefix + " " + channelErrorMiddle + " " + channelErrorSuffix
          )
        }
      } catch (ignored: Exception) { }

    } else {
      when (type) {

        "movies_m3u" -> {

          binding?.llNextEpisode?.visibility = View.INVISIBLE
          binding?.llEpisodes?.visibility = View.INVISIBLE

          // These only set the seek button labels. Movies show ±10s and catch-up shows ±60s.
          binding?.tvSeekRight?.text = "+10s"
          binding?.tvSeekLeft?.text = "-10s"

          release(false, false, false)
          binding?.tvEpisodeName?.text = videoTitle
          playerHelper?.playStreamFromMoviesM3U(currentAPPType, m3uVideoURL, videoTitle)

        }

        "movies" -> {

          binding?.llNextEpisode?.visibility = View.INVISIBLE
          binding?.llEpisodes?.visibility = View.INVISIBLE

          // A null or empty VOD list shows "No Movie Found" instead of starting playback.
          if (liveListDetailAvailableChannels != null && liveListDetailAvailableChannels!!.size != 0) {
            playFirstTimeMovies(liveListDetailAvailableChannels!!, openedStreamId)
          } else {
            noChannelFound("No Movie Found")
          }
        }

        "series" -> {
          if (liveListDetailAvailableSeries != null && (!liveListDetailAvailableSeries!!.isEmpty())) {
            playFirstTimeSeries(liveListDetailAvailableSeries!!, openedStreamId)
          } else { noChannelFound("No Series Found")}
        }

        "catch_up" -> {

          if (canPlay) {

            binding?.llEpisodes?.visibility = View.INVISIBLE
            binding?.llNextEpisode?.visibility = View.INVISIBLE
            binding?.tvSeekRight?.text = "+60s"
            binding?.tvSeekLeft?.text = "-60s"

            release(false, false, false)
            binding?.tvEpisodeName?.text = videoTitle

            // The stream id and extension are appended straight to the timeshift base. For
            // example, ".../E/S/" with id "42" and ".ts" gives ".../E/S/42.ts".
            val finalUrlIs = Uri.parse(mFilePath + openedStreamId + allowedFormat).toString()

            playerHelper?.playStreamFromCatchup(finalUrlIs, videoTitle, currentAPPType,seekTime)

          } else {
            noChannelFound(channelErrorPrefix + " " + channelErrorMiddle + " " + channelErrorSuffix)
          }
        }

        "loadurl" -> {

          binding?.llNextEpisode?.visibility = View.INVISIBLE
          binding?.llEpisodes?.visibility = View.INVISIBLE

          if (canPlay) {
            try {
              // Any path containing youtube or youtu.be hands off to the YouTube player, and this
              // activity finishes.
              if (devicemFilePath.matches(".*(youtube|youtu.be).*".toRegex())) {
                val videoId = getVideoId(devicemFilePath)
                startActivity(
                  Intent(this, YouTubePlayerActivity::class.java).putExtra(
                    AppConst.YOUTUBE_TRAILER,
                    videoId
                  )
                )
                finish()
              } else {
                VideoInfo.myObj.currentWindowIndex = video_num
                // This strips the extension and then the folders. For example,
                // "/sdcard/Movies/film.mp4" gives "film". A path with no "." throws here; the
                // catch below swallows it and nothing plays.
                val filePath = devicemFilePath.substring(0, devicemFilePath.lastIndexOf("."))
                val movieName = filePath.substring(filePath.lastIndexOf("/") + 1)
                binding?.tvEpisodeName?.text = movieName
                release(false, false, false)
                playerHelper?.playStreamFromDeviceDataLoadUrl(currentAPPType, fileFormatType, devicemFilePath, movieName, "devicedata")

              }
            } catch (ignored: Exception) { }

          } else {
            noChannelFound(channelErrorPrefix + " " + channelErrorMiddle + " " + channelErrorSuffix)
          }
        }

        "devicedata" -> {

          binding?.llNextEpisode?.visibility = View.INVISIBLE
          binding?.llEpisodes?.visibility = View.INVISIBLE

          if (canPlay) {
            try {
              if (devicemFilePath.matches(".*(youtube|youtu.be).*".toRegex())) {

                val videoId = getVideoId(devicemFilePath)
                startActivity(
                  Intent(this, YouTubePlayerActivity::class.java).putExtra(
                    AppConst.YOUTUBE_TRAILER,
                    videoId
                  )
                )
                finish()
              } else {

                VideoInfo.myObj.currentWindowIndex = video_num
                val filePath = devicemFilePath.substring(0, devicemFilePath.lastIndexOf("."))
                val movieName = filePath.substring(filePath.lastIndexOf("/") + 1)
                binding?.tvEpisodeName?.text = movieName
                release(false, false, false)
                playerHelper?.playStreamFromDeviceDataLoadUrl(currentAPPType, fileFormatType, devicemFilePath, movieName, "devicedata")
              }

            } catch (ignored: Exception) { }

          } else { noChannelFound(channelErrorPrefix + " " + channelErrorMiddle + " " + channelErrorSuffix)}
        }

        "recording" -> {
          binding?.llNextEpisode?.visibility = View.INVISIBLE
          binding?.llEpisodes?.visibility = View.INVISIBLE
          liveListRecording = ArrayList()
          if (liveListRecording!!.size == 0) {
            noChannelFound("No Recording Found")
          }
        }
      }
    }
  }

}
