package com.lanvovo.wesoprotvboxapp.fragment

import androidx.fragment.app.Fragment
import res.Colors
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.adapter.MovieCategoriesAdapter
import com.lanvovo.wesoprotvboxapp.adapter.MoviesSliderAdapter
import com.lanvovo.wesoprotvboxapp.databinding.FragmentMoviesBinding
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog

class MoviesFragment : Fragment() {

    private var binding: FragmentMoviesBinding? = null
        private var fadeIn: Animation? = null
    private var isSidebarOpened = false
    private var screenNumber: Int = 0
    private var currentlyZoomRecyclerViewIndex = 0
    var contextt: Context? = null
    private var fromOnCreate = false
        private var customDialogMovieCategories: CustomDialogMovieCategories? = null
        private var moviesSliderAdapter: MoviesSliderAdapter? = null
        var movieCategoriesAdapter: MovieCategoriesAdapter? = null
    private var layoutManagerMainContent: RecyclerView.LayoutManager? = null


    private var firebaseDBReference: DatabaseReference? = null
    private var movieFavoriteValueEventListener: ValueEventListener? = null
    private lateinit var rootNode: String

    override fun onPause() {
        super.onPause()
        if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            // On pause the listener is detached only when the flag is set, while onStop always
            // detaches it. rootNode is lateinit, so reading it before assignment throws, and the
            // empty catch swallows that.
            if (pauseAndActivateListenersFromResumePause) {
                try {
                    if (movieFavoriteValueEventListener != null)
                        firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)
                            ?.child(AppConst.CHILD_PATH_MOVIES)
                            ?.removeEventListener(movieFavoriteValueEventListener!!)

                } catch (e: Exception) {
                }
            }
        }
    }

    var isReLoadingContent = false
    private var currentlySelectedFocusedItemIndexSliderAdapter = 0
    fun onReceiveFocusedItemIndexFromSliderAdapter(index: Int) {
        currentlySelectedFocusedItemIndexSliderAdapter = index
    }

    // rowIndex will help to understand which Category Row is being focused by User
    var rowIndex = 0
    fun onReceiveRowIndex(index: Int) {
        SmartersLog.e("rowIndex", "onReceiveRowIndex index: " + index)
        // Any row focus turns off the top-tile zoom; screenNo0_dpadUP turns it back on.
        shouldWorkZoomInAnimationOnVODTopTiles = false
        rowIndex = index

        // Title animations run only when focus reaches a row other than the one currently zoomed,
        // so repeated reports for the same row do nothing.
        if (index != currentlyZoomRecyclerViewIndex) {
            // The index is shifted only inside DashboardTVActivity. Without the favorites row, row
            // indexes count one position ahead of the titles, so index 3 animates title 2; with it
            // showing, 3 stays 3.
            val finalIndex = if (contextt != null && contextt is DashboardTVActivity) {
                if (!AppConst.isMovieFavoritesRowShowing) index - 1 else index
            } else index
            SmartersLog.e("rowIndex", "onReceiveRowIndex finalIndex: $$finalIndex")
            animatePreviousRowIndexTitle(finalIndex)
            animateCurrentlySelectedRowIndexTitle(finalIndex, index)
            animateNextRowIndexTitle(finalIndex)
        }
    }

    var pauseAndActivateListenersFromResumePause = false
    override fun onResume() {
        super.onResume()
        // The first resume after the flag is set only clears the flag, and every later step of
        // onResume is skipped.
        if (fromOnCreate) {
            fromOnCreate = false
            return
        }

        try {
            if (AppConst.shouldAnimateFragmentOnResume) {
                if (binding?.layout2 != null) {
                    binding?.layout2!!.startAnimation(fadeIn)
                }
            }
        } catch (e: Exception) {
        }

        checkQuickActionsSidebarVisibilityStatus()

        // Restoring Movie Favorites into the MovieCategoriesAdapter
        try {
            if (customDialogMovieCategories != null && customDialogMovieCategories!!.isShowing) {
                customDialogMovieCategories?.notifyCategoriesAdapter()

                if (Common.getAppStoragePreferenceMode(contextt) ==
                    AppConst.APP_STORAGE_PREF_MODE_FIREBASE
                ) {
                    // Attach the Firebase Favorites Listener for Movie
                    if (pauseAndActivateListenersFromResumePause) {
                        // The flag is cleared first so the listener is re-attached once per pause.
                        // It is removed before being added so it is never registered twice on the
                        // same path.
                        pauseAndActivateListenersFromResumePause = false
                        try {
                            if (movieFavoriteValueEventListener != null)
                                firebaseDBReference?.child(rootNode)
                                    ?.child(AppConst.PARENT_PATH_FAV)
                                    ?.child(AppConst.CHILD_PATH_MOVIES)
                                    ?.removeEventListener(movieFavoriteValueEventListener!!)

                        } catch (e: Exception) {
                        }
                        try {
                            firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)?.child(
                                AppConst.CHILD_PATH_MOVIES
                            )?.addValueEventListener(
                                movieFavoriteValueEventListener!!
                            )
                        } catch (e: Exception) {
                        }
                    }
                }

                // Update Movie Favorites Status in the main adapter and notify it also
                if (AppConst.favoriteStatusUpdatedInAllMoviesAdapter == "true") {
                    // The marker is cleared before reloading so the refresh happens once. rowIndex
                    // -1 sits below every category row index.
                    AppConst.favoriteStatusUpdatedInAllMoviesAdapter = ""
                    rowIndex = -1
                    if (Common.getAppStoragePreferenceMode(contextt) ==
                        AppConst.APP_STORAGE_PREF_MODE_LOCAL
                    ) {
                        // Only local storage is reloaded here; in Firebase mode the re-attached
                        // listener delivers favorite changes.
                        updateMovieFavoritesInAdapterFromLocalDB("popup", "", "", 0)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            try {
                if (movieFavoriteValueEventListener != null)
                    firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)
                        ?.child(AppConst.CHILD_PATH_MOVIES)
                        ?.removeEventListener(movieFavoriteValueEventListener!!)

            } catch (e: Exception) {
            }
        }
    }

    private var shouldWorkZoomInAnimationOnVODTopTiles = false

    fun performSorting() {
        // The reload flag is set and focus returns to the Movies tab before the main content list
        // is rebuilt.
        isReLoadingContent = true
        screenNo0_dpadUP()

        if (contextt != null && contextt is DashboardTVActivity) {
            (contextt as DashboardTVActivity).loadingMoviesContent = true
        }

        mainContentRecyclerView(false)
    }


    fun removeFavoriteRowFromAdapter() {
        movieCategoriesAdapter?.removeFavoritesRowFromAdapter(rowIndex, 0)
    }


    //when user presses back button , set animation of currently selected category name recycler view item position to previous loaded
    fun resetAnimationOnCurrentlySelectedRowIndexTitleAsBackKeyPressedByUser() {
        try {
            if (currentlyZoomRecyclerViewIndex >= 0) {
                if (layoutManagerMainContent != null) {
                    var categoryNameTitle: TextView? = null
                    if (layoutManagerMainContent!!.findViewByPosition(rowIndex) != null) {

                        val categoryIdTitle = layoutManagerMainContent!!
                            .findViewByPosition(rowIndex)!!
                            .findViewById<View>(R.id.category_name)

                        if (categoryIdTitle != null) {
                            if (layoutManagerMainContent != null &&
                                layoutManagerMainContent!!.findViewByPosition(rowIndex) != null
                            ) {

                                categoryNameTitle = layoutManagerMainContent!!
                                    .findViewByPosition(rowIndex)
                                    ?.findViewById(R.id.category_name)
                            }
                            categoryNameTitle?.setTextColor(
                                Common.getColorAccordingToTheme(
                                    contextt!!,
                                    Colors.primaryText
                                )
                            )
                            // setting Paddings to 0dp for Title
                            categoryNameTitle?.setPadding(0, 0, 0, 0)
                            categoryNameTitle?.clearAnimation()

                            // Half alpha, no padding and the primary text color put the title back
                            // in its unselected look.
                            categoryNameTitle?.alpha = .5f
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }


    fun resetFocus() {
        // From the second row on, the focused row's inner list selects position 1; on the slider
        // or the first row, focus moves up through screenNo1_dpadUP instead.
        if (rowIndex >= 1) {
            try {
                if (binding != null && binding!!.rvMainContent != null && binding!!.rvMainContent.focusedChild != null) {
                    val view =
                        binding!!.rvMainContent.focusedChild.findViewById<DpadRecyclerView>(R.id.mainRecyclerView)
                    view?.setSelectedPosition(1)
                }
            } catch (e: Exception) {
            }
        } else {
            screenNo1_dpadUP(false)
        }
    }

    fun resetRowIndex() {
        // Nothing is reset when the slider adapter is null or empty.
        if ((moviesSliderAdapter != null) && (moviesSliderAdapter?.itemCount ?: 0) > 0) {
            rowIndex = -1
            resetSliderAdapterPosition()
            movieCategoriesAdapter?.clearChildIndexFocusMap()
        }
    }

    // Moves focus back up to the Movies tab
    fun screenNo0_dpadUP() {
        // contextt is cast to DashboardTVActivity and binding is force-unwrapped. Either failure
        // throws, and the catch then silently skips every step that follows.
        try {
            AppConst.shouldRefreshMovieFragmentAdapters = true
            shouldWorkZoomInAnimationOnVODTopTiles = true

(contextt as DashboardTVActivity).binding?.tabMovies?.setBackgroundResource(R.drawable.selector_header_titles)
            (contextt as DashboardTVActivity).binding?.tabMovies?.requestFocus()


            Common.setDefaultThemeBackgroundColor(binding?.posterBGColorPalleteView!!)
            checkQuickActionsSidebarVisibilityStatus()

            screenNumber = 0

            if (AppConst.SHOW_HIDE_COLLAPSIBLE_SIDEBAR_IN_SETTINGS &&
                Common.getCollapsibleSidebarMenuVisibilityStatus(contextt) == "visible"
            ) {
                if (isSidebarOpened) {
                    // The sidebar collapse is applied after 400 ms. isSidebarOpened is cleared
                    // only inside the delayed block, so another call within that window posts a
                    // second collapse.
                    Handler(Looper.getMainLooper()).postDelayed({

                        val layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        // These margins are raw pixels, not dp.
                        layoutParams.setMargins(15, 12, 55, 10)
                        binding?.layout2?.layoutParams = layoutParams

                        isSidebarOpened = false
                    }, 400)
                }
            }
        } catch (e: Exception) {
        }
    }

}
