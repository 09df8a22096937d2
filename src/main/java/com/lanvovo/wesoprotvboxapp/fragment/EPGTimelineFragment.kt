/*
 * Offers the two EPG timeline choices through SettingsOptionsFragment, reports the stored one as
 * selected, and on a choice saves it and closes the column.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.utils.AppConst

/** Which channels the TV guide lists: all, or only those having EPG (login prefs LOGIN_PREF_EPG_TIMELINE_OPTION). */
class EPGTimelineFragment : SettingsOptionsFragment() {
    override fun title() = getString(R.string.epg_timeline)

    override fun options() = listOf(
        Option(getString(R.string.all_channels), "all_channels"),
        Option(getString(R.string.only_channels_having_epg), "only_having_epg")
    )

    /**
     * When loginPrefs is null the elvis still yields the AppConst default, so some option is
     * always selected.
     */
    override fun selectedValue() =
        loginPrefs?.getString(AppConst.LOGIN_PREF_EPG_TIMELINE_OPTION, AppConst.default_EPG_TIMELINE_OPTION)
            ?: AppConst.default_EPG_TIMELINE_OPTION

    override fun onOptionChosen(option: Option) {
        // apply() saves in the background; with null loginPrefs nothing is saved, yet backPressed
        // still runs.
        loginPrefs?.edit()?.putString(AppConst.LOGIN_PREF_EPG_TIMELINE_OPTION, option.value)?.apply()
        settings?.backPressed()
    }
}
