package com.lanvovo.wesoprotvboxapp.fragment

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.view.View
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.callback.CustomKeyboardCallbackListener
import com.lanvovo.wesoprotvboxapp.databinding.FragmentHomeBinding
import com.lanvovo.wesoprotvboxapp.model.RecentMoviesInfoModel
import com.lanvovo.wesoprotvboxapp.preference.IjkListPreference
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.FileMediaDataSource
import com.lanvovo.wesoprotvboxapp.utils.MeasureHelper
import com.lanvovo.wesoprotvboxapp.utils.SurfaceRenderView
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import o1.a_2
import z1.h_2

class HomeFragment : Fragment(), CustomKeyboardCallbackListener {
    private lateinit var handler : Handler
    private var runnable: Runnable? = null
    private lateinit var setSliderImages :ArrayList<RecentMoviesInfoModel>
  var selectedIndex = 0

    private var fr: SimpleDateFormat? = null

    private var df: DateFormat? = null
    private var dt: Date? = null
    var binding: FragmentHomeBinding? = null
    private var unad: String? = null
    private var fmw: String? = null
    private var ukd: String? = null
    var uk: String? = null
    var una: String? = null
    private var elv: String? = null
    var contextt: Context? = null

    private fun headerSliderLambda4(fragment: HomeFragment) {
        try {
            // A negative index wraps to the last slide. An index at or past the end wraps to 0 in
            // the else branch. Each call shows one slide and moves the index on by one. With 3
            // slides and selectedIndex 3, slide 0 is shown and the index becomes 1.
            val backDropPath = if (fragment.selectedIndex < 0) fragment.setSliderImages.size - 1 else fragment.selectedIndex
            fragment.selectedIndex = backDropPath
            val path = if (fragment.selectedIndex < fragment.setSliderImages.size) {
                val o = fragment.setSliderImages[fragment.selectedIndex]
                // An entry that fails the adult check still uses its turn, but an empty path is
                // loaded instead of being skipped.
                val bos = if (fragment.checkAdultStatus(o)) "" else fragment.setSliderImages[fragment.selectedIndex].backdropPath
                fragment.selectedIndex++
                bos
            } else {
                // On an empty list, index 0 throws. The catch below swallows it, so nothing is
                // loaded.
                fragment.selectedIndex = 0
                val o_2 = fragment.setSliderImages[0]
                val bos_2 = if (fragment.checkAdultStatus(o_2)) "" else fragment.setSliderImages[fragment.selectedIndex].backdropPath
                fragment.selectedIndex++
                bos_2
            }
            // With a null contextt no image is requested. A null binding makes the !! throw, and
            // the catch absorbs it.
            fragment.contextt?.let {
                Glide.with(it)
                    .load(path)
                    .p0(headerSliderListener(fragment))
                    .into(fragment.binding?.sliderImageView1!!)
            }

        } catch (ignored: java.lang.Exception) {

        }


    }

    private fun observeHomeSliderList() {
        (contextt as DashboardTVActivity).viewModelClass.homeSliderList.observe(viewLifecycleOwner) {
            // The index is reset and the list cleared before refilling, so the rotation always
            // restarts at slide 0 of the new list.
            selectedIndex = 0
            setSliderImages.clear()
            resetSliderInfoParams()
            // A null list is treated like an empty one: the slider text, indicators and buttons
            // are hidden and the old indicator views are removed.
            if (!it.isNullOrEmpty()) {

                    setSliderImages.addAll(it)
                binding?.containerSliderText?.visibility = View.VISIBLE
                binding?.indicatorGroup?.visibility = View.VISIBLE
                binding?.buttonContainer?.visibility = View.VISIBLE
                setupIndicators()
            } else {
                binding?.containerSliderText?.visibility = View.GONE
                binding?.indicatorGroup?.removeAllViews()
                binding?.indicatorGroup?.visibility = View.GONE
                binding?.buttonContainer?.visibility = View.GONE
            }


        }
    }
    private fun observeRecyclerviewTopAdded() {
        (contextt as DashboardTVActivity).viewModelClass.recenttlyAddedVODList.observe(viewLifecycleOwner){
            observeRecyclerviewTopAddedLambda0(this, it)
        }
    }
    private fun nextSlide() {
        // The pending callback is stopped first so the slide does not advance twice. With no
        // runnable set, nothing is posted.
        stopSliderHandler()
        runnable?.let { handler.post(it) }
    }

