package com.lanvovo.wesoprotvboxapp.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.firebase.database.DatabaseReference
import com.rubensousa.dpadrecyclerview.ChildAlignment
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy
import com.rubensousa.dpadrecyclerview.ParentAlignment
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.adapter.LiveTVChannelsAdapter
import com.lanvovo.wesoprotvboxapp.databinding.FragmentLiveBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersLivePlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.Common
import android.view.View
import android.view.animation.LinearInterpolator

class LiveFragment : Fragment(), ITrafficSpeedListener, SmartersLivePlayerHelperCallbackListener {
    private var binding: FragmentLiveBinding? = null
    private var firebaseDBReference: DatabaseReference? = null
    private var liveChannelsAdapter: LiveTVChannelsAdapter? = null
    private var liveChannelsAdapterPlayer: LiveTVChannelsAdapter? = null
    private var playedFirstTime: Boolean = false
    private var liveListDetailAvailableChannelsPlayer: ArrayList<LiveStreamsDBModel> = ArrayList()

    private fun setLiveChannelsRecyclerview() {
        try {
            if (binding?.rvChannels != null) {
                binding?.containerLoadingChannels?.visibility = View.GONE

                // The click-to-play overlay is shown only on the first successful call. Later
                // calls just hide the loading container.
                if (!playedFirstTime) {
                    playedFirstTime = true

                    binding?.layoutSmartersPlayerLiveIjk?.llClickToPlay?.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            // The loading container is hidden even on failure, so the screen is not left in a
            // loading state.
            binding?.containerLoadingChannels?.visibility = View.GONE
        }
    }

    private fun setupCategoryRecyclerviewForOneTime() {
        binding?.rvCategories?.setExtraLayoutSpaceStrategy(object : ExtraLayoutSpaceStrategy {
            override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                // Lays out extra items before the start, half the list's width. For example, a
                // 1000 px list gets 500 px. Returns 0 while the binding or list is null.
                return binding?.rvCategories?.width?.div(2) ?: 0
            }

            override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                return 0
            }
        })

        val minViewPadding = Common.convertPixeltoDp(35, requireContext())
        val minStrategy = ParentAlignment(ParentAlignment.Edge.MIN, minViewPadding, 0.45f, true, false)
        binding?.rvCategories?.setParentAlignment(minStrategy, true)

        val smoothInterpolator = LinearInterpolator()
        binding?.rvCategories?.setSmoothScrollBehavior(CategorySmoothScrollBehavior(smoothInterpolator))

        binding?.rvCategories?.setHasFixedSize(true)
        try {
            binding?.rvCategories?.itemAnimator?.v(0L)
            (binding?.rvCategories?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            binding?.rvCategories?.itemAnimator = null
        } catch (e: Exception) {
        }
        // Has effect only if an adapter is already attached. With no adapter, the safe call skips
        // it.
        binding?.rvCategories?.adapter?.setHasStableIds(true)


        if (Common.isSelectedLocaleRTL(requireContext())) {
            binding?.rvCategories?.c0(true, false)
        } else {
            binding?.rvCategories?.c0(false, true)
        }

        binding?.rvCategories?.b0(true, false)

        binding?.rvCategories?.S(CategoryLayoutListener())
    }

    private fun setupChannelsRecyclerviewForOneTime() {
        if (Common.isSelectedLocaleRTL(requireContext())) {
            // The RTL direction is pushed only for RTL locales. Other locales keep the view's
            // default.
            binding?.rvChannels?.onRtlPropertiesChanged(View.LAYOUT_DIRECTION_RTL)
        }

        binding?.rvChannels?.addItemDecoration(
            M4.a_2.b(
                binding?.rvChannels?.resources?.getDimensionPixelOffset(q4.a_2.g) ?: 0
            ),
        )

        val minStrategy = ParentAlignment(ParentAlignment.Edge.MIN, fraction = 0.3f)
        val channelExtraLayoutSpaceStrategy = ChildAlignment(fraction = 0.3f)
        binding?.rvChannels?.setParentAlignment(minStrategy, true)
        binding?.rvChannels?.setChildAlignment(channelExtraLayoutSpaceStrategy, true)
        binding?.rvChannels?.setSmoothScrollBehavior(ChannelsSmoothScrollBehavior())

        binding?.rvChannels?.setHasFixedSize(true)
        binding?.rvChannels?.setItemAnimator(null)

        binding?.rvChannels?.setItemPrefetchEnabled(true)

        if (Common.isSelectedLocaleRTL(requireContext())) {
            binding?.rvChannels?.b0(false, false)
        } else {
            binding?.rvChannels?.b0(true, false)

            binding?.rvChannels?.c0(true, false)
        }

        binding?.rvChannels?.S(object : DpadRecyclerView.OnLayoutCompletedListener {
            override fun onLayoutCompleted(state: RecyclerView.State) {
                // Runs after every completed layout pass, not just the first one.
                setChannelsRecyclerviewLoadedSuccessfully("true")
            }
        })
    }


    /**
     * Must be assigned before the related-channels button is clicked, because that handler reads
     * it to build the player adapter; reading it unassigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rootNode: String

    private fun setupClickListeners() {
        binding?.layoutSmartersPlayerLiveIjk?.llRelatedChannels?.setOnClickListener {
            stopHeaderFooterRunnable()
            hideHeaderFooter()
            // An empty channel list shows a toast instead of opening the popup.
            if (liveListDetailAvailableChannelsPlayer.isNotEmpty()) {
                // Builds a new list, so later adds or removes on
                // liveListDetailAvailableChannelsPlayer do not change what the popup adapter
                // holds. The channel objects themselves are shared.
                val liveListDetailAvailableChannels =
                    ArrayList<LiveStreamsDBModel>().also { temp ->
                        temp.addAll(liveListDetailAvailableChannelsPlayer.toList())
                    }

                // A fresh adapter is created on every click, replacing the previous popup adapter.
                liveChannelsAdapterPlayer = LiveTVChannelsAdapter(
                    requireContext(),
                    liveListDetailAvailableChannels,
                    "player",
                    this@LiveFragment.lifecycleScope,
                    firebaseDBReference,
                    rootNode,
                    Common.repo
                )

                try {
                    if (binding?.layoutSmartersPlayerLiveIjk?.rvChannels != null) {
                        binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.adapter = liveChannelsAdapterPlayer
                    }
                } catch (e: Exception) {
                }

                showCurrentCategoryChannelsPopup()
            } else {
                Common.showToast(requireContext(), getString(R.string.no_channel_available))
            }
        }

        // These player controls all route to the same handler instead of doing their own actions.
        binding?.layoutSmartersPlayerLiveIjk?.ivPlay?.setOnClickListener {
            handleInitialPlayerViewClickFromPlay()
        }

        binding?.layoutSmartersPlayerLiveIjk?.ivPause?.setOnClickListener {
            handleInitialPlayerViewClickFromPlay()
        }

        binding?.layoutSmartersPlayerLiveIjk?.ivBack?.setOnClickListener {
            handleInitialPlayerViewClickFromPlay()
        }

        binding?.layoutSmartersPlayerLiveIjk?.ivAudioSubtitleTrack?.setOnClickListener {
            handleInitialPlayerViewClickFromPlay()
        }

        binding?.layoutSmartersPlayerLiveIjk?.ivSwitchPlayer?.setOnClickListener {
            handleInitialPlayerViewClickFromPlay()
        }

        binding?.layoutSmartersPlayerLiveIjk?.llPreviousChannel?.setOnClickListener {
            handleInitialPlayerViewClickFromPlay()
        }

        binding?.layoutSmartersPlayerLiveIjk?.llNextChannel?.setOnClickListener {
            handleInitialPlayerViewClickFromPlay()
        }

        binding?.layoutSmartersPlayerLiveIjk?.llCrop?.setOnClickListener {
            handleInitialPlayerViewClickFromPlay()
        }

        binding?.layoutSmartersPlayerLiveIjk?.llMultiScreen?.setOnClickListener {
            launchMultiScreen()
        }

        binding?.layoutSmartersPlayerLiveIjk?.ivBackSettings?.setOnClickListener {
            onBackPress()
        }

        binding?.clPlayer?.setOnClickListener {
            // While the click-to-play overlay shows, a tap starts the first channel of the main
            // list. If that list is empty or null, the tap does nothing. Otherwise the tap
            // switches to the large screen.
            if (binding?.layoutSmartersPlayerLiveIjk?.llClickToPlay?.visibility == View.VISIBLE) {
                if (liveChannelsAdapter?.dataSet?.isNotEmpty() == true) {
                    handleInitialPlayerViewClick(0, liveChannelsAdapter?.dataSet?.get(0))
                }
            } else {
                largeScreen()
            }
        }
    }

}
