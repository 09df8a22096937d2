/*
 * After each layout pass of the related-movies list, stores that list's layout manager on the
 * activity for other code to use. If the binding is null, it stores null.
 */
package com.lanvovo.wesoprotvboxapp.activity

import androidx.recyclerview.widget.RecyclerView

import com.rubensousa.dpadrecyclerview.DpadRecyclerView

class RelatedMoviesLayoutListener(
    private val activity: MoviesInfoActivity
) : DpadRecyclerView.OnLayoutCompletedListener {
    override fun onLayoutCompleted(state: RecyclerView.State) {
        activity.layoutManagerRelatedMovies = activity.binding?.rvRelatedMovies?.layoutManager
    }
}
