/*
 * Sets smooth scroll-by behaviour for a DpadRecyclerView. Each scroll runs for 200 milliseconds,
 * and the interpolator passed in at construction shapes its speed.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

import com.rubensousa.dpadrecyclerview.DpadRecyclerView

class MasterSearchMoviesScroll(
    private val interpolator: LinearInterpolator
) : DpadRecyclerView.SmoothScrollByBehavior {
    override fun configSmoothScrollByDuration(
        dx: Int,
        dy: Int
    ): Int {
        // dx and dy are ignored here, so short and long scrolls end together.
        return 200
    }

    override fun configSmoothScrollByInterpolator(
        dx: Int,
        dy: Int
    ): Interpolator {
        return interpolator
    }

}
