/*
 * Builds the vertical list of movie category rows, where each row holds its own horizontal
 * DpadRecyclerView fed by a MoviePosterAdapter. Rows come from the shared categoriesList:
 * onBindViewHolder titles each row, hands its movies to the holder's poster adapter, and records
 * that adapter in moviePosterAdapterMap under the category ID so later stream-ID updates can reach
 * it. The row whose category ID is "-1" is kept at position 0. The favorites methods insert it or
 * refresh it in place, then call back into DashboardTVActivity to refresh its other adapters
 * according to where the change came from. childIndexMap keeps each row's selected poster so a
 * rebound row returns to it.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.database.DatabaseReference
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy
import com.rubensousa.dpadrecyclerview.ParentAlignment
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.interfaces.ChildFocusListenerCategoriesAdapter
import com.lanvovo.wesoprotvboxapp.model.MoviePosterAdapterModel
import com.lanvovo.wesoprotvboxapp.model.MoviesModelClass
import com.lanvovo.wesoprotvboxapp.repository.MyCustomRepositoryClass
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

/**
 * The adapter also serves as the ChildFocusListenerCategoriesAdapter handed to every poster
 * adapter it creates, so focus changes inside a row can be stored in childIndexMap. categoriesList
 * is mutated in place by the methods below, so the caller's list and this adapter always share the
 * same rows.
 */
