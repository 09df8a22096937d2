package com.lanvovo.wesoprotvboxapp.adapter

import android.view.View
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.lanvovo.wesoprotvboxapp.adapter.ContinueWatchingMoviesSeriesAdapter.ViewHolder

class DeleteFavoriteCompletionListener(
    private val holder: ViewHolder
) : DatabaseReference.CompletionListener {

    /**
     * Hides the favourite icon whenever the delete completes. databaseError is not checked, so a
     * failed delete hides it too.
     */
    override fun onComplete(databaseError: DatabaseError?, databaseReference: DatabaseReference) {
        if (holder.ivFavorite != null) {
            holder.ivFavorite!!.visibility = View.GONE
        }
    }
}
