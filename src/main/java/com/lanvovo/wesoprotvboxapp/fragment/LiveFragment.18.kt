package com.lanvovo.wesoprotvboxapp.fragment

import android.os.Build
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.databinding.FragmentLiveBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersLivePlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SmartersLivePlayerHelper

// Remote-control key handling of the live TV screen (D-pad, enter, back, channel and media keys).
// Declared with the class's other members:
// autoHideAfterFewSeconds(sec: Long)
// focusLiveTab()
// isLeftRightDPADEventBlocked(): Boolean
// toggleHeaderAndFooter()
// fetchEPGFromDB(epgChannelId: String?)
// stopHeaderFooterRunnable()
class LiveFragment : Fragment(), ITrafficSpeedListener, SmartersLivePlayerHelperCallbackListener {

    /**
     * Every access is null-safe. With no binding, visibility tests compare null and fail, so most
     * branches end in return false.
     */
    internal var binding: FragmentLiveBinding? = null
    /**
     * A single timestamp for up, down, left and right, so a press in one direction also throttles
     * the other three for DpadPauseTime.
     */
    private var DPADLastPressTimeVOD = 0L
    /**
     * A separate timestamp for up and down while a channel item has focus. It is checked after
     * DPADLastPressTimeVOD has already been updated for the same press.
     */
    private var DPADLastPressTimeLiveChannels = 0L
    /**
     * Minimum gap in milliseconds between accepted D-pad presses. With presses at 1000, 1200 and
     * 1400 ms, the second is consumed and ignored (200 < 350), and the third passes (400 since the
     * last accepted press).
     */
    private val DpadPauseTime = 350
    /**
     * Channel positions are read as a grid four wide. An index below 4 is the top row, index % 4
     * == 0 is the first column, and (index + 1) % 4 == 0 is the last column. For example, index 8
     * is the first column of the third row, and index 7 ends the second row.
     */
    private var currentlyFocusedChannelIndex: Int = 0
    private var playerHelper: SmartersLivePlayerHelper? = null
    /**
     * Chooses between two separate key maps: player controls in full screen, and the list/tab
     * layout otherwise.
     */
    private var fullScreen: Boolean = false

    /**
     * Gates play/pause and channel zapping. Until it is set, those keys do nothing.
     */
    private var isPlayerViewReady: Boolean = false

    /**
     * Passed to fetchEPGFromDB whenever controls are shown; it may still be null.
     */
    private var currentEpgChannelID: String? = null

