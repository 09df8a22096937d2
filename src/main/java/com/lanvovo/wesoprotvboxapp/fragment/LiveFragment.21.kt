package com.lanvovo.wesoprotvboxapp.fragment

import android.app.Dialog
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.adapter.LiveTVChannelsAdapter
import com.lanvovo.wesoprotvboxapp.databinding.FragmentLiveBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersLivePlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.model.InbuiltPlayersModelClass
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.CustomDialogSwitchPlayer
import com.lanvovo.wesoprotvboxapp.utils.SmartersLivePlayerHelper
import java.util.ArrayList

class LiveFragment : Fragment(), SmartersLivePlayerHelperCallbackListener, ITrafficSpeedListener {

    var binding: FragmentLiveBinding? = null

    var liveChannelsAdapter: LiveTVChannelsAdapter? = null


    private var playerHelper: SmartersLivePlayerHelper? = null


    lateinit var liveListDetailAvailableChannels: ArrayList<LiveStreamsDBModel>


    private var fadeIn: Animation? = null

    private var screenNumber = 0
    private var epgRunnable: Runnable? = null
    private lateinit var epgHandler: Handler


    private val constraintSetMain = ConstraintSet()
    private var fullScreen = false
    private var fade_in: Animation? = null

    private var currentlyPlayingChannelStreamID: String? = null


