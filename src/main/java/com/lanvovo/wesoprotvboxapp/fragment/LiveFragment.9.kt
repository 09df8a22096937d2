package com.lanvovo.wesoprotvboxapp.fragment

import android.os.Handler
import android.view.View
import androidx.fragment.app.Fragment
import com.lanvovo.wesoprotvboxapp.databinding.FragmentLiveBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersLivePlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.SmartersLivePlayerHelper
import java.util.ArrayList

/**
 * Live-TV player screen that receives player-helper callbacks and traffic-speed updates.
 */
class LiveFragment : Fragment(), SmartersLivePlayerHelperCallbackListener,
    ITrafficSpeedListener {
    var binding: FragmentLiveBinding? = null

    /**
     * Channel list walked by previous/next; the helper's current window index points into this
     * list.
     */
    internal var liveListDetailAvailableChannelsPlayer: ArrayList<LiveStreamsDBModel> =
        arrayListOf()

    private var playerHelper: SmartersLivePlayerHelper? = null
    private var handler: Handler? = null

    private var channelZapped: Boolean = false

    /**
     * Private extension functions declared inside the class's companion can still reach the
     * fragment's private members such as playerHelper and handler.
     */
    companion object {
        private fun LiveFragment.onPlayToggleClick(view: View) {
            try {
                // With no player helper this is false, so the controls fall through to the paused
                // layout.
                var isPlay = playerHelper?.playButtonTriggered() ?: false

                // Cancel any running header/footer timer before showing the bar and arming a new
                // one, so only the new delay applies.
                stopHeaderFooterRunnable()
                showHeaderFooter()
                if (isPlay) {
                    // Once playback resumes the bar hides after 1 second; while paused it stays up
                    // for 5 seconds.
                    autoHideAfterFewSeconds(1000)
                    binding?.layoutSmartersPlayerLiveIjk?.ivPlay?.visibility = View.GONE
                    binding?.layoutSmartersPlayerLiveIjk?.ivPause?.visibility = View.VISIBLE
                    binding?.layoutSmartersPlayerLiveIjk?.ivPause?.requestFocus()
                } else {
                    autoHideAfterFewSeconds(5000)
                    binding?.layoutSmartersPlayerLiveIjk?.ivPlay?.visibility = View.VISIBLE
                    binding?.layoutSmartersPlayerLiveIjk?.ivPlay?.requestFocus()
                }
            } catch (e: Exception) {
            }
        }

        private fun LiveFragment.onPauseClick(view: View) {
            try {
                playerHelper?.pauseButtonTriggered()
                stopHeaderFooterRunnable()
                showHeaderFooter()
                binding?.layoutSmartersPlayerLiveIjk?.ivPause?.visibility = View.GONE
                binding?.layoutSmartersPlayerLiveIjk?.ivPlay?.visibility = View.VISIBLE
                binding?.layoutSmartersPlayerLiveIjk?.ivPlay?.requestFocus()
            } catch (e: Exception) {
            }
        }

        private fun LiveFragment.onBackClick(view: View) {
            onBackPress()
            onBackPress()
        }

        /**
         * The bar is hidden and its timer stopped before the settings box opens; nothing re-arms
         * it here.
         */
        private fun LiveFragment.onSettingsClick(view: View) {
            stopHeaderFooterRunnable()
            hideHeaderFooter()
            playerHelper?.showSettingsBox()
        }

        private fun LiveFragment.onSwitchPlayerClick(view: View) {
            stopHeaderFooterRunnable()
            hideHeaderFooter()
            showSwitchPlayerDialog()
        }

        private fun LiveFragment.onPreviousClick(view: View) {
            try {
                stopHeaderFooterRunnable()
                showHeaderFooterMobile()
                autoHideAfterFewSeconds(5000)
                // Passing null drops every pending callback and message on this handler, so
                // nothing queued before the zap runs after it.
                handler?.removeCallbacksAndMessages(null)
                channelZapped = true
                playerHelper?.previous(liveListDetailAvailableChannelsPlayer)
                // Falls back to 0 when there is no helper.
                val curChanIndexPos = playerHelper?.currentWindowIndex ?: 0

                // Guards the list lookups: the index must lie in 0..size-1, and a list of one
                // channel or fewer skips the adult check entirely.
                if (liveListDetailAvailableChannelsPlayer.size > 1 && curChanIndexPos <= liveListDetailAvailableChannelsPlayer.size - 1 && curChanIndexPos > -1) {
                    checkAdultStatus("prev",
                        liveListDetailAvailableChannelsPlayer[curChanIndexPos].categoryId,
                        curChanIndexPos,
                        liveListDetailAvailableChannelsPlayer[curChanIndexPos].customSid,
                        liveListDetailAvailableChannelsPlayer[curChanIndexPos])
                }
            } catch (e: Exception) {
            }
        }

        private fun LiveFragment.onNextClick(view: View) {
            try {
                stopHeaderFooterRunnable()
                showHeaderFooterMobile()
                autoHideAfterFewSeconds(5000)
                handler?.removeCallbacksAndMessages(null)
                channelZapped = true
                playerHelper?.next(liveListDetailAvailableChannelsPlayer)
                val curChanIndexPos = playerHelper?.currentWindowIndex ?: 0

                if (liveListDetailAvailableChannelsPlayer.size > 1 && curChanIndexPos <= liveListDetailAvailableChannelsPlayer.size - 1 && curChanIndexPos > -1) {
                    checkAdultStatus("next",
                        liveListDetailAvailableChannelsPlayer[curChanIndexPos].categoryId,
                        curChanIndexPos,
                        liveListDetailAvailableChannelsPlayer[curChanIndexPos].customSid,
                        liveListDetailAvailableChannelsPlayer[curChanIndexPos])
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Unlike the other controls, this only re-arms the auto-hide and does not show the bar
         * first.
         */
        private fun LiveFragment.onCropClick(view: View) {
            stopHeaderFooterRunnable()
            autoHideAfterFewSeconds(5000)
            playerHelper?.cropButtonTriggered()
        }

    }

    /**
     * Each view gets its own listener instance bound to that view; if binding is null, no listener
     * is set.
     */
    private fun setupFocusListeners() {
            // Main views
            binding?.etSearchCategories?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.etSearchCategories)
            binding?.etSearchChannels?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.etSearchChannels)
            binding?.clPlayer?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.clPlayer)

            // Player Controls
            binding?.layoutSmartersPlayerLiveIjk?.ivPlay?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.layoutSmartersPlayerLiveIjk?.ivPlay)
            binding?.layoutSmartersPlayerLiveIjk?.ivPause?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.layoutSmartersPlayerLiveIjk?.ivPause)
            binding?.layoutSmartersPlayerLiveIjk?.ivBack?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.layoutSmartersPlayerLiveIjk?.ivBack)
            binding?.layoutSmartersPlayerLiveIjk?.ivAudioSubtitleTrack?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.layoutSmartersPlayerLiveIjk?.ivAudioSubtitleTrack)
            binding?.layoutSmartersPlayerLiveIjk?.ivSwitchPlayer?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.layoutSmartersPlayerLiveIjk?.ivSwitchPlayer)
            binding?.layoutSmartersPlayerLiveIjk?.llRelatedChannels?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.layoutSmartersPlayerLiveIjk?.llRelatedChannels)
            binding?.layoutSmartersPlayerLiveIjk?.llPreviousChannel?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.layoutSmartersPlayerLiveIjk?.llPreviousChannel)
            binding?.layoutSmartersPlayerLiveIjk?.llNextChannel?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.layoutSmartersPlayerLiveIjk?.llNextChannel)
            binding?.layoutSmartersPlayerLiveIjk?.llCrop?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.layoutSmartersPlayerLiveIjk?.llCrop)
            binding?.layoutSmartersPlayerLiveIjk?.llMultiScreen?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.layoutSmartersPlayerLiveIjk?.llMultiScreen)

            // --- Settings Screen Elements ---
            binding?.layoutSmartersPlayerLiveIjk?.ivBackSettings?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.layoutSmartersPlayerLiveIjk?.ivBackSettings)


    }

}
