/*
 * Implements the DpadRecyclerView layout-completed callback with an empty body, so each finished
 * layout pass triggers no action.
 */
package com.lanvovo.wesoprotvboxapp.activity

import androidx.recyclerview.widget.RecyclerView

import com.rubensousa.dpadrecyclerview.DpadRecyclerView

class MultiScreenCategoriesLayoutListener : DpadRecyclerView.OnLayoutCompletedListener {
    override fun onLayoutCompleted(state: RecyclerView.State) {

    }
}
