/*
 * Supplies one horizontal row of movie posters for a TV screen, optionally ending in a "view all"
 * tile, all read from the model in currentMovieCategoryList. Poster holders load images with Coil,
 * put a lock over adult titles, and show the rating and a favourite heart. On D-pad focus they
 * slide the card, scroll the title and can fade a shared background view to the poster's dominant
 * colour. A click opens the info screen, or for adult titles the password dialog, whose submit
 * callback opens it afterwards. A long click opens a full-screen popup that adds or removes the
 * favourite in Firebase Realtime Database or a local map, depending on the storage mode. Two
 * main-thread handlers are shared by every focus listener, and each focus change clears both, so
 * only the latest focused item's delayed work survives.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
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
import coil.Coil
import coil.dispose
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Scale
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.activity.MoviesInfoActivity
import com.lanvovo.wesoprotvboxapp.activity.ViewAllVODActivity
import com.lanvovo.wesoprotvboxapp.callback.CustomKeyboardCallbackListener
import com.lanvovo.wesoprotvboxapp.interfaces.ChildFocusListenerCategoriesAdapter
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.model.MoviePosterAdapterModel
import com.lanvovo.wesoprotvboxapp.repository.MyCustomRepositoryClass
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * posterBGColorPalleteView is the view whose background colour animates toward a focused poster's
 * dominant colour. onBindViewHolder overwrites rowIndex, categoryName and categoryID from
 * currentMovieCategoryList on every bind, so their constructor values only matter until the first
 * bind.
 */
