/*
 * Category ID and name, compared by value as a data class.
 */
package com.lanvovo.wesoprotvboxapp.model

data class AdultBlockContentModel(
    val categoryID: String,
    val categoryName: String
)
