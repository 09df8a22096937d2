package com.lanvovo.wesoprotvboxapp.player

import V2.ThemeAttributes
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.lanvovo.wesoprotvboxapp.ResourceIds
import com.lanvovo.wesoprotvboxapp.activity.BaseActivity
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersVodPlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.utils.Common

class SmartersPlayerVOD : BaseActivity(), View.OnClickListener, ITrafficSpeedListener,
    SmartersVodPlayerHelperCallbackListener {

    /**
     * Dialog of eight playback speed options, each a radio button paired with a label. The `!!`
     * makes a null context throw NullPointerException here, before the dialog is built.
     */
    inner class CustomDialogPlayBackSpeed(context: Context?) : Dialog(context!!) {
        /**
         * These views stay null until something assigns them. Every access below uses `?.`, so an
         * unassigned view is skipped rather than crashing.
         */
        var rbEight: RadioButton? = null
        var rbFive: RadioButton? = null
        var rbFour: RadioButton? = null
        var rbOne: RadioButton? = null
        var rbSeven: RadioButton? = null
        var rbSix: RadioButton? = null
        var rbThree: RadioButton? = null
        var rbTwo: RadioButton? = null
        var tvEight: TextView? = null
        var tvFive: TextView? = null
        var tvFour: TextView? = null
        var tvOne: TextView? = null
        var tvSeven: TextView? = null
        var tvSix: TextView? = null
        var tvThree: TextView? = null
        var tvTwo: TextView? = null

        // Highlights the focused speed option in white and restores the theme colour when focus leaves it.
        inner class OnFocusChangeAccountListener : View.OnFocusChangeListener {
            /**
             * The view is matched only by its tag string. A null view, or a tag other than
             * "container_one" through "container_eight", changes nothing. Each tag recolours its
             * own radio button and label together, so the two always end up the same colour.
             */
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // Any exception while recolouring is swallowed. The option then keeps whatever
                // colours it had before.
                try {
                    if (hasFocus) {
                        if (v?.tag == "container_one") {
                            // `resources` here is the enclosing activity's, because Dialog has no
                            // resources of its own. The null theme means white is read without any
                            // theme applied.
                            rbOne?.buttonTintList = ColorStateList.valueOf(
                                ResourcesCompat.getColor(
                                    resources, ResourceIds.color.white, null
                                )
                            )
                            tvOne?.setTextColor(ResourcesCompat.getColor(resources, ResourceIds.color.white, null))
                        } else if (v?.tag == "container_two") {
                            rbTwo?.buttonTintList = ColorStateList.valueOf(
                                ResourcesCompat.getColor(
                                    resources, ResourceIds.color.white, null
                                )
                            )
                            tvTwo?.setTextColor(ResourcesCompat.getColor(resources, ResourceIds.color.white, null))
                        } else if (v?.tag == "container_three") {
                            rbThree?.buttonTintList = ColorStateList.valueOf(
                                ResourcesCompat.getColor(
                                    resources, ResourceIds.color.white, null
                                )
                            )
                            tvThree?.setTextColor(
                                ResourcesCompat.getColor(
                                    resources,
                                    ResourceIds.color.white,
                                    null
                                )
                            )
                        } else if (v?.tag == "container_four") {
                            rbFour?.buttonTintList = ColorStateList.valueOf(
                                ResourcesCompat.getColor(
                                    resources, ResourceIds.color.white, null
                                )
                            )
                            tvFour?.setTextColor(ResourcesCompat.getColor(resources, ResourceIds.color.white, null))
                        } else if (v?.tag == "container_five") {
                            rbFive?.buttonTintList = ColorStateList.valueOf(
                                ResourcesCompat.getColor(
                                    resources, ResourceIds.color.white, null
                                )
                            )
                            tvFive?.setTextColor(ResourcesCompat.getColor(resources, ResourceIds.color.white, null))
                        } else if (v?.tag == "container_six") {
                            rbSix?.buttonTintList = ColorStateList.valueOf(
                                ResourcesCompat.getColor(
                                    resources, ResourceIds.color.white, null
                                )
                            )
                            tvSix?.setTextColor(ResourcesCompat.getColor(resources, ResourceIds.color.white, null))
                        } else if (v?.tag == "container_seven") {
                            rbSeven?.buttonTintList = ColorStateList.valueOf(
                                ResourcesCompat.getColor(
                                    resources,
                                    ResourceIds.color.white,
                                    null
                                )
                            )
                            tvSeven?.setTextColor(
                                ResourcesCompat.getColor(
                                    resources,
                                    ResourceIds.color.white,
                                    null
                                )
                            )
                        } else if (v?.tag == "container_eight") {
                            rbEight?.buttonTintList = ColorStateList.valueOf(
                                ResourcesCompat.getColor(
                                    resources, ResourceIds.color.white, null
                                )
                            )
                            tvEight?.setTextColor(
                                ResourcesCompat.getColor(
                                    resources,
                                    ResourceIds.color.white,
                                    null
                                )
                            )
                        }
                    } else {
                        // `context` is the dialog's own context, so the theme colour is resolved
                        // against the dialog's theme. That differs from the activity resources
                        // used for white above. It is looked up once per focus loss, before the
                        // tag check, so the lookup also runs for views whose tag matches no
                        // option.
                        val color = Common.getColorAccordingToTheme(
                            context,
                            ThemeAttributes.themeColor
                        )
                        if (v?.tag == "container_one") {
                            rbOne?.buttonTintList = ColorStateList.valueOf(color)
                            tvOne?.setTextColor(color)
                        } else if (v?.tag == "container_two") {
                            rbTwo?.buttonTintList = ColorStateList.valueOf(color)
                            tvTwo?.setTextColor(color)
                        } else if (v?.tag == "container_three") {
                            rbThree?.buttonTintList = ColorStateList.valueOf(color)
                            tvThree?.setTextColor(color)
                        } else if (v?.tag == "container_four") {
                            rbFour?.buttonTintList = ColorStateList.valueOf(color)
                            tvFour?.setTextColor(color)
                        } else if (v?.tag == "container_five") {
                            rbFive?.buttonTintList = ColorStateList.valueOf(color)
                            tvFive?.setTextColor(color)
                        } else if (v?.tag == "container_six") {
                            rbSix?.buttonTintList = ColorStateList.valueOf(color)
                            tvSix?.setTextColor(color)
                        } else if (v?.tag == "container_seven") {
                            rbSeven?.buttonTintList = ColorStateList.valueOf(color)
                            tvSeven?.setTextColor(color)
                        } else if (v?.tag == "container_eight") {
                            rbEight?.buttonTintList = ColorStateList.valueOf(color)
                            tvEight?.setTextColor(color)
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }
}
