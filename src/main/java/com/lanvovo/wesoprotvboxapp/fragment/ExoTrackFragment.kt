/*
 * Shows a list of ExoTrackModel tracks in a DpadRecyclerView that is driven by the D-pad.
 * newInstance puts the tracks into the arguments bundle under "TRACKS" and sets the tag, the
 * position and both listeners directly on the new instance. onCreateView inflates the binding,
 * loads the fade-in animation and calls setAdapter, which builds the adapter and hands off to
 * setupRecyclerView for spacing, alignment, scrolling and focus. Each onResume may replay the
 * fade-in and reports fragmentPosition to the position listener. The host can ask whether the list
 * has items and move focus into it.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy

import com.rubensousa.dpadrecyclerview.spacing.DpadLinearSpacingDecoration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.ParentAlignment
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.adapter.ExoPlayerSubTracksAdapter
import com.lanvovo.wesoprotvboxapp.databinding.FragmentExoTrackBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ExoPlayerTrackSelectedListener
import com.lanvovo.wesoprotvboxapp.interfaces.ExoTrackFragmentPositionListener
import com.lanvovo.wesoprotvboxapp.model.ExoTrackModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst

class ExoTrackFragment : Fragment() {

    /**
     * Null until onCreateView runs, so every access goes through safe calls.
     */
    private var binding: FragmentExoTrackBinding? = null
    private var exoPLayerSubTracksAdapter: ExoPlayerSubTracksAdapter? = null
    private var fadeIn: Animation? = null

    var fragmentTag: String? = null
    private var fragmentPositionListener: ExoTrackFragmentPositionListener? = null
    private var trackSelectedListener: ExoPlayerTrackSelectedListener? = null

    /**
     * Set by newInstance and sent to the position listener on every resume.
     */
    var fragmentPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        binding = FragmentExoTrackBinding.inflate(inflater, container, false)

        // A failed load is swallowed and leaves fadeIn null.
        try {
            fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in_2)
        } catch (e: Exception) {
        }

        // Must come after the binding is inflated, because setupRecyclerView reads
        // binding.rvTracks.
        setAdapter()

        return binding?.root
    }


    override fun onResume() {
        super.onResume()

        // Play the fade-in animation only when the global flag allows it
        try {
            if (AppConst.shouldAnimateFragmentOnResume) {
                binding?.layout?.startAnimation(fadeIn)
            }
        } catch (e: Exception) {
        }

        try {
            // Tells the host which position this fragment holds each time it becomes visible
            // again.
            fragmentPositionListener?.onSetCurrentFragmentPosition(fragmentPosition)
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * A missing argument or a failed cast is swallowed, and the list falls back to an empty one.
     * The adapter therefore never gets null. requireContext means this needs an attached fragment.
     */
    fun setAdapter() {
        var tracks: ArrayList<ExoTrackModel>? = null
        if (arguments != null) {
            try {
                tracks = arguments?.getSerializable("TRACKS") as ArrayList<ExoTrackModel>
            } catch (e: java.lang.Exception) {
            }
        }
        if (tracks == null) tracks = ArrayList()

        exoPLayerSubTracksAdapter = ExoPlayerSubTracksAdapter(
            requireContext(),
            tracks,
            trackSelectedListener
        )
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        // The !! calls make a missing rvTracks throw here instead of being skipped.
        binding?.rvTracks?.addItemDecoration(
            DpadLinearSpacingDecoration.create(
                binding?.rvTracks?.resources?.getDimensionPixelOffset(R.dimen.horizontal_item_spacing)!!,
                binding?.rvTracks?.resources?.getDimensionPixelOffset(R.dimen.edge_spacing_multiscreen_grid_cat)!!,
            )
        )

        // Extra space before the first item: half of the list width
        binding?.rvTracks?.setExtraLayoutSpaceStrategy(object : ExtraLayoutSpaceStrategy {
            // For example, a list 1000 px wide lays out 500 extra px at the start and none at the
            // end.
            override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                return binding?.rvTracks?.width!! / 2
            }

            override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                return 0
            }
        })

        // With edge MIN and fraction 0.5, the alignment keyline sits at half the list's size,
        // which keeps the selected item near the middle.
        val config = ParentAlignment(
            edge = ParentAlignment.Edge.MIN,
            fraction = 0.5f,
        )
        binding?.rvTracks?.setParentAlignment(config, true)

        val interpolator: Interpolator = LinearInterpolator()
        // Every smooth scroll uses the same linear interpolator and takes 150 ms, whatever dx and
        // dy are.
        binding?.rvTracks?.setSmoothScrollBehavior(object : DpadRecyclerView.SmoothScrollByBehavior {
            override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator {
                return interpolator
            }

            override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
                return 150
            }
        })
        binding?.rvTracks?.setHasFixedSize(true)
        // Focus may leave past the first and last items, but not across the list's sides.
        binding?.rvTracks?.setFocusOutAllowed(true, true)
        binding?.rvTracks?.setFocusOutSideAllowed(false, false)

        binding?.rvTracks?.adapter = exoPLayerSubTracksAdapter

        try {
            // Selects the first track. Any exception, such as one from an empty list, is ignored.
            binding?.rvTracks?.selectedPosition = 0
        } catch (ignored: Exception) {
        }
    }

    /**
     * Returns true only when an adapter is attached and holds at least one item. Before
     * onCreateView it returns false.
     */
    fun isRecyclerViewHasItems(): Boolean {
        try {
            if (binding?.rvTracks?.adapter != null)
                if (binding?.rvTracks?.adapter?.itemCount != null)
                    if (binding?.rvTracks?.adapter?.itemCount!! > 0)
                        return true
        } catch (ignored: Exception) {
        }

        return false
    }

    /**
     * Focus goes to the list itself, so the item that receives it follows the list's selected
     * position, which setupRecyclerView sets to 0.
     */
    fun setFocusOnFirstItemRecyclerView() {
        try {
            binding?.rvTracks?.requestFocus()
        } catch (ignored: Exception) {
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            tracks: ArrayList<ExoTrackModel>?,
            fragmentTag: String,
            fragmentPositionListener: ExoTrackFragmentPositionListener,
            position: Int,
            trackSelectedListener: ExoPlayerTrackSelectedListener
        ): ExoTrackFragment {
            // A null tracks list is stored as-is, and setAdapter then falls back to an empty list.
            val args = Bundle()
            args.putSerializable("TRACKS", tracks)
            val fragment =
                ExoTrackFragment()
            fragment.arguments = args
            fragment.fragmentTag = fragmentTag
            fragment.fragmentPositionListener = fragmentPositionListener
            fragment.fragmentPosition = position
            fragment.trackSelectedListener = trackSelectedListener
            return fragment
        }
    }
}
