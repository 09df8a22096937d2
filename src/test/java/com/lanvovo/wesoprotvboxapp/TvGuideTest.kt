package com.lanvovo.wesoprotvboxapp

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.lanvovo.wesoprotvboxapp.AppDriver.launch
import com.lanvovo.wesoprotvboxapp.AppDriver.logIn
import com.lanvovo.wesoprotvboxapp.AppDriver.loginScreen
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.activity.ImportDataActivity
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerVOD
import com.lanvovo.wesoprotvboxapp.activity.TVGuideActivity
import com.lanvovo.wesoprotvboxapp.fragment.EpgFragment
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class TvGuideTest : PanelTestBase() {

    /** The guide as a user opens it: log in, import, then the dashboard's profile menu. */
    private fun guide(): TVGuideActivity {
        val login = loginScreen()
        login.logIn(url, "demo", "demo123")
        val import = launch(ImportDataActivity::class.java, login)
        AppDriver.waitForOutcome(import, untilFinished = true)
        val dashboard = launch(DashboardTVActivity::class.java, import)
        dashboard.findViewById<View>(R.id.cv_profile).performClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.string.tv_guide, 0)
        return launch(TVGuideActivity::class.java, dashboard).also { it.waitForGrid() }
    }

    private fun TVGuideActivity.grid(): RecyclerView = findViewById(R.id.programguide_grid)

    /** Waits until the guide shows its rows or its message. */
    private fun TVGuideActivity.waitForGrid() = AppDriver.waitUntil {
        findViewById<RecyclerView?>(R.id.programguide_grid)?.let { it.isShown && it.childCount > 0 } == true ||
            findViewById<View?>(R.id.programguide_error_message)?.isShown == true
    }

    /** Row index -> (channel name, the texts of its programme cells laid out). */
    private fun TVGuideActivity.rows() = (0 until grid().childCount).map { i ->
        val row = grid().getChildAt(i)
        val cells = row.findViewById<RecyclerView>(R.id.programguide_row_programs)
        row.findViewById<TextView>(R.id.programguide_channel_name).text.toString() to
            (0 until cells.childCount).map { cells.getChildAt(it) }
    }

    private fun View.title() = findViewById<TextView>(R.id.programguide_item_title).text.toString()

    /** Opens a filter of the guide's bar and chooses its item [name]. */
    private fun TVGuideActivity.choose(filterId: Int, name: String) {
        findViewById<View>(filterId).performClick()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val items = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        list.performItemClick(null, items.indexOf(name), 0)
        // a new time of day rebinds the rows at the next frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        waitForGrid()
    }

    private fun TVGuideActivity.chooseCategory(name: String) = choose(R.id.programguide_categories_box, name)

    @Test
    fun theGuideListsTheChannelsProgrammesAndPlaysAPastProgrammeFromTheArchive() {
        val guide = guide()

        // first real category (News): 103 has no EPG, so only channels having programmes are listed
        assertEquals(listOf("Test News HD"), guide.rows().map { it.first })
        guide.chooseCategory("All")
        val rows = guide.rows()
        assertEquals(listOf("Test News HD", "Test Sports"), rows.map { it.first })
        val news = setOf("Morning Headlines", "World Report", "Weather Update")
        assertTrue(rows[0].second.size >= 2 && rows[0].second.all { it.title() in news })
        assertTrue(rows[1].second.all { it.title() in setOf("Match Day", "Goals Review") })

        // the running programme plays in the guide's preview
        rows[0].second.first { it.isActivated }.performClick()
        AppDriver.waitUntil { "/live/demo/demo123/101.ts" in panel.requests() }
        assertTrue("/live/demo/demo123/101.ts" in panel.requests())

        // then the first programme of yesterday morning plays from the archive (the stand-in's EPG has the days before today)
        guide.choose(R.id.programguide_day_filter, guide.getString(R.string.yesterday))
        guide.choose(R.id.programguide_time_of_day_filter, guide.getString(R.string.morning))
        val start = LocalDate.now().minusDays(1).atTime(6, 0).atZone(ZoneId.systemDefault()).toInstant()
        guide.rows()[0].second.first().performClick()
        AppDriver.waitUntil { shadowOf(guide).peekNextStartedActivity() != null }
        val shift = SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val path = "/timeshift/demo/demo123/30/${shift.format(Date.from(start))}/101.ts"
        val player = launch(SmartersPlayerVOD::class.java, guide)
        AppDriver.waitUntil { path in panel.requests() }
        assertTrue(path in panel.requests())
        player.finish()
    }

    @Test
    fun aRunningProgrammePlaysLiveAPastOneWithoutArchiveNothingAndFavouritesFormTheirCategory() {
        val guide = guide()
        guide.chooseCategory("All")

        // with the guide's own player set to IJK (live keeps the native one), a running programme plays in the IJK view
        Common.setDefaultPlayerForTvGuide(guide, AppConst.PLAYER_IJK)
        guide.rows()[0].second.first { it.isActivated }.performClick()
        assertTrue(guide.findViewById<View>(R.id.video_view).isShown && !guide.findViewById<View>(R.id.video_view_exo_player).isShown)
        Common.setDefaultPlayerForTvGuide(guide, AppConst.PLAYER_NATIVE)

        // Sports' running programme plays the live channel in the guide's preview player
        val running = guide.rows()[1].second.first { it.isActivated }
        running.performClick()
        AppDriver.waitUntil { "/live/demo/demo123/102.ts" in panel.requests() }
        assertTrue("/live/demo/demo123/102.ts" in panel.requests())

        // a long press offers the favourite; the Favourites category then lists the channel alone
        running.performLongClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ViewGroup
        popup.findViewById<View>(R.id.cl_add_to_fav).performClick()
        guide.chooseCategory("Favourites")
        assertEquals(listOf("Test Sports"), guide.rows().map { it.first })

        // Sports has no archive (tv_archive 0): its first programme of yesterday asks the panel nothing and starts nothing
        guide.choose(R.id.programguide_day_filter, guide.getString(R.string.yesterday))
        val programmes = guide.grid().getChildAt(0).findViewById<RecyclerView>(R.id.programguide_row_programs)
        programmes.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        programmes.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog() !is EpgFragment.CustomDialogProgressLoader)
        assertNull(shadowOf(guide).nextStartedActivity)

        // the day after tomorrow has no programmes in the stand-in's EPG
        guide.choose(R.id.programguide_day_filter, LocalDate.now().plusDays(2).format(DateTimeFormatter.ofPattern("EEE d MMM")))
        assertEquals(
            guide.getString(R.string.no_tv_guide_available),
            guide.findViewById<TextView>(R.id.programguide_error_message).text.toString()
        )
    }

    @Test
    fun withAllChannelsChosenAChannelWithoutAGuideIdStillHasItsRowAmongTheOthers() {
        AppDriver.prefs(AppConst.LOGIN_SHARED_PREFERENCE).edit().putString(AppConst.LOGIN_PREF_EPG_TIMELINE_OPTION, "all_channels").commit()
        val guide = guide()
        guide.chooseCategory("All")
        val rows = guide.rows()
        // Test Music has no epg_channel_id: its row is filled with "no information" blocks
        assertEquals(listOf("Test News HD", "Test Sports", "Test Music"), rows.map { it.first })
        assertEquals(guide.getString(R.string.no_information), rows[2].second.first().title())
    }
}
