/*
 * Feeds a poster grid of either movies or series, picked by adapterType, to a RecyclerView, and
 * adds text search, an adult-content lock, favourite marking and a long-press popup. Search goes
 * through ItemFilter, which rebuilds the filtered list from the full list and redraws, and binding
 * reads only the filtered list. A tap opens the details screen, first passing through a password
 * dialog for locked items whose submit callback comes back into this adapter. A long press opens a
 * popup whose views are kept in adapter fields, so the favourite checks and focus listeners can
 * update it. Favourites go to Firebase Realtime Database or a local database, chosen on each call
 * by the storage preference, and are also noted in shared AppConst flags and ID lists.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import androidx.palette.graphics.Palette
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.dispose
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Scale

import com.google.firebase.database.DatabaseReference
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.MoviesInfoActivity
import com.lanvovo.wesoprotvboxapp.activity.SeriesInfoActivity
import com.lanvovo.wesoprotvboxapp.activity.ViewAllVODActivity
import com.lanvovo.wesoprotvboxapp.callback.CustomKeyboardCallbackListener
import com.lanvovo.wesoprotvboxapp.model.FavouriteDBModel
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

import java.util.ArrayList
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * adapterType "movie" selects the movie list and every movie code path, and any other value
 * selects series. Some checks also accept "vod" and "movies". lifecycleScope runs the local
 * favourite tasks. A currentlySelectedParentCategoryID of "-1" makes a local unfavourite remove
 * the row. posterBGColorPalleteView, when not null, is the view the focus colour effect tints.
 */
