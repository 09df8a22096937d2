/*
 * Delivers messages to a target held only weakly, so a pending message does not keep it alive;
 * once the target is collected, messages are silently dropped.
 */
package com.lanvovo.wesoprotvboxapp.utils

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

abstract class WeakHandler<T> : Handler {
    private val mRef: WeakReference<T>

    constructor(ref: T) {
        mRef = WeakReference(ref)
    }

    constructor(looper: Looper, ref: T) : super(looper) {
        mRef = WeakReference(ref)
    }

    override fun handleMessage(msg: Message) {
        // Read once into a local so the target cannot vanish between the check and the call.
        val mFragment: T? = mRef.get()
        if (mFragment == null) {
            return
        }

        handleMessage(msg, mFragment)
    }

    abstract fun handleMessage(msg: Message, reference: T)
}
