/*
 * Blocks dismissing a dialog with the Back key by consuming it, while every other key keeps its
 * normal dialog handling.
 */
package com.lanvovo.wesoprotvboxapp.activity

import android.content.DialogInterface
import android.view.KeyEvent

internal class ConfirmationDialogKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true // Consume the event to prevent default behavior
        }
        // Non-Back keys fall through to the dialog's default handling.
        return false
    }
}
