package com.lanvovo.wesoprotvboxapp.adapter

import android.view.View
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference

/**
 * Completion callback for a favorite write; it shows the icon once the write succeeded.
 */
class FavoriteDatabaseCompletionListener(private val holder: MoviePosterAdapter.PosterViewHolder) :
    DatabaseReference.CompletionListener {

    override fun onComplete(error: DatabaseError?, ref: DatabaseReference) {
        if (error == null) holder.ivFavorite?.visibility = View.VISIBLE
    }

}
