package com.lanvovo.wesoprotvboxapp.player

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.text.CueGroup
import androidx.media3.datasource.HttpDataSource
import androidx.media3.ui.PlayerView
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog
import java.lang.ref.WeakReference

/**
 * PlayerView subclass that drives its own overlay controls, loader and subtitle box from the
 * player's events. Views and context are held weakly so this view does not keep them alive.
 */
@SuppressLint("UnsafeOptInUsageError")
class SmartersPlayerEXOCore @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : PlayerView(context, attrs) {
    private var mAppContext: WeakReference<Context>? = null
    private var mVideoView: WeakReference<SmartersPlayerEXOCore?>? = null
    private var currentVideoTitle: String? = null
    private var autoPlayCancelByUser = false
    private var retrying = false

    private var isPlaying = false

    private var rl_next_episode: WeakReference<RelativeLayout?>? = null

    private var mCurrentState: Int = 0
    private var lastKnowTracks: Tracks? = null

    private var playerPrepared = false

    private var ivPlay: WeakReference<ImageView?>? = null
    private var ivPause: WeakReference<ImageView?>? = null
    private var llPausePlay: WeakReference<LinearLayout?>? = null
    private var tempView: WeakReference<LinearLayout?>? = null
    private var appVideoStatus: WeakReference<LinearLayout?>? = null
    private var appVideoLoading: WeakReference<ProgressBar?>? = null
    private var vlcSeekbar: WeakReference<SeekBar?>? = null
    private var subtitleContainer: WeakReference<CardView>? = null
    private var customSubtitleTextView: WeakReference<TextView>? = null

    private var hasAppliedDefaultSubtitle = false
    internal var type: String? = null
    private var m3uStreamType: String = ""
    private var currentWindowIndex = 0


