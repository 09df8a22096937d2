package com.lanvovo.wesoprotvboxapp.player

import W5.A_2
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.MediaController
import android.widget.TextView
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.model.ExoTrackModel
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.services.MediaPlayerService
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.AudioFocusHelper
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import tv.danmaku.ijk.media.player.AndroidMediaPlayer
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import tv.danmaku.ijk.media.player.TextureMediaPlayer
import tv.danmaku.ijk.media.player.misc.ITrackInfo
import tv.danmaku.ijk.media.player.misc.IjkMediaFormat

// Excerpt: this file shows part of the class SmartersPlayerIJKCore. This part deals with
// creating the media player, building the track lists and the accessors for player state.
// Members of the class used here, declared in other parts:
//   private fun getFullLanguageName(code: String): String
//   private fun isInPlaybackState(): Boolean
//   private fun videoLoader(shouldShow: Boolean)
//   var progress: Boolean
//   fun getSelectedTrack(trackType: Int): Int
//   fun isSubtitleEnabled(): Boolean
//   fun selectTrack(stream: Int, trackType: Int, isTrackUpdatedByUser: Boolean)
//   fun setShowOrHideSubtitles(status: Boolean)
class SmartersPlayerIJKCore : FrameLayout, MediaController.MediaPlayerControl, View.OnClickListener {
    var mUri: Uri? = null
    var currentPositionSeekbar = 0
    var currentWindowIndex = 0
    /**
     * Held weakly so this view is not kept alive by the player setup. createPlayer requires it to
     * be set.
     */
    private var mVideoView: WeakReference<SmartersPlayerIJKCore>? = null

    private var mAppContext: WeakReference<Context>? = null

    private var mMediaPlayer: IMediaPlayer? = null

    private var mCurrentBufferPercentage = 0

    private var loginPreferencesSharedPref: SharedPreferences? = null

    private var timeLeftStarted = false

    private var timeLeftToAutoplay = 0

    var cancel_autoplay: WeakReference<TextView>? = null

    var iv_next_episode: WeakReference<ImageView>? = null
    var audioFocusHelper: AudioFocusHelper? = null

    var handler1: Handler? = null
        private set

    var hideShowHeaderFooterHandler: Handler? = null
        private set

    var hideShowHeaderFooterRunnable: Runnable? = null
        private set


    var fontSize: String? = null
        private set

    var instantSeeking: Boolean = false
        private set

    private var fullscreen: Boolean = false

    fun fullScreenValue(value: Boolean) {
        fullscreen = value
    }

    fun getFullScreenValue(): Boolean {
        return fullscreen
    }

