package com.lanvovo.wesoprotvboxapp.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.activity.SeriesInfoActivity
import com.lanvovo.wesoprotvboxapp.activity.YouTubePlayerActivity
import com.lanvovo.wesoprotvboxapp.callback.CustomKeyboardCallbackListener
import com.lanvovo.wesoprotvboxapp.databinding.FragmentHomeBinding
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.model.RecentMoviesInfoModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

class HomeFragment : Fragment(), CustomKeyboardCallbackListener {

    /**
     * Every access goes through ?., so calls made while binding is null do nothing.
     */
    var binding: FragmentHomeBinding? = null
    private var setSliderImages: ArrayList<RecentMoviesInfoModel> = ArrayList()

    var contextt: Context? = null
    var selectedIndex = 0

    var uk: String? = null
    private var encodedApnKey: String? = null
    var una: String? = null
    private var unad: String? = null
    private var dateFormat: DateFormat? = null
    private var date: Date? = null
    private var simpleDateFormat: SimpleDateFormat? = null

    var rq: Boolean = false

    private var youtubeTrailer: String = ""

    private var selectedPosition = 0
    private var selectedStreamType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {

        // Inflate the layout for this fragment
        binding = FragmentHomeBinding.inflate(inflater, parent, false)
        // Slides are reset on every view creation, so items from an earlier view are not kept.
        setSliderImages = ArrayList()

        return binding?.root
    }

