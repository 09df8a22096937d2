package com.lanvovo.wesoprotvboxapp.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import V2.a_2
import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.adapter.MoviesSliderAdapter
import com.lanvovo.wesoprotvboxapp.adapter.SeriesCategoriesAdapter
import com.lanvovo.wesoprotvboxapp.databinding.FragmentSeriesBinding
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.model.RecentMoviesInfoModel
import com.lanvovo.wesoprotvboxapp.model.SeriesModelClass
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

import java.util.ArrayList

@Suppress("NestedLambdaShadowedImplicitParameter", "RedundantGetter")
class SeriesFragment : Fragment() {
    private var binding: FragmentSeriesBinding? = null
    private var layoutManagerMainContent: RecyclerView.LayoutManager? = null
    var contextt: Context? = null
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
    private var setSliderImages = arrayListOf<RecentMoviesInfoModel>()
    private var firebaseDBReference: DatabaseReference? = null
    private var seriesFavoriteValueEventListener: ValueEventListener? = null
    private var currentlySelectedFocusedItemIndexSliderAdapter = 0
    private var fromOnCreate = true
    private var blockDPAD = false

    private var tempRange = 0
    private var totalLoadedItemsInRecyclerview = 0
    private var areMoreMoviesAvailableInDB = false
    private var isSidebarOpened = false
    private var isFavoritesRowRemoved = false

    private val DpadPauseTime = 380
    private val DpadPauseTimeLeftRight = 150
    private val DpadPauseTimeDialog = 150

    private val constraintSetMainContent: ConstraintSet = ConstraintSet()
    private val constraintSetMainContent2: ConstraintSet = ConstraintSet()
    private val constraintSetQuickActionSidebar = ConstraintSet()
    private var pauseAndActivateListenersFromResumePause = false
    private var DPADLastPressTimeVOD = 0L
    private var DPADLastPressTimeDialog = 0L

    private var scale = 0f
    private var offset = 0
    private val linearInterpolator: LinearInterpolator by lazy {
        LinearInterpolator()
    }
    var rowIndex = -1
    private var currentlyZoomRecyclerViewIndex = -1
    var totalCount = 0

    var seriesCategoryList: ArrayList<LiveStreamCategoryIdDBModel> = arrayListOf()
    private var chunkSize = 10

    private val constraintSetHeadertitles = ConstraintSet()
    private var isReLoadingContent = false
    private var customDialogSeriesCategories: CustomDialogSeriesCategories? = null
    private var rootNode = ""
    private var screenNumber: Int = 0

    private var shouldWorkZoomInAnimationOnVODTopTiles = true

    private fun animateCurrentlySelectedRowIndexTitle(finalIndex: Int, index: Int) {
        try {
            // findViewByPosition returns null for rows not currently laid out. Such a row gets no
            // highlight and does not change the zoom index.
            if (layoutManagerMainContent != null && layoutManagerMainContent?.findViewByPosition(finalIndex) != null) {
                if (layoutManagerMainContent?.findViewByPosition(finalIndex)?.findViewById<View>(R.id.category_name) != null) {
                    val headerCategoryTitle =
                        layoutManagerMainContent?.findViewByPosition(finalIndex)
                            ?.findViewById<TextView>(R.id.category_name)
                    contextt?.let {
                        headerCategoryTitle?.setTextColor(
                            Common.getColorAccordingToTheme(
                                it, a_2.i
                            )
                        )
                        headerCategoryTitle?.alpha = 1f

                        // RTL locales get a 15 bottom padding instead of 10 under the zoomed
                        // title.
                        val bottomPadding: Int = if (Common.isSelectedLocaleRTL(contextt)) {
                            Common.convertPixeltoDp(15, requireContext())

                        } else {
                            Common.convertPixeltoDp(10, requireContext())
                        }
                        headerCategoryTitle?.setPadding(0, 0, 0, bottomPadding)
                        // -1 means no row title has been zoomed yet, so the first row gets its own
                        // animation variant.
                        if (currentlyZoomRecyclerViewIndex == -1) {
                            headerCategoryTitle?.startAnimation(zoom_in_vod_title_first_row_only)

                        } else {
                            headerCategoryTitle?.startAnimation(zoom_in_vod_title)
                        }

                    }

                }
                // This is updated only when the row at finalIndex is laid out. It stays -1 until
                // the first title has been zoomed, which is what selects the first-row-only
                // animation below.
                currentlyZoomRecyclerViewIndex = index
            }
        } catch (ignored: Exception) {
        }
        try {
            // If the adapter is null, the !! throws and the catch skips loading. Otherwise,
            // reaching the last loaded row while the DB still has rows shows the progress bar and
            // appends the next chunk.
            if (finalIndex == seriesCategoriesAdapter?.itemCount!! - 1 && areMoreMoviesAvailableInDB) {
                binding?.progressBar?.visibility = View.VISIBLE
                fetchMoreSeriesFromDB()
            }
        } catch (ignored: Exception) {
        }
    }

