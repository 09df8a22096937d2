package com.lanvovo.wesoprotvboxapp.activity

import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen1
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen2
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen3
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen4

/**
 * Hosts a player in videoViewFinal. Each control dispatches on which of the four
 * SmartersPlayerEXOMultiscreen classes it holds; any other view type, or null, makes the control
 * change nothing on the player.
 */
class MultiScreenEXOActivity : BaseActivity() {

    private var videoViewFinal: FrameLayout? = null
    private var ivBackFinal: ImageView? = null
    private var ivSettingsFinal: ImageView? = null
    private var ivCloseSettingsBoxFinal: ImageView? = null
    private var ivPauseFinal: ImageView? = null
    private var ivPlayFinal: ImageView? = null
    private var llAspectRatioFinal: LinearLayout? = null
    private var headerFooterFinal: LinearLayout? = null
    /**
     * Shared by DPAD up and down, so a down press also blocks an up press that follows within
     * DpadPauseTime. It starts at 0, so the first press is never dropped.
     */
    private var DPADLastPressTime: Long = 0
    // minimum time in ms between two DPAD up/down presses in the categories popup
    private val DpadPauseTime: Int
    /**
     * Cleared by the dialog's dismiss listener and by onChannelsPopupDismiss.
     */
    private var isCategoryPopupShowing = false

    private var customDialogLiveCategories: CustomDialogLiveCategories? = null


    /**
     * When the player is prepared, this starts playback and swaps the play button for pause. When
     * it is not, play stays visible and focused and the header hides later, after 3000 ms instead
     * of 1000 ms. Any exception is swallowed, so a failing play() leaves the buttons as they were.
     */
    private fun onPlayButtonClick(activity: MultiScreenEXOActivity, view: View?) {
        try {
            if (activity.videoViewFinal is SmartersPlayerEXOMultiscreen1) {
                if ((activity.videoViewFinal as SmartersPlayerEXOMultiscreen1).playerIsPrepared) {
                    // Cancel any pending hide first, so an earlier timer cannot hide the header
                    // that is shown next.
                    activity.stopHeaderFooterRunnable()
                    activity.showHeaderFooter(activity.headerFooterFinal)
                    activity.autoHideAfterFewSeconds(1000)
                    (activity.videoViewFinal as SmartersPlayerEXOMultiscreen1).play(false)
                    if (activity.ivPlayFinal != null) activity.ivPlayFinal!!.setVisibility(View.GONE)
                    if (activity.ivPauseFinal != null) activity.ivPauseFinal!!.setVisibility(View.VISIBLE)
                    // Focus goes to pause only after it is made VISIBLE, because a GONE view
                    // cannot take focus. The play button that had focus is now GONE.
                    activity.ivPauseFinal?.requestFocus()

                } else {
                    activity.stopHeaderFooterRunnable()
                    activity.showHeaderFooter(activity.headerFooterFinal)
                    activity.autoHideAfterFewSeconds(3000)
                    if (activity.ivPlayFinal != null) activity.ivPlayFinal!!.setVisibility(View.VISIBLE)
                    activity.ivPlayFinal?.requestFocus()

                }

            } else if (activity.videoViewFinal is SmartersPlayerEXOMultiscreen2) {
                if ((activity.videoViewFinal as SmartersPlayerEXOMultiscreen2).playerIsPrepared) {
                    activity.stopHeaderFooterRunnable()
                    activity.showHeaderFooter(activity.headerFooterFinal)
                    activity.autoHideAfterFewSeconds(1000)
                    (activity.videoViewFinal as SmartersPlayerEXOMultiscreen2).play(false)
                    if (activity.ivPlayFinal != null) activity.ivPlayFinal!!.setVisibility(View.GONE)
                    if (activity.ivPauseFinal != null) activity.ivPauseFinal!!.setVisibility(View.VISIBLE)
                    activity.ivPauseFinal?.requestFocus()

                } else {
                    activity.stopHeaderFooterRunnable()
                    activity.showHeaderFooter(activity.headerFooterFinal)
                    activity.autoHideAfterFewSeconds(3000)
                    if (activity.ivPlayFinal != null) activity.ivPlayFinal!!.setVisibility(View.VISIBLE)
                    activity.ivPlayFinal?.requestFocus()

                }

            } else if (activity.videoViewFinal is SmartersPlayerEXOMultiscreen3) {
                if ((activity.videoViewFinal as SmartersPlayerEXOMultiscreen3).playerIsPrepared) {
                    activity.stopHeaderFooterRunnable()
                    activity.showHeaderFooter(activity.headerFooterFinal)
                    activity.autoHideAfterFewSeconds(1000)
                    (activity.videoViewFinal as SmartersPlayerEXOMultiscreen3).play(false)
                    if (activity.ivPlayFinal != null) activity.ivPlayFinal!!.setVisibility(View.GONE)
                    if (activity.ivPauseFinal != null) activity.ivPauseFinal!!.setVisibility(View.VISIBLE)
                    activity.ivPauseFinal?.requestFocus()

                } else {
                    activity.stopHeaderFooterRunnable()
                    activity.showHeaderFooter(activity.headerFooterFinal)
                    activity.autoHideAfterFewSeconds(3000)
                    if (activity.ivPlayFinal != null) activity.ivPlayFinal!!.setVisibility(View.VISIBLE)
                    activity.ivPlayFinal?.requestFocus()

                }

            } else if (activity.videoViewFinal is SmartersPlayerEXOMultiscreen4) {
                if ((activity.videoViewFinal as SmartersPlayerEXOMultiscreen4).playerIsPrepared) {
                    activity.stopHeaderFooterRunnable()
                    activity.showHeaderFooter(activity.headerFooterFinal)
                    activity.autoHideAfterFewSeconds(1000)
                    (activity.videoViewFinal as SmartersPlayerEXOMultiscreen4).play(false)
                    if (activity.ivPlayFinal != null) activity.ivPlayFinal!!.setVisibility(View.GONE)
                    if (activity.ivPauseFinal != null) activity.ivPauseFinal!!.setVisibility(View.VISIBLE)
                    activity.ivPauseFinal?.requestFocus()

                } else {
                    activity.stopHeaderFooterRunnable()
                    activity.showHeaderFooter(activity.headerFooterFinal)
                    activity.autoHideAfterFewSeconds(3000)
                    if (activity.ivPlayFinal != null) activity.ivPlayFinal!!.setVisibility(View.VISIBLE)
                    activity.ivPlayFinal?.requestFocus()

                }

            }
        } catch (e: Exception) {

        }
    }