class MovieCategoriesAdapter(
    private val context: Context,
    private val categoriesList: ArrayList<MoviesModelClass>,
    private val posterBGColorPalleteView: View,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val firebaseDBReference: DatabaseReference?,
    private val rootNode: String,
    private val repo: MyCustomRepositoryClass?,
    private val linearInterpolator: LinearInterpolator,
) : RecyclerView.Adapter<MovieCategoriesAdapter.ViewHolder>(), ChildFocusListenerCategoriesAdapter {

    /**
     * Maps a category ID to the poster adapter of the holder that last bound it. Holders are
     * recycled, so one adapter can sit under several keys, and only the newest entry for a
     * category is current. The "-1" entry is dropped when the favorites row is removed through
     * removeFavoritesRowFromAdapter.
     */
    private var moviePosterAdapterMap = mutableMapOf<String?, MoviePosterAdapter>()
    /**
     * Remembered poster index per category ID, written by onUpdateChildFocusIndex and read in
     * bind. A missing entry means position 0, so clearing the map sends every row back to its
     * first poster on the next bind.
     */
    private var childIndexMap = mutableMapOf<String?, Int?>()

    /**
     * A holder builds its poster adapter and configures scrolling once. Later binds only swap the
     * adapter's data, so the nested RecyclerView and its settings outlive the category it shows.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mainRecyclerView: DpadRecyclerView
        var categoryName: TextView
        val adapter: MoviePosterAdapter

        var rootContainer: ConstraintLayout
        init {
            // Starts with an empty model and zero index. bind replaces the contents through
            // updateList, so this adapter is never rebuilt when the holder is recycled.
            adapter = MoviePosterAdapter(
                context,
                MoviePosterAdapterModel(ArrayList(), "", 0, ""),
                posterBGColorPalleteView,
                0,
                repo,
                lifecycleScope,
                firebaseDBReference,
                rootNode,
                "",
                "",
                this@MovieCategoriesAdapter
            )
            mainRecyclerView = itemView.findViewById(R.id.mainRecyclerView)
            categoryName = itemView.findViewById(R.id.category_name)
            rootContainer = itemView.findViewById(R.id.rootContainer)
            // Lays out extra views before the start of the row, equal to half its width (a 1920 px
            // row keeps 960 px of posters ready on the leading side), and none past the end.
            mainRecyclerView.setExtraLayoutSpaceStrategy(object : ExtraLayoutSpaceStrategy {
                override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                    return mainRecyclerView.width / 2
                }
                override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                    return 0
                }

            })

            // The offset passed to ParentAlignment is whatever Common.convertPixeltoDp returns for
            // 35, measured from the MIN edge of the row.
            val d = Common.convertPixeltoDp(35, context)
            // Keeps the selected poster at 45% of the row's width from the MIN edge, offset by d,
            // rather than scrolling it to the edge itself.
            val scrollConfig = ParentAlignment(
                ParentAlignment.Edge.MIN, d, 0.45f, true, false
            )
            mainRecyclerView.setParentAlignment(
                scrollConfig, true
            )

            // Every programmatic scroll runs linearly over 200 ms, whatever its distance, so long
            // and short jumps take the same time.
            mainRecyclerView.setSmoothScrollBehavior(object : DpadRecyclerView.SmoothScrollByBehavior {
                override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator {
                    return linearInterpolator
                }

                override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
                    return 200
                }


            })
            mainRecyclerView.setHasFixedSize(true)
            // With DpadRecyclerView, focus cannot leave past either end of the row. It can still
            // leave sideways to the rows above and below, which is what the next call permits.
            mainRecyclerView.setFocusOutAllowed(
                false,
                false
            )
            mainRecyclerView.setFocusOutSideAllowed(
                true,
                true,
            )
            // Keeps up to seven off-screen poster views ready to reuse without rebinding them.
            mainRecyclerView.setItemViewCacheSize(7)
            mainRecyclerView.setAdapter(adapter)

            // Without an item animator, updateList swaps posters instantly instead of animating
            // each change.
            mainRecyclerView.setItemAnimator(null)

        }

        /** The list went back to the top: with [resetPosition] this row shows its first poster again. */
        fun erasePlayingVideo(resetPosition: Boolean) {
            if (resetPosition) mainRecyclerView.setSelectedPosition(0)
        }

        // Pushes the category's movies into the row and restores the remembered selection. The
        // title passed to the poster adapter is name plus counter, e.g. "Action" and 12 give
        // "Action (12)". Both steps swallow their exceptions, so a failure in one still lets the
        // other run.
        fun bind(category: MoviesModelClass) {
            try {
                adapter.updateList(MoviePosterAdapterModel(category.moviesList,category.liveStreamCategoryName+" ("+category.liveStreamCounter+")",category.currentIndexPosition,
                    category.liveStreamCategoryID))
            }catch (_: Exception){

            }
            try {
                // Falls back to position 0 when no index is remembered for this category ID,
                // including when the ID is null and no null key was stored.
                mainRecyclerView.setSelectedPosition(
                    childIndexMap[category.liveStreamCategoryID] ?: 0
                )
            }catch (_: Exception){}

        }
    }

    /**
     * Puts a favorites row at the top, or refreshes it if one is already there, then tells
     * DashboardTVActivity which of its other adapters to refresh. calledFrom picks the set of
     * callbacks. A calledFrom value matching no branch changes only this list and sends no
     * callbacks. Nothing happens when categoriesList is empty.
     */
    fun addFavoritesInAdapter(
        favoriteMovieModelClass: MoviesModelClass,
        rowIndex: Int,
        calledFrom: String?,
        categoryID: String?,
        streamID: String?
    ) {
        // A one-item list holding the changed stream ID, or "" when it is null, used by the
        // activity callbacks below.
        val list = arrayListOf(streamID ?: "")
        if (categoriesList.size > 0) {
            // Row 0 carries "-1" only when it is the favorites row, so any other ID means no
            // favorites row exists yet and the new one is inserted ahead of it.
            if (categoriesList[0].liveStreamCategoryID!! != "-1") {
                try {
                    categoriesList.add(0, favoriteMovieModelClass)
                    notifyItemInserted(0)
                    // rowIndex 1 is treated as the first appearance of the favorites row and sends
                    // the same three activity callbacks whatever calledFrom is.
                    if (rowIndex == 1) {
                        if (context is DashboardTVActivity) {
                            (context as DashboardTVActivity).notifyTopPicksAdapter(streamID.toString())
                            (context as DashboardTVActivity).notifyMoviesContinueWatchingAdapterFavorites(streamID)
                            (context as DashboardTVActivity).favoriteRowInsertedMoviesFirstTime(
                                calledFrom, list, categoryID
                            )
                        }
                    } else {
                        when (calledFrom) {
                            "updateFromfirebase" -> {

                                // Collects every non-null streamId of the new favorites row, so
                                // the top-picks adapter receives the full favorites set rather
                                // than just the single changed ID.
                                if (rowIndex < 2) {
                                    val favoriteIDsList = ArrayList<String>()
                                    try {
                                        if (!favoriteMovieModelClass.moviesList.isEmpty()) {
                                            for (item in favoriteMovieModelClass.moviesList) {
                                                if (item.streamId != null) {
                                                    favoriteIDsList.add(item.streamId.toString())
                                                }
                                            }
                                        }
                                    } catch (_: Exception) {
                                    }

                                    if (context is DashboardTVActivity) {
                                        (context as DashboardTVActivity).notifyTopPicksAdapterAfterResume(
                                            favoriteIDsList
                                        )
                                        (context as DashboardTVActivity).favoriteRowInsertedMoviesFirstTime(
                                            calledFrom, list, categoryID
                                        )
                                        (context as DashboardTVActivity).notifyMoviesContinueWatchingAdapterFavorites(
                                            streamID
                                        )

                                        // The shared AppConst.moviesStreamIDsToNotify is copied
                                        // into a new list, so the receiver gets its own list
                                        // rather than the shared collection.
                                        if (AppConst.moviesStreamIDsToNotify.isNotEmpty()) {
                                            val streamIDsToNotify = ArrayList<String>()
                                            streamIDsToNotify.addAll(AppConst.moviesStreamIDsToNotify)
                                            (context as DashboardTVActivity).notifySubAdapterWithStreamIDAfterResumeMovies(
                                                streamIDsToNotify
                                            )
                                        }
                                    }

                                } else {
                                    if (context is DashboardTVActivity) {
                                        (context as DashboardTVActivity).notifyTopPicksAdapter()
                                        (context as DashboardTVActivity).notifyMoviesContinueWatchingAdapter()

                                        if (AppConst.moviesStreamIDsToNotify.isNotEmpty()) {
                                            val streamIDsToNotify = ArrayList<String>()
                                            streamIDsToNotify.addAll(AppConst.moviesStreamIDsToNotify)
                                            (context as DashboardTVActivity).notifySubAdapterWithStreamIDAfterResumeMovies(
                                                streamIDsToNotify
                                            )
                                        }
                                    }
                                }
                            }

                            "top_picks" -> {
                                if (context is DashboardTVActivity) {
                                    (context as DashboardTVActivity).favoriteRowInsertedMoviesFirstTime(
                                        calledFrom, list, categoryID
                                    )
                                    (context as DashboardTVActivity).notifyMoviesContinueWatchingAdapterFavorites(
                                        streamID
                                    )
                                }
                            }

                            "resumed" -> {

                                if (context is DashboardTVActivity) {
                                    (context as DashboardTVActivity).notifyTopPicksAdapter(streamID.toString())
                                    (context as DashboardTVActivity).notifyMoviesContinueWatchingAdapterFavorites(
                                        streamID
                                    )
                                    (context as DashboardTVActivity).favoriteRowInsertedMoviesFirstTime(
                                        calledFrom, list, categoryID
                                    )
                                }
                            }

                            "continue_watching" -> {
                                if (context is DashboardTVActivity) {
                                    (context as DashboardTVActivity).notifyTopPicksAdapter(streamID.toString())
                                    (context as DashboardTVActivity).favoriteRowInsertedMoviesFirstTime(
                                        calledFrom, list, categoryID
                                    )
                                }
                            }

                            "" -> {
                                if (context is DashboardTVActivity) {
                                    (context as DashboardTVActivity).notifyTopPicksAdapter(streamID.toString())
                                    (context as DashboardTVActivity).notifyMoviesContinueWatchingAdapterFavorites(
                                        streamID
                                    )
                                    // Refreshes the matching stream ID across all bound rows,
                                    // passing categoryID as the one to exclude, or "" when it is
                                    // null.
                                    notifyAllRowsWithMatchingStreamID(
                                        arrayListOf(streamID ?: ""), categoryID ?: ""
                                    )
                                }
                            }
                        }
                    }
                } catch (_: Exception) {}
            } else {
                // The favorites row already exists, so it is updated in place rather than
                // inserted. The counter is recomputed from the list, so a row given 4 movies shows
                // a count of 4 whatever the incoming counter was.
                val mmc = categoriesList[0]
                mmc.liveStreamCategoryName = favoriteMovieModelClass.liveStreamCategoryName
                mmc.liveStreamCategoryID = favoriteMovieModelClass.liveStreamCategoryID
                mmc.moviesList = favoriteMovieModelClass.moviesList
                mmc.liveStreamCounter = favoriteMovieModelClass.moviesList.size
                categoriesList[0] = mmc
                notifyItemChanged(0)

                // Same calledFrom values as the insert path, but each branch here also updates the
                // poster rows directly through notifyAllRowsWithMatchingStreamID, except
                // "updateFromfirebase".
                when (calledFrom) {
                    "updateFromfirebase" -> {
                        try {
                            if (context is DashboardTVActivity) {
                                (context as DashboardTVActivity).notifyTopPicksAdapter(streamID)
                                (context as DashboardTVActivity).notifyMoviesContinueWatchingAdapterFavorites(
                                    streamID
                                )
                            }

                            if (AppConst.moviesStreamIDsToNotify.isNotEmpty()) {
                                val streamIDsToNotify = ArrayList<String>()
                                streamIDsToNotify.addAll(AppConst.moviesStreamIDsToNotify)
                                (context as DashboardTVActivity).notifySubAdapterWithStreamIDAfterResumeMovies(
                                    streamIDsToNotify
                                )
                            }
                        } catch (_: Exception) {
                        }
                    }

                    "resumed" -> {
                        if (context is DashboardTVActivity) {
                            (context as DashboardTVActivity).notifyTopPicksAdapter(streamID.toString())
                            (context as DashboardTVActivity).notifyMoviesContinueWatchingAdapterFavorites(
                                streamID
                            )
                            notifyAllRowsWithMatchingStreamID(list, categoryID ?: "")
                        }
                    }

                    "top_picks" -> {
                        if (context is DashboardTVActivity) {
                            (context as DashboardTVActivity).notifyMoviesContinueWatchingAdapterFavorites(
                                streamID
                            )
                            notifyAllRowsWithMatchingStreamID(list, categoryID ?: "")
                        }
                    }

                    "continue_watching" -> {
                        if (context is DashboardTVActivity) {
                            (context as DashboardTVActivity).notifyTopPicksAdapter(streamID.toString())
                            notifyAllRowsWithMatchingStreamID(list, categoryID ?: "")
                        }

                    }

                    "" -> {
                        if (context is DashboardTVActivity) {
                            (context as DashboardTVActivity).notifyTopPicksAdapter(streamID.toString())
                            (context as DashboardTVActivity).notifyMoviesContinueWatchingAdapterFavorites(
                                streamID
                            )
                            notifyAllRowsWithMatchingStreamID(
                                arrayListOf(streamID ?: ""), categoryID ?: ""
                            )
                        }

                    }
                }
            }

        }
    }

    /**
     * Appends a page of categories. start is the size before adding, so 10 existing rows and 5 new
     * ones give notifyItemRangeInserted(10, 5). Afterwards the activity's loader is hidden. Any
     * exception is swallowed, and in that case the loader stays visible.
     */
    fun addMoreData(newMoviesList: ArrayList<MoviesModelClass>) {
        try {
            val start = categoriesList.size
            categoriesList.addAll(newMoviesList)
            notifyItemRangeInserted(start, newMoviesList.size)
            if (context is DashboardTVActivity) {
                (context as DashboardTVActivity).hideLoader()
            }
        } catch (_: Exception) {
        }
    }

    /** Every row starts again at its first poster when it is next bound. */
    fun revertHolderZoomOUTOLD() {
        clearChildIndexFocusMap()
    }

    /**
     * Forgets every remembered poster position. Rows already on screen keep their selection until
     * they are bound again.
     */
    fun clearChildIndexFocusMap(){
        childIndexMap.clear()
    }

    override fun getItemCount(): Int {
        return categoriesList.size
    }

    /**
     * Pushes a list of stream IDs into the poster adapters in moviePosterAdapterMap, so every
     * bound row can update posters that match. An empty list does nothing.
     */
    fun notifyAllRowsWithMatchingStreamID(
        streamIDList: ArrayList<String>, categoryIDToExclude: String = ""
    ) {
        try {
            if (streamIDList.isNotEmpty()) {
                for ((categoryID, adapterRef) in moviePosterAdapterMap) {
                    // Skip a row only when it is "-1" and also equals categoryIDToExclude
                    if (categoryID != "-1" || categoryID != categoryIDToExclude) {
                        adapterRef.notifyMatchedFavoriteStreamID(streamIDList)
                    }
                }
            }
        } catch (_: Exception) {
        }
    }


    /**
     * Rebinds only the first row whose category ID equals categoryID. Duplicate IDs further down
     * are left alone, and an unknown ID changes nothing.
     */
    fun notifyRowWithCategoryID(categoryID: String) {
        val categoriesListSize = categoriesList.size
        for (i in 0..<categoriesListSize) {
            if (categoriesList[i].liveStreamCategoryID == categoryID) {
                notifyItemChanged(i)
                break
            }
        }
    }

    override fun onUpdateChildFocusIndex(parentCategory: String?, childItemFocusIndex: Int) {
        childIndexMap[parentCategory] = childItemFocusIndex
    }

    /**
     * Removes the top row only when it is the favorites row and reports whether it did. Unlike
     * removeFavoritesRowFromAdapter, it leaves moviePosterAdapterMap and
     * AppConst.isMovieFavoritesRowShowing as they are.
     */
    fun removeFavoriteRow(): Boolean {
        if (categoriesList.size > 0 && categoriesList[0].liveStreamCategoryID == "-1") {
            categoriesList.removeAt(0)
            notifyItemRemoved(0)
            return true
        }
        return false
    }

    /**
     * Removes the favorites row, drops its poster adapter from the map and clears the shared
     * showing flag. When rowIndex is 1, it also passes indexPosition to the activity.
     */
    fun removeFavoritesRowFromAdapter(rowIndex: Int, indexPosition: Int) {
        if (categoriesList.size > 0 && categoriesList[0].liveStreamCategoryID == "-1") {
            categoriesList.removeAt(0)
            notifyItemRemoved(0)
            moviePosterAdapterMap.remove("-1")
            AppConst.isMovieFavoritesRowShowing = false
            if (rowIndex == 1) {
                (context as DashboardTVActivity).favoriteRowRemovedMovies(
                    indexPosition
                )
            }
        }
    }

    /**
     * Removes the favorites row and rebinds every row instead of animating a single removal.
     */
    fun removeFavoritesRowFromTopPicks() {
        if (categoriesList.size > 0 && categoriesList[0].liveStreamCategoryID == "-1") {
            categoriesList.removeAt(0)
            notifyDataSetChanged()
        }
    }

    /**
     * Inserts or refreshes the favorites row when the fragment resumes, then chooses the callbacks
     * from AppConst.isMoviesFragmentResumedFrom. A resume from "search" or "Top_Picks_Adapter"
     * passes the full streamIDList to the top-picks adapter. Other cases branch on rowIndex.
     */
    fun updateAdapterAfterResume(
        favoriteMovieModelClass: MoviesModelClass,
        rowIndex: Int,
        categoryID: String?,
        streamIDList: ArrayList<String>,
    ) {
        if (categoriesList.size > 0) {
            if (categoriesList[0].liveStreamCategoryID!! != "-1") {
                categoriesList.add(0, favoriteMovieModelClass)
                notifyItemInserted(0)

                //Now notify matching streamsIDs in all adapters
                if (AppConst.isMoviesFragmentResumedFrom == "search" || AppConst.isMoviesFragmentResumedFrom == "Top_Picks_Adapter") {
                    if (context is DashboardTVActivity) {
                        (context as DashboardTVActivity).notifyTopPicksAdapterAfterResume(
                            streamIDList
                        )
                        (context as DashboardTVActivity).notifyMoviesContinueWatchingAdapter()
                        notifyAllRowsWithMatchingStreamID(streamIDList, categoryID ?: "")
                        (context as DashboardTVActivity).scrollRecyclerviewToTop("movies")
                    }
                } else {
                    if (rowIndex == 1) {
                        if (context is DashboardTVActivity) {
                            (context as DashboardTVActivity).notifyTopPicksAdapter()
                            (context as DashboardTVActivity).notifyMoviesContinueWatchingAdapter()
                            (context as DashboardTVActivity).favoriteRowInsertedMoviesFirstTime(
                                "", streamIDList, categoryID
                            )
                        }
                    } else {
                        if (context is DashboardTVActivity) {
                            (context as DashboardTVActivity).notifyTopPicksAdapter()
                            (context as DashboardTVActivity).notifyMoviesContinueWatchingAdapter()
                            notifyAllRowsWithMatchingStreamID(streamIDList, categoryID ?: "")
                            (context as DashboardTVActivity).scrollRecyclerviewToTop("movies")
                        }
                    }
                }
            } else {
                // Refreshes the existing favorites row in place, with the counter set from the
                // list size, as in addFavoritesInAdapter.
                val mmc = categoriesList[0]
                mmc.liveStreamCategoryName = favoriteMovieModelClass.liveStreamCategoryName
                mmc.liveStreamCategoryID = favoriteMovieModelClass.liveStreamCategoryID
                mmc.moviesList = favoriteMovieModelClass.moviesList
                mmc.liveStreamCounter = favoriteMovieModelClass.moviesList.size
                categoriesList[0] = mmc
                notifyItemChanged(0)

                //Now notify matching streamsIDs in all adapters
                if (AppConst.isMoviesFragmentResumedFrom == "search" || AppConst.isMoviesFragmentResumedFrom == "Top_Picks_Adapter") {
                    if (context is DashboardTVActivity) {
                        (context as DashboardTVActivity).notifyTopPicksAdapterAfterResume(
                            streamIDList
                        )
                        (context as DashboardTVActivity).notifyMoviesContinueWatchingAdapter()
                    }
                    notifyAllRowsWithMatchingStreamID(streamIDList, categoryID ?: "")
                } else {
                    // rowIndex 0 only updates matching posters in the rows. For other rows, the
                    // activity adapters are refreshed only when the resume source is "", and any
                    // other source leaves them unchanged.
                    if (rowIndex == 0) {
                        notifyAllRowsWithMatchingStreamID(streamIDList, categoryID ?: "")
                    } else {
                        if (AppConst.isMoviesFragmentResumedFrom == "") {
                            if (context is DashboardTVActivity) {
                                notifyItemChanged(0)
                                (context as DashboardTVActivity).notifyTopPicksAdapter()
                                (context as DashboardTVActivity).notifyMoviesContinueWatchingAdapter()
                                notifyAllRowsWithMatchingStreamID(streamIDList, categoryID ?: "")
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Inserts or refreshes the favorites row like the methods above, but rebinds the whole list
     * and sends no activity callbacks.
     */
    fun updateAdapterFromTopPicks(favoriteMovieModelClass: MoviesModelClass) {
        if (categoriesList.size > 0) {
            if (categoriesList[0].liveStreamCategoryID!! != "-1") {
                try {
                    categoriesList.add(0, favoriteMovieModelClass)
                    notifyDataSetChanged()
                } catch (_: Exception) {}
            } else {
                val mmc = categoriesList[0]
                mmc.liveStreamCategoryName = favoriteMovieModelClass.liveStreamCategoryName
                mmc.liveStreamCategoryID = favoriteMovieModelClass.liveStreamCategoryID
                mmc.moviesList = favoriteMovieModelClass.moviesList
                mmc.liveStreamCounter = favoriteMovieModelClass.moviesList.size
                categoriesList[0] = mmc
                notifyDataSetChanged()
            }

        }
    }

    /**
     * A category with no movies is bound with all three views GONE and is not added to
     * moviePosterAdapterMap, so stream-ID updates never reach its adapter. Any exception leaves
     * the holder showing whatever it held before.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            if (categoriesList[position].moviesList.size > 0) {
                holder.rootContainer.visibility = View.VISIBLE
                holder.categoryName.visibility = View.VISIBLE
                holder.mainRecyclerView.visibility = View.VISIBLE
                // The favorites row ("-1") shows its current movie count. Other rows show
                // liveStreamCounter, or 0 when it is null. The RTL string takes the count before
                // the name.
                if(Common.isSelectedLocaleRTL(context)){
                    holder.categoryName.text = context.getString(
                        R.string.vod_title_count_rtl,
                        if(categoriesList[position].liveStreamCategoryID == "-1") "${categoriesList[position].moviesList.size}" else "${categoriesList[position].liveStreamCounter ?: 0}",
                        categoriesList[position].liveStreamCategoryName)
                }else{
                    holder.categoryName.text = context.getString(
                        R.string.vod_title_count,
                        categoriesList[position].liveStreamCategoryName,
                        if(categoriesList[position].liveStreamCategoryID == "-1") "${categoriesList[position].moviesList.size}" else "${categoriesList[position].liveStreamCounter ?: 0}")
                }

                // bind runs before the map entry is written, so the map always points at an
                // adapter that already holds this category's movies.
                holder.bind(categoriesList[position])
                moviePosterAdapterMap[categoriesList[position].liveStreamCategoryID] =
                    holder.adapter
            } else {
                holder.rootContainer.visibility = View.GONE
                holder.categoryName.visibility = View.GONE
                holder.mainRecyclerView.visibility = View.GONE
            }

        } catch (_: Exception) {
        }
    }

    /**
     * The layout is chosen by the current locale's direction when the holder is created. viewType
     * is ignored, so all rows share one view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if(Common.isSelectedLocaleRTL(context)){
            val rtlView: View = LayoutInflater.from(context).inflate(R.layout.poster_layout_rtl, parent, false)
            ViewHolder(rtlView)
        }else{
            val view: View = LayoutInflater.from(context).inflate(R.layout.poster, parent, false)
            ViewHolder(view)
        }

    }
}
