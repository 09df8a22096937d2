/*
 * Exercises the Live tab and the full-screen live player against the local panel server. `liveTab`
 * logs in, runs the import, builds the dashboard from the intent the import screen started and
 * keeps its controller in `screen`, then opens the Live tab and waits for channel rows. Small
 * extensions read row texts out of RecyclerViews and click a category by its shown name. The tests
 * check listings, EPG, search, favourites, zapping, recently watched and the parental PIN, mostly
 * by waiting for the stream paths the panel server records.
 */
package com.lanvovo.wesoprotvboxapp

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.lanvovo.wesoprotvboxapp.AppDriver.launch
import com.lanvovo.wesoprotvboxapp.AppDriver.logIn
import com.lanvovo.wesoprotvboxapp.AppDriver.loginScreen
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.activity.ImportDataActivity
import com.lanvovo.wesoprotvboxapp.activity.LiveTVChannelPlayerActivityIJK
import com.lanvovo.wesoprotvboxapp.database.LiveStreamDBHandler
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import panel.PanelServer
import java.nio.file.Files
import java.nio.file.Paths
import java.nio.file.StandardOpenOption

@RunWith(RobolectricTestRunner::class)
class LiveTest : PanelTestBase() {

    /**
     * Kept as a field so that a test can pause, stop and restart the dashboard while a player
     * activity runs over it.
     */
    private lateinit var screen: ActivityController<DashboardTVActivity>

    /** The Live tab as a user opens it: log in, import, then the dashboard's Live tab. */
    private fun liveTab(): DashboardTVActivity {
        val login = loginScreen()
        login.logIn(url, "demo", "demo123")
        val import = launch(ImportDataActivity::class.java, login)
        AppDriver.waitForOutcome(import, untilFinished = true)
        // Built from the import screen's next started intent, so the dashboard receives whatever
        // that intent carries.
        screen = Robolectric.buildActivity(DashboardTVActivity::class.java, shadowOf(import).nextStartedActivity).setup()
        val dashboard = screen.get()
        dashboard.findViewById<View>(R.id.tab_live).performClick()
        // Channel rows appear asynchronously after the tab click, so every test starts only once
        // at least one row exists.
        AppDriver.waitUntil { dashboard.list(R.id.rv_channels).childCount > 0 }
        return dashboard
    }

