/*
 * Runs the TV home screen: a hero slider that advances through the list observed from the host
 * activity's view model, a top picks row, and continue-watching rows for movies and series filled
 * from Firebase listeners or the local repository. screenNumber, from 0 (header tabs) to 4 (series
 * row), records which row holds D-pad focus. onKeyDown and the screenNo*_dpadUP methods move
 * between these states by applying ConstraintSets and moving focus. One Runnable on handler drives
 * the slider, and setSliderInfo reposts it every 10 seconds. The host must be DashboardTVActivity,
 * and onAttach, onCreateView, onStart and onResume must run in that order.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.load
import coil.request.ImageRequest
import coil.size.Scale
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.activity.PlayerActivity
import com.lanvovo.wesoprotvboxapp.activity.SeriesInfoActivity
import com.lanvovo.wesoprotvboxapp.activity.YouTubePlayerActivity
import com.lanvovo.wesoprotvboxapp.adapter.ContinueWatchingMoviesSeriesAdapter
import com.lanvovo.wesoprotvboxapp.adapter.TopPicksAdapter
import com.lanvovo.wesoprotvboxapp.callback.CustomKeyboardCallbackListener
import com.lanvovo.wesoprotvboxapp.database.AppDatabase
import com.lanvovo.wesoprotvboxapp.databinding.FragmentHomeBinding
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.model.RecentMoviesInfoModel
import com.lanvovo.wesoprotvboxapp.preference.IjkListPreference
import com.lanvovo.wesoprotvboxapp.utils.AlertDialogCustom
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.Constants
import com.lanvovo.wesoprotvboxapp.utils.FileMediaDataSource
import com.lanvovo.wesoprotvboxapp.utils.JsonParser
import com.lanvovo.wesoprotvboxapp.utils.MeasureHelper
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog
import com.lanvovo.wesoprotvboxapp.utils.SurfaceRenderView
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy
import com.rubensousa.dpadrecyclerview.ParentAlignment
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements CustomKeyboardCallbackListener so the password dialog opened by showPasswordDialog
 * can report back through onHandleSelection, onSubmitButtonPressed and onCancelButtonPressed. The
 * slide waiting for that answer is kept in selectedPosition and selectedStreamType while the
 * dialog is up.
 */
class HomeFragment : Fragment(), CustomKeyboardCallbackListener {
    /**
     * Login preferences opened in onCreateView and handed to each continue-watching adapter built
     * here; null until then.
     */
    internal var loginPreferencesSharedPref: SharedPreferences? = null
    /**
     * Adapters for the two continue-watching rows. The update methods below create them on the
     * first non-empty load and afterwards only pass new data through updateDataSet, so the same
     * instance stays attached to its row.
     */
    var adapterContinueWatchingSeries: ContinueWatchingMoviesSeriesAdapter? = null
    var adapterContinueWatchingMovies: ContinueWatchingMoviesSeriesAdapter? = null

    /**
     * Moment captured by initVerificationParams. watchNowButtonClickedForMovie formats it with df
     * as the current date when counting days since install, and it is also passed to both
     * continue-watching adapters.
     */
    @Suppress("DEPRECATION")
    private var dt: Date? = null
    /**
     * View binding, null before onCreateView runs; every access has to tolerate that, which is why
     * calls go through ?. or sit inside try blocks.
     */
    internal var binding: FragmentHomeBinding? = null
    /**
     * Alpha fades from 0 to 1 on the top-picks title image, title text and genre line. They are
     * created in onCreateView and combined into animatorSet by animateTitleImageOrText and
     * animateTitleImageOrTextSeries.
     */
    private var animatorMovieInfoTitleImage: ObjectAnimator? = null
    private var animatorMovieInfoTitleText: ObjectAnimator? = null
    private var animatorMovieInfoGenreReleaseDate: ObjectAnimator? = null
    /**
     * Shared by both title animation methods and created in onStart, so any use before the first
     * onStart throws UninitializedPropertyAccessException. The loadTopPicks* callers remove its
     * listeners and cancel it before a new title animation begins.
     */
    private lateinit var animatorSet: AnimatorSet
    /**
     * Slider position. On the catalogue path it is kept one ahead of the slide on screen: after a
     * tick shows slide 2, selectedIndex is 3. That is why the watch button and the indicator check
     * read selectedIndex - 1, and previousSlide subtracts 2.
     */
    internal var selectedIndex: Int = 0

    /**
     * True while the no-content view is shown, and for 300 ms after a trailer opens from the
     * slider. While it is true, onKeyDown swallows DPAD_DOWN.
     */
    private var blockDPAD = false // blocks D-pad row navigation
    /**
     * Main-thread handler for the deferred top-picks text and backdrop posts. Each caller clears
     * it before posting, so rapid focus changes only apply the last request; stopSliderHandler
     * clears it as well.
     */
    private var handlerMovieNameFade: Handler = Handler(Looper.getMainLooper())
    /**
     * Layout manager of rvTopAdded, captured again after every completed layout by the listener
     * set in recentlyAddedAdapterSet.
     */
    private var layoutManagerRecentlyAdded: RecyclerView.LayoutManager? = null
    /**
     * Top picks adapter, created in recentlyAddedAdapterSet during onCreateView. That happens
     * before the top picks observer is registered, so the observer finds it initialized.
     */
    private lateinit var adapterRecentlyAdded: TopPicksAdapter

    /**
     * Host context, set in onAttach or, failing that, in onCreateView. Many paths cast it to
     * DashboardTVActivity, so hosting the fragment in any other activity throws ClassCastException
     * there.
     */
    internal var contextt: Context? = null
    /**
     * One layout state per screen. Headertitles is cloned from the inflated layout (screen 0). The
     * others are loaded in onCreateView from fragment_home_2, _3, _3_empty_slider, _4 and _5 and
     * applied to layout2 when focus moves to the slider, top picks, the empty-slider top, the
     * movies row or the series row.
     */
    private val constraintSetHeadertitles = ConstraintSet()
    private val constraintSetSliderView = ConstraintSet()
    private val constraintSetRecentlyAdded = ConstraintSet()
    private val constraintSetEmptyHomeSlider = ConstraintSet()
    private val constraintSetMainContent = ConstraintSet()
    private val constraintSetSeries = ConstraintSet()
    /**
     * Handler for the deferred text and backdrop update of loadTopPicksSeriesInfo; cleared before
     * each new post and by stopSliderHandler.
     */
    private var handlerSeriesInfo: Handler = Handler(Looper.getMainLooper())
    /**
     * Last row index, reported through onReceiveRowIndex or set by the navigation methods. -2
     * hides the slider backdrop through changePhoto, 0 hides the top shadow, and 1 or 2 are
     * written when focus returns to the header or the slider.
     */
    private var rowIndex = -1
    /**
     * Debounce windows in milliseconds. Vertical D-pad presses closer than 300 ms apart are
     * swallowed, and horizontal presses inside a row item closer than 150 ms apart are swallowed.
     */
    private val DpadPauseTime = 300
    private val DpadPauseTimeLeftRight = 150
    /**
     * Delay in milliseconds between slider ticks: 10000 gives a new slide every 10 seconds unless
     * something reposts the tick sooner.
     */
    private val posterAutoScrollTime: Int = 10000
    /**
     * Carries the single slider Runnable. Every method that restarts or pauses the slider clears
     * this handler completely before posting, so at most the latest post survives.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())
    /**
     * The slider tick, built once by headerSlider and reused afterwards. It reads the fields each
     * time it runs, so a new list only needs to replace the contents of setSliderImages.
     */
    private var runnable: Runnable? = null
    /**
     * Trailer id of the slide last shown by setSliderInfo; the trailer button sends it to
     * YouTubePlayerActivity.
     */
    private var youtubeTrailer = ""
    /**
     * Slides currently in the slider, refilled by observeHomeSliderList. The indicator
     * RadioButtons are built with ids equal to indexes into this list.
     */
    private var setSliderImages = ArrayList<RecentMoviesInfoModel>()
    /**
     * Coroutine job of the latest continue-watching refresh for each row. Both the Firebase
     * listeners and the update*Adapter methods cancel the previous job before starting a new one,
     * so only the newest load reaches the adapter.
     */
    private var movieRecentlyWatchedListenerJob: Job? = null
    private var seriesRecentlyWatchedListenerJob: Job? = null
    /**
     * Compared with each reported row index in onReceiveRowIndex to decide whether the top shadow
     * changes; reset to -1 whenever focus returns to top picks.
     */
    private var currentlyZoomRecyclerViewIndex: Int = -1
    /**
     * Slide index and kind ("movie" or "series") saved when an adult slide needs a password, then
     * read back by onHandleSelection and onSubmitButtonPressed.
     */
    private var selectedPosition = -1
    private var selectedStreamType: String = ""
    /**
     * Gate for playback and for slider ticks: the tick only advances while it is true.
     * watchNowButtonClickedForMovie sets it false when the day count reaches ux() and its two null
     * checks and two inequality comparisons all hold. Adapters receive it as a Boolean value when
     * built, so later changes do not reach an adapter that already exists.
     */
    internal var rq: Boolean = true
    /**
     * Time of the last accepted vertical key press, also used by the left/right debounce on row
     * items in onKeyDown.
     */
    private var DPADLastPressTimeVOD: Long = 0

    /**
     * View animations loaded in onCreateView, with mirrored _rtl variants for right-to-left
     * locales. They stay null if no activity was available at that point.
     */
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
    /**
     * Root of the Firebase database, set only in Firebase storage mode. The recent-movies and
     * recent-series listeners hang below rootNode/PARENT_PATH_RECENT.
     */
    private var firebaseDBReference: DatabaseReference? = null

    /**
     * Firebase listeners for the recently watched movies and series paths.
     * initializeRecentlyWatchedMoviesSeriesEventListeners creates them once, and onStart and
     * onStop attach and detach them.
     */
    private var MovieRecentlyWatchedValueEventListener: ValueEventListener? = null
    private var SeriesRecentlyWatchedValueEventListener: ValueEventListener? = null

    /**
     * Formats dt as the current date for the install-age check; built by initVerificationParams
     * with the pattern yyyy/MM/dd HH:mm:ss in Locale.US.
     */
    @SuppressLint("SimpleDateFormat")
    @Suppress("DEPRECATION")
    private var df: DateFormat? = null

    /**
     * Same pattern as df. It formats the install time and is the format df() uses to parse both
     * date strings back into times.
     */
    @SuppressLint("SimpleDateFormat")
    @Suppress("DEPRECATION")
    private var fr: SimpleDateFormat? = null
    /**
     * Values filled by initVerificationParams. una is the package name and uk the result of
     * Common.getApplicationName. ukd, fmw, elv and unad are results of Common.ukde on strings from
     * helper classes. All are passed unchanged to both continue-watching adapters, and una and
     * unad also feed the check in watchNowButtonClickedForMovie.
     */
    internal var uk: String? = null
    internal var una: String? = null
    private var ukd: String? = null
    private var fmw: String? = null
    /**
     * Firebase root node from Common.getFirebaseRootNodeAddress, set in Firebase mode; the
     * listener paths in onStart and onStop start from it.
     */
    private var rootNode: String = ""
    /**
     * Set true when focus moves to a continue-watching row or the slider tick starts a player, and
     * false when focus returns to top picks.
     */
    private var pauseChangePhotoEffect = false
    private var elv: String? = null
    private var unad: String? = null
    private var encodedApnKey: String? = null
    private var dateFormat: DateFormat? = null
    private var date: Date? = null
    private var simpleDateFormat: SimpleDateFormat? = null
    /**
     * True from onCreateView (or makeOnCreateTrue) until the next resumeSliderHandler call.
     * headerSlider posts its first tick only while it is true, and resumeSliderHandler skips the
     * resume that follows creation.
     */
    private var onCreate: Boolean = false
    /**
     * Display density, read in onCreateView.
     */
    private var scale: Float = 0f
    /**
     * Which row has D-pad focus: 0 header tabs, 1 slider buttons (or the header under the
     * empty-slider layout), 2 top picks, 3 continue-watching movies, 4 continue-watching series.
     * onKeyDown branches on it, and the removal and refresh code checks it to decide where focus
     * goes.
     */
    private var screenNumber = 0

    /**
     * Fades in one title view (text when viewType is "text", otherwise the image) together with
     * the genre line over one second on the shared animatorSet. The start callback writes the name
     * and "genere releaseDate duration", trimmed only at the ends: ("", "X", "") gives "X", while
     * ("A", "", "B") keeps the two inner spaces. End and cancel both leave exactly one title view
     * visible.
     */
    internal fun animateTitleImageOrText(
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
        animatorSet.duration = 1000

        // Each call adds one more listener to animatorSet. loadTopPicksMovieInfo and
        // loadTopPicksSeriesInfo call removeAllListeners before cancel, so callbacks from an
        // earlier title do not fire for the new one.
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
                SmartersLog.e("animation", "animation started")
                binding?.movieNameTopPics?.text = movieName
                try {
                    // The local name shadows the duration parameter; the three parts are joined
                    // with single spaces and only outer blanks are trimmed.
                    @Suppress("NAME_SHADOWING") val duration =
                        "$genere $releaseDate $duration"
                    binding!!.movieGenreTopPics.text = duration.trim()

                } catch (e: Exception) {
                }

            }

