/*
 * Shows a two-option pane for turning subtitles on or off inside the host SettingsActivity, and
 * stores the choice as a boolean in the activity's shared preferences. onCreateView reads that
 * preference into activeSubtitles and checks the matching radio button. A click on either row
 * writes the new value, updates the field and the radios, then passes the host a localized label.
 * A shared focus listener recolours each row's radio and text as D-pad focus moves.
 * requestFocusFirstItem is called by the host to fade in the back arrow and focus the row that
 * matches the stored value.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.SettingsActivity
import com.lanvovo.wesoprotvboxapp.databinding.FragmentSubtitleBinding
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

class SubtitleFragment : Fragment() {

    /**
     * Created in onCreateView; every later access goes through safe calls.
     */
    var binding: FragmentSubtitleBinding? = null
    /**
     * Mirrors the stored preference. It is written on view creation and on each click, and
     * requestFocusFirstItem reads it to decide which row gets focus.
     */
    var activeSubtitles: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSubtitleBinding.inflate(inflater, container, false)

        try {
            // The cast requires the host to be SettingsActivity. If the cast or the !! on a null
            // preference object throws, the empty catch swallows it, so activeSubtitles stays
            // false and the radios keep their inflated state.
            activeSubtitles = (context as SettingsActivity).getSharedPrefs()?.getBoolean(
                AppConst.LOGIN_PREF_ACTIVE_SUBTITLES, AppConst.defaultActiveSubtitles
            )!!
            // Both radios are set explicitly, so exactly one of them shows as checked.
            if (activeSubtitles) {
                binding?.rbEnabled?.isChecked = true
                binding?.rbDisabled?.isChecked = false
            } else {
                binding?.rbEnabled?.isChecked = false
                binding?.rbDisabled?.isChecked = true
            }
        } catch (e: Exception) {
        }

        // Listeners are attached only after the binding exists, because both methods work through
        // it.
        setupclickListeners()
        setupFocusChangeListener()

        return binding?.root
    }

    /**
     * Syncs the radios again from activeSubtitles before focusing. For example, with subtitles
     * stored as off, containerDisabled takes focus and rbDisabled is checked.
     */
    fun requestFocusFirstItem() {
        showBackNavigation()
        try {
            if (activeSubtitles) {
                binding?.rbEnabled?.isChecked = true
                binding?.rbDisabled?.isChecked = false
                binding?.containerEnabled?.requestFocus()
            } else {
                binding?.rbEnabled?.isChecked = false
                binding?.rbDisabled?.isChecked = true
                binding?.containerDisabled?.requestFocus()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Each row click saves the value with apply(), which writes asynchronously, and updates the
     * field and radios. It then passes the host the R.string.enabled or R.string.disabled text to
     * show as the current value.
     */
    private fun setupclickListeners() {
        binding?.containerEnabled?.setOnClickListener {
            (context as SettingsActivity).getSharedPrefs()?.edit()
                ?.putBoolean(AppConst.LOGIN_PREF_ACTIVE_SUBTITLES, true)?.apply()
            activeSubtitles = true
            binding?.rbEnabled?.isChecked = true
            binding?.rbDisabled?.isChecked = false

            if (context is SettingsActivity) {
                (context as SettingsActivity).updateSubtitlesSettings(getString(R.string.enabled))
            }
        }

        binding?.containerDisabled?.setOnClickListener {
            (context as SettingsActivity).getSharedPrefs()?.edit()
                ?.putBoolean(AppConst.LOGIN_PREF_ACTIVE_SUBTITLES, false)?.apply()
            activeSubtitles = false
            binding?.rbEnabled?.isChecked = false
            binding?.rbDisabled?.isChecked = true

            if (context is SettingsActivity) {
                (context as SettingsActivity).updateSubtitlesSettings(getString(R.string.disabled))
            }
        }
    }

    private fun setupFocusChangeListener() {
        binding?.containerEnabled?.onFocusChangeListener = OnFocusChangeAccountListener()
        binding?.containerDisabled?.onFocusChangeListener = OnFocusChangeAccountListener()
    }

    /**
     * Tells the rows apart by their view tags, which must equal "container_enabled" and
     * "container_disabled" in the layout. A view with any other tag is left unchanged.
     */
    inner class OnFocusChangeAccountListener : View.OnFocusChangeListener {
        @SuppressLint("ResourceType")
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (hasFocus) {
                if (v?.tag == "container_enabled") {
                    binding?.rbEnabled?.buttonTintList = ColorStateList.valueOf(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.white,
                            null
                        )
                    )
                    binding?.tvEnabled?.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.white,
                            null
                        )
                    )
                } else if (v?.tag == "container_disabled") {
                    binding?.rbDisabled?.buttonTintList = ColorStateList.valueOf(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.white,
                            null
                        )
                    )
                    binding?.tvDisabled?.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.white,
                            null
                        )
                    )
                }
            } else {
                // The unfocused colour is resolved from the theme's textColorSecondary attribute
                // through the Common helper. Focused rows use R.color.white instead.
                val color = Common.getColorAccordingToTheme(context, android.R.attr.textColorSecondary)
                if (v?.tag == "container_enabled") {
                    binding?.rbEnabled?.buttonTintList = ColorStateList.valueOf(
                        color
                    )
                    binding?.tvEnabled?.setTextColor(
                        color
                    )
                } else if (v?.tag == "container_disabled") {
                    binding?.rbDisabled?.buttonTintList = ColorStateList.valueOf(
                        color
                    )

                    binding?.tvDisabled?.setTextColor(
                        color
                    )
                }
            }
        }
    }

    fun hideBackNavigation() {
        // Fades the back arrow's alpha from 1 to 0 over 300 ms. showBackNavigation runs the same
        // animation in reverse.
        val animator = ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 1f, 0f)
        animator.duration = 300
        animator.start()
    }

    fun showBackNavigation() {
        val animator = ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 0f, 1f)
        animator.duration = 300
        animator.start()
    }
}
