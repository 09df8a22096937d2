package com.lanvovo.wesoprotvboxapp.adapter

import android.view.View

import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference

class DeleteFavoriteCompletionListener(private val holder: MasterSearchAdapter.ViewHolder) :
    DatabaseReference.CompletionListener {
    /**
     * Hides the favourite icon once the delete completes, even when an error is reported.
     */
    override fun onComplete(error: DatabaseError?, ref: DatabaseReference) {
        holder.ivFavorite?.visibility = View.GONE
    }
}
