package com.lanvovo.wesoprotvboxapp.fragment

import D7.W_2
import D7.i_2
import W5.r_2
import alignment.ItemFocusAlignment
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy
import com.rubensousa.dpadrecyclerview.SmoothScrollByBehavior
import com.rubensousa.dpadrecyclerview.a_2
import com.lanvovo.wesoprotvboxapp.ResourceIds
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.adapter.MovieSeriesCategoryAdapter
import com.lanvovo.wesoprotvboxapp.adapter.SeriesCategoriesAdapter
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import decoration.Divider
import theme.ThemeColors

class SeriesFragment : Fragment() {

    var contextt: Context? = null

    var seriesCategoriesAdapter: SeriesCategoriesAdapter? = null

    private var layoutManagerMainContent: RecyclerView.LayoutManager? = null
    private var zoom_in_categories_title: Animation? = null
    private var zoom_out_categories_title: Animation? = null
    /**
     * Position of the favorites row in seriesCategoriesAdapter, used when adding or removing it.
     */
    var rowIndex = 0
    private var shouldWorkZoomInAnimationOnVODTopTiles = false

    fun updateSeriesFavoritesInAdapterFromLocalDB(
        calledFrom: String?,
        categoryID: String?,
        streamID: String?,
        position: Int
    ) {
        // A non-empty favorites map rebuilds the favorites row at rowIndex. An empty map removes
        // that row and then tells the other dashboard rows about the change.
        if (AppConst.seriesFavoriteMapLocalDB.isNotEmpty()) {
            val smc = createAndReturnFavoriteModel()
            seriesCategoriesAdapter?.addFavoritesInAdapter(
                smc, rowIndex, calledFrom, categoryID, streamID)
        } else {
            // Cleared before the row is removed so the flag never says the row is shown once it is
            // gone.
            AppConst.seriesFavoritesRowShowing = false
            seriesCategoriesAdapter?.removeFavoritesRowFromAdapter(rowIndex, position)
            // Each source skips refreshing its own row. "popup" and "" refresh all three.
            // "continue_watching" skips the continue-watching row, and "top_picks" skips top
            // picks. Any other value refreshes nothing.
            when (calledFrom) {
                "popup" -> {
                    // Notifications only go out when the context is the dashboard activity. A null
                    // streamID or categoryID is passed on as an empty string.
                    if (contextt is DashboardTVActivity) {
                        (contextt as DashboardTVActivity).notifyTopPicksAdapter(streamID)
                        (contextt as DashboardTVActivity).notifySeriesContinueWatchingAdapterFavorites(
                            streamID)
                        (contextt as DashboardTVActivity).notifyAllRowsWithMatchingStreamIDSeries(
                            r_2.g(streamID.orEmpty(), categoryID.orEmpty())
                        )
                    }
                }

                "continue_watching" -> {
                    if (contextt is DashboardTVActivity) {
                        (contextt as DashboardTVActivity).notifyTopPicksAdapter(streamID)
                        (contextt as DashboardTVActivity).notifyAllRowsWithMatchingStreamIDSeries(
                            r_2.g(streamID.orEmpty(), categoryID.orEmpty())
                        )
                    }
                }

                "" -> {
                    if (contextt is DashboardTVActivity) {
                        (contextt as DashboardTVActivity).notifyTopPicksAdapter(streamID)
                        (contextt as DashboardTVActivity).notifySeriesContinueWatchingAdapterFavorites(
                            streamID)
                        (contextt as DashboardTVActivity).notifyAllRowsWithMatchingStreamIDSeries(
                            r_2.g(streamID.orEmpty(), categoryID.orEmpty())
                        )
                    }
                }

                "top_picks" -> {
                    if (contextt is DashboardTVActivity) {
                        (contextt as DashboardTVActivity).notifySeriesContinueWatchingAdapterFavorites(
                            streamID)
                        (contextt as DashboardTVActivity).notifyAllRowsWithMatchingStreamIDSeries(
                            r_2.g(streamID.orEmpty(), categoryID.orEmpty())
                        )
                    }
                }
            }
        }
    }

