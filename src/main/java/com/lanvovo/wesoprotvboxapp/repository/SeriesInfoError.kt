/*
 * Saves a recent-series record built only from the series fields already held on
 * ImportDataRepository, with seasons fixed at 0. When calledFrom is "player_api", it uses the
 * plain current-series fields and the user-keyed table method. Any other value uses the OneStream
 * fields and addToRecentMoviesSeriesInfoTableOneStream, which takes no user ID. Any exception from
 * either branch is caught and dropped, so the caller never learns whether the save happened.
 */
package com.lanvovo.wesoprotvboxapp.repository

import com.lanvovo.wesoprotvboxapp.model.RecentMoviesInfoModel

suspend fun ImportDataRepository.seriesInfoError(calledFrom: String, userID: Int){
    try {
        // This is an exact, case-sensitive match. Any other string, including an empty one, takes
        // the OneStream branch.
        if (calledFrom == "player_api") {
            val recentMoviesModel = RecentMoviesInfoModel()
            recentMoviesModel.name = currentSeriesInfoName
            recentMoviesModel.director = currentSeriesInfoDirector
            recentMoviesModel.backdropPath = currentSeriesInfoBackdrop
            recentMoviesModel.cast = currentSeriesInfoCast
            recentMoviesModel.streamID = currentSeriesInfoSeriesID
            recentMoviesModel.description = currentSeriesInfoPlot
            recentMoviesModel.genre = currentSeriesInfoGenre
            recentMoviesModel.categoryID = currentSeriesInfoCategoryID
            recentMoviesModel.releaseDate = currentSeriesReleaseDate
            recentMoviesModel.rating = currentSeriesInfoRating
            recentMoviesModel.type = "series"
            recentMoviesModel.url = currentMovieURL
            // Seasons is written as 0 rather than a real count, because no season data is used
            // here.
            recentMoviesModel.seasons = 0
            recentMoviesModel.cover = currentSeriesInfoCover
            recentMoviesModel.lastModified = currentSeriesInfoLastModified
            recentMoviesModel.num = currentSeriesNum
            // Stored under the "user" key for the given userID.
            userRepo.addToRecentMoviesSeriesInfoTable(recentMoviesModel, "user", userID)
        }
        else{
            // Unlike the player_api branch, this one also sets trailer, tmdbID and episode
            // runtime, and leaves url unset.
            val recentMoviesModel = RecentMoviesInfoModel()
            recentMoviesModel.name = currentSeriesInfoNameOneStream
            recentMoviesModel.director = currentSeriesInfoDirectorOneStream
            recentMoviesModel.backdropPath = currentSeriesInfoBackdropOneStream
            recentMoviesModel.cast = currentSeriesInfoCastOneStream
            recentMoviesModel.streamID = currentSeriesInfoSeriesIDOneStream
            recentMoviesModel.description = currentSeriesInfoPlotOneStream
            recentMoviesModel.genre = currentSeriesInfoGenreOneStream
            recentMoviesModel.categoryID = currentSeriesInfoCategoryIDOneStream
            recentMoviesModel.releaseDate = currentSeriesReleaseDateOneStream
            recentMoviesModel.rating = currentSeriesInfoRatingOneStream
            recentMoviesModel.type = "series"
            recentMoviesModel.seasons = 0
            recentMoviesModel.cover = currentSeriesInfoCoverOneStream
            recentMoviesModel.youtubeTrailer = currentSeriesInfoTrailerOneStream
            recentMoviesModel.lastModified = currentSeriesInfoLastModifiedOneStream
            recentMoviesModel.tmdbID = currentSeriesInfoTmdbIDOneStream
            recentMoviesModel.episodeRuntime = currentSeriesInfoEpisodeRuntimeOneStream
            recentMoviesModel.num = currentSeriesNumOneStream

            userRepo.addToRecentMoviesSeriesInfoTableOneStream(recentMoviesModel)
        }
    }catch (_: Exception){

    }
}
