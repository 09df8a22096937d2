/*
 * Extra-layout-space strategy that asks the DpadRecyclerView to lay out half the category list's
 * width before its start and nothing past its end.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import androidx.recyclerview.widget.RecyclerView
import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy

class CategoryLayoutSpaceCallback(private val categories: SeriesFragment.CustomDialogSeriesCategories) :
    ExtraLayoutSpaceStrategy {

    override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
        // The !! throws if rvCategories is null when layout runs; a 600 px wide list gets 300 px
        // extra.
        return categories.rvCategories!!.width / 2
    }

    override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
        return 0
    }
}
