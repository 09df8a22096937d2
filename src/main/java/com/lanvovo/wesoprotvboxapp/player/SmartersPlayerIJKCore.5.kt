package com.lanvovo.wesoprotvboxapp.player

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.RelativeLayout
import android.widget.SeekBar
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.CustomDialogFontSize
import com.lanvovo.wesoprotvboxapp.utils.CustomDialogTrackSelection
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * Player view over an IMediaPlayer that acts as the MediaController control. It maps player state
 * changes onto the overlay views, which it holds only weakly.
 */
class SmartersPlayerIJKCore : FrameLayout, MediaController.MediaPlayerControl, View.OnClickListener {

    private val STATE_ERROR: Int
    private val STATE_PREPARING: Int
    private val STATE_PREPARED: Int
    private val STATE_PLAYING: Int
    private val STATE_PAUSED: Int
    private val STATE_BUFFERING_END: Int


    private var vlcSeekbar: WeakReference<SeekBar>? = null
    private var status = 0
    private var tempView: WeakReference<LinearLayout>? = null
    private var appType: String? = null
    private var m3uStreamType: String = ""
    private var data_typ: String? = null
    private var loginPreferencesSharedPref: SharedPreferences? = null
    private var rl_next_episode: WeakReference<RelativeLayout>? = null
    private var autoPlayCancelByUser: Boolean = false
    private var ll_pause_play: WeakReference<LinearLayout>? = null
    private var ivPause: WeakReference<ImageView>? = null
    private var ivPlay: WeakReference<ImageView>? = null
    private var ll_player_header_footer: WeakReference<LinearLayout>? = null
    private var playerPrepared: Boolean = false
    private var handlerSaveMovieTime: Handler? = null
    private var handlerSaveStream: Handler? = null
    private var handlerSaveSeriesTime: Handler? = null
    private var fullscreen: Boolean = false
    private val maxRetry: Int
    private var retryCount = 0
    private var currentWindowIndex = 0
    private var handler: Handler? = null
    private var handlerSaveTimeDelayDuration: Long = 0
    private var retrying = false
    internal var type: String? = null
    private var mAppContext: WeakReference<Context>? = null
    private var dialogCustomTrackSelection: CustomDialogTrackSelection? = null


    private var mMediaPlayer: IMediaPlayer? = null


    // Opens the subtitle font size dialog in place of the track selection dialog.
    private fun onFontSizeOptionChosen(check: Ref.BooleanRef, selected: Boolean) {
        if (selected) {
            val dialog: Dialog = CustomDialogFontSize(context) { eventInvoked ->
                dispatchFontSizeDialogEvent(this, eventInvoked)
            }
            dialog.setOnDismissListener {
                showTrackSelectionDialog()
            }
            dialog.show()
            // Clearing the flag before dismissing keeps onTrackSelectionDialogDismissed from
            // hiding the shadow and dropping the dialog reference.
            check.element = false
            dialogCustomTrackSelection?.dismiss()
        }
    }

    // Reopens the track selection dialog once the font size dialog reports back.
    private fun onFontSizeDialogEvent(eventInvoked: String) {
        // Events other than "submit" and "cancel" leave the track selection dialog closed.
        if (eventInvoked == "submit") {
            updateSubtitleFontSize()
            showTrackSelectionDialog()
        } else if (eventInvoked == "cancel") {
            showTrackSelectionDialog()
        }
    }

    // Clears the track selection dialog unless it was closed to open the font size dialog.
    private fun onTrackSelectionDialogDismissed(check: Ref.BooleanRef) {
        if (check.element) {
            hideDialogShadow()
            dialogCustomTrackSelection = null
        }
    }

    /**
     * A value of 0 skips the check entirely.
     */
    private fun checkEpisodeCompletion(sec: Int) {
        if (sec != 0) {
            checkTimeOfEpisode(sec)
        }
    }


