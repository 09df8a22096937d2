package com.lanvovo.wesoprotvboxapp.player

/*
 * Property forms of the player views' Java-style accessors (getPlayerIsPrepared(),
 * getNewSeekPosition(), isDragging()/setDragging(), get/setCurrentPositionSeekbar()), for the callers
 * that use the property syntax (SmartersVodPlayerHelper).
 */

val SmartersPlayerEXOCore.playerIsPrepared: Boolean
    get() = getPlayerIsPrepared()

val SmartersPlayerIJKCore.playerIsPrepared: Boolean
    get() = getPlayerIsPrepared()

val SmartersPlayerEXOCore.newSeekPosition: Int
    get() = getNewSeekPosition()

val SmartersPlayerIJKCore.newSeekPosition: Int
    get() = getNewSeekPosition()

var SmartersPlayerEXOCore.dragging: Boolean
    get() = isDragging()
    set(value) = setDragging(value)

var SmartersPlayerIJKCore.dragging: Boolean
    get() = isDragging()
    set(value) = setDragging(value)

var SmartersPlayerEXOCore.currentPositionSeekbar: Long
    get() = getCurrentPositionSeekbar()
    set(value) = setCurrentPositionSeekbar(value)

var SmartersPlayerVOD.currentStreamMovieOrSeries: String
    get() = getCurrentStreamMovieOrSeries()
    set(value) = setCurrentStreamMovieOrSeries(value)

/** The `selected` form of [ExoTrackModel.isSelected] that the IJK track code uses. */
var com.lanvovo.wesoprotvboxapp.model.ExoTrackModel.selected: Boolean?
    get() = isSelected
    set(value) {
        isSelected = value
    }

val SmartersVodPlayerHelper.isPlaying: Boolean
    get() = isPlaying()

val SmartersVodPlayerHelper.currentPosition: Long
    get() = getCurrentPosition()

val SmartersVodPlayerHelper.duration: Int
    get() = getDuration()

/** The season's episode list of the VOD player screen and the box around it. */
val com.lanvovo.wesoprotvboxapp.databinding.SmartersPlayerIjkVodSeriesBinding.rvPlayerSeries
    get() = rvEpisodes

val com.lanvovo.wesoprotvboxapp.databinding.SmartersPlayerIjkVodSeriesBinding.rvEpisodesSeasonsPlayer
    get() = rlEpisodesBox

/*
 * A watched episode as the Firebase watch history keeps it (AppConst.seriesRecentList), read under
 * the names the VOD player uses: the episode id, the watched and total time in seconds, its picture,
 * whether it is the series' last watched episode, and its season.
 */
val com.lanvovo.wesoprotvboxapp.model.ContinueWatchingMoviesSeriesClass.episodeID: String
    get() = id ?: ""

val com.lanvovo.wesoprotvboxapp.model.ContinueWatchingMoviesSeriesClass.episodeElapsedTime: Long
    get() = seriesElapsedTime?.trim()?.toLongOrNull() ?: 0L

val com.lanvovo.wesoprotvboxapp.model.ContinueWatchingMoviesSeriesClass.episodeTotalDuration: Long
    get() = seriesDurationSec?.trim()?.toLongOrNull() ?: 0L

val com.lanvovo.wesoprotvboxapp.model.ContinueWatchingMoviesSeriesClass.episodeThumbnail: String?
    get() = streamIcon ?: seriesCover

val com.lanvovo.wesoprotvboxapp.model.ContinueWatchingMoviesSeriesClass.isLastWatched: String?
    get() = recentlyWatchedStatus

val com.lanvovo.wesoprotvboxapp.model.ContinueWatchingMoviesSeriesClass.seasonNum: String
    get() = seasonNumber?.toString() ?: ""
