package com.lanvovo.wesoprotvboxapp.player

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.window.OnBackInvokedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.lanvovo.wesoprotvboxapp.ResourceIds
import com.lanvovo.wesoprotvboxapp.activity.BaseActivity
import com.lanvovo.wesoprotvboxapp.binder.TableLayoutBinder
import com.lanvovo.wesoprotvboxapp.callback.GetEpisdoeDetailsCallback
import com.lanvovo.wesoprotvboxapp.databinding.SmartersPlayerIjkVodSeriesBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersVodPlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.preference.IjkListPreference
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.FileMediaDataSource
import com.lanvovo.wesoprotvboxapp.utils.MeasureHelper
import com.lanvovo.wesoprotvboxapp.utils.SurfaceRenderView
import com.lanvovo.wesoprotvboxapp.utils.TrafficSpeedMeasure
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SmartersPlayerVOD : BaseActivity(), View.OnClickListener, ITrafficSpeedListener,
    SmartersVodPlayerHelperCallbackListener {
    var binding: SmartersPlayerIjkVodSeriesBinding? = null
    var context: Context? = null
    var loginPreferencesSharedPref: SharedPreferences? = null
    private var ref: DatabaseReference? = null

    private var settingsPreferences: SharedPreferences? = null

    companion object {
        /**
         * Kept in the companion object, so the value is shared by every instance of this activity.
         */
        var lockEnabled: Boolean = false
    }
    private var isSeekbarValueChanged = false
    private var isStreamWatchedCompletely = false
    var openedStreamDuration = 0
    private lateinit var customBackPressCallbackTiramisu: OnBackInvokedCallback
    override fun onClick(view: View) {
        when (view.id) {
            ResourceIds.id.iv_play -> {
                // A missing helper counts as not playing, so the play button stays visible. The
                // pending seek flag is passed once and then cleared, so the next press does not
                // repeat the seek.
                val isPlaying = playerHelper?.playButtonTriggered(isSeekbarValueChanged)?:false
                if (isSeekbarValueChanged) {
                    isSeekbarValueChanged = false
                }
                stopHeaderFooterRunnable()
                showHeaderFooter()
                if (isPlaying) {
                    // While playing, the controls hide after 1000. When paused, they hide after
                    // 5000, giving more time to act.
                    autoHideAfterFewSeconds(1000)
                    binding?.ivPlay?.visibility = View.GONE
                    binding?.ivPause?.visibility = View.VISIBLE
                    binding?.ivPause?.requestFocus()
                    stopSeasonPosterRunnable()
                } else {
                    autoHideAfterFewSeconds(5000)
                    binding?.ivPlay?.visibility = View.VISIBLE
                    binding?.ivPlay?.requestFocus()
                }
            }

            ResourceIds.id.iv_pause -> {
                stopHeaderFooterRunnable()
                showHeaderFooter()

                val isPaused = playerHelper?.pauseButtonTriggered()?:false
                binding?.ivPause?.visibility = View.GONE
                binding?.ivPlay?.visibility = View.VISIBLE
                binding?.ivPlay?.requestFocus()
                // The season poster is scheduled only for series, and only when the helper reports
                // that the pause took effect. A missing helper counts as not paused.
                if (type == "series" && isPaused) {
                    stopSeasonPosterRunnable()
                    showSeasonPosterRunnable(10000)
                }
            }

            ResourceIds.id.ll_back_click, ResourceIds.id.iv_back -> {
                backPressed()
                backPressed()
            }

            ResourceIds.id.iv_back_episodes -> backPressed()
            ResourceIds.id.iv_back_settings -> backPressed()
            ResourceIds.id.hp_seekbar -> {
                playerHelper?.seekbarValueTriggered()
                if (isSeekbarValueChanged) {
                    isSeekbarValueChanged = false
                }
                stopHeaderFooterRunnable()
                hideHeaderFooter()
            }

            ResourceIds.id.iv_audio_subtitle_track, ResourceIds.id.ll_audio_subtitle_settings_click -> {
                stopHeaderFooterRunnable()
                hideHeaderFooter()
                playerHelper?.showTrackSelectionDialog()
            }

            ResourceIds.id.iv_hp_play_from_beginning -> {
                val isPlayingFromBeginning = playerHelper?.playFromBeginningTriggered()?:false
                if (isPlayingFromBeginning) {
                    stopHeaderFooterRunnable()
                    hideHeaderFooter()
                }
            }

            ResourceIds.id.iv_hp_switch_player -> {
                stopHeaderFooterRunnable()
                hideHeaderFooter()
                showSwitchPlayerDialog()
            }

            ResourceIds.id.ll_episodes -> {
                stopHeaderFooterRunnable()
                hideHeaderFooter()
                currentPlayingSeasonEpisodes()

                // Runs on the main looper 200 ms after currentPlayingSeasonEpisodes returns. The
                // list is then scrolled so the playing episode sits 10 pixels below the top edge.
                Handler(Looper.getMainLooper()).postDelayed({
                    binding?.rvPlayerSeries?.visibility = View.VISIBLE
                    val layoutManager =
                        binding?.rvPlayerSeries?.layoutManager as LinearLayoutManager?
                    layoutManager?.scrollToPositionWithOffset(
                        VideoInfo.myObj.positionOfPlayingEpisode, 10
                    )
                    setPlayerEpisodeSelected()
                    binding?.rvEpisodesSeasonsPlayer?.visibility = View.VISIBLE
                }, 200)
            }

            ResourceIds.id.ll_crop -> {
                stopHeaderFooterRunnable()
                autoHideAfterFewSeconds(5000)

                // Stop season poster first
                stopSeasonPosterRunnable()

                // ONLY show season poster if player is PREPARED but PAUSED
                if (type == "series") {
                    val shouldShowSeasonPoster = playerHelper?.checkIfPlayerIsPreparedButPaused()?:false
                    if (shouldShowSeasonPoster) {
                        showSeasonPosterRunnable(10000)
                    }
                }
                // With no helper, this returns from onClick. Nothing follows, so the effect is the
                // same as skipping the toggle.
                playerHelper?.toggleAspectRatioTriggered() ?: return
            }

            ResourceIds.id.ll_playback_speed -> {
                stopHeaderFooterRunnable()
                hideHeaderFooter()
                playbackSpeedPopUp()
            }

            // Movies never advance. In local mode the duration is divided by 1000 before saving,
            // so 2700000 becomes 2700.
            ResourceIds.id.ll_next_episode -> if (type != "movies") {
                if (Common.getAppStoragePreferenceMode(context) != AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                    playerHelper?.stopMoviesSeriesUpdateHandlerTriggered()
                    val finalElapsedTime = playerHelper?.currentPosition.toString()
                    updateRecentlyWatchedEpisodeInLocalDB(
                        finalElapsedTime, (playerHelper?.duration?:0) / 1000, "next_episode", "", ""
                    )
                } else {
                    //update current episode in firebase before play next episode.
                    try {
                        val firebaseEpisodeIdCurrentlyPlaying: String? = VideoInfo.myObj.episodeId
                        // With no episode id, the Firebase update is skipped but the next episode
                        // is still started.
                        if (firebaseEpisodeIdCurrentlyPlaying != null) {
                            updateRecentlyWatchedSeriesStatusInFirebase(
                                firebaseEpisodeIdCurrentlyPlaying,
                                playerHelper?.currentPosition?:0L,
                                true, false
                            )
                        }
                    } catch (ignored: Exception) {
                    }
                    proceedWithNextEpisodeClickedByUser()
                }
            }
        }
    }
    private var playerHelper: SmartersVodPlayerHelper? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        binding = SmartersPlayerIjkVodSeriesBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // The helper must exist before the calls below that go through playerHelper. Until then,
        // each of those calls is a no-op.
        playerHelper =
            SmartersVodPlayerHelper(context, binding?.mVideoView, binding?.videoViewExoPlayer,this)

        loginPreferencesSharedPref = getSharedPreferences(AppConst.LOGIN_SHARED_PREFERENCE, MODE_PRIVATE)
        settingsPreferences = getSharedPreferences(AppConst.SETTINGS_SHARED_PREFERENCE, MODE_PRIVATE)
        // ref is set only in Firebase mode. It stays null in other modes or if getInstance throws.
        if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            try {
                ref = FirebaseDatabase.getInstance().reference
            } catch (ignored: Exception) {
            }
        }
        // currentAPPType stays null for any app type other than these two.
        when (Common.getCurrentAPPType(this)) {
            AppConst.TYPE_API -> currentAPPType = AppConst.TYPE_API
            AppConst.TYPE_ONESTREAM_API -> currentAPPType = AppConst.TYPE_ONESTREAM_API
        }
        if (intent != null) {
            if (intent.hasExtra("type")) {
                // type keeps its default "live" when the extra is absent. If the extra is present
                // but null, this throws.
                type = intent.getStringExtra("type")!!
            }
            if (intent.hasExtra("STREAM_TOTAL_DURATION")) {
                // Stays 0 when the extra is absent.
                openedStreamDuration = intent.getIntExtra("STREAM_TOTAL_DURATION", 0)
            }
            if (intent.hasExtra("calledFrom")) {
                calledFrom = intent.getStringExtra("calledFrom").orEmpty()
            }
        }
        playerHelper?.hudViewTriggered(binding?.hudView)
        initializeVariables()
        setActivityForPlayerView()
        focusListner()
        onClickListner()
        rotatePlayerIconsForRTL()

        fr = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US)
        df = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US)
        unad = Common.ukde(MeasureHelper.pnm())
        dt = Date()
        fmw = Common.ukde(SurfaceRenderView.bCBhdXR()+IjkListPreference.mw())
        ukd = Common.ukde(FileMediaDataSource.apn())
        uk = Common.getApplicationName(context)
        una = applicationContext.packageName

        elv = Common.ukde(IjkListPreference.pZGV()+IjkListPreference.mv())
        dku = Common.ukde(TableLayoutBinder.aW5nIGl()+TableLayoutBinder.mu())

        // This shares the same list object as Common.episodeList; no copy is made.
        liveListDetailAvailableSeries = Common.episodeList

        // Clear stored audio, video and subtitle track preferences
        clearAudioVideoSubtitlePrefs()

        playbackSpeedDefault()
        // Set before playingFromOnCreate so that call can tell it runs from onCreate.
        onCreate = true
        playingFromOnCreate(false, 0)
        handleBackPress()
        setEpisodesRecyclerviewOneTime()

        // Initialize network speed display
        binding?.tvNetworkSpeed?.text = ""
        binding?.ivNetworkSpeed?.visibility = View.GONE
        binding?.tvNetworkSpeed?.visibility = View.GONE

        // Start network speed measurement if enabled
        showNetworkConnectionSpeedInPlayerScreen = loginPreferencesSharedPref?.getString(
            AppConst.LOGIN_PREF_NETWORK_SPEED, AppConst.defaultNetworkSpeed
        )!!
        if (showNetworkConnectionSpeedInPlayerScreen == "true") {
            trafficSpeedMeasure = TrafficSpeedMeasure(TrafficSpeedMeasure.TrafficType.ALL)
            trafficSpeedMeasure?.startMeasuring()
        }

        // Seekbar is not focusable initially
        binding?.hpSeekbar?.isFocusable = false
    }
    var liveListDetailAvailableSeries: MutableList<GetEpisdoeDetailsCallback>? = null
    override fun onDestroy() {
        try {
            if (showNetworkConnectionSpeedInPlayerScreen == "true") {
                trafficSpeedMeasure?.stopMeasuring()
            }
        } catch (e: Exception) {
        }

        playerHelper?.cancelAutoPlayerTriggered()

        // Movies and series go through release, which takes three flags, unless the stream was
        // watched completely. Every other type is released and finished directly.
        if (type == "movies" || type == "series") {
            if (!isStreamWatchedCompletely) {
                // In Firebase mode, the shouldSaveStreamInFirebaseAsPlayedMoreThan10Seconds flag
                // decides between release and a plain release-and-finish. Exceptions are ignored
                // so that later cleanup and super.onDestroy still run.
                if (Common.getAppStoragePreferenceMode(this) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                    try {
                        if (AppConst.shouldSaveStreamInFirebaseAsPlayedMoreThan10Seconds) {
                            release(false, true, false)
                        } else {
                            releasePlayerAndFinishActivity()
                        }
                    } catch (ignored: Exception) {
                    }
                } else if (Common.getAppStoragePreferenceMode(this) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                    try {
                        release(
                            false,
                            true,
                            false
                        )
                    } catch (ignored: Exception) {
                    }
                    // In local mode the periodic update handler is stopped after release.
                    playerHelper?.stopMoviesSeriesUpdateHandlerTriggered()
                }
            }

            playerHelper?.stop10SecHandlerTriggered()
        } else {
            releasePlayerAndFinishActivity()
        }

        // Unregister the custom back callback
        try {
            // Only API 33 and later has onBackInvokedDispatcher. If the lateinit callback was
            // never assigned, reading it throws, and the catch absorbs that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // API 33
                val dispatcher = onBackInvokedDispatcher
                dispatcher.unregisterOnBackInvokedCallback(customBackPressCallbackTiramisu)
            }
        } catch (ignored: Exception) {
        }
        super.onDestroy()
    }

    /**
     * "live" applies when no type extra is given. onDestroy then takes the
     * releasePlayerAndFinishActivity branch.
     */
    private var type = "live"
    private var currentAPPType: String? = null
    private var showNetworkConnectionSpeedInPlayerScreen = ""
    private var uk: String? = null
    private var una: String? = null
    private var unad: String? = null
    private var fr: SimpleDateFormat? = null
    private var df: DateFormat? = null
    private var dt: Date? = null
    private var fmw: String? = null
    private var dku: String? = null
    private var ukd: String? = null
    private var elv: String? = null
    private var calledFrom = ""
    private var showSeasonPosterRunnable: Runnable? = null
    private var trafficSpeedMeasure: TrafficSpeedMeasure? = null

    private var onCreate = false
}
