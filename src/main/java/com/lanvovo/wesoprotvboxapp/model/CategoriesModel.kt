/*
 * Category ID and name; not a data class, so compared by reference.
 */
package com.lanvovo.wesoprotvboxapp.model

class CategoriesModel(
    val categoryId: String,
    val categoryName: String
)
