/*
 * Renders the master search results as poster rows and opens them; which fields are shown and what
 * a click or long press does depend on the constructor's [type]. A click on a locked adult item
 * does not open it: the item is parked in pendingItem and the adapter itself receives the PIN
 * dialog's answer, opening the item only on submit. A long press on a movie or series shows a
 * full-screen popup kept in popupWindow; its favourite button goes through toggleFavourite, which
 * writes either to Firebase under the playlist's root node or to the local database. Favourite
 * state is always read back from the shared AppConst lists and maps, never stored in the adapter.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.activity.MoviesInfoActivity
import com.lanvovo.wesoprotvboxapp.activity.LiveTVChannelPlayerActivityIJK
import com.lanvovo.wesoprotvboxapp.activity.SeriesInfoActivity
import com.lanvovo.wesoprotvboxapp.callback.CustomKeyboardCallbackListener
import com.lanvovo.wesoprotvboxapp.model.FavouriteDBModel
import com.lanvovo.wesoprotvboxapp.model.SearchMoviesSeriesModelClass
import com.lanvovo.wesoprotvboxapp.repository.MyCustomRepositoryClass
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One row of the master search: live channels ("live"), movies ("movies"), series ("series") or
 * programmes ("programs", each shown with its channel's logo and its start time). A click opens a
 * movie's or series' page or plays a channel (a programme plays its channel); a long press on a
 * movie or series opens the favourites popup. Items of adult categories are locked behind the
 * parental PIN.
 */
