/*
 * Binds related movie posters and, for an adult category, covers them with a lock and asks for the
 * parental PIN before opening. The PIN dialog reports back through this adapter's
 * CustomKeyboardCallbackListener methods. So a click first stores the movie in selectedMovie, and
 * onSubmitButtonPressed opens whichever movie was stored last. Favourite hearts come from AppConst
 * lists picked by storage mode, and notifySingleStreamID redraws a movie after its heart changes.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.MoviesInfoActivity
import com.lanvovo.wesoprotvboxapp.callback.CustomKeyboardCallbackListener
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

/**
 * The related movies row of a movie's info page (same category): poster, name, rating and the
 * favourite heart. A click opens that movie's info page, after the parental PIN for an adult one.
 */
class RelatedMoviesAdapter(
    private val context: Context,
    private val moviesList: ArrayList<LiveStreamsDBModel>,
    private val lifecycleScope: LifecycleCoroutineScope
) : RecyclerView.Adapter<RelatedMoviesAdapter.ViewHolder>(), CustomKeyboardCallbackListener {

    /**
     * The last clicked movie, kept for the PIN callback; it is never cleared, so each later submit
     * opens the most recently clicked movie.
     */
    private var selectedMovie: LiveStreamsDBModel? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rlOuter: View = itemView.findViewById(R.id.rl_outer)
        val ivPoster: ImageView = itemView.findViewById(R.id.iv_playlist_icon)
        val tvMovieName: TextView = itemView.findViewById(R.id.tv_movie_name)
        val tvMovieNameSecondary: TextView = itemView.findViewById(R.id.tv_movie_name_secondary)
        val tvRating: TextView = itemView.findViewById(R.id.tv_rating)
        val ivFavorite: ImageView = itemView.findViewById(R.id.iv_add_to_fav)
        val containerLock: View = itemView.findViewById(R.id.container_lock)
        val shadowTop: View = itemView.findViewById(R.id.shadow_top)
    }

    override fun getItemCount(): Int = moviesList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.poster_sub, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val movie = moviesList[position]
        // Decided per bind from the category ID; it drives the lock, the shadow, the hidden
        // secondary name and the skipped poster load.
        val isAdult = Common.isAdultContent(movie.categoryId)
        holder.tvMovieName.text = movie.name
        // Adult rows blank only the secondary name; the primary name is still set.
        holder.tvMovieNameSecondary.text = if (isAdult) "" else movie.name
        holder.containerLock.visibility = if (isAdult) View.VISIBLE else View.GONE
        holder.shadowTop.visibility = if (isAdult) View.VISIBLE else View.GONE
        val rating = movie.ratingFromTen
        // Hidden for a null, empty or "0" rating; any other text, such as "0.0", is shown.
        holder.tvRating.visibility = if (rating.isNullOrEmpty() || rating == "0") View.GONE else View.VISIBLE
        // A one-character rating gains a decimal, so "7" becomes "7.0", while "6.5" stays as it
        // is.
        holder.tvRating.text = if (rating?.length == 1) "$rating.0" else rating
        // Set before any load so a recycled row never keeps the previous poster; adult rows and
        // movies without an icon keep this image.
        holder.ivPoster.setImageResource(R.drawable.bg_poster_loading_failed)
        // The Coil request asks for software bitmaps (allowHardware false) and scales the poster
        // to fill the view.
        if (!isAdult && !movie.streamIcon.isNullOrEmpty()) {
            Coil.imageLoader(context).enqueue(
                ImageRequest.Builder(context).data(movie.streamIcon).target(holder.ivPoster).scale(Scale.FILL)
                    .allowHardware(false).build()
            )
        }
        // Recomputed on every bind, so notifying an item is enough to refresh its heart.
        holder.ivFavorite.visibility = if (isFavourite(movie.streamId)) View.VISIBLE else View.GONE
        // Example: tapping a locked movie stores it and shows the PIN dialog; the movie opens only
        // if the dialog then calls onSubmitButtonPressed.
        holder.rlOuter.setOnClickListener {
            selectedMovie = movie
            if (isAdult) Common.showPasswordDialog(context, this, lifecycleScope) else openMovie(movie)
        }
    }

    /**
     * In the Firebase storage mode, favourites are the entries of movieFavouritesList; otherwise
     * they are the keys of the local favourites map.
     */
    private fun isFavourite(streamID: String?): Boolean =
        if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE)
            /**
             * toList copies the list first, so the scan runs over a snapshot taken at that moment.
             */
            AppConst.movieFavouritesList.toList().any { it.streamId == streamID }
        else AppConst.movieFavoriteMapLocalDB.containsKey(streamID)

    /** Redraws the posters of this movie (its favourite heart changed). */
    fun notifySingleStreamID(streamID: String) {
        // Every position holding that stream ID is redrawn, so duplicates each update; with no
        // match nothing changes.
        moviesList.forEachIndexed { index, movie -> if (movie.streamId == streamID) notifyItemChanged(index) }
    }

    private fun openMovie(movie: LiveStreamsDBModel) {
        // Records the movie's category in shared state before the info page starts; a null
        // category is stored as an empty string.
        AppConst.moviesCategoryIDToNotify = movie.categoryId ?: ""
        context.startActivity(
            Intent(context, MoviesInfoActivity::class.java)
                .putExtra("cover", movie.streamIcon)
                .putExtra("title", movie.name)
                .putExtra("streamID", movie.streamId)
                .putExtra("streamType", movie.streamType)
                .putExtra("containerExtension", movie.contaiinerExtension)
                .putExtra("categoryID", movie.categoryId)
                .putExtra("num", movie.num)
                .putExtra("url", if (Common.getCurrentAPPType(context) == AppConst.TYPE_ONESTREAM_API) movie.links else movie.url)
                .putExtra("movieRating", movie.ratingFromTen)
                .putExtra("tmdbID", movie.tmdbID)
                .putExtra("isAdult", movie.isAdult)
                .putExtra("genre", movie.genre)
        )
    }

    /**
     * Called by the PIN dialog after a correct entry; with no movie clicked yet it does nothing.
     */
    override fun onSubmitButtonPressed() {
        selectedMovie?.let { openMovie(it) }
    }

    /**
     * Cancelling the PIN dialog opens nothing and leaves selectedMovie as it was.
     */
    override fun onCancelButtonPressed() {}
}
