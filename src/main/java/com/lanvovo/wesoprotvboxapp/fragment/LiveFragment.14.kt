package com.lanvovo.wesoprotvboxapp.fragment

import W5.A
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.animation.Animation
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.lanvovo.wesoprotvboxapp.adapter.LiveTVChannelsAdapter
import com.lanvovo.wesoprotvboxapp.databinding.FragmentLiveBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersLivePlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SmartersLivePlayerHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList

class LiveFragment : Fragment(), ITrafficSpeedListener,
    SmartersLivePlayerHelperCallbackListener {

    private var binding: FragmentLiveBinding? = null

    private var currentAPPType: String? = ""
    private var currentCategoryIndex = 0
    lateinit var opened_cat_id: String
    var opened_vlc_id = 0
    lateinit var catID: String
    lateinit var catName: String

    lateinit var choosedCatFromLeftList: String

    var currentlyFocusedCategoryIndex = 0
        private set
    var currentlyFocusedChannelIndex = 0
        private set
    var currentlyPlayingChannelStreamID: String? = null
        private set

    var DPADLastPressTimeLiveChannels: Long = 0L
        private set

    lateinit var allLiveCategories: ArrayList<LiveStreamCategoryIdDBModel>
    lateinit var liveListDetailAvailableCategories: ArrayList<LiveStreamCategoryIdDBModel>
    lateinit var liveListDetailAvailableChannels: ArrayList<LiveStreamsDBModel>
    var liveChannelsAdapter: LiveTVChannelsAdapter? = null

    lateinit var liveListDetailAvailableChannelsPlayer: ArrayList<LiveStreamsDBModel>
    private var liveChannelsAdapterPlayer: LiveTVChannelsAdapter? = null
    private var fullScreen = false
    var screenNumber: Int = 0
        private set

    private lateinit var rootNode: String
    private var playerHelper: SmartersLivePlayerHelper? = null

    var fadeIn: Animation? = null
        private set
    var fadeOut: Animation? = null
        private set
    private var episodesBoxSlideDown: Animation? = null

    var liveFavoriteValueEventListener: ValueEventListener? = null
        private set
    var liveRecentValueEventListener: ValueEventListener? = null
        private set
    private var fetchLiveCategoriesJob: Job? = null
    private var firebaseDBReference: DatabaseReference? = null

    val selectedCategoryID: String
        get() = choosedCatFromLeftList.toString()

    /**
     * Each step has its own try so that one failure doesn't skip the rest. If stopping the handler
     * throws, the latest EPG is still fetched and the handler restarted.
     */
    fun fetchLatestEPGAndRestartEPGHandler() {
        try {
            stopEPGHandler()
        } catch (_: Exception) {
        }
        try {
            fetchLatestEPGFromDB()
        } catch (_: Exception) {
        }
        try {
            startEPGHandler()
        } catch (_: Exception) {
        }
    }


    /**
     * Resets the selection state and empties both category lists before reloading. The lateinit
     * lists must be initialised before this call, or the access throws.
     */
    fun fetchLiveTVCategoriesFromDB() {
        try {
            liveChannelsAdapter = null
        } catch (e: Exception) {
        }
        opened_cat_id = ""
        opened_vlc_id = 0
        catID = ""
        catName = ""
        currentCategoryIndex = 0
        if (allLiveCategories.size > 0) allLiveCategories.clear()
        if (liveListDetailAvailableCategories.size > 0) liveListDetailAvailableCategories.clear()
        try {
            // Cancels any earlier load so two loads never fill the freshly cleared lists at the
            // same time.
            fetchLiveCategoriesJob?.cancelChildren()
            fetchLiveCategoriesJob?.cancel()
        } catch (_: Exception) {
        }

        // Load the categories off the main thread, then refresh the episodes box on the main thread
        fetchLiveCategoriesJob = lifecycleScope.launch(Dispatchers.Main) {
            var liveCategoriesFromDB: LiveStreamCategoryIdDBModel? = null
            withContext(Dispatchers.IO) {
                loadLiveCategoriesFromDB(liveCategoriesFromDB)
            }
            // Runs on the main thread only after the IO block returns. If the job is cancelled
            // first, withContext throws and this line is skipped.
            showCurrentSeasonEpisodes(true)
        }
    }


    /**
     * Only in Firebase storage mode and only when a listener is set. A single-value read detaches
     * after one callback. requireContext throws while detached, and the catch swallows that.
     */
    fun fetchOneTimeLiveFavoriteChannelsFromFirebase() {
        try {
            val storageMode = Common.getAppStoragePreferenceMode(requireContext())
            if (storageMode == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                liveFavoriteValueEventListener?.apply {
                    // Read the live favourites once
                    firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)
                        ?.child(AppConst.CHILD_PATH_LIVE)
                        ?.addListenerForSingleValueEvent(this)

                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Same rules as the favourites read: Firebase mode only, one callback, errors swallowed.
     */
    fun fetchOneTimeLiveRecentWatchedChannelsFromFirebase() {
        try {
            val storageMode = Common.getAppStoragePreferenceMode(requireContext())
            if (storageMode == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                liveRecentValueEventListener?.apply {
                    // Read the recently watched live channels once
                    firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_RECENT)
                        ?.child(AppConst.CHILD_PATH_LIVE)
                        ?.addListenerForSingleValueEvent(this)

                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Returns "" rather than null when there is no helper or it hasn't triggered yet, or when
     * anything throws. Once triggered it returns the stored ID, which may still be null.
     */
    val currrentlyPlayingChannelStreamID: String?
        get() {
            try {
                if (playerHelper != null && playerHelper!!.currentlyPlayingChannelStreamIDTriggered) {
                    return currentlyPlayingChannelStreamID
                }
            } catch (_: Exception) {
            }
            return ""
        }

    @Throws(PackageManager.NameNotFoundException::class)
    fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int): PackageInfo {
        // From API 33 (TIRAMISU) the PackageInfoFlags overload is used instead of the int-flags
        // one. Both throw NameNotFoundException for an unknown package.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            getPackageInfo(packageName, flags)
        else
            getPackageInfo(
                packageName,
                PackageManager.PackageInfoFlags.of(flags.toLong())
            )
    }


    fun handleChannelClick(position: Int, liveChannel: LiveStreamsDBModel?) {
        try {
            binding?.layoutSmartersPlayerLiveIjk?.llClickToPlay?.visibility = View.GONE

            if (binding?.layoutSmartersPlayerLiveIjk?.rlEpisodesBox?.visibility == View.VISIBLE) {
                binding?.layoutSmartersPlayerLiveIjk?.rlEpisodesBox?.startAnimation(episodesBoxSlideDown)
                binding?.layoutSmartersPlayerLiveIjk?.rlEpisodesBox?.visibility = View.GONE
            }

            // In full screen the player's channel list is left as it is. Only outside full screen
            // is it resynced from the detail list.
            if (!fullScreen) {
                val tempList = ArrayList<LiveStreamsDBModel>()
                // The copy goes into a new list first, so the player list can be cleared and
                // refilled without touching the list handed to the adapter.
                tempList.addAll(A.I0(liveListDetailAvailableChannels) as Collection<LiveStreamsDBModel>)
                liveListDetailAvailableChannelsPlayer.clear()
                liveListDetailAvailableChannelsPlayer.addAll(tempList)
                liveChannelsAdapterPlayer?.updateDataSet(tempList, false)

            }

            // Only these two app types start playback. For any other type, the click only hides
            // the overlays.
            if (currentAPPType == AppConst.TYPE_API) {
                liveChannelSelectedXtreamCodes(position, liveChannel)
            } else if (currentAPPType == AppConst.TYPE_ONESTREAM_API) {
                liveChannelSelectedOneStream(position, liveChannel)
            }

        } catch (_: Exception) {
        }
    }

    fun hideDialogShadow() {
        binding?.layoutSmartersPlayerLiveIjk?.viewDialogShadow?.visibility = View.GONE
    }


}
