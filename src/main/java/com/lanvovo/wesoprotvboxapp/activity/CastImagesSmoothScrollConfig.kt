/*
 * Makes a DpadRecyclerView smooth scroll at a steady speed with the interpolator passed in. Every
 * scroll lasts 200 milliseconds, however far it moves, because dx and dy are ignored.
 */
package com.lanvovo.wesoprotvboxapp.activity

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

import com.rubensousa.dpadrecyclerview.DpadRecyclerView

class CastImagesSmoothScrollConfig(private val linearInterpolator: LinearInterpolator) : DpadRecyclerView.SmoothScrollByBehavior {

    override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator {
        return linearInterpolator
    }

    override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
        return 200
    }
}
