package com.lanvovo.wesoprotvboxapp.fragment

import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.os.Handler
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.lanvovo.wesoprotvboxapp.ResourceIds
import com.lanvovo.wesoprotvboxapp.databinding.FragmentLiveBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersLivePlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.player.VideoInfo
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SmartersLivePlayerHelper
import java.util.Locale

class LiveFragment : Fragment(),
    SmartersLivePlayerHelperCallbackListener,
    ITrafficSpeedListener {

    companion object {

        /**
         * Clears the typed channel digits and hides their overlay. A null binding makes both lines
         * no-ops.
         */
        private fun clearChannelJumpingOverlay(liveFragment: LiveFragment) {
            liveFragment.binding?.layoutSmartersPlayerLiveIjk?.appChannelJumpingText?.setText("")
            liveFragment.binding?.layoutSmartersPlayerLiveIjk?.llChannelJumping?.visibility = View.GONE
        }

        private fun updateTrafficSpeedDisplay(
            liveFragment: LiveFragment,
            speed: Double
        ) {
            // Any failure here, including a detached fragment or a missing view, leaves the last
            // shown speed in place instead of throwing.
            try {
                val speedRead = liveFragment.parseSpeed(speed, false)
                // Visibility is set only when it is not already VISIBLE, so repeated updates only
                // change the text.
                if (liveFragment.binding?.layoutSmartersPlayerLiveIjk?.ivNetworkSpeed?.visibility != View.VISIBLE) {
                    liveFragment.binding?.layoutSmartersPlayerLiveIjk?.ivNetworkSpeed?.visibility = View.VISIBLE
                }
                if (liveFragment.binding?.layoutSmartersPlayerLiveIjk?.tvNetworkSpeed?.visibility != View.VISIBLE) {
                    liveFragment.binding?.layoutSmartersPlayerLiveIjk?.tvNetworkSpeed?.visibility = View.VISIBLE
                }
                liveFragment.binding?.layoutSmartersPlayerLiveIjk?.tvNetworkSpeed?.text = speedRead
            } catch (ignored: Exception) {
            }
        }
    }

    private lateinit var currentProgramStreamIDOneStream: String

    private var handler: Handler? = null

    var binding: FragmentLiveBinding? = null

    var loginPreferencesSharedPref: SharedPreferences? = null
    var currentAPPType: String? = null
    private var currentEpgChannelID: String? = null
    private var currentChannelLogo: String? = ""
    private var currentlyPlayingChannelStreamID: String? = null
    private var currentProgramStreamID = 0
    var opened_vlc_id: Int = 0
    private var firstplayedChannelNumber: Int = 0

    private var rq = false
    private var allowedFormat: String? = null
    private var mFilePath: String? = null
    private var fullScreen: Boolean = false
    private var playerHelper: SmartersLivePlayerHelper? = null
    var liveListDetailAvailableChannelsPlayer: ArrayList<LiveStreamsDBModel> = ArrayList()


    /**
     * i must be a valid index into liveListDetailAvailableChannelsPlayer, otherwise every list
     * access below throws.
     */
    private fun playPreviousChannel(i: Int) {
        binding?.layoutSmartersPlayerLiveIjk?.tempView?.visibility = View.VISIBLE
        try {
            // Drops every pending callback on the handler so that tasks queued for the previous
            // channel do not run after the switch.
            handler?.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
        }

        val playingChannelName = liveListDetailAvailableChannelsPlayer[i].name
        val playingChannelNumber = liveListDetailAvailableChannelsPlayer[i].num

        // A missing num is passed as an empty string instead of null.
        firstplayedChannelNumber = Common.parseIntZero(liveListDetailAvailableChannelsPlayer[i].num ?: "")


        binding?.tvChannelNameEpgSection?.text = playingChannelName
        opened_vlc_id = i
        currentlyPlayingChannelStreamID = liveListDetailAvailableChannelsPlayer[i].streamId
        // Audio, video and subtitle choices are cleared because they belonged to the previous
        // channel.
        clearAudioVideoSubtitleSharedPrefs()
        // The EPG id and logo are updated before the helper call because the helper is given these
        // new values.
        currentEpgChannelID = liveListDetailAvailableChannelsPlayer[i].epgChannelId
        currentChannelLogo = liveListDetailAvailableChannelsPlayer[i].streamIcon

        playerHelper?.playPreviousChannelTriggered(
            rq,
            playingChannelNumber,
            playingChannelName,
            handler,
            currentAPPType,
            allowedFormat,
            liveListDetailAvailableChannelsPlayer,
            i,
            fullScreen,
            mFilePath,
            currentEpgChannelID,
            currentChannelLogo
        )

        updateChannelLogo(currentChannelLogo)
        // The EPG is looked up only when the channel has a non-empty EPG id. Otherwise the
        // previous EPG text is left as it is.
        if (currentEpgChannelID == null || currentEpgChannelID!!.isEmpty()) {
        } else
            fetchEPGFromDB(currentEpgChannelID)

        // OneStream keeps the stream id as a string. The other types parse it to an int and record
        // it as the recently watched id.
        if (currentAPPType == AppConst.TYPE_ONESTREAM_API) {
            currentProgramStreamIDOneStream = liveListDetailAvailableChannelsPlayer[i].streamId ?: ""
        } else {
            currentProgramStreamID =
                Common.parseIntZero(liveListDetailAvailableChannelsPlayer[i].streamId ?: "")
            VideoInfo.myObj.liveRecentlyWatchedStreamID_URL =
                currentProgramStreamID.toString()
        }

        // Each preference is written by its own apply(). A null streamId or url passed to
        // putString removes that key.
        loginPreferencesSharedPref?.edit()
            ?.putString(
                AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO,
                liveListDetailAvailableChannelsPlayer[i].streamId
            )
            ?.apply()

        loginPreferencesSharedPref?.edit()
            ?.putString(
                "LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U",
                liveListDetailAvailableChannelsPlayer[i].url
            )
            ?.apply()

        // The list index is stored so that the same position can be found again.
        loginPreferencesSharedPref?.edit()
            ?.putInt(AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_POSITION, i)
            ?.apply()
    }

    /**
     * This mirrors playPreviousChannel step for step, except for the helper method it calls.
     * Changes to one usually belong in both.
     */
    private fun playNextChannel(i: Int) {
        binding?.layoutSmartersPlayerLiveIjk?.tempView?.visibility = View.VISIBLE

        try {
            // Pending callbacks for the old channel are cancelled before the new channel's state
            // is set.
            handler?.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
        }

        val playingChannelName = liveListDetailAvailableChannelsPlayer[i].name
        val playingChannelNumber = liveListDetailAvailableChannelsPlayer[i].num
        firstplayedChannelNumber = Common.parseIntZero(liveListDetailAvailableChannelsPlayer[i].num ?: "")
        binding?.tvChannelNameEpgSection?.text = playingChannelName
        opened_vlc_id = i
        currentlyPlayingChannelStreamID = liveListDetailAvailableChannelsPlayer[i].streamId
        clearAudioVideoSubtitleSharedPrefs()
        currentEpgChannelID = liveListDetailAvailableChannelsPlayer[i].epgChannelId
        currentChannelLogo = liveListDetailAvailableChannelsPlayer[i].streamIcon

        playerHelper?.playNextChannelTriggered(
            rq,
            playingChannelNumber,
            playingChannelName,
            handler,
            currentAPPType,
            allowedFormat,
            liveListDetailAvailableChannelsPlayer,
            i,
            fullScreen,
            mFilePath,
            currentEpgChannelID,
            currentChannelLogo
        )

        updateChannelLogo(currentChannelLogo)
        // An empty or null EPG id skips the database lookup.
        if (currentEpgChannelID == null || currentEpgChannelID!!.isEmpty()) {
        } else
            fetchEPGFromDB(currentEpgChannelID)

        if (currentAPPType == AppConst.TYPE_ONESTREAM_API) {
            currentProgramStreamIDOneStream = liveListDetailAvailableChannelsPlayer[i].streamId ?: ""
        } else {
            currentProgramStreamID =
                Common.parseIntZero(liveListDetailAvailableChannelsPlayer[i].streamId ?: "")
            VideoInfo.myObj.liveRecentlyWatchedStreamID_URL =
                currentProgramStreamID.toString()
        }

        loginPreferencesSharedPref?.edit()
            ?.putString(
                AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO,
                liveListDetailAvailableChannelsPlayer[i].streamId
            )
            ?.apply()

        loginPreferencesSharedPref?.edit()
            ?.putString(
                "LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U",
                liveListDetailAvailableChannelsPlayer[i].url
            )
            ?.apply()

        loginPreferencesSharedPref?.edit()
            ?.putInt(AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_POSITION, i)
            ?.apply()
    }

    // Formats a transfer rate with a binary unit prefix and tints the speed icon by its range.
    private fun parseSpeed(speed: Double, inBits: Boolean): String {
        // Speed is taken as bytes per second. With inBits true it is multiplied by 8, so the same
        // thresholds and prefixes apply to bits.
        var actualSpeed = speed
        // The steps are binary: 1024, 1024² and 1024³. For example, 1536.0 bytes gives "1.5 KB/s",
        // and 3 × 1048576 gives "3.0 MB/s".
        val SiUnit = 1024
        val KbUnit = SiUnit * SiUnit
        val MbUnit = KbUnit * SiUnit
        var speedString: String
        if (inBits)
            actualSpeed *= 8
        // Below 1024 the icon is tinted red, below 1024² yellow, and from there up green. The M
        // and G ranges share the same colour.
        if (actualSpeed < SiUnit) {
            // Reading resources throws when the fragment is not attached. The catch keeps that
            // from stopping the text from being formatted.
            try {
                if (binding != null &&
                    binding?.layoutSmartersPlayerLiveIjk != null &&
                    binding?.layoutSmartersPlayerLiveIjk?.ivNetworkSpeed != null
                ) {
                    binding?.layoutSmartersPlayerLiveIjk?.ivNetworkSpeed?.setColorFilter(
                        ResourcesCompat.getColor(
                            resources, ResourceIds.color.signal_red, null
                        ), PorterDuff.Mode.SRC_IN
                    )
                }
            } catch (ignored: Exception) {
            }
            // Locale.getDefault() means the decimal separator follows the device, so some locales
            // show "1,5" instead of "1.5".
            speedString = String.format(
                Locale.getDefault(),
                "%.1f " + (if (inBits) "b" else "B") + "/s",
                actualSpeed
            )
        } else if (actualSpeed < KbUnit) {
            try {
                if (binding != null &&
                    binding?.layoutSmartersPlayerLiveIjk != null &&
                    binding?.layoutSmartersPlayerLiveIjk?.ivNetworkSpeed != null
                ) {
                    binding?.layoutSmartersPlayerLiveIjk?.ivNetworkSpeed?.setColorFilter(
                        ResourcesCompat.getColor(
                            resources, ResourceIds.color.signal_yellow, null
                        ), PorterDuff.Mode.SRC_IN
                    )
                }
            } catch (ignored: Exception) {
            }
            speedString =
                String.format(
                    Locale.getDefault(),
                    "%.1f K" + (if (inBits) "b" else "B") + "/s",
                    actualSpeed / SiUnit
                )
        } else if (actualSpeed < MbUnit) {
            try {
                if (binding != null &&
                    binding?.layoutSmartersPlayerLiveIjk != null &&
                    binding?.layoutSmartersPlayerLiveIjk?.ivNetworkSpeed != null
                ) {
                    binding?.layoutSmartersPlayerLiveIjk?.ivNetworkSpeed?.setColorFilter(
                        ResourcesCompat.getColor(
                            resources, ResourceIds.color.signal_green, null
                        ), PorterDuff.Mode.SRC_IN
                    )
                }
            } catch (ignored: Exception) {
            }
            speedString =
                String.format(
                    Locale.getDefault(),
                    "%.1f M" + (if (inBits) "b" else "B") + "/s",
                    actualSpeed / KbUnit
                )
        } else {
            try {
                if (binding != null &&
                    binding?.layoutSmartersPlayerLiveIjk != null
                    && binding?.layoutSmartersPlayerLiveIjk?.ivNetworkSpeed != null
                ) {
                    binding?.layoutSmartersPlayerLiveIjk?.ivNetworkSpeed?.setColorFilter(
                        ResourcesCompat.getColor(
                            resources, ResourceIds.color.signal_green, null
                        ), PorterDuff.Mode.SRC_IN
                    )
                }
            } catch (ignored: Exception) {
            }
            // Only the top range keeps two decimals.
            speedString =
                String.format(
                    Locale.getDefault(),
                    "%.2f G" + (if (inBits) "b" else "B") + "/s",
                    actualSpeed / MbUnit
                )
        }
        return speedString
    }
}