    /**
     * Returns true when the key is consumed here. False leaves the event to the caller's default
     * handling.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Focus is read once, before any branch runs, so focus requests made while handling are
        // not seen by later checks. With no activity this is null and every id comparison fails.
        val focusedView = activity?.currentFocus
        // Media and space keys are always consumed, even when the player is not ready or the call
        // throws, so they never reach other handlers.
        if (keyCode == KeyEvent.KEYCODE_SPACE ||
            keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
            keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
            keyCode == KeyEvent.KEYCODE_MEDIA_STOP ||
            keyCode == KeyEvent.KEYCODE_MEDIA_PLAY ||
            keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE
        ) {
            try {
                if (isPlayerViewReady) {
                    // In full screen the EPG for the current channel is reloaded before play/pause
                    // is toggled.
                    if (fullScreen)
                        fetchEPGFromDB(currentEpgChannelID)
                    playerHelper?.mediaPlayPauseButtonTriggeredFromRemote(
                        event,
                        binding?.layoutSmartersPlayerLiveIjk?.ivPlay,
                        binding?.layoutSmartersPlayerLiveIjk?.ivPause,
                    )
                }
            } catch (ex: Exception) {
            }
            return true
        }

        // Channel up / channel down switch channels only while the player is full screen
        if (keyCode == 166) {
            if (isPlayerViewReady && fullScreen) {
                binding?.layoutSmartersPlayerLiveIjk?.llNextChannel?.performClick()
                return true
            }
            return false
        }

        // Channel down steps to the previous channel by clicking the same view the on-screen
        // control uses.
        if (keyCode == 167) {
            if (isPlayerViewReady && fullScreen) {
                binding?.layoutSmartersPlayerLiveIjk?.llPreviousChannel?.performClick()
                return true
            }
            return false
        }

        when (keyCode) {

            KeyEvent.KEYCODE_DPAD_UP -> {
                if (System.currentTimeMillis() - DPADLastPressTimeVOD < DpadPauseTime) {
                    return true
                }

                DPADLastPressTimeVOD = System.currentTimeMillis()

                if (fullScreen) {
                    try {
                        // With the bottom icons, settings box and episodes box all gone, up acts
                        // like channel up. Down does the mirror action with the previous channel.
                        // Before the player is ready, false is returned.
                        if (binding?.layoutSmartersPlayerLiveIjk?.llBottomFooterIcons?.visibility == View.GONE
                            && binding?.layoutSmartersPlayerLiveIjk?.rlSettingsBox?.visibility == View.GONE
                            && binding?.layoutSmartersPlayerLiveIjk?.rlEpisodesBox?.visibility == View.GONE
                        ) {
                            if (isPlayerViewReady) {
                                binding?.layoutSmartersPlayerLiveIjk?.llNextChannel?.performClick()
                                return true
                            }
                            return false
                        }

                        // iv_play qualifies regardless of header visibility, but iv_pause only
                        // when the header/footer is visible.
                        if (focusedView?.id == R.id.iv_play || (focusedView?.id == R.id.iv_pause && binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE)) {
                            binding?.layoutSmartersPlayerLiveIjk?.ivBack?.requestFocus()
                            return true
                        }
                        return false
                    } catch (ex: Exception) {
                        return false
                    }
                }

                try {
                    // Outside full screen, up from the categories search, the player preview or
                    // the tab itself returns focus to the live tab.
                    if (focusedView?.id == R.id.et_search_categories || focusedView?.id == R.id.cl_player || focusedView?.id == R.id.tab_live) {
                        focusLiveTab()
                        return true
                    }

                    if (focusedView?.id == R.id.cl_live_channel) {
                        if (System.currentTimeMillis() - DPADLastPressTimeLiveChannels < 350) return true
                        DPADLastPressTimeLiveChannels = System.currentTimeMillis()
                        // Up from the top row (indices 0 to 3) goes to the channel search field.
                        // Other rows are left to default navigation.
                        if (currentlyFocusedChannelIndex < 4) {
                            binding?.etSearchChannels?.requestFocus()
                            return true
                        }
                    }
                    return false
                } catch (ex: Exception) {
                    return false
                }
            }

            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // A blocked left/right press is consumed so that default focus search does not
                // move focus either.
                if (isLeftRightDPADEventBlocked()) return true

                if (System.currentTimeMillis() - DPADLastPressTimeVOD < DpadPauseTime) {
                    return true
                }

                DPADLastPressTimeVOD = System.currentTimeMillis()

                if (fullScreen) {
                    try {
                        // Left and right gate on llPlayerHeaderFooter, while up and down gate on
                        // llBottomFooterIcons. With the header hidden and no settings or episodes
                        // box, a side press only reveals the controls and does not move focus.
                        // stopHeaderFooterRunnable runs before the toggle, and the new 5000 ms
                        // auto-hide is armed after it.
                        if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.GONE
                            && binding?.layoutSmartersPlayerLiveIjk?.rlSettingsBox?.visibility == View.GONE
                            && binding?.layoutSmartersPlayerLiveIjk?.rlEpisodesBox?.visibility == View.GONE
                        ) {
                            fetchEPGFromDB(currentEpgChannelID)
                            stopHeaderFooterRunnable()
                            toggleHeaderAndFooter()
                            autoHideAfterFewSeconds(5000)
                            return true
                        }

                        if (focusedView?.id == R.id.iv_play || (focusedView?.id == R.id.iv_pause && binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE)) {
                            // In RTL, left moves toward the next-channel end. In a left-to-right
                            // locale, play/pause is the left end, so the press is swallowed.
                            if (Common.isSelectedLocaleRTL(requireContext())) {
                                if (binding?.layoutSmartersPlayerLiveIjk?.llPreviousChannel?.visibility == View.VISIBLE) {
                                    binding?.layoutSmartersPlayerLiveIjk?.llPreviousChannel?.requestFocus()
                                }
                            }
                            return true
                        }

                        // The footer row runs left to right as play/pause, previous channel,
                        // related channels, crop, multi-screen, next channel in left-to-right
                        // locales. In RTL each step goes the other way. At either end the key is
                        // consumed without moving, so focus cannot leave the bar.
                        if (focusedView?.id == R.id.ll_previous_channel) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                if (Common.isSelectedLocaleRTL(requireContext())) {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.llRelatedChannels?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.llRelatedChannels?.requestFocus()
                                    }
                                    return true
                                } else {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.ivPlay?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.ivPlay?.requestFocus()
                                    } else if (binding?.layoutSmartersPlayerLiveIjk?.ivPause?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.ivPause?.requestFocus()
                                    }
                                }

                                return true
                            }
                        }

                        if (focusedView?.id == R.id.ll_related_channels) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                if (Common.isSelectedLocaleRTL(requireContext())) {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.llCrop?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.llCrop?.requestFocus()
                                    }
                                    return true
                                } else {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.llPreviousChannel?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.llPreviousChannel?.requestFocus()
                                    }
                                    return true
                                }
                            }
                        }

                        if (focusedView?.id == R.id.ll_crop) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                if (Common.isSelectedLocaleRTL(requireContext())) {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.llMultiScreen?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.llMultiScreen?.requestFocus()
                                    }
                                    return true
                                } else {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.llRelatedChannels?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.llRelatedChannels?.requestFocus()
                                    }
                                    return true
                                }
                            }
                        }

                        if (focusedView?.id == R.id.ll_multi_screen) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                if (Common.isSelectedLocaleRTL(requireContext())) {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.llNextChannel?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.llNextChannel?.requestFocus()
                                    }
                                    return true
                                } else {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.llCrop?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.llCrop?.requestFocus()
                                    }
                                    return true
                                }
                            }
                        }

                        if (focusedView?.id == R.id.ll_next_channel) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                if (Common.isSelectedLocaleRTL(requireContext())) {
                                    binding?.layoutSmartersPlayerLiveIjk?.llNextChannel?.requestFocus()
                                } else {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.llMultiScreen?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.llMultiScreen?.requestFocus()
                                    }
                                }
                                return true
                            }
                        }

                        // The header row runs back, switch player, audio/subtitle track in
                        // left-to-right locales and is mirrored in RTL. Pressing toward the outer
                        // edge is consumed with no focus change.
                        if (focusedView?.id == R.id.iv_back) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                if (Common.isSelectedLocaleRTL(requireContext())) {
                                    binding?.layoutSmartersPlayerLiveIjk?.ivSwitchPlayer?.requestFocus()
                                }
                                return true
                            }
                        }

                        if (focusedView?.id == R.id.iv_switch_player) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                if (Common.isSelectedLocaleRTL(requireContext())) {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.ivAudioSubtitleTrack?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.ivAudioSubtitleTrack?.requestFocus()
                                    }
                                } else {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.ivBack?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.ivBack?.requestFocus()
                                    }
                                }
                                return true
                            }
                        }

                        if (focusedView?.id == R.id.iv_audio_subtitle_track) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                if (!Common.isSelectedLocaleRTL(requireContext())) {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.ivSwitchPlayer?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.ivSwitchPlayer?.requestFocus()
                                    }
                                }
                                return true
                            }
                        }
                        return false
                    } catch (ex: Exception) {
                        return false
                    }
                }
                try {
                    // In RTL, left is consumed and focus stays on the player. Otherwise focus goes
                    // to the category list when it has items, or to the category search field when
                    // the list is empty or missing.
                    if (focusedView?.id == R.id.cl_player) {
                        if (Common.isSelectedLocaleRTL(requireContext())) {
                            binding?.clPlayer?.requestFocus()
                            return true
                        }
                        try {
                            if (binding?.rvCategories?.adapter != null) {
                                val categoriesItemsCount = binding?.rvCategories?.adapter?.itemCount ?: 0
                                if (categoriesItemsCount > 0) {
                                    binding?.rvCategories?.requestFocus()
                                    return true
                                }
                            }
                            binding?.etSearchCategories?.requestFocus()
                        } catch (ex: Exception) {
                        }
                        return true
                    }

                    if (focusedView?.id == R.id.cl_live_channel) {
                        // In a left-to-right locale, left from the first column jumps to the
                        // categories, or to their search field when the list is empty. In RTL the
                        // press is consumed. Other columns fall through to default navigation.
                        if (currentlyFocusedChannelIndex % 4 == 0) {
                            if (Common.isSelectedLocaleRTL(requireContext())) {
                                return true
                            } else {
                                if (binding?.rvCategories?.adapter != null) {
                                    val categoriesItemsCount = binding?.rvCategories?.adapter?.itemCount ?: 0
                                    if (categoriesItemsCount > 0) {
                                        binding?.rvCategories?.requestFocus()
                                        return true
                                    }
                                }
                                binding?.etSearchCategories?.requestFocus()
                                return true
                            }
                        }
                        return false
                    }

                    if (focusedView?.id == R.id.tab_live) {
                        // The throttle timestamp lives in AppConst and not in this fragment, so
                        // any code using the same field shares the pause. The casts below assume
                        // the host is DashboardTVActivity. A ClassCastException is caught, and the
                        // key then goes unconsumed.
                        if (System.currentTimeMillis() - AppConst.DPAD_LAST_PRESSED_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD < AppConst.DPAD_PAUSE_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD) {
                            return true
                        }
                        AppConst.DPAD_LAST_PRESSED_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD =
                            System.currentTimeMillis()
                        // In a left-to-right locale, left goes to the Home tab. In RTL it goes to
                        // Movies.
                        if (Common.isSelectedLocaleRTL(requireContext())) {
                            (requireContext() as DashboardTVActivity).binding?.tabMovies?.requestFocus()
                        } else {
                            (requireContext() as DashboardTVActivity).binding?.tabHome?.requestFocus()
                        }
                        return true
                    }

                    return false
                } catch (ex: Exception) {
                    return false
                }
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (System.currentTimeMillis() - DPADLastPressTimeVOD < DpadPauseTime) {
                    return true
                }

                DPADLastPressTimeVOD = System.currentTimeMillis()

                if (fullScreen) {
                    try {
                        if (binding?.layoutSmartersPlayerLiveIjk?.llBottomFooterIcons?.visibility == View.GONE
                            && binding?.layoutSmartersPlayerLiveIjk?.rlSettingsBox?.visibility == View.GONE
                            && binding?.layoutSmartersPlayerLiveIjk?.rlEpisodesBox?.visibility == View.GONE
                        ) {
                            if (isPlayerViewReady) {
                                binding?.layoutSmartersPlayerLiveIjk?.llPreviousChannel?.performClick()
                                return true
                            }
                            return false
                        }

                        // Down from back drops to whichever of play or pause is visible. If
                        // neither is visible, false is returned.
                        if (focusedView?.id == R.id.iv_back) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                if (binding?.layoutSmartersPlayerLiveIjk?.ivPlay?.visibility == View.VISIBLE) {
                                    binding?.layoutSmartersPlayerLiveIjk?.ivPlay?.requestFocus()
                                    return true
                                } else if (binding?.layoutSmartersPlayerLiveIjk?.ivPause?.visibility == View.VISIBLE) {
                                    binding?.layoutSmartersPlayerLiveIjk?.ivPause?.requestFocus()
                                    return true
                                }

                                return false
                            }
                        }

                        // Down from the audio/subtitle or switch-player button goes straight to
                        // next channel, not to the control below it.
                        if (focusedView?.id == R.id.iv_audio_subtitle_track) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                binding?.layoutSmartersPlayerLiveIjk?.llNextChannel?.requestFocus()
                                return true
                            }
                        }

                        if (focusedView?.id == R.id.iv_switch_player) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                binding?.layoutSmartersPlayerLiveIjk?.llNextChannel?.requestFocus()
                                return true
                            }
                        }
                        return false
                    } catch (ex: Exception) {
                        return false
                    }
                }

                try {

                    // The tab is given its active background and the key is still not consumed, so
                    // default focus navigation moves down while the tab keeps its highlighted
                    // look.
                    if (focusedView?.id == R.id.tab_live) {
                        (requireContext() as DashboardTVActivity).binding?.tabLive?.setBackgroundResource(R.drawable.shape_header_titles_active)
                        return false
                    }

                    // Down within the channel grid is throttled and otherwise left to default
                    // navigation.
                    if (focusedView?.id == R.id.cl_live_channel) {
                        if (System.currentTimeMillis() - DPADLastPressTimeLiveChannels < 350) return true
                        DPADLastPressTimeLiveChannels = System.currentTimeMillis()
                        return false
                    }

                    // An empty or missing channel list leaves focus on the search field, but the
                    // key is still consumed.
                    if (focusedView?.id == R.id.et_search_channels) {
                        try {
                            if (binding?.rvChannels?.adapter != null) {
                                val channelsItemsCount = binding?.rvChannels?.adapter?.itemCount ?: 0
                                if (channelsItemsCount > 0) {
                                    binding?.rvChannels?.requestFocus()
                                }
                            }
                        } catch (ex: Exception) {
                        }
                        return true
                    }

                    if (focusedView?.id == R.id.et_search_categories) {
                        try {
                            if (binding?.rvCategories?.adapter != null) {
                                // If the adapter becomes null between the two reads, the !!
                                // throws. The exception is swallowed and the key is still
                                // consumed.
                                if (binding?.rvCategories?.adapter?.itemCount!! > 0) {
                                    binding?.rvCategories?.requestFocus()
                                }
                            }
                        } catch (ex: Exception) {
                        }
                        return true
                    }

                    return false
                } catch (ex: Exception) {
                    return false
                }
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (isLeftRightDPADEventBlocked()) return true

                if (System.currentTimeMillis() - DPADLastPressTimeVOD < DpadPauseTime) {
                    return true
                }

                DPADLastPressTimeVOD = System.currentTimeMillis()

                if (fullScreen) {
                    try {
                        if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.GONE
                            && binding?.layoutSmartersPlayerLiveIjk?.rlSettingsBox?.visibility == View.GONE
                            && binding?.layoutSmartersPlayerLiveIjk?.rlEpisodesBox?.visibility == View.GONE
                        ) {
                            fetchEPGFromDB(currentEpgChannelID)
                            stopHeaderFooterRunnable()
                            toggleHeaderAndFooter()
                            autoHideAfterFewSeconds(5000)
                            return true
                        }

                        if (focusedView?.id == R.id.iv_switch_player) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                if (Common.isSelectedLocaleRTL(requireContext())) {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.ivBack?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.ivBack?.requestFocus()
                                    }
                                } else {
                                    binding?.layoutSmartersPlayerLiveIjk?.ivAudioSubtitleTrack?.requestFocus()
                                }
                                return true
                            }
                        }

                        if (focusedView?.id == R.id.iv_audio_subtitle_track) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                if (Common.isSelectedLocaleRTL(requireContext())) {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.ivSwitchPlayer?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.ivSwitchPlayer?.requestFocus()
                                    }
                                } else {
                                    binding?.layoutSmartersPlayerLiveIjk?.ivAudioSubtitleTrack?.requestFocus()
                                }
                                return true
                            }
                        }

                        if (focusedView?.id == R.id.iv_back) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                if (!Common.isSelectedLocaleRTL(requireContext())) {
                                    binding?.layoutSmartersPlayerLiveIjk?.ivSwitchPlayer?.requestFocus()
                                }
                                return true
                            }
                        }

                        if (focusedView?.id == R.id.iv_play || (focusedView?.id == R.id.iv_pause && binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE)) {
                            if (!Common.isSelectedLocaleRTL(requireContext())) {
                                binding?.layoutSmartersPlayerLiveIjk?.llPreviousChannel?.requestFocus()
                            }
                            return true
                        }

                        if (focusedView?.id == R.id.ll_previous_channel) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                if (Common.isSelectedLocaleRTL(requireContext())) {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.ivPlay?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.ivPlay?.requestFocus()
                                    } else if (binding?.layoutSmartersPlayerLiveIjk?.ivPause?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.ivPause?.requestFocus()
                                    }
                                } else {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.llRelatedChannels?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.llRelatedChannels?.requestFocus()
                                    }
                                }

                                return true
                            }
                        }

                        if (focusedView?.id == R.id.ll_related_channels) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                if (Common.isSelectedLocaleRTL(requireContext())) {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.llPreviousChannel?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.llPreviousChannel?.requestFocus()
                                    }
                                } else {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.llCrop?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.llCrop?.requestFocus()
                                    }
                                }
                                return true

                            }
                        }

                        if (focusedView?.id == R.id.ll_crop) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                if (Common.isSelectedLocaleRTL(requireContext())) {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.llRelatedChannels?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.llRelatedChannels?.requestFocus()
                                    }
                                } else {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.llMultiScreen?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.llMultiScreen?.requestFocus()
                                    }
                                }
                                return true
                            }
                        }

                        if (focusedView?.id == R.id.ll_multi_screen) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                if (Common.isSelectedLocaleRTL(requireContext())) {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.llCrop?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.llCrop?.requestFocus()
                                    }
                                } else {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.llNextChannel?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.llNextChannel?.requestFocus()
                                    }
                                }
                                return true
                            }
                        }
                        if (focusedView?.id == R.id.ll_next_channel) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                if (Common.isSelectedLocaleRTL(requireContext())) {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.llMultiScreen?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.llMultiScreen?.requestFocus()
                                    }
                                }
                                return true
                            }
                        }

                        return false
                    } catch (ex: Exception) {
                        return false
                    }
                }

                try {
                    // In RTL, right from the player goes to categories and is consumed even when
                    // the list is empty. In a left-to-right locale focus stays on the player.
                    if (focusedView?.id == R.id.cl_player) {
                        if (Common.isSelectedLocaleRTL(requireContext())) {
                            if (binding?.rvCategories?.adapter != null) {
                                val categoriesItemsCount =
                                    binding?.rvCategories?.adapter?.itemCount ?: 0
                                if (categoriesItemsCount > 0) {
                                    binding?.rvCategories?.requestFocus()
                                }
                            }
                            return true
                        } else {
                            binding?.clPlayer?.requestFocus()
                            return true
                        }
                    }
                    if (focusedView?.id == R.id.cl_live_channel) {
                        if (Common.isSelectedLocaleRTL(requireContext())) {
                            // In RTL, right from the last column of a row goes to categories and
                            // is consumed even with no categories. Other positions use default
                            // navigation.
                            if (currentlyFocusedChannelIndex != 0) {
                                if ((currentlyFocusedChannelIndex + 1) % 4 == 0) {
                                    if (binding?.rvCategories?.adapter != null) {
                                        val categoriesItemsCount =
                                            binding?.rvCategories?.adapter?.itemCount ?: 0
                                        if (categoriesItemsCount > 0) {
                                            binding?.rvCategories?.requestFocus()
                                        }
                                    }
                                    return true
                                }
                            }
                        }
                        return false
                    }
                    if (focusedView?.id == R.id.tab_live) {
                        if (System.currentTimeMillis() - AppConst.DPAD_LAST_PRESSED_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD < AppConst.DPAD_PAUSE_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD) {
                            return true
                        }
                        AppConst.DPAD_LAST_PRESSED_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD =
                            System.currentTimeMillis()
                        // This mirrors the left-key mapping. In a left-to-right locale right goes
                        // to Movies, and in RTL it goes to Home.
                        if (Common.isSelectedLocaleRTL(requireContext())) {
                            (requireContext() as DashboardTVActivity).binding?.tabHome?.requestFocus()
                        } else {
                            (requireContext() as DashboardTVActivity).binding?.tabMovies?.requestFocus()
                        }
                        return true
                    }
                    return false
                } catch (ex: Exception) {

                }
                return false
            }

            KeyEvent.KEYCODE_BACK -> {
                try {
                    // Below API 33 (TIRAMISU), back is routed to the dashboard and always
                    // consumed, even when the host is not a DashboardTVActivity. On 33 and later
                    // this branch returns nothing and control reaches the final return false,
                    // leaving back to other handling. An exception here also falls through to
                    // false.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        if (requireContext() is DashboardTVActivity) {
                            (requireContext() as DashboardTVActivity).backPressed()
                        }
                        return true
                    }
                } catch (ex: Exception) {

                }
            }

            // In full screen with no header, settings box or episodes box showing, enter reloads
            // the EPG, shows the controls and lets the helper react. If any of those overlays is
            // visible, false is returned so the focused control receives the click.
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                if (fullScreen) {
                    if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                        return false
                    }
                    if (binding?.layoutSmartersPlayerLiveIjk?.rlSettingsBox?.visibility == View.VISIBLE) {
                        return false
                    }
                    if (binding?.layoutSmartersPlayerLiveIjk?.rlEpisodesBox?.visibility == View.VISIBLE) {
                        return false
                    }
                    fetchEPGFromDB(currentEpgChannelID)
                    toggleHeaderAndFooter()
                    playerHelper?.inFullScreenDpadCenterPressed(
                        binding?.layoutSmartersPlayerLiveIjk?.rlSettingsBox,
                        binding?.layoutSmartersPlayerLiveIjk?.rlEpisodesBox,
                        binding?.layoutSmartersPlayerLiveIjk?.ivPause,
                        binding?.layoutSmartersPlayerLiveIjk?.ivPlay
                    )
                    return true
                } else {
                    return false
                }
            }
        }

        return false
    }
}
