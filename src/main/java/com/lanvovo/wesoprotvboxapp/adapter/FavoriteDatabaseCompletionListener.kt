package com.lanvovo.wesoprotvboxapp.adapter

import android.view.View
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference

/**
 * Completion callback for a favorite write; it shows the icon even when the write reports an
 * error.
 */
class FavoriteDatabaseCompletionListener(private val holder: MoviePosterAdapter.PosterViewHolder) :
    DatabaseReference.CompletionListener {

    override fun onComplete(error: DatabaseError?, ref: DatabaseReference) {
        holder.ivFavorite?.visibility = View.VISIBLE
    }

}
