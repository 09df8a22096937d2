/*
 * Maps the stored visibility string to one of two option values and writes the chosen value back
 * through Common.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.utils.Common

/** Shows or hides the Movies/Series quick-actions sidebar (Common.getCollapsibleSidebarMenuVisibilityStatus). */
class CollapsibleSidebarMenuFragment : SettingsOptionsFragment() {
    override fun title() = getString(R.string.collapsible_sidebar_menu)

    override fun options() = listOf(Option(getString(R.string.show), "visible"), Option(getString(R.string.hide), "hidden"))

    /**
     * Anything other than "visible", null included, counts as hidden, so the selection always
     * matches an option.
     */
    override fun selectedValue() = if (Common.getCollapsibleSidebarMenuVisibilityStatus(context) == "visible") "visible" else "hidden"

    override fun onOptionChosen(option: Option) {
        Common.setCollapsibleSidebarMenuVisibilityStatus(context, option.value)
        settings?.updateCollapsibleSidebarMenuSettings(option.label)
    }
}
