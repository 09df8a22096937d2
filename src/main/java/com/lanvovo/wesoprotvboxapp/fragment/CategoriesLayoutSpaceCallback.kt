/*
 * Tells a DpadRecyclerView how much extra space to lay out beyond its visible area: half the
 * categories list's width before the start edge, and none after the end.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import androidx.recyclerview.widget.RecyclerView
import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy

class CategoriesLayoutSpaceCallback(val categories: MoviesFragment.CustomDialogMovieCategories) : ExtraLayoutSpaceStrategy {
    override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
        // For example, an rvCategories 600 pixels wide gives 300 pixels of extra start space.
        return (categories.rvCategories?.width)!! / 2
    }

    override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
        return 0
    }
}
