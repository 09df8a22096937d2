package com.lanvovo.wesoprotvboxapp.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.content.Context

import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.adapter.MoviesSliderAdapter
import com.lanvovo.wesoprotvboxapp.adapter.SeriesCategoriesAdapter
import com.lanvovo.wesoprotvboxapp.databinding.FragmentSeriesBinding
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

class SeriesFragment : Fragment() {

    var contextt: Context? = null
    var seriesCategoriesAdapter: SeriesCategoriesAdapter? = null
    private var seriesSliderAdapter: MoviesSliderAdapter? = null
    private var binding: FragmentSeriesBinding? = null

    private var isReLoadingContent: Boolean = false
    private val constraintSetMainContent: ConstraintSet = ConstraintSet()
    private val constraintSetMainContent2: ConstraintSet = ConstraintSet()
    private val constraintSetQuickActionSidebar: ConstraintSet = ConstraintSet()
    private val constraintSetHeadertitles: ConstraintSet = ConstraintSet()
    private var isSidebarOpened = false
    /**
     * Pause in milliseconds between accepted LEFT/RIGHT presses inside a row. UP/DOWN use
     * DpadPauseTime; both share DPADLastPressTimeVOD.
     */
    private val DpadPauseTimeLeftRight = 200
    private val DpadPauseTime = 300
    /**
     * Time of the last accepted DPAD press, shared by all four directions, so a vertical press
     * also delays the next horizontal one.
     */
    private var DPADLastPressTimeVOD = 0L
    private var currentlySelectedFocusedItemIndexSliderAdapter = 0
    /**
     * Vertical position on this screen: 0 header tab, 1 slider, 2 main content, 3 one step further
     * down. DPAD_DOWN advances it and DPAD_UP branches on it, so every change of focus level must
     * keep it in step.
     */
    private var screenNumber = 0
    private var blockDPAD: Boolean = false


