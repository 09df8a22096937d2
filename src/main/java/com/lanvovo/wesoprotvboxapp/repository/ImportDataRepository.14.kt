package com.lanvovo.wesoprotvboxapp.repository

import android.content.Context
import com.lanvovo.wesoprotvboxapp.callback.APIResult
import com.lanvovo.wesoprotvboxapp.callback.TMDBMovieImageCallback
import com.lanvovo.wesoprotvboxapp.callback.VODSingleStreamInfoCallback
import com.lanvovo.wesoprotvboxapp.callback.VodInfoCallback
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.model.RecentMoviesInfoModel
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModel
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModelOneStream
import com.lanvovo.wesoprotvboxapp.model.VodStreamDBModelOneStream
import com.lanvovo.wesoprotvboxapp.pojo.TMDBMovieImagePojo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext

/**
 * Imports VOD info one movie at a time, holding the movie in progress in mutable fields that the
 * error path reads to build a fallback record.
 */
class ImportDataRepository(val context: Context, val userRepo: UserRepository) {

    /**
     * Progress events; vodInfoError emits one per failed movie.
     */
    private val _events = MutableSharedFlow<RepoEvent>()

    private var lastAddedMoviesListXtreamCodes = ArrayList<LiveStreamsDBModel>()
    private var lastAddedSeriesListXtreamCodes = ArrayList<SeriesDBModel>()
    private var lastAddedMoviesListOneStream = ArrayList<VodStreamDBModelOneStream>()
    private var lastAddedSeriesListOneStream = ArrayList<SeriesDBModelOneStream>()

    /*
            VOD Info Work
         */

    var currentMovieInfoName = ""
    /**
     * These player_api fields must be set before vodInfoRequest runs, since vodInfoError copies
     * them into the fallback record.
     */
    var currentMovieInfoStreamID = 0
    var currentMovieNum = 0
    var currentMovieCover = ""
    var currentMovieInfoCategoryID = ""
    var currentMovieURL = ""
    var currentMovieContainerExtension = ""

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
        // Declared outside the try so the catch can save with whatever path was resolved before
        // the exception.
        var currentMovieTitleImagePath = ""
        try {
            // With null or empty logos, the record is saved with an empty title image path.
            if (!tmdbMovieImageCallback?.logos.isNullOrEmpty()) {
                if ((tmdbMovieImageCallback?.logos?.size ?: 0) >= 0) {
                    val logos: List<TMDBMovieImagePojo>? =
                        tmdbMovieImageCallback?.logos
                    // Uses only the first logo; a null filePath becomes the text "null" through
                    // toString().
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
     * OneStream counterparts, read by vodInfoError when calledFrom is anything other than
     * "player_api".
     */
    private var currentMovieInfoStreamIDOneStream = ""
    private var currentMovieInfoCategoryIDOneStream = ""
    private var currentMovieNumOneStream = 0
    private var currentMovieInfoTMDBIDOneStream = ""
    private var currentMovieInfoRatingOneStream = ""
    private var currentMovieInfoIsAdultOneStream = ""
    private var currentMovieInfoLinksOneStream = ""
    private var currentMovieCoverOneStream = ""
    private var currentMovieInfoNameOneStream = ""

    private var moviesRequestCountNumber = 0

    private suspend fun vodInfoError(
        username: String,
        password: String,
        userID: Int,
        loginType: String,
        oneStreamToken: String,
        calledFrom: String
    ) {
        // Incremented before emitting, so the event's count includes this failed movie.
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

        // Only the exact string "player_api" selects the Xtream Codes fields and table; every
        // other value takes the OneStream branch.
        val isFromPlayerApi = calledFrom == "player_api"
        try {
            if (isFromPlayerApi) {
                // Fallback record built from the list data alone; detail fields are blank because
                // the info request failed.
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
                currentSavedMovie.type = "movies"
                currentSavedMovie.videoQualityName = ""
                currentSavedMovie.audioQualityName = ""
                currentSavedMovie.cover = currentMovieCover
                currentSavedMovie.url = currentMovieURL
                currentSavedMovie.num = currentMovieNum
                currentSavedMovie.tmdbMovieNameFilePath = ""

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
                // The OneStream record uses type "movie", while the player_api record uses
                // "movies".
                currentSavedMovie.type = "movie"
                currentSavedMovie.cover = currentMovieCoverOneStream
                currentSavedMovie.url = currentMovieInfoLinksOneStream
                currentSavedMovie.num = currentMovieNumOneStream

                userRepo.addToRecentMoviesSeriesInfoTableOneStream(currentSavedMovie)
            }
        } catch (e: Exception) {
        }

        // Reached even when the save throws, because the catch above swallows it, so the import
        // still proceeds after a failed movie.
        proceedFromVodInfo(username, password, userID, oneStreamToken, loginType)
    }

    private suspend fun vodInfoRequest(streamID: Int, username: String, password: String, userID: Int, loginType: String, oneStreamToken: String) {
        var result: APIResult? = null
        // The network call runs on the IO dispatcher; result is read only after withContext
        // returns.
        withContext(Dispatchers.IO) {
            result = vodInfoRequestWork(getMovieInfoUrl(username, password, streamID))
        }

        // A null result is handled like a failed request.
        if (result == null) {
            vodInfoError(username, password, userID, loginType, oneStreamToken, "player_api")
            return
        }

        // Every outcome except Success goes to vodInfoError, which counts the movie and saves a
        // fallback record.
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
                // Unchecked cast; data may be null and is passed on as is.
                @Suppress("UNCHECKED_CAST")
                val vodInfoResponse = (result as APIResult.Success<VodInfoCallback?>).data
                // An empty OneStream callback is passed so the shared handler gets a non-null one
                // on the player_api path.
                val proceedFromPlayerAPI = VODSingleStreamInfoCallback()
                proceedWithVODInfoResponse(
                    username, password, userID, loginType, oneStreamToken,
                    vodInfoResponse, "player_api", proceedFromPlayerAPI
                )
            }
            else -> vodInfoError(username, password, userID, loginType, oneStreamToken, "player_api")
        }

    }

}
