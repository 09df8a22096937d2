/*
 * Shows a dialog where the user picks a subtitle font size from a fixed list and either saves it
 * or backs out. onCreate inflates the layout, reads the stored size through Common, sets up the
 * D-pad list and gives the adapter this dialog as its selection listener. The adapter reports each
 * pick through onSelectedFontSize, which only records it in selectedFontSize. Nothing is saved
 * until Submit writes that value through Common, sends "submit" to the caller and closes. Cancel
 * sends "cancel" and closes without saving.
 */
package com.lanvovo.wesoprotvboxapp.utils

import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.ParentAlignment
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.adapter.FontSizeAdapterPlayer
import com.lanvovo.wesoprotvboxapp.interfaces.OnFontSizeSelectionListener

class CustomDialogFontSize(
    private val contextt: Context,
    private val onEventInvoked: (String) -> Unit
) : Dialog(contextt), OnFontSizeSelectionListener {

    // UI Components
    private var containerTop: TextView? = null
    /**
     * Size read from settings in onCreate and handed to the adapter; Submit does not save this
     * field.
     */
    var fontSize: String? = null
    private var btnCancel: LinearLayout? = null
    private var btnSubmit: LinearLayout? = null
    private var rvFontSize: DpadRecyclerView? = null


    //Adapter
    private var fontSizeAdapterPlayer: FontSizeAdapterPlayer? = null

    //Variables
    var isLoadedFirstTime = "true"
    /**
     * Latest size picked in the list. It stays empty until the adapter calls onSelectedFontSize,
     * and it is the value Submit writes.
     */
    private var selectedFontSize = ""


    /**
     * Every call here goes through rvFontSize, so onCreate must look the list up before calling
     * this.
     */
    private fun setupFontSizeRecyclerView() {
        rvFontSize?.setExtraLayoutSpaceStrategy(object : ExtraLayoutSpaceStrategy {
            override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                // Lays out extra items before the start edge, worth half the list's width, with
                // none at the end. For example, a 600 px wide list gets 300 px before its start.
                val width = rvFontSize?.width!!
                return width / 2
            }

            override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                return 0
            }
        })
        //Configure Pivot
        val pivotOffset = Common.convertPixeltoDp(35, contextt)
        // Keeps the focused item at 45% of the list, measured from its start edge and shifted by
        // the offset that Common derives from 35.
        val CustomPivot =
            ParentAlignment(ParentAlignment.Edge.MIN, pivotOffset, 0.45f, true, false)


        rvFontSize?.setParentAlignment(CustomPivot, true)

        // Customize smooth scrolling
        val interpolator =
            LinearInterpolator()
        // Every smooth scroll lasts 200 ms at constant speed, whatever dx and dy are.
        rvFontSize?.setSmoothScrollBehavior(object : DpadRecyclerView.SmoothScrollByBehavior {
            override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
                return 200
            }

            override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator {
                return interpolator
            }
        })


        rvFontSize?.setHasFixedSize(true)
        // Focus cannot leave past the first item or sideways, only past the last one.
        rvFontSize?.setFocusOutAllowed(false, true)
        rvFontSize?.setFocusOutSideAllowed(false, false)

        // Focus the list once, after its first layout
        rvFontSize?.addOnLayoutCompletedListener(object : DpadRecyclerView.OnLayoutCompletedListener {
            override fun onLayoutCompleted(state: RecyclerView.State) {
                // The string flag makes this run once. Without it, every later layout would pull
                // focus back into the list.
                if (isLoadedFirstTime == "true") {
                    isLoadedFirstTime = "false"
                    rvFontSize?.requestFocus()
                }
            }
        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.custom_layout_player_font_size)
        // Initialize UI components
        containerTop = findViewById(R.id.container_top)
        btnSubmit = findViewById(R.id.btn_submit)
        btnCancel = findViewById(R.id.btn_cancel)
        rvFontSize = findViewById(R.id.rv_font_size)

        //Get saved subtitles font size
        fontSize = Common.getSubtitlesFontSize(contextt)

        //Setup recycler view
        setupFontSizeRecyclerView()


        // Sixteen even sizes from 10 to 40, passed as strings together with the stored size.
        val fontList = arrayListOf(
            "10", "12", "14", "16",
            "18", "20", "22", "24",
            "26", "28", "30", "32",
            "34", "36", "38", "40"
        )
        // Initialize the adapter with the listener
        fontSizeAdapterPlayer = FontSizeAdapterPlayer(
            contextt,
            fontList,
            fontSize,
            onFonteSizeSelectionListener = this@CustomDialogFontSize
        )
        fontSizeAdapterPlayer.let { rvFontSize?.adapter = it }

        //Set focus order of submit/cancel buttons depending on language direction
        if (Common.isSelectedLocaleRTL(context)) {
            // In right-to-left layouts, Right moves from Submit to Cancel and Left moves from
            // Cancel to Submit. Each button points to itself on its outer side, so focus stays
            // within the pair.
            btnSubmit?.nextFocusRightId = R.id.btn_cancel
            btnSubmit?.nextFocusLeftId = R.id.btn_submit

            btnCancel?.nextFocusRightId = R.id.btn_cancel
            btnCancel?.nextFocusLeftId = R.id.btn_submit

        } else {
            // Programmatically set nextFocusRightId
            btnSubmit?.nextFocusRightId = R.id.btn_submit
            // Mirror image for left-to-right: Left moves from Submit to Cancel and Right moves
            // from Cancel to Submit.
            btnSubmit?.nextFocusLeftId = R.id.btn_cancel

            btnCancel?.nextFocusRightId = R.id.btn_submit
            btnCancel?.nextFocusLeftId = R.id.btn_cancel
        }


        btnSubmit?.setOnClickListener {
            try {
                // Saves the pick first and then notifies the caller. An exception in either step
                // is swallowed before dismiss, so the dialog stays open.
                Common.setSubtitlesFontSize(contextt, selectedFontSize)
                onEventInvoked.invoke("submit")
                // Dismiss dialog
                dismiss()
            } catch (e: Exception) {
            }

        }

        btnCancel?.setOnClickListener {
            try {
                // Nothing is saved, so a size picked in the list is dropped along with the dialog.
                onEventInvoked.invoke("cancel")
                // Dismiss dialog
                dismiss()
            } catch (e: Exception) {
            }


        }


    }

    //Remember the font size picked in the list; it is saved on submit.
    override fun onSelectedFontSize(fontSize: String) {
        selectedFontSize = fontSize
    }

}
