/*
 * Animator listener that makes the fragment's movieNameTopPics view visible once the animation
 * ends; the other callbacks are empty.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.animation.Animator
import android.view.View

class PosterAndNameOneStreamAnimatorListener(private val fragmentLocal:HomeFragment) : Animator.AnimatorListener {


    override fun onAnimationStart(p0: Animator) {

    }

    override fun onAnimationEnd(p0: Animator) {
        // A null binding or view skips this silently.
        fragmentLocal.binding?.movieNameTopPics?.visibility = View.VISIBLE
    }

    override fun onAnimationCancel(p0: Animator) {

    }

    override fun onAnimationRepeat(p0: Animator) {

    }
}
