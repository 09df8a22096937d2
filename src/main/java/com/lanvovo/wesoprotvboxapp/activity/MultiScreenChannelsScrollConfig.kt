/*
 * Supplies DpadRecyclerView smooth-scroll settings: every scroll, whatever its dx and dy, uses the
 * injected linear interpolator and one fixed duration.
 */
package com.lanvovo.wesoprotvboxapp.activity

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

import com.rubensousa.dpadrecyclerview.DpadRecyclerView

class MultiScreenChannelsScrollConfig(private val linearInterpolator: LinearInterpolator) : DpadRecyclerView.SmoothScrollByBehavior {
    override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator? {
        return linearInterpolator
    }

    override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
        // Milliseconds, independent of distance, so a scroll of 600 px runs three times faster
        // than one of 200 px.
        return 150
    }
}