    /**
     * Returns true when the key is consumed here and false to let the framework's default focus
     * search handle it. Exceptions inside a branch are swallowed, so a failing branch usually ends
     * in the final false.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var currentFocus: View? = null
        try {
            currentFocus = activity?.currentFocus
            if (contextt is DashboardTVActivity)
                (contextt as DashboardTVActivity).checkProfileFragmentIsOpen()
        } catch (_: Exception) {
        }

        when (keyCode) {

            KeyEvent.KEYCODE_DPAD_UP -> {
                try {
                    if (currentFocus?.id != R.id.iv_view_all_categories &&
                        currentFocus?.id != R.id.iv_sort
                    ) {
                        val currentTime = System.currentTimeMillis()
                        // Throttle: with the last accepted press at 1000 ms, a press at 1200 ms
                        // (200 < 300) is swallowed and the timestamp is kept, and a press at 1350
                        // ms passes. The sidebar icons are exempt, so moving between them is never
                        // delayed.
                        if (currentTime - DPADLastPressTimeVOD < DpadPauseTime) return true
                        DPADLastPressTimeVOD = currentTime
                    }

                    when (screenNumber) {
                        0 -> {
                            if (currentFocus?.id != R.id.tab_series) screenNo0_dpadUP()
                            return true
                        }

                        1 -> {
                            if (currentFocus?.id == R.id.iv_sort) binding?.ivViewAllCategories?.requestFocus()
                            else screenNo0_dpadUP()
                            return true
                        }

                        2 -> {
                            screenNo1_dpadUP(false)
                            return true
                        }

                        3 -> {
                            screenNo2_dpadUP(false)
                            // Unlike the other levels this returns false, so after the handler
                            // runs the framework still moves focus up.
                            return false
                        }
                    }
                } catch (_: Exception) {
                }
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {

                try {
                    if (contextt !is DashboardTVActivity) return false

                    // While series content is loading or blockDPAD is set, DOWN is consumed so
                    // focus cannot move into lists that are still changing.
                    if ((contextt as DashboardTVActivity).isLoadingSeriesContent || blockDPAD) return true

                    if (currentFocus?.id != R.id.iv_view_all_categories &&
                        currentFocus?.id != R.id.iv_sort
                    ) {
                        val currentTime = System.currentTimeMillis()
                        if (currentTime - DPADLastPressTimeVOD < DpadPauseTime) return true
                        DPADLastPressTimeVOD = currentTime
                    }
                } catch (_: Exception) {
                    return false
                }

                if (screenNumber == 0) {
                    try {
                        // The slider is preferred. Only without slider items does focus jump
                        // straight to the main content.
                        if (seriesSliderAdapter != null && seriesSliderAdapter?.itemCount !!> 0) {

                            // Leaving the header, the series tab gets the active background so it
                            // still marks the current section. The selector background is restored
                            // when focus returns to the tab from VPN or announcement.
                            Common.animationCompleteCallback(binding?.layout)
                            Common.blockFocus(binding?.rvMainContent)
                            Common.unBlockFocus(binding?.rvSliderMovies)

                            (contextt as DashboardTVActivity).binding?.tabSeries?.setBackgroundResource(
                                R.drawable.shape_header_titles_active
                            )

                            binding?.rvSliderMovies?.requestFocus()

                            screenNumber++
                            return true
                        }

                        if (seriesCategoriesAdapter != null && seriesCategoriesAdapter?.itemCount !!> 0) {

                            Common.blockFocus(binding?.rvSliderMovies)
                            Common.unBlockFocus(binding?.rvMainContent)

                            // If no row is attached yet, the list itself takes focus instead of
                            // its first child.
                            val v = binding?.rvMainContent?.getChildAt(0)
                            if (v != null) {
                                binding?.rvMainContent?.setSelectedPosition(0)
                                binding?.rvMainContent?.getChildAt(0)?.requestFocus()
                            } else
                                binding?.rvMainContent?.requestFocus()

                            // Skips level 1 because there is no slider to stop on.
                            screenNumber += 2

                            return true
                        }

                    } catch (_: Exception) {
                    }

                    // At level 0 DOWN is consumed even when both adapters are empty, so focus
                    // stays on the header.
                    return true
                }

                // Pressing DOWN on the view-all icon at level 1 does not take this path and falls
                // to the final false.
                if (screenNumber == 1 && currentFocus?.id != R.id.iv_view_all_categories) {
                    try {
                        Common.animationCompleteCallback(binding?.layout)
                        constraintSetMainContent.c(binding?.layout)

                        (contextt as DashboardTVActivity).hideHeaderSection()

                        Common.blockFocus(binding?.rvSliderMovies)
                        Common.unBlockFocus(binding?.rvMainContent)

                        checkQuickActionsSidebarVisibilityStatus()

                        // Fade in the top and bottom shadows over the main content
                        val animatorSet = AnimatorSet()
                        animatorSet.playTogether(
                            ObjectAnimator.ofFloat(binding?.viewParentTopShadow, "alpha", 0.0f, 1.0f),
                            ObjectAnimator.ofFloat(binding?.viewParentBottomShadow, "alpha", 0.0f, 1.0f)
                        )
                        // Both shadows fade from fully transparent to opaque over 500 ms.
                        animatorSet.setDuration(500L)
                        animatorSet.start()

                        binding?.rvMainContent?.requestFocus()

                        screenNumber++
                    } catch (_: Exception) {
                    }
                    return true
                }

                if (screenNumber == 2) {
                    try {
                        // With a single category there is no row below, so the key is consumed and
                        // the level stays at 2.
                        if (seriesCategoriesAdapter != null && seriesCategoriesAdapter?.itemCount == 1) return true

                        constraintSetMainContent2.c(binding?.layout)
                        checkQuickActionsSidebarVisibilityStatus()

                        screenNumber++
                    } catch (_: Exception) {
                    }
                    // Returns false so the framework still moves focus down into the next row.
                    return false
                }
            }


            KeyEvent.KEYCODE_DPAD_LEFT -> {
                try {
                    // While content reloads, horizontal keys are consumed and focus stays put.
                    if (isReLoadingContent) return true

                    if (currentFocus?.id == R.id.tab_series) {

                        val currentTime = System.currentTimeMillis()
                        // This timestamp lives in AppConst, so the pause also applies after a tab
                        // switch made from another dashboard fragment.
                        if (currentTime - AppConst.DPAD_LAST_PRESSED_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD < AppConst.DPAD_PAUSE_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD)
                            return true

                        AppConst.DPAD_LAST_PRESSED_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD =
                            System.currentTimeMillis()

                        // In RTL, LEFT from the tab goes to the first visible of VPN, announcement
                        // or profile. In LTR it goes to the movies tab. DPAD_RIGHT mirrors this.
                        if (Common.isSelectedLocaleRTL(requireContext()))
                            if ((requireContext() as DashboardTVActivity).binding?.cvVpn != null &&
                                (requireContext() as DashboardTVActivity).binding?.cvVpn?.visibility == View.VISIBLE
                            ) {
                                (requireContext() as DashboardTVActivity).binding?.cvVpn?.requestFocus()
                                return true
                            } else if ((requireContext() as DashboardTVActivity).binding?.cvAnnouncement != null &&
                                (requireContext() as DashboardTVActivity).binding?.cvAnnouncement?.visibility == View.VISIBLE
                            ) {
                                (requireContext() as DashboardTVActivity).binding?.cvAnnouncement?.requestFocus()
                                return true
                            } else
                                (requireContext() as DashboardTVActivity).binding?.cvProfile?.requestFocus()
                        else
                            (requireContext() as DashboardTVActivity).binding?.tabMovies?.requestFocus()

                        return true
                    }


                    if (currentFocus?.id == R.id.rl_outer) {

                        val currentTime = System.currentTimeMillis()
                        if (currentTime - DPADLastPressTimeVOD < DpadPauseTimeLeftRight) return true
                        DPADLastPressTimeVOD = currentTime
                        // Returns false after the throttle so the framework moves focus within the
                        // row, at most once per 200 ms.
                        return false

                    } else if (currentFocus?.id == R.id.rl_outer_top_slider &&
                        currentlySelectedFocusedItemIndexSliderAdapter == (seriesSliderAdapter?.itemCount
                            ?: 0) - 1 &&
                        Common.getCollapsibleSidebarMenuVisibilityStatus(contextt) == "visible" &&
                        AppConst.SHOW_HIDE_COLLAPSIBLE_SIDEBAR_IN_SETTINGS
                    ) {

                        // From the last slider item the sidebar is reached with LEFT in RTL and
                        // with RIGHT in LTR. The other direction returns false and is left to the
                        // framework.
                        if (Common.isSelectedLocaleRTL(contextt)) {
                            Common.animationCompleteCallback(binding?.layout)
                            constraintSetQuickActionSidebar.c(binding?.layout)

                            try {
                                // Refocus the current slider item shortly after the sidebar transition starts
                                Handler(Looper.getMainLooper())
                                    .postDelayed(Runnable {

                                        if (seriesSliderAdapter != null && seriesSliderAdapter?.itemCount !!> 0) {
                                            if (currentlySelectedFocusedItemIndexSliderAdapter < 1) binding?.rvSliderMovies?.getChildAt(
                                                0
                                            )?.requestFocus()
                                            else if (currentlySelectedFocusedItemIndexSliderAdapter != (seriesSliderAdapter?.itemCount
                                                    ?: 0) - 1
                                            ) binding?.rvSliderMovies?.getChildAt(
                                                currentlySelectedFocusedItemIndexSliderAdapter
                                            )?.requestFocus()
                                        }

                                    }, 50)

                            } catch (exx: Exception) {
                            }
                            return true
                        } else return false

                    }



                    if (currentFocus?.id == R.id.iv_view_all_categories ||
                        currentFocus?.id == R.id.iv_sort
                    ) {

                        // Sidebar icons go back to the slider with LEFT only in LTR, and with
                        // RIGHT only in RTL. The key is consumed in both locales so focus cannot
                        // drift out of the sidebar.
                        if (!Common.isSelectedLocaleRTL(contextt)) {
                            Common.animationCompleteCallback(binding?.layout)
                            constraintSetHeadertitles.c(binding?.layout)

                            binding?.rvSliderMovies?.requestFocus()

                            isSidebarOpened = false
                        }

                        return true

                    } else if (currentFocus?.id == R.id.cv_vpn) {

                        if (Common.isSelectedLocaleRTL(contextt)) {
                            // When AppConst.HARDCODED is set, the announcement is skipped, the
                            // profile fragment is hidden and focus goes to profile.
                            if (AppConst.HARDCODED) {
                                (activity as DashboardTVActivity?)?.hideProfileFragment()
                                (contextt as DashboardTVActivity).binding?.cvProfile?.requestFocus()
                                return true

                            } else {
                                (contextt as DashboardTVActivity).binding?.cvAnnouncement?.requestFocus()
                                return true
                            }
                        } else {
                            (contextt as DashboardTVActivity).binding?.tabSeries?.setBackgroundResource(
                                R.drawable.selector_header_titles
                            )
                            (contextt as DashboardTVActivity).binding?.tabSeries?.requestFocus()
                            return true
                        }

                    } else if (currentFocus?.id == R.id.cv_announcement) {

                        if (Common.isSelectedLocaleRTL(contextt)) {
                            (activity as DashboardTVActivity?)?.hideProfileFragment()
                            (contextt as DashboardTVActivity).binding?.cvProfile?.requestFocus()
                            return true
                        } else if (AppConst.ENABLE_VPN) {
                            (contextt as DashboardTVActivity).binding?.cvVpn?.requestFocus()
                            return true
                        } else {
                            (contextt as DashboardTVActivity).binding?.tabSeries?.setBackgroundResource(
                                R.drawable.selector_header_titles
                            )

                            (contextt as DashboardTVActivity).binding?.tabSeries?.requestFocus()
                            return true
                        }
                    }

                } catch (_: Exception) {
                }

                return false
            }

            KeyEvent.KEYCODE_DPAD_RIGHT ->
                try {

                    // Falls through to the final false when no case below consumes the key.
                    if (isReLoadingContent) return true

                    if (currentFocus?.id == R.id.tab_series) {

                        val currentTime = System.currentTimeMillis()
                        if (currentTime - AppConst.DPAD_LAST_PRESSED_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD < AppConst.DPAD_PAUSE_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD) return true
                        AppConst.DPAD_LAST_PRESSED_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD =
                            System.currentTimeMillis()


                        if (Common.isSelectedLocaleRTL(requireContext()))
                            (requireContext() as DashboardTVActivity).binding?.tabMovies?.requestFocus()
                        else if ((requireContext() as DashboardTVActivity).binding?.cvVpn != null &&
                            (requireContext() as DashboardTVActivity).binding?.cvVpn?.visibility == View.VISIBLE
                        ) {
                            (requireContext() as DashboardTVActivity).binding?.cvVpn?.requestFocus()
                            return true
                        } else if ((requireContext() as DashboardTVActivity).binding?.cvAnnouncement != null &&
                            (requireContext() as DashboardTVActivity).binding?.cvAnnouncement?.visibility == View.VISIBLE
                        ) {
                            (requireContext() as DashboardTVActivity).binding?.cvAnnouncement?.requestFocus()
                            return true
                        } else
                            (requireContext() as DashboardTVActivity).binding?.cvProfile?.requestFocus()

                        return true
                    }

                    if (currentFocus?.id == R.id.rl_outer) {

                        val currentTime = System.currentTimeMillis()
                        if (currentTime - DPADLastPressTimeVOD < DpadPauseTimeLeftRight) return true
                        // Unlike LEFT, this does not return. It continues to the checks below,
                        // none of which match rl_outer, and ends in the final false.
                        DPADLastPressTimeVOD = currentTime

                    } else if (currentFocus?.id == R.id.rl_outer_top_slider &&
                        currentlySelectedFocusedItemIndexSliderAdapter == (seriesSliderAdapter?.itemCount
                            ?: 0) - 1 &&
                        Common.getCollapsibleSidebarMenuVisibilityStatus(contextt) == "visible" &&
                        AppConst.SHOW_HIDE_COLLAPSIBLE_SIDEBAR_IN_SETTINGS
                    ) {
                        if (!Common.isSelectedLocaleRTL(contextt)) {
                            Common.animationCompleteCallback(binding?.layout)
                            constraintSetQuickActionSidebar.c(binding?.layout)

                            binding?.ivViewAllCategories?.requestFocus()
                            showQuickActionsSidebarText()

                            return true
                        } else return false

                    }
                    if (currentFocus?.id == R.id.iv_view_all_categories ||
                        currentFocus?.id == R.id.iv_sort
                    ) {
                        if (Common.isSelectedLocaleRTL(contextt)) {
                            Common.animationCompleteCallback(binding?.layout)
                            constraintSetHeadertitles.c(binding?.layout)

                            binding?.rvSliderMovies?.requestFocus()
                            isSidebarOpened = false

                        }
                        return true
                    }

                } catch (_: Exception) {
                }


            KeyEvent.KEYCODE_BACK -> {

                try {
                    // Below API 33 the activity's backPressed handles BACK and the key is
                    // consumed. From API 33 on it returns false and the system handles it.
                    if (Build.VERSION.SDK_INT < 33) {
                        if (contextt is DashboardTVActivity)
                            (contextt as DashboardTVActivity).backPressed()
                        return true
                    } else return false
                } catch (_: Exception) {
                }
            }
        }
        return false
    }
}
