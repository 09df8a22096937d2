package com.lanvovo.wesoprotvboxapp.player

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import com.google.firebase.database.DatabaseReference
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.BaseActivity
import com.lanvovo.wesoprotvboxapp.database.LiveStreamDBHandler
import com.lanvovo.wesoprotvboxapp.databinding.SmartersPlayerIjkVodSeriesBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersVodPlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.model.ContinueWatchingMoviesSeriesClass
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SeriesRecentClass

class SmartersPlayerVOD : BaseActivity(), View.OnClickListener, ITrafficSpeedListener, SmartersVodPlayerHelperCallbackListener {
    private lateinit var customBackPressCallbackTiramisu: OnBackInvokedCallback

    private var ref: DatabaseReference? = null

    private var fade_in: Animation? = null
    private var fade_out: Animation? = null
    private var handlerSeekbar: Handler? = null
    private var liveStreamDBHandler: LiveStreamDBHandler? = null

    private var seriesRecentClass: SeriesRecentClass? = null
    private var showSeasonPosterHandler: Handler? = null
    private var trans_top_in: Animation? = null
    private var trans_top_out: Animation? = null
    private var settingsBoxFadeIn: Animation? = null
    private var settingsBoxFadeOut: Animation? = null
    private var trans_bottom_in: Animation? = null
    private var episodesBoxSlideUp: Animation? = null
    private var episodesBoxSlideDown: Animation? = null
    private var trans_zoom_in: Animation? = null
    private var trans_zoom_out: Animation? = null
    var binding: SmartersPlayerIjkVodSeriesBinding? = null

    var context: Context? = null


