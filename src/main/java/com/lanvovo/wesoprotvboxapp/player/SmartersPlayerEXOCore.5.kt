package com.lanvovo.wesoprotvboxapp.player

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.media3.ui.PlayerView
import com.lanvovo.wesoprotvboxapp.database.LiveStreamDBHandler
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.CustomDialogFontSize
import com.lanvovo.wesoprotvboxapp.utils.CustomDialogTrackSelection
import com.lanvovo.wesoprotvboxapp.utils.SeriesRecentClass
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import java.lang.ref.WeakReference

/**
 * Opting out of the lint check lets this view use Media3 APIs that are marked unstable without an
 * opt-in annotation on every caller.
 */
@SuppressLint("UnsafeOptInUsageError")
class SmartersPlayerEXOCore : PlayerView {

    private var isShowing = false
    private var seriesRecentClass: SeriesRecentClass? = null
    private var loginPreferencesSharedPref: SharedPreferences? = null
    /**
     * Views and the context are held weakly so this player does not keep them alive; a cleared
     * reference makes each update below skip quietly.
     */
    private var appVideoStatus: WeakReference<LinearLayout>? = null
    private var appVideoStatusText: WeakReference<TextView>? = null

    private var customSubtitleTextView: WeakReference<TextView>? = null
    private var handlerSaveTimeDelayDuration: Long = 0
    private var mAppContext: WeakReference<Context>? = null
    private var handlerSaveStream: Handler? = null

    private var handlerSaveMovieTime: Handler? = null
    private var runnableSaveMovieTime: Runnable? = null
    private var handlerSaveSeriesTime: Handler? = null
    private var movieSaveTimeDelay: Long = 0
    private var runnableSaveSeriesTime: Runnable? = null
    private var llPausePlay: WeakReference<LinearLayout>? = null
    private var ivPlay: WeakReference<ImageView>? = null
    private var ivPause: WeakReference<ImageView>? = null
    private var tv_seek_left: WeakReference<TextView>? = null
    private var tv_seek_right: WeakReference<TextView>? = null
    private var hideShowHeaderFooterRunnable: Runnable? = null
    private var hideShowHeaderFooterHandler: Handler? = null
    private var hideShowLockUnlockRunnable: Runnable? = null
    private var hideShowLockUnlockHandler: Handler? = null
    var type: String? = null
    private var llAspectRatio: WeakReference<LinearLayout>? = null

    private var llPlayerHeaderFooter: WeakReference<LinearLayout>? = null
    private var dialogCustomTrackSelection: CustomDialogTrackSelection? = null

    constructor(context: Context) : super(context)


    private fun setRecentWatchDB(
        context: Context,
        liveListDetailAvailableChannels_temp: ArrayList<LiveStreamsDBModel>,
        currentWindowIndex: Int,
        openedStreamDuration: Int,
        currentProgress: Int?
    ) {
        setDataIntoRecentWatchDB(
            context, liveListDetailAvailableChannels_temp, currentWindowIndex,
            openedStreamDuration, currentProgress
        )
    }

    private fun setUpClickListeners() {
        tv_seek_left?.get()?.setOnClickListener { seek_left() }
        tv_seek_right?.get()?.setOnClickListener { seek_right() }
    }

    private fun showStatus(statusText: String) {
        appVideoStatus?.get()?.visibility = View.VISIBLE
        appVideoStatusText?.get()?.text = statusText
    }


    // Opens the subtitle font size dialog and keeps the shadow while the track dialog is dismissed.
    private fun showTrackSelectionDialogLambda31(empty: Ref.BooleanRef, fontSizeClicked: Boolean) {
        if (fontSizeClicked) {
            val dialog: Dialog = CustomDialogFontSize(
                context
            ) { eventInvoked -> showTrackSelectionDialogLambda28(eventInvoked) }
            dialog.setOnDismissListener { showTrackSelectionDialog() }
            dialog.show()
            empty.element = false
            dialogCustomTrackSelection?.dismiss()
        }
    }

    /**
     * "submit" applies the new size before reopening the track dialog, and "cancel" only reopens
     * it. Any other event does nothing.
     */
    private fun showTrackSelectionDialogLambda28(eventInvoked: String) {
        if (eventInvoked == "submit") {
            updateSubtitleFontSize()
            showTrackSelectionDialog()
        } else if (eventInvoked == "cancel") {
            showTrackSelectionDialog()
        }
    }

    /**
     * This runs only when no follow-up dialog took over, so the shadow stays up while the font
     * dialog is open.
     */
    private fun showTrackSelectionDialogLambda32(empty: Ref.BooleanRef, di: DialogInterface) {
        if (empty.element) {
            hideDialogShadow()
            dialogCustomTrackSelection = null
        }
    }


