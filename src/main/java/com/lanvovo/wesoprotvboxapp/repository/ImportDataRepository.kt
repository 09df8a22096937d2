package com.lanvovo.wesoprotvboxapp.repository

import android.content.Context
import android.util.Log
import com.google.gson.JsonElement
import com.lanvovo.wesoprotvboxapp.callback.APIResult
import com.lanvovo.wesoprotvboxapp.callback.GetEpisdoeDetailsCallback
import com.lanvovo.wesoprotvboxapp.callback.GetSeriesStreamCallback
import com.lanvovo.wesoprotvboxapp.callback.GetSeriesStreamCallbackOneStream
import com.lanvovo.wesoprotvboxapp.callback.GetSeriesStreamCategoriesCallback
import com.lanvovo.wesoprotvboxapp.callback.LiveStreamCategoriesCallback
import com.lanvovo.wesoprotvboxapp.callback.LiveStreamCategoriesCallbackOneStream
import com.lanvovo.wesoprotvboxapp.callback.LiveStreamsCallback
import com.lanvovo.wesoprotvboxapp.callback.LiveStreamsCallbackOneStreamAPI
import com.lanvovo.wesoprotvboxapp.callback.SearchTMDBTVShowsCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBMovieImageCallback
import com.lanvovo.wesoprotvboxapp.callback.VODSingleStreamInfoCallback
import com.lanvovo.wesoprotvboxapp.callback.VodCategoriesCallback
import com.lanvovo.wesoprotvboxapp.callback.VodInfoCallback
import com.lanvovo.wesoprotvboxapp.callback.VodStreamsCallback
import com.lanvovo.wesoprotvboxapp.callback.VodStreamsCallbackOneStream
import com.lanvovo.wesoprotvboxapp.interfaces.AuthRepositoryInterface
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.model.RecentMoviesInfoModel
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModel
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModelOneStream
import com.lanvovo.wesoprotvboxapp.model.SortingModelClass
import com.lanvovo.wesoprotvboxapp.model.VodStreamDBModelOneStream
import com.lanvovo.wesoprotvboxapp.pojo.TMDBMovieImagePojo
import com.lanvovo.wesoprotvboxapp.sealedclasses.FetchRecentlyAddedMoviesSeriesOnImportScreenModel
import com.lanvovo.wesoprotvboxapp.sealedclasses.GetCategoriesResponseModel
import com.lanvovo.wesoprotvboxapp.sealedclasses.GetStreamsResponseModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import java.util.Objects
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

