/*
 * Binds a list of recently added movie and series entries to poster cards for a TV dashboard, and
 * handles what the user does with a card. onBindViewHolder fills each card and hides posters of
 * adult categories behind a lock; a click either opens the info screen or first asks for a
 * password. A long-press opens a full-screen popup that adds or removes a favourite, in the
 * Firebase Realtime Database or the local repository depending on the storage mode. Focus changes
 * drive delayed info loading in DashboardTVActivity, a lift animation and a Palette colour.
 * Selection fields shared by click, long-press and the password callback must be set before the
 * dialog or popup acts on them, and three main-thread handlers are shared by every row.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import androidx.core.content.res.ResourcesCompat
import androidx.palette.graphics.Palette
import coil.Coil
import coil.dispose
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.size.Scale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.PorterDuff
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
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.database.DatabaseReference
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.activity.MoviesInfoActivity
import com.lanvovo.wesoprotvboxapp.activity.SeriesInfoActivity
import com.lanvovo.wesoprotvboxapp.callback.CustomKeyboardCallbackListener
import com.lanvovo.wesoprotvboxapp.model.FavouritesLocalDBModel
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.model.RecentMoviesInfoModel
import com.lanvovo.wesoprotvboxapp.model.UserConfigurationModel
import com.lanvovo.wesoprotvboxapp.repository.MyCustomRepositoryClass
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

/**
 * The adapter also serves as the keyboard or password callback, so the dialog can report back
 * through onSubmitButtonPressed. The palette view is the view whose background the focus listener
 * animates, and lifecycleScope runs the local database writes off the main thread.
 */
