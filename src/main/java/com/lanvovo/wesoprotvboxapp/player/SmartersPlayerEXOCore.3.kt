package com.lanvovo.wesoprotvboxapp.player

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF
import androidx.media3.exoplayer.DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON
import androidx.media3.exoplayer.DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
import androidx.media3.exoplayer.DefaultRenderersFactory.ExtensionRendererMode
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerView

import com.bumptech.glide.Glide
import com.lanvovo.wesoprotvboxapp.model.ContinueWatchingMoviesSeriesClass
import com.lanvovo.wesoprotvboxapp.model.ExoTrackModel
import com.lanvovo.wesoprotvboxapp.utils.Common

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("UnsafeOptInUsageError")
class SmartersPlayerEXOCore @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : PlayerView(context, attrs) {

    // Player components
    private var appVideoLoading: WeakReference<ProgressBar>? = null
    private var lifeCycleScope: WeakReference<CoroutineScope>? = null

    private var dataSourceFactory: DefaultDataSource.Factory? = null
    private var defaultMediaSourceFactory: DefaultMediaSourceFactory? = null
    private var autoPlayCancelByUser = false
    private var rl_next_episode: WeakReference<RelativeLayout>? = null
    private var ll_auto_play_next_episode: WeakReference<LinearLayout>? = null
    private var iv_next_episode: WeakReference<ImageView>? = null
    private var tv_autoplay_next_episode_button: WeakReference<TextView>? = null
    private var cancel_autoplay: WeakReference<TextView>? = null
    private var tv_seconds_left: WeakReference<TextView>? = null
    private var timeLeftToAutoplay = 0
    private var timeLeftStarted = false




    private var hideBecPictureInPicEnabled: Boolean = false

    private var currentWindowIndex = 0
    private var currentlySelectedStreamURL: Uri? = null
    private var episodeCompleteHandler: Handler? = null
    private var episodeCompleteRunnable: Runnable? = null


    private var mAppContext: WeakReference<Context>? = null
    private var trackSelector: DefaultTrackSelector? = null
    private var stopRetry = false

    private val tracksMap: ConcurrentHashMap<String, ArrayList<ExoTrackModel>> = ConcurrentHashMap()

    private var urlRedirectHelperJob: Job? = null

    private fun applyDefaultSubtitleIfNeeded() {
        if (isSubtitleEnabled()) {
            // The first subtitle track found is selected; if there are no subtitle tracks, nothing
            // happens.
            tracksMap["Subtitle"]?.firstOrNull()?.let { model ->
                selectTrack(model.trackIndex, model.mediaTrackGroup, model.type)
            }
        }
    }

    private fun checkTimeOfEpisode(seconds: Int) {
        try {
            if (episodeCompleteHandler != null) {
                // start counting down once fewer than `seconds` seconds of the episode remain
                val video_duration = (player?.duration?.toInt() ?: 0) / 1000
                val timeLeft =
                    video_duration - (player?.currentPosition?.toInt() ?: 0) / 1000
                // Once under the threshold, every one-second tick lowers the autoplay countdown by
                // one; timeLeftStarted stays true, so later ticks keep counting.
                if (timeLeft < seconds) {
                    timeLeftStarted = true
                    timeLeftToAutoplay -= 1
                }
                if (timeLeftToAutoplay < seconds && timeLeftToAutoplay != 0 && timeLeftStarted) {
                    tv_seconds_left?.get()?.text = timeLeftToAutoplay.toString()
                    if (tv_autoplay_next_episode_button != null && cancel_autoplay != null) {
                        // Focus moves to the autoplay button only when neither countdown button
                        // already holds it, so the user's choice is kept.
                        if (!tv_autoplay_next_episode_button!!.get()!!.isFocused&&!cancel_autoplay!!.get()!!.isFocused) {
                            stopHeaderFooterRunnable()
                            autoHideAfterFewSecondsMobile(0)
                            tv_autoplay_next_episode_button?.get()?.requestFocus()
                        }
                    }
                    hideBecPictureInPicEnabled = false
                    if (rl_next_episode?.get()?.visibility == GONE && !hideBecPictureInPicEnabled) {
                        rl_next_episode?.get()?.visibility = VISIBLE

                        if (iv_next_episode != null) {
                            if (Common.episodeList != null && !Common.episodeList!!.isEmpty()) {
                                // Wraps past the last episode: with 3 episodes, index 2 moves to
                                // 0.
                                currentWindowIndex =
                                    if (currentWindowIndex == Common.episodeList!!.size - 1) {
                                        0
                                    } else {
                                        currentWindowIndex + 1
                                    }

                                // A preview image loads only when there is more than one episode;
                                // a null movieImage throws and is swallowed by the outer catch.
                                if (Common.episodeList!!.size > 1 && currentWindowIndex <= Common.episodeList!!.size - 1) {

                                    val path =
                                        Common.episodeList!![currentWindowIndex].movieImage!!

                                    try {
                                        Glide.with(mAppContext?.get() ?: context)
                                            .load(path).into(iv_next_episode?.get()!!)
                                    } catch (_: Exception) {
                                    }
                                }
                                cancel_autoplay?.get()?.setOnClickListener {
                                    hideAutoPlayScreen()
                                }
                                tv_autoplay_next_episode_button?.get()?.setOnClickListener {
                                    playNextEpisode()
                                }

                                ll_auto_play_next_episode?.get()?.setOnClickListener {
                                    playNextEpisode()
                                }
                            }
                        }
                    }


                    // The pending tick is removed before reposting so that only one tick is ever
                    // queued on the handler.
                    stopEpisodeCompleteRunnable()
                    episodeCompleteHandler?.postDelayed(episodeCompleteRunnable!!, 1000)
                } else if (timeLeftToAutoplay == 0 || timeLeftToAutoplay == 1) {
                    stopEpisodeCompleteRunnable()
                    if (!autoPlayCancelByUser) {
                        playNextEpisode()
                    }
                } else {
                    stopEpisodeCompleteRunnable()
                    episodeCompleteHandler?.postDelayed(episodeCompleteRunnable!!, 1000)
                }
            }
        } catch (_: Exception) {
        }
    }