class ImportDataRepository constructor(
    private val repo: MyCustomRepositoryClass,
    internal val authRepo: AuthRepositoryInterface,
    internal val userRepo: UserRepository,
    private val context: Context
) {
    // Events
    private val _events = MutableSharedFlow<RepoEvent>()
    /**
     * Read-only view that callers collect to follow the movie and series info walks: progress
     * after each item, empty-queue notices and completion.
     */
    val events: SharedFlow<RepoEvent> = _events

    /**
     * Number of the Xtream Codes movie being processed, parsed from the queue head's num by
     * getNextMoviesInfo; vodInfoError stores it as num when it saves a fallback record after a
     * failed info request.
     */
    internal var currentMovieNum = 0
    /**
     * OneStream counterpart of currentMovieNum, written by getNextMoviesInfoOneStreamAPI and saved
     * as num both by saveVodInfoResponseToDB and by vodInfoError.
     */
    private var currentMovieNumOneStream = 0

    /**
     * Number of the current Xtream Codes series, copied from the queue head by getNextSeriesInfo
     * and saved as num in the player_api record of saveSeriesEpisodeInfoResponseToDB.
     */
    internal var currentSeriesNum = 0
    /**
     * OneStream counterpart of currentSeriesNum, written by getNextSeriesInfoOneStreamAPI and
     * saved in the OneStream series record.
     */
    internal var currentSeriesNumOneStream = 0

    /**
     * Stream ID of the current Xtream Codes movie as an Int; getNextMoviesInfo sends it to
     * vodInfoRequest, and vodInfoError saves it back as text in the fallback record.
     */
    internal var currentMovieInfoStreamID = 0

    /**
     * Queue of recently added Xtream Codes movies still to be processed.
     * initializeMoviesInfoRequestFromImport fills it, getNextMoviesInfo reads and removes index 0,
     * proceedFromVodInfo ends the walk when it is empty, and its size goes out in every progress
     * event.
     */
    private var lastAddedMoviesListXtreamCodes = ArrayList<LiveStreamsDBModel>()
    /**
     * Queue of recently added Xtream Codes series, filled by initializeSeriesInfoRequestFromImport
     * and drained from the front by getNextSeriesInfo; proceedFromSeriesInfo stops the series walk
     * once it is empty.
     */
    private var lastAddedSeriesListXtreamCodes = ArrayList<SeriesDBModel>()
    /**
     * Queue of recently added OneStream movies, filled and drained like the Xtream Codes queue but
     * by the OneStream versions of the same methods.
     */
    private var lastAddedMoviesListOneStream = ArrayList<VodStreamDBModelOneStream>()
    /**
     * Queue of recently added OneStream series, drained by getNextSeriesInfoOneStreamAPI; its size
     * is also carried in every progress event.
     */
    private var lastAddedSeriesListOneStream = ArrayList<SeriesDBModelOneStream>()
    /**
     * True when the last live stream fetch or save failed or came back empty. Every
     * GetStreamsResponseModel carries all three flags, so a caller sees the state of live, movies
     * and series at once; getLiveCategories and getLiveCategoriesOneStream reset it to false at
     * the start of an import.
     */
    private var emptyLive = false
    /**
     * Movies counterpart of emptyLive: set by the VOD stream fetch and save, reset to false by
     * getMovieCategories and getMovieCategoriesOneStreamAPI.
     */
    private var emptyMovies = false
    /**
     * Series counterpart of emptyLive: set by the series stream fetch and save, reset to false by
     * both getSeriesCategories methods.
     */
    private var emptySeries = false
    /**
     * Count of movies handled in the current walk, saved or failed; incremented before each movies
     * progress event, so the first event carries 1, and reset to 0 by
     * initializeMoviesInfoRequestFromImport.
     */
    private var moviesRequestCountNumber = 0
    /**
     * Count of series handled, incremented in saveSeriesEpisodeInfoResponseToDB and
     * seriesInfoError; only initializeMoviesInfoRequestFromImport resets it,
     * initializeSeriesInfoRequestFromImport does not.
     */
    private var seriesRequestCountNumber = 0

    /**
     * Fields of the current Xtream Codes movie, copied from the queue head by getNextMoviesInfo.
     * In this class only vodInfoError reads them, to save a minimal record when the info request
     * fails; a successful save takes its values from the VodInfoCallback instead.
     */
    internal var currentMovieInfoName = ""
    internal var currentMovieURL = ""
    internal var currentMovieCover = ""
    internal var currentMovieInfoCategoryID = ""
    internal var currentMovieContainerExtension = ""

    /**
     * Fields of the current OneStream movie. getNextMoviesInfoOneStreamAPI copies them from the
     * queue head, saveVodInfoResponseToDB fills the ones still empty from the info response, and
     * both it and vodInfoError build the saved record from them.
     */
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
    /**
     * Not taken from the queue: only saveSeriesEpisodeInfoResponseToDB writes it, from the info
     * object's releaseDate, turning an empty value into N/A.
     */
    internal var currentSeriesReleaseDate = ""
    internal var currentSeriesInfoRating = ""
    /**
     * Category and the following series fields are copied from the Xtream Codes queue head by
     * getNextSeriesInfo and saved unchanged in the player_api series record.
     */
    internal var currentSeriesInfoCategoryID = ""
    internal var currentSeriesInfoGenre = ""
    internal var currentSeriesInfoPlot = ""
    internal var currentSeriesInfoSeriesID = ""
    internal var currentSeriesInfoCast = ""
    internal var currentSeriesInfoBackdrop = ""
    internal var currentSeriesInfoDirector = ""
    internal var currentSeriesInfoName = ""
    internal var currentSeriesInfoCover = ""
    /**
     * Trailer of the current Xtream Codes series; private, unlike its neighbours, and read only
     * when the player_api series record is built.
     */
    private var currentSeriesInfoTrailer = ""

    // Variables for series one stream
    internal var currentSeriesInfoLastModifiedOneStream = ""
    /**
     * Fields of the current OneStream series. getNextSeriesInfoOneStreamAPI copies them from the
     * queue head, saveSeriesEpisodeInfoResponseToDB fills those still empty from the response's
     * info object, and the OneStream series record is built from them.
     */
    internal var currentSeriesInfoEpisodeRuntimeOneStream = ""
    internal var currentSeriesReleaseDateOneStream = ""
    internal var currentSeriesInfoRatingOneStream = ""
    internal var currentSeriesInfoCategoryIDOneStream = ""
    internal var currentSeriesInfoGenreOneStream = ""
    internal var currentSeriesInfoPlotOneStream = ""
    internal var currentSeriesInfoSeriesIDOneStream = ""
    /**
     * TMDB ID of the current OneStream series; when the queue entry has none it is filled from
     * info.tmdb_id, with a numeric value cut to whole digits, so 1396.0 is saved as "1396".
     */
    internal var currentSeriesInfoTmdbIDOneStream = ""
    internal var currentSeriesInfoCastOneStream = ""
    internal var currentSeriesInfoBackdropOneStream = ""
    internal var currentSeriesInfoDirectorOneStream = ""
    internal var currentSeriesInfoNameOneStream = ""
    internal var currentSeriesInfoCoverOneStream = ""
    internal var currentSeriesInfoTrailerOneStream = ""

    /**
     * Episodes parsed from the current series response, holding only season numbers; cleared at
     * the start of each series save and read only to count the distinct seasons.
     */
    private val episdoeDetailsCallbacksList = ArrayList<GetEpisdoeDetailsCallback>()

    /**
     * Distinct season numbers of the current series, with -1 left out; its size is saved as the
     * record's seasons count.
     */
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
        // An empty server list leaves both lists untouched and adds nothing to the output list.
        if (vodCategoriesCallback.isNotEmpty()) {


            // get current categories list, and sort them
            if (liveCategoriesListSorted.size > 1) {
                // Putting the list in sortingPos order first makes list order match the stored
                // positions, which the shifting below relies on.
                liveCategoriesListSorted.sortBy { it.sortingPos }
            }

            // Debug log of the stored list size under the tag abc, written before any new category
            // is inserted.
            Log.e("abc", "liveCategoriesListSorted : " + liveCategoriesListSorted.size)
            // index is the category's place in the server list, so a new category lands at
            // position index + 1, its slot on the server.
            vodCategoriesCallback.forEachIndexed forEach@{ index, liveStreamCategoriesCallback ->

                if (liveStreamCategoriesCallback == null) {
                    // Null entries are skipped, but forEachIndexed still counts them, so positions
                    // follow the raw server list including the nulls.
                    return@forEach
                }

                // item is exists
                if (liveCategoriesListSorted.any { it.liveStreamCategoryID == liveStreamCategoriesCallback.categoryId }) {
                    // A category already present keeps the position the user gave it; only IDs
                    // missing from the stored list are inserted.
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
                        // Example: stored A(1), B(2), C(3) and server list [A, X, B, C]. X has
                        // index 1, so every entry at position 2 or more moves up one (B to 3, C to
                        // 4) and X takes 2; after the sort the list reads A, X, B, C.
                        this.sortingPos = index + 1 // position in the sorted list
                    }

                // add this item to lits
                liveCategoriesListSorted.add(insertItem)

                // sort again items in list
                if (liveCategoriesListSorted.size > 1) {
                    // Sorting again after each insert keeps list order equal to position order for
                    // the next new category's shift.
                    liveCategoriesListSorted.sortBy { it.sortingPos }
                }

                Log.e(
                    "abc",
                    "liveCategoriesListSorted after exist: " + liveCategoriesListSorted.size
                )
            }

            // Positions are rebuilt as 1..n from list order, which closes any gaps or ties left by
            // the shifts: stored positions 1, 3, 3, 7 come out as 1, 2, 3, 4, keeping the current
            // list order of the two ties since sortBy is stable.
            liveCategoriesListSorted.forEachIndexed { index, liveStreamCategoryIdDBModel ->
                //convert LiveStreamCategoryIdDBModel into SortingModelClass model and add to categoriesToAdd
                val itemAfter =
                    SortingModelClass().apply {
                        this.sortingCategoryID = liveStreamCategoryIdDBModel.liveStreamCategoryID
                        this.sortingCategoryName =
                            liveStreamCategoryIdDBModel.liveStreamCategoryName
                        this.sortingUserID = userID.toString()
                        this.sortingStreamType = "live"
                        // customType is copied from the stored row, so a flag kept there survives
                        // the rebuild.
                        this.sortingType = liveStreamCategoryIdDBModel.customType
                        this.sortingPos = index + 1
                        // Every output row gets the time of this loop as its timestamp.
                        this.sortingTimeStamp = System.currentTimeMillis()
                    }

                // The output holds every category of the merged list, old and new, not only the
                // new ones; the caller clears the stored live rows before inserting it.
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
            // Sorting makes last() below return the highest position.
            liveCategoriesListSorted.sortBy { it.sortingPos }
        }

        // last() throws NoSuchElementException on an empty list, so the list must not be empty;
        // the only caller checks isNotEmpty first. A null last position falls back to the list
        // size.
        var sortingPos = liveCategoriesListSorted.last().sortingPos ?: liveCategoriesListSorted.size

        // Unlike the Xtream Codes version, stored positions are not shifted and only new
        // categories are output, appended after the highest position: with a last position of 5
        // and two new IDs they get 6 and 7, in server order.
        vodCategoriesCallback.forEach forEach@{ it ->
            // item is exists
            if ((liveCategoriesListSorted ?: arrayListOf()).any { item -> item.liveStreamCategoryID == it?.categoryId }) {
                // A category already stored produces no output row and keeps its position.
                return@forEach
            }
            sortingPos += 1
            //convert the category into SortingModelClass model and add to categoriesToAdd
            val itemAfter =
                SortingModelClass().apply {
                    this.sortingCategoryID = it?.categoryId
                    this.sortingCategoryName = it?.categoryName
                    this.sortingUserID = userID.toString()
                    this.sortingStreamType = "live"
                    // A new category starts with an empty sortingType.
                    this.sortingType = ""
                    this.sortingPos = sortingPos
                    this.sortingTimeStamp = System.currentTimeMillis()
                }

            // Only new categories reach the output list, so the caller adds them without clearing
            // the existing live rows.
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
        // Nothing happens for an empty server list, and the output list stays empty.
        if (vodCategoriesCallback.isNotEmpty()) {


            // get current categories list, and sort them
            if (movieCategoriesListSorted.size > 1) {
                // Sorting first so list order matches stored positions before any shifting.
                movieCategoriesListSorted.sortBy { it.sortingPos }
            }

            // The lambda's second parameter shadows the method parameter of the same name, so
            // inside the loop vodCategoriesCallback is one category, not the list.
            vodCategoriesCallback.forEachIndexed forEach@{ index, vodCategoriesCallback ->

                if (vodCategoriesCallback == null) {
                    // Null entries are skipped while the index still counts them.
                    return@forEach
                }

                // item is exists
                if (movieCategoriesListSorted?.any { it.liveStreamCategoryID == vodCategoriesCallback.categoryId } != false) {
                    // A category that is already stored keeps its stored position.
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
                        // The new category takes its server slot; every stored entry at that
                        // position or later was moved up one just before, as in the live version.
                        this.sortingPos = index + 1 // position in the sorted list
                    }

                // add this item to lits
                movieCategoriesListSorted.add(insertItem)

                // sort again items in list
                if (movieCategoriesListSorted.size > 1) {
                    // Re-sorting keeps list order equal to position order for the next insertion.
                    movieCategoriesListSorted.sortBy { it.sortingPos }
                }
            }

            // Positions are rebuilt as 1..n in list order, so the output is contiguous whatever
            // the shifts produced.
            movieCategoriesListSorted.forEachIndexed { index, liveStreamCategoryIdDBModel ->
                //convert LiveStreamCategoryIdDBModel into SortingModelClass model and add to categoriesToAdd
                val itemAfter =
                    SortingModelClass().apply {
                        this.sortingCategoryID = liveStreamCategoryIdDBModel.liveStreamCategoryID
                        this.sortingCategoryName =
                            liveStreamCategoryIdDBModel.liveStreamCategoryName
                        this.sortingUserID = userID.toString()
                        // Rows of this method are tagged "movies", matching the type the caller
                        // clears before re-inserting.
                        this.sortingStreamType = "movies"
                        this.sortingType = liveStreamCategoryIdDBModel.customType
                        this.sortingPos = index + 1
                        this.sortingTimeStamp = System.currentTimeMillis()
                    }

                // The whole merged list is output, stored and new categories alike.
                categoriesToAddInSortingTable.add(itemAfter)
            }
        }
    }

    /**
     * Adds to categoriesToRemoveFromSortingTable each stored OneStream movie row whose ID is not
     * in the server list, unless its customType contains "true"; the stored list itself is not
     * changed. With an empty server list every row without that flag is marked.
     */
    private fun filterCategoriesFromSortedCategoriesTableForMoviesOneStream(
        movieCategoriesListSorted: ArrayList<LiveStreamCategoryIdDBModel>,
        categoriesToRemoveFromSortingTable: ArrayList<LiveStreamCategoryIdDBModel>,
        vodCategoriesCallback: List<LiveStreamCategoriesCallbackOneStream.Content?>
    ) {
        // filter category which is not available
        for (movieCategoryId in movieCategoriesListSorted ?: ArrayList()) {
            // foundCategory starts false for each stored row and can only turn true, so a match
            // anywhere in the server list keeps the row.
            var foundCategory = false
            // Compares every stored row with every server category, so the work grows as rows
            // times categories.
            for (category in vodCategoriesCallback) {
                // Null server entries give a null ID through ?., so they match only a stored row
                // whose ID is also null.
                if (movieCategoryId.liveStreamCategoryID == category?.categoryId) {
                    foundCategory = true
                }
            }

            // if hidden category of editable then don't filter category
            val categoryType: String? = movieCategoryId.customType
            // Example: a row whose customType is "true" or contains that text stays in the table
            // even after the server drops its category, while an empty or null customType lets it
            // be removed.
            if (categoryType != null) {
                if (categoryType.isNotEmpty()) {
                    if (categoryType.contains("true")) {
                        foundCategory = true
                    }
                }
            }
            if (!foundCategory) {
                // Only IDs are collected here;
                // deleteUnavailableCategoriesFromSortedCategoriesTable or the caller's own removal
                // step acts on them.
                categoriesToRemoveFromSortingTable.add(movieCategoryId)
            }
        }
    }

    /**
     * Same removal rule as the OneStream movies filter, applied to the stored OneStream series
     * rows.
     */
    private fun filterCategoriesFromSortedCategoriesTableForSeriesOneStream(
        movieCategoriesListSorted: ArrayList<LiveStreamCategoryIdDBModel>,
        categoriesToRemoveFromSortingTable: ArrayList<LiveStreamCategoryIdDBModel>,
        vodCategoriesCallback: List<LiveStreamCategoriesCallbackOneStream.Content?>
    ) {
        // filter category which is not available
        for (movieCategoryId in movieCategoriesListSorted ?: ArrayList()) {
            // A stored row is kept as soon as any server category has its ID.
            var foundCategory = false
            for (category in vodCategoriesCallback) {
                if (movieCategoryId.liveStreamCategoryID == category?.categoryId) {
                    foundCategory = true
                }
            }

            // if hidden category of editable then don't filter category
            val categoryType: String? = movieCategoryId.customType
            // A customType containing "true" keeps the row whatever the server sends.
            if (categoryType != null) {
                if (categoryType.isNotEmpty()) {
                    if (categoryType.contains("true")) {
                        foundCategory = true
                    }
                }
            }
            if (!foundCategory) {
                // Rows collected here are deleted from the sorting table by the caller.
                categoriesToRemoveFromSortingTable.add(movieCategoryId)
            }
        }
    }


    /**
     * Same removal rule for Xtream Codes movie categories, whose server entries are
     * VodCategoriesCallback objects that may be null.
     */
    private fun filterCategoriesFromSortedCategoriesTableForMovies(
        movieCategoriesListSorted: ArrayList<LiveStreamCategoryIdDBModel>,
        categoriesToRemoveFromSortingTable: ArrayList<LiveStreamCategoryIdDBModel>,
        vodCategoriesCallback: List<VodCategoriesCallback?>
    ) {
        // filter category which is not available
        for (movieCategoryId in movieCategoriesListSorted ?: ArrayList()) {
            // Starts false and turns true on the first matching ID.
            var foundCategory = false
            for (category in vodCategoriesCallback) {
                if (movieCategoryId.liveStreamCategoryID == category?.categoryId) {
                    foundCategory = true
                }
            }

            // if hidden category of editable then don't filter category
            val categoryType: String? = movieCategoryId.customType
            if (categoryType != null) {
                if (categoryType.isNotEmpty()) {
                    // customType containing "true" keeps the row even when its category is gone
                    // from the server.
                    if (categoryType.contains("true")) {
                        foundCategory = true
                    }
                }
            }
            if (!foundCategory) {
                // Collected rows are later taken out of the rebuilt movie list by the caller
                // rather than deleted one by one.
                categoriesToRemoveFromSortingTable.add(movieCategoryId)
            }
        }
    }

    /** filter category which is not available**/
    private fun filterCategoriesFromSortedCategoriesTableForLiveOneStream(
        movieCategoriesListSorted: ArrayList<LiveStreamCategoryIdDBModel>,
        categoriesToRemoveFromSortingTable: ArrayList<LiveStreamCategoryIdDBModel>,
        vodCategoriesCallback: List<LiveStreamCategoriesCallbackOneStream.Content?>
    ) {
        // Same removal rule as the other filters, for stored live rows against the OneStream live
        // list.
        for (movieCategoryId in movieCategoriesListSorted ?: ArrayList()) {
            // Reset for each stored row; a single match with a server ID keeps the row.
            var foundCategory = false
            for (category in vodCategoriesCallback) {
                if (movieCategoryId.liveStreamCategoryID == category?.categoryId) {
                    foundCategory = true
                }
            }

            // if hidden category of editable then don't filter category
            val categoryType: String? = movieCategoryId.customType
            if (categoryType != null) {
                if (categoryType.isNotEmpty()) {
                    // A row flagged with "true" in customType stays even if the server no longer
                    // lists its category.
                    if (categoryType.contains("true")) {
                        foundCategory = true
                    }
                }
            }
            if (!foundCategory) {
                // Collected rows go to deleteUnavailableCategoriesFromSortedCategoriesTable in the
                // OneStream live import.
                categoriesToRemoveFromSortingTable.add(movieCategoryId)
            }
        }
    }

    /** filter category which is not available**/
    private fun filterCategoriesFromSortedCategoriesTableForLive(
        movieCategoriesListSorted: ArrayList<LiveStreamCategoryIdDBModel>,
        categoriesToRemoveFromSortingTable: ArrayList<LiveStreamCategoryIdDBModel>,
        vodCategoriesCallback: List<LiveStreamCategoriesCallback?>
    ) {
        // Same removal rule for stored live rows against the Xtream Codes live list.
        for (movieCategoryId in movieCategoriesListSorted ?: ArrayList()) {
            // Starts false; any server category with the same ID turns it true.
            var foundCategory = false
            for (category in vodCategoriesCallback) {
                if (movieCategoryId.liveStreamCategoryID == category?.categoryId) {
                    foundCategory = true
                }
            }

            // if hidden category of editable then don't filter category
            val categoryType: String? = movieCategoryId.customType
            if (categoryType != null) {
                if (categoryType.isNotEmpty()) {
                    if (categoryType.contains("true")) {
                        // A customType containing "true" overrides a missing server category.
                        foundCategory = true
                    }
                }
            }
            if (!foundCategory) {
                // The Xtream Codes live import drops these IDs from its rebuilt list before
                // inserting it.
                categoriesToRemoveFromSortingTable.add(movieCategoryId)
            }
        }
    }


    /**
     * Same removal rule for stored series rows against the Xtream Codes series list, with the
     * three customType checks written as one condition.
     */
    private fun filterCategoriesFromSortedCategoriesTableForSeries(
        movieCategoriesListSorted: ArrayList<LiveStreamCategoryIdDBModel>,
        categoriesToRemoveFromSortingTable: ArrayList<LiveStreamCategoryIdDBModel>,
        vodCategoriesCallback: List<GetSeriesStreamCategoriesCallback?>
    ) {
        // filter category which is not available
        for (movieCategoryId in movieCategoriesListSorted ?: ArrayList()) {
            // Reset for every stored row.
            var foundCategory = false

            for (category in vodCategoriesCallback) {
                // A null server entry gives a null ID, matching only a stored row whose ID is also
                // null.
                if (movieCategoryId.liveStreamCategoryID == category?.categoryId) {
                    foundCategory = true
                }
            }

            // if hidden category of editable then don't filter category
            val categoryType: String? = movieCategoryId.customType
            // The && chain stops at the first false part, so a null or empty customType never
            // reaches contains.
            if (categoryType != null && categoryType.isNotEmpty() && categoryType.contains("true")) {
                foundCategory = true
            }
            if (!foundCategory) {
                // The caller takes these IDs out of the rebuilt series list after renumbering.
                categoriesToRemoveFromSortingTable.add(movieCategoryId)
            }
        }
    }


    // add in the  bottom if new category arrives. Only new category will add into the list

    private fun addNewCategoriesIntoSortedCategoriesListForMoviesOneStream(
        vodCategoriesCallback: List<LiveStreamCategoriesCallbackOneStream.Content?>,
        movieCategoriesListSorted: ArrayList<LiveStreamCategoryIdDBModel>,
        categoriesToAddInSortingTable: ArrayList<SortingModelClass>,
        userID: Int,
    ) {
        // Sorted so that last() below returns the highest stored position.
        if (movieCategoriesListSorted.size > 1) {
            movieCategoriesListSorted.sortBy { it.sortingPos }
        }

        // last() throws on an empty list; the only caller passes a list it has checked to be
        // non-empty. New categories are numbered on from the highest position: a last position of
        // 12 and three new IDs give 13, 14 and 15.
        var lastSortValue = movieCategoriesListSorted.last().sortingPos ?: movieCategoriesListSorted.size

        // Server categories are visited in server order, so new ones are appended in that order.
        for (category in vodCategoriesCallback) {
            var foundCategory = false

            // A category counts as new only if no stored row has its ID; a null entry has a null
            // ID and counts as new unless a stored row also has a null ID.
            for (movieCategoryId in movieCategoriesListSorted ?: ArrayList()) {
                if (category?.categoryId == movieCategoryId.liveStreamCategoryID) {
                    foundCategory = true
                }
            }

            if (!foundCategory) {
                // The counter is bumped before use, so the first new category gets the highest
                // stored position plus one.
                ++lastSortValue
                val sortingModelClass = SortingModelClass()
                sortingModelClass.sortingCategoryID = category?.categoryId
                sortingModelClass.sortingCategoryName = category?.categoryName
                sortingModelClass.sortingUserID = userID.toString()
                sortingModelClass.sortingStreamType = "movies"
                // A new category starts with an empty sortingType.
                sortingModelClass.sortingType = ""
                sortingModelClass.sortingPos = lastSortValue
                sortingModelClass.sortingTimeStamp = System.currentTimeMillis()
                // Only new categories are output; stored rows keep their positions and the caller
                // appends these without clearing the table.
                categoriesToAddInSortingTable.add(sortingModelClass)
            }
        }
    }

    private fun addNewCategoriesIntoSortedCategoriesListForSeriesOneStream(
        vodCategoriesCallback: List<LiveStreamCategoriesCallbackOneStream.Content?>,
        seriesCategoriesListSorted: ArrayList<LiveStreamCategoryIdDBModel>,
        categoriesToAddInSortingTable: ArrayList<SortingModelClass>,
        userID: Int
    ) {
        // Sorted so that last() returns the highest stored position.
        if (seriesCategoriesListSorted.size > 1) {
            seriesCategoriesListSorted.sortBy { it.sortingPos }
        }
        // last() throws on an empty list; the only caller checks isNotEmpty first. A null position
        // falls back to the list size.
        var lastSortValue = seriesCategoriesListSorted.last().sortingPos ?: seriesCategoriesListSorted.size

        // Series twin of the OneStream movies method: only unknown categories are appended,
        // numbered on from the highest position, and stored positions are not shifted.
        for (category in vodCategoriesCallback) {
            var foundCategory = false

            for (seriesCategoryId in seriesCategoriesListSorted ?: ArrayList()) {
                if (category?.categoryId == seriesCategoryId.liveStreamCategoryID) {
                    // Turns true on the first stored row with the same ID; a match means no output
                    // row for this category.
                    foundCategory = true
                }
            }

            if (!foundCategory) {
                // With a highest position of 4, the first new series category gets 5 and the next
                // 6.
                ++lastSortValue
                val sortingModelClass = SortingModelClass()
                sortingModelClass.sortingCategoryID = category?.categoryId
                sortingModelClass.sortingCategoryName = category?.categoryName
                sortingModelClass.sortingUserID = userID.toString()
                // Output rows are tagged "series".
                sortingModelClass.sortingStreamType = "series"
                sortingModelClass.sortingType = ""
                sortingModelClass.sortingPos = lastSortValue
                sortingModelClass.sortingTimeStamp = System.currentTimeMillis()
                // The caller adds these rows after deleting the ones no longer on the server.
                categoriesToAddInSortingTable.add(sortingModelClass)
            }
        }
    }


    /**
     * Xtream Codes series version of the in-place merge: new categories are inserted at their
     * server position, stored ones at or after it move up one, and the whole list is then
     * renumbered from 1 into categoriesToAddInSortingTable.
     */
    private fun addNewCategoriesIntoSortedCategoriesListForSeries(
        vodCategoriesCallback: List<GetSeriesStreamCategoriesCallback?>,
        seriesCategoriesListSorted: ArrayList<LiveStreamCategoryIdDBModel>,
        categoriesToAddInSortingTable: ArrayList<SortingModelClass>,
        userID: Int
    ) {
        // An empty server list outputs nothing.
        if (vodCategoriesCallback.isEmpty()) {
            return
        } else {
            // ensure sorted
            if (seriesCategoriesListSorted.size > 1) {
                // Sorting first makes list order match stored positions before any shifting.
                seriesCategoriesListSorted.sortBy { it.sortingPos }
            }

            // i is the 1-based place in the server list.
            var i = 0

            for (category in vodCategoriesCallback) {

                // Incremented before the null check, so null entries still take up a place and i
                // equals index + 1 of the live and movie versions.
                ++i

                if (category == null) continue

                // The isNotEmpty test is a shortcut; any already returns false on an empty list.
                val alreadyExists = seriesCategoriesListSorted.isNotEmpty() &&
                        seriesCategoriesListSorted.any { it.liveStreamCategoryID == category.categoryId }

                if (!alreadyExists) {
                    // insert the new category at its remote position and shift the following ones down
                    val pivot = i

                    // Example: stored A(1), B(2) and server list [C, A, B]. C comes first, so
                    // pivot is 1; A and B move to 2 and 3, C takes 1, and after the sort the list
                    // is C, A, B.
                    val hits: List<LiveStreamCategoryIdDBModel> =
                        seriesCategoriesListSorted.filter { (it.sortingPos ?: 0) >= pivot }

                    for (hit in hits) {
                        val curr = hit.sortingPos ?: 0
                        hit.sortingPos = curr + 1
                    }

                    val toAdd = LiveStreamCategoryIdDBModel().also {
                        it.liveStreamCategoryID = category.categoryId
                        it.liveStreamCategoryName = category.categoryName
                        // The inserted model has no customType set here, so the output row carries
                        // the model's default for it.
                        it.sortingPos = pivot
                    }

                    seriesCategoriesListSorted.add(toAdd)

                    if (seriesCategoriesListSorted.size > 1) {
                        // Re-sorting keeps list order equal to position order for the next new
                        // category.
                        seriesCategoriesListSorted.sortBy { it.sortingPos }
                    }
                }
            }

            // ---------------------------
            // Rebuild sorting entries with sequential positions
            // ---------------------------
            i = 0

            // Second pass renumbers 1..n in list order, so output positions are contiguous
            // whatever the shifts produced.
            for (smc: LiveStreamCategoryIdDBModel in seriesCategoriesListSorted) {
                ++i

                val sortingModelClass = SortingModelClass()
                sortingModelClass.sortingCategoryID = smc.liveStreamCategoryID
                sortingModelClass.sortingCategoryName = smc.liveStreamCategoryName
                sortingModelClass.sortingUserID = userID.toString()
                sortingModelClass.sortingStreamType = "series"
                // customType is copied from each row, keeping any flag stored there.
                sortingModelClass.sortingType = smc.customType
                sortingModelClass.sortingPos = i
                sortingModelClass.sortingTimeStamp = System.currentTimeMillis()
                // Every category of the merged list is output, stored and new alike; the caller
                // clears the series rows before inserting them.
                categoriesToAddInSortingTable.add(sortingModelClass)
            }
        }
    }


    /**
     * Appends one GetEpisdoeDetailsCallback per episode object in the array, copying only its
     * season number into episdoeDetailsCallbacksList. The first entry that is not an object or has
     * no integer season ends the loop, so later episodes of that array are skipped while those
     * already added stay.
     */
    private suspend fun episodeSetFromJson(jsonArrayEpisode: JSONArray, length: Int) {
        for (j: Int in 0 until length) {
            try {
                val jsonObjectEpisodesData: JSONObject = jsonArrayEpisode.getJSONObject(j)
                val getEpisdoeDetailsCallback: GetEpisdoeDetailsCallback =
                    GetEpisdoeDetailsCallback()
                // Both branches store the season value as read, so -1 is kept as -1; the season
                // count later leaves -1 out.
                if (jsonObjectEpisodesData.getInt("season") != -1) {
                    getEpisdoeDetailsCallback.seasonNumber = jsonObjectEpisodesData.getInt("season")
                } else {
                    getEpisdoeDetailsCallback.seasonNumber = -1
                }
                // The list is shared for the whole series response, so repeated calls for several
                // arrays add to the same list.
                episdoeDetailsCallbacksList.add(getEpisdoeDetailsCallback)
            } catch (ignored: Exception) {
                // stop parsing at the first malformed episode
                break
            }
        }
    }

    /**
     * Deletes the given categories from the sorting table with one call, passing their IDs as one
     * comma-separated string. An empty list leads to no call at all.
     */
    private suspend fun deleteUnavailableCategoriesFromSortedCategoriesTable(
        categoriesToRemoveFromSortingTable: java.util.ArrayList<LiveStreamCategoryIdDBModel>,
    ) {
        val categoryIds = java.util.ArrayList<String>()
        val categoryIdString: String
        if (categoriesToRemoveFromSortingTable.isNotEmpty()) {
            // One entry uses its raw ID; several are joined with commas, with a null ID turned
            // into an empty string: IDs 12, null and 15 give "12,,15".
            categoryIdString = if (categoriesToRemoveFromSortingTable.size == 1) {
                val catId = categoriesToRemoveFromSortingTable[0].liveStreamCategoryID
                if (catId != null) catId else ""
            } else {
                for (removeCategories in categoriesToRemoveFromSortingTable) {
                    val removeCategoryID = removeCategories.liveStreamCategoryID ?: ""
                    categoryIds.add(removeCategoryID)
                }
                categoryIds.joinToString(",")
            }

            // Only a single entry whose ID is null or empty gives an empty string here, and then
            // no delete is issued.
            if (categoryIdString.isNotEmpty()) {
                userRepo.deleteUnavailableCategoriesFromSortingTable(categoryIdString)
            }
        }
    }

    /**
     * Copies the head of the Xtream Codes movie queue into the current movie fields, then removes
     * it and requests its info. The queue must not be empty, since index 0 is read unchecked;
     * every caller checks the size first. Without both username and password the head stays in the
     * queue and OnEmptyMoviesListFound is emitted, which ends the walk.
     */
    private suspend fun getNextMoviesInfo(
        username: String,
        password: String,
        userID: Int,
        oneStreamToken: String,
        loginType: String
    ) {
        //Store movie info for saving in db
        currentMovieInfoStreamID = Common.parseIntZero(lastAddedMoviesListXtreamCodes[0].streamId ?: "0")
        // The ID is kept in a local because the head is removed before the request is made.
        val streamID = currentMovieInfoStreamID

        // categoryId is overwritten every time, with an empty string for null; the fields below
        // are overwritten only when the source value is non-null, and otherwise keep what the
        // previous movie set.
        currentMovieInfoCategoryID = lastAddedMoviesListXtreamCodes[0].categoryId ?: ""
        if (lastAddedMoviesListXtreamCodes[0].name != null) {
            currentMovieInfoName = lastAddedMoviesListXtreamCodes[0].name ?: ""
        }
        if (lastAddedMoviesListXtreamCodes[0].num != null) {
            currentMovieNum = Common.parseIntZero(lastAddedMoviesListXtreamCodes[0].num ?: "")
        }
        if (lastAddedMoviesListXtreamCodes[0].url != null) {
            currentMovieURL = lastAddedMoviesListXtreamCodes[0].url ?: ""
        }
        if (lastAddedMoviesListXtreamCodes[0].streamIcon != null) {
            currentMovieCover = lastAddedMoviesListXtreamCodes[0].streamIcon ?: ""
        }

        if (lastAddedMoviesListXtreamCodes[0].contaiinerExtension != null) {
            currentMovieContainerExtension = lastAddedMoviesListXtreamCodes[0].contaiinerExtension ?: ""
        }

        if (username.isNotEmpty() && password.isNotEmpty()) {
            // Removing the head before the request means proceedFromVodInfo, reached at the end of
            // this movie's chain, finds the next movie at index 0 and sees the right remaining
            // count.
            lastAddedMoviesListXtreamCodes.removeAt(0)
            // The whole rest of the walk runs inside this call, since each movie's last step calls
            // the next movie's first step.
            vodInfoRequest(streamID, username, password, userID, loginType, oneStreamToken)
        } else {
            _events.emit(RepoEvent.OnEmptyMoviesListFound(username, password, loginType, oneStreamToken, userID))
        }
    }

    /**
     * OneStream counterpart of getNextMoviesInfo: copies the queue head, including TMDB ID, adult
     * flag, rating and genre, then needs a non-empty token rather than credentials before removing
     * the head and requesting its info.
     */
    private suspend  fun getNextMoviesInfoOneStreamAPI(
        username: String,
        password: String,
        userID: Int,
        oneStreamToken: String,
        loginType: String
    ) {
        //Store movie info for saving in db
        if (lastAddedMoviesListOneStream[0].streamId != null) {
            // A null stream ID leaves the field as the previous movie set it; the request below is
            // sent with that field's value.
            currentMovieInfoStreamIDOneStream = lastAddedMoviesListOneStream[0].streamId ?: ""
        }
        // categoryId is always overwritten, with an empty string for null.
        currentMovieInfoCategoryIDOneStream = lastAddedMoviesListOneStream[0].categoryId ?: ""
        if (lastAddedMoviesListOneStream[0].name != null) {
            currentMovieInfoNameOneStream = lastAddedMoviesListOneStream[0].name ?: ""
        }
        if (lastAddedMoviesListOneStream[0].num != null) {
            // The num field, parsed to an Int, becomes the saved record's num.
            currentMovieNumOneStream = Common.parseIntZero(lastAddedMoviesListOneStream[0].num ?: "")
        }
        if (lastAddedMoviesListOneStream[0].links != null) {
            currentMovieInfoLinksOneStream = lastAddedMoviesListOneStream[0].links ?: ""
        }
        if (lastAddedMoviesListOneStream[0].movieImage != null) {
            currentMovieCoverOneStream = lastAddedMoviesListOneStream[0].movieImage ?: ""
        }
        if (lastAddedMoviesListOneStream[0].tmdbID != null) {
            currentMovieInfoTMDBIDOneStream = lastAddedMoviesListOneStream[0].tmdbID ?: ""
        }
        if (lastAddedMoviesListOneStream[0].isAdult != null) {
            currentMovieInfoIsAdultOneStream = lastAddedMoviesListOneStream[0].isAdult ?: ""
        }
        if (lastAddedMoviesListOneStream[0].rating != null) {
            currentMovieInfoRatingOneStream = lastAddedMoviesListOneStream[0].rating ?: ""
        }
        if (lastAddedMoviesListOneStream[0].genre != null) {
            currentMovieInfoGenreOneStream = lastAddedMoviesListOneStream[0].genre ?: ""
        }
        // With an empty token the head stays in the queue and OnEmptyMoviesListFound is emitted,
        // ending the movie walk.
        if (oneStreamToken.isNotEmpty()) {
            lastAddedMoviesListOneStream.removeAt(0)
            // Removal happens before the request so the progress event of this movie already shows
            // the reduced queue size.
            vodInfoRequestOneStream(currentMovieInfoStreamIDOneStream, username, password, userID, loginType, oneStreamToken)
        }else {
            _events.emit(RepoEvent.OnEmptyMoviesListFound(username, password, loginType, oneStreamToken, userID))
        }
    }

    /**
     * Copies the head of the Xtream Codes series queue into the current series fields and requests
     * its episode list. The queue must not be empty, as index 0 is read unchecked;
     * proceedFromSeriesInfo and the initializer check the size first.
     */
    private suspend fun getNextSeriesInfo(
        username: String,
        password: String,
        userID: Int,
        oneStreamToken: String,
        loginType: String
    ) {
        if (lastAddedSeriesListXtreamCodes[0].name != null) {
            currentSeriesInfoName = lastAddedSeriesListXtreamCodes[0].name ?: ""
        }
        if (lastAddedSeriesListXtreamCodes[0].num != null) {
            currentSeriesNum = Common.parseIntZero(lastAddedSeriesListXtreamCodes[0].num ?: "")
        }
        if (lastAddedSeriesListXtreamCodes[0].cover != null) {
            currentSeriesInfoCover = lastAddedSeriesListXtreamCodes[0].cover ?: ""
        }
        if (lastAddedSeriesListXtreamCodes[0].youTubeTrailer != null) {
            currentSeriesInfoTrailer = lastAddedSeriesListXtreamCodes[0].youTubeTrailer ?: ""
        }
        if (lastAddedSeriesListXtreamCodes[0].director != null) {
            currentSeriesInfoDirector = lastAddedSeriesListXtreamCodes[0].director ?: ""
        }
        if (lastAddedSeriesListXtreamCodes[0].backdrop != null) {
            currentSeriesInfoBackdrop = lastAddedSeriesListXtreamCodes[0].backdrop ?: ""
        }
        if (lastAddedSeriesListXtreamCodes[0].cast != null) {
            currentSeriesInfoCast = lastAddedSeriesListXtreamCodes[0].cast ?: ""
        }
        // seriesID and categoryId are always overwritten, with empty strings for null; the other
        // fields only when non-null.
        currentSeriesInfoSeriesID = lastAddedSeriesListXtreamCodes[0].seriesID ?: ""
        if (lastAddedSeriesListXtreamCodes[0].plot != null) {
            currentSeriesInfoPlot = lastAddedSeriesListXtreamCodes[0].plot ?: ""
        }
        if (lastAddedSeriesListXtreamCodes[0].genre != null) {
            currentSeriesInfoGenre = lastAddedSeriesListXtreamCodes[0].genre ?: ""
        }
        currentSeriesInfoCategoryID = lastAddedSeriesListXtreamCodes[0].categoryId ?: ""
        if (lastAddedSeriesListXtreamCodes[0].rating != null) {
            currentSeriesInfoRating = lastAddedSeriesListXtreamCodes[0].rating ?: ""
        }
        if (lastAddedSeriesListXtreamCodes[0].last_modified != null) {
            currentSeriesInfoLastModified =
                lastAddedSeriesListXtreamCodes[0].last_modified ?: ""
        }
        // Only with both credentials is the head removed and its episodes requested.
        if (username.isNotEmpty() && password.isNotEmpty()) {
            lastAddedSeriesListXtreamCodes.removeAt(0)
            seriesEpisodeRequest(
                currentSeriesInfoSeriesID,
                username,
                password,
                userID,
                loginType,
                oneStreamToken
            )
        } else {
            // Without credentials the head is not removed and control goes to
            // proceedFromSeriesInfo instead of making a request.
            proceedFromSeriesInfo(username, password, userID, oneStreamToken,loginType)
        }
    }

    /**
     * OneStream counterpart of getNextSeriesInfo: copies the queue head, including TMDB ID,
     * release date and episode run time, which getNextSeriesInfo does not read, then needs a
     * non-empty token to remove the head and request its episodes.
     */
    private suspend  fun getNextSeriesInfoOneStreamAPI(
        username: String,
        password: String,
        userID: Int,
        oneStreamToken: String,
        loginType: String
    ) {
        if (lastAddedSeriesListOneStream[0].name != null) {
            currentSeriesInfoNameOneStream = lastAddedSeriesListOneStream[0].name ?: ""
        }
        if (lastAddedSeriesListOneStream[0].num != null) {
            currentSeriesNumOneStream = Common.parseIntZero(lastAddedSeriesListOneStream[0].num ?: "")
        }
        if (lastAddedSeriesListOneStream[0].seriesID != null) {
            // The series ID is the one sent to seriesEpisodeRequestOneStreamAPI and saved as
            // streamID.
            currentSeriesInfoSeriesIDOneStream = lastAddedSeriesListOneStream[0].seriesID ?: ""
        }
        if (lastAddedSeriesListOneStream[0].tmdbID != null) {
            currentSeriesInfoTmdbIDOneStream = lastAddedSeriesListOneStream[0].tmdbID ?: ""
        }
        if (lastAddedSeriesListOneStream[0].cover != null) {
            currentSeriesInfoCoverOneStream = lastAddedSeriesListOneStream[0].cover ?: ""
        }
        if (lastAddedSeriesListOneStream[0].youTubeTrailer != null) {
            currentSeriesInfoTrailerOneStream = lastAddedSeriesListOneStream[0].youTubeTrailer ?: ""
        }
        if (lastAddedSeriesListOneStream[0].genre != null) {
            currentSeriesInfoGenreOneStream = lastAddedSeriesListOneStream[0].genre ?: ""
        }
        if (lastAddedSeriesListOneStream[0].releaseDate != null) {
            currentSeriesReleaseDateOneStream = lastAddedSeriesListOneStream[0].releaseDate ?: ""
        }
        if (lastAddedSeriesListOneStream[0].plot != null) {
            currentSeriesInfoPlotOneStream = lastAddedSeriesListOneStream[0].plot ?: ""
        }
        if (lastAddedSeriesListOneStream[0].cast != null) {
            currentSeriesInfoCastOneStream = lastAddedSeriesListOneStream[0].cast ?: ""
        }
        if (lastAddedSeriesListOneStream[0].rating != null) {
            // Assigned only inside the non-null check, so the rating is the queue entry's value
            // whenever it is set.
            currentSeriesInfoRatingOneStream = lastAddedSeriesListOneStream[0].rating ?: "0"
        }
        if (lastAddedSeriesListOneStream[0].director != null) {
            currentSeriesInfoDirectorOneStream = lastAddedSeriesListOneStream[0].director ?: ""
        }
        if (lastAddedSeriesListOneStream[0].backdrop != null) {
            currentSeriesInfoBackdropOneStream = lastAddedSeriesListOneStream[0].backdrop ?: ""
        }
        if (lastAddedSeriesListOneStream[0].last_modified != null) {
            currentSeriesInfoLastModifiedOneStream = lastAddedSeriesListOneStream[0].last_modified ?: ""
        }
        if (lastAddedSeriesListOneStream[0].episodeRunTime != null) {
            currentSeriesInfoEpisodeRuntimeOneStream = lastAddedSeriesListOneStream[0].episodeRunTime ?: ""
        }
        if (lastAddedSeriesListOneStream[0].categoryId != null) {
            currentSeriesInfoCategoryIDOneStream = lastAddedSeriesListOneStream[0].categoryId ?: ""
        }
        // With an empty token the head stays in the queue and control goes to
        // proceedFromSeriesInfo.
        if (oneStreamToken.isNotEmpty()) {
            lastAddedSeriesListOneStream.removeAt(0)
            seriesEpisodeRequestOneStreamAPI(currentSeriesInfoSeriesIDOneStream, username, password, userID, loginType, oneStreamToken)
        } else {
            proceedFromSeriesInfo(username, password, userID, oneStreamToken,loginType)
        }
    }

    /**
     * Replaces the stored live categories with the OneStream list and updates the live sorting
     * rows. With an empty sorting table, or no live rows returned by
     * getAllliveCategoriesForParental, every stored live category is written with positions 1..n;
     * otherwise rows gone from the server are deleted and new ones appended after the highest
     * position, leaving stored positions untouched.
     */
    private suspend fun handleLiveCategoriesResponseSuccessOneStreamAPI(
        liveStreamCategoriesCallback: LiveStreamCategoriesCallbackOneStream?,
        loginType: String,
        userID: Int
    ): GetCategoriesResponseModel {
        // A null response returns failed before any database change.
        if (liveStreamCategoriesCallback == null) {
            return GetCategoriesResponseModel.getCategoriesResponse("failed")
        }
        // An empty or null category list also returns failed, and the stored categories stay as
        // they were.
        if (liveStreamCategoriesCallback.categoryList.isNullOrEmpty()) {
            return GetCategoriesResponseModel.getCategoriesResponse("failed")
        } else {
            val liveCategories: MutableList<LiveStreamCategoriesCallbackOneStream.Content> =
                ArrayList()
            liveCategories.addAll(liveStreamCategoriesCallback.categoryList!!)
            // The main live category table for this user and login type is emptied before the new
            // list is added, so it ends up holding only the latest server list.
            userRepo.makeEmptyLiveCategory(userID, loginType, "user")
            userRepo.addLiveCategoriesOneStream(liveStreamCategoriesCallback.categoryList, "user")

                // Checking if sorting table already contains data
                val sortingCount: Int = userRepo.sortingTableCount()
                // A count of zero means no sorting rows exist yet; then every category simply gets
                // its stored order.
                if (sortingCount == 0) {
                    val sortingCategories: ArrayList<SortingModelClass> = ArrayList()
                    // Rows are read back from the main table just written, not built from the
                    // response, so sorting rows use the stored IDs and names.
                    val liveCategoriesDBModels: MutableList<LiveStreamCategoryIdDBModel> =
                        userRepo.getAllLiveCategoriesFromMainTable() ?: ArrayList()
                    var index = 0
                    val listSize = liveCategoriesDBModels.size
                    while (index < listSize) {
                        val sortingModelClass = SortingModelClass()
                        sortingModelClass.setSortingCategoryID(
                            liveCategoriesDBModels.get(index).liveStreamCategoryID
                        )
                        sortingModelClass.setSortingCategoryName(
                            liveCategoriesDBModels.get(index).liveStreamCategoryName
                        )
                        sortingModelClass.setSortingUserID(userID.toString())
                        sortingModelClass.setSortingStreamType("live")
                        sortingModelClass.setSortingType("")
                        // Positions start at 1: the first category gets 1 and the tenth gets 10.
                        sortingModelClass.setSortingPos(index + 1)
                        sortingModelClass.setSortingTimeStamp(System.currentTimeMillis())
                        sortingCategories.add(sortingModelClass)
                        index++
                    }

                    // Adding data into Sorting Table
                    if (sortingCategories.isNotEmpty()) {
                        // The insert is skipped when the main table returned no rows.
                        userRepo.addSortingCategories(sortingCategories)
                    }
                    return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")
                } else {
                    // Checking if some categories with same keys already exists or not
                    val sortingCategories: ArrayList<LiveStreamCategoryIdDBModel> =
                        userRepo.getAllliveCategoriesForParental() ?: ArrayList()
                    if (sortingCategories.isNotEmpty()){
                        // Despite its name this list receives only the new categories, so stored
                        // rows keep their positions and the new ones are appended after them.
                        val duplicateCategoriesFromSortingTable = ArrayList<SortingModelClass>()

                        //Category IDs which are no longer available will be removed from Sorting Table
                        val notPresentLiveStreamCategories:ArrayList<LiveStreamCategoryIdDBModel> = ArrayList()
                        // The filter runs on the stored rows before any new category is
                        // considered, so a new category can never be marked for removal.
                        filterCategoriesFromSortedCategoriesTableForLiveOneStream(sortingCategories,notPresentLiveStreamCategories,liveCategories)

                        // save new categories
                        addNewCategoriesIntoSortedCategoriesListForLiveOneStream(liveCategories,sortingCategories,duplicateCategoriesFromSortingTable,userID)

                        // Unavailable rows are deleted before the new rows are added.
                        deleteUnavailableCategoriesFromSortedCategoriesTable(notPresentLiveStreamCategories)
                        if (duplicateCategoriesFromSortingTable.isNotEmpty()) {
                            userRepo.addSortingCategories(duplicateCategoriesFromSortingTable)
                        }
                        return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")
                    } else {
                        // Sorting rows exist but none for live: live categories get default
                        // positions 1..n from the main table.
                        val sortingCategoriesLocal: ArrayList<SortingModelClass> = ArrayList()
                        val liveCategoriesDBModels: MutableList<LiveStreamCategoryIdDBModel> =
                            userRepo.getAllLiveCategoriesFromMainTable() ?: ArrayList()
                        var index = 0
                        val listSize = liveCategoriesDBModels.size
                        while (index < listSize) {
                            val sortingModelClass = SortingModelClass()
                            sortingModelClass.setSortingCategoryID(
                                liveCategoriesDBModels.get(index)
                                    .liveStreamCategoryID
                            )
                            sortingModelClass.setSortingCategoryName(
                                liveCategoriesDBModels.get(index)
                                    .liveStreamCategoryName
                            )
                            sortingModelClass.setSortingUserID(userID.toString())
                            sortingModelClass.setSortingStreamType("live")
                            sortingModelClass.setSortingType("")
                            sortingModelClass.setSortingPos(index + 1)
                            sortingModelClass.setSortingTimeStamp(System.currentTimeMillis())
                            sortingCategoriesLocal.add(sortingModelClass)
                            index++
                        }

                        // Adding data into Sorting Table
                        if (sortingCategoriesLocal.isNotEmpty()) {
                            userRepo.addSortingCategories(sortingCategoriesLocal)
                        }
                        return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")
                    }
                }
        }

    }
    /**
     * Xtream Codes live import. When live sorting rows exist, the whole live list is rebuilt: the
     * merge inserts new categories at their server positions and renumbers everything from 1,
     * categories gone from the server are dropped, the live sorting rows are cleared and the
     * result is inserted again.
     */
    private suspend fun handleLiveCategoriesResponseSuccessXtreamCodes(
        liveStreamCategoriesCallback: List<LiveStreamCategoriesCallback>?,
        loginType: String,
        userID: Int
    ): GetCategoriesResponseModel {
        //when there are no categories available or null safety
        if (liveStreamCategoriesCallback?.isEmpty() != false) {
            return GetCategoriesResponseModel.getCategoriesResponse("failed")//there are no categories available
        } else {
                val liveCategories: MutableList<LiveStreamCategoriesCallback> =
                    java.util.ArrayList()
                liveCategories.addAll(liveStreamCategoriesCallback)
                // The main live category table is emptied before the new list is added.
                userRepo.makeEmptyLiveCategory(userID, loginType, "user")
                userRepo.addLiveCategories(liveStreamCategoriesCallback, "user")
                //Checking if sorting table already contains data
                val sortingCount: Int = userRepo.sortingTableCount()
                // Zero sorting rows means every stored live category gets its position in table
                // order.
                if (sortingCount == 0) {
                    val sortingCategories: ArrayList<SortingModelClass> = java.util.ArrayList()
                    val liveCategoriesDBModels: MutableList<LiveStreamCategoryIdDBModel> =
                        userRepo.getAllLiveCategoriesFromMainTable() ?: java.util.ArrayList()
                    var index = 0
                    val listSize = liveCategoriesDBModels.size
                    while (index < listSize) {
                        val sortingModelClass = SortingModelClass()
                        sortingModelClass.setSortingCategoryID(liveCategoriesDBModels.get(index).liveStreamCategoryID)
                        sortingModelClass.setSortingCategoryName(liveCategoriesDBModels.get(index).liveStreamCategoryName)
                        sortingModelClass.setSortingUserID(userID.toString())
                        sortingModelClass.setSortingStreamType("live")
                        sortingModelClass.setSortingType("")
                        // Positions are 1-based in main-table order.
                        sortingModelClass.setSortingPos(index + 1)
                        sortingModelClass.setSortingTimeStamp(System.currentTimeMillis())
                        sortingCategories.add(sortingModelClass)
                        index++
                    }

                    //Adding data into Sorting Table
                    if (sortingCategories.isNotEmpty()) {
                        userRepo.addSortingCategories(sortingCategories)
                    }
                    return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")
                } else {
                    //Checking if some categories with same keys already exists or not
                    val sortingCategories: ArrayList<LiveStreamCategoryIdDBModel> =
                        userRepo.getAllliveCategoriesForParental() ?: ArrayList()
                    // Stored live rows exist, so the server list is merged into the user's order.
                    if (sortingCategories.isNotEmpty()){

                        //Category IDs which are no longer available will be removed from Sorting Table
                        val notPresentLiveStreamCategories:ArrayList<LiveStreamCategoryIdDBModel> = ArrayList()
                        // The removal list is built from the stored rows before the merge adds new
                        // ones, so only previously stored categories can be in it.
                        filterCategoriesFromSortedCategoriesTableForLive(sortingCategories,notPresentLiveStreamCategories,liveCategories)

                        // save new categories
                        val sortingListTemp : ArrayList<SortingModelClass> = arrayListOf()
                        // The merge fills sortingListTemp with every category of the merged list,
                        // renumbered 1..n.
                        addNewCategoriesIntoSortedCategoriesListForLive(liveCategories,sortingCategories,sortingListTemp,userID)
                        // Called with (true, "live") before the rebuilt list is inserted.
                        userRepo.makeEmptySortingTable(true, "live")
                        if (sortingListTemp.isNotEmpty()) {
                            // drop entries whose category is no longer available
                            sortingListTemp.removeAll { sortingItem ->
                                if (notPresentLiveStreamCategories.isEmpty()) {
                                    // No removed categories means every entry is kept.
                                    return@removeAll false
                                }
                                notPresentLiveStreamCategories.forEach { item ->
                                    if(item.liveStreamCategoryID == sortingItem.sortingCategoryID){
                                        // An entry is dropped as soon as one removed row has its
                                        // ID.
                                        return@removeAll true
                                    }
                                }
                                return@removeAll false
                            }
                            userRepo.addSortingCategories(sortingListTemp)
                        }
                        return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")
                    } else {
                        // Sorting rows exist but none for live: default positions 1..n from the
                        // main table.
                        val sortingCategoriesLocal: ArrayList<SortingModelClass> = ArrayList()
                        val liveCategoriesDBModels: MutableList<LiveStreamCategoryIdDBModel> =
                            userRepo.getAllLiveCategoriesFromMainTable() ?: java.util.ArrayList()
                        var index = 0
                        val listSize = liveCategoriesDBModels.size
                        while (index < listSize) {
                            val sortingModelClass = SortingModelClass()
                            sortingModelClass.setSortingCategoryID(
                                liveCategoriesDBModels.get(index)
                                    .liveStreamCategoryID
                            )
                            sortingModelClass.setSortingCategoryName(
                                liveCategoriesDBModels.get(index)
                                    .liveStreamCategoryName
                            )
                            sortingModelClass.setSortingUserID(userID.toString())
                            sortingModelClass.setSortingStreamType("live")
                            sortingModelClass.setSortingType("")
                            sortingModelClass.setSortingPos(index + 1)
                            sortingModelClass.setSortingTimeStamp(System.currentTimeMillis())
                            sortingCategoriesLocal.add(sortingModelClass)
                            index++
                        }

                        //Adding data into Sorting Table
                        if (sortingCategoriesLocal.isNotEmpty()) {
                            userRepo.addSortingCategories(sortingCategoriesLocal)
                        }
                        return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")
                    }
                }
        }
    }

    // OneStream API Response.
    private suspend fun handleLiveStreamsResponseSuccessOneStream(
        liveStreamsOneStreamAPI: LiveStreamsCallbackOneStreamAPI?,
        loginType: String,
        userID: Int
    ): GetStreamsResponseModel {

        // A null response or an empty list sets emptyLive and reports failure without touching the
        // stored live streams.
        if (liveStreamsOneStreamAPI == null || liveStreamsOneStreamAPI.liveStreamsList.isNullOrEmpty()) {
            emptyLive = true
            return GetStreamsResponseModel.onStreamsResponseSavedToDB(
                "failed", false, true, emptyMovies, emptySeries
            )

        } else {
            // Stored live streams for this user and login type are cleared before the new list is
            // saved.
            userRepo.makeEmptyLiveStreams(userID, loginType, "user", false)
            emptyLive = false

            // An exception thrown by the save is treated as a failed save.
            val isSavedSuccessful = try {
                userRepo.addAllAvailableChannelOneStreamAPI(
                    liveStreamsOneStreamAPI.liveStreamsList,
                    "user"
                )
            } catch (e: Exception) {
                false
            }


            if (isSavedSuccessful) {
                emptyLive = false
                // The arguments after the message are successfullySaved, emptyLive, emptyMovies
                // and emptySeries, as the named calls in getLiveStreams show; the movie and series
                // flags pass through unchanged.
                return GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    "successfully saved to DB", true, false, emptyMovies, emptySeries
                )

            } else {
                // A save that returned false or threw sets emptyLive and reports failure.
                emptyLive = true
                return GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    "failed", false, true, emptyMovies, emptySeries
                )
            }

        }

    }

    // Xtream Codes API Response.
    private suspend fun handleLiveStreamsResponseSuccessXtreamCodes(
        liveStreamsCallbacks: List<LiveStreamsCallback>?,
        loginType: String,
        userID: Int
    ): GetStreamsResponseModel {

        // A null or empty list sets emptyLive and reports failure; stored streams are left alone.
        if (liveStreamsCallbacks.isNullOrEmpty()) {
            emptyLive = true
            return GetStreamsResponseModel.onStreamsResponseSavedToDB(
                "failed", false, true, emptyMovies, emptySeries
            )

        } else {
            // Stored live streams are cleared before the new list is saved.
            userRepo.makeEmptyLiveStreams(userID, loginType, "user", false)
            emptyLive = false
            // An exception from addAllAvailableChannel counts as a failed save.
            val isSavedSuccessful = try {
                userRepo.addAllAvailableChannel(liveStreamsCallbacks, "user")
            } catch (e: Exception) {
                false
            }

            // emptyLive stays false only when the save reports success.
            if (isSavedSuccessful) {
                emptyLive = false
                return GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    "successfully saved to DB", true, false, emptyMovies, emptySeries
                )

            } else {
                emptyLive = true
                return GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    "failed", false, true, emptyMovies, emptySeries
                )
            }


        }

    }

    // ---------------------------------------- SERIES ----------------------------------------- //


    // SERIES ONE STREAM API.
    private suspend fun handleSeriesCategoriesResponseSuccessOneStreamAPI(
        seriesCategoriesCallback: LiveStreamCategoriesCallbackOneStream?,
        loginType: String,
        userID: Int
    ): GetCategoriesResponseModel {

        // A null response returns failed before any database change.
        if (seriesCategoriesCallback == null) {
            return GetCategoriesResponseModel.getCategoriesResponse("failed")
        }

        val seriesCategoriesContentList = seriesCategoriesCallback.categoryList

        // An empty or null list also returns failed, leaving the stored series categories as they
        // were.
        if (seriesCategoriesContentList.isNullOrEmpty()) {
            return GetCategoriesResponseModel.getCategoriesResponse("failed")
        }

        val categoriesList =
            ArrayList<LiveStreamCategoriesCallbackOneStream.Content>()

        categoriesList.addAll(seriesCategoriesContentList)

        // MAKE THE SERIES CATEGORIES MAIN TABLE EMPTY FIRST
        userRepo.makeEmptySeriesCategories(userID, loginType, "user")
        // The main series category table was emptied just before, so it now holds only this list.
        userRepo.addSeriesCategoriesOneStream(seriesCategoriesCallback.categoryList)

        // IF THE SORTING TABLE IS EMPTY, SAVE ALL CATEGORIES FROM THE MAIN TABLE TO IT.
        if (userRepo.sortingTableCount() != 0) {
            // A non-zero sorting count leads to a merge with the stored series rows; a null result
            // becomes an empty list just below.
            var allSeriesCategoryListFromDB =
                userRepo.getAllSeriesCategoriesForParental() as ArrayList<LiveStreamCategoryIdDBModel>?

            if (allSeriesCategoryListFromDB == null) {
                allSeriesCategoryListFromDB = ArrayList<LiveStreamCategoryIdDBModel>()
            }

            // With stored series rows, gone categories are deleted and unknown ones appended after
            // the highest position; stored positions stay as they are.
            if (allSeriesCategoryListFromDB.isNotEmpty()) {

                val categoriesToRemoveFromSortingTable =
                    ArrayList<LiveStreamCategoryIdDBModel>()
                val newCategoriesToAddInSortingTable = ArrayList<SortingModelClass>()

                // FILTER AND FIND THE CATEGORIES TO REMOVE FROM THE LISTING TABLE.
                filterCategoriesFromSortedCategoriesTableForSeriesOneStream(
                    allSeriesCategoryListFromDB,
                    categoriesToRemoveFromSortingTable,
                    categoriesList
                )
                // FILTER AND FIND THE NEW CATEGORIES AVAILABLE IN THE CATEGORIES LIST TABLE.
                addNewCategoriesIntoSortedCategoriesListForSeriesOneStream(
                    categoriesList, allSeriesCategoryListFromDB, newCategoriesToAddInSortingTable, userID
                )

                // AFTER THE FILTER PROCESS, REMOVE THE CATEGORIES FROM THE LISTING TABLE, WHICH IS NO MORE AVAILABLE.
                deleteUnavailableCategoriesFromSortedCategoriesTable(
                    categoriesToRemoveFromSortingTable
                )

                // ADD THE NEW CATEGORIES TO THE LISTING TABLE.
                if (newCategoriesToAddInSortingTable.isNotEmpty()) {
                    userRepo.addSortingCategories(newCategoriesToAddInSortingTable)
                }

                return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")

            } else {
                // Sorting rows exist but none for series: every series category of the main table
                // gets a position in table order.
                var allSeriesCategoriesFromMainTable =
                    userRepo.getAllSeriesCategoriesFromMainTable() as ArrayList<LiveStreamCategoryIdDBModel>?
                if (allSeriesCategoriesFromMainTable == null) {
                    allSeriesCategoriesFromMainTable =
                        ArrayList<LiveStreamCategoryIdDBModel>()
                }

                val listingCategoriesList = ArrayList<SortingModelClass>()

                if (allSeriesCategoriesFromMainTable.isNotEmpty()) {
                    for (i in allSeriesCategoriesFromMainTable.indices) {
                        val sortingModelClass = SortingModelClass()
                        sortingModelClass.sortingCategoryID =
                            allSeriesCategoriesFromMainTable[i].liveStreamCategoryID
                        sortingModelClass.sortingCategoryName =
                            allSeriesCategoriesFromMainTable[i].liveStreamCategoryName
                        sortingModelClass.sortingUserID = userID.toString()
                        sortingModelClass.sortingStreamType = "series"
                        sortingModelClass.sortingType = ""
                        // 1-based position in main-table order.
                        sortingModelClass.sortingPos = i + 1
                        sortingModelClass.sortingTimeStamp = System.currentTimeMillis()

                        listingCategoriesList.add(sortingModelClass)
                    }

                }

                if (listingCategoriesList.isNotEmpty()) {
                    userRepo.addSortingCategories(listingCategoriesList)
                }

                return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")

            }

        } else {

            // Empty sorting table: the same default numbering from the main table.
            val allSeriesCategoriesFromMainTable =
                userRepo.getAllSeriesCategoriesFromMainTable() as ArrayList<LiveStreamCategoryIdDBModel>? ?: ArrayList()
            val listingCategoriesList = ArrayList<SortingModelClass>()

            if (allSeriesCategoriesFromMainTable.isNotEmpty()) {
                for (i in allSeriesCategoriesFromMainTable.indices) {
                    val sortingModelClass = SortingModelClass()
                    sortingModelClass.sortingCategoryID =
                        allSeriesCategoriesFromMainTable[i].liveStreamCategoryID
                    sortingModelClass.sortingCategoryName =
                        allSeriesCategoriesFromMainTable[i].liveStreamCategoryName
                    sortingModelClass.sortingUserID = userID.toString()
                    sortingModelClass.sortingStreamType = "series"
                    sortingModelClass.sortingType = ""
                    sortingModelClass.sortingPos = i + 1
                    sortingModelClass.sortingTimeStamp = System.currentTimeMillis()

                    listingCategoriesList.add(sortingModelClass)
                }

            }

            if (listingCategoriesList.isNotEmpty()) {
                userRepo.addSortingCategories(listingCategoriesList)
            }

            return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")

        }

    }

    /**
     * Xtream Codes series import: stores the category list, then writes default positions when the
     * sorting table is empty or has no series rows, and otherwise merges with the stored order and
     * rebuilds every series sorting row as the live import does.
     */
    private suspend fun handleSeriesCategoriesResponseSuccessXtreamCodes(
        categories: List<GetSeriesStreamCategoriesCallback?>?, loginType: String, userID: Int
    ): GetCategoriesResponseModel {
        // A null or empty list returns failed before anything in the database changes.
        if (categories == null || categories.isEmpty()) {
            return GetCategoriesResponseModel.getCategoriesResponse("failed")
        }
        // A copy of the list is kept to use as the server side of the filter and merge.
        val singleCategories = ArrayList<GetSeriesStreamCategoriesCallback?>()
        singleCategories.addAll(categories)
        // Clear the stored series categories and add the fresh data
        userRepo.makeEmptySeriesCategories(userID, loginType, "user")
        userRepo.addSeriesCategories(categories as ArrayList<GetSeriesStreamCategoriesCallback>, "user")
        val sortingTableSize = userRepo.sortingTableCount()
        if(sortingTableSize!=0){
            val sortedCategoryList = userRepo.getAllSeriesCategoriesForParental() ?: ArrayList()
            // Sorting rows exist but none for series, so series categories get default positions
            // 1..n.
            if (sortedCategoryList.isEmpty()) {
                val listToAdd = ArrayList<SortingModelClass>()
                val dbCategoryList = userRepo.getAllSeriesCategoriesFromMainTable() ?: ArrayList()

                for (i in dbCategoryList.indices) {
                    val fcm = SortingModelClass()
                    fcm.sortingCategoryID = dbCategoryList[i].liveStreamCategoryID
                    fcm.sortingCategoryName = dbCategoryList[i].liveStreamCategoryName
                    fcm.sortingUserID = userID.toString()
                    fcm.sortingStreamType = "series"
                    fcm.sortingType = "" // default value
                    fcm.sortingPos = i + 1 // default value
                    fcm.sortingTimeStamp = System.currentTimeMillis()
                    listToAdd.add(fcm) //DEFAULT SETTINGS
                }
                if (listToAdd.isNotEmpty()) {
                    userRepo.addSortingCategories(listToAdd)
                }
                return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")
            }

            else if (sortedCategoryList.isNotEmpty()) {
                // Stored series rows exist: they are merged with the server list and the whole
                // series list is rebuilt.
                val listToDeleteSorted = ArrayList<LiveStreamCategoryIdDBModel>()
                val listToAdd = ArrayList<SortingModelClass>()
                // Filtering runs on the stored rows before the merge adds new ones.
                filterCategoriesFromSortedCategoriesTableForSeries(sortedCategoryList, listToDeleteSorted, singleCategories)
                // The merge fills listToAdd with the full merged list, renumbered 1..n.
                addNewCategoriesIntoSortedCategoriesListForSeries(singleCategories, sortedCategoryList, listToAdd, userID)
                // Called with (true, "series") before the rebuilt list is inserted.
                userRepo.makeEmptySortingTable(true, "series")
                if (listToAdd.isNotEmpty()) {
                    // Categories gone from the server are removed after renumbering, so saved
                    // positions can have gaps, e.g. 1, 2, 4.
                    listToAdd.removeAll { isSortingItemInCategoryList(listToDeleteSorted, it) }
                    userRepo.addSortingCategories(listToAdd)
                }
                return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")
            }
        } else {
            val listToAdd = ArrayList<SortingModelClass>()
            val dbCategoryList = userRepo.getAllSeriesCategoriesFromMainTable() ?: ArrayList()

            for (i in dbCategoryList.indices) {
                val fcm = SortingModelClass()
                fcm.sortingCategoryID = dbCategoryList[i].liveStreamCategoryID
                fcm.sortingCategoryName = dbCategoryList[i].liveStreamCategoryName
                fcm.sortingUserID = userID.toString()
                fcm.sortingStreamType = "series"
                fcm.sortingType = "" // default value
                fcm.sortingPos = i + 1 // default value
                fcm.sortingTimeStamp = System.currentTimeMillis()
                listToAdd.add(fcm) //DEFAULT SETTINGS
            }
            if (listToAdd.isNotEmpty()) {
                userRepo.addSortingCategories(listToAdd)
            }
            return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")
        }
        // The two inner branches test isEmpty and isNotEmpty of the same list, so one of them
        // always returns first; this line returns the same success response.
        return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")
        }

    /**
     * True when any category in the list has the same ID as the sorting item; IDs are compared
     * with ==, so two null IDs also match. An empty list gives false.
     */
    private fun isSortingItemInCategoryList(
        categoryList: ArrayList<LiveStreamCategoryIdDBModel>, sortingItem: SortingModelClass
    ): Boolean {
        if (categoryList.isEmpty()) {
            return false
        }
        for (category in categoryList) {
            if (category.liveStreamCategoryID == sortingItem.sortingCategoryID) {
                return true
            }
        }
        return false
    }

    /**
     * Replaces the stored series streams with the OneStream list. emptySeries ends true on a null
     * or empty list, a false return from the save or an exception, and false only after a
     * successful save.
     */
    private suspend fun handleSeriesStreamsResponseSuccessOneStream(
        seriesStreams: GetSeriesStreamCallbackOneStream?, loginType: String, userID: Int
    ): GetStreamsResponseModel {
        // A null response or an empty list reports failure without clearing the stored series
        // streams.
        if (seriesStreams == null || seriesStreams.seriesStreamsList == null || seriesStreams.seriesStreamsList.isEmpty()) {
            emptySeries = true
            return GetStreamsResponseModel.onStreamsResponseSavedToDB(
                "failed", false, emptyLive, emptyMovies, true
            )
        }
        // Stored series streams for this user and login type are cleared before saving.
        userRepo.makeEmptySeriesStreams(userID, loginType, "user", false)
        emptySeries = false
        try {
            if (userRepo.addAllSeriesStreamsOneStreamAPI(
                    seriesStreams.seriesStreamsList,
                    "user"
                )
            ) {
                emptySeries = false
                return GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    "successfully saved to DB", true, emptyLive, emptyMovies, false
                )
            } else {
                emptySeries = true
                return GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    "failed", false, emptyLive, emptyMovies, true
                )
            }
        } catch (e: Exception) {
            // A save that throws ends at the failed return after the catch.
            emptySeries = true
        }
        return GetStreamsResponseModel.onStreamsResponseSavedToDB(
            "failed", false, emptyLive, emptyMovies, true
        )
    }

    /**
     * Xtream Codes version of the series stream save, with the same flag rules as the OneStream
     * version.
     */
    private suspend fun handleSeriesStreamsResponseSuccessXtreamCodes(
        seriesStreams: List<GetSeriesStreamCallback>?,
        loginType: String,
        userID: Int
    ): GetStreamsResponseModel {
        // A null or empty list reports failure and leaves stored streams as they are.
        if (seriesStreams == null || seriesStreams.isEmpty()) {
            emptySeries = true
            return GetStreamsResponseModel.onStreamsResponseSavedToDB(
                "failed", false, emptyLive, emptyMovies, true
            )
        }
        // Stored series streams are cleared before the new list is saved.
        userRepo.makeEmptySeriesStreams(
            userID, loginType,
            "user", false
        )
        emptySeries = false
        try {
            if (userRepo.addAllSeriesStreams(seriesStreams, "user")) {
                emptySeries = false
                return GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    "successfully saved to DB", true, emptyLive, emptyMovies, false
                )
            } else {
                emptySeries = true
                return GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    "failed", false, emptyLive, emptyMovies, true
                )
            }
        } catch (e: Exception) {
            // An exception from the save falls through to the failed return below.
            emptySeries = true
        }
        return GetStreamsResponseModel.onStreamsResponseSavedToDB(
            "failed", false, emptyLive, emptyMovies, true
        )
    }

    /**
     * OneStream movie categories: replaces the main movie category table, then merges with the
     * stored rows returned by getAllMovieCategoriesHavingParentIdZeroForParental, deleting gone
     * categories and appending new ones after the highest position. With an empty sorting table,
     * or no such rows, every stored movie category gets positions 1..n.
     */
    private suspend fun handleVodCategoriesResponseSuccessOneStreamAPI(
        vodCategoriesCallback: LiveStreamCategoriesCallbackOneStream?,
        loginType: String,
        userID: Int
    ): GetCategoriesResponseModel {
        // A null response or an empty list returns failed before any database change.
        if (vodCategoriesCallback == null || vodCategoriesCallback.categoryList.isNullOrEmpty()) {
            return GetCategoriesResponseModel.getCategoriesResponse("failed")
        } else {
            val categoriesToSaveInDB: ArrayList<LiveStreamCategoriesCallbackOneStream.Content>
                = arrayListOf<LiveStreamCategoriesCallbackOneStream.Content>()

            // The !! runs only after the null-or-empty check above has passed.
            categoriesToSaveInDB.addAll(vodCategoriesCallback.categoryList!!)

            // The main movie category table is emptied first, so it ends up holding only this
            // list.
            userRepo.makeEmptyMovieCategory(userID, loginType, "user")
            userRepo.addMovieCategoriesOneStream(vodCategoriesCallback.categoryList)

            /**
             * Here we will create a working object of sorting categories which will be stored in sorting table later
             */
            if (userRepo.sortingTableCount() != 0) {
                /**
                 * if sorting table is not empty
                 */

                /**
                 * we have to get categories with parent id zero from sorting table
                 */
                val categoriesListFromTable: ArrayList<LiveStreamCategoryIdDBModel> = userRepo.getAllMovieCategoriesHavingParentIdZeroForParental() ?: arrayListOf()
                // Stored rows exist: only additions and deletions are applied, stored positions
                // stay.
                if (categoriesListFromTable != null && categoriesListFromTable.isNotEmpty()) {
                    val categoriesToRemoveFromSortingTable: ArrayList<LiveStreamCategoryIdDBModel> = arrayListOf()

                    // Rows whose ID the server no longer lists, and whose customType does not
                    // contain "true", are collected for deletion.
                    filterCategoriesFromSortedCategoriesTableForMoviesOneStream(
                        movieCategoriesListSorted = categoriesListFromTable,
                        categoriesToRemoveFromSortingTable = categoriesToRemoveFromSortingTable,
                        vodCategoriesCallback = categoriesToSaveInDB
                    )

                    val categoriesInSortingTable: ArrayList<SortingModelClass> = arrayListOf()
                    // New categories are numbered on from the highest stored position.
                    addNewCategoriesIntoSortedCategoriesListForMoviesOneStream(
                        categoriesToSaveInDB,
                        movieCategoriesListSorted = categoriesListFromTable,
                        categoriesToAddInSortingTable = categoriesInSortingTable,
                        userID
                    )

                    /**
                     * If sorting table contains some items which are not available in current category list then we will remove/delete that item from that sorting table
                     */
                    deleteUnavailableCategoriesFromSortedCategoriesTable(categoriesToRemoveFromSortingTable)

                    // Only new categories are inserted; stored rows are not rewritten.
                    if (categoriesInSortingTable.isNotEmpty()) {
                        userRepo.addSortingCategories(categoriesInSortingTable)
                    }
                    return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")
                } else {
                    // Sorting rows exist but none of the queried movie rows: every stored movie
                    // category gets default positions.
                    val obj = arrayListOf<SortingModelClass>()
                    val movieCat: ArrayList<LiveStreamCategoryIdDBModel> = userRepo.getAllMovieCategoriesFromMainTable() ?: arrayListOf()

                    if (movieCat != null && movieCat.isNotEmpty()) {
                        movieCat.forEachIndexed { index: Int, item: LiveStreamCategoryIdDBModel ->

                            val smc2 = SortingModelClass()
                            smc2.apply {
                                sortingCategoryID = item.liveStreamCategoryID
                                sortingCategoryName = item.liveStreamCategoryName
                                sortingUserID = userID.toString()
                                sortingStreamType = "movies"
                                sortingType = ""
                                // 1-based position in main-table order.
                                sortingPos = index + 1
                                sortingTimeStamp = System.currentTimeMillis()
                            }

                            obj.add(smc2)
                        }
                    }
                    if (obj != null && obj.isNotEmpty()) {
                        userRepo.addSortingCategories(obj)
                    }
                    return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")
                }
            } else {
                /**
                 * else if sorting table is empty
                 */
                val obj = arrayListOf<SortingModelClass>()
                // Empty sorting table: all movie categories get positions 1..n in main-table
                // order.
                val movieCat: ArrayList<LiveStreamCategoryIdDBModel> = userRepo.getAllMovieCategoriesFromMainTable() ?: arrayListOf()

                if (movieCat != null && movieCat.isNotEmpty()) {
                    movieCat.forEachIndexed { index: Int, item: LiveStreamCategoryIdDBModel ->

                        val smc = SortingModelClass()
                        smc.apply {
                            sortingCategoryID = item.liveStreamCategoryID
                            sortingCategoryName = item.liveStreamCategoryName
                            sortingUserID = userID.toString()
                            sortingStreamType = "movies"
                            sortingType = ""
                            sortingPos = index + 1
                            sortingTimeStamp = System.currentTimeMillis()
                        }
                        obj.add(smc)
                    }
                }
                if (obj != null && obj.isNotEmpty()) {
                    userRepo.addSortingCategories(obj)
                }
                return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")
            }
        }
    }

    /**
     * Xtream Codes movie categories: stores the list, then either writes default positions or,
     * when stored movie rows exist, rebuilds the whole movie list: merged in place at server
     * positions, renumbered 1..n, stripped of categories gone from the server and re-inserted
     * after the movie rows are cleared.
     */
    private suspend fun handleVodCategoriesResponseSuccessXtreamCodes(
        vodCategoriesCallback: List<VodCategoriesCallback>?,
        loginType: String,
        userID: Int
    ): GetCategoriesResponseModel {

        // A null or empty list returns failed and nothing in the database changes.
        if (vodCategoriesCallback == null || vodCategoriesCallback.isEmpty()) {
            return GetCategoriesResponseModel.getCategoriesResponse("failed")
        } else {
            val categoriesToSaveInDB: ArrayList<VodCategoriesCallback>
                = arrayListOf<VodCategoriesCallback>()

            categoriesToSaveInDB.addAll(vodCategoriesCallback)

            // The main movie category table is emptied before the new list is added.
            userRepo.makeEmptyMovieCategory(userID, loginType, "user")
            userRepo.addMovieCategories(vodCategoriesCallback, "user")

            /**
             * Here we will create a working object of sorting categories which will be stored in sorting table later
             */
            if (userRepo.sortingTableCount() != 0) {
                /**
                 * if sorting table is not empty
                 */

                /**
                 * we have to get categories with parent id zero from sorting table
                 */
                val categoriesListFromTable: ArrayList<LiveStreamCategoryIdDBModel> = userRepo.getAllMovieCategoriesHavingParentIdZeroForParental() ?: arrayListOf()
                // Stored movie rows exist, so the server list is merged into the user's order.
                if (categoriesListFromTable != null && categoriesListFromTable.isNotEmpty()) {
                    val categoriesToRemoveFromSortingTable: ArrayList<LiveStreamCategoryIdDBModel> = arrayListOf()

                    // The removal list is built before the merge adds new categories.
                    filterCategoriesFromSortedCategoriesTableForMovies(
                        movieCategoriesListSorted = categoriesListFromTable,
                        categoriesToRemoveFromSortingTable = categoriesToRemoveFromSortingTable,
                        vodCategoriesCallback = categoriesToSaveInDB
                    )

                    val categoriesInSortingTable: ArrayList<SortingModelClass> = arrayListOf()
                    // The merge outputs every category of the merged list, renumbered from 1.
                    addNewCategoriesIntoSortedCategoriesListForMovies(
                        categoriesToSaveInDB,
                        movieCategoriesListSorted = categoriesListFromTable,
                        categoriesToAddInSortingTable = categoriesInSortingTable,
                        userID
                    )

                    /**
                     * If sorting table contains some items which are not available in current category list then we will remove/delete that item from that sorting table
                     * then we will insert all the items in sorting table as new object
                     * (as we had removed all old items from sorting table)
                     */
                    userRepo.makeEmptySortingTable(true, "movies")

                    if (categoriesInSortingTable.isNotEmpty()) {
                        // With no removed categories every entry stays; otherwise entries whose ID
                        // matches a removed row are dropped, so rebuilt positions 1..4 with the
                        // second category gone are saved as 1, 3, 4.
                        categoriesInSortingTable.removeAll {
                            when {
                                Objects.nonNull(categoriesToRemoveFromSortingTable) && categoriesToRemoveFromSortingTable.isEmpty() -> false
                                else -> categoriesToRemoveFromSortingTable.any { xyz -> xyz.liveStreamCategoryID == it.sortingCategoryID }
                            }
                        }

                        userRepo.addSortingCategories(categoriesInSortingTable)
                    }
                    return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")
                } else {
                    // Sorting rows exist but none of the queried movie rows: default positions
                    // from the main table.
                    val obj = arrayListOf<SortingModelClass>()
                    val movieCat: ArrayList<LiveStreamCategoryIdDBModel> = userRepo.getAllMovieCategoriesFromMainTable() ?: arrayListOf()

                    if (movieCat != null && movieCat.isNotEmpty()) {
                        movieCat.forEachIndexed { index: Int, item: LiveStreamCategoryIdDBModel ->

                            val smc2 = SortingModelClass()
                            smc2.apply {
                                sortingCategoryID = item.liveStreamCategoryID
                                sortingCategoryName = item.liveStreamCategoryName
                                sortingUserID = userID.toString()
                                sortingStreamType = "movies"
                                sortingType = ""
                                sortingPos = index + 1
                                sortingTimeStamp = System.currentTimeMillis()
                            }

                            obj.add(smc2)
                        }
                    }
                    if (obj != null && obj.isNotEmpty()) {
                        userRepo.addSortingCategories(obj)
                    }
                    return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")
                }
            } else {
                /**
                 * else if sorting table is empty
                 */
                val obj = arrayListOf<SortingModelClass>()
                // Empty sorting table: default positions 1..n from the main table.
                val movieCat: ArrayList<LiveStreamCategoryIdDBModel> = userRepo.getAllMovieCategoriesFromMainTable() ?: arrayListOf()

                if (movieCat != null && movieCat.isNotEmpty()) {
                    movieCat.forEachIndexed { index: Int, item: LiveStreamCategoryIdDBModel ->

                        val smc = SortingModelClass()
                        smc.apply {
                            sortingCategoryID = item.liveStreamCategoryID
                            sortingCategoryName = item.liveStreamCategoryName
                            sortingUserID = userID.toString()
                            sortingStreamType = "movies"
                            sortingType = ""
                            sortingPos = index + 1
                            sortingTimeStamp = System.currentTimeMillis()
                        }
                        obj.add(smc)
                    }
                }
                if (obj != null && obj.isNotEmpty()) {
                    userRepo.addSortingCategories(obj)
                }
                return GetCategoriesResponseModel.getCategoriesResponse("successfully saved to DB")
            }
        }
    }

    // XtreamCodes API
    private suspend fun handleVodStreamsResponseSuccessXtreamCodes(
        vodStreamsCallbacks: List<VodStreamsCallback>?,
        loginType: String,
        userID: Int
    ): GetStreamsResponseModel {
        // A null or empty list sets emptyMovies and reports failure; stored movie streams are left
        // as they are.
        if (vodStreamsCallbacks.isNullOrEmpty()) {
            emptyMovies = true
            return GetStreamsResponseModel.onStreamsResponseSavedToDB(
                "failed",
                false,
                emptyLive,
                true,
                emptySeries
            )
        } else {
            // first make empty vod streams in db
            userRepo.makeEmptyVODStreams(userID, loginType, "user", false)
            // Stored movie streams were cleared just before; emptyMovies is reset here and set
            // again below if the save fails.
            emptyMovies = false
            // An exception from the save counts as a failed save.
            val response = try {
                userRepo.addAllAvailableMovies(
                    vodStreamsCallbacks, "user"
                )
            } catch (e: Exception) {
                false
            }
            return if (response) {
                emptyMovies = false
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    "successfully saved to DB",
                    true,
                    emptyLive,
                    false,
                    emptySeries
                )
            } else {
                emptyMovies = true
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    "failed",
                    false,
                    emptyLive,
                    true,
                    emptySeries
                )
            }
        }
    }

    // OneStream API
    private suspend fun handleVodStreamsResponseSuccessOneStream(
        vodStreamsCallbacks: VodStreamsCallbackOneStream?,
        loginType: String,
        userID: Int
    ): GetStreamsResponseModel {
        // A null response or an empty list sets emptyMovies and reports failure without clearing
        // stored streams.
        if (vodStreamsCallbacks == null || vodStreamsCallbacks.vodStreamsList.isNullOrEmpty()) {
            emptyMovies = true
            return GetStreamsResponseModel.onStreamsResponseSavedToDB(
                "failed",
                false,
                emptyLive,
                true,
                emptySeries
            )
        } else {
            // first make empty vod streams in db
            userRepo.makeEmptyVODStreams(userID, loginType, "user", false)
            // The stored movie streams were cleared on the line before; the flag is reset until
            // the save result is known.
            emptyMovies = false
            // An exception thrown by the save counts as failure.
            val response = try {
                userRepo.addAllAvailableMoviesOneStreamAPI(
                    vodStreamsCallbacks.vodStreamsList, "user"
                )
            } catch (e: Exception) {
                false
            }
            return if (response) {
                emptyMovies = false
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    "successfully saved to DB",
                    true,
                    emptyLive,
                    false,
                    emptySeries
                )
            } else {
                emptyMovies = true
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    "failed",
                    false,
                    emptyLive,
                    true,
                    emptySeries
                )
            }
        }

    }

    // Proceed from series info: fetch the next series info or signal that all series info is fetched
    private suspend fun proceedFromSeriesInfo(
        username: String,
        password: String,
        userID: Int,
        oneStreamToken: String,
        loginType: String
    ) {
        // Loop point of the series walk: while the queue for this login type has entries, the next
        // one is processed, which ends by calling back here; an empty queue emits
        // AllSeriesInfoFetchedSuccessfully. A login type matching neither constant emits nothing,
        // so the walk ends silently.
        if (loginType == AppConst.TYPE_API) {
            if (lastAddedSeriesListXtreamCodes.size > 0) {
                getNextSeriesInfo(username, password, userID, oneStreamToken, loginType)
            } else {
                _events.emit(RepoEvent.AllSeriesInfoFetchedSuccessfully)
            }
        } else if (loginType == AppConst.TYPE_ONESTREAM_API) {
            if (lastAddedSeriesListOneStream.size > 0) {
                getNextSeriesInfoOneStreamAPI(username, password, userID, oneStreamToken, loginType)
            } else {
                _events.emit(RepoEvent.AllSeriesInfoFetchedSuccessfully)
            }
        }
    }

    // Proceed from vod info: fetch the next movie info or signal that all movie info is fetched
    private suspend fun proceedFromVodInfo(
        username: String,
        password: String,
        userID: Int,
        oneStreamToken: String,
        loginType: String
    ) {
        // Loop point of the movie walk: a non-empty queue goes on to the next movie, an empty one
        // emits AllMoviesInfoFetchedSuccessfully carrying the credentials and token back to the
        // collector. Other login types emit nothing.
        if (loginType == AppConst.TYPE_API) {
            if (lastAddedMoviesListXtreamCodes.size > 0) {
                getNextMoviesInfo(username, password, userID, oneStreamToken, loginType)
            } else {
                _events.emit(
                    RepoEvent.AllMoviesInfoFetchedSuccessfully(
                        username,
                        password,
                        userID,
                        loginType,
                        oneStreamToken
                    )
                )
            }
        } else if (loginType == AppConst.TYPE_ONESTREAM_API) {
            if (lastAddedMoviesListOneStream.size > 0) {
                getNextMoviesInfoOneStreamAPI(username, password, userID, oneStreamToken, loginType)
            } else {
                _events.emit(
                    RepoEvent.AllMoviesInfoFetchedSuccessfully(
                        username,
                        password,
                        userID,
                        loginType,
                        oneStreamToken
                    )
                )
            }
        }
    }

    /**
     * Takes the first TMDB logo's file path and passes it with the episode response to
     * saveSeriesEpisodeInfoResponseToDB; a null callback or no logos gives an empty path.
     */
    private suspend fun proceedWithSeriesTitleImagesResponseSuccess(
        username: String,
        password: String,
        seriesID: String,
        userID: Int,
        loginType: String,
        oneStreamToken: String,
        jsonElementResponse: JsonElement?,
        calledFrom: String,
        tmdbMovieImageCallback: TMDBMovieImageCallback?
    ) {
        //we get the title image URL as expected

        var tmdbMovieTitleImageUrl = ""
        // If anything inside the try throws, including the save itself, the catch calls the save
        // again with the path found so far.
        try {
            if (tmdbMovieImageCallback != null && tmdbMovieImageCallback.logos != null && tmdbMovieImageCallback.logos!!.isNotEmpty()
            ) {
                if ((tmdbMovieImageCallback.logos?.size ?: 0) >= 0) {
                    tmdbMovieTitleImageUrl = tmdbMovieImageCallback.logos?.getOrNull(0)?.filePath.toString()
                }
                // The save is given the series ID and response carried along from the episode
                // request.
                saveSeriesEpisodeInfoResponseToDB(seriesID, username, password, userID, loginType, oneStreamToken, jsonElementResponse, calledFrom, tmdbMovieTitleImageUrl)
            } else {
                //proceed without the image
                saveSeriesEpisodeInfoResponseToDB(seriesID, username, password, userID, loginType, oneStreamToken, jsonElementResponse, calledFrom, "")
            }
        } catch (e: Exception) {
            //proceed with the image URL found so far, if any
            saveSeriesEpisodeInfoResponseToDB(seriesID, username, password, userID, loginType, oneStreamToken, jsonElementResponse, calledFrom, tmdbMovieTitleImageUrl)
        }
    }

    /**
     * Used when a TMDB logo or search request did not succeed; every caller in this class passes
     * an empty path, so the series is saved without a title image.
     */
    private suspend fun proceedWithSeriesTitleImagesResponseError(
        username: String,
        password: String,
        seriesID: String,
        userID: Int,
        loginType: String,
        oneStreamToken: String,
        jsonElementResponse: JsonElement?,
        calledFrom: String,
        tmdbMovieTitleImageUrl: String
    ) {
        saveSeriesEpisodeInfoResponseToDB(seriesID, username, password, userID, loginType, oneStreamToken, jsonElementResponse, calledFrom, tmdbMovieTitleImageUrl)
    }

    /**
     * Picks a TMDB show ID from search results: exactly one result is used directly; with more
     * than one, the first whose name or original name contains the series title is used; otherwise
     * the series is saved without a title image.
     */
    private suspend fun proceedWithSeriesTVShowsInfoResponseSuccess(
        username: String,
        password: String,
        seriesID: String,
        userID: Int,
        loginType: String,
        oneStreamToken: String,
        jsonElementResponse: JsonElement?,
        calledFrom: String,
        searchTMDBTVShowsCallback: SearchTMDBTVShowsCallback?,

        ) {
        //check if we were able to find an exact match with the series' name
        try {
            // totalResults must be exactly 1 and the first result non-null for the direct path.
            if (searchTMDBTVShowsCallback?.totalResults != null && searchTMDBTVShowsCallback.totalResults == 1 && searchTMDBTVShowsCallback.results != null && searchTMDBTVShowsCallback.results?.get(0) != null) {
                //we found 1 result so send it to be resolved

                requestSeriesTitleImages(
                    searchTMDBTVShowsCallback.results?.get(0)?.id.toString(),
                    seriesID, username, password, userID, loginType, oneStreamToken, jsonElementResponse, calledFrom
                )
            } else if (searchTMDBTVShowsCallback?.totalResults != null && searchTMDBTVShowsCallback.totalResults!! > 1 && searchTMDBTVShowsCallback.results != null) {
                //we found more than 1 result so try to find a match in titles
                var tmdbTVShowsID = ""
                // The title comes from the Xtream Codes or OneStream fields depending on
                // calledFrom, the same choice requestTVShowsInfo made for the search.
                val seriesTitle = if (calledFrom == "player_api") currentSeriesInfoName else currentSeriesInfoNameOneStream
                for (i in 0 until searchTMDBTVShowsCallback.results!!.size) {
                    // contains is case-sensitive: a title "Dark" matches "Dark Matter" but not
                    // "dark". A null name hits !! and throws, which the catch below turns into a
                    // save without an image.
                    if (searchTMDBTVShowsCallback.results?.getOrNull(i)!!.name!!.contains(seriesTitle) ||
                        searchTMDBTVShowsCallback.results?.getOrNull(i)!!.originalName!!.contains(seriesTitle)) {
                        tmdbTVShowsID = searchTMDBTVShowsCallback.results?.getOrNull(i)!!.id.toString()
                        break
                    }
                }

                // An empty ID means no title matched, so no logo request is made.
                if (tmdbTVShowsID.isNotEmpty()) {
                    requestSeriesTitleImages(
                        tmdbTVShowsID,
                        seriesID, username, password, userID, loginType, oneStreamToken, jsonElementResponse, calledFrom
                    )
                } else {
                    //proceed with adding the series episodes info to DB
                    saveSeriesEpisodeInfoResponseToDB(seriesID, username, password, userID, loginType, oneStreamToken, jsonElementResponse, calledFrom, "")
                }
            } else {
                //proceed with adding the series episodes info to DB
                saveSeriesEpisodeInfoResponseToDB(seriesID, username, password, userID, loginType, oneStreamToken, jsonElementResponse, calledFrom, "")
            }
        } catch (e: Exception) {
            //proceed with adding the series episodes info to DB
            saveSeriesEpisodeInfoResponseToDB(seriesID, username, password, userID, loginType, oneStreamToken, jsonElementResponse, calledFrom, "")
        }
    }

    /**
     * Finds a TMDB ID for the movie, from the Xtream Codes info first and otherwise from the
     * OneStream info, then either requests the TMDB title image or saves straight away with an
     * empty image path.
     */
    private suspend fun proceedWithVODInfoResponse(
        username: String,
        password: String,
        userID: Int,
        loginType: String,
        oneStreamToken: String,
        vodInfoCallback: VodInfoCallback?,
        calledFrom: String,
        vodInfoCallbackOneStreamAPI: VODSingleStreamInfoCallback?
    ) {
        //Here we check if we can get a title image for this movie

        //proceed to get the title image so get the tmdb's id
        var tmdbID = ""
        try {
            // The OneStream info is consulted only when the Xtream Codes info or its tmdb_id is
            // null; a missing OneStream ID gives "".
            tmdbID = if (vodInfoCallback?.info != null && vodInfoCallback.info?.tmdb_id != null) {
                vodInfoCallback.info?.tmdb_id.toString()
            } else {
                (vodInfoCallbackOneStreamAPI?.info?.tmdbID ?: "").toString()
            }
        } catch (e: Exception) {
            //proceed without the title image
        }

        // An empty ID skips the TMDB request entirely.
        if (tmdbID.isNotEmpty()) {
            //it's safe to query the tmdb for the movie title image
            requestTMDBMovieTitleImage(username, password, userID, loginType, oneStreamToken, vodInfoCallback, tmdbID, calledFrom, vodInfoCallbackOneStreamAPI)
        } else {
            //proceed without the title image
            saveVodInfoResponseToDB(username, password, userID, loginType, oneStreamToken, vodInfoCallback, "", calledFrom, vodInfoCallbackOneStreamAPI)
        }
    }

    /**
     * Fetches TMDB logos for tmdbID on the IO dispatcher and routes the outcome: Success goes to
     * the logo handler, any other result, null included, saves the series with an empty image
     * path.
     */
    private suspend fun requestSeriesTitleImages(
        tmdbID: String, 
        seriesID: String, 
        username: String, 
        password: String, 
        userID: Int, 
        loginType: String, 
        oneStreamToken: String, 
        jsonElementResponse: JsonElement?, 
        calledFrom: String
    ) {
        var response: APIResult<Any?>? = null
        withContext(Dispatchers.IO) {
            // The fetch object is built and invoked inside also, so element is read only after the
            // call has returned; the APIResult type argument is not checked by the cast.
            response = Ref.ObjectRef<Any?>().also { SeriesTitleImagesFetch(it, this@ImportDataRepository, tmdbID)() }.element as APIResult<Any?>?
        }
        
        // The Success data is cast to TMDBMovieImageCallback? without a runtime check of its type.
        when (val result = response) {
            is APIResult.Success -> proceedWithSeriesTitleImagesResponseSuccess(username, password, seriesID, userID, loginType, oneStreamToken, jsonElementResponse, calledFrom, (result as APIResult.Success<TMDBMovieImageCallback?>).data)
            else -> proceedWithSeriesTitleImagesResponseError(username, password, seriesID, userID, loginType, oneStreamToken, jsonElementResponse, calledFrom, "")
        }
    }

    /**
     * Fetches TMDB logos for a movie on the IO dispatcher; Success passes the logo callback on
     * with both info callbacks, any other outcome saves the movie with an empty image path.
     */
    private suspend fun requestTMDBMovieTitleImage(
        username: String,
        password: String,
        userID: Int,
        loginType: String,
        oneStreamToken: String,
        vodInfoCallback: VodInfoCallback?,
        tmdbId: String,
        calledFrom: String,
        vodInfoCallbackOneStreamAPI: VODSingleStreamInfoCallback?
    ) {
        var response: APIResult<Any?>? = null
        withContext(Dispatchers.IO) {
            // The result is read from the ref's element after the fetch has run on the IO
            // dispatcher.
            response = Ref.ObjectRef<Any?>().also { TmdbMovieTitleImageFetch(it, this@ImportDataRepository, tmdbId)() }.element as APIResult<Any?>?
        }

        when (val result = response) {
            is APIResult.Success -> {
                tmDBMovieTitleImageResponseSuccess(username, password, userID, loginType, oneStreamToken, (result as APIResult.Success<TMDBMovieImageCallback?>).data, calledFrom, vodInfoCallback, vodInfoCallbackOneStreamAPI)
            }
            else -> {
                tmDBMovieTitleImageResponseError(
                    username,
                    password,
                    userID,
                    loginType,
                    oneStreamToken,
                    vodInfoCallback,
                    calledFrom,
                    vodInfoCallbackOneStreamAPI
                )
            }
        }
    }

    /**
     * Searches TMDB by the current series title on the IO dispatcher; a Success goes to the result
     * matcher, anything else saves the series with an empty image path.
     */
    private suspend fun requestTVShowsInfo(
        tmdbID: String,
        seriesID: String,
        username: String,
        password: String,
        userID: Int,
        loginType: String,
        oneStreamToken: String,
        jsonElementResponse: JsonElement?,
        calledFrom: String
    ) {
        // player_api means the Xtream Codes title; any other calledFrom uses the OneStream title.
        val seriesTitle = if (calledFrom == "player_api") {
            currentSeriesInfoName
        } else {
            currentSeriesInfoNameOneStream
        }
        var response: APIResult<Any?>? = null
        withContext(Dispatchers.IO) {
            response = Ref.ObjectRef<Any?>().also { TvShowsInfoFetch(it, this@ImportDataRepository, seriesTitle)() }.element as APIResult<Any?>?
        }

        when (val result = response) {
            is APIResult.Success -> proceedWithSeriesTVShowsInfoResponseSuccess(username, password, seriesID, userID, loginType, oneStreamToken, jsonElementResponse, calledFrom, (result as APIResult.Success<SearchTMDBTVShowsCallback?>).data)
            else -> proceedWithSeriesTitleImagesResponseError(username, password, seriesID, userID, loginType, oneStreamToken, jsonElementResponse, calledFrom, "")
        }
    }

    /**
     * Last step for one series: reports progress, parses the seasons from the episode response,
     * saves a recent series record built from the current series fields and moves on through
     * proceedFromSeriesInfo. The player_api branch uses the Xtream Codes fields; any other
     * calledFrom uses the OneStream fields, first filling empty ones from the response's info
     * object.
     */
    private suspend fun saveSeriesEpisodeInfoResponseToDB(
        seriesID: String?,
        username: String,
        password: String,
        userID: Int,
        loginType: String,
        oneStreamToken: String,
        jsonElement: JsonElement?,
        calledFrom: String,
        tmdbMovieTitleImageUrl: String?
    ) {
        // Counts every series handled, and the event carries all four queue sizes so a collector
        // can show progress for either login type.
        seriesRequestCountNumber++
        _events.emit(
            RepoEvent.UpdateCurrentStreamTypeResponse(
                "series",
                seriesRequestCountNumber,
                lastAddedMoviesListXtreamCodes.size,
                lastAddedSeriesListXtreamCodes.size,
                lastAddedMoviesListOneStream.size,
                lastAddedSeriesListOneStream.size,
                loginType
            )
        )

        // Waits 700 ms before parsing; delay suspends the coroutine rather than blocking the
        // thread.
        delay(700)
        // Season and episode lists are shared across series, so they are cleared before this
        // response is parsed.
        seasonsArray.clear()
        episdoeDetailsCallbacksList.clear()

        if (calledFrom == "player_api") {
            // PARSE WITH XTREAM CODES MODEL

            if (jsonElement == null) {
                // With no response body nothing is saved and the walk continues; if continuing
                // throws, it is tried once more.
                try {
                    proceedFromSeriesInfo(
                        username,
                        password,
                        userID,
                        oneStreamToken,
                        loginType
                    )
                } catch (ignored: Exception) {
                    // Retry once when proceeding fails
                    proceedFromSeriesInfo(
                        username,
                        password,
                        userID,
                        oneStreamToken,
                        loginType
                    )
                }
                return
            }

            var jsonObjectInner: JSONObject? = null
            try {
                // The Gson element's text is reparsed with org.json; a parse failure leaves
                // jsonObjectInner null and the later steps find nothing.
                jsonObjectInner = JSONObject(jsonElement.toString())
            } catch (ignored: Exception) {
            }

            var episodesJSONS: String? = null
            try {
                if (jsonObjectInner != null && jsonObjectInner.has("episodes")) {
                    // getString returns the episodes value as text whether it is an array or an
                    // object; it is used only to skip an empty array "[]".
                    episodesJSONS = jsonObjectInner.getString("episodes")
                }
            } catch (ignored: Exception) {
            }

            try {
                // The release date is taken only when info is a JSON object that has releaseDate.
                if (jsonObjectInner != null && jsonObjectInner.has("info") && jsonObjectInner["info"] is JSONObject) {
                    if (jsonObjectInner.getJSONObject("info").has("releaseDate")) {
                        currentSeriesReleaseDate = jsonObjectInner.getJSONObject("info").getString("releaseDate")
                        if (currentSeriesReleaseDate.isEmpty()) {
                            currentSeriesReleaseDate = "N/A"
                        }
                    }
                }
            } catch (ignored: Exception) {
            }

            // Episodes come either as an array of arrays or as an object whose values are arrays;
            // each inner array goes through episodeSetFromJson. Example:
            // {"1":[{"season":1},{"season":1}],"2":[{"season":2}]} yields three entries and
            // seasons 1 and 2.
            if (episodesJSONS != null && episodesJSONS != "[]") {
                try {
                    if (jsonObjectInner!!.get("episodes") is JSONArray) {
                        val jsonArray = jsonObjectInner.getJSONArray("episodes")
                        // Cleared again so only this response's episodes are counted.
                        episdoeDetailsCallbacksList.clear()
                        for (i in 0..<jsonArray.length()) {
                            if (jsonArray[i] is JSONArray) {
                                val jsonArrayEpisode = JSONArray(jsonArray[i].toString())
                                episodeSetFromJson(jsonArrayEpisode, jsonArrayEpisode.length())
                            }
                        }
                    } else if (jsonObjectInner.get("episodes") is JSONObject) {
                        episdoeDetailsCallbacksList.clear()
                        val jsonObjectDict = jsonObjectInner.getJSONObject("episodes")
                        val iterator: MutableIterator<String?> = jsonObjectDict.keys()
                        while (iterator.hasNext()) {
                            val key = iterator.next()
                            // Values that are not arrays are skipped.
                            if (jsonObjectDict[key!!] is JSONArray) {
                                val jsonArrayEpisode = JSONArray(jsonObjectDict[key].toString())
                                episodeSetFromJson(jsonArrayEpisode, jsonArrayEpisode.length())
                            }
                        }
                    }
                } catch (_: Exception) {
                }
            }
        } else {
            // PARSE WITH ONE STREAM MODEL

            if (jsonElement == null) {
                // OneStream path with no body continues without saving, and without the retry the
                // player_api branch has.
                proceedFromSeriesInfo(
                    username,
                    password,
                    userID,
                    oneStreamToken,
                    loginType
                )
                return
            }

            var jsonObject: JSONObject? = null
            try {
                // A parse failure leaves jsonObject null, so no info is merged and no episodes are
                // found.
                jsonObject = JSONObject(jsonElement.toString())
            } catch (ignored: Exception) {
            }

            var episodesJSONS: String? = null
            try {
                if (jsonObject != null && jsonObject.has("episodes")) {
                    episodesJSONS = jsonObject.getString("episodes")
                }
            } catch (ignored: Exception) {
            }

            var dictInfo: JSONObject? = null
            try {
                // info is used only when it is a JSON object; any other shape leaves dictInfo
                // null.
                if (jsonObject != null && (jsonObject.has("info")) && jsonObject["info"] is JSONObject) {
                    dictInfo = jsonObject.getJSONObject("info")
                }
            } catch (_: Exception) {
            }

            // Each OneStream field is filled only if still empty after copying from the queue, so
            // values from the series list take precedence over the info object.
            if (dictInfo != null) {
                if (currentSeriesInfoCoverOneStream.isEmpty() && dictInfo.has("cover")) {
                    try {
                        val tempCover = dictInfo.getString("cover")
                        if (tempCover.isNotEmpty()) {
                            currentSeriesInfoCoverOneStream = tempCover
                        }
                    } catch (ignored: Exception) {
                    }
                }
                if (currentSeriesInfoTrailerOneStream.isEmpty() && dictInfo.has("youtube_trailer")) {
                    try {
                        val tempTrailer = dictInfo.getString("youtube_trailer")
                        if (tempTrailer.isNotEmpty()) {
                            currentSeriesInfoTrailerOneStream = tempTrailer
                        }
                    } catch (ignored: Exception) {
                    }
                }
                if (currentSeriesInfoGenreOneStream.isEmpty() && dictInfo.has("genre")) {
                    try {
                        val tempGenre = dictInfo.getString("genre")
                        if (tempGenre.isNotEmpty()) {
                            currentSeriesInfoGenreOneStream = tempGenre
                        }
                    } catch (ignored: Exception) {
                    }
                }
                if (currentSeriesReleaseDateOneStream.isEmpty() && dictInfo.has("release_date")) {
                    try {
                        val tempReleaseDate = dictInfo.getString("release_date")
                        if (tempReleaseDate.isNotEmpty()) {
                            currentSeriesReleaseDateOneStream = tempReleaseDate
                        }
                    } catch (ignored: Exception) {
                    }
                }
                if (currentSeriesInfoPlotOneStream.isEmpty() && dictInfo.has("plot")) {
                    try {
                        val tempPlot = dictInfo.getString("plot")
                        if (tempPlot.isNotEmpty()) {
                            currentSeriesInfoPlotOneStream = tempPlot
                        }
                    } catch (ignored: Exception) {
                    }
                }
                if (currentSeriesInfoCastOneStream.isEmpty() && dictInfo.has("cast")) {
                    try {
                        val tempCast = dictInfo.getString("cast")
                        if (tempCast.isNotEmpty()) {
                            currentSeriesInfoCastOneStream = tempCast
                        }
                    } catch (ignored: Exception) {
                    }
                }
                // A numeric rating is cut to a whole number: 7.8 becomes "7"; other values are
                // saved as their text.
                if (currentSeriesInfoRatingOneStream.isEmpty() && dictInfo.has("rating")) {
                    try {
                        val tempRating = dictInfo["rating"]
                        val tempRatingStr: String = if (tempRating is Number) {
                            tempRating.toInt().toString()
                        } else {
                            tempRating.toString()
                        }
                        if (tempRatingStr.isNotEmpty()) {
                            currentSeriesInfoRatingOneStream = tempRatingStr
                        }
                    } catch (ignored: Exception) {
                    }
                }
                if (currentSeriesInfoDirectorOneStream.isEmpty() && dictInfo.has("director")) {
                    try {
                        val tempDirector = dictInfo.getString("director")
                        if (tempDirector.isNotEmpty()) {
                            currentSeriesInfoDirectorOneStream = tempDirector
                        }
                    } catch (ignored: Exception) {
                    }
                }
                if (currentSeriesInfoBackdropOneStream.isEmpty() && dictInfo.has("backdrop_path")) {
                    try {
                        // backdrop_path must be an array; its first element is used, and any other
                        // shape is caught and ignored.
                        val tempPosters = dictInfo["backdrop_path"] as JSONArray
                        if (tempPosters.length() > 0) {
                            currentSeriesInfoBackdropOneStream = tempPosters[0] as String
                        }
                    } catch (ignored: Exception) {
                    }
                }
                if (currentSeriesInfoTmdbIDOneStream.isEmpty() && dictInfo.has("tmdb_id")) {
                    try {
                        val tempId = dictInfo["tmdb_id"]
                        // A numeric TMDB ID loses any fraction, so 1396.0 becomes "1396".
                        val tempIdStr: String = if (tempId is Number) {
                            tempId.toInt().toString()
                        } else {
                            tempId.toString()
                        }
                        if (tempIdStr.isNotEmpty()) {
                            currentSeriesInfoTmdbIDOneStream = tempIdStr
                        }
                    } catch (ignored: Exception) {
                    }
                }
            }

            // Same episode parsing as the player_api branch, on the OneStream response.
            if (episodesJSONS != null && episodesJSONS != "[]") {
                try {
                    if (jsonObject!!.get("episodes") is JSONArray) {
                        val jsonArray = jsonObject.getJSONArray("episodes")
                        episdoeDetailsCallbacksList.clear()
                        for (i in 0..<jsonArray.length()) {
                            if (jsonArray[i] is JSONArray) {
                                val jsonArrayEpisode = JSONArray(jsonArray[i].toString())
                                episodeSetFromJson(jsonArrayEpisode, jsonArrayEpisode.length())
                            }
                        }
                    } else if (jsonObject.get("episodes") is JSONObject) {
                        episdoeDetailsCallbacksList.clear()
                        val jsonObjectDict = jsonObject.getJSONObject("episodes")
                        val iterator: MutableIterator<String?> = jsonObjectDict.keys()
                        while (iterator.hasNext()) {
                            val key = iterator.next()
                            if (jsonObjectDict[key!!] is JSONArray) {
                                val jsonArrayEpisode = JSONArray(jsonObjectDict[key].toString())
                                episodeSetFromJson(jsonArrayEpisode, jsonArrayEpisode.length())
                            }
                        }
                    }
                } catch (_: Exception) {
                }
            }
        }

        // Season numbers are deduplicated, so ten episodes spread over seasons 1 and 2 save
        // seasons as 2.
        if (!episdoeDetailsCallbacksList.isEmpty()) {
            for (episodeDetailsCallback in episdoeDetailsCallbacksList) {
                val seasonNumber = episodeDetailsCallback.seasonNumber
                // A null or -1 season is left out of the count.
                if (seasonNumber != null && seasonNumber != -1) {
                    if (!seasonsArray.contains(seasonNumber)) {
                        seasonsArray.add(seasonNumber)
                    }
                }
            }
        }

        // The player_api save runs on the IO dispatcher; a failure in saving or in moving on is
        // caught and proceedFromSeriesInfo is called once more.
        if (calledFrom == "player_api") {
            try {
                // ADD TO DB
                withContext(Dispatchers.IO) {
                    val recentMoviesInfoModel = RecentMoviesInfoModel()
                    recentMoviesInfoModel.name = currentSeriesInfoName
                    recentMoviesInfoModel.director = currentSeriesInfoDirector
                    recentMoviesInfoModel.backdropPath =
                        currentSeriesInfoBackdrop
                    recentMoviesInfoModel.cast = currentSeriesInfoCast
                    recentMoviesInfoModel.streamID =
                        currentSeriesInfoSeriesID
                    recentMoviesInfoModel.description =
                        currentSeriesInfoPlot
                    recentMoviesInfoModel.genre = currentSeriesInfoGenre
                    recentMoviesInfoModel.categoryID =
                        currentSeriesInfoCategoryID
                    recentMoviesInfoModel.releaseDate =
                        currentSeriesReleaseDate
                    recentMoviesInfoModel.rating = currentSeriesInfoRating
                    recentMoviesInfoModel.type = "series"
                    // Series records are saved with an empty url and type "series".
                    recentMoviesInfoModel.url = ""
                    recentMoviesInfoModel.seasons = seasonsArray.size
                    recentMoviesInfoModel.cover = currentSeriesInfoCover
                    recentMoviesInfoModel.youtubeTrailer =
                        currentSeriesInfoTrailer
                    recentMoviesInfoModel.lastModified =
                        currentSeriesInfoLastModified
                    recentMoviesInfoModel.num = currentSeriesNum
                    recentMoviesInfoModel.tmdbMovieNameFilePath = tmdbMovieTitleImageUrl
                    userRepo.addToRecentMoviesSeriesInfoTable(
                        recentMoviesInfoModel,
                        "user",
                        userID
                    )
                }
                // The rest of the walk runs inside this call, so an exception thrown while
                // processing a later series is also caught by the catch below.
                proceedFromSeriesInfo(
                    username,
                    password,
                    userID,
                    oneStreamToken,
                    loginType
                )
            } catch (ignored: Exception) {
                // Go on with the next step even if saving or proceeding failed
                proceedFromSeriesInfo(
                    username,
                    password,
                    userID,
                    oneStreamToken,
                    loginType
                )
            }
        } else {
            // ADD TO DB
            withContext(Dispatchers.IO) {
                // The OneStream save has no try, so an exception from the database call propagates
                // to the caller.
                val recentMoviesInfoModel = RecentMoviesInfoModel()
                recentMoviesInfoModel.name = currentSeriesInfoNameOneStream
                recentMoviesInfoModel.director =
                    currentSeriesInfoDirectorOneStream
                recentMoviesInfoModel.backdropPath =
                    currentSeriesInfoBackdropOneStream
                recentMoviesInfoModel.cast = currentSeriesInfoCastOneStream
                recentMoviesInfoModel.streamID =
                    currentSeriesInfoSeriesIDOneStream
                recentMoviesInfoModel.description =
                    currentSeriesInfoPlotOneStream
                recentMoviesInfoModel.genre =
                    currentSeriesInfoGenreOneStream
                recentMoviesInfoModel.categoryID =
                    currentSeriesInfoCategoryIDOneStream
                recentMoviesInfoModel.releaseDate =
                    currentSeriesReleaseDateOneStream
                recentMoviesInfoModel.rating =
                    currentSeriesInfoRatingOneStream
                recentMoviesInfoModel.type = "series"
                recentMoviesInfoModel.seasons = seasonsArray.size
                recentMoviesInfoModel.cover =
                    currentSeriesInfoCoverOneStream
                recentMoviesInfoModel.youtubeTrailer =
                    currentSeriesInfoTrailerOneStream
                recentMoviesInfoModel.lastModified =
                    currentSeriesInfoLastModifiedOneStream
                recentMoviesInfoModel.tmdbID =
                    currentSeriesInfoTmdbIDOneStream
                // The episode run time copied from the queue entry is saved as the record's
                // duration.
                recentMoviesInfoModel.duration =
                    currentSeriesInfoEpisodeRuntimeOneStream
                recentMoviesInfoModel.num = currentSeriesNumOneStream
                recentMoviesInfoModel.tmdbMovieNameFilePath =
                    tmdbMovieTitleImageUrl
                userRepo.addToRecentMoviesSeriesInfoTableOneStream(recentMoviesInfoModel)
            }
            proceedFromSeriesInfo(
                username,
                password,
                userID,
                oneStreamToken,
                loginType
            )
        }
    }

    /**
     * Last step for one movie: reports progress, waits 700 ms, saves a recent movie record and
     * continues with proceedFromVodInfo. For player_api the record is built from the
     * VodInfoCallback; for other values the current OneStream fields are topped up from the
     * OneStream info response and saved. Nothing is saved when the relevant callback or its info
     * is null, but the walk still goes on.
     */
    private suspend fun saveVodInfoResponseToDB(
        username: String,
        password: String,
        userID: Int,
        loginType: String, oneStreamToken: String,
        vodInfoCallback: VodInfoCallback?, tmdbMovieTitleImageUrl: String?,
        calledFrom: String?, vodInfoCallbackOneStream: VODSingleStreamInfoCallback?
    ) {
        // Counted before the event, so the first movie's event carries 1.
        moviesRequestCountNumber++
        _events.emit(
            RepoEvent.UpdateCurrentStreamTypeResponse(
                "movies", moviesRequestCountNumber,
                lastAddedMoviesListXtreamCodes.size, lastAddedSeriesListXtreamCodes.size,
                lastAddedMoviesListOneStream.size, lastAddedSeriesListOneStream.size,
                loginType
            )
        )
        // Waits 700 ms; delay suspends rather than blocking the thread.
        delay(700)
        when (calledFrom) {
            "player_api" -> {
                if (vodInfoCallback != null) {
                    if (vodInfoCallback.info != null) {
                        withContext(Dispatchers.IO) {
                            val movieDuration = vodInfoCallback.info?.durationSecs
                            // Duration seconds become "Xm" under one hour and "Xh Ym" otherwise:
                            // 2700 gives "45m" and 5400 gives "1h 30m". Minutes are rounded, so
                            // 3599 gives "60m".
                            val movieDurationNew =
                                if ((movieDuration?.toFloat()?.div(3600f))?.toInt() == 0
                                ) {
                                    "%dm".format(
                                        movieDuration?.toFloat()?.let { it.rem(3600f) }
                                            ?.div(
                                                60f
                                            )?.roundToInt()
                                            ?: 0
                                    )
                                } else {
                                    "%dh %dm".format(
                                        (movieDuration?.toFloat()?.div(3600f))?.toInt(),
                                        movieDuration?.toFloat()?.let { it.rem(3600f) }
                                            ?.div(
                                                60f
                                            )?.roundToInt()
                                            ?: 0
                                    )
                                }

                            // movieData must not be null here. The !! operators throw
                            // NullPointerException, and nothing in this function catches it. When
                            // backdrop is null or empty, the first backdropPath entry is used.
                            vodInfoCallback.info?.let { vodInfo ->

                                userRepo.addToRecentMoviesSeriesInfoTable(RecentMoviesInfoModel(
                                    name = vodInfoCallback.movieData?.name,
                                    director = vodInfo.director,
                                    backdropPath = if (vodInfo.backdrop.isNullOrEmpty() &&
                                        vodInfo.backdropPath.isNotEmpty()
                                    )
                                        vodInfo.backdropPath[0] else vodInfo.backdrop,
                                    cast = vodInfo.cast
                                    , streamID = vodInfoCallback.movieData?.streamId.toString(),
                                    description = vodInfo.plot,
                                    genre = vodInfo.genre,
                                    tmdbID = vodInfo.tmdbId.toString(),
                                    adult = vodInfo.isAdult.toString(),
                                    categoryID = vodInfoCallback.movieData?.categoryId,
                                    releaseDate = vodInfo.releaseDate,
                                    youtubeTrailer = vodInfo.youtubeTrailer,
                                    rating = vodInfo.rating,
                                    duration = movieDurationNew,
                                    type = "movie",
                                    cover = vodInfoCallback.info!!.movieImage,
                                    url = vodInfoCallback.movieData!!.streamUrl,
                                    num = vodInfoCallback.movieData!!.streamId ?: 0,
                                    tmdbMovieNameFilePath = tmdbMovieTitleImageUrl,
                                ), "user", userID
                                )
                            }
                        }
                    }
                }
                // Reached whether or not a record was saved, so a response without info still
                // advances the walk.
                proceedFromVodInfo(username, password, userID, oneStreamToken, loginType)
            }

            else -> {
                if (vodInfoCallbackOneStream != null) {
                    if (vodInfoCallbackOneStream.info != null) {
                        withContext(Dispatchers.IO) {
                            // Each field is read in its own try, so one bad value does not stop
                            // the others.
                            try {
                                // Fields are filled only while empty, so the queue entry's value
                                // wins over the info response.
                                if (currentMovieCoverOneStream.isEmpty()) {
                                    if (!vodInfoCallbackOneStream.info?.movieImage.isNullOrEmpty()) {
                                        currentMovieCoverOneStream =
                                            vodInfoCallbackOneStream.info?.movieImage ?: ""
                                    }
                                }
                            } catch (_: Exception) {
                            }
                            try {
                                if (currentMovieInfoTMDBIDOneStream.isEmpty()) {
                                    if (!(vodInfoCallbackOneStream.info?.tmdbID ?: "").toString()
                                            .isNullOrEmpty()
                                    ) {
                                        currentMovieInfoTMDBIDOneStream =
                                            (vodInfoCallbackOneStream.info?.tmdbID ?: "").toString()
                                    }
                                }
                            } catch (_: Exception) {
                            }
                            // backdrop wins; when it is empty the first backdropPath entry is
                            // used, and any exception gives "".
                            val backDropPath =
                                try {
                                    var backDropPath =
                                        vodInfoCallbackOneStream.info?.backdrop ?: ""
                                    if (backDropPath.isEmpty()) {
                                        if (vodInfoCallbackOneStream.info?.backdropPath != null) {
                                            if (vodInfoCallbackOneStream.info?.backdropPath?.isNotEmpty() == true) {
                                                backDropPath =
                                                    vodInfoCallbackOneStream.info?.backdropPath?.get(
                                                        0
                                                    ) ?: ""
                                            }
                                        }
                                    }
                                    backDropPath
                                } catch (_: Exception) {
                                    ""
                                }
                            val youtubeTrailer =
                                try {
                                    vodInfoCallbackOneStream.info?.youtubeTrailer ?: ""
                                } catch (_: Exception) {
                                    ""
                                }
                            try {
                                if (currentMovieInfoGenreOneStream.isEmpty()) {
                                    if (!vodInfoCallbackOneStream.info?.genre.isNullOrEmpty()) {
                                        currentMovieInfoGenreOneStream =
                                            vodInfoCallbackOneStream.info?.genre ?: ""
                                    }
                                }
                            } catch (_: Exception) {
                            }
                            val description =
                                try {
                                    vodInfoCallbackOneStream.info?.plot ?: ""
                                } catch (_: Exception) {
                                    ""
                                }
                            val cast = try {
                                vodInfoCallbackOneStream.info?.cast ?: ""
                            } catch (_: Exception) {
                                ""
                            }
                            try {
                                if (currentMovieInfoRatingOneStream.isEmpty()) {
                                    if (!vodInfoCallbackOneStream.info?.rating.isNullOrEmpty()) {
                                        currentMovieInfoRatingOneStream =
                                            vodInfoCallbackOneStream.info?.rating ?: ""
                                    }
                                }
                            } catch (_: Exception) {
                            }
                            val director: String =
                                try {
                                    vodInfoCallbackOneStream.info?.director ?: ""
                                } catch (_: Exception) {
                                    ""
                                }
                            val releaseDate: String =
                                try {
                                    vodInfoCallbackOneStream.info?.releaseDate ?: ""
                                } catch (_: Exception) {
                                    ""
                                }
                            // Holds raw seconds as text here and is reformatted below.
                            var duration: String =
                                try {
                                    (vodInfoCallbackOneStream.info?.durationSecs ?: "").toString()
                                } catch (_: Exception) {
                                    ""
                                }

                            try {
                                if (currentMovieInfoIsAdultOneStream.isEmpty()) {
                                    if (!(vodInfoCallbackOneStream.info?.isAdult ?: "").toString().isNullOrEmpty()) {
                                        currentMovieInfoIsAdultOneStream =
                                            (vodInfoCallbackOneStream.info?.isAdult ?: "").toString()
                                    }
                                }
                            } catch (_: Exception) {
                            }
                            try {
                                if (currentMovieInfoCategoryIDOneStream.isEmpty()) {
                                    if (vodInfoCallbackOneStream.info?.categories != null) {
                                        if (vodInfoCallbackOneStream.info?.categories?.isNotEmpty() == true) {
                                            // The first category of the info response is used only
                                            // when the queue entry had no category ID.
                                            currentMovieInfoCategoryIDOneStream =
                                                vodInfoCallbackOneStream.info?.categories?.first()
                                                    .toString()
                                        }
                                    }
                                }
                            } catch (_: Exception) {
                            }
                            try {
                                if (currentMovieInfoStreamIDOneStream.isEmpty()) {
                                    if (!vodInfoCallbackOneStream.vod?.streamID.isNullOrEmpty()) {
                                        currentMovieInfoStreamIDOneStream =
                                            vodInfoCallbackOneStream.vod?.streamID ?: ""
                                    }
                                }
                            } catch (_: Exception) {
                            }
                            try {
                                if (currentMovieInfoNameOneStream.isEmpty()) {
                                    if (!vodInfoCallbackOneStream.vod?.name.isNullOrEmpty()) {
                                        currentMovieInfoNameOneStream =
                                            vodInfoCallbackOneStream.vod?.name ?: ""
                                    }
                                }
                            } catch (_: Exception) {
                            }
                            // Seconds to "Ym" or "Xh Ym"; left unchanged if not a number
                            try {
                                // Example: "7320" is 2.03 hours, so hours are 2 and minutes
                                // round(120 / 60) = 2, giving "2h 2m".
                                duration = if ((duration.toFloat().div(3600f)).toInt() == 0) {
                                    "${Math.round(duration.toFloat().rem(3600f).div(60f))}m"
                                } else {
                                    "${duration.toFloat().div(3600f).toInt()}h ${
                                        Math.round(duration.toFloat().rem(3600f).div(60f))
                                    }m"
                                }
                            } catch (_: Exception) {
                            }

                            try {
                                if (currentMovieInfoLinksOneStream.isEmpty()) {
                                    var links = ""
                                    // The mp4 link is preferred; mkv is used only when mp4 is null
                                    // or empty.
                                    if (!vodInfoCallbackOneStream.vod?.links?.mp4.isNullOrEmpty()) {
                                        links = vodInfoCallbackOneStream.vod?.links?.mp4 ?: ""
                                    } else if (vodInfoCallbackOneStream.vod?.links != null) {
                                        if (!vodInfoCallbackOneStream.vod?.links?.mkv.isNullOrEmpty()) {
                                            links =
                                                (vodInfoCallbackOneStream.vod?.links?.mkv
                                                    ?: "").toString()
                                        }
                                    }

                                    if (links.isNotEmpty()) {
                                        currentMovieInfoLinksOneStream = links
                                    }
                                }
                            } catch (_: Exception) {
                            }

                            // The record mixes current fields (name, IDs, genre, rating, cover,
                            // links) with values read only from this response (director, cast,
                            // plot, release date, trailer, backdrop).
                            val recentMoviesSeriesInfoModel = RecentMoviesInfoModel()
                            recentMoviesSeriesInfoModel.name = currentMovieInfoNameOneStream
                            recentMoviesSeriesInfoModel.director = director
                            recentMoviesSeriesInfoModel.backdropPath = backDropPath
                            recentMoviesSeriesInfoModel.cast = cast
                            recentMoviesSeriesInfoModel.streamID = currentMovieInfoStreamIDOneStream
                            recentMoviesSeriesInfoModel.description = description
                            recentMoviesSeriesInfoModel.genre = currentMovieInfoGenreOneStream
                            recentMoviesSeriesInfoModel.tmdbID = currentMovieInfoTMDBIDOneStream
                            recentMoviesSeriesInfoModel.adult = currentMovieInfoIsAdultOneStream
                            recentMoviesSeriesInfoModel.categoryID =
                                currentMovieInfoCategoryIDOneStream
                            recentMoviesSeriesInfoModel.releaseDate = releaseDate
                            recentMoviesSeriesInfoModel.youtubeTrailer = youtubeTrailer
                            recentMoviesSeriesInfoModel.rating = currentMovieInfoRatingOneStream
                            recentMoviesSeriesInfoModel.duration = duration
                            recentMoviesSeriesInfoModel.type = "movie"
                            recentMoviesSeriesInfoModel.cover = currentMovieCoverOneStream
                            recentMoviesSeriesInfoModel.url = currentMovieInfoLinksOneStream
                            recentMoviesSeriesInfoModel.num = currentMovieNumOneStream
                            recentMoviesSeriesInfoModel.tmdbMovieNameFilePath =
                                tmdbMovieTitleImageUrl
                            userRepo.addToRecentMoviesSeriesInfoTableOneStream(
                                recentMoviesSeriesInfoModel)

                        }
                    }
                }
                // Continues with the next movie whether or not a record was saved.
                proceedFromVodInfo(username, password, userID, oneStreamToken, loginType)
            }
        }
    }

    private suspend fun saveVodResponseOneStreamAPI(
        streamID: String,
        username: String,
        password: String,
        userID: Int,
        loginType: String,
        oneStreamToken: String,
        vodInfoCallback: VODSingleStreamInfoCallback
    ) {
    }

    /**
     * Reads a TMDB ID from the episode response's info object: key "tmdb" for player_api,
     * "tmdb_id" for OneStream with numbers cut to whole digits. A found ID goes straight to the
     * logo request, otherwise a TMDB search by title is made; any parse failure counts as no ID.
     */
    private suspend fun seriesEpisodeInfoResponseSuccess(
        seriesID: String,
        username: String,
        password: String,
        userID: Int,
        loginType: String,
        oneStreamToken: String,
        jsonElementResponse: JsonElement?,
        calledFrom: String
    ) {
        var tmdbID = ""

        try {
            val seriesEpisodeInformationInitialArrayJsonObj =
                JSONObject(jsonElementResponse.toString())

            // info must be a JSON object; any other shape leaves tmdbID empty.
            if (seriesEpisodeInformationInitialArrayJsonObj.has("info") &&
                seriesEpisodeInformationInitialArrayJsonObj.get("info") is JSONObject
            ) {
                val seriesEpisodeInformationInfoObj =
                    seriesEpisodeInformationInitialArrayJsonObj.getJSONObject("info")
                        ?: JSONObject()
                if (calledFrom == "player_api") {
                    if (seriesEpisodeInformationInfoObj.has("tmdb")) {
                        tmdbID = seriesEpisodeInformationInfoObj.getString("tmdb")

                    }
                } else {
                    if (seriesEpisodeInformationInfoObj.has("tmdb_id")) {
                        tmdbID = if (seriesEpisodeInformationInfoObj.get("tmdb_id") is Number) {
                            (seriesEpisodeInformationInfoObj.get("tmdb_id") as Number).toInt().toString()
                        } else {
                            seriesEpisodeInformationInfoObj.get("tmdb_id").toString()
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            tmdbID = ""
        }

        // An ID found in the response saves the search step.
        if (tmdbID.isNotEmpty()) {
            SmartersLog.e("dashboard", "tmdbID not empty")
            requestSeriesTitleImages(
                tmdbID,
                seriesID,
                username,
                password,
                userID,
                loginType,
                oneStreamToken,
                jsonElementResponse,
                calledFrom
            )

        } else {
            // Only called with an empty tmdbID, so the search relies on the series title alone.
            requestTVShowsInfo(
                tmdbID,
                seriesID,
                username,
                password,
                userID,
                loginType,
                oneStreamToken,
                jsonElementResponse,
                calledFrom
            )

        }
    }

    /**
     * Requests the episode list for one Xtream Codes series on the IO dispatcher; Success goes on
     * with the JSON body, every other outcome, null included, goes to seriesInfoError tagged
     * player_api.
     */
    private suspend fun seriesEpisodeRequest(
        seriesID: String,
        username: String,
        password: String,
        userID: Int,
        loginType: String,
        oneStreamToken: String
    ) {
        val seriesEpisodeInfoResponse = withContext(Dispatchers.IO) {
            // The result is read from the ref's element once the call returns.
            Ref.ObjectRef<Any?>().also { seriesEpisodeRequest(it, username, password, seriesID) }.element as APIResult<JsonElement>?
        }

        when (seriesEpisodeInfoResponse) {
            null -> {
                seriesInfoError(username, password, userID, loginType, oneStreamToken, "player_api")
            }

            is APIResult.Success -> {
                seriesEpisodeInfoResponseSuccess(
                    seriesID,
                    username,
                    password,
                    userID,
                    loginType,
                    oneStreamToken,
                    seriesEpisodeInfoResponse.data,
                    "player_api"
                )
            }

            is APIResult.Error -> {
                seriesInfoError(username, password, userID, loginType, oneStreamToken, "player_api")
            }

            is APIResult.Exception -> {
                seriesInfoError(username, password, userID, loginType, oneStreamToken, "player_api")
            }

            is APIResult.Redirect -> {
                seriesInfoError(username, password, userID, loginType, oneStreamToken, "player_api")
            }

            else -> {
                seriesInfoError(username, password, userID, loginType, oneStreamToken, "player_api")
            }
        }
    }

    /**
     * OneStream version of seriesEpisodeRequest, sending the series ID and token; every outcome
     * except Success goes to seriesInfoError tagged one_stream_api.
     */
    private suspend fun seriesEpisodeRequestOneStreamAPI(
        seriesID: String,
        username: String,
        password: String,
        userID: Int,
        loginType: String,
        oneStreamToken: String
    ) {
        val seriesEpisodeInfoResponse =
            withContext(Dispatchers.IO) {
                // The result is read from the ref's element after the call on the IO dispatcher.
                Ref.ObjectRef<Any?>().also { seriesEpisodeRequestOneStreamAPI(it, seriesID, oneStreamToken) }.element as APIResult<JsonElement>?
            }

        when (seriesEpisodeInfoResponse) {
            null -> {
                seriesInfoError(
                    username,
                    password,
                    userID,
                    loginType,
                    oneStreamToken,
                    "one_stream_api"
                )
            }

            is APIResult.Success -> {
                seriesEpisodeInfoResponseSuccess(
                    seriesID,
                    username,
                    password,
                    userID,
                    loginType,
                    oneStreamToken,
                    seriesEpisodeInfoResponse.data,
                    "one_stream_api"
                )
            }

            is APIResult.Error -> {
                seriesInfoError(
                    username,
                    password,
                    userID,
                    loginType,
                    oneStreamToken,
                    "one_stream_api"
                )
            }

            is APIResult.Exception -> {
                seriesInfoError(
                    username,
                    password,
                    userID,
                    loginType,
                    oneStreamToken,
                    "one_stream_api"
                )
            }

            is APIResult.Redirect -> {
                seriesInfoError(
                    username,
                    password,
                    userID,
                    loginType,
                    oneStreamToken,
                    "one_stream_api"
                )
            }

            else -> {
                seriesInfoError(
                    username,
                    password,
                    userID,
                    loginType,
                    oneStreamToken,
                    "one_stream_api"
                )
            }
        }
    }

    /**
     * Handles a series whose episode request failed: counts it, reports progress, waits 700 ms,
     * calls the two-argument seriesInfoError on the IO dispatcher and moves on; no recent record
     * is saved for this series here.
     */
    private suspend fun seriesInfoError(
        username: String,
        password: String,
        userID: Int,
        loginType: String,
        oneStreamToken: String,
        calledFrom: String
    ) {


        // Counted before the event, like a successful series.
        ++seriesRequestCountNumber
        _events.emit(
            RepoEvent.UpdateCurrentStreamTypeResponse(
                "series",
                seriesRequestCountNumber,
                lastAddedMoviesListXtreamCodes.size,
                lastAddedSeriesListXtreamCodes.size,
                lastAddedMoviesListOneStream.size,
                lastAddedSeriesListOneStream.size,
                loginType
            )
        )
        delay(700L)
        withContext(Dispatchers.IO) {
            seriesInfoError(calledFrom, userID)
        }

        proceedFromSeriesInfo(
            username,
            password,
            userID,
            oneStreamToken,
            loginType
        )

    }

    /**
     * After a failed TMDB request the movie is saved with an empty title image path.
     */
    private suspend fun tmDBMovieTitleImageResponseError(
        username: String,
        password: String,
        userID: Int,
        loginType: String,
        oneStreamToken: String,
        vodInfoCallback: VodInfoCallback?,
        calledFrom: String,
        vodInfoCallbackOneStreamAPI: VODSingleStreamInfoCallback?
    ) {

        saveVodInfoResponseToDB(
            username,
            password,
            userID,
            loginType,
            oneStreamToken,
            vodInfoCallback,
            "",
            calledFrom,
            vodInfoCallbackOneStreamAPI
        )
    }

    /*
            VOD Info Work
         */

    private suspend fun tmDBMovieTitleImageResponseSuccess(
        username: String,
        password: String,
        userID: Int,
        loginType: String,
        oneStreamToken: String,
        tmdbMovieImageCallback: TMDBMovieImageCallback?,
        calledFrom: String,
        vodInfoCallback: VodInfoCallback?,
        vodInfoCallbackOneStream: VODSingleStreamInfoCallback?
    ) {
        // Uses the first logo's file path; as in the series version, an exception inside the try,
        // the save included, leads to one more save with the path found so far.
        var currentMovieTitleImagePath = ""
        try {
            if (!tmdbMovieImageCallback?.logos.isNullOrEmpty()) {
                if ((tmdbMovieImageCallback?.logos?.size ?: 0) >= 0) {
                    val logos: List<TMDBMovieImagePojo>? =
                        tmdbMovieImageCallback?.logos
                    currentMovieTitleImagePath = logos?.get(0)?.filePath.toString()
                }
                saveVodInfoResponseToDB(
                    username,
                    password,
                    userID,
                    loginType,
                    oneStreamToken,
                    vodInfoCallback,
                    currentMovieTitleImagePath,
                    calledFrom,
                    vodInfoCallbackOneStream
                )
            } else {
                saveVodInfoResponseToDB(
                    username,
                    password,
                    userID,
                    loginType,
                    oneStreamToken,
                    vodInfoCallback,
                    "",
                    calledFrom,
                    vodInfoCallbackOneStream
                )
            }
        } catch (e: Exception) {
            // Retry the save with whatever title image path was resolved
            saveVodInfoResponseToDB(
                username,
                password,
                userID,
                loginType,
                oneStreamToken,
                vodInfoCallback,
                currentMovieTitleImagePath,
                calledFrom,
                vodInfoCallbackOneStream
            )
        }
    }

    /**
     * Handles a movie whose info request failed: counts it, reports progress, waits 700 ms and
     * saves a minimal record from the current movie fields, with description, cast and similar
     * fields blank, then continues the walk. A failing save is ignored.
     */
    private suspend fun vodInfoError(
        username: String,
        password: String,
        userID: Int,
        loginType: String,
        oneStreamToken: String,
        calledFrom: String
    ) {
        moviesRequestCountNumber++
        _events.emit(
            RepoEvent.UpdateCurrentStreamTypeResponse(
                "movies",
                moviesRequestCountNumber,
                lastAddedMoviesListXtreamCodes.size,
                lastAddedSeriesListXtreamCodes.size,
                lastAddedMoviesListOneStream.size,
                lastAddedSeriesListOneStream.size,
                loginType
            )
        )
        delay(700)

        // calledFrom decides which set of current fields builds the record.
        val isFromPlayerApi = calledFrom == "player_api"
        try {
            if (isFromPlayerApi) {
                val currentSavedMovie = RecentMoviesInfoModel()
                currentSavedMovie.name = currentMovieInfoName
                currentSavedMovie.director = ""
                currentSavedMovie.backdropPath = ""
                currentSavedMovie.cast = ""
                currentSavedMovie.streamID = currentMovieInfoStreamID.toString()
                currentSavedMovie.description = ""
                currentSavedMovie.genre = ""
                currentSavedMovie.categoryID = currentMovieInfoCategoryID
                currentSavedMovie.releaseDate = ""
                currentSavedMovie.rating = ""
                currentSavedMovie.duration = ""
                currentSavedMovie.containerExtension = currentMovieContainerExtension
                currentSavedMovie.type = "movie"
                currentSavedMovie.videoQualityName = ""
                currentSavedMovie.audioQualityName = ""
                currentSavedMovie.cover = currentMovieCover
                currentSavedMovie.url = currentMovieURL
                currentSavedMovie.num = currentMovieNum
                currentSavedMovie.tmdbMovieNameFilePath = ""

                // Only name, IDs, category, container extension, cover, url and num carry data for
                // an Xtream Codes movie.
                userRepo.addToRecentMoviesSeriesInfoTable(currentSavedMovie, "user", userID)

            } else {
                val currentSavedMovie = RecentMoviesInfoModel()
                currentSavedMovie.name = currentMovieInfoNameOneStream
                currentSavedMovie.director = ""
                currentSavedMovie.backdropPath = ""
                currentSavedMovie.cast = ""
                currentSavedMovie.streamID = currentMovieInfoStreamIDOneStream
                currentSavedMovie.description = ""
                currentSavedMovie.genre = ""
                currentSavedMovie.tmdbID = currentMovieInfoTMDBIDOneStream
                currentSavedMovie.adult = currentMovieInfoIsAdultOneStream
                currentSavedMovie.categoryID = currentMovieInfoCategoryIDOneStream
                currentSavedMovie.releaseDate = ""
                currentSavedMovie.youtubeTrailer = ""
                currentSavedMovie.rating = currentMovieInfoRatingOneStream
                currentSavedMovie.duration = ""
                // The OneStream record uses type "movie", as the player_api record does.
                currentSavedMovie.type = "movie"
                currentSavedMovie.cover = currentMovieCoverOneStream
                currentSavedMovie.url = currentMovieInfoLinksOneStream
                currentSavedMovie.num = currentMovieNumOneStream

                // The OneStream fallback also keeps TMDB ID, adult flag and rating from the queue
                // entry.
                userRepo.addToRecentMoviesSeriesInfoTableOneStream(currentSavedMovie)
            }
        } catch (e: Exception) {
        }

        // Reached even when the save threw, so the walk never stops on a failed movie.
        proceedFromVodInfo(username, password, userID, oneStreamToken, loginType)
    }

    /**
     * Requests Xtream Codes info for one stream ID; Success passes the VodInfoCallback on with a
     * newly built VODSingleStreamInfoCallback in the OneStream slot, and every other outcome goes
     * to vodInfoError.
     */
    private suspend fun vodInfoRequest(streamID: Int, username: String, password: String, userID: Int, loginType: String, oneStreamToken: String) {
        var result: APIResult<*>? = null
        withContext(Dispatchers.IO) {
            // The result is read from the ref's element after the call on the IO dispatcher.
            result = Ref.ObjectRef<Any?>().also { vodInfoRequest(it, username, password, streamID) }.element as APIResult<*>?
        }

        if (result == null) {
            vodInfoError(username, password, userID, loginType, oneStreamToken, "player_api")
            return
        }

        when (result) {
            is APIResult.Error -> {
                vodInfoError(username, password, userID, loginType, oneStreamToken, "player_api")
            }
            is APIResult.Exception -> {
                vodInfoError(username, password, userID, loginType, oneStreamToken, "player_api")
            }
            is APIResult.Redirect -> {
                vodInfoError(username, password, userID, loginType, oneStreamToken, "player_api")
            }
            is APIResult.Success -> {
                @Suppress("UNCHECKED_CAST")
                val vodInfoResponse = (result as APIResult.Success<VodInfoCallback?>).data
                val proceedFromPlayerAPI = VODSingleStreamInfoCallback()
                proceedWithVODInfoResponse(
                    username, password, userID, loginType, oneStreamToken,
                    vodInfoResponse, "player_api", proceedFromPlayerAPI
                )
            }
            else -> vodInfoError(username, password, userID, loginType, oneStreamToken, "player_api")
        }

    }

    // Every outcome other than a successful response is reported through vodInfoError.
    private suspend fun vodInfoRequestOneStream(
        streamID: String,
        username: String,
        password: String,
        userID: Int,
        loginType: String,
        oneStreamToken: String
    ) {
        // authRepo.vodInfoOneStream is called directly rather than through a ref; a null result is
        // treated as an error.
        when (
            val vodInfoResult =
                withContext(Dispatchers.IO) {
                    authRepo.vodInfoOneStream(streamID, oneStreamToken)
                }
        ) {
            null -> {
                vodInfoError(username, password, userID, loginType, oneStreamToken, "one_stream_api")
            }
            is APIResult.Error -> {
                vodInfoError(username, password, userID, loginType, oneStreamToken, "one_stream_api")
            }
            is APIResult.Exception -> {
                vodInfoError(username, password, userID, loginType, oneStreamToken, "one_stream_api")
            }
            is APIResult.Redirect -> {
                vodInfoError(username, password, userID, loginType, oneStreamToken, "one_stream_api")
            }
            is APIResult.Success -> {
                // A newly built VodInfoCallback fills the Xtream Codes slot, so the shared helpers
                // take the OneStream data from their last parameter.
                val callback = VodInfoCallback()
                proceedWithVODInfoResponse(
                    username,
                    password,
                    userID,
                    loginType,
                    oneStreamToken,
                    callback,
                    "one_stream_api",
                    vodInfoResult.data
                )
            }
            else -> {
                vodInfoError(username, password, userID, loginType, oneStreamToken, "one_stream_api")
            }
        }
    }

    /**
     * Fetches Xtream Codes live categories and stores them through
     * handleLiveCategoriesResponseSuccessXtreamCodes. An error returns its message, an exception
     * its throwable's message, a redirect an empty message, and null or unknown results failed.
     */
    suspend fun getLiveCategories(
        username: String,
        password: String,
        loginType: String,
        oneStreamToken: String,
        userID: Int
    ): GetCategoriesResponseModel? {
        // Live import starts by assuming live streams are not empty.
        emptyLive = false

        return when (
            val getLiveCategoriesResult =
                withContext(Dispatchers.IO) {
                    Ref.ObjectRef<Any?>().also { fetchLiveCategories(it, username, password) }.element as APIResult<List<LiveStreamCategoriesCallback>>?
                }
        ) {
            is APIResult.Error -> {
                GetCategoriesResponseModel.getCategoriesResponse(getLiveCategoriesResult.message.toString())
            }
            is APIResult.Exception -> {
                GetCategoriesResponseModel.getCategoriesResponse(getLiveCategoriesResult.throwable.message.toString())
            }
            null -> {
                GetCategoriesResponseModel.getCategoriesResponse("failed")
            }
            is APIResult.Success -> {
                // Only Success touches the database.
                handleLiveCategoriesResponseSuccessXtreamCodes(getLiveCategoriesResult.data, loginType, userID)
            }
            is APIResult.Redirect -> {
                GetCategoriesResponseModel.getCategoriesResponse("")
            }
            else -> {
                GetCategoriesResponseModel.getCategoriesResponse("failed")
            }
        }
    }

    /**
     * OneStream version of getLiveCategories, fetching with the token and saving through
     * handleLiveCategoriesResponseSuccessOneStreamAPI; the result mapping is the same.
     */
    suspend fun getLiveCategoriesOneStream(
        username: String,
        password: String,
        loginType: String,
        oneStreamToken: String,
        userID: Int
    ): GetCategoriesResponseModel? {
        emptyLive = false

        return when (
            val getLiveCategoriesResult =
                withContext(Dispatchers.IO) {
                    Ref.ObjectRef<Any?>().also { fetchLiveCategoriesOneStream(it, oneStreamToken) }.element as APIResult<LiveStreamCategoriesCallbackOneStream>?
                }
        ) {
            is APIResult.Error -> {
                GetCategoriesResponseModel.getCategoriesResponse(getLiveCategoriesResult.message.toString())
            }
            is APIResult.Exception -> {
                GetCategoriesResponseModel.getCategoriesResponse(getLiveCategoriesResult.throwable.message.toString())
            }
            null -> {
                GetCategoriesResponseModel.getCategoriesResponse("failed")
            }
            is APIResult.Success -> {
                handleLiveCategoriesResponseSuccessOneStreamAPI(getLiveCategoriesResult.data, loginType, userID)
            }
            is APIResult.Redirect -> {
                GetCategoriesResponseModel.getCategoriesResponse("")
            }
            else -> {
                GetCategoriesResponseModel.getCategoriesResponse("failed")
            }
        }
    }

    /**
     * Fetches Xtream Codes live streams. Error, exception, null and unknown results set emptyLive
     * and report failure with the error text; a redirect reports failure with an empty message and
     * leaves emptyLive as it was; Success goes to the save handler.
     */
    suspend fun getLiveStreams(
        username: String,
        password: String,
        loginType: String,
        oneStreamToken: String,
        userID: Int
    ): GetStreamsResponseModel? {
        return when (
            val xtreamStreamResult =
                withContext(Dispatchers.IO) {
                    Ref.ObjectRef<Any?>().also { fetchLiveStreams(it, username, password) }.element as APIResult<List<LiveStreamsCallback>>?
                }
        ) {
            is APIResult.Error ->
                {
                    emptyLive = true
                    GetStreamsResponseModel.onStreamsResponseSavedToDB(
                        xtreamStreamResult.message.toString(),
                        successfullySaved = false,
                        emptyLive = emptyLive,
                        emptyMovies = emptyMovies,
                        emptySeries = emptySeries
                    )
                }
            is APIResult.Exception ->
                {
                    emptyLive = true
                    GetStreamsResponseModel.onStreamsResponseSavedToDB(
                        xtreamStreamResult.throwable.message.toString(),
                        successfullySaved = false,
                        emptyLive = emptyLive,
                        emptyMovies = emptyMovies,
                        emptySeries = emptySeries
                    )
                }
            null ->
                {
                    emptyLive = true
                    GetStreamsResponseModel.onStreamsResponseSavedToDB(
                        "failed",
                        successfullySaved = false,
                        emptyLive = true,
                        emptyMovies = emptyMovies,
                        emptySeries = emptySeries
                    )
                }
            is APIResult.Success ->
                {
                    // The handler sets emptyLive from the save outcome.
                    handleLiveStreamsResponseSuccessXtreamCodes(xtreamStreamResult.data, loginType, userID)
                }
            is APIResult.Redirect -> {
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    "",
                    successfullySaved = false,
                    emptyLive = emptyLive,
                    emptyMovies = emptyMovies,
                    emptySeries = emptySeries
                )
            }
            else ->
                {
                    emptyLive = true
                    GetStreamsResponseModel.onStreamsResponseSavedToDB(
                        "failed",
                        successfullySaved = false,
                        emptyLive = true,
                        emptyMovies = emptyMovies,
                        emptySeries = emptySeries
                    )
                }
        }
    }

    /**
     * OneStream version of getLiveStreams, fetching with the token; the flag and message rules are
     * the same.
     */
    suspend fun getLiveStreamsOneStreamAPI(
        username: String,
        password: String,
        loginType: String,
        oneStreamToken: String,
        userID: Int
    ): GetStreamsResponseModel? {
        return when (
            val xtreamStreamResult =
                withContext(Dispatchers.IO) {
                    Ref.ObjectRef<Any?>().also { fetchLiveStreamsOneStreamApi(it, oneStreamToken) }.element as APIResult<LiveStreamsCallbackOneStreamAPI>?
                }
        ) {
            is APIResult.Error ->
                {
                    emptyLive = true
                    GetStreamsResponseModel.onStreamsResponseSavedToDB(
                        xtreamStreamResult.message.toString(),
                        successfullySaved = false,
                        emptyLive = emptyLive,
                        emptyMovies = emptyMovies,
                        emptySeries = emptySeries
                    )
                }
            is APIResult.Exception ->
                {
                    emptyLive = true
                    GetStreamsResponseModel.onStreamsResponseSavedToDB(
                        xtreamStreamResult.throwable.message.toString(),
                        successfullySaved = false,
                        emptyLive = emptyLive,
                        emptyMovies = emptyMovies,
                        emptySeries = emptySeries
                    )
                }
            null ->
                {
                    emptyLive = true
                    GetStreamsResponseModel.onStreamsResponseSavedToDB(
                        "failed",
                        successfullySaved = false,
                        emptyLive = true,
                        emptyMovies = emptyMovies,
                        emptySeries = emptySeries
                    )
                }
            is APIResult.Success ->
                {
                    handleLiveStreamsResponseSuccessOneStream(xtreamStreamResult.data, loginType, userID)
                }
            is APIResult.Redirect -> {
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    "",
                    successfullySaved = false,
                    emptyLive = emptyLive,
                    emptyMovies = emptyMovies,
                    emptySeries = emptySeries
                )
            }
            else ->
                {
                    emptyLive = true
                    GetStreamsResponseModel.onStreamsResponseSavedToDB(
                        "failed",
                        successfullySaved = false,
                        emptyLive = true,
                        emptyMovies = emptyMovies,
                        emptySeries = emptySeries
                    )
                }
        }
    }

    /**
     * Fetches Xtream Codes movie categories after resetting emptyMovies. responseCallback is
     * written inside withContext and read after it returns, so the when sees the fetched value.
     */
    suspend fun getMovieCategories(
        username: String,
        password: String,
        loginType: String,
        oneStreamToken: String,
        userID: Int
    ): GetCategoriesResponseModel {
        emptyMovies = false
        var responseCallback: APIResult<*>? = null
        // Local helper that resets responseCallback to null; it is called just before the fetch.
        fun clearEmptyResponse() {
            responseCallback = null
        }

        withContext(Dispatchers.IO) {
            clearEmptyResponse()
            responseCallback =
                Ref.ObjectRef<Any?>().also { fetchMovieCategories(it, username, password) }.element as APIResult<*>?
        }
        return when (val response = responseCallback) {
            null -> {
                GetCategoriesResponseModel.getCategoriesResponse("failed")
            }

            is APIResult.Error -> {
                GetCategoriesResponseModel.getCategoriesResponse((response).message.toString())
            }

            is APIResult.Exception -> {
                GetCategoriesResponseModel.getCategoriesResponse((response).throwable.message.toString())
            }

            is APIResult.Redirect -> {
                GetCategoriesResponseModel.getCategoriesResponse("")
            }


            is APIResult.Success -> {
                // The Success data is cast to List<VodCategoriesCallback> without checking the
                // element type.
                handleVodCategoriesResponseSuccessXtreamCodes(
                    (response).data as List<VodCategoriesCallback>,
                    loginType, userID
                )
            }

            else -> {
                GetCategoriesResponseModel.getCategoriesResponse("failed")
            }

        }
    }

    /**
     * OneStream version of getMovieCategories, fetching with the token and casting Success data to
     * LiveStreamCategoriesCallbackOneStream.
     */
    suspend fun getMovieCategoriesOneStreamAPI(
        username: String,
        password: String,
        loginType: String,
        oneStreamToken: String,
        userID: Int
    ): GetCategoriesResponseModel {
        emptyMovies = false
        var responseCallback: APIResult<*>? = null
        fun clearEmptyResponse() {
            responseCallback = null
        }
        withContext(Dispatchers.IO) {
            clearEmptyResponse()
            responseCallback =
                Ref.ObjectRef<Any?>().also { fetchMovieCategoriesOneStreamApi(it, oneStreamToken) }.element as APIResult<*>?
        }
        return when (val response = responseCallback) {
            null -> {
                GetCategoriesResponseModel.getCategoriesResponse("failed")
            }
            is APIResult.Error -> {
                GetCategoriesResponseModel.getCategoriesResponse((response).message.toString())
            }
            is APIResult.Exception -> {
                GetCategoriesResponseModel.getCategoriesResponse((response).throwable.message.toString())
            }
            is APIResult.Redirect -> {
                GetCategoriesResponseModel.getCategoriesResponse("")
            }

            is APIResult.Success -> {
                handleVodCategoriesResponseSuccessOneStreamAPI(
                    (response).data as LiveStreamCategoriesCallbackOneStream,
                    loginType, userID
                )
            }

            else -> {
                GetCategoriesResponseModel.getCategoriesResponse("failed")
            }
        }
    }

    /**
     * Loads the last added OneStream movies and series for the user, passing calledFrom where the
     * import walk passes "user", and wraps both lists, using empty lists for null results.
     */
    suspend fun getRecentlyAddedMoviesAndSeriesOneStreamAPI(
        userID: Int,
        calledFrom: String
    ): FetchRecentlyAddedMoviesSeriesOnImportScreenModel {
        val movies = userRepo.getLastAddedMoviesOneStreamAPI(calledFrom, userID)?: arrayListOf()
        val series = userRepo.getLastAddedSeriesOneStreamAPI(calledFrom, userID)?: arrayListOf()
        return FetchRecentlyAddedMoviesSeriesOnImportScreenModel.OnFetchedRecentlyAddedMovieSeriesOneStreamAPI(movies,series)
    }

    /**
     * Fetches Xtream Codes series categories after resetting emptySeries, mapping results as
     * getMovieCategories does and saving through handleSeriesCategoriesResponseSuccessXtreamCodes.
     */
    suspend fun getSeriesCategories(
        username: String, password: String, loginType: String, oneStreamToken: String, userID: Int
    ): GetCategoriesResponseModel {
        emptySeries = false
        var responseCallback: APIResult<*>? = null
        fun clearEmptyResponse() {
            responseCallback = null
        }
        withContext(Dispatchers.IO) {
            clearEmptyResponse()
            responseCallback =
                Ref.ObjectRef<Any?>().also { SeriesCategoriesFetch(it, this@ImportDataRepository, username, password)() }.element as APIResult<*>?
        }
        return when (val response = responseCallback) {
            null -> {
                GetCategoriesResponseModel.getCategoriesResponse("failed")
            }

            is APIResult.Error -> {
                GetCategoriesResponseModel.getCategoriesResponse((response).message.toString())
            }

            is APIResult.Exception -> {
                GetCategoriesResponseModel.getCategoriesResponse((response).throwable.message.toString())
            }

            is APIResult.Redirect -> {
                GetCategoriesResponseModel.getCategoriesResponse("")
            }

            is APIResult.Success -> {
                // The Success data is cast to a list of nullable series category callbacks without
                // an element check.
                handleSeriesCategoriesResponseSuccessXtreamCodes(
                    (response).data as List<GetSeriesStreamCategoriesCallback?>, loginType, userID
                )
            }

            else -> {
                GetCategoriesResponseModel.getCategoriesResponse("failed")
            }
        }
    }

    /**
     * OneStream version of getSeriesCategories, fetching with the token.
     */
    suspend fun getSeriesCategoriesOneStreamAPI(
        username: String, password: String, loginType: String, oneStreamToken: String, userID: Int
    ): GetCategoriesResponseModel {
        emptySeries = false
        var responseCallback: APIResult<*>? = null
        fun clearEmptyResponse() {
            responseCallback = null
        }
        withContext(Dispatchers.IO) {
            clearEmptyResponse()
            responseCallback =
                Ref.ObjectRef<Any?>().also { SeriesCategoriesOneStreamFetch(it, this@ImportDataRepository, oneStreamToken)() }.element as APIResult<*>?
        }
        return when (val response = responseCallback) {
            null -> {
                GetCategoriesResponseModel.getCategoriesResponse("failed")
            }

            is APIResult.Error -> {
                GetCategoriesResponseModel.getCategoriesResponse((response).message.toString())
            }

            is APIResult.Exception -> {
                GetCategoriesResponseModel.getCategoriesResponse((response).throwable.message.toString())
            }

            is APIResult.Redirect -> {
                GetCategoriesResponseModel.getCategoriesResponse("")
            }


            is APIResult.Success -> {
                handleSeriesCategoriesResponseSuccessOneStreamAPI(
                    (response).data as LiveStreamCategoriesCallbackOneStream, loginType, userID
                )
            }

            else -> {
                GetCategoriesResponseModel.getCategoriesResponse("failed")
            }
        }
    }

    // GET SERIES STREAMS
    suspend fun getSeriesStreams(
        username: String,
        password: String,
        loginType: String,
        oneStreamToken: String,
        userID: Int
    ): GetStreamsResponseModel {
        var apiResult: APIResult<List<GetSeriesStreamCallback>>? = null
        // SeriesStreamsFetch leaves its APIResult in the ref; the fetch runs on the IO dispatcher;
        // withContext returns only after the block ends, so apiResult is assigned before the when
        // reads it.
        withContext(Dispatchers.IO) {
            apiResult = Ref.ObjectRef<Any?>().also {
                SeriesStreamsFetch(it, this@ImportDataRepository, username, password)()
            }.element as APIResult<List<GetSeriesStreamCallback>>?
        }

        return when (val result = apiResult) {
            null -> {
                emptySeries = true
                // Every branch but Success passes successfullySaved = false, so callers tell the
                // failures apart by the message and the empty flags.
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "failed",
                    successfullySaved = false,
                    emptyMovies = emptyMovies,
                    emptySeries = emptySeries,
                    emptyLive = emptyLive
                )
            }

            is APIResult.Error -> {
                emptySeries = true
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "${result.message}",
                    successfullySaved = false,
                    emptyMovies = emptyMovies,
                    emptySeries = emptySeries,
                    emptyLive = emptyLive
                )
            }

            is APIResult.Exception -> {
                emptySeries = true
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "${result.throwable.message}",
                    successfullySaved = false,
                    emptyMovies = emptyMovies,
                    emptySeries = emptySeries,
                    emptyLive = emptyLive
                )
            }

            is APIResult.Redirect -> {
                // A redirect leaves emptySeries unchanged, unlike the other failures.
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "",
                    successfullySaved = false,
                    emptyMovies = emptyMovies,
                    emptySeries = emptySeries,
                    emptyLive = emptyLive
                )
            }

            is APIResult.Success -> {
                // The handler sets emptySeries from the save outcome.
                handleSeriesStreamsResponseSuccessXtreamCodes(
                    result.data,
                    loginType,
                    userID
                )
            }

            else -> {
                emptySeries = true
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "failed",
                    successfullySaved = false,
                    emptyMovies = emptyMovies,
                    emptySeries = emptySeries,
                    emptyLive = emptyLive
                )
            }
        }
    }

    // GET SERIES STREAMS ONE-STREAM API
    suspend fun getSeriesStreamsOneStreamAPI(
        username: String,
        password: String,
        loginType: String,
        oneStreamToken: String,
        userID: Int
    ): GetStreamsResponseModel {
        // OneStream version of getSeriesStreams: the fetch receives only the token, and the result
        // is read from the ref after withContext returns.
        var apiResult: APIResult<GetSeriesStreamCallbackOneStream>? = null
        withContext(Dispatchers.IO) {
            apiResult = Ref.ObjectRef<Any?>().also {
                SeriesStreamsOneStreamFetch(it, this@ImportDataRepository,
                    oneStreamToken,
                )()
            }.element as APIResult<GetSeriesStreamCallbackOneStream>?
        }

        return when (val result = apiResult) {
            null -> {
                emptySeries = true
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "failed",
                    successfullySaved = false,
                    emptyMovies = emptyMovies,
                    emptySeries = emptySeries,
                    emptyLive = emptyLive
                )
            }

            is APIResult.Error -> {
                emptySeries = true
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "${result.message}",
                    successfullySaved = false,
                    emptyMovies = emptyMovies,
                    emptySeries = emptySeries,
                    emptyLive = emptyLive
                )
            }

            is APIResult.Exception -> {
                emptySeries = true
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "${result.throwable.message}",
                    successfullySaved = false,
                    emptyMovies = emptyMovies,
                    emptySeries = emptySeries,
                    emptyLive = emptyLive
                )
            }

            is APIResult.Redirect -> {
                // A redirect reports failure with an empty message and leaves emptySeries as it
                // was.
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "",
                    successfullySaved = false,
                    emptyMovies = emptyMovies,
                    emptySeries = emptySeries,
                    emptyLive = emptyLive
                )
            }

            is APIResult.Success -> {
                handleSeriesStreamsResponseSuccessOneStream(
                    result.data,
                    loginType,
                    userID
                )
            }

            else -> {
                emptySeries = true
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "failed",
                    successfullySaved = false,
                    emptyMovies = emptyMovies,
                    emptySeries = emptySeries,
                    emptyLive = emptyLive
                )
            }
        }
    }

    // GET VOD STREAMS
    suspend fun getVodStreams(
        username: String,
        password: String,
        loginType: String,
        oneStreamToken: String,
        userID: Int
    ): GetStreamsResponseModel {
        // Xtream Codes VOD streams: the fetch result is read from the ref after withContext
        // returns, then mapped as in getSeriesStreams but with emptyMovies.
        var apiResult: APIResult<List<VodStreamsCallback>>? = null
        withContext(Dispatchers.IO) {
            apiResult = Ref.ObjectRef<Any?>().also {
                VodStreamsFetch(it, this@ImportDataRepository, username, password)()
            }.element as APIResult<List<VodStreamsCallback>>?
        }

        return when (val result = apiResult) {
            null -> {
                emptyMovies = true
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "failed",
                    successfullySaved = false,
                    emptyMovies = emptyMovies,
                    emptySeries = emptySeries,
                    emptyLive = emptyLive
                )
            }

            is APIResult.Error -> {
                emptyMovies = true
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "${result.message}",
                    successfullySaved = false,
                    emptyMovies = emptyMovies,
                    emptySeries = emptySeries,
                    emptyLive = emptyLive
                )
            }

            is APIResult.Exception -> {
                emptyMovies = true
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "${result.throwable.message}",
                    successfullySaved = false,
                    emptyMovies = emptyMovies,
                    emptySeries = emptySeries,
                    emptyLive = emptyLive
                )
            }

            is APIResult.Redirect -> {
                // A redirect leaves emptyMovies unchanged.
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "",
                    successfullySaved = false,
                    emptyMovies = emptyMovies,
                    emptySeries = emptySeries,
                    emptyLive = emptyLive
                )
            }

            is APIResult.Success -> {
                handleVodStreamsResponseSuccessXtreamCodes(
                    result.data,
                    loginType,
                    userID
                )
            }

            else -> {
                emptyMovies = true
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "failed",
                    successfullySaved = false,
                    emptyMovies = emptyMovies,
                    emptySeries = emptySeries,
                    emptyLive = emptyLive
                )
            }

        }
    }

    // GET VOD STREAMS ONE-STREAM API
    suspend fun getVodStreamsOneStreamAPI(
        username: String,
        password: String,
        loginType: String,
        oneStreamToken: String,
        userID: Int
    ): GetStreamsResponseModel {
        // OneStream version of getVodStreams, fetching with the token only.
        var apiResult: APIResult<VodStreamsCallbackOneStream>? = null
        withContext(Dispatchers.IO) {
            apiResult = Ref.ObjectRef<Any?>().also {
                VodStreamsOneStreamFetch(it, this@ImportDataRepository,
                    oneStreamToken,
                )()
            }.element as APIResult<VodStreamsCallbackOneStream>?
        }

        return when (val result = apiResult) {
            null -> {
                emptyMovies = true
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "failed",
                    successfullySaved = false,
                    emptyMovies = emptyMovies,
                    emptySeries = emptySeries,
                    emptyLive = emptyLive
                )
            }

            is APIResult.Error -> {
                emptyMovies = true
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "${result.message}",
                    successfullySaved = false,
                    emptyMovies = emptyMovies,
                    emptySeries = emptySeries,
                    emptyLive = emptyLive
                )
            }

            is APIResult.Exception -> {
                emptyMovies = true
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "${result.throwable.message}",
                    successfullySaved = false,
                    emptyMovies = emptyMovies,
                    emptySeries = emptySeries,
                    emptyLive = emptyLive
                )
            }

            is APIResult.Redirect -> {
                // A redirect reports failure with an empty message and keeps emptyMovies as it
                // was.
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "",
                    successfullySaved = false,
                    emptyMovies = emptyMovies,
                    emptySeries = emptySeries,
                    emptyLive = emptyLive
                )
            }

            is APIResult.Success -> {
                handleVodStreamsResponseSuccessOneStream(
                    result.data,
                    loginType,
                    userID
                )
            }

            else -> {
                emptyMovies = true
                GetStreamsResponseModel.onStreamsResponseSavedToDB(
                    message = "failed",
                    successfullySaved = false,
                    emptyMovies = emptyMovies,
                    emptySeries = emptySeries,
                    emptyLive = emptyLive
                )
            }

        }
    }

    // Runs the request and wraps its outcome in an APIResult.
    @Suppress("UNCHECKED_CAST")
    private fun <T> asyncWithLoader(call: () -> Call<T>): APIResult<T> {
        // execute() runs the request synchronously on the calling thread, so this must be called
        // off the main thread, for example on Dispatchers.IO.
        return try {
            val response: Response<T> = call.invoke().execute()
            if (response.isSuccessful) {
                // body() may be null, in which case Success holds null.
                APIResult.Success(response.body() as T)
            } else {
                when (response.code()) {
                    // 301 and 303 become Redirect, 504 becomes Exception with a fixed message, and
                    // other codes become Error with the "message" field of a JSON error body or
                    // else the status code as text: a 401 with {"message":"Invalid"} gives
                    // Error("Invalid"), a 500 with an HTML body gives Error("500").
                    301 -> {
                        APIResult.Redirect()
                    }

                    303 -> {
                        APIResult.Redirect()
                    }

                    504 -> {
                        val t = Throwable("504 Gateway Timeout")
                        APIResult.Exception(t)
                    }

                    else -> {
                        val message = try {
                            JSONObject(response.errorBody()!!.string()).getString("message")
                        } catch (e: Exception) {
                            response.code().toString()
                        }
                        APIResult.Error(message)
                    }
                }
            }
        } catch (t: Throwable) {
            // Network failures and any other Throwable from building or executing the call become
            // Exception.
            APIResult.Exception(t)
        }
    }

    // Loads the last added movies for the login type and either requests the next
    // movies info or reports an empty list.
    suspend fun initializeMoviesInfoRequestFromImport(
        loginType: String, userID: Int,
        username: String,
        password: String, oneStreamToken: String
    ) {
        // Both counters restart, so progress counts of a new walk begin at 1.
        moviesRequestCountNumber = 0
        seriesRequestCountNumber = 0
        when (loginType) {
            AppConst.TYPE_API -> {
                // The queue is cleared and refilled from the database on the IO dispatcher, so a
                // new walk never continues an old one.
                lastAddedMoviesListXtreamCodes.clear()
                withContext(Dispatchers.IO) {
                    lastAddedMoviesListXtreamCodes.addAll(
                        userRepo.getLastAddedMovies(
                            "user",
                            userID
                        )
                            ?: arrayListOf()
                    )
                }
                when {
                    // An empty queue is reported right away; otherwise the first movie starts the
                    // chain that runs the whole walk.
                    lastAddedMoviesListXtreamCodes.size <= 0 ->
                        _events.emit(
                            RepoEvent.OnEmptyMoviesListFound(
                                username,
                                password,
                                loginType,
                                oneStreamToken,
                                userID
                            )
                        )
                    else ->
                        getNextMoviesInfo(username, password, userID, oneStreamToken, loginType)
                }
            }
            AppConst.TYPE_ONESTREAM_API -> {
                // Same loading for the OneStream movie queue.
                lastAddedMoviesListOneStream.clear()
                withContext(Dispatchers.IO) {
                    lastAddedMoviesListOneStream.addAll(
                        userRepo.getLastAddedMoviesOneStreamAPI(
                            "user",
                            userID
                        )
                            ?: arrayListOf()
                    )
                }
                when {
                    lastAddedMoviesListOneStream.size <= 0 ->
                        _events.emit(
                            RepoEvent.OnEmptyMoviesListFound(
                                username,
                                password,
                                loginType,
                                oneStreamToken,
                                userID
                            )
                        )
                    else -> getNextMoviesInfoOneStreamAPI(
                        username,
                        password,
                        userID,
                        oneStreamToken,
                        loginType
                    )
                }
            }
            else -> _events.emit(
                RepoEvent.OnEmptyMoviesListFound(
                    username,
                    password,
                    loginType,
                    oneStreamToken,
                    userID
                )
            )
        }
    }

    // Loads the last added series for the login type and either requests the next
    // series info or reports an empty list.
    suspend fun initializeSeriesInfoRequestFromImport(
        loginType: String, userID: Int, username: String,
        password: String, oneStreamToken: String
    ) {
        // Does not reset seriesRequestCountNumber, so series progress continues from the value
        // left by the last movie initializer or series walk.
        when (loginType) {
            AppConst.TYPE_API -> {
                // The Xtream Codes series queue is refilled from the database on the IO
                // dispatcher.
                lastAddedSeriesListXtreamCodes.clear()
                withContext(Dispatchers.IO) {
                    lastAddedSeriesListXtreamCodes.addAll(
                        userRepo.getLastAddedSeries(
                            "user",
                            userID
                        )
                            ?: arrayListOf()
                    )
                }
                when {
                    // An empty queue is reported; otherwise the first series starts the chain.
                    lastAddedSeriesListXtreamCodes.size <= 0 ->
                        _events.emit(
                            RepoEvent.OnEmptySeriesListFound(
                                username,
                                password,
                                loginType,
                                oneStreamToken,
                                userID
                            )
                        )
                    else ->
                        getNextSeriesInfo(username, password, userID, oneStreamToken, loginType)
                }
            }
            AppConst.TYPE_ONESTREAM_API -> {
                // Same loading for the OneStream series queue.
                lastAddedSeriesListOneStream.clear()
                withContext(Dispatchers.IO) {
                    lastAddedSeriesListOneStream.addAll(
                        userRepo.getLastAddedSeriesOneStreamAPI(
                            "user",
                            userID
                        )
                            ?: arrayListOf()
                    )
                }
                when {
                    lastAddedSeriesListOneStream.size <= 0 ->
                        _events.emit(
                            RepoEvent.OnEmptySeriesListFound(
                                username,
                                password,
                                loginType,
                                oneStreamToken,
                                userID
                            )
                        )
                    else -> getNextSeriesInfoOneStreamAPI(
                        username,
                        password,
                        userID,
                        oneStreamToken,
                        loginType
                    )
                }
            }
            else -> _events.emit(
                RepoEvent.OnEmptySeriesListFound(
                    username,
                    password,
                    loginType,
                    oneStreamToken,
                    userID
                )
            )
        }
    }

    /**
     * Events emitted on events while the info walks run.
     */
    sealed class RepoEvent {
        /**
         * Progress after each item: currentStreamType is "movies" or "series", streamCount the
         * number handled so far, and the four counts are the queue sizes left. Example: after the
         * first of 20 Xtream Codes movies, streamCount is 1 and moviesStreamCount 19, since the
         * head is removed before its request.
         */
        class UpdateCurrentStreamTypeResponse(
            val currentStreamType: String, val streamCount: Int,
            val moviesStreamCount: Int, val seriesStreamCount: Int,
            val moviesStreamCountOneStream: Int, val seriesStreamCountOneStream: Int,
            val loginType: String
        ) :
            RepoEvent()

        /**
         * Sent when the movie queue runs out, carrying the credentials, login type and token back
         * to the collector.
         */
        data class AllMoviesInfoFetchedSuccessfully(
            val username: String,
            val password: String,
            val userID: Int,
            val loginType: String,
            val oneStreamToken: String
        ) : RepoEvent()

        /**
         * Sent when no recently added series are found, or when the login type matches neither
         * constant.
         */
        data class OnEmptySeriesListFound(
            val username: String,
            val password: String,
            val loginType: String,
            val oneStreamToken: String,
            val userID: Int
        ) : RepoEvent()

        /**
         * Sent when no recently added movies are found, when the login type is unknown, or when a
         * movie step lacks credentials or token.
         */
        data class OnEmptyMoviesListFound(
            val username: String,
            val password: String,
            val loginType: String,
            val oneStreamToken: String,
            val userID: Int
        ) : RepoEvent()

        /**
         * Sent when the series queue runs out; it carries no data.
         */
        data object AllSeriesInfoFetchedSuccessfully : RepoEvent()
    }
}
