/*
 * A RecyclerView adapter for one row of series posters on a TV dashboard, where each item is
 * either a poster or a trailing show-all tile, chosen by stream type. onBindViewHolder copies the
 * row index, category name and category ID from the current SeriesPosterAdapterModel, then hands
 * the item to a view holder. The holder loads the poster with Coil, locks adult-category items,
 * shows the rating and favourite badge, and installs a focus listener. Focus raises the poster,
 * reports the row and position, and, after delays on two shared main-thread handlers, starts the
 * title marquee and can tint a shared background view with the poster's dominant Palette color. A
 * click opens SeriesInfoActivity, going through a password dialog for locked items. A long click
 * opens a popup whose favourite action adds or removes in Firebase Realtime Database or local
 * storage, depending on the storage mode.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.activity.SeriesInfoActivity
import com.lanvovo.wesoprotvboxapp.activity.ViewAllVODActivity
import com.lanvovo.wesoprotvboxapp.callback.CustomKeyboardCallbackListener
import com.lanvovo.wesoprotvboxapp.interfaces.ChildFocusListenerCategoriesAdapter
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModel
import com.lanvovo.wesoprotvboxapp.model.SeriesPosterAdapterModel
import com.lanvovo.wesoprotvboxapp.repository.MyCustomRepositoryClass
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import coil.Coil
import coil.dispose
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Scale

/**
 * The constructor's rowIndex, categoryName and categoryID are starting values only:
 * onBindViewHolder overwrites all three from currentSeriesCategoryList before each bind, and the
 * holders and focus listeners read them from the adapter afterwards. posterBGColorPalleteView is
 * the view whose background color the poster focus listener animates.
 */
