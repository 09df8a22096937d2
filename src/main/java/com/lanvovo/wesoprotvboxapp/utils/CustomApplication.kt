package com.lanvovo.wesoprotvboxapp.utils

import android.content.res.Configuration
import android.content.res.Resources

/** What the device is, as the players ask it. */
object CustomApplication {
    /** True on a TV (the system's UI mode is television), where touch-only behaviour is left out. */
    @JvmStatic
    fun isTV(): Boolean =
        Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_TYPE_MASK == Configuration.UI_MODE_TYPE_TELEVISION
}
