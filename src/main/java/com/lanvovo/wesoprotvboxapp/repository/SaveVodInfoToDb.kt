/*
 * Builds a recent-movie record from a VOD info response and saves it through userRepo. Optional
 * fields are read with `!!` inside `try`, so a missing value falls back to "" or to the variable's
 * starting value. The duration in seconds is formatted as hours and minutes. The parsed values are
 * combined with the current-movie fields held on ImportDataRepository (name, stream ID, category,
 * cover, URL, num, container extension), so those must be set before this is called.
 */
package com.lanvovo.wesoprotvboxapp.repository

import com.lanvovo.wesoprotvboxapp.callback.VodInfoCallback
import com.lanvovo.wesoprotvboxapp.model.RecentMoviesInfoModel
import com.lanvovo.wesoprotvboxapp.utils.Common
import java.util.Random

suspend fun ImportDataRepository.saveVodInfoResponseToDB(vodInfoCallback: VodInfoCallback, tmdbMovieTitleImageUrl: String, userID: Int){
    var bgImagesList = ArrayList<String?>()
    // Starts as a bare Any() sentinel. If no width arrives it stays that object, which is neither
    // zero nor null nor Int/Double, so videoQuality ends up "".
    var videoWidth: Any? = Any()
    var videoCodedWidth: Any? = Any()
    var youtubeTrailer: String? = ""
    var audioChannelLayoutQuality: String? = ""
    var totalDuration: String? = ""
    var videoQuality = ""
    var lastModified = 0

    videoWidth = try{
        vodInfoCallback.info?.video?.width!!
    }catch (e: Exception){
        videoWidth
    }

    youtubeTrailer = try{
        vodInfoCallback.info?.youTubeTrailer!!
    }catch (_: Exception){
        ""
    }

    videoCodedWidth = try{
        vodInfoCallback.info?.video?.codedWidth!!
    }catch (e: Exception){
        videoCodedWidth
    }

    audioChannelLayoutQuality = try{
        vodInfoCallback.info?.audio?.channelLayout!!
    }catch (e: java.lang.Exception){
        ""
    }

    // durationSec is a count of seconds and is stored both as the formatted duration and as the
    // lastModified text. If it is missing, it stays 0 and formats as "0m".
    lastModified = try{
        vodInfoCallback.info?.durationSec!!
    }catch (e: java.lang.Exception){
        lastModified
    }

    // Example: 5430 s gives 5430/3600 = 1.508, truncated to 1 hour, and a remainder of 1830 s.
    val totalHours = (lastModified.toFloat() / 3600.0f).toInt()
    val reaminder = lastModified.toFloat() % 3600.0f

    totalDuration = try{
        // The remainder is rounded to whole minutes, so 1830/60 = 30.5 becomes 31 and the result
        // is "1h 31m". Zero hours omits the hour part.
        val totalMin = Math.round(reaminder / 60.0f)
        if (totalHours == 0) "${totalMin}m" else "${totalHours}h ${totalMin}m"
    }catch (e: java.lang.Exception){
        lastModified.toString()
    }

    // Fall back to the coded width when the reported width is zero
    if (videoWidth == 0 || videoWidth == 0.0) {
        // Both Int and Double zero are compared because the parsed width may come back as either
        // type. If both widths are zero, the width becomes null and no quality name is set.
        if (videoCodedWidth != 0 && videoCodedWidth != 0.0) {
            videoWidth = videoCodedWidth
        } else {
            videoWidth = null
        }
    }
    if (videoWidth != null) {
        // A Double width is truncated to Int before lookup. Any other type gives an empty quality
        // name.
        videoQuality = if (videoWidth is Double) Common.getVideoQualityName((videoWidth as Double).toInt()) else if (videoWidth is Int) Common.getVideoQualityName((videoWidth as Int)) else ""
    }
    val director: String = try{
        vodInfoCallback.info?.director!!
    }catch (_: Exception){
        ""
    }

    val cast: String = try{
        vodInfoCallback.info?.cast!!
    }catch (_: Exception){
        ""
    }

    val releaseDate: String = try{
        vodInfoCallback.info?.releasedate!!
    }catch (_: Exception)
    {
        ""
    }

    val rating = try {
        vodInfoCallback.info?.rating!!
    }catch (_: Exception){
        ""
    }

    val descriptionOrPlot = try {
        vodInfoCallback.info?.plot!!
    }catch (_: Exception){
        ""
    }

    val genre = try {
        vodInfoCallback.info?.genre!!
    }catch (_: Exception){
        ""
    }

    // Picks one backdrop at random. A missing or empty list, a failed cast, or a null element
    // chosen all give "".
    val backKLargeImage = try {
        if (vodInfoCallback.info?.backdropPath != null) {
            bgImagesList = vodInfoCallback.info?.backdropPath as ArrayList<String?>
        }
        if (bgImagesList.size > 0) {
            val rnd = Random()
            bgImagesList[rnd.nextInt(bgImagesList.size)]!!
        }
        else {
            ""
        }
    }catch (_: Exception){
        ""
    }
    // Only the type is fixed here, as "movies". Every other field comes from the parsed values
    // above or from the repository's current-movie state.
    val recentMoviesModel = RecentMoviesInfoModel()
    recentMoviesModel.name = currentMovieInfoName
    recentMoviesModel.director = director
    recentMoviesModel.backdropPath = backKLargeImage
    recentMoviesModel.cast = cast
    recentMoviesModel.streamID = currentMovieInfoStreamID.toString()
    recentMoviesModel.description = descriptionOrPlot
    recentMoviesModel.genre = genre
    recentMoviesModel.categoryID = currentMovieInfoCategoryID
    recentMoviesModel.releaseDate = releaseDate
    recentMoviesModel.youtubeTrailer = youtubeTrailer
    recentMoviesModel.rating = rating
    recentMoviesModel.duration = totalDuration.toString()
    recentMoviesModel.lastModified = lastModified.toString()
    recentMoviesModel.containerExtension = currentMovieContainerExtension
    recentMoviesModel.type = "movies"
    recentMoviesModel.videoQualityName = videoQuality
    recentMoviesModel.audioQualityName = audioChannelLayoutQuality
    recentMoviesModel.cover = currentMovieCover
    recentMoviesModel.url = currentMovieURL
    recentMoviesModel.num = currentMovieNum
    recentMoviesModel.tmdbMovieNameFilePath = tmdbMovieTitleImageUrl
    // Stored under the "user" key for the given userID.
    userRepo.addToRecentMoviesSeriesInfoTable(
        recentMoviesModel, "user", userID
    )
}
