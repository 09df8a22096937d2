package com.lanvovo.wesoprotvboxapp.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.adapter.MovieCategoriesAdapter
import com.lanvovo.wesoprotvboxapp.adapter.MoviesSliderAdapter
import com.lanvovo.wesoprotvboxapp.databinding.FragmentMoviesBinding
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

/**
 * Movies Fragment class that shows Movies content
 */
class MoviesFragment : Fragment() {

    internal var movieCategoriesAdapter: MovieCategoriesAdapter? = null
    private var moviesSliderAdapter: MoviesSliderAdapter? = null
    private val constraintSetMainContent = ConstraintSet()
    private val constraintSetMainContent2 = ConstraintSet()
    private val constraintSetQuickActionSidebar = ConstraintSet()
    private val constraintSetHeadertitles = ConstraintSet()
    /**
     * With a pause of 0, these throttles only return early if the system clock moves backwards
     * between presses.
     */
    private val DpadPauseTime = (0)
    private val DpadPauseTimeLeftRight = (0)
    /**
     * Shared by the UP/DOWN throttles and the LEFT/RIGHT throttles on rl_outer, so a horizontal
     * press also restarts the vertical timer.
     */
    private var DPADLastPressTimeVOD: Long = 0L
    private var binding: FragmentMoviesBinding? = null
    internal var contextt: Context? = null
    private var isReLoadingContent = false
    private var isSidebarOpened = false
    private var blockDPAD = false
    /**
     * Tracks vertical position and only ever increases inside this method. DOWN moves it 0→1 via
     * the slider, or 0→2 when there are no slider items. Screen 1 then goes to 2, and screen 2 to
     * 3.
     */
    private var screenNumber = 0
    private var currentlySelectedFocusedItemIndexSliderAdapter = 0

