package com.lanvovo.wesoprotvboxapp.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.database.ValueEventListener
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.adapter.SeriesCategoriesAdapter
import com.lanvovo.wesoprotvboxapp.adapter.SeriesPosterAdapter
import com.lanvovo.wesoprotvboxapp.databinding.FragmentSeriesBinding
import com.lanvovo.wesoprotvboxapp.model.SeriesModelClass
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

class SeriesFragment : Fragment() {

    private var binding: FragmentSeriesBinding? = null
    private val constraintSetHeadertitles = ConstraintSet()
    private val constraintSetMainContent = ConstraintSet()

    internal var contextt: Context? = null
    internal var seriesCategoriesAdapter: SeriesCategoriesAdapter? = null
    var fadeIn: Animation? = null
    var seriesFavoriteValueEventListener: ValueEventListener? = null
    private var isFavoritesRowRemoved = false
    var screenNumber = 0
    var scale = 0f
    internal var rowIndex = 0
    private var currentlyZoomRecyclerViewIndex = 0


    fun screenNo1_dpadUP(isBackPressed: Boolean) {
        // Any exception skips the remaining steps without a trace, so screenNumber is decremented
        // only when every earlier step succeeded.
        try {
            // Bring the header section back into view
            Common.animationCompleteCallback(binding?.layout2)
            constraintSetHeadertitles.c(binding?.layout2)
            // The slider's focus is unblocked here, before focus is requested on it at the end of
            // this method.
            Common.unBlockFocus(binding?.rvSliderMovies)
            checkQuickActionsSidebarVisibilityStatus()
            (contextt as DashboardTVActivity).showHeaderSection()
            val mAnimatorSet = AnimatorSet()
            val objectAnimator1 = ObjectAnimator.ofFloat(
                (contextt as DashboardTVActivity).binding?.containerHeader,
                "alpha", 0f, 1f
            )
            val objectAnimator2 = ObjectAnimator.ofFloat(
                (contextt as DashboardTVActivity).binding?.ivLogo,
                "alpha", 0f, 1f
            )
            val objectAnimator3 = ObjectAnimator.ofFloat(
                (contextt as DashboardTVActivity).binding?.cvProfile,
                "alpha", 0f, 1f
            )
            val objectAnimator4 = ObjectAnimator.ofFloat(
                (contextt as DashboardTVActivity).binding?.cvAnnouncement,
                "alpha", 0f, 1f
            )
            val objectAnimator5 = ObjectAnimator.ofFloat(
                (contextt as DashboardTVActivity).binding?.announcementDot,
                "alpha", 0f, 1f
            )
            val objectAnimator6 = ObjectAnimator.ofFloat(
                (contextt as DashboardTVActivity).binding?.cvVpn,
                "alpha", 0f, 1f
            )
            mAnimatorSet.playTogether(
                objectAnimator1,
                objectAnimator2,
                objectAnimator3,
                objectAnimator4,
                objectAnimator5,
                objectAnimator6
            )
            // The header fades in over 1000 ms, while the shadows below fade out in 500 ms.
            mAnimatorSet.duration = 1000
            mAnimatorSet.start()

            //Shadow view bottom and top ka fade out
            val mAnimatorSetShadows = AnimatorSet()
            val animationShadowTop =
                ObjectAnimator.ofFloat(binding?.viewParentTopShadow, "alpha", 1f, 0f)
            val animtionShadowbottom =
                ObjectAnimator.ofFloat(binding?.viewParentBottomShadow, "alpha", 1f, 0f)
            mAnimatorSetShadows.playTogether(animationShadowTop, animtionShadowbottom)
            mAnimatorSetShadows.duration = 500
            mAnimatorSetShadows.start()

            hideOverlayMainContentFirstRow(isBackPressed)

            // This is reset to -1 before focus returns to the slider.
            currentlyZoomRecyclerViewIndex = -1
            binding?.rvSliderMovies?.requestFocus()
            screenNumber--
        } catch (e: java.lang.Exception) {
        }
    }

