/*
 * Checks the login screen against the local panel server. A good login saves the account both in
 * the login preferences and in the repository, then starts the import screen. Empty fields,
 * refused accounts, a stopped server, a redirected account and a login with no server URL each
 * lead to a specific toast or saved URL. Each test builds a fresh screen with `loginScreen` and
 * submits through `logIn`.
 */
package com.lanvovo.wesoprotvboxapp

import com.lanvovo.wesoprotvboxapp.AppDriver.logIn
import com.lanvovo.wesoprotvboxapp.AppDriver.loginScreen
import com.lanvovo.wesoprotvboxapp.activity.ImportDataActivity
import com.lanvovo.wesoprotvboxapp.model.MultiUserDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest : PanelTestBase() {

    @Test
    fun loginSavesTheAccountAndMovesOnToImport() {
        val login = loginScreen()
        login.logIn(url, "demo", "demo123")

        // A successful login hands over by starting the import screen.
        assertEquals(ImportDataActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
        val prefs = AppDriver.prefs(AppConst.LOGIN_SHARED_PREFERENCE)
        assertEquals("demo", prefs.getString(AppConst.LOGIN_PREF_USERNAME, ""))
        // The account's connection limit is stored as a string.
        assertEquals("2", prefs.getString(AppConst.LOGIN_PREF_MAX_CONNECTIONS, ""))
        assertEquals(url, prefs.getString(AppConst.LOGIN_PREF_SERVER_URL_MAG, ""))
        // The repository row is looked up by username, server URL and API type, so the saved
        // password is read back from that exact row.
        val saved = Common.repo!!.getLoggedInUserAutoID(MultiUserDBModel(username = "demo", serverUrl = url, type = AppConst.TYPE_API))
        assertEquals("demo123", Common.repo!!.getUserDetails(saved)?.password)
    }

    @Test
    fun emptyFieldsAndRefusalsAreReported() {
        val login = loginScreen()
        // An empty password is rejected with a toast and starts no activity.
        login.logIn(url, "demo", "")
        assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(login).nextStartedActivity)

        login.logIn(url, "demo", "wrong")
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast())

        login.logIn(url, "expired", "expired123")
        assertEquals("Your account is Expired", ShadowToast.getTextOfLatestToast())

        // With the server stopped, the same valid credentials give the connection error instead of
        // a credential error.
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
        assertEquals("http://localhost:${panel.port()}", AppDriver.prefs(AppConst.LOGIN_SHARED_PREFERENCE).getString(AppConst.LOGIN_PREF_SERVER_URL_MAG, ""))
    }

    @Test
    fun withoutServerUrlTheSbpPanelDnsIsUsed() {
        // With an empty URL field the login falls back to this base URL, which here is the panel
        // server.
        AppConst.SBP_PANEL_BASE_URL = "$url/"
        val login = loginScreen()
        login.logIn("", "demo", "demo123")
        assertEquals(ImportDataActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)

        // Once the server is gone the fallback fails, so the screen asks for a URL and stays open.
        panel.stop()
        val again = loginScreen()
        again.logIn("", "demo", "demo123")
        assertEquals("Please enter the server URL", ShadowToast.getTextOfLatestToast())
        assertTrue(!again.isFinishing)
    }
}
