package com.lanvovo.wesoprotvboxapp.player

import C7.z_2
import W5.M_2
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface.OnDismissListener
import android.content.DialogInterface.OnShowListener
import android.content.SharedPreferences
import android.os.Build
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.TableLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.binder.TableLayoutBinder
import com.lanvovo.wesoprotvboxapp.interfaces.ExoPlayerTrackSelectedListener
import com.lanvovo.wesoprotvboxapp.model.ExoTrackModel
import com.lanvovo.wesoprotvboxapp.model.ExoTrackTypeModel
import com.lanvovo.wesoprotvboxapp.services.MediaPlayerService
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.CustomDialogTrackSelection
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.misc.IjkMediaFormat

/**
 * Implements MediaController.MediaPlayerControl, so an Android MediaController can drive playback
 * through start() and the other overrides.
 */
class SmartersPlayerIJKCore(context: Context) : FrameLayout(context), MediaController.MediaPlayerControl,
    View.OnClickListener {

    private var hudView: TableLayout? = null

    //For Tr Selection
    private val tracksMap: ConcurrentHashMap<String, ArrayList<ExoTrackModel>>


    private var mMediaPlayer: IMediaPlayer? = null
    private val STATE_PLAYING: Int
    private var mCurrentState: Int = 0
    /**
     * The context and the view references below are held weakly, so this view does not keep them
     * from being collected. Each get() may return null, and every ?. access then silently does
     * nothing.
     */
    private var mAppContext: WeakReference<Context>? = null
    var dialogCustomTrackSelection: CustomDialogTrackSelection? = null
    var dirsDialog: AlertDialog? = null
    private var mVideoTitle: String? = null
    private var mVideoWidth = 0
    private var mVideoHeight = 0
    private var mVideoSarNum = 0
    private var mVideoSarDen = 0
    private var mTargetState: Int = 0
    private var loginPreferencesSharedPref: SharedPreferences? = null
    private var trans_top_in: Animation? = null
    private var fade_in: Animation? = null
    var episodeCompleteHandler: Handler? = null
    private var episodeCompleteRunnable: Runnable? = null
    private var handlerSaveMovieTime: Handler? = null
    private var handlerSaveSeriesTime: Handler? = null
    private var handlerSaveStream: Handler? = null
    private var runnableSaveMovieTime: Runnable? = null
    private var runnableSaveSeriesTime: Runnable? = null
    private var ll_screen_locked: WeakReference<LinearLayout>? = null
    var ll_brightness: WeakReference<LinearLayout>? = null
    var ll_volume: WeakReference<LinearLayout>? = null
    var ll_pause_play: WeakReference<LinearLayout>? = null
    var ll_player_header_footer: WeakReference<LinearLayout>? = null
    var tv_seek_left: WeakReference<TextView>? = null
    var tv_seek_right: WeakReference<TextView>? = null

    fun showHeaderFooter() {
        // Nothing is shown while the screen lock is on or the autoplay view is visible.
        if (!SmartersPlayerVOD.lockEnabled) {
            if (!checkIfAutoPlayIsVisible()) {
                // Controls are only revealed when the header/footer is currently GONE. Each child
                // is faded in only if it was GONE itself, so views that are already visible do not
                // replay the animation.
                if (ll_player_header_footer?.get()?.getVisibility() == View.GONE) {
                    // Progress time is refreshed before the bar becomes visible.
                    UpdateProgressTime()
                    ll_player_header_footer?.get()?.startAnimation(fade_in)
                    ll_player_header_footer?.get()?.visibility = View.VISIBLE
                    if (ll_brightness?.get()?.getVisibility() == View.GONE) {
                        ll_brightness?.get()?.startAnimation(fade_in)
                        ll_brightness?.get()?.visibility = View.VISIBLE
                    }
                    if (tv_seek_left?.get()?.getVisibility() == View.GONE) {
                        tv_seek_left?.get()?.startAnimation(fade_in)
                        tv_seek_left?.get()?.visibility = View.VISIBLE
                    }
                    if (ll_pause_play?.get()?.getVisibility() == View.GONE) {
                        // Pause/play is shown only when the host is a SmartersPlayerVOD and its
                        // loader is not visible, so it never shows over the loader.
                        if (mAppContext?.get() != null && mAppContext?.get() is SmartersPlayerVOD) {
                            var playerActivity: SmartersPlayerVOD =
                                (mAppContext?.get()) as SmartersPlayerVOD
                            if (!playerActivity.checkLoaderisVisible()) {
                                ll_pause_play?.get()?.startAnimation(fade_in)
                                ll_pause_play?.get()?.visibility = View.VISIBLE
                            }
                        }
                    }
                    if (tv_seek_right?.get()?.getVisibility() == View.GONE) {
                        tv_seek_right?.get()?.startAnimation(fade_in)
                        tv_seek_right?.get()?.visibility = View.VISIBLE
                    }
                    if (ll_volume?.get()?.getVisibility() == View.GONE) {
                        ll_volume?.get()?.startAnimation(fade_in)
                        ll_volume?.get()?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    fun showLockUnlock() {
        // The lock overlay is shown only while the header/footer is hidden, so the two never slide
        // in together.
        if (ll_player_header_footer?.get()?.getVisibility() == View.GONE) {
            ll_screen_locked?.get()?.startAnimation(trans_top_in)
            ll_screen_locked?.get()?.visibility = View.VISIBLE
        }
    }

    @SuppressLint("StringFormatInvalid")
    fun showMediaInfo() {
        if (mMediaPlayer == null) {
            return
        }
        var mediaPlayer = mMediaPlayer
        // Types 1, 2 and 3 follow the MediaPlayer track-type numbering for video, audio and timed
        // text. The same numbers are used in the when below.
        val selectedVideoTrack: Int = MediaPlayerCompat.getSelectedTrack(mediaPlayer, 1)
        val selectedAudioTrack: Int = MediaPlayerCompat.getSelectedTrack(mMediaPlayer, 2)
        val selectedSubtitleTrack: Int = MediaPlayerCompat.getSelectedTrack(mMediaPlayer, 3)
        // Falls back to the view's own context when the weak reference is null or already cleared.
        val context = mAppContext?.get() ?: getContext()
        @SuppressLint("ResourceType") val binder =
            TableLayoutBinder(context, hudView)
        binder.appendSection(R.string.mi_media)
        binder.appendRow2(R.string.name, mVideoTitle)
        binder.appendRow2(
            R.string.mi_resolution,
            buildResolution(mVideoWidth, mVideoHeight, mVideoSarNum, mVideoSarDen)
        )
        binder.appendRow2(R.string.mi_length, buildTimeMilli(mMediaPlayer?.getDuration()!!))
        val trackInfos = mMediaPlayer?.trackInfo!!
        // Starts at -1 and is incremented before use, so the first track is 0. This matches the
        // indices returned by getSelectedTrack.
        var index = -1
        trackInfos.let { trackInfoInfo ->
            for (info in trackInfoInfo) {
                index++
                val trackType = info.trackType
                // The checks run in a fixed order: video, then audio, then subtitle. If two
                // selected indices were equal, the track would only get the first matching label.
                if (index == selectedVideoTrack) {
                    binder.appendSection(getContext().getString(R.string.mi_stream_fmt1 , index) + " " + getContext().getString(
                        R.string.mi__selected_video_track
                    ))
                } else if (index == selectedAudioTrack) {
                    binder.appendSection(getContext().getString(R.string.mi_stream_fmt1 , index) + " " + getContext().getString(
                        R.string.mi__selected_audio_track
                    ))
                } else if (index == selectedSubtitleTrack) {
                    binder.appendSection(getContext().getString(R.string.mi_stream_fmt1 , index) + " " + getContext().getString(
                        R.string.mi__selected_subtitle_track
                    ))
                } else {
                    binder.appendSection(getContext().getString(R.string.mi_stream_fmt1 , index))
                }
                binder.appendRow2(R.string.mi_type, buildTrackType(trackType))
                binder.appendRow2(R.string.mi_language, buildLanguage(info.language))

                // Tracks with a null format, a format that is not an IjkMediaFormat, or a type
                // other than 1 or 2 (for example subtitles) only get the type and language rows.
                info.format?.let { mediaFormat ->
                    // MediaFormat
                    if (mediaFormat is IjkMediaFormat) {
                        when (trackType) {
                            1 -> {
                                val ijkMediaFormat = mediaFormat as IjkMediaFormat
                                binder.appendRow2(
                                    R.string.mi_codec,
                                    ijkMediaFormat.getString("ijk-codec-long-name-ui")
                                )
                                binder.appendRow2(
                                    R.string.mi_profile_level,
                                    ijkMediaFormat.getString("ijk-profile-level-ui")
                                )
                                binder.appendRow2(
                                    R.string.mi_pixel_format,
                                    ijkMediaFormat.getString("ijk-pixel-format-ui")
                                )
                                binder.appendRow2(
                                    R.string.mi_resolution,
                                    ijkMediaFormat.getString("ijk-resolution-ui")
                                )
                                binder.appendRow2(
                                    R.string.mi_frame_rate,
                                    ijkMediaFormat.getString("ijk-frame-rate-ui")
                                )
                                binder.appendRow2(
                                    R.string.mi_bit_rate,
                                    ijkMediaFormat.getString("ijk-bit-rate-ui")
                                )
                            }

                            2 -> {
                                val ijkMediaFormat = mediaFormat as IjkMediaFormat
                                binder.appendRow2(
                                    R.string.mi_codec,
                                    ijkMediaFormat.getString("ijk-codec-long-name-ui")
                                )
                                binder.appendRow2(
                                    R.string.mi_profile_level,
                                    ijkMediaFormat.getString("ijk-profile-level-ui")
                                )
                                binder.appendRow2(
                                    R.string.mi_sample_rate,
                                    ijkMediaFormat.getString("ijk-sample-rate-ui")
                                )
                                binder.appendRow2(
                                    R.string.mi_channels,
                                    ijkMediaFormat.getString("ijk-channel-ui")
                                )
                                binder.appendRow2(
                                    R.string.mi_bit_rate,
                                    ijkMediaFormat.getString("ijk-bit-rate-ui")
                                )
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
        val dialogBuilder = binder.buildAlertDialogBuilder()
        dialogBuilder?.f(R.string.media_information)
        dialogBuilder?.setNegativeButton(R.string.close, null)
        dirsDialog = dialogBuilder?.create()
        dirsDialog?.setOnDismissListener(OnDismissListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                (mAppContext?.get() as? Activity)?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                hideSystemUi(false)
            } else {
                (mAppContext?.get() as? Activity)?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            }
        })
        // hideSystemUi(true) runs on show and hideSystemUi(false) on dismiss (KitKat and later).
        // Keep the two calls paired if either listener changes.
        dirsDialog?.setOnShowListener(OnShowListener {
            hideSystemUi(true)
        })
        dirsDialog?.show()
    }

    fun showTrackSelectionDialog() {
        var allowAutoHide = true
        if (getPlayerIsPrepared()) {
            val selectedVideoTrack: Int = getSelectedTrack(1)
            val selectedAudioTrack: Int = getSelectedTrack(2)
            val selectedTextTrack: Int = getSelectedTrack(3)
            val tracksList: ConcurrentHashMap<String, ArrayList<ExoTrackModel>> = ConcurrentHashMap<String, ArrayList<ExoTrackModel>>()
            // Each list is copied into a new ArrayList, but the ExoTrackModel objects are shared,
            // so the isSelected flags set here are also visible through tracksMap. Keys other than
            // "Video", "Audio" and "Subtitle" are copied without touching any flags.
            for ((key, value) in M_2.u(tracksMap)) {
                when (key) {
                    "Video" -> {
                        if (value.isNotEmpty()) {
                            for (track in value) {
                                // When the player reports -1 for a type, only an entry whose
                                // trackIndex is -99 is marked selected. Otherwise only the entry
                                // whose trackIndex equals the reported index is marked.
                                if (selectedVideoTrack == -1) {
                                    track.isSelected = track.trackIndex== -99
                                } else {
                                    track.isSelected = track.trackIndex == selectedVideoTrack
                                }
                            }
                        }

                    }
                    "Audio" -> {
                        for (track in value) {
                            if (selectedAudioTrack == -1) {
                                track.isSelected = track.trackIndex== -99
                            } else {
                                track.isSelected = track.trackIndex == selectedAudioTrack
                            }
                        }
                    }
                    "Subtitle" -> {
                        for (track in value) {
                            if (selectedTextTrack == -1) {
                                track.isSelected = track.trackIndex== -99
                            } else {
                                track.isSelected = track.trackIndex == selectedTextTrack
                            }
                        }
                    }
                }
                tracksList[key] = ArrayList<ExoTrackModel>(value)
            }
            val trackTypList: ArrayList<ExoTrackTypeModel> = ArrayList<ExoTrackTypeModel>()
            for ((key, value) in M_2.u(tracksList)) {
                trackTypList.add(ExoTrackTypeModel(key, value))
            }
            if (mAppContext != null) {
                // Only the first call builds the dialog. Later calls show the existing instance,
                // so the trackTypList built above reaches the dialog only on that first call.
                if (dialogCustomTrackSelection == null) {
                    dialogCustomTrackSelection = CustomDialogTrackSelection(
                        getContext(),
                        trackTypList,
                        object : ExoPlayerTrackSelectedListener {
                            override fun onTrackSelected(selectedTrack: ExoTrackModel) {
                                makeTrackSelectionByUser(selectedTrack)
                            }
                        }) { allowAuto ->
                        allowAutoHide = allowAuto
                    }
                }
                dialogCustomTrackSelection?.show()
                showDialogShadow()
                // The dismiss listener is set again on every call, after show(). Dismissing clears
                // FLAG_NOT_FOCUSABLE on the host activity's window, and on KitKat and later also
                // calls hideSystemUi(false).
                dialogCustomTrackSelection?.setOnDismissListener(OnDismissListener {
                    allowAutoHide = true
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        (mAppContext?.get() as? Activity)?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                        hideSystemUi(false)
                    } else {
                        (mAppContext?.get() as? Activity)?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    }
                })
            }
        }
    }


    override fun start() {
        if (isInPlaybackState()) {
            mMediaPlayer?.start()
            mCurrentState = STATE_PLAYING
        }
        // The target state is recorded even when the player is not yet in a playback state. This
        // way the request to play is kept until playback can begin.
        mTargetState = STATE_PLAYING
    }

    //startEpisodeCompleteRunnable
    fun startEpisodeCompleteRunnable() {
        try {
            var seconds = 0
            var autoPlay_episode_seconds =
                loginPreferencesSharedPref?.getString(AppConst.LOGIN_PREF_AUTOPLAY_EPISODE_SECONDS,
                    AppConst.defaultAutoPlayEpisodeTime)
            // seconds stays 0 unless the stored preference value passes the check on "s". A value
            // that parseIntZero cannot read also gives 0.
            if (autoPlay_episode_seconds != null && z_2.R(autoPlay_episode_seconds, "s", false, 2, null)
            ) {
                autoPlay_episode_seconds = z_2.A0(autoPlay_episode_seconds, "s")
                seconds = Common.parseIntZero(autoPlay_episode_seconds)
            }
            // With no episodeCompleteHandler, nothing is scheduled.
            if (episodeCompleteHandler != null) {
                var seconds_=seconds
                episodeCompleteRunnable = Runnable {
                    (mAppContext?.get()!! as SmartersPlayerVOD).playEpisodeAutoPlay()
                    stopEpisodeCompleteRunnable()
                }
                stopEpisodeCompleteRunnable()
                // The runnable fires after 1000 ms. It casts the host context to
                // SmartersPlayerVOD, so a cleared reference or a different host throws inside the
                // callback, outside this try block.
                episodeCompleteHandler?.postDelayed(episodeCompleteRunnable!!, 1000)
            }
        } catch (e: Exception) {
        }
    }

    //startMovieTimeUpdateHandler
    fun startMovieTimeUpdateHandler() {
        try {
            if (handlerSaveMovieTime != null) {
                // If runnableSaveMovieTime is null, the !! throws inside the try and the exception
                // is swallowed, so nothing is posted.
                handlerSaveMovieTime?.post(runnableSaveMovieTime!!)
            }
        } catch (e: Exception) {
        }
    }

    //startSeriesTimeUpdateHandler
    fun startSeriesTimeUpdateHandler() {
        try {
            if (handlerSaveSeriesTime != null) {
                // If runnableSaveSeriesTime is null, the !! throws inside the try and the
                // exception is swallowed, so nothing is posted.
                handlerSaveSeriesTime?.post(runnableSaveSeriesTime!!)
            }
        } catch (e: Exception) {
        }
    }

    //stop10SecHandler
    fun stop10SecHandler() {
        try {
            if (handlerSaveStream != null) {
                // Passing null removes every pending callback and message on handlerSaveStream,
                // not only one runnable.
                handlerSaveStream?.removeCallbacksAndMessages(null)
            }
        } catch (e: Exception) {
        }

    }

    //StopBackgroundPlay
    fun stopBackgroundPlay() {
        MediaPlayerService.setMediaPlayer(null)
    }
}
