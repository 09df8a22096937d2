package com.lanvovo.wesoprotvboxapp.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import com.lanvovo.wesoprotvboxapp.callback.CustomKeyboardCallbackListener
import com.lanvovo.wesoprotvboxapp.databinding.FragmentHomeBinding
import com.lanvovo.wesoprotvboxapp.model.RecentMoviesInfoModel
import com.lanvovo.wesoprotvboxapp.utils.Common
import java.text.DateFormat
import java.util.ArrayList
import java.util.Date

/**
 * Home screen whose content rows are navigated with the D-pad. screenNumber records the active row
 * level, and each dpadUP handler lowers it while switching constraint sets, focus and label
 * animations.
 */
class HomeFragment : Fragment(), CustomKeyboardCallbackListener {
    var animatorMovieInfoGenreReleaseDate: ObjectAnimator? = null
    var animatorMovieInfoTitleImage: ObjectAnimator? = null
    var animatorMovieInfoTitleText: ObjectAnimator? = null
    var binding: FragmentHomeBinding? = null
    var df: DateFormat? = null
    var dt: Date? = null
    var elv: String? = null
    var fmw: String? = null
    private var pauseChangePhotoEffect = false
    private var zoom_in_4: Animation? = null
    private var zoom_out_4: Animation? = null
    private val constraintSetRecentlyAdded = ConstraintSet()
    private val constraintSetMainContent = ConstraintSet()
    private var setSliderImages: ArrayList<RecentMoviesInfoModel> = ArrayList()

    private var currentlyZoomRecyclerViewIndex = 0

    /**
     * Row level. screenNo2_dpadUP always ends one below its starting value, and screenNo4_dpadUP
     * ends one or two below it.
     */
    private var screenNumber = 0

