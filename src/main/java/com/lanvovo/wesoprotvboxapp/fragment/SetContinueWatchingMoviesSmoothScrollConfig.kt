/*
 * DpadRecyclerView smooth-scroll behaviour. Every scroll, whatever its dx and dy, gets the
 * supplied linear interpolator and a constant duration of 200, so moves of any length run at
 * steady speed and finish together.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import com.rubensousa.dpadrecyclerview.DpadRecyclerView

class SetContinueWatchingMoviesSmoothScrollConfig(private val linearInterpolator:LinearInterpolator) : DpadRecyclerView.SmoothScrollByBehavior{
    override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator {
        return linearInterpolator
    }

    override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
        return 200
    }
}
