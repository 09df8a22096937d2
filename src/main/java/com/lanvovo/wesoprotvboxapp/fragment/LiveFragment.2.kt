package com.lanvovo.wesoprotvboxapp.fragment

import D7.W_2
import D7.x0_2
import W5.A_2
import android.content.SharedPreferences
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.databinding.FragmentLiveBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersLivePlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LiveFragment : Fragment(), ITrafficSpeedListener, SmartersLivePlayerHelperCallbackListener {

    internal var selectedPositionOfLeftSideChannel: Int = 0
    private var from_radio: String = "false"
    internal var opened_vlc_id: Int = 0
    internal var binding: FragmentLiveBinding? = null
    internal lateinit var choosedCatFromLeftList: String

    internal var loginPreferencesSharedPref: SharedPreferences? = null

    internal var currentAPPType: String? = ""
    private var liveFavoriteValueEventListener: ValueEventListener? = null
    private var liveFavoriteListenerJob: Job? = null

    /**
     * The host must be DashboardTVActivity; any other context makes this cast throw.
     */
    private fun focusLiveTab() {
        (requireContext() as DashboardTVActivity).binding?.tabLive?.setBackgroundResource(R.drawable.selector_header_titles)
        (requireContext() as DashboardTVActivity).binding?.tabLive?.requestFocus()
    }

    internal fun getAllLiveFavoriteStreams(): ArrayList<LiveStreamsDBModel> {
        val liveList = arrayListOf<LiveStreamsDBModel>()
        try {
            // Reset first so that no match, an empty list or an exception leaves the selection on
            // the first row.
            selectedPositionOfLeftSideChannel = 0
            if (Common.getAppStoragePreferenceMode(requireContext()) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                val tempList = arrayListOf<LiveStreamsDBModel>().apply {
                    addAll(A_2.I0(AppConst.liveFavouritesList))
                }
                liveList.addAll(tempList)
            } else {//We will keep Local as default using if else otherwise will write else if for local
                // The local map is refreshed from the database before it is read, so the list
                // reflects the latest stored favorites.
                Common.fetchUpdatedLiveFavoritesFromDB(context)
                liveList.addAll(arrayListOf<LiveStreamsDBModel>().apply {
                    addAll(AppConst.liveFavoriteMapLocalDB.values)
                })
            }
            val currentlyPlayingVideoId = loginPreferencesSharedPref?.getString(
                AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO, ""
            ) ?: ""
            if (liveList.size > 0) {
                for (i in 0 until liveList.size) {
                    // This is a substring match, so the first id containing the saved one wins. An
                    // empty saved id matches index 0.
                    if (liveList[i].streamId.contains(currentlyPlayingVideoId)) {
                        selectedPositionOfLeftSideChannel = i
                        break
                    }
                }
            }
            return liveList
        } catch (e: Exception) {
            // On any failure, whatever was collected so far is returned, which may be an empty or
            // partial list.
            return liveList
        }
    }

    internal fun getAllLiveRecentlyWatchedStreams(): ArrayList<LiveStreamsDBModel> {
        val liveList = arrayListOf<LiveStreamsDBModel>()
        try {
            // No lookup of the playing stream follows for recent items, so the selection always
            // stays 0 here.
            selectedPositionOfLeftSideChannel = 0
            if (Common.getAppStoragePreferenceMode(requireContext()) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                val tempList = arrayListOf<LiveStreamsDBModel>().apply {
                    addAll(A_2.I0(AppConst.liveRecentList))
                }
                liveList.addAll(tempList)
            } else if (Common.getAppStoragePreferenceMode(requireContext()) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                val tempList = arrayListOf<LiveStreamsDBModel>().apply {
                    addAll(Common.liveStreamDBHandler?.getAllRecentlyWatchedLiveStreams() ?: arrayListOf())
                }
                // Keep only the first entry of each stream id
                val uniqueIds = hashSetOf<String>()
                val uniqueList = arrayListOf<LiveStreamsDBModel>()
                for (item in tempList) {
                    // HashSet.add returns false for an id already seen, so later duplicates are
                    // dropped and the database order is kept.
                    if (uniqueIds.add(item.streamId)){
                        uniqueList.add(item)
                    }
                }
                liveList.addAll(uniqueList)
            }
        } catch (e: Exception) {
            return liveList
        }
        return liveList
    }

    internal fun getAllLiveStreamsWithCategoryID(): ArrayList<LiveStreamsDBModel> {
        val liveList = arrayListOf<LiveStreamsDBModel>()
        try {
            selectedPositionOfLeftSideChannel = 0
            // The flag is compared as a string, so only the exact text "true" selects radio
            // streams.
            if (from_radio == "true") {
                val tempList = arrayListOf<LiveStreamsDBModel>().apply {
                    addAll(Common.liveStreamDBHandler?.getAllLiveStreasWithCategoryId(choosedCatFromLeftList,
                        "radio_streams", false) ?: arrayListOf()
                    )
                }

                liveList.addAll(tempList)
            } else {
                val tempList = arrayListOf<LiveStreamsDBModel>().apply {
                    addAll(Common.liveStreamDBHandler?.getAllLiveStreasWithCategoryId(choosedCatFromLeftList,
                        "live", false) ?: arrayListOf()
                    )
                }
                liveList.addAll(tempList)
            }

            // M3U logins store the playing item under their own key and are matched by URL. Other
            // logins are matched by stream id.
            val currentlyPlayingVideoId =
                if (Common.getCurrentAPPType(requireContext())
                        .contains(AppConst.TYPE_M3U)
                ) {
                    loginPreferencesSharedPref?.getString(
                        "LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U", ""
                    ) ?: ""
                } else {
                    loginPreferencesSharedPref?.getString(
                        AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO, ""
                    ) ?: ""
                }

            // opened_vlc_id changes only on a match. Otherwise it keeps its earlier value, while
            // the selection is already 0.
            for (i in 0 until liveList.size) {
                if (Common.getCurrentAPPType(requireContext())
                        .contains(AppConst.TYPE_M3U)
                ) {
                    if (liveList[i].url.contains(currentlyPlayingVideoId)) {
                        opened_vlc_id = i
                        selectedPositionOfLeftSideChannel = opened_vlc_id
                        break
                    }
                } else {
                    if (liveList[i].streamId.contains(currentlyPlayingVideoId)) {
                        opened_vlc_id = i
                        selectedPositionOfLeftSideChannel = opened_vlc_id
                        break
                    }
                }
            }
            return liveList
        } catch (e: Exception) {
            return liveList
        }
    }

    /**
     * The EPG window and focus index are updated before the row click. The click is skipped if the
     * row has no laid-out view holder.
     */
    private fun handleInitialPlayerViewClick(pos: Int, liveStreamsModel: LiveStreamsDBModel?) {
        AppConst.shouldReleaseLiveFragmentPlayer = true

        setCurrentlyFocusedChannelIndex(pos)
        updateCurrentChannelStatusInSmallEPGWindow(liveStreamsModel)


        fetchEPGFromDB(liveStreamsModel?.epgChannelId)

        val liveAdapterView = binding?.rvChannels?.findViewHolderForAdapterPosition(pos)
        liveAdapterView?.itemView?.performClick()
    }

    /**
     * This state shows the "EPG not available" message and hides every loading indicator.
     */
    private fun hideEPGData() {
        binding?.layoutSmartersPlayerLiveIjk?.progressBar?.progress = 0

        binding?.layoutSmartersPlayerLiveIjk?.tvCurrentProgram?.text =
            requireContext().resources?.getString(R.string.now_program_found)
        binding?.layoutSmartersPlayerLiveIjk?.tvCurrentTime?.text = ""

        binding?.layoutSmartersPlayerLiveIjk?.tvNextProgram?.text =
            requireContext().resources?.getString(R.string.next_program_found)
        binding?.layoutSmartersPlayerLiveIjk?.tvNextProgramTime?.text = ""

        binding?.tvEpgNotAvailable?.visibility = View.VISIBLE
        binding?.tvGuideMessageFirsttime?.visibility = View.GONE
        binding?.tvEpgDownloading?.visibility = View.GONE
        binding?.progressEpgLoading?.visibility = View.GONE
        binding?.containerDownloadingSmartersEpg?.visibility = View.GONE
    }

    private fun hideNetworkSpeedView() {
        binding?.layoutSmartersPlayerLiveIjk?.ivNetworkSpeed?.visibility = View.GONE
        binding?.layoutSmartersPlayerLiveIjk?.tvNetworkSpeed?.visibility = View.GONE
        binding?.layoutSmartersPlayerLiveIjk?.tvNetworkSpeed?.text = ""
    }

    /**
     * This is the loading state: the time and description rows are hidden and only the progress
     * spinner is shown.
     */
    private fun hideShortEPGTimeAndProgram() {
        binding?.tvTime1?.visibility = View.GONE
        binding?.tvTime2?.visibility = View.GONE
        binding?.tvTime3?.visibility = View.GONE
        binding?.tvTime4?.visibility = View.GONE

        binding?.tvDesc1?.visibility = View.GONE
        binding?.tvDesc2?.visibility = View.GONE
        binding?.tvDesc3?.visibility = View.GONE
        binding?.tvDesc4?.visibility = View.GONE

        binding?.tvEpgNotAvailable?.visibility = View.GONE
        binding?.tvGuideMessageFirsttime?.visibility = View.GONE
        binding?.tvEpgDownloading?.visibility = View.GONE
        binding?.progressEpgLoading?.visibility = View.VISIBLE
    }

    private fun initializeLiveFavoriteValueEventListener() {

        liveFavoriteValueEventListener = object : ValueEventListener {
            override fun onDataChange(rootDataSnapshot: DataSnapshot) {
                try {
                    try {
                        // Any job still handling an earlier snapshot is stopped first, so only the
                        // newest snapshot is processed. Failures while stopping it are ignored.
                        liveFavoriteListenerJob?.cancel()
                        liveFavoriteListenerJob?.let { x0_2.g(it, null, 1, null) }
                    } catch (e: Exception) {
                    }
                    // If the favorites node no longer exists, the favorite row is removed instead
                    // of being parsed.
                    if (rootDataSnapshot.exists()) {
                        liveFavoriteListenerJob =
                            lifecycleScope.launch(W_2.c()) {
                                FirebaseListeners
                                    .liveFavoriteDataChange(
                                        rootDataSnapshot,
                                        this@LiveFragment
                                    )
                            }

                    } else {
                        removeFavoriteRowAndNotifyAdapter()
                    }
                } catch (e: Exception) {
                }
            }

            // A cancelled read is ignored, and the current list stays as it is.
            override fun onCancelled(databaseError: DatabaseError) {}
        }

    }
}
