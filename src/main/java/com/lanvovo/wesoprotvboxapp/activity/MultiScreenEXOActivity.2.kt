package com.lanvovo.wesoprotvboxapp.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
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
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen1
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen2
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen3
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen4
import com.lanvovo.wesoprotvboxapp.utils.Common

/**
 * Activity that lays out up to four player boxes using one of six multiscreen bindings. Each box N
 * has its own set of fields, such as appVideoBoxN, videoViewN and ivPlayN. These fields are shared
 * by every layout, so which box a field refers to does not depend on screenChoice.
 */
class MultiScreenEXOActivity : BaseActivity(){
    /**
     * Boxes 1 to 4 of the current layout. fullScreenPlayerView touches all four only for screen1,
     * "" and screen2. It touches boxes 1 to 3 for screen3 and screen4, and boxes 1 and 2 for
     * screen5 and screen6.
     */
    private var appVideoBox1: ConstraintLayout? = null
    private var appVideoBox2: ConstraintLayout? = null
    private var appVideoBox3: ConstraintLayout? = null
    private var appVideoBox4: ConstraintLayout? = null
    /**
     * One binding per layout. fullScreenPlayerView reads only the binding matching screenChoice
     * ("" maps to bindingScreen1). If that binding is null, null is passed on as the root layout.
     */
    private var bindingScreen1: MultiscreenLayoutDefaultExoBinding? = null
    private var bindingScreen2: MultiscreenLayout2ExoBinding? = null
    private var bindingScreen3: MultiscreenLayout3ExoBinding? = null
    private var bindingScreen4: MultiscreenLayout4ExoBinding? = null
    private var bindingScreen5: MultiscreenLayout5ExoBinding? = null
    private var bindingScreen6: MultiscreenLayout6ExoBinding? = null

    /**
     * Box N's player view. Each box has its own class, which is why fullScreenPlayerView checks a
     * different type in each box branch.
     */
    private var videoView1: SmartersPlayerEXOMultiscreen1? = null
    private var videoView2: SmartersPlayerEXOMultiscreen2? = null
    private var videoView3: SmartersPlayerEXOMultiscreen3? = null
    private var videoView4: SmartersPlayerEXOMultiscreen4? = null

    /**
     * Per-box controls, where the number is the box number. On expansion, fullScreenPlayerView
     * copies box N's set into the matching *Final field.
     */
    private var ivPlay1: ImageView? = null
    private var ivPlay2: ImageView? = null
    private var ivPlay3: ImageView? = null
    private var ivPlay4: ImageView? = null
    private var ivPause1: ImageView? = null
    private var ivPause2: ImageView? = null
    private var ivPause3: ImageView? = null
    private var ivPause4: ImageView? = null
    private var ivBack1: ImageView? = null
    private var ivBack2: ImageView? = null
    private var ivBack3: ImageView? = null
    private var ivBack4: ImageView? = null
    private var ivBackSettings1: ImageView? = null
    private var ivBackSettings2: ImageView? = null
    private var ivBackSettings3: ImageView? = null
    private var ivBackSettings4: ImageView? = null
    private var ivAudioSubtitleTrack1: ImageView? = null
    private var ivAudioSubtitleTrack2: ImageView? = null
    private var ivAudioSubtitleTrack3: ImageView? = null
    private var ivAudioSubtitleTrack4: ImageView? = null
    private var llCrop1: LinearLayout? = null
    private var llCrop2: LinearLayout? = null
    private var llCrop3: LinearLayout? = null
    private var llCrop4: LinearLayout? = null
    private var llPlayerHeaderFooter1: LinearLayout? = null
    private var llPlayerHeaderFooter2: LinearLayout? = null
    private var llPlayerHeaderFooter3: LinearLayout? = null
    private var llPlayerHeaderFooter4: LinearLayout? = null
    private var llScreen1: LinearLayout? = null
    private var llScreen2: LinearLayout? = null
    private var llScreen3: LinearLayout? = null
    private var llScreen4: LinearLayout? = null
    private var rlSettingsBox1: RelativeLayout? = null
    private var rlSettingsBox2: RelativeLayout? = null
    private var rlSettingsBox3: RelativeLayout? = null
    private var rlSettingsBox4: RelativeLayout? = null

    /**
     * The box last handed to muteUnmute by fullScreenPlayerView, from 1 to 4. It stays 0 until the
     * first expansion.
     */
    private var boxIDToMuteUnmute = 0

    /**
     * The *Final fields always point at the controls of the most recently expanded box. Every
     * branch of fullScreenPlayerView reassigns all nine together, so they never mix controls from
     * two boxes.
     */
    private var ivPlayFinal: ImageView? = null
    private var ivPauseFinal: ImageView? = null
    private var headerFooterFinal: LinearLayout? = null
    private var settingsBoxFinal: RelativeLayout? = null
    private var ivBackFinal: ImageView? = null
    private var ivSettingsFinal: ImageView? = null
    /**
     * Holds one of videoView1 to videoView4. The FrameLayout type accepts all four player classes,
     * so the concrete class must be checked before calling player methods such as isPlaying().
     */
    private var videoViewFinal: FrameLayout? = null
    /**
     * fullScreenPlayerView sets this first in every branch, so it is already true even if a later
     * step in that branch throws.
     */
    private var isFullScreenShowing: Boolean = false
    private var ivCloseSettingsBoxFinal: ImageView? = null
    private var llAspectRatioFinal: LinearLayout? = null

    /**
     * One ConstraintSet per box, shared by all six layouts. Box N always uses
     * constraintSetLargeScreenBoxN, together with the root of whichever binding screenChoice
     * selects.
     */
    private val constraintSetLargeScreenBox1 = ConstraintSet()
    private val constraintSetLargeScreenBox2 = ConstraintSet()
    private val constraintSetLargeScreenBox3 = ConstraintSet()
    private val constraintSetLargeScreenBox4 = ConstraintSet()