class SeriesPosterAdapter(
    val context: Context,
    var currentSeriesCategoryList: SeriesPosterAdapterModel?,
    private val posterBGColorPalleteView: View,
    var rowIndex: Int,
    private val lifecycleScope: LifecycleCoroutineScope,
    val repo: MyCustomRepositoryClass?,
    private val firebaseDBReference: DatabaseReference?,
    private val rootNode: String,
    private var categoryName: String?,
    var categoryID: String?,
    private var childFocusIndexUpdateListener: ChildFocusListenerCategoriesAdapter?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), CustomKeyboardCallbackListener
{
    // View type codes returned by getItemViewType and switched on in onCreateViewHolder and
    // onBindViewHolder: 0 for a poster, 1 for the show-all tile.
    private var TYPE_MOVIE_POSTER: Int = 0

    private val TYPE_SHOW_ALL: Int = 1
    // Both handlers post to the main looper and are shared by every holder of this adapter. Each
    // poster or show-all focus change removes all their pending callbacks, so only the delayed
    // work of the latest focus change can run. handlerGetBitmap carries the 300 ms step, and
    // handler carries the later marquee and color steps.
    private var handler: Handler? = Handler(Looper.getMainLooper())
    private var handlerGetBitmap: Handler? = Handler(Looper.getMainLooper())
    // The popup and the four popup views below are replaced each time showAddToFavPopup runs, so
    // they refer to the most recently built popup; updateFavoriteIcon and the popup focus listener
    // act on them.
    private var popupWindow: PopupWindow? = null
    private var iv_view_details: ImageView? = null
    private var tv_view_details: TextView? = null
    private var iv_add_to_fav: ImageView? = null
    private var tv_add_to_fav: TextView? = null
    // checkFavoriteStatus and updateFavoriteStatusInPopUpWindow set this to "add" or "remove". The
    // add-to-favourite click removes only when it equals "remove" and adds otherwise, including
    // for the initial empty value.
    private var addOrRemoveFavorite: String = ""
    // Set on poster click and long click; onSubmitButtonPressed opens this series after the
    // password dialog, and updateFavoriteStatusInPopUpWindow looks it up in the favourites.
    private var currentlySelectedSeries: SeriesDBModel? = null

    // Writes rootNode/PARENT_PATH_FAV/CHILD_PATH_SERIES/streamID with the current time in whole
    // seconds; for example, 5250 ms gives 5. updateChildren merges only this key, so other
    // favourites under the same node stay as they are. When firebaseDBReference is null, the
    // safe-call chain yields null, and nothing is written or shown.
    private fun addFavoriteIntoFirebaseRealtimeDatabase(streamID: String, holder: PosterViewHolder) {
        try {
            val internalPath =
                firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)?.child(
                    AppConst.CHILD_PATH_SERIES
                )
            val postValues: MutableMap<String, Any> = HashMap()
            postValues[streamID] = System.currentTimeMillis() / 1000

            internalPath?.updateChildren(postValues, object : DatabaseReference.CompletionListener {
                override fun onComplete(error: DatabaseError?, ref: DatabaseReference) {
                    // The badge is shown only when the write succeeded.
                    if (error == null) holder.ivFavorite?.visibility = View.VISIBLE
                }
            })
        } catch (ignored: Exception) {
        }
    }

    // Decides whether streamID is a favourite from the in-memory cache that matches the storage
    // mode. Firebase mode scans a copy of seriesFavouritesList by seriesID, local mode does a key
    // lookup in seriesFavoriteMapLocalDB, and any other mode gives false. With calledFrom
    // "long_click", the result drives the popup label, addOrRemoveFavorite and the icon tint; any
    // other value only shows or hides the holder's badge.
    private fun checkFavoriteStatus(streamID: String, holder: PosterViewHolder, calledFrom: String) {
        try {
            var isStreamIDFound = false
            when (Common.getAppStoragePreferenceMode(context)) {
                AppConst.APP_STORAGE_PREF_MODE_FIREBASE -> {
                    isStreamIDFound = AppConst.seriesFavouritesList.toList().any {
                        it.seriesID == streamID
                    }
                }

                AppConst.APP_STORAGE_PREF_MODE_LOCAL -> {
                    isStreamIDFound = AppConst.seriesFavoriteMapLocalDB.containsKey(streamID)
                }
            }
            if (calledFrom == "long_click") {
                if (isStreamIDFound) {
                    tv_add_to_fav?.text = context.getString(R.string.remove_fav)
                    addOrRemoveFavorite = "remove"
                    updateFavoriteIcon(true)
                } else {
                    tv_add_to_fav?.text = context.getString(R.string.add_fav)
                    addOrRemoveFavorite = "add"
                    updateFavoriteIcon(false)
                }
            } else {
                if (isStreamIDFound) {
                    holder.ivFavorite?.visibility = View.VISIBLE
                } else {
                    holder.ivFavorite?.visibility = View.GONE
                }
            }
        } catch (ignored: Exception) {
        }
    }

    private fun checkFavoriteStatusFromLocalDB(
        streamID: String,
        categoryID: String?,
        holder: PosterViewHolder,
        calledFrom: String
    ) {
        lifecycleScope.launch(Dispatchers.IO) {
            AppConst.seriesFavoriteMapLocalDB.containsKey(streamID)
        }
    }

    // Hides the rating when it is null, empty or exactly "0". A one-character rating gets ".0"
    // appended, so "7" shows as "7.0", while "7.5" or "10" show unchanged.
    private fun checkRating(holder: PosterViewHolder, series: SeriesDBModel?) {
        try {
            val rating = series?.rating

            if (!rating.isNullOrEmpty()) {
                if (rating == "0") {
                    holder.tvRating.visibility = View.GONE
                } else {
                    if(rating.count() == 1){
                        holder.tvRating.text = "$rating.0"
                    }else{
                        holder.tvRating.text = rating
                    }
                    holder.tvRating.visibility = View.VISIBLE
                }
            } else {
                holder.tvRating.visibility = View.GONE
            }
        } catch (ignored: Exception) {
        }
    }

    // Items whose categoryId contains "custom" are judged by refCatId; all others are judged by
    // their own categoryId. A null series or null ID passes "" to Common.isAdultContent. A locked
    // item shows the top shadow and lock and hides the secondary title. The returned flag becomes
    // isMovieAdult in bind and chooses the poster, click and popup behaviour.
    private fun checkStreamBlockStatus(holder: PosterViewHolder, series: SeriesDBModel?): Boolean {
        var isStreamBlocked = false;
        try {
            isStreamBlocked =
                if((series != null) && (series.categoryId != null) && (series.categoryId!!.contains(
                        "custom"
                    ))
                ){
                    Common.isAdultContent(series.refCatId ?: "")
                }else{
                    Common.isAdultContent(series?.categoryId ?: "")
                }
            if (isStreamBlocked) {
                holder.shadowTop?.visibility = View.VISIBLE
                holder.containerLock?.visibility = View.VISIBLE
                holder.tvMovieNameSecondary?.visibility = View.GONE
            } else {
                holder.shadowTop?.visibility = View.GONE
                holder.containerLock?.visibility = View.GONE
                holder.tvMovieNameSecondary?.visibility = View.VISIBLE
            }
        } catch (ignored: Exception) {
        }
        return isStreamBlocked;
    }

    // Removes the rootNode/PARENT_PATH_FAV/CHILD_PATH_SERIES/streamID node. Only on success is the
    // badge hidden, and, when this adapter is row 0 inside DashboardTVActivity, the dashboard is
    // asked to refresh the series row for categoryID ("" when null). A failed removal leaves the
    // badge and rows unchanged.
    private fun deleteFavoriteFromFirebaseRealtimeDatabase(
        streamID: String,
        holder: PosterViewHolder,
        categoryID: String?
    ) {
        try {
            val internalPath =
                firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)?.child(
                    AppConst.CHILD_PATH_SERIES
                )?.child(streamID)

            internalPath?.removeValue(object : DatabaseReference.CompletionListener {
                override fun onComplete(error: DatabaseError?, ref: DatabaseReference) {
                    if (error != null) return
                    if (context is DashboardTVActivity && rowIndex == 0) {
                        try {
                            if (currentSeriesCategoryList?.seriesList?.isNotEmpty() == true) {
                                (context as DashboardTVActivity).notifySeriesRowWithCategoryID(
                                    categoryID ?: ""
                                );
                            } else {
                                (context as DashboardTVActivity).notifySeriesRowWithCategoryID(
                                    categoryID ?: ""
                                )
                            }
                        } catch (ignored: Exception) {
                        }
                    }
                    holder.ivFavorite?.visibility = View.GONE

                }
            })
        } catch (ignored: Exception) {
        }
    }

    // For locked items no image is requested: dispose cancels any request still pending for this
    // recycled ImageView, so an earlier poster cannot land later, and the placeholder is set
    // instead. Other items load through Coil. The same drawable covers loading, error and a null
    // URL, memory and disk caching are on, and the crossfade takes 150 ms.
    private fun loadPoster(
        isMovieAdult: Boolean,
        holder: PosterViewHolder,
        posterURL: String
    ) {
        if (!isMovieAdult) {
            try {
                val target = holder.iv_playlist_icon
                val loader = Coil.imageLoader(target.context)
                val request = ImageRequest.Builder(target.context)
                    .data(posterURL)
                    .target(target)
                    .placeholder(R.drawable.bg_poster_loading_failed)
                    .error(R.drawable.bg_poster_loading_failed)
                    .fallback(R.drawable.bg_poster_loading_failed)
                    .scale(Scale.FILL)
                    .crossfade(150)
                    .allowHardware(true)
                    .allowRgb565(false)
                    .memoryCachePolicy(CachePolicy.ENABLED)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .listener(object : ImageRequest.Listener {
                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                            // The secondary title shows the name in place of the image: it is
                            // hidden once the image arrives and shown when loading fails.
                            holder.tvMovieNameSecondary?.visibility = View.GONE
                        }

                        override fun onError(request: ImageRequest, result: ErrorResult) {
                            if (!isMovieAdult) {
                                holder.tvMovieNameSecondary?.visibility = View.VISIBLE
                            }
                        }
                    })
                    .build()

                loader.enqueue(request)


            } catch (e: Exception) {
            }
        } else {
            holder.iv_playlist_icon.dispose()
            holder.iv_playlist_icon.setImageResource(R.drawable.bg_poster_loading_failed)
            holder.tvMovieNameSecondary?.visibility = View.GONE
        }
    }

    // Clears isSeriesFragmentResumedFrom and stores the series category in
    // AppConst.seriesCategoryIDToNotify, then starts SeriesInfoActivity with each field as an
    // extra; a null series sends null extras. Dismissing the popup here covers the routes from the
    // popup's view-details option and from the password dialog.
    private fun proceedToSeriesInfoActivity(series: SeriesDBModel?) {
        try {
            AppConst.isSeriesFragmentResumedFrom = ""
            AppConst.seriesCategoryIDToNotify = series?.categoryId ?: ""
            val intent = Intent(context, SeriesInfoActivity::class.java)
                .putExtra("num", series?.num)
                .putExtra("name", series?.name)
                .putExtra("streamType", series?.streamType)
                .putExtra("seriesID", series?.seriesID)
                .putExtra("cover", series?.cover)
                .putExtra("plot", series?.plot)
                .putExtra("cast", series?.cast)
                .putExtra("director", series?.director)
                .putExtra("genre", series?.genre)
                .putExtra("releaseDate", series?.releaseDate)
                .putExtra("lastModified", series?.last_modified)
                .putExtra("rating", series?.rating)
                .putExtra("categoryID", series?.categoryId)
                .putExtra("youtubeTrailer", series?.youTubeTrailer)
                .putExtra("backdrop", series?.backdrop)
                .putExtra("tmdbID", series?.tmdbID)

            context.startActivity(intent)
            popupWindow?.dismiss()
        } catch (ignored: Exception) {
        }
    }

    // Builds a new full-screen popup on each call and points the shared popup fields at its views.
    // The checkFavoriteStatus call in "long_click" mode sets the label, icon and
    // addOrRemoveFavorite that the add-to-favourite click later reads.
    private fun showAddToFavPopup(
        series: SeriesDBModel?,
        position: Int,
        holder: PosterViewHolder,
        isStreamBlocked: Boolean
    ) {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.show_add_to_fav_popup, null)
        popupWindow = PopupWindow(context)
        popupWindow?.contentView = view
        popupWindow?.animationStyle = R.style.Animation
        popupWindow?.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow?.height = ViewGroup.LayoutParams.MATCH_PARENT
        // With touch off, the options are reached only by moving focus and clicking with the
        // remote.
        popupWindow?.isTouchable = false
        popupWindow?.isFocusable = true // allow for focus navigation from the user
        val clWatchNow = view.findViewById<ConstraintLayout>(R.id.cl_watch_now)
        val clWatchTrailer = view.findViewById<ConstraintLayout>(R.id.cl_watch_trailer)
        val clAddToFav = view.findViewById<ConstraintLayout>(R.id.cl_add_to_fav)
        val clViewDetails = view.findViewById<ConstraintLayout>(R.id.cl_view_details)
        val shadowTop = view.findViewById<View>(R.id.shadow_top)
        tv_add_to_fav = view.findViewById(R.id.tv_add_to_fav)
        tv_view_details = view.findViewById(R.id.tv_view_details)
        iv_add_to_fav = view.findViewById(R.id.iv_add_to_fav)
        iv_view_details = view.findViewById(R.id.iv_view_details)
        val ivPoster = view.findViewById<ImageView>(R.id.iv_poster)
        val tvMovieName = view.findViewById<TextView>(R.id.tv_movie_name)
        val tvMovieNameSecondary = view.findViewById<TextView>(R.id.tv_movie_name_secondary)

        // One listener instance serves all four options and tells them apart by view ID.
        val cardPopupAccountFocusChangeListener = OnFocusChangeAccountListenerPopup()
        clWatchNow.onFocusChangeListener = cardPopupAccountFocusChangeListener
        clWatchTrailer.onFocusChangeListener = cardPopupAccountFocusChangeListener
        clAddToFav.onFocusChangeListener = cardPopupAccountFocusChangeListener
        clViewDetails.onFocusChangeListener = cardPopupAccountFocusChangeListener

        tvMovieName.text = series?.name

        // Locked items keep the layout's own poster image and only show the top shadow; no image
        // request is made for them.
        if (isStreamBlocked) {
            shadowTop.visibility = View.VISIBLE
            tvMovieNameSecondary.visibility = View.GONE
        } else {
            val posterURL = series?.cover ?: ""
            shadowTop.visibility = View.GONE

            try {
                val target = ivPoster;
                val loader = Coil.imageLoader(target.context)
                // The same request as in loadPoster, but with a 750 ms crossfade and no explicit
                // cache policies, so Coil's defaults apply.
                val request = ImageRequest.Builder(target.context)
                    .data(posterURL)
                    .target(target)
                    .placeholder(R.drawable.bg_poster_loading_failed)
                    .error(R.drawable.bg_poster_loading_failed)
                    .fallback(R.drawable.bg_poster_loading_failed)
                    .scale(Scale.FILL)
                    .crossfade(750)
                    .allowHardware(true)
                    .allowRgb565(false)
                    .listener(object : ImageRequest.Listener {
                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                            tvMovieNameSecondary.visibility = View.GONE
                        }

                        override fun onError(request: ImageRequest, result: ErrorResult) {
                            if (!isStreamBlocked) {
                                tvMovieNameSecondary.visibility = View.VISIBLE
                            }
                        }
                    })
                    .build()

                loader.enqueue(request)

            } catch (ignored: Exception) {
            }
        }

        // A null series gives "" here, while the click handlers below pass seriesID.toString(),
        // which turns a null ID into "null".
        val streamID = series?.seriesID ?: ""

        checkFavoriteStatus(streamID, holder, "long_click")

        // The action follows addOrRemoveFavorite as set when the popup opened or by
        // updateFavoriteStatusInPopUpWindow, not a fresh lookup. In Firebase mode the badge
        // changes in the write's completion callback; in local mode the main-thread block updates
        // the badge and rebinds this position. The popup is dismissed at once, before any of that
        // work finishes.
        clAddToFav.setOnClickListener {
            if (addOrRemoveFavorite == "remove") {
                when (Common.getAppStoragePreferenceMode(context)) {
                    AppConst.APP_STORAGE_PREF_MODE_FIREBASE -> {
                        deleteFavoriteFromFirebaseRealtimeDatabase(
                            series?.seriesID.toString(), holder, categoryID
                        )
                    }

                    AppConst.APP_STORAGE_PREF_MODE_LOCAL -> {
                        // The work is switched straight to the main thread because view visibility
                        // and notifyItemChanged must be called there.
                        lifecycleScope.launch(Dispatchers.IO) {
                            withContext(Dispatchers.Main) {
                                // The favourite goes from the database; the rows follow.
                                holder.finishSeriesFavoriteToggle(this@SeriesPosterAdapter, position, series, holder)
                                holder.ivFavorite?.visibility = View.GONE
                                notifyItemChanged(position)
                            }
                        }

                    }
                }
            } else {
                when (Common.getAppStoragePreferenceMode(context)) {
                    AppConst.APP_STORAGE_PREF_MODE_FIREBASE -> {
                        addFavoriteIntoFirebaseRealtimeDatabase(series?.seriesID.toString(), holder)
                    }

                    AppConst.APP_STORAGE_PREF_MODE_LOCAL -> {
                        lifecycleScope.launch(Dispatchers.IO) {
                            // The favourite is stored, then the favourites row and the other rows follow.
                            addSeriesToFavourite(series, position)
                            // The main-thread block runs only after addSeriesToFavourite has
                            // returned on the IO dispatcher, so the badge and rebind reflect the
                            // stored state.
                            withContext(Dispatchers.Main) {
                                holder.ivFavorite?.visibility = View.VISIBLE
                                notifyItemChanged(position)
                                (context as? DashboardTVActivity)?.updateSeriesFavoritesInAdapterFromLocalDB(
                                    categoryID, series?.seriesID, "", position
                                )
                            }
                        }
                    }
                }
            }
            popupWindow?.dismiss()
        }

        // For unlocked items, performClick on the row runs the holder's click listener, which
        // records the series and opens SeriesInfoActivity. Locked items get the password dialog,
        // and the popup stays open until proceedToSeriesInfoActivity dismisses it after a correct
        // password.
        clViewDetails.setOnClickListener {
            if (!isStreamBlocked) {
                holder.rlOuter.performClick()
                popupWindow?.dismiss()
            } else {
                showPasswordDialog()
            }
        }
        // A null background drawable leaves the layout's own background as the popup's look. With
        // both dimensions set to MATCH_PARENT, showing at the center covers the whole screen.
        popupWindow?.setBackgroundDrawable(null)
        popupWindow?.showAtLocation(view, Gravity.CENTER, 0, 0)
    }

    // This adapter is passed as the keyboard callback, so the dialog answers through
    // onSubmitButtonPressed or onCancelButtonPressed.
    private fun showPasswordDialog() {
        Common.showPasswordDialog(
            context,
            this@SeriesPosterAdapter,
            lifecycleScope
        )
    }

    // Tints the popup's favourite icon with favorite_color for a favourite and white otherwise,
    // using SRC_IN so only the icon's shape takes the color. Before any popup has been built,
    // iv_add_to_fav is null and nothing happens.
    private fun updateFavoriteIcon(isFavorite: Boolean) {
        if (isFavorite) {
            iv_add_to_fav?.setColorFilter(
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.favorite_color,
                    null
                ), PorterDuff.Mode.SRC_IN
            )
        } else {
            iv_add_to_fav?.setColorFilter(
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.white,
                    null
                ), PorterDuff.Mode.SRC_IN
            )
        }
    }

    // Zero when the model or its list is null, so an adapter created without data shows no items.
    override fun getItemCount(): Int {
        return currentSeriesCategoryList?.seriesList?.size ?: 0
    }

    // Only an item whose streamType equals POSTER_TYPE_VIEW_ALL becomes the show-all tile; every
    // other item, including one with a null streamType, is a poster.
    override fun getItemViewType(position: Int): Int {
        return if (currentSeriesCategoryList?.seriesList?.get(position)?.streamType != AppConst.POSTER_TYPE_VIEW_ALL) {
            TYPE_MOVIE_POSTER
        } else {
            TYPE_SHOW_ALL
        }
    }

    // Rebinds only the first item whose seriesID equals streamID. An empty or null list, or no
    // match, changes nothing.
    fun notifyItemPosition(streamID: String) {
        try {
            if (currentSeriesCategoryList?.seriesList?.isNotEmpty() == true) {
                for (i in currentSeriesCategoryList?.seriesList!!.indices) {
                    if (currentSeriesCategoryList?.seriesList!![i].seriesID == streamID) {
                        notifyItemChanged(i);
                        break
                    }
                }
            }
        } catch (ignored: Exception) {
        }
    }

    // Rebinds every item whose seriesID is in streamIDList, not just the first match, and skips
    // items with a null seriesID. Each contains call scans the whole ID list, so the cost grows
    // with both sizes.
    fun notifyMatchedFavoriteStreamID(streamIDList: ArrayList<String>) {

        val currentList = currentSeriesCategoryList?.seriesList ?: return
        if (currentList.isEmpty()) return

        currentList.forEachIndexed { index, movie ->
            val currentStreamID = movie.seriesID
            if (streamIDList.isNotEmpty() && currentStreamID != null && streamIDList.contains(currentStreamID)) {
                notifyItemChanged(index)
            }
        }
    }

    // For each ID in order, rebinds only the first matching item. seriesID is compared through
    // toString, so a null ID becomes "null". A null list throws at the !! and is swallowed, so
    // nothing is notified.
    fun notifyStreamIDs(streamIDList: ArrayList<String>){
        try {
            for(i in streamIDList.indices){
                for(j in currentSeriesCategoryList?.seriesList!!.indices){
                    if(streamIDList[i] == currentSeriesCategoryList?.seriesList!![j].seriesID.toString()){
                        notifyItemChanged(j);
                        break;
                    }
                }
            }
        }catch (ignored: Exception){}
    }

    // rowIndex, categoryName and categoryID are refreshed on every bind because holders and the
    // show-all click read them from the adapter, not from the item. A missing item falls back to
    // an empty SeriesDBModel. The holder type is checked, so a holder of the wrong kind is left
    // unbound rather than cast.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        rowIndex = currentSeriesCategoryList?.indexPosition ?: 0
        categoryName = currentSeriesCategoryList?.seriesCategoryNameAndCounter
        categoryID = currentSeriesCategoryList?.parentCategoryID

        val series = currentSeriesCategoryList?.seriesList?.get(position) ?: SeriesDBModel()

        if (viewType == TYPE_MOVIE_POSTER) {
            if (holder is PosterViewHolder) {
                holder.bind(series)
            }
        } else {
            if (holder is ShowAllViewHolder) {
                holder.bind(series)
            }
        }
    }

    // Posters inflate poster_sub and the tile inflates custom_poster_view_all; any view type other
    // than TYPE_MOVIE_POSTER yields a ShowAllViewHolder.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_MOVIE_POSTER) {
            val view = LayoutInflater.from(context).inflate(R.layout.poster_sub, parent, false)
            PosterViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(context).inflate(R.layout.custom_poster_view_all, parent, false)
            ShowAllViewHolder(view)
        }
    }

    // Called once the password dialog accepts the entry; it opens whichever series was last
    // clicked or long-clicked. If none was selected, SeriesInfoActivity starts with null extras.
    override fun onSubmitButtonPressed() {
        proceedToSeriesInfoActivity(currentlySelectedSeries)
    }

    // While the popup is showing, re-checks the selected series against the cache for the storage
    // mode and resets the label and addOrRemoveFavorite. The icon tint is not set here; the popup
    // focus listener recolors it from addOrRemoveFavorite on the next focus change.
    fun updateFavoriteStatusInPopUpWindow() {
        try {
            if (popupWindow?.isShowing == true) {
                var isStreamIDFound = false;

                when (Common.getAppStoragePreferenceMode(context)) {
                    AppConst.APP_STORAGE_PREF_MODE_FIREBASE -> {
                        isStreamIDFound = AppConst.seriesFavouritesList.toList().any {
                            it.seriesID == currentlySelectedSeries?.seriesID
                        }
                    }

                    AppConst.APP_STORAGE_PREF_MODE_LOCAL -> {
                        isStreamIDFound =
                            AppConst.seriesFavoriteMapLocalDB.containsKey(currentlySelectedSeries?.seriesID)
                    }
                }

                if (isStreamIDFound) {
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

    override fun onCancelButtonPressed() {

    }

    // Replaces the whole model, including the row index and category fields that the next bind
    // copies, and rebinds every item.
    fun updateList(newList: SeriesPosterAdapterModel) {
        // Update the list and notify the adapter
        currentSeriesCategoryList = newList
        notifyDataSetChanged()
    }

    // A focused popup option scales to 1.15, and an unfocused one returns to 1.0, each over 300 ms
    // with X and Y animated side by side. Watch-now and watch-trailer only scale; add-to-favourite
    // and view-details also recolor their icon and label.
    inner class OnFocusChangeAccountListenerPopup : View.OnFocusChangeListener {

        private fun performScaleXAnimation(scaleX: Float, v: View) {
            val animatorX: ObjectAnimator = ObjectAnimator.ofFloat(v, "scaleX", scaleX)
            animatorX.setDuration(300)
            animatorX.start()
        }

        private fun performScaleYAnimation(scaleY: Float, v: View) {
            val animatorY: ObjectAnimator = ObjectAnimator.ofFloat(v, "scaleY", scaleY)
            animatorY.setDuration(300)
            animatorY.start()
        }

        override fun onFocusChange(view: View, hasFocus: Boolean) {
            val focusedScale = 1.15f
            if (hasFocus) {

                if ((view.id == R.id.cl_watch_now) || (view.id == R.id.cl_watch_trailer)
                ) {

                } else if (view.id == R.id.cl_add_to_fav) {
                    // The icon tint follows the pending action, favorite_color when it is "remove"
                    // and white otherwise, so only the label color differs between focus and
                    // unfocus.
                    updateFavoriteIcon(addOrRemoveFavorite == "remove")
                    tv_add_to_fav?.setTextColor(
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.white,
                            null
                        )
                    )
                } else if (view.id == R.id.cl_view_details) {
                    iv_view_details?.setColorFilter(
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.white,
                            null
                        ), PorterDuff.Mode.SRC_IN
                    )

                    tv_view_details?.setTextColor(
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.white,
                            null
                        )
                    )
                }
                performScaleXAnimation(focusedScale, view)
                performScaleYAnimation(focusedScale, view)
            } else {
                val originalScale = 1.0f
                // Unfocused labels and the view-details icon take the theme's blackAndWhiteText
                // color; setColorFilter with only a color uses SRC_ATOP.
                val textColor = Common.getColorAccordingToTheme(context, R.attr.blackAndWhiteText)

                if ((view.id == R.id.cl_watch_now) || (view.id == R.id.cl_watch_trailer)
                ) {

                } else if (view.id == R.id.cl_add_to_fav) {
                    updateFavoriteIcon(addOrRemoveFavorite == "remove")
                    tv_add_to_fav?.setTextColor(textColor)
                } else if (view.id == R.id.cl_view_details) {
                    iv_view_details?.setColorFilter(
                        textColor
                    )

                    tv_view_details?.setTextColor(textColor)
                }

                performScaleXAnimation(originalScale, view)
                performScaleYAnimation(originalScale, view)
            }
        }
    }

    // Holds one poster's views and the series bound to it. bind refreshes series and isMovieAdult,
    // and the click listeners installed once in init read them, so they act on whatever item was
    // bound last.
    inner class PosterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_playlist_icon: ImageView
        var rlOuter: ConstraintLayout
        var cardView: androidx.cardview.widget.CardView
        var tvMovieName: TextView
        var tvRating: TextView
        var tvMovieNameSecondary: TextView? = null
        var ivFavorite: ImageView? = null
        var shadowTop: View? = null
        var containerLock: LinearLayout? = null
        private var series: SeriesDBModel? = null
        private var isMovieAdult = false

        init {
            iv_playlist_icon = itemView.findViewById(R.id.iv_playlist_icon)
            rlOuter = itemView.findViewById(R.id.rl_outer)
            cardView = itemView.findViewById(R.id.cardView)
            tvMovieName = itemView.findViewById(R.id.tv_movie_name)
            tvRating = itemView.findViewById(R.id.tv_rating)
            tvMovieNameSecondary = itemView.findViewById<View>(R.id.tv_movie_name_secondary) as TextView
            ivFavorite = itemView.findViewById(R.id.iv_add_to_fav)
            shadowTop = itemView.findViewById(R.id.shadow_top)
            containerLock = itemView.findViewById(R.id.container_lock)

            // A click with no bound series does nothing. Otherwise the series is recorded for the
            // password callback, then opened directly or, when locked, behind the password dialog.
            rlOuter.setOnClickListener {
                if (series != null) {
                    currentlySelectedSeries = series
                    if (!isMovieAdult) {
                        proceedToSeriesInfoActivity(series)
                    } else {
                        showPasswordDialog()
                    }
                }
            }

            // The position is read when the long click happens; while it is NO_POSITION, for
            // example during removal, no popup opens. Returning true consumes the event, so no
            // ordinary click follows.
            rlOuter.setOnLongClickListener {
                currentlySelectedSeries = series
                try {
                    if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        showAddToFavPopup(series, bindingAdapterPosition, this, isMovieAdult)
                    }
                } catch (ignored: Exception) {
                }
                true
            }
        }

        /**
         * The lock check runs first because its result chooses the secondary title text and
         * whether loadPoster fetches the image. The focus listener is rebuilt on every bind so it
         * carries the current row index, position and category ID.
         */
        fun bind(seriesItem: SeriesDBModel?) {
            this.series = seriesItem

            val posterURL = seriesItem?.cover ?: ""
            val streamID = this.series?.seriesID ?: ""
            val movieName = this.series?.name ?: ""
            isMovieAdult = checkStreamBlockStatus(this, this.series)
            tvMovieName.text = movieName
            tvMovieNameSecondary?.text = if (isMovieAdult) {
                ""
            } else {
                movieName
            }

            checkRating(this, this.series)
            loadPoster(isMovieAdult, this, posterURL)
            checkFavoriteStatus(streamID, this, "")

            rlOuter.onFocusChangeListener = OnFocusChangeAccountListener(
                this,
                rowIndex,
                bindingAdapterPosition,
                categoryID
            )
        }
    }

    // Focus listener for one poster; it captures the row index, item position and category at bind
    // time. Gaining focus reports the position, tells the dashboard which row is active, and after
    // 300 ms raises the poster and queues the marquee and optional tint. Losing focus lowers the
    // poster and stops the marquee at once.
    inner class OnFocusChangeAccountListener(
        viewHolder: PosterViewHolder,
        private val index: Int,
        private val positionItems: Int,
        private val parentCategoryID: String?
    ) :
        View.OnFocusChangeListener {
        private val view: View = viewHolder.rlOuter
        private val tvMovieName: TextView = viewHolder.tvMovieName
        private val cardView: CardView = viewHolder.cardView
        private val iv_playlist_icon: ImageView = viewHolder.iv_playlist_icon

        private fun performScaleYAnimation(translationY: Float) {
            // This animates translationY, not scale. On focus the poster moves by the dimension in
            // pixels; on unfocus it goes back to 0.
            val animatorY: ObjectAnimator = ObjectAnimator.ofFloat(view, "translationY", translationY)
            animatorY.setDuration(200)
            animatorY.start()
        }

        @SuppressLint("ResourceType")
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            try {
                // Cancels work queued by the previous focus change on any holder of this adapter,
                // so fast D-pad moves do not pile up animations or tint for posters already left.
                handler?.removeCallbacksAndMessages(null)
                handlerGetBitmap?.removeCallbacksAndMessages(null)
            } catch (ignored: Exception) {
            }

            val parallaxTranslation =
                context.resources.getDimensionPixelSize(R.dimen.focused_poster_translation_y).toFloat()

            if (hasFocus) {
                // -1 is RecyclerView.NO_POSITION, which bindingAdapterPosition can give at bind
                // time; such a position is neither reported nor stored in CURRENT_ITEM_INDEX.
                if (positionItems != -1) {
                    childFocusIndexUpdateListener?.onUpdateChildFocusIndex(
                        parentCategoryID,
                        positionItems
                    )
                    AppConst.CURRENT_ITEM_INDEX = positionItems
                }
                if (context is DashboardTVActivity) {
                    (context as DashboardTVActivity).onReceiveRowIndex(index)
                }
                // With the color effect on, the poster rises 300 ms after focus, and then the
                // palette is generated. The marquee and the 1000 ms color fade start 1000 ms after
                // the palette arrives, so at least 1.3 s after focus.
                handlerGetBitmap?.postDelayed({
                    performScaleYAnimation(parallaxTranslation)

                    if (AppConst.useColorPickerEffect) {
                        // The drawing cache gives a bitmap of what the ImageView currently shows,
                        // which can still be the placeholder if the poster has not loaded yet.
                        iv_playlist_icon.isDrawingCacheEnabled = true
                        val bitmap = iv_playlist_icon.drawingCache

                        try {
                            // Palette is generated asynchronously; the row background is tinted once it is ready
                            Palette.from(bitmap).generate { palette ->
                                if (!view.hasFocus()) return@generate
                                handler?.postDelayed({
                                    try {
                                        tvMovieName.isSelected = true
                                    } catch (ignored: Exception) {
                                    }
                                    try {
                                        // A row index of -2 skips the background tint, while the
                                        // marquee above still starts.
                                        if (index != -2) {
                                            val cd =
                                                posterBGColorPalleteView.background as? ColorDrawable
                                            // A missing background, or one that is not a
                                            // ColorDrawable, makes the fade start from 0. The
                                            // argument to getDominantColor is the value Palette
                                            // returns when it finds no dominant swatch.
                                            val oldColor = cd?.color ?: 0
                                            val newColor: Int? = palette?.getDominantColor(1)
                                            // ArgbEvaluator blends each ARGB channel, and the
                                            // animator calls setBackgroundColor on the view at
                                            // every frame.
                                            val colorAnimation = ObjectAnimator.ofObject(
                                                posterBGColorPalleteView,
                                                "backgroundColor",
                                                ArgbEvaluator(),
                                                oldColor,
                                                newColor
                                            )
                                            colorAnimation.duration = 1000L
                                            colorAnimation.start()
                                        }
                                    } catch (ignored: Exception) {
                                    }
                                }, 1000L)
                            }
                        } catch (ignored: Exception) {
                        }
                    } else {
                        // Without the color effect, only the marquee is queued, 1000 ms after the
                        // 300 ms step.
                        handler?.postDelayed({
                            try {
                                tvMovieName.isSelected = true
                            } catch (ignored: Exception) {
                            }
                        }, 1000)
                    }
                }, 300)
            } else {
                // Losing focus resets translationY and the marquee at once. The cleared handlers
                // and the hasFocus check in the palette callback keep a late tint for this poster
                // from starting.
                performScaleYAnimation(0f)

                try {
                    tvMovieName.isSelected = false
                } catch (ignored: Exception) {
                }
            }
        }
    }

    // Holder for the trailing show-all tile. Its click opens ViewAllVODActivity for the adapter's
    // current categoryID, with is_adult passed as the string "true" or "false" and type "series".
    // A null or empty categoryID makes the click do nothing.
    inner class ShowAllViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var series: SeriesDBModel? = null
        var rlOuter: ConstraintLayout? = null
        var tvTitle: TextView? = null
        var background: View? = null

        init {
            rlOuter = itemView.findViewById(R.id.rl_outer)
            tvTitle = itemView.findViewById(R.id.tv_title)
            background = itemView.findViewById(R.id.background)

            rlOuter?.setOnClickListener {
                val isAdultContent =
                    if (Common.isAdultContent(categoryID)) "true" else "false"
                if (!categoryID.isNullOrEmpty()) {
                    context.startActivity(
                        Intent(
                            context,
                            ViewAllVODActivity::class.java
                        )
                            .putExtra("category_id", categoryID)
                            .putExtra("is_adult", isAdultContent)
                            .putExtra("category_name", categoryName)
                            .putExtra("type", "series")
                    )
                }
            }
        }

        /**
         * Records the item and rebuilds the focus listener with the current row index and
         * position.
         */
        fun bind(seriesItem: SeriesDBModel?) {
            this.series = seriesItem

            rlOuter?.onFocusChangeListener = OnFocusChangeAccountListenerShowAllViewHolder(
                this,
                rowIndex,
                bindingAdapterPosition
            )
        }
    }

    // Unlike the poster listener, this one stores positionItems in CURRENT_ITEM_INDEX without the
    // -1 check and reports no child focus. Focus only swaps the tile background between the
    // primary and secondary drawables and passes the row index to the dashboard.
    inner class OnFocusChangeAccountListenerShowAllViewHolder(
        private val viewHolder: ShowAllViewHolder,
        private val index: Int,
        private val positionItems: Int
    ) : View.OnFocusChangeListener {

        @SuppressLint("ResourceType")
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            try {
                // Clearing the shared handlers here stops any poster's pending marquee or tint
                // once focus lands on the tile.
                handler?.removeCallbacksAndMessages(null)
                handlerGetBitmap?.removeCallbacksAndMessages(null)
            } catch (ignored: Exception) {
            }
            if (hasFocus) {
                AppConst.CURRENT_ITEM_INDEX = positionItems
                viewHolder.background?.setBackgroundResource(R.drawable.shape_solid_primary_50)
                if (context is DashboardTVActivity) {
                    (context as DashboardTVActivity).onReceiveRowIndex(index)
                }
            } else {
                viewHolder.background?.setBackgroundResource(R.drawable.shape_solid_secondary_fixed_dim)
            }
        }
    }
}
