/*
 * Describes one stream category together with the streams it contains.
 */
package com.lanvovo.wesoprotvboxapp.model

/**
 * Every field has a default, so an instance can be built with no arguments; moviesListTotalSize is
 * a separate field, not computed from moviesList.
 */
data class MoviesModelClass(
    var id: Int? = 0,
    var liveStreamCategoryID: String? = "",
    var liveStreamCategoryName: String? = "",
    var liveStreamCounter: Int? = 0,
    var parentId: Int? = 0,
    var currentIndexPosition: Int? = 0,
    var moviesList: ArrayList<LiveStreamsDBModel> = arrayListOf(),
    var moviesListTotalSize:Int = 0
)
