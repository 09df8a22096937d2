package com.lanvovo.wesoprotvboxapp.fragment

import androidx.core.content.ContextCompat

import res.Colors

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.adapter.MovieCategoriesAdapter
import com.lanvovo.wesoprotvboxapp.adapter.MoviesSliderAdapter
import com.lanvovo.wesoprotvboxapp.databinding.FragmentMoviesBinding
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.model.MoviesModelClass
import com.lanvovo.wesoprotvboxapp.model.RecentMoviesInfoModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MoviesFragment : Fragment() {
    private var binding: FragmentMoviesBinding? = null
    private var slideDown: Animation? = null
    private var layoutManagerMainContent: RecyclerView.LayoutManager? = null
    private var isSidebarOpened = false
    private val DpadPauseTimeDialog = 150
    private val DpadPauseTime = 380
    private val DpadPauseTimeLeftRight = 150
    private val constraintSetMainContent: ConstraintSet = ConstraintSet()
    private val constraintSetMainContent2: ConstraintSet = ConstraintSet()
    private val constraintSetHeadertitles: ConstraintSet = ConstraintSet()
    private val constraintSetQuickActionSidebar: ConstraintSet = ConstraintSet()
    private var fetchCategoriesFromDBJob: Job? = null
    var movieCategoryList: ArrayList<LiveStreamCategoryIdDBModel> = ArrayList()
    var totalCount: Int = 0
    private var offset: Int = 0
    private var chunkSize = 10

    var contextt: Context? = null
    private var shouldWorkZoomInAnimationOnVODTopTiles = true
    private var setSliderImages: ArrayList<RecentMoviesInfoModel> = ArrayList()
    private var pauseAndActivateListenersFromResumePause = false
    private var screenNumber = 0
    private var isFavoritesRowRemoved = false

    private var DPADLastPressTimeDialog: Long = 0
    private var DPADLastPressTimeVOD: Long = 0
    private var areMoreMoviesAvailableInDB = false
    private var blockDPAD = false
    private var currentlySelectedFocusedItemIndexSliderAdapter = 0
    private var customDialogMovieCategories: CustomDialogMovieCategories? = null
    private var fadeIn: Animation? = null
    private var fetchMoreMoviesFromDBJob: Job? = null
    private var firebaseDBReference: DatabaseReference? = null
    private var isReLoadingContent = false
    var movieCategoriesAdapter: MovieCategoriesAdapter? = null
    private var movieFavoriteListenerJob: Job? = null
    private var movieFavoriteValueEventListener: ValueEventListener? = null
    private var moviesSliderAdapter: MoviesSliderAdapter? = null
    private var scale = 0f
    private var tempRange = 0
    private var zoom_in_categories_title: Animation? = null
    private var zoom_in_vod_title: Animation? = null
    private var zoom_in_vod_title_first_row_only: Animation? = null
    private var zoom_out_categories_title: Animation? = null
    private var zoom_out_vod_title: Animation? = null
    private val linearInterpolator: LinearInterpolator by lazy { LinearInterpolator() }
    var rowIndex = -1
    private var currentlyZoomRecyclerViewIndex = -1
    private var rootNode: String = ""
    private var fromOnCreate = true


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
                                        contextt!!, Colors.selectedCategoryTextColor
                                )
                            )
                        categoryNameTextView?.alpha = 1f


                        // RTL locales get 15 instead of 10 as bottom padding, converted through
                        // convertPixeltoDp before it is applied.
                        val marginBottom = if (Common.isSelectedLocaleRTL(contextt)) {
                            Common.convertPixeltoDp(15, requireContext())
                        } else {
                            Common.convertPixeltoDp(10, requireContext())
                        }
                        categoryNameTextView?.setPadding(0, 0, 0, marginBottom)

                        // A value of -1 means no row has been zoomed yet, so the first focused row
                        // gets its own first-row animation instead of the regular one.
                        if (currentlyZoomRecyclerViewIndex == -1) {
                            categoryNameTextView?.startAnimation(zoom_in_vod_title_first_row_only)
                        } else {
                            categoryNameTextView?.startAnimation(zoom_in_vod_title)
                        }
                    }
                }

                // The zoomed index is recorded only when the row at finalIndex is laid out.
                // findViewByPosition returns null for rows that are off screen, and then nothing
                // changes.
                currentlyZoomRecyclerViewIndex = index
            }
        } catch (_: Exception) {
        }

        try {
            // Reaching the last row while areMoreMoviesAvailableInDB is set starts the next page
            // load. Any exception from the check or the load start is swallowed.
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

    private fun animateNextRowIndexTitle(finalIndex: Int) {
        try {
            // The next row is dimmed only after some row has been zoomed at least once. The
            // previous row has no such check.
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
                                    contextt!!, Colors.selectedCategoryTextColor
                                )
                            )
                            // Resetting padding and animation and setting alpha to 0.5 makes this
                            // row look unfocused, while the current row stays at alpha 1.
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
                                contextt!!, Colors.selectedCategoryTextColor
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

    private fun checkSliderRecyclerviewFocusOutAllowedStatus() {
        // The second argument is true only when the collapsible sidebar setting is enabled and its
        // stored status is exactly "visible".
        if (AppConst.SHOW_HIDE_COLLAPSIBLE_SIDEBAR_IN_SETTINGS && Common.getCollapsibleSidebarMenuVisibilityStatus(
                contextt
            ) == "visible"
        ) {
            binding?.rvSliderMovies?.b0(false, true)
        } else {
            binding?.rvSliderMovies?.b0(false, false)
        }
    }

    /**
     * Both quick action highlights are cleared, and any exception while doing so is ignored.
     */
    private fun collapseQuickActionsSidebar() {
        try {
            binding?.containerSort?.background = null
            binding?.containerViewAllCategories?.background = null
        } catch (_: Exception) {
        }
    }

    /**
     * This marks the favorites row as showing in AppConst as a side effect. The row uses category
     * id "-1", and its counter equals the number of favorites, so an empty map gives an empty row
     * with count 0.
     */
    private fun createAndReturnFavoriteModel(): MoviesModelClass {

        AppConst.movieFavoritesRowShowing = true
        val favoriteModelClass = MoviesModelClass()
        favoriteModelClass.currentIndexPosition = 0
        favoriteModelClass.liveStreamCategoryID = "-1"
        favoriteModelClass.liveStreamCategoryName = getString(R.string.favorites_camel_case)
        // toList copies the current map values, so later changes to movieFavoriteMapLocalDB do not
        // change this row's list.
        favoriteModelClass.moviesList = ArrayList(AppConst.movieFavoriteMapLocalDB.values.toList())
        favoriteModelClass.liveStreamCounter = favoriteModelClass.moviesList.size
        return favoriteModelClass
    }

    /**
     * Only one quick action shows the focused background at a time, so focusing Sort clears View
     * All Categories.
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
     * This mirrors currentFocusOnQuickActionsSort: the other container's background is cleared.
     */
    private fun currentFocusOnQuickActionsViewAllCategories() {
        binding?.containerViewAllCategories?.background =
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.shape_quick_settings_item_focused
            )
        binding?.containerSort?.background = null
    }

    private fun fetchMoreMoviesFromDB() {
        try {
            // Any earlier page load is cancelled first, so only one load can append rows at a
            // time. A failure while cancelling is ignored.
            if (fetchMoreMoviesFromDBJob != null) fetchMoreMoviesFromDBJob?.cancelChildren()
            if (fetchMoreMoviesFromDBJob != null) fetchMoreMoviesFromDBJob?.cancel()
        } catch (_: Exception) {
        }

        // Rows are collected into a local list on the IO dispatcher and handed to the adapter only
        // after returning to Main. If the adapter is null by then, the loaded rows are dropped.
        fetchMoreMoviesFromDBJob = lifecycleScope.launch(Dispatchers.Main) {
            val moreMoviesList: ArrayList<MoviesModelClass> = ArrayList()
            withContext(Dispatchers.IO) {
                loadMoreMoviesInto(moreMoviesList, this@MoviesFragment)
            }

            if (movieCategoriesAdapter != null) {
                movieCategoriesAdapter?.addMoreData(moreMoviesList)
            }
        }
    }

    /**
     * getChildAt(0) is the first attached child view, which after scrolling may not be adapter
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
                                contextt!!, Colors.selectedCategoryTextColor
                            )
                        )
                        categoryNameTxtview?.alpha = 1.0f

                        // When going back, the bottom padding is removed. Otherwise it is set to
                        // 12, passed without convertPixeltoDp, unlike the padding in
                        // animateCurrentlySelectedRowIndexTitle.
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

    /**
     * GONE also removes the sidebar from layout, so it takes no space while hidden.
     */
    private fun hideQuickActionsSidebar() {
        binding?.containerQuickActions?.visibility = View.GONE
    }

}
