/*
 * Gives DpadRecyclerView smooth scrolls the injected linear interpolator and a fixed duration.
 */
package com.lanvovo.wesoprotvboxapp.activity

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import com.rubensousa.dpadrecyclerview.DpadRecyclerView

class SettingsScrollConfig(private val linearInterpolator: LinearInterpolator) : DpadRecyclerView.SmoothScrollByBehavior {
    override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): android.view.animation.Interpolator {
        return linearInterpolator
    }
    /**
     * Returns 200 for every dx and dy, so short and long scrolls take equal time.
     */
    override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int = 200
}
