/*
 * Makes each smooth scroll of the related channels list take the same fixed duration at an even
 * pace.
 */
package com.lanvovo.wesoprotvboxapp.activity

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

import com.rubensousa.dpadrecyclerview.DpadRecyclerView

/**
 * Provides scroll configuration for related channels view.
 */
internal class RelatedChannelsScrollConfig(
    private val linearInterpolator: LinearInterpolator
) : DpadRecyclerView.SmoothScrollByBehavior {

    /**
     * Same interpolator for every scroll, so motion is linear with no easing.
     */
    override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator {
        return linearInterpolator
    }

    /**
     * Ignoring dx and dy means a 1000 px jump and a 100 px step both take 200.
     */
    override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
        // Fixed scroll duration
        return 200
    }
}
