package com.lanvovo.wesoprotvboxapp.activity

import D7.t0_2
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
    private var fetchEPGFromDBJOB: t0_2? = null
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
}
