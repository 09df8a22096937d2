package com.lanvovo.wesoprotvboxapp.fragment

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy
import com.rubensousa.dpadrecyclerview.SmoothScrollByBehavior
import com.rubensousa.dpadrecyclerview.a_2
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.adapter.MoviesSliderAdapter
import com.lanvovo.wesoprotvboxapp.adapter.SeriesCategoriesAdapter
import com.lanvovo.wesoprotvboxapp.databinding.FragmentSeriesBinding
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.model.RecentMoviesInfoModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SeriesFragment : Fragment() {

    private var binding: FragmentSeriesBinding? = null
    var contextt: Context? = null
    lateinit var seriesCategoryList: ArrayList<LiveStreamCategoryIdDBModel>

    private var slideDown: Animation? = null
    private var fadeIn: Animation? = null
    private var zoom_in_vod_title: Animation? = null
    private var zoom_out_vod_title: Animation? = null
    private var zoom_in_vod_title_first_row_only: Animation? = null
    private var zoom_in_categories_title: Animation? = null
    private var zoom_out_categories_title: Animation? = null
    private var seriesSliderAdapter: MoviesSliderAdapter? = null
    private var setSliderImages: ArrayList<RecentMoviesInfoModel> = ArrayList()
    private var layoutManagerMainContent: RecyclerView.LayoutManager? = null

    // Favorites Listener
    private var seriesFavoriteValueEventListener: ValueEventListener? = null
    private var seriesFavoriteListenerJob: Job? = null
    var seriesCategoriesAdapter: SeriesCategoriesAdapter? = null

    var rowIndex = 0
    private val constraintSetHeadertitles = ConstraintSet()

    private val linearInterpolator by lazy { LinearInterpolator() }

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

    private fun setupFocusChangeListeners() {
        binding?.ivViewAllCategories?.onFocusChangeListener = OnFocusChangeAccountListener()
        binding?.ivSort?.onFocusChangeListener = OnFocusChangeAccountListener()
    }

    private fun observeSliderRecyclerview() {
        // The host must be a DashboardTVActivity, or this cast throws. A null slider list throws
        // at the !! below.
        val dashboardMainViewModel = (contextt as DashboardTVActivity).viewModelClass
        dashboardMainViewModel.seriesSliderList.observe(viewLifecycleOwner) { sliderList ->
            seriesSliderAdapter?.updateDataSet(sliderList!!)
        }
    }

    private fun setSliderAdapter() {
        seriesSliderAdapter = MoviesSliderAdapter(
            contextt!!, setSliderImages, binding?.posterBGColorPalleteView!!, "series", lifecycleScope
        )
        if (binding?.rvSliderMovies != null) {
            // Extra layout space of half the slider width before the start edge
            binding?.rvSliderMovies?.setExtraLayoutSpaceStrategy(object :
                ExtraLayoutSpaceStrategy {
                override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                    // The width is 0 before the first layout, so no extra space is laid out until
                    // the slider is measured. A 1920px slider gives 960.
                    return binding?.rvSliderMovies?.width!! / 2
                }

                override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                    return 0
                }
            })

            val edgePaddingPx = Common.convertPixeltoDp(35, requireContext())
            val alignmentStrategy = a_2(
                a_2.b_2.MIN_MAX,
                edgePaddingPx,
                0.45f,
                true,
                false
            )

            binding?.rvSliderMovies?.d0(alignmentStrategy, true)

            val interpolator = LinearInterpolator()
            binding?.rvSliderMovies?.setSmoothScrollBehavior(object : SmoothScrollByBehavior {
                override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
                    // UNDEFINED_DURATION lets RecyclerView derive the duration from the scroll
                    // distance. Only the interpolator is fixed here.
                    return RecyclerView.UNDEFINED_DURATION
                }

                override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator {
                    return interpolator
                }
            })

            // The slider's own size does not depend on its items, so adapter updates need no full
            // relayout.
            binding?.rvSliderMovies?.setHasFixedSize(true)

            // Set focus-out allowed status before setting the adapter
            checkSliderRecyclerviewFocusOutAllowedStatus()

            binding?.rvSliderMovies?.adapter = seriesSliderAdapter
        }
    }
    private fun initAnimations() {
        slideDown = AnimationUtils.loadAnimation(activity, R.anim.slide_down)
        fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in)

        // RTL or LTR animations are chosen once here, so a later locale change only takes effect
        // on the next call.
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

    private fun initializeSeriesFavoriteValueEventListener() {
        // Built only once. Later calls keep the existing listener instance.
        if (seriesFavoriteValueEventListener == null) {
            seriesFavoriteValueEventListener = object : ValueEventListener {
                // Cancels the earlier snapshot's job first, so a slower job does not notify rows
                // after a newer snapshot has arrived. Any exception is swallowed.
                override fun onDataChange(rootSnapshot: DataSnapshot) {
                    try {
                        seriesFavoriteListenerJob?.cancel()
                        seriesFavoriteListenerJob?.cancelChildren()
                    } catch (_: Exception) {
                    }
                    try {
                        if (rootSnapshot.exists()) {
                            // Series ids are collected off the main thread. Rows are then notified
                            // on Main because that touches adapters.
                            seriesFavoriteListenerJob = lifecycleScope.launch(Dispatchers.c()) {
                                val seriesIDList = ArrayList<String>()
                                for (child in rootSnapshot.children) {
                                    // A child without series_id adds the string "null", because
                                    // toString on a null value returns that.
                                    seriesIDList.add(child.child("series_id").value.toString())
                                }
                                withContext(Dispatchers.Main) {
                                    notifyAllRowsWithMatchingStreamID(seriesIDList)
                                }
                            }
                        } else {
                            // A missing favourites node is handled as "no favourites": the shared
                            // state and the row are cleared with an empty list.
                            removeFavoriteRowAndNotifyAdapter(ArrayList())
                        }
                    } catch (_: Exception) {
                    }
                }

                override fun onCancelled(error: DatabaseError) {}
            }
        }
    }

    /**
     * Linear scan that returns false for an empty list. It throws if seriesCategoryList was never
     * initialised.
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
     * Clears the shared favourites state in AppConst before removing the row. Each later step has
     * its own try, so one failing step does not skip the rest.
     */
    internal fun removeFavoriteRowAndNotifyAdapter(streamIDList: ArrayList<String>) {

        AppConst.seriesFavouritesList.clear()
        AppConst.seriesFavoritesRowShowing = false
        try {
            seriesCategoriesAdapter?.removeFavoritesRowFromAdapter(rowIndex, 0)
        } catch (_: Exception) {
        }
        try {
            // Pending ids are cleared only after rows have been notified.
            if (AppConst.seriesStreamIDsToNotify.isNotEmpty()) {
                val uniqueList = ArrayList<String>()
                uniqueList.addAll(AppConst.seriesStreamIDsToNotify)
                notifyAllRowsWithMatchingStreamID(streamIDList)
                AppConst.seriesStreamIDsToNotify.clear()
            }
        } catch (_: Exception) {
        }
        try {
            // Dashboard adapters are refreshed with an empty list whenever the host is a
            // DashboardTVActivity.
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

        // The shimmer's e() is skipped when the dashboard is to be notified. The layout is hidden
        // either way.
        if (!shouldNotifyDashboard) {
            binding?.shimmerLayout?.e()
        }
        binding?.shimmerLayout?.visibility = View.GONE
    }

    /**
     * Only the title of the row at position 0 is reset. If that row is not laid out, nothing
     * changes.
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
                            tcc?.setTextColor(Common.getColorAccordingToTheme(context, V2.a_2.i))
                            tcc?.alpha = 1f
                            // Back press drops the bottom padding. Otherwise 12 is kept below the
                            // title.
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

    private fun focusViewAllCategoriesWithSidebarText() {
        try {
            showQuickActionsSidebarText()
            // Focus moves to the view-all button before the sidebar labels are refilled.
            binding?.ivViewAllCategories?.requestFocus()
            binding?.tvViewAllCategories?.text = getString(R.string.view_all_categories)
            binding?.tvSort?.text = getString(R.string.sort)
        } catch (_: Exception) {
        }
    }

    private fun applyHeaderTitlesConstraintSet() {
        try {
            Common.animationCompleteCallback(binding?.layout)
            constraintSetHeadertitles.c(binding?.layout)
        } catch (_: Exception) {
        }
    }

    private fun resetSliderAdapterPosition() {
        try {
            binding?.rvSliderMovies?.setSelectedPosition(0)
        } catch (_: Exception) {
        }
    }

    private fun scrollRecyclerviewToTop() {
        binding?.rvMainContent?.scrollToPosition(0)
    }

}
