package com.lanvovo.wesoprotvboxapp.preference

/** Holder of parts of the app's encoded texts; the encoded texts are not part of this build. */
object IjkListPreference {
    @JvmStatic
    fun pZGV(): String = ""

    @JvmStatic
    fun mv(): String = ""

    @JvmStatic
    fun mw(): String = ""
}
