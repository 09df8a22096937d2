package com.lanvovo.wesoprotvboxapp.activity

import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.databinding.MultiscreenLayout2ExoBinding
import com.lanvovo.wesoprotvboxapp.databinding.MultiscreenLayout3ExoBinding
import com.lanvovo.wesoprotvboxapp.databinding.MultiscreenLayout4ExoBinding
import com.lanvovo.wesoprotvboxapp.databinding.MultiscreenLayout5ExoBinding
import com.lanvovo.wesoprotvboxapp.databinding.MultiscreenLayout6ExoBinding
import com.lanvovo.wesoprotvboxapp.databinding.MultiscreenLayoutDefaultExoBinding
import com.lanvovo.wesoprotvboxapp.utils.Common

// Multiscreen player activity. smallScreenPlayerView arranges the video boxes,
// their margins and focus for each multiscreen layout, and hides the header or
// settings box before doing so.
class MultiScreenEXOActivity : BaseActivity() {

    /**
     * Cleared by smallScreenPlayerView whenever it rearranges the boxes, but not when it only
     * hides the header/footer or settings box.
     */
    private var isFullScreenShowing: Boolean = false
    private var headerFooterFinal: LinearLayout? = null
    private var settingsBoxFinal: RelativeLayout? = null
    /**
     * smallScreenPlayerView clears this only when it hides the settings box. It is left unchanged
     * on the header/footer and layout paths.
     */
    private var blockLeftRightDPADEvent: Boolean = false
    private var settingsBoxFadeOut: Animation? = null
    private var fade_out: Animation? = null
    /**
     * Holds "1" to "4". screen1 and screen2 handle all four values, screen3 and screen4 handle "1"
     * to "3", and screen5 and screen6 handle only "1" and "2". Any other value makes
     * smallScreenPlayerView do nothing.
     */
    private var selectedBoxID: String = "1"
    private var appVideoBox1: ConstraintLayout? = null
    private var appVideoBox2: ConstraintLayout? = null
    private var appVideoBox3: ConstraintLayout? = null
    private var appVideoBox4: ConstraintLayout? = null
    private var llScreen1: LinearLayout? = null
    private var llScreen2: LinearLayout? = null
    private var llScreen3: LinearLayout? = null
    private var llScreen4: LinearLayout? = null
    /**
     * The empty string is treated the same as "screen1" in smallScreenPlayerView. Any value other
     * than "", "screen1" to "screen6" makes that method do nothing.
     */
    private var screenChoice: String = "screen1"
    private var bindingScreen1: MultiscreenLayoutDefaultExoBinding? = null
    private var bindingScreen2: MultiscreenLayout2ExoBinding? = null
    private var bindingScreen3: MultiscreenLayout3ExoBinding? = null
    private var bindingScreen4: MultiscreenLayout4ExoBinding? = null
    private var bindingScreen5: MultiscreenLayout5ExoBinding? = null
    private var bindingScreen6: MultiscreenLayout6ExoBinding? = null

