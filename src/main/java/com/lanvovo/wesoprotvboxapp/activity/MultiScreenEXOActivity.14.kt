package com.lanvovo.wesoprotvboxapp.activity

import android.content.Context
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.databinding.MultiscreenLayout2ExoBinding
import com.lanvovo.wesoprotvboxapp.databinding.MultiscreenLayout3ExoBinding
import com.lanvovo.wesoprotvboxapp.databinding.MultiscreenLayout4ExoBinding
import com.lanvovo.wesoprotvboxapp.databinding.MultiscreenLayout5ExoBinding
import com.lanvovo.wesoprotvboxapp.databinding.MultiscreenLayout6ExoBinding
import com.lanvovo.wesoprotvboxapp.databinding.MultiscreenLayoutDefaultExoBinding
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen1

/**
 * Hosts the multi-screen player layouts. Each of the six variants has its own binding, and only
 * the one matching screenChoice is inflated at a time.
 */
class MultiScreenEXOActivity : BaseActivity() {

    private var bindingScreen1: MultiscreenLayoutDefaultExoBinding? = null
    private var bindingScreen2: MultiscreenLayout2ExoBinding? = null
    private var bindingScreen3: MultiscreenLayout3ExoBinding? = null
    private var bindingScreen4: MultiscreenLayout4ExoBinding? = null
    private var bindingScreen5: MultiscreenLayout5ExoBinding? = null
    private var bindingScreen6: MultiscreenLayout6ExoBinding? = null
    private var llAddChannel1: LinearLayout? = null
    private var appVideoLoading1 : ProgressBar? = null
    private var appVideoStatus1 : LinearLayout? = null
    private var appVideoStatusText1 : TextView? = null
    private var videoView1: SmartersPlayerEXOMultiscreen1? = null
    private var channelNum1: String? = null

    /**
     * These sets are created once and reloaded on each setLayout call, so a set a variant does not
     * load keeps its previous contents.
     */
    private val constraintSetSmallScreen1 = ConstraintSet()
    private val constraintSetLargeScreenBox1 = ConstraintSet()
    private val constraintSetLargeScreenBox2 = ConstraintSet()
    private val constraintSetLargeScreenBox3 = ConstraintSet()
    private val constraintSetLargeScreenBox4 = ConstraintSet()

