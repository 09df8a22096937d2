package com.lanvovo.wesoprotvboxapp.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.databinding.FragmentLiveBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersLivePlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SmartersLivePlayerHelper
import com.lanvovo.wesoprotvboxapp.utils.TrafficSpeedMeasure

class LiveFragment : Fragment(), ITrafficSpeedListener, SmartersLivePlayerHelperCallbackListener{
    private var firebaseDBReference : DatabaseReference? = null

    private var trafficSpeedMeasure: TrafficSpeedMeasure? = null

    @JvmField
    var binding: FragmentLiveBinding? = null

    private lateinit var rootNode: String

    private var playerHelper: SmartersLivePlayerHelper? = null
    private var fullScreen = false
    private lateinit var showNetworkConnectionSpeedInPlayerScreen: String
    @JvmField
    var currentAPPType: String? = null
    private var fade_out: Animation? = null
    private var trans_right_out: Animation? = null
    private var episodesBoxSlideDown: Animation? = null

    private val constraintSetMain = ConstraintSet()
    private val constraintSetPlayer = ConstraintSet()

    private var epgHandler: Handler? = null
    private var epgRunnable: Runnable? = null



    // Closes the topmost open panel; in full screen hides the player controls or leaves full screen
    fun onBackPress() {
        try {
            // The header/footer runnable is stopped before any visibility changes below.
            stopHeaderFooterRunnable()
            // Only one step runs per press, in this order: the episodes box, then the settings
            // box, then the full-screen controls.
            if (binding?.layoutSmartersPlayerLiveIjk?.rlEpisodesBox?.visibility == View.VISIBLE) {
                binding?.layoutSmartersPlayerLiveIjk?.rlEpisodesBox?.startAnimation(
                    episodesBoxSlideDown)
                binding?.layoutSmartersPlayerLiveIjk?.rlEpisodesBox?.visibility = View.GONE
            } else if (binding?.layoutSmartersPlayerLiveIjk?.rlSettingsBox?.visibility == View.VISIBLE) {
                binding?.layoutSmartersPlayerLiveIjk?.rlSettingsBox?.startAnimation(
                    trans_right_out)
                binding?.layoutSmartersPlayerLiveIjk?.rlSettingsBox?.visibility = View.GONE
            } else if (fullScreen) {
                if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                    binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.startAnimation(
                        fade_out)
                    binding?.layoutSmartersPlayerLiveIjk?.llBrightness?.takeIf {
                        it.getVisibility() == View.VISIBLE
                    }?.startAnimation(fade_out)
                    binding?.layoutSmartersPlayerLiveIjk?.llPausePlay?.takeIf {
                        it.getVisibility() == View.VISIBLE
                    }?.startAnimation(fade_out)
                    binding?.layoutSmartersPlayerLiveIjk?.llVolume?.takeIf {
                        it.getVisibility() == View.VISIBLE
                    }?.startAnimation(fade_out)
                    binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility = View.GONE
                    binding?.layoutSmartersPlayerLiveIjk?.llBrightness?.takeIf {
                        it.getVisibility() == View.VISIBLE
                    }?.setVisibility(View.GONE)
                    binding?.layoutSmartersPlayerLiveIjk?.llPausePlay?.takeIf {
                        it.getVisibility() == View.VISIBLE
                    }?.setVisibility(View.GONE)
                    binding?.layoutSmartersPlayerLiveIjk?.llVolume?.takeIf {
                        it.getVisibility() == View.VISIBLE
                    }?.setVisibility(View.GONE)
                    // With the controls visible, full screen is left only if the click-to-play
                    // overlay is also showing. Otherwise this press just hides the controls.
                    binding?.layoutSmartersPlayerLiveIjk?.llClickToPlay?.takeIf {
                        it.getVisibility() == View.VISIBLE
                    }?.let {
                        smallScreen()
                    }
                } else {
                    smallScreen()
                }
            }
        }catch (ex: Exception){}
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLiveBinding.inflate(inflater, container, false)

        if (AppConst.useCustomAppBackgrounds) {
            binding?.layout?.setBackgroundResource(R.drawable.custom_bg)
        }
        playerHelper = SmartersLivePlayerHelper(requireContext(), binding?.layoutSmartersPlayerLiveIjk?.videoView,  binding?.layoutSmartersPlayerLiveIjk?.videoViewExoPlayer,this, "live")

