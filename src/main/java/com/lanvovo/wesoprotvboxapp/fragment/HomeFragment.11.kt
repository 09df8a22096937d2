package com.lanvovo.wesoprotvboxapp.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import com.lanvovo.wesoprotvboxapp.ResourceIds
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.callback.CustomKeyboardCallbackListener
import com.lanvovo.wesoprotvboxapp.databinding.FragmentHomeBinding
import com.lanvovo.wesoprotvboxapp.model.RecentMoviesInfoModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

class HomeFragment  : Fragment(),
    CustomKeyboardCallbackListener {
    var binding: FragmentHomeBinding? = null
    var contextt: Context? = null
    private var handler: Handler = Handler(Looper.getMainLooper())
    private var runnable: Runnable? = null
    private var zoom_out: Animation? = null
    private var zoom_out_2: Animation? = null
    private var rowIndex = -1
    private var onCreate: Boolean = false
    private var screenNumber: Int = 0

    private var setSliderImages:ArrayList<RecentMoviesInfoModel> = arrayListOf()
    private val posterAutoScrollTime: Int = 0
    private val constraintSetHeadertitles = ConstraintSet()
    private val constraintSetSliderView = ConstraintSet()
    private val constraintSetEmptyHomeSlider = ConstraintSet()

    fun removeContinueWatchingSection() {
        screenNo2_dpadUP(false)
        // Focus moves to rvTopAdded before the section is set to GONE, so it never stays on a view
        // that disappears.
        binding?.rvTopAdded?.requestFocus()
        binding?.tvContinueWatchingMovies?.visibility=View.GONE
        binding?.rvMainContent?.visibility=View.GONE
    }

    fun resetSeriesInfo() {
        binding?.movieNameTopPics?.text=""
        binding?.movieGenreTopPics?.text=""
        binding?.movieTitleImageInfo?.visibility=View.GONE
        binding?.movieNameTopPics?.visibility=View.GONE
    }

    fun resumeSliderHandler() {
        try {
            // The first resume right after creation is skipped
            if (!onCreate) {
                if (screenNumber == 0) {
                    if (setSliderImages.isNotEmpty()) {
                        if (AppConst.resumeHomeSliderInstantly == "true") {
                            // The flag is consumed here, so only the next resume posts instantly.
                            // Later resumes take the delayed branch until something sets it back
                            // to "true".
                            AppConst.resumeHomeSliderInstantly = "false"
                            runnable?.let { handler.post(it) }
                        } else {
                            // posterAutoScrollTime is 0, so this postDelayed waits 0 ms and runs
                            // on the next main-looper pass, the same timing as the post above.
                            runnable?.let { handler.postDelayed(it, posterAutoScrollTime.toLong()) }
                        }
                    }
                }
            } else {
                // Clearing the flag means only one resume is skipped each time onCreate is set.
                onCreate = false
            }
        } catch (e: Exception) {

        }

    }
    fun screenNo0_dpadUP() {
        // Any exception, including a contextt that is not a DashboardTVActivity, stops the
        // remaining steps. rowIndex and screenNumber then keep their old values.
        try {
            Common.animationCompleteCallback(binding?.layout2)
            constraintSetHeadertitles.c(binding?.layout2)
            Common.unBlockFocus((contextt as DashboardTVActivity).binding?.containerHeader)
            // With the header unblocked and every content row blocked, D-pad navigation can only
            // reach the header tabs.
            Common.blockFocus(binding?.rvMainContent)
            Common.blockFocus(binding?.rvTopAdded)
            Common.blockFocus(binding?.buttonContainer)
            Common.blockFocus(binding?.containerTopPicks)
            (contextt as DashboardTVActivity).binding?.tabHome?.setBackgroundResource(ResourceIds.drawable.selector_header_titles)
            (contextt as DashboardTVActivity).binding?.tabHome?.requestFocus()
            AppConst.shouldRefreshHomeSectionAdapters = true
            if (AppConst.useColorPickerEffect) {
                Common.setDefaultThemeBackgroundColor(binding?.posterBGColorPalleteView!!)
            }
            binding?.tvTopPicks?.startAnimation(zoom_out)
            rowIndex = 1
            screenNumber = 0
        } catch (e: Exception) {

        }
    }

    fun screenNo1_dpadUP() {
        if (setSliderImages.isNotEmpty()) {
            try {
                Common.animationCompleteCallback(binding?.layout2)
                constraintSetSliderView.c(binding?.layout2)
                Common.unBlockFocus(binding?.buttonContainer)
                binding?.button?.requestFocus()
                (contextt as DashboardTVActivity).showHeaderSection()
                val animatorSet = AnimatorSet()  //for header views
                val containerHeader =
                    ObjectAnimator.ofFloat((contextt as DashboardTVActivity).binding?.containerHeader, "alpha", 0f, 1f)
                val ivLogo = ObjectAnimator.ofFloat((contextt as DashboardTVActivity).binding?.ivLogo, "alpha", 0f, 1f)
                val cvProfile = ObjectAnimator.ofFloat((contextt as DashboardTVActivity).binding?.cvProfile, "alpha", 0f, 1f)
                val cvVpn = ObjectAnimator.ofFloat((contextt as DashboardTVActivity).binding?.cvVpn, "alpha", 0f, 1f)
                val cvAnnouncement = ObjectAnimator.ofFloat((contextt as DashboardTVActivity).binding?.cvAnnouncement, "alpha", 0f, 1f)
                val announcementDot = ObjectAnimator.ofFloat((contextt as DashboardTVActivity).binding?.announcementDot, "alpha", 0f, 1f)
                // All six header views fade from 0 to 1 together over 1000 ms.
                animatorSet.playTogether(containerHeader, ivLogo, cvProfile, cvVpn, cvAnnouncement, announcementDot)
                animatorSet.duration = 1000
                animatorSet.start()
                binding?.tvTopPicks?.startAnimation(zoom_out_2)
                if (handler != null) {
                    binding?.imageView2?.visibility = View.GONE
                    val sliderAppearAnimator = ObjectAnimator.ofFloat(binding?.sliderImageView1, "alpha", 0f, 1f)
                    sliderAppearAnimator.duration = 400
                    sliderAppearAnimator.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            // The view stays hidden during the 400 ms fade if it was GONE, and
                            // appears only when the fade ends.
                            if (binding?.sliderImageView1?.visibility == View.GONE) {
                                binding?.sliderImageView1?.visibility = View.VISIBLE
                            }
                        }
                    })
                    sliderAppearAnimator.start()
                    runnable?.let { handler.postDelayed(it, posterAutoScrollTime.toLong()) }
                }
                rowIndex = 2
                // This branch decrements instead of assigning. Leaving screen 1 this way gives 0,
                // which lets resumeSliderHandler restart the slider.
                screenNumber--
            } catch (e: Exception) {

            }
        } else {
            try {
                Common.animationCompleteCallback(binding?.layout2)
                constraintSetEmptyHomeSlider.c(binding?.layout2)
                Common.unBlockFocus((contextt as DashboardTVActivity).binding?.containerHeader)
                binding?.tvTopPicks?.startAnimation(zoom_out_2)
                (contextt as DashboardTVActivity).binding?.tabHome?.setBackgroundResource(ResourceIds.drawable.selector_header_titles)
                (contextt as DashboardTVActivity).binding?.tabHome?.requestFocus()
                AppConst.shouldRefreshHomeSectionAdapters = true
                Common.setDefaultThemeBackgroundColor(binding?.posterBGColorPalleteView!!)
                try {
                    // A missing adapter counts as zero items. The movies preview wins, and series
                    // is checked only when movies are empty.
                    if ((binding?.rvMainContent?.adapter != null) && ((binding?.rvMainContent?.adapter?.itemCount ?: 0) != 0)) {
                        showContinueWatchingMoviesRecyclerviewPreview()
                    } else {
                        hideContinueWatchingMoviesSection()
                        if (binding?.rvContinueWatchingSeries?.adapter != null && (binding?.rvContinueWatchingSeries?.adapter?.itemCount ?: 0) != 0) {
                            showContinueWatchingSeriesRecyclerviewPreview()
                        } else {
                            hideContinueWatchingSeriesSection()
                        }
                    }
                } catch (e: Exception) {

                }
                binding?.imageView2?.visibility = View.GONE
                rowIndex = 1
                // Without slider images, this path sets screen 1 and row 1 directly, which differs
                // from the decrement used when images exist.
                screenNumber = 1
            } catch (e: Exception) {

            }
        }
    }
}