    /**
     * No auto-hide is scheduled here and the pending one is cancelled, so the header stays shown
     * while paused.
     */
    private fun onPauseButtonClick(activity: MultiScreenEXOActivity, view: View?) {
        try {
            activity.stopHeaderFooterRunnable()
            activity.showHeaderFooter(activity.headerFooterFinal)
            if (activity.videoViewFinal is SmartersPlayerEXOMultiscreen1) {
                (activity.videoViewFinal as SmartersPlayerEXOMultiscreen1).pause()
            } else if (activity.videoViewFinal is SmartersPlayerEXOMultiscreen2) {
                (activity.videoViewFinal as SmartersPlayerEXOMultiscreen2).pause()
            } else if (activity.videoViewFinal is SmartersPlayerEXOMultiscreen3) {
                (activity.videoViewFinal as SmartersPlayerEXOMultiscreen3).pause()
            } else if (activity.videoViewFinal is SmartersPlayerEXOMultiscreen4) {
                (activity.videoViewFinal as SmartersPlayerEXOMultiscreen4).pause()
            }
            if (activity.ivPauseFinal != null) activity.ivPauseFinal!!.setVisibility(View.GONE)
            if (activity.ivPlayFinal != null) activity.ivPlayFinal!!.setVisibility(View.VISIBLE)
            activity.ivPlayFinal?.requestFocus()

        } catch (e: Exception) {

        }
    }

    /**
     * onBackKeyPressed runs twice, so one call does the work of two back presses.
     */
    private fun onBackDoubleClick(activity: MultiScreenEXOActivity, view: View) {
        activity.onBackKeyPressed()
        activity.onBackKeyPressed()
    }

