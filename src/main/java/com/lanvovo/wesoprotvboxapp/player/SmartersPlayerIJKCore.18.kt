package com.lanvovo.wesoprotvboxapp.player

import I.h_2
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.MediaController
import com.lanvovo.wesoprotvboxapp.ResourceIds

class SmartersPlayerIJKCore(context: Context) : FrameLayout(context), MediaController.MediaPlayerControl,
    View.OnClickListener {
    private var negativeButton: Button? = null

    private fun touchListner() {}

    private fun hideAll() {}

    /**
     * Every callback has an empty default, so subclasses override only the events they need.
     */
    abstract class MovieListener {
        open fun onMovieStarted() {}

        open fun onMovieStopped() {}

        open fun onMovieMinimized() {}
    }

    /**
     * The auto play next popup.
     */
    @SuppressLint("ResourceType", "InflateParams")
    fun AutoPlayNextPopup() {
    }

    private fun onVolumeSlide(percent: Float) {}

    private fun endGesture() {}

    /**
     * A change listener for receive an event when the focus is changed.
     *
     * @param view
     * The view to be animated.
     */
    inner class OnFocusChangeAccountListener(view: View?) : View.OnFocusChangeListener {

        private val view: View?

        init {
            this.view = view
        }

        /**
         * Performs an animation of changing the scale
         */
        private fun performScaleXAnimation(to: Float) {
            // Animates the view given to the constructor, not the v passed to onFocusChange.
            val animator = ObjectAnimator.ofFloat(view, "scaleX", to)
            animator.duration = 150
            animator.start()
        }

        /**
         * Performs an animation of changing the scale
         */
        private fun performScaleYAnimation(to: Float) {
            val animator = ObjectAnimator.ofFloat(view, "scaleY", to)
            animator.duration = 150
            animator.start()
        }

        /**
         * Performs an animation of changing the alpha
         */
        private fun performAlphaAnimation(hasFocus: Boolean) {
            if (hasFocus) {
                val f1 = if (hasFocus) 0.6f else 0.5f
                val animator =
                    ObjectAnimator.ofFloat(view, "alpha", f1)
                animator.duration = 150
                animator.start()
            }
        }

        /**
         * Scales the view up on focus and back down when focus is lost; a view tagged "2"
         * gets the tracks selector background instead, and a view tagged "1" also updates
         * the negative button's background.
         */
        @SuppressLint("ResourceType")
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                // Tags are compared by equality with String values, so a view tagged with the
                // Integer 2 or 1 takes the scaling path below. A tag-"2" view gets a new
                // background from the view passed to the constructor but no scale change.
                if (view != null && view.tag != null && this.view!!.tag == "2") {
                    v.background = h_2.f(
                        resources,
                        ResourceIds.drawable.selector_tracks_layout,
                        null
                    )
                } else {
                    // Focus grows the view by 12% (1.12) on both axes over 150 ms; losing focus
                    // returns it to 1.0.
                    performScaleXAnimation(1.12f)
                    performScaleYAnimation(1.12f)
                    if (view != null && view.tag != null && this.view!!.tag == "1"
                    ) {
                        if (negativeButton != null) {
                            negativeButton?.setBackgroundResource(ResourceIds.drawable.back_btn_effect)
                        }
                    }
                }
            } else {
                // Restores the background set on focus gain; with no negative button, nothing
                // changes.
                if (view != null && view.tag != null && this.view!!.tag == "1"
                ) {
                    if (negativeButton != null) {
                        negativeButton?.setBackgroundResource(ResourceIds.drawable.black_button_dark)
                    }
                }
                // Runs for every tag, so a tag-"2" view is animated to 1.0 even though it was
                // never scaled.
                performScaleXAnimation(1.0f)
                performScaleYAnimation(1.0f)
            }
        }
    }

    override fun getAudioSessionId(): Int = 0

}