    fun screenNo2_dpadUP(fromBackpress: Boolean) {
        try {
            if (fromBackpress) {
                // A back press forces the state to 3. Because fromBackpress also satisfies the
                // check below, the decrement there always leaves screenNumber at 2.
                screenNumber = 3;
                binding?.rvMainContent?.setSelectedPosition(0);
            }
            //jad we pressin up key
            var rvMainContentIndex = 0
            // The row index that counts as the top of the main content depends on the favorites
            // row: 1 while it is showing, 2 otherwise.
            if (AppConst.isSeriesFavoritesRowShowing) {
                rvMainContentIndex = 1
            } else {
                rvMainContentIndex = 2
            }
            // isFavoritesRowRemoved works once. It lets one up-press through and is then cleared.
            if (rowIndex == rvMainContentIndex || fromBackpress || isFavoritesRowRemoved) {
                if (isFavoritesRowRemoved) {
                    isFavoritesRowRemoved = false
                }
                binding?.rvSliderMovies?.visibility = View.VISIBLE
                // The slider slides down 40 px into place over 200 ms.
                val animation = ObjectAnimator.ofFloat(
                    binding?.rvSliderMovies,
                    "translationY", -40f, 0f
                )
                animation!!.duration = 200
                animation!!.start()

                constraintSetMainContent.c(binding?.layout2)
                checkQuickActionsSidebarVisibilityStatus()
                screenNumber--
            }
        } catch (e: java.lang.Exception) {
        }
    }


    fun scrollRecyclerviewToTop() {
        // This runs 100 ms later and only if the list exists at scheduling time. Any failure
        // inside, such as a row not yet laid out, is swallowed.
        if (binding?.rvMainContent != null) binding?.rvMainContent?.postDelayed({
            try {
                binding!!.rvMainContent.setSelectedPosition(0)
                // This stays set while the rows scroll and is cleared 1000 ms later below. That
                // clear is reached only when the adapter has at least one item and nothing above
                // throws.
                seriesCategoriesAdapter!!.isAdapterBusyDownloadingData = true
                val childVH1 =
                    binding!!.rvMainContent.findViewHolderForAdapterPosition(0) as SeriesCategoriesAdapter.CategoriesViewHolder
                val gman1 =
                    childVH1.itemView.findViewById<DpadRecyclerView>(R.id.mainRecyclerView).layoutManager as LinearLayoutManager?
                gman1!!.scrollToPositionWithOffset(0, 0)
                val second = binding!!.rvMainContent.findViewHolderForAdapterPosition(0)
                second!!.itemView.requestFocus()
                if (seriesCategoriesAdapter!!.itemCount >= 1) {
                    val childVH =
                        binding!!.rvMainContent.layoutManager!!
                            .findViewByPosition(1) as SeriesCategoriesAdapter.CategoriesViewHolder?
                    if (childVH != null) {
                        val categoryText = childVH.itemView.findViewById<TextView>(R.id.categoryText)
                        // The tag of the category text must hold an integer string, or parsing
                        // throws and the rest is skipped.
                        rowIndex = categoryText.tag.toString().toInt()
                        val mRecyclerView =
                            childVH.itemView.findViewById<DpadRecyclerView>(R.id.mainRecyclerView)
                        mRecyclerView.smoothScrollToPosition(0)
                        firstPositionFromAdapter = 0
                        val gman =
                            mRecyclerView.layoutManager as LinearLayoutManager?
                        gman!!.scrollToPositionWithOffset(0, 0)
                        firstPositionFromAdapter = 0
                    }
                    Handler().postDelayed({ seriesCategoriesAdapter!!.isAdapterBusyDownloadingData = false }, 1000)
                }
            } catch (e: java.lang.Exception) {
            }
        }, 100)
    }


    fun showSortingDialog() {
        val dialog: Dialog = CustomDialogSorting(requireActivity())
        dialog.setCancelable(true)
        dialog.show()

        try {
            if (contextt is DashboardTVActivity) {
                (contextt as DashboardTVActivity).showDialogShadow()
            }
        } catch (e: java.lang.Exception) {
        }

        // The shadow is hidden on every dismiss. The list jumps to the top only if a sorting
        // button set isSortingDialogBoxButtonClicked.
        dialog.setOnDismissListener {
            try {
                // requireActivity throws once the fragment is detached. The catch turns that into
                // a no-op.
                val activity = requireActivity()
                if (activity is DashboardTVActivity) {
                    activity.hideDialogShadow()
                }
                if (isSortingDialogBoxButtonClicked) {
                    scrollRecyclerviewToTop()
                }
            } catch (e: java.lang.Exception) {
            }
        }
    }

