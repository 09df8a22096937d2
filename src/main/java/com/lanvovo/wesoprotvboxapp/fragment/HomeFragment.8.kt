package com.lanvovo.wesoprotvboxapp.fragment

import android.animation.ObjectAnimator
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.lanvovo.wesoprotvboxapp.ResourceIds
import com.lanvovo.wesoprotvboxapp.adapter.ContinueWatchingMoviesSeriesAdapter
import com.lanvovo.wesoprotvboxapp.adapter.TopPicksAdapter
import com.lanvovo.wesoprotvboxapp.callback.CustomKeyboardCallbackListener
import com.lanvovo.wesoprotvboxapp.databinding.FragmentHomeBinding
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import java.util.ArrayList

class HomeFragment : Fragment(), CustomKeyboardCallbackListener {
    var binding: FragmentHomeBinding? = null

    private var onCreate: Boolean = false
    private var scale: Float = 0.toFloat()
    var loginPreferencesSharedPref: SharedPreferences? = null
    private var firebaseDBReference: DatabaseReference? = null
    private var rootNode: String = ""
    private var animatorMovieInfoTitleText: ObjectAnimator? = null
    private var animatorMovieInfoTitleImage: ObjectAnimator? = null
    private var animatorMovieInfoGenreReleaseDate: ObjectAnimator? = null

    var contextt: Context? = null

    private val constraintSetSeries = ConstraintSet()
    private val constraintSetMainContent = ConstraintSet()
    private val constraintSetEmptyHomeSlider = ConstraintSet()
    private val constraintSetRecentlyAdded = ConstraintSet()
    private val constraintSetSliderView = ConstraintSet()
    private val constraintSetHeadertitles = ConstraintSet()
    private lateinit var adapterRecentlyAdded: TopPicksAdapter

    // Continue watching adapters
    var adapterContinueWatchingMovies: ContinueWatchingMoviesSeriesAdapter? = null
    var adapterContinueWatchingSeries: ContinueWatchingMoviesSeriesAdapter? = null

    private var slide_left: Animation? = null
    var slide_left2: Animation? = null
    private var zoom_in: Animation? = null
    private var zoom_out: Animation? = null
    private var zoom_in_2: Animation? = null
    private var zoom_out_2: Animation? = null
    private var zoom_in_4: Animation? = null
    private var zoom_out_4: Animation? = null
    private var fadeIn: Animation? = null
    private var fadeOut: Animation? = null
    private var fadeIn2: Animation? = null
    private var fadeOut2: Animation? = null

    fun notifyMoviesContinueWatchingAdapterFull() {
        try {
            if (adapterContinueWatchingMovies != null) {
                // An empty adapter has nothing to redraw, so the full refresh is skipped.
                if (adapterContinueWatchingMovies!!.itemCount == 0) return
                adapterContinueWatchingMovies?.notifyDataSetChanged()
            }
        } catch (e: Exception) {

        }
    }

