/*
 * Wraps android.util.Log so debug, error, warning, info and verbose messages are written only when
 * AppConst.MODE_DEBUG is true; otherwise each call does nothing.
 */
package com.lanvovo.wesoprotvboxapp.utils

import android.util.Log

object SmartersLog {

    fun d(tag: String, message: String) {
        // The flag is checked on every call, so its value at call time decides whether the message
        // is logged.
        if (AppConst.MODE_DEBUG) {
            Log.d(tag, message)
        }
    }

    fun e(tag: String, message: String) {
        if (AppConst.MODE_DEBUG) {
            Log.e(tag, message)
        }
    }

    fun w(tag: String, message: String) {
        if (AppConst.MODE_DEBUG) {
            Log.w(tag, message)
        }
    }

    fun i(tag: String, message: String) {
        if (AppConst.MODE_DEBUG) {
            Log.i(tag, message)
        }
    }

    fun v(tag: String, message: String) {
        if (AppConst.MODE_DEBUG) {
            Log.v(tag, message)
        }
    }
}
