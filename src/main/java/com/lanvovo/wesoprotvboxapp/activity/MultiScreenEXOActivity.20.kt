package com.lanvovo.wesoprotvboxapp.activity

import android.content.Context
import android.net.Uri
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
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
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

/**
 * Activity hosting up to four player boxes. screenChoice picks which of six layout bindings
 * supplies each box's overlay views.
 */
class MultiScreenEXOActivity : BaseActivity() {

    var context: Context? = null

    /**
     * Selects which box (1 to 4) receives the next channel click. Any other value, including the
     * initial 0, makes handleChannelClick only dismiss the dialogs and build the path, storing
     * nothing.
     */
    var currentlyActiveBox = 0
    /**
     * Expected values are "screen1" through "screen6", matching bindingScreen1 through
     * bindingScreen6. Any other string leaves each box's path and channel number stored, but no
     * play call runs.
     */
    private var screenChoice = "screen1"

    private var videoView1 : SmartersPlayerEXOMultiscreen1? = null
    private var llAddChannel1: LinearLayout? = null

    private var appVideoBox1: ConstraintLayout? = null
    private var appVideoBox2: ConstraintLayout? = null
    private var appVideoBox3: ConstraintLayout? = null
    private var appVideoBox4: ConstraintLayout? = null

    private var videoView2 : SmartersPlayerEXOMultiscreen2? = null
    private var videoView3 : SmartersPlayerEXOMultiscreen3? = null
    private var videoView4 : SmartersPlayerEXOMultiscreen4? = null



    private var llAddChannel2: LinearLayout? = null
    private var llAddChannel3: LinearLayout? = null
    private var llAddChannel4: LinearLayout? = null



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

    private var customDialogLiveCategories: CustomDialogLiveCategories? = null
    private var customDialogLiveChannels: CustomDialogLiveChannels? = null


    private var channelNum1: String? = null
    private var channelNum2: String? = null
    private var channelNum3: String? = null
    private var channelNum4: String? = null


    private var currentAPPType: String? = null

    private var allowedFormat: String? = null

    /**
     * These are lateinit, so reading one before handleChannelClick has assigned it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mFilePath1: String
    private lateinit var mFilePath2: String
    private lateinit var mFilePath3: String
    private lateinit var mFilePath4: String
    /**
     * Must be assigned before handleChannelClick reaches its stream-ID branch, or that branch
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mFilePathGlobal: String

    private var bindingScreen1: MultiscreenLayoutDefaultExoBinding?=null
    private var bindingScreen2: MultiscreenLayout2ExoBinding?=null
    private var bindingScreen3: MultiscreenLayout3ExoBinding?=null
    private var bindingScreen4: MultiscreenLayout4ExoBinding?=null
    private var bindingScreen5: MultiscreenLayout5ExoBinding?=null
    private var bindingScreen6: MultiscreenLayout6ExoBinding?=null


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
}
