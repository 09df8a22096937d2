/*
 * Layout-completed listener for a DpadRecyclerView whose callback takes no action after any layout
 * pass.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import androidx.recyclerview.widget.RecyclerView
import com.rubensousa.dpadrecyclerview.DpadRecyclerView

class CategoryLayoutListener : DpadRecyclerView.OnLayoutCompletedListener {
    override fun onLayoutCompleted(state: RecyclerView.State) {

    }
}
