/*
 * Holds two radio groups, dark or light mode and one of ten colour themes, each stored as a string
 * in the settings prefs before it is applied. onCreateView maps each theme key to its radio,
 * checks the stored choices and wires the clicks. chooseMode sets AppCompat's default night mode,
 * and chooseTheme hands the key to ThemeManager. The map keys are the exact strings stored and
 * passed to ThemeManager.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import com.lanvovo.wesoprotvboxapp.databinding.FragmentSwitchThemeBinding
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.ThemeManager

/**
 * Dark or light screens (AppCompat's night mode, so Common.getNightMode follows) and the colour
 * theme, both kept in the settings prefs. ThemeManager applies the colour theme it has a style for.
 */
class SwitchThemeFragment : Fragment() {
    private var binding: FragmentSwitchThemeBinding? = null
    /**
     * Maps each theme key to its radio in insertion order. It is cleared and refilled in each
     * onCreateView, so it holds only the current view's buttons.
     */
    private val themes = LinkedHashMap<String, RadioButton>()

    private val prefs get() = context?.getSharedPreferences(AppConst.SETTINGS_SHARED_PREFERENCE, Context.MODE_PRIVATE)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentSwitchThemeBinding.inflate(inflater, container, false)
        this.binding = binding
        themes.clear()
        themes["default"] = binding.rbDefault
        themes["fb_blue"] = binding.rbFbBlue
        themes["green"] = binding.rbGreen
        themes["mustard"] = binding.rbMustard
        themes["orange"] = binding.rbOrange
        themes["parrot_green"] = binding.rbParrotgreen
        themes["pink"] = binding.rbPink
        themes["purple"] = binding.rbPurple
        themes["red"] = binding.rbRed
        themes["sea_green"] = binding.rbSeagreen
        // With no stored mode, the radios follow Common.getNightMode. Any stored value other than
        // "dark" counts as light.
        val dark = prefs?.getString(AppConst.SETTINGS_PREF_NIGHT_MODE, null)?.let { it == "dark" } ?: Common.getNightMode(context)
        showMode(dark)
        // A stored key that is not in themes leaves every theme radio unchecked.
        showTheme(prefs?.getString(AppConst.SETTINGS_PREF_SELECTED_THEME, "default") ?: "default")
        binding.btnSwitchToDarkMode.setOnClickListener { chooseMode(true) }
        binding.btnSwitchToLightMode.setOnClickListener { chooseMode(false) }
        themes.forEach { (name, radio) -> radio.setOnClickListener { chooseTheme(name) } }
        return binding.root
    }

    private fun chooseMode(dark: Boolean) {
        prefs?.edit()?.putString(AppConst.SETTINGS_PREF_NIGHT_MODE, if (dark) "dark" else "light")?.apply()
        showMode(dark)
        // The mode is stored before it is applied, so the saved value is in place when AppCompat
        // recreates activities for the change.
        AppCompatDelegate.setDefaultNightMode(if (dark) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
    }

    private fun chooseTheme(name: String) {
        prefs?.edit()?.putString(AppConst.SETTINGS_PREF_SELECTED_THEME, name)?.apply()
        showTheme(name)
        // Skipped when the fragment has no activity, though the choice is still stored and shown.
        activity?.let { ThemeManager.setCustomizedThemes(it, name) }
    }

    private fun showMode(dark: Boolean) {
        binding?.rbSwitchToDarkMode?.isChecked = dark
        binding?.rbSwitchToLightMode?.isChecked = !dark
    }

    private fun showTheme(name: String) {
        // Checks the radio whose key equals name and clears every other one.
        themes.forEach { (theme, radio) -> radio.isChecked = theme == name }
    }

    /**
     * Focuses the button of the current mode: light when its radio is checked, otherwise dark.
     */
    fun requestFocusFirstItem() {
        (if (binding?.rbSwitchToLightMode?.isChecked == true) binding?.btnSwitchToLightMode else binding?.btnSwitchToDarkMode)?.requestFocus()
    }
}
