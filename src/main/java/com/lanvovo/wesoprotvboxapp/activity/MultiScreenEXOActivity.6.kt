package com.lanvovo.wesoprotvboxapp.activity

import android.content.SharedPreferences
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.lanvovo.wesoprotvboxapp.databinding.MultiscreenLayout2ExoBinding
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen1
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen2
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen3
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen4

/**
 * This activity shows four players side by side, each wired to its own set of views from one
 * binding.
 */
class MultiScreenEXOActivity : BaseActivity() {


    /**
     * This stays null until the layout is bound. Every use reads through it with safe calls.
     */
    private var bindingScreen2: MultiscreenLayout2ExoBinding? = null

    //Screen 1
    private var appVideoBox1: ConstraintLayout? = null

    /**
     * The per-screen view fields are filled only by initializeScreen2Params and are null before it
     * runs. The same holds for the other three screens.
     */
    private var appVideoLoading1: ProgressBar? = null
    private var appVideoStatus1: LinearLayout? = null
    private var appVideoStatusText1: TextView? = null
    private var llPlayerHeaderFooter1: LinearLayout? = null

    private var ivBack1: ImageView? = null
    private var ivPlay1: ImageView? = null
    private var ivPause1: ImageView? = null
    private var llCrop1: LinearLayout? = null
    private var rlSettingsBox1: RelativeLayout? = null
    private var ivBackSettings1: ImageView? = null
    private var ivAudioSubtitleTrack1: ImageView? = null
    private var llAddChannel1: LinearLayout? = null
    private var llScreen1: LinearLayout? = null

    //Screen 2
    private var appVideoBox2: ConstraintLayout? = null

    private var appVideoLoading2: ProgressBar? = null
    private var appVideoStatus2: LinearLayout? = null
    private var appVideoStatusText2: TextView? = null
    private var llPlayerHeaderFooter2: LinearLayout? = null

    private var ivBack2: ImageView? = null
    private var ivPlay2: ImageView? = null
    private var ivPause2: ImageView? = null
    private var llCrop2: LinearLayout? = null
    private var rlSettingsBox2: RelativeLayout? = null
    private var ivBackSettings2: ImageView? = null
    private var ivAudioSubtitleTrack2: ImageView? = null
    private var llAddChannel2: LinearLayout? = null
    private var llScreen2: LinearLayout? = null

    //Screen 3
    private var appVideoBox3: ConstraintLayout?  = null

    private var appVideoLoading3: ProgressBar? = null
    private var appVideoStatus3: LinearLayout? = null
    private var appVideoStatusText3: TextView? = null
    private var llPlayerHeaderFooter3: LinearLayout? = null

    private var ivBack3: ImageView? = null
    private var ivPlay3: ImageView? = null
    private var ivPause3: ImageView? = null
    private var llCrop3: LinearLayout? = null
    private var rlSettingsBox3: RelativeLayout? = null
    private var ivBackSettings3: ImageView? = null
    private var ivAudioSubtitleTrack3: ImageView? = null
    private var llAddChannel3: LinearLayout? = null
    private var llScreen3: LinearLayout? = null

    //Screen 4
    private var appVideoBox4: ConstraintLayout? = null

    private var appVideoLoading4: ProgressBar? = null
    private var appVideoStatus4: LinearLayout? = null
    private var appVideoStatusText4: TextView? = null
    private var llPlayerHeaderFooter4: LinearLayout? = null

    private var ivBack4: ImageView? = null
    private var ivPlay4: ImageView? = null
    private var ivPause4: ImageView? = null
    private var llCrop4: LinearLayout? = null
    private var rlSettingsBox4: RelativeLayout? = null
    private var ivBackSettings4: ImageView? = null
    private var ivAudioSubtitleTrack4: ImageView? = null
    private var llAddChannel4: LinearLayout? = null
    private var llScreen4: LinearLayout? = null

    /**
     * Each screen has its own player class, so the four players are typed separately rather than
     * held in a list.
     */
    private var videoView1: SmartersPlayerEXOMultiscreen1? = null
    private var videoView2: SmartersPlayerEXOMultiscreen2? = null
    private var videoView3: SmartersPlayerEXOMultiscreen3? = null
    private var videoView4: SmartersPlayerEXOMultiscreen4? = null
    /**
     * This shadow comes from the root binding, while each player receives its own per-screen
     * shadow.
     */
    private var viewDialogShadow: View? = null
    /**
     * This is shared by all four players, and the same reference is handed to each.
     */
    private var loginSharedPreferences: SharedPreferences? = null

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


}
