/*
 * Dismisses the dialog when Back is pressed and returns false for other keys, so the dialog
 * handles them as usual.
 */
package com.lanvovo.wesoprotvboxapp.activity

import android.content.DialogInterface
import android.view.KeyEvent

class MultiScreenMaxConnectionsKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keycode: Int, event: KeyEvent?): Boolean {
        if (keycode == KeyEvent.KEYCODE_BACK) {
            dialog?.dismiss()
            // Returning true marks Back as consumed, so the dialog's default Back handling is
            // skipped.
            return true
        }
        return false
    }
}
