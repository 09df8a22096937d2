package com.lanvovo.wesoprotvboxapp.fragment

import android.animation.ObjectAnimator
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.SettingsActivity
import com.lanvovo.wesoprotvboxapp.databinding.FragmentSettingsOptionsBinding
import com.lanvovo.wesoprotvboxapp.utils.Common

/**
 * A third-column settings screen offering a few choices as radio rows. The stored choice is
 * checked; clicking a row checks it and hands it to onOptionChosen, which saves it and reports it
 * back to SettingsActivity (whose update*Settings writes it into the row that opened the screen).
 */
abstract class SettingsOptionsFragment : Fragment() {

    /** A choice: what the row shows and what is stored. */
    class Option(val label: String, val value: String)

    protected var binding: FragmentSettingsOptionsBinding? = null
    private val rows = ArrayList<Pair<Option, View>>()
    private var checkedValue: String = ""

    /** The screen's heading. */
    protected abstract fun title(): String

    protected abstract fun options(): List<Option>

    /** The stored choice (the value of one of the options). */
    protected abstract fun selectedValue(): String

    /** Saves the choice the user clicked and reports it back. */
    protected abstract fun onOptionChosen(option: Option)

    protected val settings: SettingsActivity? get() = context as? SettingsActivity

    /** The login preferences, where the players read their settings. */
    protected val loginPrefs: SharedPreferences? get() = settings?.getSharedPrefs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSettingsOptionsBinding.inflate(inflater, container, false)
        binding?.tvTitle?.text = title()
        rows.clear()
        for (option in options()) {
            val row = inflater.inflate(R.layout.settings_option_item, binding?.llOptions, false)
            row.findViewById<TextView>(R.id.tv_option).text = option.label
            row.setOnClickListener {
                check(option.value)
                onOptionChosen(option)
            }
            row.setOnFocusChangeListener { _, hasFocus -> tint(row, hasFocus) }
            tint(row, false)
            binding?.llOptions?.addView(row)
            rows.add(option to row)
        }
        check(selectedValue())
        return binding?.root
    }

    /** Checks the row of [value] and unchecks the others. */
    protected fun check(value: String) {
        checkedValue = value
        rows.forEach { (option, row) -> row.findViewById<RadioButton>(R.id.rb_option).isChecked = option.value == value }
    }

    /** The label of the option stored as [value] ("" when none is). */
    protected fun labelOf(value: String): String = options().firstOrNull { it.value == value }?.label ?: ""

    private fun tint(row: View, focused: Boolean) {
        val color = if (focused) ResourcesCompat.getColor(resources, R.color.white, null)
        else Common.getColorAccordingToTheme(context, android.R.attr.textColorSecondary)
        row.findViewById<TextView>(R.id.tv_option).setTextColor(color)
        row.findViewById<RadioButton>(R.id.rb_option).buttonTintList = ColorStateList.valueOf(color)
    }

    /** Shows the back arrow and focuses the checked row (the first when none is). */
    fun requestFocusFirstItem() {
        showBackNavigation()
        (rows.firstOrNull { it.first.value == checkedValue } ?: rows.firstOrNull())?.second?.requestFocus()
    }

    fun showBackNavigation() {
        ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 0f, 1f).apply { duration = 300; start() }
    }

    fun hideBackNavigation() {
        ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 1f, 0f).apply { duration = 300; start() }
    }

    /**
     * For screens SettingsActivity has no update method for: goes back to the general settings
     * and, once the slide is over, writes [text] into the focused row's subtitle.
     */
    protected fun showOnGeneralSettingsRow(text: String) {
        val activity = settings ?: return
        activity.backPressed()
        Handler(Looper.getMainLooper()).postDelayed({
            val f = activity.supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
            if (f is GeneralSettingsFragment) {
                f.binding?.rvGeneralSettings?.focusedChild?.findViewById<TextView>(R.id.tv_settings_subtitle)?.text = text
            }
        }, 500)
    }
}
