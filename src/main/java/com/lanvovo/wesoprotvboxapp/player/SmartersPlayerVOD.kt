package com.lanvovo.wesoprotvboxapp.player

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.window.OnBackInvokedCallback
import com.google.firebase.database.DatabaseReference
import com.lanvovo.wesoprotvboxapp.activity.BaseActivity
import com.lanvovo.wesoprotvboxapp.callback.GetEpisdoeDetailsCallback
import com.lanvovo.wesoprotvboxapp.database.LiveStreamDBHandler
import com.lanvovo.wesoprotvboxapp.databinding.SmartersPlayerIjkVodSeriesBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersVodPlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.model.ContinueWatchingMoviesSeriesClass
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.SeriesRecentClass
import com.lanvovo.wesoprotvboxapp.utils.TrafficSpeedMeasure

import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class SmartersPlayerVOD : BaseActivity(), View.OnClickListener, ITrafficSpeedListener,
    SmartersVodPlayerHelperCallbackListener {

    private val TAG: String = "SmartersPlayerVOD"

    private var container_extension = ""
    private var mFilePath1 = ""
    private var dfo_FilePath = ""
    private var uk: String? = null
    private var ukd: String? = null
    private var una: String? = null
    private var replayVideo = true
    private var m3uVideoURL: String? = null
    private var playerHelper: SmartersVodPlayerHelper? = null

    private val currentSeasonEpisodeList = ArrayList<GetEpisdoeDetailsCallback>()
    private var currentSeasonNumOfPlayingEpisode = 0
    private var video_num = 0

    private var episodesBoxSlideUp: Animation? = null
    private var episodesBoxSlideDown: Animation? = null

    private var liveStreamDBHandler: LiveStreamDBHandler? = null
    var liveListDetailAvailableChannels: ArrayList<LiveStreamsDBModel>? = null
    private var liveListDetailAvailableChannels_Temp: ArrayList<LiveStreamsDBModel>? = null
    private var positionToSelect = 0
    private var isCurrentStreamMovieOrSeries = "movie"

    var liveListDetailAvailableSeries: List<GetEpisdoeDetailsCallback>? = null
    private var showSeasonPosterRunnable: Runnable? = null
    private var showSeasonPosterHandler: Handler? = null
    private var mFilePath: String? = null

    private var currentProgramStreamID = ""
    private var externalPlayerSelected = false
    private var temp = false
    private var liveListRecording: ArrayList<File>? = null

    var openedStreamId = ""
    var videoTitle = ""
    var openedStreamDuration = 0
    private var isSeekbarValueChanged = false
    private var handlerSeekbar: Handler? = null
    private var isStreamWatchedCompletely = false
    private var num: String = ""
    private var typeofStream: String = ""
    private var type: String = ""
    private var dialog: androidx.appcompat.app.a_2? = null

    private var seriesRecentClass: SeriesRecentClass? = null
    var SingleRecentWatch: ArrayList<ContinueWatchingMoviesSeriesClass>? = null
    private var dfo_path = ""
    private var devicemFilePath = ""
    private var fileFormatType = ""

    var binding: SmartersPlayerIjkVodSeriesBinding? = null

    var context: Context? = null

    var loginPreferencesSharedPref: SharedPreferences? = null
    private var settingsPreferences: SharedPreferences? = null

    // Animations
    private var fade_in: Animation? = null
    private var fade_out: Animation? = null
    private var trans_top_in: Animation? = null
    private var trans_top_out: Animation? = null
    private var trans_bottom_in: Animation? = null
    private var settingsBoxFadeIn: Animation? = null
    private var settingsBoxFadeOut: Animation? = null
    private var trans_zoom_in: Animation? = null
    private var trans_zoom_out: Animation? = null

    private var dateFormat: DateFormat? = null
    private var simpleDateFormat: SimpleDateFormat? = null
    private var date: Date? = null
    private var trafficSpeedMeasure: TrafficSpeedMeasure? = null

    private var allowedFormat: String? = null
    private var calledFrom = ""
    private var unad: String? = null
    private var episode_id = ""
    private var currentAPPType: String? = null
    private var dku: String? = null
    private var elv: String? = null
    private var fmw: String? = null
    private var rq = true
    private var onCreate = true
    private var screenType = "tv"
    private var showNetworkConnectionSpeedInPlayerScreen: String = AppConst.defaultNetworkSpeed
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, as with any
     * lateinit property.
     */
    private lateinit var customBackPressCallbackTiramisu: OnBackInvokedCallback

    // Firebase
    private var ref: DatabaseReference? = null

    /**
     * While lockEnabled is true the request is dropped, so a locked screen keeps whatever controls
     * it is currently showing.
     */
    private fun autoHideAfterFewSeconds(sec: Int) {
        if (!lockEnabled) {
            playerHelper?.autoHideAfterFewSecondsTriggered(sec)
        }
    }

    // Closes the topmost visible overlay; finishes the screen when none is shown.
    private fun backPressed() {
        // Checked first and returns before hideSystemUITriggered, so a back press over the poster
        // box leaves the system UI as it is.
        if (binding?.rlMoviePosterBox?.visibility == View.VISIBLE) {
            stopSeasonPosterRunnable()
            return
        }
        playerHelper?.hideSystemUITriggered()
        // One overlay closes per press, in this order: poster box, auto-play popup, episodes box,
        // settings box, header/footer. Back leaves the player only when none of them is visible.
        if (binding?.autoPlayPopupLayout?.rlNextEpisode?.visibility == View.VISIBLE) {
            playerHelper?.hideAutoPlayScreenTriggered()
            return
        }
        if (binding?.rlEpisodesBox?.visibility == View.VISIBLE) {
            binding?.rlEpisodesBox?.startAnimation(episodesBoxSlideDown)
            binding?.rlEpisodesBox?.visibility = View.GONE
            return
        }
        // This runs after the episode and auto-play checks, so closing either of those returns
        // without stopping the header/footer runnable.
        stopHeaderFooterRunnable()
        if (binding?.rlSettingsBox?.visibility == View.VISIBLE) {
            binding?.rlSettingsBox?.startAnimation(settingsBoxFadeOut)
            binding?.rlSettingsBox?.visibility = View.GONE
            return
        }
        if (binding?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
            // The fade-outs start before any view is set to GONE. Hiding first would make the
            // visibility checks below fail and skip the animations.
            binding?.llPlayerHeaderFooter?.startAnimation(fade_out)
            if (binding?.llBrightness?.visibility == View.VISIBLE) {
                binding?.llBrightness?.startAnimation(fade_out)
            }
            if (binding?.tvSeekLeft?.visibility == View.VISIBLE) {
                binding?.tvSeekLeft?.startAnimation(fade_out)
            }
            if (binding?.llPausePlay?.visibility == View.VISIBLE) {
                binding?.llPausePlay?.startAnimation(fade_out)
            }
            if (binding?.tvSeekRight?.visibility == View.VISIBLE) {
                binding?.tvSeekRight?.startAnimation(fade_out)
            }
            if (binding?.llVolume?.visibility == View.VISIBLE) {
                binding?.llVolume?.startAnimation(fade_out)
            }
            binding?.llPlayerHeaderFooter?.visibility = View.GONE
            // Each side control is hidden only if it was visible, which matches the fade-outs
            // started above.
            if (binding?.llBrightness?.visibility == View.VISIBLE) {
                binding?.llBrightness?.visibility = View.GONE
            }
            if (binding?.tvSeekLeft?.visibility == View.VISIBLE) {
                binding?.tvSeekLeft?.visibility = View.GONE
            }
            if (binding?.llPausePlay?.visibility == View.VISIBLE) {
                binding?.llPausePlay?.visibility = View.GONE
            }
            if (binding?.tvSeekRight?.visibility == View.VISIBLE) {
                binding?.tvSeekRight?.visibility = View.GONE
            }
            if (binding?.llVolume?.visibility == View.VISIBLE) {
                binding?.llVolume?.visibility = View.GONE
            }
            return
        }
        // This flag is set only on this path, where no overlay was open, and it is set just before
        // finish.
        AppConst.backPressedFromPlayerScreen = true
        finish()
    }

    companion object {
        /**
         * Because it lives in the companion object, the lock is shared by every instance and
         * survives an activity recreated in the same process.
         */
        var lockEnabled = false
    }
}
