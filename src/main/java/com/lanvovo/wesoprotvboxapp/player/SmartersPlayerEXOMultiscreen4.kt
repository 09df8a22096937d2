/*
 * Plays one stream inside a multi-screen layout on top of a media3 PlayerView. It drives views it
 * is handed for the play and pause icons, loader, status message, subtitles and aspect-ratio
 * banner. setActivity must run first, because it supplies those views, the coroutine scope and the
 * main-thread handlers. setVideoURL then stores the address, and play(true) rebuilds the player
 * through initializePlayer and createPlayer. The player listener updates the UI from playback
 * state, refreshes the track lists shown by the selection dialog, draws subtitle cues into a
 * custom text view and sends errors to a redirect restart or to retrying; release sets stopRetry,
 * which pending retries check before acting.
 */
package com.lanvovo.wesoprotvboxapp.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TableLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.text.CueGroup
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.MultiScreenIJKActivity
import com.lanvovo.wesoprotvboxapp.interfaces.ExoPlayerTrackSelectedListener
import com.lanvovo.wesoprotvboxapp.interfaces.IRenderView
import com.lanvovo.wesoprotvboxapp.model.ExoTrackModel
import com.lanvovo.wesoprotvboxapp.model.ExoTrackTypeModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.CustomDialogFontSize
import com.lanvovo.wesoprotvboxapp.utils.CustomDialogTrackSelection
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog

import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * The view hides the built-in controls and keeps its own player, track selector and media source
 * factory, rebuilding them from scratch for every fresh stream.
 */
@SuppressLint("UnsafeOptInUsageError")
class SmartersPlayerEXOMultiscreen4 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    PlayerView(context, attrs, defStyleAttr) {
    /**
     * Log tag used when a track is picked in the selection dialog.
     */
    private val TAG = "SmartersPlayerEXOMulti4"
    /**
     * Upper bound for retrying: once retryCount reaches this value, the error status is shown
     * instead of another rebuild.
     */
    private val maxRetry = 5
    /**
     * Last playback state reported to the listener; it stays 0 until the first callback, and
     * isInPlaybackState compares it with STATE_ENDED.
     */
    private var mCurrentState = 0
    /**
     * Failed rebuild attempts since the last STATE_READY. READY and a redirect both reset it to 0.
     */
    var retryCount: Int = 0
    /**
     * True while a retry is scheduled or running; cleared when retries run out or a redirect
     * restarts playback.
     */
    var retrying: Boolean = false
    /**
     * Set by release and cleared by initializePlayer and the redirect path. A delayed retry that
     * finds it true does nothing, so releasing cancels pending retries in effect.
     */
    var stopRetry: Boolean = false
    private var mAdjustViewBounds = false
    private var urlRedirectHelperJob: Job? = null
    /**
     * Mirrors the player's onIsPlayingChanged callback; only the listener writes it.
     */
    var isPlaying: Boolean = false
        private set
    /**
     * Becomes true on the first STATE_READY and is never reset in this class.
     */
    var playerIsPrepared: Boolean = false
        private set
    /**
     * The view that displays the player, passed in through setActivity. createPlayer and release
     * attach and detach the player on it.
     */
    private var playerView: SmartersPlayerEXOMultiscreen4? = null
    private var appVideoBox1: ConstraintLayout? = null
    private var appVideoLoading: ProgressBar? = null
    /**
     * Main-looper handler created in setActivity and used to delay retries. Until setActivity runs
     * it is null, so no retry gets posted.
     */
    private var handler: Handler? = null
    /**
     * Hides the aspect-ratio banner 3 s after the last toggle.
     */
    private var handlerAspectRatio: Handler? = null
    var hideShowHeaderFooterHandler: Handler? = null
    private var appVideoStatus: LinearLayout? = null
    private var appVideoStatusText: TextView? = null
    private var ivPlay: ImageView? = null
    private var ivPause: ImageView? = null
    private var llPlayerHeaderFooter: LinearLayout? = null
    private var llAspectRatio: LinearLayout? = null
    private var appAspectRatioText: TextView? = null
    private var fullscreen: Boolean = false
    private var viewDialogShadow: View? = null
    /**
     * Owning activity, read in setActivity for its window brightness.
     */
    private var mActivity: Activity? = null
    private var hudView: TableLayout? = null

    var currentChannelLogo: String? = null
    var currentEpgChannelID: String? = null
    /**
     * Public state kept for callers; nothing in this class reads it.
     */
    var currentWindowIndex = 0

    /*
    ** Track selection
     */
    private var currentlySelectedStreamURL: Uri? = null

    /**
     * Subtitles are drawn here from onCues rather than by the PlayerView's own subtitle view,
     * which createPlayer hides.
     */
    private var customSubtitleTextView: TextView? = null
    private var subtitleContainer: androidx.cardview.widget.CardView? = null
    /**
     * The track dialog currently showing. Its dismiss listener clears this reference unless the
     * font-size dialog has taken over.
     */
    private var dialogCustomTrackSelection: CustomDialogTrackSelection? = null

    /**
     * The context given to the constructor, checked in the READY handler against
     * MultiScreenIJKActivity to decide on focus.
     */
    private var mAppContext: Context = context

