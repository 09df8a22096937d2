/*
 * Builds a settings list of five content sections (live, movies, series, catch-up and TV guide),
 * each row showing the player currently stored for that section, in a D-pad driven
 * DpadRecyclerView. onCreateView inflates the binding, keeps the context and then configures the
 * list, so the list exists only after the view is created. A host can move focus into the list
 * with requestFocusFirstItem. After a player choice changes, it can push the new label into the
 * selected row with updateSubTextView, and both calls do nothing while the binding is null.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.ParentAlignment
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.adapter.PlayerSelectionFragmentAdapter
import com.lanvovo.wesoprotvboxapp.databinding.FragmentPlayerSelectionBinding
import com.lanvovo.wesoprotvboxapp.model.SettingsSubOptionsModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

class PlayerSelectionFragment : Fragment() {

    /**
     * Null until onCreateView runs; every later access uses safe calls, so the public methods
     * quietly skip their work when no view exists.
     */
    var binding: FragmentPlayerSelectionBinding? = null
    var contextt: Context? = null

    var playerSelectionAdapter: PlayerSelectionFragmentAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentPlayerSelectionBinding.inflate(inflater, container, false)
        // Assigned before setup because the Common lookups in setupPlayerSettingsRecyclerview
        // receive this context.
        contextt = requireContext()

        // Must come after inflation, since each configuration step reaches the list through
        // binding.
        setupPlayerSettingsRecyclerview()
        return binding?.root
    }

    private fun setupPlayerSettingsRecyclerview() {
        // Each section's stored value is turned into a display label: the two built-in constants
        // become localized strings, and any other value is shown exactly as stored. For example,
        // if the live setting equals AppConst.PLAYER_NATIVE, the live row's subtitle is the
        // built_in_player_native string.
        val mLiveDefualtPlayerTest = Common.getDefaultPlayerForLive(contextt)
        val mLiveDefualtPlayer =
            if (mLiveDefualtPlayerTest == AppConst.PLAYER_IJK) {
                getString(R.string.built_in_player_hardware_software_decoder)
            } else if (mLiveDefualtPlayerTest == AppConst.PLAYER_NATIVE) {
                getString(R.string.built_in_player_native)
            } else {
                mLiveDefualtPlayerTest
            }
        // The same three-way mapping is repeated for movies, series, catch-up and TV guide, each
        // reading its own Common getter.
        val mMoviesDefualtPlayerTest = Common.getDefaultPlayerForMovies(contextt)
        val mMoviesDefualtPlayer =
            if (mMoviesDefualtPlayerTest == AppConst.PLAYER_IJK) {
                getString(R.string.built_in_player_hardware_software_decoder)
            } else if (mMoviesDefualtPlayerTest == AppConst.PLAYER_NATIVE) {
                getString(R.string.built_in_player_native)
            } else {
                mMoviesDefualtPlayerTest
            }
        val mSeriesDefualtPlayerTest = Common.getDefaultPlayerForSeries(contextt)
        val mSeriesDefualtPlayer =
            if (mSeriesDefualtPlayerTest == AppConst.PLAYER_IJK) {
                getString(R.string.built_in_player_hardware_software_decoder)
            } else if (mSeriesDefualtPlayerTest == AppConst.PLAYER_NATIVE) {
                getString(R.string.built_in_player_native)
            } else {
                mSeriesDefualtPlayerTest
            }
        val mCatchupDefualtPlayerTest = Common.getDefaultPlayerForCatchup(contextt)
        val mCatchupDefualtPlayer =
            if (mCatchupDefualtPlayerTest == AppConst.PLAYER_IJK) {
                getString(R.string.built_in_player_hardware_software_decoder)
            } else if (mCatchupDefualtPlayerTest == AppConst.PLAYER_NATIVE) {
                getString(R.string.built_in_player_native)
            } else {
                mCatchupDefualtPlayerTest
            }
        val mTvGuideDefualtPlayerTest = Common.getDefaultPlayerForTvGuide(contextt)
        val mTvGuideDefualtPlayer =
            if (mTvGuideDefualtPlayerTest == AppConst.PLAYER_IJK) {
                getString(R.string.built_in_player_hardware_software_decoder)
            } else if (mTvGuideDefualtPlayerTest == AppConst.PLAYER_NATIVE) {
                getString(R.string.built_in_player_native)
            } else {
                mTvGuideDefualtPlayerTest
            }

        // Rows appear in insertion order, and all five share the "fragment_player_selection" tag
        // while the last argument tells them apart.
        val playerSelectionList = ArrayList<SettingsSubOptionsModel>()

        playerSelectionList.add(
            SettingsSubOptionsModel(
                getString(R.string.live),
                R.drawable.icon_live_player_selection,
                "fragment_player_selection",
                mLiveDefualtPlayer,
                "live"
            )
        )
        playerSelectionList.add(
            SettingsSubOptionsModel(
                getString(R.string.movies),
                R.drawable.icon_movies_player_selection,
                "fragment_player_selection",
                mMoviesDefualtPlayer,
                "movies"
            )
        )
        playerSelectionList.add(
            SettingsSubOptionsModel(
                getString(R.string.series),
                R.drawable.icon_series_player_selection,
                "fragment_player_selection",
                mSeriesDefualtPlayer,
                "series"
            )
        )
        playerSelectionList.add(
            SettingsSubOptionsModel(
                getString(R.string.catch_up),
                R.drawable.icon_catchup_player_selection,
                "fragment_player_selection",
                mCatchupDefualtPlayer,
                "catch_up"
            )
        )
        playerSelectionList.add(
            SettingsSubOptionsModel(
                getString(R.string.tv_guide),
                R.drawable.icon_tv_guide_player_selection,
                "fragment_player_selection",
                mTvGuideDefualtPlayer,
                "tv_guide"
            )
        )

        playerSelectionAdapter = PlayerSelectionFragmentAdapter(
            requireContext(),
            playerSelectionList
        )

        // Extra space makes rows beyond the visible start edge get laid out ahead of time, so they
        // are ready when focus scrolls back toward them.
        binding?.rvPlayerSelection?.setExtraLayoutSpaceStrategy(object : ExtraLayoutSpaceStrategy {
            override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                // Half of the list's current width is laid out ahead of the start
                return binding?.rvPlayerSelection?.width!! / 2
            }

            override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                // Returning zero prepares nothing beyond the end edge.
                return 0
            }
        })

        val mToPadding = Common.convertPixeltoDp(0, requireContext())
        // With Edge.MIN_MAX and a 0.5f fraction, the selected row is kept at the middle of the
        // list, but near the first and last rows alignment stops at the list edges instead of
        // leaving empty space.
        val verticalFadingEdgeDecoration = ParentAlignment(
            ParentAlignment.Edge.MIN_MAX,
            mToPadding,
            0.5f,
            true,
            false
        )

        // Passing true animates re-alignment rather than jumping.
        binding?.rvPlayerSelection?.setParentAlignment(verticalFadingEdgeDecoration, true)
        val interpolator = LinearInterpolator()
        // Every D-pad scroll gets the same linear curve and a fixed 200 ms, whatever dx and dy
        // are, so short and long moves take equal time.
        binding?.rvPlayerSelection?.setSmoothScrollBehavior(object :
            DpadRecyclerView.SmoothScrollByBehavior {
            override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator? {
                return interpolator
            }

            override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
                return 200
            }
        })
        // Lets RecyclerView skip re-measuring the list itself when adapter contents change.
        binding?.rvPlayerSelection?.setHasFixedSize(true)
        // Both flags false keep focus inside the list when the user presses past the first or last
        // row.
        binding?.rvPlayerSelection?.setFocusOutAllowed(false, false)
        binding?.rvPlayerSelection?.adapter = playerSelectionAdapter

    }

    /**
     * Focus given to the list is passed on to its selected row, which is position 0 until the user
     * moves; any exception is swallowed.
     */
    fun requestFocusFirstItem() {
        try {
            binding?.rvPlayerSelection?.requestFocus()
        } catch (e: Exception) {
        }
    }

    /**
     * Nothing changes when the selected row has no attached view holder, and any exception raised
     * along the way is ignored.
     */
    fun updateSubTextView(subHeading: String) {
        try {
            // Looks up the attached view bound to selectedPosition and updates only that
            // row's subtitle on screen. playerSelectionList is left unchanged.
            binding?.rvPlayerSelection?.selectedPosition?.let { binding?.rvPlayerSelection?.findViewHolderForAdapterPosition(it)?.itemView }?.findViewById<TextView>(
                R.id.tv_settings_subtitle
            )?.setText(subHeading)
        } catch (e: java.lang.Exception) {
        }
    }
}
