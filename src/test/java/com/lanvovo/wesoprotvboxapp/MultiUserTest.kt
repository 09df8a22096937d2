/*
 * Robolectric test of the saved-playlists screen. Two accounts log in one after the other, then
 * the screen is opened from the splash screen and its rows are read, clicked and long-pressed.
 * Choosing a row is checked two ways: by the next started activity and by the current-user id in
 * the settings preferences. Deleting a row is checked by the repository's user list and by the
 * rows left on screen. The user list and the preference are both set by the logins, so the logins
 * must run before the screen is launched.
 */
package com.lanvovo.wesoprotvboxapp

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.lanvovo.wesoprotvboxapp.AppDriver.launch
import com.lanvovo.wesoprotvboxapp.AppDriver.logIn
import com.lanvovo.wesoprotvboxapp.AppDriver.loginScreen
import com.lanvovo.wesoprotvboxapp.activity.ImportDataActivity
import com.lanvovo.wesoprotvboxapp.activity.MultiUserActivity
import com.lanvovo.wesoprotvboxapp.activity.SplashActivity
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MultiUserTest : PanelTestBase() {

    /**
     * Reads the names of the rows bound now. The explicit measure and the 1000 by 1000 layout make
     * the RecyclerView create its children, so childCount counts the bound rows and a long list
     * may come back cut short.
     */
    private fun RecyclerView.names(): List<String> {
        measure(0, 0); layout(0, 0, 1000, 1000)
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.tv_playlist_name).text.toString() }
    }

    private fun playlistsScreen(): MultiUserActivity {
        // The screen is launched from a splash activity instance. Idling the main looper runs work
        // posted to the main thread before the caller reads the list.
        val screen = launch(MultiUserActivity::class.java, launch(SplashActivity::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    @Test
    fun savedPlaylistsAreListedChosenAndDeleted() {
        loginScreen().logIn(url, "demo", "demo123")
        loginScreen().logIn(url, "moved", "moved123")

        val screen = playlistsScreen()
        val list = screen.findViewById<RecyclerView>(R.id.rv_playlists)
        // The rows are in login order here, demo first and moved second; the click at index 0 and
        // the long press at index 1 depend on that order.
        assertEquals(listOf("demo", "moved"), list.names())

        // choosing "demo" logs in with it again: it becomes the current user
        list.getChildAt(0).performClick()
        AppDriver.waitForOutcome(screen)
        assertEquals(ImportDataActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        // The id is taken from the repository rather than assumed. The preference default of -1
        // makes a missing value fail the comparison.
        val demoId = Common.repo!!.getAllUsers()!!.first { it.username == "demo" }.id
        assertEquals(demoId, AppDriver.prefs(AppConst.SETTINGS_SHARED_PREFERENCE).getInt(AppConst.SETTINGS_PREF_CURRENT_USER_ID, -1))

        // deleting "moved" from its long-press options
        val again = playlistsScreen()
        val rows = again.findViewById<RecyclerView>(R.id.rv_playlists)
        // The new list is laid out first so that getChildAt(1) is not null.
        rows.names()
        rows.getChildAt(1).performLongClick()
        val options = ShadowDialog.getLatestDialog() as AlertDialog
        // Item 1 of the long-press options dialog is the delete entry, as the assertions below
        // confirm.
        shadowOf(options.listView).performItemClick(1)
        // The wait covers both the stored users and the rows on screen, so neither assertion runs
        // before the change has reached it.
        AppDriver.waitUntil { Common.repo!!.getAllUsers()!!.size == 1 && rows.names().size == 1 }
        assertEquals(listOf("demo"), Common.repo!!.getAllUsers()!!.map { it.username })
        assertEquals(listOf("demo"), rows.names())
    }
}
