package com.lanvovo.wesoprotvboxapp.fragment

import layout.ExtraLayoutSpaceStrategy

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.ParentAlignment
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.adapter.ContinueWatchingMoviesSeriesAdapter
import com.lanvovo.wesoprotvboxapp.adapter.TopPicksAdapter
import com.lanvovo.wesoprotvboxapp.callback.CustomKeyboardCallbackListener
import com.lanvovo.wesoprotvboxapp.databinding.FragmentHomeBinding
import com.lanvovo.wesoprotvboxapp.model.RecentMoviesInfoModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

class HomeFragment : Fragment(), CustomKeyboardCallbackListener {
    var binding: FragmentHomeBinding? = null
    var contextt: Context? = null

    private var screenNumber = 0
    private var zoom_out_4: Animation? = null
    var selectedIndex: Int = 0
    /**
     * Bound to the main looper so posted runnables can touch views.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())
    private var runnable: Runnable? = null

    var adapterContinueWatchingMovies: ContinueWatchingMoviesSeriesAdapter? = null
    private lateinit var adapterRecentlyAdded: TopPicksAdapter
    private var layoutManagerRecentlyAdded: RecyclerView.LayoutManager? = null
    var adapterContinueWatchingSeries: ContinueWatchingMoviesSeriesAdapter? = null

    private fun previousSlide() {
        // Lowers the index by two, then posts the slider runnable at once. With an index of 5, the
        // runnable starts from 3.
        selectedIndex -= 2
        stopSliderHandler()
        runnable?.let { handler.post(it) }
    }

    private fun recentlyAddedAdapterSet() {

        adapterRecentlyAdded = TopPicksAdapter(
            contextt!!,
            ArrayList(),
            binding?.imageView2,
            -1,
            lifecycleScope,
            Common.repo
        )
        // The adapter is built before this check so the lateinit field is set even when the row
        // view is missing, and the observer can still call updateDataSet on it.
        if (binding?.rvTopAdded == null) return
        binding?.rvTopAdded?.setExtraLayoutSpaceStrategy(object : ExtraLayoutSpaceStrategy {
            override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                // Extra layout is added only on the start side, at half the list width: a
                // 1920-pixel-wide row lays out 960 extra pixels before the first visible item and
                // none after the last.
                return (binding?.rvTopAdded?.width)!! / 2
            }

            override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                return 0
            }
        })
        val padding: Int = Common.convertPixeltoDp(35, requireContext())

        // The keyline sits at 45% of the row, offset by the padding derived from 35. Edge.MIN
        // keeps the first items against the start edge instead of pulling them to that keyline.
        val centerEdgeAlignment: ParentAlignment = ParentAlignment(
            ParentAlignment.Edge.MIN, padding, 0.45f,
            true, false
        )
        binding?.rvTopAdded?.setParentAlignment(centerEdgeAlignment, true)
        val linearInterpolator: LinearInterpolator = LinearInterpolator()
        binding?.rvTopAdded?.setSmoothScrollBehavior(object : DpadRecyclerView.SmoothScrollBehavior {
            override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
                // UNDEFINED_DURATION lets RecyclerView derive the duration from the distance, and
                // the shared linear interpolator keeps the speed even across the scroll.
                return RecyclerView.UNDEFINED_DURATION
            }

            override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator? {
                return linearInterpolator
            }
        })
        binding?.rvTopAdded?.setHasFixedSize(true)
        binding?.rvTopAdded?.b0(false, false)
        // With no item animator, data set updates swap items without change animations.
        binding?.rvTopAdded?.itemAnimator = null
        binding?.rvTopAdded?.adapter?.setHasStableIds(true)
        binding?.rvTopAdded?.adapter = adapterRecentlyAdded

        binding?.rvTopAdded?.S(object : DpadRecyclerView.OnLayoutCompletedListener {
            override fun onLayoutCompleted(state: RecyclerView.State) {
                // Cached after every completed layout, so this stays null until the row has been
                // laid out once.
                layoutManagerRecentlyAdded = binding?.rvTopAdded?.layoutManager
            }
        })
    }

    internal fun removeContinueWatchingMoviesAndNotifyAdapter() {
        try {
            // In Firebase mode the shared list is emptied and that same list goes to the adapter.
            // In local mode a fresh empty list is passed. In any other mode the adapter data is
            // left as it was, but the row is still hidden.
            if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                AppConst.movieRecentList.clear()
                adapterContinueWatchingMovies?.updateDataSet(AppConst.movieRecentList)
            } else if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                adapterContinueWatchingMovies?.updateDataSet(ArrayList())
            }
            binding?.tvContinueWatchingMovies?.startAnimation(zoom_out_4)
            binding?.tvContinueWatchingMovies?.visibility = View.GONE
            binding?.rvMainContent?.visibility = View.GONE
            // The row is now gone, so on screen 3 focus handling falls back to screenNo2_dpadUP.
            if (screenNumber == 3) {
                screenNo2_dpadUP(true)
            }
        } catch (_: Exception) {
        }
    }

    internal fun removeContinueWatchingSeriesAndNotifyAdapter() {
        try {
            if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                AppConst.continueWatchingSeriesListFromFirebase.clear()
                adapterContinueWatchingSeries?.updateDataSet(AppConst.continueWatchingSeriesListFromFirebase)
            } else if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                adapterContinueWatchingSeries?.updateDataSet(ArrayList())
            }
            binding?.tvContinueWatchingSeries?.startAnimation(zoom_out_4)
            binding?.tvContinueWatchingSeries?.visibility = View.GONE
            binding?.rvContinueWatchingSeries?.visibility = View.GONE
            // Screen 4 and screen 3 each fall back to their own upward handler once the series row
            // is gone.
            if (screenNumber == 4) {
                screenNo4_dpadUP(true)
            } else if (screenNumber == 3) {
                screenNo2_dpadUP(true)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Views set INVISIBLE keep their space, so the slider layout does not shift. Views set GONE
     * collapse.
     */
    private fun resetSliderInfoParams() {
        binding?.sliderMovieTitle?.text = ""
        binding?.sliderImageView1?.setImageResource(0)
        // Two blank lines rather than an empty string keep the description at two lines of height.
        binding?.sliderMovieDescription?.text = "\n" + " \n"
        binding?.sliderMovieDescription?.visibility = View.INVISIBLE
        binding?.containerSliderTvRating?.visibility = View.GONE
        binding?.sliderTvDuration?.visibility = View.GONE
        binding?.sliderTvReleaseDate?.text = ""
        binding?.sliderTvReleaseDate?.visibility = View.GONE
        binding?.sliderTvGenre?.text = ""
        binding?.sliderTvGenre?.visibility = View.GONE
        binding?.sliderTvGenreTitle?.visibility = View.GONE
        binding?.sliderTvDirector?.text = ""
        binding?.sliderTvDirector?.visibility = View.INVISIBLE
        binding?.sliderTvDirectorTitle?.visibility = View.INVISIBLE
        binding?.tvVideoQualityName?.visibility = View.GONE
        binding?.tvAudioQualityName?.visibility = View.INVISIBLE
        binding?.buttonTrailer?.visibility = View.INVISIBLE
    }

