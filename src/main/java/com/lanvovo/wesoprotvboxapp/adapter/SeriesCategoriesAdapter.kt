/*
 * Shows a vertical list of series category rows, and each row holds its own horizontal
 * DpadRecyclerView of posters run by one SeriesPosterAdapter. Row 0 may be a favorites row, marked
 * by the category ID "-1". The add, update and remove methods insert, overwrite or drop that row,
 * then call DashboardTVActivity so its other poster lists refresh. Each bound row's poster adapter
 * is stored by category ID in seriesPosterAdapterMap, which notifyAllRowsWithMatchingStreamID
 * walks to push favorite stream IDs into the rows. Child adapters report their focused poster
 * through onUpdateChildFocusIndex, and binding restores it from childIndexMap.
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
import com.rubensousa.dpadrecyclerview.ParentAlignment
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.interfaces.ChildFocusListenerCategoriesAdapter
import com.lanvovo.wesoprotvboxapp.model.SeriesModelClass
import com.lanvovo.wesoprotvboxapp.model.SeriesPosterAdapterModel
import com.lanvovo.wesoprotvboxapp.repository.MyCustomRepositoryClass
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy

/**
 * categoriesList is held by reference and changed in place by the methods below. Every insert,
 * replace or remove is followed by a matching notify call, so the RecyclerView positions stay in
 * step with the list.
 */
