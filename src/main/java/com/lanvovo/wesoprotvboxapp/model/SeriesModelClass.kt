/*
 * Data holder for a series category, with its IDs, name, counter, position and series list.
 */
package com.lanvovo.wesoprotvboxapp.model

data class SeriesModelClass(
    var id: Int?,
    var liveStreamCategoryID: String?,
    var liveStreamCategoryName: String?,
    var liveStreamCounter : Int?,
    var parentId : Int?,
    var currentIndexPosition : Int?,
    var seriesList: ArrayList<SeriesDBModel>
){
    /**
     * The no-arg form fills zeros, empty strings and an empty list.
     */
    constructor(): this(0,
        "",
    "",
    0,
    0,
        0,
    ArrayList<SeriesDBModel>()
)
}