    private fun setContinueWatchingMoviesRecyclerviewForFirstTime() {
        binding?.rvMainContent?.setExtraLayoutSpaceStrategy(object : ExtraLayoutSpaceStrategy {
            override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                return (binding?.rvMainContent?.width)!! / 2
            }

            override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                return 0
            }
        })
        if (binding?.rvMainContent == null) return
        val padding: Int = Common.convertPixeltoDp(35, requireContext())
        val centerEdgeAlignment: ParentAlignment = ParentAlignment(ParentAlignment.Edge.MIN, padding, 0.45f, true, false)
        binding?.rvMainContent?.setParentAlignment(centerEdgeAlignment, true)
        val linearInterpolator: LinearInterpolator = LinearInterpolator()
        binding?.rvMainContent?.setSmoothScrollBehavior(object : DpadRecyclerView.SmoothScrollBehavior {
            override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
                return RecyclerView.UNDEFINED_DURATION
            }

            override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator? {
                return linearInterpolator
            }
        })
        binding?.rvMainContent?.b0(false, false)
    }

    companion object {
        // Shows or hides the top picks row depending on the observed list and hands the list to its adapter.
        private fun observeRecyclerviewTopAdded(
            fragment: HomeFragment,
            recentlyAddedList: ArrayList<RecentMoviesInfoModel?>?
        ) {
            // A null or empty list hides both the title and the row.
            if (recentlyAddedList == null || recentlyAddedList.isEmpty()) {
                fragment.binding?.tvTopPicks?.text = ""
                fragment.binding?.tvTopPicks?.visibility = View.GONE
                fragment.binding?.rvTopAdded?.visibility = View.GONE
            } else {
                fragment.binding?.tvTopPicks?.text = fragment.getString(R.string.top_picks_for_you)
                fragment.binding?.tvTopPicks?.visibility = View.VISIBLE
                fragment.binding?.rvTopAdded?.visibility = View.VISIBLE
            }
            fragment.adapterRecentlyAdded.updateDataSet(recentlyAddedList!!)
        }
    }
}
