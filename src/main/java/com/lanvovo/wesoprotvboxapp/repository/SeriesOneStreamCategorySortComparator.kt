/*
 * Orders category rows ascending by sortingPos with no default, so compareValues ranks a null
 * position below any value.
 */
package com.lanvovo.wesoprotvboxapp.repository

import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import java.util.Comparator

class SeriesOneStreamCategorySortComparator<T> : Comparator<LiveStreamCategoryIdDBModel> {
    override fun compare(p0: LiveStreamCategoryIdDBModel, p1: LiveStreamCategoryIdDBModel): Int {
        // Positions 1, null and 0 sort to null, 0, 1, and two nulls compare equal.
        return compareValues(p0.sortingPos, p1.sortingPos)
    }
}
