package com.lanvovo.wesoprotvboxapp.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen1
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen2
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen3
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen4
import com.lanvovo.wesoprotvboxapp.utils.Common
import resutil.ResourceColors
import theme.ThemeAttrs
import java.text.SimpleDateFormat

class MultiScreenEXOActivity : BaseActivity() {
    /**
     * Holds a System.currentTimeMillis value. 0 means no press has been handled yet, so the first
     * press always passes.
     */
    private var DPADLastPressTime: Long = 0
    private var appVideoLoading1: ProgressBar? = null
    private var appVideoLoading2: ProgressBar? = null
    private var appVideoLoading3: ProgressBar? = null
    private var appVideoLoading4: ProgressBar? = null
    var blockAllDPADEvents: Boolean = false
    var blockLeftRightDPADEvent: Boolean = false
    private var boxIDToMuteUnmute: Int = 0
    private var context: Context? = null
    private var containerLoadingCategories: LinearLayout? = null
    private var containerLoadingChannels: LinearLayout? = null
    private var customDialogLiveChannels: CustomDialogLiveChannels? = null
    var fade_in: Animation? = null
    var fade_out: Animation? = null
    var fr: SimpleDateFormat? = null
    /**
     * Bound to the main looper, so the hide runnables run on the UI thread and may touch views.
     */
    private var hideShowHeaderFooterHandler: Handler = Handler(Looper.getMainLooper())
    private var isFirstBoxAlreadyPlaying: Boolean = false
    private var isFourthBoxAlreadyPlaying: Boolean = false
    var isFullScreenShowing: Boolean = false
    private var isSecondBoxAlreadyPlaying: Boolean = false
    private var isThirdBoxAlreadyPlaying: Boolean = false
    private var maxConnectionsInTestline: Int = 0
    private var mFilePath1: String = ""
    private var mFilePath2: String = ""
    private var mFilePath3: String = ""
    private var mFilePath4: String = ""
    private var rvCategories: DpadRecyclerView? = null
    private var rvChannels: DpadRecyclerView? = null
    private var tvNoLiveCategoryAvailable: TextView? = null
    private var tvNoLiveChannelAvailable: TextView? = null
    private var videoView1: SmartersPlayerEXOMultiscreen1? = null
    private var videoView2: SmartersPlayerEXOMultiscreen2? = null
    private var videoView3: SmartersPlayerEXOMultiscreen3? = null
    private var videoView4: SmartersPlayerEXOMultiscreen4? = null
    private var viewDialogShadow: View? = null

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        when(keyCode) {
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // Clearing pending callbacks before rescheduling keeps one hide timer at most. The
                // header and footer then hide 3000 ms after the last arrow key is released, not
                // after the first.
                stopHeaderFooterRunnable()
                autoHideAfterFewSeconds(3000)
                return true
            }
            KeyEvent.KEYCODE_DPAD_UP -> {
                stopHeaderFooterRunnable()
                autoHideAfterFewSeconds(3000)
                return true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT ->  {
                stopHeaderFooterRunnable()
                autoHideAfterFewSeconds(3000)
                return true
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                stopHeaderFooterRunnable()
                autoHideAfterFewSeconds(3000)
                return true
            }
            // In full screen, center and enter go to dPADCenterPressedInFullScreen and are
            // consumed, so the focused view does not also get the press.
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                if (isFullScreenShowing) {
                    dPADCenterPressedInFullScreen()
                    return true
                }
                if (!isFullScreenShowing) {
                    return super.onKeyUp(keyCode, event)
                }
            }
            else -> return super.onKeyUp(keyCode, event)
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        Common.logFirebaseAnalytics("Multi Screen",
            "MultiScreenEXOActivity")
        // On each return to the foreground, the mute state is applied again for boxIDToMuteUnmute.
        // That value is 0 until a box is chosen.
        muteUnmute(boxIDToMuteUnmute)
    }

    /**
     * onStop passes 0, which falls into the release-all branch. Any exception is swallowed so
     * stopping carries on.
     */
    override fun onStop() {
        super.onStop()
        try {
            release(0)
        } catch (e: Exception) {
        }
    }

    // 1 to 4 release that box only; any other value releases all four boxes
    fun release(activityClosing: Int) {
        try {
            when (activityClosing) {
                1 -> {
                    // The playing flag is cleared even when the box has no player, so the box
                    // always counts as free afterwards.
                    isFirstBoxAlreadyPlaying = false
                    if (videoView1 != null) {
                        videoView1!!.pause()
                        if (videoView1 != null) {
                            videoView1!!.release()
                        }
                        // After release the box keeps no path and its spinner is hidden, so it
                        // reads as empty until something is played again.
                        mFilePath1 = ""
                        if (appVideoLoading1 != null) appVideoLoading1!!.visibility =
                            View.GONE
                    }
                }

                2 -> {
                    isSecondBoxAlreadyPlaying = false
                    if (videoView2 != null) {
                        videoView2!!.pause()
                        if (videoView2 != null) {
                            videoView2!!.release()
                        }
                        mFilePath2 = ""
                        if (appVideoLoading2 != null) appVideoLoading2!!.visibility =
                            View.GONE
                    }
                }

                3 -> {
                    isThirdBoxAlreadyPlaying = false
                    if (videoView3 != null) {
                        videoView3!!.pause()
                        if (videoView3 != null) {
                            videoView3!!.release()
                        }
                        mFilePath3 = ""
                        if (appVideoLoading3 != null) appVideoLoading3!!.visibility =
                            View.GONE
                    }
                }

                4 -> {
                    isFourthBoxAlreadyPlaying = false
                    if (videoView4 != null) {
                        videoView4!!.pause()
                        if (videoView4 != null) {
                            videoView4!!.release()
                        }
                        mFilePath4 = ""
                        if (appVideoLoading4 != null) appVideoLoading4!!.visibility =
                            View.GONE
                    }
                }

                else -> {
                    isFirstBoxAlreadyPlaying = false
                    if (videoView1 != null) {
                        videoView1!!.pause()
                        if (videoView1 != null) {
                            videoView1!!.release()
                        }
                        mFilePath1 = ""
                        if (appVideoLoading1 != null) appVideoLoading1!!.visibility =
                            View.GONE
                    }
                    isSecondBoxAlreadyPlaying = false
                    if (videoView2 != null) {
                        videoView2!!.pause()
                        if (videoView2 != null) {
                            videoView2!!.release()
                        }
                        mFilePath2 = ""
                        if (appVideoLoading2 != null) appVideoLoading2!!.visibility =
                            View.GONE
                    }
                    isThirdBoxAlreadyPlaying = false
                    if (videoView3 != null) {
                        videoView3!!.pause()
                        if (videoView3 != null) {
                            videoView3!!.release()
                        }
                        mFilePath3 = ""
                        if (appVideoLoading3 != null) appVideoLoading3!!.visibility =
                            View.GONE
                    }
                    isFourthBoxAlreadyPlaying = false
                    if (videoView4 != null) {
                        videoView4!!.pause()
                        if (videoView4 != null) {
                            videoView4!!.release()
                        }
                        mFilePath4 = ""
                        if (appVideoLoading4 != null) appVideoLoading4!!.visibility =
                            View.GONE
                    }
                }
            }
        } catch (e: Exception) {
        }

    }

    // Minimum time in milliseconds between two handled up/down presses in the channels popup
    private val DpadPauseTime = 0
    /**
     * Each call builds a new dialog and replaces the stored reference. Dismissing it shows the
     * shadow view and restarts the 3000 ms auto-hide.
     */
    fun showChannelsPopup(catID: String) {
        customDialogLiveChannels = CustomDialogLiveChannels(
            this,
            catID
        )
        customDialogLiveChannels!!.show()
        customDialogLiveChannels?.setOnDismissListener{
            showShadowBehindDialog(); autoHideAfterFewSeconds(3000)
        }
        customDialogLiveChannels?.setOnKeyListener { dialog, keyCode, event ->
            if ((keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event != null && event.action == KeyEvent.ACTION_DOWN) ||
                (keyCode == KeyEvent.KEYCODE_DPAD_UP && event != null && event.action == KeyEvent.ACTION_DOWN)
            ) {
                // Only ACTION_DOWN of DPAD up or down is timed. A press within DpadPauseTime ms of
                // the last handled one returns true and is consumed. Otherwise the stamp moves and
                // false lets the list scroll. Dropped presses never move the stamp, so holding the
                // key does not stretch the window.
                if (System.currentTimeMillis() - DPADLastPressTime < DpadPauseTime) {
                    return@setOnKeyListener true
                } else {
                    DPADLastPressTime = System.currentTimeMillis()
                    return@setOnKeyListener false
                }
            }else {
                return@setOnKeyListener false
            }
        }
    }

    /**
     * The fade runs only from GONE. A layout that is already visible is not animated again, and an
     * INVISIBLE one is left as it is.
     */
    fun showHeaderFooter(headerFooterLayout: LinearLayout?) {
        if (headerFooterLayout != null) {
            if (headerFooterLayout.visibility == View.GONE) {
                headerFooterLayout.startAnimation(fade_in)
                headerFooterLayout.visibility = View.VISIBLE
            }
        }
    }

    fun ux(): Int {
        return 0
    }

    fun showShadowBehindDialog() {
        if (viewDialogShadow != null) {
            viewDialogShadow!!.visibility = View.VISIBLE
        }
    }

    /**
     * Passing null clears every pending callback and message on this handler, not only the
     * header/footer one.
     */
    fun stopHeaderFooterRunnable() {
        try {
            hideShowHeaderFooterHandler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
        }
    }

    /**
     * This dialog stores its views in the activity's fields, so loadChannelsFromDB fills the views
     * of whichever channels dialog was created last. The views must be looked up before the load
     * call.
     */
    inner class CustomDialogLiveChannels(
        context: Activity,
        private val catID: String
    ) : Dialog(context) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.live_channels_popup_multiscreen)
            // The dialog window is stretched to the whole screen and its default background
            // removed, so only the layout draws. Both steps skip when there is no window.
            if (window != null) {
                window!!.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            if(window!=null)
            window!!.setBackgroundDrawable(null)
            containerLoadingChannels = findViewById(R.id.container_loading_channels)
            rvChannels = findViewById(R.id.rv_channels)
            tvNoLiveChannelAvailable = findViewById(R.id.tv_no_record_found)
            loadChannelsFromDB(catID)
        }
    }

    /**
     * Like the channels dialog, it rebinds the activity's category fields before
     * loadCategoriesFromDB runs, so the load always targets this dialog's views.
     */
    inner class CustomDialogLiveCategories(context: Activity) : Dialog(context) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.categories_popup)
            if (window != null) {
                window!!.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            if(window!=null)
                window!!.setBackgroundDrawable(null)
            containerLoadingCategories = findViewById(R.id.container_loading_categories)
            rvCategories = findViewById(R.id.rv_categories)
            tvNoLiveCategoryAvailable = findViewById(R.id.tv_no_record_found)
            loadCategoriesFromDB()
        }
    }

    /**
     * The message uses the max_connections string and maxConnectionsInTestline. The count shows 0
     * while that field is unset.
     */
    inner class CustomDialogMaxConnectionsReached(private val c: Activity) : Dialog(c) {
        var tvMaxConnectionLimit: TextView? = null
        var tvBtn: TextView? = null
        var btnOk: LinearLayout? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.custom_layout_max_connections_reached)
            btnOk = findViewById(R.id.btn_ok)
            tvMaxConnectionLimit = findViewById(R.id.tv_max_connection_limit)
            tvBtn = findViewById(R.id.tv_ok)
            if (tvMaxConnectionLimit != null) {
                tvMaxConnectionLimit!!.text =
                    this@MultiScreenEXOActivity.getString(
                        R.string.max_connections_available, this@MultiScreenEXOActivity.getString(R.string.max_connections),
                        maxConnectionsInTestline.toString()
                    )
            }
            if (btnOk != null) {
                // The listener is attached before requestFocus, so the first focus change already
                // turns the OK text white.
                btnOk!!.onFocusChangeListener = OnFocusChangeAccountListener()
            }
            if (btnOk != null) {
                btnOk!!.requestFocus()
            }
            if (btnOk != null) {
                btnOk!!.setOnClickListener {
                    // OK hides the shadow behind the dialog before dismissing, so the screen
                    // underneath is not left dimmed.
                    if (viewDialogShadow != null) {
                        viewDialogShadow!!.visibility = View.GONE
                    }
                    dismiss()
                }
            }
        }

        /**
         * Only views tagged "btn_ok" are recoloured. Focus turns the text white, and losing it
         * restores the theme's text colour. Errors are swallowed so focus movement is never
         * interrupted.
         */
        inner class OnFocusChangeAccountListener : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                try {
                    if (hasFocus) {
                        if (view != null && view.tag != null) {
                            if (view.tag == "btn_ok") {
                                if (tvBtn != null) {
                                    tvBtn!!.setTextColor(
                                        ResourceColors.getColor(
                                            this@CustomDialogMaxConnectionsReached.context.resources,
                                            R.color.white,
                                            null
                                        )
                                    )
                                }
                            }
                        }
                    } else {
                        val color = Common.getColorAccordingToTheme(
                            this@CustomDialogMaxConnectionsReached.context,
                            ThemeAttrs.textColor
                        )
                        if (view != null && view.tag != null) {
                            if (view.tag == "btn_ok") {
                                if (tvBtn != null) {
                                    tvBtn!!.setTextColor(color)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }
}
