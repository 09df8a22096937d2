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
import com.lanvovo.wesoprotvboxapp.databinding.MultiscreenLayout5ExoBinding
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen1
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen2

class MultiScreenEXOActivity : BaseActivity() {
    private var viewDialogShadow: View? = null


    private var ivPlay1: ImageView? = null
    private var ivPause1: ImageView? = null
    private var appVideoBox1: ConstraintLayout? = null
    private var appVideoLoading1: ProgressBar? = null
    private var appVideoStatus1: LinearLayout? = null
    private var llAddChannel1: LinearLayout? = null
    private var appVideoStatusText1: TextView? = null
    private var videoView1: SmartersPlayerEXOMultiscreen1? = null

    private var llPlayerHeaderFooter1: LinearLayout? = null
    private var rlSettingsBox1: RelativeLayout? = null
    private var ivBack1: ImageView? = null
    private var ivAudioSubtitleTrack1: ImageView? = null
    private var llCrop1: LinearLayout? = null
    private var ivBackSettings1: ImageView? = null
    private var llScreen1: LinearLayout? = null

    private var appVideoBox2: ConstraintLayout? = null
    private var videoView2: SmartersPlayerEXOMultiscreen2? = null
    private var appVideoStatus2: LinearLayout? = null
    private var appVideoStatusText2: TextView? = null
    private var llAddChannel2: LinearLayout? = null
    private var ivPlay2: ImageView? = null
    private var ivPause2: ImageView? = null
    private var appVideoLoading2: ProgressBar? = null


    private var llPlayerHeaderFooter2: LinearLayout? = null
    private var rlSettingsBox2: RelativeLayout? = null
    private var ivBack2: ImageView? = null
    private var ivAudioSubtitleTrack2: ImageView? = null
    private var llCrop2: LinearLayout? = null
    private var ivBackSettings2: ImageView? = null
    private var llScreen2: LinearLayout? = null





    private var bindingScreen5: MultiscreenLayout5ExoBinding? = null
    private var loginSharedPreferences: SharedPreferences? = null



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
}
