/*
 * Bundles a nullable series list with a label, an index and a parent ID.
 */
package com.lanvovo.wesoprotvboxapp.model

data class SeriesPosterAdapterModel(
    var seriesList: ArrayList<SeriesDBModel>?,
    var seriesCategoryNameAndCounter : String,
    var indexPosition : Int?,
    var parentCategoryID: String?,
)
