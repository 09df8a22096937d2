package com.lanvovo.wesoprotvboxapp.player

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.lanvovo.wesoprotvboxapp.ResourceIds
import com.lanvovo.wesoprotvboxapp.activity.BaseActivity
import com.lanvovo.wesoprotvboxapp.databinding.SmartersPlayerIjkVodSeriesBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersVodPlayerHelperCallbackListener

class SmartersPlayerVOD : BaseActivity(), View.OnClickListener, ITrafficSpeedListener,
    SmartersVodPlayerHelperCallbackListener {
    internal var binding: SmartersPlayerIjkVodSeriesBinding? = null
    /**
     * May be null; every use in the dialog goes through a safe call, so a missing helper skips
     * only the player update.
     */
    private var playerHelper: SmartersVodPlayerHelper? = null

    // Dialog for choosing the playback speed of the player.
    inner class CustomDialogPlayBackSpeed(val c: Activity) : Dialog(c) {
        /**
         * Index of the chosen row, 0 for 0.25x up to 7 for 2x, matching the branches in
         * onSubmitClick. It starts at 0 and changes only through the click listeners in
         * setSpeedClicksListeners; checking a radio button in setTextToViews leaves it as it is.
         */
        private var checkedIndex = 0
        var rbOne: RadioButton? = null
            private set
        var tvOne: TextView? = null
            private set
        var containerOne: LinearLayout? = null
            private set
        var rbTwo: RadioButton? = null
            private set
        var tvTwo: TextView? = null
            private set
        var containerTwo: LinearLayout? = null
            private set
        var rbThree: RadioButton? = null
            private set
        var tvThree: TextView? = null
            private set
        var containerThree: LinearLayout? = null
            private set
        var rbFour: RadioButton? = null
            private set
        var tvFour: TextView? = null
            private set
        var containerFour: LinearLayout? = null
            private set
        var rbFive: RadioButton? = null
            private set
        var tvFive: TextView? = null
            private set
        var containerFive: LinearLayout? = null
            private set
        var rbSix: RadioButton? = null
            private set
        var tvSix: TextView? = null
            private set
        var containerSix: LinearLayout? = null
            private set
        var rbSeven: RadioButton? = null
            private set
        var tvSeven: TextView? = null
            private set
        var containerSeven: LinearLayout? = null
            private set
        var rbEight: RadioButton? = null
            private set
        var tvEight: TextView? = null
            private set
        var containerEight: LinearLayout? = null
            private set
        var btnCancel: LinearLayout? = null
            private set
        var btnSubmit: LinearLayout? = null
            private set
        var containerTop: TextView? = null
            private set

        /**
         * on below line we are connecting our text views and other items with their ids.
         */
        public override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The layout must be set before the findViewById calls below; otherwise every lookup
            // returns null and the !! uses in setSpeedClicksListeners throw.
            setContentView(ResourceIds.layout.smarters_dialog_speed_playback)

            this.rbOne = findViewById<RadioButton?>(ResourceIds.id.rb_one)
            this.tvOne = findViewById<TextView?>(ResourceIds.id.tv_one)
            this.containerOne = findViewById<LinearLayout?>(ResourceIds.id.container_one)
            this.rbTwo = findViewById<RadioButton?>(ResourceIds.id.rb_two)
            this.tvTwo = findViewById<TextView?>(ResourceIds.id.tv_two)
            this.containerTwo = findViewById<LinearLayout?>(ResourceIds.id.container_two)
            this.rbThree = findViewById<RadioButton?>(ResourceIds.id.rb_three)
            this.tvThree = findViewById<TextView?>(ResourceIds.id.tv_three)
            this.containerThree = findViewById<LinearLayout?>(ResourceIds.id.container_three)
            this.rbFour = findViewById<RadioButton?>(ResourceIds.id.rb_four)
            this.tvFour = findViewById<TextView?>(ResourceIds.id.tv_four)
            this.containerFour = findViewById<LinearLayout?>(ResourceIds.id.container_four)
            this.rbFive = findViewById<RadioButton?>(ResourceIds.id.rb_five)
            this.tvFive = findViewById<TextView?>(ResourceIds.id.tv_five)
            this.containerFive = findViewById<LinearLayout?>(ResourceIds.id.container_five)
            this.rbSix = findViewById<RadioButton?>(ResourceIds.id.rb_six)
            this.tvSix = findViewById<TextView?>(ResourceIds.id.tv_six)
            this.containerSix = findViewById<LinearLayout?>(ResourceIds.id.container_six)
            this.rbSeven = findViewById<RadioButton?>(ResourceIds.id.rb_seven)
            this.tvSeven = findViewById<TextView?>(ResourceIds.id.tv_seven)
            this.containerSeven = findViewById<LinearLayout?>(ResourceIds.id.container_seven)
            this.rbEight = findViewById<RadioButton?>(ResourceIds.id.rb_eight)
            this.tvEight = findViewById<TextView?>(ResourceIds.id.tv_eight)
            this.containerEight = findViewById<LinearLayout?>(ResourceIds.id.container_eight)
            this.btnCancel = findViewById<LinearLayout?>(ResourceIds.id.btn_cancel)
            this.btnSubmit = findViewById<LinearLayout?>(ResourceIds.id.btn_submit)
            this.containerTop = findViewById<TextView?>(ResourceIds.id.container_top)

            /**
             * on below line we are calling set speed click listeners and setting text to each item.
             */
            setSpeedClicksListeners()
            // Listeners are attached first and outside any try, so a missing view id makes a !!
            // throw out of onCreate; setTextToViews catches its own failures instead.
            setTextToViews()
        }

        /**
         * Fills the eight labels and checks the radio button of the stored speed. Any exception
         * ends the method silently, leaving later labels unset and no button checked.
         */
        private fun setTextToViews() {
            try {
                // The stored value is the label passed to playbackSpeedPref in onSubmitClick, such
                // as "1x (Normal)" rather than "1x", so the when below must use exactly the same
                // strings.
                val mapPlayBackSpeed = getPlaybackSpeedSharedPref()
                containerTop!!.setText(resources.getString(ResourceIds.string.chose_speed))

                tvOne!!.setText(resources.getString(ResourceIds.string.zero_point_twentyfive))
                tvTwo!!.setText(resources.getString(ResourceIds.string.zero_point_fifty))
                // With nothing stored, the 0.75x row gets the recommended label in red bold and is
                // pre-checked further down.
                if (mapPlayBackSpeed != null) {
                    tvThree!!.setText(resources.getString(ResourceIds.string.zero_point_seven_five))
                } else {
                    tvThree!!.setText(resources.getString(ResourceIds.string.seven_five_recommended))
                    tvThree!!.setTextColor(Color.RED)
                    tvThree!!.setTypeface(Typeface.DEFAULT_BOLD)
                }

                tvFour!!.setText(resources.getString(ResourceIds.string.one_point_zero))
                tvFive!!.setText(resources.getString(ResourceIds.string.one_point_two_five))
                tvSix!!.setText(resources.getString(ResourceIds.string.one_point_five_zero))
                tvSeven!!.setText(resources.getString(ResourceIds.string.one_point_seven_five))
                tvEight!!.setText(resources.getString(ResourceIds.string.two_point_zero))


                if (mapPlayBackSpeed != null) {
                    // There is no else branch, so a stored string not listed here leaves all eight
                    // radio buttons unchecked.
                    when (mapPlayBackSpeed) {
                        "0.25x" -> setSelectedEPGDayAs1()
                        "0.5x" -> setSelectedEPGDayAs2()
                        "0.75x" -> {
                            setSelectedEPGDayAs3()
                            // The 0.75x row is made bold whether it was stored or is the default,
                            // so a stored 0.75x differs from the first-run state only in label and
                            // colour.
                            tvThree!!.setTypeface(Typeface.DEFAULT_BOLD)
                        }

                        "1x (Normal)" -> setSelectedEPGDayAs4()
                        "1.25x" -> setSelectedEPGDayAs5()
                        "1.5x" -> setSelectedEPGDayAs6()
                        "1.75x" -> setSelectedEPGDayAs7()
                        "2x" -> setSelectedEPGDayAs8()
                    }
                } else {
                    // Same default as the recommended label set above when nothing is stored.
                    setSelectedEPGDayAs3()
                    tvThree!!.setTypeface(Typeface.DEFAULT_BOLD)
                }
            } catch (e: Exception) {
            }
        }

        /*Method to set click listeners to radio button and container views */
        private fun setSpeedClicksListeners() {
            // Each row wires both its radio button and its container to the same index, so a tap
            // anywhere on the row selects that speed.
            rbOne!!.setOnClickListener(View.OnClickListener { checkedIndex = 0 })
            rbTwo!!.setOnClickListener(View.OnClickListener { checkedIndex = 1 })
            rbThree!!.setOnClickListener(View.OnClickListener { checkedIndex = 2 })
            rbFour!!.setOnClickListener(View.OnClickListener { checkedIndex = 3 })
            rbFive!!.setOnClickListener(View.OnClickListener { checkedIndex = 4 })
            rbSix!!.setOnClickListener(View.OnClickListener { checkedIndex = 5 })
            rbSeven!!.setOnClickListener(View.OnClickListener { checkedIndex = 6 })
            rbEight!!.setOnClickListener(View.OnClickListener { checkedIndex = 7 })
            containerOne!!.setOnClickListener(View.OnClickListener { checkedIndex = 0 })
            containerTwo!!.setOnClickListener(View.OnClickListener { checkedIndex = 1 })
            containerThree!!.setOnClickListener(View.OnClickListener { checkedIndex = 2 })
            containerFour!!.setOnClickListener(View.OnClickListener { checkedIndex = 3 })
            containerFive!!.setOnClickListener(View.OnClickListener { checkedIndex = 4 })
            containerSix!!.setOnClickListener(View.OnClickListener { checkedIndex = 5 })
            containerSeven!!.setOnClickListener(View.OnClickListener { checkedIndex = 6 })
            containerEight!!.setOnClickListener(View.OnClickListener { checkedIndex = 7 })
            // The outer activity is passed explicitly so onSubmitClick can reach its binding,
            // playerHelper and preference methods.
            btnSubmit!!.setOnClickListener(View.OnClickListener { view ->
                onSubmitClick(
                    this@CustomDialogPlayBackSpeed,
                    this@SmartersPlayerVOD,
                    view
                )
            })
            btnCancel!!.setOnClickListener(View.OnClickListener { view: View ->
                this@CustomDialogPlayBackSpeed.onCancelClick(view)
            })
        }

        /**
         * Applies the selected speed in three steps: store the label, update tvSpeed, then set the
         * player speed. For index 3 it stores "1x (Normal)", shows the speed string followed by "
         * (1x)" and sets 1.0f.
         */
        private fun onSubmitClick(
            speedDialog: CustomDialogPlayBackSpeed,
            mContext: SmartersPlayerVOD,
            view: View
        ) {
            try {
                // An index outside 0..7 matches no branch, so nothing is stored or applied but the
                // dialog is still dismissed.
                when (speedDialog.checkedIndex) {
                    0 -> {
                        mContext.playbackSpeedPref("0.25x")
                        mContext.binding?.tvSpeed?.text = mContext.resources.getString(ResourceIds.string.speed) + " (0.25x)"
                        // With no playerHelper the speed is still saved and shown in tvSpeed but
                        // not applied to playback.
                        mContext.playerHelper?.setPlaybackSpeedTriggered(0.25f)
                    }

                    1 -> {
                        mContext.playbackSpeedPref("0.5x")
                        mContext.binding?.tvSpeed?.text = mContext.resources.getString(ResourceIds.string.speed) + " (0.5x)"
                        mContext.playerHelper?.setPlaybackSpeedTriggered(0.5f)
                    }

                    2 -> {
                        mContext.playbackSpeedPref("0.75x")
                        mContext.binding?.tvSpeed?.text = mContext.resources.getString(ResourceIds.string.speed) + " (0.75x)"
                        mContext.playerHelper?.setPlaybackSpeedTriggered(0.75f)
                    }

                    3 -> {
                        mContext.playbackSpeedPref("1x (Normal)")
                        mContext.binding?.tvSpeed?.text = mContext.resources.getString(ResourceIds.string.speed) + " (1x)"
                        mContext.playerHelper?.setPlaybackSpeedTriggered(1.0f)
                    }

                    4 -> {
                        mContext.playbackSpeedPref("1.25x")
                        mContext.binding?.tvSpeed?.text = mContext.resources.getString(ResourceIds.string.speed) + " (1.25x)"
                        mContext.playerHelper?.setPlaybackSpeedTriggered(1.25f)
                    }

                    5 -> {
                        mContext.playbackSpeedPref("1.5x")
                        mContext.binding?.tvSpeed?.text = mContext.resources.getString(ResourceIds.string.speed) + " (1.5x)"
                        mContext.playerHelper?.setPlaybackSpeedTriggered(1.5f)
                    }

                    6 -> {
                        mContext.playbackSpeedPref("1.75x")
                        mContext.binding?.tvSpeed?.text = mContext.resources.getString(ResourceIds.string.speed) + " (1.75x)"
                        mContext.playerHelper?.setPlaybackSpeedTriggered(1.75f)
                    }

                    7 -> {
                        mContext.playbackSpeedPref("2x")
                        mContext.binding?.tvSpeed?.text = mContext.resources.getString(ResourceIds.string.speed) + " (2x)"
                        mContext.playerHelper?.setPlaybackSpeedTriggered(2f)
                    }
                }

                // Dismissal comes only after saving, relabelling and applying the speed; if any of
                // those throws, the catch skips it and the dialog stays open.
                speedDialog.dismiss()
            } catch (e: Exception) {
            }
        }

        private fun onCancelClick(view: View) {
            try {
                // Any exception from dismiss is swallowed, so Cancel never propagates a failure to
                // the activity and the stored speed stays unchanged.
                dismiss()
            } catch (e: Exception) {
            }
        }

        /**
         * Checks the 0.25x button and unchecks the other seven, so exactly one shows as selected.
         * Null buttons are skipped, so a missing view never throws here.
         */
        private fun setSelectedEPGDayAs1() {
            if (rbOne != null) {
                rbOne!!.setChecked(true)
            }
            if (rbTwo != null) {
                rbTwo!!.setChecked(false)
            }
            if (rbThree != null) {
                rbThree!!.setChecked(false)
            }
            if (rbFour != null) {
                rbFour!!.setChecked(false)
            }
            if (rbFive != null) {
                rbFive!!.setChecked(false)
            }
            if (rbSix != null) {
                rbSix!!.setChecked(false)
            }
            if (rbSeven != null) {
                rbSeven!!.setChecked(false)
            }
            if (rbEight != null) {
                rbEight!!.setChecked(false)
            }
        }

        /**
         * Same pattern with only the 0.5x button checked.
         */
        private fun setSelectedEPGDayAs2() {
            if (rbOne != null) {
                rbOne!!.setChecked(false)
            }
            if (rbTwo != null) {
                rbTwo!!.setChecked(true)
            }
            if (rbThree != null) {
                rbThree!!.setChecked(false)
            }
            if (rbFour != null) {
                rbFour!!.setChecked(false)
            }
            if (rbFive != null) {
                rbFive!!.setChecked(false)
            }
            if (rbSix != null) {
                rbSix!!.setChecked(false)
            }
            if (rbSeven != null) {
                rbSeven!!.setChecked(false)
            }
            if (rbEight != null) {
                rbEight!!.setChecked(false)
            }
        }

        /**
         * Same pattern with only the 0.75x button checked; also used as the default when nothing
         * is stored.
         */
        private fun setSelectedEPGDayAs3() {
            if (rbOne != null) {
                rbOne!!.setChecked(false)
            }
            if (rbTwo != null) {
                rbTwo!!.setChecked(false)
            }
            if (rbThree != null) {
                rbThree!!.setChecked(true)
            }
            if (rbFour != null) {
                rbFour!!.setChecked(false)
            }
            if (rbFive != null) {
                rbFive!!.setChecked(false)
            }
            if (rbSix != null) {
                rbSix!!.setChecked(false)
            }
            if (rbSeven != null) {
                rbSeven!!.setChecked(false)
            }
            if (rbEight != null) {
                rbEight!!.setChecked(false)
            }
        }

        /**
         * Same pattern with only the 1x button checked.
         */
        private fun setSelectedEPGDayAs4() {
            if (rbOne != null) {
                rbOne!!.setChecked(false)
            }
            if (rbTwo != null) {
                rbTwo!!.setChecked(false)
            }
            if (rbThree != null) {
                rbThree!!.setChecked(false)
            }
            if (rbFour != null) {
                rbFour!!.setChecked(true)
            }
            if (rbFive != null) {
                rbFive!!.setChecked(false)
            }
            if (rbSix != null) {
                rbSix!!.setChecked(false)
            }
            if (rbSeven != null) {
                rbSeven!!.setChecked(false)
            }
            if (rbEight != null) {
                rbEight!!.setChecked(false)
            }
        }

        /**
         * Same pattern with only the 1.25x button checked.
         */
        private fun setSelectedEPGDayAs5() {
            if (rbOne != null) {
                rbOne!!.setChecked(false)
            }
            if (rbTwo != null) {
                rbTwo!!.setChecked(false)
            }
            if (rbThree != null) {
                rbThree!!.setChecked(false)
            }
            if (rbFour != null) {
                rbFour!!.setChecked(false)
            }
            if (rbFive != null) {
                rbFive!!.setChecked(true)
            }
            if (rbSix != null) {
                rbSix!!.setChecked(false)
            }
            if (rbSeven != null) {
                rbSeven!!.setChecked(false)
            }
            if (rbEight != null) {
                rbEight!!.setChecked(false)
            }
        }

        /**
         * Same pattern with only the 1.5x button checked.
         */
        private fun setSelectedEPGDayAs6() {
            if (rbOne != null) {
                rbOne!!.setChecked(false)
            }
            if (rbTwo != null) {
                rbTwo!!.setChecked(false)
            }
            if (rbThree != null) {
                rbThree!!.setChecked(false)
            }
            if (rbFour != null) {
                rbFour!!.setChecked(false)
            }
            if (rbFive != null) {
                rbFive!!.setChecked(false)
            }
            if (rbSix != null) {
                rbSix!!.setChecked(true)
            }
            if (rbSeven != null) {
                rbSeven!!.setChecked(false)
            }
            if (rbEight != null) {
                rbEight!!.setChecked(false)
            }
        }

        /**
         * Same pattern with only the 1.75x button checked.
         */
        private fun setSelectedEPGDayAs7() {
            if (rbOne != null) {
                rbOne!!.setChecked(false)
            }
            if (rbTwo != null) {
                rbTwo!!.setChecked(false)
            }
            if (rbThree != null) {
                rbThree!!.setChecked(false)
            }
            if (rbFour != null) {
                rbFour!!.setChecked(false)
            }
            if (rbFive != null) {
                rbFive!!.setChecked(false)
            }
            if (rbSix != null) {
                rbSix!!.setChecked(false)
            }
            if (rbSeven != null) {
                rbSeven!!.setChecked(true)
            }
            if (rbEight != null) {
                rbEight!!.setChecked(false)
            }
        }

        /**
         * Same pattern with only the 2x button checked.
         */
        private fun setSelectedEPGDayAs8() {
            if (rbOne != null) {
                rbOne!!.setChecked(false)
            }
            if (rbTwo != null) {
                rbTwo!!.setChecked(false)
            }
            if (rbThree != null) {
                rbThree!!.setChecked(false)
            }
            if (rbFour != null) {
                rbFour!!.setChecked(false)
            }
            if (rbFive != null) {
                rbFive!!.setChecked(false)
            }
            if (rbSix != null) {
                rbSix!!.setChecked(false)
            }
            if (rbSeven != null) {
                rbSeven!!.setChecked(false)
            }
            if (rbEight != null) {
                rbEight!!.setChecked(true)
            }
        }
    }
}
