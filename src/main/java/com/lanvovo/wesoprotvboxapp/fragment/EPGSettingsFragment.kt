/*
 * The second settings column: three EPG rows in a D-pad RecyclerView, each given its title, icon
 * and a fragment tag string for EPGSettingsAdapter to use. The list is set up for TV navigation
 * (alignment, smooth scroll, focus kept inside), and the host moves focus into it through
 * requestFocusFirstItem.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.Fragment
import com.rubensousa.dpadrecyclerview.ParentAlignment
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.SettingsScrollConfig
import com.lanvovo.wesoprotvboxapp.adapter.EPGSettingsAdapter
import com.lanvovo.wesoprotvboxapp.databinding.FragmentEpgSettingsBinding
import com.lanvovo.wesoprotvboxapp.model.SettingsSubOptionsModel

/** The EPG settings (second column): sources, days of the TV guide, and which channels it lists. */
class EPGSettingsFragment : Fragment() {
    private var binding: FragmentEpgSettingsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentEpgSettingsBinding.inflate(inflater, container, false)
        val rows = arrayListOf(
            SettingsSubOptionsModel(getString(R.string.epg_source), R.drawable.icon_epg, "fragment_epg_source", ""),
            SettingsSubOptionsModel(getString(R.string.epg_days), R.drawable.icon_epg, "fragment_epg_days", ""),
            SettingsSubOptionsModel(getString(R.string.epg_timeline), R.drawable.icon_epg, "fragment_epg_timeline", ""),
        )
        // Aligns the focused row at the middle of the list (fraction 0.5), with the MIN edge
        // stopping the first rows from scrolling away from the top.
        binding?.rvEpgSettings?.setParentAlignment(ParentAlignment(ParentAlignment.Edge.MIN, 0, 0.5f, true, false), true)
        binding?.rvEpgSettings?.setSmoothScrollBehavior(SettingsScrollConfig(LinearInterpolator()))
        // The three rows never change, so item changes need no layout pass of the list itself.
        binding?.rvEpgSettings?.setHasFixedSize(true)
        // D-pad focus cannot leave the list through its first or last row.
        binding?.rvEpgSettings?.setFocusOutAllowed(false, false)
        binding?.rvEpgSettings?.adapter = EPGSettingsAdapter(requireContext(), rows)
        return binding?.root
    }

    fun requestFocusFirstItem() {
        binding?.rvEpgSettings?.requestFocus()
    }
}
