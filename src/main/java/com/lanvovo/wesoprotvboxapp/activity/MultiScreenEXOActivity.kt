package com.lanvovo.wesoprotvboxapp.activity

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.window.OnBackInvokedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.google.firebase.database.DatabaseReference
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.lanvovo.wesoprotvboxapp.adapter.MultiPlayerCategoriesAdapter
import com.lanvovo.wesoprotvboxapp.adapter.MultiPlayerChannelsAdapter
import com.lanvovo.wesoprotvboxapp.databinding.ActivityMultiScreenBinding
import com.lanvovo.wesoprotvboxapp.databinding.MultiscreenLayout2ExoBinding
import com.lanvovo.wesoprotvboxapp.databinding.MultiscreenLayout3ExoBinding
import com.lanvovo.wesoprotvboxapp.databinding.MultiscreenLayout4ExoBinding
import com.lanvovo.wesoprotvboxapp.databinding.MultiscreenLayout5ExoBinding
import com.lanvovo.wesoprotvboxapp.databinding.MultiscreenLayout6ExoBinding
import com.lanvovo.wesoprotvboxapp.databinding.MultiscreenLayoutDefaultExoBinding
import com.lanvovo.wesoprotvboxapp.model.ExoTrackModel
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen1
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen2
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen3
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen4
import java.util.concurrent.ConcurrentHashMap
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.PopupMenu
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.binder.TableLayoutBinder
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.pojo.XMLTVProgrammePojo
import com.lanvovo.wesoprotvboxapp.preference.IjkListPreference
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.FileMediaDataSource
import com.lanvovo.wesoprotvboxapp.utils.MeasureHelper
import com.lanvovo.wesoprotvboxapp.utils.SurfaceRenderView
import com.rubensousa.dpadrecyclerview.ChildAlignment
import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy
import com.rubensousa.dpadrecyclerview.ParentAlignment
import com.rubensousa.dpadrecyclerview.spacing.DpadGridSpacingDecoration
import com.rubensousa.dpadrecyclerview.spacing.DpadLinearSpacingDecoration
import java.text.Format
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDateTime
import com.lanvovo.wesoprotvboxapp.database.App
import com.lanvovo.wesoprotvboxapp.database.getEPGTesting
import com.lanvovo.wesoprotvboxapp.model.EpgListingModel
import com.lanvovo.wesoprotvboxapp.player.getPlayerIsPrepared
import com.lanvovo.wesoprotvboxapp.player.isPlaying
import com.lanvovo.wesoprotvboxapp.player.playerIsPrepared
import com.lanvovo.wesoprotvboxapp.player.setRetryCount
import com.lanvovo.wesoprotvboxapp.player.setRetrying
import com.lanvovo.wesoprotvboxapp.utils.convertBase64ToString

/**
 * Activity that lays out up to four player boxes using one of six multiscreen bindings. Each box N
 * has its own set of fields, such as appVideoBoxN, videoViewN and ivPlayN. These fields are shared
 * by every layout, so which box a field refers to does not depend on screenChoice.
 */
class MultiScreenEXOActivity : BaseActivity(){

    private var currentAPPType: String? = null

    private var loginSharedPreferences: SharedPreferences? = null
    private var currentEpgChannelID_1: String? = null
    private var currentEpgChannelID_2: String? = null
    private var currentEpgChannelID_3: String? = null
    private var currentEpgChannelID_4: String? = null
    private var bindingScreen5: MultiscreenLayout5ExoBinding?=null

    /**
     * The upper bound for currentlyActiveScreensPlaying in
     * checkMaxConnectionsStatusAndShowCategories.
     */
    private var maxConnectionsInTestline = 1

    private val constraintSetSmallScreen1 = ConstraintSet()
    private val constraintSetLargeScreenBox1 = ConstraintSet()
    private val constraintSetLargeScreenBox2 = ConstraintSet()
    private val constraintSetLargeScreenBox3 = ConstraintSet()
    private val constraintSetLargeScreenBox4 = ConstraintSet()
    private var constraintSetMultiscreenLayout1: ConstraintSet = ConstraintSet()
    private var constraintSetMultiscreenLayout2: ConstraintSet = ConstraintSet()
    private var constraintSetMultiscreenLayout3: ConstraintSet = ConstraintSet()
    private var constraintSetMultiscreenLayout4: ConstraintSet = ConstraintSet()
    private var constraintSetMultiscreenLayout5: ConstraintSet = ConstraintSet()
    private var constraintSetMultiscreenLayout6: ConstraintSet = ConstraintSet()
    /**
     * Starts on "screen1" until another layout is chosen.
     */
    private var screenChoice: String = "screen1"
    private var df: DateFormat? = null
    private var programTimeFormat: SimpleDateFormat? = null
    private var fmw: String? = null
    /**
     * A concurrent map, so entries can be added from a thread other than the UI thread without
     * external locking.
     */
    private val tracksMap: ConcurrentHashMap<String, ArrayList<ExoTrackModel>> = ConcurrentHashMap()


    private val DpadPauseTime = 150
    /**
     * Set once when the activity object is created and never refreshed in this class.
     * isPlaybackAllowed therefore measures up to creation time, not up to the moment of the call.
     */
    private var dt: Date = Date()
    private var DPADLastPressTime = (0).toLong()

    private var rq: Boolean = true
    private var allowedFormat: String? = null
    private var ukd: String? = null

    private var unad: String? = null
    private var una: String? = null
    private var uk: String? = null
    private var elv: String? = null
    private var settingsPreferences: SharedPreferences? = null
    var context: Context? = null
    private var mFilePath1: String = ""
    private var mFilePath2: String = ""
    private var mFilePath3: String = ""
    private var mFilePath4: String = ""
    private var mFilePathGlobal: String = ""
    private var fetchEPGFromDBJOB: Job? = null
    private var fr: SimpleDateFormat? = null
    private var customDialogLiveCategories: CustomDialogLiveCategories? = null
    private var multiPlayerCategoriesAdapter: MultiPlayerCategoriesAdapter? = null
    private var customDialogLiveChannels: CustomDialogLiveChannels? = null
    private var multiPlayerChannelsAdapter: MultiPlayerChannelsAdapter? = null
    /**
     * Zero until a box is picked for mute or unmute.
     */
    private var boxIDToMuteUnmute = 0
    private var selectedBoxID: String = ""

    private var blockLeftRightDPADEvent = false
    private var blockAllDPADEvents = false
    private var videoTitle1: String? = null
    private var videoTitle2: String? = null
    private var videoTitle3: String? = null
    private var videoTitle4: String? = null
    private var rootBinding: ActivityMultiScreenBinding? = null
    private var bindingScreen1: MultiscreenLayoutDefaultExoBinding? = null
    private var bindingScreen2: MultiscreenLayout2ExoBinding? = null
    private var bindingScreen3: MultiscreenLayout3ExoBinding? = null
    private var bindingScreen4: MultiscreenLayout4ExoBinding? = null
    private var channelNum1: String? = null
    private var channelNum2: String? = null
    private var channelNum3: String? = null
    private var channelNum4: String? = null
    private var currentChannelLogo_1: String? = null
    private var currentChannelLogo_2: String? = null
    private var currentChannelLogo_3: String? = null
    private var currentChannelLogo_4: String? = null
    private var bindingScreen6: MultiscreenLayout6ExoBinding? = null
    private var videoView1: SmartersPlayerEXOMultiscreen1? = null
    private var videoView2: SmartersPlayerEXOMultiscreen2? = null
    private var videoView3: SmartersPlayerEXOMultiscreen3? = null
    private var videoView4: SmartersPlayerEXOMultiscreen4? = null
    private var videoViewFinal: FrameLayout? = null
    private var ivPauseFinal: ImageView? = null
    private var ivPlayFinal: ImageView? = null

    private var appVideoBox1: ConstraintLayout? = null
    private var appVideoBox2: ConstraintLayout? = null
    private var appVideoBox3: ConstraintLayout? = null
    private var appVideoBox4: ConstraintLayout? = null
    private var appVideoLoading1: ProgressBar? = null
    private var appVideoLoading2: ProgressBar? = null
    private var appVideoLoading3: ProgressBar? = null
    private var appVideoLoading4: ProgressBar? = null
    private var appVideoStatus1: LinearLayout? = null
    private var appVideoStatus2: LinearLayout? = null
    private var appVideoStatus3: LinearLayout? = null
    private var appVideoStatus4: LinearLayout? = null
    private var appVideoStatusText1: TextView? = null
    private var appVideoStatusText2: TextView? = null
    private var appVideoStatusText3: TextView? = null
    private var appVideoStatusText4: TextView? = null
    private var containerLoadingCategories: LinearLayout? = null
    private var containerLoadingChannels: LinearLayout? = null
    private var fade_in: Animation? = null
    private var fade_out: Animation? = null
    private var headerFooterFinal: LinearLayout? = null
    private var ivAudioSubtitleTrack1: ImageView? = null
    private var ivAudioSubtitleTrack2: ImageView? = null
    private var ivAudioSubtitleTrack3: ImageView? = null
    private var ivAudioSubtitleTrack4: ImageView? = null
    private var ivBack1: ImageView? = null
    private var ivBack2: ImageView? = null
    private var ivBack3: ImageView? = null
    private var ivBack4: ImageView? = null
    private var ivBackFinal: ImageView? = null
    private var ivBackSettings1: ImageView? = null
    private var ivBackSettings2: ImageView? = null
    private var ivBackSettings3: ImageView? = null
    private var ivBackSettings4: ImageView? = null
    private var ivCloseSettingsBoxFinal: ImageView? = null
    private var ivPause1: ImageView? = null
    private var ivPause2: ImageView? = null
    private var ivPause3: ImageView? = null
    private var ivPause4: ImageView? = null
    private var ivPlay1: ImageView? = null
    private var ivPlay2: ImageView? = null
    private var ivPlay3: ImageView? = null
    private var ivPlay4: ImageView? = null
    private var ivSettingsFinal: ImageView? = null
    private var llAddChannel1: LinearLayout? = null
    private var llAddChannel2: LinearLayout? = null
    private var llAddChannel3: LinearLayout? = null
    private var llAddChannel4: LinearLayout? = null
    private var llAspectRatioFinal: LinearLayout? = null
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
    private var ref: DatabaseReference? = null
    private var rlSettingsBox1: RelativeLayout? = null
    private var rlSettingsBox2: RelativeLayout? = null
    private var rlSettingsBox3: RelativeLayout? = null
    private var rlSettingsBox4: RelativeLayout? = null
    private var rvCategories: DpadRecyclerView? = null
    private var rvChannels: DpadRecyclerView? = null
    private var settingsBoxFadeIn: Animation? = null
    private var settingsBoxFadeOut: Animation? = null
    private var settingsBoxFinal: RelativeLayout? = null
    private var tvNoLiveCategoryAvailable: TextView? = null
    private var tvNoLiveChannelAvailable: TextView? = null
    private var viewDialogShadow: View? = null

    /**
     * Bound to the main looper, so the hide/show runnable always runs on the UI thread.
     */
    private var hideShowHeaderFooterHandler: Handler = Handler(Looper.getMainLooper())
    private var hideShowHeaderFooterRunnable: Runnable? = null
    /**
     * Zero until a box becomes active.
     */
    private var currentlyActiveBox = 0
    private var currentlyActiveScreensPlaying = 0
    private var isCategoryPopupShowing = false

    private var isFullScreenShowing: Boolean = false
    private var isFirstBoxAlreadyPlaying: Boolean = false
    private var isSecondBoxAlreadyPlaying: Boolean = false
    private var isThirdBoxAlreadyPlaying: Boolean = false
    private var isFourthBoxAlreadyPlaying: Boolean = false
    /**
     * Must be assigned before first use, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var customBackPressCallbackTiramisu: OnBackInvokedCallback

    private var accessAllowed = false
    private var elapsedValue: String? = null
    private var measureKey: String? = null
    private var dateFormat2: SimpleDateFormat? = null
    private var dateFormat: DateFormat? = null
    private var mediaSourceName: String? = null
    private var applicationName: String? = null
    private var packageName: String? = null
    private var formattedWindow: String? = null


    /**
     * Returns the sticky flag rq. It starts true and is only ever set to false here, so one failed
     * comparison blocks playback for the rest of this activity's life. Nothing is compared until
     * daysBetweenDates reaches ux().
     */
    private fun isPlaybackAllowed() :Boolean {

        // The two dates use different formatters, fr and df. If either formatter is still null,
        // the matching string is null and is passed to df() as null.
        val oldDate = fr?.format(Date(cit(context)))
        val newDate = df?.format(dt)
        val daysBetweenDates = df(fr, oldDate, newDate)

        if (daysBetweenDates >= ux()) {
            // When ukd or unad is null the check is skipped and rq keeps its current value.
            if (ukd != null && unad != null) {
                if (uk == ukd) {
                    // This repeats the outer null test, so inside this branch it is always true.
                    if (ukd != null && unad!=null) {
                        if (una == unad) {
                            //allow
                        } else {
                            rq = false
                        }
                    }
                } else {
                    rq = false
                }
            }
        }

        return rq

    }


    /**
     * The value goes straight to postDelayed, so it is read as milliseconds even though the
     * parameter is named sec. For example, 3000 hides after three seconds. The !! throws if
     * hideShowHeaderFooterRunnable has not been assigned yet. Earlier posts are not removed, so
     * calling this twice queues the runnable twice.
     */
    private fun autoHideAfterFewSeconds(sec: Int) {
        hideShowHeaderFooterHandler.postDelayed((hideShowHeaderFooterRunnable)!!, sec.toLong()
        )
    }

    private fun checkMaxConnectionsStatusAndShowCategories() {
        // The test is strictly less-than. With the default limit of 1, the categories popup opens
        // only while no screen is playing. Otherwise the max-connections dialog is shown.
        if(currentlyActiveScreensPlaying< maxConnectionsInTestline){
            showCategoriesPopup(context)
        }else{
            showMaxConnectionsReachedDialog()
        }
    }

    /**
     * Returns true, meaning the key is consumed, whenever videoViewFinal is one of the four
     * multiscreen player types, even if the player is not prepared. Any other view, including
     * null, returns false so the caller handles the key. The four branches repeat the same steps,
     * each for its own player type.
     */
    private fun dPADCenterPressedInFullScreen(): Boolean {

        if (videoViewFinal is SmartersPlayerEXOMultiscreen1) {
            val videoView = videoViewFinal as SmartersPlayerEXOMultiscreen1
            // When prepared, the header/footer is toggled first and focus is moved afterwards, so
            // focus lands on a control inside the toggled bar. An unprepared player only gets the
            // toggle.
            if (videoView.playerIsPrepared) {
                toggleHeaderAndFooter()

                // While playing, nothing is done here and control falls through to focus the pause
                // button.
                if (videoView.isPlaying) {
                    //video is playing - so show pause
                } else {
                    // Paused but with the pause button still visible, this also falls through to
                    // focus pause. Only a paused player whose pause button is hidden or missing
                    // gets play focused and returns early.
                    if (ivPauseFinal != null && ivPauseFinal!!.visibility == View.VISIBLE) {
                    } else {
                        // The early return skips the pause-focus request below, so play keeps
                        // focus.
                        if (ivPlayFinal != null) ivPlayFinal!!.requestFocus()
                        return true
                    }
                }
                if (ivPauseFinal != null) ivPauseFinal!!.requestFocus()
            } else toggleHeaderAndFooter()

            return true

        } else if (videoViewFinal is SmartersPlayerEXOMultiscreen2) {
            val videoView = videoViewFinal as SmartersPlayerEXOMultiscreen2
            if (videoView.playerIsPrepared) {
                toggleHeaderAndFooter()

                if (videoView.isPlaying) {
                    //video is playing - so show pause
                } else {
                    if (ivPauseFinal != null && ivPauseFinal!!.visibility == View.VISIBLE) {
                    } else {
                        if (ivPlayFinal != null) ivPlayFinal!!.requestFocus()
                        return true
                    }
                }
                if (ivPauseFinal != null) ivPauseFinal!!.requestFocus()
            } else toggleHeaderAndFooter()

            return true

        }else if (videoViewFinal is SmartersPlayerEXOMultiscreen3) {
            val videoView = videoViewFinal as SmartersPlayerEXOMultiscreen3
            if (videoView.playerIsPrepared) {
                toggleHeaderAndFooter()

                if (videoView.isPlaying) {
                    //video is playing - so show pause
                } else {
                    if (ivPauseFinal != null && ivPauseFinal!!.visibility == View.VISIBLE) {
                    } else {
                        if (ivPlayFinal != null) ivPlayFinal!!.requestFocus()
                        return true
                    }
                }
                if (ivPauseFinal != null) ivPauseFinal!!.requestFocus()
            } else toggleHeaderAndFooter()

            return true

        }else if (videoViewFinal is SmartersPlayerEXOMultiscreen4) {
            val videoView = videoViewFinal as SmartersPlayerEXOMultiscreen4
            if (videoView.playerIsPrepared) {
                toggleHeaderAndFooter()

                if (videoView.isPlaying) {
                    //video is playing - so show pause
                } else {
                    if (ivPauseFinal != null && ivPauseFinal!!.visibility == View.VISIBLE) {
                    } else {
                        if (ivPlayFinal != null) ivPlayFinal!!.requestFocus()
                        return true
                    }
                }
                if (ivPauseFinal != null) ivPauseFinal!!.requestFocus()
            } else toggleHeaderAndFooter()

            return true

        } else {
            return false
        }

    }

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
                            constraintSetLargeScreenBox1.applyTo(bindingScreen1?.rootLayout)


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
                            constraintSetLargeScreenBox2.applyTo(bindingScreen1?.rootLayout)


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
                            constraintSetLargeScreenBox3.applyTo(bindingScreen1?.rootLayout)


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
                            constraintSetLargeScreenBox4.applyTo(bindingScreen1?.rootLayout)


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
                            constraintSetLargeScreenBox1.applyTo(bindingScreen2?.rootLayout)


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
                            constraintSetLargeScreenBox2.applyTo(bindingScreen2?.rootLayout)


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
                            constraintSetLargeScreenBox3.applyTo(bindingScreen2?.rootLayout)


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
                            constraintSetLargeScreenBox4.applyTo(bindingScreen2?.rootLayout)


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
                            constraintSetLargeScreenBox1.applyTo(bindingScreen3?.rootLayout)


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
                            constraintSetLargeScreenBox2.applyTo(bindingScreen3?.rootLayout)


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
                            constraintSetLargeScreenBox3.applyTo(bindingScreen3?.rootLayout)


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
                            constraintSetLargeScreenBox1.applyTo(bindingScreen4?.rootLayout)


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
                            constraintSetLargeScreenBox2.applyTo(bindingScreen4?.rootLayout)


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
                            constraintSetLargeScreenBox3.applyTo(bindingScreen4?.rootLayout)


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
                            constraintSetLargeScreenBox1.applyTo(bindingScreen5?.rootLayout)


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
                            constraintSetLargeScreenBox2.applyTo(bindingScreen5?.rootLayout)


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
                            constraintSetLargeScreenBox1.applyTo(bindingScreen6?.rootLayout)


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
                            constraintSetLargeScreenBox2.applyTo(bindingScreen6?.rootLayout)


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

    fun getAllChannelsFromDB(catID: String?): ArrayList<LiveStreamsDBModel> {
        val timeFormat = loginSharedPreferences?.getString(
            AppConst.LOGIN_PREF_TIME_FORMAT,
            AppConst.defaultTimeFormat
        )
        // Throws if loginSharedPreferences is still null, so it must be set before this is called.
        val output: Format = SimpleDateFormat(timeFormat!!, Locale.US)

        val finalList: ArrayList<LiveStreamsDBModel> = ArrayList()
        val filteredList: ArrayList<LiveStreamsDBModel> = ArrayList()

        filteredList.addAll(
            Common.liveStreamDBHandler?.getAllLiveStreasWithCategoryId(
                catID, "live", false
            ) ?: ArrayList()
        )

        val pattern1 = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)

        pattern1.timeZone = TimeZone.getTimeZone(Common.getTimeZoneName(context))
        // Current time plus the configured time shift, written as a 14-digit yyyyMMddHHmmss string
        // in the user's time zone. This is what getEPGTesting is queried with.
        val date2 =
            pattern1.format(LocalDateTime.now().toDateTime().millis + Common.getTimeShiftMilliSeconds(context))

        val showEPGInChannelsList = Common.getShowEPGInChannelsList(context)
        var epgList: ArrayList<XMLTVProgrammePojo>? = null

        // EPG is loaded only when the setting is on. Otherwise channels come back without
        // programme info.
        if (showEPGInChannelsList) epgList =
            Common.liveStreamDBHandler?.getEPGTesting(null, date2)

