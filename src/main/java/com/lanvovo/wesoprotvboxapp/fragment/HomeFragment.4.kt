package com.lanvovo.wesoprotvboxapp.fragment

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.rubensousa.dpadrecyclerview.a_2
import dpad.ExtraLayoutSpaceStrategy
import com.lanvovo.wesoprotvboxapp.callback.CustomKeyboardCallbackListener
import com.lanvovo.wesoprotvboxapp.databinding.FragmentHomeBinding
import com.lanvovo.wesoprotvboxapp.model.RecentMoviesInfoModel
import com.lanvovo.wesoprotvboxapp.utils.Common

class HomeFragment : Fragment(), CustomKeyboardCallbackListener {
    private var binding : FragmentHomeBinding? = null
    private val constraintSetEmptyHomeSlider = ConstraintSet()
    private var screenNumber = 2
    private var zoom_in: Animation? = null

    private lateinit var setSliderImages :ArrayList<RecentMoviesInfoModel>

    private fun setContinueWatchingSeriesRecyclerviewForFirstTime(){
        binding?.rvContinueWatchingSeries?.setExtraLayoutSpaceStrategy(object : ExtraLayoutSpaceStrategy {
            // The !! throws if the binding or the RecyclerView is gone when the layout pass asks
            // for extra space.
            override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                // Half of the RecyclerView's width as the start extra layout space
                return binding?.rvContinueWatchingSeries?.width!! / 2
            }

            override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                // No extra space at the end, so only items before the visible area are laid out
                // ahead of time.
                return 0
            }

        })

        if (binding?.rvContinueWatchingSeries != null) {
            // Perform operations on rvContinueWatchingSeries if it is not null
            val convertedPixels = Common.convertPixeltoDp(35, requireContext())

            val alignment = a_2(
                a_2.b_2.MIN,
                convertedPixels,
                0.45f,
                true,
                false
            )
            binding?.rvContinueWatchingSeries?.d0(alignment, true)

            val interpolator = LinearInterpolator()
            binding?.rvContinueWatchingSeries?.setSmoothScrollBehavior(
                ContinueWatchingSmoothScrollBehavior(interpolator)
            )

            binding?.rvContinueWatchingSeries?.b0(false, false)

        }
    }

    /**
     * Clones the current constraints of layout2 before anything is hidden. If setSliderImages has
     * not been assigned yet, reading it throws and the catch leaves the screen unchanged.
     */
    private fun setEmptySliderConstraintSet() {
        try {
            constraintSetEmptyHomeSlider.clone(binding?.layout2)
            if (setSliderImages.isEmpty()){ //empty condition
                binding?.containerSliderText?.visibility = View.GONE
                binding?.indicatorGroup?.visibility = View.GONE
                binding?.buttonContainer?.visibility = View.GONE
                binding?.tvTopPicks?.startAnimation(zoom_in)
                // Stays at its default of 2 unless the slider list is empty; then it becomes 1.
                screenNumber = 1
            }
        }catch (e : Exception){

        }
    }

    private fun setFocusOnContinueWatchingRecyclerviewMovies(fragment: HomeFragment) {
        // Selects position 0 before requesting focus so that focus lands on the first item.
        fragment.binding?.rvMainContent?.setSelectedPosition(0) // select item at position 0
        fragment.binding?.rvMainContent?.requestFocus() // request focus on RecyclerView

    }

    private fun setFocusOnContinueWatchingRecyclerviewSeries(fragment: HomeFragment) {
        fragment.binding?.rvContinueWatchingSeries?.setSelectedPosition(0) // select item at position 0
        fragment.binding?.rvContinueWatchingSeries?.requestFocus() // request focus on RecyclerView
    }

}
