package com.lanvovo.wesoprotvboxapp.repository

import com.lanvovo.wesoprotvboxapp.callback.VODSingleStreamInfoCallback
import com.lanvovo.wesoprotvboxapp.callback.VodInfoCallback
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.model.RecentMoviesInfoModel
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModel
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModelOneStream
import com.lanvovo.wesoprotvboxapp.model.VodStreamDBModelOneStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

/**
 * Saves the details of one movie into the recent movies table, for either the player_api response
 * or the OneStream response, and reports progress through _events. Every lateinit property here
 * must be assigned before saveVodInfoResponseToDB runs. Reading one that is still unassigned
 * throws UninitializedPropertyAccessException.
 */
class ImportDataRepository {
    internal lateinit var userRepo: UserRepository
    private var moviesRequestCountNumber = 0
    private lateinit var _events: MutableSharedFlow<RepoEvent>
    private var currentMovieNumOneStream = 0
    private lateinit var currentMovieInfoNameOneStream: String
    private lateinit var currentMovieInfoLinksOneStream: String
    private lateinit var currentMovieCoverOneStream: String
    private lateinit var currentMovieInfoStreamIDOneStream: String
    private lateinit var currentMovieInfoCategoryIDOneStream: String
    private lateinit var currentMovieInfoTMDBIDOneStream: String
    private lateinit var currentMovieInfoIsAdultOneStream: String
    private lateinit var currentMovieInfoRatingOneStream: String
    private lateinit var currentMovieInfoGenreOneStream: String
    private lateinit var lastAddedMoviesListXtreamCodes: ArrayList<LiveStreamsDBModel>
    private lateinit var lastAddedSeriesListXtreamCodes: ArrayList<SeriesDBModel>
    private lateinit var lastAddedMoviesListOneStream: ArrayList<VodStreamDBModelOneStream>
    private lateinit var lastAddedSeriesListOneStream: ArrayList<SeriesDBModelOneStream>

