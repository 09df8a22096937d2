/*
 * Loads the related series for the activity's category from the repository, shuffles them, trims
 * the list and drops the series being shown. The result is written straight into
 * activity.relatedSeriesList, and only when the caller's flag says a category exists.
 */
package com.lanvovo.wesoprotvboxapp.activity

import android.os.Build
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModel
import com.lanvovo.wesoprotvboxapp.utils.Common
import java.util.Collections
import kotlin.jvm.internal.Ref

internal fun fetchRelatedSeriesUpdate(
    isCategoryAvailable: Ref.BooleanRef,
    activity: SeriesInfoActivity
) {
    // Any exception, including the !! on a null repository, is swallowed here, so a failed load
    // leaves the list as far as it got.
    try {
        if (isCategoryAvailable.element) {
            activity.relatedSeriesList =
                Common.repo?.getRelatedSeriesStreamsWithCategoryIdLimit(activity.categoryID)!!

            if (activity.relatedSeriesList.isNotEmpty()) {
                Collections.shuffle(activity.relatedSeriesList)
                // Trimming after the shuffle keeps a random subset; for example, 20 results become
                // 16.
                if (activity.relatedSeriesList.size > 17) {
                    activity.relatedSeriesList =
                        activity.relatedSeriesList.take(16) as java.util.ArrayList<SeriesDBModel?>
                }
                // Drop the series being shown from its own related list
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    activity.relatedSeriesList.removeIf { item -> item?.seriesID.equals(activity.seriesID) }
                } else {
                    // Before API 24 removeIf is unavailable, so matches are deleted through the
                    // iterator, which avoids a ConcurrentModificationException.
                    val iterator: MutableIterator<SeriesDBModel?> =
                        activity.relatedSeriesList.iterator()
                    while (iterator.hasNext()) {
                        val temp: SeriesDBModel? = iterator.next()
                        if (temp?.seriesID == activity.seriesID) {
                            iterator.remove()
                        }
                    }
                }
            }


        }
    } catch (e: Exception) {
    }
}
