package com.lanvovo.wesoprotvboxapp.fragment

import W5.r_2
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import com.google.firebase.database.ValueEventListener
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.lanvovo.wesoprotvboxapp.BuildConfig
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.adapter.MovieCategoriesAdapter
import com.lanvovo.wesoprotvboxapp.adapter.MoviePosterAdapter
import com.lanvovo.wesoprotvboxapp.adapter.MoviesSliderAdapter
import com.lanvovo.wesoprotvboxapp.databinding.FragmentMoviesBinding
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

class MoviesFragment : Fragment() {

    var contextt: Context? = null
    var movieCategoriesAdapter: MovieCategoriesAdapter? = null
    /**
     * rowIndex is the row position passed to the favorites add and remove calls and compared with
     * the top-picks row.
     */
    var rowIndex = 0
    private var binding: FragmentMoviesBinding? = null
    private val constraintSetHeadertitles = ConstraintSet()
    private val constraintSetMainContent = ConstraintSet()
    private var fadeIn: Animation? = null
    private var movieFavoriteValueEventListener: ValueEventListener? = null
    private var moviesSliderAdapter: MoviesSliderAdapter? = null
    private var screenNumber = 0
    private var currentlyZoomRecyclerViewIndex = 0
    private var scale = 0f
    private var blockDPAD = false
    private var isFavoritesRowRemoved = false

