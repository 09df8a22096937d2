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
import com.rubensousa.dpadrecyclerview.ParentAlignment
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.activity.ViewAllVODActivity
import com.lanvovo.wesoprotvboxapp.adapter.SeriesCategoriesAdapter
import com.lanvovo.wesoprotvboxapp.databinding.FragmentSeriesBinding
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModel
import com.lanvovo.wesoprotvboxapp.model.SeriesModelClass
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

import kotlin.math.abs

import p6.h_2

class SeriesFragment : Fragment() {

    // region class members
    private var binding: FragmentSeriesBinding? = null
    var contextt: Context? = null

    // recyclerview variables
    private var areMoreMoviesAvailableInDB = false
    private var layoutManagerMainContent: RecyclerView.LayoutManager? = null
    private var seriesCategoryList = ArrayList<LiveStreamCategoryIdDBModel>()
    private var chunkSize = 0
    private var offset = 0
    private var tempRange = 0
    private var totalCount = 0
    private var seriesCategoriesAdapter: SeriesCategoriesAdapter? = null

    // firebase
    private var rootNode: String = ""
    var seriesFavoriteValueEventListener: ValueEventListener? = null
    private var firebaseDBReference: DatabaseReference? = null

    // Custom Dialogue
    private var customDialogSeriesCategories: CustomDialogSeriesCategories? = null

    // DPAD Press Monitoring
    private var DPADLastPressTimeDialog: Long = 0
    private val DpadPauseTimeDialog: Int = 0

    // Animations
    var fadeIn: Animation? = null
    var scale = 0f
    var screenNumber = 0
    private var pauseAndActivateListenersFromResumePause = false
    private var isFavoritesRowRemoved = false
    // endregion

