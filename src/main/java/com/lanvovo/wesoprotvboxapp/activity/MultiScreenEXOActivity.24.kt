package com.lanvovo.wesoprotvboxapp.activity

import compat.DrawableResources
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.view.View
import android.view.View.OnFocusChangeListener
import com.lanvovo.wesoprotvboxapp.ResourceIds

class MultiScreenEXOActivity : BaseActivity() {
    /**
     * Number of the last video box (1 to 4) that gained focus, passed to muteUnmute. It stays 0
     * until a box gains focus, and losing focus never resets it, so audio stays on the last
     * focused box.
     */
    private var boxIDToMuteUnmute = 0

    // Restyles and animates the watched view by its tag; video box tags switch the audio to that box.
    inner class OnFocusChangeListenerMain(private val view: View?) : OnFocusChangeListener {

        /**
         * Animates alpha to 0.6 over 150 ms, but only when hasFocus is true. Otherwise it returns
         * without starting an animator.
         */
        private fun performAlphaAnimation(hasFocus: Boolean) {
            if (hasFocus) {
                val animationTo = if (hasFocus) 0.6F else 0.5F
                // With a single value, ObjectAnimator animates from the current alpha. A fade that
                // is cut short is picked up from wherever it stopped.
                val animation =
                    ObjectAnimator.ofFloat(view, View.ALPHA.name, *floatArrayOf(animationTo))
                animation.setDuration(150).start()
            }
        }

        private fun performScaleXAnimation(to: Float) {
            // The property is looked up by its name, "scaleX", and set through the view's setter.
            // A single target value means the animation starts from the current scale, so quick
            // focus changes reverse smoothly instead of jumping.
            val animation = ObjectAnimator
                .ofFloat(view, View.SCALE_X.name, *floatArrayOf(to))
            // Scaling takes 300 ms, twice as long as the alpha fade.
            animation.setDuration(300).start()
        }

        private fun performScaleYAnimation(to: Float) {
            val animation = ObjectAnimator
                .ofFloat(view, View.SCALE_Y.name, *floatArrayOf(to))
            animation.setDuration(300).start()
        }

        @SuppressLint("ResourceType")
        override fun onFocusChange(v: View, hasFocus: Boolean) {

            if (hasFocus) {
                // Any exception here, from muteUnmute or a drawable lookup, is swallowed. The view
                // can be left partly restyled, for example with the new background but no scale
                // animation.
                try {
                    // Everything styles the view given to the constructor, not the v passed in. A
                    // listener set on some other view still restyles its own view.
                    if (view != null) {
                        // A view with no tag is never restyled and never changes
                        // boxIDToMuteUnmute.
                        if (view?.tag != null) {
                            // The tag is compared with String values, so a non-String tag, such as
                            // an Integer 1, matches no branch and nothing changes.
                            if (view?.tag == "app_video_box_1") {
                                boxIDToMuteUnmute = 1
                                muteUnmute(boxIDToMuteUnmute)
                            } else if (view?.tag == "app_video_box_2") {
                                boxIDToMuteUnmute = 2
                                muteUnmute(boxIDToMuteUnmute)
                            } else if (view?.tag == "app_video_box_3") {
                                boxIDToMuteUnmute = 3
                                muteUnmute(boxIDToMuteUnmute)
                            } else if (view?.tag == "app_video_box_4") {
                                boxIDToMuteUnmute = 4
                                muteUnmute(boxIDToMuteUnmute)
                            } else {
                                // On focus gain, tags "1", "2", "3" and "9" get the focused shadow
                                // and a scale-up. Tags "4" to "7", "13", "14" and "44" get the
                                // light shadow with no scaling. Any other tag leaves the view
                                // unchanged.
                                if (view?.tag == "1") {
                                    view?.setBackgroundResource(ResourceIds.drawable.icon_shadow_focused)
                                    // At a scale of 1.08, a 100 px wide view draws 108 px wide,
                                    // grown about its pivot, which is the view centre by default.
                                    performScaleXAnimation(1.08f)
                                    performScaleYAnimation(1.08f)
                                } else if (view?.tag == "2") {
                                    view?.setBackgroundResource(ResourceIds.drawable.icon_shadow_focused)
                                    performScaleXAnimation(1.08f)
                                    performScaleYAnimation(1.08f)
                                } else {
                                    if (view != null) {
                                        if (view?.tag != null) {
                                            if (view?.tag == "3") {
                                                view?.setBackgroundResource(ResourceIds.drawable.icon_shadow_focused)
                                                performScaleXAnimation(1.08f)
                                                performScaleYAnimation(1.08f)
                                            } else {
                                                if (view != null) {
                                                    if (view?.tag != null) {
                                                        if (view?.tag == "4") {
                                                            view?.background = DrawableResources.getDrawable(resources, ResourceIds.drawable.icon_shadow_light,null)
                                                        } else {
                                                            if (view != null) {
                                                                if (view?.tag != null) {
                                                                    if (view?.tag == "5"
                                                                    ) {
                                                                        view?.background = DrawableResources.getDrawable(resources, ResourceIds.drawable.icon_shadow_light,null)
                                                                    } else {
                                                                        if (view != null) {
                                                                            if (view?.tag != null) {
                                                                                if (view?.tag == "6") {
                                                                                    view?.background = DrawableResources.getDrawable(resources,ResourceIds.drawable.icon_shadow_light,null)
                                                                                } else {
                                                                                    if (view != null) {
                                                                                        if (view?.tag != null) {
                                                                                            if (view?.tag == "7") {
                                                                                                view?.background = DrawableResources.getDrawable(resources,ResourceIds.drawable.icon_shadow_light,null)
                                                                                            } else {
                                                                                                if (view != null) {
                                                                                                    if (view?.tag != null) {
                                                                                                        // Tags "8", "10", "11" and "12" match here only to
                                                                                                        // end the chain, with no visual change on gain or
                                                                                                        // loss.
                                                                                                        if (view?.tag == "8") {
                                                                                                        } else {
                                                                                                            if (view?.tag == "9") {
                                                                                                                view?.setBackgroundResource(ResourceIds.drawable.icon_shadow_focused)
                                                                                                                performScaleXAnimation(1.08f)
                                                                                                                performScaleYAnimation(1.08f)
                                                                                                            } else {
                                                                                                                if (view?.tag == "10") {
                                                                                                                } else {
                                                                                                                    if (view?.tag == "11") {
                                                                                                                    } else {
                                                                                                                        if (view?.tag == "12") {
                                                                                                                        } else {
                                                                                                                            if (view != null) {
                                                                                                                                if (view?.tag != null) {
                                                                                                                                    if (view?.tag == "13") {
                                                                                                                                        view?.background = DrawableResources.getDrawable(resources,ResourceIds.drawable.icon_shadow_light,null
                                                                                                                                            )
                                                                                                                                    } else {
                                                                                                                                        if (view != null) {
                                                                                                                                            if (view?.tag != null) {
                                                                                                                                                if (view?.tag == "14") {
                                                                                                                                                    view?.background = DrawableResources.getDrawable(resources,ResourceIds.drawable.icon_shadow_light,null
                                                                                                                                                        )
                                                                                                                                                } else {
                                                                                                                                                    if (view?.tag == "44") {
                                                                                                                                                        view?.background = DrawableResources.getDrawable(resources,ResourceIds.drawable.icon_shadow_light,null)
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                }

            } else {
                // The focus-loss path undoes the gain path tag by tag. Scaled tags return to 1.0
                // and the plain icon_shadow, and light-shadow tags have their background cleared.
                // This path is not inside a try, so exceptions here reach the caller.
                if (view?.tag == "1") {
                    view?.background = DrawableResources.getDrawable(resources, ResourceIds.drawable.icon_shadow, null)
                    performScaleXAnimation(1.0f)
                    performScaleYAnimation(1.0f)
                    // Called with hasFocus false, so the alpha is not animated on this path.
                    performAlphaAnimation(hasFocus)
                } else if (view != null && view?.tag != null && view?.tag == "2") {
                    view?.background = DrawableResources.getDrawable(resources, ResourceIds.drawable.icon_shadow, null)
                    performScaleXAnimation(1.0f)
                    performScaleYAnimation(1.0f)
                    performAlphaAnimation(hasFocus)
                } else if (view != null && view?.tag != null && view?.tag =="3") {
                    view?.background = DrawableResources.getDrawable(resources, ResourceIds.drawable.icon_shadow, null)
                    performScaleXAnimation(1.0f)
                    performScaleYAnimation(1.0f)
                    performAlphaAnimation(hasFocus)
                } else if (view != null && view?.tag != null && view?.tag =="4") {
                    // Clearing to null leaves no background at all, rather than restoring one from
                    // layout XML.
                    view?.background = null
                } else if (view != null && view?.tag != null && view?.tag =="5") {
                    view?.background = null
                } else if (view != null && view?.tag != null && view?.tag =="6") {
                    view?.background = null
                } else if (view != null && view?.tag != null && view?.tag =="7") {
                    view?.background = null
                } else if (view != null && view?.tag != null && view?.tag =="8") {

                } else if (view != null && view?.tag != null && view?.tag =="9") {
                    view?.background = DrawableResources.getDrawable(resources, ResourceIds.drawable.icon_shadow, null)
                    performScaleXAnimation(1.0f)
                    performScaleYAnimation(1.0f)
                    performAlphaAnimation(hasFocus)
                } else if (view != null && view?.tag != null && view?.tag =="10") {
                } else if (view != null && view?.tag != null && view?.tag =="11") {
                } else if (view != null && view?.tag != null && view?.tag =="12") {
                } else if (view != null && view?.tag != null && view?.tag =="13") {
                    view?.background = null
                } else if (view != null && view?.tag != null && view?.tag =="14") {
                    view?.background = null
                } else if (view?.tag == "44") {
                    view?.background = null
                }



            }
        }
    }


    // Scales the watched view up while it has focus and back down when it loses it.
    inner class OnFocusChangeListenerMultiScreenChooserPopup(private val view: View?) : OnFocusChangeListener {

        /**
         * These helpers take the view as a parameter. Callers pass the listener's constructor
         * view, not the v handed to onFocusChange.
         */
        private fun performScaleXAnimation(to: Float, view: View?) {
            val animation = ObjectAnimator
                .ofFloat(view, View.SCALE_X.name, *floatArrayOf(to))
            animation.setDuration(300).start()
        }

        private fun performScaleYAnimation(to: Float, view: View?) {
            val animation = ObjectAnimator
                .ofFloat(view, View.SCALE_Y.name, *floatArrayOf(to))
            animation.setDuration(300).start()
        }

        @SuppressLint("ResourceType")
        override fun onFocusChange(v: View, hasFocus: Boolean) {

            if (hasFocus) {
                // Exceptions from the scale-up are swallowed. The scale-down on focus loss is not
                // wrapped and can throw.
                try {
                    // At a scale of 1.2, a 100 px view grows to 120 px, a larger step than the
                    // 1.08 used by OnFocusChangeListenerMain.
                    performScaleXAnimation(1.2f, view)
                    performScaleYAnimation(1.2f, view)
                } catch (e: Exception) {
                }
            } else {
                // Scale 1.0 restores the layout size. Because each animator starts from the
                // current value, a scale-up that is still running is reversed from its present
                // size.
                performScaleXAnimation(1.0f, view)
                performScaleYAnimation(1.0f, view)
            }
        }
    }


}
