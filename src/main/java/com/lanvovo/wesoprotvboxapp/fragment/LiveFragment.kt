package com.lanvovo.wesoprotvboxapp.fragment

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.adapter.LiveTVChannelsAdapter
import com.lanvovo.wesoprotvboxapp.adapter.PlayerLiveAllDataLeftSideCategoriesAdapter
import com.lanvovo.wesoprotvboxapp.databinding.FragmentLiveBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersLivePlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SmartersLivePlayerHelper
import com.lanvovo.wesoprotvboxapp.utils.TrafficSpeedMeasure
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LiveFragment : Fragment(), ITrafficSpeedListener, SmartersLivePlayerHelperCallbackListener {
    private var trafficSpeedMeasure: TrafficSpeedMeasure? = null
    internal var loginPreferencesSharedPref: SharedPreferences? = null
    private var settingsPreferences: SharedPreferences? = null
    private var handler: Handler? = null
    private var handlerJumpChannel: Handler? = null
    private var dateFormat: DateFormat? = null
    private var dateTimeFormat: SimpleDateFormat? = null
    private var programTimeFormat: SimpleDateFormat? = null
    private var allowedFormat: String? = null
    internal var selectedPositionOfLeftSideChannel: Int = 0
    private var mFilePath: String? = null
    internal var opened_vlc_id: Int = 0
    internal var binding: FragmentLiveBinding? = null
    internal var leftSideCategoriesAdapter: PlayerLiveAllDataLeftSideCategoriesAdapter? = null
    private var fullScreen = false
    internal var liveChannelsAdapter: LiveTVChannelsAdapter? = null
    private var liveChannelsAdapterPlayer: LiveTVChannelsAdapter? = null
    private var firstplayedChannelNumber: Int = 0

    internal var allLiveCategories = ArrayList<LiveStreamCategoryIdDBModel>()
    internal var liveListDetailAvailableChannels = ArrayList<LiveStreamsDBModel>()
    internal var liveListDetailAvailableChannelsPlayer = ArrayList<LiveStreamsDBModel>()
    internal var opened_cat_id: String = ""
    internal var countUncat: Int = -1

    private var elapsedValue: String? = null
    private var jumpToChannel = StringBuilder()
    internal var liveListDetailAvailableCategories = ArrayList<LiveStreamCategoryIdDBModel>()
    private val TAG = "LiveFragment"
    internal var currentCategoryIndex: Int = 0
    private var playerHelper: SmartersLivePlayerHelper? = null
    internal var currentAPPType: String? = null
    private var currentlyFocusedChannelIndex: Int = 0
    private var currentlyFocusedCategoryIndex: Int = 0
    private var currentlyFocusedLiveStreamID: String = ""
    private var isChannelsRecyclerviewLoadedSuccessfully: String =
        "false"
    private var epgRunnable: Runnable? = null
    private var currentlyPlayingChannelStreamID: String? = null

    private var searchHandler = Handler(Looper.getMainLooper())
    private var screenNumber = 0
    private var DPADLastPressTimeLiveChannels: Long = 0
    private val DpadPauseTime = 80
    private var blockLeftRightDPADEvent = false
    private var from_radio = "false"
    internal var catID = ""
    internal var catName = ""
    internal var firstplayedCatNumber = "0"
    private var channelZapped = false
    private var channelJumping = false
    private var shouldPlaySameLiveChannel = false
    private var channelNumJumping: String? = null

    private var currentProgramStreamID: Int = 0
    private var currentLinkToPlay: String? = null
    private var uk: String? = null
    private var ukd: String? = null
    private var una: String? = null
    private var unad: String? = null

    private var formatMode: String? = null
    private var episodesBoxSlideDown: Animation? = null
    private var episodesBoxSlideUp: Animation? = null
    private var fadeIn: Animation? = null
    private var fadeOut: Animation? = null
    private var fade_in: Animation? = null
    private var fade_out: Animation? = null
    private var trans_bottom_in: Animation? = null
    private var trans_right_in: Animation? = null
    private var trans_top_in: Animation? = null
    private var trans_right_out: Animation? = null
    private var trans_top_out: Animation? = null
    private var trans_zoom_in: Animation? = null
    private var trans_zoom_out: Animation? = null
    internal var choosedCatFromLeftList: String = "0"
    internal var selectedCatID: String = "0"
    private var playedFirstTime: Boolean = false
    private var currentEpgChannelID: String? = null
    private var epgJob: Job? = null
    private var fetchLiveCategoriesJob: Job? = null

    private val constraintSetMain = ConstraintSet()
    private val constraintSetPlayer = ConstraintSet()
    private var mFilePath1: String = ""
    private var isPlayerViewReady = true

    private var currentChannelLogo: String? = null
    private var replayChannelAfterMultiscreenClosed = false
    private var fetchEPGFromDBJOB: Job? = null
    private var DPADLastPressTimeVOD: Long = 0
    private var currentProgramStreamIDOneStream: String = ""
    private var currentDate = Date()
    private var rootNode = ""
    private var showNetworkConnectionSpeedInPlayerScreen =
        AppConst.defaultNetworkSpeed
    private var showStatusInTopRightCorner = false

    private var firebaseDBReference: DatabaseReference? = null
    private var liveFavoriteValueEventListener: ValueEventListener? = null
    private var liveRecentValueEventListener: ValueEventListener? = null
    private var loadChannelsJob: Job? = null
    private var epgHandler: Handler = Handler(Looper.getMainLooper())
    private var liveFavoriteListenerJob: Job? = null
    private var liveRecentlyWatchedListenerJob: Job? = null

    private fun autoHideAfterFewSeconds(sec: Long) {
        playerHelper?.autoHideAfterFewSecondsTriggered(sec)
    }

    private val channelsTextChangeWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            // Search only once the channels list has been loaded
            if (isChannelsRecyclerviewLoadedSuccessfully() == "true") {

                // Remove previous callbacks before posting a new one
                try {
                    searchHandler.removeCallbacksAndMessages(null)
                } catch (_: Exception) {
                }

                searchHandler.postDelayed({
                    try {
                        if (s.trim().isNotEmpty()) {
                            if (liveChannelsAdapter != null) {
                                binding?.etSearchChannels?.nextFocusDownId = R.id.rv_channels
                                liveChannelsAdapter?.filter?.filter(s.toString())
                            }
                        } else {
                            if (liveChannelsAdapter != null) {
                                binding?.etSearchChannels?.nextFocusDownId = R.id.rv_channels
                                binding?.rvChannels?.visibility = View.VISIBLE
                                liveChannelsAdapter?.loadAllChannels()
                                scrollChannelRecyclerviewToSelectedPosition()
                                hideNoChannelFound()
                            }
                        }
                    } catch (_: Exception) {
                    }
                }, 400)
            }
        }

        override fun afterTextChanged(s: Editable) {
        }
    }

    private fun checkAdultStatus(
        calledFrom: String,
        categoryId: String,
        index: Int,
        customSid: String,
        liveChannelModel: LiveStreamsDBModel
    ) {
        if (calledFrom == "prev") {
            if (getSelectedCategoryID() == "-1" || getSelectedCategoryID() == "-6" || getSelectedCategoryID() == "0") {
                if (!Common.isAdultContent(categoryId)) {
                    playPreviousChannel(index)
                } else {
                    binding?.layoutSmartersPlayerLiveIjk?.llPreviousChannel?.performClick()
                }
            } else if (getSelectedCategoryID().startsWith("custom")) {
                if (!Common.isAdultContent(customSid)) {
                    playPreviousChannel(index)
                } else {
                    binding?.layoutSmartersPlayerLiveIjk?.llPreviousChannel?.performClick()
                }
            } else {
                playPreviousChannel(index)
            }
        }
        else if (calledFrom == "next") {
            if (getSelectedCategoryID() == "-1" || getSelectedCategoryID() == "-6" || getSelectedCategoryID() == "0") {
                if (!Common.isAdultContent(categoryId)) {
                    playNextChannel(index)
                } else {
                    binding?.layoutSmartersPlayerLiveIjk?.llNextChannel?.performClick()
                }
            } else if (getSelectedCategoryID().startsWith("custom")) {
                if (!Common.isAdultContent(customSid)) {
                    playNextChannel(index)
                } else {
                    binding?.layoutSmartersPlayerLiveIjk?.llNextChannel?.performClick()
                }
            } else {
                playNextChannel(index)
            }
        }

    }

    private fun clearEPGInfoFromSidebar() {
        try {
            binding?.ivFavUnfav?.setImageResource(0)
            binding?.tvChannelNameEpgSection?.text = ""
            binding?.ivChannelLogoEpgSection?.setImageResource(0)
            binding?.vHorizontalLine?.visibility = View.GONE
            binding?.tvTime1?.text = ""
            binding?.tvTime2?.text = ""
            binding?.tvTime3?.text = ""
            binding?.tvTime4?.text = ""
            binding?.tvDesc1?.text = ""
            binding?.tvDesc2?.text = ""
            binding?.tvDesc3?.text = ""
            binding?.tvDesc4?.text = ""
            binding?.tvGuideMessageFirsttime?.visibility = View.VISIBLE
            binding?.tvEpgDownloading?.visibility = View.GONE
            binding?.progressEpgLoading?.visibility = View.GONE
            binding?.tvEpgNotAvailable?.visibility = View.GONE
        } catch (_: Exception) {
        }
    }

    internal fun fetchLatestEPGFromDB() {
        try {
            epgJob?.cancel()
        } catch (_: Exception) {
        }

        epgJob = lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                loadLatestEpgFromDb(this@LiveFragment)
            }
        }
    }

    private fun clearAudioVideoSubtitleSharedPrefs() {
        try {
            loginPreferencesSharedPref?.edit()
                ?.remove(AppConst.LOGIN_PREF_CURRENT_SUBTITLE_TRACK)
                ?.apply()
            loginPreferencesSharedPref?.edit()
                ?.remove(AppConst.LOGIN_PREF_CURRENT_AUDIO_TRACK)
                ?.apply()
            loginPreferencesSharedPref?.edit()
                ?.remove(AppConst.LOGIN_PREF_CURRENT_VIDEO_TRACK)
                ?.apply()
        } catch (_: Exception) {
        }
    }

}
