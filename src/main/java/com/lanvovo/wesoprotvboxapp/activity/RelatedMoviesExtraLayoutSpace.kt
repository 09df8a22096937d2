/*
 * Tells the related-movies DpadRecyclerView how much extra space to lay out beyond the visible
 * area. Before the start it adds half the list's width, and past the end it adds nothing.
 */
package com.lanvovo.wesoprotvboxapp.activity

import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy

import androidx.recyclerview.widget.RecyclerView

class RelatedMoviesExtraLayoutSpace(
    private val activity: MoviesInfoActivity
) : ExtraLayoutSpaceStrategy {

    override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
        // The !! throws if the list binding is null. For example, a width of 1920 px gives 960 px
        // of extra start space.
        return activity.binding?.rvRelatedMovies!!.width / 2
    }

    override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
        return 0
    }
}