    /**
     * Resets the autoplay countdown to 5 for the new player. When mUri is null, the ijk branches
     * leave mediaPlayer null. The Android branch ignores every option below.
     */
    fun createPlayer(playerType: Int): IMediaPlayer? {

        timeLeftToAutoplay = 5
        timeLeftStarted = false

        var mediaPlayer: IMediaPlayer? = null
        if (playerType == Common.PV_PLAYER__AndroidMediaPlayer) {
            mediaPlayer = AndroidMediaPlayer()
        } else if (playerType == Common.PV_PLAYER__IjkMediaPlayer) {
            val ijkMediaPlayer: IjkMediaPlayer?
            if (mUri != null) {
                ijkMediaPlayer = IjkMediaPlayer()
                IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG)

                ijkMediaPlayer.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "sub-font",
                    "fonts/Arial.TTF"
                )

                // When the weak context has been cleared, falls back to this view's own context.
                // The same holds for every preference read below.
                if (Common.getUsingMediaCodec(mAppContext?.get() ?: context)) {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "mediacodec",
                        1
                    )
                    // Auto-rotate and resolution-change handling are set only when MediaCodec is
                    // on. With software decoding they are left unset.
                    if (Common.getUsingMediaCodecAutoRotate(mAppContext?.get() ?: context)) {
                        ijkMediaPlayer.setOption(
                            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                            "mediacodec-auto-rotate",
                            1
                        )
                    } else {
                        ijkMediaPlayer.setOption(
                            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                            "mediacodec-auto-rotate",
                            0
                        )
                    }
                    if (Common.getMediaCodecHandleResolutionChange(mAppContext?.get() ?: context)) {
                        ijkMediaPlayer.setOption(
                            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                            "mediacodec-handle-resolution-change",
                            1
                        )
                    } else {
                        ijkMediaPlayer.setOption(
                            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                            "mediacodec-handle-resolution-change",
                            0
                        )
                    }
                } else {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "mediacodec",
                        0
                    )
                }

                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "subtitle", 1)

                if (Common.getUsingOpenSLES(mAppContext?.get() ?: context)) {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "opensles",
                        1
                    )
                } else {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "opensles",
                        0
                    )
                }
                val pixelFormat = Common.getPixelFormat(mAppContext?.get() ?: context)
                // Only emptiness is checked. Any non-empty stored format selects "fcc-_es2",
                // whatever its value, and empty falls back to RV32.
                if (TextUtils.isEmpty(pixelFormat)) {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "overlay-format",
                        IjkMediaPlayer.SDL_FCC_RV32.toLong()
                    )
                } else {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "overlay-format",
                        "fcc-_es2"
                    )
                }
                // Lets the player drop video frames when decoding falls behind the audio.
                ijkMediaPlayer.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "framedrop",
                    1
                )
                // Playback begins as soon as preparation finishes, without a separate start()
                // call.
                ijkMediaPlayer.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "start-on-prepared",
                    1
                )

                var userAgentString =
                    loginPreferencesSharedPref?.getString(
                        AppConst.LOGIN_PREF_USER_AGENT,
                        AppConst.USER_AGENT
                    )
                // A stored empty user agent falls back to AppConst.USER_AGENT. Any other stored
                // value is sent unchanged.
                if (userAgentString == "") {
                    userAgentString = AppConst.USER_AGENT
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                        "user_agent",
                        userAgentString
                    )
                } else {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                        "user_agent",
                        userAgentString
                    )
                }
                // The format layer opens only these protocols. A stream or nested playlist using
                // any other scheme is refused.
                ijkMediaPlayer.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                    "protocol_whitelist",
                    "concat,http,tcp,https,tls,file,hls"
                )
                ijkMediaPlayer.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "mediacodec-hevc",
                    1
                )

                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "0", 0x30)

                // Requires mVideoView to hold a live reference, or this throws. Clearing progress
                // first makes the resume position apply to this one player only, so later players
                // start from the beginning unless progress is set again.
                if (mVideoView?.get()!!.progress) {
                    mVideoView?.get()?.progress = false

                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "seek-at-start",
                        (mVideoView?.get()?.currentPositionSeekbar ?: 0).toLong()
                    )

                }
                val buffer =
                    loginPreferencesSharedPref?.getInt(
                        AppConst.LOGIN_PREF_BUFFER_SIZE,
                        AppConst.defaultBufferSize
                    )

                // Zero means no max-buffer-size option is set, so the player's own default stays
                // in force.
                if (buffer == 0) {
                } else {
                    // The stored buffer size is in megabytes and is multiplied as an Int before
                    // widening. For example, 15 gives 15 * 1048576 = 15728640 bytes, but 2048 or
                    // more wraps past Int.MAX_VALUE. A null pref store also throws here, because
                    // null is not 0 and then reaches buffer!!.
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "max-buffer-size",
                        (1024 * 1024 * buffer!!).toLong()
                    )
                }
                mediaPlayer = ijkMediaPlayer

            }

        } else {
            // The default branch configures ijk exactly like the explicit ijk branch. It also
            // shows the loader first, but only when the context is a SmartersPlayerVOD and the
            // loader is not already visible.
            if (mAppContext?.get() != null) {
                if (mAppContext?.get() is SmartersPlayerVOD) {
                    if (!(mAppContext?.get() as SmartersPlayerVOD).checkLoaderisVisible())
                        videoLoader(true)
                }
            }
            val ijkMediaPlayer: IjkMediaPlayer?
            if (mUri != null) {
                ijkMediaPlayer = IjkMediaPlayer()
                IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG)

                ijkMediaPlayer.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "sub-font",
                    "fonts/Arial.TTF"
                )

                if (Common.getUsingMediaCodec(mAppContext?.get() ?: context)) {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "mediacodec",
                        1
                    )
                    if (Common.getUsingMediaCodecAutoRotate(mAppContext?.get() ?: context)) {
                        ijkMediaPlayer.setOption(
                            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                            "mediacodec-auto-rotate",
                            1
                        )
                    } else {
                        ijkMediaPlayer.setOption(
                            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                            "mediacodec-auto-rotate",
                            0
                        )
                    }
                    if (Common.getMediaCodecHandleResolutionChange(mAppContext?.get() ?: context)) {
                        ijkMediaPlayer.setOption(
                            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                            "mediacodec-handle-resolution-change",
                            1
                        )
                    } else {
                        ijkMediaPlayer.setOption(
                            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                            "mediacodec-handle-resolution-change",
                            0
                        )
                    }
                } else {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "mediacodec",
                        0
                    )
                }

                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "subtitle", 1)

                if (Common.getUsingOpenSLES(mAppContext?.get() ?: context)) {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "opensles",
                        1
                    )
                } else {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "opensles",
                        0
                    )
                }
                val pixelFormat = Common.getPixelFormat(mAppContext?.get() ?: context)
                if (TextUtils.isEmpty(pixelFormat)) {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "overlay-format",
                        IjkMediaPlayer.SDL_FCC_RV32.toLong()
                    )
                } else {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "overlay-format",
                        "fcc-_es2"
                    )
                }
                ijkMediaPlayer.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "framedrop",
                    1
                )
                ijkMediaPlayer.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "start-on-prepared",
                    1
                )

                var userAgentString =
                    loginPreferencesSharedPref?.getString(
                        AppConst.LOGIN_PREF_USER_AGENT,
                        AppConst.USER_AGENT
                    )
                if (userAgentString == "") {
                    userAgentString = AppConst.USER_AGENT
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                        "user_agent",
                        userAgentString
                    )
                } else {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                        "user_agent",
                        userAgentString
                    )
                }
                ijkMediaPlayer.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                    "protocol_whitelist",
                    "concat,http,tcp,https,tls,file,hls"
                )
                ijkMediaPlayer.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "mediacodec-hevc",
                    1
                )

                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "0", 0x30)


                if (mVideoView?.get()!!.progress) {
                    mVideoView?.get()?.progress = false

                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "seek-at-start",
                        (mVideoView?.get()?.currentPositionSeekbar ?: 0).toLong()
                    )

                }
                val buffer =
                    loginPreferencesSharedPref?.getInt(
                        AppConst.LOGIN_PREF_BUFFER_SIZE,
                        AppConst.defaultBufferSize
                    )
                if (buffer == 0) {
                } else {
                    ijkMediaPlayer.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "max-buffer-size",
                        (1024 * 1024 * buffer!!).toLong()
                    )
                }
                mediaPlayer = ijkMediaPlayer

            }
        }
        // The texture wrapper is applied after any branch, including AndroidMediaPlayer.
        if (Common.getEnableDetachedSurfaceTextureView(mAppContext?.get() ?: context)) {
            mediaPlayer = TextureMediaPlayer(mediaPlayer)
        }
        return mediaPlayer
    }

    var hideEPGData = false
        private set

    /**
     * Returns 0 until a player exists. After that it returns the last stored percentage.
     */
    override fun getBufferPercentage(): Int {
        if (mMediaPlayer != null) {
            return mCurrentBufferPercentage
        }
        return 0
    }

    override fun getCurrentPosition(): Int {
        // Positions are truncated from Long to Int. Values above 2147483647 ms (about 24.8 days)
        // wrap.
        return if (isInPlaybackState()) {
            (mMediaPlayer?.currentPosition?.toInt())!!
        } else {
            // Returns 0 when there is no player or it is not in a playback state.
            0
        }
    }

    /**
     * Returns -1 outside a playback state, so callers can tell an unknown duration from a zero
     * one.
     */
    override fun getDuration(): Int {
        return if (isInPlaybackState()) {
            (mMediaPlayer?.duration?.toInt())!!
        } else {
            -1
        }
    }

    var episodeCompleteRunnable: Runnable? = null
    var episodeCompleteHandler: Handler? = null

    var liveListDetailAvailableChannels_temp: ArrayList<LiveStreamsDBModel>? = null
        private set

    var mFormatBuilder: StringBuilder? = null
        private set


    /**
     * Hands the current player to MediaPlayerService so it outlives this view. This throws if no
     * player has been created.
     */
    fun enterBackground() {
        MediaPlayerService.setMediaPlayer(mMediaPlayer!!)
    }

    /**
     * Keys are "Video", "Audio" and "Subtitle". The concurrent map allows reads from other threads
     * while a fetch replaces entries.
     */
    private val tracksMap = ConcurrentHashMap<String, ArrayList<ExoTrackModel>>()

    /**
     * Hides subtitles first. They are shown again only through the reselect below when subtitles
     * are enabled.
     */
    fun fetchTracksInfo() {
        setShowOrHideSubtitles(false)
        if (mMediaPlayer != null) {
            val selectedVideoIndex = getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_VIDEO)
            val selectedAudioIndex = getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO)
            val selectedSubtitleIndex = getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT)

            val videoTrackInfo = mMediaPlayer?.trackInfo
            val videoTracks: ArrayList<ExoTrackModel> = ArrayList()
            val audioTracks: ArrayList<ExoTrackModel> = ArrayList()
            val subtitleTracks: ArrayList<ExoTrackModel> = ArrayList()


            if (videoTrackInfo != null) {
                // An empty track list leaves tracksMap exactly as it was.
                if (videoTrackInfo.isNotEmpty()) {
                    var index = -1
                    for (trackInfo in videoTrackInfo) {
                        // The index advances for every entry, including ones with no usable format
                        // or an unhandled type. This keeps it equal to the position in the
                        // player's full track array, which is what getSelectedTrack, selectTrack
                        // and deselectTrack use.
                        index++
                        val trackType = trackInfo.trackType
                        val format = trackInfo.format
                        val language = getFullLanguageName(trackInfo.language)
                        var track: ExoTrackModel? =
                            ExoTrackModel(
                                language,
                                null,
                                index,
                                index,
                                index,
                                trackInfo.trackType,
                                null
                            )
                        // Tracks with no format, or a format that is not IjkMediaFormat, are
                        // skipped but still take up an index.
                        if (format != null) {
                            if (format is IjkMediaFormat) {
                                when (trackType) {
                                    ITrackInfo.MEDIA_TRACK_TYPE_VIDEO -> {
                                        val ijkMediaFormat = format
                                        val vWidth: Int =
                                            ijkMediaFormat.getInteger("width")
                                        val vHeight: Int =
                                            ijkMediaFormat.getInteger("height")

                                        // The resolution is added only when both sides are
                                        // positive, for example "English - (1920 x 1080)".
                                        // Otherwise the name is just the language.
                                        if (vWidth > 0 && vHeight > 0) {
                                            track?.trackName = "$language - ($vWidth x $vHeight)"
                                        }

                                        if (selectedVideoIndex == index) {
                                            track?.selected = true
                                        }
                                        videoTracks.add(track!!)
                                    }

                                    ITrackInfo.MEDIA_TRACK_TYPE_AUDIO -> {
                                        val ijkMediaFormat = format
                                        val sampleRate: String? =
                                            ijkMediaFormat.getString(IjkMediaFormat.KEY_IJK_SAMPLE_RATE_UI)
                                        val channels: String? =
                                            ijkMediaFormat.getString(IjkMediaFormat.KEY_IJK_CHANNEL_UI)
                                        var trackName = ""
                                        // Without a sample rate the language is left out, and the
                                        // name starts with a space followed by the channels.
                                        // Without either value the name is empty.
                                        if (sampleRate != null) {
                                            trackName = "$language - @ $sampleRate"
                                        }
                                        if (channels != null) {
                                            trackName = "$trackName $channels"
                                        }
                                        track?.trackName = trackName
                                        if (selectedAudioIndex == index) {
                                            track?.selected = true
                                        }
                                        audioTracks.add(track!!)
                                    }

                                    ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT -> {
                                        track?.trackName = language
                                        track?.selected = selectedSubtitleIndex == index
                                        // Reselects the already-selected subtitle so it is shown
                                        // after setShowOrHideSubtitles(false) hid it. The 3
                                        // matches MEDIA_TRACK_TYPE_TIMEDTEXT, and false marks the
                                        // change as not made by the user.
                                        if (isSubtitleEnabled() && selectedSubtitleIndex == index) {
                                            selectTrack(selectedSubtitleIndex, 3, false)
                                        }
                                        subtitleTracks.add(track!!)
                                    }
                                }
                            }
                        }
                    }

                    // Entries with index -99 stand for "disable" and never match a real track
                    // index. Each is appended last, only to a list that already has real tracks.
                    val disableSubtitleTrack = ExoTrackModel(
                        context.getString(R.string.disable), null,
                        -99, -99, -99,
                        ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT, null
                    )

                    val disableAudioTrack = ExoTrackModel(
                        context.getString(R.string.disable), null,
                        -99, -99, -99,
                        ITrackInfo.MEDIA_TRACK_TYPE_AUDIO, null
                    )
                    val disableVideoTrack = ExoTrackModel(
                        context.getString(R.string.disable), null,
                        -99, -99, -99,
                        ITrackInfo.MEDIA_TRACK_TYPE_VIDEO, null
                    )
                    if (!subtitleTracks.isEmpty() && !subtitleTracks.contains(
                            disableSubtitleTrack
                        )
                    ) {
                        subtitleTracks.add(disableSubtitleTrack)
                    }
                    if (!audioTracks.isEmpty() && !audioTracks.contains(disableAudioTrack)) {
                        audioTracks.add(disableAudioTrack)
                    }
                    if (!videoTracks.isEmpty() && !videoTracks.contains(disableVideoTrack)) {
                        videoTracks.add(disableVideoTrack)
                    }

                    // With subtitles enabled but none selected, the model returned by A_2.d0 is
                    // selected. The list passed in already ends with the -99 disable entry.
                    if (selectedSubtitleIndex == -1 && isSubtitleEnabled()) {
                        val subtitleTrackModel = A_2.d0(subtitleTracks)
                        if (subtitleTrackModel != null) {
                            selectTrack(
                                subtitleTrackModel.trackIndex,
                                subtitleTrackModel.type, false
                            )
                        }
                    }

                    // Each type is stored only when it has tracks. A type with none this time
                    // leaves any earlier list for that key in tracksMap unchanged.
                    if (!videoTracks.isEmpty()) {
                        tracksMap["Video"] = videoTracks
                    }
                    if (!audioTracks.isEmpty()) {
                        tracksMap["Audio"] = audioTracks
                    }
                    if (!subtitleTracks.isEmpty()) {
                        tracksMap["Subtitle"] = subtitleTracks
                    }
                    SmartersLog.d("Tracks", "Updated Tracks Map: $tracksMap")
                }
            }
        }
    }

    /**
     * The stream is an index into the player's full track array, the same one counted in
     * fetchTracksInfo.
     */
    fun deselectTrack(stream: Int) {
        MediaPlayerCompat.deselectTrack(mMediaPlayer, stream)
    }
}
