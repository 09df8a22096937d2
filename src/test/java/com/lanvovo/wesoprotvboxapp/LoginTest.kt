package com.lanvovo.wesoprotvboxapp

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.children
import com.lanvovo.wesoprotvboxapp.activity.ImportDataActivity
import com.lanvovo.wesoprotvboxapp.activity.LoginActivity
import com.lanvovo.wesoprotvboxapp.activity.RoutingActivity
import com.lanvovo.wesoprotvboxapp.activity.SplashActivity
import com.lanvovo.wesoprotvboxapp.model.MultiUserDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import panel.PanelServer
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    private lateinit var panel: PanelServer
    private lateinit var url: String

    @Before
    fun startPanel() {
        panel = PanelServer.start(0, Paths.get(System.getProperty("panel.data")))
        url = "http://127.0.0.1:${panel.port()}"
    }

    @After
    fun stopPanel() = panel.stop()

    /** The login screen as the app reaches it from its launcher. */
    private fun loginScreen(): LoginActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val routing = Robolectric.buildActivity(RoutingActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        return Robolectric.buildActivity(LoginActivity::class.java, shadowOf(routing).nextStartedActivity).setup().get()
    }

    private fun LoginActivity.type(rowId: Int, text: String) =
        findViewById<ViewGroup>(rowId).children.filterIsInstance<EditText>().first().setText(text)

    /** Fills the form, presses Login and waits until the screen moves on or shows a message. */
    private fun LoginActivity.logIn(server: String, username: String, password: String) {
        type(R.id.cl_server_url_child, server)
        type(R.id.cl_username_child, username)
        type(R.id.cl_password_child, password)
        findViewById<ViewGroup>(R.id.cl_login_button).performClick()
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline && ShadowToast.getLatestToast() == null && !isFinishing) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun loginPrefs() = (Robolectric.buildActivity(Activity::class.java).get() as Context)
        .getSharedPreferences(AppConst.LOGIN_SHARED_PREFERENCE, Context.MODE_PRIVATE)

    @Test
    fun loginSavesTheAccountAndMovesOnToImport() {
        val login = loginScreen()
        login.logIn(url, "demo", "demo123")

        assertEquals(ImportDataActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
        val prefs = loginPrefs()
        assertEquals("demo", prefs.getString(AppConst.LOGIN_PREF_USERNAME, ""))
        assertEquals("2", prefs.getString(AppConst.LOGIN_PREF_MAX_CONNECTIONS, ""))
        assertEquals(url, prefs.getString(AppConst.LOGIN_PREF_SERVER_URL_MAG, ""))
        val saved = Common.repo!!.getLoggedInUserAutoID(MultiUserDBModel(username = "demo", serverUrl = url, type = AppConst.TYPE_API))
        assertEquals("demo123", Common.repo!!.getUserDetails(saved)?.password)
    }

    @Test
    fun emptyFieldsAndRefusalsAreReported() {
        val login = loginScreen()
        login.logIn(url, "demo", "")
        assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(login).nextStartedActivity)

        ShadowToast.reset()
        login.logIn(url, "demo", "wrong")
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast())

        ShadowToast.reset()
        login.logIn(url, "expired", "expired123")
        assertEquals("Your account is Expired", ShadowToast.getTextOfLatestToast())

        ShadowToast.reset()
        panel.stop()
        login.logIn(url, "demo", "demo123")
        assertEquals("Could not connect to the server", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun aMovedAccountFollowsThePanelRedirect() {
        val login = loginScreen()
        login.logIn(url, "moved", "moved123")

        assertEquals(ImportDataActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
        assertEquals("http://localhost:${panel.port()}", loginPrefs().getString(AppConst.LOGIN_PREF_SERVER_URL_MAG, ""))
    }

    @Test
    fun withoutServerUrlTheSbpPanelDnsIsUsed() {
        AppConst.SBP_PANEL_BASE_URL = "$url/"
        val login = loginScreen()
        login.logIn("", "demo", "demo123")
        assertEquals(ImportDataActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)

        panel.stop()
        ShadowToast.reset()
        val again = loginScreen()
        again.logIn("", "demo", "demo123")
        assertEquals("Please enter the server URL", ShadowToast.getTextOfLatestToast())
        assertTrue(!again.isFinishing)
    }
}
