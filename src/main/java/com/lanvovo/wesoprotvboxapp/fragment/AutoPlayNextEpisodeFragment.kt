/*
 * The stored flag is shown as the string "true" or "false" so it matches an Option, and the chosen
 * option is written back as a Boolean.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.utils.AppConst

/** Whether the next episode starts by itself (login prefs LOGIN_PREF_AUTOPLAY_VIDEOS, read by the players). */
class AutoPlayNextEpisodeFragment : SettingsOptionsFragment() {
    override fun title() = getString(R.string.autoplay_next_episode)

    override fun options() = listOf(Option(getString(R.string.enabled), "true"), Option(getString(R.string.disabled), "false"))

    /**
     * Without login prefs the default is shown.
     */
    override fun selectedValue() =
        (loginPrefs?.getBoolean(AppConst.LOGIN_PREF_AUTOPLAY_VIDEOS, AppConst.defaultAutoPlayVideos) ?: AppConst.defaultAutoPlayVideos).toString()

    override fun onOptionChosen(option: Option) {
        // Any value other than "true" stores false.
        loginPrefs?.edit()?.putBoolean(AppConst.LOGIN_PREF_AUTOPLAY_VIDEOS, option.value == "true")?.apply()
        settings?.updateAutoPLayNextEpisodeSettings(option.label, true)
    }
}
