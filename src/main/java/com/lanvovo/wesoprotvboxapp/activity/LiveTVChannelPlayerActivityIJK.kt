/*
 * Runs a full-screen live TV player over the channels of one category. onCreate binds the player
 * layout, reads the extras and login settings, builds the stream URL prefix and hands the views to
 * SmartersLivePlayerHelper. A coroutine then loads the channel list on the IO dispatcher and, if
 * the list has channels, plays the one at channelIndex. Zapping and typed channel numbers set
 * channelIndex and go back through openVideo, which starts playback, stores the stream id and
 * refreshes the logo and now/next programmes. The lock flag, the header auto-hide and a
 * main-thread Handler for the digit timer are shared UI state that onDestroy winds down.
 */
package com.lanvovo.wesoprotvboxapp.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.callback.CustomKeyboardCallbackListener
import com.lanvovo.wesoprotvboxapp.databinding.SmartersPlayerIjkLiveTvBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersLivePlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.model.EPGEvent
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.player.VideoInfo
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SmartersLivePlayerHelper
import com.lanvovo.wesoprotvboxapp.utils.TrafficSpeedMeasure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * The full-screen live player: plays the channels of one category (extras [EXTRA_CATEGORY_ID],
 * [EXTRA_STREAM_ID] for the channel to start with) in the live player the player setting picks
 * (SmartersLivePlayerHelper), with the header and footer of the live player layout: channel and
 * logo, now/next programme from the local EPG, previous/next channel (also D-pad up/down and
 * channel keys), channel number typed on the remote, audio/video/subtitle tracks, aspect ratio,
 * network speed (login prefs LOGIN_PREF_NETWORK_SPEED) and a screen lock. With background playback
 * on (Common.getFeatureBackgroundPlayback) the IJK player hands its stream to MediaPlayerService.
 */
class LiveTVChannelPlayerActivityIJK : BaseActivity(), SmartersLivePlayerHelperCallbackListener, ITrafficSpeedListener {

    /** This screen always plays in full screen; the players read both forms. */
    var fullScreen = true
    var isPlayerInFullScreen = true

    /** Root of the Firebase database in cloud storage mode (favourites and history), null otherwise. */
    var firebaseDBReference: DatabaseReference? = null

    /** The server of the login, the position of the category among the live categories and of the playing channel in [tvChannelsList]. */
    var hostUrl: String? = null
    var categoryIndex = 0
    var channelIndex = 0
    /**
     * Stays null until the channel load finishes; zap and openVideo return early while it is null.
     */
    var tvChannelsList: ArrayList<LiveStreamsDBModel>? = null

    /** The player setting picks the EXO player (else IJK). */
    var useExoPlayer = false