    /**
     * This one ConstraintSet is shared by every multiscreen layout. Each branch passes it the root
     * layout of the binding that matches screenChoice, so screenN always pairs with
     * bindingScreenN.
     */
    private val constraintSetSmallScreen1 : ConstraintSet = ConstraintSet()
    /**
     * Each call performs only one step. If the header/footer is visible it is hidden and the call
     * returns. Otherwise, if the settings box is visible, that is hidden instead. Only when
     * neither is showing are the boxes rearranged, so going from a visible header to the small-box
     * layout takes up to three calls. If the screenChoice and selectedBoxID pair has no branch
     * below, nothing happens at all, not even hiding the header.
     */
    private fun smallScreenPlayerView() {
        if (screenChoice == "screen1" || screenChoice == ""){
            if (selectedBoxID == "1"){
                // The header/footer takes priority over the settings box. When both are visible,
                // only the header/footer is hidden on this call.
                if (headerFooterFinal != null && headerFooterFinal!!.visibility == View.VISIBLE){
                    headerFooterFinal!!.startAnimation(fade_out)
                    headerFooterFinal!!.visibility = View.GONE
                }else if (settingsBoxFinal != null && settingsBoxFinal!!.visibility == View.VISIBLE){
                    settingsBoxFinal!!.startAnimation(settingsBoxFadeOut)
                    settingsBoxFinal!!.visibility = View.GONE
                    // Hiding the settings box is the only place in this method that lifts the
                    // left/right D-pad block.
                    blockLeftRightDPADEvent = false
                }else {
                    // Runs before the constraint call on the same root, and before any margins,
                    // padding or focus change.
                    Common.animationCompleteCallback(bindingScreen1?.rootLayout)

                    constraintSetSmallScreen1.c(bindingScreen1?.rootLayout)

                    // Set before the layout changes below, so it already reads false while they
                    // are applied.
                    isFullScreenShowing = false
                    // Converted to pixels with the screen density. For example, at density 2.0,
                    // 5dp is 10f, and at 1.5 it is 7.5f, which toInt truncates to 7.
                    val dpMargin = 5
                    val pixelMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpMargin.toFloat(), resources.displayMetrics
                    )
                    // The cast throws ClassCastException if llScreen1's layout params are not
                    // ConstraintLayout.LayoutParams. If llScreen1 is null, layoutParams is null
                    // and the next two lines are skipped.
                    val layoutParams = if (llScreen1 != null) llScreen1!!.layoutParams as ConstraintLayout.LayoutParams? else null
                    // setMargins takes left, top, right, bottom and overwrites all four. Box 1
                    // here gets a gap on its right and bottom, and any earlier left or top margin
                    // is reset to 0.
                    layoutParams?.setMargins(0, 0, pixelMargin.toInt(), pixelMargin.toInt())
                    // Reassigning the params makes the view request a new layout. Changing the
                    // margins in place alone would not.
                    llScreen1?.layoutParams = layoutParams

                    // For example, at density 2.0, 3dp is 6 px on every side, and at 1.5 it is
                    // 4.5f, which truncates to 4.
                    val dpPadding = 3
                    val pixelPadding = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpPadding.toFloat(), resources.displayMetrics
                    )
                    appVideoBox1?.setPadding(
                        pixelPadding.toInt(), pixelPadding.toInt(),
                        pixelPadding.toInt(), pixelPadding.toInt()
                    )
                    // If the drawable declares its own padding, setting it as the background
                    // replaces the padding set just above. Keep that in mind when reordering these
                    // two steps.
                    appVideoBox1?.setBackgroundResource(R.drawable.selector_outline)
                    // All four boxes are made focusable again so D-pad focus can move between them
                    // in this layout.
                    appVideoBox2?.isFocusable = true
                    appVideoBox3?.isFocusable = true
                    appVideoBox4?.isFocusable = true
                    appVideoBox1?.isFocusable = true
                    // Must come after isFocusable is set, because requestFocus fails on a view
                    // that is not focusable.
                    appVideoBox1?.requestFocus()

                }
            }else if (selectedBoxID == "2"){
                if (headerFooterFinal != null && headerFooterFinal!!.visibility == View.VISIBLE){
                    headerFooterFinal!!.startAnimation(fade_out)
                    headerFooterFinal!!.visibility = View.GONE
                }else if (settingsBoxFinal != null && settingsBoxFinal!!.visibility == View.VISIBLE){
                    settingsBoxFinal!!.startAnimation(settingsBoxFadeOut)
                    settingsBoxFinal!!.visibility = View.GONE
                    blockLeftRightDPADEvent = false
                }else {
                    Common.animationCompleteCallback(bindingScreen1?.rootLayout)
                    constraintSetSmallScreen1.c(bindingScreen1?.rootLayout)
                    isFullScreenShowing = false
                    val dpMargin = 5
                    val pixelMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpMargin.toFloat(), resources.displayMetrics
                    )
                    val layoutParams = if (llScreen2 != null) llScreen2!!.layoutParams as ConstraintLayout.LayoutParams? else null
                    // In screen1, box 2 gets left and bottom margins, and its top and right
                    // margins are reset to 0.
                    layoutParams?.setMargins(pixelMargin.toInt(), 0, 0, pixelMargin.toInt())
                    llScreen2?.layoutParams = layoutParams

                    val dpPadding = 3
                    val pixelPadding = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpPadding.toFloat(), resources.displayMetrics
                    )
                    appVideoBox2?.setPadding(
                        pixelPadding.toInt(), pixelPadding.toInt(),
                        pixelPadding.toInt(), pixelPadding.toInt()
                    )
                    appVideoBox2?.setBackgroundResource(R.drawable.selector_outline)