    fun zoomInCategoriesTitle(index: Int) {
        try {
            if (shouldWorkZoomInAnimationOnVODTopTiles) {
                // Only the title of the first attached child is zoomed. Any failure is swallowed
                // so the sidebar still collapses below.
                if (layoutManagerMainContent?.getChildAt(0)?.findViewById<View>(ResourceIds.id.category_name) != null) {
                    val tv: TextView? =
                        layoutManagerMainContent?.getChildAt(0)?.findViewById<View>(ResourceIds.id.category_name) as TextView?

                    if (tv != null) {

                        // Bottom padding marks the zoom state: 0 means not zoomed. Only a title at
                        // 0 animates in, so repeated calls do not restart the animation.
                        if (tv.paddingBottom == 0) {
                            contextt?.let {
                                tv.setTextColor(Common.getColorAccordingToTheme(it, ThemeColors.categoryTitle))
                                tv.alpha = 1F
                                tv.startAnimation(zoom_in_categories_title)
                            }

                            // Grows bottom padding from 0 to 12 px over 300 ms, in step with the
                            // zoom-in animation.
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

    fun zoomOutCategoriesTitle(index: Int) {
        try {
            if (layoutManagerMainContent?.getChildAt(0)
                    ?.findViewById<View>(ResourceIds.id.category_name) != null
            ) {
                val tv: TextView? =
                    layoutManagerMainContent?.getChildAt(0)
                        ?.findViewById<View>(ResourceIds.id.category_name) as TextView?

                if (tv != null) {
                    // Only a zoomed title (padding > 0) animates back. It shrinks from its current
                    // padding to 0, so a half-finished zoom-in reverses from where it stopped.
                    if (tv.paddingBottom > 0) {
                        contextt?.let {
                            tv.setTextColor(Common.getColorAccordingToTheme(it, ThemeColors.categoryTitle))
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
                    // Dimmed even when already zoomed out. Zoom-in restores alpha 1 only when
                    // contextt is set.
                    tv.alpha = .5f
                }
            }

        } catch (e: Exception) {
        }

        // Collapse quick action sidebar when zooming out
        collapseQuickActionsSidebar()
    }


    /**
     * Inner class so it can use the fragment's lifecycleScope, contextt and getString.
     */
    inner class CustomDialogSeriesCategories(context: Activity) : Dialog(context) {

        var rvCategories: DpadRecyclerView? = null
        var tvNoLiveCategoryAvailable: TextView? = null
        var movieSeriesCategoryAdapter: MovieSeriesCategoryAdapter? = null
        private var tvTitle: TextView? = null
        var containerLoadingCategories: LinearLayout? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(ResourceIds.layout.categories_popup_tv_guide)
            // -1 is MATCH_PARENT in both directions. The null background removes the default
            // dialog frame so the layout fills the screen.
            this@CustomDialogSeriesCategories.window?.setLayout(-1, -1)
            this@CustomDialogSeriesCategories.window?.setBackgroundDrawable(null)
            containerLoadingCategories =
                findViewById(ResourceIds.id.container_loading_categories)
            rvCategories = findViewById(ResourceIds.id.rv_categories)
            tvNoLiveCategoryAvailable = findViewById(ResourceIds.id.tv_no_record_found)
            tvTitle = findViewById(ResourceIds.id.tv_title)

            tvTitle?.text = getString(ResourceIds.string.series_categories)


            loadCategoriesFromDB()

        }

        private fun loadCategoriesFromDB() {
            i_2.d(
                lifecycleScope,
                W_2.c()
            ) {
                try {
                    if (categoriesList.isNotEmpty()) {
                        // The locked list replaces categoriesList only when it is non-empty. An
                        // empty result keeps the original list.
                        if (Common.addVODCategoryLockToTrue(contextt, categoriesList).isNotEmpty()) {
                            categoriesList =
                                Common.addVODCategoryLockToTrue(contextt, categoriesList)
                        }
                        // View work is posted to the UI thread. If the fragment has no activity,
                        // nothing is posted and the loading container stays visible.
                        activity?.runOnUiThread {
                            movieSeriesCategoryAdapter = MovieSeriesCategoryAdapter(
                                "filteredList",
                                Common.addCustomFieldForAdultToCategories(categoriesList),
                                "live",
                                "series",
                                this@SeriesFragment,
                                contextt,
                                ""
                            )


                            setupCategoriesRecyclerView()
                            containerLoadingCategories?.visibility = View.GONE
                            // The adapter was assigned just above, so the non-null assertion
                            // holds. An adapter with zero items shows the "no record" text.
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

        fun setupCategoriesRecyclerView() {

            if (rvCategories != null) {
                // The divider sizes are pixel offsets read from dimension resources. They need the
                // view's resources, so the step runs only when rvCategories exists.
                rvCategories?.addItemDecoration(
                    Divider.horizontal(
                        rvCategories?.resources?.getDimensionPixelOffset(ResourceIds.dimen.horizontal_item_spacing)!!,
                        rvCategories?.resources?.getDimensionPixelOffset(
                            ResourceIds.dimen.perpendicular_item_spacing_player_channel_list
                        )!!,
                        rvCategories?.resources?.getDimensionPixelOffset(
                            ResourceIds.dimen.horizontal_edge_spacing_player_channel_list
                        )!!
                    )
                )
            }

            // Lays out one extra view-height of items past the end and none before the start.
            // Before measuring, height is 0, so no extra space is added.
            rvCategories?.setExtraLayoutSpaceStrategy(object : ExtraLayoutSpaceStrategy {
                override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int = 0
                override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int =
                    rvCategories?.height ?: 0
            })

            // Both alignments use 0.5f, the middle of the list, as the focus anchor.
            val focusEdgeAlignedToStart =
                a_2(
                    a_2.b_2.MIN,
                    0,
                    0.5f,
                    false,
                    false
                )

            val focusEdgeAlignedToEnd = ItemFocusAlignment(
                0, 0.5f, false, false, false
            )

            rvCategories?.d0(focusEdgeAlignedToStart, true)
            rvCategories?.a0(focusEdgeAlignedToEnd, true)

            val interpolator = LinearInterpolator()
            rvCategories?.setSmoothScrollBehavior(
                object : SmoothScrollByBehavior {
                    // UNDEFINED_DURATION leaves RecyclerView to derive the duration from the
                    // distance. The linear interpolator keeps the scroll speed constant.
                    override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int =
                        RecyclerView.UNDEFINED_DURATION

                    override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator =
                        interpolator
                }
            )

            // Item changes never resize the list itself, so the layout can skip re-measuring on
            // adapter updates.
            rvCategories?.setHasFixedSize(true)


            rvCategories?.b0(true, true)
            rvCategories?.c0(true, true)
            rvCategories?.adapter = movieSeriesCategoryAdapter

            rvCategories?.S(object : RecyclerView.OnScrollListener() {})
        }

        fun notifyCategoriesAdapter() {
            try {
                // Only the first category row is refreshed.
                movieSeriesCategoryAdapter?.notifyItemChanged(0)
            } catch (e: Exception) {
            }
        }
    }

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
         * Sort code chosen in this dialog: "0" default, "1" recently added, "2" A-Z, "3" Z-A.
         */
        private var sorting = ""
        private var finalSortingSubtitleTextToUpdate = ""

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(ResourceIds.layout.dialog_sorting)
            this@CustomDialogSorting.window?.setLayout(-1, -1)
            this@CustomDialogSorting.window?.setBackgroundDrawable(null)
            containerTitle = findViewById(ResourceIds.id.container_title)
            containerDefault = findViewById(ResourceIds.id.container_default)
            containerRecentlyAdded = findViewById(ResourceIds.id.container_recently_added)
            containerAscending = findViewById(ResourceIds.id.container_ascending)
            containerDescending = findViewById(ResourceIds.id.container_descending)
            tvDefault = findViewById(ResourceIds.id.tv_default)
            tvRecentlyAdded = findViewById(ResourceIds.id.tv_recently_added)
            tvAscending = findViewById(ResourceIds.id.tv_ascending)
            tvDescending = findViewById(ResourceIds.id.tv_descending)
            rbDefault = findViewById(ResourceIds.id.rb_default)
            rbRecentlyAdded = findViewById(ResourceIds.id.rb_recently_added)
            rbAscending = findViewById(ResourceIds.id.rb_ascending)
            rbDescending = findViewById(ResourceIds.id.rb_descending)
            btnCancel = findViewById(ResourceIds.id.btn_cancel)
            btnSubmit = findViewById(ResourceIds.id.btn_submit)

            containerTitle?.text = "Series sorting"

            // Preselects the radio button for the stored code. Any other stored value leaves the
            // buttons as the layout sets them.
            when (Common.getSeriesSubCatSort(contextt)) {
                "0" -> setSortingAsDefault()
                "1" -> setSortingAsRecentlyAdded()
                "2" -> setSortingAsAscendingOrder()
                "3" -> setSortingAsDescendingOrder()
            }


            // A tap only records the choice and its subtitle. Nothing is saved until submit.
            containerDefault?.setOnClickListener { v: View ->
                sorting = "0"
                setSortingAsDefault()
                finalSortingSubtitleTextToUpdate = getString(ResourceIds.string.defaultt)
            }

            containerRecentlyAdded?.setOnClickListener { v: View ->
                sorting = "1"
                setSortingAsRecentlyAdded()
                finalSortingSubtitleTextToUpdate =
                    getString(ResourceIds.string.recently_added)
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
                // Any exception here is swallowed, so the dialog stays open if saving or sorting
                // throws.
                try {
                    if (Common.getSeriesSubCatSort(contextt) != sorting) {
                        // Mode 0 is MODE_PRIVATE. apply() updates the in-memory preferences at
                        // once and writes to disk in the background.
                        contextt?.getSharedPreferences(AppConst.SETTINGS_SHARED_PREFERENCE, 0)
                            ?.edit()
                            ?.putString("SeriesSort", sorting)
                            ?.apply()
                        // Sorting runs after the new code is stored.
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
         * Radio buttons are set by hand so that exactly one stays checked.
         */
        private fun setSortingAsAscendingOrder() {
            rbDefault?.isChecked = false
            rbRecentlyAdded?.isChecked = false
            rbAscending?.isChecked = true
            rbDescending?.isChecked = false
        }
    }
}
