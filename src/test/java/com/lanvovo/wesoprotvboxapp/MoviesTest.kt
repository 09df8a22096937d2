/*
 * Exercises the dashboard's Movies tab, and the screens it opens, on a landscape TV-sized
 * configuration. Before each test the panel server restarts on a copy of its data with one extra
 * Action movie, and TMDB is pointed at it. `moviesTab` then logs in, imports and opens the tab,
 * waiting for both category rows. `rows` reads each row's title and its poster adapter's movie
 * names, and `clickItem` forces a layout so a view holder exists to click. The tests cover the
 * category popup, the grid and info screens, sorting and long-press favourites.
 */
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
import com.lanvovo.wesoprotvboxapp.activity.MoviesInfoActivity
import com.lanvovo.wesoprotvboxapp.activity.ViewAllVODActivity
import com.lanvovo.wesoprotvboxapp.activity.YouTubePlayerActivity
import com.lanvovo.wesoprotvboxapp.adapter.MoviePosterAdapter
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import panel.PanelServer
import java.nio.file.Files
import java.nio.file.Paths
import java.nio.file.StandardOpenOption

/** On a TV-sized screen, so that the Movies tab lays out both category rows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land")
class MoviesTest : PanelTestBase() {

    /** The shipped catalogue plus a second Action movie, so that a row has an order to sort. */
    @Before
    fun secondActionMovie() {
        // A fresh copy for each test keeps the shipped data unchanged and stops appended lines
        // from piling up between tests.
        val data = Files.createTempDirectory("panel")
        Files.list(Paths.get(System.getProperty("panel.data"))).forEach { Files.copy(it, data.resolve(it.fileName)) }
        // Category 10 puts movie 203 in Action, and the row title "Action (2)" confirms it. Its
        // tab-separated fields follow the column order of movies.tsv.
        Files.write(data.resolve("movies.tsv"), listOf("203\tAnother Action\t10\t\tmp4\t5\t1700003000\t2022-01-01\t3600\tAction\tMax Muster\tEve Example\tA second action film.\t\t\t"), StandardOpenOption.APPEND)
        panel.stop()
        // The server restarts on the copy, and `url` is rebuilt from the port it reports.
        panel = PanelServer.start(0, data)
        url = "http://127.0.0.1:${panel.port()}"
        // Set after `url` changes so that the TMDB path targets the new port.
        AppConst.TMDB_BASE_URL = "$url/tmdb/3/"
        AppConst.TMDB_API_KEY = "stubkey"
    }

    /** Log in, import, then the dashboard's Movies tab, once its rows are shown. */
    private fun moviesTab(): DashboardTVActivity {
        val login = loginScreen()
        login.logIn(url, "demo", "demo123")
        val import = launch(ImportDataActivity::class.java, login)
        AppDriver.waitForOutcome(import, untilFinished = true)
        val dashboard = launch(DashboardTVActivity::class.java, import)
        dashboard.findViewById<View>(R.id.tab_movies).performClick()
        // `rows` stays empty until the tab's list exists, so this wait also covers the tab's
        // asynchronous setup.
        waitUntil { rows(dashboard).size == 2 }
        return dashboard
    }

    /** Each category row's title and its posters' names, as shown. */
    private fun rows(dashboard: DashboardTVActivity): List<Pair<String, List<String?>>> {
        // `findViewById` gives null before the tab inflates its list, hence the nullable type and
        // the empty result.
        val rows = dashboard.findViewById<RecyclerView?>(R.id.rv_main_content) ?: return emptyList()
        return (0 until rows.childCount).map { rows.getChildAt(it) }.map { row ->
            val posters = row.findViewById<RecyclerView>(R.id.mainRecyclerView).adapter as MoviePosterAdapter
            row.findViewById<TextView>(R.id.category_name).text.toString() to
                posters.currentMovieCategoryList!!.moviesList!!.map { it.name }
        }
    }

    private fun RecyclerView.clickItem(position: Int) {
        // Measuring and laying out at 1280 by 720 makes the list bind view holders. Without it,
        // `findViewHolderForAdapterPosition` returns null and `!!` throws.
        measure(0, 0)
        layout(0, 0, 1280, 720)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun aCategoryOpensAMovieWithItsCastAndRelatedMoviesAndItsFavouriteToggles() {
        val dashboard = moviesTab()
        // Each row title carries its movie count, and within Action the panel's order puts The
        // Test Movie first.
        assertEquals(
            listOf("Action (2)" to listOf("The Test Movie", "Another Action"), "Comedy (1)" to listOf("Stub Comedy")),
            rows(dashboard)
        )

        // the categories popup lists All, Favourites and the categories; Action opens its grid
        dashboard.findViewById<View>(R.id.iv_view_all_categories).performClick()
        val popup = ShadowDialog.getLatestDialog()
        val categories = popup.findViewById<RecyclerView>(R.id.rv_categories)
        // The four items are All, Favourites, Action and Comedy.
        waitUntil { categories.adapter?.itemCount == 4 }
        categories.measure(0, 0)
        // Laying out the popup's list creates its children, so the Action row can be found by its
        // text.
        categories.layout(0, 0, 600, 720)
        val action = (0 until categories.childCount).map { categories.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_category_name).text == "Action" }
        action.performClick()
        // Clicking Action starts the grid screen, which is launched here from the dashboard's
        // started intent.
        val grid = launch(ViewAllVODActivity::class.java, dashboard)
        val posters = grid.findViewById<RecyclerView>(R.id.rv_movies)
        waitUntil { posters.adapter?.itemCount == 2 }

        // the info page: the panel's plot, the TMDB cast and the category's other movie
        posters.clickItem(0)
        val info = launch(MoviesInfoActivity::class.java, grid)
        val cast = info.findViewById<RecyclerView>(R.id.rv_cast)
        // The cast adapter and the related movies fill in asynchronously, with the cast coming
        // from TMDB's credits path on the panel server.
        waitUntil { cast.adapter != null && info.relatedMoviesList.isNotEmpty() }
        assertEquals("A movie made for tests.", info.findViewById<TextView>(R.id.tv_plot).text.toString())
        cast.measure(0, 0)
        cast.layout(0, 0, 1280, 200)
        assertEquals(listOf("John Doe", "Ann Smith"),
            (0 until cast.childCount).map { cast.getChildAt(it).findViewById<TextView>(R.id.tv_cast_name).text.toString() })
        // Related movies are the category's other movies, so the movie being shown is left out.
        assertEquals(listOf("Another Action"), info.relatedMoviesList.map { it.name })
        assertTrue("/tmdb/3/movie/9001/credits" in panel.requests())

        // the favourite toggles on and off, in the local database too
        val favourite = info.findViewById<TextView>(R.id.tv_add_to_fav)
        info.findViewById<View>(R.id.cl_add_to_fav).performClick()
        // Saving is asynchronous, so the test waits until the label changes to the remove text
        // before reading the database.
        waitUntil { favourite.text == info.getString(R.string.remove_fav) }
        assertEquals(listOf("201"), Common.repo!!.getAllFavourites("vod").map { it.streamID })
        info.findViewById<View>(R.id.cl_add_to_fav).performClick()
        waitUntil { favourite.text == info.getString(R.string.add_fav) }
        assertTrue(Common.repo!!.getAllFavourites("vod").isEmpty())

        // the trailer the panel names plays in the embedded player
        info.findViewById<View>(R.id.cl_trailer).performClick()
        val trailer = launch(YouTubePlayerActivity::class.java, info)
        // The embed URL is the trailer id the panel names, followed by autoplay=1.
        assertEquals(AppConst.YOUTUBE_EMBED_URL + "trailer201?autoplay=1", shadowOf(trailer.webView).lastLoadedUrl)
    }

    @Test
    fun sortingAToZOrdersThePostersOfARow() {
        val dashboard = moviesTab()
        dashboard.findViewById<View>(R.id.iv_sort).performClick()
        val sort = ShadowDialog.getLatestDialog()
        // Choosing ascending and then submitting both saves the sort and reorders the row's
        // posters.
        sort.findViewById<View>(R.id.container_ascending).performClick()
        sort.findViewById<View>(R.id.btn_submit).performClick()
        waitUntil { rows(dashboard).firstOrNull()?.second?.firstOrNull() == "Another Action" }
        assertEquals(listOf("Another Action", "The Test Movie"), rows(dashboard).first().second)
        // The ascending choice is stored as "2" and read back through `Common`.
        assertEquals("2", Common.getVODSubCatSort(dashboard))

        // submitted again without a choice, the saved order stays
        dashboard.findViewById<View>(R.id.iv_sort).performClick()
        // Submitting without a new choice leaves the stored value as it was.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_submit).performClick()
        assertEquals("2", Common.getVODSubCatSort(dashboard))
    }

    @Test
    fun aLongPressedPosterJoinsTheFavouritesRow() {
        val dashboard = moviesTab()
        val list = dashboard.findViewById<RecyclerView>(R.id.rv_main_content)
        // A long press opens a popup window, not a dialog, so it is reached through the
        // application's shadow.
        list.getChildAt(0).findViewById<RecyclerView>(R.id.mainRecyclerView)
            .findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            .findViewById<View>(R.id.cl_add_to_fav).performClick()
        // The Favourites row is added as a third row in the main list.
        waitUntil { list.adapter!!.itemCount == 3 }
        // The new row appears at the top, so the list scrolls there before reading the first row.
        list.scrollToPosition(0)
        waitUntil { rows(dashboard).first().first.startsWith("Favourites") }
        assertEquals("Favourites (1)" to listOf("The Test Movie"), rows(dashboard).first())
        assertEquals(listOf("201"), Common.repo!!.getAllFavourites("vod").map { it.streamID })
    }
}
