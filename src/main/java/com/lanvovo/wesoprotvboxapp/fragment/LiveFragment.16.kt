package com.lanvovo.wesoprotvboxapp.fragment

import android.view.View
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.adapter.PlayerLiveAllDataLeftSideCategoriesAdapter
import com.lanvovo.wesoprotvboxapp.databinding.FragmentLiveBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersLivePlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SmartersLivePlayerHelper
import java.util.ArrayList

class LiveFragment : Fragment(), ITrafficSpeedListener, SmartersLivePlayerHelperCallbackListener {

    private lateinit var isChannelsRecyclerviewLoadedSuccessfully: String

    lateinit var choosedCatFromLeftList : String
    lateinit var liveListDetailAvailableCategories : ArrayList<LiveStreamCategoryIdDBModel>

    private var playerHelper: SmartersLivePlayerHelper? = null
    var binding: FragmentLiveBinding? = null
    private var screenNumber = 0
    var leftSideCategoriesAdapter: PlayerLiveAllDataLeftSideCategoriesAdapter? = null
    var currentCategoryIndex = 0
    private var currentlyFocusedChannelIndex = 0
    private val constraintSetPlayer = ConstraintSet()
    private var fullScreen = false

    private var fadeOut: Animation? = null

    /**
     * Enters full-screen playback: hides the dashboard header items, blocks their focus and the
     * category, channel and EPG panels, then sets screenNumber to 1. Any exception, such as a
     * detached fragment or a host that is not DashboardTVActivity, silently skips the remaining
     * steps.
     */
    fun largeScreen() {
        try {
            fullScreen = true
            playerHelper?.setPlayerMode(true)
            (requireContext() as DashboardTVActivity).binding?.containerHeader?.startAnimation(
                fadeOut
            )
            (requireContext() as DashboardTVActivity).binding?.containerHeader?.visibility =
                View.GONE
            (requireContext() as DashboardTVActivity).binding?.cvProfile?.startAnimation(
                fadeOut
            )
            (requireContext() as DashboardTVActivity).binding?.cvProfile?.visibility =
                View.GONE
            (requireContext() as DashboardTVActivity).binding?.ivLogo?.startAnimation(
                fadeOut
            )
            (requireContext() as DashboardTVActivity).binding?.ivLogo?.visibility =
                View.GONE

            // These header items are shown only under these flags, so the same conditions guard
            // the focus blocking below.
            if (!AppConst.HARDCODED) {
                (requireContext() as DashboardTVActivity).binding?.cvAnnouncement?.startAnimation(
                    fadeOut
                )
                (requireContext() as DashboardTVActivity).binding?.cvAnnouncement?.visibility =
                    View.GONE
            }

            if (AppConst.ENABLE_VPN) {
                (requireContext() as DashboardTVActivity).binding?.cvVpn?.startAnimation(fadeOut)
                (requireContext() as DashboardTVActivity).binding?.cvVpn?.visibility =
                    View.GONE
            }

            (requireContext() as DashboardTVActivity).binding?.announcementDot?.startAnimation(
                fadeOut
            )
            (requireContext() as DashboardTVActivity).binding?.announcementDot?.visibility =
                View.GONE

            // Block focus for header items
            Common.blockFocus((requireContext() as DashboardTVActivity).binding?.containerHeader)
            Common.blockFocus((requireContext() as DashboardTVActivity).binding?.cvProfile)
            if (!AppConst.HARDCODED) {
                Common.blockFocus((requireContext() as DashboardTVActivity).binding?.cvAnnouncement)
            }
            if (AppConst.ENABLE_VPN) {
                Common.blockFocus((requireContext() as DashboardTVActivity).binding?.cvVpn)
            }
            // Block focus for categories, channels and EPG
            Common.blockFocus(binding?.clCategories)
            Common.blockFocus(binding?.clChannels)
            Common.blockFocus(binding?.clEpg)
            screenNumber = 1
            Common.animationCompleteCallback(binding?.layout)
            // Records the layout's constraints after the panels have had focus blocked.
            constraintSetPlayer.clone(binding?.layout)
            binding?.clPlayer?.setBackgroundResource(R.color.black)
            rotatePlayerIconsForRTL()
            stopHeaderFooterRunnable()
            showHeaderFooter()
            // Header and footer hide again after 5000 ms, which is 5 seconds.
            autoHideAfterFewSeconds(5000L)
            playerHelper?.largeScreenEventTriggered(
                binding?.layoutSmartersPlayerLiveIjk?.ivPause,
                binding?.layoutSmartersPlayerLiveIjk?.ivPlay
            )
        } catch (e: Exception) {
        }
    }

    fun loadLiveCategoryData(catID: String) {
        isChannelsRecyclerviewLoadedSuccessfully="false"
        choosedCatFromLeftList=catID
        // currentCategoryIndex still holds the previous category while the channels load.
        loadSelectedCategoryChannels()
        currentlyFocusedChannelIndex = 0
        try {
            // The first matching category ID wins. If none matches, currentCategoryIndex keeps its
            // old value. The try also absorbs the list not yet being initialised.
            if (liveListDetailAvailableCategories.isNotEmpty()) {
                for (i in liveListDetailAvailableCategories.indices) {
                    if (liveListDetailAvailableCategories[i].liveStreamCategoryID == choosedCatFromLeftList) {
                        currentCategoryIndex = i
                        break
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    fun noCategoryFound() {
        // Pointing down-focus at the field itself keeps D-pad focus there while the list is
        // hidden.
        binding?.etSearchCategories?.nextFocusDownId = R.id.et_search_categories
        binding?.noCategoryFound?.visibility = View.VISIBLE
        binding?.rvCategories?.visibility = View.GONE
    }

    fun noChannelFound() {
        // Same self-reference as for categories, since rvChannels is hidden.
        binding?.etSearchChannels?.nextFocusDownId = R.id.et_search_channels
        binding?.noChannelFound?.visibility = View.VISIBLE
        binding?.rvChannels?.visibility = View.GONE
    }

    fun notifyAllLiveAdapters() {
        try {
            // The runnable runs 200 ms later, so this try covers only the posting. The runnable
            // reads index 0 and needs a non-empty category list.
            binding?.rvCategories?.postDelayed({
                binding?.etSearchCategories?.nextFocusUpId = R.id.tv_reload_categories
                binding?.etSearchChannels?.nextFocusUpId = R.id.tv_reload_channels

                currentlyFocusedChannelIndex = 0
                loadLiveCategoryData(liveListDetailAvailableCategories[0].liveStreamCategoryID)
                notifyLeftSideCategoriesAdapter(0)

            }, 200)
        } catch (e: Exception) {
        }
    }

    fun notifyLeftSideCategoriesAdapter(scrollToPosition: Int) {
        try {
            if (leftSideCategoriesAdapter != null) {
                // Rebinds only the row at this position.
                leftSideCategoriesAdapter?.notifyItemChanged(scrollToPosition)
            }
        } catch (e: Exception) {
        }
    }

}
