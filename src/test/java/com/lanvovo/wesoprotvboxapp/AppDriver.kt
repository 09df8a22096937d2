package com.lanvovo.wesoprotvboxapp

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.children
import com.lanvovo.wesoprotvboxapp.activity.LoginActivity
import com.lanvovo.wesoprotvboxapp.activity.MultiUserActivity
import com.lanvovo.wesoprotvboxapp.activity.RoutingActivity
import com.lanvovo.wesoprotvboxapp.activity.SplashActivity
import com.lanvovo.wesoprotvboxapp.utils.Common
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import panel.PanelServer
import java.nio.file.Paths
import java.time.Duration

/** Drives the app as a user would: from the launcher, through the screens it starts. */
object AppDriver {

    fun <T : Activity> launch(activity: Class<T>, from: Activity? = null): T = Robolectric.buildActivity(
        activity, from?.let { shadowOf(it).nextStartedActivity.also { next -> assertEquals(activity.name, next.component?.className) } }
    ).setup().get()

    /** The login screen as the app reaches it from its launcher: directly, or by adding a playlist to the saved ones. */
    fun loginScreen(): LoginActivity {
        val splash = launch(SplashActivity::class.java)
        if (shadowOf(splash).peekNextStartedActivity().component?.className == RoutingActivity::class.java.name) {
            return launch(LoginActivity::class.java, launch(RoutingActivity::class.java, splash))
        }
        val playlists = launch(MultiUserActivity::class.java, splash)
        playlists.findViewById<View>(R.id.cl_add_playlist).performClick()
        return launch(LoginActivity::class.java, playlists)
    }

    /**
     * Runs the main looper, its clock going with real time, until the activity finishes or (unless
     * [untilFinished]) shows a message; at most 40 s.
     */
    fun waitForOutcome(activity: Activity, untilFinished: Boolean = false) =
        waitUntil { (!untilFinished && ShadowToast.getLatestToast() != null) || activity.isFinishing }

    /** Runs the main looper, its clock going with real time, until [done] holds (at most 40 s). */
    fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 40_000
        while (System.currentTimeMillis() < deadline && !done()) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    fun LoginActivity.type(rowId: Int, text: String) =
        findViewById<ViewGroup>(rowId).children.filterIsInstance<EditText>().first().setText(text)

    /** Fills the form, presses Login and waits until the screen moves on or shows a message. */
    fun LoginActivity.logIn(server: String, username: String, password: String) {
        ShadowToast.reset()
        type(R.id.cl_server_url_child, server)
        type(R.id.cl_username_child, username)
        type(R.id.cl_password_child, password)
        findViewById<ViewGroup>(R.id.cl_login_button).performClick()
        waitForOutcome(this)
    }

    fun prefs(name: String) = (Robolectric.buildActivity(Activity::class.java).get() as Context)
        .getSharedPreferences(name, Context.MODE_PRIVATE)
}

/** A test against the panel stand-in, started in-process on 127.0.0.1 with the data shipped beside it. */
abstract class PanelTestBase {
    lateinit var panel: PanelServer
    lateinit var url: String

    @Before
    fun startPanel() {
        panel = PanelServer.start(0, Paths.get(System.getProperty("panel.data")))
        url = "http://127.0.0.1:${panel.port()}"
    }

    @After
    fun stopPanel() {
        panel.stop()
        Common.liveStreamDBHandler?.close()
    }
}
