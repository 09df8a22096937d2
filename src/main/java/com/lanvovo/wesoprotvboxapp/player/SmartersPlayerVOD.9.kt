package com.lanvovo.wesoprotvboxapp.player

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy
import com.lanvovo.wesoprotvboxapp.activity.BaseActivity
import com.lanvovo.wesoprotvboxapp.databinding.SmartersPlayerIjkVodSeriesBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersVodPlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst.ACTION_UPDATE_RECENTLY_PLAYED_MOVIE_INFO
import com.lanvovo.wesoprotvboxapp.utils.AppConst.ACTION_UPDATE_RECENTLY_PLAYED_MOVIE_INFO_IN_MOVIE_DETAIL
import com.lanvovo.wesoprotvboxapp.utils.AppConst.APP_STORAGE_PREF_MODE_FIREBASE
import com.lanvovo.wesoprotvboxapp.utils.AppConst.APP_STORAGE_PREF_MODE_LOCAL
import com.lanvovo.wesoprotvboxapp.utils.AppConst.LOGIN_PREF_CURRENT_SEEK_TIME
import com.lanvovo.wesoprotvboxapp.utils.Common.convertPixeltoDp
import com.lanvovo.wesoprotvboxapp.utils.Common.getAppStoragePreferenceMode
import com.lanvovo.wesoprotvboxapp.utils.Common.repo
import java.util.ArrayList

