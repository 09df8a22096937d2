package com.lanvovo.wesoprotvboxapp.repository

import com.lanvovo.wesoprotvboxapp.callback.VodStreamsCallback
import com.lanvovo.wesoprotvboxapp.callback.VodStreamsCallbackOneStream
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModel
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModelOneStream
import com.lanvovo.wesoprotvboxapp.model.VodStreamDBModelOneStream
import com.lanvovo.wesoprotvboxapp.sealedclasses.GetStreamsResponseModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import kotlinx.coroutines.flow.MutableSharedFlow

class ImportDataRepository {

    /**
     * These flags persist across calls, and every result reports all three. Live and series values
     * pass through unchanged from earlier imports.
     */
    var emptyMovies: Boolean = false
    var emptySeries: Boolean = false
    var emptyLive: Boolean = false

    val userRepo = UserRepository()
    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped, and emit then
     * returns at once.
     */
    private val _events = MutableSharedFlow<RepoEvent>()
    // Xtream Codes
    private var lastAddedMoviesListXtreamCodes = arrayListOf<LiveStreamsDBModel>()
    private var lastAddedSeriesListXtreamCodes = arrayListOf<SeriesDBModel>()
    // OneStream API
    private var lastAddedMoviesListOneStream = arrayListOf<VodStreamDBModelOneStream>()
    private var lastAddedSeriesListOneStream = arrayListOf<SeriesDBModelOneStream>()



    // XtreamCodes API
    private suspend fun handleVodStreamsResponseSuccessXtreamCodes(
        vodStreamsCallbacks: List<VodStreamsCallback>?,
        loginType: String,
        userID: Int
    ): GetStreamsResponseModel {
        // Empty or null input returns before the clear call, so movies already stored are left as
        // they are.
        if (vodStreamsCallbacks.isNullOrEmpty()) {
            emptyMovies = true
            // The fourth argument mirrors emptyMovies: true here and on failure, false on success.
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
            // The flag is cleared before the insert and set again from its result, so it reflects
            // only the latest attempt.
            emptyMovies = false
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
        // A null wrapper and a null or empty list are both treated as no movies.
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
            emptyMovies = false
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
        // A loginType matching neither constant emits nothing, so a collector waiting for
        // completion gets no event.
        if (loginType == AppConst.TYPE_API) {
            // The completion event is emitted only when this list is empty.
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
        if (loginType == AppConst.TYPE_API) {
            if (lastAddedMoviesListXtreamCodes.size > 0) {
                getNextMoviesInfo(username, password, userID, oneStreamToken, loginType)
            } else {
                // This event carries the login details; the series completion event carries none.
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

}
