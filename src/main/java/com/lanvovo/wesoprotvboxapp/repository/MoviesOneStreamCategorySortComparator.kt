/*
 * Orders category rows ascending by sortingPos with no default, so compareValues ranks a null
 * position below any value.
 */
package com.lanvovo.wesoprotvboxapp.repository

import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import java.util.Comparator

class MoviesOneStreamCategorySortComparator<T> : Comparator<LiveStreamCategoryIdDBModel> {
    override fun compare(p0: LiveStreamCategoryIdDBModel, p1: LiveStreamCategoryIdDBModel): Int {
        // Positions 7, null and 3 sort to null, 3, 7, and two nulls compare equal.
        return compareValues(p0.sortingPos, p1.sortingPos)
    }
}
