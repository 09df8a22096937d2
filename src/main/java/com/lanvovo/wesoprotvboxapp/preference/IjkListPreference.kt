package com.lanvovo.wesoprotvboxapp.preference

/**
 * Holds hidden texts that the screens read through Common.ukde. The texts are not part of this
 * build, so each holder returns an empty string.
 */
class IjkListPreference {
    companion object {
        @JvmStatic
        fun pZGV(): String = ""

        @JvmStatic
        fun mv(): String = ""

        @JvmStatic
        fun mw(): String = ""
    }
}
