/*
 * Gives an ascending order of category rows by sortingPos, returning a negative, zero or positive
 * result from compareValues.
 */
package com.lanvovo.wesoprotvboxapp.repository

import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import java.util.Comparator

class SeriesCategorySortComparatorLambda32 <T> : Comparator<LiveStreamCategoryIdDBModel> {
    /**
     * Positions 6 and null yield a positive result, so the null row is placed first.
     */
    override fun compare(p0: LiveStreamCategoryIdDBModel, p1: LiveStreamCategoryIdDBModel): Int {
        // A missing sorting position counts as 0
        return compareValues(p0.sortingPos ?: 0, p1.sortingPos ?: 0)
    }
}
