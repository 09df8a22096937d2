/*
 * Follows a first launch with empty app storage from the splash screen through routing to the
 * login form. At each hop it checks which activity is started next and with what.
 */
package com.lanvovo.wesoprotvboxapp

import android.view.View
import com.lanvovo.wesoprotvboxapp.activity.LoginActivity
import com.lanvovo.wesoprotvboxapp.activity.RoutingActivity
import com.lanvovo.wesoprotvboxapp.activity.SplashActivity
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherReachesLoginScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // nextStartedActivity takes the intent off the recorded queue, and that same intent starts
        // the next activity, so its extras reach it as they would in the app.
        val toRouting = shadowOf(splash).nextStartedActivity
        assertEquals(RoutingActivity::class.java.name, toRouting.component?.className)
        assertTrue(splash.isFinishing)

        val routing = Robolectric.buildActivity(RoutingActivity::class.java, toRouting).setup().get()
        val toLogin = shadowOf(routing).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, toLogin.component?.className)
        // Routing opens the login screen in API mode.
        assertEquals(AppConst.TYPE_API, toLogin.getStringExtra("login_type"))

        val login = Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup().get()
        assertTrue(login.findViewById<View>(R.id.cl_login_button).isShown)
        assertTrue(login.findViewById<View>(R.id.cl_server_url).isShown)
    }
}