    fun scrollRecyclerviewToTop() {
        val aa: Long = 100
        // The body runs 100 ms later, so binding is read again at that point. If the view is gone
        // by then, the !! throws and the catch drops it.
        binding?.rvMainContent?.postDelayed({
            try {
                binding!!.rvMainContent.setSelectedPosition(0)
                binding!!.rvMainContent.scrollToPosition(0)
                // The zoom is reverted only when the zoomed index is 4. The first attached child
                // must be a MovieCategoriesAdapter.ItemRowHolder, or the cast throws and the rest
                // is skipped.
                if (currentlyZoomRecyclerViewIndex == 4) {
                    movieCategoriesAdapter!!.revertHolderZoomOUTOLD()
                    val hh: MovieCategoriesAdapter.ItemRowHolder = binding!!.rvMainContent.getChildViewHolder(binding!!.rvMainContent.getChildAt(0)) as MovieCategoriesAdapter.ItemRowHolder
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

    fun setBlockDPAD(blockDPAD: Boolean) {
        this.blockDPAD = blockDPAD
    }

    fun setScreenNumber(screenNumber: Int) {
        this.screenNumber = screenNumber
    }

    fun screenNo1_dpadUP(isBackPressed: Boolean) {
        try {
            // The slider screen is restored only when the slider has items. Otherwise this hands
            // off to the screen-0 handling.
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
                // The header fades in over 1000 ms while the top and bottom shadows fade out over
                // 500 ms.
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
                // -1 means no row is zoomed.
                currentlyZoomRecyclerViewIndex = -1
                binding?.rvSliderMovies?.requestFocus()
                // Counts down one screen after focus returns to the slider.
                screenNumber--
            } else {
                currentlyZoomRecyclerViewIndex = -1
                screenNo0_dpadUP()
            }
        } catch (ignored: Exception) {
        }
    }

    fun screenNo2_dpadUP(fromBackpress: Boolean) {
        try {
            // With no slider items there is no slider screen, so the header is shown and
            // screenNumber is set to 2 instead of decremented.
            if (moviesSliderAdapter == null || moviesSliderAdapter?.itemCount == null || moviesSliderAdapter!!.itemCount == 0) {
                (contextt as DashboardTVActivity?)!!.showHeaderSection()
                constraintSetHeadertitles.applyTo(binding?.layout)
                screenNumber = 2
            } else {
                if (fromBackpress) {
                    // A back press forces screen 3, so the decrement below lands on screen 2.
                    screenNumber = 3
                    binding?.rvMainContent?.setSelectedPosition(0)
                }
                // The top-picks row sits at position 2, or at 1 while
                // AppConst.isMovieFavoritesRowShowing is set.
                var topPicksRowIndex = 2
                if (AppConst.isMovieFavoritesRowShowing) {
                    topPicksRowIndex = 1
                }
                // The slider returns only from the top-picks row, on back press, or once after the
                // favorites row was removed. The flag is cleared so the next move up takes the
                // normal path.
                if (rowIndex == topPicksRowIndex || fromBackpress || isFavoritesRowRemoved) {
                    if (isFavoritesRowRemoved) {
                        isFavoritesRowRemoved = false
                    }
                    binding?.rvSliderMovies?.visibility = View.VISIBLE
                    // The slider slides down 40 px into place over 200 ms.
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

    fun updateMovieFavoritesInAdapterFromLocalDB(calledFrom: String?, categoryID: String?, streamID: String?, position: Int) {
        // A non-empty local favorites map rebuilds the favorites model and adds it at rowIndex. An
        // empty map hides the favorites row and removes it from the adapter.
        if (AppConst.movieFavoriteMapLocalDB.isNotEmpty()) {
            val mmc = createAndReturnFavoriteModel()
            if (movieCategoriesAdapter != null) {
                movieCategoriesAdapter!!.addFavoritesInAdapter(mmc, rowIndex, calledFrom, categoryID, streamID)
            }
        } else {
            AppConst.isMovieFavoritesRowShowing = false
            if (movieCategoriesAdapter != null) {
                movieCategoriesAdapter!!.removeFavoritesRowFromAdapter(rowIndex, position)
            }
            if (calledFrom != null) {
                // calledFrom picks which other dashboard rows are refreshed, and the source that
                // triggered the change is left out. "top_picks" skips notifyTopPicksAdapter, and
                // "continue_watching" skips the continue-watching refresh. Null or any other value
                // refreshes nothing. A null streamID or categoryID is passed to r_2.g as "".
                when (calledFrom) {
                    "" -> {
                        if (contextt is DashboardTVActivity) {
                            (contextt as DashboardTVActivity?)!!.notifyTopPicksAdapter(streamID)
                            (contextt as DashboardTVActivity?)!!.notifyMoviesContinueWatchingAdapterFavorites(streamID)
                            (contextt as DashboardTVActivity?)!!.notifyAllRowsWithMatchingStreamIDSeries(r_2.g(streamID ?: "", categoryID ?: ""))
                        }
                    }
                    "top_picks" -> {
                        if (contextt is DashboardTVActivity) {
                            (contextt as DashboardTVActivity?)!!.notifyMoviesContinueWatchingAdapterFavorites(streamID)
                            (contextt as DashboardTVActivity?)!!.notifyAllRowsWithMatchingStreamIDMovies(r_2.g(streamID ?: "", categoryID ?: ""))
                        }
                    }
                    "continue_watching" -> {
                        if (contextt is DashboardTVActivity) {
                            (contextt as DashboardTVActivity?)!!.notifyTopPicksAdapter(streamID)
                            (contextt as DashboardTVActivity?)!!.notifyAllRowsWithMatchingStreamIDMovies(r_2.g(streamID ?: "", categoryID ?: ""))
                        }
                    }
                    "popup" -> {
                        if (contextt is DashboardTVActivity) {
                            (contextt as DashboardTVActivity?)!!.notifyTopPicksAdapter(streamID)
                            (contextt as DashboardTVActivity?)!!.notifyMoviesContinueWatchingAdapterFavorites(streamID)
                            (contextt as DashboardTVActivity?)!!.notifyAllRowsWithMatchingStreamIDMovies(r_2.g(streamID ?: "", categoryID ?: ""))
                        }
                    }
                }
            }
        }
    }

    fun updateMovieAdapterFromMasterSearch() {
        // This does the same as the local-DB update, but through the top-picks adapter calls, and
        // it always refreshes top picks and continue-watching afterwards.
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
        // Clears the resume source so the next resume does not repeat this update.
        AppConst.moviesFragmentResumedFrom = ""
        (context as DashboardTVActivity?)!!.notifyTopPicksAdapter()
        (context as DashboardTVActivity?)!!.notifyMoviesContinueWatchingAdapter()
    }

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
                // The dialog shadow is hidden on dismiss only when sorting is still normal and the
                // flavor is "atv" or "atv_mbox". In every other case it stays shown.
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
        binding?.rvSliderMovies?.visibility = View.GONE
        binding?.rvMainContent?.visibility = View.GONE
        binding?.shimmerLayout?.visibility = View.VISIBLE
        // d() on the shimmer runs only when the dashboard is not to be notified.
        if (!shouldNotifyDashboard) binding?.shimmerLayout?.d()
    }

    fun updateFavoriteStatusInPopUpWindow() {
        try {
            val mainRecyclerview = binding?.rvMainContent
            val focusedChild = mainRecyclerview?.focusedChild
            // The popup belongs to the inner mainRecyclerView of the focused row. With no focused
            // row the cast throws and nothing is updated.
            val recyclerView: DpadRecyclerView? = focusedChild?.findViewById(R.id.mainRecyclerView)
            (recyclerView?.adapter as MoviePosterAdapter).updateFavoriteStatusInPopUpWindow()
        } catch (ignored: Exception) {
        }
    }
}
