package com.lanvovo.wesoprotvboxapp.player

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.media3.ui.PlayerView
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.database.LiveStreamDBHandler
import com.lanvovo.wesoprotvboxapp.interfaces.ExoPlayerTrackSelectedListener
import com.lanvovo.wesoprotvboxapp.model.ExoTrackModel
import com.lanvovo.wesoprotvboxapp.model.ExoTrackTypeModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.CustomDialogTrackSelection
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog
import java.lang.ref.WeakReference
import java.util.Formatter
import java.util.concurrent.ConcurrentHashMap

@SuppressLint("UnsafeOptInUsageError")
class SmartersPlayerEXOCore @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PlayerView(context, attrs, defStyleAttr) {

    private val TAG = ""
    private val s_allAspectRatio = intArrayOf()
    private var mCurrentAspectRatioIndex: Int = 0
    private var mCurrentAspectRatio: Int = 0
    private var m3uStreamType: String = ""
    private var mFormatBuilder: StringBuilder? = null
    private var mFormatter: Formatter? = null

    private var appAspectRatioText: WeakReference<TextView>? = null
    private var llAspectRatio: WeakReference<LinearLayout>? = null
    private var llPausePlay: WeakReference<LinearLayout>? = null
    private var episodeCompleteHandler: Handler? = null
    private var episodeCompleteRunnable: Runnable? = null
    private var handlerAspectRatio: Handler? = null
    private var hideShowHeaderFooterHandler: Handler? = null
    private var hideShowLockUnlockHandler: Handler? = null
    private var handlerSaveStream: Handler? = null
    private var handlerSaveMovieTime: Handler? = null
    private var runnableSaveMovieTime: Runnable? = null
    private var handlerSaveSeriesTime: Handler? = null
    private var runnableSaveSeriesTime: Runnable? = null

    private var loginPreferencesSharedPref: SharedPreferences? = null

    private val tracksMap = ConcurrentHashMap<String, java.util.ArrayList<ExoTrackModel>>()
    private var dialogCustomTrackSelection: CustomDialogTrackSelection? = null

    fun stopEpisodeCompleteRunnable() {
        episodeCompleteHandler?.let { handler ->
            episodeCompleteHandler?.removeCallbacksAndMessages(null)
        }
    }

    fun stopHeaderFooterRunnable() {
        // While the lock is on, any pending header and footer hide stays scheduled.
        if (!SmartersPlayerVOD.lockEnabled) { // Only stop if not locked
            hideShowHeaderFooterHandler?.let { handler ->
                hideShowHeaderFooterHandler?.removeCallbacksAndMessages(null)
            }
        }
    }

    fun stopMovieSeriesTimeUpdateHandler() {
        try {
            handlerSaveMovieTime?.removeCallbacks(runnableSaveMovieTime!!)
            handlerSaveMovieTime?.removeCallbacksAndMessages(null)
        } catch (_: Exception) {
        }
        // A separate try block means a failure on the movie handler still lets the series handler
        // be cleared.
        try {
            handlerSaveSeriesTime?.removeCallbacks(runnableSaveSeriesTime!!)
            handlerSaveSeriesTime?.removeCallbacksAndMessages(null)
        } catch (_: Exception) {
        }
    }

    /**
     * Splits milliseconds into clock fields, e.g. 3725000 ms gives 1:02:05 and 65000 ms gives
     * 01:05; the hour field appears only when at least one full hour has passed.
     */
    fun stringForTime(timeMs: Int): String? {
        val totalSeconds = timeMs / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        try {
            mFormatBuilder?.setLength(0)
            return if (hours > 0) {
                mFormatter?.format("%d:%02d:%02d", hours, minutes, seconds).toString()
            } else {
                mFormatter?.format("%02d:%02d", minutes, seconds).toString()
            }
        } catch (_: Exception) {
            return mFormatter?.format("%02d:%02d", minutes, seconds).toString()
        }
    }

    fun showTrackSelectionDialog() {
        var showDialog = true

        if (playerIsPrepared) {
            // Each list is copied so the dialog works on a snapshot while tracksMap keeps
            // changing.
            val copyTrackMap = ConcurrentHashMap<String, java.util.ArrayList<ExoTrackModel>>()
            tracksMap.forEach { entry ->
                copyTrackMap[entry.key] = java.util.ArrayList(entry.value)
            }
            // Convert tracksMap to a list of ExoTrackTypeModel
            val trackTypeList = java.util.ArrayList<ExoTrackTypeModel>()
            copyTrackMap.forEach { entry ->
                trackTypeList.add(ExoTrackTypeModel(entry.key, entry.value))
            }
            context?.let {
                // The dialog is built once and reused, so a later call does not pass a new track
                // list to it.
                if (dialogCustomTrackSelection == null) {
                    dialogCustomTrackSelection = CustomDialogTrackSelection(
                        it,
                        trackTypeList,
                        object : ExoPlayerTrackSelectedListener {
                            override fun onTrackSelected(selectedTrack: ExoTrackModel?) {
                                try {
                                    selectedTrack?.let {
                                        SmartersLog.i(TAG, "Selected Track: " + selectedTrack.trackName)
                                        this@SmartersPlayerEXOCore.selectTrack(it.trackIndex,
                                                it.mediaTrackGroup, it.type)
                                    }
                                    dialogCustomTrackSelection?.dismiss()
                                } catch (_: Exception) {
                                }
                            }
                        }) { didShow -> showDialog = didShow }
                }

                dialogCustomTrackSelection?.show()
                showDialogShadow()

                // Set on every call, so only the latest listener is active; it clears the shadow
                // when the dialog closes.
                dialogCustomTrackSelection?.setOnDismissListener {
                    showDialog = false
                    showDialogShadow()
                }
            }
        }
    }

