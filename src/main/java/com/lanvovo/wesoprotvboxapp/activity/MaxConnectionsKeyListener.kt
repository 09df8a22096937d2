/*
 * Dismisses a dialog on the back key and consumes that key, while any other key returns false for
 * default handling.
 */
package com.lanvovo.wesoprotvboxapp.activity

import android.content.DialogInterface
import android.view.KeyEvent

class MaxConnectionsKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // The event action is not checked, so both the down and up events of back reach this
        // branch.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog?.dismiss()
            return true
        }
        return false
    }
}
