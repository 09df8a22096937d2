/*
 * Shows a subtitle sample styled from stored settings above a D-pad list of sizes from 10 to 40 in
 * steps of 2. onCreateView styles the sample before building the list. A choice reported to
 * onSelectedFontSize is saved through Common, and the sample is then resized from the stored
 * value, so the preview shows what was saved. requestFocusFirstItem hands focus to the list, and
 * the show and hide methods fade the back icon.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.ParentAlignment
import com.lanvovo.wesoprotvboxapp.adapter.FontSizeAdapterPlayer
import com.lanvovo.wesoprotvboxapp.databinding.FragmentSubtitleFontSizeBinding
import com.lanvovo.wesoprotvboxapp.interfaces.OnFontSizeSelectionListener
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

class SubtitleFontSizeFragment : Fragment(), OnFontSizeSelectionListener {
    private var binding: FragmentSubtitleFontSizeBinding? = null

    /**
     * Stored size string, read when the list is built and passed to the adapter as the current
     * selection.
     */
    var fontSize: String? = null

    var isLoadedFirstTime: String = "true"

    // Adapters
    private var fontSizeAdapterPlayer: FontSizeAdapterPlayer? = null

    private var selectedFontSize: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSubtitleFontSizeBinding.inflate(inflater, container, false)
        initialize()
        return binding?.root
    }

    private fun initialize() {
        updateSubtitleFontProperties()
        initFontSizeRecyclerview()
    }

    private fun updateSubtitleFontProperties() {
        binding?.tvSample?.setBackgroundColor(
            Color.parseColor(
                Common.getSubtitlesBackgroundColor(
                    requireContext()
                )
            )
        )
        binding?.tvSample?.setTextColor(
            Color.parseColor(
                Common.getSubtitlesTextColor(
                    requireContext()
                )
            )
        )

        // Starts from the default, so a stored value that is not numeric leaves the default in
        // place instead of throwing; "18" becomes 18f, which setTextSize treats as scaled pixels.
        var fontSize = AppConst.defaultSubtitleFontSize.toFloat()
        try {
            fontSize = Common.getSubtitlesFontSize(context).toFloat()
        } catch (_: Exception) {
        }
        binding?.tvSample?.setTextSize(fontSize)

        // The font file comes from the stored style name; for example, Roboto loads
        // fonts/Roboto.ttf from assets.
        binding?.tvSample?.typeface = Typeface.createFromAsset(
            context?.assets,
            "fonts/" + Common.getSubtitlesFontStyle(requireContext()) + ".ttf"
        )
    }

    //Using to initialize FontSize recyclerview
    private fun initFontSizeRecyclerview() {
        fontSize = Common.getSubtitlesFontSize(context)
        // Lays out extra space before the start, equal to half the list's width, so earlier items
        // are already bound while scrolling.
        binding?.rvFontSize?.setExtraLayoutSpaceStrategy(object : ExtraLayoutSpaceStrategy {
            override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                return (binding?.rvFontSize?.width!!) / 2
            }

            override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                return 0
            }
        })
        val alignmentOffset = Common.convertPixeltoDp(35, context)
        // Aligns focused items to a keyline at 45% of the list from its start edge, shifted by the
        // offset converted from 35.
        val alignment = ParentAlignment(ParentAlignment.Edge.MIN, alignmentOffset, 0.45f, true, false)
        binding?.rvFontSize?.setParentAlignment(alignment, true)
        val interpolator = LinearInterpolator()
        binding?.rvFontSize?.setSmoothScrollBehavior(object :
            DpadRecyclerView.SmoothScrollByBehavior {
            override fun configSmoothScrollByInterpolator(
                dx: Int,
                dy: Int
            ): Interpolator {
                return interpolator
            }

            override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
                return 200
            }
        })
        binding?.rvFontSize?.setHasFixedSize(true)
        // Together with the next line, keeps D-pad focus from leaving the list at either end or to
        // the sides.
        binding?.rvFontSize?.setFocusOutAllowed(false, false)
        binding?.rvFontSize?.setFocusOutSideAllowed(false, false)


        // The order here is the display order; sizes are kept as strings, the same type as the
        // stored fontSize handed to the adapter.
        val fontSizeList = arrayListOf(
            "10", "12", "14", "16", "18", "20", "22", "24", "26", "28", "30", "32", "34", "36", "38", "40"
        )

        this.fontSizeAdapterPlayer = FontSizeAdapterPlayer(
            context, fontSizeList, fontSize, this
        )
        binding?.rvFontSize?.adapter = fontSizeAdapterPlayer
    }

    override fun onSelectedFontSize(fontSize: String) {
        selectedFontSize = fontSize
        // A failed save is ignored; the sample then re-reads whatever value is stored.
        try {
            Common.setSubtitlesFontSize(requireContext(), selectedFontSize)
        } catch (_: Exception) {
        }
        updateSampleView()
    }

    /**
     * Reads back from storage rather than using selectedFontSize, with the same default fallback
     * as updateSubtitleFontProperties.
     */
    private fun updateSampleView() {
        var fontSize = AppConst.defaultSubtitleFontSize.toFloat()
        try {
            fontSize = Common.getSubtitlesFontSize(context).toFloat()
        } catch (_: Exception) {
        }
        binding?.tvSample?.setTextSize(fontSize)
    }

    /**
     * Fades in the back icon, then gives focus to the list; any exception from requestFocus is
     * swallowed.
     */
    fun requestFocusFirstItem() {
        showBackNavigation()
        try {
            binding?.rvFontSize?.requestFocus()
        } catch (e: Exception) {

        }
    }

    fun showBackNavigation() {
        // Always animates from fully transparent over 300 ms, so calling it while the icon is
        // visible makes it jump to invisible first; hideBackNavigation runs the reverse.
        val anim = ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 0f, 1f)
        anim.duration = 300
        anim.start()
    }

    fun hideBackNavigation() {
        val anim = ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 1f, 0f)
        anim.duration = 300
        anim.start()
    }
}
