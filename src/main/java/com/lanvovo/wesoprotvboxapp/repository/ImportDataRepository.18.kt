package com.lanvovo.wesoprotvboxapp.repository

import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModel
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModelOneStream
import com.lanvovo.wesoprotvboxapp.model.VodStreamDBModelOneStream
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext

class ImportDataRepository(internal val userRepo: UserRepository) {

    private var moviesRequestCountNumber = 0
    private var seriesRequestCountNumber = 0
    /**
     * With no replay and no buffer, emit suspends until every current collector takes the event,
     * and an event emitted while nothing collects is lost.
     */
    private val _events = MutableSharedFlow<RepoEvent>()
    private var lastAddedMoviesListXtreamCodes: ArrayList<LiveStreamsDBModel> = ArrayList()
    private var lastAddedSeriesListXtreamCodes: ArrayList<SeriesDBModel> = ArrayList()
    private var lastAddedMoviesListOneStream: ArrayList<VodStreamDBModelOneStream> = ArrayList()
    private var lastAddedSeriesListOneStream: ArrayList<SeriesDBModelOneStream> = ArrayList()

    // Loads the last added movies for the login type and either requests the next
    // movies info or reports an empty list.
    suspend fun initializeMoviesInfoRequestFromImport(
        loginType: String, userID: Int,
        username: String,
        password: String, oneStreamToken: String
    ) {
        // Both counters restart only here. initializeSeriesInfoRequestFromImport does not reset
        // seriesRequestCountNumber, so a series import that runs without a preceding movies import
        // keeps the old count.
        moviesRequestCountNumber = 0
        seriesRequestCountNumber = 0
        // Any login type other than the two handled cases reports an empty movies list, so the
        // listener still gets exactly one outcome event.
        when (loginType) {
            AppConst.TYPE_API -> {
                // Clearing before refilling keeps a repeated import from appending to the previous
                // run's list.
                lastAddedMoviesListXtreamCodes.clear()
                // The lookup runs on the IO dispatcher, and a null result is treated as an empty
                // list.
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
                    // Both a null and an empty result end here. The event carries the credentials
                    // and login type so the listener can continue without this list.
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
            // Only the list for the active login type is refilled; the Xtream Codes lists keep
            // whatever they held before.
            AppConst.TYPE_ONESTREAM_API -> {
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
        // Unlike the movies entry point, this resets neither counter. Unknown login types report
        // an empty series list.
        when (loginType) {
            AppConst.TYPE_API -> {
                // Clearing first keeps series from an earlier import out of this run.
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
                    // A null or empty series result emits OnEmptySeriesListFound instead of
                    // requesting series info.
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
                // Only the OneStream series list is replaced; the Xtream Codes series list is left
                // unchanged.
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

}
