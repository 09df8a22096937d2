package com.lanvovo.wesoprotvboxapp.activity

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import com.rubensousa.dpadrecyclerview.DpadRecyclerView

/**
 * Gives DpadRecyclerView one fixed smooth-scroll behaviour for the cast list, and it has no state
 * beyond the injected interpolator.
 */
class TvShowCastsSmoothScroll(
    private val linearInterpolator: LinearInterpolator
) : DpadRecyclerView.SmoothScrollByBehavior {
    override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator {
        return linearInterpolator
    }

    /**
     * Returns 200 ms whatever dx and dy are, so short and long scrolls take the same time and move
     * at linear speed.
     */
    override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
        return 200
    }
}
