package com.lanvovo.wesoprotvboxapp.model

/**
 * One watched episode of a series as the Firebase watch history keeps it (AppConst.seriesRecentList):
 * the episode, how far it was watched and of how long (seconds), its picture and season, and
 * whether it is the series' last watched episode.
 */
class SeriesRecentWatchFirebaseModel {
    var seriesID: String? = null
    var episodeID: String = ""
    var episodeElapsedTime: Long = 0L
    var episodeTotalDuration: Long = 0L
    var episodeThumbnail: String? = null
    var seasonNum: String = ""
    var isLastWatched: String? = null
}
