/*
 * Hides the row's favourite icon once a Firebase database write completes, even when error is
 * non-null; any exception while setting visibility is ignored.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.view.View
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference

class FavoriteDeleteCompletionListener(private val holder: TopPicksAdapter.ViewHolder) :
    DatabaseReference.CompletionListener {
    override fun onComplete(error: DatabaseError?, ref: DatabaseReference) {
        try{
            holder.ivAddToFav?.visibility = View.GONE
        }catch (_:Exception){}
    }
}
