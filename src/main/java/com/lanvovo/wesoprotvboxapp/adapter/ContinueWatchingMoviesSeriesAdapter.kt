package com.lanvovo.wesoprotvboxapp.adapter

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.dispose
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.size.Scale
import com.google.firebase.database.DatabaseReference
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.activity.MoviesInfoActivity
import com.lanvovo.wesoprotvboxapp.activity.SeriesInfoActivity
import com.lanvovo.wesoprotvboxapp.callback.CustomKeyboardCallbackListener
import com.lanvovo.wesoprotvboxapp.model.ContinueWatchingMoviesSeriesClass
import com.lanvovo.wesoprotvboxapp.model.FavouriteDBModel
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.repository.MyCustomRepositoryClass
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * One continue-watching row of the Home screen: movies (type "movies") or series episodes (type
 * "series"). The items are ContinueWatchingMoviesSeriesClass rows held as Any, as HomeFragment
 * hands them over.
 *
 * - A card shows the poster, the name (under the card while focused, and on the card when the poster
 *   does not load), the favourite mark, the adult lock, and a bar with how much was watched.
 * - Clicking a movie resumes it in the VOD player ("home"), behind the same integrity check the Home
 *   screen applies to playback (rq / fr / dt / df / ukd / unad / uk / una). Clicking a series opens
 *   its details screen. Adult items ask for the parental password first.
 * - A long press opens the favourites popup: add / remove favourite, view details.
 * - A series row is keyed by seriesID (favourites, notifyItem, notifyStreamIDs), a movie row by
 *   streamID.
 *
 * elv, fmw and loginPreferencesSharedPref are taken as HomeFragment passes them; nothing here reads
 * them.
 */