    private fun animateNextRowIndexTitle(finalIndex: Int) {
        try {
            // The next row's title is only reset once some row has been zoomed.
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
                                    it, a_2.i
                                )
                            )
                            // This undoes the highlight from
                            // animateCurrentlySelectedRowIndexTitle: padding cleared, running zoom
                            // stopped, and alpha dimmed from 1 to 0.5.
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
                                it, a_2.i
                            )
                        )
                        // This is the same reset as for the next row, applied to the row above.
                        headerCategoryTitlePrevious?.setPadding(0, 0, 0, 0)
                        headerCategoryTitlePrevious?.clearAnimation()
                        headerCategoryTitlePrevious?.alpha = 0.5f
                    }
                }
            }
        } catch (ignored: Exception) {
        }
    }

      private fun checkQuickActionsSidebarVisibilityStatus() {
        // The sidebar is shown only when the setting is enabled and the stored status is exactly
        // "visible". Any other value hides it.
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
        // This uses the same condition as checkQuickActionsSidebarVisibilityStatus, so the b0 call
        // always matches the sidebar's shown or hidden state.
        if (AppConst.SHOW_HIDE_COLLAPSIBLE_SIDEBAR_IN_SETTINGS) {
            if (Common.getCollapsibleSidebarMenuVisibilityStatus(contextt) == "visible") {
                binding?.rvSliderMovies?.b0(false, true)
            } else {
                binding?.rvSliderMovies?.b0(false, false)
            }
        } else {
            binding?.rvSliderMovies?.b0(false, false)

        }
    }

    private fun collapseQuickActionsSidebar() {
        try {
            binding?.containerSort?.background = null
            binding?.containerViewAllCategories?.background = null
        } catch (ignored: Exception) {

        }
    }

    private fun createAndReturnFavoriteModel(): SeriesModelClass {
        val seriesModelClass = SeriesModelClass()
        // Building the model also sets the global flag that the favorites row is showing, on every
        // call.
        AppConst.seriesFavoritesRowShowing = true
        seriesModelClass.currentIndexPosition = 0
        // The favorites row uses the fixed category ID "-1" instead of a real category.
        seriesModelClass.liveStreamCategoryID = "-1"
        seriesModelClass.liveStreamCategoryName = getString(R.string.favorites_camel_case)
        // The favorites map values are copied into a new list, in map iteration order, so later
        // map changes do not alter this row.
        seriesModelClass.seriesList = ArrayList(AppConst.seriesFavoriteMapLocalDB.values)
        // The counter equals the number of favorites and is 0 when the map is empty.
        seriesModelClass.liveStreamCounter = seriesModelClass.seriesList!!.size
        return seriesModelClass
    }

    /**
     * Only one quick-action container shows the focused background at a time; the other is
     * cleared.
     */
    private fun currentFocusOnQuickActionsSort() {
        binding?.containerSort?.background = ContextCompat.getDrawable(
            requireContext(), R.drawable.shape_quick_settings_item_focused
        )
        binding?.containerViewAllCategories?.background = null
    }

    private fun currentFocusOnQuickActionsViewAllCategories() {
        binding?.containerViewAllCategories?.background = ContextCompat.getDrawable(
            requireContext(), R.drawable.shape_quick_settings_item_focused
        )
        binding?.containerSort?.background = null
    }

    private fun fetchMoreSeriesFromDB() {
        try {

            // The previous load is cancelled first so at most one load-more job is active. A job
            // cancelled during its IO step throws when withContext returns, so it never calls
            // addMoreData.
            fetchMoreSeriesFromDBJob?.cancelChildren()
            fetchMoreSeriesFromDBJob?.cancel()
        } catch (ignored: Exception) {
        }
        fetchMoreSeriesFromDBJob = lifecycleScope.launch(Dispatchers.Main) {

            val seriesList = arrayListOf<LiveStreamCategoryIdDBModel?>()
            // The DB read runs on IO. The adapter is only touched back on Main.
            withContext(Dispatchers.IO) {
                loadMoreSeries(seriesList, this@SeriesFragment)
            }
            if (seriesCategoriesAdapter != null) seriesCategoriesAdapter?.addMoreData(seriesList)

        }

    }

    companion object {
        /**
         * Companion helpers take the fragment explicitly and reach its private binding and
         * adapter.
         */
        private fun favoriteRowInsertedFirstTimeLambda8(
            fragment: SeriesFragment,
            finalRowIndexes: ArrayList<String>,
            s: String?
        ) {
            fragment.binding?.rvMainContent?.setSelectedPosition(0)
            // A null s is passed on as an empty string.
            fragment.seriesCategoriesAdapter?.notifyAllRowsWithMatchingStreamID(finalRowIndexes, s ?: "")
        }

        private fun favoriteRowRemovedLambda10(
            fragment: SeriesFragment,
            currentlyFocusedRow: Int
        ) {
            fragment.binding?.rvMainContent?.setSelectedPosition(0)
            // The 150 ms delay lets the selection move to row 0 before focusedChild is read. The
            // inner list then gets back its column currentlyFocusedRow.
            fragment.binding?.rvMainContent?.postDelayed({
                fragment.binding?.rvMainContent?.focusedChild?.findViewById<DpadRecyclerView>(R.id.mainRecyclerView)
                    ?.setSelectedPosition(currentlyFocusedRow)
                fragment.screenNo2_dpadUP(false)
            }, 150)
        }
    }


}
