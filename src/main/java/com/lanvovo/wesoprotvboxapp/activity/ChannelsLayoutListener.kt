/*
 * Receives a DpadRecyclerView's layout-completed callback and ignores it, so the
 * RecyclerView.State passed in goes unused.
 */
package com.lanvovo.wesoprotvboxapp.activity

import androidx.recyclerview.widget.RecyclerView

import com.rubensousa.dpadrecyclerview.DpadRecyclerView

class ChannelsLayoutListener : DpadRecyclerView.OnLayoutCompletedListener {
    override fun onLayoutCompleted(state: RecyclerView.State) {
        // Ничего не делаем
    }
}
