package com.lanvovo.wesoprotvboxapp.player

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.lanvovo.wesoprotvboxapp.activity.BaseActivity
import com.lanvovo.wesoprotvboxapp.callback.GetEpisdoeDetailsCallback
import com.lanvovo.wesoprotvboxapp.databinding.SmartersPlayerIjkVodSeriesBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersVodPlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.TrafficSpeedMeasure
import java.util.ArrayList

class SmartersPlayerVOD : BaseActivity(), View.OnClickListener, ITrafficSpeedListener,
    SmartersVodPlayerHelperCallbackListener {


    private var externalPlayerSelected = false

    var context: Context? = null
    var binding: SmartersPlayerIjkVodSeriesBinding? = null
    var openedStreamId: String = ""
    var videoTitle: String = ""
    private var type: String = ""
    private var episodesBoxSlideDown: Animation? = null
    var liveListDetailAvailableChannels: ArrayList<LiveStreamsDBModel>? = null
    var liveListDetailAvailableSeries: List<GetEpisdoeDetailsCallback>? = null
    private var playerHelper: SmartersVodPlayerHelper? = null

    private var showNetworkConnectionSpeedInPlayerScreen: String = ""
    private var trafficSpeedMeasure: TrafficSpeedMeasure? = null


    private var onCreate = false

    override fun onPause() {
        super.onPause()

        try {
            // unregister speed listener
            if (showNetworkConnectionSpeedInPlayerScreen.equals("true")) {
                if (trafficSpeedMeasure != null) {
                    // The listener is removed here and registered again in onResume, only while
                    // the speed setting is "true".
                    trafficSpeedMeasure!!.removeListener()
                }
            }

        } catch (e: Exception) {
        }

    }

    public override fun onResume() {
        super.onResume()

        try {
            if (showNetworkConnectionSpeedInPlayerScreen.equals("true")) {
                if (trafficSpeedMeasure != null) {
                    trafficSpeedMeasure!!.registerListener(this)

                }
            }
        } catch (e: Exception) {
        }

        if (type.equals("series")) {
            val intent = intent
            // The flag is cleared and the intent stored back, so a new intent is handled on one
            // resume only and not again on later resumes.
            if (intent != null && intent.getBooleanExtra("BUNDLE_KEY_NEW_INTENT_CALLED", false)) {
                intent.putExtra("BUNDLE_KEY_NEW_INTENT_CALLED", false)
                setIntent(intent)
                // The same stream ID as the one already open means the same title was requested
                // again, so playback continues untouched.
                if (getIntent().getStringExtra("OPENED_STREAM_ID") == openedStreamId) {
                } else {

                    liveListDetailAvailableSeries = Common.getEpisodeList()
                    // Reloads the episode list from Common before restarting playback, so the new
                    // stream is looked up in the current list.
                    playingFromOnCreate(false, 0)
                }
            }
        } else if (type.equals("movies")) {
            val intent = intent
            if (intent != null && intent.getBooleanExtra("BUNDLE_KEY_NEW_INTENT_CALLED", false)) {
                intent.putExtra("BUNDLE_KEY_NEW_INTENT_CALLED", false)
                setIntent(intent)
                if (getIntent().getStringExtra("OPENED_STREAM_ID") == openedStreamId) {
                } else {
                    liveListDetailAvailableChannels = Common.getVodList()
                    playingFromOnCreate(false, 0)
                }
            }
        }

        playerHelper?.hideSystemUITriggered()

        if (externalPlayerSelected) {
            this.onCreate = false
        }
    }


    override fun onStop() {
        // pause the player if it is prepared and still playing

        try {
            if (null != playerHelper && playerHelper!!.checkPlayerIsPrepared()) {
                if (null != playerHelper && playerHelper!!.isPlaying) {
                    playerHelper!!.pause()

                }
            }
        } catch (e: Exception) {
        }

        // destroy player if we are on catch_up mode
        try {
            if (type == "catch_up") {
                // Catch-up playback is not kept across a stop; the player is released and the
                // screen closed.
                releasePlayerAndFinishActivity()
            }
        } catch (e: java.lang.Exception) {
        }
        if (Common.getAppStoragePreferenceMode(this) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
            playerHelper?.stopMoviesSeriesUpdateHandlerTriggered()
        }


        // The player is paused and updates stopped before the base class stops.
        super.onStop()
    }

    override fun onTrafficSpeedMeasure(upstream: Double, downstream: Double) {
        if (showNetworkConnectionSpeedInPlayerScreen.equals("true"))
            // View updates are posted to the UI thread because the speed callback arrives through
            // the listener, not through a view event.
            runOnUiThread {
                updateTrafficSpeedOnUi(this, downstream)
            }
    }

    public fun playSeriesFromEpisodesAdapter(finalStreamId: String, finalName: String) {
        try {
            if (binding!!.rlEpisodesBox != null) {
                binding!!.rlEpisodesBox?.startAnimation(episodesBoxSlideDown)
                binding!!.rlEpisodesBox?.visibility = View.GONE
            }
        } catch (e: Exception) {
        }

        if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {

            try {
                val currentlyPlaying = VideoInfo.myObj
                val currentlyPlayingId: String? = currentlyPlaying.episodeId
                // A null episode ID throws at the !! and is swallowed, so the progress update is
                // skipped but the new episode still starts.
                updateRecentlyWatchedSeriesStatusInFirebase(currentlyPlayingId!!, playerHelper?.getCurrentPosition() ?: 0, false, false)
            } catch (ignored: java.lang.Exception) {
            }
            videoTitle = finalName
            binding?.tvEpisodeName?.text = finalName
            // reset seekBar when user selected another episode while playing previous episode
            binding?.hpSeekbar?.progress = 0
            playFirstTimeSeries(liveListDetailAvailableSeries, finalStreamId)
        } else {
            playerHelper?.stopMoviesSeriesUpdateHandlerTriggered()
            // With no player helper the position falls back to "0" and the duration to 0.
            val currentPosition: String = (playerHelper?.getCurrentPosition() ?: 0L).toString()
            val totalduration: Int = playerHelper?.getDuration() ?: 0
            // The duration is passed divided by 1000 with integer division, for example 5400500
            // becomes 5400.
            updateRecentlyWatchedEpisodeInLocalDB(currentPosition, totalduration /1000, "series_episode_adapter", finalName, finalStreamId)
        }



    }
}