    fun showHeaderFooterMobile() {
        // The other controls are only revealed while the header/footer is hidden. Each one fades
        // in only if it was GONE, so controls already on screen don't replay the animation.
        if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.GONE) {
            binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.startAnimation(fade_in)
            binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility = View.VISIBLE
            if (binding?.layoutSmartersPlayerLiveIjk?.llBrightness?.visibility == View.GONE) {
                binding?.layoutSmartersPlayerLiveIjk?.llBrightness?.startAnimation(fade_in)
                binding?.layoutSmartersPlayerLiveIjk?.llBrightness?.visibility = View.VISIBLE
            }
            if (binding?.layoutSmartersPlayerLiveIjk?.llPausePlay?.visibility == View.GONE) {
                binding?.layoutSmartersPlayerLiveIjk?.llPausePlay?.startAnimation(fade_in)
                binding?.layoutSmartersPlayerLiveIjk?.llPausePlay?.visibility = View.VISIBLE
            }
            if (binding?.layoutSmartersPlayerLiveIjk?.llVolume?.visibility == View.GONE) {
                binding?.layoutSmartersPlayerLiveIjk?.llVolume?.startAnimation(fade_in)
                binding?.layoutSmartersPlayerLiveIjk?.llVolume?.visibility = View.VISIBLE
            }

        }
    }

    fun showSwitchPlayerDialog() {
        val dialog: Dialog = CustomDialogSwitchPlayer(
            requireContext(), "live"
        ) { result ->
            playerHelper?.switchPlayer(
                result ?: InbuiltPlayersModelClass(
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    InbuiltPlayersModelClass.DEFAULT_EXOPLAYER,
                    ""
                )
            )
            playerHelper?.hideHeaderFooter()
        }

        dialog.show()
        dialog.setOnDismissListener {
            playerHelper?.stopHeaderFooterRunnableTriggered()
            // Resumes the player half a second after the dialog closes. Any exception from
            // onResume is dropped.
            Handler().postDelayed(
                {
                    try {
                        playerHelper?.onResume()
                    } catch (e: Exception) {
                    }
                }, 500
            )
        }
        showDialogShadow()
    }

    fun smallScreen() {
        // Any exception, such as the host not being a DashboardTVActivity, silently aborts every
        // later step in this method.
        try {
            fullScreen = false
            playerHelper?.setPlayerMode(false)
            shouldBlockLeftRightDPADEvent(false)
            (requireContext() as DashboardTVActivity).binding?.containerHeader?.visibility =
                View.VISIBLE
            (requireContext() as DashboardTVActivity).binding?.containerHeader?.startAnimation(
                fadeIn
            )

            (requireContext() as DashboardTVActivity).binding?.cvProfile?.visibility = View.VISIBLE
            (requireContext() as DashboardTVActivity).binding?.cvProfile?.startAnimation(fadeIn)

            (requireContext() as DashboardTVActivity).binding?.ivLogo?.visibility = View.VISIBLE
            (requireContext() as DashboardTVActivity).binding?.ivLogo?.startAnimation(fadeIn)
            // The announcement and VPN cards are shown here under the same flags that unblock
            // their focus below. Keep both checks in step.
            if (!AppConst.HARDCODED) {
                (requireContext() as DashboardTVActivity).binding?.cvAnnouncement?.startAnimation(
                    fadeIn
                )
                (requireContext() as DashboardTVActivity).binding?.cvAnnouncement?.visibility =
                    View.VISIBLE
            }
            
            if (AppConst.ENABLE_VPN) {
                (requireContext() as DashboardTVActivity).binding?.cvVpn?.startAnimation(
                    fadeIn
                )
                (requireContext() as DashboardTVActivity).binding?.cvVpn?.visibility =
                    View.VISIBLE
            }

            (requireContext() as DashboardTVActivity).updateAnnouncementBadge()
            Common.unBlockFocus((requireContext() as DashboardTVActivity).binding?.containerHeader)
            Common.unBlockFocus((requireContext() as DashboardTVActivity).binding?.cvProfile)
            if (!AppConst.HARDCODED) {
                Common.unBlockFocus((requireContext() as DashboardTVActivity).binding?.cvAnnouncement)
            }
            
            if (AppConst.ENABLE_VPN) {
                Common.unBlockFocus((requireContext() as DashboardTVActivity).binding?.cvVpn)
            }
            Common.unBlockFocus(binding?.clCategories)
            Common.unBlockFocus(binding?.clChannels)
            Common.unBlockFocus(binding?.clEpg)
            screenNumber = 0
            Common.animationCompleteCallback(binding?.layout2)
            // Captures layout2's constraints as they are now, in the small-screen state.
            constraintSetMain.clone(binding?.layout2)
            binding?.clPlayer?.setBackgroundResource(R.drawable.selector_live_player)
            try {
                // If liveListDetailAvailableChannels is still uninitialized, this throws and is
                // caught by the inner try, so focus is still requested below.
                if (binding?.rvChannels != null && liveChannelsAdapter != null && !liveListDetailAvailableChannels.isEmpty()) {
                    val finalList: ArrayList<LiveStreamsDBModel> = ArrayList()
                    finalList.addAll(liveListDetailAvailableChannels)
                    // Scroll back to the channel that is currently playing
                    val index = finalList.indexOfFirst {
                        it.streamId == currentlyPlayingChannelStreamID
                    }

                    // The index is -1 when the playing stream is not in the list. In that case the
                    // list is neither scrolled nor reselected.
                    if (index != -1) {
                        binding?.rvChannels?.layoutManager?.scrollToPosition(index)
                        liveChannelsAdapter?.setSelectedChannelStreamID(currentlyPlayingChannelStreamID ?: "")
                        try {
                            // Calling notifyDataSetChanged while RecyclerView is computing a
                            // layout throws IllegalStateException, so the refresh is skipped then.
                            if (binding?.rvChannels?.isComputingLayout == false) {
                                liveChannelsAdapter?.notifyDataSetChanged()
                            }
                        } catch (_: Exception) {
                        }
                        binding?.clPlayer?.requestFocus()
                    }
                }
            } catch (e: Exception) {
            }
            // Runs even when no matching channel was found, so focus always returns to the player.
            binding?.clPlayer?.requestFocus()
        } catch (ignored: Exception) {

        }
    }

    fun stopEPGHandler() {
        try {
            // Removing with a null token clears every pending callback and message on epgHandler.
            // If epgHandler was never initialized or epgRunnable is null, this throws, the
            // exception is swallowed, and nothing is removed.
            epgHandler.removeCallbacks(epgRunnable!!)
            epgHandler.removeCallbacksAndMessages(null)
        } catch (ignored: java.lang.Exception) {
        }
    }

    fun stopHeaderFooterRunnable() {
        playerHelper?.stopHeaderFooterRunnableTriggered()
    }


}
