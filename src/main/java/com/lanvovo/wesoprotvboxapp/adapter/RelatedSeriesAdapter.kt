/*
 * Shows related series as poster cards in a RecyclerView and handles their click, long-press and
 * focus behaviour. Each bind works out a blocked flag from the item's category, or from its
 * reference category for custom categories. That flag decides whether the poster loads through
 * Coil, whether the lock overlay shows, and whether a click opens SeriesInfoActivity or the
 * password dialog. A long press builds a full-screen popup and keeps its icon and text views in
 * adapter fields, so the favourite check and the popup focus listener can restyle them; the
 * favourite check sets addOrRemoveFavorite, which decides what the popup's favourite button does.
 * currentlySelectedPosition keeps the last clicked or long-pressed item so that a password
 * submission through the keyboard callback opens that item.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.PorterDuff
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
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Scale
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.SeriesInfoActivity
import com.lanvovo.wesoprotvboxapp.callback.CustomKeyboardCallbackListener
import com.lanvovo.wesoprotvboxapp.model.FavouriteDBModel
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModel
import com.lanvovo.wesoprotvboxapp.repository.MyCustomRepositoryClass
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * context also serves as the host activity: the favourite actions cast it to SeriesInfoActivity,
 * and it is handed to the password dialog. repo may be null, in which case the safe calls skip the
 * local add or delete, but the favourites cache reload still runs.
 */
