/*
 * Builds a two-row radio choice by hand instead of using SettingsOptionsFragment. onCreateView
 * reads the stored OpenSL flag into usingOpenSL, and clicks save the new value through Common,
 * recheck the radios and tell SettingsActivity. Focus changes recolour a row's label and radio.
 * The host calls requestFocusFirstItem, showBackNavigation and hideBackNavigation to move focus
 * into the column and fade its back arrow.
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
import com.lanvovo.wesoprotvboxapp.databinding.FragmentOpenSLBinding
import com.lanvovo.wesoprotvboxapp.utils.Common

/** Whether the IJK player plays its sound through OpenSL ES (Common.getUsingOpenSLES). */
class FragmentOpenSL : Fragment() {
    private var binding: FragmentOpenSLBinding? = null
    /**
     * Mirrors the stored flag; choose keeps it in step, and showChoice and requestFocusFirstItem
     * read it instead of Common.
     */
    private var usingOpenSL = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentOpenSLBinding.inflate(inflater, container, false)
        binding?.tvTitle?.text = getString(R.string.open_sl)
        usingOpenSL = Common.getUsingOpenSLES(context)
        // The radios are checked before any listener is attached.
        showChoice()
        binding?.containerEnabled?.setOnClickListener { choose(true) }
        binding?.containerDisabled?.setOnClickListener { choose(false) }
        binding?.containerEnabled?.setOnFocusChangeListener { _, hasFocus -> tint(true, hasFocus) }
        binding?.containerDisabled?.setOnFocusChangeListener { _, hasFocus -> tint(false, hasFocus) }
        return binding?.root
    }

    private fun choose(enabled: Boolean) {
        // The value is stored before the UI changes; the activity is told only when the host is a
        // SettingsActivity.
        Common.setUsingOpenSLES(context, enabled)
        usingOpenSL = enabled
        showChoice()
        (context as? SettingsActivity)?.updateOpenSLSettings(getString(if (enabled) R.string.enabled else R.string.disabled))
    }

    private fun showChoice() {
        binding?.rbEnabled?.isChecked = usingOpenSL
        binding?.rbDisabled?.isChecked = !usingOpenSL
    }

    private fun tint(enabledRow: Boolean, focused: Boolean) {
        // A focused row turns white and an unfocused one takes the theme's secondary text colour,
        // on both label and radio tint.
        val color = if (focused) ResourcesCompat.getColor(resources, R.color.white, null)
        else Common.getColorAccordingToTheme(context, android.R.attr.textColorSecondary)
        (if (enabledRow) binding?.tvEnabled else binding?.tvDisabled)?.setTextColor(color)
        (if (enabledRow) binding?.rbEnabled else binding?.rbDisabled)?.buttonTintList = ColorStateList.valueOf(color)
    }

    /**
     * Focus lands on the row that is currently chosen, for example Disabled when OpenSL is off.
     */
    fun requestFocusFirstItem() {
        showBackNavigation()
        (if (usingOpenSL) binding?.containerEnabled else binding?.containerDisabled)?.requestFocus()
    }

    fun showBackNavigation() {
        // Fades the back arrow in over 300 ms; hideBackNavigation runs the same fade in reverse.
        ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 0f, 1f).apply { duration = 300; start() }
    }

    fun hideBackNavigation() {
        ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 1f, 0f).apply { duration = 300; start() }
    }
}