    /**
     * The header is hidden and its timer cancelled before the track dialog opens, so the header
     * does not show over the dialog.
     */
    private fun onSettingsClick(activity: MultiScreenEXOActivity, view: View?) {
        activity.stopHeaderFooterRunnable()
        activity.hideHeaderFooter(activity.headerFooterFinal)
        if (activity.videoViewFinal is SmartersPlayerEXOMultiscreen1) {
             (activity.videoViewFinal as SmartersPlayerEXOMultiscreen1).showTrackSelectionDialog()
        } else if (activity.videoViewFinal is SmartersPlayerEXOMultiscreen2) {
             (activity.videoViewFinal as SmartersPlayerEXOMultiscreen2).showTrackSelectionDialog()
        } else if (activity.videoViewFinal is SmartersPlayerEXOMultiscreen3) {
             (activity.videoViewFinal as SmartersPlayerEXOMultiscreen3).showTrackSelectionDialog()
        } else if (activity.videoViewFinal is SmartersPlayerEXOMultiscreen4) {
             (activity.videoViewFinal as SmartersPlayerEXOMultiscreen4).showTrackSelectionDialog()
        }
    }

    /**
     * This only reschedules the hide for 3000 ms and does not call showHeaderFooter, so the header
     * has to be visible already.
     */
    private fun onAspectRatioClick(activity: MultiScreenEXOActivity, view: View?) {
        activity.stopHeaderFooterRunnable()
        activity.autoHideAfterFewSeconds(3000)
        if (activity.videoViewFinal is SmartersPlayerEXOMultiscreen1) {
            (activity.videoViewFinal as SmartersPlayerEXOMultiscreen1).toggleAspectRatio()
        } else if (activity.videoViewFinal is SmartersPlayerEXOMultiscreen2) {
            (activity.videoViewFinal as SmartersPlayerEXOMultiscreen2).toggleAspectRatio()
        } else if (activity.videoViewFinal is SmartersPlayerEXOMultiscreen3) {
            (activity.videoViewFinal as SmartersPlayerEXOMultiscreen3).toggleAspectRatio()
        } else if (activity.videoViewFinal is SmartersPlayerEXOMultiscreen4) {
            (activity.videoViewFinal as SmartersPlayerEXOMultiscreen4).toggleAspectRatio()
        }
    }

    /**
     * Closing settings goes through the same path as the back key.
     */
    private fun onCloseSettingsClick(activity: MultiScreenEXOActivity, view: View?) {
        activity.onBackKeyPressed()
    }

    /**
     * A listener is attached only to views that are non-null, so a view that is absent from the
     * layout is skipped.
     */
    private fun setupPlayerComponentsFocusChangeListener() {
        if (ivBackFinal != null) ivBackFinal!!.onFocusChangeListener =
            OnFocusChangeListenerMain(ivBackFinal!!)
        if (ivPauseFinal != null) ivPauseFinal!!.onFocusChangeListener =
            OnFocusChangeListenerMain(ivPauseFinal!!)
        if (ivPlayFinal != null) ivPlayFinal!!.onFocusChangeListener =
            OnFocusChangeListenerMain(ivPlayFinal!!)
        if (ivSettingsFinal != null) ivSettingsFinal!!.onFocusChangeListener =
            OnFocusChangeListenerMain(ivSettingsFinal!!)
        if (ivCloseSettingsBoxFinal != null) ivCloseSettingsBoxFinal!!.onFocusChangeListener =
            OnFocusChangeListenerMain(ivCloseSettingsBoxFinal!!)
        if (llAspectRatioFinal != null) llAspectRatioFinal!!.onFocusChangeListener =
            OnFocusChangeListenerMain(llAspectRatioFinal!!)

    }

    /**
     * A new dialog is built on every call, and the field keeps only the latest one.
     */
    private fun showCategoriesPopup(context: Context) {
        customDialogLiveCategories = CustomDialogLiveCategories(this)
        customDialogLiveCategories!!.show()
        customDialogLiveCategories!!.setOnDismissListener {
            isCategoryPopupShowing = false
        }
        customDialogLiveCategories!!.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(p0: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // Only ACTION_DOWN is throttled, and key-up events pass through. For example, a
                // press at t=1000 makes any down or up press before 1000+DpadPauseTime return
                // true, which consumes it so the list does not move.
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((System.currentTimeMillis() - DPADLastPressTime) <DpadPauseTime) { // ignore
                        return true
                    }
                    DPADLastPressTime = System.currentTimeMillis()
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((System.currentTimeMillis() - DPADLastPressTime) <DpadPauseTime) { // ignore
                        return true
                    }
                    DPADLastPressTime = System.currentTimeMillis()
                }
                // Returning false lets the dialog handle the key as usual.
                return false
            }
        })
    }

    private fun onChannelsPopupDismiss(activity: MultiScreenEXOActivity, dialog: DialogInterface?) {
        activity.isCategoryPopupShowing = false
    }


}
