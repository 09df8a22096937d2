package com.lanvovo.wesoprotvboxapp.player

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.MediaController
import androidx.cardview.widget.CardView
import com.lanvovo.wesoprotvboxapp.interfaces.IMediaController
import com.lanvovo.wesoprotvboxapp.interfaces.IRenderView
import com.lanvovo.wesoprotvboxapp.model.ExoTrackModel
import com.lanvovo.wesoprotvboxapp.services.MediaPlayerService
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.AudioFocusHelper
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.CustomDialogFontSize
import com.lanvovo.wesoprotvboxapp.utils.CustomDialogTrackSelection
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkTimedText

class SmartersPlayerIJKLive(context: Context) : FrameLayout(context),
    MediaController.MediaPlayerControl {
    private val TAG = SmartersPlayerIJKLive::class.java.simpleName
    /**
     * Weak references let these views and the context be collected without this player holding
     * them.
     */
    private var videoView: WeakReference<SmartersPlayerIJKLive>? = null
    private var audioFocusHelper: AudioFocusHelper? = null

    private val STATE_ERROR: Int = -1
    private var STATE_IDLE: Int = 0
    private val STATE_PREPARING: Int = 1
    private val STATE_PREPARED: Int = 2
    private val STATE_PLAYING: Int = 3
    private val STATE_PLAYBACK_COMPLETED: Int = 5
    private val STATE_BUFFERING_END: Int = 6

    private var mCurrentState = STATE_IDLE
    private var mTargetState = STATE_IDLE

    private var mRenderView: IRenderView? = null
    private var mMediaPlayer: IMediaPlayer? = null
    private var mMediaController: IMediaController? = null
    private var mOnPreparedListener: IMediaPlayer.OnPreparedListener? = null
    private var mOnCompletionListener: IMediaPlayer.OnCompletionListener? = null
    private var mOnErrorListener: IMediaPlayer.OnErrorListener? = null
    private var mOnInfoListener: IMediaPlayer.OnInfoListener? = null
    private var mCurrentBufferPercentage = 0
    private var mSeekWhenPrepared = 0

    private var mVideoWidth = 0
    private var mVideoHeight = 0
    private var mSurfaceWidth = 0
    private var mSurfaceHeight = 0
    private var mVideoRotationDegree = 0
    private var mVideoSarNum = 0
    private var mVideoSarDen = 0


    /**
     * Wall-clock milliseconds, set when prepare and seek complete.
     */
    private var mPrepareEndTime: Long = 0
    private var mSeekEndTime: Long = 0

    private var mAppContext: WeakReference<Context>? = null

    private var mEnableBackgroundPlay = false

    private var loginSharedPrefs: SharedPreferences? = null

    //change surface view
    private val RENDER_SURFACE_VIEW = 0
    /**
     * These ids fill mAllRenders, and mCurrentRenderIndex picks one of them.
     */
    private val RENDER_TEXTURE_VIEW = 1
    private var RENDER_NONE = 2
    private val mAllRenders: MutableList<Int> = ArrayList()
    private var mCurrentRender = RENDER_SURFACE_VIEW
    private var mCurrentRenderIndex = 0

    // dialog track selection
    private var dialogCustomTrackSelection: CustomDialogTrackSelection? = null
    private var subtitleContainer: WeakReference<CardView>? = null

    //subtitle font size
    private var fontSize: String? = null

    init {
        initVideoView(context)
    }

    private fun initBackground() {
        // If the context is gone, background play stays off and no service is started.
        val context: Context = mAppContext?.get() ?: return
        mEnableBackgroundPlay = Common.getEnableBackgroundPlay(context)
        if (mEnableBackgroundPlay) {
            val service = MediaPlayerService
            service.intentToStart(context)
            mMediaPlayer = service.mediaPlayer
        }
    }

    private fun initRenders() {
        mAllRenders.clear()
        val context = mAppContext?.get()
        if (context != null) {
            if (Common.getEnableSurfaceView(context)) {
                mAllRenders.add(RENDER_SURFACE_VIEW)
            }
            if (Common.getEnableTextureView(context)) {
                mAllRenders.add(RENDER_TEXTURE_VIEW)
            }
            if (Common.getEnableNoView(context)) {
                mAllRenders.add(RENDER_NONE)
            }
        }

        // With no render enabled in settings, or the context already collected, the surface view
        // is the default.
        if (mAllRenders.isEmpty()) {
            mAllRenders.add(RENDER_SURFACE_VIEW)
        }

        // The list is never empty at this point, so index 0 always resolves. Any other index must
        // be below mAllRenders.size.
        mCurrentRender = mAllRenders[mCurrentRenderIndex]
        val currentRender = mCurrentRender
        setRender(currentRender)
    }

    private fun initVideoView(context: Context) {
        mAppContext = WeakReference(context)
        audioFocusHelper = AudioFocusHelper(context)
        // Mode 0 is Context.MODE_PRIVATE.
        loginSharedPrefs = mAppContext?.get()?.getSharedPreferences(AppConst.LOGIN_SHARED_PREFERENCE, 0)

        // initBackground runs first. With background play on, mMediaPlayer already holds the
        // service's player when initRenders sets the render.
        initBackground()
        initRenders()
        mVideoWidth = 0
        mVideoHeight = 0
        isFocusable = true
        isFocusableInTouchMode = true
        requestFocus()
        mCurrentState = STATE_IDLE
        // mTargetState equal to STATE_IDLE means nothing starts on its own.
        mTargetState = mCurrentState
        // Read from login preferences, falling back to AppConst.defaultSubtitleFontSize.
        fontSize = loginSharedPrefs?.getString(AppConst.LOGIN_PREF_SUB_FONT_SIZE, AppConst.defaultSubtitleFontSize)
    }


    private fun onBufferingUpdate(
        live: SmartersPlayerIJKLive,
        player: IMediaPlayer?,
        percent: Int
    ) {
        live.mCurrentBufferPercentage = percent
    }

    private fun onCompletion(live: SmartersPlayerIJKLive, player: IMediaPlayer?) {
        // mTargetState follows mCurrentState, so a completed stream is not restarted. The header
        // and footer are then shown and auto-hidden after 5000 ms (5 s).
        live.mCurrentState = live.STATE_PLAYBACK_COMPLETED
        live.mTargetState = live.mCurrentState
        live.mMediaController?.hide()
        live.stopHeaderFooterRunnable()
        live.showHeaderFooter()
        live.autoHideAfterFewSecondsMobile(5000)
        if (live.mOnCompletionListener != null) {
            live.mOnCompletionListener!!.onCompletion(live.mMediaPlayer)
        }
    }

    private fun onError(
        live: SmartersPlayerIJKLive,
        player: IMediaPlayer?,
        framework_err: Int,
        impl_err: Int
    ): Boolean {
        Log.d(
            live.TAG,
            "Error: $framework_err,$impl_err"
        )
        // Setting mTargetState too means nothing tries to restart playback after an error.
        live.mCurrentState = live.STATE_ERROR
        live.mTargetState = live.mCurrentState
        live.mMediaController?.hide()
        live.statusChange(live.STATE_ERROR)
        if (live.mOnErrorListener != null) {
            if (live.mOnErrorListener!!.onError(live.mMediaPlayer, framework_err, impl_err)) {
            }
        }
        // Always returns true, whatever the listener returns. By the MediaPlayer convention, this
        // marks the error as handled, so no completion callback follows.
        return true
    }

    private fun onInfo(
        live: SmartersPlayerIJKLive,
        player: IMediaPlayer?,
        what: Int,
        extra: Int
    ): Boolean {
        // The external listener runs before the internal handling and gets the callback's player,
        // not mMediaPlayer.
        if (live.mOnInfoListener != null) {
            live.mOnInfoListener!!.onInfo(player, what, extra)
        }
        // Maps buffering start and input open to STATE_PREPARING, buffering end to
        // STATE_BUFFERING_END, and first video frame to STATE_PREPARED for statusChange.
        when (what) {
            IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING -> {
                Log.d(live.TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING:")
            }

            IMediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                live.statusChange(live.STATE_PREPARING)
                Log.d(live.TAG, "MEDIA_INFO_BUFFERING_START:")
            }

            IMediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                live.statusChange(live.STATE_BUFFERING_END)
                Log.d(live.TAG, "MEDIA_INFO_BUFFERING_END:")
            }

            IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH -> {
                Log.d(live.TAG, "MEDIA_INFO_NETWORK_BANDWIDTH: $extra")
            }

            IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING -> {
                Log.d(live.TAG, "MEDIA_INFO_BAD_INTERLEAVING:")
            }

            IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE -> {
                Log.d(live.TAG, "MEDIA_INFO_NOT_SEEKABLE:")
            }

            IMediaPlayer.MEDIA_INFO_METADATA_UPDATE -> {
                Log.d(live.TAG, "MEDIA_INFO_METADATA_UPDATE:")
            }
            IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE -> {
                Log.d(live.TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:")
            }
            IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT -> {
                Log.d(live.TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT:")
            }
            IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED -> {
                live.mVideoRotationDegree = extra
                Log.d(live.TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: $extra")
                live.mRenderView?.setVideoRotation(extra)
            }
            IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START -> {
                Log.d(live.TAG, "MEDIA_INFO_AUDIO_RENDERING_START:")
            }
            IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                live.statusChange(live.STATE_PREPARED)
                Log.d(live.TAG, "MEDIA_INFO_VIDEO_RENDERING_START:")
            }
            IMediaPlayer.MEDIA_INFO_OPEN_INPUT -> {
                live.statusChange(live.STATE_PREPARING)
                Log.d(live.TAG, "MEDIA_INFO_OPEN_INPUT:")
            }
            else -> {}
        }
        return true
    }

    private fun onTimedText(
        live: SmartersPlayerIJKLive,
        mp: IMediaPlayer?,
        text: IjkTimedText?
    ) {
        SmartersLog.e("subtitle0",text.toString())
        // text must be non-null; the !! here runs outside both try blocks. The fixed bold, italic
        // and colour tags are removed first, before the general brace scan.
        var subtitle: String = text!!.text
            .replace("{\\b1}", "")
            .replace("{\\b0}", "")
            .replace("{\\i1}", "")
            .replace("{\\i0}", "")
            .replace("{\\c}", "")

        var cleanSubtitle = StringBuilder()
        try {
            if (subtitle.contains("{")) {
                // Splits on "{" and keeps only the text after each "}", so override tags are
                // dropped. Example: "a{\pos(1,2)}b" splits into "a" and "\pos(1,2)}b", giving
                // "ab". A part with no "}" is kept whole. Text with no "{" leaves cleanSubtitle
                // empty.
                val parts = subtitle.split("\\{".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                for( part in parts ) {
                    if (part.contains("}")) {
                        val close = part.indexOf("}")
                        val strAfterBrace = part.substring(close + 1)
                        cleanSubtitle.append(strAfterBrace)
                    } else {
                        cleanSubtitle.append(part)
                    }
                }
            }
        } catch ( e: Exception ) {
            // Do nothing
        }

        try {
            if ( live.isSubtitleEnabled ) {
                // An empty builder falls back to the tag-stripped text. An empty result calls
                // validateSubtitleText with false.
                if ( cleanSubtitle.isEmpty() ) {
                    if (subtitle.isNotEmpty()) {
                        SmartersLog.e("subtitle2",subtitle)
                        live.validateSubtitleText(subtitle, true)
                    } else {
                        live.validateSubtitleText( "", false )
                    }
                } else {
                    SmartersLog.e("subtitle1",cleanSubtitle.toString())
                    live.validateSubtitleText(cleanSubtitle.toString(), true)
                }
            } else {
                live.validateSubtitleText("", false)
            }
        } catch ( e: Exception ) {
            // Any failure while applying the text ends with the subtitle cleared and flagged off.
            live.validateSubtitleText( "", false )
        }
    }

    private fun onPrepared(
        live: SmartersPlayerIJKLive,
        mp: IMediaPlayer?
    ) {
        live.mPrepareEndTime = System.currentTimeMillis()
        live.mCurrentState = live.STATE_PREPARED
        if (live.mOnPreparedListener != null) {
            live.mOnPreparedListener!!.onPrepared(live.mMediaPlayer)
        }
        live.mMediaController?.setEnabled(true)
        // mp must be non-null here; the size is read before the seek and the render update.
        live.mVideoWidth = mp?.videoWidth!!
        live.mVideoHeight = mp.videoHeight


        // A pending seek is applied once prepared. 0 means no seek.
        val seekToPosition = live.mSeekWhenPrepared
        if (seekToPosition != 0) {
            live.seekTo(seekToPosition)
        }

        if (live.mVideoWidth != 0 && live.mVideoHeight != 0) {
            if (live.mRenderView != null) {
                live.mRenderView?.setVideoSize(live.mVideoWidth, live.mVideoHeight)
                live.mRenderView?.setVideoSampleAspectRatio(live.mVideoSarNum, live.mVideoSarDen)
                // Starts only when the render view does not wait for a resize or the surface
                // already matches the video size. Otherwise this method neither starts playback
                // nor shows the controller.
                if ((live.mRenderView?.shouldWaitForResize() == false) || (live.mSurfaceWidth == live.mVideoWidth && live.mSurfaceHeight == live.mVideoHeight)) {
                    if (live.mTargetState == live.STATE_PLAYING) {
                        live.start()
                        live.mMediaController?.show()
                    } else if (!live.isPlaying() && (seekToPosition != 0 || live.currentPosition > 0)) {
                        live.mMediaController?.show(0)
                    }
                }
            }
        } else { // We don't know the video size yet, but should start anyway.
            // The video size might be reported to us later.
            if (live.mTargetState == live.STATE_PLAYING) {
                live.start()
            }
        }
    }

    private fun onSeekComplete(
        live: SmartersPlayerIJKLive,
        /* unused parameters - do not remove */ mp: IMediaPlayer?
    ) {
        live.mSeekEndTime = System.currentTimeMillis()
    }

    private fun onVideoSizeChanged(
        live: SmartersPlayerIJKLive,
        mp: IMediaPlayer?,
        width: Int,
        height: Int,
        sar_num: Int,
        sar_den: Int
    ) {
        // The size and aspect ratio are read back from mp, and the callback's own width, height
        // and sar arguments are not used. A 0 width or height skips the render update and the
        // layout request.
        live.mVideoWidth = mp?.videoWidth!!
        live.mVideoHeight = mp.videoHeight
        live.mVideoSarNum = mp.videoSarNum
        live.mVideoSarDen = mp.videoSarDen
        if (live.mVideoWidth != 0 && live.mVideoHeight != 0) {
            live.mRenderView?.setVideoSize(live.mVideoWidth, live.mVideoHeight)
            live.mRenderView?.setVideoSampleAspectRatio(live.mVideoSarNum, live.mVideoSarDen)
            live.requestLayout()
        }
    }

    /**
     * Applies the track chosen by the user; an index of -99 turns the track type off.
     */
    private fun makeTrackSelectionByUser(selectedTrack: ExoTrackModel?) {
        try {
            // track types: 1 video, 2 audio, 3 subtitle
            var videoTrack: Int = getSelectedTrack(1)
            var audioTrack: Int = getSelectedTrack(2)
            var subtitleTrack: Int = getSelectedTrack(3)

            if (selectedTrack != null) {
                SmartersLog.i(
                    TAG,
                    "Selected Track: ${selectedTrack.trackName}"
                )
                when (selectedTrack.type) {
                    1 -> {
                        if (selectedTrack.trackIndex == -99) {
                            deselectTrack(videoTrack)
                        } else {
                            selectTrack(selectedTrack.trackIndex, selectedTrack.type, true)
                        }
                    }
                    2 -> {
                        if (selectedTrack.trackIndex == -99) {
                            deselectTrack(audioTrack)
                        } else {
                            selectTrack(selectedTrack.trackIndex, selectedTrack.type, true)
                        }
                    }
                    3 -> {
                        if (selectedTrack.trackIndex == -99) {
                            // Subtitle tracks change only while subtitles are enabled. Choosing
                            // -99 hides subtitles either way.
                            if (isSubtitleEnabled) {
                                deselectTrack(subtitleTrack)
                            }
                            setShowOrHideSubtitles(false) // Untoggle Subtitles
                        } else {
                            if (isSubtitleEnabled) {
                                selectTrack(selectedTrack.trackIndex, selectedTrack.type, true)
                            }
                        }
                    }
                }
                // Reached only if no exception occurred above. On a failure the dialog stays open.
                dialogCustomTrackSelection?.dismiss()
            }
        } catch ( e: java.lang.Exception ) {
            // No Implementation
        }
    }

    private fun pauseVideo(live: SmartersPlayerIJKLive) {
        live.mMediaPlayer?.pause()
    }

    private fun resumeVideo(live: SmartersPlayerIJKLive) {
        live.mMediaPlayer?.start()
    }

    /**
     * Re-seeks to the current position after the user selects a subtitle track.
     */
    private fun seekAfterTrackSelection(
        isTrackUpdatedByUser: Boolean,
        trackType: Int,
        live: SmartersPlayerIJKLive,
        subtitleEnabled: Boolean
    ) {
        // Only user-made subtitle (type 3) changes with subtitles enabled seek. The seek goes to
        // the current position. Video and audio changes never seek here.
        if ( subtitleEnabled && isTrackUpdatedByUser && trackType == 3 ) {
            try {
                val mediaPlayer: IMediaPlayer? = live.mMediaPlayer
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(mediaPlayer.getCurrentPosition()) // Seek to current position
                }
            } catch ( e: Exception ) {
                // Do nothing
            }
        }
    }


    private fun applySubtitleVisibility(live: SmartersPlayerIJKLive, status: Boolean) {
        val container: CardView? = live.subtitleContainer?.get()
        if (container != null) {
            // GONE rather than INVISIBLE, so a hidden container takes no layout space.
            container.visibility = if (status) View.VISIBLE else View.GONE
        }
    }

    private fun showStatus(statusText: String) {
        try {
            // If the referenced view is gone, only the status text is shown.
            val view = this.videoView?.get()
            if (view != null) {
                view.visibility = View.GONE
            }
            videoStatus(true, statusText)
        } catch ( e: Exception ) {
            // Do nothing
        }
    }

    private fun showFontSizeDialog(live: SmartersPlayerIJKLive, shadowVisible: Ref.BooleanRef, isOpen: Boolean) {
        if (isOpen) {
            val context: Context = live.context
            val onDialogItemClick: (String) -> Unit = { eventInvoked ->
                when (eventInvoked) {
                    "submit" -> {
                        live.updateSubtitleFontSize()
                        live.showTrackSelectionDialog()
                    }
                    "cancel" -> {
                        live.showTrackSelectionDialog()
                    }
                }
            }

            val dialogCustomFont = CustomDialogFontSize(context, onDialogItemClick)
            // Any dismissal of the font dialog reopens the track selection dialog.
            dialogCustomFont.setOnDismissListener { _: DialogInterface? ->
                live.showTrackSelectionDialog()
            }
            dialogCustomFont.show()
            // Cleared before dismissing the track dialog. While it is false,
            // onFontSizeDialogDismiss keeps the shadow and the dialogCustomTrackSelection
            // reference.
            shadowVisible.element = false
            live.dialogCustomTrackSelection?.dismiss() // Dismiss the track selection dialog while the font size dialog is open
        }
    }

    private fun onFontSizeDialogDismiss(shadowVisible: Ref.BooleanRef, live: SmartersPlayerIJKLive, @Suppress("UNUSED_PARAMETER") di: DialogInterface?) {
        // The shadow is hidden and the dialog reference dropped only while shadowVisible is true.
        if (shadowVisible.element) {
            live.hideDialogShadow()
            live.dialogCustomTrackSelection = null
        }
    }


}