    /**
     * Moves up to the recently added row. A back press first forces level 3, so the decrement
     * always lands on 2.
     */
    fun screenNo2_dpadUP(fromBackpress: Boolean) {
        try {
            if (fromBackpress) {
                screenNumber = 3
                // A row counts as empty when it has no adapter or its adapter has zero items. The
                // same test is used throughout.
                if (binding?.rvMainContent?.adapter != null && (binding?.rvMainContent?.adapter?.itemCount ?: 0) > 0) {
                    binding?.rvMainContent?.setSelectedPosition(0)
                }
            }

            screenNumber -= 1

            Common.animationCompleteCallback(binding?.layout2)
            constraintSetRecentlyAdded.c(binding?.layout2)

            pauseChangePhotoEffect = false
            binding?.posterBGColorPalleteView?.visibility = View.GONE
            // -1 is never a valid adapter position, so no row item matches it.
            currentlyZoomRecyclerViewIndex = -1

            ObjectAnimator.ofFloat(binding?.imageView2, "alpha", 0f, 1f)
                .setDuration(500).start()

            if (binding?.rvMainContent?.adapter != null && (binding?.rvMainContent?.adapter?.itemCount ?: 0) > 0) {
                showContinueWatchingMoviesRecyclerviewPreview()

                binding?.tvContinueWatchingSeries?.clearAnimation()
                // The movies label shrinks and dims to half alpha here. The screenNo4_dpadUP path
                // reverses both with zoom_in_4 and 0.5→1.
                binding?.tvContinueWatchingMovies?.startAnimation(zoom_out_4)

                val animatorSet = AnimatorSet()
                animatorSet.playTogether(
                    ObjectAnimator.ofFloat(binding?.palleteOverlayView, "alpha", 1f, 0f),
                    ObjectAnimator.ofFloat(binding?.tvContinueWatchingMovies, "alpha", 1f, 0.5f)
                )
                animatorSet.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // The overlay becomes GONE only after its fade-out ends, so the fade stays
                        // visible.
                        binding?.palleteOverlayView?.visibility = View.GONE
                    }
                })
                animatorSet.duration = 300
                animatorSet.start()
            } else {
                hideContinueWatchingMoviesSection()
            }
            // The series section is hidden whenever its row is empty, whichever branch ran above.
            if (binding?.rvContinueWatchingSeries?.adapter == null || (binding?.rvContinueWatchingSeries?.adapter?.itemCount ?: 0) == 0) {
                hideContinueWatchingSeriesSection()
            }
            binding?.rvTopAdded?.requestFocus()
            // The header is animated in only when there are no slider images.
            if (setSliderImages.isEmpty()) {
                showHeaderSectionWithAnimation()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Moves up from the series level. A back press forces level 4 and resets the series selection
     * to its first item.
     */
    fun screenNo4_dpadUP(fromBackpress: Boolean) {
        try {
            if (fromBackpress) {
                screenNumber = 4
                if (binding?.rvContinueWatchingSeries?.adapter != null && (binding?.rvContinueWatchingSeries?.adapter?.itemCount ?: 0) > 0) {
                    binding?.rvContinueWatchingSeries?.setSelectedPosition(0)
                }
            }

            if (binding?.rvMainContent?.adapter != null && (binding?.rvMainContent?.adapter?.itemCount ?: 0) > 0) {
                // The movies row has items, so the level drops by one, to 3 after a back press.
                screenNumber -= 1

                Common.animationCompleteCallback(binding?.layout2)
                constraintSetMainContent.c(binding?.layout2)

                // Set here and cleared on the paths that return to the recently added row.
                pauseChangePhotoEffect = true

                binding?.tvContinueWatchingMovies?.startAnimation(zoom_in_4)
                showContinueWatchingMoviesRecyclerviewPreview()

                // Brings the movies label back from the half alpha it was given on the way down.
                ObjectAnimator.ofFloat(binding?.tvContinueWatchingMovies, "alpha", 0.5f, 1f).setDuration(300)
                    .start()

                if (binding?.rvContinueWatchingSeries?.adapter != null && (binding?.rvContinueWatchingSeries?.adapter?.itemCount ?: 0) > 0) {
                    showContinueWatchingSeriesRecyclerviewPreview()

                    binding?.tvContinueWatchingSeries?.startAnimation(zoom_out_4)

                    val animatorSet = AnimatorSet()
                    animatorSet.playTogether(
                        ObjectAnimator.ofFloat(
                            binding?.tvContinueWatchingSeries,
                            "alpha",
                            1f,
                            0.5f
                        )
                    )
                    animatorSet.duration = 300
                    animatorSet.start()
                } else {
                    hideContinueWatchingSeriesSection()
                }
                binding?.rvMainContent?.requestFocus()
            } else {
                // The movies row is empty, so its level is skipped. For example, 4 becomes 2, and
                // the same reset as screenNo2_dpadUP follows.
                screenNumber -= 2

                Common.animationCompleteCallback(binding?.layout2)
                constraintSetRecentlyAdded.c(binding?.layout2)

                pauseChangePhotoEffect = false
                binding?.posterBGColorPalleteView?.visibility = View.GONE
                currentlyZoomRecyclerViewIndex = -1

                ObjectAnimator.ofFloat(binding?.imageView2, "alpha", 0f, 1f)
                    .setDuration(500).start()

                if (binding?.rvMainContent?.adapter != null && (binding?.rvMainContent?.adapter?.itemCount ?: 0) > 0) {
                    showContinueWatchingMoviesRecyclerviewPreview()

                    binding?.tvContinueWatchingMovies?.startAnimation(zoom_out_4)

                    val animatorSet = AnimatorSet()
                    animatorSet.playTogether(
                        ObjectAnimator.ofFloat(binding?.palleteOverlayView, "alpha", 1f, 0f),
                        ObjectAnimator.ofFloat(
                            binding?.tvContinueWatchingMovies,
                            "alpha",
                            1f,
                            0.5f
                        )
                    )
                    animatorSet.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            binding?.palleteOverlayView?.visibility = View.GONE
                        }
                    })
                    animatorSet.duration = 300
                    animatorSet.start()
                } else {
                    hideContinueWatchingMoviesSection()
                    // With no movies, the series row is previewed and dimmed in its place. If it
                    // is also empty, both sections are hidden.
                    if (binding?.rvContinueWatchingSeries?.adapter != null && (binding?.rvContinueWatchingSeries?.adapter?.itemCount ?: 0) > 0) {
                        showContinueWatchingSeriesRecyclerviewPreview()

                        binding?.tvContinueWatchingSeries?.startAnimation(zoom_out_4)

                        val animatorSet = AnimatorSet()
                        animatorSet.playTogether(
                            ObjectAnimator.ofFloat(
                                binding?.palleteOverlayView,
                                "alpha",
                                1f,
                                0f
                            ),
                            ObjectAnimator.ofFloat(
                                binding?.tvContinueWatchingSeries,
                                "alpha",
                                1f,
                                0.5f
                            )
                        )
                        animatorSet.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                binding?.palleteOverlayView?.visibility = View.GONE
                            }
                        })
                        animatorSet.duration = 300
                        animatorSet.start()
                    } else {
                        hideContinueWatchingSeriesSection()
                    }
                }
                // Focus goes to the top row only after the layout and the animations are set up.
                binding?.rvTopAdded?.requestFocus()
            }
        } catch (e: Exception) {

        }
    }

}