class AllMoviesAdapter(
    val context: Context,
    private var movieList: ArrayList<LiveStreamsDBModel>,
    private val seriesList: ArrayList<SeriesDBModel>,
    private val posterBGColorPalleteView: View?,
    private val firebaseDBReference: DatabaseReference?,
    private val rootNode: String,
    private val adapterType: String,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val currentlySelectedParentCategoryID: String?

) : RecyclerView.Adapter<AllMoviesAdapter.ViewHolder>(), Filterable, CustomKeyboardCallbackListener {

    /**
     * Starts as the same object as movieList, and loadAllContent sets it back to that object.
     * While the two are shared, removeAt during a local unfavourite also shrinks movieList, until
     * a filter result puts a new list here.
     */
    private var filteredMovieList: ArrayList<LiveStreamsDBModel>? = movieList

    /**
     * Shares the seriesList object in the same way as the movie field above, so series row
     * removals reach seriesList while the two are shared.
     */
    private var filteredSeriesList: ArrayList<SeriesDBModel>? = seriesList
    /**
     * One filter instance, handed out by getFilter on every call.
     */
    private val mFilter = ItemFilter()

    /**
     * Views of the most recently built popup, reassigned by each showAddToFavPopup call. They are
     * null before the first long press, and the ?. calls on them then do nothing.
     */
    private var tv_add_to_fav: TextView? = null
    private var iv_add_to_fav: ImageView? = null
    private var tv_view_details: TextView? = null
    private var iv_view_details: ImageView? = null
    /**
     * Holds "add" or "remove". It is written by checkFavoriteStatus in long_click mode and by
     * updateFavoriteStatusInPopUpWindow, and read by the add-to-favourites click and the popup
     * focus listener. Only "remove" is ever tested, so the empty start value behaves like "add".
     */
    private var addOrRemoveFavorite: String = ""

    /**
     * The item last picked by a long press, a tap or a details launch. The type here is the item's
     * own streamType, not adapterType, and updateFavoriteStatusInPopUpWindow tests it against
     * "movies", "movie" and "vod".
     */
    private var selectedStreamType: String = ""
    private var selectedStreamID: String = ""
    private var selectedCategoryID: String = ""

    /**
     * Kept for the password dialog: onSubmitButtonPressed opens whatever these hold when the user
     * confirms.
     */
    private var selectedMovie: LiveStreamsDBModel? = null
    private var selectedSeries: SeriesDBModel? = null

    /**
     * The last popup built. The details launch and the popup buttons dismiss it.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * Both handlers post to the main thread. handlerGetBitmap carries the 400 ms lift step, and
     * handler carries the 1000 ms marquee and colour steps. They belong to the whole adapter, so
     * when any row's focus listener clears them, it also cancels work that other rows queued.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val handlerGetBitmap = Handler(Looper.getMainLooper())

    /**
     * Drops any search result by pointing the filtered list for this adapter's type back at the
     * full list, then redraws all rows. Unlike publishResults, it leaves the no-content view as it
     * is, and any exception is swallowed.
     */
    fun loadAllContent() {
        try {
            if (adapterType == "movie") {
                filteredMovieList = movieList
            } else {
                filteredSeriesList = seriesList
            }
            notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    override fun getFilter(): Filter {
        return mFilter
    }

    /**
     * Android's Filter calls performFiltering on a worker thread and publishResults on the main
     * thread. So the list is built in the first method and only assigned to the adapter, and
     * shown, in the second.
     */
    inner class ItemFilter : Filter() {
        override fun performFiltering(constraint: CharSequence): FilterResults {
            // Matching ignores case: the query is lowercased once and checked against the
            // lowercased name, and the second test tries the raw name. Example: "Star" becomes
            // "star", which matches "Lone STAR" through its lowercased form. An empty query
            // matches every item whose name is not null, and items with a null name never match.
            val filterString = constraint.toString().lowercase()
            val results = FilterResults()
            if (adapterType == "movie") {
                // Always filters the full list rather than the previous result, so a shorter or
                // longer query is evaluated from scratch.
                val list: ArrayList<LiveStreamsDBModel> = movieList
                val count = list.size
                // Sized to the full count, because the result can never hold more items than that.
                val nlist = ArrayList<LiveStreamsDBModel>(count)
                var filterableString: String?
                for (i in 0..<count) {
                    val liveStreamsDBModel: LiveStreamsDBModel = list.get(i)
                    filterableString = liveStreamsDBModel.name
                    if (filterableString?.lowercase()?.contains(filterString) == true || filterableString?.contains(
                            filterString
                        ) == true
                    ) {
                        nlist.add(liveStreamsDBModel)
                    }
                }
                results.values = nlist
                results.count = nlist.size
                return results
            } else {
                // The series branch applies the same name-matching rule to seriesList.
                val list: ArrayList<SeriesDBModel> = seriesList
                val count = list.size
                val nlist = ArrayList<SeriesDBModel>(count)
                var filterableString: String?
                for (i in 0..<count) {
                    val seriesDBModel: SeriesDBModel = list.get(i)
                    filterableString = seriesDBModel.name
                    if (filterableString?.lowercase()?.contains(filterString) == true || filterableString?.contains(
                            filterString
                        ) == true
                    ) {
                        nlist.add(seriesDBModel)
                    }
                }
                results.values = nlist
                results.count = nlist.size
                return results
            }
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            try {
                if (adapterType == "movie") {
                    // The unchecked cast holds because performFiltering, in the same adapterType
                    // branch, put a list of this element type in results.values.
                    filteredMovieList = results.values as ArrayList<LiveStreamsDBModel>
                    // The empty or non-empty state is reported only when the host is
                    // ViewAllVODActivity. Other hosts just get the redraw.
                    if (!filteredMovieList.isNullOrEmpty()) {
                        if(context  is ViewAllVODActivity){
                            (context  as ViewAllVODActivity).hideNoContentFound()
                        }
                    } else {
                        if(context  is ViewAllVODActivity){
                            (context  as ViewAllVODActivity).showNoContentFound()
                        }
                    }
                } else {
                    filteredSeriesList = results.values as ArrayList<SeriesDBModel>
                    if (!filteredSeriesList.isNullOrEmpty()) {
                        if(context  is ViewAllVODActivity){
                            (context  as ViewAllVODActivity).hideNoContentFound()
                        }
                    } else {
                        if(context  is ViewAllVODActivity){
                            (context  as ViewAllVODActivity).showNoContentFound()
                        }
                    }
                }
                // A full redraw, because any number of rows may have appeared or disappeared.
                notifyDataSetChanged()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Views are looked up once per inflated row. The as casts and !! throw if poster_sub lacks
     * those ids, while shadowTop and containerLock may be absent without error.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_playlist_icon: ImageView? = itemView.findViewById<View>(R.id.iv_playlist_icon) as ImageView
        var iv_channel_icon: ImageView? = itemView.findViewById<View>(R.id.iv_channel_icon) as ImageView
        var rlOuter: ConstraintLayout? = itemView.findViewById<View>(R.id.rl_outer) as ConstraintLayout
        var cardView: CardView? = itemView.findViewById<View>(R.id.cardView) as CardView
        var tvMovieName: TextView? = itemView.findViewById<View>(R.id.tv_movie_name) as TextView
        var tvMovieNameSecondary: TextView? = itemView.findViewById<TextView>(R.id.tv_movie_name_secondary)!!
        var ivFavorite: ImageView? = itemView.findViewById<ImageView>(R.id.iv_add_to_fav)!!
        var shadowTop: View? = itemView.findViewById(R.id.shadow_top)
        var tvRating: TextView? = itemView.findViewById<TextView>(R.id.tv_rating)!!
        var containerLock: LinearLayout? = itemView.findViewById(R.id.container_lock)
    }

    /**
     * Both content types use the single poster_sub layout. attachToRoot is false because
     * RecyclerView adds the view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.poster_sub, parent, false)
        return ViewHolder(view)
    }

    /**
     * A null filtered list counts as zero rows for either type.
     */
    override fun getItemCount(): Int {
        return if (adapterType == "movie") {
            if(filteredMovieList != null){
                filteredMovieList!!.size
            }else{
                0
            }

        } else {
            if(filteredSeriesList != null){
                filteredSeriesList!!.size
            }else{
                0
            }
        }
    }

    /**
     * Returns the lock decision from Common.isAdultContent and also applies it to the row.
     * Example: a streamCategoryId of "custom_5" sends the second id (customSid or refCatId) to the
     * check instead. When locked, the shade and lock show and the secondary title is blanked and
     * hidden. When not locked, the secondary title shows the name until the poster loads, so the
     * name is readable if loading is slow or fails.
     */
    private fun checkAdultStatus(
        streamCategoryId: String,
        categoryId: String,
        holder: ViewHolder,
        name: String
    ): Boolean {
        // custom categories are checked by their source id
        val isAdultContent =
            if (streamCategoryId.startsWith("custom")) Common.isAdultContent(categoryId)
            else Common.isAdultContent(
                streamCategoryId
            )
        // Every view is set in both directions because recycled rows still carry the previous
        // item's state.
        holder.shadowTop?.visibility = if (isAdultContent) View.VISIBLE else View.GONE
        holder.containerLock?.visibility = if (isAdultContent) View.VISIBLE else View.GONE
        holder.tvMovieNameSecondary?.text = if (isAdultContent) "" else name
        if (isAdultContent) holder.tvMovieNameSecondary?.visibility =
            View.GONE else holder.tvMovieNameSecondary?.visibility = View.VISIBLE
        return isAdultContent
    }

    /**
     * For streamType, "movies", "vod" and "movie" read the movie collections and any other value
     * reads the series ones. In Firebase mode, the code scans toList copies of the in-memory
     * favourite lists. In local mode, it looks up keys in the favourite maps. In any other mode,
     * the item counts as not a favourite.
     */
    private fun checkFavoriteStatus(
        streamID: String,
        holder: ViewHolder,
        calledFrom: String,
        streamType: String
    ) {
        try {
            var isStreamIDFoundInMovieFavouritesList = false
            if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                when (streamType) {
                    "movies", "vod", "movie" -> {
                        for (model in AppConst.movieFavouritesList.toList()) {
                            if (model.streamId == streamID) {
                                isStreamIDFoundInMovieFavouritesList = true
                                break
                            }
                        }
                    }

                    else -> {
                        for (model in AppConst.seriesFavouritesList.toList()) {
                            if (model.seriesID == streamID) {
                                isStreamIDFoundInMovieFavouritesList = true
                                break
                            }
                        }
                    }
                }
            } else if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                when (streamType) {
                    "movies", "vod", "movie" -> {
                        isStreamIDFoundInMovieFavouritesList =
                            AppConst.movieFavoriteMapLocalDB.containsKey(streamID)
                    }

                    else -> {
                        isStreamIDFoundInMovieFavouritesList =
                            AppConst.seriesFavoriteMapLocalDB.containsKey(streamID)
                    }
                }
            }
            // In long_click mode, only the popup label, addOrRemoveFavorite and the popup icon
            // tint change. For any other calledFrom value, only the heart on the row is shown or
            // hidden.
            if (calledFrom == "long_click") {
                if (isStreamIDFoundInMovieFavouritesList) {
                    tv_add_to_fav?.text = context.getString(R.string.remove_fav)
                    addOrRemoveFavorite = "remove"
                    updateFavoriteIcon(true)
                } else {
                    tv_add_to_fav?.text = context.getString(R.string.add_fav)
                    addOrRemoveFavorite = "add"
                    updateFavoriteIcon(false)
                }
            } else {
                if (isStreamIDFoundInMovieFavouritesList) {
                    holder.ivFavorite?.visibility = View.VISIBLE
                } else {
                    holder.ivFavorite?.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The item refs, isAdultContent, streamIDRef and position declared here are captured by the
     * listeners set below, so each listener acts on the item that was bound at that moment. The
     * listeners are replaced on every bind. Any exception ends binding silently, which can leave
     * the row partly updated.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var selectedMovieRef: LiveStreamsDBModel? = null
        var selectedSeriesRef: SeriesDBModel? = null
        var isAdultContent = false
        var streamIDRef = ""
        try {
            var streamIcon: String? = ""
            if (adapterType == "movie") {
                // For movies, categoryId is the category passed to checkAdultStatus and customSid
                // is the second id it uses for custom categories.
                selectedMovieRef = filteredMovieList?.get(position)

                val streamCategoryId = filteredMovieList?.get(position)?.categoryId ?: ""

                val categoryId = filteredMovieList?.get(position)?.customSid ?: ""
                val movieName = selectedMovieRef?.name ?: ""
                isAdultContent =
                    checkAdultStatus(streamCategoryId, categoryId, holder, movieName)

                streamIcon = selectedMovieRef?.streamIcon
                streamIDRef = selectedMovieRef?.streamId ?: ""

                holder.tvMovieName?.text = selectedMovieRef?.name
                try {
                    // Rating display: null, empty or "0" hides the badge. A one-character value
                    // gets ".0" added, so "7" shows as "7.0". Longer values such as "7.5" show
                    // unchanged.
                    val rating = selectedMovieRef?.ratingFromTen
                    if (rating.isNullOrEmpty()) {
                        holder.tvRating?.visibility = View.GONE
                    } else {
                        if (selectedMovieRef?.ratingFromTen == "0") {
                            holder.tvRating?.visibility = View.GONE
                        } else {
                            if (selectedMovieRef?.ratingFromTen?.length == 1) {
                                holder.tvRating?.text = selectedMovieRef?.ratingFromTen + ".0"
                            } else {
                                holder.tvRating?.text = selectedMovieRef?.ratingFromTen
                            }

                            holder.tvRating?.visibility = View.VISIBLE
                        }
                    }
                } catch (e: Exception) {
                }

                // Only unlocked rows load a poster. Locked rows get the loading-failed drawable
                // instead.
                if (!isAdultContent) {
                    try {
                        // One drawable serves as placeholder, error image and the image for null
                        // data. allowHardware(false) keeps the decoded bitmap in software memory,
                        // so the poster can be drawn into the drawing cache that the focus
                        // listener hands to Palette.
                        holder.iv_playlist_icon?.let { imageView ->
                            Coil.imageLoader(imageView.context).enqueue(
                                ImageRequest.Builder(imageView.context)
                                    .data(streamIcon)
                                    .target(imageView)
                                    .placeholder(R.drawable.bg_poster_loading_failed)
                                    .error(R.drawable.bg_poster_loading_failed)
                                    .fallback(R.drawable.bg_poster_loading_failed)
                                    .scale(Scale.FILL)
                                    .crossfade(750)
                                    .allowHardware(false)
                                    .allowConversionToBitmap(true)
                                    .listener(object : ImageRequest.Listener {
                                        // Once a poster is shown, the secondary title underneath
                                        // it is hidden.
                                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                                            if (!isAdultContent) holder.tvMovieNameSecondary?.visibility = View.GONE
                                        }
                                    })
                                    .build()
                            )
                        }
                    } catch (e: Exception) {
                    }
                } else {
                    // dispose cancels any request still running for this recycled view, so a
                    // poster started for an earlier item cannot land on a locked row after the
                    // drawable below is set.
                    holder.iv_playlist_icon?.dispose()
                    holder.iv_playlist_icon?.setImageResource(R.drawable.bg_poster_loading_failed)
                }

                // An empty calledFrom value means only the row heart is updated, and adapterType
                // serves as the stream type.
                checkFavoriteStatus(streamIDRef, holder, "", adapterType)
            } else {
                selectedSeriesRef = filteredSeriesList?.get(position)
                streamIcon = selectedSeriesRef?.cover

                // For series, categoryId is the category passed to checkAdultStatus and refCatId
                // is the id used when that category starts with "custom".
                val name = selectedSeriesRef?.categoryId ?: ""
                val categoryId = selectedSeriesRef?.refCatId ?: ""
                val seriesName = selectedSeriesRef?.name ?: ""
                isAdultContent = checkAdultStatus(name, categoryId, holder, seriesName)

                holder.tvMovieName?.text = selectedSeriesRef?.name
                streamIDRef = selectedSeriesRef?.seriesID ?: ""
                // The same rating rule as for movies, applied to the series rating field.
                try {
                    val rating = selectedSeriesRef?.rating
                    if (rating.isNullOrEmpty()) {
                        holder.tvRating?.visibility = View.GONE
                    } else {
                        if (selectedSeriesRef?.rating == "0") {
                            holder.tvRating?.visibility = View.GONE
                        } else {
                            if (selectedSeriesRef?.rating?.length == 1) {
                                holder.tvRating?.text = selectedSeriesRef?.rating + ".0"
                            } else {
                                holder.tvRating?.text = selectedSeriesRef?.rating
                            }

                            holder.tvRating?.visibility = View.VISIBLE
                        }
                    }
                } catch (e: Exception) {
                }

                // Locked series rows skip the poster load in the same way as movies.
                if (!isAdultContent) {
                    try {
                        holder.iv_playlist_icon?.let { imageView ->
                            Coil.imageLoader(imageView.context).enqueue(
                                ImageRequest.Builder(imageView.context)
                                    .data(streamIcon)
                                    .target(imageView)
                                    .placeholder(R.drawable.bg_poster_loading_failed)
                                    .error(R.drawable.bg_poster_loading_failed)
                                    .fallback(R.drawable.bg_poster_loading_failed)
                                    .scale(Scale.FILL)
                                    .crossfade(750)
                                    .allowHardware(false)
                                    .allowConversionToBitmap(true)
                                    .listener(object : ImageRequest.Listener {
                                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                                            if (!isAdultContent) holder.tvMovieNameSecondary?.visibility = View.GONE
                                        }
                                    })
                                    .build()
                            )
                        }
                    } catch (e: Exception) {
                    }
                } else {
                    holder.iv_playlist_icon?.dispose()
                    holder.iv_playlist_icon?.setImageResource(R.drawable.bg_poster_loading_failed)
                }
                // Updates the row heart for the series, with adapterType serving as a non-movie
                // stream type.
                checkFavoriteStatus(streamIDRef, holder, "", adapterType)
            }
            // Records the selection in adapter fields, where updateFavoriteStatusInPopUpWindow and
            // the password callback read it, then opens the popup. Returning true consumes the
            // long press, so the click listener does not also fire.
            holder.rlOuter?.setOnLongClickListener {
                try {
                    // "vod" and "movies" also take the movie branch here. Every other adapter type
                    // uses the series refs.
                    if (adapterType == "movie" || adapterType == "vod" || adapterType == "movies") {
                        selectedMovie = selectedMovieRef
                        selectedStreamType = selectedMovieRef?.streamType ?: ""
                        selectedCategoryID = selectedMovieRef?.categoryId ?: ""
                        selectedStreamID = selectedMovieRef?.streamId ?: ""
                    } else {
                        selectedSeries = selectedSeriesRef
                        selectedStreamType = selectedSeriesRef?.streamType ?: ""
                        selectedCategoryID = selectedSeriesRef?.categoryId ?: ""
                        selectedStreamID = selectedSeriesRef?.seriesID ?: ""
                    }
                    showAddToFavPopup(streamIDRef, holder, selectedMovieRef, selectedSeriesRef, position, isAdultContent)
                } catch (e: Exception) {
                }
                true
            }

            // The selection is stored before the password dialog opens, because the dialog's
            // submit callback opens selectedMovie and selectedSeries, not the refs captured here.
            holder.rlOuter?.setOnClickListener {
                selectedMovie = selectedMovieRef
                selectedSeries = selectedSeriesRef
                if (isAdultContent) {
                    showPasswordDialog()
                } else {
                    proceedToMovieInfoActivity(selectedMovie, selectedSeries)
                }
            }

            // A new focus listener on each bind captures this holder's views and the current
            // position.
            holder.rlOuter?.onFocusChangeListener = OnFocusChangeAccountListener(holder, position)

        } catch (e: Exception) {
        }
    }

    /**
     * Only runs for the movie adapter. For each favourite, it finds the first index in movieList
     * with the same stream ID, provided that favourite's categoryId equals selectedCategoryID, and
     * rebinds that row. The break limits each favourite to one row.
     */
    fun notifyStreamIDs() {
        if (adapterType == "movie") {
            for (i in AppConst.movieFavouritesList.toList().indices) {
                for (j in movieList.indices) {
                    if (AppConst.movieFavouritesList[i] != null
                        && AppConst.movieFavouritesList[i]?.streamId == movieList[j]?.streamId
                        && AppConst.movieFavouritesList[i]?.categoryId == selectedCategoryID
                    ) {
                        notifyItemChanged(j)
                        break
                    }
                }
            }
        }
    }

    /**
     * Copies the chosen item's type, category and ID into the selection fields, sets shared
     * AppConst and Common state, and starts the matching details activity with the item's data as
     * extras. It then dismisses any popup. If an exception occurs, it is swallowed and nothing
     * opens.
     */
    private fun proceedToMovieInfoActivity(
        selectedMovie: LiveStreamsDBModel?,
        selectedSeries: SeriesDBModel?
    ) {

        try {
            if (adapterType == "movie" || adapterType == "vod" || adapterType == "movies") {
                selectedStreamType = selectedMovie?.streamType ?: ""
                selectedCategoryID = selectedMovie?.categoryId ?: ""
                selectedStreamID = selectedMovie?.streamId ?: ""

                // The resume marker is cleared and the category is recorded for a later refresh.
                // Common.vodList gets the currently shown, possibly filtered, list rather than the
                // full one.
                AppConst.isMoviesFragmentResumedFrom = ""
                AppConst.moviesCategoryIDToNotify = selectedMovie?.categoryId ?: ""
                Common.vodList = filteredMovieList

                val intent = Intent(context, MoviesInfoActivity::class.java)
                intent.putExtra("cover", selectedMovie?.streamIcon)
                intent.putExtra("title", selectedMovie?.name)
                intent.putExtra("streamID", selectedMovie?.streamId)
                intent.putExtra("streamType", selectedMovie?.streamType)
                intent.putExtra("containerExtension", selectedMovie?.contaiinerExtension)
                intent.putExtra("categoryID", selectedMovie?.categoryId)
                intent.putExtra("num", selectedMovie?.num)

                // for onestream api check which link to pass
                if (Common.getCurrentAPPType(context) == AppConst.TYPE_ONESTREAM_API) {
                    intent.putExtra("url", selectedMovie?.links)
                } else {
                    intent.putExtra("url", selectedMovie?.url)
                }
                intent.putExtra("movieRating", selectedMovie?.ratingFromTen)
                intent.putExtra("tmdbID", selectedMovie?.tmdbID)
                intent.putExtra("isAdult", selectedMovie?.isAdult)
                intent.putExtra("genre", selectedMovie?.genre)

                context.startActivity(intent)
                popupWindow?.dismiss()
            } else {
                // The series path sets the series counterparts of the shared markers and hands no
                // list to Common.
                AppConst.isSeriesFragmentResumedFrom = ""
                selectedStreamType = selectedSeries?.streamType ?: ""
                selectedCategoryID = selectedSeries?.categoryId ?: ""
                selectedStreamID = selectedSeries?.seriesID ?: ""

                AppConst.seriesCategoryIDToNotify = selectedSeries?.categoryId ?: ""
                val intent = Intent(context, SeriesInfoActivity::class.java)
                intent.putExtra("num", selectedSeries?.num)
                intent.putExtra("name", selectedSeries?.name)
                intent.putExtra("streamType", selectedSeries?.streamType)
                intent.putExtra("seriesID", selectedSeries?.seriesID.toString())
                intent.putExtra("cover", selectedSeries?.cover)
                intent.putExtra("plot", selectedSeries?.plot)
                intent.putExtra("cast", selectedSeries?.cast)
                intent.putExtra("director", selectedSeries?.director)
                intent.putExtra("genre", selectedSeries?.genre)
                intent.putExtra("releaseDate", selectedSeries?.releaseDate)
                intent.putExtra("lastModified", selectedSeries?.last_modified)
                intent.putExtra("rating", selectedSeries?.rating)
                intent.putExtra("categoryID", selectedSeries?.categoryId)
                intent.putExtra("youtubeTrailer", selectedSeries?.youTubeTrailer)
                intent.putExtra("backdrop", selectedSeries?.backdrop)
                intent.putExtra("tmdbID", selectedSeries?.tmdbID)
                context.startActivity(intent)

                popupWindow?.dismiss()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Builds a new full-screen popup on every long press. It is focusable, so remote-key
     * navigation moves between its buttons, and it is not touchable. The adapter fields pointing
     * at its views are reassigned before checkFavoriteStatus runs, so the favourite state lands on
     * this popup.
     */
    private fun showAddToFavPopup(streamID: String, holder: ViewHolder, selectedMovie: LiveStreamsDBModel?, selectedSeries: SeriesDBModel?, position: Int, isAdultContent: Boolean) {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.show_add_to_fav_popup, null)
        popupWindow = PopupWindow(context )
        popupWindow?.contentView = dialogView
        popupWindow?.animationStyle = R.style.Animation
        popupWindow?.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow?.height = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow?.isTouchable = false
        popupWindow?.isFocusable = true

        val clWatchNow = dialogView.findViewById<ConstraintLayout>(R.id.cl_watch_now)
        val clWatchTrailer = dialogView.findViewById<ConstraintLayout>(R.id.cl_watch_trailer)
        val clAddToFav = dialogView.findViewById<ConstraintLayout>(R.id.cl_add_to_fav)
        val clViewDetails = dialogView.findViewById<ConstraintLayout>(R.id.cl_view_details)
        val shadowTop = dialogView.findViewById<View>(R.id.shadow_top)

        // These assignments must come before checkFavoriteStatus and before any focus change,
        // because both write through these fields.
        tv_add_to_fav = dialogView.findViewById(R.id.tv_add_to_fav)
        tv_view_details = dialogView.findViewById(R.id.tv_view_details)

        iv_add_to_fav = dialogView.findViewById(R.id.iv_add_to_fav)
        iv_view_details = dialogView.findViewById(R.id.iv_view_details)

        val ivPoster = dialogView.findViewById<ImageView>(R.id.iv_poster)
        val tvMovieName = dialogView.findViewById<TextView>(R.id.tv_movie_name)
        val tvMovieNameSecondary = dialogView.findViewById<TextView>(R.id.tv_movie_name_secondary)

        // One listener instance serves all four buttons and tells them apart by view id.
        val focusChangeListener = OnFocusChangeAccountListenerPopup()
        clWatchNow.onFocusChangeListener = focusChangeListener
        clWatchTrailer.onFocusChangeListener = focusChangeListener
        clAddToFav.onFocusChangeListener = focusChangeListener
        clViewDetails.onFocusChangeListener = focusChangeListener

        // Only the exact value "movie" shows the movie name here. Other types show the series
        // name.
        if (adapterType == "movie") tvMovieName.text = selectedMovie?.name
        else tvMovieName.text = selectedSeries?.name

        // Locked items load no poster and show the shade instead, so the poster view keeps
        // whatever the layout gives it.
        var posterURL = ""
        if (isAdultContent) {
            shadowTop.visibility = View.VISIBLE
        } else {
            if (adapterType == "movie") posterURL = selectedMovie?.streamIcon ?: ""
            else posterURL = selectedSeries?.cover ?: ""
            shadowTop.visibility = View.GONE
            try {
                Coil.imageLoader(ivPoster.context).enqueue(
                    ImageRequest.Builder(ivPoster.context)
                        .data(posterURL)
                        .target(ivPoster)
                        .placeholder(R.drawable.bg_poster_loading_failed)
                        .error(R.drawable.bg_poster_loading_failed)
                        .fallback(R.drawable.bg_poster_loading_failed)
                        .scale(Scale.FILL)
                        .crossfade(750)
                        .allowHardware(false)
                        .allowConversionToBitmap(true)
                        .listener(object : ImageRequest.Listener {
                            override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                                if (!isAdultContent) tvMovieNameSecondary.visibility = View.GONE
                            }
                        })
                        .build()
                )
            } catch (e: Exception) {
            }
        }

        // long_click mode sets the label text, addOrRemoveFavorite and the icon tint for this
        // item.
        checkFavoriteStatus(streamID, holder, "long_click", adapterType)

        // addOrRemoveFavorite, set for this item just above, picks removal or addition. The
        // storage preference then picks Firebase or the local database. If the mode matches
        // neither, nothing is written.
        clAddToFav.setOnClickListener {
            if (addOrRemoveFavorite == "remove") {

                if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                    deleteFavoriteFromFirebaseRealtimeDatabase(streamID, holder)
                } else if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                    deleteFavoriteFromLocalDB(
                        adapterType,
                        selectedMovie,
                        selectedSeries,
                        holder,
                        position = position
                    )
                }
            } else {
                if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                    addFavoriteIntoFirebaseRealtimeDatabase(streamID, holder)
                } else if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                    addFavoriteInLocalDB(adapterType, selectedMovie, selectedSeries, holder)
                }
            }

            // The popup closes right after the write is started, because both storage paths finish
            // asynchronously.
            popupWindow?.dismiss()
        }
        // For a locked item, the password dialog opens and the popup stays open. Otherwise the
        // row's own click listener runs, which opens details for the item bound to that row.
        clViewDetails.setOnClickListener {
            if (isAdultContent) {
                showPasswordDialog()
            } else {
                holder.rlOuter?.performClick()
                popupWindow?.dismiss()
            }
        }

        // No background drawable is set, so only the inflated layout draws behind the buttons.
        popupWindow?.setBackgroundDrawable(null)
        popupWindow?.showAtLocation( dialogView, Gravity.CENTER, 0, 0)
    }

    // OnFocusChange Popup
    inner class OnFocusChangeAccountListenerPopup : View.OnFocusChangeListener {
        /**
         * When a button gains focus, it grows to 1.15 over 300 ms, and the favourite and details
         * buttons turn their text and icon white. When it loses focus, it returns to 1.0 and takes
         * the theme text colour. Watch now and trailer buttons only change size. The favourite
         * icon tint is set again from addOrRemoveFavorite in both cases.
         */
        override fun onFocusChange(view: View, hasFocus: Boolean) {
            if (hasFocus) {
                // zoom item
                if (view.id == R.id.cl_watch_now || view.id == R.id.cl_watch_trailer) {
                } else if (view.id == R.id.cl_add_to_fav) {
                    if (addOrRemoveFavorite == "remove") {
                        updateFavoriteIcon(true)
                    } else {
                        updateFavoriteIcon(false)
                    }
                    tv_add_to_fav?.setTextColor( ResourcesCompat.getColor(context.resources,
                        R.color.white, null))
                } else if (view.id == R.id.cl_view_details) {
                    iv_view_details?.setColorFilter(ResourcesCompat.getColor(context.resources, R.color.white, null), PorterDuff.Mode.SRC_IN)
                    tv_view_details?.setTextColor( ResourcesCompat.getColor(context.resources,
                        R.color.white, null))
                }
                performScaleXAnimation(1.15f, view)
                performScaleYAnimation(1.15f, view)
            } else {
                // The theme colour for unfocused text comes from the blackAndWhiteText attribute.
                val color = Common.getColorAccordingToTheme(context, R.attr.blackAndWhiteText)
                if (view.id == R.id.cl_watch_now || view.id == R.id.cl_watch_trailer) {
                } else if (view.id == R.id.cl_add_to_fav) {
                    if (addOrRemoveFavorite == "remove") {
                        updateFavoriteIcon(true)
                    } else {
                        updateFavoriteIcon(false)
                    }
                    tv_add_to_fav?.setTextColor(color)
                } else if (view.id == R.id.cl_view_details) {
                    // Without a mode argument, ImageView.setColorFilter uses SRC_ATOP, unlike the
                    // SRC_IN used for the focused state.
                    iv_view_details?.setColorFilter(color)
                    tv_view_details?.setTextColor(color)
                }
                performScaleXAnimation(1.0f, view)
                performScaleYAnimation(1.0f, view)
            }
        }

        // animations
        private fun performScaleXAnimation(to: Float, tv: View) {
            // ofFloat with a single value animates from the view's current scaleX, so a change
            // that arrives mid-animation starts from where the view already is.
            val xAnimatorIn: ObjectAnimator =
                ObjectAnimator.ofFloat(tv, "scaleX", to)
            xAnimatorIn.duration = 300
            xAnimatorIn.start()
        }

        private fun performScaleYAnimation(to: Float, tv: View) {
            val yAnimatorIn: ObjectAnimator =
                ObjectAnimator.ofFloat(tv, "scaleY", to)
            yAnimatorIn.duration = 300
            yAnimatorIn.start()
        }
    }

    /**
     * Row focus listener. It cancels pending delayed work, reports the focused index, lifts the
     * row after a delay and then starts the title marquee and the optional background colour
     * effect. On focus loss, it lowers the row and stops the marquee.
     */
    inner class OnFocusChangeAccountListener(viewHolder: ViewHolder, private val index: Int) : View.OnFocusChangeListener {

        private var view: View? = null
        private var tvMovieName: TextView? = null
        private var cardView: CardView? = null
        private var iv_playlist_icon: ImageView? = null

        /**
         * The views come from the holder once, when the row is bound.
         */
        init {
            view = viewHolder.rlOuter
            tvMovieName = viewHolder.tvMovieName
            cardView = viewHolder.cardView
            iv_playlist_icon = viewHolder.iv_playlist_icon
        }

        /**
         * Moves rlOuter's translationY to the given pixel value over 200 ms. A value of 0 returns
         * the row to its resting place.
         */
        private fun performScaleYAnimation(to: Float) {
            val yAnimator = ObjectAnimator.ofFloat(
                view!!,
                "translationY", to
            )
            yAnimator.duration = 200
            yAnimator.start()
        }

        @SuppressLint("ResourceType")
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            try {
                // Cancels every pending lift, marquee and colour step, including those queued by
                // other rows, so only the latest focus change schedules new work.
                handler.removeCallbacksAndMessages(null)
            } catch (ignored: Exception) {
            }

            try {
                handlerGetBitmap.removeCallbacksAndMessages(null)
            } catch (ignored: Exception) {
            }

            try {
                // The focused index is reported to the host only when the host is
                // ViewAllVODActivity.
                if(context is ViewAllVODActivity){
                    (context).setCurrentlyFocusedItemIndex(index)
                }
            } catch (ignored: Exception) {
            }

            if (hasFocus) {
                // About 400 ms after focus arrives, the row is lifted by the
                // top_picks_focused_poster_size dimension, and then either the colour effect or
                // the plain marquee step is queued.
                handlerGetBitmap.postDelayed({
                    performScaleYAnimation(context.resources.getDimensionPixelSize(R.dimen.top_picks_focused_poster_size).toFloat())
                    if (AppConst.useColorPickerEffect) {
                        // Reads the poster as a bitmap through the drawing cache. If the cache is
                        // null, the !! throws, the catch below absorbs it, and that step is
                        // skipped.
                        iv_playlist_icon?.isDrawingCacheEnabled = true
                        val drawingCache: Bitmap? = iv_playlist_icon?.drawingCache
                        try {
                            // tint the background with a color taken from the focused poster
                            Palette.from(drawingCache!!).generate { palette ->
                                if (view?.hasFocus() != true) return@generate
                                // Palette delivers its result asynchronously, and the focus check
                                // above drops it if the row lost focus meanwhile. A further 1000
                                // ms passes before the title is selected and the colour changes,
                                // so this runs at least 1.4 s after focus.
                                handler.postDelayed({
                                    try {
                                        tvMovieName?.isSelected = true
                                    } catch (e: Exception) {
                                    }
                                    try {
                                        // The tinted view is made fully visible again if something
                                        // left its alpha at 0.
                                        if (posterBGColorPalleteView?.alpha == 0.0f) {
                                            posterBGColorPalleteView?.alpha = 1.0f
                                        }
                                        val background: Drawable? = posterBGColorPalleteView?.background
                                        // The animation starts from the view's current
                                        // ColorDrawable colour, or from 0 if the background is
                                        // some other drawable. It goes to the poster's dominant
                                        // colour, with 1 used when Palette finds none.
                                        val startColor = if (background is ColorDrawable) background.color else 0
                                        val colorAnimator = ObjectAnimator.ofObject(
                                            posterBGColorPalleteView,
                                            "backgroundColor",
                                            ArgbEvaluator(),
                                            startColor,
                                            palette?.getDominantColor(1)
                                        )
                                        // The colour changes over one second.
                                        colorAnimator.duration = 1000
                                        colorAnimator.start()
                                    } catch (e: Exception) {
                                    }
                                }, 1000)
                            }
                        } catch (e: Exception) {
                        }
                    } else {
                        // call marquee
                        handler.postDelayed({
                            // Selecting the title is what starts its marquee.
                            try {
                                tvMovieName?.isSelected = true
                            } catch (e: Exception) {
                            }
                        }, 1000)
                    }
                }, 400)
            } else {
                // Losing focus moves the row back to 0 and deselects the title, which stops the
                // marquee.
                performScaleYAnimation(0f)
                try {
                    tvMovieName?.isSelected = false
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Sets the shared changed flags and records the ID so other screens can refresh. The ID is
     * added only if it is not already listed: with the list ["12"], adding "12" changes nothing
     * and "15" is appended. A null ID is recorded as "". The task then runs on the main dispatcher
     * with the holder and this adapter.
     */
    private fun addFavoriteInLocalDB(adapterType: String, selectedMovie: LiveStreamsDBModel?, selectedSeries: SeriesDBModel?, holder: ViewHolder) {
        if (adapterType == "movie") {
            AppConst.favoriteStatusUpdatedInAllMoviesAdapter = "true"
            AppConst.shouldCheckFavoriteStatusInMovies = true

            if (AppConst.moviesStreamIDsToNotify.isEmpty()) {
                AppConst.moviesStreamIDsToNotify.add(selectedMovie?.streamId ?: "")
            } else if (!AppConst.moviesStreamIDsToNotify.contains(selectedMovie?.streamId ?: "")) {
                AppConst.moviesStreamIDsToNotify.add(selectedMovie?.streamId ?: "")
            }

            lifecycleScope.launch(Dispatchers.Main) {
                AddFavoriteMovieTask(holder, selectedMovie, this@AllMoviesAdapter).run()
            }
        } else {
            // The series branch records the seriesID in the series flags and list under the same
            // no-duplicates rule.
            AppConst.favoriteStatusUpdatedInAllSeriesAdapter = "true"
            AppConst.shouldCheckFavoriteStatusInSeries = true

            if (AppConst.seriesStreamIDsToNotify.isEmpty()) {
                AppConst.seriesStreamIDsToNotify.add(selectedSeries?.seriesID ?: "")
            } else if (!AppConst.seriesStreamIDsToNotify.contains(
                    selectedSeries?.seriesID ?: ""
                )
            ) {
                AppConst.seriesStreamIDsToNotify.add(selectedSeries?.seriesID ?: "")
            }

            lifecycleScope.launch(Dispatchers.Main) {
                AddFavoriteSeriesTask(holder, selectedSeries, this@AllMoviesAdapter).run()
            }
        }
    }

    /**
     * Does the same bookkeeping as the add path. The delete task then runs on the IO dispatcher,
     * and only afterwards, back on the main thread, is the row changed.
     */
    private fun deleteFavoriteFromLocalDB(adapterType: String, selectedMovie: LiveStreamsDBModel?, selectedSeries: SeriesDBModel?, holder: ViewHolder, position: Int) {
        if (adapterType == "movie") {
            AppConst.favoriteStatusUpdatedInAllMoviesAdapter = "true"
            AppConst.shouldCheckFavoriteStatusInMovies = true

            if (AppConst.moviesStreamIDsToNotify.isEmpty()) {
                AppConst.moviesStreamIDsToNotify.add(selectedMovie?.streamId ?: "")
            } else if (!AppConst.moviesStreamIDsToNotify.contains(selectedMovie?.streamId ?: "")) {
                AppConst.moviesStreamIDsToNotify.add(selectedMovie?.streamId ?: "")
            }

            lifecycleScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    DeleteFavoriteMovieTask(selectedMovie, this@AllMoviesAdapter).run()
                }
                // "-1" is the favorites category: remove the item from the list
                if (currentlySelectedParentCategoryID == "-1") {
                    // position is the index captured when the row was bound, and the item at that
                    // index is removed from the shown list.
                    filteredMovieList?.removeAt(position)
                    if(filteredMovieList != null && (filteredMovieList as java.util.ArrayList<LiveStreamsDBModel>).isEmpty()){
                        // If this was the last row, the removal is announced and, in
                        // ViewAllVODActivity, the no-content view is shown.
                        notifyItemRemoved(position)
                        if(context  is ViewAllVODActivity){
                            (context  as ViewAllVODActivity).showNoContentFound()
                        }
                    }else{
                        notifyItemRemoved(position)
                        // Rows from position onward are rebound, so their listeners capture their
                        // new, shifted positions.
                        notifyItemRangeChanged(position, itemCount)
                    }
                } else {
                    // Outside category "-1", the row stays and only its heart is hidden.
                    holder.ivFavorite?.visibility = View.GONE
                }
            }
        } else {
            AppConst.favoriteStatusUpdatedInAllSeriesAdapter = "true"
            AppConst.shouldCheckFavoriteStatusInSeries = true

            if (AppConst.seriesStreamIDsToNotify.isEmpty()) {
                AppConst.seriesStreamIDsToNotify.add(selectedSeries?.seriesID ?: "")
            } else if (!AppConst.seriesStreamIDsToNotify.contains(selectedSeries?.seriesID ?: "")) {
                AppConst.seriesStreamIDsToNotify.add(selectedSeries?.seriesID ?: "")
            }

            lifecycleScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    // The series delete also runs on the IO dispatcher before the shown series
                    // list or row is touched.
                    DeleteFavoriteSeriesTask(selectedSeries, this@AllMoviesAdapter).run()
                }
                if (currentlySelectedParentCategoryID == "-1") {
                    // Removes the series at the bound position from the shown list, with the same
                    // empty-list handling as movies.
                    filteredSeriesList?.removeAt(position)
                    if(filteredSeriesList != null && (filteredSeriesList as java.util.ArrayList<SeriesDBModel>).isEmpty()){
                        notifyItemRemoved(position)
                        if(context  is ViewAllVODActivity){
                            (context  as ViewAllVODActivity).showNoContentFound()
                        }
                    }else{
                        notifyItemRemoved(position)
                        notifyItemRangeChanged(position, itemCount)
                    }
                } else {
                    holder.ivFavorite?.visibility = View.GONE
                }
                holder.ivFavorite?.visibility = View.GONE
            }
        }
    }


    /**
     * Writes a favourite change of the movie or series to the local database (user of the login)
     * and reloads the favourites maps that the screens read.
     */
    private suspend fun storeFavouriteInLocalDB(add: Boolean, selectedMovie: LiveStreamsDBModel?, selectedSeries: SeriesDBModel?) =
        withContext(Dispatchers.IO) {
            // Returns without doing anything when Common.repo is null. When both items are given,
            // only the movie is handled. The entry is written with type "vod" or "series", and the
            // matching favourites map is then reloaded so screens read the new state.
            val repo = Common.repo ?: return@withContext
            val userID = Common.getUserID(context)
            if (selectedMovie != null) {
                if (add) repo.addToFavourite(FavouriteDBModel(streamID = selectedMovie.streamId, categoryID = selectedMovie.categoryId,
                    name = selectedMovie.name, userID = userID, num = selectedMovie.num), "vod")
                else repo.deleteFavourite(selectedMovie.streamId, userID)
                Common.fetchUpdatedMovieFavoritesFromDB(context)
            } else if (selectedSeries != null) {
                if (add) repo.addToFavourite(FavouriteDBModel(streamID = selectedSeries.seriesID, categoryID = selectedSeries.categoryId,
                    name = selectedSeries.name, userID = userID, num = selectedSeries.num), "series")
                else repo.deleteFavourite(selectedSeries.seriesID, userID)
                Common.fetchUpdatedSeriesFavoritesFromDB(context)
            }
        }

    /**
     * Add to fav
     * */
    // using firebase
    private fun addFavoriteIntoFirebaseRealtimeDatabase(streamID: String, holder: ViewHolder) {
        try {
            // Favourites live under rootNode, then PARENT_PATH_FAV, then the movies or series
            // child. If firebaseDBReference is null, the !! throws, the catch absorbs it, and
            // nothing is written, although the changed flag was already set.
            val mDatabase: DatabaseReference = if (adapterType == "movie") {
                AppConst.favoriteStatusUpdatedInAllMoviesAdapter = "true"
                firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)
                    ?.child(AppConst.CHILD_PATH_MOVIES)!!
            } else {
                AppConst.favoriteStatusUpdatedInAllSeriesAdapter = "true"
                firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)
                    ?.child(AppConst.CHILD_PATH_SERIES)!!
            }
            val favData: MutableMap<String, Any> = HashMap()
            // The entry maps the stream ID to the current time in whole seconds, so 12345678 ms
            // becomes 12345. updateChildren merges this key into the node and leaves the other
            // favourites alone.
            favData[streamID] = System.currentTimeMillis() / 1000
            // The row heart appears only after Firebase reports no error. On an error, the row
            // stays unchanged.
            mDatabase.updateChildren(favData) { databaseError, _ ->
                if (databaseError == null) {
                    // status successfully updated in firebase
                    holder.ivFavorite?.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
        }
    }

    //delete from fav
    private fun deleteFavoriteFromFirebaseRealtimeDatabase(streamID: String, holder: ViewHolder) {
        try {
            // Removal targets the single stream ID node under the same path used when adding.
            val mDatabase: DatabaseReference = if (adapterType == "movie") {
                AppConst.favoriteStatusUpdatedInAllMoviesAdapter = "true"
                firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)
                    ?.child(AppConst.CHILD_PATH_MOVIES)?.child(streamID)!!
            } else {
                AppConst.favoriteStatusUpdatedInAllSeriesAdapter = "true"
                firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)
                    ?.child(AppConst.CHILD_PATH_SERIES)?.child(streamID)!!
            }

            // The completion callback is empty, so this call does not touch the row heart.
            mDatabase.removeValue { _, _ ->
            }
        } catch (e: Exception) {
        }
    }

    /**
     * This adapter is passed as the dialog's callback listener, so confirming the dialog comes
     * back through onSubmitButtonPressed.
     */
    private fun showPasswordDialog() {
        Common.showPasswordDialog(context, this@AllMoviesAdapter, lifecycleScope )
    }

    /**
     * Opens the item stored by the last tap or long press.
     */
    override fun onSubmitButtonPressed() {
        proceedToMovieInfoActivity(selectedMovie, selectedSeries)
    }

    /**
     * Cancelling leaves the selection and the screen as they are.
     */
    override fun onCancelButtonPressed() {
    }

    /**
     * true tints the popup icon with the favourite colour and false tints it white. SRC_IN keeps
     * the icon's shape and replaces its colours with the tint.
     */
    private fun updateFavoriteIcon(flag: Boolean) {
        if (flag) {
            iv_add_to_fav?.setColorFilter(ResourcesCompat.getColor(context.resources,R.color.favorite_color, null), PorterDuff.Mode.SRC_IN)
        } else {
            iv_add_to_fav?.setColorFilter(ResourcesCompat.getColor(context.resources,R.color.white, null), PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Refreshes the popup only while it is showing, using selectedStreamType and selectedStreamID
     * from the last selection. It updates the label and addOrRemoveFavorite but not the icon tint,
     * which the popup focus listener sets again on the favourite button's next focus change.
     */
    fun updateFavoriteStatusInPopUpWindow() {
        try {
            if (popupWindow?.isShowing == true) {
                var isIDFoundInFavList = false

                // Firebase mode scans snapshots of the favourite lists, and local mode looks up
                // the ID in the favourite maps. In any other mode, the item counts as not a
                // favourite.
                if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                    if (selectedStreamType == "movies" || selectedStreamType == "movie" || selectedStreamType == "vod") {
                        for (model in AppConst.movieFavouritesList.toList()) {
                            if (model.streamId == selectedStreamID) {
                                isIDFoundInFavList = true
                                break
                            }
                        }
                    } else {
                        for (model in AppConst.seriesFavouritesList.toList()) {
                            if (model.seriesID == selectedStreamID) {
                                isIDFoundInFavList = true
                                break
                            }
                        }
                    }
                } else if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                    if (selectedStreamType == "movies" || selectedStreamType == "movie" || selectedStreamType == "vod") {
                        isIDFoundInFavList =
                            AppConst.movieFavoriteMapLocalDB.containsKey(selectedStreamID)
                    } else {
                        isIDFoundInFavList =
                            AppConst.seriesFavoriteMapLocalDB.containsKey(selectedStreamID)
                    }
                }

                if (isIDFoundInFavList) {
                    tv_add_to_fav?.text = context.getString(R.string.remove_fav)
                    addOrRemoveFavorite = "remove"
                } else {
                    tv_add_to_fav?.text = context.getString(R.string.add_fav)
                    addOrRemoveFavorite = "add"
                }
            }
        } catch (ignored: Exception) {
        }
    }
}
