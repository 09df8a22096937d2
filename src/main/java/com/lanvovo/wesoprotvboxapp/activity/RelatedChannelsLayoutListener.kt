package com.lanvovo.wesoprotvboxapp.activity

import androidx.recyclerview.widget.RecyclerView

import com.rubensousa.dpadrecyclerview.DpadRecyclerView

/**
 * Layout listener for related channels recycler view (channel overlay).
 *
 * Does nothing when a layout pass completes.
 */
internal class RelatedChannelsLayoutListener : DpadRecyclerView.OnLayoutCompletedListener {

    /**
     * The body is empty, so completing a layout pass of the channel overlay triggers no action.
     */
    override fun onLayoutCompleted(state: RecyclerView.State) {
    }
}