    /**
     * The new status is always stored first. Values that match no state constant are stored but
     * change nothing on screen.
     */
    private fun statusChange(newStatus: Int) {

        status = newStatus
        when (status) {
            STATE_ERROR -> {


                // Only movies and series touch the global streamPlaying flag.
                if (type == "movies" ||
                    type == "series"
                ) {
                    AppConst.streamPlaying = false
                }

                // Once retries reach maxRetry, the view hides its UI and stops playback, then
                // returns without saving a position or scheduling another retry. The error text is
                // not shown when data_typ is "dfo" or "devicedata".
                if (retryCount >= maxRetry) {
                    hideAll()
                    if (data_typ != "dfo" && data_typ != "devicedata"
                    ) {
                        showStatus(resources.getString(R.string.small_problem))
                    }
                    stopPlayback()
                    retrying = false
                    return

                }

                // The position is read before the retry so that the retry can resume from it.
                val l = mMediaPlayer?.currentPosition


                // A position of zero is not written, so any seek time saved earlier stays in the
                // preferences.
                if (l != 0L) {
                    VideoInfo.myObj.settimeElapsed(l!!)
                    loginPreferencesSharedPref?.edit()?.putString(
                        AppConst.LOGIN_PREF_CURRENT_SEEK_TIME,
                        l.toString()
                    )?.apply()
                }

                // retrying stays true for the 3000 ms until retryAfterError runs with the position
                // captured above.
                retrying = true
                handler?.postDelayed({
                    retryAfterError(this, l)
                }, 3000)

            }
            STATE_PLAYING -> {

                if (type == "movies" ||
                    type == "series"
                ) {
                    AppConst.streamPlaying = true
                }

                // A stream that reaches playing resets the count, so a later error gets the full
                // maxRetry attempts again.
                retryCount = 0
                ivPlay?.get()?.visibility = View.GONE
                ivPause?.get()?.visibility = View.VISIBLE
                if (fullscreen) {
                    ivPause?.get()?.requestFocus()
                }
                videoLoader(false)
            }
            STATE_PREPARING -> {

               // The loader is shown only when the host is a SmartersPlayerVOD and its loader is
               // not already visible. Pause/play is hidden first so the two do not overlap.
               if(mAppContext?.get()!= null) {
                    if (mAppContext?.get() is SmartersPlayerVOD) {
                        if (!(mAppContext?.get() as SmartersPlayerVOD).checkLoaderisVisible()) {
                            if (ll_pause_play != null && ll_pause_play?.get()?.visibility == View.VISIBLE) {
                                ll_pause_play?.get()?.visibility = View.GONE
                            }
                            videoLoader(true)
                        }
                    }
                }
            }
            STATE_PREPARED -> {

                tempView?.get()?.visibility = View.GONE
                // Live streams never make the seekbar focusable.
                if (m3uStreamType != "live") {
                    vlcSeekbar?.get()?.isFocusable = true
                }
                if (Common.getAppStoragePreferenceMode(
                        mAppContext?.get() ?: context
                    ) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE
                ) {
                    if (type == "movies" || type == "series") {
                        try {
                            // The 10-second flag and any queued save are cleared before a new
                            // delayed save is posted below. Otherwise a save queued for the
                            // previous stream could still run.
                            AppConst.shouldSaveStreamInFirebaseAsPlayedMoreThan10Seconds = false
                            handlerSaveStream?.removeCallbacksAndMessages(null)
                        } catch (e: Exception) {
                        }
                        AppConst.streamPlaying = true
                    }
                } else if (Common.getAppStoragePreferenceMode(
                        mAppContext?.get() ?: context
                    ) == AppConst.APP_STORAGE_PREF_MODE_LOCAL
                ) {
                    // In local mode, pending time-save callbacks are dropped before the update
                    // handlers are started again.
                    try {
                        if (type == "movie") {
                            handlerSaveMovieTime?.removeCallbacksAndMessages(null)
                        } else if (type == "series") {
                            handlerSaveSeriesTime?.removeCallbacksAndMessages(null)
                        } else {

                            handlerSaveMovieTime?.removeCallbacksAndMessages(null)
                            handlerSaveSeriesTime?.removeCallbacksAndMessages(null)
                        }
                    } catch (e: Exception) {
                    }
                }
                fetchTracksInfo()

                playerPrepared = true


                // This local type comes from the stored preference, not from the field. Within
                // this branch it hides the field of the same name.
                val type = Common.getType(mAppContext?.get() ?: context)

                if (type == "movies" && appType != AppConst.TYPE_M3U) {


                    if (mAppContext?.get() != null) {
                        if (mAppContext?.get() is SmartersPlayerVOD) {
                            (mAppContext?.get() as SmartersPlayerVOD).currentStreamMovieOrSeries =
                                type
                            // The continue-watching movies list is flagged for refresh only when
                            // playback did not start from home.
                            if ((mAppContext?.get() as SmartersPlayerVOD).calledFrom == "home") {
                                AppConst.shouldNotifyContinueWatchingMoviesAdapter = false
                            } else {
                                AppConst.shouldNotifyContinueWatchingMoviesAdapter = true
                            }
                        }
                    }
                    if (Common.getAppStoragePreferenceMode(
                            mAppContext?.get() ?: context
                        ) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                        // The save runs only after handlerSaveTimeDelayDuration has passed. The
                        // queue is cleared again on the next prepare.
                        handlerSaveStream?.postDelayed({
                            saveMovieStreamToFirebase(this)
                        }, handlerSaveTimeDelayDuration)

                    } else if (Common.getAppStoragePreferenceMode(
                            mAppContext?.get()
                        ) == AppConst.APP_STORAGE_PREF_MODE_LOCAL
                    ) {
                        startMovieTimeUpdateHandler()
                    }

                } else if (type == "series" && appType != AppConst.TYPE_M3U) {
                    AppConst.shouldNotifyContinueWatchingSeriesAdapter = true
                    if (context is SmartersPlayerVOD) {
                        (context as SmartersPlayerVOD).currentStreamMovieOrSeries = type

                    }
                    // Episode id and season are taken from Common.episodeList at this view's
                    // currentWindowIndex.
                    VideoInfo.myObj.episodeId =
                        Common.episodeList?.get(currentWindowIndex)?.id
                    VideoInfo.myObj.seasonNum =
                        Common.episodeList?.get(currentWindowIndex)?.seasonNumber.toString()
                    if (Common.getAppStoragePreferenceMode(
                            mAppContext?.get() ?: context
                        ) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE
                    ) {
                        handlerSaveStream?.postDelayed({
                            saveSeriesStreamToFirebase(this)
                        }, handlerSaveTimeDelayDuration)

                    } else if (Common.getAppStoragePreferenceMode(
                            mAppContext?.get() ?: context
                        ) == AppConst.APP_STORAGE_PREF_MODE_LOCAL
                    ) {
                        if (mAppContext?.get() != null) {
                            if (mAppContext?.get() is SmartersPlayerVOD) {
                                (mAppContext?.get() as SmartersPlayerVOD).saveSeriesEpisodeIDAndSeasonInSharedPrefs()
                            }
                        }
                        startSeriesTimeUpdateHandler()
                    }
                    if (mAppContext?.get() != null &&
                        Common.getisAutoPlayVideos(mAppContext?.get() ?: context)
                    ) {
                        // On the last episode, no countdown starts. Setting autoPlayCancelByUser
                        // hides the next-episode panel the same way a user cancel does.
                        if (VideoInfo.myObj.currentWindowIndex == Common.episodeList?.size!! - 1) {
                            autoPlayCancelByUser = true
                            rl_next_episode?.get()?.visibility = View.GONE
                        } else {
                            startEpisodeCompleteRunnable()
                        }
                    }

                }



                // Preparing counts as recovery, so any earlier errors no longer count toward
                // maxRetry.
                retryCount = 0
                setProgress()
                videoStatus(false, "")

                ivPlay?.get()?.visibility = View.GONE
                ivPause?.get()?.visibility = View.VISIBLE
                // Unlike the playing state, which takes focus only in fullscreen, prepare always
                // moves focus to pause.
                ivPause?.get()?.requestFocus()
                videoLoader(false)

            }

            STATE_PAUSED -> {
                ivPlay?.get()?.visibility = View.VISIBLE
                ivPause?.get()?.visibility = View.GONE
                if (fullscreen) {
                    ivPlay?.get()?.requestFocus()
                }
            }

            STATE_BUFFERING_END -> {


                if (type == "movies" || type == "series") {
                    AppConst.streamPlaying = true
                }
                retryCount = 0
                videoStatus(false, "")
                ivPlay?.get()?.visibility = View.GONE
                ivPause?.get()?.visibility = View.VISIBLE
                videoLoader(false)
                // Pause/play returns after buffering only when the screen is unlocked, no autoplay
                // prompt is showing and the header/footer is visible.
                if (!SmartersPlayerVOD.lockEnabled) {
                    if (!checkIfAutoPlayIsVisible()) {
                        if (ll_player_header_footer != null && ll_player_header_footer?.get()?.visibility == View.VISIBLE) {
                            ll_pause_play?.get()?.visibility = View.VISIBLE
                        }

                    }
                }
            }
        }
    }




}