class ContinueWatchingMoviesSeriesAdapter(
    val context: Context,
    list: ArrayList<Any>,
    private val posterBGColorPalleteView: View,
    private val lifecycleScope: LifecycleCoroutineScope,
    private var rq: Boolean,
    private val fr: SimpleDateFormat?,
    private val dt: Date?,
    private val df: DateFormat?,
    private val elv: String?,
    private val fmw: String?,
    private val ukd: String?,
    private val unad: String?,
    private val uk: String?,
    private val una: String?,
    private val rowIndex: Int,
    private val loginPreferencesSharedPref: SharedPreferences?,
    private val type: String,
    val repo: MyCustomRepositoryClass?
) : RecyclerView.Adapter<ContinueWatchingMoviesSeriesAdapter.ViewHolder>(),
    CustomKeyboardCallbackListener {

    private val items: ArrayList<Any> = list
    private val isSeries: Boolean = type == "series"

    private var popupWindow: PopupWindow? = null
    private var tvAddToFav: TextView? = null
    private var ivAddToFav: ImageView? = null

    /** "add" or "remove": what the popup's favourite button does, set when the popup opens. */
    private var addOrRemoveFavorite = ""

    /** The item and action waiting for the parental password (see onSubmitButtonPressed). */
    private var currentlySelectedPosition = RecyclerView.NO_POSITION
    private var pendingAction = ACTION_OPEN

    /**
     * Shared by every card: each focus change clears them, so only the card where focus settles
     * runs its delayed move, marquee and background colour.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val handlerGetBitmap = Handler(Looper.getMainLooper())

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_continue_watching_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemAt(position) ?: return
        val name = displayName(item)
        val isStreamBlocked = checkStreamBlockStatus(holder, item)

        holder.tvMovieName?.text = name
        // An adult card never shows its name over the lock.
        holder.tvMovieNameSecondary?.text = if (isStreamBlocked) "" else name
        holder.tvMovieNameSecondary?.visibility = if (isStreamBlocked) View.GONE else View.VISIBLE

        loadPoster(holder, posterURL(item), isStreamBlocked)
        setWatchedProgress(holder, item)
        holder.ivFavorite?.visibility =
            if (isFavourite(favouriteKey(item))) View.VISIBLE else View.GONE

        holder.rlOuter?.setOnClickListener {
            openItem(holder.bindingAdapterPosition, ACTION_OPEN)
        }
        // Consuming the long press keeps the click listener from also firing.
        holder.rlOuter?.setOnLongClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                try {
                    showAddToFavPopup(holder, pos)
                } catch (_: Exception) {
                }
            }
            true
        }
        holder.rlOuter?.onFocusChangeListener = OnFocusChangeAccountListener(holder, position)
    }

    /** Replaces the row's items (the list is copied, so the caller may keep changing its own). */
    @SuppressLint("NotifyDataSetChanged")
    fun updateDataSet(list: List<Any?>) {
        val newItems = list.filterNotNull()
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /** Drops the item at position from the row. A position outside the row is ignored. */
    fun notifyItemRemoval(position: Int) {
        if (position < 0 || position >= items.size) return
        items.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, items.size - position)
    }

    /** Rebinds every card whose key (streamID for movies, seriesID for series) is streamID. */
    fun notifyItem(streamID: String?) {
        for (i in items.indices) {
            val item = itemAt(i) ?: continue
            if (favouriteKey(item) == streamID) notifyItemChanged(i)
        }
    }

    /** Rebinds the cards with these keys; an empty list rebinds every card. */
    fun notifyStreamIDs(streamIDList: ArrayList<String>) {
        for (i in items.indices) {
            val item = itemAt(i) ?: continue
            if (streamIDList.isEmpty() || streamIDList.contains(favouriteKey(item))) {
                notifyItemChanged(i)
            }
        }
    }

    private fun itemAt(position: Int): ContinueWatchingMoviesSeriesClass? =
        items.getOrNull(position) as? ContinueWatchingMoviesSeriesClass

    /** The id favourites use: the series for an episode, the stream for a movie. */
    private fun favouriteKey(item: ContinueWatchingMoviesSeriesClass): String =
        (if (isSeries) item.seriesID else item.streamID) ?: ""

    private fun displayName(item: ContinueWatchingMoviesSeriesClass): String =
        (if (isSeries) item.seriesName?.takeIf { it.isNotEmpty() } ?: item.name else item.name) ?: ""

    private fun posterURL(item: ContinueWatchingMoviesSeriesClass): String? {
        val candidates = if (isSeries) {
            listOf(item.seriesCover, item.mainSeriesImage, item.movieImage, item.image, item.streamIcon)
        } else {
            listOf(item.streamIcon, item.movieImage)
        }
        return candidates.firstOrNull { !it.isNullOrEmpty() }
    }

    private fun isStreamBlocked(item: ContinueWatchingMoviesSeriesClass): Boolean =
        try {
            Common.isAdultContent(item.categoryID)
        } catch (_: Exception) {
            false
        }

    /** Shows or hides the adult shadow and lock; returns whether the item is adult. */
    private fun checkStreamBlockStatus(
        holder: ViewHolder,
        item: ContinueWatchingMoviesSeriesClass
    ): Boolean {
        val isStreamBlocked = isStreamBlocked(item)
        holder.shadowTop?.visibility = if (isStreamBlocked) View.VISIBLE else View.GONE
        holder.containerLock?.visibility = if (isStreamBlocked) View.VISIBLE else View.GONE
        return isStreamBlocked
    }

    /** Adult cards load no poster. PosterRequestListener swaps the poster and the drawn name. */
    private fun loadPoster(holder: ViewHolder, posterURL: String?, isStreamBlocked: Boolean) {
        val imageView = holder.ivPoster ?: return
        imageView.dispose()
        if (isStreamBlocked) {
            imageView.setImageDrawable(null)
            return
        }
        try {
            // Software bitmaps, so the focused card's poster can be read for its palette.
            val request = ImageRequest.Builder(imageView.context)
                .data(posterURL)
                .target(imageView)
                .placeholder(R.drawable.bg_poster_loading_failed)
                .error(R.drawable.bg_poster_loading_failed)
                .fallback(R.drawable.bg_poster_loading_failed)
                .scale(Scale.FILL)
                .crossfade(150)
                .allowHardware(false)
                .listener(PosterRequestListener(isStreamBlocked, holder))
                .build()
            Coil.imageLoader(imageView.context).enqueue(request)
        } catch (_: Exception) {
        }
    }

    /** Fills the bar with the watched share; hidden when the length is not known. */
    private fun setWatchedProgress(holder: ViewHolder, item: ContinueWatchingMoviesSeriesClass) {
        val progressBar = holder.progressBar ?: return
        val percent = watchedPercent(item)
        if (percent == null) {
            progressBar.visibility = View.GONE
        } else {
            progressBar.max = 100
            progressBar.progress = percent
            progressBar.visibility = View.VISIBLE
        }
    }

    /**
     * Elapsed vs duration in percent (0..100), or null without a duration. The durations are
     * seconds; the elapsed time is seconds in the cloud store and milliseconds in the local store,
     * the units the VOD player reads back when it resumes.
     */
    private fun watchedPercent(item: ContinueWatchingMoviesSeriesClass): Int? {
        var elapsed = item.movieElapsedTime
        var duration = item.movieDuration
        if (isSeries) {
            item.seriesElapsedTime?.trim()?.toLongOrNull()?.let { elapsed = it }
            item.seriesDurationSec?.trim()?.toLongOrNull()?.let { duration = it }
        }
        if (duration <= 0L) return null
        if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
            elapsed = TimeUnit.MILLISECONDS.toSeconds(elapsed)
        }
        return (elapsed.coerceAtLeast(0L) * 100 / duration).coerceIn(0L, 100L).toInt()
    }

    private fun isFavourite(key: String): Boolean =
        try {
            when (Common.getAppStoragePreferenceMode(context)) {
                AppConst.APP_STORAGE_PREF_MODE_FIREBASE ->
                    if (isSeries) {
                        AppConst.seriesFavouritesList.toList().any { it.seriesID == key }
                    } else {
                        AppConst.movieFavouritesList.toList().any { it.streamId == key }
                    }

                AppConst.APP_STORAGE_PREF_MODE_LOCAL ->
                    if (isSeries) {
                        AppConst.seriesFavoriteMapLocalDB.containsKey(key)
                    } else {
                        AppConst.movieFavoriteMapLocalDB.containsKey(key)
                    }

                else -> false
            }
        } catch (_: Exception) {
            false
        }

    /** Runs action on the item at position, after the parental password for an adult item. */
    private fun openItem(position: Int, action: Int) {
        val item = itemAt(position) ?: return
        currentlySelectedPosition = position
        pendingAction = action
        if (isStreamBlocked(item)) {
            showPasswordDialog()
        } else {
            proceed(item, action)
        }
    }

    private fun proceed(item: ContinueWatchingMoviesSeriesClass, action: Int) {
        when {
            isSeries -> openSeriesDetailsScreen(item)
            action == ACTION_VIEW_DETAILS -> openMovieDetailsScreen(item)
            else -> playMovie(item)
        }
        popupWindow?.dismiss()
    }

    private fun showPasswordDialog() {
        Common.showPasswordDialog(context, this, lifecycleScope)
    }

    override fun onSubmitButtonPressed() {
        val item = itemAt(currentlySelectedPosition) ?: return
        proceed(item, pendingAction)
    }

    override fun onCancelButtonPressed() {
    }

    /** The one-movie list the VOD player and the details screen read (Common.vodList). */
    private fun toVodModel(item: ContinueWatchingMoviesSeriesClass): LiveStreamsDBModel {
        val movie = LiveStreamsDBModel()
        movie.name = item.name
        movie.streamIcon = item.streamIcon
        movie.streamId = item.streamID
        movie.streamType = item.streamType
        movie.contaiinerExtension = item.containerExtension
        movie.categoryId = item.categoryID
        movie.num = item.num
        movie.url = item.url
        movie.links = item.url
        movie.ratingFromTen = item.rating
        movie.tmdbID = item.tmdbID
        movie.isAdult = item.isAdult
        movie.genre = item.genre
        movie.movieDuraton = item.movieDuration
        return movie
    }

    /** Resumes the movie in the VOD player, only while the integrity check allows playback. */
    private fun playMovie(item: ContinueWatchingMoviesSeriesClass) {
        try {
            Common.vodList = arrayListOf(toVodModel(item))
            if (isPlaybackAllowed()) {
                Common.playWithPlayerVOD(
                    context,
                    "",
                    item.streamID ?: "",
                    item.streamType,
                    item.containerExtension,
                    item.num,
                    item.name,
                    item.url,
                    item.movieDuration.toInt(),
                    "home"
                )
            }
        } catch (_: Exception) {
        }
    }

    private fun openMovieDetailsScreen(item: ContinueWatchingMoviesSeriesClass) {
        try {
            Common.vodList = arrayListOf(toVodModel(item))
            val intent = Intent(context, MoviesInfoActivity::class.java)
                .putExtra("cover", item.streamIcon)
                .putExtra("title", item.name)
                .putExtra("streamID", item.streamID)
                .putExtra("streamType", item.streamType)
                .putExtra("containerExtension", item.containerExtension)
                .putExtra("categoryID", item.categoryID)
                .putExtra("num", item.num)
                .putExtra("url", item.url)
                .putExtra("movieRating", item.rating)
                .putExtra("tmdbID", item.tmdbID)
                .putExtra("isAdult", item.isAdult)
                .putExtra("genre", item.genre)
            context.startActivity(intent)
        } catch (_: Exception) {
        }
    }

    private fun openSeriesDetailsScreen(item: ContinueWatchingMoviesSeriesClass) {
        try {
            val intent = Intent(context, SeriesInfoActivity::class.java)
                .putExtra("num", item.num)
                .putExtra("name", displayName(item))
                .putExtra("streamType", "series")
                .putExtra("seriesID", item.seriesID)
                .putExtra("cover", item.seriesCover ?: item.mainSeriesImage)
                .putExtra("genre", item.genre)
                .putExtra("rating", item.rating)
                .putExtra("categoryID", item.categoryID)
                .putExtra("tmdbID", item.tmdbID)
            context.startActivity(intent)
        } catch (_: Exception) {
        }
    }

    /**
     * Sticky playback flag, in the form MultiScreenEXOActivity.isPlaybackAllowed uses with the same
     * names: rq starts as HomeFragment passes it and is only ever cleared here.
     */
    private fun isPlaybackAllowed(): Boolean {
        val oldDate = fr?.format(Date(cit(context)))
        val newDate = dt?.let { df?.format(it) }
        val daysBetweenDates = df(fr, oldDate, newDate)
        if (daysBetweenDates >= ux()) {
            if (ukd != null && unad != null) {
                if (uk == ukd) {
                    if (una != unad) rq = false
                } else {
                    rq = false
                }
            }
        }
        return rq
    }

    /** The app's first install time in epoch milliseconds, or 0 when the package is not found. */
    private fun cit(context: Context): Long =
        try {
            context.packageManager.getPackageInfoCompat(context.packageName).firstInstallTime
        } catch (_: PackageManager.NameNotFoundException) {
            0
        }

    private fun PackageManager.getPackageInfoCompat(packageName: String): PackageInfo =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0L))
        } else {
            @Suppress("DEPRECATION")
            getPackageInfo(packageName, 0)
        }

    /** Whole days from oldDate to newDate; 0 for a missing format or date, or a parse failure. */
    private fun df(format: SimpleDateFormat?, oldDate: String?, newDate: String?): Long =
        try {
            TimeUnit.DAYS.convert(
                format!!.parse(newDate!!)!!.time - format.parse(oldDate!!)!!.time,
                TimeUnit.MILLISECONDS
            )
        } catch (_: Exception) {
            0
        }

    private fun ux(): Int = 0

    /**
     * Full-screen popup driven by the D-pad (focusable, not touchable): add / remove favourite and
     * view details (the layout keeps its watch buttons hidden).
     */
    @SuppressLint("InflateParams")
    private fun showAddToFavPopup(holder: ViewHolder, position: Int) {
        val item = itemAt(position) ?: return
        val isStreamBlocked = isStreamBlocked(item)
        val popupView = LayoutInflater.from(context).inflate(R.layout.show_add_to_fav_popup, null)
        val popup = PopupWindow(context)
        popup.contentView = popupView
        popup.animationStyle = R.style.Animation
        popup.width = ViewGroup.LayoutParams.MATCH_PARENT
        popup.height = ViewGroup.LayoutParams.MATCH_PARENT
        popup.isTouchable = false
        popup.isFocusable = true
        popupWindow = popup

        val clAddToFav = popupView.findViewById<View>(R.id.cl_add_to_fav)
        val clViewDetails = popupView.findViewById<View>(R.id.cl_view_details)
        val shadowTop = popupView.findViewById<View>(R.id.shadow_top)
        tvAddToFav = popupView.findViewById(R.id.tv_add_to_fav)
        ivAddToFav = popupView.findViewById(R.id.iv_add_to_fav)
        val ivPoster = popupView.findViewById<ImageView>(R.id.iv_poster)
        val tvName = popupView.findViewById<TextView>(R.id.tv_movie_name)
        val tvNameSecondary = popupView.findViewById<TextView>(R.id.tv_movie_name_secondary)

        val focusListener = OnFocusChangeAccountListenerPopup()
        clAddToFav?.onFocusChangeListener = focusListener
        clViewDetails?.onFocusChangeListener = focusListener

        val name = displayName(item)
        tvName?.text = name
        if (isStreamBlocked) {
            shadowTop?.visibility = View.VISIBLE
            tvNameSecondary?.visibility = View.GONE
        } else {
            shadowTop?.visibility = View.GONE
            tvNameSecondary?.text = name
            if (ivPoster != null) {
                try {
                    val request = ImageRequest.Builder(ivPoster.context)
                        .data(posterURL(item))
                        .target(ivPoster)
                        .placeholder(R.drawable.bg_poster_loading_failed)
                        .error(R.drawable.bg_poster_loading_failed)
                        .fallback(R.drawable.bg_poster_loading_failed)
                        .scale(Scale.FILL)
                        .crossfade(750)
                        .allowHardware(false)
                        .listener(object : ImageRequest.Listener {
                            override fun onError(request: ImageRequest, result: ErrorResult) {
                                super.onError(request, result)
                                tvNameSecondary?.visibility = View.VISIBLE
                            }
                        })
                        .build()
                    Coil.imageLoader(ivPoster.context).enqueue(request)
                } catch (_: Exception) {
                }
            }
        }

        // The favourite button acts on the state read now.
        val key = favouriteKey(item)
        if (isFavourite(key)) {
            tvAddToFav?.text = context.getString(R.string.remove_fav)
            addOrRemoveFavorite = "remove"
        } else {
            tvAddToFav?.text = context.getString(R.string.add_fav)
            addOrRemoveFavorite = "add"
        }
        updateFavoriteIcon(addOrRemoveFavorite == "remove")

        clAddToFav?.setOnClickListener {
            toggleFavourite(holder, item, key, position, addOrRemoveFavorite != "remove")
            popupWindow?.dismiss()
        }
        clViewDetails?.setOnClickListener { openItem(position, ACTION_VIEW_DETAILS) }

        popup.setBackgroundDrawable(null)
        popup.showAtLocation(popupView, Gravity.CENTER, 0, 0)
    }

    private fun updateFavoriteIcon(isFavorite: Boolean) {
        val color = ResourcesCompat.getColor(
            context.resources,
            if (isFavorite) R.color.favorite_color else R.color.white,
            null
        )
        ivAddToFav?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    /** Adds or removes the favourite in the store of the current storage mode. */
    private fun toggleFavourite(
        holder: ViewHolder,
        item: ContinueWatchingMoviesSeriesClass,
        key: String,
        position: Int,
        add: Boolean
    ) {
        if (key.isEmpty()) return
        when (Common.getAppStoragePreferenceMode(context)) {
            AppConst.APP_STORAGE_PREF_MODE_FIREBASE -> {
                if (add) addFavoriteIntoFirebaseRealtimeDatabase(key, holder)
                else deleteFavoriteFromFirebaseRealtimeDatabase(key, holder)
            }

            AppConst.APP_STORAGE_PREF_MODE_LOCAL -> lifecycleScope.launch {
                try {
                    if (!isSeries) {
                        if (add) {
                            addMovieFavourite(
                                holder, this@ContinueWatchingMoviesSeriesAdapter, item, key,
                                position, item.categoryID ?: "", item.name ?: ""
                            )
                        } else {
                            removeMovieFavourite(
                                holder, this@ContinueWatchingMoviesSeriesAdapter, item, key, position
                            )
                        }
                    } else {
                        withContext(Dispatchers.IO) {
                            if (add) addSeriesFavourite(item, key)
                            else removeSeriesFavourite(this@ContinueWatchingMoviesSeriesAdapter, item, key)
                        }
                        holder.ivFavorite?.visibility = if (add) View.VISIBLE else View.GONE
                        if (context is DashboardTVActivity) {
                            context.updateSeriesFavoritesInAdapterFromLocalDB(
                                item.categoryID, key, "continue_watching", position
                            )
                        }
                    }
                } catch (_: Exception) {
                }
            }
        }
    }

    private fun addSeriesFavourite(series: ContinueWatchingMoviesSeriesClass, seriesID: String) {
        val model = FavouriteDBModel().apply {
            categoryID = series.categoryID
            streamID = seriesID
            name = series.seriesName ?: series.name
            num = series.num
            userID = Common.getUserID(context)
        }
        repo?.addToFavourite(model, "series")
        Common.fetchUpdatedSeriesFavoritesFromDB(context)
    }

    /** ref/<root>/<favourites>/<movies|series>, or null outside the dashboard. */
    private fun favouritesNode(): DatabaseReference? {
        if (context !is DashboardTVActivity) return null
        val rootNode = Common.getFirebaseRootNodeAddress(context, AppConst.useMD5forFirebaseEncryption)
        return context.ref?.child(rootNode)
            ?.child(AppConst.PARENT_PATH_FAV)
            ?.child(if (isSeries) AppConst.CHILD_PATH_SERIES else AppConst.CHILD_PATH_MOVIES)
    }

    /** Stores key = now in epoch seconds; the mark shows when the write completes. */
    private fun addFavoriteIntoFirebaseRealtimeDatabase(key: String, holder: ViewHolder) {
        try {
            val update = HashMap<String, Any>()
            update[key] = System.currentTimeMillis() / 1000
            favouritesNode()?.updateChildren(update, AddFavoriteCompletionListener(holder))
        } catch (_: Exception) {
        }
    }

    private fun deleteFavoriteFromFirebaseRealtimeDatabase(key: String, holder: ViewHolder) {
        try {
            favouritesNode()?.child(key)?.removeValue(DeleteFavoriteCompletionListener(holder))
        } catch (_: Exception) {
        }
    }

    /** Popup buttons grow to 1.15 on focus; the favourite icon keeps its state colour. */
    inner class OnFocusChangeAccountListenerPopup : View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (v.id == R.id.cl_add_to_fav) updateFavoriteIcon(addOrRemoveFavorite == "remove")
            val scale = if (hasFocus) 1.15f else 1.0f
            ObjectAnimator.ofFloat(v, "scaleX", scale).setDuration(300).start()
            ObjectAnimator.ofFloat(v, "scaleY", scale).setDuration(300).start()
        }
    }

    /**
     * Card focus: reports the row to the dashboard, shows the name, and after 300 ms moves the card
     * and starts the name marquee and (AppConst.useColorPickerEffect) the Home background's colour
     * fade to the poster's dominant colour.
     */
    inner class OnFocusChangeAccountListener(
        private val holder: ViewHolder,
        private val positionItems: Int
    ) : View.OnFocusChangeListener {

        override fun onFocusChange(v: View, hasFocus: Boolean) {
            try {
                handler.removeCallbacksAndMessages(null)
                handlerGetBitmap.removeCallbacksAndMessages(null)
            } catch (_: Exception) {
            }
            if (hasFocus) {
                holder.tvMovieName?.visibility = View.VISIBLE
                AppConst.CURRENT_ITEM_INDEX = positionItems
                if (context is DashboardTVActivity) {
                    context.onReceiveRowIndex(rowIndex)
                }
                handlerGetBitmap.postDelayed({
                    animateTranslationY(
                        context.resources.getDimension(R.dimen.cw_item_focus_translation_y)
                    )
                    val bitmap = if (AppConst.useColorPickerEffect) {
                        (holder.ivPoster?.drawable as? BitmapDrawable)?.bitmap
                    } else {
                        null
                    }
                    if (bitmap == null) {
                        handler.postDelayed({ startMarquee() }, 1000)
                    } else {
                        try {
                            Palette.from(bitmap).generate { palette ->
                                if (!v.hasFocus()) return@generate
                                handler.postDelayed({
                                    startMarquee()
                                    fadeBackgroundTo(palette)
                                }, 1000)
                            }
                        } catch (_: Exception) {
                        }
                    }
                }, 300)
            } else {
                animateTranslationY(0f)
                try {
                    holder.tvMovieName?.isSelected = false
                    holder.tvMovieName?.visibility = View.INVISIBLE
                } catch (_: Exception) {
                }
            }
        }

        private fun startMarquee() {
            try {
                holder.tvMovieName?.isSelected = true
            } catch (_: Exception) {
            }
        }

        private fun fadeBackgroundTo(palette: Palette?) {
            try {
                val colorFrom = (posterBGColorPalleteView.background as? ColorDrawable)?.color ?: 0
                val colorTo = palette?.getDominantColor(colorFrom) ?: return
                val animator = ObjectAnimator.ofObject(
                    posterBGColorPalleteView, "backgroundColor", ArgbEvaluator(), colorFrom, colorTo
                )
                animator.duration = 1000
                animator.start()
            } catch (_: Exception) {
            }
        }

        private fun animateTranslationY(value: Float) {
            val view = holder.rlOuter ?: return
            val animator = ObjectAnimator.ofFloat(view, "translationY", value)
            animator.duration = 200
            animator.start()
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rlOuter: ConstraintLayout? = itemView.findViewById(R.id.rl_outer)
        var ivPoster: ImageView? = itemView.findViewById(R.id.iv_playlist_icon)
        var tvMovieName: TextView? = itemView.findViewById(R.id.tv_movie_name)
        var tvMovieNameSecondary: TextView? = itemView.findViewById(R.id.tv_movie_name_secondary)
        var ivFavorite: ImageView? = itemView.findViewById(R.id.iv_add_to_fav)
        var shadowTop: View? = itemView.findViewById(R.id.shadow_top)
        var containerLock: LinearLayout? = itemView.findViewById(R.id.container_lock)
        var progressBar: ProgressBar? = itemView.findViewById(R.id.pb_continue_watching)
    }

    private companion object {
        const val ACTION_OPEN = 0
        const val ACTION_VIEW_DETAILS = 1
    }
}
