package com.lanvovo.wesoprotvboxapp.fragment

import android.view.View
import android.view.animation.Animation
import androidx.fragment.app.Fragment
import com.lanvovo.wesoprotvboxapp.databinding.FragmentLiveBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersLivePlayerHelperCallbackListener

/**
 * Implements both player-facing callbacks, so the player can hide this fragment's controls and
 * query its state.
 */
class LiveFragment : Fragment(), ITrafficSpeedListener,
    SmartersLivePlayerHelperCallbackListener {

    private var fullScreen = false
    private var fadeOut: Animation? = null
    private var isChannelsRecyclerviewLoadedSuccessfully: String = ""

    /**
     * Nullable, and every access uses a safe call, so these methods do nothing when no binding is
     * attached.
     */
    var binding: FragmentLiveBinding? = null

    /**
     * Does nothing unless the header/footer is visible, so a repeat call neither replays the fade
     * nor changes other views.
     */
    override fun hideHeaderFooter() {
        if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {

            // Fades start while the views are still visible, before they are set GONE below.
            binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.startAnimation(fadeOut)
            binding?.layoutSmartersPlayerLiveIjk?.llBottomFooterIcons?.startAnimation(fadeOut)
            binding?.layoutSmartersPlayerLiveIjk?.llTopRightSetting?.startAnimation(fadeOut)
            binding?.layoutSmartersPlayerLiveIjk?.llTopRightSwitchPlayer?.startAnimation(fadeOut)
            binding?.layoutSmartersPlayerLiveIjk?.llTopLeftBack?.startAnimation(fadeOut)

            // Brightness, pause/play and volume may already be hidden, so only the visible ones
            // fade and change.
            if (binding?.layoutSmartersPlayerLiveIjk?.llBrightness?.visibility == View.VISIBLE) {
                binding?.layoutSmartersPlayerLiveIjk?.llBrightness?.startAnimation(fadeOut)
            }
            if (binding?.layoutSmartersPlayerLiveIjk?.llPausePlay?.visibility == View.VISIBLE) {
                binding?.layoutSmartersPlayerLiveIjk?.llPausePlay?.startAnimation(fadeOut)
            }
            if (binding?.layoutSmartersPlayerLiveIjk?.llVolume?.visibility == View.VISIBLE) {
                binding?.layoutSmartersPlayerLiveIjk?.llVolume?.startAnimation(fadeOut)
            }

            binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility = View.GONE

            if (binding?.layoutSmartersPlayerLiveIjk?.llBrightness?.visibility == View.VISIBLE) {
                binding?.layoutSmartersPlayerLiveIjk?.llBrightness?.visibility = View.GONE
            }

            if (binding?.layoutSmartersPlayerLiveIjk?.llPausePlay?.visibility == View.VISIBLE) {
                binding?.layoutSmartersPlayerLiveIjk?.llPausePlay?.visibility = View.GONE
            }

            if (binding?.layoutSmartersPlayerLiveIjk?.llVolume?.visibility == View.VISIBLE) {
                binding?.layoutSmartersPlayerLiveIjk?.llVolume?.visibility = View.GONE
            }

            binding?.layoutSmartersPlayerLiveIjk?.llBottomFooterIcons?.visibility = View.GONE
            binding?.layoutSmartersPlayerLiveIjk?.llTopRightSetting?.visibility = View.GONE
            binding?.layoutSmartersPlayerLiveIjk?.llTopRightSwitchPlayer?.visibility = View.GONE
            binding?.layoutSmartersPlayerLiveIjk?.llTopLeftBack?.visibility = View.GONE
        }
    }

    fun isPlayerInFullScreen(): Boolean {
        return fullScreen
    }

    fun hideNoCategoryFound() {
        // Shows the list and hides the empty-state message, so only one of them is visible.
        binding?.rvCategories?.visibility = View.VISIBLE
        binding?.noCategoryFound?.visibility = View.GONE
    }

    fun hideNoChannelFound() {
        binding?.rvChannels?.visibility = View.VISIBLE
        binding?.noChannelFound?.visibility = View.GONE
    }

    fun isChannelsRecyclerviewLoadedSuccessfully(): String {
        return isChannelsRecyclerviewLoadedSuccessfully
    }
}