class MasterSearchAdapter(
    val context: Context,
    val searchList: ArrayList<SearchMoviesSeriesModelClass>?,
    private val type: String,
    private val lifecycleScope: LifecycleCoroutineScope
) : RecyclerView.Adapter<MasterSearchAdapter.ViewHolder>(), CustomKeyboardCallbackListener {

    /**
     * Read from Common on every access, so the adapter uses whatever repository Common holds at
     * the time of each favourite change.
     */
    val repo: MyCustomRepositoryClass? get() = Common.repo

    /** The locked item waiting for the parental PIN. */
    private var pendingItem: SearchMoviesSeriesModelClass? = null

    /**
     * The popup last shown; open() and both popup buttons dismiss it, so at most this one
     * reference is tracked.
     */
    private var popupWindow: PopupWindow? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rlOuter: View = itemView.findViewById(R.id.rl_outer)
        val ivPoster: ImageView = itemView.findViewById(R.id.iv_playlist_icon)
        val tvName: TextView = itemView.findViewById(R.id.tv_movie_name)
        val tvNameSecondary: TextView = itemView.findViewById(R.id.tv_movie_name_secondary)
        val tvRating: TextView = itemView.findViewById(R.id.tv_rating)
        val shadowTop: View = itemView.findViewById(R.id.shadow_top)
        val containerLock: View = itemView.findViewById(R.id.container_lock)
        /**
         * Nullable because the heart is accessed only through safe calls; every place that sets
         * its visibility tolerates it being null.
         */
        var ivFavorite: ImageView? = itemView.findViewById(R.id.iv_add_to_fav)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.poster_sub, parent, false))

    /**
     * A null search list gives no rows rather than failing.
     */
    override fun getItemCount(): Int = searchList?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = searchList?.get(position) ?: return
        // An adult category hides the secondary name and the poster and shows the shadow and lock
        // overlay instead.
        val locked = Common.isAdultContent(item.categoryID)
        holder.tvName.text = item.name
        holder.tvNameSecondary.text = if (locked) "" else item.name
        holder.tvNameSecondary.visibility = if (locked) View.GONE else View.VISIBLE
        holder.shadowTop.visibility = if (locked) View.VISIBLE else View.GONE
        holder.containerLock.visibility = if (locked) View.VISIBLE else View.GONE
        // a programme shows its start time where posters show their rating; "0" is no rating
        val badge = if (type == "programs") item.releaseDate else item.rating?.takeIf { it != "0" }
        // A single-character badge gets ".0" appended, so rating "8" shows "8.0" while "7.5" is
        // unchanged; a rating of "0" became null above and hides the badge.
        holder.tvRating.text = if (badge?.length == 1) "$badge.0" else badge
        holder.tvRating.visibility = if (badge.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Cleared before any new request so a recycled row does not keep the previous item's
        // poster, and locked or coverless items stay blank.
        holder.ivPoster.setImageDrawable(null)
        if (!locked && !item.cover.isNullOrEmpty()) {
            Coil.imageLoader(context).enqueue(
                ImageRequest.Builder(context).data(item.cover).target(holder.ivPoster)
                    .error(R.drawable.bg_poster_loading_failed).scale(Scale.FILL).build()
            )
        }
        holder.ivFavorite?.visibility = if (isFavourite(item)) View.VISIBLE else View.GONE
        // A locked item waits in pendingItem for the PIN, with this adapter as the dialog's
        // listener; a second locked click before answering replaces the waiting item.
        holder.rlOuter.setOnClickListener {
            if (locked) {
                pendingItem = item
                Common.showPasswordDialog(context, this, lifecycleScope)
            } else {
                open(item)
            }
        }
        // Returning true consumes the long press only for movies and series; for live channels and
        // programmes it is left unhandled.
        holder.rlOuter.setOnLongClickListener {
            if (type == "movies" || type == "series") showFavouritePopup(holder, position, locked)
            type == "movies" || type == "series"
        }
    }

    /**
     * Opens the waiting item once, then forgets it, so a repeated submit opens nothing.
     */
    override fun onSubmitButtonPressed() {
        pendingItem?.let { open(it) }
        pendingItem = null
    }

    override fun onCancelButtonPressed() {
        pendingItem = null
    }

    /**
     * Cloud mode scans a copy of the shared favourites list (movies by streamId, series by
     * seriesID); local mode looks the id up in the maps. Live channels and programmes never count
     * as favourites, so their heart stays hidden.
     */
    private fun isFavourite(item: SearchMoviesSeriesModelClass): Boolean {
        val id = item.streamID ?: return false
        val firebase = Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE
        return when (type) {
            "movies" -> if (firebase) AppConst.movieFavouritesList.toList().any { it.streamId == id }
            else AppConst.movieFavoriteMapLocalDB.containsKey(id)
            "series" -> if (firebase) AppConst.seriesFavouritesList.toList().any { it.seriesID == id }
            else AppConst.seriesFavoriteMapLocalDB.containsKey(id)
            else -> false
        }
    }

    /** A movie or series opens its page; a channel or a programme's channel plays. */
    private fun open(item: SearchMoviesSeriesModelClass) {
        // Any open favourites popup is closed before leaving for another screen.
        popupWindow?.dismiss()
        when (type) {
            "movies" -> {
                // The shared AppConst markers are set before the activity starts; a null category
                // is stored as an empty string.
                AppConst.isMoviesFragmentResumedFrom = ""
                AppConst.moviesCategoryIDToNotify = item.categoryID ?: ""
                // The receiving activity reads these extras by key, so a renamed key silently
                // arrives as missing.
                context.startActivity(Intent(context, MoviesInfoActivity::class.java)
                    .putExtra("cover", item.cover).putExtra("title", item.name).putExtra("streamID", item.streamID)
                    .putExtra("streamType", item.type).putExtra("containerExtension", item.containerExtension)
                    .putExtra("categoryID", item.categoryID).putExtra("num", item.num.toString())
                    .putExtra("url", item.url).putExtra("movieRating", item.rating).putExtra("tmdbID", item.tmdbID)
                    .putExtra("isAdult", item.adult).putExtra("genre", item.genre))
            }
            "series" -> {
                AppConst.isSeriesFragmentResumedFrom = ""
                AppConst.seriesCategoryIDToNotify = item.categoryID ?: ""
                context.startActivity(Intent(context, SeriesInfoActivity::class.java)
                    .putExtra("num", item.num.toString()).putExtra("name", item.name).putExtra("streamType", item.type)
                    .putExtra("seriesID", item.streamID).putExtra("cover", item.cover).putExtra("plot", item.description)
                    .putExtra("cast", item.cast).putExtra("director", item.director).putExtra("genre", item.genre)
                    .putExtra("releaseDate", item.releaseDate).putExtra("lastModified", item.lastModified)
                    .putExtra("rating", item.rating).putExtra("categoryID", item.categoryID)
                    .putExtra("youtubeTrailer", item.youtubeTrailer).putExtra("backdrop", item.backdropPath)
                    .putExtra("tmdbID", item.tmdbID))
            }
            else -> {
                // a channel, or a programme's channel, plays in the full-screen live player among all channels
                context.startActivity(LiveTVChannelPlayerActivityIJK.intent(context, "0", item.streamID))
            }
        }
    }

    /** The poster popup of a movie or series: add to / remove from favourites, or view its details. */
    private fun showFavouritePopup(holder: ViewHolder, position: Int, locked: Boolean) {
        // The item is looked up again by the position captured when the row was bound.
        val item = searchList?.get(position) ?: return
        val view = LayoutInflater.from(context).inflate(R.layout.show_add_to_fav_popup, null)
        view.findViewById<TextView>(R.id.tv_movie_name).text = item.name
        view.findViewById<TextView>(R.id.tv_movie_name_secondary).text = if (locked) "" else item.name
        view.findViewById<View>(R.id.shadow_top).visibility = if (locked) View.VISIBLE else View.GONE
        if (!locked) Coil.imageLoader(context).enqueue(
            ImageRequest.Builder(context).data(item.cover).target(view.findViewById<ImageView>(R.id.iv_poster)).build()
        )
        // The one button adds or removes depending on the state at the moment the popup opens.
        view.findViewById<TextView>(R.id.tv_add_to_fav)
            .setText(if (isFavourite(item)) R.string.remove_fav else R.string.add_fav)
        view.findViewById<View>(R.id.cl_add_to_fav).setOnClickListener {
            toggleFavourite(holder, position)
            popupWindow?.dismiss()
        }
        // Replays the row's own click, so a locked item still goes through the PIN dialog.
        view.findViewById<View>(R.id.cl_view_details).setOnClickListener {
            popupWindow?.dismiss()
            holder.rlOuter.performClick()
        }
        // Focusable and full-screen, centred on the row's window, so it takes the D-pad until
        // dismissed.
        popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
            .apply { showAtLocation(holder.itemView, Gravity.CENTER, 0, 0) }
    }

    /**
     * Adds the movie or series to the favourites or removes it: in Firebase storage under the
     * playlist's node (the completion listeners show or hide the heart), else in the local database,
     * after which the dashboard's Movies or Series rows follow.
     */
    private fun toggleFavourite(holder: ViewHolder, position: Int) {
        val item = searchList?.get(position) ?: return
        val id = item.streamID ?: return
        // The direction is decided from the current state: a favourite is removed, anything else
        // added.
        val remove = isFavourite(item)
        if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            // The node is <root>/Fav/Movies or <root>/Fav/Series; without a DashboardTVActivity or
            // its reference, nothing is written and nothing changes.
            val node = (context as? DashboardTVActivity)?.ref
                ?.child(Common.getFirebaseRootNodeAddress(context, AppConst.useMD5forFirebaseEncryption))
                ?.child(AppConst.PARENT_PATH_FAV)
                ?.child(if (type == "movies") AppConst.CHILD_PATH_MOVIES else AppConst.CHILD_PATH_SERIES) ?: return
            // The value stored is the time in whole seconds, e.g. 5250 ms becomes 5; the heart is
            // left to the completion listeners here.
            if (remove) node.child(id).removeValue(DeleteFavoriteCompletionListener(holder))
            else node.updateChildren(mapOf<String, Any>(id to System.currentTimeMillis() / 1000), AddFavoriteCompletionListener(holder))
            // Cloud mode ends here so the local database is not touched as well.
            return
        }
        lifecycleScope.launch(Dispatchers.Main) {
            when {
                // Movies are handed to the popup helpers with the item's id, category and name,
                // using empty strings for null fields.
                type == "movies" && remove -> removeMovieFavouriteFromPopup(holder, position, id)
                type == "movies" -> addMovieFavouriteFromPopup(holder, item.categoryID ?: "", id, item.name ?: "", position)
                else -> {
                    // Series database work runs off the main thread; the in-memory series
                    // favourites are reloaded afterwards so isFavourite sees the change.
                    withContext(Dispatchers.IO) {
                        if (remove) removeSeriesFavouriteFromPopup(position, id)
                        else {
                            repo?.addToFavourite(FavouriteDBModel(streamID = id, categoryID = item.categoryID, name = item.name,
                                userID = Common.getUserID(context), num = item.num.toString()), "series")
                            Common.fetchUpdatedSeriesFavoritesFromDB(context)
                        }
                    }
                    // Back on the main thread, the heart follows the direction just applied rather
                    // than reading the state again.
                    holder.ivFavorite?.visibility = if (remove) View.GONE else View.VISIBLE
                    (context as? DashboardTVActivity)?.updateSeriesAdapterFromMasterSearch()
                }
            }
        }
    }
}
