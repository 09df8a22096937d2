/*
 * Builds the subtitle appearance menu: four option rows for background colour, font colour, font
 * size and font style, shown in a DpadRecyclerView for D-pad navigation on TV. onCreateView
 * inflates the binding and then calls setSubtitleSettingsAdapter. That method builds the option
 * list, creates SubtitleSettingsAdapter, and configures layout space, focus alignment, scroll
 * speed and focus escape before attaching the adapter. The host calls requestFocusFirstItem to
 * fade in the back arrow and move focus into the list.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy
import com.rubensousa.dpadrecyclerview.ParentAlignment
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.adapter.SubtitleSettingsAdapter
import com.lanvovo.wesoprotvboxapp.databinding.FragmentSubtitleSettingsBinding
import com.lanvovo.wesoprotvboxapp.model.SettingsSubOptionsModel
import com.lanvovo.wesoprotvboxapp.utils.Common
import java.util.ArrayList

class SubtitleSettingsFragment : Fragment() {
    /**
     * Created once per view creation, holding the fixed four-option list.
     */
    private var subtitleSettingsAdapter: SubtitleSettingsAdapter? = null
    private var binding: FragmentSubtitleSettingsBinding? = null


    private fun setSubtitleSettingsAdapter() {
        // The order of these adds is the order the rows are shown. Each entry gets a label, an
        // icon, a tag string and an empty fourth argument.
        val options: ArrayList<SettingsSubOptionsModel> = ArrayList<SettingsSubOptionsModel>()
        options.add(
            SettingsSubOptionsModel(
                getString(R.string.background_color),
                R.drawable.icon_subtitle_background_color,
                "fragment_subtitle_background",
                ""
            )
        )

        options.add(
            SettingsSubOptionsModel(
                getString(R.string.font_color),
                R.drawable.icon_subtitles_text_color,
                "fragment_font_color",
                ""
            )
        )

        options.add(
            SettingsSubOptionsModel(
                getString(R.string.font_size),
                R.drawable.icon_subtitles_font_size,
                "fragment_font_size",
                ""
            )
        )

        options.add(
            SettingsSubOptionsModel(
                getString(R.string.font_style),
                R.drawable.icon_subtitles_font_style,
                "fragment_font_style",
                ""
            )
        )

        // requireContext() is valid here because this runs from onCreateView while the fragment is
        // attached.
        subtitleSettingsAdapter = SubtitleSettingsAdapter(requireContext(), options)

        // Lay out extra items ahead of the focused one, half the list's width
        binding?.rvSubtitleSettings?.setExtraLayoutSpaceStrategy(object :
            ExtraLayoutSpaceStrategy {
            // Extra space laid out before the focused item is half the list's width. For example,
            // a 1280 px wide list lays out 640 px extra. A width of 0 before the first layout
            // gives 0.
            override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                return binding?.rvSubtitleSettings?.width!! / 2
            }

            override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                return 0
            }
        })

        // A zero offset combined with the 0.5 fraction keeps the focused item at the middle of the
        // list. MIN_MAX lets the first and last items align to the list's edges instead.
        val alignmentPx = Common.convertPixeltoDp(0, requireContext())
        val focusAlignmentConfig = ParentAlignment(
            ParentAlignment.Edge.MIN_MAX,
            alignmentPx,
            0.5f,
            true,
            false
        )
        binding?.rvSubtitleSettings?.setParentAlignment(
            focusAlignmentConfig, true
        )

        val interpolator = LinearInterpolator()
        // Every smooth scroll uses the same linear interpolator and lasts 200 ms, whatever the
        // distance dx or dy.
        binding?.rvSubtitleSettings?.setSmoothScrollBehavior(object : DpadRecyclerView.SmoothScrollByBehavior {
            override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator {
                return interpolator
            }

            override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
                return 200
            }
        })
        binding?.rvSubtitleSettings?.setHasFixedSize(true)
        // Stops D-pad focus from leaving through the list's start or end, so key presses at either
        // end keep focus on the first or last row.
        binding?.rvSubtitleSettings?.setFocusOutAllowed(false, false)
        // The adapter is attached last, after every layout and scroll setting is in place.
        binding?.rvSubtitleSettings?.adapter = subtitleSettingsAdapter


    }

    fun hideBackNavigation() {
        val animator = ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 1f, 0f)
        animator.duration = 300
        animator.start()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSubtitleSettingsBinding.inflate(inflater, container, false)
        setSubtitleSettingsAdapter()
        return binding?.root
    }

    /**
     * Focus goes to the list itself, and DpadRecyclerView passes it on to a child row.
     */
    fun requestFocusFirstItem() {
        showBackNavigation()
        binding?.rvSubtitleSettings?.requestFocus()
    }

    fun showBackNavigation() {
        val animator = ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 0f, 1f)
        animator.duration = 300
        animator.start()
    }
}