        // The first match wins, so the order of the contains checks decides the type. A string
        // that matches none of them falls back to TYPE_API.
        currentAPPType = if (Common.getCurrentAPPType(requireContext()).contains(AppConst.TYPE_M3U)) {
            AppConst.TYPE_M3U
        } else if (Common.getCurrentAPPType(requireContext()).contains(AppConst.TYPE_ONESTREAM_API)) {
            AppConst.TYPE_ONESTREAM_API
        } else if (Common.getCurrentAPPType(requireContext()).contains(AppConst.TYPE_API)) {
            AppConst.TYPE_API
        } else {
            AppConst.TYPE_API
        }


        // Captures the inflated arrangement next to the one from fragment_live_2, so the layout
        // can be switched between the two constraint sets.
        constraintSetMain.clone(binding?.layout)
        constraintSetPlayer.clone(activity, R.layout.fragment_live_2)




        // Firebase references and the favourite/recent listeners are set up only in Firebase
        // storage mode.
        if (Common.getAppStoragePreferenceMode(requireContext()) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE){
            try {
                firebaseDBReference = FirebaseDatabase.getInstance().reference
                rootNode = Common.getFirebaseRootNodeAddress(context, AppConst.useMD5forFirebaseEncryption)
            } catch (ignored: Exception){}

            initializeLiveFavoriteValueEventListener()
            initializeLiveRecentValueEventListener()
        }



        // The click-to-play overlay starts visible because nothing is playing when the view is
        // created.
        binding?.layoutSmartersPlayerLiveIjk?.llClickToPlay?.visibility = View.VISIBLE
        // Pointing focus-down at the field itself keeps D-pad focus from leaving the search box
        // downward.
        binding?.etSearchChannels?.nextFocusDownId = R.id.et_search_channels
        binding?.etSearchCategories?.nextFocusDownId = R.id.et_search_categories



        initializeVariables()


        setupCategoryRecyclerviewForOneTime()


        setupChannelsRecyclerviewForOneTime()


        setupRelatedChannelsRecyclerviewPlayerForOneTime()


        // Refreshes the EPG in the lists and re-posts itself every 30 seconds while a handler is set
        epgRunnable = Runnable {
            try {
                if (epgHandler != null && epgRunnable != null) {
                    // Re-posting comes before the refresh, so an exception in getAllScreenEPG
                    // cannot end the cycle. The delay is 1000 * 30 = 30000 ms. Setting epgHandler
                    // or epgRunnable to null stops further posts.
                    epgHandler!!.postDelayed(epgRunnable!!, 1000 * 30.toLong())
                }
                getAllScreenEPG()
            } catch (ignored: java.lang.Exception) {
            }
        }


        fetchLiveTVCategoriesFromDB()


        clearEPGInfoFromSidebar()


        hideNetworkSpeedView()


        startNetworkSpeedMeasure()


        // Focus order of the search fields follows the layout direction
        if (Common.isSelectedLocaleRTL(requireContext())) {
            binding?.etSearchChannels?.nextFocusRightId = R.id.rv_categories
            binding?.etSearchChannels?.nextFocusLeftId = R.id.et_search_channels
            binding?.etSearchCategories?.nextFocusLeftId = R.id.cl_player
            binding?.etSearchCategories?.nextFocusRightId = R.id.et_search_categories
        } else {
            binding?.etSearchChannels?.nextFocusRightId = R.id.et_search_channels
            binding?.etSearchChannels?.nextFocusLeftId = R.id.rv_categories
            binding?.etSearchCategories?.nextFocusLeftId = R.id.et_search_categories
            binding?.etSearchCategories?.nextFocusRightId = R.id.cl_player
        }

        return binding?.root

    }



    private fun getAllScreenEPG() {
        try {
            // Rebinding every channel row makes each row show current EPG data. Nothing happens
            // while no adapter is set.
            if (binding?.rvChannels?.adapter != null) {
                binding?.rvChannels?.adapter!!.notifyDataSetChanged()
            }
        } catch (ignored: java.lang.Exception) {
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        try {
            // If showNetworkConnectionSpeedInPlayerScreen was never assigned, reading it throws
            // and the catch swallows it. Measuring is stopped only when the setting is "true".
            if (showNetworkConnectionSpeedInPlayerScreen == "true") {
                trafficSpeedMeasure?.stopMeasuring()
            }
        }catch (ex: Exception){

        }

    }

}