class TopPicksAdapter(
    context: Context,
    recentlyAddedList: ArrayList<RecentMoviesInfoModel>,
    posterBGColorPalleteView: View?,
    rowIndex: Int,
    lifecycleScope: LifecycleCoroutineScope,
    repo: MyCustomRepositoryClass?
) : RecyclerView.Adapter<TopPicksAdapter.ViewHolder>(),
    CustomKeyboardCallbackListener {

    val context: Context = context
    /**
     * Holds the caller's list by reference, not a copy, so updateDataSet clears and refills the
     * same ArrayList the caller passed in.
     */
    val recentlyAddedList: ArrayList<RecentMoviesInfoModel> = recentlyAddedList
    private val lifecycleScope: LifecycleCoroutineScope = lifecycleScope
    /**
     * Nullable: every local write goes through repo?., so with no repository the local favourite
     * calls do nothing, while the notify helpers use repo!! and expect it to be present.
     */
    val repo: MyCustomRepositoryClass? = repo

    /**
     * Category of the last selected row, written by the long-press and by proceedToInfoActivity
     * and stored as categoryID in new local favourite rows.
     */
    private var selectedCategoryID: String = ""
    /**
     * Type of the last selected row, read by onSubmitButtonPressed and
     * updateFavoriteStatusInPopUpWindow to choose between movie and series handling.
     */
    private var selectedStreamType: String = ""

    /**
     * Last position that scheduled an info load, so focusing the same card again does not reload
     * its info; -1 means no card has been focused yet.
     */
    private var lastTopPicksAdapterPosition: Int = -1

    /**
     * Popup and its views live at adapter level so checkFavoriteStatus, the popup focus listener
     * and updateFavoriteStatusInPopUpWindow can reach them; each long-press replaces all of them
     * with newly inflated ones.
     */
    private var popupWindow: PopupWindow? = null
    private var tv_add_to_fav: TextView? = null
    private var tv_view_details: TextView? = null
    private var iv_add_to_fav: ImageView? = null
    private var iv_view_details: ImageView? = null

    /**
     * Nullable target of the dominant-colour background animation; when it is null, ObjectAnimator
     * has no object to animate and the surrounding catch hides any failure.
     */
    private val posterBGColorPalleteView: View? = posterBGColorPalleteView

    /**
     * Row number passed in by the caller and stored for this adapter.
     */
    private val rowIndex: Int = rowIndex


    /**
     * All three handlers post to the main looper and are shared by every row, so removing
     * callbacks in one card's focus listener also cancels delayed work that another card
     * scheduled.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())
    private var handlerGetBitmap: Handler? = Handler(Looper.getMainLooper())
    private var handlerFetchMovieInfo: Handler? = Handler(Looper.getMainLooper())

    override fun getItemCount(): Int {
        return recentlyAddedList.size
    }

    /**
     * Uses the numeric stream ID as the item ID. A null ID throws on !! and a non-numeric ID
     * throws on toLong; both fall back to the position, so "123" gives 123 and "abc" at position 4
     * gives 4.
     */
    override fun getItemId(position: Int): Long {
        return try {
            recentlyAddedList[position].streamID!!.toLong()
        } catch (e: Exception) {
            position.toLong()
        }
    }

    /**
     * Works out whether a stream is a favourite and shows the result in one of two places. With
     * calledFrom "long_click" it sets the popup label, the icon tint and addOrRemoveFavorite; with
     * any other value it shows or hides the row's heart icon. Any exception leaves those views
     * unchanged.
     */
    private fun checkFavoriteStatus(
        streamType: String,
        holder: ViewHolder,
        streamID: String,
        calledFrom: String
    ) {
        try {
            val appStoragePreferenceMode = Common.getAppStoragePreferenceMode(context)
            // Three spellings mark a movie; every other type, including an empty one, is treated
            // as a series.
            val isMovie =
                streamType == "movies" || streamType == "vod" || streamType == "movie"
            val isFavorite =
                if (appStoragePreferenceMode == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                    if (!isMovie) {
                        // In Firebase mode the shared favourite lists are scanned; toList()
                        // iterates over a snapshot rather than the live list.
                        AppConst.seriesFavouritesList.toList().any { it.seriesID == streamID }
                    } else {
                        AppConst.movieFavouritesList.toList().any { it.streamId == streamID }
                    }
                } else if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                    if (!isMovie) {
                        // In local mode the in-memory maps, keyed by stream ID, answer in one
                        // lookup.
                        AppConst.seriesFavoriteMapLocalDB.containsKey(streamID)
                    } else {
                        AppConst.movieFavoriteMapLocalDB.containsKey(streamID)
                    }
                } else {
                    // Any other storage mode counts as not favourite.
                    false
                }

            // The popup path also records which action the add-to-favourites button should take
            // when clicked.
            if (calledFrom == "long_click") {
                if (isFavorite) {
                    tv_add_to_fav?.text = context.getString(R.string.remove_fav)
                    addOrRemoveFavorite = "remove"
                    updateFavoriteIcon(true)
                } else {
                    tv_add_to_fav?.text = context.getString(R.string.add_fav)
                    addOrRemoveFavorite = "add"
                    updateFavoriteIcon(false)
                }
            } else {
                // The list path only toggles the heart badge on the card.
                if (isFavorite) {
                    holder.ivAddToFav?.visibility = View.VISIBLE
                } else {
                    holder.ivAddToFav?.visibility = View.GONE
                }
            }

        } catch (e: Exception) {
        }
    }

    /**
     * Holds "add" or "remove" and stays empty until a popup has been opened. The add-to-favourites
     * click and the popup focus listener read it to pick the action and the icon tint.
     */
    private var addOrRemoveFavorite = ""
    /**
     * Stream ID and position of the card last clicked or long-pressed; onSubmitButtonPressed
     * replays them after the password dialog.
     */
    private var currentlySelectedStreamID: String = ""
    private var currentlySelectedIndexPosition: Int = -1

    /**
     * Fills one card and wires its listeners. The click, focus and long-press listeners capture
     * this bind-time position and the stream values, so each callback acts on the entry that was
     * bound here. Null model fields become empty strings before use.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val categoryID = recentlyAddedList[position].categoryID ?: ""
        val streamType = recentlyAddedList[position].type ?: ""
        val refCatID = recentlyAddedList[position].refCatID ?: ""
        val posterURL = recentlyAddedList[position].cover ?: ""
        val streamName = recentlyAddedList[position].name ?: ""
        val streamID = recentlyAddedList[position].streamID ?: ""
        val movieRating = recentlyAddedList[position].rating ?: ""
        val type = recentlyAddedList[position].type ?: ""

        // The lock check runs first because its result decides the secondary name, the poster and
        // the click behaviour below.
        val isStreamBlocked = checkStreamBlockStatus(
            holder, categoryID, refCatID
        )

        holder.tvMovieName?.text = recentlyAddedList[position].name
        holder.tvMovieNameSecondary?.visibility =
            if (isStreamBlocked) View.GONE else View.VISIBLE
        // A blocked stream shows no secondary title, so the name stays hidden while the lock is
        // visible.
        holder.tvMovieNameSecondary?.text = if (isStreamBlocked) "" else streamName

        setRating(movieRating, holder)

        setStreamIcon(holder, posterURL, isStreamBlocked)

        // An empty calledFrom selects the list path, which updates only the row's heart badge.
        checkFavoriteStatus(streamType, holder, streamID, "")

        holder.rlOuter?.setOnClickListener {

            // Unblocked streams open their info screen directly. Blocked ones store the selection
            // first, because the password callback reads these fields later.
            if (!isStreamBlocked) {
                proceedToInfoActivity(position, streamID, type)
            } else {
                currentlySelectedStreamID = streamID
                currentlySelectedIndexPosition = position
                selectedStreamType = type
                showPasswordDialog()
            }
        }

        // Built again on every bind with index -2; the listener skips the background colour
        // animation for that index and passes it to onReceiveRowIndex.
        holder.rlOuter?.onFocusChangeListener = OnFocusChangeAccountListener(
            holder, index = -2, position, type, isStreamBlocked
        )

        // Stores the same selection state as a click so that the popup's favourite and details
        // actions, and a later password callback, target this entry.
        holder.rlOuter?.setOnLongClickListener {

            currentlySelectedStreamID = streamID
            currentlySelectedIndexPosition = position
            selectedStreamType = type
            selectedCategoryID = recentlyAddedList[position].categoryID ?: ""
            val posterURL = recentlyAddedList[position].cover
            val streamName = recentlyAddedList[position].name

            val recentMoviesInfoModel = recentlyAddedList[position]

            showAddToFavPopup(
                streamID,
                position,
                posterURL,
                streamName,
                holder = holder,
                recentMoviesInfoModel = recentMoviesInfoModel,
                isStreamBlocked
            )
            // Returning true consumes the long-press, so no click fires after the popup opens.
            return@setOnLongClickListener true
        }

    }

    /**
     * Decides whether a card is adult content and shows or hides the shade and lock overlay to
     * match. Entries whose category ID contains "custom" are checked by their refCatID; all others
     * by their own category ID. If the check throws, the result stays false and the overlays are
     * left as they were.
     */
    private fun checkStreamBlockStatus(
        holder: ViewHolder,
        categoryID: String,
        refCatID: String
    ): Boolean {

        var isStreamBlocked = false

        try {

            isStreamBlocked =
                if (categoryID.contains("custom")) {
                    Common.isAdultContent(refCatID)
                } else {
                    Common.isAdultContent(categoryID)
                }

            if (isStreamBlocked) {

                holder.shadowTop?.visibility = View.VISIBLE
                if (holder.containerLock != null) holder.containerLock!!.visibility = View.VISIBLE

            } else {
                holder.shadowTop?.visibility = View.GONE
                if (holder.containerLock != null) holder.containerLock!!.visibility = View.GONE
            }

        } catch (e: Exception) {
        }

        // The caller uses this flag to choose between loading the poster and showing the
        // placeholder.
        return isStreamBlocked
    }

    /**
     * Loads the poster for unblocked cards. Blocked cards get the loading-failed drawable instead,
     * with the secondary name hidden. The icon view is always made visible first, because a
     * recycled view may carry state from another entry.
     */
    private fun setStreamIcon(
        holder: ViewHolder,
        posterURL: String,
        isStreamBlocked: Boolean
    ) {

        holder.iv_playlist_icon?.visibility = View.VISIBLE

        try {

            if (!isStreamBlocked) {
                loadImage(
                    holder.iv_playlist_icon,
                    isStreamBlocked,
                    posterURL,
                    holder.tvMovieNameSecondary
                )
            } else {
                // Cancels any Coil request still in flight for this recycled view, so a late
                // poster from an earlier bind cannot replace the locked placeholder.
                holder.iv_playlist_icon?.dispose()
                holder.iv_playlist_icon?.setImageResource(R.drawable.bg_poster_loading_failed)
                // adult content shows no secondary name
                holder.tvMovieNameSecondary!!.visibility = View.GONE

            }

        } catch (e: Exception) {
        }
    }

    /**
     * Enqueues an asynchronous Coil load into the card's icon. The same loading-failed drawable
     * serves as placeholder, error and fallback. If the load fails, the listener shows the
     * secondary name so the card still carries a title over the placeholder.
     */
    private fun loadImage(
        ivChannelIcon: ImageView?,
        isStreamBlocked: Boolean,
        posterURL: String,
        tvMovieNameSecondary: TextView?
    ) {

        ivChannelIcon?.let {

            // Hardware bitmaps are disabled so the pixels stay in software memory, where the focus
            // listener can read them through the drawing cache for Palette; RGB_565 is allowed to
            // halve the memory per pixel.
            val request = ImageRequest.Builder(it.context)
                .data(posterURL)
                .target(it)
                .placeholder(R.drawable.bg_poster_loading_failed)
                .error(R.drawable.bg_poster_loading_failed)
                .fallback(R.drawable.bg_poster_loading_failed)
                .scale(Scale.FIT)
                .crossfade(750)
                .allowHardware(false)
                .allowRgb565(true)
                .listener(
                    object : ImageRequest.Listener {

                        override fun onError(
                            request: ImageRequest,
                            result: ErrorResult
                        ) {
                            super.onError(request, result)

                            // The flag is captured at bind time, so this check uses the card's
                            // block state from that bind.
                            if (!isStreamBlocked) {
                                tvMovieNameSecondary?.visibility =
                                    View.VISIBLE // show the name when the poster fails to load
                            }
                        }
                    }
                )
                .build()

            // enqueue returns at once; the image and the listener are delivered later on the main
            // thread.
            Coil.imageLoader(it.context).enqueue(request)
        }
    }

    /**
     * Records the selection and opens the movie or series info screen. The same three type
     * spellings as checkFavoriteStatus mean movie, and everything else goes to the series screen.
     * It is reached from a normal click, from the popup's details action and from the password
     * callback.
     */
    private fun proceedToInfoActivity(position: Int, streamID: String, type: String) {
        currentlySelectedStreamID = streamID
        currentlySelectedIndexPosition = position
        selectedStreamType = type

        selectedCategoryID = recentlyAddedList[position].categoryID ?: ""

        if (type == "movies" || type == "vod" || type == "movie") {
            openMovieDetailsScreen(currentlySelectedIndexPosition)
        } else {
            openSeriesDetailsScreen(currentlySelectedIndexPosition)
        }
    }

    /**
     * Shows the rating text or hides the rating view. Empty and "0" hide it; a single character
     * gets ".0" appended, so "7" becomes "7.0", while "7.5" or "10" show unchanged. A missing
     * rating view throws on !!, and the catch then leaves the view as it was.
     */
    private fun setRating(
        movieRating: String,
        holder: ViewHolder
    ) {

        try {

            if (movieRating.isNotEmpty()) {

                if (movieRating != "0") {

                    if (movieRating.length == 1) {
                        holder.tvMovieRating!!.text = "$movieRating.0"
                    } else {
                        holder.tvMovieRating!!.text = movieRating
                    }

                    holder.tvMovieRating!!.visibility = View.VISIBLE

                } else {
                    holder.tvMovieRating!!.visibility = View.GONE
                }

            } else {
                holder.tvMovieRating!!.visibility = View.GONE
            }

        } catch (e: Exception) {
        }
    }

    /**
     * Builds and shows a full-screen popup for one entry, with poster, name, a favourite toggle
     * and a details action. The label of the favourite toggle comes from checkFavoriteStatus in
     * "long_click" mode before the popup is shown. The toggle picks the Firebase or local path
     * from the storage mode and from addOrRemoveFavorite.
     */
    private fun showAddToFavPopup(
        streamID: String, position: Int, streamIcon: String?, name: String?,
        holder: ViewHolder,
        recentMoviesInfoModel: RecentMoviesInfoModel,
        isStreamBlocked: Boolean
    ) {

        val view: View =
            LayoutInflater.from(context).inflate(R.layout.show_add_to_fav_popup, null)

        // A new PopupWindow is created on every long-press, and the field now points to it, so
        // later dismiss calls reach only the newest popup.
        popupWindow = PopupWindow(context)
        popupWindow!!.contentView = view
        popupWindow!!.animationStyle = R.style.Animation
        popupWindow!!.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow!!.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Not touchable but focusable, so the popup takes D-pad and key focus while touch input is
        // not handled by it.
        popupWindow!!.isTouchable = false
        popupWindow!!.isFocusable = true

        val clWatchNow = view.findViewById<ConstraintLayout>(R.id.cl_watch_now)
        val cl_addToFav = view.findViewById<ConstraintLayout>(R.id.cl_add_to_fav)
        val clViewDetails = view.findViewById<ConstraintLayout>(R.id.cl_view_details)
        val shadowTop = view.findViewById<View>(R.id.shadow_top)

        // Stored in adapter fields so that checkFavoriteStatus and the popup focus listener can
        // restyle them after this method returns.
        tv_add_to_fav = view.findViewById(R.id.tv_add_to_fav)
        tv_view_details = view.findViewById(R.id.tv_view_details)

        iv_add_to_fav = view.findViewById(R.id.iv_add_to_fav)
        iv_view_details = view.findViewById(R.id.iv_view_details)

        val poster = view.findViewById<ImageView>(R.id.iv_poster)
        val txtName = view.findViewById<TextView>(R.id.tv_movie_name)
        val tvMovieNameSecondary = view.findViewById<TextView>(R.id.tv_movie_name_secondary)

        // Each action gets its own listener instance, which scales the focused action and
        // recolours its icon and text.
        clWatchNow.onFocusChangeListener =
            OnFocusChangeAccountListenerPopup()
        cl_addToFav.onFocusChangeListener =
            OnFocusChangeAccountListenerPopup()
        clViewDetails.onFocusChangeListener =
            OnFocusChangeAccountListenerPopup()

        txtName.text = name

        // Blocked entries keep the shade over the poster and never load the image, matching the
        // locked card in the list.
        if (isStreamBlocked) {
            shadowTop.visibility = View.VISIBLE
            tvMovieNameSecondary.visibility = View.GONE
        } else {
            shadowTop.visibility = View.GONE

            try {
                // Same request shape as the card loader, but with Scale.FILL for the larger popup
                // poster.
                val request = ImageRequest.Builder(poster.context)
                    .data(streamIcon)
                    .target(poster)
                    .placeholder(R.drawable.bg_poster_loading_failed)
                    .error(R.drawable.bg_poster_loading_failed)
                    .fallback(R.drawable.bg_poster_loading_failed)
                    .scale(Scale.FILL)
                    .crossfade(750)
                    .allowHardware(false)
                    .allowRgb565(true)
                    .listener(
                        object : ImageRequest.Listener {

                            override fun onError(
                                request: ImageRequest,
                                result: ErrorResult
                            ) {
                                super.onError(request, result)

                                if (!isStreamBlocked) {
                                    tvMovieNameSecondary.visibility = View.VISIBLE
                                }
                            }
                        }
                    )
                    .build()

                Coil.imageLoader(poster.context).enqueue(request)
            } catch (e: Exception) {
            }
        }

        // Sets the toggle label and addOrRemoveFavorite before any click can read them. A null
        // type is treated as a series.
        checkFavoriteStatus(recentMoviesInfoModel.type ?: "", holder, streamID, "long_click")

        // The action is picked by type, then by addOrRemoveFavorite, then by storage mode; when
        // the mode is neither Firebase nor local nothing is written. The popup closes in every
        // case.
        cl_addToFav.setOnClickListener {

            // The movie branch passes the entry's own type to the Firebase helpers; the series
            // branch always passes "series".
            if (recentMoviesInfoModel.type == "movies" || recentMoviesInfoModel.type == "movie" || recentMoviesInfoModel.type == "vod") {

                if (addOrRemoveFavorite == "remove") {
                    if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                        deleteFavoriteFromFirebaseRealtimeDatabase(
                            streamID,
                            holder,
                            recentMoviesInfoModel.type!!
                        )
                    } else if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                        // Local repository writes run on the IO dispatcher of the lifecycle scope;
                        // the helpers switch back to the main thread for the icon change.
                        lifecycleScope.launch(Dispatchers.IO) {
                            movieRemoveFromLocalDb(holder, position, streamID)
                        }
                    }
                } else {
                    if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                        addFavoriteIntoFirebaseRealtimeDatabase(
                            streamID,
                            holder,
                            recentMoviesInfoModel.type!!
                        )
                    } else if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                        lifecycleScope.launch(Dispatchers.IO) {
                            movieAddToLocalDb(holder, position, streamID, name ?: "")
                        }
                    }
                }
            } else {
                if (addOrRemoveFavorite == "remove") {
                    if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                        deleteFavoriteFromFirebaseRealtimeDatabase(
                            streamID,
                            holder,
                            "series"
                        )
                    } else if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                        lifecycleScope.launch(Dispatchers.IO) {
                            seriesRemoveFromLocalDb(holder, position, streamID)
                        }
                    }
                } else {
                    if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                        addFavoriteIntoFirebaseRealtimeDatabase(
                            streamID,
                            holder,
                            "series"
                        )
                    } else if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                        lifecycleScope.launch(Dispatchers.IO) {
                            seriesAddToLocalDb(holder, position, streamID, name ?: "")
                        }
                    }
                }

            }
            // Closes the popup right after starting the change; the Firebase callback or the local
            // helper updates the card's badge later.
            popupWindow?.dismiss()
        }

        // For unblocked entries this replays the card's own click listener, which opens the info
        // screen. For blocked entries it asks for the password and leaves the popup open.
        clViewDetails.setOnClickListener {
            if (!isStreamBlocked) {
                holder.rlOuter?.performClick()
                popupWindow?.dismiss()
            } else {
                showPasswordDialog()
            }
        }

        // With no background drawable the popup draws only its layout; it is centred over the
        // whole window.
        popupWindow!!.setBackgroundDrawable(null)
        popupWindow!!.showAtLocation(view, Gravity.CENTER, 0, 0)
    }

    /**
     * Passes this adapter as the callback listener, so the result comes back through
     * onSubmitButtonPressed or onCancelButtonPressed.
     */
    private fun showPasswordDialog() {
        Common.showPasswordDialog(context, this, lifecycleScope)
    }

    /**
     * Replays the selection stored before the dialog opened; if those fields were never set, the
     * position stays -1 and indexing the list throws.
     */
    override fun onSubmitButtonPressed() {

        proceedToInfoActivity(currentlySelectedIndexPosition, currentlySelectedStreamID, selectedStreamType)
    }

    /**
     * Cancelling needs no action here: the selection fields simply stay until the next click or
     * long-press overwrites them.
     */
    override fun onCancelButtonPressed() {
    }

    /**
     * Every item uses the same layout, inflated without attaching it so that RecyclerView can add
     * the view itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_top_picks_adapter, parent, false)
        return ViewHolder(v)
    }

    /**
     * Opens the series info screen with the entry's fields as string extras. It first stores the
     * category ID and the origin tag in AppConst, for the series screen to read when it resumes,
     * and then dismisses any open popup.
     */
    fun openSeriesDetailsScreen(position: Int) {

        AppConst.seriesCategoryIDToNotify = recentlyAddedList[position].categoryID ?: ""
        AppConst.isSeriesFragmentResumedFrom = "Top_Picks_Adapter"

        val intent = Intent(context, SeriesInfoActivity::class.java)
        // toString on a nullable num or streamID gives the text "null" when the field is absent,
        // instead of omitting the extra.
        intent.putExtra("num", recentlyAddedList[position].num.toString())
        intent.putExtra("name", recentlyAddedList[position].name)
        intent.putExtra("streamType", recentlyAddedList[position].type)
        intent.putExtra("seriesID", recentlyAddedList[position].streamID.toString())
        intent.putExtra("cover", recentlyAddedList[position].cover)
        intent.putExtra("plot", recentlyAddedList[position].description)
        intent.putExtra("cast", recentlyAddedList[position].cast)
        intent.putExtra("director", recentlyAddedList[position].director)
        intent.putExtra("genre", recentlyAddedList[position].genre)
        intent.putExtra("releaseDate", recentlyAddedList[position].releaseDate)
        intent.putExtra("lastModified", recentlyAddedList[position].lastModified)
        intent.putExtra("rating", recentlyAddedList[position].rating)
        intent.putExtra("categoryID", recentlyAddedList[position].categoryID)
        intent.putExtra("youtubeTrailer", recentlyAddedList[position].youtubeTrailer)
        intent.putExtra("backdrop", recentlyAddedList[position].backdropPath)
        intent.putExtra("tmdbID", recentlyAddedList[position].tmdbID)
        context.startActivity(intent)
        if (popupWindow != null) popupWindow!!.dismiss()

    }

    /**
     * Opens the movie info screen. Besides the intent extras, it puts a one-element list into
     * Common.vodList, built from the same entry in the LiveStreamsDBModel shape.
     */
    fun openMovieDetailsScreen(position: Int) {

        val mTagsList: ArrayList<LiveStreamsDBModel> = ArrayList()
        val movieLocalTV = LiveStreamsDBModel()
        movieLocalTV.name = recentlyAddedList[position].name
        movieLocalTV.streamIcon = recentlyAddedList[position].cover
        movieLocalTV.streamId = recentlyAddedList[position].streamID
        movieLocalTV.streamType = recentlyAddedList[position].type
        movieLocalTV.contaiinerExtension = recentlyAddedList[position].containerExtension
        movieLocalTV.categoryId = recentlyAddedList[position].categoryID
        movieLocalTV.num = recentlyAddedList[position].num.toString()
        movieLocalTV.url = recentlyAddedList[position].url
        movieLocalTV.links = recentlyAddedList[position].url
        // The duration string is parsed as whole seconds or units; null or non-numeric text gives
        // 0, so "5400" becomes 5400 and "90 min" becomes 0.
        movieLocalTV.movieDuraton =
            if (recentlyAddedList[position].duration != null) try {
                recentlyAddedList[position].duration!!.toLong()
            } catch (e: Exception) {
                0L
            } else 0L
        movieLocalTV.ratingFromTen = recentlyAddedList[position].rating
        movieLocalTV.tmdbID = recentlyAddedList[position].tmdbID
        movieLocalTV.adult = recentlyAddedList[position].isAdult
        movieLocalTV.genre = recentlyAddedList[position].genre
        mTagsList.add(movieLocalTV)
        // Replaces the shared list with a new one holding only this movie.
        Common.vodList = mTagsList

        // Tells the movies screen which category to refresh and that it was opened from this
        // adapter.
        AppConst.moviesCategoryIDToNotify = recentlyAddedList[position].categoryID ?: ""
        AppConst.isMoviesFragmentResumedFrom = "Top_Picks_Adapter"
        val intent = Intent(context, MoviesInfoActivity::class.java)
        // The flag is passed as the text "false", not as a Boolean.
        intent.putExtra("from_favorites", "false")
        intent.putExtra("cover", recentlyAddedList[position].cover)
        intent.putExtra("title", recentlyAddedList[position].name)
        intent.putExtra("streamID", recentlyAddedList[position].streamID)
        intent.putExtra("streamType", recentlyAddedList[position].type)
        intent.putExtra(
            "containerExtension",
            recentlyAddedList[position].containerExtension
        )
        intent.putExtra("categoryID", recentlyAddedList[position].categoryID)
        intent.putExtra("num", recentlyAddedList[position].num.toString())
        intent.putExtra("url", recentlyAddedList[position].url)
        intent.putExtra("movieRating", recentlyAddedList[position].rating)
        intent.putExtra("tmdbID", recentlyAddedList[position].tmdbID)
        intent.putExtra("isAdult", recentlyAddedList[position].isAdult)
        intent.putExtra("genre", recentlyAddedList[position].genre)
        context.startActivity(intent)
        if (popupWindow != null) popupWindow!!.dismiss()

    }

    /**
     * Tints the popup's favourite icon with the favourite colour when the item is a favourite, or
     * white otherwise; SRC_IN keeps the icon's shape and replaces its colour.
     */
    private fun updateFavoriteIcon(isFavorite: Boolean) {
        if (isFavorite) {
            iv_add_to_fav?.setColorFilter(
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.favorite_color,
                    null
                ),
                PorterDuff.Mode.SRC_IN
            );
        } else {
            iv_add_to_fav?.setColorFilter(
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.white,
                    null
                ),
                PorterDuff.Mode.SRC_IN
            );
        }
    }

    /**
     * Re-reads the favourite state of the current selection and updates the open popup's label and
     * addOrRemoveFavorite, using the same storage-mode rules as checkFavoriteStatus. It does
     * nothing when no popup is showing, so it can safely be called after any favourite change.
     */
    fun updateFavoriteStatusInPopUpWindow() {
        try {
            if (popupWindow != null && popupWindow!!.isShowing) {
                val streamType = selectedStreamType
                val isMovie =
                    streamType == "movies" || streamType == "movie" || streamType == "vod"
                // The when expression yields the Boolean result, and also() applies it to the
                // label and the action flag.
                when (Common.getAppStoragePreferenceMode(context)) {
                    AppConst.APP_STORAGE_PREF_MODE_FIREBASE -> {
                        when {
                            !isMovie -> AppConst.seriesFavouritesList.toList().any { it.seriesID == currentlySelectedStreamID }
                            else -> AppConst.movieFavouritesList.toList().any { it.streamId == currentlySelectedStreamID }
                        }
                    }

                    AppConst.APP_STORAGE_PREF_MODE_LOCAL -> when {
                        !isMovie -> AppConst.seriesFavoriteMapLocalDB.containsKey(currentlySelectedStreamID)
                        else -> AppConst.movieFavoriteMapLocalDB.containsKey(currentlySelectedStreamID)
                    }

                    else -> false
                }.also {
                    if (it) {
                        tv_add_to_fav?.text = context.getString(R.string.remove_fav)
                        addOrRemoveFavorite = "remove"
                    } else {
                        tv_add_to_fav?.text = context.getString(R.string.add_fav)
                        addOrRemoveFavorite = "add"
                    }
                }
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Handles focus for the popup's actions: the focused action scales to 1.15 over 300 ms and
     * returns to 1 when it loses focus. The favourite and details actions also switch their text
     * and icon colours.
     */
    inner class OnFocusChangeAccountListenerPopup : View.OnFocusChangeListener {

        private fun performScaleXAnimation(scaleTo: Float, v: View?) {
            val scaleAnimation = ObjectAnimator.ofFloat(v, "scaleX", scaleTo)
            scaleAnimation.duration = 300
            scaleAnimation.start()
        }

        private fun performScaleYAnimation(scaleTo: Float, v: View?) {
            val scaleAnimation = ObjectAnimator.ofFloat(v, "scaleY", scaleTo)
            scaleAnimation.duration = 300
            scaleAnimation.start()
        }

        override fun onFocusChange(v: View, hasFocus: Boolean) {

            if (hasFocus) {
                // Watch actions only scale; their colours are not changed.
                if (v.id == R.id.cl_watch_now || v.id == R.id.cl_watch_trailer) {

                } else if (v.id == R.id.cl_add_to_fav) {

                    // The icon is re-tinted from addOrRemoveFavorite so that it always shows the
                    // current favourite state, whichever way focus moved.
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

                } else if (v.id == R.id.cl_view_details) {
                    iv_view_details?.setColorFilter(
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.white,
                            null
                        ),
                        PorterDuff.Mode.SRC_IN
                    );
                    tv_view_details?.setTextColor(
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.white,
                            null
                        )
                    )
                }

                performScaleXAnimation(1.15f, v)
                performScaleYAnimation(1.15f, v)

            } else {

                // The colour for unfocused actions comes from the theme attribute, so it follows
                // the light or dark theme.
                val defaultColor =
                    Common.getColorAccordingToTheme(context, R.attr.blackAndWhiteText)

                if (v.id == R.id.cl_watch_now || v.id == R.id.cl_watch_trailer) {

                } else if (v.id == R.id.cl_add_to_fav) {

                    if (addOrRemoveFavorite == "remove") {
                        updateFavoriteIcon(true)
                    } else {
                        updateFavoriteIcon(false)
                    }

                    tv_add_to_fav?.setTextColor(defaultColor)

                } else if (v.id == R.id.cl_view_details) {
                    // The single-argument setColorFilter uses the platform's default blend mode,
                    // unlike the SRC_IN tint used on focus.
                    iv_view_details?.setColorFilter(defaultColor)
                    tv_view_details?.setTextColor(defaultColor)
                }

                performScaleXAnimation(1f, v)
                performScaleYAnimation(1f, v)

            }

        }
    }

    /**
     * Looks up the card views once per holder. The views cast with as must exist in the layout or
     * construction throws; shadowTop and containerLock stay null when absent, which is why callers
     * check them.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_playlist_icon: ImageView? = null
        var rlOuter: ConstraintLayout? = null
        var cardView: CardView? = null
        var tvMovieName: TextView? = null
        var tvMovieRating: TextView? = null
        var tvMovieNameSecondary: TextView? = null
        var ivAddToFav: ImageView? = null
        var shadowTop: View? = null
        var containerLock: LinearLayout? = null

        init {
            iv_playlist_icon = itemView.findViewById<View>(R.id.iv_playlist_icon) as ImageView
            rlOuter = itemView.findViewById<View>(R.id.rl_outer) as ConstraintLayout
            cardView = itemView.findViewById<View>(R.id.cardView) as CardView
            tvMovieName = itemView.findViewById<View>(R.id.tv_movie_name) as TextView
            tvMovieRating = itemView.findViewById<View>(R.id.tv_movie_rating) as TextView
            tvMovieNameSecondary = itemView.findViewById<View>(R.id.tv_movie_name_secondary) as TextView
            ivAddToFav = itemView.findViewById<View>(R.id.iv_add_to_fav) as ImageView
            shadowTop = itemView.findViewById(R.id.shadow_top)
            containerLock = itemView.findViewById(R.id.container_lock)
        }
    }

    /**
     * Always returns 0.
     */
    fun ux(): Int {
        return 0
    }

    /**
     * Handles focus for a list card. On focus gain it schedules three kinds of delayed work on the
     * shared handlers: an info load after 500 ms, a lift and palette read after 400 ms, and a
     * marquee and tint after a further 1000 ms. Every focus change first cancels all pending work,
     * so only the most recently focused card's work runs.
     */
    inner class OnFocusChangeAccountListener(
        viewHolder: TopPicksAdapter.ViewHolder,
        private val index: Int,
        private val positionItems: Int,
        private val type: String?,
        private val isStreamBlocked: Boolean
    ) : View.OnFocusChangeListener {

        /**
         * Views are captured from the holder at construction; if the holder is rebound, this
         * listener is replaced at the next bind.
         */
        private var view: View? = null
        private var tvMovieName: TextView? = null
        private var cardView: CardView? = null
        private var iv_playlist_icon: ImageView? = null

        init {
            view = viewHolder.rlOuter
            tvMovieName = viewHolder.tvMovieName
            cardView = viewHolder.cardView
            iv_playlist_icon = viewHolder.iv_playlist_icon

        }

        /**
         * Moves the card vertically (translationY) over 200 ms; 0 puts it back in place. The view
         * must be non-null or !! throws.
         */
        private fun performScaleYAnimation(scaleTo: Float) {
            val scaleAnimation = ObjectAnimator.ofFloat(view!!, "translationY", scaleTo)
            scaleAnimation.duration = 200
            scaleAnimation.start()
        }

        @SuppressLint("ResourceType")
        override fun onFocusChange(
            v: View,
            hasFocus: Boolean
        ) {
            // Clearing the three shared handlers on both gain and loss stops a card that has just
            // lost focus from loading info or tinting the background afterwards.
            try {
                //stop all pending callbacks
                handler?.removeCallbacksAndMessages(null)
                handlerGetBitmap?.removeCallbacksAndMessages(null)
                handlerFetchMovieInfo?.removeCallbacksAndMessages(null)
            } catch (e: Exception) {
            }
            if (hasFocus) {
                tvMovieName?.visibility = View.VISIBLE
                // Records the focused position in shared state for code outside this adapter.
                AppConst.CURRENT_ITEM_INDEX = positionItems

                if (context is DashboardTVActivity) {
                    (context as DashboardTVActivity).onReceiveRowIndex(index)
                }

                // Refocusing the same card does not queue a second info load, because the position
                // has not changed since the last load.
                if (lastTopPicksAdapterPosition != positionItems) {

                    lastTopPicksAdapterPosition = positionItems

                    // fetch the info of the focused item after a short delay
                    if (handlerFetchMovieInfo != null) {
                        // The 500 ms delay means quick scrolling across cards loads info only for
                        // the card where focus stops, since each new focus cancels the previous
                        // post.
                        handlerFetchMovieInfo!!.postDelayed({
                            try {
                                if (context is DashboardTVActivity) {
                                    recentlyAddedList[positionItems].let {
                                        // The movie test matches checkFavoriteStatus; series loads
                                        // also pass the backdrop path.
                                        if (type == "movies" || type == "movie" || type == "vod") {

                                            (context as DashboardTVActivity).loadTopPicksMovieInfo(
                                                it.name, it.streamID, isStreamBlocked
                                            )

                                        } else {
                                            (context as DashboardTVActivity).loadTopPicksSeriesInfo(
                                                it.name,
                                                it.streamID,
                                                it.backdropPath,
                                                isStreamBlocked
                                            )
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                            }
                        }, 500)
                    }
                }
                // Lifts the card by the focused-poster dimension and then derives a palette from
                // what the icon currently shows.
                if (handlerGetBitmap != null) {
                    val delay: Long = 400
                    handlerGetBitmap!!.postDelayed({
                        performScaleYAnimation(context.resources.getDimensionPixelSize(R.dimen.top_picks_focused_poster_size).toFloat())

                        // Enables the drawing cache so the icon's current image can be read as a
                        // bitmap; the cache is null when the view has not been laid out or drawn,
                        // and then the palette step is skipped.
                        iv_playlist_icon?.isDrawingCacheEnabled = true
                        val drawingCache = iv_playlist_icon?.drawingCache
                        if (drawingCache != null) {

                            try {

                                // Palette generates asynchronously. The callback returns early
                                // when the card has lost focus in the meantime, so a stale colour
                                // is not applied.
                                Palette.from(drawingCache)
                                    .generate { palette ->
                                        if (view?.hasFocus() != true) return@generate
                                        // Use generated instance
                                        if (handler != null) {
                                            // The extra 1000 ms delay lets the lift settle before
                                            // the marquee starts; this post is also cancelled by
                                            // the next focus change.
                                            handler!!.postDelayed({

                                                try {
                                                    // Selecting the name TextView starts its marquee, if
                                                    // the layout enables one.
                                                    tvMovieName?.isSelected = true
                                                } catch (e: Exception) {
                                                }

                                                try {
                                                    // -2 marks listeners that must not animate the
                                                    // shared background; other indices animate it.
                                                    if (index != -2) {
                                                        val background = posterBGColorPalleteView?.background
                                                        // Starts from the background's current colour when
                                                        // it is a plain ColorDrawable, otherwise from 0.
                                                        val colorFrom =
                                                            if (background is ColorDrawable) background.color else 0
                                                        // 1 is the default returned when the palette has no
                                                        // dominant swatch.
                                                        val colorTo = palette?.getDominantColor(1)
                                                        val colorAnimation: ObjectAnimator =
                                                            ObjectAnimator.ofObject(
                                                                posterBGColorPalleteView,
                                                                "backgroundColor",
                                                                ArgbEvaluator(),
                                                                colorFrom,
                                                                colorTo
                                                            )
                                                        colorAnimation.duration = 1000
                                                        colorAnimation.start()
                                                    }
                                                } catch (e: Exception) {
                                                }

                                            }, 1000)
                                        }

                                    }

                            } catch (e: Exception) {
                            }
                        }

                    }, delay)
                }
            } else {
                // On focus loss the card drops back and its name is hidden and deselected, which
                // stops the marquee.
                performScaleYAnimation(0f)
                try {
                    tvMovieName?.visibility = View.INVISIBLE
                    tvMovieName?.isSelected = false
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Returns the app's first install time in epoch milliseconds from PackageInfo, or 0 when the
     * package lookup throws NameNotFoundException.
     */
    fun cit(context: Context): Long {
        val pm = context.packageManager
        var appInfo: PackageInfo? = null
        try {
            appInfo = pm.getPackageInfoCompat(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return 0
        }
        val firstInstallTime: Long = appInfo!!.firstInstallTime
        return firstInstallTime
    }


    /**
     * API 33 and above require the PackageInfoFlags overload; older versions take the flags as an
     * Int.
     */
    fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int = 0): PackageInfo =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
        } else {
            getPackageInfo(packageName, flags)
        }

    /**
     * Returns the whole days from oldDate to newDate parsed with the given format; the conversion
     * truncates, so a gap of 36 hours (129,600,000 ms) gives 1. The result is negative when
     * newDate is earlier, and a null or unparsable argument returns 0.
     */
    fun df(format: SimpleDateFormat, oldDate: String?, newDate: String?): Long {
        try {
            return TimeUnit.DAYS.convert(
                format.parse(newDate!!)!!.time - format.parse(
                    oldDate!!
                )!!.time, TimeUnit.MILLISECONDS
            )
        } catch (e: Exception) {
            return 0;
        }
    }

    /**
     * Clears the list before copying, so passing the adapter's own list instance would leave the
     * list empty; notifyDataSetChanged then rebinds every visible card.
     */
    fun updateDataSet(list: ArrayList<RecentMoviesInfoModel>) {
        recentlyAddedList.clear()
        recentlyAddedList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Adds a series favourite to the local repository, unless the in-memory map already has the
     * ID, which skips duplicates. It writes a favourite row and a user-config row, reloads the
     * series favourites from the database, then shows the heart badge on the main thread. It runs
     * on the IO dispatcher from the popup.
     */
    private fun seriesAddToLocalDb(
        holder: ViewHolder,
        position: Int,
        streamID: String,
        name: String
    ) {
        if (!AppConst.seriesFavoriteMapLocalDB.containsKey(streamID)) {

            // Timestamps are stored in epoch seconds, not milliseconds.
            val favTime: Long = System.currentTimeMillis() / 1000

            // For series the ID fills seriesID and streamId is left empty. serverUserMap joins
            // server and user IDs, so server 3 and user 12 give "3_12".
            val localFavoritesModel = FavouritesLocalDBModel(
                id = streamID,
                streamId = "",
                seriesID = streamID,
                categoryID = selectedCategoryID,
                categoryType = AppConst.CATEGORY_SERIES,
                serverUserMap = AppConst.SERVER_ID + "_" + AppConst.USER_ID,
                favoriteAddedTime = favTime
            )

            // A user-config row with zeroed playback position is written as well, carrying the
            // name and the favourite time.
            val userConfigModel = UserConfigurationModel(
                id = streamID,
                lastPlayed = "",
                currentPlaybackTime = 0,
                currentPlaybackMaxTime = 0,
                serverUserMap = AppConst.SERVER_ID + "_" + AppConst.USER_ID,
                categoryType = AppConst.CATEGORY_SERIES,
                lastPlayedDate = favTime,
                name = name
            )
            repo?.updateUserConfigTable(userConfigModel)
            repo?.updateFavouritesTable(localFavoritesModel)
            // Unlike the remove path, which edits the map directly, adding reloads the map from
            // the database.
            Common.fetchUpdatedSeriesFavoritesFromDB(context)

            // View changes must happen on the main thread, so this hops there from the IO caller.
            CoroutineScope(Dispatchers.IO).launch {
                withContext(Dispatchers.Main) {
                    holder.ivAddToFav!!.visibility = View.VISIBLE
                    if (Common.refreshSeriesAfterLocaltvFavUpdate) notifyItemChangedSeries("local")
                }
            }
        }
    }

    /**
     * Removes a series favourite from the repository only when the in-memory map has it. It drops
     * the map entry directly and hides the badge on the main thread.
     */
    private fun seriesRemoveFromLocalDb(
        holder: ViewHolder,
        position: Int,
        streamID: String
    ) {

        if (AppConst.seriesFavoriteMapLocalDB.containsKey(streamID)) {
            repo?.deleteFromFavouritesTable(
                streamID,
                AppConst.SERVER_ID + "_" + AppConst.USER_ID,
                AppConst.CATEGORY_SERIES
            )
            AppConst.seriesFavoriteMapLocalDB.remove(streamID)

            CoroutineScope(Dispatchers.IO).launch {
                withContext(Dispatchers.Main) {
                    holder.ivAddToFav!!.visibility = View.GONE
                    if (Common.refreshSeriesAfterLocaltvFavUpdate) notifyItemChangedSeries("local")
                }
            }
        }
    }

    /**
     * Movie counterpart of seriesAddToLocalDb: the same duplicate check, rows and badge update,
     * with streamId filled, seriesID left empty and the movie category type used.
     */
    private fun movieAddToLocalDb(
        holder: ViewHolder,
        position: Int,
        streamID: String,
        name: String
    ) {
        if (!AppConst.movieFavoriteMapLocalDB.containsKey(streamID)) {

            // Epoch seconds, matching the Firebase timestamps written by
            // addFavoriteIntoFirebaseRealtimeDatabase.
            val favTime: Long = System.currentTimeMillis() / 1000

            val localFavoritesModel = FavouritesLocalDBModel(
                id = streamID,
                streamId = streamID,
                seriesID = "",
                categoryID = selectedCategoryID,
                categoryType = AppConst.CATEGORY_MOVIE,
                serverUserMap = AppConst.SERVER_ID + "_" + AppConst.USER_ID,
                favoriteAddedTime = favTime
            )

            val userConfigModel = UserConfigurationModel(
                id = streamID,
                lastPlayed = "",
                currentPlaybackTime = 0,
                currentPlaybackMaxTime = 0,
                serverUserMap = AppConst.SERVER_ID + "_" + AppConst.USER_ID,
                categoryType = AppConst.CATEGORY_MOVIE,
                lastPlayedDate = favTime,
                name = name
            )
            repo?.updateUserConfigTable(userConfigModel)
            repo?.updateFavouritesTable(localFavoritesModel)
            // Reloads the movie favourites so the map and later checkFavoriteStatus calls include
            // the new entry.
            Common.fetchUpdatedMovieFavoritesFromDB(context)

            CoroutineScope(Dispatchers.IO).launch {
                withContext(Dispatchers.Main) {
                    holder.ivAddToFav!!.visibility = View.VISIBLE
                    if (Common.refreshMovieAfterLocaltvFavUpdate) notifyItemChangedMovie("local")

                }
            }
        }
    }

    /**
     * Movie counterpart of seriesRemoveFromLocalDb, keyed on the movie map and deleting with the
     * movie category type.
     */
    private fun movieRemoveFromLocalDb(
        holder: ViewHolder,
        position: Int,
        streamID: String
    ) {
        if (AppConst.movieFavoriteMapLocalDB.containsKey(streamID)) {
            repo?.deleteFromFavouritesTable(
                streamID,
                AppConst.SERVER_ID + "_" + AppConst.USER_ID,
                AppConst.CATEGORY_MOVIE
            )
            AppConst.movieFavoriteMapLocalDB.remove(streamID)

            CoroutineScope(Dispatchers.IO).launch {
                withContext(Dispatchers.Main) {
                    holder.ivAddToFav!!.visibility = View.GONE
                    if (Common.refreshMovieAfterLocaltvFavUpdate) notifyItemChangedMovie("local")

                }
            }
        }
    }

    /**
     * Finds the first favourite movie whose category exists in the movie category table and stores
     * that category ID for the movies screen to refresh. map and mapIndexed are inline, so the
     * return leaves this whole method at the first match. repo must be non-null here.
     */
    private fun notifyItemChangedMovie(flag: String?) {
        if (!AppConst.movieFavouritesList.isNullOrEmpty()) {
            // For favourites in categories "7" then "9" and table categories "9" then "7", the
            // first favourite "7" matches the second table entry, so "7" is stored.
            AppConst.movieFavouritesList.map { itmModel ->
                repo!!.getAllMovieCategoriesFromMainTable().mapIndexed { index, catModel ->
                    if (itmModel.categoryId == catModel.liveStreamCategoryID) {
                        AppConst.moviesCategoryIDToNotify = catModel.liveStreamCategoryID!!
                        return
                    }
                }
            }
        }
    }

    /**
     * Series version of notifyItemChangedMovie: the first favourite series whose category appears
     * in the series category table sets seriesCategoryIDToNotify, then the method returns.
     */
    private fun notifyItemChangedSeries(flag: String?) {
        if (!AppConst.seriesFavouritesList.isNullOrEmpty()) {
            AppConst.seriesFavouritesList.map { itmModel ->
                repo!!.getAllSeriesCategoriesFromMainTable().mapIndexed { index, catModel ->
                    if (itmModel.categoryId == catModel.liveStreamCategoryID) {
                        AppConst.seriesCategoryIDToNotify = catModel.liveStreamCategoryID!!
                        return
                    }
                }
            }
        }
    }

    /**
     * Writes a favourite under ref/provider/favourites path/movies or series path in the Realtime
     * Database of the hosting DashboardTVActivity. The badge is shown only when the completion
     * callback reports no error. If the context is not that activity, or its ref is null, the
     * exception is caught and nothing is written.
     */
    private fun addFavoriteIntoFirebaseRealtimeDatabase(
        streamID: String,
        holder: ViewHolder,
        type: String
    ) {

        // If building the root node address throws, provider keeps its initial value and the write
        // still goes ahead.
        var provider = ""
        try {
            provider = Common.getFirebaseRootNodeAddress(
                context, AppConst.useMD5forFirebaseEncryption
            )

        } catch (e: Exception) {
        }

        try {
            val dbRef =
                if (type == "movies" || type == "vod" || type == "movie") {
                    (context as DashboardTVActivity).ref?.child(provider)
                        ?.child(AppConst.PARENT_PATH_FAV)
                        ?.child(AppConst.CHILD_PATH_MOVIES)

                } else {
                    (context as DashboardTVActivity).ref?.child(provider)
                        ?.child(AppConst.PARENT_PATH_FAV)
                        ?.child(AppConst.CHILD_PATH_SERIES)
                }

            val mapObj: MutableMap<String, Any> = HashMap()

            // The key is the stream ID and the value is the current epoch second.
            mapObj[streamID] = (System.currentTimeMillis()) / 1000

            // updateChildren merges this one key into the node, leaving the other favourites under
            // it untouched.
            dbRef!!.updateChildren(
                mapObj,
                DatabaseReference.CompletionListener { error, _ ->
                    if (error == null) {
                        try {
                            holder.ivAddToFav!!.visibility = View.VISIBLE
                        } catch (ex: Exception) {
                        }
                    }
                }
            )

        } catch (e: Exception) {
        }
    }

    /**
     * Deletes the favourite node ref/provider/favourites path/type path/streamID with removeValue
     * and hides the badge only when the completion callback reports success. The same cast and
     * null rules apply as for adding.
     */
    private fun deleteFavoriteFromFirebaseRealtimeDatabase(
        streamID: String,
        holder: ViewHolder,
        type: String
    ) {

        var provider = ""
        try {
            provider = Common.getFirebaseRootNodeAddress(context, AppConst.useMD5forFirebaseEncryption)
        } catch (e: Exception) {
        }

        try {
            val dbRef =
                if (type == "movies" || type == "vod" || type == "movie") {
                    (context as DashboardTVActivity).ref?.child(provider)
                        ?.child(AppConst.PARENT_PATH_FAV)
                        ?.child(AppConst.CHILD_PATH_MOVIES)
                        ?.child(streamID)

                } else {
                    (context as DashboardTVActivity).ref?.child(provider)
                        ?.child(AppConst.PARENT_PATH_FAV)
                        ?.child(AppConst.CHILD_PATH_SERIES)
                        ?.child(streamID)
                }

            dbRef!!.removeValue(
                DatabaseReference.CompletionListener { error, _ ->
                    if (error == null) {
                        try {
                            holder.ivAddToFav!!.visibility = View.GONE
                        } catch (ex: Exception) {
                        }
                    }
                }
            )

        } catch (e: Exception) {
        }

    }

    /**
     * Refreshes only the first row whose stream ID matches; a null ID matches rows whose streamID
     * is null.
     */
    fun notifyItem(streamID: String?) {
        if (!recentlyAddedList.isNullOrEmpty()) {
            for (i in recentlyAddedList.indices) {
                if (recentlyAddedList[i].streamID == streamID) {
                    notifyItemChanged(i)
                    return
                }
            }
        }
    }

    //notify items with multiple ids
    fun notifyStreamIDs(streamIDList: ArrayList<String>) {
        // For each requested ID, the first matching row is refreshed, so with IDs ["5","8"] and
        // rows holding "8","5" both rows rebind once. An empty list refreshes every row instead.
        if (streamIDList.isNotEmpty()) {
            if (!recentlyAddedList.isNullOrEmpty()) {
                for (streamId in streamIDList.indices) {
                    for (i in recentlyAddedList.indices) {
                        if (streamIDList[streamId] == recentlyAddedList[i].streamID) {
                            notifyItemChanged(i)
                            break
                        }
                    }
                }
            }
        } else {
            // An empty ID list is treated as a request to refresh all rows, one notifyItemChanged
            // per row.
            if (!recentlyAddedList.isNullOrEmpty()) {
                for (i in recentlyAddedList.indices) {
                    notifyItemChanged(i)
                }
            }
        }
    }
}
