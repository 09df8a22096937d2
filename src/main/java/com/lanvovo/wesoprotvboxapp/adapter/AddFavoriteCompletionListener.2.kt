package com.lanvovo.wesoprotvboxapp.adapter

import android.view.View
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.lanvovo.wesoprotvboxapp.adapter.ContinueWatchingMoviesSeriesAdapter.ViewHolder

class AddFavoriteCompletionListener(
    private val holder: ViewHolder
) : DatabaseReference.CompletionListener {

    /**
     * Shows the favourite icon whenever the write completes. databaseError is not checked, so a
     * failed write also shows it.
     */
    override fun onComplete(databaseError: DatabaseError?, databaseReference: DatabaseReference) {
        if (holder.ivFavorite != null) {
            holder.ivFavorite!!.visibility = View.VISIBLE
        }
    }
}