class SeriesCategoriesAdapter(
    private val context: Context,
    private val categoriesList: ArrayList<SeriesModelClass>,
    private val posterBGColorPalleteView: View,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val firebaseDBReference: DatabaseReference?,
    private val rootNode: String,
    private val repo: MyCustomRepositoryClass?,
    private val linearInterpolator: LinearInterpolator

) : RecyclerView.Adapter<SeriesCategoriesAdapter.ViewHolder>(),
    ChildFocusListenerCategoriesAdapter {
    /**
     * Keyed by category ID and filled only in onBindViewHolder, so only categories bound at least
     * once appear here. Entries are never dropped on recycling; only removeFavoritesRowFromAdapter
     * removes one, the "-1" key.
     */
    private var seriesPosterAdapterMap = mutableMapOf<String?, SeriesPosterAdapter>()
    /**
     * Holds the last focused poster index per category ID. Child adapters write it through
     * onUpdateChildFocusIndex and bind reads it; a missing key means position 0.
     */
    private var childIndexMap = mutableMapOf<String?, Int>()

    /** Set while the rows scroll back to the top (SeriesFragment.scrollRecyclerviewToTop). */
    var isAdapterBusyDownloadingData = false

    /**
     * Each holder builds one SeriesPosterAdapter for its whole life, starting from an empty model.
     * bind swaps in a category's data instead of creating a new adapter. Passing the outer adapter
     * as the listener lets the child report focus changes back into childIndexMap.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val adapter = SeriesPosterAdapter(
                context,
                SeriesPosterAdapterModel(ArrayList(), "", 0, ""),
                posterBGColorPalleteView,
                0,
                lifecycleScope,
                repo,
                firebaseDBReference,
                rootNode, "",
                ""
            , this@SeriesCategoriesAdapter  // Pass the childFocusListener interface

        )

        var mainRecyclerView: DpadRecyclerView
        var categoryName: TextView
        var rootContainer: ConstraintLayout
        init {

            mainRecyclerView = itemView.findViewById<View>(R.id.mainRecyclerView) as DpadRecyclerView
            categoryName = itemView.findViewById<View>(R.id.category_name) as TextView
            rootContainer = itemView.findViewById<View>(R.id.rootContainer) as ConstraintLayout


            // Lays out extra posters ahead of the start edge equal to half the row's width, and
            // none past the end. For a row 1920 px wide, that is 960 px of items laid out before
            // the first visible poster.
            mainRecyclerView.setExtraLayoutSpaceStrategy(object : ExtraLayoutSpaceStrategy {
                override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                    return mainRecyclerView!!.width / 2
                }

                override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                    return 0
                }
            })

            // The value Common.convertPixeltoDp returns for 35 is used as the alignment offset
            // from the minimum edge in the ParentAlignment below.
            val convertPixeltoDp = Common.convertPixeltoDp(35, context)
            // Aligns the selected poster to the parent's minimum edge, shifted by the offset above
            // and placed at fraction 0.45. The second argument of setParentAlignment applies the
            // change with smooth movement.
            val pivotConfig = ParentAlignment(
                ParentAlignment.Edge.MIN,
                convertPixeltoDp ,
                0.45f,
                true,
                false
            )
            mainRecyclerView.setParentAlignment(pivotConfig, true)
            // Every smooth scroll inside a row uses the shared LinearInterpolator and lasts 200 ms
            // whatever dx or dy is, so a one-poster step and a long jump take the same time.
            mainRecyclerView.setSmoothScrollBehavior(

                object : DpadRecyclerView.SmoothScrollByBehavior {

                    override fun configSmoothScrollByInterpolator(
                        dx: Int,
                        dy: Int
                    ): Interpolator? {
                        return linearInterpolator

                    }

                    override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
                        return 200
                    }
                })
            // Both flags false keep focus inside the row at either end of its scroll axis, so
            // pressing past the first or last poster does not move focus out of the row.
            mainRecyclerView.setFocusOutAllowed(false, false)




            // Initialize and set the adapter for this category's nested RecyclerView
            mainRecyclerView.setAdapter(adapter)
            // With no item animator, the list replacements done through updateList show at once,
            // without change animations on the posters.
            mainRecyclerView.setItemAnimator(null);


        }

        // Bind the category data to the UI components in the nested RecyclerView
        fun bind(category: SeriesModelClass) {
            // The child's title joins name and counter, for example "Drama" with counter 12 gives
            // "Drama (12)". It also receives the category's stored currentIndexPosition and its
            // ID.
            try {
                adapter.updateList(
                    SeriesPosterAdapterModel(
                        category.seriesList,
                        category.liveStreamCategoryName + " (" + category.liveStreamCounter + ")",
                        category.currentIndexPosition,category.liveStreamCategoryID
                    )
                )
            } catch (e: Exception) {


            }

            // Runs after updateList so the index applies to the new poster list. A category never
            // focused, or one cleared by clearChildIndexFocusMap, starts at poster 0.
            try{
                mainRecyclerView.setSelectedPosition(childIndexMap.get(category.liveStreamCategoryID) ?: 0)
            }catch (e: Exception) {

            }

        }
    }

    // Inflate the layout for the category item
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Uses the right-to-left row layout when Common reports the selected locale as RTL. Both
        // layouts must contain mainRecyclerView, category_name and rootContainer, because the
        // ViewHolder casts those views without a check.
        if (Common.isSelectedLocaleRTL(context)) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.poster_layout_rtl, parent, false)
            return ViewHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.poster, parent, false)
            return ViewHolder(view)

        }
    }

    override fun getItemCount(): Int {
        // Return the number of categories
        return categoriesList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {

            val category = categoriesList[position]
            // Categories with no series stay in the list, so positions do not shift, but their row
            // collapses to GONE. Holders are recycled, so this branch must restore VISIBLE on
            // views that an earlier empty row hid.
            if (categoriesList[position].seriesList.size > 0) {
                holder.rootContainer.visibility = View.VISIBLE
                holder.categoryName.visibility = View.VISIBLE
                holder.mainRecyclerView.visibility = View.VISIBLE
                if (Common.isSelectedLocaleRTL(context)) {
                    // The favorites row ("-1") counts its posters directly, so 7 entries show 7.
                    // Other rows show liveStreamCounter, and 0 when it is null.
                    val itemsCount =
                        if (categoriesList[position].liveStreamCategoryID == "-1") categoriesList[position].seriesList.size else (categoriesList[position].liveStreamCounter
                            ?: 0)

                    // The RTL string resource takes the count first and the name second, the
                    // reverse of the vod_title_count arguments below.
                    holder.categoryName.setText(
                        context.getString(
                            R.string.vod_title_count_rtl,
                            itemsCount.toString(),

                            categoriesList[position].liveStreamCategoryName
                        )
                    )


                } else {
                    val itemsCount =
                        if (categoriesList[position].liveStreamCategoryID == "-1") categoriesList[position].seriesList.size else (categoriesList[position].liveStreamCounter
                            ?: 0)
                    holder.categoryName.setText(
                        context.getString(
                            R.string.vod_title_count,
                            categoriesList[position].liveStreamCategoryName,
                            itemsCount.toString()
                        )
                    )
                }

                // Bind the category data to the UI components in the nested RecyclerView
                holder.bind(category)
                // Records this row's poster adapter under its category ID so that later favorite
                // updates can reach it through notifyAllRowsWithMatchingStreamID.
                seriesPosterAdapterMap.put(categoriesList[position].liveStreamCategoryID, holder.adapter)

            } else {
                holder.rootContainer.visibility = View.GONE
                holder.categoryName.visibility = View.GONE
                holder.mainRecyclerView.visibility = View.GONE

            }
        } catch (e: Exception) {

        }

    }
    /**
     * Puts favoriteSeriesModelClass at row 0. If row 0 is not yet the favorites row, the new row
     * is inserted ahead of it; otherwise the existing row 0 is overwritten in place. calledFrom
     * then chooses which DashboardTVActivity refresh calls follow. Nothing happens when
     * categoriesList is empty.
     */
    fun addFavoritesInAdapter(
        favoriteSeriesModelClass: SeriesModelClass, rowIndex: Int,
        calledFrom: String?,categoryID: String?,streamID: String?
    ) {
        // Wraps the single stream ID in a list for the list-based callbacks. A null ID becomes one
        // empty string, so the list always has exactly one element.
        val streamIDs = ArrayList<String>().apply { add(streamID ?: "") }

        if (categoriesList.size > 0) {
            // Row 0 without ID "-1" means no favorites row exists yet, so one is inserted.
            // notifyItemInserted(0) shifts every existing row down by one position.
            if (categoriesList[0].liveStreamCategoryID!! != "-1") {
                try {
                    categoriesList.add(0, favoriteSeriesModelClass)
                    notifyItemInserted(0)
                    // rowIndex 1 on insertion runs the first-time callback together with both
                    // refresh calls, whatever calledFrom is.
                    if (rowIndex == 1) {
                        if (context is DashboardTVActivity) {

                            (context as DashboardTVActivity).favoriteRowInsertedSeriesFirstTime(
                                calledFrom,
                                streamIDs,
                                categoryID
                            )

                            (context as DashboardTVActivity).notifyTopPicksAdapter(streamID.toString())
                            (context as DashboardTVActivity).notifySeriesContinueWatchingAdapterFavorites(
                                streamID
                            )
                        }

                    } else {

                        // The firebase source returns early, so the calledFrom branches below
                        // apply only to the other sources.
                        if(calledFrom == "updateFromfirebase"){

                            // Reached with rowIndex below 2 other than 1. It collects every
                            // non-null seriesID of the new favorites row, so top picks is
                            // refreshed with the whole row rather than only streamID.
                            if(rowIndex < 2) {

                                val seriesIDs = ArrayList<String>()
                                try {
                                    // Loop over the entire result list and add valid series IDs
                                    val seriesList = favoriteSeriesModelClass.seriesList
                                    if (seriesList.isNotEmpty()) {
                                        for (item in seriesList) {
                                            item.seriesID?.let { seriesIDs.add(it.toString()) }
                                        }
                                    }
                                }catch (e: Exception){
                                }

                                (context as DashboardTVActivity).notifyTopPicksAdapterAfterResume(
                                    seriesIDs
                                )
                                (context as DashboardTVActivity).favoriteRowInsertedSeriesFirstTime(
                                    calledFrom,
                                    streamIDs,
                                    categoryID
                                )
                                (context as DashboardTVActivity).notifySeriesContinueWatchingAdapterFavorites(
                                    streamID
                                )

                                // The shared AppConst.seriesStreamIDsToNotify is copied into a new
                                // ArrayList, so the activity receives a separate list object.
                                if (!AppConst.seriesStreamIDsToNotify.isNullOrEmpty()) {
                                    val updatedList = AppConst.seriesStreamIDsToNotify.toMutableList()
                                    (context as DashboardTVActivity).notifySubAdapterWithStreamIDAfterResumeSeries(
                                        ArrayList(updatedList)
                                    )
                                }
                            }else {

                                (context as DashboardTVActivity).notifyTopPicksAdapter()
                                (context as DashboardTVActivity).notifySeriesContinueWatchingAdapter()

                                if (!AppConst.seriesStreamIDsToNotify.isNullOrEmpty()) {
                                    val updatedList = AppConst.seriesStreamIDsToNotify.toMutableList()
                                    (context as DashboardTVActivity).notifySubAdapterWithStreamIDAfterResumeSeries(
                                        ArrayList(updatedList)
                                    )
                                }
                            }
                            return
                        }
                        // Only the top_picks branch checks for DashboardTVActivity in its
                        // condition; the other sources check inside their branch.
                        if (calledFrom == "top_picks" && context is DashboardTVActivity) {
                            (context as DashboardTVActivity).favoriteRowInsertedSeriesFirstTime(
                                calledFrom,
                                streamIDs,
                                categoryID
                            )

                            (context as DashboardTVActivity).notifySeriesContinueWatchingAdapterFavorites(
                                streamID
                            )


                        } else if (calledFrom == "resumed") {

                            if (context is DashboardTVActivity) {
                                (context as DashboardTVActivity).notifyTopPicksAdapter(streamID.toString())
                                (context as DashboardTVActivity).notifySeriesContinueWatchingAdapterFavorites(
                                    streamID
                                )

                                (context as DashboardTVActivity).favoriteRowInsertedSeriesFirstTime(
                                    calledFrom,
                                    streamIDs,
                                    categoryID
                                )

                            }

                        } else if (calledFrom == "continue_watching") {
                            if (context is DashboardTVActivity) {


                                (context as DashboardTVActivity).notifyTopPicksAdapter(streamID.toString())
                                (context as DashboardTVActivity).favoriteRowInsertedSeriesFirstTime(
                                    calledFrom,
                                    streamIDs,
                                    categoryID
                                )



                            }

                        } else if (calledFrom == "") {

                            if (context is DashboardTVActivity) {
                                (context as DashboardTVActivity).notifyTopPicksAdapter(streamID.toString())
                                (context as DashboardTVActivity).notifySeriesContinueWatchingAdapterFavorites(
                                    streamID
                                )
                                // With an empty calledFrom, each recorded poster adapter also gets
                                // streamIDs, so favorite markers in the category rows update as
                                // well.
                                notifyAllRowsWithMatchingStreamID(streamIDs, categoryID ?: "")

                            }
                        }

                    }
                } catch (e: Exception) {
                }
            }else {

                // A favorites row already exists, so its name, ID and series list are replaced on
                // the same object and only row 0 is rebound. Unlike updateAdapterFromTopPicks,
                // liveStreamCounter is not copied here.
                val smc: SeriesModelClass = categoriesList[0]

                smc.liveStreamCategoryName = favoriteSeriesModelClass.liveStreamCategoryName
                smc.liveStreamCategoryID = favoriteSeriesModelClass.liveStreamCategoryID
                smc.seriesList = favoriteSeriesModelClass.seriesList
                 categoriesList[0]=smc
                notifyItemChanged(0)

                // The same sources choose the follow-up calls as in the insert path, but
                // favoriteRowInsertedSeriesFirstTime is not called because the row already
                // existed.
                when (calledFrom) {
                    "" -> {
                        (context as DashboardTVActivity).notifyTopPicksAdapter(streamID.toString())
                        (context as DashboardTVActivity).notifySeriesContinueWatchingAdapterFavorites(
                            streamID
                        )
                    }

                    "top_picks" -> {
                        if (context is DashboardTVActivity) {

                            (context as DashboardTVActivity).notifySeriesContinueWatchingAdapterFavorites(
                                streamID
                            )
                            notifyAllRowsWithMatchingStreamID(streamIDs, categoryID ?: "")

                        }
                    }

                   "resumed" -> {
                        if (context is DashboardTVActivity) {
                            (context as DashboardTVActivity).notifyTopPicksAdapter(streamID.toString())
                            (context as DashboardTVActivity).notifySeriesContinueWatchingAdapterFavorites(
                                streamID
                            )


                            notifyAllRowsWithMatchingStreamID(streamIDs, categoryID ?: "")
                        }
                    }

                    "continue_watching" -> {

                        if (context is DashboardTVActivity) {
                            (context as DashboardTVActivity).notifyTopPicksAdapter(streamID.toString())

                            notifyAllRowsWithMatchingStreamID(streamIDs, categoryID ?: "")
                        }


                    }

                    "updateFromfirebase" -> {
                        try {
                            if (context != null && context is DashboardTVActivity) {
                                (context as DashboardTVActivity).notifyTopPicksAdapter(streamID)
                                (context as DashboardTVActivity).notifySeriesContinueWatchingAdapterFavorites(
                                    streamID
                                )


                            }


                            // The shared ID list is passed on only when it holds at least one
                            // entry, and again as a fresh ArrayList copy.
                            if (!AppConst.seriesStreamIDsToNotify.isNullOrEmpty()) {
                                val updatedList = AppConst.seriesStreamIDsToNotify.toMutableList()

                                (context as DashboardTVActivity).notifySubAdapterWithStreamIDAfterResumeSeries(
                                    ArrayList(updatedList)
                                )
                            }

                        } catch (e: Exception) {

                        }

                    }
                }
            }
        }

    }


    /**
     * Applies the same insert-or-overwrite rule on row 0 as addFavoritesInAdapter, but rebinds the
     * whole list with notifyDataSetChanged and calls back nothing. The overwrite branch also sets
     * liveStreamCounter to the new series count, for example 4 favorites gives 4.
     */
    fun updateAdapterFromTopPicks(
        favoriteSeriesModelClass: SeriesModelClass,

    ) {
        if (!categoriesList.isEmpty()) {
            if (categoriesList[0].liveStreamCategoryID!! != "-1") {
                try {
                    categoriesList.add(0, favoriteSeriesModelClass)


                    // Update adapter
                    notifyDataSetChanged()


                } catch (e: java.lang.Exception) {
                }
            } else {
                val smc: SeriesModelClass = categoriesList[0]
                smc.liveStreamCategoryName = favoriteSeriesModelClass.liveStreamCategoryName
                smc.liveStreamCategoryID = favoriteSeriesModelClass.liveStreamCategoryID
                smc.seriesList = favoriteSeriesModelClass.seriesList
                smc.liveStreamCounter = favoriteSeriesModelClass.seriesList.size
                categoriesList[0] = smc
                notifyDataSetChanged()
            }
        }
    }
    /**
     * Passes streamIDList to notifyMatchedFavoriteStreamID of each poster adapter recorded in
     * seriesPosterAdapterMap. An empty list returns without touching any row.
     */
    fun notifyAllRowsWithMatchingStreamID(
        streamIDList: ArrayList<String>,
        categoryIDToExclude: String = ""
    ) {
        try {
            if (streamIDList.isNotEmpty()) {
                for ((key, value) in seriesPosterAdapterMap) {
                    if (key == "-1" && key == categoryIDToExclude) continue
                    value.notifyMatchedFavoriteStreamID(streamIDList)
                }
            }
        } catch (_: Exception) { }
    }


    /**
     * Updates the favorites row after the series screen resumes, with the same insert-or-overwrite
     * rule on row 0. AppConst.isSeriesFragmentResumedFrom and rowIndex decide which refresh calls
     * run, and whether the list scrolls back to the top.
     */
    fun updateAdapterAfterResume(
        favoriteSeriesModelClass: SeriesModelClass, rowIndex: Int,
        categoryID: String?,streamIDList: ArrayList<String>

    ) {

        if (!categoriesList.isEmpty()) {
            if (categoriesList[0].liveStreamCategoryID!! != "-1") {
                categoriesList.add(0, favoriteSeriesModelClass)
                notifyItemInserted(0)

                // Returning from "search" or "Top_Picks_Adapter" gives top picks the whole
                // streamIDList. After the insertion, the series list scrolls to the top.
                if (AppConst.isSeriesFragmentResumedFrom == "search" || AppConst.isSeriesFragmentResumedFrom == "Top_Picks_Adapter") {
                    if (context is DashboardTVActivity) {
                        (context as DashboardTVActivity).notifyTopPicksAdapterAfterResume(streamIDList)
                        (context as DashboardTVActivity).notifySeriesContinueWatchingAdapter()
                        notifyAllRowsWithMatchingStreamID(streamIDList, categoryID ?: "")
                        (context as DashboardTVActivity).scrollRecyclerviewToTop("series")
                    }
                } else {
                    // rowIndex 1 means the favorites row was just created. The activity is told so
                    // through favoriteRowInsertedSeriesFirstTime with an empty source, instead of
                    // scrolling.
                    if (rowIndex == 1) {
                        if (context is DashboardTVActivity) {
                            (context as DashboardTVActivity).notifyTopPicksAdapter()
                            (context as DashboardTVActivity).notifySeriesContinueWatchingAdapter()
                            (context as DashboardTVActivity).favoriteRowInsertedSeriesFirstTime("",
                                streamIDList,
                                categoryID)
                        }
                    } else {
                        if (context is DashboardTVActivity) {
                            (context as DashboardTVActivity).notifyTopPicksAdapter()
                            (context as DashboardTVActivity).notifySeriesContinueWatchingAdapter()

                            notifyAllRowsWithMatchingStreamID(streamIDList, categoryID ?: "")
                            (context as DashboardTVActivity).scrollRecyclerviewToTop("series")
                        }
                    }
                }

            } else {

                // The overwrite path rebinds only row 0 and sets liveStreamCounter from the new
                // series list size, matching updateAdapterFromTopPicks.
                val smc: SeriesModelClass = categoriesList[0]

                smc.liveStreamCategoryName = favoriteSeriesModelClass.liveStreamCategoryName
                smc.liveStreamCategoryID = favoriteSeriesModelClass.liveStreamCategoryID
                smc.seriesList = favoriteSeriesModelClass.seriesList
                smc.liveStreamCounter = favoriteSeriesModelClass.seriesList.size
                categoriesList[0] = smc
                notifyItemChanged(0)


                if (AppConst.isSeriesFragmentResumedFrom == "search" || AppConst.isSeriesFragmentResumedFrom == "Top_Picks_Adapter") {
                    (context as? DashboardTVActivity)?.notifyTopPicksAdapterAfterResume(streamIDList)
                    (context as? DashboardTVActivity)?.notifySeriesContinueWatchingAdapter()
                    notifyAllRowsWithMatchingStreamID(streamIDList, categoryID ?: "")
                } else {
                    // rowIndex 0 only pushes the IDs into the rows. Other indices refresh the
                    // activity lists only when no resume source is recorded.
                    if (rowIndex == 0) {
                        notifyAllRowsWithMatchingStreamID(streamIDList, categoryID ?: "")
                    } else if (AppConst.isSeriesFragmentResumedFrom == "") {
                        if (context is DashboardTVActivity) {
                            (context as DashboardTVActivity).notifyTopPicksAdapter()
                            (context as DashboardTVActivity).notifySeriesContinueWatchingAdapter()
                            notifyAllRowsWithMatchingStreamID(streamIDList, categoryID ?: "")
                        }
                    }
                }

            }
        }
    }

    /**
     * Drops row 0 only when it is the favorites row. notifyDataSetChanged rebinds every row, and
     * seriesPosterAdapterMap keeps its "-1" entry, unlike in removeFavoritesRowFromAdapter.
     */
    fun removeFavoritesRowFromTopPicks() {
        if (!categoriesList.isEmpty()) {
            if (categoriesList[0].liveStreamCategoryID == "-1") {
                categoriesList.removeAt(0)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Removes the favorites row with an item-level removal and drops its "-1" adapter mapping.
     * rowIndex 1 also reports indexPosition to favoriteRowRemovedSeries on the activity.
     */
    fun removeFavoritesRowFromAdapter(rowIndex: Int, indexPosition: Int) {
        if (!categoriesList.isEmpty()) {
            if (categoriesList[0].liveStreamCategoryID == "-1") {
                categoriesList.removeAt(0)
                seriesPosterAdapterMap.remove("-1") // Remove mapping for favorites row
                notifyItemRemoved(0)

                if (rowIndex == 1) {
                    (context as DashboardTVActivity).favoriteRowRemovedSeries(indexPosition)
                }
            }
        }
    }

    /**
     * Appends a page of categories. With 10 rows and 5 new ones, startPosition is 10 and rows 10
     * to 14 are announced as inserted; the size must be read before addAll or the range would
     * start past the new rows. The activity's loader is hidden afterwards.
     */
    fun addMoreData(newSeriesList: ArrayList<SeriesModelClass>) {
    try {
        val startPosition = categoriesList.size
        categoriesList.addAll(newSeriesList)
        notifyItemRangeInserted(startPosition, newSeriesList.size)
        if(context is DashboardTVActivity)
        (context as DashboardTVActivity).hideLoader()
    }catch (e: Exception){
    }
    }

    /**
     * Rebinds only the first row whose category ID matches and then stops. When no row matches,
     * nothing is notified.
     */
    fun notifyRowWithCategoryID(categoryID: String) {
        for (i in 0 until categoriesList.size) {
            if (categoriesList[i].liveStreamCategoryID == categoryID) {
                notifyItemChanged(i)
                return
            }
        }
    }

    /**
     * Called by each child SeriesPosterAdapter. A later call for the same category overwrites the
     * stored index, and a null category is kept as its own key.
     */
    override fun onUpdateChildFocusIndex(parentCategory: String?, childItemFocusIndex: Int) {
        childIndexMap[parentCategory] = childItemFocusIndex

    }

    /**
     * After clearing, each row rebound through bind starts at poster 0 again.
     */
    fun clearChildIndexFocusMap() {
        childIndexMap.clear()
    }

    /**
     * Works like removeFavoritesRowFromTopPicks, but uses an item-level removal and returns
     * whether a favorites row was actually removed, so callers can tell a no-op apart.
     */
    fun removeFavoriteRow(): Boolean {
        if (categoriesList.isNotEmpty() && categoriesList[0].liveStreamCategoryID == "-1") {
            categoriesList.removeAt(0)
            notifyItemRemoved(0)
            return true
        }
        return false
    }

}
