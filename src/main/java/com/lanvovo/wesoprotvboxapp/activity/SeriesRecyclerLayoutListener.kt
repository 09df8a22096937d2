package com.lanvovo.wesoprotvboxapp.activity

import androidx.recyclerview.widget.RecyclerView

import com.rubensousa.dpadrecyclerview.DpadRecyclerView

/**
 * Layout listener for the series recycler view.
 *
 * Does nothing when the RecyclerView finishes a layout pass.
 */
internal class SeriesRecyclerLayoutListener : DpadRecyclerView.OnLayoutCompletedListener {

    /**
     * The body is empty, so a finished layout pass of the series list has no side effects.
     */
    override fun onLayoutCompleted(state: RecyclerView.State) {
    }
}
