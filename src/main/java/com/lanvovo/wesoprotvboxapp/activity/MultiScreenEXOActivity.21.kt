package com.lanvovo.wesoprotvboxapp.activity

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.View
import android.window.OnBackInvokedCallback
import androidx.constraintlayout.widget.ConstraintSet
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.databinding.ActivityMultiScreenBinding
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen1
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen2
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen3
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen4
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

class MultiScreenEXOActivity : BaseActivity() {

    private var videoView1: SmartersPlayerEXOMultiscreen1? = null
    private var videoView2: SmartersPlayerEXOMultiscreen2? = null
    private var videoView3: SmartersPlayerEXOMultiscreen3? = null
    private var videoView4: SmartersPlayerEXOMultiscreen4? = null
    private var channelNum1: String? = null

    private var rootBinding: ActivityMultiScreenBinding? = null
    private var viewDialogShadow: View? = null
    lateinit var context: Context
    private var constraintSetMultiscreenLayout1 = ConstraintSet()
    private var constraintSetMultiscreenLayout2 = ConstraintSet()
    private var constraintSetMultiscreenLayout3 = ConstraintSet()
    private var constraintSetMultiscreenLayout4 = ConstraintSet()
    private var constraintSetMultiscreenLayout5 = ConstraintSet()
    private var constraintSetMultiscreenLayout6 = ConstraintSet()
    private lateinit var mFilePath1: String
    /**
     * Public so other classes can read and toggle it.
     */
    var isFullScreenShowing = false
    private var settingsPreferences: SharedPreferences? = null
    private var loginSharedPreferences: SharedPreferences? = null
    private var screenChoice: String = "screen1"

    private lateinit var customBackPressCallbackTiramisu: OnBackInvokedCallback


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

        constraintSetMultiscreenLayout1.g(context, R.layout.activity_multi_screen_layout_1)
        constraintSetMultiscreenLayout2.g(context, R.layout.activity_multi_screen_layout_2)
        constraintSetMultiscreenLayout3.g(context, R.layout.activity_multi_screen_layout_3)
        constraintSetMultiscreenLayout4.g(context, R.layout.activity_multi_screen_layout_4)
        constraintSetMultiscreenLayout5.g(context, R.layout.activity_multi_screen_layout_5)
        constraintSetMultiscreenLayout6.g(context, R.layout.activity_multi_screen_layout_6)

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


}
