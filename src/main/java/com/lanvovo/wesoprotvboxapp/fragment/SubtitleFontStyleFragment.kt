/*
 * Shows a subtitle sample styled from stored settings above a D-pad list of sixteen font styles,
 * and previews each style on the sample as the adapter reports it. onCreateView styles the sample
 * first and then builds the list. setFontStyleAdapter reads the stored style, rebuilds
 * fontStyleList and finds that style's index before creating the adapter, so the adapter opens on
 * the stored style. requestFocusFirstItem repeats the index lookup and selects that row after
 * focusing the list.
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
import com.lanvovo.wesoprotvboxapp.adapter.SubtitleFontStyleAdapter
import com.lanvovo.wesoprotvboxapp.databinding.FragmentSubtitleFontStyleBinding
import com.lanvovo.wesoprotvboxapp.interfaces.SubtitleFontStyleSelectionListener
import com.lanvovo.wesoprotvboxapp.model.FontStyleModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

class SubtitleFontStyleFragment : Fragment(), SubtitleFontStyleSelectionListener {
    private var binding: FragmentSubtitleFontStyleBinding? = null

    private var subtitleFontStyleAdapter: SubtitleFontStyleAdapter? = null
    /**
     * Stored style name; it is replaced by the value from Common in setFontStyleAdapter and
     * matched against each entry's fontStyle.
     */
    private var selectedFontStyle: String = AppConst.DEFAULT_SUBTITLE_FONT_STYLE
    /**
     * Index of selectedFontStyle in fontStyleList; it stays at 0, or at its previous value, when
     * no entry matches.
     */
    private var positionToSelect: Int = 0
    /**
     * The order here is the display order, and positionToSelect indexes into it.
     */
    private val fontStyleList = ArrayList<FontStyleModel>()

//Using to get position that should be selected
    private fun getPositionToSelect() {
        // Linear scan that stops at the first match; for example, a stored "Roboto" gives 2, while
        // a name not in the list leaves positionToSelect unchanged.
        if (fontStyleList.isNotEmpty()) {
            val count = fontStyleList.size
            for (i in 0 until count) {
                val _style = fontStyleList[i].fontStyle
                if (_style == selectedFontStyle) {
                    positionToSelect = i
                    break
                }
            }
        }
    }

    //Using to initialize FontStyle recyclerview
    private fun setFontStyleAdapter() {

        selectedFontStyle = Common.getSubtitlesFontStyle(requireContext())

        // Cleared first so that a later onCreateView on the same fragment does not append
        // duplicate entries and shift the indexes.
        fontStyleList.clear()
        fontStyleList.add(FontStyleModel("Arial", "Arial"))
        fontStyleList.add(FontStyleModel("Pacifico", "Pacifico"))
        fontStyleList.add(FontStyleModel("Roboto", "Roboto"))
        fontStyleList.add(FontStyleModel("Satisfy", "Satisfy"))
        fontStyleList.add(FontStyleModel("Open Sans", "OpenSans"))
        fontStyleList.add(FontStyleModel("Montserrat", "Montserrat"))
        fontStyleList.add(FontStyleModel("Ubuntu", "Ubuntu"))
        fontStyleList.add(FontStyleModel("Lobster", "Lobster"))
        fontStyleList.add(FontStyleModel("AbrilFatface", "AbrilFatface"))
        fontStyleList.add(FontStyleModel("Courgette", "Courgette"))
        fontStyleList.add(FontStyleModel("Nosifer", "Nosifer"))
        fontStyleList.add(FontStyleModel("Creepster", "Creepster"))
        fontStyleList.add(FontStyleModel("RampartOne", "RampartOne"))
        fontStyleList.add(FontStyleModel("BungeeShade", "BungeeShade"))
        fontStyleList.add(FontStyleModel("Akronim", "Akronim"))
        fontStyleList.add(FontStyleModel("RubikGemstones", "RubikGemstones"))

        // Must run after the list is filled and before the adapter is built, since the adapter
        // receives positionToSelect.
        getPositionToSelect()

        // Lays out extra space before the start, equal to half the list's width, so earlier items
        // are already bound while scrolling.
        binding?.rvFontStyle?.setExtraLayoutSpaceStrategy(object : ExtraLayoutSpaceStrategy {
            override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                return (binding?.rvFontStyle?.width!!) / 2
            }

            override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                return 0
            }
        })
        val alignmentOffset = Common.convertPixeltoDp(0,requireContext())
        // An offset of 0 with a fraction of 0.5 puts the keyline at the middle of the list.
        val alignment = ParentAlignment(ParentAlignment.Edge.MIN, alignmentOffset, 0.5f, true, false)
        binding?.rvFontStyle?.setParentAlignment(alignment, true)
        val interpolator = LinearInterpolator()
        binding?.rvFontStyle?.setSmoothScrollBehavior(object : DpadRecyclerView.SmoothScrollByBehavior {
            override fun configSmoothScrollByInterpolator(
                dx: Int, dy: Int
            ): Interpolator {
                return interpolator
            }

            override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
                return 200
            }
        })
        binding?.rvFontStyle?.setHasFixedSize(true)
        // Keeps D-pad focus from leaving the list through either end.
        binding?.rvFontStyle?.setFocusOutAllowed(false, false)

        subtitleFontStyleAdapter =
            SubtitleFontStyleAdapter(requireContext(), ArrayList<FontStyleModel?>(fontStyleList), positionToSelect, this)
        binding?.rvFontStyle?.adapter = subtitleFontStyleAdapter
    }

    /**
     * Changes only the sample's typeface, loading fonts/<fontStyle>.ttf from assets.
     */
    override fun onFontStyleSelected(fontModel: FontStyleModel?) {
        binding?.tvSample?.typeface =
            Typeface.createFromAsset(context?.assets, "fonts/" + fontModel?.fontStyle + ".ttf")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSubtitleFontStyleBinding.inflate(inflater, container, false)
        updateSubtitleFontProperties()
        setFontStyleAdapter()
        return binding?.root
    }


    private fun updateSubtitleFontProperties() {
        binding?.tvSample?.setBackgroundColor(
            Color.parseColor(
                Common.getSubtitlesBackgroundColor(
                    requireContext()
                )
            )
        )
        binding?.tvSample?.setTextColor(Color.parseColor(Common.getSubtitlesTextColor(
            requireContext()
        )))

        // Same fallback as the size screen: a stored size that is not numeric keeps the default.
        var fontSize = AppConst.defaultSubtitleFontSize.toFloat()
        try {
            fontSize = Common.getSubtitlesFontSize(context).toFloat()
        } catch (_: Exception) {
        }
        binding?.tvSample?.setTextSize(fontSize)

        binding?.tvSample?.typeface = Typeface.createFromAsset(
            context?.assets,
            "fonts/" + Common.getSubtitlesFontStyle(requireContext()) + ".ttf"
        )
    }

    /**
     * Recomputes the index from selectedFontStyle, which is only set in setFontStyleAdapter, then
     * focuses the list before moving its selection to that row.
     */
    fun requestFocusFirstItem() {
        showBackNavigation()
        getPositionToSelect()
        binding?.rvFontStyle?.requestFocus()
        binding?.rvFontStyle?.setSelectedPosition(positionToSelect)
    }

    /**
     * Always fades the back icon in from fully transparent over 300 ms; hideBackNavigation runs
     * the reverse.
     */
    fun showBackNavigation() {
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
