package com.lanvovo.wesoprotvboxapp.player

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.lanvovo.wesoprotvboxapp.ResourceIds
import com.lanvovo.wesoprotvboxapp.activity.BaseActivity
import com.lanvovo.wesoprotvboxapp.databinding.SmartersPlayerIjkVodSeriesBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersVodPlayerHelperCallbackListener

class SmartersPlayerVOD : BaseActivity(), View.OnClickListener, ITrafficSpeedListener,
    SmartersVodPlayerHelperCallbackListener {
    var binding: SmartersPlayerIjkVodSeriesBinding? = null
    var context: Context? = null

    /**
     * Focus styling for the player controls. Each instance branches on the tag of the view it was
     * built with. The tag is compared to String literals with ==, so a null view, a null tag or a
     * non-String tag (such as the Integer 1) matches no branch and gets no effect.
     */
    inner class OnFocusChangeAccountListener :
        View.OnFocusChangeListener {
        private var view: View? = null

        constructor(view: View?) {
            this.view = view
        }

        /**
         * This only animates when hasFocus is true. The calls from the blur branch pass false, so
         * they leave alpha unchanged.
         */
        private fun performAlphaAnimation(hasFocus: Boolean) {
            if (hasFocus) {
                var toValue = if (hasFocus) 0.6f else 0.5f
                // With a single value, ObjectAnimator starts from the view's current alpha.
                // Repeated focus gains therefore settle at 0.6 rather than stepping down.
                val animation = ObjectAnimator.ofFloat(view, "alpha", toValue)
                animation.setDuration(150)
                animation.start()
            }
        }

        /**
         * All three animators share the 150 ms duration, so scale and alpha changes finish
         * together.
         */
        private fun performScaleXAnimation(toValue: Float) {
            val animation = ObjectAnimator.ofFloat(view, "scaleX", toValue)
            animation.setDuration(150)
            animation.start()
        }


        private fun performScaleYAnimation(toValue: Float) {
            val animation = ObjectAnimator.ofFloat(view, "scaleY", toValue)
            animation.setDuration(150)
            animation.start()
        }

        @SuppressLint("ResourceType")
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                if (view != null && view!!.tag != null && view!!.tag == "1") {
                    // Tags "1", "2", "222" and "10" also show a companion layout while focused.
                    // The blur branch hides the same layout, so the two branches must stay paired
                    // when tags are added or renumbered.
                    v.setBackgroundResource(ResourceIds.drawable.icon_shadow_focused)
                    // The view grows to 1.08 times its size on focus. Blur animates back to
                    // exactly 1f, so both axes need the same factor in both branches.
                    performScaleXAnimation(1.08f)
                    performScaleYAnimation(1.08f)

                    // binding may still be null when focus changes. In that case the companion
                    // layout is skipped, but the scale and background changes still happen.
                    if (binding != null) {
                        if (binding!!.llBack != null) {
                            binding!!.llBack.visibility = View.VISIBLE
                        }
                    }
                } else if (view != null && view!!.tag != null && view!!.tag == "2") {
                    v.setBackgroundResource(ResourceIds.drawable.icon_shadow_focused)
                    performScaleXAnimation(1.08f)
                    performScaleYAnimation(1.08f)

                    if (binding != null) {
                        if (binding!!.llAudioSubtitleSettings != null) {
                            binding!!.llAudioSubtitleSettings.visibility = View.VISIBLE
                        }
                    }
                }else if (view != null && view!!.tag != null && view!!.tag == "222") {
                    v.setBackgroundResource(ResourceIds.drawable.icon_shadow_focused)
                    performScaleXAnimation(1.08f)
                    performScaleYAnimation(1.08f)

                    if (binding != null) {
                        if (binding!!.llSwitchPlayer != null) {
                            binding!!.llSwitchPlayer.visibility = View.VISIBLE
                        }
                    }
                } else if (view != null && view!!.tag != null && view!!.tag == "3") {
                    v.setBackgroundResource(ResourceIds.drawable.icon_shadow_focused)
                    performScaleXAnimation(1.08f)
                    performScaleYAnimation(1.08f)
                } else if (view != null && view!!.tag != null && view!!.tag == "4") {
                    // Tags "4" and "5" read drawables from the activity's resources. Tags "6" and
                    // "7" go through context with !!, so context must be set before those views
                    // gain focus or a NullPointerException is thrown.
                    v.background =
                        ResourcesCompat.getDrawable(this@SmartersPlayerVOD.resources, ResourceIds.drawable.icon_shadow_light, null)
                } else if (view != null && view!!.tag != null && view!!.tag == "5") {
                    v.background =
                        ResourcesCompat.getDrawable(this@SmartersPlayerVOD.resources, ResourceIds.drawable.icon_shadow_light, null)
                } else if (view != null && view!!.tag != null && view!!.tag == "6") {
                    v.background =
                        ResourcesCompat.getDrawable(
                            context?.resources!!,
                            ResourceIds.drawable.icon_shadow_light, null
                        )
                } else if (view != null && view!!.tag != null && view!!.tag == "7") {
                    v.background =
                        ResourcesCompat.getDrawable(
                            context?.resources!!,
                            ResourceIds.drawable.icon_shadow_light, null
                        )
                } else if (view != null && view!!.tag != null && view!!.tag == "8") {
                    // Tag "8" has no focus effect.
                } else if (view != null && view!!.tag != null && view!!.tag == "9") {
                    v.setBackgroundResource(ResourceIds.drawable.icon_shadow_focused)
                    performScaleXAnimation(1.08f)
                    performScaleYAnimation(1.08f)
                } else if (view != null && view!!.tag != null && view!!.tag == "10") {
                    v.setBackgroundResource(ResourceIds.drawable.icon_shadow_focused)
                    performScaleXAnimation(1.08f)
                    performScaleYAnimation(1.08f)

                    if (binding != null) {
                        if (binding!!.llRestart != null) {
                            binding!!.llRestart.visibility = View.VISIBLE
                        }
                    }
                } else if (view != null && view!!.tag != null && view!!.tag == "11") {

                    // Tags "11" and "12" restyle a button inside autoPlayPopupLayout instead of v,
                    // so the focused view itself keeps its background.
                    if (binding != null) {
                        if (binding!!.autoPlayPopupLayout != null) {
                            if (binding!!.autoPlayPopupLayout!!.llPlayButtonMainLayout != null) {
                                binding!!.autoPlayPopupLayout!!.llPlayButtonMainLayout.setBackgroundResource(
                                    ResourceIds.drawable.shape_button_focused_2
                                )
                            }
                        }
                    }
                } else if (view != null && view!!.tag != null && view!!.tag == "12") {

                    if (binding != null) {
                        if (binding!!.autoPlayPopupLayout != null) {
                            if (binding!!.autoPlayPopupLayout!!.llSeasonButtonMainLayout != null) {
                                binding!!.autoPlayPopupLayout!!.llSeasonButtonMainLayout.setBackgroundResource(
                                    ResourceIds.drawable.shape_button_focused_2
                                )
                            }
                        }
                    }
                }
            } else {
                // Blur reverses the focus branch for the same tag. The shadow drawable here is
                // loaded through context with !!, so context must be non-null whenever a tagged
                // view loses focus.
                if (view != null && view!!.tag != null && view!!.tag == "1") {
                    // The unfocused drawable is icon_shadow, replacing the icon_shadow_focused set
                    // on focus gain.
                    v.background =
                        ResourcesCompat.getDrawable(
                            context?.resources!!,
                            ResourceIds.drawable.icon_shadow, null
                        )
                    performScaleXAnimation(1f)
                    performScaleYAnimation(1f)
                    performAlphaAnimation(hasFocus)

                    if (binding != null) {
                        if (binding!!.llBack != null) {
                            binding!!.llBack.visibility = View.GONE
                        }
                    }
                } else if (view != null && view!!.tag != null && view!!.tag == "2") {
                    v.background =
                        ResourcesCompat.getDrawable(
                            context?.resources!!,
                            ResourceIds.drawable.icon_shadow, null
                        )
                    performScaleXAnimation(1f)
                    performScaleYAnimation(1f)
                    performAlphaAnimation(hasFocus)

                    if (binding != null) {
                        if (binding!!.llAudioSubtitleSettings != null) {
                            binding!!.llAudioSubtitleSettings.visibility = View.GONE
                        }
                    }
                } else if (view != null && view!!.tag != null && view!!.tag == "222") {
                    v.background =
                        ResourcesCompat.getDrawable(
                            context?.resources!!,
                            ResourceIds.drawable.icon_shadow, null
                        )
                    performScaleXAnimation(1f)
                    performScaleYAnimation(1f)
                    performAlphaAnimation(hasFocus)

                    if (binding != null) {
                        if (binding!!.llSwitchPlayer != null) {
                            binding!!.llSwitchPlayer.visibility = View.GONE
                        }
                    }
                } else if (view != null && view!!.tag != null && view!!.tag == "3") {
                    v.background =
                        ResourcesCompat.getDrawable(
                            context?.resources!!,
                            ResourceIds.drawable.icon_shadow, null
                        )
                    performScaleXAnimation(1f)
                    performScaleYAnimation(1f)
                    performAlphaAnimation(hasFocus)
                } else if (view != null && view!!.tag != null && view!!.tag == "4") {
                    // For tags "4" to "7", blur removes the background entirely instead of
                    // swapping in an unfocused drawable.
                    v.background = null
                } else if (view != null && view!!.tag != null && view!!.tag == "5") {
                    v.background = null
                } else if (view != null && view!!.tag != null && view!!.tag == "6") {
                    v.background = null
                } else if (view != null && view!!.tag != null && view!!.tag == "7") {
                    v.background = null
                } else if (view != null && view!!.tag != null && view!!.tag == "8") {
                    // Tag "8" has no focus effect.
                } else if (view != null && view!!.tag != null && view!!.tag == "9") {
                    v.background =
                        ResourcesCompat.getDrawable(
                            context?.resources!!,
                            ResourceIds.drawable.icon_shadow, null
                        )
                    performScaleXAnimation(1f)
                    performScaleYAnimation(1f)
                    performAlphaAnimation(hasFocus)
                } else if (view != null && view!!.tag != null && view!!.tag == "10") {
                    v.background =
                        ResourcesCompat.getDrawable(
                            context?.resources!!,
                            ResourceIds.drawable.icon_shadow, null
                        )
                    performScaleXAnimation(1f)
                    performScaleYAnimation(1f)
                    performAlphaAnimation(hasFocus)

                    if (binding != null) {
                        if (binding!!.llRestart != null) {
                            binding!!.llRestart.visibility = View.GONE
                        }
                    }
                } else if (view != null && view!!.tag != null && view!!.tag == "11") {

                    if (binding != null) {
                        if (binding!!.autoPlayPopupLayout != null) {
                            if (binding!!.autoPlayPopupLayout!!.llPlayButtonMainLayout != null) {
                                // shape_button_unfocused_2 is the counterpart of
                                // shape_button_focused_2 set when the button gains focus.
                                binding!!.autoPlayPopupLayout!!.llPlayButtonMainLayout.setBackgroundResource(
                                    ResourceIds.drawable.shape_button_unfocused_2
                                )
                            }
                        }
                    }
                } else if (view != null && view!!.tag != null && view!!.tag == "12") {

                    if (binding != null) {
                        if (binding!!.autoPlayPopupLayout != null) {
                            if (binding!!.autoPlayPopupLayout!!.llSeasonButtonMainLayout != null) {
                                binding!!.autoPlayPopupLayout!!.llSeasonButtonMainLayout.setBackgroundResource(
                                    ResourceIds.drawable.shape_button_unfocused_2
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
