/*
 * Shows a TV programme guide. On create it reads the live categories on the IO dispatcher, puts an
 * "All" entry (id "0") and a "Favourites" entry (id "-1") at the front, picks a starting category
 * and attaches an EpgFragment under the tag "epg_fragment". Nearly every public method finds that
 * fragment by its tag and forwards the call to it. Methods wrapped in try return 0 or false, or do
 * nothing, when the fragment is missing; the unwrapped ones require it to be attached. Key and
 * back handling split on fullScreen(): in full screen, events go to the fragment, and otherwise
 * the activity throttles vertical DPAD presses and moves focus itself.
 */
package com.lanvovo.wesoprotvboxapp.activity

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.window.OnBackInvokedDispatcher
import androidx.lifecycle.lifecycleScope
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.databinding.ActivityTvguideBinding
import com.lanvovo.wesoprotvboxapp.fragment.EpgFragment
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TVGuideActivity : BaseActivity() {

    /**
     * Minimum gap in milliseconds between accepted DPAD up/down presses. With presses at 1000 and
     * 1200 ms, the second one (200 < 250) is consumed and the stored time stays 1000. A press at
     * 1300 ms (300 ms later) is accepted.
     */
    private val DpadPauseTime = 250
    private var binding: ActivityTvguideBinding? = null
    private var loginSharedPreferences: SharedPreferences? = null
    private var liveStreamSelectedCategoryID: String? = null
    private var liveStreamSelectedCategoryName: String? = null
    /**
     * Time of the last accepted up or down press, shared by both keys, so pressing up and then
     * down within 250 ms swallows the down press.
     */
    private var DPADLastPressTime: Long = 0
    var liveListDetail: ArrayList<LiveStreamCategoryIdDBModel>? = null
    var liveListDetailAvailable: ArrayList<LiveStreamCategoryIdDBModel>? = null
    var ref: DatabaseReference? = null

    var shouldBlockLeftRightDPADEvent: Boolean = false
    /**
     * Reset to false on create and on every category change; otherwise changed only through
     * setChannelPlaying.
     */
    private var isChannelPlaying = false

    companion object {
        const val SELECTED_CATEGORY_ID: String = "SELECTED_CATEGORY_ID"
        const val SELECTED_CATEGORY_NAME: String = "SELECTED_CATEGORY_NAME"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTvguideBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        loginSharedPreferences =
            getSharedPreferences(AppConst.LOGIN_SHARED_PREFERENCE, MODE_PRIVATE)

        isChannelPlaying = false
        // The database reference is fetched only in Firebase storage mode. If fetching it fails,
        // ref stays null.
        if (Common.getAppStoragePreferenceMode(this) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            try {
                ref = FirebaseDatabase.getInstance().reference
            } catch (ignored: Exception) {
            }
        }

        // This global flag is cleared before the guide fragment is created below.
        AppConst.shouldAnimateFragmentOnResume = false

        loadCategoriesFromDB()

        handleBackPress()
    }

    /**
     * Registers a callback only on API 33 and above. On older versions, back arrives as
     * KEYCODE_BACK in onKeyDown, which makes the same full-screen split.
     */
    private fun handleBackPress() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) {
                if (fullScreen()) {
                    onBackPressInActivity()
                } else {
                    backPressed()
                }
            }
        }
    }

    /**
     * Back order: close the sidebar, then reset focus to the top, and only then finish. If no
     * guide fragment is attached, back finishes the activity.
     */
    private fun backPressed() {
        try {
            supportFragmentManager.findFragmentByTag("epg_fragment")?.let { fragment ->
                (fragment as EpgFragment).let {
                    if (it.checkSidebarIsOpen()) {
                        it.hideOptionsSidebar(true)
                    } else if (it.shouldResetFocusToTop()) {
                        resetFocusToTop()
                    } else {
                        finish()
                    }
                }
            } ?: finish()
        } catch (ignored: Exception) {
        }
    }

    /**
     * The list is built off the main thread; choosing the category and committing the fragment
     * happen back on Main, after the IO block has finished.
     */
    private fun loadCategoriesFromDB() {
        lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                try {
                    liveListDetailAvailable?.clear()
                    liveListDetail = Common.repo?.getAllLiveCategories()
                    val liveChannelCount = Common.repo?.getStreamsCount("live")!!
                    val model = LiveStreamCategoryIdDBModel()
                    val modelFavourites = LiveStreamCategoryIdDBModel()

                    model.liveStreamCategoryID = "0"
                    model.liveStreamCategoryName = resources.getString(R.string.all)
                    model.liveStreamCounter = liveChannelCount

                    modelFavourites.liveStreamCategoryID = "-1"
                    modelFavourites.liveStreamCategoryName = resources.getString(R.string.favourites)
                    modelFavourites.liveStreamCounter = AppConst.liveFavouritesList.size

                    // The repository categories move to index 2 and later. For example, [News,
                    // Sports] becomes [All, Favourites, News, Sports]. If getAllLiveCategories
                    // returns null, these adds do nothing and the list stays null.
                    liveListDetail?.add(0, model)
                    liveListDetail?.add(1, modelFavourites)
                    liveListDetailAvailable = liveListDetail
                } catch (ignored: Exception) {
                }
            }
            // For the M3U app type, no category is chosen and no guide fragment is attached.
            if (Common.getCurrentAPPType(this@TVGuideActivity) == AppConst.TYPE_M3U) {
                return@launch
            }
            if (liveListDetailAvailable.isNullOrEmpty()) {
                return@launch
            }
            // Prefer the first real category after "All" and "Favourites" when there is one
            if ((liveListDetailAvailable?.size ?: 0) > 2) {
                liveStreamSelectedCategoryID = liveListDetailAvailable?.get(2)?.liveStreamCategoryID
                liveStreamSelectedCategoryName = liveListDetailAvailable?.get(2)?.liveStreamCategoryName
            } else {
                liveStreamSelectedCategoryID = liveListDetailAvailable?.get(0)?.liveStreamCategoryID
                liveStreamSelectedCategoryName = liveListDetailAvailable?.get(0)?.liveStreamCategoryName
            }

            loadEPGFragment()
        }

    }

    /**
     * The tag "epg_fragment" given here is the one every other method looks up, so the two must
     * match. commitAllowingStateLoss lets the commit go ahead even if the activity state was saved
     * while the categories were loading.
     */
    private fun loadEPGFragment() {
        val fragment = EpgFragment.newInstance(
            liveStreamSelectedCategoryID,
            liveStreamSelectedCategoryName
        )
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, "epg_fragment")
            .commitAllowingStateLoss()
    }

    @SuppressLint("GestureBackNavigation")
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // In full screen, the fragment's onKeyDown result is returned for every key. Only if the
        // fragment is missing or the cast fails does the key fall through to super.
        if (fullScreen()) {
            try {
                supportFragmentManager.findFragmentByTag("epg_fragment")?.let { fragment ->
                    return (fragment as EpgFragment).onKeyDown(
                        keyCode,
                        event
                    )
                }
            } catch (ignored: Exception) {
            }
        } else {
            when (keyCode) {
                // backPressed runs and the method then continues to the super.onKeyDown call at
                // the end.
                KeyEvent.KEYCODE_BACK -> backPressed()

                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if (System.currentTimeMillis() - DPADLastPressTime < DpadPauseTime) {
                        return true
                    }
                    DPADLastPressTime = System.currentTimeMillis()
                    try {
                        // From the day or time-of-day filter, DOWN moves focus into the programme
                        // grid and is consumed. Any other focus returns false, which leaves the
                        // key to default handling and skips super.onKeyDown.
                        if (currentFocus?.id == R.id.programguide_day_filter || currentFocus?.id == R.id.programguide_time_of_day_filter) {
                            (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).programGuideGrid?.let {
                                (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).programGuideGrid.requestFocus()
                            }
                            return true
                        }
                    } catch (ignored: Exception) {
                    }
                    return false
                }

                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (System.currentTimeMillis() - DPADLastPressTime < DpadPauseTime) {
                        return true
                    }
                    DPADLastPressTime = System.currentTimeMillis()
                    return false
                }

                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    try {
                        // On these three controls LEFT is always consumed, so focus never moves
                        // from them with LEFT. In a left-to-right locale, it also closes the
                        // options sidebar if it is open.
                        if (currentFocus?.id == R.id.cl_jump_to_live || currentFocus?.id == R.id.cl_day_filter || currentFocus?.id == R.id.cl_time_of_day) {
                            if (!Common.isSelectedLocaleRTL(this)) {
                                if ((supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).checkSidebarIsOpen()) {
                                    (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).hideOptionsSidebar(
                                        true
                                    )
                                }
                            }
                            return true
                        }
                    } catch (ignored: Exception) {
                    }
                    return false
                }

                // Mirrors the LEFT case: RIGHT is consumed on these controls, and it closes an
                // open sidebar only in a right-to-left locale.
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    try {
                        if (currentFocus?.id == R.id.cl_jump_to_live || currentFocus?.id == R.id.cl_day_filter || currentFocus?.id == R.id.cl_time_of_day) {
                            if (Common.isSelectedLocaleRTL(this)) {
                                if ((supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).checkSidebarIsOpen()) {
                                    (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).hideOptionsSidebar(
                                        true
                                    )
                                }
                            }
                            return true
                        }
                    } catch (ignored: Exception) {
                    }
                    return false
                }
            }

        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Outside full screen every key-up is consumed by returning true. In full screen, the
        // fragment decides, and true is still returned if the fragment is missing.
        if (fullScreen()) {
            try {
                supportFragmentManager.findFragmentByTag("epg_fragment")?.let { fragment ->
                    return (fragment as EpgFragment).onKeyUp(keyCode, event)
                }
            } catch (ignored: Exception) {
            }
        }
        return true
    }

    /**
     * Throws if no EpgFragment is attached. backPressed calls it inside its own try.
     */
    private fun resetFocusToTop() {
        (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).resetFocusToTop()
    }

    /**
     * First hides the options sidebar, passing false where backPressed and the DPAD handlers pass
     * true, then scrolls the grid. Requires the fragment to be attached; otherwise the cast
     * throws.
     */
    fun autoScrollToCurrentProgram() {
        (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).hideOptionsSidebar(
            false
        )
        (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).autoScrollToBestProgramme()
    }

    /**
     * Returns false when the fragment is missing or is not an EpgFragment.
     */
    fun checkLoaderisVisible(): Boolean {
        try {
            supportFragmentManager.findFragmentByTag("epg_fragment")?.let { fragment ->
                return (fragment as EpgFragment).checkLoaderisVisible()
            }
        } catch (ignored: Exception) {
        }
        return false
    }

    /**
     * Drives the split between the fragment and the activity in onKeyDown, onKeyUp and the back
     * callback. It is false until the fragment is attached, which happens only after the
     * categories load.
     */
    fun fullScreen(): Boolean {
        try {
            supportFragmentManager.findFragmentByTag("epg_fragment")?.let { fragment ->
                return (fragment as EpgFragment).isPlayerInFullScreen()
            }
        } catch (ignored: Exception) {
        }
        return false
    }

    /**
     * Stores the new selection and clears the playing flag before forwarding, so both are updated
     * even when no fragment is attached.
     */
    fun handleCategoryClick(categoryId: String?, categoryName: String?) {
        liveStreamSelectedCategoryID = categoryId
        liveStreamSelectedCategoryName = categoryName
        isChannelPlaying = false
        try {
            supportFragmentManager.findFragmentByTag("epg_fragment")?.let { fragment ->
                (fragment as EpgFragment).userChangedCategory(
                    categoryId,
                    categoryName,
                    false
                )
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Returns 0 when the fragment is missing.
     */
    fun getCurrentlySelectedEPGDaysFilterIndex(): Int {
        try {
            supportFragmentManager.findFragmentByTag("epg_fragment")?.let { fragment ->
                return (fragment as EpgFragment).getCurrentlySelectedEPGDaysFilterIndex()
            }
        } catch (ignored: Exception) {
        }
        return 0
    }

    /**
     * Returns 0 when the fragment is missing.
     */
    fun getCurrentlySelectedEPGTimeOfDayFilterIndex(): Int {
        try {
            supportFragmentManager.findFragmentByTag("epg_fragment")?.let { fragment ->
                return (fragment as EpgFragment).getCurrentlySelectedEPGTimeOfDayFilterIndex()
            }
        } catch (ignored: Exception) {
        }
        return 0
    }

    /**
     * Unguarded, so the fragment must be attached. The same holds for the other date, time-of-day
     * and shadow methods below that cast without try.
     */
    fun showProgramGuideDateDialog() {
        (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).showEPGDaysDialog()
    }

    fun getProgramGuideSelectedDate(): String {
        return (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).getProgramGuideSelectedDate()
    }

    fun setCurrentlySelectedEPGDaysFilterIndex(position: Int) {
        try {
            supportFragmentManager.findFragmentByTag("epg_fragment")?.let { fragment ->
                (fragment as EpgFragment).setCurrentlySelectedEPGDaysFilterIndex(position)
            }
        } catch (ignored: Exception) {
        }
    }

    fun showProgramGuideTimeOfDayDialog() {
        (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).showEPGTimeOfDayDialog()
    }

    fun getProgramGuideSelectedTimeOfDay(): String {
        return (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).getProgramGuideSelectedTimeOfDay()
    }

    fun setCurrentlySelectedEPGTimeOfDayFilterIndex(position: Int) {
        try {
            supportFragmentManager.findFragmentByTag("epg_fragment")?.let { fragment ->
                (fragment as EpgFragment).setCurrentlySelectedEPGTimeOfDayFilterIndex(position)
            }
        } catch (ignored: Exception) {
        }
    }

    fun showShadowBehindDialog() {
        (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).showShadowBehindDialog()
    }

    fun hideShadowBehindDialog() {
        (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).hideShadowBehindDialog()
    }

    /**
     * Only stores the value in the property of the same name.
     */
    fun shouldBlockLeftRightDPADEvent(shouldBlockLeftRightEventt: Boolean) {
        this.shouldBlockLeftRightDPADEvent = shouldBlockLeftRightEventt
    }

    /**
     * Reached from the back callback when the player is in full screen; it does nothing if the
     * fragment is missing.
     */
    fun onBackPressInActivity() {
        try {
            supportFragmentManager.findFragmentByTag("epg_fragment")?.let { fragment ->
                (fragment as EpgFragment).onBackPress()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Stores the flag read by isChannelPlaying; onCreate and handleCategoryClick reset it to
     * false.
     */
    fun setChannelPlaying(channelPlaying: Boolean) {
        isChannelPlaying = channelPlaying
    }

    fun isChannelPlaying(): Boolean {
        return isChannelPlaying
    }
}
