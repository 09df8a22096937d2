/*
 * Robolectric tests of the dashboard's search tab, driven through the real login and import so the
 * database holds what the panel serves. Each test types a query and waits until a result section
 * or the no-results text becomes visible. It then reads the names held by each section's
 * MasterSearchAdapter. A section that is not visible reads as null, so a null expectation means
 * the section is hidden, not empty. The tests also follow a result into the movie page or the live
 * player and check the outcome in the repository or in the panel's request paths.
 */
package com.lanvovo.wesoprotvboxapp

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvovo.wesoprotvboxapp.AppDriver.launch
import com.lanvovo.wesoprotvboxapp.AppDriver.logIn
import com.lanvovo.wesoprotvboxapp.AppDriver.loginScreen
import com.lanvovo.wesoprotvboxapp.AppDriver.waitUntil
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.activity.ImportDataActivity
import com.lanvovo.wesoprotvboxapp.activity.MoviesInfoActivity
import com.lanvovo.wesoprotvboxapp.activity.LiveTVChannelPlayerActivityIJK
import com.lanvovo.wesoprotvboxapp.adapter.MasterSearchAdapter
import com.lanvovo.wesoprotvboxapp.utils.Common
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchTest : PanelTestBase() {

    /** Log in, import, then the dashboard's Search tab. */
    private fun searchTab(): DashboardTVActivity {
        val login = loginScreen()
        login.logIn(url, "demo", "demo123")
        val import = launch(ImportDataActivity::class.java, login)
        // untilFinished keeps the wait going until the import activity has finished, so the
        // dashboard is launched on imported data.
        AppDriver.waitForOutcome(import, untilFinished = true)
        val dashboard = launch(DashboardTVActivity::class.java, import)
        dashboard.findViewById<View>(R.id.tab_search).performClick()
        return dashboard
    }

    /** Types [name] and waits until the rows or the no-results message show. */
    private fun DashboardTVActivity.search(name: String) {
        findViewById<EditText>(R.id.et_search).setText(name)
        // The query is set straight into the field with no key events. Waiting on visibility, not
        // on a fixed time, lets the search finish whenever it does.
        waitUntil { listOf(R.id.tv_no_record_found, R.id.ll_live, R.id.ll_movies, R.id.ll_series, R.id.ll_programs).any { findViewById<View>(it).visibility == View.VISIBLE } }
    }

    /** The names a result row lists; null when the row is hidden. */
    private fun DashboardTVActivity.row(section: Int, list: Int): List<String?>? =
        if (findViewById<View>(section).visibility != View.VISIBLE) null
        else (findViewById<RecyclerView>(list).adapter as MasterSearchAdapter).searchList!!.map { it.name }

    /**
     * The list is measured and laid out at 1280 by 400 so the view holder at [position] exists.
     * The non-null assertion fails the test if that row is not bound.
     */
    private fun DashboardTVActivity.item(list: Int, position: Int): View = findViewById<RecyclerView>(list).run {
        measure(0, 0)
        layout(0, 0, 1280, 400)
        findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun aNameListsItsChannelsMoviesAndSeriesAndAMovieOpensItsPage() {
        val dashboard = searchTab()
        assertEquals(true, dashboard.findViewById<View>(R.id.tab_search).isSelected)
        dashboard.search("test")
        // Three live channels match, in this order, while the programmes row stays hidden for this
        // query.
        assertEquals(listOf("Test Music", "Test News HD", "Test Sports"), dashboard.row(R.id.ll_live, R.id.rv_live))
        assertEquals(listOf("The Test Movie"), dashboard.row(R.id.ll_movies, R.id.rv_movies))
        assertEquals(listOf("The Test Series"), dashboard.row(R.id.ll_series, R.id.rv_series))
        assertEquals(null, dashboard.row(R.id.ll_programs, R.id.rv_programs))

        // the poster's popup adds the movie to the favourites
        dashboard.item(R.id.rv_movies, 0).performLongClick()
        // The long press shows a PopupWindow, not a dialog, so it is found through the
        // application's shadow. cl_add_to_fav is its add-to-favourites entry.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.cl_add_to_fav).performClick()
        waitUntil { Common.repo!!.getAllFavourites("vod").isNotEmpty() }
        // Favourites are stored per type, with "vod" for movies. 201 is the stream id of The Test
        // Movie, which the movie page confirms below.
        assertEquals(listOf("201"), Common.repo!!.getAllFavourites("vod").map { it.streamID })

        dashboard.item(R.id.rv_movies, 0).performClick()
        val info = launch(MoviesInfoActivity::class.java, dashboard)
        // The click only records the intent, and launch builds the movie page from it, so the
        // carried stream id is checked through streamID.
        assertEquals("201", info.streamID)
        assertEquals("The Test Movie", info.findViewById<TextView>(R.id.tv_movie_name).text.toString())
    }

    @Test
    fun aProgrammeListsItsChannelWhichPlays() {
        val dashboard = searchTab()
        dashboard.search("Match Day")
        assertEquals(null, dashboard.row(R.id.ll_live, R.id.rv_live))
        // Every programme row has the searched title; how many airings there are is not fixed
        // here.
        assertEquals(true, dashboard.row(R.id.ll_programs, R.id.rv_programs)!!.all { it == "Match Day" })
        assertEquals(listOf("Test Sports"), dashboard.row(R.id.ll_program_channels, R.id.rv_program_channels))
        dashboard.item(R.id.rv_programs, 0).performClick()
        launch(LiveTVChannelPlayerActivityIJK::class.java, dashboard)
        // with the default stream format the channel's URL is <server>/<user>/<password>/<id>
        AppDriver.waitUntil { "/demo/demo123/102" in panel.requests() }
        assertTrue("/demo/demo123/102" in panel.requests())
    }

    @Test
    fun anUnmatchedNameShowsNothingFound() {
        val dashboard = searchTab()
        dashboard.search("no such name")
        // With no match, every section is GONE rather than INVISIBLE, including the programme
        // channels, which the search wait does not watch.
        assertEquals(View.VISIBLE, dashboard.findViewById<View>(R.id.tv_no_record_found).visibility)
        listOf(R.id.ll_live, R.id.ll_movies, R.id.ll_series, R.id.ll_programs, R.id.ll_program_channels)
            .forEach { assertEquals(View.GONE, dashboard.findViewById<View>(it).visibility) }
    }
}