    fun notifyMoviesContinueWatchingAtPositionAfterResume(streamIDList: ArrayList<String>) {
        try {
            // An empty ID list triggers a full refresh; otherwise only the listed stream IDs are
            // refreshed.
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
     * If adapterRecentlyAdded is not yet initialised, the access throws, and the surrounding catch
     * swallows that, so the call does nothing.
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

    fun notifyTopPicksAdapterFull() {
        try {
            // adapterRecentlyAdded is lateinit, so reading it before recentlyAddedAdapterSet()
            // runs would throw; this check returns quietly instead.
            if (!::adapterRecentlyAdded.isInitialized) return
            if (adapterRecentlyAdded.itemCount == 0) return
            adapterRecentlyAdded.notifyDataSetChanged()
        } catch (e: Exception) {

        }

    }

    // OVERRIDDEN METHODS
    override fun onAttach(context: Context) {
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
        binding = FragmentHomeBinding.inflate(inflater, container, false)

        try {
            // onAttach normally sets contextt first; this only fills it from the fragment's
            // context if it is still null.
            if (contextt == null) {
                if (context != null) {
                    contextt = context!!
                }
            }
        } catch (ignored: Exception) {

        }

        // INVISIBLE keeps the slider text views' space in the layout while hiding them, whereas
        // the GONE views take no space until they are shown.
        binding?.sliderMovieTitle?.visibility = View.INVISIBLE
        binding?.sliderContainerRatingDuration?.visibility = View.INVISIBLE
        binding?.sliderContainerGenreDirector?.visibility = View.INVISIBLE
        binding?.sliderMovieDescription?.visibility = View.INVISIBLE
        binding?.sliderTvReleaseDate?.visibility = View.GONE
        binding?.tvVideoQualityName?.visibility = View.GONE
        binding?.tvAudioQualityName?.visibility = View.GONE
        // This captures layout2's current constraints as a snapshot, taken before any of the other
        // constraint sets are applied.
        constraintSetHeadertitles.clone(binding?.layout2)
        // Without an activity, none of the constraint sets or animations are loaded and the
        // animation fields stay null.
        if (activity != null) {
            constraintSetSliderView.load(activity, ResourceIds.layout.fragment_home_2)
            constraintSetRecentlyAdded.load(activity, ResourceIds.layout.fragment_home_3)
            constraintSetEmptyHomeSlider.load(
                activity, ResourceIds.layout.fragment_home_3_empty_slider
            )
            constraintSetMainContent.load(activity, ResourceIds.layout.fragment_home_4)
            constraintSetSeries.load(activity, ResourceIds.layout.fragment_home_5)

            // Right-to-left locales get mirrored slide and zoom animations; the fade animations
            // below are shared by both directions.
            if (Common.isSelectedLocaleRTL(contextt)) {
                slide_left = AnimationUtils.loadAnimation(activity, ResourceIds.anim.slide_left_rtl)
                slide_left2 =
                    AnimationUtils.loadAnimation(activity, ResourceIds.anim.slide_left2_rtl)
                zoom_in = AnimationUtils.loadAnimation(activity, ResourceIds.anim.zoom_in_rtl)
                zoom_out = AnimationUtils.loadAnimation(activity, ResourceIds.anim.zoom_out_rtl)
                zoom_in_2 = AnimationUtils.loadAnimation(activity, ResourceIds.anim.zoom_in_2_rtl)
                zoom_out_2 = AnimationUtils.loadAnimation(activity, ResourceIds.anim.zoom_out_2_rtl)
                zoom_in_4 = AnimationUtils.loadAnimation(activity, ResourceIds.anim.zoom_in_4_rtl)
                zoom_out_4 = AnimationUtils.loadAnimation(activity, ResourceIds.anim.zoom_out_4_rtl)
            } else {
                slide_left = AnimationUtils.loadAnimation(activity, ResourceIds.anim.slide_left)
                slide_left2 = AnimationUtils.loadAnimation(activity, ResourceIds.anim.slide_left2)
                zoom_in = AnimationUtils.loadAnimation(activity, ResourceIds.anim.zoom_in)
                zoom_out = AnimationUtils.loadAnimation(activity, ResourceIds.anim.zoom_out)
                zoom_in_2 = AnimationUtils.loadAnimation(activity, ResourceIds.anim.zoom_in_2)
                zoom_out_2 = AnimationUtils.loadAnimation(activity, ResourceIds.anim.zoom_out_2)
                zoom_in_4 = AnimationUtils.loadAnimation(activity, ResourceIds.anim.zoom_in_4)
                zoom_out_4 = AnimationUtils.loadAnimation(activity, ResourceIds.anim.zoom_out_4)
            }
            fadeIn = AnimationUtils.loadAnimation(activity, ResourceIds.anim.fade_in)
            fadeOut = AnimationUtils.loadAnimation(activity, ResourceIds.anim.fade_out)
            fadeIn2 = AnimationUtils.loadAnimation(activity, ResourceIds.anim.fade_in_2)
            fadeOut2 = AnimationUtils.loadAnimation(activity, ResourceIds.anim.fade_out_2)
        }

        try {
            // Each animator fades its view's alpha from 0 (transparent) to 1 (opaque).
            animatorMovieInfoTitleText =
                ObjectAnimator.ofFloat(binding?.movieNameTopPics, "alpha", 0f, 1f)
            animatorMovieInfoTitleImage =
                ObjectAnimator.ofFloat(binding?.movieTitleImageInfo, "alpha", 0f, 1f)
            animatorMovieInfoGenreReleaseDate =
                ObjectAnimator.ofFloat(binding?.movieGenreTopPics, "alpha", 0f, 1f)
        } catch (_: Exception) {
        }

        // The Firebase reference and root node are set up only in Firebase storage mode; otherwise
        // rootNode stays empty.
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

        // Density converts dp to pixels; for example, at 2.0, 10 dp is 20 px.
        scale = resources.displayMetrics.density

        // The flag is raised before the setup calls below run.
        onCreate = true

        // CALL ALL FUNCTIONS
        observeHomeSliderList()

        recentlyAddedAdapterSet()

        setContinueWatchingMoviesRecyclerviewForFirstTime()

        setContinueWatchingSeriesRecyclerviewForFirstTime()

        setupClickListener()

        setupFocusChangeListeners()

        observeRecyclerviewTopAdded()

        initVerificationParams()

        // In Firebase mode, continue-watching data comes from event listeners; otherwise both
        // adapters are updated once here with an empty string.
        if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            initializeRecentlyWatchedMoviesSeriesEventListeners()
        } else {
            updateContinueWatchingMoviesAdapter("")
            updateContinueWatchingSeriesAdapter("")
        }

        // The !! cannot fail here because binding was assigned by inflate at the top of this
        // method and nothing in between clears it.
        return binding?.root!!
    }
}