    /**
     * Picks the binding whose root fullScreenPlayerView works on. The empty string is treated like
     * "screen1". Any other value outside "screen1" to "screen6" makes fullScreenPlayerView change
     * nothing.
     */
    private var screenChoice: String = "screen1"

    /**
     * lateinit: this is set to "1" through "4" only inside fullScreenPlayerView. Reading it before
     * the first expansion throws UninitializedPropertyAccessException.
     */
    private lateinit var selectedBoxID: String

    /** Expands the chosen player box to full screen and points the shared player controls at it. */
    private fun fullScreenPlayerView(boxSelected: Int) {
        // Valid boxSelected values depend on the layout: 1 to 4 for screen1, "" and screen2; 1 to
        // 3 for screen3 and screen4; 1 and 2 for screen5 and screen6. An out-of-range box hits an
        // empty else and leaves every field unchanged.
        when {
            // The empty string shares this branch, so an unset choice behaves like screen1 and
            // uses bindingScreen1.
            screenChoice == "screen1" || screenChoice == "" -> {

                when (boxSelected) {
                    1 -> {

                        // Each box branch runs in its own try, and the catch is empty. An
                        // exception stops the remaining steps without any report, and whatever was
                        // assigned before it stays assigned.
                        try {

                            // Set before anything that can throw, together with selectedBoxID.
                            isFullScreenShowing = true
                            selectedBoxID = "1"
                            // This call and the next line both receive the same root layout, in
                            // this order. If bindingScreen1 is null, both receive null.
                            Common.animationCompleteCallback(bindingScreen1?.rootLayout);
                            // Box 1's constraint set paired with this layout's root.
                            constraintSetLargeScreenBox1.c(bindingScreen1?.rootLayout)


                            // Only the expanded box keeps isFocusable, so the other boxes cannot
                            // take focus themselves while this one is full screen.
                            appVideoBox1?.isFocusable = true
                            appVideoBox2?.isFocusable = false
                            appVideoBox3?.isFocusable = false
                            appVideoBox4?.isFocusable = false

                            // Padding is cleared here and the margins just below, so the box adds
                            // no inset around the player. The background is the unfocused outline
                            // drawable in every branch.
                            appVideoBox1?.setPadding(0, 0, 0, 0)
                            appVideoBox1?.setBackgroundResource(R.drawable.shape_outline_unfocused)

                            // The nullable cast lets a null llScreen1 through as null, which makes
                            // the next two lines no-ops. Params of any other class throw
                            // ClassCastException, which the empty catch absorbs.
                            val params1 = llScreen1?.layoutParams as ConstraintLayout.LayoutParams?
                            params1?.setMargins(0, 0, 0, 0)
                            // Reassigning layoutParams requests a new layout pass. Changing
                            // margins on the existing object alone does not.
                            llScreen1?.layoutParams = params1



                            // The setup calls below take no box argument, so the shared *Final
                            // handles are switched to box 1 before any of them run.
                            headerFooterFinal = llPlayerHeaderFooter1
                            settingsBoxFinal = rlSettingsBox1
                            ivBackFinal = ivBack1
                            ivSettingsFinal = ivAudioSubtitleTrack1
                            ivCloseSettingsBoxFinal = ivBackSettings1
                            videoViewFinal = videoView1
                            ivPlayFinal = ivPlay1
                            ivPauseFinal = ivPause1
                            llAspectRatioFinal = llCrop1

                            // These calls run after the *Final fields are set, and in the same
                            // order in every branch.
                            rotatePlayerIconsForRTL()
                            // boxIDToMuteUnmute and the muteUnmute argument always carry the same
                            // box number.
                            boxIDToMuteUnmute = 1
                            muteUnmute(1)
                            setupPlayerComponentsClickListener()
                            setupPlayerComponentsFocusChangeListener()

                            // Every branch uses the same order: stop the header/footer runnable,
                            // show headerFooterFinal, then restart auto-hide with 2000.
                            stopHeaderFooterRunnable()
                            showHeaderFooter(headerFooterFinal)
                            autoHideAfterFewSeconds(2000)

                            // Copied into a local val because Kotlin cannot smart-cast a mutable
                            // property. The is-check below then allows isPlaying() to be called.
                            val playerView = videoViewFinal
                            // If videoView1 is null or of another class, neither icon is asked for
                            // focus.
                            if (playerView is SmartersPlayerEXOMultiscreen1) {
                                // Focus goes to pause while playing or when the pause icon is
                                // already visible, and to play otherwise.
                                if (playerView.isPlaying() || ivPauseFinal?.visibility == View.VISIBLE) {
                                    ivPauseFinal?.requestFocus()
                                } else {
                                    ivPlayFinal?.requestFocus()
                                }
                            }

                        } catch (ex: Exception) {

                        }

                    }

                    // Same steps as box 1, but with box 2's view, constraint set and controls,
                    // muteUnmute(2), and a check for SmartersPlayerEXOMultiscreen2.
                    2 -> {

                        try {

                            isFullScreenShowing = true
                            selectedBoxID = "2"
                            Common.animationCompleteCallback(bindingScreen1?.rootLayout);
                            // Box 2's constraint set, still paired with bindingScreen1's root.
                            constraintSetLargeScreenBox2.c(bindingScreen1?.rootLayout)


                            appVideoBox1?.isFocusable = false
                            // Only box 2 stays focusable. All four boxes are listed because this
                            // layout has four.
                            appVideoBox2?.isFocusable = true
                            appVideoBox3?.isFocusable = false
                            appVideoBox4?.isFocusable = false

                            appVideoBox2?.setPadding(0, 0, 0, 0)
                            appVideoBox2?.setBackgroundResource(R.drawable.shape_outline_unfocused)

                            val params1 = llScreen2?.layoutParams as ConstraintLayout.LayoutParams?
                            params1?.setMargins(0, 0, 0, 0)
                            llScreen2?.layoutParams = params1



                            headerFooterFinal = llPlayerHeaderFooter2
                            settingsBoxFinal = rlSettingsBox2
                            ivBackFinal = ivBack2
                            ivSettingsFinal = ivAudioSubtitleTrack2
                            ivCloseSettingsBoxFinal = ivBackSettings2
                            videoViewFinal = videoView2
                            ivPlayFinal = ivPlay2
                            ivPauseFinal = ivPause2
                            llAspectRatioFinal = llCrop2

                            rotatePlayerIconsForRTL()
                            boxIDToMuteUnmute = 2
                            muteUnmute(2)
                            setupPlayerComponentsClickListener()
                            setupPlayerComponentsFocusChangeListener()

                            stopHeaderFooterRunnable()
                            showHeaderFooter(headerFooterFinal)
                            autoHideAfterFewSeconds(2000)

                            val playerView = videoViewFinal
                            // The type checked must match the box number. videoView2 is never a
                            // SmartersPlayerEXOMultiscreen1.
                            if (playerView is SmartersPlayerEXOMultiscreen2) {
                                if (playerView.isPlaying() || ivPauseFinal?.visibility == View.VISIBLE) {
                                    ivPauseFinal?.requestFocus()
                                } else {
                                    ivPlayFinal?.requestFocus()
                                }
                            }

                        } catch (ex: Exception) {

                        }

                    }

                    // Box 3 follows the same steps, checking for SmartersPlayerEXOMultiscreen3.
                    3 -> {

                        try {

                            isFullScreenShowing = true
                            selectedBoxID = "3"
                            Common.animationCompleteCallback(bindingScreen1?.rootLayout);
                            constraintSetLargeScreenBox3.c(bindingScreen1?.rootLayout)


                            appVideoBox1?.isFocusable = false
                            appVideoBox2?.isFocusable = false
                            appVideoBox3?.isFocusable = true
                            appVideoBox4?.isFocusable = false

                            appVideoBox3?.setPadding(0, 0, 0, 0)
                            appVideoBox3?.setBackgroundResource(R.drawable.shape_outline_unfocused)

                            val params1 = llScreen3?.layoutParams as ConstraintLayout.LayoutParams?
                            params1?.setMargins(0, 0, 0, 0)
                            llScreen3?.layoutParams = params1



                            headerFooterFinal = llPlayerHeaderFooter3
                            settingsBoxFinal = rlSettingsBox3
                            ivBackFinal = ivBack3
                            ivSettingsFinal = ivAudioSubtitleTrack3
                            ivCloseSettingsBoxFinal = ivBackSettings3
                            videoViewFinal = videoView3
                            ivPlayFinal = ivPlay3
                            ivPauseFinal = ivPause3
                            llAspectRatioFinal = llCrop3

                            rotatePlayerIconsForRTL()
                            boxIDToMuteUnmute = 3
                            muteUnmute(3)
                            setupPlayerComponentsClickListener()
                            setupPlayerComponentsFocusChangeListener()

                            stopHeaderFooterRunnable()
                            showHeaderFooter(headerFooterFinal)
                            autoHideAfterFewSeconds(2000)

                            val playerView = videoViewFinal
                            if (playerView is SmartersPlayerEXOMultiscreen3) {
                                if (playerView.isPlaying() || ivPauseFinal?.visibility == View.VISIBLE) {
                                    ivPauseFinal?.requestFocus()
                                } else {
                                    ivPlayFinal?.requestFocus()
                                }
                            }
                        } catch (ex: Exception) {

                        }

                    }

                    // Box 4 exists only in the four-box branches ("screen1", "" and "screen2").
                    4 -> {

                        try {

                            isFullScreenShowing = true
                            selectedBoxID = "4"
                            Common.animationCompleteCallback(bindingScreen1?.rootLayout);
                            constraintSetLargeScreenBox4.c(bindingScreen1?.rootLayout)


                            appVideoBox1?.isFocusable = false
                            appVideoBox2?.isFocusable = false
                            appVideoBox3?.isFocusable = false
                            // Box 4 is the only focusable box after this.
                            appVideoBox4?.isFocusable = true

                            appVideoBox4?.setPadding(0, 0, 0, 0)
                            appVideoBox4?.setBackgroundResource(R.drawable.shape_outline_unfocused)

                            val params1 = llScreen4?.layoutParams as ConstraintLayout.LayoutParams?
                            params1?.setMargins(0, 0, 0, 0)
                            llScreen4?.layoutParams = params1



                            headerFooterFinal = llPlayerHeaderFooter4
                            settingsBoxFinal = rlSettingsBox4
                            ivBackFinal = ivBack4
                            ivSettingsFinal = ivAudioSubtitleTrack4
                            ivCloseSettingsBoxFinal = ivBackSettings4
                            videoViewFinal = videoView4
                            ivPlayFinal = ivPlay4
                            ivPauseFinal = ivPause4
                            llAspectRatioFinal = llCrop4

                            rotatePlayerIconsForRTL()
                            boxIDToMuteUnmute = 4
                            muteUnmute(4)
                            setupPlayerComponentsClickListener()
                            setupPlayerComponentsFocusChangeListener()

                            stopHeaderFooterRunnable()
                            showHeaderFooter(headerFooterFinal)
                            autoHideAfterFewSeconds(2000)

                            val playerView = videoViewFinal
                            // If videoView4 is null, no control is asked for focus, but the
                            // header/footer has already been shown.
                            if (playerView is SmartersPlayerEXOMultiscreen4) {
                                if (playerView.isPlaying() || ivPauseFinal?.visibility == View.VISIBLE) {
                                    ivPauseFinal?.requestFocus()
                                } else {
                                    ivPlayFinal?.requestFocus()
                                }
                            }

                        } catch (ex: Exception) {

                        }

                    }

                    else -> {

                    }
                }

            }

            // Same four box branches as screen1. The only difference is that both root calls use
            // bindingScreen2.
            screenChoice == "screen2" -> {

                when (boxSelected) {
                    1 -> {

                        try {

                            isFullScreenShowing = true
                            selectedBoxID = "1"
                            Common.animationCompleteCallback(bindingScreen2?.rootLayout);
                            // Box 1's constraint set paired with bindingScreen2's root.
                            constraintSetLargeScreenBox1.c(bindingScreen2?.rootLayout)


                            appVideoBox1?.isFocusable = true
                            appVideoBox2?.isFocusable = false
                            appVideoBox3?.isFocusable = false
                            appVideoBox4?.isFocusable = false

                            appVideoBox1?.setPadding(0, 0, 0, 0)
                            appVideoBox1?.setBackgroundResource(R.drawable.shape_outline_unfocused)

                            val params1 = llScreen1?.layoutParams as ConstraintLayout.LayoutParams?
                            params1?.setMargins(0, 0, 0, 0)
                            llScreen1?.layoutParams = params1



                            headerFooterFinal = llPlayerHeaderFooter1
                            settingsBoxFinal = rlSettingsBox1
                            ivBackFinal = ivBack1
                            ivSettingsFinal = ivAudioSubtitleTrack1
                            ivCloseSettingsBoxFinal = ivBackSettings1
                            videoViewFinal = videoView1
                            ivPlayFinal = ivPlay1
                            ivPauseFinal = ivPause1
                            llAspectRatioFinal = llCrop1

                            rotatePlayerIconsForRTL()
                            boxIDToMuteUnmute = 1
                            muteUnmute(1)
                            setupPlayerComponentsClickListener()
                            setupPlayerComponentsFocusChangeListener()

                            stopHeaderFooterRunnable()
                            showHeaderFooter(headerFooterFinal)
                            autoHideAfterFewSeconds(2000)

                            val playerView = videoViewFinal
                            if (playerView is SmartersPlayerEXOMultiscreen1) {
                                if (playerView.isPlaying() || ivPauseFinal?.visibility == View.VISIBLE) {
                                    ivPauseFinal?.requestFocus()
                                } else {
                                    ivPlayFinal?.requestFocus()
                                }
                            }

                        } catch (ex: Exception) {

                        }

                    }

                    // Box 2 follows the same steps, using bindingScreen2's root.
                    2 -> {

                        try {

                            isFullScreenShowing = true
                            selectedBoxID = "2"
                            Common.animationCompleteCallback(bindingScreen2?.rootLayout);
                            constraintSetLargeScreenBox2.c(bindingScreen2?.rootLayout)


                            appVideoBox1?.isFocusable = false
                            appVideoBox2?.isFocusable = true
                            appVideoBox3?.isFocusable = false
                            appVideoBox4?.isFocusable = false

                            appVideoBox2?.setPadding(0, 0, 0, 0)
                            appVideoBox2?.setBackgroundResource(R.drawable.shape_outline_unfocused)

                            val params1 = llScreen2?.layoutParams as ConstraintLayout.LayoutParams?
                            params1?.setMargins(0, 0, 0, 0)
                            llScreen2?.layoutParams = params1



                            headerFooterFinal = llPlayerHeaderFooter2
                            settingsBoxFinal = rlSettingsBox2
                            ivBackFinal = ivBack2
                            ivSettingsFinal = ivAudioSubtitleTrack2
                            ivCloseSettingsBoxFinal = ivBackSettings2
                            videoViewFinal = videoView2
                            ivPlayFinal = ivPlay2
                            ivPauseFinal = ivPause2
                            llAspectRatioFinal = llCrop2

                            rotatePlayerIconsForRTL()
                            boxIDToMuteUnmute = 2
                            muteUnmute(2)
                            setupPlayerComponentsClickListener()
                            setupPlayerComponentsFocusChangeListener()

                            stopHeaderFooterRunnable()
                            showHeaderFooter(headerFooterFinal)
                            autoHideAfterFewSeconds(2000)

                            val playerView = videoViewFinal
                            if (playerView is SmartersPlayerEXOMultiscreen2) {
                                if (playerView.isPlaying() || ivPauseFinal?.visibility == View.VISIBLE) {
                                    ivPauseFinal?.requestFocus()
                                } else {
                                    ivPlayFinal?.requestFocus()
                                }
                            }

                        } catch (ex: Exception) {

                        }

                    }

                    // Box 3 follows the same steps, using bindingScreen2's root.
                    3 -> {

                        try {

                            isFullScreenShowing = true
                            selectedBoxID = "3"
                            Common.animationCompleteCallback(bindingScreen2?.rootLayout);
                            constraintSetLargeScreenBox3.c(bindingScreen2?.rootLayout)


                            appVideoBox1?.isFocusable = false
                            appVideoBox2?.isFocusable = false
                            appVideoBox3?.isFocusable = true
                            appVideoBox4?.isFocusable = false

                            appVideoBox3?.setPadding(0, 0, 0, 0)
                            appVideoBox3?.setBackgroundResource(R.drawable.shape_outline_unfocused)

                            val params1 = llScreen3?.layoutParams as ConstraintLayout.LayoutParams?
                            params1?.setMargins(0, 0, 0, 0)
                            llScreen3?.layoutParams = params1



                            headerFooterFinal = llPlayerHeaderFooter3
                            settingsBoxFinal = rlSettingsBox3
                            ivBackFinal = ivBack3
                            ivSettingsFinal = ivAudioSubtitleTrack3
                            ivCloseSettingsBoxFinal = ivBackSettings3
                            videoViewFinal = videoView3
                            ivPlayFinal = ivPlay3
                            ivPauseFinal = ivPause3
                            llAspectRatioFinal = llCrop3

                            rotatePlayerIconsForRTL()
                            boxIDToMuteUnmute = 3
                            muteUnmute(3)
                            setupPlayerComponentsClickListener()
                            setupPlayerComponentsFocusChangeListener()

                            stopHeaderFooterRunnable()
                            showHeaderFooter(headerFooterFinal)
                            autoHideAfterFewSeconds(2000)

                            val playerView = videoViewFinal
                            if (playerView is SmartersPlayerEXOMultiscreen3) {
                                if (playerView.isPlaying() || ivPauseFinal?.visibility == View.VISIBLE) {
                                    ivPauseFinal?.requestFocus()
                                } else {
                                    ivPlayFinal?.requestFocus()
                                }
                            }
                        } catch (ex: Exception) {

                        }

                    }

                    // Box 4 follows the same steps, using bindingScreen2's root.
                    4 -> {

                        try {

                            isFullScreenShowing = true
                            selectedBoxID = "4"
                            Common.animationCompleteCallback(bindingScreen2?.rootLayout);
                            constraintSetLargeScreenBox4.c(bindingScreen2?.rootLayout)


                            appVideoBox1?.isFocusable = false
                            appVideoBox2?.isFocusable = false
                            appVideoBox3?.isFocusable = false
                            appVideoBox4?.isFocusable = true

                            appVideoBox4?.setPadding(0, 0, 0, 0)
                            appVideoBox4?.setBackgroundResource(R.drawable.shape_outline_unfocused)

                            val params1 = llScreen4?.layoutParams as ConstraintLayout.LayoutParams?
                            params1?.setMargins(0, 0, 0, 0)
                            llScreen4?.layoutParams = params1



                            headerFooterFinal = llPlayerHeaderFooter4
                            settingsBoxFinal = rlSettingsBox4
                            ivBackFinal = ivBack4
                            ivSettingsFinal = ivAudioSubtitleTrack4
                            ivCloseSettingsBoxFinal = ivBackSettings4
                            videoViewFinal = videoView4
                            ivPlayFinal = ivPlay4
                            ivPauseFinal = ivPause4
                            llAspectRatioFinal = llCrop4

                            rotatePlayerIconsForRTL()
                            boxIDToMuteUnmute = 4
                            muteUnmute(4)
                            setupPlayerComponentsClickListener()
                            setupPlayerComponentsFocusChangeListener()

                            stopHeaderFooterRunnable()
                            showHeaderFooter(headerFooterFinal)
                            autoHideAfterFewSeconds(2000)

                            val playerView = videoViewFinal
                            if (playerView is SmartersPlayerEXOMultiscreen4) {
                                if (playerView.isPlaying() || ivPauseFinal?.visibility == View.VISIBLE) {
                                    ivPauseFinal?.requestFocus()
                                } else {
                                    ivPlayFinal?.requestFocus()
                                }
                            }

                        } catch (ex: Exception) {

                        }

                    }

                    else -> {

                    }
                }

            }

            // Three-box layout. Only boxes 1 to 3 are handled, so boxSelected 4 falls through to
            // the empty else.
            screenChoice == "screen3" -> {

                when (boxSelected) {
                    1 -> {

                        try {

                            isFullScreenShowing = true
                            selectedBoxID = "1"
                            Common.animationCompleteCallback(bindingScreen3?.rootLayout);
                            constraintSetLargeScreenBox1.c(bindingScreen3?.rootLayout)


                            // Focusability is set on boxes 1 to 3 only. appVideoBox4 keeps
                            // whatever focusable state it already had.
                            appVideoBox1?.isFocusable = true
                            appVideoBox2?.isFocusable = false
                            appVideoBox3?.isFocusable = false

                            appVideoBox1?.setPadding(0, 0, 0, 0)
                            appVideoBox1?.setBackgroundResource(R.drawable.shape_outline_unfocused)

                            val params1 = llScreen1?.layoutParams as ConstraintLayout.LayoutParams?
                            params1?.setMargins(0, 0, 0, 0)
                            llScreen1?.layoutParams = params1



                            headerFooterFinal = llPlayerHeaderFooter1
                            settingsBoxFinal = rlSettingsBox1
                            ivBackFinal = ivBack1
                            ivSettingsFinal = ivAudioSubtitleTrack1
                            ivCloseSettingsBoxFinal = ivBackSettings1
                            videoViewFinal = videoView1
                            ivPlayFinal = ivPlay1
                            ivPauseFinal = ivPause1
                            llAspectRatioFinal = llCrop1

                            rotatePlayerIconsForRTL()
                            boxIDToMuteUnmute = 1
                            muteUnmute(1)
                            setupPlayerComponentsClickListener()
                            setupPlayerComponentsFocusChangeListener()

                            stopHeaderFooterRunnable()
                            showHeaderFooter(headerFooterFinal)
                            autoHideAfterFewSeconds(2000)

                            val playerView = videoViewFinal
                            if (playerView is SmartersPlayerEXOMultiscreen1) {
                                if (playerView.isPlaying() || ivPauseFinal?.visibility == View.VISIBLE) {
                                    ivPauseFinal?.requestFocus()
                                } else {
                                    ivPlayFinal?.requestFocus()
                                }
                            }

                        } catch (ex: Exception) {

                        }

                    }

                    // Box 2 follows the same steps, with bindingScreen3's root and only three
                    // boxes adjusted.
                    2 -> {

                        try {

                            isFullScreenShowing = true
                            selectedBoxID = "2"
                            Common.animationCompleteCallback(bindingScreen3?.rootLayout);
                            constraintSetLargeScreenBox2.c(bindingScreen3?.rootLayout)


                            appVideoBox1?.isFocusable = false
                            appVideoBox2?.isFocusable = true
                            appVideoBox3?.isFocusable = false

                            appVideoBox2?.setPadding(0, 0, 0, 0)
                            appVideoBox2?.setBackgroundResource(R.drawable.shape_outline_unfocused)

                            val params1 = llScreen2?.layoutParams as ConstraintLayout.LayoutParams?
                            params1?.setMargins(0, 0, 0, 0)
                            llScreen2?.layoutParams = params1



                            headerFooterFinal = llPlayerHeaderFooter2
                            settingsBoxFinal = rlSettingsBox2
                            ivBackFinal = ivBack2
                            ivSettingsFinal = ivAudioSubtitleTrack2
                            ivCloseSettingsBoxFinal = ivBackSettings2
                            videoViewFinal = videoView2
                            ivPlayFinal = ivPlay2
                            ivPauseFinal = ivPause2
                            llAspectRatioFinal = llCrop2

                            rotatePlayerIconsForRTL()
                            boxIDToMuteUnmute = 2
                            muteUnmute(2)
                            setupPlayerComponentsClickListener()
                            setupPlayerComponentsFocusChangeListener()

                            stopHeaderFooterRunnable()
                            showHeaderFooter(headerFooterFinal)
                            autoHideAfterFewSeconds(2000)

                            val playerView = videoViewFinal
                            if (playerView is SmartersPlayerEXOMultiscreen2) {
                                if (playerView.isPlaying() || ivPauseFinal?.visibility == View.VISIBLE) {
                                    ivPauseFinal?.requestFocus()
                                } else {
                                    ivPlayFinal?.requestFocus()
                                }
                            }

                        } catch (ex: Exception) {

                        }

                    }

                    // Box 3 is the last box handled for screen3.
                    3 -> {

                        try {

                            isFullScreenShowing = true
                            selectedBoxID = "3"
                            Common.animationCompleteCallback(bindingScreen3?.rootLayout);
                            constraintSetLargeScreenBox3.c(bindingScreen3?.rootLayout)


                            appVideoBox1?.isFocusable = false
                            appVideoBox2?.isFocusable = false
                            appVideoBox3?.isFocusable = true

                            appVideoBox3?.setPadding(0, 0, 0, 0)
                            appVideoBox3?.setBackgroundResource(R.drawable.shape_outline_unfocused)

                            val params1 = llScreen3?.layoutParams as ConstraintLayout.LayoutParams?
                            params1?.setMargins(0, 0, 0, 0)
                            llScreen3?.layoutParams = params1



                            headerFooterFinal = llPlayerHeaderFooter3
                            settingsBoxFinal = rlSettingsBox3
                            ivBackFinal = ivBack3
                            ivSettingsFinal = ivAudioSubtitleTrack3
                            ivCloseSettingsBoxFinal = ivBackSettings3
                            videoViewFinal = videoView3
                            ivPlayFinal = ivPlay3
                            ivPauseFinal = ivPause3
                            llAspectRatioFinal = llCrop3

                            rotatePlayerIconsForRTL()
                            boxIDToMuteUnmute = 3
                            muteUnmute(3)
                            setupPlayerComponentsClickListener()
                            setupPlayerComponentsFocusChangeListener()

                            stopHeaderFooterRunnable()
                            showHeaderFooter(headerFooterFinal)
                            autoHideAfterFewSeconds(2000)

                            val playerView = videoViewFinal
                            if (playerView is SmartersPlayerEXOMultiscreen3) {
                                if (playerView.isPlaying() || ivPauseFinal?.visibility == View.VISIBLE) {
                                    ivPauseFinal?.requestFocus()
                                } else {
                                    ivPlayFinal?.requestFocus()
                                }
                            }
                        } catch (ex: Exception) {

                        }

                    }

                    else -> {

                    }
                }

            }

            // Same three box branches as screen3, but with bindingScreen4's root. boxSelected 4
            // changes nothing.
            screenChoice == "screen4" -> {

                when (boxSelected) {
                    1 -> {

                        try {

                            isFullScreenShowing = true
                            selectedBoxID = "1"
                            Common.animationCompleteCallback(bindingScreen4?.rootLayout);
                            constraintSetLargeScreenBox1.c(bindingScreen4?.rootLayout)


                            // As in screen3, appVideoBox4 is left untouched.
                            appVideoBox1?.isFocusable = true
                            appVideoBox2?.isFocusable = false
                            appVideoBox3?.isFocusable = false

                            appVideoBox1?.setPadding(0, 0, 0, 0)
                            appVideoBox1?.setBackgroundResource(R.drawable.shape_outline_unfocused)

                            val params1 = llScreen1?.layoutParams as ConstraintLayout.LayoutParams?
                            params1?.setMargins(0, 0, 0, 0)
                            llScreen1?.layoutParams = params1



                            headerFooterFinal = llPlayerHeaderFooter1
                            settingsBoxFinal = rlSettingsBox1
                            ivBackFinal = ivBack1
                            ivSettingsFinal = ivAudioSubtitleTrack1
                            ivCloseSettingsBoxFinal = ivBackSettings1
                            videoViewFinal = videoView1
                            ivPlayFinal = ivPlay1
                            ivPauseFinal = ivPause1
                            llAspectRatioFinal = llCrop1

                            rotatePlayerIconsForRTL()
                            boxIDToMuteUnmute = 1
                            muteUnmute(1)
                            setupPlayerComponentsClickListener()
                            setupPlayerComponentsFocusChangeListener()

                            stopHeaderFooterRunnable()
                            showHeaderFooter(headerFooterFinal)
                            autoHideAfterFewSeconds(2000)

                            val playerView = videoViewFinal
                            if (playerView is SmartersPlayerEXOMultiscreen1) {
                                if (playerView.isPlaying() || ivPauseFinal?.visibility == View.VISIBLE) {
                                    ivPauseFinal?.requestFocus()
                                } else {
                                    ivPlayFinal?.requestFocus()
                                }
                            }

                        } catch (ex: Exception) {

                        }

                    }

                    2 -> {

                        try {

                            isFullScreenShowing = true
                            selectedBoxID = "2"
                            Common.animationCompleteCallback(bindingScreen4?.rootLayout);
                            constraintSetLargeScreenBox2.c(bindingScreen4?.rootLayout)


                            appVideoBox1?.isFocusable = false
                            appVideoBox2?.isFocusable = true
                            appVideoBox3?.isFocusable = false

                            appVideoBox2?.setPadding(0, 0, 0, 0)
                            appVideoBox2?.setBackgroundResource(R.drawable.shape_outline_unfocused)

                            val params1 = llScreen2?.layoutParams as ConstraintLayout.LayoutParams?
                            params1?.setMargins(0, 0, 0, 0)
                            llScreen2?.layoutParams = params1



                            headerFooterFinal = llPlayerHeaderFooter2
                            settingsBoxFinal = rlSettingsBox2
                            ivBackFinal = ivBack2
                            ivSettingsFinal = ivAudioSubtitleTrack2
                            ivCloseSettingsBoxFinal = ivBackSettings2
                            videoViewFinal = videoView2
                            ivPlayFinal = ivPlay2
                            ivPauseFinal = ivPause2
                            llAspectRatioFinal = llCrop2

                            rotatePlayerIconsForRTL()
                            boxIDToMuteUnmute = 2
                            muteUnmute(2)
                            setupPlayerComponentsClickListener()
                            setupPlayerComponentsFocusChangeListener()

                            stopHeaderFooterRunnable()
                            showHeaderFooter(headerFooterFinal)
                            autoHideAfterFewSeconds(2000)

                            val playerView = videoViewFinal
                            if (playerView is SmartersPlayerEXOMultiscreen2) {
                                if (playerView.isPlaying() || ivPauseFinal?.visibility == View.VISIBLE) {
                                    ivPauseFinal?.requestFocus()
                                } else {
                                    ivPlayFinal?.requestFocus()
                                }
                            }

                        } catch (ex: Exception) {

                        }

                    }

                    // Box 3 is the last box handled for screen4.
                    3 -> {

                        try {

                            isFullScreenShowing = true
                            selectedBoxID = "3"
                            Common.animationCompleteCallback(bindingScreen4?.rootLayout);
                            constraintSetLargeScreenBox3.c(bindingScreen4?.rootLayout)


                            appVideoBox1?.isFocusable = false
                            appVideoBox2?.isFocusable = false
                            appVideoBox3?.isFocusable = true

                            appVideoBox3?.setPadding(0, 0, 0, 0)
                            appVideoBox3?.setBackgroundResource(R.drawable.shape_outline_unfocused)

                            val params1 = llScreen3?.layoutParams as ConstraintLayout.LayoutParams?
                            params1?.setMargins(0, 0, 0, 0)
                            llScreen3?.layoutParams = params1



                            headerFooterFinal = llPlayerHeaderFooter3
                            settingsBoxFinal = rlSettingsBox3
                            ivBackFinal = ivBack3
                            ivSettingsFinal = ivAudioSubtitleTrack3
                            ivCloseSettingsBoxFinal = ivBackSettings3
                            videoViewFinal = videoView3
                            ivPlayFinal = ivPlay3
                            ivPauseFinal = ivPause3
                            llAspectRatioFinal = llCrop3

                            rotatePlayerIconsForRTL()
                            boxIDToMuteUnmute = 3
                            muteUnmute(3)
                            setupPlayerComponentsClickListener()
                            setupPlayerComponentsFocusChangeListener()

                            stopHeaderFooterRunnable()
                            showHeaderFooter(headerFooterFinal)
                            autoHideAfterFewSeconds(2000)

                            val playerView = videoViewFinal
                            if (playerView is SmartersPlayerEXOMultiscreen3) {
                                if (playerView.isPlaying() || ivPauseFinal?.visibility == View.VISIBLE) {
                                    ivPauseFinal?.requestFocus()
                                } else {
                                    ivPlayFinal?.requestFocus()
                                }
                            }
                        } catch (ex: Exception) {

                        }

                    }

                    else -> {

                    }

                }

            }

            // Two-box layout. Only boxes 1 and 2 are handled, so boxSelected 3 or 4 changes
            // nothing.
            screenChoice == "screen5" -> {

                when (boxSelected) {
                    1 -> {

                        try {

                            isFullScreenShowing = true
                            selectedBoxID = "1"
                            Common.animationCompleteCallback(bindingScreen5?.rootLayout);
                            constraintSetLargeScreenBox1.c(bindingScreen5?.rootLayout)


                            // Only boxes 1 and 2 have their focusability set here. appVideoBox3
                            // and appVideoBox4 keep their previous state.
                            appVideoBox1?.isFocusable = true
                            appVideoBox2?.isFocusable = false

                            appVideoBox1?.setPadding(0, 0, 0, 0)
                            appVideoBox1?.setBackgroundResource(R.drawable.shape_outline_unfocused)

                            val params1 = llScreen1?.layoutParams as ConstraintLayout.LayoutParams?
                            params1?.setMargins(0, 0, 0, 0)
                            llScreen1?.layoutParams = params1



                            headerFooterFinal = llPlayerHeaderFooter1
                            settingsBoxFinal = rlSettingsBox1
                            ivBackFinal = ivBack1
                            ivSettingsFinal = ivAudioSubtitleTrack1
                            ivCloseSettingsBoxFinal = ivBackSettings1
                            videoViewFinal = videoView1
                            ivPlayFinal = ivPlay1
                            ivPauseFinal = ivPause1
                            llAspectRatioFinal = llCrop1

                            rotatePlayerIconsForRTL()
                            boxIDToMuteUnmute = 1
                            muteUnmute(1)
                            setupPlayerComponentsClickListener()
                            setupPlayerComponentsFocusChangeListener()

                            stopHeaderFooterRunnable()
                            showHeaderFooter(headerFooterFinal)
                            autoHideAfterFewSeconds(2000)

                            val playerView = videoViewFinal
                            if (playerView is SmartersPlayerEXOMultiscreen1) {
                                if (playerView.isPlaying() || ivPauseFinal?.visibility == View.VISIBLE) {
                                    ivPauseFinal?.requestFocus()
                                } else {
                                    ivPlayFinal?.requestFocus()
                                }
                            }

                        } catch (ex: Exception) {

                        }

                    }

                    // Box 2 follows the same steps, with bindingScreen5's root and only two boxes
                    // adjusted.
                    2 -> {

                        try {

                            isFullScreenShowing = true
                            selectedBoxID = "2"
                            Common.animationCompleteCallback(bindingScreen5?.rootLayout);
                            constraintSetLargeScreenBox2.c(bindingScreen5?.rootLayout)


                            appVideoBox1?.isFocusable = false
                            appVideoBox2?.isFocusable = true

                            appVideoBox2?.setPadding(0, 0, 0, 0)
                            appVideoBox2?.setBackgroundResource(R.drawable.shape_outline_unfocused)

                            val params1 = llScreen2?.layoutParams as ConstraintLayout.LayoutParams?
                            params1?.setMargins(0, 0, 0, 0)
                            llScreen2?.layoutParams = params1



                            headerFooterFinal = llPlayerHeaderFooter2
                            settingsBoxFinal = rlSettingsBox2
                            ivBackFinal = ivBack2
                            ivSettingsFinal = ivAudioSubtitleTrack2
                            ivCloseSettingsBoxFinal = ivBackSettings2
                            videoViewFinal = videoView2
                            ivPlayFinal = ivPlay2
                            ivPauseFinal = ivPause2
                            llAspectRatioFinal = llCrop2

                            rotatePlayerIconsForRTL()
                            boxIDToMuteUnmute = 2
                            muteUnmute(2)
                            setupPlayerComponentsClickListener()
                            setupPlayerComponentsFocusChangeListener()

                            stopHeaderFooterRunnable()
                            showHeaderFooter(headerFooterFinal)
                            autoHideAfterFewSeconds(2000)

                            val playerView = videoViewFinal
                            if (playerView is SmartersPlayerEXOMultiscreen2) {
                                if (playerView.isPlaying() || ivPauseFinal?.visibility == View.VISIBLE) {
                                    ivPauseFinal?.requestFocus()
                                } else {
                                    ivPlayFinal?.requestFocus()
                                }
                            }

                        } catch (ex: Exception) {

                        }

                    }

                    else -> {

                    }
                }

            }

            // Same two box branches as screen5, but with bindingScreen6's root.
            screenChoice == "screen6" -> {

                when (boxSelected) {
                    1 -> {

                        try {

                            isFullScreenShowing = true
                            selectedBoxID = "1"
                            Common.animationCompleteCallback(bindingScreen6?.rootLayout);
                            constraintSetLargeScreenBox1.c(bindingScreen6?.rootLayout)


                            // As in screen5, boxes 3 and 4 are left as they were.
                            appVideoBox1?.isFocusable = true
                            appVideoBox2?.isFocusable = false

                            appVideoBox1?.setPadding(0, 0, 0, 0)
                            appVideoBox1?.setBackgroundResource(R.drawable.shape_outline_unfocused)

                            val params1 = llScreen1?.layoutParams as ConstraintLayout.LayoutParams?
                            params1?.setMargins(0, 0, 0, 0)
                            llScreen1?.layoutParams = params1



                            headerFooterFinal = llPlayerHeaderFooter1
                            settingsBoxFinal = rlSettingsBox1
                            ivBackFinal = ivBack1
                            ivSettingsFinal = ivAudioSubtitleTrack1
                            ivCloseSettingsBoxFinal = ivBackSettings1
                            videoViewFinal = videoView1
                            ivPlayFinal = ivPlay1
                            ivPauseFinal = ivPause1
                            llAspectRatioFinal = llCrop1

                            rotatePlayerIconsForRTL()
                            boxIDToMuteUnmute = 1
                            muteUnmute(1)
                            setupPlayerComponentsClickListener()
                            setupPlayerComponentsFocusChangeListener()

                            stopHeaderFooterRunnable()
                            showHeaderFooter(headerFooterFinal)
                            autoHideAfterFewSeconds(2000)

                            val playerView = videoViewFinal
                            if (playerView is SmartersPlayerEXOMultiscreen1) {
                                if (playerView.isPlaying() || ivPauseFinal?.visibility == View.VISIBLE) {
                                    ivPauseFinal?.requestFocus()
                                } else {
                                    ivPlayFinal?.requestFocus()
                                }
                            }

                        } catch (ex: Exception) {

                        }

                    }

                    // Box 2 follows the same steps, using bindingScreen6's root.
                    2 -> {

                        try {

                            isFullScreenShowing = true
                            selectedBoxID = "2"
                            Common.animationCompleteCallback(bindingScreen6?.rootLayout);
                            constraintSetLargeScreenBox2.c(bindingScreen6?.rootLayout)


                            appVideoBox1?.isFocusable = false
                            appVideoBox2?.isFocusable = true

                            appVideoBox2?.setPadding(0, 0, 0, 0)
                            appVideoBox2?.setBackgroundResource(R.drawable.shape_outline_unfocused)

                            val params1 = llScreen2?.layoutParams as ConstraintLayout.LayoutParams?
                            params1?.setMargins(0, 0, 0, 0)
                            llScreen2?.layoutParams = params1



                            headerFooterFinal = llPlayerHeaderFooter2
                            settingsBoxFinal = rlSettingsBox2
                            ivBackFinal = ivBack2
                            ivSettingsFinal = ivAudioSubtitleTrack2
                            ivCloseSettingsBoxFinal = ivBackSettings2
                            videoViewFinal = videoView2
                            ivPlayFinal = ivPlay2
                            ivPauseFinal = ivPause2
                            llAspectRatioFinal = llCrop2

                            rotatePlayerIconsForRTL()
                            boxIDToMuteUnmute = 2
                            muteUnmute(2)
                            setupPlayerComponentsClickListener()
                            setupPlayerComponentsFocusChangeListener()

                            stopHeaderFooterRunnable()
                            showHeaderFooter(headerFooterFinal)
                            autoHideAfterFewSeconds(2000)

                            val playerView = videoViewFinal
                            if (playerView is SmartersPlayerEXOMultiscreen2) {
                                if (playerView.isPlaying() || ivPauseFinal?.visibility == View.VISIBLE) {
                                    ivPauseFinal?.requestFocus()
                                } else {
                                    ivPlayFinal?.requestFocus()
                                }
                            }

                        } catch (ex: Exception) {

                        }

                    }

                    else -> {

                    }
                }

            }

        }
    }

}