    /**
     * Preferences holding the subtitle switch and the saved aspect ratio; null until setActivity.
     */
    private var loginSharedPrefs: SharedPreferences? = null

    /**
     * Created lazily in createPlayer and nulled by release, so each rebuilt player gets fresh
     * selection parameters.
     */
    private var trackSelector: DefaultTrackSelector? = null

    private var defaultMediaSourceFactory: DefaultMediaSourceFactory? = null

    /**
     * Unlike the selector and media source factory, release does not clear this, so one data
     * source factory is reused by every rebuilt player.
     */
    private var dataSourceFactory: DefaultDataSource.Factory? = null
    /**
     * -1 means the window brightness is not overridden; setActivity then reads the value through
     * Common, falling back to the app default.
     */
    private var brightness: Float = -1.0f
    /**
     * Track lists keyed by the localized type names for video, audio and subtitle. fetchTracksInfo
     * rebuilds it, and showTrackSelectionDialog reads a copy of it.
     */
    private val tracksMap =
        ConcurrentHashMap<String, ArrayList<ExoTrackModel>>()
    /**
     * Track state last seen by onTracksChanged, so lists are rebuilt only when the tracks actually
     * change.
     */
    private var lastKnowTracks: Tracks? = null
    /**
     * Modes that toggleAspectRatio cycles through in this order; the position in the array is what
     * mCurrentAspectRatioIndex counts.
     */
    private val s_allAspectRatio = intArrayOf(
        IRenderView.AR_ASPECT_FIT_PARENT,
        IRenderView.AR_ASPECT_FILL_PARENT,
        IRenderView.AR_ASPECT_WRAP_CONTENT,
        IRenderView.AR_MATCH_PARENT,
        IRenderView.AR_16_9_FIT_PARENT,
        IRenderView.AR_4_3_FIT_PARENT
    )
    private var mCurrentAspectRatio = s_allAspectRatio[0]
    private var mCurrentAspectRatioIndex = 0

    //extra "disable" tracks that are added to the player's own tracks
    private var isSubtitleDisableTrackSelected = false
    /**
     * These flags set the selected state of the extra disable entries. selectTrack sets one when
     * its disable entry is picked and clears it when a real track of that type is picked.
     */
    private var isAudioDisableTrackSelected = false
    private var isVideoDisableTrackSelected = false

    private var lifeCycleScope: CoroutineScope? = null

    /**
     * Playback buttons are external ImageViews, so the built-in controller is turned off; the try
     * guards setup during view inflation.
     */
    init {
        try {
            useController = false
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
        } catch (ignored: Exception) {
        }
    }

    /**
     * useExtensionRenderers always returns true, so the mode is PREFER when
     * preferExtensionRenderer is set and ON otherwise. createPlayer passes false, so extension
     * decoders are available but rank below the platform ones.
     */
    private fun buildRenderersFactory(context: Context, preferExtensionRenderer: Boolean): RenderersFactory {
        val extensionRendererMode = if (useExtensionRenderers()) if (preferExtensionRenderer) DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER else DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON else DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF
        return DefaultRenderersFactory(context.applicationContext).setExtensionRendererMode(extensionRendererMode)
    }

    /**
     * Builds each missing piece in order: track selector, data source factory, media source
     * factory, then the player. Pieces that already exist are reused. The listener is attached
     * only when this call creates the player, so each player instance gets exactly one listener.
     */
    private fun createPlayer() {
        // Subtitle switch from preferences, false when there are no preferences. When it is off,
        // text tracks with selection flag 1 are excluded from automatic selection.
        val enableSubtitles = loginSharedPrefs?.getBoolean(AppConst.LOGIN_PREF_ACTIVE_SUBTITLES,false)?:false
        if (trackSelector == null) {
            // The selector starts with English as the preferred audio language and caps automatic
            // video choice at SD size. selectTrack overrides can still pick other tracks later.
            trackSelector = DefaultTrackSelector(context).apply {
                setParameters(
                    buildUponParameters()
                        .setPreferredAudioLanguage("en")
                        .setDisabledTextTrackSelectionFlags(if (enableSubtitles) 0 else 1)
                        .setMaxVideoSizeSd()
                )
            }
        }
        if (dataSourceFactory == null) {
            val httpDataSourceFactory = DefaultHttpDataSource.Factory()
                .setUserAgent(context?.getString(R.string.app_name))

            dataSourceFactory = DefaultDataSource.Factory(context, httpDataSourceFactory)


        }
        // The media source factory wraps the data source factory, so it can only be built once
        // that factory exists.
        if (dataSourceFactory != null && defaultMediaSourceFactory == null) {
            defaultMediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory!!)
        }