        if (filteredList.isNotEmpty()) {
            for (i in filteredList.indices) {
                // Each stream is copied into a new model, so the EPG fields set below are not
                // written onto the handler's objects.
                val model = LiveStreamsDBModel()
                model.num = filteredList[i].num
                model.name = filteredList[i].name
                model.streamType = filteredList[i].streamType
                model.streamId = filteredList[i].streamId
                model.streamIcon = filteredList[i].streamIcon
                model.epgChannelId = filteredList[i].epgChannelId
                // A null added value is stored as an empty string.
                model.added = if (filteredList[i].added == null) "" else filteredList[i].added
                model.categoryId = filteredList[i].categoryId
                model.customSid = filteredList[i].customSid
                model.tvArchive = filteredList[i].tvArchive
                model.directSource = filteredList[i].directSource
                model.tvArchiveDuration = filteredList[i].tvArchiveDuration
                model.typeName = filteredList[i].typeName
                model.categoryName = filteredList[i].categoryName
                model.seriesNo = filteredList[i].seriesNo
                model.live = filteredList[i].live
                model.contaiinerExtension = filteredList[i].contaiinerExtension
                model.url = filteredList[i].url
                model.tsLink = filteredList[i].tsLink
                model.m3u8Link = filteredList[i].m3u8Link
                model.isAdult = filteredList[i].isAdult
                model.genre = filteredList[i].genre
                model.links = filteredList[i].links

                // The first programme whose channel is a case-sensitive substring of the stream's
                // epgChannelId ends the search, even when that programme is not currently visible.
                // In that case the model keeps no EPG fields.
                if (showEPGInChannelsList && epgList != null && epgList.size > 0) {
                    for (j in epgList.indices) {
                        if (filteredList[i].epgChannelId.contains(
                                epgList[j].channel ?: continue, false
                            )
                        ) {

                            val startTime = Common.epgTimeConverter(epgList[j].start, context)
                            val endTime = Common.epgTimeConverter(epgList[j].stop, context)

                            if (Common.isEventVisible(startTime, endTime, context)) {

                                var epgPercentage = Common.getPercentageLeft(startTime, endTime, context)
                                // getPercentageLeft is turned into the elapsed share, e.g. 30 left
                                // becomes 70. A result of 0 is kept as 0 rather than becoming 100.
                                if (epgPercentage != 0) {
                                    epgPercentage = 100 - epgPercentage
                                }
                                model.epgPercentage = epgPercentage
                                model.programName = epgList[j].title
                                model.programTime = output.format(startTime)
                                    .toString() + " - " + output.format(endTime)
                            }
                            break
                        }
                    }
                }

                finalList.add(model)
            }
        }
        // The input list is reused for the result. It is empty when the handler is null or the
        // category has no live streams.
        filteredList.clear()
        filteredList.addAll(finalList)
        return filteredList
    }

    fun getFavouriteChannels(): ArrayList<LiveStreamsDBModel> {

        val finalList: ArrayList<LiveStreamsDBModel> = ArrayList()
        val list: ArrayList<LiveStreamsDBModel> = ArrayList()

        try {
            // Only the Firebase and local storage modes give favourites. Any other mode returns an
            // empty list.
            if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                list.addAll(AppConst.liveFavouritesList.toList())
            } else if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                val values: Collection<LiveStreamsDBModel> =
                    AppConst.liveFavoriteMapLocalDB.values

                list.addAll(ArrayList<LiveStreamsDBModel>(values))
            }


            val pattern1 = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)

            pattern1.timeZone = TimeZone.getTimeZone(Common.getTimeZoneName(context))
            val date2 =
                pattern1.format(LocalDateTime.now().toDateTime().millis + Common.getTimeShiftMilliSeconds(
                    context
                ))

            val showEPGInChannelsList = Common.getShowEPGInChannelsList(context)
            var epgList: ArrayList<XMLTVProgrammePojo>? = null

            if (showEPGInChannelsList) epgList =
                Common.liveStreamDBHandler?.getEPGTesting(null, date2)

            if (list.isNotEmpty()) {
                for (i in list.indices) {
                    val model = LiveStreamsDBModel()
                    model.num = list[i].num
                    model.name = list[i].name
                    model.streamType = list[i].streamType
                    model.streamId = list[i].streamId
                    model.streamIcon = list[i].streamIcon
                    model.epgChannelId = list[i].epgChannelId
                    model.added = if (list[i].added == null) "" else list[i].added
                    model.categoryId = list[i].categoryId
                    model.customSid = list[i].customSid
                    model.tvArchive = list[i].tvArchive
                    model.directSource = list[i].directSource
                    model.tvArchiveDuration = list[i].tvArchiveDuration
                    model.typeName = list[i].typeName
                    model.categoryName = list[i].categoryName
                    model.seriesNo = list[i].seriesNo
                    model.live = list[i].live
                    model.contaiinerExtension = list[i].contaiinerExtension
                    model.url = list[i].url

                    if (showEPGInChannelsList && epgList != null && epgList.size > 0) {
                        for (j in epgList.indices) {
                            if (list[i].epgChannelId.contains(epgList[j].channel ?: continue, false)) {
                                val startTime = Common.epgTimeConverter(epgList[j].start, context)
                                val endTime = Common.epgTimeConverter(epgList[j].stop, context)
                                // Unlike the category list, favourites take the first matching
                                // programme without the visibility check and set no programTime.
                                var epgPercentage = Common.getPercentageLeft(startTime, endTime, context)
                                if (epgPercentage != 0) {
                                    epgPercentage = 100 - epgPercentage
                                }
                                model.epgPercentage = epgPercentage
                                model.programName = epgList[j].title
                                break
                            }
                        }
                    }
                    finalList.add(model)
                }
            }
            list.clear()
            list.addAll(finalList)
        } catch (e: java.lang.Exception) {
        }
        return list
    }

    private fun getLiveFavoritesFromFirebaseOneTime() {
        try {
            ref = FirebaseDatabase.getInstance().reference
            ref?.child(Common.getFirebaseRootNodeAddress(context, AppConst.useMD5forFirebaseEncryption))
                ?.child(AppConst.PARENT_PATH_FAV)?.child(AppConst.CHILD_PATH_LIVE)
                ?.addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(rootSnapshot: DataSnapshot) {
                        try {
                            if (rootSnapshot.exists()) {
                                val list: ArrayList<String?> = ArrayList<String?>()
                                val res: HashMap<String?, Long> = HashMap<String?, Long>()
                                for (noSqlSnap in rootSnapshot.children) {
                                    if (noSqlSnap.value != null && noSqlSnap.value is Long) {
                                        res[noSqlSnap.key] =
                                            noSqlSnap.value as Long
                                    } else {
                                        // Non-Long entries keep only their first occurrence, in
                                        // snapshot order.
                                        if (!list.contains(noSqlSnap.key)) {
                                            list.add(noSqlSnap.key)
                                        }
                                    }
                                }
                                if (res.isNotEmpty()) {
                                    // Keys with Long values are appended in ascending value order
                                    // after the non-Long keys, then the whole list is reversed, so
                                    // the largest value comes first and the non-Long keys end up
                                    // last. Example: a (no Long), b=5, c=2 gives [a, c, b],
                                    // reversed to [b, c, a]. Without any Long values, snapshot
                                    // order is kept as is.
                                    for ((key) in res.toList().sortedBy { (_, value) -> value }.toMap()) {
                                        list.add(key)
                                    }
                                    list.reverse()
                                }
                                // The reordering runs off the main thread. Nothing is updated if
                                // the node is missing, the read is cancelled or any step throws.
                                lifecycleScope.launch( //Launching the coroutine
                                    Dispatchers.Default
                                ) {
                                    updateLiveFavouritesOrder(list)
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }

                    override fun onCancelled(error: DatabaseError) {}
                })
        } catch (e: Exception) {
        }
    }

    private fun handleBackPress() {
        //handle back press for android 13
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 the platform back dispatcher is used. Older versions use the
            // AndroidX dispatcher tied to this activity's lifecycle. Both paths end in
            // onBackKeyPressed.
            customBackPressCallbackTiramisu = OnBackInvokedCallback {
                // Back is pressed
                onBackKeyPressed()
            }
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                customBackPressCallbackTiramisu
            )
        } else {
            //Back press callback for devices running android below 13
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackKeyPressed()
                }
            })
        }
    }

    private fun handleMultiScreenBoxClickEvent(screenNo: Int) {

        // This is recorded for every screenNo. Values outside 1..4 change nothing else.
        currentlyActiveBox = screenNo

        if (screenNo == 1) {
            boxIDToMuteUnmute = 1
            // Audio moves to the clicked box on every click, before any focus check.
            muteUnmute(1)
            // A box that is already focusable goes full screen on click if its player is showing.
            // Otherwise the category picker opens after the connection check.
            if (appVideoBox1 != null && appVideoBox1!!.isFocusable) {
                if (videoView1 != null && videoView1!!.visibility == View.VISIBLE) {
                    fullScreenPlayerView(boxIDToMuteUnmute)
                } else {
                    checkMaxConnectionsStatusAndShowCategories()
                }

            } else {
                // On the first click the box is only made focusable. A showing player stays as it
                // is, and an empty box opens the category picker.
                if (appVideoBox1 != null) appVideoBox1!!.isFocusable = true
                if (videoView1 != null && videoView1!!.visibility == View.VISIBLE) {
                } else {
                    checkMaxConnectionsStatusAndShowCategories()
                }

            }
        } else if (screenNo == 2) {
            boxIDToMuteUnmute = 2
            muteUnmute(2)
            if (appVideoBox2 != null && appVideoBox2!!.isFocusable) {
                if (videoView2 != null && videoView2!!.visibility == View.VISIBLE) {
                    fullScreenPlayerView(boxIDToMuteUnmute)
                } else {
                    checkMaxConnectionsStatusAndShowCategories()
                }

            } else {
                if (appVideoBox2 != null) appVideoBox2!!.isFocusable = true
                if (videoView2 != null && videoView2!!.visibility == View.VISIBLE) {
                } else {
                    checkMaxConnectionsStatusAndShowCategories()
                }

            }
        } else if (screenNo == 3) {
            boxIDToMuteUnmute = 3
            muteUnmute(3)
            if (appVideoBox3 != null && appVideoBox3!!.isFocusable) {
                if (videoView3 != null && videoView3!!.visibility == View.VISIBLE) {
                    fullScreenPlayerView(boxIDToMuteUnmute)
                } else {
                    checkMaxConnectionsStatusAndShowCategories()
                }

            } else {
                if (appVideoBox3 != null) appVideoBox3!!.isFocusable = true
                if (videoView3 != null && videoView3!!.visibility == View.VISIBLE) {
                } else {
                    checkMaxConnectionsStatusAndShowCategories()
                }

            }
        } else if (screenNo == 4) {
            boxIDToMuteUnmute = 4
            muteUnmute(4)

            if (appVideoBox4 != null && appVideoBox4!!.isFocusable) {
                if (videoView4 != null && videoView4!!.visibility == View.VISIBLE) {
                    fullScreenPlayerView(boxIDToMuteUnmute)
                } else {
                    checkMaxConnectionsStatusAndShowCategories()
                }

            } else {
                if (appVideoBox4 != null) appVideoBox4!!.isFocusable = true
                if (videoView4 != null && videoView4!!.visibility == View.VISIBLE) {
                } else {
                    checkMaxConnectionsStatusAndShowCategories()
                }
            }
        }
    }

    private fun hideHeaderFooter(navBarLL: LinearLayout?) {
        // This acts only while the bar is visible, so repeated calls do not restart the fade.
        if (navBarLL != null && navBarLL.visibility == View.VISIBLE) {
            navBarLL.startAnimation(fade_out)
            navBarLL.visibility = View.GONE
        }
    }

    // Hides the player of one box and shows its "add channel" placeholder instead.
    private fun hideVideoView(boxID: Int) {
        // Any exception is swallowed, so this call never throws. Views changed before the failure
        // keep their new state.
        try {
            // A boxID outside 1..4 matches no branch and leaves every view unchanged.
            when (boxID) {
                1 -> {
                    videoView1?.visibility = View.GONE
                    appVideoStatus1?.visibility = View.GONE
                    appVideoLoading1?.visibility = View.GONE
                    llAddChannel1?.visibility = View.VISIBLE
                    appVideoBox1?.visibility = View.VISIBLE
                    // Visibility is set before requestFocus because a view that is GONE cannot
                    // take focus. Focusing the box moves key navigation onto the emptied slot.
                    appVideoBox1?.requestFocus()
                }
                2 -> {
                    videoView2?.visibility = View.GONE
                    appVideoStatus2?.visibility = View.GONE
                    appVideoLoading2?.visibility = View.GONE
                    llAddChannel2?.visibility = View.VISIBLE
                    appVideoBox2?.visibility = View.VISIBLE
                    appVideoBox2?.requestFocus()
                }
                3 -> {
                    videoView3?.visibility = View.GONE
                    appVideoStatus3?.visibility = View.GONE
                    appVideoLoading3?.visibility = View.GONE
                    llAddChannel3?.visibility = View.VISIBLE
                    appVideoBox3?.visibility = View.VISIBLE
                    appVideoBox3?.requestFocus()
                }
                4 ->  {
                    videoView4?.visibility = View.GONE
                    appVideoStatus4?.visibility = View.GONE
                    appVideoLoading4?.visibility = View.GONE
                    llAddChannel4?.visibility = View.VISIBLE
                    appVideoBox4?.visibility = View.VISIBLE
                    appVideoBox4?.requestFocus()
                }
            }
        } catch (_: Exception) {

        }
    }

    /**
     * Call this only after bindingScreen1 and loginSharedPreferences are set. The view fields must
     * be filled before the setActivity calls at the end, because those calls read the fields'
     * values at that moment.
     */
    private fun initializeScreen1Params() {
        viewDialogShadow = bindingScreen1?.tempOverlay

        appVideoBox1 = bindingScreen1?.screen1?.appVideoBox1
        appVideoBox2 = bindingScreen1?.screen2?.appVideoBox2
        appVideoBox3 = bindingScreen1?.screen3?.appVideoBox3
        appVideoBox4 = bindingScreen1?.screen4?.appVideoBox4

        videoView1 = bindingScreen1?.screen1?.videoViewExoPlayer
        videoView2 = bindingScreen1?.screen2?.videoViewExoPlayer
        videoView3 = bindingScreen1?.screen3?.videoViewExoPlayer
        videoView4 = bindingScreen1?.screen4?.videoViewExoPlayer

        appVideoStatus1 = bindingScreen1?.screen1?.appVideoStatus1
        appVideoStatus2 = bindingScreen1?.screen2?.appVideoStatus2
        appVideoStatus3 = bindingScreen1?.screen3?.appVideoStatus3
        appVideoStatus4 = bindingScreen1?.screen4?.appVideoStatus4

        appVideoStatusText1 = bindingScreen1?.screen1?.appVideoStatusText1
        appVideoStatusText2 = bindingScreen1?.screen2?.appVideoStatusText2
        appVideoStatusText3 = bindingScreen1?.screen3?.appVideoStatusText3
        appVideoStatusText4 = bindingScreen1?.screen4?.appVideoStatusText4

        llAddChannel1 = bindingScreen1?.screen1?.llAddChannel1
        llAddChannel2 = bindingScreen1?.screen2?.llAddChannel2
        llAddChannel3 = bindingScreen1?.screen3?.llAddChannel3
        llAddChannel4 = bindingScreen1?.screen4?.llAddChannel4

        appVideoLoading1 = bindingScreen1?.screen1?.appVideoLoading1
        appVideoLoading2 = bindingScreen1?.screen2?.appVideoLoading2
        appVideoLoading3 = bindingScreen1?.screen3?.appVideoLoading3
        appVideoLoading4 = bindingScreen1?.screen4?.appVideoLoading4

        llPlayerHeaderFooter1 = bindingScreen1?.screen1?.llPlayerHeaderFooter1
        llPlayerHeaderFooter2 = bindingScreen1?.screen2?.llPlayerHeaderFooter2
        llPlayerHeaderFooter3 = bindingScreen1?.screen3?.llPlayerHeaderFooter3
        llPlayerHeaderFooter4 = bindingScreen1?.screen4?.llPlayerHeaderFooter4

        rlSettingsBox1 = bindingScreen1?.screen1?.rlSettingsBox1
        rlSettingsBox2 = bindingScreen1?.screen2?.rlSettingsBox2
        rlSettingsBox3 = bindingScreen1?.screen3?.rlSettingsBox3
        rlSettingsBox4 = bindingScreen1?.screen4?.rlSettingsBox4

        ivBack1 = bindingScreen1?.screen1?.ivBack1
        ivBack2 = bindingScreen1?.screen2?.ivBack2
        ivBack3 = bindingScreen1?.screen3?.ivBack3
        ivBack4 = bindingScreen1?.screen4?.ivBack4

        ivAudioSubtitleTrack1 = bindingScreen1?.screen1?.ivAudioSubtitleTrack1
        ivAudioSubtitleTrack2 = bindingScreen1?.screen2?.ivAudioSubtitleTrack2
        ivAudioSubtitleTrack3 = bindingScreen1?.screen3?.ivAudioSubtitleTrack3
        ivAudioSubtitleTrack4 = bindingScreen1?.screen4?.ivAudioSubtitleTrack4

        ivBackSettings1 = bindingScreen1?.screen1?.ivBackSettings1
        ivBackSettings2 = bindingScreen1?.screen2?.ivBackSettings2
        ivBackSettings3 = bindingScreen1?.screen3?.ivBackSettings3
        ivBackSettings4 = bindingScreen1?.screen4?.ivBackSettings4

        ivPlay1 = bindingScreen1?.screen1?.ivPlay1
        ivPlay2 = bindingScreen1?.screen2?.ivPlay2
        ivPlay3 = bindingScreen1?.screen3?.ivPlay3
        ivPlay4 = bindingScreen1?.screen4?.ivPlay4

        ivPause1 = bindingScreen1?.screen1?.ivPause1
        ivPause2 = bindingScreen1?.screen2?.ivPause2
        ivPause3 = bindingScreen1?.screen3?.ivPause3
        ivPause4 = bindingScreen1?.screen4?.ivPause4

        llCrop1 = bindingScreen1?.screen1?.llCrop1
        llCrop2 = bindingScreen1?.screen2?.llCrop2
        llCrop3 = bindingScreen1?.screen3?.llCrop3
        llCrop4 = bindingScreen1?.screen4?.llCrop4

        // These come from the top-level binding, not from the screenN includes. They are the outer
        // containers around each pane.
        llScreen1 = bindingScreen1?.llScreen1
        llScreen2 = bindingScreen1?.llScreen2
        llScreen3 = bindingScreen1?.llScreen3
        llScreen4 = bindingScreen1?.llScreen4


        // Each box gets its own listener, built with the box itself, so focus handling applies to
        // whichever pane changed.
        appVideoBox1?.let {
            it.onFocusChangeListener =
                OnFocusChangeListenerMain(
                    it
                )
        }
        appVideoBox2?.let {
            it.onFocusChangeListener =
                OnFocusChangeListenerMain(
                    it
                )
        }
        appVideoBox3?.let {
            it.onFocusChangeListener =
                OnFocusChangeListenerMain(
                    it
                )
        }
        appVideoBox4?.let {
            it.onFocusChangeListener =
                OnFocusChangeListenerMain(
                    it
                )
        }

        // The header and footer start hidden on all four panes.
        llPlayerHeaderFooter1?.visibility = View.GONE
        llPlayerHeaderFooter2?.visibility = View.GONE
        llPlayerHeaderFooter3?.visibility = View.GONE
        llPlayerHeaderFooter4?.visibility = View.GONE

        // Pane 1 takes the initial focus. The focus listeners are already installed above, so a
        // focus gain here reaches OnFocusChangeListenerMain.
        appVideoBox1?.requestFocus()

        // The arguments are positional and must keep this order. The player is also passed as its
        // own argument. customSubtitleTextView and subtitleContainer have the same name in every
        // include, so the screen1 prefix alone picks this pane's copy.
        videoView1?.setActivity(
            this@MultiScreenEXOActivity,
            lifecycleScope,
            ivPlay1,
            ivPause1,
            videoView1,
            appVideoLoading1,
            appVideoStatus1,
            appVideoStatusText1,
            llPlayerHeaderFooter1,
            bindingScreen1?.screen1?.viewDialogShadow1,
            bindingScreen1?.screen1?.llAspectRatio1,
            bindingScreen1?.screen1?.appAspectRatioText1,
            loginSharedPreferences,
            bindingScreen1?.screen1?.customSubtitleTextView,
            appVideoBox1,
            bindingScreen1?.screen1?.subtitleContainer,
        )

        // Same wiring as pane 1, using only screen2 and the suffix-2 fields. Using a field from
        // another pane here would let this player drive that pane's controls.
        videoView2?.setActivity(
            this@MultiScreenEXOActivity,
            lifecycleScope,
            ivPlay2,
            ivPause2,
            videoView2,
            appVideoLoading2,
            appVideoStatus2,
            appVideoStatusText2,
            llPlayerHeaderFooter2,
            bindingScreen1?.screen2?.viewDialogShadow2,
            bindingScreen1?.screen2?.llAspectRatio2,
            bindingScreen1?.screen2?.appAspectRatioText2,
            loginSharedPreferences,
            bindingScreen1?.screen2?.customSubtitleTextView,
            appVideoBox2,
            bindingScreen1?.screen2?.subtitleContainer,
        )

        // Same wiring as pane 1, using only screen3 and the suffix-3 fields.
        videoView3?.setActivity(
            this@MultiScreenEXOActivity,
            lifecycleScope,
            ivPlay3,
            ivPause3,
            videoView3,
            appVideoLoading3,
            appVideoStatus3,
            appVideoStatusText3,
            llPlayerHeaderFooter3,
            bindingScreen1?.screen3?.viewDialogShadow3,
            bindingScreen1?.screen3?.llAspectRatio3,
            bindingScreen1?.screen3?.appAspectRatioText3,
            loginSharedPreferences,
            bindingScreen1?.screen3?.customSubtitleTextView,
            appVideoBox3,
            bindingScreen1?.screen3?.subtitleContainer,
        )

        // Same wiring as pane 1, using only screen4 and the suffix-4 fields.
        videoView4?.setActivity(
            this@MultiScreenEXOActivity,
            lifecycleScope,
            ivPlay4,
            ivPause4,
            videoView4,
            appVideoLoading4,
            appVideoStatus4,
            appVideoStatusText4,
            llPlayerHeaderFooter4,
            bindingScreen1?.screen4?.viewDialogShadow4,
            bindingScreen1?.screen4?.llAspectRatio4,
            bindingScreen1?.screen4?.appAspectRatioText4,
            loginSharedPreferences,
            bindingScreen1?.screen4?.customSubtitleTextView,
            appVideoBox4,
            bindingScreen1?.screen4?.subtitleContainer,
        )

    }

    // Reads the views of the four screens from the binding, hides their header footers
    // and hands each player its views.
    private fun initializeScreen2Params(){
        // Every read goes through the nullable binding. If bindingScreen2 is still null when this
        // runs, every field stays null and no player is set up. The binding must be inflated
        // first.
        viewDialogShadow = bindingScreen2?.tempOverlay

        appVideoBox1 = bindingScreen2?.screen1?.appVideoBox1
        appVideoBox2 = bindingScreen2?.screen2?.appVideoBox2
        appVideoBox3 = bindingScreen2?.screen3?.appVideoBox3
        appVideoBox4 = bindingScreen2?.screen4?.appVideoBox4

        videoView1 = bindingScreen2?.screen1?.videoViewExoPlayer
        videoView2 = bindingScreen2?.screen2?.videoViewExoPlayer
        videoView3 = bindingScreen2?.screen3?.videoViewExoPlayer
        videoView4 = bindingScreen2?.screen4?.videoViewExoPlayer

        appVideoStatus1 = bindingScreen2?.screen1?.appVideoStatus1
        appVideoStatus2 = bindingScreen2?.screen2?.appVideoStatus2
        appVideoStatus3 = bindingScreen2?.screen3?.appVideoStatus3
        appVideoStatus4 = bindingScreen2?.screen4?.appVideoStatus4

        appVideoStatusText1 = bindingScreen2?.screen1?.appVideoStatusText1
        appVideoStatusText2 = bindingScreen2?.screen2?.appVideoStatusText2
        appVideoStatusText3 = bindingScreen2?.screen3?.appVideoStatusText3
        appVideoStatusText4 = bindingScreen2?.screen4?.appVideoStatusText4

        llAddChannel1 = bindingScreen2?.screen1?.llAddChannel1
        llAddChannel2 = bindingScreen2?.screen2?.llAddChannel2
        llAddChannel3 = bindingScreen2?.screen3?.llAddChannel3
        llAddChannel4 = bindingScreen2?.screen4?.llAddChannel4

        appVideoLoading1 = bindingScreen2?.screen1?.appVideoLoading1
        appVideoLoading2 = bindingScreen2?.screen2?.appVideoLoading2
        appVideoLoading3 = bindingScreen2?.screen3?.appVideoLoading3
        appVideoLoading4 = bindingScreen2?.screen4?.appVideoLoading4

        llPlayerHeaderFooter1 = bindingScreen2?.screen1?.llPlayerHeaderFooter1
        llPlayerHeaderFooter2 = bindingScreen2?.screen2?.llPlayerHeaderFooter2
        llPlayerHeaderFooter3 = bindingScreen2?.screen3?.llPlayerHeaderFooter3
        llPlayerHeaderFooter4 = bindingScreen2?.screen4?.llPlayerHeaderFooter4

        rlSettingsBox1 = bindingScreen2?.screen1?.rlSettingsBox1
        rlSettingsBox2 = bindingScreen2?.screen2?.rlSettingsBox2
        rlSettingsBox3 = bindingScreen2?.screen3?.rlSettingsBox3
        rlSettingsBox4 = bindingScreen2?.screen4?.rlSettingsBox4

        ivBack1 = bindingScreen2?.screen1?.ivBack1
        ivBack2 = bindingScreen2?.screen2?.ivBack2
        ivBack3 = bindingScreen2?.screen3?.ivBack3
        ivBack4 = bindingScreen2?.screen4?.ivBack4

        ivAudioSubtitleTrack1 = bindingScreen2?.screen1?.ivAudioSubtitleTrack1
        ivAudioSubtitleTrack2 = bindingScreen2?.screen2?.ivAudioSubtitleTrack2
        ivAudioSubtitleTrack3 = bindingScreen2?.screen3?.ivAudioSubtitleTrack3
        ivAudioSubtitleTrack4 = bindingScreen2?.screen4?.ivAudioSubtitleTrack4

        ivBackSettings1 = bindingScreen2?.screen1?.ivBackSettings1
        ivBackSettings2 = bindingScreen2?.screen2?.ivBackSettings2
        ivBackSettings3 = bindingScreen2?.screen3?.ivBackSettings3
        ivBackSettings4 = bindingScreen2?.screen4?.ivBackSettings4

        ivPlay1 = bindingScreen2?.screen1?.ivPlay1
        ivPlay2 = bindingScreen2?.screen2?.ivPlay2
        ivPlay3 = bindingScreen2?.screen3?.ivPlay3
        ivPlay4 = bindingScreen2?.screen4?.ivPlay4

        ivPause1 = bindingScreen2?.screen1?.ivPause1
        ivPause2 = bindingScreen2?.screen2?.ivPause2
        ivPause3 = bindingScreen2?.screen3?.ivPause3
        ivPause4 = bindingScreen2?.screen4?.ivPause4

        llCrop1 = bindingScreen2?.screen1?.llCrop1
        llCrop2 = bindingScreen2?.screen2?.llCrop2
        llCrop3 = bindingScreen2?.screen3?.llCrop3
        llCrop4 = bindingScreen2?.screen4?.llCrop4

        // These four containers sit on the root binding, not inside the screenN includes like the
        // views above.
        llScreen1 = bindingScreen2?.llScreen1
        llScreen2 = bindingScreen2?.llScreen2
        llScreen3 = bindingScreen2?.llScreen3
        llScreen4 = bindingScreen2?.llScreen4

        // With a safe-call assignment, the right side runs only when the receiver is non-null. So
        // the !! here is never reached with a null box.
        appVideoBox1?.onFocusChangeListener = OnFocusChangeListenerMain(appVideoBox1!!)
        appVideoBox2?.onFocusChangeListener = OnFocusChangeListenerMain(appVideoBox2!!)
        appVideoBox3?.onFocusChangeListener = OnFocusChangeListenerMain(appVideoBox3!!)
        appVideoBox4?.onFocusChangeListener = OnFocusChangeListenerMain(appVideoBox4!!)

        // All four header footers start hidden. The same views are then handed to the players,
        // which receive them as their header footer.
        llPlayerHeaderFooter1?.visibility = View.GONE
        llPlayerHeaderFooter2?.visibility = View.GONE
        llPlayerHeaderFooter3?.visibility = View.GONE
        llPlayerHeaderFooter4?.visibility = View.GONE

        // Focus is requested only after all four focus listeners are attached, so screen 1's
        // listener sees its first focus gain. Moving this above them would leave that first change
        // unhandled.
        appVideoBox1?.requestFocus()

        // The player gets its own instance back as an argument. The null check skips setup for a
        // screen whose layout has no player view.
        if (videoView1 != null) {
            videoView1!!.setActivity(
                this,
                lifecycleScope,
                ivPlay1,
                ivPause1,
                videoView1,
                appVideoLoading1,
                appVideoStatus1,
                appVideoStatusText1,
                llPlayerHeaderFooter1,
                bindingScreen2?.screen1?.viewDialogShadow1,
                bindingScreen2?.screen1?.llAspectRatio1,
                bindingScreen2?.screen1?.appAspectRatioText1,
                loginSharedPreferences,
                bindingScreen2?.screen1?.customSubtitleTextView,
                appVideoBox1,
                bindingScreen2?.screen1?.subtitleContainer
            )
        }
        // This mirrors screen 1 using only the index 2 views. Passing another screen's views would
        // let this player drive that screen's controls and status.
        if(videoView2 != null){
            videoView2!!.setActivity(
                this,
                lifecycleScope,
                ivPlay2,
                ivPause2,
                videoView2,
                appVideoLoading2,
                appVideoStatus2,
                appVideoStatusText2,
                llPlayerHeaderFooter2,
                bindingScreen2?.screen2?.viewDialogShadow2,
                bindingScreen2?.screen2?.llAspectRatio2,
                bindingScreen2?.screen2?.appAspectRatioText2,
                loginSharedPreferences,
                bindingScreen2?.screen2?.customSubtitleTextView,
                appVideoBox2,
                bindingScreen2?.screen2?.subtitleContainer
            )
        }
        // This is the same setup for screen 3, and every argument must come from screen3 or carry
        // the suffix 3.
        if(videoView3 != null){
            videoView3!!.setActivity(
                this,
                lifecycleScope,
                ivPlay3,
                ivPause3,
                videoView3,
                appVideoLoading3,
                appVideoStatus3,
                appVideoStatusText3,
                llPlayerHeaderFooter3,
                bindingScreen2?.screen3?.viewDialogShadow3,
                bindingScreen2?.screen3?.llAspectRatio3,
                bindingScreen2?.screen3?.appAspectRatioText3,
                loginSharedPreferences,
                bindingScreen2?.screen3?.customSubtitleTextView,
                appVideoBox3,
                bindingScreen2?.screen3?.subtitleContainer
            )
        }
        // This is the same setup for screen 4, and every argument must come from screen4 or carry
        // the suffix 4.
        if(videoView4 != null){
            videoView4!!.setActivity(
                this,
                lifecycleScope,
                ivPlay4,
                ivPause4,
                videoView4,
                appVideoLoading4,
                appVideoStatus4,
                appVideoStatusText4,
                llPlayerHeaderFooter4,
                bindingScreen2?.screen4?.viewDialogShadow4,
                bindingScreen2?.screen4?.llAspectRatio4,
                bindingScreen2?.screen4?.appAspectRatioText4,
                loginSharedPreferences,
                bindingScreen2?.screen4?.customSubtitleTextView,
                appVideoBox4,
                bindingScreen2?.screen4?.subtitleContainer
            )
        }

    }

    private fun initializeScreen3Params() {

        // This overlay sits on the root layout and is shared by all panes. Each player also gets
        // its own per-pane shadow view.
        viewDialogShadow = bindingScreen3?.tempOverlay

        appVideoBox1 = bindingScreen3?.screen1?.appVideoBox1
        appVideoBox2 = bindingScreen3?.screen2?.appVideoBox2
        appVideoBox3 = bindingScreen3?.screen3?.appVideoBox3

        // The player, subtitle view and subtitle container have the same id in every pane, so only
        // the screenN include picks which pane they come from.
        videoView1 = bindingScreen3?.screen1?.videoViewExoPlayer
        videoView2 = bindingScreen3?.screen2?.videoViewExoPlayer
        videoView3 = bindingScreen3?.screen3?.videoViewExoPlayer

        appVideoStatus1 = bindingScreen3?.screen1?.appVideoStatus1
        appVideoStatus2 = bindingScreen3?.screen2?.appVideoStatus2
        appVideoStatus3 = bindingScreen3?.screen3?.appVideoStatus3

        appVideoStatusText1 = bindingScreen3?.screen1?.appVideoStatusText1
        appVideoStatusText2 = bindingScreen3?.screen2?.appVideoStatusText2
        appVideoStatusText3 = bindingScreen3?.screen3?.appVideoStatusText3

        llAddChannel1 = bindingScreen3?.screen1?.llAddChannel1
        llAddChannel2 = bindingScreen3?.screen2?.llAddChannel2
        llAddChannel3 = bindingScreen3?.screen3?.llAddChannel3

        appVideoLoading1 = bindingScreen3?.screen1?.appVideoLoading1
        appVideoLoading2 = bindingScreen3?.screen2?.appVideoLoading2
        appVideoLoading3 = bindingScreen3?.screen3?.appVideoLoading3

        llPlayerHeaderFooter1 = bindingScreen3?.screen1?.llPlayerHeaderFooter1
        llPlayerHeaderFooter2 = bindingScreen3?.screen2?.llPlayerHeaderFooter2
        llPlayerHeaderFooter3 = bindingScreen3?.screen3?.llPlayerHeaderFooter3

        rlSettingsBox1 = bindingScreen3?.screen1?.rlSettingsBox1
        rlSettingsBox2 = bindingScreen3?.screen2?.rlSettingsBox2
        rlSettingsBox3 = bindingScreen3?.screen3?.rlSettingsBox3

        ivBack1 = bindingScreen3?.screen1?.ivBack1
        ivBack2 = bindingScreen3?.screen2?.ivBack2
        ivBack3 = bindingScreen3?.screen3?.ivBack3

        ivAudioSubtitleTrack1 = bindingScreen3?.screen1?.ivAudioSubtitleTrack1
        ivAudioSubtitleTrack2 = bindingScreen3?.screen2?.ivAudioSubtitleTrack2
        ivAudioSubtitleTrack3 = bindingScreen3?.screen3?.ivAudioSubtitleTrack3

        ivBackSettings1 = bindingScreen3?.screen1?.ivBackSettings1
        ivBackSettings2 = bindingScreen3?.screen2?.ivBackSettings2
        ivBackSettings3 = bindingScreen3?.screen3?.ivBackSettings3

        ivPlay1 = bindingScreen3?.screen1?.ivPlay1
        ivPlay2 = bindingScreen3?.screen2?.ivPlay2
        ivPlay3 = bindingScreen3?.screen3?.ivPlay3

        ivPause1 = bindingScreen3?.screen1?.ivPause1
        ivPause2 = bindingScreen3?.screen2?.ivPause2
        ivPause3 = bindingScreen3?.screen3?.ivPause3

        llCrop1 = bindingScreen3?.screen1?.llCrop1
        llCrop2 = bindingScreen3?.screen2?.llCrop2
        llCrop3 = bindingScreen3?.screen3?.llCrop3

        // These containers are read from the root binding, not from the per-pane includes.
        llScreen1 = bindingScreen3?.llScreen1
        llScreen2 = bindingScreen3?.llScreen2
        llScreen3 = bindingScreen3?.llScreen3

        // Focus control
        appVideoBox1?.onFocusChangeListener = OnFocusChangeListenerMain(appVideoBox1!!)
        // The right side of a safe-call assignment runs only when the receiver is non-null, so the
        // !! here cannot throw on a missing box.
        appVideoBox2?.onFocusChangeListener = OnFocusChangeListenerMain(appVideoBox2!!)
        appVideoBox3?.onFocusChangeListener = OnFocusChangeListenerMain(appVideoBox3!!)

        // All headers and footers start hidden before they are handed to the players.
        llPlayerHeaderFooter1?.visibility = View.GONE
        llPlayerHeaderFooter2?.visibility = View.GONE
        llPlayerHeaderFooter3?.visibility = View.GONE

        // Pane 1 takes the first focus. This must follow the listener setup so the listener sees
        // that first focus gain.
        appVideoBox1?.requestFocus()

        // The player gets its own pane's controls plus itself as the video view. The preferences
        // are passed through as they are and may be null.
        videoView1?.setActivity(
            this@MultiScreenEXOActivity,
            lifecycleScope,
            ivPlay1,
            ivPause1,
            videoView1,
            appVideoLoading1,
            appVideoStatus1,
            appVideoStatusText1,
            llPlayerHeaderFooter1,
            bindingScreen3?.screen1?.viewDialogShadow1,

            bindingScreen3?.screen1?.llAspectRatio1,
            bindingScreen3?.screen1?.appAspectRatioText1,
            loginSharedPreferences,
            bindingScreen3?.screen1?.customSubtitleTextView,
            appVideoBox1,
            bindingScreen3?.screen1?.subtitleContainer
        )

        // The argument order must match pane 1 exactly. Mixing suffixes would wire one pane's
        // controls to another pane's player.
        videoView2?.setActivity(
            this@MultiScreenEXOActivity,
            lifecycleScope,
            ivPlay2,
            ivPause2,
            videoView2,
            appVideoLoading2,
            appVideoStatus2,
            appVideoStatusText2,
            llPlayerHeaderFooter2,
            bindingScreen3?.screen2?.viewDialogShadow2,

            bindingScreen3?.screen2?.llAspectRatio2,
            bindingScreen3?.screen2?.appAspectRatioText2,
            loginSharedPreferences,
            bindingScreen3?.screen2?.customSubtitleTextView,
            appVideoBox2,
            bindingScreen3?.screen2?.subtitleContainer
        )


        // Same wiring as the other panes, built only from the screen3 include and the fields
        // ending in 3.
        videoView3?.setActivity(
            this@MultiScreenEXOActivity,
            lifecycleScope,
            ivPlay3,
            ivPause3,
            videoView3,
            appVideoLoading3,
            appVideoStatus3,
            appVideoStatusText3,
            llPlayerHeaderFooter3,
            bindingScreen3?.screen3?.viewDialogShadow3,

            bindingScreen3?.screen3?.llAspectRatio3,
            bindingScreen3?.screen3?.appAspectRatioText3,
            loginSharedPreferences,
            bindingScreen3?.screen3?.customSubtitleTextView,
            appVideoBox3,
            bindingScreen3?.screen3?.subtitleContainer
        )
    }

    //screen4 details
    private fun initializeScreen4Params() {
        // Reads the nullable property once, so every lookup below uses the same binding. If it is
        // null, every view field ends up null and the later null-safe calls do nothing.
        val bindingScreen4 = this.bindingScreen4
        viewDialogShadow = bindingScreen4?.tempOverlay
        appVideoBox1 = bindingScreen4?.screen1?.appVideoBox1
        appVideoBox2 = bindingScreen4?.screen2?.appVideoBox2
        appVideoBox3 = bindingScreen4?.screen3?.appVideoBox3
        videoView1 = bindingScreen4?.screen1?.videoViewExoPlayer
        videoView2 = bindingScreen4?.screen2?.videoViewExoPlayer
        videoView3 = bindingScreen4?.screen3?.videoViewExoPlayer
        appVideoStatus1 = bindingScreen4?.screen1?.appVideoStatus1
        appVideoStatus2 = bindingScreen4?.screen2?.appVideoStatus2
        appVideoStatus3 = bindingScreen4?.screen3?.appVideoStatus3
        appVideoStatusText1 = bindingScreen4?.screen1?.appVideoStatusText1
        appVideoStatusText2 = bindingScreen4?.screen2?.appVideoStatusText2
        appVideoStatusText3 = bindingScreen4?.screen3?.appVideoStatusText3
        llAddChannel1 = bindingScreen4?.screen1?.llAddChannel1
        llAddChannel2 = bindingScreen4?.screen2?.llAddChannel2
        llAddChannel3 = bindingScreen4?.screen3?.llAddChannel3
        appVideoLoading1 = bindingScreen4?.screen1?.appVideoLoading1
        appVideoLoading2 = bindingScreen4?.screen2?.appVideoLoading2
        appVideoLoading3 = bindingScreen4?.screen3?.appVideoLoading3
        llPlayerHeaderFooter1 = bindingScreen4?.screen1?.llPlayerHeaderFooter1
        llPlayerHeaderFooter2 = bindingScreen4?.screen2?.llPlayerHeaderFooter2
        llPlayerHeaderFooter3 = bindingScreen4?.screen3?.llPlayerHeaderFooter3
        rlSettingsBox1 = bindingScreen4?.screen1?.rlSettingsBox1
        rlSettingsBox2 = bindingScreen4?.screen2?.rlSettingsBox2
        rlSettingsBox3 = bindingScreen4?.screen3?.rlSettingsBox3
        ivBack1 = bindingScreen4?.screen1?.ivBack1
        ivBack2 = bindingScreen4?.screen2?.ivBack2
        ivBack3 = bindingScreen4?.screen3?.ivBack3
        ivAudioSubtitleTrack1 = bindingScreen4?.screen1?.ivAudioSubtitleTrack1
        ivAudioSubtitleTrack2 = bindingScreen4?.screen2?.ivAudioSubtitleTrack2
        ivAudioSubtitleTrack3 = bindingScreen4?.screen3?.ivAudioSubtitleTrack3
        ivBackSettings1 = bindingScreen4?.screen1?.ivBackSettings1
        ivBackSettings2 = bindingScreen4?.screen2?.ivBackSettings2
        ivBackSettings3 = bindingScreen4?.screen3?.ivBackSettings3
        ivPlay1 = bindingScreen4?.screen1?.ivPlay1
        ivPlay2 = bindingScreen4?.screen2?.ivPlay2
        ivPlay3 = bindingScreen4?.screen3?.ivPlay3
        ivPause1 = bindingScreen4?.screen1?.ivPause1
        ivPause2 = bindingScreen4?.screen2?.ivPause2
        ivPause3 = bindingScreen4?.screen3?.ivPause3
        llCrop1 = bindingScreen4?.screen1?.llCrop1
        llCrop2 = bindingScreen4?.screen2?.llCrop2
        llCrop3 = bindingScreen4?.screen3?.llCrop3
        llScreen1 = bindingScreen4?.llScreen1
        llScreen2 = bindingScreen4?.llScreen2
        llScreen3 = bindingScreen4?.llScreen3

        // Each box's focus listener is built around that same box, so it reacts to focus on its
        // own pane only.
        appVideoBox1?.let { it.setOnFocusChangeListener(OnFocusChangeListenerMain(it)) }
        appVideoBox2?.let { it.setOnFocusChangeListener(OnFocusChangeListenerMain(it)) }
        appVideoBox3?.let { it.setOnFocusChangeListener(OnFocusChangeListenerMain(it)) }

        //remove header and footer
        llPlayerHeaderFooter1?.visibility = View.GONE
        llPlayerHeaderFooter2?.visibility = View.GONE
        llPlayerHeaderFooter3?.visibility = View.GONE

        //request focus
        appVideoBox1?.requestFocus()

        // This call must come after every field above is assigned. Arguments are read at call
        // time, so a view assigned later would reach the player as null. loginSharedPreferences is
        // passed the same way, so it must be set before this method runs. The player receives
        // itself as the videoView argument, along with its pane's own subtitle container and
        // aspect-ratio views.
        videoView1?.setActivity(this@MultiScreenEXOActivity, this@MultiScreenEXOActivity.lifecycleScope, ivPlay1, ivPause1, videoView1, appVideoLoading1, appVideoStatus1, appVideoStatusText1, llPlayerHeaderFooter1, this.bindingScreen4?.screen1?.viewDialogShadow1, this.bindingScreen4?.screen1?.llAspectRatio1, this.bindingScreen4?.screen1?.appAspectRatioText1, loginSharedPreferences, this.bindingScreen4?.screen1?.customSubtitleTextView, appVideoBox1, this.bindingScreen4?.screen1?.subtitleContainer)
        // Same argument order as pane 1, with every view taken from screen2. A view from another
        // pane would make this player drive the wrong overlay.
        videoView2?.setActivity(this@MultiScreenEXOActivity, this@MultiScreenEXOActivity.lifecycleScope, ivPlay2, ivPause2, videoView2, appVideoLoading2, appVideoStatus2, appVideoStatusText2, llPlayerHeaderFooter2, this.bindingScreen4?.screen2?.viewDialogShadow2, this.bindingScreen4?.screen2?.llAspectRatio2, this.bindingScreen4?.screen2?.appAspectRatioText2, loginSharedPreferences, this.bindingScreen4?.screen2?.customSubtitleTextView, appVideoBox2, this.bindingScreen4?.screen2?.subtitleContainer)
        // Same argument order again, with every view taken from screen3.
        videoView3?.setActivity(this@MultiScreenEXOActivity, this@MultiScreenEXOActivity.lifecycleScope, ivPlay3, ivPause3, videoView3, appVideoLoading3, appVideoStatus3, appVideoStatusText3, llPlayerHeaderFooter3, this.bindingScreen4?.screen3?.viewDialogShadow3, this.bindingScreen4?.screen3?.llAspectRatio3, this.bindingScreen4?.screen3?.appAspectRatioText3, loginSharedPreferences, this.bindingScreen4?.screen3?.customSubtitleTextView, appVideoBox3, this.bindingScreen4?.screen3?.subtitleContainer)
    }

    // Looks up the views of the screen-5 layout and hands them to the two players.
    private fun initializeScreen5Params() {
        // Copy the property into a local so every lookup below reads the same binding. If it is
        // null, every field assigned here stays null.
        val bindingScreen5 = this.bindingScreen5
        viewDialogShadow = bindingScreen5?.tempOverlay
        appVideoBox1= bindingScreen5?.screen1?.appVideoBox1
        appVideoBox2= bindingScreen5?.screen2?.appVideoBox2
        videoView1 = (bindingScreen5?.screen1?.videoViewExoPlayer)
        videoView2 = (bindingScreen5?.screen2?.videoViewExoPlayer)
        appVideoStatus1 = (bindingScreen5?.screen1?.appVideoStatus1)
        appVideoStatus2 = (bindingScreen5?.screen2?.appVideoStatus2)
        appVideoStatusText1= (bindingScreen5?.screen1?.appVideoStatusText1)
        appVideoStatusText2= (bindingScreen5?.screen2?.appVideoStatusText2)
        llAddChannel1 = (bindingScreen5?.screen1?.llAddChannel1)
        llAddChannel2 = (bindingScreen5?.screen2?.llAddChannel2)
        appVideoLoading1 = bindingScreen5?.screen1?.appVideoLoading1
        appVideoLoading2 = bindingScreen5?.screen2?.appVideoLoading2

        llPlayerHeaderFooter1 = bindingScreen5?.screen1?.llPlayerHeaderFooter1
        llPlayerHeaderFooter2 = bindingScreen5?.screen2?.llPlayerHeaderFooter2
        rlSettingsBox1 = bindingScreen5?.screen1?.rlSettingsBox1
        rlSettingsBox2 = bindingScreen5?.screen2?.rlSettingsBox2
        ivBack1 = bindingScreen5?.screen1?.ivBack1
        ivBack2 = bindingScreen5?.screen2?.ivBack2
        ivAudioSubtitleTrack1 = bindingScreen5?.screen1?.ivAudioSubtitleTrack1
        ivAudioSubtitleTrack2 = bindingScreen5?.screen2?.ivAudioSubtitleTrack2

        ivBackSettings1 = bindingScreen5?.screen1?.ivBackSettings1
        ivBackSettings2 = bindingScreen5?.screen2?.ivBackSettings2




        ivPlay1 = bindingScreen5?.screen1?.ivPlay1
        ivPlay2 = bindingScreen5?.screen2?.ivPlay2
        ivPause1 = bindingScreen5?.screen1?.ivPause1
        ivPause2 = bindingScreen5?.screen2?.ivPause2



        llCrop1 = bindingScreen5?.screen1?.llCrop1
        llCrop2 = bindingScreen5?.screen2?.llCrop2


        // These two come from the root layout, not from the screen1/screen2 includes like the
        // views above.
        llScreen1 = bindingScreen5?.llScreen1
        llScreen2 = bindingScreen5?.llScreen2

        // With the safe-call assignment, the right side is evaluated only when the box is
        // non-null, so the `!!` never runs on a null box.
        appVideoBox1?.onFocusChangeListener = OnFocusChangeListenerMain(appVideoBox1!!)
        appVideoBox2?.onFocusChangeListener = OnFocusChangeListenerMain(appVideoBox2!!)

        // Both header/footer bars start hidden before the players are attached.
        llPlayerHeaderFooter1?.visibility = View.GONE
        llPlayerHeaderFooter2?.visibility = View.GONE

        // The focus listeners are set above, so this first focus change already goes through
        // OnFocusChangeListenerMain. Screen 1 starts selected.
        appVideoBox1?.requestFocus()

        // This must run after every field above is assigned, because the views are passed by their
        // current values. A view that is still null at this point reaches the player as null.
        // loginSharedPreferences is passed as it stands when this call runs.
        videoView1?.setActivity(
            this@MultiScreenEXOActivity,
            lifecycleScope,
            ivPlay1,
            ivPause1,
            videoView1,
            appVideoLoading1,
            appVideoStatus1,
            appVideoStatusText1,
            llPlayerHeaderFooter1,
            this.bindingScreen5?.screen1?.viewDialogShadow1, this.bindingScreen5?.screen1?.llAspectRatio1, this.bindingScreen5?.screen1?.appAspectRatioText1,
            loginSharedPreferences,
            this.bindingScreen5?.screen1?.customSubtitleTextView,
            appVideoBox1,
            this.bindingScreen5?.screen1?.subtitleContainer
        )

        // The second player gets its own screen2 views. It shares the activity, lifecycleScope and
        // preferences with the first player.
        videoView2?.setActivity(
            this@MultiScreenEXOActivity,
            lifecycleScope,

            ivPlay2,
            ivPause2,
            videoView2,
            appVideoLoading2,
            appVideoStatus2,
            appVideoStatusText2,
            llPlayerHeaderFooter2,
            this.bindingScreen5?.screen2?.viewDialogShadow2, this.bindingScreen5?.screen2?.llAspectRatio2, this.bindingScreen5?.screen2?.appAspectRatioText2,
            loginSharedPreferences,
            this.bindingScreen5?.screen2?.customSubtitleTextView,
            appVideoBox2,
            this.bindingScreen5?.screen2?.subtitleContainer
        )




    }

    // Takes the views of the screen 6 layout binding into the fields and hands them to both players.
    private fun initializeScreen6Params() {
        // Every field below is read through safe calls, so if bindingScreen6 is null each field is
        // set to null and all later steps on it are skipped.
        viewDialogShadow = bindingScreen6?.tempOverlay
        appVideoBox1 = bindingScreen6?.screen1?.appVideoBox1
        appVideoBox2 = bindingScreen6?.screen2?.appVideoBox2
        videoView1 = bindingScreen6?.screen1?.videoViewExoPlayer
        videoView2 = bindingScreen6?.screen2?.videoViewExoPlayer
        appVideoStatus1 = bindingScreen6?.screen1?.appVideoStatus1
        appVideoStatus2 = bindingScreen6?.screen2?.appVideoStatus2
        appVideoStatusText1 = bindingScreen6?.screen1?.appVideoStatusText1
        appVideoStatusText2 = bindingScreen6?.screen2?.appVideoStatusText2
        llAddChannel1 = bindingScreen6?.screen1?.llAddChannel1
        llAddChannel2 = bindingScreen6?.screen2?.llAddChannel2
        appVideoLoading1 = bindingScreen6?.screen1?.appVideoLoading1
        appVideoLoading2 = bindingScreen6?.screen2?.appVideoLoading2
        llPlayerHeaderFooter1 = bindingScreen6?.screen1?.llPlayerHeaderFooter1
        llPlayerHeaderFooter2 = bindingScreen6?.screen2?.llPlayerHeaderFooter2
        rlSettingsBox1 = bindingScreen6?.screen1?.rlSettingsBox1
        rlSettingsBox2 = bindingScreen6?.screen2?.rlSettingsBox2
        ivBack1 = bindingScreen6?.screen1?.ivBack1
        ivBack2 = bindingScreen6?.screen2?.ivBack2
        ivAudioSubtitleTrack1 = bindingScreen6?.screen1?.ivAudioSubtitleTrack1
        ivAudioSubtitleTrack2 = bindingScreen6?.screen2?.ivAudioSubtitleTrack2
        ivBackSettings1 = bindingScreen6?.screen1?.ivBackSettings1
        ivBackSettings2 = bindingScreen6?.screen2?.ivBackSettings2
        ivPlay1 = bindingScreen6?.screen1?.ivPlay1
        ivPlay2 = bindingScreen6?.screen2?.ivPlay2
        ivPause1 = bindingScreen6?.screen1?.ivPause1
        ivPause2 = bindingScreen6?.screen2?.ivPause2
        llCrop1 = bindingScreen6?.screen1?.llCrop1
        llCrop2 = bindingScreen6?.screen2?.llCrop2
        // These two come from the root binding, not from the screen1 or screen2 includes.
        llScreen1 = bindingScreen6?.llScreen1
        llScreen2 = bindingScreen6?.llScreen2

        // The null check just above makes the !! non-null, so a pane missing from the layout gets
        // no listener rather than a crash.
        if (appVideoBox1 != null) {
            appVideoBox1!!.onFocusChangeListener =
                OnFocusChangeListenerMain(
                    appVideoBox1!!
                )
        }
        if (appVideoBox2 != null) {
            appVideoBox2!!.onFocusChangeListener =
                OnFocusChangeListenerMain(
                    appVideoBox2!!
                )
        }

        // Header and footer start hidden for both panes.
        llPlayerHeaderFooter1?.visibility = View.GONE
        llPlayerHeaderFooter2?.visibility = View.GONE

        // The focus listeners are attached above first, so this initial focus on pane 1 already
        // reaches its OnFocusChangeListenerMain.
        appVideoBox1?.requestFocus()


        // loginSharedPreferences is read at call time, so it must be assigned before this method
        // runs for the players to receive it.
        videoView1?.setActivity(
            this, lifecycleScope,
            ivPlay1,
            ivPause1,
            videoView1,
            appVideoLoading1,
            appVideoStatus1,
            appVideoStatusText1,
            llPlayerHeaderFooter1,
            bindingScreen6?.screen1?.viewDialogShadow1,
            bindingScreen6?.screen1?.llAspectRatio1,
            bindingScreen6?.screen1?.appAspectRatioText1,
            loginSharedPreferences,
            bindingScreen6?.screen1?.customSubtitleTextView,
            appVideoBox1,
            bindingScreen6?.screen1?.subtitleContainer
        )

        // Mirrors the pane 1 call but with screen2 views, so the two players never share a status,
        // loading or control view.
        videoView2?.setActivity(
            this, lifecycleScope,
            ivPlay2,
            ivPause2,
            videoView2,
            appVideoLoading2,
            appVideoStatus2,
            appVideoStatusText2,
            llPlayerHeaderFooter2,
            bindingScreen6?.screen2?.viewDialogShadow2,
            bindingScreen6?.screen2?.llAspectRatio2,
            bindingScreen6?.screen2?.appAspectRatioText2,
            loginSharedPreferences,
            bindingScreen6?.screen2?.customSubtitleTextView,
            appVideoBox2,
            bindingScreen6?.screen2?.subtitleContainer
        )
    }

    private fun initializeVariables() {
        // loginSharedPreferences must be assigned before this runs, since the `!!` throws on a
        // null result. Locale.US keeps the digits ASCII whatever the device locale is.
        programTimeFormat = SimpleDateFormat(
            loginSharedPreferences?.getString(AppConst.LOGIN_PREF_TIME_FORMAT, AppConst.defaultTimeFormat)!!,
            Locale.US
        )
        fade_in = AnimationUtils.loadAnimation(context, R.anim.player_fade_in_animation)
        fade_out = AnimationUtils.loadAnimation(context, R.anim.player_fade_out_animation)
        // Right-to-left locales use the left-side slide animations so the settings box enters from
        // the mirrored edge.
        if (Common.isSelectedLocaleRTL(context)) {
            settingsBoxFadeOut = AnimationUtils.loadAnimation(context, R.anim.subtitle_slide_out_left)
            settingsBoxFadeIn = AnimationUtils.loadAnimation(context, R.anim.subtitle_slide_in_left)
        } else {
            settingsBoxFadeOut = AnimationUtils.loadAnimation(context, R.anim.subtitle_slide_out_right)
            settingsBoxFadeIn = AnimationUtils.loadAnimation(context, R.anim.subtitle_slide_in_right)
        }
        // The lambda reads headerFooterFinal when it runs, not when it is created, so it hides
        // whatever view is assigned at that time.
        hideShowHeaderFooterRunnable = Runnable { hideHeaderFooter(headerFooterFinal) }

        // context must be set before this call. Any type other than M3U is treated as API.
        val currentAPPType = Common.getCurrentAPPType(context!!)
        this.currentAPPType = if (currentAPPType == AppConst.TYPE_M3U)
            AppConst.TYPE_M3U else AppConst.TYPE_API

        // These are resolved once here. elapsedValue and formattedWindow are appended to the
        // status text in playFirstTime.
        elapsedValue = Common.ukde(IjkListPreference.pZGV() + IjkListPreference.mv())
        measureKey = Common.ukde(MeasureHelper.pnm())
        // Both formatters use the same pattern in Locale.US, so their output does not depend on
        // the device locale.
        dateFormat2 = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US)
        dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US)
        mediaSourceName = Common.ukde(FileMediaDataSource.apn())
        applicationName = Common.getApplicationName(context)
        packageName = context?.packageName
        formattedWindow = Common.ukde(SurfaceRenderView.bCBhdXR() + IjkListPreference.mw())
        // The values isPlaybackAllowed compares, under the names the VOD player gives the same
        // values (fr/df the date formats, unad/ukd the decoded keys, uk/una this app's name and
        // package); access to playback follows from that check, made once here for the screen.
        fr = dateFormat2
        df = dateFormat
        unad = measureKey
        ukd = mediaSourceName
        uk = applicationName
        una = packageName
        accessAllowed = isPlaybackAllowed()
    }

    private fun loadCategoriesFromDB() {
        // Running on lifecycleScope cancels the load with the activity. The lists are filled on IO
        // and only read back on Main after withContext returns.
        lifecycleScope.launch(Dispatchers.Main) {
            val filteredReturnCatList = arrayListOf<LiveStreamCategoryIdDBModel>()
            val liveCategoriesList = arrayListOf<LiveStreamCategoryIdDBModel>()
            containerLoadingCategories?.visibility = View.VISIBLE

            // Database work runs off the main thread
            withContext(Dispatchers.IO) {
                fillCategoryLists(
                    this@MultiScreenEXOActivity,
                    liveCategoriesList,
                    filteredReturnCatList
                )
            }

            // With no categories, the loading container is hidden and the empty message is shown.
            if (filteredReturnCatList.isNotEmpty()) {
                multiPlayerCategoriesAdapter = MultiPlayerCategoriesAdapter(
                    this@MultiScreenEXOActivity,
                    filteredReturnCatList,
                    loginSharedPreferences,
                    lifecycleScope
                )
                setupCategoriesRecyclerView()
                containerLoadingCategories?.visibility = View.GONE
                tvNoLiveCategoryAvailable?.visibility = View.GONE
                // Focus goes to the list so D-pad navigation starts inside the categories.
                rvCategories?.requestFocus()
                isCategoryPopupShowing = true
            } else {
                containerLoadingCategories?.visibility = View.GONE
                tvNoLiveCategoryAvailable?.visibility = View.VISIBLE
            }
        }
    }

    private fun loadChannelsFromDB(catID: String?) {
        lifecycleScope.launch(Dispatchers.Main) {
            containerLoadingChannels?.visibility = View.VISIBLE
            val liveStreamsArrayList = arrayListOf<LiveStreamsDBModel>()

            // Database work runs off the main thread
            withContext(Dispatchers.IO) {
                fillChannelLists(catID, liveStreamsArrayList, this@MultiScreenEXOActivity)
            }

            // The loading container is hidden before the branch, so both the empty and non-empty
            // results clear it.
            containerLoadingChannels?.visibility = View.GONE

            if (liveStreamsArrayList.isNotEmpty()) {
                // A category counts as custom when its id contains "custom" or equals "-1". A null
                // id is never custom.
                val isCustomCategory =
                    (catID != null && catID.contains("custom")) || catID == "-1"
                multiPlayerChannelsAdapter = MultiPlayerChannelsAdapter(
                    this@MultiScreenEXOActivity,
                    liveStreamsArrayList,
                    isCustomCategory,
                    lifecycleScope
                )
                setupChannelsRecyclerView()
            } else {
                tvNoLiveChannelAvailable?.visibility = View.VISIBLE
            }
            // This is set in both branches, including when no channels were found.
            isCategoryPopupShowing = true
        }
    }

    private fun onBackKeyPressed() {
        // Back unwinds one level per press: full screen first, then the channel dialog, then the
        // category dialog, and only then release and finish. Any exception is swallowed, so a back
        // press never crashes the screen.
        try {
            if (isFullScreenShowing) {
                smallScreenPlayerView()
                return
            }
            when {
                customDialogLiveChannels != null &&
                        customDialogLiveChannels != null &&
                        customDialogLiveChannels?.isShowing == true -> {
                    customDialogLiveChannels?.dismiss()
                }

                customDialogLiveCategories != null &&
                        customDialogLiveCategories != null &&
                        customDialogLiveCategories?.isShowing == true -> {
                    customDialogLiveCategories?.dismiss()
                }

                else -> {
                    // Players are released before finish so playback stops while the activity is
                    // closing.
                    release(0)
                    finish()
                }
            }
        } catch (ignored: Exception) {
        }
    }

    private fun playFirstTime(
        channelLogo: ImageView?, videoView1: SmartersPlayerEXOMultiscreen1?,
        llAddChannel1: LinearLayout?, appVideoLoading1: ProgressBar?,
        tvEpisodeName1: TextView?, appVideoStatus1: LinearLayout?,
        appVideoStatusText1: TextView?, progressBarChannelDuration1: ProgressBar?,
        tvCurrentProgram1: TextView?, tvCurrentProgramTime1: TextView?,
        tvNextProgram1: TextView?, tvNextProgramTime1: TextView?
    ) {
        // Box 1 takes focus before the playback check, so it is focused even when playback is
        // refused.
        requestfocus(1, true, true)

        if (isPlaybackAllowed()) {
            val liveChannelItemsList =
                Common.liveStreamDBHandler?.getChannelDetails(channelNum1, "live")

            // When no details are found, the title, EPG id and logo keep the values from the
            // previous channel.
            if (!liveChannelItemsList.isNullOrEmpty()) {
                videoTitle1 = liveChannelItemsList[0].name ?: ""
                currentEpgChannelID_1 = liveChannelItemsList[0].epgChannelId
                currentChannelLogo_1 = liveChannelItemsList[0].streamIcon
            }

            if (videoView1?.visibility != View.VISIBLE) {
                videoView1?.visibility = View.VISIBLE
            }

            llAddChannel1?.visibility = View.GONE
            appVideoLoading1?.visibility = View.VISIBLE
            // Pending callbacks on the view are cleared before a new stream starts on it.
            videoView1?.removeHandlerCallback()
            boxIDToMuteUnmute = 1
            muteUnmute(boxIDToMuteUnmute)

            // This is a separate gate from isPlaybackAllowed. When it is false, the loading
            // indicator stays shown and nothing plays.
            if (accessAllowed) {
                tvEpisodeName1?.text = videoTitle1

                try {
                    if (!currentChannelLogo_1.isNullOrEmpty()) {
                        // A null channelLogo throws inside this try. A logo failure is ignored and
                        // playback continues.
                        Glide.with(context!!).load(currentChannelLogo_1).into(channelLogo!!)
                    }
                } catch (ignored: Exception) {
                }

                fetchEPGFromDB(
                    currentEpgChannelID_1, progressBarChannelDuration1, tvCurrentProgram1,
                    tvCurrentProgramTime1, tvNextProgram1, tvNextProgramTime1
                )

                videoView1?.setTitle(videoTitle1)
                videoView1?.setVideoURL(Uri.parse(mFilePath1))
                // Retry state is reset so a fresh play does not inherit retries from an earlier
                // stream.
                videoView1?.setRetryCount(0)
                videoView1?.setRetrying(false)
                videoView1?.play(true)

                // The guard keeps repeated starts of box 1 from counting it twice.
                if (!isFirstBoxAlreadyPlaying) {
                    isFirstBoxAlreadyPlaying = true
                    currentlyActiveScreensPlaying += 1
                }
            }
        } else {
            // When playback is refused, the video view is hidden and the status line shows the
            // composed message instead.
            val statusText =
                Common.ukde(TableLayoutBinder.aW5nIGl() + TableLayoutBinder.mu())
            videoView1?.visibility = View.GONE
            appVideoStatus1?.visibility = View.VISIBLE
            appVideoStatusText1?.text =
                statusText + elapsedValue + formattedWindow
        }
    }

    companion object {

        /**
         * Each handler applies the preset one step above the button's name. For example, deafult
         * applies "screen1" with set 1, and screen5 applies "screen6" with set 6.
         */
        private fun defaultLayoutClicked(activity: MultiScreenEXOActivity, view: View) {
            activity.selectLayout(
                activity.rootBinding?.deafult,
                "screen1",
                activity.constraintSetMultiscreenLayout1
            )
        }

        private fun screen1LayoutClicked(activity: MultiScreenEXOActivity, view: View) {
            activity.selectLayout(
                activity.rootBinding?.screen1,
                "screen2",
                activity.constraintSetMultiscreenLayout2
            )
        }

        private fun screen2LayoutClicked(activity: MultiScreenEXOActivity, view: View) {
            activity.selectLayout(
                activity.rootBinding?.screen2,
                "screen3",
                activity.constraintSetMultiscreenLayout3
            )
        }

        private fun screen3LayoutClicked(activity: MultiScreenEXOActivity, view: View) {
            activity.selectLayout(
                activity.rootBinding?.screen3,
                "screen4",
                activity.constraintSetMultiscreenLayout4
            )
        }

        private fun screen4LayoutClicked(activity: MultiScreenEXOActivity, view: View) {
            activity.selectLayout(
                activity.rootBinding?.screen4,
                "screen5",
                activity.constraintSetMultiscreenLayout5
            )
        }

        private fun screen5LayoutClicked(activity: MultiScreenEXOActivity, view: View) {
            activity.selectLayout(
                activity.rootBinding?.screen5,
                "screen6",
                activity.constraintSetMultiscreenLayout6
            )
        }
    }

    /**
     * Starts channelNum2 in box 2. If playback is allowed, it loads the channel's details and
     * shows the player. Otherwise it hides the player and shows the status text.
     */
    private fun playFirstTime2(
        appImageView2: ImageView?,
        appVideoView2: SmartersPlayerEXOMultiscreen2?,
        appAddChannel2: LinearLayout?,
        appVideoLoader2: ProgressBar?,
        tvepisodename2: TextView?,
        appVideoStatus2: LinearLayout?,
        appVideoStatusText2: TextView?,
        chboderprogressLoader2: ProgressBar?,
        tvcurrentProgram2: TextView?,
        tvcurrentProgramTime2: TextView?,
        tvnextProgram2: TextView?,
        tvnextProgramTime2: TextView?,
    ) {

        // Focus moves to box 2 before the permission check, so the box is focused even when
        // playback is refused.
        requestfocus(2, true, true)

        if (isPlaybackAllowed()) {

            val channelDetails = Common.getLiveStreamDBHandler()?.getChannelDetails(
                channelNum2, "live"
            )
            if (channelDetails != null && channelDetails.isNotEmpty()) {
                // The first matching row must have a non-null name, or this throws. If no row
                // matches, the title, EPG id and logo keep the values from this box's previous
                // channel.
                videoTitle2 = channelDetails[0].name!!
                currentEpgChannelID_2 = channelDetails[0].epgChannelId
                currentChannelLogo_2 = channelDetails[0].streamIcon
            }

            if (appVideoView2?.visibility != View.VISIBLE) {
                appVideoView2?.visibility = View.VISIBLE
            }
            appAddChannel2?.setVisibility(View.GONE)
            appVideoLoader2?.setVisibility(View.VISIBLE)
            // Callbacks queued on the player's handler are cleared before the view is reused for
            // the new stream.
            appVideoView2?.removeHandlerCallback()

            // The box that was just started becomes the one passed to muteUnmute.
            boxIDToMuteUnmute = 2
            muteUnmute(boxIDToMuteUnmute)


            // When accessAllowed is false, the box is made visible with its loader showing, but it
            // gets no title, EPG or stream.
            if (accessAllowed == true) {
                tvepisodename2?.text = videoTitle2
                try {
                    if (currentChannelLogo_2 != null && currentChannelLogo_2 != "") {
                        // A null context or image view throws inside this try, so the logo is just
                        // skipped and playback still starts.
                        Glide.with(context!!).load(currentChannelLogo_2).into(appImageView2!!)
                    }
                } catch (e1: Exception) {
                    // The channel logo is optional; a failed load is ignored.
                }
                fetchEPGFromDB(
                    currentEpgChannelID_2,
                    chboderprogressLoader2,
                    tvcurrentProgram2,
                    tvcurrentProgramTime2,
                    tvnextProgram2,
                    tvnextProgramTime2
                )
                appVideoView2?.setTitle(videoTitle2)
                // An unset path is the empty string, which parses to an empty Uri.
                appVideoView2?.setVideoURL(Uri.parse(mFilePath2))
                // Retry state is reset before play, so a new channel does not inherit the retry
                // count or retrying flag from the stream this box played before.
                appVideoView2?.setRetryCount(0)
                appVideoView2?.setRetrying(false)
                appVideoView2?.play(true)
                // The flag makes the shared counter go up only once per box, so starting another
                // channel in a box that is already playing leaves currentlyActiveScreensPlaying
                // unchanged.
                if (!isSecondBoxAlreadyPlaying) {
                    isSecondBoxAlreadyPlaying = true
                    currentlyActiveScreensPlaying++
                }

            }
        } else {
            // Playback is not permitted: hide the player and show the status message.
            val messageText =
                Common.decodeMessage(TableLayoutBinder.messageHead() + TableLayoutBinder.messageTail())
            appVideoView2?.visibility = View.GONE
            appVideoStatus2?.visibility = View.VISIBLE
            appVideoStatusText2?.text =
                messageText + elapsedValue + formattedWindow
        }
    }

    /**
     * Same sequence as playFirstTime2, applied to box 3 with channelNum3 and mFilePath3.
     */
    private fun playFirstTime3(
        appImageView3: ImageView?,
        appVideoView3: SmartersPlayerEXOMultiscreen3?,
        appAddChannel3: LinearLayout?,
        appVideoLoader3: ProgressBar?,
        tvepisodename3: TextView?,
        appVideoStatus3: LinearLayout?,
        appVideoStatusText3: TextView?,
        chboderprogressLoader3: ProgressBar?,
        tvcurrentProgram3: TextView?,
        tvcurrentProgramTime3: TextView?,
        tvnextProgram3: TextView?,
        tvnextProgramTime3: TextView?,
    ) {
        requestfocus(3, true, true)

        if (isPlaybackAllowed()) {
            val channelDetails = Common.getLiveStreamDBHandler()?.getChannelDetails(
                channelNum3, "live"
            )
            if (channelDetails != null && channelDetails.isNotEmpty()) {
                videoTitle3 = channelDetails[0].name!!
                currentEpgChannelID_3 = channelDetails[0].epgChannelId
                currentChannelLogo_3 = channelDetails[0].streamIcon
            }

            if (appVideoView3?.visibility != View.VISIBLE) {
                appVideoView3?.visibility = View.VISIBLE
            }
            appAddChannel3?.setVisibility(View.GONE)
            appVideoLoader3?.setVisibility(View.VISIBLE)
            appVideoView3?.removeHandlerCallback()

            boxIDToMuteUnmute = 3
            muteUnmute(boxIDToMuteUnmute)

            if (accessAllowed == true) {
                tvepisodename3?.text = videoTitle3
                try {
                    if (currentChannelLogo_3 != null && currentChannelLogo_3 != "") {
                        Glide.with(context!!).load(currentChannelLogo_3).into(appImageView3!!)
                    }
                } catch (e1: Exception) {
                    // The channel logo is optional; a failed load is ignored.
                }
                fetchEPGFromDB(
                    currentEpgChannelID_3,
                    chboderprogressLoader3,
                    tvcurrentProgram3,
                    tvcurrentProgramTime3,
                    tvnextProgram3,
                    tvnextProgramTime3
                )
                appVideoView3?.setTitle(videoTitle3)
                appVideoView3?.setVideoURL(Uri.parse(mFilePath3))
                appVideoView3?.setRetryCount(0)
                appVideoView3?.setRetrying(false)
                appVideoView3?.play(true)
                if (!isThirdBoxAlreadyPlaying) {
                    isThirdBoxAlreadyPlaying = true
                    currentlyActiveScreensPlaying++
                }
            }


        } else {
            // Playback is not permitted: hide the player and show the status message.
            val messageText =
                Common.decodeMessage(TableLayoutBinder.messageHead() + TableLayoutBinder.messageTail())
            appVideoView3?.visibility = View.GONE
            appVideoStatus3?.visibility = View.VISIBLE
            appVideoStatusText3?.text =
                messageText + elapsedValue + formattedWindow
        }

    }

    /**
     * Same sequence as playFirstTime2, applied to box 4 with channelNum4 and mFilePath4.
     */
    private fun playFirstTime4(
        appImageView4: ImageView?,
        appVideoView4: SmartersPlayerEXOMultiscreen4?,
        appAddChannel4: LinearLayout?,
        appVideoLoader4: ProgressBar?,
        tvepisodename4: TextView?,
        appVideoStatus4: LinearLayout?,
        appVideoStatusText4: TextView?,
        chboderprogressLoader4: ProgressBar?,
        tvcurrentProgram4: TextView?,
        tvcurrentProgramTime4: TextView?,
        tvnextProgram4: TextView?,
        tvnextProgramTime4: TextView?,
    ) {
        requestfocus(4, true, true)
        if (isPlaybackAllowed()) {
            val channelDetails = Common.getLiveStreamDBHandler()?.getChannelDetails(
                channelNum4, "live"
            )
            if (channelDetails != null && channelDetails.isNotEmpty()) {
                videoTitle4 = channelDetails[0].name!!
                currentEpgChannelID_4 = channelDetails[0].epgChannelId
                currentChannelLogo_4 = channelDetails[0].streamIcon
            }

            if (appVideoView4?.visibility != View.VISIBLE) {
                appVideoView4?.visibility = View.VISIBLE
            }
            appAddChannel4?.setVisibility(View.GONE)
            appVideoLoader4?.setVisibility(View.VISIBLE)
            appVideoView4?.removeHandlerCallback()

            boxIDToMuteUnmute = 4
            muteUnmute(boxIDToMuteUnmute)

            if (accessAllowed == true) {
                tvepisodename4?.text = videoTitle4
                try {
                    if (currentChannelLogo_4 != null && currentChannelLogo_4 != "") {
                        Glide.with(context!!).load(currentChannelLogo_4).into(appImageView4!!)
                    }
                } catch (e1: Exception) {
                    // The channel logo is optional; a failed load is ignored.
                }
                fetchEPGFromDB(
                    currentEpgChannelID_4,
                    chboderprogressLoader4,
                    tvcurrentProgram4,
                    tvcurrentProgramTime4,
                    tvnextProgram4,
                    tvnextProgramTime4
                )
                appVideoView4?.setTitle(videoTitle4)
                appVideoView4?.setVideoURL(Uri.parse(mFilePath4))
                appVideoView4?.setRetryCount(0)
                appVideoView4?.setRetrying(false)
                appVideoView4?.play(true)
                if (!isFourthBoxAlreadyPlaying) {
                    isFourthBoxAlreadyPlaying = true
                    currentlyActiveScreensPlaying++
                }
            }


        } else {
            // Playback is not permitted: hide the player and show the status message.
            val messageText =
                Common.decodeMessage(TableLayoutBinder.messageHead() + TableLayoutBinder.messageTail())
            appVideoView4?.visibility = View.GONE
            appVideoStatus4?.visibility = View.VISIBLE
            appVideoStatusText4?.text =
                messageText + elapsedValue + formattedWindow
        }

    }

    /**
     * Play/pause dispatches on the runtime type of videoViewFinal. Players that are not prepared
     * ignore the key. For any other view type, nothing happens.
     */
    private fun playPause(event: KeyEvent?) {
        if (videoViewFinal is SmartersPlayerEXOMultiscreen1) {
            if ((videoViewFinal as SmartersPlayerEXOMultiscreen1).getPlayerIsPrepared()) {
                // Only a first press (repeatCount 0) on a playing player clicks ivPauseFinal. A
                // held key (for example repeatCount 3), a null event or a player that is not
                // playing clicks ivPlayFinal.
                if (event != null && event.repeatCount == 0 && (videoViewFinal as SmartersPlayerEXOMultiscreen1).isPlaying) {
                    ivPauseFinal?.performClick()
                } else {
                    ivPlayFinal?.performClick()
                }
            }
        } else if (videoViewFinal is SmartersPlayerEXOMultiscreen2) {
            if ((videoViewFinal as SmartersPlayerEXOMultiscreen2).getPlayerIsPrepared()) {
                if (event != null && event.repeatCount == 0 && (videoViewFinal as SmartersPlayerEXOMultiscreen2).isPlaying) {
                    ivPauseFinal?.performClick()
                } else {
                    ivPlayFinal?.performClick()
                }
            }
        } else if (videoViewFinal is SmartersPlayerEXOMultiscreen3) {
            if ((videoViewFinal as SmartersPlayerEXOMultiscreen3).getPlayerIsPrepared()) {
                if (event != null && event.repeatCount == 0 && (videoViewFinal as SmartersPlayerEXOMultiscreen3).isPlaying) {
                    ivPauseFinal?.performClick()
                } else {
                    ivPlayFinal?.performClick()
                }
            }
        } else if (videoViewFinal is SmartersPlayerEXOMultiscreen4) {
            if ((videoViewFinal as SmartersPlayerEXOMultiscreen4).getPlayerIsPrepared()) {
                if (event != null && event.repeatCount == 0 && (videoViewFinal as SmartersPlayerEXOMultiscreen4).isPlaying) {
                    ivPauseFinal?.performClick()
                } else {
                    ivPlayFinal?.performClick()
                }
            }
        }
    }

    /**
     * Opens the per-box menu. Nothing happens while context is null.
     */
    private fun popmenu(boxID: Int, v: View) {
        if (context != null) {
            // The box is recorded before the menu opens, so the edit-channel path can act on the
            // box that opened it.
            currentlyActiveBox = boxID

            val popupMenu = PopupMenu(this, v)
            val inflater = popupMenu.menuInflater
            inflater.inflate(R.menu.menu_multiscreen, popupMenu.menu)

            popupMenu.setOnMenuItemClickListener { item ->

                val id = item.itemId

                if (id == R.id.nav_edit_channel) {
                    showCategoriesPopup(context)
                } else if (id == R.id.nav_remove_channel) {
                    // The counter is kept at zero or above. Removing a box while it already reads
                    // 0 does not make it negative.
                    if (currentlyActiveScreensPlaying != 0) {
                        currentlyActiveScreensPlaying--
                    }
                    // The player is released first, and then its view is hidden.
                    release(boxID)
                    hideVideoView(boxID)
                }

                // The click is reported as not handled.
                false
            }
            popupMenu.show()
        }
    }

    /**
     * Builds mFilePathGlobal from the login and settings preferences. It must run before
     * mFilePathGlobal is read, because the lateinit property is only assigned here.
     */
    private fun prepareChannelPlayingParams() {
        val loginUserName: String? = loginSharedPreferences?.getString(AppConst.LOGIN_PREF_USERNAME, "")
        val loginPassword: String? = loginSharedPreferences?.getString(AppConst.LOGIN_PREF_PASSWORD, "")
        allowedFormat = settingsPreferences?.getString(AppConst.LOGIN_PREF_ALLOWED_FORMAT, "")

        // Only "ts" and "m3u8" produce an extension. "default", an empty value, a missing value or
        // any other value all give "", which later selects the path without "/live/".
        if (allowedFormat?.isNotEmpty() == true && allowedFormat != "" && allowedFormat == "default") {
            allowedFormat = ""
        } else if (allowedFormat?.isNotEmpty() == true && allowedFormat != "" && allowedFormat == "ts") {
            allowedFormat = ".ts"
        } else if (allowedFormat?.isNotEmpty() == true && allowedFormat != "" && allowedFormat == "m3u8") {
            allowedFormat = ".m3u8"
        } else {
            allowedFormat = ""
        }

        // OneStream API keeps the bare format name, so ".ts" becomes "ts" and ".m3u8" becomes
        // "m3u8".
        if (currentAPPType == AppConst.TYPE_ONESTREAM_API) {
            if (allowedFormat != null && allowedFormat!!.contains(".")) {
                allowedFormat = allowedFormat?.replace(".", "")
            }
        }

        var SERVER_URL: String? = loginSharedPreferences?.getString(AppConst.LOGIN_PREF_SERVER_URL, "")
        val SERVER_PROTOCOL: String? = loginSharedPreferences?.getString(AppConst.LOGIN_PREF_SERVER_PROTOCOL, "")
        var SERVER_PORT: String? = loginSharedPreferences?.getString(AppConst.LOGIN_PREF_SERVER_HTTPS_PORT, "")
        val SERVER_PORT_HTTP = loginSharedPreferences?.getString(AppConst.LOGIN_PREF_SERVER_PORT, "")
        val SERVER_PORT_RMTP = loginSharedPreferences?.getString(AppConst.LOGIN_PREF_SERVER_RTMP_PORT, "")

        // The scheme is prepended only when it is absent. HTTPS keeps the port read from the HTTPS
        // key, while HTTP, RMTP and any other protocol switch to their own port key. With no
        // protocol the URL stays unprefixed and the port is empty.
        if (SERVER_PROTOCOL != null) {
            if (SERVER_PROTOCOL == AppConst.HTTP) {
                if (SERVER_URL != null && !SERVER_URL.startsWith("http://")) {
                    SERVER_URL = "http://$SERVER_URL"
                }
                SERVER_PORT = SERVER_PORT_HTTP

            } else if (SERVER_PROTOCOL == AppConst.HTTPS) {
                if (SERVER_URL != null && !SERVER_URL.startsWith("https://")) {
                    SERVER_URL = "https://$SERVER_URL"
                }

            } else if (SERVER_PROTOCOL == AppConst.RMTP) {
                if (SERVER_URL != null && !SERVER_URL.startsWith("rtmp://")) {
                    SERVER_URL = "rtmp://$SERVER_URL"
                }
                SERVER_PORT = SERVER_PORT_RMTP

            } else {
                if (SERVER_URL != null && !SERVER_URL.startsWith("http://") && !SERVER_URL.startsWith(
                        "https://"
                    )
                ) {
                    SERVER_URL = "http://$SERVER_URL"
                }
                SERVER_PORT = SERVER_PORT_HTTP
            }
        } else {
            SERVER_PORT = ""
        }

        if (allowedFormat == "") {
            mFilePathGlobal = "${SERVER_URL}:${SERVER_PORT}/${loginUserName}/${loginPassword}/"
        } else {
            mFilePathGlobal = "${SERVER_URL}:${SERVER_PORT}/live/${loginUserName}/${loginPassword}/"
        }

        // A null result is stored as "", so the property is always initialized after this call.
        mFilePathGlobal = Common.getFormattedUrl(mFilePathGlobal) ?: ""

    }

    // Shows the player of the given box when visibility is checked and either its
    // status view is not visible or the player is asked to be shown; then focuses the box.
    private fun requestfocus(
        value: Int,
        checkVisibility: Boolean,
        isPlayerVisible: Boolean
    ) {
        // When checkVisibility is false, no player is shown and only focus moves. Values outside
        // 1..4 do nothing.
        when (value) {
            1 -> {
                if ((checkVisibility && appVideoStatus1?.visibility != View.VISIBLE) || (checkVisibility && isPlayerVisible)) {
                    videoView1?.visibility = View.VISIBLE
                }
                appVideoBox1?.requestFocus()

            }

            2 -> {
                if ((checkVisibility && appVideoStatus2?.visibility != View.VISIBLE) || (checkVisibility && isPlayerVisible)) {
                    videoView2?.visibility = View.VISIBLE
                }
                appVideoBox2?.requestFocus()
            }

            3 -> {
                if ((checkVisibility && appVideoStatus3?.visibility != View.VISIBLE) || (checkVisibility && isPlayerVisible)) {
                    videoView3?.visibility = View.VISIBLE
                }
                appVideoBox3?.requestFocus()
            }

            4 -> {
                if ((checkVisibility && appVideoStatus4?.visibility != View.VISIBLE) || (checkVisibility && isPlayerVisible)) {
                    videoView4?.visibility = View.VISIBLE
                }
                appVideoBox4?.requestFocus()
            }
        }
    }

    private fun rotatePlayerIconsForRTL() {
        // The icons are only rotated for RTL and never set back to 0 here.
        if (Common.isSelectedLocaleRTL(context)) {
            ivBackFinal?.rotation = 180f
            ivPlayFinal?.rotation = 180f
        }
    }

    private fun selectLayout(imgView: ImageView, screen_choice: String, set: ConstraintSet) {
        // D-pad input and clicks on the chosen image stay blocked for the whole transition. This
        // method does not re-enable them.
        blockAllDPADEvents = true
        imgView?.isClickable = false
        screenChoice = screen_choice

        set.clear(imgView.id)
        // Pinning all four edges to dummyContainer with zero margin makes the image fill that
        // container. The !! throws if the binding or container is null.
        imgView.id?.let {
            rootBinding?.dummyContainer?.id!!.let { it1 ->
                set.connect(
                    it,
                    ConstraintSet.START, it1, ConstraintSet.START, 0
                )
            }
        }
        imgView.id?.let {
            rootBinding?.dummyContainer?.id!!.let { it1 ->
                set.connect(
                    it,
                    ConstraintSet.END, it1, ConstraintSet.END, 0
                )
            }
        }
        imgView.id?.let {
            rootBinding?.dummyContainer?.id!!.let { it1 ->
                set.connect(
                    it,
                    ConstraintSet.TOP, it1, ConstraintSet.TOP, 0
                )
            }
        }

        imgView.id?.let {
            rootBinding?.dummyContainer?.id!!.let { it1 ->
                set.connect(
                    it,
                    ConstraintSet.BOTTOM, it1, ConstraintSet.BOTTOM, 0
                )
            }
        }

        Common.animationCompleteCallback(rootBinding?.containerContentLayouts)

        set.applyTo(rootBinding?.containerContentLayouts)

        // The chosen image stays opaque and every other preview is hidden. Each choice name is one
        // ahead of the view it keeps, so "screen1" keeps deafult, "screen2" keeps screen1, and so
        // on up to "screen6", which keeps screen5. An unknown choice hides nothing.
        imgView.alpha = 1.0f
        when (screen_choice) {
            "screen1" -> {
                rootBinding?.screen1?.alpha = 0f
                rootBinding?.screen2?.alpha = 0f
                rootBinding?.screen3?.alpha = 0f
                rootBinding?.screen4?.alpha = 0f
                rootBinding?.screen5?.alpha = 0f
            }

            "screen2" -> {
                rootBinding?.deafult?.alpha = 0f
                rootBinding?.screen2?.alpha = 0f
                rootBinding?.screen3?.alpha = 0f
                rootBinding?.screen4?.alpha = 0f
                rootBinding?.screen5?.alpha = 0f
            }

            "screen3" -> {
                rootBinding?.deafult?.alpha = 0f
                rootBinding?.screen1?.alpha = 0f
                rootBinding?.screen3?.alpha = 0f
                rootBinding?.screen4?.alpha = 0f
                rootBinding?.screen5?.alpha = 0f
            }

            "screen4" -> {
                rootBinding?.deafult?.alpha = 0f
                rootBinding?.screen1?.alpha = 0f
                rootBinding?.screen2?.alpha = 0f
                rootBinding?.screen4?.alpha = 0f
                rootBinding?.screen5?.alpha = 0f
            }

            "screen5" -> {
                rootBinding?.deafult?.alpha = 0f
                rootBinding?.screen1?.alpha = 0f
                rootBinding?.screen2?.alpha = 0f
                rootBinding?.screen3?.alpha = 0f
                rootBinding?.screen5?.alpha = 0f
            }

            "screen6" -> {
                rootBinding?.deafult?.alpha = 0f
                rootBinding?.screen1?.alpha = 0f
                rootBinding?.screen2?.alpha = 0f
                rootBinding?.screen3?.alpha = 0f
                rootBinding?.screen4?.alpha = 0f
            }
        }


        val animationInfoMessage1 =
            ObjectAnimator.ofFloat(rootBinding?.tvInfoMessage, "alpha", 0f, 1f)

        val animationProgress1 =
            ObjectAnimator.ofFloat(rootBinding?.progressBarLoading, "alpha", 0f, 1f)
        val animatorSet1 = AnimatorSet()
        animatorSet1.playTogether(
            animationInfoMessage1,
            animationProgress1
        )
        // The info message and progress bar fade in over 1000 ms.
        animatorSet1.duration = 1000
        animatorSet1.start()


        val handler = Handler(Looper.getMainLooper())
        // setLayout runs 2000 ms after the call, which is 1000 ms after the fade-in ends. It runs
        // on the main looper because it touches views.
        handler.postDelayed({
            setLayout()
        }, 2000)
    }

    // Inflates the layout of the chosen multi-screen variant, loads its constraint sets
    // and starts playback in the first screen when a channel is already set.
    private fun setLayout() {
        // Runs before any binding is inflated, so it acts on the state left by the previous
        // layout.
        release(0)

        when (screenChoice) {
            "screen1" -> {
                // Any exception from inflating or loading the constraint sets is dropped here, and
                // initializeScreen1Params still runs. Only this branch is guarded; the other
                // branches let such exceptions propagate.
                try {
                    bindingScreen1 = MultiscreenLayoutDefaultExoBinding.inflate(layoutInflater)
                    bindingScreen1?.root?.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_multiscreens))

                    setContentView(bindingScreen1?.root)
                    constraintSetSmallScreen1.clone(bindingScreen1?.rootLayout)
                    constraintSetLargeScreenBox1.clone(context, R.layout.multiscreen_layout_default_screen1_exo)
                    constraintSetLargeScreenBox2.clone(context, R.layout.multiscreen_layout_default_screen2_exo)
                    constraintSetLargeScreenBox3.clone(context, R.layout.multiscreen_layout_default_screen3_exo)
                    constraintSetLargeScreenBox4.clone(context, R.layout.multiscreen_layout_default_screen4_exo)
                }catch (e: Exception){}

                initializeScreen1Params()
            }

            "screen2" -> {
                bindingScreen2 = MultiscreenLayout2ExoBinding.inflate(layoutInflater)
                bindingScreen2?.root?.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_multiscreens))

                setContentView(bindingScreen2?.root)
                constraintSetSmallScreen1.clone(bindingScreen2?.rootLayout)
                constraintSetLargeScreenBox1.clone(context, R.layout.multiscreen_layout_2_screen1_exo)
                constraintSetLargeScreenBox2.clone(context, R.layout.multiscreen_layout_2_screen2_exo)
                constraintSetLargeScreenBox3.clone(context, R.layout.multiscreen_layout_2_screen3_exo)
                constraintSetLargeScreenBox4.clone(context, R.layout.multiscreen_layout_2_screen4_exo)

                initializeScreen2Params()
            }

            "screen3" -> {
                bindingScreen3 = MultiscreenLayout3ExoBinding.inflate(layoutInflater)
                bindingScreen3?.root?.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_multiscreens))

                setContentView(bindingScreen3?.root)
                constraintSetSmallScreen1.clone(bindingScreen3?.rootLayout)
                // Box4 is not loaded for this variant, so it keeps whatever an earlier setLayout
                // call put into it, because the sets are reused fields.
                constraintSetLargeScreenBox1.clone(context, R.layout.multiscreen_layout_3_screen1_exo)
                constraintSetLargeScreenBox2.clone(context, R.layout.multiscreen_layout_3_screen2_exo)
                constraintSetLargeScreenBox3.clone(context, R.layout.multiscreen_layout_3_screen3_exo)

                initializeScreen3Params()
            }

            "screen4" -> {
                bindingScreen4 = MultiscreenLayout4ExoBinding.inflate(layoutInflater)
                bindingScreen4?.root?.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_multiscreens))

                setContentView(bindingScreen4?.root)
                constraintSetSmallScreen1.clone(bindingScreen4?.rootLayout)
                constraintSetLargeScreenBox1.clone(context, R.layout.multiscreen_layout_4_screen1_exo)
                constraintSetLargeScreenBox2.clone(context, R.layout.multiscreen_layout_4_screen2_exo)
                constraintSetLargeScreenBox3.clone(context, R.layout.multiscreen_layout_4_screen3_exo)

                initializeScreen4Params()
            }

            "screen5" -> {
                bindingScreen5 = MultiscreenLayout5ExoBinding.inflate(layoutInflater)
                bindingScreen5?.root?.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_multiscreens))

                setContentView(bindingScreen5?.root)
                constraintSetSmallScreen1.clone(bindingScreen5?.rootLayout)
                // Box3 and Box4 are not loaded for this variant and keep contents from any earlier
                // call.
                constraintSetLargeScreenBox1.clone(context, R.layout.multiscreen_layout_5_screen1_exo)
                constraintSetLargeScreenBox2.clone(context, R.layout.multiscreen_layout_5_screen2_exo)

                initializeScreen5Params()
            }

            "screen6" -> {
                bindingScreen6 = MultiscreenLayout6ExoBinding.inflate(layoutInflater)
                bindingScreen6?.root?.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_multiscreens))

                setContentView(bindingScreen6?.root)
                constraintSetSmallScreen1.clone(bindingScreen6?.rootLayout)
                // Box3 and Box4 are not loaded for this variant and keep contents from any earlier
                // call.
                constraintSetLargeScreenBox1.clone(context, R.layout.multiscreen_layout_6_screen1_exo)
                constraintSetLargeScreenBox2.clone(context, R.layout.multiscreen_layout_6_screen2_exo)

                initializeScreen6Params()
            }

            else -> {
                // Any screenChoice other than "screen1" to "screen6" falls back to the default
                // layout. This copy has no try/catch, unlike the "screen1" branch.
                bindingScreen1 = MultiscreenLayoutDefaultExoBinding.inflate(layoutInflater)
                bindingScreen1?.root?.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_multiscreens))

                setContentView(bindingScreen1?.root)
                constraintSetSmallScreen1.clone(bindingScreen1?.rootLayout)
                constraintSetLargeScreenBox1.clone(context, R.layout.multiscreen_layout_default_screen1_exo)
                constraintSetLargeScreenBox2.clone(context, R.layout.multiscreen_layout_default_screen2_exo)
                constraintSetLargeScreenBox3.clone(context, R.layout.multiscreen_layout_default_screen3_exo)
                constraintSetLargeScreenBox4.clone(context, R.layout.multiscreen_layout_default_screen4_exo)

                initializeScreen1Params()
            }
        }

        // Cleared only after the new content view is set.
        blockAllDPADEvents = false
        // Listeners must be attached after inflation because they have to target views of the new
        // binding, not the replaced one.
        setupClickListener()
        setupLongClickListener()

        // mFilePath1 is lateinit, so it must be assigned before setLayout runs, or this read
        // throws UninitializedPropertyAccessException. A null channelNum1 passes the "0" test, so
        // only the empty path blocks playback in that case.
        if (channelNum1 != "0" && mFilePath1 != "") {
            // Each branch takes the first screen's views from the binding inflated above for the
            // same choice. Bindings of other variants may be null or left over from an earlier
            // layout, so a branch must not mix them.
            if(screenChoice=="screen1"){
                playFirstTime(
                    bindingScreen1?.screen1?.ivChannelLogo1,
                    videoView1, llAddChannel1, appVideoLoading1,
                    bindingScreen1?.screen1?.tvEpisodeName1, appVideoStatus1, appVideoStatusText1,
                    bindingScreen1?.screen1?.progressBar1,
                    bindingScreen1?.screen1?.tvCurrentProgram1, bindingScreen1?.screen1?.tvCurrentTime1,
                    bindingScreen1?.screen1?.tvNextProgram1, bindingScreen1?.screen1?.tvNextProgramTime1
                )
            }
            else if(screenChoice=="screen2"){
                playFirstTime(
                    bindingScreen2?.screen1?.ivChannelLogo1,
                    videoView1, llAddChannel1, appVideoLoading1,
                    bindingScreen2?.screen1?.tvEpisodeName1, appVideoStatus1, appVideoStatusText1,
                    bindingScreen2?.screen1?.progressBar1,
                    bindingScreen2?.screen1?.tvCurrentProgram1,bindingScreen2?.screen1?.tvCurrentTime1,
                    bindingScreen2?.screen1?.tvNextProgram1, bindingScreen2?.screen1?.tvNextProgramTime1
                )
            }

            else if(screenChoice=="screen3"){
                playFirstTime(
                    bindingScreen3?.screen1?.ivChannelLogo1,
                    videoView1, llAddChannel1, appVideoLoading1,
                    bindingScreen3?.screen1?.tvEpisodeName1, appVideoStatus1, appVideoStatusText1,
                    bindingScreen3?.screen1?.progressBar1,
                    bindingScreen3?.screen1?.tvCurrentProgram1,bindingScreen3?.screen1?.tvCurrentTime1,
                    bindingScreen3?.screen1?.tvNextProgram1, bindingScreen3?.screen1?.tvNextProgramTime1
                )
            }

            else if(screenChoice=="screen4"){
                playFirstTime(
                    bindingScreen4?.screen1?.ivChannelLogo1,
                    videoView1, llAddChannel1, appVideoLoading1,
                    bindingScreen4?.screen1?.tvEpisodeName1, appVideoStatus1, appVideoStatusText1,
                    bindingScreen4?.screen1?.progressBar1,
                    bindingScreen4?.screen1?.tvCurrentProgram1,bindingScreen4?.screen1?.tvCurrentTime1,
                    bindingScreen4?.screen1?.tvNextProgram1, bindingScreen4?.screen1?.tvNextProgramTime1
                )
            }

            else if(screenChoice=="screen5"){
                playFirstTime(
                    bindingScreen5?.screen1?.ivChannelLogo1,
                    videoView1, llAddChannel1, appVideoLoading1,
                    bindingScreen5?.screen1?.tvEpisodeName1, appVideoStatus1, appVideoStatusText1,
                    bindingScreen5?.screen1?.progressBar1,
                    bindingScreen5?.screen1?.tvCurrentProgram1,bindingScreen5?.screen1?.tvCurrentTime1,
                    bindingScreen5?.screen1?.tvNextProgram1, bindingScreen5?.screen1?.tvNextProgramTime1
                )
            }

            else if(screenChoice=="screen6"){
                playFirstTime(
                    bindingScreen6?.screen1?.ivChannelLogo1,
                    videoView1, llAddChannel1, appVideoLoading1,
                    bindingScreen6?.screen1?.tvEpisodeName1, appVideoStatus1, appVideoStatusText1,
                    bindingScreen6?.screen1?.progressBar1,
                    bindingScreen6?.screen1?.tvCurrentProgram1,bindingScreen6?.screen1?.tvCurrentTime1,
                    bindingScreen6?.screen1?.tvNextProgram1, bindingScreen6?.screen1?.tvNextProgramTime1
                )
            }
        } else {
            // Reached when no channel is set ("0") or the path is empty. No playback starts, and
            // focus handling is requested for screen 1 instead.
            requestfocus(1, checkVisibility = false, false)
        }
    }

    private fun setUserMaxConnectionsValue() {
        // Falls back to one connection when the login preferences are not loaded
        val maxConnections =
            loginSharedPreferences?.getString(AppConst.LOGIN_PREF_MAX_CONNECTIONS, "") ?: "1"

        // Any exception while parsing leaves maxConnectionsInTestline unchanged.
        try {
            val maxConnectionsInt: Int = Common.parseIntZero(maxConnections)
            maxConnectionsInTestline = maxConnectionsInt
        } catch (e: Exception) {
        }
    }

    private fun setupCategoriesRecyclerView() {
        // With a null rvCategories the safe call skips the arguments too, so the !! calls inside
        // are never reached on null.
        rvCategories?.addItemDecoration(
            DpadGridSpacingDecoration.create(
                rvCategories!!.resources.getDimensionPixelOffset(R.dimen.horizontal_item_spacing),
                rvCategories!!.resources.getDimensionPixelOffset(R.dimen.perpendicular_item_spacing_player_channel_list),
                rvCategories!!.resources.getDimensionPixelOffset(R.dimen.horizontal_edge_spacing_player_channel_list),
            )
        )

        // Extra layout space of half the list width before the start, none after the end
        rvCategories?.setExtraLayoutSpaceStrategy(
            object : ExtraLayoutSpaceStrategy {
                override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                    // Width is 0 before the first layout, so no extra space is added then; a 1920
                    // px wide list gets 960 px.
                    return rvCategories!!.width / 2
                }

                override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                    return 0
                }
            }
        )
        // Categories get both this strategy and a scroll strategy, while channels get only the
        // size strategy.
        val idealSizeStrategyForCategories = ParentAlignment(
            ParentAlignment.Edge.MIN,
            0,
            0.5f
        )

        val scrollStrategyForCategories = ChildAlignment(
            0,
            0.5f
        )
        rvCategories?.setParentAlignment(
            idealSizeStrategyForCategories,
            true,
        )
        rvCategories?.setChildAlignment(
            scrollStrategyForCategories,
            true,
        )

        val interpolator = LinearInterpolator()
        val smoothScrollBehavior = CategoriesSmoothScrollBehavior(interpolator)
        rvCategories?.setSmoothScrollBehavior(smoothScrollBehavior)

        // Item changes must not change the list's own size, or skipping the relayout would leave
        // it mis-sized.
        rvCategories?.setHasFixedSize(true)
        // Categories pass true here and to c0; channels pass false to both.
        rvCategories?.setFocusOutAllowed(true, true)
        rvCategories?.setFocusOutSideAllowed(true, true)
        rvCategories?.adapter = multiPlayerCategoriesAdapter
        rvCategories?.addOnScrollListener(CategoriesScrollListener())
    }

    private fun setupChannelsRecyclerView() {
        // Guards the !! calls below, which would throw on a null list.
        if (rvChannels != null) {
            val itemDecoration = DpadLinearSpacingDecoration.create(
                rvChannels!!.resources.getDimensionPixelOffset(R.dimen.horizontal_item_spacing),
                rvChannels!!.resources.getDimensionPixelOffset(R.dimen.horizontal_edge_spacing_player_channel_list),
                rvChannels!!.resources.getDimensionPixelOffset(R.dimen.perpendicular_item_spacing_player_channel_list),
            )
            rvChannels?.addItemDecoration(itemDecoration)
        }

        // Extra layout space of half the list width before the start, none after the end
        rvChannels?.setExtraLayoutSpaceStrategy(
            object : ExtraLayoutSpaceStrategy {
                override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                    return rvChannels!!.width / 2
                }

                override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                    return 0
                }
            }
        )

        val idealSizeStrategy = ParentAlignment(
            ParentAlignment.Edge.MIN,
            0,
            0.5f
        )

        rvChannels?.setParentAlignment(
            idealSizeStrategy,
            true,
        )

        val interpolator = LinearInterpolator()
        val smoothScrollBehavior = ChannelsSmoothScrollBehavior(interpolator)
        rvChannels?.setSmoothScrollBehavior(smoothScrollBehavior)

        rvChannels?.setHasFixedSize(true)
        rvChannels?.setFocusOutAllowed(false, false)
        rvChannels?.setFocusOutSideAllowed(false, false)
        rvChannels?.adapter = multiPlayerChannelsAdapter
        rvChannels?.addOnScrollListener(ChannelsScrollListener())
    }

    private fun setupClickListener() {
        // Each box passes its own fixed number, 1 to 4; any exception from the handler is dropped
        // and the click does nothing.
        appVideoBox1?.setOnClickListener {
            try {
                handleMultiScreenBoxClickEvent(1)
            } catch (e: Exception) {
            }
        }
        appVideoBox2?.setOnClickListener {
            try {
                handleMultiScreenBoxClickEvent(2)
            } catch (e: Exception) {
            }
        }
        appVideoBox3?.setOnClickListener {
            try {
                handleMultiScreenBoxClickEvent(3)
            } catch (e: Exception) {
            }
        }
        appVideoBox4?.setOnClickListener {
            try {
                handleMultiScreenBoxClickEvent(4)
            } catch (e: Exception) {
            }
        }
    }

    private fun setupLongClickListener() {
        appVideoBox1?.setOnLongClickListener {
            try {
                // Only a box with a stream is muted, focused and given a menu.
                if (mFilePath1 != "") {
                    // The box number goes into the field as well as into the calls, so it stays
                    // set after this listener returns.
                    boxIDToMuteUnmute = 1
                    muteUnmute(boxIDToMuteUnmute)

                    requestfocus(boxIDToMuteUnmute, true, false)

                    popmenu(boxIDToMuteUnmute, it)
                }
            } catch (e: Exception) {
            }
            // Returning true consumes the long-press, so no click on the same box follows it, even
            // when the box is empty.
            true
        }

        appVideoBox2?.setOnLongClickListener {
            try {
                if (mFilePath2 != "") {
                    boxIDToMuteUnmute = 2
                    muteUnmute(boxIDToMuteUnmute)

                    requestfocus(boxIDToMuteUnmute, true, false)

                    popmenu(boxIDToMuteUnmute, it)
                }
            } catch (e: Exception) {
            }
            true
        }

        appVideoBox3?.setOnLongClickListener {
            try {
                if (mFilePath3 != "") {
                    boxIDToMuteUnmute = 3
                    muteUnmute(boxIDToMuteUnmute)

                    requestfocus(boxIDToMuteUnmute, true, false)

                    popmenu(boxIDToMuteUnmute, it)
                }
            } catch (e: Exception) {
            }
            true
        }

        appVideoBox4?.setOnLongClickListener {
            try {
                if (mFilePath4 != "") {
                    boxIDToMuteUnmute = 4
                    muteUnmute(boxIDToMuteUnmute)

                    requestfocus(boxIDToMuteUnmute, true, false)

                    popmenu(boxIDToMuteUnmute, it)
                }
            } catch (e: Exception) {
            }
            true
        }
    }

    private fun setupPlayerComponentsClickListener() {
        // Every control hands this activity and the tapped view to its handler.
        ivPlayFinal?.setOnClickListener { onPlayClick(activity = this, view = it) }
        ivPauseFinal?.setOnClickListener { onPauseClick(activity = this, view = it) }
        ivBackFinal?.setOnClickListener { onBackClick(activity = this, view = it) }
        ivSettingsFinal?.setOnClickListener { onSettingsClick(activity = this, view = it) }
        llAspectRatioFinal?.setOnClickListener { onAspectRatioClick(activity = this, view = it) }
        ivCloseSettingsBoxFinal?.setOnClickListener { onCloseSettingsClick(activity = this, view = it) }
    }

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

    // Builds the now/next lists ("0"), the current and following programmes ("1")
    // and the elapsed percentage ("3") for the given EPG channel.
    fun showEPGAsync(epgChannelID: String?): HashMap<String, ArrayList<String?>> {
        val programs: ArrayList<String?> = ArrayList()
        val allPrograms: ArrayList<String?> = ArrayList()
        val progressIndicatorInfo: ArrayList<String?> = ArrayList()
        val arrayAdapterArrayHashMap: HashMap<String, ArrayList<String?>> = HashMap()

        if (Common.liveStreamDBHandler != null && epgChannelID != null && epgChannelID != "") {
            val xmltvProgrammes: ArrayList<XMLTVProgrammePojo>? = Common.liveStreamDBHandler?.getEPG(epgChannelID)

            if (!xmltvProgrammes.isNullOrEmpty()) {
                for (i in (xmltvProgrammes.indices)) {
                    val programme: XMLTVProgrammePojo = xmltvProgrammes[i]
                    val startTime = programme.start
                    val stopTime = programme.stop
                    val title = programme.title
                    val desc = programme.desc

                    val startDate: Long = Common.epgTimeConverter(startTime, context)
                    val stopDate: Long = Common.epgTimeConverter(stopTime, context)

                    if (Common.isEventVisible(startDate, stopDate, context)) {
                        var percentage: Int =
                            Common.getPercentageLeft(startDate, stopDate, context)
                        // Turns the value left into the value elapsed, e.g. 30 left gives 70. A
                        // result of 0 stays 0, and 0 then means no now/next entries and no
                        // progress value.
                        percentage = if (percentage == 0) 0 else 100 - percentage
                        // A programme with a null or empty title still fills the full list under
                        // "1" but adds nothing under "0" or "3".
                        if (percentage != 0 && title != null && title != "") {
                            progressIndicatorInfo.add(0, percentage.toString())
                            programs.add(0, resources?.getString(R.string.now) + " " + title)
                            programs.add(1, programTimeFormat?.format(startDate) + " - " + programTimeFormat?.format(stopDate))
                            programs.add(2, desc)
                        }

                        allPrograms.add(
                            0,
                            programTimeFormat?.format(startDate) + " - " + programTimeFormat?.format(stopDate)
                        )
                        allPrograms.add(1, title)
                        allPrograms.add(2, desc)

                        if (i + 1 < xmltvProgrammes.size) {
                            val programme1: XMLTVProgrammePojo = xmltvProgrammes[i + 1]
                            val startTime1 = programme1.start
                            val stopTime1 = programme1.stop
                            val title1 = programme1.title
                            val desc1 = programme1.desc

                            val startDate1: Long = Common.epgTimeConverter(startTime1, context)
                            val stopDate1: Long = Common.epgTimeConverter(stopTime1, context)

                            // Keep this condition at least as strict as the one guarding the "now"
                            // entries: add(3) needs indices 0..2 to be filled already, or it
                            // throws IndexOutOfBoundsException. The guard checks the current
                            // title, not title1.
                            if (percentage != 0 && 100 - percentage != 0 && title != null && title != "") {
                                programs.add(3, resources?.getString(R.string.next) + " " + title1)
                                programs.add(4, programTimeFormat?.format(startDate1) + " - " + programTimeFormat?.format(stopDate1))
                                programs.add(5, desc1)
                            }

                            allPrograms.add(3, programTimeFormat?.format(startDate1) + " - " + programTimeFormat?.format(stopDate1))
                            allPrograms.add(4, title1)
                            allPrograms.add(5, desc1)
                        }

                        if (i + 2 < xmltvProgrammes.size) {
                            val programme2: XMLTVProgrammePojo = xmltvProgrammes[i + 2]
                            val startTime2 = programme2.start
                            val stopTime2 = programme2.stop
                            val title2 = programme2.title
                            val desc2 = programme2.desc

                            val startDate2: Long = Common.epgTimeConverter(startTime2, context)
                            val stopDate2: Long = Common.epgTimeConverter(stopTime2, context)

                            // Index 6 is reachable because i + 2 < size implies the i + 1 block
                            // already filled indices 3..5; the same holds for index 9 below.
                            allPrograms.add(6, programTimeFormat?.format(startDate2) + " - " + programTimeFormat?.format(stopDate2))
                            allPrograms.add(7, title2)
                            allPrograms.add(8, desc2)
                        }

                        if (i + 3 < xmltvProgrammes.size) {
                            val programme3: XMLTVProgrammePojo = xmltvProgrammes[i + 3]
                            val startTime3 = programme3.start
                            val stopTime3 = programme3.stop
                            val title3 = programme3.title
                            val desc3 = programme3.desc

                            val startDate3: Long = Common.epgTimeConverter(startTime3, context)
                            val stopDate3: Long = Common.epgTimeConverter(stopTime3, context)

                            allPrograms.add(9, programTimeFormat?.format(startDate3) + " - " + programTimeFormat?.format(stopDate3))
                            allPrograms.add(10, title3)
                            allPrograms.add(11, desc3)
                        }
                        // Only the first programme that passes isEventVisible is used. Later
                        // entries are read only as its following slots.
                        break
                    }
                }
            }
        }
        // Key "2" is never set. With no handler, a null or empty channel ID, or no visible
        // programme, all three keys map to empty lists.
        arrayAdapterArrayHashMap["0"] = programs
        arrayAdapterArrayHashMap["1"] = allPrograms
        arrayAdapterArrayHashMap["3"] = progressIndicatorInfo

        return arrayAdapterArrayHashMap
    }

    private fun showMaxConnectionsReachedDialog() {
        // The shadow is shown before the dialog and hidden only by the dismiss listener, so every
        // close path has to go through dismiss.
        if (viewDialogShadow != null) {
            viewDialogShadow!!.visibility = View.VISIBLE
        }
        val customDialog = CustomDialogMaxConnectionsReached(this@MultiScreenEXOActivity)
        customDialog.show()
        customDialog.setOnDismissListener { viewDialogShadow?.visibility = View.GONE }
        customDialog.setOnKeyListener { dialog: DialogInterface, keyCode: Int, event: KeyEvent ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_UP -> {}
                    KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN -> {}
                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> dialog.dismiss()
                }
            }
            // Returning false leaves every key unconsumed, so the dialog's default key handling
            // still runs. The D-pad branches are no-ops.
            false
        }
    }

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

                    constraintSetSmallScreen1.applyTo(bindingScreen1?.rootLayout)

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
                    constraintSetSmallScreen1.applyTo(bindingScreen1?.rootLayout)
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
                    constraintSetSmallScreen1.applyTo(bindingScreen1?.rootLayout)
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
                    constraintSetSmallScreen1.applyTo(bindingScreen1?.rootLayout)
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
                    constraintSetSmallScreen1.applyTo(bindingScreen2?.rootLayout)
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
                    constraintSetSmallScreen1.applyTo(bindingScreen2?.rootLayout)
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
                    constraintSetSmallScreen1.applyTo(bindingScreen2?.rootLayout)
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
                    constraintSetSmallScreen1.applyTo(bindingScreen2?.rootLayout)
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
                    constraintSetSmallScreen1.applyTo(bindingScreen3?.rootLayout)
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
                    constraintSetSmallScreen1.applyTo(bindingScreen3?.rootLayout)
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
                    constraintSetSmallScreen1.applyTo(bindingScreen3?.rootLayout)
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
                    constraintSetSmallScreen1.applyTo(bindingScreen4?.rootLayout)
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
                    constraintSetSmallScreen1.applyTo(bindingScreen4?.rootLayout)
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
                    constraintSetSmallScreen1.applyTo(bindingScreen4?.rootLayout)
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
                    constraintSetSmallScreen1.applyTo(bindingScreen5?.rootLayout)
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
                    constraintSetSmallScreen1.applyTo(bindingScreen5?.rootLayout)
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
                    constraintSetSmallScreen1.applyTo(bindingScreen6?.rootLayout)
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
                    constraintSetSmallScreen1.applyTo(bindingScreen6?.rootLayout)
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

    private fun toggleHeaderAndFooter() {
        stopHeaderFooterRunnable()
        val headerFooterFinal = headerFooterFinal
        // A null layout falls through to the show branch.
        if (headerFooterFinal != null && headerFooterFinal.visibility == View.VISIBLE) {
            hideHeaderFooter(headerFooterFinal)
        } else {
            showHeaderFooter(headerFooterFinal)
            // Showing always schedules an automatic hide after 3000 ms.
            autoHideAfterFewSeconds(3000)
        }
    }

    fun checkCurrentBoxFocusAndMuteUmute() {
        // Focused views with any other tag leave boxIDToMuteUnmute unchanged.
        if (currentFocus != null && currentFocus?.tag != null){
            if (currentFocus?.tag == "app_video_box_1"){
                boxIDToMuteUnmute = 1
                muteUnmute(1)
            } else if (currentFocus?.tag == "app_video_box_2"){
                boxIDToMuteUnmute = 2
                muteUnmute(2)
            } else if (currentFocus?.tag == "app_video_box_3"){
                boxIDToMuteUnmute = 3
                muteUnmute(3)
            } else if (currentFocus?.tag == "app_video_box_4"){
                boxIDToMuteUnmute = 4
                muteUnmute(4)
            }
        }

    }

    // Returns the app's first install time, or 0 when it cannot be read.
    fun cit(context: Context?): Long {
        if (context != null) {
            try {
                val packageManager = context.packageManager
                if (packageManager != null) {
                    val packageInfo = packageManager.getPackageInfoCompat(context.packageName, 0)
                    return packageInfo.firstInstallTime
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        return 0
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int): PackageInfo {
        // From API 33 the PackageInfoFlags overload is used, and the int overload is deprecated.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
        } else {
            @Suppress("DEPRECATION")
            getPackageInfo(packageName, flags)
        }
    }

    // Whole days from oldDate to newDate, both parsed with format; 0 on any failure.
    fun df(format: SimpleDateFormat?, oldDate: String?, newDate: String?): Long {
        try {

            // Whole days are truncated, so 36 hours gives 1. The result is negative if newDate is
            // earlier, and any null or unparsable input gives 0.
            return TimeUnit.DAYS.convert(
                format?.parse(newDate!!)?.time!!.minus(format!!.parse(oldDate!!)?.time!!),
                TimeUnit.MILLISECONDS
            )

        } catch (ex: java.lang.Exception) {
            return 0

        }
    }

    fun fetchEPGFromDB(
        epgChannelId: String?,
        progressBar: ProgressBar?,
        tvCurrentProgram: TextView?,
        tvCurrentProgramTime: TextView?,
        tvNextProgram: TextView?,
        tvNextProgramTime: TextView?
    ) {
       try {
           if (fetchEPGFromDBJOB != null && fetchEPGFromDBJOB!!.isActive){
               fetchEPGFromDBJOB?.cancel()
               fetchEPGFromDBJOB?.cancelChildren()
           }
       }catch (ex:Exception){

       }
        // Any still-active earlier fetch is cancelled first, so fetchEPGFromDBJOB only ever refers
        // to the latest request.
        fetchEPGFromDBJOB = lifecycleScope.launch(Dispatchers.IO) {
            val epgData: List<EpgListingModel>? =
                App.databaseInstance!!.getEPGDAO().getEpgListingDetail(epgChannelId ?: return@launch)

            // The query runs on Dispatchers.IO, but the views are only updated on the UI thread.
            runOnUiThread {
                // A null or empty result leaves all four text views unchanged rather than setting
                // them to N/A.
                if (!epgData.isNullOrEmpty()) {

                    var program: String? = ""
                    var tvCurrent = ""
                    var tvCurrentTime = ""
                    var tvNext = ""
                    var tvNextTime = ""
                    val dtf: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")

                    for (i in 0 until epgData.size) {
                        // A failing entry, such as one with a null title, is skipped without
                        // stopping the loop.
                        try {
                            val epgStartTime = epgData[i].start
                            val epgEndTime = epgData[i].end

                            // Strict bounds: an entry that starts or ends exactly now is not
                            // treated as current.
                            if ((epgStartTime < System.currentTimeMillis() && epgEndTime > System.currentTimeMillis())
                            ) {

                                program = "${epgData[i].title!!.convertBase64ToString()}"

                                tvCurrent = "$program"
                                tvCurrentTime =
                                    "(${getTimeByFormat(epgStartTime, dtf)} - ${
                                        getTimeByFormat(epgEndTime, dtf)
                                    })"

                                // Elapsed share as a percentage, e.g. start 10:00, end 11:00, now
                                // 10:15 gives 15 * 100 / 60 = 25.
                                progressBar?.progress =
                                    ((System.currentTimeMillis() - epgStartTime) * 100 / (epgEndTime - epgStartTime)).toInt()

                            } else if (epgEndTime > System.currentTimeMillis() && tvNext.isEmpty()
                            ) {

                                // The current entry also ends after now, so the else keeps it out
                                // of "next". Since tvNext is only set while empty, the first
                                // qualifying entry in list order wins.
                                program = "${epgData[i].title!!.convertBase64ToString()}"

                                tvNext = "$program"
                                tvNextTime =
                                    "(${getTimeByFormat(epgStartTime, dtf)} - ${
                                        getTimeByFormat(epgEndTime, dtf)
                                    })"

                            }


                        } catch (ex: Exception) {

                        }

                    }




                    // With no upcoming entry, both the next title and its time show N/A.
                    if (tvNext == ""){
                        tvNext = "N/A"
                        tvNextTime = "N/A"
                    }

                    tvCurrentProgram?.text = "${if (tvCurrent == "") "N/A" else tvCurrent}"
                    tvCurrentProgramTime?.text = "${if (tvCurrentTime == "") "N/A" else tvCurrentTime}"
                    tvNextProgram?.text = tvNext
                    tvNextProgramTime?.text = tvNextTime
                }
            }

        }
    }

    public fun getFade_in(): Animation? {
        return fade_in
    }

    public fun getFade_out(): Animation? {
        return fade_out
    }

    public fun getFr(): SimpleDateFormat? {
        return dateFormat2
    }

    /**
     * Closes any open channel or category dialog, builds the stream path for the current app type,
     * then stores it and the channel number in the active box and starts that box's player using
     * the views of the current layout.
     */
    fun handleChannelClick(streamID: String?, channelNum: String?, liveChannelDirectLink: String?) {

        // A failing dismiss is swallowed so the channel still gets assigned and played.
        try {
            if (customDialogLiveChannels!=null) {
                if (customDialogLiveChannels != null && customDialogLiveChannels!!.isShowing) {
                    customDialogLiveChannels!!.dismiss()
                }
            }
        } catch (_: Exception) {
        }
        try {
            if (customDialogLiveCategories!=null) {

                if (customDialogLiveCategories != null && customDialogLiveCategories!!.isShowing) {
                    customDialogLiveCategories!!.dismiss()
                }

            }
        } catch (_: Exception) {
        }




        // M3U playlists (and a missing context) leave the path empty here
        val mFilePath =
            if (context == null) {
                ""
            } else if (
                Common.getCurrentAPPType(context!!) == AppConst.TYPE_M3U)
            {
                ""
            } else if (
                Common.getCurrentAPPType(context!!) == AppConst.TYPE_ONESTREAM_API)
            {
                // A null direct link becomes an empty path rather than failing.
                liveChannelDirectLink ?: ""
            }
            else {
                // The path is plain concatenation. For example, a prefix "P/" with stream "123"
                // and format ".ts" gives "P/123.ts". A null streamID or allowedFormat is appended
                // as the text "null".
                Uri.parse(mFilePathGlobal + streamID + allowedFormat).toString()
            }

        // Each box is filled only when its player exists. If videoView1..4 is null, the click is
        // dropped and the previous path and channel are kept.
        if (currentlyActiveBox == 1) {
            if (videoView1 != null) {

                // Stored before the play call. This is the first point where mFilePath1 becomes
                // readable.
                mFilePath1 = mFilePath

                channelNum1 = channelNum
                // The box becomes focusable only once a channel has been assigned to it.
                appVideoBox1?.isFocusable = true
                // Every layout variant names its first-box views screen1/...1, so only the binding
                // changes between branches. An inactive binding is null, and its views reach
                // playFirstTime as null.
                if (screenChoice == "screen1") {
                    playFirstTime(bindingScreen1?.screen1?.ivChannelLogo1,videoView1,llAddChannel1,appVideoLoading1,bindingScreen1?.screen1?.tvEpisodeName1,appVideoStatus1,appVideoStatusText1,bindingScreen1?.screen1?.progressBar1,bindingScreen1?.screen1?.tvCurrentProgram1,bindingScreen1?.screen1?.tvCurrentTime1, bindingScreen1?.screen1?.tvNextProgram1, bindingScreen1?.screen1?.tvNextProgramTime1)

                }else if (screenChoice == "screen2"){
                    playFirstTime(bindingScreen2?.screen1?.ivChannelLogo1,videoView1,llAddChannel1,appVideoLoading1,bindingScreen2?.screen1?.tvEpisodeName1,appVideoStatus1,appVideoStatusText1,bindingScreen2?.screen1?.progressBar1,bindingScreen2?.screen1?.tvCurrentProgram1,bindingScreen2?.screen1?.tvCurrentTime1, bindingScreen2?.screen1?.tvNextProgram1, bindingScreen2?.screen1?.tvNextProgramTime1)

                }else if (screenChoice == "screen3"){
                    playFirstTime(bindingScreen3?.screen1?.ivChannelLogo1,videoView1,llAddChannel1,appVideoLoading1,bindingScreen3?.screen1?.tvEpisodeName1,appVideoStatus1,appVideoStatusText1,bindingScreen3?.screen1?.progressBar1,bindingScreen3?.screen1?.tvCurrentProgram1,bindingScreen3?.screen1?.tvCurrentTime1, bindingScreen3?.screen1?.tvNextProgram1, bindingScreen3?.screen1?.tvNextProgramTime1)

                }else if (screenChoice == "screen4"){
                    playFirstTime(bindingScreen4?.screen1?.ivChannelLogo1,videoView1,llAddChannel1,appVideoLoading1,bindingScreen4?.screen1?.tvEpisodeName1,appVideoStatus1,appVideoStatusText1,bindingScreen4?.screen1?.progressBar1,bindingScreen4?.screen1?.tvCurrentProgram1,bindingScreen4?.screen1?.tvCurrentTime1, bindingScreen4?.screen1?.tvNextProgram1, bindingScreen4?.screen1?.tvNextProgramTime1)

                }else if (screenChoice == "screen5"){
                    playFirstTime(bindingScreen5?.screen1?.ivChannelLogo1,videoView1,llAddChannel1,appVideoLoading1,bindingScreen5?.screen1?.tvEpisodeName1,appVideoStatus1,appVideoStatusText1,bindingScreen5?.screen1?.progressBar1,bindingScreen5?.screen1?.tvCurrentProgram1,bindingScreen5?.screen1?.tvCurrentTime1, bindingScreen5?.screen1?.tvNextProgram1, bindingScreen5?.screen1?.tvNextProgramTime1)

                }else if (screenChoice == "screen6"){
                    playFirstTime(bindingScreen6?.screen1?.ivChannelLogo1,videoView1,llAddChannel1,appVideoLoading1,bindingScreen6?.screen1?.tvEpisodeName1,appVideoStatus1,appVideoStatusText1,bindingScreen6?.screen1?.progressBar1,bindingScreen6?.screen1?.tvCurrentProgram1,bindingScreen6?.screen1?.tvCurrentTime1, bindingScreen6?.screen1?.tvNextProgram1, bindingScreen6?.screen1?.tvNextProgramTime1)

                }


            }

        } else if (currentlyActiveBox == 2) {
            if (videoView2 != null) {
                mFilePath2 = mFilePath

                channelNum2 = channelNum
                appVideoBox2?.isFocusable = true
                if (screenChoice == "screen1") {
                    playFirstTime2(bindingScreen1?.screen2?.ivChannelLogo2,videoView2,llAddChannel2,appVideoLoading2,bindingScreen1?.screen2?.tvEpisodeName2,appVideoStatus2,appVideoStatusText2,bindingScreen1?.screen2?.progressBar2,bindingScreen1?.screen2?.tvCurrentProgram2,bindingScreen1?.screen2?.tvCurrentTime2, bindingScreen1?.screen2?.tvNextProgram2, bindingScreen1?.screen2?.tvNextProgramTime2)

                }else if (screenChoice == "screen2"){
                    playFirstTime2(bindingScreen2?.screen2?.ivChannelLogo2,videoView2,llAddChannel2,appVideoLoading2,bindingScreen2?.screen2?.tvEpisodeName2,appVideoStatus2,appVideoStatusText2,bindingScreen2?.screen2?.progressBar2,bindingScreen2?.screen2?.tvCurrentProgram2,bindingScreen2?.screen2?.tvCurrentTime2, bindingScreen2?.screen2?.tvNextProgram2, bindingScreen2?.screen2?.tvNextProgramTime2)

                }else if (screenChoice == "screen3"){
                    playFirstTime2(bindingScreen3?.screen2?.ivChannelLogo2,videoView2,llAddChannel2,appVideoLoading2,bindingScreen3?.screen2?.tvEpisodeName2,appVideoStatus2,appVideoStatusText2,bindingScreen3?.screen2?.progressBar2,bindingScreen3?.screen2?.tvCurrentProgram2,bindingScreen3?.screen2?.tvCurrentTime2, bindingScreen3?.screen2?.tvNextProgram2, bindingScreen3?.screen2?.tvNextProgramTime2)

                }else if (screenChoice == "screen4"){
                    playFirstTime2(bindingScreen4?.screen2?.ivChannelLogo2,videoView2,llAddChannel2,appVideoLoading2,bindingScreen4?.screen2?.tvEpisodeName2,appVideoStatus2,appVideoStatusText2,bindingScreen4?.screen2?.progressBar2,bindingScreen4?.screen2?.tvCurrentProgram2,bindingScreen4?.screen2?.tvCurrentTime2, bindingScreen4?.screen2?.tvNextProgram2, bindingScreen4?.screen2?.tvNextProgramTime2)

                }else if (screenChoice == "screen5"){
                    playFirstTime2(bindingScreen5?.screen2?.ivChannelLogo2,videoView2,llAddChannel2,appVideoLoading2,bindingScreen5?.screen2?.tvEpisodeName2,appVideoStatus2,appVideoStatusText2,bindingScreen5?.screen2?.progressBar2,bindingScreen5?.screen2?.tvCurrentProgram2,bindingScreen5?.screen2?.tvCurrentTime2, bindingScreen5?.screen2?.tvNextProgram2, bindingScreen5?.screen2?.tvNextProgramTime2)

                }else if (screenChoice == "screen6"){
                    playFirstTime2(bindingScreen6?.screen2?.ivChannelLogo2,videoView2,llAddChannel2,appVideoLoading2,bindingScreen6?.screen2?.tvEpisodeName2,appVideoStatus2,appVideoStatusText2,bindingScreen6?.screen2?.progressBar2,bindingScreen6?.screen2?.tvCurrentProgram2,bindingScreen6?.screen2?.tvCurrentTime2, bindingScreen6?.screen2?.tvNextProgram2, bindingScreen6?.screen2?.tvNextProgramTime2)

                }
            }

        } else if (currentlyActiveBox == 3) {
            // Box 3 handles only screen1 through screen4. With screen5 or screen6 the path and
            // channel are stored, but playFirstTime3 is never called.
            if (videoView3 != null) {
                mFilePath3 = mFilePath

                channelNum3 = channelNum
                appVideoBox3?.isFocusable = true
                if (screenChoice == "screen1") {
                    playFirstTime3(bindingScreen1?.screen3?.ivChannelLogo3,videoView3,llAddChannel3,appVideoLoading3,bindingScreen1?.screen3?.tvEpisodeName3,appVideoStatus3,appVideoStatusText3,bindingScreen1?.screen3?.progressBar3,bindingScreen1?.screen3?.tvCurrentProgram3,bindingScreen1?.screen3?.tvCurrentTime3, bindingScreen1?.screen3?.tvNextProgram3, bindingScreen1?.screen3?.tvNextProgramTime3)

                }else if (screenChoice == "screen2"){
                    playFirstTime3(bindingScreen2?.screen3?.ivChannelLogo3,videoView3,llAddChannel3,appVideoLoading3,bindingScreen2?.screen3?.tvEpisodeName3,appVideoStatus3,appVideoStatusText3,bindingScreen2?.screen3?.progressBar3,bindingScreen2?.screen3?.tvCurrentProgram3,bindingScreen2?.screen3?.tvCurrentTime3, bindingScreen2?.screen3?.tvNextProgram3, bindingScreen2?.screen3?.tvNextProgramTime3)

                }else if (screenChoice == "screen3"){
                    playFirstTime3(bindingScreen3?.screen3?.ivChannelLogo3,videoView3,llAddChannel3,appVideoLoading3,bindingScreen3?.screen3?.tvEpisodeName3,appVideoStatus3,appVideoStatusText3,bindingScreen3?.screen3?.progressBar3,bindingScreen3?.screen3?.tvCurrentProgram3,bindingScreen3?.screen3?.tvCurrentTime3, bindingScreen3?.screen3?.tvNextProgram3, bindingScreen3?.screen3?.tvNextProgramTime3)

                }else if (screenChoice == "screen4"){
                    playFirstTime3(bindingScreen4?.screen3?.ivChannelLogo3,videoView3,llAddChannel3,appVideoLoading3,bindingScreen4?.screen3?.tvEpisodeName3,appVideoStatus3,appVideoStatusText3,bindingScreen4?.screen3?.progressBar3,bindingScreen4?.screen3?.tvCurrentProgram3,bindingScreen4?.screen3?.tvCurrentTime3, bindingScreen4?.screen3?.tvNextProgram3, bindingScreen4?.screen3?.tvNextProgramTime3)

                }
            }

        } else if (currentlyActiveBox == 4) {
            if (videoView4 != null) {
                mFilePath4 = mFilePath

                channelNum4 = channelNum
                appVideoBox4?.isFocusable = true

                // Box 4 handles only screen1 and screen2. Other layouts store the path and channel
                // without starting playback.
                if (screenChoice == "screen1") {
                    playFirstTime4(bindingScreen1?.screen4?.ivChannelLogo4,videoView4,llAddChannel4,appVideoLoading4,bindingScreen1?.screen4?.tvEpisodeName4,appVideoStatus4,appVideoStatusText4,bindingScreen1?.screen4?.progressBar4,bindingScreen1?.screen4?.tvCurrentProgram4,bindingScreen1?.screen4?.tvCurrentTime4, bindingScreen1?.screen4?.tvNextProgram4, bindingScreen1?.screen4?.tvNextProgramTime4)

                }else if (screenChoice == "screen2"){
                    playFirstTime4(bindingScreen2?.screen4?.ivChannelLogo4,videoView4,llAddChannel4,appVideoLoading4,bindingScreen2?.screen4?.tvEpisodeName4,appVideoStatus4,appVideoStatusText4,bindingScreen2?.screen4?.progressBar4,bindingScreen2?.screen4?.tvCurrentProgram4,bindingScreen2?.screen4?.tvCurrentTime4, bindingScreen2?.screen4?.tvNextProgram4, bindingScreen2?.screen4?.tvNextProgramTime4)

                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this

        // This replaces the "screen1" field default with the last saved choice before any view
        // exists.
        screenChoice = Common.getScreenTypeMultiScreen(this@MultiScreenEXOActivity)

        rootBinding = ActivityMultiScreenBinding.inflate(layoutInflater)
        setContentView(rootBinding?.root)

        try {
            if (intent != null) {
                if (intent.hasExtra(AppConst.URL)) {
                    // Without this extra, mFilePath1 stays uninitialized and any later read
                    // throws. A null value fails the !! and is swallowed by the catch below, with
                    // the same result.
                    mFilePath1 = intent.getStringExtra(AppConst.URL)!!
                }
                if (intent.hasExtra("CHANNEL_NUM")) {
                    // If the extra is not an Int, this yields 0 rather than failing. When the
                    // extra is absent, channelNum1 stays null.
                    val cNum = intent.getIntExtra("CHANNEL_NUM", 0)
                    channelNum1 = cNum.toString()
                }
            }
        } catch (_: Exception) {
        }

        constraintSetMultiscreenLayout1.clone(context, R.layout.activity_multi_screen_layout_1)
        constraintSetMultiscreenLayout2.clone(context, R.layout.activity_multi_screen_layout_2)
        constraintSetMultiscreenLayout3.clone(context, R.layout.activity_multi_screen_layout_3)
        constraintSetMultiscreenLayout4.clone(context, R.layout.activity_multi_screen_layout_4)
        constraintSetMultiscreenLayout5.clone(context, R.layout.activity_multi_screen_layout_5)
        constraintSetMultiscreenLayout6.clone(context, R.layout.activity_multi_screen_layout_6)

        loginSharedPreferences = getSharedPreferences(
            AppConst.LOGIN_SHARED_PREFERENCE,
            MODE_PRIVATE
        )

        settingsPreferences =
            getSharedPreferences(AppConst.SETTINGS_SHARED_PREFERENCE, MODE_PRIVATE)

        setUserMaxConnectionsValue()
        rootBinding?.deafult?.onFocusChangeListener =
            OnFocusChangeListenerMultiScreenChooserPopup(rootBinding?.deafult)
        rootBinding?.screen1?.onFocusChangeListener =
            OnFocusChangeListenerMultiScreenChooserPopup(rootBinding?.screen1)
        rootBinding?.screen2?.onFocusChangeListener =
            OnFocusChangeListenerMultiScreenChooserPopup(rootBinding?.screen2)
        rootBinding?.screen3?.onFocusChangeListener =
            OnFocusChangeListenerMultiScreenChooserPopup(rootBinding?.screen3)
        rootBinding?.screen4?.onFocusChangeListener =
            OnFocusChangeListenerMultiScreenChooserPopup(rootBinding?.screen4)
        rootBinding?.screen5?.onFocusChangeListener =
            OnFocusChangeListenerMultiScreenChooserPopup(rootBinding?.screen5)

        // Initial focus goes to the first chooser button, so D-pad navigation starts there.
        rootBinding?.deafult?.requestFocus()

        // Button ids are offset by one from the layout constants: deafult maps to SCREEN_1,
        // screen1 to SCREEN_2, up to screen5 mapping to SCREEN_6.
        rootBinding?.deafult?.setOnClickListener {
            screenChoice = Common.SCREEN_1
            // The choice is saved before the layout switches, so the next launch restores it
            // through getScreenTypeMultiScreen in onCreate.
            Common.saveScreenTypeMultiScreen(this@MultiScreenEXOActivity, screenChoice)
            changeMultiScreenLayout(Common.SCREEN_1)
        }

        rootBinding?.screen1?.setOnClickListener {
            screenChoice = Common.SCREEN_2
            Common.saveScreenTypeMultiScreen(this@MultiScreenEXOActivity, screenChoice)
            changeMultiScreenLayout(Common.SCREEN_2)
        }

        rootBinding?.screen2?.setOnClickListener {
            screenChoice = Common.SCREEN_3
            Common.saveScreenTypeMultiScreen(this@MultiScreenEXOActivity, screenChoice)
            changeMultiScreenLayout(Common.SCREEN_3)
        }

        rootBinding?.screen3?.setOnClickListener {
            screenChoice = Common.SCREEN_4
            Common.saveScreenTypeMultiScreen(this@MultiScreenEXOActivity, screenChoice)
            changeMultiScreenLayout(Common.SCREEN_4)
        }

        rootBinding?.screen4?.setOnClickListener {
            screenChoice = Common.SCREEN_5
            Common.saveScreenTypeMultiScreen(this@MultiScreenEXOActivity, screenChoice)
            changeMultiScreenLayout(Common.SCREEN_5)
        }

        rootBinding?.screen5?.setOnClickListener {
            screenChoice = Common.SCREEN_6
            Common.saveScreenTypeMultiScreen(this@MultiScreenEXOActivity, screenChoice)
            changeMultiScreenLayout(Common.SCREEN_6)
        }

        // Favorites are fetched only when the storage mode is Firebase; other modes skip the call.
        if (Common.getAppStoragePreferenceMode(context) ==
            AppConst.APP_STORAGE_PREF_MODE_FIREBASE
        ) {
            getLiveFavoritesFromFirebaseOneTime()
        }

        prepareChannelPlayingParams()

        initializeVariables()

        AppConst.shouldAnimateFragmentOnResume = false

        handleBackPress()

    }

    override fun onDestroy() {
        try {
            // The callback exists only on API 33 and above. If onCreate failed before
            // handleBackPress, reading the lateinit throws, and the catch lets cleanup continue.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                onBackInvokedDispatcher.unregisterOnBackInvokedCallback(
                    customBackPressCallbackTiramisu
                )
            }

        } catch (_: Exception) {
        }
        // This has its own try so a failure here cannot skip super.onDestroy, which Android
        // requires to be called.
        try {
            release(0)
        } catch (_: Exception) {
        }
        super.onDestroy()
    }

    fun hideShadowBehindDialog() {
        viewDialogShadow?.visibility = View.GONE
    }

    // Unmutes only the player of the given screen (1-4) and mutes the others.
    fun muteUnmute(mode: Int) {
        // A mode outside 1 to 4 changes no player's sound. A null player is skipped, so one
        // unmuted screen can leave the others untouched.
        when (mode) {
            1 -> {
                videoView1?.unMutePlayer()
                videoView2?.mutePlayer()
                videoView3?.mutePlayer()
                videoView4?.mutePlayer()
            }

            2 -> {
                videoView1?.mutePlayer()
                videoView2?.unMutePlayer()
                videoView3?.mutePlayer()
                videoView4?.mutePlayer()
            }

            3 -> {
                videoView1?.mutePlayer()
                videoView2?.mutePlayer()
                videoView3?.unMutePlayer()
                videoView4?.mutePlayer()
            }

            4 -> {
                videoView1?.mutePlayer()
                videoView2?.mutePlayer()
                videoView3?.mutePlayer()
                videoView4?.unMutePlayer()
            }
        }
    }

    // Handles key-down navigation between the video boxes and the full-screen header, footer and controls.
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
                    currentlyActiveScreensPlaying = 0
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
                                        ResourcesCompat.getColor(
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
                            R.attr.blackAndWhiteText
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
                                    view?.setBackgroundResource(R.drawable.icon_shadow_focused)
                                    // At a scale of 1.08, a 100 px wide view draws 108 px wide,
                                    // grown about its pivot, which is the view centre by default.
                                    performScaleXAnimation(1.08f)
                                    performScaleYAnimation(1.08f)
                                } else if (view?.tag == "2") {
                                    view?.setBackgroundResource(R.drawable.icon_shadow_focused)
                                    performScaleXAnimation(1.08f)
                                    performScaleYAnimation(1.08f)
                                } else {
                                    if (view != null) {
                                        if (view?.tag != null) {
                                            if (view?.tag == "3") {
                                                view?.setBackgroundResource(R.drawable.icon_shadow_focused)
                                                performScaleXAnimation(1.08f)
                                                performScaleYAnimation(1.08f)
                                            } else {
                                                if (view != null) {
                                                    if (view?.tag != null) {
                                                        if (view?.tag == "4") {
                                                            view?.background = ResourcesCompat.getDrawable(resources, R.drawable.icon_shadow_light,null)
                                                        } else {
                                                            if (view != null) {
                                                                if (view?.tag != null) {
                                                                    if (view?.tag == "5"
                                                                    ) {
                                                                        view?.background = ResourcesCompat.getDrawable(resources, R.drawable.icon_shadow_light,null)
                                                                    } else {
                                                                        if (view != null) {
                                                                            if (view?.tag != null) {
                                                                                if (view?.tag == "6") {
                                                                                    view?.background = ResourcesCompat.getDrawable(resources,R.drawable.icon_shadow_light,null)
                                                                                } else {
                                                                                    if (view != null) {
                                                                                        if (view?.tag != null) {
                                                                                            if (view?.tag == "7") {
                                                                                                view?.background = ResourcesCompat.getDrawable(resources,R.drawable.icon_shadow_light,null)
                                                                                            } else {
                                                                                                if (view != null) {
                                                                                                    if (view?.tag != null) {
                                                                                                        // Tags "8", "10", "11" and "12" match here only to
                                                                                                        // end the chain, with no visual change on gain or
                                                                                                        // loss.
                                                                                                        if (view?.tag == "8") {
                                                                                                        } else {
                                                                                                            if (view?.tag == "9") {
                                                                                                                view?.setBackgroundResource(R.drawable.icon_shadow_focused)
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
                                                                                                                                        view?.background = ResourcesCompat.getDrawable(resources,R.drawable.icon_shadow_light,null
                                                                                                                                            )
                                                                                                                                    } else {
                                                                                                                                        if (view != null) {
                                                                                                                                            if (view?.tag != null) {
                                                                                                                                                if (view?.tag == "14") {
                                                                                                                                                    view?.background = ResourcesCompat.getDrawable(resources,R.drawable.icon_shadow_light,null
                                                                                                                                                        )
                                                                                                                                                } else {
                                                                                                                                                    if (view?.tag == "44") {
                                                                                                                                                        view?.background = ResourcesCompat.getDrawable(resources,R.drawable.icon_shadow_light,null)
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
                    view?.background = ResourcesCompat.getDrawable(resources, R.drawable.icon_shadow, null)
                    performScaleXAnimation(1.0f)
                    performScaleYAnimation(1.0f)
                    // Called with hasFocus false, so the alpha is not animated on this path.
                    performAlphaAnimation(hasFocus)
                } else if (view != null && view?.tag != null && view?.tag == "2") {
                    view?.background = ResourcesCompat.getDrawable(resources, R.drawable.icon_shadow, null)
                    performScaleXAnimation(1.0f)
                    performScaleYAnimation(1.0f)
                    performAlphaAnimation(hasFocus)
                } else if (view != null && view?.tag != null && view?.tag =="3") {
                    view?.background = ResourcesCompat.getDrawable(resources, R.drawable.icon_shadow, null)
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
                    view?.background = ResourcesCompat.getDrawable(resources, R.drawable.icon_shadow, null)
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

    // ---- Members the merged pieces call that none of them declares ----

    /**
     * Applies the layout the chooser's button picked (Common.SCREEN_1..SCREEN_6): the preview
     * grows and the grid of that layout follows (selectLayout through the companion's handlers).
     */
    private fun changeMultiScreenLayout(screenType: String) {
        val view = rootBinding?.root ?: return
        when (screenType) {
            Common.SCREEN_1 -> defaultLayoutClicked(this, view)
            Common.SCREEN_2 -> screen1LayoutClicked(this, view)
            Common.SCREEN_3 -> screen2LayoutClicked(this, view)
            Common.SCREEN_4 -> screen3LayoutClicked(this, view)
            Common.SCREEN_5 -> screen4LayoutClicked(this, view)
            Common.SCREEN_6 -> screen5LayoutClicked(this, view)
        }
    }

    /** selectLayout for a chooser button the binding may not have: nothing happens without it. */
    @JvmName("selectLayoutOfButton")
    private fun selectLayout(imgView: ImageView?, screen_choice: String, set: ConstraintSet) {
        if (imgView != null) selectLayout(imgView, screen_choice, set)
    }

    /** showCategoriesPopup from a caller whose context may be unset: this activity stands in. */
    @JvmName("showCategoriesPopupOf")
    private fun showCategoriesPopup(context: Context?) {
        showCategoriesPopup(context ?: this)
    }

    /** The full-screen controls' click handlers, as setupPlayerComponentsClickListener names them. */
    private fun onPlayClick(activity: MultiScreenEXOActivity, view: View?) = onPlayButtonClick(activity, view)

    private fun onPauseClick(activity: MultiScreenEXOActivity, view: View?) = onPauseButtonClick(activity, view)

    private fun onBackClick(activity: MultiScreenEXOActivity, view: View) = onBackDoubleClick(activity, view)
}
