package com.lanvovo.wesoprotvboxapp.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen1
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen2
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen3
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen4

/**
 * Holds four player boxes, numbered 1 to 4, each with its own player, status row, loading spinner,
 * add-channel placeholder and container.
 */
class MultiScreenEXOActivity : BaseActivity() {

    /**
     * Boxes 1 to 4 each have the same five views. They stay null until assigned, and the safe
     * calls below then skip them.
     */
    private var videoView1: SmartersPlayerEXOMultiscreen1? = null
    private var appVideoStatus1: LinearLayout? = null
    private var appVideoBox1: ConstraintLayout? = null
    private var llAddChannel1: LinearLayout? = null
    private var appVideoLoading1: ProgressBar? = null

    private var videoView2: SmartersPlayerEXOMultiscreen2? = null
    private var appVideoStatus2: LinearLayout? = null
    private var appVideoBox2: ConstraintLayout? = null
    private var llAddChannel2: LinearLayout? = null
    private var appVideoLoading2: ProgressBar? = null

    private var videoView3: SmartersPlayerEXOMultiscreen3? = null
    private var appVideoStatus3: LinearLayout? = null
    private var appVideoBox3: ConstraintLayout? = null
    private var llAddChannel3: LinearLayout? = null
    private var appVideoLoading3: ProgressBar? = null

    private var videoView4: SmartersPlayerEXOMultiscreen4? = null
    private var appVideoStatus4: LinearLayout? = null
    private var appVideoBox4: ConstraintLayout? = null
    private var llAddChannel4: LinearLayout? = null
    private var appVideoLoading4: ProgressBar? = null


    // Hides the player of one box and shows its "add channel" placeholder instead.
    private fun hideVideoView(boxID: Int) {
        // Any exception is swallowed, so this call never throws. Views changed before the failure
        // keep their new state.
        try {
            // A boxID outside 1..4 matches no branch and leaves every view unchanged.
            when (boxID) {
                1 -> {
                    videoView1?.visibility = View.GONE
                    appVideoStatus1?.visibility = View.GONE
                    appVideoLoading1?.visibility = View.GONE
                    llAddChannel1?.visibility = View.VISIBLE
                    appVideoBox1?.visibility = View.VISIBLE
                    // Visibility is set before requestFocus because a view that is GONE cannot
                    // take focus. Focusing the box moves key navigation onto the emptied slot.
                    appVideoBox1?.requestFocus()
                }
                2 -> {
                    videoView2?.visibility = View.GONE
                    appVideoStatus2?.visibility = View.GONE
                    appVideoLoading2?.visibility = View.GONE
                    llAddChannel2?.visibility = View.VISIBLE
                    appVideoBox2?.visibility = View.VISIBLE
                    appVideoBox2?.requestFocus()
                }
                3 -> {
                    videoView3?.visibility = View.GONE
                    appVideoStatus3?.visibility = View.GONE
                    appVideoLoading3?.visibility = View.GONE
                    llAddChannel3?.visibility = View.VISIBLE
                    appVideoBox3?.visibility = View.VISIBLE
                    appVideoBox3?.requestFocus()
                }
                4 ->  {
                    videoView4?.visibility = View.GONE
                    appVideoStatus4?.visibility = View.GONE
                    appVideoLoading4?.visibility = View.GONE
                    llAddChannel4?.visibility = View.VISIBLE
                    appVideoBox4?.visibility = View.VISIBLE
                    appVideoBox4?.requestFocus()
                }
            }
        } catch (_: Exception) {

        }
    }

}
