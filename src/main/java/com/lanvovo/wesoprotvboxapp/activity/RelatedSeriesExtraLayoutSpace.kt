/*
 * Makes DpadRecyclerView lay out extra space before the related-series list's first visible item
 * and none after it.
 */
package com.lanvovo.wesoprotvboxapp.activity

import androidx.recyclerview.widget.RecyclerView
import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy

class RelatedSeriesExtraLayoutSpace(
    private val activity: SeriesInfoActivity
) : ExtraLayoutSpaceStrategy {
    override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
        // Half the list's width, so a 1280 px list gives 640. The !! throws if binding or
        // rvRelatedSeries is null.
        return activity.binding?.rvRelatedSeries?.width!! / 2
    }

    override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
        return 0
    }
}
