/*
 * Offers Default plus six fixed MB sizes and stores the choice as an Int; each Option value is the
 * size written as a string, so it parses back with toInt.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.utils.AppConst

/** The IJK player's buffer limit in MB (login prefs LOGIN_PREF_BUFFER_SIZE; Default is AppConst.defaultBufferSize). */
class BufferSizeLimitFragment : SettingsOptionsFragment() {
    override fun title() = getString(R.string.buffer_size_limit)

    /**
     * Default carries the default's own number as its value, so choosing it stores that number,
     * not a marker for the default.
     */
    override fun options() = listOf(Option(getString(R.string.defaultt), AppConst.defaultBufferSize.toString())) +
        SIZES_MB.map { Option(getString(R.string.size_mb, it), it.toString()) }

    override fun selectedValue() = (loginPrefs?.getInt(AppConst.LOGIN_PREF_BUFFER_SIZE, AppConst.defaultBufferSize) ?: AppConst.defaultBufferSize).toString()

    override fun onOptionChosen(option: Option) {
        loginPrefs?.edit()?.putInt(AppConst.LOGIN_PREF_BUFFER_SIZE, option.value.toInt())?.apply()
        settings?.updateBufferSizeLimitSettings(option.label)
    }

    private companion object {
        val SIZES_MB = listOf(5, 10, 15, 20, 30, 50)
    }
}
