package com.lanvovo.wesoprotvboxapp.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.activity.ViewAllVODActivity
import com.lanvovo.wesoprotvboxapp.adapter.MovieCategoriesAdapter
import com.lanvovo.wesoprotvboxapp.databinding.FragmentMoviesBinding
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.model.MoviesModelClass
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import java.util.ArrayList
import p6.h_2

class MoviesFragment : Fragment() {
    private val DpadPauseTimeDialog = 0

    private var chunkSize = 0
    private var offset = 0
    private var tempRange = 0
    private var binding: FragmentMoviesBinding? = null
    private var areMoreMoviesAvailableInDB = false
    var movieFavoriteValueEventListener: ValueEventListener? = null
    private var firebaseDBReference: DatabaseReference? = null
    private var layoutManagerMainContent: RecyclerView.LayoutManager? = null
    private var rootNode: String = ""
    private var DPADLastPressTimeDialog: Long = 0
    private var isFavoritesRowRemoved = false
    private var customDialogMovieCategories: CustomDialogMovieCategories? = null
    private fun showQuickActionsSidebar() {
        binding?.containerQuickActions?.visibility = View.VISIBLE
    }

    private fun showQuickActionsSidebarText() {
        val set = AnimatorSet()
        set.playTogether(
            ObjectAnimator.ofFloat(binding?.tvViewAllCategories, "alpha", 0f, 1f),
            ObjectAnimator.ofFloat(binding?.tvSort, "alpha", 0f, 1f)
        )
        // Both labels fade in together over 100 ms.
        set.duration = 100
        set.start()
    }