    fun updateFavoriteStatusInPopUpWindow() {
        try {
            val rvMainContent = binding?.rvMainContent
            val mRecyclerView =
                rvMainContent?.focusedChild?.findViewById<DpadRecyclerView>(R.id.mainRecyclerView)
            // With no focused row, the cast of a null adapter throws, and the popup is simply not
            // updated.
            val mainRVAdapter = mRecyclerView?.adapter as SeriesPosterAdapter
            mainRVAdapter.updateFavoriteStatusInPopUpWindow()
        } catch (ex: java.lang.Exception) {
        }
    }


    fun updateSeriesAdapterAfterResume(categoryID: String?, streamIDList: ArrayList<String>) {
        // A non-empty favorites map means the favorites row is rebuilt. An empty one means the row
        // is removed in a way that depends on where the fragment resumed from.
        if (!AppConst.seriesFavoriteMapLocalDB.isEmpty()) {
            val smc: SeriesModelClass =
                createAndReturnFavoriteModel()
            seriesCategoriesAdapter?.updateAdapterAfterResume(smc, rowIndex, categoryID, streamIDList)
        } else {
            AppConst.isSeriesFavoritesRowShowing = false
            // Resumed from search or from the top picks row
            if (AppConst.isSeriesFragmentResumedFrom == "search" || AppConst.isSeriesFragmentResumedFrom == "Top_Picks_Adapter") {
                if (contextt is DashboardTVActivity) {
                    (contextt as DashboardTVActivity).notifyTopPicksAdapterAfterResume(streamIDList)
                    (contextt as DashboardTVActivity).notifySeriesContinueWatchingAdapter()
                    seriesCategoriesAdapter?.removeFavoritesRowFromTopPicks()
                }
            } else {
                // rowIndex 0 refreshes the row with categoryID, and categoryID must then be
                // non-null. Row 1 refreshes every row holding the stream IDs.
                if (rowIndex == 0) {
                    removeFavoriteRowAndNotifyAdapter(streamIDList)
                    (contextt as DashboardTVActivity).notifySeriesRowWithCategoryID(categoryID!!)
                } else if (rowIndex == 1) {
                    if (contextt is DashboardTVActivity) {
                        removeFavoriteRowAndNotifyAdapter(streamIDList)
                        (contextt as DashboardTVActivity).notifyAllRowsWithMatchingStreamIDSeries(streamIDList)
                    }
                } else {
                    // Other rows are updated only when no resume source was recorded.
                    if (AppConst.isSeriesFragmentResumedFrom == "" && contextt is DashboardTVActivity) {
                        seriesCategoriesAdapter?.removeFavoriteRow()
                        (contextt as DashboardTVActivity).notifyTopPicksAdapter()
                        (contextt as DashboardTVActivity).notifySeriesContinueWatchingAdapter()
                        (contextt as DashboardTVActivity).notifyAllRowsWithMatchingStreamIDSeries(streamIDList)
                    }
                }
            }
        }
        // The resume source is cleared after every update, so the next resume does not reuse it.
        AppConst.isSeriesFragmentResumedFrom = ""
    }

    fun updateSeriesAdapterFromMasterSearch() {
        if (!AppConst.seriesFavoriteMapLocalDB.isEmpty()) {
            val smc: SeriesModelClass =
                createAndReturnFavoriteModel()
            seriesCategoriesAdapter?.updateAdapterFromTopPicks(smc)
        } else {
            AppConst.isSeriesFavoritesRowShowing = false
            seriesCategoriesAdapter?.removeFavoritesRowFromTopPicks()
        }
        AppConst.isSeriesFragmentResumedFrom = ""
        (context as DashboardTVActivity).notifyTopPicksAdapter()
        (context as DashboardTVActivity).notifySeriesContinueWatchingAdapter()
    }
}