    /**
     * Returns 1 when the episode is already in the recent-series store of the active storage mode,
     * otherwise 0. Any exception, or a storage mode that is neither Firebase nor local, also gives
     * 0.
     */
    private fun isSeriesStreamAvailable(episode_id: String?): Int {
        var epId = 0
        if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            try {
                // In Firebase mode only the in-memory list is searched, so an episode is found
                // only after that list has been filled.
                if (AppConst.seriesRecentList.isNotEmpty()) {
                    for (seriesEpisodeStatusModel in AppConst.seriesRecentList) {
                        if (seriesEpisodeStatusModel.episodeID == episode_id) {
                            epId = 1
                            break
                        }
                    }
                }
            } catch (e: Exception) {
            }
        } else if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
            try {
                // The `!!` throws when the handler has not been created yet; the catch below turns
                // that into 0 instead of a crash.
                epId = liveStreamDBHandler?.isRecentSeriesStreamAvailable(episode_id)!!
            } catch (e: Exception) {
            }
        }
        return epId
    }

    /**
     * Gives each player control a focus listener built around that same view. The null checks skip
     * controls that are absent from the inflated layout.
     */
    private fun focusListner() {
        if (binding?.ivPlay != null) {
            binding?.ivPlay?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.ivPlay)
        }
        if (binding?.ivPause != null) {
            binding?.ivPause?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.ivPause)
        }
        if (binding?.ivBack != null) {
            binding?.ivBack?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.ivBack)
        }
        if (binding?.hpSeekbar != null) {
            binding?.hpSeekbar?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.hpSeekbar)
        }
        if (binding?.ivAudioSubtitleTrack != null) {
            binding?.ivAudioSubtitleTrack?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.ivAudioSubtitleTrack)
        }
        if (binding?.ivHpPlayFromBeginning != null) {
            binding?.ivHpPlayFromBeginning?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.ivHpPlayFromBeginning)
        }
        if (binding?.ivHpSwitchPlayer != null) {
            binding?.ivHpSwitchPlayer?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.ivHpSwitchPlayer)
        }
        if (binding?.llEpisodes != null) {
            binding?.llEpisodes?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.llEpisodes)
        }
        if (binding?.llCrop != null) {
            binding?.llCrop?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.llCrop)
        }
        if (binding?.llPlaybackSpeed != null) {
            binding?.llPlaybackSpeed?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.llPlaybackSpeed)
        }
        if (binding?.llNextEpisode != null) {
            binding?.llNextEpisode?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.llNextEpisode)
        }
        if (binding?.ivBackEpisodes != null) {
            binding?.ivBackEpisodes?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.ivBackEpisodes)
        }
        if (binding?.ivBackSettings != null) {
            binding?.ivBackSettings?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.ivBackSettings)
        }
        if (binding?.ivHpLock != null) {
            binding?.ivHpLock?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.ivHpLock)
        }
        // These two buttons are inside the autoplay popup layout, so a missing popup skips both.
        if (binding?.autoPlayPopupLayout?.cancelAutoplay != null) {
            binding?.autoPlayPopupLayout?.cancelAutoplay?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.autoPlayPopupLayout?.cancelAutoplay)
        }
        if (binding?.autoPlayPopupLayout?.tvAutoplayNextEpisodeButton != null) {
            binding?.autoPlayPopupLayout?.tvAutoplayNextEpisodeButton?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.autoPlayPopupLayout?.tvAutoplayNextEpisodeButton)
        }
    }

    /**
     * Looks up the continue-watching entry for a movie. In Firebase mode the result holds at most
     * one entry, a copy of the first match; an unknown storage mode gives an empty list.
     */
    fun getStreamStatus(opened_stream_id: String): ArrayList<ContinueWatchingMoviesSeriesClass> {
        val alContinueWatchingMoviesSeries = ArrayList<ContinueWatchingMoviesSeriesClass>()
        if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            try {
                if (AppConst.movieRecentList.isNotEmpty()) {
                    for (i in AppConst.movieRecentList.indices) {
                        if (AppConst.movieRecentList[i].streamID == opened_stream_id) {
                            val continueWatchingMoviesSeriesClass = ContinueWatchingMoviesSeriesClass()
                            // Each field is copied in its own try so one failing getter leaves
                            // that field unset rather than losing the whole entry.
                            try {
                                continueWatchingMoviesSeriesClass.id = AppConst.movieRecentList[i].id
                            } catch (ignored: Exception) {
                            }
                            try {
                                continueWatchingMoviesSeriesClass.num = AppConst.movieRecentList[i].num
                            } catch (ignored: Exception) {
                            }
                            try {
                                continueWatchingMoviesSeriesClass.name = AppConst.movieRecentList[i].name
                            } catch (ignored: Exception) {
                            }
                            try {
                                continueWatchingMoviesSeriesClass.url = AppConst.movieRecentList[i].url
                            } catch (ignored: Exception) {
                            }
                            try {
                                continueWatchingMoviesSeriesClass.isAdult = AppConst.movieRecentList[i].isAdult
                            } catch (ignored: Exception) {
                            }
                            try {
                                continueWatchingMoviesSeriesClass.tmdbID = AppConst.movieRecentList[i].tmdbID
                            } catch (ignored: Exception) {
                            }
                            try {
                                continueWatchingMoviesSeriesClass.genre = AppConst.movieRecentList[i].genre
                            } catch (ignored: Exception) {
                            }
                            try {
                                continueWatchingMoviesSeriesClass.streamType = AppConst.movieRecentList[i].streamType
                            } catch (ignored: Exception) {
                            }
                            try {
                                continueWatchingMoviesSeriesClass.streamID = AppConst.movieRecentList[i].streamID
                            } catch (ignored: Exception) {
                            }
                            try {
                                continueWatchingMoviesSeriesClass.streamIcon = AppConst.movieRecentList[i].streamIcon
                            } catch (ignored: Exception) {
                            }
                            try {
                                continueWatchingMoviesSeriesClass.added = AppConst.movieRecentList[i].added
                            } catch (ignored: Exception) {
                            }
                            try {
                                continueWatchingMoviesSeriesClass.categoryID = AppConst.movieRecentList[i].categoryID
                            } catch (ignored: Exception) {
                            }
                            try {
                                continueWatchingMoviesSeriesClass.containerExtension = AppConst.movieRecentList[i].containerExtension
                            } catch (ignored: Exception) {
                            }
                            try {
                                continueWatchingMoviesSeriesClass.userID = AppConst.movieRecentList[i].userID
                            } catch (ignored: Exception) {
                            }
                            try {
                                continueWatchingMoviesSeriesClass.movieElapsedTime = AppConst.movieRecentList[i].movieElapsedTime
                            } catch (ignored: Exception) {
                            }
                            try {
                                continueWatchingMoviesSeriesClass.movieDuration = AppConst.movieRecentList[i].movieDuration
                            } catch (ignored: Exception) {
                            }
                            try {
                                continueWatchingMoviesSeriesClass.rating = AppConst.movieRecentList[i].rating
                            } catch (ignored: Exception) {
                            }

                            alContinueWatchingMoviesSeries.add(continueWatchingMoviesSeriesClass)
                            // Stops at the first match, so duplicate stream IDs in the recent list
                            // never add a second entry.
                            break
                        }
                    }
                }
            } catch (e: Exception) {
            }
        } else if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
            // In local mode the database result is returned directly; if the handler is null an
            // empty list is returned, so callers never get null.
            return liveStreamDBHandler?.getStreamStatusInRecentWatch(opened_stream_id, Common.getUserID(this)) ?: ArrayList()
        }
        return alContinueWatchingMoviesSeries
    }

    /**
     * Returns the first index whose streamId matches. An ID that is not found also gives 0, the
     * same as a match at the first position. Passing null throws a NullPointerException.
     */
    fun getIndexOfMovies(allMovies: ArrayList<LiveStreamsDBModel>?, streamID: String): Int {
        for (i in allMovies!!.indices) {
            if (allMovies[i].streamId == streamID) {
                return i
            }
        }
        return 0
    }

    fun deleteMovieRecentWatch(opened_stream_id: String?) {
        liveStreamDBHandler?.deleteMovieRecentWatch(opened_stream_id)
    }

    // Removes the movie's entry from the recently watched list stored in Firebase
    private fun deleteRecentlyWatchedMovieStatusInFirebase(streamid: String) {
        // If the root node lookup throws, the empty default is used for the path instead of
        // stopping.
        var rootNode: String? = ""
        try {
            rootNode = Common.getFirebaseRootNodeAddress(context, AppConst.useMD5forFirebaseEncryption)
        } catch (e: Exception) {
        }
        try {
            // Removes root/recent/movies/<streamid>. Nothing happens when ref is null, and any
            // failure is ignored, so the caller cannot tell whether the entry was removed.
            ref?.child(rootNode)?.child(AppConst.PARENT_PATH_RECENT)?.child(AppConst.CHILD_PATH_MOVIES)
                ?.child(streamid)?.removeValue()
        } catch (e: Exception) {
        }
    }

    /**
     * Routes the system back action to backPressed(). On API 33 and above the platform dispatcher
     * is used; below that the AndroidX dispatcher is used.
     */
    private fun handleBackPress() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // This lateinit field is set only on API 33 and above. Reading it on older versions
            // throws UninitializedPropertyAccessException.
            customBackPressCallbackTiramisu = OnBackInvokedCallback {
                backPressed()
            }
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                customBackPressCallbackTiramisu
            )
        } else {
            // Registered with this activity as lifecycle owner, so the callback is removed when
            // the activity is destroyed. It is enabled from the start, so back is always
            // intercepted.
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    backPressed()
                }
            })
        }
    }

    /**
     * Depends on context already being set, because the database handler and every animation load
     * use it.
     */
    private fun initializeVariables() {
        liveStreamDBHandler = LiveStreamDBHandler(context)
        seriesRecentClass = SeriesRecentClass()
        // Both handlers are bound to the main looper, so runnables posted to them run on the UI
        // thread and may touch views.
        showSeasonPosterHandler = Handler(Looper.getMainLooper())
        handlerSeekbar = Handler(Looper.getMainLooper())
        trans_top_in = AnimationUtils.loadAnimation(context, R.anim.trans_top_in)
        trans_top_out = AnimationUtils.loadAnimation(context, R.anim.trans_top_out)
        fade_in = AnimationUtils.loadAnimation(context, R.anim.player_fade_in_animation)
        fade_out = AnimationUtils.loadAnimation(context, R.anim.player_fade_out_animation)

        // The settings box slides on the left edge in right-to-left locales and on the right edge
        // otherwise, so it follows the mirrored layout.
        if (Common.isSelectedLocaleRTL(context)) {
            settingsBoxFadeOut = AnimationUtils.loadAnimation(context, R.anim.subtitle_slide_out_left)
            settingsBoxFadeIn = AnimationUtils.loadAnimation(context, R.anim.subtitle_slide_in_left)
        } else {
            settingsBoxFadeOut = AnimationUtils.loadAnimation(context, R.anim.subtitle_slide_out_right)
            settingsBoxFadeIn = AnimationUtils.loadAnimation(context, R.anim.subtitle_slide_in_right)
        }

        episodesBoxSlideUp = AnimationUtils.loadAnimation(context, R.anim.episodes_box_slide_up)
        episodesBoxSlideDown = AnimationUtils.loadAnimation(context, R.anim.episode_box_slide_down)

        trans_zoom_in = AnimationUtils.loadAnimation(context, R.anim.zoom_in)
        trans_zoom_out = AnimationUtils.loadAnimation(context, R.anim.zoom_out)
        trans_bottom_in = AnimationUtils.loadAnimation(context, R.anim.trans_bottom_in)
    }
}
