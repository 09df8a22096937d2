/*
 * Drives the import screen end to end against the local panel server. `importAs` points the TMDB
 * endpoint at that server, logs in, launches the import screen from the login screen and waits on
 * it. The first test checks what the import wrote to the repository, the EPG and the recent-info
 * table. The second restarts the server on trimmed data, then stops it after a login, to show that
 * an empty or unreachable panel still lands on the dashboard. Both tests use the inherited `panel`
 * and `url` fields, which the second test reassigns.
 */
package com.lanvovo.wesoprotvboxapp

import com.lanvovo.wesoprotvboxapp.AppDriver.launch
import com.lanvovo.wesoprotvboxapp.AppDriver.logIn
import com.lanvovo.wesoprotvboxapp.AppDriver.loginScreen
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.activity.ImportDataActivity
import com.lanvovo.wesoprotvboxapp.database.LiveStreamDBHandler
import com.lanvovo.wesoprotvboxapp.model.RecentMoviesInfoModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import panel.PanelServer
import java.nio.file.Files
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
class ImportTest : PanelTestBase() {

    /** Logs in as [username] and runs the import screen the login opens, until it moves on. */
    private fun importAs(username: String, password: String, untilFinished: Boolean = false): ImportDataActivity {
        // Set before the login so that TMDB lookups made during the import go to the panel
        // server's /tmdb/3/ path, which is where the title logo checked below comes from.
        AppConst.TMDB_BASE_URL = "$url/tmdb/3/"
        AppConst.TMDB_API_KEY = "stubkey"
        val login = loginScreen()
        login.logIn(url, username, password)
        val import = launch(ImportDataActivity::class.java, login)
        AppDriver.waitForOutcome(import, untilFinished)
        return import
    }

    @Test
    fun importStoresTheCatalogueAndEpgThenOpensTheDashboard() {
        val import = importAs("demo", "demo123")
        // The import screen signals that it finished by starting the dashboard, so that must be
        // its next started activity.
        assertEquals(DashboardTVActivity::class.java.name, shadowOf(import).nextStartedActivity.component?.className)

        val repo = Common.repo!!
        // The last-added queries below are keyed by the user id that the login stored in the
        // settings preferences.
        val userId = AppDriver.prefs(AppConst.SETTINGS_SHARED_PREFERENCE).getInt(AppConst.SETTINGS_PREF_CURRENT_USER_ID, -1)
        assertEquals(listOf("News", "Sports", "Adult XXX"), repo.getAllLiveCategoriesFromMainTable().map { it.liveStreamCategoryName })
        assertEquals(2, repo.getAllMovieCategoriesFromMainTable().size)
        assertEquals(listOf("Drama"), repo.getAllSeriesCategoriesFromMainTable().map { it.liveStreamCategoryName })
        assertEquals(listOf("Stub Comedy", "The Test Movie"), repo.getLastAddedMovies("user", userId)!!.map { it.name })
        assertEquals(listOf("The Test Series"), repo.getLastAddedSeries("user", userId)!!.map { it.name })

        // the adult category is locked by its name, the others are not
        assertTrue(Common.isAdultContent("3"))
        assertFalse(Common.isAdultContent("1"))

        // EPG from xmltv.php
        val news = repo.getEPG("news.test")!!
        assertTrue(news.isNotEmpty())
        assertTrue(news.all { it.channel == "news.test" && !it.title.isNullOrEmpty() })

        // recently added movies and series for the Home slider, with the TMDB title logos
        val recent = Common.liveStreamDBHandler!!.readData(
            LiveStreamDBHandler.TABLE_RECENT_INFO, RecentMoviesInfoModel::class.java, null, null
        )
        assertEquals(setOf("The Test Movie", "Stub Comedy", "The Test Series"), recent.map { it.name }.toSet())
        // The logo path has to match what the panel's TMDB path returns for this movie, which
        // shows that the TMDB lookup ran during the import.
        assertEquals("/l9001.png", recent.first { it.name == "The Test Movie" }.tmdbMovieNameFilePath)
    }

    @Test
    fun anEmptyCatalogueOrAFailingPanelStillEndOnTheDashboard() {
        // a panel whose catalogue and EPG are empty
        val empty = Files.createTempDirectory("panel")
        // Every data file is copied. accounts.tsv and the .properties files are kept whole, so the
        // login still succeeds. Each other file keeps only its first line, which leaves the
        // catalogue and EPG empty.
        Files.list(Paths.get(System.getProperty("panel.data"))).forEach { file ->
            val lines = Files.readAllLines(file)
            val keep = file.fileName.toString() == "accounts.tsv" || file.fileName.toString().endsWith(".properties")
            Files.write(empty.resolve(file.fileName), if (keep) lines else lines.take(1))
        }
        panel.stop()
        // The new server may listen on a different port, so `url` is rebuilt from the port it
        // reports.
        panel = PanelServer.start(0, empty)
        url = "http://127.0.0.1:${panel.port()}"
        val import = importAs("demo", "demo123", untilFinished = true)
        assertEquals(DashboardTVActivity::class.java.name, shadowOf(import).nextStartedActivity.component?.className)
        // No toast is shown, so an empty catalogue is not reported as a failure.
        assertNull(ShadowToast.getLatestToast())
        assertTrue(Common.repo!!.getAllLiveCategoriesFromMainTable().isEmpty())

        // the panel goes away after the login: each failing part is reported, the import still ends
        val login = loginScreen()
        login.logIn(url, "demo", "demo123")
        // Stopping the server after the login but before the import screen starts makes every
        // import request fail.
        panel.stop()
        // Cleared so that the toast count below counts only messages from the failing import.
        ShadowToast.reset()
        val failing = launch(ImportDataActivity::class.java, login)
        AppDriver.waitForOutcome(failing, untilFinished = true)
        assertEquals(DashboardTVActivity::class.java.name, shadowOf(failing).nextStartedActivity.component?.className)
        // The dashboard start together with at least one toast shows that failures are reported
        // without halting the import.
        assertTrue(ShadowToast.shownToastCount() > 0)
    }
}
