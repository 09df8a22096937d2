/*
 * Builds the player settings list once in onCreateView. Each row holds a label, an icon, a tag
 * string and a subtitle showing the current value, read from Common and from SettingsActivity's
 * login preferences. The rows go to GeneralSettingsAdapter in a D-pad RecyclerView that keeps
 * focus inside the list. Subtitles are computed only when the list is built.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy
import com.rubensousa.dpadrecyclerview.ParentAlignment
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.SettingsActivity
import com.lanvovo.wesoprotvboxapp.activity.SettingsScrollConfig
import com.lanvovo.wesoprotvboxapp.adapter.GeneralSettingsAdapter
import com.lanvovo.wesoprotvboxapp.databinding.FragmentPlayerSettingsBinding
import com.lanvovo.wesoprotvboxapp.model.SettingsSubOptionsModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

/**
 * The player settings (second column): decoder, OpenSL ES, OpenGL, buffer size, network speed and
 * the subtitle look, each row showing its current value.
 */
class PlayerSettingsFragment : Fragment() {
    var binding: FragmentPlayerSettingsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPlayerSettingsBinding.inflate(inflater, container, false)
        setupPlayerSettingsRecyclerview()
        return binding?.root
    }

    fun requestFocusFirstItem() {
        binding?.rvPlayerSettings?.requestFocus()
    }

    /**
     * Subtitle text for an on/off setting: enabled when true, disabled when false.
     */
    private fun onOff(on: Boolean) = getString(if (on) R.string.enabled else R.string.disabled)

    private fun setupPlayerSettingsRecyclerview() {
        val context = requireContext()
        val loginPrefs = (context as? SettingsActivity)?.getSharedPrefs()
        // Falls back to the default size when the host is not SettingsActivity or has no prefs. A
        // stored value equal to the default shows as Default, and any other as a size: 50 is
        // formatted into size_mb as 50.
        val bufferSize = loginPrefs?.getInt(AppConst.LOGIN_PREF_BUFFER_SIZE, AppConst.defaultBufferSize) ?: AppConst.defaultBufferSize
        // The preference is a string, so only the exact text "true" shows. Any other value, or
        // missing prefs, shows hide.
        val networkSpeed = loginPrefs?.getString(AppConst.LOGIN_PREF_NETWORK_SPEED, AppConst.defaultNetworkSpeed) == "true"
        // The rows appear on screen in this order. OpenGL reads as enabled only when the pixel
        // format equals AppConst.IJK_PIXEL_FORMAT_OPEN_GL, and the subtitle row has an empty
        // value.
        val rows = arrayListOf(
            SettingsSubOptionsModel(
                getString(R.string.player_decoder), R.drawable.icon_player_decoder, "fragment_player_decoder",
                getString(if (Common.getUsingMediaCodec(context)) R.string.hardware_decoder else R.string.software_decoder)
            ),
            SettingsSubOptionsModel(getString(R.string.open_sl), R.drawable.icon_player_settings, "fragment_open_sl", onOff(Common.getUsingOpenSLES(context))),
            SettingsSubOptionsModel(
                getString(R.string.open_gl), R.drawable.icon_player_settings, "fragment_open_gl",
                onOff(Common.getPixelFormat(context) == AppConst.IJK_PIXEL_FORMAT_OPEN_GL)
            ),
            SettingsSubOptionsModel(
                getString(R.string.buffer_size_limit), R.drawable.icon_buffer_size, "fragment_buffer_size",
                if (bufferSize == AppConst.defaultBufferSize) getString(R.string.defaultt) else getString(R.string.size_mb, bufferSize)
            ),
            SettingsSubOptionsModel(
                getString(R.string.show_network_speed_in_player), R.drawable.icon_network_speed, "fragment_network_speed",
                getString(if (networkSpeed) R.string.show else R.string.hide)
            ),
            SettingsSubOptionsModel(getString(R.string.subtitle_settings), R.drawable.icon_subtitles, "fragment_subtitle_settings", ""),
        )
        binding?.rvPlayerSettings?.setExtraLayoutSpaceStrategy(object : ExtraLayoutSpaceStrategy {
            // Reserves extra layout space before the first visible item, half the list's width,
            // and none after. It is 0 while the width is still 0 before layout.
            override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int = (binding?.rvPlayerSettings?.width ?: 0) / 2
            override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int = 0
        })
        binding?.rvPlayerSettings?.setParentAlignment(ParentAlignment(ParentAlignment.Edge.MIN, 0, 0.5f, true, false), true)
        binding?.rvPlayerSettings?.setSmoothScrollBehavior(SettingsScrollConfig(LinearInterpolator()))
        binding?.rvPlayerSettings?.setHasFixedSize(true)
        // Focus cannot leave through either end of the list, so D-pad moves past the first or last
        // row stay inside it.
        binding?.rvPlayerSettings?.setFocusOutAllowed(false, false)
        binding?.rvPlayerSettings?.adapter = GeneralSettingsAdapter(context, rows)
    }
}
