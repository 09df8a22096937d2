package com.lanvovo.wesoprotvboxapp.utils

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** A two-choice dialog (e.g. "Resume" / "Start Over") that answers with the chosen text. */
class AlertDialogCustom private constructor() {

    /**
     * Shows [title] and [message] with the [positive] and [negative] choices; [extra] is the saved
     * position the choice refers to, handed back with the choice.
     */
    fun alertDialog(
        activity: Activity, title: String, message: String, positive: String, negative: String, extra: String,
        callback: (String, Int) -> Unit,
    ) {
        val lastPlayPos = extra.toIntOrNull() ?: 0
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positive) { _, _ -> callback(positive, lastPlayPos) }
            .setNegativeButton(negative) { _, _ -> callback(negative, lastPlayPos) }
            .show()
    }

    companion object {
        private val instance = AlertDialogCustom()

        @JvmStatic
        fun getInstance(): AlertDialogCustom = instance
    }
}
