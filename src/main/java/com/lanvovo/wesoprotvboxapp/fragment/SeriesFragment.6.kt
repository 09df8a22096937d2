package com.lanvovo.wesoprotvboxapp.fragment

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import res.ThemeColor
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.lanvovo.wesoprotvboxapp.ResourceIds
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.adapter.MoviesSliderAdapter
import com.lanvovo.wesoprotvboxapp.adapter.SeriesCategoriesAdapter
import com.lanvovo.wesoprotvboxapp.databinding.FragmentSeriesBinding
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

class SeriesFragment : Fragment() {

    private var binding: FragmentSeriesBinding? = null
    var contextt: Context? = null

    // 0 = first screen
    private var screenNumber = 0
    private lateinit var rootNode: String

    private var fadeIn : Animation? = null

    private var currentlyZoomRecyclerViewIndex = 0
    private var shouldWorkZoomInAnimationOnVODTopTiles = false
    private var layoutManagerMainContent: RecyclerView.LayoutManager? = null
    var rowIndex = 0
    var seriesCategoriesAdapter: SeriesCategoriesAdapter? = null
    private var customDialogSeriesCategories: CustomDialogSeriesCategories? = null
    private var currentlySelectedFocusedItemIndexSliderAdapter = 0
    private var seriesFavoriteValueEventListener : ValueEventListener? = null
    private var firebaseDBReference: DatabaseReference? = null
    private var pauseAndActivateListenersFromResumePause = false
    private var fromOnCreate = false
    private var isSidebarOpened = false
    private var seriesSliderAdapter: MoviesSliderAdapter? = null
    private var isReLoadingContent = false

