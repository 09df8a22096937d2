/*
 * Gives a DpadRecyclerView a fixed smooth-scroll-by behaviour: every scroll uses the supplied
 * linear interpolator, so speed stays constant, and a duration of 150, whatever the target
 * position or distance.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import com.rubensousa.dpadrecyclerview.DpadRecyclerView

class CategoriesSmoothScrollConfig(private val linearInterpolator: LinearInterpolator) :
    DpadRecyclerView.SmoothScrollByBehavior {
    override fun configSmoothScrollByInterpolator(position: Int, distance: Int): Interpolator {
        return linearInterpolator
    }

    override fun configSmoothScrollByDuration(position: Int, distance: Int): Int {
        return 150
    }
}
