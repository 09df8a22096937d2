/*
 * Gives every DpadRecyclerView smooth scroll the injected linear interpolator and a 150 ms
 * duration, whatever the dx and dy distances are, so every scroll takes the same time.
 */
package com.lanvovo.wesoprotvboxapp.activity

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import com.rubensousa.dpadrecyclerview.DpadRecyclerView

class CategoriesScrollConfig(private val linearInterpolator: LinearInterpolator) : DpadRecyclerView.SmoothScrollByBehavior {
    override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator? {
        return linearInterpolator
    }

    override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
        return 150
    }

}
