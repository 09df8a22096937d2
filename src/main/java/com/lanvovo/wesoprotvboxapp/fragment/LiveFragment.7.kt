package com.lanvovo.wesoprotvboxapp.fragment

import android.content.SharedPreferences
import android.view.View
import android.view.animation.Animation
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.firebase.database.DatabaseReference
import com.lanvovo.wesoprotvboxapp.adapter.LiveTVChannelsAdapter
import com.lanvovo.wesoprotvboxapp.adapter.PlayerLiveAllDataLeftSideCategoriesAdapter
import com.lanvovo.wesoprotvboxapp.databinding.FragmentLiveBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersLivePlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.MyCustomEditText
import com.lanvovo.wesoprotvboxapp.utils.SmartersLivePlayerHelper
import java.util.ArrayList

class LiveFragment : Fragment(), ITrafficSpeedListener,
    SmartersLivePlayerHelperCallbackListener {
    internal var binding: FragmentLiveBinding? = null

    internal var liveChannelsAdapter: LiveTVChannelsAdapter? = null

    internal var loginPreferencesSharedPref: SharedPreferences? = null

    private var firebaseDBReference: DatabaseReference? = null

    private var playerHelper: SmartersLivePlayerHelper? = null

    internal var leftSideCategoriesAdapter: PlayerLiveAllDataLeftSideCategoriesAdapter? = null

    private lateinit var rootNode: String

    private var isChannelsRecyclerviewLoadedSuccessfully: String = "false"

    private val channelsTextChangeWatcher = ChannelsTextChangeWatcher()

    private var isPlayerViewReady: Boolean = false

    private var fade_in: Animation? = null
    private var fade_out: Animation? = null
    private var trans_bottom_in: Animation? = null
    private var trans_right_in: Animation? = null
    private var trans_top_in: Animation? = null
    private var trans_top_out: Animation? = null
    private var trans_right_out: Animation? = null
    private var trans_zoom_in: Animation? = null

    private fun searchChannelTextChangeListner() {
        binding?.etSearchChannels?.setListener(object : MyCustomEditText.MyEditTextListener {
            // Both counters live in this one listener object, so the two-press state survives
            // between back presses until reset.
            var backPress = 0
            var shouldCloseDialog = false

            // The first back press only arms the close; the second clears the search and leaves it.
            override fun backPressed() {
                if (backPress > 0 || shouldCloseDialog) {
                    backPress = 0
                    shouldCloseDialog = false
                    binding?.etSearchChannels?.setText("")
                    focusLiveTab()
                } else {
                    backPress++
                    shouldCloseDialog = true
                    // On the first press with an empty field, focus stays on the search box
                    // instead of leaving it.
                    if (binding?.etSearchChannels?.text.toString().isEmpty()) {
                        binding?.etSearchChannels?.requestFocus()
                    }
                }
            }

            // Resets the two-press state, so the next back press counts as a first press again.
            override fun callback() {
                backPress = 0
                shouldCloseDialog = false
            }
        })

        // One shared watcher instance is attached, so its state carries across all edits to the
        // search field.
        binding?.etSearchChannels?.addTextChangedListener(channelsTextChangeWatcher)
    }

    private fun setActivityForPlayerView() {
        // While the player view is not ready this does nothing, and the call is not queued for
        // later.
        if (isPlayerViewReady) {
            playerHelper?.setActivity(
                requireActivity(),
                fade_in,
                fade_out,
                trans_bottom_in,
                trans_zoom_in,
                trans_right_in,
                trans_top_in,
                trans_top_out,
                trans_right_out,
                lifecycleScope,
                binding?.layoutSmartersPlayerLiveIjk?.sbBrightness,
                binding?.layoutSmartersPlayerLiveIjk?.sbVolume,
                binding?.layoutSmartersPlayerLiveIjk?.tvBrightness,
                binding?.layoutSmartersPlayerLiveIjk?.tvVolume,
                binding?.layoutSmartersPlayerLiveIjk?.ivPlay,
                binding?.layoutSmartersPlayerLiveIjk?.ivPause,
                binding?.layoutSmartersPlayerLiveIjk?.videoView,
                binding?.layoutSmartersPlayerLiveIjk?.videoViewExoPlayer,
                binding?.layoutSmartersPlayerLiveIjk?.llPausePlay,
                binding?.layoutSmartersPlayerLiveIjk?.appVideoLoading,
                binding?.layoutSmartersPlayerLiveIjk?.appVideoStatus,
                binding?.layoutSmartersPlayerLiveIjk?.appVideoStatusText,
                binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter,
                binding?.layoutSmartersPlayerLiveIjk?.rlSettingsBox,
                binding?.layoutSmartersPlayerLiveIjk?.rlEpisodesBox,
                binding?.layoutSmartersPlayerLiveIjk?.llBrightness,
                binding?.layoutSmartersPlayerLiveIjk?.llVolume,
                binding?.layoutSmartersPlayerLiveIjk?.llBottomFooterIcons,
                binding?.layoutSmartersPlayerLiveIjk?.llTopRightSetting,
                binding?.layoutSmartersPlayerLiveIjk?.llTopRightSwitchPlayer,
                binding?.layoutSmartersPlayerLiveIjk?.llTopLeftBack,
                binding?.layoutSmartersPlayerLiveIjk?.tempView,
                binding?.layoutSmartersPlayerLiveIjk?.tvEpisodeName,
                binding?.layoutSmartersPlayerLiveIjk?.viewDialogShadow,
                binding?.layoutSmartersPlayerLiveIjk?.llAspectRatio,
                binding?.layoutSmartersPlayerLiveIjk?.appAspectRatioText,
                loginPreferencesSharedPref,
                binding?.layoutSmartersPlayerLiveIjk?.ivBackSettings,
                binding?.layoutSmartersPlayerLiveIjk?.customSubtitleTextView,
                binding?.layoutSmartersPlayerLiveIjk?.subtitleContainer
            )
        }
    }

    private fun setChannelListLeftSideAdapter(allStreams: ArrayList<LiveStreamsDBModel>?) {
        // The search text is cleared before each load, so an attached watcher also fires here.
        binding?.etSearchChannels?.setText("")
        binding?.containerLoadingChannels?.visibility = View.GONE
        try {
            if (!allStreams.isNullOrEmpty()) {
                hideNoChannelFound()
                // The adapter is built only once, and later loads swap its data in place.
                if (liveChannelsAdapter == null) {
                    liveChannelsAdapter = LiveTVChannelsAdapter(
                        requireContext(), allStreams, "", lifecycleScope, firebaseDBReference
                        , rootNode, Common.repo
                    )

                    binding?.rvChannels?.adapter = liveChannelsAdapter
                } else {
                    liveChannelsAdapter?.updateDataSet(allStreams, true)
                    // Scrolls back to the top so a new list does not open at the old scroll
                    // offset.
                    binding?.rvChannels?.layoutManager?.scrollToPosition(0)
                }
                setLiveChannelsRecyclerview()
            } else {
                // Both a null and an empty list take this branch.
                noChannelFound()
            }
            // This is set even when no channels were found, but never after an exception.
            isChannelsRecyclerviewLoadedSuccessfully = "true"
        } catch (e: Exception) {
        }
    }

    private fun setLiveCategoriesRecyclerview() {
        // A null adapter here leaves the categories list empty.
        binding?.rvCategories?.adapter = leftSideCategoriesAdapter
    }
}
