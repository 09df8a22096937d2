package com.lanvovo.wesoprotvboxapp.adapter

import android.view.View
import android.widget.ImageView
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference

/**
 * Hides the favourite icon when the delete succeeded. One
 * constructor per poster holder whose adapter deletes favourites from Firebase; without a holder
 * the outcome is not acted on.
 */
class DeleteFavoriteCompletionListener private constructor(private val favouriteIcon: () -> ImageView?) :
    DatabaseReference.CompletionListener {

    /** Satisfies the callback argument; the outcome, including any error, is not acted on. */
    constructor() : this({ null })

    constructor(holder: ContinueWatchingMoviesSeriesAdapter.ViewHolder) : this({ holder.ivFavorite })

    constructor(holder: MasterSearchAdapter.ViewHolder) : this({ holder.ivFavorite })

    override fun onComplete(error: DatabaseError?, ref: DatabaseReference) {
        if (error == null) favouriteIcon()?.visibility = View.GONE
    }
}
