/*
 * Smooth-scroll behaviour for a DpadRecyclerView. Each scroll uses the injected linear
 * interpolator and a fixed duration of 200, whatever dx and dy are, so short and long moves take
 * equal time.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import com.rubensousa.dpadrecyclerview.DpadRecyclerView

class RecentlyAddedSmoothScrollConfig(private val linearInterpolator:LinearInterpolator) : DpadRecyclerView.SmoothScrollByBehavior{
    override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator {
        return linearInterpolator
    }

    override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
        return 200
    }
}
