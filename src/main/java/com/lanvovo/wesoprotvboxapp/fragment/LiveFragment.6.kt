package com.lanvovo.wesoprotvboxapp.fragment

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.content.SharedPreferences
import android.view.View
import androidx.fragment.app.Fragment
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
import com.lanvovo.wesoprotvboxapp.utils.MyCustomEditText

class LiveFragment : Fragment(), ITrafficSpeedListener, SmartersLivePlayerHelperCallbackListener {
    private lateinit var searchHandler: Handler
    var loginPreferencesSharedPref: SharedPreferences? = null
    private var settingsPreferences: SharedPreferences? = null
    var currentAPPType: String? = null
    private var allowedFormat: String? = null
    private var mFilePath: String? = null

    private lateinit var mFilePath1: String
    var currentCategoryIndex = 0
    private var currentlyFocusedChannelIndex = 0
    private var currentlyPlayingChannelStreamID: String? = null
    private var handler: Handler? = null
    var binding: FragmentLiveBinding? = null
    lateinit var choosedCatFromLeftList: String
    lateinit var liveListDetailAvailableCategories: ArrayList<LiveStreamCategoryIdDBModel>
    lateinit var liveListDetailAvailableChannels: ArrayList<LiveStreamsDBModel>
    lateinit var liveListDetailAvailableChannelsPlayer: ArrayList<LiveStreamsDBModel>
    var leftSideCategoriesAdapter: PlayerLiveAllDataLeftSideCategoriesAdapter? = null
    var liveChannelsAdapter: LiveTVChannelsAdapter? = null


