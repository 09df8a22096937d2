package com.lanvovo.wesoprotvboxapp.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.lanvovo.wesoprotvboxapp.databinding.ActivityMultiScreenBinding
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen1
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen2
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen3
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen4
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

class MultiScreenEXOActivity : BaseActivity() {

    var context: Context? = null
    private var rootBinding: ActivityMultiScreenBinding? = null
    private var loginSharedPreferences: SharedPreferences? = null
    private var settingsPreferences: SharedPreferences? = null

    private var allowedFormat: String? = null
    private var currentAPPType: String? = null

    private var videoView1: SmartersPlayerEXOMultiscreen1? = null
    private var videoView2: SmartersPlayerEXOMultiscreen2? = null
    private var videoView3: SmartersPlayerEXOMultiscreen3? = null
    private var videoView4: SmartersPlayerEXOMultiscreen4? = null

    private var blockAllDPADEvents = false
    private var screenChoice: String = "screen1"

    private lateinit var mFilePathGlobal: String

    private var appVideoStatus1: LinearLayout? = null
    private var appVideoStatus2: LinearLayout? = null
    private var appVideoStatus3: LinearLayout? = null
    private var appVideoStatus4: LinearLayout? = null

    private var appVideoBox1: ConstraintLayout? = null
    private var appVideoBox2: ConstraintLayout? = null
    private var appVideoBox3: ConstraintLayout? = null
    private var appVideoBox4: ConstraintLayout? = null

    private var ivPlayFinal: ImageView? = null
    private var ivBackFinal: ImageView? = null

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
                if (SERVER_URL != null && !SERVER_URL.startsWith("rmtp://")) {
                    SERVER_URL = "rmtp://$SERVER_URL"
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

        set.e(imgView.id)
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

        set.c(rootBinding?.containerContentLayouts)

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

}
