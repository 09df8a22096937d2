package com.lanvovo.wesoprotvboxapp

import android.app.Activity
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
import com.lanvovo.wesoprotvboxapp.activity.SeriesInfoActivity
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOCore
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerVOD
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** On a TV-sized screen, so that Home lays out its rows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land")
class VodPlayerTest : PanelTestBase() {

    /** The screen [from] opened, kept with its controller so that leaving it and coming back run its lifecycle. */
    private fun <T : Activity> open(screen: Class<T>, from: Activity): ActivityController<T> {
        val started = shadowOf(from).nextStartedActivity
        assertEquals(screen.name, started.component?.className)
        return Robolectric.buildActivity(screen, started).setup()
    }

    /** Back until the screen closes (the player's first presses hide its controls); then it goes and [below] shows again. */
    private fun ActivityController<out Activity>.leaveTo(below: ActivityController<out Activity>) {
        while (!get().isFinishing) (get() as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        pause()
        below.restart().resume()
        stop().destroy()
    }

    private val ActivityController<SmartersPlayerVOD>.exo
        get() = get().findViewById<SmartersPlayerEXOCore>(R.id.video_view_exo_player).player!!

    /** Log in, import, and the dashboard on Home once its top picks are in. */
    private fun home(): ActivityController<DashboardTVActivity> {
        val login = loginScreen()
        login.logIn(url, "demo", "demo123")
        val import = launch(ImportDataActivity::class.java, login)
        AppDriver.waitForOutcome(import, untilFinished = true)
        val dashboard = open(DashboardTVActivity::class.java, import)
        waitUntil { dashboard.get().findViewById<RecyclerView>(R.id.rv_top_added).childCount == 3 }
        return dashboard
    }

    /** The item of this list whose [text] view shows [name]. */
    private fun RecyclerView.card(name: String, text: Int = R.id.tv_movie_name): View = (0 until childCount).map { getChildAt(it) }
        .single { it.findViewById<TextView>(text).text.toString() == name }

    /** Home's top pick "The Test Movie", its page's Play, and the player once the movie is prepared. */
    private fun playTheTestMovieFromItsPage(dashboard: ActivityController<DashboardTVActivity>): Pair<ActivityController<MoviesInfoActivity>, ActivityController<SmartersPlayerVOD>> {
        dashboard.get().findViewById<RecyclerView>(R.id.rv_top_added).card("The Test Movie").performClick()
        dashboard.pause().stop()
        val info = open(MoviesInfoActivity::class.java, dashboard.get())
        assertEquals(info.get().getString(R.string.play), info.get().findViewById<TextView>(R.id.tv_play).text.toString())
        info.get().findViewById<View>(R.id.cl_play).performClick()
        info.pause().stop()
        val player = open(SmartersPlayerVOD::class.java, info.get())
        waitUntil { "/movie/demo/demo123/201.mp4" in panel.requests() && player.exo.duration > 0 }
        assertEquals(5_400_000L, player.exo.duration)
        return info to player
    }

    @Test
    fun aMovieLeftInThePlayerIsOfferedAsResumeAndGoesOnFromHomesContinueWatchingRow() {
        val dashboard = home()
        val (info, first) = playTheTestMovieFromItsPage(dashboard)

        // the viewer moves on to 20 minutes and leaves: the movie's page now offers Resume
        first.exo.seekTo(1_200_000)
        waitUntil { first.exo.currentPosition > 1_201_000 }
        val leftAt = first.exo.currentPosition
        first.leaveTo(info)
        val play = info.get().findViewById<TextView>(R.id.tv_play)
        waitUntil { play.text.toString() == info.get().getString(R.string.resume) }
        assertEquals(info.get().getString(R.string.resume), play.text.toString())

        // back on Home, its continue-watching row holds the movie
        info.leaveTo(dashboard)
        val row = dashboard.get().findViewById<RecyclerView>(R.id.rv_main_content)
        waitUntil { row.childCount == 1 }
        assertEquals("The Test Movie", row.getChildAt(0).findViewById<TextView>(R.id.tv_movie_name).text.toString())

        // opened there, it goes on from where it was left
        row.card("The Test Movie").performClick()
        val again = open(SmartersPlayerVOD::class.java, dashboard.get())
        waitUntil { again.exo.currentPosition >= leftAt }
        assertTrue(again.exo.currentPosition in leftAt until leftAt + 60_000)
        assertEquals("The Test Movie", again.get().findViewById<TextView>(R.id.tv_episode_name).text.toString())
    }

    @Test
    fun anEpisodeLeftInThePlayerIsOfferedAsResumeOnItsSeriesPageAndHomeListsTheSeries() {
        val dashboard = home()
        dashboard.get().findViewById<RecyclerView>(R.id.rv_top_added).card("The Test Series").performClick()
        dashboard.pause().stop()
        val info = open(SeriesInfoActivity::class.java, dashboard.get())
        val play = info.get().findViewById<TextView>(R.id.tv_play)
        waitUntil { play.text.toString() == "Play S1 E1" }
        info.get().findViewById<View>(R.id.container_play).performClick()
        info.pause().stop()
        val first = open(SmartersPlayerVOD::class.java, info.get())
        waitUntil { "/series/demo/demo123/3001.mp4" in panel.requests() && first.exo.duration > 0 }
        assertEquals(2_700_000L, first.exo.duration)

        // left at 20 minutes: the series page offers to resume the episode, and resume goes on from there
        first.exo.seekTo(1_200_000)
        waitUntil { first.exo.currentPosition > 1_201_000 }
        val leftAt = first.exo.currentPosition
        first.leaveTo(info)
        waitUntil { play.text.toString() == "Resume S1 E1" }
        assertEquals("Resume S1 E1", play.text.toString())
        info.get().findViewById<View>(R.id.container_play).performClick()
        info.pause().stop()
        val again = open(SmartersPlayerVOD::class.java, info.get())
        waitUntil { again.exo.currentPosition >= leftAt }
        assertTrue(again.exo.currentPosition in leftAt until leftAt + 60_000)
        again.leaveTo(info)

        // Home's continue-watching series row lists the series
        info.leaveTo(dashboard)
        val row = dashboard.get().findViewById<RecyclerView>(R.id.rv_continue_watching_series)
        waitUntil { row.childCount == 1 }
        assertEquals("The Test Series", row.getChildAt(0).findViewById<TextView>(R.id.tv_movie_name).text.toString())
    }

    @Test
    fun thePlayersSpeedAndPlayerChoicesApplyToThePlayingMovie() {
        val (_, player) = playTheTestMovieFromItsPage(home())
        val vod = player.get()

        // a press on +10s moves the movie on by 10 s once the second for further presses has passed
        val before = player.exo.currentPosition
        vod.findViewById<View>(R.id.tv_seek_right).performClick()
        val pressedAt = System.currentTimeMillis()
        waitUntil { System.currentTimeMillis() > pressedAt + 1_500 }
        assertTrue(player.exo.currentPosition >= before + 10_000)

        // 1.5x from the speed dialog
        vod.findViewById<View>(R.id.ll_playback_speed).performClick()
        val speed = ShadowDialog.getLatestDialog()
        speed.findViewById<View>(R.id.container_six).performClick()
        speed.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals(1.5f, player.exo.playbackParameters.speed)

        // the switch-player dialog moves the movie to the IJK player, which becomes the movies' player
        vod.findViewById<View>(R.id.iv_hp_switch_player).performClick()
        val players = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_switch_player)
        players.measure(0, 0)
        players.layout(0, 0, 800, 400)
        players.card("IJK player", R.id.tv_name).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_submit).performClick()
        waitUntil { vod.findViewById<View>(R.id.mVideoView).visibility == View.VISIBLE }
        assertTrue(vod.findViewById<View>(R.id.video_view_exo_player).visibility != View.VISIBLE)
        assertEquals(AppConst.PLAYER_IJK, Common.getDefaultPlayerForMovies(vod))
    }
}
