package com.lanvovo.wesoprotvboxapp.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import android.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.databinding.ActivityDashboardTvBinding
import com.lanvovo.wesoprotvboxapp.fragment.HomeFragment
import com.lanvovo.wesoprotvboxapp.fragment.LiveFragment
import com.lanvovo.wesoprotvboxapp.fragment.MoviesFragment
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.Constants
import com.lanvovo.wesoprotvboxapp.viewmodel.DashboardViewModel

/**
 * The main screen after the import: a header (logo, tabs, announcements, VPN, profile) over the
 * hosted tab fragment. The fragments and their adapters drive the header and each other through
 * the members below.
 */
class DashboardTVActivity : BaseActivity() {

    var binding: ActivityDashboardTvBinding? = null
    lateinit var viewModelClass: DashboardViewModel

    /** Root of the Firebase database in cloud storage mode, null otherwise. */
    var ref: DatabaseReference? = null

    private var currentTag = ""
    private var profileMenu: PopupMenu? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDashboardTvBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        viewModelClass = ViewModelProvider(this)[DashboardViewModel::class.java]
        if (Common.getAppStoragePreferenceMode(this) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            ref = FirebaseDatabase.getInstance().reference
        }
        Common.fetchUpdatedMovieFavoritesFromDB(this)
        Common.fetchUpdatedSeriesFavoritesFromDB(this)
        viewModelClass.loadRecentlyAdded()

