package com.lanvovo.wesoprotvboxapp.repository

import android.content.Context
import android.util.Log
import com.lanvovo.wesoprotvboxapp.callback.GetEpisdoeDetailsCallback
import com.lanvovo.wesoprotvboxapp.callback.LiveStreamCategoriesCallback
import com.lanvovo.wesoprotvboxapp.callback.LiveStreamCategoriesCallbackOneStream
import com.lanvovo.wesoprotvboxapp.callback.VodCategoriesCallback
import com.lanvovo.wesoprotvboxapp.interfaces.AuthRepositoryInterface
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModel
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModelOneStream
import com.lanvovo.wesoprotvboxapp.model.SortingModelClass
import com.lanvovo.wesoprotvboxapp.model.VodStreamDBModelOneStream
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Import progress and the fields of the item being imported are kept as mutable members shared by
 * every call on one instance.
 */
class ImportDataRepository constructor(
    private val repo: MyCustomRepositoryClass,
    internal val authRepo: AuthRepositoryInterface,
    internal val userRepo: UserRepository,
    private val context: Context
) {
    // Events
    private val _events = MutableSharedFlow<Event>()
    /**
     * This is exposed read-only. The flow has no replay or buffer, so an event emitted while
     * nothing is collecting is lost and emit suspends until collectors take it.
     */
    val events: SharedFlow<Event> = _events

    internal var currentMovieNum = 0
    private var currentMovieNumOneStream = 0

    internal var currentSeriesNum = 0
    internal var currentSeriesNumOneStream = 0

    internal var currentMovieInfoStreamID = 0

    private var lastAddedMoviesListXtreamCodes = ArrayList<LiveStreamsDBModel>()
    private var lastAddedSeriesListXtreamCodes = ArrayList<SeriesDBModel>()
    private var lastAddedMoviesListOneStream = ArrayList<VodStreamDBModelOneStream>()
    private var lastAddedSeriesListOneStream = ArrayList<SeriesDBModelOneStream>()
    private var emptyLive = false
    private var emptyMovies = false
    private var emptySeries = false
    private var moviesRequestCountNumber = 0
    private var seriesRequestCountNumber = 0

    internal var currentMovieInfoName = ""
    internal var currentMovieURL = ""
    internal var currentMovieCover = ""
    internal var currentMovieInfoCategoryID = ""
    internal var currentMovieContainerExtension = ""

    private var currentMovieInfoNameOneStream = ""
    private var currentMovieInfoLinksOneStream = ""
    private var currentMovieCoverOneStream = ""
    private var currentMovieInfoStreamIDOneStream = ""
    private var currentMovieInfoCategoryIDOneStream = ""
    private var currentMovieInfoTMDBIDOneStream = ""
    private var currentMovieInfoIsAdultOneStream = ""
    private var currentMovieInfoRatingOneStream = ""
    private var currentMovieInfoGenreOneStream = ""

    //Variables for Series
    internal var currentSeriesInfoLastModified = ""
    internal var currentSeriesReleaseDate = ""
    internal var currentSeriesInfoRating = ""
    internal var currentSeriesInfoCategoryID = ""
    internal var currentSeriesInfoGenre = ""
    internal var currentSeriesInfoPlot = ""
    internal var currentSeriesInfoSeriesID = ""
    internal var currentSeriesInfoCast = ""
    internal var currentSeriesInfoBackdrop = ""
    internal var currentSeriesInfoDirector = ""
    internal var currentSeriesInfoName = ""
    internal var currentSeriesInfoCover = ""
    private var currentSeriesInfoTrailer = ""

    // Variables for series one stream
    internal var currentSeriesInfoLastModifiedOneStream = ""
    internal var currentSeriesInfoEpisodeRuntimeOneStream = ""
    internal var currentSeriesReleaseDateOneStream = ""
    internal var currentSeriesInfoRatingOneStream = ""
    internal var currentSeriesInfoCategoryIDOneStream = ""
    internal var currentSeriesInfoGenreOneStream = ""
    internal var currentSeriesInfoPlotOneStream = ""
    internal var currentSeriesInfoSeriesIDOneStream = ""
    internal var currentSeriesInfoTmdbIDOneStream = ""
    internal var currentSeriesInfoCastOneStream = ""
    internal var currentSeriesInfoBackdropOneStream = ""
    internal var currentSeriesInfoDirectorOneStream = ""
    internal var currentSeriesInfoNameOneStream = ""
    internal var currentSeriesInfoCoverOneStream = ""
    internal var currentSeriesInfoTrailerOneStream = ""

    private val episdoeDetailsCallbacksList = ArrayList<GetEpisdoeDetailsCallback>()

    private val seasonsArray = ArrayList<Int>()

    private var episodeCover: String = ""

    /**
     * Adds the categories of [vodCategoriesCallback] that are missing from [liveCategoriesListSorted]
     * into [liveCategoriesListSorted], then fills [categoriesToAddInSortingTable] with every
     * category of the sorted list.
     */
    private fun addNewCategoriesIntoSortedCategoriesListForLive(
        vodCategoriesCallback: List<LiveStreamCategoriesCallback?>,
        liveCategoriesListSorted: ArrayList<LiveStreamCategoryIdDBModel>,
        categoriesToAddInSortingTable: ArrayList<SortingModelClass>,
        userID: Int
    ) {
        // An empty server list leaves both lists untouched and queues nothing, not even the stored
        // categories.
        if (vodCategoriesCallback.isNotEmpty()) {


            // get current categories list, and sort them
            if (liveCategoriesListSorted.size > 1) {
                // A null sortingPos sorts before every number.
                liveCategoriesListSorted.sortBy { it.sortingPos }
            }

            Log.e("abc", "liveCategoriesListSorted : " + liveCategoriesListSorted.size)
            vodCategoriesCallback.forEachIndexed forEach@{ index, liveStreamCategoriesCallback ->

                if (liveStreamCategoriesCallback == null) {
                    // A null entry is skipped but still uses up its index, so later categories
                    // keep their server positions.
                    return@forEach
                }

                // item is exists
                if (liveCategoriesListSorted.any { it.liveStreamCategoryID == liveStreamCategoriesCallback.categoryId }) {
                    // A new category is inserted into this list, so a later duplicate of the same
                    // ID in the server list is skipped here.
                    return@forEach
                }

                // add one to the sorting pos of all categories whose sorting pos is at or after
                // the new item's position
                liveCategoriesListSorted.filter { (it.sortingPos ?: 0) >= index + 1 }
                    .forEach { it.sortingPos = (it.sortingPos ?: 0) + 1 }

                // create model (LiveStreamCategoryIdDBModel) item to add in database
                val insertItem =
                    LiveStreamCategoryIdDBModel().apply {
                        this.liveStreamCategoryID =
                            liveStreamCategoriesCallback.categoryId // id of model for selecting perpose
                        this.liveStreamCategoryName =
                            liveStreamCategoriesCallback.categoryName // name of model show to user
                        // This is a 1-based index in the server list. For example, with A(1),
                        // B(2), C(3) stored and new X at index 1, X gets 2, B and C shift to 3 and
                        // 4, and the re-sort gives A, X, B, C.
                        this.sortingPos = index + 1 // position in the sorted list
                    }

                // add this item to lits
                liveCategoriesListSorted.add(insertItem)

                // sort again items in list
                if (liveCategoriesListSorted.size > 1) {
                    // The list is kept in position order so the next shift and the final
                    // renumbering see the new item in place. sortBy is stable, so equal positions
                    // keep their current order.
                    liveCategoriesListSorted.sortBy { it.sortingPos }
                }

                Log.e(
                    "abc",
                    "liveCategoriesListSorted after exist: " + liveCategoriesListSorted.size
                )
            }

            // Every category is renumbered 1..n from list order, so gaps or ties in the stored
            // positions collapse. Rows are appended to the output list, which is not cleared
            // first.
            liveCategoriesListSorted.forEachIndexed { index, liveStreamCategoryIdDBModel ->
                //convert LiveStreamCategoryIdDBModel into SortingModelClass model and add to categoriesToAdd
                val itemAfter =
                    SortingModelClass().apply {
                        this.sortingCategoryID = liveStreamCategoryIdDBModel.liveStreamCategoryID
                        this.sortingCategoryName =
                            liveStreamCategoryIdDBModel.liveStreamCategoryName
                        this.sortingUserID = userID.toString()
                        this.sortingStreamType = "live"
                        this.sortingType = liveStreamCategoryIdDBModel.customType
                        this.sortingPos = index + 1
                        // Each row reads the clock separately, so timestamps within one batch can
                        // differ.
                        this.sortingTimeStamp = System.currentTimeMillis()
                    }

                categoriesToAddInSortingTable.add(itemAfter)
            }
        }
    }

    /**
     * Adds every category of [vodCategoriesCallback] that is missing from [liveCategoriesListSorted]
     * to [categoriesToAddInSortingTable], placed after the last sorted category.
     */
    private fun addNewCategoriesIntoSortedCategoriesListForLiveOneStream(
        vodCategoriesCallback: List<LiveStreamCategoriesCallbackOneStream.Content?>,
        liveCategoriesListSorted: ArrayList<LiveStreamCategoryIdDBModel>,
        categoriesToAddInSortingTable: ArrayList<SortingModelClass>,
        userID: Int
    ) {


        // get current categories list, and sort them
        if (liveCategoriesListSorted.size > 1) {
            liveCategoriesListSorted.sortBy { it.sortingPos }
        }

        // The sorted list must not be empty here, because last() throws on an empty list. If the
        // last category has no sortingPos, the list size is used instead. For example, stored
        // positions 1..5 give new categories 6, 7 and so on.
        var sortingPos = liveCategoriesListSorted.last().sortingPos ?: liveCategoriesListSorted.size

        // Only the stored list is checked, not the rows already queued, so an ID repeated in the
        // server list is queued once per occurrence.
        vodCategoriesCallback.forEach forEach@{ it ->
            // item is exists
            if ((liveCategoriesListSorted ?: arrayListOf()).any { item -> item.liveStreamCategoryID == it?.categoryId }) {
                return@forEach
            }
            // This is raised only for categories not already stored, so new ones get consecutive
            // positions after the last stored one, in server order.
            sortingPos += 1
            //convert the category into SortingModelClass model and add to categoriesToAdd
            val itemAfter =
                SortingModelClass().apply {
                    this.sortingCategoryID = it?.categoryId
                    this.sortingCategoryName = it?.categoryName
                    this.sortingUserID = userID.toString()
                    this.sortingStreamType = "live"
                    // These rows carry no custom type, unlike the rows built from stored models in
                    // the other two functions.
                    this.sortingType = ""
                    this.sortingPos = sortingPos
                    this.sortingTimeStamp = System.currentTimeMillis()
                }

            categoriesToAddInSortingTable.add(itemAfter)


        }

    }

    /**
     * Adds the categories of [vodCategoriesCallback] that are missing from [movieCategoriesListSorted]
     * into [movieCategoriesListSorted], then fills [categoriesToAddInSortingTable] with every
     * category of the sorted list.
     */
    private fun addNewCategoriesIntoSortedCategoriesListForMovies(
        vodCategoriesCallback: List<VodCategoriesCallback?>,
        movieCategoriesListSorted: ArrayList<LiveStreamCategoryIdDBModel>,
        categoriesToAddInSortingTable: ArrayList<SortingModelClass>,
        userID: Int
    ) {
        if (vodCategoriesCallback.isNotEmpty()) {


            // get current categories list, and sort them
            if (movieCategoriesListSorted.size > 1) {
                movieCategoriesListSorted.sortBy { it.sortingPos }
            }

            // The lambda parameter shadows the function parameter, so inside this block the name
            // refers to a single category.
            vodCategoriesCallback.forEachIndexed forEach@{ index, vodCategoriesCallback ->

                if (vodCategoriesCallback == null) {
                    return@forEach
                }

                // item is exists
                if (movieCategoriesListSorted?.any { it.liveStreamCategoryID == vodCategoriesCallback.categoryId } != false) {
                    return@forEach
                }

                // add one to the sorting pos of all categories whose sorting pos is at or after
                // the new item's position
                movieCategoriesListSorted.filter { (it.sortingPos ?: 0) >= index + 1 }
                    .forEach { it.sortingPos = (it.sortingPos ?: 0) + 1 }

                // create model (LiveStreamCategoryIdDBModel) item to add in database
                val insertItem =
                    LiveStreamCategoryIdDBModel().apply {
                        this.liveStreamCategoryID =
                            vodCategoriesCallback.categoryId // id of model for selecting perpose
                        this.liveStreamCategoryName =
                            vodCategoriesCallback.categoryName // name of model show to user
                        this.sortingPos = index + 1 // position in the sorted list
                    }

                // add this item to lits
                movieCategoriesListSorted.add(insertItem)

                // sort again items in list
                if (movieCategoriesListSorted.size > 1) {
                    movieCategoriesListSorted.sortBy { it.sortingPos }
                }
            }

            movieCategoriesListSorted.forEachIndexed { index, liveStreamCategoryIdDBModel ->
                //convert LiveStreamCategoryIdDBModel into SortingModelClass model and add to categoriesToAdd
                val itemAfter =
                    SortingModelClass().apply {
                        this.sortingCategoryID = liveStreamCategoryIdDBModel.liveStreamCategoryID
                        this.sortingCategoryName =
                            liveStreamCategoryIdDBModel.liveStreamCategoryName
                        this.sortingUserID = userID.toString()
                        // Same mapping as the live variant, except these rows are tagged "movies".
                        this.sortingStreamType = "movies"
                        this.sortingType = liveStreamCategoryIdDBModel.customType
                        this.sortingPos = index + 1
                        this.sortingTimeStamp = System.currentTimeMillis()
                    }

                categoriesToAddInSortingTable.add(itemAfter)
            }
        }
    }

}
