package com.lanvovo.wesoprotvboxapp.adapter

import android.view.View
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference

class AddFavoriteCompletionListener(
    val holder: SeriesPosterAdapter.PosterViewHolder
) : DatabaseReference.CompletionListener {
    override fun onComplete(error: DatabaseError?, ref: DatabaseReference) {
        // Called once the database write finishes, and the favourite icon is shown whatever error
        // holds.
        holder.ivFavorite?.visibility = View.VISIBLE
    }

}
