/*
 * Keeps no state of its own: Common reads and writes the flag, and this screen only maps it to and
 * from the strings "true" and "false".
 */
package com.lanvovo.wesoprotvboxapp.fragment

import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.utils.Common

/** Whether the catalogue refreshes by itself (Common.checkAutoUpdateContentStatus). */
class AutoUpdateContentFragment : SettingsOptionsFragment() {
    override fun title() = getString(R.string.auto_update_content)

    override fun options() = listOf(Option(getString(R.string.enabled), "true"), Option(getString(R.string.disabled), "false"))

    /**
     * toString gives "true" or "false", matching the two Option values.
     */
    override fun selectedValue() = Common.checkAutoUpdateContentStatus(context).toString()

    override fun onOptionChosen(option: Option) {
        Common.setAutoUpdateContentStatus(context, option.value == "true")
        settings?.updateAutoUpdateContentSettings(option.label, true)
    }
}
