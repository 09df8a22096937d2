/*
 * Smooth-scroll behaviour that gives every DpadRecyclerView scroll-by the supplied interpolator
 * and a fixed 150 ms duration, whatever dx and dy are.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import com.rubensousa.dpadrecyclerview.DpadRecyclerView

class CategorySmoothScrollConfig(private val linearInterpolator: LinearInterpolator?) :
    DpadRecyclerView.SmoothScrollByBehavior {

    override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator? {
        return linearInterpolator
    }

    override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
        return 150
    }
}
