/*
 * Lets the user pick a subtitle text or background colour from a fixed palette in a D-pad list and
 * previews the result on a sample text view. onCreateView inflates the binding, paints the sample
 * with the stored colours, size and font, then builds the palette. Clicking either option
 * container changes selectedOption. That field decides where onColorSelected stores the chosen
 * colour through Common and which part of the sample it repaints. The parent screen drives the
 * back-icon fades and the focus request through the public methods.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import com.rubensousa.dpadrecyclerview.ChildAlignment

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

import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.ParentAlignment
import com.lanvovo.wesoprotvboxapp.adapter.ColorPallateAdapter
import com.lanvovo.wesoprotvboxapp.databinding.FragmentSubtitlesFontColorBinding
import com.lanvovo.wesoprotvboxapp.interfaces.OnColorSelectedFromPallete
import com.lanvovo.wesoprotvboxapp.model.ColorPalleteModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

import com.lanvovo.wesoprotvboxapp.R

import com.rubensousa.dpadrecyclerview.spacing.DpadLinearSpacingDecoration

class SubtitlesFontColorFragment : Fragment(), OnColorSelectedFromPallete {


    /**
     * Set in onCreateView; every view access goes through ?. so calls made while it is null do
     * nothing.
     */
    private var binding: FragmentSubtitlesFontColorBinding? = null
    private var colorPalleteAdapter: ColorPallateAdapter? = null

    val OPTION_BACKGROUND_COLOR = "subtitle_bg_color"
    val OPTION_TEXT_COLOR = "subtitle_text_color"
    /**
     * OPTION_BOTH matches no branch in makeSelectionForOption or onColorSelected; in
     * updateSampleView it falls to the else branch that repaints both colours.
     */
    val OPTION_BOTH = "subtitle_bg_text_color"

    /**
     * Starts on text colour, matching the radio state that initialize sets, so a pick made before
     * any container is clicked goes to the text colour.
     */
    private var selectedOption = OPTION_TEXT_COLOR


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentSubtitlesFontColorBinding.inflate(inflater, container, false)
        // Runs before the palette is built: it checks the text-colour radio and applies the stored
        // colours, size and font to the sample.
        initialize()
        initColorPaletteRecyclerview()
        // Each listener sets the field before updating the radios, so the next onColorSelected
        // writes to the option the user just chose.
        binding?.containerBackgroundColor?.setOnClickListener {
            selectedOption = OPTION_BACKGROUND_COLOR
            makeSelectionForOption(OPTION_BACKGROUND_COLOR)
        }
        binding?.containerTextColor?.setOnClickListener {
            selectedOption = OPTION_TEXT_COLOR
            makeSelectionForOption(OPTION_TEXT_COLOR)
        }
        return binding?.root
    }



    private fun initColorPaletteRecyclerview() {

        // Fixed list of 25 entries, each a name, a #RRGGBB string and 0.
        val colorList = arrayListOf(
            ColorPalleteModel("Black", "#000000", 0),
            ColorPalleteModel("White", "#FFFFFF", 0),
            ColorPalleteModel("Navy Blue", "#1A2CAC", 0),
            ColorPalleteModel("Blue", "#236DFF", 0),
            ColorPalleteModel("Midnight Indigo", "#6A73AD", 0),
            ColorPalleteModel("Pink", "#E80074", 0),
            ColorPalleteModel("French Rose", "#F25181", 0),
            ColorPalleteModel("Onion", "#B1598A", 0),
            ColorPalleteModel("Rose Gold", "#BA586A", 0),
            ColorPalleteModel("Green", "#196930", 0),
            ColorPalleteModel("Parrot Green", "#418700", 0),
            ColorPalleteModel("Olive Green", "#7A7B00", 0),
            ColorPalleteModel("Pavlova", "#A39E69", 0),
            ColorPalleteModel("Seagreen", "#00876F", 0),
            ColorPalleteModel("Slate Green", "#5F7E6B", 0),
            ColorPalleteModel("Red", "#E50914", 0),
            ColorPalleteModel("Maroon", "#8E0000", 0),
            ColorPalleteModel("Bittersweet", "#CD4A47", 0),
            ColorPalleteModel("Orange", "#D64400", 0),
            ColorPalleteModel("Salmon", "#F27151", 0),
            ColorPalleteModel("Mustard", "#977100", 0),
            ColorPalleteModel("Brown", "#B26319", 0),
            ColorPalleteModel("Rustic Bronze", "#966E58", 0),
            ColorPalleteModel("Purple", "#B636E7", 0),
            ColorPalleteModel("Peacock Blue", "#0081A3", 0)
        )


        binding?.rvColorPalleteSubtitlesBackground?.apply {
            // Item spacing falls back to 0 px when resources is null.
            addItemDecoration(
                DpadLinearSpacingDecoration.create(resources?.getDimensionPixelOffset(R.dimen.color_palette_spacing) ?: 0)
            )
        }


        // MIN_MAX edges keep the list from scrolling past its first or last item, while the
        // fraction places the focused item about 30% into the list elsewhere.
        val layoutConfig = ParentAlignment(
            ParentAlignment.Edge.MIN_MAX,
            fraction = 0.3f
        )

        // Aligns at 30% of the focused item's own size, paired with the parent fraction above.
        val scrollConfig = ChildAlignment(
            fraction = 0.3f
        )

        binding?.rvColorPalleteSubtitlesBackground?.setParentAlignment(
            layoutConfig,
            true
        )
        binding?.rvColorPalleteSubtitlesBackground?.setChildAlignment(
            scrollConfig,
            true
        )

        // Smooth scrolling between palette items: linear and fixed at 50 ms
        val interpolator: Interpolator = LinearInterpolator()
        binding?.rvColorPalleteSubtitlesBackground?.setSmoothScrollBehavior(object :
            DpadRecyclerView.SmoothScrollByBehavior {
            // Returns the same interpolator for every scroll, whatever dx or remaining distance.
            override fun configSmoothScrollByInterpolator(
                dx: Int,
                remainingDistance: Int
            ): Interpolator {
                return interpolator
            }

            override fun configSmoothScrollByDuration(
                dx: Int,
                remainingDistance: Int
            ): Int {
                // The duration does not depend on distance, so longer jumps cover more pixels in
                // the same time.
                return 50
            }

        })

        binding?.rvColorPalleteSubtitlesBackground?.apply {
            setHasFixedSize(true)
            // Without an item animator, changes to items are not animated.
            setItemAnimator(null)
            // Both flags false keep D-pad focus from leaving the list through either end or its
            // sides, so focus stays in the palette.
            setFocusOutAllowed(
                false,
                false,
            )
            setFocusOutSideAllowed(
                false,
                false,
            )
        }

        // Passing this as the listener is how onColorSelected gets called.
        colorPalleteAdapter = ColorPallateAdapter(requireContext(), colorList, this)
        binding?.rvColorPalleteSubtitlesBackground?.adapter = colorPalleteAdapter

    }


    private fun initialize() {
        // Always resets to text colour here, whatever selectedOption holds.
        makeSelectionForOption(OPTION_TEXT_COLOR)
        updateSubtitleFontProperties()
    }

    /**
     * The parameter shadows the field; any value other than the two handled ones leaves both
     * radios unchanged.
     */
    private fun makeSelectionForOption(selectedOption: String) {
        when (selectedOption) {
            OPTION_BACKGROUND_COLOR -> {
                binding?.rbBackgroundColor?.isChecked = true
                binding?.rbTextColor?.isChecked = false
            }
            OPTION_TEXT_COLOR -> {
                binding?.rbBackgroundColor?.isChecked = false
                binding?.rbTextColor?.isChecked = true
            }
        }
    }

    /**
     * Stores the colour first, then updateSampleView reads it back from Common, so the preview
     * shows what was saved. For example, with the background option active and "#E50914" received,
     * only the background setting is written and only the sample's background is repainted.
     */
    override fun onColorSelected(color: String) {

        when (selectedOption) {
            OPTION_BACKGROUND_COLOR -> {
                Common.setSubtitlesBackgroundColor(requireContext(), color)
            }
            OPTION_TEXT_COLOR -> {
                Common.setSubtitlesTextColor(requireContext(), color)
            }
        }

        updateSampleView(selectedOption)
    }

    /**
     * Color.parseColor throws IllegalArgumentException if the stored string is not a parseable
     * colour.
     */
    private fun updateSampleView(selectedOption: String) {

        when (selectedOption) {
            OPTION_BACKGROUND_COLOR -> {
                binding?.tvSample?.setBackgroundColor(
                    Color.parseColor(
                        Common.getSubtitlesBackgroundColor(
                            requireContext()
                        )
                    )
                )
            }
            OPTION_TEXT_COLOR -> {
                binding?.tvSample?.setTextColor(
                    Color.parseColor(
                        Common.getSubtitlesTextColor(
                            requireContext()
                        )
                    )
                )
            }
            else -> {
                binding?.tvSample?.setBackgroundColor(
                    Color.parseColor(
                        Common.getSubtitlesBackgroundColor(
                            requireContext()
                        )
                    )
                )
                binding?.tvSample?.setTextColor(
                    Color.parseColor(
                        Common.getSubtitlesTextColor(requireContext())
                    )
                )
            }
        }
    }

    private fun updateSubtitleFontProperties() {
        binding?.tvSample?.setBackgroundColor(
            Color.parseColor(Common.getSubtitlesBackgroundColor(requireContext()))
        )
        binding?.tvSample?.setTextColor(
            Color.parseColor(Common.getSubtitlesTextColor(requireContext()))
        )
        // Any exception while reading or converting the stored size leaves the AppConst default in
        // place.
        var fontSize = AppConst.defaultSubtitleFontSize.toFloat()
        try {
            fontSize = Common.getSubtitlesFontSize(context).toFloat()
        } catch (e: Exception) {
        }
        // TextView.textSize is set in sp units.
        binding?.tvSample?.textSize = fontSize

        // Loads assets/fonts/<stored style>.ttf; createFromAsset throws if no such asset exists.
        binding?.tvSample?.typeface = Typeface
            .createFromAsset(
                context?.assets,
                "fonts/${Common.getSubtitlesFontStyle(requireContext())}.ttf"
            )
    }

    fun showBackNavigation() {
        // Always animates from 0 to 1 over 300 ms, so an icon that is already partly visible first
        // jumps to transparent.
        val fadeIn = ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 0f, 1f)
        fadeIn.duration = 300
        fadeIn.start()
    }

    fun hideBackNavigation() {
        // Mirror of the fade-in: always animates from fully visible to transparent.
        val fadeOut = ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 1f, 0f)
        fadeOut.duration = 300
        fadeOut.start()
    }

    fun requestFocusFirstItem() {
        // The back icon fades in before focus moves into the palette.
        showBackNavigation()
        try {
            // Focus goes to the list view itself, and DpadRecyclerView picks which child receives
            // it; any exception is swallowed.
            binding?.rvColorPalleteSubtitlesBackground?.requestFocus()
        } catch (e: Exception) {
        }
    }
}
