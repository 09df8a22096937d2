/*
 * Supplies SettingsOptionsFragment with the two network-speed options and stores the pick as the
 * string "true" or "false". It then passes the chosen label to SettingsActivity.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.utils.AppConst

/** Whether the players show the network speed (login prefs LOGIN_PREF_NETWORK_SPEED, "true"/"false"). */
class ShowNetworkSpeedInPlayerFragment : SettingsOptionsFragment() {
    override fun title() = getString(R.string.show_network_speed_in_player)

    override fun options() = listOf(Option(getString(R.string.show), "true"), Option(getString(R.string.hide), "false"))

    override fun selectedValue() =
        if (loginPrefs?.getString(AppConst.LOGIN_PREF_NETWORK_SPEED, AppConst.defaultNetworkSpeed) == "true") "true" else "false"

    override fun onOptionChosen(option: Option) {
        loginPrefs?.edit()?.putString(AppConst.LOGIN_PREF_NETWORK_SPEED, option.value)?.apply()
        settings?.updateNetworkSpeedInPlayerSettings(option.label)
    }
}