class RelatedSeriesAdapter(private val context: Context,
                           private val seriesList: ArrayList<SeriesDBModel>,
                           private val loginSharedPrefs: SharedPreferences?,
                           private val lifecycleScope: LifecycleCoroutineScope,
                           private val repo: MyCustomRepositoryClass?
                           ) : RecyclerView.Adapter<RelatedSeriesAdapter.ViewHolder>(), CustomKeyboardCallbackListener {

    /**
     * Both handlers run on the main looper and are shared by every card. handler carries the
     * delayed title selection and handlerGetBitmap carries the delayed lift animation.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val handlerGetBitmap = Handler(Looper.getMainLooper())
    /**
     * The popup and its row views are replaced on each long press and stay null until the first
     * popup, so the safe calls that style them do nothing before then.
     */
    private var popupWindow: PopupWindow? = null
    private var iv_watch_now: ImageView? = null
    private var tv_watch_now: TextView? = null
    private var iv_watch_trailer: ImageView? = null
    private var tv_watch_trailer: TextView? = null
    private var iv_add_to_fav: ImageView? = null
    private var tv_add_to_fav: TextView? = null
    private var iv_view_details: ImageView? = null
    private var tv_view_details: TextView? = null
    /**
     * Holds "add" or "remove" once checkFavoriteStatus has run with "long_click", and is empty
     * before that. The popup's favourite click handler and its focus listener read it.
     */
    private var addOrRemoveFavorite = ""
    /**
     * Stays -1 until an item is clicked or long-pressed; onSubmitButtonPressed uses it as an index
     * into seriesList.
     */
    private var currentlySelectedPosition = -1

    /**
     * Picks the favourites store that matches the storage mode. Firebase mode scans a copy of
     * seriesFavouritesList for a matching seriesID, local mode checks the keys of
     * seriesFavoriteMapLocalDB, and any other mode leaves the result false. With "long_click" it
     * sets the popup's favourite label, tint and addOrRemoveFavorite; with any other value it
     * shows or hides the card's heart. Exceptions are swallowed, leaving the views as they were.
     */
    private fun checkFavoriteStatus(streamID: String, holder: ViewHolder, calledFrom: String) {
        try {
            var isStreamInFavorite = false

            if(Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                isStreamInFavorite = AppConst.seriesFavouritesList.toList().any{it.seriesID == streamID}
            } else if(Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                // `in` on a map tests keys, so the map must be keyed by the series ID string.
                isStreamInFavorite = streamID in AppConst.seriesFavoriteMapLocalDB
            }


            if (calledFrom == "long_click") {
                if (isStreamInFavorite) {
                    tv_add_to_fav?.text = context.getString(R.string.remove_fav)
                    addOrRemoveFavorite = "remove"
                } else {
                    tv_add_to_fav?.text = context.getString(R.string.add_fav)
                    addOrRemoveFavorite = "add"

                }
                // The tint follows the action: the favourite colour when pressing will remove the
                // series, white when it will add it.
                updateFavoriteIcon(addOrRemoveFavorite == "remove")
            } else {
                if (isStreamInFavorite) {
                    holder.ivFavorite?.visibility = View.VISIBLE
                } else {
                    holder.ivFavorite?.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
        }
    }
    /**
     * Does the same popup or card update as checkFavoriteStatus, but always looks in the local-DB
     * map, whatever the storage mode.
     */
    private fun checkFavoriteStatusFromLocalDB(streamID: String, categoryID: String, holder: ViewHolder, calledFrom: String) {
        var isStreamInFavorite = streamID in AppConst.seriesFavoriteMapLocalDB

        if(calledFrom=="long_click") {
            if(isStreamInFavorite) {
                tv_add_to_fav?.text = context.getString(R.string.remove_fav)
                addOrRemoveFavorite = "remove"
            } else {
                tv_add_to_fav?.text = context.getString(R.string.add_fav)
                addOrRemoveFavorite = "add"

            }
            updateFavoriteIcon((addOrRemoveFavorite == "remove"))
        } else {
            if(isStreamInFavorite) {
                holder.ivFavorite?.visibility = View.VISIBLE
            } else {
                holder.ivFavorite?.visibility = View.GONE
            }
        }
    }

    /**
     * Copies the item's fields into intent extras, with seriesID turned into a String, starts
     * SeriesInfoActivity from this context, then dismisses any open popup. Before that it clears
     * isSeriesFragmentResumedFrom and stores the item's category in seriesCategoryIDToNotify. The
     * !! on categoryId throws before the intent is built if the item has no category.
     */
    private fun proceedToSeriesInfoActivity(position: Int) {
        AppConst.isSeriesFragmentResumedFrom = ""
        AppConst.seriesCategoryIDToNotify = seriesList[position]?.categoryId!!
        val intent = Intent(context, SeriesInfoActivity::class.java)
        intent.putExtra("num", seriesList[position]?.num)
        intent.putExtra("name", seriesList[position]?.name)
        intent.putExtra("streamType", seriesList[position]?.streamType)
        intent.putExtra("seriesID", seriesList[position]?.seriesID.toString())
        intent.putExtra("cover", seriesList[position]?.cover)
        intent.putExtra("plot", seriesList[position]?.plot)
        intent.putExtra("cast", seriesList[position]?.cast)
        intent.putExtra("director", seriesList[position]?.director)
        intent.putExtra("genre", seriesList[position]?.genre)
        intent.putExtra("releaseDate", seriesList[position]?.releaseDate)
        intent.putExtra("lastModified", seriesList[position]?.last_modified)
        intent.putExtra("rating", seriesList[position]?.rating)
        intent.putExtra("categoryID", seriesList[position]?.categoryId)
        intent.putExtra("youtubeTrailer", seriesList[position]?.youTubeTrailer)
        intent.putExtra("backdrop", seriesList[position]?.backdrop)
        intent.putExtra("tmdbID", seriesList[position]?.tmdbID)
        context.startActivity(intent)
        popupWindow?.dismiss()
    }

    /**
     * For unblocked items, loads posterURL into the card image with Coil. The loading-failed
     * drawable serves as placeholder, error image and null-URL fallback, the image fills the view,
     * and it fades in over 750 ms. The listener hides the secondary title once a poster arrives
     * and shows it when loading fails, so the name stands in for a missing poster. Blocked items
     * skip loading and hide the secondary title.
     */
    private fun setPoster(isStreamBlocked: Boolean, holder: ViewHolder, posterURL: String?) {
        if (!isStreamBlocked) {
            try {
                val imgView = holder.iv_playlist_icon
                val imageLoader = Coil.imageLoader(imgView.context)
                val imageUrl = posterURL
                val requestBuilder = ImageRequest.Builder(imgView.context)
                    .data(imageUrl)
                    .target(imgView)
                requestBuilder.placeholder(R.drawable.bg_poster_loading_failed)
                requestBuilder.error(R.drawable.bg_poster_loading_failed)
                requestBuilder.fallback(R.drawable.bg_poster_loading_failed)
                requestBuilder.scale(Scale.FILL)
                requestBuilder.crossfade(750)
                // allowHardware(false) asks Coil for software bitmaps. allowRgb565(true) lets it
                // decode images without alpha at 16 bits per pixel, which halves their memory.
                requestBuilder.allowHardware(false)
                requestBuilder.allowRgb565(true)
                requestBuilder.listener(object : ImageRequest.Listener{
                    override fun onCancel(request: ImageRequest) {
                        super.onCancel(request)
                    }

                    override fun onError(request: ImageRequest, result: ErrorResult) {
                        super.onError(request, result)
                        try {
                            if (isStreamBlocked) {
                            } else {
                                holder.tvMovieNameSecondary!!.visibility = View.VISIBLE
                            }
                        } catch (e: Exception) {
                        }
                    }

                    override fun onStart(request: ImageRequest) {
                        super.onStart(request)
                    }

                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        super.onSuccess(request, result)
                        try {
                            if (isStreamBlocked) {
                            } else {
                                holder.tvMovieNameSecondary!!.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                        }
                    }

                })
                val requestUpdate = requestBuilder.build()
                imageLoader.enqueue(requestUpdate)
            } catch (e: Exception) {
            }
        } else {
            holder.tvMovieNameSecondary?.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return seriesList.size
    }

    /**
     * Hides the badge for a null, empty or "0" rating; INVISIBLE keeps its space in the layout. A
     * one-character rating gets ".0" appended, so "7" becomes "7.0", while "7.5" or "10" are shown
     * as they are.
     */
    private fun setRating(rating: String?, holder: ViewHolder) {
        try {
            if (rating == null || rating.isEmpty()) {
                holder.tvRating.visibility = View.INVISIBLE
            } else {
                if(rating=="0") {
                    holder.tvRating.visibility = View.INVISIBLE
                } else {
                    if(rating.length==1) {
                        holder.tvRating.text = rating.plus(".0")
                    } else {
                        holder.tvRating.text = rating
                    }
                    holder.tvRating.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
        }
    }
    /**
     * Refreshes only the first item whose seriesID equals streamID. Because forEachIndexed is
     * inline, the return leaves notifySingleStreamID itself, so later duplicates are not notified;
     * with no match nothing is refreshed.
     */
    fun notifySingleStreamID(streamID: String) {
        seriesList.forEachIndexed { index, seriesDBModel ->
            if(seriesDBModel?.seriesID == streamID) {
                notifyItemChanged(index)
                return
            }
        }
    }

    /**
     * Builds a new full-screen, focusable popup on every call and stores it in popupWindow in
     * place of any earlier reference. The row views go into adapter fields for the focus listener
     * and the favourite check. Only the favourite and details rows get click handlers here.
     */
    private fun showAddToFavPopup(seriesID: String, categoryID: String, position: Int, cover: String, name:String, holder: ViewHolder, isStreamBlocked:Boolean) {
        val layoutInflater = LayoutInflater.from(context)
        val popupView = layoutInflater.inflate(R.layout.show_add_to_fav_popup, null)
        popupWindow = PopupWindow(context)
        popupWindow!!.contentView = popupView
        popupWindow!!.animationStyle = R.style.Animation
        popupWindow!!.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow!!.height = ViewGroup.LayoutParams.MATCH_PARENT
        // With isTouchable false, touches go to the window below, while isFocusable true lets the
        // popup take key focus, so the rows are moved through with key events.
        popupWindow!!.isTouchable = false
        popupWindow!!.isFocusable = true


        val cl_watch_now = popupView.findViewById<ConstraintLayout>(R.id.cl_watch_now)
        val cl_watch_trailer = popupView.findViewById<ConstraintLayout>(R.id.cl_watch_trailer)
        val cl_add_to_fav = popupView.findViewById<ConstraintLayout>(R.id.cl_add_to_fav)
        val cl_view_details = popupView.findViewById<ConstraintLayout>(R.id.cl_view_details)
        val iv_poster = popupView.findViewById<ImageView>(R.id.iv_poster)
        val tv_movie_name = popupView.findViewById<TextView>(R.id.tv_movie_name)
        val tv_movie_name_secondary = popupView.findViewById<TextView>(R.id.tv_movie_name_secondary)
        val shadowTop = popupView.findViewById<View>(R.id.shadow_top)
        tv_watch_now = popupView.findViewById(R.id.tv_watch_now)
        tv_watch_trailer = popupView.findViewById(R.id.tv_watch_trailer)
        tv_add_to_fav = popupView.findViewById(R.id.tv_add_to_fav)
        tv_view_details = popupView.findViewById(R.id.tv_view_details)
        iv_watch_now = popupView.findViewById(R.id.iv_watch_now)
        iv_watch_trailer = popupView.findViewById(R.id.iv_watch_trailer)
        iv_add_to_fav = popupView.findViewById(R.id.iv_add_to_fav)
        iv_view_details = popupView.findViewById(R.id.iv_view_details)

        // One listener instance serves all four rows and tells them apart by view id.
        val onFocusChangeAccountListenerPopup = OnFocusChangeAccountListenerPopup()
        cl_watch_now.onFocusChangeListener = onFocusChangeAccountListenerPopup
        cl_watch_trailer.onFocusChangeListener = onFocusChangeAccountListenerPopup
        cl_add_to_fav.onFocusChangeListener = onFocusChangeAccountListenerPopup
        cl_view_details.onFocusChangeListener = onFocusChangeAccountListenerPopup

        tv_movie_name.text = name
        
        // For a blocked item, the popup shows the top shadow, hides the secondary name and skips
        // loading the cover.
        if(isStreamBlocked) {
            shadowTop.visibility = View.VISIBLE
            tv_movie_name_secondary.visibility = View.GONE
        } else  {
            shadowTop.visibility = View.GONE
            try {
                val imgView = iv_poster!!
                val imageLoader = Coil.imageLoader(imgView.context)
                val imageUrl = cover
                val requestBuilder = ImageRequest.Builder(imgView.context)
                    .data(imageUrl)
                    .target(imgView)
                requestBuilder.placeholder(R.drawable.bg_poster_loading_failed)
                requestBuilder.error(R.drawable.bg_poster_loading_failed)
                requestBuilder.fallback(R.drawable.bg_poster_loading_failed)
                requestBuilder.scale(Scale.FILL)
                requestBuilder.crossfade(750)
                requestBuilder.allowHardware(false)
                requestBuilder.allowRgb565(true)
                requestBuilder.listener(object : ImageRequest.Listener{
                    override fun onCancel(request: ImageRequest) {
                        super.onCancel(request)
                    }

                    override fun onError(request: ImageRequest, result: ErrorResult) {
                        super.onError(request, result)
                        try {
                            if (isStreamBlocked) {
                            } else {
                                holder.tvMovieNameSecondary!!.visibility = View.VISIBLE
                            }
                        } catch (e: Exception) {
                        }
                    }

                    override fun onStart(request: ImageRequest) {
                        super.onStart(request)
                    }

                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        super.onSuccess(request, result)
                        try {
                            if (isStreamBlocked) {
                            } else {
                                holder.tvMovieNameSecondary!!.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                        }
                    }

                })
                val requestUpdate = requestBuilder.build()
                imageLoader.enqueue(requestUpdate)
            } catch (e: Exception) {
            }
        }


        // Must run after the popup views above are assigned, because it writes the label and tint
        // into tv_add_to_fav and iv_add_to_fav and sets addOrRemoveFavorite for the click handler
        // below.
        checkFavoriteStatus(seriesID, holder,"long_click")



        cl_add_to_fav.setOnClickListener {
            // The action comes from the state when the popup opened; it is not checked again at
            // click time.
            if(addOrRemoveFavorite == "remove") {
                if(Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                    // Firebase mode hands both steps to the host activity and does nothing when
                    // the context is not a SeriesInfoActivity; the card's heart is not changed in
                    // this branch.
                    if(context is SeriesInfoActivity) {
                        (context as SeriesInfoActivity).addRemoveFavoriteButtonClicked(seriesID)
                        (context as SeriesInfoActivity).deleteFavoriteFromFirebaseRealtimeDatabase(seriesID)
                    }
                } else if(Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                    // Local mode deletes the row and reloads the favourites cache on the IO
                    // dispatcher. It then returns to Main to notify the activity, hide the heart
                    // and set seriesCategoryIDToNotify.
                    lifecycleScope.launch(Dispatchers.Main) {
                        withContext(Dispatchers.IO) {
                            val favModelLocalDB = FavouriteDBModel()
                            favModelLocalDB.categoryID= seriesList[position]?.categoryId
                            favModelLocalDB.streamID= seriesID
                            favModelLocalDB.name= seriesList[position]?.name
                            favModelLocalDB.num= seriesList[position]?.num
                            favModelLocalDB.userID= Common.getUserID(context)
                            repo?.deleteFavourite(seriesID, Common.getUserID(context))
                            // The cache reload follows the delete in the same IO block, so the
                            // favourite maps already reflect the change when the Main steps below
                            // run.
                            Common.fetchUpdatedSeriesFavoritesFromDB(context)
                        }
                        (context as SeriesInfoActivity).addRemoveFavoriteButtonClicked(seriesID)
                        (context as SeriesInfoActivity).updateFavoriteStatusOfCurrentSeries(false, seriesID)
                        holder.ivFavorite?.visibility = View.GONE
                        AppConst.seriesCategoryIDToNotify = categoryID
                    }
                }
            } else {
                if(Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                    if(context is SeriesInfoActivity) {
                        (context as SeriesInfoActivity).addRemoveFavoriteButtonClicked(seriesID)
                        (context as SeriesInfoActivity).addFavoriteIntoFirebaseRealtimeDatabase(seriesID)
                    }
                } else if(Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                    // Builds the favourite row from the popup's arguments plus the item's num and
                    // the current user ID. It inserts the row under the "series" type and reloads
                    // the cache before switching back to Main.
                    lifecycleScope.launch(Dispatchers.Main){
                        withContext(Dispatchers.IO){
                            val favModelLocalDB = FavouriteDBModel()
                            favModelLocalDB.categoryID=categoryID
                            favModelLocalDB.streamID=seriesID
                            favModelLocalDB.name=name
                            favModelLocalDB.num=seriesList[position]?.num
                            favModelLocalDB.userID= Common.getUserID(context)
                            repo?.addToFavourite(favModelLocalDB, "series")
                            Common.fetchUpdatedSeriesFavoritesFromDB(context)
                        }
                        (context as SeriesInfoActivity).addRemoveFavoriteButtonClicked(seriesID)
                        (context as SeriesInfoActivity).updateFavoriteStatusOfCurrentSeries(true, seriesID)
                        holder.ivFavorite?.visibility = View.VISIBLE
                        AppConst.seriesCategoryIDToNotify = categoryID
                    }
                }
            }
            // Dismisses the popup at once; in local mode the coroutine finishes after the popup is
            // gone.
            popupWindow?.dismiss()
        }
        // For an unblocked item this reuses the card's own click listener through performClick,
        // which saves the position and opens the details screen. A blocked item gets the password
        // dialog, and the popup stays open.
        cl_view_details.setOnClickListener {
            if(!isStreamBlocked) {
                holder.rlOuter.performClick()
                popupWindow?.dismiss()
            } else {
                showPasswordDialog()
            }
        }

        popupWindow?.setBackgroundDrawable(null)
        popupWindow?.showAtLocation(popupView, Gravity.CENTER, 0, 0)
    }

    /**
     * The adapter is passed as the CustomKeyboardCallbackListener, whose submit and cancel methods
     * are implemented further down.
     */
    private fun showPasswordDialog() {
        Common.showPasswordDialog(context, this, lifecycleScope)
    }

    /**
     * Tints the popup's favourite icon with SRC_IN, which replaces its colours with the favourite
     * colour or white. It does nothing before a popup has been built.
     */
    private fun updateFavoriteIcon(isFavourite: Boolean) {
        if (isFavourite) {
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.poster_sub, parent, false))
    }

    /**
     * Missing fields fall back to empty strings. The blocked check uses refCatId when categoryId
     * contains "custom" and categoryId otherwise; the result drives the lock overlay, the titles,
     * the poster and what a click does. The listeners capture this bind's position, seriesID and
     * blocked flag, and they are replaced on each rebind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val refCatId = seriesList[position]?.refCatId ?: ""
        val categoryID = seriesList[position]?.categoryId ?: ""
        val cover = seriesList[position]?.cover ?: ""
        val name = seriesList[position]?.name ?: ""
        val seriesID = seriesList[position]?.seriesID ?: ""
        val rating = seriesList[position]?.rating ?: ""

        val isStreamBlocked = if(seriesList[position]?.categoryId != null && seriesList[position]?.categoryId!!.contains("custom")) {
            Common.isAdultContent(refCatId)
        } else {
            Common.isAdultContent(categoryID)
        }
        // check if stream category is adult-content
        if(isStreamBlocked) {
            holder.shadowTop?.visibility = View.VISIBLE
            holder.containerLock?.visibility = View.VISIBLE
        } else {
            holder.shadowTop?.visibility = View.GONE
            holder.containerLock?.visibility = View.GONE
        }



        holder.tvMovieName.text = name
        // A blocked item shows no secondary name. For others the name starts visible, and
        // setPoster's listener hides it once a poster loads.
        holder.tvMovieNameSecondary?.text = if (isStreamBlocked) {
            ""
        } else {
            name
        }
        if (isStreamBlocked) {
            holder.tvMovieNameSecondary?.visibility = View.GONE
        } else {
            holder.tvMovieNameSecondary?.visibility = View.VISIBLE
        }
        // set rating
        setRating(rating, holder)
        // set poster from server
        setPoster(isStreamBlocked, holder, cover)
        // check whether the stream is favorite
        checkFavoriteStatus(seriesID, holder, "")

        // Saves the bound position first, so that a later password submit opens this item.
        holder.rlOuter.setOnClickListener {
            currentlySelectedPosition = position
            if (!isStreamBlocked) {
                proceedToSeriesInfoActivity(position)
            } else {
                showPasswordDialog()
            }
        }

        holder.rlOuter.setOnLongClickListener {
            // Returning true consumes the long press, so the click does not also fire. If any of
            // the !! fields is null, the exception is caught, no popup appears and false is
            // returned.
            return@setOnLongClickListener try {
                currentlySelectedPosition = position
                val currentCategoryID = seriesList[position]?.categoryId!!
                val currentCover = seriesList[position]?.cover!!
                val currentName = seriesList[position]?.name!!
                showAddToFavPopup(seriesID, currentCategoryID, position, currentCover, currentName, holder, isStreamBlocked)
                true
            } catch (e: Exception) {
                false
            }
        }
        // Each bind installs a new focus listener that holds this holder's views.
        holder.rlOuter.onFocusChangeListener = OnFocusChangeAccountListener(holder)
    }

    /**
     * Opens the item at the position saved by the last click or long press.
     */
    override fun onSubmitButtonPressed() {
        proceedToSeriesInfoActivity(currentlySelectedPosition)
    }

    override fun onCancelButtonPressed() {}

    /**
     * Looks up each card's views once. ivFavorite is the card's own heart badge and is separate
     * from the adapter's iv_add_to_fav field, which points into the popup, although both use the
     * same id.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_playlist_icon: ImageView = itemView.findViewById<View>(R.id.iv_playlist_icon) as ImageView
        var rlOuter: ConstraintLayout = itemView.findViewById<View>(R.id.rl_outer) as ConstraintLayout
        var cardView: CardView = itemView.findViewById<View>(R.id.cardView) as CardView
        var tvMovieName: TextView = itemView.findViewById<View>(R.id.tv_movie_name) as TextView
        var tvRating: TextView = itemView.findViewById<View>(R.id.tv_rating) as TextView
        var tvMovieNameSecondary: TextView? = itemView.findViewById<View>(R.id.tv_movie_name_secondary) as TextView
        var ivFavorite: ImageView? = itemView.findViewById(R.id.iv_add_to_fav)
        var shadowTop: View? = itemView.findViewById(R.id.shadow_top)
        var containerLock: LinearLayout? = itemView.findViewById(R.id.container_lock)
    }
    /**
     * Moves a focused card by a set offset and selects its title, and moves it back when focus is
     * lost.
     */
    inner class OnFocusChangeAccountListener : View.OnFocusChangeListener {
        private val view: View
        private val cardView: CardView
        private val tvMovieName: TextView
        private val iv_playlist_icon: ImageView
        constructor(viewHolder: ViewHolder) {
            view = viewHolder.rlOuter
            tvMovieName = viewHolder.tvMovieName
            cardView = viewHolder.cardView
            iv_playlist_icon = viewHolder.iv_playlist_icon
        }
        /**
         * Animates the item's translationY to the given pixel offset over 200 ms. It starts from
         * the current offset, so an interrupted move carries on from where it stopped.
         */
        private fun performScaleYAnimation(to: Float) {
            val objectAnimator = ObjectAnimator.ofFloat(view, "translationY", to)
            objectAnimator.duration = 200
            objectAnimator.start()
        }
        @SuppressLint("ResourceType")
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            try {
                // Both handlers are shared by all cards, so clearing them cancels any move or
                // selection still pending for a card that had focus earlier. During fast D-pad
                // scrolling, only a card that keeps focus for 200 ms moves.
                handler.removeCallbacksAndMessages(null)
            } catch (e: Exception) {
            }

            try {
                handlerGetBitmap.removeCallbacksAndMessages(null)
            } catch (e: Exception) {
            }

            if (hasFocus) {
                // After focus is gained, the card moves by focused_poster_translation_y after 200
                // ms, and the title is selected 1000 ms after that, 1.2 s after focus in all.
                handlerGetBitmap.postDelayed({
                    performScaleYAnimation(context.resources.getDimensionPixelSize(R.dimen.focused_poster_translation_y).toFloat())
                    // start marquee on the title after the item has settled
                    handler.postDelayed({
                        try {
                            tvMovieName.isSelected = true
                        } catch (e: Exception) {
                        }
                    }, 1000)

                }, 200)

            } else {
                // On focus loss the card moves back at once, without delay.
                performScaleYAnimation(0f)
            }
        }
    }
    /**
     * Styles the popup rows: a focused row turns white and grows to 115% over 300 ms, and an
     * unfocused row goes back to the popup text colour and 100%. It styles through the adapter's
     * saved popup views, which belong to the most recently built popup.
     */
    inner class OnFocusChangeAccountListenerPopup() : View.OnFocusChangeListener {
        private fun performScaleXAnimation(to: Float, view: View) {
            val objectAnimator = ObjectAnimator.ofFloat(view, "scaleX", to)
            objectAnimator.duration = 300
            objectAnimator.start()
        }

        private fun performScaleYAnimation(to: Float, view: View) {
            val objectAnimator = ObjectAnimator.ofFloat(view, "scaleY", to)
            objectAnimator.duration = 300
            objectAnimator.start()
        }

        override fun onFocusChange(view: View, hasFocus: Boolean) {
            if (hasFocus) {
                if(view.id == R.id.cl_watch_now) {
                    iv_watch_now?.setColorFilter(ResourcesCompat.getColor(context.resources, R.color.white, null), PorterDuff.Mode.SRC_IN)
                    tv_watch_now?.setTextColor(ResourcesCompat.getColor(context.resources, R.color.white, null))
                } else if(view.id == R.id.cl_watch_trailer) {
                    iv_watch_trailer?.setColorFilter(ResourcesCompat.getColor(context.resources, R.color.white, null), PorterDuff.Mode.SRC_IN)
                    tv_watch_trailer?.setTextColor(ResourcesCompat.getColor(context.resources, R.color.white, null))
                } else if(view.id == R.id.cl_add_to_fav) {
                    // The favourite icon's tint does not depend on focus and always follows
                    // addOrRemoveFavorite; only its label colour changes with focus.
                    if(addOrRemoveFavorite == "remove") {
                        updateFavoriteIcon(true)
                    } else {
                        updateFavoriteIcon(false)
                    }
                    tv_add_to_fav?.setTextColor(ResourcesCompat.getColor(context.resources, R.color.white, null))
                } else if(view.id == R.id.cl_view_details) {
                    iv_view_details?.setColorFilter(ResourcesCompat.getColor(context.resources, R.color.white, null), PorterDuff.Mode.SRC_IN)
                    tv_view_details?.setTextColor(ResourcesCompat.getColor(context.resources, R.color.white, null))
                }
                // The scaling applies to any view that gets the event, including ids not matched
                // above.
                performScaleXAnimation(1.15f, view)
                performScaleYAnimation(1.15f, view)

            } else {
                if(view.id == R.id.cl_watch_now) {
                    iv_watch_now?.setColorFilter(ResourcesCompat.getColor(context.resources, R.color.text_color_add_to_fav_popup, null), PorterDuff.Mode.SRC_IN)
                    tv_watch_now?.setTextColor(ResourcesCompat.getColor(context.resources, R.color.text_color_add_to_fav_popup, null))
                } else if(view.id == R.id.cl_watch_trailer) {
                    iv_watch_trailer?.setColorFilter(ResourcesCompat.getColor(context.resources, R.color.text_color_add_to_fav_popup, null), PorterDuff.Mode.SRC_IN)
                    tv_watch_trailer?.setTextColor(ResourcesCompat.getColor(context.resources, R.color.text_color_add_to_fav_popup, null))
                } else if(view.id == R.id.cl_add_to_fav) {
                    if(addOrRemoveFavorite == "remove") {
                        updateFavoriteIcon(true)
                    } else {
                        updateFavoriteIcon(false)
                    }
                    tv_add_to_fav?.setTextColor(ResourcesCompat.getColor(context.resources, R.color.text_color_add_to_fav_popup, null))
                } else if(view.id == R.id.cl_view_details) {
                    iv_view_details?.setColorFilter(ResourcesCompat.getColor(context.resources, R.color.text_color_add_to_fav_popup, null), PorterDuff.Mode.SRC_IN)
                    tv_view_details?.setTextColor(ResourcesCompat.getColor(context.resources, R.color.text_color_add_to_fav_popup, null))
                }

                performScaleXAnimation(1.0f, view)
                performScaleYAnimation(1.0f, view)
            }
        }

    }
}
