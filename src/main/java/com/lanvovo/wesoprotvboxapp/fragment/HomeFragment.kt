package com.lanvovo.wesoprotvboxapp.fragment

import D7.t0
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.PlayerActivity
import com.lanvovo.wesoprotvboxapp.adapter.ContinueWatchingMoviesSeriesAdapter
import com.lanvovo.wesoprotvboxapp.adapter.TopPicksAdapter
import com.lanvovo.wesoprotvboxapp.callback.CustomKeyboardCallbackListener
import com.lanvovo.wesoprotvboxapp.database.AppDatabase
import com.lanvovo.wesoprotvboxapp.databinding.FragmentHomeBinding
import com.lanvovo.wesoprotvboxapp.model.RecentMoviesInfoModel
import com.lanvovo.wesoprotvboxapp.utils.AlertDialogCustom
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.Constants
import com.lanvovo.wesoprotvboxapp.utils.JsonParser
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Home screen fragment that runs a header slider which cycles through setSliderImages on a timer
 * and, for items that are not banners, starts playback of the selected movie, series, live channel
 * or trailer.
 */
class HomeFragment : Fragment(), CustomKeyboardCallbackListener {
    internal var loginPreferencesSharedPref: SharedPreferences? = null
    var adapterContinueWatchingSeries: ContinueWatchingMoviesSeriesAdapter? = null
    var adapterContinueWatchingMovies: ContinueWatchingMoviesSeriesAdapter? = null

    @Suppress("DEPRECATION")
    private var dt: Date? = null
    internal var binding: FragmentHomeBinding? = null
    private var animatorMovieInfoTitleImage: ObjectAnimator? = null
    private var animatorMovieInfoTitleText: ObjectAnimator? = null
    private var animatorMovieInfoGenreReleaseDate: ObjectAnimator? = null
    /**
     * One AnimatorSet is shared by the movie and series title animations. Each call adds its
     * animators and its listener to this same set before starting it.
     */
    private var animatorSet: AnimatorSet = AnimatorSet()
    internal var selectedIndex: Int = 0

    private var blockDPAD: Boolean = false
    private var handlerMovieNameFade: Handler = Handler(Looper.getMainLooper())
    private var layoutManagerRecentlyAdded: RecyclerView.LayoutManager? = null
    private lateinit var adapterRecentlyAdded: TopPicksAdapter

    internal var contextt: Context? = null
    private val constraintSetHeadertitles = ConstraintSet()
    private val constraintSetSliderView = ConstraintSet()
    private val constraintSetRecentlyAdded = ConstraintSet()
    private val constraintSetEmptyHomeSlider = ConstraintSet()
    private val constraintSetMainContent = ConstraintSet()
    private val constraintSetSeries = ConstraintSet()
    private var handlerSeriesInfo: Handler = Handler(Looper.getMainLooper())
    /**
     * The default is -1. changePhoto only acts when this is -2.
     */
    private var rowIndex = -1
    private val DpadPauseTime = 300
    private val DpadPauseTimeLeftRight = 150
    /**
     * Slider interval in milliseconds: 10000 ms is 10 s between reschedules.
     */
    private val posterAutoScrollTime: Int = 10000
    private var handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Created at most once by headerSlider. stopSliderHandler removes its pending posts but leaves
     * the field set, so a later headerSlider call reposts this same Runnable instead of building a
     * new one.
     */
    private var runnable: Runnable? = null
    private var youtubeTrailer = ""
    private var setSliderImages = ArrayList<RecentMoviesInfoModel>()
    private var movieRecentlyWatchedListenerJob: t0? = null
    private var seriesRecentlyWatchedListenerJob: t0? = null
    private var currentlyZoomRecyclerViewIndex: Int = -1
    private var selectedPosition = -1
    private var selectedStreamType: String = ""
    internal var rq: Boolean = true
    private var DPADLastPressTimeVOD: Long = 0

