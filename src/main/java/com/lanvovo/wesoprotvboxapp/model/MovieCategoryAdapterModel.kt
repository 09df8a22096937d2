/*
 * Pairs a list of category models with a child index position; both default to empty and zero.
 */
package com.lanvovo.wesoprotvboxapp.model

data class MovieCategoryAdapterModel(
    val categoriesList: ArrayList<MoviesModelClass> = arrayListOf(),
    var childIndexPosition: Int = 0)