    fun stopLockUnlockRunnable() {
        hideShowLockUnlockHandler?.let { handler ->
            hideShowLockUnlockHandler?.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Cycles through s_allAspectRatio and wraps back to index 0 after the last entry; the array
     * must not be empty, since the modulo by its size would throw.
     */
    fun toggleAspectRatio(): Int {
        mCurrentAspectRatioIndex++
        mCurrentAspectRatioIndex %= s_allAspectRatio.size
        mCurrentAspectRatio = s_allAspectRatio[mCurrentAspectRatioIndex]
        setResizeMode(mCurrentAspectRatio)

        // Labels follow array position, not the mode value; an index above 4 leaves the label text
        // unchanged.
        when (mCurrentAspectRatioIndex) {
            0 -> appAspectRatioText?.get()?.text = resources.getString(R.string.fit_parent)
            1 -> appAspectRatioText?.get()?.text = resources.getString(R.string.fill_parent)
            2 -> appAspectRatioText?.get()?.text = context.getString(R.string.zoom)
            3 -> appAspectRatioText?.get()?.text = context.getString(R.string.fixed_width)
            4 -> appAspectRatioText?.get()?.text = context.getString(R.string.fixed_height)
        }
        // The index is saved rather than the mode, so it stays valid only while the array order
        // stays the same.
        loginPreferencesSharedPref?.edit()?.putInt(AppConst.ASPECT_RATIO_EXO, mCurrentAspectRatioIndex)?.apply()
        llAspectRatio?.get()?.visibility = VISIBLE
        if (llPausePlay?.get() != null && llPausePlay?.get()?.visibility == VISIBLE) {
            llPausePlay?.get()?.visibility = GONE
        }
        // Clearing earlier hide callbacks restarts the 3 second timer, so a quick second toggle
        // keeps the label visible.
        handlerAspectRatio?.removeCallbacksAndMessages(null)
        handlerAspectRatio?.postDelayed({
            llAspectRatio?.get()?.visibility = GONE
        }, 3000)
        return mCurrentAspectRatio
    }

    fun updateM3uStreamType(m3uStreamType: String) {
        this.m3uStreamType = m3uStreamType
    }

    /**
     * Position and duration are stored as strings; nothing happens when no database handler is
     * set.
     */
    fun updateMovieIntoRecentWatch(openedStreamID: String, seekTime: Long, openedStreamDuration: Int) {
        val dbHandler: LiveStreamDBHandler? = Common.liveStreamDBHandler
        dbHandler?.updateStreamRecentWatchTime(seekTime.toString(), openedStreamID, openedStreamDuration.toString())
    }

    fun startEpisodeCompleteRunnable() {
        try {
            val durationStr = loginPreferencesSharedPref?.getString(
                AppConst.LOGIN_PREF_AUTOPLAY_EPISODE_SECONDS, AppConst.defaultAutoPlayEpisodeTime
            )
            // A value such as "10s" gives 10; a value without "s" gives 0.
            val seconds = if (durationStr != null && durationStr.contains("s")) {
                Common.parseIntZero(durationStr.substringBefore("s"))
            } else 0

            if (episodeCompleteHandler != null) {
                episodeCompleteRunnable = Runnable {
                    stopEpisodeCompleteRunnable()
                }
                // Clears any pending callback first so only one completion check waits at a time.
                stopEpisodeCompleteRunnable()
                episodeCompleteHandler?.postDelayed(
                    episodeCompleteRunnable!!,
                    1000L
                )
            }
        } catch (_: Exception) {
        }
    }

    fun startMovieTimeUpdateHandler() {
        try {
            // Posts the runnable to run once as soon as possible; a null runnable throws and is
            // ignored.
            handlerSaveMovieTime?.post(runnableSaveMovieTime!!)
        } catch (_: Exception) {
        }
    }

    fun startSeriesTimeUpdateHandler() {
        try {
            handlerSaveSeriesTime?.post(runnableSaveSeriesTime!!)
        } catch (_: Exception) {
        }
    }

    fun stop10SecHandler() {
        try {
            handlerSaveStream?.removeCallbacksAndMessages(null)
        } catch (_: Exception) {
        }
    }
}