    /**
     * An episodeTime of 0 means no time is known, so no check runs.
     */
    private class startEpisodeCompleteRunnableLambda14(
        val core: SmartersPlayerEXOCore,
        val episodeTime: Int,
    ) : Runnable {
        override fun run() {
            if (episodeTime != 0) {
                core.checkTimeOfEpisode(episodeTime)
            }
        }
    }

    /**
     * Saves the movie's watched state and then reposts itself, so it repeats every
     * movieSaveTimeDelay ms until handlerSaveMovieTime's callbacks are removed.
     * runnableSaveMovieTime must be set before the first run.
     */
    private class setActivityLambda0(
        val core: SmartersPlayerEXOCore
    ) : Runnable {
        override fun run() {
            core.setMovieWatched()
            core.handlerSaveMovieTime?.postDelayed(
                core.runnableSaveMovieTime!!,
                core.movieSaveTimeDelay
            )
        }

    }

    private class setActivityLambda1(
        val core: SmartersPlayerEXOCore,
        val scope: CoroutineScope
    ) : Runnable {
        /**
         * The position is passed in milliseconds and the duration in seconds: a duration of
         * 5,400,000 ms is passed as 5400.
         */
        override fun run() {
            if (core.player != null) {
                if (core.player != null) {
                    if (core.seriesRecentClass != null) {
                        core.seriesRecentClass!!.setSeriesRecentWatched(
                            core.player?.currentPosition.toString(),
                            core.loginPreferencesSharedPref,
                            scope, ((core.player?.duration?.toInt() ?: 0) / 1000)
                        )
                    }
                }
            }
            // This reposts even when no save happened, so the loop keeps running until
            // handlerSaveSeriesTime is cleared.
            core.handlerSaveSeriesTime?.postDelayed(
                core.runnableSaveSeriesTime!!,
                core.movieSaveTimeDelay
            )
        }
    }


