/*
 * Appends everything traverseDataAndReturnList yields to the caller's temporary list and returns
 * addAll's result, which is true only when something was added.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import com.lanvovo.wesoprotvboxapp.model.MoviesModelClass

internal suspend fun MoviesFragment.fetchMoreMoviesFromDb(
    tempMoviesList: ArrayList<MoviesModelClass>,
    fragment: MoviesFragment
): Boolean {
    return tempMoviesList.addAll(fragment.traverseDataAndReturnList())
}
