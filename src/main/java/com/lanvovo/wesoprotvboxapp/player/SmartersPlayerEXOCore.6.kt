package com.lanvovo.wesoprotvboxapp.player

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.C
import androidx.media3.ui.PlayerView
import com.lanvovo.wesoprotvboxapp.R.string
import com.lanvovo.wesoprotvboxapp.model.ExoTrackModel
import com.lanvovo.wesoprotvboxapp.utils.SeriesRecentClass
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog
import java.lang.ref.WeakReference
import java.util.Formatter
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

@SuppressLint("UnsafeOptInUsageError")
class SmartersPlayerEXOCore @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : PlayerView(context, attrs, defStyle) {

    /**
     * Views and the activity are held weakly so this player does not keep them alive. A cleared
     * reference reads as null, so every access goes through get()?.
     */
    private var mActivity: WeakReference<Activity>? = null
    private var appVideoLoading: WeakReference<ProgressBar>? = null
    private var mVideoView: WeakReference<SmartersPlayerEXOCore>? = null
    private var llPlayerHeaderFooter: WeakReference<LinearLayout>? = null
    private var fade_out: WeakReference<Animation>? = null
    private var trans_top_out: WeakReference<Animation>? = null
    private var ll_volume: WeakReference<LinearLayout>? = null
    private var ll_brightness: WeakReference<LinearLayout>? = null
    private var tv_seek_left: WeakReference<TextView>? = null
    private var llPausePlay: WeakReference<LinearLayout>? = null
    private var tv_seek_right: WeakReference<TextView>? = null
    private var ll_screen_locked: WeakReference<LinearLayout>? = null
    var rl_next_episode: WeakReference<RelativeLayout>? = null
    var cancel_autoplay: WeakReference<TextView>? = null
    var iv_next_episode: WeakReference<ImageView>? = null
    private var viewDialogShadow: WeakReference<View>? = null
    var seriesRecentClass: SeriesRecentClass? = null
    var retryCount = 0
    var retrying = false
    var stopRetry = false
    var type: String? = null
    private var playerPrepared = false
    var fontSize: String? = ""
    var instantSeeking = false
    var hideShowHeaderFooterHandler: Handler? = null
    var hideShowHeaderFooterRunnable: Runnable? = null
    var episodeCompleteHandler: Handler? = null
    var episodeCompleteRunnable: Runnable? = null
    private var autoPlayCancelByUser = false
    var mFormatBuilder: StringBuilder? = null
    var mFormatter: Formatter? = null
    private var newPosition: Long = 0

    // Tracks
    var openedStreamId = ""
    private var isSubtitleDisableTrackSelected = false
    private var isAudioDisableTrackSelected = false
    private var isVideoDisableTrackSelected = false
    private val tracksMap = ConcurrentHashMap<String, ArrayList<ExoTrackModel>>()


    fun checkIfAutoPlayIsVisible(): Boolean {
        // Returns false when the view was never set or has been collected.
        rl_next_episode?.get()?.let { view ->
            return view.visibility == VISIBLE
        } ?: return false
    }

    fun checkLoaderisVisible(): Boolean {
        // As with autoplay, an unset or collected loader counts as not visible.
        appVideoLoading?.get()?.let {
            if (it.visibility == VISIBLE)
                return true
        }
        return false
    }

    fun getCurrentPositionSeekbar(): Long {
        return newPosition
    }

    fun getNewSeekPosition(): Int {
        // toInt keeps only the low 32 bits, so positions outside the Int range wrap.
        return newPosition.toInt()
    }

    fun getPlayerIsPrepared(): Boolean {
        return playerPrepared
    }

    fun disableTrack(trackType: Int) {
        // A null player makes this a no-op, and any failure while rebuilding the parameters is
        // ignored.
        try {
            player?.trackSelectionParameters
                ?.buildUpon()
                ?.setTrackTypeDisabled(trackType, true)
                ?.build()?.let {
                    player?.trackSelectionParameters = it
                }
        } catch (e: Exception) {
        }
    }

