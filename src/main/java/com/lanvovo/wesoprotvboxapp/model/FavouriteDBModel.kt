/*
 * Mutable record for one favourite entry; every field is nullable, defaulting to zero or an empty
 * string.
 */
package com.lanvovo.wesoprotvboxapp.model

data class FavouriteDBModel(
    var id: Int? = 0,
    var streamID: String? = "",
    var type: String? = "",
    var categoryID: String? = "",
    var name: String? = "",
    var userID: Int? = 0,
    var num: String? = "",
    var commaSeparatedStreamIDs: String? = ""
)