    private suspend fun saveVodInfoResponseToDB(
        username: String,
        password: String,
        userID: Int,
        loginType: String, oneStreamToken: String,
        vodInfoCallback: VodInfoCallback?, tmdbMovieTitleImageUrl: String?,
        calledFrom: String?, vodInfoCallbackOneStream: VODSingleStreamInfoCallback?
    ) {
        // The counter goes up on every call, whether or not anything is saved. Observers get it
        // together with the current list sizes, so they can compare how far the import has got
        // against the totals.
        moviesRequestCountNumber++
        _events.emit(
            RepoEvent.UpdateCurrentStreamTypeResponse(
                "movies", moviesRequestCountNumber,
                lastAddedMoviesListXtreamCodes.size, lastAddedSeriesListXtreamCodes.size,
                lastAddedMoviesListOneStream.size, lastAddedSeriesListOneStream.size,
                loginType
            )
        )
        // Every call suspends here for 700 ms without blocking a thread. With 100 movies that adds
        // about 70 s to the import.
        delay(700)
        // Only the exact value "player_api" takes the vodInfoCallback path. Any other value,
        // including null, takes the OneStream path and reads vodInfoCallbackOneStream.
        when (calledFrom) {
            "player_api" -> {
                if (vodInfoCallback != null) {
                    if (vodInfoCallback.info != null) {
                        // The formatting and the table write run on the IO dispatcher. The event
                        // emit and the delay above stay on the caller's context.
                        withContext(Dispatchers.IO) {
                            val movieDuration = vodInfoCallback.info?.durationSecs
                            // Seconds become hours plus rounded minutes. For example, 5400 gives 1
                            // h and 1800 s, which is "1h 30m", and 1500 gives 0 h, which is "25m".
                            val movieDurationNew =
                                if ((movieDuration?.toFloat()?.div(3600f))?.toInt() == 0 ||
                                    movieDuration?.toFloat()?.let { it.rem(3600f) }
                                        ?.div(60f)?.roundToInt() == 0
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

                            // backdrop and movieData must not be null here. The !! operators throw
                            // NullPointerException, and nothing in this function catches it. When
                            // backdrop is empty, the first backdropPath entry is used.
                            vodInfoCallback.info?.let { vodInfo ->

                                addToRecentMoviesSeriesInfoTable(
                                    name = vodInfoCallback.movieData?.name,
                                    director = vodInfo.director,
                                    backdropPath = if (vodInfo.backdrop!!.isEmpty() &&
                                        vodInfo.backdropPath.isNotEmpty()
                                    )
                                        vodInfo.backdropPath[0] else vodInfo.backdrop,
                                    cast = vodInfo.cast
                                    , streamId = vodInfoCallback.movieData?.streamId.toString(),
                                    description = vodInfo.plot,
                                    genre = vodInfo.genre,
                                    tmdbId = vodInfo.tmdbId.toString(),
                                    isAdult = vodInfo.isAdult.toString(),
                                    categoryId = vodInfoCallback.movieData?.categoryId,
                                    releaseDate = vodInfo.releaseDate,
                                    youtubeTrailer = vodInfo.youtubeTrailer,
                                    rating = vodInfo.rating,
                                    duration = movieDurationNew,
                                    type = "movie",
                                    cover = vodInfoCallback.info!!.movieImage,
                                    url = vodInfoCallback.movieData!!.streamUrl,
                                    num = vodInfoCallback.movieData!!.streamId,
                                    tmdbMovieNameFilePath = tmdbMovieTitleImageUrl,
                                    userID
                                )
                            }
                        }
                    }
                }
                // This runs even when either callback or its info is null, so the import moves on
                // after a movie with nothing saved.
                proceedFromVodInfo(username, password, userID, oneStreamToken, loginType)
            }

            else -> {
                // On this path each read is wrapped on its own, so one bad field falls back to ""
                // or stays unset without stopping the others.
                if (vodInfoCallbackOneStream != null) {
                    if (vodInfoCallbackOneStream.info != null) {
                        withContext(Dispatchers.IO) {
                            try {
                                // The OneStream fields are only filled while they are empty. A
                                // value already set before this call wins, and the info response
                                // only fills the gaps.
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
                                    // The ?: "" and toString() make the value non-null, so this
                                    // check only rejects an empty string.
                                    if (!(vodInfoCallbackOneStream.info?.tmdbID ?: "").toString()
                                            .isNullOrEmpty()
                                    ) {
                                        currentMovieInfoTMDBIDOneStream =
                                            (vodInfoCallbackOneStream.info?.tmdbID ?: "").toString()
                                    }
                                }
                            } catch (_: Exception) {
                            }
                            // Uses backdrop first, then the first backdropPath entry. If neither
                            // has a value, the result is "".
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
                            // This holds the raw seconds as text, "" when absent. It is
                            // reformatted further down.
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
                            // Only the first category is kept. For example, categories [12, 40]
                            // give "12".
                            try {
                                if (currentMovieInfoCategoryIDOneStream.isEmpty()) {
                                    if (vodInfoCallbackOneStream.info?.categories != null) {
                                        if (vodInfoCallbackOneStream.info?.categories?.isNotEmpty() == true) {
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
                                    // The stream ID and name come from the vod block, not from
                                    // info.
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
                                // For example, 5400 gives "1h 30m" and 1500 gives "25m". Hours are
                                // truncated and minutes are rounded, so 3599 gives "60m". A value
                                // that toFloat() cannot parse, such as "", throws, and the raw
                                // text is kept.
                                duration = if ((duration.toFloat().div(3600f)).toInt() == 0) {
                                    "${Math.round(duration.toFloat().rem(3600f).div(60f))}m"
                                } else {
                                    "${duration.toFloat().div(3600f).toInt()}h ${
                                        Math.round(duration.toFloat().rem(3600f).div(60f))
                                    }m"
                                }
                            } catch (_: Exception) {
                            }

                            // Prefers the mp4 link and falls back to mkv. If both are empty, the
                            // field is left as it was.
                            try {
                                if (currentMovieInfoLinksOneStream.isEmpty()) {
                                    var links = ""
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

                            // These assignments are not inside try blocks. Every OneStream
                            // property read here must already hold a value, or the whole IO block
                            // throws.
                            val recentMoviesSeriesInfoModel = RecentMoviesInfoModel()
                            recentMoviesSeriesInfoModel.name = currentMovieInfoNameOneStream
                            recentMoviesSeriesInfoModel.director = director
                            recentMoviesSeriesInfoModel.backdropPath = backDropPath
                            recentMoviesSeriesInfoModel.cast = cast
                            // Nothing in this function clears the OneStream fields. They must be
                            // reset between movies, or any gap in the next response keeps the
                            // previous movie's value.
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
                            // num comes from the stored field. It is never taken from the
                            // response.
                            recentMoviesSeriesInfoModel.num = currentMovieNumOneStream
                            recentMoviesSeriesInfoModel.tmdbMovieNameFilePath =
                                tmdbMovieTitleImageUrl
                            // For OneStream the insert goes straight through userRepo. The
                            // player_api path goes through addToRecentMoviesSeriesInfoTable
                            // instead.
                            userRepo.addToRecentMoviesSeriesInfoTableOneStream(
                                recentMoviesSeriesInfoModel)

                        }
                    }
                }
                // As on the other path, this runs whether or not a row was written.
                proceedFromVodInfo(username, password, userID, oneStreamToken, loginType)
            }
        }
    }

    /**
     * These are the events sent through _events while data is imported.
     */
    sealed class RepoEvent {
        /**
         * streamCount is the number of calls so far for currentStreamType. The four list sizes are
         * sent for both login types, so one receiver can pick the totals that match loginType.
         */
        class UpdateCurrentStreamTypeResponse(
            val currentStreamType: String, val streamCount: Int,
            val moviesStreamCount: Int, val seriesStreamCount: Int,
            val moviesStreamCountOneStream: Int, val seriesStreamCountOneStream: Int,
            val loginType: String
        ) :
            RepoEvent()

    }
}
