package com.lanvovo.wesoprotvboxapp.activity

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanvovo.wesoprotvboxapp.utils.Common

// Handles key-down navigation between the video boxes and the full-screen header, footer and controls.
class MultiScreenEXOActivity : BaseActivity() {

    private var appVideoBox1: ConstraintLayout? = null
    private var appVideoBox2: ConstraintLayout? = null
    private var appVideoBox3: ConstraintLayout? = null
    private var appVideoBox4: ConstraintLayout? = null
    /**
     * The value is compared as a string against "screen1" through "screen6". Any other value
     * matches no layout, so grid D-pad keys fall through unhandled.
     */
    private var screenChoice: String = "screen1"

    private var headerFooterFinal: LinearLayout? = null
    private var settingsBoxFinal: RelativeLayout? = null
    private var accessAllowed = false
    private var isFullScreenShowing = false

    private var blockLeftRightDPADEvent = false
    private var blockAllDPADEvents = false

    private var ivPlayFinal: ImageView? = null
    private var ivPauseFinal: ImageView? = null
    private var ivBackFinal: ImageView? = null
    private var ivSettingsFinal: ImageView? = null
    private var llAspectRatioFinal: LinearLayout? = null

    var context: Context? = null

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_SPACE, KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
            KeyEvent.KEYCODE_MEDIA_STOP, KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                // Media keys always return true, whether or not accessAllowed is set, so they
                // never reach super.onKeyDown. Any exception from playPause is dropped, and the
                // key still counts as handled.
                if (accessAllowed) {
                    try {
                        playPause(event)
                    } catch (e: Exception) {
                    }
                }
                return true
            }

            KeyEvent.KEYCODE_DPAD_UP -> {
                // When blockAllDPADEvents is set, every D-pad key is consumed. The framework's own
                // focus search therefore cannot move focus either.
                if (blockAllDPADEvents) {
                    return true
                }
                if (!isFullScreenShowing) {
                    // In the grid, returning true without requestFocus pins focus at an edge. Any
                    // layout and box pair not listed falls through to return false and the default
                    // focus search. screen1 navigates as a 2x2 grid: boxes 1 and 2 on top, 3 and 4
                    // below.
                    if (screenChoice == "screen1") {
                        if (currentFocus == appVideoBox3) {
                            appVideoBox1?.requestFocus()
                            return true
                        } else if (currentFocus == appVideoBox4) {
                            appVideoBox2?.requestFocus()
                            return true
                        } else if (currentFocus == appVideoBox1 || currentFocus == appVideoBox2) {
                            return true
                        }
                    } else if (screenChoice == "screen2") {
                        // screen2 navigates with box1 alone on top and boxes 2, 3 and 4 in a row
                        // beneath, so up from any of them returns to box1. Up on box1 itself is
                        // not matched and falls through.
                        if (currentFocus == appVideoBox2 || currentFocus == appVideoBox3 || currentFocus == appVideoBox4) {
                            appVideoBox1?.requestFocus()
                            return true
                        }
                    } else if (screenChoice == "screen3") {
                        // screen3 navigates with box1 on top and boxes 2 and 3 side by side below.
                        if (currentFocus == appVideoBox2 || currentFocus == appVideoBox3) {
                            appVideoBox1?.requestFocus()
                            return true
                        } else if (currentFocus == appVideoBox1) {
                            return true
                        }
                    } else if (screenChoice == "screen4") {
                        // screen4 navigates with boxes 1 and 2 side by side and box3 below. Up
                        // from box3 always lands on box1.
                        if (currentFocus == appVideoBox3) {
                            appVideoBox1?.requestFocus()
                            return true
                        } else if (currentFocus == appVideoBox1 || currentFocus == appVideoBox2) {
                            return true
                        }
                    } else if (screenChoice == "screen5") {
                        // screen5 has only boxes 1 and 2 side by side, so up and down are consumed
                        // on both.
                        if (currentFocus == appVideoBox1 || currentFocus == appVideoBox2) {
                            return true
                        }
                    } else if (screenChoice == "screen6") {
                        // screen6 stacks box1 above box2, so left and right are consumed on both.
                        if (currentFocus == appVideoBox2) {
                            appVideoBox1?.requestFocus()
                            return true
                        } else if (currentFocus == appVideoBox1) {
                            return true
                        }
                    }


                } else {

                    // While the header/footer and the settings box are both hidden, the first UP
                    // only shows the header/footer and focuses whichever of play or pause is
                    // visible. A null layout counts as hidden, because null != View.VISIBLE. If
                    // neither button is visible, the key is returned unhandled.
                    if (headerFooterFinal?.visibility != View.VISIBLE
                        && settingsBoxFinal?.visibility != View.VISIBLE
                    ) {
                        showHeaderFooter(headerFooterFinal)
                        if (ivPlayFinal?.visibility == View.VISIBLE) {
                            ivPlayFinal?.requestFocus()
                            return true
                        } else if (ivPauseFinal?.visibility == View.VISIBLE) {
                            ivPauseFinal?.requestFocus()
                            return true
                        }
                        return false
                    }

                    // && binds tighter than ||, so focus on ivPauseFinal matches on its own, while
                    // ivPlayFinal matches only with the header/footer visible. Up from either
                    // moves to ivBackFinal.
                    if (currentFocus == ivPauseFinal || currentFocus == ivPlayFinal && headerFooterFinal?.visibility == View.VISIBLE) {
                        ivBackFinal?.requestFocus()
                        return true
                    } else if (currentFocus == ivSettingsFinal) {
                        return true
                    } else if (currentFocus == ivBackFinal && headerFooterFinal?.visibility == View.VISIBLE) {
                        return true
                    } else if (currentFocus == llAspectRatioFinal) {
                        // With the header/footer hidden, up from the aspect ratio control is left
                        // to default handling.
                        if (headerFooterFinal?.visibility != View.VISIBLE) {
                            return false
                        }

                        if (ivPlayFinal?.visibility == View.VISIBLE) {
                            ivPlayFinal?.requestFocus()
                            return true
                        } else if (ivPauseFinal?.visibility == View.VISIBLE) {
                            ivPauseFinal?.requestFocus()
                            return true
                        } else {
                            return false
                        }
                    }
                }
                return false
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (blockAllDPADEvents) {
                    return true
                }
                if (!isFullScreenShowing) {
                    if (screenChoice == "screen1") {
                        if (currentFocus == appVideoBox1) {
                            appVideoBox3?.requestFocus()
                            return true
                        } else if (currentFocus == appVideoBox2) {
                            appVideoBox4?.requestFocus()
                            return true
                        } else if (currentFocus == appVideoBox3 || currentFocus == appVideoBox4) {
                            return true
                        }
                    } else if (screenChoice == "screen2") {
                        if (currentFocus == appVideoBox2 || currentFocus == appVideoBox3 || currentFocus == appVideoBox4) {
                            return true
                        } else if (currentFocus == appVideoBox1) {
                            // Down from box1 lands on box3, the middle box of the lower row.
                            appVideoBox3?.requestFocus()
                            return true
                        }
                    } else if (screenChoice == "screen3") {
                        if (currentFocus == appVideoBox2 || currentFocus == appVideoBox3) {
                            return true
                        } else if (currentFocus == appVideoBox1) {
                            appVideoBox2?.requestFocus()
                            return true
                        }
                    } else if (screenChoice == "screen4") {
                        // Both upper boxes lead down to box3. Down on box3 is not matched and
                        // falls through.
                        if (currentFocus == appVideoBox1 || currentFocus == appVideoBox2) {
                            appVideoBox3?.requestFocus()
                            return true
                        }
                    } else if (screenChoice == "screen5") {
                        if (currentFocus == appVideoBox1 || currentFocus == appVideoBox2) {
                            return true
                        }
                    } else if (screenChoice == "screen6") {
                        if (currentFocus == appVideoBox1) {
                            appVideoBox2?.requestFocus()
                            return true
                        } else if (currentFocus == appVideoBox2) {
                            return true
                        }
                    }
                } else {

                    // This is the same reveal step as for UP. A DOWN press with the header/footer
                    // and the settings box hidden only shows the controls and focuses play or
                    // pause.
                    if (headerFooterFinal?.visibility != View.VISIBLE
                        && settingsBoxFinal?.visibility != View.VISIBLE
                    ) {
                        showHeaderFooter(headerFooterFinal)
                        if (ivPlayFinal?.visibility == View.VISIBLE) {
                            ivPlayFinal?.requestFocus()
                            return true
                        } else if (ivPauseFinal?.visibility == View.VISIBLE) {
                            ivPauseFinal?.requestFocus()
                            return true
                        }
                        return false
                    }

                    // If focus is on ivBackFinal or ivSettingsFinal while the header/footer is
                    // hidden, these blocks fall through. The checks below then match neither, and
                    // the key returns false.
                    if (currentFocus == ivBackFinal) {
                        if (headerFooterFinal?.visibility == View.VISIBLE) {
                            if (ivPlayFinal?.visibility == View.VISIBLE) {
                                ivPlayFinal?.requestFocus()
                                return true
                            } else if (ivPauseFinal?.visibility == View.VISIBLE) {
                                ivPauseFinal?.requestFocus()
                                return true
                            }
                            return false
                        }
                    } else if (currentFocus == ivSettingsFinal) {
                        if (headerFooterFinal?.visibility == View.VISIBLE) {
                            llAspectRatioFinal?.requestFocus()
                            return true
                        }
                    }
                    // Pause moves down to the aspect ratio control without the header check. Play
                    // needs the header/footer visible.
                    if (currentFocus == ivPauseFinal) {
                        llAspectRatioFinal?.requestFocus()
                        return true
                    } else if (currentFocus == ivPlayFinal && headerFooterFinal?.visibility == View.VISIBLE) {
                        llAspectRatioFinal?.requestFocus()
                        return true
                    } else {

                            return false

                    }
                }
                return false
            }

            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (blockAllDPADEvents) {
                    return true
                }
                if (!isFullScreenShowing) {
                    if (screenChoice == "screen1") {
                        if (currentFocus == appVideoBox2) {
                            // Left and right are mirrored by locale. In LTR, box2 moves left to
                            // box1. In RTL, box2 is treated as the left edge, and the key is
                            // consumed without moving.
                            if (!Common.isSelectedLocaleRTL(context)) {
                                appVideoBox1?.requestFocus()
                            }
                            return true
                        } else if (currentFocus == appVideoBox4) {
                            if (!Common.isSelectedLocaleRTL(context)) {
                                appVideoBox3?.requestFocus()
                            }
                            return true
                        } else if (currentFocus == appVideoBox1) {
                            // In RTL, box1 is treated as the right-hand box of its row, so left
                            // moves to box2. In LTR, box1 is the left edge and focus stays.
                            if (Common.isSelectedLocaleRTL(context)) {
                                appVideoBox2?.requestFocus()
                            }
                            return true
                        } else if (currentFocus == appVideoBox3) {
                            if (Common.isSelectedLocaleRTL(context)) {
                                appVideoBox4?.requestFocus()
                            }
                            return true
                        }
                    } else if (screenChoice == "screen2") {
                        if (currentFocus == appVideoBox1) {
                            return true
                        } else if (currentFocus == appVideoBox2) {
                            if (Common.isSelectedLocaleRTL(context)) {
                                appVideoBox3?.requestFocus()
                            }
                            return true
                        } else if (currentFocus == appVideoBox4) {
                            if (!Common.isSelectedLocaleRTL(context)) {
                                appVideoBox3?.requestFocus()
                            }
                            return true
                        } else if (currentFocus == appVideoBox3) {
                            // box3 is the middle of three, so left moves to box2 in LTR and to
                            // box4 in RTL.
                            if (Common.isSelectedLocaleRTL(context)) {
                                appVideoBox4?.requestFocus()
                            } else {
                                appVideoBox2?.requestFocus()
                            }
                            return true
                        }
                    } else if (screenChoice == "screen3") {
                        if (currentFocus == appVideoBox1) {
                            return true
                        } else if (currentFocus == appVideoBox2) {
                            if (Common.isSelectedLocaleRTL(context)) {
                                appVideoBox3?.requestFocus()
                            }
                            return true
                        } else if (currentFocus == appVideoBox3) {
                            if (!Common.isSelectedLocaleRTL(context)) {
                                appVideoBox2?.requestFocus()
                            }
                            return true
                        }
                    } else if (screenChoice == "screen4") {
                        if (currentFocus == appVideoBox1) {
                            if (Common.isSelectedLocaleRTL(context)) {
                                appVideoBox2?.requestFocus()
                            }
                            return true
                        } else if (currentFocus == appVideoBox2) {
                            if (!Common.isSelectedLocaleRTL(context)) {
                                appVideoBox1?.requestFocus()
                            }
                            return true
                        } else if (currentFocus == appVideoBox3) {
                            return true
                        }
                    } else if (screenChoice == "screen5") {
                        if (currentFocus == appVideoBox1) {
                            if (Common.isSelectedLocaleRTL(context)) {
                                appVideoBox2?.requestFocus()
                            }
                            return true
                        } else if (currentFocus == appVideoBox2) {
                            if (!Common.isSelectedLocaleRTL(context)) {
                                appVideoBox1?.requestFocus()
                            }
                            return true
                        }
                    } else if (screenChoice == "screen6") {
                        if (currentFocus == appVideoBox1) {
                            return true
                        } else if (currentFocus == appVideoBox2) {
                            return true
                        }
                    }


                } else {

                    // blockLeftRightDPADEvent is checked only in full-screen. In the grid, left
                    // and right keep moving focus while it is set.
                    if (blockLeftRightDPADEvent) {
                        return true
                    }

                    // This is the same reveal step as for UP and DOWN. It runs only after the
                    // left/right block check above.
                    if (headerFooterFinal?.visibility != View.VISIBLE
                        && settingsBoxFinal?.visibility != View.VISIBLE
                    ) {
                        showHeaderFooter(headerFooterFinal)
                        if (ivPlayFinal?.visibility == View.VISIBLE) {
                            ivPlayFinal?.requestFocus()
                            return true
                        } else if (ivPauseFinal?.visibility == View.VISIBLE) {
                            ivPauseFinal?.requestFocus()
                            return true
                        }
                        return false
                    }


                    // The same precedence applies as in the UP branch: ivPauseFinal matches alone,
                    // and ivPlayFinal needs the header/footer visible. Left from play or pause is
                    // consumed, so focus stays where it is.
                    if (currentFocus == ivPauseFinal || currentFocus == ivPlayFinal && headerFooterFinal?.visibility == View.VISIBLE) {
                        return true
                    }
                    if (currentFocus == ivBackFinal && headerFooterFinal?.visibility == View.VISIBLE) {
                        // Back and settings swap sides under RTL. Left moves back to settings only
                        // in RTL, and settings to back only in LTR. The other direction is
                        // consumed at the edge.
                        if (Common.isSelectedLocaleRTL(context)) {
                            ivSettingsFinal?.requestFocus()
                        }
                        return true
                    } else if (currentFocus == ivSettingsFinal && headerFooterFinal?.visibility == View.VISIBLE) {
                        if (!Common.isSelectedLocaleRTL(context)) {
                            ivBackFinal?.requestFocus()
                        }
                        return true
                    } else {
                        return false
                    }
                }
                return false
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (blockAllDPADEvents) {
                    return true
                }
                if (!isFullScreenShowing) {
                    if (screenChoice == "screen1") {
                        if (currentFocus == appVideoBox1) {
                            // This mirrors the LEFT branch. In LTR, right from box1 moves to box2.
                            // In RTL, it is consumed at the edge.
                            if (!Common.isSelectedLocaleRTL(context)) {
                                appVideoBox2?.requestFocus()
                            }
                            return true
                        } else if (currentFocus == appVideoBox3) {
                            if (!Common.isSelectedLocaleRTL(context)) {
                                appVideoBox4?.requestFocus()
                            }
                            return true
                        } else if (currentFocus == appVideoBox2) {
                            if (Common.isSelectedLocaleRTL(context)) {
                                appVideoBox1?.requestFocus()
                            }
                            return true
                        } else if (currentFocus == appVideoBox4) {
                            if (Common.isSelectedLocaleRTL(context)) {
                                appVideoBox3?.requestFocus()
                            }
                            return true
                        }
                    } else if (screenChoice == "screen2") {
                        if (currentFocus == appVideoBox2) {
                            if (!Common.isSelectedLocaleRTL(context)) {
                                appVideoBox3?.requestFocus()
                            }
                            return true
                        } else if (currentFocus == appVideoBox3) {
                            // box3 is the middle of three, so right moves to box4 in LTR and to
                            // box2 in RTL.
                            if (Common.isSelectedLocaleRTL(context)) {
                                appVideoBox2?.requestFocus()
                            } else {
                                appVideoBox4?.requestFocus()
                            }
                            return true
                        } else if (currentFocus == appVideoBox4) {
                            if (Common.isSelectedLocaleRTL(context)) {
                                appVideoBox3?.requestFocus()
                            }
                            return true
                        } else if (currentFocus == appVideoBox1) {
                            return true
                        }
                    } else if (screenChoice == "screen3") {
                        if (currentFocus == appVideoBox2) {
                            if (!Common.isSelectedLocaleRTL(context)) {
                                appVideoBox3?.requestFocus()
                            }
                            return true
                        } else if (currentFocus == appVideoBox3) {
                            if (Common.isSelectedLocaleRTL(context)) {
                                appVideoBox2?.requestFocus()
                            }
                            return true
                        } else if (currentFocus == appVideoBox1) {
                            return true
                        }
                    } else if (screenChoice == "screen4") {
                        if (currentFocus == appVideoBox2) {
                            if (Common.isSelectedLocaleRTL(context)) {
                                appVideoBox1?.requestFocus()
                            }
                            return true
                        } else if (currentFocus == appVideoBox1) {
                            if (!Common.isSelectedLocaleRTL(context)) {
                                appVideoBox2?.requestFocus()
                            }
                            return true
                        } else if (currentFocus == appVideoBox3) {
                            return true
                        }
                    } else if (screenChoice == "screen5") {
                        if (currentFocus == appVideoBox1) {
                            if (!Common.isSelectedLocaleRTL(context)) {
                                appVideoBox2?.requestFocus()
                            }
                            return true
                        } else if (currentFocus == appVideoBox2) {
                            if (Common.isSelectedLocaleRTL(context)) {
                                appVideoBox1?.requestFocus()
                            }
                            return true
                        }
                    } else if (screenChoice == "screen6") {
                        if (currentFocus == appVideoBox1) {
                            return true
                        } else if (currentFocus == appVideoBox2) {
                            return true
                        }
                    }

                } else {

                    if (blockLeftRightDPADEvent) {
                        return true
                    }

                    // This is the same reveal step as for LEFT. It also runs only after the
                    // left/right block check.
                    if (headerFooterFinal?.visibility != View.VISIBLE
                        && settingsBoxFinal?.visibility != View.VISIBLE
                    ) {
                        showHeaderFooter(headerFooterFinal)
                        if (ivPlayFinal?.visibility == View.VISIBLE) {
                            ivPlayFinal?.requestFocus()
                            return true
                        } else if (ivPauseFinal?.visibility == View.VISIBLE) {
                            ivPauseFinal?.requestFocus()
                            return true
                        }
                        return false
                    }
                    // The same precedence applies: ivPauseFinal matches alone, and ivPlayFinal
                    // needs the header/footer visible. Right from either moves to
                    // llAspectRatioFinal.
                    if (currentFocus == ivPauseFinal || currentFocus == ivPlayFinal && headerFooterFinal?.visibility == View.VISIBLE) {
                        llAspectRatioFinal?.requestFocus()
                        return true
                    }
                    if (currentFocus == ivBackFinal && headerFooterFinal?.visibility == View.VISIBLE) {
                        // This mirrors the LEFT branch. Right moves back to settings only in LTR,
                        // and settings to back only in RTL.
                        if (!Common.isSelectedLocaleRTL(context)) {
                            ivSettingsFinal?.requestFocus()
                        }
                        return true
                    } else if (currentFocus == ivSettingsFinal && headerFooterFinal?.visibility == View.VISIBLE) {
                        if (Common.isSelectedLocaleRTL(context)) {
                            ivBackFinal?.requestFocus()
                        }
                        return true
                    } else {
                        return false
                    }
                }
                return false
            }

            else -> {
                // Keys not listed above get BaseActivity's default handling.
                return super.onKeyDown(keyCode, event)
            }
        }

    }
}