class MoviePosterAdapter(
    val context: Context,
    var currentMovieCategoryList: MoviePosterAdapterModel?,
    private val posterBGColorPalleteView: View,
    var rowIndex: Int,
    val repo: MyCustomRepositoryClass?,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val firebaseDBReference: DatabaseReference?,
    private val rootNode: String,
    private var categoryName: String?,
    var categoryID: String?,
    private var childFocusIndexUpdateListener: ChildFocusListenerCategoriesAdapter?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CustomKeyboardCallbackListener {
    /**
     * getItemViewType returns 0 for posters, and onCreateViewHolder treats every other value as
     * the view-all tile.
     */
    private var TYPE_MOVIE_POSTER = 0
    private val TYPE_SHOW_ALL = 1
    /**
     * The popup and the popup view fields below are replaced on every long click, so they always
     * refer to the most recently opened popup.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Set on click and on long click, and read later by onSubmitButtonPressed and
     * updateFavoriteStatusInPopUpWindow, so the password dialog and a popup refresh act on the
     * same movie.
     */
    private var currentlySelectedMovie: LiveStreamsDBModel? = null
    /**
     * Holds "add" or "remove" and stays empty until the first long click.
     * checkFavoriteStatus("long_click") and updateFavoriteStatusInPopUpWindow write it, and the
     * popup's click and focus listeners read it.
     */
    private var addOrRemoveFavorite: String = ""
    private var tv_view_details: TextView? = null
    private var iv_view_details: ImageView? = null
    private var tv_add_to_fav: TextView? = null
    private var iv_add_to_fav: ImageView? = null

    /**
     * Runs the delayed title scroll and the colour animation, while handlerGetBitmap runs the 300
     * ms step before them. Every focus listener in this adapter shares both handlers.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())
    private var handlerGetBitmap: Handler? = Handler(Looper.getMainLooper())

    /**
     * Tile at the end of a row that opens the full category list instead of a movie.
     */
    inner class ShowAllViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var movie: LiveStreamsDBModel? = null
        var rlOuter: ConstraintLayout? = null
        var tvTitle: TextView? = null
        var background: View? = null

        init {
            rlOuter = itemView.findViewById(R.id.rl_outer)
            tvTitle = itemView.findViewById(R.id.tv_title)
            background = itemView.findViewById(R.id.background)

            // Nothing opens until bind has set a movie and the row has a non-empty category ID.
            // The adult flag is passed as the string "true" or "false", not as a boolean.
            rlOuter?.setOnClickListener {
                if (movie != null) {
                    val isCategoryAdult: String =
                        if (Common.isAdultContent(categoryID)) "true" else "false"
                    if (!categoryID.isNullOrEmpty()) {
                        context.startActivity(
                            Intent(
                                context,
                                ViewAllVODActivity::class.java
                            ).putExtra(
                                "category_id",
                                categoryID
                            ).putExtra("is_adult", isCategoryAdult)
                                .putExtra("category_name", categoryName)
                                .putExtra("type", "movie")
                        )
                    }
                }
            }
        }

        // The focus listener is rebuilt on each bind, so it captures the row index and adapter
        // position current at that bind.
        fun bind(movieItem: LiveStreamsDBModel?) {
            this.movie = movieItem
            rlOuter?.onFocusChangeListener = OnFocusChangeAccountListenerShowAllViewHolder(
                this,
                rowIndex,
                bindingAdapterPosition
            )
        }
    }

    /**
     * Focus styling for the view-all tile; unlike the poster listener, it has no delayed work of
     * its own.
     */
    inner class OnFocusChangeAccountListenerShowAllViewHolder(
        private val viewHolder: ShowAllViewHolder,
        private val index: Int,
        private val positionItems: Int
    ) : View.OnFocusChangeListener {

        @SuppressLint("ResourceType")
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            try {
                // Cancels delayed work posted by whichever poster had focus before, so a title
                // scroll or colour fade for a poster that lost focus never runs late.
                handler?.removeCallbacksAndMessages(null)
                handlerGetBitmap?.removeCallbacksAndMessages(null)
            } catch (_: Exception) {
            }
            if (hasFocus) {
                // AppConst.CURRENT_ITEM_INDEX is a global shared by all rows, so it ends up
                // holding the position of the last item focused in any row.
                AppConst.CURRENT_ITEM_INDEX = positionItems
                viewHolder.background?.setBackgroundResource(R.drawable.shape_solid_primary_50)
                viewHolder.tvTitle?.setTextColor(
                    ResourcesCompat.getColor(context.resources, R.color.white, null)
                )
                // Only the dashboard host is told which row has focus; other hosts get nothing.
                if (context is DashboardTVActivity) {
                    (context as DashboardTVActivity).onReceiveRowIndex(index)
                }
            } else {
                // On focus loss the text takes the theme colour and the background reverts to the
                // dim shape.
                val textColor = Common.getColorAccordingToTheme(context, R.color.text_color_)
                viewHolder.tvTitle?.setTextColor(textColor)
                viewHolder.background?.setBackgroundResource(R.drawable.shape_solid_secondary_fixed_dim)
            }
        }
    }

    /**
     * Holder for a single movie poster. Its views are looked up once here and reused across
     * rebinding.
     */
    inner class PosterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_playlist_icon: ImageView? = null
        var rlOuter: ConstraintLayout? = null
        var cardView: CardView? = null
        var tvMovieName: TextView? = null
        var tvRating: TextView? = null
        var tvMovieNameSecondary: TextView? = null
        var ivFavorite: ImageView? = null
        var movie: LiveStreamsDBModel? = null
        var shadowTop: View? = null
        var containerLock: LinearLayout? = null
        /**
         * Recomputed by bind through checkStreamBlockStatus; it decides whether a click opens the
         * movie or asks for the password.
         */
        var isMovieAdult = false

        init {
            iv_playlist_icon = itemView.findViewById(R.id.iv_playlist_icon)
            rlOuter = itemView.findViewById(R.id.rl_outer)
            cardView = itemView.findViewById(R.id.cardView)
            tvMovieName = itemView.findViewById(R.id.tv_movie_name)
            tvRating = itemView.findViewById(R.id.tv_rating)
            tvMovieNameSecondary = itemView.findViewById(R.id.tv_movie_name_secondary)
            ivFavorite = itemView.findViewById(R.id.iv_add_to_fav)
            shadowTop = itemView.findViewById(R.id.shadow_top)
            containerLock = itemView.findViewById(R.id.container_lock)

            // The movie is stored before branching, so if the password dialog is shown, its submit
            // callback opens this same movie.
            rlOuter?.setOnClickListener {
                if (movie != null) {
                    currentlySelectedMovie = movie
                    if (!isMovieAdult) {
                        proceedToMovieInfoActivity(movie)
                    } else {
                        showPasswordDialog()
                    }
                }
            }

            // Returning true consumes the long press, so the click listener does not also fire.
            // The popup opens only while the holder still has an adapter position.
            rlOuter?.setOnLongClickListener {
                try {
                    currentlySelectedMovie = movie
                } catch (_: Exception) {
                }

                try {
                    if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        showAddToFavPopup(
                            movie,
                            this@PosterViewHolder,
                            isMovieAdult,
                            bindingAdapterPosition
                        )
                    }
                } catch (_: Exception) {
                }
                return@setOnLongClickListener true
            }
        }

        /**
         * Adult status is computed first because the secondary title, poster loading and lock
         * overlay all depend on it.
         */
        fun bind(movieItem: LiveStreamsDBModel?) {
            this.movie = movieItem
            val imageURL: String? = movieItem?.streamIcon
            val movieID: String = movie?.streamId ?: ""
            isMovieAdult = checkStreamBlockStatus(this@PosterViewHolder, movie)
            tvMovieName?.text = movie?.name ?: ""
            // Adult titles show their name only in the primary field; the secondary field stays
            // blank.
            tvMovieNameSecondary?.text = if (!isMovieAdult) movie?.name else ""

            //load-rating
            checkRating(this@PosterViewHolder, movie)
            //load-poster-image
            loadPoster(
                isMovieAdult,
                this@PosterViewHolder,
                imageURL
            )
            //favourite status
            checkFavoriteStatus(movieID, this@PosterViewHolder, "")
            // The listener receives bindingAdapterPosition as it is at bind time. If that is
            // NO_POSITION, the focus handler skips the index updates.
            rlOuter?.onFocusChangeListener = OnFocusChangeAccountListener(
                this@PosterViewHolder,
                rowIndex,
                bindingAdapterPosition,
                categoryID
            )
        }
    }

    /**
     * For custom categories (the category ID contains "custom"), adultness is looked up by
     * customSid, and otherwise by categoryId. As a side effect it shows or hides the top shadow,
     * the lock container and the secondary title. An exception before the assignment leaves the
     * result false.
     */
    private fun checkStreamBlockStatus(
        viewHolder: PosterViewHolder,
        movie: LiveStreamsDBModel?
    ): Boolean {
        var isMovieAdult = false
        try {
            if (movie != null && movie.categoryId?.contains("custom") == true) {
                isMovieAdult = Common.isAdultContent(movie.customSid ?: "")
            } else {
                isMovieAdult = Common.isAdultContent(movie?.categoryId ?: "")
            }
            viewHolder.shadowTop?.visibility = if (isMovieAdult) View.VISIBLE else View.GONE
            viewHolder.containerLock?.visibility = if (isMovieAdult) View.VISIBLE else View.GONE
            if (isMovieAdult) {
                viewHolder.tvMovieNameSecondary?.visibility = View.GONE
            } else {
                viewHolder.tvMovieNameSecondary?.visibility = View.VISIBLE
            }
        } catch (_: Exception) {
        }
        return isMovieAdult
    }

    /**
     * Caches the holder's views when it is built, so later focus events act on the views of the
     * holder that was bound.
     */
    inner class OnFocusChangeAccountListener(
        viewHolder: PosterViewHolder,
        private val index: Int,
        private val positionItems: Int,
        private val parentCategoryID: String?
    ) :
        View.OnFocusChangeListener {
        private var view: View? = viewHolder.rlOuter
        private var cardView: CardView? = viewHolder.cardView
        private var tvMovieName: TextView? = viewHolder.tvMovieName
        private var iv_playlist_icon: ImageView? = viewHolder.iv_playlist_icon

        @SuppressLint("ResourceType")
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            // This runs on both gain and loss, so the 300 ms and 1000 ms posts from earlier focus
            // changes never overlap with this item's.
            try {
                handler?.removeCallbacksAndMessages(null)
                handlerGetBitmap?.removeCallbacksAndMessages(null)
            } catch (_: Exception) {
            }
            if (hasFocus) {
                // Both the row's child-focus index and the global index are updated only for a
                // valid position.
                if (positionItems != RecyclerView.NO_POSITION) {
                    childFocusIndexUpdateListener?.onUpdateChildFocusIndex(
                        parentCategoryID, positionItems
                    )
                    AppConst.CURRENT_ITEM_INDEX = positionItems
                }
                if (context is DashboardTVActivity) {
                    (context as DashboardTVActivity).onReceiveRowIndex(index)
                }
                // Timing: after 300 ms the card slides, and after another 1000 ms the title starts
                // scrolling, about 1.3 s after focus. If focus moves on sooner, the next focus
                // change cancels both steps.
                handlerGetBitmap?.postDelayed({
                    performScaleYAnimation(context.resources.getDimensionPixelSize(R.dimen.item_height_850).toFloat())
                    if (AppConst.useColorPickerEffect) {
                        // The poster is read from the view's drawing cache, which is a software
                        // render of what the ImageView currently shows.
                        iv_playlist_icon?.isDrawingCacheEnabled = true
                        var bitmap: Bitmap? = iv_playlist_icon?.drawingCache

                        //Auto roll name
                        try {
                            // Palette.generate runs asynchronously, so its callback re-checks that
                            // the card still has focus before posting anything. If no cache bitmap
                            // is available, the !! throws into the catch below, and neither the
                            // title scroll nor the colour fade happens.
                            Palette.from(bitmap!!).generate { palette ->
                                if (view?.hasFocus() != true) return@generate
                                handler?.postDelayed({
                                    try {
                                        tvMovieName?.isSelected = true
                                    } catch (_: Exception) {
                                    }
                                    try {
                                        // A row index of -2 still scrolls the title but skips the
                                        // background colour fade.
                                        if (index != -2) {
                                            // The fade starts from the current background colour
                                            // when it is a plain ColorDrawable, and from 0
                                            // otherwise.
                                            val colorFrom: Int = when (val background =
                                                posterBGColorPalleteView.background) {
                                                is ColorDrawable -> {
                                                    background.color
                                                }

                                                else -> {
                                                    0
                                                }
                                            }
                                            // The target is the palette's dominant colour, with
                                            // the integer 1 passed as the default for when Palette
                                            // finds none.
                                            val colorAnim = ObjectAnimator.ofObject(
                                                posterBGColorPalleteView, "backgroundColor",
                                                ArgbEvaluator(),
                                                colorFrom,
                                                palette?.getDominantColor(1)
                                            )
                                            colorAnim.setDuration(1000)
                                            colorAnim.start()
                                        }
                                    } catch (_: Exception) {
                                    }
                                }, 1000)
                            }
                        } catch (_: Exception) {
                        }
                    } else {
                        // With colour picking off, only the title scroll is scheduled, 1000 ms
                        // after the 300 ms step.
                        handler?.postDelayed({
                            try {
                                tvMovieName?.isSelected = true
                            } catch (_: Exception) {
                            }
                        }, 1000)
                    }
                }, 300)
            } else {
                // Focus loss is handled at once, not delayed: the card slides back to 0 and the
                // title scroll stops.
                performScaleYAnimation(0f)

                try {
                    tvMovieName?.isSelected = false
                } catch (_: Exception) {
                }
            }
        }

        /**
         * Despite its name, this animates translationY, and the argument is a pixel offset. On
         * focus the poster moves by item_height_850 pixels, and on focus loss it animates back to 0.
         */
        private fun performScaleYAnimation(scaleYValue: Float) {
            // view is the holder's rlOuter captured when the listener was built.
            val scaleY = ObjectAnimator.ofFloat(
                view!!, "translationY", scaleYValue
            )
            scaleY.duration = 200
            scaleY.start()
        }
    }

    /**
     * Non-adult posters get a Coil request that uses the same drawable as placeholder, error image
     * and null-data fallback, with memory and disk caching on. Adult posters never fetch their
     * image.
     */
    private fun loadPoster(
        isMovieAdult: Boolean,
        viewHolder: PosterViewHolder,
        imageURL: String?
    ) {
        if (!isMovieAdult) {
            try {
                viewHolder.iv_playlist_icon?.let {
                    val imageLoader = Coil.imageLoader(it.context)
                    val request = ImageRequest.Builder(it.context)
                        .data(imageURL)
                        .target(it)
                        .placeholder(R.drawable.bg_poster_loading_failed)
                        .error(R.drawable.bg_poster_loading_failed)
                        .fallback(R.drawable.bg_poster_loading_failed)
                        .scale(Scale.FILL)
                        .crossfade(150)
                        .allowHardware(false)
                        .allowConversionToBitmap(true)
                        .memoryCachePolicy(CachePolicy.ENABLED)
                        .diskCachePolicy(CachePolicy.ENABLED)
                        .listener(PosterLoadListener(isMovieAdult, viewHolder))
                        .build()

                    // enqueue is asynchronous; PosterLoadListener receives the result for this
                    // holder.
                    imageLoader.enqueue(request)
                }
            } catch (_: Exception) {
            }

        } else {
            // Disposing cancels any request still attached to the recycled ImageView, so an
            // earlier non-adult poster cannot land on top of the locked placeholder.
            viewHolder.iv_playlist_icon?.dispose()
            viewHolder.iv_playlist_icon?.setImageResource(R.drawable.bg_poster_loading_failed)
            viewHolder.tvMovieNameSecondary?.visibility = View.GONE
        }
    }

    /**
     * The rating is hidden when ratingFromTen is null, empty or exactly "0". A one-character value
     * gains ".0", so "7" shows as "7.0", while "7.5" and "10" show unchanged.
     */
    private fun checkRating(viewHolder: PosterViewHolder, movie: LiveStreamsDBModel?) {
        try {
            if (movie?.ratingFromTen.isNullOrEmpty()) {
                viewHolder.tvRating?.visibility = View.GONE
            } else {
                if (movie?.ratingFromTen == "0") {
                    viewHolder.tvRating?.visibility = View.GONE
                } else {
                    if (movie?.ratingFromTen.isNullOrEmpty() == false && movie?.ratingFromTen?.length == 1) {
                        viewHolder.tvRating?.text = "${movie?.ratingFromTen}.0"
                    } else {
                        viewHolder.tvRating?.text = movie?.ratingFromTen
                    }
                    viewHolder.tvRating?.visibility = View.VISIBLE
                }
            }
        } catch (_: Exception) {
        }
    }


    /**
     * Firebase mode searches a snapshot of AppConst.movieFavouritesList by streamId, and local
     * mode checks the keys of AppConst.movieFavoriteMapLocalDB. Any other mode leaves it false.
     * calledFrom "long_click" updates the popup label, icon and add/remove flag; any other value
     * only shows or hides the poster's heart.
     */
    private fun checkFavoriteStatus(
        streamID: String,
        holder: PosterViewHolder,
        calledFrom: String
    ) {
        try {
            var isFavourite = false
            when (Common.getAppStoragePreferenceMode(context)) {
                AppConst.APP_STORAGE_PREF_MODE_FIREBASE -> {
                    isFavourite = AppConst.movieFavouritesList.toList().any { it.streamId == streamID }
                }

                AppConst.APP_STORAGE_PREF_MODE_LOCAL -> {
                    isFavourite = AppConst.movieFavoriteMapLocalDB.containsKey(streamID)
                }
            }

            if (calledFrom == "long_click") {
                if (isFavourite) {
                    tv_add_to_fav?.text = context.getString(R.string.remove_fav)
                    addOrRemoveFavorite = "remove"
                    updateFavoriteIcon(isFavorite = true)
                } else {
                    tv_add_to_fav?.text = context.getString(R.string.add_fav)
                    addOrRemoveFavorite = "add"
                    updateFavoriteIcon(isFavorite = false)
                }
            } else {
                if (isFavourite) {
                    holder.ivFavorite?.visibility = View.VISIBLE
                } else {
                    holder.ivFavorite?.visibility = View.GONE
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * A new full-screen PopupWindow is built on every long click. Because it is focusable but not
     * touchable, D-pad keys move between its buttons.
     */
    private fun showAddToFavPopup(
        movie: LiveStreamsDBModel?,
        holder: PosterViewHolder,
        isAdultMovie: Boolean,
        position: Int
    ) {
        val inflater = LayoutInflater.from(context)
        val popupView = inflater.inflate(R.layout.show_add_to_fav_popup, null)
        popupWindow = PopupWindow(context)
        popupWindow?.contentView = popupView
        popupWindow?.animationStyle = R.style.Animation
        popupWindow?.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow?.height = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow?.isTouchable = false
        popupWindow?.isFocusable = true

        val cl_watch_now: ConstraintLayout = popupView.findViewById(R.id.cl_watch_now)
        val cl_watch_trailer: ConstraintLayout = popupView.findViewById(R.id.cl_watch_trailer)
        val cl_add_to_fav: ConstraintLayout = popupView.findViewById(R.id.cl_add_to_fav)
        val cl_view_details: ConstraintLayout = popupView.findViewById(R.id.cl_view_details)
        val shadow_top: View = popupView.findViewById(R.id.shadow_top)
        // These popup views go into adapter fields so the popup focus listener, updateFavoriteIcon
        // and updateFavoriteStatusInPopUpWindow can restyle them later.
        tv_add_to_fav = popupView.findViewById(R.id.tv_add_to_fav)
        tv_view_details = popupView.findViewById(R.id.tv_view_details)
        iv_add_to_fav = popupView.findViewById(R.id.iv_add_to_fav)
        iv_view_details = popupView.findViewById(R.id.iv_view_details)
        val iv_poster: ImageView = popupView.findViewById(R.id.iv_poster)
        val tv_movie_name: TextView = popupView.findViewById(R.id.tv_movie_name)
        val tv_movie_name_secondary: TextView = popupView.findViewById(R.id.tv_movie_name_secondary)

        // One listener instance serves all four buttons and tells them apart by view ID.
        val focusChangeListener = OnFocusChangeAccountListenerPopup()
        cl_watch_now.onFocusChangeListener = focusChangeListener
        cl_watch_trailer.onFocusChangeListener = focusChangeListener
        cl_add_to_fav.onFocusChangeListener = focusChangeListener
        cl_view_details.onFocusChangeListener = focusChangeListener

        tv_movie_name.text = movie?.name

        // For adult titles the popup poster is not loaded, and only the shadow is shown over it.
        if (isAdultMovie) {
            shadow_top.visibility = View.VISIBLE
            tv_movie_name_secondary.visibility = View.GONE
        } else {
            val imageURL: String = movie?.streamIcon ?: ""
            shadow_top.visibility = View.GONE
            try {
                val imageLoader = Coil.imageLoader(iv_poster.context)
                val request = ImageRequest.Builder(iv_poster.context)
                    .data(imageURL)
                    .target(iv_poster)
                    .placeholder(R.drawable.bg_poster_loading_failed)
                    .error(R.drawable.bg_poster_loading_failed)
                    .fallback(R.drawable.bg_poster_loading_failed)
                    .scale(Scale.FILL)
                    .crossfade(750)
                    .allowHardware(false)
                    .allowConversionToBitmap(true)
                    .listener(FavPopupLoadListener(isAdultMovie, tv_movie_name_secondary))
                    .build()

                imageLoader.enqueue(request)
            } catch (_: Exception) {
            }
        }

        //streamID
        val movieID: String = movie?.streamId ?: ""

        // Sets addOrRemoveFavorite and the button label before any click, so the add/remove button
        // knows which action to take.
        checkFavoriteStatus(movieID, holder, "long_click")

        // The popup is dismissed right after the action starts, without waiting for it to finish.
        // Firebase mode reports back through completion listeners; local mode runs the add or
        // removal in lifecycleScope on the main dispatcher with this adapter and the position.
        cl_add_to_fav.setOnClickListener {
            if (addOrRemoveFavorite == "remove") {
                when (Common.getAppStoragePreferenceMode(context)) {
                    AppConst.APP_STORAGE_PREF_MODE_FIREBASE -> {
                        deleteFavoriteFromFirebaseRealtimeDatabase(
                            movie?.streamId ?: "",
                            holder,
                            categoryID
                        )
                    }

                    AppConst.APP_STORAGE_PREF_MODE_LOCAL -> {
                        lifecycleScope.launch(Dispatchers.Main) {
                            handleMovieFavoriteRemoval(
                                this@MoviePosterAdapter,
                                position,
                                movie,
                                holder
                            )
                        }
                    }
                }
            } else {
                when (Common.getAppStoragePreferenceMode(context)) {
                    AppConst.APP_STORAGE_PREF_MODE_FIREBASE -> {
                        addFavoriteIntoFirebaseRealtimeDatabase(movie?.streamId ?: "", holder)
                    }

                    AppConst.APP_STORAGE_PREF_MODE_LOCAL -> {
                        lifecycleScope.launch(Dispatchers.Main) {
                            handleMovieFavoriteAdd(holder, this@MoviePosterAdapter, movie, position)
                        }
                    }
                }
            }

            popupWindow?.dismiss()
        }

        // For non-adult titles this replays the poster's click, which opens the info screen. For
        // adult titles the popup stays open behind the password dialog until
        // proceedToMovieInfoActivity dismisses it.
        cl_view_details.setOnClickListener {
            if (!isAdultMovie) {
                holder.rlOuter?.performClick()
                popupWindow?.dismiss()
            } else {
                //prompt for password
                showPasswordDialog()
            }
        }

        // With a null background drawable the popup draws only its own content.
        popupWindow?.setBackgroundDrawable(null)
        popupWindow?.showAtLocation(
            popupView,
            Gravity.CENTER, 0, 0
        )
    }

    /**
     * Re-reads the favourite state of currentlySelectedMovie and relabels the popup button, but
     * only while a popup is showing. The icon tint is not changed here; it updates the next time
     * the add button gains or loses focus.
     */
    fun updateFavoriteStatusInPopUpWindow() {
        try {
            if (popupWindow != null && popupWindow?.isShowing == true) {
                var isFavourite = false
                when (Common.getAppStoragePreferenceMode(context)) {
                    AppConst.APP_STORAGE_PREF_MODE_FIREBASE -> {
                        try {
                            isFavourite =
                                AppConst.movieFavouritesList.toList()
                                    .any { it.streamId == currentlySelectedMovie?.streamId }
                        } catch (_: Exception) {
                        }
                    }

                    AppConst.APP_STORAGE_PREF_MODE_LOCAL -> {
                        isFavourite =
                            AppConst.movieFavoriteMapLocalDB.containsKey(currentlySelectedMovie?.streamId)
                    }
                }
                if (isFavourite) {
                    tv_add_to_fav?.text = context.getString(R.string.remove_fav)
                    addOrRemoveFavorite = "remove"
                } else {
                    tv_add_to_fav?.text = context.getString(R.string.add_fav)
                    addOrRemoveFavorite = "add"
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * This adapter is the callback, so a submit leads to onSubmitButtonPressed and a cancel to
     * onCancelButtonPressed.
     */
    private fun showPasswordDialog() {
        Common.showPasswordDialog(
            context,
            this@MoviePosterAdapter,
            lifecycleScope
        )
    }

    /**
     * SRC_IN replaces the icon's colour with the tint while keeping its shape.
     */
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

    /**
     * updateChildren merges a single key, so the other favourites under
     * rootNode/PARENT_PATH_FAV/CHILD_PATH_MOVIES stay as they are. The stored value is whole
     * seconds, for example 1234567 ms becomes 1234.
     */
    private fun addFavoriteIntoFirebaseRealtimeDatabase(streamID: String, holder: PosterViewHolder) {
        try {
            val refFav = firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)
                ?.child(AppConst.CHILD_PATH_MOVIES)
            val favData = mutableMapOf<String, Any>()
            favData[streamID] = System.currentTimeMillis() / 1000
            refFav?.updateChildren(
                favData,
                FavoriteDatabaseCompletionListener(holder)
            )
        } catch (_: Exception) {
        }
    }

    /**
     * Deletes only this stream's child node. On successful completion, row 0 of the dashboard is asked to
     * reload for the category, and the heart on the poster is hidden.
     */
    private fun deleteFavoriteFromFirebaseRealtimeDatabase(
        streamID: String,
        holder: PosterViewHolder,
        categoryID: String?
    ) {
        // The path ends at the stream ID, so removeValue deletes just that child.
        try {
            val refFav =
                firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)
                    ?.child(AppConst.CHILD_PATH_MOVIES)?.child(streamID)
            refFav?.removeValue(object : DatabaseReference.CompletionListener {
                override fun onComplete(error: DatabaseError?, ref: DatabaseReference) {
                    // On any error the poster keeps its heart and no row is refreshed.
                    if (error != null) return
                    if (context is DashboardTVActivity && rowIndex == 0) {
                        try {
                            if (currentMovieCategoryList?.moviesList.isNullOrEmpty()) {
                                (context as DashboardTVActivity).notifyMoviesRowWithCategoryID(
                                    categoryID ?: ""
                                )
                            } else {
                                (context as DashboardTVActivity).notifyMoviesRowWithCategoryID(
                                    categoryID ?: ""
                                )
                            }
                        } catch (_: Exception) {
                        }
                    }
                    holder.ivFavorite?.visibility = View.GONE
                }
            })
        } catch (_: Exception) {
        }
    }

    /**
     * Popup buttons grow to 1.15 on focus and shrink back to 1.0 on loss. The add button's icon is
     * re-tinted from addOrRemoveFavorite on both, so it matches the current state.
     */
    inner class OnFocusChangeAccountListenerPopup() :
        View.OnFocusChangeListener {
        override fun onFocusChange(view: View, hasFocus: Boolean) {
            if (hasFocus) {
                if ((view.id == R.id.cl_watch_now) || (view.id == R.id.cl_watch_trailer)) {
                    performScaleXAnimation(1.15f, view)
                    performScaleYAnimation(1.15f, view)
                } else if (view.id == R.id.cl_add_to_fav) {
                    if (addOrRemoveFavorite == "remove") {
                        updateFavoriteIcon(true)
                    } else {
                        updateFavoriteIcon(false)
                    }

                    tv_add_to_fav?.setTextColor(
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.white,
                            null
                        )
                    )
                    performScaleXAnimation(1.15f, view)
                    performScaleYAnimation(1.15f, view)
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
                    performScaleXAnimation(1.15f, view)
                    performScaleYAnimation(1.15f, view)
                }
            } else {
                val color = Common.getColorAccordingToTheme(context, R.color.text_color_)
                if ((view.id == R.id.cl_watch_now) || (view.id == R.id.cl_watch_trailer)) {
                    performScaleXAnimation(1.0f, view)
                    performScaleYAnimation(1.0f, view)
                } else if (view.id == R.id.cl_add_to_fav) {
                    if (addOrRemoveFavorite == "remove") {
                        updateFavoriteIcon(true)
                    } else {
                        updateFavoriteIcon(false)
                    }
                    tv_add_to_fav?.setTextColor(color)
                    performScaleXAnimation(1.0f, view)
                    performScaleYAnimation(1.0f, view)
                } else if (view.id == R.id.cl_view_details) {
                    // setColorFilter with only a colour uses the default SRC_ATOP mode, unlike the
                    // SRC_IN tint used when focused.
                    iv_view_details?.setColorFilter(color)
                    tv_view_details?.setTextColor(color)
                    performScaleXAnimation(1.0f, view)
                    performScaleYAnimation(1.0f, view)
                }
            }
        }

        /**
         * Both scale animations run for 300 ms from the view's current scale, so a quick focus
         * change reverses them smoothly.
         */
        private fun performScaleXAnimation(scaleXValue: Float, view: View) {
            val scaleX = ObjectAnimator.ofFloat(
                view, "scaleX",
                scaleXValue
            )
            scaleX.duration = 300
            scaleX.start()
        }

        private fun performScaleYAnimation(scaleYValue: Float, view: View) {
            val scaleY = ObjectAnimator.ofFloat(
                view, "scaleY",
                scaleYValue
            )
            scaleY.duration = 300
            scaleY.start()
        }

    }

    /**
     * A null model or list counts as an empty row.
     */
    override fun getItemCount(): Int {
        return currentMovieCategoryList?.moviesList?.size ?: 0
    }

    /**
     * Only items whose streamType equals POSTER_TYPE_VIEW_ALL become the tile; null items and null
     * lists count as posters.
     */
    override fun getItemViewType(position: Int): Int {
        val movie = currentMovieCategoryList?.moviesList?.get(position)
        return if (movie?.streamType != AppConst.POSTER_TYPE_VIEW_ALL) {
            TYPE_MOVIE_POSTER
        } else {
            TYPE_SHOW_ALL
        }
    }

    /**
     * Rebinds every position whose streamId appears in the list, which re-runs checkFavoriteStatus
     * and refreshes the heart. Duplicated movies in the row are each refreshed.
     */
    fun notifyMatchedFavoriteStreamID(streamIDList: ArrayList<String>) {
        if (currentMovieCategoryList?.moviesList?.isNotEmpty() == true) {
            currentMovieCategoryList?.moviesList?.forEachIndexed { index, movie ->
                if (streamIDList.isNotEmpty() && streamIDList.contains(movie?.streamId)) {
                    notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Each ID refreshes only its first matching position, because of the break. An ID listed twice
     * refreshes that position twice.
     */
    fun notifyStreamIDs(streamIDList: ArrayList<String>) {
        for (i in 0 until streamIDList.size) {
            for (j in 0 until (currentMovieCategoryList?.moviesList?.size ?: 0)) {
                if (streamIDList[i] == currentMovieCategoryList?.moviesList?.get(j)?.streamId) {
                    notifyItemChanged(j)
                    break
                }
            }
        }
    }

    /**
     * The row fields are refreshed from the model on each bind, so after updateList the focus and
     * click listeners use the new row index, name and category.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        @SuppressLint("RecyclerView") position: Int
    ) {
        rowIndex = currentMovieCategoryList?.indexPosition ?: 0
        categoryName = currentMovieCategoryList?.movieCategoryNameAndCounter
        categoryID = currentMovieCategoryList?.parentCategoryID
        val viewType = getItemViewType(position)
        // A null item is bound as an empty LiveStreamsDBModel, and the safe casts skip a holder of
        // the wrong type.
        val movieItem = currentMovieCategoryList?.moviesList?.get(position)
            ?: LiveStreamsDBModel()

        if (viewType == TYPE_MOVIE_POSTER) {
            (holder as? PosterViewHolder)?.bind(movieItem)
        } else {
            (holder as? ShowAllViewHolder)?.bind(movieItem)
        }
    }

    /**
     * Any view type other than TYPE_MOVIE_POSTER inflates the view-all tile.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_MOVIE_POSTER) {
            val itemView =
                LayoutInflater.from(context)
                    .inflate(R.layout.poster_sub, parent, false)
            return PosterViewHolder(itemView)
        }

        val itemView =
            LayoutInflater.from(context)
                .inflate(R.layout.custom_poster_view_all, parent, false)
        return ShowAllViewHolder(itemView)
    }

    /**
     * Reached after the password is accepted; it opens the movie stored by the last click or long
     * click.
     */
    override fun onSubmitButtonPressed() {
        proceedToMovieInfoActivity(currentlySelectedMovie)
    }

    override fun onCancelButtonPressed() {

    }

    /**
     * Before launching, it clears the resume marker, records the movie's category for later
     * notification, and shares the whole row list through Common.vodList. The URL extra comes from
     * links for the ONESTREAM app type and from url otherwise. Any open popup is then dismissed.
     */
    private fun proceedToMovieInfoActivity(movie: LiveStreamsDBModel?) {
        try {
            AppConst.isMoviesFragmentResumedFrom = ""
            AppConst.moviesCategoryIDToNotify = movie?.categoryId ?: ""
            Common.vodList = currentMovieCategoryList?.moviesList
            val intent = Intent(context, MoviesInfoActivity::class.java).apply {
                putExtra("cover", movie?.streamIcon)
                putExtra("title", movie?.name)
                putExtra("streamID", movie?.streamId)
                putExtra("streamType", movie?.streamType)
                putExtra("containerExtension", movie?.contaiinerExtension)
                putExtra("categoryID", movie?.categoryId)
                putExtra("num", movie?.num)
                if (Common.getCurrentAPPType(context) == AppConst.TYPE_ONESTREAM_API) {
                    putExtra("url", movie?.links)
                } else {
                    putExtra("url", movie?.url)
                }
                putExtra("movieRating", movie?.ratingFromTen)
                putExtra("tmdbID", movie?.tmdbID)
                putExtra("isAdult", movie?.isAdult)
                putExtra("genre", movie?.genre)
            }
            context.startActivity(intent)
            popupWindow?.dismiss()
        } catch (_: Exception) {
        }
    }

    /**
     * Replaces the model and redraws the whole row; item-level change animations are not used.
     */
    fun updateList(newList: MoviePosterAdapterModel) {
        this.currentMovieCategoryList = newList
        notifyDataSetChanged()
    }

}