    private fun setupRecyclerviewOneTime() {
        if (binding?.rvMainContent != null) {
            binding?.rvMainContent?.setParentAlignment(
                ParentAlignment(
                    ParentAlignment.Edge.MIN,
                    Common.convertPixeltoDp(1, requireContext()), 0.4f, true, false
                ), true
            )
            binding?.rvMainContent?.setHasFixedSize(true)
            binding?.rvMainContent?.setSmoothScrollMaxPendingAlignments(1)
            binding?.rvMainContent?.setSmoothScrollBehavior(object :
                DpadRecyclerView.SmoothScrollByBehavior {
                override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
                    // The argument is 100 plus a fifth of the absolute combined distance, passed
                    // along with 500. A 1000 px scroll gives 300. Opposite dx and dy cancel out,
                    // so dx 200 with dy -200 gives 100.
                    return h_2.e((100.0 + 0.2 * abs(dx + dy)).toInt(), 500)
                }

                override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator {
                    return getLinearInterpolator()
                }
            })
            binding?.rvMainContent?.b0(true, false)
            binding?.rvMainContent?.addItemDecoration(
                M4.b_2.d.a(50, 0, 0))

            binding?.rvMainContent?.adapter = seriesCategoriesAdapter
            binding?.rvMainContent?.S(object :
                DpadRecyclerView.OnLayoutCompletedListener {
                override fun onLayoutCompleted(state: RecyclerView.State) {
                    // The layout manager is only read once a layout has finished, so it stays null
                    // before the first layout pass.
                    layoutManagerMainContent = binding?.rvMainContent?.getLayoutManager()
                }
            })
        }
    }

    private fun showCategoriesPopup(context: Activity) {
        customDialogSeriesCategories =
            CustomDialogSeriesCategories(
                context
            )
        customDialogSeriesCategories?.show()

        //handle showing, hiding of shadow when dialog instance is cancelled/dismissed
        if (context is DashboardTVActivity) {
            val dashboardInstance: DashboardTVActivity =
                context as DashboardTVActivity
            dashboardInstance.showDialogShadow()
        }
        // Cancelling a dialog also dismisses it, so this one listener hides the shadow in both
        // cases. The shadow is only shown and hidden when the host is DashboardTVActivity.
        customDialogSeriesCategories?.setOnDismissListener(DialogInterface.OnDismissListener {
            if (context is DashboardTVActivity) {
                val dashboardInstance: DashboardTVActivity =
                    context as DashboardTVActivity
                dashboardInstance.hideDialogShadow()
            }
        })

        //Preventing fast scrolling
        customDialogSeriesCategories?.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            if (keyCode == 20 && event != null && event.getAction() == KeyEvent.ACTION_DOWN
                ||
                keyCode == 19 && event != null && event.getAction() == KeyEvent.ACTION_DOWN
            ) {
                // A press that comes within DpadPauseTimeDialog milliseconds of the previous one
                // is consumed. Returning false lets the dialog handle every other key normally.
                if (System.currentTimeMillis() - DPADLastPressTimeDialog < DpadPauseTimeDialog) {
                    return@OnKeyListener true //Disable press event
                }
                DPADLastPressTimeDialog = System.currentTimeMillis()
            }
            false
        })
    }

    companion object {

        private fun showSortingDialogDismissed(
            currentSeriesFragment: SeriesFragment,
            dialog: DialogInterface
        ) {
            // Errors while hiding the shadow are ignored, so a missing host never stops the
            // dismissal.
            try {
                if (currentSeriesFragment.contextt is DashboardTVActivity) {
                    val dashboardInstance: DashboardTVActivity =
                        currentSeriesFragment.contextt as DashboardTVActivity
                    dashboardInstance.hideDialogShadow()
                }
            } catch (e: java.lang.Exception) {
            }
        }
    }

    private fun showQuickActionsSidebar() {
        binding?.containerQuickActions?.visibility = View.VISIBLE
    }

    private fun showQuickActionsSidebarText() {
        val animatorSet = AnimatorSet()
        // Both labels fade from fully transparent to opaque together over 300 ms.
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(binding?.tvViewAllCategories, "alpha", 0.0f, 1f),
            ObjectAnimator.ofFloat(binding?.tvSort, "alpha", 0.0f, 1f),
        )
        animatorSet.duration = 300
        animatorSet.start()
    }

    private fun showSeriesLoadingShimmer(shouldNotifyDashboard: Boolean) {
        binding?.rvSliderMovies?.visibility = View.GONE
        binding?.rvMainContent?.visibility = View.GONE
        binding?.shimmerLayout?.visibility = View.VISIBLE
        if (!shouldNotifyDashboard) {
            binding?.shimmerLayout?.d()
        }
    }

    private fun startSeriesFavoriteFirebaseListener() {
        try {
            // The old registration is removed before the delayed re-attach, so a single listener
            // stays on the series favourites path.
            if (seriesFavoriteValueEventListener != null) {
                firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)
                    ?.child(AppConst.CHILD_PATH_SERIES)
                    ?.removeEventListener(seriesFavoriteValueEventListener!!)
            }
        } catch (ignored: java.lang.Exception) {
        }
        try {
            // re-attach the series favourites listener after a short delay
            Handler(Looper.getMainLooper()).postDelayed({
                firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)
                    ?.child(AppConst.CHILD_PATH_SERIES)
                    ?.addValueEventListener(seriesFavoriteValueEventListener!!)
            }, 400)
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Loads the next page of category rows, starting at offset. With totalCount 25, chunkSize 10
     * and offset 20, tempRange is capped at 25 and chunkSize shrinks to 5, so the last page holds
     * 5 rows and no more are reported. An empty category list returns an empty result and leaves
     * the paging fields untouched.
     */
    private fun traverseDataAndReturnList(): ArrayList<SeriesModelClass> {
        val allCategories = ArrayList<SeriesModelClass>()


        if (!seriesCategoryList.isEmpty()) {
            if (offset < totalCount) {
                tempRange = offset + chunkSize
                if (tempRange > totalCount) {
                    tempRange = totalCount
                    chunkSize = totalCount - offset
                    areMoreMoviesAvailableInDB = false
                } else {
                    areMoreMoviesAvailableInDB = true
                }

                for (i in offset until tempRange) {
                    val model = SeriesModelClass()
                    model.currentIndexPosition =
                        i + 1 //so it doesn't starts with 0, rather from 1,2,3...
                    model.liveStreamCategoryID = seriesCategoryList.get(i).liveStreamCategoryID
                    model.liveStreamCounter = seriesCategoryList.get(i).liveStreamCounter
                    model.liveStreamCategoryName =
                        seriesCategoryList.get(i).liveStreamCategoryName
                    val categorySeriesList: ArrayList<SeriesDBModel?> =
                        Common.repo?.getAllSeriesStreamsWithCategoryId(
                            seriesCategoryList.get(i).liveStreamCategoryID,true
                        ) ?: ArrayList()

                    try {
                        //append a "view all" item when the list reaches the limit
                        if (categorySeriesList.size == Common.getMoviesLimit()) {
                            categorySeriesList.add(
                                SeriesDBModel(
                                    0, "", "",
                                    AppConst.POSTER_TYPE_VIEW_ALL, "0", "",
                                    "", "", "", "", "",
                                    "", "", "", "", "",
                                    "", "", "", "", "",
                                    0, 0, "", "", "",
                                    "", "", "",
                                )
                            )
                        }
                    } catch (e: java.lang.Exception) {
                    }
                    model.seriesList = categorySeriesList
                    allCategories.add(model)
                    // The offset moves forward one row at a time, so when the loop ends it equals
                    // tempRange and the next call starts where this one stopped.
                    offset++
                }
            } else {
                // The offset has already reached totalCount, so nothing is added and no further
                // page is reported.
                areMoreMoviesAvailableInDB = false
            }
        }
        return allCategories
    }

    private fun zoomInCategoriesTitleListener(textView: TextView, valueAnimator: ValueAnimator) {
        // The animated value is parsed as an Int, so the animator must produce whole numbers. It
        // becomes the text's bottom padding.
        val value: Int = valueAnimator.getAnimatedValue().toString().toInt()
        textView.setPadding(0, 0, 0, value)
    }

    private fun zoomOutCategoriesTitleListener(textView: TextView, valueAnimator: ValueAnimator) {
        val value: Int = valueAnimator.getAnimatedValue().toString().toInt()
        textView.setPadding(0, 0, 0, value)
    }

    fun collapsibleSidebarMenuStatusUpdatedByUser() {
        checkSliderRecyclerviewFocusOutAllowedStatus()
        checkQuickActionsSidebarVisibilityStatus()
    }

    fun favoriteRowInsertedFirstTime(
        calledFrom: String?,
        streamIDList: ArrayList<String>,
        categoryID: String?
    ) {
        // An empty caller updates the row after a 100 ms post on the list. Any other caller
        // triggers a full adapter refresh right away.
        if (calledFrom == "") {
            try {
                binding?.rvMainContent?.postDelayed({
                    favoriteRowInsertedFirstTimeDelayed(
                        this@SeriesFragment,
                        streamIDList,
                        categoryID
                    )
                }, 100)
            } catch (ignored: java.lang.Exception) {
            }
        } else {
            seriesCategoriesAdapter?.notifyDataSetChanged()
        }
    }

    fun favoriteRowRemoved(itemPosition: Int) {
        try {
            // The flag is set before the delayed removal is posted, so it is already true when
            // that work runs 150 ms later.
            isFavoritesRowRemoved = true
            binding?.rvMainContent?.postDelayed(
                { favoriteRowRemovedDelayed(this@SeriesFragment, itemPosition) }, 150)
        } catch (e: java.lang.Exception) {
        }
    }

    fun handleCategoryClick(
        liveStreamCategoryID: String?,
        liveStreamCategoryName: String?,
        shouldLockCategory: String
    ) {
        // A null or empty category ID opens nothing. The flag is set before the activity starts.
        if (!liveStreamCategoryID.isNullOrEmpty()) {
            pauseAndActivateListenersFromResumePause = true
            contextt?.startActivity(
                Intent(contextt, ViewAllVODActivity::class.java)
                    .putExtra("category_id", liveStreamCategoryID)
                    .putExtra("is_adult", shouldLockCategory)
                    .putExtra("category_name", liveStreamCategoryName)
                    .putExtra("type", "series")
            )
        }
    }

    fun hideLoader() {
        // The progress bar is only changed when it is currently visible.
        if (binding?.progressBar != null && binding?.progressBar?.visibility == View.VISIBLE) {
            binding?.progressBar?.visibility = View.GONE
        }
    }

    fun initFirstTimeCode() {
        checkQuickActionsSidebarVisibilityStatus()

        val appStoragePreferenceMode = Common.getAppStoragePreferenceMode(contextt)
        // The Firebase reference and root node must be in place before the favourites listener is
        // built from them. Failures are swallowed so the list setup below still runs.
        if (appStoragePreferenceMode == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            try {
                firebaseDBReference = FirebaseDatabase.getInstance().getReference()
                rootNode = Common.getFirebaseRootNodeAddress(
                    context,
                    AppConst.useMD5forFirebaseEncryption
                )
                initializeSeriesFavoriteValueEventListener()
            } catch (ignored: java.lang.Exception) {
            }
        }

        // The adapter is attached during the one-time setup, which runs before the main content is
        // loaded.
        setupRecyclerviewOneTime()
        setSliderAdapter()
        mainContentRecyclerView(true)
        setupClickListeners()
        setupFocusChangeListeners()
        observeSliderRecyclerview()
    }

}
