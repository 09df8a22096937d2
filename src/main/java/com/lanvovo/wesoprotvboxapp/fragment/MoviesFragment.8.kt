package com.lanvovo.wesoprotvboxapp.fragment

import theme.ThemeAttributes
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.rubensousa.dpadrecyclerview.ChildAlignment
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy
import com.rubensousa.dpadrecyclerview.OnViewHolderSelectedListener
import com.rubensousa.dpadrecyclerview.ParentAlignment
import com.rubensousa.dpadrecyclerview.SmoothScrollBehavior
import com.rubensousa.dpadrecyclerview.spacing.DpadLinearSpacingDecoration
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.adapter.MovieCategoriesAdapter
import com.lanvovo.wesoprotvboxapp.adapter.MovieSeriesCategoryAdapter
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MoviesFragment : Fragment() {

    internal var contextt: Context? = null
    private var zoom_in_categories_title: Animation? = null
    private var zoom_out_categories_title: Animation? = null
    internal var rowIndex = 0
    private var layoutManagerMainContent: RecyclerView.LayoutManager? = null
    internal var movieCategoriesAdapter: MovieCategoriesAdapter? = null
    private var shouldWorkZoomInAnimationOnVODTopTiles = false

    fun updateMoviesAdapterAfterResume(categoryID: String?, streamIDList: ArrayList<String>) {
        // A non-empty favourites map rebuilds the favourites row in place at rowIndex; an empty
        // one removes that row and refreshes the other rows.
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
            // Marks the favourites row as hidden, since there are no favourites left to show.
            AppConst.movieFavoritesRowShowing = false
            // The search and top-picks sources are checked before rowIndex, so they win even when
            // rowIndex is 0 or 1.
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
                    movieCategoriesAdapter?.removeFavoriteRow()
                    (contextt as DashboardTVActivity).notifyTopPicksAdapter()
                    (contextt as DashboardTVActivity).notifyMoviesContinueWatchingAdapter()
                    (contextt as DashboardTVActivity).notifyAllRowsWithMatchingStreamIDMovies(
                        streamIDList
                    )
                }
            }
        }
        // Always cleared at the end, so the next resume is treated as coming from nowhere unless a
        // caller sets the marker again.
        AppConst.isMoviesFragmentResumedFrom = ""
    }

    fun zoomInCategoriesTitle(index: Int) {
        try {
            // Zoom-in runs only while this flag is true; zoom-out has no such gate.
            if (shouldWorkZoomInAnimationOnVODTopTiles) {
                // Only the first child of the layout manager, the top visible row, is zoomed; the
                // index argument does not choose the row.
                val v = layoutManagerMainContent?.getChildAt(0)?.findViewById<View>(
                    R.id.category_name
                )

                if (v != null) {
                    var categoryName = layoutManagerMainContent?.getChildAt(0)
                        ?.findViewById<TextView>(R.id.category_name)

                    // paddingBottom doubles as the zoom state: zoom-in animates it from 0 to 12
                    // and zoom-out back to 0, so a zero value means the title is not zoomed and a
                    // second zoom-in on the same title is skipped.
                    if (categoryName != null && categoryName.paddingBottom == 0) {
                        if (contextt != null) {
                            categoryName.setTextColor(
                                Common.getColorAccordingToTheme(
                                    contextt!!,
                                    ThemeAttributes.categoryTitleColor
                                )
                            )
                            categoryName.alpha = 1f
                        }
                        categoryName.startAnimation(zoom_in_categories_title)
                        // Increase the title's bottom padding with an animation
                        val va = ValueAnimator.ofInt(0, 12)
                        // Same 300 ms as the zoom-out, so growing and shrinking take equal time.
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
        // The sidebar collapses whether or not the animation ran, including after a swallowed
        // exception.
        collapseQuickActionsSidebar()
    }

    fun zoomOutCategoriesTitle(index: Int) {
        try {
            val v =
                layoutManagerMainContent?.getChildAt(0)?.findViewById<View>(R.id.category_name)
            if (v != null) {
                var categoryName = layoutManagerMainContent?.getChildAt(0)
                    ?.findViewById<TextView>(R.id.category_name)

                // A positive bottom padding marks a zoomed title, so only a zoomed title is shrunk
                // and its colour reset.
                if (categoryName!!.paddingBottom > 0) {
                    if (contextt != null) {
                        categoryName.setTextColor(
                            Common.getColorAccordingToTheme(
                                contextt!!,
                                ThemeAttributes.categoryTitleColor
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
                // The title is dimmed even when it was not zoomed, so every zoom-out leaves the
                // top row at half opacity.
                categoryName?.alpha = 0.5f
            }
        } catch (_: Exception) {

        }
        collapseQuickActionsSidebar()
    }

    /**
     * Full-screen dialog that lists movie categories in a D-pad-driven list.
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

            // Fills the screen and removes the window's default background, so only the layout's
            // own drawing shows.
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
            // Work is launched on IO but switches straight to Main, because setup touches views.
            // It is tied to the fragment's lifecycle, so it is cancelled when the fragment is
            // destroyed.
            this@MoviesFragment.lifecycleScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    setupCategoriesRecyclerView()
                }
            }
        }

        internal fun setupCategoriesRecyclerView() {
            rvCategories?.addItemDecoration(
                DpadLinearSpacingDecoration.create(
                    rvCategories?.resources?.getDimensionPixelOffset(R.dimen.horizontal_item_spacing)!!,
                    rvCategories?.resources?.getDimensionPixelOffset(R.dimen.perpendicular_item_spacing_player_channel_list)!!,
                    rvCategories?.resources?.getDimensionPixelOffset(R.dimen.horizontal_edge_spacing_player_channel_list)!!
                )
            )
            // Lays out one extra list height past the end, so rows below the visible area are
            // bound before the D-pad scrolls to them. This is 0 before the first layout.
            rvCategories?.setExtraLayoutSpaceStrategy(object : ExtraLayoutSpaceStrategy {
                override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                    return rvCategories?.height ?: 0
                }
            })

            val config = ParentAlignment(
                edge = ParentAlignment.Edge.MIN,
                fraction = 0.5f
            )

            val childConfig = ChildAlignment(
                fraction = 0.5f
            )
            // With fraction 0.5 on both the parent and the child, the focused row's centre is kept
            // at the list's vertical centre.
            rvCategories?.setParentAlignment(config, true)
            rvCategories?.setChildAlignment(childConfig, true)
            val interpolator = LinearInterpolator()
            rvCategories?.setSmoothScrollBehavior(object : SmoothScrollBehavior {
                override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator {
                    return interpolator
                }
            })

            rvCategories?.setHasFixedSize(true)

            // Focus may leave the list at both ends and sideways, so the D-pad can reach the rest
            // of the dialog.
            rvCategories?.setFocusOutAllowed(true, true)
            rvCategories?.setFocusOutSideAllowed(true, true)

            // Set adapter
            rvCategories?.setAdapter(movieSeriesCategoryAdapter)

            rvCategories?.addOnViewHolderSelectedListener(object : OnViewHolderSelectedListener {})
        }

        fun notifyCategoriesAdapter() {
            try {
                // Only the first row is rebound.
                movieSeriesCategoryAdapter?.notifyItemChanged(0)
            } catch (_: Exception) {

            }
        }

    }

    /**
     * Full-screen dialog for choosing how VOD subcategories are sorted.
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
         * Sort codes: "0" default, "1" recently added, "2" A-Z, "3" Z-A. The same codes are stored
         * under "VODSort" and read back by getVODSubCatSort.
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
                    // Saves and re-sorts only when the choice differs from the stored value; the
                    // dialog closes either way. If an exception is thrown, the dialog stays open.
                    if (Common.getVODSubCatSort(contextt)!!.equals(sorting).not()) {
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

            // Pre-checks the button for the stored sort. An unrecognised value leaves all four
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
         * Each helper sets all four buttons, so exactly one stays checked.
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
}