    /**
     * Bound in onCreate. Every UI method reaches it through safe calls, so calls made before
     * binding do nothing.
     */
    var player: SmartersPlayerIjkLiveTvBinding? = null
    private var playerHelper: SmartersLivePlayerHelper? = null
    /**
     * Besides real category ids, "-1" selects favourites, "-6" selects recently watched, and ids
     * starting with "custom" change how zap passes over channels.
     */
    private var categoryID = "0"
    /**
     * Null or unknown ids start playback on the first channel (see the indexOfFirst below).
     */
    private var streamIDToStart: String? = null
    /**
     * One of "", ".ts" or ".m3u8". It is passed with every channel to the helper as the stream
     * extension.
     */
    private var allowedFormat = ""
    /**
     * URL prefix that the helper gets together with each channel to build the stream link.
     */
    private var mFilePath: String? = null
    /**
     * While true, onKeyDown swallows keys and taps on the video no longer toggle the header.
     */
    private var locked = false
    private var trafficSpeedMeasure: TrafficSpeedMeasure? = null
    /**
     * Used only for the channel-number timer. removeCallbacksAndMessages(null) cancels the pending
     * jump and the pending "hide" post together.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Digits typed on the remote so far; it is cleared when the timer fires.
     */
    private val jumpToChannel = StringBuilder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_tvchannel_player)
        player = SmartersPlayerIjkLiveTvBinding.bind(findViewById(R.id.layout_smarters_player_live_ijk))
        categoryID = intent.getStringExtra(EXTRA_CATEGORY_ID) ?: "0"
        streamIDToStart = intent.getStringExtra(EXTRA_STREAM_ID)
        // The Firebase reference is created only in cloud storage mode and stays null otherwise.
        if (Common.getAppStoragePreferenceMode(this) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            firebaseDBReference = FirebaseDatabase.getInstance().reference
        }
        hostUrl = Common.getServerBaseUrl(this)
        // The native player setting selects EXO; any other value leaves the IJK view in use.
        useExoPlayer = Common.getDefaultPlayerForLive(this) == AppConst.PLAYER_NATIVE
        // Shared AppConst flags are read elsewhere; onDestroy sets isFullScreen back to false.
        AppConst.isFullScreen = true
        AppConst.currentPlayingList = 3
        // Must run before the channel load, because openVideo hands mFilePath and allowedFormat to
        // the helper.
        prepareAllowedFormat()

        val p = player ?: return
        playerHelper = SmartersLivePlayerHelper(this, p.videoView, p.videoViewExoPlayer, this, "live")
        val anim = { id: Int -> AnimationUtils.loadAnimation(this, id) }
        // Arguments are positional, so their order has to match setActivity's parameter list
        // exactly.
        playerHelper?.setActivity(
            this, anim(R.anim.player_fade_in_animation), anim(R.anim.player_fade_out_animation), anim(R.anim.trans_bottom_in),
            anim(R.anim.zoom_in), anim(R.anim.subtitle_slide_in_right), anim(R.anim.trans_top_in), anim(R.anim.trans_top_out),
            anim(R.anim.subtitle_slide_out_right), lifecycleScope, p.sbBrightness, p.sbVolume, p.tvBrightness, p.tvVolume,
            p.ivPlay, p.ivPause, p.videoView, p.videoViewExoPlayer, p.llPausePlay, p.appVideoLoading, p.appVideoStatus,
            p.appVideoStatusText, p.llPlayerHeaderFooter, p.rlSettingsBox, p.rlEpisodesBox, p.llBrightness, p.llVolume,
            p.llBottomFooterIcons, p.llTopRightSetting, p.llTopRightSwitchPlayer, p.llTopLeftBack, p.tempView, p.tvEpisodeName,
            p.viewDialogShadow, p.llAspectRatio, p.appAspectRatioText, getSharedPreferences(AppConst.LOGIN_SHARED_PREFERENCE, MODE_PRIVATE),
            p.ivBackSettings, p.customSubtitleTextView, p.subtitleContainer
        )
        playerHelper?.setPlayerMode(true)
        // Multi-screen, related channels and player switching are not offered on this screen.
        p.llMultiScreen.visibility = View.GONE
        p.llRelatedChannels.visibility = View.GONE
        p.llTopRightSwitchPlayer.visibility = View.GONE
        setupClickListeners(p)
        startNetworkSpeedMeasure()

        // Runs in lifecycleScope, so the load is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            if (loadAllChannelsWithCatLeftSide() == CHANNELS_LOADED) openVideo(true)
            else playerHelper?.setVisibilityOfPlayerView(false).also {
                p.appVideoStatus.visibility = View.VISIBLE
                p.appVideoStatusText.text = getString(R.string.no_channel_found)
            }
        }
    }

    private fun setupClickListeners(p: SmartersPlayerIjkLiveTvBinding) {
        p.ivBack.setOnClickListener { finish() }
        // The icons swap only when the helper reports that playback actually started.
        p.ivPlay.setOnClickListener { if (playerHelper?.playButtonTriggered() == true) showPlayPause(true) }
        p.ivPause.setOnClickListener { playerHelper?.pauseButtonTriggered(); showPlayPause(false) }
        p.llPreviousChannel.setOnClickListener { zap(-1) }
        p.llNextChannel.setOnClickListener { zap(1) }
        p.llCrop.setOnClickListener { showHeaderFooter(); playerHelper?.cropButtonTriggered() }
        p.ivAudioSubtitleTrack.setOnClickListener { hideHeaderFooter(); playerHelper?.showSettingsBox() }
        p.ivUnlockButton.setOnClickListener { setLocked(false) }
        // A tap toggles the header and footer unless the screen is locked.
        p.appVideoBox.setOnClickListener { if (!locked) toggleHeaderFooter() }
        // Returning true consumes the long press, so no click follows it and the header does not
        // toggle.
        p.appVideoBox.setOnLongClickListener { setLocked(true); true }
    }

    private fun showPlayPause(playing: Boolean) {
        // playing = true shows the pause icon and hides the play icon; false does the reverse.
        player?.ivPlay?.visibility = if (playing) View.GONE else View.VISIBLE
        player?.ivPause?.visibility = if (playing) View.VISIBLE else View.GONE
    }

    /** The channel stream URLs of the login: "<server>:<port>/live/<user>/<password>/" (no "/live" when the format setting is neither ts nor m3u8). */
    private fun prepareAllowedFormat() {
        // For example, a stored "m3u8" gives ".m3u8"; a missing or any other value gives "".
        allowedFormat = when (getSharedPreferences(AppConst.SETTINGS_SHARED_PREFERENCE, Context.MODE_PRIVATE)
            .getString(AppConst.LOGIN_PREF_ALLOWED_FORMAT, "")) {
            "ts" -> ".ts"
            "m3u8" -> ".m3u8"
            else -> ""
        }
        // Builds the URL for stream id 0 and cuts the trailing "0" plus extension, e.g. ".../0.ts"
        // becomes ".../". A URL that does not end that way is left whole.
        mFilePath = Common.getUrlLive(this, 0, allowedFormat, "live").removeSuffix("0$allowedFormat")
    }

    /** Reads the category's channels and finds the channel to start with; CHANNELS_LOADED, or NO_CHANNELS for an empty category. */
    suspend fun allChannelsWithCatLeftSideAsync(): String = withContext(Dispatchers.IO) {
        // Without a repository the method reports no channels and tvChannelsList keeps its old
        // value.
        val repo = Common.repo ?: return@withContext NO_CHANNELS
        val channels = when (categoryID) {
            "-1" -> ArrayList(repo.getAllFavourites("live").mapNotNull { fav ->
                repo.getSingleLiveMovieInfoFromDB(fav.streamID, "live").takeIf { it.streamId == fav.streamID }
            })
            "-6" -> repo.getAllRecentlyWatchedLiveStreams()
            else -> repo.getAllLiveStreasWithCategoryId(categoryID, "live", false)
        }
        // Written on the IO thread; the UI reads it only after withContext has returned.
        tvChannelsList = channels
        // indexOfFirst gives -1 when the id is absent or null, and coerceAtLeast turns that into
        // 0, the first channel.
        channelIndex = channels.indexOfFirst { it.streamId == streamIDToStart }.coerceAtLeast(0)
        categoryIndex = repo.getAllLiveCategories().indexOfFirst { it.liveStreamCategoryID == categoryID }.coerceAtLeast(0)
        // An empty list is still stored, so zap and openVideo find nothing to play.
        if (channels.isEmpty()) NO_CHANNELS else CHANNELS_LOADED
    }

    /**
     * true: plays the channel at [channelIndex] in the player on screen; false: lets go of the
     * player on screen (the background service plays on).
     */
    fun openVideo(play: Boolean) {
        if (!play) {
            // Only pauses through the helper; tvChannelsList and channelIndex are left as they
            // are.
            playerHelper?.pausePlayBackTriggered()
            return
        }
        // An index outside the list, or no list at all, does nothing.
        val channel = tvChannelsList?.getOrNull(channelIndex) ?: return
        VideoInfo.myObj.liveRecentlyWatchedStreamID_URL = channel.streamId
        playerHelper?.liveChannelSelectedXtreamCodesTriggered(
            channelIndex, true, channel, channel.epgChannelId, channel.streamIcon, mFilePath, allowedFormat, true
        )
        // The playing stream id is saved in the login preferences on every channel change.
        getSharedPreferences(AppConst.LOGIN_SHARED_PREFERENCE, MODE_PRIVATE).edit()
            .putString(AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO, channel.streamId).apply()
        showChannelInfo(channel)
        showHeaderFooter()
    }

    /**
     * Moves [step] channels on (wrapping round the category) and plays that channel. As in the Live tab,
     * a locked (adult) channel is passed over in All, Favourites, Recently watched and custom categories.
     */
    private fun zap(step: Int) {
        val channels = tvChannelsList ?: return
        val size = channels.size
        var index = channelIndex
        // Tries at most size channels. If every one is passed over, channelIndex stays put and
        // nothing new plays; an empty list does nothing.
        repeat(size) {
            // The double modulo keeps negative steps in range: index 0, step -1, size 5 gives (-1
            // % 5 + 5) % 5 = 4, the last channel.
            index = ((index + step) % size + size) % size
            // Inside an ordinary category adult channels are played; they are skipped only in the
            // listed mixed lists.
            val passOver = (categoryID in listOf("0", "-1", "-6") || categoryID.startsWith("custom")) &&
                Common.isAdultContent(channels[index].categoryId)
            if (!passOver) {
                channelIndex = index
                openVideo(true)
                return
            }
        }
    }

    private fun showChannelInfo(channel: LiveStreamsDBModel) {
        val p = player ?: return
        // Without an icon the logo is cleared, so the previous channel's logo does not stay on
        // screen.
        if (!channel.streamIcon.isNullOrEmpty()) Glide.with(this).load(channel.streamIcon).into(p.ivChannelLogo)
        else p.ivChannelLogo.setImageResource(0)
        // Placeholders and a zero progress bar replace the previous channel's data until the EPG
        // lookup answers.
        p.tvCurrentProgram.text = getString(R.string.now_loading)
        p.tvNextProgram.text = getString(R.string.next_loading)
        p.tvCurrentTime.text = ""
        p.tvNextProgramTime.text = ""
        p.progressBar.progress = 0
        // A channel without an EPG id is looked up under "", which finds no programmes.
        val channelId = channel.epgChannelId ?: ""
        lifecycleScope.launch {
            // Starts as an empty map, so if fetchEpgFor fills in nothing the lookup below yields
            // an empty list.
            val epg = Ref.ObjectRef<Map<String, List<EPGEvent>>>().apply { element = HashMap() }
            fetchEpgFor(epg, channelId)
            // orEmpty turns a missing key into an empty list, which shows the "no programme"
            // texts.
            showNowNext(epg.element[channelId].orEmpty())
        }
    }

    /** The running programme (with how far it got) and the one after it, or "no programme" texts. */
    private fun showNowNext(events: List<EPGEvent>) {
        val p = player ?: return
        // The time-shift setting moves "now" so that it matches the EPG times.
        val now = System.currentTimeMillis() + Common.getTimeShiftMilliSeconds(this)
        // until excludes the end, so a programme running 10:00 to 11:00 no longer matches at
        // exactly 11:00; the next one does.
        val index = events.indexOfFirst { now in it.start until it.end }
        // The pattern comes from the login preferences, with the default pattern when unset;
        // Locale.US keeps the digits Western.
        val time = SimpleDateFormat(
            getSharedPreferences(AppConst.LOGIN_SHARED_PREFERENCE, MODE_PRIVATE)
                .getString(AppConst.LOGIN_PREF_TIME_FORMAT, AppConst.defaultTimeFormat) ?: AppConst.defaultTimeFormat, Locale.US
        )
        // The time texts stay blank, as showChannelInfo left them.
        if (index < 0) {
            p.tvCurrentProgram.text = getString(R.string.now_program_found)
            p.tvNextProgram.text = getString(R.string.next_program_found)
            return
        }
        val current = events[index]
        p.tvCurrentProgram.text = current.title
        p.tvCurrentTime.text = "${time.format(current.start)} - ${time.format(current.end)}"
        // Progress is the share already elapsed: 30 percent left gives 70, clamped to 0..100.
        p.progressBar.progress = (100 - Common.getPercentageLeft(current.start, current.end, this)).coerceIn(0, 100)
        // "Next" is the following list entry, which relies on showEPGAsync sorting by start time.
        events.getOrNull(index + 1)?.let {
            p.tvNextProgram.text = it.title
            p.tvNextProgramTime.text = "${time.format(it.start)} - ${time.format(it.end)}"
        } ?: run { p.tvNextProgram.text = getString(R.string.next_program_found) }
    }

    /** The channel's programmes in the local EPG, by its EPG channel id, in time order. */
    suspend fun showEPGAsync(channelId: String): Map<String, List<EPGEvent>> = withContext(Dispatchers.IO) {
        // No repository, or no programmes, gives a map holding an empty list under channelId.
        val programmes = Common.repo?.getEPG(channelId).orEmpty()
        val events = programmes.map {
            EPGEvent(null, Common.epgTimeConverter(it.start, this@LiveTVChannelPlayerActivityIJK),
                Common.epgTimeConverter(it.stop, this@LiveTVChannelPlayerActivityIJK), it.title ?: "", null, it.desc)
        }.sortedBy { it.start }
        // Links each pair of neighbours both ways; the first event's previousEvent and the last
        // event's nextEvent are not set.
        events.zipWithNext { a, b -> a.nextEvent = b; b.previousEvent = a }
        mapOf(channelId to events)
    }

    /**
     * True while the helper's loading indicator is on screen.
     */
    fun checkLoaderisVisible(): Boolean = player?.appVideoLoading?.visibility == View.VISIBLE

    private fun setLocked(lock: Boolean) {
        locked = lock
        player?.llScreenLocked?.visibility = if (lock) View.VISIBLE else View.GONE
        if (lock) {
            // Hiding the header and focusing the unlock button leaves that button as the only
            // focus target while locked.
            hideHeaderFooter()
            player?.ivUnlockButton?.requestFocus()
        } else {
            showHeaderFooter()
        }
    }

    private fun toggleHeaderFooter() {
        if (player?.llPlayerHeaderFooter?.visibility == View.VISIBLE) hideHeaderFooter() else showHeaderFooter()
    }

    private fun showHeaderFooter() {
        // Cancels any pending auto-hide first, so each call restarts the timer instead of stacking
        // a second hide.
        playerHelper?.stopHeaderFooterRunnableTriggered()
        player?.llPlayerHeaderFooter?.visibility = View.VISIBLE
        player?.llBottomFooterIcons?.visibility = View.VISIBLE
        playerHelper?.autoHideAfterFewSecondsTriggered(AppConst.A_FEW_SECONDS_LIVE.toLong())
    }

    override fun hideHeaderFooter() {
        player?.llPlayerHeaderFooter?.visibility = View.GONE
    }

    override fun currentLinkToPlayUpdated(updatedOneStreamUrl: String) {
    }

    private fun startNetworkSpeedMeasure() {
        // The setting is stored as a string; only the exact value "true" starts measuring.
        val show = getSharedPreferences(AppConst.LOGIN_SHARED_PREFERENCE, MODE_PRIVATE)
            .getString(AppConst.LOGIN_PREF_NETWORK_SPEED, AppConst.defaultNetworkSpeed)
        if (show == "true") {
            trafficSpeedMeasure = TrafficSpeedMeasure(TrafficSpeedMeasure.TrafficType.ALL).also {
                it.registerListener(this)
                it.startMeasuring()
            }
        }
    }

    /** Shows the download speed in the header, e.g. "512 KB/s" or "1.2 MB/s". */
    override fun onTrafficSpeedMeasure(upstream: Double, downstream: Double) {
        // Views may be touched only on the UI thread, so the update is posted there.
        runOnUiThread {
            val p = player ?: return@runOnUiThread
            p.ivNetworkSpeed.visibility = View.VISIBLE
            p.tvNetworkSpeed.visibility = View.VISIBLE
            // Values from 1024 * 1024 upward are shown in MB with one decimal, e.g. 1572864 gives
            // "1.5 MB/s"; lower values are whole KB, e.g. 2048 gives "2 KB/s".
            p.tvNetworkSpeed.text = if (downstream >= 1024 * 1024) String.format(Locale.US, "%.1f MB/s", downstream / (1024 * 1024))
            else String.format(Locale.US, "%d KB/s", (downstream / 1024).toLong())
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // While locked, Back, center and Enter only unlock; every other key is consumed and does
        // nothing.
        if (locked) {
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                setLocked(false)
                return true
            }
            return true
        }
        // With the header shown, D-pad up/down/center fall through to super for focus navigation;
        // channel and page keys always zap.
        val headerShown = player?.llPlayerHeaderFooter?.visibility == View.VISIBLE
        when (keyCode) {
            KeyEvent.KEYCODE_CHANNEL_UP, KeyEvent.KEYCODE_PAGE_UP -> { zap(1); return true }
            KeyEvent.KEYCODE_CHANNEL_DOWN, KeyEvent.KEYCODE_PAGE_DOWN -> { zap(-1); return true }
            KeyEvent.KEYCODE_DPAD_UP -> if (!headerShown) { zap(1); return true }
            KeyEvent.KEYCODE_DPAD_DOWN -> if (!headerShown) { zap(-1); return true }
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> if (!headerShown) { showHeaderFooter(); return true }
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                playerHelper?.mediaPlayPauseButtonTriggeredFromRemote(event, player?.ivPlay, player?.ivPause)
                return true
            }
            in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> {
                typeChannelDigit(keyCode - KeyEvent.KEYCODE_0)
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Collects the digits typed on the remote; a second after the last one, the channel of that number in the
     * category plays (a locked one after the parental PIN).
     */
    private fun typeChannelDigit(digit: Int) {
        jumpToChannel.append(digit)
        player?.llChannelJumping?.visibility = View.VISIBLE
        player?.appChannelJumpingText?.text = jumpToChannel.toString()
        // Each digit restarts the one-second timer, so pressing 1 then 2 within a second looks up
        // "12".
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            val number = jumpToChannel.toString()
            // Cleared before the lookup, so the next digit starts a new number.
            jumpToChannel.setLength(0)
            // Compared as strings with num, so "012" does not match a channel numbered "12".
            val index = tvChannelsList?.indexOfFirst { it.num == number } ?: -1
            if (index >= 0) {
                player?.llChannelJumping?.visibility = View.GONE
                val play = { channelIndex = index; openVideo(true) }
                // Adult channels need the PIN dialog; cancelling leaves the current channel
                // playing.
                if (Common.isAdultContent(tvChannelsList?.get(index)?.categoryId)) {
                    Common.showPasswordDialog(this, object : CustomKeyboardCallbackListener {
                        override fun onSubmitButtonPressed() = play()
                        override fun onCancelButtonPressed() {}
                    }, lifecycleScope)
                } else {
                    play()
                }
            } else {
                // When nothing matches, the message stays for another second; a new digit in that
                // second cancels the hide along with the timer.
                player?.appChannelJumpingText?.text = getString(R.string.no_channel_found)
                handler.postDelayed({ player?.llChannelJumping?.visibility = View.GONE }, 1000)
            }
        }, 1000)
    }

    override fun onDestroy() {
        // Drops pending digit and hide posts so they cannot run against a destroyed activity.
        handler.removeCallbacksAndMessages(null)
        trafficSpeedMeasure?.removeListener()
        trafficSpeedMeasure?.stopMeasuring()
        playerHelper?.release()
        AppConst.isFullScreen = false
        super.onDestroy()
    }

    companion object {
        const val EXTRA_CATEGORY_ID = "categoryID"
        const val EXTRA_STREAM_ID = "streamID"
        /**
         * Results of the channel load, compared in onCreate to decide whether to play.
         */
        private const val CHANNELS_LOADED = "loaded"
        private const val NO_CHANNELS = "empty"

        /** Opens the full-screen player on the channel [streamID] of the category [categoryID] ("0" all, "-1" favourites, "-6" recently watched). */
        fun intent(context: Context, categoryID: String?, streamID: String?): Intent =
            Intent(context, LiveTVChannelPlayerActivityIJK::class.java)
                .putExtra(EXTRA_CATEGORY_ID, categoryID ?: "0")
                .putExtra(EXTRA_STREAM_ID, streamID)
    }
}
