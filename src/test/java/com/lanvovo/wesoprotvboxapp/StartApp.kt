/*
 * Under Robolectric on a 960x540 dp landscape TV screen, the test builds SplashActivity and then,
 * in a loop, builds each activity that the current one started from the intent it was given. This
 * continues until an activity starts nothing. AppDriver does the waiting: for the outcome of a
 * login press, for an import screen to finish, and for a fixed settle time before the last screen
 * is read and drawn.
 */
package com.lanvovo.wesoprotvboxapp

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import com.lanvovo.wesoprotvboxapp.activity.ImportDataActivity
import com.lanvovo.wesoprotvboxapp.activity.LoginActivity
import com.lanvovo.wesoprotvboxapp.activity.SplashActivity
import org.robolectric.shadows.ShadowToast
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app from its launcher activity as a user would, follows the activities it starts, and
 * prints the texts of the screen it reaches; writes a PNG of it to target/screens/.
 * Run with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * With -Dlogin="<server url> <username> <password>" it fills the login screen and presses Login.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
class StartApp {

    @Test
    fun start() {
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        println("started ${activity.javaClass.simpleName}")
        val login = System.getProperty("login")?.split(" ")
        while (true) {
            // Skips a LoginActivity that is already finishing, so the credentials go only into a
            // login screen that stays up.
            if (activity is LoginActivity && login != null && !activity.isFinishing) logIn(activity, login)
            if (activity is ImportDataActivity) AppDriver.waitForOutcome(activity, untilFinished = true)
            // nextStartedActivity takes the intent off Robolectric's queue, so each start is
            // followed once. The loop ends at the first activity that started nothing.
            val next: Intent = shadowOf(activity).nextStartedActivity ?: break
            // The intent must name its component; an implicit intent fails here on the !!.
            val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(cls, next).setup().get()
            println("started ${activity.javaClass.simpleName}")
        }
        val settled = System.currentTimeMillis() + 3000
        // Three seconds of wall-clock time pass before the screen is read.
        AppDriver.waitUntil { System.currentTimeMillis() > settled }
        val root = activity.window.decorView
        println("screen ${activity.javaClass.simpleName}:")
        printTexts(root)
        // Bitmap.createBitmap throws on a width or height of 0, so a window that was never laid
        // out still gives a 1x1 image.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/screens/${activity.javaClass.simpleName}.png")
        out.parentFile.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot ${out.absolutePath}")
    }

    private fun logIn(activity: Activity, login: List<String>) {
        // The i-th part of the property goes into the i-th row: "u name pw" fills URL, username
        // and password. Missing parts leave a field empty, and parts after the third are unused.
        listOf(R.id.cl_server_url_child, R.id.cl_username_child, R.id.cl_password_child).forEachIndexed { i, row ->
            activity.findViewById<ViewGroup>(row).children.filterIsInstance<EditText>().first().setText(login.getOrElse(i) { "" })
        }
        // login[0] always exists, because split returns at least one element, even for an empty
        // property.
        println("login as ${login.getOrElse(1) { "" }} at ${login[0]}")
        activity.findViewById<View>(R.id.cl_login_button).performClick()
        AppDriver.waitForOutcome(activity)
        // This is the latest toast of the whole run, not necessarily one caused by this press.
        ShadowToast.getTextOfLatestToast()?.let { println("message: $it") }
    }

    private fun printTexts(view: View) {
        // isShown is false if this view or any ancestor is not visible, so a hidden subtree prints
        // nothing.
        if (!view.isShown) return
        // EditText is tested first because it is also a TextView. An empty field prints its hint
        // instead.
        if (view is EditText) println("  [field] ${view.text.ifEmpty { view.hint }}")
        else if (view is TextView && view.text.isNotEmpty()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
