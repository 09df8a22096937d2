/*
 * Sorts pairs of a live stream and a Long by the Long in ascending order; null values sort first.
 */
package com.lanvovo.wesoprotvboxapp.activity

import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel

class LiveFavouritesComparator<T> : Comparator<T> {
    override fun compare(obj1: T, obj2: T): Int {
        return compareValues(
            (obj1 as Pair<LiveStreamsDBModel, Long>).second,
            (obj2 as Pair<LiveStreamsDBModel, Long>).second
        )
    }
}
