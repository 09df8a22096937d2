/*
 * Robolectric tests of the settings screens reached from the dashboard's profile menu: general
 * options, the parental PIN and adult lock, custom categories and their order, subtitle colours
 * and the speed test. settings() logs in, imports, opens the dashboard, picks Settings from its
 * popup menu and leaves touch mode. It then builds SettingsActivity from the intent the dashboard
 * started, keeping both the dashboard and the controller in fields for later steps. Rows are
 * opened the way a D-pad user would, by focusing and clicking. Results are checked in the login
 * preferences, the repository or the dashboard's tabs. Waits poll for loaded lists and dialogs,
 * and the main looper is idled after clicks.
 */
package com.lanvovo.wesoprotvboxapp

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.lanvovo.wesoprotvboxapp.AppDriver.launch
import com.lanvovo.wesoprotvboxapp.AppDriver.logIn
import com.lanvovo.wesoprotvboxapp.AppDriver.loginScreen
import com.lanvovo.wesoprotvboxapp.activity.AddEditCategoriesActivity
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.activity.DragAndDropActivity
import com.lanvovo.wesoprotvboxapp.activity.ImportDataActivity
import com.lanvovo.wesoprotvboxapp.activity.SettingsActivity
import com.lanvovo.wesoprotvboxapp.callback.CustomKeyboardCallbackListener
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class SettingsTest : PanelTestBase() {

    /**
     * Set by settings(). The category-order test reads the dashboard's tabs through it after the
     * settings change.
     */
    private lateinit var dashboard: DashboardTVActivity
    /**
     * Set by settings(). It is kept as a controller so a test can pause and resume the settings
     * screen.
     */
    private lateinit var screen: ActivityController<SettingsActivity>

    /** Settings as a user opens them: log in, import, then the dashboard's profile menu. */
    private fun settings(): SettingsActivity {
        val login = loginScreen()
        login.logIn(url, "demo", "demo123")
        val import = launch(ImportDataActivity::class.java, login)
        AppDriver.waitForOutcome(import, untilFinished = true)
        dashboard = launch(DashboardTVActivity::class.java, import)
        dashboard.findViewById<View>(R.id.cv_profile).performClick()
        // The profile click shows a PopupMenu, and its settings item is fired directly.
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.menu_settings, 0)
        // a TV has no touch mode: the D-pad moves the focus
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        // The screen is built through a controller, not launch, so the screen field can pause and
        // resume it later.
        screen = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup()
        return screen.get()
    }

    /** The row titled [title] of a settings list, focused and clicked as the D-pad does it (D-pad presses are 150 ms apart). */
    private fun SettingsActivity.open(list: Int, title: String): View {
        // Waits until a row with that title is bound. The ?. chain allows the list to be missing
        // until its screen is shown.
        AppDriver.waitUntil { findViewById<RecyclerView>(list)?.children?.any { it.title() == title } == true }
        val row = findViewById<RecyclerView>(list).children.first { it.title() == title }
        // Sleeping 200 ms, longer than the 150 ms gap, makes consecutive calls count as separate
        // presses.
        Thread.sleep(200)
        // Focus comes first, then the click, as with the D-pad. With touch mode off, the row can
        // take focus.
        row.requestFocus()
        row.performClick()
        // Idling runs the work the click posted, such as showing the next list, before the caller
        // searches it.
        idle()
        return row
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun View.title() = findViewById<TextView>(R.id.tv_settings_title)?.text?.toString()

    private fun View.subtitle() = findViewById<TextView>(R.id.tv_settings_subtitle).text.toString()

    /**
     * Looks among the ll_options children of the fragment in the third container. first() throws
     * when no option matches, which the runCatching wait in the first test relies on.
     */
    private fun SettingsActivity.option(text: String) =
        findViewById<ViewGroup>(R.id.fl_third_container_fragments).findViewById<ViewGroup>(R.id.ll_options).children
            .first { it.findViewById<TextView>(R.id.tv_option).text == text }

    /** Types [pin] into the PIN prompt of locked content and presses OK. */
    private fun answerPinPrompt(pin: String): AlertDialog {
        // Idling first makes the prompt posted by the last action the latest dialog.
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<ViewGroup>(android.R.id.content)!!.let { content ->
            fun edits(v: View): List<EditText> = if (v is EditText) listOf(v) else (v as? ViewGroup)?.children?.flatMap { edits(it) }?.toList() ?: emptyList()
            edits(content).single().setText(pin)
        }
        // The same dialog is returned whether or not the PIN was accepted, so the caller can check
        // whether it is still showing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        return dialog
    }

    @Test
    fun aSettingOpensItsScreenIsSavedAndShownAndTheParentalPinGuardsLockedContent() {
        val settings = settings()
        // Settings options are stored in the login preferences, so that file is read for the
        // autoplay key.
        val prefs = AppDriver.prefs(AppConst.LOGIN_SHARED_PREFERENCE)

        // General settings -> Autoplay next episode -> Disabled: saved under its key, shown on the row
        settings.open(R.id.rv_settings, "General settings")
        // The row starts as Enabled. open returns the row, so its subtitle is read at once.
        assertEquals("Enabled", settings.open(R.id.rv_general_settings, "Autoplay next episode").subtitle())
        // A lambda, so each call finds the row again after the list rebinds it.
        val row = { settings.findViewById<RecyclerView>(R.id.rv_general_settings).children.first { it.title() == "Autoplay next episode" } }
        // The options fragment shows after the click, and option() throws until it is there.
        AppDriver.waitUntil { runCatching { settings.option("Disabled") }.isSuccess }
        settings.option("Disabled").performClick()
        // The stored value is false; the default of true makes a missing key fail.
        assertFalse(prefs.getBoolean(AppConst.LOGIN_PREF_AUTOPLAY_VIDEOS, true))
        AppDriver.waitUntil { row().subtitle() == "Disabled" }
        assertEquals("Disabled", row().subtitle())
        assertEquals(1, settings.screenNumber)

        // back to the menu, Parental control -> Set up PIN (the two PINs must agree)
        settings.backPressed()
        settings.open(R.id.rv_settings, "Parental control")
        AppDriver.waitUntil { settings.findViewById<View>(R.id.btn_set_up_pin_code)?.visibility == View.VISIBLE }
        settings.findViewById<View>(R.id.btn_set_up_pin_code).performClick()
        idle()
        val setUp = ShadowDialog.getLatestDialog() as AlertDialog
        setUp.findViewById<EditText>(R.id.et_new_pin)!!.setText("1234")
        // The confirmation differs from the new PIN, so OK must leave the dialog open.
        setUp.findViewById<EditText>(R.id.et_confirm_pin)!!.setText("1243")
        setUp.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(setUp.isShowing)
        setUp.findViewById<EditText>(R.id.et_confirm_pin)!!.setText("1234")
        setUp.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The wait polls the repository until the PIN is stored.
        AppDriver.waitUntil { Common.repo?.getParentalPassword() == "1234" }
        assertEquals("1234", Common.repo?.getParentalPassword())
        // Once a PIN exists, the screen shows the update button.
        AppDriver.waitUntil { settings.findViewById<View>(R.id.btn_update_pin_code).visibility == View.VISIBLE }

        // the PIN prompt of locked content refuses a wrong PIN and accepts the one set up
        val answers = mutableListOf<String>()
        // Calls the shared PIN prompt the way locked content does, recording which callback fires.
        Common.showPasswordDialog(settings, object : CustomKeyboardCallbackListener {
            override fun onSubmitButtonPressed() { answers += "submit" }
            override fun onCancelButtonPressed() { answers += "cancel" }
        }, settings.lifecycleScope)
        // Waits for a new AlertDialog, told apart from the set-up dialog by identity.
        AppDriver.waitUntil { ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog() !== setUp }
        val prompt = answerPinPrompt("9999")
        // 9999 does not match, so no callback fires and the prompt stays open.
        assertTrue(prompt.isShowing && answers.isEmpty())
        answerPinPrompt("1234")
        assertEquals(listOf("submit"), answers)
    }

    @Test
    fun unlockingAdultCategoriesAsksForThePinAndLockingFindsThemAgain() {
        val settings = settings()
        // The PIN is set straight in the repository so that unlocking asks for it.
        Common.repo!!.setParentalPassword("1234")
        // Category 3 counts as adult while blocking is on.
        assertTrue(Common.isAdultContent("3"))
        settings.open(R.id.rv_settings, "Parental control")
        val lock = settings.findViewById<SwitchCompat>(R.id.switch_adult_content)
        // The switch shows the blocking state, which starts on.
        AppDriver.waitUntil { lock.isChecked }

        // Turning blocking off asks for the PIN. After 1234, both the switch and the repository
        // read off.
        settings.findViewById<View>(R.id.btn_enable_disable_adult_content).performClick()
        AppDriver.waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        answerPinPrompt("1234")
        AppDriver.waitUntil { !lock.isChecked }
        assertFalse(Common.isAdultContent("3") || Common.repo!!.isAdultContentBlockingOn())

        // Turning blocking back on answers no prompt in this test, yet the switch and the
        // repository both read on again.
        settings.findViewById<View>(R.id.btn_enable_disable_adult_content).performClick()
        AppDriver.waitUntil { lock.isChecked }
        assertTrue(Common.isAdultContent("3") && Common.repo!!.isAdultContentBlockingOn())
    }

    @Test
    fun customCategoriesAreAddedRenamedAndReordered() {
        val settings = settings()
        settings.open(R.id.rv_settings, "Customize categories")
        AppDriver.waitUntil { settings.findViewById<View>(R.id.btn_add_edit_categories) != null }
        settings.findViewById<View>(R.id.btn_add_edit_categories).performClick()
        val edit = launch(AddEditCategoriesActivity::class.java, settings)
        // Names the category in the latest dialog and saves. The wait for the dialog to close
        // marks that the save click was handled.
        fun nameIt(name: String) {
            idle()
            val popup = ShadowDialog.getLatestDialog()
            popup.findViewById<EditText>(R.id.et_add_epg_source).setText(name)
            popup.findViewById<View>(R.id.btn_save).performClick()
            AppDriver.waitUntil { !popup.isShowing }
        }
        edit.findViewById<View>(R.id.btn_add_category).performClick()
        nameIt("Kids")
        // Reads the live categories as id-name pairs on each call, so later calls see the changes.
        val live = { Common.repo!!.allliveCategoriesForParental!!.map { it.liveStreamCategoryID!! to it.liveStreamCategoryName } }
        val custom = live().last()
        // The new category is appended last, with an id containing "custom".
        assertTrue(custom.first.contains("custom") && custom.second == "Kids")

        // a custom category is renamed from its row; the order is kept
        val rows = edit.findViewById<RecyclerView>(R.id.rv_categories)
        AppDriver.waitUntil { rows.childCount == live().size }
        // The last row is the custom one. Clicking it opens the same naming dialog, which renames
        // it.
        rows.getChildAt(rows.childCount - 1).performClick()
        nameIt("Cartoons")
        // Same id, new name, still last.
        assertEquals(custom.first to "Cartoons", live().last())

        // reordering: the custom category picked up and moved to the top, then saved
        val reorder = launch(DragAndDropActivity::class.java, settings.also {
            it.findViewById<View>(R.id.btn_reorder_categories).performClick()
        })
        val list = reorder.findViewById<RecyclerView>(R.id.rv_categories)
        AppDriver.waitUntil { list.childCount == live().size }
        // Each D-pad up moves the picked row one place, so size minus one presses reach the top.
        // With 5 categories, 4 presses move it from index 4 to index 0.
        list.getChildAt(live().size - 1).performClick()
        repeat(live().size - 1) { reorder.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)) }
        reorder.findViewById<View>(R.id.btn_save).performClick()
        // Saving finishes the activity, and the new order is then read from the repository.
        AppDriver.waitUntil { reorder.isFinishing }
        assertEquals(custom.first to "Cartoons", live().first())
    }

    @Test
    fun aSavedCategoryOrderIsTheOrderOfTheLiveAndMoviesTabs() {
        val settings = settings()
        settings.open(R.id.rv_settings, "Customize categories")
        AppDriver.waitUntil { settings.findViewById<View>(R.id.btn_reorder_categories) != null }
        val reorder = launch(DragAndDropActivity::class.java, settings.also {
            it.findViewById<View>(R.id.btn_reorder_categories).performClick()
        })
        val list = reorder.findViewById<RecyclerView>(R.id.rv_categories)
        // Waits for the named row, clicks it to pick it up, and moves it one place up with a
        // single D-pad press.
        fun moveUp(name: String) {
            AppDriver.waitUntil { list.children.any { it.findViewById<TextView>(R.id.tv_category_name).text == name } }
            list.children.first { it.findViewById<TextView>(R.id.tv_category_name).text == name }.performClick()
            reorder.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP))
        }
        moveUp("Sports")
        // Changes on both tabs are made before one save.
        reorder.findViewById<View>(R.id.tab_movies).performClick()
        moveUp("Comedy")
        reorder.findViewById<View>(R.id.btn_save).performClick()
        AppDriver.waitUntil { reorder.isFinishing }

        // the Live tab lists Sports before News, the Movies tab's first row is Comedy
        dashboard.findViewById<View>(R.id.tab_live).performClick()
        val categories = { dashboard.findViewById<RecyclerView>(R.id.rv_categories).children.map { it.findViewById<TextView>(R.id.tv_category_name).text.toString() }.toList() }
        // Six rows: three fixed entries ahead of the three live categories.
        AppDriver.waitUntil { categories().size == 6 }
        assertEquals(listOf("All", "Favourites", "Recently watched", "Sports", "News", "Adult XXX"), categories())
        dashboard.findViewById<View>(R.id.tab_movies).performClick()
        // The lookups are nullable because the Movies content is built after the tab click.
        val firstRow = { dashboard.findViewById<RecyclerView?>(R.id.rv_main_content)?.getChildAt(0)?.findViewById<TextView>(R.id.category_name)?.text?.toString() }
        AppDriver.waitUntil { firstRow() != null }
        // Comedy now heads the movie rows, shown with its count of one.
        assertEquals("Comedy (1)", firstRow())
    }

    @Test
    fun theSubtitleColourScreenSetsTheColourOfTheChosenTarget() {
        val settings = settings()
        settings.open(R.id.rv_settings, "Player settings")
        AppDriver.waitUntil { settings.findViewById<RecyclerView>(R.id.rv_player_settings)?.childCount ?: 0 > 0 }
        // Selecting position 5 scrolls the D-pad list so the Subtitle settings row is bound before
        // open looks for it.
        settings.findViewById<com.rubensousa.dpadrecyclerview.DpadRecyclerView>(R.id.rv_player_settings).setSelectedPosition(5)
        idle()
        settings.open(R.id.rv_player_settings, "Subtitle settings")
        settings.open(R.id.rv_subtitle_settings, "Background colour")
        val screen = { settings.findViewById<ViewGroup>(R.id.fl_fourth_container_fragments) }
        AppDriver.waitUntil { screen().findViewById<RecyclerView>(R.id.rv_color_pallete_subtitles_background)?.childCount ?: 0 > 1 }
        // The background colour is saved first to show that setting the text colour leaves it
        // unchanged.
        val background = Common.getSubtitlesBackgroundColor(settings)

        // Font colour chosen, a colour of the palette goes to the text and the background stays
        screen().findViewById<View>(R.id.container_text_color).performClick()
        val swatch = screen().findViewById<RecyclerView>(R.id.rv_color_pallete_subtitles_background).getChildAt(1)
        swatch.findViewById<View>(R.id.container_pallete).performClick()
        idle()
        // The chosen colour is read from the swatch's ColorDrawable and compared with the stored
        // text colour, a string parsed with Color.parseColor.
        val picked = (swatch.findViewById<View>(R.id.color_pallete).background as android.graphics.drawable.ColorDrawable).color
        assertEquals(picked, android.graphics.Color.parseColor(Common.getSubtitlesTextColor(settings)))
        assertEquals(background, Common.getSubtitlesBackgroundColor(settings))
    }

    @Test
    fun theSpeedTestMeasuresPingDownloadAndUploadAgainstTheService() {
        // Set before the screen opens, so the test's requests go to the panel's speedtest paths.
        AppConst.SPEED_TEST_BASE_URL = "$url/"
        val settings = settings()
        AppDriver.waitUntil { settings.findViewById<RecyclerView>(R.id.rv_settings)?.childCount ?: 0 > 0 }
        // the row below the screen's first rows, as the D-pad brings it in
        settings.findViewById<com.rubensousa.dpadrecyclerview.DpadRecyclerView>(R.id.rv_settings).setSelectedPosition(6)
        idle()
        settings.open(R.id.rv_settings, "Speed test")
        AppDriver.waitUntil { settings.findViewById<View>(R.id.ll_button) != null }
        settings.findViewById<View>(R.id.ll_button).performClick()
        // The button text changes to the restart label once the test has run.
        AppDriver.waitUntil { settings.findViewById<TextView>(R.id.test_button).text == settings.getString(R.string.restart_test) }

        // Each figure is the number before the first space of its text; "12.5 x" gives 12.5.
        fun figure(id: Int) = settings.findViewById<TextView>(id).text.toString().substringBefore(' ').toDouble()
        assertTrue(figure(R.id.ping_text) > 0 && figure(R.id.down_text) > 0 && figure(R.id.upl_text) > 0)
        // Both the download and the upload requests reached the service at SPEED_TEST_BASE_URL.
        assertTrue(panel.requests().containsAll(listOf("/speedtest/random4000x4000.jpg", "/speedtest/upload.php")))

        // a test run again and left for a moment (the screen paused) can be started again once the screen is back
        settings.findViewById<View>(R.id.ll_button).performClick()
        // The controller pauses and resumes the screen during the second run, and the start button
        // must show again afterwards.
        screen.pause().resume()
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.ll_button).visibility)
    }
}
