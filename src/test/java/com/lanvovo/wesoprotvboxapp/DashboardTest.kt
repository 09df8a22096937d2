/*
 * Reaches the dashboard as a new user would: it logs in to the local panel with the demo account
 * and lets the import run to its end. It then checks what Home shows, that Watch now plays the
 * shown movie, and how the profile button and back presses behave.
 */
package com.lanvovo.wesoprotvboxapp

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvovo.wesoprotvboxapp.AppDriver.launch
import com.lanvovo.wesoprotvboxapp.AppDriver.logIn
import com.lanvovo.wesoprotvboxapp.AppDriver.loginScreen
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.activity.ImportDataActivity
import com.lanvovo.wesoprotvboxapp.activity.MultiUserActivity
import com.lanvovo.wesoprotvboxapp.fragment.HomeFragment
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerVOD
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DashboardTest : PanelTestBase() {

    /** The dashboard as a new user reaches it: log in, import, then the screen the import opens. */
    private fun dashboard(): DashboardTVActivity {
        val login = loginScreen()
        login.logIn(url, "demo", "demo123")
        val import = launch(ImportDataActivity::class.java, login)
        // untilFinished ignores toasts, so the wait lasts until the import screen finishes or 40 s
        // pass.
        AppDriver.waitForOutcome(import, untilFinished = true)
        return launch(DashboardTVActivity::class.java, import)
    }

    private fun DashboardTVActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun homeShowsTheImportedItemsAndWatchNowPlaysTheShownMovie() {
        val dashboard = dashboard()
        // Home is expected to be the only fragment when the dashboard opens.
        val home = dashboard.supportFragmentManager.fragments.single() as HomeFragment
        // The title is read only once it is non-empty, since it is filled after the screen starts.
        AppDriver.waitUntil { dashboard.text(R.id.slider_movie_title).isNotEmpty() }

        // the slider starts on the first recently added item, the top picks list all three
        val names = setOf("The Test Movie", "Stub Comedy", "The Test Series")
        val shown = dashboard.text(R.id.slider_movie_title)
        assertTrue(shown in names)
        assertEquals(3, dashboard.findViewById<RecyclerView>(R.id.rv_top_added).adapter!!.itemCount)
        assertTrue(dashboard.findViewById<View>(R.id.tab_home).isSelected)

        // the slider moves on to another item by itself
        AppDriver.waitUntil { dashboard.text(R.id.slider_movie_title).let { it.isNotEmpty() && it != shown } }
        val next = dashboard.text(R.id.slider_movie_title)
        assertTrue(next in names && next != shown)

        // "Watch now" plays the shown item; a movie's URL is built from the login
        AppDriver.waitUntil { dashboard.text(R.id.slider_movie_title) == "The Test Movie" }
        dashboard.findViewById<View>(R.id.button).performClick()
        val player = launch(SmartersPlayerVOD::class.java, dashboard)
        assertEquals("The Test Movie", player.findViewById<TextView>(R.id.tv_episode_name).text.toString())
        // waitUntil returns silently after 40 s, so the assertion below is what fails if the
        // player never requested the file. The path holds the login's username and password and
        // the stream id 201.
        AppDriver.waitUntil { "/movie/demo/demo123/201.mp4" in panel.requests() }
        assertTrue("/movie/demo/demo123/201.mp4" in panel.requests())
        player.finish()
        assertTrue(home.isAdded)
    }

    @Test
    fun theProfileOpensTheSavedPlaylistsAndBackLeavesFromHome() {
        val dashboard = dashboard()
        dashboard.findViewById<View>(R.id.cv_profile).performClick()
        assertTrue(dashboard.checkProfileFragmentIsOpen())
        dashboard.onBackPressedDispatcher.onBackPressed()
        assertTrue(!dashboard.checkProfileFragmentIsOpen() && !dashboard.isFinishing)

        dashboard.findViewById<View>(R.id.cv_profile).performClick()
        // The popup item with id 1 opens the saved playlists, as the next assertion checks.
        org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(1, 0)
        assertEquals(MultiUserActivity::class.java.name, shadowOf(dashboard).nextStartedActivity.component?.className)

        // One press closes the profile reopened by the second click; only the next, from Home,
        // finishes the activity.
        dashboard.onBackPressedDispatcher.onBackPressed()
        dashboard.onBackPressedDispatcher.onBackPressed()
        assertTrue(dashboard.isFinishing)
    }
}