            // Shows the text title for "text" and the image title otherwise, and always shows the
            // genre line.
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
                    // Reached when the binding disappeared mid-animation and a !! threw; the
                    // fallback tries to show the text title through ?. instead.
                    binding?.movieNameTopPics?.visibility = View.VISIBLE
                    binding?.movieTitleImageInfo?.visibility = View.GONE
                }
            }


            override fun onAnimationRepeat(p0: Animator) {

            }

            // Runs only if listeners are still attached when the set is cancelled. It applies the
            // texts from the start callback and the visibility from the end callback together, so
            // an interrupted fade still leaves a title shown.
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
     * Series counterpart of animateTitleImageOrText on the same animatorSet. The genre line shows
     * "releaseDate seasons" without trimming, so an empty releaseDate leaves a leading space.
     * Visibility at end or cancel follows viewType the same way.
     */
    internal fun animateTitleImageOrTextSeries(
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
     * Reacts to row index -2 by hiding the slider backdrop and clearing all three handlers. The
     * slider then stays stopped until something reposts the tick; screenNo1_dpadUP makes the
     * backdrop visible again.
     */
    private fun changePhoto() {
        if (rowIndex == -2) {
            if (binding?.sliderImageView1?.visibility == View.VISIBLE)
                binding?.sliderImageView1?.visibility = View.GONE
            stopSliderHandler()
        }
    }

    /**
     * Decides adult status from the category. Ids starting with "custom" are first mapped back to
     * their original category through the repository, and others are checked directly. A null
     * repository or null lookup result becomes the text "null" through toString before
     * Common.isAdultContent sees it.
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
     * Creates the slider tick on the first call that finds slides and posts it immediately while
     * onCreate is true. Later calls only clear pending ticks and keep the existing Runnable.
     */
    private fun headerSlider() {
        try {
            // Drops any pending tick so a restart never leaves two ticks scheduled.
            handler.removeCallbacksAndMessages(null)
        } catch (ignore: Exception) {
        }
        try {
            // The Runnable is built only once, and only when slides exist: an empty first list
            // leaves it null, and a later non-empty list builds it.
            if (setSliderImages.isNotEmpty() && runnable == null) {

                runnable = Runnable {

                    // While rq is false or the activity is not flagged open, the tick only
                    // schedules itself again 10 seconds later.
                    if (rq && Constants.isActivityOpen == 1) {
                        if (setSliderImages.isNotEmpty()) {
                            // Catalogue slides (no banners among them): each tick shows the next
                            // slide's backdrop and details and moves its dot; setSliderInfo posts
                            // the next tick.
                            if (setSliderImages.none { it.isBanner }) {
                                // headerSliderLambda4 shows slide selectedIndex and leaves the
                                // index one past it, hence the - 1 in the next two lines.
                                headerSliderLambda4(this@HomeFragment)
                                // Indicator RadioButtons carry ids equal to slide indexes, so
                                // checking by id selects the dot of the slide now shown.
                                binding?.indicatorGroup?.check(selectedIndex - 1)
                                setSliderInfo(selectedIndex - 1)
                                return@Runnable
                            }
                            // Mixed list with banners: the index advances first and wraps, so with
                            // 3 slides it runs 0, 1, 2, 0. Here the shown slide is selectedIndex
                            // itself.
                            if (selectedIndex + 1 <= setSliderImages.size - 1) {
                                selectedIndex += 1
                            } else {
                                selectedIndex = 0
                            }
                            // Banner slide: shows only the genre line and the name, pins
                            // recentMovieList's top to the parent top, clears the title image and
                            // schedules the next tick.
                            if (setSliderImages[selectedIndex].isBanner) {
                                binding?.movieGenreTopPics?.visibility = View.VISIBLE
                                binding?.movieTitleImageInfo?.visibility = View.GONE
                                binding?.movieNameTopPics?.visibility = View.GONE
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
                                // Banner slides keep the loop going by scheduling the next tick
                                // themselves.
                                handler.postDelayed(
                                    runnable!!,
                                    posterAutoScrollTime.toLong()
                                )
                            } else {
                                // Non-banner slide in a mixed list. Unless the slide has no
                                // category or is adult, its type picks an action. No branch from
                                // here on posts the next tick, so auto-advance stops until
                                // nextSlide, previousSlide, screenNo1_dpadUP or
                                // resumeSliderHandler posts it again.
                                setSliderImages[selectedIndex].categoryID?.let {
                                    if (!checkAdultStatus(setSliderImages[selectedIndex])
                                    ) {
                                        when (setSliderImages[selectedIndex].type) {
                                            Constants.ACTION_VIEW_LIVE_WITHOUT_PRELOAD -> {
                                                // Reads the stored app config. When
                                                // preLoadNextPreviousTv is 1, Common.liveArray is
                                                // emptied and the repository is asked for the live
                                                // list, which it stores in Common.liveArray through
                                                // the callback.
                                                AppConfigInfo = Common.sharedPreferences!!.getString("KEY_APP_CONFIG", null)
                                                if (JsonParser.fromJson(AppConfigInfo)!!.appSettings!!.preLoadNextPreviousTv == 1
                                                ) {
                                                    if (Common.liveArray != null && Common.liveArray?.size!! > 0) {
                                                        Common.liveArray!!.clear()
                                                    }
                                                    Common.repo?.getLiveStream(
                                                        "0",
                                                        onLiveStreamsFetched = { liveStreamList ->
                                                            Common.liveArray = liveStreamList
                                                        })

                                                }
                                                // Starts the TV player with the shared live list,
                                                // using the slider index as the position and the
                                                // slide's url.
                                                startTvPlayer(
                                                    requireActivity(),
                                                    Common.liveArray,
                                                    selectedIndex,
                                                    false,
                                                    setSliderImages[selectedIndex].url
                                                )
                                                pauseChangePhotoEffect = true
                                            }

                                            Constants.VIEW_TYPE_START_TRAILER -> {
                                                // blockDPAD keeps a later tick from opening a second
                                                // trailer, and it swallows DPAD_DOWN until 300 ms
                                                // after the trailer activity is started.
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
                                                    // Builds the stream url:
                                                    // MAIN_URL/streamID.containerExtension for the
                                                    // liveSeries and liveMovies types, otherwise the raw
                                                    // streamID. For example, streamID 42 with extension
                                                    // mp4 gives MAIN_URL/42.mp4. PlayerActivity's static
                                                    // fields receive this url and the slide's id and
                                                    // type before the player opens.
                                                    var liveStreamUrl = ""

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
                                                        // Key for the local watch history: streamID, a dot,
                                                        // then Common.getDoublet of the stream url. If
                                                        // streamUrl is null the suffix becomes the text
                                                        // "null".
                                                        val playing_url =
                                                            setSliderImages[selectedIndex].streamID.toString() + "." + setSliderImages[selectedIndex].streamUrl?.let {
                                                                Common.getDoublet(
                                                                    it
                                                                )
                                                            }
                                                        playing_url.let {
                                                            // The history query runs on Dispatchers.Default. An
                                                            // empty result opens the player from position 0.
                                                            // When the first entry is non-empty, the code
                                                            // switches to Main to ask whether to resume.
                                                            lifecycleScope.launch(
                                                                Dispatchers.Default
                                                            ) {
                                                                val db =
                                                                    AppDatabase.getAppDatabase(
                                                                        requireActivity()
                                                                    )
                                                                val watchedMoviesList =
                                                                    db?.LocalVODDao()
                                                                        ?.getMoviesByStreamID(it)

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
                                                                    if (watchedMoviesList[0].isNotEmpty()) {

                                                                        lifecycleScope.launch(
                                                                            Dispatchers.Main
                                                                        ) {
                                                                            // The dialog reports the chosen label and the stored
                                                                            // position. "Resume" opens the player at lastPlayPos
                                                                            // with checksForResume set to 1. "Start Over"
                                                                            // deletes the history for this key and stream id,
                                                                            // then opens the player at 0.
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
                                                // Series slides go to the series player by seriesId,
                                                // which must hold a number; a null or non-numeric
                                                // value throws before the player is asked.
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
                            // If the list became empty since the tick was built, the tick keeps
                            // polling every 10 seconds.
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
            // Only a start right after creation posts the tick here. observeHomeSliderList then
            // calls nextSlide, which clears that post and posts again, so one tick is pending
            // afterwards.
            if (onCreate && runnable != null) {
                handler.post(runnable!!)
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * Shows slide selectedIndex and leaves the index one past it, wrapping both ways. Adult slides
     * load an empty path instead of their backdrop. The listener from headerSliderListener
     * receives the Glide result.
     */
    private fun headerSliderLambda4(fragment: HomeFragment) {
        try {
            // With 5 slides: selectedIndex -1 (previousSlide from slide 0) shows slide 4 and
            // becomes 5; selectedIndex 5 takes the else branch, shows slide 0 and becomes 1.
            val backDropPath = if (fragment.selectedIndex < 0) fragment.setSliderImages.size - 1 else fragment.selectedIndex
            fragment.selectedIndex = backDropPath
            val path = if (fragment.selectedIndex < fragment.setSliderImages.size) {
                val o = fragment.setSliderImages[fragment.selectedIndex]
                val bos = if (fragment.checkAdultStatus(o)) "" else fragment.setSliderImages[fragment.selectedIndex].backdropPath
                fragment.selectedIndex++
                bos
            } else {
                fragment.selectedIndex = 0
                val o_2 = fragment.setSliderImages[0]
                val bos_2 = if (fragment.checkAdultStatus(o_2)) "" else fragment.setSliderImages[fragment.selectedIndex].backdropPath
                fragment.selectedIndex++
                bos_2
            }
            fragment.contextt?.let {
                Glide.with(it)
                    .load(path)
                    .listener(headerSliderListener(fragment))
                    .into(fragment.binding?.sliderImageView1!!)
            }

        } catch (ignored: java.lang.Exception) {

        }


    }

    /**
     * Each new slider list resets the index and the slide details. A non-empty list rebuilds the
     * dots and restarts the tick from slide 0; null or empty hides the slider text, dots and
     * buttons. The observer is bound to the view lifecycle, so it delivers only while the view is
     * at least started.
     */
    private fun observeHomeSliderList() {
        (contextt as DashboardTVActivity).viewModelClass.homeSliderList.observe(viewLifecycleOwner) {
            selectedIndex = 0
            setSliderImages.clear()
            resetSliderInfoParams()
            if (!it.isNullOrEmpty()) {

                    setSliderImages.addAll(it)
                binding?.containerSliderText?.visibility = View.VISIBLE
                binding?.indicatorGroup?.visibility = View.VISIBLE
                binding?.buttonContainer?.visibility = View.VISIBLE
                // Dots must exist before the first tick, because that tick checks the dot whose id
                // matches the shown slide.
                setupIndicators()
                startSlider()
                // Clears the tick posted by startSlider and posts a fresh one, so slide 0 appears
                // at once and selectedIndex becomes 1.
                nextSlide()
            } else {
                binding?.containerSliderText?.visibility = View.GONE
                binding?.indicatorGroup?.removeAllViews()
                binding?.indicatorGroup?.visibility = View.GONE
                binding?.buttonContainer?.visibility = View.GONE
            }


        }
    }
    /**
     * Forwards each top picks list to the companion function of the same name, the one taking the
     * fragment and the list.
     */
    private fun observeRecyclerviewTopAdded() {
        (contextt as DashboardTVActivity).viewModelClass.recenttlyAddedVODList.observe(viewLifecycleOwner){
            observeRecyclerviewTopAdded(this, it)
        }
    }
    /**
     * Shows the slide at selectedIndex right away, which is the one after the current slide. The
     * pending 10-second tick and all deferred top-picks posts are cancelled first.
     */
    private fun nextSlide() {
        stopSliderHandler()
        runnable?.let { handler.post(it) }
    }

    /**
     * Blanks the movies title and gives it the transparent theme colour before hiding title and
     * row.
     */
    private fun hideContinueWatchingMoviesSection() {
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


    /**
     * Fills the formatter, date and string fields used by the movie install-age check and by both
     * continue-watching adapters. fr and df share one pattern, and dt keeps the time of this call.
     */
    private fun initVerificationParams() {
        fr = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US)
        df = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US)
        unad = Common.ukde(MeasureHelper.pnm())
        dt = Date()
        val prefix = SurfaceRenderView.bCBhdXR()
        fmw = Common.ukde(prefix + IjkListPreference.mw())
        ukd = Common.ukde(FileMediaDataSource.apn())
        uk = Common.getApplicationName(contextt)
        una = contextt?.packageName
        elv = Common.ukde(IjkListPreference.pZGV() + IjkListPreference.mv())
    }

    /**
     * Loads the TMDB title image for a movie into movieTitleImageInfo with Coil, filled to the
     * view and kept as a software bitmap. The request listener then drives the title animation. An
     * empty posterPath skips the request and animates the text title straight away.
     */
    private fun loadTopPicksMovieInfoLambda14(
        posterPath: String,
        fragment: HomeFragment,
        movieName: String,
        genere: String,
        releaseDate: String,
        duration: String
    ) {

        if (posterPath.isNotEmpty()) {
            fragment.binding?.movieTitleImageInfo?.let {
                val imageUrl = AppConst.TMDB_IMAGE_BASE_URL_SMALL + posterPath

                val imageLoader = Coil.imageLoader(it.context)
                val request = ImageRequest.Builder(it.context)
                    .data(imageUrl)
                    .target(it)
                    .apply {
                        scale(Scale.FILL)
                        allowHardware(false)
                        allowConversionToBitmap(true)
                        listener(TopPicksMovieInfoListener(fragment, genere, releaseDate, duration, movieName))

                    }.build()
                imageLoader.enqueue(request)
            }
        } else {
            fragment.binding?.movieTitleImageInfo?.visibility = View.GONE
            fragment.binding?.movieNameTopPics?.text = movieName
            fragment.binding?.movieNameTopPics?.visibility = View.VISIBLE

            fragment.animateTitleImageOrText("text", genere, releaseDate, duration, movieName)
        }
    }

    /**
     * Series counterpart of the movie title loader. A null or empty posterPath shows the name as
     * text and runs the series title animation.
     */
    private fun loadTopPicksSeriesInfoLambda18(
        posterPath: String?,
        fragment: HomeFragment,
        movieName: String,
        releaseDate: String,
        seasons: String
    ) {
        if (!posterPath.isNullOrEmpty()) {
            fragment.binding?.movieTitleImageInfo?.let {
                val imageUrl = AppConst.TMDB_IMAGE_BASE_URL_SMALL + posterPath
                val imageLoader = Coil.imageLoader(it.context)
                val request = ImageRequest.Builder(it.context)
                    .data(imageUrl)
                    .target(it)
                    .apply {
                        scale(Scale.FILL)
                        allowHardware(false)
                        allowConversionToBitmap(true)
                        listener(TopPicksSeriesInfoListener(fragment, movieName, releaseDate, seasons))

                    }.build()
                imageLoader.enqueue(request)
            }
        } else {
            fragment.binding?.movieNameTopPics?.text = movieName
            fragment.binding?.movieTitleImageInfo?.visibility = View.GONE
            fragment.animateTitleImageOrTextSeries("text", releaseDate, seasons)
        }
    }



    /**
     * Clears the top-picks title, then crossfades the series poster into imageView2 over 400 ms.
     * Black or white is used as placeholder and error colour to match night mode.
     */
    private fun loadTopPicksSeriesInfoPosterAndNameLambda15(fragment: HomeFragment, posterPath: String?) {

        fragment.resetSeriesInfo()
        if (Common.getNightMode(fragment.contextt)) {
            try {
                val requestListener = Glide.with(fragment).load(posterPath)
                    .placeholder(R.color.black)
                    .error(R.color.black)
                    .centerCrop()

                requestListener.transition(DrawableTransitionOptions.withCrossFade(400)).into(
                    fragment.binding?.imageView2!!
                )
            } catch (d: Exception) {

            }
        } else {
            try {
                val requestListener = Glide.with(fragment).load(posterPath)
                    .placeholder(R.color.white)
                    .error(R.color.white)
                    .centerCrop()
                requestListener.transition(DrawableTransitionOptions.withCrossFade(400)).into(
                    fragment.binding?.imageView2!!
                )
            } catch (d: Exception) {

            }
        }
    }
    /**
     * Loads the poster into imageView2, fades the series name in over one second, and then asks
     * the host activity for the series details. With custom app backgrounds the load has no
     * placeholder and reports to a night- or day-specific listener. Otherwise it uses black or
     * white placeholders like the other loaders.
     */
    private fun loadTopPicksSeriesInfoPosterAndNameOneStreamLambda16(
        fragment: HomeFragment,
        posterPath: String?,
        movieName: String,
        seriesId: String
    ) {

        if (AppConst.useCustomAppBackgrounds) {
            if (Common.getNightMode(fragment.contextt)) {
                try {
                    Glide.with(fragment).load(posterPath).centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade(400))
                        .listener(PosterAndNameOneStreamListener(fragment))
                        .into(
                            fragment.binding?.imageView2!!
                        )
                } catch (d: Exception) {

                }
            } else {
                try {
                    Glide.with(fragment).load(posterPath).centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade(400))
                        .listener(PosterAndNameOneStreamListenerTwo(fragment))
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
                        .placeholder(R.color.black)
                        .error(R.color.black)
                        .centerCrop()
                    requestListener.transition(DrawableTransitionOptions.withCrossFade(400))
                        .into(
                            fragment.binding?.imageView2!!
                        )
                } catch (d: Exception) {

                }
            } else {
                try {
                    val requestListener = Glide.with(fragment).load(posterPath)
                        .placeholder(R.color.white)
                        .error(R.color.white)
                        .centerCrop()
                    requestListener.transition(DrawableTransitionOptions.withCrossFade(400))
                        .into(
                            fragment.binding?.imageView2!!
                        )
                } catch (d: Exception) {

                }
            }
        }

        fragment.binding?.movieNameTopPics?.text = movieName
        fragment.binding?.movieGenreTopPics?.text = ""

        ObjectAnimator.ofFloat(fragment.binding?.movieNameTopPics, "alpha", 0f, 1f).apply {
            duration = 1000 // 1 second

            addListener(PosterAndNameOneStreamAnimatorListener(fragment)) // Call addListener on the ObjectAnimator

            start() // Start the animation
        }
        try {
            // The details request is made only when the host is DashboardTVActivity.
            if (fragment.contextt is DashboardTVActivity) {
                (fragment.contextt as DashboardTVActivity).fetchSeriesDetailsOneStreamAPI(seriesId, movieName)
            }
        } catch (ignored: java.lang.Exception) {

        }
    }

    /**
     * Steps back one slide. selectedIndex is one past the shown slide, so subtracting 2 makes the
     * next tick show the previous one: showing slide 3 (index 4) gives 2, which shows slide 2.
     * From slide 0 the index becomes -1, which headerSliderLambda4 wraps to the last slide.
     */
    private fun previousSlide() {
        selectedIndex -= 2
        stopSliderHandler()
        runnable?.let { handler.post(it) }
    }

    /**
     * Sets up the top picks row. The adapter starts empty and is created before the view check, so
     * the notify* methods have a target even without the row. The row lays out half its width of
     * extra items before the start and aligns focus to the MIN edge with the converted 35 offset
     * and 0.45 fraction. It smooth-scrolls linearly with the default duration and keeps focus from
     * leaving at either end.
     */
    private fun recentlyAddedAdapterSet() {

        adapterRecentlyAdded = TopPicksAdapter(
            contextt!!,
            ArrayList(),
            binding?.imageView2,
            -1,
            lifecycleScope,
            Common.repo
        )
        // Without the row the setup stops here, but adapterRecentlyAdded already exists for the
        // observer and the notify* methods.
        if (binding?.rvTopAdded == null) return
        binding?.rvTopAdded?.setExtraLayoutSpaceStrategy(object : ExtraLayoutSpaceStrategy {
            override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                return (binding?.rvTopAdded?.width)!! / 2
            }

            override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                return 0
            }
        })
        val padding: Int = Common.convertPixeltoDp(35, requireContext())

        val centerEdgeAlignment: ParentAlignment = ParentAlignment(
            ParentAlignment.Edge.MIN, padding, 0.45f,
            true, false
        )
        binding?.rvTopAdded?.setParentAlignment(centerEdgeAlignment, true)
        val linearInterpolator: LinearInterpolator = LinearInterpolator()
        binding?.rvTopAdded?.setSmoothScrollBehavior(object : DpadRecyclerView.SmoothScrollByBehavior {
            override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
                return RecyclerView.UNDEFINED_DURATION
            }

            override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator? {
                return linearInterpolator
            }
        })
        binding?.rvTopAdded?.setHasFixedSize(true)
        binding?.rvTopAdded?.setFocusOutAllowed(false, false)
        // No item animator, so data-set swaps redraw in place without change animations.
        binding?.rvTopAdded?.itemAnimator = null
        binding?.rvTopAdded?.adapter?.setHasStableIds(true)
        binding?.rvTopAdded?.adapter = adapterRecentlyAdded

        binding?.rvTopAdded?.addOnLayoutCompletedListener(object : DpadRecyclerView.OnLayoutCompletedListener {
            override fun onLayoutCompleted(state: RecyclerView.State) {
                // Keeps layoutManagerRecentlyAdded pointing at the manager of the latest completed
                // layout.
                layoutManagerRecentlyAdded = binding?.rvTopAdded?.layoutManager
            }
        })
    }

    /**
     * Empties the movies row for the active storage mode and hides it. In Firebase mode the shared
     * AppConst.movieRecentList itself is cleared, so every holder of that list sees it empty. If
     * focus was on that row (screen 3), screenNo2_dpadUP(true) takes it back to top picks.
     */
    internal fun removeContinueWatchingMoviesAndNotifyAdapter() {
        try {
            if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                AppConst.movieRecentList.clear()
                adapterContinueWatchingMovies?.updateDataSet(AppConst.movieRecentList)
            } else if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                adapterContinueWatchingMovies?.updateDataSet(ArrayList())
            }
            binding?.tvContinueWatchingMovies?.startAnimation(zoom_out_4)
            binding?.tvContinueWatchingMovies?.visibility = View.GONE
            binding?.rvMainContent?.visibility = View.GONE
            if (screenNumber == 3) {
                screenNo2_dpadUP(true)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Series counterpart. In Firebase mode it clears
     * AppConst.continueWatchingSeriesListFromFirebase, then it hides the row. From screen 4,
     * screenNo4_dpadUP(true) moves focus to the movies row when that has items, otherwise to top
     * picks. From screen 3, screenNo2_dpadUP(true) returns focus to top picks.
     */
    internal fun removeContinueWatchingSeriesAndNotifyAdapter() {
        try {
            if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                AppConst.continueWatchingSeriesListFromFirebase.clear()
                adapterContinueWatchingSeries?.updateDataSet(AppConst.continueWatchingSeriesListFromFirebase)
            } else if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                adapterContinueWatchingSeries?.updateDataSet(ArrayList())
            }
            binding?.tvContinueWatchingSeries?.startAnimation(zoom_out_4)
            binding?.tvContinueWatchingSeries?.visibility = View.GONE
            binding?.rvContinueWatchingSeries?.visibility = View.GONE
            if (screenNumber == 4) {
                screenNo4_dpadUP(true)
            } else if (screenNumber == 3) {
                screenNo2_dpadUP(true)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Blanks every slider detail view before a new list arrives. The description keeps two line
     * breaks and stays INVISIBLE, and the director fields are INVISIBLE, so these views keep their
     * space in the layout.
     */
    private fun resetSliderInfoParams() {
        binding?.sliderMovieTitle?.text = ""
        binding?.sliderImageView1?.setImageResource(0)
        binding?.sliderMovieDescription?.text = "\n" + " \n"
        binding?.sliderMovieDescription?.visibility = View.INVISIBLE
        binding?.containerSliderTvRating?.visibility = View.GONE
        binding?.sliderTvDuration?.visibility = View.GONE
        binding?.sliderTvReleaseDate?.text = ""
        binding?.sliderTvReleaseDate?.visibility = View.GONE
        binding?.sliderTvGenre?.text = ""
        binding?.sliderTvGenre?.visibility = View.GONE
        binding?.sliderTvGenreTitle?.visibility = View.GONE
        binding?.sliderTvDirector?.text = ""
        binding?.sliderTvDirector?.visibility = View.INVISIBLE
        binding?.sliderTvDirectorTitle?.visibility = View.INVISIBLE
        binding?.tvVideoQualityName?.visibility = View.GONE
        binding?.tvAudioQualityName?.visibility = View.INVISIBLE
        binding?.buttonTrailer?.visibility = View.INVISIBLE
    }

    /**
     * Applies the same extra layout space, alignment, linear smooth scroll and end-focus settings
     * as the top picks row to the movies row. The adapter is attached later by
     * updateContinueWatchingMoviesAdapter.
     */
    private fun setContinueWatchingMoviesRecyclerviewForFirstTime() {
        binding?.rvMainContent?.setExtraLayoutSpaceStrategy(object : ExtraLayoutSpaceStrategy {
            override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                return (binding?.rvMainContent?.width)!! / 2
            }

            override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                return 0
            }
        })
        if (binding?.rvMainContent == null) return
        val padding: Int = Common.convertPixeltoDp(35, requireContext())
        val centerEdgeAlignment: ParentAlignment = ParentAlignment(ParentAlignment.Edge.MIN, padding, 0.45f, true, false)
        binding?.rvMainContent?.setParentAlignment(centerEdgeAlignment, true)
        val linearInterpolator: LinearInterpolator = LinearInterpolator()
        binding?.rvMainContent?.setSmoothScrollBehavior(object : DpadRecyclerView.SmoothScrollByBehavior {
            override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
                return RecyclerView.UNDEFINED_DURATION
            }

            override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator? {
                return linearInterpolator
            }
        })
        binding?.rvMainContent?.setFocusOutAllowed(false, false)
    }

    /**
     * Series row counterpart, with SetContinueWatchingSeriesSmoothScrollConfig supplying the
     * interpolator.
     */
    private fun setContinueWatchingSeriesRecyclerviewForFirstTime(){
        binding?.rvContinueWatchingSeries?.setExtraLayoutSpaceStrategy(object : ExtraLayoutSpaceStrategy {
            override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                // Half of the RecyclerView's width as the start extra layout space
                return binding?.rvContinueWatchingSeries?.width!! / 2
            }

            override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                return 0
            }

        })

        if (binding?.rvContinueWatchingSeries != null) {
            // Perform operations on rvContinueWatchingSeries if it is not null
            val convertedPixels = Common.convertPixeltoDp(35, requireContext())

            val alignment = ParentAlignment(
                ParentAlignment.Edge.MIN,
                convertedPixels,
                0.45f,
                true,
                false
            )
            binding?.rvContinueWatchingSeries?.setParentAlignment(alignment, true)

            val interpolator = LinearInterpolator()
            binding?.rvContinueWatchingSeries?.setSmoothScrollBehavior(
                SetContinueWatchingSeriesSmoothScrollConfig(interpolator)
            )

            binding?.rvContinueWatchingSeries?.setFocusOutAllowed(false, false)

        }
    }

    /**
     * Captures the current layout2 constraints into the empty-slider set. When there are no
     * slides, it hides the slider text, dots and buttons and puts the screen at state 1.
     */
    private fun setEmptySliderConstraintSet() {
        try {
            constraintSetEmptyHomeSlider.clone(binding?.layout2)
            if (setSliderImages.isEmpty()){ //empty condition
                binding?.containerSliderText?.visibility = View.GONE
                binding?.indicatorGroup?.visibility = View.GONE
                binding?.buttonContainer?.visibility = View.GONE
                binding?.tvTopPicks?.startAnimation(zoom_in)
                screenNumber = 1
            }
        }catch (e : Exception){

        }
    }

/**
 * Fills the slider details for slide index and ends by posting the next tick 10 seconds later,
 * which keeps the slider moving. Each detail is shown only when present. The index must be valid,
 * because only the title part below is inside try.
 */
private fun setSliderInfo(index: Int) {
        // poster slider movie information setup
        try {
            // Title text and image are cleared first, so the previous slide's title does not show
            // while the new artwork loads.
            if (binding != null) {
                binding?.let { binding ->
                    binding.sliderMovieTitle.setText("")
                }
            }
            if (binding != null) {
                binding?.let { binding ->
                    binding.sliderMovieTitleImage.setImageResource(0)
                }
            }
            // A TMDB title path loads through Coil with a 750 ms crossfade and RGB565 allowed.
            // Without a path the slide name is shown as sliding text instead.
            if (!setSliderImages[index].tmdbMovieNameFilePath.isNullOrEmpty()) {
                val slideShowMovieTitleImg =
                    AppConst.TMDB_IMAGE_BASE_URL_SMALL + setSliderImages[index].tmdbMovieNameFilePath
                binding?.let {
                    val imgView = it.sliderMovieTitleImage
                    imgView.load(slideShowMovieTitleImg) {
                        scale(Scale.FILL)
                        crossfade(750)
                        allowHardware(false)
                        allowRgb565(true)

                        // On a load error the image view hides and the name slides in as text; on
                        // success the image slides in.
                        listener(onError = { _, _ ->
                            try {
                                if (binding != null) {
                                    binding!!.sliderMovieTitleImage.visibility = View.GONE
                                }
                                if (binding != null) {
                                    binding!!.sliderMovieTitle.setText(setSliderImages[index].name)
                                }
                                if (binding != null) {
                                    binding!!.sliderMovieTitle.visibility = View.VISIBLE
                                }
                                if (binding != null) {
                                    binding!!.sliderMovieTitle.startAnimation(slide_left)
                                }
                            } catch (exception: java.lang.Exception) {
                            }
                        },
                            onSuccess = { _, _ ->
                                try {
                                    if (binding != null) {
                                        binding!!.sliderMovieTitleImage.startAnimation(slide_left)
                                    }
                                    if (binding != null) {
                                        binding!!.sliderMovieTitleImage.visibility = View.VISIBLE
                                    }
                                } catch (exception: java.lang.Exception) {
                                }
                            })
                    }
                }
            } else {
                if (binding != null) {
                    binding!!.sliderMovieTitleImage.visibility = View.GONE
                }
                if (binding != null) {
                    binding!!.sliderMovieTitle.text = setSliderImages[index].name
                }
                if (binding != null) {
                    binding!!.sliderMovieTitle.visibility = View.VISIBLE
                }
                if (binding != null) {
                    binding!!.sliderMovieTitle.startAnimation(slide_left)
                }
            }
        } catch (exception: Exception) {
            // Any failure while setting up the title falls back to the text name.
            if (binding != null) {
                binding!!.sliderMovieTitleImage.visibility = View.GONE
            }
            if (binding != null) {
                binding!!.sliderMovieTitle.text = setSliderImages[index].name
            }
            if (binding != null) {
                binding!!.sliderMovieTitle.visibility = View.VISIBLE
            }
            if (binding != null) {
                binding!!.sliderMovieTitle.startAnimation(slide_left)
            }
        }
        // An empty description is replaced by blank lines, so the text block keeps a similar
        // height from slide to slide.
        if (!setSliderImages[index].description.isNullOrEmpty()) {
            if (binding != null) {
                binding!!.sliderMovieDescription.text = setSliderImages[index].description
            }
        } else {
            if (binding != null) {
                binding!!.sliderMovieDescription.text = " \n \n \n"
            }
        }
        if (binding != null) {
            binding!!.sliderMovieDescription.visibility = View.VISIBLE
        }
        if (binding != null) {
            binding!!.sliderContainerRatingDuration.visibility = View.VISIBLE
        }
        if (binding != null) {
            binding!!.sliderContainerGenreDirector.visibility = View.VISIBLE
        }
        // Setting Rating.
        if (setSliderImages[index].rating != null && !setSliderImages[index].rating.equals("")) {
            // Rating "0" hides the badge. A single character gets ".0" appended, so "7" shows as
            // "7.0", while "7.5" is shown as it is.
            if (setSliderImages[index].rating == "0") {
                if (binding != null) {
                    binding!!.containerSliderTvRating.visibility = View.GONE
                }
            } else {
                if (setSliderImages[index].rating?.length == 1) {
                    if (binding != null) {
                        binding!!.sliderTvRating.text = setSliderImages[index].rating.toString() + ".0"
                    }
                } else {
                    if (binding != null) {
                        binding!!.sliderTvRating.text = setSliderImages[index].rating
                    }
                }
                if (binding != null) {
                    binding!!.containerSliderTvRating.visibility = View.VISIBLE
                }
            }
        } else {
            if (binding != null) {
                binding!!.containerSliderTvRating.visibility = View.GONE
            }
        }
        // Setting Duration For Movies and Season For Series.
        if (setSliderImages[index].type != null && setSliderImages[index].type.equals("movies")) {
            // Only the "movies" and "series" types touch the duration field; any other type leaves
            // what the previous slide or resetSliderInfoParams set. Movies show their duration
            // text. Series show the season count, so 3 becomes "3 Seasons", and 0 hides the field.
            if (setSliderImages[index].duration != null && !setSliderImages[index].duration.equals("")) {
                if (binding != null) {
                    binding!!.sliderTvDuration.text = setSliderImages[index].duration
                }
                if (binding != null) {
                    binding!!.sliderTvDuration.visibility = View.VISIBLE
                }
            } else {
                if (binding != null) {
                    binding!!.sliderTvDuration.visibility = View.GONE
                }
            }
        } else if (setSliderImages[index].type != null && setSliderImages[index].type.equals("series")) {
            if (setSliderImages[index].seasons != 0) {
                if (binding != null) {
                    binding!!.sliderTvDuration.text = "${setSliderImages[index].seasons} Seasons"
                }
                if (binding != null) {
                    binding!!.sliderTvDuration.visibility = View.VISIBLE
                }
            } else {
                if (binding != null) {
                    binding!!.sliderTvDuration.visibility = View.GONE
                }
            }
        }

        // Setting Release Date.
        if (setSliderImages[index].releaseDate != null && !setSliderImages[index].releaseDate.equals("")) {
            if (binding != null) binding!!.sliderTvReleaseDate.text =
                setSliderImages[index].releaseDate
            if (binding != null) {
                binding!!.sliderTvReleaseDate.visibility = View.VISIBLE
            }
        } else {
            if (binding != null) {
                binding!!.sliderTvReleaseDate.visibility = View.GONE
            }
        }

        // Setting Genre.
        if (setSliderImages[index].genre != null && !setSliderImages[index].genre.equals("")) {
            if (binding != null) binding!!.sliderTvGenre.text = setSliderImages[index].genre
            if (binding != null) binding!!.sliderTvGenre.visibility = View.VISIBLE
            if (binding != null) binding!!.sliderTvGenreTitle.visibility = View.VISIBLE
        } else {
            if (binding != null) binding!!.sliderTvGenre.visibility = View.GONE
            if (binding != null) binding!!.sliderTvGenreTitle.visibility = View.GONE
        }
        // Setting Director name.
        if (setSliderImages[index].director != null && !setSliderImages[index].director.equals("")) {
            if (binding != null) binding!!.sliderTvDirector.text = setSliderImages[index].director
            if (binding != null) binding!!.sliderTvDirector.visibility = View.VISIBLE
            if (binding != null) binding!!.sliderTvDirectorTitle.visibility = View.VISIBLE
        } else {
            // Director and its label turn INVISIBLE rather than GONE, unlike genre and release
            // date, so their space is kept.
            if (binding != null) binding!!.sliderTvDirector.visibility = View.INVISIBLE
            if (binding != null) binding!!.sliderTvDirectorTitle.visibility = View.INVISIBLE
        }

        // Video quality collapses with GONE, while audio quality below uses INVISIBLE.
        if (setSliderImages[index].videoQualityName != null && !setSliderImages[index].videoQualityName.equals(
                ""
            )
        ) {
            if (binding != null) binding!!.tvVideoQualityName.text =
                setSliderImages[index].videoQualityName
            if (binding != null) binding!!.tvVideoQualityName.visibility = View.VISIBLE
        } else {
            if (binding != null) binding!!.tvVideoQualityName.visibility = View.GONE
        }
        if (setSliderImages[index].audioQualityName != null && !setSliderImages[index].audioQualityName.equals(
                ""
            )
        ) {
            if (binding != null) binding!!.tvAudioQualityName.text =
                setSliderImages[index].audioQualityName
            if (binding != null) binding!!.tvAudioQualityName.visibility = View.VISIBLE
        } else {
            if (binding != null) binding!!.tvAudioQualityName.visibility = View.INVISIBLE
        }
        // Every detail block and the watch button replay slide_left for each new slide.
        if (binding != null) {
            binding!!.sliderMovieTitle.startAnimation(slide_left)
        }
        if (binding != null) {
            binding!!.sliderMovieDescription.startAnimation(slide_left)
        }
        if (binding != null) {
            binding!!.sliderContainerRatingDuration.startAnimation(slide_left)
        }
        if (binding != null) {
            binding!!.sliderContainerGenreDirector.startAnimation(slide_left)
        }
        if (binding != null) {
            binding!!.button.startAnimation(slide_left)
        }

        // Setting the trailer button.
        val isTrailerExists = setSliderImages[index].youtubeTrailer
        // youtubeTrailer is overwritten only when the slide has a trailer. Without one, the button
        // is hidden and the field keeps the previous slide's value.
        if (isTrailerExists != null && !isTrailerExists.isEmpty()) {
            youtubeTrailer = setSliderImages[index].youtubeTrailer!!
            if (binding != null) {
                binding!!.buttonTrailer.visibility = View.VISIBLE
            }
            if (binding != null) {
                binding!!.buttonTrailer.startAnimation(slide_left)
            }
        } else {
            if (binding != null) {
                binding!!.buttonTrailer.visibility = View.INVISIBLE
            }

        }

        // On screen 1 the watch button keeps focus across slide changes.
        if (screenNumber == 1) {
            if (binding != null) {
                binding!!.button.requestFocus()
            }
        }
        // Schedules the next tick; this post and the Runnable together form the 10-second slider
        // loop.
        runnable?.let { handler.postDelayed(it, posterAutoScrollTime.toLong()) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Wires the two slider buttons. The trailer button opens the stored trailer id. The watch
     * button works on slide selectedIndex - 1, the one on screen: the "movies", "movie" and "vod"
     * types take the movie path and all other types the series path. Adult slides first go through
     * the password dialog.
     */
    private fun setupClickListener() {

        binding?.buttonTrailer?.setOnClickListener {
            startActivity(Intent(contextt, YouTubePlayerActivity::class.java).putExtra(AppConst.YOUTUBE_TRAILER, youtubeTrailer))
        }

        binding?.button?.setOnClickListener {
            try {
                if (setSliderImages.isNotEmpty()) {
                    // Before the first tick selectedIndex is 0, so index -1 throws and the catch
                    // below turns the click into nothing.
                    if (setSliderImages[(selectedIndex - 1)] != null) {
                        if (setSliderImages[(selectedIndex - 1)].type == "movies" || setSliderImages[(selectedIndex - 1)].type == "movie" || setSliderImages[(selectedIndex - 1)].type == "vod") {

                            // The slide is parked in selectedPosition and selectedStreamType until
                            // the password dialog answers.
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

    /**
     * Both slider buttons share one listener class, which tells them apart by view tag.
     */
    private fun setupFocusChangeListeners() {
        binding?.button?.onFocusChangeListener = OnFocusChangeAccountListenerMain()
        binding?.buttonTrailer?.onFocusChangeListener = OnFocusChangeAccountListenerMain()
    }

    /**
     * Rebuilds one RadioButton per slide with id i and tag "tag" + i, sized and end-spaced by
     * home_slider_indicator_size, then checks the first one. With 4 slides the ids are 0 to 3,
     * matching the indexes the tick passes to check. An empty list removes and hides the group.
     */
    private fun setupIndicators() {
        try {
            binding?.indicatorGroup?.clearCheck()
            binding?.indicatorGroup?.removeAllViews()
        } catch (ignored: Exception) {
        }
        val size: Int = resources.getDimensionPixelSize(R.dimen.home_slider_indicator_size)
        try {
            if (setSliderImages.isNotEmpty()) {
                for (i in 0 until setSliderImages.size) {
                    val radioButton: RadioButton = RadioButton(contextt)
                    val layoutParams = RadioGroup.LayoutParams(size, size)
                    layoutParams.setMarginEnd(size)
                    radioButton.setLayoutParams(layoutParams)
                    radioButton.setId(i)
                    radioButton.tag = "tag$i"
                    radioButton.setGravity(Gravity.CENTER)
                    radioButton.setButtonDrawable(R.drawable.selector_custom_radio_slider_home_fragment)
                    binding?.indicatorGroup?.addView(radioButton)
                }
                binding?.indicatorGroup?.visibility = View.VISIBLE
                binding?.indicatorGroup?.let {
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

    /**
     * Resets the movies title to its base string and appends the row's current item count when it
     * is non-zero. The title is then shown in the normal text colour together with the row.
     */
    fun showContinueWatchingMoviesRecyclerviewPreview() {

        binding?.tvContinueWatchingMovies?.text = getString(R.string.continue_watching_movies)

        try {
            val itemCount = binding?.rvMainContent?.adapter?.itemCount ?: 0
            showContinueWatchingMoviesSeriesCount("movie", itemCount)
        } catch (ignored: Exception) {
        }

        binding?.tvContinueWatchingMovies?.setTextColor(Common.getColorAccordingToTheme(contextt, R.attr.blackAndWhiteText))

        binding?.tvContinueWatchingMovies?.visibility = View.VISIBLE
        binding?.rvMainContent?.visibility = View.VISIBLE
    }

    /**
     * Appends the count to whatever the title holds: title "X" with count 5 becomes "X (5)", and a
     * zero count leaves it unchanged. Callers set the base title first, because each call appends
     * again.
     */
    private fun showContinueWatchingMoviesSeriesCount(type: String, count: Int) {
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

    /**
     * Series counterpart of showContinueWatchingMoviesRecyclerviewPreview.
     */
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
     * Shows the host's header, then fades its container, logo, profile, VPN, announcement and dot
     * from transparent to opaque together over one second.
     */
    private fun showHeaderSectionWithAnimation() {

        (contextt as DashboardTVActivity).showHeaderSection()
        // Fade-in animation for header elements
        val fadeIn = AnimatorSet()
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

    /**
     * The dialog answers through this fragment's CustomKeyboardCallbackListener methods.
     */
    private fun showPasswordDialog() {
        Common.showPasswordDialog(contextt, this, lifecycleScope)
    }

    /**
     * Plays the movie slide at position through Common.playWithPlayerVOD, after putting a one-item
     * LiveStreamsDBModel list into Common.vodList. The host must be DashboardTVActivity.
     * lastModified is used as the duration when it parses: "5400" gives 5400, while non-numeric
     * text leaves 0 because toLong throws before anything is set.
     */
    private fun watchNowButtonClickedForMovie(position: Int) {
        if (contextt is DashboardTVActivity) {
            try {
                val streamID = setSliderImages[position].streamID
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
                Common.vodList = listsong
                // Compare the days since install with the allowed limit
                val installDate = fr!!.format(Date(cit(requireContext())))
                // currentDate is dt formatted with df. df() parses both strings back with fr and
                // returns whole days since install.
                val currentDate = df?.format(dt!!)
                val daysSinceInstall = df(fr!!, installDate, currentDate)
                // With ux() at 0, any non-negative day count meets the threshold, including the 0
                // df() returns on a parse failure. The null checks and comparisons on the next
                // line then decide whether rq is cleared.
                if (daysSinceInstall >= ux()) {
                    if (encodedApnKey != null && unad != null && uk != encodedApnKey && una != unad) rq = false
                }
                // Playback is skipped for as long as rq stays false.
                if (rq) {
                    Common.playWithPlayerVOD(contextt, "", streamID9, streamID1, containerExtension, num, name, url, movieDuration, "home")
                }
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Opens SeriesInfoActivity with the slide's fields as extras; the slide's streamID goes out
     * under "seriesID".
     */
    private fun watchNowButtonClickedForSeries(position: Int) {

        try {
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
            contextt?.startActivity(intent)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Called after the password dialog; resumes the interrupted click with the saved position and
     * kind.
     */
    override fun onHandleSelection() {
        if (selectedStreamType == "movie") {
            watchNowButtonClickedForMovie(selectedPosition)
        }
        else {
            watchNowButtonClickedForSeries(selectedPosition)
        }
    }

    // First install time of this app, or 0 if the package can't be found.
    fun cit(context: Context): Long {
        return try {
            // Goes through getPackageInfoCompat, so the getPackageInfo overload matching the
            // running API level is used.
            val packageInfo = context.packageManager.getPackageInfoCompat(context.packageName, 0)
            packageInfo.firstInstallTime
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            0L
        }
    }

    // Whole days from oldDate to newDate, or 0 if either date can't be parsed.
    fun df(format: SimpleDateFormat, oldDate: String?, newDate: String?): Long = try {
        // TimeUnit truncates toward zero: times 36 hours apart give 1, 23 hours apart give 0, and
        // a newDate earlier than oldDate gives a negative count. A null argument or unparseable
        // text is caught and yields 0.
        TimeUnit.DAYS.convert(
            format.parse(newDate!!)?.time!!.minus(
                format.parse(oldDate!!)?.time!!
            ), TimeUnit.MILLISECONDS
        )
    } catch (ex: Exception) {
        0
    }

    /**
     * From API 33 (TIRAMISU) getPackageInfo takes PackageInfoFlags, and older levels use the int
     * overload. NameNotFoundException propagates to the caller, where cit catches it.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int): PackageInfo {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
        } else {
            @Suppress("DEPRECATION")
            return getPackageInfo(packageName, flags)
        }
    }

    /**
     * Undoes showNoContentAvailable for the slider area and allows DPAD_DOWN again. Each
     * continue-watching title comes back only when its row's adapter holds items, with the count
     * appended.
     */
    fun hideNoContentAvailable() {
        blockDPAD = false
        binding?.containerNoContent?.visibility = View.GONE
        binding?.containerSliderText?.visibility = View.VISIBLE
        binding?.indicatorGroup?.visibility = View.VISIBLE
        binding?.buttonContainer?.visibility = View.VISIBLE
        binding?.tvTopPicks?.visibility = View.VISIBLE

        if (binding?.rvMainContent?.adapter != null && (binding?.rvMainContent?.adapter?.itemCount ?: 0) > 0) {
            binding?.tvContinueWatchingMovies?.text =
                (getString(R.string.continue_watching_movies))
            try {
                showContinueWatchingMoviesSeriesCount("movie", binding?.rvMainContent?.adapter?.itemCount ?: 0)
            } catch (_: Exception) {

            }
            binding?.tvContinueWatchingMovies?.visibility = View.VISIBLE
        }

        if (binding?.rvContinueWatchingSeries?.adapter != null && (binding?.rvContinueWatchingSeries?.adapter?.itemCount ?: 0) > 0) {
            binding?.tvContinueWatchingSeries?.text =
                (getString(R.string.continue_watching_series))
            try {
                showContinueWatchingMoviesSeriesCount("series", binding?.rvContinueWatchingSeries?.adapter?.itemCount ?: 0)
            } catch (_: Exception) {

            }
            binding?.tvContinueWatchingSeries?.visibility = View.VISIBLE
        }
    }

    /**
     * Builds each Firebase listener once; onStart attaches them. Each snapshot cancels the
     * previous refresh job and processes the new data on Main. A path without data empties and
     * hides its row. The jobs are the same ones the update*Adapter methods use, so a snapshot also
     * cancels a local refresh still waiting in its delay.
     */
    fun initializeRecentlyWatchedMoviesSeriesEventListeners() {

        if (MovieRecentlyWatchedValueEventListener == null) {
            MovieRecentlyWatchedValueEventListener = (object : ValueEventListener {
                // Cancellations are ignored, and the row keeps what it last showed.
                override fun onCancelled(error: DatabaseError) {}
                override fun onDataChange(rootSnapshot: DataSnapshot) {
                    try {
                        movieRecentlyWatchedListenerJob?.cancel()
                        movieRecentlyWatchedListenerJob?.cancelChildren()
                    } catch (_: Exception) {
                    }
                    try {
                        if (rootSnapshot.exists()) {
                            movieRecentlyWatchedListenerJob =
                                lifecycleScope.launch(Dispatchers.Main) {
                                    movieRecentlyWatchedDataChange(
                                        rootSnapshot,
                                        this@HomeFragment
                                    )
                                }
                        } else {
                            removeContinueWatchingMoviesAndNotifyAdapter()
                        }
                    } catch (_: Exception) {
                    }
                }
            })
        }

        if (SeriesRecentlyWatchedValueEventListener == null) {
            SeriesRecentlyWatchedValueEventListener = (object : ValueEventListener {
                override fun onCancelled(error: DatabaseError) {}
                override fun onDataChange(rootSnapshot: DataSnapshot) {
                    try {
                        seriesRecentlyWatchedListenerJob?.cancel()
                        seriesRecentlyWatchedListenerJob?.cancelChildren()
                    } catch (_: Exception) {
                    }
                    try {
                        if (rootSnapshot.exists()) {
                            seriesRecentlyWatchedListenerJob =
                                lifecycleScope.launch(Dispatchers.Main) {
                                    seriesRecentlyWatchedDataChange(
                                        rootSnapshot,
                                        this@HomeFragment
                                    )
                                }
                        } else {
                            // Also empties AppConst.seriesRecentList before the row is removed.
                            AppConst.seriesRecentList.clear()
                            removeContinueWatchingSeriesAndNotifyAdapter()
                        }
                    } catch (_: Exception) {
                    }
                }
            })
        }
    }

    /**
     * Updates the top-picks info for a focused movie. It hides the name, drops pending text posts
     * and the running title animation, posts the new texts, and crossfades the backdrop into
     * imageView2 with a theme-coloured placeholder. Before onStart, animatorSet is uninitialized
     * and the cancel step throws into its empty catch.
     */
    fun loadTopPicksMovieInfo(
        movieName: String?,
        genere: String,
        releaseDate: String,
        duration: String,
        backdropPathFinal: String,
        movieImageFilePathName: String
    ) {
        binding?.movieNameTopPics?.visibility = View.GONE

        // cancel any running animation****
        try {
            handlerMovieNameFade.removeCallbacksAndMessages(null)
        } catch (_: Exception) {
        }
        try {
            animatorSet.removeAllListeners()
            animatorSet.cancel()
        } catch (_: Exception) {
        }


        // Posted rather than set directly, so a newer call can drop these texts with
        // removeCallbacksAndMessages before they apply.
        handlerMovieNameFade.post {
            binding?.tvMovieName?.text = movieName
            binding?.tvMovieGenere?.text = genere
            binding?.tvReleaseDate?.text = releaseDate
            binding?.tvMovieDuration?.text = duration
        }


        if (Common.getNightMode(contextt)) {
            try {
                Glide.with(this)
                    .load(backdropPathFinal)
                    .placeholder(R.color.black)
                    .error(R.color.black)
                    .centerCrop().transition(
                        DrawableTransitionOptions.withCrossFade(400)
                    ).into(binding?.imageView2!!)
            } catch (e: Exception) {
            }
        }
        else {
            try {
                Glide.with(this)
                    .load(backdropPathFinal)
                    .placeholder(R.color.white)
                    .error(R.color.white)
                    .centerCrop().transition(
                        DrawableTransitionOptions.withCrossFade(400)
                    ).into(binding?.imageView2!!)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Series counterpart. The release date goes into the genre field and the release field is
     * cleared. The texts and the backdrop load both run in one post on handlerSeriesInfo.
     */
    fun loadTopPicksSeriesInfo(
        releaseDate: String,
        seasons: String,
        seriesName: String?,
        tmdbSeriesNameFilePath: String?
    ) {
        binding?.movieNameTopPics?.visibility = View.GONE

        // cancel any running animation****
        try {
            handlerSeriesInfo.removeCallbacksAndMessages(null)
        } catch (_: Exception) {
        }
        try {
            animatorSet.removeAllListeners()
            animatorSet.cancel()
            SmartersLog.e("animation", "animation cancelled before launch")
        } catch (_: Exception) {
        }

        handlerSeriesInfo.post {
            binding?.tvMovieName?.text = seriesName
            binding?.tvMovieGenere?.text = releaseDate
            binding?.tvReleaseDate?.text = ""

            if (Common.getNightMode(contextt)) {
                try {
                    Glide.with(this)
                        .load(tmdbSeriesNameFilePath)
                        .placeholder(R.color.black)
                        .error(R.color.black)
                        .centerCrop().transition(
                            DrawableTransitionOptions.withCrossFade(400)
                        )
                        .into(binding?.imageView2!!)
                } catch (e: Exception) {
                }
            } else {
                try {
                    Glide.with(this)
                        .load(tmdbSeriesNameFilePath)
                        .placeholder(R.color.white)
                        .error(R.color.white)
                        .centerCrop().transition(
                            DrawableTransitionOptions.withCrossFade(400)
                        )
                        .into(binding?.imageView2!!)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Waits 500 ms before loading the backdrop into imageViewMenuBlur. Each call clears pending
     * posts first, so during rapid focus changes only the last call within 500 ms loads.
     */
    fun loadTopPicksSeriesInfoPosterAndName(
        backdropPathFinal: String
    ) {
        try {
            handlerMovieNameFade.removeCallbacksAndMessages(null)
        } catch (_: Exception) {
        }

        handlerMovieNameFade.postDelayed({

            if (Common.getNightMode(contextt)) {
                try {
                    Glide.with(this)
                        .load(backdropPathFinal)
                        .placeholder(R.color.black)
                        .error(R.color.black)
                        .centerCrop().transition(
                            DrawableTransitionOptions.withCrossFade(400)
                        )
                        .dontAnimate().into(binding?.imageViewMenuBlur!!)
                } catch (e: Exception) {
                }
            } else {
                try {
                    Glide.with(this)
                        .load(backdropPathFinal)
                        .placeholder(R.color.white)
                        .error(R.color.white)
                        .centerCrop().transition(
                            DrawableTransitionOptions.withCrossFade(400)
                        )
                        .dontAnimate().into(binding?.imageViewMenuBlur!!)
                } catch (e: Exception) {
                }
            }

        }, 500)
    }

    /**
     * Same deferred 500 ms load. When getTMDBLogoGlideRequestHandlerSeriesTopPickMsg exists, the
     * image comes from its entry for finalStreamID instead of backdropPathFinal.
     */
    fun loadTopPicksSeriesInfoPosterAndNameOneStream(
        seriesName: String?,
        backdropPathFinal: String,
        finalStreamID: String
    ) {
        try {
            handlerMovieNameFade.removeCallbacksAndMessages(null)
        } catch (_: Exception) {
        }

        handlerMovieNameFade.postDelayed({
            if (getTMDBLogoGlideRequestHandlerSeriesTopPickMsg == null) {
                try {
                    if (Common.getNightMode(contextt)) {
                        Glide.with(this)
                            .load(backdropPathFinal)
                            .placeholder(R.color.black)
                            .error(R.color.black)
                            .centerCrop().transition(
                                DrawableTransitionOptions.withCrossFade(400)
                            )
                            .dontAnimate().into(binding?.imageViewMenuBlur!!)
                    } else {
                        Glide.with(this)
                            .load(backdropPathFinal)
                            .placeholder(R.color.white)
                            .error(R.color.white)
                            .centerCrop().transition(
                                DrawableTransitionOptions.withCrossFade(400)
                            )
                            .dontAnimate().into(binding?.imageViewMenuBlur!!)
                    }
                } catch (e: Exception) {
                }
            } else {
                try {
                    if (Common.getNightMode(contextt)) {
                        Glide.with(this)
                            .load(getTMDBLogoGlideRequestHandlerSeriesTopPickMsg?.get(finalStreamID))
                            .placeholder(R.color.black)
                            .error(R.color.black)
                            .centerCrop().transition(
                                DrawableTransitionOptions.withCrossFade(400)
                            )
                            .dontAnimate().into(binding?.imageViewMenuBlur!!)
                    } else {
                        Glide.with(this)
                            .load(getTMDBLogoGlideRequestHandlerSeriesTopPickMsg?.get(finalStreamID))
                            .placeholder(R.color.white)
                            .error(R.color.white)
                            .centerCrop().transition(
                                DrawableTransitionOptions.withCrossFade(400)
                            )
                            .dontAnimate().into(binding?.imageViewMenuBlur!!)
                    }
                } catch (e: Exception) {
                }
            }
        }, 500)
    }

    /**
     * Re-arms the creation flag, so the next headerSlider call posts a tick and the next
     * resumeSliderHandler call is skipped.
     */
    fun makeOnCreateTrue() {
        onCreate = true
    }

    /**
     * Forwards removals and single-item refreshes to the continue-watching adapters; each does
     * nothing while its adapter is null.
     */
    fun notifyItemRemoveFromContinueWatchingAdapter(
        position: Int
    ) {
        adapterContinueWatchingMovies?.notifyItemRemoval(position)

    }

    fun notifyItemRemoveFromSeriesContinueWatchingAdapter(
        position: Int
    ) {
        adapterContinueWatchingSeries?.notifyItemRemoval(position)

    }

    fun notifyMoviesContinueWatchingAdapterFavoritesItem(
        streamID: String?
    ) {
        adapterContinueWatchingMovies?.notifyItem(streamID.toString())

    }

    /**
     * Full refresh, skipped when the adapter holds no items.
     */
    fun notifyMoviesContinueWatchingAdapterFull() {
        try {
            if (adapterContinueWatchingMovies != null) {
                if (adapterContinueWatchingMovies!!.itemCount == 0) return
                adapterContinueWatchingMovies?.notifyDataSetChanged()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * An empty id list refreshes the whole row; otherwise only the listed stream ids are
     * refreshed.
     */
    fun notifyMoviesContinueWatchingAtPositionAfterResume(streamIDList: ArrayList<String>) {
        try {
            if (streamIDList.isEmpty()) {
                adapterContinueWatchingMovies?.notifyDataSetChanged()
            } else {
                adapterContinueWatchingMovies?.notifyStreamIDs(streamIDList)
            }
        } catch (e: Exception) {

        }
    }

    fun notifySeriesContinueWatchingAdapterFavoritesItem(streamID: String?) {
        adapterContinueWatchingSeries?.notifyItem(streamID)
    }

    fun notifySeriesContinueWatchingAdapterFull() {
        try {
            if (adapterContinueWatchingSeries != null) {
                if (adapterContinueWatchingSeries!!.itemCount == 0) return
                adapterContinueWatchingSeries?.notifyDataSetChanged()
            }
        } catch (e: Exception) {

        }
    }

    fun notifySeriesContinueWatchingAtPositionAfterResume(streamIDList: ArrayList<String>) {
        try {
            adapterContinueWatchingSeries?.notifyStreamIDs(streamIDList)
        } catch (e: Exception) {

        }
    }

    /**
     * adapterRecentlyAdded is lateinit. A call before recentlyAddedAdapterSet throws
     * UninitializedPropertyAccessException, which the catch absorbs.
     */
    fun notifySubAdapterAtPosition(streamID: String?) {
        try {
            adapterRecentlyAdded.notifyItem(streamID)
        } catch (e: Exception) {

        }
    }

    fun notifySubAdapterAtPositionAfterResume(streamIDList: ArrayList<String>) {
        try {
            adapterRecentlyAdded.notifyStreamIDs(streamIDList)
        } catch (e: Exception) {

        }
    }

    /**
     * Checks initialization explicitly and skips empty data before a full refresh.
     */
    fun notifyTopPicksAdapterFull() {
        try {
            if (!::adapterRecentlyAdded.isInitialized) return
            if (adapterRecentlyAdded.itemCount == 0) return
            adapterRecentlyAdded.notifyDataSetChanged()
        } catch (e: Exception) {

        }

    }

    // OVERRIDDEN METHODS
    override fun onAttach(context: Context) {
        // Many methods read contextt instead of requireContext, so it is stored as soon as the
        // fragment attaches.
        super.onAttach(context)
        try {
            contextt = context
        } catch (ignored: Exception) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates the binding first; everything below assumes it exists.
        binding = FragmentHomeBinding.inflate(inflater, container, false)

        try {
            // Falls back to the current context when onAttach did not set one.
            if (contextt == null) {
                if (context != null) {
                    contextt = context!!
                }
            }
        } catch (ignored: Exception) {

        }

        // Slider details start hidden and appear only after setSliderInfo fills them.
        binding?.sliderMovieTitle?.visibility = View.INVISIBLE
        binding?.sliderContainerRatingDuration?.visibility = View.INVISIBLE
        binding?.sliderContainerGenreDirector?.visibility = View.INVISIBLE
        binding?.sliderMovieDescription?.visibility = View.INVISIBLE
        binding?.sliderTvReleaseDate?.visibility = View.GONE
        binding?.tvVideoQualityName?.visibility = View.GONE
        binding?.tvAudioQualityName?.visibility = View.GONE
        // Snapshots the freshly inflated layout as the screen-0 state before any other set is
        // applied; screenNo0_dpadUP restores it.
        constraintSetHeadertitles.clone(binding?.layout2)
        if (activity != null) {
            // The other layout states come from alternate layout files, and their constraints are
            // later applied to layout2. They need a non-null activity, as do the view animations
            // below.
            constraintSetSliderView.load(activity, R.layout.fragment_home_2)
            constraintSetRecentlyAdded.load(activity, R.layout.fragment_home_3)
            constraintSetEmptyHomeSlider.load(
                activity, R.layout.fragment_home_3_empty_slider
            )
            constraintSetMainContent.load(activity, R.layout.fragment_home_4)
            constraintSetSeries.load(activity, R.layout.fragment_home_5)

            // Right-to-left locales load mirrored slide and zoom animations; the fades are the
            // same in both directions.
            if (Common.isSelectedLocaleRTL(contextt)) {
                slide_left = AnimationUtils.loadAnimation(activity, R.anim.slide_left_rtl)
                slide_left2 =
                    AnimationUtils.loadAnimation(activity, R.anim.slide_left2_rtl)
                zoom_in = AnimationUtils.loadAnimation(activity, R.anim.zoom_in_rtl)
                zoom_out = AnimationUtils.loadAnimation(activity, R.anim.zoom_out_rtl)
                zoom_in_2 = AnimationUtils.loadAnimation(activity, R.anim.zoom_in_2_rtl)
                zoom_out_2 = AnimationUtils.loadAnimation(activity, R.anim.zoom_out_2_rtl)
                zoom_in_4 = AnimationUtils.loadAnimation(activity, R.anim.zoom_in_4_rtl)
                zoom_out_4 = AnimationUtils.loadAnimation(activity, R.anim.zoom_out_4_rtl)
            } else {
                slide_left = AnimationUtils.loadAnimation(activity, R.anim.slide_left)
                slide_left2 = AnimationUtils.loadAnimation(activity, R.anim.slide_left2)
                zoom_in = AnimationUtils.loadAnimation(activity, R.anim.zoom_in)
                zoom_out = AnimationUtils.loadAnimation(activity, R.anim.zoom_out)
                zoom_in_2 = AnimationUtils.loadAnimation(activity, R.anim.zoom_in_2)
                zoom_out_2 = AnimationUtils.loadAnimation(activity, R.anim.zoom_out_2)
                zoom_in_4 = AnimationUtils.loadAnimation(activity, R.anim.zoom_in_4)
                zoom_out_4 = AnimationUtils.loadAnimation(activity, R.anim.zoom_out_4)
            }
            fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in)
            fadeOut = AnimationUtils.loadAnimation(activity, R.anim.fade_out)
            fadeIn2 = AnimationUtils.loadAnimation(activity, R.anim.fade_in_2)
            fadeOut2 = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2)
        }

        try {
            // Alpha animators for the top-picks title views. The title methods set their duration
            // to one second through animatorSet.
            animatorMovieInfoTitleText =
                ObjectAnimator.ofFloat(binding?.movieNameTopPics, "alpha", 0f, 1f)
            animatorMovieInfoTitleImage =
                ObjectAnimator.ofFloat(binding?.movieTitleImageInfo, "alpha", 0f, 1f)
            animatorMovieInfoGenreReleaseDate =
                ObjectAnimator.ofFloat(binding?.movieGenreTopPics, "alpha", 0f, 1f)
        } catch (_: Exception) {
        }

        // Firebase objects are created only in Firebase storage mode. The root node also depends
        // on AppConst.useMD5forFirebaseEncryption.
        if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            try {
                firebaseDBReference = FirebaseDatabase.getInstance().reference
            } catch (_: Exception) {
            }

            try {
                rootNode = Common.getFirebaseRootNodeAddress(
                    context, AppConst.useMD5forFirebaseEncryption
                )
            } catch (_: Exception) {
            }
        }

        // Shared Preferences
        try {
            loginPreferencesSharedPref =
                contextt?.getSharedPreferences(AppConst.LOGIN_SHARED_PREFERENCE, Context.MODE_PRIVATE)
        } catch (_: Exception) {
        }

        scale = resources.displayMetrics.density

        // Marks the fragment as just created: headerSlider posts its first tick, and the first
        // resume is skipped.
        onCreate = true

        // CALL ALL FUNCTIONS
        observeHomeSliderList()

        // The top picks adapter must exist before observeRecyclerviewTopAdded registers its
        // observer below, because the observer writes into it.
        recentlyAddedAdapterSet()

        setContinueWatchingMoviesRecyclerviewForFirstTime()

        setContinueWatchingSeriesRecyclerviewForFirstTime()

        setupClickListener()

        setupFocusChangeListeners()

        observeRecyclerviewTopAdded()

        // Runs before any adapter is built, since the adapters receive the fields it sets.
        initVerificationParams()

        // Firebase mode builds the listeners here and attaches them in onStart; local mode loads
        // both continue-watching rows from the repository straight away.
        if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            initializeRecentlyWatchedMoviesSeriesEventListeners()
        } else {
            updateContinueWatchingMoviesAdapter("")
            updateContinueWatchingSeriesAdapter("")
        }

        return binding?.root!!
    }

    // Handles D-pad and back key presses for moving focus between the home screen sections.
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returns true when the key is consumed here; false hands it back to the default focus
        // handling.
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                try {
                    // Below API 33 the back key is routed to the activity's backPressed; on newer
                    // levels it is only consumed here.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        if (contextt != null) {
                            if (contextt is DashboardTVActivity) {
                                (contextt as DashboardTVActivity?)?.backPressed()
                            }
                        }
                    }
                } catch (ex: Exception) {
                }
                return true
            }

            KeyEvent.KEYCODE_DPAD_UP -> {
                //UP block

                if ((System.currentTimeMillis() - DPADLastPressTimeVOD) < DpadPauseTime) {
                    return true
                }
                // Presses within 300 ms of the last accepted one are swallowed without updating
                // the time: accepted at 1000, ignored at 1200, accepted at 1300.
                DPADLastPressTimeVOD = System.currentTimeMillis()

                // UP moves one state toward the header: 1 to 0, 2 to 1, 3 to 2, and 4 to 3 or 2
                // depending on whether the movies row has items.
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

                // Reached only when screenNumber is outside 0 to 4.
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

                // DOWN is swallowed while the no-content view is shown or a trailer launch is in
                // progress.
                if (blockDPAD) {
                    return true
                }

                // From the header, DOWN moves to the slider only when slides exist. It applies the
                // slider layout, dims the description to 0.7, unblocks and focuses the watch
                // button, and marks the home tab active.
                if (screenNumber == 0) {
                    if (!setSliderImages.isNullOrEmpty()) {
                        try {
                            if (contextt != null) {
                                if (contextt is DashboardTVActivity) {
                                    Common.animationCompleteCallback(binding?.layout2)
                                    constraintSetSliderView.applyTo(binding?.layout2)
                                    binding?.sliderMovieDescription?.alpha = 0.7f
                                    Common.unBlockFocus(binding?.buttonContainer)
                                    binding?.button?.requestFocus()
                                    (contextt as DashboardTVActivity).binding?.tabHome?.setBackgroundResource(
                                        R.drawable.shape_header_titles_active)
                                    binding?.tvTopPicks?.startAnimation(zoom_in)
                                    rowIndex = 2
                                    screenNumber++
                                }
                            }
                        } catch (ignored: Exception) {
                        }
                    }
                    return true
                } else if (screenNumber == 1) {
                    // From the slider, DOWN applies the top-picks layout and hides the header when
                    // slides exist. It previews the first continue-watching row that has items,
                    // focuses top picks, and fades its container and backdrop in over 500 ms.
                    try {
                        //Recently added movies
                        if (contextt != null) {
                            if (contextt is DashboardTVActivity) {
                                Common.animationCompleteCallback(binding?.layout2)
                                // Both rows are unblocked before focus moves into top picks.
                                constraintSetRecentlyAdded.applyTo(binding?.layout2)
                                Common.unBlockFocus(binding?.rvTopAdded)
                                Common.unBlockFocus(binding?.rvMainContent)
                                if (!setSliderImages.isNullOrEmpty()) {
                                    (contextt as DashboardTVActivity).hideHeaderSection()
                                }
                                binding?.tvTopPicks?.startAnimation(zoom_in_2)
                                if (binding?.rvMainContent?.adapter != null && (binding?.rvMainContent?.adapter?.itemCount ?: 0 != 0)) {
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
                                anim.duration = 500
                                anim.playTogether(anim1, anim2)
                                anim.start()
                                screenNumber++
                            }
                        }
                    } catch (ignored: Exception) {
                    }
                    return true
                } else if (screenNumber == 2) {
                    // From top picks, DOWN goes to the movies row when it has items (state 3),
                    // otherwise straight to the series row when that has items (state 4). With
                    // neither, the key is consumed and nothing changes.
                    try {
                        //Continue watching movies

                        if (binding?.rvMainContent?.adapter != null && (binding?.rvMainContent?.adapter?.itemCount
                                ?: 0) > 0
                        ) {
                            pauseChangePhotoEffect = true
                            Common.animationCompleteCallback(binding?.layout2)
                            constraintSetMainContent.applyTo(binding?.layout2)
                            // With no slides, the header was not hidden on the way down, so it is
                            // hidden here.
                            if (setSliderImages.isNullOrEmpty()) {
                                (contextt as DashboardTVActivity).hideHeaderSection()
                            }
                            // imageView2 is hidden while a continue-watching row has focus; the UP
                            // methods fade it back in.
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

                            // With the colour-picker effect, the palette overlay fades in together
                            // with the title. Otherwise the overlay is hidden and only the title
                            // brightens from 0.5 to 1 over 300 ms.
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

                        val adapterCW =
                            binding?.rvContinueWatchingSeries?.adapter
                        if (adapterCW != null) {
                            if ((binding?.rvContinueWatchingSeries?.adapter?.itemCount
                                    ?: 0) > 0
                            ) {
                                pauseChangePhotoEffect = true
                                Common.animationCompleteCallback(binding?.layout2)
                                constraintSetSeries.applyTo(binding?.layout2)
                                if (setSliderImages.isNullOrEmpty()) {
                                    (contextt as DashboardTVActivity).hideHeaderSection()
                                }
                                // Zeroes all four margins of the top picks row; a failed cast
                                // leaves them as they were.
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

                                // Top picks stays visible only when no movies row sits between it
                                // and the series row.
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

                                // Jumps over state 3 because the movies row is empty.
                                screenNumber += 2
                                return true
                            }
                        }
                    } catch (ignored: Exception) {
                    }
                    return true
                } else if (screenNumber == 3) {
                    // From the movies row, DOWN goes to the series row only when it has items; the
                    // movies title keeps its preview.
                    try {
                        val adapterCW =
                            binding?.rvContinueWatchingSeries?.adapter
                        if (adapterCW != null) {
                            if ((binding?.rvContinueWatchingSeries?.adapter?.itemCount
                                    ?: 0) > 0
                            ) {
                                Common.animationCompleteCallback(binding?.layout2)
                                constraintSetSeries.applyTo(binding?.layout2)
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
                                // State 4 is the last one, and DOWN is swallowed from there.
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
                    // Left on the slider buttons. In left-to-right layouts, trailer goes to the
                    // watch button and the watch button goes to the previous slide. Right-to-left
                    // mirrors this, so the edge button advances to the next slide.
                    // Common.blockFocus is applied to the header container before a slide change.
                    val currentFocus = activity?.currentFocus
                    if (currentFocus?.id == R.id.button_trailer) {
                        if (Common.isSelectedLocaleRTL(contextt)) {
                            Common.blockFocus((contextt as DashboardTVActivity).binding?.containerHeader)
                            nextSlide()
                        } else {
                            binding?.button?.requestFocus()
                        }
                        return true
                    } else if (currentFocus?.id == R.id.button) {
                        if (Common.isSelectedLocaleRTL(contextt)) {
                            if (binding?.buttonTrailer?.visibility == View.VISIBLE) {
                                binding?.buttonTrailer?.requestFocus()
                                return true
                            }
                            Common.blockFocus((contextt as DashboardTVActivity).binding?.containerHeader)
                            nextSlide()
                        } else {
                            Common.blockFocus((contextt as DashboardTVActivity).binding?.containerHeader)
                            previousSlide()
                        }
                        return true
                    }

                    // Inside a row item (rl_outer), left and right are debounced at 150 ms and
                    // otherwise left to default focus movement.
                    if (currentFocus?.id == R.id.rl_outer) {
                        if ((System.currentTimeMillis() - DPADLastPressTimeVOD) < DpadPauseTimeLeftRight) {
                            return true
                        }
                        DPADLastPressTimeVOD = System.currentTimeMillis()
                        return false
                    }

                    // With the header visible, the content containers are blocked. Only from the
                    // home tab does the key switch tabs, debounced by the dashboard-wide AppConst
                    // timestamp. Left goes to tabSearch (tabLive in right-to-left), and top picks
                    // is reset to its first item.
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
                            (contextt as DashboardTVActivity).binding?.tabLive?.requestFocus()
                        } else {
                            (contextt as DashboardTVActivity).binding?.tabSearch?.requestFocus()
                        }
                        try {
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
                    // Right mirrors the left key. The watch button goes to the trailer when
                    // visible, otherwise to the next slide (previous in right-to-left). The
                    // trailer goes to the next slide. Row items are debounced at 150 ms, and from
                    // the home tab focus goes to tabLive (tabSearch in right-to-left).
                    val currentFocus = activity?.currentFocus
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
        return false
    }

    override fun onPause() {
        // Clears the slider tick and the deferred top-picks posts while the fragment is not in
        // front.
        stopSliderHandler()
        super.onPause()
    }

    override fun onResume() {
        // Resumes the tick, then replays the fade-in on layout2 when
        // AppConst.shouldAnimateFragmentOnResume is set.
        resumeSliderHandler()
        try{
            if (AppConst.shouldAnimateFragmentOnResume) {
                binding?.layout2?.startAnimation(fadeIn)
            }
        }catch (e: Exception){}

        super.onResume()
    }

    /**
     * Row focus report from outside. -2 stops the slider and hides its backdrop, then returns at
     * once. The continue-watching index hides imageView2. The top shadow is hidden for row 0 and
     * shown for other rows, unless the index equals currentlyZoomRecyclerViewIndex.
     */
    fun onReceiveRowIndex(index : Int) {
        rowIndex = index
        if( index == -2){
            changePhoto()
            return
        }else if( index == AppConst.rowIndexContinueWatching){
            pauseChangePhotoEffect = true
            if(binding?.imageView2 !=null) binding?.imageView2?.visibility = View.GONE
        }

        if(index!= currentlyZoomRecyclerViewIndex){
            if( rowIndex ==0){
                if(binding?.viewParentTopShadow != null) binding?.viewParentTopShadow?.visibility = View.GONE
            }else{
                if(binding?.viewParentTopShadow != null) binding?.viewParentTopShadow?.visibility= View.VISIBLE
            }
        }

    }

    override fun onStart() {
        super.onStart()
        // animatorSet is created on the first start only; later starts reuse it.
        if (!::animatorSet.isInitialized) {
            animatorSet = AnimatorSet()
        }
        // For each path rootNode/PARENT_PATH_RECENT/movies-or-series, ordered by timestamp, the
        // listener is removed from that query before it is added again. A null listener makes !!
        // throw, and the catch skips that path.
        if(Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE){

            try {
                if (MovieRecentlyWatchedValueEventListener != null) {
                    firebaseDBReference?.
                    child(rootNode)?.
                    child(AppConst.PARENT_PATH_RECENT)?.
                    child(AppConst.CHILD_PATH_MOVIES)?.
                    orderByChild("timestamp")?.
                    removeEventListener(MovieRecentlyWatchedValueEventListener!!)
                }

                firebaseDBReference?.
                child(rootNode)?.
                child(AppConst.PARENT_PATH_RECENT)?.
                child(AppConst.CHILD_PATH_MOVIES)?.
                orderByChild("timestamp")?.
                addValueEventListener(MovieRecentlyWatchedValueEventListener!!)

            }catch (e : Exception){}

            try {
                if (SeriesRecentlyWatchedValueEventListener != null) {
                    firebaseDBReference?.
                    child(rootNode)?.
                    child(AppConst.PARENT_PATH_RECENT)?.
                    child(AppConst.CHILD_PATH_SERIES)?.
                    orderByChild("timestamp")?.
                    removeEventListener(SeriesRecentlyWatchedValueEventListener!!)
                }

                firebaseDBReference?.
                child(rootNode)?.
                child(AppConst.PARENT_PATH_RECENT)?.
                child(AppConst.CHILD_PATH_SERIES)?.
                orderByChild("timestamp")?.
                addValueEventListener(SeriesRecentlyWatchedValueEventListener!!)

            }catch (e : Exception){}
        }
    }

    override fun onStop() {
        super.onStop()
        // Calls removeEventListener for both listeners on the child paths without orderByChild;
        // onStart removes them again from the ordered query before adding.
        if(Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE){

            try {
                if (MovieRecentlyWatchedValueEventListener != null) {
                    firebaseDBReference?.
                    child(rootNode)?.
                    child(AppConst.PARENT_PATH_RECENT)?.
                    child(AppConst.CHILD_PATH_MOVIES)?.
                    removeEventListener(MovieRecentlyWatchedValueEventListener!!)
                }

            }catch (e : Exception){}

            try {
                if (SeriesRecentlyWatchedValueEventListener != null){
                    firebaseDBReference?.
                    child(rootNode)?.
                    child(AppConst.PARENT_PATH_RECENT)?.
                    child(AppConst.CHILD_PATH_SERIES)?.
                    removeEventListener(SeriesRecentlyWatchedValueEventListener!!)
                }
            }catch (e : Exception){}
        }
    }

    /**
     * Password accepted: runs the saved movie or series click, as onHandleSelection does.
     */
    override fun onSubmitButtonPressed() {
        if(selectedStreamType=="movie"){
            watchNowButtonClickedForMovie(selectedPosition)
        }else{
            watchNowButtonClickedForSeries(selectedPosition!!)
        }
    }

    /**
     * Re-syncs the movies row with its data. In Firebase mode it shows the row and reloads
     * AppConst.movieRecentList when that list has items. In local mode it refreshes and selects
     * the first item when the adapter already holds items. Otherwise title and row are hidden.
     */
    fun refreshContinueWatchingAdapterMovies(){
        if(Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            try {
                if(AppConst.movieRecentList.isNotEmpty()){
                    if(binding?.rvMainContent==null || binding?.rvMainContent?.visibility!= View.VISIBLE) {
                        binding?.rvMainContent?.visibility = View.VISIBLE
                        if(binding?.tvContinueWatchingMovies==null || binding?.tvContinueWatchingMovies?.visibility!= View.VISIBLE)binding?.tvContinueWatchingMovies?.visibility = View.VISIBLE
                    }
                    if(adapterContinueWatchingMovies!=null && adapterContinueWatchingMovies!=null) adapterContinueWatchingMovies!!.updateDataSet(AppConst.movieRecentList)
                }else{
                    binding?.tvContinueWatchingMovies?.visibility = View.GONE
                    binding?.rvMainContent?.visibility =View.GONE
                }
            }catch (e : Exception){}
        }else if(Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_LOCAL){
            try {
                if(adapterContinueWatchingMovies!=null && adapterContinueWatchingMovies?.itemCount!=null && adapterContinueWatchingMovies?.itemCount!=0){

                    if(binding?.rvMainContent==null || binding?.rvMainContent?.visibility!= View.VISIBLE) {
                        binding?.rvMainContent?.visibility = View.VISIBLE
                        if(binding?.tvContinueWatchingMovies==null || binding?.tvContinueWatchingMovies?.visibility!= View.VISIBLE)binding?.tvContinueWatchingMovies?.visibility = View.VISIBLE
                    }

                    adapterContinueWatchingMovies?.notifyDataSetChanged()
                    binding?.rvMainContent?.setSelectedPosition(0)
                }else{
                    binding?.tvContinueWatchingMovies?.visibility = View.GONE
                    binding?.rvMainContent?.visibility =View.GONE
                }
            }catch (e : Exception){}
        }

    }

    /**
     * Series counterpart; in Firebase mode it also selects the first item after reloading.
     */
    fun refreshContinueWatchingAdapterSeries(){
        if(Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            try {
                if(AppConst.continueWatchingSeriesListFromFirebase.isNotEmpty()){
                    if(binding?.rvContinueWatchingSeries==null || binding?.rvContinueWatchingSeries?.visibility!= View.VISIBLE) {
                        binding?.rvContinueWatchingSeries?.visibility = View.VISIBLE
                        if(binding?.tvContinueWatchingSeries==null || binding?.tvContinueWatchingSeries?.visibility!= View.VISIBLE)binding?.tvContinueWatchingSeries?.visibility = View.VISIBLE
                    }
                    if(adapterContinueWatchingSeries!=null && adapterContinueWatchingSeries!=null) adapterContinueWatchingSeries!!.updateDataSet(AppConst.continueWatchingSeriesListFromFirebase)
                    binding?.rvContinueWatchingSeries?.setSelectedPosition(0)
                }else{
                    binding?.tvContinueWatchingSeries?.visibility = View.GONE
                    binding?.rvContinueWatchingSeries?.visibility = View.GONE
                }
            }catch (e : Exception){}
        }else if(Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_LOCAL){
            try {
                if(adapterContinueWatchingSeries!=null && adapterContinueWatchingSeries?.itemCount!=null && adapterContinueWatchingSeries?.itemCount!=0){
                    if(binding?.rvContinueWatchingSeries==null || binding?.rvContinueWatchingSeries?.visibility!= View.VISIBLE) {
                        binding?.rvContinueWatchingSeries?.visibility = View.VISIBLE
                        if(binding?.tvContinueWatchingSeries==null || binding?.tvContinueWatchingSeries?.visibility!= View.VISIBLE)binding?.tvContinueWatchingSeries?.visibility = View.VISIBLE
                    }
                    binding?.rvContinueWatchingSeries?.setSelectedPosition(0)
                    adapterContinueWatchingSeries?.notifyDataSetChanged()

                }else{
                    binding?.tvContinueWatchingSeries?.visibility = View.GONE
                    binding?.rvContinueWatchingSeries?.visibility = View.GONE
                }
            }catch (e : Exception){}
        }

    }

    /**
     * Takes focus back from the movies row to top picks, since screenNo2_dpadUP(false) lowers
     * screenNumber by one, then hides the row.
     */
    fun removeContinueWatchingSection() {
        screenNo2_dpadUP(false)
        binding?.rvTopAdded?.requestFocus()
        binding?.tvContinueWatchingMovies?.visibility=View.GONE
        binding?.rvMainContent?.visibility=View.GONE
    }

    /**
     * Clears the top-picks name and genre and hides both title views before a series title loads.
     */
    fun resetSeriesInfo() {
        binding?.movieNameTopPics?.text=""
        binding?.movieGenreTopPics?.text=""
        binding?.movieTitleImageInfo?.visibility=View.GONE
        binding?.movieNameTopPics?.visibility=View.GONE
    }

    /**
     * Restarts the slider after a pause, but only on the header screen with slides present. It
     * restarts immediately when AppConst.resumeHomeSliderInstantly is "true" (then reset to
     * "false"), otherwise after 10 seconds. Right after creation the list observer has already
     * posted the tick, so that call only clears onCreate.
     */
    fun resumeSliderHandler() {
        try {
            // The first resume right after creation is skipped
            if (!onCreate) {
                if (screenNumber == 0) {
                    if (setSliderImages.isNotEmpty()) {
                        if (AppConst.resumeHomeSliderInstantly == "true") {
                            AppConst.resumeHomeSliderInstantly = "false"
                            runnable?.let { handler.post(it) }
                        } else {
                            runnable?.let { handler.postDelayed(it, posterAutoScrollTime.toLong()) }
                        }
                    }
                }
            } else {
                onCreate = false
            }
        } catch (e: Exception) {

        }

    }
    /**
     * Moves focus to the header. It restores the screen-0 layout, unblocks the header, blocks the
     * slider and rows, and focuses the home tab. It asks for the home section adapters to be
     * refreshed and resets the palette background when the effect is on, ending with rowIndex 1
     * and state 0.
     */
    fun screenNo0_dpadUP() {
        try {
            Common.animationCompleteCallback(binding?.layout2)
            constraintSetHeadertitles.applyTo(binding?.layout2)
            Common.unBlockFocus((contextt as DashboardTVActivity).binding?.containerHeader)
            Common.blockFocus(binding?.rvMainContent)
            Common.blockFocus(binding?.rvTopAdded)
            Common.blockFocus(binding?.buttonContainer)
            Common.blockFocus(binding?.containerTopPicks)
            (contextt as DashboardTVActivity).binding?.tabHome?.setBackgroundResource(R.drawable.selector_header_titles)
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

    /**
     * Returns from top picks. With slides: slider layout, focused watch button, header faded in,
     * imageView2 hidden, and slider backdrop faded in over 400 ms and made visible if changePhoto
     * hid it. Without slides: empty-slider layout with the home tab focused and the
     * continue-watching previews refreshed. Both end at state 1.
     */
    fun screenNo1_dpadUP() {
        if (setSliderImages.isNotEmpty()) {
            try {
                Common.animationCompleteCallback(binding?.layout2)
                constraintSetSliderView.applyTo(binding?.layout2)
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
                            if (binding?.sliderImageView1?.visibility == View.GONE) {
                                binding?.sliderImageView1?.visibility = View.VISIBLE
                            }
                        }
                    })
                    sliderAppearAnimator.start()
                    // Schedules the next tick, so auto-advance resumes after changePhoto or a
                    // slide action stopped it.
                    runnable?.let { handler.postDelayed(it, posterAutoScrollTime.toLong()) }
                }
                rowIndex = 2
                screenNumber--
            } catch (e: Exception) {

            }
        } else {
            try {
                Common.animationCompleteCallback(binding?.layout2)
                constraintSetEmptyHomeSlider.applyTo(binding?.layout2)
                Common.unBlockFocus((contextt as DashboardTVActivity).binding?.containerHeader)
                binding?.tvTopPicks?.startAnimation(zoom_out_2)
                (contextt as DashboardTVActivity).binding?.tabHome?.setBackgroundResource(R.drawable.selector_header_titles)
                (contextt as DashboardTVActivity).binding?.tabHome?.requestFocus()
                AppConst.shouldRefreshHomeSectionAdapters = true
                Common.setDefaultThemeBackgroundColor(binding?.posterBGColorPalleteView!!)
                try {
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
                screenNumber = 1
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Returns from the movies row to top picks. fromBackpress forces screenNumber to 3 first so
     * the decrement lands on 2, and rewinds the movies row to its first item. The backdrop fades
     * back in, the palette view hides, and the movies title dims to 0.5 as a preview. An empty
     * series row is hidden, and without slides the header returns.
     */
    fun screenNo2_dpadUP(fromBackpress: Boolean) {
        try {
            if (fromBackpress) {
                screenNumber = 3
                if (binding?.rvMainContent?.adapter != null && (binding?.rvMainContent?.adapter?.itemCount ?: 0) > 0) {
                    binding?.rvMainContent?.setSelectedPosition(0)
                }
            }

            screenNumber -= 1

            Common.animationCompleteCallback(binding?.layout2)
            constraintSetRecentlyAdded.applyTo(binding?.layout2)

            pauseChangePhotoEffect = false
            binding?.posterBGColorPalleteView?.visibility = View.GONE
            currentlyZoomRecyclerViewIndex = -1

            ObjectAnimator.ofFloat(binding?.imageView2, "alpha", 0f, 1f)
                .setDuration(500).start()

            if (binding?.rvMainContent?.adapter != null && (binding?.rvMainContent?.adapter?.itemCount ?: 0) > 0) {
                showContinueWatchingMoviesRecyclerviewPreview()

                binding?.tvContinueWatchingSeries?.clearAnimation()
                binding?.tvContinueWatchingMovies?.startAnimation(zoom_out_4)

                val animatorSet = AnimatorSet()
                animatorSet.playTogether(
                    ObjectAnimator.ofFloat(binding?.palleteOverlayView, "alpha", 1f, 0f),
                    ObjectAnimator.ofFloat(binding?.tvContinueWatchingMovies, "alpha", 1f, 0.5f)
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
            }
            if (binding?.rvContinueWatchingSeries?.adapter == null || (binding?.rvContinueWatchingSeries?.adapter?.itemCount ?: 0) == 0) {
                hideContinueWatchingSeriesSection()
            }
            binding?.rvTopAdded?.requestFocus()
            if (setSliderImages.isEmpty()) {
                showHeaderSectionWithAnimation()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Returns from the series row. fromBackpress forces state 4 and rewinds the series row. When
     * the movies row has items it becomes the focused row (state 3), and the series title dims as
     * a preview. Otherwise focus drops to top picks (state 2) with the same restore steps as
     * screenNo2_dpadUP.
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
                screenNumber -= 1

                Common.animationCompleteCallback(binding?.layout2)
                constraintSetMainContent.applyTo(binding?.layout2)

                pauseChangePhotoEffect = true

                binding?.tvContinueWatchingMovies?.startAnimation(zoom_in_4)
                showContinueWatchingMoviesRecyclerviewPreview()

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
                screenNumber -= 2

                Common.animationCompleteCallback(binding?.layout2)
                constraintSetRecentlyAdded.applyTo(binding?.layout2)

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
                binding?.rvTopAdded?.requestFocus()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * A null adapter or empty row hides the movies section. Otherwise, on state 3 the row is
     * focused after 250 ms, and on any other state only its preview title is refreshed.
     */
    fun setFocusOnContinueWatchingRecyclerviewMovies() {
        binding?.rvMainContent?.adapter ?: run {
            hideContinueWatchingMoviesSection()
            return
        }
        if ((binding?.rvMainContent?.adapter?.itemCount ?: 0) > 0) {
            if (screenNumber == 3) {
                Handler(Looper.getMainLooper()).postDelayed({
                    focusContinueWatchingMoviesRow(fragment = this)
                }, 250)
            } else {
                showContinueWatchingMoviesRecyclerviewPreview()
            }
        } else {
            hideContinueWatchingMoviesSection()
        }
    }

    /**
     * Series counterpart: focuses the row after 250 ms on state 4, refreshes only its preview
     * elsewhere, and hides it when there is no adapter or no item.
     */
    fun setFocusOnContinueWatchingRecyclerviewSeries() {
        binding?.rvContinueWatchingSeries?.adapter ?: run {
            hideContinueWatchingSeriesSection()
            return
        }
        if ((binding?.rvContinueWatchingSeries?.adapter?.itemCount ?: 0) > 0) {
            if (screenNumber == 4) {
                Handler(Looper.getMainLooper()).postDelayed({
                    focusContinueWatchingSeriesRow(fragment = this)
                }, 250)
            } else {
                showContinueWatchingSeriesRecyclerviewPreview()
            }
        } else {
            hideContinueWatchingSeriesSection()
        }
    }

    /**
     * Replaces the home content with the no-content view and blocks DPAD_DOWN until
     * hideNoContentAvailable runs. Both continue-watching titles are blanked along with hiding
     * every row.
     */
    fun showNoContentAvailable() {
        blockDPAD = true
        binding?.containerNoContent?.visibility = View.VISIBLE
        binding?.containerSliderText?.visibility = View.GONE
        binding?.indicatorGroup?.visibility = View.GONE
        binding?.buttonContainer?.visibility = View.GONE
        binding?.tvTopPicks?.visibility = View.GONE
        binding?.tvContinueWatchingMovies?.text = ""
        binding?.tvContinueWatchingSeries?.text = ""
        binding?.tvContinueWatchingMovies?.visibility = View.GONE
        binding?.tvContinueWatchingSeries?.visibility = View.GONE
        binding?.rvMainContent?.visibility = View.GONE
        binding?.rvTopAdded?.visibility = View.GONE
        binding?.rvContinueWatchingSeries?.visibility = View.GONE
    }

    /**
     * Used when a slider list arrives; headerSlider decides whether a tick is posted.
     */
    fun startSlider() {
        headerSlider()
    }

    /**
     * Clears the slider tick and both deferred top-picks handlers together, so no pending slide or
     * title update survives a pause.
     */
    fun stopSliderHandler() {
        try {
            handler.removeCallbacksAndMessages(null)
        } catch (_: Exception) {}
        try {
            handlerMovieNameFade.removeCallbacksAndMessages(null)
        } catch (_: Exception) {}
        try {
            handlerSeriesInfo.removeCallbacksAndMessages(null)
        } catch (_: Exception) {}
    }

    /**
     * Reloads the movies row from the repository after a 500 ms pause. A new call cancels the old
     * job, so calls 300 ms apart load once, 800 ms after the first. Empty data removes the row. An
     * existing adapter gets the new data and regains focus on state 3. The first non-empty load
     * builds the adapter, waits 200 ms, returns focus to top picks on state 2 and appends the item
     * count.
     */
    fun updateContinueWatchingMoviesAdapter(isCalledFrom: String) {
        // Stop any refresh that is still running before starting a new one.
        try {
            movieRecentlyWatchedListenerJob?.cancel()
            movieRecentlyWatchedListenerJob?.cancelChildren()
        } catch (_: Exception) {}
        movieRecentlyWatchedListenerJob = lifecycleScope.launch(Dispatchers.Main) {
            delay(500)
            val continueWatchingMoviesList: ArrayList<Any> = ArrayList()
            // The list is filled on the IO dispatcher and only read back on Main after withContext
            // returns.
            withContext(Dispatchers.IO) { loadContinueWatchingMovies(continueWatchingMoviesList = continueWatchingMoviesList) }
            if (continueWatchingMoviesList.isEmpty()) {
                removeContinueWatchingMoviesAndNotifyAdapter()
                return@launch
            }
            showContinueWatchingMoviesRecyclerviewPreview()
            if (adapterContinueWatchingMovies != null) {
                adapterContinueWatchingMovies?.updateDataSet(continueWatchingMoviesList)
                if (screenNumber == 3) {
                    binding?.rvMainContent?.setSelectedPosition(0)
                    binding?.rvMainContent?.requestFocus()
                }
                showContinueWatchingMoviesSeriesCount("movie", adapterContinueWatchingMovies?.itemCount ?: 0)
                return@launch
            }
            // rq is copied as a Boolean at this moment, and the formatters, dt and strings are
            // handed over as they are now.
            adapterContinueWatchingMovies = ContinueWatchingMoviesSeriesAdapter(contextt!!, continueWatchingMoviesList, binding?.posterBGColorPalleteView!!, lifecycleScope, rq, fr, dt, df,
                elv, fmw, ukd, unad, uk, una, AppConst.rowIndexContinueWatching, loginPreferencesSharedPref, "movies", Common.repo)
            binding?.rvMainContent?.adapter = adapterContinueWatchingMovies
            delay(200)
            try {
                if (screenNumber == 2) {
                    binding?.rvTopAdded?.requestFocus()
                }
            } catch (_: Exception) {}
            showContinueWatchingMoviesSeriesCount("movie", adapterContinueWatchingMovies?.itemCount ?: 0)
        }
    }

    // Reloads the continue-watching series row and moves focus to it on the matching screen.
    fun updateContinueWatchingSeriesAdapter(isCalledFrom: String) {
        try {
            seriesRecentlyWatchedListenerJob?.cancel()
            seriesRecentlyWatchedListenerJob?.cancelChildren()
        } catch (e: Exception) {
        }

        // After the same 500 ms pause, a non-empty series list builds the adapter the first time
        // without moving focus. Later loads swap the data and focus the row on state 4, or on
        // state 3 when the movies row is empty. An empty list removes the row.
        seriesRecentlyWatchedListenerJob = lifecycleScope.launch(Dispatchers.Main) {
            delay(500)

            val seriesList = ArrayList<Any>()

            // The repository read runs in the Dispatchers.IO context; a failing read leaves the list
            // empty, which removes the row below.
            withContext(Dispatchers.IO) {
                try {
                    seriesList.addAll(Common.repo!!.getContinueWatchingSeries())
                } catch (e: Exception) {
                }
            }

            if (seriesList.isNotEmpty()) {
               showContinueWatchingSeriesRecyclerviewPreview()

                // The series adapter is built from the first non-empty list, and later lists go
                // through updateDataSet.
                if (adapterContinueWatchingSeries == null) {
                    adapterContinueWatchingSeries = ContinueWatchingMoviesSeriesAdapter(
                        contextt!!,
                        seriesList,
                        binding?.posterBGColorPalleteView!!,
                        lifecycleScope,
                        rq,
                        fr,
                        dt,
                        df,
                        elv,
                        fmw,
                        ukd,
                        unad,
                        uk,
                        una,
                        AppConst.rowIndexContinueWatching,
                        loginPreferencesSharedPref,
                        "series",
                        Common.repo,
                    )

                    binding?.rvContinueWatchingSeries?.run {
                        adapter = adapterContinueWatchingSeries
                    }
                } else {
                    adapterContinueWatchingSeries?.updateDataSet(seriesList)

                    // Focus follows the screen state: state 4 is the series row itself, and on
                    // state 3 the row takes focus only if there is no movies content.
                    if (screenNumber == 4) {
                        binding?.rvContinueWatchingSeries?.setSelectedPosition(
                            0
                        )
                        binding?.rvContinueWatchingSeries?.requestFocus()
                    } else if (screenNumber == 3) {
                        if (adapterContinueWatchingMovies == null || adapterContinueWatchingMovies?.itemCount == null || adapterContinueWatchingMovies?.itemCount == 0) {
                            // Continue watching movies is not there, so here the continue watching series will gainFocus
                            binding?.rvContinueWatchingSeries?.setSelectedPosition(
                                0
                            )
                            binding?.rvContinueWatchingSeries?.requestFocus()
                        }
                    }
                }
            } else {
               removeContinueWatchingSeriesAndNotifyAdapter()
            }
        }
    }  // updateContinueWatchingSeriesAdapter() ended

    /**
     * Delegates to the top picks adapter; recentlyAddedAdapterSet must have run first.
     */
    fun updateFavoriteStatusInPopUpWindow() {
        adapterRecentlyAdded.updateFavoriteStatusInPopUpWindow()
    }

    /**
     * Cancelling the password dialog needs no action; the saved position is overwritten on the
     * next adult click.
     */
    override fun onCancelButtonPressed() {
    }

    /**
     * Day threshold for the install-age check in watchNowButtonClickedForMovie.
     */
    fun ux() = 0

    /**
     * Highlights a slider button while it has focus. A view tagged "watch_now" or "watch_trailer"
     * selects the matching button and turns its text white. On focus loss that button is
     * deselected and given the theme's text colour.
     */
    inner class OnFocusChangeAccountListenerMain : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (hasFocus) {
                try {
                    if (v != null && v.tag == "watch_now") {
                        binding?.button?.isSelected = true
                        binding?.button?.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.white,
                                null
                            )
                        )
                    } else if (v != null && v.tag == "watch_trailer") {
                        binding?.buttonTrailer?.isSelected = true
                        binding?.buttonTrailer?.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.white,
                                null
                            )
                        )
                    }
                } catch (_: Exception) {
                }
            } else {
                // Looked up from the fragment's context on every focus loss, before the try.
                val textColorPrimary = Common.getColorAccordingToTheme(
                    context,
                    R.attr.blackAndWhiteText
                )

                try {
                    if (v != null && v.tag == "watch_now") {
                        binding?.button?.isSelected = false
                        binding?.button?.setTextColor(
                            textColorPrimary
                        )
                    } else if (v != null && v.tag == "watch_trailer") {
                        binding?.buttonTrailer?.isSelected = false
                        binding?.buttonTrailer?.setTextColor(
                            textColorPrimary
                        )
                    }
                } catch (_: Exception) {
                }
            }
        }
    }

    /**
     * Holds only the list handler for the top picks observer, which takes the fragment as a
     * parameter.
     */
    companion object {
        // Shows or hides the top picks row depending on the observed list and hands the list to its adapter.
        private fun observeRecyclerviewTopAdded(
            fragment: HomeFragment,
            recentlyAddedList: ArrayList<RecentMoviesInfoModel?>?
        ) {
            // Null and empty lists both hide the title and the row.
            if (recentlyAddedList == null || recentlyAddedList.isEmpty()) {
                fragment.binding?.tvTopPicks?.text = ""
                fragment.binding?.tvTopPicks?.visibility = View.GONE
                fragment.binding?.rvTopAdded?.visibility = View.GONE
            } else {
                fragment.binding?.tvTopPicks?.text = fragment.getString(R.string.top_picks_for_you)
                fragment.binding?.tvTopPicks?.visibility = View.VISIBLE
                fragment.binding?.rvTopAdded?.visibility = View.VISIBLE
            }
            // The adapter always receives a fresh list with null entries dropped: [a, null, b]
            // becomes [a, b], and a null list becomes empty so old items vanish.
            fragment.adapterRecentlyAdded.updateDataSet(ArrayList(recentlyAddedList.orEmpty().filterNotNull()))
        }
    }
}
