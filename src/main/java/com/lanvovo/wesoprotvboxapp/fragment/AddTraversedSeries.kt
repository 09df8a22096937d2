/*
 * Appends every series returned by traverseDataAndReturnList to the given list and returns
 * addAll's changed flag.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import com.lanvovo.wesoprotvboxapp.model.SeriesModelClass
import java.util.ArrayList

fun SeriesFragment.addTraversedSeries(tempMoviesList: ArrayList<SeriesModelClass>): Boolean =
    tempMoviesList.addAll(traverseDataAndReturnList())
