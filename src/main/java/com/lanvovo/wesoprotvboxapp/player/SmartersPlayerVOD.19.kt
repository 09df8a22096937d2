package com.lanvovo.wesoprotvboxapp.player

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.BaseActivity
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersVodPlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

class SmartersPlayerVOD : BaseActivity(), View.OnClickListener, ITrafficSpeedListener, SmartersVodPlayerHelperCallbackListener {

    var loginPreferencesSharedPref: SharedPreferences? = null
    private var onCreate = false

    // Dialog that lets the user pick the VOD playback speed and saves the choice.
    inner class CustomDialogPlayBackSpeed(context: Context) : Dialog(context) {

        /**
         * Position of the chosen row, from 0 (0.25x) to 7 (2x). It decides which label submit
         * saves.
         */
        var checkedIndex = 0
        var btnSubmit: LinearLayout? = null
        var btnCancel: LinearLayout? = null
        var containerOne: LinearLayout? = null
        var rbOne: RadioButton? = null
        var tvOne: TextView? = null

        var containerTwo: LinearLayout? = null
        var rbTwo: RadioButton? = null
        var tvTwo: TextView? = null

        var containerThree: LinearLayout? = null
        var rbThree: RadioButton? = null
        var tvThree: TextView? = null

        var containerFour: LinearLayout? = null
        var rbFour: RadioButton? = null
        var tvFour: TextView? = null

        var containerFive: LinearLayout? = null
        var rbFive: RadioButton? = null
        var tvFive: TextView? = null

        var containerSix: LinearLayout? = null
        var rbSix: RadioButton? = null
        var tvSix: TextView? = null

        var containerSeven: LinearLayout? = null
        var rbSeven: RadioButton? = null
        var tvSeven: TextView? = null

        var containerEight: LinearLayout? = null
        var rbEight: RadioButton? = null
        var tvEight: TextView? = null
        var containerTop: TextView? = null

        public override fun onCreate(savedInstanceState: Bundle?) {

            super.onCreate(savedInstanceState)
            // The layout must be set before the findViewById calls below, or every lookup returns
            // null and the safe calls quietly skip all wiring.
            setContentView(R.layout.custom_layout_player_playback_speed)
            containerTop = findViewById(R.id.container_top)
            btnSubmit = findViewById(R.id.btn_submit)
            btnCancel = findViewById(R.id.btn_cancel)
            containerOne = findViewById(R.id.container_one)
            rbOne = findViewById(R.id.rb_one)
            tvOne = findViewById(R.id.tv_one)

            containerTwo = findViewById(R.id.container_two)
            rbTwo = findViewById(R.id.rb_two)
            tvTwo = findViewById(R.id.tv_two)

            containerThree = findViewById(R.id.container_three)
            rbThree = findViewById(R.id.rb_three)
            tvThree = findViewById(R.id.tv_three)

            containerFour = findViewById(R.id.container_four)
            rbFour = findViewById(R.id.rb_four)
            tvFour = findViewById(R.id.tv_four)

            containerFive = findViewById(R.id.container_five)
            rbFive = findViewById(R.id.rb_five)
            tvFive = findViewById(R.id.tv_five)

            containerSix = findViewById(R.id.container_six)
            rbSix = findViewById(R.id.rb_six)
            tvSix = findViewById(R.id.tv_six)

            containerSeven = findViewById(R.id.container_seven)
            rbSeven = findViewById(R.id.rb_seven)
            tvSeven = findViewById(R.id.tv_seven)

            containerEight = findViewById(R.id.container_eight)
            rbEight = findViewById(R.id.rb_eight)
            tvEight = findViewById(R.id.tv_eight)


            // In right-to-left layouts the two buttons trade sides, so D-pad right from submit
            // reaches cancel. Each button points to itself in the other direction, so focus stops
            // at the row's edge instead of leaving it.
            if (Common.isSelectedLocaleRTL(context)) {
                btnSubmit?.nextFocusRightId = R.id.btn_cancel
                btnSubmit?.nextFocusLeftId = R.id.btn_submit
                btnCancel?.nextFocusRightId = R.id.btn_cancel
                btnCancel?.nextFocusLeftId = R.id.btn_submit
            } else {
                btnSubmit?.nextFocusRightId = R.id.btn_submit
                btnSubmit?.nextFocusLeftId = R.id.btn_cancel
                btnCancel?.nextFocusRightId = R.id.btn_submit
                btnCancel?.nextFocusLeftId = R.id.btn_cancel
            }

            // "1x (Normal)" is used only when the key has never been written.
            var selectedSpeed =
                loginPreferencesSharedPref?.getString(AppConst.LOGIN_PREF_PLAYBACK_SPEED, "1x (Normal)")


            // These labels must match the strings written on submit character for character. A
            // stored value that matches none of them, or a null value when the preferences object
            // is null, runs no branch, so checkedIndex keeps its default of 0 and no row is
            // marked.
            when (selectedSpeed) {
                "0.25x" -> {
                    checkedIndex = 0
                    setSelectedEPGDayAs1()
                }
                "0.5x" -> {
                    checkedIndex = 1
                    setSelectedEPGDayAs2()
                }
                "0.75x" -> {
                    checkedIndex = 2
                    setSelectedEPGDayAs3()
                }
                "1x (Normal)" -> {
                    checkedIndex = 3
                    setSelectedEPGDayAs4()
                }
                "1.25x" -> {
                    checkedIndex = 4
                    setSelectedEPGDayAs5()
                }
                "1.5x" -> {
                    checkedIndex = 5
                    setSelectedEPGDayAs6()
                }
                "1.75x" -> {
                    checkedIndex = 6
                    setSelectedEPGDayAs7()
                }
                "2x" -> {
                    checkedIndex = 7
                    setSelectedEPGDayAs8()
                }
            }


            containerOne?.onFocusChangeListener = OnFocusChangeAccountListener()
            containerTwo?.onFocusChangeListener = OnFocusChangeAccountListener()
            containerThree?.onFocusChangeListener = OnFocusChangeAccountListener()
            containerFour?.onFocusChangeListener = OnFocusChangeAccountListener()
            containerFive?.onFocusChangeListener = OnFocusChangeAccountListener()
            containerSix?.onFocusChangeListener = OnFocusChangeAccountListener()
            containerSeven?.onFocusChangeListener = OnFocusChangeAccountListener()
            containerEight?.onFocusChangeListener = OnFocusChangeAccountListener()


            // A click only marks the row and moves checkedIndex. Nothing is saved until submit, so
            // cancel leaves the stored speed unchanged.
            containerOne?.setOnClickListener {
                setSelectedEPGDayAs1()
                checkedIndex = 0
            }
            containerTwo?.setOnClickListener {
                setSelectedEPGDayAs2()
                checkedIndex = 1
            }
            containerThree?.setOnClickListener {
                setSelectedEPGDayAs3()
                checkedIndex = 2
            }
            containerFour?.setOnClickListener {
                setSelectedEPGDayAs4()
                checkedIndex = 3
            }
            containerFive?.setOnClickListener {
                setSelectedEPGDayAs5()
                checkedIndex = 4
            }
            containerSix?.setOnClickListener {
                setSelectedEPGDayAs6()
                checkedIndex = 5
            }
            containerSeven?.setOnClickListener {
                setSelectedEPGDayAs7()
                checkedIndex = 6
            }
            containerEight?.setOnClickListener {
                setSelectedEPGDayAs8()
                checkedIndex = 7
            }



            // Writes the label that matches checkedIndex, so the next time the dialog opens it
            // marks the same row.
            btnSubmit?.setOnClickListener {
                when (checkedIndex) {
                    0 -> {
                        loginPreferencesEditor?.putString(
                            AppConst.LOGIN_PREF_PLAYBACK_SPEED,
                            "0.25x"
                        )
                        loginPreferencesEditor?.commit()
                    }
                    1 -> {
                        loginPreferencesEditor?.putString(
                            AppConst.LOGIN_PREF_PLAYBACK_SPEED,
                            "0.5x"
                        )
                        loginPreferencesEditor?.commit()
                    }
                    2 -> {
                        loginPreferencesEditor?.putString(
                            AppConst.LOGIN_PREF_PLAYBACK_SPEED,
                            "0.75x"
                        )
                        loginPreferencesEditor?.commit()
                    }
                    3 -> {
                        loginPreferencesEditor?.putString(
                            AppConst.LOGIN_PREF_PLAYBACK_SPEED,
                            "1x (Normal)"
                        )
                        loginPreferencesEditor?.commit()
                    }
                    4 -> {
                        loginPreferencesEditor?.putString(
                            AppConst.LOGIN_PREF_PLAYBACK_SPEED,
                            "1.25x"
                        )
                        loginPreferencesEditor?.commit()
                    }
                    5 -> {
                        loginPreferencesEditor?.putString(
                            AppConst.LOGIN_PREF_PLAYBACK_SPEED,
                            "1.5x"
                        )
                        loginPreferencesEditor?.commit()
                    }
                    6 -> {
                        loginPreferencesEditor?.putString(
                            AppConst.LOGIN_PREF_PLAYBACK_SPEED,
                            "1.75x"
                        )
                        loginPreferencesEditor?.commit()
                    }
                    7 -> {
                        loginPreferencesEditor?.putString(
                            AppConst.LOGIN_PREF_PLAYBACK_SPEED,
                            "2x"
                        )
                        loginPreferencesEditor?.commit()
                    }
                }
                // The index, not the label, goes into AppConst.speedVOD, so 0 to 7 must keep the
                // order 0.25x, 0.5x, 0.75x, 1x, 1.25x, 1.5x, 1.75x, 2x. For example, choosing
                // "1.5x" stores 5. It is set on every submit, even when the index matches no
                // branch above.
                AppConst.speedVOD = checkedIndex
                dismiss()
            }




            // Closes without touching the preferences or AppConst.speedVOD.
            btnCancel?.setOnClickListener {

                dismiss()
            }
        }


    }
}