    private fun startMovieFavoriteFirebaseListener() {
        try {
            // The old listener is removed before a new one is added, so one reference never holds
            // it twice.
            if (movieFavoriteValueEventListener != null)
                firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)?.child(AppConst.CHILD_PATH_MOVIES)
                    ?.removeEventListener(movieFavoriteValueEventListener!!)
        } catch (_: Exception) {
        }
        try {
            // The try only covers posting. The add runs 400 ms later on the main thread, where a
            // null listener throws uncaught, and a null firebaseDBReference makes it do nothing.
            Handler(Looper.getMainLooper()).postDelayed({
                firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)?.child(AppConst.CHILD_PATH_MOVIES)
                    ?.addValueEventListener(movieFavoriteValueEventListener!!)
            }, 400)
        } catch (_: Exception) {
        }
    }

    var blockDPAD = false
        private set

    var scale = 0f
        private set

    var screenNumber = 1
        private set

    private fun setupRecyclerviewFirstTime() {
        if (binding?.rvMainContent != null) {
            val pixelToDp = Common.convertPixeltoDp(1, requireContext())

            val sss1 = com.rubensousa.dpadrecyclerview.a_2(
                com.rubensousa.dpadrecyclerview.a_2.b_2.MIN,
                pixelToDp,
                0.4f,
                true, false
            )

            binding?.rvMainContent?.d0(sss1, true)
            binding?.rvMainContent?.setHasFixedSize(true)


            binding?.rvMainContent?.setSmoothScrollMaxPendingAlignments(1)
            binding?.rvMainContent?.setSmoothFocusChangesEnabled(true)
            binding?.rvMainContent?.setSmoothScrollBehavior(object : DpadRecyclerView.h_2 {
                override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
                    // Duration grows with distance: dx + dy = 1000 gives 100 + 200 = 300, which is
                    // passed along with 500. Opposite-signed dx and dy cancel before abs.
                    return h_2.e(
                        (100 + Math.abs(dx + dy) * 0.2).toInt(),
                        500
                    )
                }

                override fun configSmoothScrollByInterpolator(
                    dx: Int,
                    dy: Int
                ): Interpolator {
                    return getLinearInterpolator()
                }

            })

            binding?.rvMainContent?.setItemViewCacheSize(5)
            binding?.rvMainContent?.b0(true, false)
            binding?.rvMainContent?.c0(false, false)

            binding?.rvMainContent?.addItemDecoration(
                M4.b_2.d.a(
                    50,
                    0,
                    0
                )
            )
            binding?.rvMainContent?.S(object : DpadRecyclerView.d_2 {
                override fun onLayoutCompleted(state: RecyclerView.State) {
                    // The layout manager is read again after every completed layout, not just
                    // once.
                    layoutManagerMainContent = binding?.rvMainContent?.layoutManager
                }
            })
        }
    }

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
                val timeBetween2: Long = System.currentTimeMillis() - DPADLastPressTimeDialog
                if (timeBetween2 < DpadPauseTimeDialog) {
                    return@setOnKeyListener true
                }
                // The time is stored only when a press is accepted.
                DPADLastPressTimeDialog = System.currentTimeMillis()
            }

            false
        }
    }

    private fun onSortingDialogDismissed(di: DialogInterface) {
        try {
            // The shadow is tied to contextt, not to the dismissed dialog passed in.
            if (contextt is DashboardTVActivity) {
                (contextt as DashboardTVActivity).hideDialogShadow()
            }
        } catch (_: Exception) {
        }
    }


    internal var contextt: Context? = null

    internal var movieCategoryList: ArrayList<LiveStreamCategoryIdDBModel> = ArrayList()
    internal var movieCategoriesAdapter: MovieCategoriesAdapter? = null
    internal var totalCount = 0
    private var pauseAndActivateListenersFromResumePause = false

    fun handleCategoryClick(
        liveStreamCategoryID: String?, liveStreamCategoryName: String?,
        shouldLockCategory: String
    ) {
        // A null or empty category ID opens nothing and leaves the flag below unchanged.
        if (liveStreamCategoryID == null || liveStreamCategoryID.isEmpty()) return

        pauseAndActivateListenersFromResumePause = true

        // Nothing starts when contextt is null. is_adult goes as a string, and type is fixed to
        // movie.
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

    fun hideLoader() {
        // The loader is only hidden when it is showing.
        if (binding?.progressBar != null && binding?.progressBar?.visibility == View.VISIBLE) {
            binding?.progressBar?.visibility = View.GONE
        }
    }

    internal fun traverseDataAndReturnList(): ArrayList<MoviesModelClass> {
        val finalDataList = ArrayList<MoviesModelClass>()

        if (movieCategoryList.isNotEmpty()) {
            // Paging over movieCategoryList: with totalCount 25, chunkSize 10 and offset 20,
            // tempRange becomes 25, chunkSize shrinks to 5 and stays at 5, and rows 21 to 25 are
            // built. An empty category list returns an empty list and leaves
            // areMoreMoviesAvailableInDB unchanged.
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
                    // Positions are 1-based: the row built from index 20 gets 21.
                    dashboardDataModelClass.currentIndexPosition = aps + 1
                    dashboardDataModelClass.liveStreamCategoryID = movieCategoryList[aps].liveStreamCategoryID
                    dashboardDataModelClass.liveStreamCounter = movieCategoryList[aps].liveStreamCounter
                    dashboardDataModelClass.liveStreamCategoryName = movieCategoryList[aps].liveStreamCategoryName
                    // A null Common.repo or a null result throws here, outside the try below, so
                    // the whole call fails.
                    val movieListOfSameCategoryID = Common.repo?.getAllLiveStreasWithCategoryId(
                        movieCategoryList[aps].liveStreamCategoryID, "movie", true)!!

                    try {
                        // Add a "view all" card when the category holds more movies than listed
                        if (movieListOfSameCategoryID.size < movieCategoryList[aps].liveStreamCounter ?: Common.moviesLimit) {
                            movieListOfSameCategoryID.add(
                                LiveStreamsDBModel(
                                    0, "", "",
                                    AppConst.POSTER_TYPE_VIEW_ALL, "", "", "", "", "", "", "", "", "",
                                    0, 0, 0, "", "", "", "", "", "", "",
                                    "", 0, 0, 0, "", "", "", "", "", "",
                                    "", "", "", "", ""
                                )
                            )
                        }
                    } catch (_: Exception) {
                    }

                    dashboardDataModelClass.moviesList = movieListOfSameCategoryID
                    finalDataList.add(dashboardDataModelClass)
                    // offset moves one row at a time, so the next call starts right after the last
                    // row built even if this loop throws.
                    offset += 1
                }
            } else {
                areMoreMoviesAvailableInDB = false
            }
        }

        return finalDataList
    }

    private fun onZoomInCategoriesTitleUpdate(v: TextView, valueAnimator: ValueAnimator) {
        // toInt on the text form needs an integer animator, since a float value such as 12.5
        // throws NumberFormatException.
        v.setPadding(0, 0, 0, valueAnimator.animatedValue.toString().toInt())
    }

    private fun onZoomOutCategoriesTitleUpdate(v: TextView, valueAnimator: ValueAnimator) {
        v.setPadding(0, 0, 0, valueAnimator.animatedValue.toString().toInt())
    }

    fun checkQuickActionsSidebarVisibilityStatus() {
        if (AppConst.SHOW_HIDE_COLLAPSIBLE_SIDEBAR_IN_SETTINGS &&
            Common.getCollapsibleSidebarMenuVisibilityStatus(contextt) == "visible") {

            showQuickActionsSidebar()
        } else {
            hideQuickActionsSidebar()
        }
    }

    fun collapsibleSidebarMenuStatusUpdatedByUser() {
        checkSliderRecyclerviewFocusOutAllowedStatus()
        checkQuickActionsSidebarVisibilityStatus()
    }

    fun favoriteRowInsertedFirstTime(
        calledFrom: String?, streamIDList: ArrayList<String>,
        categoryID: String
    ) {
        // Only an empty calledFrom takes the delayed path and returns. Null or any other value
        // refreshes the adapter at once.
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

    fun favoriteRowRemoved(itemPosition: Int) {
        try {
            // The flag is set before the removal runs 150 ms later, so code reading it in between
            // already sees the row as removed.
            isFavoritesRowRemoved = true
            binding?.rvMainContent?.postDelayed({
                favoriteRowRemovedDelayed(this, itemPosition)
            }, 150)
        } catch (_: Exception) {
        }
    }

    var fadeIn: Animation? = null
        private set

    fun hideMoviesLoadingShimmer(shouldNotifyDashboard: Boolean) {
        // The shimmer is hidden in both cases. The call above it runs only when the dashboard is
        // not to be notified.
        if (!shouldNotifyDashboard) {
            binding?.shimmerLayout?.e()
        }
        binding?.shimmerLayout?.visibility = View.GONE
    }

    fun initFirstTimeCode() {
        checkQuickActionsSidebarVisibilityStatus()

        if (Common.getAppStoragePreferenceMode(contextt) ==
            AppConst.APP_STORAGE_PREF_MODE_FIREBASE
        ) {
            // Firebase is set up only in Firebase storage mode. A failure here is swallowed and
            // leaves firebaseDBReference null, so later listener chains do nothing.
            try {
                firebaseDBReference = FirebaseDatabase.getInstance().reference
                rootNode =
                    Common.getFirebaseRootNodeAddress(context, AppConst.useMD5forFirebaseEncryption)

                initializeMovieFavoriteValueEventListener()
            } catch (_: Exception) {
            }
        }

        // Nothing here runs when rvMainContent is missing from the binding, but the steps after it
        // still run.
        setupRecyclerviewFirstTime()
        setSliderAdapter()
        mainContentRecyclerView(true)
        setupClickListeners()
        setupFocusChangeListeners()
        observeSliderRecyclerview()
    }




}
