/*
 * Lets the user pick TS or M3U8 as the stream format and stores the choice in the hosting
 * SettingsActivity's settings preferences. onCreateView reads the stored value once into
 * selectedStreamFormat and checks the matching radio button. Each row's click listener writes the
 * new value back, updates that field and the radios, raises a shared change flag and passes a
 * label to the activity. requestFocusFirstItem reuses the field to refocus the chosen row, while
 * the focus listener only recolors rows by their view tag.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.lanvovo.wesoprotvboxapp.ResourceIds
import com.lanvovo.wesoprotvboxapp.activity.SettingsActivity
import com.lanvovo.wesoprotvboxapp.databinding.FragmentStreamFormatBinding
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

class StreamFormatFragment() : Fragment() {
    private var binding: FragmentStreamFormatBinding? = null
    /**
     * Empty until onCreateView reads preferences; both empty and "ts" count as TS.
     */
    private var selectedStreamFormat: String = ""

    // Focused item is tinted white, unfocused item gets the theme's color
    inner class OnFocusChangeAccountListener : View.OnFocusChangeListener {
        @SuppressLint("ResourceType")
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            // Rows are told apart only by their tag, so a view tagged other than "container_ts" or
            // "container_m3u8" keeps its colors.
            if (hasFocus) {
                if (v?.tag == "container_ts") {
                    binding?.rbTs?.buttonTintList = ColorStateList.valueOf(
                        ResourcesCompat.getColor(resources, ResourceIds.color.white, null)
                    )
                    binding?.tvTs?.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            ResourceIds.color.white,
                            null
                        )
                    )
                } else if (v?.tag == "container_m3u8") {
                    binding?.rbM3u8?.buttonTintList = ColorStateList.valueOf(
                        ResourcesCompat.getColor(resources, ResourceIds.color.white, null)
                    )
                    binding?.tvM3u8?.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            ResourceIds.color.white,
                            null
                        )
                    )
                }
            } else {
                val count = Common.getColorAccordingToTheme(
                    context,
                    android.R.attr.textColorSecondary
                )
                if (v?.tag == "container_ts") {
                    binding?.rbTs?.buttonTintList = ColorStateList.valueOf(count)
                    binding?.tvTs?.setTextColor(count)
                } else if (v?.tag == "container_m3u8") {
                    binding?.rbM3u8?.buttonTintList = ColorStateList.valueOf(count)
                    binding?.tvM3u8?.setTextColor(count)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentStreamFormatBinding.inflate(inflater, container, false)
        try {
            // A missing key and a null preferences object both fall back to "", which selects TS
            // below.
            selectedStreamFormat =
                (context as SettingsActivity).getSettingsSharedPrefs()?.getString(
                    AppConst.LOGIN_PREF_ALLOWED_FORMAT,
                    ""
                ) ?: ""

            // Any value other than "" or "ts" lands in the M3U8 branch, not only "m3u8".
            if (selectedStreamFormat == "" || selectedStreamFormat == "ts") {
                binding?.rbTs?.isChecked = true
                binding?.rbM3u8?.isChecked = false
            } else {
                binding?.rbTs?.isChecked = false
                binding?.rbM3u8?.isChecked = true
            }
        } catch (ex: Exception) {

        }

        // These run outside the try, so listeners are installed even when reading preferences
        // failed.
        setupclickListeners()
        setupFocusChangeListener()
        return binding?.root
    }

    /**
     * Follows selectedStreamFormat as the click listeners update it, so focus returns to the row
     * chosen last; after a click on the M3U8 row the field is "m3u8" and containerM3u8 gets focus.
     */
    fun requestFocusFirstItem() {
        showBackNavigation()

        try

        {
            if (selectedStreamFormat == "" || selectedStreamFormat == "ts") {
                binding?.rbTs?.isChecked = true
                binding?.rbM3u8?.isChecked = false
                binding?.containerTs?.requestFocus()
            } else {
                binding?.rbTs?.isChecked = false
                binding?.rbM3u8?.isChecked = true
                binding?.containerM3u8?.requestFocus()
            }
        } catch (ex: Exception) {

        }
    }

    private fun setupclickListeners() {
        // Saves with apply(), which writes asynchronously, then updates the in-memory field so
        // later focus requests need not reread preferences.
        binding?.containerTs?.setOnClickListener({
            (context as SettingsActivity).getSettingsSharedPrefs()?.edit()
                ?.putString(AppConst.LOGIN_PREF_ALLOWED_FORMAT, "ts")?.apply()

            selectedStreamFormat = "ts"
            binding?.rbTs?.isChecked = true
            binding?.rbM3u8?.isChecked = false

            // Set on every click, even when the same format is picked again; nothing in this class
            // clears it.
            AppConst.NOTIFY_STREAM_FORMAT_CHANGED_LIVE = true

            // Passes a display label, not the "ts" value stored in preferences.
            if (context is SettingsActivity) {
                (context as SettingsActivity).updateStreamFormatSettings("MPEGTS (.ts)")
            }
        })

        binding?.containerM3u8?.setOnClickListener({
            (context as SettingsActivity).getSettingsSharedPrefs()?.edit()
                ?.putString(AppConst.LOGIN_PREF_ALLOWED_FORMAT, "m3u8")?.apply()

            selectedStreamFormat = "m3u8"
            binding?.rbTs?.isChecked = false
            binding?.rbM3u8?.isChecked = true

            AppConst.NOTIFY_STREAM_FORMAT_CHANGED_LIVE = true

            if (context is SettingsActivity) {
                (context as SettingsActivity).updateStreamFormatSettings("HLS (.m3u8)")
            }
        })
    }

    private fun setupFocusChangeListener() {
        binding?.containerTs?.onFocusChangeListener = OnFocusChangeAccountListener()
        binding?.containerM3u8?.onFocusChangeListener = OnFocusChangeAccountListener()
    }

    fun showBackNavigation() {
        // Starts from a fixed alpha of 0, so calling this while the arrow is visible makes it jump
        // to transparent and fade back in over 300 ms.
        ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 0f, 1f).apply {
            duration = 300
            start()
        }
    }

    fun hideBackNavigation() {
        // Mirrors showBackNavigation from fully opaque; nothing in this class calls it.
        ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 1f, 0f).apply {
            duration = 300
            start()
        }
    }
}
