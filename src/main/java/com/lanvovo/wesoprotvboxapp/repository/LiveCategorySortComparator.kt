/*
 * Orders category rows ascending by sortingPos; rows with equal positions compare as 0, so a
 * stable sort keeps their incoming order.
 */
package com.lanvovo.wesoprotvboxapp.repository

import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import java.util.Comparator

class LiveCategorySortComparator<T> : Comparator<LiveStreamCategoryIdDBModel> {
    /**
     * Positions null, 3 and -1 sort to -1, null, 3.
     */
    override fun compare(p0: LiveStreamCategoryIdDBModel, p1: LiveStreamCategoryIdDBModel): Int {
        // A missing sorting position counts as 0
        return compareValues(p0.sortingPos ?: 0, p1.sortingPos ?: 0)
    }
}
