/*
 * Lets the user pick subtitle background and text colors from a fixed palette and set the
 * background opacity. Each choice is saved through Common and previewed on a sample text view.
 * onCreateView inflates the binding, loads stored settings into the controls, fills the palette
 * list and only then attaches listeners. Palette picks come back through onColorSelected and go to
 * the target that selectedOption names. Opacity is stored as the alpha byte of the background
 * color's #AARRGGBB string, so each background update passes through updateOpacity, and slider
 * changes are debounced before they are saved.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.annotation.SuppressLint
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
import androidx.lifecycle.lifecycleScope
import com.google.android.material.slider.Slider
import com.rubensousa.dpadrecyclerview.ChildAlignment
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.ParentAlignment
import com.rubensousa.dpadrecyclerview.spacing.DpadLinearSpacingDecoration
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.adapter.ColorPallateAdapter
import com.lanvovo.wesoprotvboxapp.databinding.FragmentSubtitlesBackgroundColorBinding
import com.lanvovo.wesoprotvboxapp.interfaces.OnColorSelectedFromPallete
import com.lanvovo.wesoprotvboxapp.model.ColorPalleteModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SubtitlesBackgroundColorFragment : Fragment(), OnColorSelectedFromPallete {
    /**
     * Set in onCreateView; every later use goes through ?., so a call made while it is null does
     * nothing to the views.
     */
    private var binding: FragmentSubtitlesBackgroundColorBinding? = null
    private var colorPalleteAdapter: ColorPallateAdapter? = null
    private var shouldUpdateOpacity = true
    /**
     * The pending debounced opacity save, kept so the next slider change can cancel it before it
     * runs.
     */
    private var opacityUpdateJob: Job? = null
    val OPTION_BACKGROUND_COLOR = "subtitle_bg_color"
    val OPTION_TEXT_COLOR = "subtitle_text_color"
    val OPTION_BOTH = "subtitle_bg_text_color"
    /**
     * Decides where the next palette pick is stored; it starts on background and changes only
     * through the two container click listeners.
     */
    private var selectedOption = OPTION_BACKGROUND_COLOR


    /**
     * A background pick is saved and then passed straight through updateOpacity with the stored
     * opacity, so the new color keeps the current transparency. For example, opacity 50 and
     * "#236DFF" give alpha 50 * 255 / 100 = 127 and a stored "#7F236DFF". A text pick is saved as
     * given.
     */
    override fun onColorSelected(color: String) {
        shouldUpdateOpacity = false
        when (selectedOption) {
            OPTION_BACKGROUND_COLOR -> {
                Common.setSubtitlesBackgroundColor(requireContext(), color)
                updateOpacity(
                    Common.getSubtitlesBackgroundColorOpacity(requireContext()),
                    Color.parseColor(Common.getSubtitlesBackgroundColor(requireContext()))
                )
            }

            OPTION_TEXT_COLOR -> {
                Common.setSubtitlesTextColor(requireContext(), color)
            }
        }
        updateSampleView(selectedOption)
    }

    /**
     * The order matters: the binding must exist before the helpers touch views. The slider's value
     * is set in initialize before setupClickListeners adds its change listener, so loading the
     * stored value does not trigger a save.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSubtitlesBackgroundColorBinding.inflate(inflater, container, false)
        initialize()
        initColorPaletteRecyclerview()
        setupClickListeners()
        return binding?.root
    }

    private fun initColorPaletteRecyclerview() {
        val colorList = arrayListOf<ColorPalleteModel>(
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


        // Spacing comes from a dimension resource, falling back to 0 pixels when the resources
        // cannot be reached.
        binding?.rvColorPalleteSubtitlesBackground?.addItemDecoration(
            DpadLinearSpacingDecoration.create(binding?.rvColorPalleteSubtitlesBackground?.resources?.getDimensionPixelOffset(
                R.dimen.color_palette_spacing) ?: 0))

        // Keeps the focused swatch near 30% along the list instead of at its edge, and MIN_MAX
        // relaxes this at both ends of the list.
        val prefetchConfig = ParentAlignment(edge = ParentAlignment.Edge.MIN_MAX, fraction = 0.3f)
        val smoothScrollConfig = ChildAlignment(fraction = 0.3f)
        binding?.rvColorPalleteSubtitlesBackground?.setParentAlignment(prefetchConfig, true)
        binding?.rvColorPalleteSubtitlesBackground?.setChildAlignment(smoothScrollConfig, true)
        val interpolator = LinearInterpolator()

        // Every smooth scroll lasts 50 ms with linear speed, whatever its distance, so D-pad moves
        // along the palette stay quick.
        binding?.rvColorPalleteSubtitlesBackground?.setSmoothScrollBehavior(object :
            DpadRecyclerView.SmoothScrollByBehavior {
            override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator {
                return interpolator
            }

            override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
                return 50
            }
        })


        binding?.rvColorPalleteSubtitlesBackground?.apply {
            setHasFixedSize(true)
            // Without an item animator, rebinding a swatch shows no change animation.
            itemAnimator = null
            // Focus may not leave the list through its front edge but may leave through its back
            // edge, both along the list and to its sides.
            setFocusOutAllowed(false, true)
            setFocusOutSideAllowed(false, true)
        }


        // This fragment is passed as the OnColorSelectedFromPallete callback, which is how picks
        // reach onColorSelected.
        colorPalleteAdapter =
            ColorPallateAdapter(
                requireContext(),
                colorList,
                this@SubtitlesBackgroundColorFragment
            )
        binding?.rvColorPalleteSubtitlesBackground?.adapter = colorPalleteAdapter
    }

    private fun initialize() {
        makeSelectionForOption(OPTION_BACKGROUND_COLOR)
        updateSubtitleFontProperties()
        // If reading or applying the stored opacity fails, the label and slider keep their layout
        // defaults.
        try {
            val opacity = Common.getSubtitlesBackgroundColorOpacity(requireContext())
            binding?.tvOpacity?.setText("${opacity}%")
            binding?.seekbar?.value = opacity.toFloat()
        } catch (error: Exception) {
            //Ignore
        }

    }

    /**
     * Keeps the two radio buttons exclusive by hand; any other option string leaves both
     * unchanged.
     */
    private fun makeSelectionForOption(option: String) {
        if (option == OPTION_BACKGROUND_COLOR) {
            binding?.rbBackgroundColor?.isChecked = true
            binding?.rbTextColor?.isChecked = false
        } else if (option == OPTION_TEXT_COLOR) {
            binding?.rbBackgroundColor?.isChecked = false
            binding?.rbTextColor?.isChecked = true
        }
    }

    private fun setupClickListeners() {
        binding?.containerBackgroundColor?.setOnClickListener {
            // Switching the target only moves the radio check; the sample changes on the next
            // palette pick.
            selectedOption = OPTION_BACKGROUND_COLOR
            makeSelectionForOption(OPTION_BACKGROUND_COLOR)
        }
        binding?.containerTextColor?.setOnClickListener {
            selectedOption = OPTION_TEXT_COLOR
            makeSelectionForOption(OPTION_TEXT_COLOR)
        }
        binding?.seekbar?.addOnChangeListener(SubtitlesBackgroundSliderListener(this)::onSliderValueChange)
    }

    /** The opacity slider's new value, handed in by SubtitlesBackgroundSliderListener. */
    private fun onOpacityChanged(value: Float) {
        try {
            // Cancelling first means only the last value held for 250 ms is saved. Moves to 40, 45
            // and 50 within 100 ms store just 50.
            opacityUpdateJob?.cancel()
        } catch (error: Exception) {
            //Ignore
        }
        // The job runs on the fragment's lifecycleScope, so it is cancelled with that lifecycle.
        opacityUpdateJob = lifecycleScope.launch(Dispatchers.Main) {
            delay(250) // Debounce time in milliseconds
            try {
                val progress = value.toInt() // Convert the float value to int
                Common.setSubtitlesBackgroundColorOpacity(requireContext(), progress)
                updateOpacity(
                    progress,
                    Color.parseColor(Common.getSubtitlesBackgroundColor(requireContext()))
                )
            } catch (error: Exception) {
                //Ignore
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateOpacity(progress: Int, color: Int) {
        binding?.tvOpacity?.setText("${progress}%")
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        val alphaValue = progress * 255 / 100
        val argb = Color.argb(alphaValue, red, green, blue)

        // Convert ARGB to #aarrggbb string
        val hexString = String.format("#%08X", argb)
        // %08X prints the Int as eight unsigned hex digits, even when a high alpha makes it
        // negative. For example, full opacity on black gives "#FF000000", a string
        // Color.parseColor reads back.
        Common.setSubtitlesBackgroundColor(requireContext(), hexString)
        updateSampleView(OPTION_BACKGROUND_COLOR)

    }


    /**
     * Any option other than the two named ones, such as OPTION_BOTH, refreshes both colors.
     */
    private fun updateSampleView(option: String) {
        if (option == OPTION_BACKGROUND_COLOR) {
            binding?.tvSample?.setBackgroundColor(Color.parseColor(Common.getSubtitlesBackgroundColor(requireContext())))
        } else if (option == OPTION_TEXT_COLOR) {
            binding?.tvSample?.setTextColor(Color.parseColor(Common.getSubtitlesTextColor(requireContext())))
        } else {
            binding?.tvSample?.setBackgroundColor(Color.parseColor(Common.getSubtitlesBackgroundColor(requireContext())))
            binding?.tvSample?.setTextColor(Color.parseColor(Common.getSubtitlesTextColor(requireContext())))

        }

    }

    private fun updateSubtitleFontProperties() {
        // Set background color and text color
        binding?.tvSample?.setBackgroundColor(
            Color.parseColor(
                Common.getSubtitlesBackgroundColor(
                    requireContext()
                )
            )
        )
        binding?.tvSample?.setTextColor(Color.parseColor(Common.getSubtitlesTextColor(requireContext())))

        // Get font size - keep the default if the stored value can't be parsed
        var fontSize = AppConst.defaultSubtitleFontSize.toFloat()
        try {
            // A stored size that fails to parse leaves AppConst's default in place; TextView reads
            // the float as sp.
            fontSize = Common.getSubtitlesFontSize(context).toFloat()
        } catch (error: Exception) {
            //Ignore
        }

        // Set font size
        binding?.tvSample?.textSize = fontSize

        // Set typeface
        binding?.tvSample?.typeface = Typeface.createFromAsset(
            context?.assets,
            "fonts/${Common.getSubtitlesFontStyle(requireContext())}.ttf"
        )
    }

    /**
     * Fades the back arrow in, then gives focus to the palette list, which picks the child to
     * focus itself.
     */
    fun requestFocusFirstItem() {


        showBackNavigation()
        try {
            binding?.rvColorPalleteSubtitlesBackground?.requestFocus()
        } catch (error: Exception) {
            //Ignore
        }
    }

    fun hideBackNavigation() {
        // Both fades start from a fixed alpha, not the current one, and run for 300 ms.
        val animator = ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 1f, 0f)
        animator.duration = 300
        animator.start()
    }

    fun showBackNavigation() {
        val animator = ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 0f, 1f)
        animator.duration = 300
        animator.start()
    }

    companion object {
        /** Runs for each change of the opacity slider (SubtitlesBackgroundSliderListener). */
        @JvmStatic
        fun onOpacitySliderChanged(fragment: SubtitlesBackgroundColorFragment, slider: Slider, value: Float, fromUser: Boolean) {
            fragment.onOpacityChanged(value)
        }
    }
}
