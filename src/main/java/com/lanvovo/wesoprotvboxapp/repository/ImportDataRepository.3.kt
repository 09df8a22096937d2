package com.lanvovo.wesoprotvboxapp.repository

import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModel
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModelOneStream
import com.lanvovo.wesoprotvboxapp.model.VodStreamDBModelOneStream
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Walks queues of recently added movies and series one item at a time. It copies the head item
 * into the current* fields and then requests that item's details. All of this state lives in
 * instance fields, so two walks running on one instance at once would overwrite each other's
 * values.
 */
class ImportDataRepository {

     /**
      * These queues are read at index 0 and shrunk with removeAt(0). Each must be assigned and
      * non-empty before its matching getNext* call, or that call throws
      * UninitializedPropertyAccessException or IndexOutOfBoundsException.
      */
     private lateinit var lastAddedMoviesListXtreamCodes: ArrayList<LiveStreamsDBModel>
     private lateinit var lastAddedMoviesListOneStream: ArrayList<VodStreamDBModelOneStream>

     private lateinit var lastAddedSeriesListXtreamCodes: ArrayList<SeriesDBModel>
     private lateinit var lastAddedSeriesListOneStream: ArrayList<SeriesDBModelOneStream>

     /**
      * This flow has no replay and no buffer. emit suspends until every current collector has
      * taken the event, and an event emitted while nobody collects is dropped.
      */
     private val _events = MutableSharedFlow<RepoEvent>()

     /**
      * The current* fields hold the head item being processed. Most are written only when the
      * source field is non-null. A null field keeps the previous item's value, and a lateinit
      * field that was never set stays unreadable.
      */
     private var currentMovieInfoStreamID: Int = 0
     private var currentMovieNum: Int = 0
     private lateinit var currentMovieInfoName: String
     private lateinit var currentMovieURL: String
     private lateinit var currentMovieCover: String
     private lateinit var currentMovieInfoCategoryID: String
     private lateinit var currentMovieContainerExtension: String

     private var currentMovieNumOneStream: Int = 0
     private lateinit var currentMovieInfoNameOneStream: String
     private lateinit var currentMovieInfoLinksOneStream: String
     private lateinit var currentMovieCoverOneStream: String
     private lateinit var currentMovieInfoStreamIDOneStream: String
     private lateinit var currentMovieInfoCategoryIDOneStream: String
     private lateinit var currentMovieInfoTMDBIDOneStream: String
     private lateinit var currentMovieInfoIsAdultOneStream: String
     private lateinit var currentMovieInfoRatingOneStream: String
     private lateinit var currentMovieInfoGenreOneStream: String

     private var currentSeriesNum: Int = 0
     private lateinit var currentSeriesInfoLastModified: String
     private lateinit var currentSeriesInfoRating: String
     private lateinit var currentSeriesInfoCategoryID: String
     private lateinit var currentSeriesInfoGenre: String
     private lateinit var currentSeriesInfoPlot: String
     private lateinit var currentSeriesInfoSeriesID: String
     private lateinit var currentSeriesInfoCast: String
     private lateinit var currentSeriesInfoBackdrop: String
     private lateinit var currentSeriesInfoDirector: String
     private lateinit var currentSeriesInfoName: String
     private lateinit var currentSeriesInfoCover: String
     private lateinit var currentSeriesInfoTrailer: String


     // Series OneStream Variables
     private var currentSeriesNumOneStream: Int = 0
     private lateinit var currentSeriesInfoLastModifiedOneStream: String
     private lateinit var currentSeriesInfoEpisodeRuntimeOneStream: String
     private lateinit var currentSeriesReleaseDateOneStream: String
     private lateinit var currentSeriesInfoRatingOneStream: String
     private lateinit var currentSeriesInfoCategoryIDOneStream: String
     private lateinit var currentSeriesInfoGenreOneStream: String
     private lateinit var currentSeriesInfoPlotOneStream: String
     private lateinit var currentSeriesInfoSeriesIDOneStream: String
     private lateinit var currentSeriesInfoTmdbIDOneStream: String
     private lateinit var currentSeriesInfoCastOneStream: String
     private lateinit var currentSeriesInfoBackdropOneStream: String
     private lateinit var currentSeriesInfoDirectorOneStream: String
     private lateinit var currentSeriesInfoNameOneStream: String
     private lateinit var currentSeriesInfoCoverOneStream: String
     private lateinit var currentSeriesInfoTrailerOneStream: String