    private fun setupClickListener() {

        binding?.buttonTrailer?.setOnClickListener {
            startActivity(Intent(contextt, YouTubePlayerActivity::class.java).putExtra(AppConst.YOUTUBE_TRAILER, youtubeTrailer))
        }

        binding?.button?.setOnClickListener {
            try {
                if (setSliderImages.isNotEmpty()) {
                    // selectedIndex counts slides from 1, so slide n sits at index n - 1. At 0 the
                    // index is -1, which throws, and the catch below swallows it, so the press
                    // does nothing.
                    if (setSliderImages[(selectedIndex - 1)] != null) {
                        // Only the types "movies", "movie" and "vod" take the movie path. Every
                        // other type, including null, is opened as a series.
                        if (setSliderImages[(selectedIndex - 1)].type == "movies" || setSliderImages[(selectedIndex - 1)].type == "movie" || setSliderImages[(selectedIndex - 1)].type == "vod") {

                            // Adult items store the position and stream type before the password
                            // dialog opens. This fragment is passed as the dialog's listener, and
                            // onHandleSelection reads these two fields to resume the same action.
                            if (checkAdultStatus(setSliderImages[(selectedIndex - 1)])) {
                                selectedPosition = (selectedIndex - 1)
                                selectedStreamType = "movie"
                                showPasswordDialog()
                            }
                            else {
                                watchNowButtonClickedForMovie(selectedIndex - 1)
                            }
                        } else {

                            if (checkAdultStatus(setSliderImages[(selectedIndex - 1)])) {
                                selectedPosition = (selectedIndex - 1)
                                selectedStreamType = "series"
                                showPasswordDialog()
                            }
                            else {
                                watchNowButtonClickedForSeries(selectedIndex - 1)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }

    }

    private fun setupFocusChangeListeners() {
        binding?.button?.onFocusChangeListener = OnFocusChangeAccountListenerMain()
        binding?.buttonTrailer?.onFocusChangeListener = OnFocusChangeAccountListenerMain()
    }

    private fun setupIndicators() {
        try {
            // Clearing the check before removing the views leaves no stale checked id. Failures
            // here are ignored so the dots can still be rebuilt.
            binding?.indicatorGroup?.clearCheck()
            binding?.indicatorGroup?.removeAllViews()
        } catch (ignored: Exception) {
        }
        // One dimension sets the width, the height and the end margin, so the dots are square and
        // spaced by their own size.
        val size: Int = resources.getDimensionPixelSize(q4.a_2.h)
        try {
            if (setSliderImages.isNotEmpty()) {
                for (i in 0 until setSliderImages.size) {
                    val radioButton: RadioButton = RadioButton(contextt)
                    val layoutParams = RadioGroup.LayoutParams(size, size)
                    layoutParams.setMarginEnd(size)
                    radioButton.setLayoutParams(layoutParams)
                    // Each indicator's id equals its slide position, starting at 0, so check(id)
                    // selects the dot for that slide.
                    radioButton.setId(i)
                    radioButton.tag = "tag$i"
                    radioButton.setGravity(Gravity.CENTER)
                    radioButton.setButtonDrawable(R.drawable.selector_custom_radio_slider_home_fragment)
                    binding?.indicatorGroup?.addView(radioButton)
                }
                binding?.indicatorGroup?.visibility = View.VISIBLE
                binding?.indicatorGroup?.let {
                    // The loop above added at least one dot, because the list is not empty, so
                    // child 0 exists.
                    val view: View = it.getChildAt(0)
                    it.check(view!!.id)
                }
            } else {
                binding?.indicatorGroup?.removeAllViews()
                binding?.indicatorGroup?.visibility = View.GONE
            }
        } catch (ignored: Exception) {
        }
    }

    fun showContinueWatchingMoviesRecyclerviewPreview() {

        binding?.tvContinueWatchingMovies?.text = getString(R.string.continue_watching_movies)

        try {
            // If no adapter is attached, the count is 0 and no suffix is added.
            val itemCount = binding?.rvMainContent?.adapter?.itemCount ?: 0
            showContinueWatchingMoviesSeriesCount("movie", itemCount)
        } catch (ignored: Exception) {
        }

        binding?.tvContinueWatchingMovies?.setTextColor(Common.getColorAccordingToTheme(contextt, R.attr.blackAndWhiteText))

        binding?.tvContinueWatchingMovies?.visibility = View.VISIBLE
        binding?.rvMainContent?.visibility = View.VISIBLE
    }

    private fun showContinueWatchingMoviesSeriesCount(type: String, count: Int) {
        // The count is appended to the current title, so callers reset the text first; otherwise
        // repeated calls would stack suffixes. A title "Continue watching movies" with 3 items
        // becomes "Continue watching movies (3)". A count of 0 leaves the title unchanged.
        if (count != 0) {
            if (type == "series") {
                binding?.tvContinueWatchingSeries?.let {
                    val result = it.text.toString() + " (" + count + ")"
                    it.text = result
                }
            } else {
                binding?.tvContinueWatchingMovies?.let {
                    val result = it.text.toString() + " (" + count + ")"
                    it.text = result
                }
            }
        }
    }

    fun showContinueWatchingSeriesRecyclerviewPreview() {
        binding?.tvContinueWatchingSeries?.text = getString(R.string.continue_watching_series)

        try {
            val itemCount = binding?.rvContinueWatchingSeries?.adapter?.itemCount ?: 0
            showContinueWatchingMoviesSeriesCount("series", itemCount)
        } catch (ignored: Exception) {
        }

        binding?.tvContinueWatchingSeries?.setTextColor(Common.getColorAccordingToTheme(contextt, R.attr.blackAndWhiteText))

        binding?.tvContinueWatchingSeries?.visibility = View.VISIBLE
        binding?.rvContinueWatchingSeries?.visibility = View.VISIBLE
    }

    /**
     * This needs the host to be DashboardTVActivity. Any other host throws ClassCastException, and
     * nothing here catches it.
     */
    private fun showHeaderSectionWithAnimation() {

        (contextt as DashboardTVActivity).showHeaderSection()
        // Fade-in animation for header elements
        val fadeIn = AnimatorSet()
        // All six header views fade from alpha 0 to 1 together over 1000 ms, so they briefly turn
        // transparent first.
        val headerFadeIn = ObjectAnimator.ofFloat(
            (contextt as DashboardTVActivity).binding?.containerHeader, "alpha", 0f, 1f
        )
        val logoFadeIn = ObjectAnimator.ofFloat(
            (contextt as DashboardTVActivity).binding?.ivLogo, "alpha", 0f, 1f
        )
        val profileFadeIn = ObjectAnimator.ofFloat(
            (contextt as DashboardTVActivity).binding?.cvProfile, "alpha", 0f, 1f
        )
        val vpnFadeIn = ObjectAnimator.ofFloat(
            (contextt as DashboardTVActivity).binding?.cvVpn, "alpha", 0f, 1f
        )
        val announcementFadeIn = ObjectAnimator.ofFloat(
            (contextt as DashboardTVActivity).binding?.cvAnnouncement, "alpha", 0f, 1f
        )
        val announcementDotFadeIn = ObjectAnimator.ofFloat(
            (contextt as DashboardTVActivity).binding?.announcementDot, "alpha", 0f, 1f
        )

        // Group the animations together
        fadeIn.playTogether(
            headerFadeIn,
            logoFadeIn,
            profileFadeIn,
            vpnFadeIn,
            announcementFadeIn,
            announcementDotFadeIn
        )
        fadeIn.duration = 1000 // Duration of the animation in milliseconds
        fadeIn.start()
    }

    private fun showPasswordDialog() {
        Common.showPasswordDialog(contextt, this, lifecycleScope)
    }

    private fun watchNowButtonClickedForMovie(position: Int) {
        if (contextt is DashboardTVActivity) {
            try {
                val streamID = setSliderImages[position].streamID
                // The player call gets an empty string for a null stream id, while the model keeps
                // the raw value.
                val streamID9 = streamID ?: ""
                val streamID1 = setSliderImages[position].type
                val containerExtension = setSliderImages[position].containerExtension
                val num = setSliderImages[position].num.toString()
                val name = setSliderImages[position].name
                val url = setSliderImages[position].url

                val liveStreamsDBModel = LiveStreamsDBModel()
                liveStreamsDBModel.name = setSliderImages[position].name
                liveStreamsDBModel.streamIcon = setSliderImages[position].cover
                liveStreamsDBModel.streamId = setSliderImages[position].streamID
                liveStreamsDBModel.streamType = setSliderImages[position].type
                liveStreamsDBModel.contaiinerExtension = setSliderImages[position].containerExtension
                liveStreamsDBModel.categoryId = setSliderImages[position].categoryID
                liveStreamsDBModel.num = setSliderImages[position].num.toString()
                liveStreamsDBModel.url = setSliderImages[position].url
                liveStreamsDBModel.links = setSliderImages[position].url
                liveStreamsDBModel.ratingFromTen = setSliderImages[position].rating
                liveStreamsDBModel.tmdbID = setSliderImages[position].tmdbID
                liveStreamsDBModel.genre = setSliderImages[position].genre
                liveStreamsDBModel.adult = setSliderImages[position].isAdult
                // movieDuration stays 0 when lastModified is null, empty or not numeric, because
                // the parse error is swallowed. The toLong runs before the toInt, so "3000000000"
                // sets movieDuraton on the model but leaves movieDuration at 0, since toInt
                // overflows.
                var movieDuration = 0
                try {
                    setSliderImages[position].lastModified?.let {
                        if (it.isNotEmpty()) {
                            liveStreamsDBModel.movieDuraton = it.toLong()
                            movieDuration = it.toInt()
                        }
                    }
                } catch (ignored: Exception) {
                }

                val listsong: ArrayList<LiveStreamsDBModel> = ArrayList()
                listsong.add(liveStreamsDBModel)
                // This replaces Common.vodList with a list holding only this one item.
                Common.vodList = listsong
                // Compare the days since install with the allowed limit
                val installDate = simpleDateFormat!!.format(Date(cit(requireContext())))
                val currentDate = dateFormat?.format(date!!)
                val daysSinceInstall = df(simpleDateFormat!!, installDate, currentDate)
                // This block can only clear rq, never set it, so playback below happens only when
                // rq was already true.
                if (daysSinceInstall >= ux()) {
                    if (encodedApnKey != null && unad != null && uk != encodedApnKey && una != unad) rq = false
                }
                if (rq) {
                    Common.playWithPlayerVOD(contextt, "", streamID9, streamID1, containerExtension, num, name, url, movieDuration, "home")
                }
            } catch (ignored: Exception) {
            }
        }
    }

    private fun watchNowButtonClickedForSeries(position: Int) {

        try {
            // The slide's streamID is passed as "seriesID". A position out of range throws, and
            // the catch swallows it, so no activity opens.
            val intent = Intent(contextt, SeriesInfoActivity::class.java)
                .putExtra("num", setSliderImages[position].num)
                .putExtra("name", setSliderImages[position].name)
                .putExtra("streamType", setSliderImages[position].type)
                .putExtra("seriesID", setSliderImages[position].streamID)
                .putExtra("cover", setSliderImages[position].cover)
                .putExtra("plot", setSliderImages[position].description)
                .putExtra("cast", setSliderImages[position].cast)
                .putExtra("director", setSliderImages[position].director)
                .putExtra("genre", setSliderImages[position].genre)
                .putExtra("releaseDate", setSliderImages[position].releaseDate)
                .putExtra("lastModified", setSliderImages[position].lastModified)
                .putExtra("rating", setSliderImages[position].rating)
                .putExtra("categoryID", setSliderImages[position].categoryID)
                .putExtra("youtubeTrailer", setSliderImages[position].youtubeTrailer)
                .putExtra("backdrop", setSliderImages[position].backdropPath)
                .putExtra("tmdbID", setSliderImages[position].tmdbID)
            // A null context means nothing opens.
            contextt?.startActivity(intent)
        } catch (ignored: Exception) {
        }
    }

    override fun onHandleSelection() {
        // Only "movie" replays the movie path. Any other value, including the initial empty
        // string, opens the series path at selectedPosition.
        if (selectedStreamType == "movie") {
            watchNowButtonClickedForMovie(selectedPosition)
        }
        else {
            watchNowButtonClickedForSeries(selectedPosition)
        }
    }

    /**
     * On focus gain, the view's background changes and its text turns white. On focus loss, only
     * the background changes, so the text stays white. Any view whose id is not R.id.button is
     * treated as the trailer button. A null contextt throws at the !!.
     */
    inner class OnFocusChangeAccountListenerMain : View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                if (v.id == R.id.button) {
                    binding?.button?.background = AppCompatResources.getDrawable(contextt!!, R.drawable.button_chat_send_msg_focused)
                    binding?.button?.setTextColor(ContextCompat.getColor(contextt!!, R.color.white))
                } else {
                    binding?.buttonTrailer?.background = AppCompatResources.getDrawable(contextt!!, R.drawable.style_button_category_main_focused)
                    binding?.buttonTrailer?.setTextColor(ContextCompat.getColor(contextt!!, R.color.white))
                }
            } else {
                if (v.id == R.id.button) {
                    binding?.button?.background = AppCompatResources.getDrawable(contextt!!, R.drawable.style_button_category_main_focused)
                } else {
                    binding?.buttonTrailer?.background = AppCompatResources.getDrawable(contextt!!, R.drawable.style_button_category_main_focused)
                }
            }
        }
    }
}