    private var zoom_in: Animation? = null
    private var fadeIn: Animation? = null
    private var slide_left: Animation? = null
    private var slide_left2: Animation? = null
    private var fadeOut: Animation? = null
    private var zoom_out_4: Animation? = null

    private var zoom_out_2: Animation? = null
    private var zoom_out: Animation? = null

    private var fadeIn2: Animation? = null
    private var fadeOut2: Animation? = null
    private var zoom_in_2: Animation? = null
    private var zoom_in_4: Animation? = null
    private var firebaseDBReference: DatabaseReference? = null

    private var MovieRecentlyWatchedValueEventListener: ValueEventListener? = null
    private var SeriesRecentlyWatchedValueEventListener: ValueEventListener? = null

    @SuppressLint("SimpleDateFormat")
    @Suppress("DEPRECATION")
    private var df: DateFormat? = null

    @SuppressLint("SimpleDateFormat")
    @Suppress("DEPRECATION")
    private var fr: SimpleDateFormat? = null
    internal var uk: String? = null
    internal var una: String? = null
    private var ukd: String? = null
    private var fmw: String? = null
    private var rootNode: String = ""
    private var pauseChangePhotoEffect = false
    private var elv: String? = null
    private var unad: String? = null
    private var onCreate: Boolean = false
    private var scale: Float = 0f
    private var screenNumber: Int = 0

    /**
     * Fades in the movie title, as an image or as text, together with the genre, release date and
     * duration line. viewType "text" shows the text name; any other value shows the title image.
     */
    private fun animateTitleImageOrText(
        viewType: String,
        genere: String,
        releaseDate: String,
        duration: String,
        movieName: String
    ) {

        if (viewType == "text") {
            animatorSet.playTogether(animatorMovieInfoTitleText, animatorMovieInfoGenreReleaseDate)
        } else {
            animatorSet.playTogether(animatorMovieInfoTitleImage, animatorMovieInfoGenreReleaseDate)
        }
        // 1000 ms applies to every child animation in the set.
        animatorSet.duration = 1000

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
                SmartersLog.e("animation", "animation started")
                binding?.movieNameTopPics?.text = movieName
                try {
                    // Parts are joined with single spaces and trimmed. Genre "" with release
                    // "2020" and duration "" gives " 2020 " and becomes "2020". An empty middle
                    // part still leaves a double space, as in "Drama  2h".
                    @Suppress("NAME_SHADOWING") val duration =
                        "$genere $releaseDate $duration"
                    binding!!.movieGenreTopPics.text = duration.trim()

                } catch (e: Exception) {
                }

            }

            // If binding is null, the !! throws and the catch falls back to showing the text name
            // with the title image hidden.
            override fun onAnimationEnd(p0: Animator) {
                SmartersLog.e("animation", "animation ended")
                try {
                    if (viewType == "text") {
                        binding!!.movieNameTopPics.visibility = View.VISIBLE
                        binding!!.movieTitleImageInfo.visibility = View.GONE
                    } else {
                        binding!!.movieNameTopPics.visibility = View.GONE
                        binding!!.movieTitleImageInfo.visibility = View.VISIBLE
                    }
                    binding!!.movieGenreTopPics.visibility = View.VISIBLE
                } catch (e: Exception) {
                    binding?.movieNameTopPics?.visibility = View.VISIBLE
                    binding?.movieTitleImageInfo?.visibility = View.GONE
                }
            }


            override fun onAnimationRepeat(p0: Animator) {

            }

