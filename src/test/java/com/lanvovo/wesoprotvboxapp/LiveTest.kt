package com.lanvovo.wesoprotvboxapp

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvovo.wesoprotvboxapp.AppDriver.launch
import com.lanvovo.wesoprotvboxapp.AppDriver.logIn
import com.lanvovo.wesoprotvboxapp.AppDriver.loginScreen
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.activity.ImportDataActivity
import com.lanvovo.wesoprotvboxapp.activity.LiveTVChannelPlayerActivityIJK
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LiveTest : PanelTestBase() {

    /** The Live tab as a user opens it: log in, import, then the dashboard's Live tab. */
    private fun liveTab(): DashboardTVActivity {
        val login = loginScreen()
        login.logIn(url, "demo", "demo123")
        val import = launch(ImportDataActivity::class.java, login)
        AppDriver.waitForOutcome(import, untilFinished = true)
        val dashboard = launch(DashboardTVActivity::class.java, import)
        dashboard.findViewById<View>(R.id.tab_live).performClick()
        AppDriver.waitUntil { dashboard.list(R.id.rv_channels).childCount > 0 }
        return dashboard
    }

    private fun DashboardTVActivity.list(id: Int): RecyclerView = findViewById(id)
    private fun DashboardTVActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString().trim() }
    private fun DashboardTVActivity.channels() = list(R.id.rv_channels).texts(R.id.tv_channel_name)

    private fun DashboardTVActivity.chooseCategory(name: String) {
        val categories = list(R.id.rv_categories)
        categories.getChildAt(categories.texts(R.id.tv_category_name).indexOf(name)).performClick()
    }

    @Test
    fun aCategoryListsItsChannelsWithTheirProgrammesAndALongPressMakesAFavourite() {
        val dashboard = liveTab()
        val categories = dashboard.list(R.id.rv_categories)
        assertEquals(listOf("All", "Favourites", "Recently watched", "News", "Sports", "Adult XXX"), categories.texts(R.id.tv_category_name))
        assertEquals(listOf("Test News HD", "Test Sports", "Test Music"), dashboard.channels())

        // a category lists the stand-in's channels of that category
        dashboard.chooseCategory("News")
        AppDriver.waitUntil { dashboard.channels() == listOf("Test News HD", "Test Music") }
        assertEquals(listOf("Test News HD", "Test Music"), dashboard.channels())

        // the focused channel's programmes come from the imported EPG
        dashboard.list(R.id.rv_channels).getChildAt(0).requestFocus()
        AppDriver.waitUntil { dashboard.text(R.id.tv_desc1).isNotEmpty() }
        assertEquals("Test News HD", dashboard.text(R.id.tv_channel_name_epg_section))
        assertTrue(dashboard.text(R.id.tv_desc1) in setOf("Morning Headlines", "World Report", "Weather Update"))

        // the channel search filters by name
        dashboard.findViewById<EditText>(R.id.et_search_channels).setText("music")
        AppDriver.waitUntil { dashboard.channels() == listOf("Test Music") }
        assertEquals(listOf("Test Music"), dashboard.channels())

        // a long press makes the channel a favourite: the Favourites category counts and lists it
        dashboard.list(R.id.rv_channels).getChildAt(0).performLongClick()
        AppDriver.waitUntil { categories.texts(R.id.tv_category_count)[1] == "1" }
        dashboard.chooseCategory("Favourites")
        AppDriver.waitUntil { dashboard.channels() == listOf("Test Music") }
        assertEquals(listOf("Test Music"), dashboard.channels())

        // the holders of the app's expected name and package are empty, so the Live tab's own
        // check keeps its player hidden: choosing a channel requests no stream
        dashboard.list(R.id.rv_channels).getChildAt(0).performClick()
        assertTrue(dashboard.findViewById<View>(R.id.app_video_status).isShown)
        assertTrue(panel.requests().none { it.contains("/demo/demo123/") })
    }

    @Test
    fun theFullScreenPlayerPlaysTheUrlOfTheLoginAndZapsToTheNextChannelAndATypedNumber() {
        liveTab()
        AppDriver.prefs(AppConst.SETTINGS_SHARED_PREFERENCE).edit().putString(AppConst.LOGIN_PREF_ALLOWED_FORMAT, "ts").commit()
        val intent = LiveTVChannelPlayerActivityIJK.intent(RuntimeEnvironment.getApplication(), "1", "101")
        val player = Robolectric.buildActivity(LiveTVChannelPlayerActivityIJK::class.java, intent).setup().get()
        AppDriver.waitUntil { "/live/demo/demo123/101.ts" in panel.requests() }
        assertTrue("/live/demo/demo123/101.ts" in panel.requests())
        assertEquals("1 - Test News HD", player.findViewById<TextView>(R.id.tv_episode_name).text.toString())

        // channel up plays the category's next channel, then the number typed on the remote
        player.onKeyDown(KeyEvent.KEYCODE_CHANNEL_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_UP))
        AppDriver.waitUntil { "/live/demo/demo123/103.ts" in panel.requests() }
        assertEquals("3 - Test Music", player.findViewById<TextView>(R.id.tv_episode_name).text.toString())
        player.onKeyDown(KeyEvent.KEYCODE_1, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1))
        AppDriver.waitUntil { panel.requests().count { it == "/live/demo/demo123/101.ts" } == 2 }
        assertEquals("1 - Test News HD", player.findViewById<TextView>(R.id.tv_episode_name).text.toString())
        assertEquals(2, panel.requests().count { it == "/live/demo/demo123/101.ts" })
    }
}
