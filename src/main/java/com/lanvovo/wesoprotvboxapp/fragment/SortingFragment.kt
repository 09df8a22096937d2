/*
 * Three rows (live, movies and series) are each bound by setUp to their own preference key. A
 * subtitle shows the stored sort's name, and a click opens a single-choice dialog that stores the
 * chosen index as a string and updates that subtitle. sortNames is indexed by the stored code, so
 * its order must match the codes.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.databinding.FragmentSortingBinding
import com.lanvovo.wesoprotvboxapp.utils.AppConst

/**
 * The category sort of live channels, movies and series, kept in the settings prefs under the keys
 * the movies and series screens keep it ("VODSort", "SeriesSort"; live "LiveSort"): "0" default,
 * "1" recently added, "2" A-Z, "3" Z-A. Each row shows its sort; clicking it offers the four.
 */
class SortingFragment : Fragment() {
    private var binding: FragmentSortingBinding? = null

    /**
     * Looked up on each use, so it is null once the fragment is detached and every read and write
     * is then skipped.
     */
    private val prefs get() = context?.getSharedPreferences(AppConst.SETTINGS_SHARED_PREFERENCE, Context.MODE_PRIVATE)

    /**
     * The index is the stored code: "2" shows "A - Z".
     */
    private fun sortNames() = arrayOf(getString(R.string.defaultt), getString(R.string.recently_added), "A - Z", "Z - A")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentSortingBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.tvTitle.text = getString(R.string.sort_by)
        binding.tvLiveTitle.text = getString(R.string.live_channels)
        binding.tvMoviesTitle.text = getString(R.string.movies)
        binding.tvSeriesTitle.text = getString(R.string.series)
        setUp(binding.containerLive, binding.tvLiveSubtitle, AppConst.SETTINGS_PREF_LIVE_SORT)
        setUp(binding.containerMovies, binding.tvMoviesSubtitle, AppConst.SETTINGS_PREF_VOD_SORT)
        setUp(binding.containerSeries, binding.tvSeriesSubtitle, AppConst.SETTINGS_PREF_SERIES_SORT)
        return binding.root
    }

    /**
     * Missing, non-numeric or out-of-range values become 0, so "7" or "x" read as default and
     * indexing sortNames stays in bounds.
     */
    private fun stored(key: String): Int = prefs?.getString(key, "0")?.toIntOrNull()?.takeIf { it in 0..3 } ?: 0

    private fun setUp(row: View, subtitle: TextView, key: String) {
        // The click handler calls stored again, so the dialog preselects the latest saved value
        // rather than the one read here.
        subtitle.text = sortNames()[stored(key)]
        row.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.sort_by)
                .setSingleChoiceItems(sortNames(), stored(key)) { dialog, which ->
                    prefs?.edit()?.putString(key, which.toString())?.apply()
                    // which is the clicked index from 0 to 3, the same code that was just stored.
                    subtitle.text = sortNames()[which]
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
    }

    fun requestFocusFirstItem() {
        showBackNavigation()
        // Focus always starts on the live row, whatever was focused before.
        binding?.containerLive?.requestFocus()
    }

    fun showBackNavigation() {
        ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 0f, 1f).apply { duration = 300; start() }
    }

    fun hideBackNavigation() {
        ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 1f, 0f).apply { duration = 300; start() }
    }
}
