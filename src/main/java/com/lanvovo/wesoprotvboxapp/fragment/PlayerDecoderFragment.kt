/*
 * Shows two radio rows for the IJK decoder and stores the pick through Common.setUsingMediaCodec.
 * The stored choice is read once in onCreateView into hardwareDecoder, which the radios and the
 * initial focus both follow. Choosing a row writes the setting, updates the radios and hands the
 * label to SettingsActivity. Focus changes tint a row's text and radio white, or the theme's
 * secondary text colour when focus leaves.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.SettingsActivity
import com.lanvovo.wesoprotvboxapp.databinding.FragmentPlayerDecoderBinding
import com.lanvovo.wesoprotvboxapp.utils.Common

/** The IJK player's decoder: hardware (MediaCodec) or software (Common.getUsingMediaCodec). */
class PlayerDecoderFragment : Fragment() {
    private var binding: FragmentPlayerDecoderBinding? = null
    /**
     * Mirror of the stored setting, where true means hardware. choose keeps it in step so focus
     * can land on the checked row.
     */
    private var hardwareDecoder = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPlayerDecoderBinding.inflate(inflater, container, false)
        binding?.tvTitle?.text = getString(R.string.player_decoder)
        hardwareDecoder = Common.getUsingMediaCodec(context)
        showChoice()
        binding?.containerHardwareDecoder?.setOnClickListener { choose(true) }
        binding?.containerSoftwareDecoder?.setOnClickListener { choose(false) }
        // Rows are tinted only on focus changes, so a row keeps its layout colours until it first
        // gains or loses focus.
        binding?.containerHardwareDecoder?.setOnFocusChangeListener { _, hasFocus -> tint(true, hasFocus) }
        binding?.containerSoftwareDecoder?.setOnFocusChangeListener { _, hasFocus -> tint(false, hasFocus) }
        return binding?.root
    }

    private fun choose(hardware: Boolean) {
        Common.setUsingMediaCodec(context, hardware)
        hardwareDecoder = hardware
        showChoice()
        (context as? SettingsActivity)?.updatePlayerDecoderSettings(getString(if (hardware) R.string.hardware_decoder else R.string.software_decoder))
    }

    private fun showChoice() {
        binding?.rbHardwareDecoder?.isChecked = hardwareDecoder
        // Both radios are set from the one flag, so exactly one of them is checked.
        binding?.rbSoftwareDecoder?.isChecked = !hardwareDecoder
    }

    private fun tint(hardwareRow: Boolean, focused: Boolean) {
        val color = if (focused) ResourcesCompat.getColor(resources, R.color.white, null)
        else Common.getColorAccordingToTheme(context, android.R.attr.textColorSecondary)
        (if (hardwareRow) binding?.tvHardwareDecoder else binding?.tvSoftwareDecoder)?.setTextColor(color)
        (if (hardwareRow) binding?.rbHardwareDecoder else binding?.rbSoftwareDecoder)?.buttonTintList = ColorStateList.valueOf(color)
    }

    /**
     * Shows the back arrow, then focuses the row of the current choice.
     */
    fun requestFocusFirstItem() {
        showBackNavigation()
        (if (hardwareDecoder) binding?.containerHardwareDecoder else binding?.containerSoftwareDecoder)?.requestFocus()
    }

    fun showBackNavigation() {
        // Fades the back arrow in over 300 ms; hideBackNavigation runs the same fade in reverse.
        ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 0f, 1f).apply { duration = 300; start() }
    }

    fun hideBackNavigation() {
        ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 1f, 0f).apply { duration = 300; start() }
    }
}
