/*
 * Lets the user switch which built-in player handles one kind of content. onCreate finds the
 * default player stored for the screen named by calledFrom and copies its fields into two models:
 * a snapshot of the current player and the user's working choice. It gives the full player list
 * and the snapshot to the adapter, whose listener overwrites the working choice on each pick.
 * Submit passes the working choice to the callback only when it differs from the snapshot by
 * equals, then closes. Cancel closes without any callback.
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
import com.lanvovo.wesoprotvboxapp.adapter.InbuiltPlayerSelectionAdapter
import com.lanvovo.wesoprotvboxapp.interfaces.OnInBuiltPlayerSelectionListener
import com.lanvovo.wesoprotvboxapp.model.InbuiltPlayersModelClass

class CustomDialogSwitchPlayer(
    private val contextt: Context,
    private val calledFrom: String,
    private val onEventInvoked: (InbuiltPlayersModelClass?) -> Unit
) : Dialog(contextt) {

    // UI Components
    private var containerTitle: TextView? = null
    private var btnCancel: LinearLayout? = null
    private var btnSubmit: LinearLayout? = null
    private var rvSwitchPlayer: DpadRecyclerView? = null

    //Adapters
    private var inbuiltPlayerSelectionAdapter: InbuiltPlayerSelectionAdapter? = null

    //Variables
    var isLoadedFirstTime = "true"
    /**
     * These three fields are copied from the matching stored player in onCreate. They keep their
     * initial values when no player matches.
     */
    private var selectedPlayerName: String = ""
    private var selectedPlayerNameShort: String = ""
    private var selectedPlayerType: String = ""
    /**
     * Player in use when the dialog opened; Submit compares the working choice against it.
     */
    private var alreadySelectedPlayerModel: InbuiltPlayersModelClass? = null
    /**
     * Starts with the same values as the snapshot and is replaced by every pick from the adapter,
     * including a null one.
     */
    private var finalSelectedPlayerByUser: InbuiltPlayersModelClass? = null


    private fun setupRecyclerView() {
        rvSwitchPlayer?.setExtraLayoutSpaceStrategy(object : ExtraLayoutSpaceStrategy {
            override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                // Extra layout space before the start edge is half the list's width, for example
                // 400 px for an 800 px list, with none at the end.
                val width = rvSwitchPlayer?.width!!
                return width / 2
            }

            override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                return 0
            }
        })
        //Configure Pivot
        val pivotOffset = Common.convertPixeltoDp(35, contextt)
        // Places the focused item at 45% of the list from its start edge, shifted by the offset
        // Common derives from 35.
        val CustomPivot =
            ParentAlignment(ParentAlignment.Edge.MIN, pivotOffset, 0.45f, true, false)


        rvSwitchPlayer?.setParentAlignment(CustomPivot, true)

        // Customize smooth scrolling
        val interpolator =
            LinearInterpolator()
        // Each smooth scroll lasts 200 ms at constant speed, regardless of distance.
        rvSwitchPlayer?.setSmoothScrollBehavior(object : DpadRecyclerView.SmoothScrollByBehavior {
            override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
                return 200
            }

            override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator {
                return interpolator
            }
        })


        rvSwitchPlayer?.setHasFixedSize(true)
        // D-pad focus can leave the list only past its last item, never past the first or
        // sideways.
        rvSwitchPlayer?.setFocusOutAllowed(false, true)
        rvSwitchPlayer?.setFocusOutSideAllowed(false, false)

        // Focus the list once, after its first layout
        rvSwitchPlayer?.addOnLayoutCompletedListener(object : DpadRecyclerView.OnLayoutCompletedListener {
            override fun onLayoutCompleted(state: RecyclerView.State) {
                // The flag limits the focus request to the first completed layout, so later
                // layouts do not steal focus from the buttons.
                if (isLoadedFirstTime == "true") {
                    isLoadedFirstTime = "false"
                    rvSwitchPlayer?.requestFocus()
                }
            }
        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.custom_dialog_layout_switch_player)
        // Initialize UI components
        containerTitle = findViewById(R.id.container_title)
        btnSubmit = findViewById(R.id.btn_submit)
        btnCancel = findViewById(R.id.btn_cancel)
        rvSwitchPlayer = findViewById(R.id.rv_switch_player)

        //Setup Recycler View
        setupRecyclerView()

        // Maps the calling screen to its stored default player. "loadurl" and "devicedata" reuse
        // the movies setting, and an unrecognized value yields an empty type. This local shadows
        // the field, which is why the code below writes this.selectedPlayerType.
        val selectedPlayerType = when (calledFrom) {
            "movies" -> {
                Common.getDefaultPlayerForMovies(contextt)
            }

            "series" -> {
                Common.getDefaultPlayerForSeries(contextt)
            }

            "live" -> {
                Common.getDefaultPlayerForLive(contextt)
            }

            "catch_up" -> {
                Common.getDefaultPlayerForCatchup(contextt)
            }

            "loadurl" -> {
                Common.getDefaultPlayerForMovies(contextt)
            }

            "tv_guide" -> {
                Common.getDefaultPlayerForTvGuide(contextt)
            }

            "devicedata" -> {
                Common.getDefaultPlayerForMovies(contextt)
            }


            else -> {
                ""
            }
        }

        // First player whose type equals the stored default, or null when no entry has that type.
        val filteredPlayer =
            Common.getInbuiltPlayersList(contextt).firstOrNull { it.playerType == selectedPlayerType }

        filteredPlayer?.let { player ->
            selectedPlayerName = player.playerName
            selectedPlayerNameShort = player.playerNameShort
            this.selectedPlayerType = player.playerType
        }


        // Two separate instances built from the same values, so replacing the working choice never
        // changes the snapshot.
        alreadySelectedPlayerModel = InbuiltPlayersModelClass(
            playerName = selectedPlayerName,
            playerNameShort = selectedPlayerNameShort,
            playerType = this.selectedPlayerType
        )

        finalSelectedPlayerByUser = InbuiltPlayersModelClass(
            playerName = selectedPlayerName,
            playerNameShort = selectedPlayerNameShort,
            playerType = this.selectedPlayerType
        )


        // The adapter receives the snapshot for the current player and a listener that only
        // records picks. The caller hears nothing until Submit.
        inbuiltPlayerSelectionAdapter = InbuiltPlayerSelectionAdapter(
            context = contextt,
            Common.getInbuiltPlayersList(contextt),
            alreadySelectedPlayerModel,
            object : OnInBuiltPlayerSelectionListener {
                override fun onInBuiltPlayerSelectedByUser(selectedPlayer: InbuiltPlayersModelClass?) {
                    finalSelectedPlayerByUser = selectedPlayer
                }
            }
        )

        inbuiltPlayerSelectionAdapter.let { rvSwitchPlayer?.adapter = it }


        //Set focus order of submit/cancel buttons depending on language direction
        if (Common.isSelectedLocaleRTL(context)) {
            // In right-to-left layouts, Right moves from Submit to Cancel and Left moves back. The
            // self-links on the outer sides keep focus within the two buttons.
            btnSubmit?.nextFocusRightId = R.id.btn_cancel
            btnSubmit?.nextFocusLeftId = R.id.btn_submit

            btnCancel?.nextFocusRightId = R.id.btn_cancel
            btnCancel?.nextFocusLeftId = R.id.btn_submit

        } else {
            // Programmatically set nextFocusRightId
            btnSubmit?.nextFocusRightId = R.id.btn_submit
            // Left-to-right mirror: Left moves from Submit to Cancel, Right moves from Cancel to
            // Submit.
            btnSubmit?.nextFocusLeftId = R.id.btn_cancel

            btnCancel?.nextFocusRightId = R.id.btn_submit
            btnCancel?.nextFocusLeftId = R.id.btn_cancel
        }

        btnSubmit?.setOnClickListener {
            try {
                // Report the player only when the user picked a different one
                if (finalSelectedPlayerByUser != alreadySelectedPlayerModel) {
                    // The comparison calls equals on the model. Since the snapshot is never null,
                    // a null pick passes the check and null reaches the callback.
                    onEventInvoked.invoke(finalSelectedPlayerByUser)
                }
                // Dismiss dialog
                dismiss()
            } catch (e: Exception) {
            }

        }

        btnCancel?.setOnClickListener {
            try {
                // Closes without invoking onEventInvoked, so the caller gets no event on cancel
                // and any pick is dropped.
                dismiss()
            } catch (e: Exception) {
            }

        }
    }


}