                    appVideoBox2?.isFocusable = true
                    appVideoBox3?.isFocusable = true
                    appVideoBox4?.isFocusable = true
                    appVideoBox1?.isFocusable = true
                    appVideoBox2?.requestFocus()
                }
            }else if (selectedBoxID == "3"){
                if (headerFooterFinal != null && headerFooterFinal!!.visibility == View.VISIBLE){
                    headerFooterFinal!!.startAnimation(fade_out)
                    headerFooterFinal!!.visibility = View.GONE
                }else if (settingsBoxFinal != null && settingsBoxFinal!!.visibility == View.VISIBLE){
                    settingsBoxFinal!!.startAnimation(settingsBoxFadeOut)
                    settingsBoxFinal!!.visibility = View.GONE
                    blockLeftRightDPADEvent = false
                }else {
                    Common.animationCompleteCallback(bindingScreen1?.rootLayout)
                    constraintSetSmallScreen1.c(bindingScreen1?.rootLayout)
                    isFullScreenShowing = false
                    val dpMargin = 5
                    val pixelMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpMargin.toFloat(), resources.displayMetrics
                    )
                    val layoutParams = if (llScreen3 != null) llScreen3!!.layoutParams as ConstraintLayout.LayoutParams? else null
                    // In screen1, box 3 gets top and right margins, and its left and bottom
                    // margins are reset to 0.
                    layoutParams?.setMargins(0, pixelMargin.toInt(), pixelMargin.toInt(), 0)
                    llScreen3?.layoutParams = layoutParams
                    val dpPadding = 3
                    val pixelPadding = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpPadding.toFloat(), resources.displayMetrics
                    )
                    appVideoBox3?.setPadding(
                        pixelPadding.toInt(), pixelPadding.toInt(),
                        pixelPadding.toInt(), pixelPadding.toInt()
                    )
                    appVideoBox3?.setBackgroundResource(R.drawable.selector_outline)
                    appVideoBox2?.isFocusable = true
                    appVideoBox3?.isFocusable = true
                    appVideoBox4?.isFocusable = true
                    appVideoBox1?.isFocusable = true
                    appVideoBox3?.requestFocus()
                }
            }else if (selectedBoxID == "4"){
                if (headerFooterFinal != null && headerFooterFinal!!.visibility == View.VISIBLE){
                    headerFooterFinal!!.startAnimation(fade_out)
                    headerFooterFinal!!.visibility = View.GONE
                }else if (settingsBoxFinal != null && settingsBoxFinal!!.visibility == View.VISIBLE){
                    settingsBoxFinal!!.startAnimation(settingsBoxFadeOut)
                    settingsBoxFinal!!.visibility = View.GONE
                    blockLeftRightDPADEvent = false
                }else {
                    Common.animationCompleteCallback(bindingScreen1?.rootLayout)
                    constraintSetSmallScreen1.c(bindingScreen1?.rootLayout)
                    isFullScreenShowing = false
                    val dpMargin = 5
                    val pixelMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpMargin.toFloat(), resources.displayMetrics
                    )
                    val layoutParams = if (llScreen4 != null) llScreen4!!.layoutParams as ConstraintLayout.LayoutParams? else null
                    // In screen1, box 4 gets left and top margins, and its right and bottom
                    // margins are reset to 0.
                    layoutParams?.setMargins(
                        pixelMargin.toInt(),
                        pixelMargin.toInt(),
                        0,
                        0
                    )
                    llScreen4?.layoutParams = layoutParams
                    val dpPadding = 3
                    val pixelPadding = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpPadding.toFloat(), resources.displayMetrics
                    )
                    appVideoBox4?.setPadding(
                        pixelPadding.toInt(), pixelPadding.toInt(),
                        pixelPadding.toInt(), pixelPadding.toInt()
                    )
                    appVideoBox4?.setBackgroundResource(R.drawable.selector_outline)
                    appVideoBox2?.isFocusable = true
                    appVideoBox3?.isFocusable = true
                    appVideoBox4?.isFocusable = true
                    appVideoBox1?.isFocusable = true
                    appVideoBox4?.requestFocus()
                }
            }
        }else if (screenChoice == "screen2"){
            if (selectedBoxID == "1"){
                if (headerFooterFinal != null && headerFooterFinal!!.visibility == View.VISIBLE){
                    headerFooterFinal!!.startAnimation(fade_out)
                    headerFooterFinal!!.visibility = View.GONE
                }else if (settingsBoxFinal != null && settingsBoxFinal!!.visibility == View.VISIBLE){
                    settingsBoxFinal!!.startAnimation(settingsBoxFadeOut)
                    settingsBoxFinal!!.visibility = View.GONE
                    blockLeftRightDPADEvent = false
                }else {
                    Common.animationCompleteCallback(bindingScreen2?.rootLayout)
                    constraintSetSmallScreen1.c(bindingScreen2?.rootLayout)
                    isFullScreenShowing = false
                    val dpMargin = 5
                    val pixelMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpMargin.toFloat(), resources.displayMetrics
                    )
                    val layoutParams = if (llScreen1 != null) llScreen1!!.layoutParams as ConstraintLayout.LayoutParams? else null
                    // In screen2, box 1 gets only a bottom margin, and the other three sides are
                    // reset to 0.
                    layoutParams?.setMargins(0, 0, 0, pixelMargin.toInt())
                    llScreen1?.layoutParams = layoutParams
                    val dpPadding = 3
                    val pixelPadding = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpPadding.toFloat(), resources.displayMetrics
                    )
                    appVideoBox1?.setPadding(
                        pixelPadding.toInt(), pixelPadding.toInt(),
                        pixelPadding.toInt(), pixelPadding.toInt()
                    )
                    appVideoBox1?.setBackgroundResource(R.drawable.selector_outline)
                    appVideoBox2?.isFocusable = true
                    appVideoBox3?.isFocusable = true
                    appVideoBox4?.isFocusable = true
                    appVideoBox1?.isFocusable = true
                    appVideoBox1?.requestFocus()
                }
            }else if (selectedBoxID == "2"){
                if (headerFooterFinal != null && headerFooterFinal!!.visibility == View.VISIBLE){
                    headerFooterFinal!!.startAnimation(fade_out)
                    headerFooterFinal!!.visibility = View.GONE
                }else if (settingsBoxFinal != null && settingsBoxFinal!!.visibility == View.VISIBLE){
                    settingsBoxFinal!!.startAnimation(settingsBoxFadeOut)
                    settingsBoxFinal!!.visibility = View.GONE
                    blockLeftRightDPADEvent = false
                }else {
                    Common.animationCompleteCallback(bindingScreen2?.rootLayout)
                    constraintSetSmallScreen1.c(bindingScreen2?.rootLayout)
                    isFullScreenShowing = false
                    val dpMargin = 5
                    val pixelMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpMargin.toFloat(), resources.displayMetrics
                    )
                    val layoutParams = if (llScreen2 != null) llScreen2!!.layoutParams as ConstraintLayout.LayoutParams? else null
                    // In screen2, box 2 gets top and right margins.
                    layoutParams?.setMargins(0, pixelMargin.toInt(), pixelMargin.toInt(), 0)
                    llScreen2?.layoutParams = layoutParams
                    val dpPadding = 3
                    val pixelPadding = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpPadding.toFloat(), resources.displayMetrics
                    )
                    appVideoBox2?.setPadding(
                        pixelPadding.toInt(), pixelPadding.toInt(),
                        pixelPadding.toInt(), pixelPadding.toInt()
                    )
                    appVideoBox2?.setBackgroundResource(R.drawable.selector_outline)

                    appVideoBox2?.isFocusable = true
                    appVideoBox3?.isFocusable = true
                    appVideoBox4?.isFocusable = true
                    appVideoBox1?.isFocusable = true
                    appVideoBox2?.requestFocus()
                }
            }else if (selectedBoxID == "3"){
                if (headerFooterFinal != null && headerFooterFinal!!.visibility == View.VISIBLE){
                    headerFooterFinal!!.startAnimation(fade_out)
                    headerFooterFinal!!.visibility = View.GONE
                }else if (settingsBoxFinal != null && settingsBoxFinal!!.visibility == View.VISIBLE){
                    settingsBoxFinal!!.startAnimation(settingsBoxFadeOut)
                    settingsBoxFinal!!.visibility = View.GONE
                    blockLeftRightDPADEvent = false
                }else {
                    Common.animationCompleteCallback(bindingScreen2?.rootLayout)
                    constraintSetSmallScreen1.c(bindingScreen2?.rootLayout)
                    isFullScreenShowing = false
                    val dpMargin = 5
                    val pixelMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpMargin.toFloat(), resources.displayMetrics
                    )
                    val layoutParams = if (llScreen3 != null) llScreen3!!.layoutParams as ConstraintLayout.LayoutParams? else null
                    // In screen2, box 3 is the only box given margins on three sides: left, top
                    // and right.
                    layoutParams?.setMargins(pixelMargin.toInt(), pixelMargin.toInt(), pixelMargin.toInt(), 0)
                    llScreen3?.layoutParams = layoutParams
                    val dpPadding = 3
                    val pixelPadding = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpPadding.toFloat(), resources.displayMetrics
                    )
                    appVideoBox3?.setPadding(
                        pixelPadding.toInt(), pixelPadding.toInt(),
                        pixelPadding.toInt(), pixelPadding.toInt()
                    )
                    appVideoBox3?.setBackgroundResource(R.drawable.selector_outline)
                    appVideoBox2?.isFocusable = true
                    appVideoBox3?.isFocusable = true
                    appVideoBox4?.isFocusable = true
                    appVideoBox1?.isFocusable = true
                    appVideoBox3?.requestFocus()
                }
            }else if (selectedBoxID == "4"){
                if (headerFooterFinal != null && headerFooterFinal!!.visibility == View.VISIBLE){
                    headerFooterFinal!!.startAnimation(fade_out)
                    headerFooterFinal!!.visibility = View.GONE
                }else if (settingsBoxFinal != null && settingsBoxFinal!!.visibility == View.VISIBLE){
                    settingsBoxFinal!!.startAnimation(settingsBoxFadeOut)
                    settingsBoxFinal!!.visibility = View.GONE
                    blockLeftRightDPADEvent = false
                }else {
                    Common.animationCompleteCallback(bindingScreen2?.rootLayout)
                    constraintSetSmallScreen1.c(bindingScreen2?.rootLayout)
                    isFullScreenShowing = false
                    val dpMargin = 5
                    val pixelMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpMargin.toFloat(), resources.displayMetrics
                    )
                    val layoutParams = if (llScreen4 != null) llScreen4!!.layoutParams as ConstraintLayout.LayoutParams? else null
                    // In screen2, box 4 gets left and top margins, the same as in screen1.
                    layoutParams?.setMargins(
                        pixelMargin.toInt(),
                        pixelMargin.toInt(),
                        0,
                        0
                    )
                    llScreen4?.layoutParams = layoutParams
                    val dpPadding = 3
                    val pixelPadding = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpPadding.toFloat(), resources.displayMetrics
                    )
                    appVideoBox4?.setPadding(
                        pixelPadding.toInt(), pixelPadding.toInt(),
                        pixelPadding.toInt(), pixelPadding.toInt()
                    )
                    appVideoBox4?.setBackgroundResource(R.drawable.selector_outline)
                    appVideoBox2?.isFocusable = true
                    appVideoBox3?.isFocusable = true
                    appVideoBox4?.isFocusable = true
                    appVideoBox1?.isFocusable = true
                    appVideoBox4?.requestFocus()
                }
            }
        }else if (screenChoice == "screen3"){
            if (selectedBoxID == "1"){
                if (headerFooterFinal != null && headerFooterFinal!!.visibility == View.VISIBLE){
                    headerFooterFinal!!.startAnimation(fade_out)
                    headerFooterFinal!!.visibility = View.GONE
                }else if (settingsBoxFinal != null && settingsBoxFinal!!.visibility == View.VISIBLE){
                    settingsBoxFinal!!.startAnimation(settingsBoxFadeOut)
                    settingsBoxFinal!!.visibility = View.GONE
                    blockLeftRightDPADEvent = false
                }else {
                    Common.animationCompleteCallback(bindingScreen3?.rootLayout)
                    constraintSetSmallScreen1.c(bindingScreen3?.rootLayout)
                    isFullScreenShowing = false
                    val dpMargin = 5
                    val pixelMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpMargin.toFloat(), resources.displayMetrics
                    )
                    val layoutParams = if (llScreen1 != null) llScreen1!!.layoutParams as ConstraintLayout.LayoutParams? else null
                    // In screen3, box 1 gets only a bottom margin.
                    layoutParams?.setMargins(0, 0, 0, pixelMargin.toInt())
                    llScreen1?.layoutParams = layoutParams
                    val dpPadding = 3
                    val pixelPadding = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpPadding.toFloat(), resources.displayMetrics
                    )
                    appVideoBox1?.setPadding(
                        pixelPadding.toInt(), pixelPadding.toInt(),
                        pixelPadding.toInt(), pixelPadding.toInt()
                    )
                    appVideoBox1?.setBackgroundResource(R.drawable.selector_outline)
                    // Only boxes 1 to 3 are made focusable here. appVideoBox4's focusability is
                    // not changed in screen3 or screen4.
                    appVideoBox2?.isFocusable = true
                    appVideoBox3?.isFocusable = true
                    appVideoBox1?.isFocusable = true
                    appVideoBox1?.requestFocus()
                }
            }else if (selectedBoxID == "2"){
                if (headerFooterFinal != null && headerFooterFinal!!.visibility == View.VISIBLE){
                    headerFooterFinal!!.startAnimation(fade_out)
                    headerFooterFinal!!.visibility = View.GONE
                }else if (settingsBoxFinal != null && settingsBoxFinal!!.visibility == View.VISIBLE){
                    settingsBoxFinal!!.startAnimation(settingsBoxFadeOut)
                    settingsBoxFinal!!.visibility = View.GONE
                    blockLeftRightDPADEvent = false
                }else {
                    Common.animationCompleteCallback(bindingScreen3?.rootLayout)
                    constraintSetSmallScreen1.c(bindingScreen3?.rootLayout)
                    isFullScreenShowing = false
                    val dpMargin = 5
                    val pixelMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpMargin.toFloat(), resources.displayMetrics
                    )
                    val layoutParams = if (llScreen2 != null) llScreen2!!.layoutParams as ConstraintLayout.LayoutParams? else null
                    // In screen3, box 2 gets top and right margins.
                    layoutParams?.setMargins(0, pixelMargin.toInt(), pixelMargin.toInt(), 0)
                    llScreen2?.layoutParams = layoutParams
                    val dpPadding = 3
                    val pixelPadding = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpPadding.toFloat(), resources.displayMetrics
                    )
                    appVideoBox2?.setPadding(
                        pixelPadding.toInt(), pixelPadding.toInt(),
                        pixelPadding.toInt(), pixelPadding.toInt()
                    )
                    appVideoBox2?.setBackgroundResource(R.drawable.selector_outline)
                    appVideoBox2?.isFocusable = true
                    appVideoBox3?.isFocusable = true
                    appVideoBox1?.isFocusable = true
                    appVideoBox2?.requestFocus()
                }
            }else if (selectedBoxID == "3"){
                if (headerFooterFinal != null && headerFooterFinal!!.visibility == View.VISIBLE){
                    headerFooterFinal!!.startAnimation(fade_out)
                    headerFooterFinal!!.visibility = View.GONE
                }else if (settingsBoxFinal != null && settingsBoxFinal!!.visibility == View.VISIBLE){
                    settingsBoxFinal!!.startAnimation(settingsBoxFadeOut)
                    settingsBoxFinal!!.visibility = View.GONE
                    blockLeftRightDPADEvent = false
                }else {
                    Common.animationCompleteCallback(bindingScreen3?.rootLayout)
                    constraintSetSmallScreen1.c(bindingScreen3?.rootLayout)
                    isFullScreenShowing = false
                    val dpMargin = 5
                    val pixelMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpMargin.toFloat(), resources.displayMetrics
                    )
                    val layoutParams = if (llScreen3 != null) llScreen3!!.layoutParams as ConstraintLayout.LayoutParams? else null
                    // In screen3, box 3 gets left and top margins.
                    layoutParams?.setMargins(pixelMargin.toInt(), pixelMargin.toInt(), 0, 0)
                    llScreen3?.layoutParams = layoutParams
                    val dpPadding = 3
                    val pixelPadding = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpPadding.toFloat(), resources.displayMetrics
                    )
                    appVideoBox3?.setPadding(
                        pixelPadding.toInt(), pixelPadding.toInt(),
                        pixelPadding.toInt(), pixelPadding.toInt()
                    )
                    appVideoBox3?.setBackgroundResource(R.drawable.selector_outline)
                    appVideoBox2?.isFocusable = true
                    appVideoBox3?.isFocusable = true
                    appVideoBox1?.isFocusable = true
                    appVideoBox3?.requestFocus()
                }
            }
        }else if (screenChoice == "screen4"){
            if (selectedBoxID == "1"){
                if (headerFooterFinal != null && headerFooterFinal!!.visibility == View.VISIBLE){
                    headerFooterFinal!!.startAnimation(fade_out)
                    headerFooterFinal!!.visibility = View.GONE
                }else if (settingsBoxFinal != null && settingsBoxFinal!!.visibility == View.VISIBLE){
                    settingsBoxFinal!!.startAnimation(settingsBoxFadeOut)
                    settingsBoxFinal!!.visibility = View.GONE
                    blockLeftRightDPADEvent = false
                }else {
                    Common.animationCompleteCallback(bindingScreen4?.rootLayout)
                    constraintSetSmallScreen1.c(bindingScreen4?.rootLayout)
                    isFullScreenShowing = false
                    val dpMargin = 5
                    val pixelMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpMargin.toFloat(), resources.displayMetrics
                    )
                    val layoutParams = if (llScreen1 != null) llScreen1!!.layoutParams as ConstraintLayout.LayoutParams? else null
                    // In screen4, box 1 gets only a bottom margin.
                    layoutParams?.setMargins(0, 0, 0, pixelMargin.toInt())
                    llScreen1?.layoutParams = layoutParams
                    val dpPadding = 3
                    val pixelPadding = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpPadding.toFloat(), resources.displayMetrics
                    )
                    appVideoBox1?.setPadding(
                        pixelPadding.toInt(), pixelPadding.toInt(),
                        pixelPadding.toInt(), pixelPadding.toInt()
                    )
                    appVideoBox1?.setBackgroundResource(R.drawable.selector_outline)
                    appVideoBox2?.isFocusable = true
                    appVideoBox3?.isFocusable = true
                    appVideoBox1?.isFocusable = true
                    appVideoBox1?.requestFocus()
                }
            }else if (selectedBoxID == "2"){
                if (headerFooterFinal != null && headerFooterFinal!!.visibility == View.VISIBLE){
                    headerFooterFinal!!.startAnimation(fade_out)
                    headerFooterFinal!!.visibility = View.GONE
                }else if (settingsBoxFinal != null && settingsBoxFinal!!.visibility == View.VISIBLE){
                    settingsBoxFinal!!.startAnimation(settingsBoxFadeOut)
                    settingsBoxFinal!!.visibility = View.GONE
                    blockLeftRightDPADEvent = false
                }else {
                    Common.animationCompleteCallback(bindingScreen4?.rootLayout)
                    constraintSetSmallScreen1.c(bindingScreen4?.rootLayout)
                    isFullScreenShowing = false
                    val dpMargin = 5
                    val pixelMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpMargin.toFloat(), resources.displayMetrics
                    )
                    val layoutParams = if (llScreen2 != null) llScreen2!!.layoutParams as ConstraintLayout.LayoutParams? else null
                    // In screen4, box 2 gets top and right margins.
                    layoutParams?.setMargins(0, pixelMargin.toInt(), pixelMargin.toInt(), 0)
                    llScreen2?.layoutParams = layoutParams
                    val dpPadding = 3
                    val pixelPadding = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpPadding.toFloat(), resources.displayMetrics
                    )
                    appVideoBox2?.setPadding(
                        pixelPadding.toInt(), pixelPadding.toInt(),
                        pixelPadding.toInt(), pixelPadding.toInt()
                    )
                    appVideoBox2?.setBackgroundResource(R.drawable.selector_outline)
                    appVideoBox2?.isFocusable = true
                    appVideoBox3?.isFocusable = true
                    appVideoBox1?.isFocusable = true
                    appVideoBox2?.requestFocus()
                }
            }else if (selectedBoxID == "3"){
                if (headerFooterFinal != null && headerFooterFinal!!.visibility == View.VISIBLE){
                    headerFooterFinal!!.startAnimation(fade_out)
                    headerFooterFinal!!.visibility = View.GONE
                }else if (settingsBoxFinal != null && settingsBoxFinal!!.visibility == View.VISIBLE){
                    settingsBoxFinal!!.startAnimation(settingsBoxFadeOut)
                    settingsBoxFinal!!.visibility = View.GONE
                    blockLeftRightDPADEvent = false
                }else {
                    Common.animationCompleteCallback(bindingScreen4?.rootLayout)
                    constraintSetSmallScreen1.c(bindingScreen4?.rootLayout)
                    isFullScreenShowing = false
                    val dpMargin = 5
                    val pixelMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpMargin.toFloat(), resources.displayMetrics
                    )
                    val layoutParams = if (llScreen3 != null) llScreen3!!.layoutParams as ConstraintLayout.LayoutParams? else null
                    // In screen4, box 3 gets left and top margins.
                    layoutParams?.setMargins(pixelMargin.toInt(), pixelMargin.toInt(), 0, 0)
                    llScreen3?.layoutParams = layoutParams
                    val dpPadding = 3
                    val pixelPadding = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpPadding.toFloat(), resources.displayMetrics
                    )
                    appVideoBox3?.setPadding(
                        pixelPadding.toInt(), pixelPadding.toInt(),
                        pixelPadding.toInt(), pixelPadding.toInt()
                    )
                    appVideoBox3?.setBackgroundResource(R.drawable.selector_outline)
                    appVideoBox2?.isFocusable = true
                    appVideoBox3?.isFocusable = true
                    appVideoBox1?.isFocusable = true
                    appVideoBox3?.requestFocus()
                }
            }
        }else if (screenChoice == "screen5"){
            if (selectedBoxID == "1"){
                if (headerFooterFinal != null && headerFooterFinal!!.visibility == View.VISIBLE){
                    headerFooterFinal!!.startAnimation(fade_out)
                    headerFooterFinal!!.visibility = View.GONE
                }else if (settingsBoxFinal != null && settingsBoxFinal!!.visibility == View.VISIBLE){
                    settingsBoxFinal!!.startAnimation(settingsBoxFadeOut)
                    settingsBoxFinal!!.visibility = View.GONE
                    blockLeftRightDPADEvent = false
                }else {
                    Common.animationCompleteCallback(bindingScreen5?.rootLayout)
                    constraintSetSmallScreen1.c(bindingScreen5?.rootLayout)
                    isFullScreenShowing = false
                    val dpMargin = 5
                    val pixelMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpMargin.toFloat(), resources.displayMetrics
                    )
                    val layoutParams = if (llScreen1 != null) llScreen1!!.layoutParams as ConstraintLayout.LayoutParams? else null
                    // In screen5, box 1 gets only a bottom margin.
                    layoutParams?.setMargins(0, 0, 0, pixelMargin.toInt())
                    llScreen1?.layoutParams = layoutParams
                    val dpPadding = 3
                    val pixelPadding = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpPadding.toFloat(), resources.displayMetrics
                    )
                    appVideoBox1?.setPadding(
                        pixelPadding.toInt(), pixelPadding.toInt(),
                        pixelPadding.toInt(), pixelPadding.toInt()
                    )
                    appVideoBox1?.setBackgroundResource(R.drawable.selector_outline)
                    // Only boxes 1 and 2 are made focusable in screen5 and screen6. Boxes 3 and 4
                    // keep whatever focusability they had.
                    appVideoBox2?.isFocusable = true
                    appVideoBox1?.isFocusable = true
                    appVideoBox1?.requestFocus()
                }
            }else if (selectedBoxID == "2"){
                if (headerFooterFinal != null && headerFooterFinal!!.visibility == View.VISIBLE){
                    headerFooterFinal!!.startAnimation(fade_out)
                    headerFooterFinal!!.visibility = View.GONE
                }else if (settingsBoxFinal != null && settingsBoxFinal!!.visibility == View.VISIBLE){
                    settingsBoxFinal!!.startAnimation(settingsBoxFadeOut)
                    settingsBoxFinal!!.visibility = View.GONE
                    blockLeftRightDPADEvent = false
                }else {
                    Common.animationCompleteCallback(bindingScreen5?.rootLayout)
                    constraintSetSmallScreen1.c(bindingScreen5?.rootLayout)
                    isFullScreenShowing = false
                    val dpMargin = 5
                    val pixelMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpMargin.toFloat(), resources.displayMetrics
                    )
                    val layoutParams = if (llScreen2 != null) llScreen2!!.layoutParams as ConstraintLayout.LayoutParams? else null
                    // In screen5, box 2 gets top and right margins.
                    layoutParams?.setMargins(0, pixelMargin.toInt(), pixelMargin.toInt(), 0)
                    llScreen2?.layoutParams = layoutParams
                    val dpPadding = 3

                    val pixelPadding = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpPadding.toFloat(), resources.displayMetrics
                    )
                    appVideoBox2?.setPadding(
                        pixelPadding.toInt(), pixelPadding.toInt(),
                        pixelPadding.toInt(), pixelPadding.toInt()
                    )
                    appVideoBox2?.setBackgroundResource(R.drawable.selector_outline)

                    appVideoBox2?.isFocusable = true
                    appVideoBox1?.isFocusable = true
                    appVideoBox2?.requestFocus()
                }
            }
        }else if (screenChoice == "screen6"){
            if (selectedBoxID == "1"){
                if (headerFooterFinal != null && headerFooterFinal!!.visibility == View.VISIBLE){
                    headerFooterFinal!!.startAnimation(fade_out)
                    headerFooterFinal!!.visibility = View.GONE
                }else if (settingsBoxFinal != null && settingsBoxFinal!!.visibility == View.VISIBLE){
                    settingsBoxFinal!!.startAnimation(settingsBoxFadeOut)
                    settingsBoxFinal!!.visibility = View.GONE
                    blockLeftRightDPADEvent = false
                }else {
                    Common.animationCompleteCallback(bindingScreen6?.rootLayout)
                    constraintSetSmallScreen1.c(bindingScreen6?.rootLayout)
                    isFullScreenShowing = false
                    val dpMargin = 5
                    val pixelMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpMargin.toFloat(), resources.displayMetrics
                    )
                    val layoutParams = if (llScreen1 != null) llScreen1!!.layoutParams as ConstraintLayout.LayoutParams? else null
                    // In screen6, box 1 gets only a bottom margin.
                    layoutParams?.setMargins(0, 0, 0, pixelMargin.toInt())
                    llScreen1?.layoutParams = layoutParams
                    val dpPadding = 3
                    val pixelPadding = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpPadding.toFloat(), resources.displayMetrics
                    )
                    appVideoBox1?.setPadding(
                        pixelPadding.toInt(), pixelPadding.toInt(),
                        pixelPadding.toInt(), pixelPadding.toInt()
                    )
                    appVideoBox1?.setBackgroundResource(R.drawable.selector_outline)
                    appVideoBox2?.isFocusable = true
                    appVideoBox1?.isFocusable = true
                    appVideoBox1?.requestFocus()
                }
            }else if (selectedBoxID == "2"){
                if (headerFooterFinal != null && headerFooterFinal!!.visibility == View.VISIBLE){
                    headerFooterFinal!!.startAnimation(fade_out)
                    headerFooterFinal!!.visibility = View.GONE
                }else if (settingsBoxFinal != null && settingsBoxFinal!!.visibility == View.VISIBLE){
                    settingsBoxFinal!!.startAnimation(settingsBoxFadeOut)
                    settingsBoxFinal!!.visibility = View.GONE
                    blockLeftRightDPADEvent = false
                }else {
                    Common.animationCompleteCallback(bindingScreen6?.rootLayout)
                    constraintSetSmallScreen1.c(bindingScreen6?.rootLayout)
                    isFullScreenShowing = false
                    val dpMargin = 5
                    val pixelMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpMargin.toFloat(), resources.displayMetrics
                    )
                    val layoutParams = if (llScreen2 != null) llScreen2!!.layoutParams as ConstraintLayout.LayoutParams? else null
                    // In screen6, box 2 gets top and right margins.
                    layoutParams?.setMargins(0, pixelMargin.toInt(), pixelMargin.toInt(), 0)
                    llScreen2?.layoutParams = layoutParams
                    val dpPadding = 3
                    val pixelPadding = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpPadding.toFloat(), resources.displayMetrics
                    )
                    appVideoBox2?.setPadding(
                        pixelPadding.toInt(), pixelPadding.toInt(),
                        pixelPadding.toInt(), pixelPadding.toInt()
                    )
                    appVideoBox2?.setBackgroundResource(R.drawable.selector_outline)
                    appVideoBox2?.isFocusable = true
                    appVideoBox1?.isFocusable = true
                    appVideoBox2?.requestFocus()
                }
            }
        }
    }

}