    private fun hideContinueWatchingMoviesSection() {
        // Besides hiding the section, the title text is cleared and its colour set to the
        // transparent theme colour.
        binding?.tvContinueWatchingMovies?.setTextColor(Common.getColorAccordingToTheme(contextt, R.attr.md_theme_surface_transparent))
        binding?.tvContinueWatchingMovies?.text = ""
        binding?.tvContinueWatchingMovies?.visibility = View.GONE
        binding?.rvMainContent?.visibility = View.GONE
    }

    private fun hideContinueWatchingSeriesSection() {
        binding?.tvContinueWatchingSeries?.setTextColor(Common.getColorAccordingToTheme(contextt, R.attr.md_theme_surface_transparent))
        binding?.tvContinueWatchingSeries?.text = ""
        binding?.tvContinueWatchingSeries?.visibility = View.GONE
        binding?.rvContinueWatchingSeries?.visibility = View.GONE
    }


    private fun initVerificationParams() {
        // Locale.US keeps the digits and pattern independent of the device locale.
        fr = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US)
        df = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US)
        unad = Common.ukde(MeasureHelper.pnm())
        // This captures the time at the moment of this call.
        dt = Date()
        val prefix = SurfaceRenderView.bCBhdXR()
        fmw = Common.ukde(prefix + IjkListPreference.mw())
        ukd = Common.ukde(FileMediaDataSource.apn())
        uk = Common.getApplicationName(contextt)
        una = contextt?.packageName
        elv = Common.ukde(IjkListPreference.pZGV() + IjkListPreference.mv())
    }

    private fun loadTopPicksMovieInfoLambda14(
        posterPath: String,
        fragment: HomeFragment,
        movieName: String,
        genere: String,
        releaseDate: String,
        duration: String
    ) {

        // An empty poster path shows the name as text, hides the title image and runs the "text"
        // animation straight away.
        if (posterPath.isNotEmpty()) {
            fragment.binding?.movieTitleImageInfo?.let {
                val imageUrl = AppConst.TMDB_IMAGE_BASE_URL_SMALL + posterPath

                val imageLoader = a_2.a(it.context)
                val request = h_2.a_2(it.context)
                    .e(imageUrl)
                    .t(it)
                    .apply {
                        r(A1.h_2.FILL)
                        b(false)
                        a(true)
                        j(loadTopPicksMovieInfoListener(fragment, genere, releaseDate, duration, movieName))

                    }.c()
                imageLoader.a(request)
            }
        } else {
            fragment.binding?.movieTitleImageInfo?.visibility = View.GONE
            fragment.binding?.movieNameTopPics?.text = movieName
            fragment.binding?.movieNameTopPics?.visibility = View.VISIBLE

            fragment.animateTitleImageOrText("text", genere, releaseDate, duration, movieName)
        }
    }

    private fun loadTopPicksSeriesInfoLambda18(
        posterPath: String?,
        fragment: HomeFragment,
        movieName: String,
        releaseDate: String,
        seasons: String
    ) {
        // A null path is handled the same as an empty one.
        if (!posterPath.isNullOrEmpty()) {
            fragment.binding?.movieTitleImageInfo?.let {
                val imageUrl = AppConst.TMDB_IMAGE_BASE_URL_SMALL + posterPath
                val imageLoader = a_2.a(it.context)
                val request = h_2.a_2(it.context)
                    .e(imageUrl)
                    .t(it)
                    .apply {
                        r(A1.h_2.FILL)
                        b(false)
                        a(true)
                        j(loadTopPicksSeriesInfoListener(fragment, movieName, releaseDate, seasons))

                    }.c()
                imageLoader.a(request)
            }
        } else {
            fragment.binding?.movieNameTopPics?.text = movieName
            fragment.binding?.movieTitleImageInfo?.visibility = View.GONE
            fragment.animateTitleImageOrTextSeries("text", releaseDate, seasons)
        }
    }



    private fun loadTopPicksSeriesInfoPosterAndNameLambda15(fragment: HomeFragment, posterPath: String?) {

        // Series info is reset before the poster request is made.
        fragment.resetSeriesInfo()
        // The colour given to the request follows night mode: black at night, white otherwise.
        if (Common.getNightMode(fragment.contextt)) {
            try {
                // The !! throws inside the try when the binding is gone, so the load is skipped
                // silently.
                val requestListener = Glide.with(fragment).load(posterPath)
                    .Z(R.color.black)
                    .k(R.color.black)
                    .i()

                requestListener.transition(b2.k_2.j(400)).into(
                    fragment.binding?.imageView2!!
                )
            } catch (d: Exception) {

            }
        } else {
            try {
                val requestListener = Glide.with(fragment).load(posterPath)
                    .Z(R.color.white)
                    .k(R.color.white)
                    .i()
                requestListener.transition(b2.k_2.j(400)).into(
                    fragment.binding?.imageView2!!
                )
            } catch (d: Exception) {

            }
        }
    }
    private fun loadTopPicksSeriesInfoPosterAndNameOneStreamLambda16(
        fragment: HomeFragment,
        posterPath: String?,
        movieName: String,
        seriesId: String
    ) {

        // With custom backgrounds, day/night listeners are attached instead of the fixed black or
        // white colours.
        if (AppConst.useCustomAppBackgrounds) {
            if (Common.getNightMode(fragment.contextt)) {
                try {
                    Glide.with(fragment).load(posterPath).i()
                        .transition(b2.k_2.j(400))
                        .p0(customBackgroundNightListener(fragment))
                        .into(
                            fragment.binding?.imageView2!!
                        )
                } catch (d: Exception) {

                }
            } else {
                try {
                    Glide.with(fragment).load(posterPath).i()
                        .transition(b2.k_2.j(400))
                        .p0(customBackgroundDayListener(fragment))
                        .into(
                            fragment.binding?.imageView2!!
                        )

                } catch (d: Exception) {

                }
            }
        } else {
            if (Common.getNightMode(fragment.contextt)) {
                try {
                    val requestListener = Glide.with(fragment).load(posterPath)
                        .Z(R.color.black)
                        .k(R.color.black)
                        .i()
                    requestListener.transition(b2.k_2.j(400))
                        .into(
                            fragment.binding?.imageView2!!
                        )
                } catch (d: Exception) {

                }
            } else {
                try {
                    val requestListener = Glide.with(fragment).load(posterPath)
                        .Z(R.color.white)
                        .k(R.color.white)
                        .i()
                    requestListener.transition(b2.k_2.j(400))
                        .into(
                            fragment.binding?.imageView2!!
                        )
                } catch (d: Exception) {

                }
            }
        }

        // The name is set and the genre cleared right away, whatever happens with the image load.
        fragment.binding?.movieNameTopPics?.text = movieName
        fragment.binding?.movieGenreTopPics?.text = ""

        // Fades the title from alpha 0 to 1 over 1000 ms.
        ObjectAnimator.ofFloat(fragment.binding?.movieNameTopPics, "alpha", 0f, 1f).apply {
            duration = 1000 // 1 second

            addListener(titleFadeListener(fragment)) // Call addListener on the ObjectAnimator

            start() // Start the animation
        }
        try {
            // The is-check guards the cast, so another host type just skips the details fetch.
            // Errors from the fetch are ignored.
            if (fragment.contextt is DashboardTVActivity) {
                (fragment.contextt as DashboardTVActivity).fetchSeriesDetailsOneStreamAPI(seriesId, movieName)
            }
        } catch (ignored: java.lang.Exception) {

        }
    }

}
