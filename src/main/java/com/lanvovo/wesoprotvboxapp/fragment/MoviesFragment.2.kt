package com.lanvovo.wesoprotvboxapp.fragment

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy
import com.rubensousa.dpadrecyclerview.a_2
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.adapter.MovieCategoriesAdapter
import com.lanvovo.wesoprotvboxapp.adapter.MoviesSliderAdapter
import com.lanvovo.wesoprotvboxapp.databinding.FragmentMoviesBinding
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.model.RecentMoviesInfoModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class MoviesFragment : Fragment() {
    private  var binding: FragmentMoviesBinding? = null
    internal  var movieCategoriesAdapter: MovieCategoriesAdapter? = null
    private  var moviesSliderAdapter: MoviesSliderAdapter? = null
    internal  var contextt: Context? = null
    private  var slideDown: Animation? = null
    private  var fadeIn: Animation? = null

    private  var zoom_in_vod_title: Animation? = null
    private  var zoom_out_vod_title: Animation? = null
    private  var zoom_in_vod_title_first_row_only: Animation? = null
    private  var zoom_in_categories_title: Animation? = null
    private  var zoom_out_categories_title: Animation? = null
    private  var setSliderImages = ArrayList<RecentMoviesInfoModel>()
    internal  var rowIndex = 0
    internal lateinit var movieCategoryList: ArrayList<LiveStreamCategoryIdDBModel>

    private  var movieFavoriteListenerJob: Job? = null

    private  var movieFavoriteValueEventListener: ValueEventListener? = null
    private  val constraintSetHeadertitles = ConstraintSet()

    private fun initAnimations() {
        slideDown = AnimationUtils.loadAnimation(activity, R.anim.slide_down)
        fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in)
        // Every title animation comes from the same branch, so RTL and LTR variants are never
        // mixed.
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
        fun newInstance() =
            MoviesFragment()
    }

    private fun initializeMovieFavoriteValueEventListener() {
        // Built only once. Later calls keep the existing listener instance rather than replacing
        // it.
        if (movieFavoriteValueEventListener == null) {
            movieFavoriteValueEventListener =
                object : ValueEventListener {
                    override fun onDataChange(rootSnapshot: DataSnapshot) {
                        try {
                            // The earlier job is cancelled before a new one starts, so an older
                            // snapshot still in progress cannot apply its result after a newer
                            // one. Failures while cancelling are ignored so the new snapshot is
                            // still handled.
                            movieFavoriteListenerJob?.cancel()

                            movieFavoriteListenerJob?.cancelChildren()
                        } catch (_: Exception) {
                        }
                        try {
                            // A missing or empty snapshot removes the favourites row and passes an
                            // empty stream ID list to every notify step.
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

                    override fun onCancelled(error: DatabaseError) {}
                }
        }
    }

    internal fun isUncatCategoryAlreadyExists(): Boolean {
        // movieCategoryList is lateinit, so calling this before it is assigned throws
        // UninitializedPropertyAccessException. The loop returns on the first entry whose ID is
        // "-3".
        movieCategoryList.forEach {
            if (it.getLiveStreamCategoryID().equals("-3")) {
                return true
            }
        }
        return false
    }

    private fun linearInterpolatorDelegate(): LinearInterpolator {
        return LinearInterpolator()
    }

    /**
     * Casts contextt without a type check, so a host other than DashboardTVActivity throws
     * ClassCastException here. The observer is bound to viewLifecycleOwner, so this must run after
     * the view exists, and it stops with the view. A null list emission throws at list!!.
     */
    private fun observeSliderRecyclerview() {
        (contextt as DashboardTVActivity).viewModelClass.getMovieSliderList()
            .observe(viewLifecycleOwner) { list ->
                moviesSliderAdapter?.updateDataSet(list!!)
            }
    }

    /**
     * The parameter is this fragment, not an Activity. Any failure is ignored, so focus and labels
     * may stay unchanged.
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
     * The global favourites list and the showing flag are reset first, outside any try, so they
     * stay cleared even if the adapter removal below throws. Each later step has its own try, so
     * one failure does not skip the rest.
     */
    internal fun removeFavoriteRowAndNotifyAdapter(streamIDList: ArrayList<String>) {
        AppConst.movieFavouritesList.clear()
        AppConst.movieFavoritesRowShowing = false
        try {
            movieCategoriesAdapter?.removeFavoritesRowFromAdapter(rowIndex, 0)
        } catch (_: Exception) {
        }
        try {
            // This runs only when IDs are pending, and the pending set is cleared afterwards so
            // the same IDs are not notified again.
            if (AppConst.moviesStreamIDsToNotify.isNotEmpty()) {
                ArrayList<String>().addAll(AppConst.moviesStreamIDsToNotify)
                notifyAllRowsWithMatchingStreamID(streamIDList)
                AppConst.moviesStreamIDsToNotify.clear()
            }
        } catch (_: Exception) {
        }
        try {
            // contextt is a mutable property, so Kotlin cannot smart-cast it after the is check.
            // That is why the cast is written out.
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

    private fun resetSliderAdapterPosition() {
        try {
            // Failures are ignored, for example when the slider has no items yet.
            binding?.rvSliderMovies?.setSelectedPosition(0)
        } catch (_: Exception) {
        }
    }

    private fun screenNo0DpadUpAction(activity: MoviesFragment) {
        try {
            Common.animationCompleteCallback(activity.binding?.layout2)
            activity.constraintSetHeadertitles.c(activity.binding?.layout2)
        } catch (_: Exception) {
        }
    }

    private fun scrollRecyclerviewToTopAction(activity: MoviesFragment) {
        activity.binding?.rvMainContent?.scrollToPosition(0)
    }

    private fun setSliderAdapter() {
        // This throws if binding is null, so it may only run after the view binding is inflated.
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
                        // If binding is cleared during a layout pass, width!! throws. For example,
                        // a slider 1280 px wide lays out 640 extra px before the start.
                        return binding?.rvSliderMovies?.width!! / 2
                    }

                    override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                        // No extra space is laid out past the end.
                        return 0
                    }
                },
            )

            val edgeOffset = Common.convertPixeltoDp(35, requireContext())
            val alignmentHelper =
                a_2(
                    a_2.b_2.MIN_MAX,
                    edgeOffset,
                    0.45f,
                    true,
                    false,
                )
            binding?.rvSliderMovies?.d0(alignmentHelper, true)
            val interpolator = linearInterpolatorDelegate()


            // UNDEFINED_DURATION lets RecyclerView derive the duration from the scroll distance.
            // Together with the linear interpolator, this gives a constant scroll speed.
            binding?.rvSliderMovies?.setSmoothScrollBehavior(SliderSmoothScrollBehavior(interpolator))
            binding?.rvSliderMovies?.setHasFixedSize(true)
            checkSliderRecyclerviewFocusOutAllowedStatus()
            binding?.rvSliderMovies?.setAdapter(moviesSliderAdapter)
            binding?.rvSliderMovies?.S(SliderScrollListener())
        }
    }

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
        binding?.ivViewAllCategories?.onFocusChangeListener = OnFocusChangeAccountListener()
        binding?.ivSort?.onFocusChangeListener = OnFocusChangeAccountListener()
    }

    /**
     * One instance type serves both header buttons and picks the label by view id. Other ids get
     * only the focus animation. Losing focus leaves the label text as it is.
     */
    inner class OnFocusChangeAccountListener : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            Common.focusAnimation(v, hasFocus)
            try {
                if (hasFocus) {
                    showQuickActionsSidebarText()
                    when (v?.id) {
                        R.id.iv_view_all_categories -> {
                            binding?.tvViewAllCategories?.text =
                                requireActivity().getString(R.string.view_all_categories)
                        }

                        R.id.iv_sort -> {
                            binding?.tvSort?.text =
                                resources.getString(R.string.sort)
                        }

                        else -> {}
                    }
                }
            } catch (_: Exception) {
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
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // The settling state changes nothing. After a drag the list stays unfocusable through
        // settling and only becomes focusable again once it is idle.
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
