package com.lanvovo.wesoprotvboxapp.player

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.interfaces.IMediaController
import com.lanvovo.wesoprotvboxapp.interfaces.IRenderView
import com.lanvovo.wesoprotvboxapp.model.ContinueWatchingMoviesSeriesClass
import com.lanvovo.wesoprotvboxapp.services.MediaPlayerService
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.AudioFocusHelper
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog
import com.lanvovo.wesoprotvboxapp.viewmodel.InfoHudViewHolder
import java.lang.ref.WeakReference
import java.util.Locale
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.misc.ITrackInfo

@Suppress("unused")
class SmartersPlayerIJKCore(context: Context?) : FrameLayout(context!!), MediaController.MediaPlayerControl,
    View.OnClickListener {

    private val STATE_ERROR: Int
    private var STATE_IDLE = 0
    private val STATE_PREPARING: Int

    private var RENDER_NONE = 0
    private val RENDER_SURFACE_VIEW: Int
    private val RENDER_TEXTURE_VIEW: Int

    private var mActivity: WeakReference<Activity>?
    private var mAppContext: WeakReference<Context>?

    private var mMediaPlayer: IMediaPlayer? = null
    private var mMediaController: IMediaController? = null

    private var mHudViewHolder: InfoHudViewHolder? = null
    private var mVideoWidth = 0
    private var mVideoHeight = 0
    private var mCurrentState: Int

    private var mTargetState: Int

    private val mAllRenders: MutableList<Int> = ArrayList()

    private var mCurrentRender: Int
    private var mCurrentRenderIndex = 0

    private var mCurrentBufferPercentage = 0
    private var mEnableBackgroundPlay = false

    private var audioFocusHelper: AudioFocusHelper? = null
    private var loginPreferencesSharedPref: SharedPreferences? = null
    private var fontSize: String? = null

    private var episodeCompleteHandler: Handler? = null
    private var episodeCompleteRunnable: Runnable? = null
    private var currentWindowIndex = 0
    private var timeLeftToAutoplay: Int
    private var timeLeftStarted = false
    private var autoPlayCancelByUser = false
    private var hideBecPictureInPicEnabled = false

    private fun bindSurfaceHolder(mp: IMediaPlayer?, holder: IRenderView.ISurfaceHolder?) {
        if (mp == null) return
        // A null holder detaches the display from the player. A null player makes this a no-op.
        if (holder == null) {
            mp.setDisplay(null)
            return
        }
        holder.bindToMediaPlayer(mp)
    }

    // Counts down to the auto-play of the next episode and shows its preview near the end.
    private fun checkTimeOfEpisode(sec: Int) {
        // Any exception ends this call without reposting episodeCompleteRunnable, so the countdown
        // stops until something schedules it again.
        try {
            if (episodeCompleteHandler != null) {
                SmartersLog.e(" Player", "inside checkTimeOfEpisode() duration: " + getDuration())
                // A duration of 0 or -1 is treated as unknown, and no countdown runs.
                if (getDuration() != 0 && getDuration() != -1) {
                    // Whole seconds left are compared with sec. For example, a 600000 ms duration
                    // at position 590500 gives 600 - 590 = 10, which is under a sec of 15. From
                    // then on timeLeftStarted stays true and each call lowers timeLeftToAutoplay
                    // by one.
                    if (getDuration() / 1000 - getCurrentPosition() / 1000 < sec) {
                        timeLeftStarted = true
                        timeLeftToAutoplay--
                    }

                    // The preview and its seconds label are updated only after the countdown has
                    // started, and while the counter is below sec and not yet zero.
                    if (timeLeftToAutoplay < sec && timeLeftToAutoplay != 0 && timeLeftStarted) {
                        tv_seconds_left?.get()?.text = timeLeftToAutoplay.toString()
                        // Focus moves to the auto-play button only when neither it nor the cancel
                        // button already has focus, so the user can move between the two.
                        if (tv_autoplay_next_episode_button != null && cancel_autoplay != null && !tv_autoplay_next_episode_button?.get()?.isFocused!! && !cancel_autoplay?.get()?.isFocused!!) {
                            stopHeaderFooterRunnable()
                            autoHideAfterFewSecondsMobile(0)
                            tv_autoplay_next_episode_button?.get()?.requestFocus()
                        }
                        hideBecPictureInPicEnabled = false
                        if (rl_next_episode?.get()?.visibility == GONE && !hideBecPictureInPicEnabled) {
                            rl_next_episode?.get()?.visibility = VISIBLE
                            if (iv_next_episode != null && Common.episodeList?.isNotEmpty() == true) {
                                // Advances to the next episode index and wraps from the last one
                                // to 0. With 3 episodes, index 2 becomes 0.
                                if (currentWindowIndex ==
                                    Common.episodeList?.size!!.minus(1)
                                ) currentWindowIndex = 0 else currentWindowIndex++
                                if (Common.episodeList?.size!!
                                        .toInt() > 1 && currentWindowIndex <= Common.episodeList?.size!!.minus(
                                        1
                                    )
                                ) {
                                    context.apply {
                                        val imageURL = Common.episodeList?.get(currentWindowIndex)?.movieImage!!
                                        try {
                                            if (iv_next_episode!!.get() != null) {
                                                // Glide uses the weakly held app context while it is
                                                // still alive, otherwise this view's context.
                                                Glide.with(mAppContext?.get() ?: this).load(imageURL).into(iv_next_episode!!.get()!!)
                                            }
                                        } catch (_: Exception) {
                                        }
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
            }
        } catch (_: Exception) {
        }
    }

    /**
     * The time is truncated to whole seconds. 3725000 ms gives "01:02:05", and 125000 ms gives
     * "02:05". At 100 hours or more the hours are not padded, so 360000000 ms gives "100:00:00".
     * Zero or negative durations give "--:--".
     */
    private fun buildTimeMilli(duration: Long): String? {
        val total_seconds = duration / 1000

        val HOURS = (60 * 60).toLong()
        val hours = total_seconds / HOURS

        val MINUTES = 60.toLong()
        val minutes = total_seconds % HOURS / MINUTES

        val seconds = total_seconds % MINUTES
        return if (duration <= 0) {
            "--:--"
        } else if (hours >= 100) {
            String.format(
                Locale.US,
                "%d:%02d:%02d",
                hours,
                minutes,
                seconds
            )
        } else if (hours > 0) {
            String.format(
                Locale.US,
                "%02d:%02d:%02d",
                hours,
                minutes,
                seconds
            )
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
    }

    private fun buildResolution(width: Int, height: Int, sarNum: Int, sarDen: Int): String? {
        val res = StringBuilder()
        res.append(width)
        res.append(" x ")
        res.append(height)
        // The aspect ratio is appended only when either part exceeds 1, so 1:1 and 0:0 are
        // omitted. An example result is "720 x 576[16:15]".
        if (sarNum > 1 || sarDen > 1) {
            res.append("[")
            res.append(sarNum)
            res.append(":")
            res.append(sarDen)
            res.append("]")
        }
        return res.toString()
    }

    private fun buildTrackType(type: Int): String? {
        val context: Context = context
        return when (type) {
            ITrackInfo.MEDIA_TRACK_TYPE_VIDEO -> context.getString(R.string.TrackType_video)
            ITrackInfo.MEDIA_TRACK_TYPE_AUDIO -> context.getString(R.string.TrackType_audio)
            ITrackInfo.MEDIA_TRACK_TYPE_SUBTITLE -> context.getString(R.string.TrackType_subtitle)
            ITrackInfo.MEDIA_TRACK_TYPE_UNKNOWN -> context.getString(R.string.TrackType_unknown)
            ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT -> context.getString(R.string.TrackType_timedtext)
            ITrackInfo.MEDIA_TRACK_TYPE_METADATA -> context.getString(R.string.TrackType_metadata)
            else -> context.getString(R.string.TrackType_unknown)
        }
    }

    private fun buildLanguage(language: String?): String? {
        // An empty or null language becomes "und", which getFullLanguageName reports as "Unknown".
        return if (TextUtils.isEmpty(language)) "und" else language
    }

    private fun getFullLanguageName(code: String?): String? {
        if (code == null || "und".equals(code, ignoreCase = true)) {
            return "Unknown"
        } else try {
            // "en-US" becomes Locale("en", "US"). "en-" splits to just ["en"] after trailing
            // empties are dropped, so split[1] throws and the raw code is returned.
            val locale: Locale = if (code.contains("-")) {
                val split = code.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                Locale(split[0], split[1])
            } else {
                Locale(code)
            }
            // The name is localised to the device locale. For example, "fr" gives "French" on an
            // English device.
            return locale.getDisplayLanguage(Locale.getDefault())
        } catch (nullPointerException: NullPointerException) {
            return code
        } catch (arrayIndexOutOfBoundsException: ArrayIndexOutOfBoundsException) {
            return code
        } catch (e: Exception) {
            return code
        }
    }


    private var ll_auto_play_next_episode: WeakReference<LinearLayout>? = null
    private var tv_autoplay_next_episode_button: WeakReference<TextView>? = null
    private var iv_next_episode: WeakReference<ImageView>? = null
    private var tv_seconds_left: WeakReference<TextView>? = null
    private var rl_next_episode: WeakReference<RelativeLayout>? = null
    private var cancel_autoplay: WeakReference<TextView>? = null


    private fun getStreamStatus(
        opened_stream_id: String?,
        userIdReferred: Int
    ): ArrayList<ContinueWatchingMoviesSeriesClass>? {
        return Common.repo?.getStreamStatusInRecentWatch(
            opened_stream_id,
            userIdReferred
        )
    }

    private fun initVideoView(context: Context) {

        // The helper gets the activity while it is still alive, otherwise the given context.
        audioFocusHelper = AudioFocusHelper(mActivity?.get() ?: context)

        loginPreferencesSharedPref =
            context.getSharedPreferences(AppConst.LOGIN_SHARED_PREFERENCE, Context.MODE_PRIVATE)

        // initBackground runs before initRenders. When background play is enabled, the player is
        // taken from MediaPlayerService first.
        initBackground()

        initRenders()

        mVideoWidth = 0
        mVideoHeight = 0

        this.isFocusable = true
        this.isFocusableInTouchMode = true
        this.requestFocus()

        mCurrentState = STATE_IDLE
        mTargetState = mCurrentState


        // A missing preference falls back to the default size, and a null result becomes "".
        fontSize = loginPreferencesSharedPref?.getString(
            AppConst.LOGIN_PREF_SUB_FONT_SIZE,
            AppConst.defaultSubtitleFontSize
        ) ?: ""

    }

    private fun initBackground() {
        mEnableBackgroundPlay = Common.getEnableBackgroundPlay(mAppContext?.get() ?: context)
        if (mEnableBackgroundPlay) {
            MediaPlayerService.intentToStart(context)
            mMediaPlayer = MediaPlayerService.mediaPlayer
            if (mHudViewHolder != null) mHudViewHolder!!.setMediaPlayer(mMediaPlayer)
        }
    }

    private fun initRenders() {
        mAllRenders.clear()
        if (Common.getEnableSurfaceView(mAppContext?.get() ?: context))
            mAllRenders.add(RENDER_SURFACE_VIEW)
        if (Common.getEnableTextureView(mAppContext?.get() ?: context))
            mAllRenders.add(RENDER_TEXTURE_VIEW)
        if (Common.getEnableNoView(mAppContext?.get() ?: context)) mAllRenders.add(RENDER_NONE)
        // If no render is enabled, a surface view is used, so the list is never empty at the index
        // below.
        if (mAllRenders.isEmpty()) mAllRenders.add(RENDER_SURFACE_VIEW)

        // mCurrentRenderIndex must stay below the list size. The list is rebuilt on every call and
        // can shrink when settings change.
        mCurrentRender = mAllRenders[mCurrentRenderIndex]
        setRender(mCurrentRender)
    }

    /**
     * A player counts as playing only once it exists and has left the error, idle and preparing
     * states.
     */
    private fun isInPlaybackState(): Boolean {
        return mMediaPlayer != null &&
                mCurrentState != STATE_ERROR &&
                mCurrentState != STATE_IDLE &&
                mCurrentState != STATE_PREPARING
    }

    private val mBufferingUpdateListener =
        IMediaPlayer.OnBufferingUpdateListener { _, percent -> mCurrentBufferPercentage = percent }

    private fun attachMediaController() {
        if (mMediaPlayer != null && mMediaController != null) {
            mMediaController!!.setMediaPlayer(this)
            // The controller is anchored to the parent when that parent is a View, otherwise to
            // this view.
            val anchorView = if (this.parent is View) this.parent as View else this
            mMediaController!!.setAnchorView(anchorView)
            // The controller is enabled only once playback is possible.
            mMediaController!!.setEnabled(isInPlaybackState())
        }
    }
}