    private fun DashboardTVActivity.list(id: Int): RecyclerView = findViewById(id)
    private fun DashboardTVActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Reads only the children currently laid out, not the adapter's full data. Each text is
     * trimmed so that surrounding whitespace doesn't break equality.
     */
    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString().trim() }
    private fun DashboardTVActivity.channels() = list(R.id.rv_channels).texts(R.id.tv_channel_name)

    /**
     * For an unknown name, `indexOf` gives -1 and `getChildAt(-1)` returns null, so a misspelt
     * category fails with a NullPointerException at `performClick`.
     */
    private fun DashboardTVActivity.chooseCategory(name: String) {
        val categories = list(R.id.rv_categories)
        categories.getChildAt(categories.texts(R.id.tv_category_name).indexOf(name)).performClick()
    }

    @Test
    fun aCategoryListsItsChannelsWithTheirProgrammesAndALongPressMakesAFavourite() {
        val dashboard = liveTab()
        val categories = dashboard.list(R.id.rv_categories)
        // The three fixed entries come first, followed by the panel's categories in the panel's
        // order.
        assertEquals(listOf("All", "Favourites", "Recently watched", "News", "Sports", "Adult XXX"), categories.texts(R.id.tv_category_name))
        assertEquals(listOf("Test News HD", "Test Sports", "Test Music"), dashboard.channels())

        // a category lists the stand-in's channels of that category
        dashboard.chooseCategory("News")
        // The category reload is asynchronous, so the test waits for the new list before asserting
        // it; Test Music is listed under News in the panel data.
        AppDriver.waitUntil { dashboard.channels() == listOf("Test News HD", "Test Music") }
        assertEquals(listOf("Test News HD", "Test Music"), dashboard.channels())

        // the focused channel's programmes come from the imported EPG
        dashboard.list(R.id.rv_channels).getChildAt(0).requestFocus()
        AppDriver.waitUntil { dashboard.text(R.id.tv_desc1).isNotEmpty() }
        assertEquals("Test News HD", dashboard.text(R.id.tv_channel_name_epg_section))
        // Any of the three News programmes is accepted, so the assertion doesn't fix which one is
        // shown.
        assertTrue(dashboard.text(R.id.tv_desc1) in setOf("Morning Headlines", "World Report", "Weather Update"))

        // the channel search filters by name
        dashboard.findViewById<EditText>(R.id.et_search_channels).setText("music")
        AppDriver.waitUntil { dashboard.channels() == listOf("Test Music") }
        assertEquals(listOf("Test Music"), dashboard.channels())

        // a long press makes the channel a favourite: the Favourites category counts and lists it
        dashboard.list(R.id.rv_channels).getChildAt(0).performLongClick()
        // Index 1 is the Favourites row, following the category order asserted above.
        AppDriver.waitUntil { categories.texts(R.id.tv_category_count)[1] == "1" }
        dashboard.chooseCategory("Favourites")
        AppDriver.waitUntil { dashboard.channels() == listOf("Test Music") }
        assertEquals(listOf("Test Music"), dashboard.channels())

        // the holders of the app's expected name and package are empty, so the Live tab's own
        // check keeps its player hidden: choosing a channel requests no stream
        dashboard.list(R.id.rv_channels).getChildAt(0).performClick()
        assertTrue(dashboard.findViewById<View>(R.id.app_video_status).isShown)
        // "/demo/demo123/" is part of every stream path built from this login, so no stream of any
        // kind was requested.
        assertTrue(panel.requests().none { it.contains("/demo/demo123/") })

        // an app update that raises the database version keeps the favourite
        val db = Common.getLiveStreamDBHandler()!!
        // Calls the upgrade hook directly from the current version to the next, as an app update
        // would, then counts the favourites rows to show they survived.
        db.onUpgrade(db.writableDatabase, LiveStreamDBHandler.DATABASE_VERSION, LiveStreamDBHandler.DATABASE_VERSION + 1)
        assertEquals(1, db.countRows(LiveStreamDBHandler.TABLE_FAVOURITES, null, null))
    }

    @Test
    fun theFullScreenPlayerPlaysTheUrlOfTheLoginAndZapsToTheNextChannelAndATypedNumber() {
        liveTab()
        // Committed before the player starts, so it builds stream paths with the .ts extension, as
        // the awaited path shows.
        AppDriver.prefs(AppConst.SETTINGS_SHARED_PREFERENCE).edit().putString(AppConst.LOGIN_PREF_ALLOWED_FORMAT, "ts").commit()
        // Category "1" is News, which holds 101 and 103, so channel up below skips Test Sports and
        // goes straight to 103.
        val intent = LiveTVChannelPlayerActivityIJK.intent(RuntimeEnvironment.getApplication(), "1", "101")
        val player = Robolectric.buildActivity(LiveTVChannelPlayerActivityIJK::class.java, intent).setup().get()
        // The player starts asynchronously, and the panel's first request for 101 shows that
        // playback began.
        AppDriver.waitUntil { "/live/demo/demo123/101.ts" in panel.requests() }
        assertTrue("/live/demo/demo123/101.ts" in panel.requests())
        // the stream request carries no credential of the app's own
        assertTrue(panel.authorizedRequests().none { it.startsWith("/live/") })
        // The title shows the channel number, a dash, then the name.
        assertEquals("1 - Test News HD", player.findViewById<TextView>(R.id.tv_episode_name).text.toString())

        // channel up plays the category's next channel, then the number typed on the remote
        player.onKeyDown(KeyEvent.KEYCODE_CHANNEL_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_UP))
        AppDriver.waitUntil { "/live/demo/demo123/103.ts" in panel.requests() }
        assertEquals("3 - Test Music", player.findViewById<TextView>(R.id.tv_episode_name).text.toString())
        // Key 1 zaps to channel number 1. Since 101 was already requested once, only a request
        // count of 2 proves this zap happened.
        player.onKeyDown(KeyEvent.KEYCODE_1, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1))
        AppDriver.waitUntil { panel.requests().count { it == "/live/demo/demo123/101.ts" } == 2 }
        assertEquals("1 - Test News HD", player.findViewById<TextView>(R.id.tv_episode_name).text.toString())
        assertEquals(2, panel.requests().count { it == "/live/demo/demo123/101.ts" })
    }

    @Test
    fun aChannelPlayedInTheFullScreenPlayerIsListedUnderRecentlyWatched() {
        val dashboard = liveTab()
        // The dashboard is paused and stopped before the player starts over it, as when a user
        // opens the full-screen player from it.
        screen.pause().stop()
        val intent = LiveTVChannelPlayerActivityIJK.intent(RuntimeEnvironment.getApplication(), "0", "102")
        val player = Robolectric.buildActivity(LiveTVChannelPlayerActivityIJK::class.java, intent).setup()
        // once the stream is ready the player writes the channel into the history
        AppDriver.waitUntil { Common.repo!!.getAllRecentlyWatchedLiveStreams().isNotEmpty() }
        player.pause()
        // The dashboard resumes while the player is paused, as on a return from the player, and
        // its categories must then reflect the new history entry.
        screen.restart().resume()
        player.stop().destroy()

        val counts = { dashboard.list(R.id.rv_categories).texts(R.id.tv_category_count) }
        // Index 2 is Recently watched in the fixed category order.
        AppDriver.waitUntil { counts()[2] == "1" }
        assertEquals("1", counts()[2])
        dashboard.chooseCategory("Recently watched")
        AppDriver.waitUntil { dashboard.channels() == listOf("Test Sports") }
        assertEquals(listOf("Test Sports"), dashboard.channels())
    }

    @Test
    fun aLockedChannelIsPassedOverByZappingAndItsNumberPlaysOnlyAfterTheParentalPin() {
        // the shipped catalogue plus a channel in the adult category, which the import locks
        val data = Files.createTempDirectory("panel")
        // The files are copied into a temporary directory so that the shipped data directory stays
        // unchanged.
        Files.list(Paths.get(System.getProperty("panel.data"))).forEach { Files.copy(it, data.resolve(it.fileName)) }
        // Channel 104 goes into category 3, which is the adult category that
        // `Common.isAdultContent("3")` reports as locked after the import.
        Files.write(data.resolve("live.tsv"), listOf("104\tLate Show\t3\t\t\t0\t0\t1700000300"), StandardOpenOption.APPEND)
        panel.stop()
        // The server restarts on the copy, and `url` follows its new port before `liveTab` logs
        // in.
        panel = PanelServer.start(0, data)
        url = "http://127.0.0.1:${panel.port()}"
        liveTab()
        // Set after the import so the PIN prompt has a known password to compare against.
        Common.repo!!.setParentalPassword("1234")
        AppDriver.prefs(AppConst.SETTINGS_SHARED_PREFERENCE).edit().putString(AppConst.LOGIN_PREF_ALLOWED_FORMAT, "ts").commit()
        val intent = LiveTVChannelPlayerActivityIJK.intent(RuntimeEnvironment.getApplication(), "0", "103")
        val player = Robolectric.buildActivity(LiveTVChannelPlayerActivityIJK::class.java, intent).setup().get()
        AppDriver.waitUntil { "/live/demo/demo123/103.ts" in panel.requests() }

        // channel up from the last open channel passes over the locked 104 to the first
        player.onKeyDown(KeyEvent.KEYCODE_CHANNEL_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_UP))
        AppDriver.waitUntil { "/live/demo/demo123/101.ts" in panel.requests() }
        assertEquals("1 - Test News HD", player.findViewById<TextView>(R.id.tv_episode_name).text.toString())

        // its number asks for the PIN: a wrong one keeps the playing channel, the right one plays it
        player.onKeyDown(KeyEvent.KEYCODE_4, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_4))
        AppDriver.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        // Finds the dialog's only EditText by walking its content view recursively; `single()`
        // fails if there is none or more than one.
        val pin = prompt.findViewById<ViewGroup>(android.R.id.content)!!.let { content ->
            fun edits(v: View): List<EditText> = if (v is EditText) listOf(v) else (v as? ViewGroup)?.children?.flatMap { edits(it) }?.toList() ?: emptyList()
            edits(content).single()
        }
        pin.setText("9999")
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the work that the button click posted to the main looper, so the check below sees
        // whatever the wrong PIN caused.
        shadowOf(Looper.getMainLooper()).idle()
        // After the wrong PIN the dialog is still open and no path for 104 has been requested.
        assertTrue(prompt.isShowing && panel.requests().none { it.startsWith("/live/demo/demo123/104") })
        assertEquals("1 - Test News HD", player.findViewById<TextView>(R.id.tv_episode_name).text.toString())
        pin.setText("1234")
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The right PIN closes the way to 104, and its request shows the channel is playing.
        AppDriver.waitUntil { "/live/demo/demo123/104.ts" in panel.requests() }
        assertEquals("4 - Late Show", player.findViewById<TextView>(R.id.tv_episode_name).text.toString())
    }
}
