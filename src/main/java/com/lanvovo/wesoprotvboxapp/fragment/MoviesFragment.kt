/*
 * Builds the Movies tab of a TV dashboard. It shows a top slider of movies and, below it, a
 * vertical list of category rows, each holding posters, all driven by D-pad keys passed to
 * onKeyDown. onCreateView clones four constraint sets and calls initFirstTimeCode, which
 * configures both DpadRecyclerViews and starts mainContentRecyclerView. That coroutine reads
 * categories on the IO dispatcher, builds rows ten at a time through traverseDataAndReturnList,
 * and gives them to MovieCategoriesAdapter; later pages are fetched when focus reaches the last
 * row. The field screenNumber (0 to 3) records how deep focus is, and the key handler and the
 * screenNo*_dpadUP methods move it while swapping layouts and showing or hiding the dashboard
 * header. A favourites row with category ID "-1" is kept in step either from a local map in
 * AppConst or from a Firebase listener that is detached and re-attached across onPause, onResume
 * and onStop.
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
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.rubensousa.dpadrecyclerview.ChildAlignment
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy
import com.rubensousa.dpadrecyclerview.OnViewHolderSelectedListener
import com.rubensousa.dpadrecyclerview.ParentAlignment
import com.rubensousa.dpadrecyclerview.spacing.DpadLinearSpacingDecoration
import com.lanvovo.wesoprotvboxapp.BuildConfig
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.activity.ViewAllVODActivity
import com.lanvovo.wesoprotvboxapp.adapter.MovieCategoriesAdapter
import com.lanvovo.wesoprotvboxapp.adapter.MoviePosterAdapter
import com.lanvovo.wesoprotvboxapp.adapter.MovieSeriesCategoryAdapter
import com.lanvovo.wesoprotvboxapp.adapter.MoviesSliderAdapter
import com.lanvovo.wesoprotvboxapp.databinding.FragmentMoviesBinding
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.model.MoviesModelClass
import com.lanvovo.wesoprotvboxapp.model.RecentMoviesInfoModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Movies Fragment class that shows Movies content
 */
class MoviesFragment : Fragment() {
    /**
     * Set in onCreateView. Every use goes through a null-safe call, so any call made before
     * inflation does nothing.
     */
    private var binding: FragmentMoviesBinding? = null
    private var slideDown: Animation? = null
    /**
     * Captured from rvMainContent after each completed layout. Until the first layout it stays
     * null, and every row-title helper returns without doing anything.
     */
    private var layoutManagerMainContent: RecyclerView.LayoutManager? = null
    /**
     * Set by the focus listener when a quick-action icon gains focus. Cleared when focus leaves
     * the sidebar for the slider, or by the delayed reset in screenNo0_dpadUP.
     */
    private var isSidebarOpened = false
    /**
     * Minimum gap in milliseconds between up/down presses that the categories dialog accepts.
     */
    private val DpadPauseTimeDialog = 150
    /**
     * Minimum gap between accepted up/down presses on the main screen. For example, a second press
     * 200 ms after the first is swallowed, and one 400 ms after it is handled.
     */
    private val DpadPauseTime = 380
    /**
     * Shorter gap used for left/right presses while a poster card (rl_outer) has focus.
     */
    private val DpadPauseTimeLeftRight = 150
    /**
     * Cloned from fragment_movies_2. Applied when focus moves from the slider into the rows
     * (screen 1 to 2), and when screenNo2_dpadUP steps back to screen 2.
     */
    private val constraintSetMainContent: ConstraintSet = ConstraintSet()
    /**
     * Cloned from fragment_movies_3. Applied when focus goes deeper into the rows (screen 2 to 3).
     */
    private val constraintSetMainContent2: ConstraintSet = ConstraintSet()
    /**
     * Copy of the inflated starting layout. Re-applied to return to the arrangement with the
     * header and slider visible.
     */
    private val constraintSetHeadertitles: ConstraintSet = ConstraintSet()
    /**
     * Cloned from fragment_movies_1. Applied to open the quick-actions sidebar beside the slider.
     */
    private val constraintSetQuickActionSidebar: ConstraintSet = ConstraintSet()
    /**
     * Job of the current full load. It is cancelled before a new load starts, so an older load
     * cannot install its adapter after a newer one.
     */
    private var fetchCategoriesFromDBJob: Job? = null
    /**
     * Top-level categories from the repository, plus an Uncategorized entry when needed. The
     * paging counters below index into this list.
     */
    internal var movieCategoryList: ArrayList<LiveStreamCategoryIdDBModel> = ArrayList()
    /**
     * Number of categories in movieCategoryList, set before the first page is built.
     */
    var totalCount: Int = 0
    /**
     * Index of the next category to turn into a row. Advanced by one for each row built.
     */
    private var offset: Int = 0
    /**
     * Page size. traverseDataAndReturnList can shrink it for the last partial page;
     * mainContentRecyclerView puts it back to 10.
     */
    private var chunkSize = 10

    /**
     * Context stored in onAttach, or in onCreateView if still unset. Most dashboard calls cast it
     * to DashboardTVActivity.
     */
    var contextt: Context? = null
    /**
     * While true, zoomInCategoriesTitle enlarges the first row's title. onReceiveRowIndex clears
     * it and screenNo0_dpadUP sets it again.
     */
    private var shouldWorkZoomInAnimationOnVODTopTiles = true
    /**
     * Empty list handed to the slider adapter at creation. The real items arrive through the
     * observer in observeSliderRecyclerview.
     */
    private var setSliderImages: ArrayList<RecentMoviesInfoModel> = ArrayList()
    /**
     * Set when a category screen is opened from handleCategoryClick. It makes onPause detach the
     * Firebase favourites listener and onResume re-attach it; onResume then clears it.
     */
    private var pauseAndActivateListenersFromResumePause = false
    /**
     * Focus depth: 0 is the Movies tab, 1 the slider, 2 the rows with the header hidden, 3 deeper
     * in the rows.
     */
    private var screenNumber = 0
    /**
     * Set by favoriteRowRemoved so the next screenNo2_dpadUP brings the slider back even when
     * rowIndex does not match; cleared there.
     */
    private var isFavoritesRowRemoved = false

    /**
     * Time of the last up/down press accepted by the categories dialog.
     */
    private var DPADLastPressTimeDialog: Long = 0
    /**
     * Time of the last accepted D-pad press in the main screen. Up/down and left/right on posters
     * share it.
     */
    private var DPADLastPressTimeVOD: Long = 0L
    /**
     * True while categories remain beyond the rows built so far. It decides whether reaching the
     * last row calls fetchMoreMoviesFromDB.
     */
    private var areMoreMoviesAvailableInDB = false
    /**
     * When true, D-pad down is swallowed. Set while the empty-content message is shown.
     */
    private var blockDPAD = false
    /**
     * Slider position reported by the slider adapter. A left or right press on the last slider
     * item may open the quick-actions sidebar.
     */
    private var currentlySelectedFocusedItemIndexSliderAdapter = 0
    private var customDialogMovieCategories: CustomDialogMovieCategories? = null
    private var fadeIn: Animation? = null
    /**
     * Job of the latest page fetch; cancelled before each new fetch.
     */
    private var fetchMoreMoviesFromDBJob: Job? = null
    /**
     * Database root, set only in cloud storage mode. In local mode it stays null, and every
     * listener call through it is skipped by the null-safe chain.
     */
    private var firebaseDBReference: DatabaseReference? = null
    /**
     * True from performSorting until the reload finishes. Left and right keys are swallowed
     * meanwhile.
     */
    private var isReLoadingContent = false
    var movieCategoriesAdapter: MovieCategoriesAdapter? = null
    /**
     * Coroutine handling the latest Firebase snapshot. Cancelled when a newer snapshot arrives.
     */
    private var movieFavoriteListenerJob: Job? = null
    private var movieFavoriteValueEventListener: ValueEventListener? = null
    private var moviesSliderAdapter: MoviesSliderAdapter? = null
    /**
     * Screen density read in onCreateView, or set through setScale.
     */
    private var scale = 0f
    /**
     * Exclusive end index of the page being built.
     */
    private var tempRange = 0
    private var zoom_in_categories_title: Animation? = null
    private var zoom_in_vod_title: Animation? = null
    private var zoom_in_vod_title_first_row_only: Animation? = null
    private var zoom_out_categories_title: Animation? = null
    private var zoom_out_vod_title: Animation? = null
    /**
     * One interpolator shared by the rows' smooth scroll and MovieCategoriesAdapter, created on
     * first use.
     */
    private val linearInterpolator: LinearInterpolator by lazy { LinearInterpolator() }
    /**
     * Row index last reported to onReceiveRowIndex. -1 means none yet, or that resetRowIndex or a
     * reload cleared it.
     */
    var rowIndex = -1
    /**
     * Raw row index whose title is currently enlarged. -1 means none, which makes the next
     * enlarged title use the first-row animation.
     */
    private var currentlyZoomRecyclerViewIndex = -1
    /**
     * Firebase path segment under which this user's favourites sit, computed in initFirstTimeCode.
     */
    private var rootNode: String = ""
    /**
     * Lets onResume skip the resume that directly follows onCreateView.
     */
    private var fromOnCreate = true

    /**
     * Highlights the focused row's title and loads the next page when needed. finalIndex is a
     * layout position (already shifted by onReceiveRowIndex), while index is the raw row index
     * stored as the zoomed row. For example, with favourites hidden, index 4 gives finalIndex 3:
     * the title at position 3 turns white, opaque and padded, and currentlyZoomRecyclerViewIndex
     * becomes 4.
     */
    private fun animateCurrentlySelectedRowIndexTitle(finalIndex: Int, index: Int) {
        try {
            if (layoutManagerMainContent != null && layoutManagerMainContent?.findViewByPosition(finalIndex) != null) {
                val landingFragmentTitle =
                    layoutManagerMainContent?.findViewByPosition(finalIndex)
                        ?.findViewById<View>(R.id.category_name)
                if (landingFragmentTitle != null) {
                    val categoryNameTextView = layoutManagerMainContent?.findViewByPosition(finalIndex)?.findViewById<TextView?>(R.id.category_name)
                    if (contextt != null) {
                        categoryNameTextView?.setTextColor(
                                Common.getColorAccordingToTheme(
                                        contextt!!, R.color.white
                                )
                            )
                        categoryNameTextView?.alpha = 1f


                        // RTL gets 15 and LTR gets 10, each passed through convertPixeltoDp before
                        // being used as bottom padding.
                        val marginBottom = if (Common.isSelectedLocaleRTL(contextt)) {
                            Common.convertPixeltoDp(15, requireContext())
                        } else {
                            Common.convertPixeltoDp(10, requireContext())
                        }
                        categoryNameTextView?.setPadding(0, 0, 0, marginBottom)

                        // -1 means no title has been enlarged since the last reset, so the
                        // first-row variant of the zoom animation plays.
                        if (currentlyZoomRecyclerViewIndex == -1) {
                            categoryNameTextView?.startAnimation(zoom_in_vod_title_first_row_only)
                        } else {
                            categoryNameTextView?.startAnimation(zoom_in_vod_title)
                        }
                    }
                }

                // Updated only when the row's view is laid out. Otherwise the old value stays, and
                // later calls still compare against it.
                currentlyZoomRecyclerViewIndex = index
            }
        } catch (_: Exception) {
        }

        // Page trigger. When the highlighted position is the adapter's last row and more
        // categories remain, the progress bar shows and the next page loads. For example, after a
        // first page of 10 rows with no favourites row, landing on position 9 starts the fetch.
        try {
            if (movieCategoriesAdapter != null && finalIndex == movieCategoriesAdapter?.itemCount?.minus(
                    1
                ) && areMoreMoviesAvailableInDB
            ) {
                if (binding != null && binding!!.progressBar != null) {
                    binding!!.progressBar.visibility = View.VISIBLE
                }
                fetchMoreMoviesFromDB()
            }

        } catch (_: Exception) {
        }
    }