        binding?.tabHome?.setOnClickListener { showTab(HOME) }
        binding?.tabMovies?.setOnClickListener { showTab(MOVIES) }
        binding?.tabSeries?.setOnClickListener { showTab(SERIES_TAG) }
        binding?.tabLive?.setOnClickListener { showTab(LIVE) }
        binding?.tabSearch?.setOnClickListener { showTab(SEARCH) }
        binding?.cvProfile?.setOnClickListener { showProfileMenu() }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = backPressed()
        })
        showTab(HOME)
    }

    override fun onResume() {
        super.onResume()
        Constants.isActivityOpen = 1
        updateSeriesTabAfterResume()
    }

    override fun onPause() {
        super.onPause()
        Constants.isActivityOpen = 0
    }

    /** D-pad keys go to the shown fragment; back goes through backPressed. */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            val fragment = currentFragment()
            if (fragment is HomeFragment && fragment.onKeyDown(keyCode, event)) return true
            if (fragment is MoviesFragment && fragment.onKeyDown(keyCode, event)) return true
            if (fragment is com.lanvovo.wesoprotvboxapp.fragment.SeriesFragment && fragment.onKeyDown(keyCode, event)) return true
            if (fragment is LiveFragment && fragment.onKeyDown(keyCode, event)) return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun showTab(tag: String) {
        val fragment: Fragment = supportFragmentManager.findFragmentByTag(tag) ?: when (tag) {
            MOVIES -> MoviesFragment()
            SERIES_TAG -> com.lanvovo.wesoprotvboxapp.fragment.SeriesFragment().also { setLoadingSeriesContent(true) }
            LIVE -> LiveFragment()
            SEARCH -> com.lanvovo.wesoprotvboxapp.fragment.MasterSearchFragment()
            else -> HomeFragment()
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_dashboard_content, fragment, tag)
            .commitNow()
        currentTag = tag
        clearSelectedTabBackground()
        setSelectedTabBackground()
    }

    private fun currentFragment(): Fragment? = supportFragmentManager.findFragmentByTag(currentTag)

    private fun home(): HomeFragment? = supportFragmentManager.findFragmentByTag(HOME) as HomeFragment?

    private fun tabOf(tag: String): View? = when (tag) {
        HOME -> binding?.tabHome
        MOVIES -> binding?.tabMovies
        SERIES_TAG -> binding?.tabSeries
        LIVE -> binding?.tabLive
        SEARCH -> binding?.tabSearch
        else -> null
    }

    fun clearSelectedTabBackground() {
        listOf(binding?.tabHome, binding?.tabLive, binding?.tabMovies, binding?.tabSeries, binding?.tabSearch)
            .forEach { it?.isSelected = false; it?.setBackgroundResource(R.drawable.selector_header_titles) }
    }

    fun setSelectedTabBackground() {
        tabOf(currentTag)?.isSelected = true
    }

    fun requestFocusOnSelectedTab() {
        tabOf(currentTag)?.requestFocus()
    }

    /** Back closes the profile menu, then returns to Home, then leaves the app. */
    fun backPressed() {
        when {
            checkProfileFragmentIsOpen() -> hideProfileFragment()
            // live: back first leaves the Live tab's full-screen player and closes its panels
            isPlayerInFullScreen -> live()?.onBackPress()
            currentTag != HOME -> showTab(HOME)
            else -> finish()
        }
    }

    private fun showProfileMenu() {
        val anchor = binding?.cvProfile ?: return
        profileMenu = PopupMenu(this, anchor).apply {
            menu.add(0, MENU_PLAYLISTS, 0, R.string.saved_playlists)
            menu.add(0, R.id.menu_settings, 1, R.string.settings)
            menu.add(0, R.string.tv_guide, 0, R.string.tv_guide)
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    MENU_PLAYLISTS -> startActivity(Intent(this@DashboardTVActivity, MultiUserActivity::class.java))
                    R.id.menu_settings -> startActivity(Intent(this@DashboardTVActivity, SettingsActivity::class.java))
                    R.string.tv_guide -> startActivity(Intent(this@DashboardTVActivity, TVGuideActivity::class.java))
                }
                true
            }
            setOnDismissListener { profileMenu = null }
            show()
        }
    }

    fun checkProfileFragmentIsOpen(): Boolean = profileMenu != null

    fun hideProfileFragment() {
        profileMenu?.dismiss()
        profileMenu = null
    }

    fun showHeaderSection() {
        binding?.containerHeader?.visibility = View.VISIBLE
    }

    fun hideHeaderSection() {
        binding?.containerHeader?.visibility = View.GONE
    }

    fun showDialogShadow() {
        binding?.viewDialogShadow?.visibility = View.VISIBLE
    }

    fun hideDialogShadow() {
        binding?.viewDialogShadow?.visibility = View.GONE
    }

    fun hideLoader() {
        binding?.pbLoader?.visibility = View.GONE
    }

    fun checkLoaderisVisible(): Boolean = binding?.pbLoader?.visibility == View.VISIBLE

    fun enableDisableViewRecursively(view: View?, enable: Boolean) {
        view?.isEnabled = enable
        if (view is ViewGroup) for (i in 0 until view.childCount) enableDisableViewRecursively(view.getChildAt(i), enable)
    }

    /** A row of the shown screen took focus (-2: the slider). */
    fun onReceiveRowIndex(index: Int) {
        home()?.onReceiveRowIndex(index)
        movies()?.onReceiveRowIndex(index)
        series()?.onReceiveRowIndex(index)
    }

    /** Shows the focused top pick's title, genre, date and duration over its backdrop. */
    fun loadTopPicksMovieInfo(name: String?, streamID: String?, isStreamBlocked: Boolean) {
        val info = recentInfo(streamID)
        if (isStreamBlocked || info == null) {
            home()?.loadTopPicksMovieInfo(name, "", "", "", "", "")
            return
        }
        home()?.loadTopPicksMovieInfo(
            name, info.genre.orEmpty(), info.releaseDate.orEmpty(), info.duration.orEmpty(),
            info.backdropPath.orEmpty(), info.tmdbMovieNameFilePath.orEmpty()
        )
    }

    /** Shows the focused series' backdrop and its title, date and seasons. */
    fun loadTopPicksSeriesInfo(name: String?, streamID: String?, backdropPath: String?, isStreamBlocked: Boolean) {
        val info = recentInfo(streamID)
        home()?.loadTopPicksSeriesInfoPosterAndName(if (isStreamBlocked) "" else backdropPath.orEmpty())
        if (isStreamBlocked || info == null) {
            home()?.loadTopPicksSeriesInfo("", "", name, null)
            return
        }
        home()?.loadTopPicksSeriesInfo(info.releaseDate.orEmpty(), info.seasons.toString(), name, info.tmdbMovieNameFilePath)
    }

    /** The token panel's series details for the Home slider, from what the import stored. */
    fun fetchSeriesDetailsOneStreamAPI(seriesId: String, movieName: String) {
        val info = recentInfo(seriesId) ?: return
        home()?.loadTopPicksSeriesInfo(info.releaseDate.orEmpty(), info.seasons.toString(), movieName, info.tmdbMovieNameFilePath)
    }

    private fun recentInfo(streamID: String?) =
        viewModelClass.homeSliderList.value?.firstOrNull { it.streamID == streamID }

    /** A movie favourite changed in a Home row: the rows redraw their favourite badges. */
    fun updateMovieFavoritesInAdapterFromLocalDB(categoryID: String?, streamID: String, calledFrom: String, position: Int) {
        home()?.notifySubAdapterAtPosition(streamID)
        home()?.notifyMoviesContinueWatchingAdapterFavoritesItem(streamID)
        movies()?.updateMovieFavoritesInAdapterFromLocalDB(calledFrom, categoryID, streamID, position)
    }

    fun updateSeriesFavoritesInAdapterFromLocalDB(categoryID: String?, seriesID: String?, calledFrom: String, position: Int) {
        series()?.updateSeriesFavoritesInAdapterFromLocalDB(calledFrom, categoryID, seriesID, position)
        home()?.notifySubAdapterAtPosition(seriesID)
        home()?.notifySeriesContinueWatchingAdapterFavoritesItem(seriesID)
    }

    fun notifyTopPicksAdapter() {
        home()?.notifyTopPicksAdapterFull()
    }

    fun notifyTopPicksAdapter(streamID: String?) {
        home()?.notifySubAdapterAtPosition(streamID)
    }

    fun notifyTopPicksAdapterAfterResume(ids: ArrayList<String>) {
        home()?.notifySubAdapterAtPositionAfterResume(ids)
    }

    fun notifyMoviesContinueWatchingAdapter() {
        home()?.notifyMoviesContinueWatchingAdapterFull()
    }

    fun notifySeriesContinueWatchingAdapter() {
        home()?.notifySeriesContinueWatchingAdapterFull()
    }

    fun notifyMoviesContinueWatchingAdapterFavorites(streamID: String?) {
        home()?.notifyMoviesContinueWatchingAdapterFavoritesItem(streamID)
    }

    fun notifySeriesContinueWatchingAdapterFavorites(streamID: String?) {
        home()?.notifySeriesContinueWatchingAdapterFavoritesItem(streamID)
    }

    fun notifyContinueWatchingMoviesAdapterAfterResume(ids: ArrayList<String>) {
        home()?.notifyMoviesContinueWatchingAtPositionAfterResume(ids)
    }

    fun notifyContinueWatchingSeriesAdapterAfterResume(ids: ArrayList<String>) {
        home()?.notifySeriesContinueWatchingAtPositionAfterResume(ids)
    }

    // --- movies ---

    private fun movies(): MoviesFragment? = supportFragmentManager.findFragmentByTag(MOVIES) as MoviesFragment?

    /** While the Movies tab (re)loads its rows, D-pad DOWN on it is ignored. */
    @set:JvmName("updateLoadingMoviesContent")
    var loadingMoviesContent = false

    val isLoadingMoviesContent: Boolean get() = loadingMoviesContent

    fun setLoadingMoviesContent(loading: Boolean) {
        loadingMoviesContent = loading
    }

    fun favoriteRowInsertedMoviesFirstTime(calledFrom: String?, streamIDs: ArrayList<String>, categoryID: String?) {
        movies()?.favoriteRowInsertedFirstTime(calledFrom, streamIDs, categoryID ?: "")
    }

    fun favoriteRowRemovedMovies(index: Int) {
        movies()?.favoriteRowRemoved(index)
    }

    fun notifyMoviesRowWithCategoryID(categoryID: String) {
        movies()?.notifyRowWithCategoryID(categoryID)
    }

    fun notifyAllRowsWithMatchingStreamIDMovies(ids: ArrayList<String>) {
        movies()?.notifyAllRowsWithMatchingStreamID(ids)
    }

    fun notifySubAdapterWithStreamIDAfterResumeMovies(ids: ArrayList<String>) {
        movies()?.notifySubAdapterWithStreamIDAfterResume(ids)
    }

    /** A long press removed a movie from the favourites row, [remaining] are left: the row's title and the movie's other posters follow. */
    fun itemRemovedFromFavoriteRowOnLongPress(remaining: Int, streamID: String, type: String) {
        if (type != "movies") return
        movies()?.notifyFavoriteRowTitle(remaining)
        movies()?.notifyAllRowsWithMatchingStreamID(arrayListOf(streamID))
    }

    /** The favourites row's last movie was removed: the row goes and the movie's posters follow. */
    fun onLastItemRemovedFromFavoriteRowOnLongPress(categoryID: String?, streamID: String, calledFrom: String, position: Int, type: String) {
        if (type == "movies") movies()?.updateMovieFavoritesInAdapterFromLocalDB(calledFrom, categoryID, streamID, position)
    }

    /** A movie left the favourites from another row: the favourites row is rebuilt (or removed). */
    fun onItemRemovedFromMoviesAdapterNotFromFavoriteRow(streamID: String, categoryID: String?, position: Int, type: String) {
        if (type == "movies") movies()?.updateMovieFavoritesInAdapterFromLocalDB("", categoryID, streamID, position)
    }

    // --- series ---

    private val SERIES_TAG = "series_frag"

    /** Back on the dashboard after a series page changed favourites: the Series tab's rows follow. */
    private fun updateSeriesTabAfterResume() {
        val ids = ArrayList(AppConst.seriesStreamIDsToNotify)
        if (ids.isEmpty()) return
        series()?.updateSeriesAdapterAfterResume(AppConst.seriesCategoryIDToNotify, ids) ?: return
        AppConst.seriesStreamIDsToNotify.clear()
    }

    /** True from opening the Series tab (or re-sorting it) until its rows are in; D-pad down waits for it. */
    private var loadingSeriesContent = false

    val isLoadingSeriesContent: Boolean
        get() = loadingSeriesContent

    fun setLoadingSeriesContent(loading: Boolean) {
        loadingSeriesContent = loading
    }

    private fun series(): com.lanvovo.wesoprotvboxapp.fragment.SeriesFragment? =
        supportFragmentManager.findFragmentByTag(SERIES_TAG) as com.lanvovo.wesoprotvboxapp.fragment.SeriesFragment?

    /**
     * A tab ("movies_frag", "series_frag") finished its first load: the loader goes, the tab keeps
     * focus, and the Series tab's rows can be entered.
     */
    fun isFragmentLoadedCompletely(fragmentTag: String) {
        hideLoader()
        if (fragmentTag == currentTag) requestFocusOnSelectedTab()
        if (fragmentTag == SERIES_TAG) setLoadingSeriesContent(false)
    }

    /** The tab of [type] ("movies" or "series") scrolls its rows back to the first one. */
    fun scrollRecyclerviewToTop(type: String) {
        when (type) {
            "movies" -> movies()?.scrollRecyclerviewToTop()
            "series" -> series()?.scrollRecyclerviewToTop()
        }
    }

    /**
     * A category of a tab's categories popup was chosen: its view-all grid opens ([adapterType]
     * "vod" for the Movies tab, "series" for the Series tab).
     */
    fun handleCategoryClick(categoryID: String?, categoryName: String?, shouldLockCategory: String, adapterType: String) {
        when (adapterType) {
            "vod" -> movies()?.handleCategoryClick(categoryID, categoryName, shouldLockCategory)
            "series" -> series()?.handleCategoryClick(categoryID, categoryName, shouldLockCategory)
        }
    }

    fun favoriteRowInsertedSeriesFirstTime(calledFrom: String?, streamIDs: ArrayList<String>, categoryID: String?) {
        series()?.favoriteRowInsertedFirstTime(calledFrom, streamIDs, categoryID)
    }

    fun favoriteRowRemovedSeries(index: Int) {
        series()?.favoriteRowRemoved(index)
    }

    fun notifyFavoriteRowTitleSeries(size: Int) {
        series()?.notifyFavoriteRowTitle(size)
    }

    fun notifySeriesRowWithCategoryID(categoryID: String) {
        series()?.notifyRowWithCategoryID(categoryID)
    }

    fun notifyAllRowsWithMatchingStreamIDSeries(ids: ArrayList<String>) {
        series()?.notifyAllRowsWithMatchingStreamID(ids)
    }

    fun notifySubAdapterWithStreamIDAfterResumeSeries(ids: ArrayList<String>) {
        series()?.notifySubAdapterWithStreamIDAfterResume(ids)
    }

    /** The last favourite of the Series tab's favourites row went: focus moves on in the rows. */
    fun resetFocusOnFavoritesRowRemovalSeries() {
        series()?.resetFocus()
    }

    /** The header tabs take focus again (after the rows blocked them). */
    fun setTabsFocusableAgain() {
        listOf(binding?.tabHome, binding?.tabLive, binding?.tabMovies, binding?.tabSeries, binding?.tabSearch)
            .forEach { it?.isFocusable = true }
    }

    /** Marks the tab [tabId] as the shown one and zooms its text in; [textView] / [tab] are that tab when the caller has it. */
    fun setZoomAnimationOnSelectedTabText(textView: View?, tab: View?, tabId: Int) {
        val selected = tab ?: findViewById<View>(tabId) ?: return
        selected.isSelected = true
        selected.setBackgroundResource(R.drawable.shape_header_titles_active)
        (textView ?: selected).startAnimation(android.view.animation.AnimationUtils.loadAnimation(this, R.anim.zoom_in))
    }

    // --- VOD player ---

    /**
     * Home's continue-watching rows follow the player: a movie or episode played from another
     * screen sets AppConst.shouldNotifyContinueWatching*Adapter when it starts, read when the
     * dashboard is shown again; one played from Home reports its saved position by broadcast when
     * the player closes.
     */
    private val recentlyPlayedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == AppConst.ACTION_UPDATE_RECENTLY_PLAYED_MOVIE_INFO) home()?.updateContinueWatchingMoviesAdapter("player")
            else home()?.updateContinueWatchingSeriesAdapter("player")
        }
    }

    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                val filter = IntentFilter(AppConst.ACTION_UPDATE_RECENTLY_PLAYED_MOVIE_INFO)
                filter.addAction(AppConst.ACTION_UPDATE_RECENTLY_PLAYED_EPISODE_INFO)
                LocalBroadcastManager.getInstance(this@DashboardTVActivity).registerReceiver(recentlyPlayedReceiver, filter)
            }

            override fun onResume(owner: LifecycleOwner) {
                if (AppConst.shouldNotifyContinueWatchingMoviesAdapter) {
                    AppConst.shouldNotifyContinueWatchingMoviesAdapter = false
                    home()?.updateContinueWatchingMoviesAdapter("player")
                }
                if (AppConst.shouldNotifyContinueWatchingSeriesAdapter) {
                    AppConst.shouldNotifyContinueWatchingSeriesAdapter = false
                    home()?.updateContinueWatchingSeriesAdapter("player")
                }
            }

            override fun onDestroy(owner: LifecycleOwner) {
                LocalBroadcastManager.getInstance(this@DashboardTVActivity).unregisterReceiver(recentlyPlayedReceiver)
            }
        })
    }

    // --- live ---

    private fun live(): LiveFragment? = supportFragmentManager.findFragmentByTag(LIVE) as LiveFragment?

    /** The Live tab's player fills the screen. */
    val isPlayerInFullScreen: Boolean get() = live()?.isPlayerInFullScreen() == true

    /** The category the Live tab's category list highlights, and the one whose channels it shows. */
    var selectedCategoryID = ""
    val selectedLiveCategoryID: String? get() = live()?.choosedCatFromLeftList

    /** The row of the Live tab's category list that has focus. */
    var currentlyFocusedCategoryIndex = 0
        set(value) {
            field = value
            live()?.setCurrentlyFocusedCategoryIndex(value)
        }

    /** A category was chosen in the Live tab's list: its channels load. */
    fun loadLiveCategoryData(catID: String) {
        live()?.loadLiveCategoryData(catID)
    }

    /** Redraws a row of the Live tab's category list (1: favourites, 2: recently watched). */
    fun notifyLeftSideCategoriesAdapter(position: Int) {
        live()?.notifyLeftSideCategoriesAdapter(position)
    }

    fun noCategoryFound() {
        live()?.noCategoryFound()
    }

    fun hideNoCategoryFound() {
        live()?.hideNoCategoryFound()
    }

    /**
     * Announcements come from the vendor panel, which the app does not reach: there is never an
     * unread one, so the header's dot stays hidden when the header comes back.
     */
    private val hasUnreadAnnouncements = false

    fun updateAnnouncementBadge() {
        binding?.announcementDot?.visibility = if (hasUnreadAnnouncements) View.VISIBLE else View.GONE
    }

    // --- search ---

    private val SEARCH = "search_frag"

    /** A movie's favourite changed from the search results: the Movies tab's rows follow. */
    fun updateMovieAdapterFromMasterSearch() {
        movies()?.updateMovieAdapterFromMasterSearch()
    }

    /** A series' favourite changed from the search results: the Series tab's rows follow. */
    fun updateSeriesAdapterFromMasterSearch() {
        series()?.updateSeriesAdapterFromMasterSearch()
    }

    companion object {
        const val HOME = "home_frag"
        const val MOVIES = "movies_frag"
        const val LIVE = "live_frag"
        private const val MENU_PLAYLISTS = 1
    }
}