    /**
     * Precondition: lastAddedMoviesListXtreamCodes is non-empty. Copies its head into the current
     * movie fields, then either dequeues it and requests its details or emits
     * OnEmptyMoviesListFound.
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
        // A missing streamId is turned into "0" before parsing, so an id always reaches the
        // request.
        val streamID = currentMovieInfoStreamID

        // Category is always overwritten, with "" as the fallback, so unlike the guarded fields
        // below it never carries over from the previous movie.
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

        // The Xtream request needs both username and password. Without them the head is not
        // removed, so the item stays queued while OnEmptyMoviesListFound is emitted.
        if (username.isNotEmpty() && password.isNotEmpty()) {
            lastAddedMoviesListXtreamCodes.removeAt(0)
            vodInfoRequest(streamID, username, password, userID, loginType, oneStreamToken)
        } else {
            _events.emit(RepoEvent.OnEmptyMoviesListFound(username, password, loginType, oneStreamToken, userID))
        }
    }

    /**
     * Precondition: lastAddedMoviesListOneStream is non-empty. Only the token decides whether the
     * request is made; username and password are just passed along.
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
            currentMovieInfoStreamIDOneStream = lastAddedMoviesListOneStream[0].streamId ?: ""
        }
        currentMovieInfoCategoryIDOneStream = lastAddedMoviesListOneStream[0].categoryId ?: ""
        if (lastAddedMoviesListOneStream[0].name != null) {
            currentMovieInfoNameOneStream = lastAddedMoviesListOneStream[0].name ?: ""
        }
        if (lastAddedMoviesListOneStream[0].num != null) {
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
        // The head is dequeued only when a request follows. An empty token leaves it in place.
        if (oneStreamToken.isNotEmpty()) {
            lastAddedMoviesListOneStream.removeAt(0)
            // If the head's streamId was null, this is the id kept from the previous movie.
            vodInfoRequestOneStream(currentMovieInfoStreamIDOneStream, username, password, userID, loginType, oneStreamToken)
        }else {
            _events.emit(RepoEvent.OnEmptyMoviesListFound(username, password, loginType, oneStreamToken, userID))
        }
    }

    /**
     * Precondition: lastAddedSeriesListXtreamCodes is non-empty. Unlike the movie path, missing
     * credentials lead to proceedFromSeriesInfo instead of an event.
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
        // Series id and category are always overwritten, with "" as the fallback, so the episode
        // request never reuses the previous series' id.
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
            // The head item is not removed on this path.
            proceedFromSeriesInfo(username, password, userID, oneStreamToken,loginType)
        }
    }

    /**
     * Precondition: lastAddedSeriesListOneStream is non-empty. Only the token decides whether the
     * episode request is made.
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
        // This is written only when non-null, so a null seriesID makes the request below use the
        // previous series' id.
        if (lastAddedSeriesListOneStream[0].seriesID != null) {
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
        // The head is dequeued only when requesting. An empty token goes to proceedFromSeriesInfo
        // with the item still at the head.
        if (oneStreamToken.isNotEmpty()) {
            lastAddedSeriesListOneStream.removeAt(0)
            seriesEpisodeRequestOneStreamAPI(currentSeriesInfoSeriesIDOneStream, username, password, userID, loginType, oneStreamToken)
        } else {
            proceedFromSeriesInfo(username, password, userID, oneStreamToken,loginType)
        }
    }
}
