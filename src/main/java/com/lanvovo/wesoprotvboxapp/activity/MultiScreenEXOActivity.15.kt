package com.lanvovo.wesoprotvboxapp.activity

import android.content.SharedPreferences
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.adapter.MultiPlayerCategoriesAdapter
import com.lanvovo.wesoprotvboxapp.adapter.MultiPlayerChannelsAdapter
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

class MultiScreenEXOActivity : BaseActivity() {

    /**
     * Stays 0 until setUserMaxConnectionsValue parses a value; a parse failure keeps whatever was
     * stored before.
     */
    private var maxConnectionsInTestline: Int = 0

    //VIDEO VIEW
    private var appVideoBox1: ConstraintLayout? = null
    private var appVideoBox2: ConstraintLayout? = null
    private var appVideoBox3: ConstraintLayout? = null
    private var appVideoBox4: ConstraintLayout? = null
    /**
     * Number (1 to 4) of the box last long-pressed with a stream loaded; 0 until then.
     */
    private var boxIDToMuteUnmute: Int = 0

    //VIDEO FILE PATH
    private var mFilePath1: String = ""
    private var mFilePath2: String = ""
    private var mFilePath3: String = ""
    private var mFilePath4: String = ""

    //ADAPTER
    private var multiPlayerCategoriesAdapter: MultiPlayerCategoriesAdapter? = null
    private var multiPlayerChannelsAdapter: MultiPlayerChannelsAdapter? = null
    private var rvCategories: DpadRecyclerView? = null
    private var rvChannels: DpadRecyclerView? = null

    //PLAYER CONTROLS
    private var ivPlayFinal: ImageView? = null
    private var ivPauseFinal: ImageView? = null
    private var ivBackFinal: ImageView? = null
    private var ivSettingsFinal: ImageView? = null
    private var llAspectRatioFinal: LinearLayout? = null
    private var ivCloseSettingsBoxFinal: ImageView? = null
    private var loginSharedPreferences: SharedPreferences? = null

    private fun setUserMaxConnectionsValue() {
        // Falls back to one connection when the login preferences are not loaded
        val maxConnections =
            loginSharedPreferences?.getString(AppConst.LOGIN_PREF_MAX_CONNECTIONS, "") ?: "1"

        // Any exception while parsing leaves maxConnectionsInTestline unchanged.
        try {
            val maxConnectionsInt: Int = Common.parseIntZero(maxConnections)
            maxConnectionsInTestline = maxConnectionsInt
        } catch (e: Exception) {
        }
    }

