/*
 * Bundles one category's streams with a non-null name-and-counter label, a position and a parent
 * category ID.
 */
package com.lanvovo.wesoprotvboxapp.model

data class MoviePosterAdapterModel(
    var moviesList: ArrayList<LiveStreamsDBModel>?,
    var movieCategoryNameAndCounter: String,
    var indexPosition: Int?,
    var parentCategoryID: String?
)
