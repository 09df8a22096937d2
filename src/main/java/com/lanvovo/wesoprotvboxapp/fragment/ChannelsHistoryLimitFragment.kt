/*
 * Saves the new limit to login prefs, trims the stored history to it, then hands the label to the
 * settings host.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

/**
 * How many recently watched live channels are kept (Common.getChannelsHistoryLimit). A smaller
 * limit drops the oldest channels at once.
 */
class ChannelsHistoryLimitFragment : SettingsOptionsFragment() {
    override fun title() = getString(R.string.channels_history_limit)

    /**
     * Values are the counts as strings, e.g. "30", which toInt parses back.
     */
    override fun options() = LIMITS.map { Option(getString(R.string.channels_count, it), it.toString()) }

    override fun selectedValue() = Common.getChannelsHistoryLimit(context).toString()

    override fun onOptionChosen(option: Option) {
        val limit = option.value.toInt()
        loginPrefs?.edit()?.putInt(AppConst.LOGIN_PREF_CHANNELS_HISTORY_LIMIT, limit)?.apply()
        try {
            // A null repository skips the trim, and any exception from it is swallowed, so the
            // limit stays saved even when the trim fails.
            Common.repo?.deleteExtraLiveRecentlyWatched(limit)
        } catch (_: Exception) {
        }
        settings?.updateChannelsHistoryLimitSettings(option.label)
    }

    private companion object {
        val LIMITS = listOf(10, 20, 30, 50, 100)
    }
}
