package com.lanvovo.wesoprotvboxapp.fragment

import android.view.View
import android.view.animation.Animation
import androidx.fragment.app.Fragment
import com.google.firebase.database.ValueEventListener
import com.lanvovo.wesoprotvboxapp.adapter.LiveTVChannelsAdapter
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

    var binding: FragmentLiveBinding? = null

    /**
     * Stored as the text "false" rather than a Boolean, so callers pass the same strings to the
     * setter.
     */
    private var isChannelsRecyclerviewLoadedSuccessfully = "false"
    /**
     * Reading this before setSelectedCategoryID runs throws UninitializedPropertyAccessException.
     */
    lateinit var selectedCatID: String
    var choosedCatFromLeftList: String = "0"
    private var DPADLastPressTimeLiveChannels = 0L
    private var currentlyPlayingChannelStreamID: String? = null
    private var currentlyFocusedChannelIndex: Int = 0
    private var currentlyFocusedCategoryIndex: Int = 0
    private var fade_in: Animation? = null
    private var fadeOut: Animation? = null
    private var fadeIn: Animation? = null
    var liveListDetailAvailableCategories = ArrayList<LiveStreamCategoryIdDBModel>()
    var currentCategoryIndex: Int = 0
    private var currentChannelLogo: String? = null
    private var playerHelper: SmartersLivePlayerHelper? = null
    private var shouldPlaySameLiveChannel = false
    private var replayChannelAfterMultiscreenClosed = false
    private var showStatusInTopRightCorner = false
    private var screenNumber = 1
    private var blockLeftRightDPADEvent = false

    private var liveFavoriteValueEventListener: ValueEventListener? = null
    private var liveRecentValueEventListener: ValueEventListener? = null
    var leftSideCategoriesAdapter: PlayerLiveAllDataLeftSideCategoriesAdapter? = null
    var liveChannelsAdapter: LiveTVChannelsAdapter? = null

    fun setChannelsRecyclerviewLoadedSuccessfully(status: String) {
        isChannelsRecyclerviewLoadedSuccessfully = status
    }

    fun setDPADLastPressTimeLiveChannels(DPADLastPressTimeLiveChannels: Long) {
        this.DPADLastPressTimeLiveChannels = DPADLastPressTimeLiveChannels
    }

    fun setCurrentlyFocusedChannelIndex(index: Int) {
        // Setting a focused channel also turns on the top-right status, which a full release()
        // turns off again.
        showStatusInTopRightCorner = true
        currentlyFocusedChannelIndex = index
    }

    fun setCurrentlyFocusedCategoryIndex(index: Int) {
        currentlyFocusedCategoryIndex = index
    }

    fun setSelectedCategoryID(catID: String) {
        selectedCatID = catID
    }

    fun setCurrentlyPlayingChannelStreamID(streamID: String?) {
        currentlyPlayingChannelStreamID = streamID
    }

    /**
     * Writes the same field as setCurrentlyPlayingChannelStreamID but does not accept null.
     */
    fun setSelectedChannelStreamID(streamID: String) {
        currentlyPlayingChannelStreamID = streamID
    }

    fun setFadeIn(fadein: Animation?) {
        fadeIn = fadein
    }

    fun setFadeOut(fadeout: Animation?) {
        fadeOut = fadeout
    }

    /**
     * This is a full reset that also clears search text and category and channel selection, not
     * only the player.
     */
    fun releasePlayer() {
        release(false)
    }

    fun shouldBlockLeftRightDPADEvent(shouldBlock: Boolean) {
        blockLeftRightDPADEvent = shouldBlock
    }

    fun setScreenNumber(screenNumber: Int) {
        this.screenNumber = screenNumber
    }

    fun setLiveFavoriteValueEventListener(liveFavoriteValueEventListener: ValueEventListener?) {
        this.liveFavoriteValueEventListener = liveFavoriteValueEventListener
    }

    fun setLiveRecentValueEventListener(liveRecentValueEventListener: ValueEventListener?) {
        this.liveRecentValueEventListener = liveRecentValueEventListener
    }



    /**
     * With shouldReleasePlayerOnly true, only the player is released and every field and view
     * below is left as it is. Otherwise each reset step has its own try, so a failure in one step
     * does not skip the later ones.
     */
    fun release(shouldReleasePlayerOnly: Boolean) {
        try {
            if (playerHelper != null) {
                playerHelper!!.release()
            }
            if (shouldReleasePlayerOnly) {
                return
            }
            replayChannelAfterMultiscreenClosed = false
            showStatusInTopRightCorner = false
            // An empty string is stored here rather than null.
            currentlyPlayingChannelStreamID = ""
            binding?.layoutSmartersPlayerLiveIjk?.tempView?.setVisibility(View.VISIBLE)
            binding?.layoutSmartersPlayerLiveIjk?.llClickToPlay?.setVisibility(View.VISIBLE)

            clearEPGInfoFromSidebar()


            binding?.etSearchCategories?.setText("")
            binding?.etSearchChannels?.setText("")

            choosedCatFromLeftList = "0"

            try {
                if (leftSideCategoriesAdapter != null) {
                    binding?.rvCategories?.setVisibility(View.VISIBLE)
                    leftSideCategoriesAdapter?.loadAllCategories()
                }
            } catch (e: Exception) {
            }


            try {
                // Select the first non-adult category from index 3 on, falling back to 0
                if (liveListDetailAvailableCategories.isNotEmpty()) {
                    // Fewer than four categories always selects index 0. Example: with six
                    // categories where indices 3 and 4 are adult and 5 is not, index 5 is
                    // selected.
                    if (liveListDetailAvailableCategories.size >= 4) {
                        // The loop runs at least once because size is at least 4, so after it this
                        // flag is true only when every category from index 3 on was adult.
                        var isAdultCat = false
                        currentCategoryIndex = 3
                        for (i in 3 until liveListDetailAvailableCategories.size) {
                            isAdultCat =
                                Common.isAdultContent(liveListDetailAvailableCategories[i].liveStreamCategoryID)
                            if (!isAdultCat) {
                                currentCategoryIndex = i
                                break
                            }
                        }
                        if (isAdultCat) {
                            currentCategoryIndex = 0
                        }
                    } else {
                        currentCategoryIndex = 0
                    }
                }

                // The view, the adapter position and the adapter's selected_cat_id are all set
                // from the same index so they agree before the redraw.
                binding?.rvCategories?.setSelectedPosition(currentCategoryIndex)
                leftSideCategoriesAdapter?.setCurrentlySelectedPosition(
                    currentCategoryIndex
                )
                leftSideCategoriesAdapter?.selected_cat_id =
                    liveListDetailAvailableCategories[currentCategoryIndex].liveStreamCategoryID
                leftSideCategoriesAdapter?.notifyDataSetChanged()
            } catch (ignored: Exception) {
            }


            try {
                if (liveChannelsAdapter != null) {
                    // A position of -1 leaves no channel row marked as chosen after the reset.
                    liveChannelsAdapter?.setTempPosition(-1)
                    liveChannelsAdapter?.resetAdapterFocus()
                }
            } catch (ignored: Exception) {
            }
            try {
                notifyAllLiveAdapters()
            } catch (ignored: Exception) {
            }


            AppConst.setShouldReleaseLiveFragmentPlayer(false)
            isChannelsRecyclerviewLoadedSuccessfully = "false"
            // Set only at the end of a full reset, so an exception earlier in this method leaves
            // the previous value.
            shouldPlaySameLiveChannel = true
        } catch (e: Exception) {
        }
    }


    fun showHeaderFooter() {

        // Runs only when both the settings box and the header/footer are hidden, so views that are
        // already showing are not animated again.
        if (binding?.layoutSmartersPlayerLiveIjk?.rlSettingsBox?.visibility == View.GONE
            && binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.GONE
        ) {
            updateChannelLogo(currentChannelLogo)

            // Each animation is started before the view is made visible.
            binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.startAnimation(fade_in)

            binding?.layoutSmartersPlayerLiveIjk?.llBottomFooterIcons?.startAnimation(fade_in)
            binding?.layoutSmartersPlayerLiveIjk?.llTopRightSetting?.startAnimation(fade_in)
            binding?.layoutSmartersPlayerLiveIjk?.llTopRightSwitchPlayer?.startAnimation(fade_in)
            binding?.layoutSmartersPlayerLiveIjk?.llTopLeftBack?.startAnimation(fade_in)

            binding?.layoutSmartersPlayerLiveIjk?.llBottomFooterIcons?.setVisibility(View.VISIBLE)
            binding?.layoutSmartersPlayerLiveIjk?.llTopRightSetting?.setVisibility(View.VISIBLE)
            binding?.layoutSmartersPlayerLiveIjk?.llTopRightSwitchPlayer?.setVisibility(View.VISIBLE)
            binding?.layoutSmartersPlayerLiveIjk?.llTopLeftBack?.setVisibility(View.VISIBLE)
            binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.setVisibility(View.VISIBLE)

            try {
                // The pause button takes focus before the play button. Only one is focused, and
                // any exception leaves focus where it was.
                if ((binding?.layoutSmartersPlayerLiveIjk?.ivPause != null) && (binding?.layoutSmartersPlayerLiveIjk?.ivPause?.visibility)!! == View.VISIBLE) {
                    binding?.layoutSmartersPlayerLiveIjk?.ivPause?.requestFocus()
                } else if ((binding?.layoutSmartersPlayerLiveIjk?.ivPlay != null) && (binding?.layoutSmartersPlayerLiveIjk?.ivPlay?.visibility)!! == View.VISIBLE) {
                    binding?.layoutSmartersPlayerLiveIjk?.ivPlay?.requestFocus()
                }
            } catch (e: Exception) {
            }

        }
    }

    fun showDialogShadow() {
        binding?.layoutSmartersPlayerLiveIjk?.viewDialogShadow?.setVisibility(View.VISIBLE)
    }

    fun setFocusOnFirstCategoryIndex() {
        try {
            // The list scrolls to the first item before focus is requested, so the focus request
            // targets the top of the list.
            binding?.rvCategories?.scrollToPosition(0)
            binding?.rvCategories?.requestFocus()
        } catch (ignored: Exception) {

        }
    }

    fun setFocusOnFirstChannelIndex() {
        try {
            binding?.rvChannels?.scrollToPosition(0)
            binding?.rvChannels?.requestFocus()
        } catch (ignored: Exception) {
        }
    }


}
