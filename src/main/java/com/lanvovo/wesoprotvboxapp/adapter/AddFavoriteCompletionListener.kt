package com.lanvovo.wesoprotvboxapp.adapter

import android.view.View
import android.widget.ImageView
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference

/**
 * Shows the favourite icon when the write finishes without an error being reported. One
 * constructor per poster holder whose adapter writes favourites to Firebase.
 */
class AddFavoriteCompletionListener private constructor(private val favouriteIcon: () -> ImageView?) :
    DatabaseReference.CompletionListener {

    constructor(holder: AllMoviesAdapter.ViewHolder) : this({ holder.ivFavorite })

    constructor(holder: ContinueWatchingMoviesSeriesAdapter.ViewHolder) : this({ holder.ivFavorite })

    constructor(holder: MasterSearchAdapter.ViewHolder) : this({ holder.ivFavorite })

    constructor(holder: SeriesPosterAdapter.PosterViewHolder) : this({ holder.ivFavorite })

    override fun onComplete(error: DatabaseError?, ref: DatabaseReference) {
        if (error == null) {
            favouriteIcon()?.visibility = View.VISIBLE
        }
    }
}
