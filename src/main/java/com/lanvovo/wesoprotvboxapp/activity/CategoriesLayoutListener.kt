/*
 * Listens for completed layout passes of a DpadRecyclerView and deliberately does nothing with
 * them.
 */
package com.lanvovo.wesoprotvboxapp.activity

import androidx.recyclerview.widget.RecyclerView

import com.rubensousa.dpadrecyclerview.DpadRecyclerView

class CategoriesLayoutListener : DpadRecyclerView.OnLayoutCompletedListener {
    override fun onLayoutCompleted(state: RecyclerView.State) {
        // No-op
    }
}