    override fun onPause() {
        super.onPause()
        // remove the series favorites listener while the fragment is paused
        if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            // Unlike onStop, the listener is detached here only when the resume-time
            // re-registration is armed.
            if (pauseAndActivateListenersFromResumePause) {
                try {
                    if (seriesFavoriteValueEventListener != null) {
                        firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)
                            ?.child(AppConst.CHILD_PATH_SERIES)
                            ?.removeEventListener(seriesFavoriteValueEventListener!!)
                    }
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * Only stores the index; nothing is re-rendered here, so callers must trigger any visual
     * update themselves.
     */
    fun onReceiveFocusedItemIndexFromSliderAdapter(index: Int) {
        currentlySelectedFocusedItemIndexSliderAdapter = index
    }

    /**
     * Moving onto a row disables the top-tile zoom-in until screenNo0_dpadUP turns it back on.
     */
    fun onReceiveRowIndex(index: Int) {
        shouldWorkZoomInAnimationOnVODTopTiles = false
        rowIndex = index
        // Titles are re-animated only when the row actually changes, so repeated reports for the
        // same row do nothing.
        if (index != currentlyZoomRecyclerViewIndex) {
            val nextAbove: Int = when {
                // this means favorite row is not showing, so just subtract -1 from index
                contextt is DashboardTVActivity && !AppConst.isSeriesFavoritesRowShowing -> {
                    index - 1
                }

                // for other all cases, return index
                else -> {
                    index
                }}

            animatePreviousRowIndexTitle(nextAbove)
            animateCurrentlySelectedRowIndexTitle(nextAbove, index)
            animateNextRowIndexTitle(nextAbove)
        }
    }

    override fun onResume() {
        super.onResume()

        // The first resume right after creation is skipped, so the fade-in and listener
        // re-registration run only on later returns.
        if (fromOnCreate) {
            fromOnCreate = false
            return
        }

        try {
            if (AppConst.shouldAnimateFragmentOnResume) {
                binding?.layout?.startAnimation(fadeIn)
            }
        } catch (ignored: Exception) {
        }

        checkQuickActionsSidebarVisibilityStatus()

        try {
            // we will work on this block only if customDialog is showing
            if (customDialogSeriesCategories != null && customDialogSeriesCategories != null && customDialogSeriesCategories!!.isShowing) {
                customDialogSeriesCategories?.notifyCategoriesAdapter()
                if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                    if (pauseAndActivateListenersFromResumePause) {
                        pauseAndActivateListenersFromResumePause = false
                        try {
                            // Removing before adding keeps the same listener from being registered
                            // twice on the favorites path.
                            if (seriesFavoriteValueEventListener != null) {
                                firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)
                                    ?.child(AppConst.CHILD_PATH_SERIES)
                                    ?.removeEventListener(seriesFavoriteValueEventListener!!)
                            }
                        } catch (ignored: Exception) {
                        }

                        // we will be removing listener on onPause() and will assign new listener to it on onResume()
                        try {
                            firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)
                                ?.child(AppConst.CHILD_PATH_SERIES)?.addValueEventListener(
                                    seriesFavoriteValueEventListener!!
                                )
                        } catch (ignored: Exception) {
                        }
                    }
                }

                // update lists in customDialog
                if (AppConst.favoriteStatusUpdatedInAllSeriesAdapter == "true") {
                    // -1 means no row is selected, so the next row index report always counts as a
                    // change.
                    rowIndex = -1
                    AppConst.favoriteStatusUpdatedInAllSeriesAdapter = ""
                    if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                        updateSeriesFavoritesInAdapterFromLocalDB("popup", "", "", 0)
                    }
                }
            }
        } catch (ignored: Exception) {
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // remove the series favorites listener while the fragment is stopped
        if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            try {
                // In Firebase mode the favorites listener is always detached on stop, whatever the
                // pause flag says.
                if (seriesFavoriteValueEventListener != null) {
                    firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)
                        ?.child(AppConst.CHILD_PATH_SERIES)
                        ?.removeEventListener(seriesFavoriteValueEventListener!!)
                }
            } catch (ignored: Exception) {
            }
        }
    }

    fun performSorting() {
        // Order matters: mark reloading, return focus to the top screen, flag the activity as
        // loading, then rebuild the main list.
        isReLoadingContent = true
        screenNo0_dpadUP()

        if (contextt is DashboardTVActivity) {
            (contextt as DashboardTVActivity).setLoadingSeriesContent(true)
        }
        mainContentRecyclerView(false)
    }

    fun removeFavoriteRowFromAdapter() {
        // Uses the current rowIndex, so it must be set to the favorites row before calling.
        seriesCategoriesAdapter?.removeFavoritesRowFromAdapter(rowIndex, 0)
    }

    fun resetAnimationOnCurrentlySelectedRowIndexTitleAsBackKeyPressedByUser() {
        try {
            // Only a row whose view is laid out and has a title is restored; off-screen rows are
            // left untouched.
            if (currentlyZoomRecyclerViewIndex >= 0 && layoutManagerMainContent != null && layoutManagerMainContent!!.findViewByPosition(rowIndex) != null && layoutManagerMainContent!!.findViewByPosition(
                    rowIndex
                )!!.findViewById<View>(ResourceIds.id.category_name) != null
            ) {
                val categoryName: TextView? = layoutManagerMainContent?.findViewByPosition(rowIndex)?.findViewById(ResourceIds.id.category_name)
                if (contextt != null) {

                    if (categoryName != null) {
                        categoryName.setTextColor(Common.getColorAccordingToTheme(contextt!!, ThemeColor.categoryTitle))
                    }
                    if (categoryName != null) {
                        categoryName.setPadding(0, 0, 0, 0)
                    }
                    if (categoryName != null) {
                        categoryName.clearAnimation()
                    }
                    if (categoryName != null) {
                        // 0.5 alpha with theme title color and no padding is the unselected title
                        // look.
                        categoryName.alpha = 0.5f
                    }
                }
            }
        } catch (ignored: Exception) {
        }
    }

    fun resetFocus() {
        // In a content row, selection moves to position 1 of that row; at the top, focus goes back
        // up a screen instead.
        if (rowIndex >= 1) {
            try {
                binding?.rvMainContent?.focusedChild?.findViewById<DpadRecyclerView>(ResourceIds.id.mainRecyclerView)?.setSelectedPosition(1)
            } catch (ignored: Exception) {
            }
        } else {
            screenNo1_dpadUP(false)
        }
    }

    fun resetRowIndex() {
        // The reset applies only when the slider has items; otherwise rowIndex keeps its value.
        if (seriesSliderAdapter != null && seriesSliderAdapter!!.itemCount > 0) {
            rowIndex = -1
            resetSliderAdapterPosition()
            seriesCategoriesAdapter?.clearChildIndexFocusMap()
        }
    }

    fun screenNo0_dpadUP() {
        // Requires contextt to be a DashboardTVActivity; otherwise the cast throws and everything
        // after it, including the screenNumber reset, is skipped.
        try {
            AppConst.shouldRefreshSeriesFragmentAdapters = true

            shouldWorkZoomInAnimationOnVODTopTiles = true

            (contextt as DashboardTVActivity).binding?.tabSeries?.setBackgroundResource(ResourceIds.drawable.selector_header_titles)
            (contextt as DashboardTVActivity).binding?.tabSeries?.requestFocus()

            // whichever screen, it is, just return to default background
            Common.setDefaultThemeBackgroundColor(binding?.posterBGColorPalleteView!!)

            checkQuickActionsSidebarVisibilityStatus()

            screenNumber = 0

            if (AppConst.SHOW_HIDE_COLLAPSIBLE_SIDEBAR_IN_SETTINGS && Common.getCollapsibleSidebarMenuVisibilityStatus(contextt) == "visible" && isSidebarOpened) {
                // Runs 400 ms later on the main thread, and only when the collapsible sidebar is
                // enabled, visible and open.
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        try {
                            (activity as DashboardTVActivity?)?.enableDisableViewRecursively(binding?.rvMainContent, true)
                            binding?.rvMainContent?.focusedChild?.findViewById<DpadRecyclerView>(ResourceIds.id.tv_recycler_view)
                                ?.setSelectedPosition(0)
                            binding?.rvMainContent?.adapter = seriesCategoriesAdapter

                            (contextt as DashboardTVActivity?)!!.setTabsFocusableAgain()
                            (contextt as DashboardTVActivity?)!!.clearSelectedTabBackground()
                            // A null slider adapter also takes this branch, because null is not
                            // equal to 0.
                            if (seriesSliderAdapter?.itemCount != 0) {
                                (contextt as DashboardTVActivity?)!!.setZoomAnimationOnSelectedTabText(
                                    null, null, ResourceIds.id.tabSeries
                                )
                            } else {
                                (contextt as DashboardTVActivity?)!!.setSelectedTabBackground()
                                (contextt as DashboardTVActivity?)!!.requestFocusOnSelectedTab()
                            }
                            // Clearing both saved positions means the next restore starts from the
                            // top.
                            AppConst.lastSavedDPadRecyclerViewScrollPositions = ""
                            AppConst.lastSavedDPadRecyclerViewCapturePosition = ""
                        } catch (ignored: Exception) {
                        }
                    }, 400)
            }
        } catch (ignored: Exception) {
        }
    }
}
