/*
 * Routes video-on-demand playback commands to one of two player views: an IJK-based core and an
 * Exo-based core. The choice comes from the stored default-player preference for movies, series or
 * catch-up. setDefaultPlayerAccordingToStreamType, or the fallback branch of
 * onTracksInfoDialogTriggered, writes defaultSelectedPlayer and shows the matching view. Most
 * later calls compare that field against AppConst.PLAYER_IJK and AppConst.PLAYER_NATIVE and
 * forward to the matching core. Both views are reached only through weak references, so a call
 * made after a view is gone does nothing. The play methods set any resume position or file format
 * first, then load the URL, clear retryCount and retrying, and start playback last.
 */
package com.lanvovo.wesoprotvboxapp.player

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TableLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersVodPlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog
import java.lang.ref.WeakReference

/**
 * Suppresses lint's opt-in usage errors for the whole class, so opt-in-annotated APIs used here
 * need no per-call opt-in annotation.
 */
@SuppressLint("UnsafeOptInUsageError")
class SmartersVodPlayerHelper(
    private val context: Context?,
    videoView: SmartersPlayerIJKCore?,
    videoViewExoPlayer: SmartersPlayerEXOCore?,
    private val listener: SmartersVodPlayerHelperCallbackListener
) {

    /**
     * Held weakly so this helper does not keep the IJK view from being garbage-collected; once it
     * is collected, getVideoView returns null and every safe call made through it becomes a no-op.
     */
    private val videoViewWeakRef: WeakReference<SmartersPlayerIJKCore> = WeakReference(videoView)
    /**
     * Same weak holding for the Exo view; once it is collected, getExoPlayerView returns null and
     * the Exo branches do nothing.
     */
    private val videoViewExoPlayerWeakRef: WeakReference<SmartersPlayerEXOCore> =
        WeakReference(videoViewExoPlayer)

    /**
     * Selection that almost every method dispatches on. It holds whatever the preference lookup
     * returned, or PLAYER_IJK from the fallback branch; a value equal to neither constant turns
     * most calls into no-ops.
     */
    private var defaultSelectedPlayer: String = ""


    /**
     * Reports which core the stored preference for this content type names, as the string "ijk" or
     * "exo", through the selectedPlayer callback, and does not change defaultSelectedPlayer. If
     * the preference matches neither constant, the callback is never invoked. Types other than
     * "movies", "series" and "catch_up" skip the callback entirely and instead force the IJK core
     * and show its view.
     */
    fun onTracksInfoDialogTriggered(
        type: String,
        selectedPlayer: (selectedPlayer: String) -> Unit
    ) {
        when (type) {
            "movies" -> {
                val defaultPlayerForMovies = Common.getDefaultPlayerForMovies(context)
                if (defaultPlayerForMovies == AppConst.PLAYER_IJK) {
                    selectedPlayer("ijk")
                } else {
                    if (Common.getDefaultPlayerForMovies(context) == AppConst.PLAYER_NATIVE) {
                        selectedPlayer("exo")
                    }
                }
            }

            "series" -> {
                val defaultPlayerForSeries = Common.getDefaultPlayerForSeries(context)
                if (defaultPlayerForSeries == AppConst.PLAYER_IJK) {
                    selectedPlayer("ijk")
                } else {
                    if (Common.getDefaultPlayerForSeries(context) == AppConst.PLAYER_NATIVE) {
                        selectedPlayer("exo")
                    }
                }
            }

            "catch_up" -> {
                val defaultPlayerForCatchup = Common.getDefaultPlayerForCatchup(context)
                if (defaultPlayerForCatchup == AppConst.PLAYER_IJK) {
                    selectedPlayer("ijk")
                } else {
                    if (Common.getDefaultPlayerForCatchup(context) == AppConst.PLAYER_NATIVE) {
                        selectedPlayer("exo")
                    }
                }
            }

            else -> {
                // Unlike setDefaultPlayerAccordingToStreamType, which falls back to the movie
                // preference for unknown types, this branch always selects IJK.
                defaultSelectedPlayer = AppConst.PLAYER_IJK
                setVisibilityOfPlayerView(true)
            }
        }

    }

    /**
     * Hands the activity, both player views, all controls, animations, the lifecycle scope and the
     * opened stream duration to the selected core only; the other core receives nothing. Call it
     * after a selection has been made, because with no matching selection nothing gets wired.
     * Argument order differs between the cores: IJK also takes hudView and gets llNextEpisode
     * right after viewDialogShadow, while Exo takes no hudView and gets llNextEpisode after
     * ivPause.
     */
    fun setActivity(
        context: Activity,
        mVideoView: SmartersPlayerIJKCore?,
        exoVideoView: SmartersPlayerEXOCore?,
        vlcSeekbar: SeekBar?,
        seek_start_time: TextView?,
        seek_stop_time: TextView?,
        sb_brightness: SeekBar,
        sb_volume: SeekBar?,
        ll_player_header_footer: LinearLayout?,
        fade_in: Animation?,
        fade_out: Animation?,
        tv_seek_left: TextView?,
        tv_seek_right: TextView?,
        ll_brightness: LinearLayout?,
        ll_volume: LinearLayout?,
        tv_brightness: TextView?,
        ll_pause_play: LinearLayout?,
        dfo_path: String?,
        type: String?,
        tv_seek_count_right: TextView?,
        fl_seek_right: FrameLayout?,
        trans_bottom_in: Animation?,
        trans_zoom_in: Animation?,
        tv_seek_count_left: TextView?,
        fl_seek_left: FrameLayout?,
        tv_volume: TextView?,
        rl_settings_box: RelativeLayout?,
        settingsBoxFadeOut: Animation?,
        ll_screen_locked: LinearLayout?,
        trans_top_in: Animation?,
        trans_top_out: Animation?,
        rl_next_episode: RelativeLayout?,
        iv_next_episode: ImageView?,
        cancel_autoplay: TextView?,
        rl_episodes_box: ConstraintLayout?,
        tv_seconds_left: TextView?,
        tv_autoplay_next_episode_button: TextView?,
        ll_auto_play_next_episode: LinearLayout?,
        lifeCycleScopee : LifecycleCoroutineScope,
        hudView: TableLayout?,
        openedStreamDurationn: Int,
        viewDialogShadow: View?,
        appVideoLoading: ProgressBar?,
        appVideoStatus: LinearLayout?,
        appVideoStatusText:  TextView?,
        llAspectRatio : LinearLayout?,
        appAspectRatioText : TextView?,
        ivPlay : ImageView?,
        ivPause : ImageView?,
        llNextEpisode: LinearLayout?,
        customSubtitleTextView: TextView?,
        subtitleContainer: CardView?,
        tempView: LinearLayout?
    ) {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            // The core invoked is the one held by the weak reference, while mVideoView is
            // forwarded as an ordinary argument.
            this@SmartersVodPlayerHelper.getVideoView()?.setActivity(
                context,
                mVideoView,
                vlcSeekbar,
                seek_start_time,
                seek_stop_time,
                sb_brightness,
                sb_volume,
                ll_player_header_footer,
                fade_in,
                fade_out,
                tv_seek_left,
                tv_seek_right,
                ll_brightness,
                ll_volume,
                tv_brightness,
                ll_pause_play,
                dfo_path,
                type,
                tv_seek_count_right,
                fl_seek_right,
                trans_bottom_in,
                trans_zoom_in,
                tv_seek_count_left,
                fl_seek_left,
                tv_volume,
                rl_settings_box,
                settingsBoxFadeOut,
                ll_screen_locked,
                trans_top_in,
                trans_top_out,
                rl_next_episode,
                iv_next_episode,
                cancel_autoplay,
                rl_episodes_box,
                tv_seconds_left,
                tv_autoplay_next_episode_button,
                ll_auto_play_next_episode,
                lifeCycleScopee,
                hudView,
                openedStreamDurationn,
                viewDialogShadow,
                llNextEpisode,
                appVideoLoading,
                appVideoStatus,
                appVideoStatusText,
                llAspectRatio,
                appAspectRatioText,
                ivPlay,
                ivPause,
                customSubtitleTextView,
                subtitleContainer,
                tempView
            )
            hideSystemUITriggered()
        } else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            // exoVideoView is forwarded as an argument to the core obtained from the weak
            // reference, mirroring the IJK branch.
            this@SmartersVodPlayerHelper.getExoPlayerView()?.setActivity(
                context,
                exoVideoView,
                vlcSeekbar,
                seek_start_time,
                seek_stop_time,
                sb_brightness,
                sb_volume,
                ll_player_header_footer,
                fade_in,
                fade_out,
                tv_seek_left,
                tv_seek_right,
                ll_brightness,
                ll_volume,
                tv_brightness,
                ll_pause_play,
                dfo_path,
                type,
                tv_seek_count_right,
                fl_seek_right,
                trans_bottom_in,
                trans_zoom_in,
                tv_seek_count_left,
                fl_seek_left,
                tv_volume,
                rl_settings_box,
                settingsBoxFadeOut,
                ll_screen_locked,
                trans_top_in,
                trans_top_out,
                rl_next_episode,
                iv_next_episode,
                cancel_autoplay,
                rl_episodes_box,
                tv_seconds_left,
                tv_autoplay_next_episode_button,
                ll_auto_play_next_episode,
                lifeCycleScopee,
                openedStreamDurationn,
                viewDialogShadow,
                appVideoLoading,
                appVideoStatus,
                appVideoStatusText,
                llAspectRatio,
                appAspectRatioText,
                ivPlay,
                ivPause,
                llNextEpisode,
                customSubtitleTextView,
                subtitleContainer,
                tempView
            )

        }
    }

    /**
     * Uses a plain else rather than an else-if, so any selection other than IJK, including one
     * that matches neither constant, opens the Exo core's dialog.
     */
    fun showTrackSelectionDialog() {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            this@SmartersVodPlayerHelper.getVideoView()?.showTrackSelectionDialog()
        } else {
            this@SmartersVodPlayerHelper.getExoPlayerView()?.showTrackSelectionDialog()
        }
    }

    fun pause() {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            this@SmartersVodPlayerHelper.getVideoView()?.pause()
        } else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            this@SmartersVodPlayerHelper.getExoPlayerView()?.pause()
        }
    }

    /**
     * Rewinds the selected core to position 0 before asking it to reset its own parameters. TAG
     * labels the log entry and is also forwarded to resetParams. The entry is written at error
     * level on every call, whichever core is selected.
     */
    fun resetPlayerParams(TAG: String) {
        SmartersLog.e(TAG, "called resetPlayerParams() with defaultSelectedPlayer = $defaultSelectedPlayer")
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            this@SmartersVodPlayerHelper.getVideoView()?.seekTo(0)
            this@SmartersVodPlayerHelper.getVideoView()?.resetParams(TAG)
        } else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            this@SmartersVodPlayerHelper.getExoPlayerView()?.seekTo(0)
            this@SmartersVodPlayerHelper.getExoPlayerView()?.resetParams(TAG)
        }
    }

    /**
     * Plays a file path directly. The IJK core gets placeholder metadata: stream id "0", empty
     * stream type, no channel list, index 0 and video number 0, plus the caller's app type and
     * typ. The Exo core gets only the path, the title and "0" as stream id.
     */
    fun dfoPathNotEmptyTriggered(
        dfo_FilePath: String,
        title: String,
        currentAPPType: String?,
        typ: String
    ) {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            this@SmartersVodPlayerHelper.getVideoView()
                ?.setVideoPath(
                    dfo_FilePath,
                    true,
                    title,
                    0,
                    "0",
                    "",
                    null,
                    0,
                    0,
                    currentAPPType,
                    typ
                )
            // Retry state is cleared after the new path is loaded and before start, so counts left
            // from an earlier source do not apply to this one; the same order is repeated in every
            // play method below.
            this@SmartersVodPlayerHelper.getVideoView()?.retryCount = 0
            this@SmartersVodPlayerHelper.getVideoView()?.retrying = false
            this@SmartersVodPlayerHelper.getVideoView()?.start()
        } else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            this@SmartersVodPlayerHelper.getExoPlayerView()?.setVideoURL(
                dfo_FilePath,
                title,
                "0"
            )
            this@SmartersVodPlayerHelper.getExoPlayerView()?.retryCount = 0
            this@SmartersVodPlayerHelper.getExoPlayerView()?.retrying = false
            this@SmartersVodPlayerHelper.getExoPlayerView()?.play()
        }
    }

    /**
     * Loads an M3U movie URL with the fixed "nst" type tag on IJK. On Exo a null URL becomes an
     * empty string, and the stream id argument is empty here rather than "0".
     */
    fun playStreamFromMoviesM3U(currentAPPType: String?, m3uVideoURL: String?, videoTitle: String) {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            this@SmartersVodPlayerHelper.getVideoView()
                ?.setVideoPath(
                    m3uVideoURL,
                    true,
                    videoTitle,
                    0,
                    "0",
                    "",
                    null,
                    0,
                    0,
                    currentAPPType,
                    "nst"
                )
            this@SmartersVodPlayerHelper.getVideoView()?.retryCount = 0
            this@SmartersVodPlayerHelper.getVideoView()?.retrying = false
            this@SmartersVodPlayerHelper.getVideoView()?.start()
        } else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            this@SmartersVodPlayerHelper.getExoPlayerView()?.setVideoURL(
                m3uVideoURL ?: "",
                videoTitle,
                ""
            )
            this@SmartersVodPlayerHelper.getExoPlayerView()?.retryCount = 0
            this@SmartersVodPlayerHelper.getExoPlayerView()?.retrying = false
            this@SmartersVodPlayerHelper.getExoPlayerView()?.play()
        }
    }

    fun updateM3uStreamType(m3uStreamType: String) {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            this@SmartersVodPlayerHelper.getVideoView()?.updateM3uStreamType(m3uStreamType)
        } else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            this@SmartersVodPlayerHelper.getExoPlayerView()?.updateM3uStreamType(m3uStreamType)
        }
    }

    /**
     * Acts only when the native core is selected. It stores seekTime as the Exo seek position,
     * widened to Long (90000 becomes 90000L), then calls released(true). With IJK selected the
     * value is dropped.
     */
    fun updateSeekbarValueAndReleasePlayer(seekTime: Int) {
        if (defaultSelectedPlayer != AppConst.PLAYER_IJK && defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            this@SmartersVodPlayerHelper.getExoPlayerView()?.currentPositionSeekbar =
                seekTime.toLong()
            this@SmartersVodPlayerHelper.getExoPlayerView()?.released(true)
        }
    }

    fun toggleAspectRatioTriggered() {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            this@SmartersVodPlayerHelper.getVideoView()?.toggleAspectRatio()
        } else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            this@SmartersVodPlayerHelper.getExoPlayerView()?.toggleAspectRatio()
        }
    }

    /**
     * Restarts the current stream from 0 and returns true, but only when the selected core reports
     * itself prepared; otherwise playback is left untouched and false is returned. The Exo branch
     * also resets the start/stop duration labels before seeking.
     */
    fun playFromBeginningTriggered(): Boolean {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            if (checkPlayerIsPrepared()) {
                this@SmartersVodPlayerHelper.getVideoView()?.seekTo(0)
                this@SmartersVodPlayerHelper.getVideoView()?.start()
                return true
            }

        } else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            if (checkPlayerIsPrepared()) {
                this@SmartersVodPlayerHelper.getExoPlayerView()?.resetStartStopStreamDurationText()
                this@SmartersVodPlayerHelper.getExoPlayerView()?.seekTo(0)
                this@SmartersVodPlayerHelper.getExoPlayerView()?.play()
                return true
            }
        }
        return false
    }

    /**
     * Loads an episode into the selected core. For a stream watched before, the resume point is
     * timeElapsed1 unless watched_percentage is 99 or more, in which case playback restarts at 0.
     * For example, 98 with timeElapsed1 = 600000 resumes at 600000, while 99 starts over. There
     * are three load paths: M3U content that is not a recording, recordings, and everything else.
     */
    fun playSeriesStreamTriggered(
        isStreamAlreadyPlayed: Boolean,
        currentAPPType: String?,
        type: String,
        m3uVideoURL: String?,
        videoTitle: String,
        indexNext: Int,
        mFilePath: String?,
        openedStreamId: String,
        typeofStream: String,
        liveListDetailAvailableChannels_Temp: ArrayList<LiveStreamsDBModel>?,
        video_num: Int,
        watched_percentage: Int,
        timeElapsed1: Long,
        isCalledFromNextEpisode: Boolean
    ) {
        // Logs the selected URL at error level before any player work starts.
        SmartersLog.e("player helper", "selected URL: $m3uVideoURL")
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            if (isStreamAlreadyPlayed) {

                this@SmartersVodPlayerHelper.getVideoView()?.progress = true
                if (watched_percentage >= 99) {
                    this@SmartersVodPlayerHelper.getVideoView()?.currentPositionSeekbar = 0
                } else {
                    // The IJK core stores this position as an Int, so timeElapsed1 is narrowed
                    // with toInt; a value beyond Int.MAX_VALUE would wrap.
                    this@SmartersVodPlayerHelper.getVideoView()?.currentPositionSeekbar =
                        timeElapsed1.toInt()
                }

            } else {
                this@SmartersVodPlayerHelper.getVideoView()?.progress = false
            }
            // The recording test comes first in effect: a recording is excluded here even when the
            // app type is M3U, so it always lands in the next branch.
            if (currentAPPType == AppConst.TYPE_M3U && type != "recording") {
                // Marks the shared VideoInfo.myObj with the M3U app type before loading. This is
                // global state, so it stays set for later streams until something else overwrites
                // it.
                VideoInfo.myObj.aPPType = AppConst.TYPE_M3U

                this@SmartersVodPlayerHelper.getVideoView()
                    ?.setVideoPath(
                        m3uVideoURL,
                        true,
                        videoTitle,
                        0,
                        "0",
                        "",
                        null,
                        indexNext,
                        0,
                        currentAPPType,
                        "nst"
                    )
            } else if (type == "recording") {
                // Recordings load with index 0 regardless of indexNext, and with the same
                // placeholder id "0" and no channel list.
                this@SmartersVodPlayerHelper.getVideoView()
                    ?.setVideoPath(
                        m3uVideoURL,
                        true,
                        videoTitle,
                        0,
                        "0",
                        "",
                        null,
                        0,
                        0,
                        currentAPPType,
                        "nst"
                    )
            } else {
                // Only this path forwards openedStreamId, typeofStream, the channel list and
                // video_num, so the IJK core receives full metadata for the opened stream.
                this@SmartersVodPlayerHelper.getVideoView()?.setVideoPath(
                    m3uVideoURL,
                    true,
                    videoTitle,
                    0,
                    openedStreamId,
                    typeofStream,
                    liveListDetailAvailableChannels_Temp,
                    indexNext,
                    video_num,
                    currentAPPType,
                    "nst"
                )
            }
            this@SmartersVodPlayerHelper.getVideoView()?.retryCount = 0
            this@SmartersVodPlayerHelper.getVideoView()?.retrying = false
            this@SmartersVodPlayerHelper.getVideoView()?.start()

        } else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            // The Exo core's current player is released first, before the resume position and the
            // new URL are set.
            this@SmartersVodPlayerHelper.getExoPlayerView()?.release()
            if (isStreamAlreadyPlayed) {
                if (watched_percentage >= 99) {
                    this@SmartersVodPlayerHelper.getExoPlayerView()?.currentPositionSeekbar = 0
                } else {
                    // Exo keeps the resume position as Long, so no narrowing happens on this side.
                    this@SmartersVodPlayerHelper.getExoPlayerView()?.currentPositionSeekbar =
                        timeElapsed1
                }
            }

            if (currentAPPType == AppConst.TYPE_M3U && type != "recording") {
                VideoInfo.myObj.aPPType = AppConst.TYPE_M3U
                this@SmartersVodPlayerHelper.getExoPlayerView()?.setVideoURL(
                    m3uVideoURL ?: "",
                    videoTitle,
                    "0"
                )
            } else if (type == "recording") {
                this@SmartersVodPlayerHelper.getExoPlayerView()?.setVideoURL(
                    m3uVideoURL ?: "",
                    videoTitle,
                    "0"
                )
            } else {
                this@SmartersVodPlayerHelper.getExoPlayerView()?.setVideoURL(
                    m3uVideoURL ?: "",
                    videoTitle,
                    openedStreamId
                )
            }
            // Marks the Exo core unprepared after loading. Until the flag becomes true again,
            // checkPlayerIsPrepared reports false and playButtonTriggered and
            // playFromBeginningTriggered do nothing.
            this@SmartersVodPlayerHelper.getExoPlayerView()?.setIsPlayerPrepared(false)
            this@SmartersVodPlayerHelper.getExoPlayerView()?.retryCount = 0
            this@SmartersVodPlayerHelper.getExoPlayerView()?.retrying = false
            this@SmartersVodPlayerHelper.getExoPlayerView()?.play()
        }
    }

    /**
     * Uses the same resume rule and IJK/Exo split as playSeriesStreamTriggered, but has no
     * recording case and does not release the Exo player first. currentWindowIndex becomes the IJK
     * list index. Non-M3U movies also pass opened_stream_id and the channel list, with an empty
     * stream type and video number 0.
     */
    fun playMovieStreamTriggered(
        isStreamAlreadyPlayed: Boolean,
        currentAPPType: String?,
        uri: String?,
        videoTitle: String,
        currentWindowIndex: Int,
        opened_stream_id: String,
        liveListDetailAvailableChannels_Temp: ArrayList<LiveStreamsDBModel>?,
        timeElapsed1: Long,
        watched_percentage: Int
    ) {
        SmartersLog.e("player helper", "selected URL: $uri")
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            if (isStreamAlreadyPlayed) {

                this@SmartersVodPlayerHelper.getVideoView()?.progress = true
                if (watched_percentage >= 99) {
                    this@SmartersVodPlayerHelper.getVideoView()?.currentPositionSeekbar = 0
                } else {
                    this@SmartersVodPlayerHelper.getVideoView()?.currentPositionSeekbar =
                        timeElapsed1.toInt()
                }

            } else {
                this@SmartersVodPlayerHelper.getVideoView()?.progress = false
            }
            // For M3U the shared app type is set and placeholder id "0" with no channel list is
            // used, as in the series path.
            if (currentAPPType == AppConst.TYPE_M3U) {
                VideoInfo.myObj.aPPType = AppConst.TYPE_M3U

                this@SmartersVodPlayerHelper.getVideoView()
                    ?.setVideoPath(
                        uri,
                        true,
                        videoTitle,
                        0,
                        "0",
                        "",
                        null,
                        currentWindowIndex,
                        0,
                        currentAPPType,
                        "nst"
                    )
            } else {
                this@SmartersVodPlayerHelper.getVideoView()?.setVideoPath(
                    uri,
                    true,
                    videoTitle,
                    0,
                    opened_stream_id,
                    "",
                    liveListDetailAvailableChannels_Temp,
                    currentWindowIndex,
                    0,
                    currentAPPType,
                    "nst"
                )
            }
            this@SmartersVodPlayerHelper.getVideoView()?.retryCount = 0
            this@SmartersVodPlayerHelper.getVideoView()?.retrying = false
            this@SmartersVodPlayerHelper.getVideoView()?.start()

        } else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            if (isStreamAlreadyPlayed) {
                if (watched_percentage >= 99) {
                    this@SmartersVodPlayerHelper.getExoPlayerView()?.currentPositionSeekbar = 0
                } else {
                    this@SmartersVodPlayerHelper.getExoPlayerView()?.currentPositionSeekbar =
                        timeElapsed1
                }
            }

            if (currentAPPType == AppConst.TYPE_M3U) {
                VideoInfo.myObj.aPPType = AppConst.TYPE_M3U
                this@SmartersVodPlayerHelper.getExoPlayerView()?.setVideoURL(
                    uri ?: "",
                    videoTitle,
                    "0"
                )
            } else {
                this@SmartersVodPlayerHelper.getExoPlayerView()?.setVideoURL(
                    uri ?: "",
                    videoTitle,
                    opened_stream_id
                )
            }
            // Same unprepared reset as the series path, so prepared checks report false until the
            // new stream's flag is set again.
            this@SmartersVodPlayerHelper.getExoPlayerView()?.setIsPlayerPrepared(false)
            this@SmartersVodPlayerHelper.getExoPlayerView()?.retryCount = 0
            this@SmartersVodPlayerHelper.getExoPlayerView()?.retrying = false
            this@SmartersVodPlayerHelper.getExoPlayerView()?.play()
        }
    }

    /**
     * Plays a catch-up URL starting at seekTime. The seek position is stored before the URL is
     * loaded, the same order the resume logic in the movie and series paths uses. IJK narrows it
     * to Int, while Exo keeps the Long. Both cores load with stream id "0".
     */
    fun playStreamFromCatchup(
        uri: String,
        videoTitle: String,
        currentAPPType: String?,
        seekTime: Long
    ) {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            this@SmartersVodPlayerHelper.getVideoView()?.currentPositionSeekbar = seekTime.toInt()
            this@SmartersVodPlayerHelper.getVideoView()?.setVideoPath(
                uri,
                true,
                videoTitle,
                0,
                "0",
                "",
                null,
                0,
                0,
                currentAPPType,
                "nst"
            )
            this@SmartersVodPlayerHelper.getVideoView()?.retryCount = 0
            this@SmartersVodPlayerHelper.getVideoView()?.retrying = false
            this@SmartersVodPlayerHelper.getVideoView()?.start()
        } else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            this@SmartersVodPlayerHelper.getExoPlayerView()?.currentPositionSeekbar = seekTime
            this@SmartersVodPlayerHelper.getExoPlayerView()?.setVideoURL(
                uri,
                videoTitle,
                "0"
            )
            this@SmartersVodPlayerHelper.getExoPlayerView()?.retryCount = 0
            this@SmartersVodPlayerHelper.getExoPlayerView()?.retrying = false
            this@SmartersVodPlayerHelper.getExoPlayerView()?.play()
        }
    }

    /**
     * fileFormatType is written to the core before the path is loaded, so it is already in place
     * when setVideoPath or setVideoURL runs. IJK receives the caller's typ tag, and Exo gets an
     * empty stream id.
     */
    fun playStreamFromDeviceDataLoadUrl(
        currentAPPType: String?,
        fileFormatType: String,
        devicemFilePath: String,
        title: String,
        typ: String
    ) {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            this@SmartersVodPlayerHelper.getVideoView()?.fileFormatType = fileFormatType
            this@SmartersVodPlayerHelper.getVideoView()?.setVideoPath(
                devicemFilePath,
                true,
                title,
                0,
                "0",
                "",
                null,
                0,
                0,
                currentAPPType,
                typ
            )
            this@SmartersVodPlayerHelper.getVideoView()?.retryCount = 0
            this@SmartersVodPlayerHelper.getVideoView()?.retrying = false
            this@SmartersVodPlayerHelper.getVideoView()?.start()
        } else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            this@SmartersVodPlayerHelper.getExoPlayerView()?.fileFormatType = fileFormatType
            this@SmartersVodPlayerHelper.getExoPlayerView()?.setVideoURL(
                devicemFilePath,
                title,
                ""
            )
            this@SmartersVodPlayerHelper.getExoPlayerView()?.retryCount = 0
            this@SmartersVodPlayerHelper.getExoPlayerView()?.retrying = false
            this@SmartersVodPlayerHelper.getExoPlayerView()?.play()
        }
    }

    /**
     * Forwards only to the Exo core's hideSystemUi; with IJK selected this call does nothing.
     */
    fun hideSystemUITriggered() {
        if (defaultSelectedPlayer != AppConst.PLAYER_IJK && defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            this@SmartersVodPlayerHelper.getExoPlayerView()?.hideSystemUi()
        }
    }

    /**
     * Clicks the core's cancel control with performClick, so cancelling runs the same listener as
     * a user tap. The core holds the control behind a reference whose get() may return null; in
     * that case nothing happens.
     */
    fun cancelAutoPlayerTriggered() {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            this@SmartersVodPlayerHelper.getVideoView()?.cancel_autoplay?.get()?.performClick()
        } else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            this@SmartersVodPlayerHelper.getExoPlayerView()?.cancel_autoplay?.get()?.performClick()
        }
    }

    /**
     * Acts only for the Exo core; with IJK selected the autoplay screen is not touched here.
     */
    fun hideAutoPlayScreenTriggered() {
        if (defaultSelectedPlayer != AppConst.PLAYER_IJK && defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            this@SmartersVodPlayerHelper.getExoPlayerView()?.hideAutoPlayScreen()
        }
    }

    /**
     * Resumes only a prepared player and returns true; an unprepared player is left alone and
     * false is returned. IJK also refreshes the progress display. On Exo, when
     * isSeekbarValueChanged is true, the pending newSeekPosition (0 if null) is applied first, and
     * play is then called on the core's underlying player.
     */
    fun playButtonTriggered(isSeekbarValueChanged : Boolean): Boolean {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            if (this@SmartersVodPlayerHelper.getVideoView()?.playerIsPrepared == true) {
                this@SmartersVodPlayerHelper.getVideoView()?.start()
                this@SmartersVodPlayerHelper.getVideoView()?.UpdateProgressTime()
                return true
            }
        } else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            if (this@SmartersVodPlayerHelper.getExoPlayerView()?.playerIsPrepared == true) {
                if (isSeekbarValueChanged) {
                    this@SmartersVodPlayerHelper.getExoPlayerView()
                        ?.seekTo(this@SmartersVodPlayerHelper.getExoPlayerView()?.newSeekPosition ?: 0)
                }
                this@SmartersVodPlayerHelper.getExoPlayerView()?.player?.play()
                return true
            }
        }
        return false
    }

    /**
     * On IJK with background play disabled, playback is stopped, the player is released with true,
     * and background play is stopped. With background play enabled, the core is sent to the
     * background instead; if the view is already gone, the else branch's safe call does nothing.
     * Exo is simply released. Any exception, including one from !! on a null
     * isBackgroundPlayEnabled, is swallowed, so teardown never throws to the caller.
     */
    fun releasePlayer() {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            try {

                if (this@SmartersVodPlayerHelper.getVideoView() != null && !this@SmartersVodPlayerHelper.getVideoView()?.isBackgroundPlayEnabled!!) {
                    this@SmartersVodPlayerHelper.getVideoView()?.stopPlayback()
                    this@SmartersVodPlayerHelper.getVideoView()?.release(true)
                    this@SmartersVodPlayerHelper.getVideoView()?.stopBackgroundPlay()
                } else {
                    this@SmartersVodPlayerHelper.getVideoView()?.enterBackground()
                }
            } catch (e: java.lang.Exception) {
            }

        } else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            try {

                this@SmartersVodPlayerHelper.getExoPlayerView()?.release()

            } catch (e: java.lang.Exception) {
            }

        }
    }

    /**
     * Exo only; with IJK selected nothing is stopped.
     */
    fun stop10SecHandlerTriggered() {
        if (defaultSelectedPlayer != AppConst.PLAYER_IJK && defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            this@SmartersVodPlayerHelper.getExoPlayerView()?.stop10SecHandler()
        }
    }

    /**
     * Exo only; stops the core's movie/series time-update handler and leaves IJK untouched.
     */
    fun stopMoviesSeriesUpdateHandlerTriggered() {
        if (defaultSelectedPlayer != AppConst.PLAYER_IJK && defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            this@SmartersVodPlayerHelper.getExoPlayerView()?.stopMovieSeriesTimeUpdateHandler()
        }
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending callback and message on that handler,
     * not only the header/footer runnable. That also cancels any hide scheduled by
     * autoHideAfterFewSecondsTriggered.
     */
    fun stopHeaderFooterRunnableTriggered() {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            if (this@SmartersVodPlayerHelper.getVideoView()?.hideShowHeaderFooterHandler != null) {
                this@SmartersVodPlayerHelper.getVideoView()?.hideShowHeaderFooterHandler?.removeCallbacksAndMessages(
                    null
                )
            }
        } else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            if (this@SmartersVodPlayerHelper.getExoPlayerView()?.hideShowHeaderFooterHandler != null) {
                this@SmartersVodPlayerHelper.getExoPlayerView()?.hideShowHeaderFooterHandler?.removeCallbacksAndMessages(
                    null
                )
            }
        }
    }


    /**
     * Replaces the runnable stored on the core with one that asks the listener to hide the header
     * and footer, then posts it. Handler.postDelayed takes milliseconds, so sec = 3000 hides after
     * three seconds. Earlier posts stay pending; stopHeaderFooterRunnableTriggered clears them. If
     * the core has no handler, nothing is posted.
     */
    fun autoHideAfterFewSecondsTriggered(sec: Long) {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            this@SmartersVodPlayerHelper.getVideoView()?.hideShowHeaderFooterRunnable = Runnable {
                listener.hideHeaderFooter()
            }
            this@SmartersVodPlayerHelper.getVideoView()?.hideShowHeaderFooterHandler?.postDelayed(
                this@SmartersVodPlayerHelper.getVideoView()?.hideShowHeaderFooterRunnable!!,
                sec
            )

        } else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            this@SmartersVodPlayerHelper.getExoPlayerView()?.hideShowHeaderFooterRunnable = Runnable {
                listener.hideHeaderFooter()
            }
            this@SmartersVodPlayerHelper.getExoPlayerView()?.hideShowHeaderFooterHandler?.postDelayed(
                this@SmartersVodPlayerHelper.getExoPlayerView()?.hideShowHeaderFooterRunnable!!,
                sec
            )
        }
    }

    /**
     * Pauses and refreshes the progress display, then returns true only if the player is prepared
     * and now reports not playing. Pausing an unprepared player still happens, but false is
     * returned.
     */
    fun pauseButtonTriggered(): Boolean {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            this@SmartersVodPlayerHelper.getVideoView()?.pause()
            this@SmartersVodPlayerHelper.getVideoView()?.UpdateProgressTime()
            if (this@SmartersVodPlayerHelper.getVideoView()?.playerIsPrepared == true && this@SmartersVodPlayerHelper.getVideoView()?.isPlaying == false) {
                return true
            }
        } else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            this@SmartersVodPlayerHelper.getExoPlayerView()?.pause()
            this@SmartersVodPlayerHelper.getExoPlayerView()?.UpdateProgressTime()
            if (this@SmartersVodPlayerHelper.getExoPlayerView()?.playerIsPrepared == true && this@SmartersVodPlayerHelper.getExoPlayerView()?.isPlaying == false) {
                return true
            }
        }
        return false
    }

    fun hudViewTriggered(hudView: TableLayout?) {
        // Neither player uses the HUD view here.
    }

    /**
     * Returns false for a collected view, an unmatched selection, or a null isPlaying, because of
     * the == true comparison.
     */
    fun isPlaying(): Boolean {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            return this@SmartersVodPlayerHelper.getVideoView()?.isPlaying == true
        } else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            return this@SmartersVodPlayerHelper.getExoPlayerView()?.isPlaying == true
        }
        return false
    }

    /**
     * True only for a prepared player that is not playing. A missing view gives null on both
     * sides, so the result is false.
     */
    fun checkIfPlayerIsPreparedButPaused(): Boolean {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            if (this@SmartersVodPlayerHelper.getVideoView()?.playerIsPrepared == true && this@SmartersVodPlayerHelper.getVideoView()?.isPlaying == false) {
                return true
            }
        } else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            if (this@SmartersVodPlayerHelper.getExoPlayerView()?.playerIsPrepared == true && this@SmartersVodPlayerHelper.getExoPlayerView()?.isPlaying == false) {
                return true
            }
        }
        return false
    }

    /**
     * Backs playFromBeginningTriggered; a null view or unmatched selection reads as not prepared.
     */
    fun checkPlayerIsPrepared(): Boolean {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            return this@SmartersVodPlayerHelper.getVideoView()?.playerIsPrepared == true
        } else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            return this@SmartersVodPlayerHelper.getExoPlayerView()?.playerIsPrepared == true
        }
        return false
    }

    /**
     * Reads the position from the IJK view, or from the Exo core's underlying player, and widens
     * it to Long. An exception, a missing view or player, or an unmatched selection all yield 0,
     * so callers cannot tell position 0 from a failed read.
     */
    fun getCurrentPosition(): Long {
        try {
            if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
                if (this@SmartersVodPlayerHelper.getVideoView()?.currentPosition != null) {
                    return this@SmartersVodPlayerHelper.getVideoView()?.currentPosition!!.toLong()
                }

            } else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
                if (this@SmartersVodPlayerHelper.getExoPlayerView()?.player?.currentPosition != null) {
                    return this@SmartersVodPlayerHelper.getExoPlayerView()?.player?.currentPosition!!.toLong()
                }

            }
        } catch (e: Exception) {
        }

        return 0
    }

    /**
     * Returns the duration as Int. The Exo player's Long duration is narrowed with toInt, so a
     * value above Int.MAX_VALUE wraps. Failures and missing players give 0.
     */
    fun getDuration(): Int {
        try {

            if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
                if (this@SmartersVodPlayerHelper.getVideoView()?.duration != null) {
                    return this@SmartersVodPlayerHelper.getVideoView()?.duration!!.toInt()
                }
            } else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
                if (this@SmartersVodPlayerHelper.getExoPlayerView()?.player?.duration != null) {
                    return this@SmartersVodPlayerHelper.getExoPlayerView()?.player?.duration?.toInt()!!
                }
            }
        } catch (e: Exception) {
        }

        return 0
    }

    /**
     * True when the selected core is prepared and its openedStreamId equals the given id. It does
     * not check whether playback is running, so a prepared but paused stream also matches.
     */
    fun checkIfPlayerAlreadyPreparedAndPlayingSameStream(opened_stream_id1: String): Boolean {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            if (this@SmartersVodPlayerHelper.getVideoView()?.playerIsPrepared == true && this@SmartersVodPlayerHelper.getVideoView()?.openedStreamId == opened_stream_id1) {
                return true
            }
        } else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            if (this@SmartersVodPlayerHelper.getExoPlayerView()?.playerIsPrepared == true && this@SmartersVodPlayerHelper.getExoPlayerView()?.openedStreamId == opened_stream_id1) {
                return true
            }
        }
        return false
    }

    /**
     * Must run before the dispatching methods. It stores the preference for the content type and
     * shows that core's view while hiding the other. Types other than "movies", "series" and
     * "catch_up" use the movie preference. If the stored value matches neither constant, no view
     * changes and most later calls do nothing.
     */
    fun setDefaultPlayerAccordingToStreamType(type: String) {
        when (type) {
            "movies" -> {
                defaultSelectedPlayer = Common.getDefaultPlayerForMovies(context)
                setVisibilityOfPlayerView(true)
            }

            "series" -> {
                defaultSelectedPlayer = Common.getDefaultPlayerForSeries(context)
                setVisibilityOfPlayerView(true)
            }

            "catch_up" -> {
                defaultSelectedPlayer = Common.getDefaultPlayerForCatchup(context)
                setVisibilityOfPlayerView(true)
            }

            else -> {
                defaultSelectedPlayer = Common.getDefaultPlayerForMovies(context)
                setVisibilityOfPlayerView(true)
            }
        }
    }

    fun updateProgressTimeTriggered() {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            this@SmartersVodPlayerHelper.getVideoView()?.UpdateProgressTime()
        } else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            this@SmartersVodPlayerHelper.getExoPlayerView()?.UpdateProgressTime()
        }
    }

    fun setPlaybackSpeedTriggered(speed: Float) {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            this@SmartersVodPlayerHelper.getVideoView()?.setSpeed(speed)
        } else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            this@SmartersVodPlayerHelper.getExoPlayerView()?.setSpeed(speed)
        }
    }

    /**
     * Applies the position the core recorded during seekbar interaction (newSeekPosition, 0 if
     * null), then resumes: through the core's start on IJK, or the underlying player's play on
     * Exo.
     */
    fun seekbarValueTriggered() {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            this@SmartersVodPlayerHelper.getVideoView()
                ?.seekTo(this@SmartersVodPlayerHelper.getVideoView()?.newSeekPosition ?: 0)
            this@SmartersVodPlayerHelper.getVideoView()?.start()
        } else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            this@SmartersVodPlayerHelper.getExoPlayerView()
                ?.seekTo(this@SmartersVodPlayerHelper.getExoPlayerView()?.newSeekPosition ?: 0)
            this@SmartersVodPlayerHelper.getExoPlayerView()?.player?.play()
        }
    }

    /**
     * Only clears the dragging flag on the selected core; nothing else is changed.
     */
    fun isDraggingTriggered() {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            this@SmartersVodPlayerHelper.getVideoView()?.dragging = false
        } else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            this@SmartersVodPlayerHelper.getExoPlayerView()?.dragging = false
        }
    }

    fun resetSeekBar() {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            this@SmartersVodPlayerHelper.getVideoView()?.resetSeekbar()
        } else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            this@SmartersVodPlayerHelper.getExoPlayerView()?.resetSeekbar()
        }
    }

    /**
     * Returns null once the Exo view has been collected, which is why every caller uses safe
     * calls.
     */
    private fun getExoPlayerView(): SmartersPlayerEXOCore? {
        return videoViewExoPlayerWeakRef.get()
    }

    /**
     * Returns null once the IJK view has been collected; callers chain ?. so a missing view makes
     * the whole call a no-op.
     */
    private fun getVideoView(): SmartersPlayerIJKCore? {
        return videoViewWeakRef.get()
    }

    /**
     * INVISIBLE keeps each view's layout space, so switching cores does not reflow the layout.
     * With isVisible true and a selection that matches neither constant, both views are left as
     * they are; false hides both regardless of the selection.
     */
    fun setVisibilityOfPlayerView(isVisible: Boolean) {
        if (isVisible) {
            if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
                this@SmartersVodPlayerHelper.getVideoView()?.visibility = View.VISIBLE
                this@SmartersVodPlayerHelper.getExoPlayerView()?.visibility = View.INVISIBLE
            } else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
                this@SmartersVodPlayerHelper.getVideoView()?.visibility = View.INVISIBLE
                this@SmartersVodPlayerHelper.getExoPlayerView()?.visibility = View.VISIBLE
            }
        } else {
            this@SmartersVodPlayerHelper.getVideoView()?.visibility = View.INVISIBLE
            this@SmartersVodPlayerHelper.getExoPlayerView()?.visibility = View.INVISIBLE
        }
    }

    /**
     * Int convenience overload; widens the delay and delegates (5000 becomes 5000L), so the same
     * millisecond rule applies.
     */
    fun autoHideAfterFewSecondsTriggered(sec: Int) {
        autoHideAfterFewSecondsTriggered(sec.toLong())
    }
}