            // Cancel repeats both the text update and the visibility switch from start and end, so
            // the final layout is the same whether the animation finishes or is cancelled.
            override fun onAnimationCancel(p0: Animator) {
                SmartersLog.e("animation", "animation cancelled in callback")
                try {
                    val value = "$genere $releaseDate $duration"
                    binding!!.movieGenreTopPics.text = value.trim()

                } catch (e: Exception) {
                }

                try {
                    if (viewType == "text") {
                        binding!!.movieNameTopPics.visibility = View.VISIBLE
                        binding!!.movieTitleImageInfo.visibility = View.GONE
                    } else {
                        binding!!.movieNameTopPics.visibility = View.GONE
                        binding!!.movieTitleImageInfo.visibility = View.VISIBLE
                    }
                    binding!!.movieGenreTopPics.visibility = View.VISIBLE
                } catch (e: Exception) {
                    binding?.movieNameTopPics?.visibility = View.VISIBLE
                    binding?.movieTitleImageInfo?.visibility = View.GONE
                }

            }

        })
        animatorSet.start()
    }

    /**
     * Series variant of the title animation. The info line is "$releaseDate $seasons" and is not
     * trimmed, unlike the movie line.
     */
    private fun animateTitleImageOrTextSeries(
        viewType: String,
        releaseDate: String,
        seasons: String
    ) {
        if (viewType == "text") {
            animatorSet.playTogether(animatorMovieInfoTitleText, animatorMovieInfoGenreReleaseDate)
        } else {
            animatorSet.playTogether(animatorMovieInfoTitleImage, animatorMovieInfoGenreReleaseDate)
        }
        animatorSet.duration = 1000

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
                binding?.movieGenreTopPics?.text = "$releaseDate $seasons"

            }

            override fun onAnimationEnd(p0: Animator) {
                try {
                    if (viewType == "text") {
                        binding!!.movieNameTopPics.visibility = View.VISIBLE
                        binding!!.movieTitleImageInfo.visibility = View.GONE
                    } else {
                        binding!!.movieNameTopPics.visibility = View.GONE
                        binding!!.movieTitleImageInfo.visibility = View.VISIBLE
                    }
                    binding!!.movieGenreTopPics.visibility = View.VISIBLE
                } catch (e: Exception) {
                    binding?.movieNameTopPics?.visibility = View.VISIBLE
                    binding?.movieTitleImageInfo?.visibility = View.GONE
                }
            }


            override fun onAnimationRepeat(p0: Animator) {

            }

            // Sets the same text as onAnimationStart, because a cancel before start would
            // otherwise leave the previous item's line in place.
            override fun onAnimationCancel(p0: Animator) {
                binding?.movieGenreTopPics?.text = "$releaseDate $seasons"
                try {
                    if (viewType == "text") {
                        binding!!.movieNameTopPics.visibility = View.VISIBLE
                        binding!!.movieTitleImageInfo.visibility = View.GONE
                    } else {
                        binding!!.movieNameTopPics.visibility = View.GONE
                        binding!!.movieTitleImageInfo.visibility = View.VISIBLE
                    }
                    binding!!.movieGenreTopPics.visibility = View.VISIBLE
                } catch (e: Exception) {
                    binding?.movieNameTopPics?.visibility = View.VISIBLE
                    binding?.movieTitleImageInfo?.visibility = View.GONE
                }
            }

        })
        animatorSet.start()
    }

    /**
     * Only reacts when rowIndex is -2. It then hides the first slider image if it is showing and
     * stops the auto scroll.
     */
    private fun changePhoto() {
        if (rowIndex == -2) {
            if (binding?.sliderImageView1?.visibility == View.VISIBLE)
                binding?.sliderImageView1?.visibility = View.GONE
            stopSliderHandler()
        }
    }

    /**
     * Returns true for adult content. Category IDs that start with "custom" are first mapped back
     * to their original category ID. If that lookup yields null, toString turns it into the string
     * "null", and that string is what gets checked.
     */
    private fun checkAdultStatus(recentMoviesInfoModel: RecentMoviesInfoModel): Boolean {
        return if (recentMoviesInfoModel.categoryID?.startsWith("custom") == true) {
            Common.isAdultContent(
                Common.repo?.getOriginalCatIDFromCustomID(
                    recentMoviesInfoModel.categoryID,
                    recentMoviesInfoModel.type,
                    recentMoviesInfoModel.streamID
                ).toString()
            )
        } else {
            Common.isAdultContent(
                recentMoviesInfoModel.categoryID
            )
        }

    }

    /**
     * Starts or restarts the header slider loop on handler. Exceptions are swallowed, so a failure
     * here leaves the slider stopped with no error shown.
     */
    private fun headerSlider() {
        try {
            // Clears every pending callback and message on handler before scheduling. Without
            // this, repeated calls would stack several ticks and the slider would advance faster
            // than every 10 s.
            handler.removeCallbacksAndMessages(null)
        } catch (ignore: Exception) {
        }
        try {
            // The Runnable is built only when there are items and none exists yet. With an empty
            // list on the first call, nothing is created or posted.
            if (setSliderImages.isNotEmpty() && runnable == null) {

                runnable = Runnable {

                    // While rq is false or the activity is not marked open (isActivityOpen != 1),
                    // the tick does nothing but repost itself every 10 s.
                    if (rq && Constants.isActivityOpen == 1) {
                        if (setSliderImages.isNotEmpty()) {
                            // Wraps around: with 3 items, index 2 goes back to 0. The tick
                            // advances before it reads, so starting from 0 the first item handled
                            // is index 1.
                            if (selectedIndex + 1 <= setSliderImages.size - 1) {
                                selectedIndex += 1
                            } else {
                                selectedIndex = 0
                            }
                            // Only banner items repost the Runnable. After a non-banner item, the
                            // loop stops until headerSlider runs again.
                            if (setSliderImages[selectedIndex].isBanner) {
                                binding?.movieGenreTopPics?.visibility = View.VISIBLE
                                binding?.movieTitleImageInfo?.visibility = View.GONE
                                binding?.movieNameTopPics?.visibility = View.GONE
                                // For a banner, the recently added list is pinned to the parent
                                // top with a 0 margin and the title image is replaced by the empty
                                // placeholder drawable.
                                constraintSetRecentlyAdded.connect(
                                    binding?.recentMovieList!!.id,
                                    ConstraintSet.TOP,
                                    ConstraintSet.PARENT_ID,
                                    ConstraintSet.TOP,
                                    0.dp
                                )
                                constraintSetRecentlyAdded.applyTo(binding?.constraintLayoutSmarterHome)
                                binding?.movieTitleImageInfo?.setImageDrawable(
                                    ResourcesCompat.getDrawable(
                                        contextt!!.resources,
                                        R.drawable.empty_title_image_home_slider,
                                        null
                                    )
                                )
                                binding?.movieNameTopPics?.text =
                                    setSliderImages[selectedIndex].name
                                handler.postDelayed(
                                    runnable!!,
                                    posterAutoScrollTime.toLong()
                                )
                            } else {
                                setSliderImages[selectedIndex].categoryID?.let {
                                    // Items with a null categoryID or adult content are skipped.
                                    // Nothing is played and the tick is not rescheduled.
                                    if (!checkAdultStatus(setSliderImages[selectedIndex])
                                    ) {
                                        when (setSliderImages[selectedIndex].type) {
                                            Constants.ACTION_VIEW_LIVE_WITHOUT_PRELOAD -> {
                                                // The app config is read again on each tick. The !!
                                                // calls throw if the stored config, or its
                                                // appSettings, is missing; the outer catch only
                                                // covers the setup code, not this Runnable.
                                                AppConfigInfo = Common.sharedPreferences!!.getString("KEY_APP_CONFIG", null)
                                                if (JsonParser.fromJson(AppConfigInfo)!!.appSettings!!.preLoadNextPreviousTv == 1
                                                ) {
                                                    // When preloading of the next and previous channel
                                                    // is enabled, the cached live list is cleared and
                                                    // fetched again for category "0" before the player
                                                    // opens.
                                                    if (Common.liveArray != null && Common.liveArray?.size!! > 0) {
                                                        Common.liveArray!!.clear()
                                                    }
                                                    Common.repo?.getLiveStream(
                                                        "0",
                                                        onLiveStreamsFetched = { liveStreamList ->
                                                            Common.liveArray = liveStreamList
                                                        })

                                                }
                                                startTvPlayer(
                                                    requireActivity(),
                                                    Common.liveArray,
                                                    selectedIndex,
                                                    false,
                                                    setSliderImages[selectedIndex].url
                                                )
                                                // Marks the slider as paused after playback starts.
                                                // The same happens in the movie and series branches.
                                                pauseChangePhotoEffect = true
                                            }

                                            Constants.VIEW_TYPE_START_TRAILER -> {
                                                // Debounces trailer opening: blockDPAD stays true
                                                // for 300 ms after the trailer activity is opened,
                                                // so repeated ticks or key presses in that window
                                                // are ignored.
                                                if (!blockDPAD) {
                                                    blockDPAD = true
                                                    lifecycleScope.launch(Dispatchers.Main) {
                                                        openTrailerActivity(setSliderImages[selectedIndex])
                                                        delay(300)
                                                        blockDPAD = false
                                                    }
                                                }
                                            }

                                            Constants.VIEW_TYPE_START_MOVIE -> {
                                                    var liveStreamUrl = ""

                                                    // Both prefixes are MAIN_URL plus "/". With streamID
                                                    // 42 and containerExtension "mp4", the result is
                                                    // MAIN_URL/42.mp4. Other types use the bare streamID
                                                    // as the URL.
                                                    val series = Constants.MAIN_URL + "/"
                                                    val movie = Constants.MAIN_URL + "/"

                                                    liveStreamUrl = when (setSliderImages[selectedIndex].type) {
                                                            liveSeries -> {
                                                                "$series${setSliderImages[selectedIndex].streamID}.${setSliderImages[selectedIndex].containerExtension}"
                                                            }
                                                            liveMovies -> {
                                                                "$movie${setSliderImages[selectedIndex].streamID}.${setSliderImages[selectedIndex].containerExtension}"
                                                            }
                                                            else -> {
                                                                setSliderImages[selectedIndex].streamID.toString()
                                                            }
                                                        }
                                                        PlayerActivity.Timeshift_Url =
                                                            liveStreamUrl
                                                        PlayerActivity.streamId =
                                                            setSliderImages[selectedIndex].streamID.toString()
                                                        PlayerActivity.typeM3U =
                                                            setSliderImages[selectedIndex].type.toString()
                                                        PlayerActivity.playing_url =
                                                            liveStreamUrl
                                                        // This key is used to look up local watch history.
                                                        // It is streamID, a dot, then getDoublet of
                                                        // streamUrl, for example "42.<doublet>". If
                                                        // streamUrl is null, the key ends in ".null".
                                                        val playing_url =
                                                            setSliderImages[selectedIndex].streamID.toString() + "." + setSliderImages[selectedIndex].streamUrl?.let {
                                                                Common.getDoublet(
                                                                    it
                                                                )
                                                            }
                                                        playing_url.let {
                                                            lifecycleScope.launch(
                                                                Dispatchers.Default
                                                            ) {
                                                                // The Room lookup runs on Dispatchers.Default to
                                                                // keep the database off the main thread. The resume
                                                                // dialog is then moved back to Main, because it
                                                                // touches views.
                                                                val db =
                                                                    AppDatabase.getAppDatabase(
                                                                        requireActivity()
                                                                    )
                                                                val watchedMoviesList =
                                                                    db?.LocalVODDao()
                                                                        ?.getMoviesByStreamID(it)

                                                                // No saved entry means the movie has not been
                                                                // watched, so it starts at position 0. The category
                                                                // key passed on is categoryID_streamID, for example
                                                                // "12_42".
                                                                if (watchedMoviesList!!.isEmpty()) {
                                                                    openVODPlayer(
                                                                        vodPlayerFragment,
                                                                        passValuesToPlayer(
                                                                            setSliderImages[selectedIndex].categoryID + "_" + setSliderImages[selectedIndex].streamID,
                                                                            setSliderImages[selectedIndex],
                                                                            0
                                                                        )
                                                                    )
                                                                } else {
                                                                    // The resume prompt appears only when the first
                                                                    // stored entry is non-empty. Otherwise nothing is
                                                                    // opened.
                                                                    if (watchedMoviesList[0].isNotEmpty()) {

                                                                        lifecycleScope.launch(
                                                                            Dispatchers.Main
                                                                        ) {
                                                                            AlertDialogCustom.getInstance()
                                                                                .alertDialog(
                                                                                    requireActivity(),
                                                                                    getString(R.string.movie_resume),
                                                                                    getString(R.string.movie_resume_msg),
                                                                                    "Resume",
                                                                                    "Start Over",
                                                                                    ""
                                                                                ) { alertResult, lastPlayPos ->
                                                                                    when (alertResult) {
                                                                                        "Resume" -> {
                                                                                            // Resume opens at lastPlayPos, as reported by the
                                                                                            // dialog. checksForResume = 1 tells the player that
                                                                                            // this is a resumed start.
                                                                                            openVODPlayer(
                                                                                                vodPlayerFragment,
                                                                                                positionInList = lastPlayPos,
                                                                                                checksForResume = 1,
                                                                                                passValuesToPlayer(
                                                                                                    setSliderImages[selectedIndex].categoryID + "_" + setSliderImages[selectedIndex].streamID,
                                                                                                    setSliderImages[selectedIndex],
                                                                                                    lastPlayPos
                                                                                                )
                                                                                            )
                                                                                        }

                                                                                        "Start Over" -> {
                                                                                            // Start Over removes the saved progress for this key
                                                                                            // and streamID before the player opens at 0, so it
                                                                                            // will not offer to resume again.
                                                                                            deleteMoviesByStreamIDFromDB(
                                                                                                it,
                                                                                                setSliderImages[selectedIndex].streamID!!
                                                                                            )
                                                                                            openVODPlayer(
                                                                                                vodPlayerFragment,
                                                                                                passValuesToPlayer(
                                                                                                    setSliderImages[selectedIndex].categoryID + "_" + setSliderImages[selectedIndex].streamID,
                                                                                                    setSliderImages[selectedIndex],
                                                                                                    0
                                                                                                )
                                                                                            )
                                                                                        }
                                                                                    }
                                                                                }
                                                                        }

                                                                    }
                                                                }
                                                            }
                                                        }

                                                pauseChangePhotoEffect = true
                                            }

                                            Constants.VIEW_TYPE_START_SERIES -> {
                                                // seriesId must be present and numeric. A null value
                                                // fails the !!, and a non-numeric value fails toInt.
                                                getSeriesTrackPlayer(
                                                    setSliderImages[selectedIndex].seriesId!!.toInt(),
                                                    setSliderImages[selectedIndex],
                                                    false,
                                                    -1
                                                )
                                                pauseChangePhotoEffect = true
                                            }
                                        }

                                    }
                                }
                            }

                        } else {
                            // An empty list still keeps the loop alive, checking again every 10 s.
                            handler.postDelayed(
                                runnable!!,
                                posterAutoScrollTime.toLong()
                            )
                        }
                    } else {
                        handler.postDelayed(
                            runnable!!,
                            posterAutoScrollTime.toLong()
                        )
                    }

                }
            }
            // The first post is immediate, but only when onCreate is true. Otherwise the Runnable
            // exists but waits for a later call.
            if (onCreate && runnable != null) {
                handler.post(runnable!!)
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * Pauses the slider. removeCallbacksAndMessages(null) drops every pending post on handler,
     * including the Runnable, so auto scroll resumes only when headerSlider posts it again.
     */
    fun stopSliderHandler() {
        try {
            pauseChangePhotoEffect = true
            handler.removeCallbacksAndMessages(null)
        } catch (ignore: Exception) {
        }
    }

}
