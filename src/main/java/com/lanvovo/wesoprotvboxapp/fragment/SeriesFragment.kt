/*
 * Drives a TV-remote series screen inside the dashboard activity. It has a top slider of posters
 * fed by the activity's view model, a vertical list of category rows read from the repository in
 * pages of ten, and a quick-actions sidebar that opens a categories popup and a sorting dialog.
 * mainContentRecyclerView reads the categories on the IO dispatcher and builds a new
 * SeriesCategoriesAdapter; when focus reaches the last row, fetchMoreSeriesFromDB appends the next
 * page. onKeyDown is a state machine over screenNumber that swaps ConstraintSets and moves focus,
 * throttling repeated presses with stored timestamps. Favourites come either from a Firebase
 * listener, which is detached and re-attached across resume, pause and stop, or from
 * AppConst.seriesFavoriteMapLocalDB as an extra row 0 with category id "-1".
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.rubensousa.dpadrecyclerview.ChildAlignment
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy
import com.rubensousa.dpadrecyclerview.ParentAlignment
import com.rubensousa.dpadrecyclerview.spacing.DpadGridSpacingDecoration
import com.rubensousa.dpadrecyclerview.spacing.DpadLinearSpacingDecoration
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.activity.ViewAllVODActivity
import com.lanvovo.wesoprotvboxapp.adapter.MovieSeriesCategoryAdapter
import com.lanvovo.wesoprotvboxapp.adapter.MoviesSliderAdapter
import com.lanvovo.wesoprotvboxapp.adapter.SeriesCategoriesAdapter
import com.lanvovo.wesoprotvboxapp.adapter.SeriesPosterAdapter
import com.lanvovo.wesoprotvboxapp.databinding.FragmentSeriesBinding
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.model.RecentMoviesInfoModel
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModel
import com.lanvovo.wesoprotvboxapp.model.SeriesModelClass
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

@Suppress("NestedLambdaShadowedImplicitParameter", "RedundantGetter")
class SeriesFragment : Fragment() {
    /**
     * Null until onCreateView inflates it; every view access goes through ?., so a call made
     * without a view changes nothing.
     */
    private var binding: FragmentSeriesBinding? = null
    /**
     * Captured from rvMainContent after each completed layout; the row-title animations look rows
     * up by position through it and do nothing while it is still null.
     */
    private var layoutManagerMainContent: RecyclerView.LayoutManager? = null
    /**
     * Set in onAttach, and in onCreateView if still null; most dashboard work is done only after
     * checking or casting it to DashboardTVActivity.
     */
    var contextt: Context? = null
    /**
     * Each of these jobs is cancelled before its replacement is launched, so only the latest load,
     * favourites batch or page append reaches the adapter.
     */
    private var fetchCategoriesFromDBJob: Job? = null
    private var seriesFavoriteListenerJob: Job? = null
    private var fetchMoreSeriesFromDBJob: Job? = null

    private var zoom_in_vod_title: Animation? = null
    private var zoom_in_vod_title_first_row_only: Animation? = null
    private var zoom_in_categories_title: Animation? = null
    private var zoom_out_vod_title: Animation? = null
    private var zoom_out_categories_title: Animation? = null
    private var fadeIn: Animation? = null
    private var slideDown: Animation? = null
    private var seriesCategoriesAdapter: SeriesCategoriesAdapter? = null
    private var seriesSliderAdapter: MoviesSliderAdapter? = null
    private var setSliderImages: ArrayList<RecentMoviesInfoModel> = ArrayList()
    private var firebaseDBReference: DatabaseReference? = null
    private var seriesFavoriteValueEventListener: ValueEventListener? = null
    /**
     * Adapter position of the focused slider poster, reported by
     * onReceiveFocusedItemIndexFromSliderAdapter; the left and right handlers compare it with
     * itemCount - 1 to tell when focus is on the last poster.
     */
    private var currentlySelectedFocusedItemIndexSliderAdapter = 0
    /**
     * True from onCreateView until the first onResume, which clears it and returns early, so the
     * fade-in and listener re-attach run only on later resumes.
     */
    private var fromOnCreate = true
    /**
     * Set when a load finds no rows; DPAD_DOWN is then swallowed so focus cannot move into the
     * hidden lists.
     */
    private var blockDPAD: Boolean = false

    /**
     * Exclusive end index of the page traverseDataAndReturnList is building; reset to 0 with the
     * rest of the paging state by mainContentRecyclerView.
     */
    private var tempRange = 0
    /**
     * Row count of the first page only; pages appended later by fetchMoreSeriesFromDB leave it as
     * it is.
     */
    private var totalLoadedItemsInRecyclerview = 0
    /**
     * Tells animateCurrentlySelectedRowIndexTitle whether reaching the last row should fetch
     * another page; false once the last category has been paged in.
     */
    private var areMoreMoviesAvailableInDB = false
    /**
     * Set when either sidebar icon gains focus and cleared when focus moves back out sideways;
     * screenNo0_dpadUP rebuilds the rows only while it is true.
     */
    private var isSidebarOpened = false
    /**
     * Lets the next screenNo2_dpadUP step back from the rows whatever rowIndex is; that call
     * clears it again.
     */
    private var isFavoritesRowRemoved = false

    /**
     * Minimum gaps in milliseconds between accepted presses: up or down on the screen, left or
     * right inside a poster row, and up or down in the categories popup.
     */
    private val DpadPauseTime = 380
    private val DpadPauseTimeLeftRight = 150
    private val DpadPauseTimeDialog = 150

    /**
     * Cloned from fragment_series_2, fragment_series_3 and fragment_series_1 in onCreateView; the
     * first is applied when moving from the slider to the rows, the second on the next step down,
     * and the third when the sidebar opens from the last slider poster.
     */
    private val constraintSetMainContent: ConstraintSet = ConstraintSet()
    private val constraintSetMainContent2: ConstraintSet = ConstraintSet()
    private val constraintSetQuickActionSidebar = ConstraintSet()
    /**
     * Set when a category opens ViewAllVODActivity; onPause then detaches the Firebase favourites
     * listener, and onResume clears the flag while the categories popup is showing.
     */
    private var pauseAndActivateListenersFromResumePause = false
    /**
     * Shared by the up/down throttle (380 ms) and the in-row left/right throttle (150 ms), so one
     * delays the other: an up press at 1000 ms makes a right press at 1100 ms fall inside the 150
     * ms gap and be swallowed.
     */
    private var DPADLastPressTimeVOD = 0L
    private var DPADLastPressTimeDialog = 0L

    private var scale = 0f
    private var offset = 0
    /**
     * One instance, created on first use, shared by the rows list's scroll behaviour and the
     * SeriesCategoriesAdapter.
     */
    private val linearInterpolator: LinearInterpolator by lazy {
        LinearInterpolator()
    }
    /**
     * Row index last reported by onReceiveRowIndex, set back to -1 by reloads and resets; the
     * favourites adapter calls use it as the row to update, and screenNo2_dpadUP compares it with
     * 1 or 2.
     */
    var rowIndex = -1
    /**
     * Row whose title is currently zoomed, or -1 when none; the first zoom after a reset uses the
     * first-row-only animation, and the next-row reset runs only when it is 0 or more.
     */
    private var currentlyZoomRecyclerViewIndex = -1
    /**
     * Number of category rows available for paging, set by fillSeriesList after the optional
     * uncategorised row is added.
     */
    var totalCount = 0

    /**
     * Category rows in display order, replaced on each load by fillSeriesList and read page by
     * page through offset.
     */
    var seriesCategoryList: ArrayList<LiveStreamCategoryIdDBModel> = arrayListOf()
    /**
     * Rows per page; traverseDataAndReturnList cuts it to the remainder on the last page, and
     * mainContentRecyclerView restores 10 before each load.
     */
    private var chunkSize = 10

    /**
     * Cloned from binding.layout in onCreateView before any other set is applied, so applying it
     * restores the layout as it was inflated.
     */
    private val constraintSetHeadertitles = ConstraintSet()
    /**
     * Set by performSorting and cleared when the reload finishes; left and right presses are
     * swallowed in between.
     */
    private var isReLoadingContent = false
    private var customDialogSeriesCategories: CustomDialogSeriesCategories? = null
    /**
     * Firebase child under which the favourites path lives, computed in initFirstTimeCode; stays
     * empty outside Firebase mode.
     */
    private var rootNode = ""
    /**
     * Vertical focus level: 0 on the dashboard's series tab, 1 on the slider, 2 on the rows in the
     * first rows layout and 3 after the second one is applied; only onKeyDown and the
     * screenNo*_dpadUP methods change it.
     */
    private var screenNumber = 0

    /**
     * True again after screenNo0_dpadUP and false once any row reports focus;
     * zoomInCategoriesTitle animates only while it is true.
     */
    private var shouldWorkZoomInAnimationOnVODTopTiles = true

    /**
     * finalIndex is the layout position whose title is zoomed, and index is the raw row index
     * stored as the new zoom index. The title gets full alpha, a bottom padding of
     * Common.convertPixeltoDp(10), or 15 in right-to-left locales, and the first-row-only zoom
     * when no row has been zoomed since the last reset. If that row is not laid out, nothing
     * changes, the stored index included.
     */
    private fun animateCurrentlySelectedRowIndexTitle(finalIndex: Int, index: Int) {
        try {
            if (layoutManagerMainContent != null && layoutManagerMainContent?.findViewByPosition(finalIndex) != null) {
                if (layoutManagerMainContent?.findViewByPosition(finalIndex)?.findViewById<View>(R.id.category_name) != null) {
                    val headerCategoryTitle =
                        layoutManagerMainContent?.findViewByPosition(finalIndex)
                            ?.findViewById<TextView>(R.id.category_name)
                    contextt?.let {
                        headerCategoryTitle?.setTextColor(
                            Common.getColorAccordingToTheme(
                                it, R.attr.blackAndWhiteText
                            )
                        )
                        headerCategoryTitle?.alpha = 1f

                        val bottomPadding: Int = if (Common.isSelectedLocaleRTL(contextt)) {
                            Common.convertPixeltoDp(15, requireContext())

                        } else {
                            Common.convertPixeltoDp(10, requireContext())
                        }
                        headerCategoryTitle?.setPadding(0, 0, 0, bottomPadding)
                        if (currentlyZoomRecyclerViewIndex == -1) {
                            headerCategoryTitle?.startAnimation(zoom_in_vod_title_first_row_only)

                        } else {
                            headerCategoryTitle?.startAnimation(zoom_in_vod_title)
                        }

                    }

                }
                currentlyZoomRecyclerViewIndex = index
            }
        } catch (ignored: Exception) {
        }
        try {
            // Reaching the last row loads the next page: with ten rows loaded and more available,
            // focusing position 9 shows the progress bar and starts the append. While the adapter
            // is null, !! throws and the catch leaves paging untouched.
            if (finalIndex == seriesCategoriesAdapter?.itemCount!! - 1 && areMoreMoviesAvailableInDB) {
                binding?.progressBar?.visibility = View.VISIBLE
                fetchMoreSeriesFromDB()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Puts the title one position below back in the dimmed state (no padding, no animation, alpha
     * 0.5), and only once some row has been zoomed; the !! calls follow the null checks made just
     * before them.
     */
    private fun animateNextRowIndexTitle(finalIndex: Int) {
        try {
            if (currentlyZoomRecyclerViewIndex >= 0) {
                if (layoutManagerMainContent != null && layoutManagerMainContent?.findViewByPosition(
                        finalIndex + 1
                    ) != null
                ) {
                    if (layoutManagerMainContent!!.findViewByPosition(finalIndex + 1)!!
                            .findViewById<View>(R.id.category_name) != null
                    ) {
                        val headerCategoryTitle =
                            layoutManagerMainContent?.findViewByPosition(finalIndex + 1)!!
                                .findViewById<TextView>(R.id.category_name)
                        contextt?.let {
                            headerCategoryTitle?.setTextColor(
                                Common.getColorAccordingToTheme(
                                    it, R.attr.blackAndWhiteText
                                )
                            )
                            headerCategoryTitle?.setPadding(0, 0, 0, 0)
                            headerCategoryTitle?.clearAnimation()
                            headerCategoryTitle?.alpha = 0.5f
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Same dimming for the title one position above; it runs even when no row has been zoomed yet,
     * and for finalIndex 0 the lookup at -1 finds no view, so nothing happens.
     */
    private fun animatePreviousRowIndexTitle(finalIndex: Int) {
        try {
            if (layoutManagerMainContent != null && layoutManagerMainContent?.findViewByPosition(
                    finalIndex - 1
                ) != null
            ) {
                if (layoutManagerMainContent!!.findViewByPosition(finalIndex - 1)!!
                        .findViewById<View>(R.id.category_name) != null
                ) {
                    val headerCategoryTitlePrevious =
                        layoutManagerMainContent!!.findViewByPosition(finalIndex - 1)!!
                            .findViewById<TextView>(R.id.category_name)
                    contextt?.let {
                        headerCategoryTitlePrevious?.setTextColor(
                            Common.getColorAccordingToTheme(
                                it, R.attr.blackAndWhiteText
                            )
                        )
                        headerCategoryTitlePrevious?.setPadding(0, 0, 0, 0)
                        headerCategoryTitlePrevious?.clearAnimation()
                        headerCategoryTitlePrevious?.alpha = 0.5f
                    }
                }
            }
        } catch (ignored: Exception) {
        }
    }

      /**
       * The sidebar is shown only when the feature flag is on and the stored setting is exactly
       * "visible"; any other value hides it.
       */
      private fun checkQuickActionsSidebarVisibilityStatus() {
        if (AppConst.SHOW_HIDE_COLLAPSIBLE_SIDEBAR_IN_SETTINGS) {
            if (Common.getCollapsibleSidebarMenuVisibilityStatus(contextt) == "visible") {
                showQuickActionsSidebar()
            } else {
                hideQuickActionsSidebar()
            }
        } else {
            hideQuickActionsSidebar()
        }
    }

    private fun checkSliderRecyclerviewFocusOutAllowedStatus() {
        // This uses the same condition as checkQuickActionsSidebarVisibilityStatus, so the
        // setFocusOutAllowed call always matches the sidebar's shown or hidden state.
        if (AppConst.SHOW_HIDE_COLLAPSIBLE_SIDEBAR_IN_SETTINGS) {
            if (Common.getCollapsibleSidebarMenuVisibilityStatus(contextt) == "visible") {
                // With the sidebar showing, the slider lets focus leave past its last poster,
                // which is where the left and right handlers open the sidebar.
                binding?.rvSliderMovies?.setFocusOutAllowed(false, true)
            } else {
                binding?.rvSliderMovies?.setFocusOutAllowed(false, false)
            }
        } else {
            binding?.rvSliderMovies?.setFocusOutAllowed(false, false)

        }
    }

    /**
     * Clears the focused highlight on both sidebar items; the sidebar's visibility is left as it
     * is.
     */
    private fun collapseQuickActionsSidebar() {
        try {
            binding?.containerSort?.background = null
            binding?.containerViewAllCategories?.background = null
        } catch (ignored: Exception) {

        }
    }

    /**
     * Building the row also sets AppConst.isSeriesFavoritesRowShowing. The id "-1" matches the
     * Favourites entry of the categories popup, and the row holds a new list copied from the local
     * favourites map in the map's iteration order, with that list's size as its counter.
     */
    private fun createAndReturnFavoriteModel(): SeriesModelClass {
        val seriesModelClass = SeriesModelClass()
        AppConst.isSeriesFavoritesRowShowing = true
        seriesModelClass.currentIndexPosition = 0
        seriesModelClass.liveStreamCategoryID = "-1"
        seriesModelClass.liveStreamCategoryName = getString(R.string.favorites_camel_case)
        seriesModelClass.seriesList = ArrayList(AppConst.seriesFavoriteMapLocalDB.values)
        seriesModelClass.liveStreamCounter = seriesModelClass.seriesList!!.size
        return seriesModelClass
    }

    /**
     * Highlights Sort and clears View all categories, so at most one sidebar item shows the
     * focused shape.
     */
    private fun currentFocusOnQuickActionsSort() {
        binding?.containerSort?.background = ContextCompat.getDrawable(
            requireContext(), R.drawable.shape_quick_settings_item_focused
        )
        binding?.containerViewAllCategories?.background = null
    }

    /**
     * The mirror of currentFocusOnQuickActionsSort.
     */
    private fun currentFocusOnQuickActionsViewAllCategories() {
        binding?.containerViewAllCategories?.background = ContextCompat.getDrawable(
            requireContext(), R.drawable.shape_quick_settings_item_focused
        )
        binding?.containerSort?.background = null
    }

    /**
     * Appends the next page of rows. The previous append is cancelled, the page is read on the IO
     * dispatcher into a local list, and only then, back on the main thread, is it handed to the
     * adapter, so the adapter receives the page in one call.
     */
    private fun fetchMoreSeriesFromDB() {
        try {

            fetchMoreSeriesFromDBJob?.cancelChildren()
            fetchMoreSeriesFromDBJob?.cancel()
        } catch (ignored: Exception) {
        }
        fetchMoreSeriesFromDBJob = lifecycleScope.launch(Dispatchers.Main) {

            val seriesList = arrayListOf<SeriesModelClass>()
            withContext(Dispatchers.IO) {
                loadMoreSeries(seriesList, this@SeriesFragment)
            }
            if (seriesCategoriesAdapter != null) seriesCategoriesAdapter?.addMoreData(seriesList)

        }

    }

    /**
     * Helpers that take the fragment explicitly; the instance wrappers
     * favoriteRowInsertedFirstTimeDelayed and favoriteRowRemovedDelayed forward to them from
     * posted runnables.
     */
    companion object {
        /**
         * Returns the row selection to the top, then refreshes the rows holding any of the given
         * ids; a null category id is passed on as the empty string.
         */
        private fun favoriteRowInsertedFirstTimeLambda8(
            fragment: SeriesFragment,
            finalRowIndexes: ArrayList<String>,
            s: String?
        ) {
            fragment.binding?.rvMainContent?.setSelectedPosition(0)
            fragment.seriesCategoriesAdapter?.notifyAllRowsWithMatchingStreamID(finalRowIndexes, s ?: "")
        }

        /**
         * Selects row 0, then 150 ms later restores the focused row's inner poster position and
         * runs the step up from the rows. favoriteRowRemoved has already set
         * isFavoritesRowRemoved, so screenNo2_dpadUP acts whatever rowIndex is. With both posts,
         * the restore lands about 300 ms after favoriteRowRemoved.
         */
        private fun favoriteRowRemovedLambda10(
            fragment: SeriesFragment,
            currentlyFocusedRow: Int
        ) {
            fragment.binding?.rvMainContent?.setSelectedPosition(0)
            fragment.binding?.rvMainContent?.postDelayed({
                fragment.binding?.rvMainContent?.focusedChild?.findViewById<DpadRecyclerView>(R.id.mainRecyclerView)
                    ?.setSelectedPosition(currentlyFocusedRow)
                fragment.screenNo2_dpadUP(false)
            }, 150)
        }

        /**
         * Hides the dashboard's dialog shadow when the fragment's context is the dashboard;
         * failures are ignored.
         */
        private fun showSortingDialogDismissed(
            currentSeriesFragment: SeriesFragment,
            dialog: DialogInterface
        ) {
            try {
                if (currentSeriesFragment.contextt is DashboardTVActivity) {
                    val dashboardInstance: DashboardTVActivity =
                        currentSeriesFragment.contextt as DashboardTVActivity
                    dashboardInstance.hideDialogShadow()
                }
            } catch (e: java.lang.Exception) {
            }
        }
    }

    /** Set by the sorting dialog's Submit; its dismissal then takes the rows back to the top. */
    private var isSortingDialogBoxButtonClicked = false

    /** Position the focused row's posters were last scrolled back to. */
    private var firstPositionFromAdapter = 0

    /** What the categories popup lists: All, Favourites, then the categories of the rows. */
    private var categoriesList: ArrayList<LiveStreamCategoryIdDBModel> = ArrayList()

    /**
     * Reads the series categories that hold series (the user's category order when there is one,
     * else the panel's; series without a stored category as the "-5" row), then the first page of
     * rows into [seriesModels] (each row's series in the sort the sorting dialog chose).
     */
    private fun fillSeriesList(seriesModels: ArrayList<SeriesModelClass>) {
        // Without a repository the method returns, seriesModels stays empty, and the caller shows
        // the no-series state.
        val repo = Common.repo ?: return
        val withCounts = repo.allSeriesCategoriesMain
        // Maps each category id to its index in the parental-order list; categories missing from
        // it get Int.MAX_VALUE and sort last. Because sortedBy is stable, they keep their relative
        // order: with order {a:0, b:1}, counted categories [c, b, a] become [a, b, c].
        val order = repo.allSeriesCategoriesForParental.mapIndexed { index, category -> category.liveStreamCategoryID to index }.toMap()
        // Only categories with a positive counter become rows; a null counter counts as 0.
        val categories = ArrayList(withCounts.filter { (it.liveStreamCounter ?: 0) > 0 }
            .sortedBy { order[it.liveStreamCategoryID] ?: Int.MAX_VALUE })
        seriesCategoryList = categories
        // The repository may already return a "-5" category; only when it does not is an
        // uncategorised row added, and only if it has series.
        if (!isUncatCategoryAlreadyExists()) {
            val uncategorised = repo.getUncatCountSeries("-5", false, Common.getCurrentAPPType(contextt))
            if (uncategorised > 0) {
                seriesCategoryList.add(LiveStreamCategoryIdDBModel().apply {
                    liveStreamCategoryID = "-5"
                    liveStreamCategoryName = getString(R.string.uncategories)
                    liveStreamCounter = uncategorised
                })
            }
        }
        // totalCount is taken after the optional uncategorised row, so paging reaches it as the
        // last row.
        totalCount = seriesCategoryList.size
        // Rebuilt on every load for the categories popup: All counts every series in the
        // repository, Favourites counts the local favourites map at this moment, and the row
        // categories follow.
        categoriesList = ArrayList<LiveStreamCategoryIdDBModel>().apply {
            add(LiveStreamCategoryIdDBModel().apply {
                liveStreamCategoryID = "0"
                liveStreamCategoryName = getString(R.string.all)
                liveStreamCounter = repo.allSeriesStreamsCount
            })
            add(LiveStreamCategoryIdDBModel().apply {
                liveStreamCategoryID = "-1"
                liveStreamCategoryName = getString(R.string.favourites)
                liveStreamCounter = AppConst.seriesFavoriteMapLocalDB.size
            })
            addAll(seriesCategoryList)
        }
        addTraversedSeries(seriesModels)
    }

    /** The next page of rows. */
    private fun loadMoreSeries(seriesList: ArrayList<SeriesModelClass>, fragment: SeriesFragment) {
        // Called on the IO dispatcher by fetchMoreSeriesFromDB, which passes this same fragment.
        fragment.addTraversedSeries(seriesList)
    }

    private fun favoriteRowInsertedFirstTimeDelayed(fragment: SeriesFragment, streamIDList: ArrayList<String>, categoryID: String?) =
        favoriteRowInsertedFirstTimeLambda8(fragment, streamIDList, categoryID)

    private fun favoriteRowRemovedDelayed(fragment: SeriesFragment, itemPosition: Int) =
        favoriteRowRemovedLambda10(fragment, itemPosition)

    /**
     * The categories popup opens only when the context is the dashboard, since showCategoriesPopup
     * takes an Activity.
     */
    private fun setupClickListeners() {
        binding?.ivViewAllCategories?.setOnClickListener {
            contextt?.let { context ->
                if (context is DashboardTVActivity) {
                    showCategoriesPopup(context)
                }
            }
        }

        binding?.ivSort?.setOnClickListener {
            showSortingDialog()
        }
    }

    /**
     * Both icons get their own instance of the same listener, which switches on the view id.
     */
    private fun setupFocusChangeListeners() {
        binding?.ivViewAllCategories?.onFocusChangeListener = OnFocusChangeAccountListener()
        binding?.ivSort?.onFocusChangeListener = OnFocusChangeAccountListener()
    }

    /**
     * Observed with the view's lifecycle, so slider updates stop once the fragment's view is
     * destroyed.
     */
    private fun observeSliderRecyclerview() {
        val dashboardMainViewModel = (contextt as DashboardTVActivity).viewModelClass
        dashboardMainViewModel.seriesSliderList.observe(viewLifecycleOwner) { sliderList ->
            seriesSliderAdapter?.updateDataSet(sliderList!!)
        }
    }

    /**
     * The slider starts on the empty setSliderImages list; posters arrive later through
     * observeSliderRecyclerview.
     */
    private fun setSliderAdapter() {
        seriesSliderAdapter = MoviesSliderAdapter(
            contextt!!, setSliderImages, binding?.posterBGColorPalleteView!!, "series", lifecycleScope
        )
        if (binding?.rvSliderMovies != null) {
            // Extra layout space of half the slider width before the start edge
            binding?.rvSliderMovies?.setExtraLayoutSpaceStrategy(object :
                ExtraLayoutSpaceStrategy {
                // Lays out half a slider width of extra posters before the start edge, so posters
                // scrolling in from that side already exist when they appear.
                override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                    return binding?.rvSliderMovies?.width!! / 2
                }

                override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                    return 0
                }
            })

            val edgePaddingPx = Common.convertPixeltoDp(35, requireContext())
            // Focus keyline at 45% of the slider width with an edge offset of
            // Common.convertPixeltoDp(35); with Edge.MIN_MAX, scrolling stops at both ends instead
            // of leaving empty space beyond the first or last poster.
            val alignmentStrategy = ParentAlignment(
                ParentAlignment.Edge.MIN_MAX,
                edgePaddingPx,
                0.45f,
                true,
                false
            )

            binding?.rvSliderMovies?.setParentAlignment(alignmentStrategy, true)

            val interpolator = LinearInterpolator()
            binding?.rvSliderMovies?.setSmoothScrollBehavior(object : DpadRecyclerView.SmoothScrollByBehavior {
                override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
                    // UNDEFINED_DURATION lets RecyclerView derive the duration from the distance;
                    // only the interpolator is fixed, to linear.
                    return RecyclerView.UNDEFINED_DURATION
                }

                override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator {
                    return interpolator
                }
            })

            binding?.rvSliderMovies?.setHasFixedSize(true)

            // Set focus-out allowed status before setting the adapter
            checkSliderRecyclerviewFocusOutAllowedStatus()

            binding?.rvSliderMovies?.adapter = seriesSliderAdapter
        }
    }
    /**
     * Right-to-left locales get mirrored versions of every zoom animation; the fade and slide
     * animations are the same for both directions.
     */
    private fun initAnimations() {
        slideDown = AnimationUtils.loadAnimation(activity, R.anim.slide_down)
        fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in)

        if (Common.isSelectedLocaleRTL(contextt)) {
            zoom_in_categories_title = AnimationUtils.loadAnimation(activity, R.anim.zoom_in_categories_title_rtl)
            zoom_in_vod_title = AnimationUtils.loadAnimation(activity, R.anim.zoom_in_vod_title_rtl)
            zoom_in_vod_title_first_row_only = AnimationUtils.loadAnimation(
                activity, R.anim.zoom_in_vod_title_rtl_first_row_only
            )
            zoom_out_categories_title = AnimationUtils.loadAnimation(activity, R.anim.zoom_out_categories_title_rtl)
            zoom_out_vod_title = AnimationUtils.loadAnimation(activity, R.anim.zoom_out_vod_title_rtl)
        } else {
            zoom_in_categories_title = AnimationUtils.loadAnimation(activity, R.anim.zoom_in_categories_title)
            zoom_in_vod_title = AnimationUtils.loadAnimation(activity, R.anim.zoom_in_vod_title)
            zoom_in_vod_title_first_row_only = AnimationUtils.loadAnimation(activity, R.anim.zoom_in_vod_title_first_row_only)
            zoom_out_categories_title = AnimationUtils.loadAnimation(activity, R.anim.zoom_out_categories_title)
            zoom_out_vod_title = AnimationUtils.loadAnimation(activity, R.anim.zoom_out_vod_title)
        }
    }

    /**
     * Creates the listener only once, so every removeEventListener call elsewhere passes the same
     * object that was added.
     */
    private fun initializeSeriesFavoriteValueEventListener() {
        if (seriesFavoriteValueEventListener == null) {
            seriesFavoriteValueEventListener = object : ValueEventListener {
                override fun onDataChange(rootSnapshot: DataSnapshot) {
                    try {
                        // A new snapshot supersedes any batch still being handled.
                        seriesFavoriteListenerJob?.cancel()
                        seriesFavoriteListenerJob?.cancelChildren()
                    } catch (_: Exception) {
                    }
                    try {
                        if (rootSnapshot.exists()) {
                            seriesFavoriteListenerJob = lifecycleScope.launch(Dispatchers.Main) {
                                val seriesIDList = ArrayList<String>()
                                // Collects the series_id of every favourite; a child without that
                                // field adds the text "null", because toString is called on a null
                                // value.
                                for (child in rootSnapshot.children) {
                                    seriesIDList.add(child.child("series_id").value.toString())
                                }
                                withContext(Dispatchers.Main) {
                                    notifyAllRowsWithMatchingStreamID(seriesIDList)
                                }
                            }
                        } else {
                            // A missing favourites node means there are none: the row is removed
                            // and the dashboard rows are refreshed.
                            removeFavoriteRowAndNotifyAdapter(ArrayList())
                        }
                    } catch (_: Exception) {
                    }
                }

                // Errors are ignored, and the rows keep their last state.
                override fun onCancelled(error: DatabaseError) {}
            }
        }
    }

    /**
     * Linear scan of the current categories; the comparison with "-5" is case-sensitive.
     */
    internal fun isUncatCategoryAlreadyExists(): Boolean {
        val iterator = seriesCategoryList.iterator()
        while (iterator.hasNext()) {
            val category = iterator.next()
            // "-5" is the id of the uncategorised category
            if (category.liveStreamCategoryID.equals("-5", false)) {
                return true
            }
        }
        return false
    }

    /**
     * Clears the shared favourites list and flag and removes the favourites row at rowIndex. It
     * then refreshes the rows for stream ids queued in AppConst.seriesStreamIDsToNotify and tells
     * the dashboard's top-picks and continue-watching rows to refresh with empty lists. Each step
     * has its own try, so a failure in one does not skip the others.
     */
    internal fun removeFavoriteRowAndNotifyAdapter(streamIDList: ArrayList<String>) {

        AppConst.seriesFavouritesList.clear()
        AppConst.isSeriesFavoritesRowShowing = false
        try {
            seriesCategoriesAdapter?.removeFavoritesRowFromAdapter(rowIndex, 0)
        } catch (_: Exception) {
        }
        try {
            if (AppConst.seriesStreamIDsToNotify.isNotEmpty()) {
                // The queued ids are copied before the shared collection is cleared, so clearing
                // it does not empty the list the rows were notified with.
                val uniqueList = ArrayList<String>()
                uniqueList.addAll(AppConst.seriesStreamIDsToNotify)
                notifyAllRowsWithMatchingStreamID(uniqueList)
                AppConst.seriesStreamIDsToNotify.clear()
            }
        } catch (_: Exception) {
        }
        try {
            if (contextt is DashboardTVActivity) {
                (contextt as DashboardTVActivity).notifyTopPicksAdapterAfterResume(ArrayList())
            }
        } catch (_: Exception) {
        }
        try {
            if (contextt is DashboardTVActivity) {
                (contextt as DashboardTVActivity).notifyContinueWatchingSeriesAdapterAfterResume(
                    ArrayList()
                )
            }
        } catch (_: Exception) {
        }
    }

    private fun hideQuickActionsSidebar() {
        binding?.containerQuickActions?.visibility = View.GONE
    }

    private fun hideSeriesLoadingShimmer(shouldNotifyDashboard: Boolean) {

        // The shimmer's stopShimmer() is skipped when the dashboard is to be notified. The layout is hidden
        // either way.
        if (!shouldNotifyDashboard) {
            binding?.shimmerLayout?.stopShimmer()
        }
        binding?.shimmerLayout?.visibility = View.GONE
    }

    /**
     * Restores the first row's title when leaving the rows: full alpha, bottom padding 0 after a
     * back press or 12 otherwise, then the zoom-out animation. Nothing happens if row 0 is not
     * laid out.
     */
    private fun hideOverlayMainContentFirstRow(isBackPressed: Boolean) {
        try {
            var tcc: TextView? = null
            if (layoutManagerMainContent != null) {
                if (layoutManagerMainContent?.findViewByPosition(0) != null) {
                    val category_name =
                        layoutManagerMainContent?.findViewByPosition(0)?.findViewById<View>(R.id.category_name)

                    if (category_name != null) {
                        tcc = layoutManagerMainContent?.findViewByPosition(0)?.findViewById(R.id.category_name)
                        contextt?.let { context ->
                            tcc?.setTextColor(Common.getColorAccordingToTheme(context, R.attr.blackAndWhiteText))
                            tcc?.alpha = 1f
                            if (isBackPressed) {
                                tcc?.setPadding(0, 0, 0, 0)

                            } else {
                                tcc?.setPadding(0, 0, 0, 12)

                            }
                            tcc?.startAnimation(zoom_out_vod_title)
                        }
                    }
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Fades both labels in, moves focus to View all categories, and sets both label texts again
     * from string resources.
     */
    private fun focusViewAllCategoriesWithSidebarText() {
        try {
            showQuickActionsSidebarText()
            binding?.ivViewAllCategories?.requestFocus()
            binding?.tvViewAllCategories?.text = getString(R.string.view_all_categories)
            binding?.tvSort?.text = getString(R.string.sort)
        } catch (_: Exception) {
        }
    }

    /**
     * Calls Common.animationCompleteCallback and then applies the as-inflated set to
     * binding.layout, the same pair used before each ConstraintSet change in this class.
     */
    private fun applyHeaderTitlesConstraintSet() {
        try {
            Common.animationCompleteCallback(binding?.layout)
            constraintSetHeadertitles.applyTo(binding?.layout)
        } catch (_: Exception) {
        }
    }

    private fun resetSliderAdapterPosition() {
        try {
            binding?.rvSliderMovies?.setSelectedPosition(0)
        } catch (_: Exception) {
        }
    }

    /**
     * Configures the rows list once per view. On the first call seriesCategoriesAdapter is still
     * null, so the real adapter is attached later by mainContentRecyclerView.
     */
    private fun setupRecyclerviewOneTime() {
        if (binding?.rvMainContent != null) {
            // Keyline at 40% of the list height with Edge.MIN, so the top rows stay against the
            // top edge instead of being pulled down to the keyline.
            binding?.rvMainContent?.setParentAlignment(
                ParentAlignment(
                    ParentAlignment.Edge.MIN,
                    Common.convertPixeltoDp(1, requireContext()), 0.4f, true, false
                ), true
            )
            binding?.rvMainContent?.setHasFixedSize(true)
            // Only one alignment may be queued during a smooth scroll, so holding the key does not
            // stack up scrolls.
            binding?.rvMainContent?.setSmoothScrollMaxPendingAlignments(1)
            binding?.rvMainContent?.setSmoothScrollBehavior(object :
                DpadRecyclerView.SmoothScrollByBehavior {
                override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
                    // Duration grows with distance and is capped: a 600 px scroll takes 100 + 0.2
                    // × 600 = 220 ms, and a 2500 px one would take 600 ms, so it is cut to 500 ms.
                    return (100.0 + 0.2 * abs(dx + dy)).toInt().coerceAtMost(500)
                }

                override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator {
                    return linearInterpolator
                }
            })
            // Focus may leave through the top of the list but not through the bottom.
            binding?.rvMainContent?.setFocusOutAllowed(true, false)
            binding?.rvMainContent?.addItemDecoration(
                DpadLinearSpacingDecoration.create(50, 0, 0))

            binding?.rvMainContent?.adapter = seriesCategoriesAdapter
            binding?.rvMainContent?.addOnLayoutCompletedListener(object :
                DpadRecyclerView.OnLayoutCompletedListener {
                override fun onLayoutCompleted(state: RecyclerView.State) {
                    // Refreshed after every layout, so the title lookups always use the list's
                    // current layout manager.
                    layoutManagerMainContent = binding?.rvMainContent?.getLayoutManager()
                }
            })
        }
    }

    /**
     * A new dialog is built on each call; the dashboard shadow is shown with it and hidden by the
     * dismiss listener.
     */
    private fun showCategoriesPopup(context: Activity) {
        customDialogSeriesCategories =
            CustomDialogSeriesCategories(
                context
            )
        customDialogSeriesCategories?.show()

        //handle showing, hiding of shadow when dialog instance is cancelled/dismissed
        if (context is DashboardTVActivity) {
            val dashboardInstance: DashboardTVActivity =
                context as DashboardTVActivity
            dashboardInstance.showDialogShadow()
        }
        customDialogSeriesCategories?.setOnDismissListener(DialogInterface.OnDismissListener {
            if (context is DashboardTVActivity) {
                val dashboardInstance: DashboardTVActivity =
                    context as DashboardTVActivity
                dashboardInstance.hideDialogShadow()
            }
        })

        //Preventing fast scrolling
        customDialogSeriesCategories?.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            if (keyCode == 20 && event != null && event.getAction() == KeyEvent.ACTION_DOWN
                ||
                keyCode == 19 && event != null && event.getAction() == KeyEvent.ACTION_DOWN
            ) {
                // Key codes 20 and 19 are KeyEvent.KEYCODE_DPAD_DOWN and KEYCODE_DPAD_UP. A
                // swallowed press keeps the old timestamp: with the last accepted press at 0 ms,
                // one at 100 ms is dropped and one at 160 ms passes.
                if (System.currentTimeMillis() - DPADLastPressTimeDialog < DpadPauseTimeDialog) {
                    return@OnKeyListener true //Disable press event
                }
                DPADLastPressTimeDialog = System.currentTimeMillis()
            }
            false
        })
    }

    private fun showQuickActionsSidebar() {
        binding?.containerQuickActions?.visibility = View.VISIBLE
    }

    /**
     * Fades both labels from transparent to opaque together over 300 ms; their visibility is set
     * by OnFocusChangeAccountListener.
     */
    private fun showQuickActionsSidebarText() {
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(binding?.tvViewAllCategories, "alpha", 0.0f, 1f),
            ObjectAnimator.ofFloat(binding?.tvSort, "alpha", 0.0f, 1f),
        )
        animatorSet.duration = 300
        animatorSet.start()
    }

    /**
     * Hides both lists behind the placeholder. As in hideSeriesLoadingShimmer, the shimmer
     * animates only on reloads that do not notify the dashboard.
     */
    private fun showSeriesLoadingShimmer(shouldNotifyDashboard: Boolean) {
        binding?.rvSliderMovies?.visibility = View.GONE
        binding?.rvMainContent?.visibility = View.GONE
        binding?.shimmerLayout?.visibility = View.VISIBLE
        if (!shouldNotifyDashboard) {
            binding?.shimmerLayout?.startShimmer()
        }
    }

    /**
     * Detaches the favourites listener and re-attaches it 400 ms later on the main looper.
     * addValueEventListener delivers the current value when it attaches, so the rows are refreshed
     * with the favourites as they stand.
     */
    private fun startSeriesFavoriteFirebaseListener() {
        try {
            if (seriesFavoriteValueEventListener != null) {
                firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)
                    ?.child(AppConst.CHILD_PATH_SERIES)
                    ?.removeEventListener(seriesFavoriteValueEventListener!!)
            }
        } catch (ignored: java.lang.Exception) {
        }
        try {
            // re-attach the series favourites listener after a short delay
            Handler(Looper.getMainLooper()).postDelayed({
                firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)
                    ?.child(AppConst.CHILD_PATH_SERIES)
                    ?.addValueEventListener(seriesFavoriteValueEventListener!!)
            }, 400)
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Builds the next page of at most chunkSize rows from seriesCategoryList, advancing offset by
     * one per row. With 23 categories and chunkSize 10, calls return rows 0–9 and 10–19 with more
     * available, then rows 20–22 with chunkSize cut to 3 and no more, and a fourth call returns
     * nothing. An empty category list returns an empty page and leaves the flags as they were.
     */
    internal fun traverseDataAndReturnList(): ArrayList<SeriesModelClass> {
        val allCategories = ArrayList<SeriesModelClass>()


        if (!seriesCategoryList.isEmpty()) {
            if (offset < totalCount) {
                tempRange = offset + chunkSize
                if (tempRange > totalCount) {
                    tempRange = totalCount
                    chunkSize = totalCount - offset
                    areMoreMoviesAvailableInDB = false
                } else {
                    areMoreMoviesAvailableInDB = true
                }

                for (i in offset until tempRange) {
                    val model = SeriesModelClass()
                    model.currentIndexPosition =
                        i + 1 //so it doesn't starts with 0, rather from 1,2,3...
                    model.liveStreamCategoryID = seriesCategoryList.get(i).liveStreamCategoryID
                    model.liveStreamCounter = seriesCategoryList.get(i).liveStreamCounter
                    model.liveStreamCategoryName =
                        seriesCategoryList.get(i).liveStreamCategoryName
                    // Each row's series are read from the repository by category id; without a
                    // repository the row gets an empty list.
                    val categorySeriesList: ArrayList<SeriesDBModel> =
                        Common.repo?.getAllSeriesStreamsWithCategoryId(
                            seriesCategoryList.get(i).liveStreamCategoryID,true
                        ) ?: ArrayList()

                    try {
                        //append a "view all" item when the list reaches the limit
                        if (categorySeriesList.size == Common.moviesLimit) {
                            categorySeriesList.add(SeriesDBModel(streamType = AppConst.POSTER_TYPE_VIEW_ALL, seriesID = "0"))
                        }
                    } catch (e: java.lang.Exception) {
                    }
                    model.seriesList = categorySeriesList
                    allCategories.add(model)
                    offset++
                }
            } else {
                areMoreMoviesAvailableInDB = false
            }
        }
        return allCategories
    }

    /**
     * Sets the bottom padding to the animator's current value, read back through its string form;
     * zoomOutCategoriesTitleListener does the same.
     */
    private fun zoomInCategoriesTitleListener(textView: TextView, valueAnimator: ValueAnimator) {
        val value: Int = valueAnimator.getAnimatedValue().toString().toInt()
        textView.setPadding(0, 0, 0, value)
    }

    private fun zoomOutCategoriesTitleListener(textView: TextView, valueAnimator: ValueAnimator) {
        val value: Int = valueAnimator.getAnimatedValue().toString().toInt()
        textView.setPadding(0, 0, 0, value)
    }

    /**
     * Re-applies both settings that depend on the sidebar after the user toggles it.
     */
    fun collapsibleSidebarMenuStatusUpdatedByUser() {
        checkSliderRecyclerviewFocusOutAllowedStatus()
        checkQuickActionsSidebarVisibilityStatus()
    }

    /**
     * An empty calledFrom jumps to row 0 after 100 ms and refreshes only the rows holding the
     * given ids; any other value refreshes the whole adapter at once.
     */
    fun favoriteRowInsertedFirstTime(
        calledFrom: String?,
        streamIDList: ArrayList<String>,
        categoryID: String?
    ) {
        if (calledFrom == "") {
            try {
                binding?.rvMainContent?.postDelayed({
                    favoriteRowInsertedFirstTimeDelayed(
                        this@SeriesFragment,
                        streamIDList,
                        categoryID
                    )
                }, 100)
            } catch (ignored: java.lang.Exception) {
            }
        } else {
            seriesCategoriesAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Sets the flag that lets screenNo2_dpadUP act whatever rowIndex is, then schedules the
     * restore 150 ms later.
     */
    fun favoriteRowRemoved(itemPosition: Int) {
        try {
            isFavoritesRowRemoved = true
            binding?.rvMainContent?.postDelayed(
                { favoriteRowRemovedDelayed(this@SeriesFragment, itemPosition) }, 150)
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Opens the full category screen; a null or empty id does nothing. The flag set here makes
     * onPause detach the Firebase favourites listener while that screen is on top.
     */
    fun handleCategoryClick(
        liveStreamCategoryID: String?,
        liveStreamCategoryName: String?,
        shouldLockCategory: String
    ) {
        if (!liveStreamCategoryID.isNullOrEmpty()) {
            pauseAndActivateListenersFromResumePause = true
            contextt?.startActivity(
                Intent(contextt, ViewAllVODActivity::class.java)
                    .putExtra("category_id", liveStreamCategoryID)
                    .putExtra("is_adult", shouldLockCategory)
                    .putExtra("category_name", liveStreamCategoryName)
                    .putExtra("type", "series")
            )
        }
    }

    /**
     * Hides the page-loading bar that animateCurrentlySelectedRowIndexTitle shows.
     */
    fun hideLoader() {
        if (binding?.progressBar != null && binding?.progressBar?.visibility == View.VISIBLE) {
            binding?.progressBar?.visibility = View.GONE
        }
    }

    /**
     * Firebase setup comes before the first load because mainContentRecyclerView passes
     * firebaseDBReference and rootNode to the adapter and may start the listener. If the Firebase
     * setup throws, both keep their defaults and the remaining steps still run.
     */
    fun initFirstTimeCode() {
        checkQuickActionsSidebarVisibilityStatus()

        val appStoragePreferenceMode = Common.getAppStoragePreferenceMode(contextt)
        if (appStoragePreferenceMode == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            try {
                firebaseDBReference = FirebaseDatabase.getInstance().getReference()
                rootNode = Common.getFirebaseRootNodeAddress(
                    context,
                    AppConst.useMD5forFirebaseEncryption
                )
                initializeSeriesFavoriteValueEventListener()
            } catch (ignored: java.lang.Exception) {
            }
        }

        setupRecyclerviewOneTime()
        setSliderAdapter()
        mainContentRecyclerView(true)
        setupClickListeners()
        setupFocusChangeListeners()
        observeSliderRecyclerview()
    }

    /**
     * Provide content view
     *
     * @param inflater LayoutInflater
     * @param container ViewGroup?
     * @param savedInstanceState Bundle?
     * @return binding's root View, or null
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout with View Binding
        binding = FragmentSeriesBinding.inflate(inflater, container, false)

        try {

            if (contextt==null && context !=null) {
                contextt = context
            }

        }
        catch (_: Exception) {

        }

        fromOnCreate = true

        // Cloned before any other set is applied, so it records the layout as inflated.
        constraintSetHeadertitles.clone(binding?.layout)

        // Load constraint sets for main content and quick action sidebar
        if (activity!=null) {

            constraintSetMainContent.clone(activity, R.layout.fragment_series_2)
            constraintSetMainContent2.clone(activity, R.layout.fragment_series_3)
            constraintSetQuickActionSidebar.clone(activity, R.layout.fragment_series_1)

            initAnimations()


        }
        scale = resources.displayMetrics.density

        initFirstTimeCode()

        // Return the root view
        return binding?.root

    }

    /**
     * Reloads everything from scratch: paging state is reset, a running load is cancelled, the
     * shimmer shows while fillSeriesList runs on the IO dispatcher, and a new
     * SeriesCategoriesAdapter replaces the old one. shouldNotifyDashboard is true for the first
     * load, which reports completion to the dashboard, and false for re-sorts, which animate the
     * shimmer and return the slider to its first poster.
     */
    fun mainContentRecyclerView(shouldNotifyDashboard: Boolean) {


        chunkSize = 10
        rowIndex = -1
        currentlyZoomRecyclerViewIndex = -1
        offset = 0
        totalCount=0
        tempRange=0
        areMoreMoviesAvailableInDB = false
        val seriesModels = ArrayList<SeriesModelClass>()

        // Stop any previous load before starting a new one
        try{
            fetchCategoriesFromDBJob?.cancelChildren()
            fetchCategoriesFromDBJob?.cancel()
        }
        catch (_:Exception) {

        }
        fetchCategoriesFromDBJob = lifecycleScope.launch(Dispatchers.Main) {

            showSeriesLoadingShimmer(shouldNotifyDashboard)
            withContext(Dispatchers.IO) {
                fillSeriesList(seriesModels)
            }

            if (seriesModels.isNotEmpty()) {

                val preferenceMode = Common.getAppStoragePreferenceMode(contextt)
                // In Firebase mode no favourites row is inserted here; the listener is re-attached
                // and its callbacks update the rows. In local mode the row is inserted as row 0
                // whenever local favourites exist.
                if (preferenceMode == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                    startSeriesFavoriteFirebaseListener()
                } else if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                    if (AppConst.seriesFavoriteMapLocalDB.isNotEmpty()) {
                        seriesModels.add(0, createAndReturnFavoriteModel())
                    } else {
                        AppConst.isSeriesFavoritesRowShowing = false
                    }
                }
                binding?.rvMainContent?.visibility = View.VISIBLE
                binding?.rvSliderMovies?.visibility = View.VISIBLE
                binding?.containerNoContent?.visibility = View.GONE
                binding?.tvEmptyTitle?.text = ""

                // Keys work again after a load that found rows.
                blockDPAD = false

                // Handle the result after coroutine completion (on main thread)
                seriesCategoriesAdapter = SeriesCategoriesAdapter(
                    requireContext(),
                    seriesModels,
                    binding?.posterBGColorPalleteView!!,
                    lifecycleScope,
                    firebaseDBReference,
                    rootNode,
                    Common.repo,
                    linearInterpolator
                )
                if (binding?.rvMainContent!=null) {
                    binding?.rvMainContent?.adapter = seriesCategoriesAdapter
                    totalLoadedItemsInRecyclerview = seriesModels.size

                }



            }
            else {
                // No rows: both lists are hidden, the message is shown and down presses are
                // blocked.
                binding?.containerNoContent?.visibility = View.VISIBLE
                binding?.rvMainContent?.visibility = View.GONE
                binding?.rvSliderMovies?.visibility = View.GONE
                blockDPAD = true
                try {
                    binding?.tvEmptyTitle?.text = getString(R.string.no_series_available)
                }
                catch (_: Exception) {

                }
            }
            hideSeriesLoadingShimmer(shouldNotifyDashboard)

            // The reload flag and the dashboard's loading flag are cleared in both outcomes, which
            // lets through the keys they were swallowing.
            isReLoadingContent = false

            (contextt as DashboardTVActivity).setLoadingSeriesContent(false)
            if(shouldNotifyDashboard) {


                (contextt as DashboardTVActivity).isFragmentLoadedCompletely("series_frag")
            }
            else {

                binding?.rvSliderMovies?.setSelectedPosition(0);

            }



        }

    }

    /**
     * The guard on the following calls turns them into no-ops until a non-empty load has created
     * the adapter, because the adapter is null until then.
     */
    fun notifyAllRowsWithMatchingStreamID(streamIDList:ArrayList<String>) {

        if(seriesCategoriesAdapter != null) {
            seriesCategoriesAdapter?.notifyAllRowsWithMatchingStreamID(streamIDList)

        }

    }

    /**
     * Refreshes adapter position 0, which holds the favourites row when it is showing.
     */
    fun notifyFavoriteRowOnly() {

        if(seriesCategoriesAdapter != null) {
            seriesCategoriesAdapter?.notifyItemChanged(0)

        }

    }
    /**
     * Writes the favourites label followed by the count in parentheses, e.g. size 4 appends "(4)",
     * into the focused row's title; with no focused row, !! throws and nothing changes.
     */
    fun notifyFavoriteRowTitle(size:Int) {

        try {
            val currentCItem = binding?.rvMainContent?.focusedChild?.findViewById<TextView>(R.id.category_name)
            currentCItem!!.text = "${getString(R.string.favorites_camel_case)}(${size})"
        }
        catch (e: Exception) {

        }


    }

    fun notifyFullAdapter() {

        if(seriesCategoriesAdapter != null) {
            seriesCategoriesAdapter?.notifyDataSetChanged()

        }

    }

    fun notifyRowWithCategoryID(categoryID:String) {

        if(seriesCategoriesAdapter != null) {
            seriesCategoriesAdapter?.notifyRowWithCategoryID(categoryID)

        }

    }

    fun notifySliderAdapter() {
        seriesSliderAdapter?.notifyDataSetChanged()

    }

    /**
     * Only the focused row's poster adapter is updated; with no focused row, or an adapter of
     * another type, the cast fails and nothing happens.
     */
    fun notifySubAdapterWithStreamID(seriesIndexPositionToNotify:String) {

        try {
            val mainRecyclerView =
                binding?.rvMainContent?.focusedChild?.findViewById<DpadRecyclerView>(R.id.mainRecyclerView)

            val adapter = mainRecyclerView?.adapter
            (adapter as SeriesPosterAdapter).notifyItemPosition(seriesIndexPositionToNotify)
        }
        catch (e: Exception) {

        }

    }

    /**
     * Same lookup as notifySubAdapterWithStreamID, passing a list of ids.
     */
    fun notifySubAdapterWithStreamIDAfterResume(streamIDList:ArrayList<String>) {

        try {
            val mainRecyclerView =
                binding?.rvMainContent?.focusedChild?.findViewById<DpadRecyclerView>(R.id.mainRecyclerView)

            val adapter = mainRecyclerView?.adapter
            (adapter as SeriesPosterAdapter).notifyStreamIDs(streamIDList)
        }
        catch (e: Exception) {

        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Captured here so contextt is set before onCreateView runs.
            contextt = context
        }
        catch (_:Exception) {

        }
    }

    /**
     * Returns true when the press is consumed. Up and down move through screenNumber, left and
     * right handle tabs, rows, the slider's last poster and the sidebar, and back is routed by API
     * level. Unhandled cases and caught exceptions end at the final return false, which leaves the
     * press to the framework.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var currentFocus: View? = null
        try {
            // checkProfileFragmentIsOpen runs on every key, before any branch.
            currentFocus = activity?.currentFocus
            if (contextt is DashboardTVActivity)
                (contextt as DashboardTVActivity).checkProfileFragmentIsOpen()
        } catch (_: Exception) {
        }

        when (keyCode) {

            KeyEvent.KEYCODE_DPAD_UP -> {
                try {
                    if (currentFocus?.id != R.id.iv_view_all_categories &&
                        currentFocus?.id != R.id.iv_sort
                    ) {
                        val currentTime = System.currentTimeMillis()
                        // Throttle: with the last accepted press at 1000 ms, a press at 1200 ms
                        // (200 < 380) is swallowed and the timestamp is kept, and a press at 1400
                        // ms passes. The sidebar icons are exempt, so moving between them is never
                        // delayed.
                        if (currentTime - DPADLastPressTimeVOD < DpadPauseTime) return true
                        DPADLastPressTimeVOD = currentTime
                    }

                    when (screenNumber) {
                        0 -> {
                            // On the header, up only calls screenNo0_dpadUP when the series tab
                            // does not already have focus; the press is consumed either way.
                            if (currentFocus?.id != R.id.tab_series) screenNo0_dpadUP()
                            return true
                        }

                        1 -> {
                            // In the sidebar, up from Sort moves to View all categories; from
                            // anywhere else it returns to the tab.
                            if (currentFocus?.id == R.id.iv_sort) binding?.ivViewAllCategories?.requestFocus()
                            else screenNo0_dpadUP()
                            return true
                        }

                        2 -> {
                            screenNo1_dpadUP(false)
                            return true
                        }

                        3 -> {
                            // From the second rows layout, screenNo2_dpadUP steps back only when
                            // rowIndex is 1 with favourites showing or 2 without; returning false
                            // lets the list move focus up a row as well.
                            screenNo2_dpadUP(false)
                            return false
                        }
                    }
                } catch (_: Exception) {
                }
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {

                try {
                    // Outside the dashboard down is left to the framework; it is swallowed while a
                    // load runs or when there are no rows.
                    if (contextt !is DashboardTVActivity) return false

                    if ((contextt as DashboardTVActivity).isLoadingSeriesContent || blockDPAD) return true

                    if (currentFocus?.id != R.id.iv_view_all_categories &&
                        currentFocus?.id != R.id.iv_sort
                    ) {
                        val currentTime = System.currentTimeMillis()
                        if (currentTime - DPADLastPressTimeVOD < DpadPauseTime) return true
                        DPADLastPressTimeVOD = currentTime
                    }
                } catch (_: Exception) {
                    return false
                }

                if (screenNumber == 0) {
                    try {
                        // From the tab, down goes to the slider when it has posters (screen 1), or
                        // else straight to the first row (screen 2), skipping the slider. With
                        // neither, the press is consumed and nothing moves.
                        if (seriesSliderAdapter != null && seriesSliderAdapter?.itemCount !!> 0) {

                            Common.animationCompleteCallback(binding?.layout)
                            Common.blockFocus(binding?.rvMainContent)
                            Common.unBlockFocus(binding?.rvSliderMovies)

                            (contextt as DashboardTVActivity).binding?.tabSeries?.setBackgroundResource(
                                R.drawable.shape_header_titles_active
                            )

                            binding?.rvSliderMovies?.requestFocus()

                            screenNumber++
                            return true
                        }

                        if (seriesCategoriesAdapter != null && seriesCategoriesAdapter?.itemCount !!> 0) {

                            Common.blockFocus(binding?.rvSliderMovies)
                            Common.unBlockFocus(binding?.rvMainContent)

                            val v = binding?.rvMainContent?.getChildAt(0)
                            if (v != null) {
                                binding?.rvMainContent?.setSelectedPosition(0)
                                binding?.rvMainContent?.getChildAt(0)?.requestFocus()
                            } else
                                binding?.rvMainContent?.requestFocus()

                            screenNumber += 2

                            return true
                        }

                    } catch (_: Exception) {
                    }

                    return true
                }

                // From the slider to the rows: the first rows layout is applied, the dashboard
                // header hidden, slider focus blocked and the shadows faded in. Down while View
                // all categories has focus is not handled here and falls through.
                if (screenNumber == 1 && currentFocus?.id != R.id.iv_view_all_categories) {
                    try {
                        Common.animationCompleteCallback(binding?.layout)
                        constraintSetMainContent.applyTo(binding?.layout)

                        (contextt as DashboardTVActivity).hideHeaderSection()

                        Common.blockFocus(binding?.rvSliderMovies)
                        Common.unBlockFocus(binding?.rvMainContent)

                        checkQuickActionsSidebarVisibilityStatus()

                        // Fade in the top and bottom shadows over the main content
                        val animatorSet = AnimatorSet()
                        animatorSet.playTogether(
                            ObjectAnimator.ofFloat(binding?.viewParentTopShadow, "alpha", 0.0f, 1.0f),
                            ObjectAnimator.ofFloat(binding?.viewParentBottomShadow, "alpha", 0.0f, 1.0f)
                        )
                        animatorSet.setDuration(500L)
                        animatorSet.start()

                        binding?.rvMainContent?.requestFocus()

                        screenNumber++
                    } catch (_: Exception) {
                    }
                    return true
                }

                if (screenNumber == 2) {
                    try {
                        // A single row has nowhere to go, so the press is consumed; otherwise the
                        // second layout is applied and returning false lets the list move focus
                        // down.
                        if (seriesCategoriesAdapter != null && seriesCategoriesAdapter?.itemCount == 1) return true

                        constraintSetMainContent2.applyTo(binding?.layout)
                        checkQuickActionsSidebarVisibilityStatus()

                        screenNumber++
                    } catch (_: Exception) {
                    }
                    return false
                }
            }


            KeyEvent.KEYCODE_DPAD_LEFT -> {
                try {
                    // Left and right are ignored while a re-sort is loading.
                    if (isReLoadingContent) return true

                    if (currentFocus?.id == R.id.tab_series) {

                        // Moving between dashboard tabs uses the AppConst timestamp, which is
                        // shared beyond this fragment, so one throttle covers every tab move made
                        // through it.
                        val currentTime = System.currentTimeMillis()
                        if (currentTime - AppConst.DPAD_LAST_PRESSED_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD < AppConst.DPAD_PAUSE_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD)
                            return true

                        AppConst.DPAD_LAST_PRESSED_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD =
                            System.currentTimeMillis()

                        // In right-to-left locales left goes to the first visible one of the VPN
                        // and announcement items, or else to the profile; in left-to-right locales
                        // it goes to the movies tab.
                        if (Common.isSelectedLocaleRTL(requireContext()))
                            if ((requireContext() as DashboardTVActivity).binding?.cvVpn != null &&
                                (requireContext() as DashboardTVActivity).binding?.cvVpn?.visibility == View.VISIBLE
                            ) {
                                (requireContext() as DashboardTVActivity).binding?.cvVpn?.requestFocus()
                                return true
                            } else if ((requireContext() as DashboardTVActivity).binding?.cvAnnouncement != null &&
                                (requireContext() as DashboardTVActivity).binding?.cvAnnouncement?.visibility == View.VISIBLE
                            ) {
                                (requireContext() as DashboardTVActivity).binding?.cvAnnouncement?.requestFocus()
                                return true
                            } else
                                (requireContext() as DashboardTVActivity).binding?.cvProfile?.requestFocus()
                        else
                            (requireContext() as DashboardTVActivity).binding?.tabMovies?.requestFocus()

                        return true
                    }


                    if (currentFocus?.id == R.id.rl_outer) {

                        val currentTime = System.currentTimeMillis()
                        if (currentTime - DPADLastPressTimeVOD < DpadPauseTimeLeftRight) return true
                        DPADLastPressTimeVOD = currentTime
                        // Returns false after the throttle so the framework moves focus within the
                        // row, at most once per 150 ms.
                        return false

                    } else if (currentFocus?.id == R.id.rl_outer_top_slider &&
                        currentlySelectedFocusedItemIndexSliderAdapter == (seriesSliderAdapter?.itemCount
                            ?: 0) - 1 &&
                        Common.getCollapsibleSidebarMenuVisibilityStatus(contextt) == "visible" &&
                        AppConst.SHOW_HIDE_COLLAPSIBLE_SIDEBAR_IN_SETTINGS
                    ) {

                        // Left opens the sidebar from the last poster only in right-to-left
                        // locales; right does the same in left-to-right locales. In the other
                        // direction the press is passed on.
                        if (Common.isSelectedLocaleRTL(contextt)) {
                            Common.animationCompleteCallback(binding?.layout)
                            constraintSetQuickActionSidebar.applyTo(binding?.layout)

                            try {
                                // Refocus the current slider item shortly after the sidebar transition starts
                                Handler(Looper.getMainLooper())
                                    .postDelayed(Runnable {

                                        if (seriesSliderAdapter != null && seriesSliderAdapter?.itemCount !!> 0) {
                                            // Requests focus on a slider child by its child index:
                                            // child 0 when the stored index is below 1, the same
                                            // index for a poster before the last, and no request
                                            // when the index is the last poster.
                                            if (currentlySelectedFocusedItemIndexSliderAdapter < 1) binding?.rvSliderMovies?.getChildAt(
                                                0
                                            )?.requestFocus()
                                            else if (currentlySelectedFocusedItemIndexSliderAdapter != (seriesSliderAdapter?.itemCount
                                                    ?: 0) - 1
                                            ) binding?.rvSliderMovies?.getChildAt(
                                                currentlySelectedFocusedItemIndexSliderAdapter
                                            )?.requestFocus()
                                        }

                                    }, 50)

                            } catch (exx: Exception) {
                            }
                            return true
                        } else return false

                    }



                    // Left takes focus out of the sidebar back to the slider only in left-to-right
                    // locales; in right-to-left ones the press is consumed and focus stays.
                    if (currentFocus?.id == R.id.iv_view_all_categories ||
                        currentFocus?.id == R.id.iv_sort
                    ) {

                        if (!Common.isSelectedLocaleRTL(contextt)) {
                            Common.animationCompleteCallback(binding?.layout)
                            constraintSetHeadertitles.applyTo(binding?.layout)

                            binding?.rvSliderMovies?.requestFocus()

                            isSidebarOpened = false
                        }

                        return true

                    } else if (currentFocus?.id == R.id.cv_vpn) {

                        // From the VPN item in right-to-left locales, left hides the profile
                        // fragment and focuses the profile when AppConst.HARDCODED is set, or else
                        // goes to the announcement; in left-to-right locales focus returns to the
                        // series tab with its normal background.
                        if (Common.isSelectedLocaleRTL(contextt)) {
                            if (AppConst.HARDCODED) {
                                (activity as DashboardTVActivity?)?.hideProfileFragment()
                                (contextt as DashboardTVActivity).binding?.cvProfile?.requestFocus()
                                return true

                            } else {
                                (contextt as DashboardTVActivity).binding?.cvAnnouncement?.requestFocus()
                                return true
                            }
                        } else {
                            (contextt as DashboardTVActivity).binding?.tabSeries?.setBackgroundResource(
                                R.drawable.selector_header_titles
                            )
                            (contextt as DashboardTVActivity).binding?.tabSeries?.requestFocus()
                            return true
                        }

                    } else if (currentFocus?.id == R.id.cv_announcement) {

                        // From the announcement in right-to-left locales, left goes to the
                        // profile; otherwise to the VPN when it is enabled, or else back to the
                        // series tab.
                        if (Common.isSelectedLocaleRTL(contextt)) {
                            (activity as DashboardTVActivity?)?.hideProfileFragment()
                            (contextt as DashboardTVActivity).binding?.cvProfile?.requestFocus()
                            return true
                        } else if (AppConst.ENABLE_VPN) {
                            (contextt as DashboardTVActivity).binding?.cvVpn?.requestFocus()
                            return true
                        } else {
                            (contextt as DashboardTVActivity).binding?.tabSeries?.setBackgroundResource(
                                R.drawable.selector_header_titles
                            )

                            (contextt as DashboardTVActivity).binding?.tabSeries?.requestFocus()
                            return true
                        }
                    }

                } catch (_: Exception) {
                }

                return false
            }

            KeyEvent.KEYCODE_DPAD_RIGHT ->
                try {

                    if (isReLoadingContent) return true

                    if (currentFocus?.id == R.id.tab_series) {

                        val currentTime = System.currentTimeMillis()
                        if (currentTime - AppConst.DPAD_LAST_PRESSED_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD < AppConst.DPAD_PAUSE_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD) return true
                        AppConst.DPAD_LAST_PRESSED_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD =
                            System.currentTimeMillis()


                        // Right mirrors left: the movies tab in right-to-left locales, otherwise
                        // the first visible one of the VPN and announcement items, or else the
                        // profile.
                        if (Common.isSelectedLocaleRTL(requireContext()))
                            (requireContext() as DashboardTVActivity).binding?.tabMovies?.requestFocus()
                        else if ((requireContext() as DashboardTVActivity).binding?.cvVpn != null &&
                            (requireContext() as DashboardTVActivity).binding?.cvVpn?.visibility == View.VISIBLE
                        ) {
                            (requireContext() as DashboardTVActivity).binding?.cvVpn?.requestFocus()
                            return true
                        } else if ((requireContext() as DashboardTVActivity).binding?.cvAnnouncement != null &&
                            (requireContext() as DashboardTVActivity).binding?.cvAnnouncement?.visibility == View.VISIBLE
                        ) {
                            (requireContext() as DashboardTVActivity).binding?.cvAnnouncement?.requestFocus()
                            return true
                        } else
                            (requireContext() as DashboardTVActivity).binding?.cvProfile?.requestFocus()

                        return true
                    }

                    // After the throttle this branch ends and reaches the final return false, so
                    // the row moves focus itself.
                    if (currentFocus?.id == R.id.rl_outer) {

                        val currentTime = System.currentTimeMillis()
                        if (currentTime - DPADLastPressTimeVOD < DpadPauseTimeLeftRight) return true
                        DPADLastPressTimeVOD = currentTime

                    } else if (currentFocus?.id == R.id.rl_outer_top_slider &&
                        currentlySelectedFocusedItemIndexSliderAdapter == (seriesSliderAdapter?.itemCount
                            ?: 0) - 1 &&
                        Common.getCollapsibleSidebarMenuVisibilityStatus(contextt) == "visible" &&
                        AppConst.SHOW_HIDE_COLLAPSIBLE_SIDEBAR_IN_SETTINGS
                    ) {
                        // Right from the last poster opens the sidebar in left-to-right locales,
                        // focusing View all categories and fading in the labels.
                        if (!Common.isSelectedLocaleRTL(contextt)) {
                            Common.animationCompleteCallback(binding?.layout)
                            constraintSetQuickActionSidebar.applyTo(binding?.layout)

                            binding?.ivViewAllCategories?.requestFocus()
                            showQuickActionsSidebarText()

                            return true
                        } else return false

                    }
                    if (currentFocus?.id == R.id.iv_view_all_categories ||
                        currentFocus?.id == R.id.iv_sort
                    ) {
                        // Right takes focus out of the sidebar only in right-to-left locales; the
                        // press is consumed either way.
                        if (Common.isSelectedLocaleRTL(contextt)) {
                            Common.animationCompleteCallback(binding?.layout)
                            constraintSetHeadertitles.applyTo(binding?.layout)

                            binding?.rvSliderMovies?.requestFocus()
                            isSidebarOpened = false

                        }
                        return true
                    }

                } catch (_: Exception) {
                }


            KeyEvent.KEYCODE_BACK -> {

                try {
                    // Below API 33, back goes to the dashboard's backPressed and is consumed; from
                    // API 33 on it is not consumed here.
                    if (Build.VERSION.SDK_INT < 33) {
                        if (contextt is DashboardTVActivity)
                            (contextt as DashboardTVActivity).backPressed()
                        return true
                    } else return false
                } catch (_: Exception) {
                }
            }
        }
        return false
    }

    /**
     * Detaches the Firebase favourites listener only when a category screen was opened from here;
     * onStop detaches it on every stop.
     */
    override fun onPause() {
        super.onPause()
        // remove the series favorites listener while the fragment is paused
        if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            if (pauseAndActivateListenersFromResumePause) {
                try {
                    if (seriesFavoriteValueEventListener != null) {
                        firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)
                            ?.child(AppConst.CHILD_PATH_SERIES)
                            ?.removeEventListener(seriesFavoriteValueEventListener!!)
                    }
                } catch (ignored: Exception) {
                }
            }
        }
    }

    fun onReceiveFocusedItemIndexFromSliderAdapter(index: Int) {
        currentlySelectedFocusedItemIndexSliderAdapter = index
    }

    /**
     * Called with each newly focused row index. Without a favourites row the layout position is
     * one less than the index, so index 3 zooms position 2 and dims positions 1 and 3. Repeating
     * the currently zoomed index does nothing.
     */
    fun onReceiveRowIndex(index: Int) {
        shouldWorkZoomInAnimationOnVODTopTiles = false
        rowIndex = index
        if (index != currentlyZoomRecyclerViewIndex) {
            val nextAbove: Int = when {
                // this means favorite row is not showing, so just subtract -1 from index
                contextt is DashboardTVActivity && !AppConst.isSeriesFavoritesRowShowing -> {
                    index - 1
                }

                // for other all cases, return index
                else -> {
                    index
                }}

            animatePreviousRowIndexTitle(nextAbove)
            animateCurrentlySelectedRowIndexTitle(nextAbove, index)
            animateNextRowIndexTitle(nextAbove)
        }
    }

    /**
     * The first resume after onCreateView only clears fromOnCreate. Later resumes fade the layout
     * in when AppConst asks, refresh the sidebar and re-attach the Firebase listener, removing it
     * first so that it is registered only once.
     */
    override fun onResume() {
        super.onResume()

        if (fromOnCreate) {
            fromOnCreate = false
            return
        }

        try {
            if (AppConst.shouldAnimateFragmentOnResume) {
                binding?.layout?.startAnimation(fadeIn)
            }
        } catch (ignored: Exception) {
        }

        checkQuickActionsSidebarVisibilityStatus()

        // The favorites listener is detached on pause or stop, so it is attached again here.
        if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE && seriesFavoriteValueEventListener != null) {
            try {
                val favRef = firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)
                    ?.child(AppConst.CHILD_PATH_SERIES)
                favRef?.removeEventListener(seriesFavoriteValueEventListener!!)
                favRef?.addValueEventListener(seriesFavoriteValueEventListener!!)
            } catch (ignored: Exception) {
            }
        }

        try {
            // we will work on this block only if customDialog is showing
            if (customDialogSeriesCategories != null && customDialogSeriesCategories != null && customDialogSeriesCategories!!.isShowing) {
                customDialogSeriesCategories?.notifyCategoriesAdapter()
                if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                    if (pauseAndActivateListenersFromResumePause) {
                        pauseAndActivateListenersFromResumePause = false
                        try {
                            if (seriesFavoriteValueEventListener != null) {
                                firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)
                                    ?.child(AppConst.CHILD_PATH_SERIES)
                                    ?.removeEventListener(seriesFavoriteValueEventListener!!)
                            }
                        } catch (ignored: Exception) {
                        }

                        // we will be removing listener on onPause() and will assign new listener to it on onResume()
                        try {
                            firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)
                                ?.child(AppConst.CHILD_PATH_SERIES)?.addValueEventListener(
                                    seriesFavoriteValueEventListener!!
                                )
                        } catch (ignored: Exception) {
                        }
                    }
                }

                // update lists in customDialog
                if (AppConst.favoriteStatusUpdatedInAllSeriesAdapter == "true") {
                    rowIndex = -1
                    AppConst.favoriteStatusUpdatedInAllSeriesAdapter = ""
                    if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                        updateSeriesFavoritesInAdapterFromLocalDB("popup", "", "", 0)
                    }
                }
            }
        } catch (ignored: Exception) {
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * In Firebase mode the listener is detached on every stop; onResume attaches it again.
     */
    override fun onStop() {
        super.onStop()
        // remove the series favorites listener while the fragment is stopped
        if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            try {
                if (seriesFavoriteValueEventListener != null) {
                    firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)
                        ?.child(AppConst.CHILD_PATH_SERIES)
                        ?.removeEventListener(seriesFavoriteValueEventListener!!)
                }
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Returns focus to the tab, marks the dashboard as loading and reloads with
     * shouldNotifyDashboard false. isSortingDialogBoxButtonClicked is set only here, so the
     * dialog's dismissal scrolls to the top only after the sort actually changed.
     */
    fun performSorting() {
        isSortingDialogBoxButtonClicked = true
        isReLoadingContent = true
        screenNo0_dpadUP()

        if (contextt is DashboardTVActivity) {
            (contextt as DashboardTVActivity).setLoadingSeriesContent(true)
        }
        mainContentRecyclerView(false)
    }

    fun removeFavoriteRowFromAdapter() {
        seriesCategoriesAdapter?.removeFavoritesRowFromAdapter(rowIndex, 0)
    }

    /**
     * Dims the title of the row at rowIndex, the raw index with no favourites shift, but only
     * while some row is zoomed and that row is laid out.
     */
    fun resetAnimationOnCurrentlySelectedRowIndexTitleAsBackKeyPressedByUser() {
        try {
            if (currentlyZoomRecyclerViewIndex >= 0 && layoutManagerMainContent != null && layoutManagerMainContent!!.findViewByPosition(rowIndex) != null && layoutManagerMainContent!!.findViewByPosition(
                    rowIndex
                )!!.findViewById<View>(R.id.category_name) != null
            ) {
                val categoryName: TextView? = layoutManagerMainContent?.findViewByPosition(rowIndex)?.findViewById(R.id.category_name)
                if (contextt != null) {

                    if (categoryName != null) {
                        categoryName.setTextColor(Common.getColorAccordingToTheme(contextt!!, R.attr.blackAndWhiteText))
                    }
                    if (categoryName != null) {
                        categoryName.setPadding(0, 0, 0, 0)
                    }
                    if (categoryName != null) {
                        categoryName.clearAnimation()
                    }
                    if (categoryName != null) {
                        categoryName.alpha = 0.5f
                    }
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * With a row focused, that row's posters go to position 1; otherwise the fragment steps back
     * from the rows to the slider.
     */
    fun resetFocus() {
        if (rowIndex >= 1) {
            try {
                binding?.rvMainContent?.focusedChild?.findViewById<DpadRecyclerView>(R.id.mainRecyclerView)?.setSelectedPosition(1)
            } catch (ignored: Exception) {
            }
        } else {
            screenNo1_dpadUP(false)
        }
    }

    /**
     * Does nothing while the slider is empty; otherwise it clears rowIndex, returns the slider to
     * its first poster and calls clearChildIndexFocusMap on the rows adapter.
     */
    fun resetRowIndex() {
        if (seriesSliderAdapter != null && seriesSliderAdapter!!.itemCount > 0) {
            rowIndex = -1
            resetSliderAdapterPosition()
            seriesCategoriesAdapter?.clearChildIndexFocusMap()
        }
    }

    /**
     * Returns focus to the series tab, resets the poster background colour and sets screen 0. When
     * the sidebar had been opened and is enabled, the rows are rebuilt 400 ms later: their views
     * are re-enabled, the adapter reattached, the tab state restored and the saved scroll
     * positions in AppConst cleared.
     */
    fun screenNo0_dpadUP() {
        try {
            AppConst.shouldRefreshSeriesFragmentAdapters = true

            shouldWorkZoomInAnimationOnVODTopTiles = true

            (contextt as DashboardTVActivity).binding?.tabSeries?.setBackgroundResource(R.drawable.selector_header_titles)
            (contextt as DashboardTVActivity).binding?.tabSeries?.requestFocus()

            // whichever screen, it is, just return to default background
            Common.setDefaultThemeBackgroundColor(binding?.posterBGColorPalleteView!!)

            checkQuickActionsSidebarVisibilityStatus()

            screenNumber = 0

            if (AppConst.SHOW_HIDE_COLLAPSIBLE_SIDEBAR_IN_SETTINGS && Common.getCollapsibleSidebarMenuVisibilityStatus(contextt) == "visible" && isSidebarOpened) {
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        try {
                            (activity as DashboardTVActivity?)?.enableDisableViewRecursively(binding?.rvMainContent, true)
                            binding?.rvMainContent?.focusedChild?.findViewById<DpadRecyclerView>(R.id.mainRecyclerView)
                                ?.setSelectedPosition(0)
                            binding?.rvMainContent?.adapter = seriesCategoriesAdapter

                            (contextt as DashboardTVActivity?)!!.setTabsFocusableAgain()
                            (contextt as DashboardTVActivity?)!!.clearSelectedTabBackground()
                            // With posters in the slider the tab text is zoomed; with none, the
                            // tab is marked selected and focused.
                            if (seriesSliderAdapter?.itemCount != 0) {
                                (contextt as DashboardTVActivity?)!!.setZoomAnimationOnSelectedTabText(
                                    null, null, R.id.tab_series
                                )
                            } else {
                                (contextt as DashboardTVActivity?)!!.setSelectedTabBackground()
                                (contextt as DashboardTVActivity?)!!.requestFocusOnSelectedTab()
                            }
                            AppConst.lastSavedDPadRecyclerViewScrollPositions = ""
                            AppConst.lastSavedDPadRecyclerViewCapturePosition = ""
                        } catch (ignored: Exception) {
                        }
                    }, 400)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Steps back from the rows to the slider: the as-inflated layout is applied to layout2, the
     * dashboard header items fade in over 1 s, the shadows fade out over 0.5 s, the first row's
     * title is restored, and the zoom index is reset so the next row zoom uses the first-row
     * variant.
     */
    fun screenNo1_dpadUP(isBackPressed: Boolean) {
        try {
            // Bring the header section back into view
            Common.animationCompleteCallback(binding?.layout2)
            constraintSetHeadertitles.applyTo(binding?.layout2)
            Common.unBlockFocus(binding?.rvSliderMovies)
            checkQuickActionsSidebarVisibilityStatus()
            (contextt as DashboardTVActivity).showHeaderSection()
            val mAnimatorSet = AnimatorSet()
            val objectAnimator1 = ObjectAnimator.ofFloat(
                (contextt as DashboardTVActivity).binding?.containerHeader,
                "alpha", 0f, 1f
            )
            val objectAnimator2 = ObjectAnimator.ofFloat(
                (contextt as DashboardTVActivity).binding?.ivLogo,
                "alpha", 0f, 1f
            )
            val objectAnimator3 = ObjectAnimator.ofFloat(
                (contextt as DashboardTVActivity).binding?.cvProfile,
                "alpha", 0f, 1f
            )
            val objectAnimator4 = ObjectAnimator.ofFloat(
                (contextt as DashboardTVActivity).binding?.cvAnnouncement,
                "alpha", 0f, 1f
            )
            val objectAnimator5 = ObjectAnimator.ofFloat(
                (contextt as DashboardTVActivity).binding?.announcementDot,
                "alpha", 0f, 1f
            )
            val objectAnimator6 = ObjectAnimator.ofFloat(
                (contextt as DashboardTVActivity).binding?.cvVpn,
                "alpha", 0f, 1f
            )
            mAnimatorSet.playTogether(
                objectAnimator1,
                objectAnimator2,
                objectAnimator3,
                objectAnimator4,
                objectAnimator5,
                objectAnimator6
            )
            mAnimatorSet.duration = 1000
            mAnimatorSet.start()

            //Shadow view bottom and top ka fade out
            val mAnimatorSetShadows = AnimatorSet()
            val animationShadowTop =
                ObjectAnimator.ofFloat(binding?.viewParentTopShadow, "alpha", 1f, 0f)
            val animtionShadowbottom =
                ObjectAnimator.ofFloat(binding?.viewParentBottomShadow, "alpha", 1f, 0f)
            mAnimatorSetShadows.playTogether(animationShadowTop, animtionShadowbottom)
            mAnimatorSetShadows.duration = 500
            mAnimatorSetShadows.start()

            hideOverlayMainContentFirstRow(isBackPressed)

            currentlyZoomRecyclerViewIndex = -1
            binding?.rvSliderMovies?.requestFocus()
            screenNumber--
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Steps back from the second rows layout to the first. With favourites showing and rowIndex 1,
     * the slider slides in from -40 px over 200 ms, the first rows layout returns and screenNumber
     * drops from 3 to 2; with rowIndex 3 nothing changes. A back press first forces screen 3 and
     * row 0, so the step always happens.
     */
    fun screenNo2_dpadUP(fromBackpress: Boolean) {
        try {
            if (fromBackpress) {
                screenNumber = 3;
                binding?.rvMainContent?.setSelectedPosition(0);
            }
            //jad we pressin up key
            var rvMainContentIndex = 0
            if (AppConst.isSeriesFavoritesRowShowing) {
                rvMainContentIndex = 1
            } else {
                rvMainContentIndex = 2
            }
            if (rowIndex == rvMainContentIndex || fromBackpress || isFavoritesRowRemoved) {
                if (isFavoritesRowRemoved) {
                    isFavoritesRowRemoved = false
                }
                binding?.rvSliderMovies?.visibility = View.VISIBLE
                val animation = ObjectAnimator.ofFloat(
                    binding?.rvSliderMovies,
                    "translationY", -40f, 0f
                )
                animation!!.duration = 200
                animation!!.start()

                constraintSetMainContent.applyTo(binding?.layout2)
                checkQuickActionsSidebarVisibilityStatus()
                screenNumber--
            }
        } catch (e: java.lang.Exception) {
        }
    }


    /**
     * After 100 ms it selects row 0, scrolls that row's posters to the start and focuses it, then
     * does the same scroll for row 1 and reads rowIndex from the integer tag on its categoryText.
     * A row 1 that is not laid out is skipped. isAdapterBusyDownloadingData stays true for one
     * second meanwhile.
     */
    fun scrollRecyclerviewToTop() {
        if (binding?.rvMainContent != null) binding?.rvMainContent?.postDelayed({
            try {
                binding!!.rvMainContent.setSelectedPosition(0)
                seriesCategoriesAdapter!!.isAdapterBusyDownloadingData = true
                val childVH1 =
                    binding!!.rvMainContent.findViewHolderForAdapterPosition(0) as SeriesCategoriesAdapter.ViewHolder
                val gman1 =
                    childVH1.itemView.findViewById<DpadRecyclerView>(R.id.mainRecyclerView).layoutManager as LinearLayoutManager?
                gman1!!.scrollToPositionWithOffset(0, 0)
                val second = binding!!.rvMainContent.findViewHolderForAdapterPosition(0)
                second!!.itemView.requestFocus()
                if (seriesCategoriesAdapter!!.itemCount >= 1) {
                    val childVH =
                        binding!!.rvMainContent
                            .findViewHolderForAdapterPosition(1) as SeriesCategoriesAdapter.ViewHolder?
                    if (childVH != null) {
                        val categoryText = childVH.itemView.findViewById<TextView>(R.id.categoryText)
                        rowIndex = categoryText.tag.toString().toInt()
                        val mRecyclerView =
                            childVH.itemView.findViewById<DpadRecyclerView>(R.id.mainRecyclerView)
                        mRecyclerView.smoothScrollToPosition(0)
                        firstPositionFromAdapter = 0
                        val gman =
                            mRecyclerView.layoutManager as LinearLayoutManager?
                        gman!!.scrollToPositionWithOffset(0, 0)
                        firstPositionFromAdapter = 0
                    }
                    Handler().postDelayed({ seriesCategoriesAdapter!!.isAdapterBusyDownloadingData = false }, 1000)
                }
            } catch (e: java.lang.Exception) {
            }
        }, 100)
    }


    /**
     * The dismiss listener fires for Submit, Cancel and back alike, and hides the shadow each
     * time.
     */
    fun showSortingDialog() {
        val dialog: Dialog = CustomDialogSorting(requireActivity())
        dialog.setCancelable(true)
        dialog.show()

        try {
            if (contextt is DashboardTVActivity) {
                (contextt as DashboardTVActivity).showDialogShadow()
            }
        } catch (e: java.lang.Exception) {
        }

        dialog.setOnDismissListener {
            try {
                val activity = requireActivity()
                if (activity is DashboardTVActivity) {
                    activity.hideDialogShadow()
                }
                if (isSortingDialogBoxButtonClicked) {
                    isSortingDialogBoxButtonClicked = false
                    scrollRecyclerviewToTop()
                }
            } catch (e: java.lang.Exception) {
            }
        }
    }

    /**
     * Forwards to the focused row's poster adapter; with no focused row the cast throws and
     * nothing happens.
     */
    fun updateFavoriteStatusInPopUpWindow() {
        try {
            val rvMainContent = binding?.rvMainContent
            val mRecyclerView =
                rvMainContent?.focusedChild?.findViewById<DpadRecyclerView>(R.id.mainRecyclerView)
            val mainRVAdapter = mRecyclerView?.adapter as SeriesPosterAdapter
            mainRVAdapter.updateFavoriteStatusInPopUpWindow()
        } catch (ex: java.lang.Exception) {
        }
    }


    /**
     * With local favourites, the row is rebuilt through updateAdapterAfterResume. Without any, the
     * refresh depends on where the fragment resumed from (search or top picks) or else on
     * rowIndex. AppConst.isSeriesFragmentResumedFrom is cleared in every case.
     */
    fun updateSeriesAdapterAfterResume(categoryID: String?, streamIDList: ArrayList<String>) {
        if (!AppConst.seriesFavoriteMapLocalDB.isEmpty()) {
            val smc: SeriesModelClass =
                createAndReturnFavoriteModel()
            seriesCategoriesAdapter?.updateAdapterAfterResume(smc, rowIndex, categoryID, streamIDList)
        } else {
            AppConst.isSeriesFavoritesRowShowing = false
            // Resumed from search or from the top picks row
            if (AppConst.isSeriesFragmentResumedFrom == "search" || AppConst.isSeriesFragmentResumedFrom == "Top_Picks_Adapter") {
                if (contextt is DashboardTVActivity) {
                    (contextt as DashboardTVActivity).notifyTopPicksAdapterAfterResume(streamIDList)
                    (contextt as DashboardTVActivity).notifySeriesContinueWatchingAdapter()
                    seriesCategoriesAdapter?.removeFavoritesRowFromTopPicks()
                }
            } else {
                // rowIndex 0 refreshes the row of categoryID, and rowIndex 1 every row holding the
                // stream ids, each after the favourites row is removed.
                if (rowIndex == 0) {
                    removeFavoriteRowAndNotifyAdapter(streamIDList)
                    (contextt as DashboardTVActivity).notifySeriesRowWithCategoryID(categoryID!!)
                } else if (rowIndex == 1) {
                    if (contextt is DashboardTVActivity) {
                        removeFavoriteRowAndNotifyAdapter(streamIDList)
                        (contextt as DashboardTVActivity).notifyAllRowsWithMatchingStreamIDSeries(streamIDList)
                    }
                } else {
                    // Other row indexes act only when no resume source is recorded.
                    if (AppConst.isSeriesFragmentResumedFrom == "" && contextt is DashboardTVActivity) {
                        seriesCategoriesAdapter?.removeFavoriteRow()
                        (contextt as DashboardTVActivity).notifyTopPicksAdapter()
                        (contextt as DashboardTVActivity).notifySeriesContinueWatchingAdapter()
                        (contextt as DashboardTVActivity).notifyAllRowsWithMatchingStreamIDSeries(streamIDList)
                    }
                }
            }
        }
        AppConst.isSeriesFragmentResumedFrom = ""
    }

    /**
     * Like updateSeriesAdapterAfterResume for a return from the search screen, but top picks and
     * continue watching are always refreshed afterwards.
     */
    fun updateSeriesAdapterFromMasterSearch() {
        if (!AppConst.seriesFavoriteMapLocalDB.isEmpty()) {
            val smc: SeriesModelClass =
                createAndReturnFavoriteModel()
            seriesCategoriesAdapter?.updateAdapterFromTopPicks(smc)
        } else {
            AppConst.isSeriesFavoritesRowShowing = false
            seriesCategoriesAdapter?.removeFavoritesRowFromTopPicks()
        }
        AppConst.isSeriesFragmentResumedFrom = ""
        (context as DashboardTVActivity).notifyTopPicksAdapter()
        (context as DashboardTVActivity).notifySeriesContinueWatchingAdapter()
    }

    /**
     * With local favourites, the row is rebuilt and added at rowIndex. Without any, the row is
     * removed and the dashboard is notified by caller: "popup" and "" refresh top picks, continue
     * watching and the rows; "continue_watching" skips continue watching; "top_picks" skips top
     * picks; any other value does only the removal. Rows are matched with a two-item list of
     * stream id and category id, nulls becoming empty strings.
     */
    fun updateSeriesFavoritesInAdapterFromLocalDB(
        calledFrom: String?,
        categoryID: String?,
        streamID: String?,
        position: Int
    ) {
        if (AppConst.seriesFavoriteMapLocalDB.isNotEmpty()) {
            val smc = createAndReturnFavoriteModel()
            seriesCategoriesAdapter?.addFavoritesInAdapter(
                smc, rowIndex, calledFrom, categoryID, streamID)
        } else {
            AppConst.isSeriesFavoritesRowShowing = false
            seriesCategoriesAdapter?.removeFavoritesRowFromAdapter(rowIndex, position)
            when (calledFrom) {
                "popup" -> {
                    if (contextt is DashboardTVActivity) {
                        (contextt as DashboardTVActivity).notifyTopPicksAdapter(streamID)
                        (contextt as DashboardTVActivity).notifySeriesContinueWatchingAdapterFavorites(
                            streamID)
                        (contextt as DashboardTVActivity).notifyAllRowsWithMatchingStreamIDSeries(
                            arrayListOf(streamID.orEmpty(), categoryID.orEmpty())
                        )
                    }
                }

                "continue_watching" -> {
                    if (contextt is DashboardTVActivity) {
                        (contextt as DashboardTVActivity).notifyTopPicksAdapter(streamID)
                        (contextt as DashboardTVActivity).notifyAllRowsWithMatchingStreamIDSeries(
                            arrayListOf(streamID.orEmpty(), categoryID.orEmpty())
                        )
                    }
                }

                "" -> {
                    if (contextt is DashboardTVActivity) {
                        (contextt as DashboardTVActivity).notifyTopPicksAdapter(streamID)
                        (contextt as DashboardTVActivity).notifySeriesContinueWatchingAdapterFavorites(
                            streamID)
                        (contextt as DashboardTVActivity).notifyAllRowsWithMatchingStreamIDSeries(
                            arrayListOf(streamID.orEmpty(), categoryID.orEmpty())
                        )
                    }
                }

                "top_picks" -> {
                    if (contextt is DashboardTVActivity) {
                        (contextt as DashboardTVActivity).notifySeriesContinueWatchingAdapterFavorites(
                            streamID)
                        (contextt as DashboardTVActivity).notifyAllRowsWithMatchingStreamIDSeries(
                            arrayListOf(streamID.orEmpty(), categoryID.orEmpty())
                        )
                    }
                }
            }
        }
    }

    /**
     * Zooms the title of the first laid-out row. A bottom padding of 0 marks an unzoomed title, so
     * a second call does not restart the animation; the padding then grows to 12 px over 300 ms,
     * which zoomOutCategoriesTitle undoes.
     */
    fun zoomInCategoriesTitle(index: Int) {
        try {
            if (shouldWorkZoomInAnimationOnVODTopTiles) {
                if (layoutManagerMainContent?.getChildAt(0)?.findViewById<View>(R.id.category_name) != null) {
                    val tv: TextView? =
                        layoutManagerMainContent?.getChildAt(0)?.findViewById<View>(R.id.category_name) as TextView?

                    if (tv != null) {

                        if (tv.paddingBottom == 0) {
                            contextt?.let {
                                tv.setTextColor(Common.getColorAccordingToTheme(it, R.attr.blackAndWhiteText))
                                tv.alpha = 1F
                                tv.startAnimation(zoom_in_categories_title)
                            }

                            val anim = ValueAnimator.ofInt(0, 12)
                            anim.duration = 300
                            anim.addUpdateListener { valueAnimator ->
                                tv.setPadding(
                                    tv.paddingLeft,
                                    tv.paddingTop,
                                    tv.paddingRight,
                                    valueAnimator.animatedValue as Int
                                )
                            }
                            anim.start()
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }

        // Collapse quick action sidebar when zooming in
        collapseQuickActionsSidebar()
    }

    /**
     * A padded title animates its padding back to 0 over 300 ms; the title is dimmed to alpha 0.5
     * even when it was not zoomed.
     */
    fun zoomOutCategoriesTitle(index: Int) {
        try {
            if (layoutManagerMainContent?.getChildAt(0)
                    ?.findViewById<View>(R.id.category_name) != null
            ) {
                val tv: TextView? =
                    layoutManagerMainContent?.getChildAt(0)
                        ?.findViewById<View>(R.id.category_name) as TextView?

                if (tv != null) {
                    if (tv.paddingBottom > 0) {
                        contextt?.let {
                            tv.setTextColor(Common.getColorAccordingToTheme(it, R.attr.blackAndWhiteText))
                            tv.startAnimation(zoom_out_categories_title)
                        }
                        val anim = ValueAnimator.ofInt(tv.paddingBottom, 0)
                        anim.duration = 300
                        anim.addUpdateListener { valueAnimator ->
                            tv.setPadding(
                                tv.paddingLeft,
                                tv.paddingTop,
                                tv.paddingRight,
                                valueAnimator.animatedValue as Int
                            )
                        }
                        anim.start()
                    }
                    tv.alpha = .5f
                }
            }

        } catch (e: Exception) {
        }

        // Collapse quick action sidebar when zooming out
        collapseQuickActionsSidebar()
    }


    /**
     * Full-screen popup listing categoriesList as the last load left it; as an inner class it
     * reads the fragment's list, scope and context directly.
     */
    inner class CustomDialogSeriesCategories(context: Activity) : Dialog(context) {

        var rvCategories: DpadRecyclerView? = null
        var tvNoLiveCategoryAvailable: TextView? = null
        var movieSeriesCategoryAdapter: MovieSeriesCategoryAdapter? = null
        private var tvTitle: TextView? = null
        var containerLoadingCategories: LinearLayout? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.categories_popup_tv_guide)
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT in both directions, and the null
            // background lets the layout draw its own.
            this@CustomDialogSeriesCategories.window?.setLayout(-1, -1)
            this@CustomDialogSeriesCategories.window?.setBackgroundDrawable(null)
            containerLoadingCategories =
                findViewById(R.id.container_loading_categories)
            rvCategories = findViewById(R.id.rv_categories)
            tvNoLiveCategoryAvailable = findViewById(R.id.tv_no_record_found)
            tvTitle = findViewById(R.id.tv_title)

            tvTitle?.text = getString(R.string.series_categories)


            loadCategoriesFromDB()

        }

        /**
         * Runs in the fragment's lifecycleScope, so it stops with the fragment. categoriesList is
         * replaced by the lock-marked version when that is non-empty, and the replacement stays
         * for later popups; the adapter receives it with the adult field added. An empty list or
         * any exception shows the no-record text.
         */
        private fun loadCategoriesFromDB() {
            lifecycleScope.launch(Dispatchers.Main) {
                try {
                    if (categoriesList.isNotEmpty()) {
                        if (Common.addVODCategoryLockToTrue(contextt, categoriesList).isNotEmpty()) {
                            categoriesList =
                                Common.addVODCategoryLockToTrue(contextt, categoriesList)
                        }
                        activity?.runOnUiThread {
                            movieSeriesCategoryAdapter = MovieSeriesCategoryAdapter(
                                contextt,
                                "series",
                                Common.addCustomFieldForAdultToCategories(categoriesList),
                                "",
                                lifecycleScope,
                                Common.repo
                            )


                            setupCategoriesRecyclerView()
                            containerLoadingCategories?.visibility = View.GONE
                            if (movieSeriesCategoryAdapter?.itemCount!! > 0) {
                                tvNoLiveCategoryAvailable?.visibility = View.GONE
                            } else {
                                tvNoLiveCategoryAvailable?.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        tvNoLiveCategoryAvailable?.visibility = View.VISIBLE
                        containerLoadingCategories?.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    containerLoadingCategories?.visibility = View.GONE
                    tvNoLiveCategoryAvailable?.visibility = View.VISIBLE
                    e.printStackTrace()
                }
            }
        }

        /**
         * Spacing comes from dimension resources. The extra end space of the list's own height
         * lays out a screenful of entries beyond the visible end, and the parent keyline and child
         * anchor, both at 50%, keep the focused entry in the vertical middle. Focus may leave
         * through both ends and both sides.
         */
        fun setupCategoriesRecyclerView() {

            if (rvCategories != null) {
                rvCategories?.addItemDecoration(
                    DpadGridSpacingDecoration.create(
                        rvCategories?.resources?.getDimensionPixelOffset(R.dimen.horizontal_item_spacing)!!,
                        rvCategories?.resources?.getDimensionPixelOffset(
                            R.dimen.perpendicular_item_spacing_player_channel_list
                        )!!,
                        rvCategories?.resources?.getDimensionPixelOffset(
                            R.dimen.horizontal_edge_spacing_player_channel_list
                        )!!
                    )
                )
            }

            rvCategories?.setExtraLayoutSpaceStrategy(object : ExtraLayoutSpaceStrategy {
                override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int = 0
                override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int =
                    rvCategories?.height ?: 0
            })

            val focusEdgeAlignedToStart =
                ParentAlignment(
                    ParentAlignment.Edge.MIN,
                    0,
                    0.5f,
                    false,
                    false
                )

            val focusEdgeAlignedToEnd = ChildAlignment(
                0, 0.5f, false, false, false
            )

            rvCategories?.setParentAlignment(focusEdgeAlignedToStart, true)
            rvCategories?.setChildAlignment(focusEdgeAlignedToEnd, true)

            val interpolator = LinearInterpolator()
            rvCategories?.setSmoothScrollBehavior(
                object : DpadRecyclerView.SmoothScrollByBehavior {
                    override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int =
                        RecyclerView.UNDEFINED_DURATION

                    override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator =
                        interpolator
                }
            )

            rvCategories?.setHasFixedSize(true)


            rvCategories?.setFocusOutAllowed(true, true)
            rvCategories?.setFocusOutSideAllowed(true, true)
            rvCategories?.adapter = movieSeriesCategoryAdapter

            rvCategories?.addOnScrollListener(object : RecyclerView.OnScrollListener() {})
        }

        /**
         * Refreshes only the first entry of the popup list.
         */
        fun notifyCategoriesAdapter() {
            try {
                movieSeriesCategoryAdapter?.notifyItemChanged(0)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Sort codes are "0" default, "1" recently added, "2" A–Z and "3" Z–A; they are read with
     * Common.getSeriesSubCatSort and written under the "SeriesSort" key. Any other stored value
     * leaves every radio button unchecked.
     */
    inner class CustomDialogSorting(private val c: Activity) : Dialog(c) {
        private var containerTitle: TextView? = null
        private var containerDefault: LinearLayout? = null
        private var containerRecentlyAdded: LinearLayout? = null
        private var containerAscending: LinearLayout? = null
        private var containerDescending: LinearLayout? = null
        private var tvDefault: TextView? = null
        private var tvRecentlyAdded: TextView? = null
        private var tvAscending: TextView? = null
        private var tvDescending: TextView? = null
        private var rbDefault: RadioButton? = null
        private var rbRecentlyAdded: RadioButton? = null
        private var rbAscending: RadioButton? = null
        private var rbDescending: RadioButton? = null
        private var btnCancel: LinearLayout? = null
        private var btnSubmit: LinearLayout? = null

        /**
         * Empty until an option is clicked, so Submit without a choice only dismisses the dialog.
         */
        private var sorting = ""
        private var finalSortingSubtitleTextToUpdate = ""

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.dialog_sorting)
            this@CustomDialogSorting.window?.setLayout(-1, -1)
            this@CustomDialogSorting.window?.setBackgroundDrawable(null)
            containerTitle = findViewById(R.id.container_title)
            containerDefault = findViewById(R.id.container_default)
            containerRecentlyAdded = findViewById(R.id.container_recently_added)
            containerAscending = findViewById(R.id.container_ascending)
            containerDescending = findViewById(R.id.container_descending)
            tvDefault = findViewById(R.id.tv_default)
            tvRecentlyAdded = findViewById(R.id.tv_recently_added)
            tvAscending = findViewById(R.id.tv_ascending)
            tvDescending = findViewById(R.id.tv_descending)
            rbDefault = findViewById(R.id.rb_default)
            rbRecentlyAdded = findViewById(R.id.rb_recently_added)
            rbAscending = findViewById(R.id.rb_ascending)
            rbDescending = findViewById(R.id.rb_descending)
            btnCancel = findViewById(R.id.btn_cancel)
            btnSubmit = findViewById(R.id.btn_submit)

            containerTitle?.text = "Series sorting"

            when (Common.getSeriesSubCatSort(contextt)) {
                "0" -> setSortingAsDefault()
                "1" -> setSortingAsRecentlyAdded()
                "2" -> setSortingAsAscendingOrder()
                "3" -> setSortingAsDescendingOrder()
            }


            containerDefault?.setOnClickListener { v: View ->
                sorting = "0"
                setSortingAsDefault()
                finalSortingSubtitleTextToUpdate = getString(R.string.defaultt)
            }

            containerRecentlyAdded?.setOnClickListener { v: View ->
                sorting = "1"
                setSortingAsRecentlyAdded()
                finalSortingSubtitleTextToUpdate =
                    getString(R.string.recently_added)
            }

            containerAscending?.setOnClickListener { v: View ->
                sorting = "2"
                setSortingAsAscendingOrder()
                finalSortingSubtitleTextToUpdate = "A - Z"
            }

            containerDescending?.setOnClickListener { v: View ->
                sorting = "3"
                setSortingAsDescendingOrder()
                finalSortingSubtitleTextToUpdate = "Z - A"
            }

            // Stores the chosen sorting and re-sorts only when it changed
            btnSubmit?.setOnClickListener {
                try {
                    // Writes and reloads only when a choice was made and it differs from the
                    // stored value; the dialog is dismissed either way.
                    if (sorting.isNotEmpty() && Common.getSeriesSubCatSort(contextt) != sorting) {
                        // Mode 0 is Context.MODE_PRIVATE, and apply() writes to disk
                        // asynchronously.
                        contextt?.getSharedPreferences(AppConst.SETTINGS_SHARED_PREFERENCE, 0)
                            ?.edit()
                            ?.putString("SeriesSort", sorting)
                            ?.apply()
                        performSorting()
                    }
                    dismiss()
                } catch (e: Exception) {
                }
            }

            btnCancel?.setOnClickListener {
                try {
                    dismiss()
                } catch (e: Exception) {
                }
            }
        }

        /**
         * Each of the four setters checks exactly one radio button and clears the other three.
         */
        private fun setSortingAsAscendingOrder() {
            rbDefault?.isChecked = false
            rbRecentlyAdded?.isChecked = false
            rbAscending?.isChecked = true
            rbDescending?.isChecked = false
        }

        private fun setSortingAsDefault() {
            rbRecentlyAdded?.isChecked = false
            rbDefault?.isChecked = true
            rbAscending?.isChecked = false
            rbDescending?.isChecked = false
        }

        private fun setSortingAsRecentlyAdded() {
            rbRecentlyAdded?.isChecked = true
            rbDefault?.isChecked = false
            rbAscending?.isChecked = false
            rbDescending?.isChecked = false
        }

        private fun setSortingAsDescendingOrder() {
            rbRecentlyAdded?.isChecked = false
            rbDefault?.isChecked = false
            rbAscending?.isChecked = false
            rbDescending?.isChecked = true
        }
    }

    /**
     * This is the fragment-level listener. It matches on view id. Focusing either quick-action
     * icon shows both labels and marks the sidebar open before moving focus to that action.
     */
    inner class OnFocusChangeAccountListener : View.OnFocusChangeListener {
        /**
         * Focus loss is ignored; a highlight is replaced when the other icon gains focus or
         * cleared by collapseQuickActionsSidebar.
         */
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (hasFocus) {
                try {
                    if (v?.id == null)
                        return
                    else if (v.id == R.id.iv_view_all_categories) {
                        binding?.tvViewAllCategories?.visibility = View.VISIBLE
                        binding?.tvSort?.visibility = View.VISIBLE
                        isSidebarOpened = true
                        currentFocusOnQuickActionsViewAllCategories()

                    } else if (v.id == R.id.iv_sort) {
                        isSidebarOpened = true
                        binding?.tvViewAllCategories?.visibility = View.VISIBLE
                        binding?.tvSort?.visibility = View.VISIBLE
                        currentFocusOnQuickActionsSort()

                    }
                } catch (_: Exception) {

                }

            }
        }
    }

}
