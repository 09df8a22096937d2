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
import com.lanvovo.wesoprotvboxapp.databinding.MultiscreenLayoutDefaultExoBinding
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen1
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen2
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen3
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen4

/**
 * Hosts four ExoPlayer panes laid out by one binding. Each numbered field N is always taken from
 * screenN, so pane N's views never mix with another pane's.
 */
class MultiScreenEXOActivity : BaseActivity() {

    /**
     * This is handed to every player in setActivity. It must be assigned before
     * initializeScreen1Params runs, or all four players receive null.
     */
    private var loginSharedPreferences: SharedPreferences? = null

    /**
     * The four players have distinct types, which is why each pane is wired separately rather than
     * in a loop over a list.
     */
    private var videoView1: SmartersPlayerEXOMultiscreen1? = null
    private var videoView2: SmartersPlayerEXOMultiscreen2? = null
    private var videoView3: SmartersPlayerEXOMultiscreen3? = null
    private var videoView4: SmartersPlayerEXOMultiscreen4? = null

    /**
     * This is the only source for every view below. While it is null, every field stays null and
     * each later call is skipped by the safe calls.
     */
    private var bindingScreen1: MultiscreenLayoutDefaultExoBinding? = null

    private var appVideoBox1: ConstraintLayout? = null
    private var appVideoBox2: ConstraintLayout? = null
    private var appVideoBox3: ConstraintLayout? = null
    private var appVideoBox4: ConstraintLayout? = null

    private var appVideoStatus1: LinearLayout? = null
    private var appVideoStatus2: LinearLayout? = null
    private var appVideoStatus3: LinearLayout? = null
    private var appVideoStatus4: LinearLayout? = null

    private var appVideoStatusText1: TextView? = null
    private var appVideoStatusText2: TextView? = null
    private var appVideoStatusText3: TextView? = null
    private var appVideoStatusText4: TextView? = null

    private var llAddChannel1: LinearLayout? = null
    private var llAddChannel2: LinearLayout? = null
    private var llAddChannel3: LinearLayout? = null
    private var llAddChannel4: LinearLayout? = null

    private var appVideoLoading1: ProgressBar? = null
    private var appVideoLoading2: ProgressBar? = null
    private var appVideoLoading3: ProgressBar? = null
    private var appVideoLoading4: ProgressBar? = null

    private var ivBack1: ImageView? = null
    private var ivBack2: ImageView? = null
    private var ivBack3: ImageView? = null
    private var ivBack4: ImageView? = null

    private var ivBackSettings1: ImageView? = null
    private var ivBackSettings2: ImageView? = null
    private var ivBackSettings3: ImageView? = null
    private var ivBackSettings4: ImageView? = null

    /**
     * This is the screen-wide overlay. Each player instead receives its own viewDialogShadowN from
     * inside its pane.
     */
    private var viewDialogShadow: View? = null

    private var llPlayerHeaderFooter1: LinearLayout? = null
    private var llPlayerHeaderFooter2: LinearLayout? = null
    private var llPlayerHeaderFooter3: LinearLayout? = null
    private var llPlayerHeaderFooter4: LinearLayout? = null

    private var rlSettingsBox1: RelativeLayout? = null
    private var rlSettingsBox2: RelativeLayout? = null
    private var rlSettingsBox3: RelativeLayout? = null
    private var rlSettingsBox4: RelativeLayout? = null

    private var llScreen1: LinearLayout? = null
    private var llScreen2: LinearLayout? = null
    private var llScreen3: LinearLayout? = null
    private var llScreen4: LinearLayout? = null

    private var llCrop1: LinearLayout? = null
    private var llCrop2: LinearLayout? = null
    private var llCrop3: LinearLayout? = null
    private var llCrop4: LinearLayout? = null

    private var ivAudioSubtitleTrack1: ImageView? = null
    private var ivAudioSubtitleTrack2: ImageView? = null
    private var ivAudioSubtitleTrack3: ImageView? = null
    private var ivAudioSubtitleTrack4: ImageView? = null

    private var ivPlay1: ImageView? = null
    private var ivPlay2: ImageView? = null
    private var ivPlay3: ImageView? = null
    private var ivPlay4: ImageView? = null

    private var ivPause1: ImageView? = null
    private var ivPause2: ImageView? = null
    private var ivPause3: ImageView? = null
    private var ivPause4: ImageView? = null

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

}