    /**
     * Dims the title one position below the focused row: white text at half opacity, no padding,
     * running zoom cleared. It acts only once a title has been zoomed. Because onReceiveRowIndex
     * calls it right after the current-row highlight, that holds whenever the current row was laid
     * out and its index is not negative.
     */
    private fun animateNextRowIndexTitle(finalIndex: Int) {
        try {
            if (currentlyZoomRecyclerViewIndex >= 0) {
                if (layoutManagerMainContent != null && layoutManagerMainContent?.findViewByPosition(
                        finalIndex + 1
                    ) != null
                ) {
                    val categoryName = layoutManagerMainContent?.findViewByPosition(
                        finalIndex + 1
                    )?.findViewById<View>(R.id.category_name)
                    if (categoryName != null) {
                        val categoryNameTxtview =
                            if (layoutManagerMainContent != null) layoutManagerMainContent?.findViewByPosition(
                                finalIndex + 1
                            )?.findViewById<TextView?>(R.id.category_name) else null
                        if (contextt != null) {
                            categoryNameTxtview?.setTextColor(
                                Common.getColorAccordingToTheme(
                                    contextt!!, R.color.white
                                )
                            )
                            categoryNameTxtview?.setPadding(0, 0, 0, 0)
                            categoryNameTxtview?.clearAnimation()
                            categoryNameTxtview?.alpha = 0.5f
                        }
                    }
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Applies the same dimming to the row one position above. It has no zoom-index guard. For
     * finalIndex 0, the lookup of position -1 finds no view and nothing changes.
     */
    private fun animatePreviousRowIndexTitle(finalIndex: Int) {
        try {
            if (layoutManagerMainContent != null && layoutManagerMainContent?.findViewByPosition(
                    finalIndex - 1
                ) != null
            ) {
                val categoryName = layoutManagerMainContent?.findViewByPosition(
                    finalIndex - 1
                )?.findViewById<View>(R.id.category_name)
                if (categoryName != null) {
                    val categoryNameTxtview =
                        if (layoutManagerMainContent != null) layoutManagerMainContent?.findViewByPosition(
                            finalIndex - 1
                        )?.findViewById<TextView?>(R.id.category_name) else null
                    if (contextt != null) {
                        categoryNameTxtview?.setTextColor(
                            Common.getColorAccordingToTheme(
                                contextt!!, R.color.white
                            )
                        )
                        categoryNameTxtview?.setPadding(0, 0, 0, 0)
                        categoryNameTxtview?.clearAnimation()
                        categoryNameTxtview?.alpha = 0.5f
                    }
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * The second flag lets focus leave past the slider's far end. It is allowed only when the
     * collapsible sidebar is both enabled in settings and set to "visible", so a sideways press
     * can reach the sidebar; otherwise focus stays inside at both ends.
     */
    private fun checkSliderRecyclerviewFocusOutAllowedStatus() {
        if (AppConst.SHOW_HIDE_COLLAPSIBLE_SIDEBAR_IN_SETTINGS && Common.getCollapsibleSidebarMenuVisibilityStatus(
                contextt
            ) == "visible"
        ) {
            binding?.rvSliderMovies?.setFocusOutAllowed(false, true)
        } else {
            binding?.rvSliderMovies?.setFocusOutAllowed(false, false)
        }
    }

    /**
     * Clears the highlight from both quick-action containers. Called at the end of every first-row
     * zoom in or out.
     */
    private fun collapseQuickActionsSidebar() {
        try {
            binding?.containerSort?.background = null
            binding?.containerViewAllCategories?.background = null
        } catch (_: Exception) {
        }
    }

    /**
     * Builds the favourites row from the local favourites map. As a side effect it marks the
     * favourites row as showing, which shifts row indices in onReceiveRowIndex and
     * screenNo2_dpadUP. The row's list is a new ArrayList of the map's values, so later changes to
     * the map do not change this row's list.
     */
    private fun createAndReturnFavoriteModel(): MoviesModelClass {

        AppConst.isMovieFavoritesRowShowing = true
        val favoriteModelClass = MoviesModelClass()
        favoriteModelClass.currentIndexPosition = 0
        // "-1" is the category ID that marks the favourites row.
        favoriteModelClass.liveStreamCategoryID = "-1"
        favoriteModelClass.liveStreamCategoryName = getString(R.string.favorites_camel_case)
        favoriteModelClass.moviesList = ArrayList(AppConst.movieFavoriteMapLocalDB.values.toList())
        favoriteModelClass.liveStreamCounter = favoriteModelClass.moviesList.size
        return favoriteModelClass
    }

    /**
     * Highlights the Sort container and clears View all, so only one looks focused.
     */
    private fun currentFocusOnQuickActionsSort() {
        binding?.containerSort?.background =
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.shape_quick_settings_item_focused
            )
        binding?.containerViewAllCategories?.background = null
    }

    /**
     * Highlights the View all container and clears Sort.
     */
    private fun currentFocusOnQuickActionsViewAllCategories() {
        binding?.containerViewAllCategories?.background =
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.shape_quick_settings_item_focused
            )
        binding?.containerSort?.background = null
    }

    /**
     * Loads the next page of rows and appends it. Cancelling the previous job first keeps two
     * quick triggers from appending overlapping pages, since both would advance the same paging
     * counters.
     */
    private fun fetchMoreMoviesFromDB() {
        try {
            if (fetchMoreMoviesFromDBJob != null) fetchMoreMoviesFromDBJob?.cancelChildren()
            if (fetchMoreMoviesFromDBJob != null) fetchMoreMoviesFromDBJob?.cancel()
        } catch (_: Exception) {
        }

        fetchMoreMoviesFromDBJob = lifecycleScope.launch(Dispatchers.Main) {
            val moreMoviesList: ArrayList<MoviesModelClass> = ArrayList()
            // Repository work runs on IO. The adapter is only touched after returning to Main.
            withContext(Dispatchers.IO) {
                loadMoreMoviesInto(moreMoviesList, this@MoviesFragment)
            }

            if (movieCategoriesAdapter != null) {
                movieCategoriesAdapter?.addMoreData(moreMoviesList)
            }
        }
    }

    /**
     * Resets the first attached row's title when focus leaves the rows for the slider: white,
     * fully opaque, shrunk with the zoom-out animation. Bottom padding becomes 0 when leaving by
     * back and 12 otherwise. It uses the first attached child, which is not always adapter
     * position 0.
     */
    private fun hideOverlayMainContentFirstRow(goingBack: Boolean) {
        try {
            if (layoutManagerMainContent != null
                && layoutManagerMainContent?.getChildAt(0) != null
            ) {
                val categoryName =
                    layoutManagerMainContent?.getChildAt(0)?.findViewById<View>(R.id.category_name)
                if (categoryName != null) {
                    val categoryNameTxtview = layoutManagerMainContent?.getChildAt(0)
                        ?.findViewById<TextView>(R.id.category_name)
                    if (contextt != null) {
                        categoryNameTxtview?.setTextColor(
                            Common.getColorAccordingToTheme(
                                contextt!!, R.color.white
                            )
                        )
                        categoryNameTxtview?.alpha = 1.0f

                        if (goingBack) {
                            categoryNameTxtview?.setPadding(0, 0, 0, 0)
                        } else {
                            categoryNameTxtview?.setPadding(0, 0, 0, 12)
                        }
                        categoryNameTxtview?.startAnimation(zoom_out_vod_title)
                    }
                }
            }
        } catch (_: Exception) {
        }
    }

    private fun hideQuickActionsSidebar() {
        binding?.containerQuickActions?.visibility = View.GONE
    }

    /**
     * Loads every title animation once; RTL locales get mirrored resources. onCreateView calls it
     * only when an activity is present, so without one these fields stay null.
     */
    private fun initAnimations() {
        slideDown = AnimationUtils.loadAnimation(activity, R.anim.slide_down)
        fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in)
        if (Common.isSelectedLocaleRTL(contextt)) {
            zoom_in_categories_title =
                AnimationUtils.loadAnimation(activity, R.anim.zoom_in_categories_title_rtl)
            zoom_in_vod_title =
                AnimationUtils.loadAnimation(activity, R.anim.zoom_in_vod_title_rtl)
            zoom_in_vod_title_first_row_only =
                AnimationUtils.loadAnimation(
                    activity,
                    R.anim.zoom_in_vod_title_rtl_first_row_only
                )
            zoom_out_categories_title =
                AnimationUtils.loadAnimation(
                    activity,
                    R.anim.zoom_out_categories_title_rtl
                )
            zoom_out_vod_title =
                AnimationUtils.loadAnimation(activity, R.anim.zoom_out_vod_title_rtl)
        } else {
            zoom_in_categories_title =
                AnimationUtils.loadAnimation(activity, R.anim.zoom_in_categories_title)
            zoom_in_vod_title =
                AnimationUtils.loadAnimation(activity, R.anim.zoom_in_vod_title)
            zoom_in_vod_title_first_row_only =
                AnimationUtils.loadAnimation(
                    activity,
                    R.anim.zoom_in_vod_title_first_row_only
                )
            zoom_out_categories_title =
                AnimationUtils.loadAnimation(activity, R.anim.zoom_out_categories_title)
            zoom_out_vod_title =
                AnimationUtils.loadAnimation(activity, R.anim.zoom_out_vod_title)
        }
    }

    companion object {
        /**
         * Created with no arguments; all state is set up in onCreateView.
         */
        fun newInstance() =
            MoviesFragment()
    }

    /**
     * Creates the favourites listener only once. Later registrations reuse the same instance, so
     * removeEventListener can always match it. Attaching is done by
     * startMovieFavoriteFirebaseListener and onResume.
     */
    private fun initializeMovieFavoriteValueEventListener() {
        if (movieFavoriteValueEventListener == null) {
            movieFavoriteValueEventListener =
                object : ValueEventListener {
                    override fun onDataChange(rootSnapshot: DataSnapshot) {
                        try {
                            // A snapshot that arrives while an earlier one is still being
                            // processed cancels the older coroutine, so only the newest snapshot
                            // reaches the adapter.
                            movieFavoriteListenerJob?.cancel()

                            movieFavoriteListenerJob?.cancelChildren()
                        } catch (_: Exception) {
                        }
                        try {
                            // A missing node means no favourites, so the row is removed with an
                            // empty ID list.
                            if (rootSnapshot.exists()) {
                                movieFavoriteListenerJob = lifecycleScope.launch(Dispatchers.Main) {
                                    movieFavoriteDataChange(this@MoviesFragment, rootSnapshot)
                                }
                            } else {
                                removeFavoriteRowAndNotifyAdapter(arrayListOf())
                            }
                        } catch (_: Exception) {
                        }
                    }

                    // Cancellation by the database is ignored, and the row keeps its last state.
                    override fun onCancelled(error: DatabaseError) {}
                }
        }
    }

    internal fun isUncatCategoryAlreadyExists(): Boolean {
        // movieCategoryList starts empty, so calling this before the categories are loaded
        // returns false. The loop returns on the first entry whose ID is "-3".
        movieCategoryList.forEach {
            if (it.getLiveStreamCategoryID().equals("-3")) {
                return true
            }
        }
        return false
    }

    /**
     * Returns a new interpolator on every call, unlike the shared lazy field. Used for the
     * slider's smooth scroll.
     */
    private fun linearInterpolatorDelegate(): LinearInterpolator {
        return LinearInterpolator()
    }

    /**
     * The slider's items come from the host's view-model LiveData. The observer is tied to the
     * view lifecycle, so updates stop once the view is destroyed. The host must be
     * DashboardTVActivity for the cast to hold.
     */
    private fun observeSliderRecyclerview() {
        (contextt as DashboardTVActivity).viewModelClass.getMovieSliderList()
            .observe(viewLifecycleOwner) { list ->
                moviesSliderAdapter?.updateDataSet(list!!)
            }
    }

    /**
     * Fades in the sidebar labels, focuses View all categories and resets both label texts on the
     * given fragment.
     */
    private fun onKeyDownUpdate(activity: MoviesFragment) {
        try {
            activity.showQuickActionsSidebarText()
            activity.binding?.ivViewAllCategories?.requestFocus()
            activity.binding?.tvViewAllCategories?.text = activity.getString(R.string.view_all_categories)
            activity.binding?.tvSort?.text = activity.getString(R.string.sort)
        } catch (_: Exception) {
        }
    }

    /**
     * Removes the favourites row and refreshes every place showing those movies. The global list
     * and flag are cleared first, so index shifting elsewhere treats the row as gone. Pending IDs
     * in AppConst.moviesStreamIDsToNotify are merged with streamIDList for the rows, then cleared.
     * The dashboard's top picks and continue-watching lists get only streamIDList.
     */
    internal fun removeFavoriteRowAndNotifyAdapter(streamIDList: ArrayList<String>) {
        AppConst.movieFavouritesList.clear()
        AppConst.isMovieFavoritesRowShowing = false
        try {
            // rowIndex tells the adapter which row had focus, so it can place focus after the
            // removal. Each refresh sits in its own try, so one failure does not skip the others.
            movieCategoriesAdapter?.removeFavoritesRowFromAdapter(rowIndex, 0)
        } catch (_: Exception) {
        }
        try {
            if (AppConst.moviesStreamIDsToNotify.isNotEmpty()) {
                val idsToNotify = ArrayList<String>(streamIDList)
                idsToNotify.addAll(AppConst.moviesStreamIDsToNotify)
                notifyAllRowsWithMatchingStreamID(idsToNotify)
                AppConst.moviesStreamIDsToNotify.clear()
            }
        } catch (_: Exception) {
        }
        try {
            if (contextt is DashboardTVActivity) (contextt as DashboardTVActivity).notifyTopPicksAdapterAfterResume(
                streamIDList
            )
        } catch (_: Exception) {
        }
        try {
            if (contextt is DashboardTVActivity) (contextt as DashboardTVActivity).notifyContinueWatchingMoviesAdapterAfterResume(
                streamIDList
            )
        } catch (_: Exception) {
        }
    }

    /**
     * Puts the slider back on its first item.
     */
    private fun resetSliderAdapterPosition() {
        try {
            binding?.rvSliderMovies?.setSelectedPosition(0)
        } catch (_: Exception) {
        }
    }

    /**
     * Finishes any running layout animation on layout2, then applies the header layout to it.
     */
    private fun screenNo0DpadUpAction(activity: MoviesFragment) {
        try {
            Common.animationCompleteCallback(activity.binding?.layout2)
            activity.constraintSetHeadertitles.applyTo(activity.binding?.layout2)
        } catch (_: Exception) {
        }
    }

    /**
     * Jumps the rows list to its top without animation.
     */
    private fun scrollRecyclerviewToTopAction(activity: MoviesFragment) {
        activity.binding?.rvMainContent?.scrollToPosition(0)
    }

    /**
     * Creates the slider adapter and configures the slider. The poster background view must
     * already exist, so this runs only after inflation.
     */
    private fun setSliderAdapter() {
        moviesSliderAdapter =
            MoviesSliderAdapter(
                requireContext(),
                setSliderImages,
                binding?.posterBGColorPalleteView!!,
                "movies",
                lifecycleScope
            )

        if (binding?.rvSliderMovies != null) {
            // lay out extra items before the start, half the slider's width
            binding?.rvSliderMovies?.setExtraLayoutSpaceStrategy(
                object : ExtraLayoutSpaceStrategy {
                    override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                        // Depends on the slider's measured width. For example, a 1920 px slider
                        // keeps 960 px of items laid out before its start; before measurement the
                        // width is 0 and nothing extra is kept.
                        return binding?.rvSliderMovies?.width!! / 2
                    }

                    override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                        return 0
                    }
                },
            )

            // The selected item sits at 45% of the slider's width, offset by 35 converted through
            // convertPixeltoDp. MIN_MAX makes the alignment stop at both ends of the list.
            val edgeOffset = Common.convertPixeltoDp(35, requireContext())
            val alignmentHelper =
                ParentAlignment(
                    ParentAlignment.Edge.MIN_MAX,
                    edgeOffset,
                    0.45f,
                    true,
                    false,
                )
            binding?.rvSliderMovies?.setParentAlignment(alignmentHelper, true)
            val interpolator = linearInterpolatorDelegate()


            // Slider smooth scrolls use the default duration with a linear interpolator.
            binding?.rvSliderMovies?.setSmoothScrollBehavior(SliderSmoothScrollBehavior(interpolator))
            binding?.rvSliderMovies?.setHasFixedSize(true)
            // Focus-out rules must be set before the adapter so the first focus already follows
            // the sidebar setting.
            checkSliderRecyclerviewFocusOutAllowedStatus()
            binding?.rvSliderMovies?.setAdapter(moviesSliderAdapter)
            // While the slider is being dragged it is made unfocusable, and it is made focusable
            // again once idle.
            binding?.rvSliderMovies?.addOnScrollListener(SliderScrollListener())
        }
    }

    /**
     * View all opens the category dialog only when hosted by DashboardTVActivity. Sort always
     * opens its dialog.
     */
    private fun setupClickListeners() {
        binding?.ivViewAllCategories?.setOnClickListener {
            if (null != contextt && contextt is DashboardTVActivity) {
                showCategoriesPopup(contextt as DashboardTVActivity)
            }
        }
        binding?.ivSort?.setOnClickListener {
            showSortingDialog()
        }
    }

    private fun setupFocusChangeListeners() {
        // One listener class serves both icons and tells them apart by view ID.
        binding?.ivViewAllCategories?.onFocusChangeListener = OnFocusChangeAccountListener()
        binding?.ivSort?.onFocusChangeListener = OnFocusChangeAccountListener()
    }

    private fun showQuickActionsSidebar() {
        binding?.containerQuickActions?.visibility = View.VISIBLE
    }

    /**
     * Fades both sidebar labels from transparent to opaque over 100 ms.
     */
    private fun showQuickActionsSidebarText() {
        val set = AnimatorSet()
        set.playTogether(
            ObjectAnimator.ofFloat(binding?.tvViewAllCategories, "alpha", 0f, 1f),
            ObjectAnimator.ofFloat(binding?.tvSort, "alpha", 0f, 1f)
        )
        set.duration = 100
        set.start()
    }

    /**
     * Registers the favourites listener on the user's favourites/movies node. Removing it first
     * keeps repeated loads from stacking duplicate registrations. The add is posted 400 ms later
     * on the main looper. Called after each non-empty load in cloud storage mode.
     */
    private fun startMovieFavoriteFirebaseListener() {
        try {
            if (movieFavoriteValueEventListener != null)
                firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)?.child(AppConst.CHILD_PATH_MOVIES)
                    ?.removeEventListener(movieFavoriteValueEventListener!!)
        } catch (_: Exception) {
        }
        try {
            Handler(Looper.getMainLooper()).postDelayed({
                firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)?.child(AppConst.CHILD_PATH_MOVIES)
                    ?.addValueEventListener(movieFavoriteValueEventListener!!)
            }, 400)
        } catch (_: Exception) {
        }
    }

    /**
     * Configures the rows list once. The focused row aligns at 40% from the top with an offset
     * from convertPixeltoDp(1). At most one alignment is queued during smooth scrolling. Five
     * off-screen rows stay cached, and rows are spaced by 50.
     */
    private fun setupRecyclerviewFirstTime() {
        if (binding?.rvMainContent != null) {
            val pixelToDp = Common.convertPixeltoDp(1, requireContext())

            val sss1 = ParentAlignment(
                ParentAlignment.Edge.MIN,
                pixelToDp,
                0.4f,
                true, false
            )

            binding?.rvMainContent?.setParentAlignment(sss1, true)
            binding?.rvMainContent?.setHasFixedSize(true)


            binding?.rvMainContent?.setSmoothScrollMaxPendingAlignments(1)
            binding?.rvMainContent?.setSmoothFocusChangesEnabled(true)
            binding?.rvMainContent?.setSmoothScrollBehavior(object : DpadRecyclerView.SmoothScrollByBehavior {
                override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
                    // Duration grows with distance: 100 ms plus a fifth of |dx+dy|, capped at 500.
                    // For example, dy 600 gives 220 ms, and dy 2500 gives 600, capped to 500. dx
                    // and dy are added before the absolute value is taken.
                    return (100 + Math.abs(dx + dy) * 0.2).toInt().coerceAtMost(
                        500
                    )
                }

                override fun configSmoothScrollByInterpolator(
                    dx: Int,
                    dy: Int
                ): Interpolator {
                    return linearInterpolator
                }

            })

            binding?.rvMainContent?.setItemViewCacheSize(5)
            // Focus may leave the rows at their start, toward the slider or header, but not past
            // their end, and never sideways.
            binding?.rvMainContent?.setFocusOutAllowed(true, false)
            binding?.rvMainContent?.setFocusOutSideAllowed(false, false)

            binding?.rvMainContent?.addItemDecoration(
                DpadLinearSpacingDecoration.create(
                    50,
                    0,
                    0
                )
            )
            binding?.rvMainContent?.addOnLayoutCompletedListener(object : DpadRecyclerView.OnLayoutCompletedListener {
                override fun onLayoutCompleted(state: RecyclerView.State) {
                    // Refreshed after every layout, so the title helpers always use the list's
                    // current layout manager.
                    layoutManagerMainContent = binding?.rvMainContent?.layoutManager
                }
            })
        }
    }

