package com.lanvovo.wesoprotvboxapp.adapter

import android.view.View
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference

/**
 * Shows the favourite icon when the write finishes, whether or not an error was reported.
 */
class AddFavoriteCompletionListener(private val holder: AllMoviesAdapter.ViewHolder) : DatabaseReference.CompletionListener {
    override fun onComplete(error: DatabaseError?, ref: DatabaseReference) {
        holder.ivFavorite?.visibility = View.VISIBLE
    }
}
