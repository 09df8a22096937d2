/*
 * Sets how a DpadRecyclerView animates scroll-by moves. Every such scroll lasts 200 milliseconds
 * whatever its distance, and its pacing comes from the interpolator the caller passes in.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

import com.rubensousa.dpadrecyclerview.DpadRecyclerView

class LiveRelatedChannelsSmoothScroll(
    private val interpolator: LinearInterpolator
) : DpadRecyclerView.SmoothScrollByBehavior {
    override fun configSmoothScrollByDuration(
        dx: Int,
        dy: Int
    ): Int {
        // The value is the same for a 10-pixel and a 1000-pixel scroll, because dx and dy are
        // ignored.
        return 200
    }

    override fun configSmoothScrollByInterpolator(
        dx: Int,
        dy: Int
    ): Interpolator {
        return interpolator
    }

}