    // Attaches the listener that reacts to playback state, errors, track changes and subtitle cues.
    private fun addPlayerPlaybackListener() {
        // If no player is attached yet, no listener is added and none of the handling below runs.
        player?.addListener(object : Player.Listener {

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                this@SmartersPlayerEXOCore.isPlaying = isPlaying
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                this@SmartersPlayerEXOCore.mCurrentState = playbackState
                when (playbackState) {
                    Player.STATE_IDLE -> {
                    }

                    Player.STATE_BUFFERING -> {
                        // The loader is shown at most once per buffering spell, and the pause/play
                        // overlay is hidden while it shows.
                        if(!checkLoaderisVisible()) {
                            llPausePlay?.get()?.let {
                                if (it.visibility == VISIBLE) {
                                    it.visibility = GONE
                                }
                            }
                            appVideoLoading?.get()?.visibility = VISIBLE
                        }
                    }

                    Player.STATE_READY -> {
                        tempView?.get()?.visibility = View.GONE
                        // READY fires again after every rebuffer or seek. This block runs only on
                        // the first READY until the prepared flag is cleared. Handlers are stopped
                        // before starting so only one set runs.
                        if (!playerPrepared) {
                            stopMovieSeriesSaveStreamHandlers()
                            startMovieSeriesSaveStreamHandlers()
                            if (type == "series") {
                                if (mAppContext?.get() != null) {
                                    val appContext = mAppContext?.get() ?: context
                                    if (Common.getisAutoPlayVideos(appContext)) {
                                        val playingIndex = VideoInfo.myObj.currentWindowIndex
                                        // The last episode of the list has no next episode to auto play
                                        if (playingIndex == Common.episodeList?.size!! - 1) {
                                            autoPlayCancelByUser = true
                                            getRl_next_episode()?.get()?.visibility = View.GONE
                                        } else {
                                            startEpisodeCompleteRunnable()
                                        }
                                    }
                                }
                            }
                        }
                        // The flag keeps later READY transitions from reapplying the default
                        // subtitle over the current selection.
                        if (!hasAppliedDefaultSubtitle) {
                            applyDefaultSubtitleIfNeeded()
                            hasAppliedDefaultSubtitle = true
                        }
                        // Live streams leave the seekbar unfocusable because there is nothing to
                        // seek.
                        if (m3uStreamType != "live") {
                            vlcSeekbar?.get()?.isFocusable = true
                        }
                        setIsPlayerPrepared(true)
                        AppConst.streamPlaying = true
                        // Reaching READY resets the retry count, so a later failure starts
                        // counting from zero.
                        setRetryCount(0)
                        appVideoStatus?.get()?.visibility = View.GONE
                        mVideoView?.get()?.visibility = View.VISIBLE
                        ivPlay?.get()?.visibility = View.GONE
                        ivPause?.get()?.visibility = View.VISIBLE
                        appVideoLoading?.get()?.visibility = View.GONE
                        // Focus goes to pause only when the episodes box is hidden, so focus is
                        // not taken from that box.
                        if (context is SmartersPlayerVOD) {
                            if (!(context as SmartersPlayerVOD).getSeriesEpisodesBoxVisibility()) {
                                ivPause?.get()?.requestFocus()
                            }
                        }
                        if (type == "movies" &&
                            Common.getCurrentAPPType(mAppContext?.get() ?: context) != AppConst.TYPE_M3U
                        ) {
                            if (context is SmartersPlayerVOD) {
                                (context as SmartersPlayerVOD).setCurrentStreamMovieOrSeries(type ?: "")
                                if (mAppContext?.get() is SmartersPlayerVOD) {
                                    AppConst.shouldNotifyContinueWatchingMoviesAdapter =
                                        (mAppContext?.get() as SmartersPlayerVOD).calledFrom != "home"
                                }
                            }
                        } else if (type == "series" &&
                            Common.getCurrentAPPType(mAppContext?.get() ?: context) != AppConst.TYPE_M3U
                        ) {
                            AppConst.shouldNotifyContinueWatchingSeriesAdapter = true
                            if (context is SmartersPlayerVOD) {
                                (context as SmartersPlayerVOD).setCurrentStreamMovieOrSeries(type ?: "")
                            }
                            // Episode id and season are read from the episode list at this view's
                            // currentWindowIndex.
                            VideoInfo.myObj.episodeId =
                                Common.episodeList?.get(currentWindowIndex)?.id
                            VideoInfo.myObj.seasonNum =
                                Common.episodeList?.get(currentWindowIndex)?.seasonNumber.toString()
                        }
                        restartSeekTimeUpdateHandler()
                    }

                    Player.STATE_ENDED -> {
                        onStreamCompletion()
                    }

                    else -> {}
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)

                // While stopRetry is set, every error is ignored.
                if (!stopRetry) {
                    // For an HTTP error with no headers, a plain retry is done. With headers, a
                    // redirect target is looked for instead.
                    if (error.cause != null && error.cause is HttpDataSource.InvalidResponseCodeException) {
                        val responseCodeException =
                            error.cause as HttpDataSource.InvalidResponseCodeException?

                        if (responseCodeException?.headerFields.isNullOrEmpty()) {
                            retrying()
                        } else {
                            responseCodeException?.headerFields?.let { headerFields ->
                                // Extract and log the redirect location
                                val location: String =
                                    if (headerFields.containsKey("Location")) {
                                        headerFields["Location"]
                                    } else {
                                        headerFields["location"] // Fallback to lowercase
                                    }?.lastOrNull() ?: "" // Get the last value in the list, or empty if null
                                SmartersLog.e("ExoPlayer", "Redirect location: $location")

                                // Restart playback at the redirect location
                                if (location?.length!! > 0) {
                                    // Player state and retry flags are reset before reopening, so
                                    // the redirected stream starts like a fresh open under the
                                    // same title and stream id.
                                    release()
                                    setIsPlayerPrepared(false)
                                    setRetryCount(0)
                                    setRetrying(false)
                                    stopRetry = false
                                    // Start Playing Stream
                                    setVideoURL(location, currentVideoTitle.orEmpty(), getOpenedStreamId())
                                    play()
                                }
                            }
                        }

                    } else if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                        initializePlayer()
                    } else if (error.toString().contains("com.google.android.exoplayer2.ext.ffmpeg.FfmpegDecoderException")) {
                        Common.showToast(
                            context,
                            "Audio track issue found. Please change the audio track to none."
                        )
                        initializePlayer()
                    } else {
                        retrying()
                    }
                }
            }

            override fun onTracksChanged(tracks: Tracks) {
                super.onTracksChanged(tracks)
                // Tracks are compared by equality, so track info is refetched only when the track
                // set actually differs.
                if (tracks != lastKnowTracks) {
                    fetchTracksInfo()
                    lastKnowTracks = tracks
                }
            }

            override fun onCues(cueGroup: CueGroup) {
                super.onCues(cueGroup)
                val subtitles = cueGroup.cues

                // Only the first cue is shown. Empty text, no cues or disabled subtitles all hide
                // the subtitle box.
                if (subtitles.isNotEmpty() && isSubtitleEnabled()) {
                    val element = subtitles.first()
                    if (element.text.isNullOrEmpty()) {
                        subtitleContainer?.get()?.visibility = View.GONE
                    }
                    else {
                        customSubtitleTextView?.get()?.text = element.text
                        subtitleContainer?.get()?.visibility = View.VISIBLE
                    }
                }
                else {
                    subtitleContainer?.get()?.visibility = View.GONE
                }
            }
        })
    }


}
