package com.lanvovo.wesoprotvboxapp.fragment

import android.content.SharedPreferences
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.lanvovo.wesoprotvboxapp.ResourceIds
import com.lanvovo.wesoprotvboxapp.databinding.FragmentLiveBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersLivePlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SmartersLivePlayerHelper
import com.lanvovo.wesoprotvboxapp.utils.TrafficSpeedMeasure
import java.util.ArrayList

class LiveFragment : Fragment(), ITrafficSpeedListener, SmartersLivePlayerHelperCallbackListener {

    internal var binding: FragmentLiveBinding? = null
    internal var loginPreferencesSharedPref: SharedPreferences? = null
    internal lateinit var opened_cat_id: String
    internal lateinit var catID: String
    internal var currentAPPType: String? = null
    internal lateinit var catName: String
    private lateinit var jumpToChannel: StringBuilder
    internal var opened_vlc_id = 0
    internal var currentCategoryIndex = 0
    internal lateinit var firstplayedCatNumber: String
    internal lateinit var choosedCatFromLeftList: String
    internal lateinit var selectedCatID: String
    internal lateinit var liveListDetailAvailableChannels: ArrayList<LiveStreamsDBModel>
    internal lateinit var liveListDetailAvailableChannelsPlayer: ArrayList<LiveStreamsDBModel>
    private var fullScreen = false
    private var currentEpgChannelID: String? = null
    private var currentChannelLogo: String? = null
    private var firstplayedChannelNumber = 0
    private lateinit var currentProgramStreamIDOneStream: String
    private var currentProgramStreamID = 0
    private var handlerJumpChannel: Handler? = null
    private var replayChannelAfterMultiscreenClosed = false
    private var currentlyPlayingChannelStreamID: String? = null
    private var channelZapped = false
    private var channelJumping = false
    private var isPlayerViewReady = false
    private var trafficSpeedMeasure: TrafficSpeedMeasure? = null
    private lateinit var showNetworkConnectionSpeedInPlayerScreen: String
    private var firebaseDBReference: DatabaseReference? = null
    private var liveFavoriteValueEventListener: ValueEventListener? = null
    private var liveRecentValueEventListener: ValueEventListener? = null
    private lateinit var rootNode: String
    private var playerHelper: SmartersLivePlayerHelper? = null
    private var allowedFormat: String? = null
    private var channelNumJumping: String? = null
    private var mFilePath: String? = null

    fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        event?.repeatCount
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                try {
                    stopHeaderFooterRunnable()
                    autoHideAfterFewSeconds(5000)
                } catch (e: java.lang.Exception) {
                }
                return true
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                try {
                    stopHeaderFooterRunnable()
                    autoHideAfterFewSeconds(5000)
                } catch (e: java.lang.Exception) {
                }
                return true
            }

            KeyEvent.KEYCODE_DPAD_LEFT -> {
                try {
                    stopHeaderFooterRunnable()
                    autoHideAfterFewSeconds(5000)
                } catch (e: java.lang.Exception) {
                }
                return true
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                try {
                    stopHeaderFooterRunnable()
                    autoHideAfterFewSeconds(5000)
                } catch (e: java.lang.Exception) {
                }
                return true
            }

            KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4,
            KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7,
            KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_0 -> {

                try {
                    // Digits are collected only in full screen. Outside full screen the key is
                    // still consumed and nothing is entered.
                    if (fullScreen) {
                        // Cancelling the pending jump means each digit restarts the 3 second
                        // window, so "1","2","5" pressed quickly gives one jump to 125.
                        handlerJumpChannel?.removeCallbacksAndMessages(
                            null
                        )

                        when (keyCode) {
                            KeyEvent.KEYCODE_0 -> {
                                jumpToChannel.append(0)
                            }

                            KeyEvent.KEYCODE_1 -> {
                                jumpToChannel.append(1)
                            }

                            KeyEvent.KEYCODE_2 -> {
                                jumpToChannel.append(2)
                            }

                            KeyEvent.KEYCODE_3 -> {
                                jumpToChannel.append(3)
                            }

                            KeyEvent.KEYCODE_4 -> {
                                jumpToChannel.append(4)
                            }

                            KeyEvent.KEYCODE_5 -> {
                                jumpToChannel.append(5)
                            }

                            KeyEvent.KEYCODE_6 -> {
                                jumpToChannel.append(6)
                            }

                            KeyEvent.KEYCODE_7 -> {
                                jumpToChannel.append(7)
                            }

                            KeyEvent.KEYCODE_8 -> {
                                jumpToChannel.append(8)
                            }

                            KeyEvent.KEYCODE_9 -> {
                                jumpToChannel.append(9)
                            }
                        }

                        binding?.layoutSmartersPlayerLiveIjk?.appChannelJumpingText?.setText(
                            jumpToChannel.toString()
                        )
                        binding?.layoutSmartersPlayerLiveIjk?.llChannelJumping?.setVisibility(
                            View.VISIBLE
                        )

                        handlerJumpChannel?.postDelayed({
                            binding?.layoutSmartersPlayerLiveIjk?.llChannelJumping?.setVisibility(
                                View.GONE
                            )

                            // This runs 3 seconds after the last digit. It takes the whole buffer
                            // as a single channel number.
                            channelNumJumping = jumpToChannel.toString()

                            // channelZapped flips on each run. When it was already set, the empty,
                            // "0" and clamping checks below are skipped and the raw buffer is
                            // used.
                            if (channelZapped) {
                                channelZapped = false
                            } else {
                                channelZapped = true
                                channelJumping = true

                                if (channelNumJumping == "") {
                                    channelJumping = false
                                    channelZapped = false
                                    return@postDelayed
                                }
                                // A lone "0" means the channel from firstplayedChannelNumber,
                                // padded to two digits: 7 becomes "07", 12 stays "12". A stored 0
                                // gives "00", and the jump is dropped.
                                if ((channelNumJumping == "0")) {
                                    val str: String =
                                        if (firstplayedChannelNumber > 9) firstplayedChannelNumber.toString() else "0$firstplayedChannelNumber"
                                    channelNumJumping = str
                                    if (channelNumJumping == "00") {
                                        channelJumping = false
                                        channelZapped = false
                                        return@postDelayed
                                    }
                                }

                                // A number past the end of the list is clamped to the last
                                // channel: "250" with 120 channels becomes "120".
                                if (channelNumJumping?.toInt()!! > liveListDetailAvailableChannels.size) {
                                    val str: String =
                                        (liveListDetailAvailableChannels.size).toString()
                                    channelNumJumping = str
                                }
                            }

                            // The buffer is cleared before playback, so the next digits start a
                            // new number.
                            jumpToChannel = StringBuilder()

                            // Channel numbers are 1-based and list indexes 0-based: "5" selects
                            // index 4. A number outside 1..size leaves opened_vlc_id at its
                            // previous value.
                            if (channelNumJumping!!.toInt() in 1..liveListDetailAvailableChannels.size) {
                                opened_vlc_id = channelNumJumping!!.toInt() - 1
                            }

                            prepareAllowedFormat()
                            if (playerHelper!!.checkNetworkAvailablity()) {
                                playerHelper!!.playUserSearchedChannelTriggered(
                                    isPlayerViewReady,
                                    opened_vlc_id,
                                    currentEpgChannelID,
                                    currentChannelLogo,
                                    channelNumJumping,
                                    catName,
                                    liveListDetailAvailableChannels[opened_vlc_id],
                                    currentAPPType,
                                    allowedFormat,
                                    fullScreen,
                                    mFilePath,
                                    currentProgramStreamID,
                                    currentProgramStreamIDOneStream
                                )

                                updateChannelLogo(currentChannelLogo)

                                showHeaderFooter()
                                autoHideAfterFewSeconds(5000)

                                binding?.layoutSmartersPlayerLiveIjk?.llPlayerNoConnection?.setVisibility(
                                    View.GONE
                                )

                                // EPG is fetched only for a non-empty EPG channel id.
                                if (currentEpgChannelID != null && !currentEpgChannelID!!.isEmpty()) {
                                    fetchEPGFromDB(currentEpgChannelID)
                                }
                                showCurrentSeasonEpisodes(false)
                            } else {
                                // Without a network, only the no-connection view is shown. The
                                // preferences below are still written for opened_vlc_id.
                                binding?.layoutSmartersPlayerLiveIjk?.llPlayerNoConnection?.setVisibility(
                                    View.VISIBLE
                                )
                            }

                            // Both the stream id and the URL of the selected entry are stored
                            // under these keys, whether or not playback started.
                            loginPreferencesSharedPref?.edit()
                                ?.putString(
                                    AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO,
                                    liveListDetailAvailableChannels[opened_vlc_id].streamId
                                )?.apply()
                            loginPreferencesSharedPref?.edit()
                                ?.putString(
                                    "LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U",
                                    liveListDetailAvailableChannels[opened_vlc_id].url
                                )?.apply()
                        }, 3000)
                    }
                } catch (e: java.lang.Exception) {
                }
                return true
            }

            else -> {}
        }
        // Keys not handled above are returned unconsumed.
        return false
    }

    override fun onPause() {
        super.onPause()

        try {
            // This is the same flag that decided registerListener in onResume, so removal matches
            // registration.
            if (showNetworkConnectionSpeedInPlayerScreen.equals("true")) {
                trafficSpeedMeasure?.removeListener()
            }
        } catch (e: java.lang.Exception) {
        }

        // Firebase listeners are removed here and added again in onResume. Keeping the two
        // symmetric stops listeners from stacking up on each resume.
        if (Common.getAppStoragePreferenceMode(requireContext()) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            try {
                if (liveFavoriteValueEventListener != null) {
                    firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)
                        ?.child(AppConst.CHILD_PATH_LIVE)
                        ?.removeEventListener(liveFavoriteValueEventListener!!)
                }
            } catch (e: java.lang.Exception) {
            }

            try {
                if (liveRecentValueEventListener != null) {
                    firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_RECENT)
                        ?.child(AppConst.CHILD_PATH_LIVE)
                        ?.removeEventListener(liveRecentValueEventListener!!)
                }
            } catch (e: java.lang.Exception) {
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // This is assigned before the traffic listener is registered, because onPause and
        // onTrafficSpeedMeasure read this lateinit value.
        showNetworkConnectionSpeedInPlayerScreen = loginPreferencesSharedPref?.getString(
            AppConst.LOGIN_PREF_NETWORK_SPEED,
            AppConst.defaultNetworkSpeed
        ) ?: (AppConst.defaultNetworkSpeed)

        try {
            if (showNetworkConnectionSpeedInPlayerScreen.equals("true")) {
                trafficSpeedMeasure?.registerListener(this)
            } else {
                hideNetworkSpeedView()
            }
        } catch (e: java.lang.Exception) {
        }

        // Playback restarts at the channel number reported by the helper. Without a helper this is
        // channel 0.
        if (replayChannelAfterMultiscreenClosed) {
            var channelNumber = 0
            if (playerHelper != null) {
                channelNumber = playerHelper!!.replayChannelAfterMultiscreenCloseTriggered()
            }
            playNextChannel(channelNumber)
        }

        // The global flag is cleared before prepareAllowedFormat, so a format change is applied
        // once.
        if (AppConst.NOTIFY_STREAM_FORMAT_CHANGED_LIVE) {
            AppConst.NOTIFY_STREAM_FORMAT_CHANGED_LIVE = false
            prepareAllowedFormat()
        }

        if (Common.getAppStoragePreferenceMode(requireContext()) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            // A null listener throws on !! inside the try, and only that registration is skipped.
            try {
                firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)
                    ?.child(AppConst.CHILD_PATH_LIVE)
                    ?.addValueEventListener(liveFavoriteValueEventListener!!)
            } catch (e: java.lang.Exception) {
            }
            try {
                firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_RECENT)
                    ?.child(AppConst.CHILD_PATH_LIVE)
                    ?.addValueEventListener(liveRecentValueEventListener!!)
            } catch (e: java.lang.Exception) {
            }
        }

        // Local storage mode only refreshes favorite counts and registers no listeners.
        if (Common.getAppStoragePreferenceMode(requireContext()) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
            refreshFavoriteCountInCategoryAdapter()
        }
    }

    override fun onStart() {
        super.onStart()
        prepareAllowedFormat()
    }

    override fun onStop() {
        super.onStop()
        // The player is released on every stop. onStart only rebuilds the allowed format, so
        // playback has to be started again after a stop.
        releasePlayer()
    }

    override fun onTrafficSpeedMeasure(upstream: Double, downstream: Double) {
        // When speed display is on, nothing is drawn with the measured values.
        if (showNetworkConnectionSpeedInPlayerScreen.equals("true")) {
            activity?.runOnUiThread { }
        } else {
            hideNetworkSpeedView()
        }
    }

    /**
     * Plays a channel picked from search by switching to category "0" with the "all" name, so the
     * picked channel can be found in the full channel list.
     */
    fun playUserSearchedChannelInPlayer(liveStreamsDBModel: LiveStreamsDBModel) {
        binding?.layoutSmartersPlayerLiveIjk?.tempView?.setVisibility(View.VISIBLE)
        channelZapped = true
        channelJumping = true
        catID = "0"
        choosedCatFromLeftList = catID
        opened_cat_id = catID
        selectedCatID = catID
        catName = resources.getString(ResourceIds.string.all)
        currentCategoryIndex = 0

        // Per-channel audio, video and subtitle choices are cleared before switching channels.
        clearAudioVideoSubtitleSharedPrefs()

        val streamNumber = liveStreamsDBModel.num
        val streamID = liveStreamsDBModel.streamId
        val streamName = liveStreamsDBModel.name
        val epgChannelID = liveStreamsDBModel.epgChannelId
        val streamLogo = liveStreamsDBModel.streamIcon
        val streamURL = liveStreamsDBModel.url

        currentlyPlayingChannelStreamID = liveStreamsDBModel.streamId

        // A null jump buffer counts as an empty string here.
        firstplayedChannelNumber =
            Common.parseIntZero(channelNumJumping ?: "")
        firstplayedCatNumber = catID
        currentEpgChannelID = epgChannelID
        currentChannelLogo = streamLogo

        val tempLiveListDetailAvailableChannels =
            Common.getLiveStreamDBHandler()?.getAllLiveStreasWithCategoryId(catID, "live", false)
        // A null query result keeps the previous channel lists unchanged.
        if (tempLiveListDetailAvailableChannels != null) {
            liveListDetailAvailableChannels.clear()
            liveListDetailAvailableChannelsPlayer.clear()

            liveListDetailAvailableChannels.addAll(tempLiveListDetailAvailableChannels)
            liveListDetailAvailableChannelsPlayer.addAll(tempLiveListDetailAvailableChannels)
        }

        var selectedChannelPositionFromAvaliableList: Int = -1
        if (!liveListDetailAvailableChannels.isEmpty()) {
            val availableChannelsSize = liveListDetailAvailableChannels.size
            for (i in 0 until availableChannelsSize) {
                // This is a substring match on num and the first hit wins. A num of "1" also
                // matches an entry numbered "10" if it comes first.
                if (liveListDetailAvailableChannels[i].num
                        .contains(streamNumber)
                )  // matched by stream number
                {
                    // When no entry matches, the position stays -1 and is passed to the helper
                    // as-is. opened_vlc_id keeps its old value.
                    selectedChannelPositionFromAvaliableList = i
                    opened_vlc_id = selectedChannelPositionFromAvaliableList
                    break
                }
            }
        }

        // OneStream keeps the id as a string. The API type parses it to an int, with a null id
        // treated as an empty string.
        if (currentAPPType == AppConst.TYPE_ONESTREAM_API) {
            currentProgramStreamIDOneStream = streamID ?: ""
        } else if (currentAPPType == AppConst.TYPE_API) {
            currentProgramStreamID = Common.parseIntZero(streamID ?: "")
        }

        playerHelper?.playUserSearchedChannelTriggered(
            isPlayerViewReady,
            selectedChannelPositionFromAvaliableList,
            currentEpgChannelID,
            currentChannelLogo,
            channelNumJumping,
            streamName,
            liveStreamsDBModel,
            currentAPPType,
            allowedFormat,
            fullScreen,
            mFilePath,
            currentProgramStreamID,
            streamID
        )

        showCurrentSeasonEpisodes(false)

        // The running auto-hide is stopped before the header is shown again, so the new 5 second
        // timer is the only one.
        stopHeaderFooterRunnable()

        showHeaderFooter()
        autoHideAfterFewSeconds(5000)

        updateChannelLogo(currentChannelLogo)

        if (currentEpgChannelID != null && !currentEpgChannelID!!.isEmpty()) {
            fetchEPGFromDB(currentEpgChannelID)
        }

        loginPreferencesSharedPref?.edit()
            ?.putString(AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO, streamID)?.apply()

        loginPreferencesSharedPref?.edit()?.putString(
            "LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U",
            streamURL
        )?.apply()
    }

    /**
     * After the default player changes, the player view is rebuilt for the new player.
     */
    fun playerSwitchdedByUserFromSettings() {
        playerHelper?.updateDefaultPlayer()
        setActivityForPlayerView()
    }
}