class SmartersPlayerVOD : BaseActivity(), View.OnClickListener,
    ITrafficSpeedListener, SmartersVodPlayerHelperCallbackListener {
    internal var binding: SmartersPlayerIjkVodSeriesBinding? = null
    internal var context: Context? = null
    private var playerHelper: SmartersVodPlayerHelper? = null

    private var fade_in: Animation? = null
    private var fade_out: Animation? = null
    private var settingsBoxFadeOut: Animation? = null
    private var trans_bottom_in: Animation? = null
    private var trans_zoom_in: Animation? = null
    private var trans_top_in: Animation? = null
    private var trans_top_out: Animation? = null
    private var calledFrom: String = ""

    private var temp: Boolean = false
    private var positionToSelect = 0

    internal var openedStreamId : String = ""
    internal var loginPreferencesSharedPref: SharedPreferences? = null
    internal var liveListDetailAvailableChannels : ArrayList<LiveStreamsDBModel>? = null
    private var type: String = ""
    private var dfo_path: String = ""
    internal var openedStreamDuration = 0

    /**
     * Saves or clears this movie's recently watched state, then releases the player. A fully
     * watched stream is removed from the recent list; otherwise its position and duration are
     * stored.
     */
    private fun saveMovieTimeOnRelease(fromCode: Int, isStreamWatchedCompletely: Boolean) {
        var recentWatchedMovieTemp : LiveStreamsDBModel? = null
        if (isStreamWatchedCompletely) {
            if (getAppStoragePreferenceMode(this) == APP_STORAGE_PREF_MODE_FIREBASE) {
                try {
                    repo?.getSingleLiveMovieInfoFromDB(
                        VideoInfo.myObj.streamid, "movie"
                    )?.let {
                        recentWatchedMovieTemp = it
                    }
                    recentWatchedMovieTemp?.streamId?.let { deleteRecentlyWatchedMovieStatusInFirebase(it) }
                } catch (ex: Exception) {
                }
            } else if (getAppStoragePreferenceMode(
                    this
                ) == APP_STORAGE_PREF_MODE_LOCAL
            ) {
                // Stops the periodic movie/series update before the local recent-watch rows are
                // changed.
                playerHelper?.stopMoviesSeriesUpdateHandlerTriggered()
                try {
                    val indexOfMovieToDelete =
                            getIndexOfMovies(liveListDetailAvailableChannels, openedStreamId)
                    deleteMovieRecentWatch(liveListDetailAvailableChannels?.get(indexOfMovieToDelete)?.streamId ?: "")
                    sendLocalBroadcastFromPlayerScreenOnBackPressForMovies()
                } catch (e: java.lang.Exception) {
                }
            }
            releasePlayerAndFinishActivity()
        } else {
            val timerSeekTo = playerHelper?.currentPosition ?: 0L
            // The duration is divided by 1000, so 5,400,000 becomes 5400.
            val streamDuration = (playerHelper?.duration ?: 0) / 1000
            // Only calls with fromCode 0 store the current position in login preferences.
            if (fromCode == 0) {
                loginPreferencesSharedPref?.edit()
                        ?.putString(LOGIN_PREF_CURRENT_SEEK_TIME, timerSeekTo.toString())
                        ?.apply()
            }
            // With no stream id, or a position of 0 or -1, nothing is saved and this method does
            // not call releasePlayerAndFinishActivity.
            if (VideoInfo.myObj.streamid == "" || timerSeekTo == -1L || timerSeekTo == 0L) {
            } else {
                if (getAppStoragePreferenceMode(context) == APP_STORAGE_PREF_MODE_FIREBASE) {
                    repo?.getSingleLiveMovieInfoFromDB(
                        VideoInfo.myObj.streamid, "movie"
                    )?.let {
                        recentWatchedMovieTemp = it
                    }
                    // Duration in seconds, also kept in openedStreamDuration for the update below.
                    openedStreamDuration = (playerHelper?.duration ?: 0) / 1000

                    // Throws if the stored movie or its streamId or streamIcon is null; this
                    // branch has no catch.
                    recentWatchedMovieTemp!!.streamId!!.let {
                        updateRecentlyWatchedMovieStatusInFirebase(
                            it,
                            openedStreamDuration.toLong(),
                            recentWatchedMovieTemp!!.streamIcon!!,
                            timerSeekTo
                        )
                    }
                    releasePlayerAndFinishActivity()
                } else if (getAppStoragePreferenceMode(context) == APP_STORAGE_PREF_MODE_LOCAL) {
                    // Stops the periodic movie/series update before the local entry is rewritten.
                    playerHelper?.stopMoviesSeriesUpdateHandlerTriggered()
                    try {
                        // An entry is rewritten only when the stream already has recent-watch
                        // status; the player is released either way unless an exception is thrown
                        // first.
                        if (getStreamStatus(openedStreamId).size > 0) {
                            val indextobeupdate =
                                    getIndexOfMovies(liveListDetailAvailableChannels, openedStreamId)
                            try {
                                // The old entry is deleted before the new position is written, so
                                // the stream keeps one recent-watch row.
                                deleteMovieRecentWatch(liveListDetailAvailableChannels?.get(indextobeupdate)?.streamId ?: "")
                                setDataIntoRecentWatchDB(
                                    context,
                                    liveListDetailAvailableChannels!!,
                                    indextobeupdate,
                                    timerSeekTo,
                                    streamDuration.toInt()
                                )
                            } catch (ignored: Exception) {
                            }
                            sendLocalBroadcastFromPlayerScreenOnBackPressForMovies()
                        }
                        releasePlayerAndFinishActivity()
                    } catch (e: java.lang.Exception) {
                    }
                }
            }
        }
    }

    /**
     * Tells the screen that opened the player to refresh its recently played movie info. Home gets
     * one action and any other caller gets the movie detail action.
     */
    private fun sendLocalBroadcastFromPlayerScreenOnBackPressForMovies() {
        try {
            if (context != null) {
                if (calledFrom == "home") {
                    Intent(ACTION_UPDATE_RECENTLY_PLAYED_MOVIE_INFO).apply {
                        action = ACTION_UPDATE_RECENTLY_PLAYED_MOVIE_INFO
                        LocalBroadcastManager.getInstance(this@SmartersPlayerVOD).sendBroadcast(this)
                    }
                } else {
                    Intent(ACTION_UPDATE_RECENTLY_PLAYED_MOVIE_INFO_IN_MOVIE_DETAIL).apply {
                        action = ACTION_UPDATE_RECENTLY_PLAYED_MOVIE_INFO_IN_MOVIE_DETAIL
                        LocalBroadcastManager.getInstance(this@SmartersPlayerVOD).sendBroadcast(this)
                    }
                }
            }
        } catch (ignored: java.lang.Exception) {
        }
    }

    /**
     * The stream type picks the default player before the views and animations are handed to the
     * helper.
     */
    private fun setActivityForPlayerView() {
        playerHelper?.setDefaultPlayerAccordingToStreamType(
            type
        )
        // sbBrightness and sbVolume are unwrapped with !!, so this call throws if binding is null.
        if (playerHelper != null) {
            playerHelper?.setActivity(this,
                    binding?.mVideoView,
                    binding?.videoViewExoPlayer,
                    binding?.hpSeekbar,
                    binding?.tvStartTime,
                    binding?.tvEndTime,
                    binding?.sbBrightness!!,
                    binding?.sbVolume!!,
                    binding?.llPlayerHeaderFooter,
                    fade_in,
                    fade_out,
                    binding?.tvSeekLeft,
                    binding?.tvSeekRight,
                    binding?.llBrightness,
                    binding?.llVolume,
                    binding?.tvBrightness,
                    binding?.llPausePlay,
                    dfo_path,
                    type,
                    binding?.tvSeekCountRight,
                    binding?.flSeekRight,
                    trans_bottom_in,
                    trans_zoom_in,
                    binding?.tvSeekCountLeft,
                    binding?.flSeekLeft,
                    binding?.tvVolume,
                    binding?.rlSettingsBox,
                    settingsBoxFadeOut,
                    binding?.llScreenLocked,
                    trans_top_in,
                    trans_top_out,
                    binding?.autoPlayPopupLayout?.rlNextEpisode,
                    binding?.autoPlayPopupLayout?.ivNextEpisode,
                    binding?.autoPlayPopupLayout?.cancelAutoplay,
                    binding?.rlEpisodesBox,
                    binding?.autoPlayPopupLayout?.tvSecondsLeft,
                    binding?.autoPlayPopupLayout?.tvAutoplayNextEpisodeButton,
                    binding?.autoPlayPopupLayout?.llAutoPlayNextEpisode,
                    lifecycleScope,
                    binding?.hudView,
                    openedStreamDuration,
                    binding?.viewDialogShadow,
                    binding?.appVideoLoading,
                    binding?.appVideoStatus,
                    binding?.appVideoStatusText,
                    binding?.llAspectRatio,
                    binding?.appAspectRatioText,
                    binding?.ivPlay,
                    binding?.ivPause,
                    binding?.llNextEpisode,
                    binding?.customSubtitleTextView,
                    binding?.subtitleContainer,
                    binding?.tempView,
            )
        }
    }

    /**
     * Sets up the episode list's layout, scrolling and first selection. It returns early if the
     * list view is absent.
     */
    private fun setEpisodesRecyclerviewOneTime(){
        if (binding?.rvEpisodes == null) {
            return
        }
        // Extra layout space at the start equal to half the list width
        binding?.rvEpisodes?.setExtraLayoutSpaceStrategy(object : ExtraLayoutSpaceStrategy {
            // A list 1000 px wide lays out 500 px of extra items before the start and none after
            // the end.
            override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int = binding!!.rvEpisodes.width / 2

            override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int = 0
        })
        val density = binding?.rvEpisodes?.context?.resources?.displayMetrics?.density!!
        val strategy = com.rubensousa.dpadrecyclerview.a_2(
            com.rubensousa.dpadrecyclerview.a_2.b_2.MIN,
            convertPixeltoDp(35, this),
            0.45f,
            true,
            false
        )
        binding?.rvEpisodes?.d0(strategy, true)
        val interpolator = LinearInterpolator()
        binding?.rvEpisodes?.setSmoothScrollBehavior(object : DpadRecyclerView.SmoothScrollBehavior {
            // UNDEFINED_DURATION lets RecyclerView work out the scroll time from the distance. The
            // linear interpolator keeps the speed constant.
            override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int = RecyclerView.UNDEFINED_DURATION

            override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator = interpolator
        })
        // The list's own size is treated as independent of adapter changes, so content updates do
        // not trigger a full relayout.
        binding?.rvEpisodes?.setHasFixedSize(true)
        binding?.rvEpisodes?.b0(false, false)
        // After the first completed layout, focus the list and select the pending position
        binding?.rvEpisodes?.S(object : DpadRecyclerView.OnLayoutCompletedListener {
            override fun onLayoutCompleted(state: RecyclerView.State) {
                // The flag is cleared before posting, so only the first completed layout after it
                // is set moves focus and selection; later layouts leave the user's position alone.
                if (temp) {
                    temp = false
                    // Waits 250 ms after layout before taking focus and selecting
                    // positionToSelect.
                    binding?.rvEpisodes?.postDelayed({
                        binding?.rvEpisodes?.requestFocus()
                        binding?.rvEpisodes?.setSelectedPosition(positionToSelect)
                    }, 250)
                }
            }
        })
    }

}
