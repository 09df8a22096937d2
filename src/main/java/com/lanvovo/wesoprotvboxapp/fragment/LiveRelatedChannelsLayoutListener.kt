/*
 * Implements the list's layout-completed callback with an empty body, so finished layout passes
 * trigger nothing.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import androidx.recyclerview.widget.RecyclerView

import com.rubensousa.dpadrecyclerview.DpadRecyclerView

class LiveRelatedChannelsLayoutListener : DpadRecyclerView.OnLayoutCompletedListener {
    override fun onLayoutCompleted(state: RecyclerView.State) {
    }
}