    fun fetchTracksInfo() {
        player?.let { exoPlayer ->
            val currentTracks = exoPlayer.currentTracks ?: return
            // The map is rebuilt from scratch on each call, so it never keeps tracks from an
            // earlier stream.
            tracksMap.clear()
            val videoData = ArrayList<ExoTrackModel>()
            val audioData = ArrayList<ExoTrackModel>()
            val subtitleData = ArrayList<ExoTrackModel>()

            var videoTrackGroupIndex = -1
            var audioTrackGroupIndex = -1
            var subtitleTrackGroupIndex = -1
            // Each track type keeps its own group counter, so currentTrackGroupIndex is the
            // ordinal among groups of that type. For groups [video, audio, audio, text] the audio
            // groups get 0 and 1, and video and text each get 0. Other types keep -1 and are
            // skipped.
            currentTracks.groups.forEachIndexed { index, trackGroup ->
                val trackType = trackGroup.type
                val trackGroupWrapper = trackGroup.mediaTrackGroup
                trackGroupWrapper.let {
                    var currentTrackGroupIndex = -1
                    when (trackType) {
                        C.TRACK_TYPE_AUDIO -> currentTrackGroupIndex = ++audioTrackGroupIndex
                        C.TRACK_TYPE_VIDEO -> currentTrackGroupIndex = ++videoTrackGroupIndex
                        C.TRACK_TYPE_TEXT -> currentTrackGroupIndex = ++subtitleTrackGroupIndex
                    }
                    if (currentTrackGroupIndex != -1) {
                        for (i in 0 until it.length) {
                            val currentTrackName = when (trackType) {
                                C.TRACK_TYPE_AUDIO -> {
                                    val trackFormat = it.getFormat(i)
                                    val lang = trackFormat.language
                                        ?.let { lang -> Locale(lang).displayName }
                                        ?: context.getString(string.TrackType_audio)

                                    val channels = trackFormat.channelCount
                                        .takeIf { channelCount -> channelCount > 0 }
                                        ?.let { channelCount -> "${channelCount}ch" } ?: ""
                                    // Empty parts are still joined. An audio track with language
                                    // "en" and 2 channels reads "English 2ch", while one with no
                                    // channel count reads "English " with a trailing space.
                                    listOf(lang, channels).joinToString(" ")
                                }

                                C.TRACK_TYPE_VIDEO -> {
                                    val trackFormat = it.getFormat(i)
                                    val resolution =
                                        if (trackFormat.width > 0 && trackFormat.height > 0) {
                                            "${trackFormat.width}x${trackFormat.height}"
                                        } else ""

                                    val bitrate = trackFormat.bitrate.takeIf { bps -> bps > 0 }
                                        ?.let { bitrate -> "${bitrate / 1000} kbps" } ?: ""
                                    val type = if (this.isAdaptive(trackGroup)) "Auto" else ""

                                    listOf(resolution, bitrate, type).joinToString(" ")
                                }

                                C.TRACK_TYPE_TEXT -> {
                                    val trackFormat = it.getFormat(i)

                                    val lang = trackFormat.language
                                        ?.let { lang -> Locale(lang).displayName }
                                        ?: context.getString(string.TrackType_subtitle)
                                    lang
                                }

                                else -> it.getFormat(i).label ?: "Unknown"
                            }
                            // A selected group marks every track in it as selected, not only the
                            // tracks the player is actually using.
                            val isSelected = (trackGroup.isTrackSelected(i) || trackGroup.isSelected)
                            val track = ExoTrackModel(
                                name = currentTrackName,
                                isTrackSelected = isSelected,
                                index = index,
                                trackIndex = i,
                                currentTrackGroupIndex = currentTrackGroupIndex,
                                trackType = trackType,
                                trackGroup = it
                            )

                            when (trackType) {
                                C.TRACK_TYPE_VIDEO -> {
                                    videoData.add(track)
                                }

                                C.TRACK_TYPE_AUDIO -> {
                                    audioData.add(track)
                                }

                                C.TRACK_TYPE_TEXT -> {
                                    subtitleData.add(track)
                                }
                            }
                        }
                    }
                }
            }
            // Disable entries use -99 for every index and a null group so they cannot match a real
            // track position. Callers must check for this before using the indices.
            val trackDisable = ExoTrackModel(
                context.getString(string.disable),
                isSubtitleDisableTrackSelected,
                -99,
                -99,
                -99,
                C.TRACK_TYPE_TEXT,
                null
            )
            val audioDisable = ExoTrackModel(
                context.getString(string.disable),
                isAudioDisableTrackSelected,
                -99,
                -99,
                -99,
                C.TRACK_TYPE_AUDIO,
                null
            )
            val videoDisable = ExoTrackModel(
                context.getString(string.disable),
                isVideoDisableTrackSelected,
                -99,
                -99,
                -99,
                C.TRACK_TYPE_VIDEO,
                null
            )

            // A Disable entry is appended only when the type has at least one real track, so it
            // always comes last in its list.
            if (!subtitleData.isNullOrEmpty()) {
                if (!subtitleData.contains(trackDisable))
                    subtitleData.add(trackDisable)
            }
            if (!audioData.isNullOrEmpty()) {
                if (!audioData.contains(audioDisable))
                    audioData.add(audioDisable)

            }
            if (!videoData.isNullOrEmpty()) {
                if (!videoData.contains(videoDisable))
                    videoData.add(videoDisable)

            }

            // Types with no tracks get no key at all, so a lookup for them returns null rather
            // than an empty list.
            if (!videoData.isNullOrEmpty()) tracksMap["Video"] = videoData
            if (!audioData.isNullOrEmpty()) tracksMap["Audio"] = audioData
            if (!subtitleData.isNullOrEmpty()) tracksMap["Subtitle"] = subtitleData

            SmartersLog.d("Tracks", "Updated Tracks Map: $tracksMap")
        }
    }

