package com.lanvovo.wesoprotvboxapp.player

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.TextView
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.interfaces.IMediaController
import com.lanvovo.wesoprotvboxapp.interfaces.IRenderView
import com.lanvovo.wesoprotvboxapp.model.ExoTrackModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.CustomDialogTrackSelection
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog
import com.lanvovo.wesoprotvboxapp.viewmodel.InfoHudViewHolder
import java.lang.ref.WeakReference
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkTimedText

class SmartersPlayerIJKCore : FrameLayout, MediaController.MediaPlayerControl, View.OnClickListener {

    companion object {
        /**
         * Cleans a timed-text cue and passes it to validateSubtitleText. A null or empty cue, or
         * subtitles being turned off, clears the shown text with a false flag.
         */
        private fun handleTimedText(core: SmartersPlayerIJKCore, mp: IMediaPlayer, text: IjkTimedText?) {
            SmartersLog.e("subtitle0", text?.text.toString())

            if (text != null && text.text != null && text.text.isNotEmpty()) {
                var subtitle = text.text.toString()

                //{\\i}{\\b}{\\c} these tags will remove
                subtitle = subtitle.replace("{\\b1}", "")
                subtitle = subtitle.replace("{\\b0}", "")

                subtitle = subtitle.replace("{\\i1}", "")
                subtitle = subtitle.replace("{\\i0}", "")

                subtitle = subtitle.replace("{\\c}", "")

                //split by { {\\blu255\\bord0\\shad0\\fscx200\\frz270
                val formattedSubtitle = StringBuilder()

                try {
                    if (subtitle.contains("{")) {
                        // Each piece after a "{" starts with a tag body, so only the text after
                        // its first "}" is kept. For example "{\an8}Hello" splits into "" and
                        // "\an8}Hello", which gives "Hello". dropLastWhile removes trailing empty
                        // pieces.
                        val splitSubtitle = subtitle.split("{").dropLastWhile { it.isEmpty() }
                        for (s in splitSubtitle) {
                            if (s.contains("}")) {
                                formattedSubtitle.append(s.substring(s.indexOf("}") + 1))
                            } else
                                formattedSubtitle.append(s)
                        }
                    }

                } catch (e: Exception) {
                }
                // If splitting throws, whatever was already appended is used. If nothing was
                // appended, the tag-stripped text is shown as it is.
                try {
                    if (!core.isSubtitleEnabled()) {
                        core.validateSubtitleText("", false)
                        return
                    } else {
                        // An empty builder means the cue had no "{" at all, so the stripped
                        // subtitle is used directly.
                        if (formattedSubtitle.isEmpty()) {
                            if (subtitle.isNotEmpty()) {
                                SmartersLog.e("subtitle2", subtitle)
                                core.validateSubtitleText(subtitle, true)
                            } else
                                core.validateSubtitleText("", false)
                        } else {
                            SmartersLog.e("subtitle1", formattedSubtitle.toString())
                            core.validateSubtitleText(formattedSubtitle.toString(), true)
                        }
                        return
                    }
                } catch (e: Exception) {
                    core.validateSubtitleText("", false)
                    return
                }
            }
            core.validateSubtitleText("", false)
        }

        private fun handleSizeChanged(
            core: SmartersPlayerIJKCore,
            mp: IMediaPlayer,
            width: Int,
            height: Int,
            sarNum: Int,
            sarDen: Int
        ) {
            // Sizes are read back from the player, not from the callback arguments.
            core.mVideoWidth = mp.videoWidth
            core.mVideoHeight = mp.videoHeight
            core.mVideoSarNum = mp.videoSarNum
            core.mVideoSarDen = mp.videoSarDen
            // A width or height of 0 means the size is not known yet, so the render view is left
            // as it is.
            if (core.mVideoWidth != 0 && core.mVideoHeight != 0) {
                if (core.mRenderView != null) {
                    core.mRenderView!!.setVideoSize(core.mVideoWidth, core.mVideoHeight)
                    core.mRenderView!!.setVideoSampleAspectRatio(
                        core.mVideoSarNum,
                        core.mVideoSarDen
                    )
                }
                core.requestLayout()
            }
        }

        private fun handleError(core: SmartersPlayerIJKCore, mp: IMediaPlayer, framework_err: Int, impl_err: Int): Boolean {
            Log.d(core.TAG, "Error: $framework_err,$impl_err")
            core.mCurrentState = core.STATE_ERROR
            core.mTargetState = core.STATE_ERROR
            if (core.mMediaController != null) {
                core.mMediaController!!.hide()
            }
            core.statusChange(core.STATE_ERROR)
            /* If an error handler has been supplied, use it and finish. */
            if (core.mOnErrorListener != null) {
                if (core.mOnErrorListener!!.onError(
                        core.mMediaPlayer,
                        framework_err,
                        impl_err
                    )
                ) {
                    return true
                }
            }
            // Returns true whatever the listener answers, so the error always counts as consumed.
            return true
        }

        private fun handleCompletion(core: SmartersPlayerIJKCore, mp: IMediaPlayer) {
            // Stops the episode-complete runnable before the state changes to completed.
            core.stopEpisodeCompleteRunnable()

            core.mCurrentState = core.STATE_PLAYBACK_COMPLETED
            core.mTargetState = core.STATE_PLAYBACK_COMPLETED

            if (core.mMediaController != null) {
                core.mMediaController!!.hide()
            }

            val position = VideoInfo.myObj.currentWindowIndex
            // For "dfo" and "devicedata", the per-type handling is skipped, but the completion
            // listener below still runs.
            if (core.data_typ != "dfo" && core.data_typ != "devicedata") {

                when (Common.getType(core.mAppContext?.get() ?: core.context)) {

                    "movies" -> {

                        VideoInfo.myObj.recentlyFinishedStreamID = VideoInfo.myObj.streamid
                        if (core.mAppContext != null && core.mAppContext!!.get() != null) {
                            if (core.mAppContext!!.get() is SmartersPlayerVOD) {
                                // The flag is set before the activity is released and finished, so
                                // it is already set by the time the screen closes.
                                AppConst.backPressedFromPlayerScreen = true
                                (core.mAppContext!!.get() as SmartersPlayerVOD).release(true, true, false)
                                (core.mAppContext!!.get() as SmartersPlayerVOD).finish()
                            }
                        }
                    }

                    "series" -> {

                        // Auto-play needs a live activity reference and the auto-play setting
                        // switched on.
                        if (core.mActivity != null && core.mActivity!!.get() != null &&
                            Common.getisAutoPlayVideos(core.mAppContext?.get() ?: core.context)
                        ) {
                            VideoInfo.myObj.recentlyFinishedStreamID = VideoInfo.myObj.episodeId ?: ""
                            // If the user cancelled auto-play, the header and footer stay visible
                            // for 5000 ms instead of the next episode starting.
                            if (core.autoPlayCancelByUser) {
                                core.stopHeaderFooterRunnable()
                                core.showHeaderFooter()
                                core.autoHideAfterFewSecondsMobile(5000)

                                // position is an index into episodeList. With 10 episodes, index 9
                                // is the last, so the player is released instead of moving on.
                                if (!Common.episodeList.isNullOrEmpty() && position == Common.episodeList!!.size - 1){
                                    AppConst.shouldNotifyContinueWatchingSeriesAdapter = true
                                    if (core.mAppContext != null && core.mAppContext!!.get() != null) {
                                        if (core.mAppContext!!.get() is SmartersPlayerVOD){
                                            (core.mAppContext!!.get() as SmartersPlayerVOD).release(true, true, true)
                                        }
                                    }
                                }
                            } else
                                core.playNextEpisode()
                        } else {
                            // With auto-play off, the player is released only after the last
                            // episode. Earlier episodes just stop.
                            if (!Common.episodeList.isNullOrEmpty() && position == Common.episodeList!!.size - 1){
                                (core.mAppContext?.get() as? SmartersPlayerVOD)?.release(true, true, true)
                            }
                        }
                    }

                    "catch_up" -> {
                        core.stopHeaderFooterRunnable()
                        core.showHeaderFooter()
                        core.autoHideAfterFewSecondsMobile(5000)
                    }
                    "recording" -> {
                        core.stopHeaderFooterRunnable()
                        core.showHeaderFooter()
                        core.autoHideAfterFewSecondsMobile(5000)
                    }
                }
            }

            // Runs on every path, after any release or finish above.
            core.mOnCompletionListener?.onCompletion(core.mMediaPlayer)
        }

        private fun handleInfo(core: SmartersPlayerIJKCore, mp: IMediaPlayer, what: Int, extra: Int): Boolean {
            // The outer info listener sees every event first, before the state changes below.
            core.mOnInfoListener?.onInfo(mp, what, extra)

            when (what) {

                // The first rendered frame moves the status to prepared, in addition to the
                // prepared callback.
                IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                    core.statusChange(core.STATE_PREPARED)
                    Log.d(core.TAG, "MEDIA_INFO_VIDEO_RENDERING_START:")
                }

                IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED -> {
                    core.mVideoRotationDegree = extra
                    Log.d(core.TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: $extra")
                    if (core.mRenderView != null) core.mRenderView!!.setVideoRotation(extra)
                }

                IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START -> Log.d(core.TAG, "MEDIA_INFO_AUDIO_RENDERING_START:")
                IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING -> Log.d(core.TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING:")
                IMediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                    core.statusChange(core.STATE_PREPARING)
                    Log.d(core.TAG, "MEDIA_INFO_BUFFERING_START:")
                }

                IMediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                    core.statusChange(core.STATE_BUFFERING_END)
                    Log.d(core.TAG, "MEDIA_INFO_BUFFERING_END:")
                }

                IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH -> Log.d(core.TAG, "MEDIA_INFO_NETWORK_BANDWIDTH: $extra")
                IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING -> Log.d(core.TAG, "MEDIA_INFO_BAD_INTERLEAVING:")
                IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE -> Log.d(core.TAG, "MEDIA_INFO_NOT_SEEKABLE:")
                IMediaPlayer.MEDIA_INFO_METADATA_UPDATE -> Log.d(core.TAG, "MEDIA_INFO_METADATA_UPDATE:")
                IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE -> Log.d(core.TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:")
                IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT -> Log.d(core.TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT:")
                // open input
                10005 -> {
                    core.statusChange(core.STATE_PREPARING)
                    Log.d(core.TAG, "MEDIA_INFO_OPEN_INPUT:")
                }
            }
            // Always reports the info as handled.
            return true
        }

        private fun handleSeekComplete(core: SmartersPlayerIJKCore, mp: IMediaPlayer) {
            core.mSeekEndTime = System.currentTimeMillis()

            // Cost is the time in ms from the recorded seek start to this callback.
            core.mHudViewHolder?.updateSeekCost(core.mSeekEndTime - core.mSeekStartTime)
        }

        private fun handlePrepared(core: SmartersPlayerIJKCore, mp: IMediaPlayer) {
            core.mPrepareEndTime = System.currentTimeMillis()

            core.mHudViewHolder?.updateLoadCost(core.mPrepareEndTime - core.mPrepareStartTime)

            // The state is set before the prepared listener runs, so the listener sees the
            // prepared state.
            core.mCurrentState = core.STATE_PREPARED

            core.mOnPreparedListener?.onPrepared(core.mMediaPlayer)

            if (core.mMediaController != null) {
                core.mMediaController!!.setEnabled(true)
            }
            core.mVideoWidth = mp.videoWidth
            core.mVideoHeight = mp.videoHeight

            // 0 means no seek is waiting. Any other value is applied before playback starts.
            val seekToPosition = core.mSeekWhenPrepared
            if (seekToPosition != 0) {
                core.seekTo(seekToPosition)
            }
            if (core.mVideoWidth != 0 && core.mVideoHeight != 0) {
                if (core.mRenderView != null) {
                    core.mRenderView!!.setVideoSize(core.mVideoWidth, core.mVideoHeight)
                    core.mRenderView!!.setVideoSampleAspectRatio(core.mVideoSarNum, core.mVideoSarDen)
                    // When the render view needs no resize, or the surface already matches the
                    // video, no surface-changed callback will arrive, so playback starts here.
                    if (!core.mRenderView!!.shouldWaitForResize() || core.mSurfaceWidth == core.mVideoWidth && core.mSurfaceHeight == core.mVideoHeight) {
                        // We didn't actually change the size (it was already at the size
                        // we need), so we won't get a "surface changed" callback, so
                        // start the video here instead of in the callback.
                        if (core.mTargetState == core.STATE_PLAYING) {
                            core.start()
                            if (core.mMediaController != null) {
                                core.mMediaController!!.show()
                            }
                        } else if (!core.isPlaying() && (seekToPosition != 0 || core.getCurrentPosition() > 0)) {
                            if (core.mMediaController != null) {
                                // Show the media controls when we're paused into a video and make 'em stick.
                                core.mMediaController!!.show(0)
                            }
                        }
                    }
                }
            } else {
                // We don't know the video size yet, but should start anyway.
                // The video size might be reported to us later.
                if (core.mTargetState == core.STATE_PLAYING) {
                    // With the size still unknown, only the target state decides whether to start.
                    core.start()
                }
            }
        }

        /**
         * Does nothing while there is no player.
         */
        private fun openVideoPause(core: SmartersPlayerIJKCore) {
            core.mMediaPlayer?.pause()
        }

        private fun openVideoStart(core: SmartersPlayerIJKCore) {
            core.mMediaPlayer?.start()
        }

        /**
         * Only the cancel_autoplay view is handled. Other ids are ignored.
         */
        private fun handleClick(core: SmartersPlayerIJKCore, view: View) {
            when (view.id) {
                R.id.cancel_autoplay -> core.hideAutoPlayScreen()
            }
        }
    }

    private val TAG: String
    internal var type: String? = null

    private var mAppContext: WeakReference<Context>? = null
    private var mActivity: WeakReference<Activity>? = null

    // internal player states
    private val STATE_ERROR: Int
    private val STATE_PREPARING: Int
    private val STATE_PREPARED: Int
    private val STATE_PLAYING: Int
    private val STATE_PLAYBACK_COMPLETED: Int
    private val STATE_BUFFERING_END: Int

    private var mMediaPlayer: IMediaPlayer? = null
    private var mRenderView: IRenderView? = null
    private var mMediaController: IMediaController? = null
    private var mHudViewHolder: InfoHudViewHolder? = null
    private var dialogCustomTrackSelection: CustomDialogTrackSelection? = null


    private var mOnPreparedListener: IMediaPlayer.OnPreparedListener? = null
    private var mOnCompletionListener: IMediaPlayer.OnCompletionListener? = null
    private var mOnErrorListener: IMediaPlayer.OnErrorListener? = null
    private var mOnInfoListener: IMediaPlayer.OnInfoListener? = null


    /**
     * mCurrentState is what the player has reached. mTargetState is what was asked for, so
     * handlePrepared starts playback only when the target is STATE_PLAYING.
     */
    private var mCurrentState: Int
    private var mTargetState: Int

    private var mPrepareStartTime: Long = 0
    private var mPrepareEndTime: Long = 0
    private var mSeekStartTime: Long = 0
    private var mSeekEndTime: Long = 0

    private var mSurfaceWidth: Int = 0
    private var mSurfaceHeight: Int = 0

    private var mVideoWidth: Int = 0
    private var mVideoHeight: Int = 0
    private var mVideoSarNum: Int = 0
    private var mVideoSarDen: Int = 0
    private var mVideoRotationDegree: Int = 0
    private var cancel_autoplay: WeakReference<TextView>? = null


    /**
     * Holds a seek requested before preparation finished, applied in handlePrepared.
     */
    private var mSeekWhenPrepared: Int = 0  // recording the seek position while preparing

    /**
     * When true, a finished series episode does not go on to the next one.
     */
    private var autoPlayCancelByUser = false

    private var data_typ: String? = null

    /**
     * Applies a track picked in the dialog. Type 1 is video, 2 is audio and 3 is text, matching
     * the getSelectedTrack arguments. trackIndex -99 means turn that track type off.
     */
    private fun makeTrackSelectionByUser(selectedTrackModel: ExoTrackModel?) {

        try {
            val selectedTrackVideo = getSelectedTrack(1)
            val selectedTrackAudio = getSelectedTrack(2)
            val selectedTrackText = getSelectedTrack(3)

            if (selectedTrackModel != null) {

                SmartersLog.i(TAG, "Selected Track: " + selectedTrackModel.trackName)
                when (selectedTrackModel.type) {

                    1 -> {
                        // -99 deselects the currently selected track of this type rather than
                        // selecting a new index.
                        if (selectedTrackModel.trackIndex == -99)
                            deselectTrack(selectedTrackVideo)
                        else
                            selectTrack(selectedTrackModel.trackIndex, selectedTrackModel.type, true)
                    }

                    2 -> {
                        if (selectedTrackModel.trackIndex == -99)
                            deselectTrack(selectedTrackAudio)
                        else
                            selectTrack(selectedTrackModel.trackIndex, selectedTrackModel.type, true)
                    }

                    3 -> {
                        // Turning text off always hides subtitles, even when they are already
                        // disabled.
                        if (selectedTrackModel.trackIndex == -99) {
                            if (isSubtitleEnabled()) {
                                deselectTrack(selectedTrackText)
                            }
                            setShowOrHideSubtitles(false)
                        } else {
                            // A text track is selected only while subtitles are enabled. Otherwise
                            // the choice is dropped.
                            if (isSubtitleEnabled()) {
                                selectTrack(selectedTrackModel.trackIndex, selectedTrackModel.type, true)
                            }
                        }
                    }
                }

                // The dialog is dismissed only for a non-null choice that raised no exception.
                dialogCustomTrackSelection?.dismiss()
            }
        } catch (ignored: Exception) {

        }
    }
}
