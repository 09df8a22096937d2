/*
 * Makes the seasons list lay out extra space before its first visible item, equal to half its own
 * width, and none after it. For example, a 1000 px wide list gets 500 px.
 */
package com.lanvovo.wesoprotvboxapp.activity

import androidx.recyclerview.widget.RecyclerView
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy

class SeasonsExtraLayoutSpace(
    private val rvSeasons: DpadRecyclerView
) : ExtraLayoutSpaceStrategy {
    override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
        return rvSeasons.width / 2
    }

    override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
        return 0
    }
}
