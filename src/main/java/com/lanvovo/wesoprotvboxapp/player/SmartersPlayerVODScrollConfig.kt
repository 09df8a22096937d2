/*
 * Gives every DpadRecyclerView smooth scroll the supplied linear interpolator and a fixed duration
 * of 200. The duration is the same for any dx or dy, so long and short scrolls take equal time.
 */
package com.lanvovo.wesoprotvboxapp.player

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

import com.rubensousa.dpadrecyclerview.DpadRecyclerView

class SmartersPlayerVODScrollConfig(private val linearInterpolator: LinearInterpolator) :
    DpadRecyclerView.SmoothScrollByBehavior {
    override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator {
        return linearInterpolator
    }

    override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
        return 200
    }
}