    private var blockAllDPADEvents = false
    internal var context: Context? = null
    /**
     * Selects the layout variant in setLayout; unrecognised values are treated like "screen1".
     */
    private var screenChoice: String = "screen1"
    /**
     * Must be set before setLayout is called; an empty string means there is nothing to play.
     */
    private lateinit var mFilePath1: String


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
                    constraintSetSmallScreen1.h(bindingScreen1?.rootLayout)
                    constraintSetLargeScreenBox1.g(context, R.layout.multiscreen_layout_default_screen1_exo)
                    constraintSetLargeScreenBox2.g(context, R.layout.multiscreen_layout_default_screen2_exo)
                    constraintSetLargeScreenBox3.g(context, R.layout.multiscreen_layout_default_screen3_exo)
                    constraintSetLargeScreenBox4.g(context, R.layout.multiscreen_layout_default_screen4_exo)
                }catch (e: Exception){}

                initializeScreen1Params()
            }

            "screen2" -> {
                bindingScreen2 = MultiscreenLayout2ExoBinding.inflate(layoutInflater)
                bindingScreen2?.root?.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_multiscreens))

                setContentView(bindingScreen2?.root)
                constraintSetSmallScreen1.h(bindingScreen2?.rootLayout)
                constraintSetLargeScreenBox1.g(context, R.layout.multiscreen_layout_2_screen1_exo)
                constraintSetLargeScreenBox2.g(context, R.layout.multiscreen_layout_2_screen2_exo)
                constraintSetLargeScreenBox3.g(context, R.layout.multiscreen_layout_2_screen3_exo)
                constraintSetLargeScreenBox4.g(context, R.layout.multiscreen_layout_2_screen4_exo)

                initializeScreen2Params()
            }

            "screen3" -> {
                bindingScreen3 = MultiscreenLayout3ExoBinding.inflate(layoutInflater)
                bindingScreen3?.root?.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_multiscreens))

                setContentView(bindingScreen3?.root)
                constraintSetSmallScreen1.h(bindingScreen3?.rootLayout)
                // Box4 is not loaded for this variant, so it keeps whatever an earlier setLayout
                // call put into it, because the sets are reused fields.
                constraintSetLargeScreenBox1.g(context, R.layout.multiscreen_layout_3_screen1_exo)
                constraintSetLargeScreenBox2.g(context, R.layout.multiscreen_layout_3_screen2_exo)
                constraintSetLargeScreenBox3.g(context, R.layout.multiscreen_layout_3_screen3_exo)

                initializeScreen3Params()
            }

            "screen4" -> {
                bindingScreen4 = MultiscreenLayout4ExoBinding.inflate(layoutInflater)
                bindingScreen4?.root?.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_multiscreens))

                setContentView(bindingScreen4?.root)
                constraintSetSmallScreen1.h(bindingScreen4?.rootLayout)
                constraintSetLargeScreenBox1.g(context, R.layout.multiscreen_layout_4_screen1_exo)
                constraintSetLargeScreenBox2.g(context, R.layout.multiscreen_layout_4_screen2_exo)
                constraintSetLargeScreenBox3.g(context, R.layout.multiscreen_layout_4_screen3_exo)

                initializeScreen4Params()
            }

            "screen5" -> {
                bindingScreen5 = MultiscreenLayout5ExoBinding.inflate(layoutInflater)
                bindingScreen5?.root?.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_multiscreens))

                setContentView(bindingScreen5?.root)
                constraintSetSmallScreen1.h(bindingScreen5?.rootLayout)
                // Box3 and Box4 are not loaded for this variant and keep contents from any earlier
                // call.
                constraintSetLargeScreenBox1.g(context, R.layout.multiscreen_layout_5_screen1_exo)
                constraintSetLargeScreenBox2.g(context, R.layout.multiscreen_layout_5_screen2_exo)

                initializeScreen5Params()
            }

            "screen6" -> {
                bindingScreen6 = MultiscreenLayout6ExoBinding.inflate(layoutInflater)
                bindingScreen6?.root?.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_multiscreens))

                setContentView(bindingScreen6?.root)
                constraintSetSmallScreen1.h(bindingScreen6?.rootLayout)
                // Box3 and Box4 are not loaded for this variant and keep contents from any earlier
                // call.
                constraintSetLargeScreenBox1.g(context, R.layout.multiscreen_layout_6_screen1_exo)
                constraintSetLargeScreenBox2.g(context, R.layout.multiscreen_layout_6_screen2_exo)

                initializeScreen6Params()
            }

            else -> {
                // Any screenChoice other than "screen1" to "screen6" falls back to the default
                // layout. This copy has no try/catch, unlike the "screen1" branch.
                bindingScreen1 = MultiscreenLayoutDefaultExoBinding.inflate(layoutInflater)
                bindingScreen1?.root?.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_multiscreens))

                setContentView(bindingScreen1?.root)
                constraintSetSmallScreen1.h(bindingScreen1?.rootLayout)
                constraintSetLargeScreenBox1.g(context, R.layout.multiscreen_layout_default_screen1_exo)
                constraintSetLargeScreenBox2.g(context, R.layout.multiscreen_layout_default_screen2_exo)
                constraintSetLargeScreenBox3.g(context, R.layout.multiscreen_layout_default_screen3_exo)
                constraintSetLargeScreenBox4.g(context, R.layout.multiscreen_layout_default_screen4_exo)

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
            requestfocus(1, visibility = false, false)
        }
    }
}