    /**
     * Shows the full-screen category picker with the dashboard's shadow behind it. The shadow is
     * removed on dismiss whatever closes the dialog.
     */
    private fun showCategoriesPopup(context: Activity) {
        customDialogMovieCategories = CustomDialogMovieCategories(context)
        customDialogMovieCategories!!.show()

        if (context is DashboardTVActivity) {
            context.showDialogShadow()
        }

        customDialogMovieCategories?.setOnDismissListener { _ ->
            if (context is DashboardTVActivity) {
                context.hideDialogShadow()
            }
        }

        // Ignores up/down presses that come faster than the dialog pause time
        customDialogMovieCategories?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event != null && event.action == KeyEvent.ACTION_DOWN ||
                keyCode == KeyEvent.KEYCODE_DPAD_UP && event != null && event.action == KeyEvent.ACTION_DOWN
            ) {
                // For example, presses at 0 ms and 100 ms: the second is consumed because 100 <
                // 150. A press at 200 ms passes and becomes the new reference. Accepted keys
                // return false, so the dialog moves focus normally.
                val timeBetween2: Long = System.currentTimeMillis() - DPADLastPressTimeDialog
                if (timeBetween2 < DpadPauseTimeDialog) {
                    return@setOnKeyListener true
                }
                DPADLastPressTimeDialog = System.currentTimeMillis()
            }

