/*
 * Makes every DpadRecyclerView smooth scroll linear and equally long by returning the injected
 * interpolator and a constant duration.
 */
package com.lanvovo.wesoprotvboxapp.activity

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

import com.rubensousa.dpadrecyclerview.DpadRecyclerView

class ChannelsSmoothScrollConfig(private val linearInterpolator: LinearInterpolator) : DpadRecyclerView.SmoothScrollByBehavior {

    override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator {
        return linearInterpolator
    }

    override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
        // This value does not depend on dx or dy, so scroll speed grows with distance.
        return 150
    }
}