        if (player == null) {
            // The player is built only when both the selector and media source factory are
            // present; otherwise player stays null and later calls no-op through safe calls.
            context?.let { ctx ->
                if (trackSelector != null && defaultMediaSourceFactory != null) {
                    player = ExoPlayer.Builder(ctx, buildRenderersFactory(ctx, false))
                        .setTrackSelector(trackSelector!!)
                        .setMediaSourceFactory(defaultMediaSourceFactory!!)
                        .build()
                    playerView?.player = player
                }
            }
            // The built-in subtitle view is hidden because onCues writes cue text into
            // customSubtitleTextView instead.
            subtitleView?.visibility = View.GONE
            updateSubtitleViewProperties()
            // Restores the saved ASPECT_RATIO_EXO preference and falls back to the current toggle
            // index when none is stored.
            resizeMode = loginSharedPrefs?.getInt(AppConst.ASPECT_RATIO_EXO,mCurrentAspectRatioIndex) ?: mCurrentAspectRatioIndex
            player?.addListener(object : Player.Listener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    this@SmartersPlayerEXOMultiscreen4.isPlaying = isPlaying
                }

                // Only BUFFERING and READY change the UI; IDLE and ENDED are recorded in
                // mCurrentState but otherwise ignored.
                override fun onPlaybackStateChanged(playbackState: Int) {
                    mCurrentState = playbackState
                    when (playbackState) {
                        Player.STATE_BUFFERING -> {
                            // Shows the loader only if it is not already visible, so repeated
                            // buffering events don't reapply the same state.
                            if (!checkLoaderisVisible()) appVideoLoading?.visibility = View.VISIBLE
                        }
                        Player.STATE_READY -> {
                            try {
                                // initializePlayer sets alpha to 0 before rebuilding; this fades
                                // the picture back in over 300 ms once frames are ready.
                                playerView?.animate()?.alpha(1f)?.setDuration(300)?.start()
                            } catch (_: Exception) { }
                            playerIsPrepared = true
                            updatePausePlay()
                            // Reaching READY counts as success, so later failures start counting
                            // from 0 again.
                            retryCount = 0
                            appVideoStatus?.visibility = View.GONE
                            playerView?.visibility = View.VISIBLE
                            ivPlay?.visibility = View.GONE
                            ivPause?.visibility = View.VISIBLE
                            appVideoLoading?.visibility = View.GONE
                            // A screen whose box is not focusable is not the active one, so it
                            // plays muted.
                            if (appVideoBox1?.isFocusable == false) {
                                mutePlayer()
                            }
                            // In full screen the pause icon takes focus so remote-control keys
                            // reach it.
                            if (mAppContext is MultiScreenIJKActivity) {
                                if ((mAppContext as MultiScreenIJKActivity).isFullScreenShowing())
                                    ivPause?.requestFocus()
                            }
                        }
                    }
                }

                override fun onPlayerError(e: PlaybackException) {
                    super.onPlayerError(e)
                    // HTTP errors with an invalid response code take this branch whatever
                    // stopRetry says. A Location header restarts playback at that address;
                    // anything else falls through to retrying.
                    if ((e.cause != null) && (e.cause is HttpDataSource.InvalidResponseCodeException)) {
                        val invalidResponseCodeException =
                            e.cause as? HttpDataSource.InvalidResponseCodeException
                        if (invalidResponseCodeException != null) {
                            val headerFields = invalidResponseCodeException.headerFields
                            if (!headerFields.isNullOrEmpty()) {
                                var redirectLocation = ""
                                // The header is looked up as "Location" first, then as "location";
                                // the first value found wins, and an empty string means none.
                                if (invalidResponseCodeException.headerFields.containsKey("Location")) {
                                    redirectLocation =
                                        invalidResponseCodeException.headerFields["Location"]?.firstOrNull()
                                            ?: ""
                                } else {
                                    if (invalidResponseCodeException.headerFields.containsKey("location")) {
                                        redirectLocation =
                                            invalidResponseCodeException.headerFields["location"]?.firstOrNull()
                                                ?: ""
                                    }
                                }
                                SmartersLog.e("ExoPlayer", "Redirect location: $redirectLocation")
                                if (redirectLocation.isNotEmpty()) {
                                    // release clears the stored URL and sets stopRetry, so the
                                    // redirect address has to be stored after it, with the retry
                                    // flags reset, before play(true) rebuilds.
                                    release()
                                    retryCount = 0
                                    retrying = false
                                    stopRetry = false
                                    setVideoURL(Uri.parse(redirectLocation))
                                    play(true)
                                } else {
                                    retrying()
                                }
                                // An error with headers but no location retries like one without
                                // headers.
                                return
                            }
                        }
                        // An invalid-response error whose header map is null or empty also goes
                        // straight to retrying.
                        retrying()
                        return
                    }
                    // Other errors are handled only when no release has happened since the last
                    // rebuild.
                    if (!stopRetry) {
                        // Falling behind the live window rebuilds at once without counting a
                        // retry, so the stream rejoins the live edge.
                        if (e.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                            initializePlayer()
                        } else {
                            // The match is on the exception's text, so any error whose string
                            // contains this class name shows the audio-track hint and rebuilds
                            // without counting a retry.
                            if (e.toString()
                                    .contains("com.google.android.exoplayer2.ext.ffmpeg.FfmpegDecoderException")
                            ) {
                                Common.showToast(context, "Audio track issue found. Please change the audio track to none.")
                                initializePlayer()
                            } else {
                                retrying()
                            }
                        }
                    }
                }

                override fun onTracksChanged(tracks: Tracks) {
                    // Tracks are compared with the last set seen, so identical reports don't
                    // rebuild the lists.
                    if (tracks != lastKnowTracks) {
                        fetchTracksInfo()
                        lastKnowTracks = tracks
                    }
                }

                // Only the first cue of each group is shown. Empty cues, an empty group or
                // subtitles switched off in preferences hide the container.
                override fun onCues(cueGroup: CueGroup) {
                    val cues = cueGroup.cues
                    if (cues.isNotEmpty() && isSubtitleEnabled()) {
                        val firstCue = cues.first()
                        if (firstCue.text != null && firstCue.text!!.isNotEmpty()) {
                            customSubtitleTextView?.text = firstCue.text
                            subtitleContainer?.visibility = View.VISIBLE
                        } else {
                            subtitleContainer?.visibility = View.GONE
                        }
                    } else {
                        subtitleContainer?.visibility = View.GONE
                    }
                }
            })

            playerView?.player = player
        }
    }

    /**
     * Rebuilds the player for the stored URL on the main dispatcher of lifeCycleScope. With no URL
     * or no scope, nothing happens.
     */
    private fun initializePlayer() {
        try {
            // Cancels a rebuild still waiting in its delay, so rapid calls leave only the newest
            // one to create a player.
            urlRedirectHelperJob?.cancel()
        } catch (_: Exception) {
        }
        
        // The URL is captured before release runs inside the coroutine, because release sets
        // currentlySelectedStreamURL to null; it is written back right after.
        val streamUrl = currentlySelectedStreamURL
        if (streamUrl != null) {
            try {
                urlRedirectHelperJob = lifeCycleScope?.launch(Dispatchers.Main) {
                    appVideoLoading?.visibility = View.VISIBLE
                    try {
                        playerView?.alpha = 0f
                    } catch (_: Exception) { }
                    
                    release()
                    currentlySelectedStreamURL = streamUrl
                    // release just set stopRetry to true; clearing it here lets errors on the new
                    // player trigger retries again.
                    stopRetry = false
                    // Short pause between tearing down the old player and building the new one.
                    delay(200)
                    createPlayer()
                    withContext(Dispatchers.IO) {
                    }

                    // Each rebuild plays the single captured URL from the start, with
                    // playWhenReady set so it starts once prepared.
                    player?.setMediaItem(MediaItem.fromUri(streamUrl))
                    player?.prepare()
                    player?.playWhenReady = true
                }
            } catch (e: Exception) {
                SmartersLog.e("exception here", "error -> ${e.message}")
            }
        }
    }

    /**
     * Hides the video and shows the message in the status area; play clears it again.
     */
    private fun showStatus(statusText: String) {
        try {
            playerView?.visibility = View.GONE
            appVideoStatus?.visibility = View.VISIBLE
            appVideoStatusText?.text = statusText
        } catch (e: Exception) {

        }
    }

    /**
     * Always true, which keeps extension renderers enabled in buildRenderersFactory.
     */
    private fun useExtensionRenderers(): Boolean {
        return true
    }

    /**
     * Callback from the font-size dialog. "submit" applies the new subtitle size, then reopens
     * track selection; "cancel" only reopens it. Any other value does nothing.
     */
    private fun showTrackSelectionDialogLambdaSubmit(eventInvoked: String){
        if (eventInvoked == "submit") {
            updateSubtitleFontSize()
            showTrackSelectionDialog()
        } else if (eventInvoked == "cancel") {
            showTrackSelectionDialog()
        }
    }
    /**
     * Shows pause while the player reports playing and play otherwise, including when there is no
     * player.
     */
    private fun updatePausePlay() {
        try {
            if (player != null && player!!.isPlaying) {
                ivPlay?.visibility = View.GONE
                ivPause?.visibility = View.VISIBLE
            } else {
                ivPause?.visibility = View.GONE
                ivPlay?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {

        }
    }


    /*
    **track Selection
     */

    fun fetchTracksInfo() {
        // Rebuilds tracksMap from the player's current tracks and does nothing if there is no
        // player. Each group of a type gets a running index: for groups [video, audio, audio,
        // text] the indices are video 0, audio 0 and 1, text 0. Groups of other types get -1 and
        // are skipped.
        if (player != null) {
            val currentTracks = player!!.currentTracks
            // The map is cleared before it is refilled, so a type with no tracks this time loses
            // its old key.
            tracksMap.clear() // Clear existing paired tracks

            var videoIndex = 0
            var audioIndex = 0
            var textIndex = 0

            val videoTracks = ArrayList<ExoTrackModel>()
            val audioTracks = ArrayList<ExoTrackModel>()
            val textTracks = ArrayList<ExoTrackModel>()

            for (groupIndex in currentTracks.groups.indices) {
                val group = currentTracks.groups[groupIndex]
                val trackType = group.type
                val trackGroup = group.mediaTrackGroup

                if (trackGroup != null) {
                    val paredIndex = when (trackType) {
                        C.TRACK_TYPE_VIDEO -> videoIndex++
                        C.TRACK_TYPE_AUDIO -> audioIndex++
                        C.TRACK_TYPE_TEXT -> textIndex++
                        else -> -1
                    }

                    if (paredIndex != -1) {
                        for (trackIndex in 0 until trackGroup.length) {
                            val format = trackGroup.getFormat(trackIndex)
                            val trackName = format.label ?: "Unknown"
                            var label: String
                            when (trackType) {
                                C.TRACK_TYPE_AUDIO -> {
                                    // Audio label is the language's display name, or the generic
                                    // audio name, plus channel count. Language "en" with 2
                                    // channels gives "English 2ch"; with no channel count the
                                    // empty part leaves a trailing space.
                                    val langDisplay = format.language?.let { lang ->
                                        Locale(lang).displayName
                                    } ?: context.getString(R.string.TrackType_audio)

                                    val channels = format.channelCount.takeIf { it > 0 }?.let { "${it}ch" } ?: ""

                                    label = listOf(langDisplay, channels).joinToString(" ")
                                }

                                C.TRACK_TYPE_VIDEO -> {
                                    // Video label joins resolution, bitrate in kbps and "Auto" for
                                    // adaptive groups. For 1920x1080 at 5000000 bps in a group of
                                    // several formats sharing one MIME type, it reads "1920x1080
                                    // 5000 kbps Auto".
                                    val resolution = if (format.width > 0 && format.height > 0) {
                                        "${format.width}x${format.height}"
                                    } else ""

                                    val bitrate = format.bitrate.takeIf { it > 0 }
                                        ?.let { "${it / 1000} kbps" } ?: ""

                                    val isAdaptive = isAdaptive(group)
                                    val resolutionAdaptive = if (isAdaptive) "Auto" else ""

                                    label = listOf(resolution, bitrate, resolutionAdaptive)
                                        .joinToString(" ")
                                }

                                C.TRACK_TYPE_TEXT -> {
                                    // Subtitles are labelled by language display name; a track
                                    // without a language gets the generic subtitle name.
                                    label = format.language?.let {
                                        Locale(it).displayName ?: context.getString(R.string.TrackType_subtitle)
                                    } ?: context.getString(R.string.TrackType_subtitle)
                                }

                                else -> {
                                    label = trackName
                                }
                            }

                            // A track shows as selected only when the player reports it selected.
                            val pairedTrack = ExoTrackModel(label, group.isTrackSelected(trackIndex), groupIndex, trackIndex, paredIndex, trackType, trackGroup)

                            when (trackType) {
                                C.TRACK_TYPE_VIDEO -> videoTracks.add(pairedTrack)
                                C.TRACK_TYPE_AUDIO -> audioTracks.add(pairedTrack)
                                C.TRACK_TYPE_TEXT -> textTracks.add(pairedTrack)
                            }
                        }
                    }
                }
            }

            // Add a 'disable' option to each non-empty track list
            val subtitleNoneTrack = ExoTrackModel(context.getString(R.string.disable), isSubtitleDisableTrackSelected, -99, -99, -99, C.TRACK_TYPE_TEXT, null)
            // Each disable entry uses -99 for group, track and paired index and has no track
            // group. selectTrack treats a track index of -99 as the request to turn that type off.
            val audioNoneTrack = ExoTrackModel(context.getString(R.string.disable), isAudioDisableTrackSelected, -99, -99, -99, C.TRACK_TYPE_AUDIO, null)
            val videoNoneTrack = ExoTrackModel(context.getString(R.string.disable), isVideoDisableTrackSelected, -99, -99, -99, C.TRACK_TYPE_VIDEO, null)

            // The lists are new on each call, so the disable entry is appended once, at the end,
            // and only for types that have real tracks.
            if (textTracks.isNotEmpty() && !textTracks.contains(subtitleNoneTrack)) textTracks.add(subtitleNoneTrack)
            if (audioTracks.isNotEmpty() && !audioTracks.contains(audioNoneTrack)) audioTracks.add(audioNoneTrack)
            if (videoTracks.isNotEmpty() && !videoTracks.contains(videoNoneTrack)) videoTracks.add(videoNoneTrack)

            // Add the categorized tracks to the map
            if (videoTracks.isNotEmpty()) tracksMap[context.getString(R.string.TrackType_video)] = videoTracks
            // Only non-empty types get a key, so the dialog shows only categories the stream
            // actually has.
            if (audioTracks.isNotEmpty()) tracksMap[context.getString(R.string.TrackType_audio)] = audioTracks
            if (textTracks.isNotEmpty()) tracksMap[context.getString(R.string.TrackType_subtitle)] = textTracks

            SmartersLog.d("Tracks", "Updated Tracks Map: $tracksMap")
        }
    }

    /**
     * A group counts as adaptive when it has more than one format and every format shares the
     * first format's non-null sample MIME type. Two "video/avc" formats give true; a single format
     * or a missing MIME type gives false.
     */
    fun isAdaptive(group: Tracks.Group): Boolean {
        val mediaTrackGroup = group.mediaTrackGroup ?: return false
        if (mediaTrackGroup.length <= 1) return false

        // All formats must share the sample MIME type of the first one
        val firstContainer = mediaTrackGroup.getFormat(0).sampleMimeType ?: return false
        for (j in 1 until mediaTrackGroup.length) {
            if (mediaTrackGroup.getFormat(j).sampleMimeType != firstContainer) {
                return false
            }
        }
        return true
    }

    /**
     * Applies a choice from the dialog. Subtitle choices are ignored while subtitles are off in
     * preferences. Index -99 disables the type and sets its disable flag. A real index clears that
     * flag and installs an override for the group, re-enabling the type.
     */
    fun selectTrack(trackIndex: Int, mediaTrackGroup: TrackGroup?, type: Int) {
        // Subtitle guard
        if (type == C.TRACK_TYPE_TEXT && !isSubtitleEnabled()) return
        // A -99 index with a type other than audio, video or text falls through to the override
        // step, where its null group makes it a no-op.
        if (trackIndex == -99) {
                when (type) {
                    C.TRACK_TYPE_AUDIO -> {
                        isAudioDisableTrackSelected = true
                        disableTrack(type)
                        return
                    }

                    C.TRACK_TYPE_VIDEO -> {
                        isVideoDisableTrackSelected = true
                        disableTrack(type)
                        return
                    }

                    C.TRACK_TYPE_TEXT -> {
                        isSubtitleDisableTrackSelected = true
                        disableTrack(type)
                        // Clears the text already on screen, since disabling the text type stops
                        // further cues from arriving.
                        customSubtitleTextView?.text = ""
                        subtitleContainer?.visibility = View.GONE
                        return
                    }
                }
            }
        else {
                when (type) {
                    C.TRACK_TYPE_AUDIO -> isAudioDisableTrackSelected = false
                    C.TRACK_TYPE_VIDEO -> isVideoDisableTrackSelected = false
                    C.TRACK_TYPE_TEXT -> isSubtitleDisableTrackSelected = false
                }
            }

        // setOverrideForType replaces any earlier override of the same type. Re-enabling the type
        // undoes an earlier disableTrack.
        if (mediaTrackGroup != null) {
            val override = TrackSelectionOverride(mediaTrackGroup, trackIndex)
            player?.trackSelectionParameters?.let {
                player?.trackSelectionParameters = it.buildUpon()
                    .setTrackTypeDisabled(type, false)
                    .setOverrideForType(override)
                    .build()
            }
        }
    }
    /**
     * Turns off every track of the type through the player's selection parameters. Without a
     * player the !! throws and the catch swallows it, so nothing changes.
     */
    fun disableTrack(type: Int) {
        try {
            val parameters = player?.trackSelectionParameters?.buildUpon()
                ?.setTrackTypeDisabled(type, true)
                ?.build()

            player?.trackSelectionParameters = parameters!!
        }catch (_:Exception) { }
    }

    /**
     * When the limit is reached, the error status replaces the video and the player is released.
     * Otherwise a rebuild is scheduled 3 s later. The count rises only when the delayed task runs;
     * the first toast reads "(1/5)".
     */
    fun retrying() {
        if (retryCount >= maxRetry) {
            val errorDesc = context.resources.getString(R.string.small_problem)
            showStatus(errorDesc)
            release()
            retrying = false
            appVideoLoading?.visibility = View.GONE
        } else {
            if (!stopRetry) {
                retrying = true
                handler?.postDelayed({
                    // A release during the 3 s wait sets stopRetry, so a stale task does nothing
                    // here.
                    if (!stopRetry) {
                        retryCount++
                        Common.showToast(
                            context,
                            context.resources.getString(R.string.play_back_error) + " (" + retryCount + "/" + maxRetry + ")"
                        )
                        // release clears the stored URL, so it is saved first and put back before
                        // initializePlayer reads it.
                        val retryUrl = currentlySelectedStreamURL
                        release()
                        retryUrl?.let { setVideoURL(it) }
                        initializePlayer()
                    }
                }, 3000)
            }
        }
    }

    fun pause() {
        try {
            (player as? ExoPlayer)?.pause()
        } catch (e: Exception) {
        }
    }

    /**
     * stopRetry is set even when there is no player, which cancels pending retries. The rest runs
     * only for a live player: it stops and frees it, detaches it from the view and drops the URL,
     * selector and media source factory so createPlayer builds new ones.
     */
    fun release() {
        try {
            stopRetry = true
            if (player != null) {
                player?.stop()
                (player as? ExoPlayer)?.release()
                playerView?.player = null
                currentlySelectedStreamURL = null
                player = null
                trackSelector = null
                defaultMediaSourceFactory = null
            }
        } catch (e: Exception) {
        }
    }

    fun fullScreenValue(value: Boolean) {
        fullscreen = value
    }

    fun getFullScreenValue(): Boolean {
        return fullscreen
    }

    /**
     * Only stores the URL; nothing plays until play(true) or a retry calls initializePlayer.
     */
    fun setVideoURL(videoUrl: Uri) {
        currentlySelectedStreamURL = videoUrl
    }

    /**
     * True for a player that has not reached STATE_ENDED; the initial state 0 also counts as
     * playable.
     */
    val isInPlaybackState: Boolean
        get() = player != null && mCurrentState != Player.STATE_ENDED

    /**
     * Returns early when unchanged to avoid a needless layout pass. Adjusting bounds drops the
     * background; otherwise the view is filled with black.
     */
    fun setAdjustViewBounds(adjustViewBounds: Boolean) {
        if (mAdjustViewBounds == adjustViewBounds) {
            return
        }
        mAdjustViewBounds = adjustViewBounds
        if (adjustViewBounds) {
            background = null
        } else {
            setBackgroundColor(Color.BLACK)
        }
        requestLayout()
    }
    /**
     * Volume 0 mutes without pausing; unMutePlayer restores full volume 1.
     */
    fun mutePlayer() {
        if (player != null) player?.volume = 0f
    }

    fun unMutePlayer() {
        if (player != null) player?.volume = 1f
    }

    /**
     * Drops pending retries posted on the main handler, but not the aspect-ratio banner timer.
     */
    fun removeHandlerCallback() {
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Must run before play, since initializePlayer launches on this scope and retrying posts on
     * the handler created here. It stores the views this class drives, hides the subtitle
     * container and reads the window brightness. screenBrightness -1 means the window has no
     * override, so the value is read through Common instead.
     */
    fun setActivity(
        activity: Activity,
        lifeCycleScopee: CoroutineScope,
        iv_play: ImageView?,
        iv_pause: ImageView?,
        video_view: SmartersPlayerEXOMultiscreen4?,
        app_video_loading: ProgressBar?,
        app_video_status: LinearLayout?,
        app_video_status_text: TextView?,
        ll_player_header_footer: LinearLayout?,
        viewDialogShadow: View?,
        llAspectRatio: LinearLayout?,
        appAspectRatioText: TextView?,
        loginPreferencesSharedPref: SharedPreferences?,
        customSubtitleTextView: TextView?,
        appVideoBox1: ConstraintLayout?,
        subtitleContainer: androidx.cardview.widget.CardView?
    ) {
        mActivity = activity
        handler = Handler(Looper.getMainLooper())
        lifeCycleScope = lifeCycleScopee
        handlerAspectRatio = Handler(Looper.getMainLooper())
        hideShowHeaderFooterHandler = Handler(Looper.getMainLooper())
        this.customSubtitleTextView = customSubtitleTextView
        this.subtitleContainer = subtitleContainer
        subtitleContainer?.visibility = View.GONE
        loginSharedPrefs = loginPreferencesSharedPref
        ivPlay = iv_play
        ivPause = iv_pause
        this.appVideoBox1 = appVideoBox1
        playerView = video_view
        appVideoLoading = app_video_loading
        llPlayerHeaderFooter = ll_player_header_footer
        appVideoStatus = app_video_status
        appVideoStatusText = app_video_status_text
        this.viewDialogShadow = viewDialogShadow
        this.llAspectRatio = llAspectRatio
        this.appAspectRatioText = appAspectRatioText
        brightness = mActivity?.window?.attributes?.screenBrightness!!
        if (brightness == -1f) {
            try {
                brightness =
                    Common.getBrightness(context)
            } catch (e: Exception) {
                brightness = AppConst.defaultBrigthness
            }
        }
        // The screen stays on while this view shows the stream.
        playerView?.keepScreenOn = true
    }

    /**
     * Reads the subtitle switch, using the app default when the key is missing and false when
     * there are no preferences.
     */
    fun isSubtitleEnabled(): Boolean {
        return loginSharedPrefs?.getBoolean(
            AppConst.LOGIN_PREF_ACTIVE_SUBTITLES,
            AppConst.defaultActiveSubtitles) ?: false
    }

    fun checkLoaderisVisible(): Boolean {
        return appVideoLoading?.visibility == View.VISIBLE
    }

    /**
     * The dialog gets copies of the current lists, so a tracks refresh that clears tracksMap
     * cannot empty lists the dialog is showing. Category order follows ConcurrentHashMap
     * iteration, not insertion order.
     */
    fun showTrackSelectionDialog() {
        val paredTracksMap =
            ConcurrentHashMap<String, ArrayList<ExoTrackModel>>()

        for ((key, value) in tracksMap) {
            paredTracksMap[key] = ArrayList(value)
        }

        val tracksArray = ArrayList<ExoTrackTypeModel>()
        for ((key, value) in paredTracksMap) {
            tracksArray.add(ExoTrackTypeModel(key, value))
        }
        if (context != null) {
            val context = context!!
            val exoPlayerTrackSelectedListener = object : ExoPlayerTrackSelectedListener {
                // A pick applies the track through selectTrack and closes the dialog; a null pick
                // only closes it.
                override fun onTrackSelected(track: ExoTrackModel?) {
                    if (track != null) {
                        SmartersLog.i(TAG, "Selected Track: ${track.trackName} ")
                        selectTrack(track.trackIndex, track.mediaTrackGroup, track.type)
                    }
                    dialogCustomTrackSelection?.dismiss()
                }
            }
            // Set to false when the font-size dialog takes over, so the track dialog's dismiss
            // listener keeps the shadow and leaves the reference for the reopened dialog.
            var outerShowing = true
            val lambda = lambda@{ eventInvoked:Boolean ->
                if (eventInvoked) {
                    // The font-size dialog reports "submit" or "cancel", and closing it reopens
                    // track selection with fresh copies of the lists.
                    val dialog = CustomDialogFontSize(context){ eventInvoked : String ->
                        showTrackSelectionDialogLambdaSubmit(eventInvoked)
                    }
                    dialog.setOnDismissListener {
                        showTrackSelectionDialog()
                    }
                    dialog.show()
                    outerShowing = false
                    dialogCustomTrackSelection?.dismiss()
                    return@lambda
                }
            }
            dialogCustomTrackSelection = CustomDialogTrackSelection(
                context, tracksArray, exoPlayerTrackSelectedListener, lambda
            )
            dialogCustomTrackSelection?.show()
            showDialogShadow()
            // On a normal close the shadow is hidden and the reference dropped. When closing to
            // switch to the font-size dialog, both are kept.
            dialogCustomTrackSelection?.setOnDismissListener { d ->
                if(outerShowing) {
                    hideDialogShadow()
                    dialogCustomTrackSelection = null
                }
            }
        }
    }

    /**
     * Falls back to the app default size when the stored size can't be read.
     */
    private fun updateSubtitleFontSize(){
        var subtitlesFontSize = AppConst.defaultSubtitleFontSize.toFloat()
        try {
            subtitlesFontSize = Common.getSubtitlesFontSize(context).toFloat()
        } catch (_: Exception) { }
        customSubtitleTextView?.textSize = subtitlesFontSize
    }
    /**
     * Applies stored subtitle colours, size and typeface to the custom subtitle view. The typeface
     * comes from fonts/<style>.ttf in assets, named by the stored font style.
     */
    private fun updateSubtitleViewProperties() {
        customSubtitleTextView?.setBackgroundColor(Color.parseColor(Common.getSubtitlesBackgroundColor(mAppContext)))
        customSubtitleTextView?.setTextColor(Color.parseColor(Common.getSubtitlesTextColor(mAppContext)))

        var subtitlesFontSize = AppConst.defaultSubtitleFontSize.toFloat()
        try {
            subtitlesFontSize = Common.getSubtitlesFontSize(context).toFloat()
        } catch (_: Exception) { }
        customSubtitleTextView?.textSize = subtitlesFontSize

        customSubtitleTextView?.typeface = android.graphics.Typeface.createFromAsset(
            context?.assets, "fonts/${Common.getSubtitlesFontStyle(mAppContext)}.ttf"
        )
    }
    /**
     * true rebuilds the player for the stored URL; false resumes the existing player if it has not
     * ended. Either way the video is shown and any status message is cleared.
     */
    fun play(freshStream: Boolean) {
        if (freshStream) {
            initializePlayer()
        } else {
            if (isInPlaybackState) (player as? ExoPlayer)?.play()
        }
        try {
            playerView?.visibility = View.VISIBLE
            appVideoStatus?.visibility = View.GONE
            appVideoStatusText?.text = ""
        } catch (_: Exception) { }
    }
    /**
     * Steps to the next mode and wraps after the last: index 0 becomes 1 (fill parent), and 5
     * becomes 0 (fit parent). Index 5 sets no text, so the banner keeps its previous label. The
     * banner shows for 3 s, and removing earlier callbacks restarts that window on each press.
     * Returns the new mode.
     */
    fun toggleAspectRatio(): Int {
        mCurrentAspectRatioIndex++
        mCurrentAspectRatio = s_allAspectRatio[mCurrentAspectRatioIndex % s_allAspectRatio.size]
        resizeMode = mCurrentAspectRatio
        mCurrentAspectRatioIndex %= s_allAspectRatio.size
        if (mCurrentAspectRatioIndex == 0) {
            appAspectRatioText?.text = resources.getString(R.string.fit_parent)
        } else if (mCurrentAspectRatioIndex == 1) {
            appAspectRatioText?.text = resources.getString(R.string.fill_parent)
        } else if (mCurrentAspectRatioIndex == 2) {
            appAspectRatioText?.text = context.getString(R.string.zoom)
        } else if (mCurrentAspectRatioIndex == 3) {
            appAspectRatioText?.text = context.getString(R.string.fixed_width)
        } else if (mCurrentAspectRatioIndex == 4) {
            appAspectRatioText?.text = context.getString(R.string.fixed_height)
        }
        llAspectRatio?.visibility = View.VISIBLE
        handlerAspectRatio?.removeCallbacksAndMessages(null)
        handlerAspectRatio?.postDelayed({ llAspectRatio?.visibility = View.GONE }, 3000)
        return mCurrentAspectRatio
    }

    /**
     * Dims the area behind the track dialog; hideDialogShadow undoes it when the dialog closes.
     */
    fun showDialogShadow(){
        viewDialogShadow?.visibility = View.VISIBLE
    }
    fun hideDialogShadow(){
        viewDialogShadow?.visibility = View.GONE
    }

    /**
     * Accepts a title and ignores it.
     */
    fun setTitle(title: CharSequence?) {}
}
