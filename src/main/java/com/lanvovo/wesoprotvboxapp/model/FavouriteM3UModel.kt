/*
 * Favourite entry tied to a URL; its properties are private vals, so other code cannot read them
 * directly.
 */
package com.lanvovo.wesoprotvboxapp.model

data class FavouriteM3UModel(
    private val id: Int? = 0,
    private val url: String? = "",
    private val userID: Int? = 0,
    private val name: String? = "",
    private val categoryID: String? = ""
)