            false
        }
    }

    /**
     * Dismiss handler for sorting; removes the dashboard shadow when the host is
     * DashboardTVActivity.
     */
    private fun onSortingDialogDismissed(di: DialogInterface) {
        try {
            if (contextt is DashboardTVActivity) {
                (contextt as DashboardTVActivity).hideDialogShadow()
            }
        } catch (_: Exception) {
        }
    }


    /**
     * Opens the full grid for one category. A null or empty ID does nothing. The flag set here
     * makes onPause and onResume detach and re-attach the Firebase listener around the new screen.
     * The lock flag travels as "is_adult", and type is always "movie".
     */
    fun handleCategoryClick(
        liveStreamCategoryID: String?, liveStreamCategoryName: String?,
        shouldLockCategory: String
    ) {
        if (liveStreamCategoryID == null || liveStreamCategoryID.isEmpty()) return

        pauseAndActivateListenersFromResumePause = true

        contextt?.startActivity(
            Intent(
                contextt,
                ViewAllVODActivity::class.java
            )
                .putExtra("category_id", liveStreamCategoryID)
                .putExtra("is_adult", shouldLockCategory)
                .putExtra("category_name", liveStreamCategoryName)
                .putExtra("type", "movie")
        )
    }

    /** The next page of category rows, read by fetchMoreMoviesFromDb. */
    private suspend fun loadMoreMoviesInto(moreMoviesList: ArrayList<MoviesModelClass>, fragment: MoviesFragment) {
        // Suspends on the caller's dispatcher, which is IO when called from fetchMoreMoviesFromDB.
        fetchMoreMoviesFromDb(moreMoviesList, fragment)
    }

    /**
     * Reads the movie categories (Uncategorized last, when some movies have no stored category)
     * and builds the first page of rows into [tempMoviesList]. The repository gives each row's
     * movies in the order chosen in the sort dialog.
     */
    private suspend fun loadMoviesIntoList(tempMoviesList: ArrayList<MoviesModelClass>) {
        try {
            // With no repository the list is empty, so no rows are built and the empty-content
            // screen shows.
            movieCategoryList = Common.repo?.allMovieCategoriesHavingParentIdZero ?: ArrayList()
            if (!isUncatCategoryAlreadyExists()) {
                // "-3" identifies the Uncategorized bucket. It is counted only when the repository
                // did not already return such a category, and a count of 0 adds no row.
                val uncatCount = Common.repo?.getUncatCount("-3", "movie", Common.getCurrentAPPType(contextt), false) ?: 0
                if (uncatCount > 0) {
                    movieCategoryList.add(LiveStreamCategoryIdDBModel().apply {
                        liveStreamCategoryID = "-3"
                        liveStreamCategoryName = getString(R.string.uncategories)
                        liveStreamCounter = uncatCount
                    })
                }
            }
            // totalCount is set before the first page is built. traverseDataAndReturnList starts
            // at offset 0 because mainContentRecyclerView reset it.
            totalCount = movieCategoryList.size
            // Any exception leaves tempMoviesList as filled so far. If that is empty, the caller
            // shows the no-content message.
            tempMoviesList.addAll(traverseDataAndReturnList())
        } catch (_: Exception) {
        }
    }

    /**
     * Cloud storage: the favourite movies under the user's Firebase node changed. The favourites
     * row is rebuilt from them (newest first), or removed when none is left.
     */
    private suspend fun movieFavoriteDataChange(fragment: MoviesFragment, rootSnapshot: DataSnapshot) {
        // All three containers are filled on IO from the snapshot by loadMovieFavourites. Only
        // favourites is read afterwards here.
        val favouriteTimes = HashMap<String?, Long>()
        val favouriteIDs = ArrayList<String?>()
        val favourites = ArrayList<LiveStreamsDBModel>()
        withContext(Dispatchers.IO) {
            fragment.loadMovieFavourites(rootSnapshot, favouriteTimes, favouriteIDs, favourites)
        }
        // The global favourites list is replaced before the adapter update, so other screens
        // reading it see the new set.
        AppConst.movieFavouritesList.clear()
        AppConst.movieFavouritesList.addAll(favourites)
        // Favourites with a null stream ID are left out of the ID list.
        val streamIDList = ArrayList(favourites.mapNotNull { it.streamId })
        if (favourites.isEmpty()) {
            removeFavoriteRowAndNotifyAdapter(streamIDList)
            return
        }
        AppConst.isMovieFavoritesRowShowing = true
        // The row carries the "-1" ID, and its counter equals the number of favourites.
        val favoriteRow = MoviesModelClass(
            liveStreamCategoryID = "-1",
            liveStreamCategoryName = getString(R.string.favorites_camel_case),
            liveStreamCounter = favourites.size,
            moviesList = favourites
        )
        // "updateFromfirebase" names the source of the change for the adapter. The first stream ID
        // is passed as the changed item, or null when no favourite has an ID.
        movieCategoriesAdapter?.addFavoritesInAdapter(favoriteRow, rowIndex, "updateFromfirebase", "", streamIDList.firstOrNull())
    }

    /** The favourites row was just inserted above the focused row: that row's posters follow the change. */
    private fun favoriteRowInsertedFirstTimeDelayed(fragment: MoviesFragment, streamIDList: ArrayList<String>, categoryID: String) {
        // First redraws every poster matching the IDs, then the whole row for the category.
        fragment.notifyAllRowsWithMatchingStreamID(streamIDList)
        fragment.notifyRowWithCategoryID(categoryID)
    }

    /** The focused favourites row went away: focus goes to the first row, at the same poster when it has one. */
    private fun favoriteRowRemovedDelayed(fragment: MoviesFragment, itemPosition: Int) {
        // The outer list moves to row 0, and that row selects the same poster index, clamped to
        // its size. For example, itemPosition 7 with 5 posters gives last 4, so poster 4 is
        // selected. An empty first row keeps its selection.
        try {
            fragment.binding?.rvMainContent?.setSelectedPosition(0)
            val row = fragment.binding?.rvMainContent?.getChildAt(0)?.findViewById<DpadRecyclerView>(R.id.mainRecyclerView)
            val last = (row?.adapter?.itemCount ?: 0) - 1
            if (last >= 0) row?.setSelectedPosition(itemPosition.coerceIn(0, last))
        } catch (_: Exception) {
        }
    }

    /**
     * Hides the progress bar only when it is visible.
     */
    fun hideLoader() {
        if (binding?.progressBar != null && binding?.progressBar?.visibility == View.VISIBLE) {
            binding?.progressBar?.visibility = View.GONE
        }
    }

    /**
     * Builds the next page of category rows from offset, adding one to offset for each row. With
     * 23 categories and chunk 10: call 1 builds 0–9 (more true), call 2 builds 10–19 (more true),
     * and call 3 caps tempRange at 23, sets chunkSize 3 and more false. A fourth call returns
     * nothing. With exactly 20, call 2 still reports more, and call 3 returns empty with more
     * false.
     */
    internal fun traverseDataAndReturnList(): ArrayList<MoviesModelClass> {
        val finalDataList = ArrayList<MoviesModelClass>()

        if (movieCategoryList.isNotEmpty()) {
            if (offset < totalCount) {
                tempRange = chunkSize + offset
                if (tempRange > totalCount) {
                    tempRange = totalCount
                    chunkSize = totalCount - offset
                    areMoreMoviesAvailableInDB = false
                } else {
                    areMoreMoviesAvailableInDB = true
                }
                for (aps in offset until tempRange) {
                    val dashboardDataModelClass = MoviesModelClass()
                    // Positions are 1-based here; the favourites row uses 0.
                    dashboardDataModelClass.currentIndexPosition = aps + 1
                    dashboardDataModelClass.liveStreamCategoryID = movieCategoryList[aps].liveStreamCategoryID
                    dashboardDataModelClass.liveStreamCounter = movieCategoryList[aps].liveStreamCounter
                    dashboardDataModelClass.liveStreamCategoryName = movieCategoryList[aps].liveStreamCategoryName
                    val movieListOfSameCategoryID = Common.repo?.getAllLiveStreasWithCategoryId(
                        movieCategoryList[aps].liveStreamCategoryID, "movie", true)!!

                    try {
                        // Add a "view all" card when the category holds more movies than listed
                        if (movieListOfSameCategoryID.size < movieCategoryList[aps].liveStreamCounter ?: Common.moviesLimit) {
                            // For example, 50 stored movies with a counter of 120 get the card as
                            // a 51st item. When the counter is null, the size is compared with
                            // Common.moviesLimit instead, because the elvis operator binds tighter
                            // than <.
                            movieListOfSameCategoryID.add(
                                LiveStreamsDBModel().apply { streamType = AppConst.POSTER_TYPE_VIEW_ALL }
                            )
                        }
                    } catch (_: Exception) {
                    }

                    dashboardDataModelClass.moviesList = movieListOfSameCategoryID
                    finalDataList.add(dashboardDataModelClass)
                    offset += 1
                }
            } else {
                areMoreMoviesAvailableInDB = false
            }
        }

        return finalDataList
    }

    /**
     * Sets the animated value as bottom padding. The value is read through its text form, so only
     * an integer animator such as ValueAnimator.ofInt parses.
     */
    private fun onZoomInCategoriesTitleUpdate(v: TextView, valueAnimator: ValueAnimator) {
        v.setPadding(0, 0, 0, valueAnimator.animatedValue.toString().toInt())
    }

    private fun onZoomOutCategoriesTitleUpdate(v: TextView, valueAnimator: ValueAnimator) {
        v.setPadding(0, 0, 0, valueAnimator.animatedValue.toString().toInt())
    }

    /**
     * The sidebar shows only when it is both enabled in settings and set to "visible"; otherwise
     * it is removed from layout.
     */
    fun checkQuickActionsSidebarVisibilityStatus() {
        if (AppConst.SHOW_HIDE_COLLAPSIBLE_SIDEBAR_IN_SETTINGS &&
            Common.getCollapsibleSidebarMenuVisibilityStatus(contextt) == "visible") {

            showQuickActionsSidebar()
        } else {
            hideQuickActionsSidebar()
        }
    }

    /**
     * Called after the user changes the sidebar setting, so both the slider's focus-out rule and
     * the sidebar's visibility follow.
     */
    fun collapsibleSidebarMenuStatusUpdatedByUser() {
        checkSliderRecyclerviewFocusOutAllowedStatus()
        checkQuickActionsSidebarVisibilityStatus()
    }

    /**
     * Called after the favourites row is inserted. For calledFrom "", the matching posters and the
     * given category row refresh 100 ms later, after the insertion has been applied. Any other
     * caller redraws the whole adapter at once.
     */
    fun favoriteRowInsertedFirstTime(
        calledFrom: String?, streamIDList: ArrayList<String>,
        categoryID: String
    ) {
        if (calledFrom == "") {
            try {
                binding?.rvMainContent?.postDelayed({
                    favoriteRowInsertedFirstTimeDelayed(this, streamIDList, categoryID)
                }, 100)
            } catch (_: Exception) {
            }
            return
        }
        movieCategoriesAdapter?.notifyDataSetChanged()
    }

    /**
     * Records the removal for screenNo2_dpadUP, then after 150 ms moves selection to the first row
     * and the given poster.
     */
    fun favoriteRowRemoved(itemPosition: Int) {
        try {
            isFavoritesRowRemoved = true
            binding?.rvMainContent?.postDelayed({
                favoriteRowRemovedDelayed(this, itemPosition)
            }, 150)
        } catch (_: Exception) {
        }
    }

    /**
     * Stops the shimmer only when it was started (showMoviesLoadingShimmer starts it only for a
     * reload), and always hides it.
     */
    fun hideMoviesLoadingShimmer(shouldNotifyDashboard: Boolean) {
        if (!shouldNotifyDashboard) {
            binding?.shimmerLayout?.stopShimmer()
        }
        binding?.shimmerLayout?.visibility = View.GONE
    }

    /**
     * Order matters: the Firebase reference and listener exist before the first load, because a
     * finished load attaches the listener. Both lists are configured before their adapters are
     * set, and the slider observer starts last.
     */
    fun initFirstTimeCode() {
        checkQuickActionsSidebarVisibilityStatus()

        if (Common.getAppStoragePreferenceMode(contextt) ==
            AppConst.APP_STORAGE_PREF_MODE_FIREBASE
        ) {
            try {
                // A failure here leaves firebaseDBReference null, so later favourites calls
                // through it do nothing.
                firebaseDBReference = FirebaseDatabase.getInstance().reference
                rootNode =
                    Common.getFirebaseRootNodeAddress(context, AppConst.useMD5forFirebaseEncryption)

                initializeMovieFavoriteValueEventListener()
            } catch (_: Exception) {
            }
        }

        setupRecyclerviewFirstTime()
        setSliderAdapter()
        mainContentRecyclerView(true)
        setupClickListeners()
        setupFocusChangeListeners()
        observeSliderRecyclerview()
    }

    /**
     * Full reload of the rows. Paging, zoom and row state are reset and any running load is
     * cancelled. shouldNotifyDashboard is true for the first load, so the dashboard is told when
     * the fragment is ready. It is false for a sort reload, so the shimmer animates and the first
     * slider item is selected instead.
     */
    fun mainContentRecyclerView(shouldNotifyDashboard: Boolean) {
        val tempMoviesList = ArrayList<MoviesModelClass>()
        chunkSize = 10
        rowIndex = -1
        currentlyZoomRecyclerViewIndex = -1
        offset = 0
        totalCount = 0
        tempRange = 0
        areMoreMoviesAvailableInDB = false

        try {
            fetchCategoriesFromDBJob?.cancelChildren()
            fetchCategoriesFromDBJob?.cancel()
        } catch (ignore: Exception) {
        }


        fetchCategoriesFromDBJob = lifecycleScope.launch(Dispatchers.Main) {
            showMoviesLoadingShimmer(shouldNotifyDashboard)


            withContext(Dispatchers.IO) { loadMoviesIntoList(tempMoviesList) }


            // For a non-empty result, favourites depend on storage mode. In cloud mode the
            // listener adds the row later. In local mode the row is put at position 0 only when
            // the local map holds favourites.
            if (tempMoviesList.isNotEmpty()) {
                // Show content in RecyclerViews
                if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                    //Firebase
                    startMovieFavoriteFirebaseListener()
                } else if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                    //Local Db
                    if (AppConst.movieFavoriteMapLocalDB.isNotEmpty()) {
                        tempMoviesList.add(0, createAndReturnFavoriteModel())
                    } else {
                        AppConst.isMovieFavoritesRowShowing = false
                    }
                }


                binding?.rvMainContent?.visibility = View.VISIBLE
                binding?.rvSliderMovies?.visibility = View.VISIBLE
                binding?.containerNoContent?.visibility = View.GONE
                binding?.tvEmptyTitle?.text = ""

                // D-pad down is allowed again now that rows exist.
                setBlockDPAD(false)


                try {
                    // A new adapter on every load replaces all earlier rows, including pages
                    // fetched later.
                    movieCategoriesAdapter = MovieCategoriesAdapter(
                        requireContext(),
                        tempMoviesList,
                        binding?.posterBGColorPalleteView!!,
                        lifecycleScope,
                        firebaseDBReference,
                        rootNode,
                        Common.repo,
                        linearInterpolator
                    )


                    if (binding?.rvMainContent != null) binding?.rvMainContent?.adapter =
                        movieCategoriesAdapter
                    hideMoviesLoadingShimmer(shouldNotifyDashboard)
                } catch (ignore: Exception) {
                }
            } else {
                // Show no content UI
                binding?.containerNoContent?.visibility = View.VISIBLE
                // The lists are hidden and D-pad down is blocked, so focus cannot move into empty
                // lists.
                binding?.rvMainContent?.visibility = View.GONE
                binding?.rvSliderMovies?.visibility = View.GONE
                setBlockDPAD(true)
                hideMoviesLoadingShimmer(shouldNotifyDashboard)
                try {
                    binding?.tvEmptyTitle?.text =
                        getString(R.string.no_movie_available)
                } catch (ignored: Exception) {
                }
            }

            // The reload flags are cleared in both outcomes, which re-enables the left/right keys
            // and D-pad down.
            isReLoadingContent = false
            (contextt as DashboardTVActivity).setLoadingMoviesContent(false)
            hideMoviesLoadingShimmer(shouldNotifyDashboard)

            if (shouldNotifyDashboard)
                (contextt as DashboardTVActivity).isFragmentLoadedCompletely("movies_frag")
            else
                // Select the first slider item even if the dashboard is not notified
                binding?.rvSliderMovies?.setSelectedPosition(0)
        }
    }
    /**
     * Passes the IDs to the rows adapter.
     */
    fun notifyAllRowsWithMatchingStreamID(streamIDList: ArrayList<String>) {
        movieCategoriesAdapter?.notifyAllRowsWithMatchingStreamID(streamIDList)
    }

    /**
     * Rewrites the focused row's title as the favourites label followed by the size in
     * parentheses, for example "(3)" for three. It assumes the focused row is the favourites row.
     * With no focused title, the cast fails and nothing changes.
     */
    fun notifyFavoriteRowTitle(size: Int) {
        try {
            val first = binding?.rvMainContent?.focusedChild
                ?.findViewById<TextView>(R.id.category_name) as TextView
            first.text =
                getString(R.string.favorites_camel_case) + "(" + size + ")"
        } catch (ignore: Exception) {
        }
    }

    /**
     * Redraws every row.
     */
    fun notifyFullAdapter() {
        try {
            movieCategoriesAdapter?.notifyDataSetChanged()
        } catch (ignore: Exception) {
        }
    }

    /**
     * Redraws the row whose category ID matches.
     */
    fun notifyRowWithCategoryID(categoryID: String) {
        movieCategoriesAdapter?.notifyRowWithCategoryID(categoryID)
    }

    fun notifySliderAdapter() {
        moviesSliderAdapter?.notifyDataSetChanged()
    }

    /**
     * Redraws posters with the given IDs in the focused row only. If that row has no
     * MoviePosterAdapter, the cast fails and nothing changes.
     */
    fun notifySubAdapterWithStreamIDAfterResume(streamIDList: ArrayList<String>) {
        try {
            val adapter =
                binding?.rvMainContent?.focusedChild
                    ?.findViewById<DpadRecyclerView>(R.id.mainRecyclerView)
                    ?.adapter
            (adapter as MoviePosterAdapter).notifyStreamIDs(streamIDList)
        } catch (ignore: Exception) {
        }
    }

    /**
     * Stores the context for later casts to DashboardTVActivity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            contextt = context
        } catch (ignore: Exception) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated before any constraint set is cloned, because the header set copies this layout.
        binding = FragmentMoviesBinding.inflate(inflater, container, false)

        try {
            // Set the context again if it is still null
            if (contextt == null && context != null) contextt = context
        } catch (ignore: Exception) {
        }
        fromOnCreate = true


        // Cloned before any other set is applied, so it captures the starting arrangement that
        // later steps return to.
        constraintSetHeadertitles.clone(binding?.layout)

        if (activity != null) {

            constraintSetQuickActionSidebar.clone(
                activity,
                R.layout.fragment_movies_1
            )

            constraintSetMainContent.clone(activity, R.layout.fragment_movies_2)
            constraintSetMainContent2.clone(activity, R.layout.fragment_movies_3)

            initAnimations()

        }


        // Density stored for later size work.
        scale = this.resources.displayMetrics.density


        // Runs the whole first-time setup, including the first load, before the view is returned.
        initFirstTimeCode()

        return binding?.getRoot()
    }

    /**
     * on key down function is performing components activities by key down
     * Performing components activities by key down
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returns true when the key is consumed. false leaves the key to default focus movement.
        var currentfocus: View? = null
        try {
            currentfocus = activity?.currentFocus
            // Runs checkProfileFragmentIsOpen on the host for every key.
            if (contextt is DashboardTVActivity) (contextt as DashboardTVActivity).checkProfileFragmentIsOpen()
        } catch (ex: Exception) {
        }
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                try {
                    // The throttle is skipped while a sidebar icon has focus, so moving between
                    // the two icons is not delayed.
                    if (currentfocus?.id != R.id.iv_view_all_categories && currentfocus?.id != R.id.iv_sort) {
                        val current: Long = System.currentTimeMillis()
                        if (current - DPADLastPressTimeVOD < DpadPauseTime) return true
                        DPADLastPressTimeVOD = current
                    }
                    if (screenNumber == 0) {
                        // On the tab itself up is consumed and does nothing. From elsewhere at
                        // depth 0, focus returns to the tab.
                        if (currentfocus?.id != R.id.tab_movies){
                            screenNo0_dpadUP()
                        }
                        return true
                    } else if (screenNumber == 1) {
                        // Inside the sidebar, up from Sort goes to View all. From anywhere else at
                        // depth 1, focus returns to the tab.
                        if (currentfocus?.id == R.id.iv_sort){
                            binding?.ivViewAllCategories?.requestFocus()
                        }else{
                            screenNo0_dpadUP()
                        }

                        return true
                    } else if (screenNumber == 2) {
                        // From the rows' first layout, focus goes back to the slider, or to the
                        // tab when the slider is empty.
                        screenNo1_dpadUP(false)
                        return true
                    } else if (screenNumber == 3) {
                        // At depth 3 the layout may step back to depth 2. Returning false lets the
                        // rows move focus up one row.
                        screenNo2_dpadUP(false)
                        return false
                    }
                } catch (ex: Exception) {
                }
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                try {
                    if (contextt != null && contextt is DashboardTVActivity) {
                        // Down is ignored while a load is running or while the empty-content
                        // message shows.
                        if ((contextt as DashboardTVActivity).isLoadingMoviesContent || blockDPAD) return true
                        if (currentfocus?.id != R.id.iv_view_all_categories && currentfocus?.id != R.id.iv_sort) {
                            val current: Long = System.currentTimeMillis()
                            if (current - DPADLastPressTimeVOD < DpadPauseTime) return true
                            DPADLastPressTimeVOD = current
                        }
                        if (screenNumber == 0) {
                            try {
                                // With slider items: the rows are blocked, focus moves to the
                                // slider, the tab is marked active, and depth becomes 1.
                                if (moviesSliderAdapter != null && moviesSliderAdapter?.itemCount!! > 0) {
                                    Common.animationCompleteCallback(binding?.layout2)
                                    Common.blockFocus(binding?.rvMainContent)
                                    Common.unBlockFocus(binding?.rvSliderMovies)
                                    (contextt as DashboardTVActivity).binding?.tabMovies?.setBackgroundResource(R.drawable.shape_header_titles_active)
                                    binding?.rvSliderMovies?.requestFocus()
                                    screenNumber++
                                    return true
                                } else if (movieCategoriesAdapter != null && movieCategoriesAdapter?.itemCount!! > 0) {
                                    Common.blockFocus(binding?.rvSliderMovies)
                                    Common.unBlockFocus(binding?.rvMainContent)
                                    val mChildView =
                                        binding?.rvMainContent?.getChildAt(0)
                                    if (mChildView != null) {
                                        binding?.rvMainContent?.setSelectedPosition(0)
                                        binding?.rvMainContent?.getChildAt(0)?.requestFocus()
                                    } else binding?.rvMainContent?.requestFocus()
                                    screenNumber++
                                    screenNumber++
                                }
                            } catch (ex: Exception) {
                            }

                            return true
                        } else if (screenNumber == 1 && currentfocus?.id != R.id.iv_view_all_categories) {
                            try {
                                Common.animationCompleteCallback(binding?.layout2)
                                // The rows layout is applied, the header hidden, the slider
                                // blocked, and the top and bottom shadows fade in over 500 ms;
                                // depth becomes 2.
                                constraintSetMainContent.applyTo(binding?.layout2)
                                (contextt as DashboardTVActivity).hideHeaderSection()
                                Common.blockFocus(binding?.rvSliderMovies)
                                Common.unBlockFocus(binding?.rvMainContent)
                                checkQuickActionsSidebarVisibilityStatus()
                                binding?.rvMainContent?.requestFocus()
                                val set = AnimatorSet()
                                set.playTogether(
                                    ObjectAnimator.ofFloat(binding?.viewParentTopShadow, "alpha", 0f, 1f),
                                    ObjectAnimator.ofFloat(binding?.viewParentBottomShadow, "alpha", 0f, 1f)
                                )
                                set.duration = 500
                                set.start()
                                screenNumber++
                            } catch (e: Exception) {
                            }
                            return true
                        } else if (screenNumber == 2) {
                            try {
                                // With a single row, down is consumed and the layout stays.
                                if (movieCategoriesAdapter != null && movieCategoriesAdapter?.itemCount!! == 1) return true
                                // With no slider items, the header is hidden and the slider
                                // blocked as focus goes deeper.
                                if (moviesSliderAdapter == null || moviesSliderAdapter?.itemCount!! == 0) {
                                    (contextt as DashboardTVActivity).hideHeaderSection()
                                    Common.blockFocus(binding?.rvSliderMovies)
                                }
                                // Depth 3 with the deeper layout. The return false below lets the
                                // rows move focus down.
                                screenNumber++
                                constraintSetMainContent2.applyTo(binding?.layout2)
                                checkQuickActionsSidebarVisibilityStatus()
                            } catch (e: Exception) {
                            }
                        }
                        return false
                    }
                } catch (ex: Exception) {
                }
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> try {
                if (!isReLoadingContent) {
                    // From the Movies tab, left and right switch dashboard tabs. Both lists are
                    // blocked so focus cannot drop into them. The shared AppConst timestamp
                    // throttles tab switching across all dashboard fragments. In LTR, left goes to
                    // Live; in RTL, it goes to Series.
                    if (currentfocus?.id == R.id.tab_movies) {
                        Common.blockFocus(binding?.rvSliderMovies)
                        Common.blockFocus(binding?.rvMainContent)
                        val current = System.currentTimeMillis()
                        if (current - AppConst.DPAD_LAST_PRESSED_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD < AppConst.DPAD_PAUSE_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD) {
                            return true
                        }
                        AppConst.DPAD_LAST_PRESSED_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD = System.currentTimeMillis()
                        when {
                            Common.isSelectedLocaleRTL(requireContext()) -> (requireContext() as DashboardTVActivity).binding?.tabSeries?.requestFocus()
                            else -> (requireContext() as DashboardTVActivity).binding?.tabLive?.requestFocus()
                        }
                        return true
                    } else if (currentfocus?.id == R.id.rl_outer) {
                        // On a poster card, left/right are limited to one per 150 ms. Accepted
                        // presses return false so the row scrolls.
                        val current: Long = System.currentTimeMillis()
                        if (current - DPADLastPressTimeVOD < DpadPauseTimeLeftRight) return true
                        DPADLastPressTimeVOD = current
                    } else if (currentfocus?.id == R.id.rl_outer_top_slider) {
                        // On the last slider item with the sidebar visible: in RTL, left opens the
                        // sidebar, and 50 ms later focus moves to View all and the labels fade in.
                        // In LTR, left returns false and the slider moves as usual.
                        if (currentlySelectedFocusedItemIndexSliderAdapter == (moviesSliderAdapter?.itemCount ?: 0) - 1) {
                            if (Common.getCollapsibleSidebarMenuVisibilityStatus(contextt) == "visible" && AppConst.SHOW_HIDE_COLLAPSIBLE_SIDEBAR_IN_SETTINGS) {
                                if (Common.isSelectedLocaleRTL(contextt)) {
                                    Common.animationCompleteCallback(binding?.layout2)
                                    constraintSetQuickActionSidebar.applyTo(binding?.layout2)
                                    try {
                                        // Focus the quick actions sidebar after a short delay
                                        Handler(Looper.getMainLooper()).postDelayed({
                                            binding?.ivViewAllCategories?.requestFocus()
                                            showQuickActionsSidebarText()
                                        }, 50)
                                    } catch (e: Exception) {
                                    }
                                    return true
                                }
                                return false
                            }
                        }
                    } else if (currentfocus?.id == R.id.iv_view_all_categories || currentfocus?.id == R.id.iv_sort) {
                        // In LTR, left from a sidebar icon closes the sidebar: the header layout
                        // returns and focus goes to the slider. In RTL the key is consumed;
                        // closing happens on right instead.
                        if (!Common.isSelectedLocaleRTL(contextt)) {
                            Common.animationCompleteCallback(binding?.layout2)
                            constraintSetHeadertitles.applyTo(binding?.layout2)
                            binding?.rvSliderMovies?.requestFocus()
                            isSidebarOpened = false
                            return true
                        } else return true
                    }
                    return false
                } else return true
            } catch (ex: java.lang.Exception) {
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> try {
                if (!isReLoadingContent) {
                    // Mirror of the left case: in LTR, right from the tab goes to Series; in RTL,
                    // to Live.
                    if (currentfocus?.id == R.id.tab_movies) {
                        Common.blockFocus(binding?.rvSliderMovies)
                        Common.blockFocus(binding?.rvMainContent)
                        val current = System.currentTimeMillis()
                        if (current - AppConst.DPAD_LAST_PRESSED_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD < AppConst.DPAD_PAUSE_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD) {
                            return true
                        }
                        AppConst.DPAD_LAST_PRESSED_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD = System.currentTimeMillis()
                        when {
                            Common.isSelectedLocaleRTL(requireContext()) -> (requireContext() as DashboardTVActivity).binding?.tabLive?.requestFocus()
                            else -> (requireContext() as DashboardTVActivity).binding?.tabSeries?.requestFocus()
                        }
                        return true
                    } else if (currentfocus?.id == R.id.rl_outer) {
                        val current: Long = System.currentTimeMillis()
                        if (current - DPADLastPressTimeVOD < DpadPauseTimeLeftRight) return true
                        DPADLastPressTimeVOD = current
                    } else if (currentfocus?.id == R.id.rl_outer_top_slider) {
                        // On the last slider item with the sidebar visible, LTR right opens the
                        // sidebar at once, without the delay used in RTL.
                        if (currentlySelectedFocusedItemIndexSliderAdapter == (moviesSliderAdapter?.itemCount ?: 0) - 1) {
                            if (Common.getCollapsibleSidebarMenuVisibilityStatus(contextt) == "visible" && AppConst.SHOW_HIDE_COLLAPSIBLE_SIDEBAR_IN_SETTINGS) {
                                if (!Common.isSelectedLocaleRTL(contextt)) {
                                    Common.animationCompleteCallback(binding?.layout2)
                                    constraintSetQuickActionSidebar.applyTo(binding?.layout2)
                                    binding?.ivViewAllCategories?.requestFocus()
                                    showQuickActionsSidebarText()
                                    return true
                                }
                                return false
                            }
                        }
                    } else if (currentfocus?.id == R.id.iv_view_all_categories || currentfocus?.id == R.id.iv_sort) {
                        // In RTL, right from a sidebar icon closes the sidebar. In LTR it is
                        // consumed.
                        if (Common.isSelectedLocaleRTL(contextt)) {
                            Common.animationCompleteCallback(binding?.layout2)
                            constraintSetHeadertitles.applyTo(binding?.layout2)
                            binding?.rvSliderMovies?.requestFocus()
                            isSidebarOpened = false
                            return true
                        } else return true
                    }
                    return false
                } else return true
            } catch (ex: java.lang.Exception) {
            }
            KeyEvent.KEYCODE_BACK -> try {
                // Below API 33, back is passed to the host's backPressed and consumed. From 33 on,
                // it falls through to return false.
                if (Build.VERSION.SDK_INT < 33) {
                    if (contextt is DashboardTVActivity) (contextt as DashboardTVActivity).backPressed()
                    return true
                }
            } catch (ex: java.lang.Exception) {
            }
        }
        return false
    }

    override fun onPause() {
        super.onPause()
        if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            // On pause the listener is detached only when the flag is set, while onStop always
            // detaches it. Any failure is swallowed by the empty catch.
            if (pauseAndActivateListenersFromResumePause) {
                try {
                    if (movieFavoriteValueEventListener != null)
                        firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)
                            ?.child(AppConst.CHILD_PATH_MOVIES)
                            ?.removeEventListener(movieFavoriteValueEventListener!!)

                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Stored for the last-item check in the left/right handling.
     */
    fun onReceiveFocusedItemIndexFromSliderAdapter(index: Int) {
        currentlySelectedFocusedItemIndexSliderAdapter = index
    }

    /**
     * Receives the focused row index from the rows adapter. It turns off the first-row zoom, then
     * moves the title highlight only when the row differs from the one already zoomed.
     */
    fun onReceiveRowIndex(index: Int) {
        SmartersLog.e("rowIndex", "onReceiveRowIndex index: " + index)
        shouldWorkZoomInAnimationOnVODTopTiles = false
        rowIndex = index

        if (index != currentlyZoomRecyclerViewIndex) {
            val finalIndex = if (contextt != null && contextt is DashboardTVActivity) {
                // Without a favourites row, the index is shifted down by one: for example, index 3
                // highlights position 2. With favourites it is used as is.
                if (!AppConst.isMovieFavoritesRowShowing) index - 1 else index
            } else index
            SmartersLog.e("rowIndex", "onReceiveRowIndex finalIndex: $$finalIndex")
            animatePreviousRowIndexTitle(finalIndex)
            animateCurrentlySelectedRowIndexTitle(finalIndex, index)
            animateNextRowIndexTitle(finalIndex)
        }
    }

    override fun onResume() {
        super.onResume()
        // The resume that follows onCreateView is skipped, because initFirstTimeCode has already
        // done this work.
        if (fromOnCreate) {
            fromOnCreate = false
            return
        }

        try {
            if (AppConst.shouldAnimateFragmentOnResume) {
                if (binding?.layout2 != null) {
                    // layout2 fades in on return only when the AppConst flag asks for it.
                    binding?.layout2!!.startAnimation(fadeIn)
                }
            }
        } catch (e: Exception) {
        }

        checkQuickActionsSidebarVisibilityStatus()

        // Restoring Movie Favorites into the MovieCategoriesAdapter
        try {
            // An open category dialog redraws its first item.
            if (customDialogMovieCategories != null && customDialogMovieCategories!!.isShowing) {
                customDialogMovieCategories?.notifyCategoriesAdapter()
            }

                if (Common.getAppStoragePreferenceMode(contextt) ==
                    AppConst.APP_STORAGE_PREF_MODE_FIREBASE
                ) {
                    // Attach the Firebase Favorites Listener for Movie
                    if (pauseAndActivateListenersFromResumePause) {
                        // The flag is cleared before re-attaching, so one category visit causes
                        // only one re-attach. The listener is removed first so it is not
                        // registered twice.
                        pauseAndActivateListenersFromResumePause = false
                        try {
                            if (movieFavoriteValueEventListener != null)
                                firebaseDBReference?.child(rootNode)
                                    ?.child(AppConst.PARENT_PATH_FAV)
                                    ?.child(AppConst.CHILD_PATH_MOVIES)
                                    ?.removeEventListener(movieFavoriteValueEventListener!!)

                        } catch (e: Exception) {
                        }
                        try {
                            firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)?.child(
                                AppConst.CHILD_PATH_MOVIES
                            )?.addValueEventListener(
                                movieFavoriteValueEventListener!!
                            )
                        } catch (e: Exception) {
                        }
                    }
                }

            if (customDialogMovieCategories != null && customDialogMovieCategories!!.isShowing) {
                // Update Movie Favorites Status in the main adapter and notify it also
                if (AppConst.favoriteStatusUpdatedInAllMoviesAdapter == "true") {
                    AppConst.favoriteStatusUpdatedInAllMoviesAdapter = ""
                    rowIndex = -1
                    if (Common.getAppStoragePreferenceMode(contextt) ==
                        AppConst.APP_STORAGE_PREF_MODE_LOCAL
                    ) {
                        updateMovieFavoritesInAdapterFromLocalDB("popup", "", "", 0)
                    }
                }
            }
        } catch (e: Exception) {
        }
        // Always runs last, after the dialog and listener handling above.
        refreshFavouritesAfterReturn()
    }

    /**
     * Back from a screen that changed movie favourites (an info page, the category grid): in local
     * storage the favourites row is rebuilt and the changed movies' posters redrawn (in cloud
     * storage the Firebase listener does it).
     */
    private fun refreshFavouritesAfterReturn() {
        // Runs once per flag. The flag and pending IDs are cleared before the storage check, so in
        // cloud mode the IDs are dropped here and the listener handles the change.
        if (!AppConst.shouldCheckFavoriteStatusInMovies) return
        AppConst.shouldCheckFavoriteStatusInMovies = false
        val streamIDList = ArrayList(AppConst.moviesStreamIDsToNotify)
        AppConst.moviesStreamIDsToNotify.clear()
        if (Common.getAppStoragePreferenceMode(contextt) != AppConst.APP_STORAGE_PREF_MODE_LOCAL) return
        // AppConst.moviesCategoryIDToNotify names the category whose row should follow the change.
        updateMoviesAdapterAfterResume(AppConst.moviesCategoryIDToNotify, streamIDList)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // In cloud mode the listener is always detached on stop, whatever the pause flag says.
        if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            try {
                if (movieFavoriteValueEventListener != null)
                    firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)
                        ?.child(AppConst.CHILD_PATH_MOVIES)
                        ?.removeEventListener(movieFavoriteValueEventListener!!)

            } catch (e: Exception) {
            }
        }
    }

    /**
     * Reloads all rows after the sort choice is saved. Focus goes back to the tab, and left/right
     * and down keys stay blocked until the reload finishes. false makes the reload animate the
     * shimmer and select the first slider item instead of notifying the dashboard.
     */
    fun performSorting() {
        isReLoadingContent = true
        screenNo0_dpadUP()

        if (contextt != null && contextt is DashboardTVActivity) {
            (contextt as DashboardTVActivity).loadingMoviesContent = true
        }

        mainContentRecyclerView(false)
    }


    fun removeFavoriteRowFromAdapter() {
        // rowIndex tells the adapter which row had focus.
        movieCategoriesAdapter?.removeFavoritesRowFromAdapter(rowIndex, 0)
    }


    //when user presses back button , set animation of currently selected category name recycler view item position to previous loaded
    fun resetAnimationOnCurrentlySelectedRowIndexTitleAsBackKeyPressedByUser() {
        try {
            if (currentlyZoomRecyclerViewIndex >= 0) {
                if (layoutManagerMainContent != null) {
                    var categoryNameTitle: TextView? = null
                    if (layoutManagerMainContent!!.findViewByPosition(rowIndex) != null) {

                        val categoryIdTitle = layoutManagerMainContent!!
                            .findViewByPosition(rowIndex)!!
                            .findViewById<View>(R.id.category_name)

                        if (categoryIdTitle != null) {
                            if (layoutManagerMainContent != null &&
                                layoutManagerMainContent!!.findViewByPosition(rowIndex) != null
                            ) {

                                categoryNameTitle = layoutManagerMainContent!!
                                    .findViewByPosition(rowIndex)
                                    ?.findViewById(R.id.category_name)
                            }
                            categoryNameTitle?.setTextColor(
                                Common.getColorAccordingToTheme(
                                    contextt!!,
                                    R.attr.blackAndWhiteText
                                )
                            )
                            // setting Paddings to 0dp for Title
                            categoryNameTitle?.setPadding(0, 0, 0, 0)
                            categoryNameTitle?.clearAnimation()

                            categoryNameTitle?.alpha = .5f
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }


    fun resetFocus() {
        // Deep in the rows, the focused row's posters move to position 1. At row 0 or with no row
        // reported, focus goes back up to the slider.
        if (rowIndex >= 1) {
            try {
                if (binding != null && binding!!.rvMainContent != null && binding!!.rvMainContent.focusedChild != null) {
                    val view =
                        binding!!.rvMainContent.focusedChild.findViewById<DpadRecyclerView>(R.id.mainRecyclerView)
                    view?.setSelectedPosition(1)
                }
            } catch (e: Exception) {
            }
        } else {
            screenNo1_dpadUP(false)
        }
    }

    fun resetRowIndex() {
        // Runs only when the slider has items. It forgets the row, returns the slider to its first
        // item and clears the adapter's per-row focus memory.
        if ((moviesSliderAdapter != null) && (moviesSliderAdapter?.itemCount ?: 0) > 0) {
            rowIndex = -1
            resetSliderAdapterPosition()
            movieCategoriesAdapter?.clearChildIndexFocusMap()
        }
    }

    // Moves focus back up to the Movies tab
    fun screenNo0_dpadUP() {
        try {
            // Marks the Movies adapters for refresh and re-enables the first-row zoom, then puts
            // focus on the Movies tab with its normal background.
            AppConst.shouldRefreshMovieFragmentAdapters = true
            shouldWorkZoomInAnimationOnVODTopTiles = true

(contextt as DashboardTVActivity).binding?.tabMovies?.setBackgroundResource(R.drawable.selector_header_titles)
            (contextt as DashboardTVActivity).binding?.tabMovies?.requestFocus()


            // The poster-driven background returns to the theme default.
            Common.setDefaultThemeBackgroundColor(binding?.posterBGColorPalleteView!!)
            checkQuickActionsSidebarVisibilityStatus()

            // Depth 0 is set whatever depth the key came from.
            screenNumber = 0

            if (AppConst.SHOW_HIDE_COLLAPSIBLE_SIDEBAR_IN_SETTINGS &&
                Common.getCollapsibleSidebarMenuVisibilityStatus(contextt) == "visible"
            ) {
                if (isSidebarOpened) {
                    // If the sidebar was open, after 400 ms layout2's parameters are replaced with
                    // LinearLayout params: wrap width, full height and raw margins 15, 12, 55, 10.
                    Handler(Looper.getMainLooper()).postDelayed({

                        val layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        layoutParams.setMargins(15, 12, 55, 10)
                        binding?.layout2?.layoutParams = layoutParams

                        isSidebarOpened = false
                    }, 400)
                }
            }
        } catch (e: Exception) {
        }
    }

    fun scrollRecyclerviewToTop() {
        val aa: Long = 100
        // Posted 100 ms later so a pending layout can finish. The playing-video cleanup on the
        // first child runs only when the zoomed index is 4.
        binding?.rvMainContent?.postDelayed({
            try {
                binding!!.rvMainContent.setSelectedPosition(0)
                binding!!.rvMainContent.scrollToPosition(0)
                if (currentlyZoomRecyclerViewIndex == 4) {
                    movieCategoriesAdapter!!.revertHolderZoomOUTOLD()
                    val hh: MovieCategoriesAdapter.ViewHolder = binding!!.rvMainContent.getChildViewHolder(binding!!.rvMainContent.getChildAt(0)) as MovieCategoriesAdapter.ViewHolder
                    hh.erasePlayingVideo(true)
                }
            } catch (ignored: Exception) {
            }
        }, aa)
    }

    fun setFadeIn(fadeIn: Animation?) {
        this.fadeIn = fadeIn
    }

    fun setScale(scale: Float) {
        this.scale = scale
    }

    fun setMovieFavoriteValueEventListener(movieFavoriteValueEventListener: ValueEventListener?) {
        this.movieFavoriteValueEventListener = movieFavoriteValueEventListener
    }

    /**
     * Read by the D-pad down handler.
     */
    fun setBlockDPAD(blockDPAD: Boolean) {
        this.blockDPAD = blockDPAD
    }

    /**
     * Lets the host set focus depth directly; onKeyDown reads it on the next key.
     */
    fun setScreenNumber(screenNumber: Int) {
        this.screenNumber = screenNumber
    }

    /**
     * Steps focus from the rows back to the slider when the slider has items. It restores the
     * header layout on `layout`, fades the host header views in over 1 s and the shadows out over
     * 500 ms, resets the first row's title, and drops depth by one (2 to 1). With an empty slider,
     * focus goes straight to the tab.
     */
    fun screenNo1_dpadUP(isBackPressed: Boolean) {
        try {
            if (moviesSliderAdapter != null && moviesSliderAdapter?.itemCount != null && moviesSliderAdapter!!.itemCount > 0) {
                Common.animationCompleteCallback(binding?.layout)
                constraintSetHeadertitles.applyTo(binding?.layout)
                Common.unBlockFocus(binding?.rvSliderMovies)
                checkQuickActionsSidebarVisibilityStatus()
                (contextt as DashboardTVActivity?)!!.showHeaderSection()
                val animatorSet = AnimatorSet()
                animatorSet.playTogether(
                    ObjectAnimator.ofFloat((contextt as DashboardTVActivity?)!!.binding?.containerHeader, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat((contextt as DashboardTVActivity?)!!.binding?.ivLogo, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat((contextt as DashboardTVActivity?)!!.binding?.cvProfile, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat((contextt as DashboardTVActivity?)!!.binding?.cvAnnouncement, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat((contextt as DashboardTVActivity?)!!.binding?.announcementDot, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat((contextt as DashboardTVActivity?)!!.binding?.cvVpn, "alpha", 0f, 1f)
                )
                animatorSet.duration = 1000
                animatorSet.start()
                val animatorSet2 = AnimatorSet()
                animatorSet2.playTogether(
                    ObjectAnimator.ofFloat(binding?.viewParentTopShadow, "alpha", 1f, 0f),
                    ObjectAnimator.ofFloat(binding?.viewParentBottomShadow, "alpha", 1f, 0f)
                )
                animatorSet2.duration = 500
                animatorSet2.start()
                hideOverlayMainContentFirstRow(isBackPressed)
                currentlyZoomRecyclerViewIndex = -1
                binding?.rvSliderMovies?.requestFocus()
                screenNumber--
            } else {
                // With no slider there is nothing to step back to, so the zoom state is cleared
                // and focus returns to the tab.
                currentlyZoomRecyclerViewIndex = -1
                screenNo0_dpadUP()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Decides whether leaving the deeper rows brings the slider back. With no slider items, only
     * the header returns and depth is pinned at 2.
     */
    fun screenNo2_dpadUP(fromBackpress: Boolean) {
        try {
            if (moviesSliderAdapter == null || moviesSliderAdapter?.itemCount == null || moviesSliderAdapter!!.itemCount == 0) {
                (contextt as DashboardTVActivity?)!!.showHeaderSection()
                constraintSetHeadertitles.applyTo(binding?.layout)
                screenNumber = 2
            } else {
                if (fromBackpress) {
                    // From back, depth is forced to 3 and the rows jump to the first row, so the
                    // decrement below leaves depth at 2.
                    screenNumber = 3
                    binding?.rvMainContent?.setSelectedPosition(0)
                }
                // The row that marks the top of the list is 2 without favourites and 1 with them.
                // For example, with favourites showing, reaching row 1 restores the slider.
                var topPicksRowIndex = 2
                if (AppConst.isMovieFavoritesRowShowing) {
                    topPicksRowIndex = 1
                }
                if (rowIndex == topPicksRowIndex || fromBackpress || isFavoritesRowRemoved) {
                    if (isFavoritesRowRemoved) {
                        isFavoritesRowRemoved = false
                    }
                    binding?.rvSliderMovies?.visibility = View.VISIBLE
                    // The slider slides down from 40 units above its place over 200 ms, then the
                    // rows layout is applied and depth drops from 3 to 2.
                    val animator = ObjectAnimator.ofFloat(binding?.rvSliderMovies, "translationY", -40f, 0f)
                    animator.duration = 200
                    animator.start()
                    constraintSetMainContent.applyTo(binding?.layout)
                    checkQuickActionsSidebarVisibilityStatus()
                    screenNumber--
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Rebuilds the favourites row from the local map after a favourite changes, or removes it when
     * the map is empty. On removal, calledFrom also picks which other dashboard lists are
     * refreshed.
     */
    fun updateMovieFavoritesInAdapterFromLocalDB(calledFrom: String?, categoryID: String?, streamID: String?, position: Int) {
        if (AppConst.movieFavoriteMapLocalDB.isNotEmpty()) {
            val mmc = createAndReturnFavoriteModel()
            if (movieCategoriesAdapter != null) {
                // rowIndex and the source details let the adapter decide where the row goes and
                // which item changed.
                movieCategoriesAdapter!!.addFavoritesInAdapter(mmc, rowIndex, calledFrom, categoryID, streamID)
            }
        } else {
            AppConst.isMovieFavoritesRowShowing = false
            if (movieCategoriesAdapter != null) {
                // position tells the adapter which poster had focus in the removed row.
                movieCategoriesAdapter!!.removeFavoritesRowFromAdapter(rowIndex, position)
            }
            if (calledFrom != null) {
                // calledFrom picks which other dashboard rows are refreshed, and the source that
                // triggered the change is left out. "top_picks" skips notifyTopPicksAdapter, and
                // "continue_watching" skips the continue-watching refresh. Null or any other value
                // refreshes nothing. A null streamID or categoryID is passed to arrayListOf as "".
                when (calledFrom) {
                    "" -> {
                        if (contextt is DashboardTVActivity) {
                            (contextt as DashboardTVActivity?)!!.notifyTopPicksAdapter(streamID)
                            (contextt as DashboardTVActivity?)!!.notifyMoviesContinueWatchingAdapterFavorites(streamID)
                            (contextt as DashboardTVActivity?)!!.notifyAllRowsWithMatchingStreamIDMovies(arrayListOf(streamID ?: "", categoryID ?: ""))
                        }
                    }
                    "top_picks" -> {
                        if (contextt is DashboardTVActivity) {
                            (contextt as DashboardTVActivity?)!!.notifyMoviesContinueWatchingAdapterFavorites(streamID)
                            (contextt as DashboardTVActivity?)!!.notifyAllRowsWithMatchingStreamIDMovies(arrayListOf(streamID ?: "", categoryID ?: ""))
                        }
                    }
                    "continue_watching" -> {
                        if (contextt is DashboardTVActivity) {
                            (contextt as DashboardTVActivity?)!!.notifyTopPicksAdapter(streamID)
                            (contextt as DashboardTVActivity?)!!.notifyAllRowsWithMatchingStreamIDMovies(arrayListOf(streamID ?: "", categoryID ?: ""))
                        }
                    }
                    "popup" -> {
                        if (contextt is DashboardTVActivity) {
                            (contextt as DashboardTVActivity?)!!.notifyTopPicksAdapter(streamID)
                            (contextt as DashboardTVActivity?)!!.notifyMoviesContinueWatchingAdapterFavorites(streamID)
                            (contextt as DashboardTVActivity?)!!.notifyAllRowsWithMatchingStreamIDMovies(arrayListOf(streamID ?: "", categoryID ?: ""))
                        }
                    }
                }
            }
        }
    }

    /**
     * Syncs the favourites row after master search. It rebuilds or removes the row through the
     * top-picks adapter paths, clears the resume source, and refreshes the host's top picks and
     * continue-watching lists. It casts `context` rather than contextt.
     */
    fun updateMovieAdapterFromMasterSearch() {
        if (AppConst.movieFavoriteMapLocalDB.isNotEmpty()) {
            val mmc = createAndReturnFavoriteModel()
            if (movieCategoriesAdapter != null) {
                movieCategoriesAdapter!!.updateAdapterFromTopPicks(mmc)
            }
        } else {
            AppConst.isMovieFavoritesRowShowing = false
            if (movieCategoriesAdapter != null) {
                movieCategoriesAdapter!!.removeFavoritesRowFromTopPicks()
            }
        }
        AppConst.isMoviesFragmentResumedFrom = ""
        (context as DashboardTVActivity?)!!.notifyTopPicksAdapter()
        (context as DashboardTVActivity?)!!.notifyMoviesContinueWatchingAdapter()
    }

    /**
     * Opens the sort dialog with the dashboard shadow behind it.
     */
    fun showSortingDialog() {
        val dialog = CustomDialogSorting(requireActivity())
        dialog.setCancelable(true)
        dialog.show()
        try {
            if (contextt is DashboardTVActivity) {
                (contextt as DashboardTVActivity?)!!.showDialogShadow()
            }
        } catch (ignored: Exception) {
        }
        dialog.setOnDismissListener { di: DialogInterface? ->
            try {
                // The shadow is removed on dismiss only when the saved sort is
                // MOVIES_SORTING_NORMAL and the build flavor is "atv" or "atv_mbox".
                if (AppConst.sortingValueMovies == AppConst.MOVIES_SORTING_NORMAL) {
                    if (BuildConfig.FLAVOR == "atv") {
                        (contextt as DashboardTVActivity?)!!.hideDialogShadow()
                    } else if (BuildConfig.FLAVOR == "atv_mbox") {
                        (contextt as DashboardTVActivity?)!!.hideDialogShadow()
                    }
                }
            } catch (ignored: Exception) {
            }
        }
    }

    fun showMoviesLoadingShimmer(shouldNotifyDashboard: Boolean) {
        // Both lists are hidden while the placeholder shows, so no stale rows can take focus
        // during a reload.
        binding?.rvSliderMovies?.visibility = View.GONE
        binding?.rvMainContent?.visibility = View.GONE
        binding?.shimmerLayout?.visibility = View.VISIBLE
        // startShimmer() runs only when the dashboard is not to be notified.
        if (!shouldNotifyDashboard) binding?.shimmerLayout?.startShimmer()
    }

    /**
     * Asks the focused row's poster adapter to refresh favourite status in its pop-up. With no
     * such adapter, the cast fails and nothing changes.
     */
    fun updateFavoriteStatusInPopUpWindow() {
        try {
            val mainRecyclerview = binding?.rvMainContent
            val focusedChild = mainRecyclerview?.focusedChild
            val recyclerView: DpadRecyclerView? = focusedChild?.findViewById(R.id.mainRecyclerView)
            (recyclerView?.adapter as MoviePosterAdapter).updateFavoriteStatusInPopUpWindow()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Applies favourites changes made on another screen in local mode. A non-empty map rebuilds
     * the row at rowIndex. An empty map is handled by where the fragment resumed from: search or
     * top picks, row 0, row 1, or no recorded source.
     */
    fun updateMoviesAdapterAfterResume(categoryID: String?, streamIDList: ArrayList<String>) {
        if (AppConst.movieFavoriteMapLocalDB.isNotEmpty()) {
            val mmc = createAndReturnFavoriteModel()
            if (movieCategoriesAdapter != null) {
                movieCategoriesAdapter!!.updateAdapterAfterResume(
                    mmc,
                    rowIndex,
                    categoryID,
                    streamIDList
                )
            }
        } else {
            AppConst.isMovieFavoritesRowShowing = false
            // From search or top picks, the host's lists are refreshed and the row is removed
            // through the top-picks path.
            if (AppConst.isMoviesFragmentResumedFrom == "search" || AppConst.isMoviesFragmentResumedFrom == "Top_Picks_Adapter") {
                if (contextt is DashboardTVActivity) {
                    (contextt as DashboardTVActivity).notifyTopPicksAdapterAfterResume(streamIDList)
                    (contextt as DashboardTVActivity).notifyMoviesContinueWatchingAdapter()
                    movieCategoriesAdapter?.removeFavoritesRowFromTopPicks()
                }
            } else if (rowIndex == 0) {
                removeFavoriteRowAndNotifyAdapter(streamIDList)
                (contextt as DashboardTVActivity).notifyMoviesRowWithCategoryID(categoryID!!)
            } else if (rowIndex == 1) {
                if (contextt is DashboardTVActivity) {
                    removeFavoriteRowAndNotifyAdapter(streamIDList)
                    (contextt as DashboardTVActivity).notifyAllRowsWithMatchingStreamIDMovies(
                        streamIDList
                    )
                }
            } else if (AppConst.isMoviesFragmentResumedFrom == "") {
                if (contextt is DashboardTVActivity) {
                    // With no recorded source and focus elsewhere, the row is removed directly and
                    // every related dashboard list is refreshed.
                    movieCategoriesAdapter?.removeFavoriteRow()
                    (contextt as DashboardTVActivity).notifyTopPicksAdapter()
                    (contextt as DashboardTVActivity).notifyMoviesContinueWatchingAdapter()
                    (contextt as DashboardTVActivity).notifyAllRowsWithMatchingStreamIDMovies(
                        streamIDList
                    )
                }
            }
        }
        // The resume source is cleared in every branch, so it applies to one return only.
        AppConst.isMoviesFragmentResumedFrom = ""
    }

    /**
     * Enlarges the first attached row's title while the slider is focused. The zero-padding check
     * keeps an already enlarged title from being animated again. Bottom padding grows from 0 to 12
     * over 300 ms, and the other sides become 1.
     */
    fun zoomInCategoriesTitle(index: Int) {
        try {
            if (shouldWorkZoomInAnimationOnVODTopTiles) {
                val v = layoutManagerMainContent?.getChildAt(0)?.findViewById<View>(
                    R.id.category_name
                )

                if (v != null) {
                    var categoryName = layoutManagerMainContent?.getChildAt(0)
                        ?.findViewById<TextView>(R.id.category_name)

                    if (categoryName != null && categoryName.paddingBottom == 0) {
                        if (contextt != null) {
                            categoryName.setTextColor(
                                Common.getColorAccordingToTheme(
                                    contextt!!,
                                    R.attr.blackAndWhiteText
                                )
                            )
                            categoryName.alpha = 1f
                        }
                        categoryName.startAnimation(zoom_in_categories_title)
                        // Increase the title's bottom padding with an animation
                        val va = ValueAnimator.ofInt(0, 12)
                        va.duration = 300
                        va.addUpdateListener { animation ->
                            val paddingValue = animation.animatedValue as Int
                            categoryName.setPadding(1, 1, 1, paddingValue)
                        }
                        va.start()
                    }
                }
            }
        } catch (_: Exception) {

        }
        collapseQuickActionsSidebar()
    }

    /**
     * Shrinks the first attached row's title back. Padding animates from its current value to 0
     * over 300 ms only when it is above 0, while half opacity is set whenever the title exists.
     */
    fun zoomOutCategoriesTitle(index: Int) {
        try {
            val v =
                layoutManagerMainContent?.getChildAt(0)?.findViewById<View>(R.id.category_name)
            if (v != null) {
                var categoryName = layoutManagerMainContent?.getChildAt(0)
                    ?.findViewById<TextView>(R.id.category_name)

                if (categoryName!!.paddingBottom > 0) {
                    if (contextt != null) {
                        categoryName.setTextColor(
                            Common.getColorAccordingToTheme(
                                contextt!!,
                                R.attr.blackAndWhiteText
                            )
                        )
                        categoryName.startAnimation(zoom_out_categories_title)
                    }
                    // textView decrease padding bottom with Animation
                    val va = ValueAnimator.ofInt(categoryName.paddingBottom, 0)
                    va.duration = 300
                    va.addUpdateListener { animation ->
                        val paddingValue = animation.animatedValue as Int
                        categoryName.setPadding(1, 1, 1, paddingValue)
                    }
                    va.start()
                }
                categoryName?.alpha = 0.5f
            }
        } catch (_: Exception) {

        }
        collapseQuickActionsSidebar()
    }

    /**
     * Full-screen picker of movie categories shown from the View all icon. Its views are looked up
     * in onCreate, which then starts the load.
     */
    inner class CustomDialogMovieCategories(context: Activity) : Dialog(context) {
        internal var rvCategories: DpadRecyclerView? = null
        internal var movieSeriesCategoryAdapter: MovieSeriesCategoryAdapter? = null
        internal var containerLoadingCategories: LinearLayout? = null
        internal var tvNoLiveCategoryAvailable: TextView? = null
        private var tvTitle: TextView? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.categories_popup_tv_guide)

            // Fills the screen with no window background, so the layout's own background shows.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window?.setBackgroundDrawable(null)

            containerLoadingCategories =
                findViewById<LinearLayout>(R.id.container_loading_categories)
            rvCategories = findViewById<DpadRecyclerView>(R.id.rv_categories)
            tvNoLiveCategoryAvailable =
                findViewById<TextView>(R.id.tv_no_record_found)
            tvTitle = findViewById<TextView>(R.id.tv_title)
            tvTitle?.text = getString(R.string.movie_categories)
            loadCategoriesFromDB()


        }

        private fun loadCategoriesFromDB() {
            // Launched on the fragment's scope. The work switches straight to Main, where
            // loadCategoriesFromDb gets both the dialog and the fragment.
            this@MoviesFragment.lifecycleScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    loadCategoriesFromDb(this@CustomDialogMovieCategories, this@MoviesFragment)
                }
            }
        }

        /**
         * Configures the categories list and sets movieSeriesCategoryAdapter on it, so that
         * adapter must be created before this runs.
         */
        internal fun setupCategoriesRecyclerView() {
            rvCategories?.addItemDecoration(
                DpadLinearSpacingDecoration.create(
                    rvCategories?.resources?.getDimensionPixelOffset(R.dimen.horizontal_item_spacing)!!,
                    rvCategories?.resources?.getDimensionPixelOffset(R.dimen.perpendicular_item_spacing_player_channel_list)!!,
                    rvCategories?.resources?.getDimensionPixelOffset(R.dimen.horizontal_edge_spacing_player_channel_list)!!
                )
            )
            rvCategories?.setExtraLayoutSpaceStrategy(object : ExtraLayoutSpaceStrategy {
                override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                    // Keeps one list height of items laid out past the end.
                    return rvCategories?.height ?: 0
                }
            })

            // The focused category stays at the vertical middle of the list, matching the item's
            // own middle.
            val config = ParentAlignment(
                edge = ParentAlignment.Edge.MIN,
                fraction = 0.5f
            )

            val childConfig = ChildAlignment(
                fraction = 0.5f
            )
            rvCategories?.setParentAlignment(config, true)
            rvCategories?.setChildAlignment(childConfig, true)
            val interpolator = LinearInterpolator()
            rvCategories?.setSmoothScrollBehavior(object : DpadRecyclerView.SmoothScrollByBehavior {
                override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator {
                    return interpolator
                }

                override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
                    // Default duration with a linear interpolator.
                    return RecyclerView.UNDEFINED_DURATION
                }
            })

            rvCategories?.setHasFixedSize(true)

            // Focus may leave the list at both ends and to both sides.
            rvCategories?.setFocusOutAllowed(true, true)
            rvCategories?.setFocusOutSideAllowed(true, true)

            // Set adapter
            rvCategories?.setAdapter(movieSeriesCategoryAdapter)

            rvCategories?.addOnViewHolderSelectedListener(object : OnViewHolderSelectedListener {})
        }

        /**
         * Redraws only the first category item.
         */
        fun notifyCategoriesAdapter() {
            try {
                movieSeriesCategoryAdapter?.notifyItemChanged(0)
            } catch (_: Exception) {

            }
        }

    }

    /**
     * Sort-order picker. A choice is only kept in `sorting` until submit.
     */
    inner class CustomDialogSorting(private val c: Activity) : Dialog(c) {
        private var tvAscending: TextView? = null
        private var tvDescending: TextView? = null
        private var tvDefault: TextView? = null
        private var tvRecentlyAdded: TextView? = null
        private var containerTitle: TextView? = null
        var containerAscending: LinearLayout? = null
        private var containerDescending: LinearLayout? = null
        private var containerDefault: LinearLayout? = null
        private var containerRecentlyAdded: LinearLayout? = null
        private var rbAscending: RadioButton? = null
        private var rbDescending: RadioButton? = null
        private var rbDefault: RadioButton? = null
        private var rbRecentlyAdded: RadioButton? = null
        var btnCancel: LinearLayout? = null
        var btnSubmit: LinearLayout? = null
        /**
         * Stays "" until the user picks an option, so submit without a choice saves nothing.
         */
        private var sorting = ""
        private var finalSortingSubtitleTextToUpdate = ""

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.sort_by_popup)
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            tvAscending = findViewById<TextView>(R.id.misc_tv_ascending)
            tvDescending = findViewById<TextView>(R.id.misc_tv_descending)
            tvDefault = findViewById<TextView>(R.id.misc_tv_default)
            tvRecentlyAdded = findViewById<TextView>(R.id.misc_tv_recently_added)
            containerTitle = findViewById<TextView>(R.id.tv_title)
            containerAscending = findViewById<LinearLayout>(R.id.container_ascending)
            containerDescending = findViewById<LinearLayout>(R.id.container_descending)
            containerDefault = findViewById<LinearLayout>(R.id.container_default)
            containerRecentlyAdded =
                findViewById<LinearLayout>(R.id.container_recently_added)
            rbAscending = findViewById<RadioButton>(R.id.rb_ascending)
            rbDescending = findViewById<RadioButton>(R.id.rb_descending)
            rbDefault = findViewById<RadioButton>(R.id.rb_default)
            rbRecentlyAdded = findViewById<RadioButton>(R.id.rb_recently_added)
            btnCancel = findViewById<LinearLayout>(R.id.btn_cancel)
            btnSubmit = findViewById<LinearLayout>(R.id.btn_submit)

            containerTitle?.text = getString(R.string.sort_by)


            // Codes: "0" default, "1" recently added, "2" A–Z, "3" Z–A. Each click also checks its
            // radio button.
            containerDefault?.setOnClickListener(View.OnClickListener {
                sorting = "0"
                setSortingAsDefault()
                finalSortingSubtitleTextToUpdate = getString(R.string.defaultt)
            })

            containerRecentlyAdded?.setOnClickListener(View.OnClickListener {
                sorting = "1"
                setSortingAsRecentlyAdded()
                finalSortingSubtitleTextToUpdate = getString(R.string.recently_added)
            })

            containerAscending?.setOnClickListener(View.OnClickListener {
                sorting = "2"
                setSortingAsAscendingOrder()
                finalSortingSubtitleTextToUpdate = "A - Z"
            })

            containerDescending?.setOnClickListener(View.OnClickListener {
                sorting = "3"
                setSortingAsDescendingOrder()
                finalSortingSubtitleTextToUpdate = "Z - A"
            })


            btnSubmit?.setOnClickListener(View.OnClickListener {
                try {
                    // Saves and reloads only when a choice was made and differs from the stored
                    // sort. For example, stored "2" and picked "2" just closes, while picked "3"
                    // stores "VODSort" = "3" and reloads the rows. The dialog closes either way.
                    if (sorting.isNotEmpty() && Common.getVODSubCatSort(contextt)!!.equals(sorting).not()) {
                        if (contextt != null) {
                            contextt?.getSharedPreferences(
                                AppConst.SETTINGS_SHARED_PREFERENCE,
                                Context.MODE_PRIVATE
                            )?.edit()?.putString("VODSort", sorting)?.apply()
                        }
                        performSorting()
                    }
                    dismiss()
                } catch (_: Exception) {

                }
            })

            btnCancel?.setOnClickListener(View.OnClickListener {
                try {
                    dismiss()
                } catch (_: Exception) {

                }
            })

            // The stored sort checks its radio button at open. Any other value leaves all four
            // unchecked.
            when (Common.getVODSubCatSort(contextt)) {
                "0" -> {
                    setSortingAsDefault()
                }

                "1" -> {
                    setSortingAsRecentlyAdded()
                }

                "2" -> {
                    setSortingAsAscendingOrder()
                }

                "3" -> {
                    setSortingAsDescendingOrder()
                }
            }
        }


        /**
         * Each of the four setters checks exactly one button and clears the other three.
         */
        private fun setSortingAsRecentlyAdded() {
            rbRecentlyAdded?.isChecked = true
            rbDefault?.isChecked = false
            rbAscending?.isChecked = false
            rbDescending?.isChecked = false
        }

        private fun setSortingAsDefault() {
            rbRecentlyAdded?.isChecked = false
            rbDefault?.isChecked = true
            rbAscending?.isChecked = false
            rbDescending?.isChecked = false
        }

        private fun setSortingAsAscendingOrder() {
            rbRecentlyAdded?.isChecked = false
            rbDefault?.isChecked = false
            rbAscending?.isChecked = true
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
     * When either icon gains focus, both labels show, the sidebar is marked open and only the
     * focused icon's container is highlighted. Losing focus changes nothing here.
     */
    inner class OnFocusChangeAccountListener : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (hasFocus) {
                try {
                    if (v != null && v.id == R.id.iv_view_all_categories) {
                        binding?.tvViewAllCategories?.visibility = View.VISIBLE
                        binding?.tvSort?.visibility = View.VISIBLE

                        isSidebarOpened = true

                        currentFocusOnQuickActionsViewAllCategories()
                    } else if (v != null && v.id == R.id.iv_sort) {
                        isSidebarOpened = true

                        binding?.tvViewAllCategories?.visibility = View.VISIBLE
                        binding?.tvSort?.visibility = View.VISIBLE

                        currentFocusOnQuickActionsSort()
                    }
                } catch (ignored: Exception) {
                }
            }
        }
    }
}

/**
 * Smooth scrolls the slider with the given interpolator.
 */
private class SliderSmoothScrollBehavior(
    private val interpolator: Interpolator
) : DpadRecyclerView.SmoothScrollByBehavior {
    /**
     * UNDEFINED_DURATION lets RecyclerView choose the duration from the distance, while the given
     * interpolator shapes the motion.
     */
    override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
        return RecyclerView.UNDEFINED_DURATION
    }

    override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator {
        return interpolator
    }
}

/**
 * Takes focus away from the slider while it is dragged and gives it back once it is idle.
 */
private class SliderScrollListener : RecyclerView.OnScrollListener() {
    /**
     * Only the drag and idle states change focusability. The settling state in between keeps
     * whatever the drag set.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // block focus until list is idle
            if (recyclerView.isFocusable) {
                recyclerView.isFocusable = false
            }
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // if list is idle allow focus
            if (!recyclerView.isFocusable) {
                recyclerView.isFocusable = true
            }
        }
    }
}
