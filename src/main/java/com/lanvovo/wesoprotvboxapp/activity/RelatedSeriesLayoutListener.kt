/*
 * After each completed layout pass, hands the related-series list's current layout manager to the
 * activity. The manager is null if binding or the list is missing.
 */
package com.lanvovo.wesoprotvboxapp.activity

import androidx.recyclerview.widget.RecyclerView
import com.rubensousa.dpadrecyclerview.DpadRecyclerView

class RelatedSeriesLayoutListener(
    private val activity: SeriesInfoActivity
) : DpadRecyclerView.OnLayoutCompletedListener {
    override fun onLayoutCompleted(state: RecyclerView.State) {
        activity.setLayoutManagerRelatedMovies(
            activity.binding?.rvRelatedSeries?.layoutManager
        )
    }
}