    fun hideAutoPlayScreen() {
        // The pending autoplay callback is removed first so the next episode cannot start after
        // the user has dismissed the screen.
        episodeCompleteHandler?.let { handler ->
            episodeCompleteRunnable?.let { runnable ->
                handler.removeCallbacks(runnable)
            }
        }
        // This records that the user dismissed autoplay.
        autoPlayCancelByUser = true
        if (rl_next_episode != null) rl_next_episode?.get()
            ?.let { rl_next_episode?.get()?.setAnimation(fade_out?.get()) }
        if (rl_next_episode != null) rl_next_episode?.get()?.visibility = GONE
    }

    fun hideDialogShadow() {
        if (viewDialogShadow != null) viewDialogShadow?.get()?.visibility = GONE
    }

    fun hideHeaderFooterMobile() {
        // While the screen is locked the controls stay as they are. Otherwise they are hidden only
        // when the header/footer is currently visible.
        if (!SmartersPlayerVOD.lockEnabled) {
            if (llPlayerHeaderFooter != null) {
                if (llPlayerHeaderFooter?.get()?.visibility == VISIBLE) {
                    // Fade-outs start before the views are set to GONE, and each side control is
                    // hidden only if it was visible.
                    if (llPlayerHeaderFooter != null) llPlayerHeaderFooter?.get()
                        ?.startAnimation(fade_out?.get())
                    if (ll_brightness != null) {
                        if (ll_brightness?.get()?.visibility == VISIBLE) {
                            if (ll_brightness != null) ll_brightness?.get()
                                ?.startAnimation(fade_out?.get())
                        }
                    }
                    if (tv_seek_left != null) {
                        if (tv_seek_left?.get()?.visibility == VISIBLE) {
                            if (tv_seek_left != null) tv_seek_left?.get()
                                ?.startAnimation(fade_out?.get())
                        }
                    }
                    if (llPausePlay != null) {
                        if (llPausePlay?.get()?.visibility == VISIBLE) {
                            if (llPausePlay != null) llPausePlay?.get()
                                ?.startAnimation(fade_out?.get())
                        }
                    }
                    if (tv_seek_right != null) {
                        if (tv_seek_right?.get()?.visibility == VISIBLE) {
                            if (tv_seek_right != null) tv_seek_right?.get()
                                ?.startAnimation(fade_out?.get())
                        }
                    }
                    if (ll_volume != null) {
                        if (ll_volume?.get()?.visibility == VISIBLE) {
                            if (ll_volume != null) ll_volume?.get()
                                ?.startAnimation(fade_out?.get())
                        }
                    }
                    if (llPlayerHeaderFooter != null) llPlayerHeaderFooter?.get()?.visibility = GONE
                    if (ll_brightness != null) {
                        if (ll_brightness?.get()?.visibility == VISIBLE) {
                            if (ll_brightness != null) ll_brightness?.get()?.visibility = GONE
                        }
                    }
                    if (tv_seek_left != null) {
                        if (tv_seek_left?.get()?.visibility == VISIBLE) {
                            if (tv_seek_left != null) tv_seek_left?.get()?.visibility = GONE
                        }
                    }
                    if (llPausePlay != null) {
                        if (llPausePlay?.get()?.visibility == VISIBLE) {
                            if (llPausePlay != null) llPausePlay?.get()?.visibility = GONE
                        }
                    }
                    if (tv_seek_right != null) {
                        if (tv_seek_right?.get()?.visibility == VISIBLE) {
                            if (tv_seek_right != null) tv_seek_right?.get()?.visibility = GONE
                        }
                    }
                    if (ll_volume != null) {
                        if (ll_volume?.get()?.visibility == VISIBLE) {
                            if (ll_volume != null) ll_volume?.get()?.visibility = GONE
                        }
                    }
                }
            }
        }
    }

    fun hideLockUnlockMobile() {
        if (ll_screen_locked != null) {
            if (ll_screen_locked?.get()?.visibility == VISIBLE) {
                if (ll_screen_locked != null) {
                    // The slide-out animation starts before the view goes GONE, so the view
                    // animates out rather than vanishing.
                    ll_screen_locked?.get()?.startAnimation(trans_top_out?.get())
                }
                if (ll_screen_locked != null) {
                    ll_screen_locked?.get()?.visibility = GONE
                }
            }
        }
    }

    fun hideSystemUi() {
        try {
            // This does nothing until the video view reference is set. If the activity has been
            // collected, the !! calls throw and the catch ignores it, leaving the bars unchanged.
            if (mVideoView?.get() != null) {
                val w = mActivity?.get()?.window
                val insetsController = WindowCompat.getInsetsController(
                    w!!,
                    mActivity?.get()?.window?.decorView!!
                )
                // This hides both the status bar and the navigation bar.
                insetsController.hide(WindowInsetsCompat.Type.systemBars())
            }
        } catch (ex: Exception) {

        }
    }

}
