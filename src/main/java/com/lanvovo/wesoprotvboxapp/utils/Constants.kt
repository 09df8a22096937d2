package com.lanvovo.wesoprotvboxapp.utils

/** Action types of Home slider items and the state the slider checks. */
object Constants {
    /** Slider item that plays a live channel. */
    const val ACTION_VIEW_LIVE_WITHOUT_PRELOAD = "start_live"
    /** Slider item that opens a trailer. */
    const val VIEW_TYPE_START_TRAILER = "start_trailer"
    /** Slider item that plays a movie. */
    const val VIEW_TYPE_START_MOVIE = "start_movie"
    /** Slider item that opens a series. */
    const val VIEW_TYPE_START_SERIES = "start_series"

    /** Base of the slider's stream URLs ("<MAIN_URL>/<streamID>.<ext>"). */
    var MAIN_URL = ""

    /** 1 while the dashboard is in front (the slider only moves then), 0 otherwise. */
    var isActivityOpen = 0
}
