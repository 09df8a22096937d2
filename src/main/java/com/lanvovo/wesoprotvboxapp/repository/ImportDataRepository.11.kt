package com.lanvovo.wesoprotvboxapp.repository

import com.google.gson.JsonElement
import com.lanvovo.wesoprotvboxapp.callback.GetEpisdoeDetailsCallback
import com.lanvovo.wesoprotvboxapp.model.RecentMoviesInfoModel
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModel
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModelOneStream
import com.lanvovo.wesoprotvboxapp.model.VodStreamDBModelOneStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class ImportDataRepository {

    lateinit var userRepo: UserRepository

    /** Repo olaylarının yayınlandığı akış. */
    private lateinit var _events: MutableSharedFlow<RepoEvent>
    /**
     * Only the sizes of these lists are used here, as counts in the progress event.
     */
    private var lastAddedMoviesListXtreamCodes: ArrayList<LiveStreamsDBModel> = ArrayList()
    private var lastAddedSeriesListXtreamCodes: ArrayList<SeriesDBModel> = ArrayList()
    private var lastAddedMoviesListOneStream: ArrayList<VodStreamDBModelOneStream> = ArrayList()
    private var lastAddedSeriesListOneStream: ArrayList<SeriesDBModelOneStream> = ArrayList()

    // Xtream Codes model
    var currentMovieURL = ""
    /**
     * Apart from the release date, the Xtream Codes branch never assigns these fields; they are
     * only read when the row is saved.
     */
    var currentSeriesInfoLastModified = ""
    var currentSeriesReleaseDate = ""
    var currentSeriesInfoRating = ""
    var currentSeriesInfoCategoryID = ""
    var currentSeriesInfoGenre = ""
    var currentSeriesInfoPlot = ""
    var currentSeriesInfoSeriesID = ""
    var currentSeriesInfoCast = ""
    var currentSeriesInfoBackdrop = ""
    var currentSeriesInfoDirector = ""
    var currentSeriesInfoName = ""
    var currentSeriesInfoCover = ""
    private var currentSeriesInfoTrailer = ""

    // One stream model
    var currentSeriesInfoLastModifiedOneStream = ""
    /**
     * Info parsing fills these only while they are empty, so they must be reset to "" before a new
     * series is loaded, or the previous series' values stay.
     */
    var currentSeriesInfoEpisodeRuntimeOneStream = ""
    var currentSeriesReleaseDateOneStream = ""
    var currentSeriesInfoRatingOneStream = ""
    var currentSeriesInfoCategoryIDOneStream = ""
    var currentSeriesInfoGenreOneStream = ""
    var currentSeriesInfoPlotOneStream = ""
    var currentSeriesInfoSeriesIDOneStream = ""
    var currentSeriesInfoTmdbIDOneStream = ""
    var currentSeriesInfoCastOneStream = ""
    var currentSeriesInfoBackdropOneStream = ""
    var currentSeriesInfoDirectorOneStream = ""
    var currentSeriesInfoNameOneStream = ""
    var currentSeriesInfoCoverOneStream = ""
    var currentSeriesInfoTrailerOneStream = ""
    /**
     * Number of series responses handled so far, sent with each progress event.
     */
    private var seriesRequestCountNumber = 0
    private val episdoeDetailsCallbacksList = ArrayList<GetEpisdoeDetailsCallback>()
    /**
     * Distinct season numbers of the current response; only its size is saved.
     */
    private val seasonsArray = ArrayList<Int>()
    var currentSeriesNum = 0
    var currentSeriesNumOneStream: Int = 0

    /**
     * Reports progress, parses the episodes of one series response, counts its distinct seasons,
     * saves a recent-info row and then calls proceedFromSeriesInfo. calledFrom "player_api"
     * selects the Xtream Codes fields; any other value selects the One Stream fields.
     */
    private suspend fun saveSeriesEpisodeInfoResponseToDB(
        seriesID: String?,
        username: String?,
        password: String?,
        userID: Int,
        loginType: String?,
        oneStreamToken: String?,
        jsonElement: JsonElement?,
        calledFrom: String,
        tmdbMovieTitleImageUrl: String?
    ) {
        // Incremented before the event is sent, so the first response reports 1. Nothing shown
        // here resets it.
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

        delay(700)
        // Cleared on every call, so the stored season count reflects only this response.
        seasonsArray.clear()

        if (calledFrom == "player_api") {
            // PARSE WITH XTREAM CODES MODEL

            if (jsonElement == null) {
                // A failure is retried exactly once; if the retry also throws, the exception
                // reaches the caller. No row is written when the response is null.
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

            // If the response is not a JSON object this stays null, and every later step that
            // needs it is skipped.
            var jsonObjectInner: JSONObject? = null
            try {
                jsonObjectInner = JSONObject(jsonElement.toString())
            } catch (ignored: Exception) {
            }

            var episodesJSONS: String? = null
            try {
                if (jsonObjectInner != null && jsonObjectInner.has("episodes")) {
                    // The text form is only compared with "[]" below, to tell an empty episode
                    // list apart.
                    episodesJSONS = jsonObjectInner.getString("episodes")
                }
            } catch (ignored: Exception) {
            }

            try {
                // From info, this branch reads only the release date. The other Xtream Codes
                // fields saved below come from the public properties as they stand.
                if (jsonObjectInner != null && jsonObjectInner.has("info") && jsonObjectInner["info"] is JSONObject) {
                    if (jsonObjectInner.getJSONObject("info").has("releaseDate")) {
                        currentSeriesReleaseDate = jsonObjectInner.getJSONObject("info").getString("releaseDate")
                        // An empty release date is stored as "N/A" instead of "".
                        if (currentSeriesReleaseDate.isEmpty()) {
                            currentSeriesReleaseDate = "N/A"
                        }
                    }
                }
            } catch (ignored: Exception) {
            }

            // "[]" means no episodes. An empty object still passes this check, finds no arrays and
            // adds nothing.
            if (episodesJSONS != null && episodesJSONS != "[]") {
                try {
                    // Episodes come either as an array of arrays or as an object whose values are
                    // arrays. Only the inner arrays are passed on; object keys and non-array
                    // entries are ignored.
                    if (jsonObjectInner!!.get("episodes") is JSONArray) {
                        val jsonArray = jsonObjectInner.getJSONArray("episodes")
                        // The season loop below reads this list, so it is emptied before this
                        // response's episodes are parsed.
                        episdoeDetailsCallbacksList.clear()
                        for (i in 0..<jsonArray.length()) {
                            if (jsonArray[i] is JSONArray) {
                                // The inner array is rebuilt from its text, so episodeSetFromJson
                                // receives a separate copy.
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
                            // The key comes from the object's own key set, so the non-null
                            // assertion holds.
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
                // Unlike the Xtream Codes branch, this call is not retried when it fails.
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
                if (jsonObject != null && (jsonObject.has("info")) && jsonObject["info"] is JSONObject) {
                    dictInfo = jsonObject.getJSONObject("info")
                }
            } catch (_: Exception) {
            }

            // Each info field below is taken only while its property is still empty, so a value
            // set earlier is kept and an empty server value never overwrites it. A missing field,
            // or one of the wrong type, is skipped silently.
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
                if (currentSeriesInfoRatingOneStream.isEmpty() && dictInfo.has("rating")) {
                    try {
                        // A numeric rating is cut to an integer, so 7.8 is stored as "7"; any
                        // other type is stored as its text form.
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
                        // backdrop_path must be a JSON array; only its first entry is used. A
                        // plain string fails the cast and leaves the backdrop empty.
                        val tempPosters = dictInfo["backdrop_path"] as JSONArray
                        if (tempPosters.length() > 0) {
                            currentSeriesInfoBackdropOneStream = tempPosters[0] as String
                        }
                    } catch (ignored: Exception) {
                    }
                }
                if (currentSeriesInfoTmdbIDOneStream.isEmpty() && dictInfo.has("tmdb_id")) {
                    try {
                        // A numeric id loses any fraction, so 1234.0 becomes "1234"; a string id
                        // is kept as is.
                        val tempId = dictInfo["tmdb_id"]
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

        // Only distinct seasons are counted, and null or -1 is skipped. For seasons 1, 1, 2 and -1
        // the stored season count is 2.
        if (!episdoeDetailsCallbacksList.isEmpty()) {
            for (episodeDetailsCallback in episdoeDetailsCallbacksList) {
                val seasonNumber = episodeDetailsCallback.seasonNumber
                if (seasonNumber != null && seasonNumber != -1) {
                    if (!seasonsArray.contains(seasonNumber)) {
                        seasonsArray.add(seasonNumber)
                    }
                }
            }
        }

        // On this path a failed save still leads on to proceedFromSeriesInfo. The One Stream save
        // below has no catch, so an exception there skips that call and reaches the caller.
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
                    // Both branches store rows with type "series", even though the model and table
                    // names refer to movies.
                    recentMoviesInfoModel.type = "series"
                    recentMoviesInfoModel.url = currentMovieURL
                    // seasonsArray is complete at this point, because the season loop above has
                    // already run.
                    recentMoviesInfoModel.seasons = seasonsArray.size
                    recentMoviesInfoModel.cover = currentSeriesInfoCover
                    recentMoviesInfoModel.youtubeTrailer =
                        currentSeriesInfoTrailer
                    recentMoviesInfoModel.lastModified =
                        currentSeriesInfoLastModified
                    recentMoviesInfoModel.num = currentSeriesNum
                    recentMoviesInfoModel.tmdbMovieNameFilePath = tmdbMovieTitleImageUrl
                    // The Xtream Codes row is stored under the user id with the "user" tag; the
                    // One Stream call takes only the model.
                    userRepo.addToRecentMoviesSeriesInfoTable(
                        recentMoviesInfoModel,
                        "user",
                        userID
                    )
                }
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
                // Same count as on the Xtream Codes path: the distinct season numbers found in
                // this response.
                recentMoviesInfoModel.seasons = seasonsArray.size
                recentMoviesInfoModel.cover =
                    currentSeriesInfoCoverOneStream
                recentMoviesInfoModel.youtubeTrailer =
                    currentSeriesInfoTrailerOneStream
                recentMoviesInfoModel.lastModified =
                    currentSeriesInfoLastModifiedOneStream
                recentMoviesInfoModel.tmdbID =
                    currentSeriesInfoTmdbIDOneStream
                // Only the One Stream row carries a TMDB id and an episode runtime.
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

}
