/*
 * Robolectric tests of the series flow: the dashboard's Series tab, SeriesInfoActivity with its
 * seasons and episodes, the VOD player, favourites and the view-all grid. Each test points the
 * TMDB base URL and key at the panel's URL, then logs in, imports and opens the dashboard. Views
 * are found by their text through a recursive walk, and waits poll until the loaded rows show.
 * Recent-watch entries written straight into the repository decide the label and target of the
 * Play button. Pausing and resuming the activity makes it show them.
 */
package com.lanvovo.wesoprotvboxapp

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.lanvovo.wesoprotvboxapp.AppDriver.launch
import com.lanvovo.wesoprotvboxapp.AppDriver.logIn
import com.lanvovo.wesoprotvboxapp.AppDriver.loginScreen
import com.lanvovo.wesoprotvboxapp.AppDriver.waitUntil
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.activity.ImportDataActivity
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerVOD
import com.lanvovo.wesoprotvboxapp.activity.SeriesInfoActivity
import com.lanvovo.wesoprotvboxapp.activity.ViewAllVODActivity
import com.lanvovo.wesoprotvboxapp.model.ContinueWatchingMoviesSeriesClass
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SeriesTest : PanelTestBase() {

    private fun dashboard(): DashboardTVActivity {
        // TMDB settings are static, so they are set first and every screen opened afterwards reads
        // the panel's URL; tmdb/3/ under it receives the cast request.
        AppConst.TMDB_BASE_URL = "$url/tmdb/3/"
        AppConst.TMDB_API_KEY = "stubkey"
        val login = loginScreen()
        login.logIn(url, "demo", "demo123")
        val import = launch(ImportDataActivity::class.java, login)
        AppDriver.waitForOutcome(import, untilFinished = true)
        return launch(DashboardTVActivity::class.java, import)
    }

    /** The views under [root] (itself included) showing exactly [text]. */
    private fun withText(root: View, text: String): List<TextView> = when (root) {
        is TextView -> if (root.text.toString() == text) listOf(root) else emptyList()
        is ViewGroup -> root.children.flatMap { withText(it, text) }.toList()
        else -> emptyList()
    }

    /**
     * Each child is read either as a TextView itself or through its tv_episode_name. A child that
     * is neither is dropped, so the list has one name per bound row that has text.
     */
    private fun texts(list: RecyclerView): List<String> =
        list.children.mapNotNull { (it as? TextView)?.text?.toString() ?: it.findViewById<TextView>(R.id.tv_episode_name)?.text?.toString() }.toList()

    /** Dashboard, Series tab, then the stand-in's series from its category row; waits for its seasons. */
    private fun openTheTestSeries(dashboard: DashboardTVActivity): SeriesInfoActivity {
        dashboard.findViewById<View>(R.id.tab_series).performClick()
        val rows = dashboard.findViewById<RecyclerView>(R.id.rv_main_content)
        waitUntil { withText(rows, "The Test Series").isNotEmpty() }
        // A category row title carries its count in brackets: one series in Drama.
        assertTrue(withText(rows, "Drama (1)").isNotEmpty())
        (withText(rows, "The Test Series").first().parent.parent as View).performClick()
        val info = launch(SeriesInfoActivity::class.java, dashboard)
        // Two season rows mark the info page as loaded, and the callers rely on that before
        // reading episodes.
        waitUntil { info.findViewById<RecyclerView>(R.id.rv_seasons).childCount == 2 }
        return info
    }

    private fun SeriesInfoActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theSeriesTabOpensASeriesWhoseSeasonsAndEpisodesComeFromThePanelAndAnEpisodePlays() {
        val info = openTheTestSeries(dashboard())
        val seasons = info.findViewById<RecyclerView>(R.id.rv_seasons)
        val episodes = info.findViewById<RecyclerView>(R.id.rv_episodes)
        // Season 1's two episodes load after the seasons, so they get their own wait.
        waitUntil { episodes.childCount == 2 }
        assertEquals("The Test Series", info.text(R.id.tv_series_name))
        assertEquals(listOf("Season 1", "Season 2"), texts(seasons))
        assertEquals(listOf("E1 - Pilot", "E2 - Second Step"), texts(episodes))
        // With no watch history, the button offers the first episode of season 1.
        assertEquals("Play S1 E1", info.text(R.id.tv_play))
        // TMDB adds the cast
        waitUntil { (info.findViewById<RecyclerView>(R.id.rv_cast).adapter?.itemCount ?: 0) == 2 }

        // season 2's episode plays from the panel's series URL
        seasons.getChildAt(1).performClick()
        // Selecting season 2 replaces the episode list with its single episode.
        waitUntil { texts(episodes) == listOf("E1 - New Season") }
        episodes.getChildAt(0).findViewById<View>(R.id.rl_outer).performClick()
        val player = launch(SmartersPlayerVOD::class.java, info)
        // The expected path is the series prefix, the account's user and password, then episode
        // 3003 with its mkv extension.
        waitUntil { "/series/demo/demo123/3003.mkv" in panel.requests() }
        assertTrue("/series/demo/demo123/3003.mkv" in panel.requests())
        player.finish()
    }

    @Test
    fun playResumesTheRecentlyWatchedEpisodeThenMovesOnToTheNextAndTheSeriesBecomesAFavourite() {
        val dashboard = dashboard()
        // the history as the player leaves it: the pilot watched half way (ms of 2700 s)
        fun watched(elapsedMs: Long) = Common.repo!!.addStreamIntoRecentWatch(ContinueWatchingMoviesSeriesClass().apply {
            streamID = "3001"; streamType = "series"; seriesID = "301"
            seriesElapsedTime = elapsedMs.toString(); seriesDurationSec = "2700"
        })
        // The entry is written before the info page opens, so its first load sees it.
        watched(1_350_000)
        val info = openTheTestSeries(dashboard)
        // A half-watched pilot means Resume on that same episode, stream 3001.
        assertEquals("Resume S1 E1", info.text(R.id.tv_play))
        info.findViewById<View>(R.id.container_play).performClick()
        // The click only records the intent, so the chosen stream is read from its
        // OPENED_STREAM_ID extra.
        assertEquals("3001", shadowOf(info).nextStartedActivity.getStringExtra("OPENED_STREAM_ID"))

        // watched to the end: Play moves on to the next episode, from its start
        watched(2_700_000)
        // The page is paused and resumed so that it shows the second entry written for the same
        // stream.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(info); callActivityOnResume(info) }
        // A finished episode moves Play on to S1 E2, stream 3002.
        assertEquals("Next episode S1 E2", info.text(R.id.tv_play))
        info.findViewById<View>(R.id.container_play).performClick()
        assertEquals("3002", shadowOf(info).nextStartedActivity.getStringExtra("OPENED_STREAM_ID"))

        // the favourite button stores the series in the local favourites
        info.findViewById<View>(R.id.container_add_to_fav).performClick()
        // The button's text turns to the remove label once the favourite is stored, and the wait
        // is on that text.
        waitUntil { info.text(R.id.tv_add_to_fav) == info.getString(R.string.remove_fav) }
        assertEquals(listOf("301"), Common.repo!!.getAllFavourites("series").map { it.streamID })

        // back on the Series tab its favourites row shows the series
        info.finish()
        // The dashboard is paused and resumed, as when the info page closes over it, so the Series
        // tab builds its rows again.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(dashboard); callActivityOnResume(dashboard) }
        val rows = dashboard.findViewById<RecyclerView>(R.id.rv_main_content)
        // The expected title is built from the app's own format string, Favourites with a count of
        // 1, so the check does not depend on the wording.
        waitUntil { withText(rows, dashboard.getString(R.string.vod_title_count, dashboard.getString(R.string.favorites_camel_case), "1")).isNotEmpty() }
        assertTrue(withText(rows, dashboard.getString(R.string.vod_title_count, dashboard.getString(R.string.favorites_camel_case), "1")).isNotEmpty())
    }

    @Test
    fun theCategoriesPopupOpensTheChosenCategorysSeriesInTheViewAllGrid() {
        val dashboard = dashboard()
        dashboard.findViewById<View>(R.id.tab_series).performClick()
        waitUntil { withText(dashboard.findViewById(R.id.rv_main_content), "The Test Series").isNotEmpty() }
        dashboard.findViewById<View>(R.id.iv_view_all_categories).performClick()
        // The categories list is a dialog, so its decor view is searched by text.
        val popup = ShadowDialog.getLatestDialog().window!!.decorView
        waitUntil { withText(popup, "Drama").isNotEmpty() }
        // Besides the categories, the popup has an All entry.
        assertTrue(withText(popup, dashboard.getString(R.string.all)).isNotEmpty())
        (withText(popup, "Drama").first().parent as View).performClick()

        val grid = launch(ViewAllVODActivity::class.java, dashboard)
        assertEquals("series", grid.intent.getStringExtra("type"))
        // 20 is Drama's category id, carried to the grid together with the series type.
        assertEquals("20", grid.intent.getStringExtra("category_id"))
        waitUntil { withText(grid.findViewById(R.id.rv_movies), "The Test Series").isNotEmpty() }
        assertTrue(withText(grid.findViewById(R.id.rv_movies), "The Test Series").isNotEmpty())
    }
}