    @SuppressLint("UnsafeOptInUsageError")
    private fun startMovieSeriesSaveStreamHandlers() {
        if (type == "movies") {
            if (Common.getAppStoragePreferenceMode(mAppContext?.get()) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                if (handlerSaveStream != null) {
                    handlerSaveStream!!.postDelayed({
                        AppConst.shouldSaveStreamInFirebaseAsPlayedMoreThan10Seconds =
                            true
                    }, handlerSaveTimeDelayDuration)
                }
            } else if (Common.getAppStoragePreferenceMode(mAppContext?.get()) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                startMovieTimeUpdateHandler()
            }
        } else if (type == "series") {
            if (Common.getAppStoragePreferenceMode(mAppContext?.get()) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                if (handlerSaveStream != null) {
                    handlerSaveStream!!.postDelayed({
                        AppConst.shouldSaveStreamInFirebaseAsPlayedMoreThan10Seconds =
                            true
                        try {
                            if (mAppContext?.get() is SmartersPlayerVOD) {
                                // The episode is saved only when an episode list exists and the
                                // host is SmartersPlayerVOD. Any failure is ignored so the flag
                                // still stays set.
                                if (!Common.episodeList.isNullOrEmpty()) {
                                    (mAppContext?.get() as SmartersPlayerVOD).saveSeriesEpisodeIDAndSeasonInSharedPrefs()
                                }
                            }
                        } catch (e: Exception) {
                        }

                    }, handlerSaveTimeDelayDuration)
                }
            } else if (Common.getAppStoragePreferenceMode(mAppContext?.get()) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                if (mAppContext?.get() is SmartersPlayerVOD) {
                    (mAppContext?.get() as SmartersPlayerVOD).saveSeriesEpisodeIDAndSeasonInSharedPrefs()
                }
                startSeriesTimeUpdateHandler()
            }
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    private fun stopMovieSeriesSaveStreamHandlers() {
        if (Common.getAppStoragePreferenceMode(mAppContext?.get()) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            if (type == "movies" || type == "series") {
                try {
                    AppConst.shouldSaveStreamInFirebaseAsPlayedMoreThan10Seconds = false
                    if (handlerSaveStream != null) {
                        handlerSaveStream!!.removeCallbacksAndMessages(null)
                    }
                } catch (e: Exception) {
                }
            }
        } else if (Common.getAppStoragePreferenceMode(mAppContext?.get()) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
            // "series" clears only the series loop and "movie" only the movie loop. Any other
            // type, including "movies", clears both.
            try {
                if (type == "movie") {
                    if (handlerSaveMovieTime != null) {
                        handlerSaveMovieTime!!.removeCallbacksAndMessages(null)
                    }
                } else if (type == "series") {
                    if (handlerSaveSeriesTime != null) {
                        handlerSaveSeriesTime!!.removeCallbacksAndMessages(null)
                    }
                } else {
                    if (handlerSaveMovieTime != null) {
                        handlerSaveMovieTime!!.removeCallbacksAndMessages(null)
                    }
                    if (handlerSaveSeriesTime != null) {
                        handlerSaveSeriesTime!!.removeCallbacksAndMessages(null)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun streamCheckFunMovies(opened_stream_id: String): Int {
        val liveStreamDBHandler: LiveStreamDBHandler? = Common.liveStreamDBHandler
        val count: Int? = if (liveStreamDBHandler != null)
            liveStreamDBHandler.isStreamAvailableInRecentWatch(
                opened_stream_id,
                Common.getUserID(mAppContext?.get() ?: context)
            )
        else null
        // This throws when Common.liveStreamDBHandler is not set, so the handler must exist before
        // this is called.
        return count!!
    }


    private fun toggleAspectRatioLambda22() {
        llAspectRatio?.get()?.visibility = View.GONE
        // The pause/play control comes back only while the header and footer are showing.
        if (llPlayerHeaderFooter != null && llPlayerHeaderFooter!!.get()?.visibility == View.VISIBLE) {
            llPausePlay?.get()?.visibility = View.VISIBLE
        }

    }

    private fun updatePausePlay() {
        if (player != null) {
            if (player!!.isPlaying) {
                ivPlay?.get()?.visibility = View.GONE
                ivPause?.get()?.visibility = View.VISIBLE
            } else {
                ivPlay?.get()?.visibility = View.VISIBLE
                ivPause?.get()?.visibility = View.GONE
            }
        } else {
            ivPlay?.get()?.visibility = View.VISIBLE
            ivPause?.get()?.visibility = View.GONE
        }
    }

    private fun updateSubtitleFontSize() {
        var fontSize = AppConst.defaultSubtitleFontSize.toFloat()
        // This falls back to the default size when the stored size cannot be read.
        try {
            fontSize = Common.getSubtitlesFontSize(context).toFloat()
        } catch (e: Exception) {
        }
        customSubtitleTextView?.get()?.textSize = fontSize
    }

    private fun updateSubtitleViewProperties() {
        // Color.parseColor throws on a stored color string it cannot parse.
        customSubtitleTextView?.get()?.setBackgroundColor(
            Color.parseColor(
                Common.getSubtitlesBackgroundColor(mAppContext?.get())
            )
        )
        customSubtitleTextView?.get()?.setTextColor(
            Color.parseColor(
                Common.getSubtitlesTextColor(mAppContext?.get())
            )
        )

        var fontSize = AppConst.defaultSubtitleFontSize.toFloat()
        try {
            fontSize = Common.getSubtitlesFontSize(context).toFloat()
        } catch (e: Exception) {
        }
        customSubtitleTextView?.get()?.textSize = fontSize
        // A style value S loads the asset "fonts/S.ttf", and a missing file makes createFromAsset
        // throw.
        customSubtitleTextView?.get()?.typeface = Typeface.createFromAsset(
            context?.assets, "fonts/" + Common.getSubtitlesFontStyle(
                mAppContext?.get()
            ) + ".ttf"
        )
    }


    fun UpdateProgressTime() {
        if (!isShowing) {
            isShowing = true
        }
        updatePausePlay()
    }

    fun autoHideAfterFewSecondsMobile(sec: Int) {
        if (!SmartersPlayerVOD.lockEnabled) {
            // While auto-play is visible the runnable is not replaced, so the earlier one is
            // posted again; if none exists yet, the !! throws.
            if (!checkIfAutoPlayIsVisible()) {
                hideShowHeaderFooterRunnable = Runnable { autoHideAfterFewSecondsMobileLambda19() }
            }
            // The value is passed straight to postDelayed, so sec is read as milliseconds. With
            // the lock enabled nothing is scheduled.
            hideShowHeaderFooterHandler?.postDelayed(hideShowHeaderFooterRunnable!!, sec.toLong())
        }
    }


    fun autoHideLockUnlockAfterFewSecondsMobile(sec: Int) {
        // Earlier posts are not removed here, so each call adds another pending hide.
        hideShowLockUnlockRunnable = Runnable { autoHideLockUnlockAfterFewSecondsMobileLambda18() }
        hideShowLockUnlockHandler?.postDelayed(hideShowLockUnlockRunnable!!, sec.toLong())
    }

}
