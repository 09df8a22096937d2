/*
 * Stores a Boolean behind a two-option list: selectedValue turns the flag into "true" or "false"
 * so it matches an Option value, and onOptionChosen turns the value back.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.utils.AppConst

/** Whether the app's cache is cleared by itself (login prefs LOGIN_PREF_AUTO_CLEAR_CACHE). */
class AutoClearCacheFragment : SettingsOptionsFragment() {
    override fun title() = getString(R.string.auto_clear_cache)

    override fun options() = listOf(Option(getString(R.string.enabled), "true"), Option(getString(R.string.disabled), "false"))

    /**
     * The default is used both when the key is absent and when loginPrefs is null.
     */
    override fun selectedValue() =
        (loginPrefs?.getBoolean(AppConst.LOGIN_PREF_AUTO_CLEAR_CACHE, AppConst.defaultAutoClearCache) ?: AppConst.defaultAutoClearCache).toString()

    override fun onOptionChosen(option: Option) {
        loginPrefs?.edit()?.putBoolean(AppConst.LOGIN_PREF_AUTO_CLEAR_CACHE, option.value == "true")?.apply()
        settings?.updateAutoClearCacheSettings(option.label)
    }
}
