package com.lanvovo.wesoprotvboxapp.player

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.view.View
import android.view.animation.Animation
import androidx.lifecycle.lifecycleScope
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.BaseActivity
import com.lanvovo.wesoprotvboxapp.adapter.SeriesEpisodesAdapter
import com.lanvovo.wesoprotvboxapp.callback.GetEpisdoeDetailsCallback
import com.lanvovo.wesoprotvboxapp.database.LiveStreamDBHandler
import com.lanvovo.wesoprotvboxapp.databinding.SmartersPlayerIjkVodSeriesBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersVodPlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.model.ContinueWatchingMoviesSeriesClass
import com.lanvovo.wesoprotvboxapp.model.InbuiltPlayersModelClass
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SmartersPlayerVOD : BaseActivity(), View.OnClickListener, ITrafficSpeedListener,
    SmartersVodPlayerHelperCallbackListener {

    /**
     * Held in the companion object, so one value is shared by every instance of this activity.
     */
    companion object {
        var lockEnabled = false
    }

    private var liveStreamDBHandler: LiveStreamDBHandler? = null
    private val TAG = SmartersPlayerVOD::class.java.simpleName

    private var rq = false
    private var temp = false
    lateinit var calledFrom: String
    private lateinit var type: String
    private var positionToSelect = 0

    var context: Context? = null
    private val currentSeasonEpisodeList = ArrayList<GetEpisdoeDetailsCallback>()


    var allowedFormat: String? = null

    var binding: SmartersPlayerIjkVodSeriesBinding? = null
    private var fr: SimpleDateFormat? = null
    private var dt: Date? = null
    private var df: DateFormat? = null
    private var elv: String? = null
    private var fmw: String? = null


    private var playerHelper: SmartersVodPlayerHelper? = null

    lateinit var container_extension: String
    private lateinit var currentProgramStreamID: String
    var loginPreferencesSharedPref: SharedPreferences? = null
    private var unad: String? = null
    private var ukd: String? = null
    private var una: String? = null
    private var uk: String? = null
    private var episodesBoxSlideUp: Animation? = null

    var openedStreamDuration = 0

    /**
     * The header and footer are hidden while the episode box is shown, so the two never overlap.
     */
    private fun showCurrentSeasonEpisodes() {
        temp = true
        binding?.llPlayerHeaderFooter?.visibility = View.GONE
        binding?.rlEpisodesBox?.startAnimation(episodesBoxSlideUp)
        binding?.rlEpisodesBox?.visibility = View.VISIBLE
        if (currentSeasonEpisodeList.size > 0) {
            Common.setCurrentSeasonEpisodeList(currentSeasonEpisodeList)
            // The season label comes from the first episode, so the list is taken to hold a single
            // season.
            binding?.tvCurrentSeason?.text =
                resources.getString(R.string.season_number) + " - " + currentSeasonEpisodeList[0].seasonNumber
            binding?.tvEpisodes?.text =
                "Episodes (" + currentSeasonEpisodeList.size + ")"
            for (i in 0 until currentSeasonEpisodeList.size) {
                // If no episode matches the current stream, positionToSelect keeps its earlier
                // value.
                if (currentSeasonEpisodeList[i].id.equals(currentProgramStreamID)
                ) {
                    positionToSelect = i
                    break
                }
            }
            try {
                val seriesEpisodesAdapter = SeriesEpisodesAdapter(
                    this,
                    "",
                    rq,
                    fr,
                    dt,
                    df,
                    elv,
                    fmw,
                    ukd,
                    unad,
                    uk,
                    una,
                    "player",
                    Common.getCurrentSeasonEpisodeList()
                )
                binding?.rvEpisodes?.adapter = seriesEpisodesAdapter
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Returns 1 when the stream is in recent-watch, else 0. In Firebase mode a failed cast or
     * lookup also gives 0, and an unknown storage mode always gives 0.
     */
    private fun streamCheckFun(opened_stream_id: String?): Int {
        return if (Common.getAppStoragePreferenceMode(context)
                .equals(AppConst.APP_STORAGE_PREF_MODE_FIREBASE)
        ) {
            try {
                for (i in AppConst.movieRecentList.indices) {
                    if ((AppConst.movieRecentList[i] as ContinueWatchingMoviesSeriesClass).streamID == opened_stream_id) {
                        return 1
                    }
                }
                return 0
            } catch (e: Exception) {
                return 0
            }
        } else if (Common.getAppStoragePreferenceMode(context)
                .equals(AppConst.APP_STORAGE_PREF_MODE_LOCAL)
        ) {
            // Local mode defers to the database for the current user. A missing handler counts as
            // not found.
            if (liveStreamDBHandler != null) {
                return liveStreamDBHandler!!.isStreamAvailableInRecentWatch(
                    opened_stream_id, Common.getUserID(
                        this
                    )
                )
            } else return 0
        } else {
            return 0
        }
    }


    private fun toggleHeaderAndFooter() {
        // A pending auto-hide is cancelled first so an older timer cannot hide a header that was
        // just shown.
        stopHeaderFooterRunnable()
        if (binding != null && binding!!.llPlayerHeaderFooter != null && binding!!.llPlayerHeaderFooter.visibility == View.VISIBLE) {
            hideHeaderFooter()
        } else {
            showHeaderFooter()
            // A header shown by a toggle hides itself again after 5000 ms.
            autoHideAfterFewSeconds(5000)
        }
    }


    private fun updateStreamTimingOnPlayerSwitchedEvent(selectedPlayerModel: InbuiltPlayersModelClass?) {
        lifecycleScope.launch(Dispatchers.Main) {
            SmartersLog.e(
                TAG,
                "called updateStreamTimingOnPlayerSwitchedEvent()"
            )


            binding?.tempView?.visibility = View.VISIBLE
            binding?.appVideoLoading?.visibility = View.VISIBLE

            // Position and duration are read here, before the player is released further down,
            // because releasing clears them.
            val seekTime = playerHelper?.currentPosition ?: 0L
            // Duration is converted from milliseconds to whole seconds, e.g. 5,400,000 ms becomes
            // 5400, and is 0 when there is no helper.
            openedStreamDuration = (playerHelper?.duration ?: 0) / 1000

            SmartersLog.e(TAG, "seekTime: $seekTime")
            SmartersLog.e(TAG, "openedStreamDuration: $openedStreamDuration")

            withContext(Dispatchers.Default) {
            }

            // Progress is only written here in Firebase storage mode; local mode is not updated on
            // a player switch.
            if (Common.getAppStoragePreferenceMode(context)
                    .equals(AppConst.APP_STORAGE_PREF_MODE_FIREBASE)
            ) {
                if (getType().equals("movies")) {


                    val inf =
                        Common.repo?.getSingleLiveMovieInfoFromDB(
                            VideoInfo.myObj.streamid,
                            "movie"
                        )

                    updateRecentlyWatchedMovieStatusInFirebase(
                        inf!!.streamId!!,
                        openedStreamDuration.toLong(),
                        inf.streamIcon!!,
                        seekTime
                    )

                } else if (getType().equals("series")) {
                    updateRecentlyWatchedSeriesStatusInFirebase(
                        VideoInfo.myObj.episodeId!!,
                        seekTime,
                        true,
                        false
                    )
                }
            }

            // The seek bar is reset and the player released before the new default player is saved
            // and playback restarts.
            playerHelper?.resetSeekBar()
            playerHelper?.releasePlayer()
            playerHelper?.resetPlayerParams(TAG)


            // once the player is released, store the chosen player for the active category
            delay(1000)
            // Any type other than movies, series or catch_up saves the choice as the movie
            // default.
            when (getType()) {
                "movies" -> {
                    Common.setDefaultPlayerForMovies(
                        this@SmartersPlayerVOD, selectedPlayerModel?.playerType
                            ?: AppConst.DEFAULT_PLAYER_FOR_MOVIES
                    )
                }

                "series" -> {
                    Common.setDefaultPlayerForSeries(
                        this@SmartersPlayerVOD, selectedPlayerModel?.playerType
                            ?: AppConst.DEFAULT_PLAYER_FOR_SERIES
                    )
                }

                "catch_up" -> {
                    Common.setDefaultPlayerForCatchup(
                        this@SmartersPlayerVOD, selectedPlayerModel?.playerType
                            ?: AppConst.DEFAULT_PLAYER_FOR_CATCH_UP
                    )
                }

                else -> {
                    Common.setDefaultPlayerForMovies(
                        this@SmartersPlayerVOD, selectedPlayerModel?.playerType
                            ?: AppConst.DEFAULT_PLAYER_FOR_MOVIES
                    )
                }
            }

            setActivityForPlayerView()

            // The saved seekTime is passed on so the new player resumes where the old one stopped.
            // The flag is true only for series.
            if (getType().equals("series")) {
                playingFromOnCreate(true, seekTime)
            } else {
                playingFromOnCreate(false, seekTime)
            }
        }
    }

    fun checkIfAutoPlayIsVisible(): Boolean {
        // Any missing view counts as not visible.
        return if (binding?.autoPlayPopupLayout != null && binding?.autoPlayPopupLayout?.rlNextEpisode != null && binding?.autoPlayPopupLayout?.rlNextEpisode?.visibility == View.VISIBLE) {
            true
        } else false
    }

    fun checkLoaderisVisible(): Boolean {
        return if (binding?.appVideoLoading != null && binding?.appVideoLoading?.visibility == View.VISIBLE) {
            true
        } else false
    }


    /**
     * Returns this app's first install time in epoch milliseconds, or 0 if the package lookup
     * fails.
     */
    fun cit(context: Context): Long {
        return try {
            val pm: PackageManager = packageManager
            val packageName: String = context.packageName
            val packageInfo = getPackageInfoCompat(pm, packageName, 0)
            packageInfo.firstInstallTime
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            0L
        }
    }

    /**
     * Forgets the saved audio, video and subtitle track choices. Nothing happens when the
     * preferences are not loaded.
     */
    fun clearAudioVideoSubtitlePrefs() {
        try {
            loginPreferencesSharedPref?.edit()?.remove(AppConst.LOGIN_PREF_CURRENT_AUDIO_TRACK)
                ?.apply()
            loginPreferencesSharedPref?.edit()?.remove(AppConst.LOGIN_PREF_CURRENT_VIDEO_TRACK)
                ?.apply()
            loginPreferencesSharedPref?.edit()?.remove(AppConst.LOGIN_PREF_CURRENT_SUBTITLE_TRACK)
                ?.apply()
        } catch (ex: Exception) {

        }
    }


    /**
     * Gives the whole days from oldDate to newDate, rounded toward zero, e.g. 36 hours gives 1. It
     * is negative when newDate is earlier, and 0 on null or unparsable input.
     */
    fun df(format: SimpleDateFormat, oldDate: String?, newDate: String?): Long {
        return try {
            val diff = format.parse(newDate!!)!!.time - format.parse(oldDate!!)!!.time
            TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            0
        }
    }

}
