package com.lanvovo.wesoprotvboxapp.adapter

import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference

/**
 * Satisfies the callback argument; the outcome, including any error, is not acted on.
 */
class DeleteFavoriteCompletionListener : DatabaseReference.CompletionListener {
    override fun onComplete(error: DatabaseError?, ref: DatabaseReference) {

    }
}
