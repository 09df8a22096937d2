package com.lanvovo.wesoprotvboxapp.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.callback.CustomKeyboardCallbackListener
import com.lanvovo.wesoprotvboxapp.databinding.FragmentHomeBinding
import com.lanvovo.wesoprotvboxapp.model.RecentMoviesInfoModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

/**
 * Home screen whose key handling goes through onKeyDown. DOWN moves one row at a time through a
 * numbered step, and LEFT and RIGHT switch slides or header tabs.
 */
class HomeFragment : Fragment(), CustomKeyboardCallbackListener {

    /**
     * Step reached by DOWN presses. It is 0 before the first move, 1 after focus goes to button, 2
     * on rvTopAdded, 3 on rvMainContent and 4 on rvContinueWatchingSeries. It can jump from 2 to
     * 4, and 4 is the last row.
     */
    private var screenNumber = 0
    private var DPADLastPressTimeVOD: Long = 0
    private val DpadPauseTime = 0
    private val DpadPauseTimeLeftRight = 0
    private var pauseChangePhotoEffect = false

    private var zoom_in: Animation? = null
    private var zoom_in_2: Animation? = null
    private var zoom_in_4: Animation? = null

    private var blockDPAD = false // blocks D-pad row navigation
    private val constraintSetSliderView = ConstraintSet()
    private val constraintSetRecentlyAdded = ConstraintSet()
    private val constraintSetMainContent = ConstraintSet()
    private val constraintSetSeries = ConstraintSet()
    /**
     * contextt is cast to DashboardTVActivity without a type check in the LEFT, RIGHT and step-2
     * paths. Any other Context makes those casts throw, and the surrounding catch blocks swallow
     * the exception.
     */
    internal var contextt: Context? = null
    internal var binding: FragmentHomeBinding? = null
    private lateinit var setSliderImages: java.util.ArrayList<RecentMoviesInfoModel>

    private var rowIndex = -1