    /**
     * Builds the stream base path from the saved login and settings values. Any exception is
     * swallowed, so mFilePath keeps its previous value.
     */
    private fun prepareAllowedFormat() {
        try {
            val username =
                loginPreferencesSharedPref?.getString(AppConst.LOGIN_PREF_USERNAME, "")
            val password =
                loginPreferencesSharedPref?.getString(AppConst.LOGIN_PREF_PASSWORD, "")

            allowedFormat =
                settingsPreferences?.getString(AppConst.LOGIN_PREF_ALLOWED_FORMAT, "")
            // Maps the saved format: "ts" gives ".ts", "m3u8" gives ".m3u8", and anything else,
            // including "default" or empty, gives "".
            val format: String = if (allowedFormat.isNullOrEmpty() || allowedFormat != "default") {
                var url = ""
                if (!allowedFormat.isNullOrEmpty() && allowedFormat == "ts") {
                    url = ".ts"
                    url
                } else if (!allowedFormat.isNullOrEmpty() && allowedFormat == "m3u8") {
                    url = ".m3u8"
                    url
                } else {
                    ""
                }
            } else {
                ""
            }
            allowedFormat = format
            // For the one-stream API the dot is dropped, so ".ts" becomes "ts".
            if (currentAPPType == AppConst.TYPE_ONESTREAM_API) {
                if (allowedFormat != null && allowedFormat?.contains(".") == true) {
                    allowedFormat = allowedFormat?.replace(".", "")
                }
            }

            var serverURL =
                loginPreferencesSharedPref?.getString(AppConst.LOGIN_PREF_SERVER_URL, "")
            val serverProtocol =
                loginPreferencesSharedPref?.getString(AppConst.LOGIN_PREF_SERVER_PROTOCOL, "")
            val applicationPort: String?
            val httpsPort =
                loginPreferencesSharedPref?.getString(AppConst.LOGIN_PREF_SERVER_HTTPS_PORT, "")
            val port = loginPreferencesSharedPref?.getString(AppConst.LOGIN_PREF_SERVER_PORT, "")
            val rtmpPort =
                loginPreferencesSharedPref?.getString(AppConst.LOGIN_PREF_SERVER_RTMP_PORT, "")

            // A null protocol leaves serverURL as stored and the port empty, so the path takes the
            // form "url:/user/pass/".
            when {
                serverProtocol != null -> {
                    when (serverProtocol) {
                        AppConst.HTTP -> {
                            if (serverURL != null && !serverURL.startsWith("http://")) {
                                serverURL = "http://$serverURL"
                            }
                            applicationPort = port
                        }
                        AppConst.HTTPS -> {
                            if (serverURL != null && !serverURL.startsWith("https://")) {
                                serverURL = "https://$serverURL"
                            }
                            applicationPort = httpsPort
                        }
                        AppConst.RMTP -> {
                            if (serverURL != null && !serverURL.startsWith("rmtp://")) {
                                serverURL = "rmtp://$serverURL"
                            }
                            applicationPort = rtmpPort
                        }
                        else -> {
                            if (serverURL != null && !serverURL.startsWith("http://") && !serverURL.startsWith(
                                    "https://"
                                )
                            ) {
                                serverURL = "http://$serverURL"
                            }
                            applicationPort = port
                        }
                    }
                }
                else -> {
                    applicationPort = ""
                }
            }
            mFilePath1 = if (allowedFormat == "") {
                "$serverURL:$applicationPort/$username/$password/"
            } else {
                "$serverURL:$applicationPort/live/$username/$password/"
            }

            mFilePath = Common.getFormattedUrl(mFilePath1)
        } catch (ignored: Exception) {
        }
    }
    /**
     * Only the row at position 1 is redrawn, and only while the adapter has items.
     */
    private fun refreshFavoriteCountInCategoryAdapter() {
        try {
            if (leftSideCategoriesAdapter?.itemCount != null && leftSideCategoriesAdapter?.itemCount!! > 0) {
                leftSideCategoriesAdapter?.notifyItemChanged(1)
            }
        } catch (ignored: Exception) {
        }

    }
    fun removeFavoriteRowAndNotifyAdapter() {
        try {
            AppConst.liveFavouritesList.clear()
            // The shared favourites list is cleared before the adapters are told, so they redraw
            // against an empty list.
            if (leftSideCategoriesAdapter != null && leftSideCategoriesAdapter?.itemCount!! > 0) {
                leftSideCategoriesAdapter?.allFavoritesRemoved()
            }
            // When the selected category id is "-1", the channel list is emptied instead of
            // redrawn.
            if (getSelectedCategoryID() == "-1") {
                allChannelsRemovedFromAdapter()
            } else {
                liveChannelsAdapter?.notifyDataSetChanged()
            }
            updateFavoriteStatusInTopRightCorner(AppConst.liveFavouritesList)
        } catch (ignored: Exception) {
        }

    }
    fun removeRecentRowAndNotifyAdapter() {
        try {
            AppConst.liveRecentList.clear()
            if (leftSideCategoriesAdapter != null && leftSideCategoriesAdapter?.itemCount!! > 0) {
                leftSideCategoriesAdapter?.allRecentChannelsRemoved()
            }
            // Same rule for the recent list: category id "-6" empties the channel list.
            if (getSelectedCategoryID() == "-6") {
                allChannelsRemovedFromAdapter()
            } else {
                if (liveChannelsAdapter != null && liveChannelsAdapter?.itemCount!! > 0) {
                    liveChannelsAdapter?.notifyDataSetChanged()
                }

            }
            // The player's channel list is cleared in every case, even when another category is
            // selected.
            liveListDetailAvailableChannelsPlayer.clear()
        } catch (ignored: Exception) {
        }

    }
    /**
     * A null index restarts from channel 0. Any pending header/footer runnable is stopped first,
     * and then the bars are shown with a 5000 ms auto-hide.
     */
    private fun restartCurrentLiveChannel(currentlyPlayingChannelIndex: Int?) {
        try {
            stopHeaderFooterRunnable()
            showHeaderFooterMobile()
            autoHideAfterFewSeconds(5000)
            playNextChannel(currentlyPlayingChannelIndex ?: 0)
        } catch (ignored: Exception) {
        }

    }
    /**
     * In RTL locales a 180 degree rotation mirrors the directional icons.
     */
    private fun rotatePlayerIconsForRTL() {
        if (Common.isSelectedLocaleRTL(context)) {
            binding?.layoutSmartersPlayerLiveIjk?.ivBack?.rotation = 180f
            binding?.layoutSmartersPlayerLiveIjk?.ivPlay?.rotation = 180f
            binding?.layoutSmartersPlayerLiveIjk?.ivPreviousChannel?.rotation = 180f
            binding?.layoutSmartersPlayerLiveIjk?.ivNextChannel?.rotation = 180f
        }
    }
    /**
     * If no category matches, currentCategoryIndex keeps its old value and the list scrolls there.
     * Uninitialized lists throw, and the catch absorbs it.
     */
    private fun scrollCategoryRecyclerviewToSelectedPosition() {
        try {
            if (!liveListDetailAvailableCategories.isNullOrEmpty()) {
                //scroll categories
                for (i in 0 until liveListDetailAvailableCategories.size) {
                    if (liveListDetailAvailableCategories[i].liveStreamCategoryID == choosedCatFromLeftList) {
                        currentCategoryIndex = i
                        break
                    }
                }
                binding?.rvCategories?.layoutManager?.scrollToPosition(currentCategoryIndex)
            }
        } catch (ignored: Exception) {
        }
    }
    /**
     * Same rule for channels: with no stream id match, the previous focused index is reused.
     */
    private fun scrollChannelRecyclerviewToSelectedPosition() {
        try {
            if (!liveListDetailAvailableChannels.isNullOrEmpty()) {
                //scroll channels
                for (i in 0 until liveListDetailAvailableChannels.size) {
                    if (liveListDetailAvailableChannels[i].streamId == currentlyPlayingChannelStreamID) {
                        currentlyFocusedChannelIndex = i
                        break
                    }
                }
                binding?.rvChannels?.layoutManager?.scrollToPosition(currentlyFocusedChannelIndex)
            }
        } catch (ignored: Exception) {
        }
    }
    private fun searchCategoryTextChangeListner() {
        binding?.etSearchCategories?.setListener(object :
            MyCustomEditText.MyEditTextListener {
            var backPress = 0
            var shouldCloseDialog = false

            // The first back press only arms the handler and refocuses an empty field. A second
            // press, with no callback() in between, clears the text and moves focus to the live
            // tab.
            override fun backPressed() {
                if (backPress > 0 || shouldCloseDialog) {
                    backPress = 0
                    shouldCloseDialog = false
                    binding?.etSearchCategories?.setText("")
                    focusLiveTab()
                } else {
                    backPress++
                    shouldCloseDialog = true
                    if (binding?.etSearchCategories?.text.toString().isEmpty()) {
                        binding?.etSearchCategories?.requestFocus()
                    }
                }
            }

            // Disarms the back-press sequence so the next back press starts over.
            override fun callback() {
                backPress = 0
                shouldCloseDialog = false
            }
        })
        binding?.etSearchCategories?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    // Cancels every pending post on searchHandler, not only the last search, so
                    // only the newest text runs after the 400 ms debounce.
                    searchHandler.removeCallbacksAndMessages(null)
                } catch (e: java.lang.Exception) {
                }
                // Debounce the category search
                searchHandler.postDelayed({
                    try {
                        // Whitespace-only input counts as empty. It restores all categories,
                        // scrolls back to the selection and hides the no-result view.
                        if (s.trim().isNotEmpty()) {
                            if (leftSideCategoriesAdapter != null) {
                                binding?.etSearchCategories?.nextFocusDownId = R.id.rv_categories
                                leftSideCategoriesAdapter?.getFilter()?.filter(s.toString())
                            }
                        } else {
                            if (leftSideCategoriesAdapter != null) {
                                binding?.etSearchCategories?.nextFocusDownId = R.id.rv_categories
                                binding?.rvCategories?.visibility = View.VISIBLE
                                leftSideCategoriesAdapter?.loadAllCategories()
                                scrollCategoryRecyclerviewToSelectedPosition()
                            }
                            // Runs even without an adapter, so the no-result view is always hidden
                            // on empty input.
                            hideNoCategoryFound()
                        }
                    } catch (e: java.lang.Exception) {
                    }
                }, 400)
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }

}
