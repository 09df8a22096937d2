/*
 * Completion callback for a Firebase Realtime Database write that ignores both the error and the
 * reference.
 */
package com.lanvovo.wesoprotvboxapp.activity

import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference

class DashboardTVActivityOnDataChangeCompletionListener2 : DatabaseReference.CompletionListener{
    override fun onComplete(error: DatabaseError?, ref: DatabaseReference) {}
}
