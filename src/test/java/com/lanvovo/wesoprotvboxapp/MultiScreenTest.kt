package com.lanvovo.wesoprotvboxapp

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvovo.wesoprotvboxapp.AppDriver.launch
import com.lanvovo.wesoprotvboxapp.AppDriver.logIn
import com.lanvovo.wesoprotvboxapp.AppDriver.loginScreen
import com.lanvovo.wesoprotvboxapp.AppDriver.waitUntil
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.activity.ImportDataActivity
import com.lanvovo.wesoprotvboxapp.activity.MultiScreenEXOActivity
import com.lanvovo.wesoprotvboxapp.fragment.LiveFragment
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SmartersLivePlayerHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land")
class MultiScreenTest : PanelTestBase() {

    /**
     * Log in (the demo account allows 2 connections), import, the dashboard's Live tab; streams in
     * the .ts format (the Settings' stream format). The Live tab's player stays hidden by its own
     * check (LiveTest), so its multi-screen button starts nothing; the multi-screen opens as the live
     * player's launchMultiScreen starts it for channel 1.
     */
    private fun multiScreen(): ActivityController<MultiScreenEXOActivity> {
        val login = loginScreen()
        login.logIn(url, "demo", "demo123")
        val import = launch(ImportDataActivity::class.java, login)
        AppDriver.waitForOutcome(import, untilFinished = true)
        val dashboard = launch(DashboardTVActivity::class.java, import)
        AppDriver.prefs(AppConst.SETTINGS_SHARED_PREFERENCE).edit().putString(AppConst.LOGIN_PREF_ALLOWED_FORMAT, "ts").commit()
        dashboard.findViewById<View>(R.id.tab_live).performClick()
        waitUntil { dashboard.findViewById<RecyclerView>(R.id.rv_channels).childCount > 0 }
        dashboard.findViewById<View>(R.id.ll_multi_screen).performClick()
        assertNull(shadowOf(dashboard).peekNextStartedActivity())
        val live = dashboard.supportFragmentManager.fragments.filterIsInstance<LiveFragment>().single()
        SmartersLivePlayerHelper(dashboard, null, null, live, "live")
            .launchMultiScreen(Common.getUrlLive(dashboard, 101, ".ts", "live"), 1)
        return Robolectric.buildActivity(MultiScreenEXOActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup()
    }

    /** The row of the popup's list whose [text] view shows [name] (the dialog's list laid out first). */
    private fun RecyclerView.row(name: String, text: Int): View {
        waitUntil { adapter != null }
        measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
        layout(0, 0, 800, 500)
        return (0 until childCount).map { getChildAt(it) }.single { it.findViewById<TextView>(text).text.toString() == name }
    }

    private fun MultiScreenEXOActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun MultiScreenEXOActivity.box(n: Int): View = window.decorView.findViewWithTag("app_video_box_$n")

    @Test
    fun twoBoxesPlayTwoChannelsAndAThirdIsRefusedPastTheAccountsMaxConnections() {
        val controller = multiScreen()
        val screen = controller.get()

        // layout 1 (four boxes): box 1 plays the live player's channel, with its name and programme
        screen.findViewById<View>(R.id.deafult).performClick()
        waitUntil { "/live/demo/demo123/101.ts" in panel.requests() && screen.text(R.id.tv_current_program_1) != "" }
        assertEquals("Test News HD", screen.text(R.id.tv_episode_name_1))
        assertTrue(screen.text(R.id.tv_current_program_1) in setOf("Morning Headlines", "World Report", "Weather Update"))

        // an empty box opens the categories; Sports, then its channel, plays in box 2
        screen.box(2).performClick()
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_categories).row("Sports", R.id.tv_category_name).performClick()
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_channels).row("Test Sports", R.id.tv_channel_name).performClick()
        waitUntil { "/live/demo/demo123/102.ts" in panel.requests() }
        assertEquals("Test Sports", screen.text(R.id.tv_episode_name_2))
        assertTrue(panel.authorizedRequests().none { it.startsWith("/live/") })

        // two boxes play, the account's limit: box 3 gets the max-connections message instead of the categories
        screen.box(3).performClick()
        val refusal = ShadowDialog.getLatestDialog()
        assertEquals(
            screen.getString(R.string.max_connections_available, screen.getString(R.string.max_connections), "2"),
            refusal.findViewById<TextView>(R.id.tv_max_connection_limit).text.toString()
        )
        assertEquals(2, panel.requests().count { it.startsWith("/live/") })

        // leaving the screen stops both boxes: back on it, an empty box opens the categories again
        refusal.dismiss()
        controller.pause().stop().restart().start().resume()
        screen.box(3).performClick()
        assertTrue(ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_categories) != null)
    }
}