    private fun hideHeaderFooterAfterDelay() {
        hideHeaderFooterMobile()
    }

    private fun hideLockUnlockAfterDelay() {
        hideLockUnlockMobile()
    }

    private fun buildRenderersFactory(
        context: Context, preferExtensionRenderer: Boolean
    ): RenderersFactory {
        @ExtensionRendererMode val extensionRendererMode =


            if (useExtensionRenderers()) {
                (if (preferExtensionRenderer) EXTENSION_RENDERER_MODE_PREFER else EXTENSION_RENDERER_MODE_ON)
            } else {
                EXTENSION_RENDERER_MODE_OFF
            }

        // The application context is passed so the factory does not hold the view's context;
        // decoder fallback lets another decoder be tried when the first one fails to initialise.
        return DefaultRenderersFactory( /* context= */context.applicationContext)
            .setExtensionRendererMode(
                extensionRendererMode
            ).setEnableDecoderFallback(true)
    }


    private fun getStreamStatus(
        opened_stream_id: String?, userIdReferred: Int
    ): ArrayList<ContinueWatchingMoviesSeriesClass>? {
        val liveStreamDBHandler = Common.liveStreamDBHandler
        // Returns null when no database handler is set.
        return liveStreamDBHandler?.getStreamStatusInRecentWatch(opened_stream_id, userIdReferred)
    }


    private fun initializePlayer() {

        stopRetry = false

        // An existing selector is reused; text tracks are disabled while subtitles are off,
        // English audio is preferred and video is capped at SD size.
        trackSelector = trackSelector ?: DefaultTrackSelector(context).apply {
            setParameters(
                buildUponParameters()
                    .setTrackTypeDisabled(
                        C.TRACK_TYPE_TEXT, !isSubtitleEnabled()
                    )
                    .setPreferredAudioLanguage("en")
                    .setMaxVideoSizeSd()

            )
        }
        dataSourceFactory =
            dataSourceFactory ?: DefaultDataSource.Factory(
                context, DefaultHttpDataSource.Factory()
            )
        defaultMediaSourceFactory =
            defaultMediaSourceFactory ?: DefaultMediaSourceFactory(dataSourceFactory!!)

        // The player and its listener are created only once, so repeated calls do not add the
        // listener twice.
        if (player == null) {
            context?.let {
                trackSelector?.let { trackSelector1 ->
                    defaultMediaSourceFactory?.let { defaultMediaSourceFactory1 ->
                        player = ExoPlayer.Builder(

                            it, buildRenderersFactory(it, false)

                        ).setTrackSelector(
                            trackSelector1
                        ).setMediaSourceFactory(defaultMediaSourceFactory1).build()
                    }
                }
            }
            addPlayerPlaybackListener()
            subtitleView?.visibility = GONE
            updateSubtitleViewProperties()
        }
        try {
            // The earlier launch is cancelled so that it cannot load its stream after a newer one
            // has been chosen.
            urlRedirectHelperJob?.cancel()
        } catch (_: Exception) {
        }
        currentlySelectedStreamURL?.let { url ->
            urlRedirectHelperJob = lifeCycleScope?.get()?.launch(Dispatchers.Main) {
                val finalRedirectedUrl = Ref.ObjectRef<String>()
                finalRedirectedUrl.element = ""
                appVideoLoading?.get()?.visibility = VISIBLE
                delay(250)

                withContext(Dispatchers.IO) {
                    finalRedirectedUrl.element = url.toString()
                }

                // Reads currentlySelectedStreamURL again after the pause, so a URL changed during
                // the delay is the one that plays.
                currentlySelectedStreamURL?.let { mediaUri ->
                    player?.setMediaItem(MediaItem.fromUri(mediaUri))
                    // Seeks before prepare so playback resumes at the saved position rather than
                    // at the start.
                    player?.seekTo(getCurrentPositionSeekbar())
                    player?.prepare()
                    player?.playWhenReady = true
                }
            }
        }
    }


}
