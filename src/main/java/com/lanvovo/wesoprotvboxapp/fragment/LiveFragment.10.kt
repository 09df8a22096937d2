package com.lanvovo.wesoprotvboxapp.fragment

import D4.e_2
import M4.b_2
import android.view.View
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.a_2
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.adapter.LiveTVChannelsAdapter
import com.lanvovo.wesoprotvboxapp.adapter.PlayerLiveAllDataLeftSideCategoriesAdapter
import com.lanvovo.wesoprotvboxapp.databinding.FragmentLiveBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersLivePlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.Common

class LiveFragment : Fragment(), ITrafficSpeedListener, SmartersLivePlayerHelperCallbackListener {

    var leftSideCategoriesAdapter: PlayerLiveAllDataLeftSideCategoriesAdapter? = null

    private var fade_out: Animation? = null
    private var episodesBoxSlideUp: Animation? = null

    lateinit var firstplayedCatNumber: String
    lateinit var choosedCatFromLeftList: String
    lateinit var selectedCatID: String
    private var liveChannelsAdapterPlayer: LiveTVChannelsAdapter? = null
    private var from_radio: String = ""
    lateinit var liveListDetailAvailableChannelsPlayer: ArrayList<LiveStreamsDBModel>
    private var binding: FragmentLiveBinding? = null

    private var currentlyPlayingChannelStreamID: String? = null

    private fun setupRelatedChannelsRecyclerviewPlayerForOneTime() {

        // Each spacing falls back to 0 px when the binding or list is gone.
        val spacing = binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.resources
            ?.getDimensionPixelOffset(R.dimen.horizontal_item_spacing) ?: 0
        val edgeSpacing = binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.resources
            ?.getDimensionPixelOffset(R.dimen.horizontal_edge_spacing_player_channel_list) ?: 0
        val perpendicularSpacing = binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.resources
            ?.getDimensionPixelOffset(R.dimen.perpendicular_item_spacing_player_channel_list) ?: 0

        binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.addItemDecoration(
            b_2.a(spacing, edgeSpacing, perpendicularSpacing)
        )


        binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.setExtraLayoutSpaceStrategy(object : e_2 {
            override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                // Lays out extra items ahead of the list's start, half the list's width, for
                // example 640 px on a 1280 px wide list. The end side gets none. Before layout the
                // width is 0, so no extra space is added.
                return (binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.width ?: 0) / 2
            }

            override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                return 0
            }


        })


        var focusOffset: Int = Common.convertPixeltoDp(
            35, requireContext()
        )
        var focusConfig: a_2 = a_2(
            a_2.b_2.MIN, focusOffset, 0.45f, true, false
        )
        binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.d0(focusConfig, true)

        // Smooth scrolling through the channel list uses a linear interpolator
        val scrollInterpolator = LinearInterpolator()
        binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.setSmoothScrollBehavior(object : DpadRecyclerView.SmoothScrollBehavior {
            override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
                // UNDEFINED_DURATION lets RecyclerView work out the duration from the scroll
                // distance.
                return RecyclerView.UNDEFINED_DURATION
            }

            override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator {
                return scrollInterpolator
            }
        })
        binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.setHasFixedSize(true)

        binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.b0(false, false)
        binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.c0(false, false)


        binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.S(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }
        })

    }


    private fun showCurrentCategoryChannelsPopup() {


        if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter != null) {
            // The fade-out plays only when the header is showing. The header is set to GONE right
            // away, without waiting for the animation to end.
            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.startAnimation(
                    fade_out
                )



                binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility = View.GONE
            }
        }

        binding?.layoutSmartersPlayerLiveIjk?.rlEpisodesBox?.startAnimation(
            episodesBoxSlideUp
        )
        binding?.layoutSmartersPlayerLiveIjk?.rlEpisodesBox?.visibility = View.VISIBLE

        try {
            if (binding?.layoutSmartersPlayerLiveIjk?.rvChannels != null) {

                if (liveChannelsAdapterPlayer != null) {
                    // If this list was never assigned, reading it throws
                    // UninitializedPropertyAccessException. The outer catch swallows it, so the
                    // box still shows but nothing is scrolled or focused.
                    if (!liveListDetailAvailableChannelsPlayer.isEmpty()) {
                        var position = -1
                        // The search runs over a copy, so later changes to the shared list do not
                        // shift the index found here.
                        val channelsList = ArrayList<LiveStreamsDBModel>()
                        channelsList.addAll(liveListDetailAvailableChannelsPlayer)
                        try {
                            for (i in channelsList.indices) {
                                if (channelsList[i].streamId !=
                                    currentlyPlayingChannelStreamID
                                ) {
                                    continue
                                }
                                position = i
                                break
                            }
                        } catch (e: Exception) {
                        }
                        // -1 means no channel in the list has the playing stream ID, including
                        // when that ID is null. In that case the list jumps to the top instead.
                        if (position != -1) {

                            // Scroll and focus run 100 ms later on the list's message queue, after
                            // the visibility change above.
                            binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.postDelayed({

                                try {
                                    binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.layoutManager?.scrollToPosition(
                                        position
                                    )
                                    binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.requestFocus()
                                } catch (e: Exception) {
                                } },100)





                        } else {
                            binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.postDelayed({
                                try {
                                    // A null playing ID is passed as "" to the adapter.
                                    liveChannelsAdapterPlayer?.setSelectedChannelStreamID(
                                        currentlyPlayingChannelStreamID ?: ""
                                    )
                                    binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.layoutManager?.scrollToPosition(
                                        0
                                    )
                                    binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.requestFocus()
                                } catch (e: Exception) {
                                }
                            },100)




                        }

                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun showCurrentSeasonEpisodes(newSelectedEpisodesRun: Boolean) {


            // The header is hidden only for a new episode selection.
            if (newSelectedEpisodesRun) {
                if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter != null) {
                    if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                        binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.startAnimation(
                            fade_out
                        )
                        binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility =
                            View.GONE
                    }
                }

            }



            // These three IDs replace the first-played category. Any other ID leaves
            // firstplayedCatNumber as it was, so it must already be assigned before this method
            // runs.
            if (selectedCatID == "-1" || selectedCatID == "0" || selectedCatID == "-6"
            ) {
                firstplayedCatNumber = selectedCatID
                choosedCatFromLeftList = firstplayedCatNumber
            }




            leftSideCategoriesAdapter = PlayerLiveAllDataLeftSideCategoriesAdapter(
                requireContext(),
                firstplayedCatNumber,
                "",
                from_radio,
                Common.repo,
                lifecycleScope
            )

            // RecyclerView throws if stable IDs are changed after an adapter is attached, so this
            // must stay ahead of setLiveCategoriesRecyclerview().
            leftSideCategoriesAdapter!!.setHasStableIds(true)
            // Repeated after the branch, so the left list choice always matches
            // firstplayedCatNumber, whichever path ran.
            choosedCatFromLeftList = firstplayedCatNumber
            setLiveCategoriesRecyclerview()
            // Categories are set up before the selected category's channels are loaded.
            loadSelectedCategoryChannels()

    }


}