    /**
     * on key down function is performing components activities by key down
     * Performing components activities by key down
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var currentfocus: View? = null
        try {
            currentfocus = activity?.currentFocus
            // An exception here leaves currentfocus null, so every focus-id comparison below
            // treats focus as unknown.
            if (contextt is DashboardTVActivity) (contextt as DashboardTVActivity).checkProfileFragmentIsOpen()
        } catch (ex: Exception) {
        }
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                try {
                    // The sidebar icons are exempt from the throttle, so UP between them is never
                    // dropped.
                    if (currentfocus?.id != R.id.iv_view_all_categories && currentfocus?.id != R.id.iv_sort) {
                        val current: Long = System.currentTimeMillis()
                        if (current - DPADLastPressTimeVOD < DpadPauseTime) return true
                        DPADLastPressTimeVOD = current
                    }
                    if (screenNumber == 0) {
                        if (currentfocus?.id != R.id.tab_movies){
                            screenNo0_dpadUP()
                        }
                        return true
                    } else if (screenNumber == 1) {
                        // On screen 1 with the sort icon focused, UP moves to the view-all icon
                        // instead of changing screens.
                        if (currentfocus?.id == R.id.iv_sort){
                            binding?.ivViewAllCategories?.requestFocus()
                        }else{
                            screenNo0_dpadUP()
                        }

                        return true
                    } else if (screenNumber == 2) {
                        screenNo1_dpadUP(false)
                        return true
                    } else if (screenNumber == 3) {
                        screenNo2_dpadUP(false)
                        // Unlike the other screens, this returns false so the event continues to
                        // the default focus handling.
                        return false
                    }
                } catch (ex: Exception) {
                }
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                try {
                    if (contextt != null && contextt is DashboardTVActivity) {
                        // DOWN is consumed and ignored while the activity is loading movie content
                        // or blockDPAD is set.
                        if ((contextt as DashboardTVActivity).isLoadingMoviesContent || blockDPAD) return true
                        if (currentfocus?.id != R.id.iv_view_all_categories && currentfocus?.id != R.id.iv_sort) {
                            val current: Long = System.currentTimeMillis()
                            if (current - DPADLastPressTimeVOD < DpadPauseTime) return true
                            DPADLastPressTimeVOD = current
                        }
                        if (screenNumber == 0) {
                            try {
                                // The null check comes before `!!`, so itemCount is only forced on
                                // a non-null adapter. Any exception is swallowed and still ends in
                                // returning true.
                                if (moviesSliderAdapter != null && moviesSliderAdapter?.itemCount!! > 0) {
                                    Common.animationCompleteCallback(binding?.layout2)
                                    Common.blockFocus(binding?.rvMainContent)
                                    Common.unBlockFocus(binding?.rvSliderMovies)
                                    (contextt as DashboardTVActivity).binding?.tabMovies?.setBackgroundResource(R.drawable.shape_header_titles_active)
                                    binding?.rvSliderMovies?.requestFocus()
                                    screenNumber++
                                    return true
                                } else if (movieCategoriesAdapter != null && movieCategoriesAdapter?.itemCount!! > 0) {
                                    Common.blockFocus(binding?.rvSliderMovies)
                                    Common.unBlockFocus(binding?.rvMainContent)
                                    val mChildView =
                                        binding?.rvMainContent?.getChildAt(0)
                                    if (mChildView != null) {
                                        binding?.rvMainContent?.setSelectedPosition(0)
                                        binding?.rvMainContent?.getChildAt(0)?.requestFocus()
                                    } else binding?.rvMainContent?.requestFocus()
                                    // With no slider items, screen 1 is skipped. Two increments
                                    // take focus from the tabs straight to the category rows on
                                    // screen 2.
                                    screenNumber++
                                    screenNumber++
                                }
                            } catch (ex: Exception) {
                            }

                            return true
                        } else if (screenNumber == 1 && currentfocus?.id != R.id.iv_view_all_categories) {
                            try {
                                Common.animationCompleteCallback(binding?.layout2)
                                constraintSetMainContent.c(binding?.layout2)
                                (contextt as DashboardTVActivity).hideHeaderSection()
                                Common.blockFocus(binding?.rvSliderMovies)
                                Common.unBlockFocus(binding?.rvMainContent)
                                checkQuickActionsSidebarVisibilityStatus()
                                binding?.rvMainContent?.requestFocus()
                                val set = AnimatorSet()
                                set.playTogether(
                                    ObjectAnimator.ofFloat(binding?.viewParentTopShadow, "alpha", 0f, 1f),
                                    ObjectAnimator.ofFloat(binding?.viewParentBottomShadow, "alpha", 0f, 1f)
                                )
                                // Both shadows fade in together over 500 ms.
                                set.duration = 500
                                set.start()
                                screenNumber++
                            } catch (e: Exception) {
                            }
                            return true
                        } else if (screenNumber == 2) {
                            try {
                                // With a single category row there is nothing below, so DOWN is
                                // consumed without changing screen.
                                if (movieCategoriesAdapter != null && movieCategoriesAdapter?.itemCount!! == 1) return true
                                if (moviesSliderAdapter == null || moviesSliderAdapter?.itemCount!! == 0) {
                                    (contextt as DashboardTVActivity).hideHeaderSection()
                                    Common.blockFocus(binding?.rvSliderMovies)
                                }
                                screenNumber++
                                constraintSetMainContent2.c(binding?.layout2)
                                checkQuickActionsSidebarVisibilityStatus()
                            } catch (e: Exception) {
                            }
                        }
                        // Screens 2 and 3 return false so the default handling moves focus down
                        // between rows. Screen 1 with the view-all icon focused also ends here.
                        return false
                    }
                } catch (ex: Exception) {
                }
            }
            // `try` is used as an expression. If it throws, the result is Unit and control falls
            // through to the final `return false`.
            KeyEvent.KEYCODE_DPAD_LEFT -> try {
                if (!isReLoadingContent) {
                    if (currentfocus?.id == R.id.tab_movies) {
                        // Both lists are blocked before the throttle check, so they stay blocked
                        // even when this press is dropped.
                        Common.blockFocus(binding?.rvSliderMovies)
                        Common.blockFocus(binding?.rvMainContent)
                        val current = System.currentTimeMillis()
                        // The timestamp lives in AppConst, so one throttle covers tab switching
                        // across all dashboard fragments.
                        if (current - AppConst.DPAD_LAST_PRESSED_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD < AppConst.DPAD_PAUSE_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD) {
                            return true
                        }
                        AppConst.DPAD_LAST_PRESSED_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD = System.currentTimeMillis()
                        when {
                            // Horizontal direction is mirrored for RTL: LEFT reaches the series
                            // tab in RTL and the live tab otherwise. RIGHT is the reverse.
                            Common.isSelectedLocaleRTL(requireContext()) -> (requireContext() as DashboardTVActivity).binding?.tabSeries?.requestFocus()
                            else -> (requireContext() as DashboardTVActivity).binding?.tabLive?.requestFocus()
                        }
                        return true
                    } else if (currentfocus?.id == R.id.rl_outer) {
                        val current: Long = System.currentTimeMillis()
                        if (current - DPADLastPressTimeVOD < DpadPauseTimeLeftRight) return true
                        DPADLastPressTimeVOD = current
                    } else if (currentfocus?.id == R.id.rl_outer_top_slider) {
                        // The sidebar opens only from the last slider item. With a null adapter
                        // the target is -1, which never matches.
                        if (currentlySelectedFocusedItemIndexSliderAdapter == (moviesSliderAdapter?.itemCount ?: 0) - 1) {
                            if (Common.getCollapsibleSidebarMenuVisibilityStatus(contextt) == "visible" && AppConst.SHOW_HIDE_COLLAPSIBLE_SIDEBAR_IN_SETTINGS) {
                                if (Common.isSelectedLocaleRTL(contextt)) {
                                    Common.animationCompleteCallback(binding?.layout2)
                                    constraintSetQuickActionSidebar.c(binding?.layout2)
                                    try {
                                        // Focus the quick actions sidebar after a short delay
                                        Handler(Looper.getMainLooper()).postDelayed({
                                            binding?.ivViewAllCategories?.requestFocus()
                                            showQuickActionsSidebarText()
                                        }, 50)
                                    } catch (e: Exception) {
                                    }
                                    return true
                                }
                                // The sidebar is enabled but this direction does not lead to it in
                                // the current locale, so default focus handling runs.
                                return false
                            }
                        }
                    } else if (currentfocus?.id == R.id.iv_view_all_categories || currentfocus?.id == R.id.iv_sort) {
                        // In LTR, LEFT from a sidebar icon closes the sidebar and returns focus to
                        // the slider. In RTL it is consumed with no move.
                        if (!Common.isSelectedLocaleRTL(contextt)) {
                            Common.animationCompleteCallback(binding?.layout2)
                            constraintSetHeadertitles.c(binding?.layout2)
                            binding?.rvSliderMovies?.requestFocus()
                            isSidebarOpened = false
                            return true
                        } else return true
                    }
                    return false
                } else return true
            } catch (ex: java.lang.Exception) {
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> try {
                if (!isReLoadingContent) {
                    if (currentfocus?.id == R.id.tab_movies) {
                        Common.blockFocus(binding?.rvSliderMovies)
                        Common.blockFocus(binding?.rvMainContent)
                        val current = System.currentTimeMillis()
                        if (current - AppConst.DPAD_LAST_PRESSED_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD < AppConst.DPAD_PAUSE_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD) {
                            return true
                        }
                        AppConst.DPAD_LAST_PRESSED_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD = System.currentTimeMillis()
                        when {
                            Common.isSelectedLocaleRTL(requireContext()) -> (requireContext() as DashboardTVActivity).binding?.tabLive?.requestFocus()
                            else -> (requireContext() as DashboardTVActivity).binding?.tabSeries?.requestFocus()
                        }
                        return true
                    } else if (currentfocus?.id == R.id.rl_outer) {
                        val current: Long = System.currentTimeMillis()
                        if (current - DPADLastPressTimeVOD < DpadPauseTimeLeftRight) return true
                        DPADLastPressTimeVOD = current
                    } else if (currentfocus?.id == R.id.rl_outer_top_slider) {
                        if (currentlySelectedFocusedItemIndexSliderAdapter == (moviesSliderAdapter?.itemCount ?: 0) - 1) {
                            if (Common.getCollapsibleSidebarMenuVisibilityStatus(contextt) == "visible" && AppConst.SHOW_HIDE_COLLAPSIBLE_SIDEBAR_IN_SETTINGS) {
                                if (!Common.isSelectedLocaleRTL(contextt)) {
                                    Common.animationCompleteCallback(binding?.layout2)
                                    constraintSetQuickActionSidebar.c(binding?.layout2)
                                    // Focuses immediately, while the RTL path on LEFT waits 50 ms
                                    // before focusing.
                                    binding?.ivViewAllCategories?.requestFocus()
                                    showQuickActionsSidebarText()
                                    return true
                                }
                                return false
                            }
                        }
                    } else if (currentfocus?.id == R.id.iv_view_all_categories || currentfocus?.id == R.id.iv_sort) {
                        // The mirror of the LEFT case: in RTL, RIGHT closes the sidebar. In LTR it
                        // is consumed.
                        if (Common.isSelectedLocaleRTL(contextt)) {
                            Common.animationCompleteCallback(binding?.layout2)
                            constraintSetHeadertitles.c(binding?.layout2)
                            binding?.rvSliderMovies?.requestFocus()
                            isSidebarOpened = false
                            return true
                        } else return true
                    }
                    return false
                } else return true
            } catch (ex: java.lang.Exception) {
            }
            KeyEvent.KEYCODE_BACK -> try {
                // Below API 33 BACK is delegated to the activity and consumed. From API 33 up it
                // is not consumed here and returns false.
                if (Build.VERSION.SDK_INT < 33) {
                    if (contextt is DashboardTVActivity) (contextt as DashboardTVActivity).backPressed()
                    return true
                }
            } catch (ex: java.lang.Exception) {
            }
        }
        // Unhandled keys, and branches whose exceptions were swallowed, report the event as not
        // consumed.
        return false
    }
}