    private fun setupCategoriesRecyclerView() {
        // With a null rvCategories the safe call skips the arguments too, so the !! calls inside
        // are never reached on null.
        rvCategories?.addItemDecoration(
            M4.a.d.a(
                rvCategories!!.resources.getDimensionPixelOffset(R.dimen.horizontal_item_spacing),
                rvCategories!!.resources.getDimensionPixelOffset(R.dimen.perpendicular_item_spacing_player_channel_list),
                rvCategories!!.resources.getDimensionPixelOffset(R.dimen.horizontal_edge_spacing_player_channel_list),
            )
        )

        // Extra layout space of half the list width before the start, none after the end
        rvCategories?.setExtraLayoutSpaceStrategy(
            object : D4.e {
                override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                    // Width is 0 before the first layout, so no extra space is added then; a 1920
                    // px wide list gets 960 px.
                    return rvCategories!!.width / 2
                }

                override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                    return 0
                }
            }
        )
        // Categories get both this strategy and a scroll strategy, while channels get only the
        // size strategy.
        val idealSizeStrategyForCategories = com.rubensousa.dpadrecyclerview.a(
            com.rubensousa.dpadrecyclerview.a.b.MIN,
            0,
            0.5f
        )

        val scrollStrategyForCategories = D4.a(
            0,
            0.5f
        )
        rvCategories?.d0(
            idealSizeStrategyForCategories,
            true,
        )
        rvCategories?.a0(
            scrollStrategyForCategories,
            true,
        )

        val interpolator = LinearInterpolator()
        val smoothScrollBehavior = CategoriesSmoothScrollBehavior(interpolator)
        rvCategories?.setSmoothScrollBehavior(smoothScrollBehavior)

        // Item changes must not change the list's own size, or skipping the relayout would leave
        // it mis-sized.
        rvCategories?.setHasFixedSize(true)
        // Categories pass true here and to c0; channels pass false to both.
        rvCategories?.b0(true, true)
        rvCategories?.c0(true, true)
        rvCategories?.adapter = multiPlayerCategoriesAdapter
        rvCategories?.S(CategoriesScrollListener())
    }

    private fun setupChannelsRecyclerView() {
        // Guards the !! calls below, which would throw on a null list.
        if (rvChannels != null) {
            val itemDecoration = M4.b.d.a(
                rvChannels!!.resources.getDimensionPixelOffset(R.dimen.horizontal_item_spacing),
                rvChannels!!.resources.getDimensionPixelOffset(R.dimen.horizontal_edge_spacing_player_channel_list),
                rvChannels!!.resources.getDimensionPixelOffset(R.dimen.perpendicular_item_spacing_player_channel_list),
            )
            rvChannels?.addItemDecoration(itemDecoration)
        }

        // Extra layout space of half the list width before the start, none after the end
        rvChannels?.setExtraLayoutSpaceStrategy(
            object : D4.e {
                override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                    return rvChannels!!.width / 2
                }

                override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                    return 0
                }
            }
        )

        val idealSizeStrategy = com.rubensousa.dpadrecyclerview.a(
            com.rubensousa.dpadrecyclerview.a.b.MIN,
            0,
            0.5f
        )

        rvChannels?.d0(
            idealSizeStrategy,
            true,
        )

        val interpolator = LinearInterpolator()
        val smoothScrollBehavior = ChannelsSmoothScrollBehavior(interpolator)
        rvChannels?.setSmoothScrollBehavior(smoothScrollBehavior)

        rvChannels?.setHasFixedSize(true)
        rvChannels?.b0(false, false)
        rvChannels?.c0(false, false)
        rvChannels?.adapter = multiPlayerChannelsAdapter
        rvChannels?.S(ChannelsScrollListener())
    }

    private fun setupClickListener() {
        // Each box passes its own fixed number, 1 to 4; any exception from the handler is dropped
        // and the click does nothing.
        appVideoBox1?.setOnClickListener {
            try {
                handleMultiScreenBoxClickEvent(1)
            } catch (e: Exception) {
            }
        }
        appVideoBox2?.setOnClickListener {
            try {
                handleMultiScreenBoxClickEvent(2)
            } catch (e: Exception) {
            }
        }
        appVideoBox3?.setOnClickListener {
            try {
                handleMultiScreenBoxClickEvent(3)
            } catch (e: Exception) {
            }
        }
        appVideoBox4?.setOnClickListener {
            try {
                handleMultiScreenBoxClickEvent(4)
            } catch (e: Exception) {
            }
        }
    }

    private fun setupLongClickListener() {
        appVideoBox1?.setOnLongClickListener {
            try {
                // Only a box with a stream is muted, focused and given a menu.
                if (mFilePath1 != "") {
                    // The box number goes into the field as well as into the calls, so it stays
                    // set after this listener returns.
                    boxIDToMuteUnmute = 1
                    muteUnmute(boxIDToMuteUnmute)

                    requestfocus(boxIDToMuteUnmute, true, false)

                    popmenu(boxIDToMuteUnmute, it)
                }
            } catch (e: Exception) {
            }
            // Returning true consumes the long-press, so no click on the same box follows it, even
            // when the box is empty.
            true
        }

        appVideoBox2?.setOnLongClickListener {
            try {
                if (mFilePath2 != "") {
                    boxIDToMuteUnmute = 2
                    muteUnmute(boxIDToMuteUnmute)

                    requestfocus(boxIDToMuteUnmute, true, false)

                    popmenu(boxIDToMuteUnmute, it)
                }
            } catch (e: Exception) {
            }
            true
        }

        appVideoBox3?.setOnLongClickListener {
            try {
                if (mFilePath3 != "") {
                    boxIDToMuteUnmute = 3
                    muteUnmute(boxIDToMuteUnmute)

                    requestfocus(boxIDToMuteUnmute, true, false)

                    popmenu(boxIDToMuteUnmute, it)
                }
            } catch (e: Exception) {
            }
            true
        }

        appVideoBox4?.setOnLongClickListener {
            try {
                if (mFilePath4 != "") {
                    boxIDToMuteUnmute = 4
                    muteUnmute(boxIDToMuteUnmute)

                    requestfocus(boxIDToMuteUnmute, true, false)

                    popmenu(boxIDToMuteUnmute, it)
                }
            } catch (e: Exception) {
            }
            true
        }
    }

    private fun setupPlayerComponentsClickListener() {
        // Every control hands this activity and the tapped view to its handler.
        ivPlayFinal?.setOnClickListener { onPlayClick(activity = this, view = it) }
        ivPauseFinal?.setOnClickListener { onPauseClick(activity = this, view = it) }
        ivBackFinal?.setOnClickListener { onBackClick(activity = this, view = it) }
        ivSettingsFinal?.setOnClickListener { onSettingsClick(activity = this, view = it) }
        llAspectRatioFinal?.setOnClickListener { onAspectRatioClick(activity = this, view = it) }
        ivCloseSettingsBoxFinal?.setOnClickListener { onCloseSettingsClick(activity = this, view = it) }
    }

}
