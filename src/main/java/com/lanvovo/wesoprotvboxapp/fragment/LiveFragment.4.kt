package com.lanvovo.wesoprotvboxapp.fragment

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.databinding.FragmentLiveBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersLivePlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.player.VideoInfo
import com.lanvovo.wesoprotvboxapp.repository.MyCustomRepositoryClass
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SmartersLivePlayerHelper
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LiveFragment : Fragment(), ITrafficSpeedListener, SmartersLivePlayerHelperCallbackListener {
    private var binding: FragmentLiveBinding? = null
    private var allowedFormat: String? = null
    private var currentlyPlayingChannelStreamID: String? = ""
    private var jumpToChannel: StringBuilder = StringBuilder()
    private var channelNumJumping: String? = ""
    private var mFilePath: String? = ""

    var loginPreferencesSharedPref: SharedPreferences? = null

    var currentCategoryIndex = -1

    private var currentProgramStreamID: Int = -1

    var opened_vlc_id: Int = -1
    private var shouldPlaySameLiveChannel = false
    lateinit var catID: String
    lateinit var catName: String
    lateinit var firstplayedCatNumber: String
    lateinit var choosedCatFromLeftList: String
    private var firstplayedChannelNumber: Int = -1
    private var rq = false
    private var fullScreen = false
    private var playerHelper: SmartersLivePlayerHelper? = null
    lateinit var liveListDetailAvailableChannels: ArrayList<LiveStreamsDBModel>

    private var loadChannelsJob: Job? = null
    private var currentChannelLogo: String? = ""
    private var currentEpgChannelID: String? = ""

    @SuppressLint("UnsafeOptInUsageError")
    private fun liveChannelSelectedXtreamCodes(position: Int, liveChannel: LiveStreamsDBModel?) {
        // A new selection only replays when the stream ID differs from the one playing or a replay
        // was forced; picking the channel already playing instead enlarges the player when it is
        // not full screen.
        if ((this.currentProgramStreamID != Common.parseIntZero(liveChannel?.getStreamId() ?: "")) || (shouldPlaySameLiveChannel)) {
            binding?.layoutSmartersPlayerLiveIjk?.tempView?.visibility = View.VISIBLE
            this.catID = choosedCatFromLeftList
            // The force flag lasts for one selection, so the next pick of the same channel goes
            // back to enlarging the player.
            shouldPlaySameLiveChannel = false
            firstplayedChannelNumber = Common.parseIntZero(liveChannel?.getNum() ?: "")
            firstplayedCatNumber = liveChannel?.getCategoryId() ?: ""

            binding?.tvChannelNameEpgSection?.text = liveChannel?.getName() ?: ""

            // This is stored before the helper is called, because the next selection compares
            // against it.
            this.currentProgramStreamID = Common.parseIntZero(liveChannel?.getStreamId() ?: "")

            VideoInfo.myObj.setLiveRecentlyWatchedStreamID_URL(this.currentProgramStreamID.toString())

            // For categories "-1", "0" and "-6" the category chosen in the left list is kept;
            // otherwise the channel's own category replaces it.
            if (((this.catID != "-1") && (this.catID != "0") && (this.catID != "-6"))) {
                this.catID = liveChannel?.getCategoryId() ?: ""
                this.catName = liveChannel?.getCategoryName() ?: ""
            }
            currentChannelLogo = liveChannel?.getStreamIcon() ?: ""
            currentEpgChannelID = liveChannel?.getEpgChannelId() ?: ""
            currentlyPlayingChannelStreamID = liveChannel?.getStreamId() ?: ""
            binding?.tvGuideMessageFirsttime?.visibility = View.GONE
            opened_vlc_id = position

            playerHelper?.liveChannelSelectedXtreamCodesTriggered(
                position,
                rq,
                liveChannel,
                currentEpgChannelID,
                currentChannelLogo,
                mFilePath,
                allowedFormat,
                fullScreen
            )
            loginPreferencesSharedPref?.edit()
                ?.putString(AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO, liveChannel?.getStreamId())
                ?.apply()
            loginPreferencesSharedPref?.edit()
                ?.putString("LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U", liveChannel?.getUrl())
                ?.apply()
            loginPreferencesSharedPref?.edit()
                ?.putInt(AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_POSITION, position)
                ?.apply()
        } else if (fullScreen.not()) {
            largeScreen()
        }
    }

    private fun loadSelectedCategoryChannels() {
        try {
            // The previous load is cancelled first so that a slower, older category load cannot
            // fill the list after a newer one.
            loadChannelsJob?.cancelChildren()
            loadChannelsJob?.cancel()
        } catch (e: Exception) {
            // cancellation failures are ignored
        }
        // Launched in lifecycleScope, so the load is cancelled when the fragment's lifecycle is
        // destroyed.
        loadChannelsJob = lifecycleScope.launch(Dispatchers.Main) {
            binding?.containerLoadingChannels?.visibility = View.VISIBLE
            binding?.rvChannels?.visibility = View.GONE
            binding?.noChannelFound?.visibility = View.GONE
            // The query runs off the main thread, and the UI steps below wait for it to finish.
            withContext(Dispatchers.IO) {
                loadSelectedCategoryChannels1()
            }
            binding?.layoutSmartersPlayerLiveIjk?.llNextChannel?.visibility = View.VISIBLE
            binding?.layoutSmartersPlayerLiveIjk?.llPreviousChannel?.visibility = View.VISIBLE
            // liveListDetailAvailableChannels is lateinit, so it must be assigned by this point or
            // reading it throws.
            setChannelListLeftSideAdapter(liveListDetailAvailableChannels)
        }
    }

    private fun loadingEPGData() {
        // This shows loading placeholders until EPG data replaces them.
        binding?.layoutSmartersPlayerLiveIjk?.progressBar?.progress = 0
        binding?.layoutSmartersPlayerLiveIjk?.tvCurrentProgram?.text =
            requireContext()?.resources?.getString(R.string.now_loading)
        binding?.layoutSmartersPlayerLiveIjk?.tvCurrentTime?.text = ""
        binding?.layoutSmartersPlayerLiveIjk?.tvNextProgram?.text =
            requireContext()?.resources?.getString(R.string.next_loading)
        binding?.layoutSmartersPlayerLiveIjk?.tvNextProgramTime?.text = ""
    }

    // Re-selects the current category so that all live adapters get refreshed
    private fun clickCurrentCategory() {
        try {
            // findViewHolderForAdapterPosition returns null for an index that is not laid out,
            // including -1, so then nothing is clicked.
            binding?.rvCategories?.findViewHolderForAdapterPosition(currentCategoryIndex)?.itemView?.performClick()
        } catch (e: Exception) {
        }
    }

    private fun loadEpgAndStartHandler() {
        fetchLatestEPGFromDB()
        startEPGHandler()
    }

    // Plays the channel whose number was typed on the remote, or shows "no channel found" for a second
    private fun jumpToEnteredChannel() {
        // The typed digits are read here, before the buffer is emptied.
        channelNumJumping = jumpToChannel.toString()
        binding?.layoutSmartersPlayerLiveIjk?.appChannelJumpingText?.text = ""
        binding?.layoutSmartersPlayerLiveIjk?.llChannelJumping?.visibility = View.GONE
        val repo: MyCustomRepositoryClass? = Common.repo
        val channelDetails: ArrayList<LiveStreamsDBModel>? = repo?.getChannelDetails(channelNumJumping, "live")
        // The buffer is emptied on every path so the next digits typed start a new number.
        jumpToChannel.setLength(0)
        if (channelDetails != null && channelDetails.size != 0) {
            // A channel in an adult category is reported as not found instead of being played.
            if (Common.isAdultContent(channelDetails[0].getCategoryId())) {
                binding?.layoutSmartersPlayerLiveIjk?.appChannelJumpingText?.text =
                    resources.getString(R.string.no_channel_found)
                binding?.layoutSmartersPlayerLiveIjk?.llChannelJumping?.visibility = View.VISIBLE
                // The message hides after 1000 ms. binding is read when the callback runs, so if
                // it is null by then the updates are skipped.
                Handler(Looper.getMainLooper()).postDelayed({
                    binding?.layoutSmartersPlayerLiveIjk?.appChannelJumpingText?.text = ""
                    binding?.layoutSmartersPlayerLiveIjk?.llChannelJumping?.visibility = View.GONE
                }, 1000L)
            } else {
                playUserSearchedChannelInPlayer(channelDetails[0])
            }
            channelDetails.clear()
            return
        }
        binding?.layoutSmartersPlayerLiveIjk?.appChannelJumpingText?.text =
            resources.getString(R.string.no_channel_found)
        binding?.layoutSmartersPlayerLiveIjk?.llChannelJumping?.visibility = View.VISIBLE
        Handler(Looper.getMainLooper()).postDelayed({
            binding?.layoutSmartersPlayerLiveIjk?.appChannelJumpingText?.text = ""
            binding?.layoutSmartersPlayerLiveIjk?.llChannelJumping?.visibility = View.GONE
        }, 1000L)
    }

}
