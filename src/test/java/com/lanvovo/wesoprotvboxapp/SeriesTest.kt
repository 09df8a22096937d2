package com.lanvovo.wesoprotvboxapp

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.lanvovo.wesoprotvboxapp.AppDriver.launch
import com.lanvovo.wesoprotvboxapp.AppDriver.logIn
import com.lanvovo.wesoprotvboxapp.AppDriver.loginScreen
import com.lanvovo.wesoprotvboxapp.AppDriver.waitUntil
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.activity.ImportDataActivity
import com.lanvovo.wesoprotvboxapp.activity.PlayerActivity
import com.lanvovo.wesoprotvboxapp.activity.SeriesInfoActivity
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SeriesTest : PanelTestBase() {

    private fun dashboard(): DashboardTVActivity {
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

    private fun texts(list: RecyclerView): List<String> =
        list.children.mapNotNull { (it as? TextView)?.text?.toString() ?: it.findViewById<TextView>(R.id.tv_episode_name)?.text?.toString() }.toList()

    @Test
    fun theSeriesTabOpensASeriesWhoseSeasonsAndEpisodesComeFromThePanelAndAnEpisodePlays() {
        val dashboard = dashboard()
        dashboard.findViewById<View>(R.id.tab_series).performClick()
        val rows = dashboard.findViewById<RecyclerView>(R.id.rv_main_content)
        waitUntil { withText(rows, "The Test Series").isNotEmpty() }

        // the stand-in's category row holds its series
        assertTrue(withText(rows, "Drama (1)").isNotEmpty())
        (withText(rows, "The Test Series").first().parent.parent as View).performClick()

        val info = launch(SeriesInfoActivity::class.java, dashboard)
        val seasons = info.findViewById<RecyclerView>(R.id.rv_seasons)
        val episodes = info.findViewById<RecyclerView>(R.id.rv_episodes)
        waitUntil { seasons.childCount == 2 && episodes.childCount == 2 }
        assertEquals("The Test Series", info.findViewById<TextView>(R.id.tv_series_name).text.toString())
        assertEquals(listOf("Season 1", "Season 2"), texts(seasons))
        assertEquals(listOf("E1 - Pilot", "E2 - Second Step"), texts(episodes))
        assertEquals("Play S1 E1", info.findViewById<TextView>(R.id.tv_play).text.toString())
        // TMDB adds the cast
        waitUntil { (info.findViewById<RecyclerView>(R.id.rv_cast).adapter?.itemCount ?: 0) == 2 }

        // season 2's episode plays from the panel's series URL
        seasons.getChildAt(1).performClick()
        waitUntil { texts(episodes) == listOf("E1 - New Season") }
        episodes.getChildAt(0).findViewById<View>(R.id.rl_outer).performClick()
        val player = launch(PlayerActivity::class.java, info)
        assertEquals("$url/series/demo/demo123/3003.mkv", PlayerActivity.playing_url)
        waitUntil { "/series/demo/demo123/3003.mkv" in panel.requests() }
        assertTrue("/series/demo/demo123/3003.mkv" in panel.requests())
        player.finish()
    }
}
