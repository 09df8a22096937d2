package com.lanvovo.wesoprotvboxapp.player

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.MediaController
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.interfaces.IMediaController
import com.lanvovo.wesoprotvboxapp.interfaces.IRenderView
import com.lanvovo.wesoprotvboxapp.model.ExoTrackModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.AudioFocusHelper
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog
import java.lang.ref.WeakReference
import java.util.Formatter
import java.util.concurrent.ConcurrentHashMap
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.misc.ITrackInfo
import tv.danmaku.ijk.media.player.misc.IjkMediaFormat

class SmartersPlayerIJKLive(context: Context) : FrameLayout(context),
    MediaController.MediaPlayerControl {
    private var loginSharedPrefs: SharedPreferences? = null

    var retryCount = 0
        private set
    var audioFocusHelper: AudioFocusHelper? = null
        private set
    var mRenderView: IRenderView? = null
        private set
    private var mMediaController: IMediaController? = null

    private var mCurrentBufferPercentage = 0

    private var viewDialogShadow: WeakReference<View?>? = null
    private var llBottomFooterIcons: WeakReference<LinearLayout?>? = null
    private var llTopLeftBack: WeakReference<LinearLayout?>? = null
    private var llTopRightSetting: WeakReference<LinearLayout?>? = null
    private var llTopRightSwitchPlayer: WeakReference<LinearLayout?>? = null
    private var llVolume: WeakReference<LinearLayout?>? = null
    private var llBrightness: WeakReference<LinearLayout?>? = null
    private var llPausePlay: WeakReference<LinearLayout?>? = null
    private var llPlayerHeaderFooter: WeakReference<LinearLayout?>? = null
    var status = 0
        private set
    private var mCurrentState = 0
    var RENDER_NONE = 0
        private set
    val RENDER_SURFACE_VIEW: Int
    val RENDER_TEXTURE_VIEW: Int

    var mFormatBuilder: StringBuilder? = null

    var mFormatter: Formatter? = null
    var hideShowHeaderFooterRunnable: Runnable? = null
        private set
    var hideShowHeaderFooterHandler: Handler? = null
    var fontSize: String? = null
    var retrying = false
        private set
    var currentEpgChannelID: String? = null
        private set
    var currentWindowIndex: Int = 0
    var currentChannelLogo: String? = null
        private set
    private var playerPrepared = false
    var subtitleStatus = false
        private set
    var hideEPGData = false
        private set
    private var mEnableBackgroundPlay = false
    private var fullscreen = false

    private var fade_out: Animation? = null

    var mSizeChangedListener: IMediaPlayer.OnVideoSizeChangedListener =
        IMediaPlayer.OnVideoSizeChangedListener { mp, width, height, sar_num, sar_den ->
            if (mp == null) {
                return@OnVideoSizeChangedListener
            }
            // Reports with a zero width or height are ignored, so the render view keeps its last
            // size. The player's own size and aspect values are used rather than the callback
            // arguments.
            if (width != 0 && height != 0) {
                mRenderView!!.setVideoSize(mp.videoWidth, mp.videoHeight)
                mRenderView!!.setVideoSampleAspectRatio(mp.videoSarNum, mp.videoSarDen)
                requestLayout()
            }
        }
    lateinit var mPreparedListener: IMediaPlayer.OnPreparedListener

    lateinit var mSHCallback: IRenderView.IRenderCallback

    private val STATE_ERROR: Int
    private var STATE_IDLE = 0
    private val STATE_PREPARING: Int

    private var mMediaPlayer: IMediaPlayer? = null

    private val tracksMap = ConcurrentHashMap<String, ArrayList<ExoTrackModel>>()

    /**
     * Subtitles are hidden before the null check, so this runs even when no player exists. Tracks
     * are rebuilt from the player's track list on every call.
     */
    fun fetchTracksInfo() {
        setShowOrHideSubtitles(false)

        if (mMediaPlayer == null) return

        // Fetch currently selected tracks
        val selectedVideoTrackId = getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_VIDEO)
        val selectedAudioTrackId = getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO)
        val selectedSubtitleTrackId = getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT)

        // Fetch embedded tracks info
        val ijkTrackInfo: Array<ITrackInfo>? = mMediaPlayer?.trackInfo

        // Collections for each type
        val videoTracks = ArrayList<ExoTrackModel>()
        val audioTracks = ArrayList<ExoTrackModel>()
        val subtitleTracks = ArrayList<ExoTrackModel>()

        ijkTrackInfo?.let { ijkTrackInfo ->
            if (ijkTrackInfo.isNotEmpty()) {
                for ((i, iTrackInfo: ITrackInfo) in ijkTrackInfo.withIndex()) {
                    val type = iTrackInfo.trackType
                    val ijkFormat = iTrackInfo.format

                    val trackName = getFullLanguageName(iTrackInfo.language)

                    // The array index i fills all three index fields. It is the same index
                    // getSelectedTrack returns and selectTrack takes, so the comparisons below and
                    // later selection rely on it.
                    val exoTrackModel = ExoTrackModel(
                        trackName,
                        groupIndex = i, trackIndex = i, rendererIndex = i, type = iTrackInfo.trackType

                    )

                    // Tracks whose format is missing or not an IjkMediaFormat are left out of
                    // every list.
                    if (ijkFormat != null && ijkFormat is IjkMediaFormat) {
                        when (type) {
                            ITrackInfo.MEDIA_TRACK_TYPE_VIDEO -> {
                                val width = ijkFormat.getInteger("width")
                                val height = ijkFormat.getInteger("height")

                                // A zero or negative size keeps the plain language name; 1920 and
                                // 1080 give "English - (1920 x 1080)".
                                if (width > 0 && height > 0) {
                                    exoTrackModel.trackName = "$trackName - ($width x $height)"
                                }

                                if (selectedVideoTrackId == i) {
                                    exoTrackModel.isSelected = true
                                }

                                videoTracks.add(exoTrackModel)
                            }
                            ITrackInfo.MEDIA_TRACK_TYPE_AUDIO -> {
                                val sampleRate = ijkFormat.getString("ijk-sample-rate-ui")
                                val channel = ijkFormat.getString("ijk-channel-ui")

                                // With both values, "English", "48000 Hz" and "stereo" give
                                // "English - @ 48000 Hz stereo". Without a sample rate the
                                // language name is dropped and only " stereo" remains. With
                                // neither, the name is empty.
                                var displayName = ""

                                if (sampleRate != null) displayName = "$trackName - @ $sampleRate"
                                if (channel != null) displayName += " $channel"

                                exoTrackModel.trackName =  displayName

                                if (selectedAudioTrackId == i) {
                                    exoTrackModel.isSelected = true
                                }

                                audioTracks.add(exoTrackModel)
                            }
                            ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT -> {
                                exoTrackModel.trackName =  trackName

                                exoTrackModel.isSelected = selectedSubtitleTrackId == i
                                // The currently selected subtitle track is selected again only
                                // when the subtitle preference is on. The final false is passed
                                // through unchanged.
                                if (isSubtitleEnabled() && selectedSubtitleTrackId == i) {
                                    selectTrack(selectedSubtitleTrackId, ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT, false)
                                }

                                subtitleTracks.add(exoTrackModel)

                            }
                        }
                    }
                }

                // Entries that let the user switch a track type off
                val disabledSubTrack = ExoTrackModel(
                    context.getString(R.string.disable),
                    groupIndex = -99, trackIndex = -99, rendererIndex = -99,
                    type = ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT
                )

                val disabledAudioTrack = ExoTrackModel(
                    context.getString(R.string.disable),
                    groupIndex = -99, trackIndex = -99, rendererIndex = -99,
                    type = ITrackInfo.MEDIA_TRACK_TYPE_AUDIO
                )

                val disabledVideoTrack = ExoTrackModel(
                    context.getString(R.string.disable),
                    groupIndex = -99, trackIndex = -99, rendererIndex = -99,
                    type = ITrackInfo.MEDIA_TRACK_TYPE_VIDEO
                )

                // A "disable" entry is appended only to non-empty lists and always goes last,
                // after the real tracks.
                if (subtitleTracks.isNotEmpty() && disabledSubTrack !in subtitleTracks) {
                    subtitleTracks.add(disabledSubTrack)
                }
                if (audioTracks.isNotEmpty() && disabledAudioTrack !in audioTracks) {
                    audioTracks.add(disabledAudioTrack)
                }
                if (videoTracks.isNotEmpty() && disabledVideoTrack !in videoTracks) {
                    videoTracks.add(disabledVideoTrack)
                }

                // -1 means no subtitle track is selected. The first list entry is always a real
                // track here, because the disable entry is appended at the end.
                if (selectedSubtitleTrackId == -1 && isSubtitleEnabled()) {
                    subtitleTracks.firstOrNull()?.let {
                        selectTrack(it.trackIndex, it.type, false)
                    }
                }

                // Add to the map if not empty
                if (videoTracks.isNotEmpty()) tracksMap["Video"] = videoTracks
                if (audioTracks.isNotEmpty()) tracksMap["Audio"] = audioTracks
                if (subtitleTracks.isNotEmpty()) tracksMap["Subtitle"] = subtitleTracks

                SmartersLog.d("Tracks", "Updated Tracks Map: $tracksMap")
            }
        }
    }

    fun fullScreenValue(value: Boolean?) {
        // A null value throws here.
        this.fullscreen = value!!
    }

    val playerIsPrepared: Boolean
        get() = playerPrepared

    fun getPlayerText(context: Context, player: Int): String {
        val text: String = if (player == Common.PV_PLAYER__AndroidMediaPlayer) {
            context.getString(R.string.VideoView_player_AndroidMediaPlayer)
        } else if (player == Common.PV_PLAYER__IjkMediaPlayer) {
            context.getString(R.string.VideoView_player_IjkMediaPlayer)
        } else if (player == Common.PV_PLAYER__IjkExoMediaPlayer) {
            context.getString(R.string.VideoView_player_IjkExoMediaPlayer)
        } else {
            context.getString(R.string.N_A)
        }
        return text
    }

    fun getRenderText(context: Context, render: Int): String {
        val text: String = if (render == RENDER_NONE) {
            context.getString(R.string.VideoView_render_none)
        } else if (render == RENDER_SURFACE_VIEW) {
            context.getString(R.string.VideoView_render_surface_view)
        } else if (render == RENDER_TEXTURE_VIEW) {
            context.getString(R.string.VideoView_render_texture_view)
        } else {
            context.getString(R.string.N_A)
        }
        return text
    }

    fun getSelectedTrack(trackType: Int): Int {
        return MediaPlayerCompat.getSelectedTrack(mMediaPlayer, trackType)
    }

    /**
     * Before a player exists this returns 0, whatever value was last stored.
     */
    override fun getBufferPercentage(): Int {
        if (mMediaPlayer != null) {
            return mCurrentBufferPercentage
        }
        return 0
    }

    override fun getCurrentPosition(): Int {
        if (isInPlaybackState) {
            return mMediaPlayer?.currentPosition?.toInt()!!
        }
        return 0
    }

    override fun getDuration(): Int {
        // -1 stands for unknown duration outside the playback state. Position reports 0 in the
        // same case. Both narrow the player's milliseconds to Int.
        if (isInPlaybackState) {
            return mMediaPlayer?.duration?.toInt()!!
        }
        return -1
    }

    fun hideDialogShadow() {
        if (viewDialogShadow != null) {
            val viewDialog = viewDialogShadow!!.get()
            if (viewDialog != null)
                viewDialog.visibility = GONE
        }
    }

    fun hideEPGData(value: Boolean) {
        hideEPGData = value
    }

    fun hideHeaderFooterMobile() {
        // Nothing happens unless the header/footer container is currently visible. Every view is
        // held weakly and may already be gone, so each one is checked before use.
        if (llPlayerHeaderFooter != null && llPlayerHeaderFooter!!.get() != null && llPlayerHeaderFooter!!.get()!!.visibility == VISIBLE) {
            if (llPlayerHeaderFooter != null && llPlayerHeaderFooter!!.get() != null) {
                // The fade-out animations start first, and the views are set to GONE afterwards.
                llPlayerHeaderFooter!!.get()!!.startAnimation(fade_out)
            }
            if (llBottomFooterIcons != null && llBottomFooterIcons!!.get() != null) {
                llBottomFooterIcons!!.get()!!.startAnimation(fade_out)
            }
            if (llTopRightSetting != null && llTopRightSetting!!.get() != null) {
                llTopRightSetting!!.get()!!.startAnimation(fade_out)
            }
            if (llTopRightSwitchPlayer != null && llTopRightSwitchPlayer!!.get() != null) {
                llTopRightSwitchPlayer!!.get()!!.startAnimation(fade_out)
            }

            if (llTopLeftBack != null && llTopLeftBack!!.get() != null) {
                llTopLeftBack!!.get()!!.startAnimation(fade_out)
            }
            // Brightness, play/pause and volume controls are animated and hidden only when already
            // visible. Hidden ones are left untouched.
            if (llBrightness != null && llBrightness!!.get() != null && llBrightness!!.get()!!.visibility == VISIBLE
            ) {
                if (llBrightness != null && llBrightness!!.get() != null) {
                    llBrightness!!.get()!!.startAnimation(fade_out)
                }
            }

            if (llPausePlay != null && llPausePlay!!.get() != null && llPausePlay!!.get()!!.visibility == VISIBLE
            ) {
                if (llPausePlay != null && llPausePlay!!.get() != null) {
                    llPausePlay!!.get()!!.startAnimation(fade_out)
                }
            }
            if (llVolume != null && llVolume!!.get() != null && llVolume!!.get()!!.visibility == VISIBLE) {
                if (llVolume != null && llVolume!!.get() != null) {
                    llVolume!!.get()!!.startAnimation(fade_out)
                }
            }
            if (llPlayerHeaderFooter != null && llPlayerHeaderFooter!!.get() != null) {
                llPlayerHeaderFooter!!.get()!!.visibility = GONE
            }
            if (llBrightness != null && llBrightness!!.get() != null && llBrightness!!.get()!!.visibility == VISIBLE
            ) {
                if (llBrightness != null && llBrightness!!.get() != null) {
                    llBrightness!!.get()!!.visibility = GONE
                }
            }
            if (llPausePlay != null && llPausePlay!!.get() != null && llPausePlay!!.get()!!.visibility == VISIBLE
            ) {
                if (llPausePlay != null && llPausePlay!!.get() != null) {
                    llPausePlay!!.get()!!.visibility = GONE
                }
            }
            if (llVolume != null && llVolume!!.get() != null && llVolume!!.get()!!.visibility == VISIBLE) {
                if (llVolume != null && llVolume!!.get() != null) {
                    llVolume!!.get()!!.visibility = GONE
                }
            }
            if (llBottomFooterIcons != null && llBottomFooterIcons!!.get() != null) {
                llBottomFooterIcons!!.get()!!.visibility = GONE
            }
            if (llTopRightSetting != null && llTopRightSetting!!.get() != null) {
                llTopRightSetting!!.get()!!.visibility = GONE
            }
            if (llTopRightSwitchPlayer != null && llTopRightSwitchPlayer!!.get() != null) {
                llTopRightSwitchPlayer!!.get()!!.visibility = GONE
            }


            if (llTopLeftBack != null && llTopLeftBack!!.get() != null) {
                llTopLeftBack!!.get()!!.visibility = GONE
            }
        }
    }

    val isBackgroundPlayEnabled: Boolean
        get() = mEnableBackgroundPlay

    /**
     * Any player state other than error, idle or preparing counts as playback. The player also has
     * to exist.
     */
    val isInPlaybackState: Boolean
        get() = (mMediaPlayer != null &&
                mCurrentState != STATE_ERROR &&
                mCurrentState != STATE_IDLE &&
                mCurrentState != STATE_PREPARING)

    override fun isPlaying(): Boolean {
        return if (isInPlaybackState) {
            if (mMediaPlayer != null && mMediaPlayer!!.isPlaying) true else false
        } else {
            false
        }
    }

    fun isSubtitleEnabled(): Boolean {
        // Without login preferences, subtitles count as off, not as the app default.
        return if (loginSharedPrefs != null) {
            loginSharedPrefs!!.getBoolean(
                AppConst.LOGIN_PREF_ACTIVE_SUBTITLES, AppConst.defaultActiveSubtitles
            )
        } else {
            false
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back, volume, menu and call keys are never handled here and always reach super, so the
        // system keeps its usual handling.
        val isKeyCodeSupported =
            (keyCode != KeyEvent.KEYCODE_BACK &&
                    keyCode != KeyEvent.KEYCODE_VOLUME_UP &&
                    keyCode != KeyEvent.KEYCODE_VOLUME_DOWN &&
                    keyCode != KeyEvent.KEYCODE_VOLUME_MUTE &&
                    keyCode != KeyEvent.KEYCODE_MENU &&
                    keyCode != KeyEvent.KEYCODE_CALL &&
                    keyCode != KeyEvent.KEYCODE_ENDCALL)
        if (isInPlaybackState &&
            isKeyCodeSupported &&
            mMediaController != null
        ) {
            // Play/pause toggles playback. The controller is shown when pausing and hidden when
            // starting.
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
                keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
            ) {
                if (mMediaPlayer != null && mMediaPlayer!!.isPlaying) {
                    pause()
                    mMediaController?.show()
                } else {
                    start()
                    mMediaController?.hide()
                }
                // Media keys are consumed even when playback state did not change.
                return true
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                if (mMediaPlayer != null && !mMediaPlayer!!.isPlaying) {
                    start()
                    mMediaController?.hide()
                }
                return true
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE
            ) {
                if (mMediaPlayer != null && mMediaPlayer!!.isPlaying) {
                    pause()
                    mMediaController?.show()
                }
                return true
            } else {
                // Other keys only toggle the controls. They are not consumed and still reach
                // super.
                toggleMediaControlsVisiblity()
            }
        }

        return super.onKeyDown(keyCode, event)
    }
}