    // Handles D-pad and back key presses for moving focus between the home screen sections.
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        if (contextt != null) {
                            if (contextt is DashboardTVActivity) {
                                (contextt as DashboardTVActivity?)?.backPressed()
                            }
                        }
                    }
                } catch (ex: Exception) {
                }
                // The key is consumed on every API level. From TIRAMISU on, this branch does
                // nothing but swallow it.
                return true
            }

            KeyEvent.KEYCODE_DPAD_UP -> {
                //UP block

                if ((System.currentTimeMillis() - DPADLastPressTimeVOD) < DpadPauseTime) {
                    return true
                }
                DPADLastPressTimeVOD = System.currentTimeMillis()

                // Step 0 consumes UP without moving. Steps 1 to 3 call screenNo0_dpadUP,
                // screenNo1_dpadUP and screenNo2_dpadUP, and step 4 calls screenNo4_dpadUP.
                if (screenNumber == 0) {
                    return true
                } else if (screenNumber == 1) {
                    screenNo0_dpadUP()
                    return true
                } else if (screenNumber == 2) {
                    screenNo1_dpadUP()
                    return true
                } else if (screenNumber == 3) {
                    screenNo2_dpadUP(false)
                    return true
                } else if (screenNumber == 4) {
                    screenNo4_dpadUP(false)
                    return true
                }

                // Only reached when screenNumber is outside 0..4, because every value in that
                // range returns above.
                if (rowIndex == 1) {
                    screenNumber = 4
                    return false
                }
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                //DOWN block

                if ((System.currentTimeMillis() - DPADLastPressTimeVOD) < DpadPauseTime) {
                    return true
                }
                DPADLastPressTimeVOD = System.currentTimeMillis()

                // Checked after the timestamp is stored, so a blocked DOWN press still restarts
                // the throttle window.
                if (blockDPAD) {
                    return true
                }

                if (screenNumber == 0) {
                    // setSliderImages is lateinit and is read here outside the try, so it must be
                    // assigned before the first DOWN press. With an empty slider list the press is
                    // consumed and screenNumber stays 0.
                    if (!setSliderImages.isNullOrEmpty()) {
                        try {
                            if (contextt != null) {
                                if (contextt is DashboardTVActivity) {
                                    Common.animationCompleteCallback(binding?.layout2)
                                    constraintSetSliderView.c(binding?.layout2)
                                    binding?.sliderMovieDescription?.alpha = 0.7f
                                    Common.unBlockFocus(binding?.buttonContainer)
                                    binding?.button?.requestFocus()
                                    (contextt as DashboardTVActivity).binding?.tabHome?.setBackgroundResource(
                                        R.drawable.shape_header_titles_active)
                                    binding?.tvTopPicks?.startAnimation(zoom_in)
                                    rowIndex = 2
                                    // Moves to step 1 with focus on button, tabHome drawn with the
                                    // active shape, and rowIndex set to 2. These changes run only
                                    // when contextt is a DashboardTVActivity.
                                    screenNumber++
                                }
                            }
                        } catch (ignored: Exception) {
                        }
                    }
                    // Returned in every case, so DOWN at step 0 never reaches the default focus
                    // search.
                    return true
                } else if (screenNumber == 1) {
                    try {
                        //Recently added movies
                        if (contextt != null) {
                            if (contextt is DashboardTVActivity) {
                                Common.animationCompleteCallback(binding?.layout2)
                                constraintSetRecentlyAdded.c(binding?.layout2)
                                Common.unBlockFocus(binding?.rvTopAdded)
                                Common.unBlockFocus(binding?.rvMainContent)
                                // hideHeaderSection is called only when there are slider images.
                                // Without them, hiding waits until focus enters a
                                // continue-watching row.
                                if (!setSliderImages.isNullOrEmpty()) {
                                    (contextt as DashboardTVActivity).hideHeaderSection()
                                }
                                binding?.tvTopPicks?.startAnimation(zoom_in_2)
                                // Elvis binds tighter than !=, so this reads as (itemCount ?: 0)
                                // != 0, and a missing adapter or count counts as an empty row.
                                if (binding?.rvMainContent?.adapter != null && (binding?.rvMainContent?.adapter?.itemCount ?: 0 != 0)) {
                                    // Only one preview is shown below rvTopAdded: movies if that
                                    // adapter has items, otherwise series, and both sections are
                                    // hidden when both are empty.
                                    showContinueWatchingMoviesRecyclerviewPreview()
                                } else {
                                    hideContinueWatchingMoviesSection()
                                    val adapterCW =
                                        binding?.rvContinueWatchingSeries?.adapter
                                    if (adapterCW != null) {
                                        if ((binding?.rvContinueWatchingSeries?.adapter?.itemCount
                                                ?: 0) != 0
                                        ) {
                                            showContinueWatchingSeriesRecyclerviewPreview()
                                        } else {
                                            hideContinueWatchingSeriesSection()
                                        }
                                    } else {
                                        hideContinueWatchingSeriesSection()
                                    }
                                }

                                binding?.rvTopAdded?.requestFocus()

                                val anim = AnimatorSet()
                                val anim1 = ObjectAnimator.ofFloat(
                                    binding?.containerTopPicks,
                                    "alpha",
                                    0f,
                                    1f
                                )
                                val anim2 = ObjectAnimator.ofFloat(
                                    binding?.imageView2,
                                    "alpha",
                                    0f,
                                    1f
                                )
                                // containerTopPicks and imageView2 fade from 0 to 1 together over
                                // 500 ms.
                                anim.duration = 500
                                anim.playTogether(anim1, anim2)
                                anim.start()
                                screenNumber++
                            }
                        }
                    } catch (ignored: Exception) {
                    }
                    // Consumed even when the branch throws. screenNumber advances only after every
                    // view change above has run.
                    return true
                } else if (screenNumber == 2) {
                    try {
                        //Continue watching movies

                        if (binding?.rvMainContent?.adapter != null && (binding?.rvMainContent?.adapter?.itemCount
                                ?: 0) > 0
                        ) {
                            // Set whenever focus enters a continue-watching row from step 2.
                            pauseChangePhotoEffect = true
                            Common.animationCompleteCallback(binding?.layout2)
                            constraintSetMainContent.c(binding?.layout2)
                            // The header is hidden here only when there are no slider images. When
                            // slider images exist, it was already hidden on the move from step 1
                            // to step 2.
                            if (setSliderImages.isNullOrEmpty()) {
                                (contextt as DashboardTVActivity).hideHeaderSection()
                            }
                            binding?.imageView2?.visibility = View.GONE
                            binding?.tvContinueWatchingMovies?.startAnimation(zoom_in_4)

                            val adapterCW =
                                binding?.rvContinueWatchingSeries?.adapter
                            if (adapterCW != null) {
                                if ((binding?.rvContinueWatchingSeries?.adapter?.itemCount
                                        ?: 0) != 0
                                ) {
                                    showContinueWatchingSeriesRecyclerviewPreview()
                                } else {
                                    hideContinueWatchingSeriesSection()
                                }
                            } else {
                                hideContinueWatchingSeriesSection()
                            }

                            showContinueWatchingMoviesRecyclerviewPreview()

                            // AppConst.useColorPickerEffect decides whether palleteOverlayView
                            // fades in alongside the row title or is hidden, while the title
                            // always fades from 0.5 to 1 over 300 ms.
                            if (AppConst.useColorPickerEffect) {
                                binding?.palleteOverlayView?.visibility = View.VISIBLE
                                val anim = AnimatorSet()
                                val anim2 = ObjectAnimator.ofFloat(
                                    binding?.palleteOverlayView,
                                    "alpha",
                                    0f,
                                    1f
                                )
                                val anim3 = ObjectAnimator.ofFloat(
                                    binding?.tvContinueWatchingMovies,
                                    "alpha",
                                    0.5f,
                                    1f
                                )
                                anim.playTogether(anim2, anim3)
                                anim.duration = 300
                                anim.start()
                            } else {
                                binding?.palleteOverlayView?.visibility = View.GONE
                                val anim = ObjectAnimator.ofFloat(
                                    binding?.tvContinueWatchingMovies,
                                    "alpha",
                                    0.5f,
                                    1f
                                )
                                anim?.duration = 300
                                anim.start()
                            }

                            Common.unBlockFocus(binding?.rvMainContent)

                            binding?.rvMainContent?.requestFocus()
                            screenNumber++
                            return true
                        }

                        // Reached only when the continue-watching movies row is empty. The series
                        // row is tried next; if that is empty too, the press is still consumed and
                        // screenNumber stays 2.
                        val adapterCW =
                            binding?.rvContinueWatchingSeries?.adapter
                        if (adapterCW != null) {
                            if ((binding?.rvContinueWatchingSeries?.adapter?.itemCount
                                    ?: 0) > 0
                            ) {
                                pauseChangePhotoEffect = true
                                Common.animationCompleteCallback(binding?.layout2)
                                constraintSetSeries.c(binding?.layout2)
                                if (setSliderImages.isNullOrEmpty()) {
                                    (contextt as DashboardTVActivity).hideHeaderSection()
                                }
                                // The cast fails if rvTopAdded's layout params are not
                                // ConstraintLayout params. The inner catch stops that from
                                // aborting the rest of the row change.
                                try {
                                    // change peek of the next last row
                                    val paramsMain =
                                        binding?.rvTopAdded?.layoutParams
                                            as ConstraintLayout.LayoutParams
                                    paramsMain.setMargins(
                                        0,
                                        0,
                                        0,
                                        0
                                    )
                                    binding?.rvTopAdded?.layoutParams =
                                        paramsMain as ViewGroup.LayoutParams
                                } catch (ignore: Exception) {
                                }

                                binding?.imageView2?.visibility = View.GONE
                                showContinueWatchingSeriesRecyclerviewPreview()
                                binding?.tvContinueWatchingSeries?.startAnimation(zoom_in_4)

                                // rvTopAdded is forced visible only when the continue-watching
                                // movies row is empty. Otherwise its visibility is left unchanged.
                                var visibilityTopAdded = true
                                if (binding?.rvMainContent?.adapter == null || (binding?.rvMainContent?.adapter?.itemCount
                                        ?: 0 == 0)
                                ) {
                                    hideContinueWatchingMoviesSection()
                                } else {
                                    visibilityTopAdded = false
                                }

                                if (visibilityTopAdded) {
                                    binding?.rvTopAdded?.visibility = View.VISIBLE
                                }

                                if (AppConst.useColorPickerEffect) {
                                    binding?.palleteOverlayView?.visibility = View.VISIBLE
                                    val anim = AnimatorSet()
                                    val anim2 = ObjectAnimator.ofFloat(
                                        binding?.palleteOverlayView,
                                        "alpha",
                                        0f,
                                        1f
                                    )
                                    val anim3 = ObjectAnimator.ofFloat(
                                        binding?.tvContinueWatchingSeries,
                                        "alpha",
                                        0.5f,
                                        1f
                                    )
                                    anim.playTogether(anim2, anim3)
                                    anim.duration = 300
                                    anim.start()
                                } else {
                                    binding?.palleteOverlayView?.visibility = View.GONE
                                    val anim = ObjectAnimator.ofFloat(
                                        binding?.tvContinueWatchingSeries,
                                        "alpha",
                                        0.5f,
                                        1f
                                    )
                                    anim.duration = 300
                                    anim.start()
                                }

                                Common.unBlockFocus(binding?.rvContinueWatchingSeries)

                                binding?.rvContinueWatchingSeries?.requestFocus()

                                // Skips step 3 because there are no continue-watching movies, so
                                // one press goes straight from rvTopAdded (step 2) to the series
                                // row (step 4).
                                screenNumber += 2
                                return true
                            }
                        }
                    } catch (ignored: Exception) {
                    }
                    return true
                } else if (screenNumber == 3) {
                    try {
                        val adapterCW =
                            binding?.rvContinueWatchingSeries?.adapter
                        if (adapterCW != null) {
                            // Without series items, the press is consumed and screenNumber stays
                            // 3.
                            if ((binding?.rvContinueWatchingSeries?.adapter?.itemCount
                                    ?: 0) > 0
                            ) {
                                Common.animationCompleteCallback(binding?.layout2)
                                constraintSetSeries.c(binding?.layout2)
                                binding?.imageView2?.visibility = View.GONE
                                if (AppConst.useColorPickerEffect) {
                                    binding?.palleteOverlayView?.visibility = View.VISIBLE
                                } else {
                                    binding?.palleteOverlayView?.visibility = View.GONE
                                }
                                binding?.tvContinueWatchingSeries?.startAnimation(zoom_in_4)

                                if (binding?.rvMainContent?.adapter == null || (binding?.rvMainContent?.adapter?.itemCount
                                        ?: 0 == 0)
                                ) {
                                    hideContinueWatchingMoviesSection()
                                } else {
                                    showContinueWatchingMoviesRecyclerviewPreview()
                                }
                                showContinueWatchingSeriesRecyclerviewPreview()

                                val anim = AnimatorSet()
                                val anim1 = ObjectAnimator.ofFloat(
                                    binding?.tvContinueWatchingSeries,
                                    "alpha",
                                    0.5f,
                                    1f
                                )
                                anim.playTogether(anim1)
                                anim.duration = 300
                                anim.start()
                                Common.unBlockFocus(binding?.rvContinueWatchingSeries)
                                binding?.rvContinueWatchingSeries?.requestFocus()
                                screenNumber++
                            }
                        }
                    } catch (ignored: Exception) {
                    }
                    return true
                } else if (screenNumber == 4) {
                    //BLOCK more next Rows
                    return true
                }
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                //LEFT block
                try {
                    val currentFocus = activity?.currentFocus
                    // Directions are mirrored for RTL. LEFT from the trailer button changes to the
                    // next slide in RTL, while in LTR it returns focus to button.
                    if (currentFocus?.id == R.id.button_trailer) {
                        if (Common.isSelectedLocaleRTL(contextt)) {
                            Common.blockFocus((contextt as DashboardTVActivity).binding?.containerHeader)
                            nextSlide()
                        } else {
                            binding?.button?.requestFocus()
                        }
                        return true
                    } else if (currentFocus?.id == R.id.button) {
                        // In RTL, LEFT from button goes to the trailer button when it is visible,
                        // otherwise to the next slide. In LTR it goes to the previous slide.
                        if (Common.isSelectedLocaleRTL(contextt)) {
                            if (binding?.buttonTrailer?.visibility == View.VISIBLE) {
                                binding?.buttonTrailer?.requestFocus()
                                return true
                            }
                            // containerHeader is passed to Common.blockFocus before every slide
                            // change, both here and in the RIGHT branch.
                            Common.blockFocus((contextt as DashboardTVActivity).binding?.containerHeader)
                            nextSlide()
                        } else {
                            Common.blockFocus((contextt as DashboardTVActivity).binding?.containerHeader)
                            previousSlide()
                        }
                        return true
                    }

                    // Returning false lets the focused row handle the horizontal move itself. Only
                    // the DpadPauseTimeLeftRight throttle is applied here.
                    if (currentFocus?.id == R.id.rl_outer) {
                        if ((System.currentTimeMillis() - DPADLastPressTimeVOD) < DpadPauseTimeLeftRight) {
                            return true
                        }
                        DPADLastPressTimeVOD = System.currentTimeMillis()
                        return false
                    }

                    // Common.blockFocus is applied to the button container and both rows before
                    // any move inside the header. When the header is not visible and iv_profile
                    // has focus, the profile fragment is hidden and the key is not consumed.
                    if ((contextt as DashboardTVActivity).binding?.containerHeader?.visibility == View.VISIBLE) {
                        Common.blockFocus(binding?.buttonContainer)
                        Common.blockFocus(binding?.rvTopAdded)
                        Common.blockFocus(binding?.rvMainContent)

                        // Any other focused view returns false, so the default focus search moves
                        // between header items. Only tab_home jumps to a neighbouring tab here.
                        if (currentFocus?.id != R.id.tab_home) {
                            return false
                        }

                        val currentTimeMillis = System.currentTimeMillis()
                        // The timestamp lives in AppConst, so tab switches are throttled across
                        // every dashboard fragment that uses it, not only this one.
                        if (currentTimeMillis - AppConst.DPAD_LAST_PRESSED_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD < AppConst.DPAD_PAUSE_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD) {
                            return true
                        }
                        AppConst.DPAD_LAST_PRESSED_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD =
                            System.currentTimeMillis()

                        // In RTL, LEFT leads to tabLive, and in LTR it leads to tabSearch. The
                        // RIGHT branch mirrors this.
                        if (Common.isSelectedLocaleRTL(contextt)) {
                            (contextt as DashboardTVActivity).binding?.tabLive?.requestFocus()
                        } else {
                            (contextt as DashboardTVActivity).binding?.tabSearch?.requestFocus()
                        }
                        try {
                            // Puts the selection of rvTopAdded back at position 0 before focus
                            // leaves for another tab. A failure here is ignored so the key is
                            // still consumed.
                            binding?.rvTopAdded?.setSelectedPosition(0)
                        } catch (ignore: Exception) {
                        }
                        return true
                    } else if (currentFocus?.id == R.id.iv_profile) {
                        (activity as DashboardTVActivity?)?.hideProfileFragment()
                    }
                } catch (e: Exception) {
                }
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                //RIGHT block
                try {
                    val currentFocus = activity?.currentFocus
                    // Mirror of the LEFT handling. In LTR, RIGHT from button prefers a visible
                    // trailer button before advancing the slide.
                    if (currentFocus?.id == R.id.button) {
                        if (Common.isSelectedLocaleRTL(contextt)) {
                            Common.blockFocus((contextt as DashboardTVActivity).binding?.containerHeader)
                            previousSlide()
                        } else {
                            if (binding?.buttonTrailer?.visibility == View.VISIBLE) {
                                binding?.buttonTrailer?.requestFocus()
                                return true
                            }
                            Common.blockFocus((contextt as DashboardTVActivity).binding?.containerHeader)
                            nextSlide()
                        }
                        return true
                    } else if (currentFocus?.id == R.id.button_trailer) {
                        if (Common.isSelectedLocaleRTL(contextt)) {
                            binding?.button?.requestFocus()
                        } else {
                            Common.blockFocus((contextt as DashboardTVActivity).binding?.containerHeader)
                            nextSlide()
                        }
                        return true
                    }

                    if (currentFocus?.id == R.id.rl_outer) {
                        if ((System.currentTimeMillis() - DPADLastPressTimeVOD) < DpadPauseTimeLeftRight) {
                            return true
                        }
                        DPADLastPressTimeVOD = System.currentTimeMillis()
                        return false
                    }

                    if ((contextt as DashboardTVActivity).binding?.containerHeader?.visibility == View.VISIBLE) {
                        Common.blockFocus(binding?.buttonContainer)
                        Common.blockFocus(binding?.rvTopAdded)
                        Common.blockFocus(binding?.rvMainContent)

                        if (currentFocus?.id != R.id.tab_home) {
                            return false
                        }

                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - AppConst.DPAD_LAST_PRESSED_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD < AppConst.DPAD_PAUSE_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD) {
                            return true
                        }
                        AppConst.DPAD_LAST_PRESSED_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD =
                            System.currentTimeMillis()

                        if (Common.isSelectedLocaleRTL(contextt)) {
                            (contextt as DashboardTVActivity).binding?.tabSearch?.requestFocus()
                        } else {
                            (contextt as DashboardTVActivity).binding?.tabLive?.requestFocus()
                        }
                        try {
                            binding?.rvTopAdded?.setSelectedPosition(0)
                        } catch (ignore: Exception) {
                        }
                        return true
                    }
                } catch (e: Exception) {
                }
            }
        }
        // Unhandled keys, and LEFT or RIGHT presses whose handling throws, return false so the
        // default key handling runs.
        return false
    }

}
