/*
 * Clears the palette view's background once a focus animation ends, reaching it through the
 * activity's binding.
 */
package com.lanvovo.wesoprotvboxapp.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class ViewAllVODActivityFocusAnimatorListener(private val activity: ViewAllVODActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        activity.binding?.posterBGColorPalleteView?.background = null
    }
}
