package com.lanvovo.wesoprotvboxapp.utils

/** Holder of one of the app's encoded texts; the encoded text is not part of this build. */
object MeasureHelper {
    @JvmStatic
    fun pnm(): String = ""
}
